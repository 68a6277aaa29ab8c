package fr.pcsoft.wdjava.ws.client.model;

public abstract class Reference extends Item implements SchemaNode {
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean matches(SchemaNode val) {
	return qName.equals(val.getQName());
    }

    /**
     * @param name
     * @param ret
     * @category Constructeur
     */
    Reference(String name, SchemaContext ret) {
	super(name, ret);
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
