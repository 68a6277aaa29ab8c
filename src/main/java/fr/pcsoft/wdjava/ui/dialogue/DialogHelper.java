/*
 * Runs the dialog call directly when already on the main thread. Otherwise it posts the call to
 * the main thread as a FutureTask and blocks the caller until a button is chosen. One shared
 * instance serves all callers.
 */
package fr.pcsoft.wdjava.ui.dialogue;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.thread.MainThreadHandler;

/**
 * Shows a WL dialog (WDAPIDialogue.dialogue) from any thread: on the main thread, and waits
 * for the button chosen.
 */
public final class DialogHelper
{
	private static final DialogHelper instance = new DialogHelper();

	private DialogHelper()
	{
	}

	public static DialogHelper getInstance()
	{
		return instance;
	}

	/** The value of the button chosen. */
	public int showDialog(final String message, String detail, final String[] boutons, final int[] valeurs, final int boutonDefaut, final int boutonAnnulation, final int type, final String titre, final int options, final int icone)
	{
		Callable<Integer> dialogue = new Callable<Integer>()
		{
			@Override
			public Integer call()
			{
				return WDAPIDialogue.dialogue(message, boutons, valeurs, boutonDefaut, boutonAnnulation, type, titre, options, icone, null).getInt();
			}
		};
		try
		{
			// Waiting on the main thread for a task posted to that same thread would not return,
			// so the call runs in place here.
			if (MainThreadHandler.isMainThread())
			{
				return dialogue.call();
			}
			FutureTask<Integer> tache = new FutureTask<Integer>(dialogue);
			MainThreadHandler.post(tache);
			return tache.get();
		}
		catch (Exception e)
		{
			// Any failure, whether the dialog's own exception or an interrupted wait, comes back
			// wrapped in IllegalStateException.
			throw new IllegalStateException(e);
		}
	}
}
