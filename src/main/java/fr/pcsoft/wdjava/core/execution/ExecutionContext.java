package fr.pcsoft.wdjava.core.execution;

/**
 * The context that WL code runs in; the runtime's call context, WDContexte, is one.
 */
public interface ExecutionContext
{
}
