/*
 * Offers a choice between a forced and a normal invoke mode and runs the edit for one or several
 * selected elements. The args constructor sets invokeCommand from its first argument, which
 * decides whether a mode is sent and whether a warning is shown. getFromModel disables Normal when
 * the model does not allow it and then selects Forced. performEdit writes the mode, tells the
 * model whether this is an invoke, and then edits either the single model or all selected elements
 * through the network element.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiDialog;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.mlenum.InvkMode;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.InvkModeDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

public class InvkModeDialogContent extends DialogContent implements IMultiDialog {
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private ButtonGroup buttonGroup1 = new ButtonGroup();
  private EnumerationRadioButton rb_frcd = new EnumerationRadioButton();
  private EnumerationRadioButton rb_norm = new EnumerationRadioButton();
  private JLabel label = new JLabel();
  /**
   * Defaults to true, so the one-argument constructor always builds an invoke dialog.
   */
  private transient boolean invokeCommand = true;

  public InvkModeDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Creates a new InvkModeDialogContent object; the first argument selects
   * whether the invoke command is performed.
   */
  public InvkModeDialogContent(ControlDialog newControlDialog, String[] args) {
    this(newControlDialog);
    // args must hold at least one element, or this throws ArrayIndexOutOfBoundsException.
    String actionType = args[0];

    // The comparison ignores case and gives false for null, so "INVOKE" yields true while "commit"
    // or null yields false.
    invokeCommand = ("invoke".equalsIgnoreCase(actionType));
  }

  private void jbInit() throws Exception {

    this.setLayout(gridBagLayout1);
    rb_frcd.setText(GlobalResources.getLocalString("InvkModeDialogContent.Forced"));
    rb_norm.setText(GlobalResources.getLocalString("InvkModeDialogContent.Normal"));
    // Normal is preselected until getFromModel possibly forces the choice to Forced.
    rb_norm.setSelected(true);

    buttonGroup1.add(rb_frcd);
    buttonGroup1.add(rb_norm);
    this.add(rb_frcd,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(rb_norm,
        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    // The 300-pixel right inset makes the empty label widen the dialog.
    add(label, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.NONE, new Insets(0, 0, 0, 300), 0, 0));
  }

  @Override
  public void getFromModel() {
    final InvkModeDialogModel invkModeDialogModel = (InvkModeDialogModel) model;
    rb_norm.setEnabled(invkModeDialogModel.isNORMEnabled());
    // When Normal is disabled, Forced is selected, so the group never holds only a disabled
    // choice.
    rb_frcd.setSelected(!rb_norm.isEnabled());
  }

  @Override
  public Class<? extends DialogModel> getModelClass() {
    return InvkModeDialogModel.class;
  }

  @Override
  public boolean skipEditWhenNoUserInput() {
    return false;
  }

  @Override
  public boolean performEdit() {
    final InvkModeDialogModel invkModeDialogModel = (InvkModeDialogModel) model;
    // The mode is written only for an invoke; otherwise the model's mode is left unchanged.
    if (invokeCommand) {
      invkModeDialogModel.setInvkMode(rb_norm.isSelected() ? InvkMode.NORM : InvkMode.FRCD);
    }
    // Both paths below see the same invoke flag, and the method returns true whichever path runs.
    invkModeDialogModel.setInvokeAction(invokeCommand);

    if (!isSingleSelection()) {
      performMultiEdit();
    } else {
      invkModeDialogModel.performEdit();
    }
    return true;
  }

  @Override
  public boolean needWarning() {
    // Only an invoke asks for a warning; any other action type never does.
    if (invokeCommand) {
      return true;
    }
    return false;
  }

  @Override
  public String getWarningMessage() {
    // Checks run in order: CPE loading first, then SDU redundancy. A redundant system not in init
    // and a non-redundant system both get the reboot message.
    if (((InvkModeDialogModel) model).isCpeLoading()) {
      return GlobalResources.getLocalString("InvkModeDialogContent.InvokeMode.WarnMsg.LoadingCpe");
    } else if (((InvkModeDialogModel) model).isSDURedundant()) {
      if (((InvkModeDialogModel) model).isSDUsInInit()) {
        return GlobalResources.getLocalString("InvkModeDialogContent.InvokeMode.WarnMsg.SDUInInitMode");
      } else {
        return GlobalResources.getLocalString("InvkModeDialogContent.InvokeMode.WarnMsg.SystemReboot");
      }
    } else {
      return GlobalResources.getLocalString("InvkModeDialogContent.InvokeMode.WarnMsg.SystemReboot");
    }
  }

  @Override
  public void performMultiEdit() {
    // The cast assumes the model also implements IMultiDialogModel.
    getNetworkElement().editAllSelected((IMultiDialogModel) model);

  }

  @Override
  public String[] getTl1OperationConmmands() {

    return getTl1Command();
  }

  /**
   * Static, so it can be called without a dialog instance. It returns two commands: INVK with SW,
   * then CMMT with SW.
   */
  public static String[] getTl1Command() {
    return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.INVK, CommandModifier.SW),
                          Tl1CommandBuilder.getCommand(CommandVerb.CMMT, CommandModifier.SW) };
  }
}
