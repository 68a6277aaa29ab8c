/*
 * Allocator that creates a new default-constructed WDCodeBarres on each allocate() call.
 */
package fr.pcsoft.wdjava.media;

import fr.pcsoft.wdjava.core.allocation.ObjectAllocator;

final class WDCodeBarresFactory implements ObjectAllocator<WDCodeBarres> {
    @Override // fr.pcsoft.wdjava.core.allocation.ObjectAllocator
    public WDCodeBarres allocate() {
        return new WDCodeBarres();
    }
}
