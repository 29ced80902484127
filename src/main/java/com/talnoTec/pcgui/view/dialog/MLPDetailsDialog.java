/*
 * Shows the details of one MLP, read from an MLPDetailsDialogModel, as caption/value rows in a
 * grid: aid, status, info, qualification, adjusted rate, SNR margins, modulation and excessive CT
 * MLPs. getFromModel fills each value row, formatting numbers and states through localized
 * MessageFormat patterns, and clears most rows when the model is disabled. setModelObject binds
 * the dialog to its model: it registers the dialog as agent listener so agentChanged re-reads the
 * model, and creates a Swing timer that calls the model's performRefresh every 15 seconds while
 * the refresh check box is selected. setVersionSupport shows or hides rows according to MLSupport
 * values. The only actions are Refresh and Cancel, the latter labelled Close.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.talnoTec.metalight.logic.MLPStatus;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.MLPDetailsDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.Timer;

public class MLPDetailsDialog extends DialogContent {
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private DialogBoldLabel l_aid = new DialogBoldLabel();
    private DialogBoldLabel l_status = new DialogBoldLabel();
    private DialogBoldLabel l_Qual = new DialogBoldLabel();
    private DialogBoldLabel l_Info = new DialogBoldLabel();
    private DialogBoldLabel l_AdjRate = new DialogBoldLabel();
    private DialogBoldLabel l_ExcCTMLPs = new DialogBoldLabel();
    private DialogBoldLabel l_SNR = new DialogBoldLabel();
    private DialogBoldLabel l_PeerSNR = new DialogBoldLabel();
    private DialogPlainLabel v_aid = new DialogPlainLabel();
    private DialogPlainLabel v_status = new DialogPlainLabel();
    private DialogPlainLabel v_Qual = new DialogPlainLabel();
    private DialogPlainLabel v_Info = new DialogPlainLabel();
    private DialogPlainLabel v_AdjRate = new DialogPlainLabel();
    private DialogPlainLabel v_ExcCTMLPs = new DialogPlainLabel();
    private DialogPlainLabel v_SNR = new DialogPlainLabel();
    private DialogPlainLabel v_PeerSNR = new DialogPlainLabel();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private MultiValueCheckBox refreshEvery15CheckBox =
        new MultiValueCheckBox();
    /**
     * Timer delay in milliseconds; 15000 ms is the 15 seconds named by the check box text.
     */
    public final int FIFTEEN_SECOND = 15000;
    /**
     * Created in setModelObject and null before that; the check box listener and dispose both use
     * it.
     */
    private Timer timer;
    /**
     * Caption of the modulation row; unlike the other captions its text is set as a literal in
     * jbInit.
     */
    private DialogBoldLabel jLabel4 = new DialogBoldLabel();
    private DialogPlainLabel v_Modulation = new DialogPlainLabel();

    public MLPDetailsDialog(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setVersionSupport(MLSupport sup) {
        l_ExcCTMLPs.setSupport(sup.getExCTMLPsSupport());
        v_ExcCTMLPs.setSupport(sup.getExCTMLPsSupport());
        // A support value of 1 hides the excessive CT MLPs caption and value; any other value
        // shows them, and the raw value is passed to setSupport either way.
        l_ExcCTMLPs.setVisible(sup.getExCTMLPsSupport() != 1);
        v_ExcCTMLPs.setVisible(sup.getExCTMLPsSupport() != 1);

        int dmtSupport = sup.getMl700CardSupport();
        int tl1Ver7_14 = sup.isTl1VerSupport_7_1_4andUp();
        // The qualification row shows only when ML700 card support is not 1 and the TL1 7.1.4
        // check is not 3. Example: dmtSupport 2 with tl1Ver7_14 1 gives true, so the row is
        // visible with support 1; dmtSupport 1 gives false, hidden with support 3.
        boolean isDmtR7_14andUp = ((dmtSupport!=1) && (tl1Ver7_14!=3));
        v_Qual.setVisible(isDmtR7_14andUp);
        l_Qual.setVisible(isDmtR7_14andUp);
        v_Qual.setSupport(isDmtR7_14andUp ? 1 : 3);
        l_Qual.setSupport(isDmtR7_14andUp ? 1 : 3);
    }

    /**
     * Sets captions, placeholders and button labels, then places the rows. Grid rows are 0 aid, 1
     * status, 2 info, 3 qualification, 4 adjusted rate, 5 SNR, 6 peer SNR, 9 modulation, 10
     * excessive CT MLPs and 11 the check box; rows 7 and 8 hold nothing and take no height.
     * Captions go in column 1, values in column 2 with weight 1.0 so they take the spare width.
     */
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        l_aid.setText(GlobalResources.
                      getLocalString("MLPDetailsDialog.Aid"));
        l_status.setText(GlobalResources.
                         getLocalString("MLPDetailsDialog.Status"));
        l_Qual.setText(GlobalResources.
                       getLocalString("MLPDetailsDialog.Qualification"));
        l_Info.setText(GlobalResources.
                       getLocalString("MLPDetailsDialog.Info"));
        l_AdjRate.setText(GlobalResources.
                          getLocalString("MLPDetailsDialog.AdjustedRate"));
        l_ExcCTMLPs.setText(GlobalResources.
                            getLocalString("MLPDetailsDialog.ExcessiveCTMLPs"));
        l_SNR.setText(GlobalResources.
                            getLocalString("MLPDetailsDialog.SNR"));
        l_PeerSNR.setText(GlobalResources.
                            getLocalString("MLPDetailsDialog.PeerSNR"));
        // The "---" placeholders stay until getFromModel runs; restartValue later clears with
        // empty strings instead.
        v_SNR.setText("---");
        v_PeerSNR.setText("---");
        v_AdjRate.setText("---");
        v_ExcCTMLPs.setText("---");
        v_aid.setText("---");
        v_status.setText("---");
        v_Qual.setText("---");
        v_Info.setText("---");
        refreshEvery15CheckBox.setText(GlobalResources.getLocalString(
                "MLPDetailsDialog.RefreshEvery15sec"));
        // Only the button texts change here; which actions exist comes from getActions.
        setCancelButtonLabel(GlobalResources.getLocalString(
                "MLPDetailsDialog.Close"));
        setRefreshButtonLabel(GlobalResources.getLocalString(
                "MLPDetailsDialog.RefreshNow"));
        jLabel4.setText("Modulation:");
        v_Modulation.setText("---");
        add(l_aid, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.NORTHWEST,
                                          GridBagConstraints.NONE,
                                          new Insets(0, 0, 0, 0), 0, 0));
        add(l_status, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                             GridBagConstraints.NORTHWEST,
                                             GridBagConstraints.NONE,
                                             new Insets(5, 0, 0, 0), 0, 0));
        add(l_Qual, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.NORTHWEST,
                                           GridBagConstraints.NONE,
                                           new Insets(5, 0, 0, 0), 0, 0));
        add(l_Info, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.NORTHWEST,
                                           GridBagConstraints.NONE,
                                           new Insets(5, 0, 0, 0), 0, 0));
        add(v_aid, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
                                          GridBagConstraints.NORTHWEST,
                                          GridBagConstraints.NONE,
                                          new Insets(0, 5, 0, 0), 0, 0));
        add(v_status, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
                                             GridBagConstraints.NORTHWEST,
                                             GridBagConstraints.NONE,
                                             new Insets(5, 5, 0, 0), 0, 0));
        add(v_Qual, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0,
                                           GridBagConstraints.NORTHWEST,
                                           GridBagConstraints.NONE,
                                           new Insets(5, 5, 0, 0), 0, 0));
        add(v_Info, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0,
                                           GridBagConstraints.NORTHWEST,
                                           GridBagConstraints.NONE,
                                           new Insets(5, 5, 0, 0), 0, 0));
        add(l_AdjRate, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.NORTHWEST,
                                              GridBagConstraints.NONE,
                                              new Insets(5, 0, 0, 0), 0, 0));
        add(l_ExcCTMLPs, new GridBagConstraints(1, 10, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.NORTHWEST,
                                              GridBagConstraints.NONE,
                                              new Insets(5, 0, 0, 0), 0, 0));
       add(v_AdjRate, new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0,
                                              GridBagConstraints.NORTHWEST,
                                              GridBagConstraints.NONE,
                                              new Insets(5, 5, 0, 0), 0, 0));
        add(v_ExcCTMLPs, new GridBagConstraints(2, 10, 1, 1, 1.0, 0.0,
                                              GridBagConstraints.NORTHWEST,
                                              GridBagConstraints.NONE,
                                              new Insets(5, 5, 0, 0), 0, 0));
        add(l_SNR, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(5, 0, 0, 0), 0, 0));
        add(l_PeerSNR, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(5, 0, 0, 0), 0, 0));
        add(v_SNR, new GridBagConstraints(2, 5, 1, 1, 1.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(5, 5, 0, 0), 0, 0));
        add(v_PeerSNR, new GridBagConstraints(2, 6, 1, 1, 1.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(5, 5, 0, 0), 0, 0));
        add(refreshEvery15CheckBox,
            new GridBagConstraints(0, 11, 3, 1, 0.0, 0.0,
                                   GridBagConstraints.NORTHWEST,
                                   GridBagConstraints.NONE,
                                   new Insets(9, 0, 0, 0), 0, 0));
        // Empty labels whose right insets of 400, 180 and 20 act as width struts: at least 400
        // across columns 0 to 2, 180 for the caption column 1 and 20 for column 0, which indents
        // the captions from the check box.
        add(jLabel1,
            new GridBagConstraints(0, 12, 3, 1, 0.0, 0.0,
                                   GridBagConstraints.CENTER,
                                   GridBagConstraints.NONE,
                                   new Insets(0, 0, 0, 400), 0, 0));
        add(jLabel2,
            new GridBagConstraints(1, 13, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.CENTER,
                                   GridBagConstraints.NONE,
                                   new Insets(0, 0, 0, 180), 0, 0));
        add(jLabel3,
            new GridBagConstraints(0, 14, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.CENTER,
                                   GridBagConstraints.NONE,
                                   new Insets(0, 0, 0, 20), 0, 0));
        add(jLabel4,
            new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.NORTHWEST,
                                   GridBagConstraints.NONE,
                                   new Insets(5, 0, 0, 0), 0, 0));
        add(v_Modulation,
            new GridBagConstraints(2, 9, 1, 1, 1.0, 0.0,
                                   GridBagConstraints.NORTHWEST,
                                   GridBagConstraints.NONE,
                                   new Insets(5, 5, 0, 0), 0, 0));
    }

    /**
     * Fills the value labels when the model is enabled and clears them otherwise; modulation is
     * set in both cases.
     */
    public void getFromModel() {
        MLPDetailsDialogModel model = (MLPDetailsDialogModel)this.model;
        if (model.isEnabled()) {
            v_aid.setText(model.getAid().toString());

            // With a current rate, the localized operational status is itself used as a pattern
            // filled with that rate, and the result is wrapped in the MLUStatusFormat pattern
            // together with the protection flag passed as 1 or 0.
            if (model.getCurrentRate() != null) {
                String status = MessageFormat.format(GlobalResources.
                        getLocalString(model.getOperationalStatus()),
                                                     model.getCurrentRate());

                v_status.setText(MessageFormat.format(GlobalResources.
                        getLocalString("MLPDetailsDialog.Value.MLUStatusFormat"),
                                                      status, model.isProtected()?1:0));
            } else {
                // A null maintenance flag counts as false and leaves the status empty.
                if (model.isMaintenance() != null && model.isMaintenance()) {
                    v_status.setText(GlobalResources.
                                     getLocalString(MLPStatus.MAINT));
                } else
                    v_status.setText("");
            }
            v_Info.setText(GlobalResources.getLocalString(model.getInfoStatus()));
            String text;
            Integer qual_rate = model.getQualifiedRate();
            MLPStatus qualStatus = model.getQualificationStatus();
            // The qualification checks run in a fixed order and the first match wins: QUAL,
            // QRATEREDUCED, QBWRESTORE, QADJUSTING, then the model's bad-ratio flag, then
            // QBADRATIO, else the plain status text. In each pattern a null qualified rate is
            // shown as "0".
            if (qualStatus == MLPStatus.QUAL) {
                text = MessageFormat.format(GlobalResources.
                        getLocalString("MLPDetailsDialog.Value.QUALFormat"),
                                            GlobalResources.
                                            getLocalString(qualStatus),
                                            qual_rate == null ? "0" :
                                            GlobalResources.
                                            getLocalString(qual_rate));
                v_Qual.setText(text);
            }
            else
        if (qualStatus == MLPStatus.QRATEREDUCED) {
                // QRATEREDUCED and QBWRESTORE share this pattern; only the status text passed as
                // first argument differs.
                text = MessageFormat.format(GlobalResources.
                        getLocalString("MLPListDetailsTable.Value.QUALQRATEREDUCEDFormat"),
                                            GlobalResources.
                                            getLocalString(qualStatus),
                                            qual_rate == null ? "0" :
                                            GlobalResources.
                                            getLocalString(qual_rate));
                v_Qual.setText(text);
            } 
        else
        if (model.getQualificationStatus() == MLPStatus.QBWRESTORE) {
            text = MessageFormat.format(GlobalResources.
                        getLocalString("MLPListDetailsTable.Value.QUALQRATEREDUCEDFormat"),
                                            GlobalResources.
                                            getLocalString(qualStatus),
                                            qual_rate == null ? "0" :
                                            GlobalResources.
                                            getLocalString(qual_rate));
                v_Qual.setText(text);
        } 
            else
        if (model.getQualificationStatus() == MLPStatus.QADJUSTING) {
                text = MessageFormat.format(GlobalResources.
                        getLocalString("MLPListDetailsTable.Value.QUALQADJUSTINGFormat"),
                                            GlobalResources.
                                            getLocalString(qualStatus),
                                            qual_rate == null ? "0" :
                                            GlobalResources.
                                            getLocalString(qual_rate));
                v_Qual.setText(text);
            }
            else if (model.isBADRATIO()) { /*set Qual column and Qual status to the current value*/
                // Reached only when none of the four states above matched. This branch overwrites
                // the status and info values set earlier in this method, so those assignments must
                // stay before the chain; the SYNC text serves as a pattern filled with the
                // qualified rate.
                text = MessageFormat.format(GlobalResources.
                         getLocalString("MLPListDetailsTable.Value.SSTBADRATIOFormat"),
                                                     qual_rate == null ? "0" :
                                                     GlobalResources.
                                                     getLocalString(qual_rate));

                v_Qual.setText(text);
                //set MLU Status
                text = MessageFormat.format(GlobalResources.
                                                    getLocalString(MLPStatus.
                        SYNC), qual_rate == null ? "0" :
                                GlobalResources.
                                getLocalString(qual_rate));
                v_status.setText(text);
                //set MLU Info Status
                v_Info.setText(GlobalResources.
                        getLocalString("MLPListDetailsTable.Value.viewInQUALBADRATIOFormat"));


            } else if (!model.isBADRATIO() &&
                       qualStatus == MLPStatus.QBADRATIO) { /*set Qual column and Qual status to the current value*/
                // Without the bad-ratio flag, a QBADRATIO state gets a fixed qualification text,
                // NOSYNC as status and an empty info value.
                v_Qual.setText(GlobalResources.
                               getLocalString("MLPListDetailsTable.Value.QUALBADRATIOFormat"));

                //set MLU Status
                v_status.setText(GlobalResources.
                                 getLocalString(MLPStatus.NOSYNC));
                //set MLU Info Status
                v_Info.setText("");

            }
           else {
                // Any other state, null included, is passed straight to the localizer.
                v_Qual.setText(GlobalResources.getLocalString(qualStatus));
            }
            // Adjusted rate, SNR and peer SNR each show an empty string when the model value is
            // null.
            Integer adj_rate = model.getAdjustedRate();
            if (adj_rate != null) {
                v_AdjRate.setText(MessageFormat.format(GlobalResources.
                        getLocalString("MLPDitailsDialogContent.RateFormat"),
                                                       GlobalResources.
                                                       getLocalString(adj_rate)));
            } else {
                v_AdjRate.setText("");
            }
            Integer snr = model.getSNRMargin();
            if (snr != null) {
                v_SNR.setText(MessageFormat.format(GlobalResources.
                        getLocalString("MLPDitailsDialogContent.SNRFormat"),
                                                       GlobalResources.
                                                       getLocalString(snr)));
            } else {
                v_SNR.setText("");
            }
            Integer peerSNR = model.getRemoteSNRMargin();
            if (peerSNR != null) {
                v_PeerSNR.setText(MessageFormat.format(GlobalResources.
                        getLocalString("MLPDitailsDialogContent.SNRFormat"),
                                                       GlobalResources.
                                                       getLocalString(peerSNR)));
            } else {
                v_PeerSNR.setText("");
            }
            // The raw value set here is replaced below by the joined form, or by an empty string
            // when it is null.
            v_ExcCTMLPs.setText(model.getExcessiveCTMLPs());

            String excctmlps = model.getExcessiveCTMLPs();
            if (excctmlps != null) {
                // Splits on '&' and joins with ", ". Example A&B&C: countTokens is 3, the loop
                // runs for i 3 and 2 and appends "A, " and "B, ", then the last token C is
                // appended alone, giving "A, B, C". A single token skips the loop, and an empty
                // string yields "".
                StringTokenizer strtok = new StringTokenizer(excctmlps, "&");
                StringBuffer buff = new StringBuffer();
                for (int i = strtok.countTokens(); i-- > 1; ) {
                    buff.append(strtok.nextToken()).append(", ");
                }
                if (strtok.hasMoreElements()) {
                    buff.append(strtok.nextToken());
                }
                v_ExcCTMLPs.setText(buff.toString());
            } else {
                v_ExcCTMLPs.setText("");
            }
        } else {
            restartValue();
        }
        // Outside the enabled check, so modulation is refreshed even for a disabled model.
        v_Modulation.setText(
                GlobalResources.getLocalString(model.getModulation()));
    }

    /**
     * Clears six values only; SNR and peer SNR keep their previous text, and modulation is set
     * afterwards by getFromModel.
     */
    private void restartValue() {
        v_aid.setText("");
        v_status.setText("");
        v_Qual.setText("");
        v_Info.setText("");
        v_AdjRate.setText("");
        v_ExcCTMLPs.setText("");
    }


    /**
     * A Swing Timer repeats by default and fires on the event dispatch thread, so each refresh
     * request runs there every FIFTEEN_SECOND ms once started.
     */
    private void createTimer() {
        timer = new Timer(FIFTEEN_SECOND,
                          new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                model.performRefresh();
            }
        });
    }


    /**
     * Selecting the box starts the timer and clearing it stops it. The listener reads the timer
     * field when the event arrives, so the timer must exist before the first selection change,
     * which setModelObject arranges.
     */
    private void addRefresh15Listener() {
        refreshEvery15CheckBox.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                int sate = evt.getStateChange();
                if (sate == ItemEvent.SELECTED) {
                    timer.start();
                } else {
                    timer.stop();
                }

            }
        });

    }
    public Class<? extends DialogModel> getModelClass() {
        return MLPDetailsDialogModel.class;
    }

    /**
     * Returns whatever the model's edit reports.
     */
    public boolean performEdit() {
        return model.performEdit();
    }
    
    @Override
    public void performRefresh(){
        model.performRefresh();
    }
    
    /**
     * Always true, so the refresh button is offered whatever the model state.
     */
    @Override
    public boolean isRefreshEnabled(){
        return true;
    }

    /**
     * Stops automatic refresh; it relies on setModelObject having already created the timer.
     */
    public void dispose() {
        timer.stop();
    }
    @Override
    public void setModelObject(DialogModel model) {
        // The order matters: the listener is added and the timer created before the box is
        // selected, so the item event from setSelected(true) finds a timer to start and automatic
        // refresh is on from the beginning.
        super.setModelObject(model);
        // After this, each agent change reported by the model reaches agentChanged.
        model.addAgentListener(this);
        addRefresh15Listener();
        createTimer();
        refreshEvery15CheckBox.setSelected(true);
    }

    /**
     * Any agent change redraws all values through getFromModel.
     */
    public void agentChanged(AgentChangeEvent evt) {
        getFromModel();
    }

    /**
     * No OK action: only refresh and the cancel action labelled Close, in a new array on each
     * call.
     */
    public Action[] getActions() {
        Action[] actions = {controlDialog.REFRESH_ACTION, controlDialog.CANCEL_ACTION};
        return actions;
    }
}
