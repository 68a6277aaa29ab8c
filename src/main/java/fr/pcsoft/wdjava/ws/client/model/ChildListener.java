/*
 * Receives each parsed child element; both implementers here append it to their own child list,
 * keeping duplicates.
 */
package fr.pcsoft.wdjava.ws.client.model;

public interface ChildListener {

    void addChild(SchemaElement element);

}
