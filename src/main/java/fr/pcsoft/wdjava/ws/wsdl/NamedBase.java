package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Classe référençant un élément nommé
 *
 *
 */
public abstract class NamedBase implements Releasable
{
	/**
	 * le nom de l'élément
	 */
	private String name = null;
	/**
	 * l'élément référencé
	 */
	private Message element = null;

	/**
	 * l'élément nommé
	 *
	 * @param name le nom de l'élément
	 */

	public NamedBase(String name)
	{
		setName(name);
	}

	/**
	 * le nom de l'élément (chaîne vide par défaut)
	 *
	 * @return String le nom de l'élément
	 */
	public final String getName()
	{
		return name;
	}

	/**
	 * affecter le nom de l'élément
	 *
	 * @param name le nom de l'élément (chaîne vide par défaut)
	 */
	final void setName(String name)
	{
		this.name = name!=null?name:"";
	}

	/**
	 * affecter l'élément référencé
	 *
	 * @param element l'élément de l'entité
	 */
	final void setElement(Message element)
	{
		this.element = element;
	}

	/**
	 * l'élément correspondant à l'entité rattachée
	 *
	 * @return Message l'élément référencé
	 */
	public Message getElement()
	{
		return element;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void release()
	{
		this.name = null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SchemaDocument getContext()
	{
		return null;
	}
}
