/*
 * Runs one fingerprint authentication at a time behind a modal dialog and reports the outcome to a
 * script callback. authenticate() stores the callback, checks the hardware, builds the dialog with
 * a theme-dependent icon, starts the system request and shows the dialog. The system then calls
 * onAuthenticationSucceeded, onAuthenticationError or onAuthenticationFailed. The first two post a
 * status through notifyResult() and call reset(), which ends the session. cancellationSignal
 * doubles as the busy flag, and a cancelled dialog goes through CancelListener, which notifies and
 * then calls cancel().
 */
package fr.pcsoft.wdjava.sensor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDValue;
import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.debug.DebugAssert;
import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.thread.MainThreadHandler;
import fr.pcsoft.wdjava.ui.activite.ActivityTracker;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.drawing.svg.SvgImage;
import fr.pcsoft.wdjava.ui.utils.UiMetrics;

public class FingerprintAuthenticator extends FingerprintManager.AuthenticationCallback {
	private static final String iconPrefix = decode(prepareChars("")); 
	
	private static final String[] messages = {
		decode(prepareChars("")),
		decode(prepareChars("")),
		decode(prepareChars("")), 
		decode(prepareChars("")),
		decode(prepareChars("")),
		decode(prepareChars("")),
		decode(prepareChars("")),
		decode(prepareChars("")),
		decode(prepareChars(""))
	};

	private WDCallback callback = null;
	private CancellationSignal cancellationSignal = null;
	/**
	 * Fetched once when the singleton is built. It can be null, and authenticate() treats that
	 * like missing hardware.
	 */
	private FingerprintManager fingerprintManager = (FingerprintManager) AppContext.getInstance().getSystemService(messages[6]); //$NON-NLS-1$
	private AlertDialog dialog = null;
	/**
	 * Counts failed matches in the current session; only the first failure changes the dialog.
	 */
	private int failedAttempts = 0;

	private FingerprintAuthenticator() {
		super();
	}

	/**
	 * These are the status values handed to ResultNotifier; CancelListener passes the literal 1,
	 * which matches STATUS_ERROR.
	 */
	private static final int STATUS_SUCCESS 	= 0;
	private static final int STATUS_ERROR 		= 1;
	private static final int STATUS_FAILED 		= 2;
	private static final int STATUS_HELP 		= 3;

	/**
	 * Singleton instance
	 */
	private static FingerprintAuthenticator instance = null;

	/**
	 * Returns the instance
	 */
	public static final FingerprintAuthenticator getInstance() {
		// Created on the first call and then reused, so every caller shares the session fields.
		if (instance == null) {
			instance = new FingerprintAuthenticator();
		}
		return instance;
	}

