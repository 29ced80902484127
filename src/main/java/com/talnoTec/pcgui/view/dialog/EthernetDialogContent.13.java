package com.talnoTec.pcgui.view.dialog;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.view.IIPv6FormatsChanges;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.EthLearningType;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.mlenum.MDIType;
import com.talnoTec.mlenum.OamEfmMode;
import com.talnoTec.mlenum.SchedulerType;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogRadioButton;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.EthernetDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.util.StringTokenizer;
import javax.swing.JTextArea;

public class EthernetDialogContent extends InnerDialogContent implements IIPv6FormatsChanges {

    private Boolean enabled;
    private final DialogPlainLabel labelPinout = new DialogPlainLabel();
    private final DialogPlainLabel labelCascademaster = new DialogPlainLabel();
    private final DialogComboBox comboboxCascademaster = new DialogComboBox(BoolYN.class);
    private final DialogPlainLabel labelMode = new DialogPlainLabel();
    private final DialogComboBox comboboxMode = new DialogComboBox(EthMode.class);
    private final DialogComboBox comboboxPinout = new DialogComboBox(MDIType.class);
    private final DialogPlainLabel labelPriority = new DialogPlainLabel();
    private final DialogComboBox comboboxPriority = new DialogComboBox(EthPriority.class);
    private final DialogPlainLabel labelFlowControl = new DialogPlainLabel();
    private final DialogComboBox comboboxFlowControl = new DialogComboBox(BoolYN.class);
    private final DialogPlainLabel labelLlcf = new DialogPlainLabel();
    private final DialogComboBox comboboxLlcf = new DialogComboBox(BoolYN.class);
    private final DialogPlainLabel labelBridgeLearning = new DialogPlainLabel();
    private final DialogComboBox comboboxBridgeLearning = new DialogComboBox(BoolYN.class);
    private final DialogPlainLabel labelSchedule = new DialogPlainLabel();
    private final DialogComboBox comboboxSchedule = new DialogComboBox(SchedulerType.class);
    private final DialogPlainLabel labelEgressLimitSize = new DialogPlainLabel();
    private final DialogComboBox comboboxEgressLimitSize = new DialogComboBox();
    private final DialogComboBox comboboxIngressLimitSize = new DialogComboBox();
    private final DialogTextField textFieldLowBwSize = new DialogTextField();
    private final DialogPlainLabel labelKbpsCoarseEgress3 = new DialogPlainLabel();
    private final DialogPlainLabel labelKbpsEgress4 = new DialogPlainLabel();
    private final DialogComboBox comboboxRole = new DialogComboBox(BoolYN.class);
    private final DialogTextField textFieldFineIngress = new DialogTextField();
    private final EnumerationRadioButton radioButtonCoarseEgress = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonFineEgress = new EnumerationRadioButton();
    private final DialogTextField textFieldFineEgress = new DialogTextField();
    private final DialogSubGroupPanel panelQos = new DialogSubGroupPanel();
    private final DialogPlainLabel labelOamEfmMode = new DialogPlainLabel();
    private final DialogComboBox comboboxOamEfmMode = new DialogComboBox(OamEfmMode.class);
    private final DialogSubGroupPanel jPanelOamTimeout = new DialogSubGroupPanel();
    private final DialogPlainLabel labelMin = new DialogPlainLabel();
    private final MultiValueCheckBox jcheckBoxOamTimeout = new MultiValueCheckBox();
    private final DialogPlainLabel labelOamEfmTimeOut = new DialogPlainLabel();
    private final DialogComboBox jComboBoxOamTimeout = new DialogComboBox();
    private final DialogComboBox comboboxEthLearning = new DialogComboBox(EthLearningType.class);
    private final DialogComboBox comboboxLAGs = new DialogComboBox();
    private final DialogPlainLabel labelL2InOutInst = new DialogPlainLabel();
    private final DialogComboBox comboboxL2InOutInst = new DialogComboBox();
    private final DialogPlainLabel labelDescL2InOutInst = new DialogPlainLabel();
    private final JTextArea l_noteMacFilter = new JTextArea();
    protected final DialogPlainLabel labelQclusterProfileAid = new DialogPlainLabel(GlobalResources.getLocalString("EthernetPortQClusterProfileView.Label.QClusterProfile"));
    protected final DialogPlainLabel labelTitleQclusterProfileAid = new DialogPlainLabel(GlobalResources.getLocalString("EthernetPortQClusterProfileView.Label.QClusterProfile"));
    protected final DialogComboBox comboQclusterProfileAid = new DialogComboBox();
    private final DialogRadioButton rbQCLusterProfile = new DialogRadioButton(false,
            GlobalResources.getLocalString("EthernetPortQClusterProfileView.Label.QClusterProfile").replace(":", ""));
    private final DialogRadioButton rbQCSetProfile = new DialogRadioButton(false,
            GlobalResources.getLocalString("EthernetPortQClusterProfileView.Label.QCSetProfile").replace(":", ""));
    protected final DialogComboBox comboQCSetProfileAid = new DialogComboBox();
    protected final DialogBoldLabel labelAWfq = new DialogBoldLabel(GlobalResources.getLocalString("EthernetPortQClusterDialogContent.Label.AWFQ"));
    protected final DialogComboBox comboBoxAwfq = new DialogComboBox(BoolYN.class);
    DialogTextField macSecKey = new DialogTextField();
    private final DialogComboBox comboBoxMacSecVlanInClear = new DialogComboBox();
    final DialogButton b_browse = new DialogButton();

