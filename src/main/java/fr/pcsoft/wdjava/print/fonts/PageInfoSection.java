/*
 * Writes the dictionary that describes the document's pages: one constant line, then a line
 * pairing constant labels with the object number of the writer's page collection, all between
 * dictionary delimiters. The number is read when the section is written, so the page collection
 * must already have its object number by then.
 */
package fr.pcsoft.wdjava.print.fonts;

import java.io.IOException;

/**
 * <p><b>Description : </b>
 * <br>
 * Section decrivant les pages du document.
 * </p>
 *
 */
class PageInfoSection extends PsSection 
{

    /**
     * Labels built once at class load through prepare and decode, and used by index in
     * writeContent.
     */
    private static final String[] strings = {	decode( prepare(""))
                                               ,	decode( prepare(""))
                                               ,	decode( prepare(""))
                                                };
    
    final PdfWriter		writer;
    
    PageInfoSection(PdfWriter	param_pdfWriter)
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
        pdfOutputStream.writeLine( strings[2]);
        // One output line: strings[1], then the page collection's object number as decimal text,
        // then strings[0].
        pdfOutputStream.writeLines( strings[1],
                String.valueOf( param_pdfWriter.getPages().getObjectId()),
                strings[0]);
        pdfOutputStream.endDictionary();
    }

    /**
     * XORs each character in place with a key character chosen by its index modulo 5, then interns
     * the result.
     */
    private static String decode( final char[] data ) {
        final int len = data.length;
        for( int i = 0; len > i; ++i ) {
            data[i] ^= ( i % 5 != 0 ? ( i % 5 != 1 ? ( i % 5 != 2 ? ( i % 5 != 3
                    ? 'J' : 'o' ) : '\'' ) : 'r' ) : '\u0018' );
        }
        return new String( data ).intern();
    }

    private static char[] prepare( final String data ) {
        final char[] chars = data.toCharArray();
        if( chars.length == 1 ) {
            chars[0] ^= 'J';
        }
        return chars;
    }
}
