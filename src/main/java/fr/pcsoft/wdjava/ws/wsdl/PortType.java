/*
 * Holds the operations of a WSDL port type in creation order and finds one by name and by its
 * input and output names; it also carries a required flag set by the parser.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.xml.XmlQName;

import java.util.LinkedList;

public class PortType extends NodeBase
{
	private LinkedList<Operation> operations= null;
	private boolean required=false;


	/**
	 * The new operation is linked to this port type and appended, so findOperation tries it after
	 * those created before it.
	 */
	final Operation createOperation(String iLocalName)
	{
		Operation o=new Operation(iLocalName);
		o.setPortType(this);
		addOperation(o);
		return o;
	}

	@Override
	public void release()
	{
		super.release();
		if(operations!=null)
		{
			for(Operation item:operations)
			{
				item.release();
			}
			this.operations.clear();
			this.operations=null;
		}
	}

	public Operation findOperation(String iName,NamedInput iInput,Named iOutput)
	{
		if( this.operations==null )
			return null;
		
		ElementRef tmpInput;
		TypeRef tmpOutput;
		for( Operation item:this.operations )
		{
			if(!item.getName().equals(iName))
				continue;
		
			if( iInput!=null )
			{
				tmpInput=item.getInput();
				// An input matches when its name equals the operation input's name, or when the
				// operation input is unnamed and the given name equals the call name; e.g. an
				// unnamed input with call name GetX matches a given name GetX.
				if( tmpInput==null || (!iInput.getName().equals(tmpInput.getName()) && (!tmpInput.getName().equals("") || !iInput.getName().equals(item.getCallName()) ) ) )
					continue;
			}
			if( iOutput!=null )
			{
				tmpOutput=item.getOutput();
				// Same rule for the output, with the request name standing in for an unnamed
				// output.
				if( tmpOutput==null || (!iOutput.getName().equals(tmpOutput.getName()) && (!tmpOutput.getName().equals("") || !iOutput.getName().equals(item.getRequestName()) ) ) )
					continue;
			}
			// The first operation in creation order that passes every check wins; a null input or
			// output skips that check.
			return item;
		}
		return null;
	}

	final void setRequired(boolean iFetched)
	{
		required=iFetched;
	}

	private final void addOperation( Operation  iOperation )
	{
		if( this.operations==null )
		{
			this.operations= new LinkedList<Operation>();
		}
		
		this.operations.add(iOperation);
	}


	public PortType(XmlQName iQName)
	{
		super(iQName);
	}
	public final boolean isRequired()
	{
		return this.required;
	}
}
