package fr.pcsoft.wdjava.ws.wsdl;

public abstract class NamedElement implements Releasable
{
	private String name = null;
	private Message element = null;
	/**
	 * l'élément nommé (input ou output d'une opération)
	 *
	 * @param name le nom de l'élément
	 */
	public NamedElement(String name)
	{
		setName(name);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void release()
	{
		name = null;
		element = null;
	}

	/**
	 * affecter l'élément nommé
	 *
	 * @param element l'élément
	 */
	final void setElement(Message element)
	{
		this.element = element;
	}

	/**
	 * le nom de l'élément
	 *
	 * @return String le nom de l'élément
	 */
	public final String getName()
	{
		return name;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SchemaDocument getContext()
	{
		return element!=null?element.getContext():null;
	}

	/**
	 * affecter le nom à l'entité
	 *
	 * @param name le nom de l'entité
	 */
	final void setName(String name)
	{
		this.name = name!=null?name:"";
	}

	/**
	 * l'élément nommé
	 *
	 * @return Message l'élément référencé
	 */
	public Message getElement()
	{
		return element;
	}
}
