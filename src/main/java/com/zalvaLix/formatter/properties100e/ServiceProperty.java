/*
 * Declares ServiceProperty constants for service settings and traffic counters, plus a plain SERV
 * string constant. Settable fields pair a command key at 6 with a response key of the same name at
 * 1. Drop and pass counters are response-only and typed Long. Private constructors keep the set
 * fixed.
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.formatter.Property;

/**
 * All command and response properties used in this formatter
 */
public class ServiceProperty extends Property {
	/**
	 * SERVICE is a plain String, not a Property, and nothing in this file reads it.
	 */
	public final static String SERVICE = "SERV";

	/**
	 * SERVICE_ID is located by index, (2, 0) for the command and (0, 0) for the response, not by a
	 * named key.
	 */
	public static final ServiceProperty SERVICE_ID =
			new ServiceProperty(
					new TL1Position(2, 0),
					new TL1Position(0, 0),
					String.class);

	public static final ServiceProperty EVCID =
			new ServiceProperty(
					new TL1Position(6, "EVCAID"),
					new TL1Position(1, "EVCAID"),
					String.class);

	/**
	 * DESCR is the only entry in this class that sets the quoted flag.
	 */
	public static final ServiceProperty DESCR =
			new ServiceProperty(
					new TL1Position(6, "DESCR"),
					new TL1Position(1, "DESCR"),
					String.class,
					true); // quoted value

	/**
	 * The constant is named BWPROFILEAID, but the key on both sides is BWPROFILE.
	 */
	public static final ServiceProperty BWPROFILEAID =
			new ServiceProperty(
					new TL1Position(6, "BWPROFILE"),
					new TL1Position(1, "BWPROFILE"),
					String.class);

	public static final ServiceProperty QUEUE =
			new ServiceProperty(
					new TL1Position(6, "QUEUE"),
					new TL1Position(1, "QUEUE"),
					String.class);

	/**
	 * SHAPER uses the key SHAPE on both sides, and its value parses as BoolYN.
	 */
	public static final ServiceProperty SHAPER =
			new ServiceProperty(
					new TL1Position(6, "SHAPE"),
					new TL1Position(1, "SHAPE"),
					BoolYN.class);

	/**
	 * Counters use Long, so a reading above 2147483647, the Integer maximum, still fits the
	 * declared class.
	 */
	public static final ServiceProperty RFRAMESDROP =
			new ServiceProperty(
					new TL1Position(1, "RFRAMESDROP"),
					Long.class);

	public static final ServiceProperty RBYTESDROP =
			new ServiceProperty(
					new TL1Position(1, "RBYTESDROP"),
					Long.class);

	public static final ServiceProperty YGFRAMESDROP =
			new ServiceProperty(
					new TL1Position(1, "YGFRAMESDROP"),
					Long.class);

	public static final ServiceProperty YGBYTESDROP =
			new ServiceProperty(
					new TL1Position(1, "YGBYTESDROP"),
					Long.class);

	public static final ServiceProperty YGFRAMESPASS =
			new ServiceProperty(
					new TL1Position(1, "YGFRAMESPASS"),
					Long.class);

	public static final ServiceProperty YGBYTESPASS =
			new ServiceProperty(
					new TL1Position(1, "YGBYTESPASS"),
					Long.class);

	/**
	 * FROMHSLRXFRAMES and FROMHSLRXBYTES follow the same response-only Long pattern, just written
	 * more compactly.
	 */
	public static final ServiceProperty FROMHSLRXFRAMES = new ServiceProperty(
			new TL1Position(1, "FROMHSLRXFRAMES"), Long.class);

	public static final ServiceProperty FROMHSLRXBYTES = new ServiceProperty(
			new TL1Position(1, "FROMHSLRXBYTES"), Long.class);
	// prevent instantiation by user
	private ServiceProperty(TL1Position commandPos, TL1Position responsePos, Class type, boolean quoted) {
		// Passes all four arguments to Property unchanged.
		super(commandPos, responsePos, type, quoted);
	}

	/**
	 * Forwards without a quoted flag.
	 */
	private ServiceProperty(TL1Position commandPos, TL1Position responsePos, Class type) {
		super(commandPos, responsePos, type);
	}

	/**
	 * Response-only form. Property decides what the command side becomes.
	 */
	private ServiceProperty(TL1Position responsePos, Class type) {
		super(responsePos, type);
	}
}
