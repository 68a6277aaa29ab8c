/*
 * Background thread with its own Looper that decodes camera frames with a ZXing MultiFormatReader,
 * limited to the configured barcode type. Each decode answers the ScannerConfig handler with a
 * message of what 3 carrying the Result, or what 4 with no object. run creates the MessageHandler
 * and then releases readyLatch. handlerOf blocks until that happens, so the thread must be started
 * before a handler is requested. The static helpers give package code access to decoding and the
 * running flag.
 */
package fr.pcsoft.wdjava.media;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import fr.pcsoft.wdjava.ui.utils.ScreenSize;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread
{
	/**
	 * Only read and written through isRunning and setRunning.
	 */
	private boolean					running		= true;
	private Handler					handler;
	/**
	 * Counted down once, after run has assigned handler.
	 */
	private final CountDownLatch	readyLatch	= new CountDownLatch(1);
	/**
	 * Used as the Message target, so results are delivered on the thread that owns this handler.
	 */
	final ScannerConfig 	scannerConfig;
	/**
	 * Reused for every frame; it is reset after each attempt.
	 */
	private final MultiFormatReader	decoder		= new MultiFormatReader();

	private void decodeFrame(final FrameData frame)
	{
		PlanarYUVLuminanceSource	source	= null;
		Result						result;

		// A null or invalid frame leaves source null, yet a what 4 reply is still sent, so each
		// request gets an answer.
		if ((frame != null) && frame.isValid())
		{
			final Rect cropRect = frame.cropRect;
			final ScreenSize imageSize = frame.size;

			// Zone hors de l'image : on prend l'image entière
			if ((cropRect.left + cropRect.width() > imageSize.getWidth()) || (cropRect.top + cropRect.height() > imageSize.getHeight()))
			{
				// Mutates the frame's own cropRect.
				cropRect.set(0,0,imageSize.getWidth(),imageSize.getHeight());
			}
			if (frame.rotate)
			{
				// Rotation de l'image d'un quart de tour
				final byte[] rotated = new byte[frame.data.length];
				// Rotates the luminance plane a quarter turn into an image that is height wide:
				// pixel (x,y) lands at row x, column height-1-y. For example, with width 4 and
				// height 3, (0,0) goes to index 2.
				for (int y = 0; y < imageSize.height; y++)
				{
					for (int x = 0; x < imageSize.width; x++)
					{
						rotated[((imageSize.height * x) + imageSize.height - y) - 1] = frame.data[(y * imageSize.width) + x];
					}
				}

				// Width/height and the crop offsets are swapped to match the rotated layout.
				source = new PlanarYUVLuminanceSource(rotated,imageSize.height,imageSize.width,cropRect.top,cropRect.left,cropRect.height(),cropRect.width(),false);
			}
			else
			{
				source = new PlanarYUVLuminanceSource(frame.data,imageSize.width,imageSize.height,cropRect.left,cropRect.top,cropRect.width(),cropRect.height(),false);
			}
		}
		result = null;
		if (source != null)
		{
			final BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
			try
			{
				// Decode the barcode
				result = decoder.decodeWithState(bitmap);
			}
			catch (final NotFoundException re)
			{
			}
			finally
			{
				// In finally, so the reader's state is cleared whether or not a code was found.
				decoder.reset();
			}

		}
		Message message;
		if (result != null)
		{
			message = Message.obtain(scannerConfig,3,result);
		}
		else
		{
			message = Message.obtain(scannerConfig,4);
		}
		message.sendToTarget();
	}

	/**
	 * Builds the decode hints. A barcodeType of 0 or less adds no POSSIBLE_FORMATS hint. Each
	 * listed type maps to a single format, for example 23 to QR_CODE, and any other positive type
	 * puts an empty set.
	 */
	private DecodeThread(final ScannerConfig cfg)
	{
		scannerConfig = cfg;
		final Map<DecodeHintType,Object> hints = new EnumMap<>(DecodeHintType.class);
		if (scannerConfig.barcodeType > 0)
		{
			final Collection<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);

			switch (scannerConfig.barcodeType)
			{
				case 6:
					formats.addAll(EnumSet.of(BarcodeFormat.CODE_39));
					break;
				case 5:
					formats.addAll(EnumSet.of(BarcodeFormat.CODE_128));
					break;
				case 4:
					formats.addAll(EnumSet.of(BarcodeFormat.EAN_8));
					break;
				case 3:
					formats.addAll(EnumSet.of(BarcodeFormat.EAN_13));
					break;
				case 1:
					formats.addAll(EnumSet.of(BarcodeFormat.UPC_A));
					break;
				case 2:
					formats.addAll(EnumSet.of(BarcodeFormat.UPC_E));
					break;
				case 23:
					formats.addAll(EnumSet.of(BarcodeFormat.QR_CODE));
					break;
				case 21:
					formats.addAll(EnumSet.of(BarcodeFormat.DATA_MATRIX));
					break;
				case 22:
					formats.addAll(EnumSet.of(BarcodeFormat.PDF_417));
					break;
				case 25:
					formats.addAll(EnumSet.of(BarcodeFormat.AZTEC));
					break;
				case 10:
					formats.addAll(EnumSet.of(BarcodeFormat.CODE_93));
					break;
				case 17:
					formats.addAll(EnumSet.of(BarcodeFormat.CODABAR));
					break;
				case 15:
					formats.addAll(EnumSet.of(BarcodeFormat.ITF));
					break;
				default:
					break;
			}
			hints.put(DecodeHintType.POSSIBLE_FORMATS,formats);
		}
		decoder.setHints(hints);
		
	}

	DecodeThread(final ScannerConfig cfg,final EmptyMarker marker)
	{
		this(cfg);
	}

	@Override
	public void run()
	{
		// Looper.prepare must come before creating the handler so that it binds to this thread's
		// looper.
		Looper.prepare();
		handler = new MessageHandler(this);
		// Released only after handler is assigned, so getHandler never sees it before then, except
		// after an interruption.
		readyLatch.countDown();
		// Blocks here, handling messages, until the looper is quit.
		Looper.loop();
	}

	private Handler getHandler()
	{
		try
		{
			// An interruption is swallowed, and handler may then still be null.
			readyLatch.await();
		}
		catch (final InterruptedException ie)
		{
		}
		return handler;
	}

	static Handler handlerOf(final DecodeThread thread)
	{
		return thread.getHandler();
	}

	static void decode(final DecodeThread thread,final FrameData frame)
	{
		thread.decodeFrame(frame);
	}

	static boolean isRunning(final DecodeThread thread)
	{
		return thread.running;
	}

	static boolean setRunning(final DecodeThread thread,final boolean running)
	{
		thread.running = running;
		// Returns the value just set.
		return running;
	}
}
