/*
 * Lists the three ways a member can take part, each holding its own name as its value, with
 * NOTMEMBER as the default.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class HSLMemberType extends StringEnumeration {

    private HSLMemberType(String value){
        super(value);
    }

    public static HSLMemberType valueOf(String value) {return (HSLMemberType)getByValue(value,HSLMemberType.class);}

    public static final HSLMemberType NOTMEMBER = new HSLMemberType("NOTMEMBER");
    public static final HSLMemberType TAGGED = new HSLMemberType("TAGGED");
    public static final HSLMemberType UNTAGGED = new HSLMemberType("UNTAGGED");


    /**
     * Typed as the base ObjectEnumerationType, so a caller needs a cast to get an HSLMemberType
     * back.
     */
    public static ObjectEnumerationType getDefaultValue() {
        return HSLMemberType.NOTMEMBER;
    }
}
