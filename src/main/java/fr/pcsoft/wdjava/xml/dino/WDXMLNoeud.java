/*
 * Wraps a DOM node as a WL collection whose items are only its child elements; text, comments and
 * other child nodes are skipped. Every collection operation re-reads the current children from the
 * DOM rather than caching them. Wrappers made through getNoeud are stored on the DOM node as user
 * data, so repeated reads return the same object. The reordering methods write a new order back by
 * re-appending children. Attribute and namespace arrays are built lazily and dropped whenever the
 * DOM node changes. WL positions are 1-based and internal indexes 0-based.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.ConversionUtils;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.WDCollection;
import fr.pcsoft.wdjava.core.utils.IndexException;
import fr.pcsoft.wdjava.core.utils.ListMover;
import fr.pcsoft.wdjava.core.utils.RandomSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * The WL xmlNode on a DOM node: its attributes and namespaces as WL arrays, and the node itself
 * as the collection of its child elements. A node read from its parent is the one object of its
 * DOM node; a node assigned from another one reads and writes the same DOM node.
 */
public class WDXMLNoeud extends WDCollection
{
	/**
	 * User-data key that links a DOM node to its single wrapper; getNoeud reads it.
	 */
	private static final String CLE_WDXMLNOEUD = WDXMLNoeud.class.getName();

	private Node domNode;
	private AttributeCollection attributs;
	private NamespaceCollection namespaces;
	private WDXMLNoeudCollectionBridge collection;

	public WDXMLNoeud()
	{
	}

	/**
	 * Registers this wrapper on the DOM node so getNoeud returns it next time. With a null
	 * handler, nothing is notified when the DOM node is cloned, imported or renamed.
	 */
	WDXMLNoeud(Node domNode)
	{
		setDomNode(domNode);
		domNode.setUserData(CLE_WDXMLNOEUD, this, null);
	}

	void setDomNode(Node domNode)
	{
		// The caches are dropped because they were built from the previous DOM node. The
		// child-collection bridge is kept, since it was made on this object rather than on the
		// node.
		this.domNode = domNode;
		attributs = null;
		namespaces = null;
	}

	/** The node object of a DOM node. */
	static WDXMLNoeud getNoeud(Node node)
	{
		WDXMLNoeud noeud = (WDXMLNoeud) node.getUserData(CLE_WDXMLNOEUD);
		// A DOM node seen for the first time gets a new wrapper, which registers itself in its
		// constructor.
		return noeud != null ? noeud : new WDXMLNoeud(node);
	}

	Node getDomNode()
	{
		return domNode;
	}

	boolean isDetached()
	{
		return domNode == null;
	}

	/** The attribute object of one of this node's DOM attributes; made if asked. */
	WDXMLAttribut getAttribut(Attr attr, boolean creer)
	{
		WDXMLAttribut attribut = (WDXMLAttribut) attr.getUserData(WDXMLAttribut.CLE_WDXMLATTRIBUT);
		// With creer false, a missing attribute object gives null.
		return attribut == null && creer ? new WDXMLAttribut(attr, this) : attribut;
	}

	void loadAttributes(Node node)
	{
		attributs = new AttributeCollection(this, node);
	}

	/** The node's attributes as a WL array. */
	public WDCollection getAttributs()
	{
		if (attributs == null)
		{
			loadAttributes(domNode);
		}
		return attributs;
	}

	/** The namespaces declared on the node as a WL array. */
	public WDCollection getNamespaces()
	{
		if (namespaces == null)
		{
			namespaces = new NamespaceCollection(this, domNode);
		}
		return namespaces;
	}

	/** The node as the collection of its child elements. */
	public WDCollection getCollection()
	{
		if (collection == null)
		{
			collection = new WDXMLNoeudCollectionBridge(this);
		}
		return collection;
	}

	private List<Node> getEnfants()
	{
		List<Node> enfants = new ArrayList<>();
		// Copies the element children into a new list, so callers can reorder it, or remove
		// children while iterating it, without the live DOM order shifting under them.
		for (Node enfant = domNode.getFirstChild(); enfant != null; enfant = enfant.getNextSibling())
		{
			if (enfant.getNodeType() == Node.ELEMENT_NODE)
			{
				enfants.add(enfant);
			}
		}
		return enfants;
	}

	/** Puts the child elements in the DOM in the order of the list. */
	private void reordonner(List<Node> enfants)
	{
		for (Node enfant : enfants)
		{
			// appendChild on a node that is already a child moves it to the end. Appending each
			// one in list order therefore leaves the elements in that order, after all non-element
			// children.
			domNode.appendChild(enfant);
		}
	}

	private static void erreurIndice(int indice, long nombre)
	{
		WDErreurManager.raise("Indice " + indice + " invalide : " + nombre + " élément(s)");
	}

	@Override
	public String getString()
	{
		// A detached node reads as an empty string; otherwise the result is the concatenated text
		// of all descendants.
		return domNode != null ? domNode.getTextContent() : "";
	}

