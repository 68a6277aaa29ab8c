/*
 * Lays out FEN_MonCompte with native graphics, so text layouts and image matrices are real. It
 * then checks the form's text views and the header image against their measured sizes. A server is
 * started for each test only so that the window opens normally.
 */
package com.fendenex.atc_connect.wdgen;

import static com.fendenex.atc_connect.wdgen.GWDFFEN_MonCompteTest.fi;
import static com.fendenex.atc_connect.wdgen.GWDFFEN_MonCompteTest.lancer;
import static com.fendenex.atc_connect.wdgen.GWDFFEN_MonCompteTest.ouvrir;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenex.atc_connect.ws.ServeurATCConnect;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** FEN_MonCompte as it is drawn: its controls' text and its header image, once the window is laid out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GWDFFEN_MonCompteDessinTest
{
	private ServeurATCConnect serveur;

	@Before
	public void ouvrirLeCompte() throws IOException
	{
		serveur = GWDFFEN_MonCompteTest.demarrerServeur();
		ouvrir(lancer());
	}

	@After
	public void arreter()
	{
		serveur.arreter();
	}

	@Test
	public void theTextOfEveryControlOfTheFormFitsItsHeight()
	{
		ViewGroup formulaire = (ViewGroup) fi().mWD_SAI_Nom.getVue().getParent();
		for (int i = 0; i < formulaire.getChildCount(); i++)
		{
			if (formulaire.getChildAt(i) instanceof TextView)
			{
				TextView texte = (TextView) formulaire.getChildAt(i);
				// A view passes when its laid-out text plus its top and bottom padding is no
				// taller than the view; the failure message names the view by its hint and text.
				assertTrue(texte.getHint() + " " + texte.getText(), texte.getLayout().getHeight() + texte.getTotalPaddingTop() + texte.getTotalPaddingBottom() <= texte.getHeight());
			}
		}
	}

	@Test
	public void theHeaderImageFillsItsBar()
	{
		ImageView barre = (ImageView) GWDPATC_Connect.getInstance().mWD_FEN_MonCompte.mWD_IMG_Bar.getVue();
		RectF dessin = new RectF(barre.getDrawable().getBounds());
		// Maps the drawable's bounds through the image matrix into view coordinates. The drawn
		// image must then cover the whole bar, and the bar must be 320 wide.
		barre.getImageMatrix().mapRect(dessin);
		assertTrue(dessin.toString(), dessin.contains(0, 0, barre.getWidth(), barre.getHeight()) && barre.getWidth() == 320);
	}
}
