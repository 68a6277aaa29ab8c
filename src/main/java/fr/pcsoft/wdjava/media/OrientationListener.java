/*
 * Copies each orientation reading into the controller's deviceOrientation field as it arrives.
 */
package fr.pcsoft.wdjava.media;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Keeps the camera controller told of the device's orientation, which turns the pictures.
 */
class OrientationListener extends OrientationEventListener
{
	final CameraController controller;

	OrientationListener(CameraController controller, Context context)
	{
		super(context);
		this.controller = controller;
	}

	@Override
	public void onOrientationChanged(int orientation)
	{
		// The value is stored unfiltered: degrees 0 to 359, or ORIENTATION_UNKNOWN (-1) when the
		// device lies flat.
		controller.deviceOrientation = orientation;
	}
}
