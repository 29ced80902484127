/*
 * Backs a dialog that lists the tech logs of one NE. The constructor subscribes to the NE's LogSet
 * and fills the table data from its logs. Any agent change from the set makes the dialog refresh
 * on the event thread, and setEntities reloads the table rows from the current logs.
 * doRefreshFromNE asks the NE to reload its LogSet, and destroy unsubscribes again.
 */
package com.belreNex.pcgui.model;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.LogSet;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.TechLogListDialog;
import com.belreNex.pcgui.comp.EntityTableData;

import javax.swing.SwingUtilities;

public class TechLogListModel implements AgentChangeListener {

	private TechLogListDialog techLogListDialog;

	public static final String AID_PROPERTY = "Aid";

	public static final String STATE_PROPERTY = "Enabled";

	public static final String EQPT_PROPERTRY = "EQPT";

	public static final String COPYOP_PROPERTY = "CopyProgress";

	private ConfigurableAgentEntity[] entities;

	private EntityTableData tableData;

	private MetaLightNE ne;

	public TechLogListModel(MetaLightNE ne, TechLogListDialog techLogListDialog) {
		this.ne = ne;
		this.techLogListDialog = techLogListDialog;
		// The same LogSet is used as the event source and for the initial rows, so the table
		// starts out matching what the listener watches.
		LogSet set = ne.getLogSet();
		set.addAgentChangeListener(this);
		tableData = new EntityTableData(set.getLogs());
	}

	public void destroy() {
		if ((ne != null) && (ne.getLogSet() != null)) {
			ne.getLogSet().removeAgentChangeListener(this);
		}
		if (entities != null) {
			for (int i = 0; i < entities.length; i++) {
				entities[i] = null;
			}
			entities = null;
		}
	}

	/**
	 * This only starts the reload; the changes come back through agentChanged.
	 */
	public void doRefreshFromNE() {
		ne.getLogSet().refresh();
	}

	public boolean isHslUp(int index) {
		return ne.getHSL(index).isUp();
	}

	public EntityTableData getTableData() {
		return tableData;
	}

	public Object[] getTitleLabelArgs() {
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}

	/**
	 * The event content is ignored; any change to the log set triggers a full dialog refresh on
	 * the event thread.
	 */
	public void agentChanged(final AgentChangeEvent event) {
		SwingUtilities.invokeLater(new Runnable() {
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
