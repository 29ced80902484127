/*
 * Part of the network element stand-in (see NeStandIn): the NE's HTTP log service, from which the
 * program's HTTPDownloader (collect logs, copy log over HTTP) reads the NE's logs. Not the NE's own
 * code. It takes the two forms the program sends, with lines ended by LF alone:
 *   POST /getfile (no Content-Length) with multipart fields username, password and operation =
 *     local|peer|mate + log name (e.g. localinfo): answered with an HTTP header and the log;
 *   GET /copy-log/[peer/]<log>[-stby].log (no HTTP version): answered with the log alone.
 *   POST /copyfile (Content-Length, no closing boundary) with username, password, operation = sw_download
 *     and the release file as field dnfile: the NE takes the file's first line as its release name
 *     (NeStandIn.software LOAD: the SW record's NEWSW, then a REPT SWUPG);
 * anything else is answered 404 Not Found.
 * A log is the lines of the NE data's LOG-<LOG> records (e.g. LOG-INFO), one line each.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class NeHttp {

	private NeHttp() {
	}

	/** Serves the logs of the NE data on the port, on its own thread; a port it may not bind is reported and left off. */
	static void start(NeStandIn ne, InetAddress bind, int port) {
		ServerSocket server;
		try {
			server = new ServerSocket(port, 10, bind);
		} catch (IOException e) {
			System.out.println("HTTP log service not started on port " + port + ": " + e.getMessage());
			return;
		}
		Thread t = new Thread(() -> {
			while (true)
				try {
					Socket s = server.accept();
					new Thread(() -> {
						try (s) {
							answer(ne, s);
						} catch (IOException | java.io.UncheckedIOException e) {
							// the client went away
						}
					}, "http-session").start();
				} catch (IOException e) {
					return;
				}
		}, "http");
		t.setDaemon(true);
		t.start();
	}

	private static void answer(NeStandIn ne, Socket s) throws IOException {
		NeData data = ne.data;
		BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
		OutputStream out = s.getOutputStream();
		String request = in.readLine();
		if (request == null)
			return;
		if (request.startsWith("GET /copy-log/")) {
			String log = request.substring(14).trim().replaceFirst("\\.log$", "").replaceFirst("-stby$", "").replaceFirst("^peer/", "");
			out.write(log(data, log).getBytes(StandardCharsets.ISO_8859_1));
			return;
		}
		if (request.startsWith("POST /copyfile")) {
			upload(ne, in, out, s.getInetAddress().getHostAddress());
			return;
		}
		if (!request.startsWith("POST /getfile")) {
			out.write("HTTP/1.1 404 Not Found\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			return;
		}
		// the form's fields up to the closing boundary
		Map<String, String> form = form(in.lines().iterator(), line -> line.endsWith("--"));
		if (!data.login(form.getOrDefault("username", ""), form.getOrDefault("password", ""))) {
			out.write("HTTP/1.1 401 Unauthorized\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			return;
		}
		String log = form.getOrDefault("operation", "").replaceFirst("^(local|peer|mate)", "");
		out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/plain\r\n\r\n" + log(data, log)).getBytes(StandardCharsets.ISO_8859_1));
	}

	/** A software release sent to the NE: the header's Content-Length bytes are the form, the file last. */
	private static void upload(NeStandIn ne, BufferedReader in, OutputStream out, String from) throws IOException {
		int length = 0;
		for (String line; (line = in.readLine()) != null && !line.isEmpty();)
			if (line.toLowerCase().startsWith("content-length:"))
				length = Integer.parseInt(line.substring(15).trim());
		char[] body = new char[length];
		for (int n = 0, r; n < length && (r = in.read(body, n, length - n)) > 0; n += r)
			;
		// the fields up to the file's part; the file follows its part's blank line
		Iterator<String> lines = List.of(new String(body).split("\n", -1)).iterator();
		Map<String, String> form = form(lines, line -> line.contains("filename="));
		String release = null;
		while (lines.hasNext() && !lines.next().isEmpty())
			;
		if (lines.hasNext())
			release = lines.next().trim();
		if (!ne.data.login(form.getOrDefault("username", ""), form.getOrDefault("password", "")) || release == null) {
			out.write("HTTP/1.1 401 Unauthorized\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			return;
		}
		out.write("HTTP/1.1 200 OK\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
		ne.software("LOAD", release, from);
	}

	/** A multipart form's fields: a part's "name" header, a blank line, then its value; the line that ends it is read. */
	private static Map<String, String> form(Iterator<String> lines, Predicate<String> end) {
		Map<String, String> form = new HashMap<>();
		String name = null;
		for (String line; lines.hasNext() && !end.test(line = lines.next());)
			if (line.startsWith("Content-Disposition:"))
				name = line.replaceFirst(".*name=\"([^\"]*)\".*", "$1");
			else if (name != null && !line.isEmpty()) {
				form.put(name, line);
				name = null;
			}
		return form;
	}

	/** The lines of the LOG-<name> records. */
	private static String log(NeData data, String name) {
		StringBuilder text = new StringBuilder();
		synchronized (data) {
			for (NeData.Rec r : data.recs)
				if (r.type.equalsIgnoreCase("LOG-" + name))
					text.append(r.line()).append("\r\n");
		}
		return text.toString();
	}
}
