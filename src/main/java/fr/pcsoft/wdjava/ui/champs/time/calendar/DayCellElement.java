/*
 * Exposes one calendar day as a scriptable sub-element whose tooltip, colors and font properties
 * are read and written per date. Styles live in the calendar's dayStyles map keyed by the day.
 * Getters read them through getStyleValue and fall back to defaults when nothing is stored.
 * Setters go through setStyleValue, which creates a DayCellStyle entry on the first write and
 * repaints the calendar only when the day is in the displayed grid. Reading or writing a value
 * raises an error instead.
 */
package fr.pcsoft.wdjava.ui.champs.time.calendar;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.ElementProjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.utils.SimpleDate;
import fr.pcsoft.wdjava.ui.SubElement;
import fr.pcsoft.wdjava.ui.champs.ChampView;
import fr.pcsoft.wdjava.ui.color.ColorUtils;
import fr.pcsoft.wdjava.ui.color.WdColor;
import fr.pcsoft.wdjava.ui.font.FontSetter;
import fr.pcsoft.wdjava.ui.font.FontSizes;
import fr.pcsoft.wdjava.ui.font.FontStyle;
import fr.pcsoft.wdjava.ui.style.ElementStyle;

class DayCellElement extends SubElement {
    final WDCalendrier calendar;
    /**
     * The date this element stands for; it is the key used in both the calendar's tooltips map and
     * its dayStyles map.
     */
    private SimpleDate day = null;
    /**
     * Message keys used by getNomType, getValeur and setValeur when building the type label and
     * the error texts, picked by index.
     */
    private static final String[] strings = new String[]{xorDecode(toKeyChars("")), xorDecode(toKeyChars("")), xorDecode(toKeyChars("")), xorDecode(toKeyChars("")), xorDecode(toKeyChars("")), xorDecode(toKeyChars(""))};

    public ElementProjet getElementProjet() {
        return this.calendar.getElementProjet();
    }

    public WDChaine getBulle() {
        // A tooltip set for this specific day wins; with no map or no entry for the day, the
        // calendar's own tooltip is returned.
        if(this.calendar.tooltips != null) {
            String string_day = (String)this.calendar.tooltips.get(this.day);
            if(string_day != null) {
                return new WDChaine(string_day);
            }
        }

        return this.calendar.getBulle();
    }

    public WDEntier4 getPoliceTaille() {
        // Attribute 4 holds the font, whose size is stored in pixels and converted to points
        // against the calendar view; with no day font, the default font's size is converted
        // instead.
        FontStyle font = (FontStyle)this.getStyleValue(4);
        if(font != null) {
            return new WDEntier4(FontSizes.pixelsToPoints((float)font.getSize(), (ChampView)this.calendar));
        }

        return new WDEntier4(FontSizes.pixelsToPoints((float)FontSetter.getDefault().getSize(), (ChampView)this.calendar));
    }

    public void setValeur(WDObjet objet) {
        // Any write of a value is rejected: an error is raised from three messages built with the
        // type label and element name, and the value is ignored.
        WDErreurManager.raiseError(MessageBuilder.getMessage(strings[3], this.getNomType()) + "\n" + MessageBuilder.getMessage(strings[2], this.getName(), this.getNomType()) + " " + MessageBuilder.getMessage(strings[1], new String[0]));
    }

    private void setStyleValue(int type_style, Object val) {
        // Looks up the day's style and, on the first write, creates a DayCellStyle and registers
        // it with the calendar, so later reads through getStyleValue find it.
        ElementStyle element_style = null;
        if(this.calendar.dayStyles != null) {
            element_style = (ElementStyle)this.calendar.dayStyles.get(this.day);
        }

        if(element_style == null) {
            element_style = new DayCellStyle(this);
            this.calendar.setDayStyle(this.day, element_style);
        }

        element_style.setAttribute(type_style, val);
        // A repaint is requested only when the day lies between the first and last cells of the
        // current month grid, so styling a day off screen costs no redraw.
        if(this.calendar.getModeleDonnees().isInGrid(this.day)) {
            this.calendar.repeindreChamp();
        }
    }

    public void setPoliceBarree(boolean strike) {
        // An existing font is changed in place and stored again. Otherwise a new FontStyle is
        // built with an empty name, zero size and only this property set. The last argument
        // differs per setter: 1 for name, 2 bold, 4 italic, 8 underline, 16 strikethrough, 32
        // size, each matching the one property that setter fills in.
        FontStyle font = (FontStyle)this.getStyleValue(4);
        if(font != null) {
            font.setStrikeThrough(strike);
        }
        else {
            font = new FontStyle("", 0.0, false, false, false, strike, 16);
        }

        this.setStyleValue(4, font);
    }

    public void setBulle(String bulle_text) {
        // Tooltips are kept by the calendar in a map keyed by date, which getBulle reads back.
        this.calendar.setDayTooltip(this.day, bulle_text);
    }

    public DayCellElement(WDCalendrier calendar, SimpleDate day) {
        this.calendar = calendar;
        this.day = day;
    }

    public WDObjet getValeur() {
        // Reading a value raises an error built from two messages, then returns null.
        WDErreurManager.raiseError(MessageBuilder.getMessage(strings[5], this.getNomType()) + "\n" + MessageBuilder.getMessage(strings[4], this.getNomType()));
        return null;
    }

    /**
     * Returns null when the map is missing, the day has no style, or the style lacks the
     * attribute; every caller treats null as "use the default".
     */
    private Object getStyleValue(int type) {
        ElementStyle elem = null;
        if(this.calendar.dayStyles != null) {
            elem = (ElementStyle)this.calendar.dayStyles.get(this.day);
        }

        Object ret = null;
        if(elem != null) {
            ret = elem.getAttribute(type, false);
        }

        return ret;
    }

