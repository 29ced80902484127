package com.talnoTec.pcgui.view.dialog;

import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SysStatisticsDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**************************************************************************
 * Content of the dialog showing the system CPU and memory usage
 * 
 **************************************************************************/
public class SysStatisticsDialogContent extends DialogContent 
{
	/**
	 * Label of CPU Usage value
	 */
	private final DialogPlainLabel vCPUUsage = new DialogPlainLabel();
	
	/**
	 * Label of MEM Usage value
	 */
	private final DialogPlainLabel vRAMUsage = new DialogPlainLabel();

	/**
	 * Create the dialog content
	 * @param  newControlDialog the corresponding control dialog
	 * @param args Parameters are not used, just for compatibility
	 */
	public SysStatisticsDialogContent(ControlDialog newControlDialog, String[] args) 
	{
		// The args array is dropped, so both constructors build the same dialog.
		this(newControlDialog);
	}
	
	/**
	 * Create the dialog content
	 * @param  newControlDialog the corresponding control dialog
	 */
	public SysStatisticsDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		try
		{
			jbInit();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Only Refresh and Close are shown, since there is nothing to apply.
		setOkButtonVisible(false);
		setCancelButtonLabel(GlobalResources.getLocalString("Button.Close"));
		setRefreshButtonLabel(GlobalResources.getLocalString("ServiceStatisticsDialogContent.RefreshButton"));
	}
	
	/**
	 * Call model's performEdit method
	 * @see com.talnoTec.pcgui.view.DialogContent#performEdit()
	 */
	@Override
	public boolean performEdit()
	{
		// Passes the model's result straight through; this dialog adds no input checks.
		return model.performEdit();
	}
	
	/**
	 * Call model's performRefresh method
	 * @see com.talnoTec.pcgui.view.DialogContent#performRefresh()
	 */
	@Override
	public void performRefresh() 
	{
		model.performRefresh();
	}
	
	/**
	 * Fill the value labels from the model
	 * @see com.talnoTec.pcgui.view.DialogContent#getFromModel()
	 */
	@Override
	public void getFromModel()
	{
		SysStatisticsDialogModel model = (SysStatisticsDialogModel) this.model;
		
		// CPU and memory usage
		Long cpu = model.getCPUUsage();
		Long mem = model.getMEMUsage();
		
		// A null value shows the "not available" text; otherwise a number such as 42 is shown as
		// "42%".
		vCPUUsage.setText(cpu != null ? cpu + "%" : GlobalResources.getLocalString("GeneralState.NotAvailable"));
		vRAMUsage.setText(mem != null ? mem + "%" : GlobalResources.getLocalString("GeneralState.NotAvailable"));
	}
	
	/**
	 * Returns the model class used by this dialog
	 * @return SysStatisticsDialogModel class
	 */
	@Override
	public Class<? extends DialogModel> getModelClass()
	{
		return SysStatisticsDialogModel.class;
	}
	
	/**
	 * Defines the content of this component
	 * @throws Exception not really thrown
	 */
	private void jbInit() throws Exception
	{
		// Temporary Attributes
		DialogBoldLabel lCPUUsage  = new DialogBoldLabel();
		DialogBoldLabel lRAMUsage = new DialogBoldLabel();
		
		// Create the layout of this content
		GridBagLayout gridBagLayout = new GridBagLayout();
		
		// Set gridbagLayout to this content
		this.setLayout(gridBagLayout);
		
		// format labels (dialog specific)
		lCPUUsage.setText(GlobalResources.getLocalString("SysStatisticsDialogContent.Label.CPU"));
		lRAMUsage.setText(GlobalResources.getLocalString("SysStatisticsDialogContent.Label.MEM"));
		
		// format value fields (dialog specific)
		vCPUUsage.setText("---");
		vRAMUsage.setText("---");
		
		setVerifyInputWhenFocusTarget(true);
		
		this.add(lCPUUsage,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5,   0, 0), 0, 0));
		// The value shares cell (0,0) with its label and is pushed right by a 150-pixel left
		// inset, so long label text can overlap the value.
		this.add(vCPUUsage,  new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 150, 0, 0), 0, 0));
		this.add(lRAMUsage,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5,   0, 0), 0, 0));	
		// Same layout for memory as for CPU: row 1, shared cell, 150-pixel inset.
		this.add(vRAMUsage,  new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 150, 0, 0), 0, 0));
	}
	
	/**
	 * Set if this window must be disposed after click on OK/Apply
	 * @see com.talnoTec.pcgui.view.DialogContent#disposeAfterEdit()
	 */
	@Override
	public boolean disposeAfterEdit()
	{
		// The window stays open after an edit so values can be refreshed repeatedly.
		return false;
	}
	
	/**
	 * Set if this window must have a Refresh button
	 * @see com.talnoTec.pcgui.view.DialogContent#isRefreshEnabled()
	 */
	@Override
	public boolean isRefreshEnabled() {
		return true;
	}
	
	/**
	 * Set a title with the model's title parameters in it 
	 * @see com.talnoTec.pcgui.view.DialogContent#getTitle()
	 */
	@Override
	public String getTitle()
	{
		SysStatisticsDialogModel model = (SysStatisticsDialogModel) this.model;
		Object[] newTitle = model.getTitleParams();
		// getTitleFormat supplies the pattern and the model's title parameters fill its
		// placeholders, for example {0}.
		return MessageFormat.format(getTitleFormat(), newTitle);
	}
	
	/**
	 * @return always true
	 */
	@Override
	public boolean needWarning()
	{
		return true;
	}
}
