/*
 * Holds four quality-level output constants, each registered with a value only, and maps a string
 * back to one of them through StringEnumeration.getByValue.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * This is the list of valid values for the Quality Level parameter
 */
@Deprecated
public class SSMQualityLevelOutput extends StringEnumeration {
    public static final SSMQualityLevelOutput ST3 = new SSMQualityLevelOutput( "ST3" );
    public static final SSMQualityLevelOutput SEC = new SSMQualityLevelOutput( "SEC" );
    public static final SSMQualityLevelOutput STU = new SSMQualityLevelOutput( "STU" );
    public static final SSMQualityLevelOutput DNU = new SSMQualityLevelOutput( "DNU" );

    private SSMQualityLevelOutput( String value ) {
        super( value );
    }
    public static SSMQualityLevelOutput valueOf( String s ) {
        // The class argument limits the lookup to these four constants, which is what lets the
        // result be cast to this type.
        return (SSMQualityLevelOutput) StringEnumeration.getByValue(s, SSMQualityLevelOutput.class);
    }
}
