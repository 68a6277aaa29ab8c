/*
 * A mutable box that lets a method hand back a second result through a parameter: the caller
 * passes it in, and the method sets the value, which starts null.
 */
package fr.pcsoft.wdjava.core;

/**
 * A value that a call gives back beside its result.
 */
public final class ValueHolder<T>
{
	private T value = null;

	public T get()
	{
		return value;
	}

	public void set(T value)
	{
		this.value = value;
	}
}
