package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Marqueur d'un objet pouvant être "déréférencé".<br>
 * L'appel à cette méthode permet de supprimer les attributs instanciés par l'objet.
 *
 *
 */
public interface Releasable
{
	/**
	 * libérer les ressources instanciées par la classe.
	 */
	void release();

	/**
	 * Récupérer le schéma contextuel sur l'objet
	 *
	 * @return SchemaDocument le contexte de travail
	 */
	public SchemaDocument getContext();
}
