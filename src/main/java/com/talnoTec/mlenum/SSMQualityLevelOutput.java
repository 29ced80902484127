/*
 * Holds a deprecated set of four SSM quality level output values as string enumeration instances.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

@Deprecated
public class SSMQualityLevelOutput extends StringEnumeration
{
    public static final SSMQualityLevelOutput ST3 = new SSMQualityLevelOutput("ST3");
    public static final SSMQualityLevelOutput SEC = new SSMQualityLevelOutput("SEC");
    public static final SSMQualityLevelOutput STU = new SSMQualityLevelOutput("STU");
    public static final SSMQualityLevelOutput DNU = new SSMQualityLevelOutput("DNU");

    /**
     * Instances come only from this private constructor, which hands its text straight to the base
     * class.
     */
    private SSMQualityLevelOutput(String ecFmFailText)
    {
        super(ecFmFailText);
    }
}
