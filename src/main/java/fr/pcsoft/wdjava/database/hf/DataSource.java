package fr.pcsoft.wdjava.database.hf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A data file of the HF engine browsed along one of its items (WDRubrique): the item's filter
 * keeps the records that begin with it, its order sorts them. The HF engine is native and not
 * here: this stand-in holds the records (their text) in memory.
 */
public class DataSource
{
	private final List<String> enregistrements;
	private List<String> parcours = new ArrayList<String>();
	private int position = -1;

	public DataSource(List<String> enregistrements)
	{
		this.enregistrements = enregistrements;
	}

	/** Adds a record at the end of the file. */
	public void ajouter(String enregistrement)
	{
		enregistrements.add(enregistrement);
	}

	/** Goes to the first (or last) record along the item; false when there is none. */
	public boolean read(WDRubrique rubrique, boolean avant, boolean verrou, long options)
	{
		parcours = new ArrayList<String>();
		for (String e : enregistrements)
		{
			if (rubrique.getFilter() == null || e.startsWith(rubrique.getFilter().toString()))
			{
				parcours.add(e);
			}
		}
		if (rubrique.ordre != 0)
		{
			Collections.sort(parcours);
			if (rubrique.ordre < 0)
			{
				Collections.reverse(parcours);
			}
		}
		position = avant ? 0 : parcours.size() - 1;
		return !isOut();
	}

	/** Moves by the given number of records; false when it leaves the file. */
	public boolean skip(WDRubrique rubrique, boolean avant, boolean verrou, long nombre, long options)
	{
		position = isOut() ? position : (int) Math.max(-1, Math.min(parcours.size(), position + (avant ? nombre : -nombre)));
		return !isOut();
	}

	/** Whether the browse has left the file (before the first or after the last record). */
	public boolean isOut()
	{
		return position < 0 || position >= parcours.size();
	}

	/** The current record. */
	public String getEnregistrement()
	{
		return parcours.get(position);
	}

	/** The current record's rank in the browse, -1 out of the file. */
	public int getPosition()
	{
		return isOut() ? -1 : position;
	}

	/** Goes back to a rank that getPosition gave; false if there is no record there. */
	public boolean setPosition(int rang)
	{
		position = rang;
		return !isOut();
	}

	/** The number of records that the browse goes through. */
	public int getNbEnregistrements()
	{
		return parcours.size();
	}
}
