package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.ExcHandler;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.VLANERPSDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.text.IntegerDocument;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.text.Document;

/**
 * Dialog for adding, editing or viewing a VLAN with its member ports: ten ETH checkboxes plus one
 * GBE checkbox, indexed from zero while their AIDs count from one.
 */
@SuppressWarnings("serial") 
public final class VLANERPSDialogContent extends DialogContent
{

  /**
   * The name field accepts at most 16 characters, matching the 16 columns set on it in jbInit.
   */
  private Document nameDoc = new TL1StringDocument(16);
  private boolean isEdit = false;
  private boolean isView = false;
  private final GridBagLayout gridBagLayout1 = new GridBagLayout();
  private final DialogSubGroupPanel panelPort = new DialogSubGroupPanel();
  private final JPanel panelGeneral = new JPanel();
  private final DialogBoldLabel labelVid = new DialogBoldLabel();
  private final DialogTextField textFieldVid = new DialogTextField();
  private final DialogBoldLabel labelName = new DialogBoldLabel();
  private final DialogTextField textFieldName = new DialogTextField();
  private final MultiValueCheckBox[] checkboxPort = new MultiValueCheckBox[10];
  private final EnumerationButtonGroup[] portGroup = new EnumerationButtonGroup[10];
  private final MultiValueCheckBox[] checkboxGbe = new MultiValueCheckBox[1];
  private final EnumerationButtonGroup[] GBEGroup = new EnumerationButtonGroup[1];
  
	/**
	 * Clears the VID on every deselection, and on any change at all while editing; only a
	 * selection made while adding keeps the typed VID.
	 */
	ItemListener singleListener = new ItemListener() {
	    public void itemStateChanged(ItemEvent e) {
	        // clear the VID unless a new selection was made while adding
	        if (e.getStateChange() != ItemEvent.SELECTED || isEdit)
	            textFieldVid.setText("");
	    }
	};
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	
	/**
	   * The constructor.
	   *
	   */
	  public VLANERPSDialogContent(ControlDialog newControlDialog)
	  {
	        this(newControlDialog,null); 
	  }
	  
	  public VLANERPSDialogContent(ControlDialog newControlDialog, String[] arg)
	  {
		super(newControlDialog);
		// The first argument picks the mode: "EDIT" or "VIEW", case-insensitive; anything else, or
		// no argument, means add. The two flags are never both true.
		if ( arg != null && arg.length>0 && arg[0].equalsIgnoreCase("EDIT") )
				isEdit = true;
			else if ( arg != null && arg.length>0 && arg[0].equalsIgnoreCase("VIEW") )
				isView = true;
		  
		// The checkboxes must exist before jbInit, which sets their text and places them in the
		// panel.
		for(int i = 0; i < 10; i++) {
			checkboxPort[i] = new MultiValueCheckBox();
			portGroup[i] = new EnumerationButtonGroup();
		}
		for(int i = 0; i < 1; i++) {
			checkboxGbe[i] = new MultiValueCheckBox();
			GBEGroup[i] = new EnumerationButtonGroup();
		}
		try
		{
		  jbInit();
		}
		catch (Exception e)
		{
		  e.printStackTrace();
		}
		
	    // Documents are set after jbInit so they take effect even if layout threw; the VID field
	    // takes integers of at most 4 digits.
	    textFieldName.setDocument(nameDoc);
	    textFieldVid.setDocument(new IntegerDocument(4));
	  }
	  
	/**
	 * Shows only as many ETH checkboxes as the node reports ports, capped at ten; a count of zero
	 * or less hides them all.
	 */
	@Override
	public void setVersionSupport(MLSupport sup) {
		for(int i = 0; i < 10; i++)
			checkboxPort[i].setVisible(false);
		
		int maxPorts = model.getMetaLightNE().getEthPortCount();
		for(int i = 0; i < 10; i++)
			if(i < maxPorts)
				checkboxPort[i].setVisible(true);
		// The GBE checkbox is hidden only when GBE support equals 1; other values leave its
		// visibility unchanged.
		if (sup.getGbeSupport()==1) {
			for(int i = 0; i < 1; i++)
				checkboxGbe[i].setVisible(false);			
		}
	}

