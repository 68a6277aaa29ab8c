/*
 * When MediaRecorder reports its maximum file size or duration, hands that recorder and the
 * surface holder captured at construction to CameraController.stopRecorder; other info codes are
 * ignored.
 */
package fr.pcsoft.wdjava.media;

import android.media.MediaRecorder;
import android.view.SurfaceHolder;

class RecorderSurfaceListener implements MediaRecorder.OnInfoListener
{
	final CameraController	controller;
	final SurfaceHolder		holder;

	RecorderSurfaceListener(final CameraController controller,final SurfaceHolder holder)
	{
		this.controller = controller;
		this.holder = holder;
	}

	@Override
	public void onInfo(final MediaRecorder mr,final int what,final int extra)
	{
		if ((what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) || (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED))
		{
			controller.stopRecorder(mr,holder);
		}
	}
}
