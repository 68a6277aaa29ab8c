/*
 * Models a schema complex type: a parser fills its Sequence of Containers, then resolve() flattens
 * into one ordered child list the element children of those containers plus the children of any
 * ComplexType a container's qualified name points to. Inside resolve, resolveReference runs first
 * and looks for a soap binding container that leads to a referenced node; when one is found the
 * type counts as resolved. getType then either builds an ElementTable from the children
 * (unresolved) or returns a DelegatingField that defers to the referenced node (resolved). reset
 * drops the sequence and children.
 */
package fr.pcsoft.wdjava.ws.client.model;

import fr.pcsoft.wdjava.ws.soap.ElementTable;
import fr.pcsoft.wdjava.ws.soap.ElementTree;
import fr.pcsoft.wdjava.ws.soap.LazyElementTree;
import fr.pcsoft.wdjava.ws.wsdl.Resolvable;
import fr.pcsoft.wdjava.ws.wsdl.WsdlParser;
import fr.pcsoft.wdjava.xml.XmlQName;

import java.util.Iterator;
import java.util.LinkedList;

public class ComplexType extends Reference implements ChildListener, Resolvable {
    
    /**
     * Lookup names used by resolveReference: index 2 is the attribute key searched for the binding
     * name, index 1 the suffix stripped from the type name, index 0 the name resolved on a
     * container's first child.
     */
    private static final String LOOKUP_NAMES[] = {
	    decrypt(toKeyChars("")),
	    decrypt(toKeyChars("")),
	    decrypt(toKeyChars("")) };

    
    private Sequence sequence = null;
    
    private LinkedList<SchemaElement> children = null;

    private boolean resolved = false;
    
    /**
     * Node found by resolveReference; package-visible because DelegatingField reads it to build
     * the delegated type.
     */
    SchemaNode referenceNode = null;
    
    /**
     * Number of trailing suffixes stripped from the referenced type name in resolveReference.
     */
    private int depth = 0;
    
    /**
     * Set to the table under construction while getType builds it, so a re-entrant getType on this
     * type, reached through a self-referencing child, gets a reference to that table instead of
     * building again.
     */
    private ElementTable builder = null;

