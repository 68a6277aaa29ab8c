package fr.pcsoft.wdjava.ui.drawing.svg;

public final class Length {
    private float value;
    private LengthUnit unit = LengthUnit.px;

    public final float toPixels(float f) {
        int i = SwitchMaps.LENGTH_UNIT[this.unit.ordinal()];
        if (i == 1) {
            return this.value * f;
        }
        if (i == 2) {
            return (this.value * f) / 2.54f;
        }
        if (i == 3) {
            return (this.value * f) / 25.4f;
        }
        if (i == 4) {
            return (this.value * f) / 72.0f;
        }
        if (i != 5) {
            return this.value;
        }
        return (this.value * f) / 6.0f;
    }

    public void clearUnit() {
        this.unit = null;
    }

    public Length(float f) {
        this.value = 0.0f;
        this.value = f;
    }

    public Length(float f, LengthUnit lengthUnit) {
        this.value = 0.0f;
        this.value = f;
        this.unit = lengthUnit;
    }

    public final float getValue() {
        return this.value;
    }

    public final LengthUnit getUnit() {
        return this.unit;
    }
}