	/**
	   * Builds and lays out the dialog components. Called from the constructor.
	   */
	  private void jbInit() throws Exception
	  {
	    // this should accommodate the groupPanel...
	    setLayout(gridBagLayout1);

	    // The general panel reuses the outer layout manager instance; GridBagLayout keeps
	    // constraints per component, so sharing it does not mix the two grids.
	    panelGeneral.setLayout(gridBagLayout1);
	    panelGeneral.setOpaque(false);
	    labelVid.setText(GlobalResources.getLocalString("VLANERPSDialogContent.VID"));
	    labelName.setText(GlobalResources.getLocalString("VLANERPSDialogContent.Name"));

	    // Checkbox text is the port AID itself, e.g. index 0 shows the AID of Eth(1); addVlan
	    // later sends this text as-is, so it must stay the AID string.
	    for(int i = 0; i < 10; i++)
	    	checkboxPort[i].setText(CEthAid.Eth(i+1).toString());
	    
	    for(int i = 0; i < 1; i++)
	    	checkboxGbe[i].setText(CEthAid.GBE(i+1).toString());
	    
	    textFieldVid.setColumns(7);
	    textFieldName.setColumns(16);
	    textFieldVid.setMinimumSize(new Dimension(80, 21));
	    
	    GridBagConstraints gridBag = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
	      GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0);
	    panelGeneral.add(labelVid, gridBag);
	    gridBag.gridx++;
	    panelGeneral.add(textFieldVid, gridBag);
	    gridBag.gridx = 0;
	    gridBag.gridy++;
	    panelGeneral.add(labelName, gridBag);
	    gridBag.gridx++;
	    gridBag.fill = GridBagConstraints.HORIZONTAL;
	    panelGeneral.add(textFieldName, gridBag);
	    gridBag.gridx = 0;
	    gridBag.gridy++;

	    // settings to use on the DialogSubGroupPanel:
	    gridBag.fill = GridBagConstraints.NONE;
	    gridBag.insets = new Insets(3, 5, 3, 0);

	    // Port rows start at gridy 2 and run to 11 for ETH, with GBE at 12 (10 + 0 + 2); row 13 is
	    // set aside below as stretching blank space.
	    gridBag.gridy = 1;
	    gridBag.weightx = 1.0;
	    gridBag.gridx = 0;

	    for(int i = 0; i < 10; i++) {
	    	gridBag.gridy = i + 2;
	    	panelPort.add(checkboxPort[i], gridBag);
	    }
	    
	    for(int i = 0; i < 1; i++) {
	    	gridBag.gridy = 10 + i + 2;
	    	panelPort.add(checkboxGbe[i], gridBag);
	    }
	    
	    gridBag.gridy = 13;
	    gridBag.weighty = 1.0; // this allows for a blank space.

	    // layout the dialog contents:
	    
