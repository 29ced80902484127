package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.formatter.properties100e.SysProtectionSwitchProperty;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

public class SysProtectionSwitchSet extends AgentEntity implements AgentChangeListener {

	
        /**
	 * Protection switches retrieved from the NE, identified by their time stamp.
	 */
	private transient ArrayList<SysProtectionSwitch> idToSysProtectionSwitch = new ArrayList<SysProtectionSwitch>();

	public SysProtectionSwitchSet(MetaLightNE ne){
		super(ne);

	}

	/**
	 * Refreshes only when the DBCHG command text holds the PS modifier at an index above 0; a
	 * match at the very start is skipped.
	 */
	void handleDBCHG(TL1Autonomous msg){
		if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.PS.toString().toUpperCase()) > 0)
			refresh();
	}

	public void refresh() {
		// The retrieve blocks on the NE, so calls made on the Swing event thread are handed to the
		// TL1 worker, which then runs this same method off that thread.
		if (SwingUtilities.isEventDispatchThread())
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().
			invokeLater(new Runnable() {
				public void run() {
					refresh();
				}
			});
		else
			try {
				MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PS);
				TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

				// The list is rebuilt from scratch on each retrieve; the old entries are destroyed
				// first, so none stays registered with the dispatcher.
				for (SysProtectionSwitch oldSwitch : getSysProtectionSwitchs()) {
					oldSwitch.removeAgentChangeListener(this);
					oldSwitch.destroy();
				}
				idToSysProtectionSwitch.clear();


				for (int i = 0; i < resp.getLines().length; i++) {
					String strTimeStamp = (String) resp.getLines()[i].getPropertyValue(SysProtectionSwitchProperty.TIME_STAMP);

					SysProtectionSwitch sysProtectSwitch = new SysProtectionSwitch(getMetaLightNE(),strTimeStamp);
					resp.getLines()[i].applyProperties(sysProtectSwitch, sysProtectSwitch.getProperties());
					
					// Events are held back per entry and fired once after the loop. Response lines
					// with a time stamp already in the list are discarded.
					addSysProtectionSwitchToMap(strTimeStamp, sysProtectSwitch, false);
				}

				entityChanged = true;
				super.manageEvents();

			} catch (Exception e) {
				// Any failure is only printed, so listeners get no event and the list may be left
				// partly filled.
				e.printStackTrace();
			}

	}

	public SysProtectionSwitch getSysProtectionSwitch(String timeStamp) {
		
		for(int i=0;i<idToSysProtectionSwitch.size();i++)
		{
			// Time stamps are compared without regard to case; entries with a null stamp never
			// match.
			if(idToSysProtectionSwitch.get(i).getTimeStamp()!=null &&
					idToSysProtectionSwitch.get(i).getTimeStamp().equalsIgnoreCase(timeStamp))
				return  idToSysProtectionSwitch.get(i);
		}
		
		return null;
	}

	/**
	 * Returns all the SysProtectionSwitch in the map as an array.
	 * 
	 * @return a list of SysProtectionSwitch in an array
	 */
	public SysProtectionSwitch[] getSysProtectionSwitchs() {
		SysProtectionSwitch[] ret = new SysProtectionSwitch[idToSysProtectionSwitch.size()];
		idToSysProtectionSwitch.toArray(ret);
		return ret;
	}
	
	public AgentEntity[] getSysProtectionSwitchsAsAgentEntity() {
		AgentEntity[] ret = new AgentEntity[idToSysProtectionSwitch.size()];
		idToSysProtectionSwitch.toArray(ret);
		return ret;
	}

	/**
	 * Returns all the SysProtectionSwitch in the map as an array of IAgentEntity.
	 * 
	 * @return a list of SysProtectionSwitch in an array of IAgentEntity
	 */
	public IAgentEntity[] getSysProtectionSwitchsAgents() {
		IAgentEntity[] ret = new IAgentEntity[idToSysProtectionSwitch.size()];
		idToSysProtectionSwitch.toArray(ret);
		return ret;
	}

	
	/**
	 * This function adds a protection switch to the list unless one with the
	 * same time stamp is already present.
	 * 
	 * @param timeStamp
	 *            time stamp of the protection switch
	 * @param sysProtSwitch
	 *            the protection switch to be added
	 * @param dispatchEvent
	 *            if true dispatch the event immediately, if false do not
	 *            dispatch
	 */
	private void addSysProtectionSwitchToMap(String timeStamp, SysProtectionSwitch sysProtSwitch, boolean dispatchEvent) {

		// After destroy() the list is null, so late additions are ignored.
		if (idToSysProtectionSwitch == null){
			return;
		}
		
		SysProtectionSwitch temp = getSysProtectionSwitch(timeStamp);
		if (temp == null) {

			// Registering as a listener means a change in any child calls agentChanged, which
			// refreshes the whole set.
			sysProtSwitch.addAgentChangeListener(this);
			// lock the following block
			synchronized (this) {
				idToSysProtectionSwitch.add(sysProtSwitch);
			}

			// if dispatchEvent is set, dispatch the event immediately
			if (dispatchEvent) {

				entityChanged = true;
				super.manageEvents();
			}
		}
	}

	/**
	 * This function removes a protection switch from the list and dispatches
	 * the event immediately.
	 * 
	 * @param timeStamp
	 *            time stamp of the protection switch to be removed
	 */
	private void removeSysProtectionSwitchFromMap(String timeStamp) {

		removeSysProtectionSwitchFromMap(timeStamp, true);
	}

	/**
	 * This function removes a protection switch from the list and destroys it.
	 * 
	 * @param servId
	 *            time stamp of the protection switch to be removed
	 * @param dispatchEvent
	 *            if true dispatch the event immediately, if false do not
	 *            dispatch
	 */
	private void removeSysProtectionSwitchFromMap(String servId, boolean dispatchEvent) {

		// lock the following block
		synchronized (this) {

			if (servId == null) {
				return;
			}
			SysProtectionSwitch service = getSysProtectionSwitch(servId);
			if (service != null) {
				service.removeAgentChangeListener(this);

				idToSysProtectionSwitch.remove(service);
				service.destroy();
				// if dispatchEvent is set, dispatch the event immediately

				if (dispatchEvent) {
					entityChanged = true;
					super.manageEvents();
				}
			}
		}
	}

	
	/**
	 * Removes and destroys all the protection switches and releases the list.
	 */
	public void destroy() {
		
		if(idToSysProtectionSwitch != null)
		{
			// Iterates over a copy, because each removal changes the list.
			SysProtectionSwitch[] sysProtSwitch = getSysProtectionSwitchs();
			
			for (int i = 0; i < sysProtSwitch.length; i++) {
				removeSysProtectionSwitchFromMap(sysProtSwitch[i].getTimeStamp(), false);
			}
			idToSysProtectionSwitch.clear();
			// Nulling the list makes later add calls return without effect.
			idToSysProtectionSwitch = null;
		}
		super.destroy();
	}

	
	
	/**
	 * Redefines this function to handle the reception of an event.
	 * 
	 * @param agentE
	 *            arguments of the event occurred
	 */
	public void agentChanged(AgentChangeEvent agentE) {

		// Any change in a child triggers a full retrieve of every protection switch.
		refresh();
	}
}
