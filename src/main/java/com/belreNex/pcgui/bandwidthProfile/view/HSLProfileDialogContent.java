/*
 * Builds a Swing form for editing PBO, smoothing and staggering settings held by an
 * HSLProfileDialogModel, in one of two modes chosen by whether the model's network element
 * supports SupportItem.HSL_PROFILE. With that support, Integer combo boxes carry max PBO, max
 * iteration PBO, the PBO iteration count and, for TL1 6.1 and up, first-segment max PBO. Without
 * it, BoolYN combo boxes and integer text fields carry the smoothing and staggering values plus
 * max PBO. setModelObject refreshes the model through a ProcessWindow, getFromModel copies model
 * values into the widgets, and performEdit reads them back into one of three execute overloads.
 * The OK, Apply and Reset actions share the shouldDisposeAfterExit flag with disposeAfterEdit, and
 * setVersionSupport hides the widgets of the mode not in use.
 */
package com.belreNex.pcgui.bandwidthProfile.view;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.version.SupportItem;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.bandwidthProfile.model.HSLProfileDialogModel;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.text.IntegerDocument;
import com.belreNex.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * Uses the inherited model and controlDialog fields; model is cast to HSLProfileDialogModel
 * everywhere, which matches the class getModelClass reports.
 */
public class HSLProfileDialogContent extends DialogContent
{
	/**
	 * Inclusive bounds for the Integer items added in getFromModel; each loop adds MAX - MIN + 1
	 * items, so 0..25 gives 26 choices.
	 */
	private static final int MIN_PBO = 0;
	private static final int MAX_PBO = 25;

	private static final int MIN_FIRST_SEG_PBO = 0;
	private static final int MAX_FIRST_SEG_PBO = 25;

	private static final int MIN_ITER_PBO = 0;
	private static final int MAX_ITER_PBO = 25;

	/**
	 * 0..3 gives the iteration count combo four choices.
	 */
	private static final int MIN_PBO_ITERS = 0;
	private static final int MAX_PBO_ITERS = 3;


	/**
	 * Read by disposeAfterEdit. It starts true, OK sets it true and Apply sets it false, and it
	 * keeps the last value set until one of them runs again.
	 */
	private boolean shouldDisposeAfterExit = true;

	private final DialogBoldLabel smoothingLabel = new DialogBoldLabel();
	/**
	 * Built with the BoolYN class; getFromModel and updateToDefault select BoolYN values in it,
	 * and performEdit casts its selection back to BoolYN.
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
	 * Unit labels for column 2 of the max PBO, max iteration PBO and first-segment rows; all three
	 * get the same text.
	 */
	private final DialogBoldLabel dbLabel1 = new DialogBoldLabel();
	private final DialogBoldLabel dbLabel2 = new DialogBoldLabel();
	private final DialogBoldLabel dbLabel3 = new DialogBoldLabel();
    private final DialogBoldLabel maxPboLabel = new DialogBoldLabel();
	/**
	 * Max PBO entry for text field mode; it shares grid cell (1,row) with comboboxMaxPbo, and
	 * setVersionSupport hides one of the pair.
	 */
	private final DialogTextField maxPboField = new DialogTextField();

	/**
	 * Combo boxes created without an item class start empty; getFromModel fills each one only
	 * while its item count is 0, so repeated calls never add duplicate items.
	 */
	private final DialogComboBox comboboxMaxPbo = new DialogComboBox();
	private final DialogBoldLabel maxIterPboLabel = new DialogBoldLabel();
	private final DialogComboBox comboboxMaxIterPbo = new DialogComboBox();

    private final DialogBoldLabel numPboItersLabel = new DialogBoldLabel();
    private final DialogComboBox comboboxNumPboIters = new DialogComboBox();

    private final DialogBoldLabel firstSegMaxPboLabel = new DialogBoldLabel();
    private final DialogComboBox comboboxFirstSegMaxPbo = new DialogComboBox();

	/**
	 * initComponents sets label texts and documents, then jbInit adds the components; an exception
	 * from either is printed and the constructor still returns the panel.
	 */
	public HSLProfileDialogContent(ControlDialog newControlDialog) {
	super(newControlDialog);

	try
	{
	    initComponents();
	    jbInit();
	}
	catch(Exception ex)
	{
	    ex.printStackTrace();
	}
   }

