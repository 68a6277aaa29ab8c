/*
 * Lists the 14 standard fonts with their base names and encoding holders, and maps a name back to
 * its constant.
 */
package fr.pcsoft.wdjava.print.fonts;

/**
 * Les 14 polices standard PDF : nom de base et codage.
 */
public enum StandardFontType
{
	/**
	 * Order matters: FontIndexMap numbers COURIER through TIMES_BOLD_ITALIC by ordinal, so these
	 * twelve must stay first and contiguous.
	 */
	COURIER("Courier"),
	COURIER_BOLD("Courier-Bold"),
	COURIER_OBLIQUE("Courier-Oblique"),
	COURIER_BOLD_OBLIQUE("Courier-BoldOblique"),
	HELVETICA("Helvetica"),
	HELVETICA_BOLD("Helvetica-Bold"),
	HELVETICA_OBLIQUE("Helvetica-Oblique"),
	HELVETICA_BOLD_OBLIQUE("Helvetica-BoldOblique"),
	TIMES("Times-Roman"),
	TIMES_BOLD("Times-Bold"),
	TIMES_ITALIC("Times-Italic"),
	TIMES_BOLD_ITALIC("Times-BoldItalic"),
	// Symbol et ZapfDingbats gardent leur codage propre (EncodingScheme FontSpecific de leur AFM)
	SYMBOL("Symbol", new PsResource("FontSpecific")),
	ZAPFDINGBATS("ZapfDingbats", new PsResource("FontSpecific"));

	private final String name;
	private final PsResource encoding;

	StandardFontType(String name)
	{
		// Each constant gets its own PsResource, so compare encodings by getValue, not by
		// identity.
		this(name, new PsResource("WinAnsiEncoding"));
	}

	StandardFontType(String name, PsResource encoding)
	{
		this.name = name;
		this.encoding = encoding;
	}

	public String getName()
	{
		return name;
	}

	public PsResource getEncoding()
	{
		return encoding;
	}

	/**
	 * Renvoie la police standard de ce nom (casse ignorée), null si aucune.
	 */
	public static StandardFontType getFontByName(String name)
	{
		// Case-insensitive linear scan: "helvetica-bold" finds HELVETICA_BOLD, while "Helvetica
		// Bold" or null matches nothing and gives null.
		for (StandardFontType font : values())
		{
			if (font.name.equalsIgnoreCase(name))
			{
				return font;
			}
		}
		return null;
	}
}
