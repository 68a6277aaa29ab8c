/*
 * Declares the abstract base for XSD entities that act as WL arrays of child elements. It is built
 * from a schema document and an item like any WDWSEntiteXSD, and adds CollectionSource plus the
 * full set of WL array operations, which each concrete container must either carry out or refuse.
 */
package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDValue;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.types.collection.CollectionSource;
import fr.pcsoft.wdjava.ws.wsdl.SchemaDocument;
import fr.pcsoft.wdjava.ws.client.model.Item;

abstract class ElementContainer extends WDWSEntiteXSD implements CollectionSource
{
	ElementContainer(SchemaDocument iSchemaDocument, Item iItem)
	{
		super(iSchemaDocument,iItem);
	}

	/**
	 * Replaces the container's contents with the elements of the given source; how existing nodes
	 * are reused is left to the subclass.
	 */
	public abstract void setItems(CollectionSource iCollectionSource);

	// The WL array operations, each given or refused by the container
	public abstract int find(WDValue iValue, int iMode, int iStart, WDObjet[] iValues);
	public abstract IWDParcours createTraversal(WDObjet iParcourir, WDObjet iExpressionFiltre, WDObjet iExpressionTri, WDObjet iNomProcedure, boolean iPremierNiveau, boolean iDecroissant);
	public abstract int append(WDObjet... iInitialiserAvec);
	public abstract WDObjet newElement();
	public abstract Class getElementClass();
	public abstract int insert(int iPosition, WDObjet[] iValues);
	public abstract void delete(WDObjet iObjet);
	public abstract int add(WDObjet iObjet, int iPosition);
	public abstract void put(WDObjet iObjet, WDObjet iValue, int iPosition);
	public abstract void deleteAll();
	public abstract int indexOf(WDObjet iObjet);
	public abstract void setValue(int iPosition, WDValue iValue);
	public abstract void insertValues(WDObjet iObjet, WDObjet... iValues);
	public abstract void swap(int iFirst, int iSecond);
	public abstract void sort();
	public abstract void move(int iFrom, int iTo);
	/**
	 * Lets callers tell an array-like container apart from a scalar entity.
	 */
	public abstract boolean isArray();

}
