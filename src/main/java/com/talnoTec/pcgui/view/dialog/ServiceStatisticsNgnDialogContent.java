/*
 * Shows a read-only set of per-service traffic counters from a ServiceStatisticsDialogModel: G, Y
 * and R received bytes, G and Y transmitted bytes, and frame and byte totals in each direction.
 * jbInit builds a received sub-panel and a transfer sub-panel once, and fills the value labels
 * with placeholder text. getFromModel later writes the model's counters into those same labels,
 * showing a localized not-available string for any null. OK goes to model.performEdit and Refresh
 * to model.performRefresh. OK is enabled, and input accepted, only when the model permits the INIT
 * STATS ISERVICE TL1 command built by getTl1Command.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ServiceStatisticsDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.pcgui.view.WarningMessage;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class ServiceStatisticsNgnDialogContent extends DialogContent
{
	/**
	 * Value labels are fields because both jbInit (placement, placeholders) and getFromModel (live
	 * values) must reach the same instances; the bold caption labels stay local to the panel
	 * builders.
	 */
	private final DialogPlainLabel vGRxBytes = new DialogPlainLabel();
	private final DialogPlainLabel vGTxBytes = new DialogPlainLabel();
	
	private final DialogPlainLabel vYRxBytes = new DialogPlainLabel();
	private final DialogPlainLabel vYTxBytes = new DialogPlainLabel();
	
	private final DialogPlainLabel vRRxBytes = new DialogPlainLabel();
	
	private final DialogPlainLabel vTotalRxFrames = new DialogPlainLabel();
	private final DialogPlainLabel vTotalTxFrames = new DialogPlainLabel();
	
	private final DialogPlainLabel vTotalRxBytes = new DialogPlainLabel();
	private final DialogPlainLabel vTotalTxBytes = new DialogPlainLabel();
	
	/** Constructor
	 * 
	 */
	public ServiceStatisticsNgnDialogContent(ControlDialog newControlDialog, String []arg)
	{
		// The argument array is ignored, so this form builds exactly the same content as the
		// single-argument constructor.
		this(newControlDialog);
	}
	
	/** Constructor
	 * 
	 * @param newControlDialog the parent dialog
	 */
	public ServiceStatisticsNgnDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);

		// An exception from jbInit is printed and swallowed, so construction finishes and the
		// button labels below are still set even if the layout is incomplete.
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		this.setOKButtonLabel(GlobalResources.getLocalString("ServiceStatisticsDialogContent.OKButton"));
		this.setRefreshButtonLabel(GlobalResources.getLocalString("ServiceStatisticsDialogContent.RefreshButton"));
		this.setCancelButtonLabel(GlobalResources.getLocalString("ServiceStatisticsDialogContent.CancelButton"));
	}
	
	@Override
	public void setOkButtonEnabled(boolean enabled)
	{
		// OK enablement follows only the permission check for the command array from
		// getTl1OperationConmmands; the enabled argument passed in is not consulted.
		if (model.isTl1CommandPermmited(getTl1OperationConmmands())) {
			super.setOkButtonEnabled(true);
		} else {
			super.setOkButtonEnabled(false);
		}
	}
	/** performs edit operation
	 * 
	 * @see com.talnoTec.pcgui.view.DialogContent#performEdit()
	 */
	@Override
	public boolean performEdit()
	{
		// Whatever the model returns is passed back unchanged as the edit result.
		return model.performEdit();
	}
	
	@Override
	public void performRefresh()
	{
		model.performRefresh();
	}
	
	@Override
	public void getFromModel()
	{
		ServiceStatisticsDialogModel dmodel = (ServiceStatisticsDialogModel)model;
		
		// On products where isSDU4xx is true the OK button is hidden, otherwise it is shown; this
		// is re-evaluated on every getFromModel call.
		if (dmodel.getMetaLightNE().getProductSupport().isSDU4xx()){
			setOkButtonVisible(false);
		}
		else{
			setOkButtonVisible(true);
		}
		// get the data
		Object grxBytes = dmodel.getGrxBytes();
		Object gtxBytes = dmodel.getGtxBytes();
		Object yrxBytes = dmodel.getYrxBytes();
		Object ytxBytes = dmodel.getYtxBytes();
		Object rrxBytes = dmodel.getRrxBytes();
		Object tRxFrames = dmodel.getTotalRxFrames();
		Object tTxFrames = dmodel.getTotalTxFrames();
		Object tRxBytes = dmodel.getTotalRxBytes();
		Object tTxBytes = dmodel.getTotalTxBytes();
		
		// set the values
		this.vGRxBytes.setText(grxBytes == null ? GlobalResources.getLocalString("ServiceStatisticsDialogContent.NotAvailable") : grxBytes);
		this.vYRxBytes.setText(yrxBytes == null ? GlobalResources.getLocalString("ServiceStatisticsDialogContent.NotAvailable") : yrxBytes);
		this.vRRxBytes.setText(rrxBytes == null ? GlobalResources.getLocalString("ServiceStatisticsDialogContent.NotAvailable") : rrxBytes);
		this.vTotalRxFrames.setText(tRxFrames == null ? GlobalResources.getLocalString("ServiceStatisticsDialogContent.NotAvailable") : tRxFrames);
		
		this.vGTxBytes.setText(gtxBytes == null ? GlobalResources.getLocalString("ServiceStatisticsDialogContent.NotAvailable") : gtxBytes);
		this.vYTxBytes.setText(ytxBytes == null ? GlobalResources.getLocalString("ServiceStatisticsDialogContent.NotAvailable") : ytxBytes);
		this.vTotalTxFrames.setText(tTxFrames == null ? GlobalResources.getLocalString("ServiceStatisticsDialogContent.NotAvailable") : tTxFrames);
		
		this.vTotalRxBytes.setText(tRxBytes == null ? GlobalResources.getLocalString("ServiceStatisticsDialogContent.NotAvailable") : tRxBytes);
		this.vTotalTxBytes.setText(tTxBytes == null ? GlobalResources.getLocalString("ServiceStatisticsDialogContent.NotAvailable") : tTxBytes);
	}
	
	/**
	 * The ModelObject class associated with this
	 * @return model object class
	 */
	@Override
	public Class<? extends DialogModel> getModelClass() 
	{
		return ServiceStatisticsDialogModel.class;
	}
	
	/** Initializes the dialog
	 * 
	 * @throws Exception exception on error
	 */
	private void jbInit() throws Exception
	{
		// init the labels
		DialogBoldLabel lGTxBytes = new DialogBoldLabel();
		// These three captions are created and given text here but never added to a panel; the
		// visible captions come from createRxPanel and createTxPanel.
		DialogBoldLabel lTYxBytes = new DialogBoldLabel();
		DialogBoldLabel lTotalTxFrames = new DialogBoldLabel();
		
		// init the panel
		DialogSubGroupPanel transfer_panel = new DialogSubGroupPanel();
		DialogSubGroupPanel received_panel = new DialogSubGroupPanel();
		
		// init the content layout
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		this.setLayout(gridBagLayout1);
		// Preferred and maximum size are both 275 by 180, which keeps the dialog from growing past
		// that size.
		this.setPreferredSize(new Dimension(275, 180));
		this.setMaximumSize(new Dimension(275,180));
		
		// set the received panel layout
		received_panel.setLayout(new GridBagLayout());

		// set the transfer panel layout
		transfer_panel.setLayout(new GridBagLayout());
		
		// set the titles
		transfer_panel.setTitle(GlobalResources.getLocalString("ServiceStatisticsNgnDialogContent.Panel.TransferTitle"));
		received_panel.setTitle(GlobalResources.getLocalString("ServiceStatisticsDialogContent.ReceivedPanelTitle"));

		lGTxBytes.setText(GlobalResources.getLocalString("ServiceStatisticsNgnDialogContent.Label.GBytes"));
		lTYxBytes.setText(GlobalResources.getLocalString("ServiceStatisticsNgnDialogContent.Label.YBytes"));
		lTotalTxFrames.setText(GlobalResources.getLocalString("ServiceStatisticsNgnDialogContent.Label.TotalFrames"));
		
		// create the values fields
		this.vGRxBytes.setText("---");
		this.vGTxBytes.setText("---");
		
		this.vYRxBytes.setText("---");
		this.vYTxBytes.setText("---");
		
		this.vRRxBytes.setText("---");
		
		this.vTotalRxFrames.setText("---");
		this.vTotalTxFrames.setText("---");
		
		// fill panels
		createRxPanel(received_panel);
		createTxPanel(transfer_panel);
		
		// set the verify when target
		setVerifyInputWhenFocusTarget(true);
		
		// set the constrains
	    GridBagConstraints grids = new GridBagConstraints(
	      0, 0, 2, 1,
	      1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
	      new Insets(0, 0, 0, 0), 0, 0);
	    
	    // add the received
	    this.add(received_panel, grids);
	    
	    // add the transfer
		grids.gridy++;
	    // gridy was incremented to 1, so the transfer panel sits directly under the received panel
	    // at row 0.
	    this.add(transfer_panel, grids);
	}

	/** creates the rx panel
	 * 
	 * @param received_panel the received panel that will contain the rx info
	 */
	protected void createRxPanel(DialogSubGroupPanel received_panel)
	{
		// create the labels
		DialogBoldLabel lGRxBytes = new DialogBoldLabel();
		DialogBoldLabel lYRxBytes = new DialogBoldLabel();
		DialogBoldLabel lRRxBytes = new DialogBoldLabel();
		DialogBoldLabel lTotalRxFrames = new DialogBoldLabel();
		DialogBoldLabel lTotalRxBytes = new DialogBoldLabel();
		
		lGRxBytes.setText(GlobalResources.getLocalString("ServiceStatisticsNgnDialogContent.Label.GBytes"));
		lYRxBytes.setText(GlobalResources.getLocalString("ServiceStatisticsNgnDialogContent.Label.YBytes"));
		lRRxBytes.setText(GlobalResources.getLocalString("ServiceStatisticsNgnDialogContent.Label.RBytes"));
		lTotalRxFrames.setText(GlobalResources.getLocalString("ServiceStatisticsNgnDialogContent.Label.TotalFrames"));
		lTotalRxBytes.setText(GlobalResources.getLocalString("ServiceStatisticsNgnDialogContent.Label.TotalBytes"));
		
		// set the constrains
	    GridBagConstraints grids = new GridBagConstraints(
	      0, 0, 1, 1,
	      0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
	      new Insets(0, 5, 0, 0), 0, 0);
	    
	    // add the label
	    received_panel.add(lGRxBytes, grids);

	    // add the value
		grids.gridx ++;
		// Before the next caption each row resets gridx to 0, advances gridy, and restores width
		// 1, the 5-pixel inset and weight 0; missing any reset would misplace every later row.
		grids.gridwidth = 2;
		grids.insets = new Insets(0, 150, 0, 0);
		grids.weightx = 1.0;
	    received_panel.add(this.vGRxBytes, grids);
	    
	    // add the label
	    grids.gridx = 0;
	    grids.gridy ++;
	    grids.gridwidth = 1;
	    grids.insets = new Insets(0, 5, 0, 0);
		grids.weightx = 0.0;
	    received_panel.add(lYRxBytes, grids);

	    // add the value
		grids.gridx ++;
		grids.gridwidth = 2;
		grids.insets = new Insets(0, 150, 0, 0);
		grids.weightx = 1.0;
	    received_panel.add(this.vYRxBytes, grids);
	    
	    // add the label
	    grids.gridx = 0;
	    grids.gridy ++;
	    grids.gridwidth = 1;
	    grids.insets = new Insets(0, 5, 0, 0);
		grids.weightx = 0.0;
	    received_panel.add(lRRxBytes, grids);

	    // add the value
		grids.gridx ++;
		grids.gridwidth = 2;
		grids.insets = new Insets(0, 150, 0, 0);
		grids.weightx = 1.0;
	    received_panel.add(this.vRRxBytes, grids);
	    
	    // add the label
	    grids.gridx = 0;
	    grids.gridy ++;
	    grids.gridwidth = 1;
	    grids.insets = new Insets(0, 5, 0, 0);
		grids.weightx = 0.0;
	    received_panel.add(lTotalRxFrames, grids);

	    // add the value
		grids.gridx ++;
		grids.gridwidth = 2;
		grids.insets = new Insets(0, 150, 0, 0);
		grids.weightx = 1.0;
	    received_panel.add(this.vTotalRxFrames, grids);
	    
	    // add the label
	    grids.gridx = 0;
	    grids.gridy ++;
	    grids.gridwidth = 1;
	    grids.insets = new Insets(0, 5, 0, 0);
		grids.weightx = 0.0;
	    received_panel.add(lTotalRxBytes, grids);

	    // add the value
		grids.gridx ++;
		grids.gridwidth = 2;
		grids.insets = new Insets(0, 150, 0, 0);
		grids.weightx = 1.0;
	    received_panel.add(this.vTotalRxBytes, grids);
	}
	
	/** creates the tx panel
	 * 
	 * @param transfer_panel the transfer panel
	 */
	protected void createTxPanel(DialogSubGroupPanel transfer_panel)
	{

		// create the labels
		DialogBoldLabel lGTxBytes = new DialogBoldLabel();
		DialogBoldLabel lYTxBytes = new DialogBoldLabel();
		DialogBoldLabel lTotalTxFrames = new DialogBoldLabel();
		DialogBoldLabel lTotalTxBytes = new DialogBoldLabel();
		
		lGTxBytes.setText(GlobalResources.getLocalString("ServiceStatisticsNgnDialogContent.Label.GBytes"));
		lYTxBytes.setText(GlobalResources.getLocalString("ServiceStatisticsNgnDialogContent.Label.YBytes"));
		lTotalTxFrames.setText(GlobalResources.getLocalString("ServiceStatisticsNgnDialogContent.Label.TotalFrames"));
		lTotalTxBytes.setText(GlobalResources.getLocalString("ServiceStatisticsNgnDialogContent.Label.TotalBytes"));
		
		// set the constrains
	    GridBagConstraints grids = new GridBagConstraints(
	      0, 0, 1, 1,
	      0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
	      new Insets(0, 5, 0, 0), 0, 0);
	    
	    // add the label
	    transfer_panel.add(lGTxBytes, grids);

	    // add the value
		grids.gridx ++;
		grids.gridwidth = 2;
		grids.insets = new Insets(0, 150, 0, 0);
		grids.weightx = 1.0;
	    transfer_panel.add(this.vGTxBytes, grids);
	    
	    // add the label
	    grids.gridx = 0;
	    grids.gridy ++;
	    grids.gridwidth = 1;
	    grids.insets = new Insets(0, 5, 0, 0);
		grids.weightx = 0.0;
	    transfer_panel.add(lYTxBytes, grids);

	    // add the value
		grids.gridx ++;
		grids.gridwidth = 2;
		grids.insets = new Insets(0, 150, 0, 0);
		grids.weightx = 1.0;
	    transfer_panel.add(this.vYTxBytes, grids);
	    
	    // add the label
	    grids.gridx = 0;
	    grids.gridy ++;
	    grids.gridwidth = 1;
	    grids.insets = new Insets(0, 5, 0, 0);
		grids.weightx = 0.0;
	    transfer_panel.add(lTotalTxFrames, grids);

	    // add the value
		grids.gridx ++;
		grids.gridwidth = 2;
		grids.insets = new Insets(0, 150, 0, 0);
		grids.weightx = 1.0;
	    transfer_panel.add(this.vTotalTxFrames, grids);
	    
	    // add the label
	    grids.gridx = 0;
	    grids.gridy ++;
	    grids.gridwidth = 1;
	    grids.insets = new Insets(0, 5, 0, 0);
		grids.weightx = 0.0;
	    transfer_panel.add(lTotalTxBytes, grids);

	    // add the value
		grids.gridx ++;
		grids.gridwidth = 2;
		grids.insets = new Insets(0, 150, 0, 0);
		grids.weightx = 1.0;
	    transfer_panel.add(this.vTotalTxBytes, grids);
	}
	
	/** abstract to know if to perform dispose after edit
	 * 
	 * @return true to perform dispose if edit is successful otherwise false
	 */
	@Override
	public boolean disposeAfterEdit()
	{
		// False keeps the dialog open after a successful edit, so the counters can be refreshed
		// afterwards.
		return false;
	}
	
	/** abstract to know if refresh is enables
	 * 
	 * @return if to display a refresh button
	 */
	@Override
	public boolean isRefreshEnabled()
	{
		return true;
	}

	/** abstract method to get the default title of a dialog
	 * 
	 * @return the default title
	 */
	@Override
	public String getTitle()
	{
		// The local variable shadows the inherited model field only to get the typed getter; the
		// result is getTitleFormat filled with the model's title parameters.
		ServiceStatisticsDialogModel model = (ServiceStatisticsDialogModel)this.model;
		Object []newTitle = model.getTitleParams();
		return MessageFormat.format(getTitleFormat(), newTitle);
	}

	@Override
	public String getTitleFormat()
	{
		ServiceStatisticsDialogModel model = (ServiceStatisticsDialogModel)this.model;
		// Models 640 and 650 use the ML640.650 title format, and every other product uses the
		// generic one; both keys are separate from the NGN-specific label keys.
		if (!model.getMetaLightNE().getProductSupport().isModel640()	&&
			!model.getMetaLightNE().getProductSupport().isModel650())
			return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.ServiceStatisticsDialogContent.TitleFormat");
		else
			return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.ServiceStatisticsDialogContent.TitleFormat.ML640.650");
	}
	/** gets the warning message if needed
	 * 
	 * @return the warning message if needed
	 */
	@Override
	public WarningMessage getWarningMessageIfNeeded()
	{
		// A new warning is returned on every call, never null, carrying the NGN clear-statistics
		// text formatted with the model's title parameters.
		WarningMessage warnMessage = new WarningMessage();
		
		String message = MessageFormat.format(
				GlobalResources.getLocalString("ServiceStatisticsDialogContent.ClearServiceStats.WarnMSG.NGN"), 
				model.getTitleParams());
		warnMessage.setMessage(message);
		return warnMessage;
	}

	@Override
	public boolean isOKEnabled()
	{
		return true;
	}
	/** gets the input error message if needed
	 * 
	 * @return the input error message if needed
	 */
	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded()
	{
		// Null means no input error; otherwise the message reports that the command is not
		// permitted, using the same check that gates OK in setOkButtonEnabled.
		if (model.isTl1CommandPermmited(getTl1OperationConmmands()) == true)
			return null;

		InputErrorMessage inputErrorMessage = new InputErrorMessage();
		inputErrorMessage.setMessage(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
		
		return inputErrorMessage;
	}
	
	/** returns true if needs refresh
	 * 
	 */
	@Override
	public boolean needRefresh()
	{
		return true;
	}
	
	@Override
	public String[] getTl1OperationConmmands()
	{
		return new String[] { getTl1Command() };
	}
	
	/**
	 * Static, so the command string can be obtained without an instance; getTl1OperationConmmands
	 * wraps it as the single-element array used by both permission checks.
	 */
	public static String getTl1Command()
	{
		return Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.STATS, CommandModifier.ISERVICE);
	}

}
