/*
 * The NE stand-in's web port (part of the network element stand-in, see NeStandIn): the NE's web
 * server from which the program fetches the NE's logs (Tools > Collect logs: POST /getfile, a
 * multipart form with the fields username, password, operation = the log's name, e.g. "localinfo").
 * The user and password are checked as ACT-USER checks them; the answer is the stand-in's own
 * command log (the commands it carried out, newest last). Started with -http PORT (0 = off).
 */
package nestandin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class WebPort {

	private WebPort() {
	}

	static void start(NeStandIn ne, InetAddress bind, int port) throws IOException {
		ServerSocket server = new ServerSocket(port, 10, bind);
		Thread t = new Thread(() -> {
			while (true)
				try (Socket s = server.accept()) {
					answer(ne, s);
				} catch (IOException e) {
					e.printStackTrace();
				}
		}, "http");
		t.setDaemon(true);
		t.start();
	}

	private static void answer(NeStandIn ne, Socket s) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
		String request = in.readLine();
		String boundary = null;
		for (String line; (line = in.readLine()) != null && !line.isEmpty();)
			if (line.toLowerCase().startsWith("content-type:") && line.contains("boundary="))
				boundary = line.substring(line.indexOf("boundary=") + 9).trim();
		// form fields: a Content-Disposition line naming the field, a blank line, the value
		Map<String, String> form = new HashMap<>();
		String name = null;
		for (String line; boundary != null && (line = in.readLine()) != null && !line.equals("--" + boundary + "--");) {
			if (line.startsWith("Content-Disposition:") && line.contains("name=\""))
				name = line.substring(line.indexOf("name=\"") + 6, line.lastIndexOf('"'));
			else if (name != null && line.isEmpty()) {
				form.put(name, in.readLine());
				name = null;
			}
		}
		OutputStream out = s.getOutputStream();
		StringBuilder answer = new StringBuilder();
		if (request == null || !request.startsWith("POST /getfile"))
			answer.append("HTTP/1.1 404 Not Found\r\n\r\n");
		else if (!ne.data.login(form.getOrDefault("username", ""), form.getOrDefault("password", "")))
			answer.append("HTTP/1.1 403 Forbidden\r\n\r\n");
		else {
			answer.append("HTTP/1.1 200 OK\r\nContent-Type: text/plain\r\n\r\n");
			answer.append("Log ").append(form.get("operation")).append(" of ").append(ne.setting("tid")).append("\r\n");
			for (String line : ne.commandLog)
				answer.append(line).append("\r\n");
		}
		out.write(answer.toString().getBytes(StandardCharsets.ISO_8859_1));
		out.flush();
	}
}
