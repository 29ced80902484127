/*
 * Edits the system-wide settings of a network element through one label and combo box per setting.
 * The constructor builds the renderers and grid once. setModelObject and setVersionSupport then
 * prune, hide or relabel rows for the product and its support levels, and getFromModel fills and
 * enables each combo from a SystemConfigDialogModel. Before applying, the hosting dialog can query
 * getWarningMessageIfNeeded, hasInputErrors with getInputErrorMessage and setFocusOnErrorField,
 * and getOptionMessage. performEdit then copies every selection into the model, runs doEditSystem,
 * and may reboot the attached element. The field local_save carries the total rate loaded in
 * getFromModel over to the validation methods.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.AlarmLedMode;
import com.talnoTec.mlenum.DS3Type;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.Feature;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.mlenum.Standard;
import com.talnoTec.mlenum.TotalRateType;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.OperationFailedException;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SystemConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.WarningMessage;
import com.talnoTec.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.LinkedList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Every method casts the inherited model to SystemConfigDialogModel, which getModelClass declares
 * as the model type. The l_ and cb_ fields pair up by setting, and each pair receives the same
 * support level and visibility.
 */
public class SystemConfigDialogContent extends DialogContent {
  private final DialogBoldLabel l_nodeType = new DialogBoldLabel();
  private final DialogBoldLabel l_mluprov = new DialogBoldLabel();
  private final DialogBoldLabel l_ctc = new DialogBoldLabel();
  private final DialogBoldLabel l_outRelays = new DialogBoldLabel();
  private final DialogBoldLabel l_mluprot = new DialogBoldLabel();
  private final DialogBoldLabel l_sduprot = new DialogBoldLabel();
  /**
   * General note whose text getFromModel picks by card type and whose visibility it sets from
   * MLP_HRATES support.
   */
  private final DialogNoteLabel l_note = new DialogNoteLabel();
  /**
   * Sealing-current note placed beside the sealing combo; getFromModel shows it only for
   * isModel68D products.
   */
  private final DialogNoteLabel l_noteSealing = new DialogNoteLabel();
  /**
   * Lists the NodeConfig values, but setModelObject removes RT, so only the remaining values can
   * be chosen.
   */
  private final DialogComboBox cb_nodetype = new DialogComboBox(NodeConfig.class);
  private final DialogComboBox cb_outRelays = new DialogComboBox(BoolYN.class);
  private final DialogComboBox cb_sduprot = new DialogComboBox(BoolYN.class);
  private final DialogComboBox cb_mluprot = new DialogComboBox(BoolYN.class);
  private final DialogComboBox cb_mluauto = new DialogComboBox(BoolYN.class);
  private final DialogComboBox cb_ctc = new DialogComboBox(BoolYN.class);
  private final DialogComboBox cb_sealing = new DialogComboBox(BoolYN.class);
  private final DialogBoldLabel l_sealing = new DialogBoldLabel();
  private final DialogComboBox cb_hrates = new DialogComboBox(BoolYN.class);
  private final DialogBoldLabel l_hrates = new DialogBoldLabel();
  /**
   * Two-row note under the grid, shown whenever MLP high rates support is level 3.
   */
  private final DialogNoteLabel l_noteHrates = new DialogNoteLabel();
  private final DialogComboBox cb_alarmLed = new DialogComboBox(AlarmLedMode.class);
  private final DialogBoldLabel l_alarmLed = new DialogBoldLabel();
  private final DialogBoldLabel l_totalrate = new DialogBoldLabel();
  private final DialogComboBox cb_totalrate = new DialogComboBox(TotalRateType.class);
  private final DialogComboBox cb_standard = new DialogComboBox(Standard.class);
  private final DialogBoldLabel l_standard = new DialogBoldLabel();

  /**
   * Total rate read from the model in getFromModel; it stays null when TOTAL_RATE is unsupported.
   * Validation uses it to tell a change to 64x80 from keeping 64x80.
   */
  private TotalRateType local_save;

