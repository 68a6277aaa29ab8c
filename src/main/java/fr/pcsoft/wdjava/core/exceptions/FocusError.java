/*
 * Error that holds a control to be focused after it is caught. requestFocus acts only when the
 * control sits inside a Fenetre. On Android, when the call context reports state 16 for the
 * control, the focus call is posted to the UI queue instead of being run at once. clearControl
 * drops the reference so that a later requestFocus does nothing. Stack traces are suppressed,
 * except for one fixed line on a PrintStream.
 */
package fr.pcsoft.wdjava.core.exceptions;

import fr.pcsoft.wdjava.core.application.Platform;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.utils.PlatformUtils;
import fr.pcsoft.wdjava.ui.ControlBase;
import fr.pcsoft.wdjava.ui.champs.fenetre.Fenetre;
import fr.pcsoft.wdjava.ui.utils.UiUtils;

import java.io.PrintStream;
import java.io.PrintWriter;

public class FocusError extends Error
{
	private static final String[] messages = {
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
	};

	public FocusError(ControlBase control)
	{
		this.control = control;
	}

	private ControlBase control = null;

	public void requestFocus()
	{
		if(control != null 
			&& control.getObjOrParentOfType(Fenetre.class)!=null)
		{
			if(PlatformUtils.getPlatform()==Platform.ANDROID
				&& (WDAppelContexte.getContexte().isInState(16,control)
					|| WDAppelContexte.getContexte().isInState(16,control)))
			{
				// Copied into a final local because the anonymous Runnable can capture only final
				// locals, and because clearControl may null the field before the posted task runs.
				final ControlBase object=control;
				UiUtils.post(new Runnable()
					{
						public void run()
						{
							object.prendreFocus();
						}
					});
			}else
			{
				control.prendreFocus();
			}
		}
	}

	public void clearControl()
	{
		control = null;
	}

	@Override
	public void printStackTrace(PrintStream s)
	{
		s.println(messages[0]);
	}

	@Override
	public String getMessage()
	{
		return messages[1];
	}

	private static String decrypt(char[] source)
	{
		int length = source.length;
		for(int i=0;length>i;i++)
		{
			char c = source[i];
			switch(i%5)
			{
				case 0 : c ^= 41; break;
				case 1 : c ^= 25; break;
				case 2 : c ^= 8; break;
				case 3 : c ^= 41; break;
				default: c ^= 30; break;
			}
			source[i] = c;
		}
		return new String(source).intern();
	}

	private static char[] prepareKey(String key)
	{
		char[] res=key.toCharArray();
		if(res.length == 1)
		{
			res[0]^= 30;
		}
		return res;
	}

	@Override
	public void printStackTrace()
	{
	}

	@Override
	public void printStackTrace(PrintWriter pw)
	{
	}

}
