/*
 * Dialog model for the ES, SES and UAS counters of the modems shown in the MLP list screen it is
 * opened from. Its rows are the PM statistics objects of the enabled modems in that screen's
 * table, in table order. initFromView builds the rows and then refreshes the statistics of the
 * whole node. performRefresh refreshes again and rebuilds the rows, and performEdit re-initializes
 * the node's statistics.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MLPPMStatistics;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.config.MLPListModel;
import com.zalvaLix.pcgui.view.ConfigView;

import java.util.ArrayList;

public class MLPListPMDialogModel extends DialogModel {

	public static final String Aid = "Aid";
	public static final String ES = "ES";
	public static final String SES = "SES";
	public static final String UAS = "UAS";

	private EntityTableData tableData;
	/**
	 * The MLP list screen's own table, kept so that performRefresh can rebuild the rows from its
	 * current entities.
	 */
	private EntityTableData viewTableData;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// The view's model must be an MLPListModel, or the cast throws.
		viewTableData = ((MLPListModel)view.getModel()).getTableData();
		tableData = new EntityTableData(getEntities());
		
		MLPPMStatistics.refreshStatistics(ne);
	}

	public EntityTableData getEntityTableData() {
		return tableData;
	}

	@Override
	public boolean performEdit() {
		MLPPMStatistics.initStatistics(ne);
		return true;
	}

	@Override
	public void performRefresh() {
		MLPPMStatistics.refreshStatistics(ne);
		tableData.setEntities(getEntities());
	}

	private ConfigurableAgentEntity[] getEntities() {
		ArrayList<MLPPMStatistics> list = new ArrayList<MLPPMStatistics>();

		MLP mlp;
		int count = viewTableData.getEntityCount();
		for (int i = 0; i < count; i++) {
			// Every entity in the screen's table must be an MLP, or the cast throws.
			mlp = (MLP)viewTableData.getEntityAt(i);
			if (mlp.isEnabled())
				list.add(mlp.getPMStatistics());
		}

		// A modem that is disabled contributes no row, so the row count can be less than the
		// screen's.
		ConfigurableAgentEntity[] ret = new ConfigurableAgentEntity[list.size()];
		list.toArray(ret);
		return ret;
	}

	@Override
	public boolean needsInitialization() {
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
}
