package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.util.MACAddress;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.ForwardDB;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.StaticEntry;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

/**
 * The dialog model for viewing / clearing the forwarding table cache
 */
public class BridgeDynamicModel extends DialogModel {
    public static final String TYPE = "VlanType";
    public static final String VLAN = "VID";
    public static final String MAC = "MACAddress";
    public static final String PORT = "Port";
    private EntityTableData tableData;

    /**
     * Init the model from the ConfigView
     *
     * @param view to initiate the model
     */
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // Without snapshot support, up to 20 dynamic entries are read over all MACs, ports and
        // VLANs. With it, the entries are cleared and the table starts empty.
        if (!ne.isSupported(SupportItem.FWD_DB_SNAPSHUT)) {
            tableData = new EntityTableData(
                    ne.getForwardDB().getDynamicForwardEntry(null, null, Integer.valueOf(20), null));
        } else {
            clearDynamicForwardEntries();
            tableData = new EntityTableData();
        }
    }

    /**
     * The model need initialization
     */
    @Override
    public boolean needsInitialization() {
        return true;
    }

    /**
     * perform edit operation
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
     * Clear the dynamic forward entry data in the network
     */
    public void clearDynamicForwardEntries() {
        ne.getForwardDB().clearDynamicForwardEntries();
    }

    /**
     * check if the aging parameter is off
     *
     * @return true / false
     */
    public boolean isAgingParameterIsOFF() {
        // An ageing time of zero means ageing is off; a null ageing time throws.
        return ne.getBridge().getAgeingTime().intValue() == 0;
    }

    /**
     * Return bridge Forward Entry (cache table) array
     *
     * @param mac          the MAC address to look for
     * @param port         the port to look on
     * @param countEntries the number of entries to retrieve
     * @return forward DB entries array
     */
    public ForwardDB.ForwardEntry[] getDynamicForwardEntry(MACAddress mac, CEthAid port, Integer countEntries) {
        // This is the same as the four-argument form with a null VLAN, meaning any VLAN.
        ForwardDB.ForwardEntry[] entry = ne.getForwardDB().getDynamicForwardEntry(mac, port, countEntries, null);
        return entry;
    }

    /**
     * Return bridge Forward Entry (cache table) array
     *
     * @param mac          the MAC address to look for
     * @param port         the port to look on
     * @param countEntries the number of entries to retrieve
     * @param vlan         the VLAN to look in
     * @return forward DB entries array
     */
    public ForwardDB.ForwardEntry[] getDynamicForwardEntry(MACAddress mac, CEthAid port, Integer countEntries,
            Integer vlan) {
        ForwardDB.ForwardEntry[] entry = ne.getForwardDB().getDynamicForwardEntry(mac, port, countEntries, vlan);
        return entry;
    }

    /**
     * delete all the dynamic forward entries
     */
    public void deleteAll() {
        ne.getForwardDB().deleteForwardEntry(StaticEntry.DYNAMIC);
    }

    /**
     * add forward entry mac address and port as static
     *
     * @param mac  is the mac of the forward row to make static
     * @param port is the port of the forward row to make static
     */
    public void addAsStatic(MACAddress mac, Aid port) {
        ne.getForwardDB().updateForwardEntry(mac, port);
    }

    /**
     * get all the VLANs in the network
     *
     * @return VLAN array
     */
    public IVLAN[] getAllVlans() {
        return ne.getVLANSet().getVLANs();
    }
}
