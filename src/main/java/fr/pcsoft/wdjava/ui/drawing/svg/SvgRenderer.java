/*
 * Walks the element tree depth first and draws each figure on one Canvas, backed by a Bitmap in
 * rasterize or by a recording Picture in toPicture. A fit matrix maps the root's viewport into the
 * target size; each figure then adds its own transform and, when its opacity is below 1, a layer.
 * Paint properties cascade: each figure gets a RenderState cloned from its parent's computed
 * PaintState, with its own set properties laid over it, and the parent's state is put back once
 * the figure is done. Lengths resolve against the viewport, the font size, or 96 per inch.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.Base64;

import fr.pcsoft.wdjava.file.FileResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws an SVG document on a Canvas, into a Bitmap or a Picture. The box of the document (its
 * viewBox, else its size) is fitted into the asked size, centred, keeping its proportions.
 * Lengths are in user units, 96 to the inch. Gradients are in fractions of the box of the shape
 * that they paint; defs and gradients are drawn only where a paint refers to them.
 */
final class SvgRenderer {
    /**
     * Pixels per inch used to convert lengths in absolute units and to size the document.
     */
    static final float DPI = 96f;

    /** Whether the text of the element shows: its font has a size. */
    static final class TextStyle {
        /**
         * Set by setupPaints to whether the current font size is above zero.
         */
        boolean hasText = true;
    }

    /** The paints of the element being drawn, from its properties and its parents'. */
    static final class RenderState {
        final TextStyle style = new TextStyle();
        boolean fillEnabled = false;
        boolean strokeEnabled = false;
        final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * The first state starts from PaintState.getDefault; each derived one starts from a clone
         * of its parent's.
         */
        PaintState computed = PaintState.getDefault();
    }

    final Canvas canvas;
    /**
     * Replaced on entry to each figure or span and put back after it, so it always describes the
     * element being drawn.
     */
    RenderState paintState = new RenderState();
    private final SvgImage image;
    /**
     * Percentages, the diagonal and the fit all read this box, so render sets it before anything
     * is drawn.
     */
    private RectF viewport = new RectF();

    private SvgRenderer(SvgImage image, Canvas canvas) {
        this.image = image;
        this.canvas = canvas;
    }

