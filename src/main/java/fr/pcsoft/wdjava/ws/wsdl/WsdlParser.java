/*
 * Builds a SchemaDocument model of a web service description (definitions, schemas, part groups,
 * port types, bindings, services) from an XML file and the files it pulls in. parse loads the root
 * document and hands it to parseDefinitions, which sends each child, matched by qualified name, to
 * a dedicated parse method; parseSchema and parseImport load further documents and recurse. A name
 * that points at something not yet parsed gets a placeholder flagged by setRequired(true),
 * setHeaderRequired(true) or setOrdered(true), and parsing the real definition under that name
 * later resets the flag. Complex types are queued per instance and resolved only after the whole
 * tree is read, while a static location-to-schema map, cleared at the start of every parse, keeps
 * one schema location from being parsed twice.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.core.ConversionUtils;
import fr.pcsoft.wdjava.core.application.Platform;
import fr.pcsoft.wdjava.core.debug.DebugAssert;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.platform.AndroidVersion;
import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.utils.PlatformUtils;
import fr.pcsoft.wdjava.file.FileResolver;
import fr.pcsoft.wdjava.ws.WSError;
import fr.pcsoft.wdjava.ws.soap.WsSoapVersion;
import fr.pcsoft.wdjava.ws.client.model.ChildListener;
import fr.pcsoft.wdjava.ws.client.model.ComplexType;
import fr.pcsoft.wdjava.ws.client.model.Container;
import fr.pcsoft.wdjava.ws.client.model.Reference;
import fr.pcsoft.wdjava.ws.client.model.SchemaContext;
import fr.pcsoft.wdjava.ws.client.model.SchemaElement;
import fr.pcsoft.wdjava.ws.client.model.Sequence;
import fr.pcsoft.wdjava.ws.client.model.SimpleType;
import fr.pcsoft.wdjava.xml.XmlException;
import fr.pcsoft.wdjava.xml.XmlHelper;
import fr.pcsoft.wdjava.xml.XmlQName;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class WsdlParser {
  /**
   * Complex types waiting for their deferred resolve() call. parseComplexType creates the list on
   * first use and appends to it. parse drains it after the whole document tree is built, so a type
   * can refer to one defined later or in another file.
   */
  private LinkedList<Resolvable> m_typesToResolve = null;

  /**
   * Maps each attribute's own qualified name to the QName that XmlHelper.getAttributeQName builds
   * from that attribute, given the context's target namespace and the attribute's namespace URI.
   * An element with no attributes gives an empty map. The result is null only when getAttributes()
   * returns null. If two attributes share a qualified name, the later one overwrites the earlier.
   */
  protected final static Map<XmlQName, XmlQName> buildAttributeMap(final Element p_element, final SchemaContext p_context) {
    Map<XmlQName, XmlQName> result = null;
    final NamedNodeMap attributes = p_element.getAttributes();
    if (attributes != null) {
      final int length = attributes.getLength();
      // Sized to the attribute count so the map never has to grow while it is filled.
      result = new HashMap<XmlQName, XmlQName>(length);
      for (int i = 0; i < length; i++) {
        final Node item = attributes.item(i);
        result.put(XmlHelper.getQName(item), XmlHelper.getAttributeQName(p_element, item.getLocalName(), p_context.getTargetNamespace(), item.getNamespaceURI()));
      }

    }
    return result;
  }

  /**
   * Registers a new SchemaContext for this schema element, then walks its children. Children that
   * name another document are loaded and parsed into a fresh root of their own. Complex types,
   * simple types and top-level elements are parsed into this context. Any other child is skipped.
   */
  private final void parseSchema(final SchemaList p_root, final Element p_element, final String p_location) throws WSError {
    final SchemaContext entry = p_root.addSchema(p_location);
    entry.setTargetNamespace(XmlHelper.getAttributeValue(WsdlParser.serviceNameAttr, null, p_element));
    entry.setElementForm(XmlHelper.getAttributeValue(WsdlParser.useAttr, null, p_element));
    // The entry is stored before any child is visited. A child that points back at this same
    // location therefore finds it in the map, so the file is not loaded and parsed again in an
    // endless loop.
    WsdlParser.schemasByLocation.put(p_location, entry);
    // Every child QName is built in the schema element's own namespace, so a child in any other
    // namespace matches none of the branches and is ignored.
    final XmlQName sequenceQName = new XmlQName(p_element.getNamespaceURI(), WsdlParser.sequenceElementName);
    final XmlQName elementQName = new XmlQName(p_element.getNamespaceURI(), WsdlParser.nameAttr);
    final XmlQName outputQName = new XmlQName(p_element.getNamespaceURI(), WsdlParser.outputElementName);
    final XmlQName bodyQName = new XmlQName(p_element.getNamespaceURI(), WsdlParser.soapBodyElementName);
    final XmlQName partElementQName = new XmlQName(p_element.getNamespaceURI(), WsdlParser.partElementName);
    final XmlQName messageAttrQName = new XmlQName(p_element.getNamespaceURI(), WsdlParser.messageAttr);
    final Element firstChild = XmlHelper.firstChild(p_element, Element.class);
    String location = null;
    for (Element nextSibling = firstChild; nextSibling != null; nextSibling = XmlHelper.nextSibling(nextSibling, Element.class)) {
      final XmlQName childQName = XmlHelper.getQName(nextSibling);
      if (childQName.equals(sequenceQName) || childQName.equals(elementQName) || childQName.equals(outputQName)) {
        // The referenced location comes from the faultAttr attribute. A child without that
        // attribute gives nothing to load and is skipped.
        location = XmlHelper.getAttributeValue(WsdlParser.faultAttr, null, nextSibling);
        if (location == null) {
          continue;
        }
        // A location without any path separator is relative to the current document
        if (location.indexOf('/') == -1 && location.indexOf('\\') == -1) {
          // For example, "b.xsd" gets the FileResolver.resolvePath result for the document name
          // prepended, while "x/b.xsd" or "x\b.xsd" is used exactly as written.
          location = FileResolver.resolvePath(p_root.getContext().getName(), 3) + location;
        }
        // The cache key is the final, possibly prefixed location. A hit means the schema was
        // already parsed in this run, so nothing further happens for this child.
        final SchemaContext context = WsdlParser.schemasByLocation.get(location);
        if (context == null) {
          final Document document = loadDocument(location);
          // A loaded document whose root is not a schema node is dropped without any error.
          if (isSchemaNode(document.getDocumentElement())) {
            this.parseSchema(p_root.getContext().createEntry().createRoot(), document.getDocumentElement(), location);
          }
        }
      }
      else if (childQName.equals(bodyQName)) {
        this.parseComplexType(entry, nextSibling, false);
      }
      else if (childQName.equals(partElementQName)) {
        this.parseSimpleType(entry, nextSibling, false);
      }
      else {
        if (!childQName.equals(messageAttrQName)) {
          continue;
        }
        this.parseElement(entry, nextSibling, true);
      }
    }
  }

  /**
   * Creates a sequence on the complex type and fills it from the element's children. Children
   * matching the soapActionElementName QName feed sequence.getElements(), and headerElementName
   * children feed sequence.getAnyElements(), both through parseContent. The only caller,
   * parseComplexType, ignores the returned Sequence.
   */
  private final Sequence parseOperationIO(final ComplexType p_complexType, final Element p_element) throws WSError {
    final Sequence sequence = p_complexType.createSequence();
    final XmlQName qName = new XmlQName(p_element.getNamespaceURI(), WsdlParser.soapActionElementName);
    final XmlQName headerQName = new XmlQName(p_element.getNamespaceURI(), WsdlParser.headerElementName);
    for (Element nextSibling = XmlHelper.firstChild(p_element, Element.class); nextSibling != null; nextSibling = XmlHelper.nextSibling(nextSibling,
        Element.class)) {
      final XmlQName childQName = XmlHelper.getQName(nextSibling);
      if (childQName.equals(qName)) {
        this.parseContent(p_complexType.getSchema(), sequence.getElements(), nextSibling);
      }
      else {
        if (!childQName.equals(headerQName)) {
          continue;
        }
        this.parseContent(p_complexType.getSchema(), sequence.getAnyElements(), nextSibling);
      }
    }
    return sequence;
  }

  /**
   * Creates an endpoint under the service, named after the element's name attribute, and links it
   * to the binding given in its refAttr attribute, if there is one.
   */
  private final void parseEndpoint(final Service p_service, final Element p_container) throws WSError {
    final Endpoint endpoint = p_service.createItem(XmlHelper.getAttributeValue(WsdlParser.nameAttrLocal, null, p_container));
    final XmlQName attributeQName = XmlHelper.getAttributeQName(p_container, WsdlParser.refAttr, null, null);
    if (attributeQName != null) {
      SoapBinding binding = p_service.getContext().findBinding(attributeQName);
      // If the binding has not been parsed yet, a placeholder is created on the owning Definitions
      // and flagged with setHeaderRequired(true). parseBinding resets that flag when it later
      // finds the binding under its own name.
      if (binding == null) {
        binding = p_service.getOwner().createBinding(attributeQName);
        binding.setHeaderRequired(true);
      }
      endpoint.setBinding(binding);
    }
    for (Element nextSibling = XmlHelper.firstChild(p_container, Element.class); nextSibling != null; nextSibling = XmlHelper.nextSibling(nextSibling,
        Element.class)) {
      // Only the local name is compared, so a matching child in any namespace sets the endpoint
      // value. When several children match, the last one wins.
      if (nextSibling.getLocalName().equals(WsdlParser.importElementName)) {
        endpoint.setValue(XmlHelper.getAttributeValue(WsdlParser.importLocationAttr, null, nextSibling));
      }
    }
  }

  /**
   * Finds or creates the port type named by the element and parses each child that matches
   * messageQName as one of its operations.
   */
  private final void parsePortType(final Definitions p_definitions, final Element p_container) throws WSError {
    final String attributeValue = XmlHelper.getAttributeValue(WsdlParser.nameAttrLocal, null, p_container);
    PortType portType;
    if (attributeValue != null) {
      portType = p_definitions.getContext().findPortType(attributeValue);
      if (portType == null) {
        portType = p_definitions.createPortType(attributeValue);
      }
      else {
        // The port type already exists as a placeholder from parseBinding, which flagged it
        // setRequired(true). Reaching its real definition resets the flag.
        portType.setRequired(false);
      }
    }
    else {
      // A nameless port type is never looked up, so each one becomes a separate entry named "".
      portType = p_definitions.createPortType("");
    }
    for (Element nextSibling = XmlHelper.firstChild(p_container, Element.class); nextSibling != null; nextSibling = XmlHelper.nextSibling(nextSibling,
        Element.class)) {
      final XmlQName qName = XmlHelper.getQName(nextSibling);
      if (WsdlParser.messageQName.equals(qName)) {
        parsePortTypeOperation(portType, nextSibling);
      }
    }
  }

  /**
   * Creates a complex type, top-level or inline according to p_inline, and fills it from its
   * children. The inputMessageElementName child becomes a sequence, and faultElementName or
   * inputElementName children are parsed as content. All QNames are taken in the element's own
   * namespace.
   */
  private final ComplexType parseComplexType(final SchemaContext p_context, final Element p_element, final boolean p_inline) throws WSError {
    final ComplexType complexType = p_context.createComplexType(XmlHelper.getAttributeValue(WsdlParser.nameAttrLocal, null, p_element), p_inline);
    final XmlQName qName = new XmlQName(p_element.getNamespaceURI(), WsdlParser.inputMessageElementName);
    final XmlQName faultQName = new XmlQName(p_element.getNamespaceURI(), WsdlParser.faultElementName);
    final XmlQName inputQName = new XmlQName(p_element.getNamespaceURI(), WsdlParser.inputElementName);
    for (Element nextSibling = XmlHelper.firstChild(p_element, Element.class); nextSibling != null; nextSibling = XmlHelper
        .nextSibling(nextSibling, Element.class)) {
      final XmlQName childQName = XmlHelper.getQName(nextSibling);
      if (childQName.equals(qName)) {
        this.parseOperationIO(complexType, nextSibling);
      }
      else {
        if (!childQName.equals(faultQName) && !childQName.equals(inputQName)) {
          continue;
        }
        this.parseContent(p_context, complexType, nextSibling);
      }
    }
    // The type is queued only after its children are parsed. Inline complex types reached through
    // its elements are therefore queued, and later resolved, before the type that contains them.
    if (this.m_typesToResolve == null) {
      this.m_typesToResolve = new LinkedList<Resolvable>();
    }
    this.m_typesToResolve.add(complexType);
    return complexType;
  }

  /**
   * Builds one operation of a binding from its input, output and fault references and the address
   * and style attributes of its child elements. It then links that operation to an operation of
   * the binding's port type, creating the operation when none matches.
   */
  private final void parseBindingOperation(final SoapBinding p_binding, final Element p_container) throws WSError {
    final String attributeValue = XmlHelper.getAttributeValue(WsdlParser.nameAttrLocal, null, p_container);
    final BindingOperation operationBinding = p_binding.createOperation(attributeValue);
    Element nextSibling = XmlHelper.firstChild(p_container, Element.class);
    BindingInputRef inputRef = null;
    BindingOutputRef outputRef = null;
    LinkedList<BindingFaultRef> faults = null;
    // This loop advances by hand, so every path has to move nextSibling forward. If one did not,
    // the loop would keep seeing the same child and never end.
    while (nextSibling != null) {
      final XmlQName qName = XmlHelper.getQName(nextSibling);
      if (WsdlParser.inputQName.equals(qName)) {
        // A second input child only triggers the debug assertion. The later reference still
        // replaces the earlier one.
        DebugAssert.assertNull(inputRef, WsdlParser.messages[1]);
        // parseNamedComponent returns null when it cannot create the reference object, and that
        // leaves inputRef null.
        inputRef = this.parseNamedComponent(operationBinding, nextSibling, BindingInputRef.class);
      }
      else if (WsdlParser.outputQName.equals(qName)) {
        DebugAssert.assertNull(outputRef, WsdlParser.messages[0]);
        outputRef = this.parseNamedComponent(operationBinding, nextSibling, BindingOutputRef.class);
      }
      else if (WsdlParser.partQName.equals(qName)) {
        if (faults == null) {
          faults = new LinkedList<BindingFaultRef>();
        }
        faults.add((BindingFaultRef)this.parseNamedComponent(operationBinding, nextSibling, BindingFaultRef.class));
      }
      else {
        if (!WsdlParser.complexTypeQName.equals(qName) && !WsdlParser.simpleTypeQName.equals(qName)) {
          // The continue skips the advance at the bottom of the loop, so this branch has to step
          // forward itself.
          nextSibling = XmlHelper.nextSibling(nextSibling, Element.class);
          continue;
        }
        // When several children match, each one overwrites the address and style text set by the
        // one before.
        operationBinding.setAddress(XmlHelper.getAttributeValue(WsdlParser.locationAttr, null, nextSibling));
        operationBinding.setStyleText(XmlHelper.getAttributeValue(WsdlParser.soapActionAttr, null, nextSibling));
      }
      nextSibling = XmlHelper.nextSibling(nextSibling, Element.class);
    }
    operationBinding.setInput(inputRef);
    operationBinding.setOutput(outputRef);
    // Faults are attached only when at least one was found, so an operation without faults never
    // gets an empty list.
    if (faults != null && faults.size() > 0) {
      operationBinding.setFaults(faults);
    }
    final PortType portType = p_binding.getPortType();
    if (portType != null) {
      // The first lookup tries an exact match on the name plus both references. Leaving out an
      // unnamed reference widens it. For example, an input named "" with an output named "R"
      // retries as findOperation(name, null, outputRef).
      Operation operation = portType.findOperation(attributeValue, inputRef, outputRef);
      if (operation == null) {
        // Unnamed input or output references match any operation of the same name
        if (inputRef != null && inputRef.getName().equals("") && outputRef != null && outputRef.getName().equals("")) {
          operation = portType.findOperation(attributeValue, null, null);
        }
        else if (inputRef != null && inputRef.getName().equals("")) {
          operation = portType.findOperation(attributeValue, null, outputRef);
        }
        else if (outputRef != null && outputRef.getName().equals("")) {
          operation = portType.findOperation(attributeValue, inputRef, null);
        }
      }
      if (operation == null) {
        operation = portType.createOperation(attributeValue);
        ElementRef input;
        if (inputRef != null) {
          input = new ElementRef(inputRef.getName());
        }
        else {
          input = null;
        }
        operation.setInput(input);
        TypeRef output;
        if (outputRef != null) {
          output = new TypeRef(outputRef.getName());
        }
        else {
          output = null;
        }
        operation.setOutput(output);
        portType.setRequired(true);
      }
      operationBinding.setOperation(operation);
    }
  }

  /**
   * Finds or creates the binding named by the element, attaches the port type named in its
   * typeAttr attribute, and then walks its children for operations and SOAP version settings.
   */
  private final void parseBinding(final Definitions p_definitions, final Element p_container) throws WSError {
    final String attributeValue = XmlHelper.getAttributeValue(WsdlParser.nameAttrLocal, null, p_container);
    SoapBinding binding;
    if (attributeValue != null) {
      binding = p_definitions.getContext().findBinding(attributeValue);
      if (binding == null) {
        binding = p_definitions.createBinding(attributeValue);
      }
      else {
        // A binding first created as a placeholder by parseEndpoint has its
        // setHeaderRequired(true) flag reset here, now that its definition has been reached.
        binding.setHeaderRequired(false);
      }
    }
    else {
      binding = p_definitions.createBinding("");
    }
    final XmlQName attributeQName = XmlHelper.getAttributeQName(p_container, WsdlParser.typeAttr, null, null);
    if (attributeQName != null) {
      PortType portType = p_definitions.getContext().findPortType(attributeQName);
      if (portType == null) {
        // Unknown port types get a placeholder flagged setRequired(true). parsePortType resets the
        // flag if it later meets that port type by name.
        portType = p_definitions.createPortType(attributeQName);
        portType.setRequired(true);
      }
      // The port type has to be set before the child loop, because parseBindingOperation reads it
      // from the binding to match each operation.
      binding.setPortType(portType);
    }
    for (Element nextSibling = XmlHelper.firstChild(p_container, Element.class); nextSibling != null; nextSibling = XmlHelper.nextSibling(nextSibling,
        Element.class)) {
      final XmlQName qName = XmlHelper.getQName(nextSibling);
      if (WsdlParser.messageQName.equals(qName)) {
        this.parseBindingOperation(binding, nextSibling);
      }
      else if (WsdlParser.schemaIncludeQName.equals(qName) || WsdlParser.schemaImportQName.equals(qName)) {
        // The namespace of the element tells the SOAP version
        WsSoapVersion version;
        // The comparison ignores case, and any namespace other than soap12Value falls back to
        // VERSION_11. schemaIncludeQName is built on soap12Value, so a match on it yields
        // VERSION_12.
        if (qName.getNamespace().equalsIgnoreCase(WsdlParser.soap12Value)) {
          version = WsSoapVersion.VERSION_12;
        }
        else {
          version = WsSoapVersion.VERSION_11;
        }
        binding.setVersion(version);
        binding.setStyle(XmlHelper.getAttributeValue(WsdlParser.soapActionAttr, null, nextSibling));
      }
    }
  }

  /**
   * Follows an import. The location is handed to loadDocument exactly as written, without the
   * relative-path prefix that parseSchema applies. A missing or empty location does nothing.
   */
  private final void parseImport(final Definitions p_definitions, final Element p_element) throws WSError {
    final String attributeValue = XmlHelper.getAttributeValue(WsdlParser.importLocationAttr, null, p_element);
    if (attributeValue != null && !attributeValue.equals("")) {
      final SchemaDocument context = p_definitions.getContext();
      DebugAssert.assertNotNull(context, WsdlParser.messages[5]);
      if (context != null) {
        final Element documentElement = loadDocument(attributeValue).getDocumentElement();
        // A root matching definitionsQName is parsed as another Definitions entry of the same
        // SchemaDocument. A schema root gets a fresh schema root keyed by the import location. Any
        // other root is ignored.
        if (WsdlParser.definitionsQName.equals(XmlHelper.getQName(documentElement))) {
          this.parseDefinitions(context, documentElement);
        }
        else if (isSchemaNode(documentElement)) {
          this.parseSchema(context.createEntry().createRoot(), documentElement, attributeValue);
        }
      }
    }
  }

  /**
   * Collects the input, output and fault references of a port type operation and works out its
   * style from the order in which input and output appear. It then stores everything on the named
   * operation, creating that operation if needed.
   */
  private final void parsePortTypeOperation(final PortType p_portType, final Element p_location) throws WSError {
    // Style trace: input then output goes NONE, ONE_WAY, REQUEST_RESPONSE; output then input goes
    // NONE, NOTIFICATION, SOLICIT_RESPONSE; input alone stays ONE_WAY; output alone stays
    // NOTIFICATION; neither leaves NONE.
    WsOperationStyle style = WsOperationStyle.NONE;
    LinkedList<FaultRef> faults = null;
    ElementRef input = null;
    TypeRef output = null;
    for (Element nextSibling = XmlHelper.firstChild(p_location, Element.class); nextSibling != null; nextSibling = XmlHelper.nextSibling(nextSibling,
        Element.class)) {
      final XmlQName qName = XmlHelper.getQName(nextSibling);
      if (WsdlParser.inputQName.equals(qName)) {
        // A repeated input only trips the debug assertion, and the last reference parsed is the
        // one kept.
        DebugAssert.assertNull(input, WsdlParser.messages[1]);
        input = (ElementRef)this.parseSchemaComponent(p_portType.getOwner(), nextSibling, ElementRef.class);
        if (style == WsOperationStyle.NOTIFICATION) {
          style = WsOperationStyle.SOLICIT_RESPONSE;
        }
        else {
          style = WsOperationStyle.ONE_WAY;
        }
      }
      else if (WsdlParser.outputQName.equals(qName)) {
        DebugAssert.assertNull(output, WsdlParser.messages[0]);
        output = (TypeRef)this.parseSchemaComponent(p_portType.getOwner(), nextSibling, TypeRef.class);
        if (style == WsOperationStyle.ONE_WAY) {
          style = WsOperationStyle.REQUEST_RESPONSE;
        }
        else {
          style = WsOperationStyle.NOTIFICATION;
        }
      }
      else {
        if (!WsdlParser.partQName.equals(qName)) {
          continue;
        }
        if (faults == null) {
          faults = new LinkedList<FaultRef>();
        }
        faults.add((FaultRef)this.parseSchemaComponent(p_portType.getOwner(), nextSibling, FaultRef.class));
      }
    }
    final String attributeValue = XmlHelper.getAttributeValue(WsdlParser.nameAttrLocal, null, p_location);
    Operation operation;
    if (attributeValue != null) {
      // The operation may already exist because parseBindingOperation created it ahead of the port
      // type. In that case it is reused, and its input and output are replaced below by the
      // references parsed here.
      operation = p_portType.findOperation(attributeValue, input, output);
      if (operation == null) {
        operation = p_portType.createOperation(attributeValue);
      }
      else {
        operation.setOneWay(false);
      }
    }
    else {
      operation = p_portType.createOperation("");
    }
    operation.setStyle(style);
    // The soap action value is read from styleAttr on the operation element itself.
    operation.setSoapAction(XmlHelper.getAttributeValue(WsdlParser.styleAttr, null, p_location));
    operation.setInput(input);
    operation.setOutput(output);
    if (faults != null && faults.size() > 0) {
      operation.setFaults(faults);
    }
  }

  /**
   * Creates a schema element. Its type reference, nillable flag, occurrence bounds and attribute
   * substitutions come from the element's attributes. When there is no type reference, an inline
   * complex or simple type child is used instead.
   */
  private final SchemaElement parseElement(final SchemaContext p_context, final Element p_element, final boolean p_topLevel) throws WSError {
    final SchemaElement element = p_context.createElement(XmlHelper.getAttributeValue(WsdlParser.nameAttrLocal, null, p_element), p_topLevel);
    // The element's own namespace is passed as the default when the type reference is turned into
    // a QName.
    element.setResolvedName(XmlHelper.getAttributeQName(p_element, WsdlParser.typeAttr, p_element.getNamespaceURI(), null));
    final String attributeValue = XmlHelper.getAttributeValue(WsdlParser.styleAttrName, null, p_element);
    boolean nillable = false;
    // The flag is set only when the styleAttrName value equals messages[7], ignoring case. An
    // absent attribute or any other value leaves it false.
    if (attributeValue != null && attributeValue.equalsIgnoreCase(WsdlParser.messages[7])) {
      nillable = true;
    }
    element.setNillable(nillable);
    final String maxOccursValue = XmlHelper.getAttributeValue(WsdlParser.arrayTypeAttr, null, p_element);
    int maxOccurs;
    if (maxOccursValue != null) {
      // An absent attribute gives 1. A value equal to emptyValue gives the sentinel -1. Any other
      // text is converted with ConversionUtils.parseValue.
      maxOccurs = (maxOccursValue.equals(WsdlParser.emptyValue) ? -1 : ConversionUtils.parseValue(maxOccursValue));
    }
    else {
      maxOccurs = 1;
    }
    element.setMaxOccurs(maxOccurs);
    final String minOccursValue = XmlHelper.getAttributeValue(WsdlParser.outputAttr, null, p_element);
    int minOccurs;
    if (minOccursValue != null) {
      // minOccurs follows the same rules as maxOccurs above, but it is read from the outputAttr
      // attribute.
      minOccurs = (minOccursValue.equals(WsdlParser.emptyValue) ? -1 : ConversionUtils.parseValue(minOccursValue));
    }
    else {
      minOccurs = 1;
    }
    element.setMinOccurs(minOccurs);
    // Inline types are looked for only when no named type reference was found. The first complex
    // or simple type child wins, and any later ones are ignored.
    if (element.getResolvedName() == null) {
      final XmlQName qName = new XmlQName(p_element.getNamespaceURI(), WsdlParser.soapBodyElementName);
      final XmlQName partElementQName = new XmlQName(p_element.getNamespaceURI(), WsdlParser.partElementName);
      for (Element nextSibling = XmlHelper.firstChild(p_element, Element.class); nextSibling != null; nextSibling = XmlHelper.nextSibling(nextSibling,
          Element.class)) {
        final XmlQName childQName = XmlHelper.getQName(nextSibling);
        Reference node = null;
        if (childQName.equals(qName)) {
          node = this.parseComplexType(p_context, nextSibling, true);
        }
        else if (childQName.equals(partElementQName)) {
          node = this.parseSimpleType(p_context, nextSibling, true);
        }
        if (node != null) {
          element.setNode(node);
          break;
        }
      }
    }
    // The substitutions map holds every attribute of the element, including the ones already read
    // above.
    element.setSubstitutions(buildAttributeMap(p_element, p_context));
    return element;
  }

  /**
   * Finds or creates the part group (Message) named by the element and adds a part for each child
   * that matches operationQName.
   */
  private final void parsePartGroup(final Definitions p_definitions, final Element p_element) throws WSError {
    final String attributeValue = XmlHelper.getAttributeValue(WsdlParser.nameAttrLocal, null, p_element);
    Message partGroup;
    if (attributeValue != null) {
      partGroup = p_definitions.getContext().findMessage(attributeValue);
      if (partGroup == null) {
        partGroup = p_definitions.createElement(attributeValue);
      }
      else {
        // Placeholders made by parseSchemaComponent or parseNamedComponent are flagged
        // setOrdered(true). Reaching the group's definition resets the flag.
        partGroup.setOrdered(false);
      }
    }
    else {
      partGroup = p_definitions.createElement("");
    }
    for (Element nextSibling = XmlHelper.firstChild(p_element, Element.class); nextSibling != null; nextSibling = XmlHelper.nextSibling(nextSibling,
        Element.class)) {
      final XmlQName qName = XmlHelper.getQName(nextSibling);
      if (WsdlParser.operationQName.equals(qName)) {
        this.parsePart(partGroup, nextSibling);
      }
    }
  }

  /**
   * The only public entry point. It checks the platform, parses the root document and everything
   * it pulls in, and resolves all queued complex types before returning the model.
   */
  public final SchemaDocument parse(final String p_path) throws WSError {
    if (PlatformUtils.getPlatform() == Platform.ANDROID && !PlatformUtils.isAtLeast(AndroidVersion.FROYO)) {
      // On Android below FROYO an error is signalled through WDErreurManager before any parsing
      // starts.
      WDErreurManager.signalError(MessageBuilder.build(WsdlParser.messages[8], new String[0]));
    }
    final SchemaDocument context = new SchemaDocument();
    // The location cache is static, so it is cleared here. Otherwise schemas parsed by an earlier
    // call, or by another WsdlParser instance, would count as already loaded.
    WsdlParser.schemasByLocation.clear();
    context.setName(p_path);
    this.parseDefinitions(context, loadDocument(p_path).getDocumentElement());
    // Types are resolved in the order they were queued, after every imported and included document
    // is in the model. The list is then cleared so a reused parser starts with nothing pending.
    if (this.m_typesToResolve != null) {
      final Iterator<Resolvable> iterator = this.m_typesToResolve.iterator();
      while (iterator.hasNext()) {
        iterator.next().resolve();
      }
      this.m_typesToResolve.clear();
    }
    return context;
  }

  private final void parseDefinitions(final SchemaDocument p_document, final Element p_element) throws WSError {
    // The root must match definitionsQName. Any other root raises a WSError built from
    // messages[2].
    if (!WsdlParser.definitionsQName.equals(XmlHelper.getQName(p_element))) {
      throw new WSError(MessageBuilder.build(WsdlParser.messages[2], new String[0]));
    }
    final Definitions definitions = p_document.createEntry();
    definitions.setNamespace(XmlHelper.getAttributeValue(WsdlParser.serviceNameAttr, null, p_element));
    // Children are handled in document order, and one that matches none of the QNames is skipped.
    // Forward references between them are handled by the placeholder objects described on the
    // individual parse methods.
    for (Element nextSibling = XmlHelper.firstChild(p_element, Element.class); nextSibling != null; nextSibling = XmlHelper.nextSibling(nextSibling,
        Element.class)) {
      final XmlQName qName = XmlHelper.getQName(nextSibling);
      if (WsdlParser.typesQName.equals(qName)) {
        this.parseTypes(definitions, nextSibling);
      }
      else if (WsdlParser.importQName.equals(qName)) {
        this.parsePartGroup(definitions, nextSibling);
      }
      else if (WsdlParser.schemaQName.equals(qName)) {
        this.parsePortType(definitions, nextSibling);
      }
      else if (WsdlParser.portTypeQName.equals(qName)) {
        this.parseBinding(definitions, nextSibling);
      }
      else if (WsdlParser.bindingQName.equals(qName)) {
        this.parseService(definitions, nextSibling);
      }
      else if (WsdlParser.serviceQName.equals(qName)) {
        this.parseImport(definitions, nextSibling);
      }
    }
  }

  /**
   * Creates a service named by the element and parses each child matching portQName as an
   * endpoint.
   */
  private final void parseService(final Definitions p_definitions, final Element p_element) throws WSError {
    final Service service = p_definitions.createService(XmlHelper.getAttributeValue(WsdlParser.nameAttrLocal, null, p_element));
    for (Element nextSibling = XmlHelper.firstChild(p_element, Element.class); nextSibling != null; nextSibling = XmlHelper.nextSibling(nextSibling,
        Element.class)) {
      final XmlQName qName = XmlHelper.getQName(nextSibling);
      if (WsdlParser.portQName.equals(qName)) {
        this.parseEndpoint(service, nextSibling);
      }
    }
  }

  /**
   * Adds every child matching the messageAttr QName, parsed as a non-top-level element, to the
   * listener. faultElementName and inputElementName children are recursed into with the same
   * listener, so nested groups are flattened: an element two group levels down is added to the
   * same listener as a direct child.
   */
  private final void parseContent(final SchemaContext p_context, final ChildListener p_listener, final Element p_element) throws WSError {
    final XmlQName qName = new XmlQName(p_element.getNamespaceURI(), WsdlParser.messageAttr);
    final XmlQName faultQName = new XmlQName(p_element.getNamespaceURI(), WsdlParser.faultElementName);
    final XmlQName inputQName = new XmlQName(p_element.getNamespaceURI(), WsdlParser.inputElementName);
    for (Element nextSibling = XmlHelper.firstChild(p_element, Element.class); nextSibling != null; nextSibling = XmlHelper.nextSibling(nextSibling,
        Element.class)) {
      final XmlQName childQName = XmlHelper.getQName(nextSibling);
      if (childQName.equals(qName)) {
        p_listener.addChild(this.parseElement(p_context, nextSibling, false));
      }
      else {
        if (!childQName.equals(faultQName) && !childQName.equals(inputQName)) {
          continue;
        }
        this.parseContent(p_context, p_listener, nextSibling);
      }
    }
  }

  /**
   * Simple types only record their value type QName, with the element's namespace as the default.
   * Unlike complex types, they are not queued for deferred resolution.
   */
  private final SimpleType parseSimpleType(final SchemaContext p_context, final Element p_element, final boolean p_inline) throws WSError {
    final SimpleType simpleType = p_context.createSimpleType(XmlHelper.getAttributeValue(WsdlParser.nameAttrLocal, null, p_element), p_inline);
    simpleType.setValueQName(XmlHelper.getAttributeQName(p_element, WsdlParser.typeAttr, p_element.getNamespaceURI(), null));
    return simpleType;
  }

  /**
   * Creates a binding input, output or fault reference by reflection through T's no-argument
   * constructor and names it from the element's name attribute. The part group comes from a child
   * matching sequenceQName or choiceQName that has an elementAttr attribute.
   */
  private final <T extends NamedBase> T parseNamedComponent(final BindingOperation operation, final Element p_location, final Class<T> p_class) throws WSError {
    final String attributeValue = XmlHelper.getAttributeValue(WsdlParser.nameAttrLocal, null, p_location);
    NamedBase namedBase;
    try {
      namedBase = p_class.newInstance();
    }
    catch (Exception ex) {
      // Instantiation failure is reported through DebugAssert and gives null, and callers store
      // whatever they get back.
      DebugAssert.reportException(WsdlParser.messages[6], ex);
      return null;
    }
    namedBase.setName(attributeValue);
    for (Element nextSibling = XmlHelper.firstChild(p_location, Element.class); nextSibling != null; nextSibling = XmlHelper.nextSibling(nextSibling,
        Element.class)) {
      final XmlQName qName = XmlHelper.getQName(nextSibling);
      if (!WsdlParser.sequenceQName.equals(qName) && !WsdlParser.choiceQName.equals(qName)) {
        continue;
      }
      final XmlQName attributeQName = XmlHelper.getAttributeQName(nextSibling, WsdlParser.elementAttr, null, null);
      if (attributeQName == null) {
        continue;
      }
      // The part group is looked up through the binding's owning Definitions. A name not seen yet
      // gets a placeholder flagged setOrdered(true), which parsePartGroup resets. When several
      // children qualify, the last one sets the element.
      final Definitions context = operation.getBinding().getOwner();
      Message partGroup = context.getContext().findMessage(attributeQName);
      if (partGroup == null) {
        partGroup = context.addElement(attributeQName);
        partGroup.setOrdered(true);
      }
      namedBase.setElement(partGroup);
    }
    return (T)namedBase;
  }

  /**
   * Each call adds a separate attribute entry to the container, holding the full attribute map of
   * the element.
   */
  private final void parseAttributes(final SchemaContext p_context, final Container p_container, final Element p_element) throws WSError {
    p_container.createAttribute().setAttributes(buildAttributeMap(p_element, p_context));
  }

  /**
   * Sets the container's QName from encodingStyleAttr. headerNameAttr children each become an
   * attribute entry. faultElementName children are flattened into the container through the
   * ChildListener overload.
   */
  private final void parseContent(final SchemaContext p_context, final Container p_container, final Element p_element) throws WSError {
    p_container.setQName(XmlHelper.getAttributeQName(p_element, WsdlParser.encodingStyleAttr, null, null));
    final XmlQName qName = new XmlQName(p_element.getNamespaceURI(), WsdlParser.headerNameAttr);
    final XmlQName faultQName = new XmlQName(p_element.getNamespaceURI(), WsdlParser.faultElementName);
    for (Element nextSibling = XmlHelper.firstChild(p_element, Element.class); nextSibling != null; nextSibling = XmlHelper.nextSibling(nextSibling,
        Element.class)) {
      final XmlQName childQName = XmlHelper.getQName(nextSibling);
      if (childQName.equals(qName)) {
        this.parseAttributes(p_context, p_container, nextSibling);
      }
      else {
        if (!childQName.equals(faultQName)) {
          continue;
        }
        // The cast requires the container to also implement ChildListener. If it does not, this
        // throws a ClassCastException.
        this.parseContent(p_context, (ChildListener)p_container, nextSibling);
      }
    }
  }

  /**
   * Adds a named part to the group, whose type QName comes from typeAttr or, failing that,
   * messageAttr. When neither attribute is present the part has already been created, and a
   * WSError with messages[2] is then thrown.
   */
  private final void parsePart(final Message partGroup, final Element p_location) throws WSError {
    final Part part = partGroup.createNode(XmlHelper.getAttributeValue(WsdlParser.nameAttrLocal, null, p_location));
    XmlQName qName = XmlHelper.getAttributeQName(p_location, WsdlParser.typeAttr, null, null);
    if (qName == null) {
      qName = XmlHelper.getAttributeQName(p_location, WsdlParser.messageAttr, null, null);
      if (qName == null) {
        throw new WSError(MessageBuilder.build(WsdlParser.messages[2], new String[0]));
      }
    }
    part.initQualifiedName(qName);
  }

  /**
   * All schema nodes inside one types element share a single new SchemaList root. Each is cached
   * under the document's name as its location, so a later schema in the same types element
   * replaces the earlier one's cache entry.
   */
  private final void parseTypes(final Definitions p_definitions, Element p_body) throws WSError {
    final SchemaList root = p_definitions.createRoot();
    for (Element nextSibling = XmlHelper.firstChild(p_body, Element.class); nextSibling != null; nextSibling = XmlHelper.nextSibling(nextSibling,
        Element.class)) {
      if (isSchemaNode(nextSibling)) {
        this.parseSchema(root, nextSibling, p_definitions.getContext().getName());
      }
    }
  }

  /**
   * Works like parseNamedComponent for port type references. The part group QName is read from the
   * element's own elementAttr attribute, not from a child, and is looked up through the port
   * type's owning Definitions.
   */
  private final <T extends NamedElement> T parseSchemaComponent(final Definitions p_definitions, final Element p_location, final Class<T> p_class) throws WSError {
    final String attributeValue = XmlHelper.getAttributeValue(WsdlParser.nameAttrLocal, null, p_location);
    NamedElement namedElement;
    try {
      namedElement = p_class.newInstance();
    }
    catch (Exception ex) {
      DebugAssert.reportException(WsdlParser.messages[6], ex);
      return null;
    }
    namedElement.setName(attributeValue);
    final XmlQName attributeQName = XmlHelper.getAttributeQName(p_location, WsdlParser.elementAttr, null, null);
    if (attributeQName != null) {
      Message partGroup = p_definitions.getContext().findMessage(attributeQName);
      if (partGroup == null) {
        partGroup = p_definitions.addElement(attributeQName);
        partGroup.setOrdered(true);
      }
      namedElement.setElement(partGroup);
    }
    return (T)namedElement;
  }

  private final boolean isSchemaNode(final Node p_node) {
    final XmlQName qName = XmlHelper.getQName(p_node);
    // A schema node has the local name anyTypeName under any one of three namespaces, and all
    // three are accepted alike.
    return qName.equals(WsdlParser.anyElementQName) || qName.equals(WsdlParser.anyAttributeQName) || qName.equals(WsdlParser.anyQName);
  }

  /**
   * Every load gets a new document builder. An XmlException becomes a WSError whose text joins
   * messages[3], messages[4] and the parser's message, with the underlying exception kept as the
   * cause.
   */
  private static final Document loadDocument(final String p_path) throws WSError {
    try {
      return XmlHelper.parseDocument(XmlHelper.newDocumentBuilder(), p_path);
    }
    catch (XmlException ex) {
      throw new WSError(MessageBuilder.build(WsdlParser.messages[3], new String[0]) + WsdlParser.messages[4] + ex.getMessage(), ex.getOriginalException());
    }
  }

  /**
   * Every string constant is set up at class initialization by prepare followed by decode. Field
   * initializers run in textual order before the static block below, so every QName built there
   * sees these strings already set.
   */
  private static final String soap12Value = decode(prepare(""));
  private static final String xsdTypeAttr = decode(prepare(""));
  private static final String nameAttr = decode(prepare(""));
  private static final String targetNamespaceAttr = decode(prepare(""));
  public static final String arrayTypeAttr = decode(prepare(""));
  private static final String partNameAttr = decode(prepare(""));
  private static final String wsdlNamespaceValue = decode(prepare(""));
  private static final String elementAttr = decode(prepare(""));
  private static final String importLocationAttr = decode(prepare(""));
  private static final String inputElementName = decode(prepare(""));
  private static final String outputElementName = decode(prepare(""));
  private static final String schemaElementName = decode(prepare(""));
  private static final String soapActionElementName = decode(prepare(""));
  private static final String faultElementName = decode(prepare(""));
  private static final String serviceNameAttr = decode(prepare(""));
  public static final String typeAttr = decode(prepare(""));
  private static final String bindingAttr = decode(prepare(""));
  private static final String messageAttr = decode(prepare(""));
  public static final String soapActionAttr = decode(prepare(""));
  private static final String wsdlQNameValue = decode(prepare(""));
  public static final String operationAttr = decode(prepare(""));
  private static final String ignoredValue = decode(prepare(""));
  private static final String portElementName = decode(prepare(""));
  private static final String documentationElementName = decode(prepare(""));
  private static final String headerElementName = decode(prepare(""));
  private static final String importElementName = decode(prepare(""));
  private static final String xsdNamespace = decode(prepare(""));
  private static final String encodingStyleAttr = decode(prepare(""));
  private static final String namespaceAttr = decode(prepare(""));
  private static final String schemaLocationAttr = decode(prepare(""));
  private static final String typesElementName = decode(prepare(""));
  private static final String partElementName = decode(prepare(""));
  private static final String faultNameAttr = decode(prepare(""));
  private static final String headerNameAttr = decode(prepare(""));
  private static final String portTypeNamespace = decode(prepare(""));
  private static final String soapEnvelopeNamespace = decode(prepare(""));
  private static final String soapBodyElementName = decode(prepare(""));
  public static final String emptyValue = decode(prepare(""));
  public static final String useAttr = decode(prepare(""));
  private static final String styleAttr = decode(prepare(""));
  private static final String nameAttrLocal = decode(prepare(""));
  private static final String simpleTypeElementName = decode(prepare(""));
  private static final String inputMessageElementName = decode(prepare(""));
  private static final String complexTypeElementName = decode(prepare(""));
  private static final String sequenceElementName = decode(prepare(""));
  private static final String anyTypeName = decode(prepare(""));
  public static final String outputAttr = decode(prepare(""));
  private static final String faultAttr = decode(prepare(""));
  private static final String wsdlNamespaceUri = decode(prepare(""));
  public static final String locationAttr = decode(prepare(""));
  private static final String styleAttrName = decode(prepare(""));
  private static final String schemaNamespace = decode(prepare(""));
  private static final String arrayElementName = decode(prepare(""));
  private static final String refAttr = decode(prepare(""));
  /**
   * Filled in the static block. Index 0 and 1 are the assertion texts for a repeated output and
   * input, 2 is used for a bad root and for a part without a type, 3 and 4 for load failures, 5
   * for a missing context, 6 for a failed instantiation, 7 for the nillable check and 8 for the
   * platform check.
   */
  private static final String[] messages;
  private static final XmlQName definitionsQName;
  private static final XmlQName typesQName;
  private static final XmlQName importQName;
  private static final XmlQName schemaQName;
  private static final XmlQName portTypeQName;
  private static final XmlQName bindingQName;
  private static final XmlQName serviceQName;
  private static final XmlQName operationQName;
  private static final XmlQName messageQName;
  private static final XmlQName inputQName;
  private static final XmlQName outputQName;
  private static final XmlQName partQName;
  private static final XmlQName portQName;
  private static final XmlQName anyElementQName;
  private static final XmlQName anyAttributeQName;
  private static final XmlQName anyQName;
  public static final XmlQName xsdSchemaQName;
  private static final XmlQName schemaImportQName;
  private static final XmlQName schemaIncludeQName;
  private static final XmlQName complexTypeQName;
  private static final XmlQName simpleTypeQName;
  private static final XmlQName sequenceQName;
  private static final XmlQName choiceQName;
  private static final XmlQName elementQName;
  private static final XmlQName attributeQName;
  public static final XmlQName soapBindingQName;
  public static final XmlQName wsdlSoapBindingQName;
  /**
   * Static, so every WsdlParser instance shares it. It maps a schema location to the context
   * parsed from it during the current parse call.
   */
  private static Map<String, SchemaContext> schemasByLocation;
  
  private static char[] prepare(final String s) {
    // toCharArray gives a new array, so decode can change it in place without touching the
    // literal.
    final char[] charArray = s.toCharArray();
    // Only a one-character input gets the extra XOR with 'T'. Any other length is returned as it
    // is.
    if (charArray.length == 1) {
      final int n = 0;
      charArray[n] ^= 'T';
    }
    return charArray;
  }
  
  // Unmasks a string with a repeating five-value XOR key
  private static String decode(final char[] array) {
    // Each character is XORed with the key entry at its index modulo five, so index 7 uses key
    // position 2. The result is interned, so equal constants share one String instance.
    for (int length = array.length, i = 0; length > i; ++i) {
      array[i] ^= new int[] { 92, 2, 18, 44, 84 }[i % 5];
    }
    return new String(array).intern();
  }
  
  static {
    // Nine message texts, read by index throughout the class.
    messages = new String[] { decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")) };
    // Every QName for a top-level and nested definition element shares xsdNamespace and differs
    // only in its local name.
    definitionsQName = new XmlQName(WsdlParser.xsdNamespace, WsdlParser.wsdlQNameValue);
    typesQName = new XmlQName(WsdlParser.xsdNamespace, WsdlParser.wsdlNamespaceValue);
    importQName = new XmlQName(WsdlParser.xsdNamespace, WsdlParser.elementAttr);
    schemaQName = new XmlQName(WsdlParser.xsdNamespace, WsdlParser.arrayElementName);
    portTypeQName = new XmlQName(WsdlParser.xsdNamespace, WsdlParser.refAttr);
    bindingQName = new XmlQName(WsdlParser.xsdNamespace, WsdlParser.portElementName);
    serviceQName = new XmlQName(WsdlParser.xsdNamespace, WsdlParser.sequenceElementName);
    operationQName = new XmlQName(WsdlParser.xsdNamespace, WsdlParser.schemaElementName);
    messageQName = new XmlQName(WsdlParser.xsdNamespace, WsdlParser.complexTypeElementName);
    inputQName = new XmlQName(WsdlParser.xsdNamespace, WsdlParser.typesElementName);
    outputQName = new XmlQName(WsdlParser.xsdNamespace, WsdlParser.simpleTypeElementName);
    partQName = new XmlQName(WsdlParser.xsdNamespace, WsdlParser.documentationElementName);
    portQName = new XmlQName(WsdlParser.xsdNamespace, WsdlParser.schemaLocationAttr);
    // Three namespaces with one local name give the three forms isSchemaNode accepts.
    anyElementQName = new XmlQName(decode(prepare("")), WsdlParser.anyTypeName);
    anyAttributeQName = new XmlQName(decode(prepare("")), WsdlParser.anyTypeName);
    anyQName = new XmlQName(decode(prepare("")), WsdlParser.anyTypeName);
    xsdSchemaQName = new XmlQName(WsdlParser.xsdNamespace, WsdlParser.schemaNamespace);
    // These QNames come in pairs with the same local name, one in the partNameAttr namespace and
    // one in the soap12Value namespace. Matching either member of a pair is treated the same,
    // apart from the SOAP version parseBinding derives from the namespace.
    schemaImportQName = new XmlQName(WsdlParser.partNameAttr, WsdlParser.refAttr);
    schemaIncludeQName = new XmlQName(WsdlParser.soap12Value, WsdlParser.refAttr);
    complexTypeQName = new XmlQName(WsdlParser.partNameAttr, WsdlParser.complexTypeElementName);
    simpleTypeQName = new XmlQName(WsdlParser.soap12Value, WsdlParser.complexTypeElementName);
    sequenceQName = new XmlQName(WsdlParser.partNameAttr, WsdlParser.namespaceAttr);
    choiceQName = new XmlQName(WsdlParser.soap12Value, WsdlParser.namespaceAttr);
    elementQName = new XmlQName(WsdlParser.partNameAttr, WsdlParser.bindingAttr);
    attributeQName = new XmlQName(WsdlParser.soap12Value, WsdlParser.bindingAttr);
    soapBindingQName = new XmlQName(WsdlParser.soapEnvelopeNamespace, WsdlParser.wsdlNamespaceUri);
    wsdlSoapBindingQName = new XmlQName(WsdlParser.soapEnvelopeNamespace, WsdlParser.schemaNamespace);
    // Created last, so the map exists before any parse call can clear or fill it.
    WsdlParser.schemasByLocation = new HashMap<String, SchemaContext>();
  }
}
