/*
 * Exercises a list control fed from a DataSource of 500 rows through its TimedLoader, which reads
 * rows in timed passes while the view and the count follow. FenetreDeTest.attendre lets time pass
 * so that passes and view updates run; each test calls charger, then compares getModelItemCount
 * (rows held), getItemCount (rows known) and the ListView's children and positions. The Liste
 * subclass counts onValueChanged calls so reloads can be checked for how many notifications they
 * send.
 */
package fr.pcsoft.wdjava.ui.lazyload;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.database.hf.DataSource;
import fr.pcsoft.wdjava.database.hf.WDRubrique;
import fr.pcsoft.wdjava.ui.FenetreDeTest;
import fr.pcsoft.wdjava.ui.champs.ListControl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ListeTest
{
	/**
	 * Counts value-change notifications so reload tests can check that each reload sends one.
	 */
	static class Liste extends ListControl
	{
		int modifications = 0;

		@Override
		public void onValueChanged()
		{
			modifications++;
		}
	}

	private final Liste liste = new Liste();
	private DataSource fichier;
	private List<String> lignes500;
	private TimedLoader chargeur;

	@Before
	public void ouvrir()
	{
		List<String> lignes = new ArrayList<String>();
		for (int i = 0; i < 500; i++)
		{
			lignes.add(String.format("Ligne %03d", i));
		}
		// lignes500 keeps the same rows for fichierSurServeur, which builds its own source from
		// them.
		lignes500 = lignes;
		fichier = new DataSource(lignes);
		FenetreDeTest.ouvrir(liste, 200, 400);
	}

	private void charger()
	{
		// chargeur is read only after setSourceDonnees; the tests use it for reloads, filters and
		// waits.
		liste.setSourceDonnees(fichier, new WDRubrique());
		chargeur = liste.getChargeur();
	}

	private String ligneAffichee(int i)
	{
		// Reads a child of the ListView, so the row must already be laid out; child 0 is the first
		// visible row, not row 0 of the file.
		return ((TextView) ((ListView) liste.getVue()).getChildAt(i)).getText().toString();
	}

	@Test
	public void chargementParPassesEtComptage()
	{
		charger();
		// the first pass reads 21 rows at once; the list shows them once ready
		assertEquals(21, liste.getModelItemCount());
		assertEquals(0, ((ListView) liste.getVue()).getChildCount());
		FenetreDeTest.attendre(20);
		assertEquals("Ligne 000", ligneAffichee(0));
		// meanwhile the count knows the whole file
		assertEquals(500, liste.getItemCount());
		assertEquals(21, liste.getModelItemCount());
		// the next passes are twice as long while they are quick
		FenetreDeTest.attendre(40);
		// Worked pass sizes: 21 rows, then 41, so the second pass leaves 62 rows held.
		assertEquals(21 + 41, liste.getModelItemCount());
		FenetreDeTest.attendre(500);
		assertEquals(500, liste.getModelItemCount());
		assertEquals("Ligne 499", liste.getItemAt(499));
		assertFalse(chargeur.hasPendingLoad());
	}

	@Test
	public void elementHorsDeLaListe()
	{
		charger();
		// Index 5 is within the 21 rows of the first pass, while index 30 is past them, so getItem
		// throws although the file has 500 rows.
		assertEquals("Ligne 005", chargeur.getItem(5));
		try
		{
			chargeur.getItem(30);
			fail();
		}
		catch (WDException e)
		{
			// the name of the list, the index from 1 and the number of rows
			assertEquals("CHAMP\n31 CHAMP 21", e.getMessage());
		}
	}

	@Test
	public void rechargementEtPositionnement()
	{
		charger();
		FenetreDeTest.attendre(600);
		// A row is added to a file that is already fully loaded, so the reload has 501 rows to
		// find.
		fichier.ajouter("Ligne 500");
		// reloadAt(10) reloads and positions on row 10, sending one value change.
		chargeur.reloadAt(10);
		FenetreDeTest.attendre(20);
		assertEquals(10, ((ListView) liste.getVue()).getFirstVisiblePosition());
		assertEquals(1, liste.modifications);
		FenetreDeTest.attendre(600);
		assertEquals(501, liste.getModelItemCount());
		assertEquals(501, liste.getItemCount());
		// a reload from the first row shown, the one positioned on
		chargeur.reload(false, true);
		FenetreDeTest.attendre(20);
		assertEquals(10, ((ListView) liste.getVue()).getFirstVisiblePosition());
		// Each reload adds one notification, two in all.
		assertEquals(2, liste.modifications);
	}

	@Test
	public void repositionnementApresRechargement()
	{
		charger();
		ListView vue = (ListView) liste.getVue();
		FenetreDeTest.attendre(20);
		// a row that the first pass doesn't hold shows at the top once loaded
		chargeur.reloadAt(150);
		FenetreDeTest.attendre(600);
		assertEquals(150, vue.getFirstVisiblePosition());
		// the rows held stay: the last one, then the first shown, at once
		chargeur.reload(true, true);
		FenetreDeTest.attendre(20);
		assertEquals(499, vue.getLastVisiblePosition());
		int premiere = vue.getFirstVisiblePosition();
		// reload(false, true) then keeps the first row shown, the one recorded just before.
		chargeur.reload(false, true);
		FenetreDeTest.attendre(20);
		assertEquals(premiere, vue.getFirstVisiblePosition());
	}

	@Test
	public void triEtFiltre() throws Exception
	{
		charger();
		FenetreDeTest.attendre(600);
		// With the sort key -, applySort gives false and the order is reversed at once, with row
		// 499 first and all 500 rows still held.
		assertFalse(chargeur.applySort("-"));
		assertEquals("Ligne 499", liste.getItemAt(0));
		assertEquals(500, liste.getModelItemCount());
		// Filtering on Ligne 01 keeps rows 010 to 019, 10 in all, still in the reversed order, so
		// 019 comes first; the view shows them only after a wait.
		chargeur.applyFilter("Ligne 01");
		assertEquals(10, liste.getModelItemCount());
		assertEquals("Ligne 019", liste.getItemAt(0));
		FenetreDeTest.attendre(100);
		assertEquals(10, liste.getItemCount());
		assertEquals("Ligne 019", ligneAffichee(0));
	}

	@Test
	public void filtreEffaceToutEstCharge() throws Exception
	{
		charger();
		FenetreDeTest.attendre(600);
		// A filter followed by an empty filter must bring back all 500 rows in file order once
		// loading ends.
		chargeur.applyFilter("Ligne 1");
		chargeur.applyFilter("");
		FenetreDeTest.attendre(600);
		assertEquals(500, ((ListView) liste.getVue()).getCount());
		assertEquals("Ligne 499", liste.getItemAt(499));
	}

	@Test
	public void attenteDeLaFinDuChargement() throws Exception
	{
		charger();
		// waitForCompletion blocks its thread, so it runs on a second thread while the test thread
		// lets the passes run; join with a limit keeps the test from hanging.
		Thread attente = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				chargeur.waitForCompletion();
			}
		});
		attente.start();
		FenetreDeTest.attendre(600);
		attente.join(2000);
		assertFalse(attente.isAlive());
		assertTrue(liste.getModelItemCount() == 500);
	}

	@Test
	public void fichierSurServeur()
	{
		// The true flag builds the same 500 rows as a server source.
		fichier = new DataSource(lignes500, true);
		charger();
		// the records come from the server in one block: the count is complete
		FenetreDeTest.attendre(20);
		assertEquals(500, liste.getItemCount());
		// a new browse asks the server for its count
		chargeur.applyFilter("Ligne 00");
		FenetreDeTest.attendre(20);
		assertEquals(10, liste.getItemCount());
		// a closed connection gives a WL error that the code can test
		fichier.getConnection().fermer();
		chargeur.applyFilter("");
		FenetreDeTest.attendre(20);
		assertTrue(WDAppelContexte.getContexte().isErreur(true));
	}
}
