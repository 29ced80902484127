/*
 * Dialog model that edits the network and VLAN settings of the detected CPE selected in the list
 * view. initFromView must run first: it stores that CPE, and every other accessor reads or writes
 * it directly. Setters only change the local CPE object, and performEdit then sends the changes to
 * the agent. Subnet mask and gateway fall back to CO-side values while the CPE has no IP of its
 * own.
 */
package com.belreNex.pcgui.detectedEths.model;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.belreNex.pcgui.detectedCpes.metalight.DetectedCPE;
import com.belreNex.pcgui.detectedCpes.view.DetectedCPEsListView;
import com.belreNex.pcgui.model.dialog.AbstractNetworkConfigDialogModel;
import com.belreNex.pcgui.view.ConfigView;

/**
 * This class is the configure dialog model that relate to the ETHLAN Detected Cpes.
 *
 */
public class DetectedCPEConfigureDialogModel extends AbstractNetworkConfigDialogModel
{
    /** The ETHLAN Detected Cpe; contains all data attributes. */
    private transient DetectedCPE detectedCPE;

    public DetectedCPEConfigureDialogModel()
    {
        super();
    }

    /**
     * @param view
     *          Initialization info gathered from ConfigView. It gets the selected Detected Cpe
     *
     */
    public void initFromView(ConfigView view)
    {
        super.initFromView(view);
        // The view is cast to DetectedCPEsListView, so this model works only with that view. The
        // CPE selected at this moment is kept, and all later reads and writes go to that same
        // object.
        detectedCPE = ((DetectedCPEsListView)view).getSelectedDetectedCPE();

    }

    /**
     * Changes Detected Cpe configuration in Agent.
     *
     *
     * @return true when updated, false when there is no Detected Cpe.
     */
    public boolean performEdit()
    {
        // Setter changes reach the agent only here, through updateRemote. With no selected CPE
        // nothing is sent and false is returned.
        if (detectedCPE != null) detectedCPE.updateRemote();
        else return false;

        return true;
    }


    public IPAddress getIPAddr()
    {
    	// A missing CPE and a missing IP string both read as 0.0.0.0. The subnet and gateway
    	// getters treat that value as meaning the CPE has no address of its own.
    	if (detectedCPE == null || detectedCPE.getDetectedCpeIp() == null)
            return IPAddress.valueOf("0.0.0.0");
    	return IPAddress.valueOf(detectedCPE.getDetectedCpeIp());
    }
    public void setIPAddr(IPAddress addr)
    {
        // Addresses are stored on the CPE as strings, and getIPAddr parses this toString form back
        // with valueOf.
        detectedCPE.setDetectedCpeIp(addr.toString());
    }

    public IPAddress getSubnetMask()
    {
        if (getIPAddr().toString().equals("0.0.0.0"))
        {
            return detectedCPE.getCoSubnetMask();
        }

        return IPAddress.valueOf(detectedCPE.getDetectedCpeSubnetMask());
    }

    public void setSubnetMask(IPAddress mask)
    {
        detectedCPE.setDetectedCpeSubnetMask(mask.toString());
    }

    public GWAddress getGatewayAddr()
    {
        if (getIPAddr().toString().equals("0.0.0.0"))
        {
            return detectedCPE.getCoGateway();
        }

        return (GWAddress)GWAddress.valueOf(detectedCPE.getDetectedCpeGateway());
    }

    public void setGatewayAddr(GWAddress addr)
    {
        detectedCPE.setDetectedCpeGateway(addr.toString());
    }

	/**
	 * The VLAN setters, like the address setters, only change the local CPE and reach the agent
	 * when performEdit calls updateRemote.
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

	public Object[] getTitleParams()
    {
    	// The dialog title takes one argument: the text of the CPE's HSL aid.
    	return new Object[]{detectedCPE.getHslAid().toString() };
    }
    
}
