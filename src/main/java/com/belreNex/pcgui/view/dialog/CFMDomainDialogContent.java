package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.CFMDomainConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.text.TL1StringDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * CFMDomainDialogContent - dialog content to be used with dialog box
 */
public class CFMDomainDialogContent extends DialogContent {
    /**
     * Levels 0 through MAX_LEVELS inclusive are offered, eight entries.
     */
    private static final int MAX_LEVELS = 7;
    /**
     * Passed to the TL1 document so the name field rejects input beyond 31 characters.
     */
    private static final int NAME_LENGTH = 31;
    
	private final DialogComboBox comboBoxDomainLevel = new DialogComboBox();
	private final DialogComboBox comboBoxAId = new DialogComboBox();
    private final DialogTextField textFieldDomainName = new DialogTextField();
	
	final DialogPlainLabel labelDomainName = new DialogPlainLabel();
	
	/**
	 * Consructor.
	 * @param newControlDialog the main dialog with buttons
	 * @param arg optional parameter - unused
	 */
	public CFMDomainDialogContent(ControlDialog newControlDialog, String[] arg) {
        super(newControlDialog);
        try {
            jbInit();
            // The return value is discarded.
            getActions()[0].isEnabled();
            ((TL1StringDocument)textFieldDomainName.getDocument()).setMaxLength(NAME_LENGTH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Creates the user interface
	 * @throws Exception if a problem is encountered 
	 */
    private void jbInit() throws Exception {
        final DialogPlainLabel labelAId = new DialogPlainLabel();
        
        final DialogPlainLabel labelDomainLevel = new DialogPlainLabel();
        
        labelAId.setText(GlobalResources.getLocalString("CFMDomainDialogContent.DomainAID"));
        labelDomainLevel.setText(GlobalResources.getLocalString("CFMDomainDialogContent.DomainLevel"));
        labelDomainName.setText(GlobalResources.getLocalString("CFMDomainDialogContent.DomainName"));
        
        textFieldDomainName.setColumns(20);
        textFieldDomainName.setMinimumSize(new Dimension(225,21));
        comboBoxDomainLevel.setMinimumSize(new Dimension(80,21));
        
        setLayout(new GridBagLayout());
        add(labelAId, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
										    GridBagConstraints.WEST, 
										    GridBagConstraints.NONE,
										    new Insets(5, 0, 2, 5), 0, 0));
        add(comboBoxAId, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 
        		GridBagConstraints.WEST, 
        		GridBagConstraints.HORIZONTAL,
        		new Insets(5, 0, 2, 5), 0, 0));
       
        add(labelDomainName, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 
											    GridBagConstraints.WEST, 
											    GridBagConstraints.NONE,
											    new Insets(5, 0, 2, 5), 0, 0));
        add(textFieldDomainName, 						//Component c,
										  new GridBagConstraints(1, 1, 2, 1, 1.0, 1.0, //int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty, 
				                                  GridBagConstraints.WEST,                  //int anchor, int fill, Insets insets, int ipadx, int ipady
				                                  GridBagConstraints.HORIZONTAL,
				                                  new Insets(5, 0, 2, 5), 0, 0));
         
        add(labelDomainLevel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, 
        		GridBagConstraints.WEST, 
        		GridBagConstraints.NONE,
        		new Insets(5, 0, 5, 5), 0, 0));
        add(comboBoxDomainLevel, new GridBagConstraints(1, 2, 2, 1, 1.0, 1.0, 
						    GridBagConstraints.WEST, 
						    GridBagConstraints.HORIZONTAL,
						    new Insets(5, 0, 5, 5), 0, 0));

	    addItemsToCombox();
    }

    /**
     * Routine use internally to add levels to the combo box
     */
    private void addItemsToCombox() {
    	for(int i = 0; i <= MAX_LEVELS; i++) {
    		comboBoxDomainLevel.addItem(new Integer(i));
    	}
	}

	/**
     * Routine use internally to retrieve the available domain AIDs
     * from the CFMDomainConfigDialogModel
     */
    @Override
    public void getFromModel() {
    	CFMDomainConfigDialogModel thisModel = (CFMDomainConfigDialogModel)model;    	
    	comboBoxAId.setItems(thisModel.getAllAvailableCFMDomainAid());
		// Y.1731 units do not show a domain name, so the name stays empty and performEdit sends
		// type NONE.
		if (model.getMetaLightNE().isY1731()) {
			labelDomainName.setVisible(false);
			textFieldDomainName.setVisible(false);
		}
    }
	
    
    /**
     * Return the class of the model controlling this dialog
     */
    @Override
    public Class<? extends DialogModel> getModelClass() {
        return CFMDomainConfigDialogModel.class;
    }

    /**
     * Overrides the DialogContent.hasInputErrors 
     * @return if there is an input error
     */
    @Override
    public boolean hasInputErrors() {
    	// Before TL1 7.1.0 the domain name is mandatory; from 7.1.0 an empty name is accepted.
    	if(!model.getProductSupport().isTl1VerSupport_7_1_0andUp() && textFieldDomainName.getText().equals("")) {
    		return true;
    	}
        return false;
    }
    
    /**
     * Specify the error message reported in the presence of input errors
     */
    @Override
    public String getInputErrorMessage() {
		if(!model.getProductSupport().isTl1VerSupport_7_1_0andUp() && textFieldDomainName.getText().equals("")){
    		return GlobalResources.getLocalString("CFMDomainDialogContent.WarnMsg.MissingName");

    	}
		return super.getInputErrorMessage();
    }

    /**
     * If there is an input error sets the focus on the field which is 
     * responisble for that error
     */
    @Override
    public void setFocusOnErrorField() {
		if(!model.getProductSupport().isTl1VerSupport_7_1_0andUp() && textFieldDomainName.getText().equals("")){
    		textFieldDomainName.requestFocus();
    	}
    }
    
    /**
     * Overrides the DialogContent.performEdit()
     * @return always true
     */
    @Override
    public boolean performEdit() {
    	CAid cfmDomainAid;
    	
    	CFMDomainConfigDialogModel thisModel = (CFMDomainConfigDialogModel)model;
    	
    	// An empty name is sent with name type "NONE"; any text is sent as "String".
    	if (textFieldDomainName.getText().equals("")){
    		thisModel.setCFMDomainNameType("NONE");
    	}
    	else {
    		thisModel.setCFMDomainNameType("String");
    	}
    	
    	cfmDomainAid = (CAid)comboBoxAId.getSelectedItem();
		thisModel.setCFMDomainAid(cfmDomainAid);
		thisModel.setCFMDomainName(textFieldDomainName.getText());
		// The cast assumes the level combo holds only the Integers added by addItemsToCombox.
		thisModel.setCFMDomainLevel((Integer)comboBoxDomainLevel.getSelectedItem());
		// The model result is ignored; this method always reports success.
		thisModel.performEdit();
		return true;
    }
    
    /**
     * Specify whether the Apply button should do nothing if the user does not make any changes
     */
    @Override
    public boolean skipEditWhenNoUserInput() {
        // Returning false runs the add on Apply even when no field was changed.
        return false;
    }
    
    /**
     * Get the format for the add title
     */
    @Override
    public String getTitleFormat() {
      return GlobalResources.getLocalString("CFMDomainDialogContent.Add.TitleFormat");
    }

	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}

	public static String[] getTl1Command() {
		return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.CFM) };
	}
}
