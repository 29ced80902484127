/*
 * Declares SystemProperty constants for node settings, boot, date and time, system identity,
 * first-line response fields and alarm parameters. Settable fields pair a command key at 6 with a
 * response key at 0. Positional command fields use 5 with indexes. First-line response fields use
 * 0 with indexes 0 to 3. Private constructors keep the set closed, so callers share these objects.
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.ConditionType;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.NotificationCode;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.BootPhase;
import com.zalvaLix.mlenum.DSX1TYPE;
import com.zalvaLix.mlenum.NodeConfig;

/**
 * All command and response properties used in this formatter
 */
public class SystemProperty extends Property {
	/**
	 * IPADDR, IPADDR1 and IPADDR2 write three different command keys but all read the response key
	 * IPADDR, so the response position alone does not tell them apart.
	 */
	public static final SystemProperty IPADDR =
			new SystemProperty(
					new TL1Position(6, "IPADDR"),
					new TL1Position(0, "IPADDR"),
					String.class);

	public static final SystemProperty GATEWAYADDR =
			new SystemProperty(
					new TL1Position(6, "GATEWAYADDR"),
					new TL1Position(0, "GATEWAYADDR"),
					String.class);

	public static final SystemProperty SUBNETMASK =
			new SystemProperty(
					new TL1Position(6, "SUBNETMASK"),
					new TL1Position(0, "SUBNETMASK"),
					String.class);

	/**
	 * The value class is CraftRate, so the response value parses as that type, not as String.
	 */
	public static final SystemProperty CRAFTRATE =
			new SystemProperty(
					new TL1Position(6, "CRAFTRATE"),
					new TL1Position(0, "CRAFTRATE"),
					CraftRate.class);

	/**
	 * IPADDR1 writes "IPADDR1" but reads the response back under "IPADDR".
	 */
	public static final SystemProperty IPADDR1 =
			new SystemProperty(
					new TL1Position(6, "IPADDR1"),
					new TL1Position(0, "IPADDR"),
					String.class);

	/**
	 * SUBNETMASK1 writes "SUBNETMASK1" but reads the response under "SUBNETMASK". SUBNETMASK2
	 * follows the same pattern.
	 */
	public static final SystemProperty SUBNETMASK1 =
			new SystemProperty(
					new TL1Position(6, "SUBNETMASK1"),
					new TL1Position(0, "SUBNETMASK"),
					String.class);

	public static final SystemProperty IPADDR2 =
			new SystemProperty(
					new TL1Position(6, "IPADDR2"),
					new TL1Position(0, "IPADDR"),
					String.class);

	public static final SystemProperty SUBNETMASK2 =
			new SystemProperty(
					new TL1Position(6, "SUBNETMASK2"),
					new TL1Position(0, "SUBNETMASK"),
					String.class);

	public static final SystemProperty NODECONFIG =
			new SystemProperty(
					new TL1Position(6, "NODECONFIG"),
					new TL1Position(0, "NODECONFIG"),
					NodeConfig.class);

	/**
	 * AUTOPROV, SEALCURR and CTC use BoolYN as their value class.
	 */
	public static final SystemProperty AUTOPROV =
			new SystemProperty(
					new TL1Position(6, "AUTOPROV"),
					new TL1Position(0, "AUTOPROV"),
					BoolYN.class);

	public static final SystemProperty SEALCURR =
			new SystemProperty(
					new TL1Position(6, "SEALCURR"),
					new TL1Position(0, "SEALCURR"),
					BoolYN.class);

	public static final SystemProperty CTC =
			new SystemProperty(
					new TL1Position(6, "CTC"),
					new TL1Position(0, "CTC"),
					BoolYN.class);

	/**
	 * LBDATE and LBTIME are typed as String, so this class does no date or time parsing.
	 */
	public static final SystemProperty LBDATE =
			new SystemProperty(
					new TL1Position(6, "LBDATE"),
					new TL1Position(0, "LBDATE"),
					String.class);

