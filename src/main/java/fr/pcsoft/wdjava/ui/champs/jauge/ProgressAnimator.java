package fr.pcsoft.wdjava.ui.champs.jauge;

import fr.pcsoft.wdjava.thread.MainThreadHandler;
import fr.pcsoft.wdjava.ui.animation.TweenAnimation;

/**
 * Cette classe permet de faire animer une jauge horizontale ou verticale.
 *
 * @see WDJauge
 */
final class ProgressAnimator 
	extends TweenAnimation 
{

	/**
	 * La jauge horizontale ou verticale que l'on doit animer.
	 * @see WDJauge
	 */
	final WDJauge gauge;
	/**
	 * La valeur de l'avancement au début de l'animation. 
	 */
	private int fromValue = 0;
	/**
	 * La valeur actuellement affichée pendant l'animation. 
	 */
	private int currentValue = 0;

	/**
	 * Le constructeur de l'animation de jauge.
	 * @param gauge_ La jauge qui sera animée.
	 */
	ProgressAnimator(WDJauge gauge_) 
	{
		super();
		this.gauge = gauge_;
	}

	/**
	 * Renvoi la valeur actuellement affichée pendant l'animation.
	 * @return La valeur actuelle de la jauge.
	 */
	public final int getCurrentValue() 
	{
		return currentValue;
	}

	/**
	 * La méthode mets à jour la valeur actuelle de l'avancement de la jauge pour l'animation.
	 * Elle informe ensuite Android de l'invalidation de la vue de la jauge.
	 */
	@Override
	protected boolean onStep(float animationValue_) 
	{
		// Calcule la valeur courante en fonction de la jauge.
		currentValue = Math.round((this.gauge.getProgressValue() * animationValue_) + (fromValue * (1 - animationValue_)));
		invalidateView();
		return true;
	}

	/**
	 * Informe la vue de la jauge d'invalider son interface. 
	 */
	private final void invalidateView() 
	{
		if (MainThreadHandler.isMainThread()) 
		{
			this.gauge.gaugeView.invalidate();
		}
		else 
		{
			this.gauge.gaugeView.postInvalidate();
		}
	}
	
	/**
	 * Spécifie la valeur de l'avancement au début de l'animation.
	 * @param fromValue_ La valeur de l'avancement au début de l'animation.
	 */
	public final void setFromValue(int fromValue_) 
	{
		this.fromValue = fromValue_;
	}
	
	/**
	 * Invalide la vue de la jauge après le traitement de la classe parente.
	 */
	@Override
	protected void onStop(){
        super.onStop();
        invalidateView();
    }
}
