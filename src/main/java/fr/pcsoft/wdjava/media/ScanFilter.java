package fr.pcsoft.wdjava.media;

/**
 * interface de callback pour filtrer les barcodes lors d'un scan
 *
 */
public interface ScanFilter {

	/**
	 * Fonction de callback pour savoir si le barcode doit être pris en compte.
	 * 
	 * @return true si le barcode doit être pris en compte, false sinon 
	 */
	public boolean accept();
}
