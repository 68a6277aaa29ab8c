/*
 * Once the camera reports on focusing, asks the capture task's camera to take a picture with the
 * handler as the JPEG callback; the picture is taken whether or not focusing succeeded.
 */
package fr.pcsoft.wdjava.media;

import android.hardware.Camera;

/**
 * Takes the picture of a capture task once the camera has focused.
 */
class AutoFocusCallback implements Camera.AutoFocusCallback
{
	final AutoFocusCaptureTask task;
	final PictureCallbackHandler callback;

	AutoFocusCallback(AutoFocusCaptureTask task, PictureCallbackHandler callback)
	{
		this.task = task;
		this.callback = callback;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera)
	{
		task.controller.camera.takePicture(null, null, callback);
	}
}
