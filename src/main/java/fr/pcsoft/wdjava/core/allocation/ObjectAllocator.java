/*
 * Lets a WL type be allocated under either of two method names.
 */
package fr.pcsoft.wdjava.core.allocation;

/**
 * Makes new objects of a WL type. An allocator writes create or allocate: each name calls the
 * other, so either one reaches it.
 */
public interface ObjectAllocator<T>
{
	/**
	 * Each default only forwards to the other, so an implementation overrides at least one of the
	 * two for either name to produce an object.
	 */
	default T create()
	{
		return allocate();
	}

	default T allocate()
	{
		return create();
	}
}
