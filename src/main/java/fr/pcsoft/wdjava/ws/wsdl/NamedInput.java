/*
 * Lets PortType.findOperation match an operation's input by name; BindingInputRef implements it.
 */
package fr.pcsoft.wdjava.ws.wsdl;

/**
 * A named input reference of an operation.
 */
public interface NamedInput
{
	String getName();
}
