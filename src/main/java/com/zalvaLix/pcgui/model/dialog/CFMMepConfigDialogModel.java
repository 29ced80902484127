/*
 * Holds the state of a dialog that adds or edits a CFM maintenance end point (MEP) on a network
 * element. initFromView takes the MEP, its maintenance association (MA) and its domain from the
 * selected tree view. The setters collect the entered values, and performEdit sends either an edit
 * or an add through the NE's MEP set, using the NE passed to initAndPerformEdit when there is one.
 * The lookup methods scan every MEP on the NE named by a key and match on primary VID; several
 * prefer a MEP whose CoS priority equals the current MEP's. Free MEP AIDs are built from the
 * parent MA's three indexes plus a last index of 1 or 2.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMDomainsSet;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.ICFMMepSet;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CCFMDirection;
import com.dalmetro.mlenum.CCFMLowestAlarm;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.zalvaLix.metalight.CFMDomainsSet;
import com.zalvaLix.metalight.CfmMEP;
import com.zalvaLix.metalight.CfmMEPSet;
import com.zalvaLix.metalight.EthernetPort;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.logic.EthernetPortStatus;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.config.LogicalResource;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.CFMMaView;
import com.zalvaLix.pcgui.view.config.CFMMepView;

import java.util.ArrayList;

public class CFMMepConfigDialogModel extends DialogModel {

    ///// member variables /////
    protected String neKey = "";

    /**
     * Context taken from the view in initFromView; most getters below read cfmMEP, so they expect
     * a MEP to have been selected first.
     */
    protected ICFMDomain cfmDomainParent;
    protected ICFMMA cfmMA;
    protected ICFMMep cfmMEP;

    /**
     * Values entered in the dialog, filled by the setters and sent by performEdit; an edit sends
     * only the aid, lowest alarm, CoS priority and CCI state.
     */
    private CAid mepAid;
    private CCFMLowestAlarm lowestAlarm;
    private BoolYN cciState;
    private Integer cosPrio;
    private CCFMDirection direction;
    private Integer mepId;
    private String port;
    private Integer primaryVid;
    /**
     * NE given to initAndPerformEdit; it is non-null only while that call runs, so at other times
     * performEdit falls back to getMetaLightNE.
     */
    private MetaLightNE metaLightNE;

    ///// initialization /////
    @Override
    public void initFromView(ConfigView view) {
        // From an MA view, the MA and domain come from the tree node and the MEP from the
        // selection; a null from the view leaves the earlier value in place.
        if (view instanceof CFMMaView) {
            if (((CFMMaView) view).getTreeNodeCFMMa() != null) {
                cfmMA = ((CFMMaView) view).getTreeNodeCFMMa();
                cfmDomainParent = ((CFMMaView) view).getParentDomain();
            }

            if (((CFMMaView) view).getSelectedCfmMEP() != null) {
                cfmMEP = ((CFMMaView) view).getSelectedCfmMEP();
            }
        } else if (view instanceof CFMMepView) {
            // From a MEP view, the MA and then the domain are found by walking up from the
            // selected MEP.
            if (((CFMMepView) view).getSelectedTreeNode() != null) {
                cfmMEP = (CfmMEP) ((CFMMepView) view).getCFMMep();
                cfmMA = cfmMEP.getMAParent();
                cfmDomainParent = cfmMA.getDomainParent();
            }
        }
        super.initFromView(view);
    }

    @Override
    public boolean performEdit() {
        // Prefers the NE set by initAndPerformEdit, otherwise the dialog's own NE.
        MetaLightNE targetNE = (metaLightNE != null) ? metaLightNE : getMetaLightNE();
        try {
            // Edit mode changes only lowest alarm, CoS priority and CCI state of the MEP at
            // mepAid; add mode also sends MEP id, primary VID, direction and port. Both calls pass
            // two trailing nulls.
            if (isEdit()) {
                targetNE.getICFMMEPSet().editCfmMEP(mepAid, lowestAlarm, cosPrio, cciState, null, null);
            } else {
                targetNE.getICFMMEPSet().addCfmMEP(mepAid, mepId, lowestAlarm, cosPrio, primaryVid, direction, port, cciState, null, null);
            }
            return true;
        } catch (TL1ErrorException exc) {
            throw exc;
        }
    }

    /**
     * The argument must be a MetaLightNE because it is cast. The finally clears the field even
     * when performEdit throws, so later calls use the dialog's NE again.
     */
    public void initAndPerformEdit(IMetaLightNE newMetaLightNE) {
        metaLightNE = (MetaLightNE) newMetaLightNE;
        try {
            performEdit();
        } finally {
            metaLightNE = null;
        }
    }

    @Override
    public Object[] getTitleParams() {
        // The title takes the node configuration from the NE held in metaLightNE, with an empty
        // second parameter.
        return new Object[]{metaLightNE.getSystemParams().getNodeConfig(), ""};
    }

    public void setNEKey(String key) {
        neKey = key;
    }

    /**
     * Returns the AID of the MEP taken in initFromView, not the mepAid set through setCFMMEPAid.
     */
    public CAid getMEPAId() {
        return cfmMEP.getCfmMEPAid();
    }

    public String getNETID() {
        return getIMetaLightNE().getTID();
    }

    public void setCFMMEPAid(CAid aid) {
        mepAid = aid;
    }

    @Override
    public void setIsEdit(boolean isEdit) {
        super.setIsEdit(isEdit);
        // Also marks the current MEP object as being edited, when one was selected.
        if (cfmMEP != null) {
            cfmMEP.setEdit(isEdit);
        }
    }

    /**
     * On the NE whose TID is key, finds a MEP with the given primary VID. It returns that MEP's MA
     * name when the NE is Y.1731 and its domain name otherwise. A MEP whose CoS priority also
     * equals the current MEP's is returned at once; otherwise the last VID match is used. An empty
     * string means no match or an unknown key. Example: two MEPs on VID 100 with CoS 3 and 5 and a
     * current CoS of 7 give the second MEP's name.
     */
    public String getCFMDomainParentName(String key, Integer vid) {
        if (LogicalResource.getInstance().isKeyExist(key)) {

            IMetaLightNE iMetalighNe = GlobalResources.getNEByTID(key).getMetaLightNE();
            ICFMMepSet cfmMepSet = iMetalighNe.getICFMMEPSet();
            java.util.List<ICFMMep> allMeps = ((CfmMEPSet) cfmMepSet).getAllCfmMEPListFromNE();
            String tempName = "";
            for (ICFMMep mep : allMeps) {
                if (mep.getMEPPrimaryVid().equals(vid)) {
                    if (iMetalighNe.isY1731()) {
                        if (mep.getMEPCosPrio().equals(getMEPCosPrio())) {
                            // Concatenating with "" turns the name object into a String; a null
                            // name becomes the text "null".
                            return mep.getCFMMAParent().getCfmMaNameAsObj() + "";
                        } else {
                            tempName = mep.getCFMMAParent().getCfmMaNameAsObj() + "";
                        }
                    } else {
                        if (mep.getMEPCosPrio().equals(getMEPCosPrio())) {
                            return mep.getCFMMAParent().getDomainParent().getCFMDomainName();
                        } else {
                            tempName = mep.getCFMMAParent().getDomainParent().getCFMDomainName();
                        }
                    }
                }

            }
            return tempName;
        }
        return "";
    }

    /**
     * Uses the same VID and CoS rule as getCFMDomainParentName but returns the domain level; null
     * when the key is unknown or no MEP has the VID.
     */
    public Integer getCFMDomainParentLevel(String key, Integer vid) {
        if (LogicalResource.getInstance().isKeyExist(key)) {
            IMetaLightNE iMetalighNe = GlobalResources.getNEByTID(key).getMetaLightNE();
            ICFMMepSet cfmMepSet = iMetalighNe.getICFMMEPSet();
            java.util.List<ICFMMep> allMeps = ((CfmMEPSet) cfmMepSet).getAllCfmMEPListFromNE();
            Integer tempLevel = null;
            for (ICFMMep mep : allMeps) {
                if (mep.getMEPPrimaryVid().equals(vid)) {
                    if (mep.getMEPCosPrio().equals(getMEPCosPrio())) {
                        return mep.getCFMMAParent().getDomainParent().getCFMDomainLevel();
                    } else {
                        tempLevel = mep.getCFMMAParent().getDomainParent().getCFMDomainLevel();
                    }
                }

            }
            return tempLevel;
        }
        return null;
    }

    /**
     * Returns the MEP id of the first MEP on this VID whose port equals either given port, testing
     * portInt before portExt for each MEP. Null when both ports are null, the key is unknown or
     * nothing matches.
     */
    public Integer getCFMMEPName(String key, Integer vid, CAid portInt, CAid portExt) {
        if (portInt == null && portExt == null) {
            return null;
        }
        if (LogicalResource.getInstance().isKeyExist(key)) {
            IMetaLightNE iMetalighNe = GlobalResources.getNEByTID(key).getMetaLightNE();
            ICFMMepSet cfmMepSet = iMetalighNe.getICFMMEPSet();
            java.util.List<ICFMMep> allMeps = ((CfmMEPSet) cfmMepSet).getAllCfmMEPListFromNE();
            for (ICFMMep mep : allMeps) {
                if (mep.getMEPPrimaryVid().equals(vid)) {
                    // Ports are compared as text, so the AID's toString form must equal the stored
                    // port string exactly.
                    if (portInt != null && mep.getMEPPort().equals(portInt.toString())) {
                        return mep.getMEPId();
                    }
                    if (portExt != null && mep.getMEPPort().equals(portExt.toString())) {
                        return mep.getMEPId();
                    }
                }

            }
        }
        return null;
    }

    /**
     * Runs the same search as getCFMMEPName but returns the matching MEP's AID instead of its id.
     */
    public CAid getCFMMEPAID(String key, Integer vid, CAid portInt, CAid portExt) {
        if (portInt == null && portExt == null) {
            return null;
        }
        if (LogicalResource.getInstance().isKeyExist(key)) {
            IMetaLightNE iMetalighNe = GlobalResources.getNEByTID(key).getMetaLightNE();
            ICFMMepSet cfmMepSet = iMetalighNe.getICFMMEPSet();
            java.util.List<ICFMMep> allMeps = ((CfmMEPSet) cfmMepSet).getAllCfmMEPListFromNE();
            for (ICFMMep mep : allMeps) {
                if (mep.getMEPPrimaryVid().equals(vid)) {
                    if (portInt != null && mep.getMEPPort().equals(portInt.toString())) {
                        return mep.getCfmMEPAid();
                    }
                    if (portExt != null && mep.getMEPPort().equals(portExt.toString())) {
                        return mep.getCfmMEPAid();
                    }
                }

            }
        }
        return null;
    }

    public ICFMMA getCFMMAParent() {
        return cfmMA;
    }

    public ICFMDomain getParentDomain() {
        return cfmDomainParent;
    }

    public ICFMMep getCFMMep() {
        return cfmMEP;
    }

    public ICFMMA getCFMMepParentMA(String key) {
        return cfmMEP.getCFMMAParent();
    }

    public ICFMMA getCFMMepParentMA() {
        return cfmMEP.getCFMMAParent();
    }

    /**
     * Returns false unless both the cfmMA argument and the current MEP are non-null; the argument
     * is only null-checked. The first MEP with the VID decides the result, whether or not its CoS
     * matches, and is asked using its own parent MA's AID.
     */
    public boolean isPortMEP(String key, ICFMMA cfmMA, Integer vid, String port) {
        if (cfmMA != null && cfmMEP != null) {
            if (LogicalResource.getInstance().isKeyExist(key)) {
                IMetaLightNE iMetalighNe = GlobalResources.getNEByTID(key).getMetaLightNE();
                ICFMMepSet cfmMepSet = iMetalighNe.getICFMMEPSet();
                java.util.List<ICFMMep> allMeps = ((CfmMEPSet) cfmMepSet).getAllCfmMEPListFromNE();
                boolean tempisPortMEP = false;
                for (ICFMMep mep : allMeps) {
                    if (mep.getMEPPrimaryVid().equals(vid)) {
                        CAid maAid = mep.getCFMMAParent().getAid();
                        if (mep.getMEPCosPrio().equals(getMEPCosPrio())) {
                            return mep.isPortMep(maAid, port);
                        } else {
                            tempisPortMEP = mep.isPortMep(maAid, port);
                            return tempisPortMEP;
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Answers from the current MEP's own domain, not from the domain argument.
     */
    public boolean isPortMIP(ICFMDomain domain, String port) {
        return cfmMEP.getCFMMAParent().getDomainParent().isPortMip(port);
    }

    /**
     * On the keyed NE, the first MEP with the given VID decides through its domain. When no MEP
     * has that VID, true is returned if any domain on the NE lists port as a MIP. False for an
     * unknown key.
     */
    public boolean isPortMIP(String key, ICFMDomain domain, Integer vid, String port) {
        boolean tempIsPortMip = false;
        if (LogicalResource.getInstance().isKeyExist(key)) {
            IMetaLightNE iMetalighNe = GlobalResources.getNEByTID(key).getMetaLightNE();
            ICFMMepSet cfmMepSet = iMetalighNe.getICFMMEPSet();
            java.util.List<ICFMMep> allMeps = ((CfmMEPSet) cfmMepSet).getAllCfmMEPListFromNE();
            for (ICFMMep mep : allMeps) {
                if (mep.getMEPPrimaryVid().equals(vid)) {
                    if (mep.getMEPCosPrio().equals(getMEPCosPrio())) {
                        return mep.getCFMMAParent().getDomainParent().isPortMip(port);
                    } else {
                        tempIsPortMip = mep.getCFMMAParent().getDomainParent().isPortMip(port);
                        return tempIsPortMip;
                    }
                }

            }
            ICFMDomainsSet domainSet = iMetalighNe.getICFMDomainSet();
            ArrayList<ICFMDomain> domainList = ((CFMDomainsSet) domainSet).getCFMDomainsList();
            for (int i = 0; i < domainList.size(); i++) {
                if (domainList.get(i).isPortMip(port)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * These setters only fill the values that performEdit sends; they do not change cfmMEP.
     */
    public void setCfmMEPId(Integer id) {
        this.mepId = id;
    }

    public void setCfmMEPLowestAlarm(CCFMLowestAlarm value) {
        lowestAlarm = value;
    }

    public void setCfmMEPPrimaryVID(Integer value) {
        primaryVid = value;
    }

    public void setCfmMEPCCIState(BoolYN value) {
        cciState = value;
    }

    public void setCfmMEPCosPrio(Integer value) {
        cosPrio = value;
    }

    public void setCfmMEPDirection(CCFMDirection value) {
        direction = value;
    }

    public void setCfmMEPPort(String value) {
        port = value;
    }

    /**
     * The getters from here read the MEP chosen in initFromView and cast the results to the
     * concrete AID and enum types.
     */
    public CFMAid getCFMMepAid() {
        return (CFMAid) cfmMEP.getAid();
    }

    public Integer getMEPLowestPrio() {
        return cfmMEP.getMEPLowestPrio();
    }

    public CCFMLowestAlarm getMEPLowestAlarm() {
        return (CCFMLowestAlarm) cfmMEP.getLowestAlarm();
    }

    public BoolYN getMEPCCIState() {
        return cfmMEP.getMEPCCIState();
    }

    /**
     * Returned as Object; the VID lookups compare other MEPs' CoS priority against this value with
     * equals.
     */
    public Object getMEPCosPrio() {
        return cfmMEP.getMEPCosPrio();
    }

    public CCFMDirection getMEPDirection() {
        return (CCFMDirection) cfmMEP.getMEPDirection();
    }

    public Integer getMEPId() {
        return cfmMEP.getMEPId();
    }

    public String getMEPPort() {
        return cfmMEP.getMEPPort();
    }

    public Integer getMEPPrimaryVID() {
        return cfmMEP.getMEPPrimaryVid();
    }

    /**
     * Returns the direction of a MEP on the NE with the given VID. It prefers a MEP whose CoS
     * equals the current MEP's and otherwise uses the last VID match. Null when the MA or current
     * MEP is null, the TID is unknown or nothing matches.
     */
    public StringEnumeration getMEPDirection(String neTid, ICFMMA cfmMA, Integer vid, CAid aid) {
        if (cfmMA != null && cfmMEP != null) {
            if (LogicalResource.getInstance().isKeyExist(neTid)) {
                IMetaLightNE iMetalighNe = GlobalResources.getNEByTID(neTid).getMetaLightNE();
                ICFMMepSet cfmMepSet = iMetalighNe.getICFMMEPSet();
                java.util.List<ICFMMep> allMeps = ((CfmMEPSet) cfmMepSet).getAllCfmMEPListFromNE();
                StringEnumeration tempMepDirection = null;
                for (ICFMMep mep : allMeps) {
                    if (mep.getMEPPrimaryVid().equals(vid)) {
                        if (mep.getMEPCosPrio().equals(getMEPCosPrio())) {
                            return mep.getMEPDirection();
                        } else {
                            tempMepDirection = mep.getMEPDirection();
                        }
                    }
                }
                return tempMepDirection;
            }
            return null;
        }
        return null;
    }

    /**
     * Returns the bridge VLAN mode of the NE with this TID, or null when the TID is not a known
     * key.
     */
    public VlanMode getVlanMode(String neTid) {
        if (LogicalResource.getInstance().isKeyExist(neTid)) {
            return GlobalResources.getNEByTID(neTid).getMetaLightNE().getIBridge().getVlanMode();
        }
        return null;
    }

    /**
     * Deletes the current MEP by its AID on the given NE, which must be a MetaLightNE; TL1 errors
     * go to the caller.
     */
    public void delete(IMetaLightNE newMetaLightNE) throws TL1ErrorException {
        ((MetaLightNE) newMetaLightNE).getICFMMEPSet().deleteCfmMep((CFMAid) cfmMEP.getAid());
    }

    /**
     * True only when the Ethernet port exists on the dialog's NE and its mirror status is
     * MIRRORDST.
     */
    public boolean isAssignedAsDstMirrorPort(CAid ethAid) {
        if (getMetaLightNE().getEthernetPort((CEthAid) ethAid) != null) {
            EthernetPort port = getMetaLightNE().getEthernetPort((CEthAid) ethAid);
            return EthernetPortStatus.getEthernetPortMirrorStatus((CEthAid) port.getAid(), getMetaLightNE()) == EthernetPortStatus.MIRRORDST;
        }
        return false;
    }

    /**
     * Asks the NE's domain set whether the parent domain can take another MEP.
     */
    public boolean canAddMEP() {
        return getMetaLightNE().getCFMDomainSet().canAddMEP(getParentDomain());

    }

    /**
     * Checks the per-MA MEP limit for the current MA in the NE's MEP set.
     */
    public boolean isMepReachLimit() {
        return ((CfmMEPSet) getMetaLightNE().getICFMMEPSet()).isMepReachLimitPerMA(cfmMA.getAid());
    }

    /**
     * Scans the MIP port strings of the parent domain and compares the CAid that CAid.valueOf
     * gives for each one with the one it gives for port. Null entries and a null port are skipped.
     * Returns false when there is no domain or no MIP list.
     */
    public boolean isPortMip(String port, Package packageAid) {

        ICFMDomain tempDomain = getParentDomain();
        if (tempDomain != null) {
            String mipsPort[] = tempDomain.getCFMMipStringArray();
            if (mipsPort != null) {
                for (int i = 0; i < mipsPort.length; i++) {
                    if (mipsPort[i] != null && port != null) {
                        if (CAid.valueOf(packageAid, mipsPort[i]) == CAid.valueOf(packageAid, port)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;

    }

    /**
     * True when any MEP in the current MA already uses mepID; false when there is no MA or the MA
     * has no MEP array.
     */
    public boolean isMEPIdExist(Integer mepID) {
        ICFMMA tempMa = getCFMMAParent();
        if (tempMa != null) {
            ICFMMep allMEPs[] = getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(tempMa.getAid());
            if (allMEPs != null) {
                for (int i = 0; i < allMEPs.length; i++) {
                    if (allMEPs[i].getMEPId().equals(mepID)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when one MEP in the current MA matches all six values: VID by int value, CCI state,
     * port, direction, lowest alarm and CoS priority. A null field on the stored MEP counts as no
     * match, and vid must not be null because it is unboxed.
     */
    public boolean isMEPSameValuesExist(String port, Integer vid, StringEnumeration direction, StringEnumeration lowestAlarm, Integer cosPrio, BoolYN CCIState) {
        if (cfmMA != null) {
            ICFMMep allMEPs[] = getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(cfmMA.getAid());
            if (allMEPs != null) {
                for (int i = 0; i < allMEPs.length; i++) {
                    if (allMEPs[i].getMEPPrimaryVid().intValue() == vid.intValue()
                            && allMEPs[i].getMEPCCIState() != null && allMEPs[i].getMEPCCIState().equals(CCIState)
                            && allMEPs[i].getMEPPort().equals(port)
                            && allMEPs[i].getMEPDirection() != null && allMEPs[i].getMEPDirection().equals(direction)
                            && allMEPs[i].getLowestAlarm() != null && allMEPs[i].getLowestAlarm().equals(lowestAlarm)
                            && allMEPs[i].getMEPCosPrio() != null && allMEPs[i].getMEPCosPrio().equals(cosPrio)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean isExist64MAsAs1SecCCM() {
        return getMetaLightNE().getCfmMASet().isExist64MAsAs1SecCCM();
    }

    /**
     * Tries MEP index 1 and then 2 under the current MA's three indexes and returns the first AID
     * with no MEP on the NE, or null when both are taken. Example: MA indexes (1,2,3) with MEP
     * (1,2,3,1) present gives (1,2,3,2).
     */
    public CAid getFreeCFMMepAid() {
        CFMAid maAid = (CFMAid) cfmMA.getAid();
        int maIdx[] = maAid.getIndexes();
        for (int j = 1; j <= 2; j++) {
            CFMAid cfmMep = new CFMAid(AIDType.CFM_MEP, maIdx[0], maIdx[1], maIdx[2], j);
            cfmMep.setPrefix(AIDPrefix.CFM_MEP);
            if (getCfmMep(cfmMep) == null) {
                return cfmMep;
            }
        }
        return null;
    }

    /**
     * Tests the same two candidates as getFreeCFMMepAid but collects every free one in index
     * order; the list is empty when both are taken.
     */
    public java.util.List<CAid> getAllFreeCFMMepAid() {
        java.util.List<CAid> allFreeMepAid = new ArrayList<>();
        CFMAid maAid = (CFMAid) cfmMA.getAid();
        int maIdx[] = maAid.getIndexes();
        for (int j = 1; j <= 2; j++) {
            CFMAid cfmMep = new CFMAid(AIDType.CFM_MEP, maIdx[0], maIdx[1], maIdx[2], j);
            cfmMep.setPrefix(AIDPrefix.CFM_MEP);
            if (getCfmMep(cfmMep) == null) {
                allFreeMepAid.add(cfmMep);
            }
        }
        return allFreeMepAid;

    }

    /**
     * Looks up a MEP by AID in the dialog's NE; the free-AID methods treat null as meaning the AID
     * is unused.
     */
    public ICFMMep getCfmMep(CAid cfmMepAid) {
        return ((CfmMEPSet) getMetaLightNE().getICFMMEPSet()).getCfmMEP(cfmMepAid);
    }

}
