/*
 * Card built from an explicit EQPT AID that carries no MLPs of its own: getMLPCount reports 0, and
 * init sends INIT for its AID.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CommandVerb;
import com.talnoTec.mlenum.EQPTAid;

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

  public boolean isActive()
  {
    boolean isActive = true;
    return isActive;
  }

  @Override
  public void init()
  {
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, getAid());
    try {
      getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }
    finally {
      if (!isActive())
        refresh();
    }
  }

  @Override
  public String toString() {
    // A disabled card prints only its AID and DISABLED instead of the Card description.
    return getAid() + ": " + (isDisabled() ? "DISABLED" : super.toString());
  }

    @Override
    public int getMLPCount() {
        return 0;
    }

}
