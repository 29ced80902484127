/*
 * Builds and runs the data entry panel of the HSL profile dialog, which works in one of two modes
 * chosen per call by whether the network element supports HSL_PROFILE: a set of integer combo
 * boxes for PBO values, or an older set of smoothing and staggering fields plus a max PBO text
 * field. The constructor creates the labels and the grid; setModelObject refreshes the model in a
 * background ProcessWindow; getFromModel copies model values into the widgets of the active mode;
 * performEdit reads them back and calls the matching execute overload on the model. Reset fills
 * the widgets from the model's defaults instead, and setVersionSupport hides the widgets of the
 * mode not in use. OK and Apply share the shouldDisposeAfterExit flag, which disposeAfterEdit
 * reports.
 */
package com.zalvaLix.pcgui.bandwidthProfile.view;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.bandwidthProfile.model.HSLProfileDialogModel;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.dalmetro.util.text.IntegerDocument;
import com.zalvaLix.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * Provides the data entry content of HSL profile data entry dialog
 */
public class HSLProfileDialogContent extends DialogContent {

	
	/**
	 * Inclusive bounds for the max PBO combo: the fill loop in getFromModel runs from MIN to MAX
	 * with <=, so 0 and 25 give 26 items.
	 */
	private static final  int MIN_PBO = 0;
	private static final  int MAX_PBO = 25;
	/**
	 * Inclusive bounds for the first-segment combo, filled only when the version check in
	 * getFromModel passes.
	 */
	private static final  int MIN_FIRST_SEG_PBO = 0;
	private static final  int MAX_FIRST_SEG_PBO = 25;
	/**
	 * Inclusive bounds for the per-iteration combo; with both bounds at 0 and 25 it offers the
	 * same 26 values as max PBO, so hasInputErrors can reject a selection in either direction.
	 */
	private static final  int MIN_ITER_PBO = 0;
	private static final  int MAX_ITER_PBO = 25;
	
	/**
	 * Inclusive bounds for the iteration count combo: 0 through 3 gives 4 items.
	 */
	private static final  int MIN_PBO_ITERS = 0;
	private static final  int MAX_PBO_ITERS = 3;
	
	/**
	 * Written by the OK (true) and Apply (false) actions just before okPressed, and read by
	 * disposeAfterEdit; it starts as true.
	 */
	private boolean shouldDisposeAfterExit = true;
    private final DialogBoldLabel smoothingLabel = new DialogBoldLabel();
	/**
	 * Its selection is read back as a BoolYN in performEdit, so the box must hold BoolYN values.
	 */
	private final DialogComboBox smoothingComboBox = new DialogComboBox(BoolYN.class);
	private final DialogBoldLabel initSmoothingLabel = new DialogBoldLabel();
	private final DialogTextField initSmootingField = new DialogTextField();
	private final DialogBoldLabel smoothingStepLabel = new DialogBoldLabel();
	private final DialogTextField smoothingStepField = new DialogTextField();
	private final DialogBoldLabel smoothingStepDelayLabel = new DialogBoldLabel();
	private final DialogTextField smoothingStepDelayField = new DialogTextField();
	private final DialogBoldLabel smoothingTxOnlyLabel = new DialogBoldLabel();
	private final DialogTextField smoothingTxOnlyField = new DialogTextField();
	private final DialogBoldLabel stageringLabel = new DialogBoldLabel();
	private final DialogComboBox stageringComboBox = new DialogComboBox(BoolYN.class);
	private final DialogBoldLabel stageringDelayLabel = new DialogBoldLabel();
	private final DialogTextField stageringDelayField = new DialogTextField();
	/**
	 * The three db labels are unit captions in grid column 2: dbLabel1 sits beside max PBO,
	 * dbLabel3 beside the first-segment value, dbLabel2 beside the per-iteration value.
	 */
	private final DialogBoldLabel dbLabel1 = new DialogBoldLabel();
	private final DialogBoldLabel dbLabel2 = new DialogBoldLabel();
	private final DialogBoldLabel dbLabel3 = new DialogBoldLabel();
	
	
    
    private final DialogBoldLabel maxPboLabel = new DialogBoldLabel();
	/**
	 * The text field and the combo below are put in the same grid cell; setVersionSupport hides
	 * one of the two, so only one is seen in each mode.
	 */
	private final DialogTextField maxPboField = new DialogTextField();
	private final DialogComboBox comboboxMaxPbo = new DialogComboBox();
	private final DialogBoldLabel maxIterPboLabel = new DialogBoldLabel();
	private final DialogComboBox comboboxMaxIterPbo = new DialogComboBox();
	
