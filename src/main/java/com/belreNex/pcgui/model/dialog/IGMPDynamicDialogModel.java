/*
 * Dialog model for the IGMP multicast forwarding table. It builds an EntityTableData from the
 * forwarding entries of the element's IGMPMcastForwardDB and rebuilds it on refresh. It can be set
 * up from a view, or from a version element whose attached pair model supplies the element. The
 * lookup methods filter entries by IP, port and VLAN, and clearDynamicForwardEntries clears the
 * database entries.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.util.IPAddress;
import com.belreNex.metalight.IGMPMcastForwardDB;
import com.belreNex.metalight.IGMPMcastForwardDB.IGMPForwardEntry;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class IGMPDynamicDialogModel extends DialogModel {

	/**
	 * Keys that name the table's columns.
	 */
	public static final String IP = "IP";
	public static final String PORT = "Ports";
	public static final String VLAN = "VID";
	public static final String MAC = "Mac";
	public static final String TYPE = "Type";

	private EntityTableData tableData;

	public IGMPDynamicDialogModel() {
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		this.initEntityTableData();
	}

	@Override
	public void initFromDialog(IVersionNetworkElement ver) {
		// A null version element leaves ne and the table unchanged.
		if (ver != null) {
			this.ne = (MetaLightNE) ver.getPairModel().getAttached();
			this.initEntityTableData();
		}
	}

	@Override
	public boolean needsInitialization() { return true; }

	@Override
	public boolean performEdit() { return true; }

	@Override
	public void performRefresh() {
		// The database is refreshed first so that the rebuilt table shows its current entries.
		this.ne.getIGMPMcastForwardDB().refresh();
		this.initEntityTableData();
	}

	public boolean isRefreshEnabled() { return true; }

	/**
	 * Init entity table data
	 */
	public void initEntityTableData() {
		// This replaces the table object rather than updating it, so callers holding an older
		// getEntityTableData result keep the stale table.
		this.tableData = new EntityTableData(this.ne.getIGMPMcastForwardDB().getAllMcastForwardEntry(null, null, null));
	}

	public EntityTableData getEntityTableData() {
		return tableData;
	}

	public void clearDynamicForwardEntries() {
		this.ne.getIGMPMcastForwardDB().clearMcastForwardEntries();
	}

	public IGMPForwardEntry[] getDynamicForwardEntry(IPAddress ip, CEthAid port) {
		IGMPForwardEntry[] entry = this.ne.getIGMPMcastForwardDB().getAllMcastForwardEntry(ip, port, null);
		return entry;
	}

	/**
	 * Filters in memory: a null argument turns that filter off, and an entry is kept only if it
	 * passes every non-null one. For example, ip null, vlan 10 and port P keep entries with VID 10
	 * whose port string holds P as a whole token, or whose ports are null. Returns an empty array
	 * when the element or its database is null.
	 */
	public IGMPForwardEntry[] getDynamicForwardEntry(IPAddress ip, CEthAid port, Integer vlan) {
		IGMPForwardEntry[] entries = null;
		ArrayList<IGMPMcastForwardDB.IGMPForwardEntry> entriesList = new ArrayList<IGMPMcastForwardDB.IGMPForwardEntry>();
		if ((this.getMetaLightNE() != null) && (this.getMetaLightNE().getIGMPMcastForwardDB() != null)) {
			entries = this.getMetaLightNE().getIGMPMcastForwardDB().getMcastForwardEntries();
			// The port's string must appear in the port list's string form as a whole token.
			Pattern portToken = (port == null) ? null : Pattern.compile("(?<![A-Za-z0-9])" + Pattern.quote(port.toString()) + "(?![A-Za-z0-9])");
			// The lookarounds reject a match with a letter or digit on either side, so a port
			// string A1 is not found inside A12 but is found in "A1,A3".
			for (int i = 0; i < entries.length; i++) {
				boolean isEqual = true;
				IGMPForwardEntry entry = entries[i];
				if (ip != null && !ip.equals(entry.getIP())) isEqual = false;
				if (vlan != null && vlan.intValue() != entry.getVID().intValue()) isEqual = false;
				// An entry with null ports is kept whatever port is asked for.
				if (port != null && entry.getPorts() != null && !portToken.matcher(entry.getPorts()).find()) {
					isEqual = false;
				}
				if (isEqual) {
					entriesList.add(entry);
				}
			}
		}
		// The array is sized to the match count, so an empty result is a zero-length array, never
		// null.
		IGMPForwardEntry[] allEntries = new IGMPForwardEntry[entriesList.size()];
		entriesList.toArray(allEntries);
		return allEntries;
	}

	public IVLAN[] getAllVlans() { return this.ne.getVLANSet().getVLANs(); }

	@Override
	public Object[] getTitleParams() { return new Object[] {this.ne.getTID()}; }

}
