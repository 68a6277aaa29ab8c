/*
 * Names a fault message of a port type operation, built with an empty name.
 */
package fr.pcsoft.wdjava.ws.wsdl;

/**
 * A fault message reference of a port type operation.
 */
public class FaultRef extends NamedElement
{
	public FaultRef()
	{
		super("");
	}
}
