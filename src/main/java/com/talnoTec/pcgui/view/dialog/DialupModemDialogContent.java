/*
 * Edits a network element's dial-up modem settings through a DialupModemDialogModel. getFromModel
 * fills the widgets. When the model supports MODEM_ROLE it shows the modem role and craft rate
 * controls and hides the on/off checkbox; otherwise it does the reverse. performEdit follows the
 * same branch to write the values back, then hands the edit to the model. setVersionSupport trims
 * or restores the two high craft rates. While the model reports PFU enabled, the dialog treats
 * that as an input error. The edit maps to one TL1 command built from the ED verb and the COMM
 * modifier.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.ModemRoleType;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.DialupModemDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;

/**
 * <p/>
 * Title: DialupModemDialogContent
 */
public class DialupModemDialogContent extends DialogContent {
    //~ Instance fields --------------------------------------------------------

    /**
     * the modem true/false checkbox.
     */
    private final MultiValueCheckBox cb_state = new MultiValueCheckBox();

    /**
     * The modem role label
     */
    private final DialogBoldLabel l_modemRole = new DialogBoldLabel();

    /**
     * The modem role combo box
     */
    private final DialogComboBox cb_modemRole = new
            DialogComboBox(ModemRoleType.class);
    /**
     * Craft rate label and combo. getFromModel and cbModemRoleState enable them only while the
     * modem role is CRAFT.
     */
    private final DialogBoldLabel l_rate = new DialogBoldLabel();
    private final DialogComboBox cb_rate = new DialogComboBox(CraftRate.class);

    /**
     * A bps label.
     */
    private final DialogPlainLabel l_bps = new DialogPlainLabel();

    /**
     * The note for mandatory to change the tx/rx SDU combo box
     */
    private final DialogPlainLabel l_noteDualSDU = new DialogPlainLabel();

    //~ Constructors -----------------------------------------------------------

    /**
     * Creates a new DialupModemDialogContent object.
     *
     * @param newControlDialog the control dialog.
     */

    public DialupModemDialogContent(ControlDialog newControlDialog) {
        // If jbInit throws, the exception is only printed and construction still completes,
        // possibly with a partial layout.
        super(newControlDialog);
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    //~ Methods ----------------------------------------------------------------

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return DialupModemDialogModel.class;
    }


    /**
     * Do the operation on the selected entities .
     *
     * @return false for fail.
     */

    public boolean performEdit() {
        DialupModemDialogModel model = (DialupModemDialogModel) this.model;
        // The SDU peer flag is read from the control dialog's SDU checkbox, which getFromModel
        // adds only for dual-SDU elements.
        model.setSDUPeer(getControlDialog().isCbxSduSelected());
        // The new API always writes the role. The craft rate is written only for CRAFT and is set
        // to null for any other role.
        if(model.isSupported(SupportItem.MODEM_ROLE)) { // new API
            model.setModemRole((ModemRoleType) cb_modemRole.getSelectedItem());
            if(cb_modemRole.getSelectedItem().equals(ModemRoleType.CRAFT))
                model.setCraft2Rate((CraftRate) cb_rate.getSelectedItem());
            else model.setCraft2Rate(null);
        } else { // old API.
            // The old API carries only a yes/no modem status, so the role is nulled.
            model.setDialupModemStatus(BoolYN.valueOf(cb_state.isSelected()));
            model.setModemRole(null);
        }

        // setProperyNull runs only when an SDU is detected, and only after every field above has
        // been written to the model.
        if (model.getMetaLightNE().getDetectedSDU() != null){
            model.setProperyNull();
        }
             
        // The model's result is returned unchanged; false means the edit failed.
        return model.performEdit();
    }

    /**
     * Populate the fields in the dialog from the selected entities.
     */

    public void getFromModel() {
        final DialupModemDialogModel model = (DialupModemDialogModel) this.model;
        if(model.isSupported(SupportItem.MODEM_ROLE)) {
            // An unset role falls back to the model's default role.
            cb_modemRole.setSelectedItem(model.getModelRole() != null ? model.getModelRole() : model.getDefaultModelRole());
            // The rate is loaded only for CRAFT. For other roles the rate combo keeps whatever
            // item it already held.
            if(cb_modemRole.getSelectedItem().equals(ModemRoleType.CRAFT)) {
                l_rate.setEnabled(true);
                cb_rate.setEnabled(true);
                l_bps.setEnabled(true);
                cb_rate.setSelectedItem(model.getCraft2Rate() != null ? model.getCraft2Rate() : model.getDefaultCraft2Rate());
            } else {
                l_rate.setEnabled(false);
                cb_rate.setEnabled(false);
                l_bps.setEnabled(false);
            }
            // The listener is added after the initial selection, so selecting the role above does
            // not fire cbModemRoleState; later user changes do.
            cb_modemRole.addItemListener(
                    new ItemListener() {
                        public void itemStateChanged(ItemEvent evt) {
                            cbModemRoleState();
                        }
                    });
            cb_state.setVisible(false);
        } else {
            // Only YES maps to checked; any other status, null included, leaves the box unchecked.
            cb_state.setSelected(model.getDialupModemStatus() == BoolYN.YES);
            l_modemRole.setVisible(false);
            cb_modemRole.setVisible(false);
            l_rate.setVisible(false);
            cb_rate.setVisible(false);
            l_bps.setVisible(false);
        }
        // For dual-SDU elements the SDU checkbox is added to the control dialog. It is pre-checked
        // only when a detected SDU reports an active login, and stays false when no SDU is
        // detected.
        if( model.getMetaLightNE().isDualSDU()){
            boolean sduActive = false;
            if(model.getMetaLightNE().getDetectedSDU() != null){
                sduActive = model.getMetaLightNE().getDetectedSDU().isSDULogInActive();
            }
            getControlDialog().addCheckboxToDialog(sduActive);
            // The note is shown only on non-master elements. It turns red when the model's role
            // differs from the detected SDU's modem role, since that field must be changed.
            if(model.getMetaLightNE().getSystemParams().isMaster() == false){
                l_noteDualSDU.setVisible(true);
                l_noteDualSDU.setSupport(3);
                if(model.getModelRole() != model.getDetectedSDUModemRole()){
                    l_noteDualSDU.setForeground(Color.red); // there is field to change.
                }else{
                    l_noteDualSDU.setForeground(UIResources.getColorResource("Dialog.PlainLabel.FG"));
                }
            }else{
                l_noteDualSDU.setVisible(false);
                l_noteDualSDU.setSupport(1);
            }
        }else{
            l_noteDualSDU.setVisible(false);
            l_noteDualSDU.setSupport(1);
        }
    }

