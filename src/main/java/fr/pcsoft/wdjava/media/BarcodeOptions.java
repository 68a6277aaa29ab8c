/*
 * Public, mutable barcode settings that callers read and write directly.
 */
package fr.pcsoft.wdjava.media;

import android.graphics.Color;

import com.google.zxing.BarcodeFormat;

public final class BarcodeOptions
{
  public BarcodeFormat format;
  
  public String text;
  
  public int width;
  
  public int height;
  
  public int margin;
  
  public int foregroundColor;
  
  public int backgroundColor;
  
  public ScanFilter filter;
  
  /**
   * Defaults to a 100 by 100 black-on-white QR code with empty text and no filter, with margin
   * left at 0.
   */
  public BarcodeOptions()
  {
    format = BarcodeFormat.QR_CODE;
    text = "";
    foregroundColor = Color.BLACK;
    backgroundColor = Color.WHITE;
    width = 100;
    height = 100;
    filter = null;
  }
}
