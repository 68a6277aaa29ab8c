package fr.pcsoft.wdjava.ui.color;

/**
 * Objet Couleur permettant de gérer une couleur Windev.
 */
public interface ColorValue
{
	public static final int UNSET_VALUE = -9999;

	/**
	 * Indique si la couleur est transparente.
	 * Une couleur transparente dispose d'un alpha à 0.
	 * @return true si la couleur est transparente.
	 */
	public boolean isTransparent();

	/**
	 * Retourne la valeur de la couleur au format natif (bgr).
	 */
	public int getNativeColor();
	/**
	 * Indique si la couleur est une couleur système.
	 */
	public boolean isSystemColor();

	/**
	 * Retourne la valeur de la couleur au format ARGB.
	 *
	 * @return Valeur de la couleur au format ARGB.
	 */
	public int getArgb();
}
