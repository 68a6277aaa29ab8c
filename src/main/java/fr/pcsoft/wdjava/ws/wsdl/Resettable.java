package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Tout objet pouvant être restauré à ses valeurs par défaut doit implémenter cette interface.
 *
 *
 */
public interface Resettable
{
	/**
	 * Réinitialiser l'objet implémentant cette interface.
	 */
	void restoreDefaults();
}
