/*
 * Swing dialog content that edits an HSL profile through HSLProfileDialogModel in one of two
 * modes. When the model's network element supports SupportItem.HSL_PROFILE, it shows integer combo
 * boxes for max PBO, first-segment max PBO, max iteration PBO and PBO iteration count. Otherwise
 * it shows smoothing and staggering fields plus a max PBO text field. setModelObject stores the
 * model and refreshes it inside a ProcessWindow, getFromModel copies model values into the
 * widgets, and performEdit reads them back into the matching execute overload. setVersionSupport
 * hides the widgets of the unused mode, and the OK and Apply actions share shouldDisposeAfterExit
 * with disposeAfterEdit so that Apply keeps the dialog open.
 */
package com.talnoTec.pcgui.bandwidthProfile.view;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.bandwidthProfile.model.HSLProfileDialogModel;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * Widgets are created once as final fields and placed once by jbInit; later calls only change
 * their values and visibility.
 */
public class HSLProfileDialogContent extends DialogContent 
{

   /**
    * Read by disposeAfterEdit. The OK action sets it to true and the Apply action sets it to false
    * just before calling okPressed, so the last button pressed decides whether the dialog closes.
    */
   private boolean shouldDisposeAfterExit = true;
   private final DialogBoldLabel smoothingLabel = new DialogBoldLabel();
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
    * dbLabel1 sits beside max PBO, dbLabel2 beside max iteration PBO and dbLabel3 beside
    * first-segment max PBO. All three get the same localized text in initComponents, and only
    * dbLabel3 is ever hidden by setVersionSupport.
    */
   private final DialogBoldLabel dbLabel1 = new DialogBoldLabel();
   private final DialogBoldLabel dbLabel2 = new DialogBoldLabel();
   private final DialogBoldLabel dbLabel3 = new DialogBoldLabel();
   
   /**
    * maxPboField and comboboxMaxPbo share maxPboLabel and the same grid cell; setVersionSupport
    * hides one of the two so that only the other shows.
    */
   private final DialogBoldLabel maxPboLabel = new DialogBoldLabel();
   private final DialogTextField maxPboField = new DialogTextField();
   private final DialogComboBox comboboxMaxPbo = new DialogComboBox();
    
   private final DialogBoldLabel maxIterPboLabel = new DialogBoldLabel();
   private final DialogComboBox comboboxMaxIterPbo = new DialogComboBox();
    
   private final DialogBoldLabel numPboItersLabel = new DialogBoldLabel();
   private final DialogComboBox comboboxNumPboIters = new DialogComboBox();
	
   private final DialogBoldLabel firstSegMaxPboLabel = new DialogBoldLabel();
   private final DialogComboBox comboboxFirstSegMaxPbo = new DialogComboBox();
 
    /**
     * Inclusive bounds that getFromModel uses to fill the combos: 0 to 25 gives 26 items, while
     * MIN_PBO_ITERS to MAX_PBO_ITERS gives 4 items, 0 to 3.
     */
    private static final int MIN_PBO = 0;
    private static final int MAX_PBO = 25;
    
    private static final int MIN_FIRST_SEG_PBO = 0;
    private static final int MAX_FIRST_SEG_PBO = 25;
    
    private static final int MIN_ITER_PBO = 0;
    private static final int MAX_ITER_PBO = 25;
    
    private static final int MIN_PBO_ITERS = 0;
    private static final int MAX_PBO_ITERS = 3;

    public HSLProfileDialogContent(  ControlDialog	newControlDialog )
    {
        super( newControlDialog );

        // Any exception from building the widgets is printed and swallowed, so the object is still
        // created, possibly with a partial layout.
        try
        {
            initComponents();
            jbInit();
        }
        catch ( Exception ex )
        {
            ex.printStackTrace();
        }
    }

