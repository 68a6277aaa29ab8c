package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.utils.StringUtils;

/**
 * Lie une propri&eacute;t&eacute; de classe WLangage &agrave; une valeur de type {@link String}.
 */
abstract class StringPropertyBinding extends AbstractValueBinding<String> {
	
	/**
	 * {@inheritDoc}
	 * 
	 * @see fr.pcsoft.wdjava.agenda.AbstractValueBinding#writeToObject(fr.pcsoft.wdjava.core.WDObjet)
	 */
	@Override
	protected void writeToObject(WDObjet object) {
		final EWDPropriete property = getProperty();
		if (null != property) {
			object.setProp(property, getValue());
		}
	}

	/** 
	 * {@inheritDoc}
	 * 
	 * @see fr.pcsoft.wdjava.agenda.AbstractValueBinding#readFromObject(fr.pcsoft.wdjava.core.WDObjet)
	 */
	@Override
	public void readFromObject(WDObjet object) {
		setValue(object.getString());
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see fr.pcsoft.wdjava.agenda.AbstractValueBinding#hasValue()
	 */
	@Override
	public boolean hasValue() {
		return StringUtils.isNotEmpty(getValue());
	}
	
	/**
	 * Constructeur par d&eacute;faut.
	 */
	protected StringPropertyBinding() {
		super();
	}
	
	/**
	 * @param property propri&eacute;t&eacute; &agrave; lier
	 * @param binds le conteneur des propri&eacute;t&eacute;s WLangage
	 */
	public StringPropertyBinding(String property, PropertyMap binds) {
		super(property, binds);
	}	
	
	/**
	 * {@inheritDoc}
	 * 
	 * @see fr.pcsoft.wdjava.agenda.AbstractValueBinding#getConverter()
	 */
	@Override
	protected StringConverter<String> getConverter() {
		return WDICalendar.STRING_CONVERTER;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see fr.pcsoft.wdjava.agenda.AbstractValueBinding#getDefaultValue()
	 */
	@Override
	protected String getDefaultValue() {
		return "";
	}
}
