/*
 * Defines the framed and unframed SSM framer settings as string enumeration instances, each with
 * two strings. It also offers a lookup through the base class and names UNFRM as the default.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class SSMFramer extends StringEnumeration {
	public static final SSMFramer FRM = new SSMFramer("FRM","FRM ");
	public static final SSMFramer UNFRM = new SSMFramer("UNFRM","UNFRM");
	
	
	private SSMFramer(String ssmFramer, String name) {
		super(ssmFramer,name);
	}

	public static SSMFramer valueOf(String ssmFramer){
		return (SSMFramer)getByValue(ssmFramer,SSMFramer.class);
	}


	public static ObjectEnumerationType getDefaultValue()
	{
		return UNFRM;
	}
}
