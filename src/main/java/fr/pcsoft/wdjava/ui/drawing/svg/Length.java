/*
 * Stores a length and its unit, px by default, and converts it to pixels at a given dpi.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

public final class Length {
    private float value;
    private LengthUnit unit = LengthUnit.px;

    /**
     * The unit ordinal is mapped through SwitchMaps to a case. Cases 1 to 5 give value*dpi divided
     * by 1, 2.54, 25.4, 72 or 6, so 2.54 at 96 dpi in case 2 yields 96. Any other case returns
     * value unchanged.
     */
    public final float toPixels(float dpi) {
        int i = SwitchMaps.LENGTH_UNIT[this.unit.ordinal()];
        if (i == 1) {
            return this.value * dpi;
        }
        if (i == 2) {
            return (this.value * dpi) / 2.54f;
        }
        if (i == 3) {
            return (this.value * dpi) / 25.4f;
        }
        if (i == 4) {
            return (this.value * dpi) / 72.0f;
        }
        if (i != 5) {
            return this.value;
        }
        return (this.value * dpi) / 6.0f;
    }

    public void clearUnit() {
        this.unit = null;
    }

    public Length(float value) {
        this.value = 0.0f;
        this.value = value;
    }

    public Length(float value, LengthUnit unit) {
        this.value = 0.0f;
        this.value = value;
        this.unit = unit;
    }

    public final float getValue() {
        return this.value;
    }

    public final LengthUnit getUnit() {
        return this.unit;
    }
}
