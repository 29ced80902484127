package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.CraftConfigDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.version.MLSupport;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

/**
 * Dialog content for craft port settings: an enable checkbox and a baud rate combo, plus a note
 * shown on a non-master unit when dual SDU is configured.
 */
public class CraftConfigDialogContent extends DialogContent {

    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private ButtonGroup nodeConfigGroup = new ButtonGroup();
    private DialogBoldLabel fieldLabel7 = new DialogBoldLabel();
    private DialogComboBox cb_rate = new DialogComboBox(CraftRate.class);
    private MultiValueCheckBox cb_enabled = new MultiValueCheckBox();
    private DialogPlainLabel l_bps = new DialogPlainLabel();
    private JLabel jLabel1 = new JLabel();
    private DialogPlainLabel l_noteDualSDU = new DialogPlainLabel();

    /**
     * constructor + initialization
     *
     * @param newControlDialog the controlling dialog
     */
    public CraftConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Perform actual update on model to edit what need to be edited
     *
     * UPDATE to indicate what need to be changed.
     *
     * @return true = edit succeeded, false = no changes to perform
     */
    public boolean performEdit() {
        CraftConfigDialogModel model = (CraftConfigDialogModel) this.model;

        // The SDU peer flag comes from the controlling dialog's checkbox, which getFromModel adds
        // only when dual SDU is supported and configured.
        model.setSDUPeer(getControlDialog().isCbxSduSelected());

        // When the checkbox is locked (see getFromModel), the enabled state is left as the model
        // has it and only the rate is written.
        if (cb_enabled.isEnabled()) {
            model.setCraftEnabled(cb_enabled.isSelected());
            if (!cb_enabled.isSelected()) {
                // A disabled craft port carries no rate, so the rate is cleared and the next block
                // skips setting it.
                model.setCraftRate(null);
            }
        }
        // The rate is written when the checkbox is locked or checked, so a rate is never stored
        // alongside a craft port the user just disabled.
        if (!cb_enabled.isEnabled()
                || cb_enabled.isSelected()) {
            model.setCraftRate((CraftRate) cb_rate.getSelectedItem());
        }

        // Disabling craft while this session runs over the craft port, and not over CPE, cuts the
        // session's own link; this matches the condition in needWarning.
        boolean willDisconnect = (model.isAttached()
                && model.isCraftSession()
                && !model.isCpeSession()
                && cb_enabled.isEnabled() && !cb_enabled.isSelected());

        if (willDisconnect) {
            // No refresh is requested after the edit, because the connection is dropped right
            // after it.
            model.setNeedRefresh(false);
        }
        // With a detected SDU present, model properties are nulled before the edit is applied.
        if (model.getMetaLightNE().getDetectedSDU() != null) {
            model.setProperyNull();
        }
        // The disconnect must come after performEdit so the new settings are sent before the link
        // goes away.
        model.performEdit();
        if (willDisconnect) {//if making craft disabled, disconnect craft
            model.getMetaLightNE().getPair().getNetworkElement().getConnectionManager().disconnect(false);
        }

        return true; //we always have (consider) user input entered...
    }

    /**
     * the model class for this dialog
     */
    public Class<? extends DialogModel> getModelClass() {
        return CraftConfigDialogModel.class;
    }

    public void getFromModel() {
        CraftConfigDialogModel model = (CraftConfigDialogModel) this.model;
        // A null rate means none is set, so the model default is shown instead.
        cb_rate.setSelectedItem((model.getCraftRate() != null) ? model.getCraftRate()
                : model.getDefaultCraftRate());

        // The checkbox stays editable only if CRAFT_ENABLE_ALWAYS is supported, or the unit is not
        // CO and supports CRAFT_ENABLE.
        if ((model.isCO()
                || !model.isSupported(SupportItem.CRAFT_ENABLE))
                && !model.isSupported(SupportItem.CRAFT_ENABLE_ALWAYS)) {
            cb_enabled.setEnabled(false);
        }

        // Anything other than NO, null included, shows the checkbox as checked.
        cb_enabled.setSelected(model.getCraftEnabled() != BoolYN.NO);
        // Called directly because setSelected fires no item event when the state does not change.
        changeEnabled();

        //SDU implements
        if (model.getMetaLightNE().getProductSupport().isSupportedDualSDU()
                && model.getMetaLightNE().getSystemParams().isDualSDU().booleanValue()) {

            boolean sduActive = false;
            if (model.getMetaLightNE().getDetectedSDU() != null) {
                sduActive = model.getMetaLightNE().getDetectedSDU().isSDULogInActive();
            }
            getControlDialog().addCheckboxToDialog(sduActive);

            if (!model.getMetaLightNE().getSystemParams().isMaster()) {

                l_noteDualSDU.setVisible(true);
                l_noteDualSDU.setSupport(3);
                // The note turns red when this unit's craft enabled state or rate differs from the
                // detected SDU's values; rates are compared by reference.
                // With no detected SDU or a null value there is nothing to match, and the note
                // turns red.
                if (model.getMetaLightNE().getDetectedSDU() != null
                        && model.getCraftEnabled() != null && model.getDetectedSDUCraft() != null
                        && model.getCraftEnabled().booleanValue() == model.getDetectedSDUCraft().booleanValue()
                        && model.getCraftRate() == model.getDetectedSDUCraftRate()) {
                    l_noteDualSDU.setForeground(UIResources.getColorResource("Dialog.PlainLabel.FG"));
                } else {//if something is wrong - red
                    l_noteDualSDU.setForeground(Color.red);
                }
            } else {
                l_noteDualSDU.setVisible(false);
                l_noteDualSDU.setSupport(1);
            }
        } else {
            l_noteDualSDU.setVisible(false);
            l_noteDualSDU.setSupport(1);
        }
    }

