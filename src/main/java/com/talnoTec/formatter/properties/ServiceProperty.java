/*
 * Declares the descriptors for service and service-test fields as static final ServiceProperty
 * constants. Each one hands Property a response position, usually a command position, the Java
 * type of the value and, for a few, a quoted flag. Most keyword-addressed fields use 6 for the
 * command position and 1 for the response position, while the service identifiers and the SDU400
 * group are addressed by integer index instead. The existing comments mark groups for SDU400,
 * I-SERIES, service tests, report steps and statistics, and several keywords recur across groups
 * with a different type or a different position. The private constructors keep the set limited to
 * what is declared here.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.ProgStatus;
import com.talnoTec.mlenum.ServicePriority;
import com.talnoTec.mlenum.ServiceTestIRType;
import com.talnoTec.mlenum.ServiceTestType;

/**
 * Not declared final, but all three constructors are private, so new instances can only come from
 * inside this class.
 */
public class ServiceProperty extends Property {
	/**
	 * A plain String constant rather than a ServiceProperty, so it carries no position or type.
	 */
	public static final String SERVICE = "SERV";
	
	/**
	 * Addressed by integer indexes (2, 0) for the command and (0, 0) for the response rather than
	 * by a keyword. SERVICE_TEST_ID below is built with the same arguments.
	 */
	public static final ServiceProperty SERVICE_ID = new ServiceProperty(new TL1Position(2, 0), new TL1Position(0, 0), String.class);
	
	/**
	 * The constant is named EVCID, but both positions use the keyword EVCAID.
	 */
	public static final ServiceProperty EVCID = new ServiceProperty(new TL1Position(6, "EVCAID"),  new TL1Position(1, "EVCAID"), String.class);
	/**
	 * The trailing true is the quoted flag. The three DESCR variants in this class are the only
	 * constants that pass it.
	 */
	public static final ServiceProperty DESCR = new ServiceProperty(new TL1Position(6, "DESCR"), new TL1Position(1, "DESCR"), String.class, true);
	/**
	 * The constant ends in AID, but the keyword on both sides is BWPROFILE. Likewise, SHAPER below
	 * uses the keyword SHAPE.
	 */
	public static final ServiceProperty BWPROFILEAID = new ServiceProperty(new TL1Position(6, "BWPROFILE"), new TL1Position(1, "BWPROFILE"), String.class);
	public static final ServiceProperty QUEUE = new ServiceProperty(new TL1Position(6, "QUEUE"), new TL1Position(1, "QUEUE"), String.class);
	public static final ServiceProperty SHAPER = new ServiceProperty(new TL1Position(6, "SHAPE"), new TL1Position(1, "SHAPE"), BoolYN.class);
	/**
	 * METEROH is typed Integer, and its SDU400 counterpart keeps that type.
	 */
	public static final ServiceProperty METEROH = new ServiceProperty(new TL1Position(6, "METEROH"), new TL1Position(1, "METEROH"), Integer.class);

