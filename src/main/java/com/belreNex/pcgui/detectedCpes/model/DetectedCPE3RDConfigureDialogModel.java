package com.belreNex.pcgui.detectedCpes.model;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.util.IPAddress;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.detectedCpes.metalight.DetectedCPE;
import com.belreNex.pcgui.detectedCpes.view.Detected3RdPartyCPEsListView;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

/**
 * Model for editing a detected 3rd party CPE
 */
public class DetectedCPE3RDConfigureDialogModel extends DialogModel {
    /**
     * The detectedCPE selected by the user
     */
    private transient DetectedCPE detectedCPE;
/**
 * init from the view
 * @param view
 */
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        detectedCPE = ((Detected3RdPartyCPEsListView)(view)).getSelected3RdPartyDetectedCPE();
    }
/** 
 * init from the dialog
 * @param ver
 */
    public void initFromDialog(IVersionNetworkElement ver) {
        if (ver != null) {
            // The dialog path takes its NE from the pair model's attached object, not from a view;
            // a null ver leaves both ne and detectedCPE as they were.
            ne = (MetaLightNE)ver.getPairModel().getAttached();
            // The CPE is the one currently selected by IP in the NE's detected list.
            detectedCPE = (DetectedCPE)ne.getDetectedCPEsList().getDetectedCPESelectedByIP();
        }
    }
/** 
 * send the 3rd party CPE values to the agent
 * @return  true if sent otherwise return false
 */
    public boolean performEdit() {
        // Returns false only when no CPE was selected; true means the update was sent, not that
        // the agent accepted it.
        if (detectedCPE != null) {
        	detectedCPE.update3RDPartyRemote();
            return true;
        }
        return false;
    }
/**
 * get the cpe 3rd IP address
 * @return IPAddress cpe 3rd IP address
 */
    public IPAddress getDetectedCpe3RDIPAddr() {
        if (detectedCPE.getDetectedCpe3RdPartyIP()== null) 
            return IPAddress.valueOf("0.0.0.0");
        return IPAddress.valueOf(detectedCPE.getDetectedCpe3RdPartyIP());
    }
/** 
 * set the cpe3rd IPaddress
 * @param addr
 */
    public void setDetectedCpe3RDIPAddr(IPAddress addr) {
        detectedCPE.setDetected3RDCpeIp(addr.toString());
    }
/**
 * get cpe3rd URL
 * @return String cpe3rdURL
 */
    public String getDetectedCpe3RDURL(){
        return detectedCPE.getDetectedCpe3RdPartyUrl();
    }
/**
 * set cpe3rdurl
 * @param value
 */
    public void setDetectedCpe3RDURL(String value){
        detectedCPE.setDetectedCpe3RdPartyURL(value);
    }
/**
 * get cpe3rddescription
 * @return String cpe3rddescription
 */
    public String getDetectedCpe3RDDescription(){
        return detectedCPE.getDetectedCpe3RdPartyDescription();
    }
/**
 * set cpe3rd description
 * @param value
 */
    public void setDetectedCpe3RDDescription(String value){
        detectedCPE.setDetectedCpe3RdPartyDescription(value);
    }
/**
 * get cpe3rd Port
 * @return Integer cpe3rdport
 */
    public Integer getDetectedCpe3RDPort(){
        if (detectedCPE.getDetectedCpe3RdPartyPort() == null) {
            // A missing port is shown as 23.
            return 23;
        }
        else{
            return detectedCPE.getDetectedCpe3RdPartyPort();
        }
    }
/**
 * set cpe3rdport
 * @param value
 */
    public void setDetectedCpe3RDPort(Integer value){
        detectedCPE.setDetectedCpe3RdPartyPort(value);
    }
/**
 * Check if hsl is a member in CO
 * @return boolean 
 */
    public boolean getCoHslIsMemeber(){
        return detectedCPE.getCoHslIsMemeber();
    }
/**
 * get the Params
 */
    public Object[] getTitleParams() {
        return new Object[] {detectedCPE.getHslAid().toString()};
    }
/**
 * check if the ip already exist
 * @param strIP
 * @return boolean true if ip is already exist
 */
    public boolean isIpExist(String strIP){
        DetectedCPE[] listOfDetectedCPEs3Rd = (DetectedCPE[])detectedCPE.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs3RdParty(false);
        for( int i = 0 ; i < listOfDetectedCPEs3Rd.length ; i++ ){
            if(listOfDetectedCPEs3Rd[i].getDetectedCpe3RdPartyIP() != null && listOfDetectedCPEs3Rd[i].getDetectedCpe3RdPartyIP().equals(strIP) && (!strIP.equals("0.0.0.0") && detectedCPE.getHslAid()!= (listOfDetectedCPEs3Rd[i].getDetectedCpe3RdPartyAid())) ){
                return true;
            }
        }
        // An IP equal to the NE's own key also counts as already in use.
        if(detectedCPE.getNEKey().equals(strIP))
            return true;
        else
            return false;
    }
}
