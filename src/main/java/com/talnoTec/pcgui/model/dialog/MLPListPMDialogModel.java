/*
 * Backs a dialog of ES, SES and UAS counters for the MLPs listed in the parent MLP list table.
 * Each row is the PM statistics object of an enabled MLP taken from that table, and the element's
 * statistics are refreshed on open and on each refresh. performEdit reinitializes the statistics.
 * dispose destroys the PM statistics of the enabled MLPs in the parent table before the base
 * dispose.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLPPMStatistics;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.config.MLPListModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.util.ArrayList;

public class MLPListPMDialogModel extends DialogModel {

	public static final String Aid = "Aid";
	public static final String ES = "ES";
	public static final String SES = "SES";
	public static final String UAS = "UAS";
	
    
	private EntityTableData tableData;
	/**
	 * The parent view's table; read on every getEntities and dispose call, so rows follow its
	 * current contents.
	 */
	private EntityTableData viewTableData;
		
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		viewTableData = ((MLPListModel)view.getModel()).getTableData();
		
		// construct the table data
		tableData = new EntityTableData(getEntities());
		
		// refresh data !!!
		MLPPMStatistics.refreshStatistics(ne);
		
	}
	
	
	
	public EntityTableData getEntityTableData() {
		return tableData;
	}

	
	public boolean performEdit() {
		// Reinitializes the statistics of the whole element, not only the listed rows.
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
		// Rows are the MLPs' PMStatistics objects, not the MLPs; disabled MLPs are skipped.
		for (int i = 0; i < count; i++)
			if ((mlp = (MLP)viewTableData.getEntityAt(i)).isEnabled())
				list.add(mlp.getPMStatistics());
		
		ConfigurableAgentEntity[] ret = new ConfigurableAgentEntity[list.size()];
		list.toArray(ret);
		return ret;
    }
	
	 public boolean needsInitialization() { return true;	}

	public Object[] getTitleParams() {
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}



	@Override
	public void dispose() {

		MLP mlp;
		int count = viewTableData.getEntityCount();
		// Walks the same enabled MLPs that getEntities used, destroying each one's PM statistics.
		for (int i = 0; i < count; i++)
			if ((mlp = (MLP)viewTableData.getEntityAt(i)).isEnabled())
				mlp.destroyPMStatistics();
		super.dispose();
	}

	
}
