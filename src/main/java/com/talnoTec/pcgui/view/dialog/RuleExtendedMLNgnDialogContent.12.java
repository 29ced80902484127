package com.talnoTec.pcgui.view.dialog;
import com.dalmetro.mlenum.AIDPrefix;
import com.talnoTec.mlenum.VLANAction;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.RuleMLNgnDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.MessageFormat;
import javax.swing.JPanel;

public class RuleExtendedMLNgnDialogContent extends DialogContent {

    /**
     * True while the dialog fills its fields. The CoS handlers do nothing until it is cleared.
     */
    private boolean isInit = true;
    private boolean isEdit = false;

    private final DialogSubGroupPanel panelGroupExternalComplex = new DialogSubGroupPanel();
    private final JPanel panelGroupExternalBasic = new JPanel();
    private final DialogSubGroupPanel panelGroupInternal = new DialogSubGroupPanel();
    private final DialogSubGroupPanel panelGroupL2 = new DialogSubGroupPanel();
    private final DialogSubGroupPanel panelGroupL3 = new DialogSubGroupPanel();
    private final DialogSubGroupPanel panelGroupL3new = new DialogSubGroupPanel();
    private final DialogSubGroupPanel panelGroupL4 = new DialogSubGroupPanel();
    private final DialogSubGroupPanel panelGroupL4new = new DialogSubGroupPanel();

    private final DialogSubGroupPanel panelComplexFilters = new DialogSubGroupPanel();
    private final DialogSubGroupPanel panelBasicFilters = new DialogSubGroupPanel();

    private final EnumerationRadioButton radioButtonByL2 = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonByL3 = new EnumerationRadioButton();

    private final DialogPlainLabel labelPort = new DialogPlainLabel();
    private final DialogComboBox comboPort = new DialogComboBox();

    private final DialogComboBox comboL2Template = new DialogComboBox();
    private final DialogComboBox comboL3Template = new DialogComboBox();

    // External CoS
    private final DialogComboBox comboExtCos = new DialogComboBox();
    private final DialogComboBox comboExtCosMask = new DialogComboBox();

    private final DialogTextField textFieldExtVid = new DialogTextField();

    private final MultiValueCheckBox checkBoxExtVidAny = new MultiValueCheckBox();

    // Internal CoS
    private final DialogComboBox comboIntCos = new DialogComboBox();
    private final DialogComboBox comboIntCosMask = new DialogComboBox();

    private final DialogTextField textFieldIntVid = new DialogTextField();

    private final MultiValueCheckBox checkBoxIntVidAny = new MultiValueCheckBox();

    // L3
    private final DialogComboBox comboIpTos = new DialogComboBox();
    private final DialogComboBox comboIpTosMask = new DialogComboBox();

    // L4
    private final DialogComboBox comboTransport = new DialogComboBox();
    private final DialogPlainLabel labelTransportMask = new DialogPlainLabel();
    private final DialogComboBox comboTransportMask = new DialogComboBox();

    private final DialogComboBox comboProtDest = new DialogComboBox();
    private final DialogPlainLabel labelProtDestMask = new DialogPlainLabel();
    private final DialogComboBox comboProtDestMask = new DialogComboBox();

    private final DialogComboBox comboProtSrc = new DialogComboBox();
    private final DialogPlainLabel noteProtSrc = new DialogPlainLabel();
    private final DialogPlainLabel labelProtSrcMask = new DialogPlainLabel();
    private final DialogComboBox comboProtSrcMask = new DialogComboBox();

    private final DialogPlainLabel labelVlanTranslationPort = new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.VlanMap"));
    private final DialogPlainLabel labelVlanTranslationPortStatus = new DialogPlainLabel();

    private final DialogComboBox comboVlanModification = new DialogComboBox(VLANAction.class);

    private final DialogPlainLabel labelStackedVlan = new DialogPlainLabel(GlobalResources.getLocalString("RuleExtendedMLNgnDialogContent.Label.StackedVlan"));
    private final DialogPlainLabel labelStackedVlanValue = new DialogPlainLabel();

