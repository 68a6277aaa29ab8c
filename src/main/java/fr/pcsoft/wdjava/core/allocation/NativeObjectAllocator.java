/*
 * Extends ObjectAllocator with allocate(long handle), an overload separate from the no-argument
 * forms, which wraps an existing native peer.
 */
package fr.pcsoft.wdjava.core.allocation;

/**
 * Makes new objects of a WL type whose value lives in a native peer: empty, or around the
 * handle of an existing peer.
 */
public interface NativeObjectAllocator<T> extends ObjectAllocator<T>
{
	T allocate(long handle);
}
