/*
 * Three membership constants, each storing its field name as text, with NOTMEMBER as the default.
 * valueOf maps text to one of them.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class HSLMemberType extends StringEnumeration
{
	private HSLMemberType(java.lang.String a_value) { super(a_value);}
    
	public static HSLMemberType valueOf(java.lang.String a_value)
	{
		return (HSLMemberType)getByValue(a_value, HSLMemberType.class);
	}

	public final static HSLMemberType NOTMEMBER = new HSLMemberType("NOTMEMBER");
	public final static HSLMemberType TAGGED = new HSLMemberType("TAGGED");
	public final static HSLMemberType UNTAGGED = new HSLMemberType("UNTAGGED");

    /**
     * The return type is the broader ObjectEnumerationType, so a caller wanting an HSLMemberType
     * casts the returned NOTMEMBER.
     */
    public static ObjectEnumerationType getDefaultValue()
    {
	return NOTMEMBER;
    }

	
}
