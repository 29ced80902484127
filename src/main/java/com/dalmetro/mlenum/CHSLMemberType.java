/*
 * Three-value string enumeration for HSL membership, resolved from text through getByValue.
 */
package com.dalmetro.mlenum;

public class CHSLMemberType extends StringEnumeration
{

    public static final CHSLMemberType NOTMEMBER=new CHSLMemberType("NOTMEMBER");
    public static final CHSLMemberType TAGGED=new CHSLMemberType("TAGGED");
    public static final CHSLMemberType UNTAGGED=new CHSLMemberType("UNTAGGED");

    private CHSLMemberType(String value)
    {
	super(value);
    }
    
    public static CHSLMemberType valueOf(String s)
    {
	return (CHSLMemberType)getByValue(s,CHSLMemberType.class);
    }

    /**
     * Returns NOTMEMBER typed as the wider ObjectEnumerationType, so a caller that needs a
     * CHSLMemberType must cast.
     */
    public static ObjectEnumerationType getDefaultValue()
    {
    	return NOTMEMBER;
    }
}
