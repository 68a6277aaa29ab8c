/*
 * Binds a WL procedure name to a public method named fWD_ followed by that name, found by
 * reflection, and calls it with WDObjet arguments. create looks through the current window, then
 * the project, then the project's procedure collections, and keeps the first object that has a
 * matching method. execute fits the argument list to the method's parameter count, invokes it, and
 * passes on what the procedure throws. release drops the target object.
 */
package fr.pcsoft.wdjava.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDEntier8;
import fr.pcsoft.wdjava.core.types.WDVoid;

/**
 * A WL procedure to call back, found by its name: the generated code writes the procedure Proc
 * of a window, of the project or of a procedure collection as its method fWD_Proc, taking one
 * WDObjet a parameter.
 */
public final class WDCallback
{
	private Object cible;
	private Method methode;

	private WDCallback(Object cible, Method methode)
	{
		this.cible = cible;
		this.methode = methode;
	}

	/**
	 * The procedure named by the value (a name, "Window.Proc" too), looked for in the current
	 * window, then in the project, then in the project's procedure collections. When it is not
	 * found: null, or a WL error if it must exist.
	 */
	public static WDCallback create(WDValue procedure, int nbParametres, boolean obligatoire)
	{
		String nom = procedure.toString();
		// Only the part after the last dot is used: "Fen.Proc" gives "Proc", and "Proc" (no dot,
		// so index -1 + 1 = 0) stays whole.
		nom = nom.substring(nom.lastIndexOf('.') + 1);
		// Arrays.asList accepts nulls, so a missing window or project stays in the list and is
		// skipped by the loop below.
		List<Object> cibles = new ArrayList<Object>(Arrays.asList(WDAppelContexte.getContexte().getCurrentWindow(), WDProjet.getInstance()));
		if (WDProjet.getInstance() != null)
		{
			cibles.addAll(WDProjet.getInstance().getCollectionsProcedures());
		}
		for (Object cible : cibles)
		{
			for (Method m : cible != null ? cible.getClass().getMethods() : new Method[0])
			{
				// Method names match without regard to case, and the first public method with that
				// name wins, including inherited ones; the parameter count does not take part in
				// the match.
				if (m.getName().equalsIgnoreCase("fWD_" + nom))
				{
					return new WDCallback(cible, m);
				}
			}
		}
		if (obligatoire)
		{
			WDErreurManager.raiseError(MessageBuilder.getMessage("", nom));
		}
		return null;
	}

	public int getParameterCount()
	{
		return methode.getParameterCount();
	}

	/** Calls the procedure with the parameters (missing ones are null); gives its result, or a WDVoid. */
	public WDObjet execute(WDObjet... parametres)
	{
		// Arrays.copyOf pads with null or cuts the argument list to the method's parameter count:
		// a 3-parameter method called with one value gets [p, null, null], and one called with
		// five gets the first three.
		Object[] args = Arrays.copyOf(parametres != null ? parametres : new WDObjet[0], getParameterCount(), Object[].class);
		try
		{
			Object res = methode.invoke(cible, args);
			// A void or non-WL result becomes a WDVoid, so callers always get a WDObjet.
			return res instanceof WDObjet ? (WDObjet) res : new WDVoid();
		}
		catch (InvocationTargetException e)
		{
			Throwable cause = e.getCause();
			if (cause instanceof Error)
			{
				// The procedure's own errors are rethrown unwrapped; only a checked exception is
				// wrapped in IllegalStateException.
				throw (Error) cause;
			}
			throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public WDObjet execute(int options, WDObjet[] parametres)
	{
		return execute(parametres);
	}

	public void release()
	{
		// After this, execute only works for a static method, because Method.invoke needs a target
		// object for an instance method.
		cible = null;
	}

	public static WDObjet toWDObjet(long valeur)
	{
		return new WDEntier8(valeur);
	}

	public static WDObjet toWDObjet(String valeur)
	{
		return new WDChaine(valeur);
	}

	public static WDObjet wrap(boolean valeur)
	{
		return new WDBooleen(valeur);
	}

	public static WDObjet wrap(int valeur)
	{
		return new WDEntier4(valeur);
	}
}