	private final DialogBoldLabel numPboItersLabel = new DialogBoldLabel();
	private final DialogComboBox comboboxNumPboIters = new DialogComboBox();
	
    private final DialogBoldLabel firstSegMaxPboLabel = new DialogBoldLabel();
	private final DialogComboBox comboboxFirstSegMaxPbo = new DialogComboBox();

	/**
	 * Builds the widgets, but the model is set later through setModelObject, so no widget holds
	 * model data until getFromModel runs.
	 */
	public HSLProfileDialogContent( ControlDialog newControlDialog )
	{
		super( newControlDialog );

		// Any exception from the two init steps is printed and not rethrown, so the object is
		// still built, holding only the widgets added before the failure.
		try
		{
			initComponents();
			jbInit();
		} catch( Exception ex )
		{
			ex.printStackTrace();
		}

	}

	/**
	 * Sets the localized label texts and gives every numeric text field an IntegerDocument; those
	 * fields are later parsed with Integer.valueOf in performEdit.
	 */
	private void initComponents()
	{

        smoothingLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.Smoothing"));
        initSmoothingLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.InitialSmoothing"));
        smoothingStepDelayLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.SmoothingStepDelay"));
        smoothingStepLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.SmoothingStep"));
        smoothingTxOnlyLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.SmoothingTxOnly"));
        stageringLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.Stagerring"));
        stageringDelayLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.StagerringDelay"));
        // One resource key serves all three unit labels, so the three captions always read the
        // same.
        dbLabel1.setText(GlobalResources.getLocalString("HSLProfileDialogContent.db"));
        dbLabel2.setText(GlobalResources.getLocalString("HSLProfileDialogContent.db"));
        dbLabel3.setText(GlobalResources.getLocalString("HSLProfileDialogContent.db"));
        maxPboLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.MaxPbo"));
        maxIterPboLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.MaxIterPbo"));
        numPboItersLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.NumPboIters"));
        firstSegMaxPboLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.FirstSegMaxPbo"));
		initSmootingField.setDocument(new IntegerDocument( false));
		smoothingStepField.setDocument(new IntegerDocument( false));
		smoothingStepDelayField.setDocument(new IntegerDocument( false));
		smoothingTxOnlyField.setDocument(new IntegerDocument( false));
		stageringDelayField.setDocument(new IntegerDocument( false));
		
		maxPboField.setDocument(new IntegerDocument(false));
		
		
		
	
	
		
		
	}
	
