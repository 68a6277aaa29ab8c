/*
 * Describes a SOAP binding: its port type, the binding operations it owns, a header-required flag,
 * its SOAP version and its default call style. Operations come in through createOperation, which
 * links each one to this binding so that it can fall back on the binding's style. Version and
 * style default to VERSION_11 and RPC until the parser sets them. release releases every operation
 * and drops the port type.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.core.debug.DebugAssert;
import fr.pcsoft.wdjava.ws.soap.WsSoapVersion;
import fr.pcsoft.wdjava.xml.XmlQName;

import java.util.Iterator;
import java.util.LinkedList;

public class SoapBinding extends NodeBase {
    /**
     * Three texts built once at class load through toKeyChars and decrypt; setStyle compares the
     * style text with DOCUMENT_STYLE and RPC_STYLE and uses ASSERT_MESSAGE for the assertion.
     */
    private static final String ASSERT_MESSAGE = decrypt(toKeyChars(""));;

    public static final String DOCUMENT_STYLE = decrypt(toKeyChars(""));;
    
    public static final String RPC_STYLE = decrypt(toKeyChars(""));;

    private PortType            portType   = null;
    
    private LinkedList<BindingOperation> operations = null;
    
    private boolean headerRequired = false;
    
    private WsSoapVersion version = WsSoapVersion.VERSION_11;
    
    private WsOperationStyle style = WsOperationStyle.RPC;

    /**
     * @category Opérations de désallocation
     */
    @Override
    public void release() {
	super.release();
	portType = null;
	if (operations!=null) {
	    for (BindingOperation operation : operations) {
		operation.release();
	    }
	    operations.clear();
	    operations = null;
	}
    }
    
    public SoapBinding(XmlQName qname) {
	super(qname);
    }

    /**
     * Case is ignored: a text other than DOCUMENT_STYLE gives RPC, with a debug assertion that it
     * equals RPC_STYLE; a null text keeps the current style.
     */
    final void setStyle(String val) {
	if (val!=null) {
	    if (val.equalsIgnoreCase(DOCUMENT_STYLE)) {
		style = WsOperationStyle.DOCUMENT;
	    } else {
		DebugAssert.assertTrue(val.equalsIgnoreCase(RPC_STYLE), ASSERT_MESSAGE);
		style = WsOperationStyle.RPC;
	    }
	}
    }

    final void setHeaderRequired(boolean val) {
	this.headerRequired = val;
    }

    private final void addOperation(BindingOperation operation) {
	if (operations==null) {
	    operations = new LinkedList<>();
	}
	operations.add(operation);
    }

    /**
     * The operation is linked to this binding before it is added, so its getStyle can fall back on
     * this binding's style.
     */
    final BindingOperation createOperation(String name) {
	BindingOperation ret = new BindingOperation(name);
	ret.setBinding(this);
	addOperation(ret);
	return ret;
    }

    /**
     * @return the headerRequired
     * @category GETTER
     */
    public final boolean isHeaderRequired() {
	return headerRequired;
    }

    /**
     * @param portType the port type to set
     */
    final void setPortType(PortType portType) {
	this.portType = portType;
    }

    /**
     * @category ACCESSEURS
     */
    public final Iterator<BindingOperation> iterateOperations() {
	// Null, not an empty iterator, when no operation was created.
	Iterator<BindingOperation> ret = null;
	if (operations!=null) {
	    ret = operations.iterator();
	}
	return ret;
    }

    final void setVersion(WsSoapVersion version) {
	this.version = version;
    }

    /**
     * @return the port type
     * @category GETTER
     */
    public final PortType getPortType() {
	return portType;
    }

    /**
     * @category GETTER
     */
    public WsOperationStyle getStyle() {
	return style;
    }

    /**
     * @return the version
     * @category GETTER
     */
    public final WsSoapVersion getVersion() {
	return version;
    }
    
    
    /**
     * Works in place: each character is XORed with a key picked by its index modulo 5, in order
     * 0x7F, 0x1D, 0x76, 0x61, 0xE, and the result is interned.
     */
    private static String decrypt(final char[] text) {
	 final int length = text.length;
	 for ( int i=0; length>i; i++ ) {
	  switch ( i%5 ) {
	   case 0: text[i] ^= (char)0x7F;
	    break;
	   
	   case 1: text[i] ^= (char)0x1D;
	    break;
	   
	   case 2: text[i] ^= (char)0x76;
	    break;
	   
	   case 3: text[i] ^= (char)0x61;
	    break;
	   
	   case 4: text[i] ^= (char)0xE;
	  } //switch
	 } //for i, length
	 return (new String(text)).intern();
    } //fn decrypt


    private static char[] toKeyChars(String pass) {
	char[] hashKey = pass.toCharArray();
	
	// A one-character text is XORed with 0xE here and then with 0x7F in decrypt.
	if ( hashKey.length == 1 ) { hashKey[0] ^= (char)0xE; }
	
	return hashKey;
    } //fn toKeyChars
}
