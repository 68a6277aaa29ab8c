/*
 * Holds the parts of a WSDL message in the order they were created, with an ordered flag set by
 * the parser.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.xml.XmlQName;

import java.util.Iterator;
import java.util.LinkedList;

public class Message extends NodeBase
{
	private LinkedList<Part>	children	= null;
	private boolean				ordered		= false;


	/**
	 * The part is linked back to this message and appended, so getChild indexes follow creation
	 * order.
	 */
	final Part createNode(String iLocalName)
	{
		Part o=new Part(iLocalName);
		o.setElement(this);
		addChild(o);
		return o;
	}

	@Override
	public void release()
	{
		super.release();
		// Each part is released before the list is dropped; afterwards the message reads as having
		// no parts.
		if(children!=null)
		{
			for(Part item:children)
			{
				item.release();
			}
			this.children.clear();
			this.children=null;
		}
	}


	public Iterator<Part> getChildIterator()
	{
		// Null, not an empty iterator, when the message has no parts.
		return children!=null?children.iterator():null;
	}

	private final void addChild( Part  iNode )
	{
		if( children==null )
			children= new LinkedList<Part>();
		children.add(iNode);
	}

	public Message(XmlQName iName)
	{
		super(iName);
	}
	public final boolean isOrdered()
	{
		return ordered;
	}

	final void setOrdered( boolean iOrdered )
	{
		this.ordered=iOrdered;
	}
	public final Part getChild( int iIndex )
	{
		Part tmpItem=null;
		// An index out of range, or a message with no parts, gives null rather than an exception.
		if( this.children!=null && iIndex>=0 && iIndex<this.children.size())
		{
			tmpItem=this.children.get(iIndex);
		}
		return tmpItem;
	}

	public final int getChildCount()
	{
		return this.children!=null?this.children.size():0;
	}

}
