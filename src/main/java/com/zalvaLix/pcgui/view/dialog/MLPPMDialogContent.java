/*
 * Shows three MLP error counters, ES, SES and UAS, as caption and value pairs inside a titled
 * sub-group panel of a ControlDialog. Edit and refresh requests go straight to the dialog model,
 * and getFromModel copies the model's counter values into the value labels, showing a localized
 * not-available text for any counter the model leaves null. The value labels show --- until
 * getFromModel first runs.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogSubGroupPanel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.MLPPMDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * Dialog that displays the ES, SES and UAS error counters of an MLP port.
 */
public class MLPPMDialogContent extends DialogContent {
    /**
     * Each counter has a bold caption and a plain value label; only the value labels are rewritten
     * by getFromModel.
     */
    private final DialogBoldLabel l_es   = new DialogBoldLabel();
    private final DialogPlainLabel    v_es   = new DialogPlainLabel();

    private final DialogBoldLabel l_ses  = new DialogBoldLabel();
    private final DialogPlainLabel  v_ses    = new DialogPlainLabel();

    private final DialogBoldLabel l_uas  = new DialogBoldLabel();
    private final DialogPlainLabel    v_uas = new DialogPlainLabel();


    private final DialogSubGroupPanel stats_panel = new DialogSubGroupPanel();
    private final GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Empty labels that serve only as spacers through the insets and padding given in jbInit.
     */
    private final JLabel jLabel1 = new JLabel();
    private final JLabel jLabel3 = new JLabel();
    private final JLabel jLabel4 = new JLabel();

    /**
     * Creates a new dialog object given it's mother ControlDialog object.
     *
     * @param newControlDialog
     *            The parent ControlDialog object
     */
    public MLPPMDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Button captions are set after jbInit; a jbInit failure is only printed, so these lines
        // still run.
        setOKButtonLabel(GlobalResources.getLocalString("MLPPMDialogContent.OKButton"));
        setRefreshButtonLabel(GlobalResources.getLocalString("MLPPMDialogContent.RefreshButton"));
        setCancelButtonLabel(GlobalResources.getLocalString("MLPPMDialogContent.CancelButton"));
    }

    /**
     * Performs the dialog EDIT.
     */
    public boolean performEdit() {
        // Delegates to the inherited model and passes its success flag back to the caller.
        return model.performEdit();
    }

    /**
     * Performs the dialog REFRESH.
     */
    public void performRefresh() {
        model.performRefresh();
    }

    /**
     * Get data from the model Object.
     */
    public void getFromModel() {
        // This local cast shadows the inherited field and matches the MLPPMDialogModel class
        // returned by getModelClass.
        MLPPMDialogModel model = (MLPPMDialogModel)this.model;

        // A non-null counter value is used as a key for getLocalString, not shown as is; a null
        // value shows the NotAvailable text, and each counter is checked on its own, so a null SES
        // shows that text while ES and UAS still show their values.
        v_es.setText(model.getES() != null ?
                     GlobalResources.getLocalString(model.getES()) :
                     GlobalResources.getLocalString("MLPPMDialogContent.NotAvailable") );
        v_ses.setText(model.getSES() != null ?
                     GlobalResources.getLocalString(model.getSES()) :
                     GlobalResources.getLocalString("MLPPMDialogContent.NotAvailable") );
        v_uas.setText(model.getUAS() != null ?
                     GlobalResources.getLocalString(model.getUAS()) :
                     GlobalResources.getLocalString("MLPPMDialogContent.NotAvailable") );
    }


    /**
     * Return the model's class implementing the {@code DialogModel} interface which can be
     * associated with this DialogContent.
     * @return The supported EditDialogModel implementation class
     */
    public Class<? extends DialogModel> getModelClass() {
        return MLPPMDialogModel.class;
    }


    /**
     * Initialize the dialog's components.
     */
    private void jbInit() throws Exception {

        // One GridBagLayout instance lays out both this panel and stats_panel.
        this.setLayout(gridBagLayout1);
        stats_panel.setLayout(gridBagLayout1);

        l_es.setText(GlobalResources.getLocalString("MLPPMDialogContent.EsCounter"));
        l_ses.setText(GlobalResources.getLocalString("MLPPMDialogContent.SesCounter"));
        l_uas.setText(GlobalResources.getLocalString("MLPPMDialogContent.UasCounter"));
        // Placeholders shown until getFromModel fills in values.
        v_es.setText("---");
        v_ses.setText("---");
        v_uas.setText("---");
        stats_panel.setTitle(GlobalResources.getLocalString("MLPPMDialogContent.StatsPanelTitle"));


        // The stats panel takes all extra space, with weights of 1.0 and fill BOTH.
        this.add(stats_panel, new GridBagConstraints(0,0,1,1,1.0,1.0,
                                                     GridBagConstraints.WEST, GridBagConstraints.BOTH,
                                                     new Insets(0,0,0,0),0,0));
        // Rows 0 to 2 hold ES, SES and UAS, with captions in column 0 behind a 23-pixel left inset
        // and values in column 1.
        stats_panel.add(l_es, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 23,
             0, 0), 0, 0));
        stats_panel.add(v_es, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0,
             0, 0), 0, 0));
        stats_panel.add(l_ses, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23,
             0, 0), 0, 0));
        stats_panel.add(v_ses, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0,
             0, 0), 0, 0));
        stats_panel.add(l_uas, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23,
             0, 0), 0, 0));
        stats_panel.add(v_uas, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0,
             0, 0), 0, 0));
        // jLabel3, with a 210-pixel right inset, and jLabel4, with 290 pixels of horizontal
        // padding, give columns 0 and 1 a minimum width.
        stats_panel.add(jLabel3, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0,
             0, 210), 0, 0));
        stats_panel.add(jLabel4, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0,
             0, 0), 290, 0));
        // Spacer in this panel's own grid at row 2, widening column 0 through a 210-pixel right
        // inset.
        this.add(jLabel1, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0,
             0, 210), 0, 0));


    }


    /**
     * Returns <CODE>true</CODE> if the dialog should close after a successful EDIT
     */
    public boolean disposeAfterEdit() {
        // Returning false keeps the dialog open after a successful edit, so the counters stay on
        // screen and can be refreshed, since isRefreshEnabled returns true.
        return false;
    }

    /**
     * Returns <CODE>true</CODE> if the dialog refresh should be enabled
     */
    public boolean isRefreshEnabled() {
        return true;
    }

}
