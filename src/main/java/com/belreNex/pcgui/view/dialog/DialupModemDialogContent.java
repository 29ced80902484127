/*
 * Dialog content for editing the dial-up modem settings, with two layouts chosen by whether the
 * model supports MODEM_ROLE. With that support, a role combo box is shown, and the craft rate
 * controls are enabled only for the CRAFT role. Without it, only an on/off state check box is
 * shown. On dual-SDU systems, getFromModel also adds an SDU check box to the control dialog and
 * may show a note that turns red when the roles disagree. performEdit reads that check box, writes
 * either role and rate or the plain status to the model, and then delegates the edit to the model.
 * setVersionSupport trims or restores the high craft rates, and the TL1 command is built as
 * ED-COMM.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.ModemRoleType;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.DialupModemDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.version.MLSupport;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;

public class DialupModemDialogContent extends DialogContent {
  /**
   * Shown only when MODEM_ROLE is unsupported; getFromModel hides it otherwise.
   */
  private final MultiValueCheckBox cb_state = new MultiValueCheckBox();

  private final DialogBoldLabel l_modemRole = new DialogBoldLabel();
  private final DialogComboBox cb_modemRole = new DialogComboBox(ModemRoleType.class);

  private final DialogBoldLabel l_rate = new DialogBoldLabel();
  private final DialogComboBox cb_rate =
      new DialogComboBox(CraftRate.class);

  private final DialogPlainLabel l_bps = new DialogPlainLabel();
  private final DialogPlainLabel l_noteDualSDU = new DialogPlainLabel();

  public DialupModemDialogContent(final ControlDialog newControlDialog) {
    super(newControlDialog);
    try {
      jbInit();
    }
    catch (final Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public Class<? extends DialogModel> getModelClass() {
    return DialupModemDialogModel.class;
  }

  @Override
  public boolean performEdit() {
    final DialupModemDialogModel model = (DialupModemDialogModel)this.model;
    // save dual sdu status
    model.setSDUPeer(getControlDialog().isCbxSduSelected());

    if(model.isSupported(SupportItem.MODEM_ROLE)) {
      model.setModemRole((ModemRoleType)cb_modemRole.getSelectedItem());
      // A rate only applies to the CRAFT role, so any other role sends a null rate instead of the
      // last selected one.
      if(cb_modemRole.getSelectedItem().equals(ModemRoleType.CRAFT)) {
        model.setCraft2Rate((CraftRate)cb_rate.getSelectedItem());
      }
      else {
        model.setCraft2Rate(null);
      }
    }
    else {
      // Without role support, only the on/off status is written, and the role is set to null.
      model.setDialupModemStatus(BoolYN.valueOf(cb_state.isSelected()));
      model.setModemRole(null);
    }

    // Clean the detected peer SDU
    if (model.getMetaLightNE().getDetectedSDU() != null ){
      model.setProperyNull();

    }
    return model.performEdit();
  }

  @Override
  public void getFromModel() {
    final DialupModemDialogModel model = (DialupModemDialogModel)this.model;
    if(model.isSupported(SupportItem.MODEM_ROLE)) {
      // When the model holds no role, the default role is selected; the rate below uses the same
      // fallback.
      cb_modemRole
          .setSelectedItem(model.getModelRole() != null ? model.getModelRole()
              : model.getDefaultModelRole());

      // This sets the initial enable state the same way cbModemRoleState does later on each
      // change.
      if(cb_modemRole.getSelectedItem().equals(ModemRoleType.CRAFT)) {
        l_rate.setEnabled(true);
        cb_rate.setEnabled(true);
        l_bps.setEnabled(true);
        cb_rate.setSelectedItem(model.getCraft2Rate() != null
            ? model.getCraft2Rate()
            : model.getDefaultCraft2Rate());
      }
      else {
        l_rate.setEnabled(false);
        cb_rate.setEnabled(false);
        l_bps.setEnabled(false);
      }
      // This listener keeps the rate controls' enable state in step with the selected role.
      cb_modemRole.addItemListener(new ItemListener() {
        @Override
        public void itemStateChanged(final ItemEvent evt) {
          cbModemRoleState();
        }
      });
      // The role controls replace the state check box, so it is hidden.
      cb_state.setVisible(false);
    }
    else {
      cb_state.setSelected(model.getDialupModemStatus() == BoolYN.YES);
      l_modemRole.setVisible(false);
      cb_modemRole.setVisible(false);
      l_rate.setVisible(false);
      cb_rate.setVisible(false);
      l_bps.setVisible(false);
    }

// DUAL SDU
    if(model.getMetaLightNE().getProductSupport().isSupportedDualSDU()
       && model.getMetaLightNE().getSystemParams().isDualSDU().booleanValue()) {
      // Reaching this line needs both product support and the system parameter for dual SDU. The
      // added check box starts ticked only if a detected SDU reports an active login, and without
      // a detected SDU it stays false.
      boolean sduActive = false;
      if (model.getMetaLightNE().getDetectedSDU() != null){
        sduActive = model.getMetaLightNE().getDetectedSDU().isSDULogInActive();
      }
      getControlDialog().addCheckboxToDialog(sduActive);
      // The note only appears on a non-master system.
      if(!model.getMetaLightNE().getSystemParams().isMaster()) {
        l_noteDualSDU.setVisible(true);
        l_noteDualSDU.setSupport(3);
        // The note turns red when the model's role differs from the role of the detected SDU, and
        // otherwise uses the normal plain-label colour.
        if(model.getModelRole() != model.getDetectedSDUModemRole()) {
          l_noteDualSDU.setForeground(Color.red);
        }
        else {
          l_noteDualSDU.setForeground(UIResources.getColorResource("Dialog.PlainLabel.FG"));
        }
      }
      else {
        l_noteDualSDU.setVisible(false);
        l_noteDualSDU.setSupport(1);
      }
    }
    else {
      l_noteDualSDU.setVisible(false);
      l_noteDualSDU.setSupport(1);
    }

  }

  @Override
  public void setVersionSupport(final MLSupport ver) {
    // Any value other than 3 removes the 57600 and 115200 rates. A value of 3 re-adds them only if
    // 57600 is missing, so repeated calls add no duplicates. For example, a call with 2 and then a
    // call with 3 leaves both rates at the end of the list in the order 57600, 115200.
    if(ver.getCraftHighRateSupport() != 3) {
      cb_rate.removeItem(CraftRate.BitPS_115200);
      cb_rate.removeItem(CraftRate.BitPS_57600);
    }
    else if(cb_rate.indexOf(CraftRate.BitPS_57600) == -1) {
      cb_rate.addItem(CraftRate.BitPS_57600);
      cb_rate.addItem(CraftRate.BitPS_115200);
    }
  }

  @Override
  public boolean hasInputErrors() {
    final DialupModemDialogModel model = (DialupModemDialogModel)this.model;
    // When the model reports PFU enabled, the edit is blocked whatever the user entered.
    if(model.isPFUEnable()) {
      return true;
    }
    return false;
  }

  @Override
  public String getInputErrorMessage() {
    final DialupModemDialogModel model = (DialupModemDialogModel)this.model;
    if(model.isPFUEnable()) {
      return GlobalResources.getLocalString("DialupModemDialogContent.PFUEnable");
    }
    return super.getInputErrorMessage();
  }

  @Override
  public void setFocusOnErrorField() {
    final DialupModemDialogModel model = (DialupModemDialogModel)this.model;
    if(model.isPFUEnable()) {
      // With PFU enabled no field is at fault, so focus is not moved.
      return;
    }
    super.setFocusOnErrorField();
  }

  @Override
  public boolean needWarning() {
    boolean needSDUWarning = false;
    return false;
  }

  @Override
  public String getWarningMessage() {
      return super.getWarningMessage();
  }

  private void jbInit() throws Exception {
    final GridBagLayout gridBagLayout1 = new GridBagLayout();
    final JLabel jLabel2 = new JLabel();
    setLayout(gridBagLayout1);
    cb_state.setText(GlobalResources.getLocalString("DialupModemDialogContent.ModemStateCheckBox"));
    l_modemRole.setText(GlobalResources.getLocalString("DialupModemDialogContent.ModemRole"));
    l_rate.setText(GlobalResources.getLocalString("NetworkConfigDialogContent.BaudRate"));
    l_bps.setText(GlobalResources.getLocalString("NetworkConfigDialogContent.BpsLabel"));
    l_noteDualSDU.setText(GlobalResources.getLocalString("DetectedSDU.WarningMSG.CommonResources"));

    this.add(cb_state, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(l_modemRole, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(cb_modemRole, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    this.add(l_bps, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
    this.add(l_rate, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(cb_rate, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

    // This empty label spans four columns and has a 350-pixel right inset, which holds the panel
    // to a minimum width.
    this.add(jLabel2, new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE, new Insets(3, 0, 0, 350), 0, 0));
    // The note spans all four columns in row 4, below the rate row, and fills horizontally.
    this.add(l_noteDualSDU, new GridBagConstraints(0, 4, 4, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
        GridBagConstraints.HORIZONTAL, new Insets(6, 5, 0, 0), 0, 0));
  }

  /**
   * Called by the listener registered in getFromModel; it enables the rate label, combo box and
   * bps label only while CRAFT is selected.
   */
  public void cbModemRoleState() {
    if(cb_modemRole.getSelectedItem().equals(ModemRoleType.CRAFT)) {
      l_rate.setEnabled(true);
      cb_rate.setEnabled(true);
      l_bps.setEnabled(true);
    }
    else {
      l_rate.setEnabled(false);
      cb_rate.setEnabled(false);
      l_bps.setEnabled(false);
    }
  }

  @Override
  public String[] getTl1OperationConmmands() {
    return new String[] {getTl1Command()};
  }

  public static String getTl1Command() {
    // The command text comes from Tl1CommandBuilder with verb ED and modifier COMM.
    return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.COMM);
  }


}