  /**
   * Passes each support level to its label and combo, then sets visibility in two styles. Node
   * type, CTC, MLU auto-provisioning, output relays and SDU/MLU protection are hidden only when
   * their level equals 1. Sealing, alarm LED, high rates, total rate and standard are shown only
   * when their level equals 3.
   */
  @Override
  public void setVersionSupport(MLSupport ver) {
    l_ctc.setSupport(ver.getCTCSupport());
    cb_ctc.setSupport(ver.getCTCSupport());
    l_mluprov.setSupport(ver.getMLUAutoProvSupport());
    cb_mluauto.setSupport(ver.getMLUAutoProvSupport());
    l_mluprot.setSupport(ver.getMLUProtSupport());
    cb_mluprot.setSupport(ver.getMLUProtSupport());
    l_sduprot.setSupport(ver.getSDUProtSupport());
    cb_sduprot.setSupport(ver.getSDUProtSupport());
    l_outRelays.setSupport(ver.getExtCTRLSupport());
    cb_outRelays.setSupport(ver.getExtCTRLSupport());
    l_nodeType.setSupport(ver.getNdoeTypeConfigSupport());
    cb_nodetype.setSupport(ver.getNdoeTypeConfigSupport());
    l_sealing.setSupport(ver.getSealSystemSupport());
    cb_sealing.setSupport(ver.getSealSystemSupport());
    l_alarmLed.setSupport(ver.getDipSwitchSupport());
    cb_alarmLed.setSupport(ver.getDipSwitchSupport());
    l_hrates.setSupport(ver.getMlpHRatesSupport());
    cb_hrates.setSupport(ver.getMlpHRatesSupport());
    l_totalrate.setSupport(ver.getTotalRateSupport());
    cb_totalrate.setSupport(ver.getTotalRateSupport());
    l_standard.setSupport(ver.getSysStandardSupport());
    cb_standard.setSupport(ver.getSysStandardSupport());
    l_ctc.setVisible(ver.getCTCSupport() != 1);
    cb_ctc.setVisible(ver.getCTCSupport() != 1);
    l_mluprov.setVisible(ver.getMLUAutoProvSupport() != 1);
    cb_mluauto.setVisible(ver.getMLUAutoProvSupport() != 1);
    // The auto-provisioning combo stays visible but is disabled as soon as either the ML50 or the
    // ML58R card support level equals 3.
    cb_mluauto.setEnabled(ver.getMl50CardSupport() != 3 && ver.getMl58RCardSupport() != 3);
    l_outRelays.setVisible(ver.getExtCTRLSupport() != 1);
    cb_outRelays.setVisible(ver.getExtCTRLSupport() != 1);
    l_sduprot.setVisible(ver.getSDUProtSupport() != 1);
    cb_sduprot.setVisible(ver.getSDUProtSupport() != 1);
    l_mluprot.setVisible(ver.getMLUProtSupport() != 1);
    cb_mluprot.setVisible(ver.getMLUProtSupport() != 1);
    l_nodeType.setVisible(ver.getNdoeTypeConfigSupport() != 1);
    cb_nodetype.setVisible(ver.getNdoeTypeConfigSupport() != 1);
    l_sealing.setVisible(ver.getSealSystemSupport() == 3);
    cb_sealing.setVisible(ver.getSealSystemSupport() == 3);
    l_alarmLed.setVisible(ver.getDipSwitchSupport() == 3);
    cb_alarmLed.setVisible(ver.getDipSwitchSupport() == 3);
    l_hrates.setVisible(ver.getMlpHRatesSupport() == 3);
    // The high-rates combo also needs total rate support at level 1. When total rate is at level
    // 3, only cb_totalrate shows in the grid cell that the two combos share.
    cb_hrates.setVisible(ver.getMlpHRatesSupport() == 3 && ver.getTotalRateSupport() == 1);
    l_noteHrates.setVisible(ver.getMlpHRatesSupport() == 3);
    l_totalrate.setVisible(ver.getTotalRateSupport() == 3);
    cb_totalrate.setVisible(ver.getTotalRateSupport() == 3);
    l_standard.setVisible(ver.getSysStandardSupport() == 3);
    cb_standard.setVisible(ver.getSysStandardSupport() == 3);
  }

  /**
   * Returns at most one warning: the first matching case wins, and null means the edit can proceed
   * without one. The total-rate check comes first, so a rate change plus a sealing change only
   * produces the reboot warning.
   */
  @Override
  public WarningMessage getWarningMessageIfNeeded() {
    SystemConfigDialogModel model = (SystemConfigDialogModel) this.model;

    // Warns of a system reboot only when total rate is supported, its combo is visible, something
    // is selected, and the selection differs from the model's current rate.
    if (model.isSupported(SupportItem.TOTAL_RATE) && cb_totalrate.isVisible() && cb_totalrate.getSelectedItem() != null
        && !cb_totalrate.getSelectedItem().equals(model.getTotalRate())) {
      WarningMessage warnMessage = new WarningMessage();

      warnMessage.setMessage(GlobalResources.getLocalString("SystemConfigDialogContent.WarnMsg.SystemReboot"));

      return warnMessage;
    }

    // On isModel700CO products with TL1 7.1.4 and up, switching sealing current from its current
    // value to NO while HSL BBA is enabled gets its own warning.
    if (model.getIProductSupport().isModel700CO() && model.getIProductSupport().isTl1VerSupport_7_1_4andUp()) {
      BoolYN sealCur = model.getSealCurr();

      if (sealCur != (BoolYN) cb_sealing.getSelectedItem() && BoolYN.NO.equals(((BoolYN) cb_sealing.getSelectedItem())) && model.isHslBBAEnable()) {
        WarningMessage warnMessage = new WarningMessage();

        warnMessage.setMessage(GlobalResources.getLocalString("SystemConfigDialogContent.WarnMsg.Seal.Off.BBAHsl.On"));

        return warnMessage;
      }
    }

    return null;
  }

  /**
   * Answers yes or no only; getInputErrorMessage and setFocusOnErrorField turn the same conditions
   * into a message and a focused field. The checks run in a fixed order and return on the first
   * hit, so any new rule should be added to all three methods.
   */
  @Override
  public boolean hasInputErrors() {
    SystemConfigDialogModel model = (SystemConfigDialogModel) this.model;

    // MLU protection may be left at NO even when protection is not possible; only a YES selection
    // is an error.
    if (!model.isMLUProtPossible() && cb_mluprot.getSelectedItem() == BoolYN.YES)
      return true;

    // Turning CTC on counts as an error only when it differs from the model's value and not every
    // HSL is in diagnostic state; keeping an existing YES passes.
    if (BoolYN.YES.equals(cb_ctc.getSelectedItem()) && cb_ctc.getSelectedItem() != model.getCTC() && !model.isAllHslsInDiag()) {
      return true;
    }

    // This high-rates rule applies only without TOTAL_RATE support and only when the selection
    // differs from the model. For example, switching high rates from NO to YES fails unless the
    // last MLPs are disabled.
    if (!model.isSupported(SupportItem.TOTAL_RATE) && model.isSupported(SupportItem.MLP_HRATES) && !(((BoolYN) cb_hrates.getSelectedItem()).equals(model.getHRates()))) {
      if (((BoolYN) cb_hrates.getSelectedItem()).booleanValue() && !model.isLastMlpsDisabled()) {
        return true;
      } else if (!(((BoolYN) cb_hrates.getSelectedItem()).booleanValue()) && (((TotalRateType) cb_totalrate.getSelectedItem()).equals(TotalRateType._64x80)) && !model.isAllHslDiag()) {
        return true;
      }
    }

    // For example, choosing 56x89 fails whenever the last MLPs are not disabled, even if the model
    // already holds 56x89. Choosing 64x80 fails only when local_save holds another rate and not
    // every HSL is in diagnostic state.
    if (model.isSupported(SupportItem.TOTAL_RATE)) {
      if (((TotalRateType) cb_totalrate.getSelectedItem()).equals(TotalRateType._56x89) && !model.isLastMlpsDisabled()) { // Other -> 56x89
        return true;
      } else if (!(((TotalRateType) cb_totalrate.getSelectedItem()).equals(local_save)) && (((TotalRateType) cb_totalrate.getSelectedItem()).equals(TotalRateType._64x80)) && !model.isAllHslDiag()) { // Other -> 64x80
        return true;
      }
    }

    // A new CTC YES is rejected on TL1 versions from 7.0 up to but not including 7.2.5 when any
    // HSL has repeaters.
    if (model.getProductSupport().isTl1VerSupport_7_0andUp() && !model.getProductSupport().isTl1VerSupport_7_2_5andUp()
        && BoolYN.YES.equals(cb_ctc.getSelectedItem()) && cb_ctc.getSelectedItem() != model.getCTC() && model.hasHslWithRepeaters()) {
      return true;
    }

    // From TL1 7.1.0 on, a new CTC YES is also rejected when the site mixes CO and CPE.
    if (model.getProductSupport().isTl1VerSupport_7_1_0andUp() && BoolYN.YES.equals(cb_ctc.getSelectedItem()) && cb_ctc.getSelectedItem() != model.getCTC() && model.isSiteCoAndCPE()) {
      return true;
    }

    // Changing the system standard is blocked while any DSX1 port is enabled or while SSM is on; a
    // null SSM counts as off.
    if (model.isSupported(SupportItem.SYS_STANDARD)) {
      boolean isStandardChange = model.isStandardChange((Standard) cb_standard.getSelectedItem());

      if (isStandardChange) {
        if (model.isAtLeast1DSX1PortEnable())
          return true;

        if (model.getSSM() != null && model.getSSM().booleanValue())
          return true;
      }
    }

    return false;
  }

