/*
 * Lists the two SOAP versions; SoapBinding starts at VERSION_11.
 */
package fr.pcsoft.wdjava.ws.soap;

/**
 * The SOAP version of a binding.
 */
public enum WsSoapVersion
{
	VERSION_11,
	VERSION_12
}
