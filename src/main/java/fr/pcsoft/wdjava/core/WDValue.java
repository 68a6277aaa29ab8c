package fr.pcsoft.wdjava.core;

/**
 * A WL value handed to the runtime as is: a value to store, or the name of a procedure to call
 * back (its toString). Every WDObjet is one.
 */
public interface WDValue
{
}
