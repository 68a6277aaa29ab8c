/*
 * Fills a table once, when the class loads, that maps each Frequency constant's ordinal to its
 * rank, from SECONDLY (1) up to YEARLY (7).
 */
package fr.pcsoft.wdjava.agenda;

/**
 * Fournis le mapping en Fréquences et leur ordre dans la taxonomie d'iCal
 */
class FrequencyOrdinalMap {
	static final int[] ordinals;
	static {
		// The table is sized to the enum, so any constant not assigned below keeps rank 0.
		ordinals = new int[Frequency.values().length];
		// Each assignment has its own try, so a NoSuchFieldError skips only that entry.
		try {
			ordinals[Frequency.SECONDLY.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			ordinals[Frequency.MINUTELY.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}
		try {
			ordinals[Frequency.HOURLY.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
		}
		try {
			ordinals[Frequency.DAILY.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
		}
		try {
			ordinals[Frequency.WEEKLY.ordinal()] = 5;
		} catch (NoSuchFieldError ex) {
		}
		try {
			ordinals[Frequency.MONTHLY.ordinal()] = 6;
		} catch (NoSuchFieldError ex) {
		}
		try {
			ordinals[Frequency.YEARLY.ordinal()] = 7;
		} catch (NoSuchFieldError ex) {
		}
	}
}
