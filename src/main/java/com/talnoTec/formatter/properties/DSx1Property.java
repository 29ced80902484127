/*
 * Describes the DSx1 fields as constants, each giving Property a response TL1Position, in most
 * cases a command TL1Position, and the Class its value maps to. Keywords with both positions use
 * block 6 for commands and block 1 for responses, with the same keyword in each. SST, ECID,
 * REPT_SST and LPBKTYPE carry only a response position. Only the two private constructors exist,
 * so no constant here passes the boolean flag that the DMT classes use.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.DSx11LBO;
import com.talnoTec.mlenum.DSx1FormatSignal;
import com.talnoTec.mlenum.DSx1LBOLong;
import com.talnoTec.mlenum.DSx1LineCode;
import com.talnoTec.mlenum.DSx1LineMode;
import com.talnoTec.mlenum.DSx1LpbkType;
import com.talnoTec.mlenum.SSMQLevel;

public class DSx1Property extends Property {
		
	      /**
	       * FMT, LINECODE, LINEMODE, LBOSHORT, LBOLONG and SSMQL are each bound to their own enum
	       * class, and CLKONLY and FRACTIONAL both use the shared BoolYN.
	       */
	      public static final DSx1Property FMT 	        = new DSx1Property(new TL1Position(6, "FMT") ,           new TL1Position(1, "FMT") ,      DSx1FormatSignal.class);
	      
	      public static final DSx1Property CHANNELS     = new DSx1Property(new TL1Position(6, "CHANNELS") ,      new TL1Position(1, "CHANNELS") , String.class );
	      
	      public static final DSx1Property LINECODE		= new DSx1Property(new TL1Position(6, "LINECODE") ,      new TL1Position(1, "LINECODE") , DSx1LineCode.class );
	      
	      public static final DSx1Property LINEMODE		= new DSx1Property(new TL1Position(6, "LINEMODE") ,      new TL1Position(1, "LINEMODE") , DSx1LineMode.class );

	      public static final DSx1Property LBOSHORT     = new  DSx1Property(new TL1Position(6, "LBOSHORT"),      new TL1Position(1, "LBOSHORT") , DSx11LBO.class  );

	      public static final DSx1Property LBOLONG      = new  DSx1Property(new TL1Position(6, "LBOLONG"),       new TL1Position(1, "LBOLONG") , DSx1LBOLong.class  );

	      public static final DSx1Property CLKONLY      = new  DSx1Property(new TL1Position(6, "CLKONLY"),       new TL1Position(1, "CLKONLY") , BoolYN.class  );	      
	      
	      /**
	       * SST is at index 1 of block 2 and REPT_SST is at index 0 of the same block. Both are
	       * located by index, with no keyword and no command position.
	       */
	      public static final DSx1Property SST        = new DSx1Property(new TL1Position(2, 1), String.class);

	      /**
	       * ECID and LPBKTYPE are read by keyword from block 1 only.
	       */
	      public static final DSx1Property ECID        = new DSx1Property(new TL1Position(1, "ECID"), Integer.class);

	      public static final DSx1Property REPT_SST    = new DSx1Property(new TL1Position(2, 0), String.class);
	      
	      public static final DSx1Property LPBKTYPE    = new DSx1Property( new TL1Position(1, "LPBKTYPE"),      DSx1LpbkType.class);
	      
	      public static final DSx1Property SSMQL       = new  DSx1Property(new TL1Position(6, "SSMQL"),        new TL1Position(1, "SSMQL") , SSMQLevel.class  );

	      public static final DSx1Property PWECID      = new  DSx1Property(new TL1Position(6, "PWECID"),       new TL1Position(1, "PWECID") , Integer.class );
	      
	      public static final DSx1Property PWEAUDPDA   = new  DSx1Property(new TL1Position(6, "PWEAUDPDA"),    new TL1Position(1, "PWEAUDPDA") , Integer.class );
	      
	      /**
	       * PWEPEERMAC, PWEPEERIP and VLAN are String-typed, unlike PWECID and PWEAUDPDA, which
	       * are Integer.
	       */
	      public static final DSx1Property PWEPEERMAC  = new  DSx1Property(new TL1Position(6, "PWEPEERMAC"),    new TL1Position(1, "PWEPEERMAC") , String.class );
	      
	      public static final DSx1Property PWEPEERIP   = new  DSx1Property(new TL1Position(6, "PWEPEERIP"),    new TL1Position(1, "PWEPEERIP") , String.class );
	      
	      public static final DSx1Property FRACTIONAL  = new  DSx1Property(new TL1Position(6, "FRACTIONAL"),    new TL1Position(1, "FRACTIONAL") , BoolYN.class );
	      
	      public static final DSx1Property   VLAN                      = new DSx1Property(new TL1Position(6,"VLAN"), new TL1Position(1,"VLAN") , String.class);
	       
	    	 
	     private DSx1Property(TL1Position respPos, Class<?> theClass) {
	        super(respPos, theClass);
	      }
	      
	     private DSx1Property(TL1Position cmdPos, TL1Position respPos, Class<?> theClass) {
		        super(cmdPos, respPos, theClass);
		      }
	     
	     }
