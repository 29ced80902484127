/*
 * Shows the receive and transmit counters of one CFM MEP, laid out as two titled sub-panels of
 * caption/value label rows, with a note underneath. The constructor builds the layout through
 * jbInit and sets the button captions. setModelObject and setVersionSupport then decide which rows
 * are visible, from the model's Y.1731 flag, a support item and two version support levels.
 * getFromModel copies the model's strings into the value labels. OK leads to model.performEdit
 * after a warning that names the aid and a permission check against the INIT CFMMEP STATS command,
 * and refresh delegates to model.performRefresh.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.CFMMepStatsDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class represents the content of the CFM MEP statistics dialog.
 */
public class CFMMepStatsDialogContent
    extends DialogContent {

  /**
   * Each statistic is a pair: an l_ bold label for the localized caption, set in jbInit (or at
   * construction for the frame labels), and a v_ plain label for the value, filled by
   * getFromModel. rx fields are placed in rx_panel and tx fields in tx_panel.
   */
  private DialogBoldLabel  l_rxccm = new DialogBoldLabel();
  private DialogPlainLabel v_rxccm = new DialogPlainLabel();

  private DialogBoldLabel  l_rxccmwrdi = new DialogBoldLabel();
  private DialogPlainLabel v_rxccmwrdi = new DialogPlainLabel();

  private DialogBoldLabel  l_rxlbm = new DialogBoldLabel();
  private DialogPlainLabel v_rxlbm = new DialogPlainLabel();

  private DialogBoldLabel  l_rxlbr = new DialogBoldLabel();
  private DialogPlainLabel v_rxlbr = new DialogPlainLabel();

  private DialogBoldLabel  l_rxltm = new DialogBoldLabel();
  private DialogPlainLabel v_rxltm = new DialogPlainLabel();

  private DialogBoldLabel  l_rxltr = new DialogBoldLabel();
  private DialogPlainLabel v_rxltr = new DialogPlainLabel();

  private DialogBoldLabel  l_rxdmm = new DialogBoldLabel();
  private DialogPlainLabel v_rxdmm = new DialogPlainLabel();

  private DialogBoldLabel  l_rxdmr = new DialogBoldLabel();
  private DialogPlainLabel v_rxdmr = new DialogPlainLabel();

  private DialogBoldLabel  l_rxcond   = new DialogBoldLabel();
  private DialogPlainLabel v_rxcond   = new DialogPlainLabel();

  private DialogBoldLabel  l_rxcsf    = new DialogBoldLabel();
  private DialogPlainLabel v_rxcsf    = new DialogPlainLabel();

  private DialogBoldLabel  l_rxslm    = new DialogBoldLabel();
  private DialogPlainLabel v_rxslm    = new DialogPlainLabel();

  private DialogBoldLabel  l_txslm    = new DialogBoldLabel();
  private DialogPlainLabel v_txslm    = new DialogPlainLabel();

  private DialogBoldLabel  l_rxslr    = new DialogBoldLabel();
  private DialogPlainLabel v_rxslr    = new DialogPlainLabel();

  private DialogBoldLabel  l_txslr    = new DialogBoldLabel();
  private DialogPlainLabel v_txslr    = new DialogPlainLabel();

  private DialogBoldLabel  l_txccm    = new DialogBoldLabel();
  private DialogPlainLabel v_txccm    = new DialogPlainLabel();

  private DialogBoldLabel  l_txccmwrdi = new DialogBoldLabel();
  private DialogPlainLabel v_txccmwrdi = new DialogPlainLabel();

  private DialogBoldLabel  l_txlbm = new DialogBoldLabel();
  private DialogPlainLabel v_txlbm = new DialogPlainLabel();

  private DialogBoldLabel  l_txlbr = new DialogBoldLabel();
  private DialogPlainLabel v_txlbr = new DialogPlainLabel();

  private DialogBoldLabel  l_txltm = new DialogBoldLabel();
  private DialogPlainLabel v_txltm = new DialogPlainLabel();

  private DialogBoldLabel  l_txltr = new DialogBoldLabel();
  private DialogPlainLabel v_txltr = new DialogPlainLabel();

  private DialogBoldLabel  l_txdmm = new DialogBoldLabel();
  private DialogPlainLabel v_txdmm = new DialogPlainLabel();

  private DialogBoldLabel  l_txdmr = new DialogBoldLabel();
  private DialogPlainLabel v_txdmr = new DialogPlainLabel();

  private DialogBoldLabel  l_txcsf = new DialogBoldLabel();
  private DialogPlainLabel v_txcsf = new DialogPlainLabel();

  /**
   * Unlike the other captions, both frame-count labels get their text here and share one resource
   * key, so the same caption appears in both panels.
   */
  private DialogBoldLabel l_txframes = new DialogBoldLabel(GlobalResources.getLocalString(
      "CFMMepStatsDialogContent.Label.TrafficFrames"));
  private DialogPlainLabel v_txframes = new DialogPlainLabel();

  private DialogBoldLabel l_rxframes = new DialogBoldLabel(GlobalResources.getLocalString(
      "CFMMepStatsDialogContent.Label.TrafficFrames"));
  private DialogPlainLabel v_rxframes = new DialogPlainLabel();

  private DialogBoldLabel l_txlmm = new DialogBoldLabel();
  private DialogPlainLabel v_txlmm = new DialogPlainLabel();

  private DialogBoldLabel l_txlmr = new DialogBoldLabel();
  private DialogPlainLabel v_txlmr = new DialogPlainLabel();

  private DialogBoldLabel l_rxlmm = new DialogBoldLabel();
  private DialogPlainLabel v_rxlmm = new DialogPlainLabel();

  private DialogBoldLabel l_rxlmr = new DialogBoldLabel();
  private DialogPlainLabel v_rxlmr = new DialogPlainLabel();

  /**
   * Placed under both panels at grid row 3 of the content; its text comes from the Note resource
   * in jbInit.
   */
  private DialogNoteLabel  labelNote = new DialogNoteLabel();

  /**
   * Has no children of its own. It is added at row 0 above rx_panel and made non-opaque at the end
   * of jbInit.
   */
  private JPanel labelPanel = new JPanel();
  private DialogSubGroupPanel rx_panel = new DialogSubGroupPanel();
  private DialogSubGroupPanel  tx_panel = new DialogSubGroupPanel();
  private DialogSubGroupPanel collisions_panel = new DialogSubGroupPanel();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * jLabel1 and jLabel2 carry no text. Each spans columns 0 and 1 of its panel with 200 pixels of
   * horizontal internal padding, which sets a minimum width for that panel.
   */
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel2 = new JLabel();

  /**
   * The argument array is not read; this overload only delegates to the single-argument
   * constructor.
   */
  public CFMMepStatsDialogContent(ControlDialog newControlDialog, String[] arg) {
    this(newControlDialog);
  }
  public CFMMepStatsDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    // Exceptions from jbInit are printed and swallowed, so construction carries on and the three
    // button captions below are still set even if layout setup stopped partway.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    setOKButtonLabel(GlobalResources.getLocalString("CFMMepStatsDialogContent.OKButton"));
    setRefreshButtonLabel(GlobalResources.getLocalString("CFMMepStatsDialogContent.RefreshButton"));
    setCancelButtonLabel(GlobalResources.getLocalString("CFMMepStatsDialogContent.CancelButton"));
  }

  /**
   * OK delegates the whole edit to the model, and the model's boolean result goes straight back to
   * the caller.
   */
  @Override
  public boolean performEdit() {
    return model.performEdit();
  }

  /**
   * Always true, together with isRefreshEnabled, so this content always asks for and allows a
   * refresh; the refresh itself is done by the model.
   */
  @Override
  public boolean needRefresh() {
      return true;
  }

  @Override
  public void performRefresh() {
      model.performRefresh();
  }

  /**
   * Lets the base class store the model first, then only hides rows and never re-shows them. The
   * cast assumes a CFMMepStatsDialogModel, matching getModelClass; any other model type throws
   * ClassCastException. When isY1731 is false, every DMM/DMR, CSF, SLM/SLR, frames and LMM/LMR row
   * in both panels is hidden. That leaves CCM, CCM with RDI, LBM/LBR, LTM/LTR and the receive
   * condition row.
   */
  @Override
  public void setModelObject( DialogModel model ){
    super.setModelObject(model);
    if(!((CFMMepStatsDialogModel)model).isY1731()){
      l_rxdmm.setVisible(false);
      l_rxdmr.setVisible(false);
      v_rxdmm.setVisible(false);
      v_rxdmr.setVisible(false);
      l_txdmm.setVisible(false);
      l_txdmr.setVisible(false);
      v_txdmm.setVisible(false);
      v_txdmr.setVisible(false);
      l_txcsf.setVisible(false);
      v_txcsf.setVisible(false);
      l_rxcsf.setVisible(false);
      v_rxcsf.setVisible(false);
      l_rxslm.setVisible(false);
      v_rxslm.setVisible(false);
      l_txslm.setVisible(false);
      v_txslm.setVisible(false);
      l_rxslr.setVisible(false);
      v_rxslr.setVisible(false);
      l_txslr.setVisible(false);
      v_txslr.setVisible(false);
      v_rxframes.setVisible(false);
      l_rxframes.setVisible(false);
      v_txframes.setVisible(false);
      l_txframes.setVisible(false);
      l_txlmm.setVisible(false);
      l_txlmr.setVisible(false);
      l_rxlmm.setVisible(false);
      l_rxlmr.setVisible(false);
      v_txlmm.setVisible(false);
      v_txlmr.setVisible(false);
      v_rxlmm.setVisible(false);
      v_rxlmr.setVisible(false);      
    }
    // Checked independently of the Y.1731 test: without CFM_LLM_R_COUNTERS the four LMM/LMR rows
    // are hidden even on a Y.1731 model. setVersionSupport also sets the visibility of the
    // SLM/SLR, frames and LMM/LMR rows, using setVisible(level == 3). Whichever of the two methods
    // runs last therefore decides those rows.
    if( !model.isSupported(SupportItem.CFM_LLM_R_COUNTERS)){
      l_txlmm.setVisible(false);
      l_txlmr.setVisible(false);
      l_rxlmm.setVisible(false);
      l_rxlmr.setVisible(false);
      v_txlmm.setVisible(false);
      v_txlmr.setVisible(false);
      v_rxlmm.setVisible(false);
      v_rxlmr.setVisible(false);   
    }
  }

  @Override
  public void getFromModel(){
    // The local variable shadows the inherited model field with the narrowed type, so the typed
    // getters can be called.
    CFMMepStatsDialogModel model = (CFMMepStatsDialogModel)this.model;
    // Every value line follows one pattern. A null getter result shows NOT_APPLICABELE, and any
    // other string is passed through GlobalResources.getLocalString before display. For example,
    // getRxLbm() returning null leaves v_rxlbm showing NOT_APPLICABELE. Each getter is called
    // twice, once for the null test and once for the text. Values are set for hidden rows too, so
    // later visibility changes need no reload.
    v_rxccm.setText(model.getRxCcm()!=null?GlobalResources.getLocalString(model.getRxCcm()):NOT_APPLICABELE);
    v_rxccmwrdi.setText(model.getRxCcmWRdi()!=null?GlobalResources.getLocalString(model.getRxCcmWRdi()):NOT_APPLICABELE);
    v_rxlbm.setText(model.getRxLbm()!=null?GlobalResources.getLocalString(model.getRxLbm()):NOT_APPLICABELE);
    v_rxlbr.setText(model.getRxLbr()!=null?GlobalResources.getLocalString(model.getRxLbr()):NOT_APPLICABELE);
    v_rxltm.setText(model.getRxLtm()!=null?GlobalResources.getLocalString(model.getRxLtm()):NOT_APPLICABELE);
    v_rxltr.setText(model.getRxLtr()!=null?GlobalResources.getLocalString(model.getRxLtr()):NOT_APPLICABELE);
    v_rxdmm.setText(model.getRxDmm()!=null?GlobalResources.getLocalString(model.getRxDmm()):NOT_APPLICABELE);
    v_rxdmr.setText(model.getRxDmr()!=null?GlobalResources.getLocalString(model.getRxDmr()):NOT_APPLICABELE);
    v_rxcond.setText(model.getRxCond()!=null?GlobalResources.getLocalString(model.getRxCond()):NOT_APPLICABELE);
    v_txccm.setText(model.getTxCcm()!=null?GlobalResources.getLocalString(model.getTxCcm()):NOT_APPLICABELE);
    v_txccmwrdi.setText(model.getTxCcmWRdi()!=null?GlobalResources.getLocalString(model.getTxCcmWRdi()):NOT_APPLICABELE);
    v_txlbm.setText(model.getTxLbm()!=null?GlobalResources.getLocalString(model.getTxLbm()):NOT_APPLICABELE);
    v_txlbr.setText(model.getTxLbr()!=null?GlobalResources.getLocalString(model.getTxLbr()):NOT_APPLICABELE);
    v_txltm.setText(model.getTxLtm()!=null?GlobalResources.getLocalString(model.getTxLtm()):NOT_APPLICABELE);
    v_txltr.setText(model.getTxLtr()!=null?GlobalResources.getLocalString(model.getTxLtr()):NOT_APPLICABELE);
    v_txdmm.setText(model.getTxDmm()!=null?GlobalResources.getLocalString(model.getTxDmm()):NOT_APPLICABELE);
    v_txdmr.setText(model.getTxDmr()!=null?GlobalResources.getLocalString(model.getTxDmr()):NOT_APPLICABELE);
    v_txcsf.setText(model.getTxCsf()!=null?GlobalResources.getLocalString(model.getTxCsf()):NOT_APPLICABELE);
    v_rxcsf.setText(model.getRxCsf()!=null?GlobalResources.getLocalString(model.getRxCsf()):NOT_APPLICABELE);
    v_txslm.setText(model.getTxSlm()!=null?GlobalResources.getLocalString(model.getTxSlm()):NOT_APPLICABELE);
    v_rxslm.setText(model.getRxSlm()!=null?GlobalResources.getLocalString(model.getRxSlm()):NOT_APPLICABELE);
    v_txslr.setText(model.getTxSlr()!=null?GlobalResources.getLocalString(model.getTxSlr()):NOT_APPLICABELE);
    v_rxslr.setText(model.getRxSlr()!=null?GlobalResources.getLocalString(model.getRxSlr()):NOT_APPLICABELE);
    v_txframes.setText((model.getTxFrames() != null) ? GlobalResources.getLocalString(model.getTxFrames()) : NOT_APPLICABELE);
    v_rxframes.setText((model.getRxFrames() != null) ? GlobalResources.getLocalString(model.getRxFrames()) : NOT_APPLICABELE);
    v_txlmm.setText((model.getTxLmm() != null) ? GlobalResources.getLocalString(model.getTxLmm()) : NOT_APPLICABELE);
    v_txlmr.setText((model.getTxLmr() != null) ? GlobalResources.getLocalString(model.getTxLmr()) : NOT_APPLICABELE);
    v_rxlmm.setText((model.getRxLmm() != null) ? GlobalResources.getLocalString(model.getRxLmm()) : NOT_APPLICABELE);
    v_rxlmr.setText((model.getRxLmr() != null) ? GlobalResources.getLocalString(model.getRxLmr()) : NOT_APPLICABELE);

  }

  /**
   * The class returned here must agree with the casts in setModelObject, getFromModel and
   * getWarningMessage.
   */
  @Override
  public Class<? extends DialogModel> getModelClass(){
    return CFMMepStatsDialogModel.class;
  }

  private void jbInit() throws Exception {
    this.setSize(new Dimension(40, 40));
    this.setMinimumSize(new Dimension(40, 40));
    this.setMaximumSize(new Dimension(40, 40));
    this.setLayout(gridBagLayout1);
    rx_panel.setLayout(gridBagLayout1);
    tx_panel.setLayout(gridBagLayout1);
    labelPanel.setLayout(gridBagLayout1);
    collisions_panel.setLayout(gridBagLayout1);
    l_rxccm.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.rxccm"));
    l_rxccmwrdi.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.rxccmwrdi"));
    l_rxlbm.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.rxlbm"));
    l_rxlbr.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.rxlbr"));
    l_rxltm.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.rxltm"));
    l_rxltr.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.rxltr"));
    l_rxdmm.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.rxdmm"));
    l_rxdmr.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.rxdmr"));
    l_rxcond.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.rxcond"));
    l_txccm.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.txccm"));
    l_txccmwrdi.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.txccmwrdi"));
    l_txlbm.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.txlbm"));
    l_txlbr.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.txlbr"));
    l_txltm.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.txltm"));
    l_txltr.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.txltr"));
    l_txdmm.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.txdmm"));
    l_txdmr.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.txdmr"));
    l_txcsf.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.csf"));
    l_rxcsf.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.csf"));
    l_rxslm.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.slm"));
    l_txslm.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.slm"));
    l_rxslr.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.slr"));
    l_txslr.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.slr"));
    l_txlmm.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.txlmm"));
    l_txlmr.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.txlmr"));
    l_rxlmm.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.rxlmm"));
    l_rxlmr.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.rxlmr"));

    rx_panel.setTitle(GlobalResources.getLocalString("CFMMepStatsDialogContent.RXPanelTitle"));
    tx_panel.setTitle(GlobalResources.getLocalString("CFMMepStatsDialogContent.TXPanelTitle"));
    labelNote.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.Note"));
    jLabel1.setToolTipText("");
    setVerifyInputWhenFocusTarget(true);

    // Labels go in column 0 with a 23-pixel left inset and 53 pixels of horizontal padding. Values
    // go in column 2 with a 40-pixel left inset and 70 pixels of padding, and column 1 holds
    // nothing. The same two constraint objects are reused for every row. This works because
    // GridBagLayout copies constraints when a component is added, so incrementing gridy afterwards
    // only moves the rows added later.
    Insets insetsLabels = new java.awt.Insets(3, 23, 0, 0);
    Insets insetsvalues = new java.awt.Insets(3, 40, 0, 0);
    GridBagConstraints labelConstraints = new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsLabels, 53, 0);
    GridBagConstraints valueConstraints = new GridBagConstraints(2,0,1,1,0,0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsvalues, 70, 0);
    // Content grid: rx_panel is at row 1 and tx_panel at row 2. Both span two columns and fill
    // both directions with equal weights, so they share extra space. labelNote is at row 3, and
    // labelPanel takes row 0 when it is added at the end.
    this.add(rx_panel,  new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
        ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.add(tx_panel,  new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0
        ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.add(labelNote,  new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    // Receive rows take gridy 0 to 14 in the order added: CCM 0, CCM with RDI 1, LBM 2, LBR 3, LTM
    // 4, LTR 5, DMM 6, DMR 7, condition 8, CSF 9, SLM 10, SLR 11, LMM 12, LMR 13, frames 14.
    // Reordering these blocks reorders the rows on screen.
    rx_panel.add(l_rxccm,  labelConstraints);
    rx_panel.add(v_rxccm,  valueConstraints);
    labelConstraints.gridy++;
    valueConstraints.gridy++;

    rx_panel.add(l_rxccmwrdi,  labelConstraints);
    rx_panel.add(v_rxccmwrdi,  valueConstraints);
    labelConstraints.gridy++;
    valueConstraints.gridy++;

    rx_panel.add(l_rxlbm,  labelConstraints);
    rx_panel.add(v_rxlbm,  valueConstraints);
    labelConstraints.gridy++;
    valueConstraints.gridy++;

    rx_panel.add(l_rxlbr,  labelConstraints);
    rx_panel.add(v_rxlbr, valueConstraints);
    labelConstraints.gridy++;
    valueConstraints.gridy++;

    rx_panel.add(l_rxltm,  labelConstraints);
    rx_panel.add(v_rxltm, valueConstraints);
    labelConstraints.gridy++;
    valueConstraints.gridy++;

    rx_panel.add(l_rxltr,  labelConstraints);
    rx_panel.add(v_rxltr, valueConstraints);
    labelConstraints.gridy++;
    valueConstraints.gridy++;

    rx_panel.add(l_rxdmm,  labelConstraints);
    rx_panel.add(v_rxdmm, valueConstraints);
    labelConstraints.gridy++;
    valueConstraints.gridy++;

    rx_panel.add(l_rxdmr, labelConstraints);
    rx_panel.add(v_rxdmr, valueConstraints);
    labelConstraints.gridy++;
    valueConstraints.gridy++;

    rx_panel.add(l_rxcond, labelConstraints);
    rx_panel.add(v_rxcond, valueConstraints);
    labelConstraints.gridy++;
    valueConstraints.gridy++;

    rx_panel.add(l_rxcsf, labelConstraints);
    rx_panel.add(v_rxcsf, valueConstraints);
    labelConstraints.gridy++;
    valueConstraints.gridy++;

    rx_panel.add(l_rxslm, labelConstraints);
    rx_panel.add(v_rxslm, valueConstraints);
    labelConstraints.gridy++;
    valueConstraints.gridy++;

    rx_panel.add(l_rxslr, labelConstraints);
    rx_panel.add(v_rxslr, valueConstraints);
    labelConstraints.gridy++;
    valueConstraints.gridy++;

    rx_panel.add(l_rxlmm, labelConstraints);
    rx_panel.add(v_rxlmm, valueConstraints);
    labelConstraints.gridy++;
    valueConstraints.gridy++;

    rx_panel.add(l_rxlmr, labelConstraints);
    rx_panel.add(v_rxlmr, valueConstraints);
    labelConstraints.gridy++;
    valueConstraints.gridy++;

    rx_panel.add(l_rxframes, labelConstraints);
    rx_panel.add(v_rxframes, valueConstraints);

    // Placed at a fixed row 7 rather than from the shared counters, and spans columns 0 and 1
    // only.
    rx_panel.add(jLabel1,  new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 200, 0));

    // After the receive rows the counters stand at 15, so the transmit rows take gridy 15 to 29 in
    // tx_panel. GridBagLayout gives rows without components no height, so these numbers leave no
    // visible gap. jLabel2 at row 7 therefore sits above every transmit row.
    labelConstraints.gridy++;
    valueConstraints.gridy++;

    // Transmit rows follow the same order as the receive rows, except that there is no condition
    // row: CCM, CCM with RDI, LBM, LBR, LTM, LTR, DMM, DMR, CSF, SLM, SLR, LMM, LMR, then frames
    // at 29.
    tx_panel.add(l_txccm,  labelConstraints);
    tx_panel.add(v_txccm,  valueConstraints);
    labelConstraints.gridy++;
    valueConstraints.gridy++;

    tx_panel.add(l_txccmwrdi,  labelConstraints);
    tx_panel.add(v_txccmwrdi,  valueConstraints);
    labelConstraints.gridy++;
    valueConstraints.gridy++;

    tx_panel.add(l_txlbm,  labelConstraints);
    tx_panel.add(v_txlbm,  valueConstraints);
    labelConstraints.gridy++;
    valueConstraints.gridy++;

    tx_panel.add(l_txlbr,  labelConstraints);
    tx_panel.add(v_txlbr, valueConstraints);
    labelConstraints.gridy++;
    valueConstraints.gridy++;

    tx_panel.add(l_txltm,  labelConstraints);
    tx_panel.add(v_txltm, valueConstraints);
    labelConstraints.gridy++;
    valueConstraints.gridy++;

    tx_panel.add(l_txltr,  labelConstraints);
    tx_panel.add(v_txltr, valueConstraints);
    labelConstraints.gridy++;
    valueConstraints.gridy++;

    tx_panel.add(l_txdmm,  labelConstraints);
    tx_panel.add(v_txdmm, valueConstraints);
    labelConstraints.gridy++;
    valueConstraints.gridy++;

    tx_panel.add(l_txdmr, labelConstraints);
    tx_panel.add(v_txdmr, valueConstraints);
    labelConstraints.gridy++;
    valueConstraints.gridy++;

    tx_panel.add(l_txcsf, labelConstraints);
    tx_panel.add(v_txcsf, valueConstraints);
    labelConstraints.gridy++;
    valueConstraints.gridy++;

    tx_panel.add(l_txslm, labelConstraints);
    tx_panel.add(v_txslm, valueConstraints);
    labelConstraints.gridy++;
    valueConstraints.gridy++;

    tx_panel.add(l_txslr, labelConstraints);
    tx_panel.add(v_txslr, valueConstraints);
    labelConstraints.gridy++;
    valueConstraints.gridy++;

    tx_panel.add(l_txlmm, labelConstraints);
    tx_panel.add(v_txlmm, valueConstraints);
    labelConstraints.gridy++;
    valueConstraints.gridy++;

    tx_panel.add(l_txlmr, labelConstraints);
    tx_panel.add(v_txlmr, valueConstraints);
    labelConstraints.gridy++;
    valueConstraints.gridy++;

    tx_panel.add(l_txframes, labelConstraints);
    tx_panel.add(v_txframes, valueConstraints);

    tx_panel.add(jLabel2,  new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 200, 0));

    // Adding labelPanel last does not put it last on screen; its grid position comes only from
    // gridy 0, which places it above rx_panel.
    this.add(labelPanel,  new GridBagConstraints(0, 0, 2, 1, 1, 1
        ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    labelPanel.setOpaque(false);
  }

  /**
   * Returning false keeps this content open after a successful edit.
   */
  @Override
  public boolean disposeAfterEdit(){
      return false;
  }

  @Override
  public boolean isRefreshEnabled(){
      return true;
  }

  /**
   * A warning is always requested before the edit; its text comes from getWarningMessage.
   */
  @Override
  public boolean needWarning(){
      return true;
  }

  /**
   * Formats the localized WarnMSG pattern with the aid's toString as argument {0}. getAid() must
   * return non-null here, because toString is called on it directly.
   */
  @Override
  public String getWarningMessage(){
      CFMMepStatsDialogModel model = (CFMMepStatsDialogModel)this.model;
      String aidStr = model.getAid().toString();
      return MessageFormat.format(GlobalResources.getLocalString("CFMMepStatsDialogContent.WarnMSG"),aidStr);
  }

  @Override
  public boolean isOKEnabled() {
    return true;
  }

  /**
   * Returns null, meaning no error, when the model permits the commands from
   * getTl1OperationConmmands. Otherwise it returns a message carrying the localized not-permitted
   * text. The only command checked is the single one from getTl1Command.
   */
  @Override
  public InputErrorMessage getInputErrorMessageIfNeeded(){
    if(model.isTl1CommandPermmited(getTl1OperationConmmands())){
      return null;
    }
    InputErrorMessage inputErrorMessage = new InputErrorMessage();
    inputErrorMessage.setMessage( GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted") );
    return inputErrorMessage;
  }

  /**
   * Builds a new one-element array on each call, holding the command from getTl1Command.
   */
  @Override
  public String[] getTl1OperationConmmands() {
    return new String[]{getTl1Command()};
  }

  /**
   * Composes the command from the INIT verb and the CFMMEP and STATS modifiers through
   * Tl1CommandBuilder. Being static, it can be called without an instance of this content.
   */
  public static String getTl1Command(){
    return Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.CFMMEP, CommandModifier.STATS);
  }

  /**
   * The four SLM/SLR rows in both panels get the CFM SLM/SLR support level through setSupport.
   * They are shown only when that level equals 3, and any other level hides them. For example,
   * level 3 makes all eight SLM/SLR components visible, while level 1 hides all eight. The getter
   * is called once per line rather than cached.
   */
  @Override
  public void setVersionSupport( MLSupport ver ){
    l_rxslm.setSupport(ver.getCFMSlmSlrSupport());
    l_rxslm.setVisible(ver.getCFMSlmSlrSupport()==3);
    v_rxslm.setSupport(ver.getCFMSlmSlrSupport());
    v_rxslm.setVisible(ver.getCFMSlmSlrSupport()==3);
    l_txslm.setSupport(ver.getCFMSlmSlrSupport());
    l_txslm.setVisible(ver.getCFMSlmSlrSupport()==3);
    v_txslm.setSupport(ver.getCFMSlmSlrSupport());
    v_txslm.setVisible(ver.getCFMSlmSlrSupport()==3);
    l_rxslr.setSupport(ver.getCFMSlmSlrSupport());
    l_rxslr.setVisible(ver.getCFMSlmSlrSupport()==3);
    v_rxslr.setSupport(ver.getCFMSlmSlrSupport());
    v_rxslr.setVisible(ver.getCFMSlmSlrSupport()==3);
    l_txslr.setSupport(ver.getCFMSlmSlrSupport());
    l_txslr.setVisible(ver.getCFMSlmSlrSupport()==3);
    v_txslr.setSupport(ver.getCFMSlmSlrSupport());
    v_txslr.setVisible(ver.getCFMSlmSlrSupport()==3);

    // The frames, LMM and LMR rows follow the LMM frequency support level in the same way, read
    // once into a local. Only a level of exactly 3 shows these twelve components, and setSupport
    // receives the same level for each.
    int lmmSupport = ver.getLmmFreqSupport();
    l_txframes.setSupport(lmmSupport);
    l_txframes.setVisible(lmmSupport == 3);
    v_txframes.setSupport(lmmSupport);
    v_txframes.setVisible(lmmSupport == 3);
    l_rxframes.setSupport(lmmSupport);
    l_rxframes.setVisible(lmmSupport == 3);
    v_rxframes.setSupport(lmmSupport);
    v_rxframes.setVisible(lmmSupport == 3);
    l_txlmm.setSupport(lmmSupport);
    l_txlmm.setVisible(lmmSupport == 3);
    v_txlmm.setSupport(lmmSupport);
    v_txlmm.setVisible(lmmSupport == 3);
    l_txlmr.setSupport(lmmSupport);
    l_txlmr.setVisible(lmmSupport == 3);
    v_txlmr.setSupport(lmmSupport);
    v_txlmr.setVisible(lmmSupport == 3);
    l_rxlmm.setSupport(lmmSupport);
    l_rxlmm.setVisible(lmmSupport == 3);
    v_rxlmm.setSupport(lmmSupport);
    v_rxlmm.setVisible(lmmSupport == 3);
    l_rxlmr.setSupport(lmmSupport);
    l_rxlmr.setVisible(lmmSupport == 3);
    v_rxlmr.setSupport(lmmSupport);
    v_rxlmr.setVisible(lmmSupport == 3);
  }
}
