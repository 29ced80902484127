/*
 * Builds an MLxx for the given network element, handing the superclass the EQPTAid.ML70() value.
 */
package com.belreNex.metalight;

import com.belreNex.mlenum.EQPTAid;

public class ML70 extends MLxx {
  
  ML70(MetaLightNE ne){
    super(ne,EQPTAid.ML70());
  }
}
