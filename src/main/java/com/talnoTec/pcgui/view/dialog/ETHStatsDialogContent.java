/*
 * Builds a statistics dialog panel that shows per-port frame, byte, error and collision counters
 * read from a dialog model, and lets the user refresh them or reset bridge counters. The
 * constructor lays out every caption and value label once through jbInit, with "---" placeholders
 * in many value labels. getFromModel then copies the model's counters into those labels and shows
 * or hides the extra value columns, depending on flags the model reports. getActions picks the
 * button set, and the reset-bridge action asks for confirmation before calling model.initBridge
 * and rereading the model. The static getTl1Command list feeds the permission check that
 * getInputErrorMessageIfNeeded runs, and setVersionSupport decides whether the bridge group is
 * shown.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ETHStatsDialogModel;
import com.talnoTec.pcgui.model.dialog.HSLStatsDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.pcgui.view.WarningMessage;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Most fields come in pairs: a bold l_ caption and a plain v_ value label beside it. The lan, hsl
 * and eth value labels have no captions of their own. They sit in the same grid cells as the main
 * values and are pushed sideways by different left insets, so they read as extra columns under the
 * header labels in labelPanel.
 */
public class ETHStatsDialogContent extends DialogContent{
  /**
   * Set only by the String[] constructor and read only by getModelClass. While it stays false,
   * getModelClass names ETHStatsDialogModel.
   */
  private boolean isHSL = false;
  /**
   * Captions get localized text in jbInit. Values are written by getFromModel, and many start with
   * a "---" placeholder until the model has been read.
   */
  private DialogBoldLabel l_rxframes = new DialogBoldLabel();
  private DialogPlainLabel v_rxframes = new DialogPlainLabel();
  private DialogBoldLabel l_rxuframes = new DialogBoldLabel();
  private DialogPlainLabel v_rxuframes = new DialogPlainLabel();
  private DialogBoldLabel l_rxbframes = new DialogBoldLabel();
  private DialogPlainLabel v_rxbframes = new DialogPlainLabel();
  private DialogBoldLabel l_rxmframes = new DialogBoldLabel();
  private DialogPlainLabel v_rxmframes = new DialogPlainLabel();
  private DialogBoldLabel l_rxbytes = new DialogBoldLabel();
  private DialogPlainLabel v_rxbytes = new DialogPlainLabel();
  private DialogBoldLabel l_rxdiscards = new DialogBoldLabel();
  private DialogPlainLabel v_rxdiscards = new DialogPlainLabel();
  private DialogBoldLabel l_rxCrcErrors = new DialogBoldLabel();
  private DialogPlainLabel v_rxCrcErrors = new DialogPlainLabel();
  private DialogBoldLabel l_rxAlignmentErrors = new DialogBoldLabel();
  private DialogPlainLabel v_rxAlignmentErrors = new DialogPlainLabel();
  private DialogBoldLabel l_rxUndersizeErrors = new DialogBoldLabel();
  private DialogPlainLabel v_rxUndersizeErrors = new DialogPlainLabel();
  private DialogBoldLabel l_rxOversizeErrors = new DialogBoldLabel();
  private DialogPlainLabel v_rxOversizeErrors = new DialogPlainLabel();
  private DialogBoldLabel l_txframes = new DialogBoldLabel();
  private DialogPlainLabel v_txframes = new DialogPlainLabel();
  private DialogBoldLabel l_txuframes = new DialogBoldLabel();
  private DialogPlainLabel v_txuframes = new DialogPlainLabel();
  private DialogBoldLabel l_txbframes = new DialogBoldLabel();
  private DialogPlainLabel v_txbframes = new DialogPlainLabel();
  private DialogBoldLabel l_txmframes = new DialogBoldLabel();
  private DialogPlainLabel v_txmframes = new DialogPlainLabel();
  private DialogBoldLabel l_txbytes = new DialogBoldLabel();
  private DialogPlainLabel v_txbytes = new DialogPlainLabel();
  private DialogBoldLabel l_txerrors = new DialogBoldLabel();
  private DialogPlainLabel v_txerrors = new DialogPlainLabel();
  private DialogBoldLabel l_txdiscards = new DialogBoldLabel();
  private DialogPlainLabel v_txdiscards = new DialogPlainLabel();
  private DialogBoldLabel l_collFrames = new DialogBoldLabel();
  private DialogPlainLabel v_collFrames = new DialogPlainLabel();
  /**
   * Caption-only labels for the two MACsec rows; their values live in v_rxmacsec and v_txmacsec
   * further down.
   */
  private DialogBoldLabel l_rxmacsec = new DialogBoldLabel();
  private DialogBoldLabel l_txmacsec = new DialogBoldLabel();
  /**
   * LAN column values. Unlike the main values, getFromModel sets them to null text when the model
   * has no value, instead of the "not available" string. Their visibility is never changed here.
   */
  private DialogPlainLabel v_lanrxframes = new DialogPlainLabel();
  private DialogPlainLabel v_lanrxbytes = new DialogPlainLabel();
  private DialogPlainLabel v_lanrxdiscards = new DialogPlainLabel();
  private DialogPlainLabel v_lanrxCrcErrors = new DialogPlainLabel();
  private DialogPlainLabel v_lanrxAlignmentErrors = new DialogPlainLabel();
  private DialogPlainLabel v_lanrxUndersizeErrors = new DialogPlainLabel();
  private DialogPlainLabel v_lanrxOversizeErrors = new DialogPlainLabel();
  private DialogPlainLabel v_lantxframes = new DialogPlainLabel();
  private DialogPlainLabel v_lantxbytes = new DialogPlainLabel();
  private DialogPlainLabel v_lantxerrors = new DialogPlainLabel();
  private DialogPlainLabel v_lantxdiscards = new DialogPlainLabel();
  private DialogPlainLabel v_lancollFrames = new DialogPlainLabel();
  /**
   * HSL column values, shown only while the model reports CPE statistics.
   */
  private DialogPlainLabel v_hslrxframes = new DialogPlainLabel();
  private DialogPlainLabel v_hslrxbytes = new DialogPlainLabel();
  private DialogPlainLabel v_hslrxdiscards = new DialogPlainLabel();
  private DialogPlainLabel v_hslrxCrcErrors = new DialogPlainLabel();
  private DialogPlainLabel v_hslrxAlignmentErrors = new DialogPlainLabel();
  private DialogPlainLabel v_hslrxUndersizeErrors = new DialogPlainLabel();
  private DialogPlainLabel v_hslrxOversizeErrors = new DialogPlainLabel();
  private DialogPlainLabel v_hsltxframes = new DialogPlainLabel();
  private DialogPlainLabel v_hsltxbytes = new DialogPlainLabel();
  private DialogPlainLabel v_hsltxerrors = new DialogPlainLabel();
  private DialogPlainLabel v_hsltxdiscards = new DialogPlainLabel();
  private DialogPlainLabel v_hslcollFrames = new DialogPlainLabel();
  /**
   * ETH column values. They need CPE statistics and also the ETH_PORTS_50_EFM support item to be
   * visible.
   */
  private DialogPlainLabel v_ethrxframes = new DialogPlainLabel();
  private DialogPlainLabel v_ethrxbytes = new DialogPlainLabel();
  private DialogPlainLabel v_ethrxdiscards = new DialogPlainLabel();
  private DialogPlainLabel v_ethrxCrcErrors = new DialogPlainLabel();
  private DialogPlainLabel v_ethrxAlignmentErrors = new DialogPlainLabel();
  private DialogPlainLabel v_ethrxUndersizeErrors = new DialogPlainLabel();
  private DialogPlainLabel v_ethrxOversizeErrors = new DialogPlainLabel();
  private DialogPlainLabel v_ethtxframes = new DialogPlainLabel();
  private DialogPlainLabel v_ethtxbytes = new DialogPlainLabel();
  private DialogPlainLabel v_ethtxerrors = new DialogPlainLabel();
  private DialogPlainLabel v_ethtxdiscards = new DialogPlainLabel();
  private DialogPlainLabel v_ethcollFrames = new DialogPlainLabel();
  private DialogPlainLabel v_rxmacsec = new DialogPlainLabel();
  private DialogPlainLabel v_txmacsec = new DialogPlainLabel();
  
