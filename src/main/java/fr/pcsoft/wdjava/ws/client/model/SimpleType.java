/*
 * Leaf schema type: it has no children, is text rather than a container, and always maps to a
 * string element tree whatever its value type. The value's qualified name is stored only for
 * callers to read back; getType does not use it.
 */
package fr.pcsoft.wdjava.ws.client.model;

import fr.pcsoft.wdjava.ws.soap.ElementTree;
import fr.pcsoft.wdjava.ws.soap.ElementTreeFactory;
import fr.pcsoft.wdjava.xml.XmlQName;

public class SimpleType extends Reference {
    
    private XmlQName valueQName = null;
    
    /**
     * @param name
     * @param schema
     * @category Constructeur
     */
    SimpleType(String name, SchemaContext schema) {
	super(name, schema);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void reset() {
	// Clears the name and schema through Item, then the value name.
	super.reset();
	valueQName = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ElementTree getType() {
	// A new tree is created per call, so callers may rename it, as ComplexType.getType does with
	// setName.
	return ElementTreeFactory.create(SchemaType.STRING);
    }

    /**
     * @param valueQName the valueQName to set
     * @category SETTER
     */
    public final void setValueQName(XmlQName valueQName) {
	this.valueQName = valueQName;
    }

    /**
     * @category GETTER
     */
    public final XmlQName getValueQName() {
	return valueQName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SchemaElement getChild(int index) {
	return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isText() {
	return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isContainer() {
	return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int childCount() {
	return 0;
    }

}