	/** Assigned a node, this one reads and writes the same DOM node. */
	@Override
	public void setValeur(WDObjet valeur)
	{
		WDXMLNoeud noeud = valeur.checkType(WDXMLNoeud.class);
		if (noeud == null)
		{
			// Any other value is taken as XML text through setValeur(String), which WDXMLDocument
			// overrides to parse it.
			setValeur(valeur.getString());
			return;
		}
		// Both wrappers then share the DOM node, but its user data still points to the wrapper
		// registered first.
		setDomNode(noeud.domNode);
	}

	@Override
	public boolean isAvailable()
	{
		return domNode != null;
	}

	@Override
	public WDObjet get(int indice)
	{
		// WL position 1 is child element 0; a missing element gives null and raises the index
		// error with the current count.
		WDObjet element = getElementAt(indice - 1L);
		if (element == null)
		{
			erreurIndice(indice, getCount());
		}
		return element;
	}

	/** The first child element of that name. */
	@Override
	public WDObjet get(String membre)
	{
		WDObjet element = getElementByName(membre, false);
		if (element == null)
		{
			WDErreurManager.raise("Noeud " + membre + " inconnu");
		}
		return element;
	}

	@Override
	public long getNbElementsTotal()
	{
		return getEnfants().size();
	}

	@Override
	public WDObjet getElement(long index)
	{
		List<Node> enfants = getEnfants();
		// Out of range, including a negative index, returns null rather than throwing.
		return index >= 0 && index < enfants.size() ? getNoeud(enfants.get((int) index)) : null;
	}

	@Override
	public WDObjet getByName(String nom, boolean option)
	{
		for (Node enfant : getEnfants())
		{
			// Compares the qualified node name, so a prefixed child p:a is not found under the
			// name a.
			if (enfant.getNodeName().equals(nom))
			{
				return getNoeud(enfant);
			}
		}
		return null;
	}

	@Override
	public Class<?> getEntryClass()
	{
		return WDXMLNoeud.class;
	}

	@Override
	public WDObjet createNewElement()
	{
		return new WDXMLNoeud();
	}

	/** Inserts a copy of the node element before the 1-based position (count + 1 appends). */
	@Override
	public void insertAt(WDObjet element, WDObjet position, int options)
	{
		WDXMLNoeud noeud = element.checkType(WDXMLNoeud.class);
		// A detached source node is refused too, since there is no DOM node to import.
		if (noeud == null || noeud.domNode == null)
		{
			WDErreurManager.raise("Type " + element.getNomType() + " invalide : xmlNoeud attendu");
		}
		List<Node> enfants = getEnfants();
		// For example, with 2 children, position 3 gives index 2, which appends through
		// insertBefore with null; position 4 is an error.
		int index = position.getInt() - 1;
		if (index < 0 || index > enfants.size())
		{
			erreurIndice(index + 1, enfants.size());
		}
		// A document node has no owner document, so it imports into itself. importNode makes a
		// deep copy owned by this document, and the source node stays where it was.
		Document document = domNode.getNodeType() == Node.DOCUMENT_NODE ? (Document) domNode : domNode.getOwnerDocument();
		domNode.insertBefore(document.importNode(noeud.domNode, true), index < enfants.size() ? enfants.get(index) : null);
	}

	@Override
	public int addElement(WDObjet element, int options)
	{
		// Appends at count + 1, so the returned count includes the new child.
		insertAt(element, new WDEntier4(getCount() + 1L), options);
		return (int) getCount();
	}

	@Override
	public int deleteAt(WDObjet position)
	{
		List<Node> enfants = getEnfants();
		int index = position.getInt() - 1;
		if (index < 0 || index >= enfants.size())
		{
			erreurIndice(index + 1, enfants.size());
		}
		domNode.removeChild(enfants.get(index));
		return 1;
	}

	@Override
	public void clearElements()
	{
		// The loop walks the snapshot, so removing children from the DOM does not skip any.
		for (Node enfant : getEnfants())
		{
			domNode.removeChild(enfant);
		}
	}

	@Override
	public void moveElement(int from, int to)
	{
		List<Node> enfants = getEnfants();
		try
		{
			// Positions are converted to 0-based indexes; a bad one raises the index error with
			// the index carried by the exception.
			ListMover.move(enfants, ConversionUtils.toIndex(from), ConversionUtils.toIndex(to));
		}
		catch (IndexException exception)
		{
			erreurIndice(exception.getIndex(), enfants.size());
		}
		// Re-appending writes the rearranged list order back to the DOM.
		reordonner(enfants);
	}

	@Override
	public void swapItems(int first, int second)
	{
		List<Node> enfants = getEnfants();
		try
		{
			ListMover.swap(enfants, ConversionUtils.toIndex(first), ConversionUtils.toIndex(second));
		}
		catch (IndexException exception)
		{
			erreurIndice(exception.getIndex(), enfants.size());
		}
		reordonner(enfants);
	}

	@Override
	public void reverse()
	{
		List<Node> enfants = getEnfants();
		Collections.reverse(enfants);
		reordonner(enfants);
	}

	@Override
	public void shuffle()
	{
		List<Node> enfants = getEnfants();
		// Shuffles with the runtime's shared RandomSource.random.
		Collections.shuffle(enfants, RandomSource.random);
		reordonner(enfants);
	}
}
