/*
 * Lists the calibration fault values as string enumeration constants, each holding its own name as
 * its value.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class HSLCalibFlt extends StringEnumeration {
    private HSLCalibFlt(String value){
        super(value);
    }
    /**
     * Finds the constant whose value equals the given string through the parent's getByValue; the
     * cast is needed because that lookup returns the base type.
     */
    public static HSLCalibFlt valueOf(String value) {return (HSLCalibFlt)getByValue(value,HSLCalibFlt.class);}

    public static final HSLCalibFlt CUTLINE = new HSLCalibFlt("CUTLINE");
    public static final HSLCalibFlt MLPSWAP = new HSLCalibFlt("MLPSWAP");
    public static final HSLCalibFlt NOCOMM = new HSLCalibFlt("NOCOMM");
    public static final HSLCalibFlt NONQUAL = new HSLCalibFlt("NONQUAL");
    public static final HSLCalibFlt PROCERR = new HSLCalibFlt("PROCERR");
    public static final HSLCalibFlt SGEO = new HSLCalibFlt("SGEO");
}
