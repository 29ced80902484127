/*
 * Declares the SystemProperty constants: for each system-level field, the TL1Position values used
 * to locate it and the type its value converts to (String, BoolYN or one of the enum classes).
 * Editable fields get a command and a response position built from the same key string. Read-only
 * fields get only a response position, and report fields use numeric position pairs. SID alone
 * uses the four-argument constructor, with the quoted flag set to true. The constructors are
 * private, so this list of constants is closed, and each constructor just forwards to Property.
 */
package com.zalvaLix.formatter.properties210;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.ConditionType;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.NotificationCode;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.AlarmLedMode;
import com.zalvaLix.mlenum.BootPhase;
import com.zalvaLix.mlenum.DS3Type;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.mlenum.TotalRateType;

public class SystemProperty extends Property
{

	/** *************************ED-SYS properties **************************** */
	public static final SystemProperty IPADDR = new SystemProperty(new TL1Position(6,
		"IPADDR"), new TL1Position(0, "IPADDR"), String.class);

	public static final SystemProperty GATEWAYADDR = new SystemProperty(new TL1Position(6,
		"GATEWAYADDR"), new TL1Position(0, "GATEWAYADDR"), String.class);

	public static final SystemProperty SUBNETMASK = new SystemProperty(new TL1Position(6,
		"SUBNETMASK"), new TL1Position(0, "SUBNETMASK"), String.class);

	public static final SystemProperty CRAFTRATE = new SystemProperty(new TL1Position(6,
		"CRAFTRATE"), new TL1Position(0, "CRAFTRATE"), CraftRate.class);
	public static final SystemProperty NODECONFIG = new SystemProperty(new TL1Position(6,
		"NODECONFIG"), new TL1Position(0, "NODECONFIG"),NodeConfig.class);
	/**
	 * Reads the same "NODECONFIG" key as NODECONFIG, but through the response-only constructor, so
	 * it carries no command position.
	 */
	public static final SystemProperty NODECONFIG_RESP = new SystemProperty(new TL1Position(0,
			"NODECONFIG"),NodeConfig.class);

	/**
	 * The key string is "DS3MODE" while the constant is DS3TYPE; the value converts to DS3Type.
	 */
	public static final SystemProperty DS3TYPE = new SystemProperty(new TL1Position(6,
		"DS3MODE"), new TL1Position(0, "DS3MODE"), DS3Type.class);

    public static final SystemProperty SEALCURR = new SystemProperty(new TL1Position(6,"SEALCURR"), 
            new TL1Position(0,"SEALCURR"),BoolYN.class);
	public static final SystemProperty CTC = new SystemProperty(new TL1Position(6, "CTC"),
		new TL1Position(0, "CTC"), BoolYN.class);
	public static final SystemProperty AUTOPROV = new SystemProperty(new TL1Position(6,
		"AUTOPROV"), new TL1Position(0, "AUTOPROV"), BoolYN.class);
	public static final SystemProperty SDUPROT = new SystemProperty(new TL1Position(6, "SDUPROT"),
		new TL1Position(0, "SDUPROT"), BoolYN.class);
	public static final SystemProperty MLUPROT = new SystemProperty(new TL1Position(6, "MLUPROT"),
		new TL1Position(0, "MLUPROT"), BoolYN.class);
	public static final SystemProperty EXTCONT = new SystemProperty(new TL1Position(6, "EXTCONT"),
		new TL1Position(0, "EXTCONT"), BoolYN.class);
	// Date the configuration was loaded
	public static final SystemProperty LBDATE = new SystemProperty(new TL1Position(0, "LBDATE"), String.class);
	// Time the configuration was loaded
	public static final SystemProperty LBTIME = new SystemProperty(new TL1Position(0, "LBTIME"), String.class);
	// SDU failure was reverted
	public static final SystemProperty SDUREVERT = new SystemProperty(new TL1Position(0, "SDUREVERT"), BoolYN.class);
	// MLU failure was reverted
	public static final SystemProperty MLUREVERT = new SystemProperty(new TL1Position(0, "MLUREVERT"), BoolYN.class);
	// First attempt at upgrade
	public static final SystemProperty AUTOUPGRD = new SystemProperty(new TL1Position(0, "AUTOUPGRD"), BoolYN.class);

