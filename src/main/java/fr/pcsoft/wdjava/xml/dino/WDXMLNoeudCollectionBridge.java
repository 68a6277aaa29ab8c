/*
 * Lets one WDXMLNoeud be used where a WDCollection is expected. Each collection operation calls
 * the same-named method on the node and returns its result, so all state lives in the node. The
 * only member answered locally is getElementClass, which always gives WDXMLNoeud.class.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDValue;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.types.collection.WDCollection;

// Exposes a WDXMLNoeud as a collection by forwarding every call to the node.
class WDXMLNoeudCollectionBridge
  extends WDCollection
{
  /**
   * The node that receives the forwarded calls; it is set once by the constructor.
   */
  final WDXMLNoeud noeud;
  
  @Override
  public int addLine(int options, WDObjet[] values)
  {
    return this.noeud.addLine(options, values);
  }
  
  @Override
  public IWDParcours createParcours(WDObjet ix, WDObjet fin, WDObjet pas, WDObjet extra, boolean actionsOptimisees, boolean forceReadOnly)
  {
    return this.noeud.createParcours(ix, fin, pas, extra, actionsOptimisees, forceReadOnly);
  }
  
  @Override
  public void insert(WDObjet element, WDObjet position, int options)
  {
    this.noeud.insert(element, position, options);
  }
  
  @Override
  public void removeAll()
  {
    this.noeud.removeAll();
  }
  
  @Override
  public void release()
  {
    this.noeud.release();
  }
  
  @Override
  public void swap(int first, int second)
  {
    this.noeud.swap(first, second);
  }
  
  @Override
  public int add(WDObjet element, int options)
  {
    return this.noeud.add(element, options);
  }
  
  @Override
  public int remove(WDObjet selecteur)
  {
    return this.noeud.remove(selecteur);
  }
  
  @Override
  public Class<?> getElementClass()
  {
    // Answered here instead of being asked of the node.
    return WDXMLNoeud.class;
  }
  
  @Override
  public WDObjet getElementAt(long index)
  {
    return this.noeud.getElementAt(index);
  }
  
  @Override
  public void shuffle()
  {
    this.noeud.shuffle();
  }
  
  @Override
  public boolean isAllocated()
  {
    return this.noeud.isAllocated();
  }
  
  WDXMLNoeudCollectionBridge(WDXMLNoeud noeud)
  {
    this.noeud = noeud;
  }
  
  @Override
  public int insertLine(WDValue value, int position, int options, WDObjet[] values)
  {
    return this.noeud.insertLine(value, position, options, values);
  }
  
  @Override
  public void move(int from, int to)
  {
    this.noeud.move(from, to);
  }
  
  @Override
  public void reverse()
  {
    this.noeud.reverse();
  }
  
  @Override
  public void razVariable()
  {
    this.noeud.razVariable();
  }
  
  @Override
  public WDObjet createElement()
  {
    return this.noeud.createElement();
  }
  
  @Override
  public WDObjet getElementByName(String nomElement, boolean diffElement)
  {
    return this.noeud.getElementByName(nomElement, diffElement);
  }
  
  @Override
  public void insertValue(int position, WDValue valeur)
  {
    this.noeud.insertValue(position, valeur);
  }
  
  @Override
  public int getCollectionType()
  {
    return this.noeud.getCollectionType();
  }
  
  @Override
  public long getCount()
  {
    return this.noeud.getCount();
  }
}
