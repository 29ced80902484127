/*
 * Edits the craft port: a check box turns craft access on or off, and the baud rate controls are
 * enabled only while the box is ticked. getFromModel fills both from CraftConfigDialogModel, locks
 * the box when the element does not allow changing it, and on a dual-SDU element that is not
 * master shows a note coloured by whether the detected SDU's craft settings match. performEdit
 * writes the choices back, and when the user turns off craft on an attached craft session that is
 * not a CPE session, it turns off refresh and disconnects after the edit. needWarning flags that
 * same case beforehand, and setVersionSupport adds or removes the two highest rates.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.CraftConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.version.MLSupport;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;

/**
 * DialogContent for CraftConfig Dialog
 * @mbgenerated (conc-class="CraftConfigDialogContent")
 * This class is a concrete DialogContent for CraftConfigDialog.
 */
public class CraftConfigDialogContent extends DialogContent
{
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private DialogBoldLabel fieldLabel7 = new DialogBoldLabel();
  /**
   * Built from the CraftRate class; setVersionSupport later removes or appends the 57600 and
   * 115200 entries.
   */
  private DialogComboBox cb_rate = new DialogComboBox(CraftRate.class);
  /**
   * Being enabled means the user may change the craft setting, and being selected is the craft
   * enable value itself; performEdit and needWarning read both.
   */
  private MultiValueCheckBox cb_enabled = new MultiValueCheckBox();
  private DialogPlainLabel l_bps = new DialogPlainLabel();
  /**
   * Has no text; jbInit gives it a 350-pixel right inset in row 2, so it only widens the grid.
   */
  private JLabel jLabel1 = new JLabel();
  /**
   * Shown only on a dual-SDU element that is not master, and coloured red when the detected SDU's
   * craft settings differ.
   */
  private DialogPlainLabel l_noteDualSDU = new DialogPlainLabel();
  /* @mbgen (method="CraftConfigDialogContent")
   * Default Constructor
   */
  public CraftConfigDialogContent(ControlDialog newControlDialog)
  {
    super(newControlDialog);
    try
    {
      // An exception from jbInit is only printed, and the constructor finishes normally.
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /* @mbgen (method="performEdit")
   * Perform entity edit operation
   */
  public boolean performEdit()
  {

    CraftConfigDialogModel model = (CraftConfigDialogModel) this.model;

    // The SDU peer flag comes from the check box that getFromModel asks the control dialog to add.
    model.setSDUPeer(getControlDialog().isCbxSduSelected());

    // A ticked box sends enable plus the rate; an editable but unticked box sends false and a null
    // rate; a locked box sends only the rate.
    if (cb_enabled.isEnabled())
    {
      model.setCraftEnabled(cb_enabled.isSelected());

      if (!cb_enabled.isSelected())
      {
        model.setCraftRate(null);
      }
    }

    if (!cb_enabled.isEnabled() || cb_enabled.isSelected())
    {
      model.setCraftRate((CraftRate) cb_rate.getSelectedItem());
    }

    // This is the same condition as needWarning: saving will turn craft off on the session now in
    // use.
    boolean willDisconnect =
      model.isAttached()
        && model.isCraftSession()
        && !model.isCpeSession()
        && cb_enabled.isEnabled()
        && !cb_enabled.isSelected();

    if (willDisconnect)
    {
      // Refresh is turned off because the connection is about to close.
      model.setNeedRefresh(false);
    }

    if (model.getMetaLightNE().getDetectedSDU() != null)
    {
      model.setProperyNull();
    }

    model.performEdit();

    // The disconnect comes only after model.performEdit, so the edit is applied before the session
    // ends.
    if (willDisconnect)
    {
      model
        .getMetaLightNE()
        .getPair()
        .getNetworkElement()
        .getConnectionManager()
        .disconnect(false);
    }

    return true;
  }

  /* @mbgen (method="getModelClass")
   * Return the Model class which can be edited with this dialog
   *
   * @return Model class
   */
  public Class<? extends DialogModel> getModelClass()
  {
    return CraftConfigDialogModel.class;
  }

  /* @mbgen (method="getFromModel")
   * Get the model parameters and update the content controls accordingly
   */
  public void getFromModel()
  {
    CraftConfigDialogModel model = (CraftConfigDialogModel) this.model;

    // A null rate, as performEdit stores for disabled craft, is shown as the model's default rate.
    cb_rate.setSelectedItem(
      model.getCraftRate() != null
        ? model.getCraftRate()
        : model.getDefaultCraftRate());

    // The box is locked on CO elements or without CRAFT_ENABLE support, unless CRAFT_ENABLE_ALWAYS
    // is supported; this method only ever disables it.
    if ((model.isCO() || !model.isSupported(SupportItem.CRAFT_ENABLE))
      && !model.isSupported(SupportItem.CRAFT_ENABLE_ALWAYS))
    {
      cb_enabled.setEnabled(false);
    }

    // The box is ticked for any value other than NO, including null.
    cb_enabled.setSelected(model.getCraftEnabled() != BoolYN.NO);

    // Called directly because the item listener runs only on a state change, so the rate controls
    // must be synced even when the box state is unchanged.
    changeEnabled();

    if (model.getMetaLightNE().getProductSupport().isSupportedDualSDU()
      && model.getMetaLightNE().getSystemParams().isDualSDU().booleanValue())
    {
      boolean sduActive = false;

      if (model.getMetaLightNE().getDetectedSDU() != null)
      {
        sduActive = model
          .getMetaLightNE()
          .getDetectedSDU()
          .isSDULogInActive();
      }

      // The SDU check box is added, set to whether the detected SDU's login is active, and false
      // when no SDU is detected.
      getControlDialog().addCheckboxToDialog(sduActive);

      if (model.getMetaLightNE().getSystemParams().isMaster() == false)
      {
        l_noteDualSDU.setVisible(true);
        l_noteDualSDU.setSupport(3);

        // This unboxes getCraftEnabled and getDetectedSDUCraft only when an SDU is detected and
        // both are non-null; otherwise the note turns red.
        if (model.getMetaLightNE().getDetectedSDU() != null
          && model.getCraftEnabled() != null
          && model.getDetectedSDUCraft() != null
          && model.getCraftEnabled().booleanValue()
          == model.getDetectedSDUCraft().booleanValue()
          && model.getCraftRate() == model.getDetectedSDUCraftRate())
        {
          // Matching settings keep the normal plain-label colour; any mismatch, or a missing SDU
          // or value, falls to red.
          l_noteDualSDU.setForeground(
            UIResources.getColorResource("Dialog.PlainLabel.FG"));
        }
        else
        {
          l_noteDualSDU.setForeground(Color.red);
        }
      }
      else
      {
        l_noteDualSDU.setVisible(false);
        l_noteDualSDU.setSupport(1);
      }
    }
    else
    {
      l_noteDualSDU.setVisible(false);
      l_noteDualSDU.setSupport(1);
    }
  }

  /* @mbgen (method="needWarning")
   * @return true if there is any field modified in the dialog and its value will be irreversible
   */
  public boolean needWarning()
  {

    CraftConfigDialogModel model = (CraftConfigDialogModel) this.model;

    // True only when the editable box is unticked on an attached craft session that is not a CPE
    // session.
    boolean needWarning =
      cb_enabled.isEnabled()
        && model.isCraftSession()
        && !model.isCpeSession()
        && !cb_enabled.isSelected()
        && model.isAttached();

    return needWarning;
  }

  /* @mbgen (method="getWarningMessage")
   * Return warning message.
   *
   * @return messsage
   */
  public String getWarningMessage()
  {
    // The text comes from the NetworkConfigDialogContent resource keys, as the labels set in
    // jbInit do.
    return GlobalResources.getLocalString(
      "NetworkConfigDialogContent.WarnMsg.DisablingCraft");
  }

  /* @mbgen (method="hasInputErrors")
   * Check for UI input errors
   */
  public boolean hasInputErrors()
  {
    // No field in this content is validated, so this always reports no errors.
    return false;
  }

  /* @mbgen (method="getInputErrorMessage")
   * Return message describing detected error in the UI input
   *
   * @return  error messages
   */
  public String getInputErrorMessage()
  {
    return super.getInputErrorMessage();
  }

  /* @mbgen (method="setFocusOnErrorField")
   * Set focus on a field that describes a detected error in the UI input
   */
  public void setFocusOnErrorField()
  {

    CraftConfigDialogModel model = (CraftConfigDialogModel) this.model;

    // With PFU enabled and a rate other than 9600, this returns without moving focus; the cast
    // expects a selected rate.
    if (model.isPfuEnabled()
      && !((CraftRate) cb_rate.getSelectedItem()).equals(CraftRate.BitPS_9600))

    {
      return;
    }

    super.setFocusOnErrorField();
  }

  /* @mbgen (method="jbInit")
   * private methods -----------------------------------------------------------------------
   */
  private void jbInit() throws Exception
  {
    // Row 0 holds the check box across three columns, row 1 holds the rate label indented 16
    // pixels with the combo and bps label, row 2 holds the spacer and row 3 holds the dual-SDU
    // note.
    this.setLayout(gridBagLayout1);

    cb_enabled.setText(
      GlobalResources.getLocalString(
        "NetworkConfigDialogContent.CraftEnabled"));

    // Any tick or untick re-runs changeEnabled, so the rate controls follow the box.
    cb_enabled.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        changeEnabled();
      }
    });

