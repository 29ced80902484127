/*
 * Declares a fixed set of constants, each binding a keyword to a cmdPos TL1Position, a respPos
 * TL1Position and a Class, passed up through DMTProfileProperty. Every constant here uses block 6
 * with the keyword for cmdPos and block 1 with the same keyword for respPos, so a new field should
 * repeat that pattern with its own keyword. The constructors are private, so other code can only
 * refer to these sixteen instances and can never create new ones.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.talnoTec.mlenum.DMTRateMode;
import com.talnoTec.mlenum.DMTVirtualNoise;

public class DMTSNRMarginProfileProperty extends DMTProfileProperty{
	
	/**
	 * Integer-typed keywords such as this one and the MINSNRM, USNRM, DSNRM, UST and DST pairs
	 * differ from the enum-typed keywords below only in the Class argument.
	 */
	public static final DMTSNRMarginProfileProperty TARGSNRMDS   = new DMTSNRMarginProfileProperty(new TL1Position(6,"TARGSNRMDS")  , new TL1Position(1, "TARGSNRMDS")  , Integer.class); 
	public static final DMTSNRMarginProfileProperty TARGSNRMUS   = new DMTSNRMarginProfileProperty(new TL1Position(6,"TARGSNRMUS")  , new TL1Position(1, "TARGSNRMUS")  , Integer.class); 
	/**
	 * SNRMODEDS and SNRMODEUS take DMTVirtualNoise as their Class, and the RATEMODE pair takes
	 * DMTRateMode, so their values are tied to those enum types rather than to Integer.
	 */
	public static final DMTSNRMarginProfileProperty SNRMODEDS      = new DMTSNRMarginProfileProperty(new TL1Position(6, "SNRMODEDS")   , new TL1Position(1, "SNRMODEDS")   , DMTVirtualNoise.class  ); 
	public static final DMTSNRMarginProfileProperty SNRMODEUS      = new DMTSNRMarginProfileProperty(new TL1Position(6, "SNRMODEUS")   , new TL1Position(1, "SNRMODEUS")   , DMTVirtualNoise.class  ); 
	public static final DMTSNRMarginProfileProperty RATEMODEDS     = new DMTSNRMarginProfileProperty(new TL1Position(6, "RATEMODEDS")  , new TL1Position(1, "RATEMODEDS")  , DMTRateMode.class     );
	public static final DMTSNRMarginProfileProperty RATEMODEUS     = new DMTSNRMarginProfileProperty(new TL1Position(6, "RATEMODEUS")  , new TL1Position(1, "RATEMODEUS")  , DMTRateMode.class     );
	public static final DMTSNRMarginProfileProperty MINSNRMDS       = new DMTSNRMarginProfileProperty(new TL1Position(6, "MINSNRMDS")   , new TL1Position(1, "MINSNRMDS")   , Integer.class    );  
	public static final DMTSNRMarginProfileProperty MINSNRMUS       = new DMTSNRMarginProfileProperty(new TL1Position(6, "MINSNRMUS")   , new TL1Position(1, "MINSNRMUS")   , Integer.class    );  
	public static final DMTSNRMarginProfileProperty USNRMDS         = new DMTSNRMarginProfileProperty(new TL1Position(6, "USNRMDS")     , new TL1Position(1, "USNRMDS")     , Integer.class    );
	public static final DMTSNRMarginProfileProperty USNRMUS         = new DMTSNRMarginProfileProperty(new TL1Position(6, "USNRMUS")     , new TL1Position(1, "USNRMUS")   , Integer.class    );  
	public static final DMTSNRMarginProfileProperty DSNRMDS         = new DMTSNRMarginProfileProperty(new TL1Position(6, "DSNRMDS")     , new TL1Position(1, "DSNRMDS")     , Integer.class    );
	public static final DMTSNRMarginProfileProperty DSNRMUS         = new DMTSNRMarginProfileProperty(new TL1Position(6, "DSNRMUS")     , new TL1Position(1, "DSNRMUS")   , Integer.class    );
	public static final DMTSNRMarginProfileProperty USTDS           = new DMTSNRMarginProfileProperty(new TL1Position(6, "USTDS")     , new TL1Position(1, "USTDS")     , Integer.class    );
	public static final DMTSNRMarginProfileProperty USTUS           = new DMTSNRMarginProfileProperty(new TL1Position(6, "USTUS")     , new TL1Position(1, "USTUS")   , Integer.class    );
	public static final DMTSNRMarginProfileProperty DSTDS           = new DMTSNRMarginProfileProperty(new TL1Position(6, "DSTDS")     , new TL1Position(1, "DSTDS")     , Integer.class    );
	public static final DMTSNRMarginProfileProperty DSTUS           = new DMTSNRMarginProfileProperty(new TL1Position(6, "DSTUS")     , new TL1Position(1, "DSTUS")   , Integer.class    );
	
	
	/**
	 * Passes hasQuotation unchanged to DMTProfileProperty, together with both positions and the
	 * Class.
	 */
	private DMTSNRMarginProfileProperty(TL1Position cmdPos, TL1Position respPos, Class<?> theClass, boolean hasQuotation) {
	      super(cmdPos, respPos, theClass, hasQuotation);
	    }
	
	 private DMTSNRMarginProfileProperty(TL1Position cmdPos, TL1Position respPos, Class<?> theClass) {
		    super(cmdPos, respPos, theClass);
		  }
	 /**
	  * Takes only a respPos, for keywords that have no command-side position; the parent class
	  * decides how the absent cmdPos is represented.
	  */
	 private DMTSNRMarginProfileProperty(TL1Position respPos, Class<?> theClass) {
		    super(respPos, theClass);
		  }
		
}
