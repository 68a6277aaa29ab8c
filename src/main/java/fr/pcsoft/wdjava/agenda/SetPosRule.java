/*
 * Lists the seven week-day codes, starting from Sunday.
 */
package fr.pcsoft.wdjava.agenda;

/**
 * The week days of a BYDAY rule (RFC 5545, 3.3.10), after their optional position.
 */
public enum SetPosRule {
	SU, MO, TU, WE, TH, FR, SA
}
