/*
 * Checks that findOperation tells apart operations sharing one name by their input and output
 * messages, with null leaving that side unmatched. It also checks that a SchemaList finds nothing,
 * by string or qualified name, both with no schemas and after addSchema then release.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import fr.pcsoft.wdjava.xml.XmlQName;

import org.junit.Test;

/** Finding a portType's operations and a schema root's elements. */
public class WsdlLookupTest
{
	/**
	 * Every call adds another operation named "op" to the same portType, so two calls make
	 * overloads that differ only in their element input and type output.
	 */
	private static Operation operation(PortType portType, String entree, String sortie)
	{
		Operation operation = portType.createOperation("op");
		operation.setInput(new ElementRef(entree));
		operation.setOutput(new TypeRef(sortie));
		return operation;
	}

	@Test
	public void overloadedOperationsAreEachFoundByTheirMessages()
	{
		PortType portType = new PortType(new XmlQName("urn:t", "b"));
		Operation premiere = operation(portType, "e1", "s1");
		Operation seconde = operation(portType, "e2", "s2");
		assertSame(premiere, portType.findOperation("op", new ElementRef("e1"), null));
		assertSame(premiere, portType.findOperation("op", null, new TypeRef("s1")));
		assertSame(seconde, portType.findOperation("op", new ElementRef("e2"), new TypeRef("s2")));
	}

	@Test
	public void aRootWithoutSchemasFindsNothing()
	{
		SchemaList racine = new SchemaList();
		assertNull(racine.findItem("x"));
		assertNull(racine.findEntry(new XmlQName("urn:t", "x")));
		racine.addSchema("urn:t");
		racine.release();
		assertNull(racine.findItem(new XmlQName("urn:t", "x")));
		assertNull(racine.findEntry("x"));
	}
}