  /**
   * Bridge captions get their text from BridgeStatisticsDialogContent resource keys, looked up
   * once when the field is initialised.
   */
  private DialogBoldLabel labelDroppedFrames = 
    new DialogBoldLabel(GlobalResources.getLocalString("BridgeStatisticsDialogContent.Label.DroppedFrames"));
  private DialogBoldLabel labelRuleDroppedFrame = 
    new DialogBoldLabel(GlobalResources.getLocalString("BridgeStatisticsDialogContent.Label.RuleDroppedFrame"));
  /**
   * Written by getFromModel only when the product model is NGN; otherwise they keep whatever text
   * they already had.
   */
  private DialogPlainLabel v_DroppedFrames = new DialogPlainLabel();
  private DialogPlainLabel v_RuleDroppedFrame = new DialogPlainLabel();
    
  
  /**
   * Column header labels placed in labelPanel. lan, wan and idle are shown together when the model
   * reports CPE statistics, while hsl and eth are toggled separately in getFromModel.
   */
  private DialogBoldLabel lan = new DialogBoldLabel();
  private DialogBoldLabel wan = new DialogBoldLabel();
  private DialogBoldLabel hsl = new DialogBoldLabel();
  private DialogBoldLabel eth = new DialogBoldLabel();
  /**
   * Transparent header row added above rx_panel at grid row 0 of this panel.
   */
  private JPanel labelPanel = new JPanel();
  private DialogBoldLabel idle = new DialogBoldLabel();

  /**
   * Titled group panels, stacked in rows 1 to 4 of this panel.
   */
  private DialogSubGroupPanel rx_panel = new DialogSubGroupPanel();
  private DialogSubGroupPanel tx_panel = new DialogSubGroupPanel();
  private DialogSubGroupPanel collisions_panel = new DialogSubGroupPanel();
  private DialogSubGroupPanel bridge_panel = new DialogSubGroupPanel();
  
  
  /**
   * One GridBagLayout instance is installed on this panel and on all five sub-panels, so any
   * change to it affects every one of them.
   */
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Text-less labels used only as spacers. Their ipadx or right insets force minimum column widths
   * in the rx, tx and collisions panels.
   */
  private JLabel jLabel2 = new JLabel();
  private JLabel jLabel3 = new JLabel();
  private JLabel jLabel4 = new JLabel();
  private JLabel jLabel5 = new JLabel();
  private JLabel jLabel6 = new JLabel();
  private JLabel jLabel7 = new JLabel();
  /**
   * Reset-bridge button action with a localized name. It is offered only through actionBridge and
   * hands the event to buttonInitBridge_actionPerformed.
   */
  private Action buttonResetBridge = new AbstractAction(GlobalResources.getLocalString("ETHStatsDialogContent.Button.ResetBridge")){
    public void actionPerformed(ActionEvent e) {
        buttonInitBridge_actionPerformed(e);
      }
   };
  /**
   * The array order is the order the buttons are offered in. actionBridge is the same list with
   * the reset-bridge action put first.
   */
  private Action[] action = {controlDialog.OK_ACTION,controlDialog.REFRESH_ACTION,controlDialog.CANCEL_ACTION};
  private Action[] actionBridge = 
    {buttonResetBridge, controlDialog.OK_ACTION,controlDialog.REFRESH_ACTION,controlDialog.CANCEL_ACTION};

  /**
   * isHSL is set only after this(...) returns, so jbInit and the button labels are built the same
   * way for both kinds. The flag matters only later, when getModelClass is asked.
   */
  public ETHStatsDialogContent(ControlDialog newControlDialog,String[] arg) {
    this(newControlDialog);
    // Only a non-null first argument matters, compared ignoring case: {"hsl"} or {"HSL","x"} sets
    // the flag, while null, an empty array or {null} leave it false.
    if(arg != null && arg.length > 0 && arg[0] != null && arg[0].equalsIgnoreCase("HSL")){
      isHSL =true;
    }
  }

