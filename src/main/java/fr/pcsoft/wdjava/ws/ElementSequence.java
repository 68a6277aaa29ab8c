/*
 * Exposes the repeated occurrences of one schema element as a 1-based WL array; the occurrences
 * are same-named children of the owner's ElementTable node. Reads go through getOrCreateElement,
 * which scans the table for the n-th child with the element's name, wraps it in a WDWSEntiteXSD
 * and memoises the wrapper in a soft-reference cache indexed from 0. Apart from reset, the table
 * changes only by appending (add, append, get one past the end) and by bulk filling (setItems).
 * The positional and search operations report an error through WDErreurManager instead. reset and
 * setItems drop the cache because they change which node each index maps to.
 */
package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDValue;
import fr.pcsoft.wdjava.core.debug.DebugAssert;
import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.CollectionSource;
import fr.pcsoft.wdjava.ws.soap.ElementTable;
import fr.pcsoft.wdjava.ws.soap.ElementTree;
import fr.pcsoft.wdjava.ws.wsdl.SchemaDocument;
import fr.pcsoft.wdjava.ws.client.model.Item;

import java.lang.ref.SoftReference;

class ElementSequence extends ElementContainer
{
	/**
	 * Entity whose node is the ElementTable holding the occurrences; its schema is given to every
	 * wrapper created here.
	 */
	final WDWSEntiteXSD	owner;
	/**
	 * Schema item of the repeated element; its name selects which table children count as
	 * occurrences, and its node's type supplies new occurrence nodes.
	 */
	final Item elementType;

	private static final String[]	MESSAGES=new String[] {decode(toChars("")),decode(toChars("")),decode(toChars("")),decode(toChars("")),decode(toChars("")), };
	/**
	 * Cast from owner.node at construction; it becomes null after release, and getCount then
	 * returns 0.
	 */
	private ElementTable			table;
	/**
	 * Wrappers by 0-based index, held softly so the garbage collector may reclaim them; a cleared
	 * slot is rebuilt from the table on the next access.
	 */
	private SoftReference<WDWSEntiteXSD>[]	cache	= null;

	@Override
	public void reset()
	{
		// Cached wrappers point to nodes that are about to be removed, so the cache is dropped
		// first.
		cache=null;
		// Removes every occurrence, then adds back a single node taken from the element's type and
		// renamed to the element name.
		table.removeAll(elementType.getName());
		ElementTree rootNode=elementType.getNode().getType();
		rootNode.setName(elementType.getName());
		table.addChild(rootNode);
	}

	@Override
	public int find(WDValue iValue, int iMode, int iStart, WDObjet[] iValues)
	{
		WDErreurManager.raise(MessageBuilder.getMessage(MESSAGES[0],getNomType()));
		return 0;
	}

	@Override
	public WDObjet getMember(String iName, boolean iCreate)
	{
		// Member access by name is handed to the inherited getElement.
		return getElement(iName,iCreate);
	}

	/**
	 * Returns the wrapper for 0-based occurrence iIndex, or null when it is out of range and
	 * cannot be created. With iCreate, an index equal to the count appends exactly one occurrence,
	 * while any larger index still gives null.
	 */
	private WDObjet getOrCreateElement(long iIndex, boolean iCreate)
	{
		WDWSEntiteXSD tmpFilsXML=null;

		// On a cache hit the wrapper is returned; a slot whose referent was collected is cleared
		// and rebuilt below.
		if(cache!=null&&iIndex>=0&&iIndex<cache.length)
		{
			int tmpIdx=(int)iIndex;
			if(cache[tmpIdx]!=null&&(tmpFilsXML=cache[tmpIdx].get())!=null)
				return tmpFilsXML;
			else
				cache[tmpIdx]=null;
		}

		String tmpName=elementType.getName();
		int tmpNbOcc=(int)getCount();
		if(iIndex>=0&&iIndex<tmpNbOcc)
		{
			int i=0;
			// Walks the same-named children in table order. For index 2 it skips two matches and
			// wraps the third; pos is the table position, which differs from the occurrence index
			// when other children are interleaved.
			int pos=table.indexOf(tmpName,0,false);
			while(pos>=0)
			{
				if(i==iIndex)
				{
					tmpFilsXML=new WDWSEntiteXSD(owner.schema,elementType);
					tmpFilsXML.node=table.getChild(pos);
					break;
				}
				i++;
				pos=table.indexOf(tmpName,pos+1,false);
			}
		}
		else if(iCreate&&iIndex==tmpNbOcc)
		{
			tmpFilsXML=new WDWSEntiteXSD(owner.schema,elementType);
			// with no occurrence, the first one is the empty template: filled as add fills it
			tmpFilsXML.node=tmpNbOcc==0?table.findChild(elementType.getName(),false):null;
			// If no empty template was found, or occurrences already exist, a new node is created,
			// named and appended at the end of the table.
			if(tmpFilsXML.node==null)
			{
				tmpFilsXML.createNode();
				ElementTree tagNode=tmpFilsXML.getElementTree();
				tagNode.setName(elementType.getName());
				table.addChild(tagNode);
			}
		}

		if(tmpFilsXML!=null)
		{
			if(cache==null)
				cache=new SoftReference[(int)getCount()];
			// Grows the cache to iIndex+1 and keeps the existing slots; for example, length 3 and
			// index 3 give a new array of 4.
			if(cache.length-1<iIndex)
			{
				SoftReference<WDWSEntiteXSD>[] tmpCache=new SoftReference[(int)iIndex+1];
				System.arraycopy(cache,0,tmpCache,0,cache.length);
				cache=tmpCache;
			}
			cache[(int)iIndex]=new SoftReference(tmpFilsXML);
		}
		return tmpFilsXML;
	}

