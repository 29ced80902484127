package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.L2CPMAC;
import com.belreNex.mlenum.VLANType;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.dialog.AddVLANDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import java.text.MessageFormat;

/**
 * Dialog content for adding or editing a VLAN. It holds one checkbox and an untagged/stacked radio
 * pair for each CoLAN, Ethernet port, GbE, HSL and LAG member.
 */
public final class AddVLANDialogContent extends DialogContent {

    //---------------- View attributes --------------------
    /** flag winch indicates, if the content represents the edit dialog
    */
    private boolean isEdit = false;

    private final MultiValueCheckBox checkboxApplyPeer = new MultiValueCheckBox();
    private final DialogTextField textFieldVid = new DialogTextField();
    private final DialogTextField textFieldStartVid = new DialogTextField();
    private final DialogTextField textFieldEndVid = new DialogTextField();
    private final EnumerationRadioButton radioButtonRangeVid = new EnumerationRadioButton();

    private final MultiValueCheckBox checkboxColan = new MultiValueCheckBox();
    private final EnumerationRadioButton radioButtonColanUntagged = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonColanStacked = new EnumerationRadioButton();
    /**
     * Array sizes fix how many members of each kind the dialog can show. Index i holds the member
     * whose AID index is i + 1.
     */
    private final MultiValueCheckBox checkboxPort[] = new MultiValueCheckBox[10];
    private final MultiValueCheckBox checkboxLAG[] = new MultiValueCheckBox[5];
    private final EnumerationRadioButton radioButtonPortUntagged[] = new EnumerationRadioButton[10];
    private final EnumerationRadioButton radioButtonPortStacked[] = new EnumerationRadioButton[10];
    private final EnumerationRadioButton radioButtonLAGUntagged[] = new EnumerationRadioButton[5];
    private final EnumerationRadioButton radioButtonLAGStacked[] = new EnumerationRadioButton[5];
    private final MultiValueCheckBox checkboxGbe[] = new MultiValueCheckBox[1];
    private final EnumerationRadioButton radioButtonGbeUntagged[] = new EnumerationRadioButton[1];
    /**
     * Only element 0 is ever read, because the GbE loops and AID lookups stop at one GbE.
     */
    private final EnumerationRadioButton radioButtonGbeStacked[] = new EnumerationRadioButton[10];
    private final MultiValueCheckBox checkboxHsl[] = new MultiValueCheckBox[128];
    private final EnumerationRadioButton radioButtonHslUntagged[] = new EnumerationRadioButton[128];
    private final EnumerationRadioButton radioButtonHslStacked[] = new EnumerationRadioButton[128];

//--------------------- Controller methods ----------------------------------

    /**
    * set focus on the VID field that failed validation
    */
    public void setFocusOnErrorField() {
        AddVLANDialogModel model = (AddVLANDialogModel)this.model;
        boolean isRangeSelected = radioButtonRangeVid.isSelected();
        // VID fields are checked when adding, or when editing a VLAN whose type is MGMT or PWE.
        if (!isEdit || (isEdit && model.getType() != null && model.isTypeMGMTorPWE())) {
            String vidStart_str;
            if (isRangeSelected)
                vidStart_str = textFieldStartVid.getText();
            else
                vidStart_str = textFieldVid.getText();
            String vidEnd_str = textFieldEndVid.getText();
            int vidStart = 0;
            int vidEnd = 0;
            // Checks run in the same order as validation, so focus lands on the first field that
            // fails. A start VID must be non-empty and in 1..4094, and must not already exist on
            // the local node. Non-numeric text throws NumberFormatException here.
            if ((vidStart_str.length() == 0) || ((vidStart = Integer.parseInt(vidStart_str)) < 1) ||
                (vidStart > 4094) || model.existsOnLocalNode(new Integer(vidStart))) {
                if (isRangeSelected)
                    textFieldStartVid.requestFocus();
                else
                    textFieldVid.requestFocus();
                return;
            }

            // In range mode the end VID must be in 1..4094 and not below the start. The span is
            // end - start + 1, so start 10 and end 20 gives 11 VIDs, which must not exceed
            // model.getMaxRange().
            if (isRangeSelected && ((vidEnd_str.length() == 0) || ((vidEnd =  Integer.parseInt(vidEnd_str)) < 1) ||
                ((vidEnd) >  4094) || (vidStart > vidEnd)) || (((vidEnd) - (vidStart) + 1) > model.getMaxRange())) {
                textFieldEndVid.requestFocus();
                return;
            }
        }

        // When editing with L2CP tunnelling by MAC supported, a VID already assigned to an L2CP
        // MAC stops the search here. textFieldVid must hold an integer, or parseInt throws.
        if (isEdit && model.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC)) {
            String vidStart_str = textFieldVid.getText();
            int startVid = Integer.parseInt(vidStart_str);
            L2CPMAC l2CPMac = model.isVLANAssignedToL2CP(startVid);
            if (l2CPMac != null) {
                return;
            }
        }

