/*
 * Defines the system properties as a closed set of public constants built by private constructors.
 * Most settable entries pair a command position with first value 6 and a response position with
 * first value 0 under the same keyword. Read-only entries give only a response position. The rest
 * use integer positions, with first value 5 for commands and 0 or 1 for responses. Each constant
 * also carries the class its value is read as.
 */
package com.belreNex.formatter.properties210;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.ConditionType;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.NotificationCode;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.AlarmLedMode;
import com.belreNex.mlenum.BootPhase;
import com.belreNex.mlenum.DS3Type;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.mlenum.TotalRateType;

/**
 * This class enumerates the TL1 properties names of
 * the System Object for Version 2.1.0 
 *
 */
public class SystemProperty extends Property {
	
	/**
	 * Prevents the creation of object instances.
	 * @param commandPos
	 * @param responsePos
	 * @param c
	 * @param quote
	 */
	private SystemProperty(TL1Position commandPos, TL1Position responsePos, Class<?> c, boolean quote) {
		// Only SID uses this constructor, passing true for quote; every other constant goes
		// through the shorter constructors.
		super(commandPos, responsePos, c, quote);
	}
	private SystemProperty(TL1Position commandPos, TL1Position responsePos, Class<?> c) {
		super(commandPos, responsePos, c);
	}
	private SystemProperty(TL1Position responsePos, Class<?> c) {
		super(responsePos, c);
	}
	

	/**
	 * IPADDR through SHARED follow the 6 / 0 keyword pattern with the same keyword on both sides,
	 * apart from NODECONFIG_RESP and the response-only run that starts at LBDATE.
	 */
	public final static SystemProperty IPADDR = new SystemProperty(
			new TL1Position(6, "IPADDR"),
			new TL1Position(0, "IPADDR"),
			String.class);

	public final static SystemProperty GATEWAYADDR =  new SystemProperty(
			new TL1Position(6, "GATEWAYADDR"),
			new TL1Position(0, "GATEWAYADDR"),
			String.class);

	public final static SystemProperty SUBNETMASK = new SystemProperty(
			new TL1Position(6, "SUBNETMASK"),
			new TL1Position(0, "SUBNETMASK"),
			String.class);

	public final static SystemProperty CRAFTRATE = new SystemProperty(
			new TL1Position(6, "CRAFTRATE"),
			new TL1Position(0, "CRAFTRATE"),
			CraftRate.class);

	public final static SystemProperty NODECONFIG = new SystemProperty(
	        new TL1Position(6, "NODECONFIG"),
	        new TL1Position(0, "NODECONFIG"),
	        NodeConfig.class);
	/**
	 * Has the same response keyword and value class as NODECONFIG but no command position.
	 */
	public final static SystemProperty NODECONFIG_RESP = new SystemProperty(
            new TL1Position(0, "NODECONFIG"),
            NodeConfig.class);

	/**
	 * Command and response both use the keyword DS3MODE, not DS3TYPE.
	 */
	public final static SystemProperty DS3TYPE = new SystemProperty(
			new TL1Position(6, "DS3MODE"),
			new TL1Position(0, "DS3MODE"),
			DS3Type.class);

	public final static SystemProperty SEALCURR = new SystemProperty(
			new TL1Position(6, "SEALCURR"),
			new TL1Position(0, "SEALCURR"),
			BoolYN.class);

	public final static SystemProperty CTC = new SystemProperty(
			new TL1Position(6, "CTC"),
			new TL1Position(0, "CTC"),
			BoolYN.class);

	public final static SystemProperty AUTOPROV = new SystemProperty(
			new TL1Position(6, "AUTOPROV"),
			new TL1Position(0, "AUTOPROV"),
			BoolYN.class);

	public final static SystemProperty SDUPROT = new SystemProperty(
            new TL1Position(6, "SDUPROT"),
            new TL1Position(0, "SDUPROT"),
            BoolYN.class);
	
	public final static SystemProperty MLUPROT = new SystemProperty(
			new TL1Position(6, "MLUPROT"),
			new TL1Position(0, "MLUPROT"),
			BoolYN.class);

