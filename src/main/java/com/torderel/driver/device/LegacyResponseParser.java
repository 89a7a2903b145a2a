/*
 * Decodes a device payload into a BaseResponse subclass. The payload is laid out as type, command,
 * status code and a two-byte big-endian length, followed by that many data bytes. parseResponse
 * checks the header and bounds, then hands non-empty data to buildResponse, which switches on type
 * (0xE1, 0xA1, 0xE2, 0xE3) and command to build the matching object. Empty data gets a minimal
 * response chosen by type. parseResponse returns null for null, short or truncated input and
 * passes on any null from buildResponse, which DeviceDataHandler reports as 254. DeviceDataHandler
 * uses this parser in primary carrier mode or mode 5.
 */
package com.torderel.driver.device;

import android.util.Log;

import com.torderel.driver.response.AckResponse;
import com.torderel.driver.response.BaseResponse;
import com.torderel.driver.response.BluetoothDriver;
import com.torderel.driver.response.CardDataMessage;
import com.torderel.driver.response.DataFrame;
import com.torderel.driver.response.DataResponse;
import com.torderel.driver.response.KeyResponse;
import com.torderel.driver.response.PinResponse;
import com.torderel.driver.device2.Logger;
import com.torderel.driver.frame.ByteFrame;
import com.torderel.driver.frame.HeaderFrameParser;
import com.torderel.driver.frame.LongFrame;
import com.torderel.driver.util.AppLog;
import com.torderel.driver.util.CommonUtils;
import com.torderel.driver.util.HexUtils;

import java.util.Arrays;

public class LegacyResponseParser {
	private static BaseResponse buildResponse(Integer type, Integer command, Integer code, byte[] data) {
		BaseResponse response = null;
		StringBuffer sb = new StringBuffer();
		// Each branch either builds a response or leaves it null; type/command pairs that match no
		// branch fall through to the null return at the end.
		if (type == 0xE1) {
			Logger.log("Command type is:" + type);
			switch (command) {

			case 0x01:
				response = ByteFrame.parseMessageResponse(data);
				response.command = 0x01;
				response.code = code;
				break;

			case 0x02:
				// Exactly 16 data bytes are read as text into an AckResponse; any other length
				// goes to LongFrame.parseLongResponse.
				if (data.length == 16) {
					response = new AckResponse();
					((AckResponse) response).setValue(new String(data));
					response.code = code;
					response.command = 0x13;
				} else {
					response = LongFrame.parseLongResponse(data);
					response.command = 0x02;
					response.code = code;
				}


				break;
			case 0x04:
				Log.d("", Arrays.toString(data));
				// Key data needs at least 22 bytes. Bytes 0-15 become the first hex string and
				// bytes 16-21 the second; anything after byte 21 is ignored.
				if (data.length < 22) {
					return null;
				}
				response = new KeyResponse();
				for (int i = 0; i < 16; i++) {
					sb.append(CommonUtils.toHexByte(Integer.valueOf(data[i])));
				}
				((KeyResponse) response).setFirst(sb.toString());
				sb.setLength(0);
				for (int i = 16; i < 22; i++) {
					sb.append(CommonUtils.toHexByte(Integer.valueOf(data[i])));
				}
				((KeyResponse) response).setSecond(sb.toString());
				sb.setLength(0);
				((KeyResponse) response).type = 0x04;
				// The 0x04 type set just above is later replaced with the received type, 0xE1, by
				// the assignments after the dispatch.
				response.code = code;

				break;

			case 0x03:
				// Card data keeps the whole payload as one hex string.
				int len = data.length;

				response = new CardDataMessage();
				for (int i = 0; i < len; i++) {
					sb.append(CommonUtils.toHexByte(Integer.valueOf(data[i])));
				}
				((CardDataMessage) response).setData(sb.toString());
				sb.setLength(0);

				response.command = 0x03;
				response.code = code;

				break;
		
			case 0x06:

				response = new BaseResponse();
				response.code = code;
				response.type = type;
				response.command = command;
				break;
			}
		} else if (type == 0xA1) {

			// Under 0xA1 only command 5 yields a response; every other command returns null.
			if (command == 5) {
				response = HeaderFrameParser.parseHeaderResponse(data);
			}
			if (command == 4) {

			}

		} else if (type == 0xE2) {
			Logger.log(">>>>>>>TYPE: E2");
			if (command == 0x11) {
				StringBuffer sb1 = new StringBuffer();
				for (int i = 0; i < data.length; i++) {
					sb1.append(CommonUtils.toHexByte(Integer.valueOf(data[i])));
				}
				// The signed first byte counts the hex characters to take from index 2, the text
				// after that byte's own digits: data 04 AB CD gives substring(2, 6) = ABCD. A
				// negative byte (0x80 and up) or a count running past the end returns null.
				byte len = data[0];
				
				if (len < 0 || len + 2 > sb1.length()) {
					return null;
				}
				response = new DataResponse();
				((DataResponse) response).setData(sb1.toString().substring(2, len+2));
				DataResponse _response = (DataResponse) response;
				_response.command = 0x12;
				response.code = code;

			}
			if (command == 0x13) {
				Logger.log(">>>>>>>>>  0x13");

				// The PIN is the full payload in hex, first byte included.
				response = new PinResponse();
				StringBuffer sb1 = new StringBuffer();
				for (int i = 0; i < data.length; i++) {		
					 sb1.append(CommonUtils.toHexByte(Integer.valueOf(data[i])));

				}
				
				((PinResponse) response).setPin(sb1.toString());
				
				((PinResponse) response).command = 0x13;
				response.code = code;
				Logger.log("pin: " + sb1.toString());

			}
			if (command == 0x02) {
				// Command 0x02 under E2 only matches a 73-byte payload; other lengths return null.
				if (data.length == 73) {
					response = new DataFrame();
					((DataFrame) response).setPayload(HexUtils.toHex(data));
					response.code = code;
					response.type = 0xE2;
					response.command = 0x13;
				}
			}
			if(command == 0xFA) {
				DataFrame dataFrame = new DataFrame();
				dataFrame.setPayload(HexUtils.toHex(data));
				response=dataFrame;
				response.code=code;
				response.type = 0xE2;
				response.command = 0xFA;
				
			}
		} else if (type == 0xE3) {

			// Commands 0x02 and 0x05 under E3 both wrap the payload hex in a DataFrame.
			if (command == 0x02) {
				response = new DataFrame();
				((DataFrame) response).setPayload(HexUtils.toHex(data));
				response.code = code;
			}
			if (command == 0x05) {
				response = new DataFrame();
				((DataFrame) response).setPayload(HexUtils.toHex(data));
				response.code = code;
			}
		}
		if (response == null) {
			return null;
		}
		// This overrides every type and command set in the branches. An AckResponse from E1/0x02
		// therefore leaves with command 0x02, not 0x13, and the E2/0x11 DataResponse leaves with
		// 0x11.
		response.type=type;
		response.command=command;
		return response;
	}

