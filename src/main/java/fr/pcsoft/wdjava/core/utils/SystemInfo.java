package fr.pcsoft.wdjava.core.utils;

import android.os.Build;

import fr.pcsoft.wdjava.core.platform.AndroidVersion;

/**
 * The Android version and the device model the application runs on.
 */
public final class SystemInfo
{
	private SystemInfo()
	{
	}

	public static int getSdkVersion()
	{
		return Build.VERSION.SDK_INT;
	}

	public static boolean isAtLeast(AndroidVersion version)
	{
		return getSdkVersion() >= version.getNumero();
	}

	public static boolean isDevice(DeviceModel model)
	{
		return Build.MODEL != null && Build.MODEL.startsWith(model.getModelPrefix());
	}
}
