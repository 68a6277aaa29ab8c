/*
 * Traverses an ElementSequence with the generic CollectionTraversal and checks the loop variable
 * before iteration begins. The variable must be a WDWSEntiteXSD, or an error is raised. When the
 * variable is bound to a different item, it is rebound to the sequence's schema and element type.
 * Its old node is detached and it gets a fresh node of the right type.
 */
package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.ConversionUtils;
import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.parcours.traversal.CollectionTraversal;
import fr.pcsoft.wdjava.core.types.collection.CollectionSource;

class ElementTraversal extends CollectionTraversal
{

	private static final String MESSAGE_KEY=decode(toChars(""));

	/**
	 * Supplies the expected element type and the schema the variable is rebound to.
	 */
	final ElementSequence	sequence;

	@Override
	protected void prepareVariable()
	{
		super.prepareVariable();

		// The base class prepares the variable first, so the check runs on the prepared variable.
		WDWSEntiteXSD tmpPereXML = variable.checkType(WDWSEntiteXSD.class);
		if(tmpPereXML==null)
		{
			WDErreurManager.raise(MessageBuilder.getMessage(MESSAGE_KEY,variable.getNomType(),ConversionUtils.format(2005)));
		}
		else if(tmpPereXML.getItemType()!=sequence.elementType)
		{
			tmpPereXML.schema=sequence.owner.schema;
			tmpPereXML.itemType=sequence.elementType;
			// Detaching takes the old node out of its parent before the reference is dropped and a
			// fresh node is created.
			tmpPereXML.node.detach();
			tmpPereXML.node=null;
			tmpPereXML.createNode();
		}
	}

	ElementTraversal(ElementSequence iElementSequence, CollectionSource iSource, WDObjet iParcourir, WDObjet iExpressionFiltre, WDObjet iExpressionTri, boolean iPremierNiveau, boolean iDecroissant)
	{
		super(iSource,iParcourir,iExpressionFiltre,iExpressionTri,iPremierNiveau,iDecroissant);
		sequence=iElementSequence;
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
					tmpChar^=42;
					break;
				case 2:
					tmpChar^=76;
					break;
				case 3:
					tmpChar^=68;
					break;
				case 0:
					tmpChar^=61;
					break;
				default:
					tmpChar^=44;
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
			tmpChars[0]=(char)(tmpChars[0]^44);
		}
		return tmpChars;
	}
}
