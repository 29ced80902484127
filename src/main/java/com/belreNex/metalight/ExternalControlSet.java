/*
 * Keeps one ExternalControl per external control port and reloads all of them with a single
 * RTRV-EXT-CONT command. The constructor builds the array from the NE's port count. It also
 * listens to SystemParams and calls refresh when the external control flag becomes true after any
 * different value. refresh moves off the Swing thread onto the TL1 worker to run the command, then
 * uses invokeAndWait to return to the Swing thread, where it applies each response line to its
 * port and fires events. A DBCHG message refreshes one port, or all ports when it carries no AID.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.ExtContAid;

import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * Contains a set of ExternalControl objects, one for every external control port. Listens to changes in the 
 * SystemParams agent and updates all external controls when the external control state changes to on.    
 */
public class ExternalControlSet extends AgentEntity {

	private ExternalControl[] entities;

	private BoolYN systemExtCont;
	
	private AgentChangeListener systemListener;

	public ExternalControlSet(MetaLightNE ne) {

		super(ne);
		
		// Port AIDs are numbered from 1, so port i is stored at index i-1; for example, CC(3) goes
		// into entities[2].
		entities = new ExternalControl[ne.getExtControlCount()];
		for (int i = 1; i <= ne.getExtControlCount(); i++)
			entities[i-1] = new ExternalControl(ExtContAid.CC(i), ne);
		
		systemListener = new AgentChangeListener() {
			public void agentChanged(AgentChangeEvent evt) {
				SystemParams sys = (SystemParams)evt.getEntity();
				// Reloads only when the flag changes to true; a repeated true value or a null
				// value does not trigger a reload. The last value seen is stored even when no
				// refresh runs.
				if (sys.getExternalControl() != null && sys.getExternalControl() != systemExtCont && sys.getExternalControl().booleanValue()) {
					refresh();
				}
				systemExtCont = sys.getExternalControl();
			}			
		};
		
		ne.getSystemParams().addAgentChangeListener(systemListener);
	}
	
	
	void handleDBCHG(TL1Autonomous msg) {
		ExtContAid aid = (ExtContAid)Aid.valueOf((String)msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS, true));
		// Without an AID every port is reloaded; an AID past the port count is ignored because
		// getExternalControl returns null for it.
		if (aid == null) {
			this.refresh();
		} else if (getExternalControl(aid) != null) {
			getExternalControl(aid).refresh();
		}
	}


	/** Returns the instance of ExternalControl that is associated with the provided AID.
	 * @param aid An identifier of the external control port. 
	 * @return An external control entity
	 */
	public ExternalControl getExternalControl(ExtContAid aid) {

		// Only the upper bound is checked: with 4 ports, CC(5) returns null and CC(4) returns
		// entities[3].
		if (aid.getIndexes()[0] > entities.length) return null;
		return entities[aid.getIndexes()[0] - 1];
	}

	public ExternalControl[] getExternalControls() {
		return entities;
	}


	/**
	 * @see com.dalmetro.metalight.Agent#refresh()
	 */
	@Override
	public void refresh() {

		// On the event thread the work is queued on the TL1 worker, which calls refresh again, so
		// the blocking command never runs on the Swing thread.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(
					new Runnable() {
						public void run() {
							refresh();
						}

					});
			return;
		}

		MetaLightCommand cmd = 
			new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EXT, AIDType.CONT);
		
		try {
			
			// The command blocks here; the invokeAndWait that follows makes this thread wait until
			// every port has been updated.
			final CLine[] lines = 
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();

			// go back to swing thread to update the entities
			SwingUtilities.invokeAndWait( new Runnable() {
				public void run() {			
					// collect results in map by AID
					HashMap<Aid, CLine> aidToResult = new HashMap<Aid, CLine>();
					Aid[] aidList = (Aid[]) ExtContAid.getAIDList();
					int i;
					for (i = lines.length; i-- > 0;) {
						CLine line = lines[i];
						ExtContAid aid = (ExtContAid) line.getPropertyValue(Property.ENTITY_VER);
						if (aid == null) {
							continue;
						}
						aidToResult.put(aid, line);
					}
					// Every known AID is visited, and a port with no response line has its
					// properties cleared so old values do not remain.
					for (i = aidList.length; i-- > 0;) {
						ExternalControl entity = getExternalControl((ExtContAid)aidList[i]);
						if (entity != null) {
							CLine line = aidToResult.get(aidList[i]);
							// if no line exists, clear entity properties
							if (line != null) {
								if (line.applyProperties(entity, entity.getProperties()))
									entity.entityChanged = true;
							}
							else
								entity.clearProperties(entity);
						}
					}
					// Events are fired in a separate pass after all ports are updated, so
					// listeners see a complete set.
					for (i = aidList.length; i-- > 0;) {
						ExternalControl entity = getExternalControl((ExtContAid)aidList[i]);
						if (entity != null) {
							entity.manageEvents();
						}						
					}
				}
			});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
	}


	@Override
	public void destroy() {
		
		if (entities != null) {
			for (int i = 0; i < entities.length; i++)
				entities[i] = null;
		}
		entities = null;
		
		if (systemListener != null && getMetaLightNE().getSystemParams() != null) {
			getMetaLightNE().getSystemParams().removeAgentChangeListener(systemListener);
			systemListener = null;
			super.destroy();
		}
	}
	
}
