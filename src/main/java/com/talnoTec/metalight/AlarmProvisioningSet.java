package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Command;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IAlarmProvisioningSet;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.RetrieveAttributes;
import com.talnoTec.formatter.SetAttributes;
import com.talnoTec.formatter.properties.FaultProperty;
import com.talnoTec.pcgui.GlobalResources;

import javax.swing.SwingUtilities;

/**
 * A set of alarm provisioning entities.
 *
 */
public class AlarmProvisioningSet implements IAlarmProvisioningSet {
	
	private AlarmProvisioning[] conditions;
	private boolean built;
	/**
	 * When both aid and aidType are null, getRefreshCommand dereferences aid and throws
	 * NullPointerException.
	 */
	private CAid aid; 		// aid can be null in this case we will run rtrv-cond-all
	private MetaLightNE ne;
	private AIDType aidType; 	// can be null

	/**
	 * Default Constructor with required parameters only.
	 * 
	 * @param aid aid, may be null
	 * @param ne network element
	 */
	AlarmProvisioningSet(CAid aid, MetaLightNE ne) {
		this.aid = aid;
		this.ne = ne;
		built = false;
	}
	
	@Override
	public void destroy() {
		// After destroy, refresh and update throw NullPointerException because ne is null.
		ne = null;
	}
	
	/**
	 * Returns the number of conditions in this entity.
	 */
	@Override
	public int getConditionsCount() {
		// On the event dispatch thread, refresh only queues the work, so conditions can still be
		// null here and the count is then zero.
		if (! built) {
			refresh();
		}
		return conditions == null ? 0 : conditions.length;
	}
	
	/**
	 * Returns the AlarmProvisioning at index 'i' in the set.
	 * @param i index in the set
	 */
	public AlarmProvisioning getConditionAt(int i) {
		if (! built) {
			refresh();
		}
		// Only the upper bound is checked; a negative index throws ArrayIndexOutOfBoundsException.
		if (conditions != null && conditions.length > i) {
			return conditions[i];
		}
		return null;
	}

