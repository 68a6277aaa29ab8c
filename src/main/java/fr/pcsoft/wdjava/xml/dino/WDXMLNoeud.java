package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.DateTimeConverter;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDValue;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.traversal.CollectionTraversal;
import fr.pcsoft.wdjava.core.types.WDEntier4;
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
 * as the collection of its child elements (1-based for WL, 0-based in getElementAt).
 * One node object stands for one DOM node.
 */
public class WDXMLNoeud extends WDObjet
{
	private static final String CLE_WDXMLNOEUD = WDXMLNoeud.class.getName();

	Node domNode;
	private AttributeCollection attributs;
	private NamespaceCollection namespaces;
	private WDXMLNoeudCollectionBridge collection;

	public WDXMLNoeud()
	{
	}

	WDXMLNoeud(Node domNode)
	{
		setDomNode(domNode);
	}

	void setDomNode(Node domNode)
	{
		this.domNode = domNode;
		attributs = null;
		namespaces = null;
		domNode.setUserData(CLE_WDXMLNOEUD, this, null);
	}

	/** The node object of a DOM node. */
	static WDXMLNoeud getNoeud(Node node)
	{
		WDXMLNoeud noeud = (WDXMLNoeud) node.getUserData(CLE_WDXMLNOEUD);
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

	/** The attribute object of one of this node's DOM attributes; created if asked. */
	WDXMLAttribut getAttribut(Attr attr, boolean creer)
	{
		WDXMLAttribut attribut = (WDXMLAttribut) attr.getUserData(WDXMLAttribut.CLE_WDXMLATTRIBUT);
		return attribut == null && creer ? new WDXMLAttribut(attr, this) : attribut;
	}

	void loadAttributes(Node node)
	{
		attributs = new AttributeCollection(this, node);
	}

	/** The node's attributes as a WL array. */
	public WDObjet getAttributs()
	{
		if (attributs == null)
		{
			loadAttributes(domNode);
		}
		return attributs;
	}

	/** The namespaces declared on the node as a WL array. */
	public WDObjet getNamespaces()
	{
		if (namespaces == null)
		{
			namespaces = new NamespaceCollection(this, domNode);
		}
		return namespaces;
	}

	/** The node as the collection of its child elements. */
	public WDObjet getCollection()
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
			domNode.appendChild(enfant);
		}
	}

	private void erreurIndice(int indice, long nombre)
	{
		WDErreurManager.raise("Indice " + indice + " invalide : " + nombre + " élément(s)");
	}

	private void erreurOperation()
	{
		WDErreurManager.raise("Opération impossible sur " + getNomType());
	}

	@Override
	public String getString()
	{
		return domNode != null ? domNode.getTextContent() : "";
	}

	@Override
	public boolean isAvailable()
	{
		return domNode != null;
	}

	@Override
	public WDObjet get(int indice)
	{
		WDObjet element = getElementAt(indice - 1L);
		if (element == null)
		{
			erreurIndice(indice, getCount());
		}
		return element;
	}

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

	public long getCount()
	{
		return getEnfants().size();
	}

	public WDObjet getElementAt(long index)
	{
		List<Node> enfants = getEnfants();
		return index >= 0 && index < enfants.size() ? getNoeud(enfants.get((int) index)) : null;
	}

	public WDObjet getElementByName(String nom, boolean diffElement)
	{
		for (Node enfant : getEnfants())
		{
			if (enfant.getNodeName().equals(nom))
			{
				return getNoeud(enfant);
			}
		}
		return null;
	}

	public Class<?> getElementClass()
	{
		return WDXMLNoeud.class;
	}

	public WDObjet createElement()
	{
		return new WDXMLNoeud();
	}

	/** Inserts a copy of the node element before the 1-based position (count + 1 appends). */
	public void insert(WDObjet element, WDObjet position, int options)
	{
		WDXMLNoeud noeud = element.checkType(WDXMLNoeud.class);
		if (noeud == null || noeud.domNode == null)
		{
			WDErreurManager.raise("Type " + element.getNomType() + " invalide : xmlNoeud attendu");
			return;
		}
		List<Node> enfants = getEnfants();
		int index = position.getInt() - 1;
		if (index < 0 || index > enfants.size())
		{
			erreurIndice(index + 1, enfants.size());
			return;
		}
		Document document = domNode.getNodeType() == Node.DOCUMENT_NODE ? (Document) domNode : domNode.getOwnerDocument();
		Node copie = document.importNode(noeud.domNode, true);
		domNode.insertBefore(copie, index < enfants.size() ? enfants.get(index) : null);
	}

	public int add(WDObjet element, int options)
	{
		insert(element, new WDEntier4(getCount() + 1L), options);
		return (int) getCount();
	}

	public int remove(WDObjet position)
	{
		List<Node> enfants = getEnfants();
		int index = position.getInt() - 1;
		if (index < 0 || index >= enfants.size())
		{
			erreurIndice(index + 1, enfants.size());
			return 0;
		}
		domNode.removeChild(enfants.get(index));
		return 1;
	}

	public void removeAll()
	{
		for (Node enfant : getEnfants())
		{
			domNode.removeChild(enfant);
		}
	}

	public void move(int from, int to)
	{
		List<Node> enfants = getEnfants();
		try
		{
			ListMover.move(enfants, DateTimeConverter.toIndex(from), DateTimeConverter.toIndex(to));
		}
		catch (IndexException exception)
		{
			erreurIndice(exception.getIndex(), enfants.size());
			return;
		}
		reordonner(enfants);
	}

	public void swap(int first, int second)
	{
		List<Node> enfants = getEnfants();
		try
		{
			ListMover.swap(enfants, DateTimeConverter.toIndex(first), DateTimeConverter.toIndex(second));
		}
		catch (IndexException exception)
		{
			erreurIndice(exception.getIndex(), enfants.size());
			return;
		}
		reordonner(enfants);
	}

	public void reverse()
	{
		List<Node> enfants = getEnfants();
		Collections.reverse(enfants);
		reordonner(enfants);
	}

	public void shuffle()
	{
		List<Node> enfants = getEnfants();
		Collections.shuffle(enfants, RandomSource.random);
		reordonner(enfants);
	}

	public IWDParcours createParcours(WDObjet ix, WDObjet fin, WDObjet pas, WDObjet extra, boolean actionsOptimisees, boolean forceReadOnly)
	{
		return new CollectionTraversal((WDXMLNoeudCollectionBridge) getCollection(), ix, fin, pas, actionsOptimisees, forceReadOnly);
	}

	public int insertLine(WDValue value, int position, int options, WDObjet[] values)
	{
		erreurOperation();
		return 0;
	}

	public int addLine(int options, WDObjet[] values)
	{
		erreurOperation();
		return 0;
	}

	public void insertValue(int position, WDValue valeur)
	{
		erreurOperation();
	}

	public int getCollectionType()
	{
		return 111;
	}
}
