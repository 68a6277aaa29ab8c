package fr.pcsoft.wdjava.print.fonts;

import fr.pcsoft.wdjava.print.IPrintFont;
import fr.pcsoft.wdjava.ui.color.WdColor;

/**
 * Fonte utilisée à l'impression, associée à sa source {@link PrintFont}, à une couleur et à un ordre.
 */

public class PrintItem implements IPrintFont
{
	
	private PrintFont source = null;
	private WdColor color = WdColor.black();
	private int order = 0;
	
	@Override
	public void release()
	{
		source = null;
		color = null;
	}
	
	/**
	 * Renvoie la source de cette fonte.
	 */
	public PrintFont getSource()
	{
		return source;
	}
	
	@Override
	public void setColor(WdColor pColor)
	{
		color = pColor;
	}
	
	@Override
	public int getOrder()
	{
		return order;
	}

	PrintItem(PrintFont pFont)
	{
		source = pFont;
	}

	@Override
	public void setOrder(int pPos)
	{
		order  = pPos;
	}

	@Override
	public WdColor getColor()
	{
		return color;
	}
}
