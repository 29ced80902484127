/*
 * Backs a dialog showing the repeater topology of one HSL. initFromView picks the HSL from a
 * COHSLView or HSLListView, and most getters then fetch that HSL again from the network element,
 * along with its assigned MLPs and their line monitoring. getAllTableInfo lays the SRU line data
 * of the enabled assigned MLPs into a grid with one row per Location value and one column per MLP.
 * The PFU helpers parse combo strings and check which PFU ports the enabled MLPs occupy. An
 * MLPsGroup handler receives the chosen MLP and PFU port through setAIDs and setPFUPort, and
 * performEdit enables it and sends the update.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MLPsGroup;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.SRULine;
import com.zalvaLix.metalight.logic.HSLOperationStatus;
import com.zalvaLix.mlenum.HSLAid;
import com.zalvaLix.mlenum.PFUPortAid;
import com.zalvaLix.mlenum.TerminationPoint;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.PairTreeModel;
import com.zalvaLix.pcgui.model.config.MLPListModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.COHSLView;
import com.zalvaLix.pcgui.view.config.HSLListView;

import java.util.ArrayList;
import java.util.Date;

public class RepeaterTopologyDialogModel extends DialogModel {
	/**
	 * Set in initFromView to the same MLP list table data as viewTableData; the row indexes given
	 * to setPfuDevice and setAIDs refer to this table.
	 */
	private EntityTableData tableData;
	private EntityTableData viewTableData;
	private HSLAid hslAid;
	private Boolean isHslML40;
	private COHSL hsl;
	private int hslId;
	/**
	 * Built on ne in initFromView; setAIDs and setPFUPort load it, and performEdit then enables
	 * and updates it.
	 */
	private MLPsGroup handler;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		ConfigScreenModel model = ((PairTreeModel) view.getModel().getNetworkElement().getPairModel().getPairTreeModel())
				.getConfigScreenModel(ne, MLPListModel.class);

		viewTableData = ((MLPListModel) model).getTableData();
		tableData = viewTableData;
		hslAid = null;

		// A COHSLView gives the HSL from its selection and the index from its model AID; an
		// HSLListView gives both from its first selected entity. If the view is neither, hslAid
		// stays null and hslId keeps its earlier value.
		if (view instanceof COHSLView) {
			if (((COHSLView) view).getCpe().equals("ATNW1")) {
				isHslML40 = true;
			} else {
				isHslML40 = false;
			}
			hslAid = ((COHSLView) view).getSelectedHsl();
			hslId = view.getModel().getAid().getIndexes()[0];
		}

		if (view instanceof HSLListView) {
			isHslML40 = (((COHSL) ((HSLListView) view).getSelectedEntities()[0])).isML40Cpe();
			hslAid = (HSLAid) (((COHSL) ((HSLListView) view).getSelectedEntities()[0])).getAid();
			hslId = hslAid.getIndexes()[0];
		}
		// Cached once here for getCpeAssignedMlps, hasRepeaters and getDesc, while most other
		// getters fetch the HSL again by hslAid at call time.
		hsl = (COHSL) ne.getHSL(hslId);
		handler = new MLPsGroup(ne);
	}

	public EntityTableData getEntityTableData() {
		return tableData;
	}

	@Override
	public boolean performEdit() {
		// Sends the AIDs and PFU port stored through setAIDs and setPFUPort, and reports true
		// whatever the update does.
		handler.setEnabled(true);
		handler.update(true);
		return true;
	}

	@Override
	public void performRefresh() {

	}

	/**
	 * get the selected HSL assigned MLPs aids
	 * 
	 * @return the assigned MLPs aids
	 */
	public MLPAid[] getAssignedMlpsAids() {
		COHSL hsl = (COHSL) getMetaLightNE().getHSL(hslAid.getIndexes()[0]);
		return hsl.getAssignMlpAids();
	}

	/**
	 * @return the assign MLPs of the hsl
	 */
	public MLP[] getAssignedMlps() {
		// Entries whose entity is missing or disabled are dropped, so the result can be shorter
		// than the AID list, and it is empty rather than null when nothing is assigned.
		MLPAid[] mlpAidList = getAssignedMlpsAids();
		ArrayList<MLP> list = new ArrayList<MLP>();
		for (int i = 0, count = mlpAidList.length; i < count; i++) {
			MLP mlp = (MLP) getMetaLightNE().getEntity(mlpAidList[i]);
			if (mlp != null && mlp.isEnabled()) {
				list.add(mlp);
			}
		}
		MLP[] ret = new MLP[list.size()];
		list.toArray(ret);
		return ret;
	}

	/**
	 * @return the HSL peer ID
	 */
	public Integer getCpeHSL() {
		COHSL hsl = (COHSL) getMetaLightNE().getHSL(hslAid.getIndexes()[0]);
		// A missing HSL, or one whose operational status is DOWN, yields null; getCPEModel and
		// getCpeKey use the same guard.
		if (hsl == null || HSLOperationStatus.getOperationalStatus((hsl.getSST())).equals(HSLOperationStatus.DOWN)) {
			return null;
		}
		return hsl.getPeerHslID();
	}

	/**
	 * get the assign MLPs AIDs of the cpe HSL
	 * 
	 * @param cpeNE         The NE of the cpe
	 * @return the assigned MLPs AIDs
	 */
	public CAid[] getCpeAssignedMlpsAids(IMetaLightNE cpeNE) {
		return hsl.getAssignMlpAids();
	}

	/**
	 * @return the assign MLPs of the cpe HSL
	 */
	public MLP[] getCpeAssignedMlps(IMetaLightNE cpeNE) {
		CAid[] mlpAidList = getCpeAssignedMlpsAids(cpeNE);
		ArrayList<MLP> list = new ArrayList<MLP>();
		for (int i = 0, count = mlpAidList.length; i < count; i++) {
			// Entities are looked up on the NE of the cached hsl, not through getMetaLightNE.
			MLP mlp = (MLP) hsl.getMetaLightNE().getEntity(mlpAidList[i]);
			if (mlp != null && mlp.isEnabled()) {
				list.add(mlp);
			}
		}
		MLP[] ret = new MLP[list.size()];
		list.toArray(ret);
		return ret;
	}

	@Override
	public boolean needsInitialization() {
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] { hslAid.toString() };
	}

	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}

	public NEModel getCPEModel() {
		COHSL hsl = (COHSL) getMetaLightNE().getHSL(hslAid.getIndexes()[0]);
		if (hsl == null || HSLOperationStatus.getOperationalStatus((hsl.getSST())).equals(HSLOperationStatus.DOWN)) {
			return null;
		}
		return getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(hsl).getDetectedCpeCardModel();
	}

	public NEModel getCOModel() {
		COHSL hsl = (COHSL) getMetaLightNE().getHSL(hslAid.getIndexes()[0]);
		// Unlike getCPEModel, this checks only that the HSL exists, not its status, and returns
		// this NE's own model.
		if (hsl == null) {
			return null;
		} else {
			return getMetaLightNE().getSystemParams().getModel();
		}
	}

	public HSLAid getHSLAid() {
		return hslAid;
	}

	/**
	 * @return the max segment number according to all the assigned MLPs
	 */
	public int getMaxRepeaters() {
		// Starts at 0, so with no enabled MLPs, or none reporting a maximum, the result is 0;
		// maxima of 4, null and 7 give 7.
		int maxRepeater = 0;
		MLP[] mlp = getAssignedMlps();

		for (int i = 0; i < mlp.length; i++) {
			if (mlp[i] != null && mlp[i].getMaxSruNum() != null) {
				maxRepeater = Math.max(mlp[i].getMaxSruNum(), maxRepeater);
			}
		}
		return maxRepeater;
	}

	public TerminationPoint getFltLocation(MLPAid mlpAid) {
		if (mlpAid == null) {
			return null;
		}

		MLP mlp = (MLP) getMetaLightNE().getEntity(mlpAid);
		if (mlp == null) {
			return null;
		}
		return mlp.getLastLocation();
	}

	public SRULine[][] getAllTableInfo() {
		MLP[] mlp = getAssignedMlps();
		// aids covers every assigned MLP, including disabled ones, while mlp holds only the
		// enabled ones that become columns.
		MLPAid[] aids = getAssignedMlpsAids();

		if (mlp == null || mlp.length == 0) {
			return null;
		}
		// Each cell starts as an empty SRULine for its column's MLP, so cells with no line data
		// are never null.
		int size = Location.getAllValues().length;
		SRULine[][] ret = new SRULine[size][mlp.length];
		// start create the table
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < mlp.length; j++) {
				ret[i][j] = new SRULine(mlp[j].getAid(), ne);
			}
		}
		getMetaLightNE().refreshEntities(aids);

		// row indexes the MLP and becomes the column of ret; col indexes the line entry and
		// becomes the row.
		for (int row = 0; row < mlp.length; row++) {
			SRULine[] line = mlp[row].getLineMonitoring().getLineAllData();
			if (line == null || line.length <= 0) {
				continue;
			}
			for (int col = 0; col < line.length; col++) {

				// A far-end entry always lands in the last row, and other entries in the row equal
				// to their position: with 5 Location values, a FEND entry goes to ret[4][row]
				// wherever it sits in the line.
				if (line[col].getTerPoint().equals(TerminationPoint.FEND)) {
					ret[size - 1][row] = line[col];
				} else {
					ret[col][row] = line[col];
				}
			}
		}
		return ret;
	}

	public SRULine[] getLineInvData(CAid aid) {
		MLP[] mlp = getAssignedMlps();
		// Searches only the enabled assigned MLPs; an AID not among them gives null.
		for (int i = 0; i < mlp.length; i++) {
			if (mlp[i].getAid().equals(aid)) {
				return mlp[i].getLineMonitoring().getLineInvData();
			}
		}
		return null;
	}

	public boolean isFpuEnabled() {
		// Any exception while reading PFU 1 is reported as not enabled.
		try {
			return getMetaLightNE().getPFU(1).isEnabled();
		} catch (Exception e) {
			return false;
		}
	}

	public boolean getFpuStatus() {
		try {
			return getMetaLightNE().getPFU(1).isEnabled();
		} catch (Exception e) {
			return false;
		}

	}

	public boolean isPFUAutoAssigned() {

		// True only when no enabled MLP has a PFU port other than NONE, compared ignoring case; an
		// NE with no MLPs also gives true.
		MLP[] mlps = getMetaLightNE().getMlps();

		for (int i = 0; i < mlps.length; i++) {
			if (mlps[i].isEnabled() && !mlps[i].getPFUPort().equalsIgnoreCase("NONE")) {
				return false;
			}
		}
		return true;
	}

	public String getPfuStatus(String pfuNumber, String pfuPort) {
		return getMetaLightNE().getPFU(new Integer(pfuNumber)).getStatus(new Integer(pfuPort));
	}

	public String getPfuStatus(MetaLightNE ne, String pfuNumber, String pfuPort) {
		return ne.getPFU(new Integer(pfuNumber)).getStatus(new Integer(pfuPort));
	}

	public boolean hasRepeaters() {
		return hsl.getRepeater().booleanValue();
	}

	public Integer getRemoteControlDipswitch(String pfuNumber) {
		return getMetaLightNE().getPFU(new Integer(pfuNumber)).getRemoteControlDipswitch();
	}

	public String getDipswitches(String pfuNumber, String pfuPort) {
		return getMetaLightNE().getPFU(new Integer(pfuNumber)).getDipswitches(new Integer(pfuPort));
	}

	public void setCPWR(String pfuNumber, String command) {
	}

	public String getDesc() {
		return hsl.getLongDescr();
	}

	/**
	 *
	 * @param st_pfu -Combo Pfu Value
	 * @return the PFU number taken from the combo value
	 */
	public int getPfuNumber(String st_pfu) {

		// Reads only the single character after the first '-': "PFU-3-5" gives 3, and "PFU-12-1"
		// gives 1.
		int shiftNumber = st_pfu.indexOf("-");
		String pfuNumber = st_pfu.substring(shiftNumber + 1, shiftNumber + 2);
		return new Integer(pfuNumber);
	}

	public int getPfuPort(String st_pfu) {
		// Everything after the last '-' is the port, so "PFU-3-5" gives 5.
		int shiftPort = st_pfu.lastIndexOf("-");
		String pfuPort = st_pfu.substring(shiftPort + 1);
		return new Integer(pfuPort);
	}

	public String WaitForPFU(String st_pfu) {
		// Uses the same one-character parse as getPfuNumber, then formats one less: "PFU-3-5"
		// gives "PFU-2".
		int shiftNumber = st_pfu.indexOf("-");
		String pfuNumber = st_pfu.substring(shiftNumber + 1, shiftNumber + 2);
		int number = new Integer(pfuNumber);
		String ret_pfu = "PFU-" + --number;
		return ret_pfu;

	}

	public String getCpeKey() {
		COHSL hsl = (COHSL) getMetaLightNE().getHSL(hslAid.getIndexes()[0]);
		if (hsl == null || HSLOperationStatus.getOperationalStatus((hsl.getSST())).equals(HSLOperationStatus.DOWN)) {
			return null;
		}
		return hsl.getCpeKey();
	}

	public void setPfuDevice(int row) {
		((MLP) viewTableData.getEntityAt(row)).updateAgent();
	}

	public boolean isPFUPortUsed(int eqpt, int port) {
		// Checks only the MLPs from getMlpsForPFU; a match needs an enabled MLP whose parsed PFU
		// port equals that port on eqpt.
		MLP[] mlps = ne.getMlpsForPFU();
		for (int i = 0; i < mlps.length; i++) {
			if (mlps[i].isEnabled() && !mlps[i].getPFUPort().equalsIgnoreCase("NONE")) {
				PFUPortAid pfuport = PFUPortAid.valueOf(mlps[i].getPFUPort());
				if (pfuport.equals(PFUPortAid.MLP(eqpt, port)))
					return true;
			}
		}
		return false;
	}

	public boolean isPFUfull(int eqpt) {
		MLP[] mlps = ne.getMlps();
		// Slots 1 to 8 stand for the ports of eqpt; index 0 is never set.
		boolean[] used = new boolean[9];
		for (int i = 0; i < mlps.length; i++) {
			// An MLP with no PFU port is skipped.
			if (mlps[i].getPFUPort().equalsIgnoreCase("NONE"))
				continue;
			PFUPortAid pfuport = PFUPortAid.valueOf(mlps[i].getPFUPort());
			if (mlps[i].isEnabled()) {
				// Marks the port 1..8 of eqpt that this enabled MLP uses.
				for (int port = 1; port <= 8; port++) {
					if (pfuport.equals(PFUPortAid.MLP(eqpt, port)))
						used[port] = true;
				}
			}
		}
		// eqpt counts as full only when enabled MLPs take every port from 1 to 8; a single free
		// port returns false.
		for (int port = 1; port <= 8; port++) {
			if (!used[port])
				return false;
		}
		return true;
	}

	public void setAIDs(int row) {
		// The handler gets a one-element AID array holding the MLP at the given table row.
		CAid[] aid = new CAid[1];
		aid[0] = ((MLP) viewTableData.getEntityAt(row)).getAid();
		handler.setAIDs(aid);
	}

	public void setPFUPort(String pfuport) {
		handler.setPFUPort(pfuport);
	}

	public Boolean isHslML40() {
		return isHslML40;
	}

	public Date getDate() {
		return getMetaLightNE().getSystemDate().getDate();
	}

}
