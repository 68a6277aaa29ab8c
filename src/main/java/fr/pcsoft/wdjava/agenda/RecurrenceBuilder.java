package fr.pcsoft.wdjava.agenda;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>
 * Constructeur de récurrence iCalendar.
 * </p>
 *
 */
public class RecurrenceBuilder {
    Frequency frequency = Frequency.DAILY;

    Integer interval = 1;

    Integer count;

    DateTimeValue start;

    List<Integer> byMonth = null;

    List<Integer> byMinute = null;

    List<Integer> byHour = null;

    List<IdKindPair> byDayRules = null;

    List<Integer> byWeekNo = null;

    List<Integer> byYearDay = null;

    List<Integer> byMonthDay = null;

    List<Integer> bySecond = null;

    List<Integer> byDay = null;

    public RecurrenceBuilder() {
        // volontairement vide
    }

    /**
     * Définit la date de début de la récurrence; une copie de la date est conservée. <br>
     * Par défaut, il n'y en a pas.
     *
     * @param start
     *            la date de début de la récurrence
     * @return le constructeur lui-même
     */
    public RecurrenceBuilder setStart(final DateTimeValue start) {
        this.start = start != null ? new DateTimeValue(start):null;
        return this;
    }

    /**
     * Définit la fréquence de la récurrence.<br>
     * Par défaut: {@link Frequency#DAILY}.
     *
     * @param frequency
     *            la fréquence de la récurrence
     * @return le constructeur lui-même
     */
    public RecurrenceBuilder setFrequency(final Frequency frequency) {
        this.frequency = frequency;
        return this;
    }

    /**
     * Définit l'intervale à appliquer à la fréquence de la récurrence.<br>
     * Par défaut: 1
     *
     * @param interval
     *            l'intervale à appliquer à la récurrence
     * @return le constructeur lui-même
     */
    public RecurrenceBuilder setInterval(final Integer interval) {
        this.interval = interval;
        return this;
    }

    /**
     * Définit le nombre d'occurence de la récurrence.<br>
     * Par défaut: non défini
     *
     * @param count
     *            le nombre de répétitions de la récurrence
     * @return le constructeur lui-même
     * @see #setStart(DateTimeValue)
     */
    public RecurrenceBuilder setCount(final Integer count) {
        this.count = count;
        return this;
    }

    /**
     * Limite la récurrence aux mois indiqués.
     *
     * @param months
     *            liste des mois aux quels appliquer la récurrence
     * @return le constructeur lui-même
     */
    public RecurrenceBuilder byMonth(final Collection<Integer> months) {
        if ((months != null) && !months.isEmpty()) {
            if (byMonth == null) {
                byMonth = new LinkedList<Integer>();
            }
            byMonth.addAll(months);
        }
        return this;
    }


    /**
     * Limite la récurrence aux mois indiqués.
     *
     * @param months
     *            liste des mois aux quels appliquer la récurrence
     * @return le constructeur lui-même
     */
    public RecurrenceBuilder byMonth(final Integer... months) {
        return byMonth(Arrays.asList(months));
    }

    /**
     * Limite la récurrence aux minutes indiquées.
     *
     * @param minutes
     *            liste des minutes aux quelles appliquer la récurrence
     * @return le constructeur lui-même
     */
    public RecurrenceBuilder byMinute(final Collection<Integer> minutes) {
        if ((minutes != null) && !minutes.isEmpty()) {
            if (byMinute == null) {
                byMinute = new LinkedList<Integer>();
            }
            byMinute.addAll(minutes);
        }
        return this;
    }

    /**
     * Limite la récurrence aux minutes indiquées.
     *
     * @param minutes
     *            liste des minutes aux quelles appliquer la récurrence
     * @return le constructeur lui-même
     */
    public RecurrenceBuilder byMinute(final Integer... minutes) {
        return byMinute(Arrays.asList(minutes));
    }

    /**
     * Limite la récurrence aux heures indiquées.
     *
     * @param hours
     *            liste des heures aux quelles appliquer la récurrence
     * @return le constructeur lui-même
     */
    public RecurrenceBuilder byHour(final Collection<Integer> hours) {
        if ((hours != null) && !hours.isEmpty()) {
            if (byHour == null) {
                byHour = new LinkedList<Integer>();
            }
            byHour.addAll(hours);
        }
        return this;
    }

    /**
     * Limite la récurrence aux heures indiquées.
     *
     * @param hours
     *            liste des heures aux quelles appliquer la récurrence
     * @return le constructeur lui-même
     */
    public RecurrenceBuilder byHour(final Integer... hours) {
        return byHour(Arrays.asList(hours));
    }

    /**
     * Ajoute les règles indiquées, sans jour associé.
     *
     * @param rules
     *            les règles à appliquer à la récurrence
     * @return le constructeur lui-même
     * @see #byDayRule(Integer, SetPosRule)
     */
    public RecurrenceBuilder bySetPos(final Collection<SetPosRule> rules) {
        for (final SetPosRule r : rules) {
            byDayRule(null, r);
        }
        return this;
    }

    /**
     * Ajoute les règles indiquées, sans jour associé.
     *
     * @param rules
     *            les règles à appliquer à la récurrence
     * @return le constructeur lui-même
     * @see #byDayRule(Integer, SetPosRule)
     */
    public RecurrenceBuilder bySetPos(final SetPosRule... rules) {
        return bySetPos(Arrays.asList(rules));
    }

