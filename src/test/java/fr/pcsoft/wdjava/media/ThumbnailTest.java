/*
 * Checks ThumbnailGenerator.writeThumbnail on a 300 by 150 PNG, reading back only the header of
 * each result to compare its size and type. A text file must make it throw MediaException.
 */
package fr.pcsoft.wdjava.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** The thumbnail of an image, written as JPEG, and of a file that is no image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThumbnailTest
{
	/**
	 * inJustDecodeBounds decodes only the header, so outWidth, outHeight and outMimeType are
	 * filled while no pixels are loaded.
	 */
	private static BitmapFactory.Options bounds(File file) throws Exception
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (FileInputStream in = new FileInputStream(file))
		{
			BitmapFactory.decodeStream(in, null, options);
		}
		return options;
	}

	@Test
	public void thumbnailKeepsTheImageProportionsUnlessASizeIsGiven() throws Exception
	{
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		File image = new File(dir, "photo.png");
		// A plain red bitmap written as lossless PNG, 2:1 wide, so a kept ratio is easy to see.
		Bitmap bitmap = Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(image))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		File thumb = new File(dir, "thumb.jpg");
		// With no size given, the 300 by 150 image comes out 192 by 96, the same 2:1 ratio, and it
		// is written as JPEG.
		ThumbnailGenerator.writeThumbnail(image.getPath(), thumb.getPath(), 0, 0);
		BitmapFactory.Options options = bounds(thumb);
		assertEquals(192, options.outWidth);
		assertEquals(96, options.outHeight);
		assertEquals("image/jpeg", options.outMimeType);

		// A given size is used as it stands, though 40 by 30 is 4:3 and not the image's 2:1.
		ThumbnailGenerator.writeThumbnail(image.getPath(), thumb.getPath(), 40, 30);
		options = bounds(thumb);
		assertEquals(40, options.outWidth);
		assertEquals(30, options.outHeight);

		// without a target, the thumbnail goes beside the image
		ThumbnailGenerator.writeThumbnail(image.getPath(), "", 40, 30);
		// An empty target gives a file named photo, the image's name without its extension, in the
		// image's directory.
		assertTrue(new File(dir, "photo").exists());
	}

	@Test
	public void aFileThatIsNoImageNorVideoHasNoThumbnail() throws Exception
	{
		File text = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.txt");
		try (FileOutputStream out = new FileOutputStream(text))
		{
			out.write("no image".getBytes());
		}
		try
		{
			// A text file is neither image nor video, so writeThumbnail must throw MediaException;
			// fail() runs only if nothing is thrown.
			ThumbnailGenerator.writeThumbnail(text.getPath(), new File(text.getParentFile(), "t.jpg").getPath(), 0, 0);
			fail();
		}
		catch (MediaException e)
		{
			// neither an image nor a video
		}
	}
}
