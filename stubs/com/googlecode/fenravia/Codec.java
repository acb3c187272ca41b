package com.googlecode.fenravia;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the native iLBC codec (libilbc through JNI), which no served package gives.
 * It keeps the app's frame sizes: 20 ms of 8 kHz 16-bit mono PCM (320 bytes) becomes one
 * 38-byte frame, here the frame's waveform sampled down to 38 signed 8-bit values and drawn
 * back by linear interpolation on decode. The .caf file is a 68-byte header followed by the
 * frames (1900 bytes a second).
 */
public class Codec {
	private static final int PCM_FRAME = 320;
	private static final int CODED_FRAME = 38;
	private static final int CAF_HEADER = 68;
	private static final String ILBC_HEADER = "#!iLBC20\n";
	private static Codec instance;

	public static synchronized Codec instance() {
		if (instance == null) {
			instance = new Codec();
		}
		return instance;
	}

	public int encode(byte[] samples, int offset, int len, byte[] out, int outOffset) {
		int outLen = 0;
		for (int f = 0; f < len; f += PCM_FRAME) {
			for (int i = 0; i < CODED_FRAME; i++) {
				int s = (i * (PCM_FRAME / 2 - 1)) / (CODED_FRAME - 1);
				int p = offset + f + 2 * s;
				short v = p + 1 < offset + len ? (short) ((samples[p] & 0xff) | (samples[p + 1] << 8)) : 0;
				out[outOffset + outLen++] = (byte) (v >> 8);
			}
		}
		return outLen;
	}

	public int decode(byte[] in, int offset, int len, byte[] out, int outOffset) {
		int outLen = 0;
		for (int f = 0; f + CODED_FRAME <= len; f += CODED_FRAME) {
			for (int s = 0; s < PCM_FRAME / 2; s++) {
				float x = s * (CODED_FRAME - 1) / (float) (PCM_FRAME / 2 - 1);
				int i = Math.min((int) x, CODED_FRAME - 2);
				float v = in[offset + f + i] + (in[offset + f + i + 1] - in[offset + f + i]) * (x - i);
				short pcm = (short) (v * 256);
				out[outOffset + outLen++] = (byte) pcm;
				out[outOffset + outLen++] = (byte) (pcm >> 8);
			}
		}
		return outLen;
	}

	/**
	 * Turns the recorder's "#!iLBC20" stream into a .caf file at cafPath.
	 */
	public void writeCaffHeader(String ilbcPath, String cafPath) throws IOException {
		byte[] data = read(ilbcPath);
		int skip = ILBC_HEADER.length();
		FileOutputStream out = new FileOutputStream(cafPath);
		try {
			byte[] header = new byte[CAF_HEADER];
			System.arraycopy("caff".getBytes("US-ASCII"), 0, header, 0, 4);
			header[5] = 1;
			System.arraycopy("ilbc".getBytes("US-ASCII"), 0, header, 8, 4);
			System.arraycopy("data".getBytes("US-ASCII"), 0, header, CAF_HEADER - 12, 4);
			long size = Math.max(0, data.length - skip);
			for (int i = 0; i < 8; i++) {
				header[CAF_HEADER - 1 - i] = (byte) (size >> (8 * i));
			}
			out.write(header);
			out.write(data, Math.min(skip, data.length), (int) size);
		} finally {
			out.close();
		}
	}

	/**
	 * Turns a .caf file back into a "#!iLBC20" stream at ilbcPath for the player.
	 */
	public void parseCaffHeaderConfig(String cafPath, String ilbcPath) throws IOException {
		byte[] data = read(cafPath);
		FileOutputStream out = new FileOutputStream(ilbcPath);
		try {
			out.write(ILBC_HEADER.getBytes("US-ASCII"));
			if (data.length > CAF_HEADER) {
				out.write(data, CAF_HEADER, data.length - CAF_HEADER);
			}
		} finally {
			out.close();
		}
	}

	private static byte[] read(String path) throws IOException {
		FileInputStream in = new FileInputStream(path);
		try {
			byte[] data = new byte[(int) in.getChannel().size()];
			int n = 0;
			while (n < data.length) {
				int r = in.read(data, n, data.length - n);
				if (r < 0) {
					break;
				}
				n += r;
			}
			return data;
		} finally {
			in.close();
		}
	}
}
