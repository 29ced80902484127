/*
 * A Swing panel that edits a bridge trace trigger held in a BridgeTracerDialogModel: a trigger
 * type from cb_filter, a MAC or VLAN pattern, and an optional VID chosen from cb_vlan.
 * getFromModel copies the model into the widgets and calls setGraphElements, which clears the
 * panel and rebuilds one of three grid layouts depending on the trigger type and the model's
 * VlanMode. The item listeners and the cbEnable action listener rebuild the layout or switch
 * widgets on and off as the user changes choices. hasInputErrors, getInputErrorMessage and
 * setFocusOnErrorField walk the same decision tree, and performEdit writes the widgets back into
 * the model before delegating to the model's own performEdit.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.util.text.MACAddressDocument;
import com.talnoTec.mlenum.TraceTriggerType;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.BridgeTracerDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class BridgeTracerDialogContent extends DialogContent {

    private static final String NULL_SELECTION_OBJECT = " ";
    /**
     * Inclusive VID bounds used by all three validation methods: "4095" passes, while "4096" fails
     * the range check.
     */
    final int MIN_VID = 0;
    final int MAX_VID = 4095;

    /**
     * Attached to cb_filter in jbInit. It reacts only to SELECTED events, so each change of
     * trigger type is handled once rather than again for the item that was deselected.
     */
    ItemListener  listener = new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e)
            {
                if (e.getStateChange()==ItemEvent.SELECTED) {
                    boolean isEnabled = true;
                    // Replacing tf_up's document discards its old text. The VLAN type gets a
                    // numeric document and every other trigger type gets a MAC document.
                    if (cb_filter.getSelectedItem().equals(TraceTriggerType.VLAN))  {
                        tf_up.setDocument(new IntegerDocument(4));
                    }
                    else {
                        tf_up.setDocument(new MACAddressDocument());
                    }
                    // Enablement follows the checkbox, so changing the trigger type while tracing
                    // is unchecked leaves the inputs disabled.
                    isEnabled = cbEnable.isSelected();
                    // The layout is rebuilt before the fields are cleared, because
                    // setGraphElements also refills cb_vlan and repositions the widgets.
                    setGraphElements();
                    tf_down.setText("");
                    tf_up.setText("");
                    tf_down.setEnabled(isEnabled);
                    tf_up.setEnabled(isEnabled);
                    l_mainRowUp.setEnabled(isEnabled);
                    l_mainRowDown.setEnabled(isEnabled);
                    cb_vlan.setEnabled(isEnabled);
                    ch_allVid.setEnabled(isEnabled);
                    ch_singleVid.setEnabled(isEnabled);
                }
            }
        };

    /**
     * Shared by both VID radio buttons and attached in setModelObject. Because the buttons share a
     * ButtonGroup, a switch fires DESELECTED on one and SELECTED on the other, and only the
     * SELECTED event is acted on.
     */
    ItemListener  vidRbListener = new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e)
            {
                if (e.getStateChange()==ItemEvent.SELECTED) {
                    // With a single VID the number field becomes editable. Choosing "all" disables
                    // it and clears it, so performEdit will then store a null pattern.
                    if (ch_singleVid.isSelected())  {
                        tf_down.setEnabled(true);
                    }
                    else {
                        tf_down.setEnabled(false);
                        tf_down.setText("");
                    }
                    // For trigger types other than VLAN, whether cb_vlan is shown depends on which
                    // radio button is selected.
                    if (!cb_filter.getSelectedItem().equals(TraceTriggerType.VLAN)) {
                        setEnablePortSelectionForMAC();
                    }
                }
            }
        };

    /**
     * Returned unchanged by getActions; the dialog offers only the OK and cancel actions.
     */
    private Action[] actions = {controlDialog.OK_ACTION, controlDialog.CANCEL_ACTION};
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout noteLayout = new GridBagLayout();
    DialogTextField tf_down = new DialogTextField();
    DialogTextField tf_up = new DialogTextField();
    DialogPlainLabel l_mainRowUp = new DialogPlainLabel();
    DialogPlainLabel l_triggerType = new DialogPlainLabel();
    DialogPlainLabel l_mainRowDown = new DialogPlainLabel();
    /**
     * The items are the TraceTriggerType constants. The cbEnable listener refills the list with
     * setEnumClass after removeAllItems.
     */
    DialogComboBox cb_filter = new DialogComboBox(TraceTriggerType.class);
    /**
     * Holds Integer VIDs, sorted and refilled by fillVlanComboBox.
     */
    DialogComboBox cb_vlan = new DialogComboBox();
    EnumerationRadioButton ch_allVid = new EnumerationRadioButton();
    EnumerationRadioButton ch_singleVid = new EnumerationRadioButton();
    /**
     * Makes the "all" and "single VID" radio buttons mutually exclusive.
     */
    EnumerationButtonGroup ch_vidGroup = new EnumerationButtonGroup();
    /**
     * An empty label placed in the last grid row with weighty 1.0, so it takes up spare vertical
     * space and keeps the rows above at the top.
     */
    JLabel jLabel1 = new JLabel();
    /**
     * Visible only when isSDU45x() is true. When unchecked, performEdit nulls the pattern and VID
     * while still storing the trigger type.
     */
    private MultiValueCheckBox cbEnable = new MultiValueCheckBox();

    /**
     * Exceptions from jbInit are printed rather than rethrown, so construction always completes,
     * possibly with a partial layout.
     */
    public BridgeTracerDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setVersionSupport(MLSupport sup) {}

    /**
     * Builds the starting layout. getFromModel later replaces it through setGraphElements, since
     * every layout builder calls removeAll first.
     */
    void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        // Only the trigger listener is added here. vidRbListener is added in setModelObject, so
        // the ch_allVid.setSelected(true) below does not fire it.
        cb_filter.addItemListener(listener);
        tf_down.setColumns(6);
        tf_down.setDocument(new IntegerDocument(4));
        tf_up.setDocument(new MACAddressDocument());

        // Keeps the pattern field at least 150 by 21 pixels when the grid shrinks.
        Dimension dime =  new Dimension(150, 21);
        tf_up.setMinimumSize(dime);

        l_triggerType.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.TriggerType"));
        l_mainRowUp.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.MacAddress"));
        l_mainRowDown.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.Ports"));

        ch_allVid.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.All"));
        ch_singleVid.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.MembersOfVlan"));
        jLabel1.setRequestFocusEnabled(true);
        jLabel1.setText("");
        ch_vidGroup.add(ch_singleVid);
        ch_vidGroup.add(ch_allVid);
        ch_allVid.setSelected(true);

        cbEnable.setText(GlobalResources.getLocalString("GeneralState.Enabled"));
        // Checking the box removes NONE from the trigger list, so an actual trigger has to be
        // chosen. Unchecking rebuilds the list from the enum, which brings NONE back, and selects
        // NONE.
        cbEnable.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e)
                {
                    boolean isSelected = cbEnable.isSelected();
                    if (isSelected) {
                        cb_filter.removeItem(TraceTriggerType.NONE);
                    }
                    else {
                        cb_filter.removeAllItems();
                        cb_filter.setEnumClass(TraceTriggerType.class);
                        cb_filter.setSelectedItem(TraceTriggerType.NONE);
                    }

                    l_triggerType.setEnabled(isSelected);
                    cb_filter.setEnabled(isSelected);
                    // tf_down is left out of this list; its enabled state is set by the radio
                    // listener and the trigger listener.
                    tf_up.setEnabled(isSelected);

                    ch_singleVid.setEnabled(isSelected);
                    ch_allVid.setEnabled(isSelected);
                    cb_vlan.setEnabled(isSelected);
                    l_mainRowUp.setEnabled(isSelected);
                    l_mainRowDown.setEnabled(isSelected);

                }
            });

        // Labels sit in column 0 and inputs span columns 1–2. ch_singleVid and cb_vlan share cell
        // (1,4), with cb_vlan anchored EAST.
        this.add(l_triggerType,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5,
                0, 0), 10, 0));
        this.add(cb_filter,  new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 0, 0,
                0), 0, 0));
        this.add(l_mainRowUp,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0,
                0), 0, 0));
        this.add(tf_up,   new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 3,
                0), 0, 0));
        // An internal horizontal pad of 100 widens the label column.
        this.add(l_mainRowDown,  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0),
                100, 0));
        this.add(ch_allVid, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0),
                0, 0));
        this.add(ch_singleVid, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0),
                0, 0));
        this.add(cb_vlan,   new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(5, 0, 3,
                0), 0, 0));
        this.add(jLabel1,   new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
                0, 0));

    }

    /**
     * Tracing that is unchecked is never an error, because performEdit clears the pattern and VID
     * anyway. For VLAN with DOT1Q and a single VID, tf_down must hold a value from 0 to 4095, and
     * the model must not flag the selected VLAN through isVlanPortsNotStacked. For VLAN in other
     * modes, tf_up must hold a value in that range. For other trigger types, tf_up only has to be
     * non-blank.
     */
    @Override
    public boolean hasInputErrors() {
        BridgeTracerDialogModel model = (BridgeTracerDialogModel)this.model;
        if (!cbEnable.isSelected())
            return false;
        if (((TraceTriggerType)cb_filter.getSelectedItem()).equals(TraceTriggerType.VLAN)) {
            if (model.getVlanMode().equals(VlanMode.DOT1Q) || model.getVlanMode().equals(VlanMode.DOT1Q)) {
                if (ch_singleVid.isSelected()) {
                    if (tf_down.getText().trim().equals("")) {
                        return true;
                    }
                    else {
                        // The text is parsed as a decimal integer: "4096" parses to 4096 and
                        // returns true, while "0" is accepted.
                        int vid = Integer.valueOf(tf_down.getText().trim()).intValue();
                        if (vid<MIN_VID || vid>MAX_VID) {
                            return true;
                        }
                    }
                    if (model.getVlanMode().equals(VlanMode.DOT1Q)) {
                        // The VID tested here is the one chosen in cb_vlan, not the number typed
                        // in tf_down.
                        if (model.isVlanPortsNotStacked((Integer)cb_vlan.getSelectedItem())) {
                            return true;
                        }
                    }
                }
            }
            else {
                if (tf_up.getText().trim().equals("")) {
                    return true;
                }
                else {
                    int vid = Integer.valueOf(tf_up.getText().trim()).intValue();
                    if (vid<MIN_VID || vid>MAX_VID) {
                        return true;
                    }
                }
            }
        }
        else if(tf_up.getText().trim().equals("")) {
            return true;
        }
        return false;
    }
    
    /**
     * Follows the same branches as hasInputErrors and returns the localized message of the first
     * failing check. It does not test cbEnable, so its result matters only after hasInputErrors
     * has returned true. When no check fails, the superclass message is returned.
     */
    @Override
    public String getInputErrorMessage() {
        BridgeTracerDialogModel model = (BridgeTracerDialogModel)this.model;
        if (((TraceTriggerType)cb_filter.getSelectedItem()).equals(TraceTriggerType.VLAN)) {
            if (model.getVlanMode().equals(VlanMode.DOT1Q) || model.getVlanMode().equals(VlanMode.DOT1Q)) {
                if (ch_singleVid.isSelected()) {
                    if (tf_down.getText().trim().equals("")) {
                        return GlobalResources.getLocalString("BridgeTracerDialogContent.ErrorMsg.MissingVID");
                    }
                    else {
                        int vid = Integer.valueOf(tf_down.getText().trim()).intValue();
                        if (vid<MIN_VID || vid>MAX_VID) {
                            return GlobalResources.getLocalString("BridgeTracerDialogContent.ErrorMsg.InvalidVLAN");
                        }
                    }
                    if (model.getVlanMode().equals(VlanMode.DOT1Q)) {
                        if (model.isVlanPortsNotStacked((Integer)cb_vlan.getSelectedItem())) {
                            // The stacking message differs depending on whether the model's
                            // product support reports isSDU45x().
                            if (model.getProductSupport().isSDU45x()) {
                                return GlobalResources.getLocalString("BridgeTracerDialogContent.ErrorMsg.InvalidStateVlan");
                            }
                            else {
                                return GlobalResources.getLocalString("BridgeTracerDialogContent.ErrorMsg.InvalidState");
                            }
                        }
                    }
                }
            }
            else {
                if (tf_up.getText().trim().equals("")) {
                    return GlobalResources.getLocalString("BridgeTracerDialogContent.ErrorMsg.MissingVID");
                }
                else {
                    int vid = Integer.valueOf(tf_up.getText().trim()).intValue();
                    if (vid<MIN_VID || vid>MAX_VID) {
                        return GlobalResources.getLocalString("BridgeTracerDialogContent.ErrorMsg.InvalidVLAN");
                    }
                }
            }
        }
        else if(tf_up.getText().trim().equals("")) {
            return GlobalResources.getLocalString("BridgeTracerDialogContent.ErrorMsg.MissingMAC");
        }
        return super.getInputErrorMessage();
    }
    
    /**
     * Follows the branches of hasInputErrors and moves focus to the field whose check failed,
     * stopping at the first failure. A stacking failure also moves focus to tf_down.
     */
    @Override
    public void setFocusOnErrorField() {
        BridgeTracerDialogModel model = (BridgeTracerDialogModel)this.model;
        if (((TraceTriggerType)cb_filter.getSelectedItem()).equals(TraceTriggerType.VLAN)) {
            if (model.getVlanMode().equals(VlanMode.DOT1Q) || model.getVlanMode().equals(VlanMode.DOT1Q)) {
                if (ch_singleVid.isSelected()) {
                    if (tf_down.getText().trim().equals("")) {
                        tf_down.requestFocus();
                        return;
                    }
                    else {
                        int vid = Integer.valueOf(tf_down.getText().trim()).intValue();
                        if (vid<MIN_VID || vid>MAX_VID) {
                            tf_down.requestFocus();
                            return;
                        }
                    }
                    if (model.getVlanMode().equals(VlanMode.DOT1Q)) {
                        if (model.isVlanPortsNotStacked((Integer)cb_vlan.getSelectedItem())) {
                            tf_down.requestFocus();
                            return;
                        }
                    }
                }
            }
            else {
                if (tf_up.getText().trim().equals("")) {
                    tf_up.requestFocus();
                    return;
                }
                else {
                    int vid = Integer.valueOf(tf_up.getText().trim()).intValue();
                    if (vid<MIN_VID || vid>MAX_VID) {
                        tf_up.requestFocus();
                        return;
                    }
                }
            }
        }
        else if(tf_up.getText().trim().equals("")) {
            tf_up.requestFocus();
            return;
        }
    }

    /**
     * Collects the VID of each VLAN in the model, sorts the VIDs in ascending order and reloads
     * cb_vlan. The model's stored VID is selected again if there is one; otherwise the first entry
     * is selected. For VIDs 300, 10 and 20 with no stored VID, the list becomes 10, 20, 300 with
     * 10 selected. An empty VLAN array leaves the combo empty with nothing selected.
     */
    private void fillVlanComboBox() {
        IVLAN [] vlans = ((BridgeTracerDialogModel)model).getAllVlans();
        Integer selectedVid = ((BridgeTracerDialogModel)model).getVid();
        Integer[] vlanId = new Integer[vlans.length];
        cb_vlan.removeAllItems();
        for (int i=0; i<vlans.length; i++) {
            vlanId[i] = vlans[i].getVID();
        }
        // Integer values sort numerically, so 9 comes before 10.
        Arrays.sort(vlanId);
        for (int i=0; i<vlanId.length; i++) {
            cb_vlan.addItem(vlanId[i]);
        }
        if (selectedVid != null) {
            cb_vlan.setSelectedItem(selectedVid);
        }
        else if (vlans.length >0 ){
            cb_vlan.setSelectedIndex(0);
        }
    }

    @Override
    public void getFromModel() {
        BridgeTracerDialogModel model = (BridgeTracerDialogModel)this.model;
        
        boolean isSDU45x = model.getProductSupport().isSDU45x();
        cbEnable.setVisible(isSDU45x);
        // Selected by default; it is cleared only for isSDU45x() products that have no stored
        // trigger.
        cbEnable.setSelected(true);
        
        TraceTriggerType triggerType = model.getTrigType();
        // With no stored trigger, SDU45x shows tracing as disabled with NONE. Other products drop
        // NONE from the list and default to VLAN, with the checkbox left selected.
        if (triggerType == null && isSDU45x) {
            cbEnable.setSelected(false);
            triggerType = TraceTriggerType.NONE;
        }
        else if (triggerType == null) {
            cb_filter.removeItem(TraceTriggerType.NONE);
            cbEnable.setSelected(true);
            triggerType = TraceTriggerType.VLAN;
        }
        // Selecting the item may fire the trigger listener, which clears both text fields. That is
        // why the fields are filled only after this point.
        cb_filter.setSelectedItem(triggerType);
        

        // For VLAN with DOT1Q, the stored pattern goes into tf_down. A null or empty pattern
        // selects "all" and disables the field; otherwise "single" is selected and the field is
        // enabled. In other VLAN modes the pattern is shown in tf_up.
        if (triggerType.equals(TraceTriggerType.VLAN)) {
            if (model.getVlanMode().equals(VlanMode.DOT1Q) || model.getVlanMode().equals(VlanMode.DOT1Q)) {
                tf_down.setDocument(new IntegerDocument(4));
                if (model.getPattern()==null || model.getPattern().equals("")) {
                    ch_allVid.setSelected(true);
                    tf_down.setEnabled(false);
                }
                else {
                    ch_singleVid.setSelected(true);
                    tf_down.setText(model.getPattern());
                    tf_down.setEnabled(true);
                }

            }
            else {
                tf_up.setDocument(new IntegerDocument(4));
                tf_up.setText(model.getPattern());
            }
        }
        else {
            // The MAC document is installed before setText, so the stored pattern is entered
            // through that document. A stored VID selects the single-VID radio button, and its
            // absence selects "all".
            tf_up.setDocument(new MACAddressDocument());
            if (model.getVid()==null) {
                ch_allVid.setSelected(true);
            }
            else  {
                ch_singleVid.setSelected(true);
            }

            setEnablePortSelectionForMAC();
            tf_up.setText(model.getPattern());
        }

        // Rebuilds the layout for the current trigger type. This makes cb_vlan visible again
        // before the MAC layout applies the visibility rule once more.
        setGraphElements();

        // Enables the same widgets as the cbEnable action listener, so loading and toggling leave
        // the panel in the same state.
        boolean isSelected = cbEnable.isSelected();
        l_triggerType.setEnabled(isSelected);
        cb_filter.setEnabled(isSelected);
        tf_up.setEnabled(isSelected);
        ch_singleVid.setEnabled(isSelected);
        ch_allVid.setEnabled(isSelected);
        cb_vlan.setEnabled(isSelected);
        l_mainRowUp.setEnabled(isSelected);
        l_mainRowDown.setEnabled(isSelected);
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return BridgeTracerDialogModel.class;
    }

    /**
     * Stores the chosen trigger type, then the pattern and VID according to the branch. For VLAN
     * with DOT1Q, tf_down is used only when "single" is selected and the field is non-empty, and
     * the combo's VID is always stored. For other VLAN modes, tf_up is used with the VID set to
     * null. For MAC triggers, the VID is stored only when "single" is selected. Dashes are removed
     * from tf_up, so "00-1A-2B-3C-4D-5E" is stored as "001A2B3C4D5E".
     */
    @Override
    public boolean performEdit() {
        BridgeTracerDialogModel model = (BridgeTracerDialogModel)this.model;
        model.setTrigType((TraceTriggerType)cb_filter.getSelectedItem());
        if (((TraceTriggerType)cb_filter.getSelectedItem()).equals(TraceTriggerType.VLAN)) {
            if (model.getVlanMode().equals(VlanMode.DOT1Q) || model.getVlanMode().equals(VlanMode.DOT1Q)) {
                if (ch_singleVid.isSelected() && !tf_down.getText().equals(""))
                    model.setPattern(tf_down.getText());
                else model.setPattern(null);
                model.setVid((Integer)cb_vlan.getSelectedItem());
            }
            else {
                model.setPattern(tf_up.getText().replaceAll("-", ""));
                model.setVid(null);
            }

        }
        else {
            if (ch_singleVid.isSelected()) {
                model.setVid((Integer)cb_vlan.getSelectedItem());
            }
            else {
                model.setVid(null);
            }

            model.setPattern(tf_up.getText().replaceAll("-",""));
        }

        // An unchecked box overrides every branch above, leaving the trigger type set but the
        // pattern and VID null.
        if (!cbEnable.isSelected()) {
            model.setPattern(null);
            model.setVid(null);
        }

        return model.performEdit();
    }

    @Override
    public Action[] getActions() {
        return actions;
    }

    /**
     * The model is assigned by the superclass first, because vidRbListener reads it through
     * setEnablePortSelectionForMAC. Each call adds the listener to both radio buttons again.
     */
    @Override
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
        ch_singleVid.addItemListener(vidRbListener);
        ch_allVid.addItemListener(vidRbListener);
    }

    /**
     * Layout for non-VLAN triggers: the checkbox is in row 0, the trigger type in row 1, the MAC
     * field in row 2, and the radio buttons in rows 4–5. cb_vlan shares row 5 with ch_singleVid,
     * and its left inset of 115 places it to the right of that radio button.
     */
    private void setMacGraphics() {
        this.removeAll();

        this.add(cbEnable,    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5,
                0, 0), 10, 0));
        this.add(l_triggerType,    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5,
                0, 10), 10, 0));
        this.add(cb_filter,    new GridBagConstraints(1, 1, 2, 1, 1, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3,
                0, 0,  0), 0, 0));

        l_mainRowUp.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.MacAddress"));
        l_mainRowDown.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.Ports"));
        this.add(l_mainRowUp,   new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0,
                10), 0, 0));
        this.add(l_mainRowDown,   new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0,
                0), 0, 0));
        ch_allVid.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.All"));
        ch_singleVid.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.MembersOfVlan"));
        this.add(tf_up,    new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 3,
                10), 0, 0));
        this.add(ch_allVid,    new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0,
                0), 0, 0));
        this.add(ch_singleVid,    new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0,
                0), 0, 0));
        this.add(cb_vlan,    new GridBagConstraints(1, 5, 2, 1, 1.0, 0.0, GridBagConstraints.EAST,
                               GridBagConstraints.HORIZONTAL,new Insets(5, 115, 3, 7), 0, 0));
        this.add(jLabel1,    new GridBagConstraints(0, 6, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0,
                0), 0, 0));

        BridgeTracerDialogModel model = (BridgeTracerDialogModel)this.model;
        // In DOT1D mode a blank entry is appended after the VIDs that fillVlanComboBox added.
        if (model.getVlanMode().equals(VlanMode.DOT1D)) {
            cb_vlan.addItem("   ");
        }
        setEnablePortSelectionForMAC();
    }

    /**
     * In DOT1D mode cb_vlan is hidden and "single" is disabled, so only "all" can be used. In
     * other modes cb_vlan is visible only while "single" is selected.
     */
    private void setEnablePortSelectionForMAC() {
        BridgeTracerDialogModel model = (BridgeTracerDialogModel)this.model;
        if (model.getVlanMode().equals(VlanMode.DOT1D)) {
            cb_vlan.setVisible(false);
            ch_singleVid.setEnabled(false);
        }
        else {
            if (ch_allVid.isSelected()) {
                cb_vlan.setVisible(false);
            }
            else {
                cb_vlan.setVisible(true);
                ch_singleVid.setEnabled(true);
            }

        }
    }

    /**
     * Layout for VLAN triggers in DOT1Q mode: cb_vlan takes the upper input row where tf_up would
     * be, and tf_down sits in column 2 next to the single-value radio button. tf_up is not added
     * in this layout. When isSDU45x() is true, the lower label and both radio texts are replaced.
     */
    private void setVlanUserDtGraphics() {
        BridgeTracerDialogModel model = (BridgeTracerDialogModel)this.model;
        
        boolean isSDU45x = model.getProductSupport().isSDU45x();
        
        
        this.removeAll();

        this.add(cbEnable,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5,
                0, 0), 10, 0));
        this.add(l_triggerType,   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5,
                0, 10), 10, 0));
        this.add(cb_filter,   new GridBagConstraints(1, 1, 2, 1, 1, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3,
                0, 0, 0), 0, 0));
        l_mainRowUp.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.VlanUserDtUpLabel"));
        l_mainRowDown.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.VlanUserDtDownLabel"));
        ch_allVid.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.DontCare"));
        ch_singleVid.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.SingleTriggerValue"));

        if (isSDU45x) {
            l_mainRowDown.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.Label.VlanInnerCustomerDtDownLabel"));
            ch_allVid.setText(GlobalResources.getLocalString(AIDPrefix.ALL));
            ch_singleVid.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.Cbx.SpecificTriggerValue"));
        }


        this.add(l_mainRowUp,   new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0,
                10), 0, 0));
        this.add(l_mainRowDown,   new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0,
                0), 0, 0));
        this.add(cb_vlan, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 3,
                10), 0, 0));
        this.add(ch_allVid, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0,
                0), 0, 0));
        this.add(ch_singleVid, new GridBagConstraints(1,5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0,
                0), 0, 0));
        this.add(tf_down,   new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 3,
                10), 0, 0));
        this.add(jLabel1,    new GridBagConstraints(0, 6, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0,
                0), 0, 0));
    }

    /**
     * Layout for VLAN triggers in other modes: only the trigger type row and tf_up. cbEnable, the
     * radio buttons and cb_vlan are not added, so they do not appear in this layout.
     */
    private void setVlanHubTrspGraphics() {
        this.removeAll();
        this.add(l_triggerType,    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5,
                0, 10), 10, 0));
        this.add(cb_filter,    new GridBagConstraints(1, 0, 2, 1, 1, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3,
                0, 0, 0), 0, 0));
        l_mainRowUp.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.VlanHubTrspUpLabel"));
        this.add(l_mainRowUp,     new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0,
                10), 0, 0));
        this.add(tf_up,   new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 3,
                10), 0, 0));
        this.add(jLabel1,    new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0,
                0), 0, 0));
    }

    /**
     * Fixes the panel at 280 by 120 pixels and resets cb_vlan and ch_singleVid to visible and
     * enabled, because the MAC layout may have hidden or disabled them. It then refills cb_vlan,
     * except in the VLAN layout for modes other than DOT1Q, and picks the matching layout builder.
     */
    private void setGraphElements() {
        this.setMinimumSize(new Dimension(280, 120));
        this.setPreferredSize(new Dimension(280, 120));

        BridgeTracerDialogModel model = (BridgeTracerDialogModel)this.model;

        cb_vlan.setEnabled(true);
        cb_vlan.setVisible(true);
        ch_singleVid.setEnabled(true);

        if (((TraceTriggerType)cb_filter.getSelectedItem()).equals(TraceTriggerType.VLAN)) {
            if (model.getVlanMode().equals(VlanMode.DOT1Q) || model.getVlanMode().equals(VlanMode.DOT1Q)) {
                fillVlanComboBox();
                setVlanUserDtGraphics();
            }
            else {
                setVlanHubTrspGraphics();
            }
        }
        else {
            fillVlanComboBox();
            setMacGraphics();
        }
        // toggle visibility to force the new layout to be shown
        this.setVisible(false);
        this.setVisible(true);
    }

    /**
     * Document that accepts text only while the whole result stays at 12 characters or fewer and
     * parses as hexadecimal. A rejected insert beeps and leaves the text unchanged: "00a1" is
     * kept, while "00g1" or a 13th character is refused.
     */
    class MacDocument extends PlainDocument {

        int maxLen = 12;
        @Override
        public void insertString(int offs, String s, AttributeSet attributes) throws BadLocationException
        {
            String text_before = this.getText(0, this.getLength());
            String text_after = text_before.substring(0,offs) + s + text_before.substring(offs);
            if(text_after.length() > maxLen||
                (text_after.length() > 0  && !check(text_after)))
                Toolkit.getDefaultToolkit().beep();
            else
                super.insertString(offs, s, attributes);
        }
        boolean check(String s) {
            // Prefixing "0x" makes Long.decode read the text as base 16. Twelve hex digits fit
            // within a long.
            try { Long.decode("0x"+s); } catch (NumberFormatException e) { return false; }
            return true;
        }
    }

    @Override
    public boolean skipEditWhenNoUserInput() {
        return false;
    }

	/**
	 * Delegates to the static method, so the same command list can also be obtained without an
	 * instance.
	 */
	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}
	
	/**
	 * Always returns a one-element array built from the SET verb and the TRIGGER modifier.
	 */
	public static String[] getTl1Command() {
		return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.TRIGGER) };
	}
}
