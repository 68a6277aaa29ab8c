/*
 * Holds the namespace declarations of a WDXMLNoeud's DOM node as WDXMLNamespace objects in a
 * 1-based collection. The constructor builds them from attributes whose name starts with a prefix.
 * Insert declares a namespace on the element before listing it, and remove and removeAll take it
 * off the element and out of the list. Reordering operations touch only the list. Lookup by name
 * parses the name as an index, and traversal goes through NamespaceParcours.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.ConversionUtils;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDValue;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.WDCollection;
import fr.pcsoft.wdjava.core.utils.IndexException;
import fr.pcsoft.wdjava.core.utils.ListMover;
import fr.pcsoft.wdjava.core.utils.RandomSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

class NamespaceCollection
  extends WDCollection
{
  /**
   * Owning node; its DOM node is the element that namespaces are declared on or removed from.
   */
  final WDXMLNoeud noeud;
  /**
   * Namespaces in collection order. It is null only after release, which getCount and getElementAt
   * treat as empty.
   */
  private ArrayList<WDXMLNamespace> namespaces = null;
  /**
   * Message templates chosen by index for error reports; entry 1 is also the attribute-name prefix
   * that marks a namespace.
   */
  private static final String[] MESSAGES = { decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")) };
  
  @Override
  public int insertLine(WDValue value, int position, int options, WDObjet[] values)
  {
    WDErreurManager.raise(MessageBuilder.format(MESSAGES[2], new String[] { getNomType() }));
    return 0;
  }
  
  @Override
  public WDObjet createElement()
  {
    return new WDXMLNamespace();
  }
  
  @Override
  public void insert(WDObjet element, WDObjet position, int options)
  {
    WDXMLNamespace namespace = element.checkType(WDXMLNamespace.class);
    if (namespace != null)
    {
      Node node = this.noeud.getDomNode();
      if (node.getNodeType() != Node.ELEMENT_NODE) {
        WDErreurManager.raise(MessageBuilder.format(MESSAGES[3], new String[0]));
      }
      int index = position.getInt() - 1;
      long count = getCount();
      // Index == count is allowed so a namespace can be appended; the error reports the 1-based
      // position and the count.
      if ((index < 0) || (index > count)) {
        WDErreurManager.raise(MessageBuilder.format(MESSAGES[4], new String[] { String.valueOf(index + 1), String.valueOf(count) }));
      }
      // Bit 1 of options selects what is stored. Options 0 stores a clone of the argument. Options
      // 1 stores the caller's own object, so later changes to it show up in this collection.
      WDXMLNamespace inserted = (options & 1) == 0 ? (WDXMLNamespace)namespace.getClone() : namespace;
      // The namespace is declared on the DOM element before it is added to the list.
      inserted.declareOn((Element)node);
      this.namespaces.add(index, inserted);
    }
    else
    {
      WDErreurManager.raise(MessageBuilder.format(MESSAGES[2], new String[] { element.getNomType() }));
    }
  }
  
  @Override
  public int remove(WDObjet position)
  {
    // Positions are 1-based and index == count is rejected: with 2 namespaces only positions 1 and
    // 2 are valid.
    int index = position.getInt() - 1;
    long count = getCount();
    if ((index < 0) || (index >= count)) {
      WDErreurManager.raise(MessageBuilder.format(MESSAGES[4], new String[] { String.valueOf(index + 1), String.valueOf(count) }));
    }
    Node node = this.noeud.getDomNode();
    WDXMLNamespace namespace = this.namespaces.get(index);
    // On a node that is not an element, or with a null entry, nothing is removed, yet 1 is still
    // returned below.
    if ((namespace != null) && (node.getNodeType() == Node.ELEMENT_NODE))
    {
      namespace.removeFrom((Element)node);
      // List.remove(Object) drops the first entry equal to this namespace.
      this.namespaces.remove(namespace);
    }
    return 1;
  }
  
  @Override
  public void removeAll()
  {
    Node node = this.noeud.getDomNode();
    if (node.getNodeType() == Node.ELEMENT_NODE)
    {
      // The iterator's own remove keeps the loop valid while emptying the list. On a node that is
      // not an element, both the list and the DOM stay unchanged.
      Iterator<WDXMLNamespace> iterator = this.namespaces.iterator();
      WDXMLNamespace namespace;
      while (iterator.hasNext())
      {
        namespace = iterator.next();
        namespace.removeFrom((Element)node);
        iterator.remove();
      }
    }
  }
  
  @Override
  public int addLine(int options, WDObjet[] values)
  {
    WDErreurManager.raise(MessageBuilder.format(MESSAGES[2], new String[] { getNomType() }));
    return 0;
  }
  
  @Override
  public void insertValue(int position, WDValue valeur)
  {
    WDErreurManager.raise(MessageBuilder.format(MESSAGES[2], new String[] { getNomType() }));
  }
  
  @Override
  public Class<?> getElementClass()
  {
    return WDXMLNamespace.class;
  }
  
  @Override
  public WDObjet getElementAt(long index)
  {
    // The index is 0-based. An out-of-range index, an empty or released list, or a null entry
    // gives null.
    if ((this.namespaces != null) && (this.namespaces.size() > 0))
    {
      if ((index >= 0L) && (index < this.namespaces.size()))
      {
        WDXMLNamespace namespace = this.namespaces.get((int)index);
        if (namespace != null) {
          return namespace;
        }
      }
    }
    return null;
  }
  
  @Override
  public int getCollectionType()
  {
    return 111;
  }
  
  @Override
  public boolean isAllocated()
  {
    // Always reports the collection as allocated, even after release.
    return true;
  }
  
  /**
   * No-op: there is no per-variable state to reset.
   */
  @Override
  public void razVariable() {}
  
  NamespaceCollection(WDXMLNoeud noeud, Node node)
  {
    this.noeud = noeud;
    // Starts with capacity 3; the list grows as more declarations are found.
    this.namespaces = new ArrayList<>(3);
    NamedNodeMap nodeAttributes = node.getAttributes();
    int count = nodeAttributes != null ? nodeAttributes.getLength() : 0;
    for (int j = 0; j < count; j++)
    {
      Node attribute = nodeAttributes.item(j);
      String nodeName = attribute.getNodeName();
      // Only attributes named with the MESSAGES[1] prefix count. For a name made of that prefix
      // followed by "p", the namespace is built from "p" and the attribute's value.
      if (nodeName.startsWith(MESSAGES[1]))
      {
        String name = nodeName.substring(MESSAGES[1].length());
        WDXMLNamespace namespace = new WDXMLNamespace(name, attribute.getNodeValue());
        this.namespaces.add(namespace);
      }
    }
  }
  
  @Override
  public void release()
  {
    if (this.namespaces != null)
    {
      this.namespaces.clear();
      this.namespaces = null;
    }
  }
  
  @Override
  public WDObjet getElementByName(String nomElement, boolean diffElement)
  {
    // The parsed name is used directly as a 0-based index, so this lookup goes by position, not by
    // namespace name.
    return getElementAt(ConversionUtils.parseIndex(nomElement));
  }
  
  @Override
  public void shuffle()
  {
    // Uses the shared RandomSource generator and reorders the list only; the DOM declarations are
    // untouched.
    Collections.shuffle(this.namespaces, RandomSource.random);
  }
  
  @Override
  public int add(WDObjet element, int options)
  {
    // Appends through insert at position count + 1 and passes the options on, so bit 1 still
    // decides between clone and original. The result is always 0.
    insert(element, new WDEntier4(getCount() + 1L), options);
    return 0;
  }
  
  @Override
  public void reverse()
  {
    // Reverses the list only.
    Collections.reverse(this.namespaces);
  }
  
  @Override
  public IWDParcours createParcours(WDObjet ix, WDObjet fin, WDObjet pas, WDObjet extra, boolean actionsOptimisees, boolean forceReadOnly)
  {
    // The collection is passed both as the parcours' parent and as its source.
    return new NamespaceParcours(this, this, ix, fin, pas, actionsOptimisees, forceReadOnly);
  }
  
  @Override
  public void swap(int first, int second)
  {
    try
    {
      // ListMover throws IndexException for a converted position outside the list; that exception
      // is turned into the error below.
      ListMover.swap(this.namespaces, ConversionUtils.toIndex(first), ConversionUtils.toIndex(second));
    }
    catch (IndexException exception)
    {
      // The error gets an empty first argument, the current count and the failing index.
      WDErreurManager.raise(MessageBuilder.format(MESSAGES[0], new String[] { "", String.valueOf(getCount()), String.valueOf(exception.getIndex()) }));
    }
  }
  
  @Override
  public long getCount()
  {
    return this.namespaces != null ? this.namespaces.size() : 0L;
  }
  
  @Override
  public void move(int from, int to)
  {
    try
    {
      ListMover.move(this.namespaces, ConversionUtils.toIndex(from), ConversionUtils.toIndex(to));
    }
    catch (IndexException exception)
    {
      WDErreurManager.raise(MessageBuilder.format(MESSAGES[0], new String[] { "", String.valueOf(getCount()), String.valueOf(exception.getIndex()) }));
    }
  }
  
  // XOR-decodes an obfuscated string constant.
  private static String decode(char[] chars)
  {
    int length = chars.length;
    for (int j = 0; length > j; j++)
    {
      char c = chars[j];
      int key;
      switch (j % 5)
      {
      case 0:
        key = 111;
        break;
      case 1:
        key = 96;
        break;
      case 2:
        key = 85;
        break;
      case 3:
        key = 54;
        break;
      default:
        key = 29;
      }
      chars[j] = (char)(c ^ key);
    }
    return new String(chars).intern();
  }
  
  private static char[] toChars(String text)
  {
    char[] chars = text.toCharArray();
    if(chars.length == 1)
    {
            chars[0] ^= 29;
    }
    return chars;
  }
}
