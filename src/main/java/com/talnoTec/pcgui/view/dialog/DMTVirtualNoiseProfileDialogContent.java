/*
 * Builds the content of a virtual-noise profile dialog: an AID/name panel above two side-by-side
 * groups, downstream and upstream, each holding a scrollable breakpoint mask editor, a note label
 * and a Clear All button. getFromModel clears both masks, lets the superclass load the common
 * fields, sets the value-column titles from the scaled limits and, in edit mode, fills the
 * breakpoints from the model. performEdit writes both masks into the model as strings and returns
 * the model's own check. getInputErrorMessage and hasInputErrors check the downstream mask before
 * the upstream one, and store the offending field in componentFocusError so that
 * setFocusOnErrorField can focus it. Static helpers give the TL1 enter, edit and delete command
 * names for this profile type.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.DialogTextFieldDecimal;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.DMTVirtualNoiseProfilesSet;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.model.dialog.DMTParentProfileDialogModel;
import com.talnoTec.pcgui.model.dialog.DMTVirtualNoiseProfileDialogModel;
import com.talnoTec.pcgui.model.dialog.IDMTPSDMaskModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JScrollPane;

/**
 * Content that will be in the profile dialog
 *
 */

public class DMTVirtualNoiseProfileDialogContent extends DMTParentProfileDialogContent implements IDMTNoteInvalidMask{
    /**
     * Note labels, one per direction, returned by getNoteLabel and placed in row 1 of each
     * direction's group, under its scroll pane.
     */
    private final DialogPlainLabel lblUsNote = new DialogPlainLabel();
    private final DialogPlainLabel lblDsNote = new DialogPlainLabel();
	
    /*
     * The component that is ready to receive the focus after the error notification.
     */
    private Component componentFocusError;

    /**
     * Tells the superclass which model type backs this content; every cast of model to
     * DMTVirtualNoiseProfileDialogModel in this class relies on it.
     */
    @Override
    public Class<? extends DMTParentProfileDialogModel> getModelClass() {
    	return DMTVirtualNoiseProfileDialogModel.class;
    }
    
	/**
	 * Scroll panes that hold the two mask panels; jbInit gives each the same minimum, preferred
	 * and maximum size, so a long breakpoint list scrolls instead of growing the dialog.
	 */
	final JScrollPane scrollPanelDS = new JScrollPane();
	final JScrollPane scrollPanelUS = new JScrollPane();
	private int WIDTH_SCROLL = 400;
	private int HEIGHT_SCROLL = 310;
	
	// Down Stream Mask Panel
	private DMTPSDMaskPanel panelDownStreamMask = new DMTPSDMaskPanel(this,new String[] {"downstream"});
	// Up Stream Mask Panel
	private DMTPSDMaskPanel panelUpStreamMask = new DMTPSDMaskPanel(this, new String[] {"upstream"});
	/**
	 * Localized direction names, passed as argument {0} to every message that showErrorMessage
	 * formats.
	 */
	public static final String DOWNSTREAM = GlobalResources.getLocalString("DMTVirtualNoiseProfileDialogContent.Downstream");
	public static final String UPSTREAM = GlobalResources.getLocalString("DMTVirtualNoiseProfileDialogContent.Upstream");
	/**
	 * Titled groups; jbInit places the downstream one in grid column 0 and the upstream one in
	 * column 1 of the same row.
	 */
	final DialogSubGroupPanel subPanelDownstream = new DialogSubGroupPanel();
	final DialogSubGroupPanel subPanelUpstream = new DialogSubGroupPanel();
	    
