package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.SystemParams;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.RedundantTriggerConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.text.IntegerDocument;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

/**
 * The view component for editing the redundant trigger
 *
 * @see RedundantTriggerConfigDialogModel
 */
public final class RedundantTriggerDialogContent extends DialogContent {

	// Trigger block time
	final DialogBoldLabel labelBlockTime = new DialogBoldLabel();
	final DialogTextField txtBlockTime = new DialogTextField();
 	DialogTextField textFieldTimeSec = new DialogTextField();
 	DialogTextField textFieldTimeHours = new DialogTextField(); 	 
 	DialogPlainLabel labelSec = new DialogPlainLabel();
 	private ButtonGroup buttonGroupAgentTime = new ButtonGroup();
 	private EnumerationRadioButton radioButtonAgentTimeSeconds = new EnumerationRadioButton();
 	private EnumerationRadioButton radioButtonAgentTimeHours = new EnumerationRadioButton();
	
	// Port trigger
	final MultiValueCheckBox[] checkboxPort = new MultiValueCheckBox[10];
	final MultiValueCheckBox[] checkboxLAG  = new MultiValueCheckBox[5];
	
	//group of radio buttons checkboxPort buttons
	final EnumerationRadioButton[] radioButtonPortAll = new EnumerationRadioButton[10];
	final EnumerationRadioButton[] radioButtonPortAny = new EnumerationRadioButton[10];
	final EnumerationRadioButton[] radioButtonLAGAll  = new EnumerationRadioButton[5];
	final EnumerationRadioButton[] radioButtonLAGAny  = new EnumerationRadioButton[5];
	
	final DialogComboBox comboboxPort = new DialogComboBox(CEthAid.getEthPorts());
	final DialogComboBox comboboxLAG = new DialogComboBox(CEthAid.getLagPorts());
	
	// For translation of hour to seconds
	public static final int FROM_HOURS_TO_SEC = 3600;
	public static final int SECONDS  = 60;	
	
