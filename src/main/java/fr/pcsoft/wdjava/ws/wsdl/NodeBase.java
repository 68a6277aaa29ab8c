package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.xml.XmlQName;

/**
 * Noeud de base commun à tous les éléments au sein d'un arbre WSDL
 *
 *
 */
public abstract class NodeBase implements Releasable
{
	/**
	 * Les définitions auxquelles le noeud est rattaché
	 */
	private Definitions owner = null;
	/**
	 * le nom qualifié défini dans l'arbre WSDL
	 */
	private XmlQName qualifiedName = null;


	/**
	 * Noeud à partir d'un nom qualifié dans le schéma WSDL
	 *
	 * @param qName le nom qualifié dans le schéma
	 */
	public NodeBase(XmlQName qName)
	{
		this.qualifiedName = qName;
	}


	/**
	 * l'affectation du parent de la définition
	 *
	 * @param owner le parent du noeud
	 */
	final void setOwner(Definitions owner)
	{
		this.owner = owner;
	}



	/**
	 * {@inheritDoc}
	 */
	@Override
	public SchemaDocument getContext()
	{
		return owner.getContext();
	}

	/**
	 * le parent
	 *
	 * @return Definitions le parent du noeud
	 */
	public Definitions getOwner()
	{
		return owner;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void release()
	{
		this.owner = null;
		this.qualifiedName = null;
	}

	/**
	 * le nom qualifié de l'arbre représentatif de l'entité
	 *
	 * @return XmlQName le nom qualifié
	 */
	public final XmlQName getQualifiedName()
	{
		return qualifiedName;
	}
}
