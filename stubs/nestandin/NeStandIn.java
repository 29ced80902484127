/*
 * Network element stand-in. The NE is a device and is not rebuilt: this small program stands in
 * for it on loopback so that the program's tests can run on this machine. It answers the UDP
 * discovery, speaks TL1 over TCP, over a plain TCP "serial" (craft) port and over SSH (Apache
 * MINA SSHD), and answers from the NE data in a plain data file (see ne-data.txt). The BW monitors' samples
 * (RTRV-STATS-BW, RTRV-STATS-SERVBW) it computes from the time and each port's STATS-BW or service's STATS-SERVBW
 * record (see bandwidth). Each command that changes the data and is answered COMPLD goes to every logged-in session
 * as REPT DBCHG (see dbchg).
 *
 * Start from the repository root:
 *   java -cp target/classes:$(cat target/cp.txt) nestandin.NeStandIn [-setting value ...]
 * Settings (command line first, then "set" lines of the data file, then these defaults):
 *   -data stubs/nestandin/ne-data.txt   data file
 *   -bind 127.0.0.1    address of every port (several stand-ins can run on 127.0.0.x)
 *   -udp 3087 -tcp 3082 -serial 3083 -ssh 3022   ports (0 = off)
 *   -tid NE1 -tl1ver 7.4 -config CO -peertid "" -rtmo 45   discovery reply, with
 *   -type (default: the NE model of the data's NETYPE record) and -rev (default: the running software
 *                      of its SW record, CURRENTSW, a.b/c; without one TL1VER/1)
 *   The discovery also answers the broadcast of the login dialog's Search (on a machine with a default route):
 *   every stand-in on this machine takes it on 255.255.255.255 and answers from its own address.
 *   -hostkey <tmpdir>/nestandin-hostkey.ser   SSH host key (made on first start)
 *   -authkeys stubs/nestandin/authorized_keys   public keys (OpenSSH lines, e.g. a generated key's .pub
 *                      file) accepted for SSH key login of the data's users; re-read when it changes
 *   -almperiod 0       seconds between REPT ALM of the alarms held (0 = off)
 *   -http 80           port of the NE's HTTP log service (NeHttp; 0 = off; port 80 needs root)
 * Lines typed on stdin (or sent as the TL1 command STANDIN:::ctag::line):
 *   alm TYPE line      adds an alarm COND-TYPE and reports it (REPT ALM TYPE)
 *   clr TYPE AID [COND]   clears alarms of AID (reported with notification code CL)
 *   rept               reports every alarm held
 *   hsl AID SST        the HSL's secondary state becomes SST (UP: in service) and is reported (REPT HSL)
 */
package nestandin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.sshd.common.NamedFactory;
import org.apache.sshd.common.signature.BuiltinSignatures;
import org.apache.sshd.common.signature.Signature;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.config.keys.AuthorizedKeysAuthenticator;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;

public final class NeStandIn {
	private static final Map<String, String> DEFAULTS = Map.ofEntries(Map.entry("data", "stubs/nestandin/ne-data.txt"),
			Map.entry("bind", "127.0.0.1"), Map.entry("udp", "3087"), Map.entry("tcp", "3082"), Map.entry("serial", "3083"),
			Map.entry("ssh", "3022"), Map.entry("tid", "NE1"), Map.entry("type", "STANDIN"), Map.entry("tl1ver", "7.4"),
			Map.entry("config", "CO"), Map.entry("peertid", ""), Map.entry("rtmo", "45"),
			Map.entry("hostkey", Paths.get(System.getProperty("java.io.tmpdir"), "nestandin-hostkey.ser").toString()),
			Map.entry("authkeys", "stubs/nestandin/authorized_keys"), Map.entry("almperiod", "0"), Map.entry("http", "80"));

	final Map<String, String> settings = new ConcurrentHashMap<>();
	final NeData data = new NeData();
	final List<Tl1Session> sessions = new CopyOnWriteArrayList<>();
	private int atag;
	private int nextAlarm;
	private int channels;
	private int dbchgseq;