	public final static SystemProperty EXTCONT = new SystemProperty(
	        new TL1Position(6, "EXTCONT"),
	        new TL1Position(0, "EXTCONT"),
	        BoolYN.class);
	/**
	 * LBDATE through PRESET give only a response keyword, except ALARMLED, which gives both.
	 */
	public final static SystemProperty LBDATE = new SystemProperty(
	        new TL1Position(0, "LBDATE"),
	        String.class);
	public final static SystemProperty LBTIME = new SystemProperty(
	        new TL1Position(0, "LBTIME"),
	        String.class);
	public final static SystemProperty SDUREVERT = new SystemProperty(
            new TL1Position(0, "SDUREVERT"),
            BoolYN.class);
	public final static SystemProperty MLUREVERT = new SystemProperty(
            new TL1Position(0, "MLUREVERT"),
            BoolYN.class);
	public final static SystemProperty AUTOUPGRD = new SystemProperty(
            new TL1Position(0, "AUTOUPGRD"),
            BoolYN.class);
		public final static SystemProperty ALARMLED = new SystemProperty(
            new TL1Position(6, "ALARMLED"),
            new TL1Position(0, "ALARMLED"),
            AlarmLedMode.class);
	public final static SystemProperty PRESET = new SystemProperty(
            new TL1Position(0, "PRESET"),
            BoolYN.class);
	public final static SystemProperty HRATES = new SystemProperty(
            new TL1Position(6, "HRATES"),
            new TL1Position(0, "HRATES"),
            BoolYN.class);
	public final static SystemProperty TOTALRATE = new SystemProperty(
            new TL1Position(6, "TOTALRATE"),
            new TL1Position(0, "TOTALRATE"),
            TotalRateType.class);
	public final static SystemProperty SHARED = new SystemProperty(
            new TL1Position(6, "SHARED"),
            new TL1Position(0, "SHARED"),
            BoolYN.class);

	/**
	 * BOOT, DATE, SID and NOTIFICATION_CODE all use command position (5, 0). They differ only in
	 * value class, in whether a response position is given, and in SID's quote flag.
	 */
	public final static SystemProperty BOOT = new SystemProperty(
	        new TL1Position(5, 0),
	        null,
	        BootPhase.class);
	/**
	 * DATE and TIME form a pair: command second values 0 and 1 match response second values 0 and
	 * 1.
	 */
	public final static SystemProperty DATE = new SystemProperty(
								new TL1Position(5, 0),
								new TL1Position(0, 0),
	        					String.class);
	public final static SystemProperty TIME = new SystemProperty(
	        					new TL1Position(5, 1),
								new TL1Position(0, 1),
								String.class);
	public final static SystemProperty SID = new SystemProperty(
								new TL1Position(5, 0),
								null,
								String.class, true);
	/**
	 * VENDOR, DNFIELD, NETYPE and DNFIELD1 take response positions 0 to 3 with first value 0.
	 * These are the same response slots that DATE and TIME use for 0 and 1.
	 */
	public final static SystemProperty VENDOR = new SystemProperty(
	        new TL1Position(0, 0),
	        String.class);
	public final static SystemProperty DNFIELD = new SystemProperty(
	        new TL1Position(0, 1),
	        String.class);
	public final static SystemProperty NETYPE = new SystemProperty(
	        new TL1Position(0, 2),
	        String.class);
	public final static SystemProperty DNFIELD1 = new SystemProperty(
	        new TL1Position(0, 3),
	        String.class);

	/**
	 * NOTIFICATION_CODE, CONDITION_TYPE and TMPER take command positions (5, 0), (5, 1) and (5, 2)
	 * and give no response position.
	 */
	public final static SystemProperty NOTIFICATION_CODE = new SystemProperty(
	        new TL1Position(5, 0),
	        null,
	        NotificationCode.class);
	public final static SystemProperty CONDITION_TYPE = new SystemProperty(
			new TL1Position(5, 1),
			null,
			ConditionType.class);
	public final static SystemProperty TMPER = new SystemProperty(
			new TL1Position(5, 2),
			null,
			String.class);
	// REPT
	public final static SystemProperty REPT_SST = new SystemProperty(
			new TL1Position(1, 0),
			String.class); 
}
