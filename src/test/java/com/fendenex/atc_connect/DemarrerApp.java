/*
 * Runs the app end to end on the JVM. It starts the local ATC_Connect server and publishes its
 * address through the property the web-service manager reads. It then builds the launcher
 * activity, builds the window activity from the intent the launcher started, and prints that
 * window's view tree to standard output. The server is stopped in finally, so a failed launch
 * still shuts it down.
 */
package com.fendenex.atc_connect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendenex.atc_connect.wdgen.GWDFFEN_MonCompte;
import com.fendenex.atc_connect.wdgen.GWDPATC_Connect;
import com.fendenex.atc_connect.ws.ServeurATCConnect;

import fr.pcsoft.wdjava.ws.WDWSManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start of ATC_Connect here: starts the WS_ATC_Connect stand-in, launches the app's launcher
 * activity under Robolectric, opens the window it starts (FEN_MonCompte) and prints its views.
 * Run by the README's command; it is no test, so `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class DemarrerApp
{
	@Test
	public void demarrer() throws Exception
	{
		ServeurATCConnect serveur = new ServeurATCConnect(0);
		// Set before any activity is built, so the client reaches this server during the launch.
		System.setProperty(WDWSManager.PROPRIETE_SERVEUR, serveur.getAdresse());
		try
		{
			Activity lanceur = Robolectric.buildActivity(GWDPATC_Connect.WDLanceur.class).setup().get();
			// The window activity is built from the intent the launcher started, so it gets
			// whatever the launcher put into it.
			Activity fenetre = Robolectric.buildActivity(GWDFFEN_MonCompte.WDActiviteFenetre.class, shadowOf(lanceur).getNextStartedActivity()).setup().get();
			System.out.println("ATC_Connect shows " + GWDPATC_Connect.getInstance().mWD_FEN_MonCompte.getNom() + " (x y width height, visible, content):");
			decrire(fenetre.findViewById(android.R.id.content), "");
		}
		finally
		{
			serveur.arreter();
		}
	}

	private static void decrire(View vue, String marge)
	{
		ViewGroup.LayoutParams taille = vue.getLayoutParams();
		// Views without margin layout params print 0 0 as their position.
		ViewGroup.MarginLayoutParams position = taille instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) taille : new ViewGroup.MarginLayoutParams(0, 0);
		String contenu = vue instanceof TextView ? "\"" + ((TextView) vue).getText() + "\""
			: vue instanceof Spinner ? "selected " + ((Spinner) vue).getSelectedItem() + " of " + ((Spinner) vue).getCount()
			: vue instanceof ImageView && ((ImageView) vue).getDrawable() != null ? "image " + vue.getResources().getResourceEntryName(shadowOf(((ImageView) vue).getDrawable()).getCreatedFromResId())
			: "";
		// Anonymous view classes print their superclass name instead. A line reads, for example,
		// TextView 10 40 300 30 visible "text".
		System.out.println(marge + (vue.getClass().isAnonymousClass() ? vue.getClass().getSuperclass() : vue.getClass()).getSimpleName() + " " + position.leftMargin + " " + position.topMargin + " " + taille.width + " " + taille.height + (vue.getVisibility() == View.VISIBLE ? " visible " : " hidden ") + contenu);
		// Spinners are not descended into, because their selection and count already summarise
		// them; each level of children is indented by two more spaces.
		for (int i = 0; vue instanceof ViewGroup && !(vue instanceof Spinner) && i < ((ViewGroup) vue).getChildCount(); i++)
		{
			decrire(((ViewGroup) vue).getChildAt(i), marge + "  ");
		}
	}
}
