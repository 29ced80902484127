package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.IPAddress;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.SNMPVer;
import com.belreNex.mlenum.SnmpTrapSourceOid;

/**
 * Positions of SNMP parameters in TL1 commands and responses. Settings are written in command
 * block 6 by keyword. Most trap switches are read from response block 0 and wrapped in quotes
 * there.
 */
public class SNMPProperty extends Property {

	/**
	 * Both positions given, and the response value is taken without quotes.
	 */
	private SNMPProperty(TL1Position whenCommand, TL1Position whenResponse, Class<?> clazz) {
		super(whenCommand, whenResponse, clazz);
	}

	/**
	 * The extra flag tells Property whether the response value is enclosed in quotes. It is set to
	 * true for free-text strings and for the quoted trap switches below.
	 */
	private SNMPProperty(TL1Position whenCommand, TL1Position whenResponse, Class<?> clazz,
			boolean whenResponseHasQuotes) {
		super(whenCommand, whenResponse, clazz, whenResponseHasQuotes);
	}

	/**
	 * Response-only property with no command position.
	 */
	private SNMPProperty(TL1Position whenResponse, Class<?> clazz) {
		super(whenResponse, clazz);
	}

	/**
	 * Placed by ordinal, not keyword. It is the first positional value of command block 2 and of
	 * response block 0.
	 */
	public static final SNMPProperty DESTINATION = new SNMPProperty(new TL1Position(2, 0), // when  command
			new TL1Position(0, 0), //when response
			IPAddress.class);

	/**
	 * Read from response block 1, unlike most SNMP settings below, which are read from block 0.
	 */
	public static final SNMPProperty SNMPVER = new SNMPProperty(new TL1Position(6, "SNMPVER"), // when command 
			new TL1Position(1, "SNMPVER"), // when response
			SNMPVer.class);

	/**
	 * Yes/no flag read from response block 1 without quotes.
	 */
	public static final SNMPProperty ENABLE = new SNMPProperty(new TL1Position(6, "ENABLE"), // when command 
			new TL1Position(1, "ENABLE"),  // when response
			BoolYN.class);
	
	/**
	 * Community string. It is read from block 1 with quotes, unlike the block 0 strings below.
	 * This constructor's flag is set because free text may contain separators.
	 */
	public static final SNMPProperty TRAPCOMSTR = new SNMPProperty(new TL1Position(6, "COMSTR"), // when command 
			new TL1Position(1, "COMSTR"),  // when response
			String.class, // parameter type
			true);

	/**
	 * Numeric port, written and read by the TRAPOUTPORT keyword without quotes.
	 */
	public static final SNMPProperty TRAPOUTPORT = new SNMPProperty(new TL1Position(6, "TRAPOUTPORT"), // when command 
			new TL1Position(1, "TRAPOUTPORT"),  // when response
			Integer.class); // parameter type
	
	/**
	 * The Java name differs from the wire keyword NAME. Lookups on the device side must use NAME.
	 */
	public static final SNMPProperty SYSNAME = new SNMPProperty(new TL1Position(6, "NAME"), // when command 
			new TL1Position(0, "NAME"),  // when response
			String.class, // parameter type
			true); // response has quotes
	
	public static final SNMPProperty LOCATION = new SNMPProperty(new TL1Position(6, "LOCATION"), // when command 
			new TL1Position(0, "LOCATION"),  // when response
			String.class, // parameter type
			true); // response has quotes
	
	public static final SNMPProperty CONTACT = new SNMPProperty(new TL1Position(6, "CONTACT"), // when command 
			new TL1Position(0, "CONTACT"),  // when response
			String.class, // parameter type
			true); // response has quotes
	
	/**
	 * The Java name is shortened, but the wire keyword is WRITECOMSTR.
	 */
	public static final SNMPProperty WR_COMSTR = new SNMPProperty(new TL1Position(6, "WRITECOMSTR"), // when command 
			new TL1Position(0, "WRITECOMSTR"),  // when response
			String.class, // parameter type
			true); // response has quotes
	