	public static void main(String[] args) throws Exception {
		NeStandIn ne = new NeStandIn();
		for (int i = 0; i + 1 < args.length; i += 2)
			ne.settings.put(args[i].replaceFirst("^-+", ""), args[i + 1]);
		ne.data.load(Paths.get(ne.setting("data")), ne.settings);
		ne.start();
		System.out.println("NE stand-in " + ne.setting("tid") + " (TL1 " + ne.setting("tl1ver") + ") on " + ne.setting("bind")
				+ ": udp " + ne.setting("udp") + ", tcp " + ne.setting("tcp") + ", serial " + ne.setting("serial") + ", ssh "
				+ ne.setting("ssh"));
		BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = stdin.readLine()) != null;)
			ne.control(line);
	}

	String setting(String name) {
		String value = settings.get(name);
		if (value == null && (name.equals("type") || name.equals("rev")))
			value = fromData(name);
		return value != null ? value : DEFAULTS.getOrDefault(name, "");
	}

	/** The discovery's type and rev as an NE sends them: its model (NETYPE) and running software (SW CURRENTSW). */
	private String fromData(String name) {
		synchronized (data) {
			for (NeData.Rec r : data.recs)
				if (name.equals("type") && r.type.equals("NETYPE") && r.blocks.get(0).size() > 1)
					return r.blocks.get(0).get(1);
				else if (name.equals("rev") && r.type.equals("SW") && !r.get("CURRENTSW").isEmpty())
					return r.get("CURRENTSW");
		}
		return name.equals("rev") ? setting("tl1ver") + "/1" : null;
	}

	private int port(String name) {
		return Integer.parseInt(setting(name));
	}

	private void start() throws IOException {
		InetAddress bind = InetAddress.getByName(setting("bind"));
		if (port("udp") > 0) {
			DatagramSocket udp = new DatagramSocket(new InetSocketAddress(bind, port("udp")));
			thread("udp", () -> discovery(udp, udp));
			// A broadcast (Search) reaches no socket bound to one address: it is taken on the broadcast address,
			// which the stand-ins on this machine share, and answered from the stand-in's own address.
			if (!bind.isAnyLocalAddress())
				try {
					DatagramSocket broadcast = new DatagramSocket(null);
					broadcast.setReuseAddress(true);
					broadcast.bind(new InetSocketAddress("255.255.255.255", port("udp")));
					thread("udp-broadcast", () -> discovery(broadcast, udp));
				} catch (IOException e) {
					System.out.println("Search (broadcast) is not answered: " + e);
				}
		}
		listen("tcp", bind, false);
		listen("serial", bind, true);
		if (port("http") > 0)
			NeHttp.start(this, bind, port("http"));
		if (port("ssh") > 0) {
			SshServer sshd = SshServer.setUpDefaultServer();
			sshd.setHost(setting("bind"));
			sshd.setPort(port("ssh"));
			sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(Paths.get(setting("hostkey"))));
			// DSA user keys too: the program's key generation makes DSA keys
			List<NamedFactory<Signature>> signatures = new ArrayList<>(sshd.getSignatureFactories());
			signatures.add(BuiltinSignatures.dsa);
			sshd.setSignatureFactories(signatures);
			sshd.setPasswordAuthenticator((user, password, session) -> data.login(user, password));
			AuthorizedKeysAuthenticator keys = new AuthorizedKeysAuthenticator(Paths.get(setting("authkeys")));
			sshd.setPublickeyAuthenticator((user, key, session) -> data.user(user) != null
					&& Files.exists(Paths.get(setting("authkeys"))) && keys.authenticate(user, key, session));
			sshd.setShellFactory(channel -> new Tl1Session(this));
			sshd.start();
		}
		int period = Integer.parseInt(setting("almperiod"));
		if (period > 0)
			Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(() -> {
				List<NeData.Rec> alarms = alarms(null, null, null);
				if (!alarms.isEmpty())
					report(alarms.get(nextAlarm++ % alarms.size()), null);
			}, period, period, TimeUnit.SECONDS);
	}

	/** Answers each discovery datagram taken on in with the reply config;tid;peerTid;revision;type;tl1Ver;radiusTmo from out. */
	private void discovery(DatagramSocket in, DatagramSocket out) throws IOException {
		byte[] buf = new byte[512];
		while (true) {
			DatagramPacket p = new DatagramPacket(buf, buf.length);
			in.receive(p);
			byte[] reply = String.join(";", setting("config"), setting("tid"), setting("peertid"), setting("rev"),
					setting("type"), setting("tl1ver"), setting("rtmo")).getBytes(StandardCharsets.ISO_8859_1);
			out.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
		}
	}

	private void listen(String name, InetAddress bind, boolean serial) throws IOException {
		if (port(name) <= 0)
			return;
		ServerSocket server = new ServerSocket(port(name), 10, bind);
		thread(name, () -> {
			while (true) {
				Socket s = server.accept();
				new Thread(new Tl1Session(this, s, serial), name + "-session").start();
			}
		});
	}

	private interface Loop {
		void run() throws IOException;
	}

	private static void thread(String name, Loop loop) {
		new Thread(() -> {
			try {
				loop.run();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}, name).start();
	}

	/** A control line (stdin or the STANDIN command). */
	void control(String line) {
		String[] w = line.trim().split("\\s+", 3);
		switch (w[0]) {
		case "alm":
			if (w.length == 3)
				report(data.add("COND-" + w[1].toUpperCase(), w[2]), null);
			break;
		case "clr":
			if (w.length < 3)
				break;
			String[] aid = w[2].split("\\s+");
			for (NeData.Rec r : alarms(w[1].toUpperCase(), aid[0], aid.length > 1 ? aid[1] : null)) {
				synchronized (data) {
					data.recs.remove(r);
				}
				report(r, "CL");
			}
			break;
		case "rept":
			for (NeData.Rec r : alarms(null, null, null))
				report(r, null);
			break;
		case "hsl":
			if (w.length == 3)
				hsl(w[1], w[2].toUpperCase());
			break;
		default:
			System.out.println("alm TYPE line | clr TYPE AID [COND] | rept | hsl AID SST");
		}
	}

	/** Alarms held (COND-* records), optionally of one type, AID and condition. */
	private List<NeData.Rec> alarms(String type, String aid, String cond) {
		List<NeData.Rec> out = new ArrayList<>();
		synchronized (data) {
			for (NeData.Rec r : data.recs)
				if (r.type.startsWith("COND-") && (type == null || r.type.equals("COND-" + type))
						&& (aid == null || r.aid().equalsIgnoreCase(aid))
						&& (cond == null || r.blocks.size() > 1 && r.blocks.get(1).size() > 1 && r.blocks.get(1).get(1).equalsIgnoreCase(cond)))
					out.add(r);
		}
		return out;
	}

	/** Sends an alarm as REPT ALM to every logged-in session; the report line has the AID alone in block 0. */
	private void report(NeData.Rec alarm, String code) {
		NeData.Rec r = new NeData.Rec(alarm.type, alarm.line());
		r.blocks.set(0, new ArrayList<>(List.of(r.blocks.get(0).get(0))));
		if (code != null)
			r.set("1.0", code);
		String ntfcncde = r.blocks.size() > 1 ? r.blocks.get(1).get(0).toUpperCase() : "";
		String severity = ntfcncde.equals("CR") ? "*C" : ntfcncde.equals("MJ") ? "**" : ntfcncde.equals("MN") ? "*" : "A";
		autonomous(severity, "REPT ALM " + alarm.type.substring(5), r.line(), null);
	}

	/** Sets the secondary state of the HSL record of aid (AID:named fields:PST,SST) and sends it as REPT HSL AID:named fields:SST. */
	private void hsl(String aid, String sst) {
		NeData.Rec r;
		synchronized (data) {
			NeData.Rec hsl = data.recs.stream().filter(x -> x.type.equals("HSL") && x.aid().equalsIgnoreCase(aid)).findFirst().orElse(null);
			if (hsl == null)
				return;
			hsl.set("2.1", sst);
			r = new NeData.Rec("HSL", hsl.line());
		}
		r.blocks.set(2, new ArrayList<>(List.of(sst)));
		autonomous("A", "REPT HSL", r.line(), null);
	}

	/** Sends an autonomous message (its own ATAG) with one response line to every logged-in session, or to one. */
	void autonomous(String severity, String verb, String line, Tl1Session to) {
		autonomous(setting("tid"), severity, verb, line, to);
	}

	private void autonomous(String tid, String severity, String verb, String line, Tl1Session to) {
		int tag;
		synchronized (this) {
			tag = ++atag;
		}
		for (Tl1Session s : sessions)
			if (s.user != null && (to == null || s == to))
				s.send(s.header(tid) + severity + " " + tag + " " + verb + "\r\n   \"" + line + "\"\r\n;");
	}

	/** The channel id (CID) of a new session: its number since the start. */
	synchronized String channel() {
		return String.valueOf(++channels);
	}

	/**
	 * Reports a command that changed the data (answered COMPLD) to every logged-in session as REPT DBCHG, from the TID
	 * it was sent to: "DATE=,TIME=,USERID=the sender's user,LINKID=its CID,DBCHGSEQ=a running number,SOURCE=TL1:the
	 * command (verb-modifier):the TID:its AIDs".
	 */
	void dbchg(Tl1Session from, String code, String tid, String aids) {
		Date now = new Date();
		int seq;
		synchronized (this) {
			seq = ++dbchgseq;
		}
		autonomous(tid, "A", "REPT DBCHG", "DATE=" + new SimpleDateFormat("yy-MM-dd").format(now) + ",TIME="
				+ new SimpleDateFormat("HH-mm-ss").format(now) + ",USERID=" + from.user + ",LINKID=" + from.cid + ",DBCHGSEQ=" + seq
				+ ",SOURCE=TL1:" + code + ":" + tid + ":" + aids, null);
	}

	/**
	 * The software upgrade on the SW record: LOAD holds a release received over HTTP as NEWSW (IPADDR its source),
	 * INVK-SW runs it (CURRENTSW and NEWSW swap), CMMT-SW keeps it (NEWSW empty); each sets STATE and ends in a
	 * REPT SWUPG (the record, then the state as the report's description).
	 */
	void software(String what, String release, String source) {
		String line;
		synchronized (data) {
			NeData.Rec sw = data.recs.stream().filter(r -> r.type.equals("SW")).findFirst().orElse(null);
			if (sw == null)
				return;
			String running = sw.get("CURRENTSW"), pending = sw.get("NEWSW");
			sw.set("NEWSW", what.equals("LOAD") ? release : what.equals("INVK-SW") ? running : "");
			if (what.equals("INVK-SW"))
				sw.set("CURRENTSW", pending);
			if (what.equals("LOAD"))
				sw.set("IPADDR", source);
			sw.set("STATE", what.equals("LOAD") ? "LOADED" : what.equals("INVK-SW") ? "INVOKED" : "COMMITED");
			line = sw.line() + ":" + sw.get("STATE"); // block 1: the report's description
		}
		autonomous("A", "REPT SWUPG", line, null);
	}

	/**
	 * RTRV-STATS-BW::AID: the port's last six bandwidth samples, 5 s apart, oldest first, as
	 * AID:SN:PORTTYPE:RXAVRBW=,TXAVRBW=:yy-MM-dd-HH-mm-ss. The port's STATS-BW record gives its mean rates in
	 * bps; its traffic swings by half of them over a minute, and each sample is the rate its byte counters
	 * advanced at during the sample's 5 s (SN counts the samples). RTRV-STATS-SERVBW::ID the same from the
	 * service's STATS-SERVBW record (ID:SN::TOHSLPASSAVRBW=,TOHSLDISCARDAVRBW=,TOHSLDROPAVRBW=:time).
	 */
	List<String> bandwidth(String code, List<String> b) throws NeData.Deny {
		List<String> lines = new ArrayList<>();
		long now = System.currentTimeMillis() / 5000 * 5000;
		for (String line : data.exec(code, b))
			for (long t = now - 25000; t <= now; t += 5000) {
				NeData.Rec r = new NeData.Rec(code.substring(5), line);
				r.set("1.0", String.valueOf(t / 5000));
				for (String f : List.copyOf(r.blocks.get(3))) {
					long bps = Long.parseLong(f.split("=")[1]);
					r.set(f.split("=")[0], String.valueOf(Math.round((bytes(bps, t) - bytes(bps, t - 5000)) * 8 / 5)));
				}
				r.set("4.0", new SimpleDateFormat("yy-MM-dd-HH-mm-ss").format(new Date(t)));
				lines.add(r.line());
			}
		return lines;
	}

	/** The bytes a port has carried at time ms (since 1970) at bps swinging by half over a minute. */
	private static double bytes(long bps, long ms) {
		double w = 2 * Math.PI / 60000;
		return bps / 8.0 * (ms - Math.cos(w * ms) / w / 2) / 1000;
	}
}
