package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.zalvaLix.metalight.CfmMA;
import com.zalvaLix.mlenum.CCMInterval;
import com.zalvaLix.pcgui.model.MultiNeDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.MultiCFMDomainView;
import com.zalvaLix.pcgui.view.config.MultiCFMMaView;

import java.util.Map;

/**
 * An {@link MultiNeDialogModel} of the Multi Cfm MA
 */
public class MultiCFMMaConfigDialogModel extends MultiNeDialogModel {
    /** The CFM domain */
    protected ICFMDomain cfmDomain;
    /** The MA */
    protected ICFMMA cfmMA;
    /** The CFM MA Id*/
    private CFMAid maAID;
    /** The CFM MA VLANs */
    private String vlanList;
    /** The CFM MA Name */
    private Integer maName;
    /** The CCMInterval */
    private CCMInterval ccmInterval;

    /**
     * Initialize the model from the views
     * @param view view to initialize
     */
    public void initFromView(ConfigView view) {
        // A domain view supplies both domain and MA directly; an MA tree view supplies only the
        // MA, and the domain is taken from its parent. A null selection keeps the value already
        // held rather than clearing it.
        if (view instanceof MultiCFMDomainView) {
            // Get the CFM Domain from view
            if (((MultiCFMDomainView) view).getSelectedCFMDomain() != null) {
                cfmDomain = ((MultiCFMDomainView) view).getSelectedCFMDomain();

            }
            // Get the CFMMA from view
            if (((MultiCFMDomainView) view).getSelectedCfmMA() != null)
                cfmMA = ((MultiCFMDomainView) view).getSelectedCfmMA();
        } else if (view instanceof MultiCFMMaView) {
            // Get the CFMMA from view
            if (((MultiCFMMaView) view).getTreeNodeCFMMa() != null)
                cfmMA = ((MultiCFMMaView) view).getTreeNodeCFMMa();
            // Get the CFMDomain from view
            if (((MultiCFMMaView) view).getTreeNodeCFMMa() != null)
                cfmDomain = ((MultiCFMMaView) view).getTreeNodeCFMMa().getDomainParent();

        }

        // The super call comes after the CFM fields are set, so anything it triggers already sees
        // this dialog's domain and MA.
        super.initFromView(view);
    }