	/**
	 * Implementation of refresh mechanism.
	 */
	@Override
	public void refresh() {
		// The TL1 call must not block the UI thread, so the work is re-queued on the TL1 worker
		// and this call returns before any data arrives.
		if (SwingUtilities.isEventDispatchThread()) {
			ne.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					refresh();
				}
			});
			return;
		}

		// retrieve the conditions on this aid
		MetaLightCommand cmd = getRefreshCommand();
		try {
			final TL1Response resp = ne.getInterface().executeCommand(cmd.createTL1Command());
			
			// The response is applied on the event dispatch thread, so the conditions array is
			// replaced and filled only there.
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					CLine[] lines = resp.getLines();
					if (! built) {
						build(lines);
					}
					if (built) {
						// rebuild if the number of conditions changed
						if (lines.length != conditions.length) {
							conditions = null;
							build(lines);
						}
						for (int i = 0; i < lines.length; i++) {
							// Pending edits are dropped before the values are reapplied from the
							// device response.
							conditions[i].cancelTransaction();
							lines[i].applyProperties(conditions[i], conditions[i].getProperties());
						}
					}
				}
			});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
	}

	/**
	 * Implements the update to the entity - note this method assumes the set was
	 * refreshed previously.
	 */
	public void update() {
		// first send the changed notification codes
		if (built) {
			int i = conditions.length;
			// Iterates from the last entry to the first; each changed entry sends its own set
			// command.
			while (i-- > 0) {
				AlarmProvisioning cond = conditions[i];
				if (cond.isChanged()) {
					MetaLightCommand cmd = getUpdateCommand();
					cmd.setProperty(FaultProperty.ATTR_CONDITION, cond.getConditionTypeString());
					cmd.setProperty(FaultProperty.ATTR_SERVICE_EFFECT, cond.getServiceEffect());
					cmd.setProperty(FaultProperty.ATTR_NOTIFICATION, cond.getNewNotificationCode());
					cmd.setProperty(FaultProperty.ATTR_DIRECTION, cond.getDirection());
					cmd.setProperty(FaultProperty.ATTR_LOCATION, cond.getLocation());
					// update alarms on peer and redundant units as well
					ne.getInterface().executeCommand(cmd.createTL1Command());
					// The same set command is repeated on the peer or redundant units: a detected
					// SDU peer, logged-in HSL peers, the opposite SDU and an enabled opposite SFP.
					if(ne.isSDUPeer()){
						if(ne.getDetectedSDU() != null){
							TL1Command tl1Command = cmd.createTL1Command();
							tl1Command.setTid(ne.getDetectedSDU().getSDUIndexString());
							ne.getInterface().executeCommand(tl1Command);
						}
					}else if(ne.isHSLPeer()){
						try{
							TL1Command tl1Command = cmd.createTL1Command();
							if(ne.getDetectedCPEsList() != null){
								for(int j = 0; j < ne.getDetectedCPEsList().getDetectedCPEs().length; j++){
									IDetectedCPE detectedCpe = ne.getDetectedCPEsList().getDetectedCPEs()[j];
									// A peer is updated only when its TID belongs to a known NE. A
									// login and logout wrap each peer command.
									if(GlobalResources.getNEByTID(detectedCpe.getDetectedCpeTid()) != null){
										tl1Command.setTid(detectedCpe.getHslAid().toString());
										ne.actUserHslPeer(detectedCpe);
										ne.getInterface().executeCommand(tl1Command);
										ne.logoutUserHslPeer(detectedCpe);
									}
								}
							}
						}catch(RuntimeException e){
							e.printStackTrace();
						}
					}
					if(ne.isSDURedundent()){
						TL1Command tl1Command = cmd.createTL1Command();
						tl1Command.setAid(ne.getOpositeSDU(aid).toString());
						ne.getInterface().executeCommand(tl1Command);
					}
					if(ne.isSFPRedundent()){
						CAid OpositeSfp = ne.getOpositeSFP(aid); 
						// Assumes the opposite SFP AID has at least two indexes and that getSFP
						// returns an entry.
						SFP sfp = ne.getSFP(OpositeSfp.getIndexes()[0], OpositeSfp.getIndexes()[1]); 
						if(sfp.isEnabled){
							TL1Command tl1Command = cmd.createTL1Command();
							tl1Command.setAid(ne.getOpositeSFP(aid).toString());
							ne.getInterface().executeCommand(tl1Command);
						}
					}
					// Clears the pending code after sending, even though the stored notification
					// is refreshed only later.
					cond.cancelTransaction();
				}
			}
		}
		
		// now retrieve the current conditions
		MetaLightCommand cmd;
		// With no aid, the conditions are retrieved for the whole aidType and applied to the
		// system parameters.
		if (aid == null) {
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COND, aidType);
		}else if(AIDPrefix.LAG.equals(aid.getPrefix())){
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COND, AIDType.LAG);
			cmd.setAidWithoutChangeModifier(aid);
		}else {
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COND, aid.getAIDType());
			if (aid != null && aid.getAIDType() != AIDType.COM) {
				cmd.setAID(aid);
			}
		}
		// The year flag is requested only where the product supports it; AlarmCondition then
		// parses the timestamps that carry a year.
		if(ne.getProductSupport().isSupportYearInAlarms()){
			cmd.setProperty(FaultProperty.COND_YEAR, BoolYN.YES);
		}
		TL1Response resp = ne.getInterface().executeCommand(cmd.createTL1Command());
		
		// COM-type AIDs are treated as network-wide, like a null aid.
		if (aid != null && aid.getAIDType() != AIDType.COM) {
			// refresh alarms for the caller aid
			((AlarmedAgentEntity)ne.getEntity(aid)).refreshAlarms(resp);
			((AlarmedAgentEntity)ne.getEntity(aid)).manageEvents();	// fire conditions change if alarms were changed
		}
		else {
			// refresh alarms for the network
			ne.getSystemParams().refreshAlarms(resp);
			ne.getSystemParams().manageEvents();	// fire conditions change if alarms were changed
		}
		
		// read records after update
		refresh();
	}
	
	/**
	 * Implements the construction process for this enitity.
	 * @param lines response lines, one per condition
	 */
	private void build(CLine[] lines) {
		// The entries are only allocated here; they are empty until refresh applies the line
		// properties.
		built = true;
		conditions = new AlarmProvisioning[lines.length];
		int i = lines.length;
		while (i-- > 0) {
			conditions[i] = new AlarmProvisioning();
		}
	}
	
	/**
	 * Returns an update command of the type appropriate to this entity.
	 */
	protected MetaLightCommand getUpdateCommand() {
		if (aid == null) {
			return new SetAttributes(aidType);
		}
		// COM is addressed by type, not by a specific AID.
		if (aid.getAIDType() == AIDType.COM) {
			return new SetAttributes(AIDType.COM);
		}
		return new SetAttributes(aid);
	}
	
	/**
	 * Returns a refresh command of the type appropriate to this entity.
	 */
	protected MetaLightCommand getRefreshCommand() {
		if (aid == null  &&  aidType != null) {
			return new RetrieveAttributes(aidType);
		}
		if (aid.getAIDType() == AIDType.COM) {
			return new RetrieveAttributes(AIDType.COM);
		}
		// The LAG path is taken only when the NE supports LAG Ethernet ports; without that
		// support, LAG AIDs fall through to the plain AID command.
		if( ne.isSupported(SupportItem.LAG_ETH_PORTS)
				&& aid.getPrefix() == AIDPrefix.LAG){
			return new RetrieveAttributes(AIDType.LAG);
		}
		return new RetrieveAttributes(aid);
	}
	
	/**
	 * Returns a string representation of this entity.
	 */
	@Override
	public String toString() {
		StringBuffer ret = new StringBuffer("AlarmProvisioning for ").append(aid).append(":");
		if (built) {
			for (int i = 0; i < conditions.length; i++) {
				ret.append(conditions[i]).append("\n");
			}
		}
		return ret.toString();
	}

	public void setAidType(AIDType aidType) {
		this.aidType = aidType;
	}

	/**
	 * Returns the internal array itself, which is null before the first build.
	 */
	public AlarmProvisioning[] getConditions() {
		return conditions;
	}
}
