/*
 * Presents an XML node (WDXMLNoeud) through the WDCollection interface. The element operations
 * (reading, writing, adding, moving, searching, sorting, resizing, clearing and traversal) are
 * forwarded unchanged to the node passed to the constructor. The collection therefore stores no
 * elements of its own, and every change appears directly in the node.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDValue;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.types.collection.WDCollection;

/**
 * Collection qui délègue toutes ses opérations au noeud xml associé.
 */
class WDXMLNoeudCollection extends WDCollection
{
	/**
	 * Le noeud xml associé a cette collection
	 */
	final WDXMLNoeud xmlNoeud;

	/**
	 * The element type is fixed to WDXMLNoeud and is returned without consulting the node.
	 */
	@Override
	public Class getElementClass()
	{
		return WDXMLNoeud.class;
	}

	@Override
	public WDObjet getElement( long index)
	{
		return xmlNoeud.getElement(index);
	}

	@Override
	public void setElement( int index, WDValue valeur)
	{
		xmlNoeud.setElement(index, valeur);
	}

	@Override
	public void moveElement( int decalage, int index)
	{
		xmlNoeud.moveElement(decalage, index);
	}

	@Override
	public int indexOfElement( WDObjet valeur)
	{
		return xmlNoeud.indexOfElement(valeur);
	}

	@Override
	public int getNbElements()
	{
		return xmlNoeud.getNbElements();
	}

	@Override
	public void clearElements()
	{
		xmlNoeud.clearElements();
	}

	@Override
	public void replaceElement( WDObjet oldElement, WDObjet newElement, int expandFlag)
	{
		xmlNoeud.replaceElement(oldElement, newElement, expandFlag);
	}

	/**
	 * The node is stored without a null check, so a null node fails with a NullPointerException on
	 * the first forwarded call, not here.
	 */
	WDXMLNoeudCollection( WDXMLNoeud noeud)
	{
		xmlNoeud = noeud;
	}

	/**
	 * Does nothing, so releasing this wrapper leaves the shared node and its children untouched.
	 */
	@Override
	public void release()
	{

	}

	@Override
	public int findElements( WDValue aRechercher, int expandFlag, int compareFlag, WDObjet[] tabResultat)
	{
		return xmlNoeud.findElements(aRechercher, expandFlag, compareFlag, tabResultat);
	}

	@Override
	public void sortElements()
	{
		xmlNoeud.sortElements();
	}

	@Override
	public IWDParcours createParcours( WDObjet tabCode, WDObjet tabLibelle, WDObjet classeParcours, WDObjet instance, boolean initialiserParcours, boolean pool)
	{
		return xmlNoeud.createParcours(tabCode, tabLibelle, classeParcours, instance, initialiserParcours, pool);
	}

	@Override
	public void resize( int totalElement, int options)
	{
		xmlNoeud.resize(totalElement, options);
	}

	@Override
	public void resetElements()
	{
		xmlNoeud.resetElements();
	}

	@Override
	public WDObjet getElementByName( String element, boolean expandFlag)
	{
		return xmlNoeud.getElementByName(element, expandFlag);
	}

	@Override
	public int addElements( int valeur, WDObjet[] complements)
	{
		return xmlNoeud.addElements(valeur, complements);
	}

	@Override
	public WDObjet createElement()
	{
		return xmlNoeud.createElement();
	}

	@Override
	public int addElement( WDObjet aAjouter, int position)
	{
		return xmlNoeud.addElement(aAjouter, position);
	}

	@Override
	public long getNbElementsTotal()
	{
		return xmlNoeud.getNbElementsTotal();
	}

	/**
	 * Always true, matching the delegation of its contents to xmlNoeud.
	 */
	@Override
	public boolean isWrapper()
	{
		return true;
	}

	/**
	 * Empty, so resetting the wrapper variable does not clear the node; resetElements is the call
	 * that forwards a reset.
	 */
	@Override
	public void razVariable()
	{
	}
}
