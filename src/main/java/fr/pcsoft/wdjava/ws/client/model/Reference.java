/*
 * Base for named schema types that serve as their own node: getNode returns this, matching
 * compares qualified names, and isText is false unless a subclass overrides it.
 */
package fr.pcsoft.wdjava.ws.client.model;

public abstract class Reference extends Item implements SchemaNode {
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean matches(SchemaNode val) {
	// Compares only qualified names, so two distinct objects with equal names match.
	return qName.equals(val.getQName());
    }

    /**
     * @param name
     * @param schema
     * @category Constructeur
     */
    Reference(String name, SchemaContext schema) {
	super(name, schema);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isText() {
	return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SchemaNode getNode() {
	return this;
    }


}
