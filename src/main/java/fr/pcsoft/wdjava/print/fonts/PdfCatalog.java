/*
 * Holds the current page and the index of its selected drawing attribute, with -1 meaning none.
 * Both setPage and dispose reset that index, so a selection never carries over to another page.
 */
package fr.pcsoft.wdjava.print.fonts;

/**
 * Catalogue des attributs de dessin indexés (PageItem) de la page courante d'un PdfWriter :
 * retient la page courante et l'indice de l'attribut sélectionné sur cette page.
 */
public class PdfCatalog
{
	private PageObject page;
	private int selectedItem = -1;

	PdfCatalog(PageObject page)
	{
		this.page = page;
	}

	/**
	 * Change de page courante : une nouvelle page n'a aucun attribut sélectionné.
	 */
	void setPage(PageObject page)
	{
		this.page = page;
		selectedItem = -1;
	}

	/**
	 * Sélectionne (ou désélectionne) l'attribut d'indice donné sur la page courante.
	 */
	void selectItem(int index, boolean select)
	{
		// Deselecting clears only a matching index: with 2 selected, selectItem(3, false) keeps 2,
		// while selectItem(2, false) gives -1.
		if (select)
		{
			selectedItem = index;
		}
		else if (selectedItem == index)
		{
			selectedItem = -1;
		}
	}

	public final int getSelectedItem()
	{
		return selectedItem;
	}

	public final PageObject getPage()
	{
		return page;
	}

	void dispose()
	{
		page = null;
		selectedItem = -1;
	}
}
