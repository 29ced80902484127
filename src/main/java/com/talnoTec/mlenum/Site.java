/*
 * Two fixed Site constants, each wrapping a short string value; valueOf maps such a string back to
 * its constant.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class Site extends StringEnumeration {
		public static final Site STU_C = new Site("-O");  /* Central Site */
		public static final Site STU_R = new Site("-R");  /* Remote Site */
		private Site(String value) {
			super(value);
		}
		public static Site valueOf(String s){
			return (Site)getByValue(s,Site.class);
		}
	}
