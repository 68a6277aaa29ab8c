/*
 * TextBase.addChild accepts only children of this type, and these two methods let a nested node
 * reach its root.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

/**
 * A node that may stand in a text element: a span or a run of characters. It knows the text
 * element (the root, with its transform) that it belongs to.
 */
interface TextContent {
    void setTextElement(TextElement textElement);

    TextElement getTextElement();
}