    private final DialogPlainLabel labelNewExtTagVid = new DialogPlainLabel();
    private final DialogComboBox comboboxNewExtTagVid = new DialogComboBox();
    private final DialogPlainLabel labelNewIntTagVid = new DialogPlainLabel();
    private final DialogTextField txtNewIntTagVid = new DialogTextField();
    private final DialogPlainLabel labelNewIntTagCos = new DialogPlainLabel();
    private final DialogComboBox comboNewIntTagCos = new DialogComboBox();

    /**
     * Re-entry guards for the external CoS/mask pair. Each one is true only while its own handler
     * is changing the other combo.
     */
    private boolean isExtCosCheBoxSelected = false;
    private boolean isExtCosMaskCheBoxSelected = false;

    private DialogNoteLabel labelNote = new DialogNoteLabel();
    private DialogNoteLabel noteVidRx = new DialogNoteLabel(GlobalResources.getLocalString("RuleExtendedMLNgnDialogContent.Note.VidRxPortFilter"));

    private boolean isAdvance;

    /**
     * Forwards the custom source radio button action to rbCustomSrcActionPerformed.
     */
    class RuleExtendedMLNgnDialogContent_rb_CustomSrc_actionAdapter implements ActionListener {

        private RuleExtendedMLNgnDialogContent adaptee;

        RuleExtendedMLNgnDialogContent_rb_CustomSrc_actionAdapter(RuleExtendedMLNgnDialogContent adaptee) {
            this.adaptee = adaptee;
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            adaptee.rbCustomSrcActionPerformed(evt);
        }
    }

    /**
     * Well-known source mode: the well-known port controls are enabled and all custom source port
     * controls are disabled, so only one way of entering a source port is active.
     */
    void rbWellKnownSrcActionPerformed(ActionEvent evt) {
        comboProtSrc.setEnabled(true);
        labelWellKnownSrcMask.setEnabled(true);
        textFieldWellKnownSrcMask.setEnabled(true);
        noteProtSrc.setEnabled(true);
        textFieldL4PortCustomSrc.setEnabled(false);
        labelProtSrcCustMask.setEnabled(false);
        textFieldCustomSrcMask.setEnabled(false);
        noteProtCustomSrc.setEnabled(false);
    }

    /**
     * Forwards the well-known source radio button action to rbWellKnownSrcActionPerformed.
     */
    class RuleExtendedMLNgnDialogContent_rb_WellKnownSrc_actionAdapter implements ActionListener {

        private RuleExtendedMLNgnDialogContent adaptee;

        RuleExtendedMLNgnDialogContent_rb_WellKnownSrc_actionAdapter(RuleExtendedMLNgnDialogContent adaptee) {
            this.adaptee = adaptee;
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            adaptee.rbWellKnownSrcActionPerformed(evt);
        }
    }

