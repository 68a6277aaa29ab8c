package fr.pcsoft.wdjava.ws.client.model;

public abstract class Reference extends Item implements Node2 {
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean matches(Node2 val) {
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
    public Node2 getNode() {
	return this;
    }


}
