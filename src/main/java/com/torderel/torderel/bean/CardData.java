/*
 * Holds a card read result: the first six and last four digits of the card number, plus the
 * encrypted track data, all as strings. Status and remarks are inherited from BaseResponse.
 */
package com.torderel.torderel.bean;

/*
 * @ClassName CardData
 * @Description 读取到的卡号
 */
public class CardData extends BaseResponse{
	//卡号前六位
	private String cardFirst6;
	//卡号后四位
	private String cardLast4;
	//卡号密文
	private String trackEncryption;
	
	public String getCardFirst6() {
		return cardFirst6;
	}
	public void setCardFirst6(String cardFirst6) {
		this.cardFirst6 = cardFirst6;
	}
	public String getCardLast4() {
		return cardLast4;
	}
	public void setCardLast4(String cardLast4) {
		this.cardLast4 = cardLast4;
	}
	public String getTrackEncryption() {
		return trackEncryption;
	}
	public void setTrackEncryption(String trackEncryption) {
		this.trackEncryption = trackEncryption;
	}

	/**
	 * Puts each field on its own line, and each line starts with a newline. The inherited status,
	 * type and cmd are not printed.
	 */
	@Override
	public String toString() {
		
		return  "\ncardFirst6: " + cardFirst6
				+ "\ncardLast4: " + cardLast4
				+ "\ntrackEncryption: " + trackEncryption 
				;
	}
}
