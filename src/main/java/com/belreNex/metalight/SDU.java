/*
 * Models one SDU card of a network element, deriving its status from the card's secondary-state
 * text and enabled flag, and refreshing it through TL1 commands. refresh moves itself onto the TL1
 * worker when called on the Swing event thread. It then runs refresh1 for this card and, on
 * redundant elements, for the opposite SDU too, and finishes with an inventory refresh. refresh1
 * sends the queries on the calling thread and applies the results on the event thread. init and
 * protSwitch send INIT and protection-switch commands.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.RetrieveConditions;
import com.belreNex.metalight.logic.SDUStatus;
import com.belreNex.mlenum.CardSST;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.PrimaryState;

import javax.swing.SwingUtilities;

public class SDU extends Card {
	/**
	 * Passed as the timeout argument when sending the protection switch command.
	 */
	private static final int[] TIMEOUT_60SECONDS = {60000};
	
	private int slotIndex;
	
	SDU(int slotIndex, MetaLightNE ne) {
		super(EQPTAid.SDU(slotIndex), ne);
		this.slotIndex = slotIndex;
	}
	
	public int getSlotIndex() {
		return slotIndex;
	}
	
	/**
	 * Checks run in a fixed priority, so a state text containing both the INIT and FLT values
	 * yields INIT; a disabled card yields EQ only when a type config exists, otherwise null.
	 */
	public CardSST getStatus() {
		CardSST ret = null;
		if(isEnabled) {
			if(sst.indexOf(CardSST.INIT.getTl1value()) != -1) {
				ret = CardSST.INIT;
			} else if(sst.indexOf(CardSST.UEQ.getTl1value()) != -1) {
				ret = CardSST.UEQ;
			} else if(sst.indexOf(CardSST.FLT.getTl1value()) != -1) {
				ret = CardSST.FLT;
			} else {
				ret = CardSST.READY;
			}
		} else {
			if(getCTypeConfig() != null)
				ret = CardSST.EQ;
		}
		return ret;
	}
	
	@Override
	public void destroy() {
		super.destroy();
	}

	/**
	 * With dual SDUs only OK counts as active; otherwise ACTIVE or ACT_HWFLT does; a disabled card
	 * is never active.
	 */
	public boolean isActive() {
		if(isEnabled()) {
			SDUStatus status = SDUStatus.getSDUStatus(this);
			if(getMetaLightNE().isDualSDU()){
				return status == SDUStatus.OK;
			}else{
				return status == SDUStatus.ACTIVE || status == SDUStatus.ACT_HWFLT;
			}
		} else {
			return false;
		}
	}
	
	public boolean isProtectedOK() {
		return isEnabled() && SDUStatus.getSDUStatus(this) == SDUStatus.STANDBY;
	}
 
	@Override
	public int getMLPCount() {
		return 0;
	}
	
	@Override
	public void refresh(final boolean refreshAlarms) {
		// refresh1 blocks on invokeAndWait, which cannot run on the event dispatch thread, so the
		// call is re-queued on the TL1 worker.
		if(SwingUtilities.isEventDispatchThread()){
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					refresh(refreshAlarms);
				}
			});
		}else{
			// Skipped only on dual-SDU elements when this card is neither active nor enabled.
			if(( getMetaLightNE().isDualSDU() && (isActive() || isEnabled())) ||!getMetaLightNE().isDualSDU()){
				refresh1(getAid(), refreshAlarms);
				if(getMetaLightNE().isSDURedundent()){
					int sdu = getMetaLightNE().getOpositeIntSDU(getAid());
					getMetaLightNE().getSDU(sdu).refresh1(getMetaLightNE().getOpositeSDU(getAid()), refreshAlarms);
				}
				super.refreshInventory();
			}	
		}
	}
	
	private void refresh1(CAid aid, final boolean refreshAlarms){
		MetaLightCommand cmd = getRefreshCommand();
		cmd.setAidWithoutChangeModifier(aid);
		//gets the properties of the SDU
		final TL1Response response = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		//refreshes the SDU's alarm
		TL1Response alarmsResponse = null;
		if(refreshAlarms) {
			MetaLightCommand retrieveAlarmsCommand = new RetrieveConditions(aid);
			if(getMetaLightNE().getProductSupport().isSupportYearInAlarms()) {
				retrieveAlarmsCommand = new RetrieveConditions(getAid(), true);
			}
			alarmsResponse = getMetaLightNE().getInterface().executeCommand(retrieveAlarmsCommand.createTL1Command());
		}
		final TL1Response alarmsResp = alarmsResponse;
		
		try {
			// Blocks the worker until the UI-side state is updated, so refreshInventory in refresh
			// sees the new state.
			SwingUtilities.invokeAndWait(new Runnable() {
				
				@Override
				public void run() {
					// An empty property response is read as the card being down, so its properties
					// are cleared.
					if(response.getLines().length == 0) { //no response lines: the SDU is down
						updateEnabledState(false);
						clearProperties();
						refreshAlarms(alarmsResp);
						manageEvents();
					} else { //Enabled
						// A true result means a property value changed, which marks the entity as
						// changed.
						if(response.getLines()[0].applyProperties(SDU.this, getProperties())) {
							entityChanged = true;
						}
						updateEnabledState(true);
						applyNewPST((PrimaryState) response.getLines()[0].getPropertyValue(Property.PST_VER));
						
						if(refreshAlarms) {
							refreshAlarms(alarmsResp);
						}
						manageEvents();
					}			
				}
			});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
	}
	
	@Override
	public void init() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, getAid());
		try {
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} finally {
			// Runs even if the INIT command throws, refreshing the card unless it already reports
			// active.
			if(!isActive()) 
				refresh();
		}
	}
	
	public void protSwitch() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SW, CommandModifier.TOPROTN, getAid());
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT_60SECONDS);
	}
	
	@Override
	public String toString() {
		return getAid() + ": " + (isDisabled() ? "DISABLED" : super.toString());
	}
}
