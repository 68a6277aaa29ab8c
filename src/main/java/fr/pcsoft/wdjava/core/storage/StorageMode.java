/*
 * A single constant, MEMORY, names the only storage mode for rows.
 */
package fr.pcsoft.wdjava.core.storage;

/**
 * Where a list holds its rows: in memory.
 */
public enum StorageMode
{
	MEMORY
}