    @Override
    public void setVersionSupport(MLSupport ver) {
        // Any value other than 3 removes the 57600 and 115200 rates. With 3, both are appended
        // again, 57600 first, but only if 57600 is absent. Example: a call with 2 removes them,
        // and a later call with 3 puts both back at the end of the list.
        if(ver.getCraftHighRateSupport() != 3) {
            cb_rate.removeItem(CraftRate.BitPS_115200);
            cb_rate.removeItem(CraftRate.BitPS_57600);                
        } else {
            if(cb_rate.indexOf(CraftRate.BitPS_57600) == -1) {
                cb_rate.addItem(CraftRate.BitPS_57600);
                cb_rate.addItem(CraftRate.BitPS_115200);
            }
        }
    }

    @Override
    public boolean hasInputErrors() {
        final DialupModemDialogModel model = (DialupModemDialogModel) this.model;

        // There is an error exactly when the model reports PFU enabled. getInputErrorMessage and
        // setFocusOnErrorField branch on the same check.
        return (model.isPFUEnable() ? true : false);
    }

    @Override
    public String getInputErrorMessage() {
        final DialupModemDialogModel model = (DialupModemDialogModel) this.model;

        return (model.isPFUEnable() ? GlobalResources.getLocalString("DialupModemDialogContent.PFUEnable") : super
                .getInputErrorMessage());
    }

    @Override
    public void setFocusOnErrorField() {
        final DialupModemDialogModel model = (DialupModemDialogModel) this.model;
        // The PFU error has no field to focus, so the method returns without deferring to the base
        // class.
        if(model.isPFUEnable()) return;
        super.setFocusOnErrorField();
    }

    @Override
    public boolean needWarning() {
        // Always reports that no warning is needed.
        boolean needSDUWarning = false;
        return false;
    }

    public String getWarningMessage() {
        return super.getWarningMessage();
    }

    /**
     * Grid layout: row 1 holds the state checkbox, row 2 the role label and combo, and row 3 the
     * rate label, combo and bps label. The bps label has weight 1.0 and takes the spare width. Row
     * 4 holds the SDU note across four columns.
     */
    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        JLabel jLabel2 = new JLabel();
        this.setLayout(gridBagLayout1);

        cb_state.setText(GlobalResources.getLocalString("DialupModemDialogContent.ModemStateCheckBox"));

        l_modemRole.setText(GlobalResources.getLocalString("DialupModemDialogContent.ModemRole"));

        l_rate.setText(GlobalResources.getLocalString("NetworkConfigDialogContent.BaudRate"));
        l_bps.setText(GlobalResources.getLocalString("NetworkConfigDialogContent.BpsLabel"));
        l_noteDualSDU.setText(GlobalResources.getLocalString("DetectedSDU.WarningMSG.CommonResources"));
        

        // SERIAL is removed from the role choices, so it can never be selected.
        cb_modemRole.removeItem(ModemRoleType.SERIAL);
        this.add(cb_state,
                 new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(0, 0, 0, 0), 0, 0));
        this.add(l_modemRole,
                 new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(0, 0, 0, 0), 0, 0));
        this.add(cb_modemRole,
                 new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(0, 5, 0, 0), 0, 0));
        this.add(l_bps,
                 new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(0, 3, 0, 0), 0, 0));
        add(l_rate,
                 new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(0, 0, 0, 0), 0, 0));
        add(cb_rate,
                 new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(0, 5, 0, 0), 0, 0));

        // An empty label in row 2, spanning four columns with a 350-pixel right inset. It shows no
        // text and only affects layout sizing.
        this.add(jLabel2,
                 new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                        new Insets(3, 0, 0, 350), 0, 0));
        this.add(l_noteDualSDU, new GridBagConstraints(0, 4, 4, 1, 0.0, 0.0, 
                                                                GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
                                                                new Insets(6, 5, 0, 0), 0, 0));
    }

    /**
     * Disables/Enable the baud rate box when craft chose.
     */

    public void cbModemRoleState() {
        // Applies the same enable rule as getFromModel whenever the user changes the role.
        if(cb_modemRole.getSelectedItem().equals(ModemRoleType.CRAFT)) {
            l_rate.setEnabled(true);
            cb_rate.setEnabled(true);
            l_bps.setEnabled(true);
        } else {
            l_rate.setEnabled(false);
            cb_rate.setEnabled(false);
            l_bps.setEnabled(false);
        }
    }

    /**
     * @see com.talnoTec.pcgui.view.DialogContent#getTl1OperationConmmands()
     */
    public String[] getTl1OperationConmmands() {
        return new String[] {getTl1Command()};
    }

    /**
     * Static, so the command can be built without a dialog instance.
     */
    public static String getTl1Command() {
        return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.COMM);
    }
}
