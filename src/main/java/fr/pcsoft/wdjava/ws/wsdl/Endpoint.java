package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Une telle entité peut être rattachée à un point d'accès réseau et contient le nom associé ainsi que la valeur associée.
 *
 *
 */
public class Endpoint implements Releasable
{

	/**
	 * Le point d'accès parent
	 */
	private WebServiceClient parent = null;
	/**
	 * Le nom de l'entité
	 */
	private String name = "";
	/**
	 * Sa valeur associée
	 */
	private String value = "";

	/**
	 * affecter le point d'accès parent
	 *
	 * @param parent le parent
	 */
	final void setParent(WebServiceClient parent)
	{
		this.parent = parent;
	}

	/**
	 * affecter une valeur associée
	 *
	 * @param value la valeur associée
	 */
	final void setValue(String value)
	{
		this.value = value;
	}

	/**
	 * le nom de l'entité
	 *
	 * @param name le nom associé
	 */
	public Endpoint(String name)
	{
		this.name = name!=null?name:"";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SchemaDocument getContext()
	{
		return parent!=null?parent.getContext():null;
	}

	/**
	 * la valeur associée
	 *
	 * @return String la valeur associée au nom de cette entité
	 */
	public final String getValue()
	{
		return value;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void release()
	{
		parent = null;
		name = null;
	}

	/**
	 * le nom de l'entité
	 *
	 * @return String le nom de cette entité
	 */
	public final String getName()
	{
		return name;
	}

	/**
	 * le point d'accès dans lequel l'entité est rattaché
	 *
	 * @return WebServiceClient le parent de l'entité
	 */
	public final WebServiceClient getParent()
	{
		return parent;
	}

}
