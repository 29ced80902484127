/*
 * Models a card in one numbered slot of a MetaLight NE and keeps that slot's MLP entities
 * accessible or hidden to match how many MLPs the card provides. The constructor first hides MLPs
 * 2 and up. For an MLxx-capable NE in slot 1 it applies the count at once. Otherwise an
 * agent-change listener reapplies the count whenever the configured card type moves away from the
 * type snapshot kept in oldCType/oldCTypeStr. The operational methods send a TL1 INIT, SW, INH or
 * ALW command and always refresh afterwards. The status and count queries read the inherited SST,
 * enabled flag and configured type, or the NE model name.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.properties210.EQPTProperty;
import com.belreNex.metalight.logic.MLUStatus;
import com.belreNex.mlenum.CardSST;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.ProtSwitchMode;

import java.util.ArrayList;

public class MLU extends Card
{
  /**
   * Slot used to build both this card's AID and the AIDs of its MLPs.
   */
  protected int slotNumber;
  /**
   * Configured card type seen at the previous agent change, compared by isCTypeChanged; reassigned
   * after every change event whether or not MLP accessibility was recomputed.
   */
  private CardType oldCType;
  
  private String oldCTypeStr;

  MLU(int slotNumber, MetaLightNE ne)
  {
    super(EQPTAid.MLU(slotNumber), ne);

    this.slotNumber = slotNumber;
    int mlpCount = getMetaLightNE().getMLPCount();

    // Starts at 1 and writes to index + 1, so MLPs 2 through the NE-wide count are hidden and MLP
    // 1 is left as it is.
    for (int index = 1; index < mlpCount; index++)
    {
      MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(this.slotNumber, index + 1));
      mlp.setAccessble(false);
    }

    if(getMetaLightNE().isSupported(SupportItem.MLxx_CARD) && slotNumber == 1)
    {
      ArrayList<MLP> array = new ArrayList<MLP>();
      // Example: with an NE-wide count of 8 and this card giving 4, MLPs 1-4 are shown and 5-8
      // hidden; only MLPs whose state actually flips go into the event.
      int shouldBeAccessible = getMLPCount();

      for(int index = 0; index < shouldBeAccessible; index++)
      {
        MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(this.slotNumber, index + 1));
        if(!mlp.isAccessible())
        {
          array.add(mlp);
          mlp.setAccessble(true);
        }
      }

      for(int index = shouldBeAccessible; index < mlpCount; index++)
      {
        MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(this.slotNumber, index + 1));
        if(mlp.isAccessible())
        {
          array.add(mlp);
          mlp.setAccessble(false);
        }
      }

      AgentEntity list[] = new AgentEntity[array.size()];
      array.toArray(list);
      getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(list));
    }
    else
    {
      addAgentChangeListener(new AgentChangeListener()
      {

        public void agentChanged(AgentChangeEvent event)
        {
          // Recomputes when the type changed (on NEs without FORMATER_PROPERTY_3000 only outside
          // slot 4) or for MLxx slot 1. Unlike the constructor pass, MLP lookups here tolerate
          // null entities.
          if(((getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000) && isCTypeChanged())) ||
            (!getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000) &&
            isCTypeChanged() && slotNumber != 4) || (getMetaLightNE().isSupported(SupportItem.MLxx_CARD) && slotNumber == 1))
          {
            ArrayList<MLP> array = new ArrayList<MLP>();
            int shouldBeAccessible = getMLPCount();

            for(int index = 0; index < shouldBeAccessible; index++)
            {
              MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, index + 1));
              if (mlp != null && !mlp.isAccessible())
              {
                array.add(mlp);
                mlp.setAccessble(true);
              }
            }

            int mlpCount = getMetaLightNE().getMLPCount();

            for(int index = shouldBeAccessible; index < mlpCount; index++)
            {
              MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, index + 1));
              if (mlp != null && mlp.isAccessible())
              {
                array.add(mlp);
                mlp.setAccessble(false);
              }
            }
            AgentEntity list[] = new AgentEntity[array.size()];
            array.toArray(list);

            getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(list));
          }
          // Snapshot taken after the check so the next event compares against this one.
          oldCType = configCType;
          oldCTypeStr = configCTypeStr;
        }
      });
    }
  }

  /**
   * Enum types are compared by identity. When no enum type is configured, the string is compared
   * with !=, so a different String object counts as a change even with equal text.
   */
  private boolean isCTypeChanged()
  {
    if(configCType != null && oldCType != configCType)
      return true;
    else if(configCType == null)
      return oldCTypeStr != configCTypeStr;
    return false;
  }

  @Override
  public void destroy()
  {
    int mlpCount = getMetaLightNE().getMLPCount();

    // Same range as the constructor: MLPs 2 and up are hidden and destroyed before the card
    // itself, and MLP 1 is not touched here.
    for (int index = 1; index < mlpCount; index++)
    {
      MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, index + 1));
      mlp.setAccessble(false);
      mlp.destroy();
      mlp = null;
    }
    super.destroy();
  }

  /**
   * @return whether this MLU reports the fake MLU8 part number
   */
  public boolean isFakeMLU8()
  {
    return "503R20013".equals(partNumber);
  }


  /**
   * @return true if the object is fake MLU8 and any of MLPs 9-12 is enabled, or false otherwise.
   */
  public boolean hasEnteredFakeModems()
  {
    // The casts run only when the part number matches, because || and && short-circuit left to
    // right.
    return isFakeMLU8() && (
            ((EnabledAgentEntity) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, 9))).isEnabled() ||
            ((EnabledAgentEntity) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, 10))).isEnabled() ||
            ((EnabledAgentEntity) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, 11))).isEnabled() ||
            ((EnabledAgentEntity) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, 12))).isEnabled());
  }

  public int getSlotNumber()
  {
    return(slotNumber);
  }



  public void init()
  {
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, getAid());

    try
    {
      // The finally block refreshes even when the command throws, and the exception still
      // propagates to the caller.
      getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    } finally
    {

      refresh();
    }
  }

  /**
   * Switch between protection cards. "TOWKG" is short for "To working"; it is used for slot 4,
   * "TOPROTN" is used for any other slot.
   *
   * @param mode mode switch
   */
  public void protSwitch(ProtSwitchMode mode)
  {
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SW,
                                    (getSlotNumber() == 4 ? CommandModifier.TOWKG : CommandModifier.TOPROTN) , getAid());
    cmd.setProperty(EQPTProperty.PROT_SW_MODE, mode);

    try
    {
      getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    } finally
    {
      // refresh entity after switch
      refresh();
    }
  }

  /**
   * see protSwitch comments
   */
  public void protLock()
  {
    // the command modifier is based on slot 4
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INH,
                                    (getSlotNumber() == 4 ? CommandModifier.SWTOWKG : CommandModifier.SWTOPROTN), getAid());

    // INH with SWTOWKG in slot 4 or SWTOPROTN elsewhere; releaseProtLock sends ALW with the same
    // modifier choice.
    try
    {
      getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    } finally
    {
      // refresh entity after INH command
      refresh();
    }
  }

    /**
   * see protSwitch comments
   */
  public void releaseProtLock()
  {
    // the command modifier is based on slot 4
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ALW,
                                    (getSlotNumber() == 4 ? CommandModifier.SWTOWKG : CommandModifier.SWTOPROTN), getAid());

    try
    {
      getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    } finally
    {
      // refresh entity after ALW command
      refresh();
    }
  }

  public CardSST getStatus()
  {
    CardSST ret = null;
    // Reads the isEnabled field directly, not isEnabled(), so the MLxx override that always
    // returns true does not apply here.
    if (isEnabled)
    {
      // Substring checks in priority order: an SST containing both INIT and FLT reports INIT. No
      // match means READY.
      if(sst.indexOf(CardSST.INIT.getTl1value()) != -1)
        return CardSST.INIT;
      if(sst.indexOf(CardSST.UEQ.getTl1value()) != -1)
        return CardSST.UEQ;
      if(sst.indexOf(CardSST.FLT.getTl1value()) != -1)
        return CardSST.FLT;
      return CardSST.READY;
    }
    else
    {
      // A disabled card with a configured type reports EQ; with no type configured the result is
      // null.
      if (getCTypeConfig() != null)
        ret = CardSST.EQ;
    }
    return ret;
  }

  public int getMLPCount()
  {
    if(getMetaLightNE().isSupported(SupportItem.MLxx_CARD))
    {
      // An NE-wide maximum density, when present, overrides both the model-name parsing and the
      // configured type.
      if(getMetaLightNE().getSystemParams().getMaxMlpDensity() != null)
      {
        return getMetaLightNE().getSystemParams().getMaxMlpDensity();
      }

      // otherwise the count is taken from the digits following the family digit in the model name
      if(getMetaLightNE().isSupported(SupportItem.ML60_CARD))
      {

        String model = getMetaLightNE().getProductSupport().getModel().toString();
        // The digits after the one that follows '6' are tried first (ML624 gives 4, ML6416 gives
        // 16); if none parse, the single digit right after '6' is used. indexOf returning -1
        // makes index 0.
        int index = model.indexOf('6')+1;
        try
        {
          return Integer.parseInt(model.substring(index + 1).replaceAll("\\D.*", ""));
        }
        catch (Exception e)
        {
          return Integer.parseInt(model.substring(index, index +1));
        }
      }

      if(getMetaLightNE().isSupported(SupportItem.ML50_CARD))
      {
        String model = getMetaLightNE().getProductSupport().getModel().toString();
        // Takes only the single character after the first '5'. There is no fallback, so a
        // non-digit there throws NumberFormatException out of this method.
        int index = model.indexOf('5')+1;
        return Integer.parseInt(model.substring(index, index +1));
      }

      if(getMetaLightNE().isSupported(SupportItem.ML70_CARD))
      {

        String model = getMetaLightNE().getProductSupport().getModel().toString();
        // Tries the second character after the first '7' and falls back to the first one. A model
        // ending right after that first character makes substring throw, which the catch also
        // absorbs.
        int index = model.indexOf('7')+1;
        try
        {
          return Integer.parseInt(model.substring(index +1, index + 2));
        }
        catch (Exception e)
        {
          return Integer.parseInt(model.substring(index, index +1));
        }
      }

      // Reached only on MLxx NEs whose model matches none of the ML60/ML50/ML70 items; isEnabled()
      // is always true on those NEs.
      if(isEnabled())
      {
        return getMLPsCount();
      }
    }
    else if(isEnabled())
      return getMLPsCount();
    return 0;
  }

  public boolean isCtcSupported()
  {
    if(getMetaLightNE().isSupported(SupportItem.MLxx_CARD))
    {
      return (getMetaLightNE().getProductSupport().getModel().toString()).endsWith("C");
    }

    Object cardType = getCTypeConfig();
    if(cardType == null)
      cardType = getConfigCTypeStr();

    // Configured types ending in C, DR or DF are treated as CTC-capable.
    boolean isCtc = (cardType.toString()).endsWith("C");

    isCtc |= (cardType.toString()).endsWith("DR") ||(cardType.toString()).endsWith("DF");

    return isCtc;
  }

  private int getMLPsCount()
  {
    int count = 0;
    if(configCType != null)
    {
      // The enum type supplies the count directly; otherwise all digits in the type string are
      // concatenated, e.g. "X1Y2" gives 12.
      return configCType.intValue();
    }
    else
    {
      StringBuilder builder = new StringBuilder();
      for(int index = 0; index < configCTypeStr.length(); index++)
      {
        char c = configCTypeStr.charAt(index);

        if(Character.isDigit(c))
          builder.append(c);
      }
      try
      {
        count = Integer.valueOf(builder.toString());
      }
      catch(NumberFormatException e)
      {
        // A type string with no digits gives an empty string, which fails to parse and yields 0.
        count = 0;
      }
    }
    return count;
  }

  @Override
  public boolean isEnabled()
  {
    if(getMetaLightNE().isSupported(SupportItem.MLxx_CARD))
      return true;
    else
      return isEnabled;
  }

  public boolean isMluNotReady()
  {
    boolean isNotReady = false;
    if(getSST() != null)
    {
      // Any of the five status names appearing anywhere in the SST makes the card not ready; a
      // null SST counts as ready.
      isNotReady = getSST().contains(MLUStatus.INIT.toString()) ||
                  getSST().contains(MLUStatus.UEQ.toString()) ||
                  getSST().contains(MLUStatus.MISMATCH.toString()) ||
                  getSST().contains(MLUStatus.UNKNOWN.toString()) ||
                  getSST().contains(MLUStatus.HWFLT.toString());
    }
    return isNotReady;
  }

  public boolean isMLUSupportDRB()
  {
      if (configCTypeStr != null)
      {
          return configCTypeStr.endsWith("DR") || configCTypeStr.endsWith("DF");
      }
      return false;
  }

  public CAid[] assignedMLPs()
  {
    ArrayList<CAid> mlpAid = new ArrayList<CAid>();
    int mluFirst = getMetaLightNE().getFirstIndexOfMLU();
    int mluCount = getMetaLightNE().getMLPCount();


    // Iterates from the NE's first MLU index up to the NE-wide MLP count, not this card's
    // getMLPCount, and keeps only enabled MLPs.
    for (int index = mluFirst; index < mluCount; index++)
    {
        MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, index + 1));
        if(mlp.isEnabled())
          mlpAid.add(mlp.getAid());
    }

    CAid[] aids = new CAid[mlpAid.size()];
    mlpAid.toArray(aids);
    return aids;
  }

  @Override
  public boolean refreshAllCommands()
  {
    CAid[] aids = assignedMLPs();
    // Only enabled MLPs are refreshed, and nothing is sent when there are none. The method reports
    // success in both cases.
    if(aids.length > 0)
      metaLightNe.refreshEntities(aids, true);

      return true;
  }

  @Override
  public boolean isHasFewCommands()
  {
    return true;
  }

}
