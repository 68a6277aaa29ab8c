/*
 * Carries one camera frame to the decoder and checks that it is complete.
 */
package fr.pcsoft.wdjava.media;

import android.graphics.Rect;

import fr.pcsoft.wdjava.ui.utils.ScreenSize;

/**
 * A camera preview frame to decode: its luminance bytes (the first plane of the preview's YUV
 * data), its size, the part to look in, and whether the frame is to be turned a quarter.
 */
class FrameData
{
	final byte[] data;
	final ScreenSize size;
	final Rect cropRect;
	final boolean rotate;

	FrameData(byte[] data, ScreenSize size, Rect cropRect, boolean rotate)
	{
		this.data = data;
		this.size = size;
		this.cropRect = cropRect;
		this.rotate = rotate;
	}

	boolean isValid()
	{
		// The luminance plane has one byte per pixel, so a 640×480 frame needs at least 307200
		// bytes; any null part also makes the frame invalid.
		return data != null && size != null && cropRect != null && data.length >= size.width * size.height;
	}
}
