/*
 * Shows the configuration and last protection-switch status held in a SystemProtectSwitchModel,
 * and keeps the block count current with a background polling thread. The constructor lays out the
 * fixed widget tree once. setModelObject starts that thread for a non-null model and stops it for
 * null. The thread rereads the model once a second and updates only the block count label.
 * refreshFromModel, which agentChanged also calls, fills every other label, turns the model's
 * dash-separated timestamp into a date and time, and shows or hides the failure rows depending on
 * the pass flag. setVersionSupport hides the configuration controls unless the support level is 3.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.mlenum.ProtectSwitchReason;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.SubGroupPanel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.SystemProtectSwitchModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.EthTestPeerDialogContent;
import com.talnoTec.pcgui.view.dialog.ProtSwitchDialogContent;
import com.talnoTec.pcgui.view.dialog.RedundantTriggerDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * The view is itself the Runnable given to new Thread(this) in start(), so run() is the body of
 * the polling loop.
 */
public class SystemProtectSwitchView extends ConfigView implements Runnable {

  /**
   * Used as a regex by replaceAll; '&' has no special meaning there, and COMMA holds no '$' or
   * '\', so "x&y&z" becomes "x, y, z".
   */
  private static final String AND_SIGN = "&"; //$NON-NLS-1$
  private static final String COMMA = ", "; //$NON-NLS-1$
  /**
   * panelConfig contains both the configuration rows and the configuration buttons, so hiding it
   * in setVersionSupport hides the block time as well.
   */
  final GroupPanel panelConfig = new GroupPanel();
  final GroupPanel panelDetails = new GroupPanel();
  /**
   * Titled sub-panel holding the switch summary, the LOS line and the failure rows.
   */
  final SubGroupPanel panelStatusDetails = new SubGroupPanel();
  