	public static final SystemProperty LBTIME =
			new SystemProperty(
					new TL1Position(6, "LBTIME"),
					new TL1Position(0, "LBTIME"),
					String.class);

	/**
	 * The field is named DSX1TYPE, but DSX1TYPE.class still refers to the imported type, because
	 * Java resolves a name followed by .class as a type, not as the field.
	 */
	public static final SystemProperty DSX1TYPE =
			new SystemProperty(
					new TL1Position(6, "DSX1TYPE"),
					new TL1Position(0, "DSX1TYPE"),
					DSX1TYPE.class);

	/**
	 * The three CES settings are typed as Integer.
	 */
	public static final SystemProperty CESJBUFSIZE =
			new SystemProperty(
					new TL1Position(6, "CESJBUFSIZE"),
					new TL1Position(0, "CESJBUFSIZE"),
					Integer.class);

	public static final SystemProperty CESLOADBYFRAMES =
			new SystemProperty(
					new TL1Position(6, "CESLOADBYFRAMES"),
					new TL1Position(0, "CESLOADBYFRAMES"),
					Integer.class);

	public static final SystemProperty CESLOADBYBYTES =
			new SystemProperty(
					new TL1Position(6, "CESLOADBYBYTES"),
					new TL1Position(0, "CESLOADBYBYTES"),
					Integer.class);

	// single response
	// CHG-BOOT
	public static final SystemProperty BOOT =
			new SystemProperty(
					new TL1Position(5, 0),
					null,
					BootPhase.class);

	// constant params
	public static final SystemProperty DATE =
			new SystemProperty(
					new TL1Position(5, 0),
					new TL1Position(0, 0),
					String.class);

	/**
	 * TIME follows DATE at index 1 on both sides: (5, 1) for the command and (0, 1) for the
	 * response.
	 */
	public static final SystemProperty TIME =
			new SystemProperty(
					new TL1Position(5, 1),
					new TL1Position(0, 1),
					String.class);

	/**
	 * SID shares command position (5, 0) with BOOT and DATE, and it is the only quoted entry in
	 * this class.
	 */
	public static final SystemProperty SID =
			new SystemProperty(
					new TL1Position(5, 0),
					null,
					String.class,
					true); // quoted value

	// first line response params
	public static final SystemProperty VENDOR =
			new SystemProperty(
					new TL1Position(0, 0),
					String.class);

	/**
	 * VENDOR, MODEL, NETYPE and REV take response indexes 0, 1, 2 and 3 on the first line, in that
	 * order.
	 */
	public static final SystemProperty MODEL =
			new SystemProperty(
					new TL1Position(0, 1),
					String.class);

	public static final SystemProperty NETYPE =
			new SystemProperty(
					new TL1Position(0, 2),
					String.class);

	public static final SystemProperty REV =
			new SystemProperty(
					new TL1Position(0, 3),
					String.class);
	//alarm
	public static final SystemProperty NOTIFICATION_CODE =
			new SystemProperty(
					new TL1Position(5, 0),
					null,
					NotificationCode.class);
	/**
	 * NOTIFICATION_CODE, CONDITION_TYPE and TMPER fill command indexes 0, 1 and 2 under first
	 * argument 5, and none of them has a response position.
	 */
	public static final SystemProperty CONDITION_TYPE =
			new SystemProperty(
					new TL1Position(5, 1),
					null,
					ConditionType.class);

	public static final SystemProperty TMPER =
			new SystemProperty(
					new TL1Position(5, 2),
					null,
					String.class);

	// prevent instantiation by user
	private SystemProperty(TL1Position commandPos, TL1Position responsePos, Class type, boolean quoted) {
		// Passes all four arguments to Property unchanged.
		super(commandPos, responsePos, type, quoted);
	}

	private SystemProperty(TL1Position commandPos, TL1Position responsePos, Class type) {
		// Forwards without a quoted flag.
		super(commandPos, responsePos, type);
	}

	private SystemProperty(TL1Position responsePos, Class type) {
		// Response-only form. Property decides what the command side becomes.
		super(responsePos, type);
	}
}
