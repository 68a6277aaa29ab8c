package fr.pcsoft.wdjava.core.application;

/**
 * A set that holds element definitions (windows, internal windows): the project.
 */
public interface IWDEnsembleElement
{
}
