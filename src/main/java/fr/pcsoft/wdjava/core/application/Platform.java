/*
 * A single constant, ANDROID, names the platform this runtime runs on.
 */
package fr.pcsoft.wdjava.core.application;

/**
 * The platforms the runtime can run on.
 */
public enum Platform
{
	ANDROID
}
