/*
 * Backs a dialog that tests the topology of the MLPs (lines) assigned to one high-speed link (HSL)
 * on a network element, and controls PFU devices and the maintenance state of those lines.
 * initFromView must run first: it resolves the HSL from the opening view, caches the SRU line set
 * and an MLPsGroup handler, and registers this model as an agent-change listener on each assigned
 * MLP and on the line set. The table builders read the assigned MLPs live, refresh their line
 * data, and map each MLP's SRULine records into hop columns or into a location-by-MLP matrix.
 * destroy removes the listeners again.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.AlarmedAgentEntity;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLPsGroup;
import com.talnoTec.metalight.MLU;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.PFU;
import com.talnoTec.metalight.SRULine;
import com.talnoTec.metalight.SRULineSet;
import com.talnoTec.metalight.logic.HSLOperationStatus;
import com.talnoTec.metalight.logic.MetalightAdditional;
import com.talnoTec.mlenum.COfedRepeatersType;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.PFUPortAid;
import com.talnoTec.mlenum.PrimaryState;
import com.talnoTec.mlenum.TerminationPoint;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.PairTreeModel;
import com.talnoTec.pcgui.model.config.MLPListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.COHSLView;
import com.talnoTec.pcgui.view.config.HSLListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TopologyTestDialogModel extends DialogModel {

    public static final String SELECT = "Select";
    public static final String TEST_STATUS = "TestStatus";
    public static final String PORT_ID = "PortId";
    public static final String CPE_PORT_ID = "CPEportId";
    public static final String TERMINATION_POINT = "TerPoint";
    public static final String LOCATION = "Location";
    public static final String SN = "SerialNumber";
    public static final String CLEI = "CleiCode";
    public static final String MODEL = "Model";
    public static final String HW_VERSION = "HwVersion";
    public static final String SW_VERSION = "SwVersion";
    public static final String DATAVALIDITY = "DataValidity";
    public static final String HOP1 = "Hop1";
    public static final String HOP2 = "Hop2";
    public static final String HOP3 = "Hop3";
    public static final String HOP4 = "Hop4";
    public static final String HOP5 = "Hop5";
    public static final String HOP6 = "Hop6";
    public static final String HOP7 = "Hop7";
    public static final String HOP8 = "Hop8";
    public static final String PFU_PORT = "PfuPort";
    public static final String PFU_CPE_PORT = "PfuCpePort";
    EntityTableData tableData;
    EntityTableData viewTableData;
    HSLAid hslAid;
    private COHSL hsl;
    /**
     * Index of the HSL on the network element; initFromView takes it from index 0 of the selected
     * aid, and it is used once there to look up the hsl field.
     */
    private int hslId;
    /**
     * Shared MLPsGroup used for edits: setAIDs, setPFUPort and setMLPDuo load it with targets and
     * values, and performEdit or setMLPDuo's own update pushes them.
     */
    private MLPsGroup handler;
    SRULineSet sruLineSet;
    /**
     * Keyed by table row index rather than by MLP aid, so it holds only while the assigned-MLP
     * order stays the same; a row with no entry counts as unselected.
     */
    private Map<Integer, Boolean> mapSelectedCheckbox = new HashMap<Integer, Boolean>();

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // Borrows the MLP list screen's table data so that setPfuDevice and setAIDs can turn a row
        // index from that table into an MLP.
        ConfigScreenModel model = ((PairTreeModel)view.getModel().getINetworkElement().getPairModel().getPairTreeModel()).getConfigScreenModel(ne,
            MLPListModel.class);
        viewTableData = ((MLPListModel)model).getTableData();
        // The HSL comes from whichever of the two supported views opened the dialog; for any other
        // view hslAid stays null and the later HSL lookups that read it would fail.
        hslAid = null;
        if (view instanceof COHSLView) {
            hslAid = ((COHSLView)view).getSelectedHslAid();
            hslId = view.getModel().getAid().getIndexes()[0];
        }
        if (view instanceof HSLListView) {
            // Only the first selected entity of the HSL list is used, so a multi-row selection
            // tests just that first HSL.
            hslAid = (HSLAid)((COHSL)((HSLListView)view).getSelectedEntities()[0]).getAid();
            hslId = hslAid.getIndexes()[0];
        }
        // sruLineSet has to be set before addListeners, which registers on it, and hslAid has to
        // be set before it because getAssignedMlps looks up the HSL through hslAid.
        sruLineSet = getMetaLightNE().getSruLineSet();
        hsl = (COHSL)ne.getHSL(hslId);
        handler = new MLPsGroup(ne);
        addListeners();
    }

    private void addListeners() {
        // Only enabled MLPs that exist get a listener, because getAssignedMlps leaves out the
        // rest; destroy walks the same list to remove them.
        MLP[] mlps = getAssignedMlps();
        for (MLP mlp : mlps)
            mlp.addAgentChangeListener(this);
        sruLineSet.addAgentChangeListener(this);
    }

    @Override
    public boolean performEdit() {
        // The handler is enabled and then told to update, so the AIDs and PFU port set through
        // setAIDs and setPFUPort beforehand are what get applied.
        handler.setEnabled(true);
        handler.update(true);
        return true;
    }

    @Override
    public void performRefresh() {
        refreshMLPAndLines();
    }

    public CAid[] getAssignedMlpsAids() {
        // Looks the HSL up again from hslAid on each call instead of reusing the cached hsl field,
        // so the aid list shows the network element's current assignment.
        COHSL hsl = (COHSL)getMetaLightNE().getHSL(hslAid.getIndexes()[0]);
        return hsl.getAssignMlpAids();
    }

    /**
     * Resolves each assigned aid to its entity and keeps only those that exist and are enabled, so
     * the result can be shorter than getAssignedMlpsAids and row indexes in the tables follow this
     * filtered order.
     */
    public MLP[] getAssignedMlps() {
        CAid[] mlpAidList = this.getAssignedMlpsAids();
        ArrayList<MLP> list = new ArrayList<MLP>();
        MLP mlp;
        for (int i = 0, count = mlpAidList.length; i < count; i++) {
            mlp = (MLP)getMetaLightNE().getEntity(mlpAidList[i]);
            if ((mlp != null) && mlp.isEnabled())
                list.add(mlp);
        }
        MLP[] ret = new MLP[list.size()];
        list.toArray(ret);
        return ret;
    }
    
    /**
     * Returns null both for an unknown aid and for a disabled MLP, so callers cannot tell the two
     * cases apart.
     */
    public MLP getMlp(CAid mlpAid) {
    	MLP mlp = (MLP)getMetaLightNE().getEntity(mlpAid);
    	if ((mlp != null) && mlp.isEnabled())
    		return mlp;
    	else
    		return null;
    }

    /**
     * Yields null while the HSL is missing or its operational status is DOWN; otherwise it reads
     * the HSL aid on the CPE side from the detected-CPE entry that matches this HSL.
     */
    public CAid getCpeHSL() {

        COHSL hsl = (COHSL)getMetaLightNE().getHSL(hslAid.getIndexes()[0]);
        if ((null == hsl) || (HSLOperationStatus.getOperationalStatus(hsl.getSST()).equals(HSLOperationStatus.DOWN))) {
            return null;
        }
        return getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(hsl).getHslAid();
    }

    public CAid[] getCpeAssignedMlpsAids(IMetaLightNE cpeNE) {
        // On the CPE network element the HSL is always looked up at index 1, whatever index the CO
        // side uses.
        COHSL hsl = (COHSL)((MetaLightNE)cpeNE).getHSL(1);
        return hsl.getAssignMlpAids();
    }

    /**
     * Applies the same exists-and-enabled filter as getAssignedMlps, but against the given CPE
     * network element.
     */
    public MLP[] getCpeAssignedMlps(IMetaLightNE cpeNE) {
        CAid[] mlpAidList = getCpeAssignedMlpsAids(cpeNE);
        ArrayList<MLP> list = new ArrayList<MLP>();
        MLP mlp;
        for (int i = 0, count = mlpAidList.length; i < count; i++) {
            mlp = (MLP)((MetaLightNE)cpeNE).getEntity(mlpAidList[i]);
            if ((mlp != null) && mlp.isEnabled())
                list.add(mlp);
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
        return new Object[] {hslAid.toString()};
    }

    @Override
    public MetaLightNE getMetaLightNE() {
        return ne;
    }

    /**
     * Same guard as getCpeHSL: a missing or DOWN HSL gives null, otherwise the card model reported
     * for the detected CPE.
     */
    public NEModel getCPEModel() {
        COHSL hsl = (COHSL)getMetaLightNE().getHSL(hslAid.getIndexes()[0]);
        if ((null == hsl) || (HSLOperationStatus.getOperationalStatus(hsl.getSST()).equals(HSLOperationStatus.DOWN))) {
            return null;
        }
        return getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(hsl).getDetectedCpeCardModel();
    }

    /**
     * The CO model comes from the system parameters and does not depend on the HSL; the HSL lookup
     * only decides between that model and null.
     */
    public NEModel getCOModel() {
        COHSL hsl = (COHSL)getMetaLightNE().getHSL(hslAid.getIndexes()[0]);
        if (hsl == null) {
            return null;
        }
        return getMetaLightNE().getSystemParams().getModel();
    }

    public HSLAid getHSLAid() {
        return hslAid;
    }

    /**
     * An in-service MLP adds its current SRU count, any other MLP adds its maximum SRU count, or
     * the HSL's CO-fed repeater setting when that maximum is null. Example: an in-service MLP with
     * 3 SRUs and an out-of-service MLP with a maximum of 5 give 5; no assigned MLPs give 0.
     */
    public int getMaxRepeaters() {
        int maxRepeater = 0;
        MLP[] mlp = getAssignedMlps();
        for (int i = 0; i < mlp.length; i++) {
            if (mlp[i] != null && mlp[i].getPrimaryState() == PrimaryState.IS) {
                if (mlp[i] != null && mlp[i].getSruNum() != null) {
                    maxRepeater = Math.max(mlp[i].getSruNum(), maxRepeater);
                }
            } else {
                if (mlp[i] != null && mlp[i].getMaxSruNum() != null) {
                    maxRepeater = Math.max(mlp[i].getMaxSruNum(), maxRepeater);
                } else {
                    maxRepeater = Math.max(COfedRepeatersType.valueToInt(hsl.getCofedrepn().getTl1value()), maxRepeater);
                }
            }
        }
        return maxRepeater;
    }

    /**
     * Reports the MLP's last recorded termination point; a null aid or an aid with no entity gives
     * null instead of an exception.
     */
    public TerminationPoint getFltLocation(MLPAid mlpAid) {
        if(mlpAid==null){
            return null;
        }
        MLP mlp = (MLP)getMetaLightNE().getEntity(mlpAid);
        if(mlp==null){
            return null;
        }
        return mlp.getLastLocation();
    }

    /**
     * Returns null when there are no assigned MLPs or no line set. The entity refresh always runs,
     * but a line-data refresh only runs when the call does not come from auto refresh, so auto
     * refresh shows the line data already cached.
     */
    public SRULine[] getTableInfo(boolean fromAutoRefresh) {
        MLP[] mlp = getAssignedMlps();
        CAid[] aids = getAssignedMlpsAids();
        if (mlp == null) {
            return null;
        } else if ((mlp != null && mlp.length == 0) || sruLineSet == null) {
            return null;
        } else {
            getMetaLightNE().refreshEntities(aids, false);
            if (sruLineSet == null) {
                return null;
            } else {
                if (aids != null && !fromAutoRefresh) {
                    sruLineSet.refreshLineData(aids, false, false);
                }
                return updateTableHops(mlp);
            }
        }
    }

    /**
     * Builds one fresh SRULine per MLP, in the order of the given array, and fills it from that
     * MLP's cached line records.
     */
    public SRULine[] updateTableHops(MLP[] mlp) {
        SRULine[] ret = new SRULine[mlp.length];
        for (int row = 0; row < mlp.length; row++) {
            ret[row] = new SRULine(mlp[row].getAid(), ne);
            SRULine[] line = sruLineSet.getSRULine(mlp[row].getAid());
            if (line != null && line.length > 0) {
                // Each non-null record overwrites the termination point, so the row keeps the last
                // record's value; only a FEND record also supplies the CPE port id.
                for (int j = 0; j < line.length; j++) {
                    if (line[j] != null) {
                        ret[row].setTerPoint(line[j].getTerPoint());
                        if (line[j].getTerPoint().equals(TerminationPoint.FEND)) {
                            if (line[j].getPortId() != null) {
                                ret[row].setCPEportId(line[j].getPortId());
                            }
                        }
                    }
                }
            }
            if (line != null && line.length > 0) {
                // Even-numbered line termination points map to hop columns: LINE_2 to hop 1,
                // LINE_4 to hop 2, up to LINE_16 to hop 8, each taking that record's serial
                // number. Only LINE_2 also copies the MLP's PFU port into the row.
                for (int col = 0; col < line.length; col++) {
                    if (line[col] != null) {
                        if (line[col].getTerPoint().equals(TerminationPoint.LINE_2)) {
                            ret[row].setPfuPort(mlp[row].getPFUPort());
                            ret[row].setHop1(line[col].getSerialNumber());
                        } else if (line[col].getTerPoint().equals(TerminationPoint.LINE_4)) {
                            ret[row].setHop2(line[col].getSerialNumber());
                        } else if (line[col].getTerPoint().equals(TerminationPoint.LINE_6)) {
                            ret[row].setHop3(line[col].getSerialNumber());
                        } else if (line[col].getTerPoint().equals(TerminationPoint.LINE_8)) {
                            ret[row].setHop4(line[col].getSerialNumber());
                        } else if (line[col].getTerPoint().equals(TerminationPoint.LINE_10)) {
                            ret[row].setHop5(line[col].getSerialNumber());
                        } else if (line[col].getTerPoint().equals(TerminationPoint.LINE_12)) {
                            ret[row].setHop6(line[col].getSerialNumber());
                        } else if (line[col].getTerPoint().equals(TerminationPoint.LINE_14)) {
                            ret[row].setHop7(line[col].getSerialNumber());
                        } else if (line[col].getTerPoint().equals(TerminationPoint.LINE_16)) {
                            ret[row].setHop8(line[col].getSerialNumber());
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Builds the entry table; it returns null when no MLPs are assigned, and otherwise always
     * refreshes line data for the given aids first.
     */
    public SRULine[] getEntryTableInfo(CAid[] aids) {
        MLP[] mlp = getAssignedMlps();
        if (mlp == null || mlp.length == 0) {
            return null;
        } else {
            SRULine[] ret = new SRULine[mlp.length];
            sruLineSet.refreshLineData(aids, false, false);
            for (int row = 0; row < mlp.length; row++) {
                ret[row] = new SRULine(mlp[row].getAid(), ne);
                // A row counts as selected if the MLP is marked tested or the user ticked that row
                // earlier, as kept in mapSelectedCheckbox.
                boolean isSelectedAlready = mapSelectedCheckbox.get(row) == null ? false
                    : mapSelectedCheckbox.get(row);
                // An empty aid array applies the selection rule to every row; otherwise only rows
                // whose MLP aid is in the array get a select value, and the other rows keep the
                // new SRULine's default.
                if (aids.length == 0) {
                    ret[row].setSelect((mlp[row].isTested() || isSelectedAlready));
                } else {
                    for (int count = 0; count < aids.length; count++) {
                        if (ret[row].getAid().equals(aids[count])) {
                            ret[row].setSelect(mlp[row].isTested() || isSelectedAlready);
                        }
                    }
                }
                // Unlike updateTableHops, this pass expects no null records and sets only the CPE
                // port id from FEND, not the termination point.
                SRULine[] mlpLine = sruLineSet.getSRULine(mlp[row].getAid());
                if (mlpLine != null && mlpLine.length > 0) {
                    for (int j = 0; j < mlpLine.length; j++) {
                        if (mlpLine[j].getTerPoint().equals(TerminationPoint.FEND)) {
                            ret[row].setCPEportId(mlpLine[j].getPortId());
                        }
                    }
                }
                SRULine[] line = mlpLine;
                if (line != null && line.length > 0) {
                    // Uses the same LINE_2 to LINE_16 mapping to hops 1 to 8 as updateTableHops.
                    for (int col = 0; col < line.length; col++) {
                        if (line[col].getTerPoint().equals(TerminationPoint.LINE_2)) {
                            ret[row].setPfuPort(mlp[row].getPFUPort());
                            ret[row].setHop1(line[col].getSerialNumber());
                        } else if (line[col].getTerPoint().equals(TerminationPoint.LINE_4)) {
                            ret[row].setHop2(line[col].getSerialNumber());
                        } else if (line[col].getTerPoint().equals(TerminationPoint.LINE_6)) {
                            ret[row].setHop3(line[col].getSerialNumber());
                        } else if (line[col].getTerPoint().equals(TerminationPoint.LINE_8)) {
                            ret[row].setHop4(line[col].getSerialNumber());
                        } else if (line[col].getTerPoint().equals(TerminationPoint.LINE_10)) {
                            ret[row].setHop5(line[col].getSerialNumber());
                        } else if (line[col].getTerPoint().equals(TerminationPoint.LINE_12)) {
                            ret[row].setHop6(line[col].getSerialNumber());
                        } else if (line[col].getTerPoint().equals(TerminationPoint.LINE_14)) {
                            ret[row].setHop7(line[col].getSerialNumber());
                        } else if (line[col].getTerPoint().equals(TerminationPoint.LINE_16)) {
                            ret[row].setHop8(line[col].getSerialNumber());
                        }
                    }
                }
            }
            return ret;
        }
    }

    /**
     * Returns a matrix indexed by location then by MLP, with as many location rows as Location has
     * values. Every cell is first filled with an empty SRULine for that MLP, so callers never see
     * a null cell for a location that sent no data.
     */
    public SRULine[][] getAllTableInfo() {
        MLP[] mlp = getAssignedMlps();
        if (mlp == null || mlp.length == 0) {
            return null;
        } else {
            CAid[] mlpAid = getAssignedMlpsAids();
            final int size = Location.getAllValues().length;
            SRULine[][] ret = new SRULine[size][mlp.length];
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < mlp.length; j++)
                    ret[i][j] = new SRULine(mlp[j].getAid(), ne);
            }
            // Unlike getEntryTableInfo, this refresh passes true as its second flag, and each MLP
            // is also refreshed on its own before its lines are read.
            sruLineSet.refreshLineData(mlpAid, true, false);
            for (int row = 0; row < mlp.length; row++) {
                mlp[row].refresh();
                SRULine[] line = sruLineSet.getSRULine(mlp[row].getAid());
                if (line != null && line.length > 0) {
                    for (int col = 0; col < line.length; col++) {
                        // A FEND record always goes to the last location row; any other record
                        // goes to the row equal to its position in the line array. Example:
                        // records at positions 0 and 1 that are not FEND fill rows 0 and 1, and a
                        // FEND record goes to the last row.
                        if (line[col].getTerPoint().equals(TerminationPoint.FEND)) {
                            ret[size - 1][row] = line[col];
                        } else {
                            ret[col][row] = line[col];
                        }
                    }
                }
            }
            return ret;
        }
    }

    /**
     * Same layout and refresh as getAllTableInfo, but only MLPs whose row index is listed in rows
     * get their records; all other columns keep the empty placeholders.
     */
    public SRULine[][] getDataForSelectedPorts(Integer[] rows) {
        MLP[] mlp = getAssignedMlps();
        if (mlp == null || mlp.length == 0) {
            return null;
        } else {
            CAid[] mlpAid = getAssignedMlpsAids();
            final int size = Location.getAllValues().length;
            SRULine[][] ret = new SRULine[size][mlp.length];
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < mlp.length; j++)
                    ret[i][j] = new SRULine(mlp[j].getAid(), ne);
            }
            sruLineSet.refreshLineData(mlpAid, true, false);
            for (int row = 0; row < mlp.length; row++) {
                for (int k = 0; k < rows.length; k++) {
                    // Row indexes refer to the getAssignedMlps order; an index that appears twice
                    // just refreshes the MLP again and rewrites the same cells.
                    if (rows[k] == row) {
                        mlp[row].refresh();
                        SRULine[] line = sruLineSet.getSRULine(mlp[row].getAid());
                        if (line != null && line.length > 0) {
                            for (int col = 0; col < line.length; col++) {
                                if (line[col].getTerPoint().equals(TerminationPoint.FEND)) {
                                    ret[size - 1][row] = line[col];
                                } else {
                                    ret[col][row] = line[col];
                                }
                            }
                        }
                    }
                }
            }
            return ret;
        }
    }

    /**
     * Test control is handed to the line set for exactly the given aids.
     */
    public void StartTest(CAid[] aids) {
        sruLineSet.startTest(aids);
    }
    
    public void ContinuityTest(CAid[] aids) {
        sruLineSet.continuityTest(aids);
    }
    
    public void StopTest(CAid[] aids) {
        sruLineSet.stopTest(aids);
    }

    /**
     * Gives null when the line set is absent instead of failing.
     */
    public SRULine[] getLineData(CAid aid) {
        if(sruLineSet != null){
            return sruLineSet.getSRULine(aid);
        }else{
            return null;
        }
    }

    /*
     * get SRULine instead of SRULineInv.
     */
    public SRULine[] getLineInvData(CAid aid) {
        return sruLineSet.getSRULine(aid);
    }

    /**
     * Checks only PFU 1; any exception from the lookup or the check is reported as not enabled.
     */
    public boolean isFpuEnabled() {
        try {
            return getMetaLightNE().getPFU(1).isEnabled();
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Computes exactly what isFpuEnabled computes.
     */
    public boolean getFpuStatus() {
        try {
            return getMetaLightNE().getPFU(1).isEnabled();
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * True when no enabled MLP on the element has a PFU port other than "NONE", so an element with
     * no MLPs also gives true.
     */
    public boolean isPFUAutoAssigned() {

        MLP[] mlps = MetalightAdditional.getInstance().getMlps(getMetaLightNE());
        for (int i = 0; i < mlps.length; i++) {
            if (mlps[i].isEnabled() && !mlps[i].getPFUPort().equalsIgnoreCase("NONE"))
                return false;
        }

        return true;
    }
    
    /**
     * Both arguments are parsed as decimal integers, so non-numeric text throws
     * NumberFormatException before any PFU is asked.
     */
    public String getPfuStatus(String pfuNumber, String pfuPort) {
        return getMetaLightNE().getPFU(new Integer(pfuNumber)).getStatus(new Integer(pfuPort));
    }

    /**
     * Same as the two-argument form but against the given element instead of this model's own.
     */
    public String getPfuStatus(MetaLightNE ne, String pfuNumber, String pfuPort) {
        return ne.getPFU(new Integer(pfuNumber)).getStatus(new Integer(pfuPort));
    }
    
    public Integer getRemoteControlDipswitch(String pfuNumber) {
        return getMetaLightNE().getPFU(new Integer(pfuNumber)).getRemoteControlDipswitch();
    }

    public String getDipswitches(String pfuNumber, String pfuPort) {
        return getMetaLightNE().getPFU(new Integer(pfuNumber)).getDipswitches(new Integer(pfuPort));
    }
    
    public String getCommands(String pfuNumber, String pfuPort) {
        return getMetaLightNE().getPFU(new Integer(pfuNumber)).getCommands(new Integer(pfuPort));
    }

    public void setCommand(String pfuNumber, String port, String command) {
        getMetaLightNE().getPFU(new Integer(pfuNumber)).setCommand(new Integer(port), command);
    }

    /**
     * The port argument is not used here; only the PFU number picks the device the status command
     * goes to.
     */
    public void sendCommandPFUPortStatus(String pfuNumber, String port) {
        getMetaLightNE().getPFU(new Integer(pfuNumber)).sendCommandPFUPortStatus();
    }

    public String getDesc() {
        // Reads the HSL cached at initialization, not a fresh lookup.
        return hsl.getLongDescr();
    }

    /**
     * Takes the second dash-separated field. Example: "PFU-2-5" splits into "PFU", "2", "5" and
     * gives 2; text with fewer than two fields throws ArrayIndexOutOfBoundsException.
     */
    public int getPfuNumber(String st_pfu) {
        String[] splitPFU = st_pfu.split("-");
        String pfuNumber = splitPFU[1];
        return new Integer(pfuNumber);
    }

    /**
     * Takes the third dash-separated field. Example: "PFU-2-5" gives 5; text with fewer than three
     * fields throws ArrayIndexOutOfBoundsException.
     */
    public int getPfuPort(String st_pfu) {
        String[] splitPFU = st_pfu.split("-");
        String pfuPort = splitPFU[2];
        return new Integer(pfuPort);
    }

    /**
     * Produces a label from the number in the second field minus one. Example: "PFU-3-1" gives
     * "PFU-2".
     */
    public String WaitForPFU(String st_pfu) {
        String[] splitPFU = st_pfu.split("-");
        String pfuNumber = splitPFU[1];
        int number = new Integer(pfuNumber);
        String ret_pfu = "PFU-" + --number;
        return ret_pfu;
    }

    /**
     * Null when the HSL is missing or DOWN, the same guard as getCpeHSL and getCPEModel.
     */
    public String getCpeKey() {
        COHSL hsl = (COHSL)getMetaLightNE().getHSL(hslAid.getIndexes()[0]);
        if ((null == hsl) || (HSLOperationStatus.getOperationalStatus(hsl.getSST()).equals(HSLOperationStatus.DOWN))) {
            return null;
        }
        return hsl.getCpeKey();
    }

    /**
     * The row indexes the MLP list screen's table data, not this dialog's filtered MLP list.
     */
    public void setPfuDevice(int row) {
        ((MLP)viewTableData.getEntityAt(row)).updateAgent();
    }

    /**
     * Parses each enabled MLP's PFU port text into a PFUPortAid and compares it with the port
     * built from eqpt and port; MLPs set to "NONE" are skipped.
     */
    public boolean isPFUPortUsed(int eqpt, int port) {
        MLP[] mlps = MetalightAdditional.getInstance().getMlpsForPFU(ne);
        for (int i = 0; i < mlps.length; i++) {

            if (mlps[i].isEnabled() && !mlps[i].getPFUPort().equalsIgnoreCase("NONE")) {
                PFUPortAid pfuport = PFUPortAid.valueOf(mlps[i].getPFUPort());
                if (pfuport.equals(PFUPortAid.MLP(eqpt, port)))
                    return true;

            }

        }
        return false;
    }

    /**
     * Returns false as soon as any MLP has no PFU port, or, for an enabled MLP, as soon as one of
     * ports 1 to 8 on eqpt is unused; an empty MLP list gives true.
     */
    public boolean isPFUfull(int eqpt) {

        MLP[] mlps = MetalightAdditional.getInstance().getMlps(ne);

        for (int i = 0; i < mlps.length; i++) {
            if (mlps[i].getPFUPort().equalsIgnoreCase("NONE"))
                return false;
            else {
                PFUPortAid pfuport = PFUPortAid.valueOf(mlps[i].getPFUPort());
                if (mlps[i].isEnabled()) {
                    for (int port = 1; port <= 8; port++) {
                        if (!isPFUPortUsed(eqpt, port))
                            return false;
                    }
                }

            }
        }

        return true;
    }

    /**
     * Loads the handler with the single MLP at that row of the MLP list screen; performEdit
     * applies it afterwards.
     */
    public void setAIDs(int row) {
        CAid[] aid = new CAid[1];
        aid[0] = ((MLP)viewTableData.getEntityAt(row)).getAid();
        handler.setAIDs(aid);
    }

    public void setPFUPort(String pfuport) {
        handler.setPFUPort(pfuport);
    }

    /**
     * Each aid's maintenance flag is flipped (true becomes false and false becomes true) and sent
     * to the agent right away, so passing the same aid twice leaves its state as it was.
     */
    public void RemoveRestore(CAid[] aids) {
        
        for(int i=0;i<aids.length;i++){
            ((AlarmedAgentEntity)ne.getEntity(aids[i])).setMaintenance(!((AlarmedAgentEntity)ne.getEntity(aids[i])).getMaintenance());
            ((AlarmedAgentEntity)ne.getEntity(aids[i])).updateAgent(true);
        }
    }
    
    /**
     * Single-aid form of the same toggle-and-send step.
     */
    public void RemoveRestore(CAid aid) {
        ((AlarmedAgentEntity)ne.getEntity(aid)).setMaintenance(!((AlarmedAgentEntity)ne.getEntity(aid)).getMaintenance());
        ((AlarmedAgentEntity)ne.getEntity(aid)).updateAgent(true);
    }
    
    /**
     * Requires the product model check, the MLP being in maintenance, and TDR support on the
     * element; on the x300 models the MLU card must also be an MLU32, while model 60 needs no card
     * check.
     */
    public boolean isTDRSupported(MLU mlu,MLP mlp) {
        return (( (getMetaLightNE().getProductSupport().isModelx300() && CardType.isMLU32(mlu.getCTypeConfig())) || (getMetaLightNE().getProductSupport().isModel60()) )
                && isMaintenance(mlp) && getMetaLightNE().isSupported(SupportItem.TDR));
    }
    
    /**
     * A null MLP or a null maintenance value both count as not in maintenance.
     */
    public Boolean isMaintenance (MLP mlp) {
        if (mlp != null && mlp.getMaintenance()!= null)
            return mlp.getMaintenance();
        else
            return false;
    }
    
    /**
     * Elements that support MLU cards with 32 MLPs and are model 2300 only always answer true;
     * otherwise, when switch test access is supported, the MLP decides, and false in every other
     * case.
     */
    public boolean isCardMlt(MLP mlp) {
        if ((getMetaLightNE().isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)) && getMetaLightNE().getProductSupport().isModel2300Only()) {
            // 2300
            return true;
        } else if (getMetaLightNE().isSupported(SupportItem.MLP_SWITCH_TEST_ACCESS)) {
            return mlp.isRlmCardMlt();
        }
        return false;
    }
    
    /**
     * Each assigned MLP that is in aids and has a duo partner is sent to the handler alone,
     * together with its partner aid, and updated one at a time.
     */
    public void setMLPDuo(CAid[] aids) {
        MLP[] mlps = getAssignedMlps();
        CAid[] aid = new CAid[1];
        boolean enabled = handler.isEnabled();

        // The handler's enabled state is saved, forced on for the updates, and then restored, so a
        // caller's disabled handler stays disabled afterwards.
        handler.setEnabled(true);
        for (int i = 0; i < mlps.length; i++) {

            for (int j = 0; j < aids.length; j++) {
                if (mlps[i].getAid().equals(aids[j])) {
                    aid[0] = aids[j];
                    handler.setAIDs(aid);

                    MLPAid mlpAid = mlps[i].getAduo();
                    if (mlpAid != null) {
                        handler.setDuo(mlps[i].getAduo().toString());
                        handler.update();
                    } 
                }
            }

        }
        handler.setEnabled(enabled);
    }
    
    /**
     * Refreshes entities and line data for the current assignment; performRefresh depends on this.
     */
    public void refreshMLPAndLines() {
        CAid[] aids = getAssignedMlpsAids();
        getMetaLightNE().refreshEntities(aids);
        sruLineSet.refreshLineData(aids, false, false);
    }
    
    /**
     * Adds no handling of its own; events from the MLPs and the line set go to the base class.
     */
    @Override
    public void agentChanged(AgentChangeEvent evt) {
        super.agentChanged(evt);
    }
    
    /**
     * The MLP list is read again here, so listeners are removed from the MLPs assigned and enabled
     * now.
     */
    public void destroy() {
        MLP[] mlps = getAssignedMlps();
        for (MLP mlp : mlps) {
            mlp.removeAgentChangeListener(this);
            String st_pfu = mlp.getPFUPort();
            // For each MLP with a PFU port, the PFU number is parsed from the second
            // dash-separated field, and this model is removed as a listener from that PFU if it
            // exists.
            if (!st_pfu.equalsIgnoreCase("NONE")) {
                String[] splitPFU = st_pfu.split("-");
                String pfuNumber = splitPFU[1];
                int number = new Integer(pfuNumber);
                PFU pfu = getMetaLightNE().getPFU(number);
                if (pfu != null)
                    pfu.removeAgentChangeListener(this);
            }
        }
        sruLineSet.removeAgentChangeListener(this);
    }

    /**
     * The key is a row index in the entry table, matching the lookup in getEntryTableInfo.
     */
    public void setMapSelectedCheckbox(Integer key, Boolean isSelected) {
        mapSelectedCheckbox.put(key, isSelected);
    }
    
    /**
     * Rows never stored count as unselected.
     */
    public boolean isCheckBoxSelected(Integer row) {
        return mapSelectedCheckbox.get(row) == null ? false : mapSelectedCheckbox.get(row);
    }

    public MLP getMlpInTestAccess() {
        return MetalightAdditional.getInstance().getMlpInTestAccess(getMetaLightNE());
    }
    
    public MLP getMlpInTDR() {
        return MetalightAdditional.getInstance().getMlpInTDR(getMetaLightNE());

    }
    
}
