/*
 * Tests that the attribute and namespace collections of an xmlNode edit the underlying DOM
 * element, and that a node acts as the collection of its children. Positions are 1-based, and bad
 * positions, foreign element types and bad variables raise a WDException. Each test first parses a
 * string into a document with racine, then drives the collections through add, insert, move, swap,
 * remove and browsing. Results are read back through the WL objects, the DOM element, or
 * pourTout's joined string.
 */
package fr.pcsoft.wdjava.xml.dino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.WDCollection;

import javax.xml.XMLConstants;

import org.junit.Test;
import org.w3c.dom.Element;

/** The xmlNode's attributes, namespaces and children as WL arrays, on a document parsed from a string. */
public class WDXMLNoeudTest
{
	/**
	 * Setting the document's value parses the XML, and get("r") gives back its root by name. Every
	 * test's root is therefore an element named r.
	 */
	private static WDXMLNoeud racine(String xml)
	{
		WDXMLDocument document = new WDXMLDocumentAllocator().create();
		document.setValeur(xml);
		return (WDXMLNoeud) document.get("r");
	}

	private static WDXMLAttribut attribut(String nom, String valeur)
	{
		WDXMLAttribut attribut = new WDXMLAttributAllocator().create();
		attribut.setProp(EWDPropriete.PROP_NOM, nom);
		attribut.setValeur(valeur);
		return attribut;
	}

	private static WDXMLNamespace namespace(String nom, String uri)
	{
		WDXMLNamespace namespace = new WDXMLNamespaceAllocator().create();
		namespace.setProp(EWDPropriete.PROP_NOM, nom);
		namespace.setProp(EWDPropriete.PROP_URI, uri);
		return namespace;
	}

	/** FOR EACH: the property of each element, joined. */
	private static String pourTout(WDCollection collection, WDObjet variable, EWDPropriete propriete)
	{
		// Each suivant() copies the next element into variable before it is read, so the
		// variable's type must accept the collection's elements. Every item ends with a comma, so
		// three names give "c,b,id," and an empty collection gives "".
		IWDParcours parcours = collection.createParcours(variable, null, null, null, false, false);
		StringBuilder sb = new StringBuilder();
		while (parcours.suivant())
		{
			sb.append(propriete != null ? variable.getProp(propriete).getString() : variable.getString()).append(',');
		}
		return sb.toString();
	}

	/**
	 * Only a WDException passes. The AssertionError from fail is not one, so it escapes, and any
	 * other exception also escapes and fails the test.
	 */
	private static void erreurWL(Runnable appel)
	{
		try
		{
			appel.run();
			fail("WL error expected");
		}
		catch (WDException e)
		{
			// the WL error
		}
	}

	@Test
	public void attributesReadWriteInsertMoveDeleteAndBrowse()
	{
		WDXMLNoeud noeud = racine("<r><a/></r>");
		Element element = (Element) noeud.getDomNode();
		WDCollection attributs = noeud.getAttributs();
		attributs.add(attribut("id", "1"), 0);
		// Inserting at position 1 puts b before id, so b is now at 1 and id at 2.
		attributs.insert(attribut("b", "2"), new WDEntier4(1), 0);
		assertEquals("2", element.getAttribute("b"));
		assertEquals("b", attributs.get(1).getProp(EWDPropriete.PROP_NOM).getString());
		assertEquals("1", attributs.get(2).getString());

		attributs.get(1).setValeur(new WDChaine("x"));
		assertEquals("x", element.getAttribute("b"));
		assertEquals("1", attributs.getElementByName("id", false).getString());
		// Looking up a name that is not there still gives an object, and setting its value creates
		// attribute c on the element, which brings the count to 3.
		attributs.getElementByName("c", false).setValeur("3");
		assertEquals("3", element.getAttribute("c"));
		assertEquals(3, attributs.getCount());

		// Moving 3 to 1 turns b,id,c into c,b,id. Swapping 1 and 3 then gives id,b,c, whose values
		// are 1,x,3.
		attributs.move(3, 1);
		assertEquals("c,b,id,", pourTout(attributs, new WDXMLAttribut(), EWDPropriete.PROP_NOM));
		attributs.swap(1, 3);
		assertEquals("1,x,3,", pourTout(attributs, new WDXMLAttribut(), null));

		WDObjet b = attributs.get(2);
		// Removing position 2 (b) returns 1 and drops the DOM attribute, so getAttribute gives "".
		// The object read before the removal keeps its value x.
		assertEquals(1, attributs.remove(new WDEntier4(2)));
		assertEquals("", element.getAttribute("b"));
		assertEquals("x", b.getString());
		assertEquals("id,c,", pourTout(attributs, new WDXMLAttribut(), EWDPropriete.PROP_NOM));

		// an attribute of the same name takes the place of the old one
		attributs.add(attribut("id", "9"), 0);
		assertEquals(2, attributs.getCount());
		assertEquals("9", attributs.get(1).getString());
	}

