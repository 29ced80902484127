/*
 * Declares the four Ethernet learning modes as string-enumeration constants, maps an input string
 * back to one of them through the base-class lookup, and names AUTO as the default.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class EthLearningType
    extends StringEnumeration
{
    public static final EthLearningType OFF = new EthLearningType ("OFF");
    public static final EthLearningType AUTO = new EthLearningType ("AUTO");
    public static final EthLearningType LIMIT = new EthLearningType ("LIMIT");
    public static final EthLearningType FILTER = new EthLearningType ("FILTER");

    private EthLearningType (String name)
    {
        super (name);
    }

    public static EthLearningType valueOf (String name)
    {
        return (EthLearningType)getByValue (name, EthLearningType.class);
    }

    /**
     * The return type is ObjectEnumerationType, so callers that want an EthLearningType must cast
     * the result.
     */
    public static ObjectEnumerationType getDefaultValue ()
    {
        return AUTO;
    }

} // end of StringEnum Learning Type
