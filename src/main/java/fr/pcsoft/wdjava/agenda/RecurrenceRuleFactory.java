package fr.pcsoft.wdjava.agenda;

/**
 * Fabrique de la propri&eacute;t&eacute; de la classe {@link WDICalendar.RecurrenceRule}.
 * 
 * @see WDICalendar.RecurrenceRule
 */
final class RecurrenceRuleFactory implements PropertyFactory<WDICalendar.RecurrenceRule> {
	/**
	 * {@inheritDoc}
	 * 
	 * @see fr.pcsoft.wdjava.agenda.PropertyFactory#create(java.lang.String,
	    fr.pcsoft.wdjava.agenda.StandardProperties,
	    fr.pcsoft.wdjava.agenda.PropertyMap)
	 */
	@Override
	public WDICalendar.RecurrenceRule create(String value, StandardProperties properties, PropertyMap params) {
		return new WDICalendar.RecurrenceRule(value, params);
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 * @see fr.pcsoft.wdjava.agenda.PropertyFactory#createEmpty()
	 */
	@Override
	public WDICalendar.RecurrenceRule createEmpty() {
		return new WDICalendar.RecurrenceRule();
	}
}
