/*
 * Hands a photo or video capture to the device's camera app and reports the file back. execute
 * creates an empty media store entry as the output, starts the capture intent and registers a
 * CaptureResultReceiver with that entry's Uri. onFileCaptured stores the path as the result, and
 * finishCapture passes it to the callback and ends the task.
 */
package fr.pcsoft.wdjava.media;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.utils.BackgroundTask;
import fr.pcsoft.wdjava.ui.activite.WDActivite;

/**
 * A photo (type 2) or a video taken by the device's camera app. The camera app writes into a new
 * media entry; its result comes back through the activity's result (CaptureResultReceiver). The
 * result of the task is the path of the file taken, or nothing; with a callback, the callback
 * gets the path (empty when nothing was taken).
 */
class ExternalCaptureTask extends BackgroundTask
{
	static final int REQUEST_CODE = 4104;

	final CameraController controller;
	final WDCallback callback;
	final int nTypeCapture;
	final Activity activiteEnCours;
	final long lDateCourante;

	ExternalCaptureTask(CameraController controller, WDCallback callback, int type, Activity activity, long dateSeconds)
	{
		this.controller = controller;
		this.callback = callback;
		this.nTypeCapture = type;
		this.activiteEnCours = activity;
		this.lDateCourante = dateSeconds;
	}

	@Override
	public void execute()
	{
		// Type 2 selects the image action and the image collection; every other value selects
		// video.
		Intent intent = new Intent(nTypeCapture == 2 ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE);
		Uri contentUri = nTypeCapture == 2 ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		Uri outputUri = activiteEnCours.getContentResolver().insert(contentUri, new ContentValues());
		// When the insert returns null, the intent goes out without EXTRA_OUTPUT and the receiver
		// is given a null Uri.
		if (outputUri != null)
		{
			intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		}
		activiteEnCours.startActivityForResult(intent, REQUEST_CODE);
		activiteEnCours.registerReceiver(new CaptureResultReceiver(this, outputUri, null), new IntentFilter(WDActivite.ACTION_RESULTAT));
	}

	static void onFileCaptured(ExternalCaptureTask session, String path)
	{
		session.setResult(path);
	}

	/** Ends the capture: the callback, when there is one, gets the path taken. */
	void finishCapture()
	{
		if (callback != null)
		{
			Object path = getResult();
			callback.execute(new WDChaine(path != null ? path.toString() : ""));
			// The callback is released right after its single call, so it is used once.
			callback.release();
		}
		finish();
	}
}
