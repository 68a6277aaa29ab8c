/*
 * Holds one run of text read by the parser, and the text element it belongs to, which is set
 * through setTextElement apart from its tree parent.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

/**
 * A run of the characters of a text element (or of one of its spans).
 */
final class SegmentTexte extends PathElement implements TextContent {
    final String text;
    private TextElement textElement = null;

    SegmentTexte(String text) {
        this.text = text;
    }

    @Override
    public void setTextElement(TextElement element) {
        textElement = element;
    }

    @Override
    public TextElement getTextElement() {
        return textElement;
    }
}
