/*
 * The journal is opened in append mode at construction. cleanUp appends a REMOVE line for each
 * deleted file and counts it as stale; once 2000 stale lines pile up, rebuild rewrites the journal
 * as one CLEAN line per remaining file. compact removes .tmp leftovers.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A folder of cached bitmap files kept under a total size, with a journal that lists them. Its
 * upkeep (SyncTaskCallable) trims the folder and rewrites the journal when it has grown stale.
 */
public final class BitmapLoader {
	private static final int REBUILD_AFTER = 2000;

	/** The open journal; null once closed. */
	Writer output;
	private final File dir;
	private final long maxSize;
	private int staleLines;

	public BitmapLoader(File dir, long maxSize) throws IOException {
		this.dir = dir;
		this.maxSize = maxSize;
		dir.mkdirs();
		output = new FileWriter(new File(dir, "journal"), true);
	}

	private File[] files() {
		File[] files = dir.listFiles();
		if (files == null) {
			return new File[0];
		}
		// Sorted oldest first by modification time, so cleanUp deletes the least recently written
		// files.
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		return files;
	}

	/** Deletes the oldest bitmaps until the folder fits its size. */
	void cleanUp() throws IOException {
		long total = 0;
		File[] files = files();
		// The journal's own size counts toward the total, though the journal is never deleted.
		for (File f : files) {
			total += f.length();
		}
		for (File f : files) {
			// With a limit of 1000 and files of 300, 400 and 500 bytes, oldest first, the total is
			// 1200. Deleting the 300-byte file leaves 900, and the loop stops.
			if (total <= maxSize) {
				break;
			}
			if (!"journal".equals(f.getName())) {
				total -= f.length();
				output.write("REMOVE " + f.getName() + "\n");
				staleLines++;
				f.delete();
			}
		}
	}

	/** Deletes files left half written. */
	void compact() {
		for (File f : files()) {
			if (f.getName().endsWith(".tmp")) {
				f.delete();
			}
		}
	}

	boolean isRebuildNeeded() {
		return staleLines >= REBUILD_AFTER;
	}

	/** Writes the journal anew with the files there are. */
	void rebuild() throws IOException {
		// The appending writer is closed first, so its buffered lines are written before the file
		// is truncated rather than after.
		output.close();
		Writer journal = new FileWriter(new File(dir, "journal"), false);
		for (File f : files()) {
			if (!"journal".equals(f.getName())) {
				journal.write("CLEAN " + f.getName() + "\n");
			}
		}
		journal.flush();
		output = journal;
	}

	/** Sets how many journal lines are stale, counted from the last rebuild. */
	void loadBitmapFromBuffer(int stale) {
		staleLines = stale;
	}
}
