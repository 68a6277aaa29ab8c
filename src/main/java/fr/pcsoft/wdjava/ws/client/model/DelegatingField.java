/*
 * Element tree that a resolved ComplexType returns, and that obtains its content from the type of
 * the node its owner refers to when the lazy tree resolves.
 */
package fr.pcsoft.wdjava.ws.client.model;

import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ws.soap.ElementTree;
import fr.pcsoft.wdjava.ws.soap.LazyElementTree;

/**
 * Element tree resolved lazily from the type referenced by its owner.
 */
class DelegatingField extends LazyElementTree {
    
    final ComplexType owner;

    /**
     * {@inheritDoc}
     */
    @Override
    protected ElementTree resolveField() {
	// Needs owner.referenceNode to be set, which holds once the owner is resolved; a tree without
	// a name takes the referenced node's name.
	ElementTree referenceField = owner.referenceNode.getType();
	if (StringUtils.isEmpty(referenceField.getName())) {
	    referenceField.setName(owner.referenceNode.getName());
	}
	return referenceField;
    }

    DelegatingField(ComplexType owner) {
	super();
	this.owner = owner;
    }

}
