/*
 * Holds one bound card's details as plain fields with direct getters and setters and no checks; a
 * fresh instance has null strings, zero ints and isMaster false.
 */
package com.pelvovo.qrcodesdk.data;

public class CardInfo {

	private String guidBind;
	private String name;
	private String cardName;
	private String endCardCode;
	/**
	 * An int kept apart from endCardCode; neither setter reads or adjusts the other field.
	 */
	private int cardLength;
	private int cardType;
	private String bankCode;
	private String bankName;
	private boolean isMaster;

	public String getGuidBind() {
		return guidBind;
	}

	public void setGuidBind(String guidBind) {
		this.guidBind = guidBind;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getEndCardCode() {
		return endCardCode;
	}

	public void setEndCardCode(String endCardCode) {
		this.endCardCode = endCardCode;
	}

	public int getCardLength() {
		return cardLength;
	}

	public void setCardLength(int cardLength) {
		this.cardLength = cardLength;
	}

	public int getCardType() {
		return cardType;
	}

	public void setCardType(int cardType) {
		this.cardType = cardType;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	/**
	 * Named after the field isMaster with a second is prefix added, so the pair is isIsMaster and
	 * setIsMaster; renaming either changes the class's public methods.
	 */
	public boolean isIsMaster() {
		return isMaster;
	}

	public void setIsMaster(boolean isMaster) {
		this.isMaster = isMaster;
	}
}
