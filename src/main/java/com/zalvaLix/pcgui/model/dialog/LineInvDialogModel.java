/*
 * Shows a read-only inventory table for the line monitoring of an MLP entity: initFromView takes
 * the SRULineMonitoring from an MLPView or MLPListView, getEntityTableData fills a table from its
 * inventory data, and the title combines its AID with the node configuration and TID. performEdit
 * sends nothing and always reports success.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.metalight.SRULineMonitoring;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.MLPListView;
import com.zalvaLix.pcgui.view.config.MLPView;

public class LineInvDialogModel extends DialogModel {

    // Table Captions
	public static final String TERMINATION_POINT = "TerPoint";
	public static final String LOCATION = "Location";
	public static final String SN = "SerialNumber";
	public static final String CLEI = "CleiCode";
	public static final String MODEL = "Model";
	public static final String HW_VERSION = "HwVersion";
	public static final String SW_VERSION = "SwVersion";
	public static final String DATAVALIDITY = "DataValidity";
	public static final String ERATES = "Erates";
	

    private EntityTableData tableData;
    private SRULineMonitoring lineMonitoring;
    
    @Override
    public boolean performEdit() {
        return true;        
    }

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // Any other view leaves lineMonitoring null, so the later table and title calls would
        // throw NullPointerException.
        if (view instanceof MLPView)
        	lineMonitoring = ((MLPView)view).getLineMonitoring();
        else if (view instanceof MLPListView)
        	lineMonitoring = ((MLPListView)view).getLineMonitoring();
    }


    public EntityTableData getEntityTableData() {
        // The table object is created once and reused, but its entities are reloaded from
        // lineMonitoring on every call, so each call shows the current data.
        if (tableData == null) {
            tableData = new EntityTableData();
            }
        tableData.setEntities(this.lineMonitoring.getLineInvData());

        return tableData;
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[] { lineMonitoring.getAid(), lineMonitoring.getMetaLightNE().getSystemParams().getNodeConfig(), lineMonitoring.getMetaLightNE().getTID() };
    }

	
}
