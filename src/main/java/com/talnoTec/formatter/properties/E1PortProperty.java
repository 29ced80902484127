/*
 * Defines three E1 port fields as constants. FMT and LINECODE have block 6 command and block 1
 * response positions and are bound to their enums, and LPBKTYPE has a response position only.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.E1FormatSignal;
import com.talnoTec.mlenum.E1LineCode;
import com.talnoTec.mlenum.LpbkType;

public final class E1PortProperty extends Property {

      public static final E1PortProperty FMT            = new E1PortProperty(new TL1Position(6, "FMT"),     new TL1Position(1, "FMT") , E1FormatSignal.class);
      
      /**
       * The keyword written into both positions is LINECDE rather than the field name, so code
       * that uses LINECODE reads and writes that keyword.
       */
      public static final E1PortProperty LINECODE		= new E1PortProperty(new TL1Position(6, "LINECDE"),     new TL1Position(1, "LINECDE") , E1LineCode.class);

      public static final E1PortProperty LPBKTYPE       = new E1PortProperty( new TL1Position(1, "LPBKTYPE"),   LpbkType.class);
      
       
      private E1PortProperty(TL1Position respPos, Class<?> theClass) {
        super(respPos, theClass);
      }

      private E1PortProperty(TL1Position cmdPos, TL1Position respPos, Class<?> theClass) {
          super(cmdPos, respPos, theClass);
        }

   
}