	/**
	 * The Java name is shortened, but the wire keyword is READCOMSTR.
	 */
	public static final SNMPProperty RD_COMSTR = new SNMPProperty(new TL1Position(6, "READCOMSTR"), // when command 
			new TL1Position(0, "READCOMSTR"),  // when response
			String.class, // parameter type
			true); // response has quotes
	
	/**
	 * Parsed into the SnmpTrapSourceOid type, yet still flagged as quoted in the response.
	 */
	public static final SNMPProperty TRAP_SOURCE_OID = new SNMPProperty(new TL1Position(6, "TRAPSRCOID"), // when command 
			new TL1Position(0, "TRAPSRCOID"),  // when response
			SnmpTrapSourceOid.class, // parameter type
			true); // response has quotes
	
	/**
	 * From here on, each trap-enable switch follows one fixed form: keyword in command block 6,
	 * same keyword in response block 0, BoolYN type, and quoted in the response. New trap switches
	 * should copy this form exactly.
	 */
	public static final SNMPProperty AUTHTRAP = new SNMPProperty(new TL1Position(6, "AUTHTRAP"), // when command
			new TL1Position(0, "AUTHTRAP"),  // when response
			BoolYN.class, // parameter type
			true); // response has quotes
	
	public static final SNMPProperty IFLINKTRAP = new SNMPProperty(new TL1Position(6, "IFLINKTRAP"), // when command
			new TL1Position(0, "IFLINKTRAP"),  // when response
			BoolYN.class, // parameter type
			true); // response has quotes
	
	public static final SNMPProperty ENTCHGTRAP = new SNMPProperty(new TL1Position(6, "ENTCHGTRAP"), // when command
			new TL1Position(0, "ENTCHGTRAP"),  // when response
			BoolYN.class, // parameter type
			true); // response has quotes
	
	public static final SNMPProperty COLDSTARTTRAP = new SNMPProperty(new TL1Position(6, "COLDSTARTTRAP"), // when command
			new TL1Position(0, "COLDSTARTTRAP"),  // when response
			BoolYN.class, // parameter type
			true); // response has quotes
		
	public static final SNMPProperty WARMSTARTTRAP = new SNMPProperty(new TL1Position(6, "WARMSTARTTRAP"), // when command
			new TL1Position(0, "WARMSTARTTRAP"),  // when response
			BoolYN.class, // parameter type
			true); // response has quotes
		
	public static final SNMPProperty NEWROOT = new SNMPProperty(new TL1Position(6, "NEWROOT"), // when command
			new TL1Position(0, "NEWROOT"),  // when response
			BoolYN.class, // parameter type
			true); // response has quotes
		
	public static final SNMPProperty TOPOLOGYCHANGE = new SNMPProperty(new TL1Position(6, "TOPOLOGYCHANGE"), // when command
			new TL1Position(0, "TOPOLOGYCHANGE"),  // when response
			BoolYN.class, // parameter type
			true); // response has quotes
		
	public static final SNMPProperty LOWRATE = new SNMPProperty(new TL1Position(6, "LOWRATE"), // when command
			new TL1Position(0, "LOWRATE"),  // when response
			BoolYN.class, // parameter type
			true); // response has quotes
	
	public static final SNMPProperty LINEATNCROSSING = new SNMPProperty(new TL1Position(6, "LINEATNCROSSING"), // when command
			new TL1Position(0, "LINEATNCROSSING"),  // when response
			BoolYN.class, // parameter type
			true); // response has quotes
		
	public static final SNMPProperty PMESNRMGN = new SNMPProperty(new TL1Position(6, "PMESNRMGN"), // when command
			new TL1Position(0, "PMESNRMGN"),  // when response
			BoolYN.class, // parameter type
			true); // response has quotes
		
	public static final SNMPProperty PMEDEVICEFAULT = new SNMPProperty(new TL1Position(6, "PMEDEVICEFAULT"), // when command
			new TL1Position(0, "PMEDEVICEFAULT"),  // when response
			BoolYN.class, // parameter type
			true); // response has quotes
		
	public static final SNMPProperty STATEOPEREN = new SNMPProperty(new TL1Position(6, "STATEOPEREN"), // when command
			new TL1Position(0, "STATEOPEREN"),  // when response
			BoolYN.class, // parameter type
			true); // response has quotes
		
