/*
 * Stops recording through RecorderController as soon as MediaRecorder reports its maximum file
 * size or duration; other info codes are ignored.
 */
package fr.pcsoft.wdjava.media;

import android.media.MediaRecorder;

class RecorderLimitListener implements MediaRecorder.OnInfoListener
{
	final RecorderController	controller;

	RecorderLimitListener(final RecorderController controller)
	{
		this.controller = controller;
	}

	@Override
	public void onInfo(final MediaRecorder mr,final int what,final int extra)
	{
		if ((what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) || (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED))
		{
			controller.stopRecording();
		}
	}
}
