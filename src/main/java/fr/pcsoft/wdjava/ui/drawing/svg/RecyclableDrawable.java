/*
 * A single method, recycle, releases the image's own rendered memory.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

/**
 * An image that holds memory of its own (a rendered picture) until it is recycled.
 */
public interface RecyclableDrawable
{
	void recycle();
}
