/*
 * Gives the switches of this package fixed case numbers, looked up by ordinal at class
 * initialisation, so those switches don't depend on the order of the enum constants. Every
 * constant left out keeps 0, which matches no case.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

/**
 * Case numbers of the switches on Property and on LengthUnit, by ordinal.
 */
final class SwitchMaps {
    static final int[] PROPERTY = new int[Property.values().length];
    static final int[] LENGTH_UNIT = new int[LengthUnit.values().length];

    static {
        // The position in this array gives the case number: x is 1, y 2, dx 3, dy 4, width 5,
        // height 6, and so on up to y2 at 15.
        Property[] cases = {Property.x, Property.y, Property.dx, Property.dy, Property.width, Property.height, Property.rx, Property.ry,
                Property.cx, Property.cy, Property.r, Property.x1, Property.y1, Property.x2, Property.y2};
        for (int i = 0; i < cases.length; i++) {
            PROPERTY[cases[i].ordinal()] = i + 1;
        }
        // fx and fy take 19 and 20; no constant is given 16, 17 or 18 here.
        PROPERTY[Property.fx.ordinal()] = 19;
        PROPERTY[Property.fy.ordinal()] = 20;
        // Only these five units get a case, from in at 1 to pc at 5; every other unit stays 0.
        LENGTH_UNIT[LengthUnit.in.ordinal()] = 1;
        LENGTH_UNIT[LengthUnit.cm.ordinal()] = 2;
        LENGTH_UNIT[LengthUnit.mm.ordinal()] = 3;
        LENGTH_UNIT[LengthUnit.pt.ordinal()] = 4;
        LENGTH_UNIT[LengthUnit.pc.ordinal()] = 5;
    }

    private SwitchMaps() {
    }
}
