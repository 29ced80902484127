package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.VLAN;
import com.belreNex.pcgui.ExcHandler;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.dialog.AddVLANDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import java.util.ArrayList;

public final class AddVLANDialogContent extends DialogContent {

	// ---------------------- Members ----------------------------------------
	// Vid-related Components.
	private final DialogTextField textFieldVid = new DialogTextField();

	private final DialogTextField textFieldStartVid = new DialogTextField();

	private final DialogTextField textFieldEndVid = new DialogTextField();

	// Port related Components.
	private final MultiValueCheckBox checkboxColan = new MultiValueCheckBox();

	private final EnumerationRadioButton radioButtonColanUntagged = new EnumerationRadioButton();

	/**
	 * Sizes must match the loop bounds used below: 10 Eth ports, 5 LAGs, 1 GBE, 128 HSLs.
	 */
	private final MultiValueCheckBox[] checkboxPort = new MultiValueCheckBox[10];
	private final MultiValueCheckBox[] checkboxLAG = new MultiValueCheckBox[5];
	private final EnumerationRadioButton[] radioButtonPortUntagged = new EnumerationRadioButton[10];

	private final MultiValueCheckBox[] checkboxGbe = new MultiValueCheckBox[1];

	private final MultiValueCheckBox[] checkboxHsl = new MultiValueCheckBox[128];
	private final EnumerationRadioButton[] radioButtonHslTagged = new EnumerationRadioButton[128];

	// --------------------------- Private --------------------------------------------------------------------------------------------------------------

	/** Returns the Selected ports (aids) list. */
	private CAid[] getSelectedAids() {
		// The order Colan, Eth, GBE, HSL, LAG sets the order of the returned aids. Index i maps to
		// aid number i + 1, so checkboxPort[0] is Eth(1).
		try {
			ArrayList<CAid> selectedPorts = new ArrayList<CAid>();

			// A checkbox counts only when it is both selected and enabled, so disabled but checked
			// ports are left out.
			if (checkboxColan.isSelected() && checkboxColan.isEnabled()) {
				selectedPorts.add(CEthAid.COLAN());
			}

			for (int i = 0; i < 10; i++) {
				if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()) {
					selectedPorts.add(CEthAid.Eth(i + 1));
				}
			}
			
			for (int i = 0; i < 1; i++) {
				if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()) {
					selectedPorts.add(CEthAid.GBE(i + 1));
				}
			}