  /**
   * Follows the order of hasInputErrors, but the CTC rules are regrouped: the mixed CO/CPE site
   * message is checked first, then repeaters, then the generic HSL-up message. After the standard
   * checks, a DSS calibration message is returned on TL1 7.1.0 and up with the DSS feature while
   * not all HSLs are in diagnostic state; otherwise the superclass supplies the message.
   */
  @Override
  public String getInputErrorMessage() {
    SystemConfigDialogModel model = (SystemConfigDialogModel) this.model;

    if (!model.isMLUProtPossible() && cb_mluprot.getSelectedItem() == BoolYN.YES)
      return GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.MLUProtection");

    // Everything in this block needs CTC set to YES, which the inner conditions test again.
    if (BoolYN.YES.equals(cb_ctc.getSelectedItem())) {

      if (model.getProductSupport().isTl1VerSupport_7_1_0andUp() && BoolYN.YES.equals(cb_ctc.getSelectedItem()) && cb_ctc.getSelectedItem() != model.getCTC() && model.isSiteCoAndCPE()) {
        return GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.DrbChangeWithHSLCPE");
      }

      if (model.getProductSupport().isTl1VerSupport_7_0andUp() && !model.getProductSupport().isTl1VerSupport_7_2_5andUp()
          && BoolYN.YES.equals(cb_ctc.getSelectedItem()) && cb_ctc.getSelectedItem() != model.getCTC() && model.hasHslWithRepeaters()) {
        return GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.DrbChangeWithRepeaters");
      }

      // The generic HSL-up message has four variants. The .50 variants are used when MLxx cards
      // are supported on products other than isModel698, and TL1 7.0 and up uses the Drb wording
      // while older versions use the Ctc wording.
      if (cb_ctc.getSelectedItem() != model.getCTC() && !model.isAllHslsInDiag()) {
        if (model.isSupported(SupportItem.MLxx_CARD) && !model.getProductSupport().isModel698()) {
          if (model.getProductSupport().isTl1VerSupport_7_0andUp())
            return GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.DrbChangeWithHslUp.50");
          else
            return GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.CtcChangeWithHslUp.50");
        } else {
          if (model.getProductSupport().isTl1VerSupport_7_0andUp())
            return GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.DrbChangeWithHslUp");
          else
            return GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.CtcChangeWithHslUp");
        }
      }
    }

    // The localized name of the selected total rate is passed to MessageFormat as the argument for
    // the AllHslMustBeInDiag pattern.
    if (!model.isSupported(SupportItem.TOTAL_RATE) && model.isSupported(SupportItem.MLP_HRATES) && !(((BoolYN) cb_hrates.getSelectedItem()).equals(model.getHRates()))) {
      if (((BoolYN) cb_hrates.getSelectedItem()).booleanValue() && !model.isLastMlpsDisabled())
        return GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.LastMlpsNotDeleted");
      else if (!(((BoolYN) cb_hrates.getSelectedItem()).booleanValue()) && (((TotalRateType) cb_totalrate.getSelectedItem()).equals(TotalRateType._64x80)) && !model.isAllHslDiag())
        return MessageFormat.format(GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.AllHslMustBeInDiag"), GlobalResources.getLocalString(cb_totalrate.getSelectedItem()));
    }

    if (model.isSupported(SupportItem.TOTAL_RATE)) {
      if (((TotalRateType) cb_totalrate.getSelectedItem()).equals(TotalRateType._56x89) && !model.isLastMlpsDisabled()) { // Other -> 56x89
        // With isMLU32 the 56x89 rejection names the 32-variant of the last-MLPs message.
        if (model.isMLU32())
          return GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.LastMlps32NotDeleted");
        return GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.LastMlpsNotDeleted");
      } else if (!(((TotalRateType) cb_totalrate.getSelectedItem()).equals(local_save)) && (((TotalRateType) cb_totalrate.getSelectedItem()).equals(TotalRateType._64x80)) && !model.isAllHslDiag()) // Other -> 64x80
        return MessageFormat.format(GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.AllHslMustBeInDiag"), GlobalResources.getLocalString(cb_totalrate.getSelectedItem()));
    }

    if (model.isSupported(SupportItem.SYS_STANDARD)) {
      boolean isStandardChange = model.isStandardChange((Standard) cb_standard.getSelectedItem());

      if (isStandardChange) {
        if (model.isAtLeast1DSX1PortEnable())
          return GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.CannotStandardDsx1PortEnable");
        if (model.getSSM() != null && model.getSSM().booleanValue())
          return GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.CannotStandardSSMOn");
      }
    }

    // This DSS check has no counterpart in hasInputErrors, so it only supplies a message when the
    // dialog asks for one.
    if (model.getProductSupport().isTl1VerSupport_7_1_0andUp() && model.getProductSupport().isFeatureSupported(Feature.DSS)) {
      if (!model.isAllHslsInDiag()) {
        return GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.DssChangeWhenCalib");
      }
    }
    return super.getInputErrorMessage();
  }

  /**
   * Moves keyboard focus to the control tied to the first failing rule and returns; when nothing
   * matches, focus is left unchanged. The MLU protection case requests focus on its label
   * l_mluprot, not on the combo.
   */
  @Override
  public void setFocusOnErrorField() {
    SystemConfigDialogModel model = (SystemConfigDialogModel) this.model;

    if (!model.isMLUProtPossible() && cb_mluprot.getSelectedItem() == BoolYN.YES) {
      l_mluprot.requestFocus();
      return;
    }
    if (BoolYN.YES.equals(cb_ctc.getSelectedItem()) && cb_ctc.getSelectedItem() != model.getCTC() && !model.isAllHslsInDiag()) {
      cb_ctc.requestFocus();
      return;
    }
    // The standard combo is focused whenever a DSX1 port is enabled or SSM is on; this method does
    // not call isStandardChange.
    if (model.isSupported(SupportItem.SYS_STANDARD)) {
      if (model.isAtLeast1DSX1PortEnable()) {
        cb_standard.requestFocus();
        return;
      } else if (model.getSSM() != null && model.getSSM().booleanValue()) {
        cb_standard.requestFocus();
        return;
      }
    }
    if (model.getProductSupport().isTl1VerSupport_7_0andUp() && BoolYN.YES.equals(cb_ctc.getSelectedItem()) && cb_ctc.getSelectedItem() != model.getCTC() && model.hasHslWithRepeaters()) {
      cb_ctc.requestFocus();
      return;
    }
    if (model.getProductSupport().isTl1VerSupport_7_1_0andUp() && BoolYN.YES.equals(cb_ctc.getSelectedItem()) && cb_ctc.getSelectedItem() != model.getCTC() && model.isSiteCoAndCPE()) {
      cb_ctc.requestFocus();
      return;
    }
  }

  // whether to enable the operation/cmd
  @Override
  public boolean isOperationAvailable() {
    // Editing is refused while the model reports a download, an invoke or a restore in progress.
    SystemConfigDialogModel model = (SystemConfigDialogModel) this.model;

    if (model.isDownloading())
      return false;
    if (model.isInvoking())
      return false;
    if (model.isRestoring())
      return false;
    return true;
  }

  /**
   * Tests the same three states in the same order as isOperationAvailable, so the reason matches
   * the first blocking state. A restore maps to the CancelInvokeInProgress text, and null is
   * returned when nothing blocks.
   */
  @Override
  public String getDenyReason() {
    if (((SystemConfigDialogModel) model).isDownloading())
      return (GlobalResources.getLocalString("DialogContent.ErrorMSG.DownloadInProgress"));
    if (((SystemConfigDialogModel) model).isInvoking())
      return (GlobalResources.getLocalString("DialogContent.ErrorMSG.InvokeInProgress"));
    if (((SystemConfigDialogModel) model).isRestoring())
      return (GlobalResources.getLocalString("DialogContent.ErrorMSG.CancelInvokeInProgress"));
    return null;
  }

  /**
   * Asks for an extra confirmation only when MLU protection is newly switched to YES and MLPs are
   * defined on EQPTAid.MLU(4). In every other case it returns null.
   */
  @Override
  public String getOptionMessage() {
    SystemConfigDialogModel model = (SystemConfigDialogModel) this.model;
    BoolYN mluprot = ((BoolYN) cb_mluprot.getSelectedItem());

    if ((model.getMLUProt() != mluprot) && (mluprot == BoolYN.YES) && model.hasMLPsDefined(EQPTAid.MLU(4)))
      return GlobalResources.getLocalString("SystemConfigDialogContent.OptionMsg.MLUProtection");
    return null;
  }

  /**
   * Counterpart of getOptionMessage: it deletes the MLPs on the same EQPTAid.MLU(4) that the
   * option message checks for.
   */
  @Override
  public void performOptionalEdit() {
    SystemConfigDialogModel model = (SystemConfigDialogModel) this.model;

    model.deleteMLPs(EQPTAid.MLU(4));
  }

  /**
   * Applies the dialog's selections and returns true when they were accepted. A failed TL1 call is
   * instead rethrown as OperationFailedException, and the reboot step is skipped. Nothing is sent
   * when the model is not attached.
   */
  @Override
  public boolean performEdit() {
    SystemConfigDialogModel model = (SystemConfigDialogModel) this.model;
    NodeConfig newConfig = (NodeConfig) cb_nodetype.getSelectedItem();

    // Reads the dual-SDU checkbox that getFromModel adds to the control dialog; the dialog is
    // asked for its state even when no checkbox was added.
    model.setSDUPeer(getControlDialog().isCbxSduSelected());

    boolean typeChanged = false;
    // configChanged compares the model's node config with the combo by identity, which works
    // because NodeConfig values are enum constants.
    boolean configChanged = model.getNodeConfig() != newConfig;
    // A CTC change forces a reboot only when the CTC label's support level is 3, the value
    // changed, and the element runs TL1 below 7.0.
    boolean ctcChanged = l_ctc.getSupport() == 3 && model.getCTC() != cb_ctc.getSelectedItem()
                         && !model.getMetaLightNE().getProductSupport().isTl1VerSupport_7_0andUp();
    LinkedList<RuntimeException> excList = null;

    if (model.isAttached()) {
      try {
        if (model.isSupported(SupportItem.MLU_CARD_AUTO_PROV)) {
          model.setMLUAutoProv((BoolYN) cb_mluauto.getSelectedItem());
        }
        model.setCTC((BoolYN) cb_ctc.getSelectedItem());
        model.setSDUProt((BoolYN) cb_sduprot.getSelectedItem());
        model.setMLUProt((BoolYN) cb_mluprot.getSelectedItem());
        if (model.isSupported(SupportItem.EXT_CTRL)) {
          model.setExternalControl((BoolYN) cb_outRelays.getSelectedItem());
        }
        model.setAlarmLed((AlarmLedMode) cb_alarmLed.getSelectedItem());

        // Total rate and high rates are exclusive: whichever one the element does not support is
        // set to null on the model, and both are nulled when neither is supported.
        if (model.isSupported(SupportItem.TOTAL_RATE)) {
          model.setTotalRate((TotalRateType) cb_totalrate.getSelectedItem());
          model.setHRates(null); // not supported
        } else if (model.isSupported(SupportItem.MLP_HRATES)) {
          model.setHRates((BoolYN) cb_hrates.getSelectedItem());
          model.setTotalRate(null); // not supported
        } else {
          model.setHRates(null);
          model.setTotalRate(null);
        }

        // Sealing is written only when its combo is visible, so products where setModelObject or
        // getFromModel hid it keep their current value.
        if (cb_sealing.isVisible()) {
          model.setSealCurr((BoolYN) cb_sealing.getSelectedItem());
        }

        if (model.isSupported(SupportItem.SYS_STANDARD)) {
          model.setStandard((Standard) cb_standard.getSelectedItem());
        }

        if (model.getProductSupport().isTl1VerSupport_7_1_0andUp() && model.getProductSupport().isFeatureSupported(Feature.DSS)) {
        }

        // doEditSystem is called last, after every setter has run; the exceptions caught below may
        // come from it or from any earlier setter.
        model.doEditSystem();
      } catch (TL1ErrorException exc) {
        exc.printStackTrace();
        MessageDialog.showErrorDialog(exc.getTL1Error().getErrorDescription());

        if (excList == null) {
          excList = new LinkedList<RuntimeException>();
        }
        excList.addLast(exc);
      } catch (TimeoutException e) {
        if (excList == null) {
          excList = new LinkedList<RuntimeException>();
        }
        excList.addLast(e);
      }
    }

    if (excList != null)
      throw new OperationFailedException(excList, "A failure occured during this operation");

    // For example, changing node config on an element with MLxx cards requests a reboot of the
    // attached element and then disconnects from it. A pre-7.0 CTC change reboots without
    // disconnecting.
    if (typeChanged || configChanged || ctcChanged) {
      if (model.isAttached()) {
        if (model.isSupported(SupportItem.MLxx_CARD)) {
          model.getMetaLightNE().getPair().getNetworkElement().getConnectionManager().rebootAttached();
          if (configChanged)
            model.getMetaLightNE().getPair().getNetworkElement().initiatedDisconnect();
        } else {
          model.getMetaLightNE().getPair().getNetworkElement().getConnectionManager().rebootAttached();
        }
      }
    }
    return true;
  }

  /**
   * Tells the framework which model class to create; the SystemConfigDialogModel casts in every
   * other method depend on this.
   */
  @Override
  public Class<? extends DialogModel> getModelClass() {
    return SystemConfigDialogModel.class;
  }

  /**
   * Loads every combo from the model and sets which ones can be edited. Enable states are decided
   * before values are selected, and the total-rate list is pruned before its value is chosen.
   */
  @Override
  public void getFromModel() {
    SystemConfigDialogModel model = (SystemConfigDialogModel) this.model;

    cb_nodetype.setSelectedItem(model.getNodeConfig());

    l_ctc.setText(GlobalResources.getLocalString("SystemConfigDialogContent.DRBMode"));

    // with MLxx cards the node type is editable only by an admin while no HSL is up and no preset is enabled
    if (model.isSupported(SupportItem.MLxx_CARD)) {
      if (model.isAdminable()) {
        cb_nodetype.setEnabled(!model.isHslUp() && !model.isPresetEnabled());
      } else
        cb_nodetype.setEnabled(false);
    } else {
      cb_nodetype.setEnabled(true);
    }

    // A null auto-provisioning value from the model is shown as NO.
    cb_mluauto.setSelectedItem(model.getMLUAutoProv() != null ? BoolYN.valueOf(model.getMLUAutoProv().booleanValue()) : BoolYN.NO);

    // Without MLxx cards, CTC can be edited only when CTC is supported and no MLU lacks CTC.
    boolean enableCTC = !model.hasNonCTCMLUs() && model.isSupported(SupportItem.CTC);
    // With MLxx cards, the MLU_CARD_CTC result can later be replaced by the DRB checks. For
    // example, when DRB is supported by both hardware and software but the site is not CO, the
    // MLU_CARD_CTC result stays. Without software or hardware DRB support, CTC is disabled.
    if (model.isSupported(SupportItem.MLxx_CARD)) {
      cb_ctc.setEnabled(model.isSupported(SupportItem.MLU_CARD_CTC));
      l_note.setVisible(!model.isSupported(SupportItem.MLU_CARD_CTC));
      if (model.isDrbSupprotByHW()) {
        if (model.isDrbSupprotBySW()) {
          if (model.isSiteCO())
            cb_ctc.setEnabled(true);
        } else {
          cb_ctc.setEnabled(false);
        }
      } else {
        cb_ctc.setEnabled(false);
      }
    } else {
      cb_ctc.setEnabled(enableCTC);
      l_note.setVisible(!enableCTC);
    }

    boolean isAllCPENonCTC = model.isAllHslNotCTC();
    // Whatever was decided above is further limited to sites where every HSL is non-CTC.
    cb_ctc.setEnabled(cb_ctc.isEnabled() && isAllCPENonCTC);
    // This replaces the note visibility set in both branches above; only MLP_HRATES support
    // decides it.
    l_note.setVisible(model.isSupported(SupportItem.MLP_HRATES));

    // Values are selected after the enable flags are set, so a disabled combo still shows the
    // model's current setting.
    cb_ctc.setSelectedItem(model.getCTC());
    cb_mluprot.setSelectedItem(model.getMLUProt());
    cb_sduprot.setSelectedItem(model.getSDUProt());
    cb_sealing.setSelectedItem(model.getSealCurr());
    cb_outRelays.setSelectedItem(model.getExternalControl());

    l_noteHrates.setText(GlobalResources.getLocalString("SystemConfigDialogContent.Note.HighRates"));
    // Note text chosen by card support in priority order: MLU CTC cards first (single or not),
    // then ML50/ML58R, ML60, ML70, with 100L as the fallback.
    if (model.isSupported(SupportItem.MLU_CARD_CTC)) {
      if (model.isSupported(SupportItem.MLU_CARD_SINGLE))
        l_note.setText(GlobalResources.getLocalString("SystemConfigDialogContent.Note.100E"));
      else
        l_note.setText(GlobalResources.getLocalString("SystemConfigDialogContent.Note.21"));
    } else if (model.isSupported(SupportItem.ML50_CARD) || model.isSupported(SupportItem.ML58R_CARD)) {
      l_note.setText(GlobalResources.getLocalString("SystemConfigDialogContent.Note.50"));
    } else if (model.isSupported(SupportItem.ML60_CARD)) {
      l_note.setText(GlobalResources.getLocalString("SystemConfigDialogContent.Note.60"));
    } else if (model.isSupported(SupportItem.ML70_CARD)) {
      l_note.setText(GlobalResources.getLocalString("SystemConfigDialogContent.Note.70"));
    } else {
      l_note.setText(GlobalResources.getLocalString("SystemConfigDialogContent.Note.100L"));
    }

    cb_alarmLed.setSelectedItem(model.getAlarmLed());
    cb_alarmLed.setEnabled(model.isAlarmLedEnabled());

    // Rates the element cannot use are removed before the model's rate is selected.
    if (model.isSupported(SupportItem.TOTAL_RATE)) {
      if (!model.isTotalRate64x89Support()) { // If 64x89 NOT supported remove it...
        cb_totalrate.removeItem(TotalRateType._64x89);
      }
      if (model.getProductSupport().isModelx30Only()) {
        cb_totalrate.removeItem(TotalRateType._64x80);
      }
      cb_totalrate.setSelectedItem(model.getTotalRate());
      // Recorded so hasInputErrors and getInputErrorMessage can tell a change to 64x80 from
      // keeping it.
      this.local_save = model.getTotalRate(); //Save the TotalRate
    } else {
      cb_hrates.setSelectedItem(model.getHRates());
    }

    cb_sealing.setEnabled(model.isSealingCurrentAvailable());
    // The sealing note's visibility and support level both follow isModel68D: level 3 when it
    // applies, 1 otherwise.
    l_noteSealing.setVisible(model.isModel68D());
    l_noteSealing.setSupport(model.isModel68D() ? 3 : 1);
    // Hides the sealing row on isModel62xi, on isModel700CPE with TL1 7.1.4 and up, and on
    // isModelICpe. This overrides any visibility that setVersionSupport gave it.
    if (model.getIMetaLightNE().getIProductSupport().isModel62xi()
        || (model.getIProductSupport().isModel700CPE() && model.getIProductSupport().isTl1VerSupport_7_1_4andUp())
        || model.getIProductSupport().isModelICpe()) {
      cb_sealing.setVisible(false);
      l_sealing.setVisible(false);
    }

    l_mluprov.setText(GlobalResources.getLocalString("SystemConfigDialogContent.MLUAutoProv50"));

    // The standard label gains SSM/DSX1 wording on isModel650S and isModel750, and DSX1-only
    // wording on isModel650 and isSDU455G. Other products keep the text set in jbInit.
    if (model.getMetaLightNE().getIProductSupport().isModel650S() || model.getMetaLightNE().getIProductSupport().isModel750()) {
      l_standard.setText(GlobalResources.getLocalString("SystemConfigDialogContent.label.StandardSSMDSX1"));
    } else if (model.getMetaLightNE().getIProductSupport().isModel650() || model.getMetaLightNE().getIProductSupport().isSDU455G()) {
      l_standard.setText(GlobalResources.getLocalString("SystemConfigDialogContent.label.StandardDSX1"));
    }

    // dual SDU enabled
    if (model.getMetaLightNE().getProductSupport().isSupportedDualSDU() && model.getMetaLightNE().getSystemParams().isDualSDU().booleanValue()) {
      // The SDU checkbox is added only when an SDU is detected, and it starts checked when that
      // SDU reports an active login.
      boolean sduActive = false;
      if (model.getMetaLightNE().getDetectedSDU() != null) {
        sduActive = model.getMetaLightNE().getDetectedSDU().isSDULogInActive();
        getControlDialog().addCheckboxToDialog(sduActive);
      }
    }

    // no ANSI option with V35 or DSX1-only CES support
    if (model.isSupported(SupportItem.V35) || model.isSupported(SupportItem.CES_DSX1_ONLY)) {
      cb_standard.removeItem(Standard.ANSI);
    }
    // Selected after the ANSI removal, so a model standard of ANSI on such products matches no
    // listed item.
    cb_standard.setSelectedItem(model.getStandard());
  }

  /**
   * Builds one renderer per combo that maps enum values to localized text. It then sets the static
   * label texts, assigns the renderers and lays out the grid. It runs once, from the constructor.
   */
  private void jbInit() throws Exception {
    ListCellRenderer nodetype_renderer = new DefaultListCellRenderer() {
      @Override
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // Any value other than CO and RT, including null, is drawn with the CPE text.
        if (value == NodeConfig.CO) {
          label.setText(GlobalResources.getLocalString("SystemConfigDialogContent.CO"));
        } else if (value == NodeConfig.RT) {
          label.setText(GlobalResources.getLocalString("SystemConfigDialogContent.RT"));
        } else {
          label.setText(GlobalResources.getLocalString("SystemConfigDialogContent.CPE"));
        }

        return label;
      }
    };
    ListCellRenderer ddstype_renderer = new DefaultListCellRenderer() {
      @Override
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value == DS3Type.CHANN) {
          label.setText(GlobalResources.getLocalString("SystemConfigDialogContent.Channelized"));
        } else if (value == DS3Type.UNCHANN) {
          label.setText(GlobalResources.getLocalString("SystemConfigDialogContent.Unchannelized"));
        } else if (value == DS3Type.ATM) {
          label.setText(GlobalResources.getLocalString("SystemConfigDialogContent.ATM"));
        } else {
          label.setText(GlobalResources.getLocalString("SystemConfigDialogContent.NONE"));
        }

        return label;
      }
    };
    ListCellRenderer relays_renderer = new DefaultListCellRenderer() {
      @Override
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        label.setText(value == BoolYN.YES ? GlobalResources.getLocalString("SystemConfigDialogContent.ExternalControls")
                      : GlobalResources.getLocalString("SystemConfigDialogContent.OfficeAlarms"));

        return label;
      }
    };
    ListCellRenderer onoff_renderer = new DefaultListCellRenderer() {
      @Override
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        label.setText(value == BoolYN.YES ? GlobalResources.getLocalString("SystemConfigDialogContent.On")
                      : GlobalResources.getLocalString("SystemConfigDialogContent.Off"));

        return label;
      }
    };

    // Draws YES as On. A NO value gets text that explains why DRB is off; this is computed on each
    // repaint from the content's model, so the model must be set before the combo is drawn.
    ListCellRenderer ctc_renderer = new DefaultListCellRenderer() {
      @Override
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        String text = "";

        if (BoolYN.YES.equals(value)) {
          text = GlobalResources.getLocalString("SystemConfigDialogContent.On");
        } else {
          boolean isHwSupported = model.getMetaLightNE().getSystemParams().isDRBHwSupport();
          boolean isSwSupported = model.getMetaLightNE().getSystemParams().isDRBSwSupport();

          // Site-based texts take priority: a site mixing CO and CPE, then a CPE-only site that is
          // split by hardware and software DRB support. A non-empty text ends the method early.
          if (((SystemConfigDialogModel) model).isSiteCoAndCPE()) {
            text = GlobalResources.getLocalString("SystemConfigDialogContent.DRB.Off.DrbMixedHsls");
          } else if (((SystemConfigDialogModel) model).isSiteCPE()) {
            if (isHwSupported && isSwSupported) {
              text = GlobalResources.getLocalString("SystemConfigDialogContent.DRB.Off.DrbCpe");
            } else {
              text = GlobalResources.getLocalString("SystemConfigDialogContent.DRB.Off.NonDrbCpe");
            }
          }
          if (!"".equals(text)) {
            label.setText(text);
            return label;
          }
          // For other sites with both hardware and software DRB, plain Off is shown only when the
          // SDU supports DRB. Without full support, isModel60 products get their own
          // check-hardware text.
          if (isHwSupported && isSwSupported) {
            if (!((SystemConfigDialogModel) model).isSDUSupportDRB()) {
              text = GlobalResources.getLocalString("SystemConfigDialogContent.DRB.Off.CheckDrbHw");
            } else {
              text = GlobalResources.getLocalString("SystemConfigDialogContent.Off");
            }
          } else if (model.getMetaLightNE().getProductSupport().isModel60()) {
            text = GlobalResources.getLocalString("SystemConfigDialogContent.DRB.Off.CheckDrbHw.ml600");
          } else {
            text = GlobalResources.getLocalString("SystemConfigDialogContent.DRB.Off.CheckDrbHw");
          }
        }

        label.setText(text);
        return label;
      }
    };

    ListCellRenderer autoPriv_renderer = new DefaultListCellRenderer() {
      @Override
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        label.setText(value == BoolYN.YES ? GlobalResources.getLocalString("SystemConfigDialogContent.AutoProv.Auto")
                      : GlobalResources.getLocalString("SystemConfigDialogContent.AutoProv.Manual"));

        return label;
      }
    };

    ListCellRenderer hRates_renderer = new DefaultListCellRenderer() {
      @Override
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        label.setText(value == BoolYN.YES ? GlobalResources.getLocalString("SystemConfigDialogContent.HighRates.On")
                      : GlobalResources.getLocalString("SystemConfigDialogContent.HighRates.Off"));
        return label;
      }
    };

    ListCellRenderer dSSOption_renderer = new DefaultListCellRenderer() {
      @Override
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        label.setText(GlobalResources.getLocalString(value));
        return label;
      }
    };

    // GridBagLayout is required by addComponentsToGrid, which places every component with
    // GridBagConstraints.
    this.setLayout(new GridBagLayout());

    l_nodeType.setText(GlobalResources.getLocalString("SystemConfigDialogContent.NodeConfiguration"));
    l_outRelays.setText(GlobalResources.getLocalString("SystemConfigDialogContent.OutputRelays"));
    l_mluprot.setText(GlobalResources.getLocalString("SystemConfigDialogContent.MLUProtection"));
    l_sduprot.setText(GlobalResources.getLocalString("SystemConfigDialogContent.SDUProtection"));
    l_note.setText(GlobalResources.getLocalString("SystemConfigDialogContent.Note.21"));
    l_sealing.setText(GlobalResources.getLocalString("SystemConfigDialogContent.SealCurr"));
    l_alarmLed.setText(GlobalResources.getLocalString("SystemConfigDialogContent.AlarmLed"));
    l_hrates.setText(GlobalResources.getLocalString("SystemConfigDialogContent.HRates"));
    l_noteSealing.setText(GlobalResources.getLocalString("SystemConfigDialogContent.Note.Sealing"));

    l_totalrate.setText(GlobalResources.getLocalString("SystemConfigDialogContent.TotalRate"));
    l_standard.setText(GlobalResources.getLocalString("SystemConfigDialogContent.label.Standard"));

    // Row counts size the notes: one line for the general and sealing notes, two for the
    // high-rates note.
    l_note.setRows(1);
    l_noteSealing.setRows(1);
    l_noteHrates.setRows(2);

    cb_nodetype.setRenderer(nodetype_renderer);
    cb_outRelays.setRenderer(relays_renderer);
    cb_sduprot.setRenderer(onoff_renderer);
    cb_mluprot.setRenderer(onoff_renderer);
    cb_mluauto.setRenderer(autoPriv_renderer);
    cb_ctc.setRenderer(ctc_renderer);
    // Sealing gets its own renderer instance with the same On/Off texts as onoff_renderer.
    cb_sealing.setRenderer(new DefaultListCellRenderer() {
      @Override
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        label.setText(value == BoolYN.YES ? GlobalResources.getLocalString("SystemConfigDialogContent.On")
                      : GlobalResources.getLocalString("SystemConfigDialogContent.Off"));

        return label;
      }

    });
    cb_hrates.setRenderer(hRates_renderer);

    addComponentsToGrid();
  }

  /**
   * Lays out rows 1 to 10 by reusing two constraint objects: labels in column 0 and values in
   * column 1 spanning three columns. gridy is incremented before each row, so the first row is 1,
   * not 0. Reuse is possible because GridBagLayout keeps a copy of the constraints on each add.
   */
  private void addComponentsToGrid() {
    GridBagConstraints gridLabel = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(5, 0, 0, 0), 0, 0);

    GridBagConstraints gridValue = new GridBagConstraints(1, 0, 3, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
        new Insets(5, 5, 0, 0), 0, 0);

    gridLabel.gridy++;
    gridValue.gridy++;
    this.add(l_mluprov, gridLabel);
    this.add(cb_mluauto, gridValue);
    gridLabel.gridy++;
    gridValue.gridy++;
    this.add(l_outRelays, gridLabel);
    this.add(cb_outRelays, gridValue);
    gridLabel.gridy++;
    gridValue.gridy++;
    // The sealing row gets zero vertical weight. Its combo takes only column 1, leaving columns 2
    // and 3 for the sealing note; weighty is restored to 1 for the rows that follow.
    gridLabel.weighty = 0;
    this.add(l_sealing, gridLabel);
    this.add(cb_sealing, new GridBagConstraints(1, gridValue.gridy, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 0, 0), 0, 0));
    this.add(l_noteSealing, new GridBagConstraints(2, gridValue.gridy, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 0, 0), 0, 0));
    gridLabel.weighty = 1;
    gridLabel.gridy++;
    gridValue.gridy++;
    this.add(l_alarmLed, gridLabel);
    this.add(cb_alarmLed, gridValue);
    gridLabel.gridy++;
    gridValue.gridy++;
    this.add(l_sduprot, gridLabel);
    this.add(cb_sduprot, gridValue);
    gridLabel.gridy++;
    gridValue.gridy++;
    this.add(l_mluprot, gridLabel);
    this.add(cb_mluprot, gridValue);
    gridLabel.gridy++;
    gridValue.gridy++;
    this.add(l_standard, gridLabel);
    this.add(cb_standard, gridValue);
    gridLabel.gridy++;
    gridValue.gridy++;
    this.add(l_hrates, gridLabel);
    this.add(cb_hrates, gridValue);
    // total rate shares the high rates row
    this.add(l_totalrate, gridLabel);
    this.add(cb_totalrate, gridValue);
    gridLabel.gridy++;
    gridValue.gridy++;
    this.add(l_ctc, gridLabel);
    this.add(cb_ctc, gridValue);
    gridLabel.gridy++;
    gridValue.gridy++;
    // The high-rates note spans three columns on the last row, under all the settings.
    this.add(l_noteHrates, new GridBagConstraints(0, gridLabel.gridy, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 0, 0, 0), 0, 0));
  }

  /**
   * Runs the superclass first so the model is in place, then prunes options by product. RT is
   * always removed from the node-type list.
   */
  @Override
  public void setModelObject(DialogModel model) {
    super.setModelObject(model);

    cb_nodetype.removeItem(NodeConfig.RT);

    // On isModel700CO with TL1 7.1.4 and up, sealing is hidden when isModel700CPE also holds;
    // otherwise it is relabeled with the SealCurr.ML700 text. isModel540E hides sealing outright.
    if (model.getIProductSupport().isModel700CO() && model.getIProductSupport().isTl1VerSupport_7_1_4andUp()) {
      if (model.getIProductSupport().isModel700CPE()) {
        l_sealing.setVisible(false);
        cb_sealing.setVisible(false);
      } else {
        l_sealing.setText(GlobalResources.getLocalString("SystemConfigDialogContent.SealCurr.ML700"));
      }
    } else if (model.getIProductSupport().isModel540E()) {
      l_sealing.setVisible(false);
      cb_sealing.setVisible(false);
    }
  }

  /**
   * The edit maps to exactly one TL1 command, the same one the static getTl1Command builds.
   */
  @Override
  public String[] getTl1OperationConmmands() {
    return new String[] { getTl1Command() };
  }

  /**
   * Static so the command string can be obtained without a dialog instance; it is built from the
   * ED verb and the SYS modifier.
   */
  public static String getTl1Command() {
    return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.SYS);
  }

  /**
   * Builds the whole view through jbInit. A failure there is printed and swallowed, so
   * construction completes even if some components were not set up.
   */
  public SystemConfigDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
