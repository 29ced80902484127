/*
 * Part of the network element stand-in (see NeStandIn): the NE's web server, as far as the program uses it: the
 * log download "POST /getfile" (Tools > Collect logs). Not the NE's own code. The request is a multipart form
 * (username, password, operation = "local", "mate" or "peer" followed by the log's name, CpeNum, getfile) whose
 * lines may end in LF alone and which has no Content-Length. A user the NE knows gets the log as text: its name
 * and the commands the NE took (its journal); anyone else gets 401.
 */
package nestandin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LogServer {
	private static final Pattern FIELD = Pattern.compile("Content-Disposition: form-data; name=\"(\\w+)\"", Pattern.CASE_INSENSITIVE);

	private LogServer() {
	}

	static void serve(NeStandIn ne, Socket socket) {
		try (Socket s = socket) {
			s.setSoTimeout(10000);
			InputStream in = s.getInputStream();
			String line = line(in);
			String request = line == null ? "" : line;
			while (line != null && !line.isEmpty()) // headers
				line = line(in);
			// the form: a boundary line, the field's header, an empty line, its value, ... up to the closing boundary
			Map<String, String> form = new HashMap<>();
			String name = null;
			boolean value = false;
			while (request.startsWith("POST") && (line = line(in)) != null) {
				Matcher m = FIELD.matcher(line);
				if (line.startsWith("--")) {
					name = null;
					if (line.endsWith("--") && line.length() > 4)
						break;
				} else if (m.find()) {
					name = m.group(1);
					value = false;
				} else if (name != null && !value && line.isEmpty())
					value = true;
				else if (name != null && value)
					form.merge(name, line, (a, b) -> a + "\n" + b);
			}
			String answer;
			if (!request.startsWith("POST /getfile"))
				answer = "HTTP/1.1 404 Not Found\r\nConnection: close\r\n\r\n";
			else if (!ne.data.login(form.getOrDefault("username", ""), form.getOrDefault("password", "")))
				answer = "HTTP/1.1 401 Unauthorized\r\nConnection: close\r\n\r\n";
			else {
				StringBuilder log = new StringBuilder("HTTP/1.1 200 OK\r\nContent-Type: text/plain\r\nConnection: close\r\n\r\n");
				log.append(form.getOrDefault("operation", "")).append(" log of ").append(ne.setting("tid")).append("\r\n");
				for (String entry : ne.journal)
					log.append(entry).append("\r\n");
				answer = log.toString();
			}
			s.getOutputStream().write(answer.getBytes(StandardCharsets.ISO_8859_1));
		} catch (IOException e) {
			// the client went away
		}
	}

	/** A line up to LF (a CR before it dropped), or null at the end of the input. */
	private static String line(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int c; (c = in.read()) != '\n';) {
			if (c < 0)
				return out.size() == 0 ? null : out.toString(StandardCharsets.ISO_8859_1);
			out.write(c);
		}
		String s = out.toString(StandardCharsets.ISO_8859_1);
		return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
	}
}
