/*
 * Defines a closed set of four string-valued states, resolves text to one of them through the
 * shared getByValue lookup, and names DOWN as the default.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class Egress_Ingress extends StringEnumeration{
	
	public static final Egress_Ingress OK = new Egress_Ingress("OK");
	public static final Egress_Ingress DOWN = new Egress_Ingress("DOWN");
	public static final Egress_Ingress BLOCKED = new Egress_Ingress("BLOCKED");
	public static final Egress_Ingress VID = new Egress_Ingress("VID");
		
	private Egress_Ingress(String desc) {
		super(desc);
	}
	
	public static Egress_Ingress valueOf( String s){
		return (Egress_Ingress)getByValue(s,Egress_Ingress.class);
	}

	/**
	 * The default is DOWN, not the first constant OK.
	 */
	public static ObjectEnumerationType getDefaultValue() {
		return DOWN;
	}
}