    private void initComponents()
    {
        smoothingLabel.setText( GlobalResources.getLocalString("HSLProfileDialogContent.Smoothing") );
        initSmoothingLabel.setText( GlobalResources.getLocalString("HSLProfileDialogContent.InitialSmoothing") );
        smoothingStepDelayLabel.setText( GlobalResources.getLocalString("HSLProfileDialogContent.SmoothingStepDelay") );
        smoothingStepLabel.setText( GlobalResources.getLocalString("HSLProfileDialogContent.SmoothingStep") );
        smoothingTxOnlyLabel.setText( GlobalResources.getLocalString("HSLProfileDialogContent.SmoothingTxOnly") );
        stageringLabel.setText( GlobalResources.getLocalString("HSLProfileDialogContent.Stagerring") );
        stageringDelayLabel.setText( GlobalResources.getLocalString("HSLProfileDialogContent.StagerringDelay") );
        dbLabel1.setText( GlobalResources.getLocalString("HSLProfileDialogContent.db") );
        dbLabel2.setText( GlobalResources.getLocalString("HSLProfileDialogContent.db") );
        dbLabel3.setText( GlobalResources.getLocalString("HSLProfileDialogContent.db") );
        maxPboLabel.setText( GlobalResources.getLocalString("HSLProfileDialogContent.MaxPbo") );
        maxIterPboLabel.setText( GlobalResources.getLocalString("HSLProfileDialogContent.MaxIterPbo") );
        numPboItersLabel.setText( GlobalResources.getLocalString("HSLProfileDialogContent.NumPboIters") );
        firstSegMaxPboLabel.setText( GlobalResources.getLocalString("HSLProfileDialogContent.FirstSegMaxPbo") );
        // Each free-text field gets its own IntegerDocument before any text is put in, so later
        // setText calls from getFromModel and updateToDefault insert into that document.
        initSmootingField.setDocument( new IntegerDocument( false ) );
        smoothingStepField.setDocument( new IntegerDocument( false ) );
        smoothingStepDelayField.setDocument( new IntegerDocument( false ) );
        smoothingTxOnlyField.setDocument( new IntegerDocument( false ) );
        stageringDelayField.setDocument( new IntegerDocument( false ) );
        maxPboField.setDocument( new IntegerDocument( false ) );
    }

