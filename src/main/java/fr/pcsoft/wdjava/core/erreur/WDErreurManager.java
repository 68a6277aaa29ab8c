/*
 * The raise forms build a WDException with a code, 0 unless one is given, and the messages joined
 * by newlines, then throw it. The signal forms store a WDErreurNonFatale in the shared call
 * context, replacing any pending one.
 */
package fr.pcsoft.wdjava.core.erreur;

import fr.pcsoft.wdjava.core.context.WDAppelContexte;

/**
 * Raises the WL errors. raise and raiseError throw a WDException, which stops the WL code;
 * the signal and traiter forms keep a non-fatal error in the call context (WDContexte.isErreur,
 * getErreurNonFatale) and let the code go on.
 */
public final class WDErreurManager
{
	private WDErreurManager()
	{
	}

	public static void raise(int code, String[] messages)
	{
		// Example: the messages {"a", "b"} give "a", a newline, then "b".
		throw new WDException(code, String.join("\n", messages));
	}

	public static void raise(String[] messages)
	{
		raise(0, messages);
	}

	public static void raise(String message)
	{
		raise(0, new String[] { message });
	}

	public static void raiseError(String message)
	{
		raise(message);
	}

	public static void signalError(String message)
	{
		WDAppelContexte.getContexte().setErreurNonFatale(new WDErreurNonFatale(message, ""));
	}

	public static void signalerErreur(String message)
	{
		signalError(message);
	}

	public static void traiterErreur(String message)
	{
		signalError(message);
	}

	public static void signalException(Exception e)
	{
		// The detail is e.toString(), the exception's class name with its message; signalError
		// leaves the detail empty.
		WDAppelContexte.getContexte().setErreurNonFatale(new WDErreurNonFatale(e.getMessage(), e.toString()));
	}

	public static void handleException(Exception e)
	{
		signalException(e);
	}
}
