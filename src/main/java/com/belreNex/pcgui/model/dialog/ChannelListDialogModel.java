package com.belreNex.pcgui.model.dialog;

import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

/**
 * Dialog model listing the channels of the NE user database as table data.
 */
public class ChannelListDialogModel extends DialogModel
{
    public static final String UID = "UID";
    public static final String CID = "CID";
    private EntityTableData tableData;

    /**
     * initialize this model from the view
     * @param view
     **/
    public void initFromView(ConfigView view) {
        // The base init runs first because the table is built from ne, which the base model sets.
        super.initFromView(view);
        tableData = new EntityTableData(
                ne.getUserDB().getAllChannelDetails());
    }
    
    public EntityTableData getEntityTableData(){
        return tableData;
    }
    
    /**
     * perform the required edit operation (unused)
     */
    public boolean performEdit(){
        return true;
    }

    /**
     * Refreshes the user database from the NE before reloading the table, unlike
     * updateChannelDetails, which only reloads what is already held.
     */
    public void performRefresh(){
        ne.getUserDB().refresh();
        tableData.setEntities(ne.getUserDB().getAllChannelDetails());
    }

    public void updateChannelDetails(){
        tableData.setEntities(ne.getUserDB().getAllChannelDetails());
    }

    public void logout(String cid, String uid, boolean refresh){
        ne.getUserDB().logoutChannel(cid, uid, refresh);
    }

    /**
     * get the parameters that will be used to build the title of the dialog
     * @return the array of parameters it can be null
     */
    public Object[] getTitleParams(){
        // The title is built from the node configuration and the TID of the NE.
        return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }
}
