/*
 * Lists the fields parsed from protection switch replies and autonomous reports: timestamp, active
 * and standby AIDs, pass flag, reason and the trigger lists with their statuses. The class has a
 * single constructor that takes only a response position. This means none of these properties is
 * written into a command.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.ProtectSwitchReason;

/**
 * The only constructor is private, so the constants below are the only instances.
 */
public class SysProtectionSwitchProperty extends Property {

	/**
	 * The timestamp is the first positional value under first argument 0.
	 */
	public static final SysProtectionSwitchProperty TIME_STAMP = new SysProtectionSwitchProperty(
			new TL1Position(0, 0), String.class);
	/******************************************************************************
	 * Reports
	 ******************************************************************************/
	public static final SysProtectionSwitchProperty ACTIVE_AID = new SysProtectionSwitchProperty(
			new TL1Position(1, 0), CAid.class);

	/**
	 * The standby AID sits at index 1 right after the active AID at index 0, so swapping these
	 * indexes would invert the two roles.
	 */
	public static final SysProtectionSwitchProperty STANDBY_AID = new SysProtectionSwitchProperty(
			new TL1Position(1, 1), CAid.class);

	/**
	 * The pass flag and the reason follow the two AIDs at indexes 2 and 3 under the same first
	 * argument.
	 */
	public static final SysProtectionSwitchProperty PASS = new SysProtectionSwitchProperty(
			new TL1Position(1, 2), BoolYN.class);
	
	public static final SysProtectionSwitchProperty REASON = new SysProtectionSwitchProperty(
			new TL1Position(1, 3), ProtectSwitchReason.class);
	
	/**
	 * These four trigger properties are found by keyword under first argument 1, so their order in
	 * the reply does not matter.
	 */
	public static final SysProtectionSwitchProperty ANY_TRIGGER_LIST = new SysProtectionSwitchProperty(
			new TL1Position(1, "ANYTRIGGERLIST"), String.class);
	
	public static final SysProtectionSwitchProperty ANY_TRIGGER_LIST_STATUS = new SysProtectionSwitchProperty(
			new TL1Position(1, "ANYTRIGGERSTATUS"), String.class);
	
	public static final SysProtectionSwitchProperty ALL_TRIGGER_LIST = new SysProtectionSwitchProperty(
			new TL1Position(1, "ALLTRIGGERLIST"), String.class);
	
	public static final SysProtectionSwitchProperty ALL_TRIGGER_LIST_STATUS = new SysProtectionSwitchProperty(
			new TL1Position(1, "ALLTRIGGERSTATUS"), String.class);
	
	/**
	 * All four OLD trigger properties share position (1, 0), so each one reads the same first
	 * positional value and differs only in its name.
	 */
	public static final SysProtectionSwitchProperty OLD_ANY_TRIGGER_LIST = new SysProtectionSwitchProperty(
			new TL1Position(1, 0), String.class);
	
	public static final SysProtectionSwitchProperty OLD_ANY_TRIGGER_LIST_STATUS = new SysProtectionSwitchProperty(
			new TL1Position(1, 0), String.class);
	
	public static final SysProtectionSwitchProperty OLD_ALL_TRIGGER_LIST = new SysProtectionSwitchProperty(
			new TL1Position(1, 0), String.class);
	
	public static final SysProtectionSwitchProperty OLD_ALL_TRIGGER_LIST_STATUS = new SysProtectionSwitchProperty(
			new TL1Position(1, 0), String.class);
	
	/*****************************************************************************************
	 * Reports
	 ******************************************************************************/
	
	//autonomus report
		public static final SysProtectionSwitchProperty REPT_ACTIVE_AID = new SysProtectionSwitchProperty(
				new TL1Position(0, 0), CAid.class);

		/**
		 * The AID block names the active AID first and the standby AID second.
		 */
		public static final SysProtectionSwitchProperty REPT_STANDBY_AID = new SysProtectionSwitchProperty(
				new TL1Position(0, 1), CAid.class);

		/**
		 * REPT_PASS and REPT_REASON share position (1, 0) but parse it as BoolYN and
		 * ProtectSwitchReason respectively.
		 */
		public static final SysProtectionSwitchProperty REPT_PASS = new SysProtectionSwitchProperty(
				new TL1Position(1, 0), BoolYN.class);
		
		public static final SysProtectionSwitchProperty REPT_REASON = new SysProtectionSwitchProperty(
				new TL1Position(1, 0), ProtectSwitchReason.class);
		
		/**
		 * The four report trigger properties all read position (1, 0) as String.
		 */
		public static final SysProtectionSwitchProperty REPT_ANY_TRIGGER_LIST = new SysProtectionSwitchProperty(
				new TL1Position(1, 0), String.class);
		
		public static final SysProtectionSwitchProperty REPT_ANY_TRIGGER_LIST_STATUS = new SysProtectionSwitchProperty(
				new TL1Position(1, 0), String.class);
		
		public static final SysProtectionSwitchProperty REPT_ALL_TRIGGER_LIST = new SysProtectionSwitchProperty(
				new TL1Position(1, 0), String.class);
		
		public static final SysProtectionSwitchProperty REPT_ALL_TRIGGER_LIST_STATUS = new SysProtectionSwitchProperty(
				new TL1Position(1, 0), String.class);
		
	/**
	 * load directly from TL1 command w/o affecting the object
	 * 
	 * @param responsePos
	 * @param type
	 */
	
	private SysProtectionSwitchProperty(TL1Position responsePos, Class<?> type) {

		// Only a response position is passed to the superclass, so no property here has a command
		// side.
		super(responsePos, type);
	}
}