	/**
	 * From here through TOTALTXBYTES, every counter is built with only a response position at 1
	 * and typed Long. None of them is given a command position.
	 */
	public static final ServiceProperty RFRAMESDROP = new ServiceProperty(new TL1Position(1, "RFRAMESDROP"), Long.class);
	public static final ServiceProperty RBYTESDROP = new ServiceProperty(new TL1Position(1, "RBYTESDROP"), Long.class);
	public static final ServiceProperty YGFRAMESDROP = new ServiceProperty(new TL1Position(1, "YGFRAMESDROP"),Long.class);
	public static final ServiceProperty YGBYTESDROP = new ServiceProperty(new TL1Position(1, "YGBYTESDROP"), Long.class);
	public static final ServiceProperty YGFRAMESPASS = new ServiceProperty(	new TL1Position(1, "YGFRAMESPASS"), Long.class);
	public static final ServiceProperty YGBYTESPASS	= new ServiceProperty(new TL1Position(1, "YGBYTESPASS"), Long.class);
	public static final ServiceProperty FROMHSLRXFRAMES = new ServiceProperty(new TL1Position(1, "FROMHSLRXFRAMES"), Long.class);
	public static final ServiceProperty FROMHSLRXBYTES = new ServiceProperty(new TL1Position(1, "FROMHSLRXBYTES"), Long.class);
	/**
	 * The G, Y and R prefixed byte counters follow the same response-only Long pattern as the drop
	 * and pass counters above.
	 */
	public static final ServiceProperty GRXBYTES = new ServiceProperty(new TL1Position(1, "GRXBYTES"), Long.class);
	public static final ServiceProperty GTXBYTES = new ServiceProperty(new TL1Position(1, "GTXBYTES"), Long.class);
	public static final ServiceProperty YRXBYTES = new ServiceProperty(new TL1Position(1, "YRXBYTES"), Long.class);
	public static final ServiceProperty YTXBYTES = new ServiceProperty(new TL1Position(1, "YTXBYTES"),	Long.class);
	public static final ServiceProperty RRXBYTES = new ServiceProperty(new TL1Position(1, "RRXBYTES"), Long.class);
	public static final ServiceProperty TOTALRXFRAMES = new ServiceProperty(new TL1Position(1, "TOTALRXFRAMES"), Long.class);
	public static final ServiceProperty TOTALTXFRAMES = new ServiceProperty(new TL1Position(1, "TOTALTXFRAMES"), Long.class);
	public static final ServiceProperty TOTALRXBYTES = new ServiceProperty(new TL1Position(1, "TOTALRXBYTES"), Long.class);
	public static final ServiceProperty TOTALTXBYTES = new ServiceProperty(new TL1Position(1, "TOTALTXBYTES"), Long.class);
	
	// SDU400
	public static final ServiceProperty SERVICE_ID_SDU400 = new ServiceProperty(new TL1Position(0, 0), String.class);
	/**
	 * From SERVICE_ID_SDU400 through COLORAWARE_SDU400, fields are addressed by index instead of
	 * by keyword. Commands use first argument 5 and responses use 1, and the second argument runs
	 * from 0 to 8, each index used exactly once. SERVICE_ID_SDU400 sits at (0, 0) and, having no
	 * command position, is response-only.
	 */
	public static final ServiceProperty BWPROFILEAID_SDU400 = new ServiceProperty(new TL1Position(5, 1), new TL1Position(1, 1), String.class);
	/**
	 * Typed with the ServicePriority enum. Neither the keyword group above nor the I-SERIES group
	 * has a matching field.
	 */
	public static final ServiceProperty PRIORITY_SDU400 = new ServiceProperty(new TL1Position(5, 2), new TL1Position(1, 2), ServicePriority.class);
	public static final ServiceProperty WEIGHT_SDU400 = new ServiceProperty(new TL1Position(5, 3), new TL1Position(1, 3), Integer.class);
	public static final ServiceProperty SHAPER_SDU400 = new ServiceProperty(new TL1Position(5, 4), new TL1Position(1, 4), BoolYN.class);
	public static final ServiceProperty EVCID_SDU400 = new ServiceProperty(new TL1Position(5, 5),  new TL1Position(1, 5), String.class);
	public static final ServiceProperty DESCR_SDU400 = new ServiceProperty(new TL1Position(5, 6), new TL1Position(1, 6), String.class, true);
	public static final ServiceProperty METEROH_SDU400 = new ServiceProperty(new TL1Position(5, 7), new TL1Position(1, 7), Integer.class);
	/**
	 * RULES takes index 0, ahead of BWPROFILE at 1, so these indexes do not follow the order the
	 * constants are declared in.
	 */
	public static final ServiceProperty RULES_SDU400 = new ServiceProperty(new TL1Position(5, 0), new TL1Position(1, 0), String.class);
	/**
	 * COLORAWARE takes the highest index, 8, and has no keyword-addressed counterpart in the
	 * groups above.
	 */
	public static final ServiceProperty COLORAWARE_SDU400 = new ServiceProperty(new TL1Position(5, 8), new TL1Position(1, 8), BoolYN.class);
	
