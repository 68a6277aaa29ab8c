/*
 * Backs a WL attribute either by a DOM Attr or by its own name and value fields. While attr is
 * set, reads and writes go to the DOM attribute; after detach the fields take over. setAttr tags
 * the DOM attribute with this wrapper as user data, so the node leads back to its one wrapper.
 * importInto turns a detached wrapper into an attribute of a given document, and PROP_NOM is
 * handled here while other properties go to WDObjet.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * The WL xmlAttribute. Attached, it reads and writes its DOM attribute; detached (allocated,
 * removed, or asked by a name its node lacks), it keeps its name and value, and one asked by
 * name from a node adds itself to that node when it is given a value. An attribute read from its
 * node is the one object of its DOM attribute.
 */
public class WDXMLAttribut extends WDObjet
{
	static final String CLE_WDXMLATTRIBUT = WDXMLAttribut.class.getName();

	private Attr attr;
	private WDXMLNoeud parent;
	private String nom = "";
	private String valeur = "";
	/**
	 * Set only by the name constructor; setParent clears it.
	 */
	private boolean ajouterAuParent = false;

	public WDXMLAttribut()
	{
	}

	WDXMLAttribut(String nom, WDXMLNoeud parent, boolean ajouterAuParent)
	{
		this.nom = nom;
		this.parent = parent;
		this.ajouterAuParent = ajouterAuParent;
	}

	WDXMLAttribut(Attr attr, WDXMLNoeud parent)
	{
		setAttr(attr);
		this.parent = parent;
	}

	private void setAttr(Attr attr)
	{
		this.attr = attr;
		// Tags the DOM attribute with this wrapper under the class-name key, replacing any wrapper
		// tagged before.
		attr.setUserData(CLE_WDXMLATTRIBUT, this, null);
	}

	Node getNode()
	{
		return attr;
	}

	/**
	 * This attribute as an attribute of the document: a detached one takes a DOM attribute of
	 * the document, an attached one is copied into it.
	 */
	WDObjet importInto(Document document)
	{
		if (attr == null)
		{
			// A detached wrapper becomes the new DOM attribute itself, with its stored name and
			// value, and returns itself; its parent is left as it was.
			setAttr(document.createAttribute(nom));
			attr.setValue(valeur);
			return this;
		}
		// An attached one is deep-copied into the document and wrapped anew with no parent,
		// leaving this wrapper on the original attribute.
		return new WDXMLAttribut((Attr) document.importNode(attr, true), null);
	}

	void setParent(WDXMLNoeud parent)
	{
		this.parent = parent;
		ajouterAuParent = false;
	}

	/** Keeps the name and value of the DOM attribute, which its node no longer holds. */
	void detach()
	{
		// Name and value are read before attr is dropped, so getString and the name property keep
		// giving them.
		if (attr != null)
		{
			nom = attr.getName();
			valeur = attr.getValue();
			attr = null;
		}
		parent = null;
	}

	@Override
	public String getString()
	{
		return attr != null ? attr.getValue() : valeur;
	}

	@Override
	public void setValeur(String valeur)
	{
		if (attr != null)
		{
			attr.setValue(valeur);
			return;
		}
		this.valeur = valeur;
		// Only a wrapper made by the name constructor with ajouterAuParent set and a parent adds
		// itself, at index 0 of the parent's attributes.
		if (ajouterAuParent && parent != null)
		{
			parent.getAttributs().add(this, 0);
		}
	}

	/** Assigned an attribute, this one reads and writes the same attribute. */
	@Override
	public void setValeur(WDObjet valeur)
	{
		WDXMLAttribut attribut = valeur.checkType(WDXMLAttribut.class);
		if (attribut == null)
		{
			setValeur(valeur.getString());
			return;
		}
		// All five fields are taken, so both wrappers then use the same DOM attribute or hold the
		// same detached state; the user-data tag stays on the other wrapper.
		attr = attribut.attr;
		parent = attribut.parent;
		nom = attribut.nom;
		this.valeur = attribut.valeur;
		ajouterAuParent = attribut.ajouterAuParent;
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		// Case 2 is PROP_NOM: the name comes from the DOM attribute when attached and from the
		// field when detached.
		if (AttributProprieteSwitchMap.$SwitchMap$fr$pcsoft$wdjava$core$EWDPropriete[propriete.ordinal()] == 2)
		{
			return new WDChaine(attr != null ? attr.getName() : nom);
		}
		return super.getProp(propriete);
	}

	@Override
	public void setProp(EWDPropriete propriete, WDObjet valeur)
	{
		// Renaming is handled here only for a detached attribute; for an attached one PROP_NOM
		// goes on to WDObjet.
		if (AttributProprieteSwitchMap.$SwitchMap$fr$pcsoft$wdjava$core$EWDPropriete[propriete.ordinal()] == 2 && attr == null)
		{
			nom = valeur.getString();
			return;
		}
		super.setProp(propriete, valeur);
	}

	@Override
	public int getTypeVar()
	{
		return 2005;
	}
}
