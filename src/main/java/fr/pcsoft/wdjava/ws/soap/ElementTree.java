/*
 * Holds one node of a SOAP message's value tree: a name that is never null, an optional namespace,
 * and a text whose null marks an empty node. Values come in as raw text or from a WL object, where
 * an XSD entity lends the content of its own tree. duplicate goes through newInstance so a
 * subclass copies into its own type, and detach hands removal to the parent ElementTable.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ws.WDWSEntiteXSD;

/**
 * A node of the value tree of a SOAP message: an element with its name, its namespace and its
 * text. A text that was never given (null) makes an empty node, the template of an occurrence.
 */
public class ElementTree
{
	private String name = "";
	private String namespace = null;
	private String value = null;
	ElementTable parent = null;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		// A null name is stored as empty, so getName never returns null.
		this.name = name != null ? name : "";
	}

	public String getNamespace()
	{
		return namespace;
	}

	public void setNamespace(String namespace)
	{
		this.namespace = namespace;
	}

	public String getValue()
	{
		// An empty node reads as empty text here; only isEmpty tells it apart from a node set to a
		// zero-length text.
		return value != null ? value : "";
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	/** Takes the value of a WL object; an entity gives its whole tree. */
	public void setValue(WDObjet valeur)
	{
		// checkType gives null for a non-entity; an entity without a tree is taken by its text
		// like any other value.
		WDWSEntiteXSD entite = valeur.checkType(WDWSEntiteXSD.class);
		if (entite != null && entite.getElementTree() != null)
		{
			// The node keeps its own name across the copy, since copyFrom is not final and an
			// override could change it.
			String nom = name;
			copyFrom(entite.getElementTree());
			name = nom;
		}
		else
		{
			value = valeur.getString();
		}
	}

	public boolean isEmpty()
	{
		return value == null;
	}

	/** Copies the content of another node (its name aside). */
	public void copyFrom(ElementTree source)
	{
		value = source.value;
		namespace = source.namespace;
	}

	public ElementTree duplicate()
	{
		ElementTree copie = newInstance();
		copie.name = name;
		copie.copyFrom(this);
		return copie;
	}

	protected ElementTree newInstance()
	{
		return new ElementTree();
	}

	/** Takes the node out of its parent table. */
	public void detach()
	{
		if (parent != null)
		{
			parent.removeChild(this);
		}
	}
}
