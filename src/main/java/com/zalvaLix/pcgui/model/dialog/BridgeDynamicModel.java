/*
 * Backs the dynamic forwarding-database dialog. initFromView records whether the user has
 * read-only privilege and then builds the table data. Without the snapshot support item, the table
 * starts from a query capped at 20 dynamic entries. With it, the element's dynamic entries are
 * cleared and the table starts empty. Later queries, deletion of dynamic entries and turning an
 * entry static all go straight to the element's ForwardDB.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.util.MACAddress;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.ForwardDB;
import com.zalvaLix.mlenum.StaticEntry;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

/**
 * Model for BridgeDynamic configuration dialog
 */
public class BridgeDynamicModel extends DialogModel {

    public static final String MAC = "MACAddress";
    public static final String PORT = "Port";
    public static final String TYPE = "VlanType";
    public static final String VLAN = "VID";
    private EntityTableData tableData;
    private boolean isReadOnlyUser;
    
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // Only privilege R counts as read-only; any other privilege gives false.
        isReadOnlyUser = view.getModel().getPrivilege() == UserPrivilege.R ? true : false;
        if(!ne.isSupported(SupportItem.FWD_DB_SNAPSHUT))
            tableData = new EntityTableData(ne.getForwardDB().getDynamicForwardEntry(null, null, new Integer(20), null));
        else{
            clearDynamicForwardEntries();
            tableData = new EntityTableData();
        }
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

    public void clearDynamicForwardEntries() {
              ne.getForwardDB().clearDynamicForwardEntries();
        
    }
    
    /**
     * An ageing time of 0 means ageing is off; a null ageing time would throw on intValue.
     */
    public boolean isAgingParameterIsOFF(){
        return ne.getBridge().getAgeingTime().intValue()==0;
    }
    /**
     * Same query as the four-argument overload with the VLAN argument set to null.
     */
    public ForwardDB.ForwardEntry[] getDynamicForwardEntry(MACAddress mac, CEthAid port, Integer countEntries) {
        
        ForwardDB.ForwardEntry[] entry = ne.getForwardDB().getDynamicForwardEntry(mac, port, countEntries, null);
        return entry;
    }
    
    public ForwardDB.ForwardEntry[] getDynamicForwardEntry(MACAddress mac, CEthAid port, Integer countEntries,Integer vlan) {
         ForwardDB.ForwardEntry[] entry = ne.getForwardDB().getDynamicForwardEntry(mac, port, countEntries, vlan);
        return entry;
    }

    /**
     * Deletes entries of the DYNAMIC kind only, through the element's ForwardDB.
     */
    public void deleteAll() {
        ne.getForwardDB().deleteForwardEntry(StaticEntry.DYNAMIC);
    }

    /**
     * Writes the MAC and port through updateForwardEntry, which is how a listed dynamic entry is
     * added as static here.
     */
    public void addAsStatic(MACAddress mac, CAid port) {
        ne.getForwardDB().updateForwardEntry(mac, port);
    }

    public boolean isReadOnlyUser() {
        return isReadOnlyUser;
    }

    public IVLAN[] getAllVlans() {
        return ne.getVLANSet().getVLANs();
    }
}
