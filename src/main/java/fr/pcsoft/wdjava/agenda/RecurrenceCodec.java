package fr.pcsoft.wdjava.agenda;

/**
 * Owner of the converters of the parts of a recurrence rule.
 */
final class RecurrenceCodec {
}
