/*
 * Holds a parsed SVG document: a single SvgRoot at the top, plus a name, a caption and a base URI.
 * Static entry points load SVG from a stream, a byte array, a raw resource id, a file, or a name
 * that may be either a resource or a file. Each entry point parses through SvgParser and hands the
 * tree to SvgRenderer, which produces a Picture (wrapped in SvgPicture) or a Bitmap. The document
 * is reset in a finally block so the tree is released even when rendering throws. While parsing,
 * the tree is built through attach, and findNode resolves fragment references against figure
 * names.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.RectF;

import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.debug.DebugAssert;
import fr.pcsoft.wdjava.core.resources.ResourceIds;
import fr.pcsoft.wdjava.file.FileResolver;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class SvgImage implements Node {

    /**
     * Public flag value; the loaders in this class pass 0 to parse instead.
     */
    public final static int DEFAULT_FLAGS = 1;

    /**
     * Texts for the reports below: 0 when a file is not found, 1 when a resource is not found, 2
     * on a parse failure, 3 on a second root, 4 when the parent is not an element, 5 when the root
     * is not an SvgRoot, and 6 when the document is given a parent.
     */
    private final static String[] messages = new String[]{decryptChars(toCharArray("")), decryptChars(toCharArray("")), decryptChars(toCharArray("")), decryptChars(toCharArray("")), decryptChars(toCharArray("")), decryptChars(toCharArray("")), decryptChars(toCharArray(""))};

    /**
     * Set only by attach; null before the parser attaches an SvgRoot and again after reset.
     */
    private SvgRoot root = null;

    private String name = null;

    private String caption = null;

    private String baseUri = null;

    /**
     * Package-private, so outside callers obtain documents through the static loaders.
     */
    SvgImage() {
    }

    /*
     * (non-Javadoc)
     * @see fr.pcsoft.wdjava.ui.drawing.svg.Node#reset()
     */
    @Override
    public void reset() {
        // The root's subtree is reset before the reference is dropped, then the text fields are
        // cleared. A second call skips the root because it is already null.
        try {
            if (root != null) {
                root.reset();
                root = null;
            }
        } catch (Resources.NotFoundException e) {
            throw e;
        }
        name = null;
        caption = null;
        baseUri = null;
    }

    /**
     * Depth-first search in document order. The start figure is tested first, then each child
     * figure; a child that is an Element is searched fully before its next sibling, so the first
     * match in pre-order wins. A null start searches from root. Children that are not Figures are
     * skipped.
     */
    private Figure findByName(Element startRoot, String targetName) {
        if (startRoot == null) {
            startRoot = root;
        }
        boolean found;
        try {
            // The start element is cast to Figure here, so any Element passed in must also be a
            // Figure.
            found = targetName.equals(((Figure) startRoot).getName());
        } catch (Resources.NotFoundException e) {
            throw e;
        }
        if (found) {
            return (Figure) startRoot;
        }
        try {
            for (PathElement pathElement : startRoot.getChildren()) {
                if ((pathElement instanceof Figure)) {
                    Figure elementFigure = (Figure) pathElement;
                    boolean matched;
                    try {
                        matched = targetName.equals(elementFigure.getName());
                    } catch (Resources.NotFoundException e) {
                        throw e;
                    }
                    if (matched) {
                        return elementFigure;
                    }
                    if ((elementFigure instanceof Element)) {
                        Figure result = findByName((Element) elementFigure, targetName);
                        if (result != null) {
                            return result;
                        }
                    }
                }
            }
            return null;
        } catch (Resources.NotFoundException e) {
            throw e;
        }
    }

    public final SvgRoot getRoot() {
        return root;
    }

    /**
     * Parses with flags 0 and converts the result through loadPictureFromSvg. The parsed document
     * is reset afterwards whether conversion succeeds or throws. Returns null when parsing fails.
     */
    public final static SvgPicture loadPicture(InputStream inputStream) {
        SvgPicture svgPicture = null;
        SvgImage svgImage = parse(inputStream, 0);
        if (svgImage != null) {
            try {
                svgPicture = loadPictureFromSvg(svgImage);
            } finally {
                svgImage.reset();
            }
        }
        return svgPicture;
    }

    /**
     * Called during parsing to link a figure under node. When node is this document, the figure
     * must be an SvgRoot and becomes the root, which is asserted to be the first one. When node is
     * an Element, the figure is added as its child. Any other node is a parse error.
     */
    final void attach(Node node, Figure figure) throws XmlParseException {
        try {
            if (node == this) {
                if ((figure instanceof SvgRoot)) {
                    DebugAssert.assertNull(root, messages[3]);
                    root = (SvgRoot) figure;
                } else {
                    throw new XmlParseException(messages[5]);
                }
            } else if ((node instanceof Element)) {
                ((Element) node).addChild(figure);
                // The child is added first and its parent link set afterwards, so walks in both
                // directions reach the same nodes.
                figure.setParent((Element) node);
            } else {
                throw new XmlParseException(messages[4]);
            }
        } catch (XmlParseException e) {
            throw e;
        }
    }

    /**
     * Follows the same parse, use and reset sequence as loadPicture, but renders to a Bitmap of
     * the requested size through rasterize.
     */
    public final static Bitmap rasterizeBytes(byte content[], int width, int height) {
        Bitmap bitmap = null;
        SvgImage svgImage = parse(new ByteArrayInputStream(content), 0);
        if (svgImage != null) {
            try {
                bitmap = rasterize(svgImage, width, height);
            } finally {
                svgImage.reset();
            }
        }
        return bitmap;
    }

    /**
     * Derives the drawing rectangle from the root's width, height, x and y, converted at dpi.
     * Without a root width, it returns the root's bounds as they are, which may be null. Without a
     * root, it returns null.
     */
    public final RectF computeBounds(float dpi) {
        RectF rectf = null;
        if (root != null) {
            Length rootWidth = root.width;
            Length rootHeight = root.height;
            Length rootX = root.x;
            Length rootY = root.y;
            RectF boundingRect = root.getBounds();
            if (rootWidth != null) {
                float width;
                float height;
                try {
                    // A percentage width is taken from the content bounds: 50% of bounds 200 wide
                    // gives 100. Any other unit, or a percentage when there are no bounds, is
                    // converted with toPixels.
                    if (rootWidth.getUnit() == LengthUnit.percent && boundingRect != null) {
                        width = (rootWidth.getValue() * boundingRect.width()) / 100F;
                    } else {
                        width = rootWidth.toPixels(dpi);
                    }
                    if (rootHeight != null) {
                        if (rootHeight.getUnit() == LengthUnit.percent && boundingRect != null) {
                            height = (rootHeight.getValue() * boundingRect.height()) / 100F;
                        } else {
                            height = rootHeight.toPixels(dpi);
                        }
                    } else {
                        // A missing height keeps the bounds' aspect ratio: width 100 with bounds
                        // 200 by 100 gives a height of 100 * 100 / 200 = 50. With no bounds, the
                        // height equals the width.
                        if (boundingRect != null) {
                            height = (boundingRect.height() * width) / boundingRect.width();
                        } else {
                            height = width;
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    throw e;
                }
                float left;
                float top;
                try {
                    // A missing x or y counts as 0, so the rectangle then starts at the origin on
                    // that axis.
                    if (rootX != null) {
                        left = rootX.toPixels(dpi);
                    } else {
                        left = 0.0F;
                    }
                    if (rootY != null) {
                        top = rootY.toPixels(dpi);
                    } else {
                        top = 0.0F;
                    }
                } catch (Resources.NotFoundException e) {
                    throw e;
                }
                rectf = new RectF(left, top, left + width, top + height);
            } else {
                if (boundingRect != null) {
                    rectf = boundingRect;
                }
            }
        }
        return rectf;
    }

    /**
     * Same sequence as loadPicture, but the document is read from a raw resource. Returns null if
     * the resource is missing or fails to parse.
     */
    public final static SvgPicture loadPictureResource(int resourceId) {
        SvgPicture svgPicture = null;
        SvgImage svgImage = openResource(resourceId);
        if (svgImage != null) {
            try {
                svgPicture = loadPictureFromSvg(svgImage);
            } finally {
                svgImage.reset();
            }
        }
        return svgPicture;
    }

    public final static SvgPicture loadPictureBytes(byte binaryContent[]) {
        SvgPicture svgPicture = null;
        SvgImage svgImage = parse(new ByteArrayInputStream(binaryContent), 0);
        if (svgImage != null) {
            try {
                svgPicture = loadPictureFromSvg(svgImage);
            } finally {
                svgImage.reset();
            }
        }
        return svgPicture;
    }

    /**
     * A missing resource is reported through DebugAssert and gives null instead of an exception.
     */
    public final static SvgImage openResource(int resourceId) {
        SvgImage svgImage = null;
        try {
            Resources resources = AppContext.getInstance().getResources();
            svgImage = parse(resources.openRawResource(resourceId), 0);
        } catch (Resources.NotFoundException e) {
            DebugAssert.error(messages[1], e);
        }
        return svgImage;
    }

    /**
     * A name that resolves to a raw resource id above 0 is loaded from resources. Any other name
     * is turned into a File by FileResolver and parsed from that file. Either way the document is
     * reset before returning, and null means it could not be opened or parsed.
     */
    public final static SvgPicture loadPictureAny(String resourceOrFileName) {
        SvgPicture svgPicture = null;
        int labelId = ResourceIds.getRawResourceId(resourceOrFileName);
        if (labelId > 0) {
            try {
                svgPicture = loadPictureResource(labelId);
            } catch (Resources.NotFoundException e) {
                throw e;
            }
        } else {
            File file;
            try {
                file = FileResolver.toFile(resourceOrFileName);
            } catch (Resources.NotFoundException e) {
                throw e;
            }
            SvgImage svgImage = openFile(file);
            if (svgImage != null) {
                try {
                    svgPicture = loadPictureFromSvg(svgImage);
                } finally {
                    svgImage.reset();
                }
            }
        }
        return svgPicture;
    }

    /**
     * The path may be a resource name or a file path; openPath decides which.
     */
    public final static Bitmap rasterizePath(String filePath, int width, int height) {
        Bitmap bitmap = null;
        SvgImage svgImage = openPath(filePath);
        if (svgImage != null) {
            try {
                bitmap = rasterize(svgImage, width, height);
            } finally {
                svgImage.reset();
            }
        }
        return bitmap;
    }

    public final static Bitmap rasterizeStream(InputStream inputStream, int width, int height) {
        Bitmap bitmap = null;
        SvgImage svgImage = parse(inputStream, 0);
        if (svgImage != null) {
            try {
                bitmap = rasterize(svgImage, width, height);
            } finally {
                svgImage.reset();
            }
        }
        return bitmap;
    }

    public final String getBaseUri() {
        return baseUri;
    }

    public final void setBaseUri(String baseUri) {
        this.baseUri = baseUri;
    }

    /*
     * (non-Javadoc)
     * @see fr.pcsoft.wdjava.ui.drawing.svg.Node#getParent()
     */
    @Override
    public Node getParent() {
        // The document is the top of the tree, so it has no parent and is its own document.
        return null;
    }

    @Override
    public SvgImage getDocument() {
        return this;
    }

    public final static Bitmap rasterizeResource(int resourceId, int width, int height) {
        Bitmap bitmap = null;
        SvgImage svgImage = openResource(resourceId);
        if (svgImage != null) {
            try {
                bitmap = rasterize(svgImage, width, height);
            } finally {
                svgImage.reset();
            }
        }
        return bitmap;
    }

    /**
     * A missing file is reported and gives null. The stream is buffered before it reaches the
     * parser.
     */
    public final static SvgImage openFile(File xmlFile) {
        try {
            return parse(new BufferedInputStream(new FileInputStream(xmlFile)), 0);
        } catch (FileNotFoundException e) {
            DebugAssert.error(messages[0], e);
            return null;
        }
    }

    /**
     * Makes the same resource-or-file choice as loadPictureAny but returns the parsed document
     * itself. The caller then resets it when done, as the loaders here do.
     */
    public final static SvgImage openPath(String resourceOrFileName) {
        SvgImage svgImage;
        int labelId = ResourceIds.getRawResourceId(resourceOrFileName);
        if (labelId > 0) {
            try {
                svgImage = openResource(labelId);
            } catch (Resources.NotFoundException e) {
                throw e;
            }
        } else {
            File file;
            try {
                file = FileResolver.toFile(resourceOrFileName);
            } catch (Resources.NotFoundException e) {
                throw e;
            }
            svgImage = openFile(file);
        }
        return svgImage;
    }

    /**
     * A null document gives a null bitmap without calling the renderer.
     */
    public final static Bitmap rasterize(SvgImage svgImage, int width, int height) {
        Bitmap bitmap;
        if (svgImage != null) {
            try {
                bitmap = SvgRenderer.rasterize(svgImage, width, height);
            } catch (Resources.NotFoundException e) {
                throw e;
            }
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Never returns null: an unset caption reads as an empty string.
     */
    public final String getCaption() {
        try {
            return caption != null ? caption : "";
        } catch (Resources.NotFoundException e) {
            throw e;
        }
    }

    /**
     * Passes width and height 0 to toPicture; SvgRenderer decides what those values mean.
     */
    public final static SvgPicture loadPictureFromSvg(SvgImage svgImage) {
        return toPicture(svgImage, 0, 0);
    }

    public final static SvgPicture toPicture(SvgImage svgImage, int width, int height) {
        SvgPicture svgPicture = null;
        if (svgImage != null) {
            // A null Picture from the renderer gives a null result rather than a wrapper around
            // nothing.
            Picture picture = SvgRenderer.toPicture(svgImage, width, height);
            if (picture != null) {
                try {
                    svgPicture = new SvgPicture(picture);
                } catch (Resources.NotFoundException e) {
                    throw e;
                }
            }
        }
        return svgPicture;
    }

    public final String getName() {
        try {
            return name != null ? name : "";
        } catch (Resources.NotFoundException e) {
            throw e;
        }
    }

    public final void setCaption(String caption) {
        this.caption = caption;
    }

    /*
     * (non-Javadoc)
     * @see fr.pcsoft.wdjava.ui.drawing.svg.Node#setParent(fr.pcsoft.wdjava.ui.drawing.svg.Element)
     */
    @Override
    public void setParent(Element element) throws XmlParseException {
        // The document is always the top node, so placing it under any element is rejected as a
        // parse error.
        throw new XmlParseException(messages[6]);
    }

    /**
     * Parse errors are reported through DebugAssert and become a null result. The parser is
     * released on success and on failure alike.
     */
    public final static SvgImage parse(InputStream inputStream, int flags) {
        SvgImage svgImage = null;
        SvgParser parser = new SvgParser();
        try {
            svgImage = parser.parse(inputStream, flags);
        } catch (XmlParseException e) {
            DebugAssert.error(messages[2], e);
        } finally {
            parser.release();
        }
        return svgImage;
    }

    /**
     * Resolves a fragment reference to a named figure. Null, or a string of length 0 or 1, gives
     * null. Otherwise the first character is dropped and the rest is searched from the root with
     * findByName.
     */
    final PathElement findNode(String fragment) {
        PathElement pathElement;
        if (fragment != null) {
            int length;
            try {
                length = fragment.length();
            } catch (Resources.NotFoundException e) {
                throw e;
            }
            try {
                if (length > 1 && fragment.startsWith("")) {
                    pathElement = findByName(null, fragment.substring(1));
                } else {
                    pathElement = null;
                }
            } catch (Resources.NotFoundException e) {
                throw e;
            }
        } else {
            pathElement = null;
        }
        return pathElement;
    }

    /**
     * The handle keeps this document together with the container size in pixels.
     */
    public final PictureHandle newHandle(int containerWidthPx, int containerHeightPx) {
        return new PictureHandle(this, containerWidthPx, containerHeightPx);
    }

    /**
     * Unlike computeBounds, this never returns null. It falls back first to the root's bounds,
     * then to a 512 by 512 square, and gives an empty rectangle at the origin when there is no
     * root.
     */
    public final RectF getBounds(float dpi) {
        RectF bounds;
        if (root != null) {
            bounds = computeBounds(dpi);
            if (bounds == null) {
                bounds = root.getBounds();
                if (bounds == null) {
                    bounds = new RectF(0.0F, 0.0F, 512F, 512F);
                }
            }
        } else {
            bounds = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
        }
        return bounds;
    }

    /**
     * Builds each message text in place by XORing every char with one of five keys picked by index
     * modulo 5, then interns the result.
     */
    private static String decryptChars(char[] encrypted) {
        int length = encrypted.length;
        for (int i = 0; length > i; i++) {
            char j = encrypted[i];
            switch (i % 5) {
                case 0:
                    j = (char) (j ^ 0x18);
                    break;
                case 1:
                    j = (char) (j ^ 0x7c);
                    break;
                case 2:
                    j = (char) (j ^ 0x7c);
                    break;
                case 3:
                    j = (char) (j ^ 0x66);
                    break;
                case 4:
                    j = (char) (j ^ 0x14);
                    break;
            }
            encrypted[i] = j;
        }
        return new String(encrypted).intern();
    }

    /**
     * A one-char input gets an extra XOR with the index-4 key before decryptChars runs; other
     * inputs come back unchanged.
     */
    private static char[] toCharArray(String s) {
        char[] charArray = s.toCharArray();
        if (charArray.length == 1) {
            int i = 0;
            charArray[i] = (char) (charArray[i] ^ 0x14);
        }
        return charArray;
    }
}