	public static BaseResponse parseResponse(byte[] data) {
		BaseResponse response = null;
		if (data == null) {
			return null;
		} else if (data.length < 5) {
			return null;
		} else {
			Logger.log("data[] : " + HexUtils.toSpacedHex(data));
	        // Type, command and code each come from one header byte, by parsing its
	        // CommonUtils.toHexByte text as base 16.
	        int type = Integer.parseInt(CommonUtils.toHexByte(Integer.valueOf(data[0])), 16);
	        int command = Integer.parseInt(CommonUtils.toHexByte(Integer.valueOf(data[1])), 16);
	        int code = Integer.parseInt(CommonUtils.toHexByte(Integer.valueOf(data[2])), 16);
	        // The length is big-endian, so bytes 0x01 0x02 give 258. A length beyond the bytes
	        // after the 5-byte header returns null, while surplus trailing bytes are ignored: 10
	        // bytes with length 5 is accepted, with length 6 it is rejected.
	        int domainDataLen = (data[3] & 0xFF) * 256 + (data[4] & 0xFF);
	        if (domainDataLen > data.length - 5) {
	        	return null;
	        }
	        byte[] domainData = new byte[domainDataLen];

			try {
				System.arraycopy(data, 5, domainData, 0, domainData.length);
			} catch (Exception e) {
				e.printStackTrace();
			}
			response = new BaseResponse();
			// Non-empty data replaces the placeholder with buildResponse's result, which may be
			// null.
			if (domainData.length != 0) {
				AppLog.info( "response长度不为0");
				response = buildResponse(type, command, code, domainData);
			} else {
				Logger.log("response长度为0");
				if (type == 0xA1) {

					response.code = code;
					response.type = type;
					response.command = command;
				} else if (type == 0xE1) {
					// An empty E1 reply becomes a BluetoothDriver; the log line just below prints
					// its fields before they are set.
					response = new BluetoothDriver();
					Logger.log(">>>>>>>>TRADE_CMD_TYPE");
					Logger.log(response.code + "  " + response.type + "  " + response.command);
					Logger.log("============================================================");
					response.code = code;
					response.type = type;
					response.command = command;
				} else if (type == 0xE2) {

					Logger.log(">>>>>>>>CUSTOM_CMD_TYPE");
					// E2 commands other than 0x11, 0x12 and 0x13 return the placeholder
					// BaseResponse with no code, type or command copied. The same happens for any
					// type outside the four handled, so the empty-data path returns non-null for
					// every header.
					switch (command) {
					case 0x11:

						response.code = code;
						response.type = type;
						response.command = 0x11;
						break;

					case 0x12:

						response.code = code;
						response.type = type;
						response.command = 0x12;
						break;
					case 0x13:

						// An empty 0x13 reply still yields a PinResponse, with an empty PIN.
						response = new PinResponse();
						response.code = code;
						response.type = type;
						response.command = command;
						((PinResponse) response).setPin("");
						break;

					}
				} else if (type == 0xE3) {

					response = new DataFrame();
					response.code = code;
					response.type = 0xE3;
					response.command = command;
				}
			}

		}

		return response;
	}


	
}