			for (int i = 0; i < 128; i++) {
				if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()) {
					selectedPorts.add(CEthAid.Hsl(i + 1));
				}
			}

			for (int i = 0; i < 5; i++) {
				if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled()) {
					selectedPorts.add(CEthAid.Lag(i + 1));
				}
			}
			
			final CAid[] selectedAids = new CAid[selectedPorts.size()];
			selectedPorts.toArray(selectedAids);
			return selectedAids;

		} catch (RuntimeException e) {
			// Returns null after the handler reports a runtime failure, not an empty array.
			new ExcHandler().handle(e);
		}

		return null;
	}

	// Return Port Associated To MEP
	private CAid isPortAssociateToMEP(ArrayList<CEthAid> selectedPorts) {
		AddVLANDialogModel model = (AddVLANDialogModel) this.model;

		final CAid[] existPorts = model.getPorts();
		VLAN vlan = model.getVlan();
		// Null or empty selection yields null, meaning no conflict.
		if ((selectedPorts != null) && !selectedPorts.isEmpty()) {
			for (int i = 0; i < existPorts.length; i++) {
				if (vlan.isTagged(existPorts[i])) {
					final int indexVlan = selectedPorts.indexOf(existPorts[i]);

					// A port counts only on TL1 6.0 and up, when it is tagged in the current VLAN,
					// selected, and has a MEP on this VID. The first such port is returned.
					if (model.getProductSupport().isTl1VerSupport_6_0andUp() && (indexVlan != -1) && model.isPortVlanInMep(model.getMetaLightNE().getTID(), vlan.getVID(), (CEthAid) existPorts[i])) {
						return existPorts[i];
					}
				}
			}
		}
		return null;
	}	
	
	private boolean checkPortsInL3(CAid[] aids) {
		AddVLANDialogModel model = (AddVLANDialogModel) this.model;
		// Models 65x/G, 640 and 740 never report L3 ports here, so PPP checks are skipped for
		// them.
		if(!model.getMetaLightNE().getIProductSupport().isModel65xOrG() && !model.getMetaLightNE().getIProductSupport().isModel640()
				&& !model.getMetaLightNE().getIProductSupport().isModel740()) {
			for (int i = 0; i < aids.length; i++) {
				if(model.isPortL3Classification(((CEthAid) aids[i]))){
					return true;
				}
			}
			return false;
		}
		return false;
	}

	/**
	 * Only a port that is selected, enabled and L3-classified can fail. It passes only when all
	 * HSLs are tagged and its own untagged radio button is selected. Unselected, disabled or
	 * non-L3 ports always pass.
	 */
	private boolean isPortL3UntaggedHslTagged(boolean allHslsTagged, CEthAid ethAid, EnumerationRadioButton untaggedRadioButton, MultiValueCheckBox checkboxPort) {
		AddVLANDialogModel model = (AddVLANDialogModel) this.model;
		
		if (checkboxPort.isSelected() && checkboxPort.isEnabled() && (model.isPortL3Classification(ethAid))){
			if(allHslsTagged == false) {
				return false;
			} else if (untaggedRadioButton.isSelected() == false) {
				return false;
			}
		} 
		return true;
	}
	
	/**
	 * Returns true at once when no selected port uses L3 classification. Otherwise every L3 port
	 * must be untagged while all visible HSLs are selected and tagged.
	 */
	private boolean isPortLegalL3ForPPP(CAid[] aids) {
		if(!checkPortsInL3(aids)) {
			return true;
		}
		
		boolean allHslsTagged = isAllHslsTagged();

		for (int i = 0; i < aids.length; i++) {
			
			if (aids[i].equals(CEthAid.COLAN())) {
				if(!isPortL3UntaggedHslTagged(allHslsTagged, CEthAid.COLAN(), radioButtonColanUntagged, checkboxColan)) {
					return false;
				}
			} else {
				if(!isPortL3UntaggedHslTagged(allHslsTagged, (CEthAid) aids[i], radioButtonPortUntagged[i], checkboxPort[i])) {
					return false;
				}
			}
		}
		// Passing the per-port checks is not enough; PPP on L3-classified ports also requires
		// exactly one selected Colan, Eth or LAG port. HSLs and GBE are not counted here.
		return (numOfSelectedPorts() == 1);		
	}

	private int numOfSelectedPorts() {
		int numOfPorts = 0;
		
		if (checkboxColan.isSelected() && checkboxColan.isEnabled()) {
			numOfPorts++;
		}

		for (int i = 0; i < 10; i++) {
			if ((checkboxPort[i].isSelected()) && (checkboxPort[i].isEnabled())) {
				numOfPorts++;
			}
		}
		for (int i = 0; i < 5; i++) {
			if ((checkboxLAG[i].isSelected()) && (checkboxLAG[i].isEnabled())){
				numOfPorts++;
			}
		}
		return numOfPorts;
	}
	
	/**
	 * Hidden HSL checkboxes are skipped, so with no visible HSL this returns true.
	 */
	private boolean isAllHslsTagged() {
		for (int i = 0; i < checkboxHsl.length; i++) {
            if(checkboxHsl[i].isVisible()){
                if (!checkboxHsl[i].isSelected())
                    return false;
                if ( !radioButtonHslTagged[i].isSelected())
                    return false;
            }
        } return true;		
	}
	
	// VIDs 4093 and 4094 may not be used for PPP
	private boolean ilegalPortsForPpp() {
		// Empty fields are skipped. Non-numeric text makes parseInt throw NumberFormatException. A
		// match in any of the three fields is enough.
		if (!textFieldVid.getText().equals("")){
			if ((Integer.parseInt(textFieldVid.getText())) == 4093){return true;}
			if ((Integer.parseInt(textFieldVid.getText())) == 4094){return true;}}
		if (!textFieldStartVid.getText().equals("")){
			if ((Integer.parseInt(textFieldStartVid.getText())) == 4093){return true;}
			if ((Integer.parseInt(textFieldStartVid.getText())) == 4094){return true;}}
		if (!textFieldEndVid.getText().equals("")){
			if ((Integer.parseInt(textFieldEndVid.getText())) == 4093){return true;}
			if ((Integer.parseInt(textFieldEndVid.getText())) == 4094){return true;}}
		return false;
	}
	
	private boolean illegalVlanForCES() {
		//CES with PW do not use vlan 4092
        if(model != null && model.isSupported(SupportItem.PWE)) {
        	return false;
        }
        
        if (!textFieldVid.getText().equals("")){
			if ((Integer.parseInt(textFieldVid.getText())) == 4092){return true;}}
		if (!textFieldStartVid.getText().equals("")){
			if ((Integer.parseInt(textFieldStartVid.getText())) == 4092){return true;}}
		if (!textFieldEndVid.getText().equals("")){
			if ((Integer.parseInt(textFieldEndVid.getText())) == 4092){return true;}}
		
		return false;
	}
}
