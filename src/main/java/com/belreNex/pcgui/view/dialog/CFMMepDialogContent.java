/*
 * Builds the Swing form for adding or editing a CFM maintenance endpoint (MEP) and pushes the
 * user's choices into a CFMMepConfigDialogModel, which then sends the change. In add mode the VLAN
 * list is built from the network element's VLANs, and each VLAN selection refills the port list
 * through a listener. In edit mode the VLAN, port, ID, AID and direction fields are loaded from
 * the model and locked. getFromModel fills the widgets. hasInputErrors and getInputErrorMessage
 * run the same checks in the same order to validate the input. performEdit copies the widget
 * values into the model and calls its performEdit.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CCFMDirection;
import com.dalmetro.mlenum.CCFMLowestAlarm;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.VLAN;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.comp.BoolYesNoListCellRenderer;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.CFMMepConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.text.IntegerDocument;
import com.belreNex.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JPanel;
import javax.swing.ListCellRenderer;


/**
 * Dialog content whose mode is fixed at construction by isEdit, which every later step branches
 * on.
 */
public class CFMMepDialogContent extends DialogContent {
  /**
   * Upper bound of the accepted MEP ID range, 1 to 8191, used by validation and by the range error
   * messages.
   */
  private static final int MAX_IDS = 8191;
  private final GridBagLayout gridBagLayout1 = new GridBagLayout();
  private final JPanel mainGroupPanel = new JPanel();
  private final DialogSubGroupPanel ccmGroupPanel = new DialogSubGroupPanel();
  private final DialogSubGroupPanel pmGroupPanel = new DialogSubGroupPanel();
  private final DialogPlainLabel labelAId= new DialogPlainLabel();
  private final DialogComboBox comboBoxAId = new DialogComboBox();
  private final DialogPlainLabel labelId= new DialogPlainLabel();
  private final DialogTextField textFieldId= new DialogTextField();
  private final DialogPlainLabel labelIdRange= new DialogPlainLabel();
  private final DialogPlainLabel labelMAVlan = new DialogPlainLabel();
  private final DialogComboBox comboBoxVlan = new DialogComboBox();
  private final DialogPlainLabel labelPort = new DialogPlainLabel();
  private final DialogComboBox comboBoxPort = new DialogComboBox();
  private final DialogPlainLabel labelDirection = new DialogPlainLabel();
  private final DialogComboBox comboBoxDirection = new DialogComboBox();
  private final DialogPlainLabel labelCCIState = new DialogPlainLabel();
  private final DialogComboBox comboBoxCCIState = new DialogComboBox(BoolYN.class);
  private final DialogPlainLabel labelCCInterval = new DialogPlainLabel();
  private final DialogComboBox comboBoxCCInterval = new DialogComboBox();
  private final DialogPlainLabel labelCOSPrio = new DialogPlainLabel();
  private final DialogComboBox comboBoxCOSPrio = new DialogComboBox();
  private final DialogPlainLabel labelSNMPAlarmLevel = new DialogPlainLabel();
  private final DialogComboBox comboSNMPAlarmLevel = new DialogComboBox(CCFMLowestAlarm.class);
  private final DialogPlainLabel labelLowestPrio = new DialogPlainLabel();
  private final DialogPlainLabel labelFDMonitor = new DialogPlainLabel();
  private final DialogComboBox comboBoxFDMonitor = new DialogComboBox(BoolYN.class);
  private final DialogPlainLabel labelFLMonitor = new DialogPlainLabel();
  private final DialogComboBox comboBoxFLMonitor = new DialogComboBox(BoolYN.class);
  /**
   * Shows the CCI state box's BoolYN values with the general Enabled/Disabled texts, while the two
   * monitor boxes use rendererOnOff.
   */
  private ListCellRenderer rendererCCIStateYesNo = new BoolYesNoListCellRenderer("GeneralState.Enabled","GeneralState.Disabled");
  private final ListCellRenderer rendererOnOff = new BoolYesNoListCellRenderer("CFMMepDialogContent.On","CFMMepDialogContent.Off");
  