  // Configuration
  private final ValueLabel v_BlockCount = new ValueLabel();
  /**
   * Block count sits in the details panel, not panelConfig, so setVersionSupport hides it on its
   * own.
   */
  private final FieldLabel l_BlockCount = new FieldLabel();
  /**
   * Filled from the localized "seconds" pattern with the model's block time as argument 0.
   */
  private final ValueLabel v_BlockTime = new ValueLabel();
  private final FieldLabel l_BlockTime = new FieldLabel();
  private final FieldLabel l_seconds = new FieldLabel();
  private final FieldLabel l_ApsTriggerAll = new FieldLabel();
  private final ValueLabel v_ApsTriggerAll = new ValueLabel();
  private final FieldLabel l_ApsTriggerAny = new FieldLabel();
  private final ValueLabel v_ApsTriggerAny = new ValueLabel();
  // Status
  private final ValueLabel v_DetailsStatus = new ValueLabel();
  /**
   * This row and the four all/any-port rows below are visible only when the last switch has a pass
   * status that is not true.
   */
  private final ValueLabel v_DetailsFailedStatus = new ValueLabel();
  private final FieldLabel l_AllPortFailedStatus = new FieldLabel();
  private final ValueLabel v_AllPortFailedStatus = new ValueLabel();
  private final FieldLabel l_AnyPortFailedStatus = new FieldLabel();
  private final ValueLabel v_AnyPortFailedStatus = new ValueLabel();
  // Buttons
  private final DynamicButton b_TestEthPeer = new DynamicButton();
  private final DynamicButton b_Config = new DynamicButton();
  /**
   * Enabled only while the model reports both SDUs present.
   */
  final DynamicButton b_ProtSwitch = new DynamicButton();
  final DialogNoteLabel l_Note = new DialogNoteLabel();
  /**
   * LOS line, filled only for an A_FAC switch on an NE that passes the TL1 version check;
   * otherwise it is blanked.
   */
  private final ValueLabel v_Status = new ValueLabel();

  
  /**
   * Written under synchronized start()/stop() and read by the polling thread on each loop test;
   * null means no polling thread is wanted.
   */
  private volatile Thread blockCountThread;
  /**
   * Volatile so the polling thread sees the value written by stop() without holding the lock.
   */
  private volatile boolean killThread = true;
  
  
  /**
   * Constructs the View.
   */
  public SystemProtectSwitchView() {
    super(ConfigViewTypeSpecifier.SYSTEM_PROTECTION_SWITCH);
    
    // Retrieve Labels
    this.treeLabelFormat = new MessageFormat(
        GlobalResources.getLocalString("SysProtectionSwitchView.TreeLabelFormat")); //$NON-NLS-1$
    // treeLabelFormat and titleFormat are set from the resource bundle before jbInit builds the
    // widgets.
    this.titleFormat = new MessageFormat(
        GlobalResources.getLocalString("SysProtectionSwitchView.TitleFormat")); //$NON-NLS-1$
    // Layout errors are printed and swallowed, so construction still completes, possibly with a
    // partly built panel.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Set the model object associated with this view.
   * Starts the block count thread, or stops it when the model is null.
   * 
   * @param model Model associated with this view, may be null.
   */
  @Override
  public void setModelObject(ConfigScreenModel model) {
    // The superclass stores the model first, so the thread started next reads the new model
    // through getModel().
    super.setModelObject(model);
    if (model != null) {
      // If a polling thread already exists, this only resets the run flag and no second thread is
      // created.
      start();
    }
    else {
      // The loop ends after its current one-second sleep; the thread is not interrupted.
      stop();
    }
  }
  
  @Override
  public void setVersionSupport(final MLSupport support) {
    // Each widget gets the raw support value, but is visible only when it equals 3; with any other
    // value, such as 2, the test button, block count, trigger rows, config button and the whole
    // config panel are hidden. b_ProtSwitch and the status rows are not affected.
    b_TestEthPeer.setSupport(support.getFacilityRedundantSupport());
    b_TestEthPeer.setVisible(support.getFacilityRedundantSupport() == 3);
    v_BlockCount.setSupport(support.getFacilityRedundantSupport());
    v_BlockCount.setVisible(support.getFacilityRedundantSupport() == 3);
    l_BlockCount.setSupport(support.getFacilityRedundantSupport());
    l_BlockCount.setVisible(support.getFacilityRedundantSupport() == 3);
    l_ApsTriggerAll.setSupport(support.getFacilityRedundantSupport());
    l_ApsTriggerAll.setVisible(support.getFacilityRedundantSupport() == 3);
    v_ApsTriggerAll.setSupport(support.getFacilityRedundantSupport());
    v_ApsTriggerAll.setVisible(support.getFacilityRedundantSupport() == 3);
    l_ApsTriggerAny.setSupport(support.getFacilityRedundantSupport());
    l_ApsTriggerAny.setVisible(support.getFacilityRedundantSupport() == 3);
    v_ApsTriggerAny.setSupport(support.getFacilityRedundantSupport());
    v_ApsTriggerAny.setVisible(support.getFacilityRedundantSupport() == 3);
    
    b_Config.setSupport(support.getFacilityRedundantSupport());
    b_Config.setVisible(support.getFacilityRedundantSupport() == 3);
    
    panelConfig.setVisible(support.getFacilityRedundantSupport() == 3);
    panelConfig.setSupport(support.getFacilityRedundantSupport());
    
  }

  @Override
  public void agentChanged(final AgentChangeEvent evt) {
    // The event's contents are not examined; any agent change triggers a full refresh.
    this.refreshFromModel();
  }

  /**
   * Refresh the views from the model information.
   */
  @Override
  public void refreshFromModel() {
    super.refreshFromModel();
    // Requires a non-null SystemProtectSwitchModel; a null model fails with a NullPointerException
    // on the next line.
    SystemProtectSwitchModel model = (SystemProtectSwitchModel) this.getModel();
    
    b_ProtSwitch.setEnabled(model.isBothSDUsPresents());
    b_TestEthPeer.setEnabled(model.isBothSDUsPresents());
    // Also updated once a second by the polling thread through refreshBlochCount.
    v_BlockCount.setText(model.getBlkCount());
    l_Note.setText(GlobalResources.getLocalString("SystemProtectSwitchView.Note"));
    
    this.v_BlockTime.setText(MessageFormat.format (GlobalResources.getLocalString("SystemProtectSwitchView.label.seconds"),model.getBlkTime())); //$NON-NLS-1$

    String trigerAny = model.getApsTriggerAny();
    String trigerAll = model.getApsTriggerAll();
    
    // A null trigger string leaves the label's previous text. A value equal to NONE's name, in any
    // letter case, shows the localized NONE text; any other value is shown with '&' turned into ",
    // ".
    if (trigerAll != null){
      if (trigerAll.equalsIgnoreCase(AIDPrefix.NONE.toString())){
      v_ApsTriggerAll.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
      }
      else
      v_ApsTriggerAll.setText(trigerAll.replaceAll(AND_SIGN, COMMA));
    }
    if (trigerAny != null){
      if (trigerAny.equalsIgnoreCase(AIDPrefix.NONE.toString())){ 
        v_ApsTriggerAny.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
      }
      else
      v_ApsTriggerAny.setText(trigerAny.replaceAll(AND_SIGN, COMMA));
    }
    
     // Splits an expected "yyyy-mm-dd-hh-mm-ss" form on '-'. Six tokens give the date "mm/dd/yyyy"
     // and the time "hh:mm:ss". With fewer than three tokens, convertTime stays false and the raw
     // string is shown. A null timestamp fails here.
     String timeStamp = model.getTimeStamp();
    String[] spliter = timeStamp.split("-"); //$NON-NLS-1$
    String date = new String();
    StringBuffer time = new StringBuffer();
    String year = ""; //$NON-NLS-1$
    String month = ""; //$NON-NLS-1$
    String day = ""; //$NON-NLS-1$
    boolean convertTime = false;
    
    if (spliter.length > 2){
    // The loop only assigns tokens 0, 1 and 2 to year, month and day.
    for (int i = 0; i <= 2; i++){
      if (i == 2){
        // between yyyy-mm-dd
        day = spliter[i];
      }
      if (i == 1){
        month = spliter[i];
      }
      if (i == 0){
        year = spliter[i];
      }
    }
    // Reorders to month/day/year.
    date = (month + "/" + day + "/" + year); //$NON-NLS-1$ //$NON-NLS-2$
    // building time string hr:min:sec
     
    for(int i = 3; i < spliter.length; i++){
      if (i == spliter.length -1){
        time.append (spliter[i]);
      }
      else {
        time.append (spliter[i] + ":"); //$NON-NLS-1$
      }
    }
    convertTime = true;
    }
    // When the pass status is null, only the five failure rows are hidden; v_DetailsStatus and
    // v_Status keep whatever text they had before.
    BoolYN pass = model.getPassStatus();
    String statusPass = ""; //$NON-NLS-1$
    if (pass != null){
    // PASS status
      statusPass = (pass == BoolYN.YES )? GlobalResources.getLocalString("GeneralStatus.Succeeded") : GlobalResources.getLocalString("GeneralStatus.Failed"); //$NON-NLS-1$ 	//$NON-NLS-2$
      ProtectSwitchReason reason = model.getSwitchReason();
      String switchReason = ""; //$NON-NLS-1$
      
      // The reason must be non-null whenever the pass status is. MAN is matched by its TL1 value,
      // while A_EQPT and A_FAC are matched by equality; any other reason leaves switchReason empty
      // in the messages below.
      if (reason.getTl1value().equals(ProtectSwitchReason.MAN.getTl1value())){
        switchReason = ProtectSwitchReason.MAN.toString();
      }
      else if (reason.equals(ProtectSwitchReason.A_EQPT)){
        switchReason = ProtectSwitchReason.A_EQPT.toString();
      }
      else if (reason.equals(ProtectSwitchReason.A_FAC)){
        switchReason = ProtectSwitchReason.A_FAC.toString();

      }
      
      // Any-port LOS takes precedence over all-port LOS; if both are empty strings the line is
      // blanked.
      if (model.getMetaLightNE().getIProductSupport().isTl1VerSupport_6_1_2_FixandUp() && reason.equals(ProtectSwitchReason.A_FAC)){
        if (!model.getAnyPortLos().equals(""))
          v_Status.setText(MessageFormat.format (GlobalResources.getLocalString("SystemProtectSwitchView.value.StatusAny"),model.getAnyPortLos()));
        else if (!model.getAllPortLos().equals(""))
          v_Status.setText(MessageFormat.format (GlobalResources.getLocalString("SystemProtectSwitchView.value.StatusAll"),model.getAllPortLos()));
        else 
          v_Status.setText("");
      }
      else{
        v_Status.setText("");
      }
      // An empty timestamp clears the summary. Otherwise the pattern gets, in order, the reason,
      // the time (converted "date, time" or raw), the standby AID, the active AID and the pass
      // text.
      if (timeStamp.equals("")){
        v_DetailsStatus.setText("");        
      }
      else if (convertTime){      
        v_DetailsStatus.setText( MessageFormat.format (GlobalResources.getLocalString("SystemProtectSwitchView.value.SwitchStatusTime"),switchReason,date + ", " + time.toString(),model.getStbyAid(),model.getActiveAid(),statusPass)); //$NON-NLS-1$ 
      }
      else 
      {
        v_DetailsStatus.setText( MessageFormat.format (GlobalResources.getLocalString("SystemProtectSwitchView.value.SwitchStatusTime"),switchReason,timeStamp,model.getStbyAid(),model.getActiveAid(),statusPass)); //$NON-NLS-1$ 
      }
    
    // if PASS is true, don't need show FAC list
    if (pass.booleanValue()) {
      v_DetailsFailedStatus.setVisible(false);
      v_AllPortFailedStatus.setVisible(false);
      v_AnyPortFailedStatus.setVisible(false);
      l_AllPortFailedStatus.setVisible(false);
      l_AnyPortFailedStatus.setVisible(false);
    }
    else 
    {
      v_DetailsFailedStatus.setVisible(true);
      v_AllPortFailedStatus.setVisible(true);
      v_AnyPortFailedStatus.setVisible(true);
      l_AllPortFailedStatus.setVisible(true);
      l_AnyPortFailedStatus.setVisible(true);
      // Repeats the switch reason in the failed-status pattern above the two trigger fault lists.
      v_DetailsFailedStatus.setText(MessageFormat.format(GlobalResources.getLocalString("SystemProtectSwitchView.value.SwitchStatusReason"),switchReason)); //$NON-NLS-1$ 
      String[] allFault = model.getAllTriggerListFault();
      String[] anyFault = model.getAnyTriggerListFault();
      StringBuffer buff = new StringBuffer();
      
      // Joins the entries with ", " and no trailing separator, e.g. {"a","b"} gives "a, b". An
      // empty array gives an empty label.
      for (int i=0; i < allFault.length ; i++){
        if( i == allFault.length -1)
        {
          buff.append(allFault[i]);
        }
        else 
          buff.append(allFault[i] + ", ");
      }
      v_AllPortFailedStatus.setText(buff.toString());
      // A fresh buffer keeps the all-trigger list out of the any-trigger text.
      buff = new StringBuffer();
      for (int i=0; i < anyFault.length ; i++){
        if( i == anyFault.length -1)
        {
          buff.append(anyFault[i]);
        }
        else 
          buff.append(anyFault[i] + ", ");
      }
      v_AnyPortFailedStatus.setText(buff.toString());
    }
    }
    else {
      v_DetailsFailedStatus.setVisible(false);
      v_AllPortFailedStatus.setVisible(false);
      v_AnyPortFailedStatus.setVisible(false);
      l_AllPortFailedStatus.setVisible(false);
      l_AnyPortFailedStatus.setVisible(false);
    }
    
    
  }

  /**
   * Builds the fixed widget tree once, from the constructor. All label and button texts come from
   * the resource bundle, so only refreshFromModel sets the value labels.
   */
  private void jbInit() throws Exception {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel panelConfigButtons = new JPanel();
    JPanel panelDetailsButtons = new JPanel();
    FieldLabel l_LastBoot = new FieldLabel();
    GridLayout gridLayout1 = new GridLayout();
    JPanel panelConfiguration = new JPanel();
    GridLayout gridLayout2 = new GridLayout();
    JPanel panelConfigLeft = new JPanel();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    JPanel panelConfigRight = new JPanel();
    JPanel panelDetailsLeft = new JPanel();
    panelStatusDetails.setTitle(GlobalResources.getLocalString("SystemProtectSwitchView.label.Status"));
    
    // The view's own grid has panelConfig in row 0, panelDetails in row 1 and the note in row 2.
    // Only the note has vertical weight, so it absorbs any extra height.
    this.setLayout(gridBagLayout1);
    panelConfigButtons.setLayout(new FlowLayout());
    panelDetailsButtons.setLayout(new FlowLayout());
    panelStatusDetails.setLayout(new GridBagLayout());
    panelConfig.setTitle(GlobalResources.getLocalString("SystemView.ConfigurationSectionTitle")); //$NON-NLS-1$
    panelDetails.setTitle(GlobalResources.getLocalString("SystemView.DetailsSectionTitle")); //$NON-NLS-1$
    l_LastBoot.setText(GlobalResources.getLocalString("SystemView.LastSystemReboot")); //$NON-NLS-1$
    b_Config.setText(GlobalResources.getLocalString("SystemProtectSwitchView.Button.Config")); //$NON-NLS-1$
    b_ProtSwitch.setText(GlobalResources.getLocalString("SystemProtectSwitchView.Button.ProtSwitch")); //$NON-NLS-1$
    b_TestEthPeer.setText(GlobalResources.getLocalString("SystemProtectSwitchView.Button.TestEthPeer")); //$NON-NLS-1$
    l_AllPortFailedStatus.setText(GlobalResources.getLocalString("SystemProtectSwitchView.label.SwitchStatusAllTrigger")); //$NON-NLS-1$
    l_AnyPortFailedStatus.setText(GlobalResources.getLocalString("SystemProtectSwitchView.label.SwitchStatusAnyTrigger")); //$NON-NLS-1$
    panelConfigButtons.setOpaque(false);
    panelDetailsButtons.setOpaque(false);
    panelDetails.setOpaque(false);
    panelDetails.setLayout(gridLayout1);
    panelDetailsLeft.setOpaque(false);
    panelDetailsLeft.setLayout(new GridBagLayout());
    panelConfiguration.setOpaque(false);
    panelConfiguration.setLayout(gridLayout2);
    panelConfigLeft.setLayout(gridBagLayout4);
    l_BlockCount.setText(GlobalResources.getLocalString("SystemProtectSwitchView.label.BlockCount")); //$NON-NLS-1$
    l_ApsTriggerAll.setText(GlobalResources.getLocalString("SystemProtectSwitchView.label.AllTrigger")); //$NON-NLS-1$
    l_ApsTriggerAny.setText(GlobalResources.getLocalString("SystemProtectSwitchView.label.AnyTrigger")); //$NON-NLS-1$
    l_BlockTime.setText(GlobalResources.getLocalString("SystemProtectSwitchView.label.BlockTime")); //$NON-NLS-1$
    l_seconds.setText(GlobalResources.getLocalString("SystemProtectSwitchView.label.seconds")); //$NON-NLS-1$
    panelConfigLeft.setOpaque(false);
    panelDetails.setLayout(new GridBagLayout());
    panelConfigRight.setLayout(new GridBagLayout());
    panelConfigRight.setOpaque(false);
    panelConfigButtons.add(b_TestEthPeer);
    panelConfigButtons.add(b_Config);
    panelDetailsButtons.add(b_ProtSwitch, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            , GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(4, 0, 0, 5), 0, 0));
    panelConfig.add(panelConfigButtons, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            , GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(4, 0, 0, 5), 0, 0));
    panelConfiguration.add(panelConfigLeft, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    // Column 0 holds labels with weightx 0 and column 1 holds values with weightx 1, so values
    // take the spare width. The rows are block time, all-trigger and any-trigger.
    panelConfigLeft.add(l_BlockTime, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
    panelConfigLeft.add(v_BlockTime, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelConfigLeft.add(l_ApsTriggerAll, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
    panelConfigLeft.add(v_ApsTriggerAll, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelConfigLeft.add(l_ApsTriggerAny, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
    panelConfigLeft.add(v_ApsTriggerAny, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelConfig.add(panelConfiguration, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 19, 0, 0), 0, 0));
    panelDetailsLeft.add(l_BlockCount, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
    panelDetailsLeft.add(v_BlockCount, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    // rowIndex gives status rows 0 to 4: summary, LOS line, failed reason, then the all-trigger
    // and any-trigger label/value pairs in two columns.
    int rowIndex = 0;
    panelStatusDetails.add(v_DetailsStatus, new GridBagConstraints(0, rowIndex, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
    rowIndex++;
    panelStatusDetails.add(v_Status, new GridBagConstraints(0, rowIndex, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
    rowIndex++;
    panelStatusDetails.add(v_DetailsFailedStatus, new GridBagConstraints(0, rowIndex, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
    rowIndex++;
    panelStatusDetails.add(l_AllPortFailedStatus, new GridBagConstraints(0, rowIndex, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
    panelStatusDetails.add(v_AllPortFailedStatus, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
    rowIndex++;
    panelStatusDetails.add(l_AnyPortFailedStatus, new GridBagConstraints(0, rowIndex, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
    panelStatusDetails.add(v_AnyPortFailedStatus, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
    panelDetails.add(panelDetailsLeft, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 19, 0, 0), 0, 0));

    // Status spans two columns and two rows under the block count, leaving row 3, column 1 for the
    // switch button at the lower right.
    panelDetails.add(panelStatusDetails, new GridBagConstraints(0, 1, 2, 2, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 17, 0, 0), 0, 0));

    panelDetails.add(panelDetailsButtons, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(4, 0, 0, 5), 0, 0));
    this.add(panelConfig, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    this.add(panelDetails, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    // The 105-pixel top inset sets the note well below the details panel.
    this.add(l_Note, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(105, 13, 0, 5), 0, 0));
  }
  
  /**
   * Update the Block Count once a second while the thread is running.
   */
  @Override
  public void run() {
    // Only the thread created by start() may run the loop; calling run() directly, for instance
    // from the UI thread, throws.
    if (Thread.currentThread() != this.blockCountThread) {
      throw new RuntimeException("Can't call run from there!"); //$NON-NLS-1$
    }
    // Despite its name, killThread is true while the loop should keep running; stop() sets it to
    // false to end the loop after the current one-second sleep. The loop also ends once a newer
    // thread has replaced this one.
    while (this.killThread && Thread.currentThread() == this.blockCountThread) {
      // The refresh comes before the sleep, so a new thread updates the count immediately.
      this.refreshBlochCount();
      try {
        Thread.sleep(1000);
      }
      catch (InterruptedException ex) {
        ex.printStackTrace();
      }
    }
  }
  
  /**
   * Refresh the protection data of the model and show the current Block Count.
   */
  private void refreshBlochCount() {
    // Runs on the polling thread. The model may already be null after setModelObject(null), and a
    // null block count also skips the protection refresh.
    SystemProtectSwitchModel model = (SystemProtectSwitchModel) this.getModel();
    if (model != null && model.getBlkCount() != null) {
      // Re-queries the protection data before reading the count, so each tick shows a fresh value.
      model.refreshProt();
      v_BlockCount.setText(model.getBlkCount());
    }
  }
  
  /**
   * Start the thread.
   */
  public synchronized void start()  {
    // The flag is reset before the null check; a start() that follows a stop() before the old
    // thread has left its sleep still ends that thread, since it is no longer blockCountThread.
    this.killThread = true;
    // A new thread is created only when the field is null, i.e. on the first start or after
    // stop(); otherwise the running thread is reused.
    if (this.blockCountThread == null) {
      this.blockCountThread = new Thread(this);
      this.blockCountThread.start();
    }
  }

  /**
   * Stop the thread.
   */
  public synchronized void stop() {
    this.killThread = false;
    // Clearing the reference lets the old thread's loop test fail and lets the next start() create
    // a fresh thread.
    this.blockCountThread = null;
  }
  
  /**
   * Stops the thread. 
   */
  @Override
  public void destroy ( ) {
    this.stop(); //in case that it is not stopped
    // stop() only writes two fields, so calling it when no thread runs is harmless.
    super.destroy();
  }

  /**
   * Override method to handle the Buttons.
   */
  @Override
  public void initButtonsActions() {
    // The test button gets only a dialog class, while the switch and config buttons also get the
    // TL1 command lists from their dialogs' static getters.
    this.b_TestEthPeer.setDialogToInvoke(EthTestPeerDialogContent.class);
    this.b_ProtSwitch.setDialogToInvoke(ProtSwitchDialogContent.class);
    this.b_ProtSwitch.setTl1Commands (ProtSwitchDialogContent.getTl1Command());
    this.b_Config.setDialogToInvoke(RedundantTriggerDialogContent.class);
    this.b_Config.setTl1Commands(RedundantTriggerDialogContent.getTl1Command());
  }

}
