/*
 * Checks the barcode paths. zxing's writer draws a code, frame turns it into a luminance plane,
 * and decode hands that plane to a DecodeThread, waiting for the listener's single answer. The
 * other tests cover a scan through an external scanner activity, the format numbers from
 * parseFormat, and the properties of WDCodeBarres.
 */
package fr.pcsoft.wdjava.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.ui.utils.ScreenSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Barcodes: decoding camera frames with zxing, a scan through a scanner app, the barCode type. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeTest
{
	/** The luminance plane of a frame showing the barcode (black 0, white 255), transposed or not. */
	private static byte[] frame(BitMatrix code, boolean transposed)
	{
		int w = code.getWidth();
		int h = code.getHeight();
		byte[] y = new byte[w * h];
		for (int row = 0; row < h; row++)
		{
			for (int col = 0; col < w; col++)
			{
				// The plane is normally row-major at row*w+col. Transposed, the same pixel goes to
				// col*h+row. For the 240 by 60 code below, pixel (col 3, row 2) lands at 3*60+2 =
				// 182, giving 240 rows of 60.
				y[transposed ? col * h + row : row * w + col] = (byte) (code.get(col, row) ? 0 : 255);
			}
		}
		return y;
	}

	/** What DecodeThread answers for the frame: the text read, or null when it finds none. */
	private static String decode(int barcodeType, FrameData frame) throws Exception
	{
		List<String> answers = new ArrayList<>();
		BarcodeDecodeListener listener = new BarcodeDecodeListener()
		{
			public void onBarcodeDecoded(Result result)
			{
				answers.add(result.getText());
			}

			public void onDecodingFailed()
			{
				answers.add(null);
			}
		};
		// The listener is reached through the main looper given in ScannerConfig, so the test
		// thread has to idle that looper.
		DecodeThread thread = new DecodeThread(new ScannerConfig(Looper.getMainLooper(), barcodeType, listener), new EmptyMarker());
		thread.start();
		Handler handler = DecodeThread.handlerOf(thread);
		// The frame travels in a message with what 1. After the answer, a what-2 message is sent
		// before join waits up to 5 s for the thread to end.
		Message.obtain(handler, 1, frame).sendToTarget();
		long start = System.currentTimeMillis();
		// Polls for up to 10 s, idling the main looper so the listener's call can run. Exactly one
		// answer is expected per frame.
		while (answers.isEmpty() && System.currentTimeMillis() - start < 10000)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		Message.obtain(handler, 2).sendToTarget();
		thread.join(5000);
		assertEquals(1, answers.size());
		return answers.get(0);
	}

	@Test
	public void decodesTheBarcodeOfAPreviewFrame() throws Exception
	{
		BitMatrix qr = new MultiFormatWriter().encode("ATC-42", BarcodeFormat.QR_CODE, 200, 200);
		// a crop outside the frame: the whole frame is looked at
		assertEquals("ATC-42", decode(0, new FrameData(frame(qr, false), new ScreenSize(200, 200), new Rect(50, 50, 300, 300), false)));
		// 23 is the QR_CODE number that parseFormat gives below, so asking for that type reads the
		// code.
		assertEquals("ATC-42", decode(23, new FrameData(frame(qr, false), new ScreenSize(200, 200), new Rect(0, 0, 200, 200), false)));
		// the type asked for is the only one looked for (13 = EAN-13)
		assertNull(decode(3, new FrameData(frame(qr, false), new ScreenSize(200, 200), new Rect(0, 0, 200, 200), false)));
	}

	@Test
	public void aFrameToTurnIsTurnedBeforeDecoding() throws Exception
	{
		BitMatrix code = new MultiFormatWriter().encode("A12345", BarcodeFormat.CODE_128, 240, 60);
		// the camera gives the barcode sideways (240 rows of 60)
		byte[] sideways = frame(code, true);
		// With the turn flag set, the sideways frame is read. The same frame without the flag
		// gives no answer, so the flag, not the frame's size, decides whether it is turned.
		assertEquals("A12345", decode(5, new FrameData(sideways, new ScreenSize(60, 240), new Rect(0, 0, 60, 240), true)));
		assertNull(decode(5, new FrameData(sideways, new ScreenSize(60, 240), new Rect(0, 0, 60, 240), false)));
	}

	@Test
	public void scanThroughAScannerAppReturnsByTheActivityResult() throws Exception
	{
		AppContext.getInstance();
		Activity activity = Robolectric.buildActivity(MediaTestSupport.Activite.class).setup().get();
		BarcodeScanner scanner = new BarcodeScanner(activity);
		// runAndWait starts the scanner activity for a result. The test then answers that request
		// itself.
		scanner.runAndWait();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(BarcodeScanner.ACTION_SCAN, started.intent.getAction());

		// the format and content extras are hidden names: the barcode comes back without them
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(scanner.getResult() instanceof WDCodeBarres);
		// An empty result intent leaves the barcode type at 0. The receiver the scan registered is
		// gone afterwards.
		assertEquals(0, scanner.getResult().getProp(EWDPropriete.PROP_TYPECODEBARRES).getInt());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
	}

	@Test
	public void barcodeTypeAndItsProperties()
	{
		assertEquals(23, BarcodeFormats.parseFormat("QR_CODE"));
		assertEquals(3, BarcodeFormats.parseFormat("EAN_13"));
		// A null format name gives 0.
		assertEquals(0, BarcodeFormats.parseFormat(null));

		WDCodeBarres code = new WDCodeBarresFactory().allocate();
		code.setProp(EWDPropriete.PROP_CONTENU, new WDChaine("https://example.com"));
		code.setProp(EWDPropriete.PROP_TYPECODEBARRES, 23);
		// The raw value follows the content. Setting PROP_VALEURBRUTE afterwards leaves getString
		// giving the content.
		assertEquals("https://example.com", code.getProp(EWDPropriete.PROP_VALEURBRUTE).getString());
		assertEquals(23, code.getProp(EWDPropriete.PROP_TYPECODEBARRES).getInt());
		code.setProp(EWDPropriete.PROP_VALEURBRUTE, "raw");
		assertEquals("https://example.com", code.getString());
		try
		{
			// A property the barcode does not have is refused with an IllegalStateException.
			code.setProp(EWDPropriete.PROP_VISIBLE, true);
			fail();
		}
		catch (IllegalStateException e)
		{
			// no such property on a barcode
		}
	}
}
