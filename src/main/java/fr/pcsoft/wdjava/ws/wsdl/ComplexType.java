package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.xml.XmlQName;

import java.util.Iterator;
import java.util.LinkedList;

public class ComplexType extends NodeBase
{
	private LinkedList<Node2>	children	= null;
	private boolean				ordered		= false;


	final Node2 createNode(String iLocalName)
	{
		Node2 o=new Node2(iLocalName);
		o.setParent(this);
		addChild(o);
		return o;
	}

	@Override
	public void release()
	{
		super.release();
		if(children!=null)
		{
			for(Node2 item:children)
			{
				item.release();
			}
			this.children.clear();
			this.children=null;
		}
	}


	public Iterator<Node2> getChildIterator()
	{
		return children!=null?children.iterator():null;
	}

	private final void addChild( Node2  iNode )
	{
		if( children==null )
			children= new LinkedList<Node2>();
		children.add(iNode);
	}

	public ComplexType(XmlQName iName)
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
	public final Node2 getChild( int iIndex )
	{
		Node2 tmpItem=null;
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
