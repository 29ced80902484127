/*
 * Shows an inventory list using the table data of an equipment list model. initFromView takes the
 * table from the view's model, which must be an EQPTListModel, instead of building one.
 * performEdit changes nothing and returns true. The title uses the node configuration and the TID
 * from the network element.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.config.EQPTListModel;
import com.talnoTec.pcgui.view.ConfigView;

public class InventoryListDialogModel extends DialogModel
{	
    public static final String Aid = "Aid";
    public static final String MODEL = "InventoryCType";
    public static final String CLEI = "CLEICode";
    public static final String PN = "PartNumber";
    public static final String HW = "HWVersion";
    public static final String SW = "SWVersion";
    public static final String BOOT = "BootVersion";
    public static final String SN = "SerialNumber";
    public static final String CHG_DATE = "LastChangeDate";
    public static final String MNF_DATE = "ManufacturingDate";

	private EntityTableData tableData;
	
	@Override
	public void initFromView(ConfigView view) 
	{
		super.initFromView(view);
		
		// Keeps whatever object the list model returns; this line makes no copy.
		tableData = ((EQPTListModel)view.getModel()).getTableData();
	}
	
	public EntityTableData getEntityTableData()
	{
		return tableData;
	}

	@Override
	public boolean performEdit()
	{
		return true;
	}
	
	/**
	 * Returning the Title parameters
	 * @return Title parameters
	 */
	@Override
	public Object[] getTitleParams()
	{
		return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
}
