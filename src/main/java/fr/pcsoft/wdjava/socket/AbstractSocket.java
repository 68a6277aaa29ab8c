/*
 * Declares what every WL socket offers to the socket functions: streams, state checks, sending to
 * a host or to the connected peer, receiving with a timeout, the peer of the last data and
 * options. close and release do nothing here, so a subclass that holds nothing to close need not
 * override them. Every other operation is abstract.
 */
package fr.pcsoft.wdjava.socket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;

/**
 * Base of the WL sockets: what a socket of any kind (UDP, ...) offers to the socket functions.
 */
public abstract class AbstractSocket
{
	public abstract InputStream getInputStream()
		throws SocketException;

	public abstract OutputStream getOutputStream()
		throws SocketException;

	/**
	 * Both state checks may throw IOException, so a failure of the check itself reaches the caller
	 * and is not reported as false.
	 */
	public abstract boolean isBound()
		throws IOException;

	public abstract boolean isOpen()
		throws IOException;

	/** Sends the data to the given host and port. */
	public abstract void sendTo(byte[] data, String destination, int port)
		throws IOException;

	/** Sends the data to the connected peer. */
	public abstract void send(byte[] data)
		throws IOException;

	/** Waits at most timeout ms for data and gives it. */
	public abstract byte[] receive(int timeout, int flags)
		throws IOException;

	/** Closes the socket; a subclass closes its own connection too. */
	public void close()
		throws IOException
	{
	}

	public abstract SocketHandle getHandle()
		throws IOException;

	public abstract void setTimeout(int milliseconds)
		throws SocketException;

	/** Drops what the socket holds; a subclass drops its own references too. */
	public void release()
	{
	}

	/** The address of the peer the last data came from. */
	public abstract String getRemoteAddress();

	/** The port of the peer the last data came from. */
	public abstract int getRemotePort();

	public abstract void setOption(int option);

	public abstract boolean hasOption(int option)
		throws IOException;
}