  /**
   * True only when the first constructor argument is "EDIT" in any letter case; decides which
   * fields are filled, locked and written back.
   */
  private boolean isEdit = false;
  private ControlDialog controlDialog;
  /**
   * CFMMepDialogContent
   *
   * @param newControlDialog ControlDialog
   * @param arg String[]
   */
  public CFMMepDialogContent(ControlDialog newControlDialog,String[] arg) {    
    super(newControlDialog);
    controlDialog = newControlDialog;

    // The null and length checks stop a missing or empty argument array from throwing, and such a
    // call opens the dialog in add mode.
    if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("EDIT")){
      isEdit = true;
    }else{
      isEdit = false;
    }
    // Renderers are set after jbInit has built the layout; an exception during setup is printed
    // and not rethrown, so the content object is still created.
    try {
      jbInit();
      comboBoxCCIState.setRenderer(rendererCCIStateYesNo);
      comboBoxFDMonitor.setRenderer(rendererOnOff);
      comboBoxFLMonitor.setRenderer(rendererOnOff);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * initEditData
   */
  private void initEditData(){
    // Edit mode puts exactly one value into each of the AID, VLAN, port and CC interval boxes, so
    // those boxes can only show the MEP's current setting.
    CFMMepConfigDialogModel model = (CFMMepConfigDialogModel)super.model;
    
    // A null MEP ID from the model shows as an empty field instead of the text "null".
    textFieldId.setText(model.getMEPId() != null ? model.getMEPId().toString():"");
    
    comboBoxAId.addItem(model.getMEPAId());
    // The VLAN box holds a plain Integer VID here, not an IVLAN, which is why the validation code
    // casts the selection to Integer in edit mode.
    comboBoxVlan.addItem(model.getMEPPrimaryVID());
    comboBoxPort.addItem(model.getMEPPort());
    comboBoxCCInterval.addItem(model.getMEPCCInterval());
    
    // These boxes were filled earlier by the constructor enums or setComboBoxElements, so here
    // only the model's value is selected.
    comboBoxDirection.setSelectedItem(model.getMEPDirection());
    comboSNMPAlarmLevel.setSelectedItem(model.getMEPLowestAlarm());
    comboBoxFDMonitor.setSelectedItem(model.getMEPFDMonitor());
    comboBoxFLMonitor.setSelectedItem(model.getMEPFLMonitor());
    comboBoxCCIState.setSelectedItem(model.getMEPCCIState());
    comboBoxCOSPrio.setSelectedItem(model.getMEPCosPrio());
    
    // Port, VLAN, AID, ID and direction identify the existing MEP and cannot be changed, so
    // performEdit does not read them back in edit mode.
    comboBoxPort.setEnabled(false);
    comboBoxVlan.setEnabled(false);
    comboBoxAId.setEnabled(false);
    textFieldId.setEnabled(false);
    comboBoxDirection.setEnabled(false);
  }
  /**
   * jbInit
   *
   * @throws Exception
   */
  private void jbInit() throws Exception {
    ccmGroupPanel.setTitle(GlobalResources.getLocalString("CFMMepDialogContent.groupCCM.Title"));
    pmGroupPanel.setTitle(GlobalResources.getLocalString("CFMMepDialogContent.groupPM.Title"));
    
    labelPort.setText(GlobalResources.getLocalString("CFMMepDialogContent.Port"));
    labelAId.setText(GlobalResources.getLocalString("CFMMepDialogContent.AID"));
    labelId.setText(GlobalResources.getLocalString("CFMMepDialogContent.ID"));
    labelIdRange.setText(GlobalResources.getLocalString("CFMMepDialogContent.MEPNameRange"));
    labelMAVlan.setText(GlobalResources.getLocalString("CFMMepDialogContent.VLAN"));
    
    labelDirection.setText(GlobalResources.getLocalString("CFMMepDialogContent.Direction"));
    labelCCIState.setText(GlobalResources.getLocalString("CFMMepDialogContent.CCIState"));
    labelCCInterval.setText(GlobalResources.getLocalString("CFMMepDialogContent.CCInterval"));
    labelCOSPrio.setText(GlobalResources.getLocalString("CFMMepDialogContent.COSPrio"));
    labelSNMPAlarmLevel.setText(GlobalResources.getLocalString("CFMMepDialogContent.SNMPAlarmlevel"));
    labelLowestPrio.setText(GlobalResources.getLocalString("CFMMepDialogContent.LowestAlarm"));
    labelFDMonitor.setText(GlobalResources.getLocalString("CFMMepDialogContent.FDMonitor"));
    labelFLMonitor.setText(GlobalResources.getLocalString("CFMMepDialogContent.FLMonitor"));
    
    
    mainGroupPanel.setOpaque(false);
    
    // Four columns fit the largest accepted ID, 8191; the IntegerDocument governs what text the
    // field accepts.
    textFieldId.setColumns(4);
    textFieldId.setDocument(new IntegerDocument(4));
    
    mainGroupPanel.setLayout(new GridBagLayout());
    ccmGroupPanel.setLayout(new GridBagLayout());
    pmGroupPanel.setLayout(new GridBagLayout());
    // The CC interval box is never enabled, so it only displays the single interval value that
    // getFromModel or initEditData put in it.
    comboBoxCCInterval.setEnabled(false);
    // Each action on the VLAN box reruns comboBoxVlan_actionPerformed, so the port list follows
    // the selected VLAN.
    comboBoxVlan.addActionListener(
      new ActionListener()
      {
        public void actionPerformed( ActionEvent e )
        {
          comboBoxVlan_actionPerformed();
        }
      });
    
    this.setLayout(gridBagLayout1);
    // Right inset given to every combo box in the CCM and PM groups, so they line up with one
    // another.
    int length = 30;

    ccmGroupPanel.add(labelCCIState, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

    ccmGroupPanel.add(comboBoxCCIState, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, length), 0, 0));

    ccmGroupPanel.add(labelCCInterval, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

    ccmGroupPanel.add(comboBoxCCInterval, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, length), 0, 0));

