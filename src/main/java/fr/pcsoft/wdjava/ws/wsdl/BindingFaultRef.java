/*
 * Names a fault of a binding operation, built with an empty name.
 */
package fr.pcsoft.wdjava.ws.wsdl;

/**
 * A fault reference of a binding operation.
 */
public class BindingFaultRef extends NamedBase
{
	public BindingFaultRef()
	{
		super("");
	}
}