    private void initComponents()
    {
	smoothingLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.Smoothing"));
	initSmoothingLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.InitialSmoothing"));
	smoothingStepDelayLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.SmoothingStepDelay"));
	smoothingStepLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.SmoothingStep"));
	smoothingTxOnlyLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.SmoothingTxOnly"));
	stageringLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.Stagerring"));
	stageringDelayLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.StagerringDelay"));
	dbLabel1.setText(GlobalResources.getLocalString("HSLProfileDialogContent.db"));
	dbLabel2.setText(GlobalResources.getLocalString("HSLProfileDialogContent.db"));
	dbLabel3.setText(GlobalResources.getLocalString("HSLProfileDialogContent.db"));
	maxPboLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.MaxPbo"));
	maxIterPboLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.MaxIterPbo"));
	numPboItersLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.NumPboIters"));
	firstSegMaxPboLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.FirstSegMaxPbo"));

	// Each field gets its own document instance, because text fields that share one Swing document
	// show the same text.
	initSmootingField.setDocument(new IntegerDocument(false));
	smoothingStepField.setDocument(new IntegerDocument(false));
	smoothingStepDelayField.setDocument(new IntegerDocument(false));
	smoothingTxOnlyField.setDocument(new IntegerDocument(false));
	stageringDelayField.setDocument(new IntegerDocument(false));
	maxPboField.setDocument(new IntegerDocument(false));
    }

