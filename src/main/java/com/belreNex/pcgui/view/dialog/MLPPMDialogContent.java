/*
 * Shows three counters (ES, SES, UAS) of an MLP entity in a titled sub-panel and reads them from
 * an MLPPMDialogModel. Edit and refresh go straight to the model, and getFromModel copies the
 * model's values into the value labels. It reports false from disposeAfterEdit and true from
 * isRefreshEnabled, and its button labels come from its own resource keys.
 */
package com.belreNex.pcgui.view.dialog;

import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.MLPPMDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class MLPPMDialogContent extends DialogContent {

    /**
     * Each l_ label holds a counter name, and the v_ label beside it holds that counter's value.
     */
    private final DialogBoldLabel l_es = new DialogBoldLabel();
    private final DialogPlainLabel v_es = new DialogPlainLabel();
    private final DialogBoldLabel l_ses = new DialogBoldLabel();
    private final DialogPlainLabel v_ses = new DialogPlainLabel();
    private final DialogBoldLabel l_uas = new DialogBoldLabel();
    private final DialogPlainLabel v_uas = new DialogPlainLabel();
    private final DialogSubGroupPanel stats_panel = new DialogSubGroupPanel();
    private final GridBagLayout gridBagLayout1 = new GridBagLayout();
    private final JLabel jLabel1 = new JLabel();
    private final JLabel jLabel3 = new JLabel();
    private final JLabel jLabel4 = new JLabel();

    public MLPPMDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            // A layout failure is only printed, and the button labels are still set afterwards.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setOKButtonLabel(GlobalResources.getLocalString("MLPPMDialogContent.OKButton"));
        setRefreshButtonLabel(GlobalResources.getLocalString("MLPPMDialogContent.RefreshButton"));

        setCancelButtonLabel(GlobalResources.getLocalString("MLPPMDialogContent.CancelButton"));
    }

    @Override
    public boolean performEdit() {
        return model.performEdit();
    }

    @Override
    public void performRefresh() {
        model.performRefresh();
    }

    @Override
    public void getFromModel() {
        // This cast relies on the model being the class that getModelClass returns.
        MLPPMDialogModel model = (MLPPMDialogModel) this.model;

        // Each counter value is itself used as a resource key through getLocalString, and a null
        // value shows the NotAvailable text instead.
        v_es.setText(model.getES() != null ? GlobalResources.getLocalString(model.getES())
                : GlobalResources.getLocalString("MLPPMDialogContent.NotAvailable"));
        v_ses.setText(model.getSES() != null ? GlobalResources.getLocalString(model.getSES())
                : GlobalResources.getLocalString("MLPPMDialogContent.NotAvailable"));
        v_uas.setText(model.getUAS() != null ? GlobalResources.getLocalString(model.getUAS())
                : GlobalResources.getLocalString("MLPPMDialogContent.NotAvailable"));
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return MLPPMDialogModel.class;
    }

    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        // One GridBagLayout object lays out both this panel and stats_panel.
        stats_panel.setLayout(gridBagLayout1);
        l_es.setText(GlobalResources.getLocalString("MLPPMDialogContent.EsCounter"));
        l_ses.setText(GlobalResources.getLocalString("MLPPMDialogContent.SesCounter"));
        l_uas.setText(GlobalResources.getLocalString("MLPPMDialogContent.UasCounter"));
        // Placeholder text that stays until getFromModel fills in the values.
        v_es.setText("---");
        v_ses.setText("---");
        v_uas.setText("---");
        stats_panel.setTitle(GlobalResources.getLocalString("MLPPMDialogContent.StatsPanelTitle"));
        this.add(stats_panel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                                     GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        stats_panel.add(l_es, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE, new Insets(0, 23, 0, 0), 0, 0));
        stats_panel.add(v_es, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        stats_panel.add(l_ses, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
        stats_panel.add(v_ses, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));

        stats_panel.add(l_uas, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
        stats_panel.add(v_uas, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));

        // empty labels act as spacers that fix the column widths
        stats_panel.add(jLabel3, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                        GridBagConstraints.NONE, new Insets(0, 0, 0, 210), 0, 0));
        // An ipadx of 290 widens column 1, where the values sit.
        stats_panel.add(jLabel4, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 290, 0));

        // Sits in row 2 of the outer panel, below stats_panel, with a 210-pixel right inset.
        this.add(jLabel1, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                 GridBagConstraints.NONE, new Insets(0, 0, 0, 210), 0, 0));
    }

    @Override
    public boolean disposeAfterEdit() {
        return false;
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }
}
