package com.talnoTec.metalight;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Command;
import com.dalmetro.metalight.IDSX1Port;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.talnoTec.mlenum.PortFacilityAid;
import com.talnoTec.pcgui.GlobalResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Base for groups of agent entities on one MetaLightNE; subclasses supply update(). The shared
 * helpers split a batch of aids into ED for enabled entities and ENT for the rest, then refresh
 * the local copies.
 */
public abstract class EntitiesGroup {

	protected MetaLightNE ne;
	
	
	protected boolean enabled;
	
	/**
	 * This is the default constructor for an EntitiesGroup.
	 *  
	 * @param newMetaLightNE The Network Element to which the Entities belong.
	 */
	public EntitiesGroup(MetaLightNE newMetaLightNE){
		setMetaLightNE(newMetaLightNE);
	}
	
	/**
	 * Set the MetaLightNE to which the Entities in this 
	 * EntitiesGroup belong
	 * to the supplied MetaLightNE.
	 * 
	 * @param newMetaLightNE The Network Element to which the Entities now belong.
	 */
	public void setMetaLightNE(MetaLightNE newMetaLightNE){
		ne = newMetaLightNE;
	}

	/**
	 * Sets the enabled state of this EntitiesGroup.
	 * 
	 * @param newEnableb whether to set the enabled nature.
	 */
	public void setEnabled(boolean newEnableb){
		enabled = newEnableb;
	}
	
	/**
	 * Find whether this EntitiesGroup is enabled.
	 *
	 * @return <code>true</code> if this EntitiesGroup is enabled.
	 */
	public boolean isEnabled(){
		return enabled;
	}
	
	/**
	 * Refresh all entities in the EntitiesGroup
	 */
	public abstract void update();

	/**
	 * Update all the fields of the supplied entities with the supplied values in a single TL1 command.
	 * This is achieved either by entering the entities or by Edditing them;
	 * enabled entities are edited, the rest are entered.
	 * 
	 * @param aids An array of Aid objects referring to the entities to be updated.
	 * @param cmd The MetaLightCommand template to be used for updating each entity.
	 */
	public void updateEntities(com.dalmetro.mlenum.CAid[] aids, MetaLightCommand cmd){
		updateEntities(aids, cmd, null, true);
	}
	
