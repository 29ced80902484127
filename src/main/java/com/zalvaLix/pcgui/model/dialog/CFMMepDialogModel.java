/*
 * Backs a read-only view of one CFM MEP. initFromView takes the MEP selected in a MEP view, and
 * the getters, remote-MEP controls and refresh all delegate to that object. performEdit does
 * nothing and returns true. Most methods read the MEP, so one must be selected before they are
 * called.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CCFMDirection;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.zalvaLix.metalight.CFMDomain;
import com.zalvaLix.metalight.CfmMA;
import com.zalvaLix.metalight.CfmMEP;
import com.zalvaLix.metalight.MetaLightPair;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.CFMMepView;

public class CFMMepDialogModel extends DialogModel {

    private MetaLightPair pair;

    /**
     * Component indexes 0 to 3, an external and an internal one for each of two NEs.
     */
    public static final int EXTERNAL_NE1_COMPONENT = 0;
    public static final int INTERNAL_NE1_COMPONENT = 1;
    public static final int EXTERNAL_NE2_COMPONENT = 2;
    public static final int INTERNAL_NE2_COMPONENT = 3;

    private CfmMEP cfmMep;

    public String getMEPNeTID() {
        return cfmMep.getNETID();
    }

    public CfmMEP getCFMMep() {
        return cfmMep;
    }

    public CFMAid getCFMMepAid() {
        return (CFMAid) cfmMep.getAid();
    }

    public CFMAid getCFMMepParent() {
        return (CFMAid) cfmMep.getMAParentAid();
    }

    public CfmMA getCFMMepParentMA() {
        return (CfmMA) cfmMep.getCFMMAParent();
    }

    public Integer getMEPLowestPrio() {
        return cfmMep.getMEPLowestPrio();
    }

    public Integer getMEPHighestPrio() {
        return cfmMep.getMEPHighestPrio();
    }

    public BoolYN getMEPCCIState() {
        return cfmMep.getMEPCCIState();
    }

    public Integer getMEPCosPrio() {
        return cfmMep.getMEPCosPrio();
    }

    public CCFMDirection getMEPDirection() {
        return cfmMep.getMEPDirection();
    }

    public Integer getMEPId() {
        return cfmMep.getMEPId();
    }

    public String getMEPPort() {
        return cfmMep.getMEPPort();
    }

    public Integer getMEPPrimaryVid() {
        return cfmMep.getMEPPrimaryVid();
    }

    public BoolYN getMEPRdi() {
        return cfmMep.getMEPRdi();
    }

    public BoolYN getMEPErrMAC() {
        return cfmMep.getMEPErrMAC();
    }

    public BoolYN getMEPRMepCCM() {
        return cfmMep.getMEPRMepCCM();
    }

    public BoolYN getMEPErrCMM() {
        return cfmMep.getMEPErrCCM();
    }

    public Integer getMEPLbrCount() {
        return cfmMep.getMEPLbrCount();
    }

    ///// initialization /////
    @Override
    public void initFromView(ConfigView view) {
        // Only a MEP view with a selected node sets the MEP; any other view keeps the previous
        // one.
        if (view instanceof CFMMepView) {
            if (((CFMMepView) view).getSelectedTreeNode() != null) {
                cfmMep = (CfmMEP) ((CFMMepView) view).getCFMMep();

            }
        }
        super.initFromView(view);
    }

    @Override
    public boolean performEdit() {
        return true;
    }

    // true if port MEP and false otherwise
    public boolean isPortMEP(String key, CfmMA cfmMA, String port) {
        return cfmMep.isPortMep(cfmMA.getAid(), port);
    }

    // checks whether the edited port is a MIP port of the MEP's domain
    public boolean isPortMIP(String key, CFMDomain domain, String port) {
        // Answers from the MEP's own domain rather than from the domain argument.
        return cfmMep.getCFMMAParent().getDomainParent().isPortMip(port);
    }

    /**
     * Initializes the remote MEPs through the MEP; TL1 errors reach the caller.
     */
    public void initCFMRMep() throws TL1ErrorException {
        cfmMep.initCFMRMep();
    }

    public Boolean isMaintenance() {
        return cfmMep.getMaintenance();
    }

    /**
     * Suspend and resume are passed straight to the MEP object.
     */
    public void suspendedCFMRMep() {
        cfmMep.suspendedCFMRMep();
    }

    public void resumeCFMRMep() {
        cfmMep.resumeCFMRMep();
    }

    /**
     * Returns the shared localized text for a value that is not available.
     */
    public String getNotAvailableString() {
        return GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable");
    }

    public MetaLightPair getPair() {
        return pair;
    }

    /**
     * Asks the MEP object to refresh itself from the NE.
     */
    public void doRefreshFromNE() {
        cfmMep.refresh();
    }

}
