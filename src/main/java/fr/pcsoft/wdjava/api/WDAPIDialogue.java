/*
 * Shows WL message boxes as Android alert dialogs and blocks the calling thread until a button is
 * pressed. Every public call goes through afficher, which builds the dialog and binds each button
 * to its value. It then runs attendre, a nested loop over the main thread's message queue, until a
 * click sets the shared flag, and gives back the chosen value as an integer.
 */
package fr.pcsoft.wdjava.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;
import android.widget.EditText;

import java.lang.reflect.Method;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDEntier4;

/**
 * WL dialog functions. The dialogs are modal, as in WL: the call returns once the user has
 * chosen a button, and the WL code goes on from there.
 */
public final class WDAPIDialogue
{
	/**
	 * These are the button slots in the order the labels are given: first positive, second
	 * negative, third neutral. Labels past the third get no button.
	 */
	private static final int[] BOUTONS = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL };

	private WDAPIDialogue()
	{
	}

	public static void erreur(String message)
	{
		afficher(message, new String[] { "OK" }, new int[] { 1 }, android.R.drawable.ic_dialog_alert, null, null);
	}

	public static void info(String message)
	{
		afficher(message, new String[] { "OK" }, new int[] { 1 }, android.R.drawable.ic_dialog_info, null, null);
	}

	/**
	 * Asks a question; %1, %2... in the message take the parameters. Gives the value of the button
	 * chosen.
	 */
	public static WDObjet dialogue(String message, String[] boutons, int[] valeurs, int boutonDefaut, int boutonAnnulation, int type, String titre, int options, int icone, String[] parametres)
	{
		return new WDEntier4(afficher(message, boutons, valeurs, icone, null, parametres));
	}

	/** Like dialogue, with a field that shows the value of the variable and gives it what is typed. */
	public static WDObjet saisie(String message, String[] boutons, int[] valeurs, int boutonDefaut, int boutonAnnulation, int type, String titre, int options, int icone, WDObjet valeur, String[] parametres)
	{
		return new WDEntier4(afficher(message, boutons, valeurs, icone, valeur, parametres));
	}

	private static int afficher(String message, String[] boutons, final int[] valeurs, int icone, final WDObjet valeur, String[] parametres)
	{
		Activity activite = WDProjet.getInstance().getActiviteCourante();
		for (int i = 0; parametres != null && i < parametres.length; i++)
		{
			// Placeholders take the parameters by position: "Bonjour %1" with {"Dupont"} becomes
			// "Bonjour Dupont".
			message = message.replace("%" + (i + 1), parametres[i]);
		}
		// Titled with the application's name, which also makes room for the icon
		AlertDialog.Builder builder = new AlertDialog.Builder(activite).setTitle(WDProjet.getInstance().getIdNomApplication()).setMessage(message).setCancelable(false);
		if (icone != 0)
		{
			// The icon is a raw resource decoded into a bitmap; 0 means no icon.
			builder.setIcon(new BitmapDrawable(activite.getResources(), BitmapFactory.decodeStream(activite.getResources().openRawResource(icone))));
		}
		final EditText saisie = valeur != null ? new EditText(activite) : null;
		if (saisie != null)
		{
			saisie.setText(valeur.getString());
			builder.setView(saisie);
		}
		final AlertDialog dialog = builder.create();
		for (int i = 0; i < boutons.length && i < BOUTONS.length; i++)
		{
			// The '&' marks are dropped from the labels, so "&Oui" shows as "Oui". The listener is
			// null here because the real one is set after show.
			dialog.setButton(BOUTONS[i], boutons[i].replace("&", ""), (DialogInterface.OnClickListener) null);
		}
		final int[] choix = { 0 };
		final boolean[] ferme = { false };
		dialog.show();
		// getButton gives the buttons only once the dialog is shown, so the listeners are attached
		// after show. They replace the default handling, which is why each one calls dismiss
		// itself.
		for (int i = 0; i < boutons.length && i < BOUTONS.length; i++)
		{
			final int valeurBouton = valeurs[i];
			dialog.getButton(BOUTONS[i]).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (saisie != null)
					{
						valeur.setValeur(saisie.getText().toString());
					}
					choix[0] = valeurBouton;
					ferme[0] = true;
					dialog.dismiss();
				}
			});
		}
		// For example, with labels {"Oui","Non"} and values {1,2}, pressing Non stores 2 and sets
		// the flag, so attendre returns and 2 is given. If the wait ends without a click, 0 is
		// given.
		attendre(ferme);
		return choix[0];
	}

	/** Handles the main thread's messages until the flag is set: the dialog's own loop. */
	private static void attendre(boolean[] fin)
	{
		try
		{
			// MessageQueue.next is not public, so it is reached by reflection; a reflection
			// failure becomes an IllegalStateException.
			Method suivant = MessageQueue.class.getDeclaredMethod("next");
			suivant.setAccessible(true);
			MessageQueue file = Looper.myQueue();
			while (!fin[0])
			{
				Message message = (Message) suivant.invoke(file);
				if (message == null)
				{
					// A null message ends the wait without a choice.
					return;
				}
				message.getTarget().dispatchMessage(message);
			}
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
