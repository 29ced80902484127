/*
 * Shows one received CFM statistic from CFMStatsDialogModel, with dialog-specific labels on the
 * OK, Refresh and Cancel buttons. getFromModel copies the model's value into a label, and
 * performRefresh asks the model to reload. OK is always enabled, but it first asks for
 * confirmation with a message naming the target, then performEdit hands the action to the model.
 * The input check blocks the action when the model does not permit the command from getTl1Command.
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
import com.belreNex.pcgui.model.dialog.CFMStatsDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.InputErrorMessage;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class CFMStatsDialogContent extends DialogContent {

    //RX lables
    private DialogBoldLabel l_rxNoSupp = new DialogBoldLabel();


    //RX values

    private DialogPlainLabel v_rxNoSupp = new DialogPlainLabel();



    private JPanel labelPanel = new JPanel();
    private DialogSubGroupPanel rx_panel = new DialogSubGroupPanel();

    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JLabel jLabel1 = new JLabel();

    /**
     * The extra arguments are ignored and this constructor only delegates.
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
        // The button labels are set after the try block, so they still apply when jbInit throws
        // and only prints the error.
        setOKButtonLabel(GlobalResources.getLocalString("CFMStatsDialogContent.OKButton"));
        setRefreshButtonLabel(GlobalResources.getLocalString("CFMStatsDialogContent.RefreshButton"));
        setCancelButtonLabel(GlobalResources.getLocalString("CFMStatsDialogContent.CancelButton"));
    }

    public boolean performEdit() {
       return model.performEdit();
    }

    public void performRefresh() {
        model.performRefresh();
    }

    public void getFromModel() {
        CFMStatsDialogModel model = (CFMStatsDialogModel) this.model;
        setOkButtonVisible(true);

            // The model value is treated as a resource key and localized. A null value shows the
            // shared not-applicable text instead.
            v_rxNoSupp.setText(model.getRxNoSupp() != null ? GlobalResources.getLocalString(model.getRxNoSupp()) : NOT_APPLICABELE);


    }

    public Class<? extends DialogModel> getModelClass() {
        return CFMStatsDialogModel.class;
    }


    private void jbInit() throws Exception {
        // Size, minimum and maximum are all pinned to 40 by 40 pixels.
        this.setSize(new Dimension(40, 40));
        this.setMinimumSize(new Dimension(40, 40));
        this.setMaximumSize(new Dimension(40, 40));
        this.setLayout(gridBagLayout1);
        // One GridBagLayout instance is set on this panel, on rx_panel and on labelPanel.
        rx_panel.setLayout(gridBagLayout1);
        labelPanel.setLayout(gridBagLayout1);



        l_rxNoSupp.setText(GlobalResources.getLocalString("CFMStatsDialogContent.rxcnosupp"));
        v_rxNoSupp.setText("---");

        rx_panel.setTitle(GlobalResources.getLocalString("CFMStatsDialogContent.RXPanelTitle"));
        jLabel1.setToolTipText("");

        this.setVerifyInputWhenFocusTarget(true);





        Insets insetsLabels = new Insets(3, 23, 0, 0);
        Insets insetsvalues = new Insets(3, 40, 0, 0);
        // GridBagLayout copies constraints when a component is added, so these two objects can be
        // reused with gridy advanced for each further row.
        GridBagConstraints labelConstraints = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0);
        GridBagConstraints valueConstraints = new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsvalues, 70, 0);
        this.add(rx_panel, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        rx_panel.add(l_rxNoSupp, labelConstraints);
        rx_panel.add(v_rxNoSupp, valueConstraints);


        labelConstraints.gridy++;valueConstraints.gridy++;

        // This empty label carries 200 pixels of internal horizontal padding, which keeps the
        // group panel at least that wide.
        rx_panel.add(jLabel1, new GridBagConstraints(0, 7, 2, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 200, 0));

        labelPanel.setOpaque(false);


    }

    public boolean disposeAfterEdit() {
        return false;
    }


    public boolean isRefreshEnabled() {
        return true;
    }

    public boolean needWarning() {
        return true;
    }

    public String getWarningMessage() {
        CFMStatsDialogModel model = (CFMStatsDialogModel) this.model;
        String aidStr;
        // A first index of 0 shows the prefix alone. Otherwise the index is appended after a dash,
        // so prefix P with index 2 reads P-2.
        if(model.getAid().getIndexes()[0] == 0)
            aidStr = model.getAid().getPrefix().toString();
        else
            aidStr = model.getAid().getPrefix().toString() + "-" + model.getAid().getIndexes()[0];
        return MessageFormat.format(GlobalResources.getLocalString("CFMStatsDialogContent.WarnMSG"), aidStr);
    }

    public boolean isOKEnabled() {
        return true;
    }

    /**
     * Returns null, meaning no error, when the model permits the operation commands. Otherwise it
     * returns a command-not-permitted message.
     */
    public InputErrorMessage getInputErrorMessageIfNeeded() {
        if (model.isTl1CommandPermmited(getTl1OperationConmmands()))
            return null;
        InputErrorMessage inputErrorMessage = new InputErrorMessage();
        inputErrorMessage.setMessage(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
        return inputErrorMessage;
    }

    public String[] getTl1OperationConmmands() {
        return new String[]{getTl1Command()};
    }

    public static String getTl1Command() {
        return Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.CFM, CommandModifier.STATS);
    }


}
