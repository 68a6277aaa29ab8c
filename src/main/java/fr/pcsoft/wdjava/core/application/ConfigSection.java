/*
 * Each constant's name() is the shared-preferences file that AppSettings reads.
 */
package fr.pcsoft.wdjava.core.application;

/**
 * Sections of the application's settings.
 */
public enum ConfigSection
{
	DEBUG
}
