package fr.pcsoft.wdjava.ws.client.model;

import fr.pcsoft.wdjava.xml.XmlQName;

public abstract class Item implements Resettable {
    
    protected XmlQName qName = null;

    protected SchemaContext schema = null;

    /**
     * @category GETTER
     */
    public final SchemaContext getSchema() {
        return schema;
    }

    /**
     * True when the qualified names are equal, or when the single child matches.
     */
    public boolean matches(Object val) {
	boolean ret = false;
	if (val!=null) {
	    if (val instanceof Item) {
		if (!qName.equals(((Item)val).getQName())) {
		    if (childCount()==1) {
			return getChild(0).matches(val);
		    }
		} else {
		    ret = true;
		}
	    }
	}
	return ret;
    }

    /**
     * @category Constructeur
     */
    Item(String name, SchemaContext schema) {
	if (null==name) {
	    name = "";
	}
	qName = new XmlQName(schema.getTargetNamespace(), name);
	this.schema = schema;
    }
    
    /**
     * @category GETTER
     */
    public final String getName() {
	return qName.getLocalName();
    }
    
    /**
     * @category Opérations de désallocation
     */
    @Override
    public void reset() {
	qName = null;
	schema = null;
    }

    /**
     * @category GETTER
     */
    public abstract SchemaElement getChild(int i);

    /**
     * @category GETTER
     */
    public final XmlQName getQName() {
        return qName;
    }
    
    public abstract int childCount();

    /**
     * @category GETTER
     */
    public abstract SchemaNode getNode();
    
}