    public WDEntier4 getCouleur() {
        WDEntier4 ret = null;
        // Attribute 2 is the text color, converted from ARGB to the native value; without one,
        // 0xFFFFFFFF (all bits set, -1 as an int) is returned.
        WdColor color = (WdColor)this.getStyleValue(2);
        if(color != null) {
            ret = new WDEntier4(ColorUtils.toNativeColor(color.getArgb()));
        }
        else {
            ret = new WDEntier4(0xFFFFFFFF);
        }

        return ret;
    }

    public WDBooleen getPoliceBarree() {
        boolean val = false;
        FontStyle font_style = (FontStyle)this.getStyleValue(4);
        if(font_style != null) {
            val = font_style.isStrikeThrough();
        }

        return new WDBooleen(val);
    }

    public void setPoliceNom(String val) {
        FontStyle font = (FontStyle)this.getStyleValue(4);
        if(font != null) {
            font.setName(val);
        }
        else {
            font = new FontStyle(val, 0.0, false, false, false, false, 1);
        }

        this.setStyleValue(4, font);
    }

    /**
     * Always false for a day cell.
     */
    public boolean isEvaluable() {
        return false;
    }

    public WDBooleen getPoliceGras() {
        boolean val = false;
        FontStyle font_style = (FontStyle)this.getStyleValue(4);
        if(font_style != null) {
            val = font_style.isBold();
        }

        return new WDBooleen(val);
    }

    public void setCouleurFond(int val) {
        // The script's integer goes through getColorFromBgr to become a color object, stored as
        // attribute 3, the background that getCouleurFond reads back.
        this.setStyleValue(3, ColorUtils.getColorFromBgr(val));
    }

    public void setPoliceGras(boolean val) {
        FontStyle font = (FontStyle)this.getStyleValue(4);
        if(font != null) {
            font.setBold(val);
        }
        else {
            font = new FontStyle("", 0.0, val, false, false, false, 2);
        }

        this.setStyleValue(4, font);
    }

    public WDEntier4 getCouleurFond() {
        WDEntier4 ret = null;
        WdColor color = (WdColor)this.getStyleValue(3);
        if(color != null) {
            ret = new WDEntier4(ColorUtils.toNativeColor(color.getArgb()));
        }
        else {
            ret = new WDEntier4(0xFFFFFFFF);
        }

        return ret;
    }

    public void setPoliceTaille(int val) {
        FontStyle font = (FontStyle)this.getStyleValue(4);
        // The size arrives in points and is stored in pixels, the unit getPoliceTaille converts
        // back from.
        float clip_value = FontSizes.pointsToPixels(val, this.calendar);
        if(font != null) {
            font.setSize(clip_value);
        }
        else {
            font = new FontStyle("", clip_value, false, false, false, false, 32);
        }

        this.setStyleValue(4, font);
    }

    public WDChaine getPoliceNom() {
        FontStyle font_style = (FontStyle)this.getStyleValue(4);
        if(font_style != null) {
            return new WDChaine(font_style.getName());
        }

        return new WDChaine(FontSetter.getDefault().getName());
    }

    public WDBooleen getPoliceSoulignee() {
        boolean val = false;
        FontStyle font_style = (FontStyle)this.getStyleValue(4);
        if(font_style != null) {
            val = font_style.isUnderline();
        }

        return new WDBooleen(val);
    }

    public void setCouleur(int val) {
        this.setStyleValue(2, ColorUtils.getColorFromBgr(val));
    }

    public void setPoliceSoulignee(boolean val) {
        FontStyle font = (FontStyle)this.getStyleValue(4);
        if(font != null) {
            font.setUnderline(val);
        }
        else {
            font = new FontStyle("", 0.0, false, false, val, false, 8);
        }

        this.setStyleValue(4, font);
    }

    public void setPoliceItalique(boolean val) {
        FontStyle font = (FontStyle)this.getStyleValue(4);
        if(font != null) {
            font.setItalic(val);
        }
        else {
            font = new FontStyle("", 0.0, false, val, false, false, 4);
        }

        this.setStyleValue(4, font);
    }

    public WDBooleen getPoliceItalique() {
        boolean val = false;
        FontStyle font_style = (FontStyle)this.getStyleValue(4);
        if(font_style != null) {
            val = font_style.isItalic();
        }

        return new WDBooleen(val);
    }

    public String getName() {
        // Empty, so the error text in setValeur carries no element name.
        return "";
    }

    public String getNomType() {
        // The type label comes from the first message key.
        return MessageBuilder.getLabel(strings[0], new String[0]);
    }

    // Decodes an obfuscated string with a repeating five-character XOR key.
    private static String xorDecode(char[] cryptedChars) {
        // The array is rewritten in place and the result interned, so equal texts share one String
        // instance.
        int index = 0;
        for (int n = cryptedChars.length; n > index; ++index) {
            char c;
            char crypt = cryptedChars[index];
            switch (index % 5) {
                case 0: {
                    c = '8';
                    break;
                }
                case 1: {
                    c = 'l';
                    break;
                }
                case 2: {
                    c = 'F';
                    break;
                }
                case 3: {
                    c = 'J';
                    break;
                }
                default: {
                    c = 'k';
                    break;
                }
            }
            cryptedChars[index] = (char)(crypt ^ c);
        }
        return new String(cryptedChars).intern();
    }

    private static char[] toKeyChars(String key) {
        // Only a one-character input is altered, XORed with 107; any other length passes through
        // unchanged to xorDecode.
        char[] chars = key.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char)(chars[0] ^ 107);
        }
        return chars;
    }
}
