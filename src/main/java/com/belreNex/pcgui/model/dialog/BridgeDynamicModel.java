/*
 * Serves the dialog that shows and manages the bridge's dynamic forwarding entries, reading
 * everything through the network element held by the base model. initFromView fills the table
 * once. Without the snapshot item it makes a first read from the forwarding database. With it, it
 * clears the dynamic entries and starts empty. The other methods pass queries, deletions and
 * MAC-to-port updates straight to the forwarding database or VLAN set, with no caching.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.util.MACAddress;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.ForwardDB;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.StaticEntry;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class BridgeDynamicModel extends DialogModel {

	private EntityTableData tableData;
	public static final String VLAN = "VID";
	public static final String MAC = "MACAddress";
	public static final String PORT = "Port";
	public static final String TYPE = "VlanType";

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// Without snapshot support the table is filled at once from a query that gives no MAC,
		// port or VLAN and passes 20 as the count argument.
		if (!ne.isSupported(SupportItem.FWD_DB_SNAPSHUT)) {
			tableData = new EntityTableData(ne.getForwardDB().getDynamicForwardEntry(null, null, new Integer(20), null));
		} else {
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

	public boolean isAgingParameterIsOFF() {
		// True only when the bridge ageing time reads exactly 0.
		return ((ne.getBridge().getAgeingTime()).intValue() == 0);
	}

	public ForwardDB.ForwardEntry[] getDynamicForwardEntry(MACAddress mac, CEthAid port, Integer countEntries) {
		ForwardDB.ForwardEntry[] entry = null;
		// Same query as the four-argument overload, with the VLAN argument left null.
		entry = ne.getForwardDB().getDynamicForwardEntry(mac, port, countEntries, null);
		return entry;
	}

	public ForwardDB.ForwardEntry[] getDynamicForwardEntry(MACAddress mac, CEthAid port, Integer countEntries, Integer vlan) {
		ForwardDB.ForwardEntry[] entry;
		entry = ne.getForwardDB().getDynamicForwardEntry(mac, port, countEntries, vlan);
		return entry;
	}

	public void deleteAll() {
		ne.getForwardDB().deleteForwardEntry(StaticEntry.DYNAMIC);
	}

	public void addAsStatic(MACAddress mac, Aid port) {
		ne.getForwardDB().updateForwardEntry(mac, port);
	}

	public IVLAN[] getAllVlans() {
		return ne.getVLANSet().getVLANs();
	}


}