    this.fieldLabel7.setText(
      GlobalResources.getLocalString(
        "NetworkConfigDialogContent.BaudRate"));

    this.l_bps.setText(
      GlobalResources.getLocalString(
        "NetworkConfigDialogContent.BpsLabel"));

    // Dual SDU
    this.l_noteDualSDU.setText(
      GlobalResources.getLocalString(
        "DetectedSDU.WarningMSG.CommonResources"));

    this.add(
      cb_enabled,
      new GridBagConstraints(
        0,
        0,
        3,
        1,
        0.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 5, 0),
        0,
        0));
    this.add(
      fieldLabel7,
      new GridBagConstraints(
        1,
        1,
        1,
        1,
        0.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(0, 16, 0, 0),
        0,
        0));
    this.add(
      cb_rate,
      new GridBagConstraints(
        2,
        1,
        1,
        1,
        0.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(0, 5, 0, 0),
        0,
        0));
    // A weightx of 1.0 lets the bps label take the spare width, keeping the rate controls at the
    // left.
    this.add(
      l_bps,
      new GridBagConstraints(
        3,
        1,
        1,
        1,
        1.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(0, 3, 0, 0),
        0,
        0));
    this.add(
      jLabel1,
      new GridBagConstraints(
        0,
        2,
        4,
        1,
        0.0,
        0.0,
        GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE,
        new Insets(3, 0, 0, 350),
        0,
        0));

    // Dual SDU
    this.add(
      l_noteDualSDU,
      new GridBagConstraints(
        0,
        3,
        4,
        1,
        0.0,
        0.0,
        GridBagConstraints.NORTHWEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(6, 5, 0, 0),
        0,
        0));

  }

  void changeEnabled()
  {

    // The rate controls depend only on whether the box is ticked, even when the box itself is
    // locked.
    l_bps.setEnabled(cb_enabled.isSelected());
    fieldLabel7.setEnabled(cb_enabled.isSelected());
    cb_rate.setEnabled(cb_enabled.isSelected());
  }

  /* @mbgen (method="setVersionSupport")
   * Set Ver4 version support in all controls of this content
   *
   * @param ver	to set
   */
  public void setVersionSupport(MLSupport ver)
  {
    // Any level other than 3 removes both high rates, while level 3 appends them once; the indexOf
    // check stops repeated calls from adding duplicates, and the two rates go after the existing
    // entries.
    if (ver.getCraftHighRateSupport() != 3)
    {
      cb_rate.removeItem(CraftRate.BitPS_115200);
      cb_rate.removeItem(CraftRate.BitPS_57600);
    }
    else if (cb_rate.indexOf(CraftRate.BitPS_57600) == -1)
    {
      cb_rate.addItem(CraftRate.BitPS_57600);
      cb_rate.addItem(CraftRate.BitPS_115200);
    }

  }

  @Override
  public String[] getTl1OperationConmmands()
  {
    return new String[] { getTl1Command() };
  }

  public static String getTl1Command()
  {
    // Builds the TL1 command from the ED verb and the COMM modifier.
    return Tl1CommandBuilder.getCommand(
      CommandVerb.ED,
      CommandModifier.COMM);
  }

}
