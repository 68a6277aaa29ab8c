/*
 * Names the output of a binding operation; as a Named it can be matched by PortType.findOperation
 * against an operation's output. The no-argument constructor gives an empty name.
 */
package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Référence nommée à la sortie (output) d'une opération de liaison WSDL.
 *
 *
 */
public class BindingOutputRef extends NamedBase implements Named
{
	/**
	 * référence à la sortie
	 *
	 * @param name le nom de la référence
	 */
	public BindingOutputRef(String name)
	{
		super(name);
	}

	/**
	 * référence à la sortie
	 */
	public BindingOutputRef()
	{
		this("");
	}
}
