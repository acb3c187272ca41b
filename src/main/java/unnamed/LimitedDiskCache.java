/*
 * Stores image files under names made by the name generator, with the folder chosen once in the
 * constructor. Streams are written through a temporary file and bitmaps as PNG. After each
 * successful save, the folder is trimmed by deleting files in order of last modification until
 * both the size and the count limit hold.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Disk cache of images that keeps its folder under a total size and a file count (0 = no limit),
 * deleting the oldest files first. Files go to the first folder, or to the second when the first
 * can't be written.
 */
public final class LimitedDiskCache implements ImageStore {
    private final File dir;
    private final StringTransformer nameGenerator;
    private final long maxSize;
    private final int maxCount;

    public LimitedDiskCache(File cacheDir, File reserveDir, StringTransformer nameGenerator, long maxSize, int maxCount)
            throws IOException {
        File use = cacheDir;
        // The first folder is dropped when it is null, can't be created, or can't be written.
        if (use == null || !(use.exists() || use.mkdirs()) || !use.canWrite()) {
            use = reserveDir;
        }
        // The reserve folder is not checked for write access. If neither folder can be used, the
        // constructor throws IOException.
        if (use == null || !(use.exists() || use.mkdirs())) {
            throw new IOException("no cache folder");
        }
        this.dir = use;
        this.nameGenerator = nameGenerator;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
    }

    @Override
    public File getFile(String key) {
        return new File(dir, nameGenerator.transform(key));
    }

    @Override
    public boolean saveStream(String path, InputStream input, PairMatcher pair) throws IOException {
        File file = getFile(path);
        // A partial stream stays in the .tmp file, so getFile never points at an incomplete image.
        File tmp = new File(file.getPath() + ".tmp");
        boolean loaded;
        OutputStream os = new BufferedOutputStream(new FileOutputStream(tmp));
        try {
            // Copies in 32 KiB chunks. A false result leads to the temporary file being deleted
            // below.
            loaded = StringUtils2.copyStream(input, os, pair, 32 * 1024);
        } finally {
            // Closed before the rename so the file holds every byte.
            os.close();
        }
        // Trimming runs only after a file was actually added.
        if (loaded && tmp.renameTo(file)) {
            trim();
            return true;
        }
        tmp.delete();
        return false;
    }

    @Override
    public boolean saveBitmap(String path, Bitmap bitmap) throws IOException {
        File file = getFile(path);
        // Bitmaps go straight to the final file, with no temporary file.
        OutputStream os = new BufferedOutputStream(new FileOutputStream(file));
        boolean saved;
        try {
            // PNG is lossless, so the quality value 100 has no effect.
            saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } finally {
            os.close();
        }
        if (saved) {
            trim();
        }
        return saved;
    }

    /**
     * synchronized so trims from concurrent saves run one after another.
     */
    private synchronized void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // Sorted oldest first by last modification, so the oldest files are deleted first.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        int count = files.length;
        // Deletes from the oldest file while either limit is exceeded; a limit of 0 or less never
        // applies. Example: size limit 10 MB, count limit 0, files of 6, 3 and 4 MB from oldest.
        // The total is 13 > 10, so the 6 MB file goes, and at 7 MB the loop stops.
        for (int i = 0; i < files.length
                && ((maxSize > 0 && total > maxSize) || (maxCount > 0 && count > maxCount)); i++) {
            total -= files[i].length();
            count--;
            files[i].delete();
        }
    }
}
