/*
 * Reports the platform, always ANDROID here, and whether the device's API level reaches the number
 * that an AndroidVersion's getNumero gives.
 */
package fr.pcsoft.wdjava.core.utils;

import android.os.Build;

import fr.pcsoft.wdjava.core.application.Platform;
import fr.pcsoft.wdjava.core.platform.AndroidVersion;

/**
 * The platform the runtime runs on.
 */
public final class PlatformUtils
{
	private PlatformUtils()
	{
	}

	public static Platform getPlatform()
	{
		return Platform.ANDROID;
	}

	public static boolean isAtLeast(AndroidVersion version)
	{
		return Build.VERSION.SDK_INT >= version.getNumero();
	}
}
