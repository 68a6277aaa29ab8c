package fr.pcsoft.wdjava.core;

/**
 * Options of a file read (FileResolver.readBytes); none, a whole read, when null.
 */
public class ReadOptions
{
}
