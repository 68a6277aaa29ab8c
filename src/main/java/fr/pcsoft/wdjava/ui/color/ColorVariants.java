/*
 * Both lookups ignore the ARGB value they get and always return null, so any variant has to be
 * computed elsewhere.
 */
package fr.pcsoft.wdjava.ui.color;

/**
 * Darker and lighter variants that a colour has of its own. No colour of this runtime has one:
 * the callers (ColorUtils.getDarkerColor, getLighterColor) then compute the variant.
 */
class ColorVariants
{
	static WdColor getDarker(int argb)
	{
		return null;
	}

	static WdColor getLighter(int argb)
	{
		return null;
	}
}
