package com.zalvaLix.metalight;

import com.zalvaLix.mlenum.EQPTAid;

public class PFM extends Card
{
   public PFM(MetaLightNE ne)
   {
      super(EQPTAid.PFM(), ne);
   }
   /**
    * returns true if the PFM can be enabled/disabled. This happens only when the product has dual SDU and
    * this card is not controlling the NE so it can be set in standby mode by the controlling card
    */
   @Override
   public boolean canBeDisabled()
   {
      // Only with dual SDU both supported and configured can this card be disabled, and then only
      // when it is not the master.
      if (getMetaLightNE().getProductSupport().isSupportedDualSDU() && getMetaLightNE().getSystemParams().isDualSDU().booleanValue())
         return(!getMetaLightNE().getSystemParams().isMaster());
      else
         return false;
   }

   @Override
   public String toString()
   {
      // A disabled card shows DISABLED instead of its normal description.
      return (getAid() + ": " + (isDisabled() ? "DISABLED" : super.toString()));
   }

   @Override
   public int getMLPCount()
   {
      // This card reports no MLPs.
      return 0;
   }

}
