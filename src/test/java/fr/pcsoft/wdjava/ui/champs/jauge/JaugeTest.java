/*
 * Draws circular and linear gauges in a FenetreDeTest window and checks single pixels. The checks
 * cover the needle direction for a value, the needle length when the centre is moved, that a 10 x
 * 10 gauge still paints something, colour zones filled up to the value, and a linear gauge's
 * animation toward a new value. Native graphics mode makes drawing into the bitmap produce real
 * pixels, which every assertion relies on.
 */
package fr.pcsoft.wdjava.ui.champs.jauge;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.FenetreDeTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JaugeTest
{
	@Test
	public void aiguilleDessineeSelonLaValeur()
	{
		WDJaugeCirculaire jauge = new WDJaugeCirculaire();
		FenetreDeTest.ouvrir(jauge, 200, 200);
		jauge.setValeur(new WDEntier4(50));
		// From -225 to 45 degrees: the middle of the range points up, a quarter of it left and a little up
		Bitmap image = FenetreDeTest.dessiner(jauge.getVue());
		// The centre is (100, 100). At 50 the needle points straight up, so (100, 40), 60 px above
		// the centre, is on it, and (40, 100) to the left is not.
		assertEquals(jauge.needleColor, image.getPixel(100, 40));
		assertNotEquals(jauge.needleColor, image.getPixel(40, 100));
		jauge.setValeur(new WDEntier4(25));
		image = FenetreDeTest.dessiner(jauge.getVue());
		// At 25 the angle is -225 + 270 / 4 = -157.5 degrees. At 50 px from the centre, cos =
		// -0.924 and sin = -0.383 give (100 - 46, 100 - 19) = (54, 81), with y pointing down.
		assertEquals(jauge.needleColor, image.getPixel(54, 81));
		assertNotEquals(jauge.needleColor, image.getPixel(100, 40));
	}

	/** A centre right of the middle leaves the dial the room on its right: the needle is shorter. */
	@Test
	public void centreDecaleLimiteLeRayon()
	{
		WDJaugeCirculaire jauge = new WDJaugeCirculaire();
		// The centre moves to x = 0.7 * 200 = 140, which leaves 60 px on the right. (140, 60), 40
		// px up, is on the needle, and (140, 35), 65 px up, is past its end.
		jauge.centerXRatio = 0.7;
		FenetreDeTest.ouvrir(jauge, 200, 200);
		jauge.setValeur(new WDEntier4(50));
		Bitmap image = FenetreDeTest.dessiner(jauge.getVue());
		assertEquals(jauge.needleColor, image.getPixel(140, 60));
		assertNotEquals(jauge.needleColor, image.getPixel(140, 35));
	}

	@Test
	public void petiteJaugeDessinee()
	{
		WDJaugeCirculaire jauge = new WDJaugeCirculaire();
		FenetreDeTest.ouvrir(jauge, 10, 10);
		Bitmap image = FenetreDeTest.dessiner(jauge.getVue());
		int dessines = 0;
		for (int x = 0; x < 10; x++)
		{
			for (int y = 0; y < 10; y++)
			{
				// Counts every pixel that is not 0, which is fully transparent.
				dessines += image.getPixel(x, y) != 0 ? 1 : 0;
			}
		}
		assertNotEquals(0, dessines);
	}

	@Test
	public void zonesDeCouleurRempliesJusquALaValeur()
	{
		WDJaugeCirculaire jauge = new WDJaugeCirculaire();
		jauge.showColorZones = true;
		jauge.zoneColors = new ZonesCouleur();
		// Zones: values up to 50 in green, up to 100 in red.
		jauge.zoneColors.ajouterZone(50, 0xFF00AA00);
		jauge.zoneColors.ajouterZone(100, 0xFFAA0000);
		FenetreDeTest.ouvrir(jauge, 200, 200);
		jauge.setValeur(new WDEntier4(90));
		Bitmap image = FenetreDeTest.dessiner(jauge.getVue());
		// (10, 100) lies at -180 degrees, a value of (-180 + 225) / 270 * 100 = about 17, inside
		// the green zone.
		assertEquals(0xFF00AA00, image.getPixel(10, 100));
		// (185, 65) lies at about -22 degrees, a value of about 75: red, and below 90, so filled.
		assertEquals(0xFFAA0000, image.getPixel(185, 65));
		// (178, 148) lies at about 32 degrees, a value of about 95: past 90, so not filled.
		assertNotEquals(0xFFAA0000, image.getPixel(178, 148));
	}

	@Test
	public void jaugeAnimeeVersSaNouvelleValeur()
	{
		WDJauge jauge = new WDJauge();
		FenetreDeTest.ouvrir(jauge, 200, 20);
		// setValeur animates the bar instead of jumping. After 200 ms it covers x = 40 but not x =
		// 120, and after 600 ms it covers 150 but stops before 170.
		jauge.setValeur(80);
		FenetreDeTest.attendre(200);
		Bitmap image = FenetreDeTest.dessiner(jauge.getVue());
		assertEquals(jauge.couleurBarre, image.getPixel(40, 10));
		assertEquals(jauge.couleurFond, image.getPixel(120, 10));
		FenetreDeTest.attendre(400);
		image = FenetreDeTest.dessiner(jauge.getVue());
		assertEquals(jauge.couleurBarre, image.getPixel(150, 10));
		assertEquals(jauge.couleurFond, image.getPixel(170, 10));
	}
}
