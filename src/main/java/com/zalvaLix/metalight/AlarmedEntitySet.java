/*
 * Refreshes all entities of one AID type with one bulk RTRV and, optionally, one bulk conditions
 * retrieval, instead of one command per entity. TL1 calls run off the event thread, and a call
 * made on it is re-queued on the TL1 worker; replies are keyed by their ENTITY AID and applied to
 * each known AlarmedAgentEntity on the event thread through invokeAndWait. Entities with no RTRV
 * line are cleared and marked disabled, and entities with no condition lines have their alarms
 * emptied. Subclasses supply refreshSpecific, which runs on the calling thread after the property
 * update.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.RetrieveConditions;
import com.zalvaLix.mlenum.PrimaryState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public abstract class AlarmedEntitySet{

	private final transient MetaLightNE metaLightNE;
	private final transient AIDType aidType;

	protected AlarmedEntitySet(MetaLightNE metalightNe,AIDType aidType) {
		super();
		this.metaLightNE=metalightNe;
		this.aidType=aidType;
	}

	protected final MetaLightNE  getMetaLightNE() {
		return this.metaLightNE;
	}

	protected CAid getAid(CLine line) {
		return  ((CAid)line.getPropertyValue(Property.ENTITY));
	}



	final void refresh(final boolean refreshAlarms) {
		if( SwingUtilities.isEventDispatchThread() ) {
			getMetaLightNE().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refresh(refreshAlarms);
				}
			});
		} else {
			// Properties are refreshed before alarms, so the conditions reply is applied to
			// entities that already carry their new state.
			this.refresh();
			if (refreshAlarms)
				this.refreshAlarams();
		}
	}

	protected void refresh() {
		MetaLightCommand metalightCommand=new MetaLightCommand(CommandVerb.RTRV, aidType);		
		TL1Response tL1Response =getMetaLightNE().getInterface().executeCommand(metalightCommand.createTL1Command());	
		final CLine[] lines=tL1Response.getLines();

		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					applyPropertiesForPorts(lines);
				}

			});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
		// Runs on the worker after the event-thread update has finished or its exception has been
		// handled.
		this.refreshSpecific();

	}


	private void applyPropertiesForPorts(CLine[] lines) {

		// If two lines carry the same AID, the later line wins.
		Map aidToResult=this.getAidMap(lines);

		// The loop follows the NE's AID list, so reply lines for AIDs the NE does not list are
		// ignored.
		CAid[] aidList = getMetaLightNE().getAidList(aidType);
		
		for( int i=0; i < aidList.length; i++ ) {

			AlarmedAgentEntity alarmedPort = (AlarmedAgentEntity)getMetaLightNE().getEntity(aidList[i]); 
			CLine line = (CLine)aidToResult.get(aidList[i]);
			if( alarmedPort!=null ) {
				if( line == null ) {
					alarmedPort.clearProperties();
					alarmedPort.updateEnabledState(false);
				} else {
					line.applyProperties(alarmedPort, alarmedPort.getProperties());
					// entityChanged is forced true instead of depending on applyProperties, as
					// AlarmedAgentEntity.refresh does.
					alarmedPort.entityChanged = true;
					alarmedPort.updateEnabledState(true);
					alarmedPort.applyNewPST( (PrimaryState)line.getPropertyValue(Property.PST) );
				}
			}
		}
		// Events fire in a second pass, only after every entity of the type has been updated.
		for( int i=0; i < aidList.length; i++ ) {
			AgentEntity entity = getMetaLightNE().getEntity(aidList[i]); 
			if( entity!=null ) {
				entity.manageEvents();
			}
		}

	}

	protected final Map getAidMap(CLine[] lines) {

		Map aidToResult= new HashMap();
		for( int i=0; i < lines .length; i++ ) {
			CLine line = lines[i];
			CAid aid=this.getAid(line);
			aidToResult.put(aid, line);
		}
		return aidToResult;

	}

	private void refreshAlarams() {

		MetaLightCommand metalightCommand=new RetrieveConditions(aidType);
		TL1Response tL1Response =getMetaLightNE().getInterface().executeCommand(metalightCommand.createTL1Command());
		final CLine[] lines=tL1Response.getLines();

		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					applyAlarmsProperties(lines);
				}

			});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}

	}

	private void applyAlarmsProperties(CLine[] lines) {

		// Groups condition lines into per-AID lists and skips lines whose AID is null or has no
		// entity.
		Map aidToResult = new HashMap();
		for( int i=0; i < lines.length; i++ ) {
			CLine line = lines[i];
			CAid aid=this.getAid(line);
			if( aid!=null && getMetaLightNE().getEntity(aid)!=null ) {
				List entityList = (List)aidToResult.get(aid);
				if( entityList == null ) {
					entityList = new ArrayList();
					aidToResult.put(aid, entityList);
				}
				AlarmCondition condition = new AlarmCondition((ConfigurableAgentEntity)getMetaLightNE().getEntity(aid));
				line.applyProperties(condition,condition.getProperties());
				entityList.add(condition);
			}
		}

		CAid[] aidList = getMetaLightNE().getAidList(aidType);

		// An entity with no condition lines gets a null list, which makes refreshAlarms(List)
		// clear its alarms and conditions.
		for( int i=aidList.length; i-- > 0; ) {
			final AlarmedAgentEntity entity = (AlarmedAgentEntity)getMetaLightNE().getEntity(aidList[i]); 
			if( entity!=null ) {
				entity.refreshAlarms((List)aidToResult.get(entity.getAid()));
			}
		}
	}

	protected abstract void refreshSpecific();
}
