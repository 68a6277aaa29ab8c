/*
 * Writes a dictionary that ties a key string to a PsResource: two constant lines, a line of a
 * label and the key, then a line of a label and the resource's own value, all between dictionary
 * delimiters. clear drops both references, so it must only run after writeObject has written the
 * section; writing afterwards would fail on the null resource.
 */
package fr.pcsoft.wdjava.print.fonts;

import java.io.IOException;

/**
 * <p><b>Description : </b>
 * <br>
 * Section associant une cle a une ressource.
 * </p>
 *
 */
public class ResourceSection extends PsSection {

    /**
     * Labels built once at class load through prepare and decode; writeContent uses all four, in
     * the order 1, 3, 0, 2.
     */
    private static final String[] strings = {	decode( prepare(""))
                                               ,	decode( prepare(""))
                                               ,	decode( prepare(""))
                                               ,	decode( prepare(""))
                                                };
    
    /**
     * Cle de la ressource.
     */
    private String key;
    
    /**
     * Ressource associee.
     */
    private PsResource value;
    
    public ResourceSection(String param_key, PsResource param_value)
    {
        key = param_key;
        value = param_value;
    }
    
    @Override
    public void clear()
    {
        key = null;
        value = null;
    }
    
    @Override
    protected void writeContent(PdfWriter param_pdfWriter)
        throws IOException
    {
        PsOutputStream pdfOutputStream = param_pdfWriter.getOutput();
        pdfOutputStream.beginDictionary();
        pdfOutputStream.writeLine( strings[1]);
        pdfOutputStream.writeLine( strings[3]);
        pdfOutputStream.writeLines( strings[0],
                getKey());
        // The text after strings[2] comes from the resource's own getValue, not from this section.
        pdfOutputStream.writeLines( strings[2],
                getValue().getValue());
        pdfOutputStream.endDictionary();
    }

    public final PsResource getValue()
    {
        return value;
    }

    public final String getKey()
    {
        return key;
    }

    /**
     * XORs each character in place with a key character picked by index modulo 5 and returns the
     * interned string.
     */
    private static String decode( final char[] data ) {
        final int len = data.length;
        for( int i = 0; len > i; ++i ) {
            data[i] ^= ( i % 5 != 0 ? ( i % 5 != 1 ? ( i % 5 != 2 ? ( i % 5 != 3
                    ? '5' : '3' ) : 'i' ) : '\u0016' ) : 'b' );
        }
        return new String( data ).intern();
    }

    private static char[] prepare( final String data ) {
        final char[] chars = data.toCharArray();
        if( chars.length == 1 ) {
            chars[0] ^= '5';
        }
        return chars;
    }
}
