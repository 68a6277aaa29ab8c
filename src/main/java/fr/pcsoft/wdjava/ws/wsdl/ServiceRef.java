package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Référence nommée au service Web associé à une liaison WSDL.
 *
 *
 */
public class ServiceRef extends NamedBase implements NamedInput
{
	/**
	 * référence au service
	 *
	 * @param name le nom de la référence
	 */
	public ServiceRef(String name)
	{
		super(name);
	}

	/**
	 * référence au service
	 */
	public ServiceRef()
	{
		this("");
	}
}
