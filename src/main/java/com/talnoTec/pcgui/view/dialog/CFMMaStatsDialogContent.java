/*
 * Shows the RX condition of a CFM MA, with relabelled OK, Refresh and Cancel buttons. getFromModel
 * fills the value label from the model, and Refresh reloads through the model. OK shows a warning
 * naming the MA aid, then runs the model's performEdit, and the dialog stays open afterward.
 * getInputErrorMessageIfNeeded blocks the action when the model does not permit the INIT CFMMA
 * STATS TL1 command.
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
import com.talnoTec.pcgui.model.dialog.CFMMaStatsDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class CFMMaStatsDialogContent extends DialogContent {

	private DialogBoldLabel l_rxcond = new DialogBoldLabel();
	private DialogPlainLabel v_rxcond = new DialogPlainLabel();
	private JPanel labelPanel = new JPanel();
	private DialogSubGroupPanel rx_panel = new DialogSubGroupPanel();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JLabel jLabel1 = new JLabel();
	
	/**
	 * The argument array is ignored; both constructors build the same content.
	 */
	public CFMMaStatsDialogContent(ControlDialog newControlDialog, String []src) {
		this(newControlDialog);
	}
	
	public CFMMaStatsDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Button labels are set after jbInit, from localized resources.
		setOKButtonLabel(GlobalResources.getLocalString("CFMMaStatsDialogContent.OKButton"));
				setRefreshButtonLabel(GlobalResources.getLocalString("CFMMaStatsDialogContent.RefreshButton"));
				setCancelButtonLabel(GlobalResources.getLocalString("CFMMaStatsDialogContent.CancelButton"));
			}
			
		public boolean performEdit()
		{
			return model.performEdit();		
		}
		
		public void performRefresh()
		{
			model.performRefresh();
		}

		/**
		 * The model's RX condition is used as a resource key for localized text; when it is null,
		 * the not-applicable text is shown instead.
		 */
		public void getFromModel()
		{
			CFMMaStatsDialogModel model = (CFMMaStatsDialogModel) this.model;
			
			setOkButtonVisible(true);
			  v_rxcond.setText(model.getRxCond() != null ?
						GlobalResources.getLocalString(model.getRxCond())
						: NOT_APPLICABELE);
			  
			  if (!model.isY1731()) {
			  }

	}
		

	public Class<? extends DialogModel> getModelClass() {
		return CFMMaStatsDialogModel.class;
	}
	
	/**
	 * Lays out the label in column 0 and the value in column 2, with a wider left inset and 70
	 * pixels of horizontal padding. The same GridBagLayout instance is set on this panel, rx_panel
	 * and labelPanel.
	 */
	private void jbInit() throws Exception {
		
		setSize(new Dimension(40, 40));
		setMinimumSize(new Dimension(40, 40));
		setMaximumSize(new Dimension(40, 40));
		this.setLayout(gridBagLayout1);
		rx_panel.setLayout(gridBagLayout1);
		labelPanel.setLayout(gridBagLayout1);
		
	 l_rxcond.setText(GlobalResources.getLocalString("CFMMaStatsDialogContent.rxcond"));
	 v_rxcond.setText("---");
	 
		
		rx_panel.setTitle(GlobalResources.getLocalString("CFMMaStatsDialogContent.RXPanelTitle"));
		jLabel1.setToolTipText("");
		this.setVerifyInputWhenFocusTarget(true);
		
		
		Insets insetsLabels=(new Insets(3, 23, 0, 0));
		Insets insetsvalues=(new Insets(3, 40, 0, 0));
		
		GridBagConstraints labelConstraints=(new GridBagConstraints(0, 0, 1, 1, 0, 0
				, GridBagConstraints.WEST, GridBagConstraints.NONE
				, insetsLabels , 0, 0));
		GridBagConstraints valueConstraints=(new GridBagConstraints(2, 0, 1, 1, 0, 0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
				, insetsvalues , 70, 0));
		
		
		this.add(rx_panel,
				new GridBagConstraints(0, 1, 2, 1, 1, 1,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));
		
		
		rx_panel.add(l_rxcond, labelConstraints);
		rx_panel.add(v_rxcond, valueConstraints);
		
		labelConstraints.gridy++;
		valueConstraints.gridy++;
		
		
			// This empty label at row 7 spans two columns with 200 pixels of padding, which widens
			// the RX panel.
			rx_panel.add(jLabel1,
					new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.NONE,
							new Insets(0, 0, 0, 0), 200, 0));
		
		labelPanel.setOpaque(false);
	}
	
	public boolean disposeAfterEdit()
	{
		return false;
	}

	public boolean isRefreshEnabled()
	{
		return true;
	}

	public boolean needWarning()
	{
		return true;
	}

	/**
	 * Uses only the aid's prefix when its first index is 0, otherwise prefix-index; for example,
	 * prefix P with first index 3 gives "P-3". This text fills the localized warning.
	 */
	public String getWarningMessage()
	{
		//get aid from the model
		String aidStr;
		CFMMaStatsDialogModel model = (CFMMaStatsDialogModel) this.model;
		
		if(model.getAid().getIndexes()[0] == 0){
			aidStr = model.getAid().getPrefix().toString();
		}else
			aidStr = model.getAid().getPrefix().toString() + "-" + model.getAid().getIndexes()[0];
		  return MessageFormat.format(
				  GlobalResources.getLocalString("CFMMaStatsDialogContent.WarnMSG"), aidStr);

	}

	public boolean isOKEnabled()
	{
		return true;
	}

	/**
	 * Returns null when the model permits this dialog's TL1 command; otherwise it returns a
	 * not-permitted message.
	 */
	public InputErrorMessage getInputErrorMessageIfNeeded()
	{
		if(model.isTl1CommandPermmited(getTl1OperationConmmands()))
			return null;
		
		InputErrorMessage inputErrorMessage = new InputErrorMessage();
		
		inputErrorMessage.setMessage(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
		
		return inputErrorMessage;
	}
		
	public String[] getTl1OperationConmmands() {
		return new String[]{getTl1Command()};
	}
	
    /**
     * Builds the TL1 command from the INIT verb with the CFMMA and STATS modifiers.
     */
    public static String getTl1Command()
    {
    	return Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.CFMMA, CommandModifier.STATS);
    }
}
