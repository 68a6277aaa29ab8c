/*
 * Runs a SAX parse of an SVG stream and builds the element tree as events arrive. startElement
 * creates a figure for a known name, applies its attributes, attaches it under the current node
 * and makes it current; endElement steps back to the parent. A depth counter makes an unknown
 * element and all of its content be ignored. Text directly inside a text element or span becomes
 * runs. The instance holds the image and the current node between callbacks, so one parser serves
 * one parse at a time.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import fr.pcsoft.wdjava.ui.color.ColorUtils;
import fr.pcsoft.wdjava.ui.dessin.peintre.StrokeCap;
import fr.pcsoft.wdjava.ui.dessin.peintre.StrokeJoin;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

/**
 * Reads an SVG document into the element model. It knows the elements that the model holds:
 * svg, g, defs, circle, ellipse, line, image, text, tspan, linearGradient, radialGradient and
 * stop; any other element is skipped with its content. The attributes named by Property go to
 * the element; the paint properties (as attributes or in the style attribute) go to its
 * PaintState. Colours are read by ColorUtils.parseColor.
 */
final class SvgParser extends DefaultHandler {
    /**
     * Matches a signed decimal number with an optional exponent, such as -1.5e3 or .5; lookingAt
     * reads it from the start of a value.
     */
    private static final Pattern NUMBER = Pattern.compile("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");
    /**
     * Group 1 is the function name and group 2 the text between its parentheses.
     */
    private static final Pattern TRANSFORM = Pattern.compile("(\\w+)\\s*\\(([^)]*)\\)");

    private SvgImage image = null;
    private Node current = null;
    /**
     * Depth inside an unknown element; while it is above zero, start and end events only change
     * this count.
     */
    private int skipped = 0;