    static Bitmap rasterize(SvgImage image, int width, int height) {
        RectF bounds = image.getBounds(DPI);
        // A width or height of zero or less asks for the document's own size at 96 per inch,
        // rounded; if that is empty too, null is returned.
        if (width <= 0 || height <= 0) {
            width = Math.round(bounds.width());
            height = Math.round(bounds.height());
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new SvgRenderer(image, new Canvas(bitmap)).render(bounds, width, height);
        return bitmap;
    }

    static Picture toPicture(SvgImage image, int width, int height) {
        RectF bounds = image.getBounds(DPI);
        if (width <= 0 || height <= 0) {
            width = Math.round(bounds.width());
            height = Math.round(bounds.height());
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        Picture picture = new Picture();
        // The recording must be ended before the Picture is returned.
        new SvgRenderer(image, picture.beginRecording(width, height)).render(bounds, width, height);
        picture.endRecording();
        return picture;
    }

    private void render(RectF bounds, int width, int height) {
        SvgRoot root = image.getRoot();
        if (root == null) {
            return;
        }
        // The root's own bounds win; otherwise the document's size from the origin is used.
        // Example: a box 0 0 100 50 fitted into 300 by 300 scales by 3 and is centred, leaving 75
        // pixels above and below.
        viewport = root.getBounds() != null ? root.getBounds() : new RectF(0f, 0f, bounds.width(), bounds.height());
        Matrix fit = new Matrix();
        fit.setRectToRect(viewport, new RectF(0f, 0f, width, height), Matrix.ScaleToFit.CENTER);
        canvas.concat(fit);
        drawChildren(root);
    }

    private void drawChildren(Element element) {
        // Only Figure children are drawn here; text runs are drawn by drawRuns.
        for (PathElement child : element.getChildren()) {
            if (child instanceof Figure) {
                draw((Figure) child);
            }
        }
    }

    private void draw(Figure figure) {
        // Gradients, their stops and TransformNode figures that are not DrawnGroup paint nothing
        // here; a gradient is used only through a paint reference.
        if (figure instanceof GradientElement || figure instanceof GradientStop || (figure instanceof TransformNode && !(figure instanceof DrawnGroup))) {
            return;
        }
        RenderState parentState = paintState;
        paintState = derive(parentState, figure.style);
        // The save count is kept so that one restoreToCount undoes both the layer and the
        // transform.
        int saved = canvas.save();
        if (figure.style != null && figure.style.hasFlag(PaintState.OPACITY) && figure.style.opacity < 1f) {
            // The figure and its children are drawn into a layer composited with that alpha: 0.5
            // gives round(127.5) = 128, and a negative opacity clamps to 0.
            canvas.saveLayerAlpha(null, Math.round(255 * Math.max(0f, figure.style.opacity)));
        }
        if (figure instanceof Transformable && ((Transformable) figure).getMatrix() != null) {
            canvas.concat(((Transformable) figure).getMatrix());
        }
        Path path = new Path();
        if (figure instanceof Circle) {
            Circle circle = (Circle) figure;
            // A percentage radius is taken of the normalized diagonal, while cx and cy are taken
            // of the width and the height.
            path.addCircle(x(circle.cx), y(circle.cy), len(circle.r, diagonal()), Path.Direction.CW);
            drawPath(path);
        } else if (figure instanceof Ellipse) {
            Ellipse ellipse = (Ellipse) figure;
            // rx resolves like an x and ry like a y, so their percentages use the viewport width
            // and height.
            float cx = x(ellipse.cx), cy = y(ellipse.cy), rx = x(ellipse.rx), ry = y(ellipse.ry);
            path.addOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), Path.Direction.CW);
            drawPath(path);
        } else if (figure instanceof Line) {
            Line line = (Line) figure;
            path.moveTo(x(line.x1), y(line.y1));
            path.lineTo(x(line.x2), y(line.y2));
            drawPath(path);
        } else if (figure instanceof ImageElement) {
            drawImage((ImageElement) figure);
        } else if (figure instanceof TextElement) {
            TextElement text = (TextElement) figure;
            // Text uses the viewport as its paint box, so a gradient on text spans the whole
            // viewport.
            setupPaints(viewport);
            // Only the first x, y, dx and dy are used; the start is x + dx, y + dy.
            TextPainter painter = new TextPainter(this, x(first(text.x)) + x(first(text.dx)), y(first(text.y)) + y(first(text.dy)));
            drawRuns(text, painter);
        } else if (figure instanceof Element) {
            drawChildren((Element) figure);
        }
        canvas.restoreToCount(saved);
        // The parent's state comes back after the canvas is restored, so siblings start from the
        // parent's paints.
        paintState = parentState;
    }

    private void drawPath(Path path) {
        // The path's bounds become the box onto which gradients are scaled.
        RectF box = new RectF();
        path.computeBounds(box, true);
        setupPaints(box);
        // Fill is drawn before stroke, so the stroke stays on top.
        if (paintState.fillEnabled) {
            canvas.drawPath(path, paintState.fillPaint);
        }
        if (paintState.strokeEnabled) {
            canvas.drawPath(path, paintState.strokePaint);
        }
    }

    /** The runs of a text and of its spans; a span may place itself (x, y) or shift (dx, dy). */
    private void drawRuns(TextBase text, TextPainter painter) {
        for (PathElement child : text.getChildren()) {
            if (child instanceof SegmentTexte) {
                painter.drawString(((SegmentTexte) child).text);
            } else if (child instanceof TextSpan) {
                TextSpan span = (TextSpan) child;
                RenderState parentState = paintState;
                // A span derives its state from its text's and sets its paints before drawing its
                // runs.
                paintState = derive(parentState, span.style);
                setupPaints(viewport);
                // Without x or y the span continues from the painter's position, then dx and dy
                // shift it: at x 40 with dx 5 and no x, the span starts at 45.
                float spanX = span.x != null ? x(first(span.x)) : painter.getX();
                float spanY = span.y != null ? y(first(span.y)) : painter.getY();
                painter.moveTo(spanX + x(first(span.dx)), spanY + y(first(span.dy)));
                drawRuns(span, painter);
                // The parent state's paints, set earlier, serve again for the runs that follow.
                paintState = parentState;
            }
        }
    }

