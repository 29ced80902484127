/*
 * Edits an NE's CWMP settings and shows their status. The settings are the enable flag, the ACS
 * URL and how it is obtained, the secret and the inform interval; status and last completion time
 * are read-only. Each getter and setter forwards to the NE's communication object, and performEdit
 * calls updateCwmp on it. As an IMultiDialogModel, the same edit can be run against other NEs
 * through initAndPerformEdit.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.CwmpAcsUrlMethod;
import com.belreNex.mlenum.CwmpState;
import com.belreNex.pcgui.model.DialogModel;

import java.util.Date;

/**
 **     CWMPConfigDialogModel
 */
public class CWMPConfigDialogModel extends DialogModel implements IMultiDialogModel {
    public BoolYN getCwmpEnabled(){
        // Setters only forward to the communication object; this class calls updateCwmp only in
        // performEdit.
        return ne.getCommunication().getCwmpEnabled();
    }

    public void setCwmpEnabled(BoolYN cwmpEnabled){
        ne.getCommunication().setCwmpEnabled(cwmpEnabled);
    }

    public CwmpAcsUrlMethod getCwmpAcsUrlMethod(){
        return ne.getCommunication().getCwmpAcsUrlMethod();
    }

    public void setCwmpAcsUrlMethod(CwmpAcsUrlMethod cwmpAcsUrlMethod){
        ne.getCommunication().setCwmpAcsUrlMethod(cwmpAcsUrlMethod);
    }

    public String getCwmpAcsUrl(){
        return ne.getCommunication().getCwmpAcsUrl();
    }

    public void setCwmpAcsUrl(String cwmpAcsUrl){
        ne.getCommunication().setCwmpAcsUrl(cwmpAcsUrl);
    }

    public String getCwmpSecret(){
        return ne.getCommunication().getCwmpSecret();
    }

    public void setCwmpSecret(String cwmpSecret){
        ne.getCommunication().setCwmpSecret(cwmpSecret);
    }

    public Integer getCwmpInformInterval(){
        return ne.getCommunication().getCwmpInformInterval();
    }

    public void setCwmpInformInterval(Integer cwmpInformInterval){
        ne.getCommunication().setCwmpInformInterval(cwmpInformInterval);
    }

    public CwmpState getCwmpStatus(){
        return ne.getCommunication().getCwmpStatus();
    }

    public Date getCwmpLastComplete(){ return ne.getCommunication().getCwmpLastComplete(); }

    @Override
    public boolean performEdit() {
        ne.getCommunication().updateCwmp();
        return true;
    }

    @Override
    public Object[] getTitleParams() {return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};}

    /**
     * Deletion takes no action in this model.
     */
    @Override
    public void delete(IMetaLightNE metaLightNE) {

    }

    @Override
    public void initAndPerformEdit(IMetaLightNE metaLightNE) {
        // Only a MetaLightNE replaces ne. Any other IMetaLightNE leaves the current NE in place,
        // and performEdit still runs on it.
        if(metaLightNE instanceof MetaLightNE) ne = (MetaLightNE)metaLightNE;
        performEdit();
    }

    /**
     * Takes no action for this variant.
     */
    @Override
    public void initAndPerformEditIMetalighNE(IMetaLightNE metaLightNE) {

    }
}
