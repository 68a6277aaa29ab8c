/*
 * Holds the endpoints of a WSDL service in creation order and finds one by name or takes the
 * first.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.xml.XmlQName;

import java.util.LinkedList;

public class Service extends NodeBase
{
	private LinkedList<Endpoint> items= null;

	private final void addItem( Endpoint  iOperation )
	{
		if( this.items==null )
			this.items= new LinkedList<Endpoint>();
		
		this.items.add(iOperation);
	}


	public Service(XmlQName iQName)
	{
		super(iQName);
	}
	public final Endpoint getItem( String iItemName )
	{
		// Linear search by exact name: with duplicate names the first created wins, and a service
		// with no endpoints gives null.
		if( this.items!=null && this.items.size()>0 )
		{
			for( Endpoint item:this.items )
			{
				if(item.getName().equals(iItemName))
					return item;
			}
		}
		return null;
	}

	@Override
	public void release()
	{
		super.release();
		if(items!=null)
		{
			for(Endpoint item:items)
			{
				item.release();
			}
			this.items.clear();
			this.items=null;
		}
	}

	/**
	 * Null when no endpoint was created.
	 */
	public final Endpoint getFirstItem()
	{
		if( this.items!=null && this.items.size()>0 )
		{
			return this.items.get(0);
		}
		return null;
	}
	/**
	 * The endpoint is only appended; nothing links it back to this service.
	 */
	final Endpoint createItem(String iLocalName)
	{
		Endpoint o= new Endpoint(iLocalName);
		addItem(o);
		return o;
	}
}
