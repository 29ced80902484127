/*
 * Backs the dialog that edits the network settings of one detected CPE. The CPE comes either from
 * the selected row of a DetectedML42CPEListView (initFromView) or from the entry the NE's list
 * marks as selected by IP (initFromDialog). One of these must run before any getter or setter,
 * because they all go straight to that CPE. The setters only stage values on the CPE, and
 * performEdit sends them with updateML40CPERemote. When the CPE has no IP, the subnet mask and
 * gateway fall back to the CO's values.
 */
package com.belreNex.pcgui.detectedCpes.model;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CHSLMemberType;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.detectedCpes.metalight.DetectedCPE;
import com.belreNex.pcgui.detectedCpes.view.DetectedML42CPEListView;
import com.belreNex.pcgui.model.dialog.AbstractNetworkConfigDialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class DetectedML42CPEConfigureModel extends AbstractNetworkConfigDialogModel
{
    /**
     * Transient, so it is left out when the model is serialized; one of the init methods sets it
     * again.
     */
    private transient DetectedCPE detectedCPE ;


    public void initFromView(ConfigView view)
    {
        super.initFromView(view);
        detectedCPE = ((DetectedML42CPEListView)view).getSelectedML42DetectedCPE();
    }

    /**
     * Takes the CPE selected by IP in the NE's detected CPEs list
     */
    public void initFromDialog(IVersionNetworkElement ver)
    {
        // With a null version element nothing changes, and detectedCPE keeps its previous value.
        if (ver != null) {
            // Takes the NE attached to the version element's pair model and stores it in the
            // inherited ne field.
            ne = (MetaLightNE) ver.getPairModel().getAttached();
            // The cast requires the list's selected-by-IP entry to be a DetectedCPE.
            detectedCPE = (DetectedCPE) ne.getDetectedCPEsList().getDetectedCPESelectedByIP();
        }
    }


    /**
     * Just call updateML40CPERemote at detectedCPE
     *  In order to send the parameters to the Agent.
     *
     */
    public boolean performEdit()
    {
        // Returns false without sending anything when no CPE has been set.
        if(detectedCPE != null) {
            detectedCPE.updateML40CPERemote();
            return true;
        }
        return false;
    }

    /**
     * Calls detectedCPE.setDetectedCpeML40Tid
     * @param id Tid
     */
    public void setDetectedCpeML40Tid(String id)
    {
        detectedCPE.setDetectedCpeML40Tid(id);
    }
    /**
     *
     * @return Tid
     */
    public String getDetectedCpeML40Tid()
    {
        return detectedCPE.getDetectedCpeML40Tid();
    }

    /**
     * Calls detectedCPE.setDetectedCpeML40MgmtVlan
     * @param val vlan
     */
    public void setDetectedCpeML40MgmtVlan(Integer val)
    {
        detectedCPE.setDetectedCpeML40MgmtVlan(val);
    }
    /**
     *
     * @return vlan
     */
    public Integer getDetectedCpeML40MgmtVlan()
    {
        return detectedCPE.getDetectedCpeML40MgmtVlan();
    }

    /**
     * Calls detectedCPE.setDetectedCpeML40HslMemberType
     * @param val Hsl member type
     */
    public void setDetectedCpeML40HslMemberType(CHSLMemberType val)
    {
        detectedCPE.setDetectedCpeML40HslMemberType(val);
    }
    /**
     *
     * @return Hsl member type
     */
    public CHSLMemberType getDetectedCpeML40HslMemberType()
    {
        return detectedCPE.getDetectedCpeML40HslMemberType();
    }

    /**
     *
     * @return the CPEs Aid
     */
    public Object[] getTitleParams()
    {
        // The title shows the CPE's HSL AID as text.
        return new Object[]{detectedCPE.getHslAid().toString()};
    }

    /**
     * Calls getDetectedCpeML40IP
     * @return
     */
    public IPAddress getIPAddr() {
        if (detectedCPE.getDetectedCpeML40IP()==null) {
            return IPAddress.valueOf("0.0.0.0");
        }else
        return IPAddress.valueOf(detectedCPE.getDetectedCpeML40IP());
    }
    /**
     * Calls detectedCPE.setDetectedCpeML40IP
     * @param addr
     */
    public void setIPAddr(IPAddress addr) {
        // Null clears the stored IP; any other address is stored in its string form.
        detectedCPE.setDetectedCpeML40IP(addr==null?null:addr.toString());
    }

    /**
     * Calls getDetectedCpeML40SubnetMask
     * @return
     */
    public IPAddress getSubnetMask() {
        if(getIPAddr().toString().equals("0.0.0.0")){
            return detectedCPE.getCoSubnetMask();
        }else{
            return  IPAddress.valueOf(detectedCPE.getDetectedCpeML40SubnetMask());
        }
    }
    /**
     * Calls detectedCPE.setDetectedCpeML40SubnetMask
     * @param mask
     */
    public void setSubnetMask(IPAddress mask) {
        detectedCPE.setDetectedCpeML40SubnetMask(mask==null?null:mask.toString());
    }
    /**
     * Calls detectedCPE.setDetectedCpeML40DHCP
     * @param pDetectedCpeML40DHCP
     */
    public void setDetectedCpeML40DHCP(BoolYN pDetectedCpeML40DHCP) {
        detectedCPE.setDetectedCpeML40DHCP(pDetectedCpeML40DHCP);
    }
    /**
     * Calls DetectedCpeML40DHCP
     * @return
     */
    public BoolYN getDetectedCpeML40DHCP() {
        return detectedCPE.getDetectedCpeML40DHCP();
    }

    /**
     * Calls getDetectedCpeML40DHCP(); if it is null returns BoolYN.NO
     * @return
     */
    public BoolYN getDHCP()
    {
        BoolYN dhcp = detectedCPE.getDetectedCpeML40DHCP();
        return (dhcp == null ? (BoolYN.NO) : dhcp);
    }

    /**
     * Calls getDetectedCpeML40DefaultGW
     * @return
     */
    public GWAddress getGatewayAddr()
    {
        // Uses the same fallback as getSubnetMask: with no IP the CO gateway is returned;
        // otherwise the stored gateway string is parsed and cast to GWAddress.
        if(getIPAddr().toString().equals("0.0.0.0")){
            return detectedCPE.getCoGateway();
        }else{
            return (GWAddress)GWAddress.valueOf(detectedCPE.getDetectedCpeML40DefaultGW());
        }
    }
    /**
     * Calls detectedCPE.setDetectedCpeML40DefaultGW
     * @param addr
     */
    public void setGatewayAddr(GWAddress addr)
    {
        detectedCPE.setDetectedCpeML40DefaultGW(addr==null?null:addr.toString());
    }

    public String getVendor(){
        return detectedCPE.getDetectedCpe3RdPartyVendorId();
    }
}
