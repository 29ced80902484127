/*
 * Part of the network element stand-in (see NeStandIn): one TL1 session of the NE, over a TCP
 * socket, the "serial" (craft) socket or an SSH shell channel. Not the NE's own code.
 */
package nestandin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;

final class Tl1Session implements Runnable, Command {
	private final NeStandIn ne;
	private final boolean serial;
	private Socket socket;
	private InputStream in;
	private OutputStream out;
	private ExitCallback exit;
	/** ESC turns echo on (the TCP client sends it); a craft port echoes from the start. */
	private boolean echo;
	/** The user logged in with ACT-USER, null before and after CANC-USER. */
	String user;
	/** The session's channel id (CID): its RTRV-USER answers it, its changes' REPT DBCHG name it as LINKID. */
	final String cid;
	/** The ping this session asked for (PING), while it runs. */
	private Thread ping;

	Tl1Session(NeStandIn ne, Socket socket, boolean serial) throws IOException {
		this.ne = ne;
		this.serial = serial;
		this.socket = socket;
		this.echo = serial;
		this.cid = ne.channel();
		in = socket.getInputStream();
		out = socket.getOutputStream();
	}

	/** For an SSH shell channel; the streams come from setInputStream and setOutputStream. */
	Tl1Session(NeStandIn ne) {
		this.ne = ne;
		this.serial = false;
		this.cid = ne.channel();
	}

	@Override
	public void run() {
		ne.sessions.add(this);
		StringBuilder cmd = new StringBuilder();
		try {
			for (int c; (c = in.read()) != -1;) {
				if (c == 27)
					echo = true;
				else if (c == 24)
					cmd.setLength(0);
				else if (c == ';') {
					handle(cmd.toString().replace("\r", "").replace("\n", "").trim());
					cmd.setLength(0);
				} else if ((c == '\n' || c == '\r') && cmd.toString().isBlank()) {
					cmd.setLength(0);
					// The craft port answers a bare line feed with the NE's identity (serialNeDiscovery).
					if (serial && c == '\n')
						send("\r\nTYPE=" + ne.setting("type") + ",TL1VER=" + ne.setting("tl1ver") + "\r\nRTMO=" + ne.setting("rtmo"));
				} else
					cmd.append((char) c);
			}
		} catch (IOException e) {
			// the client went away
		} finally {
			ne.sessions.remove(this);
			try {
				if (socket != null)
					socket.close();
			} catch (IOException e) {
			}
			if (exit != null)
				exit.onExit(0);
		}
	}

	private void handle(String text) throws IOException {
		if (echo)
			send(text + ";");
		List<String> b = NeData.split(text, ':');
		String code = b.get(0).trim().toUpperCase();
		String tid = NeData.unquote(b.size() > 1 ? b.get(1) : "");
		String ctag = b.size() > 3 && !b.get(3).isBlank() ? b.get(3).trim() : "0";
		String neTid = ne.setting("tid"); // before SET-SID: its report comes from the old TID and names the new one
		try {
			if (code.isEmpty())
				throw new NeData.Deny("IICM", "Input, Invalid Command");
			// PEER-n: the CPE behind HSL-n, the NE relays to it (its answers are records of the NE's data, COMM-PEER)
			if (!tid.isEmpty() && !tid.equalsIgnoreCase(ne.setting("tid")) && !tid.toUpperCase().matches("PEER-\\d+"))
				throw new NeData.Deny("IITA", "Input, Invalid Target identifier");
			List<String> lines = List.of();
			Thread pinging = null;
			// the software upgrade's steps (an upgrade boot runs the loaded release, as INVK-SW does)
			String sw = code.matches("(INVK|CMMT)-SW") ? code : code.equals("INIT-SYS") && text.toUpperCase().contains("UPGRADE") ? "INVK-SW" : null;
			if (code.equals("ACT-USER")) {
				String name = NeData.unquote(b.size() > 2 ? b.get(2) : "");
				if (!ne.data.login(name, b.size() > 5 ? NeData.split(b.get(5), ',').get(0) : ""))
					throw new NeData.Deny("PICC", "Privilege, Illegal User or Password");
				user = name;
			} else if (user == null)
				throw new NeData.Deny("PLNA", "Privilege, Login Not Active");
			else if (code.equals("CANC-USER"))
				user = null;
			else if (code.equals("ED-PID"))
				editPassword(b);
			else if (code.equals("SET-SID"))
				ne.settings.put("tid", NeData.unquote(b.size() > 5 ? NeData.split(b.get(5), ',').get(0) : ne.setting("tid")));
			else if (code.equals("PING"))
				pinging = ping(b);
			else if (code.equals("CANC-PING")) {
				if (ping == null || !ping.isAlive())
					throw new NeData.Deny("SNVS", "Status, Not in Valid State");
				ping.interrupt();
			} else if (code.equals("STANDIN"))
				ne.control(text.split(":", 6).length == 6 ? text.split(":", 6)[5] : "");
			else if (code.matches("RTRV-STATS-(SERV)?BW"))
				lines = ne.bandwidth(code, b);
			else if (code.equals("RTRV-USER") && (b.size() < 3 || b.get(2).isBlank()))
				lines = ownUser(code, b);
			else if (sw == null)
				lines = ne.data.exec(code, b);
			StringBuilder sb = new StringBuilder(header()).append("M  ").append(ctag).append(" COMPLD\r\n");
			for (String l : lines)
				sb.append("   \"").append(l).append("\"\r\n");
			send(sb.append(";").toString());
			if (sw != null)
				ne.software(sw, null, null);
			if (pinging != null)
				(ping = pinging).start();
			if (user != null && sw == null && ne.data.changes(code))
				ne.dbchg(this, code, neTid, code.equals("SET-SID") ? ne.setting("tid") : NeData.unquote(b.size() > 2 ? b.get(2) : ""));
		} catch (NeData.Deny d) {
			System.out.println("DENY " + d.code + " " + text); // the stand-in's log: what it refused
			StringBuilder sb = new StringBuilder(header()).append("M  ").append(ctag).append(" DENY\r\n   ").append(d.code)
					.append("\r\n   /* ").append(d.getMessage()).append(" */\r\n");
			for (String l : d.lines) // MERR: a line per AID
				sb.append("   \"").append(l).append("\"\r\n");
			send(sb.append(";").toString());
		} catch (RuntimeException e) {
			send(header() + "M  " + ctag + " DENY\r\n   IISP\r\n   /* Input, Invalid Syntax or Punctuation */\r\n;");
		}
	}

