/*
 * Keeps a table of a network element's log entries and listens for changes to its log set,
 * answering each change by asking the dialog to refresh on the event dispatch thread. The
 * constructor subscribes and fills the table from the current logs. setEntities reloads the table,
 * doRefreshFromNE asks the element to refresh its logs, and destroy unsubscribes.
 */
package com.talnoTec.pcgui.model;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.LogSet;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.TechLogListDialog;
import com.talnoTec.pcgui.comp.EntityTableData;

import javax.swing.SwingUtilities;

/**
 * TechLogListModel holds the relevant data from the node and has a constant connection to it (listener).
 *
 */
public class TechLogListModel implements AgentChangeListener {
	public static final String AID_PROPERTY = "Aid";
	public static final String STATE_PROPERTY = "Enabled";
	
	
	public static final String EQPT_PROPERTRY = "EQPT";
	
	public static final String COPYOP_PROPERTY = "CopyProgress";
	
	private ConfigurableAgentEntity[] entities;
	
	private EntityTableData tableData;
	
	
	private MetaLightNE ne;
	private TechLogListDialog techLogListDialog;
	
	
	/**
	 * @param ne				represents the node on which actions should be done
	 * @param techLogListDialog	dialog refreshed when the node's logs change
	 **/
	public TechLogListModel(MetaLightNE ne, TechLogListDialog techLogListDialog) {
		this.ne = ne;
		this.techLogListDialog = techLogListDialog;
		// The element must already have a log set here; the table takes its logs once, and only
		// setEntities changes them afterwards.
		LogSet set = ne.getLogSet();
		set.addAgentChangeListener(this);
		this.tableData = new EntityTableData(set.getLogs());
	}

	/**
	 * Unsubscribing stops further dialog refreshes triggered by this model.
	 */
	public void destroy() {
		if (ne != null && ne.getLogSet() != null)
			ne.getLogSet().removeAgentChangeListener(this);
		if (entities != null) {
			for (int i = 0; i < entities.length; i++) {
				entities[i] = null;
			}
			entities = null;
		}
	}
	
	public void doRefreshFromNE() {
		ne.getLogSet().refresh();
	}
	
	/**
	 * Looks the HSL up on the element by the given index and reports whether it is up.
	 */
	public boolean isHslUp(int index) {
		return ne.getHSL(index).isUp();
	}
	
	public EntityTableData getTableData() {
		return tableData;
	}
	
	public Object[] getTitleLabelArgs() {
		return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
	
	public void agentChanged(AgentChangeEvent event) {
		// Only a dialog refresh is scheduled here; the table data itself is reloaded only by
		// setEntities.
		SwingUtilities.invokeLater(new Runnable(){
			public void run() {
				techLogListDialog.refresh();
			}
		});
	}

	public void setEntities() {
		tableData.setEntities(ne.getLogSet().getLogs());
	}

	public MetaLightNE getNe() {
		return ne;
	}

}