    /**
     * Ajoute la règle {@code r} en l'associant au jour de la semaine précisé.<br>
     * Sans effet si la règle est null.
     *
     * @param dayOfWeek
     *            le jour de la semaine associé à la règle, ou null
     * @param r
     *            la règle à appliquer
     * @return le constructeur lui-même
     * @see #byDay(Integer...)
     */
    public RecurrenceBuilder byDayRule(final Integer dayOfWeek, final SetPosRule r) {
        if (r != null) {
            if (byDayRules == null) {
                byDayRules = new LinkedList<IdKindPair>();
            }
            byDayRules.add(new IdKindPair(dayOfWeek, r));
        }
        return this;
    }

    /**
     * Limite la récurrence aux jours de la semaine indiqués.
     *
     * @param dayOfWeeks
     *            les jours de la semaine aux quels appliquer la récurrence
     * @return le constructeur lui-même
     */
    public RecurrenceBuilder byDay(final Collection<Integer> dayOfWeeks) {
        if ((dayOfWeeks != null) && !dayOfWeeks.isEmpty()) {
            if (byDay == null) {
                byDay = new LinkedList<Integer>();
            }
            byDay.addAll(dayOfWeeks);
        }
        return this;
    }

    /**
     * Limite la récurrence aux jours de la semaine indiqués.
     *
     * @param dayOfWeeks
     *            les jours de la semaine aux quels appliquer la récurrence
     * @return le constructeur lui-même
     */
    public RecurrenceBuilder byDay(final Integer... dayOfWeeks) {
        return byDay(Arrays.asList(dayOfWeeks));
    }

    /**
     * Limite la récurrence aux semaines de l'année indiqués.
     *
     * @param weeks
     *            les numero des semaines de l'année aux quelles appliquer la récurrence
     * @return le constructeur lui-même
     */
    public RecurrenceBuilder byWeekNo(final Collection<Integer> weeks) {
        if ((weeks != null) && !weeks.isEmpty()) {
            if (byWeekNo == null) {
                byWeekNo = new LinkedList<Integer>();
            }
            byWeekNo.addAll(weeks);
        }
        return this;
    }

    /**
     * Limite la récurrence aux semaines de l'année indiqués.
     *
     * @param weeks
     *            les numero des semaines de l'année aux quelles appliquer la récurrence
     * @return le constructeur lui-même
     */
    public RecurrenceBuilder byWeekNo(final Integer... weeks) {
        return byWeekNo(Arrays.asList(weeks));
    }

    /**
     * Limite la récurrence aux jours de l'année indiqués.
     *
     * @param days
     *            les jours de l'année aux quels appliquer la récurrence
     * @return le constructeur lui-même
     */
    public RecurrenceBuilder byYearDay(final Collection<Integer> days) {
        if ((days != null) && !days.isEmpty()) {
            if (byYearDay == null) {
                byYearDay = new LinkedList<Integer>();
            }
            byYearDay.addAll(days);
        }
        return this;
    }

    /**
     * Limite la récurrence aux jours de l'année indiqués.
     *
     * @param days
     *            les jours de l'année aux quels appliquer la récurrence
     * @return le constructeur lui-même
     */
    public RecurrenceBuilder byYearDay(final Integer... days) {
        return byYearDay(Arrays.asList(days));
    }

    /**
     * Limite la récurrence aux jours du mois indiqués.
     *
     * @param days
     *            les jours du mois aux quels appliquer la récurrence
     * @return le constructeur lui-même
     */
    public RecurrenceBuilder byMonthDay(final Collection<Integer> days) {
        if ((days != null) && !days.isEmpty()) {
            if (byMonthDay == null) {
                byMonthDay = new LinkedList<Integer>();
            }
            byMonthDay.addAll(days);
        }
        return this;
    }

    /**
     * Limite la récurrence aux jours du mois indiqués.
     *
     * @param days
     *            les jours du mois aux quels appliquer la récurrence
     * @return le constructeur lui-même
     */
    public RecurrenceBuilder byMonthDay(final Integer... days) {
        return byMonthDay(Arrays.asList(days));
    }

    /**
     * Limite la récurrence aux secondes indiquées.
     *
     * @param seconds
     *            Les secondes aux quelles appliquer la récurrence
     * @return le constructeur lui-même
     */
    public RecurrenceBuilder bySecond(final Collection<Integer> seconds) {
        if ((seconds != null) && !seconds.isEmpty()) {
            if (bySecond == null) {
                bySecond = new LinkedList<Integer>();
            }
            bySecond.addAll(seconds);
        }
        return this;
    }

    /**
     * Limite la récurrence aux secondes indiquées.
     *
     * @param seconds
     *            Les secondes aux quelles appliquer la récurrence
     * @return le constructeur lui-même
     */
    public RecurrenceBuilder bySecond(final Integer... seconds) {
        return bySecond(Arrays.asList(seconds));
    }

    /**
     * Construit l'instance de {@link Recurrence}.
     *
     * @return une récurrence avec les paramètres préalablement définis
     */
    public Recurrence build() {
        return new Recurrence(this);
    }
}
