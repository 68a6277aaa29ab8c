package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.ConversionUtils;
import fr.pcsoft.wdjava.core.types.WDDateHeure;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Classe servant de représentation à un instant daté, avec ou sans l'heure.
 *
 */
final class DateTimeValue {

    private final static String []STRINGS= {decode(prepare("")), decode(prepare(""))};

    /**
     * Expression régulière permettant d'analyser un instant
     */
    private final static Pattern PATTERN= Pattern.compile(decode(prepare("")));

    /*
     * membres de l'instant
     */
    private final int year, month, day, hour, minute, second;
    private final boolean timed, utc;

    /**
     * Construit une date, sans définition d'heure.
     *
     * @param year
     *            l'année
     * @param month
     *            le mois
     * @param day
     *            le jour
     */
    public DateTimeValue(final int year, final int month, final int day) {
        this(year, month, day, 0, 0, 0, false, false);
    }

    /**
     * Construit une date avec l'heure
     *
     * @param year
     *            l'année
     * @param month
     *            le mois
     * @param day
     *            le jour
     * @param hour
     *            l'heure
     * @param minute
     *            minutes
     * @param second
     *            secondes
     * @param utc
     *            indique s'il s'agit d'une heure en UTC
     */
    public DateTimeValue(final int year, final int month, final int day, final int hour, final int minute, final int second, final boolean utc) {
        this(year, month, day, hour, minute, second, utc, true);
    }

    public DateTimeValue(final WDDateHeure dateHeure) {
        this(dateHeure.getYear(), dateHeure.getMonth(), dateHeure.getDay(), dateHeure.getHour(), dateHeure.getMinute(), dateHeure.getSecond(), false, true);
    }

    /**
     * Construit une date-time à partir d'une date java
     *
     * @param date
     *            une date
     */
    public DateTimeValue(final Date date){
    	final Calendar cal = ConversionUtils.newCalendar();
    	cal.setTime(date);
    	year = cal.get(Calendar.YEAR);
    	month = cal.get(Calendar.MONTH) + 1;
    	day = cal.get(Calendar.DAY_OF_MONTH);
    	hour = cal.get(Calendar.HOUR_OF_DAY);
    	minute = cal.get(Calendar.MINUTE);
    	second = cal.get(Calendar.SECOND);
    	utc=false;
    	timed=true;
    }

    /**
     * Constructeur privé permettant d'initialiser tous les attributs de la DateTimeValue
     */
    private DateTimeValue(final int year, final int month, final int day, final int hour, final int minute, final int second, final boolean utc, final boolean timed) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.utc = utc;
        this.timed = timed;
    }

    /**
     * Réalise une copie de l'instant donné, avec l'heure.
     *
     * @param datetimevalue
     *            la date à copier
     */
    DateTimeValue(final DateTimeValue datetimevalue) {
        this(datetimevalue.year, datetimevalue.month, datetimevalue.day, datetimevalue.hour, datetimevalue.minute, datetimevalue.second, datetimevalue.utc);
    }

    /**
     * Représentation textuelle de la date, avec l'heure.
     */
    @Override
    public String toString() {
        return format(true, false);
    }

    /**
     * Représentation tierce de la date
     *
     * @param timed
     *            avec l'heure si vrai
     * @param longFormat
     *            format long si vrai
     * @return la date
     */
    public String format(final boolean timed, final boolean longFormat) {
        final NumberFormat formatter = new DecimalFormat(STRINGS[0]);
        final String dash = longFormat ? "" : "";
        final String colon = longFormat ? "" : "";
        final String suffix = utc ? "" : "";
        final StringBuilder ret = new StringBuilder();
        ret.append(year);
        ret.append(dash);
        ret.append(formatter.format(month));
        ret.append(dash);
        ret.append(formatter.format(day));
        if (timed){
            ret.append("");
            ret.append(formatter.format(hour));
            ret.append(colon);
            ret.append(formatter.format(minute));
            ret.append(colon);
            ret.append(formatter.format(second));
            ret.append(suffix);
        }
        return ret.toString();
    }

    /**
     * Conversion en date java dans la Timezone par défaut, ou en UTC s'il s'agit d'une heure UTC.
     *
     * @return une Date
     */
    public Date toDefaultDate() {
        return toDate(utc ? TimeZone.getTimeZone(STRINGS[1]) : TimeZone.getDefault());
    }

    /**
     * Conversion en date java dans la Timezone spécifiée.
     *
     * @param tz
     *            fuseau horaire désiré
     * @return une Date
     */
    public Date toDate(final TimeZone tz) {
        final Calendar cal = Calendar.getInstance(tz);
        cal.clear();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);
        return cal.getTime();
    }

    /**
     * Conversion en WDDateHeure dans la Timezone spécifiée.
     *
     * @param tz
     *            fuseau horaire désiré
     * @return une date WinDev
     */
    public final WDDateHeure toDateHeure(final TimeZone tz) {
        return new WDDateHeure(ConversionUtils.fromDate(toDate(tz)));
    }

    /**
     * Indique si l'instant comporte une heure.
     *
     * @return vrai si l'heure est définie
     */
    public boolean isTimed() {
        return timed;
    }

    /**
     * Indique qu'il s'agit d'une heure UTC.
     *
     * @return vrai s'il s'agit d'une heure UTC
     */
    public boolean isUtc() {
        return utc;
    }

    /** Retourne l'année */
    public int getYear() {
        return year;
    }

    /** Retourne le mois */
    public int getMonth() {
        return month;
    }

    /**
     * Retourne le jour du mois
     *
     * @return le jour
     */
    public int getDay() {
        return day;
    }

    /** Retourne l'heure */
    public int getHour() {
        return hour;
    }

    /** Retourne les minutes */
    public int getMinute() {
        return minute;
    }

    /** Retourne les secondes */
    public int getSecond() {
        return second;
    }

    /**
     * Parse l'expression spécifiée et la transforme en DateTimeValue.
     *
     * @param s
     *            l'expression à parser
     * @return la DateTimeValue, ou null si le parsing a échoué
     */
    public static final DateTimeValue parse(final String s) {
        final Matcher m = PATTERN.matcher(s);
        if (!m.find()){
            return null;
        }
        final int year = Integer.parseInt(m.group(1));
        final int month = Integer.parseInt(m.group(2));
        final int day = Integer.parseInt(m.group(3));
        final String hs = m.group(5);
        if (hs == null){
            return new DateTimeValue(year, month, day);
        }
        final int hour = hs == null ? 0 : Integer.parseInt(hs);
        final String ms = m.group(6);
        final int min = ms == null ? 0 : Integer.parseInt(ms);
        final String ss = m.group(7);
        final int sec = ss == null ? 0 : Integer.parseInt(ss);
        final boolean utc = "".equals(m.group(8));
        return new DateTimeValue(year, month, day, hour, min, sec, utc);
    }

    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) chars[0] ^= 0x7C;
        return chars;
    }

    private static String decode(char[] chars) {
        int n = chars.length;
        for (int i = 0; i < n; i++) {
            chars[i] = (char) (chars[i] ^ (i % 5 == 0 ?'/':i % 5 == 1 ?',':i % 5 == 2 ?'O':i % 5 == 3 ?'7':'|'));
        }
        return new String(chars).intern();
    }

}
