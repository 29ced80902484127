/*
 * Builds and runs the Swing panel for editing a DMT rate profile: downstream and upstream minimum
 * and maximum rates plus a downstream and upstream ratio, each shown with a label giving its
 * allowed range. The constructor lays out the components through jbInit, getFromModel fills the
 * fields and range labels from the model, and performEdit copies the fields back into the model
 * and lets the model perform the edit. hasInputErrors, getInputErrorMessage and
 * setFocusOnErrorField all run the same checks in the same order, so the error reported and the
 * field focused match the first failing check. Every method casts the inherited model field to
 * DMTRateProfileDialogModel. The static methods give the TL1 command names for adding, editing and
 * deleting a rate profile.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.model.dialog.DMTParentProfileDialogModel;
import com.belreNex.pcgui.model.dialog.DMTRateProfileDialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.util.text.IntegerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/** Handles the DMT Rate Profile  Dialog
*/

public class DMTRateProfileDialogContent extends DMTParentProfileDialogContent
{
    // component declaration
	
	private final DialogBoldLabel labelDSMinRate 	= new DialogBoldLabel();
	/**
	 * Each rate and ratio uses three components: a bold caption label, an editable text field and
	 * a plain label that getFromModel fills with the allowed range.
	 */
	private final DialogTextField txtDSMinRate 		= new DialogTextField();
	private final DialogPlainLabel labelRangeDSMinRate 	= new DialogPlainLabel();
	
	private final DialogBoldLabel labelDSMaxRate 	= new DialogBoldLabel();
	private final DialogTextField txtDSMaxRate 		= new DialogTextField();
	private final DialogPlainLabel labelRangeDSMaxRate 	= new DialogPlainLabel();
	
	private final DialogBoldLabel labelUSMinRate 	= new DialogBoldLabel();
	private final DialogTextField txtUSMinRate 		= new DialogTextField();
	private final DialogPlainLabel labelRangeUSMinRate 	= new DialogPlainLabel();
	
	private final DialogBoldLabel labelUSMaxRate 	= new DialogBoldLabel();
	private final DialogTextField txtUSMaxRate 		= new DialogTextField();
	private final DialogPlainLabel labelRangeUSMaxRate 	= new DialogPlainLabel();
	
	private final DialogBoldLabel labelDSRatio 		= new DialogBoldLabel();
	private final DialogTextField txtDSRatio 		= new DialogTextField();
	private final DialogPlainLabel labelRangeDSRatio 	= new DialogPlainLabel();
	
	private final DialogBoldLabel labelUSRatio 	= new DialogBoldLabel();
	private final DialogTextField txtUSRatio 		= new DialogTextField();
	private final DialogPlainLabel labelRangeUSRatio 	= new DialogPlainLabel();
	
	/**
	 * Three titled sub-panels, each with its own GridBagLayout: downstream rates, upstream rates
	 * and ratios.
	 */
	private final DialogSubGroupPanel subGroupRatio 		= new DialogSubGroupPanel();
	private final DialogSubGroupPanel subGroupDS 		= new DialogSubGroupPanel();
	private final DialogSubGroupPanel subGroupUS 		= new DialogSubGroupPanel();
    
    /**
     * The parent constructor runs first, so aidAndNamePanel and the shared fields exist before
     * jbInit places them. An exception from jbInit only prints a stack trace, and construction
     * still completes.
     */
    public DMTRateProfileDialogContent( ControlDialog newControlDialog, String [] args)
    {
        super(newControlDialog, args);
        
        try
        { jbInit(); }
        catch( Exception e )
        { e.printStackTrace(); }
    }
    
    /**
     * The casts of model to DMTRateProfileDialogModel throughout this class expect the model to be
     * an instance of the class returned here.
     */
    public Class<? extends DMTParentProfileDialogModel> getModelClass()
    {
        return DMTRateProfileDialogModel.class;
    }

