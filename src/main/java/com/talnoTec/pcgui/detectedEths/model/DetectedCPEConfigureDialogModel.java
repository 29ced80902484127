package com.talnoTec.pcgui.detectedEths.model;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.SubnetMask;
import com.talnoTec.pcgui.detectedCpes.metalight.DetectedCPE;
import com.talnoTec.pcgui.detectedCpes.view.DetectedCPEsListView;
import com.talnoTec.pcgui.model.dialog.AbstractNetworkConfigDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class DetectedCPEConfigureDialogModel extends
        AbstractNetworkConfigDialogModel {
    /**
     * Selected CPE stored by initFromView; transient, so Java serialization of this model skips
     * it.
     */
    private transient DetectedCPE detectedCPE;

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // The cast requires the dialog to be opened from a DetectedCPEsListView, and the selection
        // is read only once here, so later selection changes in the list do not reach this model.
        detectedCPE = ((DetectedCPEsListView) view).getSelectedDetectedCPE();
    }

    @Override
    public boolean performEdit() {
        // Returns false and sends nothing when no CPE was selected, so the dialog learns that
        // nothing was applied.
        if (detectedCPE != null) {
            detectedCPE.updateRemote();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public IPAddress getIPAddr() {
        if (detectedCPE != null && detectedCPE.getDetectedCpeIp() != null) {
            return IPAddress.valueOfIPv6(detectedCPE.getDetectedCpeIp());
        } else {
            return IPAddress.valueOf("0.0.0.0");
        }
    }

    @Override
    public void setIPAddr(IPAddress addr) {
        detectedCPE.setDetectedCpeIp(addr.toString());
    }

    @Override
    public IPAddress getSubnetMask() {
        if ((getIPAddr().toString()).equals("0.0.0.0"))
            return detectedCPE.getCoSubnetMask();
        else
            return SubnetMask.valueOf(
                    detectedCPE.getDetectedCpeSubnetMask(), false, true);
    }

    @Override
    public void setSubnetMask(IPAddress mask) {
        detectedCPE.setDetectedCpeSubnetMask(mask.toString());
    }

    @Override
    public GWAddress getGatewayAddr() {
        // This is the same fallback as the mask: with no detected IP, the CO gateway is returned.
        if ((getIPAddr().toString()).equals("0.0.0.0")) {
            return detectedCPE.getCoGateway();
        } else {
            return (GWAddress) GWAddress.valueOf(detectedCPE
                    .getDetectedCpeGateway());
        }
    }

    @Override
    public void setGatewayAddr(GWAddress addr) {
        detectedCPE.setDetectedCpeGateway(addr.toString());
    }

    @Override
    public String getMACAddress() {
        return detectedCPE.getDetectedCpeMAC();
    }

    /**
     * These VLAN setters, like the address setters, change only the local DetectedCPE, and nothing
     * reaches the device until performEdit calls updateRemote.
     */
    public void setDetectedCpeBridgeMode(VlanMode bridgeMode) {
        detectedCPE.setDetectedCpeBridgeMode(bridgeMode);
    }

    public void setDetectedCpeManagementVlan(Integer newMgmtVlanId) {
        detectedCPE.setDetectedCpeManagementVlan(newMgmtVlanId);
    }

    public void setDetectedCpeShouldBeTagged(boolean shouldBeTagged) {
        detectedCPE.setDetectedCpeShouldBeTagged(shouldBeTagged);
    }

    public void setDetectedCpeTagType(String newDetectedCpeTagType) {
        detectedCPE.setDetectedCpeTagType(newDetectedCpeTagType);
    }

    public BoolYN getDetectedCpePresetStatus() {
        return detectedCPE.getPresetStatus();
    }

    public VlanMode getDetectedCpeBridgeMode() {
        return detectedCPE.getDetectedCpeBridgeMode();
    }

    public Boolean getDetectedCpeHslIsTagged() {
        return detectedCPE.getDetectedCpeHslIsTagged();
    }

    public Integer getDetectedCpeManagementVlan() {
        return detectedCPE.getDetectedCpeManagementVlan();
    }

    public String getDetectedCpeTagType() {
        return detectedCPE.getDetectedCpeTagType();
    }

    public NEModel getDetectedCpeCardModel() {
        return detectedCPE.getDetectedCpeCardModel();
    }

    /**
     * The Co-prefixed getters return the CO-side settings held on the same DetectedCPE, next to
     * its detected values.
     */
    public VlanMode getCoBridgeMode() {
        return detectedCPE.getCoBridgeMode();
    }

    public Integer getCoVlanMgmtId() {
        return detectedCPE.getCoVlanMgmtId();
    }

    public CAid getHslAid() {
        return detectedCPE.getHslAid();
    }

    public boolean getCoHslIsTagged() {
        return detectedCPE.getCoHslIsTagged();
    }

    public String getCoTagType() {
        return detectedCPE.getCoTagType();
    }

    @Override
    public Object[] getTitleParams() {
        // The dialog title shows the selected CPE's HSL AID as text.
        return new Object[] { detectedCPE.getHslAid().toString() };
    }
}
