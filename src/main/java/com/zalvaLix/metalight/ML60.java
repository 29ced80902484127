package com.zalvaLix.metalight;

import com.zalvaLix.mlenum.EQPTAid;

/**
 * The ML60 is an agent entity the produces, manages and destroys the ML60
 * object. At the present time it can only be created by the IMetaLightNE Set.
 */
public class ML60
    extends MLxx
{
  /**
   * Creates the ML60 object.
   */
  ML60(MetaLightNE ne) {
    // Binds this card to the ML60 equipment AID.
    super(ne, EQPTAid.ML60());
  }
}