	// perform the edit using the data from the control Dialog
         public boolean performEdit()
         {
        	 // The parent's boolean result is not used; the value returned comes only from the
        	 // model's own performEdit after all fields are copied.
        	 super.performEdit();        	
        	 DMTRateProfileDialogModel myModel = (DMTRateProfileDialogModel)model;
             
        	 // The profile AID and description come from components defined in the parent class.
        	 myModel.setProfileAID(comboProfileAid.getSelectedItem().toString());
        	 myModel.setName(txtDescription.getText());
        	 // A rate field left empty keeps the value the model already holds, since
        	 // Integer.valueOf throws NumberFormatException on empty text.
        	 if (txtDSMaxRate.getText().length()>0) myModel.setDsMaxRate(Integer.valueOf(txtDSMaxRate.getText()));
        	 if (txtDSMinRate.getText().length()>0) myModel.setDsMinRate(Integer.valueOf(txtDSMinRate.getText()));
        	 if (txtUSMaxRate.getText().length()>0) myModel.setUsMaxRate(Integer.valueOf(txtUSMaxRate.getText()));
        	 if (txtUSMinRate.getText().length()>0) myModel.setUsMinRate(Integer.valueOf(txtUSMinRate.getText()));
        	 // Unlike the rate fields, the ratio fields are copied as text even when empty, so an
        	 // empty ratio field replaces the model's value with an empty string.
        	 myModel.setUsRatio(txtUSRatio.getText());
        	 myModel.setDsRatio(txtDSRatio.getText());
        	
             // The dialog's success depends on the model's result, for example whether the edit it
             // sends succeeds.
             return myModel.performEdit(); 
         }
    
        public void getFromModel()
		{
			// The parent fills its shared components first; the rate-specific fields are filled
			// afterwards.
			super.getFromModel();
			
			DMTRateProfileDialogModel myModel = (DMTRateProfileDialogModel)model;
			
			// The int rates are turned into text, so a rate of 0 shows as "0" rather than an empty
			// field; performEdit then reads it back as 0.
			txtDSMaxRate.setText( String.valueOf(myModel.getDsMaxRate()) );
			txtDSMinRate.setText( String.valueOf(myModel.getDsMinRate()) );
			txtUSMaxRate.setText( String.valueOf(myModel.getUsMaxRate()) );
			txtUSMinRate.setText( String.valueOf(myModel.getUsMinRate()) );
			
			txtUSRatio.setText(myModel.getUsRatio());
			txtDSRatio.setText(myModel.getDsRatio());
			
			// Both minimum-rate labels take their lower bound from getMinMinimumRate, while both
			// maximum-rate labels use getMinMaximumRate; all four share getMaxRate as the upper
			// bound, passed as arguments {0} and {1} of the localized pattern.
			labelRangeDSMinRate.setText( MessageFormat.format(GlobalResources.getLocalString("DMTRateProfileDialogContent.Label.Range"), 
						new Object[]{Integer.valueOf(myModel.getMinMinimumRate()), Integer.valueOf(myModel.getMaxRate())}) );
			labelRangeDSMaxRate.setText( MessageFormat.format(GlobalResources.getLocalString("DMTRateProfileDialogContent.Label.Range"), 
					new Object[]{Integer.valueOf(myModel.getMinMaximumRate()), Integer.valueOf(myModel.getMaxRate())}) );
			labelRangeUSMinRate.setText( MessageFormat.format(GlobalResources.getLocalString("DMTRateProfileDialogContent.Label.Range"), 
					new Object[]{Integer.valueOf(myModel.getMinMinimumRate()), Integer.valueOf(myModel.getMaxRate())}) );
			labelRangeUSMaxRate.setText( MessageFormat.format(GlobalResources.getLocalString("DMTRateProfileDialogContent.Label.Range"), 
					new Object[]{Integer.valueOf(myModel.getMinMaximumRate()), Integer.valueOf(myModel.getMaxRate())}) );
			// Both ratio labels use the same ratio bounds from getMinRatio and getMaxRatio and a
			// separate "RatioRange" pattern.
			labelRangeDSRatio.setText( MessageFormat.format(GlobalResources.getLocalString("DMTRateProfileDialogContent.Label.RatioRange"), 
					new Object[]{Integer.valueOf(myModel.getMinRatio()), Integer.valueOf(myModel.getMaxRatio())}) ); 
			labelRangeUSRatio.setText(MessageFormat.format(GlobalResources.getLocalString("DMTRateProfileDialogContent.Label.RatioRange"), 
					new Object[]{Integer.valueOf(myModel.getMinRatio()), Integer.valueOf(myModel.getMaxRatio())}) );        
			
		}


