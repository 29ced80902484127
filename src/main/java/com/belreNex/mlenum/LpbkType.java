/*
 * Two loopback types, each holding a short lookup value and a readable description passed to the
 * two-argument base constructor.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class LpbkType extends StringEnumeration{
		public final static LpbkType TERMINAL=new LpbkType("TERMINAL","Terminal equipment loopback");
		public final static LpbkType FACILITY=new LpbkType("FACILITY","Facility loopback");

		private LpbkType(String value,String desc){
			super(value,desc);
		}

		public static LpbkType valueOf(String s) { return (LpbkType) getByValue(s, LpbkType.class); }

	}
