/*
 * Lists paper sizes with the width first and the height second; A4 is 21 wide and 29.7 high.
 */
package fr.pcsoft.wdjava.print;

/**
 * Format de papier, dimensions en centimètres (portrait).
 */
public enum PaperFormat
{
	A4(21.0, 29.7);

	private final double width;
	private final double height;

	PaperFormat(double width, double height)
	{
		this.width = width;
		this.height = height;
	}

	public double getWith()
	{
		return width;
	}

	public double getHeight()
	{
		return height;
	}
}
