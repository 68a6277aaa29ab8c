/*
 * Implements PrintDriver as a driver that produces nothing: every drawing, document, font and
 * setter call returns without effect, and every query answers 0, false or null. A caller can run a
 * whole print sequence against it, but no value it reads back describes a real page, font or
 * printer.
 */
package fr.pcsoft.wdjava.print.defaults;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.print.IPrintFont;
import fr.pcsoft.wdjava.print.PrintAttributes;
import fr.pcsoft.wdjava.print.PrintDriver;
import fr.pcsoft.wdjava.print.PrintException;
import fr.pcsoft.wdjava.ui.color.WdColor;
import fr.pcsoft.wdjava.ui.dessin.peintre.DrawableImage;
import fr.pcsoft.wdjava.ui.dessin.peintre.Pen;
import fr.pcsoft.wdjava.ui.dessin.peintre.StrokeCap;

import java.io.InputStream;

/**
 * Classe NullPrintDriver.
 */
public class NullPrintDriver implements PrintDriver 
{
	public NullPrintDriver()
	{
	}

	@Override
	public void setAttributes(PrintAttributes pAttributs)
	{
	}

	@Override
	public int drawText(String pText, double pX, double pY, double pWidth, double pHeight,int iStyle, int iAlign) 
			throws PrintException 
			{
		// Reports 0 for any text and box, whatever the style or alignment flags are.
		return 0;
			}

	@Override
	public void setOrientation(int pOrientation) throws PrintException 
			{
	}

	@Override
	public void drawImageFile(String pFileName, int pRotation) throws PrintException
	{
	}

	@Override
	@Deprecated
	public void drawImageObject(Object pImage, double x, double y, double pWidth,double pHeight, int pRotation) throws PrintException 
	{
	}

	@Override
	@Deprecated
	public void drawImagePart(Object pImage, double pSrcLeft, double pSrcTop, double pSrcWidth,double pSrcHeight, double pDestLeft, double pDestTop, double pDestWidth,double pDestHeight, int pRotation) throws PrintException
	{
	}

	@Override
	public void beginDocument() throws PrintException
	{
	}

	@Override
	public void endDocument() throws PrintException 
	{
	}

	@Override
	public String getName() 
	{
		// No driver name exists, so callers that display or compare it must accept null.
		return null;
	}

	@Override
	public String getPaperName(boolean pPortrait) 
	{
		// Null for both orientations.
		return null;
	}

	@Override
	public boolean setProperty(int pNop, WDObjet pResultat) 
	{
		// No property is ever accepted, and pResultat is left exactly as the caller passed it.
		return false;
	}

	@Override
	public void drawLine(double pX1, double pY1, double pX2, double pY2) 
	{
	}

	@Override
	public double getResolutionX() 
	{
		// Resolution is 0 on both axes, so a caller dividing by it in double arithmetic gets
		// Infinity or NaN rather than an exception.
		return 0;
	}

	@Override
	public boolean removeAttribute(String pNomAttrib) throws PrintException 
	{
		return false;
	}

	@Override
	public int getPageNumber() 
	{
		// Page number and page count are both 0, even after beginDocument.
		return 0;
	}

	@Override
	public double getTextWidth(String pText) 
	{
		return 0;
	}

	@Override
	public double getTextHeight(String pText, double pMaxWidth, IPrintFont pFont)
	{
		return 0;
	}

	@Override
	public double getPageHeight() 
	{
		return 0;
	}

	@Override
	public boolean isPortrait() 
	{
		// Width and height are both 0, yet orientation reports landscape instead of being derived
		// from the size.
		return false;
	}

	@Override
	public IPrintFont getFont() 
	{
		// getFont and createFont both return null, and setFont ignores what it receives, so no
		// font makes a round trip through this driver.
		return null;
	}

	@Override
	public double getPageWidth() 
	{
		return 0;
	}

	@Override
	public double getResolutionY() 
	{
		return 0;
	}

	@Override
	public boolean setAttribute(String pNomAttrib) throws PrintException 
	{
		return false;
	}

	@Override
	public int getPageCount() 
	{
		return 0;
	}

	@Override
	public boolean isCancelled() 
	{
		// Never cancelled, so a print loop that polls this flag stops only on its own conditions.
		return false;
	}

	/**
	 * Holds nothing, so release has nothing to free and can be called any number of times.
	 */
	@Override
	public void release() 
	{
	}

	@Override
	public void drawImageStream(InputStream pStream, int pWidth, int pHeight, long pLongueur, double pX, double pY, double pDestWidth, double pDestHeight) 
		throws PrintException 
	{
	}

	@Override
	public IPrintFont createFont(String pNom, double pTaille, boolean pGras, boolean pItalique, boolean pAnti, boolean pSouligne, int pCharSet)
	{
		return null;
	}
	
	@Override
	public void setResolutionY(double dpiy) 
	{}

	@Override
	public void setFont(IPrintFont pFont) throws PrintException 
	{}
	
	@Override
	public WDObjet getProperty(int pNop)
	{
		return null;
	}

	@Override
	public void setResolutionX(double dpi) 
	{
	}

	@Override
	public void drawRectangle(double xmin, double ymin, double largeur, double hauteur, double zpourcent, WdColor arriereplan, WdColor couleurbord, Pen couleurstylo) throws PrintException {
		
	}

	@Override
	public void drawStyledRectangle(double xmin, double ymin, double largeur, double hauteur, double zpourcent, WdColor arriereplan, WdColor couleurbord, Pen couleurstylo, int styleligne, double largeurtrait, double largeurespacement) throws PrintException {
		
	}

	@Override
	public void drawArc(double xmin, double ymin, double largeur, double hauteur, double zpourcent, WdColor arriereplan, Pen couleurstylo, StrokeCap cap) throws PrintException {
		
	}

	@Override
	public void drawImage(DrawableImage image, double xMin, double yMin, double xMax, double yMax) throws PrintException {
		
	}

	@Override
	public double getLineHeight() {
		// Line height is 0, like every other metric this driver reports.
		return 0;
	}
}
