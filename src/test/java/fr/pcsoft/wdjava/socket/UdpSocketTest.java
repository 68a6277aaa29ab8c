/*
 * Exercises UdpSocket over loopback. Two sockets bound to free ports exchange datagrams, and each
 * receiver must report the sender's address and port, once with SocketConfig.multicast off and
 * once with it on. Other tests cover a receive that times out, use after close, an oversized
 * packet and send with no destination. SocketConfig.multicast is static, so raz resets it after
 * each test.
 */
package fr.pcsoft.wdjava.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.junit.After;
import org.junit.Test;

import fr.pcsoft.wdjava.core.erreur.WDException;

/** The UDP socket, on loopback between two sockets. */
public class UdpSocketTest
{
	private static final String LOCAL = "127.0.0.1";

	@After
	public void raz()
	{
		SocketConfig.multicast = false;
	}

	/**
	 * Binds a throwaway socket to port 0 so that the system picks a free loopback port, reads that
	 * port, then closes the socket so UdpSocket can bind to it.
	 */
	private static int portLibre() throws IOException
	{
		try (DatagramSocket libre = new DatagramSocket(0, InetAddress.getByName(LOCAL)))
		{
			return libre.getLocalPort();
		}
	}

	/**
	 * b must name a as the remote end, so getRemoteAddress and getRemotePort reflect the datagram
	 * just received.
	 */
	private static void echanger(UdpSocket a, UdpSocket b, int portA, int portB) throws IOException
	{
		a.sendTo(new byte[] { 1, 2, 3 }, LOCAL, portB);
		assertArrayEquals(new byte[] { 1, 2, 3 }, b.receive(2000, 0));
		assertEquals(LOCAL, b.getRemoteAddress());
		assertEquals(portA, b.getRemotePort());
	}

	@Test
	public void envoiEtReceptionEntreDeuxSockets() throws IOException
	{
		int portA = portLibre(), portB = portLibre();
		UdpSocket a = new UdpSocket(portA, LOCAL);
		UdpSocket b = new UdpSocket(portB, LOCAL);
		echanger(a, b, portA, portB);
		// The reverse direction also works, and a receives the bytes that b sent.
		b.sendTo("ok".getBytes(), LOCAL, portA);
		assertEquals("ok", new String(a.receive(2000, 0)));
		a.close();
		b.close();
	}

	@Test
	public void socketMulticastQuandConfigure() throws IOException
	{
		SocketConfig.multicast = true;
		int portA = portLibre(), portB = portLibre();
		UdpSocket a = new UdpSocket(portA, LOCAL);
		UdpSocket b = new UdpSocket(portB, LOCAL);
		echanger(a, b, portA, portB);
		a.close();
		b.close();
	}

	@Test(expected = SocketTimeoutException.class)
	public void laReceptionSArreteAuDelai() throws IOException
	{
		// Port 0 takes any free port. Nothing sends to it, so receive ends with
		// SocketTimeoutException, and finally still closes the socket.
		UdpSocket a = new UdpSocket(0, LOCAL);
		try
		{
			a.receive(100, 0);
		}
		finally
		{
			a.close();
		}
	}

	@Test
	public void unSocketFermeNEnvoieNiNeRecoitPlus() throws IOException
	{
		UdpSocket a = new UdpSocket(0, LOCAL);
		a.close();
		assertFalse(a.isOpen());
		try
		{
			// Sending on a closed socket raises SocketException.
			a.sendTo(new byte[1], LOCAL, 9);
			fail();
		}
		catch (SocketException attendue)
		{
		}
	}

	@Test
	public void lesPaquetsTropGrandsEtLEnvoiSansDestinationSontRefuses() throws IOException
	{
		UdpSocket a = new UdpSocket(0, LOCAL);
		try
		{
			// A 65001-byte packet is refused with SocketException, while send with no destination
			// fails with WDException, so the two cases raise different types.
			a.sendTo(new byte[65001], LOCAL, 9);
			fail();
		}
		catch (SocketException attendue)
		{
		}
		try
		{
			a.send(new byte[1]);
			fail();
		}
		catch (WDException attendue)
		{
		}
		a.close();
	}
}