    private void jbInit() throws Exception
    {
        // Column 0 holds labels, column 1 editors and column 2 unit labels. row counts up from 0,
        // so the smoothing rows fill 0 to 6, max PBO is row 7, first-segment 8, max iteration 9
        // and iteration count 10.
        this.setLayout( new GridBagLayout() );
        this.setSize(100, 200);

        int row = 0;
    	add( smoothingLabel,
    			new GridBagConstraints( 0, row, 1, 1, 0, 0,
    					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    					new Insets( 5, 0, 0, 0 ), 0, 0 ) );
    	// weightx 1.0 here gives column 1 any extra width, so editors stretch while labels keep
    	// their preferred size.
    	add( smoothingComboBox,
    			new GridBagConstraints( 1, row, 1, 1, 1.0, 0,
    					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
    					new Insets( 5, 5, 0, 0 ), 0, 0 ) );
    	row++;
    	
    	add( initSmoothingLabel,
    			new GridBagConstraints( 0, row, 1, 1, 0, 0,
    					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    					new Insets( 5, 0, 0, 0 ), 0, 0 ) );
    	add( initSmootingField,
    			new GridBagConstraints( 1, row, 1, 1, 0, 0,
    					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
    					new Insets( 5, 5, 0, 0 ), 0, 0 ) );
    	row++;
    	
    	add( smoothingStepLabel,
    			new GridBagConstraints( 0, row, 1, 1, 0, 0,
    					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    					new Insets( 5, 0, 0, 0 ), 0, 0 ) );
    	add( smoothingStepField,
    			new GridBagConstraints( 1, row, 1, 1, 0, 0,
    					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
    					new Insets( 5, 5, 0, 0 ), 0, 0 ) );
    	row++;
    	
    	add( smoothingStepDelayLabel,
    			new GridBagConstraints( 0, row, 1, 1, 0, 0,
    					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    					new Insets( 5, 0, 0, 0 ), 0, 0 ) );
    	add( smoothingStepDelayField,
    			new GridBagConstraints( 1, row, 1, 1, 0, 0,
    					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
    					new Insets( 5, 5, 0, 0 ), 0, 0 ) );
    	row++;
    	
    	add( smoothingTxOnlyLabel,
    			new GridBagConstraints( 0, row, 1, 1, 0, 0,
    					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    					new Insets( 5, 0, 0, 0 ), 0, 0 ) );
    	add( smoothingTxOnlyField,
    			new GridBagConstraints( 1, row, 1, 1, 0, 0,
    					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
    					new Insets( 5, 5, 0, 0 ), 0, 0 ) );
    	row++;
    	
    	add( stageringLabel,
    			new GridBagConstraints( 0, row, 1, 1, 0, 0,
    					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    					new Insets( 5, 0, 0, 0 ), 0, 0 ) );
    	add( stageringComboBox,
    			new GridBagConstraints( 1, row, 1, 1, 0, 0,
    					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
    					new Insets( 5, 5, 0, 0 ), 0, 0 ) );
    	row++;
    	
    	add( stageringDelayLabel,
    			new GridBagConstraints( 0, row, 1, 1, 0, 0,
    					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    					new Insets( 5, 0, 0, 0 ), 0, 0 ) );
    	add( stageringDelayField,
    			new GridBagConstraints( 1, row, 1, 1, 0, 0,
    					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
    					new Insets( 5, 5, 0, 0 ), 0, 0 ) );
    	row++;
    	
    	// The PBO rows use a top inset of 10 instead of 5, which sets them apart from the
    	// smoothing rows above.
    	add( maxPboLabel,
    			new GridBagConstraints( 0, row, 1, 1, 0, 0,
    					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    					new Insets( 10, 0, 0, 0 ), 0, 0 ) );
    	add( maxPboField,
    			new GridBagConstraints( 1, row, 1, 1, 0, 0,
    					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
    					new Insets( 10, 5, 0, 0 ), 0, 0 ) );
    	// Placed in the same cell as maxPboField. GridBagLayout skips invisible components, so
    	// whichever of the two setVersionSupport leaves visible fills the cell.
    	add( comboboxMaxPbo,
    			new GridBagConstraints( 1, row, 1, 1, 1.0, 1.0,
    					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
    					new Insets( 5, 5, 0, 0 ), 0, 0 ) );
    	add( dbLabel1,
    			new GridBagConstraints( 2, row, 1, 1, 0, 0,
    					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
    					new Insets( 10, 5, 0, 0 ), 0, 0 ) );
    	row++;
	
    	add( firstSegMaxPboLabel,
     			new GridBagConstraints( 0, row, 1, 1, 0, 0,
     					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
     					new Insets( 10, 0, 0, 0 ), 0, 0 ) );
    	add( comboboxFirstSegMaxPbo,
     			new GridBagConstraints( 1, row, 1, 1, 1.0, 1.0,
     					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
     					new Insets( 5, 5, 0, 0 ), 0, 0 ) );
     	// Rows with a weighty of 1.0 share any spare vertical height, and the NORTHWEST anchor
     	// keeps each component at the top of its cell.
     	add( dbLabel3,
    			new GridBagConstraints( 2, row, 1, 1, 0, 1.0,
    					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
    					new Insets( 10, 5, 0, 0 ), 0, 0 ) );
     	row++;
     	
    	add( maxIterPboLabel,
    			new GridBagConstraints( 0, row, 1, 1, 0, 0,
    					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    					new Insets( 10, 0, 0, 0 ), 0, 0 ) );
    	add( comboboxMaxIterPbo,
    			new GridBagConstraints( 1, row, 1, 1, 1.0, 1.0,
    					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
    					new Insets( 5, 5, 0, 0 ), 0, 0 ) );
    	add( dbLabel2,
    			new GridBagConstraints( 2, row, 1, 1, 0, 1.0,
    					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
    					new Insets( 10, 5, 0, 0 ), 0, 0 ) );
    	row++;
    	
    	add( numPboItersLabel,
    			new GridBagConstraints( 0, row, 1, 1, 0, 0,
    					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    					new Insets( 10, 0, 0, 0 ), 0, 0 ) );
    	// This last row has weighty 0, so spare height goes to the rows above it.
    	add( comboboxNumPboIters,
    			new GridBagConstraints( 1, row, 1, 1, 1.0, 0,
    					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
    					new Insets( 5, 5, 0, 0 ), 0, 0 ) );

    }

