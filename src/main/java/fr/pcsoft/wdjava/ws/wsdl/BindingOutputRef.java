package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Référence nommée à la sortie (output) d'une opération de liaison WSDL.
 *
 *
 */
public class BindingOutputRef extends NamedBase implements Named
{
	/**
	 * Elément dédié à contenir les entêtes SOAP.
	 *
	 * @param name le nom de l'élément des entêtes
	 */
	public BindingOutputRef(String name)
	{
		super(name);
	}

	/**
	 * Elément dédié à contenir les entêtes SOAP.
	 */
	public BindingOutputRef()
	{
		this("");
	}
}
