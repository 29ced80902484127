/*
 * Part of the network element stand-in (see NeStandIn): the NE's data. Not the NE's own code.
 * Records come from a plain data file (format in ne-data.txt); RTRV-* answers from them,
 * ED-*, SET-*, ENT-* and DLT-* change them, INSERT-*, EXTRACT-* and MOVE-* renumber a numbered list, and so do the
 * commands of "do" lines (RMV-*, RST-*, INIT-* ...), so a later RTRV-* shows the change.
 */
package nestandin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class NeData {

	/** A TL1 deny: error code, the text of its comment line and, for several AIDs (MERR), a line per AID. */
	static final class Deny extends Exception {
		final String code;
		final List<String> lines;

		Deny(String code, String text) {
			this(code, text, List.of());
		}

		Deny(String code, String text, List<String> lines) {
			super(text);
			this.code = code;
			this.lines = lines;
		}
	}

	/** One response line: its TL1 blocks (':') of fields (','), plus hidden fields such as a password. */
	static final class Rec {
		final String type;
		final List<List<String>> blocks = new ArrayList<>();
		final Map<String, String> hidden = new LinkedHashMap<>();

		Rec(String type, String line) {
			this.type = type;
			for (String b : split(line, ':'))
				blocks.add(new ArrayList<>(split(b, ',')));
		}

		/** The AID is the first field of block 0 unless that field is named (system-wide records). */
		String aid() {
			String f = blocks.get(0).get(0);
			return f.contains("=") ? "" : unquote(f);
		}

		String line() {
			List<String> out = new ArrayList<>();
			for (List<String> b : blocks)
				out.add(String.join(",", b));
			return String.join(":", out);
		}

		/** The value of a named field of any block, "" when the record has none. */
		String get(String name) {
			for (List<String> b : blocks)
				for (String f : b)
					if (f.toUpperCase().startsWith(name + "="))
						return f.substring(name.length() + 1);
			return "";
		}

		/** The field at "B.N" (positional) or "NAME" (named, any block), "" when the record has none. */
		String at(String where) {
			int dot = where.indexOf('.');
			if (dot < 0)
				return get(where);
			int b = Integer.parseInt(where.substring(0, dot)), n = Integer.parseInt(where.substring(dot + 1));
			return b < blocks.size() && n < blocks.get(b).size() ? blocks.get(b).get(n) : "";
		}

		/** where: "|NAME" hidden, "B.N" positional, "B.NAME" named in block B, "NAME" named anywhere, "*" every named field, "-" dropped. */
		void set(String where, String value) {
			if (where.equals("-"))
				return;
			if (where.equals("*")) {
				for (List<String> b : blocks)
					b.replaceAll(f -> f.contains("=") ? f.substring(0, f.indexOf('=') + 1) + value : f);
				return;
			}
			if (where.startsWith("|")) {
				hidden.put(where.substring(1), unquote(value));
				return;
			}
			int dot = where.indexOf('.');
			String name = dot < 0 ? where : where.substring(dot + 1);
			int block = dot < 0 ? -1 : Integer.parseInt(where.substring(0, dot));
			if (name.matches("\\d+")) {
				List<String> b = block(block);
				int pos = Integer.parseInt(name);
				while (b.size() <= pos)
					b.add("");
				b.set(pos, value);
				return;
			}
			for (int i = 0; i < blocks.size(); i++)
				for (int j = 0; j < blocks.get(i).size(); j++)
					if ((block < 0 || block == i) && blocks.get(i).get(j).toUpperCase().startsWith(name + "=")) {
						blocks.get(i).set(j, name + "=" + value);
						return;
					}
			if (block < 0) {
				block = 1;
				for (int i = blocks.size(); i-- > 0;)
					for (String f : blocks.get(i))
						if (f.contains("="))
							block = i;
			}
			List<String> b = block(block);
			if (b.size() == 1 && b.get(0).isEmpty())
				b.clear();
			b.add(name + "=" + value);
		}

		private List<String> block(int i) {
			while (blocks.size() <= i)
				blocks.add(new ArrayList<>(List.of("")));
			return blocks.get(i);
		}
	}

	final List<Rec> recs = new ArrayList<>();
	/** Types that exist on this NE even with no record (from records, "type" and "new" lines). */
	private final Set<String> types = new HashSet<>();
	/** Commands answered COMPLD without a change ("ok" lines). */
	private final Set<String> ok = new HashSet<>();
	/** Per command code, else per type: command position ("B.N", "B.NAME" or "NAME") to record position. */
	private final Map<String, Map<String, String>> maps = new HashMap<>();
	/** Per type: the line a new record (ENT) starts from. */
	private final Map<String, String> templates = new HashMap<>();
	/** Per command type: the type whose records its commands act on ("same" lines). */
	private final Map<String, String> same = new HashMap<>();
	/** Per type: the AIDs ('&' list, '&&' ranges) of the NE's ports that no record holds while not entered ("port" lines). */
	private final Map<String, String> ports = new HashMap<>();
	/** Per command code or verb: record positions and the values its commands set ("do" lines). */
	private final Map<String, Map<String, String>> does = new HashMap<>();
	/** Per "do" command code: the AIDs ('&' list) of a group of records and what those that its AID leaves out take ("others" lines). */
	private final Map<String, String> otherAids = new HashMap<>();
	private final Map<String, Map<String, String>> others = new HashMap<>();
	/** Per command code: command position to record position that must hold the same value ("match" lines). */
	private final Map<String, Map<String, String>> keys = new HashMap<>();
	/** Types whose records an AID of their unit also selects: PFU-1 selects PFU-1-1, PFU-1-2... ("sub" lines). */
	private final Set<String> subs = new HashSet<>();
	/** Per type: the prefix of the AIDs its commands name before the number its records hold as AID ("prefix" lines). */
	private final Map<String, String> prefixes = new HashMap<>();
	/** Commands that delete every record their AID selects, none: all (INIT-MCAST-FRWDB forgets what was learnt; "clear" lines). */
	private final Set<String> clears = new HashSet<>();
	/** Per type and record position: a command's value to the one the record holds (ETH-1 to 1, RULE-* to *; "code" lines). */
	private final Map<String, Map<String, Map<String, String>>> codes = new HashMap<>();
	/** Per numbered list (type): the types and record positions that hold its numbers ('&' lists), which follow its renumbering ("ref" lines). */
	private final Map<String, List<String[]>> refs = new HashMap<>();

	/** Reads a data file; "set" lines fill settings not given on the command line. */
	void load(Path file, Map<String, String> settings) throws IOException {
		List<Rec> read = new ArrayList<>(); // this file's records: several may share a type and AID (samples)
		for (String raw : Files.readAllLines(file, StandardCharsets.ISO_8859_1)) {
			String s = raw.trim().replace("${bind}", settings.getOrDefault("bind", "127.0.0.1")); // the stand-in's own address
			if (s.isEmpty() || s.startsWith("#"))
				continue;
			String[] w = s.split("\\s+", 2);
			String rest = w.length > 1 ? w[1].trim() : "";
			String[] words = rest.toUpperCase().split("\\s+");
			switch (w[0]) {
			case "set":
				settings.putIfAbsent(rest.substring(0, rest.indexOf('=')).trim(), rest.substring(rest.indexOf('=') + 1).trim());
				break;
			case "include":
				load(file.resolveSibling(rest), settings);
				break;
			case "ok":
				ok.addAll(List.of(words));
				break;
			case "drop":
				recs.removeIf(r -> List.of(words).contains(r.type));
				break;
			case "type":
				types.addAll(List.of(words));
				break;
			case "sub":
				subs.addAll(List.of(words));
				break;
			case "clear":
				clears.addAll(List.of(words));
				break;
			case "prefix":
				prefixes.put(words[0], words[1]);
				break;
			case "code":
				for (String where : words[1].split(",")) { // R,R...: the same code for each
					Map<String, String> c = codes.computeIfAbsent(words[0], k -> new HashMap<>()).computeIfAbsent(where, k -> new HashMap<>());
					for (int i = 2; i < words.length; i++)
						c.put(words[i].substring(0, words[i].indexOf('=')), words[i].substring(words[i].indexOf('=') + 1));
				}
				break;
			case "map":
			case "match":
			case "do":
			case "others":
				int first = w[0].equals("others") ? 2 : 1; // others CODE AIDS R=V ...
				if (first == 2)
					otherAids.put(words[0], words[1]);
				Map<String, String> m = (w[0].equals("map") ? maps : w[0].equals("do") ? does : first == 2 ? others : keys).computeIfAbsent(words[0], k -> new HashMap<>());
				for (int i = first; i < words.length && !words[i].isEmpty(); i++)
					m.put(words[i].substring(0, words[i].indexOf('=')), rest.split("\\s+")[i].substring(words[i].indexOf('=') + 1));
				break;
			case "same":
				same.put(words[0], words[1]);
				break;
			case "ref":
				refs.computeIfAbsent(words[2], k -> new ArrayList<>()).add(new String[] { words[0], words[1] });
				break;
			case "port":
				ports.put(words[0], words[1]);
				break;
			case "new":
				types.add(words[0]);
				templates.put(words[0], rest.split("\\s+", 2)[1]);
				break;
			default:
				read.add(add(w[0].toUpperCase(), rest, read));
			}
		}
	}

	/** Adds a record from "line [| NAME=value,...]". */
	synchronized Rec add(String type, String text) {
		return add(type, text, List.of());
	}

	/** Adds a record; it replaces one of the same type and AID that is not in keep. */
	synchronized Rec add(String type, String text, List<Rec> keep) {
		int bar = text.lastIndexOf(" |");
		Rec r = new Rec(type, (bar < 0 ? text : text.substring(0, bar)).trim());
		if (bar >= 0)
			for (String h : split(text.substring(bar + 2).trim(), ','))
				r.hidden.put(h.substring(0, h.indexOf('=')).trim().toUpperCase(), h.substring(h.indexOf('=') + 1).trim());
		types.add(type);
		recs.removeIf(o -> o.type.equals(type) && o.aid().equals(r.aid()) && !keep.contains(o)); // a later file's record replaces the base one
		recs.add(r);
		return r;
	}

	/** A user that may log in: a record with a hidden PID whose AID is the user name. */
	synchronized Rec user(String name) {
		for (Rec r : recs)
			if (r.hidden.containsKey("PID") && r.aid().equalsIgnoreCase(unquote(name)))
				return r;
		return null;
	}

	boolean login(String name, String password) {
		Rec u = user(name);
		return u != null && u.hidden.get("PID").equals(unquote(password));
	}

	/** A command that changes the data when answered COMPLD (the NE reports it: REPT DBCHG); an "ok" line changes nothing. */
	boolean changes(String code) {
		return !ok.contains(code) && code.matches("(ENT|ED|DLT|SET|INSERT|EXTRACT|MOVE|INIT|RMV|RST|OPR|RLS)-.+");
	}

	/** Answers a command of the NE's data; b holds the command's blocks (code, TID, AID, ctag, parameters). */
	synchronized List<String> exec(String code, List<String> b) throws Deny {
		List<String> lines = new ArrayList<>();
		if (ok.contains(code))
			return lines;
		int dash = code.indexOf('-');
		String verb = dash < 0 ? code : code.substring(0, dash);
		String type = same.getOrDefault(code, same.getOrDefault(code.substring(dash + 1), code.substring(dash + 1))); // a "same" line may name a whole command
		String aid = unprefixed(type, unquote(b.size() > 2 ? b.get(2) : "").trim());
		for (Map.Entry<String, String> e : maps.getOrDefault(code, Map.of()).entrySet())
			if (aid.isEmpty() && e.getValue().equals("0.0") && e.getKey().matches("\\d+\\.\\d+")) // a command without AID names the record in a parameter
				aid = param(b, e.getKey()).trim();
		if (dash < 0 || !known(type))
			throw new Deny("IICM", "Input, Invalid Command");
		if (clears.contains(code)) {
			recs.removeAll(find(type, aid));
			return lines;
		}
		if (does.containsKey(code) || does.containsKey(verb))
			return act(code, type, aid, b, does.getOrDefault(code, does.get(verb)));
		switch (verb) {
		case "RTRV":
			// a numeric AID with COUNT=n starts a chunk (RTRV-VLAN-MA::1::COUNT=100): up to n records from that number on, in
			// their numbers' order (one entered later is read in its place)
			String count = String.join(",", b.subList(Math.min(4, b.size()), b.size())).toUpperCase().replaceAll(".*COUNT=(\\d+).*", "$1");
			boolean chunk = aid.matches("\\d+") && count.matches("\\d+");
			List<Rec> found = chunk ? find(type, "") : selectPort(type, aid); // a port the NE has: no line while not entered
			if (chunk)
				found.sort(java.util.Comparator.comparingInt(r -> r.aid().matches("\\d+") ? Integer.parseInt(r.aid()) : Integer.MAX_VALUE));
			for (Rec r : found)
				if (!chunk || r.aid().matches("\\d+") && Integer.parseInt(r.aid()) >= Integer.parseInt(aid) && lines.size() < Integer.parseInt(count))
					lines.add(r.line());
			return lines;
		case "ED":
		case "SET":
			for (Rec r : selectPort(type, aid))
				apply(r, b);
			return lines;
		case "DLT":
			recs.removeAll(selectPort(type, aid));
			return lines;
		case "ENT":
			// a range of numbers (ENT-VLAN::200&&210) enters one record per number
			List<String> aids = new ArrayList<>();
			if (aid.matches("\\d+&&\\d+")) {
				String[] ends = aid.split("&&");
				for (int n = Integer.parseInt(ends[0]); n <= Integer.parseInt(ends[1]); n++)
					aids.add(String.valueOf(n));
			} else if (!aid.isEmpty() && !aid.contains("&"))
				aids.add(aid);
			if (aids.isEmpty())
				throw new Deny("IIAC", "Input, Invalid Access identifier");
			for (String one : aids)
				if (!find(type, one).isEmpty())
					throw new Deny("IEAE", "Input, Entity Already Exists");
			for (String one : aids) {
				Rec r = new Rec(type, templates.getOrDefault(type, one));
				r.blocks.get(0).set(0, one);
				apply(r, b);
				recs.add(r);
			}
			return lines;
		case "INSERT":
		case "EXTRACT":
		case "MOVE":
			return renumber(verb, type, aid, b);
		default:
			throw new Deny("IICM", "Input, Invalid Command");
		}
	}

	/**
	 * A command of a "do" line: on each record of its type that an AID selects and that holds the command's "match"
	 * parameters it sets the line's values, then the command's parameters as ED does. A single AID that no record
	 * holds (nor a "port" line) is IENE; of several AIDs ('&'), such an AID makes the answer DENY MERR with a line
	 * per AID, AID:COMPLD or AID:IENE. The records of an "others" line's AIDs that it does not select take that line's
	 * values (a protection switch to one SDU leaves the other one standby).
	 */
	private List<String> act(String code, String type, String aid, List<String> b, Map<String, String> values) throws Deny {
		String[] parts = aid.replace("&&", "\u0001").split("&");
		List<String> lines = new ArrayList<>();
		List<Rec> selected = new ArrayList<>();
		boolean refused = false;
		for (String part : parts) {
			part = part.replace("\u0001", "&&");
			List<Rec> found = find(type, part);
			selected.addAll(found);
			if (found.isEmpty() && !part.isEmpty() && !part.equalsIgnoreCase("ALL") && !part.contains("&&")
					&& !(ports.containsKey(type) && matches(part, ports.get(type)))) {
				if (parts.length == 1)
					throw new Deny("IENE", "Input, Entity does Not Exist");
				lines.add(part + ":IENE");
				refused = true;
				continue;
			}
			for (Rec r : found)
				if (holds(r, keys.getOrDefault(code, Map.of()), b)) {
					values.forEach(r::set);
					apply(r, b);
				}
			lines.add(part + ":COMPLD");
		}
		if (others.containsKey(code))
			for (Rec r : find(type, otherAids.get(code)))
				if (!selected.contains(r))
					others.get(code).forEach(r::set);
		if (refused)
			throw new Deny("MERR", "Multiple errors", lines);
		return List.of();
	}

	/**
	 * A numbered list (rules in their order): INSERT enters a record at number n and moves n and the ones after it up by
	 * one, EXTRACT deletes n and moves the ones after it down, MOVE takes n out and inserts it at the number that its
	 * parameters name. The numbers that "ref" lines name follow them (an extracted one is dropped).
	 */
	private List<String> renumber(String verb, String type, String aid, List<String> b) throws Deny {
		if (!aid.matches("\\d+"))
			throw new Deny("IIAC", "Input, Invalid Access identifier");
		int n = Integer.parseInt(aid);
		Map<Rec, String> before = new java.util.IdentityHashMap<>();
		for (Rec x : find(type, ""))
			before.put(x, x.aid());
		Rec r;
		if (verb.equals("INSERT")) {
			r = new Rec(type, templates.getOrDefault(type, aid));
			apply(r, b);
		} else {
			r = select(type, aid).get(0);
			recs.remove(r);
			shift(type, n, -1);
			if (verb.equals("EXTRACT"))
				return follow(type, before);
			n = Integer.parseInt(unprefixed(type, param(b, "5.0")));
		}
		shift(type, n, 1);
		r.blocks.get(0).set(0, String.valueOf(n));
		int at = 0; // before the first that now follows it, so RTRV lists them in their order
		while (at < recs.size() && !(recs.get(at).type.equals(type) && recs.get(at).aid().matches("\\d+") && Integer.parseInt(recs.get(at).aid()) > n))
			at++;
		recs.add(at, r);
		return follow(type, before);
	}

	/** Sets each number that a "ref" line's field holds of the list type to its record's number now (before: the numbers before). */
	private List<String> follow(String type, Map<Rec, String> before) {
		Map<String, String> now = new HashMap<>();
		before.forEach((x, was) -> now.put(was, recs.contains(x) ? x.aid() : ""));
		for (String[] ref : refs.getOrDefault(type, List.of()))
			for (Rec x : find(ref[0], "")) {
				List<String> numbers = new ArrayList<>();
				for (String v : x.at(ref[1]).split("&"))
					if (!now.getOrDefault(v, v).isEmpty())
						numbers.add(now.getOrDefault(v, v));
				if (!String.join("&", numbers).equals(x.at(ref[1])))
					x.set(ref[1], String.join("&", numbers));
			}
		return List.of();
	}

	/** Adds by to the number of each record of the type numbered from on. */
	private void shift(String type, int from, int by) {
		for (Rec r : recs)
			if (r.type.equals(type) && r.aid().matches("\\d+") && Integer.parseInt(r.aid()) >= from)
				r.blocks.get(0).set(0, String.valueOf(Integer.parseInt(r.aid()) + by));
	}

	/** True when for each "B.N"=R the record's field R equals the command's parameter B.N (when given and not ALL). */
	private static boolean holds(Rec r, Map<String, String> key, List<String> b) {
		for (Map.Entry<String, String> e : key.entrySet()) {
			String v = param(b, e.getKey());
			if (!v.isEmpty() && !v.equalsIgnoreCase("ALL") && !v.equalsIgnoreCase(r.at(e.getValue())))
				return false;
		}
		return true;
	}

	/** The command's positional parameter at "B.N" (block B, field N), unquoted; "" when it has none. */
	private static String param(List<String> b, String at) {
		int dot = at.indexOf('.'), block = Integer.parseInt(at.substring(0, dot)), pos = Integer.parseInt(at.substring(dot + 1));
		List<String> f = split(block < b.size() ? b.get(block) : "", ',');
		return pos < f.size() ? unquote(f.get(pos)) : "";
	}

	private boolean known(String type) {
		if (types.contains(type))
			return true;
		if (type.endsWith("-ALL"))
			for (String t : types)
				if (t.startsWith(type.substring(0, type.length() - 3)))
					return true;
		return false;
	}

	/**
	 * Records of a type ("X-ALL" takes every "X-..." type) filtered by an AID list ('&') and ranges ('&&'). The
	 * conditions (COND-*) of one AID that holds no alarm are an empty answer, not IENE.
	 */
	private List<Rec> select(String type, String aid) throws Deny {
		List<Rec> out = find(type, aid);
		if (out.isEmpty() && !aid.isEmpty() && !aid.equalsIgnoreCase("ALL") && !aid.contains("&") && !type.startsWith("COND-"))
			throw new Deny("IENE", "Input, Entity does Not Exist");
		return out;
	}

	private List<Rec> find(String type, String aid) {
		String prefix = type.endsWith("-ALL") ? type.substring(0, type.length() - 3) : null;
		List<Rec> out = new ArrayList<>();
		for (Rec r : recs)
			if ((prefix == null ? r.type.equals(type) : r.type.startsWith(prefix)) && (matches(r.aid(), aid) || sub(r, aid)))
				out.add(r);
		return out;
	}

	/** As select; a port the NE has but holds no record of (not entered) selects none: COMPLD, nothing to change. */
	private List<Rec> selectPort(String type, String aid) throws Deny {
		return ports.containsKey(type) && matches(aid, ports.get(type)) ? find(type, aid) : select(type, aid);
	}

	/** The AID as the records of a "prefix" type hold it: RULE-1&RULE-2 is 1&2 when its prefix is RULE-. */
	private String unprefixed(String type, String aid) {
		return prefixes.containsKey(type) ? aid.replaceAll("(?i)(^|&)" + java.util.regex.Pattern.quote(prefixes.get(type)), "$1") : aid;
	}

	/** A record of a "sub" type whose AID is a part of one the command names (PFU-1-2 of PFU-1). */
	private boolean sub(Rec r, String aid) {
		for (String part : aid.split("&"))
			if (subs.contains(r.type) && !part.isEmpty() && r.aid().toUpperCase().startsWith(part.toUpperCase() + "-"))
				return true;
		return false;
	}

	private static boolean matches(String recAid, String aid) {
		if (aid.isEmpty() || aid.equalsIgnoreCase("ALL"))
			return true;
		for (String part : aid.replace("&&", "\u0001").split("&")) {
			int range = part.indexOf('\u0001');
			if (range < 0 ? recAid.equalsIgnoreCase(part) : inRange(recAid, part.substring(0, range), part.substring(range + 1)))
				return true;
		}
		return false;
	}

	/**
	 * "ETH-1&&ETH-4", "ETH-1&&-4" or "MLP-1-1&&MLP-2-32": same name, numbers (in order) between the two; a second
	 * AID with fewer numbers takes the leading ones of the first.
	 */
	private static boolean inRange(String recAid, String from, String to) {
		String name = from.replaceAll("[-\\d]+$", "");
		int[] r = numbers(recAid), f = numbers(from), t = numbers(to), last = f.clone();
		if (!recAid.replaceAll("[-\\d]+$", "").equalsIgnoreCase(name) || r.length != f.length || t.length > f.length)
			return false;
		System.arraycopy(t, 0, last, f.length - t.length, t.length);
		return java.util.Arrays.compare(r, f) >= 0 && java.util.Arrays.compare(r, last) <= 0;
	}

	/** The numbers of an AID's end, "MLP-1-2" -> 1, 2. */
	private static int[] numbers(String aid) {
		return java.util.Arrays.stream(aid.replaceAll(".*?([-\\d]*)$", "$1").split("-")).filter(n -> !n.isEmpty()).mapToInt(Integer::parseInt).toArray();
	}

	/** Puts a command's parameters (blocks 4 and up) into a record: named ones by name, positional ones by "map". */
	private void apply(Rec r, List<String> b) {
		Map<String, String> m = maps.getOrDefault(b.get(0).trim().toUpperCase(), maps.getOrDefault(r.type, Map.of()));
		for (int i = 4; i < b.size(); i++) {
			List<String> f = split(b.get(i), ',');
			for (int j = 0; j < f.size(); j++) {
				String p = f.get(j);
				int eq = p.indexOf('=');
				String name = eq < 0 ? null : p.substring(0, eq).trim().toUpperCase();
				String value = toLine(eq < 0 ? p : p.substring(eq + 1));
				String where = eq < 0 ? m.get(i + "." + j) : m.getOrDefault(i + "." + name, m.getOrDefault(name, name));
				if (where != null && (eq >= 0 || !value.isEmpty()))
					r.set(where, code(codes.getOrDefault(r.type, Map.of()).getOrDefault(where, Map.of()), value));
			}
		}
	}

	/** A command value as a record holds it: each '&' part by its "code" line, where V* maps every value that starts V. */
	private static String code(Map<String, String> code, String value) {
		List<String> out = new ArrayList<>();
		for (String part : value.split("&", -1)) {
			String to = code.get(part.toUpperCase());
			for (Map.Entry<String, String> e : code.entrySet())
				if (to == null && e.getKey().endsWith("*") && part.toUpperCase().startsWith(e.getKey().substring(0, e.getKey().length() - 1)))
					to = e.getValue().replace("*", part.substring(e.getKey().length() - 1));
			out.add(to == null ? part : to);
		}
		return String.join("&", out);
	}

	/** A command value in "quotes" is written in a response line as \"...\". */
	private static String toLine(String v) {
		v = v.trim();
		return v.length() > 1 && v.startsWith("\"") && v.endsWith("\"") ? "\\\"" + v.substring(1, v.length() - 1) + "\\\"" : v;
	}

	static String unquote(String s) {
		s = s.trim().replace("\\\"", "\"");
		return s.length() > 1 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
	}

	/** Splits at sep outside "quotes" (a \" counts as a quote too). */
	static List<String> split(String s, char sep) {
		List<String> out = new ArrayList<>();
		boolean quoted = false;
		int start = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"')
				quoted = !quoted;
			else if (c == sep && !quoted) {
				out.add(s.substring(start, i));
				start = i + 1;
			}
		}
		out.add(s.substring(start));
		return out;
	}
}
