package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.util.MACAddress;
import com.talnoTec.metalight.DuplicateMacDB;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.dialog.BridgeMACDuplicateDialogContent;

/**
 * MAC duplicate class for table cache
 */
public class BridgeMACDuplicateDetailsModel extends DialogModel {

    private EntityTableData tableData;
    private MACAddress mac;

    /**
     * Initiate the model From view and load the dynamic forward entries
     *
     * @param view to initiate the model
     */
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // All dynamic entries are loaded, since no MAC, port, count or VLAN filter is given.
        tableData = new EntityTableData(ne.getForwardDB().getDynamicForwardEntry(null, null, null, null));
    }

    /**
     * @return true the model needs initialization
     */
    @Override
    public boolean needsInitialization() {
        return true;
    }

    /**
     * perform edit
     *
     * @return true
     */
    @Override
    public boolean performEdit() {
        return true;
    }

    /**
     * @return the tableData
     */
    public EntityTableData getEntityTableData() {
        return tableData;
    }

    /**
     * refresh the Table in the MAC duplicate panel
     *
     * @param mac is the selected MAC from the view
     * @return detailed duplicate MAC entries for the MAC duplicate table
     */
    public DuplicateMacDB.DetailsDuplicateMacEntry[] getDuplicateMacDetailTable(MACAddress mac) {
        DuplicateMacDB.DetailsDuplicateMacEntry[] entry = ne.getDuplicateMacDB().getDetaledDuplicatedMacDb(mac);
        return entry;
    }

    /**
     * Init the model from the Dialog View
     *
     * @param view the dialog view
     */
    @Override
    public void initFromDialog(DialogContent view) {
        // The parent initialization is skipped; the NE comes from the opening
        // BridgeMACDuplicateModel, so the dialog must have been opened from that model.
        ne = ((BridgeMACDuplicateModel) view.getModelObject()).getMetaLightNE();
        BridgeMACDuplicateDialogContent content = (BridgeMACDuplicateDialogContent) view;
        mac = content.getMacAddr();
        // The table is rebuilt for the chosen MAC, replacing the table built in initFromView.
        tableData = new EntityTableData(getDuplicateMacDetailTable(mac));
    }

    /**
     * Get the tile params
     *
     * @return title params array
     */
    @Override
    public Object[] getTitleParams() {
        // Throws NullPointerException unless initFromDialog has set the MAC.
        return new Object[] { mac.toString() };
    }

}