    /**
     * Lays the form out on a GridBagLayout with the setting name in column 0, the input in column
     * 1 and a unit label in column 2, incrementing row before each new setting.
     */
    private void jbInit() throws Exception
    {
	setLayout(new GridBagLayout());
	setSize(100,200);
	int row = 0;
	add(smoothingLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(5, 0, 0, 0), 0, 0));
	add(smoothingComboBox, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
					new Insets(5, 5, 0, 0), 0, 0));

	row++;
	add(initSmoothingLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(5, 0, 0, 0), 0, 0));
	add(initSmootingField, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
		  GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(5, 5, 0, 0), 0, 0));


	row++;
	add(smoothingStepLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(5, 0, 0, 0), 0, 0));
	add(smoothingStepField, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
		  GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(5, 5, 0, 0), 0, 0));


	row++;
	add(smoothingStepDelayLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(5, 0, 0, 0), 0, 0));
	add(smoothingStepDelayField, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
		  GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(5, 5, 0, 0), 0, 0));

	row++;
	add(smoothingTxOnlyLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(5, 0, 0, 0), 0, 0));
	add(smoothingTxOnlyField, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
		  GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(5, 5, 0, 0), 0, 0));

	row++;
	add(stageringLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(5, 0, 0, 0), 0, 0));
	add(stageringComboBox, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
		      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(5, 5, 0, 0), 0, 0));

	row++;
	add(stageringDelayLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(5, 0, 0, 0), 0, 0));
	add(stageringDelayField, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
		  GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(5, 5, 0, 0), 0, 0));

	// maxPboField and comboboxMaxPbo are both added to column 1 of this row, so they sit on top of
	// each other until setVersionSupport hides one. The 10-pixel top inset sets this PBO block
	// apart from the smoothing rows above.
	row++;
	add(maxPboLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(10, 0, 0, 0), 0, 0));
	add(maxPboField, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
		  GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 5, 0, 0), 0, 0));
	// weighty 1.0 on this and the following PBO rows gives them a share of spare vertical space.
	add(comboboxMaxPbo, new GridBagConstraints(1, row, 1, 1, 1.0, 1.0,
		  GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));
	add(dbLabel1, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0,
		  GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(10, 5, 0, 0), 0, 0));

	row++;
	add(firstSegMaxPboLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(10, 0, 0, 0), 0, 0));

	add(comboboxFirstSegMaxPbo, new GridBagConstraints(1, row, 1, 1, 1.0, 1.0,
		  GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));

	add(dbLabel3, new GridBagConstraints(2, row, 1, 1, 0.0, 1.0,
		  GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(10, 5, 0, 0), 0, 0));

	row++;
	add(maxIterPboLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(10, 0, 0, 0), 0, 0));
	add(comboboxMaxIterPbo, new GridBagConstraints(1, row, 1, 1, 1.0, 1.0,
		  GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));
        add(dbLabel2, new GridBagConstraints(2, row, 1, 1, 0.0, 1.0,
		  GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                new Insets(10, 5, 0, 0), 0, 0));

	row++;
	add(numPboItersLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(10, 0, 0, 0), 0, 0));
	add(comboboxNumPboIters, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
		  GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));
    }

    /**
     * Fills only the widgets of the current mode, choosing it with the same tests as performEdit
     * and updateToDefault; the other mode's widgets keep what they held. It is where the PBO combo
     * boxes get their items, so it has to run before updateToDefault can select defaults in them.
     */
    public void getFromModel()
    {
	HSLProfileDialogModel theModel = (HSLProfileDialogModel) model;
	if(theModel.getMetaLightNE().isSupported(SupportItem.HSL_PROFILE))
	{

// -----------------------------------------------------------------------
// with HSL profile support the MAX_PBO value is a drop down list,
// otherwise it is a text field
// -----------------------------------------------------------------------
		   int i;
		   // Example: the first call adds Integers 0 through 25, and later calls skip the loop and
		   // only change the selection.
		   if(comboboxMaxPbo.getItemCount() == 0)
		   {
			      for( i=MIN_PBO; i<=MAX_PBO; i++)
						comboboxMaxPbo.addItem(new Integer(i));
		   }
		   comboboxMaxPbo.setSelectedItem(theModel.getMaxPbo());

// ------------------ FIRST_SEG_PBO ----------------------------------
		   if(theModel.getProductSupport().isTl1VerSupport_6_1andUp())
		   {
			      if(comboboxFirstSegMaxPbo.getItemCount() == 0)
			      {
				for( i=MIN_FIRST_SEG_PBO; i<=MAX_FIRST_SEG_PBO; i++)
						comboboxFirstSegMaxPbo.addItem(new Integer(i));
			      }
			      comboboxFirstSegMaxPbo.setSelectedItem(theModel.getFirstSegMaxPbo());
		   }

// ------------------ MAX_ITER_PBO ----------------------------------
		   if(comboboxMaxIterPbo.getItemCount() == 0)
		   {
			      for( i=MIN_ITER_PBO; i<=MAX_ITER_PBO; i++)
						comboboxMaxIterPbo.addItem(new Integer(i));
		   }
		   comboboxMaxIterPbo.setSelectedItem(theModel.getMaxIterPbo());

// ------------------ NUM_PBO_ITERS ----------------------------------
		   if(comboboxNumPboIters.getItemCount() == 0)
		   {
			      for( i=MIN_PBO_ITERS; i<=MAX_PBO_ITERS; i++)
						comboboxNumPboIters.addItem(new Integer(i));
		   }
		   comboboxNumPboIters.setSelectedItem(theModel.getNumPboIters());
	}
	else
	{
	    // toString is called on each model value in this branch, so these getters must not return
	    // null or the call throws NullPointerException.
	    smoothingComboBox.setSelectedItem(theModel.getSmoothing());
	    initSmootingField.setText(theModel.getInitialSmoothing().toString());
	    smoothingStepField.setText(theModel.getSmoothingStep().toString());
	    smoothingStepDelayField.setText(theModel.getSmoothingStepDelay().toString());
	    smoothingTxOnlyField.setText(theModel.getSmoothingTxOnly().toString());
	    stageringComboBox.setSelectedItem(theModel.getStaggering());
	    stageringDelayField.setText(theModel.getStaggeringDelay().toString());
	    maxPboField.setText(theModel.getMaxPbo().toString());
	}
	repaint();
    }

    /**
     * Sends the widget values through the execute overload that matches the mode: four Integers
     * with TL1 6.1 support, three without it, or eight values in text field mode. It returns true
     * on every path; the max PBO against max iteration PBO check is done in hasInputErrors, not
     * here.
     */
    public boolean performEdit()
    {
	HSLProfileDialogModel theModel = (HSLProfileDialogModel) model;
	if(theModel.getMetaLightNE().isSupported(SupportItem.HSL_PROFILE)){
		    // The casts rely on the combo boxes holding the Integer items added in getFromModel.
		    Integer maxPbo = (Integer) comboboxMaxPbo.getSelectedItem();
		    Integer maxIterPbo = (Integer) comboboxMaxIterPbo.getSelectedItem();
		    Integer numPboIters = (Integer) comboboxNumPboIters.getSelectedItem();

// take the FIRST_SEG_PBO too and execute with 4 params
   if(theModel.getProductSupport().isTl1VerSupport_6_1andUp())
   {
	Integer firstSegMaxPbo = (Integer) comboboxFirstSegMaxPbo.getSelectedItem();
	theModel.execute(maxPbo, firstSegMaxPbo, maxIterPbo, numPboIters);
   }
   else
   {
	theModel.execute(maxPbo, maxIterPbo, numPboIters);
   }
	}
	else
	{
	    BoolYN smooth =(BoolYN)smoothingComboBox.getSelectedItem();
	    // Each text is parsed as it stands, and an empty field keeps the model's value. The
	    // IntegerDocument set in initComponents limits what the field can hold.
	    Integer initSmooth = initSmootingField.getText().length()>0 ? Integer.valueOf(initSmootingField.getText()) : theModel.getInitialSmoothing();
	    Integer smoothStep = smoothingStepField.getText().length()>0 ? Integer.valueOf(smoothingStepField.getText()) : theModel.getSmoothingStep();
	    Integer smoothStepDelay = smoothingStepDelayField.getText().length()>0 ? Integer.valueOf(smoothingStepDelayField.getText()) : theModel.getSmoothingStepDelay();
	    Integer smoothTxOnly = smoothingTxOnlyField.getText().length()>0 ? Integer.valueOf(smoothingTxOnlyField.getText()) : theModel.getSmoothingTxOnly();
	    BoolYN staggering = (BoolYN)stageringComboBox.getSelectedItem();
	    Integer staggeringDelay = stageringDelayField.getText().length()>0 ? Integer.valueOf(stageringDelayField.getText()) : theModel.getStaggeringDelay();
			// Example: an empty max PBO field sends theModel.getMaxPbo() unchanged, while the text
			// "12" sends 12.
			Integer maxPbo = maxPboField.getText().length()>0 ? Integer.valueOf(maxPboField.getText()) : theModel.getMaxPbo();
	    theModel.execute(smooth,  initSmooth,  smoothStep,  smoothStepDelay,  smoothTxOnly,
				 staggering,  staggeringDelay,  maxPbo);
	}

	return true;

    }

    public Class<? extends DialogModel> getModelClass()
    {
	return HSLProfileDialogModel.class;
    }

    public boolean skipEditWhenNoUserInput()
    {
	return false;
    }

    public boolean disposeAfterEdit()
    {
	return shouldDisposeAfterExit;
    }

    /**
     * Builds a new array on each call, in button order OK, Apply, Reset, Cancel; the Cancel entry
     * is the controlDialog's own CANCEL_ACTION.
     */
    public Action[] getActions()
    {
	Action[] actions = new Action[4];

	Action OK_ACTION = new AbstractAction(GlobalResources.getLocalString("ControlDialog.OKButton"))
				{
       public void actionPerformed(ActionEvent evt)
					{
		       // OK and Apply both end in okPressed and differ only in this flag, which is set
		       // first so it already holds this button's choice once okPressed runs.
		       shouldDisposeAfterExit = true;
		       controlDialog.okPressed();
	   }
       };

	Action APPLY_ACTION = new AbstractAction(GlobalResources.getLocalString("HSLProfileDialogContent.ApplyButton"))
		 {
       public void actionPerformed(ActionEvent evt)
	    {
		       shouldDisposeAfterExit = false;
		       controlDialog.okPressed();
	    }
	};


	Action RESET_ACTION = new AbstractAction(GlobalResources.getLocalString("HSLProfileDialogContent.ResetButton"))
	{
       public void actionPerformed(ActionEvent evt)
	{
		   // Reset only changes the widgets; nothing reaches the model until OK or Apply.
		   updateToDefault();
	}
	};

	actions[0] = OK_ACTION;
	actions[1] = APPLY_ACTION;
	actions[2] = RESET_ACTION;
	actions[3] = controlDialog.CANCEL_ACTION;
	return actions;
    }
    /**
     * Mirrors getFromModel using the model's default getters and the same HSL_PROFILE and TL1 6.1
     * tests. It adds no combo items, so the PBO combo boxes can only select among the items
     * getFromModel added.
     */
    private void updateToDefault(){

	HSLProfileDialogModel theModel = (HSLProfileDialogModel) model;

	if(theModel.getMetaLightNE().isSupported(SupportItem.HSL_PROFILE))
	{
	   comboboxMaxPbo.setSelectedItem(theModel.getDefaultMaxPbo());
	   if( theModel.getProductSupport().isTl1VerSupport_6_1andUp())
	   {
		comboboxFirstSegMaxPbo.setSelectedItem(theModel.getDefaultFirstSegMaxPbo());
	   }
	   comboboxMaxIterPbo.setSelectedItem(theModel.getDefaultMaxIterPbo());
	   comboboxNumPboIters.setSelectedItem(theModel.getDefaultNumPboIters());
	}
	else
	{
		smoothingComboBox.setSelectedItem(theModel.getDefaultSmoothing());
		// As in getFromModel, toString is called on each default, so these default getters must
		// not return null.
		initSmootingField.setText(theModel.getDefaultInitialSmoothing().toString());
		smoothingStepField.setText(theModel.getDefaultSmoothingStep().toString());
		smoothingStepDelayField.setText(theModel.getDefaultSmoothingStepDelay().toString());
		smoothingTxOnlyField.setText(theModel.getDefaultSmoothingTxOnly().toString());
		stageringComboBox.setSelectedItem(theModel.getDefaultStaggering());
		stageringDelayField.setText(theModel.getDefaultStaggeringDelay().toString());
		maxPboField.setText(theModel.getDefaultMaxPbo().toString());
	}
	repaint();
    }


    /**
     * After the base class takes the model, hands a task that calls refresh on it to a
     * ProcessWindow built for the model's network element, passing the preparing message and this
     * panel to start.
     */
    public void setModelObject(DialogModel model) {
	super.setModelObject(model);
	ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
	processWindow.start(new Runnable() {
			    public void run() {
				try {
				    HSLProfileDialogModel thisModel=(HSLProfileDialogModel)model;
				    if (thisModel == null) {
					return;
				    }
				    // refresh
				    thisModel.refresh();
				} catch (TimeoutException ex) {
				    // On a TimeoutException the window is stopped and the error dialog is posted
				    // with invokeLater so Swing shows it on the event dispatch thread; other
				    // exceptions are not caught in this task.
				    processWindow.stop();

				    SwingUtilities.invokeLater(new Runnable() {
						public void run() {
						MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
								GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
				    } } );
				}
			    }
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);

    } // setModelObject()



    /**
     * Chooses what to hide from MLSupport values, separately from the model tests used in
     * getFromModel. When getHslProfileSupport() returns 3 the smoothing and staggering widgets and
     * maxPboField are hidden; otherwise comboboxMaxPbo, the max iteration and iteration count
     * combos and their labels are hidden. maxPboLabel and dbLabel1 are not hidden in either case,
     * since the max PBO row is used in both modes.
     */
    public void setVersionSupport(MLSupport sup)
	{
	      if( sup.getHslProfileSupport() == 3 )
	      {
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
		maxIterPboLabel.setVisible(false);
		numPboItersLabel.setVisible(false);
		comboboxMaxPbo.setVisible(false);
		comboboxMaxIterPbo.setVisible(false);
		comboboxNumPboIters.setVisible(false);
	      }
	      // The first-segment row, with its unit label, stays visible only when
	      // getFirstSegMaxPboSupport() returns 3.
	      if( sup.getFirstSegMaxPboSupport() != 3 )
	      {
		    firstSegMaxPboLabel.setVisible(false);
		    comboboxFirstSegMaxPbo.setVisible(false);
		    dbLabel3.setVisible(false);
	      }
	}
	/**
	 * Reports an error only when both combos have a selection and max PBO is below max iteration
	 * PBO. Example: 10 and 12 is an error, 12 and 12 is not.
	 */
	public boolean hasInputErrors()
	{
	    Integer maxPbo = (Integer) comboboxMaxPbo.getSelectedItem();
	    Integer maxIterPbo = (Integer) comboboxMaxIterPbo.getSelectedItem();

	    // the combo boxes stay empty without HSL profile support
	    if (maxPbo != null && maxIterPbo != null && maxPbo.intValue() < maxIterPbo.intValue())
	    {
				return true;
	    }

	    return false;

	}
	/**
	 * Uses the same test as hasInputErrors, so the two conditions must be changed together; when
	 * the test fails it falls back to the base class message.
	 */
	public String getInputErrorMessage()
	{
	    Integer maxPbo = (Integer) comboboxMaxPbo.getSelectedItem();
	    Integer maxIterPbo = (Integer) comboboxMaxIterPbo.getSelectedItem();

	    if (maxPbo != null && maxIterPbo != null && maxPbo.intValue() < maxIterPbo.intValue())
	    {
			    return GlobalResources.getLocalString("HSLProfileDialogContent.ErrorMsg.MaxPBO");
	    }

	    return super.getInputErrorMessage();
	}

	/**
	 * Moves focus to the max iteration PBO combo, one of the two fields compared in the only error
	 * this class reports.
	 */
	public void setFocusOnErrorField() {
	    comboboxMaxIterPbo.requestFocus();
	}

}
