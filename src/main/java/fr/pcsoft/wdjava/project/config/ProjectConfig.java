/*
 * Eagerly created single instance of the device recording settings. configureRecorder must run
 * after the recorder's sources are set and before prepare, since MediaRecorder accepts the output
 * format only then, and the encoders only after it.
 */
package fr.pcsoft.wdjava.project.config;

import android.media.MediaRecorder;

/**
 * The project's settings for the device: the format in which videos are recorded.
 */
public final class ProjectConfig
{
	private static final ProjectConfig instance = new ProjectConfig();

	public static ProjectConfig getInstance()
	{
		return instance;
	}

	/**
	 * Sets the output format and the encoders of a recorder whose sources are set: MPEG-4 with
	 * H.264 and AAC, or 3GP with H.263 and AMR for the fallback profile; the audio encoder only
	 * when the sound is recorded.
	 */
	public void configureRecorder(MediaRecorder recorder, boolean fallback, boolean audio)
	{
		recorder.setOutputFormat(fallback ? MediaRecorder.OutputFormat.THREE_GPP : MediaRecorder.OutputFormat.MPEG_4);
		recorder.setVideoEncoder(fallback ? MediaRecorder.VideoEncoder.H263 : MediaRecorder.VideoEncoder.H264);
		// Pass audio as true only when an audio source was set on the recorder; the flag must
		// match that source.
		if (audio)
		{
			recorder.setAudioEncoder(fallback ? MediaRecorder.AudioEncoder.AMR_NB : MediaRecorder.AudioEncoder.AAC);
		}
	}
}