    ccmGroupPanel.add(labelCOSPrio, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

    ccmGroupPanel.add(comboBoxCOSPrio, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 7, length), 0, 0));

    pmGroupPanel.add(labelFLMonitor, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

    pmGroupPanel.add(comboBoxFLMonitor, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, length), 0, 0));

    pmGroupPanel.add(labelFDMonitor, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

    pmGroupPanel.add(comboBoxFDMonitor, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 7, length), 0, 0));

    
    mainGroupPanel.add(labelAId, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

    mainGroupPanel.add(comboBoxAId, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

    mainGroupPanel.add(labelId, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

    mainGroupPanel.add(textFieldId, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

    mainGroupPanel.add(labelIdRange, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

    mainGroupPanel.add(labelMAVlan, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

    mainGroupPanel.add(comboBoxVlan, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

    mainGroupPanel.add(labelPort, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

    mainGroupPanel.add(comboBoxPort, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

    mainGroupPanel.add(labelDirection, new GridBagConstraints(0, 6, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

    mainGroupPanel.add(comboBoxDirection, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

    mainGroupPanel.add(labelSNMPAlarmLevel, new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

    mainGroupPanel.add(comboSNMPAlarmLevel, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

    mainGroupPanel.add(labelLowestPrio, new GridBagConstraints(2, 7, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

    // The main, CCM and PM panels are stacked in rows 0 to 2; the PM panel is hidden later for
    // non-Y.1731 models.
    this.add(mainGroupPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    this.add(ccmGroupPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(7, 0, 0, 0), 0, 0));

    this.add(pmGroupPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));


  }

  /**
   * setComboBoxElements
   */
  private void setComboBoxElements() {    
    CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel)super.model;
    // Both boxes are cleared before filling, so calling this again does not add duplicate entries.
    comboBoxDirection.removeAllItems();
    comboBoxCOSPrio.removeAllItems();
    // TOWARDS is the only direction offered, and the box is disabled, so a new MEP always uses
    // that direction.
    comboBoxDirection.addItem(CCFMDirection.TOWARDS);
    comboBoxDirection.setEnabled(false);
    
    // Adds priorities 0 through 7, in that order.
    for (int i=0; i<8; i++){
      comboBoxCOSPrio.addItem(new Integer(i));
    } 
    
    // Passes Integer 7 (item count 8 minus 1), which matches the last priority added, so the
    // highest priority is the default.
    comboBoxCOSPrio.setSelectedItem(comboBoxCOSPrio.getItemCount() - 1);
    comboSNMPAlarmLevel.setSelectedItem(CCFMLowestAlarm.getDefaultValue());
  }

  
  /**
   * getFromModel
   */
  public void getFromModel() {    
    CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel)super.model;
    // The VLAN box is filled first; its listener fills the port box, so the ports are ready before
    // any validation runs.
    fillItemsOnVlanComboBox();
    setComboBoxElements();

    if (isEdit){
      initEditData();
    }else{
      // In add mode the AID box lists only the AIDs the model reports as free.
      comboBoxAId.setItems(thisModel.getAllFreeCFMMepAid());                
      // The model's CC interval is shown as the only entry of the disabled interval box.
      comboBoxCCInterval.addItem(thisModel.getMEPCCInterval());   
    }
    
    // Without Y.1731, the CC interval row and the whole performance monitoring group are hidden,
    // and performEdit then skips the FD and FL monitor values.
    if (!thisModel.isY1731()){
      labelCCInterval.setVisible(false);
      pmGroupPanel.setVisible(false);
      labelFDMonitor.setVisible(false);
      labelFLMonitor.setVisible(false);
      comboBoxCCInterval.setVisible(false);
      comboBoxFDMonitor.setVisible(false);
      comboBoxFLMonitor.setVisible(false);
    }

  }
  /**
   * getModelClass
   *
   * @return Class
   */
  public Class<? extends DialogModel> getModelClass() {
    return CFMMepConfigDialogModel.class;
  }
  /**
   * needWarning
   *
   * @return boolean
   */
  public boolean needWarning() {
    // Returns false, so no warning step is shown before applying.
    return false;
  }
  /**
   * getWarningMessage
   *
   * @return String
   */
  public java.lang.String getWarningMessage() {
    return super.getWarningMessage();
  }
  /**
   * getOptionMessage
   *
   * @return String
   */
  public java.lang.String getOptionMessage() {
    // No optional message is offered, and performOptionalEdit does nothing.
    return null;
  }
  /**
   * performOptionalEdit
   */
  public void performOptionalEdit() {
  }
  /**
   * hasInputErrors
   *
   * @return boolean
   */
  public boolean hasInputErrors() {
    // The checks return at the first failure, in the same order as getInputErrorMessage, so the
    // message shown matches the check that failed.
    CFMMepConfigDialogModel  model = (CFMMepConfigDialogModel)super.model;
    // The checks on VLAN, ID, ports, duplicates and model limits apply only to a new MEP, because
    // in edit mode those fields are fixed.
    if (!isEdit){
      IVLAN vlan = (IVLAN)comboBoxVlan.getSelectedItem();
      if (vlan == null){
        return true;
      }
      String strVid = vlan.toString();
      if (strVid == null || strVid.length() == 0){ 
        return true;
      }
      String strId = textFieldId.getText();
      if (strId == null ){ 
        return true;
      }
      if (strId.length() == 0){
        return true;
      }
      // Text that is not a number fails in parseInt and is reported as an error. A value that
      // parses but lies outside the range also fails: "0" gives 0, which is below 1, and "8192" is
      // above MAX_IDS.
      int intId = 1;
      try{  
        intId = Integer.parseInt(strId);
      }catch(NumberFormatException e){
        return true;
      }
      if (intId <1 || intId > MAX_IDS){
        return true;
      }

      // A VLAN with no usable tagged port leaves the port box empty, and such a MEP cannot be
      // added.
      if (comboBoxPort.getItemCount() == 0){
        return true;
      }

      // Rejects an ID that the model already reports as in use.
      if (model.isMEPIdExist(new Integer(textFieldId.getText()))){
        return true;
      }

      // Both checks block the add based on the model's current state, not on anything the user
      // typed.
      if (model.isExist64MAsAs1SecCCM()){
        return true;
      }
      if (!model.canAddMEP()){
        return true;
      }
    }
    //check for same parameters
    Integer vid = null;
    // The cast depends on how the VLAN box was filled: initEditData puts in an Integer VID, and
    // fillItemsOnVlanComboBox puts in VLAN objects.
    if (isEdit){
      vid = (Integer)comboBoxVlan.getSelectedItem();
    }else{
      vid= ((VLAN)comboBoxVlan.getSelectedItem()).getVID(); 
    }
    

    // The duplicate check on port, VID, direction, alarm level, priority and CCI state runs only
    // when the product's TL1 support is below 7.1.0.
    if (!model.getProductSupport().isTl1VerSupport_7_1_0andUp()){
if (model.isMEPSameValuesExist((String)comboBoxPort.getSelectedItem(),
      vid,
      (CCFMDirection)comboBoxDirection.getSelectedItem(),
      (CCFMLowestAlarm)comboSNMPAlarmLevel.getSelectedItem(),
      (Integer)comboBoxCOSPrio.getSelectedItem(),
      (BoolYN)comboBoxCCIState.getEnumValue())){
        return true;
        }
    }
    

    // The mirror check runs only when the model supports one of the two port-mirror types. It
    // rejects a port that is already assigned as a mirror destination, in both add and edit mode.
    if ((model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)) || (model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE))){
      if (model.isAssignedAsDstMirrorPort(CEthAid.valueOf(CFMMepDialogContent.class.getPackage(), comboBoxPort.getSelectedItem().toString()))){
        return true;
      }
    }
    
    return false;
  }

  /**
   * getInputErrorMessage
   *
   * @return String
   */
  public java.lang.String getInputErrorMessage() {
    CFMMepConfigDialogModel  model = (CFMMepConfigDialogModel)super.model;

    // Follows hasInputErrors step by step and returns the text for the first check that fails. If
    // none fails, it falls back to the superclass message.
    if (!isEdit){
      IVLAN vlan = (IVLAN)comboBoxVlan.getSelectedItem();
      // The wording of the no-VLAN message depends on Y.1731: one names the MEG, the other the MA.
      if (vlan == null){
        if (model.isY1731()){
          return GlobalResources.getLocalString("CFMMepDialogContent.noVlansOnMEG.WarnMsg");
        }else{
          return GlobalResources.getLocalString("CFMMepDialogContent.noVlansOnMA.WarnMsg");
        }
      }
      String strVid = vlan.toString();
      String strId = textFieldId.getText();
      if (strId == null ){ 
        return (GlobalResources.getLocalString("CFMMADialogContent.WarnMsg.NoSelectedIDS"));
      }
      if (strId.length() == 0){
        return (GlobalResources.getLocalString("CFMMADialogContent.WarnMsg.NoSelectedIDS"));
      }
      int intId = 1;
      try{  
        intId = Integer.parseInt(strId);
      }catch(NumberFormatException e){
        // Both the parse failure and the range failure give the same message, filled with the
        // bounds 1 and MAX_IDS.
        return MessageFormat.format(GlobalResources.getLocalString("CFMMADialogContent.ErrorMsg.IdInvalid"),new Integer(1),""+MAX_IDS);
      }
      if (intId <1 || intId > MAX_IDS){
        return MessageFormat.format(GlobalResources.getLocalString("CFMMADialogContent.ErrorMsg.IdInvalid"),new Integer(1),""+MAX_IDS);
      }


      if (comboBoxPort.getItemCount() == 0){
        return GlobalResources.getLocalString("CFMMepDialogContent.noPorts.WarnMsg");
      }

      if (model.isMEPIdExist(new Integer(textFieldId.getText()))){
        return MessageFormat.format(GlobalResources.getLocalString("CFMMADialogContent.ErrMsg.MEPNameExist"),new Integer(1),""+MAX_IDS);
      }

      if (model.isExist64MAsAs1SecCCM()){
        return GlobalResources.getLocalString("CFMMADialogContent.WarnMsg.CCMInterval641Sec");
      }
      if (!model.canAddMEP()){
       return GlobalResources.getLocalString("CFMMADialogContent.ErrMsg.CannotAddMEPWhileMIPExist");
      }
    }
    Integer vid = null;
    if (isEdit){
      vid = (Integer)comboBoxVlan.getSelectedItem();
    }else{
      vid= ((VLAN)comboBoxVlan.getSelectedItem()).getVID(); 
    }

    if (!model.getProductSupport().isTl1VerSupport_7_1_0andUp()){
    if (model.isMEPSameValuesExist((String)comboBoxPort.getSelectedItem(),
      vid,
      (CCFMDirection)comboBoxDirection.getSelectedItem(),
      (CCFMLowestAlarm)comboSNMPAlarmLevel.getSelectedItem(),
          (Integer)comboBoxCOSPrio.getSelectedItem(),
      (BoolYN)comboBoxCCIState.getEnumValue())){
        return MessageFormat.format(GlobalResources.getLocalString("CFMMADialogContent.ErrorMsg.MepExist"),new Integer(1),""+MAX_IDS);
      }
    }

    if ((model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)) || (model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE))){
      if (model.isAssignedAsDstMirrorPort(CEthAid.valueOf(CFMMepDialogContent.class.getPackage(),comboBoxPort.getSelectedItem().toString()))){
        // The message names the port that is already a mirror destination.
        return MessageFormat.format(GlobalResources.getLocalString("CFMMADialogContent.ErrMsg.PortMirrorDst"), comboBoxPort.getSelectedItem().toString());
      }
    }
    
    // Reached only when every check above passed.
    return super.getInputErrorMessage();
  }

  /**
   * setFocusOnErrorField
   */
  public void setFocusOnErrorField() {
    CFMMepConfigDialogModel  model = (CFMMepConfigDialogModel)super.model;
    // Sends focus to the ID field when it is empty, not a number or out of range. Later checks can
    // request focus again, but that has no further effect.
    String strId = textFieldId.getText();
    if (strId == null ){ 
      textFieldId.requestFocus();
    }
    if (strId != null ){
      if (strId.length() == 0){
        textFieldId.requestFocus();
      }
    }
    int intId = 1;
    try{  
      intId = Integer.parseInt(strId);
    }catch(NumberFormatException e){
      textFieldId.requestFocus();
    }
    if (intId <1 || intId > MAX_IDS){
      textFieldId.requestFocus();
    }
    // With no ports there is no field to fix, so no focus is requested after this point.
    if (comboBoxPort.getItemCount() == 0){
      return;
    }    
    if (!(textFieldId.getText().equals(""))) {
      if (model.isMEPIdExist(new Integer(textFieldId.getText()))) {
        textFieldId.requestFocus();
      }
    }else{
      textFieldId.requestFocus();
    }
    // When the model reports this CCM state, the whole dialog is closed instead of focusing a
    // field, because the user cannot fix it by editing.
    if (model.isExist64MAsAs1SecCCM()){
      super.controlDialog.dispose();
      return;
    }
    // The canAddMEP limit applies only to a new MEP, the same as in validation.
    if (!isEdit && !model.canAddMEP()){
      textFieldId.requestFocus();
    }

    
  }
  /**
   * performEdit
   *
   * @return boolean
   */
  public boolean performEdit() {
    CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel)super.model;
    try{
      // The model is told the mode first, so its performEdit can choose between creating and
      // editing the MEP.
      thisModel.setIsEdit(isEdit);
    if (!isEdit){
      // If no AID is selected, the model keeps the AID it already had.
      CAid cfmMepAid = (CAid)comboBoxAId.getSelectedItem();
      if (cfmMepAid != null){
        thisModel.setCFMMEPAid(cfmMepAid);
      }

      
      thisModel.setCfmMEPCCIState((BoolYN)comboBoxCCIState.getEnumValue());
      thisModel.setCfmMEPCosPrio((Integer)comboBoxCOSPrio.getSelectedItem());
      thisModel.setCfmMEPDirection((CCFMDirection)comboBoxDirection.getSelectedItem());
      thisModel.setCfmMEPLowestAlarm((CCFMLowestAlarm)comboSNMPAlarmLevel.getSelectedItem());
      thisModel.setCfmMEPPort((String)comboBoxPort.getSelectedItem());
      // In add mode the VLAN box holds IVLAN objects, so their VID is passed to the model.
      thisModel.setCfmMEPPrimaryVID(((IVLAN)comboBoxVlan.getSelectedItem()).getVID());

      // hasInputErrors has already checked that the ID text is a number from 1 to MAX_IDS.
      thisModel.setCfmMEPId(new Integer(textFieldId.getText()));

      // The monitor values are only written when the model is Y.1731, the same case in which their
      // boxes are shown.
      if (thisModel.isY1731()){
        thisModel.setCfmFDMonitor((BoolYN)comboBoxFDMonitor.getSelectedItem());
        thisModel.setCfmFLMonitor((BoolYN)comboBoxFLMonitor.getSelectedItem());
      }
    }else{
      // In edit mode the AID is written back from the model itself, and only the CCI state,
      // priority, alarm level and monitors come from the form.
      thisModel.setCFMMEPAid(thisModel.getCFMMepAid());
      thisModel.setCfmMEPCCIState((BoolYN)comboBoxCCIState.getEnumValue());
      thisModel.setCfmMEPCosPrio((Integer)comboBoxCOSPrio.getSelectedItem());
      thisModel.setCfmMEPLowestAlarm((CCFMLowestAlarm)comboSNMPAlarmLevel.getSelectedItem());
      
      if (thisModel.isY1731()){
        thisModel.setCfmFDMonitor((BoolYN)comboBoxFDMonitor.getSelectedItem());
        thisModel.setCfmFLMonitor((BoolYN)comboBoxFLMonitor.getSelectedItem());
      }
    }
    // Any TL1 error from the model is caught and shown in an error dialog, and the method still
    // returns true.
    thisModel.performEdit();
    }catch(TL1ErrorException exc){
        MessageDialog.showErrorDialog(exc.getTL1Error().getErrorDescription());
    }

    return true;
  }
  /**
   * setVersionSupport
   *
   */
  public void setVersionSupport(MLSupport sup) {
  }

  /**
   * getTitle
   *
   * @return String
   */
  public String getTitle() {
    // An edit title is the localized format filled with the model's title parameters; the add
    // title uses its format text unchanged.
    if (isEdit){
      CFMMepConfigDialogModel model = (CFMMepConfigDialogModel)super.model;
      return MessageFormat.format(getTitleFormat(),model.getTitleParams());
    }else{
      return getTitleFormat();
    }
  }


  /**
   * getTitleFormat
   *
   * @return String
   */
  public String getTitleFormat() {
    if (isEdit){
      return GlobalResources.getLocalString("CFMMepDialogContent.Edit.TitleFormat");
    }else{
      return  GlobalResources.getLocalString("CFMMepDialogContent.Add.TitleFormat");
    }
  }

  /**
   * fillItemsOnVlanComboBox
   */
  protected void fillItemsOnVlanComboBox(){
    // The box is cleared in both modes; in edit mode initEditData adds the single VID afterwards.
    comboBoxVlan.removeAllItems();
    if (isEdit){
      return;
    }
    CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel)super.model;
    // A null or empty VLAN list from the network element shows a notification and leaves the box
    // empty.
    IVLAN[] vlans = (thisModel.getMetaLightNE().getIVLANSet()).getVLANs();
    if (vlans != null && vlans.length > 0){
      // VLANs are visited from last to first, so they appear in the box in reverse order of the
      // element's list.
      for (int i = vlans.length-1; i >= 0 ; i--) {
        // A VLAN qualifies only if its VID is in the parent MA's VLAN list and it has at least one
        // tagged port that is not a MIP in the parent domain's package.
        Integer[] allVlans = thisModel.getCFMMAParent().getCFMMaVlansListArray();
        for (int x = 0; x < allVlans.length; x++) {
          if (allVlans[x].intValue() == vlans[i].getVID().intValue()) {
            CAid[] vlanPorts = vlans[i].getPorts();
            if (vlanPorts != null){
              for (int z = 0; z < vlanPorts.length; z++) {
                if (vlans[i].isTagged(vlanPorts[z])){
                  boolean isPortMip = thisModel.isPortMip(vlanPorts[z].toString(),thisModel.getParentDomain().getDomainPackage());
                  if (!isPortMip){
                    // Several ports can qualify for the same VLAN, so containsValue keeps the VLAN
                    // from being added more than once.
                    if (!comboBoxVlan.containsValue(vlans[i])) {
                      comboBoxVlan.addItem(vlans[i]);
                    }
                  }
                }
              }
              
            }
          }
        }
      }
      
    }else{
      MessageDialog.showNotificationDialog(GlobalResources.getLocalString("CFMMepDialogContent.needToInit.WarnMsg"));
    }
    // With no qualifying VLAN, both the VLAN and port boxes are disabled, and validation then
    // reports the missing VLAN.
    if (comboBoxVlan.getItemCount() == 0){
      comboBoxVlan.setEnabled(false);
      comboBoxPort.setEnabled(false);
    }else{
      comboBoxVlan.setEnabled(true);
    }
  }
  /**
   * comboBoxVlan_actionPerformed
   */
  protected void comboBoxVlan_actionPerformed() {
    CFMMepConfigDialogModel model = (CFMMepConfigDialogModel) super.model;
    // Returns without change in edit mode, where the port box keeps the single port from
    // initEditData, and when the VLAN box is empty.
    if (comboBoxVlan.getItemCount() == 0 ||
            isEdit){
      return;
    } else {
      // The port box is rebuilt for each VLAN selection, so ports from the previous VLAN do not
      // remain.
      comboBoxPort.removeAllItems();
      IVLAN vlan = (IVLAN)comboBoxVlan.getSelectedItem();
      CAid[] vlanPorts = vlan.getPorts();
      if (vlanPorts != null){
        for (int i = 0; i < vlanPorts.length; i++) {
          if (vlan.isTagged(vlanPorts[i])) {        
            // Only tagged, non-LAG ports that are not MIPs in the parent domain's package are
            // offered as MEP ports.
            if(!vlanPorts[i].getPrefix().equals(AIDPrefix.LAG)) {
              boolean isPortMip = model.isPortMip(vlanPorts[i].toString(), model.getParentDomain().getDomainPackage());
              if (!isPortMip){
                comboBoxPort.addItem(vlanPorts[i].toString());
              }
            }
          }
        }
      }
      // An empty result disables the port box; a non-empty one enables it for a new MEP.
      if (comboBoxPort.getItemCount() == 0){
        comboBoxPort.setEnabled(false);
      }else{
        if (!isEdit) {
          comboBoxPort.setEnabled(true);
        } else {
          comboBoxPort.setSelectedItem(model.getMEPPort());
        }
      }
    }
  }
  /**
   * getTl1OperationConmmands
   *
   * @return String[]
   */
  public String[] getTl1OperationConmmands() {
    return getTl1Command();
  }
  /**
   * getTl1Command
   *
   * @return String[]
   */
   public static String[] getTl1Command() {
     // Returns both the create (ENT) and edit (ED) CFMMEP command strings from the TL1 command
     // builder, whichever mode the dialog is in.
     return new String[]{
       Tl1CommandBuilder.getCommand(CommandVerb.ENT,CommandModifier.CFMMEP),
       Tl1CommandBuilder.getCommand(CommandVerb.ED,CommandModifier.CFMMEP)
             };
    }

  /**
   * skipEditWhenNoUserInput
   *
   * @return boolean
   */
  public boolean skipEditWhenNoUserInput() {
    // Returns false, so the edit is not skipped when the user has changed nothing.
    return false;
  }
}
