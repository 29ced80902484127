package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.DMTActVectorMode;
import com.talnoTec.mlenum.DMTXTSE;
import com.talnoTec.mlenum.XSDLInitResultStatus;
import com.talnoTec.util.DMTPSDMask;

/**
 * Extenstion to the class {@link Property} implementing DMT line properties
 * @see Property
 */
public class DMTLineProperty extends Property
{
	/** The <code>MLPAid</code> property */
	public static final DMTLineProperty MLPAid = new DMTLineProperty(new TL1Position(0, 0), new TL1Position(0, 0), CAid.class); 
	/** The <code>AXTS</code> property */
	public static final DMTLineProperty AXTS = new DMTLineProperty(new TL1Position(1, "AXTS"), DMTXTSE.class); 
	/** The <code>INITRESULT</code> property */
	public static final DMTLineProperty INITRESULT = new DMTLineProperty(new TL1Position(1, "INITRESULT"), XSDLInitResultStatus.class); 
	/** The <code>LASTXTSTATEDS</code> property */
	public static final DMTLineProperty LASTXTSTATEDS = new DMTLineProperty(new TL1Position(1, "LASTXTSTATEDS"), String.class);
	/** The <code>LASTXTSTATEUS</code> property */
	public static final DMTLineProperty LASTXTSTATEUS = new DMTLineProperty(new TL1Position(1, "LASTXTSTATEUS"), String.class);
	/** The <code>ATTAINRATEDS</code> property */
	public static final DMTLineProperty ATTAINRATEDS = new DMTLineProperty(new TL1Position(1, "ATTAINRATEDS"), Integer.class);
	/** The <code>ATTAINRATEUS</code> property */
	public static final DMTLineProperty ATTAINRATEUS = new DMTLineProperty(new TL1Position(1, "ATTAINRATEUS"), Integer.class); 	
	/** The <code>SNRMDS</code> property */
	public static final DMTLineProperty SNRMDS = new DMTLineProperty(new TL1Position(1, "SNRMDS"), Integer.class);
	/** The <code>SNRMUS</code> property */
	public static final DMTLineProperty SNRMUS = new DMTLineProperty(new TL1Position(1, "SNRMUS"), Integer.class);
	/** The <code>APSDDS</code> property */
	public static final DMTLineProperty APSDDS = new DMTLineProperty(new TL1Position(1, "APSDDS"), Integer.class);
	/** The <code>APSDUS</code> property */
	public static final DMTLineProperty APSDUS = new DMTLineProperty(new TL1Position(1, "APSDUS"), Integer.class);
	/** The <code>AATPDS</code> property */
	public static final DMTLineProperty AATPDS = new DMTLineProperty(new TL1Position(1, "AATPDS"), Integer.class);
	/** The <code>AATPUS</code> property */
	public static final DMTLineProperty AATPUS = new DMTLineProperty(new TL1Position(1, "AATPUS"), Integer.class);
	/** The <code>APROFILE</code> property */
	public static final DMTLineProperty APROFILE = new DMTLineProperty(new TL1Position(1, "APROFILE"), String.class);
	/** The <code>ALMTMASK</code> property */
	public static final DMTLineProperty ALMTMASK = new DMTLineProperty(new TL1Position(1, "ALMTMASK"), String.class);
	/** The <code>AUS0MASK</code> property */
	public static final DMTLineProperty AUS0MASK = new DMTLineProperty(new TL1Position(1, "AUS0MASK"), String.class);
	/** The <code>ASNRVMODEDS</code> property */
	public static final DMTLineProperty ASNRVMODEDS = new DMTLineProperty(new TL1Position(1, "ASNRVMODEDS"), BoolYN.class);
	/** The <code>ASNRVMODEUS</code> property */
	public static final DMTLineProperty ASNRVMODEUS = new DMTLineProperty(new TL1Position(1, "ASNRVMODEUS"), BoolYN.class);
	/** The <code>UPBOKLE</code> property */
	public static final DMTLineProperty UPBOKLE = new DMTLineProperty(new TL1Position(1, "UPBOKLE"), Integer.class);
	/** The <code>ATSSIDS</code> property */
	public static final DMTLineProperty ATSSIDS = new DMTLineProperty(new TL1Position(1, "ATSSIDS"), DMTPSDMask.class);
	/** The <code>ATSSIUS</code> property */
	public static final DMTLineProperty ATSSIUS = new DMTLineProperty(new TL1Position(1, "ATSSIUS"), DMTPSDMask.class);	
	/** The <code>AMREFPSDDS</code> property */
	public static final DMTLineProperty AMREFPSDDS = new DMTLineProperty(new TL1Position(1, "AMREFPSDDS"), DMTPSDMask.class);
	/** The <code>AMREFPSDUS</code> property */
	public static final DMTLineProperty AMREFPSDUS = new DMTLineProperty(new TL1Position(1, "AMREFPSDUS"), DMTPSDMask.class);
	/** The <code>APSDSHAPE</code> property */
	public static final DMTLineProperty APSDSHAPE = new DMTLineProperty(new TL1Position(1, "APSDSHAPE"), DMTPSDMask.class);
	/** The <code>ATRELLISDS</code> property */
	public static final DMTLineProperty ATRELLISDS = new DMTLineProperty(new TL1Position(1, "ATRELLISDS"), BoolYN.class);
	/** The <code>ATRELLISUS</code> property */
	public static final DMTLineProperty ATRELLISUS = new DMTLineProperty(new TL1Position(1, "ATRELLISUS"), BoolYN.class);
	/** The <code>ACTUALCE</code> property */
	public static final DMTLineProperty ACTUALCE = new DMTLineProperty(new TL1Position(1, "ACTUALCE"), Integer.class);
	/** The <code>SCMAX</code> property */
	public static final DMTLineProperty SCMAX = new DMTLineProperty(new TL1Position(1, "SCMAX"), String.class);
	/** The <code>SCCURR</code> property */
	public static final DMTLineProperty SCCURR = new DMTLineProperty(new TL1Position(1, "SCCURR"), String.class);
	/** The <code>LINSCALEUS</code> property */
	public static final DMTLineProperty LINSCALEUS = new DMTLineProperty(new TL1Position(1, "LINSCALEUS"), String.class);
	/** The <code>LINSCALEDS</code> property */
	public static final DMTLineProperty LINSCALEDS = new DMTLineProperty(new TL1Position(1, "LINSCALEDS"), String.class);
	/** The <code>LINSCGRSIZEUS</code> property */
	public static final DMTLineProperty LINSCGRSIZEUS = new DMTLineProperty(new TL1Position(1, "LINSCGRSIZEUS"), String.class);
	/** The <code>LINSCGRSIZEDS</code> property */
	public static final DMTLineProperty LINSCGRSIZEDS = new DMTLineProperty(new TL1Position(1, "LINSCGRSIZEDS"), String.class);
	/** The <code>LOGMTUS</code> property */
	public static final DMTLineProperty LOGMTUS = new DMTLineProperty(new TL1Position(1, "LOGMTUS"), String.class);
	/** The <code>LOGMTDS</code> property */
	public static final DMTLineProperty LOGMTDS = new DMTLineProperty(new TL1Position(1, "LOGMTDS"), String.class);
	/** The <code>LOGSCGRSIZEUS</code> property */
	public static final DMTLineProperty LOGSCGRSIZEUS = new DMTLineProperty(new TL1Position(1, "LOGSCGRSIZEUS"), String.class);
	/** The <code>LOGSCGRSIZEDS</code> property */
	public static final DMTLineProperty LOGSCGRSIZEDS = new DMTLineProperty(new TL1Position(1, "LOGSCGRSIZEDS"), String.class);
	/** The <code>QLNMTUS</code> property */
	public static final DMTLineProperty QLNMTUS = new DMTLineProperty(new TL1Position(1, "QLNMTUS"), String.class);
	/** The <code>QLNMTDS</code> property */
	public static final DMTLineProperty QLNMTDS = new DMTLineProperty(new TL1Position(1, "QLNMTDS"), String.class);
	/** The <code>QLNSCGRSIZEUS</code> property */
	public static final DMTLineProperty QLNSCGRSIZEUS = new DMTLineProperty(new TL1Position(1, "QLNSCGRSIZEUS"), String.class);
	/** The <code>QLNSCGRSIZEDS</code> property */
	public static final DMTLineProperty QLNSCGRSIZEDS = new DMTLineProperty(new TL1Position(1, "QLNSCGRSIZEDS"), String.class);
	/** The <code>SNRMTIMEUS</code> property */
	public static final DMTLineProperty SNRMTIMEUS = new DMTLineProperty(new TL1Position(1, "SNRMTIMEUS"), String.class);
	/** The <code>SNRMTIMEDS</code> property */
	public static final DMTLineProperty SNRMTIMEDS = new DMTLineProperty(new TL1Position(1, "SNRMTIMEDS"), String.class);
	/** The <code>SNRSCGRSIZEUS</code> property */
	public static final DMTLineProperty SNRSCGRSIZEUS = new DMTLineProperty(new TL1Position(1, "SNRSCGRSIZEUS"), String.class);
	/** The <code>SNRSCGRSIZEDS</code> property */
	public static final DMTLineProperty SNRSCGRSIZEDS = new DMTLineProperty(new TL1Position(1, "SNRSCGRSIZEDS"), String.class);
	/** The <code>DELTATTAINRATEUS</code> property */
	public static final DMTLineProperty DELTATTAINRATEUS = new DMTLineProperty(new TL1Position(1, "DELTATTAINRATEUS"), String.class);
	/** The <code>DELTATTAINRATEDS</code> property */
	public static final DMTLineProperty DELTATTAINRATEDS = new DMTLineProperty(new TL1Position(1, "DELTATTAINRATEDS"), String.class);
	/** The <code>EWL</code> property */
	public static final DMTLineProperty EWL = new DMTLineProperty(new TL1Position(1, "EWL"), Integer.class);
	/** The <code>AMODESPEC</code> property */
	public static final DMTLineProperty AMODESPEC = new DMTLineProperty(new TL1Position(1, "AMODESPEC"), Integer.class);
	/** The <code>IL100KUS</code> property */
	public static final DMTLineProperty IL100KUS = new DMTLineProperty(new TL1Position(1, "IL100KUS"), Integer.class); 
    /** The <code>IL300KDS</code> property */
	public static final DMTLineProperty IL300KDS = new DMTLineProperty(new TL1Position(1, "IL300KDS"), Integer.class);
	/** The <code>ACTVECTORMODE</code> property */
    public static final DMTLineProperty ACTVECTORMODE = new DMTLineProperty(new TL1Position(1, "ACTVECTORMODE"), DMTActVectorMode.class);
    