    private void initBasicFiltersGroupPanel() {

        // labelNote is shown in only one filter panel at a time. It is taken out of the complex
        // panel before being placed in the basic one.
        panelComplexFilters.remove(labelNote);

        int rowCount = 0;
        panelBasicFilters.add(panelGroupExternalBasic, new GridBagConstraints(0, rowCount, 8, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 2, 0, 2), 0, 0));
        rowCount++;
        panelBasicFilters.add(labelNote, new GridBagConstraints(0, rowCount, 8, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 10, 0, 0), 0, 0));
    }

    private void initComplexFiltersGroupPanel() {

        // These port and VLAN labels are moved from the basic panel into the first row of the
        // complex panel. A Swing component can have only one parent.
        panelGroupExternalBasic.remove(labelPort);
        panelGroupExternalBasic.remove(comboPort);
        panelGroupExternalBasic.remove(labelVlanTranslationPort);
        panelGroupExternalBasic.remove(labelVlanTranslationPortStatus);
        panelGroupExternalBasic.remove(labelStackedVlan);
        panelGroupExternalBasic.remove(labelStackedVlanValue);

        panelBasicFilters.remove(labelNote);

        // A single constraints object is mutated row by row. Every field changed for one component
        // carries over to the ones added after it.
        GridBagConstraints grids = new GridBagConstraints(0, 0, 8, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 10, 0, 0), 0, 0);
        panelComplexFilters.add(noteVidRx, grids);

        grids.gridy++;

        // 1st line
        grids.gridx = 0;
        grids.fill = GridBagConstraints.NONE;
        grids.insets = new Insets(2, 10, 0, 0);
        grids.gridwidth = 1;
        panelComplexFilters.add(labelPort, grids);
        grids.insets = new Insets(2, 5, 0, 0);
        grids.gridx++;
        grids.fill = GridBagConstraints.HORIZONTAL;
        panelComplexFilters.add(comboPort, grids);
        // Together with the next increment this leaves column 2 empty, so the VLAN translation
        // label starts at column 3.
        grids.gridx++;

        grids.gridx++;
        grids.fill = GridBagConstraints.NONE;
        panelComplexFilters.add(labelVlanTranslationPort, grids);
        grids.gridx++;
        panelComplexFilters.add(labelVlanTranslationPortStatus, grids);
        grids.gridx++;
        panelComplexFilters.add(labelStackedVlan, grids);
        grids.gridx++;
        panelComplexFilters.add(labelStackedVlanValue, grids);

        // External
        grids.gridy++;
        grids.gridx = 0;
        grids.fill = GridBagConstraints.BOTH;
        grids.insets = new Insets(0, 2, 0, 2);
        // Each filter group spans all 8 columns and takes the spare width, because weightx is 1.
        grids.gridwidth = 8;
        grids.weightx = 1;
        panelComplexFilters.add(panelGroupExternalComplex, grids);

        // Internal
        grids.gridy++;
        panelComplexFilters.add(panelGroupInternal, grids);

        // layer 2
        grids.gridy++;
        panelComplexFilters.add(panelGroupL2, grids);

        // layer 3
        grids.gridy++;
        grids.fill = GridBagConstraints.HORIZONTAL;
        panelComplexFilters.add(panelGroupL3, grids);
        // The old and new L3 panels share the same cell and overlap. The same holds for the L4
        // pair below.
        panelComplexFilters.add(panelGroupL3new, grids);

        // layer 4
        grids.gridy++;
        panelComplexFilters.add(panelGroupL4, grids);
        panelComplexFilters.add(panelGroupL4new, grids);

        // These last constraint changes are not used by any further add.
        grids.gridy++;
        grids.fill = GridBagConstraints.BOTH;
        grids.insets = new Insets(0, 10, 0, 0);
    }

    private void addEventsToCompenents() {
        comboPort.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                setPortVlanTranslationStatus();
            }
        });

        comboExtCos.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                initComboExtCosMaskItem();
            }
        });
        comboIpTos.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                initComboIpTosMaskItem();
            }
        });
        comboIntCos.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                initComboIntCosMaskItem();
            }
        });
        checkBoxIntVidAny.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                initComboIntVidMaskItem();
            }
        });
        checkBoxExtVidAny.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                initComboExtVidMaskItem();
            }
        });
        // keyReleased is used because the field text already includes the typed key by then. In
        // keyPressed it would not.
        textFieldIntVid.addKeyListener(new KeyListener() {
            @Override
            public void keyPressed(KeyEvent e) {

            }

            @Override
            public void keyReleased(KeyEvent e) {
                initComboIntVidMaskItem();

            }

            @Override
            public void keyTyped(KeyEvent e) {
            }
        });
        textFieldExtVid.addKeyListener(new KeyListener() {
            @Override
            public void keyPressed(KeyEvent e) {

            }

            @Override
            public void keyReleased(KeyEvent e) {
                initComboExtVidMaskItem();
            }

            @Override
            public void keyTyped(KeyEvent e) {
            }
        });
        comboL3Template.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                setConfigurationAccordingTemplatesDifferentUnkown();
            }
        });
        // A change to the L2 template runs both the general template check and the L2-specific
        // one. The L3 template runs only the general check.
        comboL2Template.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                setConfigurationAccordingTemplatesDifferentUnkown();
                setConfigurationAccordingL2Templates();
            }
        });
        comboTransport.setName("comboTransport");
        comboTransport.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                // An ItemListener gets both a DESELECTED and a SELECTED event for one change.
                // Reacting only to SELECTED keeps the mask from being rebuilt twice.
                if (evt.getStateChange() == ItemEvent.SELECTED) {
                    initComboMaskFreeText(comboTransport, comboTransportMask, labelTransportMask);
                    comboTransportItemStateChanged();
                }
            }
        });
        comboTransportMask.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                if (evt.getStateChange() == ItemEvent.SELECTED) {
                    comboTransportMaskItemStateChanged();
                }
            }
        });
        comboProtDest.setName("comboProtDest");
        comboProtDest.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                if (evt.getStateChange() == ItemEvent.SELECTED) {
                    initComboMaskFreeText(comboProtDest, comboProtDestMask, labelProtDestMask);
                }
            }
        });
        comboProtSrc.setName("comboProtSrc");
        comboProtSrc.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                if (evt.getStateChange() == ItemEvent.SELECTED) {
                    initComboMaskFreeText(comboProtSrc, comboProtSrcMask, labelProtSrcMask);
                }
            }
        });
        // Either radio button recomputes all four combos. External CoS is editable only when
        // filtering by L2. IP ToS is editable only when filtering by L3 outside advanced mode.
        radioButtonByL2.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                comboExtCos.setEnabled(radioButtonByL2.isSelected());
                comboExtCosMask.setEnabled(radioButtonByL2.isSelected());
                comboIpTos.setEnabled(radioButtonByL3.isSelected() && !isAdvance);
                comboIpTosMask.setEnabled(radioButtonByL3.isSelected() && !isAdvance);
            }
        });
        radioButtonByL3.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                comboExtCos.setEnabled(radioButtonByL2.isSelected());
                comboExtCosMask.setEnabled(radioButtonByL2.isSelected());
                // Selecting L3 also keeps IP ToS disabled for a CES-over-Ethernet template.
                comboIpTos.setEnabled(radioButtonByL3.isSelected() && !isAdvance && (!isCESOETHTemplate()));
                comboIpTosMask.setEnabled(radioButtonByL3.isSelected() && !isAdvance && (!isCESOETHTemplate()));
            }
        });
        comboVlanModification.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                comboVlanModification_ActionItem();
            }
        });
        // Changing the new external VID re-narrows the Rx port to that VLAN.
        comboboxNewExtTagVid.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                setRxPortAccordingVlan();
            }
        });
    }

    /**
     * setNewExtVidValues runs before any enabling, so the new external VID list is refilled for
     * the chosen action first. VLANAction.D enables and resets the new internal tag fields and the
     * new external VID. Any other value, including no selection, clears and disables them all.
     */
    private void comboVlanModification_ActionItem() {
        Object selectObj = comboVlanModification.getSelectedItem();
        setNewExtVidValues();

        if (selectObj != null && VLANAction.D.equals(selectObj)) {
            comboNewIntTagCos.setEnabled(true);
            comboNewIntTagCos.setSelectedIndex(0);
            txtNewIntTagVid.setEnabled(true);
            txtNewIntTagVid.setText("");
            labelNewIntTagCos.setEnabled(true);
            labelNewIntTagVid.setEnabled(true);
            labelNewExtTagVid.setEnabled(true);
            comboboxNewExtTagVid.setEnabled(true);

        } else {
            txtNewIntTagVid.setText("");
            comboNewIntTagCos.setSelectedItem(null);
            comboNewIntTagCos.setSelectedItem(null);
            labelNewExtTagVid.setEnabled(false);
            comboboxNewExtTagVid.setEnabled(false);
            comboNewIntTagCos.setEnabled(false);
            txtNewIntTagVid.setEnabled(false);
            labelNewIntTagCos.setEnabled(false);
            labelNewIntTagVid.setEnabled(false);

            // VLANAction.S turns the new external VID back on and narrows the Rx port to that
            // VLAN. Every other action or a null selection opens the Rx port to all VLANs.
            if (selectObj != null && VLANAction.S.equals(selectObj)) {
                labelNewExtTagVid.setEnabled(true);
                comboboxNewExtTagVid.setEnabled(true);
                setRxPortAccordingVlan();
            } else {
                setRxPortAllVlans();
            }
        }
    }

    @Override
    public String getTitle() {
        // The model must be a RuleMLNgnDialogModel, or this cast throws ClassCastException.
        RuleMLNgnDialogModel model = (RuleMLNgnDialogModel) this.model;
        Object[] newTitle = {model.getRuleId()};
        // The rule id fills placeholder {0} of the add or edit title format.
        return MessageFormat.format(getTitleFormat(), newTitle);
    }

    @Override
    public String getTitleFormat() {

        if (!isEdit) { // isAdd
            return GlobalResources.getLocalString("RuleConfigDialogContentConfig.TitleFormat.Add");
        } else {
            return GlobalResources.getLocalString("RuleConfigDialogContentConfig.TitleFormat.Edit");
        }
    }

    /**
     * Keeps the external CoS value and its mask in step. Picking ANY here forces the mask to ANY.
     * The flag pair stops a loop: setting the mask fires comboExtCosMaskItemStateChanged, which
     * would otherwise set this combo again.
     */
    void comboExtCosItemStateChanged(ItemEvent evt) {
        // Skipped while isInit is true, so values loaded into the combos at setup do not overwrite
        // each other.
        if (isInit) {
            return;
        }

        // Runs only when the change came from the user. If the mask handler caused this change,
        // isExtCosMaskCheBoxSelected is set and the event is ignored.
        if (!isExtCosMaskCheBoxSelected) {
            isExtCosCheBoxSelected = true;

            // Compares text ignoring case, so it matches whether the item is an AIDPrefix or a
            // String. A null selection would throw here.
            if (comboExtCos.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                comboExtCosMask.setSelectedItem(AIDPrefix.ANY);
            }

            // Cleared straight after the cascaded change, so the next change the user makes is
            // handled again.
            isExtCosCheBoxSelected = false;
        }
    }

    /**
     * Mirror of comboExtCosItemStateChanged. Picking ANY as the mask forces the external CoS to
     * ANY, under the same two-flag guard against ping-pong updates.
     */
    void comboExtCosMaskItemStateChanged(ItemEvent evt) {
        if (isInit) {
            return;
        }

        // Ignored while the CoS handler is driving the mask, which breaks the cycle.
        if (!isExtCosCheBoxSelected) {
            isExtCosMaskCheBoxSelected = true;

            if (comboExtCosMask.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                comboExtCos.setSelectedItem(AIDPrefix.ANY);
            }

            isExtCosMaskCheBoxSelected = false;
        }
    }

    /**
     * Same ANY coupling for the internal CoS and its mask, using a separate pair of guard flags so
     * external and internal updates do not block each other.
     */
    void comboIntCosItemStateChanged(ItemEvent evt) {
        if (isInit) {
            return;
        }

        if (!isIntCosMaskCheBoxSelected) {
            isIntCosCheBoxSelected = true;

            if (comboIntCos.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                comboIntCosMask.setSelectedItem(AIDPrefix.ANY);
            }

            isIntCosCheBoxSelected = false;
        }
    }
    private final DialogPlainLabel labelWellKnownSrcMask = new DialogPlainLabel();
    private final DialogTextField textFieldL4PortCustomSrc = new DialogTextField();
    private final DialogPlainLabel labelProtSrcCustMask = new DialogPlainLabel();
    private final DialogTextField textFieldWellKnownSrcMask = new DialogTextField();
    private final DialogTextField textFieldCustomSrcMask = new DialogTextField();
    private final DialogPlainLabel noteProtCustomSrc = new DialogPlainLabel();

}
