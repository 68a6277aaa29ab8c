/*
 * Singleton node standing for the schema tree's root: it matches only itself, is always a
 * container, is never text and has no element tree. Its name is a constant built when the class
 * loads and is also the local part, paired with an empty namespace, of its qualified name.
 */
package fr.pcsoft.wdjava.ws.client.model;

import fr.pcsoft.wdjava.ws.soap.ElementTree;
import fr.pcsoft.wdjava.xml.XmlQName;

public class RootNode implements SchemaNode {
    
    private static final String NAME = decrypt(toKeyChars(""));
    
    /**
     * The only instance, since the constructor is private; this is what lets matches use identity.
     */
    public static final RootNode INSTANCE = new RootNode();

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean matches(SchemaNode node) {
	// Identity test: another node with an equal qualified name still does not match.
	return node==INSTANCE;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public XmlQName getQName() {
	// A new XmlQName is built on every call.
	return new XmlQName("", getName());
    }

    /**
     * @category Constructeur
     */
    private RootNode() {
	
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
	return NAME;
    }

    /**
     * Nothing to resolve for the root.
     */
    public void resolve() {
	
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
    public boolean isContainer() {
	return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ElementTree getType() {
        // The root has no element tree, so callers receive null.
        return null;
    }
    
    
    /**
     * Applies a five-value key, cycling by character position, to the array in place and returns
     * the interned string.
     */
    private static String decrypt(final char[] text) {
	 final int length = text.length;
	 for ( int i=0; length>i; i++ ) {
	  switch ( i%5 ) {
	   case 0: text[i] ^= (char)0x36;
	    break;
	   
	   case 1: text[i] ^= (char)0x44;
	    break;
	   
	   case 2: text[i] ^= (char)0x5C;
	    break;
	   
	   case 3: text[i] ^= (char)0x17;
	    break;
	   
	   case 4: text[i] ^= (char)0x3E;
	  } //switch
	 } //for i, length
	 return (new String(text)).intern();
    } //fn decrypt


    private static char[] toKeyChars(String pass) {
	char[] hashKey = pass.toCharArray();
	
	// A one-character input is first combined with the fifth key value; longer inputs pass through
	// unchanged.
	if ( hashKey.length == 1 ) { hashKey[0] ^= (char)0x3E; }
	
	return hashKey;
    } //fn toKeyChars

    
}
