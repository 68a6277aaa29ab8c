/*
 * Holds one java.util.Random, made at class load with no fixed seed, so results vary between runs.
 */
package fr.pcsoft.wdjava.core.utils;

import java.util.Random;

/**
 * The random generator shared by the runtime (shuffles of collections).
 */
public final class RandomSource
{
	public static final Random random = new Random();

	private RandomSource()
	{
	}
}
