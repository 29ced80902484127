/*
 * Builds an MLxx for the given network element, handing the superclass the EQPTAid.ML60() value.
 */
package com.belreNex.metalight;

import com.belreNex.mlenum.EQPTAid;

public class ML60 extends MLxx {
  
  ML60(MetaLightNE ne){
    super(ne,EQPTAid.ML60());
  }
}