    /**
     * Returns the first child whose local name equals key, or null when none matches or there are
     * no children.
     */
    public final SchemaElement getChildByName(String key) {
	SchemaElement ret = null;
	int idx = indexOf(key);
	if (idx>=0) {
	    ret = children.get(idx);
	}
	return ret;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void reset() {
	super.reset();
	// The sequence is reset before being dropped, while the child list below is only cleared and
	// its elements are not reset one by one.
	if (sequence!=null) {
	    sequence.reset();
	    sequence = null;
	}
	if (children!=null) {
	    children.clear();
	    children = null;
	}
    }

    /**
     * Collects the children of the sequence containers and of their referenced types.
     */
    @Override
    public void resolve() {
	// Runs first because it sets referenceNode and resolved, which the soap binding fallback below
	// relies on.
	resolveReference();
	if (sequence==null) {
	    return;
	}
	Iterator<Container> it = sequence.iterateContainers();
	if (it!=null) {
	    while (it.hasNext()) {
		Container container = it.next();
		Iterator<SchemaElement> it2 = container.iterateChildren();
		if (it2!=null) {
		    while (it2.hasNext()) {
			addChild(it2.next());
		    }
		}
		// A named container refers to another type, whose children are appended after the
		// container's own.
		XmlQName qn = container.getQName();
		if (qn!=null) {
		    SchemaNode reference = getSchema().getRoot().getContext().findNode(qn);
		    // When no node carries the soap binding name itself, fall back to the node found by
		    // resolveReference.
		    if (reference==null && resolved && WsdlParser.soapBindingQName.equals(qn)) {
			reference = referenceNode;
		    }
		    if (reference instanceof ComplexType) {
			// Copies the referenced type's current child list; if that type has not been resolved
			// yet its list is null and nothing is added, so referenced types must be resolved
			// first.
			LinkedList<SchemaElement> referenceChildren = ((ComplexType)reference).children;
			if (referenceChildren!=null) {
			    it2 = referenceChildren.iterator();
			    if (it2!=null) {
				while (it2.hasNext()) {
				    addChild(it2.next());
				}
			    }
			}
		    }
		}
	    }
	}
    }

    /**
     * @param name
     * @param schema
     * @category Constructeurs
     */
    ComplexType(String name, SchemaContext schema) {
	super(name, schema);
    }

    /**
     * @category GETTER
     */
    public final Sequence getSequence() {
        return sequence;
    }
    
    /**
     * Scans containers until one yields a node: a soap binding container with attributes uses the
     * attribute whose LOOKUP_NAMES[2] value equals the wsdl soap binding name, strips
     * LOOKUP_NAMES[1] suffixes from its type name and looks that up; without attributes, the first
     * child's name resolved by LOOKUP_NAMES[0] is looked up. Other containers are skipped.
     */
    private final void resolveReference() {
	if (sequence!=null) {
	    Iterator<Container> it = sequence.iterateContainers();
	    if (it!=null) {
		// Ends when the containers run out or as soon as a reference node is set.
		do {
		    if (!it.hasNext()) {
			break;
		    }
		    Container container = it.next();
		    XmlQName qName = container.getQName();
		    if (WsdlParser.soapBindingQName.equals(qName)) {
		        Iterator<Attribute> ait = container.iterateAttributes();
		        if ( ait != null ) {
		            Attribute attr = null;
		            boolean found = false;
		            while ( ait.hasNext() ) {
		                attr = ait.next();
		                XmlQName nameQ = attr.getQNameValue(LOOKUP_NAMES[2]);
		                if (WsdlParser.wsdlSoapBindingQName.equals(nameQ)) {
		                    found = true;
		                    break;
		                }
		            }
		            // attr is the matching attribute only when found; otherwise it is just the
		            // last one and is ignored.
		            if (found) {
		                XmlQName typeQ = attr.getQNameValue(WsdlParser.xsdSchemaQName);
		                if (typeQ!=null) {
		                    String namespace = typeQ.getNamespace();
		                    String name      = typeQ.getLocalName();
		                    // strip each trailing suffix, counting the depth
		                    int idx = name.lastIndexOf(LOOKUP_NAMES[1]);
		                    while (idx!=-1) {
		                	name = name.substring(0, idx);
		                	depth++;
		                	idx = name.lastIndexOf(LOOKUP_NAMES[1]);
		                    }
		                    referenceNode = getSchema().getRoot().getContext().findNode(new XmlQName(namespace, name));
		                }
		            }
		        } else {
		            Iterator<SchemaElement> it2 = container.iterateChildren();
		            if (it2!=null && it2.hasNext()) {
		        	XmlQName qn = it2.next().resolveName(LOOKUP_NAMES[0]);
		        	if (qn!=null) {
		        	    referenceNode = getSchema().getRoot().getContext().findNode(new XmlQName(qn.getNamespace(), qn.getLocalName()));
		        	}
		            }
		        }
		    }
		} while (referenceNode==null);
	    }
	    // Only reached with a sequence; with none, resolved keeps its previous value.
	    resolved = referenceNode!=null;
	}
    }

    /**
     * Linear scan by local name returning the first match's position, or -1 when there are no
     * children or no match.
     */
    public final int indexOf(String key) {
	if (children!=null && children.size()>0) {
	    int ret = 0;
	    for (SchemaElement child : children) {
		if (child.getName().equals(key)) {
		    return ret;
		}
		ret++;
	    }
	}
	return -1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized ElementTree getType() {
	// A re-entrant call during construction gets a reference to the table being built; an
	// unresolved type builds a fresh ElementTable from its children; a resolved type returns a
	// DelegatingField that fetches the referenced node's type lazily.
	ElementTree ret = null;
	if (builder!=null) {
	    ret = builder.createReference();
	} else {
	    SchemaContext schema = getSchema();
	    if ( !resolved ) {
		// Sized by childCount and published in builder before any child is visited, so recursive
		// lookups find it.
		ElementTable type = new ElementTable(childCount());
		type.setOwner(this);
		builder = type;
		try {
		    if ( schema.isQualified() ) {
			type.setNamespace(schema.getTargetNamespace());
		    }
		    if ( children != null && children.size() > 0 ) {
			SchemaNode childNode;
			ElementTree nt;
			for (SchemaElement child : children) {
			    childNode = child.getNode();
			    if (childNode != null) {
				// Children whose node is still a container, such as an empty unresolved type,
				// contribute nothing.
				if (!childNode.isContainer()) {
				    nt = childNode.getType();
				    // The child's element name overrides the name of the tree its node returned,
				    // and nested tables are marked as such.
				    nt.setName(child.getName());
				    if (nt instanceof ElementTable) {
					((ElementTable)nt).setNested(true);
				    }
				    type.addElement(nt);
				}
			    }
			}
		    }
		} finally {
		    // Cleared in finally so a failure while building does not leave later calls handed
		    // references to a half-built table.
		    builder = null;
		}
		ret = type;
	    } else {
		LazyElementTree et = new DelegatingField(this);
		if ( schema.isQualified() )
		    et.setNamespace(schema.getTargetNamespace());
		ret = et;
	    }
	}
        return ret;
    }

    /**
     * @return the referenceNode
     * @category GETTER
     */
    public final SchemaNode getReference() {
	return referenceNode;
    }

    /**
     * @return the resolved
     * @category GETTER
     */
    public final boolean isResolved() {
        return resolved;
    }

    /**
     * @return
     * @category Constructeurs
     */
    public final Sequence createSequence() {
	// Replaces any existing sequence without resetting it.
	sequence = new Sequence();
	return sequence;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SchemaElement getChild(int i) {
	SchemaElement ret = null;
	// Absent or out-of-range indexes give null instead of an exception.
	if (children!=null && i>=0 && i < children.size()) {
	    ret = children.get(i);
	}
	return ret;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isContainer() {
	// True only while the type has no children and no resolved reference, which is when getType of
	// a parent skips it.
	return childCount()==0 && !isResolved();
    }

    /* (non-Javadoc)
     * @see fr.pcsoft.wdjava.ws.client.model.ChildListener#addChild(fr.pcsoft.wdjava.ws.client.model.SchemaElement)
     */
    @Override
    public void addChild(SchemaElement child) {
	if (children==null) {
	    children = new LinkedList<>();
	}
	children.add(child);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int childCount() {
	return children!=null?children.size():0;
    }
    
    
    /**
     * Applies a five-value key, cycling by character position, to the array in place and returns
     * the interned string.
     */
    private static String decrypt(final char[] text) {
	 final int length = text.length;
	 for ( int i=0; length>i; i++ ) {
	  switch ( i%5 ) {
	   case 0: text[i] ^= (char)0x67;
	    break;
	   
	   case 1: text[i] ^= (char)0x22;
	    break;
	   
	   case 2: text[i] ^= (char)0x5A;
	    break;
	   
	   case 3: text[i] ^= (char)0x36;
	    break;
	   
	   case 4: text[i] ^= (char)0x4B;
	  } //switch
	 } //for i, length
	 return (new String(text)).intern();
    } //fn decrypt


    private static char[] toKeyChars(String pass) {
	char[] hashKey = pass.toCharArray();
	
	// A one-character input is first combined with the fifth key value; longer inputs pass through
	// unchanged.
	if ( hashKey.length == 1 ) { hashKey[0] ^= (char)0x4B; }
	
	return hashKey;
    } //fn toKeyChars
}
