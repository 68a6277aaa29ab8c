/*
 * A partial font: applyTo changes only the parts flagged in the mask and keeps whatever the Paint
 * already has for the others. Each setter stores its value and sets its bit, and no method clears
 * a bit, so once a part has been set it is applied on every later call.
 */
package fr.pcsoft.wdjava.ui.font;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A font whose parts can be changed one by one. The mask tells which parts it gives:
 * 1 name, 2 bold, 4 italic, 8 underline, 16 strike-through, 32 size; the other parts stay as the
 * paint has them.
 */
public class FontStyle implements FontSetter
{
	private String name;
	private float size;
	private boolean bold, italic, underline, strikeThrough;
	private int mask;

	public FontStyle(String name, double size, boolean bold, boolean italic, boolean underline, boolean strikeThrough, int mask)
	{
		this.name = name;
		this.size = (float) size;
		this.bold = bold;
		this.italic = italic;
		this.underline = underline;
		this.strikeThrough = strikeThrough;
		this.mask = mask;
	}

	@Override
	public void applyTo(Paint paint)
	{
		// Any of name, bold or italic (bits 1, 2, 4) means the typeface is rebuilt.
		if ((mask & 7) != 0)
		{
			// Without bit 1 the paint's current typeface is the base, and that may be null.
			Typeface base = (mask & 1) != 0 ? Typeface.create(name, Typeface.NORMAL) : paint.getTypeface();
			// The style starts from the paint's typeface so that unflagged bits survive: for a
			// bold italic paint, with mask 2 and bold false, the result is ITALIC.
			int style = paint.getTypeface() != null ? paint.getTypeface().getStyle() : Typeface.NORMAL;
			if ((mask & 2) != 0)
			{
				style = bold ? style | Typeface.BOLD : style & ~Typeface.BOLD;
			}
			if ((mask & 4) != 0)
			{
				style = italic ? style | Typeface.ITALIC : style & ~Typeface.ITALIC;
			}
			paint.setTypeface(Typeface.create(base, style));
		}
		if ((mask & 8) != 0)
		{
			paint.setUnderlineText(underline);
		}
		if ((mask & 16) != 0)
		{
			paint.setStrikeThruText(strikeThrough);
		}
		if ((mask & 32) != 0)
		{
			// The size is given to the paint as it is, in pixels, with no conversion.
			paint.setTextSize(size);
		}
	}

	@Override
	public float getSize()
	{
		return size;
	}

	public void setSize(float size)
	{
		this.size = size;
		mask |= 32;
	}

	@Override
	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
		mask |= 1;
	}

	public boolean isBold()
	{
		return bold;
	}

	public void setBold(boolean bold)
	{
		this.bold = bold;
		mask |= 2;
	}

	public boolean isItalic()
	{
		return italic;
	}

	public void setItalic(boolean italic)
	{
		this.italic = italic;
		mask |= 4;
	}

	public boolean isUnderline()
	{
		return underline;
	}

	public void setUnderline(boolean underline)
	{
		this.underline = underline;
		mask |= 8;
	}

	public boolean isStrikeThrough()
	{
		return strikeThrough;
	}

	public void setStrikeThrough(boolean strikeThrough)
	{
		this.strikeThrough = strikeThrough;
		mask |= 16;
	}
}
