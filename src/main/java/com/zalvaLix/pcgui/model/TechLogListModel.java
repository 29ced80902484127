/*
 * Feeds a network element's log set to a log list dialog. The constructor listens on the log set
 * and wraps its logs as table data. Each change event schedules a refresh of the dialog. destroy
 * is the only place the listener is removed.
 */
package com.zalvaLix.pcgui.model;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.LogSet;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.TechLogListDialog;
import com.zalvaLix.pcgui.comp.EntityTableData;

import javax.swing.SwingUtilities;

public class TechLogListModel implements AgentChangeListener {
	
	private ConfigurableAgentEntity[] entities;
	private EntityTableData tableData;
	/**
	 * Kept so destroy can reach the same log set again to unregister this listener.
	 */
	private MetaLightNE ne=null;
	private TechLogListDialog techLogListDialog;
	
	//Properties on which we want to get notifications of changes
	public static final String COPYOP_PROPERTY="CopyProgress",
								EQPT_PROPERTRY="EQPT",
								STATE_PROPERTY="Enabled",
								AID_PROPERTY  = "Aid";    
	
	//-----------------------------------------------------------------------
	public TechLogListModel( MetaLightNE ne,TechLogListDialog logListDialog) {

		this.ne=ne;
		this.techLogListDialog = logListDialog;
		
		LogSet set = ne.getLogSet();
		
		// The dialog field is assigned above, before this registration, so even an early change
		// event has a dialog to refresh.
		set.addAgentChangeListener(this);
		
		// Built once from the logs present now; agentChanged never rebuilds it and only asks the
		// dialog to refresh.
		tableData = new EntityTableData(set.getLogs());
		
			
	}

	//-----------------------------------------------------------------------
	public void destroy() {
		// The null checks let destroy run after the element or its log set is gone.
		if (ne != null) {
			LogSet set1 = ne.getLogSet();
			if (set1 != null) {
				set1.removeAgentChangeListener(this);
			}
		}
		if (entities!=null) {

			for ( int i=0;i<entities.length;i++){
				entities[i]=null;
			}
			entities=null;
		}
	}



	//-----------------------------------------------------------------------
	public void doRefreshFromNE() {
		ne.getLogSet().refresh();
	}
	//-----------------------------------------------------------------------
	public boolean isHslUp(int i) {
		return ne.getHSL(i).isUp();
		}
	//-----------------------------------------------------------------------
	public EntityTableData getTableData(){
		return tableData;
	}
	//-----------------------------------------------------------------------
	public Object [] getTitleLabelArgs() {
		// The title arguments are the node configuration and then the TID, in that order.
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
	//-----------------------------------------------------------------------
	@Override
	public void agentChanged(AgentChangeEvent evt) {
		// The refresh is queued with invokeLater, so it runs on the Swing event thread whatever
		// thread delivered the event.
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				techLogListDialog.refresh();

			}
			
		});
	}
}