	// I-SERIES
	public static final ServiceProperty EVC_ISERV = new ServiceProperty(new TL1Position(6, "EVCAID"),  new TL1Position(1, "EVCAID"), String.class);
	/**
	 * Built with the same arguments as EVCID and DESCR above, including the quoted flag for
	 * DESCR_ISERV.
	 */
	public static final ServiceProperty DESCR_ISERV = new ServiceProperty(new TL1Position(6, "DESCR"), new TL1Position(1, "DESCR"), String.class, true);
	/**
	 * Uses the same QUEUE keyword as the first group, but typed Integer rather than String.
	 */
	public static final ServiceProperty QUEUE_ISERV = new ServiceProperty(new TL1Position(6, "QUEUE"), new TL1Position(1, "QUEUE"), Integer.class);
	public static final ServiceProperty COSMARKING_ISERV = new ServiceProperty(new TL1Position(6, "COSMARKING"), new TL1Position(1, "COSMARKING"), BoolYN.class);
	/**
	 * EXTTAGCOSOUT_ISERV is typed Integer, while COSMARKING_ISERV above is typed BoolYN.
	 */
	public static final ServiceProperty EXTTAGCOSOUT_ISERV = new ServiceProperty(new TL1Position(6, "EXTTAGCOSOUT"), new TL1Position(1, "EXTTAGCOSOUT"), Integer.class);
	/**
	 * The constant is spelled RULEST_ISERV, and its keyword is RULES.
	 */
	public static final ServiceProperty RULEST_ISERV = new ServiceProperty(new TL1Position(6, "RULES"), new TL1Position(1, "RULES"), String.class);
	public static final ServiceProperty QUEUEL0_ISERV = new ServiceProperty(new TL1Position(6, "QUEUEL0"), new TL1Position(1, "QUEUEL0"), Integer.class);
	/**
	 * CMBYCOS follows the same 6 and 1 keyword pattern as the I-SERIES entries around it, but its
	 * name has no _ISERV suffix.
	 */
	public static final ServiceProperty CMBYCOS = new ServiceProperty(new TL1Position(6, "CMBYCOS"), new TL1Position(1, "CMBYCOS"), String.class);

	// service tests
	public static final ServiceProperty SERVICE_TEST_ID = new ServiceProperty(new TL1Position(2, 0), new TL1Position(0, 0), String.class);

