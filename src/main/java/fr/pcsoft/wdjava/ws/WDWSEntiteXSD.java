/*
 * Pairs a schema item with a value tree. The public constructors find the item through a client
 * and start with a fresh tree. Member access walks the item's children and returns entities that
 * share subtrees of this one, or ElementSequence views for repeated members. The text setters
 * write the value of the root node.
 */
package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.ws.client.model.SchemaElement;
import fr.pcsoft.wdjava.ws.client.model.Item;
import fr.pcsoft.wdjava.ws.client.model.SchemaNode;
import fr.pcsoft.wdjava.ws.soap.ElementTable;
import fr.pcsoft.wdjava.ws.soap.ElementTree;
import fr.pcsoft.wdjava.ws.wsdl.SchemaDocument;

/**
 * A WL variable of a type that a web service's schema declares (a request, a response, one of
 * their elements): its type (itemType) and its value tree (node).
 * A member is an element of the type; a repeated one (maxOccurs other than 1) is an array, an
 * ElementSequence. As a value, an entity with a single element reads as that element.
 */
public class WDWSEntiteXSD extends WDObjet
{
	SchemaDocument schema;
	Item itemType;
	ElementTree node = null;

	/** An empty entity of the element of that name in the web service's schema. */
	public WDWSEntiteXSD(String nomWS, String nomElement)
	{
		// The web-service name is used both as the declared name and as the service name that
		// picks the address when the client is first built.
		this(null, WDWSManager.getClientWS(nomWS, nomWS).getItem(nomElement));
		if (itemType == null)
		{
			WDErreurManager.raise("Le type " + nomElement + " n'existe pas dans le webservice " + nomWS + ".");
		}
		createNode();
	}

	/** An empty entity of the element of that name in the schema of the client's service. */
	public WDWSEntiteXSD(WDWSClient description, String nomElement)
	{
		this(null, description.getItem(nomElement));
		if (itemType == null)
		{
			WDErreurManager.raise("Le type " + nomElement + " n'existe pas dans le webservice.");
		}
		createNode();
	}

	WDWSEntiteXSD(SchemaDocument schema, Item itemType)
	{
		this.schema = schema;
		this.itemType = itemType;
	}

	public Item getItemType()
	{
		return itemType;
	}

	/** A fresh value of the type. */
	public void createNode()
	{
		node = itemType.getNode().getType();
		node.setName(itemType.getName());
	}

	public ElementTree getElementTree()
	{
		return node;
	}

	public SchemaNode getTypeNode()
	{
		return itemType.getNode();
	}

	public String getXsdTypeName()
	{
		return getTypeNode().getName();
	}

	/** The member of that name: an entity, or an ElementSequence for a repeated element. */
	public WDObjet getElement(String nom, boolean creer)
	{
		// Looks the name up among the type's children by exact, case-sensitive match.
		SchemaElement fils = null;
		for (int i = 0; fils == null && i < itemType.childCount(); i++)
		{
			fils = itemType.getChild(i).getName().equals(nom) ? itemType.getChild(i) : null;
		}
		if (fils == null || !(node instanceof ElementTable))
		{
			WDErreurManager.raise("Le membre " + nom + " n'existe pas dans le type " + itemType.getName() + ".");
			return null;
		}
		// Any maxOccurs other than 1, including -1 for unbounded, gives a sequence view instead of
		// a single member.
		if (fils.getMaxOccurs() != 1)
		{
			return new ElementSequence(this, schema, fils, fils);
		}
		ElementTable table = (ElementTable) node;
		// Only the first child of that name is used. When it is missing and creer is set, a fresh
		// value of the member's type is added to this table.
		ElementTree arbre = table.findChild(nom, false);
		if (arbre == null)
		{
			if (!creer)
			{
				return null;
			}
			arbre = fils.getNode().getType();
			arbre.setName(nom);
			table.addChild(arbre);
		}
		WDWSEntiteXSD membre = new WDWSEntiteXSD(schema, fils);
		// The member shares this subtree rather than a copy, so writing through it changes the
		// parent's value.
		membre.node = arbre;
		return membre;
	}

	/** The member of that name (made when missing), or null when the type has no such member. */
	public WDWSEntiteXSD getEntite(String nom)
	{
		// Checking the name first avoids getElement's raise for an unknown member, so null is
		// returned instead.
		for (int i = 0; i < itemType.childCount(); i++)
		{
			if (itemType.getChild(i).getName().equals(nom))
			{
				return (WDWSEntiteXSD) getElement(nom, true);
			}
		}
		return null;
	}

	public WDObjet getMember(String nom, boolean creer)
	{
		return getElement(nom, creer);
	}

	@Override
	public WDObjet get(String membre)
	{
		return getMember(membre, true);
	}

	@Override
	public String getString()
	{
		ElementTree valeur = node;
		// A table with exactly one child reads as that child, so a response that wraps a single
		// result gives the result's text.
		if (valeur instanceof ElementTable && ((ElementTable) valeur).getChildCount() == 1)
		{
			valeur = ((ElementTable) valeur).getChild(0);
		}
		return valeur != null ? valeur.getValue() : "";
	}

	/** Takes the type and a copy of the value of another entity, or the text of a value. */
	@Override
	public void setValeur(WDObjet valeur)
	{
		WDWSEntiteXSD entite = valeur.checkType(WDWSEntiteXSD.class);
		if (entite != null)
		{
			schema = entite.schema;
			itemType = entite.itemType;
			// The tree is duplicated so the two entities no longer share values; a null tree stays
			// null.
			node = entite.node != null ? entite.node.duplicate() : null;
		}
		else
		{
			setValeur(valeur.getString());
		}
	}

	@Override
	public void setValeur(String valeur)
	{
		node.setValue(valeur);
	}

	@Override
	public void setValeur(long valeur)
	{
		setValeur(String.valueOf(valeur));
	}

	@Override
	public void setValeur(boolean valeur)
	{
		setValeur(String.valueOf(valeur));
	}

	/** Gives the entity a fresh value of its type. */
	public void reset()
	{
		createNode();
	}

	@Override
	public void release()
	{
		node = null;
	}
}