	public synchronized final void authenticate(final WDValue _onFinish, final String _message, final String _cancel) {
		// A non-null signal means a session is running. Returning here leaves the running
		// session's callback in place, so the new onFinish is not called.
		if(cancellationSignal != null) {
			// une authentification est déjà en cours
			return;	
		}

		// The callback is stored before the hardware check so that the STATUS_FAILED result below
		// reaches the caller.
		callback = WDCallback.create(_onFinish,-1,true);

		if(fingerprintManager == null ||
		   !fingerprintManager.isHardwareDetected() ||
		   !fingerprintManager.hasEnrolledFingerprints()) {
			// No dialog and no signal are created on this path, so a later call may try again.
			notifyResult(STATUS_FAILED,""); //$NON-NLS-1$

		} else {
			final AppContext appContext = AppContext.getInstance();
			appContext.checkState();

			final Activity activity = ActivityTracker.getCurrentActivity();
			DebugAssert.checkNotNull(activity, messages[2]);
			// Without a current activity no dialog can be built, so nothing is started.
			if(activity == null) {
				return;
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setCancelable(true);
			builder.setOnCancelListener(new CancelListener(this));

			final String appTitle = appContext.getTitle();
			builder.setTitle(appTitle != null?appTitle:appContext.getName());

			// Sélection de l'icone à utiliser suivant le thème du style de l'application
			String iconResName = iconPrefix;
			WDFenetre mainWindow = (WDFenetre) WDAppelContexte.getContexte().getCurrentWindow();
			if((mainWindow != null) && mainWindow.isThemeDark()) {
				iconResName += messages[1];
			} else {
				iconResName += messages[4];
			}

			// getIdentifier() returns 0 for an unknown resource, and then the dialog has no icon;
			// the same happens when rasterizing returns null.
			int iconRawId = appContext.getResources().getIdentifier(iconResName, messages[3], appContext.getPackageName());
			if(iconRawId > 0) {
				int iconWidth = UiMetrics.toPixels(72.0f, 2);
				Bitmap icon = SvgImage.rasterizeResource(iconRawId, iconWidth, iconWidth);
				if(icon != null) {
					ImageView imageView = new ImageView(activity);
					imageView.setImageBitmap(icon);
					builder.setView(imageView);
				}
			}

			builder.setMessage(_message);

			final DialogInterface.OnClickListener onClickListener = new DialogButtonListener(this);
			builder.setNegativeButton(MessageBuilder.getLabel(messages[5], new String[0]), onClickListener);
			// The neutral button carries the caller's cancel label, but it is hidden right after
			// show() until the first failed match.
			builder.setNeutralButton(_cancel, onClickListener);

			dialog = builder.create();

			// Created just before the request, so it both lets cancel() stop the system request
			// and marks the session as busy.
			cancellationSignal = new CancellationSignal();
			fingerprintManager.authenticate(null, cancellationSignal, 0, this, null);
			dialog.show();
			// Touching outside no longer closes the dialog; because setCancelable(true) is set,
			// the back key still cancels it through CancelListener.
			dialog.setCanceledOnTouchOutside(false);

			Button neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
			neutralButton.setVisibility(View.GONE);
		}
	}


	void cancel() {
		if(cancellationSignal != null) {
			cancellationSignal.cancel();
		}
		reset();
	}


	@Override
	public void onAuthenticationError(final int errMsgId, final CharSequence errString) {
		super.onAuthenticationError(errMsgId, errString);
		// The info text is the localized message, then messages[7], then the system's error text.
		notifyResult(STATUS_ERROR,MessageBuilder.getMessage(messages[8], new String[0]) + messages[7] + errString);
		reset();
	}


	@Override
	public void onAuthenticationFailed() {
		super.onAuthenticationFailed();

		failedAttempts++;
		// Later failures only increment the counter; the title and the button change once per
		// session.
		if(failedAttempts==1) {
			// Update the dialog's title
			dialog.setTitle(MessageBuilder.getLabel(messages[0], new String[0]));

			// Now we can allow the user to cancel the authentication
			Button button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
			boolean enableButton = button != null;
			if(enableButton) {
				String buttonText = button.getText().toString();
				// An empty cancel label keeps the button hidden, so the user cannot cancel from
				// it.
				enableButton = !StringUtils.isEmpty(buttonText);
			}
			if(enableButton) {
				button.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onAuthenticationSucceeded(final FingerprintManager.AuthenticationResult result) {
		super.onAuthenticationSucceeded(result);
		notifyResult(STATUS_SUCCESS,""); //$NON-NLS-1$
		reset();
	}

	final void notifyResult(final int status, final String info) {
		if(callback != null) {
			// ResultNotifier receives the callback object now and runs later on the main thread,
			// which lets callers invoke reset() right after this call.
			MainThreadHandler.getHandler().post(new ResultNotifier(this,callback,status,info));
		}
	}


	/**
	 * Clears all session state so that a new authenticate() can start, and dismisses the dialog if
	 * one exists.
	 */
	private final void reset() {
		callback = null;
		cancellationSignal = null;
		failedAttempts = 0;
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Picks a key by index modulo five: positions 0, 1 and 2 each have their own key, while 3 and
	 * 4 share the default one.
	 */
	private static String decode(char[] s) {
		int l = s.length;
		for(int i=0;l>i;i++) {
			final int m;
			switch (i%5) {
				case 0 :
					m = 52;
					break;
				case 1 :
					m = 89;
					break;
				case 2 :
					m = 26;
					break;
				default :
					m = 68;
					break;
			}
			s[i] =  (char)(s[i] ^ m);
		}

		return new String(s).intern();
	}
	private static char[] prepareChars(final String s) {
		final char[] c = s.toCharArray();
		if(c.length == 1) {
			c[0] = (char)(c[0] ^ 68);
		}
		return c;
	}
}
