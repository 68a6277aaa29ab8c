/*
 * Registry for one schema: it creates elements and simple or complex types, keeps top-level
 * elements and non-nested types in two maps keyed by qualified name, and stores the target
 * namespace, element form and SchemaList root. findElement looks in elements first and then in
 * references, so an element hides a type with the same name. Items read the target namespace when
 * constructed, so setTargetNamespace must come before creating them. reset resets every registered
 * item and drops the maps.
 */
package fr.pcsoft.wdjava.ws.client.model;

import fr.pcsoft.wdjava.ws.wsdl.SchemaList;
import fr.pcsoft.wdjava.xml.XmlQName;

import java.util.HashMap;
import java.util.Map;

public class SchemaContext  {
    
    /**
     * Value compared with the element form attribute to decide whether elements are qualified.
     */
    private static final String QUALIFIED_FORM = decrypt(toKeyChars(""));;
    
    private String namespace = "";
    
    private SchemaList root = null;
    
    private String targetNamespace = "";
    
    /**
     * Created lazily; holds only non-nested types, and a later type with the same qualified name
     * replaces the earlier one.
     */
    private Map<XmlQName, Reference> references = null;
    
    /**
     * Created lazily; holds only top-level elements, with the same last-one-wins rule on equal
     * names.
     */
    private Map<XmlQName, SchemaElement> elements = null;
    
    private boolean qualified = false;

    /**
     * @param name
     * @param topLevel
     * @return
     * @category Constructeurs
     */
    public final SchemaElement createElement(String name, boolean topLevel) {
	// Non-top-level elements are returned but not registered, so findElement cannot find them.
	SchemaElement element = new SchemaElement(name, this);
	if (topLevel) {
	    registerElement(element);
	}
        return element;
    }

    /**
     * @category GETTER
     */
    public String getTargetNamespace() {
	return targetNamespace;
    }

    /**
     * @category Opérations de désallocation
     */
    public void reset() {
	// After reset both namespaces are null rather than the empty default, so getTargetNamespace
	// may then return null.
	root = null;
	namespace = null;
	targetNamespace = null;
	if (references!=null) {
	    for (Reference item : references.values()) {
		item.reset();
	    }
	    references.clear();
	    references = null;
	}
	if (elements!=null) {
	    for (SchemaElement item : elements.values()) {
		item.reset();
	    }
	    elements.clear();
	    elements = null;
	}
    }

    public final Item findElement(XmlQName key) {
	Item ret = null;
	if ( elements !=null) {
	    ret = elements.get(key);
	}
	if (ret==null) {
	    if (references!=null) {
		ret = references.get(key);
	    }
	}
	return ret;
    }

    /**
     * @category Constructeurs
     */
    public SchemaContext(String namespace) {
	this.namespace = namespace;
    }

    /**
     * @param targetNamespace the target namespace to set
     * @category SETTER
     */
    public final void setTargetNamespace(String targetNamespace) {
	// Null is stored as empty so qualified names built afterwards get a non-null namespace.
	this.targetNamespace = targetNamespace!=null?targetNamespace:"";
    }

    private final void registerElement(SchemaElement element) {
	if (elements==null) {
	    elements = new HashMap<>();
	}
	// Keyed by the element's qualified name, which carries the target namespace current when it
	// was created.
	elements.put(element.getQName(), element);
    }

    public final Reference findReference(XmlQName key) {
	Reference ret = null;
	if ( references!=null ) {
	    ret = references.get(key);
	}
	return ret;
    }

    /**
     * @return the namespace
     */
    public final String getNamespace() {
        return namespace;
    }

    private final void registerReference(Reference ret) {
	if (references==null) {
	    references = new HashMap<>();
	}
	references.put(ret.getQName(), ret);
    }

    /**
     * @return the schemas' root
     */
    public final SchemaList getRoot() {
        return root;
    }

    /**
     * @param name
     * @param nested
     * @return
     * @category Constructeurs
     */
    public final ComplexType createComplexType(String name, boolean nested) {
	// Nested types stay invisible to lookups; only top-level ones are registered.
	ComplexType ret = new ComplexType(name, this);
	if (!nested) {
	    registerReference(ret);
	}
	return ret;
    }

    /**
     * @param name
     * @param nested
     * @return
     * @category Constructeurs
     */
    public final SimpleType createSimpleType(String name, boolean nested) {
	SimpleType ret = new SimpleType(name, this);
	if (!nested) {
	    registerReference(ret);
	}
	return ret;
    }

    public final void setElementForm(String value) {
	// Any other value, including null, leaves elements unqualified.
	qualified = QUALIFIED_FORM.equals(value);
    }

    /**
     * @param root the root to set
     */
    public final void setRoot(SchemaList root) {
        this.root = root;
    }

    /**
     * @return whether the elements are qualified
     * @category GETTER
     */
    public final boolean isQualified() {
        return qualified;
    }
    
    
    /**
     * Applies a five-value key, cycling by character position, to the array in place and returns
     * the interned string.
     */
    private static String decrypt(final char[] text) {
	 final int length = text.length;
	 for ( int i=0; length>i; i++ ) {
	  switch ( i%5 ) {
	   case 0: text[i] ^= (char)0x29;
	    break;
	   
	   case 1: text[i] ^= (char)0x6D;
	    break;
	   
	   case 2: text[i] ^= (char)0x71;
	    break;
	   
	   case 3: text[i] ^= (char)0x22;
	    break;
	   
	   case 4: text[i] ^= (char)0x66;
	  } //switch
	 } //for i, length
	 return (new String(text)).intern();
    } //fn decrypt


    private static char[] toKeyChars(String pass) {
	char[] hashKey = pass.toCharArray();
	
	// A one-character input is first combined with the fifth key value; longer inputs pass through
	// unchanged.
	if ( hashKey.length == 1 ) { hashKey[0] ^= (char)0x66; }
	
	return hashKey;
    } //fn toKeyChars
}
