/*
 * Collects the style attributes of a drawing state, such as stroke, fill, opacity, dash, font and
 * stop colour. Each setter stores its value and ORs a distinct bit into flags, so hasFlag later
 * tells which attributes were set explicitly. A single shared default instance, built on first use
 * with every flag bit set, supplies the base values; isDefault recognises it by identity, and
 * reset leaves it untouched. Other instances are copied with clone, which gives the copy its own
 * dash array, family list and stroke and font sizes, and are emptied with reset, which releases
 * their paint tokens.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

import fr.pcsoft.wdjava.core.debug.DebugAssert;
import fr.pcsoft.wdjava.ui.dessin.peintre.StrokeCap;
import fr.pcsoft.wdjava.ui.dessin.peintre.StrokeJoin;

import java.util.LinkedList;
import java.util.List;

final class PaintState implements Cloneable {
    /**
     * Bit masks for flags, one distinct power of two per attribute, from 1 up to 1048576.
     * FONT_FAMILIES, FONT_SIZE, FONT_WEIGHT and FONT_STYLE are four adjacent bits that add up to
     * 61440.
     */
    static final long DASH_ARRAY = 256;
    static final long DASH_OFFSET = 512;
    static final long FILL_ENABLED = 131072;
    static final long FILL_OPACITY = 1024;
    static final long FILL_PAINT = 524288;
    static final long FONT_FAMILIES = 4096;
    static final long FONT_SIZE = 8192;
    static final long FONT_STYLE = 32768;
    static final long FONT_WEIGHT = 16384;
    static final long MITER_LIMIT = 128;
    static final long OPACITY = 8;
    static final long STOP_OPACITY = 1048576;
    static final long STOP_COLOR = 1;
    /**
     * Text reported along with the exception when clone falls back.
     */
    private static final String message = decryptChars(toCharArray(""));
    static final long SHADOW_PAINT = 2048;
    static final long STROKE_CAP = 32;
    static final long STROKE_ENABLED = 262144;
    static final long STROKE_JOIN = 64;
    static final long STROKE_PAINT = 4;
    static final long STROKE_SIZE = 16;
    static final long STROKE_OPACITY = 2;
    static final long TEXT_DECORATION = 65536;
    public static final String NAME = decryptChars(toCharArray(""));
    /**
     * Numeric font weights for normal and bold, as in CSS; the default state uses 400.
     */
    public static final int WEIGHT_NORMAL = 400;
    public static final int WEIGHT_BOLD = 700;
    public static final int UNIT_VALUE = 1;
    public static final int UNSET = -1;
    /**
     * Built lazily by getDefault and shared by every caller; isDefault compares against this exact
     * reference.
     */
    private static PaintState defaultInstance = null;
    Length[] dashArray;
    Length dashOffset;
    boolean fillEnabled;
    float fillOpacity;
    Token fillPaint;
    List<String> fontFamilies;
    int fontStyle;
    int fontWeight;
    float miterLimit;
    float opacity;
    Token stopColor;
    float stopOpacity;
    Token shadowPaint;
    StrokeCap strokeCap;
    boolean strokeEnabled;
    StrokeJoin strokeJoin;
    Token strokePaint;
    Length strokeSize;
    float strokeOpacity;
    int textDecoration;
    /**
     * Bitmask of the attributes set through the setters; zero on a new instance means none has
     * been set yet.
     */
    long flags = 0;
    Length fontSize;

    public final void setStrokeOpacity(float strokeOpacity) {
        this.strokeOpacity = strokeOpacity;
        this.flags |= STROKE_OPACITY;
    }

    public final void setStrokeEnabled(boolean strokeEnabled) {
        this.strokeEnabled = strokeEnabled;
        this.flags |= STROKE_ENABLED;
    }

    public final void setFillEnabled(boolean fillEnabled) {
        this.fillEnabled = fillEnabled;
        this.flags |= FILL_ENABLED;
    }

    public final void setStrokePaint(Token strokePaint) {
        this.strokePaint = strokePaint;
        this.flags |= STROKE_PAINT;
    }

    public final void setDashArray(Length[] dashArray) {
        this.dashArray = dashArray;
        this.flags |= DASH_ARRAY;
    }

    /**
     * True when any bit of the mask is set, so hasFlag(61440) is true once any single font
     * attribute was set. The default instance answers true for every mask.
     */
    public final boolean hasFlag(long flag) {
        return (this.flags & flag) != 0;
    }

    /**
     * Puts the fill fields and stopOpacity back to their default values but leaves flags alone, so
     * hasFlag(FILL_PAINT) still reports an earlier setFillPaint.
     */
    public final void resetFill() {
        this.fillEnabled = true;
        this.fillOpacity = 1.0f;
        this.fillPaint = ColorPaint.NONE;
        this.stopOpacity = 1.0f;
    }

    /**
     * Identity test: a clone of the default has the same values but is not the default.
     */
    public final boolean isDefault() {
        return this == defaultInstance;
    }

    /**
     * The first call builds the instance and later calls return that same object, so a change made
     * through it is seen by every caller.
     */
    static final PaintState getDefault() {
        if (defaultInstance == null) {
            defaultInstance = new PaintState();
            // All 64 bits are set, so hasFlag is true for every attribute of the default.
            defaultInstance.flags = -1;
            defaultInstance.stopColor = ColorPaint.NONE;
            defaultInstance.strokeOpacity = 1.0f;
            // The default has no stroke paint, while its fill paint is NONE; strokeEnabled and
            // fillEnabled are both true.
            defaultInstance.strokePaint = null;
            defaultInstance.opacity = 1.0f;
            defaultInstance.strokeSize = new Length(1.0f);
            defaultInstance.strokeCap = StrokeCap.BUTT;
            defaultInstance.strokeJoin = StrokeJoin.MITER;
            defaultInstance.miterLimit = 4.0f;
            defaultInstance.dashArray = null;
            defaultInstance.dashOffset = new Length(0.0f);
            defaultInstance.fillOpacity = 1.0f;
            defaultInstance.shadowPaint = ColorPaint.NONE;
            defaultInstance.fontFamilies = null;
            defaultInstance.fontSize = new Length(12.0f, LengthUnit.pt);
            defaultInstance.fontWeight = WEIGHT_NORMAL;
            defaultInstance.fontStyle = 0;
            defaultInstance.textDecoration = 0;
            defaultInstance.fillEnabled = true;
            defaultInstance.strokeEnabled = true;
            defaultInstance.fillPaint = ColorPaint.NONE;
            defaultInstance.stopOpacity = 1.0f;
        }
        return defaultInstance;
    }

    /**
     * Does nothing for the shared default. For any other state it releases the stop, stroke and
     * fill paint tokens, clears the unit of strokeSize and fontSize, empties the font family list
     * and sets these fields, cap, join and the dash fields to null. Flags and the numeric fields
     * keep their values.
     */
    public void reset() {
        if (!isDefault()) {
            if (this.stopColor != null) {
                this.stopColor.release();
                this.stopColor = null;
            }
            if (this.strokePaint != null) {
                this.strokePaint.release();
                this.strokePaint = null;
            }
            if (this.strokeSize != null) {
                this.strokeSize.clearUnit();
                this.strokeSize = null;
            }
            this.strokeCap = null;
            this.strokeJoin = null;
            this.dashArray = null;
            this.dashOffset = null;
            // The list is emptied in place, so a list handed to setFontFamilies is emptied too.
            // Because clone gives each copy its own list, resetting a copy does not empty the
            // original's list.
            if (this.fontFamilies != null) {
                this.fontFamilies.clear();
                this.fontFamilies = null;
            }
            if (this.fontSize != null) {
                this.fontSize.clearUnit();
                this.fontSize = null;
            }
            if (this.fillPaint != null) {
                this.fillPaint.release();
                this.fillPaint = null;
            }
        }
    }

    public final void setStrokeSize(Length strokeSize) {
        this.strokeSize = strokeSize;
        this.flags |= STROKE_SIZE;
    }

    public final void setStrokeCap(StrokeCap strokeCap) {
        this.strokeCap = strokeCap;
        this.flags |= STROKE_CAP;
    }

    public final void setStrokeJoin(StrokeJoin strokeJoin) {
        this.strokeJoin = strokeJoin;
        this.flags |= STROKE_JOIN;
    }

    public final void setMiterLimit(float miterLimit) {
        this.miterLimit = miterLimit;
        this.flags |= MITER_LIMIT;
    }

    public final void setDashOffset(Length dashOffset) {
        this.dashOffset = dashOffset;
        this.flags |= DASH_OFFSET;
    }

    public final void setOpacity(float opacity) {
        this.opacity = opacity;
        this.flags |= OPACITY;
    }

    public final void setFillOpacity(float fillOpacity) {
        this.fillOpacity = fillOpacity;
        this.flags |= FILL_OPACITY;
    }

    public final void setStopOpacity(float stopOpacity) {
        this.stopOpacity = stopOpacity;
        this.flags |= STOP_OPACITY;
    }

    public final void setStopColor(Token stopColor) {
        this.stopColor = stopColor;
        this.flags |= STOP_COLOR;
    }

    public final void setFillPaint(Token fillPaint) {
        this.fillPaint = fillPaint;
        this.flags |= FILL_PAINT;
    }

    public final void setShadowPaint(Token shadowPaint) {
        this.shadowPaint = shadowPaint;
        this.flags |= SHADOW_PAINT;
    }

    public final void setFontFamilies(List<String> fontFamilies) {
        this.fontFamilies = fontFamilies;
        this.flags |= FONT_FAMILIES;
    }

    /**
     * Sets the four font attributes at once. 61440 is the sum of FONT_FAMILIES, FONT_SIZE,
     * FONT_WEIGHT and FONT_STYLE, so all four bits are marked.
     */
    public final void setFont(List<String> fontFamilies, int fontStyle, Length fontSize, int fontWeight) {
        this.fontFamilies = fontFamilies;
        this.fontStyle = fontStyle;
        this.fontWeight = fontWeight;
        this.fontSize = fontSize;
        this.flags |= 61440;
    }

    public final void setFontSize(Length fontSize) {
        this.fontSize = fontSize;
        this.flags |= FONT_SIZE;
    }

    public final void setFontWeight(int fontWeight) {
        this.fontWeight = fontWeight;
        this.flags |= FONT_WEIGHT;
    }

    public final void setFontStyle(int fontStyle) {
        this.fontStyle = fontStyle;
        this.flags |= FONT_STYLE;
    }

    public final void setTextDecoration(int textDecoration) {
        this.textDecoration = textDecoration;
        this.flags |= TEXT_DECORATION;
    }

    /**
     * Starts from a field-by-field copy, so flags, numbers, paint tokens and dashOffset are shared
     * with the original; only the parts below get fresh objects.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        try {
            PaintState paintState = (PaintState) super.clone();
            if (this.dashArray != null) {
                // Copies the array itself; the Length entries inside are still the same objects.
                paintState.dashArray = (Length[]) this.dashArray.clone();
            }
            if (this.fontFamilies != null) {
                paintState.fontFamilies = new LinkedList(this.fontFamilies);
            }
            // reset() clears the unit of these lengths: the copy has its own
            if (this.strokeSize != null) {
                paintState.strokeSize = new Length(this.strokeSize.getValue(), this.strokeSize.getUnit());
            }
            if (this.fontSize != null) {
                paintState.fontSize = new Length(this.fontSize.getValue(), this.fontSize.getUnit());
            }
            return paintState;
        } catch (CloneNotSupportedException e) {
            DebugAssert.reportException(message, e);
            return new PaintState();
        }
    }

    // Decodes a string obfuscated with a repeating five-value XOR key.
    private static String decryptChars(char[] cArr) {
        int length = cArr.length;
        for (int i = 0; length > i; i++) {
            char c = cArr[i];
            int i2 = i % 5;
            char c2 = '{';
            if (i2 != 0) {
                if (i2 == 1) {
                    c2 = '#';
                } else if (i2 == 2) {
                    c2 = 2;
                } else if (i2 == 3) {
                    c2 = 'k';
                }
            } else {
                c2 = '@';
            }
            cArr[i] = (char) (c ^ c2);
        }
        return new String(cArr).intern();
    }

    private static char[] toCharArray(String str) {
        char[] charArray = str.toCharArray();
        if (charArray.length == 1) {
            charArray[0] = (char) (charArray[0] ^ '{');
        }
        return charArray;
    }
}
