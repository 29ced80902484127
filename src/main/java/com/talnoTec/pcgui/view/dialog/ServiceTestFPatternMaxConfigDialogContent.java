/*
 * Edits the system frame-pattern size used by the service test, through a
 * ServiceTestConfigDialogModel. jbInit lays out a numeric field with a range label, a read-only
 * actual value and a note. getFromModel fills the range from the model's minimum and maximum, the
 * field from the stored size or the default when none is stored, and the actual value from the
 * bridge MTU. getInputErrorMessageIfNeeded rejects out-of-range or odd values, and performEdit
 * writes the parsed value to the model and triggers performSysServTestEdit. The required TL1
 * command is ED SYS TESTSERV.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.DialogTextFieldDecimal;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ServiceTestConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class ServiceTestFPatternMaxConfigDialogContent extends DialogContent
{
	private final DialogTextFieldDecimal textField_FramePatternMax = new DialogTextFieldDecimal(4, 1.0, 0);
	private final DialogPlainLabel labelRange = new DialogPlainLabel();
	private final DialogBoldLabel labelFramePatternMax = new DialogBoldLabel();

	private final DialogBoldLabel labelActualFramePatternMax = new DialogBoldLabel(GlobalResources.getLocalString("ServiceTestFPatternMaxConfigDialogContent.Label.ActualFrame"));
	private final DialogPlainLabel labelActiualValueFramePatternMax = new DialogPlainLabel();
	private final DialogNoteLabel noteFrame = new DialogNoteLabel(GlobalResources.getLocalString("ServiceTestFPatternMaxConfigDialogContent.Note.MaxFrameSizeInServiceTest"));
	
	/** Constructor
	 * 
	 * @param newControlDialog the controller dialog
	 */
	public ServiceTestFPatternMaxConfigDialogContent(ControlDialog newControlDialog)
	{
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
	
	/** performs edit
	 * 
	 * @return boolean value - success/fail
	 */
	@Override
	public boolean performEdit()
	{
		ServiceTestConfigDialogModel model = (ServiceTestConfigDialogModel)this.model;
		// Integer.valueOf throws NumberFormatException for text that is not a plain integer, so
		// this relies on the field holding a value that passed getInputErrorMessageIfNeeded.
		model.setSysFramePatternSize(Integer.valueOf(textField_FramePatternMax.getText()));
		model.performSysServTestEdit();
		
		// True is returned regardless of what performSysServTestEdit does, so edit failures are
		// not reported through this result.
		return true;
	}
	
	/**
	 * Sets the model object associated to the view
	 * @param model the model object to set
	 */
	@Override
	public void setModelObject(DialogModel model)
	{
		// Only delegates to the base implementation; no extra state is set up here.
		super.setModelObject(model);
	}
	
	/**
	 * The ModelObject class associated with this
	 * @return model object class
	 */
	@Override
	public Class<? extends DialogModel> getModelClass() 
	{
		return ServiceTestConfigDialogModel.class;
	}
	
	/**
	 * Gets the data from the model to the view
	 */
	@Override
	public void getFromModel()
	{
		ServiceTestConfigDialogModel model = (ServiceTestConfigDialogModel)this.model;
		
		this.labelRange.setText(MessageFormat.format(GlobalResources.getLocalString("Label.Range"),
                model.getMinFramePattern(), model.getMaxFramePattern(), GlobalResources.getLocalString("Label.Bytes")));
		
		Integer framePatternSize = model.getSysFramePatternSize();
		// A null stored size shows the model's default, so the field is never left blank after
		// loading.
		this.textField_FramePatternMax.setText((framePatternSize != null) ? framePatternSize + "" : model.getDefaultFramePattern() + "");
		
		Integer actMtu = model.getBridgeMTUSize();
		// The actual value is the bridge MTU, not the stored pattern size; a null MTU leaves the
		// label empty.
		labelActiualValueFramePatternMax.setText((actMtu == null) ? "" : actMtu.toString() + " " + GlobalResources.getLocalString("Label.Bytes"));
	}
	
	/** Initializes the dialog
	 * 
	 * @throws Exception if something went wrong
	 */
	private void jbInit() throws Exception
	{
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		this.setLayout(gridBagLayout1);
		
		this.labelFramePatternMax.setText(GlobalResources.getLocalString("ServiceTestFPatternMaxConfigDialogContent.Label.MaxFramePattern"));
		
		textField_FramePatternMax.setMinimumSize(new Dimension(120, 21));
		textField_FramePatternMax.setColumns(4);
		
		
		// Labels
	    GridBagConstraints grids = new GridBagConstraints(
	      0, 0, 1, 1,
	      1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
	      new Insets(5, 5, 0, 0), 0, 0);
		
	    this.add(labelFramePatternMax, grids);
	    grids.gridx ++;
	    grids.fill = GridBagConstraints.HORIZONTAL;
	    this.add(textField_FramePatternMax, grids);
	    grids.gridx ++;
	    grids.fill = GridBagConstraints.NONE;
	    
	    this.add(labelRange, grids);
	    
	    grids.gridx = 0;
	    grids.gridy++;
	    grids.fill = GridBagConstraints.NONE;
	    this.add(labelActualFramePatternMax, grids);
	    
	    grids.gridx++;
	    grids.fill = GridBagConstraints.HORIZONTAL;
	    this.add(labelActiualValueFramePatternMax, grids);
	    
	    grids.gridx = 0;
	    grids.gridy++;
	    // The note spans all three columns of the first row (caption, field, range) so its text
	    // can run the full width.
	    grids.gridwidth = 3;
	    grids.fill = GridBagConstraints.HORIZONTAL;
	    this.add(noteFrame, grids);
	}
	
	/** gets the InputErrorMessage if needed - if null then nothing is needed 
	 * @return the input error message if needed - null if no error
	 */
	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded()
	{
		ServiceTestConfigDialogModel model = (ServiceTestConfigDialogModel)this.model;
		InputErrorMessage errorMessage = new InputErrorMessage();
		int minFramePattern = model.getMinFramePattern();
		int maxFramePattern =  model.getMaxFramePattern();
		// The range check runs before the parity check, so an out-of-range value is always
		// reported as a range error, even when it is also odd.
		if(textField_FramePatternMax.isNotInRange(minFramePattern, maxFramePattern)) {
			errorMessage.setMessage(MessageFormat.format(GlobalResources.getLocalString("ErrorMsg.RangeValue"),
					labelFramePatternMax.getText().replace(":", ""), minFramePattern, maxFramePattern));
			errorMessage.setFocusComp(textField_FramePatternMax);
			return errorMessage;
		}
		
		Integer framePattern = textField_FramePatternMax.getValue();
		// Only even sizes are accepted: with a value of 101 inside the range, 101 % 2 is 1 and
		// this error is returned, while 100 passes and the method returns null.
		if (framePattern % 2 != 0) {
			errorMessage.setMessage(MessageFormat.format(GlobalResources.getLocalString("ServiceTestFPatternMaxConfigDialogContent.ErrorMessage.DenyOddNumber"),
					labelFramePatternMax.getText().replace(":", ""), minFramePattern, maxFramePattern));
			errorMessage.setFocusComp(textField_FramePatternMax);
			return errorMessage;
		}
		
		return null;
	}

	/** returns if to enable the OK button
	 * @return true to enable the ok button
	 */
	@Override
	public boolean isOKEnabled()
	{
	
		return true;
	}
	
	@Override
	public String[] getTl1OperationConmmands()
	{
		return getTl1Command(); 
	}
	
	/**
	 * Builds the single ED command with SYS and TESTSERV modifiers; static so it can be read
	 * without an instance, and getTl1OperationConmmands returns the same array.
	 */
	public static String[] getTl1Command()
	{
		return new String[] 
		{ 
			Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.SYS, CommandModifier.TESTSERV) 
		};
	}
}
