/*
 * Holds the parsed WSDL definitions of one document and resolves names across them. Each lookup
 * walks the definitions in the order they were added and returns the first match, or null if none
 * matches. A plain name is qualified with each definition's own namespace in turn, while an
 * XmlQName is used unchanged. parse builds a document through WsdlParser and turns a WSError into
 * a raised error. clear releases every definition and drops the list.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.ws.WSError;
import fr.pcsoft.wdjava.ws.wsdl.model.XsdTypes;
import fr.pcsoft.wdjava.ws.client.model.Item;
import fr.pcsoft.wdjava.ws.client.model.SchemaNode;
import fr.pcsoft.wdjava.xml.XmlQName;

import java.util.LinkedList;

public class SchemaDocument
{
	private static final String	MESSAGE_KEY	=decode(toChars(""));
	private String						name	= "";
	/**
	 * Insertion order decides which definition wins when the same name appears in several.
	 */
	private LinkedList<Definitions>	entries	= new LinkedList<Definitions>();


	public void clear()
	{
		name = null;
		if( entries != null )
		{
			for( Definitions item: entries )
				item.release();
			entries.clear();
			entries = null;
		}
	}

	final Message findMessage( XmlQName iQName )
	{
		for( Definitions entry:entries )
		{
			Message tmpEntry=entry.findElement(iQName);
			if( tmpEntry!=null )
				return tmpEntry;
		}
		return null;
	}
	final Message findMessage( String iName )
	{
		for( Definitions entry:entries )
		{
			Message tmpEntry=entry.findElement(new XmlQName(entry.getNamespace(),iName));
			if( tmpEntry!=null )
				return tmpEntry;
		}
		return null;
	}
	public final SchemaNode findNode( XmlQName iQName )
	{
		// Built-in XSD types are resolved by local name alone, before any definition is searched.
		if (XsdTypes.isXsdType(iQName))
			return XsdTypes.findType(iQName.getLocalName());
		SchemaNode tmpEntry;
		for( Definitions entry:entries )
		{
			tmpEntry=entry.getRoot().findEntry(iQName);
			if( tmpEntry!=null )
			{	
				return tmpEntry;
			}
		}

		return null;
	}
	final Definitions createEntry()
	{
		// The new definition is linked back to this document and appended, so later lookups
		// include it.
		Definitions o= new Definitions();
		o.setContext(this);
		this.addEntry(o);
		return o;
	}
	public final Service findService( String iName )
	{
		Service tmpEntry;
		for( Definitions entry:entries )
		{
			tmpEntry=entry.findService(new XmlQName(entry.getNamespace(),iName));
			if( tmpEntry!=null )
				return tmpEntry;
		}
		return null;
	}

	final SoapBinding findBinding(Object iName)
	{
		XmlQName tmpName;
		SoapBinding tmpEntry;
		for( Definitions entry:entries )
		{
			// A string name is requalified per definition: "Foo" is first tried in the first
			// definition's namespace, then in the second's, and so on.
			if (iName instanceof XmlQName)
				tmpName=(XmlQName)iName;
			else
				tmpName= new XmlQName(entry.getNamespace(),iName.toString());
			tmpEntry=entry.findBinding(tmpName);
			if( tmpEntry!=null )
				return tmpEntry;
		}
		return null;
	}
	@Override
	public String toString()
	{
		return this.name;
	}

	final PortType findPortType(Object iName)
	{
		XmlQName tmpName;
		PortType tmpEntry;
		for( Definitions entry:entries )
		{
			if (iName instanceof XmlQName)
				tmpName=(XmlQName)iName;
			else
				tmpName= new XmlQName(entry.getNamespace(),iName.toString());
			tmpEntry=entry.findPortType(tmpName);
			if( tmpEntry!=null )
				return tmpEntry;
		}
		return null;
	}
	public static final SchemaDocument parse(String iFileName)
	{
		WsdlParser parser=new WsdlParser();

		try
		{
			return parser.parse(iFileName);
		}
		catch (WSError e)
		{
			// The raised error keeps the parser's error code and pairs a message naming the file
			// with the parser's message; null is returned.
			WDErreurManager.raise(e.getErrorCode(),new String[] { MessageBuilder.getMessage(MESSAGE_KEY,iFileName), e.getMessage() });
			return null;
		}
	}

	public final Item findItem( Object iName )
	{
		Item tmpEntry;
		for( Definitions entry:entries )
		{
			// The name is passed unchanged to each root's findItem.
			tmpEntry=entry.getRoot().findItem(iName);
			if( tmpEntry!=null )
				return tmpEntry;
		}
		return null;
	}

	public final void setName( String iName )
	{
		this.name= iName;
	}
	
	public final String getName()
	{
		return this.name;
	}
	private final void addEntry( Definitions  iEntry )
	{
		this.entries.add(iEntry);
	}

	/**
	 * Package-private, so documents are obtained through parse or other code in this package.
	 */
	SchemaDocument()
	{
		
	}
	// Reverses the XOR masking applied to the string constants.
	private static final String decode(char[] iChars) {
		int i;
		int iMax=iChars.length;
		for(i=0;iMax>i;i++)
		{
			char tmpChar=iChars[i];
			switch(i%5)
			{
				case 1:
					tmpChar^=120;
					break;
				case 2:
					tmpChar^=92;
					break;
				case 3:
					tmpChar^=9;
					break;
				case 0:
					tmpChar^=75;
					break;
				default:
					tmpChar^=49;
			}
			iChars[i]=tmpChar;
		}
		return new String(iChars).intern();
	}

	private static final char[] toChars(String iText) {
		char[] tmpChars=iText.toCharArray();
		if(tmpChars.length==1)
			tmpChars[0]^=49;
		return tmpChars;
	}
}