	/**
	 * Constructs the component
	 *
	 * @param newControlDialog the parent control/model dialog object (not a
	 * Swing dialog object)
	 *
	 * @see ControlDialog
	 */
	public RedundantTriggerDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		
		for(int i = 0; i < 10; i++){
			checkboxPort[i]     = new MultiValueCheckBox();
			radioButtonPortAll[i] = new EnumerationRadioButton(); 
		    radioButtonPortAny[i] = new EnumerationRadioButton();

		}
		for (int i = 0; i < 5; i++){
			checkboxLAG[i] = new MultiValueCheckBox();
		}
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The seconds field takes up to 5 characters and the hours field 1, assuming the
		// IntegerDocument argument is a length limit. The documents are set after jbInit.
		textFieldTimeSec.setDocument(new IntegerDocument(5));
		textFieldTimeHours.setDocument(new IntegerDocument(1));
	}

	/**
	 * Builds the GUI
	 *
	 * @throws Exception GUI exceptions
	 */
	private void jbInit() throws Exception {

		GridBagLayout gridBagLayout1 = new GridBagLayout();
		DialogSubGroupPanel  panelPort = new DialogSubGroupPanel();
		JPanel panelGeneral = new JPanel();
		JPanel panelPorts = new JPanel();
		DialogSubGroupPanel panelLag = new DialogSubGroupPanel();
        EnumerationButtonGroup[] portGroup = new EnumerationButtonGroup[10];
        EnumerationButtonGroup[] lagGroup = new EnumerationButtonGroup[5];

    	DialogBoldLabel labelPortAny = new DialogBoldLabel();
		DialogBoldLabel labelPortAll = new DialogBoldLabel();
		DialogBoldLabel labelLagAny  = new DialogBoldLabel();
		DialogBoldLabel labelLagAll  = new DialogBoldLabel();		
		DialogNoteLabel l_Note = new DialogNoteLabel();
		
		setLayout(gridBagLayout1);
		panelGeneral.setLayout(gridBagLayout1);
		panelGeneral.setOpaque(false);
		panelPorts.setLayout(new GridBagLayout());
		panelPorts.setOpaque(false);
		panelLag.setLayout(new GridBagLayout());
		
		panelPort.setLayout(new GridBagLayout());
		
		panelPort.setOpaque(false);
		panelLag.setOpaque(false);
		
		panelPort.setTitle(
				GlobalResources.getLocalString("RedundantTriggerDialogContent.GroupPanelTrigger.Title") + " " +
				GlobalResources.getLocalString("RedundantTriggerDialogContent.GroupPanelPort.Title"));
        panelLag.setTitle(
				GlobalResources.getLocalString("RedundantTriggerDialogContent.GroupPanelTrigger.Title") + " " +
				GlobalResources.getLocalString("RedundantTriggerDialogContent.GroupPanelLag.Title"));
		labelPortAny.setText(GlobalResources.getLocalString("RedundantTriggerDialogContent.Label.AnyTrigger"));
		labelPortAll.setText(GlobalResources.getLocalString("RedundantTriggerDialogContent.Label.AllTrigger"));
		labelLagAny.setText(GlobalResources.getLocalString("RedundantTriggerDialogContent.Label.AnyTrigger"));
		labelLagAll.setText(GlobalResources.getLocalString("RedundantTriggerDialogContent.Label.AllTrigger"));
		
		buttonGroupAgentTime.add(radioButtonAgentTimeSeconds);
		buttonGroupAgentTime.add(radioButtonAgentTimeHours);
		radioButtonAgentTimeSeconds.setSelected(true);
		radioButtonAgentTimeSeconds.setText(GlobalResources.getLocalString("RedundantTriggerDialogContent.seconds"));
		radioButtonAgentTimeHours.setText(GlobalResources.getLocalString("RedundantTriggerDialogContent.hours"));
		
		// L-note
		l_Note.setText(GlobalResources.getLocalString("RedundantTriggerDialogContent.Note"));

		textFieldTimeHours.setMinimumSize(new Dimension(60, 20));
		textFieldTimeSec.setMinimumSize(new Dimension(60, 20));
		textFieldTimeHours.setMaximumSize(new Dimension(60, 20));
		textFieldTimeSec.setMaximumSize(new Dimension(60, 20));
		textFieldTimeHours.setPreferredSize(new Dimension(60, 20));
		textFieldTimeSec.setPreferredSize(new Dimension(60, 20));
		textFieldTimeSec.setEnabled(radioButtonAgentTimeSeconds.isSelected());
		textFieldTimeHours.setEnabled(!radioButtonAgentTimeSeconds.isSelected());
		radioButtonAgentTimeHours.addActionListener(
		  new ActionListener()
		  {
			public void actionPerformed(ActionEvent evt)
			{
			  radioBHours_actionPerformed();
			}
		  });
		
		radioButtonAgentTimeSeconds.addActionListener(
		  new ActionListener()		  
		  {
			public void actionPerformed(ActionEvent evt)
			{
			  radioBSeconds_actionPerformed();
			}
		  });	
		
		// Time restraint editor
		labelBlockTime.setText(GlobalResources.getLocalString("RedundantTriggerDialogContent.Label.BlckTime"));
		
		// Port trigger
		for (int i = 0; i < 10; i++) 
		{
			final int j = i;
			
			checkboxPort[i] = new MultiValueCheckBox();
			radioButtonPortAny[i] = new EnumerationRadioButton();
			radioButtonPortAll[i]= new EnumerationRadioButton();
			radioButtonPortAny[j].setSelected(true);
			portGroup[i] = new EnumerationButtonGroup();
            // Checking a port enables its Any/All pair and defaults it to Any; unchecking disables
            // the pair and clears Any, so only ports that are checked reach the trigger strings in
            // performEdit.
            checkboxPort[i].addItemListener(new ItemListener()
            {
            	// Any,all button
            	public void itemStateChanged(ItemEvent e)
            	{
            		if (e.getStateChange() == ItemEvent.SELECTED)
            		{
            			radioButtonPortAny[j].setEnabled(true);
            			radioButtonPortAll[j].setEnabled(true);
            			radioButtonPortAny[j].setSelected(true);
            			radioButtonPortAny[j].setBackground(Color.white);
            			radioButtonPortAll[j].setBackground(Color.white);
            		}
            		else // not selected
            		{            		
            			radioButtonPortAny[j].setEnabled(false);
            			radioButtonPortAll[j].setEnabled(false);
            			radioButtonPortAny[j].setSelected(false);
            			radioButtonPortAny[j].setBackground(SystemColor.control);
            			radioButtonPortAll[j].setBackground(SystemColor.control);
            		}
            	}
            });
		}
		
		for (int i = 0; i < 5; i++) 
		{
			final int j = i;
			
			checkboxLAG[i] = new MultiValueCheckBox();
			radioButtonLAGAny[i] = new EnumerationRadioButton();
			radioButtonLAGAll[i] = new EnumerationRadioButton();
			lagGroup[i] = new EnumerationButtonGroup();
			radioButtonLAGAny[j].setSelected(true);
			checkboxLAG[i].addItemListener(new ItemListener()
            {
            	// Any,all button
            	public void itemStateChanged(ItemEvent e)
            	{
            		if (e.getStateChange() == ItemEvent.SELECTED)
            		{
                		radioButtonLAGAny[j].setEnabled(true);
            			radioButtonLAGAll[j].setEnabled(true);
            			radioButtonLAGAny[j].setBackground(Color.white);
            			radioButtonLAGAll[j].setBackground(Color.white);
            			radioButtonLAGAny[j].setSelected(true);
            		}
            		else // not selected
            		{            		
            			radioButtonLAGAny[j].setEnabled(false);
            			radioButtonLAGAll[j].setEnabled(false);
            			radioButtonLAGAny[j].setSelected(false);
            			radioButtonLAGAny[j].setBackground(SystemColor.control);
            			radioButtonLAGAll[j].setBackground(SystemColor.control);
            		}
            	}
            });
		}
		for (int i = 0; i < 10; i++) 
		{ 
			checkboxPort[i].setText(CEthAid.Eth(i+1).toString()); 
		}		
		for (int i = 0; i < 5; i++) 
		{ 
			checkboxLAG[i].setText(CEthAid.Lag(i+1).toString()); 
		}
		
		add(panelGeneral,                      new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(panelPorts,                        new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		add(l_Note,                            new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		panelPorts.add(panelPort,              new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelPorts.add(panelLag,               new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		panelGeneral.add(labelBlockTime,                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelGeneral.add(radioButtonAgentTimeSeconds,   new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelGeneral.add(textFieldTimeSec,              new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 20), 0, 0));
		panelGeneral.add(radioButtonAgentTimeHours,     new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelGeneral.add(textFieldTimeHours,            new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 20), 0, 0));

		panelPort.add(labelPortAny, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
		panelPort.add(labelPortAll, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
				
		panelLag.add(labelLagAny, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
		panelLag.add(labelLagAll, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
		
		for (int i = 0; i < 10; i++) 
		{
			panelPort.add(checkboxPort[i], new GridBagConstraints(0, (i+2), 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
			panelPort.add(radioButtonPortAny[i], new GridBagConstraints(1, (i+2), 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
			panelPort.add(radioButtonPortAll[i], new GridBagConstraints(2, (i+2), 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
            portGroup[i].add(radioButtonPortAny[i]);
            portGroup[i].add(radioButtonPortAll[i]);
		}
		
		for (int i = 0; i < 5; i++) 
		{
			panelLag.add(checkboxLAG[i], new GridBagConstraints(0, (i+1), 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
			panelLag.add(radioButtonLAGAny[i], new GridBagConstraints(1, (i+1), 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
			panelLag.add(radioButtonLAGAll[i], new GridBagConstraints(2, (i+1), 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
            lagGroup[i].add(radioButtonLAGAny[i]);
            lagGroup[i].add(radioButtonLAGAll[i]);
		}	
	}

	/**
	 * Updates the view from the model object that is set by {@link
	 * #setModelObject}
	 */
	public void getFromModel() {
		
		// Set trigger block time
		RedundantTriggerConfigDialogModel myModel = (RedundantTriggerConfigDialogModel)model;
		// The seconds field first gets the raw block time, whatever unit is selected; the lines
		// below then override it for the selected unit.
		textFieldTimeSec.setText(myModel.getBlockTime().toString());
		if(radioButtonAgentTimeSeconds.isSelected())
			textFieldTimeSec.setText((myModel.getBlockTime().intValue() == 0)?
					"" : String.valueOf(myModel.getBlockTime().intValue()));
		// Seconds are shown as whole hours by integer division, e.g. 5400 / 60 / 60 = 1, so any
		// part of an hour is lost on display. A block time of 0 shows an empty field.
		if(radioButtonAgentTimeHours.isSelected())
			textFieldTimeHours.setText((myModel.getBlockTime().intValue() == 0)?
					"" : String.valueOf(myModel.getBlockTime().intValue()/SECONDS/SECONDS));
		
		// Set port, LAG trigger
		for(int i = 0; i < 10; i++)
			{
				updatePorts(i);
			}
		
		for(int i = 0; i < 5; i++)
		{
			updateLAGPort(i);
		}
			// Change dialog size if agent has more than 6 ports
			if(model.getMetaLightNE().getEthPortCount() > 6)
				this. setPreferredSize(new Dimension(280, 420));
			else
				this. setPreferredSize(new Dimension(280, 300));
	
	}
	/**
	 * update port buttns
	 * @param i
	 */
	public void updatePorts(int i)
	{
		// Set port any/all trigger
		RedundantTriggerConfigDialogModel model = (RedundantTriggerConfigDialogModel)this.model;
		// A port counts as checked when it is in either list. If the model has it in both, both
		// radio buttons are set, and since they share a button group only the one set last stays
		// selected.
		boolean isTriggerAll = model.isContainsAllPort(CEthAid.Eth(i+1));
		boolean isTriggerAny = model.isContainsAnyPort(CEthAid.Eth(i+1));
		checkboxPort[i].setSelected(isTriggerAll || isTriggerAny);
		radioButtonPortAll[i].setSelected(isTriggerAll);
		radioButtonPortAny[i].setSelected(isTriggerAny);
	}
	
	/**
	 * update LAG buttons
	 * @param i
	 */
	public void updateLAGPort(int i)
	{
		// Set port any/all trigger
		RedundantTriggerConfigDialogModel model = (RedundantTriggerConfigDialogModel)this.model;
		boolean isTriggerAll = model.isContainsAllPort(CEthAid.Lag(i+1));
		boolean isTriggerAny = model.isContainsAnyPort(CEthAid.Lag(i+1));
	    checkboxLAG[i].setSelected(isTriggerAny || isTriggerAll);
		radioButtonLAGAll[i].setSelected(isTriggerAll);
		radioButtonLAGAny[i].setSelected(isTriggerAny);
	}
	/**
	 * Enables or disables the port and LAG trigger selection components.
	 *
	 * @param isEnabled is trigger port selection enabled
	 */
	private void setEnabledAll(boolean isEnabled) 
	{
		
		for(int i =0; i< 10; i++)
		{
			checkboxPort[i].setEnabled(isEnabled);
			radioButtonPortAll[i].setEnabled(isEnabled);
			radioButtonPortAny[i].setEnabled(isEnabled);
		}			
		// Only the LAG checkboxes change here; the LAG Any/All radio buttons keep their state.
		for(int i =0; i< 5; i++)
			checkboxLAG[i].setEnabled(isEnabled);
	}

	/**
	 *Gets the model type this view supports. Each {@link DialogContent} supports
	 * specific {@link DialogModel} type(s), so this value may be used by parent
	 * dialogs to determine if it supports the type.
	 *
	 * @return an interface or base class of the model(s) this view supports
	 */
	public Class<? extends DialogModel> getModelClass() {
		return RedundantTriggerConfigDialogModel.class;
	}

    /**
     * Injects port trigger and trigger-block time configuration data from the GUI
     * into the model and performs the model edit.
     *
     * @return true if the request was performed with no errors
     */
    public boolean performEdit() 
    {
    	RedundantTriggerConfigDialogModel model = (RedundantTriggerConfigDialogModel)this.model;
     	String anyPorts = "";
     	String allPorts = "";
     	int i = 0;
     	// Builds the trigger lists by joining the texts of the checked ports with "&", e.g. Eth 1
     	// and Eth 3 on Any give "ETH-1&ETH-3" if those are their texts. Ports come first in index
     	// order, then LAGs, appended to the same two strings.
     	for (i = 0; i < 10; i++)
     	{
     		if (checkboxPort[i].isSelected())
     		{     		
     			if(radioButtonPortAny[i].isSelected())
     				if(anyPorts.equals(""))
     					anyPorts += checkboxPort[i].getText();
     				else
     					anyPorts += "&" +checkboxPort[i].getText();
     				
     			if(radioButtonPortAll[i].isSelected())
     			{
     				if(checkboxPort[i].isSelected())
     					if(allPorts.equals(""))
     						allPorts += checkboxPort[i].getText();
     					else
     						allPorts += "&" +checkboxPort[i].getText();
     			}
     		}
     	}     	
     	for (i = 0; i < 5; i++)
     	{
     		if (checkboxLAG[i].isSelected())
     		{     		
     			if(radioButtonLAGAny[i].isSelected())
     				if(anyPorts.equals(""))
     					anyPorts += checkboxLAG[i].getText();
     				else
     					anyPorts += "&" +checkboxLAG[i].getText();
     				
     			if(radioButtonLAGAll[i].isSelected())
     			{
     				if(checkboxLAG[i].isSelected())
     					if(allPorts.equals(""))
     						allPorts += checkboxLAG[i].getText();
     					else
     						allPorts += "&" +checkboxLAG[i].getText();
     			}
     		}
     	}
     	// An empty list is sent as AIDPrefix.NONE rather than an empty string, so unchecking
     	// everything still sends an explicit value for that trigger.
     	if(allPorts.equals(""))
     	{
     		allPorts += AIDPrefix.NONE;
    		model.setApsTriggerAll(allPorts);
     	}
    	else 
    		model.setApsTriggerAll(allPorts);
    		     	
     	if(anyPorts.equals(""))
     	{	
     		anyPorts += AIDPrefix.NONE;
     		model.setApsTriggerAny(anyPorts);
     	}
    	else 
    		model.setApsTriggerAny(anyPorts);
 
		// Only the field of the selected unit is read. Hours are stored as seconds, e.g. 2 hours
		// gives 2 * 3600 = 7200. parseInt throws on an empty or non-numeric field, so this relies
		// on hasInputErrors having returned false first.
		if(radioButtonAgentTimeSeconds.isSelected())
			model.setBlockTime((Integer.parseInt(textFieldTimeSec.getText()))); 
		else if(radioButtonAgentTimeHours.isSelected())
			model.setBlockTime((Integer.parseInt(textFieldTimeHours.getText()))*FROM_HOURS_TO_SEC);			
 		model.performEdit();
 		
    	// Always returns true; no error from the model edit reaches the caller here.
    	return true;
    }

    /**
     * Gets if the virtual PC should show a warning
     *
     * @return true if should display warning before performing this action
     */
    public boolean needWarning() 
    {
    	// Only Eth port selections cause the warning; LAG selections alone do not.
    	for(int i = 0; i < checkboxPort.length; i++)
    		if (checkboxPort[i].isSelected())
    			return true;
    	
    	return false;
    }
    
    /**
     * Gets the warning message the virtual PC should show before performing this
     * action. Used when {@link #needWarning()} returns true. The returned string
     * is used as a warning message directly, so it is suggested to translate
     * them (using the {@link GlobalResources#getLocalString} method).
     *
     * @return a warning message to show to user (not in debug mode)
     */
    public String getWarningMessage() 
    {
		for(int i = 0; i < checkboxPort.length; i++)
		{
			if (checkboxPort[i].isSelected())
				return GlobalResources.getLocalString("RedundantTriggerDialogContent.WrngMsg");
		}
    	return super.getWarningMessage();
    }

    /**
     * Gets if inputs in the view have errors. An example is for
     * {@link com.dalmetro.metalight.BridgeConfiguration} model country code, when
     * the selected country code can support only part of the configured ports.
     * The default implementation returns false (no errors).
     *
     * @return true if there are errors
     */
    public boolean hasInputErrors()
     {
    	RedundantTriggerConfigDialogModel model = (RedundantTriggerConfigDialogModel) this.model;
    	
    	// Both fields empty is an error no matter which unit is selected. The range checks below
    	// apply only to the field of the selected unit, with the hour bounds or the second bounds
    	// to match.
    	if(textFieldTimeHours.getText().equals("") && textFieldTimeSec.getText().equals(""))
    		return true;
    	if(radioButtonAgentTimeHours.isSelected()){
    		String time_str = textFieldTimeHours.getText();
        	if (time_str.length() == 0)
        		return true ;
            // IntegerDocument lets only digits into the field, so parseInt is expected to succeed
            // here, and no NumberFormatException handler is present in this method.
            int time = Integer.parseInt(time_str);
          	if ((time < SystemParams.MIN_BLOCK_TIME_HOUR) || (time > SystemParams.MAX_BLOCK_TIME_HOUR))
        		return true;
    	}
  
    	else if(radioButtonAgentTimeSeconds.isSelected()){
      		String time_str = textFieldTimeSec.getText();
        	if (time_str.length() == 0)
        		return true ;
            	int time = Integer.parseInt(time_str);
          	if ((time < SystemParams.MIN_BLOCK_TIME_SEC) || (time > SystemParams.MAX_BLOCK_TIME_SEC))
        		return true;
      	}
    	
   		// A checked port or LAG is an error when it is enabled in the view but the model reports
   		// it as not enabled. This rule is repeated in getInputErrorMessage and
   		// setFocusOnErrorField, so all three must stay in step.
   		for(int i = 0; i < 10; i++)
		{
			if (checkboxPort[i].isSelected())
				if(checkboxPort[i].isEnabled() && !model.isPortEnable(CEthAid.Eth(i+1)))		
			  		return true;
		}

		for(int i = 0; i < 5; i++) 
		{
			if (checkboxLAG[i].isSelected())
				if(checkboxLAG[i].isEnabled() && !model.isLagEnable(CEthAid.Lag(i+1)))		
			  		return true;
		}
    	
    	return false;
    }    

    /**
     * Gets the input error message to be displayed when
     * {@link #hasInputErrors()} returns true. The returned string is used as an
     * error message directly, so it is suggested to translate them (using the
     * {@link GlobalResources#getLocalString} method). The default
     * implementation returns null.
     *
     * @return error message
     */
    public String getInputErrorMessage() 
    {
    	RedundantTriggerConfigDialogModel model = (RedundantTriggerConfigDialogModel)this.model;
      	if(textFieldTimeHours.getText().equals("") && textFieldTimeSec.getText().equals(""))
    		return GlobalResources.getLocalString("RedundantTriggerDialogContent.ErrorMsg.MissingBlckTime");
      	
    	// The checks must run in the same order as in hasInputErrors so the message matches the
    	// error found. A NumberFormatException falls back to the message with the second bounds,
    	// whichever unit is selected.
    	try{
    		if(radioButtonAgentTimeHours.isSelected()){
    			String time_str = textFieldTimeHours.getText();
    			if (time_str.length() == 0)
    				return  MessageFormat. format(GlobalResources.getLocalString("RedundantTriggerDialogContent.ErrorMsg.MissingBlckTime"), 
    					   SystemParams.MIN_BLOCK_TIME_HOUR, SystemParams.MAX_BLOCK_TIME_HOUR);
    			int time = Integer.parseInt(time_str);
    			if ((time < SystemParams.MIN_BLOCK_TIME_HOUR ) || (time > SystemParams.MAX_BLOCK_TIME_HOUR))
    	    		return MessageFormat.format(GlobalResources.getLocalString("RedundantTriggerDialogContent.ErrorMsg.InvalidBlckTimeHours"), 
    	    				SystemParams.MIN_BLOCK_TIME_HOUR, SystemParams.MAX_BLOCK_TIME_HOUR);
    		}
    		else if(radioButtonAgentTimeSeconds.isSelected()){
    			String time_str = textFieldTimeSec.getText();
    			if (time_str.length() == 0)
    				return  MessageFormat. format(GlobalResources.getLocalString("RedundantTriggerDialogContent.ErrorMsg.MissingBlckTime"), 
    	    					SystemParams.MIN_BLOCK_TIME_SEC, SystemParams.MAX_BLOCK_TIME_SEC);
    			int time = Integer.parseInt(time_str);
    			 
    			if ((time < SystemParams.MIN_BLOCK_TIME_SEC ) || (time > SystemParams.MAX_BLOCK_TIME_SEC))
    				return MessageFormat.format(GlobalResources.getLocalString("RedundantTriggerDialogContent.ErrorMsg.InvalidBlckTimeSec"), 
    	    				SystemParams.MIN_BLOCK_TIME_SEC, SystemParams.MAX_BLOCK_TIME_SEC);

        	}
    	}
       	catch (NumberFormatException e) 
    	{
    		return MessageFormat.format(GlobalResources.getLocalString("RedundantTriggerDialogContent.ErrorMsg.InvalidBlckTime"), 
    				SystemParams.MIN_BLOCK_TIME_SEC, SystemParams.MAX_BLOCK_TIME_SEC);
    	}    	
    	
        // Port trigger
        StringBuffer buffState = new StringBuffer();
        // Number of listed entries, used to break the list every 4 entries
        int index = 0;
        
        for(int i = 0; i < 10; i++) 
		{
			if (checkboxPort[i].isSelected())
				if(checkboxPort[i].isEnabled() && !model.isPortEnable(CEthAid.Eth(i+1)))
				{
			  		if((index % 4) == 0)
						buffState.append("\n");
					 buffState.append(CEthAid.Eth(i+1).toString()+", ");
					 index++;
				}
		}
        
        // LAG trigger
        for(int i = 0; i < 5; i++) 
 		{
 			if (checkboxLAG[i].isSelected())
 				if(checkboxLAG[i].isEnabled() && !model.isLagEnable(CEthAid.Lag(i+1)))
 				{
 					 if((index % 4) == 0)
 					  	buffState.append("\n");
 					 buffState.append(CEthAid.Lag(i+1).toString()+", ");
 					 index++;
 				}
 		}
 		if (buffState.length() > 0) 
 		{
 			String errorStr = buffState.toString();
        	// The string.substring is used to remove the trailing ", " chars
 			return MessageFormat.format(
 					GlobalResources.getLocalString("RedundantTriggerDialogContent.ErrorMsg.PortLAGNotUp"), 
 					errorStr.substring(0, errorStr.length() - 2)); 			
 		}	
 		
		return super.getInputErrorMessage();
      }

    /**
     * Request focus to the field corresponding to the reported error when
     * {@link #hasInputErrors()} returns true. Implementation examples:<ul>
     * <li>text field can call: <code>textFieldToErrorField.requestFocus()</code></li>
     * <li>combo box can call: <code>comboBoxToErrorField.requestFocus()</code></li>
     * <li>check box can call: <code>checkBoxToErrorField.requestFocus()</code></li>
     * <li>tabed pane can call component's requestFocus method, plus set the right tab
     * selection (which is automatically selected if it was the field's parent).</li>
     * </ul>
     */    
    public void setFocusOnErrorField()
    {
    	RedundantTriggerConfigDialogModel model = (RedundantTriggerConfigDialogModel)this.model;
    	
      	if(textFieldTimeHours.getText().equals("") && textFieldTimeSec.getText().equals(""))
	    	 textFieldTimeSec.requestFocus();
      	else
      	{
    	try{
    		if(radioButtonAgentTimeHours.isSelected()){
    			String time_str = textFieldTimeHours.getText();
  
    			if (time_str.length() == 0)
    				textFieldTimeHours.requestFocus();
     			int time = Integer.parseInt(time_str);
    			if ((time < SystemParams.MIN_BLOCK_TIME_HOUR ) || (time > SystemParams.MAX_BLOCK_TIME_HOUR))
    				textFieldTimeHours.requestFocus();
     		}
    		else if(radioButtonAgentTimeSeconds.isSelected()){
    			String time_str = textFieldTimeSec.getText();
    			if (time_str.length() == 0)
    				textFieldTimeSec.requestFocus();
     			int time = Integer.parseInt(time_str);
       			if ((time < SystemParams.MIN_BLOCK_TIME_SEC ) || (time > SystemParams.MAX_BLOCK_TIME_SEC))
    				textFieldTimeSec.requestFocus();
      		}
    	}
    	catch (NumberFormatException e) 
    	{
    		textFieldTimeSec.requestFocus();
    	}      	
      	}

    	// Whatever the checks above chose, focus moves again here to the field of the selected
    	// unit, and the port and LAG loops and the last line move it further. Because the last
    	// requestFocus call wins, checkboxPort[0] ends up with focus.
    	if(radioButtonAgentTimeHours.isSelected())
    		 textFieldTimeHours.requestFocus();
    	else if(radioButtonAgentTimeSeconds.isSelected())
   		 	textFieldTimeSec.requestFocus();
    		
     	for(int i = 0; i < 10; i++)
 		{
 			if (checkboxPort[i].isSelected())
 				if(checkboxPort[i].isEnabled() && !model.isPortEnable(CEthAid.Eth(i+1)))
 					  	checkboxPort[i].requestFocus();
 		}

 		for(int i = 0; i < 5; i++) 
 		{
 			if (checkboxLAG[i].isSelected())
 				if(checkboxLAG[i].isEnabled() && !model.isLagEnable(CEthAid.Lag(i+1)))
 					  	checkboxLAG[i].requestFocus();
 		}   	
    
     	checkboxPort[0].requestFocus();
   }

 	/**
     * Sets the model object to be edited in the view. From this time the model
     * data is injected to GUI components (when getFraomModel=true in viewContent
     * object in its constructor).
     * Also disabled port (i>n) is not checked
     * 
     * @param newModel the model set for the view
     */
    public void setModelObject(DialogModel newModel)
    {
    	super.setModelObject(newModel);
    	
    	RedundantTriggerConfigDialogModel model = (RedundantTriggerConfigDialogModel)this.model;

		// Every port row is shown again first, so a model with more ports than the previous one
		// gets back rows that were hidden before.
		for (int i = 0; i < 10; i++) 
		{   
	    	checkboxPort[i].setVisible(true);
	    	radioButtonPortAny[i].setVisible(true);
	    	radioButtonPortAll[i].setVisible(true);
		}	
    	
    	// Rows from the model's Eth port count up to 10 are hidden, e.g. a count of 6 hides rows 6
    	// to 9 (Eth 7 to Eth 10). A count above 10 makes the loop body never run. LAG rows are
    	// never hidden.
    	for(int i = model.getMetaLightNE().getEthPortCount(); i < 10; i++)
    	{
    		checkboxPort[i].setVisible(false);
    		radioButtonPortAny[i].setVisible(false);
    		radioButtonPortAll[i].setVisible(false);
    	}    	
    }
    
    /**
     * Editing is never skipped when there is no user input.
     *
     * @return false
     */
    public boolean skipEditWhenNoUserInput()
    {
        return false;
    }

    /**
     * Handles Seconds action event in editing trigger block time
     * The the seconds text field is set enabled and time is set to 600 seconds
     */
    public void radioBSeconds_actionPerformed()
    {
  	  RedundantTriggerConfigDialogModel model = (RedundantTriggerConfigDialogModel)this.model;
      textFieldTimeSec.setEnabled(radioButtonAgentTimeSeconds.isSelected());
      textFieldTimeHours.setEnabled(!radioButtonAgentTimeSeconds.isSelected());
      textFieldTimeHours.setText("");
  	  // Switching to seconds shows the stored block time, or 600 when the model holds 0. Text
  	  // typed in the hours field is discarded.
  	  textFieldTimeSec.setText(textFieldTimeSec.isEnabled() ? 
  			  ((model.getBlockTime().intValue()==0)?
  					  "600":model.getBlockTime().toString()) : "");
    		
    }
      
    /**
     * Handles Hours action event in editing trigger block time
     * The the Hours text field is set enabled and time is set to 1 hour
     */
    public void radioBHours_actionPerformed()
    {
  	  RedundantTriggerConfigDialogModel model = (RedundantTriggerConfigDialogModel)this.model;
      textFieldTimeSec.setText("");
      textFieldTimeSec.setEnabled(!radioButtonAgentTimeHours.isSelected());
      textFieldTimeHours.setEnabled(radioButtonAgentTimeHours.isSelected());
	  // A stored value of 0 or 600 seconds shows as 1 hour; any other value is divided by 3600 and
	  // truncated, e.g. 5400 gives 1 and 1800 gives 0.
	  int timeH = (model.getBlockTime().intValue() == 0 || model.getBlockTime().intValue() ==
		  600) ? 1 : (model.getBlockTime().intValue() /
		  FROM_HOURS_TO_SEC);
	  textFieldTimeHours.setText(textFieldTimeHours.isEnabled() ? timeH+"":"");
	 }
      
    
	/**
	 * Returns all TL1 commands sent during dialog/view edit
	 *
	 * @return all TL1 commands for which response is fetched as part of
	 * {@link #performEdit()}
	 */
	public String[] getTl1OperationConmmands()
	{
		return new String[]{getTl1Command()};
	}
	
	public static String getTl1Command()
	{
		// The single command is ED-SYS-PROTN; it is what getTl1OperationConmmands reports for
		// performEdit.
		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.SYS, CommandModifier.PROTN);
	}	
}