	@Test
	public void attributesRaiseTheWLErrors()
	{
		WDCollection attributs = racine("<r/>").getAttributs();
		attributs.add(attribut("id", "1"), 0);
		// With a single attribute, positions 0 and 2 are both out of range.
		erreurWL(() -> attributs.get(0));
		erreurWL(() -> attributs.get(2));
		// With one attribute, insert accepts positions 1 to 2 only, so 0 and 3 fail.
		erreurWL(() -> attributs.insert(attribut("b", "2"), new WDEntier4(0), 0));
		erreurWL(() -> attributs.insert(attribut("b", "2"), new WDEntier4(3), 0));
		erreurWL(() -> attributs.remove(new WDEntier4(0)));
		erreurWL(() -> attributs.remove(new WDEntier4(2)));
		erreurWL(() -> attributs.move(1, 2));
		erreurWL(() -> attributs.add(new WDXMLNamespace("p", "urn:p"), 0));
		erreurWL(() -> pourTout(attributs, new WDXMLNamespace(), null));
		// None of the failed calls changed the collection.
		assertEquals(1, attributs.getCount());
	}

	@Test
	public void namespacesReadInsertMoveDeleteAndBrowse()
	{
		WDXMLNoeud noeud = racine("<r xmlns:p=\"urn:p\"/>");
		Element element = (Element) noeud.getDomNode();
		WDCollection namespaces = noeud.getNamespaces();
		assertEquals(1, namespaces.getCount());
		assertEquals("urn:p", namespaces.get(1).getProp(EWDPropriete.PROP_URI).getString());

		namespaces.add(namespace("q", "urn:q"), 0);
		assertEquals("urn:q", element.getAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "q"));
		// The string "2" reaches the second namespace, q, by its position.
		assertEquals("q", namespaces.getElementByName("2", false).getProp(EWDPropriete.PROP_NOM).getString());
		// Inserting at 1 gives s,p,q. Swapping 1 and 3 gives q,p,s, and moving 1 to 2 gives p,q,s.
		namespaces.insert(namespace("s", "urn:s"), new WDEntier4(1), 0);
		namespaces.swap(1, 3);
		namespaces.move(1, 2);
		assertEquals("urn:p,urn:q,urn:s,", pourTout(namespaces, new WDXMLNamespace(), EWDPropriete.PROP_URI));

		assertEquals(1, namespaces.remove(new WDEntier4(2)));
		assertTrue(element.getAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "q").isEmpty());
		assertEquals("urn:p,urn:s,", pourTout(namespaces, new WDXMLNamespace(), EWDPropriete.PROP_URI));
	}

	@Test
	public void namespacesRaiseTheWLErrors()
	{
		WDCollection namespaces = racine("<r/>").getNamespaces();
		// On an empty namespace list only position 1 can take an insert.
		erreurWL(() -> namespaces.insert(namespace("q", "urn:q"), new WDEntier4(0), 0));
		erreurWL(() -> namespaces.insert(namespace("q", "urn:q"), new WDEntier4(2), 0));
		erreurWL(() -> namespaces.remove(new WDEntier4(1)));
		erreurWL(() -> namespaces.swap(1, 2));
		erreurWL(() -> namespaces.add(new WDXMLAttribut(), 0));
		namespaces.add(namespace("q", "urn:q"), 0);
		erreurWL(() -> pourTout(namespaces, new WDXMLAttribut(), null));
	}

	@Test
	public void nodeAsTheCollectionOfItsChildren()
	{
		WDXMLNoeud racine = racine("<r><a>1</a><b>2</b><c>3</c></r>");
		WDCollection enfants = racine.getCollection();
		assertEquals(3, enfants.getCount());
		assertSame(racine.get("b"), enfants.get(2));
		// The same node object comes back by name, by 1-based position, and at index 0 of
		// WDXMLNoeudCollection.
		assertSame(enfants.get(1), new WDXMLNoeudCollection(racine).getElementAt(0));

		// Moving 3 to 1 turns a,b,c into c,a,b, and swapping 2 and 3 gives c,b,a.
		enfants.move(3, 1);
		enfants.swap(2, 3);
		assertEquals("3,2,1,", pourTout(enfants, new WDXMLNoeud(), null));
		// Adding the first child appends another c, giving c,b,a,c. Removing position 1 leaves
		// b,a,c, and reversing gives c,a,b. Three values remain, so the add did not just move the
		// node.
		enfants.add(enfants.get(1), 0);
		enfants.remove(new WDEntier4(1));
		enfants.reverse();
		assertEquals("3,1,2,", pourTout(enfants, new WDXMLNoeud(), null));

		// Unlike the attribute lookup, a missing position or an unknown child name raises a WL
		// error.
		erreurWL(() -> racine.get(4));
		erreurWL(() -> enfants.remove(new WDEntier4(4)));
		erreurWL(() -> enfants.add(new WDChaine("<d/>"), 0));
		erreurWL(() -> racine.get("z"));
		enfants.removeAll();
		assertEquals(0, racine.getCount());
	}

	@Test
	public void allocatorsCreateTheXMLTypes()
	{
		// Only the type codes are checked here. The node allocator must give exactly WDXMLNoeud,
		// not a subclass.
		assertEquals(2005, new WDXMLAttributAllocator().create().getTypeVar());
		assertEquals(2006, new WDXMLNamespaceAllocator().create().getTypeVar());
		assertEquals(WDXMLNoeud.class, new WDXMLNoeudAllocator().create().getClass());
		WDXMLDocument document = new WDXMLDocumentAllocator().create();
		assertEquals(0, document.getCount());
		// get(1) on the parsed document is root r, and get("a") is its child. The unclosed "<r>"
		// cannot be parsed, so setting it raises a WL error.
		document.setValeur("<r><a>texte</a></r>");
		assertEquals("texte", document.get(1).get("a").getString());
		erreurWL(() -> document.setValeur("<r>"));
	}
}
