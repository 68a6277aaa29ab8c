package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Une telle entité peut être rattachée à un point d'accès réseau et contient le nom associé ainsi que la valeur associée.
 *
 *
 */
public class Endpoint implements Releasable
{

	/**
	 * La liaison WSDL du point d'accès
	 */
	private SoapBinding binding = null;
	/**
	 * Le nom de l'entité
	 */
	private String name = "";
	/**
	 * Sa valeur associée
	 */
	private String value = "";

	/**
	 * affecter la liaison WSDL du point d'accès
	 *
	 * @param binding la liaison
	 */
	final void setBinding(SoapBinding binding)
	{
		this.binding = binding;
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
		return binding!=null?binding.getContext():null;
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
		binding = null;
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
	 * la liaison WSDL à laquelle le point d'accès est rattaché
	 *
	 * @return SoapBinding la liaison WSDL
	 */
	public final SoapBinding getBinding()
	{
		return binding;
	}

}
