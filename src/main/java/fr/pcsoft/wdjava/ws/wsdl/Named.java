package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Interface définissant tout ou partie des éléments capables d'être récupérés par une chaîne de caractères
 *
 *
 */
public interface Named
{
	/**
	 * le nom d'identification du noeud
	 *
	 * @return String le nom texte associé à l'objet
	 */
	String getName();
}