    protected void createQosPanel(EthernetDialogModel myModel, boolean isSDU44xCard) {

        // QoS rows are laid out from grid row 8 downward. Each row++ starts a new GridBag row, so
        // moving a block means renumbering every row after it.
        int row = 8;

        // In the SDU44x Ethernet layout the kbps labels get their own column 2. In the other
        // layout they share column 1 with the combo or text field and are pushed right by a wide
        // left inset.
        if (isSDU44xCard && myModel.isEthAid()) {
            panelQos.add(labelEgressLimitSize, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
            row++;
            panelQos.add(radioButtonCoarseEgress, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            panelQos.add(comboboxEgressLimitSize, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
            panelQos.add(labelKbpsCoarseEgress3, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
            row++;
            panelQos.add(radioButtonFineEgress, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            panelQos.add(textFieldFineEgress, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
            panelQos.add(labelKbpsEgress4, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
        } else {
            // HSL, Colan, and Ethernet on cards other than SDU44x share this layout, starting one
            // row lower at 9. Any other port type adds none of these rows, but the mode listener
            // below is still registered.
            if ((myModel.isHslAid()) || myModel.isColan() || (!isSDU44xCard && myModel.isEthAid())) {

                row = 9;

                panelQos.add(labelL2InOutInst, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
                panelQos.add(comboboxL2InOutInst, new GridBagConstraints(1, row, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
                // The negative left inset pulls the description 20 pixels back toward the combo in
                // column 1.
                panelQos.add(labelDescL2InOutInst, new GridBagConstraints(2, row, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, -20, 0, 2), 0, 0));
                row++;

                panelQos.add(labelEgressLimitSize, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
                row++;

                panelQos.add(radioButtonCoarseEgress, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
                panelQos.add(comboboxEgressLimitSize, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
                // This sits in the same cell as comboboxEgressLimitSize. The 80 pixel left inset
                // is what places it to the right of the combo instead of over it.
                panelQos.add(labelKbpsCoarseEgress3, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 80, 0, 0), 0, 0));
                row++;

                panelQos.add(radioButtonFineEgress, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
                panelQos.add(textFieldFineEgress, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
                // This shares the cell with textFieldFineEgress, offset by 95 pixels, for the same
                // reason as the coarse kbps label.
                panelQos.add(labelKbpsEgress4, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 95, 0, 0), 0, 0));

                row++;
                panelQos.add(labelAWfq, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
                panelQos.add(comboBoxAwfq, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
                row++;

                panelQos.add(labelTitleQclusterProfileAid, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
                row++;
                // The label and rbQCLusterProfile are added to the same cell, so they overlap
                // unless one of them is hidden.
                panelQos.add(labelQclusterProfileAid, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
                panelQos.add(rbQCLusterProfile, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

                panelQos.add(comboQclusterProfileAid, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
                row++;
                panelQos.add(rbQCSetProfile, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
                panelQos.add(comboQCSetProfileAid, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
            }
        }
        // Rebuild the limit size combos for the new mode while keeping the selected limits
        comboboxMode.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // The selections are read before the combos are rebuilt, because rebuilding
                // replaces their items. A disabled combo is recorded as 0 rather than its shown
                // value.
                Integer ingress = comboboxIngressLimitSize.isEnabled() ? (Integer) comboboxIngressLimitSize.getSelectedItem() : 0;
                Integer egress = comboboxEgressLimitSize.isEnabled() ? (Integer) comboboxEgressLimitSize.getSelectedItem() : 0;

                if (myModel.isHslAid()) {
                    setIngressHSLCombo(myModel);
                    setEgressHSLCombo(myModel);
                } else {
                    setIngressETHCombo(myModel);
                    setEgressETHCombo(myModel);
                }
                setLabelLimitSize();

                // This restores the earlier limits after rebuilding. The outcome depends on
                // whether the rebuilt list still holds that value.
                comboboxIngressLimitSize.setSelectedItem(ingress);
                comboboxEgressLimitSize.setSelectedItem(egress);
            }
        });

    }

    /**
     * The ingress radio pair keeps exactly one of the coarse combo and the fine text field
     * enabled.
     */
    void rbCoarseInActionPerformed(ActionEvent evt) {

        comboboxIngressLimitSize.setEnabled(true);
        textFieldFineIngress.setEnabled(false);

    }

    void rbFineInActionPerformed(ActionEvent evt) {

        comboboxIngressLimitSize.setEnabled(false);
        textFieldFineIngress.setEnabled(true);
    }

    void rbCoarseOutActionPerformed(ActionEvent evt) {

        // The coarse egress combo is enabled only when a LAG is selected or egress size limits are
        // supported. The fine field is disabled either way.
        if (comboboxLAGs.getSelectedItem() != null || this.isEgressSizeLimitSupported()) {
            comboboxEgressLimitSize.setEnabled(true);

        }
        textFieldFineEgress.setEnabled(false);

    }

    void rbFineOutActionPerformed(ActionEvent evt) {

        comboboxEgressLimitSize.setEnabled(false);
        // Without a LAG, the fine egress field also needs fine egress rate support, not just
        // egress limit support.
        if (comboboxLAGs.getSelectedItem() != null || (this.isEgressSizeLimitSupported() && this.isFineLimitEgressRateSupported())) {
            textFieldFineEgress.setEnabled(true);
        }

    }

    /**
     * This is a linear scan that compares each item with equals, so a null l2InId never matches.
     */
    private boolean isComboboxContain(final DialogComboBox icombobox, final Object l2InId) {
        final int itemsCount = icombobox.getItemCount();
        for (int i = 0; i < itemsCount; i++) {
            if (icombobox.getItemAt(i).equals(l2InId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The timeout combo and its labels need EFM on and the timeout box ticked.
     */
    void efmEnabled(boolean isSelected) {
        final EthernetDialogModel model = (EthernetDialogModel) this.model;

        labelOamEfmMode.setEnabled(isSelected);
        comboboxOamEfmMode.setEnabled(isSelected);
        jcheckBoxOamTimeout.setEnabled(isSelected);
        jPanelOamTimeout.setEnabled(isSelected);
        labelOamEfmTimeOut.setEnabled(isSelected);
        // The checkbox is read here, before the model value is applied below. The enabled state
        // therefore follows the checkbox as it was before this call.
        jComboBoxOamTimeout.setEnabled(isSelected && jcheckBoxOamTimeout.isSelected());

        labelMin.setEnabled(isSelected && jcheckBoxOamTimeout.isSelected());
        // This overrides the plain isSelected setting made a few lines above for the same label.
        labelOamEfmTimeOut.setEnabled(isSelected && jcheckBoxOamTimeout.isSelected());

        // A null or 0 timeout from the model means no timeout, so the box is left unticked.
        if ((model.getOamEfmTimeout() != null) && (model.getOamEfmTimeout() != 0)) {
            jcheckBoxOamTimeout.setSelected(true);
        } else {
            jcheckBoxOamTimeout.setSelected(false);
        }
    }

    void macSecEnabled(boolean isSelected) {
        macSecKey.setEnabled(isSelected);
        b_browse.setEnabled(isSelected);
        comboBoxMacSecVlanInClear.setEnabled(isSelected);
    }

    /**
     * This does nothing while there is no model. The note is hidden entirely when MAC filtering is
     * unsupported.
     */
    private void ethMacLearningNote() {
        final EthernetDialogModel model = (EthernetDialogModel) this.model;

        if (model != null) {
            if (model.isSupported(SupportItem.MAC_FILTERING)) {
                l_noteMacFilter.setVisible(true);
                if (EthLearningType.OFF.equals(comboboxEthLearning.getSelectedItem())) {
                    l_noteMacFilter.setText(GlobalResources.getLocalString("EthernetDialogContent.Note.MacFilter.Off"));
                } else if (EthLearningType.AUTO.equals(comboboxEthLearning.getSelectedItem())) {
                    l_noteMacFilter.setText(GlobalResources.getLocalString("EthernetDialogContent.Note.MacFilter.Auto"));
                } else if (EthLearningType.FILTER.equals(comboboxEthLearning.getSelectedItem())) {
                    // FILTER shows the filter note and the limit note on two lines.
                    l_noteMacFilter.setText(GlobalResources.getLocalString("EthernetDialogContent.Note.MacFilter.Filter") + "\n" + GlobalResources.getLocalString("EthernetDialogContent.Note.MacFilter.Limit"));
                } else if (EthLearningType.LIMIT.equals(comboboxEthLearning.getSelectedItem())) {
                    l_noteMacFilter.setText(GlobalResources.getLocalString("EthernetDialogContent.Note.MacFilter.Limit"));
                } else {
                    // A selection other than the four known types clears the note but leaves it
                    // visible.
                    l_noteMacFilter.setText("");
                }
            } else {
                l_noteMacFilter.setVisible(false);
            }
        }
    }

    /**
     * Role Y disables every field. Role N hands control back to setAllFiledEnabled(true).
     */
    void cbGpiActionPerformed(ActionEvent evt) {
        if (((BoolYN) comboboxRole.getSelectedItem()).booleanValue()) {
            setAllFiledEnabled(false);
        } else {
            setAllFiledEnabled(true);
        }
    }

    /**
     * Only disabling touches each field here. Enabling goes through changeEnabled with the stored
     * enabled flag, so fields come back to the state decided there rather than all on.
     */
    private void setAllFiledEnabled(boolean enabled) {
        if (!enabled) {
            labelCascademaster.setEnabled(enabled);
            comboboxCascademaster.setEnabled(enabled);
            labelMode.setEnabled(enabled);
            comboboxMode.setEnabled(enabled);
            labelPinout.setEnabled(enabled);
            comboboxPinout.setEnabled(enabled);
            labelFlowControl.setEnabled(enabled);
            comboboxFlowControl.setEnabled(enabled);
            labelLlcf.setEnabled(enabled);
            comboboxLlcf.setEnabled(enabled);
            labelPriority.setEnabled(enabled);
            comboboxPriority.setEnabled(enabled);
            labelIngressLimitType.setEnabled(enabled);
            comboboxIIngressLimitType.setEnabled(enabled);
            labelIngresLimitSize.setEnabled(enabled);
            comboboxIngressLimitSize.setEnabled(enabled);
            radioButtonCoarseIngress.setEnabled(enabled);
            radioButtonFineIngress.setEnabled(enabled);
            textFieldFineIngress.setEnabled(enabled);
            labelKbpsIngress1.setEnabled(enabled);
            labelKbpsCoarseIngress2.setEnabled(enabled);

            comboboxEgressLimitSize.setEnabled(enabled);
            labelEgressLimitSize.setEnabled(enabled);
            radioButtonCoarseEgress.setEnabled(enabled);
            radioButtonFineEgress.setEnabled(enabled);
            textFieldFineEgress.setEnabled(enabled);

            labelKbpsCoarseEgress3.setEnabled(enabled);
            labelKbpsEgress4.setEnabled(enabled);

            labelLowBwSize.setEnabled(enabled);
            textFieldLowBwSize.setEnabled(enabled);
            labelBridgeLearning.setEnabled(enabled);
            comboboxBridgeLearning.setEnabled(enabled);
            labelSchedule.setEnabled(enabled);
            comboboxSchedule.setEnabled(enabled);
            comboboxOamEfm.setEnabled(enabled);
            checkBoxEfm.setEnabled(enabled);
            labelLAGs.setEnabled(enabled);
            comboboxLAGs.setEnabled(enabled);
            labelL2InOutInst.setEnabled(enabled);
            comboboxL2InOutInst.setEnabled(enabled);
            labelPorts.setEnabled(enabled);
            comboboxPorts.setEnabled(enabled);
            labelMemberPorts.setEnabled(enabled);
            labelMemberMeps.setEnabled(enabled);

            comboboxOamEfm.setEnabled(enabled);
            comboboxOamEfmMode.setEnabled(enabled);
            jComboBoxOamTimeout.setEnabled(enabled);
            jcheckBoxOamTimeout.setEnabled(enabled);
            labelOamEfmTimeOut.setEnabled(enabled);
            labelMin.setEnabled(enabled);
            comboboxRed.setEnabled(enabled);
            checkBoxMacSec.setEnabled(enabled);
            comboBoxMacSecVlanInClear.setEnabled(enabled);

        } else {
            changeEnabled(this.enabled);
        }
    }

    @Override
    public int getUpdateDelay() {
        // This is 1000 ms, one second.
        return 1 * 1000;
    }

    /**
     * Half duplex disables the EFM checkbox. Switching back to full duplex does not re-enable it
     * here.
     */
    void comboboxModeItemStateChanged(ItemEvent evt) {
        if (((EthMode) comboboxMode.getEnumValue()).isHalfDuplex()) {
            checkBoxEfm.setEnabled(false);
        }
    }

    /**
     * Members are stored as comma-separated port names, for example "" becomes "3", then "3,5".
     * Add is disabled afterwards so the same port is not appended twice while it stays selected.
     */
    private void addPortToList() {
        String list = textFieldPortMembers.getText();
        if (list.isEmpty()) {
            textFieldPortMembers.setText(comboboxPorts.getSelectedItem().toString());
        } else {
            textFieldPortMembers.setText(list + "," + comboboxPorts.getSelectedItem().toString());
        }
        buttonAdd.setEnabled(false);
        buttonRemove.setEnabled(true);
        // The tooltip mirrors the full list, which may be wider than the field.
        textFieldPortMembers.setToolTipText(textFieldPortMembers.getText());
    }

    /**
     * This rebuilds the list without every token equal to the selected port, for example "3,5,7"
     * minus 5 gives "3,7". StringTokenizer skips empty tokens, so stray commas are dropped as
     * well.
     */
    private void removePort() {
        String list = textFieldPortMembers.getText();
        String strToken;
        String listAfterRemove = "";
        if (!list.isEmpty()) {
            final StringTokenizer str = new StringTokenizer(list, ",");
            while (str.hasMoreTokens()) {
                strToken = str.nextToken();

                if (!strToken.equals(comboboxPorts.getSelectedItem().toString())) {
                    if (listAfterRemove.isEmpty()) {
                        listAfterRemove = strToken;
                    } else {
                        listAfterRemove += "," + strToken;
                    }
                }
            }
        }
        textFieldPortMembers.setText(listAfterRemove);
        // After removal the selected port is absent, so only Add makes sense.
        buttonAdd.setEnabled(true);
        buttonRemove.setEnabled(false);
        textFieldPortMembers.setToolTipText(textFieldPortMembers.getText());
    }

    /**
     * Besides answering, this sets the Add and Remove buttons. On a match Add is turned off and
     * the method returns at once. Each non-match turns Add on and Remove off.
     */
    private boolean isPortPresent() {
        String strToken;
        String list = textFieldPortMembers.getText();

        if (!list.isEmpty()) {
            final StringTokenizer str = new StringTokenizer(list, ",");
            while (str.hasMoreTokens()) {
                strToken = str.nextToken();
                if (strToken.equals(comboboxPorts.getSelectedItem().toString())) {
                    buttonAdd.setEnabled(false);
                    buttonRemove.setEnabled(true);

                    return true;
                } else {
                    buttonAdd.setEnabled(true);
                    buttonRemove.setEnabled(false);
                }
            }
        } else {
            // With an empty list only Remove is changed, and Add keeps its current state.
            buttonRemove.setEnabled(false);

        }

        return false;
    }

}
