package unnamed;

import android.graphics.Bitmap;

import java.io.InputStream;

/**
 * Decodes an animated GIF from a stream into a linked list of frames.
 */
public final class ExpertNameResolver extends Thread {

	private final static int STATUS_OK = 0;
	private final static int STATUS_FORMAT_ERROR = 1;
	private final static int STATUS_ACCESS_ERROR = 2;

	/**
	 * LZW codes are at most 12 bits, so the prefix and suffix tables never need more than 4096
	 * entries.
	 */
	private final static int MAX_STACK_SIZE = 4096;
	public int status;
	public int width;
	public int height;

	private InputStream input;
	public GifFrame firstFrame = null;

	private boolean hasGlobalColorTable;
	private int globalColorTableSize;
	private int backgroundPixel;
	private int previousBackgroundPixel;
	private int backgroundIndex;
	private int[] globalColorTable;
	private boolean hasLocalColorTable;
	private int[] localColorTable;
	private int frameWidth;
	private int frameHeight;
	private int frameLeft;
	private int frameTop;
	private int localColorTableSize;
	private boolean interlaced;

	private int lastFrameWidth;
	private int lastFrameHeight;
	private int lastFrameLeft;
	private int lastFrameTop;

	private Bitmap frame;
	private Bitmap previousFrame;
	private byte[] indexPixels;
	private byte[] suffix;
	private byte[] pixelStack;
	private short[] prefix;
	/**
	 * A sub-block length is one byte, so 255 data bytes is the most readBlock can store here.
	 */
	private byte[] block = new byte[256];
	private int blockSize = 0;

	private int delay = 0;

	private int lastDisposal = 0;
	private int disposalMethod = 0;

	private boolean hasTransparency = false;
	private int transparentIndex;

	public GifFrame frames;
	private int frameCount;
	public boolean finished = false;

	private GifDecodeListener listener = null;

	private int[] activeColorTable;

	private byte[] buffer = null;

	/**
	 * Creates a new decoder.
	 * 
	 * @param is
	 *            InputStream containing GIF file.
	 */

	public ExpertNameResolver(InputStream is, GifDecodeListener l) {
		input = is;
		listener = l;
	}

	/**
	 * Run method. Decodes the GIF file in a seperate thread.
	 */

	public final void run() {
		if (input != null)
			decode();

	}

	/**
	 * Drops every frame's bitmap reference and closes the stream; closing errors are ignored.
	 */
	public final void release() {
		while (frames != null) {
			frames.bitmap = null;
			frames = frames.next;

		}

		if (input != null) {
			try {
				input.close();
			} catch (Exception ex) {
			}
			input = null;
		}

		buffer = null;
	}

	/** Returns the number of frames read from file. */
	public final int getFrameCount() {
		return frameCount;
	}

	/** Returns the first image from the animation. */
	public final Bitmap getFirstFrame() {
		return getFrame(0);
	}

	/**
	 * Returns the GIF frame at index n, or null if there is none.
	 */
	private Bitmap getFrame(int n) {
		// Walks the list from the head; an index past the end or below zero returns null.
		Bitmap im = null;
		GifFrame curr = frames;
		for (int i = 0; curr != null; i++) {
			if (i == n) {
				im = curr.bitmap;
				break;
			}
			curr = curr.next;
		}
		return im;
	}

	/**
	 * Reads GIF file content from the input stream.
	 */

