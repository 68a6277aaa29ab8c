/*
 * The shared view of schema types and elements: a qualified name, a kind, and getType, which gives
 * a value tree.
 */
package fr.pcsoft.wdjava.ws.client.model;

import fr.pcsoft.wdjava.ws.soap.ElementTree;
import fr.pcsoft.wdjava.xml.XmlQName;

public interface SchemaNode {

    boolean matches(SchemaNode node);

    boolean isText();

    XmlQName getQName();

    boolean isContainer();

    ElementTree getType();

    String getName();

}
