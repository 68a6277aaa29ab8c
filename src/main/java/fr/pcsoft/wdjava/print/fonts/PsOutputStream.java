package fr.pcsoft.wdjava.print.fonts;

import fr.pcsoft.wdjava.core.ConversionUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;

/**
 * <p><b>Description :</b>
 * <br>
 * Flux d'ecriture du document, qui compte les octets ecrits.
 * </p>
 *
 */
class PsOutputStream extends BufferedOutputStream {

    /**
     * octet "SAUT DE LIGNE"
     */
    private static final byte NEWLINE = '\n';
    
    /**
     * <p>
     * Constante indiquant l'octet '&lt;'.
     * </p>
     * 
     */
    private static final byte LT = '<';
    
    /**
     * <p>
     * Constante indiquant l'octet '&gt;'.
     * </p>
     * 
     */
    private static final byte GT  = '>' ;
    
    // nom du jeu de caracteres
    private static final String CHARSET = decode( prepare("")); 
    
    /**
     * Cette propriété contient le nombre de bytes ecrits par ce flux
     */
    private int bytesWritten = 0;
    
    /**
     * @param param_output flux de sortie sous-jacent
     */
    public PsOutputStream(OutputStream param_output) {
        super(param_output);
    }
    
    /**
     * La surcharge et est appele pour a chaque appel de "write" des class parentes.
     * L'initialisation et la gestion de "bytesWritten" et mis a jour  par la surCharge
     * de cette methode
     */
    @Override
    public synchronized void write(int b) throws IOException {
        super.write(b);
        bytesWritten ++;
    }
    
    /**
     * La surcharge et est appele pour a chaque appel de "write" des class parentes.
     * L'initialisation et la gestion de "bytesWritten" et mis a jour  par la surCharge
     * de cette methode
     */
    @Override
    public synchronized void write(byte[] param_Buffer, int param_DebutEcrituresurDisque, int param_TailleDesDonnees) throws IOException {
        super.write(param_Buffer, param_DebutEcrituresurDisque, param_TailleDesDonnees);
        bytesWritten += param_TailleDesDonnees;
    }
    
    public final void dispose() {
        
    }
    
    /**
     * Ecrit "&gt;&gt;" suivi d'un saut de ligne.
     * @throws IOException
     */
    public final void endDictionary()
        throws IOException {
        write(GT);
        write(GT);
        write( NEWLINE);
    }
    
    /**
     * Ecrit "&lt;&lt;" suivi d'un saut de ligne.
     * @throws IOException
     */
    public final void beginDictionary()
        throws IOException {
        write( LT);     
        write( LT);     
        write( NEWLINE);
    }

    /**
     * Ecriture d'un tableau vide suivi d'un saut de ligne
     * @throws IOException erreur qui se produit si le flux ne peut pas ecrire
     */
    public final void endLine() throws IOException {
        write( new byte[]{});
        write( NEWLINE);
        
    }
    
    
    /**
     * Ecriture d'une chaine demandee
     * @param  param_line chaine de caractere a ecrire
     * @throws IOException erreur qui se produit si le flux ne peut pas ecrire
     */
    public final void writeString(String param_line) throws IOException {
        byte[] strBytes = ConversionUtils.toBytes( param_line, CHARSET);
        write( strBytes);
    }

    
    /**
     * Ecriture d'une ligne demandee
     * @param  param_line chaine de caractere a ecrire
     * @throws IOException erreur qui se produit si le flux ne peut pas ecrire
     */
    public final void writeLine(String param_line) throws IOException {
        byte[] strBytes = ConversionUtils.toBytes( param_line, CHARSET);
        write( strBytes);
        write( NEWLINE);
    }

    
    /**
     * Ecriture de plusieurs chaines a la suite, terminees par un saut de ligne
     * @param  param_lines chaines de caractere a ecrire
     * @throws IOException erreur qui se produit si le flux ne peut pas ecrire
     */
    public final void writeLines(final String ... param_lines) throws IOException {
        byte[] strBytes = null;
        for(String param_line : param_lines){
            strBytes = ConversionUtils.toBytes( param_line, CHARSET);
            write( strBytes);
        }
        write( NEWLINE);
       
    }
    
    /**
     * Ecriture de ligne vide
     * 
     * @throws IOException erreur qui se produit si le flux ne peut pas ecrire
     */
    public final void writeBlankLine()
    throws IOException {
        write( new byte[]{});
        write( NEWLINE);
        
    }

    /**
     * Ecriture d'un saut de ligne
     * @throws IOException erreur qui se produit si le flux ne peut pas ecrire
     */
    public final void writeNewline() throws IOException {
        write( NEWLINE);
    }

    /**
     * Ecriture compressee d'une chaine ; le flux est ferme ensuite
     * @param  buffString chaine de caractere a ecrire
     * @throws IOException erreur qui se produit si le flux ne peut pas ecrire
     */
    public final void writeCompressed(String buffString)
            throws IOException {
        DeflaterOutputStream defl = null;
        try {
            defl = new DeflaterOutputStream(this);
            byte compressedBuffer[] = ConversionUtils.toBytes( buffString, CHARSET);
            defl.write(compressedBuffer);
            defl.finish();
        }
        finally {
            if( defl != null ) {
                defl.close();
            }
        }
    }
    
    
    /**
     * Compression d'une chaine en memoire
     * @param  buffString chaine de caractere a compresser
     * @return les octets compresses
     * @throws IOException erreur qui se produit si la compression echoue
     */
    public final byte[] compressToBytes(final String buffString) 
                  throws IOException {
        byte resultOfCompression[] = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DeflaterOutputStream defl = null;
        try {
            defl = new DeflaterOutputStream(baos);
            byte compressedBuffer[] = ConversionUtils.toBytes( buffString, CHARSET);
            defl.write(compressedBuffer);
            defl.finish();
        }
        finally {
            if( defl != null  ) {
                defl.close();
            }
            resultOfCompression = ( baos.toByteArray());
        }
        return  resultOfCompression;
    }
    
    /**
     * Retourne le nombre d'octets ecrits par ce flux.
     * @return
     */
    public final int getBytesWritten(){
        return bytesWritten;
    }

    private static String decode( final char[] data ) {
        final int len = data.length;
        for( int i = 0; len > i; ++i ) {
            data[i] ^= ( i % 5 != 0 ? ( i % 5 != 1 ? ( i % 5 != 2 ? ( i % 5 != 3
                    ? 'W' : '=' ) : '9' ) : '4' ) : '5' );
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