    /**
     * Constructor
     */
    public DMTVirtualNoiseProfileDialogContent(ControlDialog newControlDialog, String[] args)
    {
        // The superclass constructor runs first, so aidAndNamePanel exists before jbInit lays it
        // out; an exception from jbInit is printed, not rethrown, so construction still completes.
        super(newControlDialog, args);
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Build the panel layout
     */
    protected void jbInit() throws Exception
    {
        //set up a standard inset to use
        Insets insets = new Insets(5,0,5,0);
        int row = 0;
        
        //Down Stream Clear All button
        DynamicButton btnDSClearAll = new DynamicButton();
        // Each Clear All button empties only its own direction's mask panel.
        btnDSClearAll.setText(GlobalResources.getLocalString("DMTVirtualNoiseProfileDialogContent.Button.ClearAll"));
        btnDSClearAll.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
       			panelDownStreamMask.clearAll();				
			}
	   	 });
        
        //Up Stream Clear All button
        DynamicButton btnUSClearAll = new DynamicButton();
        btnUSClearAll.setText(GlobalResources.getLocalString("DMTVirtualNoiseProfileDialogContent.Button.ClearAll"));
        btnUSClearAll.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				panelUpStreamMask.clearAll();				
			}
	   	 });
        
		// scroll Panel Down stream
        scrollPanelDS.getViewport().setOpaque(false);
        // Width and height are both fixed at 400 x 310 by setting all three size hints to the same
        // Dimension.
        scrollPanelDS.setMinimumSize(new Dimension(WIDTH_SCROLL,HEIGHT_SCROLL));
        scrollPanelDS.setPreferredSize(new Dimension(WIDTH_SCROLL,HEIGHT_SCROLL));
        scrollPanelDS.setMaximumSize(new Dimension(WIDTH_SCROLL,HEIGHT_SCROLL));
        
        // scroll Panel Up stream
        scrollPanelUS.setMinimumSize(new Dimension(WIDTH_SCROLL,HEIGHT_SCROLL));
        scrollPanelUS.setMaximumSize(new Dimension(WIDTH_SCROLL,HEIGHT_SCROLL));
        scrollPanelUS.setPreferredSize(new Dimension(WIDTH_SCROLL,HEIGHT_SCROLL));
        
        //Down Stream
        scrollPanelDS.setViewportView(panelDownStreamMask);
        scrollPanelDS.getViewport().add(panelDownStreamMask);
        scrollPanelDS.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPanelDS.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        
        // Up Stream
        scrollPanelUS.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPanelUS.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        
        subPanelUpstream.setTitle(GlobalResources.getLocalString("DMTVirtualNoiseProfileDialogContent.Title.UpstreamMask"));
		subPanelDownstream.setTitle(GlobalResources.getLocalString("DMTVirtualNoiseProfileDialogContent.Title.DownstreamMask"));
		
		// Each mask editor is built with its own direction's breakpoint limit from the model, and
		// the same limit is used again in performEdit when the mask string is built.
		panelUpStreamMask.createPanel(DMTVirtualNoiseProfileDialogModel.getMaxUsBreakpoints(), this);
		panelDownStreamMask.createPanel(DMTVirtualNoiseProfileDialogModel.getMaxDsBreakpoints(),this);
		
		subPanelDownstream.setLayout(new GridBagLayout());
		BorderLayout borderLayoutDS = new BorderLayout();
		BorderLayout borderLayoutUS = new BorderLayout();
		borderLayoutDS.setVgap(3);
		borderLayoutUS.setVgap(3);
		subPanelDownstream.setOpaque(false);
		subPanelUpstream.setOpaque(false);
		panelUpStreamMask.setOpaque(false);
		// Group layout: row 0 has the scroll pane anchored west with no fill, row 1 the note label
		// spanning two columns and filling horizontally, row 2 the Clear All button anchored east.
		subPanelDownstream.add(scrollPanelDS,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.WEST,GridBagConstraints.NONE,
            new Insets(5, 5, 0, 5),0, 0));
		subPanelDownstream.add(lblDsNote,
			new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 3, 5), 0, 0));
		
		subPanelDownstream.add(btnDSClearAll,  new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
	            GridBagConstraints.EAST,GridBagConstraints.NONE,
	            new Insets(5, 5, 0, 5),0, 0));
		
		subPanelUpstream.setLayout(new GridBagLayout());
		panelDownStreamMask.setOpaque(false);
		scrollPanelUS.getViewport().setOpaque(false);   
		scrollPanelUS.getViewport().add(panelUpStreamMask);
		scrollPanelUS.setViewportView(panelUpStreamMask);
		scrollPanelDS.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		scrollPanelUS.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		
		subPanelUpstream.add(scrollPanelUS, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST,GridBagConstraints.NONE,
                new Insets(5, 5, 0, 5),0, 0));
		subPanelUpstream.add(lblUsNote,
			new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 3, 5), 0, 0));
		subPanelUpstream.add(btnUSClearAll,  new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
	            GridBagConstraints.EAST,GridBagConstraints.NONE,
	            new Insets(5, 5, 0, 5),0, 0));

		// Top level: the AID/name panel spans both columns in row 0, and row 1 holds the two
		// direction groups, each filling its cell.
		this.setLayout(new GridBagLayout());
		
		row = 0;
		this.add(aidAndNamePanel, new GridBagConstraints(0, row, 2, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                PANELAID_INSETS, 0, 0));
        row++; 
        this.add(subPanelDownstream, 
        		 new GridBagConstraints(0, row, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                insets, 0, 0));
        this.add(subPanelUpstream, 
        		 new GridBagConstraints(1, row, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                insets, 0, 0));
        
    }
        
    @Override
    /**
     * Update the PSD Mask to the panel's mask.
     */
    public void getFromModel()
    {
    	// Clearing both masks before loading means breakpoints from a previously shown profile
    	// can't remain, including in add mode where nothing is loaded afterwards. The titles are
    	// set after super.getFromModel so that the limits come from the model's current values;
    	// the title getters return 0 while the model is null.
    	panelUpStreamMask.clearAll();
    	panelDownStreamMask.clearAll();
    	super.getFromModel();
    	panelUpStreamMask.setTitleMaskValuePanel(this, true,getUSMaxValue());
		panelDownStreamMask.setTitleMaskValuePanel(this, false, getMaxValue());
    	// Existing masks are loaded only when editing; when adding, both panels stay empty after
    	// the clears above.
    	if (isEdit)
    	{
    		DMTVirtualNoiseProfileDialogModel model = (DMTVirtualNoiseProfileDialogModel)this.model;
    		panelUpStreamMask.initBreakpoints(model.getUsVNMask());
    		panelDownStreamMask.initBreakpoints(model.getDsVNMask());
    	}  	
    }

    
    /**
     * It should put in model the current data on the dialog
     * It should call and return the check of the performEdit of the model
     */
    @Override
    public boolean performEdit()
    {
        // The superclass result is ignored; the value returned comes only from model.performEdit
        // after both masks are copied in.
        super.performEdit();
        DMTVirtualNoiseProfileDialogModel model = (DMTVirtualNoiseProfileDialogModel)this.model;
        // getSelectedItem() is dereferenced directly, so the AID combo must have a selection when
        // this runs.
        model.setProfileAID(comboProfileAid.getSelectedItem().toString());
        // Each mask string is built with its own direction's breakpoint limit, the same one used
        // to create the panel.
        model.setDsVNMaskStr(panelDownStreamMask.getPSDMaskStr(DMTVirtualNoiseProfileDialogModel.getMaxDsBreakpoints()));
        model.setUsVNMaskStr(panelUpStreamMask.getPSDMaskStr(DMTVirtualNoiseProfileDialogModel.getMaxUsBreakpoints()));
        return model.performEdit();
    }
    
    /**
     * Returns a DMTVirtualNoiseProfileEntry instance
     * @return a DMTVirtualNoiseProfileEntry instance
     */
    public DMTVirtualNoiseProfilesSet.DMTVirtualNoiseProfileEntry getProfileEntry()
    {
        return (DMTVirtualNoiseProfilesSet.DMTVirtualNoiseProfileEntry)((DMTVirtualNoiseProfileDialogModel)model).getProfileEntry();
    }
    
    /**
     * Return the error message of the inputs.
     * 
     * @return the error message, else if all inputs are valid return an blank string.
     */
    public String getInputErrorMessage() {
    	
    	// Downstream is checked first; upstream is checked only when the downstream message is
    	// blank, and the superclass message is consulted only when both are blank. For example, an
    	// empty downstream mask returns the EmptyMask text with "Downstream" and leaves upstream
    	// errors unreported.
    	String error = showErrorMessage(false, panelDownStreamMask);
   	   	if ("".equals(error)){
    		error = showErrorMessage(true, panelUpStreamMask);
    	}
    	if (!"".equals(error)){
    		return error;
    	}
    	
		return super.getInputErrorMessage();
	}
    
    /**
     * Builds, but doesn't show, the first error message for one direction's mask. The order is:
     * empty mask, invalid pairs, then for each row: a value with no index, an index that isn't a
     * number or is out of range, an index with no value, then a value outside the range or off the
     * step. The first failure returns immediately and, for the row checks, records the field to
     * focus. A row with both fields blank passes.
     */
    private String showErrorMessage(boolean isUpstream, DMTPSDMaskPanel panelPsdMask){
    	 	
		String stream = isUpstream?UPSTREAM:DOWNSTREAM;

    	
    	if (panelPsdMask.isEmpty()){
    		return MessageFormat.format(GlobalResources.getLocalString("DMTVirtualNoiseProfileDialogContent.ErrorMsg.EmptyMask"), stream); 
    	}
    	else if(panelPsdMask.isNotValidPairs()){
    		return MessageFormat.format(GlobalResources.getLocalString("DMTVirtualNoiseProfileDialogContent.ErrorMsg.NotValidPairs"), stream);
    	}
    	else{
    		int maxAllowedIndex = DMTVirtualNoiseProfileDialogModel.getMaxSubCarrierIndex();
    		// The limit is the model's raw maximum, the upstream one replacing the downstream one,
    		// without the getValueToMultiple scaling applied by this class's getMaxValue and
    		// getUSMaxValue.
    		double maxAllowedValue = ((IDMTPSDMaskModel)model).getMaxValue();
    		if (isUpstream){
    			maxAllowedValue = ((DMTVirtualNoiseProfileDialogModel)model).getUSMaxValue();
    		}
    		// Check each pair of index and value.
    		for (int i=0; i < panelPsdMask.getListTxtIndex().size(); i++){
    			String indexText = panelPsdMask.getListTxtIndex().get(i).getText();
    			Integer valueText = panelPsdMask.getListTxtValue().get(i).getValue();
    			int index = -1;	
    			// A row that has a value but a blank index is reported before its value is
    			// examined.
    			if ("".equals(indexText) && valueText != null){
    				componentFocusError = (Component)panelPsdMask.getListTxtIndex().get(i);
    				return MessageFormat.format(GlobalResources.getLocalString("DMTVirtualNoiseProfileDialogContent.ErrorMsg.MissingIndex"), stream);
    			}
    			// Check index value.
    			boolean invalidIndex = false;
    			try
    			{
    				// Check if the index is blank.
    				if (!"".equals(indexText)){
    					// The allowed index range is 0 to maxAllowedIndex inclusive; text such as
    					// "12a" throws NumberFormatException and is treated as an invalid index.
    					index = Integer.parseInt(indexText);
    					if (index < 0 || index > maxAllowedIndex){
    						invalidIndex = true;
    					}
    				}
    			}
    			catch (NumberFormatException e)
    			{
    				invalidIndex = true;
    			}
    			
    			if (invalidIndex){
    				componentFocusError = (Component)panelPsdMask.getListTxtIndex().get(i);
    				// The arguments are {0} the direction, {1} the raw index text, {2} the lower
    				// bound 0 and {3} the maximum subcarrier index.
    				return MessageFormat.format(GlobalResources.getLocalString("DMTVirtualNoiseProfileDialogContent.ErrorMsg.InvalidIndex"), stream,
    						indexText, 0, maxAllowedIndex);
    																	
    			}
    			
    			// Check if the value is missing.
    			if (valueText == null && !"".equals(indexText)){
    				// Reached only for a row with an index but no value; the value field gets the
    				// focus.
    				componentFocusError = (Component)panelPsdMask.getListTxtValue().get(i);
    				return MessageFormat.format(GlobalResources.getLocalString("DMTVirtualNoiseProfileDialogContent.ErrorMsg.MissingValue"), stream);
    			}
    			
    			// Check if the value is in the range and valid step.
    			boolean invalidValue = false;
    			try
    			{
    				// Check if the value is blank.
    				if (valueText != null){
    					// Two tests, each able to mark the row invalid: the value must lie between
    					// the model minimum and the direction's maximum, and it must be a whole
    					// multiple of getValidValueRange. If the step were 5, a value of 12 would
    					// fail because 12 % 5 is 2.
    					if (valueText < ((IDMTPSDMaskModel)model).getMinValue() || valueText > maxAllowedValue){
    					   invalidValue = true;
    					}
    					if (valueText % getValidValueRange() != 0){
    					   invalidValue = true;
    					}
    				}
    			}
    			catch (NumberFormatException e)
    			{
    				invalidValue = true;
    			}
    			if (invalidValue){
    				componentFocusError = (Component)panelPsdMask.getListTxtValue().get(i);
    				// The message shows the content's scaled getMinValue as the lower bound, next
    				// to the raw maximum used in the check and the step.
    				return MessageFormat.format(GlobalResources.getLocalString("DMTVirtualNoiseProfileDialogContent.ErrorMsg.InvalidValue"), stream,
    						valueText, getMinValue(), maxAllowedValue, getValidValueRange());     																	
    			}	    				   			
    		}
    	}
		// If there is no error, return empty string.
		return "";
	}
    
    /**
     * Boolean counterpart of getInputErrorMessage; upstream is checked only when downstream
     * passes.
     */
    public boolean hasInputErrors()
    {
    	boolean isInvalid = isMaskInvalid(panelDownStreamMask, false);
    	if (!isInvalid) {
			isInvalid = isMaskInvalid(panelUpStreamMask, true);
		}
        return isInvalid;
	}
    
    /**
     * Returns true at the first problem, in the same order as showErrorMessage: empty mask,
     * invalid pairs, then the per-row index and value checks. Only some failures update
     * componentFocusError.
     */
    private boolean isMaskInvalid(DMTPSDMaskPanel psdMaskPanel, boolean isUpstream){
    	
    	if (psdMaskPanel.isEmpty()){
    		return true;
    	}
    	else if(psdMaskPanel.isNotValidPairs()){
    		return true;
    	}
    	else{
    		// Check each pair of index and value.
    		for (int i=0; i < psdMaskPanel.getListTxtIndex().size(); i++){
    			String indexText = psdMaskPanel.getListTxtIndex().get(i).getText();
    			Integer valueText = psdMaskPanel.getListTxtValue().get(i).getValue();
    			int index = -1;	
    			if ("".equals(indexText) && valueText != null){
    				componentFocusError = (Component)psdMaskPanel.getListTxtIndex().get(i);
    				return true;
    			}
    			// Check index value.
    			boolean invalidIndex = false;
    			try
    			{
    				// Check if the index is blank.
    				if (!"".equals(indexText)){
    					index = Integer.parseInt(indexText);
    					if (index < 0 || index > DMTVirtualNoiseProfileDialogModel.getMaxSubCarrierIndex()){
    						invalidIndex = true;
    					}
    				}
    			}
    			catch (NumberFormatException e)
    			{
    				invalidIndex = true;
    			}    			
    			if (invalidIndex){    				
    				return true;
    			} 			
    			// Check if the value is missing.
    			if (valueText == null && !"".equals(indexText)){
    				componentFocusError = (Component)psdMaskPanel.getListTxtValue().get(i);
    				return true;
    			}    			
    			// Check if the value is in the range.
    			boolean invalidValue = false;
    			try
    			{
    				// Check if the value is blank.
    				if (!"".equals(valueText) && valueText != null){
    					// The limit is chosen per row here, with the upstream maximum replacing
    					// the downstream one when isUpstream is set.
    					double maxAllowedValue = ((IDMTPSDMaskModel)model).getMaxValue();
    					if(isUpstream){
    						maxAllowedValue = ((DMTVirtualNoiseProfileDialogModel)model).getUSMaxValue();
    					}
    					if (valueText < ((IDMTPSDMaskModel)model).getMinValue() || valueText > maxAllowedValue){
    					   invalidValue = true;
    					}
    				}
    			}
    			catch (NumberFormatException e)
    			{
    				invalidValue = true;
    			}
    			if (invalidValue){    				   			
    				return true;
    			}		   			
    		}
    	}		
		return false;		
		
	}
    
    /**
     * Set the Focus on field with error.
     */
    public void setFocusOnErrorField(){
    	
    	// Holds the field from the most recent check that failed and recorded one; it is null
    	// until then, in which case nothing is focused.
    	if (componentFocusError != null) {
			componentFocusError.requestFocus();
		}

    }

	@Override
	public double getMaxValue() {
		// Returns 0 when there is no model or the model's maximum is 0; otherwise it returns the
		// model value times getValueToMultiple. For example, a model maximum of 10 with a
		// multiplier of 2 gives 20.
		if (model == null || ((IDMTPSDMaskModel)model).getMaxValue() == 0) {
			return 0;
		}
		return (((IDMTPSDMaskModel)model).getMaxValue()) * getValueToMultiple();
	}
	
	@Override
	public double getMinValue() {
		// Same rule as getMaxValue: 0 for a missing model or a zero minimum, otherwise the minimum
		// scaled by the multiplier.
		if (model == null || ((IDMTPSDMaskModel)model).getMinValue() == 0){
			return 0;
		}
		return (((IDMTPSDMaskModel)model).getMinValue()) * getValueToMultiple();
	}
	
	public double getUSMaxValue() {
		// Upstream version of getMaxValue: returns 0 without a model or with a zero upstream
		// maximum, otherwise the scaled value; getFromModel uses it for the upstream title.
		if (model == null || ((DMTVirtualNoiseProfileDialogModel)model).getUSMaxValue() == 0) {
			return 0;
		}
		return (((DMTVirtualNoiseProfileDialogModel)model).getUSMaxValue()) * getValueToMultiple();
	}
	
	@Override
	public double getValueToMultiple() {
		// Delegates to the model class's static multiplier, so every content instance shares one
		// factor.
		return DMTVirtualNoiseProfileDialogModel.getValueToMultiple();
	}

	@Override
	public String getValueStr() {
		return GlobalResources.getLocalString("DMTVirtualNoiseProfileDialogContent.Title.NoiseValue");
	}

	@Override
	public double getValidValueRange() {
		// Step that valid values must be multiples of; showErrorMessage uses it as the modulus and
		// shows it in the InvalidValue message.
		return DMTVirtualNoiseProfileDialogModel.getValidValueRange();
	}

	@Override
	public DialogPlainLabel getNoteLabel(boolean isupstream) {
		// Gives the mask panels the note label placed in their own direction's group.
		if (isupstream) {
			return lblUsNote;
		}
		else{
			return lblDsNote;
		}		
	}

    @Override
	public IDMTPSDMaskModel getIDMTPSDMaskModel(){
		return (IDMTPSDMaskModel)this.model;
	}
    
    @Override
    public String[] getTl1OperationConmmands() {
    	// Returns all three profile commands from getTl1Command.
    	return DMTVirtualNoiseProfileDialogContent.getTl1Command();
    }
    
    public static String[] getTl1Command() {
    	// The array order is enter, edit, delete, each built for the virtual-noise profile
    	// modifier.
    	return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT,CommandModifier.DMT_VNPROFILE),					
				Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DMT_VNPROFILE),
							Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.DMT_VNPROFILE)};
    }
    
    public static String[] getTl1Commands(ConfigView.ButtonOptions option) {
		// Maps the button option to a single command. Any option other than ADD or EDIT, null
		// included, gives the delete command, because ADD.equals(null) and EDIT.equals(null) are
		// false.
		if (ConfigView.ButtonOptions.ADD.equals(option)) {
	    	return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DMT_VNPROFILE)};
	    }
		else if (ConfigView.ButtonOptions.EDIT.equals(option)) {
			return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DMT_VNPROFILE)};
		}
		else {
			return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.DMT_VNPROFILE)};
		}
    }
}
