/*
 * Lists the binding styles RPC and DOCUMENT, the message patterns of an operation, and NONE;
 * SoapBinding and BindingOperation only ever set RPC or DOCUMENT.
 */
package fr.pcsoft.wdjava.ws.wsdl;

/**
 * The style of a binding (DOCUMENT, RPC) and the message pattern of an operation.
 */
public enum WsOperationStyle
{
	NONE,
	RPC,
	DOCUMENT,
	ONE_WAY,
	REQUEST_RESPONSE,
	SOLICIT_RESPONSE,
	NOTIFICATION
}