	/**
	 * Service-test settings all name their keyword on both sides (6 and 1). They are typed String,
	 * Integer or BoolYN, so numeric objectives such as CIR, EIR and IR are read as Integer.
	 */
	public static final ServiceProperty SERVICE_TEST_RULE = new ServiceProperty(new TL1Position(6, "RULE"), new TL1Position(1, "RULE"), String.class);
	public static final ServiceProperty SERVICE_TEST_MACSA = new ServiceProperty(new TL1Position(6, "MACSA"), new TL1Position(1, "MACSA"), String.class);
	public static final ServiceProperty SERVICE_TEST_MACDA = new ServiceProperty(new TL1Position(6, "MACDA"), new TL1Position(1, "MACDA"), String.class);
	public static final ServiceProperty SERVICE_TEST_EXTVID = new ServiceProperty(new TL1Position(6, "EXTVID"), new TL1Position(1, "EXTVID"), String.class);
	public static final ServiceProperty SERVICE_TEST_EXTCOS = new ServiceProperty(new TL1Position(6, "EXTCOS"), new TL1Position(1, "EXTCOS"), String.class);
	/**
	 * The constant is named EXTCOSIGNORE, while the keyword on both sides is RXIGNORECOS.
	 */
	public static final ServiceProperty SERVICE_TEST_EXTCOSIGNORE = new ServiceProperty(new TL1Position(6, "RXIGNORECOS"), new TL1Position(1, "RXIGNORECOS"), BoolYN.class);
	public static final ServiceProperty SERVICE_TEST_CIR = new ServiceProperty(new TL1Position(6, "CIR"), new TL1Position(1, "CIR"), Integer.class);
	public static final ServiceProperty SERVICE_TEST_EIR = new ServiceProperty(new TL1Position(6, "EIR"), new TL1Position(1, "EIR"), Integer.class);
	public static final ServiceProperty SERVICE_TEST_IR = new ServiceProperty(new TL1Position(6, "IR"), new TL1Position(1, "IR"), Integer.class);
	public static final ServiceProperty SERVICE_TEST_FPATTERN = new ServiceProperty(new TL1Position(6, "FPATTERN"), new TL1Position(1, "FPATTERN"), String.class);
	public static final ServiceProperty SERVICE_TEST_PERFTESTTIME = new ServiceProperty(new TL1Position(6, "PERFTESTTIME"), new TL1Position(1, "PERFTESTTIME"), Integer.class);
	public static final ServiceProperty SERVICE_TEST_CONFTESTTIME = new ServiceProperty(new TL1Position(6, "CONFTESTTIME"), new TL1Position(1, "CONFTESTTIME"), Integer.class);
	public static final ServiceProperty SERVICE_TEST_AVAIL2WOBJ = new ServiceProperty(new TL1Position(6, "AVAIL2WOBJ"), new TL1Position(1, "AVAIL2WOBJ"), Integer.class);
	/**
	 * Keywords 2WCA and 2WCU begin with a digit, so the constant names keep the SERVICE_TEST_
	 * prefix to stay valid Java identifiers.
	 */
	public static final ServiceProperty SERVICE_TEST_2WCA = new ServiceProperty(new TL1Position(6, "2WCA"), new TL1Position(1, "2WCA"), Integer.class);
	public static final ServiceProperty SERVICE_TEST_2WCU = new ServiceProperty(new TL1Position(6, "2WCU"), new TL1Position(1, "2WCU"), Integer.class);
	public static final ServiceProperty SERVICE_TEST_FLR2WOBJ = new ServiceProperty(new TL1Position(6, "FLR2WOBJ"), new TL1Position(1, "FLR2WOBJ"), Integer.class);
	public static final ServiceProperty SERVICE_TEST_FTD2WOBJ = new ServiceProperty(new TL1Position(6, "FTD2WOBJ"), new TL1Position(1, "FTD2WOBJ"), Integer.class);
	public static final ServiceProperty SERVICE_TEST_FDV2WOBJ = new ServiceProperty(new TL1Position(6, "FDV2WOBJ"), new TL1Position(1, "FDV2WOBJ"), Integer.class);
	public static final ServiceProperty SERVICE_TEST_SAOBJ = new ServiceProperty(new TL1Position(6, "SAOBJ"), new TL1Position(1, "SAOBJ"), Integer.class);

	/**
	 * TESTTYPE and OPERATED here are response-only. SERVICE_TEST_OPR_TESTTYPE below reuses the
	 * TESTTYPE keyword with a command position as well.
	 */
	public static final ServiceProperty SERVICE_TEST_TESTTYPE = new ServiceProperty(new TL1Position(1, "TESTTYPE"), ServiceTestType.class);	
	public static final ServiceProperty SERVICE_TEST_OPERATED = new ServiceProperty(new TL1Position(1, "OPERATED"), BoolYN.class);
	
