/*
 * UDP version of AbstractSocket built on a DatagramSocket, or on a MulticastSocket when
 * SocketConfig.multicast is set, bound to the given local address and port. Data goes out only
 * through sendTo with an explicit destination. It comes in through receive, which records the
 * sender's address and port for getRemoteAddress and getRemotePort. The stream getters return
 * null, and send, isBound, getHandle and the option calls raise an error through WDErreurManager.
 * close and release reset the socket field, after which isOpen is false and sendTo or receive
 * throw.
 */
package fr.pcsoft.wdjava.socket;

import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketException;

public class UdpSocket extends AbstractSocket
{
	private static final String[] messages = {
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
	};

	@Override
	public InputStream getInputStream()
		throws SocketException
	{
		return null;
	}

	@Override
	public OutputStream getOutputStream()
		throws SocketException
	{
		return null;
	}

	private static final int MAX_PACKET_SIZE = 65000;

	private DatagramSocket	socket = null;
	private String 	remoteAddress = "";
	private int 		remotePort = 0;

	public UdpSocket(int iPort, String sAddress)
		throws IOException
	{
		// The address string and port form the local bind address; the socket constructor binds at
		// once, so a port already in use fails here with an IOException.
		InetSocketAddress localAddress = new InetSocketAddress(sAddress,iPort);
		
		try
		{
			if(SocketConfig.multicast)
			{
				socket = new MulticastSocket(localAddress);
			}
			else
			{
				socket = new DatagramSocket(localAddress);
			}
		}
		catch (IOException ioException)
		{	
			throw ioException;
		}
	}

	@Override
	public boolean isBound()
		throws IOException
	{
		WDErreurManager.raiseError(MessageBuilder.getMessage(messages[0]));
		return false;
	}

	@Override
	public boolean isOpen()
		throws IOException
	{
		return socket!=null;
	}


	@Override
	public void sendTo(byte[] data, String destination, int port)
		throws IOException
	{
		if(!isOpen())
		{
			throw new SocketException(MessageBuilder.getMessage(messages[2]));
		}
		// Packets over 65000 bytes are refused before sending; 65000 stays under the UDP payload
		// limit and is also the size of the receive buffer.
		if(data.length>MAX_PACKET_SIZE)
		{
			throw new SocketException(MessageBuilder.getMessage(messages[3]));
		}
		
		// The destination name is resolved on every call, which can mean a DNS lookup or an
		// UnknownHostException.
		DatagramPacket packet = new DatagramPacket( data, data.length, InetAddress.getByName(destination), port );
		socket.send( packet );
	}


	@Override
	public void send(byte[] data)
		throws IOException
	{
		WDErreurManager.raiseError(MessageBuilder.getMessage(messages[1]));
	}


	@Override
	public byte[] receive(int timeout, int iFlags)
		throws IOException
	{
		if(!isOpen())
		{
			throw new SocketException(MessageBuilder.getMessage(messages[2]));
		}

		// The timeout is set before the blocking receive; when it runs out, socket.receive throws
		// SocketTimeoutException, and zero waits without limit.
		setTimeout(timeout);

		byte[] 		data = new byte[MAX_PACKET_SIZE];
		DatagramPacket	packet = new DatagramPacket( data, data.length );

		socket.receive(packet);

		// Retaille du data en fonction de la longueur du packet reçu
		int			 iSize = packet.getLength();
		// A shorter packet is copied into an array of its exact length, so a 12-byte datagram
		// returns 12 bytes rather than the 65000-byte buffer; a full-size packet returns the
		// buffer itself.
		if(iSize<data.length)
		{
			byte[] 		result = new byte[iSize];

			System.arraycopy(packet.getData(), 0, result, 0, iSize);
			data = result;
		} 
		else
		{
			// Réutilise le buffer par défaut du packet

			data = packet.getData();
		}

		// The sender is recorded only after a successful receive, so a timeout keeps the previous
		// address and port.
		remoteAddress	= packet.getAddress().getHostAddress();
		remotePort		= packet.getPort();

		return data;
	}

	/*
	 * Ferme le socket.
	 */
	@Override
	public synchronized void close()
		throws IOException
	{
		try
		{
			// super.close runs first; if it throws, the datagram socket stays open and the remote
			// fields keep their values.
			super.close();
			if(socket != null )
			{
				socket.close();
				socket = null;
			}
		}
		catch (IOException ioe)
		{
			throw ioe;
		}
		// Resets the sender fields so that getRemoteAddress and getRemotePort give no stale peer
		// after closing.
		remoteAddress = "";
		remotePort = 0;
	}

	@Override
	public SocketHandle getHandle()
		throws IOException
	{
		WDErreurManager.raiseError(MessageBuilder.getMessage(messages[0]));
		return null;
	}

	@Override
	public void setTimeout(int iMilliseconds)
		throws SocketException
	{
		try
		{
			if( socket != null )
			{
				socket.setSoTimeout( iMilliseconds );
			}
		}
		catch (SocketException se)
		{
			throw se;
		}
	}

	@Override
	public void release()
	{
		super.release();		
		// Unlike close, release clears the reference without calling socket.close and sets the
		// remote address to null, which getRemoteAddress then returns.
		socket = null;
		remoteAddress = null;
	}

	@Override
	public String getRemoteAddress()
	{
		return remoteAddress;
	}

	@Override
	public int getRemotePort()
	{
		return remotePort;
	}

	@Override
	public void setOption(int iOption)
	{
		WDErreurManager.raiseError(MessageBuilder.getMessage(messages[0]));
	}

	@Override
	public boolean hasOption(int iOption)
		throws IOException
	{
		WDErreurManager.raiseError(MessageBuilder.getMessage(messages[0]));
		return false;
	}

	private static String decrypt(char[] source)
	{
		int length = source.length;
		// Each character is XORed in place with this class's key for its index modulo 5, then
		// interned.
		for(int i=0;length>i;i++)
		{
			char c = source[i];
			switch(i%5)
			{
				case 0 : c ^= 10; break;
				case 1 : c ^= 28; break;
				case 2 : c ^= 37; break;
				case 3 : c ^= 88; break;
				default: c ^= 56; break;
			}
			source[i] = c;
		}
		return new String(source).intern();
	}

	private static char[] prepareKey(String key)
	{
		char[] res=key.toCharArray();
		if(res.length == 1)
		{
			res[0]^= 56;
		}
		return res;
	}

}
