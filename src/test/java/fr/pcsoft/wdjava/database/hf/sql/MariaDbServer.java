/*
 * Starts a single MariaDB server per JVM on the first call to host and returns the same host:port
 * on every later call, with synchronized guarding the lazy start. The steps are, in order:
 * initialise a temporary data directory, reserve a free port, start the daemon, register a
 * shutdown hook, poll over JDBC until the server accepts connections, then create and seed the
 * table.
 */
package fr.pcsoft.wdjava.database.hf.sql;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;

/**
 * A private MariaDB server for the tests: the installed server (Debian's mariadb-server, which
 * .ci/run installs) started once on a free loopback port over a new data directory, with the
 * database "atc" and its table "compte". It stops, and its data goes, with the JVM.
 */
final class MariaDbServer
{
	static final String DATABASE = "atc";
	/**
	 * Stays null until the server is ready, so a start that failed is tried again on the next
	 * call.
	 */
	private static String host = null;

	private MariaDbServer()
	{
	}

	/** host:port of the running server. */
	static synchronized String host() throws Exception
	{
		if (host == null)
		{
			File dir = Files.createTempDirectory("mariadb").toFile();
			run(new ProcessBuilder("mariadb-install-db", "--no-defaults", "--datadir=" + dir, "--user=root",
					"--auth-root-authentication-method=normal", "--skip-test-db"));
			int port;
			// The port is released when the socket closes, so the server can bind it.
			try (ServerSocket socket = new ServerSocket(0))
			{
				port = socket.getLocalPort();
			}
			final Process server = new ProcessBuilder("/usr/sbin/mariadbd", "--no-defaults", "--datadir=" + dir, "--port=" + port,
					"--bind-address=127.0.0.1", "--socket=" + dir + "/mariadb.sock", "--user=root", "--skip-log-error")
					.redirectErrorStream(true).redirectOutput(new File(dir, "server.log")).start();
			// The hook stops the server and waits for it before deleting the directory, since the
			// running server holds its files.
			Runtime.getRuntime().addShutdownHook(new Thread(() -> {
				try
				{
					server.destroy();
					server.waitFor();
					run(new ProcessBuilder("rm", "-rf", dir.getPath()));
				}
				catch (Exception e)
				{
					// the JVM ends anyway
				}
			}));
			String url = "jdbc:mariadb://127.0.0.1:" + port + "/";
			Connection connection = null;
			// Retries every 100 ms, up to 300 retries (about 30 s), and gives up at once if the
			// server process has exited.
			for (int i = 0; connection == null; i++)
			{
				try
				{
					connection = DriverManager.getConnection(url, "root", "");
				}
				catch (java.sql.SQLException e)
				{
					if (i == 300 || !server.isAlive())
					{
						throw e;
					}
					Thread.sleep(100);
				}
			}
			try (Statement st = connection.createStatement())
			{
				st.execute("CREATE DATABASE " + DATABASE);
				st.execute("CREATE TABLE " + DATABASE + ".compte (id INT AUTO_INCREMENT PRIMARY KEY, nom VARCHAR(40))");
			}
			try (PreparedStatement insert = connection.prepareStatement("INSERT INTO " + DATABASE + ".compte (nom) VALUES (?)"))
			{
				// AUTO_INCREMENT gives these two rows ids 1 and 2.
				for (String nom : new String[] { "Alice", "Bruno" })
				{
					insert.setString(1, nom);
					insert.executeUpdate();
				}
			}
			connection.close();
			// Set only after seeding, so any failure above leaves host null.
			host = "127.0.0.1:" + port;
		}
		return host;
	}

	private static void run(ProcessBuilder command) throws Exception
	{
		// Output is discarded; only the exit code decides success.
		Process process = command.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		if (process.waitFor() != 0)
		{
			throw new IllegalStateException("failed: " + command.command());
		}
	}
}
