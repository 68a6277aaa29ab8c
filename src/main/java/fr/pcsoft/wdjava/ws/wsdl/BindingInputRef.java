/*
 * Names the input of a binding operation; as a NamedInput it can be matched by
 * PortType.findOperation against an operation's input.
 */
package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Référence nommée à l'entrée (input) d'une opération de liaison WSDL.
 *
 *
 */
public class BindingInputRef extends NamedBase implements NamedInput
{
	/**
	 * référence à l'entrée
	 *
	 * @param name le nom de la référence
	 */
	public BindingInputRef(String name)
	{
		super(name);
	}

	/**
	 * référence à l'entrée
	 */
	public BindingInputRef()
	{
		this("");
	}
}
