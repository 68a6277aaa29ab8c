package fr.pcsoft.wdjava.socket;

/**
 * The system handle of a socket, for the sockets that give one.
 */
public interface SocketHandle
{
}
