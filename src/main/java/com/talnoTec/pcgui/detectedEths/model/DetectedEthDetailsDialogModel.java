/*
 * Supplies the TLV table for the details dialog of the first entry selected in a
 * DetectedEthsListView. initFromView picks that entry, reloads the list model's table data, builds
 * an EntityTableData from the entry's TLVs and registers this model for the entry's agent changes.
 * performEdit has nothing to apply and always returns true.
 */
package com.talnoTec.pcgui.detectedEths.model;

import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.detectedEths.metalight.DetectedEth;
import com.talnoTec.pcgui.detectedEths.metalight.Tlv;
import com.talnoTec.pcgui.detectedEths.view.DetectedEthsListView;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.util.ArrayList;

public class DetectedEthDetailsDialogModel extends DialogModel {
    private EntityTableData tableData;
    private DetectedEth handler;

    @Override
    public boolean performEdit() {
        return true;
    }

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // Only the first selected entity is used, so at least one entry must be selected when the
        // dialog opens.
        handler = (DetectedEth) ((DetectedEthsListView) view).getSelectedEntities()[0];
        ((DetectedEthsListModel) view.getModel()).getTableData();
        tableData = new EntityTableData(getEntities());
        handler.addAgentChangeListener(this);
    }

    public EntityTableData getEntityTableData() {
        return tableData;
    }

    private AgentEntity[] getEntities() {
        // Copies the TLVs into an AgentEntity array for EntityTableData, and a null TLV array
        // gives an empty table instead of an error.
        ArrayList<Tlv> list = new ArrayList<Tlv>();
        Tlv[] tlvlist = handler.getTlvList().getTlv();
        if (tlvlist != null)
            for (int i = 0; i < tlvlist.length; i++)
                list.add(tlvlist[i]);
        AgentEntity[] ret = new AgentEntity[list.size()];
        list.toArray(ret);
        return ret;
    }
}
