/*
 * Lookup tables that turn the ordinals of the stroke join, stroke cap and length unit enums into
 * fixed case numbers starting at 1. Switch statements can then branch on values that stay stable
 * even if the enum order changes. Each table is sized from its enum's values() and filled once in
 * the static initializer.
 */
package fr.pcsoft.wdjava.ui.drawing.svg;

import fr.pcsoft.wdjava.ui.dessin.peintre.StrokeCap;
import fr.pcsoft.wdjava.ui.dessin.peintre.StrokeJoin;

/**
 * Tables de correspondance ordinal -> indice de cas pour les switch sur énumérations.
 */
class StyleEnumMaps {

    static final int[] strokeJoinMap = new int[StrokeJoin.values().length];
    static final int[] strokeCapMap;
    static final int[] unitMap;

    static {
        try {
            strokeJoinMap[StrokeJoin.MITER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            strokeJoinMap[StrokeJoin.ROUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            strokeJoinMap[StrokeJoin.BEVEL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        strokeCapMap = new int[StrokeCap.values().length];
        try {
            strokeCapMap[StrokeCap.BUTT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            strokeCapMap[StrokeCap.ROUNDED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            strokeCapMap[StrokeCap.SQUARE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // For example, unitMap[LengthUnit.cm.ordinal()] is 5, wherever cm sits in the enum.
        unitMap = new int[LengthUnit.values().length];
        try {
            unitMap[LengthUnit.px.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            unitMap[LengthUnit.em.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            unitMap[LengthUnit.ex.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            unitMap[LengthUnit.in.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            unitMap[LengthUnit.cm.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            unitMap[LengthUnit.mm.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            unitMap[LengthUnit.pt.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            unitMap[LengthUnit.pc.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            unitMap[LengthUnit.percent.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
    }
}
