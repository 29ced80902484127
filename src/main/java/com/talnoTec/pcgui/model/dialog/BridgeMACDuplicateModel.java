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
public class BridgeMACDuplicateModel extends DialogModel {
    private EntityTableData tableData;
    private MACAddress mac;

    /**
     * Initiate the model From Dialog and load the MAC duplicate information
     *
     * @param dialog the dialog content holding the selected MAC
     */
    @Override
    public void initFromDialog(DialogContent dialog) {
        // The parent runs first so ne is available for the query below.
        super.initFromDialog(dialog);
        BridgeMACDuplicateDialogContent content = (BridgeMACDuplicateDialogContent) dialog;
        mac = content.getMacAddr();
        tableData = new EntityTableData(ne.getDuplicateMacDB().getDuplicateMacForwardDb());
    }

    /**
     * Initiate the model From view and load the MAC duplicate information
     *
     * @param view to initiate the model
     */
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // The table holds the summary of duplicate MACs.
        tableData = new EntityTableData(ne.getDuplicateMacDB().getDuplicateMacForwardDb());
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
     * @return duplicate MAC entries for the MAC duplicate table
     */
    public DuplicateMacDB.DuplicateMacEntry[] getDuplicatedSummaryMacTable() {
        DuplicateMacDB.DuplicateMacEntry[] db = ne.getDuplicateMacDB().getDuplicateMacForwardDb();
        return db;
    }

    /**
     * Delete all the entries of the duplicate MAC table
     */
    public void deleteAll() {
        ne.getDuplicateMacDB().deleteDuplicateMacTable();
    }

}
