/*
 * Runtime checks that all go through fail, which logs at WARNING level through java.util.logging.
 * The many names (assert..., check..., error, logError, reportException) are synonyms. The
 * comparison checks take longs, so int arguments are widened before they are compared.
 */
package fr.pcsoft.wdjava.core.debug;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Debug checks of the runtime. A failed check is only logged: none of them throws, so a normal
 * run goes on as if the check had passed.
 */
public final class DebugAssert
{
	/**
	 * Named after the class, so the logging configuration for that name decides whether failures
	 * show.
	 */
	private static final Logger LOG = Logger.getLogger(DebugAssert.class.getName());

	private DebugAssert()
	{
	}

	public static void check(boolean condition, String message)
	{
		if (!condition)
		{
			fail(message);
		}
	}

	public static void assertTrue(boolean condition, String message)
	{
		check(condition, message);
	}

	public static void assertNotNull(Object object, String message)
	{
		check(object != null, message);
	}

	public static void checkNotNull(Object object, String message)
	{
		check(object != null, message);
	}

	public static void assertNull(Object object, String message)
	{
		check(object == null, message);
	}

	public static void assertInstanceOf(Object object, Class<?> type, String message)
	{
		// A null object is never an instance, so it is logged as a failure.
		check(type.isInstance(object), message);
	}

	public static void assertEqual(long value, long expected, String message)
	{
		check(value == expected, message);
	}

	public static void assertEquals(long value, long expected, String message)
	{
		check(value == expected, message);
	}

	public static void assertGreater(long value, long limit, String message)
	{
		// The test is strict: a value equal to the limit fails, for example 5 > 5 is false.
		check(value > limit, message);
	}

	public static void assertGreaterOrEqual(long value, long limit, String message)
	{
		check(value >= limit, message);
	}

	public static void assertLessThan(long value, long limit, String message)
	{
		check(value < limit, message);
	}

	public static void fail(String message)
	{
		LOG.log(Level.WARNING, message);
	}

	public static void fail(String message, Throwable e)
	{
		LOG.log(Level.WARNING, message, e);
	}

	public static void error(String message, Throwable e)
	{
		fail(message, e);
	}

	public static void logError(String message, Throwable e)
	{
		fail(message, e);
	}

	public static void logException(String message, Throwable e)
	{
		fail(message, e);
	}

	public static void reportException(String message, Throwable e)
	{
		fail(message, e);
	}

	public static void reportException(Throwable e)
	{
		// The message is e.getMessage(), which is null for an exception built without one.
		fail(e.getMessage(), e);
	}
}
