package fr.pcsoft.wdjava.ui.color;

import android.graphics.Color;

/**
 * Couleur construite à partir de l'entier représentant la couleur au format ARGB.<br/>
 * Les instances des couleurs courantes sont créées à la demande puis réutilisées.
 */
public class WdColor implements ColorValue
{
	private static WdColor blackCache=null;
	private static WdColor whiteCache=null;


	/**
	 * Gris par défaut.
	 */
	public static final int DEFAULT_GRAY=0xFF888888;
	public static final WdColor BLACK=new WdColor(0xFF000000);
	
	
	private static WdColor redCache=null;
	private static WdColor greenCache=null;
	private static WdColor blueCache=null;
	private static WdColor yellowCache=null;
	private static WdColor magentaCache=null;
	private static WdColor cyanCache=null;
	private static WdColor grayDefaultCache=null;
	private static WdColor lightGrayCache=null;
	private static WdColor mediumGrayCache=null;
	private static WdColor orangeCache=null;
	private static WdColor pinkCache=null;
	private static WdColor transparentCache = null;
	
	private int argb=0xFF000000;

	public static final WdColor fromValue(int value)
	{
		switch (value)
		{
			case 16777215:
				return white();
			case 16711680:
				return blue();
			case 16776960:
				return cyan();
			case 0:
				return black();
			case 255:
				return red();
			case 65280:
				return green();
			case 65535:
				return yellow();
			case 16711935:
				return magenta();
			case 12632256:
				return lightGray();
			case 8421504:
				return mediumGray();
			case -1:
				return transparent();
			case -16777215:
				return BLACK;
			case -251658240:
				return SystemColor.systemWhite();
			case -201326592:
				return SystemColor.systemBlack();
			case -184549376:
				return SystemColor.activeCaption();
			case -176160768:
				return SystemColor.whiteDefault();
			case -167772160:
				return SystemColor.systemBlack();
			case -243269632:
				return SystemColor.systemWhite();
			case -234881024:
				return SystemColor.buttonFace();
			case -218103808:
				return SystemColor.gray();
			case -209715200:
				return SystemColor.darkGray();
			case -192937984:
				return SystemColor.whiteFallback();
			case -159383552:
				return SystemColor.buttonFace();
			case -150994943:
				return SystemColor.buttonFaceFallback();
			case -150994944:
				return SystemColor.blackFallback();
		}
		return null;
	}




	/**
	 * Constructeur de classe pour la couleur à partir de sa valeur rouge, verte, bleue et alpha.<br/>
	 * Seuls les 8 bits de poids faible de chaque valeur sont conservés.
	 *
	 * @param r Intensité de la couleur rouge.
	 * @param g Intensité de la couleur verte.
	 * @param b Intensité de la couleur bleue.
	 * @param a Opacité de la couleur.
	 */
	public WdColor(int r, int g, int b, int a)
	{
		this.argb=((a & 0x0FF) << 24) | ((r & 0x0FF) << 16) | ((g & 0x0FF) << 8) | ((b & 0x0FF) << 0);
	}
	public WdColor(int argb)
	{ this.argb=argb;
	}

	/**
	 * Crée une couleur rose.
	 */
	public static final WdColor pink()
	{
		if(pinkCache==null)
		{
			pinkCache=new WdColor(0xFFFFAFAF);
		}
		return pinkCache;
	}

	/**
	 * Crée une couleur par défaut en niveau de gris.
	 */
	public static final WdColor grayDefault()
	{
		if(grayDefaultCache==null)
		{
			grayDefaultCache=new WdColor(DEFAULT_GRAY);
		}
		return grayDefaultCache;
	}

	/**
	 * Crée une couleur gris clair.
	 */
	public static final WdColor lightGray()
	{
		if(lightGrayCache==null)
		{
			lightGrayCache=new WdColor(192, 192, 192,255);
		}
		return lightGrayCache;
	}

	/**
	 * Crée une couleur grise.
	 */
	public static final WdColor mediumGray()
	{
		if(mediumGrayCache==null)
		{
			mediumGrayCache=new WdColor(128, 128, 128,255);
		}
		return mediumGrayCache;
	}
	
	
	/**
	 * Crée une couleur orange.
	 */
	public static final WdColor orange()
	{
		if(orangeCache==null)
		{
			orangeCache=new WdColor(0xFFFFC800);
		}
		return orangeCache;
	}

	/**
	 * Crée une couleur rouge.
	 */
	public static final WdColor red()
	{
		if(redCache==null)
		{
			redCache=new WdColor(0xFFFF0000);
		}
		return redCache;
	}

	/**
	 * Crée une couleur verte.
	 */
	public static final WdColor green()
	{
		if(greenCache==null)
		{
			greenCache=new WdColor(0xFF00FF00);
		}
		return greenCache;
	}

	/**
	 * Crée une couleur bleue.
	 */
	public static final WdColor blue()
	{
		if(blueCache==null)
		{
			blueCache=new WdColor(0xFF0000FF);
		}
		return blueCache;
	}

	/**
	 * Crée une couleur jaune.
	 */
	public static final WdColor yellow()
	{
		if(yellowCache==null)
		{
			yellowCache=new WdColor(0xFFFFFF00);
		}
		return yellowCache;
	}
	
	public static final WdColor magenta()
	{
		if(magentaCache==null)
		{
			magentaCache=new WdColor(0xFFFF00FF);
		}
		return magentaCache;
	}
	
	public static final WdColor cyan()
	{
		if(cyanCache==null)
		{
			cyanCache=new WdColor(0xFF00FFFF);
		}
		return cyanCache;
	}
	
	public static final WdColor transparent() {
		if(transparentCache==null)
		{
			transparentCache=new WdColor(0x00000000);
		}
		return transparentCache;
		
	}

	/**
	 * Crée une couleur noire.
	 */
	public static final WdColor black()
	{
		if(blackCache==null)
		{
			blackCache=new WdColor(0xFF000000);
		}
		return blackCache;
	}

	/**
	 * Crée une couleur blanche.
	 */
	public static final WdColor white()
	{
		if(whiteCache==null)
		{
			whiteCache=new WdColor(0xFFFFFFFF);
		}
		return whiteCache;
	}

	@Override
	public boolean isTransparent()
	{
		return ColorUtils.getAlpha(this.argb)==0;
	}

	@Override
	public int getNativeColor()
	{
		return ColorUtils.toNativeColor(this.argb);
	}
	
	
	/**
	 * Retourne la valeur de la couleur rouge sur une valeur entre 0 et 255.
	 *
	 * @return Valeur de la couleur rouge.
	 */
	public int getRed()
	{
		return Color.red(this.argb);

	}

	/**
	 * Retourne la valeur de la couleur verte sur une valeur entre 0 et 255.
	 *
	 * @return Valeur de la couleur verte.
	 */
	public int getGreen()
	{
		return Color.green(this.argb);
	}

	/**
	 * Retourne la valeur de la couleur bleu sur une valeur entre 0 et 255.
	 *
	 * @return Valeur de la couleur bleue.
	 */
	public int getBlue()
	{
		return Color.blue(this.argb);
	}

 
	@Override
	public int getArgb()
	{
		return argb;
	}

	@Override
	public boolean isSystemColor()
	{
		return false;
	}
	
	
	@Override
	public int hashCode()
	{
		return this.argb;
	}

}
