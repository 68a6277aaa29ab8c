package fr.pcsoft.wdjava.ws.wsdl;

/**
 * A fault reference of a binding operation.
 */
public class WsOutputRefList extends NamedBase
{
	public WsOutputRefList()
	{
		super("");
	}
}