	public static final SNMPProperty STATEOPERDIS = new SNMPProperty(new TL1Position(6, "STATEOPERDIS"), // when command
			new TL1Position(0, "STATEOPERDIS"),  // when response
			BoolYN.class, // parameter type
			true); // response has quotes
		
	public static final SNMPProperty NONTHRESHEVENT = new SNMPProperty(new TL1Position(6, "NONTHRESHEVENT"), // when command
			new TL1Position(0, "NONTHRESHEVENT"),  // when response
			BoolYN.class, // parameter type
			true); // response has quotes
		
	public static final SNMPProperty LOOPATTN = new SNMPProperty(new TL1Position(6, "LOOPATTN"), // when command
			new TL1Position(0, "LOOPATTN"),  // when response
			BoolYN.class, // parameter type
			true); // response has quotes
		
	public static final SNMPProperty SHDSLSNRMGN = new SNMPProperty(new TL1Position(6, "SHDSLSNRMGN"), // when command
			new TL1Position(0, "SHDSLSNRMGN"),  // when response
			BoolYN.class, // parameter type
			true); // response has quotes
		
	public static final SNMPProperty PERFES = new SNMPProperty(new TL1Position(6, "PERFES"), // when command
			new TL1Position(0, "PERFES"),  // when response
			BoolYN.class, // parameter type
			true); // response has quotes
		
	public static final SNMPProperty PERFSES = new SNMPProperty(new TL1Position(6, "PERFSES"), // when command
			new TL1Position(0, "PERFSES"),  // when response
			BoolYN.class, // parameter type
			true); // response has quotes
		
	public static final SNMPProperty PERFCRC = new SNMPProperty(new TL1Position(6, "PERFCRC"), // when command
			new TL1Position(0, "PERFCRC"),  // when response
			BoolYN.class, // parameter type
			true); // response has quotes
		
	public static final SNMPProperty PERFLOSWS = new SNMPProperty(new TL1Position(6, "PERFLOSWS"), // when command
			new TL1Position(0, "PERFLOSWS"),  // when response
			BoolYN.class, // parameter type
			true); // response has quotes
		
	public static final SNMPProperty PERFUAS = new SNMPProperty(new TL1Position(6, "PERFUAS"), // when command
			new TL1Position(0, "PERFUAS"),  // when response
			BoolYN.class, // parameter type
			true); // response has quotes
		
	public static final SNMPProperty DEVICEFAULT = new SNMPProperty(new TL1Position(6, "DEVICEFAULT"), // when command
			new TL1Position(0, "DEVICEFAULT"),  // when response
			BoolYN.class, // parameter type
			true); // response has quotes
		
	public static final SNMPProperty NONEIGHBOR = new SNMPProperty(new TL1Position(6, "NONEIGHBOR"), // when command
			new TL1Position(0, "NONEIGHBOR"),  // when response
			BoolYN.class, // parameter type
			true); // response has quotes
		
	public static final SNMPProperty CFMFLTALARM = new SNMPProperty(new TL1Position(6, "CFMFLTALARM"), // when command
			new TL1Position(0, "CFMFLTALARM"),  // when response
			BoolYN.class, // parameter type
			true); // response has quotes
		
	public static final SNMPProperty DSX1STATUSCHANGE = new SNMPProperty(new TL1Position(6, "DSX1STATUSCHANGE"), // when command
			new TL1Position(0, "DSX1STATUSCHANGE"),  // when response
			BoolYN.class, // parameter type
			true); // response has quotes
		
	public static final SNMPProperty ACTELISALARM = new SNMPProperty(new TL1Position(6, "ACTELISALARM"), // when command
			new TL1Position(0, "ACTELISALARM"),  // when response
			BoolYN.class, // parameter type
			true); // response has quotes

	/**
	 * Response-only value taken from the first positional slot of block 0 as an unparsed String.
	 */
	public static final SNMPProperty MIBS = new SNMPProperty(new TL1Position(0, 0), // when response
			String.class);
}