    @Override
    public void getFromModel()
    {
        // The cast relies on getModelClass naming HSLProfileDialogModel. The branch uses the same
        // HSL_PROFILE test as performEdit and updateToDefault, so the widgets filled here are the
        // ones read back.
        HSLProfileDialogModel theModel = ( HSLProfileDialogModel )model;
        if( theModel.getMetaLightNE().isSupported( SupportItem.HSL_PROFILE ))
        {
	        // Items are added only while the combo is empty. Repeated calls keep 26 items instead
	        // of appending another 0 to 25 each time, and the selection is still refreshed from
	        // the model on every call.
	        if ( comboboxMaxPbo.getItemCount() == 0 )
	        {
	            for ( int i = MIN_PBO; i <= MAX_PBO; i++ )
	            {
	                comboboxMaxPbo.addItem( new Integer( i ));
	            }
	        }
	        comboboxMaxPbo.setSelectedItem( theModel.getMaxPbo() );
	        
	        // The first-segment combo is filled and selected only for TL1 6.1 and up. On older
	        // versions it stays empty, and performEdit then uses the execute overload without it.
	        if( theModel.getProductSupport().isTl1VerSupport_6_1andUp() )
	        {
	        	if( comboboxFirstSegMaxPbo.getItemCount() == 0 )
	        	{
	        		for(int i = MIN_FIRST_SEG_PBO; i<= MAX_FIRST_SEG_PBO; i++)
	        		{
	        			comboboxFirstSegMaxPbo.addItem( new Integer( i ));
	        		}
	        	}
	        	comboboxFirstSegMaxPbo.setSelectedItem( theModel.getFirstSegMaxPbo());
	        }
	        
	        if ( comboboxMaxIterPbo.getItemCount() == 0 )
	        {
	            for ( int i = MIN_ITER_PBO; i <= MAX_ITER_PBO; i++ )
	            {
	                comboboxMaxIterPbo.addItem( new Integer( i ));
	            }
	        }
	        comboboxMaxIterPbo.setSelectedItem( theModel.getMaxIterPbo() );
	        
	        if ( comboboxNumPboIters.getItemCount() == 0 )
	        {
	            for ( int i = MIN_PBO_ITERS; i <= MAX_PBO_ITERS; i++ )
	            {
	                comboboxNumPboIters.addItem( new Integer( i ));
	            }
	        }
	        comboboxNumPboIters.setSelectedItem( theModel.getNumPboIters());
        }
        else
        {
        	// Each getter here must return a non-null value, since toString is called on the
        	// Integer results. The combo boxes take the BoolYN values directly.
        	smoothingComboBox.setSelectedItem( theModel.getSmoothing());
        	initSmootingField.setText( theModel.getInitialSmoothing().toString() );
        	smoothingStepField.setText( theModel.getSmoothingStep().toString() );
        	smoothingStepDelayField.setText( theModel.getSmoothingStepDelay().toString() );
        	smoothingTxOnlyField.setText( theModel.getSmoothingTxOnly().toString() );
        	stageringComboBox.setSelectedItem( theModel.getStaggering());
        	stageringDelayField.setText( theModel.getStaggeringDelay().toString() );
        	maxPboField.setText( theModel.getMaxPbo().toString() );
        }
        this.repaint();
    }

    @Override
    public boolean performEdit()
    {
        // Each combo value is cast to Integer because getFromModel filled the combos with Integer
        // items. A combo with no selection yields null, which is passed to execute as is.
        HSLProfileDialogModel theModel = ( HSLProfileDialogModel )model;
        if( theModel.getMetaLightNE().isSupported( SupportItem.HSL_PROFILE ))
        {
	        Integer maxPbo = ( Integer )comboboxMaxPbo.getSelectedItem();
	        Integer maxIterPbo = ( Integer )comboboxMaxIterPbo.getSelectedItem();
	        Integer numPboIters = ( Integer )comboboxNumPboIters.getSelectedItem();
	        if( theModel.getProductSupport().isTl1VerSupport_6_1andUp() )
	        {
	        	Integer firstSegMaxPbo = ( Integer )comboboxFirstSegMaxPbo.getSelectedItem();
	        	// The argument order differs between overloads: firstSegMaxPbo goes second,
	        	// between maxPbo and maxIterPbo.
	        	theModel.execute(maxPbo, firstSegMaxPbo, maxIterPbo, numPboIters);
	        }
	        else
	        	theModel.execute(maxPbo, maxIterPbo, numPboIters);
        }	
        else
        {
        	// The legacy branch reads raw text. IntegerDocument limits what can be typed, and an
        	// empty field keeps the model's value.
        	BoolYN smooth = (BoolYN)smoothingComboBox.getSelectedItem();
        	// Example: the text "12" becomes 12, while an empty field falls back to
        	// getInitialSmoothing(). The same pattern covers every text field below.
        	Integer initSmooth = initSmootingField.getText().length()>0 ? Integer.valueOf(initSmootingField.getText()) : theModel.getInitialSmoothing();
        	Integer smoothStep = smoothingStepField.getText().length()>0 ? Integer.valueOf(smoothingStepField.getText()) : theModel.getSmoothingStep();
        	Integer smoothStepDelay = smoothingStepDelayField.getText().length()>0 ? Integer.valueOf(smoothingStepDelayField.getText()) : theModel.getSmoothingStepDelay();
        	Integer smoothTxOnly = smoothingTxOnlyField.getText().length()>0 ? Integer.valueOf(smoothingTxOnlyField.getText()) : theModel.getSmoothingTxOnly();
        	BoolYN staggering = (BoolYN)stageringComboBox.getSelectedItem();
        	Integer staggeringDelay = stageringDelayField.getText().length()>0 ? Integer.valueOf(stageringDelayField.getText()) : theModel.getStaggeringDelay();
        	Integer maxPbo = maxPboField.getText().length()>0 ? Integer.valueOf(maxPboField.getText()) : theModel.getMaxPbo();
        	theModel.execute(smooth, initSmooth, smoothStep, smoothStepDelay, smoothTxOnly, staggering, staggeringDelay, maxPbo);
        }
        // Both branches reach this line, and nothing read above makes performEdit return false.
        return true;
    }

