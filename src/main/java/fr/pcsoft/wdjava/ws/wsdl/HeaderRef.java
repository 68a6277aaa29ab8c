package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Référence nommée aux entêtes associés à une liaison WSDL.
 *
 *
 */
public class HeaderRef extends NamedBase implements Named
{
	/**
	 * Elément dédié à contenir les entêtes SOAP.
	 *
	 * @param name le nom de l'élément des entêtes
	 */
	public HeaderRef(String name)
	{
		super(name);
	}

	/**
	 * Elément dédié à contenir les entêtes SOAP.
	 */
	public HeaderRef()
	{
		this("");
	}
}
