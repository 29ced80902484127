/*
 * Backs a dialog that assigns the remote MEPs found on a maintenance association to its local
 * MEPs. initFromView takes the MA and the selected MEP from a MEGView. The table lists the MA's
 * found remote MEPs, and helpers gather the MA's MEPs and their ids from the NE's MEP set. Before
 * committing, isLimitRMEPReached checks each requested MEP against the selected MEP's remote
 * maximum. performEdit then hands the map given to setRmepIdToAssign to the MA, and dispose drops
 * every reference the model holds.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.metalight.CfmMA;
import com.belreNex.metalight.CfmMEP;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.MEGView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CFMRMepFoundDialogModel extends DialogModel {

    /**
     * String keys; MEP_AID's value matches the bean property of getAllCfmMEPPerMA.
     */
    public static final String RMEP_ID = "RmepID";
    public static final String MAC_ADDRESS = "MacAddress";
    public static final String MEP_AID = "AllCfmMEPPerMA";
    public static final String CHS_ID = "ChsId";
    public static final String CHS_ID_TYPE = "ChsIdType";
    public static final String SELECT_PROPERTY = "AssigendToRMEP";

    private EntityTableData tableDataRMep = new EntityTableData();

    CfmMA cfmMA;
    CfmMEP selectedCFMMep;
    /**
     * Set only by setRmepIdToAssign; performEdit passes it to the MA unchanged, null included.
     */
    HashMap<Integer, List<Integer>> rmepIdToAssignMap;

    @Override
    public boolean performEdit() {
        cfmMA.addRmepToMep(rmepIdToAssignMap);
        return false;
    }

    public void setRmepIdToAssign(HashMap<Integer, List<Integer>> rmepIdToAssignList) {
        this.rmepIdToAssignMap = rmepIdToAssignList;
    }

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // The MA and MEP come only from a MEGView. Other views leave both null, and most methods
        // below need them.
        if(view instanceof MEGView){
            cfmMA = (CfmMA)((MEGView)view).getCfmMa();
            selectedCFMMep = (CfmMEP)((MEGView)view).getSelectedCfmMEP();
        }
    }

    public ICFMMep[] getAllCfmMEPPerMA(){
        // Filters the NE's whole MEP set by this MA's aid.
        return getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(cfmMA.getAid());
    }

    public Integer[] getAllCFMMepIDPerMA(){
        ICFMMep[] cfmMeps = getAllCfmMEPPerMA();
        // With no MEPs the result is an empty array; otherwise slot i holds the id of MEP i, in
        // the set's order.
        if(cfmMeps.length > 0) {
            Integer[] mepIds = new Integer[cfmMeps.length];
            for (int i = 0; i < mepIds.length; i++) {
                mepIds[i] = cfmMeps[i].getMEPId();
            }
            return mepIds;
        }
        return new Integer[0];
    }

    public void refresh() {
        cfmMA.refreshRMepFound();
    }

    public EntityTableData getEntityTableData()
    {
        // Rebuilt after dispose nulls it. Its entities are replaced with the MA's found remote
        // MEPs on every call.
        if (tableDataRMep == null)
            tableDataRMep = new EntityTableData();
        tableDataRMep.setEntities(cfmMA.getCFMRMepFound());
        return tableDataRMep;
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[]{cfmMA.getAid()};
    }

    @Override
    public MetaLightNE getMetaLightNE() {
        return ne;
    }

    public void initRMepFound() throws TL1ErrorException {
        cfmMA.initRMepFound();
    }

    /**
     * Scans the MA's MEPs for a matching id and returns that MEP's remote count; an id not in the
     * MA yields 0. Each call fetches the MEP list again.
     */
    public int getAssignedRMEP(int mepId){
        ICFMMep[] cfmMeps = getAllCfmMEPPerMA();
        for(ICFMMep mep :cfmMeps){
            if(mep.getMEPId().intValue() == mepId){
                return ((CfmMEP)mep).getCFMRemoteCount();
            }
        }
        return 0;
    }

    public int getMaxCFMRemote(){
        // The limit comes from the MEP selected in the view and is applied to every MEP id
        // checked.
        return selectedCFMMep.getMaxCFMRemote();
    }

    /**
     * The map goes from MEP id to the number of remote MEPs to add. For each entry, the count
     * already assigned plus the count added is compared with the maximum. With 3 assigned, 2 added
     * and a maximum of 4, the sum 5 exceeds 4, so that id is returned. The result is the first id
     * over the limit in HashMap iteration order, or null when all fit, including for an empty map.
     */
    public Integer isLimitRMEPReached(HashMap<Integer, Integer> mepRmepsList) {
        Iterator<Integer> iterator = mepRmepsList.keySet().iterator();
        while(iterator.hasNext()){
            Integer key = iterator.next();
            if(getAssignedRMEP(key)+mepRmepsList.get(key) > getMaxCFMRemote())
                return key;
        }
        return null;
    }

    @Override
    public void dispose() {
        // Clears every field, so the MA, the MEP, the map and the table are no longer held by this
        // model.
        cfmMA = null;
        selectedCFMMep = null;
        rmepIdToAssignMap = null;
        tableDataRMep = null;
    }
}
