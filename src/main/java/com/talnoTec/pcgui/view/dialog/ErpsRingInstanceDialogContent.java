/*
 * Builds and drives the panel for adding or editing one ERPS ring instance. jbInit, called from
 * the constructor, lays out the widgets and attaches listeners before any model exists.
 * getFromModel fills the lists from an ErpsRingInstsnceDialogModel through initComponents and then
 * loads either an existing ring or add-mode defaults. performEdit writes the selections back to
 * that model. Listeners on the VID and major-ring combos reload the east and west link choices
 * from the chosen VLAN's ports, and the owner check box enables or clears the RPL port and WTR
 * choices; the same checks guard the three input-error methods.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.DialogTextFieldDecimal;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.VLAN;
import com.talnoTec.mlenum.ERPSRole;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ErpsRingDialogModel;
import com.talnoTec.pcgui.model.dialog.ErpsRingInstsnceDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Action;
import javax.swing.JPanel;

public class ErpsRingInstanceDialogContent extends InnerDialogContent {

    private final GridBagLayout gridBagLayout1 = new GridBagLayout();
    private final JPanel mainGroupPanel = new JPanel();
    private final DialogBoldLabel labelMajorRing = new DialogBoldLabel();
    private final DialogComboBox comboBoxMajorRing = new DialogComboBox();
    private final DialogBoldLabel labelErpsId = new DialogBoldLabel();
    private final DialogComboBox comboBoxErpsId = new DialogComboBox();

    private final DialogBoldLabel labelVid = new DialogBoldLabel();
    private final DialogComboBox comboBoxVid = new DialogComboBox();

    private final DialogBoldLabel labelMel = new DialogBoldLabel();
    private final DialogComboBox comboBoxMel = new DialogComboBox();
    private final DialogBoldLabel labelEastLink = new DialogBoldLabel();
    private final DialogComboBox comboBoxEastLink = new DialogComboBox();

    private final DialogBoldLabel labelWestLink = new DialogBoldLabel();
    private final DialogComboBox comboBoxWestLink = new DialogComboBox();

    private final DialogBoldLabel labelHoldOff = new DialogBoldLabel();
    private final DialogTextFieldDecimal textFieldHoldOff = new DialogTextFieldDecimal(2, 0.001, 1);
    private final DialogPlainLabel labelHoldOffError = new DialogPlainLabel();

    private final DialogBoldLabel labelGuard = new DialogBoldLabel();
    private final DialogTextFieldDecimal textFieldGuard = new DialogTextFieldDecimal(1, 0.001, 2);
    private final DialogPlainLabel labelGuardError = new DialogPlainLabel();

    private final DialogBoldLabel labelWtr = new DialogBoldLabel();
    private final DialogComboBox comboBoxWtr = new DialogComboBox();

    private final DialogBoldLabel labelRplPort = new DialogBoldLabel();
    private final DialogComboBox comboBoxRplPort = new DialogComboBox();
    /**
     * Owner check box: ticking it enables the RPL port and WTR choices, and performEdit maps its
     * state to the OWNER or NONE role.
     */
    private final MultiValueCheckBox ch_erpsOwner = new MultiValueCheckBox(true);

    private Boolean enabled;

    /**
     * Does nothing until a model is set, then switches the labels and inputs and forwards the flag
     * to the model. The ERPS ID, RPL port and WTR combos are not touched here, so their enabled
     * state stays governed by getFromModel and the owner check box listener.
     */
    @Override
    public void changeEnabled(Boolean isEnabled) {
        ErpsRingInstsnceDialogModel model = (ErpsRingInstsnceDialogModel) this.model;
        if (model == null) {
            return;
        }
        enabled = isEnabled;

        ch_erpsOwner.setEnabled(isEnabled);
        labelMajorRing.setEnabled(isEnabled);
        comboBoxMajorRing.setEnabled(isEnabled);
        labelErpsId.setEnabled(isEnabled);
        labelVid.setEnabled(isEnabled);
        comboBoxVid.setEnabled(isEnabled);
        labelMel.setEnabled(isEnabled);
        comboBoxMel.setEnabled(isEnabled);
        labelEastLink.setEnabled(isEnabled);
        comboBoxEastLink.setEnabled(isEnabled);
        labelWestLink.setEnabled(isEnabled);
        comboBoxWestLink.setEnabled(isEnabled);
        labelHoldOff.setEnabled(isEnabled);
        textFieldHoldOff.setEnabled(isEnabled);
        labelHoldOffError.setEnabled(isEnabled);
        labelGuard.setEnabled(isEnabled);
        textFieldGuard.setEnabled(isEnabled);
        labelGuardError.setEnabled(isEnabled);
        labelWtr.setEnabled(isEnabled);
        labelRplPort.setEnabled(isEnabled);
        model.changeEnabled(isEnabled);

    }

    /**
     * Construct the dialog
     */
    public ErpsRingInstanceDialogContent(ControlDialog newControlDialog) {
        this(newControlDialog, null);
    }

    /**
     * Passes the argument array to the superclass, then builds layout and listeners through
     * jbInit; an exception there is printed and construction still completes, so the panel may be
     * only partly built.
     */
    public ErpsRingInstanceDialogContent(ControlDialog newControlDialog, String[] arg) {
        super(newControlDialog, arg);
        if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("PEER")) {

        }
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setVersionSupport(MLSupport support) {
        boolean isDMT = support.getDMTSupport() == 3;
    }

    /**
     * Returns the message for the first failing check in a fixed order: RPL port, guard, hold-off,
     * then VID; when all pass, the superclass message is used. The RPL check applies only while
     * that combo is enabled, which is while the owner box is ticked, and requires the RPL
     * selection to match the east or west link selection.
     */
    @Override
    public String getInputErrorMessage() {
        if ((comboBoxRplPort.isEnabled())
         && (comboBoxRplPort.getSelectedItem() != comboBoxEastLink.getSelectedItem())
         && (comboBoxRplPort.getSelectedItem() != comboBoxWestLink.getSelectedItem())) {
            return GlobalResources.getLocalString("ErpsRingDialogContent.errorMessage.rplIncorrectlySpecified");
        }

        // Values are truncated by intValue before the range test, so a guard of 0.5 becomes 0 and
        // fails the 1..2000 range, while 2000.9 becomes 2000 and passes; hold-off must land in
        // 0..10000 the same way.
        if (textFieldGuard.getValue() == null || textFieldGuard.getValue().intValue() < 1 || textFieldGuard.getValue().intValue() > 2000) {
            return GlobalResources.getLocalString("ErpsRingDialogContent.errorMessage.guardField");
        } else if (textFieldHoldOff.getValue() == null || textFieldHoldOff.getValue().intValue() < 0 || textFieldHoldOff.getValue().intValue() > 10000) {
            return GlobalResources.getLocalString("ErpsRingDialogContent.errorMessage.holdOffField");
        } else if (comboBoxVid.getModel().getSize() <= 1 && comboBoxVid.getSelectedItem().toString().equalsIgnoreCase("None")) {
            return GlobalResources.getLocalString("ErpsRingDialogContent.errorMessage.Vid");
        } else {
            return super.getInputErrorMessage();
        }
    }

    /**
     * Runs the same checks in the same order as getInputErrorMessage, so focus lands on the field
     * whose message was shown; the superclass handles anything else.
     */
    @Override
    public void setFocusOnErrorField() {
        if ((comboBoxRplPort.isEnabled())
         && (comboBoxRplPort.getSelectedItem() != comboBoxEastLink.getSelectedItem())
         && (comboBoxRplPort.getSelectedItem() != comboBoxWestLink.getSelectedItem())) {
            comboBoxRplPort.requestFocus();
            return;
        }
        if (textFieldGuard.getValue() == null || textFieldGuard.getValue().intValue() < 1 || textFieldGuard.getValue().intValue() > 2000) {
            //Guard value out of range, move focus to it.
            textFieldGuard.requestFocus();
        } else if (textFieldHoldOff.getValue() == null || textFieldHoldOff.getValue().intValue() < 0 || textFieldHoldOff.getValue().intValue() > 10000) {
            //Hold off value out of range, move focus to it.
            textFieldHoldOff.requestFocus();
        } else if (comboBoxVid.getModel().getSize() <= 1 && comboBoxVid.getSelectedItem().toString().equalsIgnoreCase("None")) {
            comboBoxVid.requestFocus();
        } else {
            super.setFocusOnErrorField();
        }
    }

    /**
     * Same checks again as a boolean for the dialog's OK handling; here a null VID selection is
     * not counted as a VID error.
     */
    @Override
    public boolean hasInputErrors() {
        if ((comboBoxRplPort.isEnabled())
         && (comboBoxRplPort.getSelectedItem() != comboBoxEastLink.getSelectedItem())
         && (comboBoxRplPort.getSelectedItem() != comboBoxWestLink.getSelectedItem())) {
            return true;
        }
        if (textFieldGuard.getValue() == null || textFieldGuard.getValue().intValue() < 1 || textFieldGuard.getValue().intValue() > 2000) {
            return true;
        } else if (textFieldHoldOff.getValue() == null || textFieldHoldOff.getValue().intValue() < 0 || textFieldHoldOff.getValue().intValue() > 10000) {
            return true;
        } else if (comboBoxVid.getModel().getSize() <= 1 && comboBoxVid.getSelectedItem() != null && comboBoxVid.getSelectedItem().toString().equalsIgnoreCase("None")) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Names the model type that every method here casts model to, so the model supplied to this
     * content must be of this class.
     */
    @Override
    public Class<? extends DialogModel> getModelClass() {
        return ErpsRingInstsnceDialogModel.class;
    }

    /**
     * Copies every selection into the model and lets the model perform the edit; a TL1 error is
     * shown in an error dialog, and true is returned either way. The casts require Integer
     * selections in the VID and MEL combos and CAid selections in the link combos.
     */
    @Override
    public boolean performEdit() {
        ErpsRingInstsnceDialogModel thisModel = (ErpsRingInstsnceDialogModel) model;
        try {
            // The major-ring combo stays empty and hidden when the product lacks that support, so
            // a null selection is passed on as null; otherwise its text, possibly None, is sent.
            thisModel.setMajorRing(comboBoxMajorRing.getSelectedItem() == null ? null : comboBoxMajorRing.getSelectedItem().toString());
            thisModel.setErpsId(comboBoxErpsId.getSelectedItem().toString());
            thisModel.setVid((Integer)comboBoxVid.getSelectedItem());
            thisModel.setMel((Integer)comboBoxMel.getSelectedItem());
            thisModel.setEastLink((CAid)comboBoxEastLink.getSelectedItem());
            thisModel.setWestLink((CAid)comboBoxWestLink.getSelectedItem());
            thisModel.setHoldOff(textFieldHoldOff.getValue());
            thisModel.setGuard(textFieldGuard.getValue());

            if (ch_erpsOwner.isSelected()) {
                thisModel.setRplRole(ERPSRole.OWNER);
            } else {
                thisModel.setRplRole(ERPSRole.NONE);
            }

            // RPL port and WTR belong to the owner role only, so for a non-owner both are cleared
            // to null instead of sending whatever the disabled combos hold.
            if (ch_erpsOwner.isSelected()) {
                thisModel.setRplPort((CAid)comboBoxRplPort.getSelectedItem());
                thisModel.setWtr((Integer) comboBoxWtr.getSelectedItem());
            } else {
                thisModel.setRplPort(null);
                thisModel.setWtr(null);
            }

            thisModel.performEdit();
        } catch (TL1ErrorException exc) {
            MessageDialog.showErrorDialog(exc.getTL1Error().getErrorDescription());
        }
        return true;
    }

    @Override
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
    }

    /**
     * Fills the list-type inputs from the model and sets add-mode defaults, which getFromModel
     * then overrides for an existing ring. Each call appends items, so it is meant to run once per
     * content.
     */
    private void initComponents() {
        ErpsRingInstsnceDialogModel thisModel = (ErpsRingInstsnceDialogModel) model;
        // The major-ring row appears only when the product support reports
        // isTl1VerSupport_8_2_0andUp; otherwise the label and combo are hidden and the combo gets
        // no items.
        boolean isMajorRing = thisModel.getProductSupport().isTl1VerSupport_8_2_0andUp();
        labelMajorRing.setVisible(isMajorRing);
        comboBoxMajorRing.setVisible(isMajorRing);

        if (isMajorRing) {
            // None stands for no major ring and is the text both action listeners compare the
            // selection against.
            comboBoxMajorRing.addItem("None");
            if (!thisModel.getErpsRingsForMajor().isEmpty()) {
                comboBoxMajorRing.addItems(thisModel.getErpsRingsForMajor());
            }
        }
        // RPL port choices are all Ethernet port and LAG aids from the model, independent of the
        // VLAN; the combo starts disabled until the owner box is ticked.
        for (EthernetPort item : thisModel.getEthernetPortAndLagList()) {
            comboBoxRplPort.addItem(item.getAid());
        }
        comboBoxRplPort.setEnabled(false);

        // WTR entries run from the model's WTR_MIN to WTR_MAX inclusive, one Integer per step.
        for (int i = ErpsRingInstsnceDialogModel.getWTR_MIN(); i <= ErpsRingInstsnceDialogModel.getWTR_MAX(); i++) {
            comboBoxWtr.addItem(new Integer(i));
        }
        comboBoxWtr.setEnabled(false);

        // Each ERPS VLAN is cast to VLAN to read its VID, so the model's list must hold VLAN
        // instances.
        for (IVLAN vlan : thisModel.getERPSVlans()) {
            comboBoxVid.addItem(((VLAN) vlan).getVID());
        }

        // The ERPS ID combo holds only this ring's id and is disabled later, so the id cannot be
        // changed in this dialog.
        comboBoxErpsId.addItem(thisModel.getErpsRingId());

        for (int i = thisModel.getMEL_MIN(); i <= thisModel.getMEL_MAX(); i++) {
            comboBoxMel.addItem(new Integer(i));
        }

        comboBoxMel.setSelectedItem(thisModel.getMEL_DEFAULT());

        // Selects the sixth WTR entry, the value WTR_MIN + 5; for example with a WTR_MIN of 1 that
        // is 6.
        comboBoxWtr.setSelectedIndex(5);
        textFieldHoldOff.setValue(thisModel.getErpsRingHoldOffDefault());
        textFieldGuard.setValue(thisModel.getErpsRingGuardDefault());
        ch_erpsOwner.setSelected(false);

    }

    /**
     * Populates the lists first, then branches on model.isEnabled(): true loads an existing ring
     * and flags the model as an edit, false is treated as adding a new ring.
     */
    @Override
    public void getFromModel() {
        ErpsRingInstsnceDialogModel thisModel = (ErpsRingInstsnceDialogModel) model;

        initComponents();

        comboBoxErpsId.setSelectedItem(thisModel.getErpsRingId());
        comboBoxErpsId.setEnabled(false);
        if (thisModel.isEnabled()) {
            comboBoxMajorRing.setSelectedItem(thisModel.getErpsMajorRing());
            thisModel.setIsEdit(true);
            if (thisModel.getErpsRingVid() != null) {
                comboBoxVid.setSelectedItem(thisModel.getErpsRingVid());
            }
            comboBoxMel.setSelectedItem(thisModel.getErpsRingMel());
            if (thisModel.getErpsRingEastLink() != null) {
                comboBoxEastLink.setSelectedItem(thisModel.getErpsRingEastLink());
            }
            if (thisModel.getErpsRingWestLink() != null) {
                comboBoxWestLink.setSelectedItem(thisModel.getErpsRingWestLink());
            }
            textFieldHoldOff.setValue(thisModel.getErpsRingHoldOff());
            textFieldGuard.setValue(thisModel.getErpsRingGuard());
            if (ERPSRole.OWNER.equals(thisModel.getErpsRingRplRole())) {
                ch_erpsOwner.setSelected(true);
            } else {
                ch_erpsOwner.setSelected(false);
            }

            // RPL port and WTR are applied after the owner box is set, because the owner listener
            // picks its own WTR and RPL port when the box becomes ticked and would otherwise
            // overwrite these.
            if (thisModel.getErpsRingRplPort() != null) {
                comboBoxRplPort.setSelectedItem(thisModel.getErpsRingRplPort());
            }
            Integer erpsRingWtr = thisModel.getErpsRingWtr();
            if (erpsRingWtr != null) {
                comboBoxWtr.setSelectedItem(erpsRingWtr);
            }
        } else {//Add
            // A new ring starts with no major ring and cannot pick one in this dialog.
            comboBoxMajorRing.setSelectedItem("None");
            comboBoxMajorRing.setEnabled(false);
            // Removes VIDs already used by other rings; counter starts at the entry count and
            // drops by one per used VID, and once it is 1 a None entry is added before the next
            // removal so the combo is not left empty. Example: entries 10 and 20, both used:
            // counter 2, remove 10, counter 1; then None is added, 20 removed, and only None
            // remains, which the input checks reject.
            int counter = comboBoxVid.getModel().getSize();
            if (counter >= 1) {
                for (Integer vid : thisModel.getERPSVlansUsed()) {
                    if (counter <= 1) {
                        comboBoxVid.addItem("None");
                    }
                    comboBoxVid.removeItem(vid);
                    counter--;
                }
            } else {
                // With no ERPS VLAN at all, None becomes the only entry and the input checks
                // report the VID error.
                comboBoxVid.removeAllItems();
                comboBoxVid.addItem("None");
            }
        }

        comboBoxErpsId.setEnabled(false);
    }

    /**
     * Sets label texts, attaches the combo, focus and check-box listeners, and places every widget
     * in a two-column grid inside mainGroupPanel.
     */
    private void jbInit() throws Exception {

        comboBoxErpsId.setMinimumSize(new Dimension(155, 21));

        labelMajorRing.setText(GlobalResources.getLocalString("ErpsRingInstanceView.MajorRing"));
        labelErpsId.setText(GlobalResources.getLocalString("ErpsRingTable.ErpsRingId") + ":");
        labelVid.setText(GlobalResources.getLocalString("ErpsRingTable.Vid") + ":");
        labelMel.setText(GlobalResources.getLocalString("ErpsRingTable.Mel") + ":");
        labelEastLink.setText(GlobalResources.getLocalString("ErpsRingTable.EastLink") + ":");
        labelWestLink.setText(GlobalResources.getLocalString("ErpsRingTable.WestLink") + ":");
        labelHoldOff.setText(GlobalResources.getLocalString("ErpsRingTable.HoldOff") + ":");
        labelGuard.setText(GlobalResources.getLocalString("ErpsRingTable.Guard") + ":");
        labelWtr.setText(GlobalResources.getLocalString("ErpsRingTable.Wtr"));
        ch_erpsOwner.setText(GlobalResources.getLocalString("ErpsRing.CheckBox.ErpsOwner"));
        labelRplPort.setText(GlobalResources.getLocalString("ErpsRingTable.RplPort") + ":");

        mainGroupPanel.setOpaque(false);
        mainGroupPanel.setLayout(new GridBagLayout());

        // On each VID change the east and west link choices are set to the ports of that VLAN on
        // the network element. A selection that is not an Integer, such as None, yields vid 0, and
        // then only NONE entries are appended.
        comboBoxVid.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                int vid = 0;
                try {
                    vid = ((Integer) comboBoxVid.getSelectedItem()).intValue();
                } catch (NumberFormatException ex) {
                    System.out.println("Wrong number");
                    vid = 0;
                } catch (ClassCastException e1) {
                    System.out.println("Wrong class");
                    vid = 0;
                }
                if (vid > 0) {
                    if (model != null) {
                        IVLAN vlan = model.getMetaLightNE().getIVLANSet().getVLAN(vid);
                        if (vlan != null) {
                            CAid vlanPorts[] = vlan.getPorts();
                            if (vlanPorts != null) {
                                comboBoxEastLink.setItems(vlanPorts);
                                comboBoxWestLink.setItems(vlanPorts);
                            }
                        }
                        // NONE is offered as a link only while a major ring other than None is
                        // chosen.
                        if (comboBoxMajorRing.getSelectedItem() != null
                         && !((String) comboBoxMajorRing.getSelectedItem()).equalsIgnoreCase("None")) {
                            comboBoxEastLink.addItem(CEthAid.NONE());
                            comboBoxWestLink.addItem(CEthAid.NONE());
                        }
                    }
                } else {
                    comboBoxEastLink.addItem(CEthAid.NONE());
                    comboBoxWestLink.addItem(CEthAid.NONE());
                }

            }

        });
        // Choosing None as the major ring withdraws the NONE link option; any other major ring
        // reloads both link lists from the selected VID's VLAN ports and appends NONE. It casts
        // the VID selection to Integer, so it relies on a numeric VID being selected.
        comboBoxMajorRing.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (model != null) {
                    if (((String) comboBoxMajorRing.getSelectedItem()).equalsIgnoreCase("None")) {
                        comboBoxEastLink.removeItem(CEthAid.NONE());
                        comboBoxWestLink.removeItem(CEthAid.NONE());
                    } else {
                        int vid = ((Integer) comboBoxVid.getSelectedItem()).intValue();

                        IVLAN vlan = model.getMetaLightNE().getIVLANSet().getVLAN(vid);
                        comboBoxEastLink.removeAllItems();
                        comboBoxWestLink.removeAllItems();
                        if (vlan != null) {
                            CAid vlanPorts[] = vlan.getPorts();
                            if (vlanPorts != null) {
                                comboBoxEastLink.setItems(vlanPorts);
                                comboBoxWestLink.setItems(vlanPorts);
                            }
                        }

                        comboBoxEastLink.addItem(CEthAid.NONE());
                        comboBoxWestLink.addItem(CEthAid.NONE());

                    }
                }

            }
        });

        // One shared constraint object walks down the rows: labels in column 0 and inputs in
        // column 1, below the owner box, which spans two columns at row 0; gridx is reset to 0
        // after each row so the next label starts at the left.
        setLayout(gridBagLayout1);
        GridBagConstraints gridBag = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 10, 0, 0), 0, 0);

        mainGroupPanel.add(ch_erpsOwner, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 2, 5, 0), 0, 0));

        gridBag.gridy++;
        mainGroupPanel.add(labelMajorRing, gridBag);
        ++gridBag.gridx;
        mainGroupPanel.add(comboBoxMajorRing, gridBag);
        gridBag.gridx = 0;

        ++gridBag.gridy;
        mainGroupPanel.add(labelErpsId, gridBag);
        ++gridBag.gridx;
        mainGroupPanel.add(comboBoxErpsId, gridBag);
        gridBag.gridx = 0;

        ++gridBag.gridy;
        mainGroupPanel.add(labelVid, gridBag);
        ++gridBag.gridx;
        mainGroupPanel.add(comboBoxVid, gridBag);
        gridBag.gridx = 0;

        ++gridBag.gridy;
        mainGroupPanel.add(labelMel, gridBag);
        ++gridBag.gridx;
        mainGroupPanel.add(comboBoxMel, gridBag);
        gridBag.gridx = 0;

        ++gridBag.gridy;
        mainGroupPanel.add(labelEastLink, gridBag);
        ++gridBag.gridx;
        mainGroupPanel.add(comboBoxEastLink, gridBag);
        gridBag.gridx = 0;

        ++gridBag.gridy;
        mainGroupPanel.add(labelWestLink, gridBag);
        ++gridBag.gridx;
        mainGroupPanel.add(comboBoxWestLink, gridBag);
        gridBag.gridx = 0;

        ++gridBag.gridy;
        mainGroupPanel.add(labelRplPort, gridBag);
        ++gridBag.gridx;
        mainGroupPanel.add(comboBoxRplPort, gridBag);
        gridBag.gridx = 0;

        ++gridBag.gridy;
        mainGroupPanel.add(labelWtr, gridBag);
        ++gridBag.gridx;
        mainGroupPanel.add(comboBoxWtr, gridBag);
        gridBag.gridx = 0;

        ++gridBag.gridy;
        mainGroupPanel.add(labelGuard, gridBag);
        ++gridBag.gridx;
        mainGroupPanel.add(textFieldGuard, gridBag);
        ++gridBag.gridx;
        // The error label goes in column 2, spans two columns and fills both ways; width and fill
        // are restored afterwards so the following rows use single-column horizontal fill again.
        gridBag.fill = GridBagConstraints.BOTH;
        gridBag.gridwidth = 2;
        mainGroupPanel.add(labelGuardError, gridBag);
        gridBag.gridwidth = 1;
        gridBag.fill = GridBagConstraints.HORIZONTAL;
        gridBag.gridx = 0;

        ++gridBag.gridy;
        mainGroupPanel.add(labelHoldOff, gridBag);
        ++gridBag.gridx;
        mainGroupPanel.add(textFieldHoldOff, gridBag);
        ++gridBag.gridx;
        gridBag.fill = GridBagConstraints.BOTH;
        gridBag.gridwidth = 2;
        mainGroupPanel.add(labelHoldOffError, gridBag);

        // The grouped panel is the only child of this content and stretches in both directions
        // inside a 5-pixel margin.
        add(mainGroupPanel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

        labelGuardError.setText(GlobalResources.getLocalString("ErpsRingTable.labelGuardError"));
        // On leaving the guard field, the model's static guard check decides whether focus is
        // pulled back and the error label turned red, or the label returns to the normal
        // plain-label colour; exceptions from the check are only printed.
        textFieldGuard.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                try {
                    if (!ErpsRingDialogModel.guardIsInvalid(textFieldGuard.getValue())) {
                        textFieldGuard.requestFocus();
                        labelGuardError.setForeground(Color.red);
                    } else {
                        labelGuardError.setForeground(UIResources.getColorResource("Dialog.PlainLabel.FG"));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        });

        labelHoldOffError.setText(GlobalResources.getLocalString("ErpsRingTable.labelHoldOffError"));
        // Same focus handling for hold-off, driven by the model's static hold-off check and
        // coloring the hold-off error label.
        textFieldHoldOff.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                try {
                    if (!ErpsRingDialogModel.holdOffIsInvalid(textFieldHoldOff.getValue())) {
                        textFieldHoldOff.requestFocus();
                        labelHoldOffError.setForeground(Color.red);
                    } else {
                        labelHoldOffError.setForeground(UIResources.getColorResource("Dialog.PlainLabel.FG"));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        });

        // Ticking enables the RPL port and WTR inputs, selects WTR 5 and proposes the east link as
        // RPL port, which meets the RPL check in the error methods. Unticking disables and clears
        // both, and a disabled RPL combo is skipped by that check.
        ch_erpsOwner.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {

                if (ch_erpsOwner.isSelected()) {
                    comboBoxRplPort.setEnabled(true);
                    labelRplPort.setEnabled(true);
                    comboBoxWtr.setEnabled(true);
                    labelWtr.setEnabled(true);
                    comboBoxWtr.setSelectedItem(5);
                    comboBoxRplPort.setSelectedItem(comboBoxEastLink.getSelectedItem());
                } else {
                    comboBoxRplPort.setEnabled(false);
                    labelRplPort.setEnabled(false);
                    comboBoxWtr.setEnabled(false);
                    labelWtr.setEnabled(false);
                    comboBoxWtr.setSelectedItem(null);
                    comboBoxRplPort.setSelectedItem(null);
                }
            }
        });
    }

    /**
     * Offers only the dialog's OK and Cancel actions.
     */
    @Override
    public Action[] getActions() {
        Action actions[] = new Action[2];
        actions[0] = controlDialog.OK_ACTION;
        actions[1] = controlDialog.CANCEL_ACTION;
        return actions;
    }

    @Override
    public String[] getTl1OperationConmmands() {
        return getTl1Command();
    }

    /**
     * Builds the ED, ENT and DLT ERPS command names through Tl1CommandBuilder; it is static so the
     * list is available without a dialog instance.
     */
    public static String[] getTl1Command() {
        return new String[]{
            Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.ERPS),
            Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.ERPS),
            Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.ERPS)
        };
    }

}
