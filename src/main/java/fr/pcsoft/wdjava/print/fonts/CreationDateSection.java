/*
 * Writes one dictionary giving the document's producer and creation time. writeContent opens a
 * dictionary on the writer's output stream and writes a line made of constant labels, the text
 * "25" and the version that VersionInfo reports. It then writes a line holding the current date
 * formatted with a constant pattern, and closes the dictionary. PsSection.writeObject supplies the
 * object number and the lines that surround this content.
 */
package fr.pcsoft.wdjava.print.fonts;

import fr.pcsoft.wdjava.core.version.VersionInfo;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p><b>Description : </b>
 * <br>
 * Section decrivant le producteur et la date de creation du document.
 * </p>
 *
 */
class CreationDateSection extends PsSection 
{

    /**
     * Constant labels, each built once when the class loads by passing a literal through prepare
     * and then decode; writeContent picks them by index.
     */
    private static final String[] strings = {	decode( prepare(""))
                                               ,	decode( prepare(""))
                                               ,	decode( prepare(""))
                                               ,	decode( prepare(""))
                                               ,	decode( prepare("")) 
                                                };
    
    final PdfWriter		writer;
    
    CreationDateSection(final PdfWriter	param_pdfWriter)
    {
        writer = param_pdfWriter;
    }
    
    
    @Override
    public void clear()
    {
        
    }
    
    @Override
    protected void writeContent(PdfWriter param_pdfWriter)
        throws IOException
    {
        PsOutputStream pdfOutputStream = param_pdfWriter.getOutput();
        pdfOutputStream.beginDictionary();
        // String.valueOf(250) gives "250", and substring(0, 2) keeps its first two characters, so
        // "25" is written between strings[2] and strings[0].
        pdfOutputStream.writeLines(strings[2], String.valueOf( 250).substring( 0, 2), strings[0], VersionInfo.getVersion() , strings[1]);
        // A new Date is taken on each call, so the time written is when the section is written,
        // not when it was constructed; SimpleDateFormat uses the default locale and time zone.
        pdfOutputStream.writeLines( strings[4], 
                                    (new SimpleDateFormat(strings[3])).format( new Date()),
                                    "");
        pdfOutputStream.endDictionary();
    }

    /**
     * Changes the given array in place, XORing each character with a key character chosen by its
     * position modulo 5, and returns the interned string.
     */
    private static String decode( final char[] data ) {
        final int len = data.length;
        for( int i = 0; len > i; ++i ) {
            data[i] ^= ( i % 5 != 0 ? ( i % 5 != 1 ? ( i % 5 != 2 ? ( i % 5 != 3
                    ? '%' : '^' ) : '\"' ) : '+' ) : 'Q' );
        }
        return new String( data ).intern();
    }

    /**
     * A one-character literal gets an extra XOR here with the key character that decode uses at
     * positions 4, 9 and so on.
     */
    private static char[] prepare( final String data ) {
        final char[] chars = data.toCharArray();
        if( chars.length == 1 ) {
            chars[0] ^= '%';
        }
        return chars;
    }
}
