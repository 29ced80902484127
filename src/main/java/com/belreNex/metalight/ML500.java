/*
 * Builds an MLxx for the given network element, handing the superclass the EQPTAid.ML500() value.
 */
package com.belreNex.metalight;

import com.belreNex.mlenum.EQPTAid;

public class ML500 extends MLxx {
  
  ML500(MetaLightNE ne){
    super(ne,EQPTAid.ML500());
  }
}
