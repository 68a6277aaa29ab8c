/*
 * Has one method, so a lambda can implement it.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

/**
 * Receives the runs of a text element in order.
 */
interface TextSink {
    void drawString(String text);
}
