/*
 * Reads an image file's EXIF orientation as a clockwise angle and turns a bitmap by it. Only the
 * rotations 90, 180 and 270 are recognised, and every failure gives 0, so a caller can always pass
 * the result straight to applyOrientation.
 */
package fr.pcsoft.wdjava.ui.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import fr.pcsoft.wdjava.file.FileResolver;

/**
 * The orientation that an image file records (EXIF), and a bitmap turned by it.
 */
public final class ImageUtils
{
	private ImageUtils()
	{
	}

	/** The clockwise rotation in degrees that the image's EXIF orientation asks for, 0 when none. */
	public static int readOrientation(String path)
	{
		try
		{
			// The path goes through FileResolver first; when the tag is missing,
			// ORIENTATION_NORMAL is used, which gives 0.
			switch (new ExifInterface(FileResolver.resolveFile(path).getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL))
			{
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				// Mirrored and transposed orientations also give 0.
				default:
					return 0;
			}
		}
		catch (Exception e)
		{
			// An unreadable file or missing EXIF data gives no rotation rather than an error.
			return 0;
		}
	}

	/** The bitmap turned clockwise by the degrees (the same bitmap for 0). */
	public static Bitmap applyOrientation(Bitmap bitmap, int degrees)
	{
		// Any multiple of 360, including 0 and negative ones, returns the input itself, which is
		// not recycled.
		if (degrees % 360 == 0)
		{
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// The final true asks for filtering when the pixels are transformed.
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// createBitmap may return the source itself; only a distinct source is recycled, after
		// which the caller must not use it.
		if (rotated != bitmap)
		{
			bitmap.recycle();
		}
		return rotated;
	}
}
