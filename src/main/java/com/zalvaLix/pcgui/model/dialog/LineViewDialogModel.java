/*
 * Shows a read-only table of per-line data for an MLP entity's line monitoring, taken from an
 * MLPView or MLPListView in initFromView. getEntityTableData loads the line data into a reused
 * table and installs retrieve logic for the port and location columns. The title names the
 * monitoring AID, node configuration and TID, and performEdit changes nothing.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.SRULineMonitoring;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.MLPListView;
import com.zalvaLix.pcgui.view.config.MLPView;

public class LineViewDialogModel extends DialogModel {

    // Table Captions
	public static final String TERMINATION_POINT = "TerPoint";
	public static final String LOCATION = "Location";
	public static final String PORT_ID = "PortId";
	public static final String SNRM = "Snrm";
	public static final String ATTN = "Attn";
	public static final String CRC =  "Crc";
	public static final String EWL = "Ewl";
	public static final String PBO = "Pbo";
	public static final String ERATES ="Erates";
	public static final String LBTIME = "LbTime";
	public static final String LBREASON = "LbReason";
	public static final String RATE = "Rate";
	public static final String PFU = "PfuStatus";
	public static final String PFU_PORT = "PfuPort";
	public static final String PFU_STATE =  "PfuState";
	public static final String PFU_CPE =  "PfuCpeStatus";
	public static final String PFU_CPE_PORT =  "PfuCpePort";
	public static final String PORT_PWR_RESULT = "APowerAct";
	public static final String DS1 = "Ds1";
	public static final String DS2 = "Ds2";
	public static final String DS3 = "Ds3";
	public static final String DS4 = "Ds4";

    private EntityTableData tableData;
    private SRULineMonitoring lineMonitoring;
    
    @Override
    public boolean performEdit() {
        return true;        
    }

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // Any other view leaves lineMonitoring null, and the table and title calls then throw
        // NullPointerException.
        if (view instanceof MLPView)
        	lineMonitoring = ((MLPView)view).getLineMonitoring();
        else if (view instanceof MLPListView)
        	lineMonitoring = ((MLPListView)view).getLineMonitoring();
    }


    public EntityTableData getEntityTableData() {
        if (tableData == null) {
            tableData = new EntityTableData();
            }
        // Entities are reloaded on each call, while the table object itself is created only once.
        tableData.setEntities(this.lineMonitoring.getLineData());
        // For the PORT_ID and LOCATION columns the retrieve logic returns the whole row entity
        // rather than one of its properties, so the cell value is the entity object itself; a null
        // row stays null.
        tableData.setRetrieveLogic(LineViewDialogModel.PORT_ID, new EntityTableData.RetrieveLogic() {
			
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				if(ent==null)return null;
				return ent;
			}
		});
        tableData.setRetrieveLogic(LineViewDialogModel.LOCATION, new EntityTableData.RetrieveLogic() {
			
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				if(ent==null)return null;
				return ent;
			}
		});

        return tableData;
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[] { lineMonitoring.getAid(), lineMonitoring.getMetaLightNE().getSystemParams().getNodeConfig(), lineMonitoring.getMetaLightNE().getTID() };
    }

	/**
	 * Returns the node element held by this model directly.
	 */
	@Override
	public MetaLightNE getMetaLightNE() {
		return this.ne;
	}
	
}
