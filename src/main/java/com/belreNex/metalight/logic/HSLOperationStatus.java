/*
 * Reduces an HSL SST string to an operational status: UPMGMT, UP or DOWN for non-empty input, and
 * null for null or empty input.
 */
package com.belreNex.metalight.logic;

import com.dalmetro.mlenum.StringEnumeration;
import com.belreNex.mlenum.HSLSecondaryState;
import com.belreNex.util.ParseUtil;

import java.util.StringTokenizer;

public class HSLOperationStatus extends StringEnumeration
{
	public static final HSLOperationStatus UP     = new HSLOperationStatus("UP");
        public static final HSLOperationStatus UPMGMT = new HSLOperationStatus("UPMGMT");
	public static final HSLOperationStatus DOWN   = new HSLOperationStatus("DOWN");
	public static final HSLOperationStatus PCALIB = new HSLOperationStatus("PCALIB");
	public static final HSLOperationStatus RCALIB = new HSLOperationStatus("RCALIB");

	private HSLOperationStatus(String value)
	{
		super(value);
	}
	
	public static HSLOperationStatus valueOf(String value)
	{
		return (HSLOperationStatus)getByValue(value, HSLOperationStatus.class);
	}

	/**
	 * The SST is split on '&' and each state is looked up among the tokens; UPMGMT is checked
	 * before UP, so an SST holding both reports UPMGMT.
	 */
	public static HSLOperationStatus getOperationalStatus(String hslSst)
	{
                String sst = hslSst;
                if ( (sst!=null) && (sst.length()!=0) ){

                StringTokenizer t = new StringTokenizer( sst, "&", false);
                String tokens[] = new String[t.countTokens()];

                for(int ii = 0; ii < tokens.length; ii++){
                   tokens[ii] = t.nextToken();
                }

                if(ParseUtil.findString( HSLSecondaryState.UPMGMT.toString(), tokens, true) != -1){
                     return UPMGMT;
                }
                if (ParseUtil.findString( HSLSecondaryState.UP.toString(), tokens, true) != -1){
                     return UP;
                } 
                // Any non-empty SST without either state is DOWN, including one made only of
                // separators, such as &&, which yields no tokens.
                return DOWN;
                }
               
                return null;
	}
}
