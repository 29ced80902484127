/*
 * Dialog model for the per-port view of a PFU card's line monitoring. initFromView takes the line
 * monitoring object from the CardView. When the card is a PFU, it also keeps that PFU for the
 * dipswitch, command and status calls. getEntityTableData reloads the table rows from the
 * monitoring line data on each call. performEdit calls performEdit on every row cast to PFU, so
 * the table must already have been fetched. refresh reloads one PFU by id and then rebuilds the
 * rows.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.zalvaLix.metalight.PFU;
import com.zalvaLix.metalight.PFULineMonitoring;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.CardView;

public class PfuPortViewDialogModel extends DialogModel {

	public static final String PORT = "Port";
	public static final String PFU = "PfuStatus";
	public static final String CPWR = "Commands";
	public static final String DPWR = "Dipswitches";
	public static final String OPWR = "Operational";
	public static final String FLT = "Flt";
	public static final String LAST_FLT = "LastFlt";
	public static final String LAST_TIME = "LastTime";
	
	private EntityTableData tableData;
	private PFULineMonitoring lineMonitoring;
	private PFU pfu;
	
	@Override
	public boolean performEdit() {
		// tableData stays null until getEntityTableData has run, so that call must come first.
		int numberOfEntities = tableData.getEntityCount();
		for (int i = 0; i < numberOfEntities; i++) {
			((PFU) tableData.getEntityAt(i)).performEdit();
		}
		return true;
	}

	/**
	 * Needs lineMonitoring from initFromView; always returns true.
	 */
	public boolean init() {
		lineMonitoring.init();
		return true;
	}
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		
		// The view is cast to CardView unchecked, so any other view throws ClassCastException. A
		// card that is not a PFU leaves pfu null.
		if (((CardView) view).getCard() instanceof PFU) {
			pfu = (PFU) ((CardView) view).getCard();
		}
		lineMonitoring = ((CardView) view).getLineMonitoring();
	}

	public EntityTableData getEntityTableData() {
		if (tableData == null) {
			tableData = new EntityTableData();
		}
		tableData.setEntities(lineMonitoring.getLineData());
		return tableData;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] {lineMonitoring.getAid(), lineMonitoring.getMetaLightNE().getSystemParams().getNodeConfig(), lineMonitoring.getMetaLightNE().getTID()};
	}

	public CAid getAid() {
		return lineMonitoring.getAid();
	}
	
	public String getPfuStatus(int number) {
		// number indexes the line data array. The second index of that line's port aid is passed
		// as the port to getPfuStatus.
		return lineMonitoring.getLineData()[number].getPfuStatus(lineMonitoring.getLineData()[number].getPort().getIndexes()[1]);
	}
	public Integer getRemoteControlDipswitch() {
		return pfu.getRemoteControlDipswitch();
	}
	public String getDipswitches(int pfuPort) {
		return pfu.getDipswitches(pfuPort);
	}
	public String getCommands(int pfuPort) {
		return pfu.getCommands(pfuPort);
	}
	public void setPfuStatus(int pfuPort, String state) {
		pfu.setCommand(pfuPort, state);
	}
	public void refresh(int portId) {
		getMetaLightNE().getPFU(portId).refresh();
		getEntityTableData();
	}
}
