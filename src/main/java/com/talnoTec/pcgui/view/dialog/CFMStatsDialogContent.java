/*
 * Shows one CFM receive statistic in a titled panel, and sends OK and Refresh to the dialog model.
 * getFromModel fills the value label from the model, translating a non-null model value as a
 * resource key and showing the not-applicable text otherwise. Before running, the dialog shows a
 * warning that includes the model's aid, and an error message is returned only when the INIT CFM
 * STATS command is not permitted.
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
import com.talnoTec.pcgui.model.dialog.CFMStatsDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog content for CFMStatsDialog
 */
public class CFMStatsDialogContent extends DialogContent {
    private DialogBoldLabel l_rxNoSupp = new DialogBoldLabel();
    private DialogPlainLabel v_rxNoSupp = new DialogPlainLabel();
    private JPanel labelPanel = new JPanel();
    private DialogSubGroupPanel rx_panel = new DialogSubGroupPanel();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    
    private JLabel jLabel1 = new JLabel();

    /**
     * The extra arguments are ignored; this constructor builds the same content as the
     * single-argument one.
     */
    public CFMStatsDialogContent(ControlDialog newControlDialog, String[] arg) {
        this(newControlDialog);
    }

    public CFMStatsDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
        	jbInit();
        } catch (Exception e) {
        	e.printStackTrace();
        }

        // The OK, Refresh and Cancel buttons get their own localised labels after the layout is
        // built.
        setOKButtonLabel(GlobalResources
                .getLocalString("CFMStatsDialogContent.OKButton"));
        setRefreshButtonLabel(GlobalResources.getLocalString("CFMStatsDialogContent.RefreshButton"));
        setCancelButtonLabel(GlobalResources
                .getLocalString("CFMStatsDialogContent.CancelButton"));
    }
    
    @Override
    public boolean performEdit() {
        // OK and Refresh go straight to the model; performEdit returns the model's result.
        return model.performEdit();
    }

    @Override
    public void performRefresh() {
        model.performRefresh();
    }

    @Override
    public void getFromModel() {
        CFMStatsDialogModel model = (CFMStatsDialogModel) this.model;
        
        this.setOkButtonVisible(true);
        // The model returns a resource key, not display text; null shows the not-applicable
        // constant instead of a blank.
        v_rxNoSupp.setText(
        		model.getRxNoSupp()!=null ?
        				GlobalResources.getLocalString(model.getRxNoSupp()) : NOT_APPLICABELE
        );
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return CFMStatsDialogModel.class;
    }
    
    private void jbInit() throws Exception {
    	this.setSize(new Dimension(40, 40));
    	this.setMinimumSize(new Dimension(40, 40));
    	this.setMaximumSize(new Dimension(40, 40));
    	this.setLayout(gridBagLayout1);
    	rx_panel.setLayout(gridBagLayout1);
    	labelPanel.setLayout(gridBagLayout1);
    	
    	l_rxNoSupp.setText(GlobalResources.getLocalString("CFMStatsDialogContent.rxcnosupp"));
    	v_rxNoSupp.setText("---");
    	
    	rx_panel.setTitle(GlobalResources.getLocalString("CFMStatsDialogContent.RXPanelTitle"));
    	
    	jLabel1.setToolTipText("");
    	
    	this.setVerifyInputWhenFocusTarget(true);
    	
    	int topOffset  = 3;
        int leftOffsetLabel = 23;
        int leftOffsetValue = 40;
        Insets insetsLabels = new Insets(topOffset, leftOffsetLabel, 0, 0);
        Insets insetsvalues = new Insets(topOffset, leftOffsetValue, 0, 0);
        // Labels go in grid column 0 and values in column 2. The value cell gets 70 pixels of
        // extra width and a larger left inset, which sets the gap between them.
        GridBagConstraints labelConstraints = new GridBagConstraints(0,0,1,1,0., 0., GridBagConstraints.WEST,GridBagConstraints.NONE, insetsLabels,0,0);
        GridBagConstraints valueConstraints = new GridBagConstraints(2,0,1,1,0., 0., GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsvalues,70,0);
        this.add(rx_panel, 		new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
        rx_panel.add(l_rxNoSupp,labelConstraints);
        rx_panel.add(v_rxNoSupp,valueConstraints);
        labelConstraints.gridy++;
        valueConstraints.gridy++;
        // This empty label in row 7, with 200 pixels of internal padding, sets a minimum width for
        // the panel.
        rx_panel.add(jLabel1,	new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0, 10, 0, new Insets(0,0,0,0), 200,0));
    	labelPanel.setOpaque(false);
    }
    
	@Override
	public boolean disposeAfterEdit() {
		return false;
	}
	
	@Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public boolean needWarning(){
        return true;
    }

	@Override
    public String getWarningMessage(){
		CFMStatsDialogModel model = (CFMStatsDialogModel) this.model;
		// The model's aid, as a string, is placed into the localised warning shown before the
		// command runs.
		String aidStr = model.getAid().toString();
		return MessageFormat.format(GlobalResources.getLocalString("CFMStatsDialogContent.WarnMSG"),aidStr);
    }
	
	@Override
    public boolean isOKEnabled()
    {
       return true;
    }

	@Override
    public InputErrorMessage getInputErrorMessageIfNeeded(){
        // Returns null when the model allows the INIT CFM STATS command from getTl1Command;
        // otherwise it returns a "not permitted" message.
        if(model.isTl1CommandPermmited(getTl1OperationConmmands())){
            return null;
        }
        InputErrorMessage inputErrorMessage = new InputErrorMessage();
        inputErrorMessage.setMessage(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
        return inputErrorMessage;
    }
    
	@Override
    public String[] getTl1OperationConmmands(){
        return new String[]{getTl1Command()};
    }
    
    public static String getTl1Command(){
        return Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.CFM, CommandModifier.STATS);
    }
}
