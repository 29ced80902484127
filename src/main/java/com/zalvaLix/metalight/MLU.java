/*
 * Models an MLU card in a numbered slot and keeps that slot's MLP ports accessible or inaccessible
 * to match how many ports the card supports. The port count comes from getMLPCount, which reads
 * system parameters, the product model string or the configured card type, depending on which
 * features the NE supports. The constructor and a change listener both make ports 1 to that count
 * accessible and the rest inaccessible. Each then fires one AccessibilityEvent listing only the
 * ports whose flag changed. The other methods send INIT and protection-switch commands, re-reading
 * card state afterward, and derive status from the card's SST text.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.properties210.EQPTProperty;
import com.zalvaLix.metalight.logic.MLUStatus;
import com.zalvaLix.mlenum.CardSST;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.mlenum.ProtSwitchMode;

import java.util.ArrayList;

public class MLU extends Card
{
	protected int slotNumber;
	private CardSST prevStatus;
	/**
	 * Card type seen at the last change event; it starts null, so the first event after a type is
	 * configured counts as a type change.
	 */
	private CardType oldCType;

	MLU(int slotNumber, MetaLightNE ne)
	{
		super(EQPTAid.MLU(slotNumber), ne);
		this.slotNumber = slotNumber;
		//All MLPs of the slot except the first start out inaccessible
        for(int i = 1; i < getMetaLightNE().getMLPCount() ; i++)
		{
			// Assumes every port entity exists, whereas the listener below skips null lookups.
			MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(this.slotNumber, i+1));
            mlp.setAccessble(false);
        }

        // On MLxx systems slot 1 settles accessibility once here and returns, so no change
        // listener is registered for it. For example, with a count of 8 out of 16 NE ports, ports
        // 1 to 8 become accessible and 9 to 16 inaccessible. Since the loop above already cleared
        // ports 2 to 16, the event lists ports 2 to 8, plus port 1 if it was inaccessible.
        if (getMetaLightNE().isSupported(SupportItem.MLxx_CARD) &&
            slotNumber == 1)
        {
            ArrayList<MLP> array = new ArrayList();
            int shouldBeAccessible = getMLPCount();
        	for(int i = 0; i < shouldBeAccessible ; i++)
			{
				MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(this.slotNumber, i+1));
                if (!mlp.isAccessible())
                {
                    array.add(mlp);
                    mlp.setAccessble(true);
                }
            }
            for(int i = shouldBeAccessible; i < getMetaLightNE().getMLPCount() ; i++)
			{
				MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(this.slotNumber, i+1));
                if (mlp.isAccessible())
                {
                    array.add(mlp);
                    mlp.setAccessble(false);
                }
            }
            // A single event carries all the changes and may be empty.
            AgentEntity[] list = new AgentEntity[array.size()];
            array.toArray(list);
            getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(list));
            return;
        }


		super.addAgentChangeListener(new AgentChangeListener()
		{
			public void agentChanged(AgentChangeEvent event)
			{
				// The ports are rebuilt when the configured type has changed; without
				// FORMATER_PROPERTY_3000, slot 4 is excluded from that rule.
				if ((getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000) &&
					 oldCType != configCType) ||
					(!getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000) &&
                         oldCType != configCType && slotNumber != 4) ||
                        (getMetaLightNE().isSupported(SupportItem.MLxx_CARD) &&
                         slotNumber == 1))
				{
					ArrayList<MLP> array = new ArrayList();
                    int shouldBeAccessible = getMLPCount();
                	for(int i = 0; i < shouldBeAccessible ; i++)
					{
						MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, i+1));
                        if (mlp != null && !mlp.isAccessible())
                        {
                            array.add(mlp);
                            mlp.setAccessble(true);
                        }
                    }
                    for(int i = shouldBeAccessible; i < getMetaLightNE().getMLPCount() ; i++)
					{
						MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, i+1));
                        if (mlp != null && mlp.isAccessible())
                        {
                            array.add(mlp);
                            mlp.setAccessble(false);
                        }
                    }
                    AgentEntity[] list = new AgentEntity[array.size()];
                    array.toArray(list);
                    getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(list));
                }
				// Recorded after every event, whether or not the ports were rebuilt, so the next
				// event compares against the latest type.
				oldCType = configCType;
			}
		});
	}

    public void destroy()
    {
        // Port 1 is left untouched; ports 2 onward become inaccessible before the card itself is
        // torn down.
        for(int i = 1; i < getMetaLightNE().getMLPCount() ; i++)
		{
			MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, i+1));
            mlp.setAccessble(false);
        }
    	super.destroy();
    }

	public boolean isFakeMLU8()
	{
		// The card is identified by its part number string alone.
		return "503R20013".equals(partNumber);
	}

	public boolean hasEnteredFakeModems()
	{
		// True only for that part with at least one of ports 9 to 12 enabled; the checks stop at
		// the first enabled port.
		return isFakeMLU8() && (
			(((EnabledAgentEntity)getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, 9))).isEnabled()) ||
			(((EnabledAgentEntity)getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, 10))).isEnabled()) ||
			(((EnabledAgentEntity)getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, 11))).isEnabled()) ||
			(((EnabledAgentEntity)getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, 12))).isEnabled())
		);
	}

	public int getSlotNumber(){
		return slotNumber;
	}

	public void init()
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, getAid());
		// The refresh runs in finally, so card state is re-read even when the command fails.
		try
		{
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		finally
		{
			refresh();
		}
	}

	public void protSwitch(ProtSwitchMode mode)
	{
		// Slot 4 switches toward working with TOWKG, while every other slot switches toward
		// protection with TOPROTN.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SW,
		   getSlotNumber() == 4 ? CommandModifier.TOWKG :
		   CommandModifier.TOPROTN, getAid());
		cmd.setProperty(EQPTProperty.PROT_SW_MODE, mode);
		try
		{
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		finally
		{
			refresh();
		}
	}

	public void protLock()
	{
		// INH blocks switching, and releaseProtLock sends ALW with the same slot-based modifier,
		// so the two calls undo each other.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INH,
		   getSlotNumber() == 4 ? CommandModifier.SWTOWKG :
		   CommandModifier.SWTOPROTN, getAid());
		try
		{
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		finally
		{
			refresh();
		}
	}

	public void releaseProtLock()
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ALW,
		   getSlotNumber() == 4 ? CommandModifier.SWTOWKG :
		   CommandModifier.SWTOPROTN, getAid());
		try
		{
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		finally
		{
			refresh();
		}
	}

	public CardSST getStatus()
	{
	    CardSST ret = null;
		// Reads the stored isEnabled field, not the isEnabled() override, so the stored flag
		// matters here even on MLxx systems. SST is checked in the order INIT, UEQ, FLT; an SST
		// containing both INIT and FLT reports INIT.
		if (isEnabled)
		{
			if ( sst.indexOf(CardSST.INIT.toString()) != -1) return CardSST.INIT;
			if ( sst.indexOf(CardSST.UEQ.toString())  != -1) return CardSST.UEQ;
			if ( sst.indexOf(CardSST.FLT.toString())  != -1) return CardSST.FLT;
			return CardSST.READY;
		} else {
		    // A disabled card with a configured type reports EQ, and one with no configured type
		    // reports null.
		    if (getCTypeConfig() != null)
		        ret = CardSST.EQ;
		}
		return ret;
    }

	public int getMLPCount()
	{
        if (getMetaLightNE().isSupported(SupportItem.MLxx_CARD))
        {
            // System parameters are refreshed on every call before the density is read.
            getMetaLightNE().getSystemParams().refresh();
            if (getMetaLightNE().getSystemParams().getMaxMlpDensity() != null)
            {
                return getMetaLightNE().getSystemParams().getMaxMlpDensity();
            }
            else
            {
                if (getMetaLightNE().isSupported(SupportItem.ML60_CARD))
                {
                    String model = getMetaLightNE().getProductSupport().getModel().toString();
                    // Reads the density from the model string after the first "6". It tries the
                    // digits after the second digit after it (ML6416 gives 16), and on any parse or
                    // range failure falls back to the first digit.
                    int index = model.indexOf("6") + 1;
                    try
                    {
                        return Integer.parseInt(model.substring(index + 1).replaceAll("\\D.*", ""));
                    }
                    catch(Exception e)
                    {
                        return Integer.parseInt(model.substring(index, index + 1));
                    }
                }
                // Takes the single digit right after the first "5" in the model; for example, a
                // model containing "58" gives 8.
                if (getMetaLightNE().isSupported(SupportItem.ML50_CARD))
                {
                    String model = getMetaLightNE().getProductSupport().getModel().toString();
                    int index = model.indexOf("5") + 1;
                    return Integer.parseInt(model.substring(index, index + 1));
                } else {
                    // isEnabled() always returns true here because MLxx_CARD is supported, so this
                    // branch always uses the configured type's integer value.
                    if (isEnabled())
                    {
                        return configCType.intValue();
                    } else
                    {
                        return 0;
                    }
                }
            }
		} else {
		    // A disabled non-MLxx card reports zero ports, so the listener's rebuild makes every
		    // port of the slot inaccessible.
		    if (isEnabled())
		        return configCType.intValue();
	        else
	            return 0;
		}
	}

	public boolean isCtcSupported()
	{
	    if (getMetaLightNE().isSupported(SupportItem.MLxx_CARD))
	    {
	        // On MLxx systems CTC support depends only on the model string ending in "C";
	        // otherwise it depends on the configured type being one of the three C variants.
	        return getMetaLightNE().getProductSupport().getModel().toString().endsWith("C");
	    } else {
	        return getCTypeConfig() == CardType.MLU_16C || getCTypeConfig() == CardType.MLU_8C || getCTypeConfig() == CardType.MLU_4C;
	    }
	}

    public boolean isEnabled()
    {
        // MLxx cards count as enabled whatever the stored flag says.
        if(getMetaLightNE().isSupported(SupportItem.MLxx_CARD))
        {
            return true;
        }

        return isEnabled;
    }

    public boolean isMluNotReady()
		{
			boolean isNotReady=false;
		    // A null SST counts as ready; otherwise any one of the five status names appearing
		    // anywhere in the SST marks the card not ready.
		    if(getSST()!=null)
		    {
				isNotReady = getSST().contains(MLUStatus.INIT.toString())
							|| getSST().contains(MLUStatus.UEQ.toString())
							|| getSST().contains(MLUStatus.MISMATCH.toString())
							|| getSST().contains(MLUStatus.UNKNOWN.toString())
							|| getSST().contains(MLUStatus.HWFLT.toString());
								}
			return isNotReady;
		}
}