    /**
     * return false if no warnings
     *
     * @return true if object need warnings
     */
    public boolean needWarning() {
        // The same condition as willDisconnect in performEdit: the user is about to disable the
        // craft port this session relies on.
        CraftConfigDialogModel model = (CraftConfigDialogModel) this.model;
        boolean needWarning = cb_enabled.isEnabled()
                && model.isCraftSession()
                && !model.isCpeSession()
                && !cb_enabled.isSelected()
                && model.isAttached();

        return needWarning;
    }

    /**
     * if warning required, return the warning message
     *
     * @return warning message to show, can be null if no warning
     */
    public String getWarningMessage() {
        CraftConfigDialogModel model = (CraftConfigDialogModel) this.model;
        // The model is not used; the text is always the disabling craft warning, and it is only
        // shown when needWarning is true.
        return GlobalResources.getLocalString("NetworkConfigDialogContent.WarnMsg.DisablingCraft");
    }

    /**
     * checks if input error was encountered in the model
     *
     * @return is input error found
     */
    public boolean hasInputErrors() {
        CraftConfigDialogModel model = (CraftConfigDialogModel) this.model;
        return false;
    }

    /**
     * return error message if error encountered
     *
     * @return error message
     */
    public String getInputErrorMessage() {
        CraftConfigDialogModel model = (CraftConfigDialogModel) this.model;

        return super.getInputErrorMessage();
    }

    /**
     * set focus on last error field for user
     */
    public void setFocusOnErrorField() {
        CraftConfigDialogModel model = (CraftConfigDialogModel) this.model;
        // If PFU is enabled and the rate is anything but 9600, focus is left where it is.
        if (model.isPfuEnabled() && !((CraftRate) cb_rate.getSelectedItem()).equals(CraftRate.BitPS_9600)) { // nothing to do...
            return;
        }
        super.setFocusOnErrorField();
    }

    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        cb_enabled.setText(GlobalResources.getLocalString("NetworkConfigDialogContent.CraftEnabled"));
        cb_enabled.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                changeEnabled();
            }
        }
        );
        fieldLabel7.setText(GlobalResources.getLocalString("NetworkConfigDialogContent.BaudRate"));
        l_bps.setText(GlobalResources.getLocalString("NetworkConfigDialogContent.BpsLabel"));
        l_noteDualSDU.setText(GlobalResources.getLocalString("DetectedSDU.WarningMSG.CommonResources"));
        this.add(cb_enabled, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        this.add(fieldLabel7, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 16, 0, 0), 0, 0));
        this.add(cb_rate, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.add(l_bps, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        // An empty label whose 350 pixel right inset keeps the panel from shrinking below a
        // minimum width.
        this.add(jLabel1, new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 350), 0, 0));
        this.add(l_noteDualSDU, new GridBagConstraints(0, 3, 4, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 5, 0, 0), 0, 0));
    }

    /*
     * Enables/disables controls according to enabled checkbox state.
     */
    void changeEnabled() {
        // The rate label, combo and bps label follow the checkbox, so a rate can only be picked
        // while craft is enabled.
        l_bps.setEnabled(cb_enabled.isSelected());
        fieldLabel7.setEnabled(cb_enabled.isSelected());
        cb_rate.setEnabled(cb_enabled.isSelected());
    }

    /**
     * Set version supported items
     *
     * @param ver supported version attributes of the object.
     */
    public void setVersionSupport(MLSupport ver) {
        // Rates 57600 and 115200 are offered only when getCraftHighRateSupport returns 3.
        if (ver.getCraftHighRateSupport() != 3) {
            cb_rate.removeItem(CraftRate.BitPS_115200);
            cb_rate.removeItem(CraftRate.BitPS_57600);
        } else {
            // Checking for 57600 first keeps repeated calls from adding the high rates twice.
            if (cb_rate.indexOf(CraftRate.BitPS_57600) == -1) {
                cb_rate.addItem(CraftRate.BitPS_57600);
                cb_rate.addItem(CraftRate.BitPS_115200);
            }
        }
    }
}
