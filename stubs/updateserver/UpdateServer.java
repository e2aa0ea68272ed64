// Stand-in for the app's database update server: serves the files of a folder over HTTP on
// 127.0.0.1. Start it with `java stubs/updateserver/UpdateServer.java FOLDER PORT`; the app finds
// FOLDER/GER_1BL/chronik.plist and FOLDER/GER_1BL/chronik.zip under http://localhost:PORT/.
package updateserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class UpdateServer
{
	public static void main(String[] args) throws IOException
	{
		HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Serving " + args[0] + " on http://localhost:" + server.getAddress().getPort() + "/");
	}

	/** Serves the files below folder on the given port (0: any free port) until stopped. */
	public static HttpServer start(final File folder, int port) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath());
			boolean found = file.isFile();
			byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
			exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(body);
			}
		});
		server.start();
		return server;
	}
}
