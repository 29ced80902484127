package com.belreNex.pcgui.detectedEths.model;

import com.belreNex.metalight.AgentEntity;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.detectedEths.metalight.DetectedEth;
import com.belreNex.pcgui.detectedEths.metalight.Tlv;
import com.belreNex.pcgui.detectedEths.view.DetectedEthsListView;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

import java.util.ArrayList;

/**
 * Detailed information dialog model.
 *
 */
public class DetectedEthDetailsDialogModel extends DialogModel
{
    private EntityTableData    tableData;
    private DetectedEth handler;

    public DetectedEthDetailsDialogModel()
    {
        super();
    }

    /**
     *
     * @return true
     *           no need to update agent
     */
    public boolean performEdit()
    {
        return true;
    }

    /**
    * @param view
     *          ConfigScreen making a request for the dialog
     */
    public void initFromView(ConfigView view)
    {
        super.initFromView(view);
        // Only the first selected entity is shown; the selection must hold at least one
        // DetectedEth.
        handler = (DetectedEth)((DetectedEthsListView)view).getSelectedEntities()[0];
        ((DetectedEthsListModel)view.getModel()).getTableData();
        // The TLV snapshot is taken once here; later agent changes do not rebuild it.
        tableData = new EntityTableData(getEntities());
        // This model is registered as a listener on the selected entry, so agent changes on it
        // reach this dialog.
        handler.addAgentChangeListener(this);
    }


    /**
      * Returns the table data for the entity table
     * @return instance of EntityTableData
     */
     public EntityTableData getEntityTableData()
     {
         return tableData;
     }

 /**
     * Create an array of AgentEntities for the entity table
     */
    private AgentEntity[] getEntities()
    {
        ArrayList<Tlv> list = new ArrayList<Tlv>();
        Tlv[] tlvlist = handler.getTlvList().getTlv();
        // A null TLV array yields an empty table rather than an error.
        if (tlvlist != null)
        {
            for (int i=0; i<tlvlist.length; i++)
            {
                 list.add(tlvlist[i]);
            }
        }
        // The list is copied into an AgentEntity array because the entity table takes that type;
        // each Tlv must be an AgentEntity.
        AgentEntity[] ret = new AgentEntity[list.size()];
        list.toArray(ret);
        return ret;
    }


}
