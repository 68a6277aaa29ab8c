package fr.pcsoft.wdjava.database.hf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fr.pcsoft.wdjava.jni.WDJNIException;

/**
 * Stand-in (see README) for a data file of the HF engine, which is native and not here. It holds
 * the records (their text) in memory and browses them along an item (WDRubrique): the item's
 * filter keeps the records that begin with it, its order sorts them. A file on a server is reached
 * through its connection, which sends the records to the client in blocks.
 */
public class DataSource
{
	private final List<String> enregistrements;
	private List<String> parcours = new ArrayList<String>();
	private int position = -1;
	private final Connexion connexion;

	public DataSource(List<String> enregistrements)
	{
		this(enregistrements, false);
	}

	public DataSource(List<String> enregistrements, boolean surServeur)
	{
		this.enregistrements = enregistrements;
		this.connexion = surServeur ? new Connexion() : null;
	}

	/** The connection to the server of the file, null for a local file. */
	public Connexion getConnection()
	{
		return connexion;
	}

	public long getHandle()
	{
		return System.identityHashCode(this);
	}

	/** The number of records that the browse goes through. */
	public long count(int mode, String filtre, Object parametres, boolean exact)
	{
		return getNbEnregistrements();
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

	/** The connection to the server: the client has received the records up to a number. */
	public class Connexion
	{
		private long recus = 0;
		private boolean ouverte = true;

		/** Receives up to limite more records; the number received. */
		public long fetchRecords(long fichier, long rubrique, long limite, int options) throws WDJNIException
		{
			verifier();
			long nombre = Math.min(limite, enregistrements.size() - recus);
			recus += nombre;
			return nombre;
		}

		/** The number of records of the file, that the server knows. */
		public long getRecordCount(long fichier) throws WDJNIException
		{
			verifier();
			return enregistrements.size();
		}

		public void fermer()
		{
			ouverte = false;
		}

		private void verifier() throws WDJNIException
		{
			if (!ouverte)
			{
				throw new WDJNIException("Connexion fermée");
			}
		}
	}
}
