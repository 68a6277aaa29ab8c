/*
 * Adds no state or behaviour of its own to PrintDocumentBase: both constructors forward the file
 * name, and the document name when given, unchanged.
 */
package fr.pcsoft.wdjava.print.fonts;

import fr.pcsoft.wdjava.print.PrintDocumentBase;

/**
* <p>
* Erreur levee en ecrivant un document PDF (message, detail)
* </p>
* 
*/
public class PrintDocumentException extends PrintDocumentBase {
    /**
     * <p>
     * Constructeur principal.
     * </p>
     * 
     * @param filename le nom du fichier
     * @param documentName le nom du document
     */
    public PrintDocumentException( String filename, String documentName) {
        super( filename, documentName);
    }

    /**
     * <p>
     * Constructeur principal.
     * </p>
     * 
     * @param filename le nom du fichier
     */
    public PrintDocumentException( String filename) {
        super(filename);
    }
}
