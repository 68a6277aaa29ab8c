/*
 * Describes one schema element: its type node, its occurrence bounds, its nillable flag and its
 * name substitutions. The type is either set directly, which also records the type's qualified
 * name, or resolved from that name through the root context on the first getNode. Children come
 * from the type node, and only when that node is a Reference.
 */
package fr.pcsoft.wdjava.ws.client.model;

import fr.pcsoft.wdjava.core.debug.DebugAssert;
import fr.pcsoft.wdjava.xml.XmlQName;

import java.util.Map;

public class SchemaElement extends Item {
    
    /**
     * Messages for the two debug assertions, built once when the class loads.
     */
    private static final String ASSERT_MESSAGES[] = {
	                         decrypt(toKeyChars("")),
	                         decrypt(toKeyChars("")) };;

    public static final int NONE = -1;
    
    private XmlQName resolvedName = null;
    
    private SchemaNode node = null;
    
    private boolean nillable = false;
    
    private Map<XmlQName, XmlQName> substitutions = null;
    
    /**
     * WDWSClient stores -1 here for unbounded; the default of 1 means a single occurrence.
     */
    private int maxOccurs = 1;
    
    private int minOccurs = 1;

    /**
     * @category GETTER
     */
    public final XmlQName getResolvedName() {
        return resolvedName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reset() {
	super.reset();
	resolvedName = null;
	// reset clears the name and the substitutions but keeps the cached node and the occurrence
	// bounds.
	if (substitutions!=null) {
	    substitutions.clear();
	    substitutions = null;
	}
    }

    /**
     * @param resolvedName the resolvedName to set
     * @category SETTER
     */
    public final void setResolvedName(XmlQName resolvedName) {
        this.resolvedName = resolvedName;
    }

    /**
     * @category GETTER
     */
    public final int getMaxOccurs() {
	return maxOccurs;
    }
    
    /**
     * @category GETTER
     */
    @Override
    public SchemaElement getChild(int i) {
	SchemaElement ret = null;
	SchemaNode typeNode = getNode();
	// Children exist only through a Reference type; any other node gives null, in line with
	// childCount's 0.
	if (typeNode instanceof Reference) {
	    ret = ((Reference)typeNode).getChild(i);
	}
	return ret;
    }

    /**
     * @param node the node to set
     */
    public final void setNode(SchemaNode node) {
        this.node = node;
        // The name is taken from the node, so after a reset the name is gone while getNode still
        // returns this node.
        this.resolvedName = node.getQName();
    }

    /**
     * @param name
     * @param schema
     * @category Constructeur
     */
    SchemaElement(String name, SchemaContext schema) {
	super(name, schema);
    }
    
    public final XmlQName substitute(XmlQName key) {
	XmlQName subst = null;
	if (substitutions!=null) {
	    subst = substitutions.get(key);
	}
	return subst;
    }

    /**
     * @param substitutions the substitutions to set
     * @category SETTER
     */
    public final void setSubstitutions(Map<XmlQName, XmlQName> substitutions) {
	// Substitutions may be set only once until reset frees them; the debug assertion checks that
	// none are set yet.
	DebugAssert.assertNull(this.substitutions, ASSERT_MESSAGES[0]);
        this.substitutions = substitutions;
    }

    /**
     * @param minOccurs the minOccurs to set
     * @category SETTER
     */
    public final void setMinOccurs(int minOccurs) {
        this.minOccurs = minOccurs;
    }

    /**
     * @param maxOccurs the maxOccurs to set
     * @category SETTER
     */
    public final void setMaxOccurs(int maxOccurs) {
        this.maxOccurs = maxOccurs;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int childCount() {
	SchemaNode typeNode = getNode();
	int ret = 0;
	if (typeNode instanceof Reference) {
	    ret = ((Reference)typeNode).childCount();
	}
	return ret;
    }


    public final XmlQName resolveName(String name) {
        return substitute(new XmlQName(name));
    }
    
    /**
     * @category GETTER
     */
    @Override
    public final SchemaNode getNode() {
	// Resolution runs once and the node it finds is cached; the assertion flags an element that
	// has neither a node nor a name.
	if ( node == null && resolvedName!=null ) {
	    node = getSchema().getRoot().getContext().findNode(resolvedName);
	}
	DebugAssert.assertNotNull(node, ASSERT_MESSAGES[1]);
	return node;
    }

    /**
     * @category GETTER
     */
    public final int getMinOccurs() {
        return minOccurs;
    }

    public final void setNillable(boolean val) {
	nillable = val;
    }

    /**
     * @return the nillable
     * @category GETTER
     */
    public final boolean isNillable() {
	return nillable;
    }
    
    
    private static String decrypt(final char[] text) {
	 final int length = text.length;
	 // Each char is changed in place according to its position modulo five, so the array passed in
	 // is overwritten; the result is interned.
	 for ( int i=0; length>i; i++ ) {
	  switch ( i%5 ) {
	   case 0: text[i] ^= (char)0x34;
	    break;
	   
	   case 1: text[i] ^= (char)0x7D;
	    break;
	   
	   case 2: text[i] ^= (char)0x56;
	    break;
	   
	   case 3: text[i] ^= (char)0x7B;
	    break;
	   
	   case 4: text[i] ^= (char)0x73;
	  } //switch
	 } //for i, length
	 return (new String(text)).intern();
    } //fn decrypt


    private static char[] toKeyChars(String pass) {
	char[] hashKey = pass.toCharArray();
	
	// Returns the string's chars as a new array; for a one-char string, that char is also
	// transformed.
	if ( hashKey.length == 1 ) { hashKey[0] ^= (char)0x73; }
	
	return hashKey;
    } //fn toKeyChars

}
