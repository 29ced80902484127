package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.VLAN;
import com.belreNex.mlenum.Feature;
import com.belreNex.mlenum.VLANType;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.dialog.AddVLANDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import java.util.ArrayList;

public final class AddVLANDialogContent extends DialogContent
{
    private boolean isEdit = false;

    private final DialogTextField                 textFieldVid         = new DialogTextField();
    private final DialogTextField                 textFieldStartVid    = new DialogTextField();
    private final DialogTextField                 textFieldEndVid      = new DialogTextField();
    private final EnumerationRadioButton          radioButtonRangeVid  = new EnumerationRadioButton();

    private final MultiValueCheckBox              checkboxColan        = new MultiValueCheckBox();
    private final EnumerationRadioButton          radioButtonColanUntagged
                                                                       = new EnumerationRadioButton();


    private final EnumerationRadioButton          radioButtonColanStacked
                                                                       = new EnumerationRadioButton();


    private final MultiValueCheckBox[]            checkboxPort         = new MultiValueCheckBox[10];
    private final MultiValueCheckBox[]            checkboxLAG          = new MultiValueCheckBox[5];
    private final EnumerationRadioButton[]        radioButtonPortUntagged
                                                                       = new EnumerationRadioButton[10];
    private final EnumerationRadioButton[]        radioButtonPortStacked
                                                                       = new EnumerationRadioButton[10];
    private final EnumerationRadioButton[]        radioButtonLAGUntagged
                                                                       = new EnumerationRadioButton[5];
    private final EnumerationRadioButton[]        radioButtonLAGStacked
                                                                       = new EnumerationRadioButton[5];
    private final MultiValueCheckBox[]            checkboxGbe          = new MultiValueCheckBox[1];
    private final EnumerationRadioButton[]        radioButtonGbeUntagged
                                                                       = new EnumerationRadioButton[1];
    private final EnumerationRadioButton[]        radioButtonGbeStacked
                                                                       = new EnumerationRadioButton[10];

    // HSL
    private final MultiValueCheckBox[]            checkboxHsl          = new MultiValueCheckBox[128];
    private final EnumerationRadioButton[]        radioButtonHslUntagged
                                                                       = new EnumerationRadioButton[128];
    private final EnumerationRadioButton[]        radioButtonHslStacked
                                                                       = new EnumerationRadioButton[128];

