/*
 * Declares the operations a printer back end must give: beginning and ending a document, drawing
 * text, lines, shapes and images, choosing and creating fonts, and reporting page size,
 * resolution, orientation and page count.
 */
package fr.pcsoft.wdjava.print;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.color.WdColor;
import fr.pcsoft.wdjava.ui.dessin.peintre.DrawableImage;
import fr.pcsoft.wdjava.ui.dessin.peintre.Pen;
import fr.pcsoft.wdjava.ui.dessin.peintre.StrokeCap;

import java.io.InputStream;

/**
 * Pilote d'impression.
 */
public interface PrintDriver
{
	void setAttributes(PrintAttributes attributes);

	int drawText(String text, double x, double y, double width, double height, int style, int align) throws PrintException;

	void setOrientation(int orientation) throws PrintException;

	void drawImageFile(String fileName, int rotation) throws PrintException;

	/**
	 * The two deprecated image calls take the image as a plain Object, so its type is not checked
	 * when compiling; drawImage and drawImageStream take typed sources.
	 */
	@Deprecated
	void drawImageObject(Object image, double x, double y, double width, double height, int rotation) throws PrintException;

	@Deprecated
	void drawImagePart(Object image, double srcLeft, double srcTop, double srcWidth, double srcHeight, double destLeft, double destTop, double destWidth, double destHeight, int rotation) throws PrintException;

	void beginDocument() throws PrintException;

	void endDocument() throws PrintException;

	String getName();

	String getPaperName(boolean portrait);

	boolean setProperty(int property, WDObjet value);

	WDObjet getProperty(int property);

	/**
	 * drawLine and the size and resolution getters declare no exception, unlike the document and
	 * drawing calls that throw PrintException.
	 */
	void drawLine(double x1, double y1, double x2, double y2);

	double getResolutionX();

	double getResolutionY();

	void setResolutionX(double dpi);

	void setResolutionY(double dpi);

	/**
	 * setAttribute and removeAttribute name one attribute by text and return a boolean, while
	 * setAttributes takes a whole PrintAttributes object.
	 */
	boolean removeAttribute(String name) throws PrintException;

	boolean setAttribute(String name) throws PrintException;

	int getPageNumber();

	int getPageCount();

	double getTextWidth(String text);

	/**
	 * getTextHeight takes a width limit and a font, while getTextWidth takes only the text.
	 */
	double getTextHeight(String text, double maxWidth, IPrintFont font);

	double getPageHeight();

	double getPageWidth();

	double getLineHeight();

	boolean isPortrait();

	boolean isCancelled();

	IPrintFont getFont();

	void setFont(IPrintFont font) throws PrintException;

	IPrintFont createFont(String name, double size, boolean bold, boolean italic, boolean antialias, boolean underline, int charSet);

	void release();

	void drawImageStream(InputStream stream, int width, int height, long length, double x, double y, double destWidth, double destHeight) throws PrintException;

	void drawRectangle(double x, double y, double width, double height, double radius, WdColor background, WdColor border, Pen pen) throws PrintException;

	void drawStyledRectangle(double x, double y, double width, double height, double radius, WdColor background, WdColor border, Pen pen, int lineStyle, double lineWidth, double spacing) throws PrintException;

	void drawArc(double x, double y, double width, double height, double radius, WdColor background, Pen pen, StrokeCap cap) throws PrintException;

	void drawImage(DrawableImage image, double xMin, double yMin, double xMax, double yMax) throws PrintException;
}
