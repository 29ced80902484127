/*
 * Holds the settings of a DMT line profile as Property constants, and the whole class is marked
 * deprecated. Most constants name one keyword twice, written as (6, keyword) in a command and read
 * as (1, keyword) in a response. Their types are String, Integer, BoolYN or one of four mode
 * enums. Three constants use numeric positions with a second argument of 0 instead, and only for
 * MODE do the command and response positions differ.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.ADSL2ModeProfPsdMask;
import com.talnoTec.mlenum.VDSL2ModeProfClassMask;
import com.talnoTec.mlenum.VDSL2ModeProfilesLmtMask;
import com.talnoTec.mlenum.VDSL2ModeProfilesUs0Disable;

/**
 * Every reference to these constants names this deprecated type, so callers get a deprecation
 * warning at compile time unless they suppress it.
 */
@Deprecated
public class DMTLineProfileProperty extends Property {
	/**
	 * Uses numeric position (2, 0) for both command and response; MODE further down reuses (2, 0)
	 * as its command position.
	 */
	public final static DMTLineProfileProperty LINE_PROFILE_PROPERTY=new DMTLineProfileProperty(new TL1Position(2, 0), new TL1Position(2, 0), String.class);
	/**
	 * From NAME through FORCEINP, each setting is addressed by a keyword equal to its field name,
	 * as (6, keyword) for the command and (1, keyword) for the response.
	 */
	public final static DMTLineProfileProperty NAME=new DMTLineProfileProperty(new TL1Position(6, "NAME"), new TL1Position(1, "NAME"), String.class);
	/**
	 * SCDS and SCUS, like BANDS and RFINBANDS after them, are kept as raw strings.
	 */
	public final static DMTLineProfileProperty SCDS=new DMTLineProfileProperty(new TL1Position(6, "SCDS"), new TL1Position(1, "SCDS"), String.class);
	public final static DMTLineProfileProperty SCUS=new DMTLineProfileProperty(new TL1Position(6, "SCUS"), new TL1Position(1, "SCUS"), String.class);
	public final static DMTLineProfileProperty BANDS=new DMTLineProfileProperty(new TL1Position(6, "BANDS"), new TL1Position(1, "BANDS"), String.class);
	public final static DMTLineProfileProperty RFINBANDS=new DMTLineProfileProperty(new TL1Position(6, "RFINBANDS"), new TL1Position(1, "RFINBANDS"), String.class);
	/**
	 * Both rate-mode settings are typed String rather than an enum.
	 */
	public final static DMTLineProfileProperty RATEMODEDS=new DMTLineProfileProperty(new TL1Position(6, "RATEMODEDS"), new TL1Position(1, "RATEMODEDS"), String.class);
	public final static DMTLineProfileProperty RATEMODEUS=new DMTLineProfileProperty(new TL1Position(6, "RATEMODEUS"), new TL1Position(1, "RATEMODEUS"), String.class);
	/**
	 * TARGSNRMDS and TARGSNRMUS are the first Integer settings, one per direction.
	 */
	public final static DMTLineProfileProperty TARGSNRMDS=new DMTLineProfileProperty(new TL1Position(6, "TARGSNRMDS"), new TL1Position(1, "TARGSNRMDS"), Integer.class);
	public final static DMTLineProfileProperty TARGSNRMUS=new DMTLineProfileProperty(new TL1Position(6, "TARGSNRMUS"), new TL1Position(1, "TARGSNRMUS"), Integer.class);
	/**
	 * CEFLAG is a BoolYN flag, as are VNDS, VNUS and FORCEINP below.
	 */
	public final static DMTLineProfileProperty CEFLAG=new DMTLineProfileProperty(new TL1Position(6, "CEFLAG"), new TL1Position(1, "CEFLAG"), BoolYN.class);
	
	public final static DMTLineProfileProperty VNDS=new DMTLineProfileProperty(new TL1Position(6, "VNDS"), new TL1Position(1, "VNDS"), BoolYN.class);
	public final static DMTLineProfileProperty VNUS=new DMTLineProfileProperty(new TL1Position(6, "VNUS"), new TL1Position(1, "VNUS"), BoolYN.class);
	
	/**
	 * VNMASKDS and VNMASKUS are plain strings, unlike the enum-typed masks at the end of the list.
	 */
	public final static DMTLineProfileProperty VNMASKDS=new DMTLineProfileProperty(new TL1Position(6, "VNMASKDS"), new TL1Position(1, "VNMASKDS"), String.class);
	public final static DMTLineProfileProperty VNMASKUS=new DMTLineProfileProperty(new TL1Position(6, "VNMASKUS"), new TL1Position(1, "VNMASKUS"), String.class);
    
	
	/**
	 * XTSE and VDSLPROFILE are left as strings.
	 */
	public final static DMTLineProfileProperty XTSE=new DMTLineProfileProperty(new TL1Position(6, "XTSE"), new TL1Position(1, "XTSE"), String.class);
	public final static DMTLineProfileProperty VDSLPROFILE=new DMTLineProfileProperty(new TL1Position(6, "VDSLPROFILE"), new TL1Position(1, "VDSLPROFILE"), String.class);
	
