/*
 * Allocator whose create returns a new WDRepetition each time, so allocation code can produce
 * repetition objects through the ObjectAllocator interface.
 */
package fr.pcsoft.wdjava.appointment;

import fr.pcsoft.wdjava.core.allocation.ObjectAllocator;

final class RepetitionFactory implements ObjectAllocator<WDRepetition> {

	/*
	 * (non-Javadoc)
	 * 
	 * @see fr.pcsoft.wdjava.core.allocation.ObjectAllocator#create()
	 */
	@Override
	public WDRepetition create() {
		return new WDRepetition();
	}
}