    private void drawImage(ImageElement element) {
        Bitmap bitmap = loadImage(element.getHref());
        float left = x(element.x), top = y(element.y), width = x(element.width), height = y(element.height);
        // A missing width or height resolves to 0, so nothing is drawn; otherwise the bitmap keeps
        // its proportions, centred in the box.
        if (bitmap != null && width > 0f && height > 0f) {
            Matrix fit = new Matrix();
            fit.setRectToRect(new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight()), new RectF(left, top, left + width, top + height), Matrix.ScaleToFit.CENTER);
            canvas.drawBitmap(bitmap, fit, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
    }

    /** A data: URI in base 64, else a file (beside the document when it has a base). */
    private Bitmap loadImage(String href) {
        if (href == null) {
            return null;
        }
        int comma = href.indexOf(',');
        if (href.startsWith("data:")) {
            // Only a base 64 data URI is read; any other data URI gives null.
            if (comma < 0 || !href.substring(0, comma).endsWith(";base64")) {
                return null;
            }
            byte[] data = Base64.decode(href.substring(comma + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        // A relative href is taken beside the document when it has a base; otherwise FileResolver
        // maps it.
        File file = image.getBaseUri() != null ? new File(image.getBaseUri(), href) : FileResolver.toFile(href);
        return BitmapFactory.decodeFile(file.getPath());
    }

    private static RenderState derive(RenderState parent, PaintState own) {
        RenderState state = new RenderState();
        try {
            // Cloning keeps the parent's values apart from the child's; if cloning fails, the
            // state starts from a fresh PaintState and not from the parent's.
            state.computed = (PaintState) parent.computed.clone();
        } catch (CloneNotSupportedException e) {
            state.computed = new PaintState();
        }
        if (own != null) {
            inherit(state.computed, own);
        }
        return state;
    }

    /** The properties that the element sets replace its parent's (opacity and stops aside). */
    private static void inherit(PaintState into, PaintState own) {
        // Only properties flagged as set on the element overwrite; opacity is applied by the layer
        // in draw and stop values by gradient, so neither is copied.
        if (own.hasFlag(PaintState.FILL_PAINT)) into.fillPaint = own.fillPaint;
        if (own.hasFlag(PaintState.FILL_OPACITY)) into.fillOpacity = own.fillOpacity;
        if (own.hasFlag(PaintState.FILL_ENABLED)) into.fillEnabled = own.fillEnabled;
        if (own.hasFlag(PaintState.STROKE_PAINT)) into.strokePaint = own.strokePaint;
        if (own.hasFlag(PaintState.STROKE_OPACITY)) into.strokeOpacity = own.strokeOpacity;
        if (own.hasFlag(PaintState.STROKE_ENABLED)) into.strokeEnabled = own.strokeEnabled;
        if (own.hasFlag(PaintState.STROKE_SIZE)) into.strokeSize = own.strokeSize;
        if (own.hasFlag(PaintState.STROKE_CAP)) into.strokeCap = own.strokeCap;
        if (own.hasFlag(PaintState.STROKE_JOIN)) into.strokeJoin = own.strokeJoin;
        if (own.hasFlag(PaintState.MITER_LIMIT)) into.miterLimit = own.miterLimit;
        if (own.hasFlag(PaintState.DASH_ARRAY)) into.dashArray = own.dashArray;
        if (own.hasFlag(PaintState.DASH_OFFSET)) into.dashOffset = own.dashOffset;
        if (own.hasFlag(PaintState.FONT_FAMILIES)) into.fontFamilies = own.fontFamilies;
        if (own.hasFlag(PaintState.FONT_SIZE)) into.fontSize = own.fontSize;
        if (own.hasFlag(PaintState.FONT_WEIGHT)) into.fontWeight = own.fontWeight;
        if (own.hasFlag(PaintState.FONT_STYLE)) into.fontStyle = own.fontStyle;
        if (own.hasFlag(PaintState.TEXT_DECORATION)) into.textDecoration = own.textDecoration;
    }

    /** Sets the fill and stroke paints of the current state for a shape of that box. */
    private void setupPaints(RectF box) {
        PaintState style = paintState.computed;
        Paint fill = paintState.fillPaint;
        Paint stroke = paintState.strokePaint;
        // Fill is enabled only when the cascaded fill is on and setPaint found a colour or a
        // gradient.
        paintState.fillEnabled = style.fillEnabled && setPaint(fill, style.fillPaint, style.fillOpacity, box);
        fill.setStyle(Paint.Style.FILL);
        // The stroke width is a length against the normalized diagonal; a width of zero or less
        // disables the stroke.
        float strokeWidth = len(style.strokeSize, diagonal());
        paintState.strokeEnabled = style.strokeEnabled && strokeWidth > 0f && setPaint(stroke, style.strokePaint, style.strokeOpacity, box);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(strokeWidth);
        // StyleEnumMaps turns the enum into the case that picks the Android cap or join; values
        // outside the two tested cases give BUTT and MITER.
        int cap = StyleEnumMaps.strokeCapMap[style.strokeCap.ordinal()];
        stroke.setStrokeCap(cap == 2 ? Paint.Cap.ROUND : cap == 3 ? Paint.Cap.SQUARE : Paint.Cap.BUTT);
        int join = StyleEnumMaps.strokeJoinMap[style.strokeJoin.ordinal()];
        stroke.setStrokeJoin(join == 2 ? Paint.Join.ROUND : join == 3 ? Paint.Join.BEVEL : Paint.Join.MITER);
        stroke.setStrokeMiter(style.miterLimit);
        // The dash effect is cleared first because the same Paint is set again by each setupPaints
        // call for this state.
        stroke.setPathEffect(null);
        if (style.dashArray != null && style.dashArray.length > 0) {
            int count = style.dashArray.length;
            // An odd list is repeated to an even length: 5, 3, 2 becomes 5, 3, 2, 5, 3, 2.
            float[] intervals = new float[count % 2 == 0 ? count : 2 * count];
            float sum = 0f;
            for (int i = 0; i < intervals.length; i++) {
                intervals[i] = len(style.dashArray[i % count], diagonal());
                sum += intervals[i];
            }
            // A list whose lengths sum to zero leaves the stroke solid.
            if (sum > 0f) {
                stroke.setPathEffect(new DashPathEffect(intervals, len(style.dashOffset, diagonal())));
            }
        }
        // Only the first family is tried; a weight of 600 or more gives bold, and any non-zero
        // font style gives italic.
        String family = style.fontFamilies != null && !style.fontFamilies.isEmpty() ? style.fontFamilies.get(0) : null;
        Typeface typeface = Typeface.create(family, (style.fontWeight >= 600 ? Typeface.BOLD : 0) | (style.fontStyle != 0 ? Typeface.ITALIC : 0));
        for (Paint paint : new Paint[]{fill, stroke}) {
            // Both paints carry the text settings, since text is filled and stroked with them.
            paint.setTextSize(fontSize());
            paint.setTypeface(typeface);
            paint.setUnderlineText((style.textDecoration & Paint.UNDERLINE_TEXT_FLAG) != 0);
            paint.setStrikeThruText((style.textDecoration & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        }
        paintState.style.hasText = fontSize() > 0f;
    }

    /** A colour or a gradient (else the fallback of the reference); false for none. */
    private boolean setPaint(Paint paint, Token token, float opacity, RectF box) {
        // The shader is cleared first because the Paint may hold a gradient from an earlier call.
        paint.setShader(null);
        if (token instanceof NamedRef) {
            PathElement node = image.findNode(((NamedRef) token).getName());
            if (node instanceof GradientElement) {
                // With a shader, only the alpha of the colour applies, which gives the gradient
                // its opacity.
                paint.setColor(alpha(opacity));
                paint.setShader(gradient((GradientElement) node, box));
                return true;
            }
            // A reference that names no gradient falls back to the paint after it, which may be
            // null.
            token = ((NamedRef) token).getNext();
        }
        if (token instanceof ColorPaint) {
            // Example: an opacity of 0.5 ORs 128 << 24 into the colour.
            paint.setColor(((ColorPaint) token).color | alpha(opacity));
            return true;
        }
        return false;
    }

    private static int alpha(float opacity) {
        // Clamps to 0..1 and puts 0..255 in the top byte, so 1 gives 0xFF000000.
        return Math.round(255 * Math.max(0f, Math.min(1f, opacity))) << 24;
    }

    private static Shader gradient(GradientElement element, RectF box) {
        List<Long> colors = new ArrayList<Long>();
        List<Float> offsets = new ArrayList<Float>();
        // Offsets are clamped to at most 1 and never fall below the previous one: stops 0.2, 0.1,
        // 1.4 give 0.2, 0.2, 1.
        float last = 0f;
        for (PathElement child : element.getChildren()) {
            if (child instanceof GradientStop) {
                PaintState stop = ((Figure) child).style;
                // A stop without stop-color gives transparent black; the stop opacity defaults to
                // 1.
                Token paint = stop != null && stop.hasFlag(PaintState.STOP_COLOR) ? stop.stopColor : Token.NONE;
                float opacity = stop != null && stop.hasFlag(PaintState.STOP_OPACITY) ? stop.stopOpacity : 1f;
                colors.add(Color.pack(paint instanceof ColorPaint ? ((ColorPaint) paint).color | alpha(opacity) : 0));
                last = Math.max(last, Math.min(1f, ((GradientStop) child).offset));
                offsets.add(last);
            }
        }
        if (colors.isEmpty()) {
            return null;
        }
        // A single stop is doubled at offset 1 because the Android gradients need at least two
        // colours, so the shape gets that one colour.
        if (colors.size() == 1) {
            colors.add(colors.get(0));
            offsets.add(1f);
        }
        long[] colorArray = new long[colors.size()];
        float[] offsetArray = new float[colors.size()];
        for (int i = 0; i < colorArray.length; i++) {
            colorArray[i] = colors.get(i);
            offsetArray[i] = offsets.get(i);
        }
        Shader shader;
        if (element instanceof LinearGradientElement) {
            LinearGradientElement linear = (LinearGradientElement) element;
            // With no coordinates set, the gradient runs left to right, from 0,0 to 1,0 in box
            // fractions.
            shader = new LinearGradient(fraction(linear.x1, 0f), fraction(linear.y1, 0f), fraction(linear.x2, 1f), fraction(linear.y2, 0f),
                    colorArray, offsetArray, Shader.TileMode.CLAMP);
        } else {
            RadialGradientElement radial = (RadialGradientElement) element;
            // The centre and the radius default to 0.5, and the focus defaults to the centre.
            float cx = fraction(radial.cx, 0.5f), cy = fraction(radial.cy, 0.5f);
            shader = new RadialGradient(fraction(radial.fx, cx), fraction(radial.fy, cy), 0f, cx, cy, fraction(radial.radius, 0.5f),
                    colorArray, offsetArray, Shader.TileMode.CLAMP);
        }
        // The gradient is built in the unit square and mapped onto the box: for a box at 10,20
        // sized 100 by 50, the point 0.5,0.5 lands at 60,45.
        Matrix toBox = new Matrix();
        toBox.setScale(box.width(), box.height());
        toBox.postTranslate(box.left, box.top);
        shader.setLocalMatrix(toBox);
        return shader;
    }

    private static float fraction(Length length, float defaultValue) {
        if (length == null) {
            return defaultValue;
        }
        // A percentage becomes a fraction, so 50% gives 0.5; any other unit is read as a fraction
        // as it stands.
        return length.getUnit() == LengthUnit.percent ? length.getValue() / 100f : length.getValue();
    }

    private static Length first(List<Length> lengths) {
        return lengths != null && !lengths.isEmpty() ? lengths.get(0) : null;
    }

    private float x(Length length) {
        return len(length, viewport.width());
    }

    private float y(Length length) {
        return len(length, viewport.height());
    }

    private float diagonal() {
        // The normalized diagonal is the reference for lengths along neither axis: 300 by 400
        // gives 500 / 1.414, about 353.6.
        return (float) (Math.hypot(viewport.width(), viewport.height()) / Math.sqrt(2));
    }

    private float fontSize() {
        Length size = paintState.computed.fontSize;
        // No font size means 0, which hides text and makes font-relative lengths 0.
        return size != null ? size.toPixels(DPI) : 0f;
    }

    /** A length in user units: a percentage is of the reference, em and ex of the font size. */
    private float len(Length length, float reference) {
        if (length == null) {
            return 0f;
        }
        // StyleEnumMaps picks the case from the unit: the cases here scale by the font size, by
        // half of it, or by the reference as a percentage, and the rest convert through toPixels
        // at 96 per inch. Example: 50% against a viewport width of 200 gives 100.
        switch (StyleEnumMaps.unitMap[length.getUnit().ordinal()]) {
            case 2:
                return length.getValue() * fontSize();
            case 3:
                return length.getValue() * fontSize() / 2f;
            case 9:
                return length.getValue() * reference / 100f;
            default:
                return length.toPixels(DPI);
        }
    }
}