	public static final SystemProperty ALARMLED = new SystemProperty(new TL1Position(6, "ALARMLED"),
		new TL1Position(0, "ALARMLED"), AlarmLedMode.class);
	/**
	 * Response-only, like LBDATE through AUTOUPGRD, though it sits among the entries that have
	 * both positions.
	 */
	public static final SystemProperty PRESET = new SystemProperty(new TL1Position(0, "PRESET"), BoolYN.class);
	public static final SystemProperty HRATES = new SystemProperty(new TL1Position(6, "HRATES"),
		new TL1Position(0, "HRATES"), BoolYN.class);

    public static final SystemProperty TOTALRATE = new SystemProperty(new TL1Position(6,"TOTALRATE"),
    		new TL1Position(0, "TOTALRATE"), TotalRateType.class);

	public static final SystemProperty SHARED = new SystemProperty(new TL1Position(6,
		"SHARED"), new TL1Position(0, "SHARED"), BoolYN.class);

    /******* REPT-EVT-* properties ***************************************/
	public static final SystemProperty BOOT = new SystemProperty(new TL1Position(5,0), null, BootPhase.class);
    /**
     * DATE and TIME also take the response positions (0,0) and (0,1), the same pairs that VENDOR
     * and DNFIELD use.
     */
    public static final SystemProperty DATE = new SystemProperty(new TL1Position(5,0),new TL1Position(0,0),String.class);
	public static final SystemProperty TIME = new SystemProperty(new TL1Position(5,1),new TL1Position(0,1),String.class);
	/* The following properties are used in REPT-ALM-*
	 * and are therefore defined here as a different means 
	 * of accessing the same properties used in REPT-EVT-* */
	public static final SystemProperty SID        = new SystemProperty(new TL1Position(5,0), null, String.class, true);
    /**
     * VENDOR through DNFIELD1 are response-only and walk the positions (0,0) to (0,3) in order.
     */
    public static final SystemProperty VENDOR     = new SystemProperty(new TL1Position(0,0),String.class);
	public static final SystemProperty DNFIELD    = new SystemProperty(new TL1Position(0,1),String.class);
	public static final SystemProperty NETYPE     = new SystemProperty(new TL1Position(0,2),String.class);
	public static final SystemProperty DNFIELD1   = new SystemProperty(new TL1Position(0,3),String.class);
	/**
	 * NOTIFICATION_CODE, CONDITION_TYPE and TMPER take the consecutive command positions (5,0),
	 * (5,1) and (5,2), and none of them has a response position.
	 */
	public static final SystemProperty NOTIFICATION_CODE     = new SystemProperty(new TL1Position(5,0), null, NotificationCode.class);
	public static final SystemProperty CONDITION_TYPE        = new SystemProperty(new TL1Position(5,1), null, ConditionType.class);
	public static final SystemProperty TMPER                 = new SystemProperty(new TL1Position(5,2), null, String.class);
	/* End of SID and Top Properties */
	public static final SystemProperty REPT_SST		   = new SystemProperty(new TL1Position(1,0),String.class);


	/**
	 * Only SID calls this constructor; the other constructors pass no quoted flag at all.
	 */
	private SystemProperty(TL1Position commandPos, TL1Position responsePos, Class type, boolean quoted)
	{
		super(commandPos, responsePos, type, quoted);
	}
    private SystemProperty(TL1Position commandPos, TL1Position responsePos,Class type)
    {
        super(commandPos, responsePos, type);
    }
        
    /**
     * Response-only form, used for the read-back and report fields.
     */
    private SystemProperty(TL1Position responsePos,Class type)
    {
        super(responsePos, type);
    }
}
