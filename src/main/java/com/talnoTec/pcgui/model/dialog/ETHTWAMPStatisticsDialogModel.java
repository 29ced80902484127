/*
 * Fills a table with IP probe statistics entries for one Ethernet port. When opened from an
 * EthernetPortIPProbeView, initFromView takes the port from its model, refreshes the probe
 * statistics and builds the table; any other caller gets an empty table and no port.
 * performRefresh, filterEntities and initIPProbeStatsEntries all rebuild the rows through
 * setEntities, so they need the port set by that view.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.talnoTec.metalight.EnabledAgentEntity;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.config.EthernetPortModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.EthernetPortIPProbeView;

import java.util.ArrayList;
import java.util.List;

public class ETHTWAMPStatisticsDialogModel extends DialogModel{

	public static final String SOURCE_IP = "StatsProbeSourceIp";
	public static final String PORT_AID = "StatsProbePortAid";
	public static final String SOURCE_PORT = "StatsProbeSourcePort";
	public static final String TWAMP_FRAMES= "StatsProbeTwampFrames";
	
	private EntityTableData tableData ;
	private EthernetPort port;
	
	@Override
	public void initFromView(ConfigView caller) {	
		super.initFromView(caller);
		if (caller instanceof EthernetPortIPProbeView) {
			ConfigScreenModel model = caller.getModel();
			port = ((EthernetPortModel)model).getEthernetPort();
			port.refreshIPProbeStats();
			setEntities();
		}
		// Makes sure a table exists, empty if no entries were loaded, so the view always has data
		// to bind.
		getEntityTableData();
	}
	@Override
	public boolean needsInitialization() {
		return true;
	}

	@Override
	public boolean performEdit() {
		return true;
	}
	
	@Override
	public void performRefresh() {
		port.refreshIPProbeStats();
		setEntities();
	}

	public void setEntities() {
		// Only non-null entries for which toDisplay returns false are kept.
		List<EnabledAgentEntity> listOfFrames = port.getIpProbeStatsEntriesList();
		ArrayList<EnabledAgentEntity> ret = new ArrayList<EnabledAgentEntity>();
		for (EnabledAgentEntity entity : listOfFrames)
			if (entity != null && !toDisplay(entity))
				ret.add(entity);
		IAgentEntity[] entities = new EnabledAgentEntity[ret.size()];
		// Reusing the existing table object keeps it the same object that getEntityTableData
		// handed out, so holders of it see the new rows.
		if (tableData == null)
			tableData = new EntityTableData(ret.toArray(entities));
		else
			tableData.setEntities(ret.toArray(entities));
	}
	
	public EntityTableData getEntityTableData() {
		if (tableData == null)
			tableData = new EntityTableData();
		return tableData;
	}
	
	/**
	 * Resets the port's probe counters, then re-reads them into the table.
	 */
	public void initIPProbeStatsEntries()
	{
		port.initIPProbeStats();
		performRefresh();
	}
	/**
	 * Filters out unneeded entries.
	 * @return The amount of entries that pass the restrictions.
	 */
	@Override
	public int filterEntities() {
		// Rebuilding the rows here makes the count reflect the current filter result.
		setEntities();
		return tableData.getEntityCount();
	}
	@Override
	public Object[] getTitleParams() {
		Object[] arr = new Object[] {port.getAid()};
		return arr;

	}
}
