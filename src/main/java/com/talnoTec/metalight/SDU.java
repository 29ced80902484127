/*
 * Models one SDU card of a MetaLight network element, identified by its slot index. Its status is
 * derived from the secondary-state text and from SDUStatus. refresh moves off the Swing thread,
 * re-reads this card and, on a redundant pair, the opposite SDU, then the inventory. refresh1 runs
 * its TL1 commands on the calling thread and applies the results on the event thread through
 * invokeAndWait.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.RetrieveConditions;
import com.talnoTec.metalight.logic.SDUStatus;
import com.talnoTec.mlenum.CardSST;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.PrimaryState;

import javax.swing.SwingUtilities;

public class SDU extends Card
{
	/**
	 * Passed as the timeout argument for the protection switch, which gets a longer wait than the
	 * ordinary commands.
	 */
	private static final int[] TIMEOUT_60SECONDS = new int[]{60000};
	private int slotIndex;
	
	SDU(int sduIndex, MetaLightNE metaLightNE)
	{
		super(EQPTAid.SDU(sduIndex), metaLightNE);
		this.slotIndex = sduIndex;
	}
	
	public int getSlotIndex()
	{
		return slotIndex;
	}
	
	/**
	 * The first match wins: INIT before UEQ before FLT, else READY; an sst containing both the
	 * INIT and FLT values returns INIT. A disabled card gives EQ only when a card type is
	 * configured, otherwise null.
	 */
	public CardSST getStatus()
	{
		CardSST ret = null;
		if(sst == null)return null;
		if(isEnabled)
		{
			if(sst.indexOf(CardSST.INIT.getTl1value())!=-1)
				return CardSST.INIT;
			else if(sst.indexOf(CardSST.UEQ.getTl1value())!=-1)
				return CardSST.UEQ;
			else if(sst.indexOf(CardSST.FLT.getTl1value())!=-1)
				return CardSST.FLT;
			else
				return CardSST.READY;
		}
		else 
		{
			if(getCTypeConfig()!=null)
				ret = CardSST.EQ;
		}
		return ret;
	}

	@Override
	public void destroy()
	{
		super.destroy();
	}
	
	public boolean isActive()
	{
		if(isEnabled())
		{
			SDUStatus status = SDUStatus.getSDUStatus(this);
			// On a dual-SDU system only the OK status counts as active; otherwise ACTIVE or
			// ACT_HWFLT does.
			if(getMetaLightNE().isDualSDU())
				return status == SDUStatus.OK;
			return status == SDUStatus.ACTIVE || status == SDUStatus.ACT_HWFLT;
		}
		return false;
	}
	
	public boolean isProtectedOK()
	{
		return isEnabled() && SDUStatus.getSDUStatus(this) == SDUStatus.STANDBY;
	}

	@Override
	public void init()
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, getAid());
		try
		{
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		finally
		{
			// Runs even when the INIT command throws, and is skipped when the card already reports
			// active.
			if(isActive() == false)
				refresh();
		}
	}
	
	public void protSwitch()
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SW, CommandModifier.TOPROTN, getAid());
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT_60SECONDS);
	}
	
	@Override
	public String toString()
	{
		return getAid() + ": " + (isDisabled() ? "DISABLED" : super.toString());
	}
	
	@Override
	public int getMLPCount()
	{
		return 0;
	}
	
	@Override
	public void refresh(final boolean refreshAlarms)
	{
		if(SwingUtilities.isEventDispatchThread() == true)
		{
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() 
			{
				@Override
				public void run() 
				{
					SDU.this.refresh(refreshAlarms);
				}
			});
			return;
		}
		// On a dual-SDU system a card that is neither active nor enabled is not refreshed at all;
		// a single-SDU system always refreshes.
		if(getMetaLightNE().isDualSDU() && (isActive() || isEnabled()))
		{
			refresh1(getAid(), refreshAlarms);
			if(getMetaLightNE().isSDURedundent())
			{
				int sdu = getMetaLightNE().getOpositeIntSDU(getAid());
				// The opposite card is refreshed under its own AID, so its state is updated along
				// with this one.
				getMetaLightNE().getSDU(sdu).refresh1(getMetaLightNE().getOpositeSDU(getAid()), refreshAlarms);
			}
			super.refreshInventory();
		}
		else if(!getMetaLightNE().isDualSDU())
		{
			refresh1(getAid(), refreshAlarms);
			if(getMetaLightNE().isSDURedundent())
			{
				int sdu = getMetaLightNE().getOpositeIntSDU(getAid());
				getMetaLightNE().getSDU(sdu).refresh1(getMetaLightNE().getOpositeSDU(getAid()), refreshAlarms);
			}
			super.refreshInventory();
		}
	}
	private void refresh1(CAid aid, final boolean refreshAlarms) 
	{
		MetaLightCommand cmd = getRefreshCommand();
		cmd.setAidWithoutChangeModifier(aid);
		final TL1Response response = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		TL1Response respAlarms = null;
		if(refreshAlarms)
		{
			MetaLightCommand retrieveAlarmsCommand = new RetrieveConditions(aid);
			if(getMetaLightNE().getProductSupport().isSupportYearInAlarms())
				retrieveAlarmsCommand = new RetrieveConditions(getAid(), true);
			respAlarms = getMetaLightNE().getInterface().executeCommand(retrieveAlarmsCommand.createTL1Command());	
		}
		
		final TL1Response alarmsResp = respAlarms;
		try
		{
			// invokeAndWait is not allowed on the event thread; refresh has already moved off it
			// before reaching this call.
			SwingUtilities.invokeAndWait(new Runnable() 
			{
				@Override
				public void run()
				{
					// An empty response means no card answered: it is marked disabled, its
					// properties are cleared, and alarms are refreshed from whatever was
					// retrieved.
					if(response.getLines().length != 0)
					{
						// Unlike the alarm and state updates, entityChanged is set only when
						// applyProperties reports that a value changed.
						if(response.getLines()[0].applyProperties(SDU.this, getProperties()))
							entityChanged = true;
						updateEnabledState(true);
						applyNewPST((PrimaryState)response.getLines()[0].getPropertyValue(Property.PST_VER));
						if(refreshAlarms)
							refreshAlarms(alarmsResp);
						manageEvents();
					}
					else
					{
						updateEnabledState(false);
						clearProperties();
						refreshAlarms(alarmsResp);
						manageEvents();
					}
				} 
			});
		}
		catch(Exception exc)
		{
			// Failures from the event-thread update, including interruption while waiting, go to
			// ExcHandler instead of propagating.
			new ExcHandler().handle(exc);
		}
	}
}
