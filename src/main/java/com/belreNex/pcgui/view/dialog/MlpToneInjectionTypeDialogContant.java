/*
 * Builds a dialog panel with one tone-type combo box beside a label, and on edit copies the chosen
 * ToneType into MlpToneInjectionTypeDialogModel and has that model perform the edit. If the
 * constructor's first argument is "REGULAR" in any case, the combo is preset to ToneType.REGULAR
 * and setModelObject runs the edit at once inside a ProcessWindow instead of waiting for the user.
 * The title is formatted from the model's AID, and getTl1Command reports the OPR and RLS TONE
 * commands for the dialog.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.mlenum.ToneType;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.MlpToneInjectionTypeDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * Dialog content for selecting the tone injection type.
 */
public class MlpToneInjectionTypeDialogContant extends DialogContent {
	
	/**
	 * Control for the tone type selection
	 */
	private final DialogComboBox  comboboxToneType = new DialogComboBox(ToneType.class); 
	/**
	 * Set only by the argument constructor; setModelObject reads it to decide whether to run the
	 * edit automatically.
	 */
	private boolean regular=false;
	
	public MlpToneInjectionTypeDialogContant(ControlDialog newControlDialog) {
		super(newControlDialog);
		try
		{
		  jbInit();
		}
		catch(Exception e)
		{
		  e.printStackTrace();
		}
	}
	
	public MlpToneInjectionTypeDialogContant(ControlDialog newControlDialog, String[] arg) {
		super(newControlDialog);
		// Example: {"regular"} matches because the comparison ignores case, while a null or empty
		// array leaves the combo default and regular false; the preset happens before jbInit adds
		// the combo to the panel.
		if ((arg!=null) &&(arg.length>0)&&(arg[0].equalsIgnoreCase("REGULAR"))){
			comboboxToneType.setSelectedItem(ToneType.REGULAR);
			regular=true;
		}
		try
		{
		  jbInit();
		}
		catch(Exception e)
		{
		  e.printStackTrace();
		}
	}
  public void setModelObject(DialogModel model) {
	super.setModelObject(model);
	if(regular){
 			// Sets the static, shared ControlDialog.showDialog flag to false before the automatic
 			// edit starts.
 			ControlDialog.showDialog=false;
			ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
	    	// super.setModelObject must run first, because performEdit reads the inherited model
	    	// field inside this Runnable.
	    	processWindow.start(new Runnable(){
				public void run() {
	    			performEdit();
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),GlobalResources.getComTopFrame(),1500);
		}
  }
  
  public boolean performEdit(){
	  // A model of any other class makes this cast throw ClassCastException; the method returns
	  // true whatever the model's edit does.
	  MlpToneInjectionTypeDialogModel  mymodel=(MlpToneInjectionTypeDialogModel)model;
    mymodel.setToneType( (ToneType)(comboboxToneType.getSelectedItem()));
    	mymodel.performEdit();
    	return true;
	    }
	/**
	 * @return  The model class this dialog works on
	 */
	public Class<? extends DialogModel> getModelClass(){
		return MlpToneInjectionTypeDialogModel.class;
	}

	/**
	 * No reason to skip the edit even if no user input
	 */
	public boolean skipEditWhenNoUserInput() {
		return false;
	}
    /**
	 * Layout the dialog content
	 *
	 * @throws Exception the exception
	 */
	private void jbInit() throws Exception
	{
	  JPanel mainPanel= new JPanel();
	  JPanel panelButtons=new JPanel();
	  GridBagLayout gridBagLayout1 = new GridBagLayout();
	  FieldLabel labelType=new FieldLabel();
	  
	  panelButtons.setLayout(new FlowLayout());
	  this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
	  panelButtons.setOpaque(false);
	  mainPanel.setOpaque(false);
	  mainPanel.setLayout(gridBagLayout1);
	  mainPanel.setOpaque(false);
	  // The button panel receives no components here, so only the grid panel carries visible
	  // controls.
	  add(mainPanel, BorderLayout.CENTER);
	  add(panelButtons, BorderLayout.SOUTH);
	  
	   // set labels
	   labelType.setText(GlobalResources.getLocalString("MlpToneInjectionTypeDialogContant.Type"));
	   //comboboxToneType add
	   mainPanel.add(comboboxToneType, new GridBagConstraints(1,1, 1,1,  0,  0,GridBagConstraints.WEST,GridBagConstraints.NONE , new Insets(5,5,0,140), 0,0 ));
	   // Label in column 0 and combo in column 1 of the same row, both anchored west; the
	   // 140-pixel right inset keeps space beside the combo.
	   mainPanel.add(labelType, new GridBagConstraints( 0,1,1,1,  0,  0,GridBagConstraints.WEST,GridBagConstraints.NONE , new Insets(5,0,0,0),0,0  ));

	}
  public void setVersionSupport() {
  }
    /**
	 * Gets the title format.
	 *
	 * @return the title format
	 */
    public String getTitleFormat(){
    	MlpToneInjectionTypeDialogModel  mymodel=(MlpToneInjectionTypeDialogModel)model;
    	// The AID string fills placeholder {0} of the localized pattern; getAid must not return
    	// null.
    	return MessageFormat.format(GlobalResources.getLocalString("MlpToneInjectionTypeDialogContant.TitleFormat"), new Object[]{mymodel.getAid().toString() });
  }
  /**
	 * Dispose the dialog. Release all system resources
	 */	
  public void dispose(){
		super.dispose();
	}
	public void getFromModel(){
	
	}
	
  public void buttonCloseActionPerformed(ActionEvent evt){
    this.dispose();
  }
  public String[] getTl1OperationConmmands() {
    	return getTl1Command();
  }
	/**
	 * Returns the TL1 commands of the dialog
	 * 
	 * @return Array with the TL1 commands
	 */
	public static String[] getTl1Command(){
		// Static so callers can get the commands without an instance; getTl1OperationConmmands
		// delegates here and returns OPR first, then RLS.
		return new String[]{Tl1CommandBuilder.getCommand( CommandVerb.OPR, CommandModifier.TONE),Tl1CommandBuilder.getCommand( CommandVerb.RLS, CommandModifier.TONE)};
	}
}