    SvgImage parse(InputStream inputStream, int flags) throws XmlParseException {
        // Each call starts a new image and resets the depth, so a parser can be reused after an
        // earlier parse.
        image = new SvgImage();
        current = image;
        skipped = 0;
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Namespace awareness gives local names without prefixes; startElement falls back to
            // the qualified name when the local name is empty.
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setContentHandler(this);
            reader.setEntityResolver(this);
            reader.parse(new InputSource(inputStream));
        } catch (XmlParseException e) {
            throw e;
        } catch (SAXException | IOException | ParserConfigurationException e) {
            throw new XmlParseException(e.toString());
        } finally {
            // The stream is closed on every path, including failure; a failing close is ignored.
            try {
                inputStream.close();
            } catch (IOException e) {
                // Déjà fermé
            }
        }
        return image;
    }

    void release() {
        image = null;
        current = null;
    }

    /** No DTD or other outer entity is fetched. */
    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
        // Returning an empty source rather than null keeps the reader from fetching any DTD the
        // document names.
        return new InputSource(new StringReader(""));
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Inside a skipped element no figure is created, so known elements nested in it are
        // skipped too. Example: in <foo><circle/></foo>, foo raises the count to 1 and circle to
        // 2, and the two end events bring it back to 0.
        Figure figure = skipped > 0 ? null : create(localName.length() > 0 ? localName : qName);
        if (figure == null) {
            skipped++;
            return;
        }
        // The document link is set before the attributes are applied; attach then links the figure
        // under the current node.
        figure.document = image;
        for (int i = 0; i < attributes.getLength(); i++) {
            String name = attributes.getLocalName(i);
            applyAttribute(figure, name.length() > 0 ? name : attributes.getQName(i), attributes.getValue(i).trim());
        }
        image.attach(current, figure);
        current = figure;
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (skipped > 0) {
            skipped--;
        } else {
            // When getParent returns null, current returns to the image, so it is never left null.
            Node parent = current.getParent();
            current = parent != null ? parent : image;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Whitespace runs collapse to one space and the ends are trimmed, so text of only
        // whitespace adds nothing: "  Hello\n  world " becomes "Hello world". A SAX reader may
        // split one text over several calls, each of which gives its own run.
        if (skipped == 0 && current instanceof TextBase) {
            String text = new String(ch, start, length).replaceAll("\\s+", " ").trim();
            if (text.length() > 0) {
                SegmentTexte run = new SegmentTexte(text);
                run.document = image;
                ((TextBase) current).addChild(run);
                run.setParent((TextBase) current);
            }
        }
    }

    /**
     * Returns null for any name the model does not hold, which makes startElement skip that
     * element; defs gives a TransformNode, which the renderer does not draw unless it is a
     * DrawnGroup.
     */
    private static Figure create(String name) {
        switch (name) {
            case "svg":
                return new SvgRoot();
            case "g":
                return new TransformElement();
            case "defs":
                return new TransformNode();
            case "circle":
                return new Circle();
            case "ellipse":
                return new Ellipse();
            case "line":
                return new Line();
            case "image":
                return new ImageElement();
            case "text":
                return new TextElement();
            case "tspan":
                return new TextSpan();
            case "linearGradient":
                return new LinearGradientElement();
            case "radialGradient":
                return new RadialGradientElement();
            case "stop":
                return new GradientStop();
            default:
                return null;
        }
    }

    private static void applyAttribute(Figure figure, String name, String value) throws XmlParseException {
        Property property = null;
        try {
            // valueOf needs the exact constant name, so an unknown name leaves property null.
            property = Property.valueOf(name);
        } catch (IllegalArgumentException e) {
            // Propriété de style ou attribut général
        }
        if (property == Property.href) {
            figure.setHref(property, value);
        } else if (property == Property.offset) {
            // An offset ends as a fraction: "50%" gives 50 / 100 = 0.5, while "0.5" stays 0.5.
            float offset = parseFloat(value);
            figure.applyProperty(property, value.endsWith("%") ? offset / 100f : offset);
        } else if (property != null) {
            // A list value such as "10 20" passes each length in turn to applyLength.
            for (Length length : parseLengths(value)) {
                figure.applyLength(property, length);
            }
        } else if (name.equals("id")) {
            figure.name = value;
        } else if (name.equals("transform")) {
            // A transform on a figure that is not Transformable is dropped.
            if (figure instanceof Transformable) {
                ((Transformable) figure).setMatrix(parseTransform(value));
            }
        } else if (name.equals("viewBox")) {
            // "0 0 100 50" gives left 0, top 0, right 100, bottom 50; any other count of numbers,
            // or a figure that is not the root, leaves the viewBox unset.
            float[] box = numbers(value);
            if (figure instanceof SvgRoot && box.length == 4) {
                ((SvgRoot) figure).viewBox = new RectF(box[0], box[1], box[0] + box[2], box[1] + box[3]);
            }
        } else if (name.equals("style")) {
            // Each declaration is split at its first colon, and one with no name before the colon
            // is skipped; a later declaration of the same property replaces an earlier one.
            for (String declaration : value.split(";")) {
                int colon = declaration.indexOf(':');
                if (colon > 0) {
                    applyStyle(figure, declaration.substring(0, colon).trim(), declaration.substring(colon + 1).trim());
                }
            }
        } else {
            // Any other attribute is tried as a paint property; applyStyle drops names it does not
            // know.
            applyStyle(figure, name, value);
        }
    }

    private static void applyStyle(Figure figure, String name, String value) {
        // inherit leaves the property unset, so the renderer takes the parent's value.
        if (value.equals("inherit")) {
            return;
        }
        // A new PaintState reaches the figure only when the name is known, because the default
        // branch returns before the store.
        PaintState style = figure.style != null ? figure.style : new PaintState();
        switch (name) {
            case "fill":
                style.setFillPaint(parsePaint(value));
                break;
            case "fill-opacity":
                style.setFillOpacity(parseFloat(value));
                break;
            case "stroke":
                style.setStrokePaint(parsePaint(value));
                break;
            case "stroke-opacity":
                style.setStrokeOpacity(parseFloat(value));
                break;
            case "stroke-width":
                style.setStrokeSize(parseLength(value));
                break;
            case "stroke-linecap":
                // Any cap other than round or square becomes butt; joins likewise fall back to
                // miter.
                style.setStrokeCap(value.equals("round") ? StrokeCap.ROUNDED : value.equals("square") ? StrokeCap.SQUARE : StrokeCap.BUTT);
                break;
            case "stroke-linejoin":
                style.setStrokeJoin(value.equals("round") ? StrokeJoin.ROUND : value.equals("bevel") ? StrokeJoin.BEVEL : StrokeJoin.MITER);
                break;
            case "stroke-miterlimit":
                style.setMiterLimit(parseFloat(value));
                break;
            case "stroke-dasharray":
                style.setDashArray(value.equals("none") ? null : parseLengths(value).toArray(new Length[0]));
                break;
            case "stroke-dashoffset":
                style.setDashOffset(parseLength(value));
                break;
            case "opacity":
                style.setOpacity(parseFloat(value));
                break;
            case "stop-color":
                style.setStopColor(parsePaint(value));
                break;
            case "stop-opacity":
                style.setStopOpacity(parseFloat(value));
                break;
            case "font-family":
                List<String> families = new ArrayList<String>();
                for (String family : value.split(",")) {
                    // Each family is trimmed and loses one leading and one trailing quote: "'Open
                    // Sans', serif" gives Open Sans and serif.
                    families.add(family.trim().replaceAll("^['\"]|['\"]$", ""));
                }
                style.setFontFamilies(families);
                break;
            case "font-size":
                style.setFontSize(parseLength(value));
                break;
            case "font-weight":
                // Other values are read as numbers, so "600" gives 600 and a word such as bolder
                // gives 0.
                style.setFontWeight(value.equals("bold") ? PaintState.WEIGHT_BOLD : value.equals("normal") ? PaintState.WEIGHT_NORMAL : (int) parseFloat(value));
                break;
            case "font-style":
                // Any value other than normal, such as italic or oblique, sets 1.
                style.setFontStyle(value.equals("normal") ? 0 : 1);
                break;
            case "text-decoration":
                style.setTextDecoration((value.contains("underline") ? Paint.UNDERLINE_TEXT_FLAG : 0) | (value.contains("line-through") ? Paint.STRIKE_THRU_TEXT_FLAG : 0));
                break;
            default:
                return;
        }
        figure.style = style;
    }

    /** none (null), url(#id) with an optional fallback paint, or a colour. */
    private static Token parsePaint(String value) {
        if (value.equals("none")) {
            return null;
        }
        // The name runs from after "url(" to the first closing parenthesis, and what follows is
        // parsed again as the fallback: "url(#g) red" gives the reference #g with a colour
        // fallback.
        if (value.startsWith("url(") && value.indexOf(')') > 0) {
            int end = value.indexOf(')');
            String fallback = value.substring(end + 1).trim();
            return new NamedRef(value.substring(4, end).trim(), fallback.length() > 0 ? parsePaint(fallback) : null);
        }
        return new ColorPaint(ColorUtils.parseColor(value), null);
    }

    private static float parseFloat(String value) {
        Matcher matcher = NUMBER.matcher(value);
        // Reads the leading number and ignores the rest: "0.5px" gives 0.5, and a value that does
        // not start with a number gives 0.
        return matcher.lookingAt() ? Float.parseFloat(matcher.group()) : 0f;
    }

    /**
     * Goes through parseLengths, so units are dropped and only the values are kept.
     */
    private static float[] numbers(String value) {
        List<Length> lengths = parseLengths(value);
        float[] result = new float[lengths.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = lengths.get(i).getValue();
        }
        return result;
    }

    static Length parseLength(String value) {
        Matcher matcher = NUMBER.matcher(value);
        if (!matcher.lookingAt()) {
            return new Length(0f);
        }
        // The text after the number is the unit: % maps to percent, a LengthUnit constant name
        // maps to itself, and an empty or unknown unit gives px, so "3foo" gives 3 px.
        String unit = value.substring(matcher.end()).trim();
        LengthUnit lengthUnit = LengthUnit.px;
        if (unit.equals("%")) {
            lengthUnit = LengthUnit.percent;
        } else if (unit.length() > 0) {
            try {
                lengthUnit = LengthUnit.valueOf(unit);
            } catch (IllegalArgumentException e) {
                // Unité inconnue : pixels
            }
        }
        return new Length(Float.parseFloat(matcher.group()), lengthUnit);
    }

    private static List<Length> parseLengths(String value) {
        List<Length> lengths = new ArrayList<Length>();
        // Entries are separated by any run of spaces and commas; empty pieces from a leading
        // separator are dropped.
        for (String item : value.split("[\\s,]+")) {
            if (item.length() > 0) {
                lengths.add(parseLength(item));
            }
        }
        return lengths;
    }

    /** matrix, translate, scale, rotate, skewX and skewY, applied from left to right. */
    private static Matrix parseTransform(String value) {
        // Steps are composed by preConcat, so the function listed first is applied last to a
        // point: "translate(10) scale(2)" maps x = 1 to 2, then to 12.
        Matrix matrix = new Matrix();
        Matcher matcher = TRANSFORM.matcher(value);
        while (matcher.find()) {
            float[] a = numbers(matcher.group(2));
            if (a.length == 0) {
                continue;
            }
            Matrix step = new Matrix();
            switch (matcher.group(1)) {
                case "matrix":
                    if (a.length == 6) {
                        // SVG lists a, b, c, d, e, f by column while setValues fills by row, hence
                        // a c e / b d f / 0 0 1; any other count leaves the step as identity.
                        step.setValues(new float[]{a[0], a[2], a[4], a[1], a[3], a[5], 0f, 0f, 1f});
                    }
                    break;
                case "translate":
                    // A missing y translation is 0, and a missing y scale equals the x scale.
                    step.setTranslate(a[0], a.length > 1 ? a[1] : 0f);
                    break;
                case "scale":
                    step.setScale(a[0], a.length > 1 ? a[1] : a[0]);
                    break;
                case "rotate":
                    if (a.length >= 3) {
                        // With a centre the rotation turns about that point; with fewer than three
                        // numbers it turns about the origin.
                        step.setRotate(a[0], a[1], a[2]);
                    } else {
                        step.setRotate(a[0]);
                    }
                    break;
                case "skewX":
                    // The skew factor is the tangent of the angle in degrees, so 45 gives 1.
                    step.setSkew((float) Math.tan(Math.toRadians(a[0])), 0f);
                    break;
                case "skewY":
                    step.setSkew(0f, (float) Math.tan(Math.toRadians(a[0])));
                    break;
                default:
                    break;
            }
            matrix.preConcat(step);
        }
        return matrix;
    }
}
