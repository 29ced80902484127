/*
 * Displays three HSL performance counters (ES, SES, UAS) in read-only labels, and passes OK and
 * Refresh through to HslPmStatsDialogModel. The constructor builds a titled sub-panel of
 * label/value rows, then relabels the three buttons. getFromModel copies each counter from the
 * model into its value label, showing a localized not-available text for null. Before a command
 * runs, getInputErrorMessageIfNeeded asks the model whether the single TL1 command from
 * getTl1Command (verb INIT, modifiers PMSTATS and HSL) is permitted. If it is not, an error
 * message is returned.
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
import com.belreNex.pcgui.model.dialog.HslPmStatsDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.InputErrorMessage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class HslPmStatsDialogContent extends DialogContent
{
	/**
	 * Value labels are fields because getFromModel rewrites them after each model load; the
	 * caption labels stay local to jbInit.
	 */
	private final DialogPlainLabel v_es = new DialogPlainLabel();
	private final DialogPlainLabel v_ses = new DialogPlainLabel();
	private final DialogPlainLabel v_uas = new DialogPlainLabel();

	public HslPmStatsDialogContent(ControlDialog newControlDialog)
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

		// Button labels are set after the try block, so they are applied even if jbInit threw.
		setOKButtonLabel(GlobalResources.getLocalString("HslPmStatsDialogContent.OKButton"));
		setRefreshButtonLabel(GlobalResources.getLocalString("HslPmStatsDialogContent.RefreshButton"));
		setCancelButtonLabel(GlobalResources.getLocalString("HslPmStatsDialogContent.CancelButton"));
	}

	@Override
    public boolean performEdit()
	{
		// Delegates entirely to the model; its boolean result is returned unchanged.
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
		// The local cast shadows the inherited model field for the three getter calls below.
		HslPmStatsDialogModel model = (HslPmStatsDialogModel)this.model;

		// Each counter value is itself passed to getLocalString, so it is used as a resource key;
		// a null counter shows the not-available text instead.
		v_es.setText( model.getEsCounter() != null ? GlobalResources.getLocalString(model.getEsCounter()) : GlobalResources.getLocalString("HslPmStatsDialogContent.NotAvailable"));
		v_ses.setText(model.getSesCounter() != null ? GlobalResources.getLocalString(model.getSesCounter()) : GlobalResources.getLocalString("HslPmStatsDialogContent.NotAvailable"));
		v_uas.setText(model.getUasCounter() != null ? GlobalResources.getLocalString(model.getUasCounter()) : GlobalResources.getLocalString("HslPmStatsDialogContent.NotAvailable"));
	}

	@Override
    public Class<? extends DialogModel> getModelClass()
	{
		return HslPmStatsDialogModel.class;
	}

	/**
	 * Initialize the GUI
	 **/
	private void jbInit() throws Exception
	{
		DialogBoldLabel l_es = new DialogBoldLabel();
		DialogBoldLabel l_ses = new DialogBoldLabel();
		DialogBoldLabel l_uas = new DialogBoldLabel();
		JLabel jLabel1 = new JLabel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();

		this.setLayout(gridBagLayout1);

		DialogSubGroupPanel stats_panel = new DialogSubGroupPanel();
		stats_panel.setLayout(gridBagLayout1);

		l_es.setText(GlobalResources.getLocalString("HslPmStatsDialogContent.EsCounter"));
		l_ses.setText(GlobalResources.getLocalString("HslPmStatsDialogContent.SesCounter"));
		l_uas.setText(GlobalResources.getLocalString("HslPmStatsDialogContent.UasCounter"));

		// "---" is shown until the first getFromModel call replaces it.
		v_es.setText("---");
		v_ses.setText("---");
		v_uas.setText("---");

		stats_panel.setTitle(GlobalResources.getLocalString("HslPmStatsDialogContent.StatsPanelTitle"));
		// The sub-panel fills its cell in both directions with weight 1.0, so it takes all spare
		// space in this panel.
		this.add(stats_panel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// Caption column 0 is indented 23 pixels and values 10 pixels; rows 1 and 2 add a 3-pixel
		// top gap.
		stats_panel.add(l_es, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 23, 0, 0), 0, 0));
		stats_panel.add(v_es, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		stats_panel.add(l_ses, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
		stats_panel.add(v_ses, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
		stats_panel.add(l_uas, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
		stats_panel.add(v_uas, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));

		// An empty label at row 2 whose 230-pixel right inset reserves width below the stats
		// panel.
		this.add(jLabel1, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 230), 0, 0));
	}

	@Override
    public boolean disposeAfterEdit()
	{
		// Answers false when asked whether to dispose after an edit, so the panel stays open for
		// further OK or Refresh presses.
		return false;
	}

	@Override
    public boolean isRefreshEnabled()
	{
		return true;
	}

	@Override
    public boolean isOKEnabled()
	{
		return true;
	}

    @Override
    public InputErrorMessage getInputErrorMessageIfNeeded()
    {
        // Permission is decided by the model for the commands this panel reports; a null return
        // means no error.
        if(model.isTl1CommandPermmited(getTl1OperationConmmands()))
        {
            return null;
        }

        // Built only when the command is refused, carrying the localized "not permitted" text.
        InputErrorMessage inputErrorMessage = new InputErrorMessage();
        inputErrorMessage.setMessage(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));

        return inputErrorMessage;
    }

    @Override
    public String[] getTl1OperationConmmands()
    {
        // Always a one-element array holding the INIT PMSTATS HSL command.
        return new String[]
        {
            getTl1Command()
        };
    }

    /**
     * Get the tl1 command.
     */
    public static String getTl1Command()
    {
        // Static so the command string can be built without a panel instance.
        return Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.PMSTATS, CommandModifier.HSL);
    }
}
