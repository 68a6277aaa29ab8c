/*
 * Shows a calendar control in a 350 x 450 FenetreDeTest and works it through the model, touches,
 * swipes and drawn pixels. Helpers find a day's row and column in the model's 6 x 7 grid, then
 * turn it into tap points and into a corner pixel of its cell. The tests cover grid start,
 * selection and its events, multiple and range selection, style priority, held and swiped month
 * changes, arrow images, the Today button, per-day properties and the control's background. Event
 * codes are recorded rather than run, and afficher clears those raised during opening.
 */
package fr.pcsoft.wdjava.ui.champs.time.calendar;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.utils.SimpleDate;
import fr.pcsoft.wdjava.ui.FenetreDeTest;
import fr.pcsoft.wdjava.ui.cadre.WDCadreFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The calendar in a 350 x 450 window: title 50 high, header and six weeks of 50 x 50 cells, Today button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalendrierTest
{
	/**
	 * Records each event code passed to appelPCode instead of running it, so tests compare the
	 * sequence of codes.
	 */
	static class Calendrier extends WDCalendrier
	{
		final List<Integer> evenements = new ArrayList<Integer>();

		@Override
		public void appelPCode(int evenement)
		{
			evenements.add(evenement);
		}
	}

	private Calendrier cal;
	private View vue;

	@Before
	public void ouvrir()
	{
		cal = new Calendrier();
	}

	private void afficher()
	{
		// AppContext is set up before the window opens. Events raised while opening are then
		// dropped, so only the test's own actions count.
		fr.pcsoft.wdjava.core.application.AppContext.getInstance();
		FenetreDeTest.ouvrir(cal, 350, 450);
		vue = cal.getVue();
		cal.evenements.clear();
	}

	private static SimpleDate jour(int annee, int mois, int jour)
	{
		// GregorianCalendar months start at 0, hence mois - 1: jour(2026, 6, 10) is June 10.
		return new SimpleDate(new GregorianCalendar(annee, mois - 1, jour));
	}

	/** The row and column of the day in the grid shown. */
	private int[] cellule(SimpleDate jour)
	{
		// Searches only the grid now shown, and fails if the day is not in it.
		for (int r = 0; r < 6; r++)
		{
			for (int c = 0; c < 7; c++)
			{
				if (jour.equals(cal.getModeleDonnees().getCell(r, c)))
				{
					return new int[] { r, c };
				}
			}
		}
		throw new AssertionError("not shown");
	}

	private void toucherJour(SimpleDate jour)
	{
		int[] rc = cellule(jour);
		// Cell centre: title 50 px plus header 50 px put row 0 at y = 100, plus 25 for the middle.
		// Row 2, column 3 gives (175, 225).
		taper(rc[1] * 50 + 25, 125 + rc[0] * 50);
	}

	private void taper(int x, int y)
	{
		FenetreDeTest.toucher(vue, MotionEvent.ACTION_DOWN, x, y);
		FenetreDeTest.toucher(vue, MotionEvent.ACTION_UP, x, y);
		// 50 ms lets the work posted by the tap run.
		FenetreDeTest.attendre(50);
	}

	/** The background drawn in the corner of the day's cell. */
	private int fondDuJour(SimpleDate jour)
	{
		int[] rc = cellule(jour);
		// A pixel 3 px inside the cell's top-left corner, (c * 50 + 3, 100 + r * 50 + 3), away
		// from the day number drawn in the middle.
		return FenetreDeTest.dessiner(vue).getPixel(rc[1] * 50 + 3, 103 + rc[0] * 50);
	}

	private void balayer(int de, int a)
	{
		FenetreDeTest.toucher(vue, MotionEvent.ACTION_DOWN, de, 200);
		// Moves in 25 px steps toward a. The distances used here, 200 and 50, are multiples of 25,
		// so x reaches a exactly.
		for (int x = de; x != a; x += Integer.signum(a - de) * 25)
		{
			FenetreDeTest.toucher(vue, MotionEvent.ACTION_MOVE, x, 200);
		}
		FenetreDeTest.toucher(vue, MotionEvent.ACTION_UP, a, 200);
		FenetreDeTest.attendre(50);
	}

	private int mois()
	{
		// year * 12 + month counts months in one number, so a change of one month is +1 even
		// across a year end. July 2026 gives 2026 * 12 + 7.
		return cal.getModeleDonnees().getYear() * 12 + cal.getModeleDonnees().getMonth();
	}

	@Test
	public void grilleCommenceLaSemaineAvantLePremier()
	{
		afficher();
		// June 2026 begins on a Monday: the whole week before shows
		cal.setValeur(new WDChaine("20260610"));
		assertEquals(jour(2026, 5, 25), cal.getModeleDonnees().getCell(0, 0));
		assertEquals(jour(2026, 6, 1), cal.getModeleDonnees().getCell(1, 0));
		// July 2026 begins on a Wednesday; with weeks from Sunday the grid starts on June 28
		cal.firstDayOfWeek = 7;
		cal.setValeur(new WDChaine("20260710"));
		assertEquals(jour(2026, 6, 28), cal.getModeleDonnees().getCell(0, 0));
		// The grid holds 42 days from June 28: 3 days of June and 31 of July bring August 1 to
		// index 34, and index 41 is August 8.
		assertEquals(jour(2026, 8, 8), cal.getModeleDonnees().getCell(5, 6));
	}

	@Test
	public void jourToucheSelectionneEtEvenements()
	{
		afficher();
		cal.setValeur(new WDChaine("20260610"));
		cal.evenements.clear();
		toucherJour(jour(2026, 6, 17));
		assertEquals("20260617", cal.getString());
		// Touching a day sets the value, raises 124 then 120 in that order, and paints the cell
		// 0xFF1E88E5.
		assertEquals(Arrays.asList(124, 120), cal.evenements);
		assertEquals(0xFF1E88E5, fondDuJour(jour(2026, 6, 17)));
		// a day of the next month is selected and its month shown
		toucherJour(jour(2026, 7, 2));
		assertEquals("20260702", cal.getString());
		assertEquals(2026 * 12 + 7, mois());
		assertTrue(cal.evenements.contains(118));
	}

	@Test
	public void selectionMultipleEtPlage()
	{
		afficher();
		// In multiple mode, a touch toggles the day, so the second touch of June 3 removes it.
		cal.setModeSelection(SelectionModel.MODE_MULTIPLE);
		cal.setValeur(new WDChaine("20260610"));
		toucherJour(jour(2026, 6, 3));
		toucherJour(jour(2026, 6, 9));
		toucherJour(jour(2026, 6, 3));
		// the value's day, then 9 (3 unselected)
		assertEquals(2, cal.selection.getSelectionCount());
		assertEquals(jour(2026, 6, 9), cal.selection.getSelectedDay(1, true));
		// a range backwards from the first selected day
		cal.onSelectJour(jour(2026, 6, 1), true, false, true);
		// 10 days: June 1 through June 10, inclusive.
		assertEquals(10, cal.selection.getSelectionCount());
		assertEquals(jour(2026, 6, 1), cal.selection.getSelectedDay(1, true));
	}

	@Test
	public void styleDesCellulesParPriorite()
	{
		afficher();
		// Depends on today's date and on the calendar opening on the current month.
		SimpleDate aujourdhui = SimpleDate.today();
		// today keeps its style when selected
		toucherJour(aujourdhui);
		assertTrue(cal.selection.isSelected(aujourdhui));
		// A selected today keeps its own 0xFFBBDEFB fill instead of the 0xFF1E88E5 a selected day
		// gets.
		assertEquals(0xFFBBDEFB, fondDuJour(aujourdhui));
		// out of the bounds: the days of the month before min, but the other month's days keep their own style
		GregorianCalendar g = new GregorianCalendar(aujourdhui.getYear(), aujourdhui.getMonth() - 1, 1);
		SimpleDate premier = new SimpleDate(g);
		g.add(GregorianCalendar.DAY_OF_MONTH, -1);
		SimpleDate veille = new SimpleDate(g);
		// The minimum is the 2nd of this month, with no maximum. The check on the 1st is skipped
		// when today is the 1st, because today's style would take priority.
		cal.setBornes(jour(aujourdhui.getYear(), aujourdhui.getMonth(), 2), null);
		if (!premier.equals(aujourdhui))
		{
			assertEquals(0xFFF2F2F2, fondDuJour(premier));
			toucherJour(premier);
			assertFalse(cal.selection.isSelected(premier));
		}
		// The previous month's last day reads 0, its other-month style, rather than the
		// out-of-bounds fill.
		assertEquals(0, fondDuJour(veille));
	}

	@Test
	public void flecheTenueAccelere()
	{
		afficher();
		int depart = mois();
		// Pressing the right arrow, the top-right 50 x 50 cell, changes the month at once. Holding
		// it repeats the change at shorter and shorter intervals.
		FenetreDeTest.toucher(vue, MotionEvent.ACTION_DOWN, 325, 25);
		assertEquals(depart + 1, mois());
		// then after 200, 100, 100, 100, 100 ms
		FenetreDeTest.attendre(590);
		assertEquals(depart + 5, mois());
		// 50 ms from the sixth change (at 500 ms), 20 ms from the twelfth (at 800 ms)
		FenetreDeTest.attendre(300);
		assertEquals(depart + 11, mois());
		FenetreDeTest.attendre(100);
		assertEquals(depart + 16, mois());
		FenetreDeTest.toucher(vue, MotionEvent.ACTION_UP, 325, 25);
		FenetreDeTest.attendre(500);
		// After release, 500 ms brings no further change.
		assertEquals(depart + 16, mois());
		assertTrue(cal.evenements.contains(118));
		// The left arrow, the top-left cell, goes back one month.
		taper(25, 25);
		assertEquals(depart + 15, mois());
	}

	@Test
	public void imagesDesFleches()
	{
		// The images are set before afficher so they are in place when the title is built. The
		// centre of each arrow cell then shows the drawable's colour.
		cal.previousImage = new ColorDrawable(0xFFFF0000);
		cal.nextImage = new ColorDrawable(0xFF00FF00);
		afficher();
		Bitmap image = FenetreDeTest.dessiner(vue);
		assertEquals(0xFFFF0000, image.getPixel(25, 25));
		assertEquals(0xFF00FF00, image.getPixel(325, 25));
	}

	@Test
	public void balayageChangeDeMois()
	{
		afficher();
		int depart = mois();
		// A 200 px swipe from right to left shows the next month and raises only 118.
		balayer(300, 100);
		assertEquals(depart + 1, mois());
		assertEquals(Arrays.asList(118), cal.evenements);
		// The grid after the shown one, the third child of the second child, holds the following
		// month. % 12 + 1 wraps December to 1.
		assertEquals(cal.getModeleDonnees().getMonth() % 12 + 1, ((DayGridView) ((android.view.ViewGroup) ((android.view.ViewGroup) vue).getChildAt(1)).getChildAt(2)).getModel().getMonth());
		balayer(100, 300);
		balayer(100, 300);
		assertEquals(depart - 1, mois());
		// a short move is no swipe, and selects no day
		balayer(200, 150);
		assertEquals(depart - 1, mois());
		assertEquals("", cal.getString());
	}

	@Test
	public void boutonAujourdhui()
	{
		afficher();
		int depart = mois();
		// Two taps forward, then the Today button in the centre of the bottom 50 px strip brings
		// back the current month and selects today.
		taper(325, 25);
		taper(325, 25);
		taper(175, 425);
		assertEquals(depart, mois());
		assertTrue(cal.selection.isSelected(SimpleDate.today()));
		// in multiple selection it opens the menu of the periods
		cal.setModeSelection(SelectionModel.MODE_MULTIPLE);
		taper(175, 425);
		android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// The period menu lists 11 entries.
		assertEquals(11, ((android.app.AlertDialog) menu).getListView().getAdapter().getCount());
	}

	@Test
	public void proprietesDUnJour()
	{
		afficher();
		cal.setValeur(new WDChaine("20260610"));
		cal.get(new WDChaine("20260612")).setProp(EWDPropriete.PROP_COULEURFOND, 0x0000FF);
		cal.get(new WDChaine("20260612")).setProp(EWDPropriete.PROP_POLICEGRAS, true);
		cal.get(new WDChaine("20260612")).setProp(EWDPropriete.PROP_BULLE, "Fête");
		// The colour reads back as set, but the cell is drawn 0xFFFF0000, so the stored value is
		// not used as an Android ARGB int as is.
		assertEquals(0xFFFF0000, fondDuJour(jour(2026, 6, 12)));
		assertEquals(0x0000FF, cal.get(new WDChaine("20260612")).getProp(EWDPropriete.PROP_COULEURFOND).getInt());
		assertTrue(cal.get(new WDChaine("20260612")).getProp(EWDPropriete.PROP_POLICEGRAS).getBoolean());
		// Bold is set only on the 12th, so the 13th reads false.
		assertFalse(cal.get(new WDChaine("20260613")).getProp(EWDPropriete.PROP_POLICEGRAS).getBoolean());
		assertEquals("Fête", cal.get(new WDChaine("20260612")).getProp(EWDPropriete.PROP_BULLE).getString());
	}

	@Test
	public void fondDuCalendrier()
	{
		cal.setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, -1, -1, 0x00FF00, 0, 0, 0, 0), 0, 0, 0, 0);
		afficher();
		cal.setValeur(new WDChaine("20260610"));
		// An unselected day with no style of its own shows the control's background, opaque.
		assertEquals(0xFF00FF00, fondDuJour(jour(2026, 6, 16)));
	}
}