	/**
	 * The first source value goes into the first existing occurrence, and each further value goes
	 * into a new node inserted right after the previous one. Filling an existing sequence of 2
	 * from 3 values therefore leaves the old second occurrence after the 3 written values. Nothing
	 * is written if the source is empty or the table has no occurrence.
	 */
	@Override
	public void setItems(CollectionSource iSource)
	{
		int tmpInitNbOcc=(int)iSource.getCount();
		// Insertions shift table positions, so cached wrappers would map to the wrong nodes.
		cache=null;
		if(tmpInitNbOcc>0)
		{
			String tmpName=elementType.getName();
			int tmpNextPos=table.indexOf(tmpName,0,false);
			if(tmpNextPos>=0)
			{
				table.getChild(tmpNextPos).setValue(iSource.getElementAt(0));
				for(int i=1;i<tmpInitNbOcc;i++)
				{
					ElementTree tmpChildTree=elementType.getNode().getType();
					tmpChildTree.setValue(iSource.getElementAt(i));
					tmpChildTree.setName(tmpName);
					table.insertChild(tmpChildTree,tmpNextPos+i);
				}
			}
		}
	}

	@Override
	public IWDParcours createTraversal(WDObjet iParcourir, WDObjet iExpressionFiltre, WDObjet iExpressionTri, WDObjet iNomProcédure, boolean iPremierNiveau, boolean iDecroissant)
	{
		// The sequence serves both as the traversal's source and as the reference for the loop
		// variable's element type.
		return new ElementTraversal(this,this,iParcourir,iExpressionFiltre,iExpressionTri,iPremierNiveau,iDecroissant);
	}

	@Override
	public int append(WDObjet... iInitialiserAvec)
	{
		int tmpIdx=-1;
		if(iInitialiserAvec.length>0)
		{
			tmpIdx=add(iInitialiserAvec[0],0);
		}
		return tmpIdx;
	}

	@Override
	public WDObjet newElement()
	{
		// Builds a standalone wrapper with its own fresh node; nothing is added to the table.
		WDWSEntiteXSD tmpPereXML=null;
		tmpPereXML=new WDWSEntiteXSD(owner.schema,elementType);
		tmpPereXML.createNode();
		return tmpPereXML;
	}

	@Override
	public Class getElementClass()
	{
		return Item.class;
	}

	/**
	 * WL indices are 1-based, so occurrence n maps to internal index n-1, and get(count+1) appends
	 * a new occurrence.
	 */
	@Override
	public WDObjet get(int iNumOcc)
	{
		if(iNumOcc<0)
		{
			WDErreurManager.raise(MessageBuilder.getMessage(MESSAGES[1],new String[0]));
		}
		WDObjet tmpWDObjet=getOrCreateElement(iNumOcc-1,true);
		if(tmpWDObjet==null)
		{
			// A null result means the index was 0 or more than one past the end.
			WDErreurManager.raise(MessageBuilder.getMessage(MESSAGES[2],String.valueOf(iNumOcc),String.valueOf(getCount())));
		}

		return tmpWDObjet;
	}

	@Override
	public int insert(int iPosition, WDObjet[] iValues)
	{
		WDErreurManager.raise(new String[] { MessageBuilder.getMessage(MESSAGES[0],new String[0]),getNomType() });
		return 0;
	}

	@Override
	public void delete(WDObjet iObjet)
	{
		WDErreurManager.raise(new String[] { MessageBuilder.getMessage(MESSAGES[0],new String[0]),getNomType() });
	}

