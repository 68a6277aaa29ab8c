/*
 * Gives a parsed type one resolve call, made once the whole document has been read.
 */
package fr.pcsoft.wdjava.ws.wsdl;

/**
 * A parsed type whose references are resolved once the whole document is read.
 */
public interface Resolvable
{
	void resolve();
}