    @Override
    public boolean hasInputErrors() {
        final AddVLANDialogModel model = (AddVLANDialogModel) this.model;
        final boolean isRangeSelected = radioButtonRangeVid.isSelected();
        model.setIsEdit(isEdit);
        // The VID fields are only validated when adding, or when editing a management or PWE VLAN;
        // editing a traffic VLAN skips straight to the membership checks.
        if (!isEdit || (isEdit && model.getType() != null && model.isTypeMGMTorPWE())) {
            String vidStart_str;
            if (isRangeSelected)
                vidStart_str = textFieldStartVid.getText();
            else
                vidStart_str = textFieldVid.getText();
            final String vidEnd_str = textFieldEndVid.getText();
            int startVid = 0;
            int endVid = 0;
            // Short-circuit order matters: the empty check runs before parseInt, and the
            // assignment inside the condition leaves startVid set for the range check below. A
            // non-numeric entry makes parseInt throw rather than return true.
            if (vidStart_str.length() == 0 || (startVid = Integer.parseInt(vidStart_str)) < 1 ||
                startVid > 4094 ||
                (!isRangeSelected && model.existsOnLocalNode(new Integer(startVid))))
                return true;

            // A range must lie within 1..4094, not run backwards, and hold at most getMaxRange()
            // VIDs. For example, 100..149 is 50 VIDs, so it fails when getMaxRange() is below 50.
            if (isRangeSelected &&
                (vidEnd_str.length() == 0 || (endVid = Integer.parseInt(vidEnd_str)) < 1 ||
                 endVid > 4094 || endVid < startVid || endVid - startVid + 1 > model.getMaxRange()))
                return true;
        }
        // When editing with L2CP tunnelling by MAC, a VLAN still referenced by an L2CP entry is
        // rejected. This parses the single-VID field, which throws if that field is empty.
        if (isEdit && model.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC)) {
            String vidStart_str = textFieldVid.getText();
            int startVid = Integer.parseInt(vidStart_str);
            if (model.isVLANAssignedToL2CP(startVid) != null)
                return true;
        }
        {
            boolean selected = false;
            boolean rangeUntaggedOrStackedSelected = false;
            int numOfUntaggedMembersPerVlan = 0;
            int numOfTaggedMembersPerVlan = 0;
            int numOfStackedMembersPerVlan = 0;
            // Collected in the order COLAN, ETH, GBE, HSL, LAG; this order fixes the indexes used
            // in the later checks on selectedAids.
            ArrayList<CEthAid> selectedPorts = new ArrayList<CEthAid>(); // used for the MEP check
            {
                // Disabled boxes count as unselected even when ticked, so every check below tests
                // isEnabled as well as isSelected.
                if (checkboxColan.isSelected() && checkboxColan.isEnabled()) {
                    selected = true;
                    selectedPorts.add(CEthAid.COLAN());
                    if (isRangeSelected && (radioButtonColanUntagged.isSelected() ||
                                            radioButtonColanStacked.isSelected()))
                        rangeUntaggedOrStackedSelected = true;
                    // Each member counts as exactly one mode: stacked takes precedence over
                    // untagged, and anything else counts as tagged.
                    if (radioButtonColanStacked.isSelected())
                        numOfStackedMembersPerVlan++;
                    else if (radioButtonColanUntagged.isSelected())
                        numOfUntaggedMembersPerVlan++;
                    else
                        numOfTaggedMembersPerVlan++;
                }
                for (int i = 0; i < 10; i++) {
                    if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()) {
                        selected = true;
                        selectedPorts.add(CEthAid.Eth(i + 1));
                        if (isRangeSelected &&
                            (radioButtonPortUntagged[i].isSelected() ||
                             radioButtonPortStacked[i].isSelected()))
                            rangeUntaggedOrStackedSelected = true;
                        if (radioButtonPortStacked[i].isSelected())
                            numOfStackedMembersPerVlan++;
                        else if (radioButtonPortUntagged[i].isSelected())
                            numOfUntaggedMembersPerVlan++;
                        else
                            numOfTaggedMembersPerVlan++;
                    }
                }
                for (int i = 0; i < 1; i++) { // Gbe
                    if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()) {
                        selected = true;
                        selectedPorts.add(CEthAid.GBE(i + 1));
                        if (isRangeSelected &&
                            (radioButtonGbeUntagged[i].isSelected() ||
                             radioButtonGbeStacked[i].isSelected()))
                            rangeUntaggedOrStackedSelected = true;
                        if (radioButtonGbeStacked[i].isSelected())
                            numOfStackedMembersPerVlan++;
                        else if (radioButtonGbeUntagged[i].isSelected())
                            numOfUntaggedMembersPerVlan++;
                        else
                            numOfTaggedMembersPerVlan++;
                    }
                }
                for (int i = 0; i < 128; i++) { // Hsl
                    if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()) {
                        selected = true;
                        selectedPorts.add(CEthAid.Hsl(i + 1));
                        if (isRangeSelected &&
                            (radioButtonHslUntagged[i].isSelected() ||
                             radioButtonHslStacked[i].isSelected()))
                            rangeUntaggedOrStackedSelected = true;
                        if (radioButtonHslStacked[i].isSelected())
                            numOfStackedMembersPerVlan++;
                        else if (radioButtonHslUntagged[i].isSelected())
                            numOfUntaggedMembersPerVlan++;
                        else
                            numOfTaggedMembersPerVlan++;
                    }
                }
                for (int i = 0; i < 5; i++) {
                    if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled()) {
                        selected = true;
                        selectedPorts.add(CEthAid.Lag(i + 1));
                        if (isRangeSelected &&
                            (radioButtonLAGUntagged[i].isSelected() ||
                             radioButtonLAGStacked[i].isSelected()))
                            rangeUntaggedOrStackedSelected = true;
                        if (radioButtonLAGStacked[i].isSelected())
                            numOfStackedMembersPerVlan++;
                        else if (radioButtonLAGUntagged[i].isSelected())
                            numOfUntaggedMembersPerVlan++;
                        else
                            numOfTaggedMembersPerVlan++;
                    }
                }
                // With no member port selected, the dialog reports an error.
                if (selected) {
                    // if any of the ranged ports are untagged or stacked then
                    // they are not allowed to be ranged
                    if (!rangeUntaggedOrStackedSelected) {
                        final IVLAN[] vlans = model.getVlans();
                        CAid[] selectedAids = new CAid[selectedPorts.size()];
                        selectedPorts.toArray(selectedAids);
                        {

                            // A VLAN may not mix stacked and untagged members.
                            if (numOfStackedMembersPerVlan > 0 && numOfUntaggedMembersPerVlan > 0)
                                return true;

                            // Without tagged-port support for stacked VLANs (and without M97), a
                            // stacked VLAN may have at most one tagged member.
                            if (!model.isSupported(SupportItem.TAGGED_PORTS_FOR_STACKED_VLAN) &&
                                !model.getProductSupport().isFeatureSupported(Feature.M97)) {
                                if (numOfStackedMembersPerVlan > 0 && numOfTaggedMembersPerVlan > 1)
                                    return true;
                            }

                            {
                                final boolean isSpecialStacked = model
                                    .isSupported(SupportItem.VLAN_SPECIAL_STACK);
                                if (model.isSupported(SupportItem.VLAN_TRAFFIC_STACK_UNTAGGED)) {
                                    if (numOfStackedMembersPerVlan > 0) {
                                        for (int j = 0; j < selectedAids.length; j++) {
                                            if (isStacked(selectedAids[j])) {
                                                for (int i = 0; i < vlans.length; i++) {
                                                    if (vlans[i].getVID() == null)
                                                        continue;
                                                    // The appearance count is looked up for Hsl(j + 1)
                                                    // using the loop index into selectedAids, not for
                                                    // selectedAids[j] itself.
                                                    int portAppearence = model
                                                        .getPortAppearence(CEthAid.Hsl(j + 1));
                                                    // The VLAN being edited is skipped by comparing its
                                                    // VID text with the field text, so leading zeros in
                                                    // the field would stop the match.
                                                    if (textFieldVid.getText().equals(
                                                        vlans[i].getVID().toString()))
                                                        continue;
                                                    if (!isSpecialStacked && portAppearence > 1)
                                                        return true;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    if (numOfStackedMembersPerVlan > 0) {
                                        for (int j = 0; j < selectedAids.length; j++) {
                                            if (isStacked(selectedAids[j])) {
                                                for (int i = 0; i < vlans.length; i++) {
                                                    // Unlike the other loops, this one does not skip
                                                    // VLANs with a null VID, so it relies on every VID
                                                    // being non-null here.
                                                    if (textFieldVid.getText().equals(
                                                        vlans[i].getVID().toString()))
                                                        continue;
                                                    if ((!isSpecialStacked &&
                                                         vlans[i].isContainsPort(selectedAids[j])) ||
                                                        (isSpecialStacked &&
                                                         vlans[i].isContainsPort(selectedAids[j]) &&
                                                         vlans[i].isTypeTraffic() &&
                                                         !model.isMgmtContainsUport(selectedAids[j])))
                                                        return true;
                                                }
                                            }
                                        }
                                    }
                                }
                                if (numOfStackedMembersPerVlan > 0) {
                                    for (int j = 0; j < selectedAids.length; j++) {
                                        if (isStacked(selectedAids[j])) {
                                            for (int i = 0; i < vlans.length; i++) {
                                                if (vlans[i].getVID() == null)
                                                    continue;
                                                if (textFieldVid.getText().equals(
                                                    vlans[i].getVID().toString()))
                                                    continue;

                                                // Under special stacking, a stacked port may still
                                                // belong to another VLAN unless that VLAN is
                                                // management or PWE and carries the port tagged.
                                                if ((!isSpecialStacked &&
                                                     vlans[i].isContainsPort(selectedAids[j])) ||
                                                    (isSpecialStacked &&
                                                     vlans[i].isContainsPort(selectedAids[j]) &&
                                                     vlans[i].isTypeMGMTorPWE() && vlans[i]
                                                         .isTagged(selectedAids[j])))
                                                    return true;
                                            }
                                        }
                                    }
                                }
                            }

                            if (numOfTaggedMembersPerVlan > 0) {
                                for (int j = 0; j < selectedAids.length; j++) {
                                    if (isTagged(selectedAids[j])) {
                                        for (int i = 0; i < vlans.length; i++) {
                                            if (vlans[i].getVID() == null)
                                                continue;
                                            if (textFieldVid.getText().equals(
                                                vlans[i].getVID().toString()))
                                                continue;

                                            // A port chosen as tagged here must not be stacked in
                                            // any other VLAN.
                                            if (vlans[i].isStacked(selectedAids[j]))
                                                return true;
                                        }
                                    }
                                }
                            }
                        }
                        if (model.isSupported(SupportItem.MLxx_CARD) &&
                            !model.getProductSupport().isFeatureSupported(Feature.M97)) {
                            if ((numOfStackedMembersPerVlan > 0 && numOfTaggedMembersPerVlan > 0)) {
                                for (int j = 0; j < selectedAids.length; j++) {
                                    if (isTagged(selectedAids[j])) {
                                        for (int i = 0; i < vlans.length; i++) {
                                            if (vlans[i].isContainsPort(selectedAids[j])) {
                                                // The && binds tighter than ||, so the condition
                                                // reads as either (editing MGMT/PWE and the other
                                                // VLAN is neither the management nor the PWE VLAN)
                                                // or ((editing TRFC or adding) and the other VLAN is
                                                // not the one in the field).
                                                if (isEdit && model.isTypeMGMTorPWE() &&
                                                    !model.getMgmtVlan().getVID()
                                                        .equals(vlans[i].getVID()) &&
                                                    !model.getPweVlan().getVID()
                                                        .equals(vlans[i].getVID()) ||
                                                    (isEdit && model.getType()
                                                        .equals(VLANType.TRFC) || !isEdit) &&
                                                    !textFieldVid.getText().equals(
                                                        vlans[i].getVID().toString())) {
                                                    boolean isError = false;
                                                    CAid[] vlanPorts = vlans[i].getPorts();
                                                    // The other VLAN is tolerated only if the port is
                                                    // tagged there and every other member there is all
                                                    // stacked or all untagged; for example, 4 ports with
                                                    // 3 stacked passes.
                                                    if (!(vlans[i]
                                                        .isTagged(selectedAids[j]) && vlanPorts.length == vlans[i]
                                                        .getStackedPorts().length + 1) &&
                                                        !(vlans[i].isTagged(selectedAids[j]) && vlanPorts.length == vlans[i]
                                                            .getUntaggedPorts().length + 1)) {
                                                        isError = true;

                                                        // On model 60 with TL1 6.2.0 and up, HSL 1 and ETH 1
                                                        // to 4 are exempt from this error.
                                                        if (model.getProductSupport()
                                                            .isModel60() &&
                                                            model.getProductSupport()
                                                                .isTl1VerSupport_6_2_0andUp()) {
                                                            if (AIDPrefix.HSL.equals(selectedAids[j]
                                                                .getPrefix()) &&
                                                                selectedAids[j].getIndexes()[0] == 1)
                                                                isError = false;
                                                            else if (AIDPrefix.ETH.equals(selectedAids[j]
                                                                .getPrefix()) &&
                                                                (selectedAids[j].getIndexes()[0] == 1 ||
                                                                 selectedAids[j].getIndexes()[0] == 2 ||
                                                                 selectedAids[j].getIndexes()[0] == 3 || selectedAids[j]
                                                                    .getIndexes()[0] == 4))
                                                                isError = false;
                                                        }

                                                        if (isError)
                                                            return true;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // The total of selected members; "count + 1" below means every member
                            // but one shares that mode.
                            int allPorts = numOfTaggedMembersPerVlan +
                                           numOfUntaggedMembersPerVlan +
                                           numOfStackedMembersPerVlan;
                            if (!model.getProductSupport().isFeatureSupported(Feature.M97)) {
                                for (int j = 0; j < selectedAids.length; j++) {
                                    // The condition does not depend on j, so it is re-evaluated
                                    // for each selected port with the same result.
                                    if ((numOfUntaggedMembersPerVlan > 0 &&
                                         allPorts != numOfUntaggedMembersPerVlan + 1) ||
                                        (numOfStackedMembersPerVlan > 0 &&
                                         allPorts != numOfStackedMembersPerVlan + 1) ||
                                        numOfTaggedMembersPerVlan > 1) {
                                        for (int i = 0; i < vlans.length; i++) {
                                            if ((isEdit && model.isTypeMGMTorPWE() &&
                                                 model.isChosenVLAN(vlans[i].getVID()) ||
                                                 (isEdit && model.getType().equals(VLANType.TRFC) || !isEdit) &&
                                                 !textFieldVid.getText().equals(
                                                     vlans[i].getVID().toString())) &&
                                                vlans[i].isContainsPort(selectedAids[j])) {
                                                // A shared port is rejected when the other VLAN
                                                // already mixes stacked and tagged members.
                                                if (vlans[i].getStackedPorts().length > 0 &&
                                                    vlans[i].getTaggedPortsCount() > 0)
                                                    return true;
                                            }
                                        }
                                    }
                                }
                            }
                            if (!model.getProductSupport().isFeatureSupported(Feature.M97)) {
                                for (int j = 0; j < selectedAids.length; j++) {
                                    // Untagged or stacked selected ports may not also belong to
                                    // another VLAN that has stacked members.
                                    if (!isTagged(selectedAids[j])) {
                                        for (int i = 0; i < vlans.length; i++) {
                                            if (vlans[i].getVID() != null &&
                                                ((isEdit && model.isTypeMGMTorPWE() &&
                                                  model.isChosenVLAN(vlans[i].getVID())) || (isEdit && model.getType()
                                                    .equals(VLANType.TRFC) || !isEdit) &&
                                                                                           !textFieldVid.getText()
                                                                                               .equals(vlans[i].getVID()
                                                                                                   .toString()))) {
                                                if (vlans[i].isContainsPort(selectedAids[j])) {
                                                    if (vlans[i].getStackedPorts().length > 0)
                                                        return true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        boolean isVlanTagged = false;
                        if (numOfTaggedMembersPerVlan > 0) {
                            for (int j = 0; j < selectedAids.length; j++) {
                                // Only COLAN and ETH members count toward the tagged-VLAN check
                                // for ML50.
                                if ((selectedAids[j].getPrefix().equals(AIDPrefix.COLAN) ||
                                     selectedAids[j].getPrefix().equals(AIDPrefix.ETH)) &&
                                    isTagged(selectedAids[j]))
                                    isVlanTagged = true;
                            }
                        }
                        // On ML50 cards, tagging is allowed only while the tag type is 0x8100.
                        if (model.isSupported(SupportItem.ML50_CARD) && !model.isTagType("0x8100") &&
                            (isVlanTagged || model.isColanTagged() || model.isEthTagged()))
                            return true;

                        if (model.isBridgePppMode()) {
                            if (ilegalPortsForPpp())
                                return true;
                            if (model.isPortL3ForPppManagementVlan(selectedAids))
                                return true;
                            if (!isPortLegalL3ForPPP(selectedAids)) {
                                return true;
                            }
                        }
                        // Individual ETH ports that belong to a LAG are rejected, and a selected
                        // LAG must have ports assigned.
                        if (model.isSupported(SupportItem.LAG_ETH_PORTS)) {
                            for (int i = 0; i < 10; i++) {
                                if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()) {
                                    if (model.isPortLAGmember(CEthAid.Eth(i + 1))) {
                                        return true;
                                    }
                                }
                            }
                            for (int i = 0; i < 5; i++) {
                                if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled()) {
                                    if (!model.isPortAssign(i + 1)) {
                                        return true;
                                    }
                                }
                            }
                        }
                        // With a non-0x8100 tag type, untagged members are not allowed, and more
                        // than one tagged member is rejected when editing MGMT/PWE or when a
                        // selected port is also in the management VLAN.
                        if (model.isSupported(SupportItem.ML60_ETH_TYPE_CONFIGURABLE) &&
                            !model.isTagType("0x8100")) {
                            VLAN mgmtVlan = model.getMgmtVlan();
                            CAid aidPorts[] = mgmtVlan.getPorts();
                            if (isEdit && model.isTypeMGMTorPWE() && numOfTaggedMembersPerVlan > 1)
                                return true;
                            if (numOfTaggedMembersPerVlan > 1) {
                                for (int i = 0; i < aidPorts.length; i++) {
                                    for (int j = 0; j < selectedAids.length; j++) {
                                        // Ports are matched by their string form, not by identity.
                                        if (selectedAids[j].toString().equals(aidPorts[i].toString()))
                                            return true;
                                    }
                                }
                            }
                            if (radioButtonColanUntagged.isSelected())
                                return true;
                            for (int i = 0; i < 10; i++) {
                                if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled() &&
                                    radioButtonPortUntagged[i].isSelected())
                                    return true;
                            }
                            if (model.isSupported(SupportItem.ETH_GBE_PORTS)) {
                                for (int i = 0; i < 1; i++) {
                                    if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled() &&
                                        radioButtonGbeUntagged[i].isSelected())
                                        return true;
                                }
                            }
                            if (model.isSupported(SupportItem.LAG_ETH_PORTS)) {
                                for (int i = 0; i < 5; i++) {
                                    if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled() &&
                                        radioButtonLAGUntagged[i].isSelected())
                                        return true;
                                }
                            }
                        }
                        // The same L3 check on all selected ports repeats for every HSL/ETH or
                        // HSL/LAG pair; any hit returns.
                        if (model.isSupported(SupportItem.FORMATER_PROPERTY_640)) {
                            for (int i = 0; i < 128; i++) { // Hsl
                                if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()) {
                                    for (int j = 0; j < 10; j++) {
                                        if (checkboxPort[j].isSelected() && checkboxPort[j].isEnabled())
                                            if (checkPortsInL3(selectedAids))
                                                return true;
                                    }
                                    for (int j = 0; j < 5; j++) {
                                        if (checkboxLAG[j].isSelected() && checkboxLAG[j].isEnabled())
                                            if (checkPortsInL3(selectedAids))
                                                return true;
                                    }
                                }
                            }
                        }
                        // When editing with CFM, a member port that is associated with a MEP is
                        // rejected.
                        if (model.isSupported(SupportItem.CFM) && isEdit &&
                            isPortAssociateToMEP(selectedPorts) != null)
                            return true;

                        // A port assigned as a mirror destination port can't be a member of the
                        // VLAN
                        if (model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) ||
                            model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)) {
                            for (int j = 0; j < selectedAids.length; j++) {
                                if (model.isAssignedAsDstMirrorPort(selectedAids[j]))
                                    return true;
                            }
                        }

                        if (model.isSupported(SupportItem.CES)) {
                            if (illegalVlanForCES())
                                return true;
                        }

                        // When editing a VLAN used in rules, every rule port must stay selected,
                        // and every selected ETH or HSL port must be used in a rule. Rule ports
                        // indexes are 1-based, hence - 1.
                        if (isEdit && model.isVlanInRules()) {
                            CAid[] ports = model.getPorts();
                            for (int i = 0; i < ports.length; i++) {
                                if (ports[i].getPrefix().equals(AIDPrefix.ETH)) {
                                    if (!checkboxPort[ports[i].getIndexes()[0] - 1].isSelected())
                                        return true;
                                } else if (ports[i].getPrefix().equals(AIDPrefix.HSL)) {
                                    if (!checkboxHsl[ports[i].getIndexes()[0] - 1].isSelected())
                                        return true;
                                }
                            }
                            if (model.getMetaLightNE().getProductSupport()
                                .isTl1VerSupport_6_2_0andUp() && checkboxColan.isSelected()) {
                                if (!model.isVlanContainsPort(CEthAid.COLAN()))
                                    return true;
                            }
                            for (int i = 0; i < checkboxPort.length; i++) {
                                if (checkboxPort[i].isSelected()) {
                                    if (!model.isUsedInRule(CEthAid.Eth(i + 1)))
                                        return true;
                                }
                            }
                            for (int i = 0; i < checkboxHsl.length; i++) {
                                if (checkboxHsl[i].isSelected()) {
                                    if (!model.isUsedInRule(CEthAid.Hsl(i + 1)))
                                        return true;
                                }
                            }
                        }
                    } else
                        return true;
                } else
                    return true;
            }
        }
        // Reaching this point means every check passed.
        return false;
    }

}
