/*
 * Shows three HSL performance counters, ES, SES and UAS, taken from an HslPmStatsDialogModel. The
 * OK and refresh buttons hand off directly to the model's performEdit and performRefresh, and
 * disposeAfterEdit keeps the dialog open after OK. getFromModel copies each counter into its value
 * label, or shows a NotAvailable text when the model has no value. getInputErrorMessageIfNeeded
 * returns an error message unless the model permits the TL1 command built from the verb INIT with
 * the PMSTATS and HSL modifiers.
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
import com.talnoTec.pcgui.model.dialog.HslPmStatsDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class HslPmStatsDialogContent extends DialogContent
{


	/**
	 * Only the value labels are fields, because getFromModel rewrites them; their captions are
	 * locals of jbInit.
	 */
	private final DialogPlainLabel v_es = new DialogPlainLabel();
	private final DialogPlainLabel v_ses = new DialogPlainLabel();
	private final DialogPlainLabel v_uas = new DialogPlainLabel();
	
    /**
     * Failures in jbInit are printed and swallowed, and the three button labels are set either
     * way.
     */
    public HslPmStatsDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.setOKButtonLabel(GlobalResources.getLocalString("HslPmStatsDialogContent.OKButton"));
        this.setRefreshButtonLabel(GlobalResources.getLocalString("HslPmStatsDialogContent.RefreshButton"));
        this.setCancelButtonLabel(GlobalResources.getLocalString("HslPmStatsDialogContent.CancelButton"));
    }

    /**
     * Both actions go straight to the model, and the boolean from performEdit is returned
     * unchanged.
     */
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

    public void getFromModel()
    {
        HslPmStatsDialogModel model =
            (HslPmStatsDialogModel) this.model;

        // Each counter present in the model is localized. A null counter shows the NotAvailable
        // text; for example, a model with no SES value displays that text in the SES row.
        v_es.setText(model.getEsCounter() != null ? GlobalResources.getLocalString(model.getEsCounter()):GlobalResources.getLocalString("HslPmStatsDialogContent.NotAvailable"));
        v_ses.setText(model.getSesCounter() != null ? GlobalResources.getLocalString(model.getSesCounter()):GlobalResources.getLocalString("HslPmStatsDialogContent.NotAvailable"));
        v_uas.setText(model.getUasCounter() != null ? GlobalResources.getLocalString(model.getUasCounter()):GlobalResources.getLocalString("HslPmStatsDialogContent.NotAvailable"));
        
    }

    public Class<? extends DialogModel> getModelClass()
    {
        return HslPmStatsDialogModel.class;
    }

    private void jbInit() throws Exception
    {
    	
    	DialogBoldLabel l_es = new DialogBoldLabel();
    	DialogBoldLabel l_ses = new DialogBoldLabel();
    	DialogBoldLabel l_uas = new DialogBoldLabel();
    	
        JLabel jLabel1 = new JLabel();
        DialogSubGroupPanel stats_panel = new DialogSubGroupPanel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        this.setLayout(gridBagLayout1);
        // The same GridBagLayout instance is set on this content and on stats_panel.
        stats_panel.setLayout(gridBagLayout1);
        

        l_es.setText(GlobalResources.getLocalString(
                "HslPmStatsDialogContent.EsCounter"));
        l_ses.setText(GlobalResources.getLocalString(
        		"HslPmStatsDialogContent.SesCounter"));
        l_uas.setText(GlobalResources.getLocalString(
        		"HslPmStatsDialogContent.UasCounter"));

        v_es.setText("---");
        v_ses.setText("---");
        v_uas.setText("---");
        stats_panel.setTitle(GlobalResources.getLocalString(
        		"HslPmStatsDialogContent.StatsPanelTitle"));       

        // stats_panel fills the whole content (fill BOTH, both weights 1.0). Inside it, captions
        // sit in column 0 with a 23-pixel left indent and values sit in column 1, with rows after
        // the first placed 3 pixels apart.
        this.add(stats_panel,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        
        stats_panel.add(l_es,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0, 23, 0, 0), 0, 0));
        stats_panel.add(v_es,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

        stats_panel.add(l_ses,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
        stats_panel.add(v_ses,
            new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
        
        stats_panel.add(l_uas,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
            stats_panel.add(v_uas,
                new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
        
        // An empty label with a 230-pixel right inset, in row 2 below the stats panel, keeps a
        // minimum content width.
        this.add(jLabel1,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 230), 0, 0));
    }

    /**
     * Returning false keeps the dialog open after an edit.
     */
    public boolean disposeAfterEdit()
    {
        return false;
    }
    
    /**
     * Refresh and OK are always enabled; whether the command may run is checked in
     * getInputErrorMessageIfNeeded instead.
     */
    public boolean isRefreshEnabled()
    {
        return true;
    }
    
    public boolean isOKEnabled()
    {
        return true;
    }
    
    /**
     * Returns null when the model permits the commands from getTl1OperationConmmands, which hold
     * just the one command. Otherwise it returns a CommandIsNotPermitted message.
     */
    public InputErrorMessage getInputErrorMessageIfNeeded()
    {
        if (model.isTl1CommandPermmited(getTl1OperationConmmands())) {
            return null;
        }
        InputErrorMessage inputErrorMessage = new InputErrorMessage();
        inputErrorMessage.setMessage(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
        return inputErrorMessage;
    }

    public String[] getTl1OperationConmmands()
    {
        return new String[] { getTl1Command() };
    }

    /**
     * The command uses no instance state and never changes: the verb INIT with the modifiers
     * PMSTATS and HSL.
     */
    public static String getTl1Command()
    {
        return Tl1CommandBuilder.getCommand(CommandVerb.INIT,
            CommandModifier.PMSTATS, CommandModifier.HSL);
    }
}