	public static final ServiceProperty SERVICE_TEST_OPR_TESTTYPE = new ServiceProperty(new TL1Position(6, "TESTTYPE"), new TL1Position(1, "TESTTYPE"), ServiceTestType.class);
	/**
	 * Shares the PERFTESTTIME keyword with SERVICE_TEST_PERFTESTTIME above but is typed String
	 * instead of Integer. The CONFTESTTIME variant on the next line keeps Integer.
	 */
	public static final ServiceProperty SERVICE_TEST_PERFTESTTIME_TESTTYPE = new ServiceProperty(new TL1Position(6, "PERFTESTTIME"), new TL1Position(1, "PERFTESTTIME"), String.class);
	public static final ServiceProperty SERVICE_TEST_CONFTESTTIME_TESTTYPE = new ServiceProperty(new TL1Position(6, "CONFTESTTIME"), new TL1Position(1, "CONFTESTTIME"), Integer.class);
	/**
	 * NETFRAME, RKEEPMCASTDA and RSWITCHIP are all typed BoolYN with both positions.
	 */
	public static final ServiceProperty SERVICE_TEST_NETFRAME = new ServiceProperty(new TL1Position(6, "NETFRAME"), new TL1Position(1, "NETFRAME"), BoolYN.class);
	public static final ServiceProperty SERVICE_TEST_RKEEPMCASTDA = new ServiceProperty(new TL1Position(6, "RKEEPMCASTDA"), new TL1Position(1, "RKEEPMCASTDA"), BoolYN.class);
	public static final ServiceProperty SERVICE_TEST_RSWITCHIP = new ServiceProperty(new TL1Position(6, "RSWITCHIP"), new TL1Position(1, "RSWITCHIP"), BoolYN.class);

	// report steps
	public static final ServiceProperty SERVICE_TEST_REPT_STEP = new ServiceProperty(new TL1Position(1, "STEP"), String.class);
	/**
	 * Report steps and results are response-only and kept as Strings.
	 */
	public static final ServiceProperty SERVICE_TEST_REPT_RESULT = new ServiceProperty(new TL1Position(1, "RESULT"), String.class);

