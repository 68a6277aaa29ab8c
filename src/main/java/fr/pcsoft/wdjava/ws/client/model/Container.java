/*
 * Holds one part of a sequence: an optional qualified name, the element children a parser adds
 * through addChild, and attributes made through createAttribute. ComplexType reads them through
 * the two iterators, which return null rather than an empty iterator while nothing was added, so
 * callers must check for null.
 */
package fr.pcsoft.wdjava.ws.client.model;

import fr.pcsoft.wdjava.xml.XmlQName;

import java.util.Iterator;
import java.util.LinkedList;

public abstract class Container implements Resettable, ChildListener {

    private XmlQName qName    = null;
    
    private LinkedList<SchemaElement> children = null;
    
    private LinkedList<Attribute> attributes = null;
    
    /**
     * @category ACCESSEURS
     */
    public final Iterator<SchemaElement> iterateChildren() {
	Iterator<SchemaElement> ret = null;
	if (children!=null) {
	    ret = children.iterator();
	}
	return ret;
    }
    
    public final void setQName(XmlQName qName) {
	this.qName = qName;
    }
    
    /**
     * @category Opérations de désallocation
     */
    @Override
    public void reset() {
	// Children and attributes are reset one by one before their lists are dropped, so each goes
	// with its container.
	this.qName = null;
	if (children!=null) {
	    for (SchemaElement child : children) {
		child.reset();
	    }
	    children.clear();
	    this.children = null;
	}
	if (attributes!=null) {
	    for (Attribute child : attributes) {
		child.reset();
	    }
	    attributes.clear();
	    this.attributes = null;
	}
    }
    
    /**
     * @category GETTER
     */
    public final XmlQName getQName() {
	return qName;
    }

    /**
     * @category ACCESSEURS
     */
    public final Iterator<Attribute> iterateAttributes() {
	Iterator<Attribute> ret = null;
	if (attributes!=null) {
	    ret = attributes.iterator();
	}
	return ret;
    }

    /**
     * @category Constructeurs
     */
    public final Attribute createAttribute() {
	// The attribute is attached before it is returned; callers fill it in afterwards.
	Attribute ret = new Attribute();
	add(ret);
	return ret;
    }

    public void add(Attribute attribute) {
	if (attributes==null) {
	    attributes = new LinkedList<>();
	}
	attributes.add(attribute);
    }

    /* (non-Javadoc)
     * @see fr.pcsoft.wdjava.ws.client.model.ChildListener#addChild(fr.pcsoft.wdjava.ws.client.model.SchemaElement)
     */
    @Override
    public void addChild(SchemaElement child) {
	// Created lazily on the first child; duplicates are kept in insertion order.
	if (children==null) {
	    children = new LinkedList<>();
	}
	children.add(child);
    }

}
