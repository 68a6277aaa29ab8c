package fr.pcsoft.wdjava.database.hf;

/**
 * The description of a connection to a database, as a context file gives it.
 */
public class WDHF_Connexion
{
	private final String nom;
	private final int type;
	private String nomHote = null;
	private String hote = null;
	private String utilisateur = null;
	private String port = null;

	public WDHF_Connexion(String nom, int type)
	{
		this.nom = nom;
		this.type = type;
	}

	public void setHostName(String nomHote)
	{
		this.nomHote = nomHote;
	}

	public void setHost(String hote)
	{
		this.hote = hote;
	}

	public void setUserName(String utilisateur)
	{
		this.utilisateur = utilisateur;
	}

	public void setPort(String port)
	{
		this.port = port;
	}
}