    /**
     * Performs add/edit the TL1 command
     *
     * @return true if all of the operations successfully updated
     */
    public boolean performEdit() {
        // Any exception is printed and swallowed, so callers always get true whatever happens
        // here.
        try {
            // The result of getCfmMAPerNE is discarded; nothing is sent here, and in add mode
            // nothing is done at all.
            if (isEdit()) {
                // Get CFM multi agent instance
                CFMMultiAgent cfm =
                        (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
                // Get the MA of the current NE
                cfm.getCfmMAPerNE(iMetaLightNE.getTID(), cfmDomain, cfmMA);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Override super implementation
     */
    public Object[] getTitleParams() {
        // The second title parameter is an empty string, so no TID goes into the title.
        return new Object[]{iMetaLightNE.getISystemParams().getNodeConfig(), ""}; //$NON-NLS-1$
    }

    /**
     * Overrides the super implementation in order to set the edit mode of
     * the MA
     *
     * @param isEdit - true if the dialog mode is edit, false if not
     */
    public void setIsEdit(boolean isEdit) {
        super.setIsEdit(isEdit);
        // The edit flag is passed on to the MA only when one is already selected; an MA chosen
        // later does not inherit it.
        if (cfmMA != null)
            cfmMA.setEdit(isEdit);
    }

    /**
     * @return the selected MA
     */
    public ICFMMA getCFMMA() {
        return cfmMA;
    }

    /**
     * @return the selected Domain
     */
    public ICFMDomain getCFMDomain() {
        return cfmDomain;
    }

    /**
     * set TL1 command parameter - Multiple Id
     *
     * @param maAid the tl1 parameter for edition
     */
    public void setCfmMAId(CFMAid maAid) {
        // The value is kept locally even when no MA is selected; only an MA that exists now
        // receives it.
        maAID = maAid;
        if (cfmMA != null) {
            cfmMA.setTl1CfmMAId(maAid);
        }
    }
    /**
     * set TL1 command parameter - VLANS
     *
     * @param vlans the tl1 parameter for edition
     */
    public void setCfmMAVlans(String vlans) {
        vlanList = vlans;
        if (cfmMA != null)
            cfmMA.setTl1CfmMAVlans(vlans);
    }

    /**
     * set TL1 command parameter - Name
     *
     * @param name the tl1 parameter for edition
     */
    public void setCfmMAName(Integer name) {
        // The cast to CfmMA means the selected MA must be that concrete class, or a
        // ClassCastException is thrown.
        maName = name;
        if (cfmMA != null) {
            ((CfmMA)cfmMA).setTl1CfmMAName(name);
        }
    }

    /**
     * set TL1 command parameter - the interval
     *
     * @param interval the tl1 parameter for edition
     */
    public void setCfmMACCMInterval(CCMInterval interval) {
        ccmInterval = interval;
        if (cfmMA != null) {
            if (interval != null) {
                // The interval value is taken as a String and parsed, so a value that is not a
                // decimal integer string throws NumberFormatException.
                cfmMA.setTl1CfmMACCMInterval(new Integer((String)interval.getValue()));
            } else {
                cfmMA.setTl1CfmMACCMInterval(null);
            }
        }
    }
    /** 
     * @return the Domain multiple ID
     */
    public CFMAid getCfmDomainAid () {
        // Throws NullPointerException when no domain has been set by initFromView.
        return (CFMAid) cfmDomain.getCfmDomainAid();
    }

    /**
     * @return the NEs list participating exist in this Domain
     */
    public String[] getCfmDomainParticepateNes() {
        return cfmDomain.getAllNesCFMDomains();
    }

    /**
     * @return the NEs list participating exist in MA
     */
    public String[] getCFMMAParticepateNEs() {
        // Get the CFM multi agent
        CFMMultiAgent cfm =
                (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
        // Both the domain and the MA may be null if the view never supplied them; the agent
        // receives them as they are.
        return cfm.getNesExistMA(cfmDomain, cfmMA);
    }

    /**
     * @return the multiple AID
     */
    public CFMAid getCFMMaAid() {
        // Unlike the VLAN getters below, this and the next three getters have no null guard on the
        // MA.
        return (CFMAid) cfmMA.getAid();
    }

    /**
     * @return the cfm Ma Interval
     */
    public Integer getCfmMaCCMInterval() {
        return cfmMA.getMACCMInterval();
    }

    /**
     * @return the cfm Ma Name
     */
    public Integer getCfmMAName() {
        return cfmMA.getMAName();
    }

    /**
     * @return the cfm Ma Associated VLANs
     */
    public String getCfmMaAssocaiteVlans() {
        return cfmMA.getMAVlans();
    } 

    /**
     * @return the cfm Ma VLANS as interger' Array
     */
    public Integer[] getCFMMaVlansListArray() {
        // Returns null, not an empty array, when no MA is selected.
        if (cfmMA != null) {
            return cfmMA.getCFMMaVlansListArray();
        } else {
            return null;
        }
    } 

    /**
     * @return the Associated Vlans per NE as a map
     */
    public Map getAssociatedVlanToNE() {
        if (cfmMA != null) {
            return cfmMA.getAssociatedVlanToNE();
        } else {
            return null;
        }
    } 

    /**
     * @param newMetaLightNE  NE which associated to this Domain
     * delete the MA from NE 
     */
    public void delete(IMetaLightNE newMetaLightNE) {
        CFMMultiAgent cfm =
                (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
        // The per-NE copy of the MA is looked up first; the selected MA itself is never deleted
        // directly. An NE without this MA is skipped.
        ICFMMA maNe = cfm.getCfmMAPerNE(newMetaLightNE.getTID(), cfmDomain, cfmMA);
        if (maNe != null) {
            newMetaLightNE.getICFMMASet().deleteCfmMA((CFMAid) maNe.getAid(), false);
        }
    }
}
