package fr.pcsoft.wdjava.print.fonts;

import fr.pcsoft.wdjava.print.PrintDocumentBase;

/**
* <p>
* Classe representant l'ensemble des donnees a imprimer
* </p>
* 
*/
public class PrintDocument extends PrintDocumentBase {
    /**
     * <p>
     * Constructeur principal.
     * </p>
     * 
     * @param filename le nom du fichier
     * @param documentName le nom du document
     */
    public PrintDocument( String filename, String documentName) {
        super( filename, documentName);
    }

    /**
     * <p>
     * Constructeur principal.
     * </p>
     * 
     * @param filename le nom du fichier
     */
    public PrintDocument( String filename) {
        super(filename);
    }
}
