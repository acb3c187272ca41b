package com.mobilevision.idcardrecog;

/**
 * Stand-in for the MobileVision ID-card recognition SDK (an outside recognition engine, not
 * rebuilt): the fields read from one card and the card's picture (the first bitmapLen bytes of
 * bitmapData, an encoded image).
 */
public class IDCardInfo {

	public byte[] bitmapData;
	public int bitmapLen;
	private final String idNum;
	private final String idName;
	private final String idAddress;
	private final String idNation;
	private final String idSex;

	public IDCardInfo(String idNum, String idName, String idAddress, String idNation, String idSex) {
		this.idNum = idNum;
		this.idName = idName;
		this.idAddress = idAddress;
		this.idNation = idNation;
		this.idSex = idSex;
	}

	public String getIdNum() {
		return idNum;
	}

	public String getIdNameStr() {
		return idName;
	}

	public String getIdAddressStr() {
		return idAddress;
	}

	public String getIdNationStr() {
		return idNation;
	}

	public String getIdSexStr() {
		return idSex;
	}
}