	/**
	 * EPSDMASK and US0MASK are String-typed here, while the DPBO profile class types its own EPSD
	 * keyword as DMTPSDMask.
	 */
	public final static DMTLineProfileProperty EPSDMASK=new DMTLineProfileProperty(new TL1Position(6, "EPSDMASK"), new TL1Position(1, "EPSDMASK"), String.class);
	public final static DMTLineProfileProperty US0MASK=new DMTLineProfileProperty(new TL1Position(6, "US0MASK"), new TL1Position(1, "US0MASK"), String.class);
	
	/**
	 * FORCEINP also appears in the INP delay profile properties with the same keyword and the same
	 * BoolYN type.
	 */
	public final static DMTLineProfileProperty FORCEINP=new DMTLineProfileProperty(new TL1Position(6, "FORCEINP"), new TL1Position(1, "FORCEINP"), BoolYN.class);
	
	/**
	 * LINE_PROFILE_MODE sits at numeric position (5, 0) for both command and response.
	 */
	public final static DMTLineProfileProperty LINE_PROFILE_MODE=new DMTLineProfileProperty(new TL1Position(5, 0), new TL1Position(5, 0), String.class);
	/**
	 * MODE is the only constant whose two positions differ: (2, 0) when writing a command and (1,
	 * 0) when reading a response.
	 */
	public final static DMTLineProfileProperty MODE=new DMTLineProfileProperty(new TL1Position(2, 0), new TL1Position(1, 0), String.class);
	/**
	 * From MAXNOMPSDDS to PSDMASKUS every value is an Integer, mostly as DS/US pairs; MAXAGGRXPUS
	 * has only a US form.
	 */
	public final static DMTLineProfileProperty MAXNOMPSDDS=new DMTLineProfileProperty(new TL1Position(6, "MAXNOMPSDDS"), new TL1Position(1, "MAXNOMPSDDS"), Integer.class);
	public final static DMTLineProfileProperty MAXNOMPSDUS=new DMTLineProfileProperty(new TL1Position(6, "MAXNOMPSDUS"), new TL1Position(1, "MAXNOMPSDUS"), Integer.class);
	
	public final static DMTLineProfileProperty MAXNOMATPDS=new DMTLineProfileProperty(new TL1Position(6, "MAXNOMATPDS"), new TL1Position(1, "MAXNOMATPDS"), Integer.class);
	public final static DMTLineProfileProperty MAXNOMATPUS=new DMTLineProfileProperty(new TL1Position(6, "MAXNOMATPUS"), new TL1Position(1, "MAXNOMATPUS"), Integer.class);
	public final static DMTLineProfileProperty MAXAGGRXPUS=new DMTLineProfileProperty(new TL1Position(6, "MAXAGGRXPUS"), new TL1Position(1, "MAXAGGRXPUS"), Integer.class);
	public final static DMTLineProfileProperty PSDMASKDS=new DMTLineProfileProperty(new TL1Position(6, "PSDMASKDS"), new TL1Position(1, "PSDMASKDS"), Integer.class);
	public final static DMTLineProfileProperty PSDMASKUS=new DMTLineProfileProperty(new TL1Position(6, "PSDMASKUS"), new TL1Position(1, "PSDMASKUS"), Integer.class);
	/**
	 * The last four settings switch to enum types. PSDMASKSELUS uses ADSL2ModeProfPsdMask, and
	 * CLASSMASK, LIMITMASK and US0DISABLE each use their own VDSL2ModeProf enum.
	 */
	public final static DMTLineProfileProperty PSDMASKSELUS=new DMTLineProfileProperty(new TL1Position(6, "PSDMASKSELUS"), new TL1Position(1, "PSDMASKSELUS"), ADSL2ModeProfPsdMask.class);
	public final static DMTLineProfileProperty CLASSMASK=new DMTLineProfileProperty(new TL1Position(6, "CLASSMASK"), new TL1Position(1, "CLASSMASK"), VDSL2ModeProfClassMask.class);
	public final static DMTLineProfileProperty LIMITMASK=new DMTLineProfileProperty(new TL1Position(6, "LIMITMASK"), new TL1Position(1, "LIMITMASK"), VDSL2ModeProfilesLmtMask.class);
	public final static DMTLineProfileProperty US0DISABLE=new DMTLineProfileProperty(new TL1Position(6, "US0DISABLE"), new TL1Position(1, "US0DISABLE"), VDSL2ModeProfilesUs0Disable.class);
	
	private DMTLineProfileProperty(TL1Position commandPos,
			TL1Position responsePos, Class<?> type, boolean isResponseOnly) {
		super(commandPos, responsePos, type, isResponseOnly);
	}
	/**
	 * Every constant in this class goes through this constructor, passing both positions without a
	 * flag.
	 */
	private DMTLineProfileProperty(TL1Position commandPos,
			TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}
	private DMTLineProfileProperty(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}

}
