package fr.pcsoft.wdjava.database.hf;

/**
 * An item of a data file that a browse follows, with its filter and its order.
 */
public class WDRubrique
{
	private Object filtre = null;
	/** 0 the file's order, 1 ascending, -1 descending. */
	int ordre = 0;

	public Object getFilter()
	{
		return filtre;
	}

	/** The records kept begin with the filter; null keeps them all. */
	public void setFilter(Object filtre)
	{
		this.filtre = filtre;
	}

	public void setOrdre(int ordre)
	{
		this.ordre = ordre;
	}

	public long getItemHandle()
	{
		return System.identityHashCode(this);
	}
}