	private int decode() {
		status = STATUS_OK;
		frameCount = 0;
		frames = null;
		globalColorTable = null;
		localColorTable = null;

		if (input != null) {
			// ------------------ read GIF file header information
			// ---------------------
			String id = "";

			for (int i = 0; i < 6; i++)
				id += (char) readByte();
			if (!id.startsWith("GIF")) {
				status = STATUS_FORMAT_ERROR;
			} else {
				// logical screen descriptor
				width = readShort();
				height = readShort();
				// Product checked as long so new int[width * height] later cannot overflow, e.g.
				// 65535 x 65535.
				if (width <= 0 || height <= 0
						|| (long) width * height > Integer.MAX_VALUE) {
					status = STATUS_FORMAT_ERROR;
				}
				int packed = readByte();
				hasGlobalColorTable = (packed & 0x80) != 0;
				// Low three bits give 2^(n+1) colours: 0 gives 2, 7 gives 256.
				globalColorTableSize = 2 << (packed & 7);
				backgroundIndex = readByte();
				readByte(); // pixel aspect ratio
				if (hasGlobalColorTable && !hasError()) {
					globalColorTable = readColorTable(globalColorTableSize);
					if (globalColorTable != null && backgroundIndex >= 0
							&& backgroundIndex < globalColorTable.length) {
						backgroundPixel = globalColorTable[backgroundIndex];
					}
				}
			}

			// ------------------ decode all frames
			// ---------------------------------
			if (!hasError()) {
				decodeFrames();
				if (!hasError()) {
					status = -1;
					listener.onDecoded(true, -1);
				} else {
					status = STATUS_FORMAT_ERROR;
					listener.onDecoded(false, -1);
				}
			} else {
				listener.onDecoded(false, -1);
			}

			try {
				input.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// ------------------ end reading file (input)
			// ------------------------------

		} else {
			status = STATUS_ACCESS_ERROR;
			listener.onDecoded(false, -1);
		}
		return status;
		// ------------------ end decode file
		// ---------------------------------------------------
	}

	private boolean hasError() {
		return status != STATUS_OK;
	}

	/**
	 * Reads a single byte from the input stream.
	 */
	private int readByte() {
		int curByte = 0;
		try {
			// Returns -1 at end of stream without setting an error; decodeFrames then hits its
			// default case and fails.
			curByte = input.read();
		} catch (Exception e) {
			status = STATUS_FORMAT_ERROR;

		}
		return curByte;
	}

	/**
	 * Reads next variable length block from input.
	 * 
	 * @return number of bytes stored in "block"
	 */

	private int readBlock() {
		blockSize = readByte();
		int n = 0;
		if (blockSize > 0) {
			try {
				// read may return fewer bytes than asked, so keep reading until the block is full
				// or the stream ends.
				while (n < blockSize) {
					int count = input.read(block, n, blockSize - n);
					if (count == -1)
						break;
					n += count;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (n < blockSize) {
				status = STATUS_FORMAT_ERROR;
			}
		}
		return n;
	}

	/**
	 * Reads color table as 256 RGB integer values
	 * 
	 * @param ncolors
	 *            int number of colors to read
	 * @return int array containing 256 colors (packed ARGB with full alpha)
	 */

	private int[] readColorTable(int ncolors) {
		int nbytes = 3 * ncolors;
		int[] tab = null;
		byte[] c = new byte[nbytes];
		int n = 0;
		try {
			// Keep reading until the table is full or the stream ends; a short result is treated
			// as a format error.
			while (n < nbytes) {
				int count = input.read(c, n, nbytes - n);
				if (count == -1)
					break;
				n += count;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (n < nbytes) {
			status = STATUS_FORMAT_ERROR;
		} else {
			// Always 256 entries so any unsigned byte index from indexPixels stays in bounds.
			tab = new int[256]; // max size to avoid bounds checks
			int i = 0;
			int j = 0;
			while (i < ncolors) {
				int r = ((int) c[j++]) & 0xff;
				int g = ((int) c[j++]) & 0xff;
				int b = ((int) c[j++]) & 0xff;
				tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
		return tab;
	}

	/**
	 * Main file parser. Reads GIF content blocks.
	 */

	private void decodeFrames() {

		boolean done = false;
		while (!(done || hasError())) {
			
			int fige = readByte();
			switch (fige) {
			case 0:
				break;

			case 0x3B: // gif trailer
				done = true;
				break;

			case 0x21: // extensions
				int code = readByte();
				switch (code) {
				case 0xf9:
					// graphics control extension
					readByte(); // block size
					int packed = readByte(); // packed fields
					// Disposal method is bits 2-4 of the packed byte.
					disposalMethod = (packed & 0x1c) >> 2;
					if (disposalMethod == 0) {
						disposalMethod = 1; // elect to keep old image if
											// discretionary
					}
					hasTransparency = (packed & 1) != 0;
					// The stored delay is in hundredths of a second, e.g. 5 becomes 50 ms.
					delay = readShort() * 10; // delay in milliseconds
					transparentIndex = readByte();
					readByte(); // block terminator
					break;

				case 0xff: // application extension


					readBlock();
					String app = "";
					// The application identifier fills the first 11 bytes of the first sub-block.
					for (int i = 0; i < 11; i++)
						app += (char) block[i];
					if (app.equals("NETSCAPE2.0")) {
						readNetscapeBlock();
					} else { // don't care
						skipBlocks();
					}
					break;

				default: // uninteresting extension
					skipBlocks();
				}
				break;

			case 0x2C: // image separator
				frameLeft = readShort();
				frameTop = readShort();
				frameWidth = readShort();
				frameHeight = readShort();
				// Compared as long for the same overflow reason as the screen size.
				if (frameLeft < 0 || frameTop < 0 || frameWidth < 0
						|| frameHeight < 0
						|| (long) frameWidth * frameHeight > (long) width * height) {
					status = STATUS_FORMAT_ERROR;
					break;
				}
				int packed = readByte();
				hasLocalColorTable = (packed & 0x80) != 0;
				interlaced = (packed & 0x40) != 0;

				localColorTableSize = 2 << (packed & 7);

				if (hasLocalColorTable) {
					localColorTable = readColorTable(localColorTableSize);
					activeColorTable = localColorTable;
				} else {
					activeColorTable = globalColorTable;
					// Without a local table, a background index equal to the transparent index
					// makes the background fully transparent (0).
					if (backgroundIndex == transparentIndex)
						backgroundPixel = 0;
				}

				int save = 0;
				if (activeColorTable == null) {
					status = STATUS_FORMAT_ERROR;
				}
				boolean maskTransparent = hasTransparency
						&& activeColorTable != null && transparentIndex >= 0
						&& transparentIndex < activeColorTable.length;
				// The transparent entry is zeroed so its pixels are skipped when copying; it is
				// restored after the frame is built.
				if (maskTransparent) {
					save = activeColorTable[transparentIndex];
					activeColorTable[transparentIndex] = 0;
				}

				if (!hasError()) {
					decodeImageData();
					skipBlocks();
					if (!hasError()) {
						frameCount++;

						frame = Bitmap.createBitmap(width, height,
								Bitmap.Config.ARGB_4444);
						int[] dest = new int[width * height];

						// fill in starting image contents based on last image's
						// dispose code
						if (lastDisposal > 0) {
							if (lastDisposal == 3) {
								// use image before last
								int n = frameCount - 2;
								if (n > 0) {
									previousFrame = getFrame(n - 1);
								} else {
									previousFrame = null;
								}
							}

							if (previousFrame != null) {
								previousFrame.getPixels(dest, 0, width, 0, 0,
										width, height);
								// Disposal 2 clears the previous frame's rectangle, to 0 when this
								// frame has transparency, else to the prior background.
								if (lastDisposal == 2) {
									// fill last image rect area with background
									// color
									int c = 0;
									if (!hasTransparency) {
										c = previousBackgroundPixel;
									}
									for (int i = 0; i < lastFrameHeight; i++) {
										int y = lastFrameTop + i;
										if (y >= height
												|| lastFrameLeft >= width) {
											break;
										}
										int n1 = y * width + lastFrameLeft;
										int n2 = n1 + lastFrameWidth;
										// Clip at the end of the row so the fill never wraps onto
										// the next line.
										if (n2 > (y + 1) * width) {
											n2 = (y + 1) * width;
										}
										for (int k = n1; k < n2; k++) {
											dest[k] = c;
										}
									}
								}
							}
						}

						// copy each source line to the appropriate place in the
						// destination

						int pass = 1;
						int inc = 8;
						int iline = 0;
						for (int i = 0; i < frameHeight; i++) {
							int line = i;
							// Interlaced rows arrive in four passes: every 8th from 0, every 8th
							// from 4, every 4th from 2, then every 2nd from 1.
							if (interlaced) {
								if (iline >= frameHeight) {
									pass++;
									switch (pass) {
									case 2:
										iline = 4;
										break;
									case 3:
										iline = 2;
										inc = 4;
										break;
									case 4:
										iline = 1;
										inc = 2;
									// Pass 4 falls through to default with no further effect.
									default:
										break;
									}
								}
								line = iline;
								iline += inc;
							}
							line += frameTop;

							if (line < height) { // get base offset
								int k = line * width;
								int dx = k + frameLeft; // start dest
								int dlim = dx + frameWidth; // initial area to
															// fill
								if ((k + width) < dlim) {
									dlim = k + width;
								}
								// Source row is i, the decode order, while line is where it lands
								// after deinterlacing.
								int sx = i * frameWidth; // start src
								while (dx < dlim) { // fill in lines
									int index = ((int) indexPixels[sx++]) & 0xff;
									int c = activeColorTable[index];
									// Zero marks a transparent pixel, leaving the earlier content
									// visible.
									if (c != 0) {
										dest[dx] = c;
									}
									dx++;
								}
							}
						}

						frame = Bitmap.createBitmap(dest, width, height,
								Bitmap.Config.ARGB_4444);

						// append the new frame to the end of the list
						if (frames != null) {
							GifFrame ftemp = frames;
							while (ftemp.next != null) {
								ftemp = ftemp.next;
							}
							ftemp.next = new GifFrame(frame, delay);
						} else {
							frames = new GifFrame(frame, delay);
							firstFrame = frames;
						}
						if (maskTransparent) {
							activeColorTable[transparentIndex] = save;
						}
						lastDisposal = disposalMethod;
						lastFrameLeft = frameLeft;
						lastFrameTop = frameTop;
						lastFrameWidth = frameWidth;
						lastFrameHeight = frameHeight;
						previousFrame = frame;
						previousBackgroundPixel = backgroundPixel;
						// Graphics control values apply to one image only, so they are reset for
						// the next.
						disposalMethod = 0;
						hasTransparency = false;
						delay = 0;
						localColorTable = null;
						listener.onDecoded(true, frameCount);

					}
				}
				break;
			default:
				status = STATUS_FORMAT_ERROR;
				break;
			}
		}
	}

	/**
	 * Decodes LZW image data into pixel array.
	 */

	private void decodeImageData() {

		int NullCode = -1;
		int npix = frameWidth * frameHeight;

		if ((indexPixels == null) || (indexPixels.length < npix)) {
			indexPixels = new byte[npix]; // allocate new pixel array
		}
		if (prefix == null) {
			prefix = new short[MAX_STACK_SIZE];
		}
		if (suffix == null) {
			suffix = new byte[MAX_STACK_SIZE];
		}
		if (pixelStack == null) {
			pixelStack = new byte[MAX_STACK_SIZE + 1];
		}

		int data_size = readByte();
		// Minimum code size 0 to 11 keeps codes at 12 bits or fewer.
		if (data_size < 0 || data_size > 11) {
			status = STATUS_FORMAT_ERROR;
			return;
		}

		// For data_size 8: clear is 256, end is 257, first free code is 258.
		int clear = 1 << data_size;
		int end_of_information = clear + 1;
		int available = clear + 2;

		int old_code = NullCode;
		int code_size = data_size + 1;
		int code_mask = (1 << code_size) - 1;

		for (int code = 0; code < clear; code++) {

			prefix[code] = 0;
			suffix[code] = (byte) code;
		}

		int top = 0;
		int first = 0;

		int count = 0;
		int data = 0;
		int bi = 0;
		int xyz = 0;
		int i = 0;
		int code = 0;

		while (i < npix) {

			// Only read a new code once the pixels of the last one are all emitted.
			if (top == 0) {

				if (count < code_size) {
					if (xyz == 0) {
						xyz = readBlock();
						if (xyz <= 0) {
							break;

						}
						bi = 0;
					}
					// Codes are packed LSB first, so each new byte goes above the bits already
					// held.
					data += (((int) block[bi]) & 0xff) << count;
					count += 8;
					bi++;
					xyz--;
					continue;
				}

				code = data & code_mask;
				data >>= code_size;
				count -= code_size;

				// A code beyond the next free slot cannot be valid, so decoding stops.
				if (code > available || code == end_of_information) {
					break;

				}
				if (code == clear) {

					code_size = data_size + 1;
					code_mask = (1 << code_size) - 1;
					available = clear + 2;
					old_code = NullCode;
					continue;

				}
				if (old_code == NullCode) {
					pixelStack[top++] = suffix[code];
					old_code = code;
					first = code;
					continue;
				}
				int in_code = code;
				// Code not yet in the table: its string is the previous string plus its own first
				// pixel.
				if (code == available) {
					pixelStack[top++] = (byte) first;
					code = old_code;
				}
				while (code > clear) {
					pixelStack[top++] = suffix[code];
					code = prefix[code];
				}
				first = ((int) suffix[code]) & 0xff;

				// Table full; decoding stops and the remaining pixels are zeroed below.
				if (available >= MAX_STACK_SIZE) {
					break;

				}
				pixelStack[top++] = (byte) first;
				prefix[available] = (short) old_code;
				suffix[available] = (byte) first;
				available++;
				// Grow the code width when the next free code reaches a power of two, up to 12
				// bits.
				if (((available & code_mask) == 0)
						&& (available < MAX_STACK_SIZE)) {
					code_size++;
					code_mask += available;
				}
				old_code = in_code;

			}

			top--;
			indexPixels[i] = pixelStack[top];
			i++;

		}
		// Pixels not covered by the data become index 0.
		for (; i < npix; i++) {
			indexPixels[i] = 0; // clear missing pixels
		}

	}

	/**
	 * Skips variable length blocks up to and including next zero length block.
	 */
	private void skipBlocks() {
		do {
			readBlock();
		} while ((blockSize > 0) && !hasError());
	}

	private void readNetscapeBlock() {
		do {
			readBlock();
			// Sub-block id 1 carries the loop count as a 16-bit LSB-first value.
			if (block[0] == 1) {
				// the loop count is read but not used
				int bb1 = ((int) (block[1])) & 0xff;
				int bb2 = ((int) (block[2])) & 0xff;
				bb2 <<= 8;
				int loopCount = bb1 | bb2;
			}
		} while ((blockSize > 0) && !hasError());
	}

	/**
	 * Reads next 16-bit value, LSB first
	 */
	private int readShort() {
		// read 16-bit value, LSB first
		return readByte() | (readByte() << 8);
	}

}
