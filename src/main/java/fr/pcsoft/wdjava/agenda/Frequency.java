/*
 * Lists the recurrence frequencies from the shortest period to the longest.
 */
package fr.pcsoft.wdjava.agenda;

/**
 * The FREQ values of a recurrence rule (RFC 5545, 3.3.10).
 */
public enum Frequency {
	SECONDLY, MINUTELY, HOURLY, DAILY, WEEKLY, MONTHLY, YEARLY
}
