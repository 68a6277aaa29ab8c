/*
 * Pairs each device model with the start of its model name; the matching is left to the callers.
 */
package fr.pcsoft.wdjava.core.utils;

/**
 * Device models that the runtime treats apart, by the prefix of their Build.MODEL.
 */
public enum DeviceModel
{
	GALAXY_S4("GT-I95");

	private final String modelPrefix;

	DeviceModel(String modelPrefix)
	{
		this.modelPrefix = modelPrefix;
	}

	public String getModelPrefix()
	{
		return modelPrefix;
	}
}
