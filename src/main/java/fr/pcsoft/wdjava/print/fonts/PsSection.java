package fr.pcsoft.wdjava.print.fonts;

import fr.pcsoft.wdjava.core.debug.DebugAssert;

import java.io.IOException;

/**
 * <p><b>Description : </b>
 * <br>
 * Objet du document ecrit avec son numero d'objet.
 * </p>
 *
 */
public abstract class PsSection  {
	
    private static final String[] strings = {	decode( prepare(""))
                                               ,	decode( prepare(""))
                                               ,	decode( prepare(""))
                                                };
    
    /**
     * Numero de l'objet, -1 tant qu'il n'a pas ete ecrit
     */
    protected int objectId;
    
    /**
     * constructeur
     */
    public PsSection() {
        objectId = -1;
    }
    
    /**
     * Libere les donnees de la section.
     */
    public abstract void clear();
    
    /**
     * Ecrit l'objet avec le numero donne, entoure de ses lignes d'ouverture et de fermeture.
     */
    public final void writeObject(int param_objectId, PdfWriter param_PdfWriter)
    throws IOException {
        DebugAssert.assertEquals(objectId, -1L, strings[0]);
        objectId = param_objectId;
        PsOutputStream pdfOutputStream = param_PdfWriter.getOutput();
        pdfOutputStream.writeLines( String.valueOf(objectId), strings[1]);
        writeContent(param_PdfWriter);
        pdfOutputStream.writeLine(strings[2]);
    }
    
    /**
     * Ecrit le contenu propre a la section.
     */
    protected abstract void writeContent( PdfWriter param_pdfWriter) throws IOException; 
    
    /**
     * Retourne l'objectId associé à la ressource
     * 
     * @return objectId
     */
    public final int getObjectId(){
        return objectId;
    }

    private static String decode( final char[] data ) {
        final int len = data.length;
        for( int i = 0; len > i; ++i ) {
            data[i] ^= ( i % 5 != 0 ? ( i % 5 != 1 ? ( i % 5 != 2 ? ( i % 5 != 3
                    ? 'W' : '\b' ) : '\u0001' ) : 'E' ) : '\u0012' );
        }
        return new String( data ).intern();
    }

    private static char[] prepare( final String data ) {
        final char[] chars = data.toCharArray();
        if( chars.length == 1 ) {
            chars[0] ^= 'W';
        }
        return chars;
    }
}
