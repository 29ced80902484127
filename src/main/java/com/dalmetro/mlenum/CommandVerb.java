/*
 * Fixed set of command verb constants, each an ObjectEnumerationType instance holding the verb
 * text passed to the parent constructor. Callers use the static fields directly. The private
 * constructor stops any other code from creating instances, so the set of verbs is exactly the
 * fields declared here. Every constant is built when the class is first initialized, in
 * declaration order.
 */
package com.dalmetro.mlenum;

public class CommandVerb extends ObjectEnumerationType {
	public static final CommandVerb ACT = new CommandVerb("ACT");
	public static final CommandVerb ALW = new CommandVerb("ALW");
	public static final CommandVerb APPLY = new CommandVerb("APPLY");
	public static final CommandVerb CANC = new CommandVerb("CANC");
	public static final CommandVerb CMMT = new CommandVerb("CMMT");
	public static final CommandVerb COPY = new CommandVerb("COPY");
	public static final CommandVerb DLT = new CommandVerb("DLT");
	public static final CommandVerb ED = new CommandVerb("ED");
	public static final CommandVerb ENT = new CommandVerb("ENT");
	public static final CommandVerb INH = new CommandVerb("INH");
	public static final CommandVerb INIT = new CommandVerb("INIT");
	public static final CommandVerb INVK = new CommandVerb("INVK");
	public static final CommandVerb LOAD = new CommandVerb("LOAD");
	public static final CommandVerb MEAS = new CommandVerb("MEAS");
	public static final CommandVerb OPR = new CommandVerb("OPR");
	public static final CommandVerb PING = new CommandVerb("PING");
	public static final CommandVerb RLS = new CommandVerb("RLS");
	public static final CommandVerb RMV = new CommandVerb("RMV");
	public static final CommandVerb RST = new CommandVerb("RST");
	public static final CommandVerb RTRV = new CommandVerb("RTRV");
	public static final CommandVerb SET = new CommandVerb("SET");
	public static final CommandVerb SW = new CommandVerb("SW");
	public static final CommandVerb TEST = new CommandVerb("TEST");

	/**
	 * These verbs are declared after the main block but belong to the same set; their position
	 * only changes the order in which they are constructed.
	 */
	public static final CommandVerb FORCE = new CommandVerb("FORCE");
	public static final CommandVerb CONN = new CommandVerb("CONN");
	public static final CommandVerb DISC = new CommandVerb("DISC");
	public static final CommandVerb SWAP = new CommandVerb("SWAP");
	public static final CommandVerb START = new CommandVerb("START");

	public static final CommandVerb CONT = new CommandVerb("CONT");
	public static final CommandVerb STOP = new CommandVerb("STOP");

	public static final CommandVerb INSERT = new CommandVerb("INSERT");
	public static final CommandVerb MOVE = new CommandVerb("MOVE");
	public static final CommandVerb EXTRACT = new CommandVerb("EXTRACT");

	/**
	 * Private so that the static fields are the only instances; the code string goes unchanged to
	 * ObjectEnumerationType.
	 */
	private CommandVerb(String v) {
		super(v);
	}
}
