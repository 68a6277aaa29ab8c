/*
 * Writes a section whose dictionary carries a width, a height and a data length, followed by the
 * raw bytes copied from an input stream. writeContent writes constant lines and the three numbers
 * inside dictionary delimiters. It then copies the stream to the output in chunks, adds a newline
 * and a blank line, and drops the stream reference. The stream can therefore be written only once;
 * it is not closed here, so whoever supplied it must close it.
 */
package fr.pcsoft.wdjava.print.fonts;

import java.io.IOException;
import java.io.InputStream;

/**
 * <p><b>Description : </b>
 * <br>
 * Section recopiant un flux de donnees de dimensions donnees.
 * </p>
 *
 */
public class StreamSection extends PsSection {

    /**
     * Eight labels built once at class load through prepare and decode, chosen by index in
     * writeContent.
     */
    private static final String[] strings = {	decode( prepare(""))
                                               ,	decode( prepare(""))
                                               ,	decode( prepare(""))
                                               ,	decode( prepare(""))
                                               ,	decode( prepare(""))
                                               ,	decode( prepare(""))
                                               ,	decode( prepare(""))
                                               ,	decode( prepare(""))
                                                };
    
    private InputStream input;
    private int width;
    private int height;
    /**
     * Written into the dictionary exactly as given, separately from how many bytes the copy loop
     * later reads.
     */
    private long dataLength;
    
    
    public StreamSection(InputStream param_inputStream, int param_width, int param_height, long param_dataLength ) 
    {
        width = param_width;
        height = param_height;
        dataLength = param_dataLength;
        input = param_inputStream;
    }
    
    @Override
    public void clear() 
    {
        // Only the stream is released; the width, height and length are kept.
        input = null;
    }
    
    @Override
    protected void writeContent(PdfWriter param_pdfWriter)
        throws IOException 
    {
        PsOutputStream pdfOutputStream = param_pdfWriter.getOutput();
        pdfOutputStream.beginDictionary();
        pdfOutputStream.writeLine( strings[4]);
        pdfOutputStream.writeLine( strings[5]);
        pdfOutputStream.writeLine( strings[2]);
        pdfOutputStream.writeLines( strings[1],
                String.valueOf( width));
        pdfOutputStream.writeLines( strings[6],
                String.valueOf( height));
        pdfOutputStream.writeLine( strings[3]);
        pdfOutputStream.writeLine( strings[0]);
        pdfOutputStream.writeLines( strings[7],
                String.valueOf( dataLength));
        pdfOutputStream.endDictionary();
        // endLine writes an empty array and then a newline, so the copied data starts on the line
        // after the dictionary.
        pdfOutputStream.endLine();
        // The copy reads up to 4092 bytes at a time until read returns -1. If each read fills the
        // buffer, a 10000-byte stream arrives as 4092, 4092 and 1816 bytes, each counted by
        // PsOutputStream's write override.
        byte buffer[] = new byte[4092];
        int count = -1;
        while( (count = input.read(buffer)) >= 0)
            pdfOutputStream.write(buffer, 0, count);
        // A newline ends the data, then writeBlankLine adds one more newline.
        pdfOutputStream.writeNewline();
        pdfOutputStream.writeBlankLine();
        // With the stream cleared, a second write of this section would throw NullPointerException
        // at input.read.
        input = null;
    }

    /**
     * Each character is XORed in place with a key character chosen by its index modulo 5; the
     * result is interned.
     */
    private static String decode( final char[] data ) {
        final int len = data.length;
        for( int i = 0; len > i; ++i ) {
            data[i] ^= ( i % 5 != 0 ? ( i % 5 != 1 ? ( i % 5 != 2 ? ( i % 5 != 3
                    ? '\u001e' : '.' ) : '~' ) : '#' ) : '4' );
        }
        return new String( data ).intern();
    }

    /**
     * A one-character literal is XORed here once before decode XORs it again at position 0.
     */
    private static char[] prepare( final String data ) {
        final char[] chars = data.toCharArray();
        if( chars.length == 1 ) {
            chars[0] ^= '\u001e';
        }
        return chars;
    }
}
