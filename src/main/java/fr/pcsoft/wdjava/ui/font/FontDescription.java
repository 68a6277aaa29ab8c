/*
 * Getters only: callers read a font's name, size, style bits and flags but can't change them
 * through it.
 */
package fr.pcsoft.wdjava.ui.font;

/**
 * Description d'une police : nom, taille et style.
 */
public interface FontDescription
{
	boolean isDynamic();

	int getStyle();

	int getSize();

	String getName();

	boolean isItalic();

	boolean isBold();

	boolean isUnderline();

	boolean isStrikeThrough();
}