	// Statistics
	public static final ServiceProperty SERVICE_TEST_STATS_TESTTYPE = new ServiceProperty(new TL1Position(1, "TESTTYPE"), ServiceTestType.class);
	/**
	 * Statistics read the test type and IR type as ServiceTestIRType and ServiceTestType enums and
	 * the status as ProgStatus. STARTTIME stays a String, and DURATION is an Integer.
	 */
	public static final ServiceProperty SERVICE_TEST_STATS_IRTYPE = new ServiceProperty(new TL1Position(1, "IRTYPE"), ServiceTestIRType.class);
	public static final ServiceProperty SERVICE_TEST_STATS_TESTSTATUS = new ServiceProperty(new TL1Position(1, "TESTSTATUS"), ProgStatus.class);
	public static final ServiceProperty SERVICE_TEST_STATS_STARTTIME = new ServiceProperty(new TL1Position(1, "STARTTIME"), String.class);
	public static final ServiceProperty SERVICE_TEST_STATS_DURATION = new ServiceProperty(new TL1Position(1, "DURATION"), Integer.class);
	public static final ServiceProperty SERVICE_TEST_STATS_NETFRAME = new ServiceProperty(new TL1Position(1, "NETFRAME"), BoolYN.class);
	/**
	 * Unlike its neighbours, RKEEPMCASTDA here is built with the three-argument constructor, both
	 * positions written as (1, "RKEEPMCASTDA").
	 */
	public static final ServiceProperty SERVICE_TEST_STATS_RKEEPMCASTDA = new ServiceProperty(new TL1Position(1, "RKEEPMCASTDA"), new TL1Position(1, "RKEEPMCASTDA"), BoolYN.class);
	public static final ServiceProperty SERVICE_TEST_STATS_PASSED = new ServiceProperty(new TL1Position(1, "PASSED"), BoolYN.class);
	/**
	 * From IRTXMIN through SERVAVAIL, every statistic is response-only and typed Long.
	 */
	public static final ServiceProperty SERVICE_TEST_STATS_IRTXMIN = new ServiceProperty(new TL1Position(1, "IRTXMIN"), Long.class);
	public static final ServiceProperty SERVICE_TEST_STATS_IRRXMIN = new ServiceProperty(new TL1Position(1, "IRRXMIN"), Long.class);
	public static final ServiceProperty SERVICE_TEST_STATS_IRTXMAX = new ServiceProperty(new TL1Position(1, "IRTXMAX"), Long.class);
	public static final ServiceProperty SERVICE_TEST_STATS_IRRXMAX = new ServiceProperty(new TL1Position(1, "IRRXMAX"), Long.class);
	public static final ServiceProperty SERVICE_TEST_STATS_IRTXAVG = new ServiceProperty(new TL1Position(1, "IRTXAVG"), Long.class);
	public static final ServiceProperty SERVICE_TEST_STATS_IRRXAVG = new ServiceProperty(new TL1Position(1, "IRRXAVG"), Long.class);
	/**
	 * The constant ends in _COUNT, while the keyword is FL2W. FLR2W on the next line is a separate
	 * keyword.
	 */
	public static final ServiceProperty SERVICE_TEST_STATS_FL2W_COUNT = new ServiceProperty(new TL1Position(1, "FL2W"), Long.class);
	public static final ServiceProperty SERVICE_TEST_STATS_FLR2W = new ServiceProperty(new TL1Position(1, "FLR2W"), Long.class);
	public static final ServiceProperty SERVICE_TEST_STATS_FTD2WMIN = new ServiceProperty(new TL1Position(1, "FTD2WMIN"), Long.class);
	public static final ServiceProperty SERVICE_TEST_STATS_FTD2WMAX = new ServiceProperty(new TL1Position(1, "FTD2WMAX"), Long.class);
	public static final ServiceProperty SERVICE_TEST_STATS_FTD2WAVG = new ServiceProperty(new TL1Position(1, "FTD2WAVG"), Long.class);
	public static final ServiceProperty SERVICE_TEST_STATS_FTD2WCURR = new ServiceProperty(new TL1Position(1, "FTD2WCURR"), Long.class);
	public static final ServiceProperty SERVICE_TEST_STATS_FDV2WMIN = new ServiceProperty(new TL1Position(1, "FDV2WMIN"), Long.class);
	public static final ServiceProperty SERVICE_TEST_STATS_FDV2WMAX = new ServiceProperty(new TL1Position(1, "FDV2WMAX"), Long.class);
	public static final ServiceProperty SERVICE_TEST_STATS_FDV2WCURR = new ServiceProperty(new TL1Position(1, "FDV2WCURR"), Long.class);
	public static final ServiceProperty SERVICE_TEST_STATS_SERVAVAIL = new ServiceProperty(new TL1Position(1, "SERVAVAIL"), Long.class);

	/**
	 * FPATTERNMAX is the only service-test field whose response position uses first argument 0
	 * instead of 1.
	 */
	public static final ServiceProperty SERVICE_TEST_FPATTERN_SIZE = new ServiceProperty(new TL1Position(6, "FPATTERNMAX"), new TL1Position(0, "FPATTERNMAX"), Integer.class);
	
	/**
	 * The only constructor that passes the quoted flag on to Property.
	 */
	private ServiceProperty(final TL1Position commandPos, final TL1Position responsePos, final Class<?> type, final boolean quoted) {
		super(commandPos, responsePos, type, quoted);
	}

	/**
	 * The form used for fields that have both a command and a response position.
	 */
	private ServiceProperty(final TL1Position commandPos, final TL1Position responsePos, final Class<?> type) {
		super(commandPos, responsePos, type);
	}
	
	/**
	 * Response-only form, used for counters, statistics and report fields; no command position is
	 * given.
	 */
	private ServiceProperty(final TL1Position responsePos, final Class<?> type) {
		super(responsePos, type);
	}

}
