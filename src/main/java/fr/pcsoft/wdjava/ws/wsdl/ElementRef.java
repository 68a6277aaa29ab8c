package fr.pcsoft.wdjava.ws.wsdl;

/**
 * La classe représente un élément complexe utilisable par son nom de type dans l'input/output pour une opération.
 *
 *
 */
public class ElementRef extends NamedElement implements NamedInput
{
	/**
	 * Elément d'entrée pour une opération
	 *
	 * @param name l'élément
	 */
	public ElementRef(String name)
	{
		super(name);
	}

	/**
	 * Elément d'entrée pour une opération
	 *
	 */

	public ElementRef()
	{
		this("");
	}
}
