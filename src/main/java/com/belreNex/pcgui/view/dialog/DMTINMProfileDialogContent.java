/*
 * Swing form content for entering or editing a DMT INM profile, with a downstream and an upstream
 * group that each hold an inter-arrival time offset field, time step and cluster continuation
 * combos, and an equivalent INP mode combo. The constructor lays out the form, and getFromModel
 * fills the combo ranges from the model before loading the stored values. hasInputErrors parses
 * both offsets into dsOffsetToSet and usOffsetToSet, and performEdit copies those values and the
 * combo selections into the model. So validation has to run before performEdit for the offsets to
 * be current. getInputErrorMessage and setFocusOnErrorField repeat the same range check, and the
 * static methods return the TL1 command names for add, edit and delete.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.mlenum.DMTINPEquivalent;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.model.dialog.DMTINMProfileDialogModel;
import com.belreNex.pcgui.model.dialog.DMTParentProfileDialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.util.text.IntegerDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class DMTINMProfileDialogContent extends DMTParentProfileDialogContent {
    /**
     * Kept as a field rather than a local like the downstream panel because fillCopyComponentsList
     * hands it to the superclass as copyComponentsContainer.
     */
    final DialogSubGroupPanel panelUpstream = new DialogSubGroupPanel();
    
    private final DialogBoldLabel labelDSInterArrivaleTimeOffset = 
        new DialogBoldLabel();
  	private final DialogTextField txtDSInterArrivaleTimeOffset =
        new DialogTextField();
    private final DialogPlainLabel labelDSTimeOffsetRange =
       new DialogPlainLabel();
    private final DialogBoldLabel labelDSInterArrivaleTimeStep = 
        new DialogBoldLabel();
    private final DialogComboBox comboxDSInterArrivaleTimeStep = 
        new DialogComboBox();
    private final DialogBoldLabel labelDSClusterContinuationp = 
        new DialogBoldLabel();
    private final DialogComboBox comboxDSClusterContinuationp = 
        new DialogComboBox();
    private final DialogPlainLabel labelDSClusterContinuationpRange =
        new DialogPlainLabel();
    private final DialogBoldLabel labelDSEquivalentINPMode = 
        new DialogBoldLabel();
    /**
     * Built with the DMTINPEquivalent type, and performEdit casts its selection back to that enum.
     */
    private final DialogComboBox comboxDSEquivalentINPMode = 
        new DialogComboBox(DMTINPEquivalent.class);
    
    private final DialogBoldLabel labelUSInterArrivaleTimeOffset = 
        new DialogBoldLabel();
  	private final DialogTextField txtUSInterArrivaleTimeOffset =
        new DialogTextField();
    private final DialogPlainLabel labelUSTimeOffsetRange =
       new DialogPlainLabel();
    private final DialogBoldLabel labelUSInterArrivaleTimeStep = 
        new DialogBoldLabel();
    private final DialogComboBox comboxUSInterArrivaleTimeStep = 
        new DialogComboBox();
    private final DialogBoldLabel labelUSClusterContinuationp = 
        new DialogBoldLabel();
    private final DialogComboBox comboxUSClusterContinuationp = 
        new DialogComboBox();
    private final DialogPlainLabel labelUSClusterContinuationpRange =
        new DialogPlainLabel();
    private final DialogBoldLabel labelUSEquivalentINPMode = 
        new DialogBoldLabel();
    /**
     * Mirrors the downstream mode combo, and the same DMTINPEquivalent cast in performEdit applies
     * to it.
     */
    private final DialogComboBox comboxUSEquivalentINPMode = 
        new DialogComboBox(DMTINPEquivalent.class);
    
    /*
     * Parameters set in hasInputErrors and to be used by create/edit 
     */
    int dsOffsetToSet;
    /**
     * Both values are only assigned in hasInputErrors, so they hold the last parsed text. An
     * unparseable entry leaves the previous value in place because parseInt throws before the
     * assignment.
     */
    int usOffsetToSet;

    public DMTINMProfileDialogContent (ControlDialog newControlDialog,
                                       String[] args)
    {
        // The superclass is set up before jbInit runs, and jbInit relies on members it provides,
        // such as aidAndNamePanel and PANELAID_INSETS.
        super(newControlDialog, args);
        
        try {
            jbInit();
        }
        catch (Exception e) {
            // A failure in jbInit is only printed, so the dialog is still built with whatever
            // layout was added before the exception.
            e.printStackTrace();
        }
    }
    
	@Override
	public Class<? extends DMTParentProfileDialogModel> getModelClass() {
		return DMTINMProfileDialogModel.class;
	}

	/* 
	 * Copy the dialog values into the model and apply the edit
     */
    
    @Override
    public boolean performEdit() {
        // The cast assumes the model created for this content is the class returned by
        // getModelClass.
        DMTINMProfileDialogModel model = (DMTINMProfileDialogModel) this.model;
        
        // The superclass result is ignored, and the profile-specific fields below are set
        // regardless of it.
        super.performEdit();
        
        model.setProfileAID(comboProfileAid.getSelectedItem().toString());
        
        model.setName(txtDescription.getText());
        
        // These use the values parsed during validation, not the current text. For example, if the
        // field shows "42" but hasInputErrors has not run since the edit, the older parsed value
        // is sent.
        model.setDsInterArrivaleTimeOffset(dsOffsetToSet);
        model.setUsInterArrivaleTimeOffset(usOffsetToSet);
        
        // The combos hold boxed Integers added by initComponenets, so the cast holds. An empty
        // combo yields null, which is passed to the model unchanged.
        model.setDsInterArrivaleTimeStep((Integer)comboxDSInterArrivaleTimeStep.getSelectedItem());
        model.setUsInterArrivaleTimeStep((Integer)comboxUSInterArrivaleTimeStep.getSelectedItem());
        model.setDsClusterContinuation((Integer)comboxDSClusterContinuationp.getSelectedItem());
        model.setUsClusterContinuation((Integer)comboxUSClusterContinuationp.getSelectedItem());
        
        model.setDsEquivalentINPMode((DMTINPEquivalent)comboxDSEquivalentINPMode.getSelectedItem());
        model.setUsEquivalentINPMode((DMTINPEquivalent)comboxUSEquivalentINPMode.getSelectedItem());
            
        // Runs only after every setter, so the model applies a complete set of values. This method
        // then reports success unconditionally.
        model.performEdit();
        return true;
    }
    
    /* 
	 * Copy from model using super.getFromModel and get specific data from model
     */
	@Override
	public void getFromModel() {
		// Shared fields are loaded first; this class then adds the INM-specific ones.
		super.getFromModel();
		DMTINMProfileDialogModel myModel = (DMTINMProfileDialogModel) model;
        
		// The range entries must exist before the setSelectedItem calls below, so a stored value
		// can match an item in the list.
		initComponenets();
		
		txtDSInterArrivaleTimeOffset.setText(myModel.getDsInterArrivaleTimeOffset()+"");
		txtUSInterArrivaleTimeOffset.setText(myModel.getUsInterArrivaleTimeOffset()+"");
		
		Integer dsCluster = myModel.getDsClusterContinuation();
		Integer usCluster = myModel.getUsClusterContinuation();
		Integer dsTimeStep = myModel.getDsInterArrivaleTimeStep();
		Integer usTimeStep = myModel.getUsInterArrivaleTimeStep();
		DMTINPEquivalent dsMode = myModel.getDsEquivalentINPMode();
		DMTINPEquivalent usMode = myModel.getUsEquivalentINPMode();
		
		// A null from the model is replaced by 0, which matches a list entry only when the model's
		// minimum is 0 or lower.
		comboxDSInterArrivaleTimeStep.setSelectedItem(dsTimeStep == null ? 0 : dsTimeStep);
		comboxUSInterArrivaleTimeStep.setSelectedItem(usTimeStep == null ? 0 : usTimeStep);
		
		comboxDSClusterContinuationp.setSelectedItem(dsCluster == null ? 0 : dsCluster);
		comboxUSClusterContinuationp.setSelectedItem(usCluster == null ? 0 : usCluster);
		
		comboxDSEquivalentINPMode.setSelectedItem(dsMode == null ? 0 : dsMode);
		comboxUSEquivalentINPMode.setSelectedItem(usMode == null ? 0 : usMode);
	}
	
	/**
	 * Fills the DS and US combos with the same inclusive ranges from the model. For example, a min
	 * of 1 and a max of 4 gives the items 1, 2, 3, 4. The item-count check on the DS time step
	 * combo makes later getFromModel calls skip refilling, so entries are not duplicated. It
	 * assumes the other three combos were filled in the same pass.
	 */
	private void initComponenets(){
		DMTINMProfileDialogModel myModel = (DMTINMProfileDialogModel) model;
		if(comboxDSInterArrivaleTimeStep.getItemCount() == 0){
			for(int i = myModel.getMinTimeStep(); i <= myModel.getMaxTimeStep(); i++){
				comboxDSInterArrivaleTimeStep.addItem(i);
				comboxUSInterArrivaleTimeStep.addItem(i);
			}
			
			for(int i = myModel.getMinClusterContinuation(); i <= myModel.getMaxClusterContinuation(); i++){
				comboxDSClusterContinuationp.addItem(i);
				comboxUSClusterContinuationp.addItem(i);
			}
		}
	}
    
    /**
     * Inclusive lower bound shared by hasInputErrors, getInputErrorMessage and
     * setFocusOnErrorField. It also supplies the {0} argument of the error message.
     */
    private int getMinTimeOffset () {
    	return 3;
    }
    
    /**
     * Inclusive upper bound for both offsets, used alongside getMinTimeOffset in all three
     * validation methods and as the message's {1} argument.
     */
    private int getMaxTimeOffset () {
    	return 511;
    }

    @Override
    public boolean hasInputErrors () {
        // Downstream is checked before upstream, and the first out-of-range field ends the method.
        // When that field is downstream, the upstream text is not parsed at all on this call.
        String dsTimeOffset = txtDSInterArrivaleTimeOffset.getText();
        String usTimeOffset = txtUSInterArrivaleTimeOffset.getText();
        
        // An empty field is taken as 0 and so fails the range check. Text that does not parse
        // is only logged and falls through to super, so it never counts as an input error here.
        if (dsTimeOffset != null) {
        	try {
        		// The parsed value is stored before the range check, so an out-of-range entry such
        		// as 600 still lands in dsOffsetToSet. Here 600 > 511 makes the method return
        		// true.
        		dsOffsetToSet = "".equals (dsTimeOffset) ? 0 : Integer.parseInt (dsTimeOffset);
        		if (dsOffsetToSet < getMinTimeOffset() || dsOffsetToSet > getMaxTimeOffset()) {
        			return true;
        		}
        	}
        	catch (NumberFormatException e) {
        		e.printStackTrace();
        	}
        }
        
        if (usTimeOffset != null) {
        	try {
        		// Same handling as the downstream offset. An empty field becomes 0, and 0 < 3
        		// reports an error.
        		usOffsetToSet = "".equals (usTimeOffset) ? 0 : Integer.parseInt (usTimeOffset);
        		if (usOffsetToSet < getMinTimeOffset() || usOffsetToSet > getMaxTimeOffset()) {
        			return true;
        		}
        	}
	    	catch (NumberFormatException e) {
	    		e.printStackTrace();
	    	}
        }
            
        // Reached only when neither offset is out of range, or when one failed to parse, so the
        // superclass checks the shared fields.
        return super.hasInputErrors ();
    }

    
    @Override
    public String getInputErrorMessage () {
        // Repeats the check order of hasInputErrors, so the message returned names the same field
        // that method flagged.
        String dsTimeOffset = txtDSInterArrivaleTimeOffset.getText();
        String usTimeOffset = txtUSInterArrivaleTimeOffset.getText();
        
        if (dsTimeOffset != null) {
        	try {
        		int dsOffset = "".equals (dsTimeOffset) ? 0 : Integer.parseInt (dsTimeOffset);
        		if (dsOffset < getMinTimeOffset() || dsOffset > getMaxTimeOffset()) {
        			// The localized pattern gets 3 and 511 as its two arguments, so the text shows
        			// the allowed range taken from the same bounds used in the check.
        			return MessageFormat.format(
                        GlobalResources.getLocalString(
                              "DMTIMNProfileDialogContent.ErrorMsg.DSArrivaleTimeOffset"),
                                                     new Integer(getMinTimeOffset()),
                                                     new Integer(getMaxTimeOffset()));
        		}
        	}
        	catch (NumberFormatException e) {
        		e.printStackTrace();
        	}
        }
        
        if (usTimeOffset != null) {
        	try {
        		int usOffset = "".equals (usTimeOffset) ? 0 : Integer.parseInt (usTimeOffset);
        		if (usOffset < getMinTimeOffset() || usOffset > getMaxTimeOffset()) {
        			// Reached only when the downstream offset passed or did not parse, matching
        			// the order used in hasInputErrors.
        			return MessageFormat.format(
                        GlobalResources.getLocalString(
                              "DMTIMNProfileDialogContent.ErrorMsg.USArrivaleTimeOffset"),
                                                     new Integer(getMinTimeOffset()),
                                                     new Integer(getMaxTimeOffset()));
        		}
        	}
	    	catch (NumberFormatException e) {
	    		e.printStackTrace();
	    	}
        }
                
        // With both offsets in range or unparseable, the superclass message for the shared fields
        // is returned.
        return super.getInputErrorMessage();
    }

    @Override
    public void setFocusOnErrorField () {
        // Unlike the other two checks, this one does not return after the first failure. When both
        // offsets are out of range, focus is requested for the downstream field and then for the
        // upstream one.
        String dsTimeOffset = txtDSInterArrivaleTimeOffset.getText();
        String usTimeOffset = txtUSInterArrivaleTimeOffset.getText();
        
        if (dsTimeOffset != null) {
        	try {
        		int dsOffset = "".equals (dsTimeOffset) ? 0 : Integer.parseInt (dsTimeOffset);
        		if (dsOffset < getMinTimeOffset() || dsOffset > getMaxTimeOffset()) {
        			txtDSInterArrivaleTimeOffset.requestFocus();
        		}
	    	}
	    	catch (NumberFormatException e) {
	    		e.printStackTrace();
	    	}
        }
        
        if (usTimeOffset != null) {
        	try {
        		int usOffset = "".equals (usTimeOffset) ? 0 : Integer.parseInt (usTimeOffset);
        		if (usOffset < getMinTimeOffset() || usOffset > getMaxTimeOffset()) {
        			txtUSInterArrivaleTimeOffset.requestFocus();
        		}
	    	}
	    	catch (NumberFormatException e) {
	    		e.printStackTrace();
	    	}
        }
    }
    
    
    /**
     * Builds a three-row outer grid: the AID/name panel, then the downstream panel, then the
     * upstream panel. Each subgroup uses columns 0, 1 and 2 for the label, the input and the range
     * hint.
     */
    protected void jbInit () throws Exception {
        final DialogSubGroupPanel panelDownstream = new DialogSubGroupPanel();
        int row;
        
        // Each container gets its own GridBagLayout, so the row counter is restarted for each
        // panel below.
        setLayout(new GridBagLayout());
        
        panelDownstream.setLayout(new GridBagLayout());
        panelUpstream.setLayout(new GridBagLayout());
        
        panelDownstream.setTitle(
                GlobalResources.getLocalString("DMTProfilesView.Filter.Downstream"));
        panelUpstream.setTitle(
                GlobalResources.getLocalString("DMTProfilesView.Filter.Upstream"));
        
        labelDSInterArrivaleTimeOffset.setText(
        	GlobalResources.getLocalString("DMTIMNProfileDialogContent.Label.DSInterArrivaleTimeOffset"));
        labelDSInterArrivaleTimeStep.setText(
        	GlobalResources.getLocalString("DMTIMNProfileDialogContent.Label.DsInterArrivaleTimeStep"));
        labelUSInterArrivaleTimeOffset.setText(
        		GlobalResources.getLocalString("DMTIMNProfileDialogContent.Label.UsInterArrivaleTimeOffset"));
        labelUSInterArrivaleTimeStep.setText(
           	GlobalResources.getLocalString("DMTIMNProfileDialogContent.Label.UsInterArrivaleTimeStep"));
        labelDSClusterContinuationp.setText(
        	GlobalResources.getLocalString("DMTIMNProfileDialogContent.Label.DsClusterContinuation"));
        labelUSClusterContinuationp.setText(
        	GlobalResources.getLocalString("DMTIMNProfileDialogContent.Label.UsClusterContinuation"));
        labelDSEquivalentINPMode.setText(
            GlobalResources.getLocalString(
                     "DMTIMNProfileDialogContent.Label.DsEquivalentINPMode"));
        labelUSEquivalentINPMode.setText(
                GlobalResources.getLocalString(
                         "DMTIMNProfileDialogContent.Label.UsEquivalentINPMode"));
        
        // Both offset hints come from a single resource string, so they do not follow
        // getMinTimeOffset or getMaxTimeOffset if those bounds change.
        labelDSTimeOffsetRange.setText(GlobalResources.getLocalString(
                     "DMTIMNProfileDialogContent.Label.RangeTimeOffset"));
        labelUSTimeOffsetRange.setText(GlobalResources.getLocalString(
                "DMTIMNProfileDialogContent.Label.RangeTimeOffset"));
        labelDSClusterContinuationpRange.setText(GlobalResources.getLocalString(
        											"DMTIMNProfileDialogContent.Label.RangeClusterContinuation"));
        labelUSClusterContinuationpRange.setText(GlobalResources.getLocalString(
			"DMTIMNProfileDialogContent.Label.RangeClusterContinuation"));
        
        // Outer rows span two columns. The downstream panel takes the vertical weight, and the
        // upstream panel takes the horizontal weight with none vertically.
        row = 0;
        add(aidAndNamePanel,
                new GridBagConstraints(0, row, 2, 1, 0.0, 1.0, GridBagConstraints.WEST,
                                       GridBagConstraints.NONE, PANELAID_INSETS, 0, 0));
        
        row++;
        add(panelDownstream,
                new GridBagConstraints(0, row, 2, 1, 0.0, 1.0, GridBagConstraints.WEST,
                                       GridBagConstraints.BOTH, PANELAID_INSETS, 0, 0));
        row++;
        add(panelUpstream,
                new GridBagConstraints(0, row, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                       GridBagConstraints.BOTH, PANELAID_INSETS, 0, 0));
        
        // Top and left padding only, so adjacent rows and columns are spaced without extra margin
        // on the right or bottom.
        Insets insetsLabels = new Insets (5, 5, 0, 0);
        
        // Row restarts at 0 because the downstream panel has its own grid, separate from the outer
        // one.
        row = 0;
        panelDownstream.add(labelDSInterArrivaleTimeOffset,
                new GridBagConstraints(0, row, 1, 1, 0.0, 1.0,
                		                       GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               insetsLabels, 0, 0));
        panelDownstream.add(txtDSInterArrivaleTimeOffset,
                new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                		                       GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               insetsLabels, 0, 0));
        // The range hint in column 2 has horizontal weight 1.0 and absorbs spare width, which
        // keeps the label and input columns packed to the left.
        panelDownstream.add(labelDSTimeOffsetRange,
              new GridBagConstraints(2, row, 1, 1, 1.0, 1.0,
                                     GridBagConstraints.WEST,
                                     GridBagConstraints.NONE,
                                     insetsLabels, 0, 0));
        
  
        row++;
        panelDownstream.add(labelDSInterArrivaleTimeStep,
                            new GridBagConstraints(0, row, 1, 1, 0.0, 1.0,
                                                   GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE,
                                                   insetsLabels, 0, 0));
        panelDownstream.add(comboxDSInterArrivaleTimeStep,
            new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   insetsLabels, 0, 0));
        
        row++;
        panelDownstream.add(labelDSClusterContinuationp,
                            new GridBagConstraints(0, row, 1, 1, 0.0, 1.0,
                                                   GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE,
                                                   insetsLabels, 0, 0));
        panelDownstream.add(comboxDSClusterContinuationp,
            new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   insetsLabels, 0, 0));
        panelDownstream.add(labelDSClusterContinuationpRange,
                new GridBagConstraints(2, row, 1, 1, 1.0, 1.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       insetsLabels, 0, 0));

        
        row++;
        panelDownstream.add(labelDSEquivalentINPMode,
              new GridBagConstraints(0, row, 1, 1, 0.0, 1.0,
        		  GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                 insetsLabels, 0, 0));
        
        // Spans columns 1 and 2 because this row has no range hint, giving the wider mode combo
        // room.
        panelDownstream.add(comboxDSEquivalentINPMode,
              new GridBagConstraints(1, row, 2 , 1, 0.0, 0.0,
            		  GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                 insetsLabels, 0, 0));
        
        // Reset again for the upstream panel's independent grid, so it gets the same row order as
        // the downstream one.
        row = 0;
        panelUpstream.add(labelUSInterArrivaleTimeOffset,
                new GridBagConstraints(0, row, 1, 1, 0.0, 1.0,
                		                       GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               insetsLabels, 0, 0));
        panelUpstream.add(txtUSInterArrivaleTimeOffset,
                new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                		                       GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               insetsLabels, 0, 0));
        panelUpstream.add(labelUSTimeOffsetRange,
              new GridBagConstraints(2, row, 1, 1, 1.0, 1.0,
                                     GridBagConstraints.WEST,
                                     GridBagConstraints.NONE,
                                     insetsLabels, 0, 0));
        
  
        row++;
        panelUpstream.add(labelUSInterArrivaleTimeStep,
                            new GridBagConstraints(0, row, 1, 1, 0.0, 1.0,
                                                   GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE,
                                                   insetsLabels, 0, 0));
        panelUpstream.add(comboxUSInterArrivaleTimeStep,
            new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   insetsLabels, 0, 0));
        
        row++;
        panelUpstream.add(labelUSClusterContinuationp,
                            new GridBagConstraints(0, row, 1, 1, 0.0, 1.0,
                                                   GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE,
                                                   insetsLabels, 0, 0));
        panelUpstream.add(comboxUSClusterContinuationp,
            new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   insetsLabels, 0, 0));
        panelUpstream.add(labelUSClusterContinuationpRange,
                new GridBagConstraints(2, row, 1, 1, 1.0, 1.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       insetsLabels, 0, 0));

        
        row++;
        // This label spans two columns, while the downstream mode label spans one.
        panelUpstream.add(labelUSEquivalentINPMode,
              new GridBagConstraints(0, row, 2 , 1, 0.0, 1.0,
        		  GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                 insetsLabels, 0, 0));
        
        panelUpstream.add(comboxUSEquivalentINPMode,
              new GridBagConstraints(1, row, 2 , 1, 0.0, 0.0,
            		  GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                 insetsLabels, 0, 0));

        // The numeric combos share a 40 by 21 size, and the mode combos get 140 by 21 to fit the
        // enum text.
        Dimension size = new Dimension (40, 21);
        comboxDSInterArrivaleTimeStep.setPreferredSize(size);
        comboxDSClusterContinuationp.setPreferredSize(size);
        comboxDSEquivalentINPMode.setPreferredSize(new Dimension(140, 21));

        comboxUSInterArrivaleTimeStep.setPreferredSize(size);
        comboxUSClusterContinuationp.setPreferredSize(size);
        comboxUSEquivalentINPMode.setPreferredSize(new Dimension(140, 21));
        
        // Both offset fields get an IntegerDocument built with 3, and three columns sets the
        // field's visible width to match.
        txtDSInterArrivaleTimeOffset.setDocument(new IntegerDocument (3));
        txtUSInterArrivaleTimeOffset.setDocument(new IntegerDocument (3));
        txtDSInterArrivaleTimeOffset.setColumns(3);
        txtUSInterArrivaleTimeOffset.setColumns(3);
    }
    
    @Override
	protected void fillCopyComponentsList () {
    	
    	// The upstream panel is registered as the container for the copy pairs added below.
    	copyComponentsContainer = panelUpstream;
		
	    // Each call pairs a downstream input with its upstream counterpart, in the same order as
	    // the rows of the two panels.
	    addCopyComponent(txtDSInterArrivaleTimeOffset, txtUSInterArrivaleTimeOffset);
	    addCopyComponent(comboxDSInterArrivaleTimeStep, comboxUSInterArrivaleTimeStep);
	    addCopyComponent(comboxDSClusterContinuationp, comboxUSClusterContinuationp);
	    addCopyComponent(comboxDSEquivalentINPMode, comboxUSEquivalentINPMode);
	}
    @Override
    public String[] getTl1OperationConmmands(){
    	// Gives the full set of operations this content can issue, delegating to the static list.
    	return getTl1Command();
    }
    
    /**
     * Builds a new array on every call, always in the order add (ENT), edit (ED), delete (DLT) for
     * the INM profile modifier.
     */
    public static String[] getTl1Command(){
    	String[] commandList ={
    			Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DMT_INMPROFILE), 
    			Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DMT_INMPROFILE), 
    			Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.DMT_INMPROFILE)
    		  };
    	return commandList;
    }
    
    /**
     * Maps a button to a single command: ADD gives ENT, EDIT gives ED, and any other option gives
     * DLT. A null option also gives DLT, since ADD.equals(null) and EDIT.equals(null) are false.
     */
    public static String[] getTl1Commands(ConfigView.ButtonOptions option){
    	if(ConfigView.ButtonOptions.ADD.equals(option)){
    		String[] commandList = {Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DMT_INMPROFILE)};
    		return commandList;
    	}else if(ConfigView.ButtonOptions.EDIT.equals(option)){
    		String[] commandList = {Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DMT_INMPROFILE)};
    		return commandList;
    	}else{	//delete
    		String[] commandList = {Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.DMT_INMPROFILE)};
    		return commandList;
    	}
    }
}
