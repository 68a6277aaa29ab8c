package fr.pcsoft.wdjava.timer;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.thread.MainThreadHandler;
import fr.pcsoft.wdjava.ui.champs.fenetre.Fenetre;

/**
 * Classe HandlerTimer.
 *
 */
/*
 * Timer basé sur l'utilisation d'un Handler.
 */
public class HandlerTimer extends AbstractTimer implements Runnable
{
	private int interval =0;
	private int firstDelay = 0;
	private boolean running = false;
	
	@Override
	public void run()
	{
		if(running)
		{
			runCallback(callback);
		}				
		if(running)
		{
			// On relance le timer dans interval milliseconds.
			MainThreadHandler.getHandler().postDelayed(this,interval);
		}
		else
		{
			// On libère la référence à la fenêtre autant que possible.
			window = null;
		}
	}
	
	/**
	 * Constructeur.
	 */
	public HandlerTimer(int pTimerId, int pDelay, WDCallback pCallback, Fenetre pWindow, int pMaxRuns)
	{
		super(pTimerId,pDelay,pCallback,pWindow,pMaxRuns);

		interval  = pDelay;
		firstDelay = pDelay;
	}
	
	@Override
	public void start()
	{								
		running = true;
		// Un passage encore en attente (pause puis start) ne doit pas lancer une seconde chaîne.
		MainThreadHandler.getHandler().removeCallbacks(this);

		if(listener != null)
		{
			listener.onStarted(timerId);
		}

		if(firstDelay > 0)
		{
			MainThreadHandler.getHandler().postDelayed(this,firstDelay);
		}
		else
		{
			run();
		}		
	}

	@Override
	public void pause()
	{
		running = false;
		if(listener != null)
		{
			listener.onPaused(timerId);
		}
	}
	
	@Override
	public void release()
	{
		super.release();
		// Pas de libération propre à ce Timer.
	}
	
	@Override
	public void setFirstDelay(int p_iDelai)
	{
		firstDelay = p_iDelai;		
	}	
}
