/*
 * Maps zxing barcode formats to the integer codes used on the WL side and looks them up by format
 * name. Formats absent from the table never match.
 */
package fr.pcsoft.wdjava.media;

import com.google.zxing.BarcodeFormat;

import java.util.EnumMap;
import java.util.Map;

/**
 * The WL codes of the barcode types (those that DecodeThread reads), by zxing format.
 */
final class BarcodeFormats
{
	private static final Map<BarcodeFormat, Integer> codes = new EnumMap<BarcodeFormat, Integer>(BarcodeFormat.class);

	static
	{
		codes.put(BarcodeFormat.UPC_A, 1);
		codes.put(BarcodeFormat.UPC_E, 2);
		codes.put(BarcodeFormat.EAN_13, 3);
		codes.put(BarcodeFormat.EAN_8, 4);
		codes.put(BarcodeFormat.CODE_128, 5);
		codes.put(BarcodeFormat.CODE_39, 6);
		codes.put(BarcodeFormat.CODE_93, 10);
		codes.put(BarcodeFormat.ITF, 15);
		codes.put(BarcodeFormat.CODABAR, 17);
		codes.put(BarcodeFormat.DATA_MATRIX, 21);
		codes.put(BarcodeFormat.PDF_417, 22);
		codes.put(BarcodeFormat.QR_CODE, 23);
		codes.put(BarcodeFormat.AZTEC, 25);
	}

	private BarcodeFormats()
	{
	}

	/** The code of a format named as zxing names it, 0 for an unknown format or none. */
	static int parseFormat(String name)
	{
		// The table is scanned by enum name, case-sensitive: "QR_CODE" gives 23, while "qr_code"
		// or null give 0, since equals never matches null.
		for (Map.Entry<BarcodeFormat, Integer> entry : codes.entrySet())
		{
			if (entry.getKey().name().equals(name))
			{
				return entry.getValue();
			}
		}
		return 0;
	}
}
