package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CommandVerb;
import com.belreNex.mlenum.EQPTAid;

/**
 * Card entity for MLxx equipment; it is always active and reports no MLPs.
 */
public class MLxx extends Card
{
  MLxx(MetaLightNE ne, EQPTAid aid)
  {
    super(aid, ne);
  }

  @Override
  public void destroy()
  {
    super.destroy();
  }

  /**
   * Check if card is active; MLxx cards are always active
   */
  public boolean isActive()
  {
    return true;
  }

  public void init()
  {
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, getAid());

    try
    {
      getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    } finally
    {

      // refresh will be called only if the card is passive
      if(!isActive())
        refresh();
    }
  }

  @Override
  public String toString()
  {
    return getAid() + ": " + (isDisabled() ? "DISABLED" : super.toString());
  }

  @Override
  public int getMLPCount()
  {
    // MLxx cards report no MLPs
    return 0;
  }
}
