/*
 * A plain pair of pixel dimensions; the public fields and the getters give the same values.
 */
package fr.pcsoft.wdjava.ui.utils;

/**
 * A size in pixels: a width and a height.
 */
public class ScreenSize
{
	public int width;
	public int height;

	public ScreenSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}
}
