/*
 * A Handler on the given looper that passes decoding messages to a listener, so listener calls run
 * on that looper's thread.
 */
package fr.pcsoft.wdjava.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.Result;

/**
 * The settings of a scan of camera frames (the barcode type looked for, 0 for any) and the
 * handler that gets DecodeThread's answers: a barcode (3) or none in the frame (4).
 */
class ScannerConfig extends Handler
{
	final int barcodeType;
	final BarcodeDecodeListener listener;

	ScannerConfig(Looper looper, int barcodeType, BarcodeDecodeListener listener)
	{
		super(looper);
		this.barcodeType = barcodeType;
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message message)
	{
		// Message 3 must carry a zxing Result in obj; any what other than 3 or 4 is ignored.
		switch (message.what)
		{
			case 3:
				listener.onBarcodeDecoded((Result) message.obj);
				break;
			case 4:
				listener.onDecodingFailed();
				break;
		}
	}
}