    /**
     * The casts of model throughout this class depend on this returning HSLProfileDialogModel.
     */
    public Class<? extends DialogModel> getModelClass()
    {
        return com.talnoTec.pcgui.bandwidthProfile.model.HSLProfileDialogModel.class;
    }

    /**
     * Returns false, so this content never asks for the edit to be skipped when the user entered
     * nothing.
     */
    public boolean skipEditWhenNoUserInput()
    {
        return false;
    }

    /**
     * Reports the flag last set by the OK or Apply action; before either is pressed it holds its
     * initial true.
     */
    public boolean disposeAfterEdit()
    {
	

        return shouldDisposeAfterExit;
    }

    public Action[] getActions()
    {
        // The array order fixes the button order: OK, Apply, Reset, then the control dialog's
        // shared cancel action.
        Action[] actions = new Action[4];
        Action OK_ACTION = new AbstractAction( GlobalResources.getLocalString( "ControlDialog.OKButton" ))
        {
            public void actionPerformed( ActionEvent evt )
            {
                // The flag is set before okPressed, so any disposeAfterEdit call made during
                // okPressed sees OK's choice to close.
                shouldDisposeAfterExit = true;
                controlDialog.okPressed();
            }
        };

        Action APPLY_ACTION = new AbstractAction( GlobalResources.getLocalString( "HSLProfileDialogContent.ApplyButton" ))
        {
            public void actionPerformed( ActionEvent evt )
            {
                // Apply runs the same okPressed path as OK but leaves the flag false, so
                // disposeAfterEdit asks to keep the dialog open.
                shouldDisposeAfterExit = false;
                controlDialog.okPressed();
            }
        };
        
        Action RESET_ACTION = new AbstractAction( GlobalResources.getLocalString( "HSLProfileDialogContent.ResetButton" ))
        {
            public void actionPerformed( ActionEvent evt )
            {
            	// Reset only changes the widgets; nothing reaches the model until OK or Apply runs
            	// performEdit.
            	updateToDefault();
            }
        };
        
        actions[ 0 ] = OK_ACTION;
        actions[ 1 ] = APPLY_ACTION;
        actions[ 2 ] = RESET_ACTION;
        actions[ 3 ] = controlDialog.CANCEL_ACTION;


        return actions;
    }
    
    /**
     * Mirrors getFromModel but uses the model's default getters, and its branches must stay
     * aligned with getFromModel and performEdit. It does not fill the combos, so it expects
     * getFromModel to have filled them first.
     */
    private void updateToDefault()
    {
        HSLProfileDialogModel theModel = ( HSLProfileDialogModel )model;
        if( theModel.getMetaLightNE().isSupported( SupportItem.HSL_PROFILE ))
        {
        	comboboxMaxPbo.setSelectedItem(theModel.getDefaultMaxPbo());
        	
	        if( theModel.getProductSupport().isTl1VerSupport_6_1andUp() )
	        {
	        	comboboxFirstSegMaxPbo.setSelectedItem( theModel.getDefaultFirstSegMaxPbo());
	        }
	        
	        comboboxMaxIterPbo.setSelectedItem(theModel.getDefaultMaxIterPbo());
	        comboboxNumPboIters.setSelectedItem(theModel.getDefaultNumPboIters());
        }	
        else
        {
        	smoothingComboBox.setSelectedItem( theModel.getDefaultSmoothing() );
            initSmootingField.setText( theModel.getDefaultInitialSmoothing().toString() );
            smoothingStepField.setText( theModel.getDefaultSmoothingStep().toString() );
            smoothingStepDelayField.setText( theModel.getDefaultSmoothingStepDelay().toString() );
            smoothingTxOnlyField.setText( theModel.getDefaultSmoothingTxOnly().toString() );
            stageringComboBox.setSelectedItem( theModel.getDefaultStaggering() );
            stageringDelayField.setText( theModel.getDefaultStaggeringDelay().toString() );
            maxPboField.setText( theModel.getDefaultMaxPbo().toString() );
        }
        this.repaint();
    }

