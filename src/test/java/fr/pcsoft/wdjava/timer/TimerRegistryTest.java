/*
 * Checks TimerRegistry timers that call a procedure of the current window by name, and moves time
 * forward by idling the Robolectric main looper. FenTimer counts calls, records the timer id that
 * is current during a call and the parameter it receives, and can throw a given error from its
 * tick. Each test opens a fresh FenTimer in an activity, and fermer closes every window and clears
 * the static registry so that no timer outlives its test. The tests cover call limits, pause and
 * restart, removal, window close, first delay, replacement of an id, capture of parameters and
 * errors thrown by the procedure.
 */
package fr.pcsoft.wdjava.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.exceptions.ControlError;
import fr.pcsoft.wdjava.core.exceptions.FocusError;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.saisie.WDChampSaisie;

/** WL timers: a procedure of the current window run on the main looper, and FocusError. */
@RunWith(RobolectricTestRunner.class)
public class TimerRegistryTest
{
	/** A window with the procedures that the timers call. */
	public static class FenTimer extends WDFenetre
	{
		/**
		 * Counts the calls of both procedures together. Each test uses only one of them, so the
		 * count belongs to that procedure.
		 */
		int appels;
		int idVu;
		String valeurVue;
		/**
		 * When set, fWD_Tick throws it after counting the call, to show how the timer reacts to
		 * errors from the procedure.
		 */
		Error aLancer;
		WDChampSaisie saisie;

		@Override
		protected void creerChamps()
		{
			// Kept in a field so the error tests can build ControlError and FocusError on it and
			// then check whether its view has focus.
			saisie = new WDChampSaisie();
			saisie.setFenetre(this);
			saisie.setTailleInitiale(100, 40);
			saisie.terminerInitialisation();
			ajouter("SAI_Test", saisie);
		}

		public void fWD_Tick()
		{
			appels++;
			idVu = TimerRegistry.getCurrentId();
			if (aLancer != null)
			{
				throw aLancer;
			}
		}

		public void fWD_Param(WDObjet valeur)
		{
			appels++;
			valeurVue = valeur.getString();
		}
	}

	private FenTimer fenetre;

	@Before
	public void ouvrir()
	{
		fenetre = new FenTimer();
		fenetre.ouvrir(Robolectric.buildActivity(Activity.class).setup().get());
	}

	@After
	public void fermer()
	{
		WDFenetre.fermerTout();
		TimerRegistry.timers = null;
	}

	private static void attendre(int ms)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void leTimerAppelleLaProcedureJusquaSonNombreDAppels()
	{
		int id = (int) TimerRegistry.nextId();
		// Period 100 ms, limit 3 calls: the first call comes at 100 ms and not at 99 ms, and 1000
		// ms more bring only two further calls.
		TimerRegistry.createTimer(new WDChaine("Tick"), 100, id, true, 3);
		attendre(99);
		assertEquals(0, fenetre.appels);
		attendre(1);
		assertEquals(1, fenetre.appels);
		assertEquals(id, fenetre.idVu);
		// Outside a call, getCurrentId returns -1.
		assertEquals(-1, TimerRegistry.getCurrentId());
		attendre(1000);
		assertEquals(3, fenetre.appels);
		assertNull("spent, the timer left the registry", TimerRegistry.removeTimer(id));
	}

	@Test
	public void pauseRedemarrageEtSuppression()
	{
		int id = (int) TimerRegistry.nextId();
		// With no limit, 250 ms gives calls at 100 and 200 ms. Nothing runs while paused, a
		// restart waits a full period before the next call, and after removeTimer returns the same
		// object no more calls occur.
		HandlerTimer timer = TimerRegistry.createTimer(new WDChaine("Tick"), 100, id, true, AbstractTimer.UNLIMITED);
		attendre(250);
		assertEquals(2, fenetre.appels);
		timer.pause();
		attendre(500);
		assertEquals(2, fenetre.appels);
		timer.start();
		attendre(100);
		assertEquals(3, fenetre.appels);
		assertSame(timer, TimerRegistry.removeTimer(id));
		attendre(500);
		assertEquals(3, fenetre.appels);
	}