  /**
   * Builds the full layout first, then overrides the OK, refresh and cancel button captions with
   * this dialog's own localized strings.
   */
  public ETHStatsDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    // If jbInit throws, the stack trace is printed and construction goes on with whatever part of
    // the layout was built; the button labels below are still set.
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    setOKButtonLabel(GlobalResources.getLocalString("ETHStatsDialogContent.OKButton"));
    setRefreshButtonLabel(GlobalResources.getLocalString("ETHStatsDialogContent.RefreshButton"));
    setCancelButtonLabel(GlobalResources.getLocalString("ETHStatsDialogContent.CancelButton"));
  }

  /**
   * Asks the model's product support whether it is an NGN model; only then is the reset-bridge
   * button included. It must therefore be called after the model is attached.
   */
  public Action[] getActions() {
   if(model.getProductSupport().isModelNgn()){
     return actionBridge;
   }
    return action;
  }

  /**
   * Hands the edit to the model and reports success without checking any result the model might
   * produce.
   */
  public boolean performEdit() {
    model.performEdit();
    return true;
  }

  /**
   * Always true, so every opening of the dialog asks for fresh values.
   */
  public boolean needRefresh() {
    return true;
  }

  /**
   * Only the model is updated here; the labels change when getFromModel runs next.
   */
  public void performRefresh() {
    model.performRefresh();
  }

  /**
   * Copies every counter from the model into its value label, then sets which optional columns and
   * headers are visible. It is also called again after a bridge reset, so each branch sets
   * visibility both ways rather than relying on the state left from the last call.
   */
  public void getFromModel() {
    // This local variable hides the inherited field. The cast throws ClassCastException if the
    // attached model is not an ETHStatsDialogModel or subclass, and that includes the class
    // getModelClass chooses when isHSL is set.
    ETHStatsDialogModel model = (ETHStatsDialogModel)this.model;
    // The OK button is hidden for SDU4xx products and shown again for any other, so a reused
    // dialog does not keep a stale setting.
    if(model.getMetaLightNE().getProductSupport().isSDU4xx()){
      setOkButtonVisible(false);
    }
    else{
      setOkButtonVisible(true);
    }
    // Main values never end up empty. A null getter result shows the localized NotAvailable text,
    // and a non-null value goes through GlobalResources.getLocalString. For example, getRxFrames
    // returning null gives the NotAvailable string.
    v_rxframes.setText(model.getRxFrames() != null?GlobalResources.getLocalString(model.getRxFrames()): GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable"));
    v_rxuframes.setText(model.getRxUFrames() != null?GlobalResources.getLocalString(model.getRxUFrames()): GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable"));
    v_rxbframes.setText(model.getRxBFrames() != null?GlobalResources.getLocalString(model.getRxBFrames()): GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable"));
    v_rxmframes.setText(model.getRxMFrames() != null?GlobalResources.getLocalString(model.getRxMFrames()): GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable"));
    v_rxbytes.setText(model.getRxBytes() != null?GlobalResources.getLocalString(model.getRxBytes()): GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable"));
    v_rxCrcErrors.setText(model.getRxCrcErrors() != null?GlobalResources.getLocalString(model.getRxCrcErrors()): GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable"));
    v_rxAlignmentErrors.setText(model.getRxAlignErrors() != null?GlobalResources.getLocalString(model.getRxAlignErrors()): GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable"));
    v_rxUndersizeErrors.setText(model.getRxUndersizeErrors() != null?GlobalResources.getLocalString(model.getRxUndersizeErrors()): GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable"));
    v_rxOversizeErrors.setText(model.getRxOversizeErrors() != null?GlobalResources.getLocalString(model.getRxOversizeErrors()): GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable"));
    v_rxdiscards.setText(model.getRxDiscards() != null?GlobalResources.getLocalString(model.getRxDiscards()): GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable"));
    v_rxmacsec.setText(model.getRxErrMacSec() != null?GlobalResources.getLocalString(model.getRxErrMacSec()): GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable"));
    v_txmacsec.setText(model.getTxErrMacSec() != null?GlobalResources.getLocalString(model.getTxErrMacSec()): GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable"));
    v_txframes.setText(model.getTxFrames() != null?GlobalResources.getLocalString(model.getTxFrames()): GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable"));
    v_txbframes.setText(model.getTxBFrames() != null?GlobalResources.getLocalString(model.getTxBFrames()): GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable"));
    v_txuframes.setText(model.getTxUFrames() != null?GlobalResources.getLocalString(model.getTxUFrames()): GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable"));
    v_txmframes.setText(model.getTxMFrames() != null?GlobalResources.getLocalString(model.getTxMFrames()): GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable"));
    v_txbytes.setText(model.getTxBytes() != null?GlobalResources.getLocalString(model.getTxBytes()): GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable"));
    v_txerrors.setText(model.getTxErrors() != null?GlobalResources.getLocalString(model.getTxErrors()): GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable"));
    v_txdiscards.setText(model.getTxDiscards() != null?GlobalResources.getLocalString(model.getTxDiscards()): GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable"));
    v_collFrames.setText(model.getTxDiscards() != null?GlobalResources.getLocalString(model.getTxDiscards()): GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable"));
    v_collFrames.setText(model.getCollisions() != null?GlobalResources.getLocalString(model.getCollisions()): GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable"));
    // Extra columns handle null differently from the main values: they get null label text, so a
    // missing LAN counter leaves a blank cell rather than a "not available" string.
    v_lanrxframes.setText(model.getLANRxFrames() != null?GlobalResources.getLocalString(model.getLANRxFrames()): null);
    v_lanrxbytes.setText(model.getLANRxBytes() != null?GlobalResources.getLocalString(model.getLANRxBytes()): null);
    v_lanrxCrcErrors.setText(model.getLANRxCrcErrors() != null?GlobalResources.getLocalString(model.getLANRxCrcErrors()): null);
    v_lanrxAlignmentErrors.setText(model.getLANRxAlignErrors() != null?GlobalResources.getLocalString(model.getLANRxAlignErrors()): null);
    v_lanrxUndersizeErrors.setText(model.getLANRxUndersizeErrors() != null?GlobalResources.getLocalString(model.getLANRxUndersizeErrors()): null);
    v_lanrxOversizeErrors.setText(model.getLANRxOversizeErrors() != null?GlobalResources.getLocalString(model.getLANRxOversizeErrors()): null);
    v_lanrxdiscards.setText(model.getLANRxDiscards() != null?GlobalResources.getLocalString(model.getLANRxDiscards()): null);
    v_lantxframes.setText(model.getLANTxFrames() != null?GlobalResources.getLocalString(model.getLANTxFrames()): null);
    v_lantxbytes.setText(model.getLANTxBytes() != null?GlobalResources.getLocalString(model.getLANTxBytes()): null);
    v_lantxerrors.setText(model.getLANTxErrors() != null?GlobalResources.getLocalString(model.getLANTxErrors()): null);
    v_lantxdiscards.setText(model.getLANTxDiscards() != null?GlobalResources.getLocalString(model.getLANTxDiscards()): null);
    v_lancollFrames.setText(model.getLANTxDiscards() != null?GlobalResources.getLocalString(model.getLANTxDiscards()): null);
    v_lancollFrames.setText(model.getLANCollisions() != null?GlobalResources.getLocalString(model.getLANCollisions()): null);
    // Without CPE statistics the HSL and ETH labels are not refreshed at all; they are only hidden
    // in the else branch, keeping their last or placeholder text.
    if(model.isCpeStats()){
      v_ethrxframes.setText(model.getETHRxFrames() != null?GlobalResources.getLocalString(model.getETHRxFrames()): null);
      v_ethrxbytes.setText(model.getETHRxBytes() != null?GlobalResources.getLocalString(model.getETHRxBytes()): null);
      v_ethrxCrcErrors.setText(model.getETHRxCrcErrors() != null?GlobalResources.getLocalString(model.getETHRxCrcErrors()): null);
      v_ethrxAlignmentErrors.setText(model.getETHRxAlignErrors() != null?GlobalResources.getLocalString(model.getETHRxAlignErrors()): null);
      v_ethrxUndersizeErrors.setText(model.getETHRxUndersizeErrors() != null?GlobalResources.getLocalString(model.getETHRxUndersizeErrors()): null);
      v_ethrxOversizeErrors.setText(model.getETHRxOversizeErrors() != null?GlobalResources.getLocalString(model.getETHRxOversizeErrors()): null);
      v_ethrxdiscards.setText(model.getETHRxDiscards() != null?GlobalResources.getLocalString(model.getETHRxDiscards()): null);
      v_ethtxframes.setText(model.getETHTxFrames() != null?GlobalResources.getLocalString(model.getETHTxFrames()): null);
      v_ethtxbytes.setText(model.getETHTxBytes() != null?GlobalResources.getLocalString(model.getETHTxBytes()): null);
      v_ethtxerrors.setText(model.getETHTxErrors() != null?GlobalResources.getLocalString(model.getETHTxErrors()): null);
      v_ethtxdiscards.setText(model.getETHTxDiscards() != null?GlobalResources.getLocalString(model.getETHTxDiscards()): null);
      v_ethcollFrames.setText(model.getETHTxDiscards() != null?GlobalResources.getLocalString(model.getETHTxDiscards()): null);
      v_ethcollFrames.setText(model.getETHCollisions() != null?GlobalResources.getLocalString(model.getETHCollisions()): null);
      v_hslrxframes.setText(model.getHSLRxFrames() != null?GlobalResources.getLocalString(model.getHSLRxFrames()): null);
      v_hslrxbytes.setText(model.getHSLRxBytes() != null?GlobalResources.getLocalString(model.getHSLRxBytes()): null);
      v_hslrxCrcErrors.setText(model.getHSLRxCrcErrors() != null?GlobalResources.getLocalString(model.getHSLRxCrcErrors()): null);
      v_hslrxAlignmentErrors.setText(model.getHSLRxAlignErrors() != null?GlobalResources.getLocalString(model.getHSLRxAlignErrors()): null);
      v_hslrxUndersizeErrors.setText(model.getHSLRxUndersizeErrors() != null?GlobalResources.getLocalString(model.getHSLRxUndersizeErrors()): null);
      v_hslrxOversizeErrors.setText(model.getHSLRxOversizeErrors() != null?GlobalResources.getLocalString(model.getHSLRxOversizeErrors()): null);
      v_hslrxdiscards.setText(model.getHSLRxDiscards() != null?GlobalResources.getLocalString(model.getHSLRxDiscards()): null);
      v_hsltxframes.setText(model.getHSLTxFrames() != null?GlobalResources.getLocalString(model.getHSLTxFrames()): null);
      v_hsltxbytes.setText(model.getHSLTxBytes() != null?GlobalResources.getLocalString(model.getHSLTxBytes()): null);
      v_hsltxerrors.setText(model.getHSLTxErrors() != null?GlobalResources.getLocalString(model.getHSLTxErrors()): null);
      v_hsltxdiscards.setText(model.getHSLTxDiscards() != null?GlobalResources.getLocalString(model.getHSLTxDiscards()): null);
      v_hslcollFrames.setText(model.getHSLTxDiscards() != null?GlobalResources.getLocalString(model.getHSLTxDiscards()): null);
      v_hslcollFrames.setText(model.getHSLCollisions() != null?GlobalResources.getLocalString(model.getHSLCollisions()): null);
      // When CPE statistics are present, the whole HSL column and its header are always shown,
      // whatever the support items say.
      v_hslrxframes.setVisible(true);
      v_hslrxbytes.setVisible(true);
      v_hslrxdiscards.setVisible(true);
      v_hslrxCrcErrors.setVisible(true);
      v_hslrxAlignmentErrors.setVisible(true);
      v_hslrxUndersizeErrors.setVisible(true);
      v_hslrxOversizeErrors.setVisible(true);
      v_hsltxframes.setVisible(true);
      v_hsltxbytes.setVisible(true);
      v_hsltxerrors.setVisible(true);
      v_hsltxdiscards.setVisible(true);
      v_hslcollFrames.setVisible(true);
      hsl.setVisible(true);
       // The ETH column needs a second condition. With CPE statistics but no ETH_PORTS_50_EFM
       // support, HSL is shown and ETH, with its header, is hidden.
       if(model.isSupported(SupportItem.ETH_PORTS_50_EFM)){
        v_ethrxframes.setVisible(true);
        v_ethrxbytes.setVisible(true);
        v_ethrxdiscards.setVisible(true);
        v_ethrxCrcErrors.setVisible(true);
        v_ethrxAlignmentErrors.setVisible(true);
        v_ethrxUndersizeErrors.setVisible(true);
        v_ethrxOversizeErrors.setVisible(true);
        v_ethtxframes.setVisible(true);
        v_ethtxbytes.setVisible(true);
        v_ethtxerrors.setVisible(true);
        v_ethtxdiscards.setVisible(true);
        v_ethcollFrames.setVisible(true);
        eth.setVisible(true);
       }
       else{
        v_ethrxframes.setVisible(false);
        v_ethrxbytes.setVisible(false);
        v_ethrxdiscards.setVisible(false);
        v_ethrxCrcErrors.setVisible(false);
        v_ethrxAlignmentErrors.setVisible(false);
        v_ethrxUndersizeErrors.setVisible(false);
        v_ethrxOversizeErrors.setVisible(false);
        v_ethtxframes.setVisible(false);
        v_ethtxbytes.setVisible(false);
        v_ethtxerrors.setVisible(false);
        v_ethtxdiscards.setVisible(false);
        v_ethcollFrames.setVisible(false);
        eth.setVisible(false);
      }
    }
    else{
      // Non-CPE case: both extra columns and their headers are hidden, leaving the main values and
      // the always-present LAN labels.
      v_hslrxframes.setVisible(false);
      v_hslrxbytes.setVisible(false);
      v_hslrxdiscards.setVisible(false);
      v_hslrxCrcErrors.setVisible(false);
      v_hslrxAlignmentErrors.setVisible(false);
      v_hslrxUndersizeErrors.setVisible(false);
      v_hslrxOversizeErrors.setVisible(false);
      v_hsltxframes.setVisible(false);
      v_hsltxbytes.setVisible(false);
      v_hsltxerrors.setVisible(false);
      v_hsltxdiscards.setVisible(false);
      v_hslcollFrames.setVisible(false);
      hsl.setVisible(false);
      v_ethrxframes.setVisible(false);
      v_ethrxbytes.setVisible(false);
      v_ethrxdiscards.setVisible(false);
      v_ethrxCrcErrors.setVisible(false);
      v_ethrxAlignmentErrors.setVisible(false);
      v_ethrxUndersizeErrors.setVisible(false);
      v_ethrxOversizeErrors.setVisible(false);
      v_ethtxframes.setVisible(false);
      v_ethtxbytes.setVisible(false);
      v_ethtxerrors.setVisible(false);
      v_ethtxdiscards.setVisible(false);
      v_ethcollFrames.setVisible(false);
      eth.setVisible(false);
    }
    // These three headers follow the CPE flag alone. The hsl and eth headers were already set
    // above.
    lan.setVisible(model.isCpeStats());
    wan.setVisible(model.isCpeStats());
    idle.setVisible(model.isCpeStats());
    // Bridge counters are read only for NGN models. Each Long goes through getLocalString when
    // present, and a null Long clears the label to null text. For example, getBridgeDroppedFrames
    // returning null empties v_DroppedFrames.
    if(model.getProductSupport().isModelNgn()){
     Long frames = model.getBridgeDroppedFrames();
     v_DroppedFrames.setText(frames != null?
       GlobalResources.getLocalString(frames):null);
     // The same local variable is reused for the second bridge counter; the first value has
     // already been written to its label.
     frames = model.getBridgeRuleDroppedFrame();
     v_RuleDroppedFrame.setText(frames != null?
       GlobalResources.getLocalString(frames):null);
   }
  }

  /**
   * Reads isHSL, which is set only by the String[] constructor. Whichever class is returned must
   * still pass the ETHStatsDialogModel casts in this class.
   */
  public Class<? extends DialogModel> getModelClass() {
   return isHSL?HSLStatsDialogModel.class:ETHStatsDialogModel.class;
  }

  /**
   * Builds the whole component tree once. Captions and placeholders are set first, then each
   * component is added with explicit GridBagConstraints. Several components share a grid cell and
   * are separated only by their insets, so changing an inset moves a whole column.
   */
  private void jbInit() throws Exception {
    this.setSize(new Dimension(40, 40));
    this.setMinimumSize(new Dimension(40, 40));
    this.setMaximumSize(new Dimension(40, 40));

    // The same layout object is installed on this panel and on each sub-panel; see the field
    // gridBagLayout1.
    this.setLayout(gridBagLayout1);
    rx_panel.setLayout(gridBagLayout1);
    tx_panel.setLayout(gridBagLayout1);
    labelPanel.setLayout(gridBagLayout1);
    collisions_panel.setLayout(gridBagLayout1);
    bridge_panel.setLayout(gridBagLayout1);
    // Captions are resolved once here. Changing the locale later does not relabel an open dialog.
    l_rxframes.setText(GlobalResources.getLocalString("ETHStatsDialogContent.GoodFramesRec"));
    l_rxuframes.setText(GlobalResources.getLocalString("ETHStatsDialogContent.GoodUFramesRec"));
    l_rxbframes.setText(GlobalResources.getLocalString("ETHStatsDialogContent.GoodBFramesRec"));
    l_rxmframes.setText(GlobalResources.getLocalString("ETHStatsDialogContent.GoodMFramesRec"));
    l_rxbytes.setText(GlobalResources.getLocalString("ETHStatsDialogContent.OctetsRec"));
    l_txframes.setText(GlobalResources.getLocalString("ETHStatsDialogContent.FramesTransmitted"));
    l_txuframes.setText(GlobalResources.getLocalString("ETHStatsDialogContent.UFramesTransmitted"));
    l_txbframes.setText(GlobalResources.getLocalString("ETHStatsDialogContent.BFramesTransmitted"));
    l_txmframes.setText(GlobalResources.getLocalString("ETHStatsDialogContent.MFramesTransmitted"));
    l_rxdiscards.setText(GlobalResources.getLocalString("ETHStatsDialogContent.RecFramesDiscard"));
    l_rxmacsec.setText(GlobalResources.getLocalString("ETHStatsDialogContent.MACsecReceived"));

    l_rxCrcErrors.setText(GlobalResources.getLocalString("ETHStatsDialogContent.CrcErroredFramesReceived"));
    l_rxAlignmentErrors.setText(GlobalResources.getLocalString("ETHStatsDialogContent.AlignmentErroredFramesReceived"));
    l_rxUndersizeErrors.setText(GlobalResources.getLocalString("ETHStatsDialogContent.UndersizeFramesReceived"));
    l_rxOversizeErrors.setText(GlobalResources.getLocalString("ETHStatsDialogContent.OversizeFramesReceived"));

    l_txbytes.setText(GlobalResources.getLocalString("ETHStatsDialogContent.OctetsSent"));
    l_txerrors.setText(GlobalResources.getLocalString("ETHStatsDialogContent.ErrorFramesSent"));
    l_txdiscards.setText(GlobalResources.getLocalString("ETHStatsDialogContent.OutboundFramesDiscard"));
    l_collFrames.setText(GlobalResources.getLocalString("ETHStatsDialogContent.CollisionsFrames"));
    l_txmacsec.setText(GlobalResources.getLocalString("ETHStatsDialogContent.MACsecTransmitted"));
    // Placeholder text shown until getFromModel overwrites it. Labels not listed here start with
    // the label's default text.
    v_rxframes.setText("---");
    v_rxbytes.setText("---");
    v_rxdiscards.setText("---");
    v_rxmacsec.setText("---");
    v_txmacsec.setText("---");
    v_txframes.setText("---");
    v_rxCrcErrors.setText("---");
    v_rxAlignmentErrors.setText("---");
    v_rxUndersizeErrors.setText("---");
    v_rxOversizeErrors.setText("---");
    // GridBagLayout adds ipadx to the component's own width. With a 15-pixel preferred width and
    // the ipadx of 70 used when v_txbytes is added, the cell asks for 15 + 70 = 85 pixels.
    v_txbytes.setMaximumSize(new Dimension(15, 14));
    v_txbytes.setMinimumSize(new Dimension(15, 14));
    v_txbytes.setPreferredSize(new Dimension(15, 14));
    v_txbytes.setText("---");
    v_lantxbytes.setText( " ---");
    v_txerrors.setText("---");
    v_txdiscards.setText("---");
    v_collFrames.setText(" ---");
    v_lancollFrames.setText(" ---");
    v_lanrxCrcErrors.setText(" ---");
    lan.setText(GlobalResources.getLocalString("ETHStatsDialogContent.LAN"));
    wan.setText(GlobalResources.getLocalString("ETHStatsDialogContent.WAN"));
    hsl.setText(GlobalResources.getLocalString("ETHStatsDialogContent.CO_HSL"));
    eth.setText(GlobalResources.getLocalString("ETHStatsDialogContent.CO_ETH"));
    eth.setEnabled(true);
    rx_panel.setTitle(GlobalResources.getLocalString("ETHStatsDialogContent.RXPanelTitle"));
    tx_panel.setTitle(GlobalResources.getLocalString("ETHStatsDialogContent.TXPanelTitle"));
    collisions_panel.setTitle(GlobalResources.getLocalString("ETHStatsDialogContent.CollisionsPanelTitle"));
    bridge_panel.setTitle(GlobalResources.getLocalString("ETHStatsDialogContent.BridgePanelTitle"));
    jLabel4.setToolTipText("");
    v_lanrxframes.setText(" ---");
    v_lanrxAlignmentErrors.setText(" ---");
    v_lanrxUndersizeErrors.setText(" ---");
    v_lanrxOversizeErrors.setText(" ---");
    v_lanrxdiscards.setText(" ---");
    v_lanrxbytes.setText(" ---");
    v_lantxframes.setText(" ---");
    v_lantxerrors.setText(" ---");
    v_lantxdiscards.setText(" ---");
    v_lanrxCrcErrors.setText(" ---");
    v_hslrxframes.setText(" ---");
    v_hslrxAlignmentErrors.setText(" ---");
    v_hslrxUndersizeErrors.setText(" ---");
    v_hslrxOversizeErrors.setText(" ---");
    v_hslrxdiscards.setText(" ---");
    v_hslrxbytes.setText(" ---");
    v_hsltxframes.setText(" ---");
    v_hsltxerrors.setText(" ---");
    v_hsltxdiscards.setText(" ---");
    v_hslrxCrcErrors.setText(" ---");
    v_ethrxframes.setText(" ---");
    v_ethrxAlignmentErrors.setText(" ---");
    v_ethrxUndersizeErrors.setText(" ---");
    v_ethrxOversizeErrors.setText(" ---");
    v_ethrxdiscards.setText(" ---");
    v_ethrxbytes.setText(" ---");
    v_ethtxframes.setText(" ---");
    v_ethtxerrors.setText(" ---");
    v_ethtxdiscards.setRequestFocusEnabled(true);
    v_ethtxdiscards.setText(" ---");
    v_ethrxCrcErrors.setText(" ---");
    v_ethcollFrames.setToolTipText("");
    v_ethcollFrames.setText("  ---");
    v_hslcollFrames.setRequestFocusEnabled(true);
    v_hslcollFrames.setToolTipText("");
    v_hslcollFrames.setText("  ---");
    // The same fixed 15 by 14 size as v_txbytes, so the HSL and ETH byte cells get the same base
    // width before padding.
    v_hsltxbytes.setMaximumSize(new Dimension(15, 14));
    v_hsltxbytes.setMinimumSize(new Dimension(15, 14));
    v_hsltxbytes.setPreferredSize(new Dimension(15, 14));
    v_hsltxbytes.setToolTipText("");
    v_hsltxbytes.setText("  ---");
    v_ethtxbytes.setMaximumSize(new Dimension(15, 14));
    v_ethtxbytes.setMinimumSize(new Dimension(15, 14));
    v_ethtxbytes.setPreferredSize(new Dimension(15, 14));
    v_ethtxbytes.setRequestFocusEnabled(true);
    v_ethtxbytes.setText("  ---");
    this.setVerifyInputWhenFocusTarget(true);
    // The four groups span two columns each and carry weight 1.0 both ways, so spare space is
    // shared among them and labelPanel instead of going to one group.
    this.add(rx_panel, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    this.add(tx_panel, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    this.add(collisions_panel, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    this.add(bridge_panel, new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));


    // rx_panel layout: each caption takes columns 0 and 1 with a 23-pixel left inset, and each
    // main value sits in column 2 with a 40-pixel left inset. Row numbers give the vertical order,
    // from frames at row 0 down to MACsec at row 10.
    rx_panel.add(l_rxframes, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    rx_panel.add(v_rxframes, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));
    rx_panel.add(l_rxbytes, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    rx_panel.add(v_rxbytes, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));
    rx_panel.add(l_rxuframes, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    rx_panel.add(v_rxuframes, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));
    rx_panel.add(l_rxbframes, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    rx_panel.add(v_rxbframes, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));
    rx_panel.add(l_rxmframes, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    rx_panel.add(v_rxmframes, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));
    rx_panel.add(l_rxCrcErrors, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    // This value gets ipadx 1 instead of 70, and the rows below use 0. That leaves their width to
    // the column's other members and the 15-pixel-based sizing.
    rx_panel.add(v_rxCrcErrors, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 1, 0));
    rx_panel.add(l_rxAlignmentErrors, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    rx_panel.add(v_rxAlignmentErrors, new GridBagConstraints(2, 6, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 0, 0));
    rx_panel.add(l_rxUndersizeErrors, new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    rx_panel.add(v_rxUndersizeErrors, new GridBagConstraints(2, 7, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 0, 0));
    rx_panel.add(l_rxOversizeErrors, new GridBagConstraints(0, 8, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    rx_panel.add(v_rxOversizeErrors, new GridBagConstraints(2, 8, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 0, 0));
    // The discard rows add a 3-pixel bottom inset, a little more spacing than the rows above.
    rx_panel.add(l_rxdiscards, new GridBagConstraints(0, 9, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 3, 0), 0, 0));
    rx_panel.add(v_rxdiscards, new GridBagConstraints(2, 9, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 3, 0), 0, 0));
    rx_panel.add(l_rxmacsec, new GridBagConstraints(0, 10, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 3, 0), 0, 0));
    rx_panel.add(v_rxmacsec, new GridBagConstraints(2, 10, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 3, 0), 0, 0));

    // ETH values share column 2 with the main values but use a left inset of 0, so they are drawn
    // 40 pixels further left than a main value in the same row.
    rx_panel.add(v_ethrxframes, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 70, 0));
    rx_panel.add(v_ethrxbytes, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 70, 0));
    rx_panel.add(v_ethrxCrcErrors, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 70, 0));
    rx_panel.add(v_ethrxAlignmentErrors, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 70, 0));
    rx_panel.add(v_ethrxUndersizeErrors, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
    rx_panel.add(v_ethrxOversizeErrors, new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
    rx_panel.add(v_ethrxdiscards, new GridBagConstraints(2, 9, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
    // HSL values use the same 40-pixel inset as the main values, so they line up with them, but
    // their row numbers run from 0 to 6.
    rx_panel.add(v_hslrxframes, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 0, 0));
    rx_panel.add(v_hslrxbytes, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 0, 0));
    rx_panel.add(v_hslrxCrcErrors, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 0, 0));
    rx_panel.add(v_hslrxAlignmentErrors, new GridBagConstraints(2, 3, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 0, 0));
    rx_panel.add(v_hslrxUndersizeErrors, new GridBagConstraints(2, 4, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 0, 0));
    rx_panel.add(v_hslrxOversizeErrors, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 0, 0));
    rx_panel.add(v_hslrxdiscards, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 0, 0));
    // LAN values are pushed 270 pixels right inside column 2. The weightx of 1.0 here makes column
    // 2 take all spare width in rx_panel, because GridBagLayout uses the largest weight found in a
    // column.
    rx_panel.add(v_lanrxframes, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 270, 0, 0), 70, 0));
    rx_panel.add(v_lanrxbytes, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 270, 3, 0), 0, 0));
    rx_panel.add(v_lanrxCrcErrors, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 270, 0, 0), 0, 0));
    rx_panel.add(v_lanrxAlignmentErrors, new GridBagConstraints(2, 3, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 270, 0, 0), 0, 0));
    rx_panel.add(v_lanrxUndersizeErrors, new GridBagConstraints(2, 4, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 270, 0, 0), 0, 0));
    rx_panel.add(v_lanrxOversizeErrors, new GridBagConstraints(2, 5, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 270, 0, 0), 0, 0));
    rx_panel.add(v_lanrxdiscards, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 270, 0, 0), 0, 0));
    // Spacers: jLabel2 spans four columns with a 210-pixel right inset, and jLabel4 gets ipadx 260
    // across columns 0 and 1. Together they force the caption area to at least about 260 pixels
    // wide, even when the captions are short.
    rx_panel.add(jLabel2, new GridBagConstraints(0, 4, 4, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 210), 0, 0));
    rx_panel.add(jLabel4, new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 260, 0));

    // tx_panel uses the same caption-in-columns-0 and 1, value-in-column-2 scheme, with rows 0 to
    // 7 ending at MACsec.
    tx_panel.add(l_txframes, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    tx_panel.add(v_txframes, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));
    tx_panel.add(l_txbytes, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    tx_panel.add(v_txbytes, new GridBagConstraints(2, 1, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));
    tx_panel.add(l_txuframes, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    tx_panel.add(v_txuframes, new GridBagConstraints(2, 2, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));
    tx_panel.add(l_txbframes, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    tx_panel.add(v_txbframes, new GridBagConstraints(2, 3, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));
    tx_panel.add(l_txmframes, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    tx_panel.add(v_txmframes, new GridBagConstraints(2, 4, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));
    tx_panel.add(l_txerrors, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    tx_panel.add(v_txerrors, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));
    tx_panel.add(l_txdiscards, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    tx_panel.add(v_txdiscards, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));
    tx_panel.add(l_txmacsec, new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    tx_panel.add(v_txmacsec, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));
    // Spacers that share row 7 with the MACsec row to reserve the same widths as in rx_panel.
    tx_panel.add(jLabel3, new GridBagConstraints(0, 7, 4, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 210), 0, 0));
    tx_panel.add(jLabel5, new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 260, 0));
    // Extra tx columns use the same horizontal offsets as in rx_panel: ETH at 0, HSL at 40 and LAN
    // at 270 pixels, so they line up under the same header labels.
    tx_panel.add(v_ethtxframes, new GridBagConstraints(2, 0, 2, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 70, 0));
    tx_panel.add(v_ethtxbytes, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 70, 0));
    tx_panel.add(v_ethtxerrors, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 70, 0));
    tx_panel.add(v_ethtxdiscards, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 70, 0));
    tx_panel.add(v_hsltxframes, new GridBagConstraints(2, 0, 2, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));
    tx_panel.add(v_hsltxbytes, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));
    tx_panel.add(v_hsltxerrors, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));
    tx_panel.add(v_hsltxdiscards, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));
    tx_panel.add(v_lantxframes, new GridBagConstraints(2, 0, 2, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 270, 0, 0), 70, 0));
    tx_panel.add(v_lantxbytes, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 270, 3, 0), 70, 0));
    tx_panel.add(v_lantxerrors, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 270, 0, 0), 70, 0));
    tx_panel.add(v_lantxdiscards, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 270, 0, 0), 70, 0));
    // collisions_panel has one row, with the caption and all four value labels in row 0, separated
    // by their left insets.
    collisions_panel.add(l_collFrames, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 3, 0), 0, 0));
    collisions_panel.add(v_collFrames, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 40, 3, 0), 70, 0));
    collisions_panel.add(v_lancollFrames, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 270, 3, 0), 70, 0));
    collisions_panel.add(v_ethcollFrames, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 3, 0), 70, 0));
    collisions_panel.add(v_hslcollFrames, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 40, 3, 0), 70, 0));
    // Spacers matching those in rx_panel and tx_panel, so this panel's caption column has the same
    // width.
    collisions_panel.add(jLabel6, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 260, 0));
    collisions_panel.add(jLabel7, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 210), 0, 0));

    // Header row at grid row 0 of this panel, above rx_panel.
    this.add(labelPanel, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
      ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    labelPanel.setOpaque(false);
    // All headers share cell (0,0) and are placed sideways only by their left insets: eth at 235,
    // hsl at 325, wan at 415 and lan at 505 pixels. idle is widened by 260 pixels of padding.
    labelPanel.add(idle, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 260, 0));
    labelPanel.add(wan, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 415, 0, 0), 50, 0));
    labelPanel.add(hsl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 325, 0, 0), 50, 0));
    labelPanel.add(eth, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 235, 0, 3), 50, 0));
    labelPanel.add(lan, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 505, 0, 11), 35, -2));
 
    // GridBagLayout stores a copy of the constraints on each add, so changing grids after the
    // first add affects only the value label. After the increment, gridx is 1, and the left inset
    // of -40 pulls the value 40 pixels toward its caption.
    GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 3, 0), 0, 0);
    bridge_panel.add(this.labelRuleDroppedFrame,grids);
    grids.gridx++;
    grids.insets = new Insets(3, -40, 3, 0);
    grids.ipadx = 70;
    bridge_panel.add(this.v_RuleDroppedFrame,grids);
  }
 
 /**
  * Returns false, so finishing an edit does not ask for this content to be disposed.
  */
 public boolean disposeAfterEdit() {
   return false;
 }  

 /**
  * Refresh is always allowed, whatever the model state.
  */
 public boolean isRefreshEnabled() {
   return true;
 }  
 
 /**
  * Always builds and returns a message; it never returns null. The port name is put into one of
  * two localized templates, chosen by whether the ISERVICE support item is present.
  */
 public WarningMessage getWarningMessageIfNeeded() {
  WarningMessage  warnMessage = new WarningMessage();
  ETHStatsDialogModel model = (ETHStatsDialogModel)this.model;
  String aidStr = null;
  // A first index of 0 gives just the prefix text. Any other index is appended after a dash, so a
  // prefix printing as P with index 3 gives "P-3". The first element of getIndexes() must exist,
  // or this throws.
  if(model.getAid().getIndexes()[0] == 0) {
    aidStr = model.getAid().getPrefix().toString();
  }
  else {
    aidStr = model.getAid().getPrefix().toString() + "-" + model.getAid().getIndexes()[0];
  }
  // With ISERVICE support the NoService template is used, and the method returns early so the
  // general template below is skipped.
  if (model.isSupported(SupportItem.ISERVICE)) {
   warnMessage.setMessage(MessageFormat.
           format(GlobalResources.getLocalString("ETHStatsDialogContent.WarnMSG.NoService"),
            aidStr));
   return warnMessage;
  }
  warnMessage.setMessage(MessageFormat.
          format(GlobalResources.getLocalString("ETHStatsDialogContent.WarnMSG"),
           aidStr));  
  return warnMessage;
 }
  /**
   * OK is never disabled by this content; permission is checked separately in
   * getInputErrorMessageIfNeeded.
   */
  public boolean isOKEnabled(){
   return true;
  }
 /**
  * Returns null when the model allows every command from getTl1OperationConmmands, and otherwise a
  * localized "command not permitted" message.
  */
 public InputErrorMessage getInputErrorMessageIfNeeded() {
  if(model.isTl1CommandPermmited(getTl1OperationConmmands())){
    return null;
  }
  InputErrorMessage inputErrorMessage = new InputErrorMessage();
  inputErrorMessage.setMessage(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
   return inputErrorMessage;
 } 

  /**
   * Returns the same static list used elsewhere for this dialog's permission check.
   */
  @Override
 public String[] getTl1OperationConmmands() {
  return getTl1Command();
 } 
 
 /**
  * Builds a new array on each call, so a caller that changes it does not affect others. It holds
  * four INIT commands in a fixed order: STATS for ETH, STATS for CPE, PMSTATS for HSL and STATS
  * for the bridge modifier.
  */
 public static String[] getTl1Command() {
 return new String[]{Tl1CommandBuilder.getCommand(
          CommandVerb.INIT, CommandModifier.STATS, CommandModifier.ETH),    
          Tl1CommandBuilder.getCommand(
          CommandVerb.INIT, CommandModifier.STATS, CommandModifier.CPE),
          Tl1CommandBuilder.getCommand(
          CommandVerb.INIT, CommandModifier.PMSTATS, CommandModifier.HSL),
          Tl1CommandBuilder.getCommand(
          CommandVerb.INIT, CommandModifier.STATS, CommandModifier.BRIGDE),
         };
   
 }
 
 /**
  * Resets bridge counters after the user confirms. The model call and the re-read run inside
  * ProcessWindow.start, with a localized "editing" message and the top frame as parent.
  */
 public void buttonInitBridge_actionPerformed(ActionEvent e) {
  final ETHStatsDialogModel model = (ETHStatsDialogModel)this.model;
  // The ProcessWindow is created before the confirmation dialog is shown, so one is built even if
  // the user declines.
  ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
  // Nothing else happens unless the warning dialog returns true.
  if (MessageDialog.showStandAloneWarningDialog(
      GlobalResources.getLocalString(
          "BridgeView.ClearStats.WarnMSG"), "")) {
    processWindow.start(
      new Runnable()
      {
       public void run()
        {
        try{           
         // initBridge runs first, so getFromModel shows the counters after the reset. If
         // initBridge throws TL1ErrorException, getFromModel is skipped and the labels keep their
         // old values.
         model.initBridge();
         getFromModel();
        }
       catch(TL1ErrorException ex){
        // Only TL1ErrorException is caught; the user sees its TL1 error description. Any other
        // exception leaves run() uncaught.
        MessageDialog.showErrorDialog(
            ex.getTL1Error().getDescription());
       }
      }
     },GlobalResources.getLocalString(
                   "ProcessWindow.MSG.Editing"),
                   GlobalResources.getComTopFrame());
   }
 }
  
 /**
  * The bridge group is shown only when the MTU-on-bridge support value is exactly 3; any other
  * value, such as 2, hides it. This is independent of the NGN check in getActions and
  * getFromModel.
  */
 public void setVersionSupport(MLSupport ver) {
   int mtu = ver.getMtuOnBridgeSupport();
   this.bridge_panel.setVisible(mtu == 3);
 }

}
