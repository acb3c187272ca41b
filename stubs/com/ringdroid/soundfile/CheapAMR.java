package com.ringdroid.soundfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Stand-in for ringdroid's CheapAMR (not served by any registry): reads an AMR-NB file
 * ("#!AMR\n" then frames, each a header byte whose mode gives the frame size) and counts its
 * 20 ms frames.
 */
public class CheapAMR {
	private static final int[] FRAME_SIZES = { 12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0 };
	private int mNumFrames;

	/**
	 * Only the frame count is kept; ringdroid's class also works out each frame's gain and the bit
	 * rate.
	 */
	public void ReadFile(File inputFile) throws java.io.FileNotFoundException, IOException {
		FileInputStream in = new FileInputStream(inputFile);
		try {
			byte[] data = new byte[(int) inputFile.length()];
			int n = 0;
			while (n < data.length) {
				int r = in.read(data, n, data.length - n);
				if (r < 0) {
					break;
				}
				n += r;
			}
			int pos = new String(data, 0, Math.min(6, n), "US-ASCII").equals("#!AMR\n") ? 6 : 0;
			mNumFrames = 0;
			while (pos < n) {
				pos += 1 + FRAME_SIZES[(data[pos] >> 3) & 0x0f];
				mNumFrames++;
			}
		} finally {
			in.close();
		}
	}

	public int getNumFrames() {
		return mNumFrames;
	}
}
