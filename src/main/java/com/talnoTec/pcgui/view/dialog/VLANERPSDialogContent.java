/*
 * Builds and drives the Swing content of a dialog that adds, edits or views a VLAN for ERPS. The
 * dialog offers a single VID or a start/end VID range, a name, and checkboxes for a COLAN port, up
 * to 10 Eth ports, one GBE port and up to 128 HSL ports. The constructor fixes the mode from its
 * first argument and lays out the widgets through jbInit. setVersionSupport then hides what the
 * node and version do not offer, and getFromModel sizes the port panel from that visibility, sets
 * the name length and, in edit or view mode, loads the model's VID, name and ports.
 * getInputErrorMessageIfNeeded validates the form, after which performEdit joins the checked ports
 * with "&" and hands VID, name, ports and range flag to the VLANERPSDialogModel, returning that
 * model's result.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.VLAN;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.VLANERPSDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.Document;

public final class VLANERPSDialogContent extends DialogContent {
  /**
   * Starts at 16 TL1 characters for the name; getFromModel replaces the document with a 16- or
   * 32-character one depending on VLAN_NAME_SUPPORT_32.
   */
  private Document nameDoc = new TL1StringDocument(16);
  /**
   * Set from the constructor's first argument: EDIT sets isEdit, VIEW sets isView, and anything
   * else leaves both false (add mode). Edit mode changes the radio listeners' behaviour, skips the
   * existing-VID check and is passed to the model.
   */
  private boolean isEdit = false;
  private boolean isView = false;
  /**
   * Titled subgroup holding the COLAN, Eth and GBE checkboxes; it sits in column 0 of panelPorts,
   * with the HSL scroll pane in column 1.
   */
  private final DialogSubGroupPanel panelPort = new DialogSubGroupPanel(); 
  private final JPanel panelHsls=new JPanel();
  private final JPanel panelPorts=new JPanel();
  private final JPanel panelGeneral=new JPanel();
  private final CustomScrollPane scrollPanelHsls=new CustomScrollPane();
  private final DialogBoldLabel labelVid=new DialogBoldLabel();
  private final DialogTextField textFieldVid=new DialogTextField();
  private final DialogBoldLabel labelName=new DialogBoldLabel();
  private final DialogTextField textFieldName=new DialogTextField();
  private final MultiValueCheckBox checkboxColan= new MultiValueCheckBox();
  /**
   * Eth checkboxes, slot i for Eth port i+1; enablePortsComponents maps an ETH aid index n to slot
   * n-1.
   */
  private final MultiValueCheckBox checkboxPort[] = new MultiValueCheckBox[10];
  private final EnumerationButtonGroup portGroup[] = new EnumerationButtonGroup[10];
  private final MultiValueCheckBox checkboxGbe[] = new MultiValueCheckBox[1];
  private final EnumerationButtonGroup GBEGroup[] = new EnumerationButtonGroup[1];
  /**
   * HSL checkboxes, slot i for HSL i+1, laid out in panelHsls under the Select All box.
   */
  private final MultiValueCheckBox checkboxHsl[] = new MultiValueCheckBox[128];
  private final MultiValueCheckBox checkboxSelectAllHSL =new MultiValueCheckBox(true);
  private final EnumerationRadioButton radioButtonSingleVid = new EnumerationRadioButton();
  private final EnumerationRadioButton radioButtonRangeVid   = new EnumerationRadioButton();
  private final EnumerationButtonGroup buttonGroupVidGroup = new EnumerationButtonGroup();
  private final DialogBoldLabel labelEndVid = new DialogBoldLabel();
  private final DialogTextField textFieldStartVid = new DialogTextField();
  private final DialogTextField textFieldEndVid = new DialogTextField();
  /**
   * Shows the range limit text that getFromModel builds from the model's maximum range.
   */
  private final DialogPlainLabel note = new DialogPlainLabel();
  
  /**
   * Clears the single VID text when its radio button is deselected, so a value left there is
   * dropped once range mode is chosen; in edit mode it also clears on selection.
   */
  ItemListener singleListener = new ItemListener() {
          public void itemStateChanged(ItemEvent e) {
        	  if(e.getStateChange() != ItemEvent.SELECTED || isEdit)
        		  textFieldVid.setText("");
          }
  };
  /**
   * On leaving range mode, or on any change in edit mode, disables the end field and clears both
   * range fields; on entering range mode it enables the end field.
   */
  ItemListener rangeListener = new ItemListener() {
          public void itemStateChanged(ItemEvent e) {
        	  if(e.getStateChange() != ItemEvent.SELECTED || isEdit){
        		  textFieldEndVid.setEnabled(false);
        		  textFieldStartVid.setText("");
             	  textFieldEndVid.setText("");
        	  }
        	  else
        		  textFieldEndVid.setEnabled(true);
          }		  
  };
  /**
   * Focusing the VID field switches to single mode; the resulting deselection of the range button
   * makes rangeListener clear and disable the range fields.
   */
  FocusListener singleTextListener = new FocusListener() {
      public void focusGained(FocusEvent focusEvent) {
    	  radioButtonSingleVid.setSelected(true);
      }

      public void focusLost(FocusEvent focusEvent) {
      }
  };
  /**
   * Focusing the start field switches to range mode and enables the end field; the single button's
   * deselection then clears the single VID through singleListener.
   */
  FocusListener rangeTextListener = new FocusListener() {
      public void focusGained(FocusEvent focusEvent) {
    	  radioButtonRangeVid.setSelected(true);
    	  textFieldEndVid.setEnabled(true);
      }

      public void focusLost(FocusEvent focusEvent) {
      }
  };
  /**
   * Constructor for the VLANERPSDialogContent object
   * 
   * @param newControlDialog
   */
  public VLANERPSDialogContent(ControlDialog newControlDialog) {
	  // Opens in add mode, since a null argument array sets neither flag.
	  this(newControlDialog, null);
  }
  public VLANERPSDialogContent(ControlDialog newControlDialog, String args[]) {
    super(newControlDialog);  
    if (args != null && args.length > 0 && args[0].equalsIgnoreCase("EDIT")){
    	isEdit = true;
    }else if(args != null && args.length > 0 && args[0].equalsIgnoreCase("VIEW")){
    	isView = true;
    }
    // The arrays must be filled before jbInit, which labels and adds every entry; a null slot
    // there would throw.
    for(int i = 0; i< 10; i++){
    	checkboxPort[i] = new MultiValueCheckBox();
    	portGroup[i] = new EnumerationButtonGroup();
    }
    for(int i = 0; i< 1; i++){
    	checkboxGbe[i] = new MultiValueCheckBox();
    	GBEGroup[i] = new EnumerationButtonGroup();
    }
    for(int i = 0; i< 128; i++){
    	checkboxHsl[i] = new MultiValueCheckBox();
    }
    // A failure during layout is only printed, so the object is still built with whatever widgets
    // were placed.
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    } // try-catch
    
    textFieldName.setDocument(nameDoc);
    // Only the single VID field gets an IntegerDocument; the start and end fields keep their
    // default document, and their text is checked only by VLAN.isInteger during validation.
    textFieldVid.setDocument(new IntegerDocument(4));
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see com.talnoTec.pcgui.view.DialogContent#setVersionSupport(com.talnoTec.version.MLSupport)
   */
  public void setVersionSupport(MLSupport sup) {
    // Default ports-panel size, widened below when the HSL column is shown.
    panelPorts.setMinimumSize(new Dimension(140, 205));
    panelPorts.setPreferredSize(new Dimension(140, 205));
    checkboxColan.setVisible(false);
    // COLAN is offered only for the ML604D model.
    if(model.getMetaLightNE().getModel().equals(NEModel.ML604D))
      checkboxColan.setVisible(true);
    // Without ERPS_MULTI_INSTANCE only single-VID entry stays visible.
    if(!model.isSupported(SupportItem.ERPS_MULTI_INSTANCE)){
    	radioButtonRangeVid.setVisible(false);
    	textFieldStartVid.setVisible(false);
    	textFieldEndVid.setVisible(false);
        note.setVisible(false);
        labelEndVid.setVisible(false);
    }
    for(int i = 0; i< 10; i++){
        checkboxPort[i].setVisible(false);
    }
    // Shows the first maxPorts Eth boxes; e.g. a count of 4 leaves Eth ports 1 to 4 visible, and
    // counts above 10 show all ten.
    int maxPorts = model.getMetaLightNE().getEthPortCount();
    for(int i = 0; i< 10; i++){
    	if(i < maxPorts)
    		checkboxPort[i].setVisible(true);
    }
    // A GBE support value of 1 hides the GBE box; other values leave it as laid out.
    if(sup.getGbeSupport() == 1){
    	for(int i = 0; i< 1; i++)
    		checkboxGbe[i].setVisible(false);    		
    }
    int hslSupport = sup.getErpsWithHslSupport();
    // Only the value 3 shows the HSL column: all 128 boxes are hidden first, then slots from
    // firstHsl up to maxCpes-1 are shown. E.g. a first index of 1 and a count of 8 show slots 0 to
    // 7, HSL 1 to 8.
    if(hslSupport == 3){
      panelPorts.setMinimumSize(new Dimension(440, 505));
      panelPorts.setPreferredSize(new Dimension(440, 505));
        for(int i = 0; i< 128; i++){
        	checkboxHsl[i].setVisible(false);
        }
  	     int maxCpes = model.getMetaLightNE().getHSLCount();
  	     int firstHsl = model.getMetaLightNE().getFirstIndexOfHSL()-1;
      	  for(int i = firstHsl; i<= maxCpes; i++){
              if(i < maxCpes)
              	checkboxHsl[i].setVisible(true);
        }    
    } 
    // The panel and its scroll pane follow the same test, so with any other value the HSL column
    // is hidden entirely.
    panelHsls.setVisible(hslSupport == 3);
    scrollPanelHsls.setVisible(hslSupport == 3);
  } // setVersionSupport

  /**
   * Component initialization
   * 
   * @exception Exception
   */
  private void jbInit() throws Exception {
    GridBagConstraints gridBag;
    setLayout(new GridBagLayout());
    textFieldVid.setColumns(7);
    textFieldStartVid.setColumns(7);
    textFieldEndVid.setColumns(7);
    textFieldVid.setMinimumSize(new Dimension(80, 21));
    textFieldStartVid.setMinimumSize(new Dimension(80, 21));
    textFieldEndVid.setMinimumSize(new Dimension(80, 21));
    textFieldName.setMinimumSize(new Dimension(130, 21));
    panelGeneral.setLayout(new GridBagLayout());
    panelGeneral.setOpaque(false);
    panelPorts.setLayout(new GridBagLayout());
    panelPorts.setOpaque(false);
	panelHsls.setLayout(new GridBagLayout());	
	// The HSL scroll pane gets a titled etched border in the subgroup title font and colour, with
	// its viewport and content painted in the dialog background.
	scrollPanelHsls.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
        GlobalResources.getLocalString("VLANERPSDialogContent.HslPorts"),
        TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, UIResources
            .getFontResource("Dialog.SubGroupTitle.FONT"), UIResources
                  .getColorResource("Dialog.SubGroupTitle.FG")));
    
    scrollPanelHsls.setOpaque(false);
	scrollPanelHsls.getViewport().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
	panelHsls.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
	scrollPanelHsls.setScrollArrowButtonsColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR"));
	scrollPanelHsls.getCorner("UPPER_RIGHT_CORNER").
	setBackground(UIResources.getColorResource("ObjectArea.AlarmsTable.ScrollCorner.COLOR"));
	labelName.setText(GlobalResources.getLocalString("VLANERPSDialogContent.Name"));
    // Runs after the constructor has filled checkboxHsl, and puts all 128 HSL boxes into
    // panelHsls.
    createHslPanel();
    checkboxColan.setText(CEthAid.COLAN().toString());
    for(int i = 0; i< 10; i++){
        // Eth labels come from CEthAid.Eth(i+1), so slot 0 is Eth port 1; addVlan later joins
        // these texts into the port list sent to the model.
        checkboxPort[i].setText(CEthAid.Eth(i+1).toString());
    }
    for(int i = 0; i< 1; i++){
    	checkboxGbe[i].setText(CEthAid.GBE(i+1).toString());
    }
    radioButtonSingleVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.VID"));
    radioButtonRangeVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.StartVID"));
    labelVid.setText(GlobalResources.getLocalString("VLANERPSDialogContent.VID"));
    labelEndVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.EndVID"));
    radioButtonSingleVid.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
    radioButtonRangeVid.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
    radioButtonSingleVid.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
    radioButtonRangeVid.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
	buttonGroupVidGroup.add(radioButtonSingleVid);
	buttonGroupVidGroup.add(radioButtonRangeVid);
	// Selected before the item listeners are attached, so the initial choice does not run them and
	// clear anything.
	radioButtonSingleVid.setSelected(true);
	radioButtonSingleVid.addItemListener(singleListener);
	radioButtonRangeVid.addItemListener(rangeListener);
	textFieldVid.addFocusListener(singleTextListener);
	textFieldStartVid.addFocusListener(rangeTextListener);
    textFieldVid.setColumns(7);
    textFieldVid.setMinimumSize(new Dimension(80, 21));
    panelPorts.add(panelPort, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 5, 3, 0), 0, 0));
    panelPorts.add(scrollPanelHsls, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 5, 3, 0), 0, 0));
    scrollPanelHsls.setViewportView(panelHsls);
    
    // Row 0 holds the single VID radio and field, row 1 the range radio and start field, and row 2
    // the name.
    gridBag = new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,
                              GridBagConstraints.NONE,
                              new Insets(0,5,0,0),0,0);
    panelGeneral.add(radioButtonSingleVid, gridBag);
    gridBag.gridx++;
    panelGeneral.add(textFieldVid, gridBag);
    gridBag.gridx=0;
    gridBag.gridy++;    
    panelGeneral.add(radioButtonRangeVid, gridBag);
    gridBag.gridx++;    
    panelGeneral.add(textFieldStartVid, gridBag);
    // The end label, end field and note share the start field's cell and are placed side by side
    // only by growing left insets of 110, 160 and 255 pixels.
    gridBag.insets = new Insets(0,110,0,0);
    gridBag.weightx = 1.0f;
    panelGeneral.add(labelEndVid, gridBag);
    gridBag.insets = new Insets(0,160,0,0);
    panelGeneral.add(textFieldEndVid, gridBag);
    gridBag.fill = GridBagConstraints.HORIZONTAL;
    gridBag.insets = new Insets(3,255, 5, 80);
    panelGeneral.add(note, gridBag);
    gridBag.fill = GridBagConstraints.NONE;
    gridBag.weightx=0.0f;
    gridBag.gridx=0;
    gridBag.gridy++;
    gridBag.insets = new Insets(0,5,0,0);
    panelGeneral.add(labelName, gridBag);
    gridBag.gridwidth =7;
    gridBag.gridx++;
    gridBag.weightx=1.0f;
    panelGeneral.add(textFieldName, gridBag);
    gridBag.gridx=0;
    gridBag.gridy++;
    gridBag.fill = GridBagConstraints.NONE;
    gridBag.insets = new Insets(3, 5, 3, 0);
    gridBag.gridy =1;
    gridBag.weightx = 1.0f;
    gridBag.weighty = 1.0f;
    gridBag.gridx =0;
    gridBag.gridy++;
    panelPort.add(checkboxColan, gridBag);
    // Eth port i+1 goes in row i+2, and the GBE box goes in row 12, after the ten Eth rows.
    for(int i = 0; i< 10; i++){
    	gridBag.gridy = i+2;
    	panelPort.add(checkboxPort[i], gridBag);
    }
    for(int i = 0; i< 1; i++){
    	gridBag.gridy = 10+i+2;
    	panelPort.add(checkboxGbe[i], gridBag);
    }
    gridBag.gridy = 13;
    gridBag.weighty=1.0f;
        
    // panelGeneral sits on top with no vertical weight; panelPorts below takes all spare space.
    this.add(panelGeneral, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(panelPorts, new GridBagConstraints(0, 1, 1, 1, 1.0
            ,1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  } // jbInit

  /*
   * (non-Javadoc)
   * 
   * @see com.talnoTec.pcgui.view.DialogContent#getFromModel()
   */
  public void getFromModel() {
	    VLANERPSDialogModel myModel = (VLANERPSDialogModel) model;
	    controlDialog.setResizable(false);
	    // HSL boxes are labelled only from the node's first HSL index onward, and slots below it
	    // keep no text; e.g. a first index of 1 labels all 128.
	    int count = model.getMetaLightNE().getFirstIndexOfHSL();
	    for(int i = count-1; i< 128; i++){
	    	checkboxHsl[i].setText(CEthAid.Hsl(i+1).toString());
	    }
	    if(myModel.getProductSupport().isSupported(SupportItem.ERPS_WITH_HSL)){
          // The height comes from the boxes made visible in setVersionSupport, so it reflects the
          // node only once that visibility is set.
          int length = calculatePanelPortSize();
          // When isMLNotSupportL1 holds, the HSL scroll pane is taken out and the panel narrows to
          // 140 pixels; otherwise it is 440 wide with a 90-pixel HSL column.
          if(myModel.getProductSupport().isMLNotSupportL1()){
        	  panelPorts.remove(scrollPanelHsls);
        	  panelPorts.setMaximumSize(new Dimension(140, length));
              panelPorts.setPreferredSize(new Dimension(140, length));
          }else{
              panelPorts.setMaximumSize(new Dimension(440, length));
              panelPorts.setPreferredSize(new Dimension(440, length));
              scrollPanelHsls.setPreferredSize(new Dimension(90, length));
              scrollPanelHsls.setMinimumSize(new Dimension(90, length));
          }
      }
	    // Replacing the document discards any text, so the name is filled in only after this
	    // choice; 32-character names get 21 columns, 16-character names 16.
	    if (myModel.getProductSupport().isSupported(SupportItem.VLAN_NAME_SUPPORT_32)) {
	        textFieldName.setColumns(21);
	        textFieldName.setDocument(new TL1StringDocument(32));
	    } else {
	        textFieldName.setColumns(16);
	        textFieldName.setDocument(new TL1StringDocument(16));
	    }
    // Edit and view load the stored values; the VID can be changed only in edit mode, and the name
    // only when the model reports the TL1 commands as editable.
    if (isEdit || isView) {
    	textFieldName.setText(myModel.getName() != null ? myModel.getName():"");
        textFieldVid.setText(myModel.getVID().toString());
        textFieldVid.setEnabled(isEdit);
        textFieldName.setEnabled(myModel.isEditable(getTl1Command()));
        // Checks and enables the boxes for the model's current ports, so addVlan includes them
        // again unless they are disabled below.
        enablePortsComponents(true);
        radioButtonSingleVid.setEnabled(true);
    } else {
    	textFieldName.setText("");
    } // if -else
    
    // Without permission for these TL1 commands the COLAN, Eth and GBE boxes are disabled, which
    // also drops them from validation and from addVlan.
    if(!myModel.isTl1CommandPermmited(getTl1Command())){
    	setEnabledAll(false);
    }
    // The range note is rebuilt on every load from the model's maximum range.
    note.setText(MessageFormat.format(GlobalResources.getLocalString("VLANERPSDialogContent.RangeLimitNote"), new Integer(myModel.getMaxRange())));
  } // getFromModel
  
  /**
   * Checks the box for each non-null port aid by prefix and 1-based index, e.g. ETH index 3
   * selects checkboxPort[2]. An index outside 1 to 10 for ETH, 1 for GBE or 1 to 128 for HSL
   * throws, and aids with other prefixes are ignored.
   */
  private void enablePortsComponents(boolean toEnable) {
	  VLANERPSDialogModel myModel = (VLANERPSDialogModel) model;
	  int size = myModel.getPorts().length;
	  CAid[] ports = myModel.getPorts();
	  for(int i = 0; i<size; i++){
		  if(ports[i] != null){
		  if (ports[i].getPrefix() == AIDPrefix.COLAN){
			  checkboxColan.setSelected(true);
			  checkboxColan.setEnabled(toEnable);
		  }
		  else if(ports[i].getPrefix() == AIDPrefix.ETH){
			  checkboxPort[ports[i].getIndexes()[0] - 1].setSelected(true);
			  checkboxPort[ports[i].getIndexes()[0] - 1].setEnabled(toEnable);
		  }else if (ports[i].getPrefix() == AIDPrefix.GBE){
		      checkboxGbe[ports[i].getIndexes()[0] - 1].setSelected(true);
		      checkboxGbe[ports[i].getIndexes()[0] - 1].setEnabled(toEnable);
		  }else if (ports[i].getPrefix() == AIDPrefix.HSL){
			  checkboxHsl[ports[i].getIndexes()[0] - 1].setSelected(true);
			  checkboxHsl[ports[i].getIndexes()[0] - 1].setEnabled(toEnable);
		  }
		  }
	  }
}
  /**
   * Covers the COLAN, Eth and GBE boxes only; HSL boxes keep their state.
   */
  private void setEnabledAll(boolean isEnabled){
	  checkboxColan.setEnabled(isEnabled);
      for(int i = 0; i< 10; i++){
          checkboxPort[i].setEnabled(isEnabled);
      }
      for(int i = 0; i< 1; i++)
    	  checkboxGbe[i].setEnabled(isEnabled);
  }
  /*
   * (non-Javadoc)
   * 
   * @see com.talnoTec.pcgui.view.DialogContent#getModelClass()
   */
  public Class<? extends DialogModel> getModelClass() {
    return VLANERPSDialogModel.class;
  }
  /**
   * Range variant: records the end VID on the model, then fills in the rest as for a single VID,
   * with forceEnter false.
   */
  private boolean addVlan(Integer startVid, Integer endVid){
      VLANERPSDialogModel model = (VLANERPSDialogModel) this.model;
	  model.setEndVID(endVid);
	  return addVlan(startVid, false);
  }
  /**
   * Reads the VIDs from whichever radio button is selected. Integer.valueOf throws on empty or
   * non-numeric text, so this relies on getInputErrorMessageIfNeeded having run first. The end
   * field is checked there in range mode. This method returns what the model's own performEdit returned.
   */
  public boolean performEdit() {
     VLANERPSDialogModel model = (VLANERPSDialogModel) this.model;
     setInit(false);
     Integer endVid = new Integer(0);
     boolean done;
          if (radioButtonSingleVid.isSelected()) {
        	 	Integer startVid = Integer.valueOf(textFieldVid.getText());
        	 	model.setIsRange(false);
                done = addVlan(startVid,false);
         }else {
          	 Integer startVid = Integer.valueOf(textFieldStartVid.getText());
          	 endVid = Integer.valueOf(textFieldEndVid.getText());
          	 model.setIsRange(true);
          	 // The range flag is reset in finally, so the model leaves this call in single mode
          	 // even if addVlan throws.
          	 try{
          		 done = addVlan(startVid, endVid);
          	 }finally{
          		 model.setIsRange(false);
          	 }
         }
          return done;
     }
  /**
   * Gathers the checked and enabled boxes in the order COLAN, Eth 1 to 10, GBE, then HSL slots 0
   * to 127, joining their labels with "&". E.g. COLAN and Eth port 2 give the COLAN label, "&",
   * then the Eth 2 label; with nothing checked the string is empty.
   */
  private boolean addVlan(Integer vid,boolean forceEnter) {
    VLANERPSDialogModel model = (VLANERPSDialogModel) this.model;
    try {
      String ports = "";
      if (checkboxColan.isSelected() && checkboxColan.isEnabled()){
    	  if(ports.equals(""))
    		  ports += checkboxColan.getText();
    	  else
    		  ports += "&" + checkboxColan.getText();
      }
      for(int i = 0; i<10; i++){
    	  if(checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()){
        	  if(ports.equals(""))
        		  ports += checkboxPort[i].getText();
        	  else
        		  ports += "&" + checkboxPort[i].getText();
          }
      }
      for(int i = 0; i<1; i++){
    	  if(checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()){
        	  if(ports.equals(""))
        		  ports += checkboxGbe[i].getText();
        	  else
        		  ports += "&" + checkboxGbe[i].getText();
          }
      }
	      for(int i = 0; i<128; i++){
	    	  if(checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()){
	        	  if(ports.equals(""))
	        		  ports += checkboxHsl[i].getText();
	        	  else
	        		  ports += "&" + checkboxHsl[i].getText();
	          }
	      }
      // Any exception while filling the model is printed and reported as false, and the model's
      // performEdit is then not called.
      model.setVID(vid);
      model.setName(textFieldName.getText());
      model.setIsEdit(isEdit);
      model.setPorts(ports);
      model.setForceEnter(forceEnter);

    } catch (Exception e) {
      e.printStackTrace();
      return false;
    } // try-catch
    // Called outside the try, so exceptions from the model's own performEdit are not caught here.
    return model.performEdit();
  } // addVlan
  /*
   * (non-Javadoc)
   * 
   * @see com.talnoTec.pcgui.view.DialogContent#getInputErrorMessageIfNeeded()
   */
  public InputErrorMessage getInputErrorMessageIfNeeded() {
    // Checks run in a fixed order and stop at the first failure: missing or non-numeric start VID,
    // then missing or non-numeric end VID (range mode only), then a VID
    // that already exists (add mode only, never in edit), then no port selected. In range mode the
    // start VID is read from the range field, while focus is still sent to the single-VID field.
    VLANERPSDialogModel model = (VLANERPSDialogModel) this.model;
    boolean selected = false;
    String vidStart_str;
    boolean isRangeSelected = radioButtonRangeVid.isSelected(); 
    if(isRangeSelected) 
    	vidStart_str = textFieldStartVid.getText();
    else 
    	vidStart_str = textFieldVid.getText();
    String vidEnd_str = textFieldEndVid.getText();
    //start vid is empty or not a number!
    if (!VLAN.isInteger(vidStart_str)){
    	InputErrorMessage errMsg = new InputErrorMessage();
        errMsg.setMessage(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID"));
        errMsg.setFocusComp(textFieldVid);
        return errMsg;
    }
    //end vid is empty or not a number!
    if (isRangeSelected && !VLAN.isInteger(vidEnd_str)){
    	InputErrorMessage errMsg = new InputErrorMessage();
        errMsg.setMessage(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID"));
        errMsg.setFocusComp(textFieldEndVid);
        return errMsg;
    }
    // Only the start VID is looked up; parsing it here cannot fail, since it passed VLAN.isInteger
    // above.
    if(!isEdit && model.existsOnLocalNode(new Integer(vidStart_str))){
    	InputErrorMessage errMsg = new InputErrorMessage();
        errMsg.setMessage(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.VIDExists"));
        errMsg.setFocusComp(textFieldVid);
        return errMsg;
    }
    //check ports
    if (checkboxColan.isSelected() && checkboxColan.isEnabled()){ 
  	  selected = true;
    }
     for(int i = 0; i< 10; i++){
   	  if(checkboxPort[i].isSelected() && checkboxPort[i].isEnabled())
   		  selected = true;
     }
     for(int i = 0; i<1; i++){
	      if(checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()){
	    	  selected = true;
	      }
	  }
	 // HSL boxes count only when they are also visible, so a checked box in a hidden HSL column
	 // does not satisfy the port check.
	 for(int i = 0; i<128; i++){
		 if(checkboxHsl[i].isVisible() && checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()){
			 selected = true;
		 }
	 }
     if (!selected ){
       InputErrorMessage errMsg = new InputErrorMessage();
       errMsg.setMessage(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.NoPortSelected"));
       return errMsg;
     }
    // null tells the caller the input is acceptable.
    return null;
  } // getInputErrorMessageIfNeeded

  
  public String getTitle(){
	  // the TID is dropped from the title parameters
	  Object[] newTitle = model.getTitleParams();
		// Only the first String equal to the TID, ignoring case, is blanked in the array
		// getTitleParams returned; other entries, and arrays without a match, pass through
		// unchanged.
		for(int i = 0; i < newTitle.length; i++){
			if(newTitle[i] instanceof String && ((String)newTitle[i]).equalsIgnoreCase(model.getTID())){
				newTitle[i] = "";
				break;
			}
		}
		return MessageFormat.format(getTitleFormat(), newTitle);	  
  }//getTitle
  
  /**
   * A model that reports the TL1 commands as not editable gets the view title even in edit mode;
   * otherwise isEdit chooses between the add and edit titles. With no model the first test is
   * skipped.
   */
  public String getTitleFormat(){
	  if(model != null && !model.isEditable(getTl1Command()))
		  return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.ViewVLANERPSDialogContent.TitleFormat");
      if(!isEdit)
    	  return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.VLANERPSDialogContent.TitleFormat");
      return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.EditVLANERPSDialogContent.TitleFormat");
  }
  
  /**
   * Select All sits in row 0 and HSL slot i in row i+1, while an empty label with vertical weight
   * in row 129 pushes the boxes to the top of the scroll view.
   */
  protected void createHslPanel(){
		GridBagConstraints grids=new GridBagConstraints(0,0,1,1,1,0.0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(3, 5, 3, 0),
                0, 0); 
		checkboxSelectAllHSL.setText("Select All");
		// Sets each visible, enabled HSL box to the Select All state, leaving hidden or disabled
		// ones as they are.
		checkboxSelectAllHSL.addActionListener(new ActionListener(){
			  public void actionPerformed(ActionEvent e) {
			      for(int i = 0; i< 128; i++){
		      	  if(checkboxHsl[i].isVisible() && checkboxHsl[i].isEnabled())
		      		checkboxHsl[i].setSelected(checkboxSelectAllHSL.isSelected());
			      }
			  }
			   
		  });
		panelHsls.add(checkboxSelectAllHSL,grids);	    
	
	    grids.weighty=0.0;
	    grids.gridx = 0;
	    grids.insets = new Insets(3,5,3,0);				
		   for(int i = 0; i< 128; i++){
			          grids.gridy++;
		          panelHsls.add(checkboxHsl[i], grids);
		   }			
		      grids.gridy++;
		      grids.weighty=1.0;
	          grids.insets = new Insets(3,5,3,0);				
	          panelHsls.add(new JLabel(" "), grids);
  
	} //createHslPanel
  // height of the ports panel, derived from the leading run of visible port checkboxes
  private int calculatePanelPortSize(){
	  int i =0;
	  for(i = 0; i< checkboxPort.length ; i++){
	      if(!checkboxPort[i].isVisible())
	    	  break;
      }
      int numOfPorts = i;
      // A visible COLAN box with no Eth boxes counts as 3 ports.
      if(checkboxColan.isVisible() && numOfPorts == 0)
    	  numOfPorts = 3;
	  // HSL boxes are counted from slot 0, so when the shown HSL range starts at a later slot the
	  // count is 0.
	  for(i = 0; i< checkboxHsl.length ; i++){
	       if(!checkboxHsl[i].isVisible())
	    	   break;
	    }
	      int numOfHsl = i;
	      // The 505-pixel height stays unless Eth rows outnumber HSL rows, in which case it is 40
	      // plus 21 per port; e.g. 4 ports and no HSL give 124, while 4 ports and 8 HSL give 505.
	      int length = 505;
	      if(numOfPorts >  numOfHsl){ 
	    	  length = 40;
	    	  length += numOfPorts*21;
	      }
	      return length;
  }
  
  public void setModelObject(DialogModel newModel) {
	    super.setModelObject(newModel);
	    // The port subgroup title is set only after the model is attached.
	    panelPort.setTitle(GlobalResources.getLocalString("VLANERPSDialogContent.Ports"));
	  }
  public boolean skipEditWhenNoUserInput(){
	  return true;
  }
  public String[] getTl1OperationConmmands(){
	  return getTl1Command();
  }
  /**
   * Lists all four command names this dialog may send: ENT and ED for VLAN with ERPS and for plain
   * VLAN. getFromModel and getTitleFormat pass this set to the model's permission and editability
   * checks.
   */
  public static String[] getTl1Command() {
	return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.VLAN, CommandModifier.ERPS),
	        			Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN, CommandModifier.ERPS),
	        			Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.VLAN),
	        			Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN)};
  }
  /**
   * Narrows the set to the two ED commands in edit mode, or to the two ENT commands otherwise.
   */
  public static String[] getTl1Command(boolean isEdit) {
	  if(isEdit)
		  return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN, CommandModifier.ERPS),
	        			Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN)};
	 return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.VLAN, CommandModifier.ERPS),
	    			Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.VLAN)};
  }
} // VLANERPSDialogContent
