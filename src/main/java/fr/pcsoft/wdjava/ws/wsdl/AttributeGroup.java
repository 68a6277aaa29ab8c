package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.xml.XmlQName;

import java.util.LinkedList;

public class AttributeGroup extends NodeBase
{
	private LinkedList<Operation> attributes= null;
	private boolean required=false;


	final Operation createAttribute(String iLocalName)
	{
		Operation o=new Operation(iLocalName);
		o.setBinding(this);
		addAttribute(o);
		return o;
	}

	@Override
	public void release()
	{
		super.release();
		if(attributes!=null)
		{
			for(Operation item:attributes)
			{
				item.release();
			}
			this.attributes.clear();
			this.attributes=null;
		}
	}

	public Operation findAttribute(String iName,NamedInput iInput,Named iOutput)
	{
		if( this.attributes==null )
			return null;
		
		ElementRef tmpInput;
		TypeRef tmpOutput;
		for( Operation item:this.attributes )
		{
			if(!item.getName().equals(iName))
				continue;
		
			if( iInput!=null )
			{
				tmpInput=item.getInput();
				if( tmpInput==null || (!iInput.getName().equals(tmpInput.getName()) && (!tmpInput.getName().equals("") || !iInput.getName().equals(item.getCallName()) ) ) )
					continue;
			}
			if( iOutput!=null )
			{
				tmpOutput=item.getOutput();
				if( tmpOutput==null || (!iOutput.getName().equals(tmpOutput.getName()) && (!tmpOutput.getName().equals("") || !iOutput.getName().equals(item.getRequestName()) ) ) )
					continue;
			}
			return item;
		}
		return null;
	}

	final void setRequired(boolean iFetched)
	{
		required=iFetched;
	}

	private final void addAttribute( Operation  iOperation )
	{
		if( this.attributes==null )
		{
			this.attributes= new LinkedList<Operation>();
		}
		
		this.attributes.add(iOperation);
	}


	public AttributeGroup(XmlQName iQName)
	{
		super(iQName);
	}
	public final boolean isRequired()
	{
		return this.required;
	}
}
