package fr.pcsoft.wdjava.ws.wsdl;

/**
 * A header (fault) message reference of a port type operation.
 */
public class WsInputRefList extends NamedElement
{
	public WsInputRefList()
	{
		super("");
	}
}
