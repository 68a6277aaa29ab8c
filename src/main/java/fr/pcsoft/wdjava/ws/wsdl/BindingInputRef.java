package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Référence nommée au service Web associé à une liaison WSDL.
 *
 *
 */
public class BindingInputRef extends NamedBase implements NamedInput
{
	/**
	 * référence au service
	 *
	 * @param name le nom de la référence
	 */
	public BindingInputRef(String name)
	{
		super(name);
	}

	/**
	 * référence au service
	 */
	public BindingInputRef()
	{
		this("");
	}
}
