/*
 * Plays a recorded voice file through one streaming AudioTrack at 8000 Hz mono 16-bit PCM. play()
 * has Codec turn the given file into a sibling .ilbc file and skips that file's first line. It
 * then starts a thread that reads the file in chunks, decodes each chunk through Codec and writes
 * the PCM to the track. stop(), pause() and replay() all act on that one shared track, while dis
 * and current tie each play() to the thread and listener it started.
 */
package com.googlecode.fenravia;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.util.Log;

import com.ralreno.oncon.api.core.im.data.Constants;
import com.ralreno.oncon.api.core.im.data.IMDataDB;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class IlbcPlayer {
	DataInputStream dis = null;
	OnPlayCompleteListener current;
	AudioTrack mTrack;
	int mBufferSize;

	public IlbcPlayer() {
		// The buffer size is the recorder's minimum for the same format plus 1024 bytes. The
		// worker thread below derives both its read size and its decode output size from it.
		mBufferSize = AudioRecord.getMinBufferSize(8000,
				AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
		mBufferSize += 1024;
		mTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT, mBufferSize, AudioTrack.MODE_STREAM);

	}
	
	public interface OnPlayCompleteListener{
		void onComplete();
	}

	public void play(String path) {
		play(path, null);
	}

	public void play(final String path, final OnPlayCompleteListener listener) {
		try {
			// A track whose state is 0 (STATE_UNINITIALIZED) cannot play, so the call returns
			// without touching files, stopping earlier playback or calling either listener.
			if (mTrack.getState() == 0)
				return;

			String encodePath = path + ".ilbc";
			File encodeFile = new File(encodePath);
			// Any earlier .ilbc file at this path is replaced by an empty one before Codec fills
			// it from the source file.
			if (encodeFile.exists())
				encodeFile.delete();
			encodeFile.createNewFile();

			// 解析配置参数
			Codec.instance().parseCaffHeaderConfig(path, encodePath);

			// dis is a field shared with stop(); a later play() closes the earlier stream, and each
			// thread reads only the stream it was started with. The earlier listener is told here,
			// as its thread ends on the closed stream without reaching it.
			OnPlayCompleteListener earlier = current;
			stop();
			if (earlier != null)
				earlier.onComplete();
			current = listener;
			final DataInputStream in = new DataInputStream(new BufferedInputStream(
					new FileInputStream(encodeFile)));
			dis = in;
			// 忽略一行
			dis.readLine();

			if (mTrack != null) {
				// Stopping before play restarts the track whether it was paused, playing or idle,
				// so the new stream always begins on a running track.
				mTrack.stop();
				mTrack.play();
				new Thread(new Runnable() {
					public void run() {
						try {
							
							FileOutputStream fos = new FileOutputStream(new File(IMDataDB.FILE_TEMP_DIC + "test.pcm"));
							// The read size is 38 bytes for each whole 320 bytes of output buffer,
							// and 320 bytes hold 160 samples, which is 20 ms at 8000 Hz. For
							// example, a buffer size of 2048 gives 6 times 38, so 228 bytes per
							// read.
							byte[] bufferfile = new byte[(mBufferSize / 320) * 38];

							byte[] buffer = null;
							int readLen;
							int outLen;
							while ((readLen = in.read(bufferfile)) > 0) {
								buffer = new byte[mBufferSize];
								outLen = Codec.instance().decode(bufferfile, 0,
										readLen, buffer, 0);
								mTrack.write(buffer, 0, outLen);
								fos.write(buffer, 0, outLen);
							}
							fos.close();
							// Only the thread whose stream is still in dis stops the player. An
							// older thread that ended after a newer play() would otherwise stop
							// the newer playback.
							if (dis == in)
								stop();
							// The listener runs on this worker thread, not on the thread that
							// called play().
							if(listener != null){
								listener.onComplete();
							}
						} catch (IOException e) {
							Log.e(Constants.LOG_TAG, e.getMessage(), e);
						}
					}
				}).start();
			}
		} catch (FileNotFoundException e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		} catch (IOException e) {
			Log.e(Constants.LOG_TAG, e.getMessage(), e);
		}
	}

	public void stop() {
		current = null;
		if (mTrack != null) {
			try {
				mTrack.stop();
			} catch (Exception e) {
				Log.e(Constants.LOG_TAG, e.getMessage(), e);
			}
		}
		if (dis != null) {
			try {
				dis.close();
			} catch (Exception e) {
				Log.e(Constants.LOG_TAG, e.getMessage(), e);
			}
		}
	}
	
	public void pause(){
		if(mTrack != null){
			// Pausing keeps the track's unplayed data and the worker thread; replay() resumes the
			// same track with play().
			mTrack.pause();
		}
	}
	
	public void replay(){
		if(mTrack != null){
			mTrack.play();
		}
	}
}