    public void setModelObject( DialogModel model )
    {
        // super runs first so that the model field is set before the background refresh starts.
        // The ProcessWindow is built from the model's network element, so model must be non-null
        // here even though run checks for null again.
        super.setModelObject( model );
        ProcessWindow processWindow = new ProcessWindow( model.getMetaLightNE().getPair()
                    .getNetworkElement() );
        processWindow.start( new Runnable()
        {
            public void run()
            {
                try
                {
                    // model here is the parameter captured by the anonymous class, not the field,
                    // so the refresh uses the model just passed in.
                    HSLProfileDialogModel thisModel = (HSLProfileDialogModel)model;
	                if ( thisModel == null )
	                {
	                    return;
	                }
	                // refresh is the only work done inside the ProcessWindow, and a
	                // TimeoutException from it ends that work early.
	                thisModel.refresh();
                }
                catch ( TimeoutException ex )
                {
                    // The window is stopped before the error dialog is queued, and invokeLater
                    // shows that dialog on the Swing event thread.
                    processWindow.stop();
                    SwingUtilities.invokeLater( new Runnable()
                    {
                        public void run()
                        {
                            MessageDialog
                                        .showErrorDialog( GlobalResources.getComTopFrame(), GlobalResources
                                                    .getLocalString( "ControlDialog.Error.Timeout" ));
                        }
                    } );
                    return;
                }
            }
        }, GlobalResources.getLocalString( "ProcessWindow.MSG.Preparing" ), this );

    }
    
    /**
     * Visibility follows the support values in MLSupport. These are separate from the isSupported
     * test that getFromModel and performEdit branch on.
     */
    @Override
    public void setVersionSupport( MLSupport	sup )
	{	
		// support value 3 means the feature is supported
		if (sup.getHslProfileSupport() == 3 )
		{
	        // maxPboLabel is not hidden here because it also labels comboboxMaxPbo, which stays
	        // visible in this branch.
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
			// Only the combos and the labels of the combo-only rows are hidden. maxPboLabel and
			// dbLabel1 stay because the max PBO row also serves maxPboField.
			maxIterPboLabel.setVisible(false);
			numPboItersLabel.setVisible(false);
			
			comboboxMaxPbo.setVisible(false);
			comboboxMaxIterPbo.setVisible(false);
			comboboxNumPboIters.setVisible(false);
		}
		// The first-segment widgets are hidden based on their own support value, independent of
		// the branch above.
		if( sup.getFirstSegMaxPboSupport() != 3 )
		{
			firstSegMaxPboLabel.setVisible(false);
			comboboxFirstSegMaxPbo.setVisible(false);
			dbLabel3.setVisible(false);
		}
	}
    
    /**
     * The rule is max PBO >= max iteration PBO. For example, 10 with 12 is rejected, and 12 with
     * 12 passes. It is checked only when both combos have a selection.
     */
    @Override
    public boolean hasInputErrors()
    {
        // Before getFromModel fills the combos, or in the legacy mode where they are never filled,
        // getSelectedItem returns null and the check passes.
        Integer maxPbo = ( Integer )comboboxMaxPbo.getSelectedItem();
        Integer maxIterPbo = ( Integer )comboboxMaxIterPbo.getSelectedItem();
    	if( maxPbo != null && maxIterPbo != null && maxPbo < maxIterPbo )
			return true;
        
		return false;
    }
    
    @Override
    public String getInputErrorMessage()
    {
        Integer maxPbo = ( Integer )comboboxMaxPbo.getSelectedItem();
        Integer maxIterPbo = ( Integer )comboboxMaxIterPbo.getSelectedItem();
        
        // Repeats the test in hasInputErrors. Both must change together, or the message could
        // disagree with the error state.
        if( maxPbo != null && maxIterPbo != null && maxPbo < maxIterPbo )
        	return GlobalResources.getLocalString("HSLProfileDialogContent.ErrorMsg.MaxPBO");

    	// Every other case falls back to the base class message.
    	return super.getInputErrorMessage();
    }
    
    @Override
    public void setFocusOnErrorField()
    {
    	// Max iteration PBO is the only field this content validates, so focus always goes to its
    	// combo.
    	comboboxMaxIterPbo.requestFocus();
    }
}
