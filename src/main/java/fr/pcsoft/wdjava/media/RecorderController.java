/*
 * Owns the single MediaRecorder of the application behind one lazily made instance, whose
 * constructor registers a ReleaseTask with the application context. Every method that touches the
 * recorder is synchronized, and a non-null recorder field is what marks a recording in progress.
 */
package fr.pcsoft.wdjava.media;

import android.media.MediaRecorder;

import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.debug.DebugAssert;
import fr.pcsoft.wdjava.file.FileResolver;

/**
 * Records the sound of the microphone into a file, up to a duration; the recording stops at
 * that limit, on an error, or at the end of the application.
 */
public class RecorderController
{
	private static RecorderController instance = null;

	private MediaRecorder recorder = null;

	public static synchronized RecorderController getInstance()
	{
		if (instance == null)
		{
			instance = new RecorderController();
		}
		return instance;
	}

	private RecorderController()
	{
		AppContext.getInstance().addListener(new ReleaseTask(this));
	}

	/** Starts recording into the file (MPEG-4, AAC); a duration of 0 or less has no limit. */
	public synchronized void startRecording(String path, int durationSec) throws MediaException
	{
		// A recording still running is released without stop before the new one begins.
		releaseRecorder();
		recorder = new MediaRecorder();
		try
		{
			// MediaRecorder needs this order: source, then format, then encoder and file, and
			// prepare before start.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setOutputFile(FileResolver.getFile(path, true).getPath());
			if (durationSec > 0)
			{
				// The limit is in milliseconds, so 30 seconds becomes 30000.
				recorder.setMaxDuration(durationSec * 1000);
			}
			recorder.setOnInfoListener(new RecorderLimitListener(this));
			recorder.setOnErrorListener(new RecorderControllerErrorListener(this));
			recorder.prepare();
			recorder.start();
		}
		catch (Exception e)
		{
			// Any failure releases the half-made recorder, so isRecording turns false, and only
			// the message is kept.
			releaseRecorder();
			throw new MediaException(e.getMessage());
		}
	}

	public synchronized boolean isRecording()
	{
		return recorder != null;
	}

	/** Stops the recording; the file holds what was recorded. */
	public synchronized void stopRecording()
	{
		if (recorder != null)
		{
			try
			{
				recorder.stop();
			}
			catch (RuntimeException e)
			{
				// stop throws when nothing valid was recorded; that is logged and the recorder is
				// still released.
				DebugAssert.logError(e.getMessage(), e);
			}
			releaseRecorder();
		}
	}

	void onRecorderError()
	{
		stopRecording();
	}

	synchronized void releaseRecorder()
	{
		if (recorder != null)
		{
			recorder.reset();
			recorder.release();
			recorder = null;
		}
	}
}
