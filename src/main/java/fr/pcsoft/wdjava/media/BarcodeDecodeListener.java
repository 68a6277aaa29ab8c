/*
 * Callbacks for one decoding attempt: the ZXing Result on success, or a failure notice with no
 * detail.
 */
package fr.pcsoft.wdjava.media;

import com.google.zxing.Result;

public interface BarcodeDecodeListener
{
	void onBarcodeDecoded(Result result);
	void onDecodingFailed();
}