	/**
	 * Lays out one label and one input per row in column 0 and column 1, with unit labels in
	 * column 2; row is bumped after each pair, so the on-screen order is the order of the add
	 * calls below.
	 */
	private void jbInit() throws Exception
	{
		// The GridBagConstraints arguments that follow are, in order: gridx, gridy, gridwidth,
		// gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady.
		this.setLayout(new GridBagLayout());
		this.setSize(100, 200);
		int row = 0;
		
		this.add(smoothingLabel, 
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
				new Insets(5, 0, 0, 0), 0, 0));
		// A weightx of 1.0 here gives column 1 the spare width, so the inputs stretch and the
		// labels keep their natural size.
		this.add(smoothingComboBox, 
				new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
				new Insets(5, 5, 0, 0), 0, 0));
		row++;
		this.add(initSmoothingLabel, 
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
				new Insets(5, 0, 0, 0), 0, 0));
		this.add(initSmootingField, 
				new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
				new Insets(5, 5, 0, 0), 0, 0));
		row++;
		this.add(smoothingStepLabel, 
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
				new Insets(5, 0, 0, 0), 0, 0));
		this.add(smoothingStepField, 
				new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
				new Insets(5, 5, 0, 0), 0, 0));
		row++;
		this.add(smoothingStepDelayLabel, 
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
				new Insets(5, 0, 0, 0), 0, 0));
		this.add(smoothingStepDelayField, 
				new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
				new Insets(5, 5, 0, 0), 0, 0));
		
		row++;
		this.add(smoothingTxOnlyLabel, 
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
				new Insets(5, 0, 0, 0), 0, 0));
		this.add(smoothingTxOnlyField, 
				new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
				new Insets(5, 5, 0, 0), 0, 0));
		row++;
		this.add(stageringLabel, 
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
				new Insets(5, 0, 0, 0), 0, 0));
		this.add(stageringComboBox, 
				new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
				new Insets(5, 5, 0, 0), 0, 0));
		row++;
		this.add(stageringDelayLabel, 
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
				new Insets(5, 0, 0, 0), 0, 0));
		this.add(stageringDelayField, 
				new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
				new Insets(5, 5, 0, 0), 0, 0));
		row++;
		// A top inset of 10 instead of 5 sets the PBO rows apart from the smoothing and staggering
		// rows above.
		this.add(maxPboLabel, 
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
				new Insets(10, 0, 0, 0), 0, 0));
		this.add(maxPboField, 
				new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
				new Insets(10, 5, 0, 0), 0, 0));
		// Same cell as maxPboField; GridBagLayout places both there, and it relies on
		// setVersionSupport to hide one of them.
		this.add(comboboxMaxPbo, 
				new GridBagConstraints(1, row, 1, 1, 1.0, 1.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
				new Insets(5, 5, 0, 0), 0, 0));
		this.add(dbLabel1, 
				new GridBagConstraints(2, row, 1, 1, 0.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
				new Insets(10, 5, 0, 0), 0, 0));
        // The first-segment row comes next, between max PBO and the per-iteration value.
        row++;
        
		this.add(firstSegMaxPboLabel, 
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
				new Insets(10, 0, 0, 0), 0, 0));
		this.add(comboboxFirstSegMaxPbo, 
				new GridBagConstraints(1, row, 1, 1, 1.0, 1.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
				new Insets(5, 5, 0, 0), 0, 0));
	
		this.add(dbLabel3, 
				new GridBagConstraints(2, row, 1, 1, 0.0, 1.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
				new Insets(10, 5, 0, 0), 0, 0));
        row++;
        
		this.add(maxIterPboLabel, 
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
				new Insets(10, 0, 0, 0), 0, 0));
		this.add(comboboxMaxIterPbo, 
				new GridBagConstraints(1, row, 1, 1, 1.0, 1.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
				new Insets(5, 5, 0, 0), 0, 0));
		this.add(dbLabel2, 
				new GridBagConstraints(2, row, 1, 1, 0.0, 1.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
				new Insets(10, 5, 0, 0), 0, 0));
		row++;
		this.add(numPboItersLabel, 
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
				new Insets(10, 0, 0, 0), 0, 0));
		// Last row; no row++ follows since nothing is added below it.
		this.add(comboboxNumPboIters, 
				new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
				new Insets(5, 5, 0, 0), 0, 0));
	}

	
	/**
	 * Only the widgets of the active mode are filled; the widgets of the other mode keep whatever
	 * they held before.
	 */
	@Override
	public void getFromModel()
	{
		
		HSLProfileDialogModel theModel = (HSLProfileDialogModel) this.model;
		if (theModel.getMetaLightNE().isSupported(SupportItem.HSL_PROFILE)) {
			// The item count guard makes repeated calls add no duplicates: on the first call the
			// count is 0 and 26 items are added, on a later call it is 26 and the loop is skipped.
			// The guard covers only the loop, so the selection below is set on every call.
			if (comboboxMaxPbo.getItemCount()==0)
			for (int i=MIN_PBO;i<=MAX_PBO;i++)
			{
				comboboxMaxPbo.addItem(new Integer(i));
			}
			comboboxMaxPbo.setSelectedItem(theModel.getMaxPbo());
			// On versions below 6.1 this combo is never filled, so it stays empty and its
			// selection stays null.
			if (theModel.getProductSupport().isTl1VerSupport_6_1andUp() ) {
				if (comboboxFirstSegMaxPbo.getItemCount()==0)
					for (int i=MIN_FIRST_SEG_PBO;i<=MAX_FIRST_SEG_PBO;i++)
					{
						comboboxFirstSegMaxPbo.addItem(new Integer(i));
					}
				comboboxFirstSegMaxPbo.setSelectedItem(theModel.getFirstSegMaxPbo());
			}
			
			if (comboboxMaxIterPbo.getItemCount()==0)
			for (int i=MIN_ITER_PBO;i<=MAX_ITER_PBO;i++)
			{
				comboboxMaxIterPbo.addItem(new Integer(i));
			}
			comboboxMaxIterPbo.setSelectedItem(theModel.getMaxIterPbo());
			if (comboboxNumPboIters.getItemCount()==0)
			for (int i=MIN_PBO_ITERS;i<=MAX_PBO_ITERS;i++)
			{
				comboboxNumPboIters.addItem(new Integer(i));
			}
			comboboxNumPboIters.setSelectedItem(theModel.getNumPboIters());
		}
		else {
		// Each model getter in this branch must return a non-null value, because toString is
		// called on it directly.
		smoothingComboBox.setSelectedItem(theModel.getSmoothing());
		initSmootingField.setText(theModel.getInitialSmoothing().toString());
		smoothingStepField.setText(theModel.getSmoothingStep().toString());
		smoothingStepDelayField.setText(theModel.getSmoothingStepDelay().toString());
		smoothingTxOnlyField.setText(theModel.getSmoothingTxOnly().toString());
		stageringComboBox.setSelectedItem(theModel.getStaggering());
		stageringDelayField.setText(theModel.getStaggeringDelay().toString());
		
		maxPboField.setText(theModel.getMaxPbo().toString());
		
		}
		
		// Repaint so that the new values show without waiting for other events.
		this.repaint();
	
	}
	
	/**
	 * Sends the widget values to the model through one of three execute overloads, chosen by the
	 * same two checks that getFromModel uses, so what is sent matches what was filled.
	 */
	@Override
	public boolean performEdit()
	{
		HSLProfileDialogModel theModel = (HSLProfileDialogModel) this.model;
		if (theModel.getMetaLightNE().isSupported(SupportItem.HSL_PROFILE)) {
			// A combo with nothing selected gives null here, and that null is passed on to execute
			// unchanged.
			Integer maxPbo = (Integer) comboboxMaxPbo.getSelectedItem();
			Integer maxIterPbo = (Integer) comboboxMaxIterPbo.getSelectedItem();
			Integer numPboIters = (Integer) comboboxNumPboIters.getSelectedItem();
			// When the version supports the first-segment value, the four-argument execute is
			// used and the first-segment selection is sent along with the other PBO values.
			if (theModel.getProductSupport().isTl1VerSupport_6_1andUp()) {
			Integer firstSegMaxPbo = (Integer) comboboxFirstSegMaxPbo.getSelectedItem();
            theModel.execute(maxPbo,firstSegMaxPbo,maxIterPbo,numPboIters);
			}
			else {
				// Below 6.1 the three-argument overload is used and the first-segment combo is not
				// read at all.
				theModel.execute(maxPbo,maxIterPbo,numPboIters);
			}
           
		}
		else {
		
		// The staggering combo and this one pass their BoolYN selection on as is; only the text
		// fields fall back to model values when they are empty.
		BoolYN smooth = (BoolYN) smoothingComboBox.getSelectedItem();
		// An empty legacy field keeps the model's value; Integer.valueOf throws
		// NumberFormatException on non-numeric text.
		Integer initSmooth = initSmootingField.getText().length()>0 ? Integer.valueOf(initSmootingField.getText()) : theModel.getInitialSmoothing();
   	    Integer smoothStep = smoothingStepField.getText().length()>0 ? Integer.valueOf(smoothingStepField.getText()) : theModel.getSmoothingStep();
     	Integer smoothStepDelay = smoothingStepDelayField.getText().length()>0 ? Integer.valueOf(smoothingStepDelayField.getText()) : theModel.getSmoothingStepDelay();
     	Integer smoothTxOnly = smoothingTxOnlyField.getText().length()>0 ? Integer.valueOf(smoothingTxOnlyField.getText()) : theModel.getSmoothingTxOnly();
    	BoolYN staggering = (BoolYN) stageringComboBox.getSelectedItem();
    	Integer  staggeringDelay = stageringDelayField.getText().length()>0 ? Integer.valueOf(stageringDelayField.getText()) : theModel.getStaggeringDelay();
    	Integer maxPbo = maxPboField.getText().length()>0 ? Integer.valueOf(maxPboField.getText()) : theModel.getMaxPbo();
    	
		// Arguments go in the order smoothing, initial smoothing, step, step delay, tx only,
		// staggering, staggering delay, max PBO.
		theModel.execute(smooth, initSmooth, smoothStep, smoothStepDelay, smoothTxOnly,
				staggering, staggeringDelay,maxPbo );
		}
		// Every path that gets here returns true; a parse failure above ends the method with an
		// exception instead of returning false.
		return true;
	}

	
	@Override
	public Class getModelClass()
	{
		// The panel casts this.model to this class in every method that reads it, so the model
		// that is set must be an HSLProfileDialogModel.
		return HSLProfileDialogModel.class;
	}

	/**
	 * Returns a flag that indicates if in case the user did not input 
	 * anything performEdit() is called. Not entering any input may mean 
	 * that he wishes to use some default settings. So we may want to call
	 * performEdit() and let the model decide what to do.
	 * 
	 */
	@Override
	public boolean skipEditWhenNoUserInput()
	{
		// Because this is false, empty input still reaches performEdit, where empty legacy fields
		// fall back to the model's current values.
		return false;
	}

	/**
	 * returns whether to leave the dialog box when the 'Execute' button was pressed.
	 */
	@Override
	public boolean disposeAfterEdit()
	{
		// Reports the choice made by the last OK or Apply press; until one is pressed it stays
		// true.
		return shouldDisposeAfterExit;
	} // end of disposeAfterEdit()

	/**
	 * returns the Actions for all buttons (ok, cancel, etc) in the dialog box.
	 */
	@Override
	public Action[] getActions()
	{
		// The array order gives the order OK, Apply, Reset, Cancel; Cancel is the dialog's own
		// shared action.
		Action[] actions = new Action[4];

		Action OK_ACTION =
			new AbstractAction(GlobalResources.getLocalString( "ControlDialog.OKButton")) {
				@Override
				public void actionPerformed(ActionEvent evt)
				{
					// Set before okPressed so that a later disposeAfterEdit call reports that OK
					// should close the dialog.
					shouldDisposeAfterExit = true;
					controlDialog.okPressed();
				}
			};

		Action APPLY_ACTION =
			new AbstractAction(GlobalResources.getLocalString( "HSLProfileDialogContent.ApplyButton")) {
				@Override
				public void actionPerformed(ActionEvent evt)
				{
					// Same path as OK, but the false flag keeps the dialog open after the edit is
					// applied.
					shouldDisposeAfterExit = false;
					controlDialog.okPressed();
				}
			};

		Action RESET_ACTION =
			new AbstractAction(GlobalResources.getLocalString( "HSLProfileDialogContent.ResetButton")) {
				@Override
				public void actionPerformed(ActionEvent evt)
				{
					// Reset only changes the widgets; nothing is sent to the model until OK or
					// Apply is pressed.
					updateToDefault();
				}
			};
			
		actions[0] = OK_ACTION;
		actions[1] = APPLY_ACTION;
		actions[2] = RESET_ACTION;
		actions[3] = controlDialog.CANCEL_ACTION;

		return actions;
	}

	///////////////////////////////////////////////////////////////////////
	/// All application specific methods go below.
	private void updateToDefault() {
		// Loads the model's default values into the widgets of the active mode, using the same
		// mode test as getFromModel. In the combo mode the first-segment combo keeps its current
		// selection.
		HSLProfileDialogModel theModel = (HSLProfileDialogModel) this.model;
		if (theModel.getMetaLightNE().isSupported(SupportItem.HSL_PROFILE)) {
			comboboxMaxPbo.setSelectedItem(theModel.getDefaultMaxPbo());
            if (theModel.getProductSupport().isTl1VerSupport_6_1andUp() ) {}
			comboboxMaxIterPbo.setSelectedItem(theModel.getDefaultMaxIterPbo());
	    	comboboxNumPboIters.setSelectedItem(theModel.getDefaultNumPboIters());
		}
		else {
			// Each default getter in this branch must return non-null, since toString is called on
			// its result.
			smoothingComboBox.setSelectedItem(theModel.getDefaultSmoothing());
			initSmootingField.setText(theModel.getDefaultInitialSmoothing().toString());
			smoothingStepField.setText(theModel.getDefaultSmoothingStep().toString());
			smoothingStepDelayField.setText(theModel.getDefaultSmoothingStepDelay().toString());
			smoothingTxOnlyField.setText(theModel.getDefaultSmoothingTxOnly().toString());
			stageringComboBox.setSelectedItem(theModel.getDefaultStaggering());
			stageringDelayField.setText(theModel.getDefaultStaggeringDelay().toString());
			maxPboField.setText(theModel.getDefaultMaxPbo().toString());
    		}
		this.repaint();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.zalvaLix.pcgui.view.DialogContent#setModelObject(com.zalvaLix.pcgui.model.DialogModel)
	 */
	@Override
	public void setModelObject(DialogModel model)
	{
		// The super call runs first so that this.model is set before any later getFromModel call
		// reads it.
		super.setModelObject(model);
		// The progress window is tied to the network element of the model's pair, so a null model
		// would fail here before the null check inside run.
		final ProcessWindow processWindow =
				new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
		processWindow.start(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					HSLProfileDialogModel thisModel = (HSLProfileDialogModel) model;
					// A cast of null gives null, so this check returns early without refreshing
					// when no model was passed.
					if (thisModel == null)
						return; // No relevant model was set yet.
					thisModel.refresh();
				} catch (TimeoutException ex)
				{
					// The progress window is stopped before the error is reported, and the dialog
					// is shown through invokeLater so that Swing runs it on the event dispatch
					// thread and not on the worker thread.
					processWindow.stop();
					SwingUtilities.invokeLater(new Runnable()
					{
						@Override
						public void run()
						{
							MessageDialog.showErrorDialog(
							GlobalResources.getComTopFrame(),
								GlobalResources.getLocalString( "ControlDialog.Error.Timeout"));
						}
					});
				}
			}
		}, GlobalResources.getLocalString( "ProcessWindow.MSG.Preparing"), this);
	}
	
	 /**
   	 * Shows only the fields that the given version supports.
     * 
     */
    @Override
    public void setVersionSupport(MLSupport sup) {
		// Only a support value of exactly 3 selects the combo mode and hides every smoothing,
		// staggering and legacy max PBO widget; any other value takes the else branch. maxPboLabel
		// and dbLabel1 are not touched, so they show in both modes.
		if (sup.getHslProfileSupport()==3) {
		smoothingLabel.setVisible(false);
		initSmoothingLabel.setVisible(false);
		smoothingStepDelayLabel.setVisible(false);
        smoothingStepLabel.setVisible(false);
        smoothingTxOnlyLabel.setVisible(false);
        stageringLabel.setVisible(false);
        stageringDelayLabel.setVisible(false);
		smoothingComboBox.setVisible(false);
		initSmootingField.setVisible(false);
		smoothingStepField.setVisible(false);
		smoothingStepDelayField.setVisible(false);
		smoothingTxOnlyField.setVisible(false);
		stageringComboBox.setVisible(false);
		stageringDelayField.setVisible(false);
		maxPboField.setVisible(false);
        }
		else
		{
			// In the other mode the combo widgets are hidden, comboboxMaxPbo among them, which
			// leaves maxPboField alone in the shared cell; dbLabel2 is not hidden.
			maxIterPboLabel.setVisible(false);
			numPboItersLabel.setVisible(false);
			comboboxMaxPbo.setVisible(false);
			comboboxMaxIterPbo.setVisible(false);
			comboboxNumPboIters.setVisible(false);
		}
		// Unless the value is exactly 3, the first-segment row is hidden and each of its three
		// widgets also gets setSupport(1).
		if (sup.getFirstSegMaxPboSupport() != 3) {
	        firstSegMaxPboLabel.setVisible(false);
			firstSegMaxPboLabel.setSupport(1);
			comboboxFirstSegMaxPbo.setVisible(false);
			comboboxFirstSegMaxPbo.setSupport(1);
			dbLabel3.setVisible(false);
			dbLabel3.setSupport(1);
		}
			
		}



	/**
	 * The only input rule is that max PBO must be at least the per-iteration max, for example max
	 * 10 with iteration 12 is an error and 12 with 10 is accepted. It is checked only when both
	 * combos have a selected item.
	 */
	@Override
	public boolean hasInputErrors() {
      // Both values are checked for null before the compare, since the < operator unboxes them. In
      // the legacy mode the combos are never filled, so both selections are null and no error is
      // reported.
      Integer maxPbo = (Integer) comboboxMaxPbo.getSelectedItem();
      Integer maxIterPbo = (Integer) comboboxMaxIterPbo.getSelectedItem();
      if (maxPbo != null && maxIterPbo != null && maxPbo < maxIterPbo) return true;
		return false;
	}
	 /**
    * @return the error message to show the user in case of an input error.
    */
    @Override
	public String getInputErrorMessage() {
		 // Uses the same test as hasInputErrors, so the max PBO message is returned exactly when
		 // that method reports an error; in every other case the superclass message is returned.
		 Integer maxPbo = (Integer) comboboxMaxPbo.getSelectedItem();
	      Integer maxIterPbo = (Integer) comboboxMaxIterPbo.getSelectedItem();
	      if (maxPbo != null && maxIterPbo != null && maxPbo < maxIterPbo) 
			return GlobalResources.getLocalString("HSLProfileDialogContent.ErrorMsg.MaxPBO");
		return super.getInputErrorMessage();
	 }
	

    @Override
	public void setFocusOnErrorField() {
       // Focus goes to the per-iteration combo, one of the two values compared in hasInputErrors.
       comboboxMaxIterPbo.requestFocus();
	}
}
