/*
 * Declares seven VLAN type constants as StringEnumeration values, each carrying its literal
 * string, such as "TRFC&MGMT" for TRFC_MGMT. valueOf maps such a string back to its constant
 * through StringEnumeration.getByValue.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class VLANType extends StringEnumeration {
	
	public static final VLANType MGMT    		= new VLANType("MGMT");
	public static final VLANType M       		= new VLANType("M");
	public static final VLANType MGMTVMAN       = new VLANType("MGMTVMAN");
	public static final VLANType TRFC_MGMT    	= new VLANType("TRFC&MGMT");
	public static final VLANType TRFC     		= new VLANType("TRFC");
	public static final VLANType T      		= new VLANType("T");	
	public static final VLANType TRFCVMAN      	= new VLANType("TRFCVMAN");
	
	private VLANType(String value) {

		super(value);
	}
	
	public static VLANType valueOf (String s)
	{
		return (VLANType) StringEnumeration.getByValue(s, VLANType.class);
	}
	

}