	/**
	 * PING:::ctag::ADDR:COUNT=n: the NE pings ADDR (LOCALHOST: itself) n times, one a second, and reports each
	 * echo to this session as REPT PING "ADDR:STATUS=OK,SIZE=bytes,TIME=ms" (STATUS=TIMEOUT without an answer
	 * in 2 s); CANC-PING stops it.
	 */
	private Thread ping(List<String> b) {
		String addr = NeData.unquote(b.size() > 5 ? b.get(5) : "");
		int count = 1;
		for (String f : NeData.split(b.size() > 6 ? b.get(6) : "", ','))
			if (f.trim().toUpperCase().startsWith("COUNT="))
				count = Integer.parseInt(f.trim().substring(6));
		int n = count;
		return new Thread(() -> {
			try {
				for (int i = 0; i < n; i++) {
					if (i > 0)
						Thread.sleep(1000);
					long start = System.nanoTime();
					boolean echo;
					try {
						echo = InetAddress.getByName(addr.equalsIgnoreCase("LOCALHOST") ? ne.setting("bind") : addr).isReachable(2000);
					} catch (IOException e) {
						echo = false;
					}
					long ms = (System.nanoTime() - start) / 1000000;
					// an echo reply of the standard ping: 56 bytes of data and the 8 of the ICMP header
					ne.autonomous("A", "REPT PING", addr + (echo ? ":STATUS=OK,SIZE=64,TIME=" + ms : ":STATUS=TIMEOUT,SIZE=0,TIME=0"), this);
				}
			} catch (InterruptedException e) {
				// CANC-PING
			}
		}, "ping");
	}

	/**
	 * RTRV-USER without an AID: the session's own user where the data holds it, else every USER record, each with
	 * the session's CID (UID:CID,PRIVILEGE:...).
	 */
	private List<String> ownUser(String code, List<String> b) throws NeData.Deny {
		List<String> own = new java.util.ArrayList<>(b);
		while (own.size() < 3)
			own.add("");
		own.set(2, user);
		List<String> lines;
		try {
			lines = ne.data.exec(code, own);
		} catch (NeData.Deny d) {
			lines = ne.data.exec(code, b);
		}
		List<String> out = new java.util.ArrayList<>();
		for (String l : lines) {
			NeData.Rec r = new NeData.Rec("USER", l);
			r.set("1.0", cid);
			out.add(r.line());
		}
		return out;
	}

	/** ED-PID:TID:UID:ctag::OLD,NEW (no UID: the session's user). */
	private void editPassword(List<String> b) throws NeData.Deny {
		String uid = NeData.unquote(b.get(2).isBlank() ? user : b.get(2));
		List<String> p = NeData.split(b.size() > 5 ? b.get(5) : "", ',');
		NeData.Rec u = ne.data.user(uid);
		if (u == null)
			throw new NeData.Deny("IENE", "Input, Entity does Not Exist");
		if (p.size() < 2 || !ne.data.login(uid, p.get(0)))
			throw new NeData.Deny("IPNV", "Invalid Password"); // the text the program's password dialogs read
		synchronized (ne.data) {
			u.hidden.put("PID", NeData.unquote(p.get(1)));
		}
	}

	String header() {
		return header(ne.setting("tid"));
	}

	String header(String tid) {
		return "\r\n\n   " + tid + " " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "\r\n";
	}

	synchronized void send(String s) {
		try {
			out.write(s.getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
		} catch (IOException e) {
			// the reader sees the closed connection
		}
	}

	@Override
	public void setInputStream(InputStream in) {
		this.in = in;
	}

	@Override
	public void setOutputStream(OutputStream out) {
		this.out = out;
	}

	@Override
	public void setErrorStream(OutputStream err) {
	}

	@Override
	public void setExitCallback(ExitCallback exit) {
		this.exit = exit;
	}

	@Override
	public void start(ChannelSession channel, Environment env) {
		new Thread(this, "ssh-session").start();
	}

	@Override
	public void destroy(ChannelSession channel) throws IOException {
		in.close();
	}
}
