/*
 * Parses the same header layout as LegacyResponseParser (type, command, status code, big-endian
 * two-byte length, then data) into BaseResponse objects. DeviceDataHandler uses it when the
 * carrier mode is neither primary nor 5. parseResponse validates the header and logs each byte in
 * 0x%02X form. It then either calls buildResponse for non-empty data or fills a placeholder by
 * type. Unlike the legacy parser, it sends long E1/0x02 payloads through
 * LongFrame.parseFirstResponse and keeps an empty E1 reply as a plain BaseResponse.
 */
package com.torderel.driver.device;

import android.util.Log;

import com.torderel.driver.response.AckResponse;
import com.torderel.driver.response.BaseResponse;
import com.torderel.driver.response.CardDataMessage;
import com.torderel.driver.response.DataFrame;
import com.torderel.driver.response.DataResponse;
import com.torderel.driver.response.KeyResponse;
import com.torderel.driver.response.PinResponse;
import com.torderel.driver.device2.Logger;
import com.torderel.driver.frame.ByteFrame;
import com.torderel.driver.frame.HeaderFrameParser;
import com.torderel.driver.frame.LongFrame;
import com.torderel.driver.util.CommonUtils;
import com.torderel.driver.util.HexUtils;

import java.util.Arrays;

public class ResponseParser {

	private static BaseResponse buildResponse(Integer type, Integer command, Integer code, byte[] data) {
		BaseResponse response = null;
		StringBuffer sb = new StringBuffer();
		// Dispatch is by type, then by command; a pair that matches no branch leaves response
		// null, and the method returns null.
		if (type == 0xE1) {
			Logger.log("Command type is:" + type);
			switch (command) {

			case 0x02:
				// A 16-byte payload is decoded as text into an AckResponse; other lengths are
				// passed to LongFrame.parseFirstResponse.
				if (data.length == 16) {
					response = new AckResponse();
					((AckResponse) response).setValue(new String(data));
					response.code = code;
					response.command = 0x13;
				} else {
					response = LongFrame.parseFirstResponse(data);
					response.command = 0x02;
					response.code = code;
				}

				break;
			case 0x04:
				Log.d("", Arrays.toString(data));
				// Payloads under 22 bytes return null. The first 16 bytes and the next 6 become
				// two hex strings, and any later bytes are dropped.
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
				// The 0x04 type assigned just above is overwritten with 0xE1 by the assignments
				// after the dispatch.
				response.code = code;

				break;

			case 0x03:
				int len = data.length;

				// Stores the entire payload as hex text.
				response = new CardDataMessage();
				for (int i = 0; i < len; i++) {
					sb.append(CommonUtils.toHexByte(Integer.valueOf(data[i])));
				}
				((CardDataMessage) response).setData(sb.toString());
				sb.setLength(0);

				response.command = 0x03;
				response.code = code;

				break;
			case 0x01:
				response = ByteFrame.parseMessageResponse(data);
				response.command = 0x01;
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
			// Under 0xA1 a response comes only from command 5, via HeaderFrameParser.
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
				// The signed first byte gives how many hex characters to keep, starting at index
				// 2. For data 03 11 22 33 the result is substring(2, 5) = 112. Negative or
				// oversized counts return null.
				byte len = data[0];

				if (len < 0 || len + 2 > sb1.length()) {
					return null;
				}
				response = new DataResponse();
				((DataResponse) response).setData(sb1.toString().substring(2, len + 2));
				DataResponse _response = (DataResponse) response;
				_response.command = 0x12;
				response.code = code;

			}
			if (command == 0x13) {
				Logger.log(">>>>>>>>>  0x13");

				// The whole payload, first byte included, becomes the PIN hex.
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
				// Only a 73-byte payload is accepted for E2/0x02.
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

			if (command == 0x02) {
				response = new DataFrame();
				((DataFrame) response).setPayload(HexUtils.toHex(data));
				response.code = code;
			}
			// E3 commands 0x02 and 0x05 build identical DataFrames; other E3 commands return null.
			if (command == 0x05) {
				response = new DataFrame();
				((DataFrame) response).setPayload(HexUtils.toHex(data));
				response.code = code;
			}
		}
		if (response == null) {
			return null;
		}
		// These final assignments replace the command values set in the branches above (0x13,
		// 0x12) with the received command.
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
			Logger.log("BaseResponse parse data[] : " + Arrays.toString(data));
			Logger.log("");
			for (int i = 0; i < data.length; i++) {
				Logger.logFormatted("0x%02X ", data[i]);
			}
			Logger.log("");

			// Each header byte is converted by parsing its CommonUtils.toHexByte text in base 16.
			int type = Integer.parseInt(CommonUtils.toHexByte(Integer.valueOf(data[0])), 16);
			int command = Integer.parseInt(CommonUtils.toHexByte(Integer.valueOf(data[1])), 16);
			int code = Integer.parseInt(CommonUtils.toHexByte(Integer.valueOf(data[2])), 16);
			// The length is big-endian, so 0x00 0x10 gives 16. It is checked against the bytes
			// remaining after the 5-byte header; any surplus beyond the declared length is
			// ignored.
			int domainDataLen = (data[3] & 0xFF) * 256 + (data[4] & 0xFF);
			Logger.log("TYPE: " + CommonUtils.toHexByte(type) + " CMD: " + CommonUtils.toHexByte(command) + " STA: "
					+ CommonUtils.toHexByte(code) + " domainDataLen: " + domainDataLen);

			if (domainDataLen > data.length - 5) {
				return null;
			}
			byte[] domainData = new byte[domainDataLen];

			try {
				System.arraycopy(data, 5, domainData, 0, domainData.length);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The empty-data branches fill in or replace this placeholder. Non-empty data swaps it
			// for buildResponse's result, which can be null.
			response = new BaseResponse();
			if (domainData.length != 0) {
				Logger.log("response长度不为0");
				response = buildResponse(type, command, code, domainData);

			} else {
				Logger.log("response长度为0");
				if (type == 0xA1) {

					response.code = code;
					response.type = type;
					response.command = command;
				} else if (type == 0xE1) {
					Logger.log(">>>>>>>>TRADE_CMD_TYPE");
					// Prints the placeholder's fields before code, type and command are copied in.
					Logger.log(response.code + "  " + response.type + "  " + response.command);
					Logger.log("============================================================");
					response.code = code;
					response.type = type;
					response.command = command;
				} else if (type == 0xE2) {

					Logger.log(">>>>>>>>CUSTOM_CMD_TYPE");
					// Unlisted E2 commands, and types other than the four handled, return the
					// placeholder without its header fields set, so this path never returns null.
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

						// An empty PIN reply still returns a PinResponse, with an empty PIN
						// string.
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
