package com.mobilevision.idcardrecog;

/**
 * Stand-in for the MobileVision ID-card recognition SDK (an outside recognition engine, not
 * rebuilt): without the engine no card is ever read from a frame, so recognize answers null
 * and the scan screen keeps asking the user to place the card.
 */
public class IDCardRecog {

	public static IDCardInfo recognize(byte[] yuvFrame, int width, int height) {
		return null;
	}
}
