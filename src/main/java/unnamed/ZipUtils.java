/*
 * Extracts a zip archive into a directory and defines two temporary directories on external
 * storage, each ending in a separator so file names can be appended directly. unzipFile recreates
 * directory entries and renames file entries starting with p2p_ or group_ (either case) to p2p.txt
 * or group.txt. It skips entries that resolve outside the output directory and copies the rest
 * with copyStream. A failure on any entry ends the whole extraction with that exception, after the
 * streams and the archive are closed.
 */
package unnamed;

import android.os.Environment;
import android.util.Log;

import com.ralreno.oncon.application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * The static paths are built when the class first loads, which calls MyApplication.getInstance(),
 * so the application object must exist by then.
 */
public final class ZipUtils {
	
	/** 消息备份文件临时存放目录 */
	public static final String msgZipPath = new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append(MyApplication.getInstance().getPackageName()).append(File.separator).append("oncon")
			.append(File.separator).append("msgzip").append(File.separator).toString();
	
	/** 用户数据备份文件临时存放目录 */
	public static final String cstmZipPath = new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append(MyApplication.getInstance().getPackageName()).append(File.separator).append("oncon")
			.append(File.separator).append("cstmzip").append(File.separator).toString();
	
	/**
	 * 解压缩一个文件
	 * 
	 * @param zipFileString
	 * @param outPathString
	 * @throws ZipException
	 * @throws IOException
	 */
	public static boolean unzipFile(String zipFileString, String outPathString, boolean overWrite) throws ZipException, IOException {
		Log.i("com.ralreno.yiwen_expert", "start unzip");

		File file = new File(zipFileString);
		if (!file.exists()) {
			throw new IOException("指定的解压文件不存在：" + "\t" + zipFileString);
		} else {
			// Entry names are appended to outPathString with no separator, so it must end in one,
			// as msgZipPath and cstmZipPath both do.
			FileUtils.createDirectory(outPathString);
			ZipFile zipFile = new ZipFile(file);
			try {

			for (Enumeration<?> entries = zipFile.entries(); entries.hasMoreElements();) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				if (entry.isDirectory()) {
					FileUtils.createDirectory(new StringBuilder().append(outPathString).append(entry.getName()).append(File.separator).toString());
				} else {
					String entryName = null;
					// Several p2p_ entries all map to p2p.txt, and each one deletes and rewrites
					// it, so only the last entry in archive order survives.
					if (entry.getName().startsWith("p2p_") || entry.getName().startsWith("P2P_")) {
						entryName = "p2p.txt";
					} else if (entry.getName().startsWith("group_") || entry.getName().startsWith("GROUP_")) {
						entryName = "group.txt";
					} else {
						entryName = entry.getName();
					}
					File targetFile = new File(new StringBuilder().append(outPathString).append(entryName).toString());
					// 跳过会写到目标目录之外的条目
					if (!targetFile.getCanonicalPath().startsWith(new File(outPathString).getCanonicalPath() + File.separator)) {
						continue;
					}
					// An existing target is deleted first, so the copy below writes a fresh file.
					if (targetFile.exists()) {
						targetFile.delete();
					}

					InputStream in = null;
					OutputStream out = null;
					try {
						in = zipFile.getInputStream(entry);
						out = null;
						File destFile = new File(new StringBuilder().append(outPathString).append(entryName).toString());
						if (destFile.exists()) {
							if (destFile.isDirectory()) { throw new IOException("File '" + destFile + "' exists but is a directory"); }
							if (!destFile.canWrite()) { throw new IOException("File '" + destFile + "' cannot be written to"); }
							out = new FileOutputStream(destFile);
						} else {
							File parentFile = destFile.getParentFile();
							if (parentFile != null) {
								if (!parentFile.exists() && !parentFile.mkdirs()) { throw new IOException("File '" + destFile + "' could not be created"); }
							}
							out = new FileOutputStream(destFile);
						}
						// copyStream uses its own 8024-byte buffer.
						copyStream(in, out, 8024);
					} catch (Exception e) {
						// 单个条目解压失败时中止，由调用方按失败处理
						throw e;
					} finally {
						if (in != null) {
							in.close();
						}
						if (out != null) {
							out.close();
						}
					}
				}
			}
			} finally {
				// The archive is closed whether extraction finishes or throws.
				zipFile.close();
			}
		}
		// Returns true on every normal completion; failures are reported only as exceptions. For
		// example, a missing archive throws IOException before the output directory is created.
		return true;
	}

	/**
	 * 拷贝流
	 * 
	 * @param input
	 * @param output
	 * @param bufferSize
	 * @return
	 * @throws IOException
	 */
	private static long copyStream(InputStream input, OutputStream output, int bufferSize) throws IOException {
		// Reads until read returns -1, writes exactly n bytes each round, and returns the total
		// count; an empty stream returns 0.
		byte[] buffer = new byte[8024];
		long count = 0L;
		int n = 0;
		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
			count = (count + n);
		}
		return count;
	}

}