	    add(panelGeneral, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
	      GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

	    add(panelPort, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
	      GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	  } // jbInit

	  /**
	   * This does the retrieval of data from the model (data that is used in the dialog).
	   * <P>
	   * Here is where we just set the data on components (fields).
	   */
	  public void getFromModel()
	  {
	    VLANERPSDialogModel myModel = (VLANERPSDialogModel) model;
	    controlDialog.setResizable(false);

	    // Edit and view both preload name, VID and ports; only edit keeps the VID editable, and
	    // the name follows the model's editability for these commands.
	    if (isEdit || isView){
	    	textFieldName.setText((myModel.getName() != null) ? myModel.getName() : "");
	    	textFieldVid.setText(myModel.getVID().toString());
	    	textFieldVid.setEnabled(isEdit);
	    	textFieldName.setEnabled(myModel.isEditable(getTl1Command()));
	    	// Pre-selected ports stay enabled here, so they count as selected in validation and in
	    	// the port list sent on OK.
	    	enablePortsComponents(true);
	    }else
    		textFieldName.setText("");
	    
	    //Disable all components if no update permissions.
	    if(!myModel.isTl1CommandPermmited(getTl1Command()))
	    	setEnabledAll(false);
	  } // getFromModel

	  /**
	   * Ticks and enables or disables the checkbox of each port already in the model; null entries
	   * are skipped. The AID's first index is one-based, so ETH-3 maps to checkboxPort[2];
	   * prefixes other than ETH and GBE are ignored.
	   */
	  private void enablePortsComponents(boolean toEnable) {
	    VLANERPSDialogModel myModel = (VLANERPSDialogModel) model;
	    int size = myModel.getPorts().length;
	    CAid[] ports = myModel.getPorts();
	    for(int i = 0; i < size; i++) {
	    	if (ports[i]!=null) {
		    	if (ports[i].getPrefix() == AIDPrefix.ETH){
		    		checkboxPort[ports[i].getIndexes()[0]-1].setSelected(true);
		    		checkboxPort[ports[i].getIndexes()[0]-1].setEnabled(toEnable);
		    	}else if (ports[i].getPrefix() == AIDPrefix.GBE){
		    		checkboxGbe[ports[i].getIndexes()[0]-1].setSelected(true);
		    		checkboxGbe[ports[i].getIndexes()[0]-1].setEnabled(toEnable);
		    	}
	    	}
	    }
	  }
	  
	  /**
	   * Only port checkboxes are affected; the VID and name fields keep their state.
	   */
	  private void setEnabledAll(boolean isEnabled) {
	    for(int i = 0; i < 10; i++){
		   checkboxPort[i].setEnabled(isEnabled);
	    }
	    for(int i = 0; i < 1; i++){
			   checkboxGbe[i].setEnabled(isEnabled);
		    }
	  }
	  
	  /***************************************************************************
	   * @return the model class to use for the dialog model
	   */
	  public Class<? extends DialogModel> getModelClass()
	  {
	    return VLANERPSDialogModel.class;
	  }
	  /**
	   * Calls the model to perform it's editing. It is called when the dialog user has pressed
	   * the Ok button or in case of no user input when skipEditWhenNoUserInput returns true.
	   * <P>If a dialog need a confirm dialog before edit, it can be done here before the modle is to be
	   * called to perform it's edit. In this case it dialog is responsible to create and display itself.
	   * @return true if edit was performed successfully, return false otherwise.
	   */
	  public boolean performEdit()
	  {
		  // The VID field holds digits only, and hasInputErrors rejects an empty field before OK
		  // is possible.
		  Integer vid = Integer.valueOf(textFieldVid.getText());
		  return addVlan(vid, false);
	  } // performEdit

	  /**
	   * Builds the member list and pushes all values to the model before asking it to perform the
	   * edit. Setter failures are printed, not thrown, and the edit is then not performed.
	   */
	  private boolean addVlan(Integer vid,boolean forceEnter){
		  
		  VLANERPSDialogModel model = (VLANERPSDialogModel) this.model;
		  try{
			  String ports = "";
			  // Only checkboxes both ticked and enabled count, so disabled ports are left out.
			  // Port texts are joined with "&", e.g. ETH-1 and ETH-3 give "ETH-1&ETH-3", with no
			  // leading separator.
			  for(int i = 0; i < 10; i++){
				  if(checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()){
					  if(ports.equals(""))
						  ports += checkboxPort[i].getText();
					  else
						  ports += ("&"+checkboxPort[i].getText());
				  }
			  }
			  
			  for(int i = 0; i < 1; i++){
				  if(checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()){
					  if(ports.equals(""))
						  ports += checkboxGbe[i].getText();
					  else
						  ports += ("&"+checkboxGbe[i].getText());
				  }
		    }
			for(int i = 0; i < 128; i++){
			}	
			 
			  
			  model.setVID(vid); 
			  model.setName(textFieldName.getText());
			  model.setIsEdit(isEdit);
			  model.setPorts(ports);
			  
			  model.setForceEnter(forceEnter);
		  }catch (Exception e) {
			e.printStackTrace();
			return false;
		  }
		  
		return model.performEdit();
	  }
	  
	  /**
	   * Checks whether there is a user input error.<P>
	   * This method is also used to disable the Ok button in the dialog.
	   * @return true if there is an input error, false otherwise
	   */
	  public boolean hasInputErrors()
	  {
		// Checks run in the same order as getInputErrorMessage so the message matches the reason
		// for blocking OK.
		VLANERPSDialogModel model = (VLANERPSDialogModel) this.model;

		boolean selected = false;
		
	    if(textFieldVid.getText().isEmpty() ){
	        return true;
	    }
	    
	    // A duplicate VID is rejected only when adding; editing keeps the existing VID.
	    if(	(!isEdit) &&
	    	model.existsOnLocalNode(new Integer(textFieldVid.getText()))) {
		    return true;
	    }
	      
	    // At least one enabled, ticked port or GBE checkbox is required.
	    for(int i = 0; i < 10; i++){
			  if(checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()){
				  selected = true;
			  }
	    }
		  
	    for(int i = 0; i < 1; i++){
			  if(checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()){
				  selected = true;
			  }
	    }
	    
	    if(!selected){
	    	return true;
	    }
	    
          return false;
	  } // hasInputErrors

	  /**
	   * Returns the error message to display to the user
	   * about the nature / cause of the input error
	   */
	  public String getInputErrorMessage()
	  {
		VLANERPSDialogModel model = (VLANERPSDialogModel) this.model;
	    String error = "";
	    boolean selected = false;
	    
	    if(textFieldVid.getText().isEmpty() ){
	        return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID");
	    }
	    
	    if(	(!isEdit) &&
	    	model.existsOnLocalNode(new Integer(textFieldVid.getText()))) {
	    	return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.VIDExists");
	    }
	      
	    for(int i = 0; i < 10; i++){
		  if(checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()){
			  selected = true;
		  } 
	    }

	    for(int i = 0; i < 1; i++){
			  if(checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()){
				  selected = true;
			  } 
		    }
	    
	    if(!selected){
	    	return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.NoPortSelected") ;
	    }
	    	 
	    
	  	// Empty string when no error applies.
	  	return error;
	  } // getInputErrorMessage
	  
	  
	  /**
	   * Sets focus on the input field that has the
	   * error as indicated by hasInputErrors
	   */
	  public void setFocusOnErrorField()
	  {
	  } // setFocusOnErrorField

	  /**
	   * Same selection rule as addVlan, returned as AIDs in checkbox order: ETH ascending, then
	   * GBE. Returns null after a runtime failure has been handed to ExcHandler.
	   */
	  private CAid[] getSelectedAids(){
		  try{
			  ArrayList<CAid> selectedPorts = new ArrayList<CAid>();
			  for(int i = 0; i < 10; i++){
				  if(checkboxPort[i].isSelected() && checkboxPort[i].isEnabled())
					  selectedPorts.add(CEthAid.Eth(i+1));
			  }
			  for(int i = 0; i < 1; i++){
				  if(checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled())
					  selectedPorts.add(CEthAid.GBE(i+1));
			  }
			  CAid[] selectedAids = new CAid[selectedPorts.size()];
			  selectedPorts.toArray(selectedAids);
			  return selectedAids;
		  }catch (RuntimeException e) {
			ExcHandler handle = new ExcHandler();
			handle.handle(e);
			return null;
		  }
	  }
	  
	  /** Returns the formatted title to display from the dialog, null to do nothing */
	  public String getTitle(){
		// The first title parameter equal to the node TID, ignoring case, is blanked so the node
		// name does not appear in the title; later matches are kept.
		Object[] newTitle = model.getTitleParams();
		for (int i=0; i<newTitle.length ; i++){
			if ( newTitle[i] instanceof String){
				if ( ((String)newTitle[i]).equalsIgnoreCase(model.getTID()) ){
					newTitle[i] = "";
					break;
				}

			}
		}
	    return MessageFormat.format(getTitleFormat(), newTitle);
	  }
	  
	  public String getTitleFormat(){
		  // Without edit permission the view title wins even in add or edit mode; a null model
		  // falls through to the add or edit title.
		  if ( (model!=null) && !(model.isEditable(getTl1Command()) ) )
			  return GlobalResources.getLocalString("com.belreNex.pcgui.view.dialog.ViewVLANERPSDialogContent.TitleFormat");
		  else if ( !isEdit ) 
			  return GlobalResources.getLocalString("com.belreNex.pcgui.view.dialog.VLANERPSDialogContent.TitleFormat");
		  else
			  return GlobalResources.getLocalString("com.belreNex.pcgui.view.dialog.EditVLANERPSDialogContent.TitleFormat");
	  }
	  public void setModelObject(DialogModel newModel){
			super.setModelObject(newModel);
			
			// The ports title is set here, not in jbInit, since it is applied each time a model is
			// attached.
			panelPort.setTitle(GlobalResources.getLocalString("VLANERPSDialogContent.Ports"));
	  }
	  
	  /**
	   * Tells whether the edit may be skipped when the user gave no input.
	   */
	  public boolean skipEditWhenNoUserInput(){
		  return true;
	  }
	  
	  /**
	   * Returns the array of TL1 commands whose execution is associated with performing edit operation.<P>
	   * If there is no permission granted to execute ANY of these commands, then the dialog Ok button disabled.<BR>
	   * If a dialog is assiciated with more than one command with different permission levels, it should override
	   * this mehtod. Example:<BR>
	   * <BLOCKQUOTE><PRE>
	   *	String[] getTl1OperationConmmands(){
	   *		return new String[]{"DLT-VLAN", "DLT-VLANPORT"};
	   *	}
	   * </PRE></BLOCKQUOTE>
	   * @return array of TL1 commands.
	   */
	  public String[] getTl1OperationConmmands(){
		  return getTl1Command();
	  }
	  
	  /**
	   * Covers add and edit, with and without ERPS; permission for any one of these enables the
	   * dialog.
	   */
	  public static String[] getTl1Command(){
		  return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ENT,CommandModifier.VLAN,CommandModifier.ERPS), Tl1CommandBuilder.getCommand(CommandVerb.ED,CommandModifier.VLAN,CommandModifier.ERPS),
				  			  Tl1CommandBuilder.getCommand(CommandVerb.ENT,CommandModifier.VLAN), Tl1CommandBuilder.getCommand(CommandVerb.ED,CommandModifier.VLAN)};		  
	  }
	  
	  /**
	   * Narrows the command set to either the edit or the add pair.
	   */
	  public static String[] getTl1Command(boolean isEdit){
		  if ( isEdit )
			  return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ED,CommandModifier.VLAN,CommandModifier.ERPS),
					  			  Tl1CommandBuilder.getCommand(CommandVerb.ED,CommandModifier.VLAN)};
		  
		  else
			  return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ENT,CommandModifier.VLAN,CommandModifier.ERPS), 
					  			  Tl1CommandBuilder.getCommand(CommandVerb.ENT,CommandModifier.VLAN)};
	  }
}
