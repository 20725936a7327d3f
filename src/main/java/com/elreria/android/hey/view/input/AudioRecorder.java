/*
 * Records microphone audio into AMR narrow-band files with random UUID names, under a directory
 * fixed when the single shared instance is first created. startRecording builds and starts a fresh
 * MediaRecorder, then notifies the listener. stopRecording stops and releases it and leaves the
 * file on disk. cancelRecording does the same and then deletes the file. The recording flag gates
 * stop and getVolume, and recordFile is set only after a successful start.
 */
package com.elreria.android.hey.view.input;

import android.media.MediaRecorder;

import com.elreria.android.hey.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class AudioRecorder
{
	public interface RecordStartListener
	{
		void onRecordStart();
	}

	/**
	 * Set true only once start() has succeeded; releaseRecorder is the only place that clears it.
	 */
	private boolean recording;

	private MediaRecorder mediaRecorder;

	public RecordStartListener listener;

	private String saveDir;
	private File recordFile;
	private static AudioRecorder instance;

	private AudioRecorder(String dir)
	{
		saveDir = dir;
	}

	/**
	 * Double-checked lazy creation. The dir argument only counts on the first call; later calls
	 * return the same instance with its original save directory.
	 */
	public static AudioRecorder getInstance(String dir)
	{
		if (instance == null)
		{
			synchronized (AudioRecorder.class)
			{
				if (instance == null)
				{
					instance = new AudioRecorder(dir);
				}
			}
		}
		return instance;
	}

	public void startRecording()
	{
		try
		{
			File dir = new File(saveDir);
			if (!dir.exists())
				dir.mkdirs();
			String fileName = generateFileName();
			File file = new File(dir, fileName);
			// A new MediaRecorder is made for each recording, capturing the microphone into an AMR
			// narrow-band file.
			mediaRecorder = new MediaRecorder();
			mediaRecorder.setOutputFile(file.getAbsolutePath());
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mediaRecorder.prepare();
			mediaRecorder.start();
			// 准备结束
			recording = true;
			recordFile = file;
			// Called after recording and recordFile are set, so the listener can already read the
			// new file through getRecordFile.
			if (listener != null)
				listener.onRecordStart();
		}
		catch (IOException | IllegalStateException e)
		{
			e.printStackTrace();
			releaseRecorder();
		}
		catch (RuntimeException e)
		{
			// Any other runtime failure during setup or start frees the recorder and shows a toast
			// asking the user to check the recording permission.
			releaseRecorder();
			ToastUtil.showToast("录音失败，请确认您打开了录音权限!");
		}
	}

	public void stopRecording()
	{
		try
		{
			if (recording)
			{
				try
				{
					// MediaRecorder.stop throws a RuntimeException when no valid audio was
					// captured; catching it here lets release() still run.
					mediaRecorder.stop();
				}
				catch (RuntimeException e)
				{
					e.printStackTrace();
				}
				mediaRecorder.release();
			}
			// After this, getRecordFile returns null, so callers that need the file must read it
			// before stopping.
			mediaRecorder = null;
			recordFile = null;
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
	}

	public void cancelRecording()
	{
		// stopRecording clears recordFile, so the reference is saved before the call and restored
		// after it to know which file to delete.
		File file = recordFile;
		stopRecording();
		recordFile = file;
		if (recordFile != null)
		{
			if (recordFile.exists())
				recordFile.delete();
			recordFile = null;
		}
	}

	public int getVolume(int level)
	{
		if (recording)
		{
			try
			{
				// getMaxAmplitude reports a peak from 0 to 32767, so the result runs from 1 to
				// level. Example: level 7 with amplitude 16384 gives 1 + 114688 / 32768 = 1 + 3 =
				// 4. The multiplication comes first so integer division doesn't drop the value to
				// 0.
				return 1 + level * mediaRecorder.getMaxAmplitude() / 32768;
			}
			catch (Exception e)
			{
			}
		}
		// The lowest level is returned when not recording or when the amplitude query throws.
		return 1;
	}

	private void releaseRecorder()
	{
		if (mediaRecorder != null)
		{
			mediaRecorder.release();
			mediaRecorder = null;
		}
		recording = false;
	}

	private String generateFileName()
	{
		return UUID.randomUUID().toString() + ".amr";
	}

	public void setListener(RecordStartListener listener)
	{
		this.listener = listener;
	}

	public File getRecordFile()
	{
		return recordFile;
	}

}