	@Test
	public void pauseEtRedemarrageAvantLeTourEnAttente()
	{
		// A pause and restart within the same period must not leave the old pending call running
		// beside a new one, or the count after 300 ms would exceed 2.
		HandlerTimer timer = TimerRegistry.createTimer(new WDChaine("Tick"), 100, (int) TimerRegistry.nextId(), true, AbstractTimer.UNLIMITED);
		attendre(50);
		timer.pause();
		timer.start();
		attendre(250);
		assertEquals("one chain: at 150 and 250", 2, fenetre.appels);
	}

	@Test
	public void leTimerSArreteQuandSaFenetreSeFerme()
	{
		int id = (int) TimerRegistry.nextId();
		TimerRegistry.createTimer(new WDChaine("Tick"), 100, id, true, AbstractTimer.UNLIMITED);
		attendre(100);
		// Closing the window after the first call stops the timer and also drops it from the
		// registry.
		fenetre.fermetureFenetre();
		attendre(500);
		assertEquals(1, fenetre.appels);
		assertNull(TimerRegistry.removeTimer(id));
	}

	@Test
	public void leTimerAttendSonPremierDelai()
	{
		WDCallback tick = WDCallback.create(new WDChaine("Tick"), 0, true);
		// The period is 1000 ms, but setFirstDelay(100) before start brings the first call forward
		// to 100 ms.
		HandlerTimer timer = TimerRegistry.scheduleTimer(tick, 1000, TimerRegistry.nextId(), false, 2);
		timer.setFirstDelay(100);
		timer.start();
		attendre(100);
		assertEquals(1, fenetre.appels);
	}

	@Test
	public void unTimerReprogrammeRemplaceLAncien()
	{
		// Reusing id 7 replaces the earlier timer: its window reference is cleared, and only one
		// call happens at 100 ms.
		HandlerTimer ancien = TimerRegistry.createTimer(new WDChaine("Tick"), 100, 7, true, AbstractTimer.UNLIMITED);
		TimerRegistry.createTimer(new WDChaine("Tick"), 100, 7, true, AbstractTimer.UNLIMITED);
		assertNull("the replaced timer is released", ancien.window);
		attendre(100);
		assertEquals(1, fenetre.appels);
		TimerRegistry.removeTimer(7);
		// After one removal, id 7 is no longer in the registry.
		assertNull(TimerRegistry.removeTimer(7));
	}

	@Test
	public void lesParametresSontPassesALaProcedure()
	{
		WDChaine valeur = new WDChaine("a");
		WDCallback proc = WDCallback.create(new WDChaine("Param"), 1, true);
		// The parameter's value is taken when the timer is scheduled, so changing it to b
		// afterwards leaves the procedure seeing a.
		TimerRegistry.scheduleTimer(proc, 100, TimerRegistry.nextId(), true, 1, valeur);
		valeur.setValeur("b");
		attendre(100);
		assertEquals("a", fenetre.valeurVue);
	}

	@Test
	public void lesErreursDeControleNArretentPasLeTimer()
	{
		// A ControlError thrown on every call does not stop the timer: two calls happen in 200 ms.
		fenetre.aLancer = new ControlError(fenetre.saisie);
		TimerRegistry.createTimer(new WDChaine("Tick"), 100, TimerRegistry.nextId(), true, AbstractTimer.UNLIMITED);
		attendre(200);
		assertEquals(2, fenetre.appels);

		FocusError erreur = new FocusError(fenetre.saisie);
		fenetre.aLancer = erreur;
		// A FocusError does not stop it either: the count reaches 4.
		attendre(200);
		assertEquals(4, fenetre.appels);
		// The timer dropped the control of the error: it no longer takes the focus.
		erreur.requestFocus();
		assertFalse(fenetre.saisie.getVue().hasFocus());
	}

	@Test
	public void uneErreurDeFocusRendLeFocusAuChamp()
	{
		// On its own, FocusError.requestFocus gives the field's view the focus. This is the
		// opposite of the case above, where the timer has already released the control.
		new FocusError(fenetre.saisie).requestFocus();
		assertTrue(fenetre.saisie.getVue().hasFocus());
	}
}
