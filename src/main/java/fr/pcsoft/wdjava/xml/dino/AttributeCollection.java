/*
 * Keeps the DOM Attr nodes of a WDXMLNoeud's DOM node in a list and exposes them as a 1-based
 * collection of WDXMLAttribut wrappers, which are obtained from the owning node through
 * getAttribut. Insert and remove edit the DOM element and the list together. Reverse, shuffle,
 * move and swap change only the list order and leave the DOM attributes untouched. Row-based and
 * value-based insertion is refused with an error, and traversal is handed to AttributeParcours.
 * After release the list is dropped, so getCount gives 0 and getElementAt gives null.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.ConversionUtils;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDValue;
import fr.pcsoft.wdjava.core.debug.DebugAssert;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.WDCollection;
import fr.pcsoft.wdjava.core.utils.IndexException;
import fr.pcsoft.wdjava.core.utils.ListMover;
import fr.pcsoft.wdjava.core.utils.RandomSource;
import fr.pcsoft.wdjava.xml.XmlHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

class AttributeCollection
  extends WDCollection
{
  /**
   * Owning node: its DOM node is what insert and remove edit, and its getAttribut turns a raw Attr
   * into the WDXMLAttribut handed to callers.
   */
  final WDXMLNoeud noeud;
  /**
   * Attr nodes in collection order. It is null only after release, which getCount and getElementAt
   * treat as an empty list.
   */
  private ArrayList<Attr> attributes = null;
  /**
   * Message templates chosen by index for error reports; entry 4 is also the name prefix the
   * constructor filters on.
   */
  private static final String[] MESSAGES = { decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")) };
  
  @Override
  public int insertLine(WDValue value, int position, int options, WDObjet[] values)
  {
    // Inserting a row of values does not apply to attributes, so this raises an error naming this
    // collection's type.
    WDErreurManager.raise(MessageBuilder.format(MESSAGES[5], new String[] { getNomType() }));
    return 0;
  }
  
  @Override
  public WDObjet createElement()
  {
    return new WDXMLAttribut();
  }
  
  @Override
  public WDObjet get(int position)
  {
    // Positions are 1-based. Position 1 reads list index 0. Position 0 passes the check but maps
    // to index -1, which getElementAt turns into null and so into the not-found error below.
    if (position < 0) {
      WDErreurManager.raise(MessageBuilder.format(MESSAGES[1], new String[0]));
    }
    // An index outside the list comes back as null from getElementAt and is reported with the
    // caller's 1-based position.
    WDObjet element = getElementAt(position - 1);
    if (element == null) {
      WDErreurManager.raise(MessageBuilder.format(MESSAGES[0], new String[] { String.valueOf(position) }));
    }
    return element;
  }
  
  @Override
  public void insert(WDObjet element, WDObjet position, int options)
  {
    // checkType yields null for anything that is not an attribute, and that case goes to the error
    // branch at the end.
    WDXMLAttribut attribut = element.checkType(WDXMLAttribut.class);
    if (attribut != null)
    {
      Node node = this.noeud.getDomNode();
      WDXMLAttribut replaced = null;
      // Only an element node can hold attributes, and the cast to Element further down expects
      // one.
      if (node.getNodeType() != Node.ELEMENT_NODE) {
        WDErreurManager.raise(MessageBuilder.format(MESSAGES[7], new String[0]));
      }
      // Converts the 1-based position to a list index. Index == count is allowed so that an
      // attribute can be appended: with 3 attributes, position 4 gives index 3, the end of the
      // list.
      int index = position.getInt() - 1;
      long count = getCount();
      if ((index < 0) || (index > count)) {
        WDErreurManager.raise(MessageBuilder.format(MESSAGES[0], new String[] { String.valueOf(index + 1) }));
      }
      // What is attached is the attribute returned by importInto for the element's owner document,
      // not the argument itself. That returned object is also the one whose parent is set below.
      WDXMLAttribut copy = (WDXMLAttribut)attribut.importInto(node.getOwnerDocument());
      // Per DOM, setAttributeNode returns the attribute with the same name that it replaced, or
      // null when the name was new.
      Attr previous = ((Element)node).setAttributeNode((Attr)copy.getNode());
      if (previous == null)
      {
        // A new name is placed at the requested index, so the list grows by one.
        this.attributes.add(index, (Attr)copy.getNode());
      }
      else
      {
        // A same-name replacement takes the old Attr's slot, so the position argument is ignored
        // and the count is unchanged.
        this.attributes.set(this.attributes.indexOf(previous), (Attr)copy.getNode());
        // Any wrapper the node holds for the displaced Attr is detached, so it no longer refers to
        // this node.
        replaced = this.noeud.getAttribut(previous, false);
        if (replaced != null) {
          replaced.detach();
        }
      }
      copy.setParent(this.noeud);
    }
    else
    {
      WDErreurManager.raise(MessageBuilder.format(MESSAGES[5], new String[] { element.getNomType() }));
    }
  }
  
  @Override
  public WDObjet getElementByName(String nomElement, boolean diffElement)
  {
    // Scans the list in order by name. The first match wins, so with duplicate names only the
    // earliest is returned.
    if ((this.attributes != null) && (getCount() > 0L))
    {
      Iterator<Attr> iterator = this.attributes.iterator();
      Attr attr;
      while (iterator.hasNext())
      {
        attr = iterator.next();
        if (XmlHelper.getName(attr, false).equals(nomElement)) {
          return this.noeud.getAttribut(attr, true);
        }
      }
    }
    // When no attribute matches, a new WDXMLAttribut is built for that name and node instead of
    // returning null. It is not added to the list here.
    WDXMLAttribut attribut = new WDXMLAttribut(nomElement, this.noeud, true);
    return attribut;
  }
  
  @Override
  public Class<?> getElementClass()
  {
    return WDXMLAttribut.class;
  }
  
  @Override
  public WDObjet getElementAt(long index)
  {
    // Unlike get, the index here is 0-based. Any index outside 0..count-1, or a released list,
    // yields null.
    if ((this.attributes != null) && (getCount() > 0L) && (index >= 0L) && (index < getCount()))
    {
      Node node = this.attributes.get((int)index);
      // Entries that are not attribute nodes also yield null.
      if ((node != null) && (node.getNodeType() == Node.ATTRIBUTE_NODE))
      {
        WDXMLAttribut attribut = this.noeud.getAttribut((Attr)node, true);
        return attribut;
      }
    }
    return null;
  }
  
  @Override
  public int remove(WDObjet position)
  {
    // Same 1-based conversion as insert, but index == count is rejected: with 2 attributes only
    // positions 1 and 2 are valid.
    int index = position.getInt() - 1;
    long count = getCount();
    if ((index < 0) || (index >= count)) {
      WDErreurManager.raise(MessageBuilder.format(MESSAGES[3], new String[] { String.valueOf(index + 1), String.valueOf(count) }));
    }
    Node node = this.noeud.getDomNode();
    Attr attr = this.attributes.get(index);
    DebugAssert.assertNotNull(attr, MESSAGES[2]);
    // The DOM removal happens only for a non-null Attr on an element node; otherwise nothing
    // changes and 0 is returned.
    if ((attr != null) && (node.getNodeType() == Node.ELEMENT_NODE))
    {
      // Per DOM, removeAttributeNode returns the removed Attr, and that node is the one looked up
      // and removed from the list.
      Attr removed = ((Element)node).removeAttributeNode(attr);
      WDXMLAttribut attribut = this.noeud.getAttribut(removed, false);
      if (attribut != null) {
        attribut.detach();
      }
      // Returns 1 when the removed Attr was also found and dropped from the list, otherwise 0.
      return this.attributes.remove(removed) ? 1 : 0;
    }
    return 0;
  }
  
  @Override
  public void reverse()
  {
    // Reorders the list only; the element's attributes in the DOM keep their order.
    Collections.reverse(this.attributes);
  }
  
  /**
   * Fills the list from the node's attribute map in map order and skips any attribute whose name
   * starts with the MESSAGES[4] prefix. A node without an attribute map gives an empty list.
   */
  AttributeCollection(WDXMLNoeud noeud, Node node)
  {
    this.noeud = noeud;
    NamedNodeMap nodeAttributes = node.getAttributes();
    int count = 0;
    if (nodeAttributes != null) {
      count = nodeAttributes.getLength();
    }
    // The capacity is an upper bound, because filtered names are not added.
    this.attributes = new ArrayList<>(count);
    for (int j = 0; j < count; j++)
    {
      Node attribute = nodeAttributes.item(j);
      if (!attribute.getNodeName().startsWith(MESSAGES[4])) {
        this.attributes.add((Attr)attribute);
      }
    }
  }
  
  @Override
  public void release()
  {
    if (this.attributes != null)
    {
      this.attributes.clear();
      this.attributes = null;
    }
  }
  
  @Override
  public boolean isAllocated()
  {
    // Always reports the collection as allocated, even after release has cleared the list.
    return true;
  }
  
  @Override
  public void razVariable() {}
  
  @Override
  public void insertValue(int position, WDValue valeur)
  {
    WDErreurManager.raise(MessageBuilder.format(MESSAGES[5], new String[] { getNomType() }));
  }
  
  @Override
  public void removeAll()
  {
    // Nothing is deleted here. Unless the node is detached, its own DOM node is passed to
    // loadAttributes; a detached node is left as it is.
    if (!this.noeud.isDetached()) {
      this.noeud.loadAttributes(this.noeud.getDomNode());
    }
  }
  
  @Override
  public void shuffle()
  {
    // Uses the shared RandomSource generator and reorders the list only.
    Collections.shuffle(this.attributes, RandomSource.random);
  }
  
  @Override
  public IWDParcours createParcours(WDObjet ix, WDObjet fin, WDObjet pas, WDObjet extra, boolean actionsOptimisees, boolean forceReadOnly)
  {
    // The collection is passed both as the parcours' parent and as its CollectionSource.
    return new AttributeParcours(this, this, ix, fin, pas, actionsOptimisees, forceReadOnly);
  }
  
  @Override
  public long getCount()
  {
    return this.attributes != null ? this.attributes.size() : 0L;
  }
  
  @Override
  public void move(int from, int to)
  {
    try
    {
      // ConversionUtils.toIndex converts both positions, and ListMover throws IndexException for a
      // position outside the list.
      ListMover.move(this.attributes, ConversionUtils.toIndex(from), ConversionUtils.toIndex(to));
    }
    catch (IndexException exception)
    {
      // The error gets an empty first argument, the current count and the offending index taken
      // from the exception.
      WDErreurManager.raise(MessageBuilder.format(MESSAGES[6], new String[] { "", String.valueOf(getCount()), String.valueOf(exception.getIndex()) }));
    }
  }
  
  @Override
  public int add(WDObjet element, int options)
  {
    // Appends by inserting at position count + 1, which insert accepts: with 2 attributes this is
    // position 3, list index 2. The result is always 0, whatever insert did.
    insert(element, new WDEntier4(getCount() + 1L), options);
    return 0;
  }
  
  @Override
  public int addLine(int options, WDObjet[] values)
  {
    WDErreurManager.raise(MessageBuilder.format(MESSAGES[5], new String[] { getNomType() }));
    return 0;
  }
  
  @Override
  public void swap(int first, int second)
  {
    try
    {
      // Same conversion and error reporting as move.
      ListMover.swap(this.attributes, ConversionUtils.toIndex(first), ConversionUtils.toIndex(second));
    }
    catch (IndexException exception)
    {
      WDErreurManager.raise(MessageBuilder.format(MESSAGES[6], new String[] { "", String.valueOf(getCount()), String.valueOf(exception.getIndex()) }));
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
        key = 106;
        break;
      case 1: 
        key = 15;
        break;
      case 2: 
        key = 13;
        break;
      case 3: 
        key = 47;
        break;
      default: 
        key = 8;
      }
      chars[j] = (char)(c ^ key);
    }
    // intern returns the pooled String instance for this text.
    return new String(chars).intern();
  }
  
  private static char[] toChars(String text)
  {
    char[] chars = text.toCharArray();
    if(chars.length == 1)
    {
            chars[0] ^= 8;
    }
    return chars;
  }
  
  @Override
  public int getCollectionType()
  {
    // Returns a fixed collection type code; the namespace collection returns the same value.
    return 111;
  }
}
