/*
 * Backs the duplicate-MAC details dialog. initFromView fills the table from a dynamic forwarding
 * query with no filters. initFromDialog then replaces both the element and the table: it takes the
 * element from the calling dialog's BridgeMACDuplicateModel, reads the MAC from that dialog's
 * content and loads that MAC's detailed duplicate entries.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.util.MACAddress;
import com.zalvaLix.metalight.DuplicateMacDB;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.pcgui.view.dialog.BridgeMACDuplicateDialogContent;

/**
 * Model for BridgeMACDuplicateDetails configuration dialog
 */
public class BridgeMACDuplicateDetailsModel extends DialogModel {

    private EntityTableData tableData;
    private MACAddress mac;
    private  boolean isReadOnlyUser;

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);

        isReadOnlyUser = view.getModel().getPrivilege() == UserPrivilege.R ? true : false;
        tableData = new EntityTableData(ne.getForwardDB().getDynamicForwardEntry(null, null, null,null));
    }

    @Override
    public boolean needsInitialization() {
        return true;
    }

    @Override
    public boolean performEdit() {
        return true;
    }

    public EntityTableData getEntityTableData() {
        return tableData;
    }

    public DuplicateMacDB.DetailsDuplicateMacEntry[] getDuplicateMacDetailTable(MACAddress mac) {        
        DuplicateMacDB.DetailsDuplicateMacEntry[] entry = ne.getDuplicateMacDB().getDetaledDuplicatedMacDb(mac);
        return entry;
    }

    /**
     * Casts the view to BridgeMACDuplicateDialogContent and its model object to
     * BridgeMACDuplicateModel. The super method is not called, so only ne, mac and tableData
     * change here.
     */
    @Override
    public void initFromDialog(DialogContent view) {
        ne = ((BridgeMACDuplicateModel) view.getModelObject()).getMetaLightNE();
        BridgeMACDuplicateDialogContent content=((BridgeMACDuplicateDialogContent) view);
       mac = content.getMacAddr();
       tableData = new EntityTableData(getDuplicateMacDetailTable(mac));
    }
    /**
     * Needs initFromDialog to have run, since mac is only assigned there.
     */
    @Override
    public Object[] getTitleParams(){
        return new Object[]{mac.toString()};
    } 
}
