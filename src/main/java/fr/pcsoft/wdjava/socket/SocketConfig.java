/*
 * Holds a global, mutable switch that is read when sockets are created; the private constructor
 * prevents instances.
 */
package fr.pcsoft.wdjava.socket;

/**
 * Settings of the sockets the runtime creates.
 */
public final class SocketConfig
{
	/** When true, a UDP socket is a multicast socket (it can join a group). */
	public static boolean multicast = false;

	private SocketConfig()
	{
	}
}