	/**
	 * Constructor for Commandline and Response type properties
	 * 
	 * @param commandPos The <code>TL1Position</code>describing the location of the parameter in the command line
	 * @param responsePos The <code>TL1Position</code>describing the location of the data in the response line
	 * @param type The class of the DMTLineProperty
	 * @param isQuoted Indicates the DMTLineProperty is quoted in the TL1 command string
	 */
	private DMTLineProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean isQuoted)
	{
		// Passes the quoting flag through to Property unchanged. No constant in this class uses
		// this constructor; every constant shown takes the non-quoted path.
		super(commandPos, responsePos, type, isQuoted);
	}

	/**
	 * Constructor for Commandline and Response type non-quoted properties
	 * 
	 * @param commandPos The <code>TL1Position</code>describing the location of the parameter in the command line
	 * @param responsePos The <code>TL1Position</code>describing the location of the data in the response line
	 * @param type The class of the DMTLineProperty
	 */
	private DMTLineProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type)
	{
		// Only MLPAid uses this form. Its command and response positions are both TL1Position(0,
		// 0), which is the same field-0, index-0 slot on both sides, and CAid is the value type.
		super(commandPos, responsePos, type);
	}

	/**
	 * Constructor for Response type properties
	 * 
	 * @param responsePos The <code>TL1Position</code>describing the location of the data in the response line
	 * @param type The class of the DMTLineProperty
	 */
	private DMTLineProperty(TL1Position responsePos, Class<?> type)
	{
		// Response-only form, used by every constant in this class except MLPAid. Each of these
		// properties sits in response block 1 under its own keyword, such as "SNRMDS", and has no
		// command position. Values are typed Integer, String, BoolYN, DMTPSDMask, an enum or the
		// DMTActVectorMode class.
		super(responsePos, type);
	}
}