	/**
	 * Records, for each detected CPE whose TID resolves to a known network element, whether that
	 * element's DSX1 port at the first aid's two indexes is enabled. Only dsx1PortAids[0] is
	 * consulted, so every aid in the batch is treated as that one port. Any exception is printed
	 * and swallowed, so a failure here never blocks the update or delete that follows.
	 */
	public void saveCpesListDsx1PortStates(com.dalmetro.mlenum.CAid[] dsx1PortAids){
		try {
			Map<IDetectedCPE, Boolean> isCpeDsx1PortEnabledList = new HashMap<IDetectedCPE, Boolean>();
			if (ne.getDetectedCPEsList() != null){
				for (int i = 0; i < ne.getDetectedCPEsList().getDetectedCPEs().length; i++){
					IDetectedCPE detectedCPE = ne.getDetectedCPEsList().getDetectedCPEs()[i];
					IVersionNetworkElement verNet = GlobalResources.getNEByTID(detectedCPE.getDetectedCpeTid());
					// getIndexes()[0] and [1] are read directly, so the first aid needs at least
					// two indexes or this throws, and the exception is swallowed by the catch
					// below.
					IDSX1Port dsx1Port = verNet == null ? null : verNet.getMetaLightNE().getIDSx1Port(dsx1PortAids[0].getIndexes()[0],
							dsx1PortAids[0].getIndexes()[1]);
					if (verNet != null && dsx1Port != null){
						isCpeDsx1PortEnabledList.put(detectedCPE, dsx1Port.isEnabled());
					}
					// The map is handed over after each CPE, so the last call carries the full
					// map; with no detected CPEs it is never called.
					ne.saveCpesListDsx1PortStates(isCpeDsx1PortEnabledList);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Update all the fields of the supplied entities with the supplied values in a single TL1 command.
	 * This is achieved either by entering the entities or by Edditing them;
	 * enabled entities are edited, the rest are entered.
	 * 
	 * @param aids An array of Aid objects referring to the entities to be updated.
	 * @param cmd The MetaLightCommand template to be used for updating each entity.
	 * @param timeouts the timeout values passed to the NE interface, or <code>null</code> for the defaults.
	 * @param refresh whether to refresh the entities afterwards.
	 */
	public void updateEntities(com.dalmetro.mlenum.CAid[] aids, MetaLightCommand cmd, int[] timeouts, boolean refresh){
		ArrayList<com.dalmetro.mlenum.CAid> editArray = new ArrayList<com.dalmetro.mlenum.CAid>();
		ArrayList<com.dalmetro.mlenum.CAid> enterArray = new ArrayList<com.dalmetro.mlenum.CAid>();
		// The CPE port states are captured before the command runs, so they reflect the state
		// before the change; this only happens for DSx1Port batches on an HSL peer.
		if (aids != null && aids.length > 0 && ne.getEntity(aids[0]) instanceof DSx1Port && ne.isHSLPeer()){
			saveCpesListDsx1PortStates(aids);
		}
		// Walks the aids from last to first, so each sublist holds its aids in reverse order. A
		// null aids array passes the guard above and throws here, and every entity must be an
		// EnabledAgentEntity or the cast fails.
		for(int i=aids.length; i-->0;){
			if(((EnabledAgentEntity) ne.getEntity(aids[i])).isEnabled)
				editArray.add(aids[i]);
			else
				enterArray.add(aids[i]);
		}
		com.dalmetro.mlenum.CAid[] edit_aids = new com.dalmetro.mlenum.CAid[editArray.size()];
		editArray.toArray(edit_aids);
		com.dalmetro.mlenum.CAid[] enter_aids = new com.dalmetro.mlenum.CAid[enterArray.size()];
		enterArray.toArray(enter_aids);
		
		// Holds the HSL peer update result so the local command still runs; if both ED and ENT
		// batches run, the first failure is kept.
		RuntimeException recievedException = null;
		try{
			if (edit_aids.length > 0) {
				// cmd is a shared template that this method mutates; the caller's command keeps
				// the last verb and AID set here.
				cmd.setCommandVerb(CommandVerb.ED);
				cmd.setAID(edit_aids);
				if (timeouts != null){
					// On an SDU peer the same command is also sent once with the detected SDU's
					// index string as TID, before it goes to the local NE.
					if (ne.isSDUPeer() && ne.getDetectedSDU() != null){
						TL1Command tl1Command = cmd.createTL1Command();
						tl1Command.setTid(ne.getDetectedSDU().getSDUIndexString());
						ne.getInterface().executeCommand(tl1Command, timeouts);
					}
					if (ne.isHSLPeer()){
						recievedException = ne.updateAgentHSLPeer(cmd);
					}
					ne.getInterface().executeCommand(cmd.createTL1Command(), timeouts);
				}
				else {
					if (ne.isSDUPeer() && ne.getDetectedSDU() != null){
						TL1Command tl1Command = cmd.createTL1Command();
						tl1Command.setTid(ne.getDetectedSDU().getSDUIndexString());
						ne.getInterface().executeCommand(tl1Command);

					}
					if (ne.isHSLPeer()){
						recievedException = ne.updateAgentHSLPeer(cmd);
					}
					ne.getInterface().executeCommand(cmd.createTL1Command());
				}
			}
			if (enter_aids.length > 0) {
				cmd.setCommandVerb(CommandVerb.ENT);
				cmd.setAID(enter_aids);
				if (timeouts != null){
					if (ne.isSDUPeer() && ne.getDetectedSDU() != null){
						TL1Command tl1Command = cmd.createTL1Command();
						tl1Command.setTid(ne.getDetectedSDU().getSDUIndexString());
						ne.getInterface().executeCommand(tl1Command, timeouts);

					}
					if (ne.isHSLPeer()){
						RuntimeException entException = ne.updateAgentHSLPeer(cmd);
						if (recievedException == null) recievedException = entException;
					}
					ne.getInterface().executeCommand(cmd.createTL1Command(), timeouts);
				}
				else {
					if (ne.isSDUPeer() && ne.getDetectedSDU() != null){
						TL1Command tl1Command = cmd.createTL1Command();
						tl1Command.setTid(ne.getDetectedSDU().getSDUIndexString());
						ne.getInterface().executeCommand(tl1Command);

					}
					if (ne.isHSLPeer()){
						RuntimeException entException = ne.updateAgentHSLPeer(cmd);
						if (recievedException == null) recievedException = entException;
					}
					ne.getInterface().executeCommand(cmd.createTL1Command());
				}
			}
		}
		finally{
			// Runs even when a command throws, so the cached entities are resynchronised with the
			// NE whatever happened. A command exception thrown here replaces the pending one.
			if (refresh) {
				ne.refreshEntities(aids);
			}
			// the HSL peer update failure is rethrown after the refresh
			if(recievedException != null)
				throw recievedException;
		}
	}
	
	/**
	 * Update all the fields of the supplied Ethernet connections with the supplied values in a single TL1 command.
	 * This is achieved either by entering the connections or by edditing them;
	 * enabled connections are edited, the rest are entered.
	 * 
	 * @param aids An array of Aid objects referring to the Ethernet connections to be updated.
	 * @param cmd The MetaLightCommand template to be used for updating each Ethernet connection.
	 */
	public void updateEthConnections(com.dalmetro.mlenum.CAid[] aids, MetaLightCommand cmd){
		// Only valid when ne is a COMetaLightNE and every aid is a CEthAid; otherwise a
		// ClassCastException is thrown before anything is sent.
		COMetaLightNE co = (COMetaLightNE)ne;
		ArrayList<com.dalmetro.mlenum.CAid> editArray = new ArrayList<com.dalmetro.mlenum.CAid>();
		ArrayList<com.dalmetro.mlenum.CAid> enterArray = new ArrayList<com.dalmetro.mlenum.CAid>();
		for(int i=aids.length; i-->0;){
			if(((EnabledAgentEntity) co.getConnection((CEthAid) aids[i])).isEnabled)
				editArray.add(aids[i]);
			else
				enterArray.add(aids[i]);
		}
		// The CONN modifier is set before both commands and stays set on the caller's cmd.
		cmd.setCommandModifier(CommandModifier.CONN);
		com.dalmetro.mlenum.CAid[] edit_aids = new com.dalmetro.mlenum.CAid[editArray.size()];
		editArray.toArray(edit_aids);
		com.dalmetro.mlenum.CAid[] enter_aids = new com.dalmetro.mlenum.CAid[enterArray.size()];
		enterArray.toArray(enter_aids);
		try{
			if (edit_aids.length > 0) {
				cmd.setCommandVerb(CommandVerb.ED);
				cmd.setAID(edit_aids);
				ne.getInterface().executeCommand(cmd.createTL1Command());
			}
			if (enter_aids.length > 0) {
				cmd.setCommandVerb(CommandVerb.ENT);
				cmd.setAID(enter_aids);
				ne.getInterface().executeCommand(cmd.createTL1Command());
			}
		}
		finally{
			// Connections are always refreshed, even when both lists are empty or a command
			// failed.
			ne.refreshConnections(aids);
		}
	}
	
	/**
	 * Update all the fields of the supplied entities with the supplied values in a single TL1 command.
	 * This is achieved by edditing the supplied entities. When called on the event dispatch thread,
	 * the update is rescheduled on the TL1 worker.
	 * 
	 * @param aids An array of Aid objects referring to the entities to be updated.
	 * @param cmd The MetaLightCommand template to be used for updating each entity.
	 * @param fullRange passed on when the update is rescheduled.
	 */
	public void updateEntities(final com.dalmetro.mlenum.CAid[] aids, final MetaLightCommand cmd, final boolean fullRange){
		// TL1 commands are not run on the Swing event thread; the same call is queued on the TL1
		// worker and this invocation returns at once, so the caller gets no exceptions from the
		// deferred run.
		if(javax.swing.SwingUtilities.isEventDispatchThread()){
			ne.getPair().getNetworkElement().getTL1Worker().invokeLater(
					new Runnable(){
						public void run(){
							EntitiesGroup.this.updateEntities(aids, cmd, fullRange);
						}
					});
			return;
		}		
		ArrayList<com.dalmetro.mlenum.CAid> editArray = new ArrayList<com.dalmetro.mlenum.CAid>();
		// Unlike the other overloads, disabled entities are skipped, not entered; fullRange is
		// only forwarded on rescheduling.
		for(int i=aids.length; i-->0;){
			if(((EnabledAgentEntity) ne.getEntity(aids[i])).isEnabled)
				editArray.add(aids[i]);
		}
		com.dalmetro.mlenum.CAid[] edit_aids = new com.dalmetro.mlenum.CAid[editArray.size()];
		editArray.toArray(edit_aids);
		try{
			if (edit_aids.length > 0) {
				cmd.setCommandVerb(CommandVerb.ED);
				cmd.setAID(edit_aids);
				ne.getInterface().executeCommand(cmd.createTL1Command());
			}
		}
		finally{
			ne.refreshEntities(aids);
		}
	}
	
	/**
	 * Update Ethernet connections
	 */
	public void updateEthernetConnections(com.dalmetro.mlenum.CAid[] aids, MetaLightCommand cmd){
		// The aids argument is not used; one ED command with the ETH AID type is sent, and the
		// Ethernet connection object is refreshed afterwards.
		COMetaLightNE co = (COMetaLightNE)ne;
		try{
			cmd.setCommandVerb(CommandVerb.ED);
			cmd.setAIDType(AIDType.ETH);
			ne.getInterface().executeCommand(cmd.createTL1Command());
		}
		finally{
			co.getEthernetConnection().refresh();
		}
	}
	
	/**
	 * Update all the fields of the supplied connections with the supplied values in a single TL1 command.
	 * This is achieved either by entering the connections or by edditing them;
	 * enabled connections are edited, the rest are entered.
	 * 
	 * @param aids An array of Aid objects referring to the entities to be updated.
	 * @param cmd The MetaLightCommand template to be used for updating each entity.
	 */
	public void updateConnections(com.dalmetro.mlenum.CAid[] aids, MetaLightCommand cmd){
		// Requires a COMetaLightNE and PortFacilityAid aids.
		COMetaLightNE co = (COMetaLightNE)ne;
		ArrayList<com.dalmetro.mlenum.CAid> editArray = new ArrayList<com.dalmetro.mlenum.CAid>();
		ArrayList<com.dalmetro.mlenum.CAid> enterArray = new ArrayList<com.dalmetro.mlenum.CAid>();
		for(int i=aids.length; i-->0;){
			if(((EnabledAgentEntity) co.getConnection((PortFacilityAid) aids[i])).isEnabled)
				editArray.add(aids[i]);
			else
				enterArray.add(aids[i]);
		}
		cmd.setCommandModifier(CommandModifier.CONN);
		com.dalmetro.mlenum.CAid[] edit_aids = new com.dalmetro.mlenum.CAid[editArray.size()];
		editArray.toArray(edit_aids);
		com.dalmetro.mlenum.CAid[] enter_aids = new com.dalmetro.mlenum.CAid[enterArray.size()];
		enterArray.toArray(enter_aids);
		try{
			if (edit_aids.length > 0) {
				cmd.setCommandVerb(CommandVerb.ED);
				cmd.setAID(edit_aids);
				ne.getInterface().executeCommand(cmd.createTL1Command());
			}
			if (enter_aids.length > 0) {
				cmd.setCommandVerb(CommandVerb.ENT);
				cmd.setAID(enter_aids);
				ne.getInterface().executeCommand(cmd.createTL1Command());
			}
		}
		finally{
			ne.refreshConnections(aids);
		}
	}
	
	/**
	 * Delete entities with the aids specified in the supplied array.
	 * 
	 * @param aids An array of entity aid refering to the entities to be deleted. 
	 */
	public void deleteEntities(com.dalmetro.mlenum.CAid[] aids){
		deleteEntities(aids, null, true);
	}
	
	public void deleteEntities(com.dalmetro.mlenum.CAid[] aids, boolean refresh){
		deleteEntities(aids, null, refresh);
	}
	
	
	/**
	 * Delete entities with the aids specified in the supplied array, using the
	 * timeout values supplied.
	 * 
	 * @param aids An array of entity aid refering to the entities to be deleted.
	 * @param timeouts a timeouts <code>int</code> array, as per the TLInterface.
	 */
	public void deleteEntities(com.dalmetro.mlenum.CAid[] aids, int[] timeouts, boolean refresh){
		RuntimeException recievedException = null;
		try{
			ArrayList<com.dalmetro.mlenum.CAid> aids_to_delete = new ArrayList<com.dalmetro.mlenum.CAid>();
			// Port states are saved before deletion whatever the peer type, unlike updateEntities,
			// which requires an HSL peer.
			if (aids != null && aids.length > 0 && ne.getEntity(aids[0]) instanceof DSx1Port){
				saveCpesListDsx1PortStates(aids);
			}
			// Only enabled entities are deleted; deleting a batch with none enabled sends nothing
			// but still refreshes.
			for(int i=aids.length; i-->0;)
				if(((EnabledAgentEntity) ne.getEntity(aids[i])).isEnabled)
					aids_to_delete.add(aids[i]);
			if(aids_to_delete.size()>0){
				MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT); 
				com.dalmetro.mlenum.CAid[] update_aids = new com.dalmetro.mlenum.CAid[aids_to_delete.size()];
				aids_to_delete.toArray(update_aids);
				cmd.setAID(update_aids);
				if (ne.isHSLPeer()){
					// The HSL peer result is rethrown after the refresh, as in updateEntities.
					recievedException = ne.updateAgentHSLPeer(cmd);
				}
				if(timeouts != null)
					ne.getInterface().executeCommand(cmd.createTL1Command(), timeouts);
				else
					ne.getInterface().executeCommand(cmd.createTL1Command());
			}
		}
		finally{
			if (refresh) {
				ne.refreshEntities(aids);
			}
			if(recievedException != null)
				throw recievedException;
		}
	}
	
	/**
	 * Delete connections with the aids specified in the supplied array.
	 * 
	 * @param aids An array of aid refering to the connections to be deleted. 
	 */
	public void deleteConnections(com.dalmetro.mlenum.CAid[] aids){
		try{
			COMetaLightNE co = (COMetaLightNE)ne;
			ArrayList<com.dalmetro.mlenum.CAid> aids_to_delete = new ArrayList<com.dalmetro.mlenum.CAid>();
			for(int i=aids.length; i-->0;)
				if(((EnabledAgentEntity) co.getConnection(aids[i])).isEnabled())
					aids_to_delete.add(aids[i]);
			if(aids_to_delete.size()>0){
				MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT);
				cmd.setCommandModifier(CommandModifier.CONN);
				com.dalmetro.mlenum.CAid[] update_aids = new com.dalmetro.mlenum.CAid[aids_to_delete.size()];
				aids_to_delete.toArray(update_aids);
				cmd.setAID(update_aids);
				// The timeout is chosen from the number of requested aids, not the number actually
				// deleted; a batch gets a single 20000 timeout value.
				if(aids.length > 1)
					 ne.getInterface().executeCommand(cmd.createTL1Command(), new int[]{20000});
				else
					ne.getInterface().executeCommand(cmd.createTL1Command());
			}
		}
		finally{
			ne.refreshConnections(aids);
		}
	}
	
	
}
