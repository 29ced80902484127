/*
 * Models the screen for one EVC: it listens to that EVC for changes, refreshes it on request and
 * exposes its AID, ID, service and VLAN connections. The tree label is built from the EVC's own
 * AID, and destroy detaches the listener and clears the EVC reference.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.EVC;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

/**
 * The EVC screen model.
 */
public class EVCModel extends ConfigScreenModel {
    private EVC             evc;
    
    /**
     * Creates and populates the object given the parent Metalight device.
     * @param newEvc          The EVC to represent.
     * @param newMetaLightNE  The Metalight device.
     * @param newNetworkElement
     */
    public EVCModel(EVC newEvc, MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.EVC, newMetaLightNE, newNetworkElement);
        // The EVC must be non-null, since a listener is registered on it and its AID is read right
        // away.
        evc = newEvc;
    
        evc.addAgentChangeListener(this);

        // The EVC's AID is used as the MessageFormat pattern itself.
        treeLabelFormat = new MessageFormat(evc.getEvcAid());
    }

    
    public void destroy() {
        if(evc != null) {
            evc.removeAgentChangeListener(this);
            // Clearing evc makes getTreeLabelArgs return its empty fallback after destroy.
            evc = null;
            }
        try {
            // A NullPointerException from a missing device or pair is caught and ignored so the
            // superclass cleanup still runs.
            metaLightNE.getPair().removeConnectionStatusListener(this);
        } catch(NullPointerException e) {}
        super.destroy();
    }
    
    public void doRefreshFromNE() {
        evc.refresh();
    }
    
    public String getEvcAid() {
            return evc.getEvcAid();
    }
    public String getEvcId() {
        return evc.getEvcId();
    }
    
    
    
    public Object[] getTreeLabelArgs() {
        if(evc != null)
            return (new Object[] {evc.getEvcAid()});

        // After destroy a one-element array holding null is returned, so the format still receives
        // an argument.
        return(new Object[1]);
    }

    public Object[] getTitleLabelArgs() {
        // Arguments in order: EVC AID, node configuration, TID.
        return new Object[] {
        evc.getEvcAid(),
                        metaLightNE.getISystemParams().getNodeConfig(),
                        metaLightNE.getTID()};
    }

    public boolean isModelFor(AgentEntity entity) {
        // Compared by identity, so only this exact EVC instance matches.
        return entity == evc;
    }
    
    /**
     * Sets the status to unchanging.
     */
    protected void recalculateSelfStatus() {
        setSelfStatus(AgentEntityStatus.Unchanging);
    }

     
    public String[] getEVCServiceConnection() {
        return evc.getEVCServiceConnection();
    }
    public Integer[] getEVCVLANsConnection() {
        return evc.getEVCVlanConnection();
    }

}