	protected void jbInit() throws Exception
    {
    	// The outer grid stacks the AID/name panel on row 0 and the downstream, upstream and ratio
    	// sub-panels on rows 1 to 3, each spanning two columns.
    	setLayout(new GridBagLayout());
    	
    	//The layout and title for each sub-panel 
    	subGroupDS.setLayout(new GridBagLayout());
    	subGroupUS.setLayout(new GridBagLayout());
    	subGroupRatio.setLayout(new GridBagLayout());
    	// Titles and captions come from the localized resource table, so changing a key here
    	// requires the matching resource entry.
    	subGroupDS.setTitle(GlobalResources.getLocalString("DMTRateProfileDialogContent.SubGroup.DS"));
    	subGroupUS.setTitle(GlobalResources.getLocalString("DMTRateProfileDialogContent.SubGroup.US"));
    	subGroupRatio.setTitle(GlobalResources.getLocalString("DMTRateProfileDialogContent.SubGroup.Ratio"));
    	
    	labelDSMinRate.setText(GlobalResources.getLocalString("DMTRateProfileDialogContent.Label.DSMinRate"));
    	labelDSMaxRate.setText(GlobalResources.getLocalString("DMTRateProfileDialogContent.Label.DSMaxRate"));
    	labelUSMinRate.setText(GlobalResources.getLocalString("DMTRateProfileDialogContent.Label.USMinRate"));
    	labelUSMaxRate.setText(GlobalResources.getLocalString("DMTRateProfileDialogContent.Label.USMaxRate"));
    	labelDSRatio.setText(GlobalResources.getLocalString("DMTRateProfileDialogContent.Label.DS"));
    	labelUSRatio.setText(GlobalResources.getLocalString("DMTRateProfileDialogContent.Label.US"));
    	
    	// All four rate captions share one tooltip text.
    	labelDSMinRate.setToolTipText(GlobalResources.getLocalString("DMTRateProfileDialogContent.ToolTip.MinMaxDataRate"));
    	labelDSMaxRate.setToolTipText(GlobalResources.getLocalString("DMTRateProfileDialogContent.ToolTip.MinMaxDataRate"));
    	labelUSMinRate.setToolTipText(GlobalResources.getLocalString("DMTRateProfileDialogContent.ToolTip.MinMaxDataRate"));
    	labelUSMaxRate.setToolTipText(GlobalResources.getLocalString("DMTRateProfileDialogContent.ToolTip.MinMaxDataRate"));

    	// row advances after each sub-panel so every component gets its own grid row.
    	int row = 0;
    	this.add( aidAndNamePanel , new GridBagConstraints(0, row , 2, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, PANELAID_INSETS , 0, 0) );
    	row++;
    	// BOTH fill lets each sub-panel stretch across the dialog width, and the 10-pixel top
    	// inset separates it from the one above.
    	this.add( subGroupDS  , new GridBagConstraints(0, row , 2 , 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10,0,0,0) , 0, 0) );
    	row++;
    	this.add( subGroupUS  , new GridBagConstraints(0, row , 2 , 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10,0,0,0), 0, 0) );
    	row++;
    	this.add( subGroupRatio  , new GridBagConstraints(0, row , 2 , 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10,0,0,0) , 0, 0) );
    	row++;
    	
    	// Labels and values use identical insets: 5 pixels above and 10 to the left.
    	Insets insetsLabels = new Insets(5,10,0,0);
    	Insets insetsValues = new Insets(5,10,0,0);
    	
    	// The ratio sub-panel is one row: downstream caption and field in columns 0 and 1,
    	// upstream caption and field in columns 2 and 3, and the range label in column 4.
    	subGroupRatio.add( labelDSRatio  , new GridBagConstraints(0, 0 , 1 ,1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,  insetsLabels , 0, 0) );
    	subGroupRatio.add( txtDSRatio  , new GridBagConstraints(1, 0 , 1 ,1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,  insetsValues , 0, 0) );
    	subGroupRatio.add( labelUSRatio  , new GridBagConstraints(2, 0 , 1 ,1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,  insetsLabels , 0, 0) );
    	subGroupRatio.add( txtUSRatio  , new GridBagConstraints(3, 0 , 1 ,1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,  insetsValues , 0, 0) );
    	// Only this last column has weightx 1.0, so extra width goes to it and the earlier columns
    	// keep their preferred widths at the left.
    	subGroupRatio.add( labelRangeUSRatio  , new GridBagConstraints(4, 0 , 1 ,1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,  insetsValues , 0, 0) );
    	
    	// The downstream sub-panel has two rows, minimum then maximum, with the range label in
    	// column 2 taking the extra width.
    	int rowPSD = 0;
    	subGroupDS.add( labelDSMinRate  , new GridBagConstraints(0, rowPSD , 1 ,1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,  insetsLabels , 0, 0) );
    	subGroupDS.add( txtDSMinRate  , new GridBagConstraints(1, rowPSD , 1 ,1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,  insetsValues , 0, 0) );
    	subGroupDS.add( labelRangeDSMinRate  , new GridBagConstraints(2, rowPSD , 1 ,1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,  insetsValues , 0, 0) );
    	rowPSD++;
    	subGroupDS.add( labelDSMaxRate  , new GridBagConstraints(0, rowPSD , 1 ,1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels , 0, 0) );
    	subGroupDS.add( txtDSMaxRate  , new GridBagConstraints(1, rowPSD , 1 ,1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,  insetsValues , 0, 0) );
    	subGroupDS.add( labelRangeDSMaxRate  , new GridBagConstraints(2, rowPSD , 1 ,1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,insetsValues, 0, 0) );

    	// rowPSD restarts at 0 because the upstream sub-panel has its own grid, independent of the
    	// downstream one.
    	rowPSD = 0;
    	subGroupUS.add( labelUSMinRate  , new GridBagConstraints(0, rowPSD , 1 ,1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,  insetsLabels , 0, 0) );
    	subGroupUS.add( txtUSMinRate  , new GridBagConstraints(1, rowPSD , 1 ,1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,  insetsValues , 0, 0) );
    	subGroupUS.add( labelRangeUSMinRate  , new GridBagConstraints(2, rowPSD , 1 ,1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsValues , 0, 0) );
    	rowPSD++;
    	subGroupUS.add( labelUSMaxRate  , new GridBagConstraints(0, rowPSD , 1 ,1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels , 0, 0) );
    	subGroupUS.add( txtUSMaxRate  , new GridBagConstraints(1, rowPSD , 1 ,1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,  insetsValues , 0, 0) );
    	subGroupUS.add(labelRangeUSMaxRate  , new GridBagConstraints(2, rowPSD , 1 ,1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsValues , 0, 0) );

    	// Restrict the fields to integer input of limited length
        txtDSMinRate.setDocument( new IntegerDocument(6));
        // The rate fields use IntegerDocument with 6, the ratio fields with 2, so the ratios
        // accept much shorter input.
        txtDSMaxRate.setDocument( new IntegerDocument(6));
        txtUSMinRate.setDocument( new IntegerDocument(6));
        txtUSMaxRate.setDocument( new IntegerDocument(6));

        // setColumns sets the preferred field width, which the NONE fill in the grid keeps, so
        // each field stays at this width.
        txtDSMinRate.setColumns(8);
        txtDSMaxRate.setColumns(8);
        txtUSMinRate.setColumns(8);
        txtUSMaxRate.setColumns(8);
        
        txtDSRatio.setColumns(8);
        txtUSRatio.setColumns(8);
        
        // The ratio fields are given the same width of 8 columns as the rate fields despite their
        // shorter limit.
        txtDSRatio.setDocument( new IntegerDocument(2));
        txtUSRatio.setDocument( new IntegerDocument(2));
	}

	 // common method to check that entry values are in permitted range and not an invalid value
	 public boolean hasInputErrors()
	 { 
		 // Returns true at the first failing check; an empty field skips its checks. The order is:
		 // the four rate range checks, then the four invalid-value checks, then the two ratio
		 // range checks.
		 DMTRateProfileDialogModel myModel = (DMTRateProfileDialogModel)model;
		 	 
		 // Range test for the upstream minimum: for example, if getMinMinimumRate were 32 and
		 // getMaxRate 8000, an entry of 16 or 9000 returns true while 32 and 8000 pass, since both
		 // bounds are inclusive.
		 if (txtUSMinRate.getText().length()>0 &&
				 	((Integer.valueOf( txtUSMinRate.getText()).intValue() 	< myModel.getMinMinimumRate() ||
			 		 Integer.valueOf( txtUSMinRate.getText()).intValue() 	> myModel.getMaxRate())))
			 return true;
		 
		 // Maximum-rate fields use getMinMaximumRate as their lower bound instead of
		 // getMinMinimumRate.
		 if (txtUSMaxRate.getText().length()>0 &&
				 	((Integer.valueOf( txtUSMaxRate.getText()).intValue() 	< myModel.getMinMaximumRate() ||
			 		 Integer.valueOf( txtUSMaxRate.getText()).intValue() 	> myModel.getMaxRate())))
			 return true;
		 
		 if (txtDSMinRate.getText().length()>0 &&
					 ((Integer.valueOf( txtDSMinRate.getText()).intValue() 	< myModel.getMinMinimumRate() ||
				 	 Integer.valueOf( txtDSMinRate.getText()).intValue() 	> myModel.getMaxRate())))
			 return true;
		 
		 if (txtDSMaxRate.getText().length()>0 &&
			 	 ((Integer.valueOf( txtDSMaxRate.getText()).intValue() 	< myModel.getMinMaximumRate() ||
		 		 Integer.valueOf( txtDSMaxRate.getText()).intValue() 	> myModel.getMaxRate())))
			 return true;
		 
		 // A value inside the range can still be rejected when it equals the model's invalid
		 // value. Integer.equals compares by value and gives false if the getter returns null, so
		 // a null invalid value rejects nothing.
		 if(txtUSMinRate.getText().length()>0 && (Integer.valueOf( txtUSMinRate.getText()).equals(myModel.getInvalidUSMinRate())) )
			 return true;
		 
		 if(txtDSMinRate.getText().length()>0 && (Integer.valueOf( txtDSMinRate.getText()).equals(myModel.getInvalidDSMinRate()))) 
			 return true;
		 
		 // Both maximum-rate fields are compared against the same invalid value, while each
		 // minimum-rate field has its own.
		 if(txtUSMaxRate.getText().length()>0 && ( Integer.valueOf( txtUSMaxRate.getText()).equals(myModel.getInvalidMaxRate())))
			 return true;
		 
		 if(txtDSMaxRate.getText().length()>0 &&  (Integer.valueOf( txtDSMaxRate.getText()).equals(myModel.getInvalidMaxRate())))
			  return true;
		 
		 // The ratio bounds are read once and used for both the downstream and upstream ratio
		 // fields.
		 int minimunRatio = myModel.getMinRatio(); 
		 int maximunRatio = myModel.getMaxRatio();
		 if ( txtDSRatio.getText().length()>0 && 
				 (Integer.valueOf( txtDSRatio.getText()).intValue()<minimunRatio || Integer.valueOf( txtDSRatio.getText()).intValue()>maximunRatio))
			 return true;
		 
		 if ( txtUSRatio.getText().length()>0 && 
				 (Integer.valueOf( txtUSRatio.getText()).intValue()<minimunRatio || Integer.valueOf( txtUSRatio.getText()).intValue()>maximunRatio))
			 return true;
		 	
		// Reached only when every non-empty field passes all of these checks.
		return false;
	}
		
	public String getInputErrorMessage()
	 {
		 // The checks repeat those in hasInputErrors in the same order, so the message returned
		 // describes the same error that made hasInputErrors return true.
		 DMTRateProfileDialogModel myModel = (DMTRateProfileDialogModel)model;
		 
		 // Set up the Message for the Dialog Range Error
         
		 if(txtUSMinRate.getText().length()>0 &&
				 	((Integer.valueOf( txtUSMinRate.getText()).intValue() 	< myModel.getMinMinimumRate() ||
			 		 Integer.valueOf( txtUSMinRate.getText()).intValue() 	> myModel.getMaxRate())))
			 
			return MessageFormat.format(GlobalResources.getLocalString("DMTRateProfileDialogContent.MsgError.USMinRateOutRange"),
						new Object[]{Integer.valueOf(myModel.getMinMinimumRate()),Integer.valueOf(myModel.getMaxRate())});
		 
		 // Range messages take the field's lower bound as {0} and getMaxRate as {1}, matching the
		 // bounds shown in the range labels.
		 if(txtUSMaxRate.getText().length()>0 && 
				 	((Integer.valueOf( txtUSMaxRate.getText()).intValue() 	< myModel.getMinMaximumRate() ||
			 		 Integer.valueOf( txtUSMaxRate.getText()).intValue() 	> myModel.getMaxRate())))
			 
			return MessageFormat.format(GlobalResources.getLocalString("DMTRateProfileDialogContent.MsgError.USMaxRateOutRange"),
						new Object[]{Integer.valueOf(myModel.getMinMaximumRate()),Integer.valueOf(myModel.getMaxRate())});
		 if(txtDSMinRate.getText().length()>0 && 
					 ((Integer.valueOf( txtDSMinRate.getText()).intValue() 	< myModel.getMinMinimumRate() ||
				 	 Integer.valueOf( txtDSMinRate.getText()).intValue() 	> myModel.getMaxRate())))
			 
			return MessageFormat.format(GlobalResources.getLocalString("DMTRateProfileDialogContent.MsgError.DSMinRateOutRange"),
						new Object[]{Integer.valueOf(myModel.getMinMinimumRate()),Integer.valueOf(myModel.getMaxRate())});
		 if(txtDSMaxRate.getText().length()>0 &&
			 	 ((Integer.valueOf( txtDSMaxRate.getText()).intValue() 	< myModel.getMinMaximumRate() ||
		 		 Integer.valueOf( txtDSMaxRate.getText()).intValue() 	> myModel.getMaxRate())))
			 
			return MessageFormat.format(GlobalResources.getLocalString("DMTRateProfileDialogContent.MsgError.DSMaxRateOutRange"),
						new Object[]{Integer.valueOf(myModel.getMinMaximumRate()),Integer.valueOf(myModel.getMaxRate())});

		 // if range ok test for the actual error type 
		 if(txtUSMinRate.getText().length()>0 && 
				 	(Integer.valueOf( txtUSMinRate.getText()).equals(myModel.getInvalidUSMinRate()) ))
			 
			return MessageFormat.format(GlobalResources.getLocalString("DMTRateProfileDialogContent.MsgError.USMinRateInvalidValue"),
					new Object[]{new Integer(myModel.getInvalidUSMinRate().intValue()),Integer.valueOf(myModel.getMinMinimumRate()),Integer.valueOf(myModel.getMaxRate())});
		 
		 // Invalid-value messages take three arguments: the rejected value, then the field's lower
		 // and upper range bounds.
		 if(txtDSMinRate.getText().length()>0 && 
				 	(Integer.valueOf( txtDSMinRate.getText()).equals(myModel.getInvalidDSMinRate())) )
			 
			return MessageFormat.format(GlobalResources.getLocalString("DMTRateProfileDialogContent.MsgError.DSMinRateInvalidValue"),
					new Object[]{new Integer(myModel.getInvalidDSMinRate().intValue()),Integer.valueOf(myModel.getMinMinimumRate()),Integer.valueOf(myModel.getMaxRate())});
		 
		 if(txtUSMaxRate.getText().length()>0 && 	 
				 	(Integer.valueOf( txtUSMaxRate.getText()).equals(myModel.getInvalidMaxRate())) )
			 
			return MessageFormat.format(GlobalResources.getLocalString("DMTRateProfileDialogContent.MsgError.USMaxRateInvalidValue"),
				new Object[]{new Integer(myModel.getInvalidMaxRate().intValue()),Integer.valueOf(myModel.getMinMaximumRate()),Integer.valueOf(myModel.getMaxRate())});
		 // Both maximum-rate messages report the one shared invalid maximum value.
		 if(txtDSMaxRate.getText().length()>0 && 
					(Integer.valueOf( txtDSMaxRate.getText()).equals(myModel.getInvalidMaxRate())) )
				 
			return MessageFormat.format(GlobalResources.getLocalString("DMTRateProfileDialogContent.MsgError.DSMaxRateInvalidValue"),
				new Object[]{new Integer(myModel.getInvalidMaxRate().intValue()),Integer.valueOf(myModel.getMinMaximumRate()),Integer.valueOf(myModel.getMaxRate())});	
		 // Ratio messages use one pattern for both directions and pass the localized word for
		 // downstream or upstream as {0}, with the bounds as {1} and {2}.
		 int minimunRatio = myModel.getMinRatio(); 
		 int maximunRatio = myModel.getMaxRatio();
		 	 
		 if ( txtDSRatio.getText().length()>0 &&
				 (Integer.valueOf( txtDSRatio.getText()).intValue()<minimunRatio || Integer.valueOf( txtDSRatio.getText()).intValue()>maximunRatio))
			 return MessageFormat.format(GlobalResources.getLocalString("DMTRateProfileDialogContent.MsgError.RatioOutRange"),
						new Object[] {GlobalResources.getLocalString("GeneralState.Downstream"),Integer.valueOf(minimunRatio),Integer.valueOf(maximunRatio)});
		 if ( txtUSRatio.getText().length()>0 && 
				 (Integer.valueOf( txtUSRatio.getText()).intValue()<minimunRatio || Integer.valueOf( txtUSRatio.getText()).intValue()>maximunRatio))
			return MessageFormat.format(GlobalResources.getLocalString("DMTRateProfileDialogContent.MsgError.RatioOutRange"),
							new Object[] {GlobalResources.getLocalString("GeneralState.Upstream"),Integer.valueOf(minimunRatio),Integer.valueOf(maximunRatio)});
		 
			// Reached when none of this class's checks fail; the parent's message is returned
			// instead.
			return super.getInputErrorMessage();
	}


	public void setFocusOnErrorField()
	{
		// The if-else chain follows the same order as hasInputErrors and getInputErrorMessage, so
		// focus goes to the field named in the error message.
		DMTRateProfileDialogModel myModel = (DMTRateProfileDialogModel)model;
		
		// Focus on the first field that fails the range or value test
		if(txtUSMinRate.getText().length()>0 &&
				 	((Integer.valueOf( txtUSMinRate.getText()).intValue() 	< myModel.getMinMinimumRate() ||
			 		 Integer.valueOf( txtUSMinRate.getText()).intValue() 	> myModel.getMaxRate())))
			 
			 txtUSMinRate.requestFocus();
		else if(txtUSMaxRate.getText().length()>0 &&
				 	((Integer.valueOf( txtUSMaxRate.getText()).intValue() 	< myModel.getMinMaximumRate() ||
			 		 Integer.valueOf( txtUSMaxRate.getText()).intValue() 	> myModel.getMaxRate())))
			 
			 txtUSMaxRate.requestFocus();
		
		else if(txtDSMinRate.getText().length()>0 && 
					 ((Integer.valueOf( txtDSMinRate.getText()).intValue() 	< myModel.getMinMinimumRate() ||
				 	 Integer.valueOf( txtDSMinRate.getText()).intValue() 	> myModel.getMaxRate())))
			 
			 txtDSMinRate.requestFocus();
		else if(txtDSMaxRate.getText().length()>0 && 
			 	 ((Integer.valueOf( txtDSMaxRate.getText()).intValue() 	< myModel.getMinMaximumRate() ||
		 		 Integer.valueOf( txtDSMaxRate.getText()).intValue() 	> myModel.getMaxRate())))
			 
			 txtDSMaxRate.requestFocus();
		else if(txtUSMinRate.getText().length()>0 && 
				 	(Integer.valueOf( txtUSMinRate.getText()).equals(myModel.getInvalidUSMinRate()) ))
			 
			 txtUSMinRate.requestFocus();
		else if(txtDSMinRate.getText().length()>0 && 
				 	(Integer.valueOf( txtDSMinRate.getText()).equals(myModel.getInvalidDSMinRate()) ))	
			 
			 txtDSMinRate.requestFocus();
		else if(txtUSMaxRate.getText().length()>0 && 
				 	(Integer.valueOf( txtUSMaxRate.getText()).equals(myModel.getInvalidMaxRate()) ))
			 
			 txtUSMaxRate.requestFocus();
		else if(txtDSMaxRate.getText().length()>0 && 
					(Integer.valueOf( txtDSMaxRate.getText()).equals(myModel.getInvalidMaxRate()) ))
				 
				 txtDSMaxRate.requestFocus();
		else 
		{
			myModel.getMinRatio(); 
			myModel.getMaxRatio();
			 // This branch runs only when every rate field passes. The downstream ratio is checked
			 // before the upstream ratio, and if both ratios pass no field receives focus.
			 if ( txtDSRatio.getText().length()>0 && 
					 (Integer.valueOf( txtDSRatio.getText()).intValue()< myModel.getMinRatio() || Integer.valueOf( txtDSRatio.getText()).intValue() > myModel.getMaxRatio()))
				 txtDSRatio.requestFocus();
			 else if ( txtUSRatio.getText().length()>0 && 
					 (Integer.valueOf( txtUSRatio.getText()).intValue()< myModel.getMinRatio() || Integer.valueOf( txtUSRatio.getText()).intValue() > myModel.getMaxRatio()))
				 txtUSRatio.requestFocus();
		}
	} 
	
	/**
	 * Returns the full add, edit and delete command list for this dialog instance by delegating to
	 * the static method.
	 */
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}
	
	/**
	 * The order is fixed: ENT, then ED, then DLT, each for the DMT rate profile modifier.
	 */
	public static String[] getTl1Command(){
		return new String[]{  Tl1CommandBuilder.getCommand(CommandVerb.ENT,CommandModifier.DMT_RATEPROFILE),
							  Tl1CommandBuilder.getCommand(CommandVerb.ED,CommandModifier.DMT_RATEPROFILE),
							  Tl1CommandBuilder.getCommand(CommandVerb.DLT,CommandModifier.DMT_RATEPROFILE)};
		}
		
	/**
	 * ADD maps to the ENT command and EDIT to ED; any other option, including null, since
	 * equals(null) is false, gets the DLT command.
	 */
	public static String[] getTl1Commands(ConfigView.ButtonOptions option){
		if(ConfigView.ButtonOptions.ADD.equals(option))
			return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ENT,CommandModifier.DMT_RATEPROFILE)};
		else if(ConfigView.ButtonOptions.EDIT.equals(option))
			return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ED,CommandModifier.DMT_RATEPROFILE)};
		return new String[]{  	Tl1CommandBuilder.getCommand(CommandVerb.DLT,CommandModifier.DMT_RATEPROFILE)};
	}

}
