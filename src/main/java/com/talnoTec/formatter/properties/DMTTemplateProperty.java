/*
 * Names the fields of a DMT template as constants that pair a cmdPos and a respPos TL1Position
 * with a Class, extending Property directly rather than DMTProfileProperty. Every value here is a
 * String. TEMPLATE_ID is located by index, and the other fields are keyword fields at block 6 for
 * commands and block 1 for responses. NAME is the only constant that goes through the constructor
 * with the extra boolean.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.talnoTec.formatter.Property;

public class DMTTemplateProperty extends Property{
	
	/**
	 * The identifier is at index 0 of block 2 in commands and at index 0 of block 0 in responses,
	 * so it is found by position rather than by keyword.
	 */
	public static final DMTTemplateProperty TEMPLATE_ID     = new DMTTemplateProperty(new TL1Position(2,0)             , new TL1Position(0,0)      , String.class);
	public static final DMTTemplateProperty NAME 			= new DMTTemplateProperty(new TL1Position(6,"NAME")        , new TL1Position(1,"NAME") , String.class, true);
	public static final DMTTemplateProperty RATEPROFILE     = new DMTTemplateProperty(new TL1Position(6,"RATEPROFILE")   , new TL1Position(1,"RATEPROFILE")   , String.class);
	public static final DMTTemplateProperty LNSPECPROFILE      = new DMTTemplateProperty(new TL1Position(6,"LNSPECPROFILE")   , new TL1Position(1,"LNSPECPROFILE"), String.class);
	public static final DMTTemplateProperty UPBOPROFILE      = new DMTTemplateProperty(new TL1Position(6,"UPBOPROFILE")   , new TL1Position(1,"UPBOPROFILE")   , String.class);
	public static final DMTTemplateProperty DPBOPROFILE        = new DMTTemplateProperty(new TL1Position(6,"DPBOPROFILE")    , new TL1Position(1,"DPBOPROFILE")    , String.class);
	public static final DMTTemplateProperty RFIPROFILE      = new DMTTemplateProperty(new TL1Position(6,"RFIPROFILE")   , new TL1Position(1,"RFIPROFILE")   , String.class);
	public static final DMTTemplateProperty SNRMPROFILE     = new DMTTemplateProperty(new TL1Position(6,"SNRMPROFILE")   , new TL1Position(1,"SNRMPROFILE")   , String.class);
	public static final DMTTemplateProperty INPDELAYPROFILE   = new DMTTemplateProperty(new TL1Position(6,"INPDELAYPROFILE")   , new TL1Position(1,"INPDELAYPROFILE"), String.class);
	public static final DMTTemplateProperty VNPROFILE   = new DMTTemplateProperty(new TL1Position(6,"VNPROFILE")   , new TL1Position(1,"VNPROFILE"), String.class);
	public static final DMTTemplateProperty INMPROFILE     = new DMTTemplateProperty(new TL1Position(6,"INMPROFILE")    , new TL1Position(1,"INMPROFILE")    , String.class);
	
	
	private DMTTemplateProperty(TL1Position cmdPos, TL1Position respPos, Class<?> theClass) {
	      super(cmdPos, respPos, theClass);
	    }
	
	 private DMTTemplateProperty(TL1Position responsePos, Class<?> theClass) {
		    super(responsePos, theClass);
		  }
	
	/**
	 * Forwards hasQuo to Property; NAME calls this form and passes true.
	 */
	private DMTTemplateProperty(TL1Position cmdPos, TL1Position respPos, Class<?> theClass, boolean hasQuo) {
	      super(cmdPos, respPos, theClass, hasQuo);
	    }

}
