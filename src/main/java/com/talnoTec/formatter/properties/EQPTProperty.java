/*
 * Collects the equipment fields as constants, each pairing TL1Positions with the Class that its
 * value maps to, grouped by the existing comments into general, inventory, other and switch-report
 * fields. Most general fields have a block 6 command position and a block 1 response position.
 * Inventory fields are read by keyword from block 1 only, and report fields are located by index.
 * PROT_SW_MODE is the only constant with a command position and a null response position.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.util.MACAddress;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.ProtSwitchMode;
import com.talnoTec.mlenum.SwitchType;

public class EQPTProperty extends Property {

	      // general
	      public static final EQPTProperty CTYPE                  = new EQPTProperty(new TL1Position(6,"CTYPE") , new TL1Position(1, "CTYPE") , CardType.class);
	      /**
	       * CTYPE_STR uses the same keyword and positions as CTYPE but with String.class, so the
	       * same field can be read either as a CardType or as raw text.
	       */
	      public static final EQPTProperty CTYPE_STR              = new EQPTProperty(new TL1Position(6,"CTYPE") , new TL1Position(1, "CTYPE") , String.class);
	      /**
	       * DESCRIPTION is located at index 1 of block 1, by position with no keyword.
	       */
	      public static final EQPTProperty DESCRIPTION       = new EQPTProperty(new TL1Position(1, 1), String.class);
	      public static final EQPTProperty AUTOMAPMLP             = new  EQPTProperty(new TL1Position(6,"AUTOMAPMLP") , new TL1Position(1, "AUTOMAPMLP") , BoolYN.class  );
	      public static final EQPTProperty ETHPORT                = new  EQPTProperty(new TL1Position(6, "ETHPORT"),   new TL1Position(1, "ETHPORT") , CAid.class  );
	
	      // inventory
	      public static final EQPTProperty PN                     = new  EQPTProperty(new TL1Position(1, "PN"),   String.class);
	      public static final EQPTProperty HWVER                 = new EQPTProperty(new TL1Position(1,"HWVER"), String.class);
	      public static final EQPTProperty SN                     = new  EQPTProperty(new TL1Position(1, "SN"),   String.class);
	      public static final EQPTProperty CLEI                   = new  EQPTProperty(new TL1Position(1, "CLEI"),   String.class);
	      /**
	       * MAC is the only inventory field bound to MACAddress instead of String.
	       */
	      public static final EQPTProperty MAC                    = new EQPTProperty(new TL1Position(1, "MAC"), MACAddress.class);
	      public static final EQPTProperty MDATE                  = new  EQPTProperty(new TL1Position(1, "MDATE"),   String.class);
	      public static final EQPTProperty CDATE                  = new  EQPTProperty(new TL1Position(1, "CDATE"),   String.class);
	      public static final EQPTProperty SWVER                  = new  EQPTProperty(new TL1Position(1, "SWVER"),   String.class);
	      public static final EQPTProperty BOOTVER                = new  EQPTProperty(new TL1Position(1, "BOOTVER"),   String.class);
	      public static final EQPTProperty VENDOR                 = new  EQPTProperty(new TL1Position(1, "VENDOR"),   String.class);
	      public static final EQPTProperty MPN                    = new  EQPTProperty(new TL1Position(1, "MPN"),   String.class);
	
	      // other
	      public static final EQPTProperty REPT_SST              = new  EQPTProperty(new TL1Position(1, 0), String.class);

	      // switch report
	      public static final EQPTProperty REPT_ACT_EQPT         = new  EQPTProperty(new TL1Position(0, 0), CAid.class);
	      /**
	       * REPT_ACT_EQPT and REPT_STBY_EQPT are at indexes 0 and 1 of block 0, and both are bound
	       * to CAid.
	       */
	      public static final EQPTProperty REPT_STBY_EQPT        = new  EQPTProperty(new TL1Position(0, 1), CAid.class);
	      public static final EQPTProperty REPT_SW_DESC          = new  EQPTProperty(new TL1Position(2, 0), String.class);
	      /**
	       * REPT_SW_MODE shares index 0 of block 1 with REPT_SST and differs only in its Class,
	       * SwitchType instead of String, so the caller has to pick the constant that matches the
	       * report being read.
	       */
	      public static final EQPTProperty REPT_SW_MODE          = new  EQPTProperty(new TL1Position(1, 0), SwitchType.class);
	     
	     // command only, no response position
	     public static final EQPTProperty PROT_SW_MODE          = new  EQPTProperty(new TL1Position(5, 0),null, ProtSwitchMode.class);


	   

	     private EQPTProperty(TL1Position respPos, Class<?> theClass) {
	        super(respPos, theClass);
	      }
	
	     private EQPTProperty(TL1Position cmdPos, TL1Position respPos, Class<?> theClass) {
	          super(cmdPos, respPos, theClass);
	        }
	}
