/*
 * Shows the received condition of a CFM maintenance association in a dialog with OK, Refresh and
 * Cancel buttons; its operation command is INIT CFMMA STATS. getFromModel copies the model's
 * receive condition into the value label, and performEdit and performRefresh pass straight to the
 * model. The dialog stays open after the edit, so the value can be refreshed. A warning naming the
 * MA aid is shown before the action, and getInputErrorMessageIfNeeded blocks it when the command
 * is not permitted.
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
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.CFMMaStatsDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.InputErrorMessage;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class is responsible to GUI for displaying statistics of a CFM MA(maintenance association.)
 */
@SuppressWarnings("serial")
public class CFMMaStatsDialogContent extends DialogContent {
	private DialogBoldLabel l_rxcond = new DialogBoldLabel();
	
	private DialogPlainLabel v_rxcond = new DialogPlainLabel();
	
	private JPanel labelPanel = new JPanel();
	private DialogSubGroupPanel rx_panel = new DialogSubGroupPanel();
	
	/**
	 * One GridBagLayout instance serves as the layout of this panel, rx_panel and labelPanel.
	 */
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * This empty label at row 7 spans two columns with 200 pixels of internal width padding, which
	 * sets the minimum width of rx_panel.
	 */
	private JLabel jLabel1 = new JLabel();

	public CFMMaStatsDialogContent(ControlDialog newControlDialog, String[] arg) {
		this(newControlDialog);
	}

	public CFMMaStatsDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The button labels are set after jbInit, so they are applied even when layout setup
		// throws.
		setOKButtonLabel(GlobalResources.getLocalString("CFMMaStatsDialogContent.OKButton"));
		setRefreshButtonLabel(GlobalResources.getLocalString("CFMMaStatsDialogContent.RefreshButton"));
		setCancelButtonLabel(GlobalResources.getLocalString("CFMMaStatsDialogContent.CancelButton"));
	}

	@Override
	public boolean performEdit()
	{				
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
		CFMMaStatsDialogModel model = (CFMMaStatsDialogModel)this.model;
		setOkButtonVisible(true);
		
		// The model's receive condition is used as a localization key; when it is null, the
		// not-applicable text is shown instead.
		v_rxcond.setText(model.getRxCond()!=null?GlobalResources.getLocalString(model.getRxCond()):NOT_APPLICABELE );
		if(!model.isY1731()){
		}
	}
	
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return CFMMaStatsDialogModel.class;
	}
	private void jbInit() throws Exception {

			setSize(new Dimension(40, 40));
			setMinimumSize(new Dimension(40, 40));
			setMaximumSize(new Dimension(40, 40));
			setLayout(gridBagLayout1);

			rx_panel.setLayout(gridBagLayout1);	
			labelPanel.setLayout(gridBagLayout1);

			l_rxcond.setText(GlobalResources.getLocalString("CFMMaStatsDialogContent.rxcond"));

			v_rxcond.setText("---");
			rx_panel.setTitle(GlobalResources.getLocalString("CFMMaStatsDialogContent.RXPanelTitle"));
			jLabel1.setToolTipText("");
			
			setVerifyInputWhenFocusTarget(true);
			// Values sit in column 2 with a larger left inset (40 versus 23) and 70 pixels of
			// width padding, so they line up to the right of the labels.
			Insets insetsLabels = new Insets(3, 23,0, 0);
			Insets insetsvalues = new Insets(3, 40,	0, 0);
			
			GridBagConstraints labelConstraints = new GridBagConstraints(
					0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, insetsLabels, 0, 0);
			GridBagConstraints valueConstraints = new GridBagConstraints(
					2,0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, insetsvalues, 70, 0);
	
			this.add(rx_panel, new GridBagConstraints(0, 1, 2, 1,
					1.0, 1.0, GridBagConstraints.WEST,
					GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			
			rx_panel.add(l_rxcond, labelConstraints);
			rx_panel.add(v_rxcond, valueConstraints);
			// Both row indexes advance, so a further label and value pair would go on the next
			// row.
			labelConstraints.gridy++;
			valueConstraints.gridy++;
			
			rx_panel.add(jLabel1, new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 200, 0));

			labelPanel.setOpaque(false);

	}

	@Override
	public boolean disposeAfterEdit() {
		// False keeps the dialog open after the command, so the statistics can be read and
		// refreshed.
		return false;
	}

	@Override
	public boolean isRefreshEnabled(){
		return true;
	}
	
	@Override
	public boolean needWarning()
	{
		return true;
	}

	@Override
	public String getWarningMessage()
	{
		CFMMaStatsDialogModel model = (CFMMaStatsDialogModel)this.model;
		String aidStr = "";
		// An index of 0 shows only the aid prefix; otherwise the first index is appended, so
		// prefix P with index 3 gives P-3.
		if (model.getAid().getIndexes()[0] == 0)
			aidStr = model.getAid().getPrefix().toString() ;
		else
			aidStr = model.getAid().getPrefix().toString() + "-" + model.getAid().getIndexes()[0];
		return MessageFormat.format(GlobalResources.getLocalString("CFMMaStatsDialogContent.WarnMSG"), aidStr);
	}
	
	@Override
	public boolean isOKEnabled()
	{
		return true;
	}
	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded() {
	//We have to check if the CFMMA.STATS user can send this command.
		if(model.isTl1CommandPermmited(getTl1OperationConmmands()))
			return null;
		InputErrorMessage inputErrorMessage = new InputErrorMessage();
		inputErrorMessage.setMessage(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
		return inputErrorMessage;
	}
	
	@Override
	public String[] getTl1OperationConmmands() {
		return new String[]{getTl1Command()};
	}

	public static String getTl1Command() {
			// The command is built from the INIT verb with the CFMMA and STATS modifiers.
			return Tl1CommandBuilder.getCommand(CommandVerb.INIT,CommandModifier.CFMMA, CommandModifier.STATS);
	}
}
