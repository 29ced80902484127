/*
 * Dialog model for the inventory list. It takes the table data of the equipment list screen it is
 * opened from, so the dialog shows that screen's entities. performEdit changes nothing, and the
 * title parameters are the node configuration and the TID.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.config.EQPTListModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class InventoryListDialogModel extends DialogModel {

	public static final String Aid = "Aid"; //$NON-NLS-1$
	public static final String MODEL = "InventoryCType"; //$NON-NLS-1$
	public static final String CLEI = "CLEICode"; //$NON-NLS-1$
	public static final String PN = "PartNumber"; //$NON-NLS-1$
	public static final String HW = "HWVersion"; //$NON-NLS-1$
	public static final String SW = "SWVersion"; //$NON-NLS-1$
	public static final String BOOT = "BootVersion"; //$NON-NLS-1$
	public static final String SN = "SerialNumber"; //$NON-NLS-1$
	public static final String CHG_DATE = "LastChangeDate"; //$NON-NLS-1$
	public static final String MNF_DATE = "ManufacturingDate"; //$NON-NLS-1$

	private EntityTableData tableData;

	public InventoryListDialogModel() {
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// The view's model must be an EQPTListModel, or the cast throws. The dialog keeps whatever
		// table object that model returns.
		this.tableData = ((EQPTListModel) view.getModel()).getTableData();
	}

	/**
	 * @return the tableData
	 */
	public EntityTableData getEntityTableData() { return this.tableData; }

	@Override
	public boolean performEdit() { return true; }

	@Override
	public Object[] getTitleParams() { return new Object[]
		{this.ne.getSystemParams().getNodeConfig(), this.ne.getTID()}; }

}
