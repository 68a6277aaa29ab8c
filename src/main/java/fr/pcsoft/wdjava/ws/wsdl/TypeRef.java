package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Classe dédiée à la dénotation d'un élément entrée et/ou sortie d'une opération WSDL.
 *
 *
 */
public class TypeRef extends NamedElement implements Named
{
	/**
	 * juste élément entrée/sortie pour une opération
	 *
	 * @param name le nom du type
	 *
	 */
	public TypeRef(String name)
	{
		super(name);
	}

	/**
	 * juste élément entrée/sortie pour une opération
	 *
	 */

	public TypeRef()
	{
		this("");
	}
}
