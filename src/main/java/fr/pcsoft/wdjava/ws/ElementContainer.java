package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.types.collection.CollectionSource;
import fr.pcsoft.wdjava.ws.wsdl.SchemaDocument;
import fr.pcsoft.wdjava.ws.client.model.Item;

abstract class ElementContainer extends WDWSEntiteXSD implements CollectionSource
{
	ElementContainer(SchemaDocument iSchemaDocument, Item iItem)
	{
		super(iSchemaDocument,iItem);
	}

	public abstract void setItems(CollectionSource iCollectionSource);

}