	/**
	 * Appends a copy of the given entity's node, or a fresh node when iObjet is null or has no
	 * node, and returns the new count. iPosition is not used. A non-null iObjet must be a
	 * WDWSEntiteXSD whose type node matches the element's node.
	 */
	@Override
	public int add(WDObjet iObjet, int iPosition)
	{
		ElementTree newOcc=null;
		WDWSEntiteXSD tmpXMLEntite=null;
		if(iObjet==null)
		{
			tmpXMLEntite=new WDWSEntiteXSD(owner.schema,elementType);
		}
		else
		{
			tmpXMLEntite=iObjet.checkType(WDWSEntiteXSD.class);

			if(tmpXMLEntite==null||!tmpXMLEntite.getTypeNode().matches(elementType.getNode()))
			{
				String tmpCompatibilite=tmpXMLEntite!=null?tmpXMLEntite.getXsdTypeName():iObjet.getNomType();
				WDErreurManager.raise(MessageBuilder.getMessage(MESSAGES[3],tmpCompatibilite,elementType.getName()));
			}
		}
		newOcc=tmpXMLEntite.getElementTree();
		if(newOcc==null)
		{
			tmpXMLEntite.createNode();
			newOcc=tmpXMLEntite.getElementTree();
		}
		else
		{
			// The copy keeps later changes to the caller's entity from reaching the table.
			newOcc=newOcc.duplicate();
		}
		newOcc.setName(elementType.getName());

		// With no counted occurrence, an existing template child is filled in place rather than
		// adding a second node, as getOrCreateElement also does.
		if(getCount()==0)
		{
			ElementTree elt=table.findChild(elementType.getName(),false);
			if(elt!=null)
			{
				DebugAssert.check(elt.isEmpty(),MESSAGES[4]);
				elt.copyFrom(newOcc);
			}
			else
			{
				table.addChild(newOcc);
			}
		}
		else
		{
			table.addChild(newOcc);
		}
		return(int)getCount();
	}

	@Override
	public void put(WDObjet iObjet, WDObjet iValue, int iPosition)
	{
		WDErreurManager.raise(new String[] { MessageBuilder.getMessage(MESSAGES[0],new String[0]),getNomType() });
	}

	@Override
	public void deleteAll()
	{
		WDErreurManager.raise(new String[] { MessageBuilder.getMessage(MESSAGES[0],new String[0]),getNomType() });
	}

	/**
	 * After the base release, the table and cache are dropped, so getCount returns 0.
	 */
	@Override
	public void release()
	{
		super.release();
		table=null;
		cache=null;
	}

	@Override
	public int indexOf(WDObjet iObjet)
	{
		WDErreurManager.raise(new String[] { MessageBuilder.getMessage(MESSAGES[0],new String[0]),getNomType() });
		return 0;
	}

	@Override
	public long getCount()
	{
		long tmpNbOcc=0;
		// Counts only the children that carry the element's name.
		if(table!=null)
			tmpNbOcc=table.count(elementType.getName(),true);
		return tmpNbOcc;
	}

	@Override
	public void setValue(int iPosition, WDValue iValue)
	{
		WDErreurManager.raise(new String[] { MessageBuilder.getMessage(MESSAGES[0],new String[0]),getNomType() });
	}

	@Override
	public void insertValues(WDObjet iObjet, WDObjet... iValues)
	{
		WDErreurManager.raise(new String[] { MessageBuilder.getMessage(MESSAGES[0],new String[0]),getNomType() });
	}

	@Override
	public void swap(int iFirst, int iSecond)
	{
		WDErreurManager.raise(new String[] { MessageBuilder.getMessage(MESSAGES[0],new String[0]),getNomType() });
	}

	@Override
	public void sort()
	{
		WDErreurManager.raise(new String[] { MessageBuilder.getMessage(MESSAGES[0],new String[0]),getNomType() });
	}

	@Override
	public WDEntier4 getOccurrence()
	{
		return new WDEntier4(getCount());
	}

	@Override
	public void move(int iFrom, int iTo)
	{
		WDErreurManager.raise(new String[] { MessageBuilder.getMessage(MESSAGES[0],new String[0]),getNomType() });
	}

	/**
	 * Index is 0-based here and nothing is ever created; out-of-range keys give null.
	 */
	@Override
	public WDObjet getElementAt(long iKey)
	{
		return getOrCreateElement(iKey,false);
	}

	@Override
	public int getTypeCode()
	{
		return 2009;
	}

	@Override
	public boolean isArray()
	{
		return true;
	}

	ElementSequence(WDWSEntiteXSD iOwner, SchemaDocument iSchemaDocument,Item iItem,Item iElementOwner)
	{
		super(iSchemaDocument,iItem);
		owner=iOwner;
		elementType=iElementOwner;
		// owner.node must already be an ElementTable, or the cast throws ClassCastException.
		table=(ElementTable)owner.node;
	}

	// Reverses the XOR masking applied to the string constants.
	private static final String decode(char[] iChars)
	{
		int i;
		int iMax=iChars.length;
		for(i=0;iMax>i;i++)
		{
			char tmpChar=iChars[i];
			switch(i%5)
			{
				case 1:
					tmpChar^=89;
					break;
				case 2:
					tmpChar^=121;
					break;
				case 3:
					tmpChar^=118;
					break;
				case 0:
					tmpChar^=48;
					break;
				default:
					tmpChar^=21;
			}
			iChars[i]=tmpChar;
		}
		return new String(iChars).intern();
	}

	private static final char[] toChars(String iText)
	{
		char[] tmpChars=iText.toCharArray();
		if(tmpChars.length==1)
		{
			tmpChars[0]=(char)(tmpChars[0]^21);
		}
		return tmpChars;
	}

}