        // A checkbox counts only when it is both selected and enabled. A disabled but checked box
        // is ignored in every scan below.
        boolean selected = false;
        // In range mode, this records whether any selected member is untagged or stacked rather
        // than tagged.
        boolean rangeUntaggedOrStackedSelected = false;
        if (checkboxColan.isSelected() && checkboxColan.isEnabled()) {
            selected = true;
            if (isRangeSelected) {
                if (radioButtonColanUntagged.isSelected() || radioButtonColanStacked.isSelected()) {
                    rangeUntaggedOrStackedSelected = true;
                }
            }
        }

        // Loop bounds must match the array sizes: 10 ports, 1 GbE, 128 HSL and 5 LAGs.
        for (int i = 0; i < 10; i++) {
            if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()) {
                selected = true;
                if (isRangeSelected) {
                    if (radioButtonPortUntagged[i].isSelected() || radioButtonPortStacked[i].isSelected()) {
                        rangeUntaggedOrStackedSelected = true;
                    }
                }
            }
        }

        for (int i = 0; i < 1; i++) {
            if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()) {
                selected = true;
                if (isRangeSelected) {
                    if (radioButtonGbeUntagged[i].isSelected() || radioButtonGbeStacked[i].isSelected()) {
                        rangeUntaggedOrStackedSelected = true;
                    }
                }
            }
        }

        for (int i = 0; i < 128; i++) {
            if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()) {
                selected = true;
                if (isRangeSelected) {
                    if (radioButtonHslUntagged[i].isSelected() || radioButtonHslStacked[i].isSelected()) {
                        rangeUntaggedOrStackedSelected = true;
                    }
                }
            }
        }

        for (int i = 0; i < 5; i++) {
            if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled()) {
                selected = true;
                if (isRangeSelected) {
                    if (radioButtonLAGUntagged[i].isSelected() || radioButtonLAGStacked[i].isSelected()) {
                        rangeUntaggedOrStackedSelected = true;
                    }
                }
            }
        }

        // Every path below returns, so the CES check affects only where the method stops, not
        // which field gets focus.
        if (selected && !rangeUntaggedOrStackedSelected) {
            if (model.isSupported(SupportItem.CES)) {
                if (illegalVlanForCES()) {
                    return;
                }
            }
            return;
        }
    }


    /**
    * @return check if specific VLAN warring is required
    */
    public boolean needWarning () {
        AddVLANDialogModel model = (AddVLANDialogModel)this.model;
        // textFieldVid must hold an integer here, or the Integer constructor throws
        // NumberFormatException.
        if (checkboxApplyPeer.isSelected() && model.existsOnPeerNode(new Integer(textFieldVid.getText()))) {
            return true;
        }
        int count = 0 ;
        if(checkboxColan.isSelected() && checkboxColan.isEnabled()) {
            count++ ;
        }
        for (int i = 0 ; i < 10 ; i++) {
            if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()) {
                count++ ;
            }
        }
        for (int i = 0 ; i < 1 ; i++) {
            if(checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()) {
                count++ ;
            }
        }
        for (int i = 0 ; i < 128 ; i++) {
            if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()) {
                count++ ;
            }
        }
        // A LAG adds the number of Ethernet ports in it, taken from getEthPortsCount with its
        // 1-based index. So one LAG of several ports does not trigger the one-port warning.
        for (int i = 0 ; i < 5 ; i++) {
            if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled()) {
                count += model.getEthPortsCount(i + 1);
            }
        }
        if (isEdit) {
            if (model.isSupported(SupportItem.MITOP_SFP)) { // check MiTOP SFP issues
                // For a MGMT VLAN, changing the VID warns when isMitopSFPVidChanged reports it.
                // The VID text is trimmed before comparing with the current VID.
                if (VLANType.MGMT.getValue().equals(model.getType().getValue())) {
                    if(! model.getVlan().getVID().toString().equals(textFieldVid.getText().trim())) { // VID was changed
                        boolean isMitop = model.isMitopSFPVidChanged();
                        if (isMitop) {
                            return true;
                        }
                    }
                }

                // Finds the MGMT VLAN with the entered VID. It warns when one of its Ethernet or
                // CoLAN ports is left out of the selection and that port is tied to a MiTOP SFP.
                IVLAN[] vlans = model.getVlans();
                for (int i=0; i<vlans.length; i++) {
                    IVLAN vlan = vlans[i];
                    if (textFieldVid.getText().equals(vlan.getVID().toString()) &&
                    VLANType.MGMT.getValue().equals(vlan.getType().getValue())) {

                        CAid[] mgmtVlanAids = vlan.getAllPorts();
                        for (int j=0; j<mgmtVlanAids.length; j++) { // we need to check we are not changing an existing port to a non management port this is not a standard warning.
                            boolean found = false;
                            // getSelectedAids() is called again for each existing port of the
                            // VLAN.
                            CAid[] selectedAids = getSelectedAids();
                            for (int l=0; l<selectedAids.length && !found; l++) {
                                if (selectedAids[l].equals(mgmtVlanAids[j]))
                                    found = true;
                            }
                            if (!found) { // port is not in the selection an we need to check if we need to display a warning.
                                CAid missingAid = mgmtVlanAids[j];
                                if (missingAid != null && missingAid.getAIDType() == AIDType.ETH && (missingAid.getPrefix().equals(AIDPrefix.ETH) || missingAid.getPrefix().equals(AIDPrefix.COLAN))) {
                                if (model.isVLANMGMTAssignedToMitopSFP(missingAid))
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
            // A PWE VLAN warns when any detected CPE lacks PWE support, unless the VID text is
            // exactly "4092". With no CPE list, nothing is counted.
            if (model.isSupported(SupportItem.PWE) && model.getType().equals(VLANType.PWE)) { // check PWE VLAN interop issues
                int noPweCounter = 0;
                int cpeSize = 0;
                if (model.getMetaLightNE().getDetectedCPEsList() != null) {
                    cpeSize = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs().length;
                }
                for (int i=0; i<cpeSize; i++) {
                    IDetectedCPE detectedCpe = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs()[i];
                    if (!detectedCpe.isSupported(SupportItem.PWE)) {
                        noPweCounter++;
                    }
                }
                if (noPweCounter != 0 && ! textFieldVid.getText().equals("4092")) { return true; }
            }
        }
        // A single selected member triggers a warning when adding, or when editing a VLAN that is
        // neither MGMT nor PWE.
        if(count == 1 &&
            (!isEdit || (isEdit && !model.isTypeMGMTorPWE()))) {
            return true;
        }
        return false;
    }

    /**
    * @return specific VLAN warning message
    */
    public String getWarningMessage () {
        AddVLANDialogModel model = (AddVLANDialogModel)this.model;
        if (checkboxApplyPeer.isSelected() && model.existsOnPeerNode(new Integer(textFieldVid.getText()))) {
            return GlobalResources.getLocalString("AddVLANDialogContent.WarnMsg.ExistsInPeer");
        }
        int count = 0 ;
        if(checkboxColan.isSelected() && checkboxColan.isEnabled()) {
            count++ ;
        }
        for (int i = 0 ; i < 10 ; i++) {
            if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()) {
                count++ ;
            }
        }
        for (int i = 0 ; i < 1 ; i++) {
            if(checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()) {
                count++ ;
            }
        }
        for (int i = 0 ; i < 128 ; i++) {
            if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()) {
                count++ ;
            }
        }
        for (int i = 0 ; i < 5 ; i++) {
            if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled()) {
                count += model.getEthPortsCount(i + 1);
            }
        }
        if (isEdit) {
            if (model.isSupported(SupportItem.MITOP_SFP)) { // check MiTOP SFP issues
                if (VLANType.MGMT.getValue().equals(model.getType().getValue())) { // VID was changed
                    if (!model.getVlan().getVID().toString().equals(textFieldVid.getText().trim()))
                    return GlobalResources.getLocalString("AddVLANDialogContent.WarnMsg.ChangedMitopSfpMgmtVID");
                }
                IVLAN[] vlans = model.getVlans();
                for (int i=0; i<vlans.length; i++) {
                    IVLAN vlan = vlans[i];
                    if (textFieldVid.getText().equals(vlan.getVID().toString()) &&
                    VLANType.MGMT.getValue().equals(vlan.getType().getValue())) {

                        CAid[] mgmtVlanAids = vlan.getAllPorts();
                        for (int j=0; j<mgmtVlanAids.length; j++) { // we need to check we are not changing an existing port to a non management port this is not a standard warning.
                            boolean found = false;
                            CAid[] selectedAids = getSelectedAids();
                            for (int l=0; l<selectedAids.length && !found; l++) {
                                if (selectedAids[l].equals(mgmtVlanAids[j]))
                                    found = true;
                            }
                            if (!found) { // port is not in the selection an we need to check if we need to display a warning.
                                CAid missingAid = mgmtVlanAids[j];
                                if (missingAid != null && missingAid.getAIDType() == AIDType.ETH && (missingAid.getPrefix().equals(AIDPrefix.ETH) || missingAid.getPrefix().equals(AIDPrefix.COLAN))) {
                                    // The text of the missing port's AID fills placeholder {0} of
                                    // the localized message.
                                    if (model.isVLANMGMTAssignedToMitopSFP(missingAid))
                                        return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.WarnMsg.MgmtVIDAssignedToMiTOP"), new Object[] {missingAid.toString()});
                                }
                            }
                        }
                    }
                }
            }
            if (model.isSupported(SupportItem.PWE) && model.getType().equals(VLANType.PWE)) { // check PWE VLAN interop issues
                int noPweCounter = 0;
                int cpeSize = 0;
                if (model.getMetaLightNE().getDetectedCPEsList() != null) {
                    cpeSize = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs().length;
                }
                for (int i=0; i<cpeSize; i++) {
                    IDetectedCPE detectedCpe = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs()[i];
                    if (!detectedCpe.isSupported(SupportItem.PWE))
                    noPweCounter++;
                }
                // The VID check compares the exact text, so " 4092" with spaces still warns.
                if (noPweCounter != 0 && ! textFieldVid.getText().equals("4092"))
                    return GlobalResources.getLocalString("AddVLANDialogContent.WarnMsg.PWEVlanInterop658CPE");
            }
        }
        if(count == 1 && (!isEdit || (isEdit && !model.isTypeMGMTorPWE()))) {
            return GlobalResources.getLocalString("AddVLANDialogContent.WarnMsg.OnePortSelected");
        }
        return super.getWarningMessage();
    }

    /**
    * return true of the port indicated by the AID is tagged
    * @param aid AID that identifies the port
    * @return true if the port is tagged
    */
    private boolean isTagged(CAid aid) {
        if (aid.getPrefix() == AIDPrefix.COLAN) {
            return (!radioButtonColanUntagged.isSelected() && !radioButtonColanStacked.isSelected());
        }
        else if (aid.getPrefix() == AIDPrefix.ETH) {
            return (!radioButtonPortUntagged[aid.getIndexes()[0] - 1].isSelected() && !radioButtonPortStacked[aid.getIndexes()[0] - 1].isSelected());
        }
        else if (aid.getPrefix() == AIDPrefix.GBE) {
            return (!radioButtonGbeUntagged[aid.getIndexes()[0] - 1].isSelected() && !radioButtonGbeStacked[aid.getIndexes()[0] - 1].isSelected());

        }
        else if (aid.getPrefix() == AIDPrefix.HSL) {
            return (!radioButtonHslUntagged[aid.getIndexes()[0] - 1].isSelected() && !radioButtonHslStacked[aid.getIndexes()[0] - 1].isSelected());

        }
        else {
            // An unknown prefix is reported as not tagged.
            return false; //error
        }

    }

    /**
    * return true of the port indicated by the AID is stacked
    * @param aid AID that identifies the port
    * @return true if the port is stacked
    */
    private boolean isStacked(CAid aid) {
        if (aid.getPrefix() == AIDPrefix.COLAN) {
            return radioButtonColanStacked.isSelected();
        }
        else if (aid.getPrefix() == AIDPrefix.ETH) {
            return radioButtonPortStacked[aid.getIndexes()[0] - 1].isSelected();
        }
        else if (aid.getPrefix() == AIDPrefix.GBE) {
            return radioButtonGbeStacked[aid.getIndexes()[0] - 1].isSelected();
        }
        else if (aid.getPrefix() == AIDPrefix.HSL) {
            return radioButtonHslStacked[aid.getIndexes()[0] - 1].isSelected();
        }
        else if (aid.getPrefix() == AIDPrefix.LAG) {
            return radioButtonLAGStacked[aid.getIndexes()[0] - 1].isSelected();
        }
        else {
            // An unknown prefix is reported as not stacked.
            return false; //error
        }
    }

    /**
    * @return name of the dialog
    */
    public String getTitle() {
        Object[] newTitle = model.getTitleParams();
        for (int i = 0; i < newTitle.length; i++) {
            // Only String parameters are compared, and only the first match is replaced.
            if (newTitle[i] instanceof String && ((String)newTitle[i]).equalsIgnoreCase(model.getTID())) {
                newTitle[i] = "";
                break;
            }
        }
        return MessageFormat.format(getTitleFormat(), newTitle);
    }

    /**
    * @return format to be used by the getTitle() method
    */
    public String getTitleFormat() {
        // If none of the ED/ENT VLAN commands, in their MGMT, PWE or plain form, is permitted, the
        // dialog shows a view-only title chosen by VLAN type.
        if (model != null && !model.isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN, CommandModifier.MGMT),
        Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN, CommandModifier.PWE),
        Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.VLAN, CommandModifier.MGMT),
        Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.VLAN, CommandModifier.PWE),
        Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN),
        Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN))) {
            // The model must have a type here, or equals is called on null.
            if (((AddVLANDialogModel)model).getType().equals(VLANType.MGMT))
                return GlobalResources.getLocalString("com.belreNex.pcgui.view.dialog.ViewMgmtVLANDialogContent.TitleFormat");
            else if (((AddVLANDialogModel)model).getType().equals(VLANType.PWE))
                return GlobalResources.getLocalString("com.belreNex.pcgui.view.dialog.ViewPWEVLANDialogContent.TitleFormat");
            else
                return GlobalResources.getLocalString("com.belreNex.pcgui.view.dialog.ViewVLANDialogContent.TitleFormat");
        }
        // Without edit mode, the add title is used whatever the VLAN type.
        if(!isEdit)
            return GlobalResources.getLocalString("com.belreNex.pcgui.view.dialog.AddVLANDialogContent.TitleFormat") ;
        else {
            if (model != null && ((AddVLANDialogModel)model).getType().equals(VLANType.MGMT))
                return GlobalResources.getLocalString("com.belreNex.pcgui.view.dialog.EditMgmtVLANDialogContent.TitleFormat");
            else if (model != null && ((AddVLANDialogModel)model).getType().equals(VLANType.PWE))
                return GlobalResources.getLocalString("com.belreNex.pcgui.view.dialog.EditPWEVLANDialogContent.TitleFormat");
            else
                return GlobalResources.getLocalString("com.belreNex.pcgui.view.dialog.EditVLANDialogContent.TitleFormat");
        }
    }

}
