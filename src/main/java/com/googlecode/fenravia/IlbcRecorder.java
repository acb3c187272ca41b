/*
 * Records 8000 Hz mono 16-bit microphone audio and stores it encoded. setSavePath() must come
 * first, because startRecord() opens that path plus .ilbc, writes a text header line and starts a
 * RecordThread. The thread reads PCM blocks, passes each through Codec.encode and appends the
 * result. stopRecord() ends capture, has Codec.writeCaffHeader build the final file at the saved
 * path from the .ilbc file, deletes that .ilbc file and calls the listener. The thread shares
 * samples, mRecordDuration and mOut with the getters and with stopRecord().
 */
package com.googlecode.fenravia;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class IlbcRecorder {
	// ~ Static fields/initializers ===============================================

	public static final String TAG = "ilbc";

	// ~ Instance fields ==========================================================
	private byte[] samples;
	private int mBufferSize;
	private String mPath;
	private FileOutputStream mOut;
	private AudioRecord mRecorder;
	private OnRecordCompleteListener mListener = null;
	private long mRecordDuration = 0L;
	private long mStartTime = 0L;

	/**
	 * Leaves an empty, writable file at path, creating any missing parent folders. Only the path
	 * is kept; startRecord() writes to a separate .ilbc file beside it.
	 */
	public void setSavePath(String path) throws IOException {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
		File filePath = file.getParentFile();
		if (!filePath.exists()) {
			filePath.mkdirs();
		}
		file.createNewFile();
		if (!file.canWrite()) {
			throw new IOException("Cannot write to " + path);
		}
		mPath = path;
	}

	public void setOnRecordCompleteListener(OnRecordCompleteListener listener) {
		mListener = listener;
	}

	class RecordThread extends Thread {
		public void run() {
			// The loop ends once stopRecord() stops the recorder, because the recording state then
			// leaves RECORDSTATE_RECORDING.
			while ((mRecorder != null) && (AudioRecord.RECORDSTATE_RECORDING == mRecorder.getRecordingState())) {
				samples = new byte[mBufferSize];
				byte[] buffer = new byte[mBufferSize];
				mRecordDuration = System.currentTimeMillis() - mStartTime;
				// The 60 second limit applies only when a listener is set, and in that case
				// stopRecord() runs on this recording thread.
				if(mListener != null && mRecordDuration > (60 * 1000))
					stopRecord();
				int audioRecordState = mRecorder.read(samples, 0, mBufferSize);
				// Error codes from read are skipped; any other value is the byte count handed to
				// encode.
				if (audioRecordState == AudioRecord.ERROR_BAD_VALUE
						|| audioRecordState == AudioRecord.ERROR_INVALID_OPERATION) {
					continue;
				}
				try {
					int outLen = Codec.instance().encode(samples, 0, audioRecordState, buffer, 0);
					mOut.write(buffer, 0, outLen);
					mOut.flush();
				} catch (Exception e) {
				}
			}
		}
	}

	public synchronized void startRecord() throws IOException {
		mBufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		// An unsupported format makes the method return silently, with no file opened and no
		// thread started.
		if (mBufferSize == AudioRecord.ERROR_BAD_VALUE) {
			return;
		}
		// Rounds the size up to a multiple of 320 bytes so each read holds whole 20 ms blocks of
		// 160 samples. For example, 1000 gives a remainder of 40 and becomes 1280.
		int mode = mBufferSize % 320;
		if (mode != 0) {
			mBufferSize = mBufferSize + (320 - mode);
		}
		try {
			mOut = new FileOutputStream(new File(mPath + ".ilbc"));
			mOut.write("#!iLBC20\n".getBytes());
			mOut.flush();
		} catch (FileNotFoundException e) {
			throw new IOException("File not found");
		}

		mRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, mBufferSize);
		mRecorder.startRecording();
		mStartTime = System.currentTimeMillis();
		new RecordThread().start();
	}

	public synchronized void stopRecord() {
		try {
			// Returns at once if recording never started.
			if (mRecorder == null || mRecorder.getState() == AudioRecord.STATE_UNINITIALIZED) {
				return;
			}
			mRecorder.stop();
			mRecorder.release();
			mOut.close();
			File amrFile = new File(mPath);
			if (amrFile.exists()) {
				amrFile.delete();
			}
			amrFile.createNewFile();
			Codec.instance().writeCaffHeader(mPath + ".ilbc", mPath);
			amrFile = new File(mPath + ".ilbc");
			if (amrFile.exists()) {
				amrFile.delete();
			}
			if (mListener != null) {
				mListener.complete();
			}
			// Clearing samples makes getRecordAmplitude() return 0 until a new recording reads
			// data.
			samples = null;
		} catch (IOException e) {
		}
	}

	public long getRecordDuration() {
		return mRecordDuration;
	}

	public float getRecordAmplitude() {
		float volume = 0;
		if (samples != null) {
			int sum = 0;
			// Averages the absolute values of the signed bytes in the latest buffer, not 16-bit
			// samples, so the result lies from 0 to 128. For example, a 1280-byte buffer whose
			// absolute bytes sum to 12800 gives 10.
			for (int i = 0; i < mBufferSize; i++) {
				sum += Math.abs(samples[i]);
			}
			int avg = sum / mBufferSize;
			volume = avg;
			Math.log10((double) avg / Short.MAX_VALUE);
		}
		return volume;
	}

	public interface OnRecordCompleteListener {
		void complete();
	}
}
