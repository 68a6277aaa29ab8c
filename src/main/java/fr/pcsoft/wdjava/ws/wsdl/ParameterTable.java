package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.ws.client.model.SchemaNode;

/**
 * Classe contenant une représentation de la table de paramètres pour invocation d'un service Web.
 *
 *
 */
public class ParameterTable
{
	/**
	 * La table des noms
	 */
	String[] names = null;
	/**
	 * La table des valeurs (représentées par un noeud)
	 */
	SchemaNode[] values = null;

	/**
	 * la table de paramètres fonction de la taille demandée.<br>
	 * Si l'appel est créé à 0, une table vide est instanciée (tableaux à <code>null</code>).
	 *
	 * @param size la taille de la table
	 */
	public ParameterTable(int size)
	{
		if (size>0)
		{
			names = new String[size];
			values = new SchemaNode[size];
		}
	}

	/**
	 * Récupérer le nom associé à l'index
	 *
	 * @param index l'index du paramètre
	 * @return String le nom associé à la valeur
	 */
	public final String getName(int index)
	{
		return names!=null?names[index]:null;
	}

	/**
	 * Récupérer la valeur associée à l'index
	 *
	 * @param index l'index du paramètre
	 * @return SchemaNode la valeur associée au nom de paramètre
	 */
	public final SchemaNode getValue(int index)
	{
		return values!=null?values[index]:null;
	}

	/**
	 * la taille de la table de paramètres associée à l'opération.<br>
	 * Elle correspond à la taille du tableau de noms, donc à la longueur du tableau des valeurs.
	 *
	 * @return int la taille de la table de paramètres
	 */
	public int getSize()
	{
		return names!=null?names.length:0;
	}
}
