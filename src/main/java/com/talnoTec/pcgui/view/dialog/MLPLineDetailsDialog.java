/*
 * Shows one line's SRU number and fault location from an MLPLineDetailsDialogModel and keeps them
 * current. setModelObject wires everything together: it registers the dialog as the model's agent
 * listener so that agentChanged re-runs getFromModel, hooks the check box to start or stop a Swing
 * timer, builds that timer, and then ticks the box. While the box is ticked, the timer asks the
 * model to refresh every DELAY milliseconds. The Refresh button asks for the same refresh on
 * demand, and dispose stops the timer.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.talnoTec.mlenum.TerminationPoint;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.MLPLineDetailsDialogModel;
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

import javax.swing.Action;
import javax.swing.JLabel;

public class MLPLineDetailsDialog extends DialogContent {

    private final GridBagLayout gridBagLayout1 = new GridBagLayout();
    private final DialogBoldLabel l_sruNum = new DialogBoldLabel();
    private final DialogBoldLabel l_fltLocation = new DialogBoldLabel();
    private final DialogPlainLabel v_sruNum = new DialogPlainLabel();
    private final DialogPlainLabel v_fltLocation = new DialogPlainLabel();
    private final JLabel jLabel1 = new JLabel();
    private final JLabel jLabel2 = new JLabel();
    private final JLabel jLabel3 = new JLabel();
    private final MultiValueCheckBox refreshCheckBox = new MultiValueCheckBox();

    /**
     * Interval in milliseconds for the auto-refresh timer; 3000 gives one model refresh every
     * three seconds while the check box is ticked.
     */
    public static final int DELAY = 3000; // 3 sec delay
    /**
     * Created in setModelObject, not in the constructor, so it stays null until a model is set;
     * both the check-box listener and dispose read it.
     */
    private javax.swing.Timer timer;

    public MLPLineDetailsDialog(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setVersionSupport(MLSupport sup) {
    }

    /**
     * Places the two caption/value pairs in rows 0 and 1 of columns 1 and 2, with the check box
     * further down at row 11; the value labels show "---" until getFromModel first fills them.
     */
    private void jbInit() throws Exception {

        setLayout(gridBagLayout1);

        // initialize labels
        l_sruNum.setText(GlobalResources.getLocalString("MLPLineDetailsDialog.SRUNum"));
        l_fltLocation.setText(GlobalResources.getLocalString("MLPLineDetailsDialog.FltLocation"));

        v_sruNum.setText("---");
        v_fltLocation.setText("---");

        // initialize check box
        refreshCheckBox.setText(GlobalResources.getLocalString("MLPLineDetailsDialog.RefreshEveryNsec"));
        // initialize buttons

        setCancelButtonLabel(GlobalResources.getLocalString("MLPLineDetailsDialog.Close"));
        setRefreshButtonLabel(GlobalResources.getLocalString("MLPLineDetailsDialog.RefreshNow"));

        this.add(refreshCheckBox,
                new GridBagConstraints(0, 11, 3, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(9, 0, 0, 0), 0, 0));

        // The three text-less labels in rows 12 to 14 only carry right insets of 400, 180 and 20
        // pixels, which pad out the grid below the check box.
        this.add(jLabel1, new GridBagConstraints(0, 12, 3, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 400), 0, 0));

        this.add(jLabel2, new GridBagConstraints(1, 13, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 180), 0, 0));

        this.add(jLabel3, new GridBagConstraints(0, 14, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 20), 0, 0));

        this.add(l_sruNum, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));

        // Weight 1.0 on the value column lets it take any spare width, so the caption column stays
        // at its preferred size.
        this.add(v_sruNum, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));

        this.add(l_fltLocation,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));

        this.add(v_fltLocation, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
    }

    @Override
    public void getFromModel() {
        // A null SRU number shows blank; otherwise a non-zero number is shown one higher, so 3
        // becomes "4", while zero shows "1" when the model is synced and "0" when it is not.
        MLPLineDetailsDialogModel model = (MLPLineDetailsDialogModel) this.model;
        Integer sruNum = model.getSruNum();
        if (sruNum == null) {
            v_sruNum.setText("");
        } else if (model.isSynced()) {
            if (sruNum == 0) {
                v_sruNum.setText("1");
            } else {
                v_sruNum.setText(new Integer(sruNum + 1));
            }
        } else {
            if (sruNum == 0) {
                v_sruNum.setText("0");
            } else {
                v_sruNum.setText(new Integer(sruNum + 1));
            }
        }

        // Once the model is synced, a fixed localized text is shown whatever terPoint holds;
        // otherwise NEND and FEND both show location 1, and null shows blank.
        TerminationPoint terPoint = model.getFaultLocation();
        if (model.isSynced()) {
            v_fltLocation.setText(GlobalResources.getLocalString("MLPLineDetailsDialog.FaultLocationDone"));
        } else if (terPoint != null) {
            if (!model.getFaultLocation().equals(TerminationPoint.NEND) && !model.getFaultLocation().equals(TerminationPoint.FEND)) {
                // For other termination points, the characters after the first five of the enum's
                // string form are parsed as an index and halved. An index of 6 or 7 both give
                // 6/2+1 = 4, so each pair of consecutive indexes maps to one location. Parsing
                // throws NumberFormatException if those characters are not all digits.
                int index = Integer.parseInt(model.getFaultLocation().toString().substring(5, model.getFaultLocation().toString().length()));
                Integer faultLocation = new Integer((index / 2) + 1);
                v_fltLocation.setText(MessageFormat.format(GlobalResources.getLocalString("MLPLineDetailsDialog.FaultLocationFormat"), faultLocation));
            } else {
                v_fltLocation.setText(MessageFormat.format(GlobalResources.getLocalString("MLPLineDetailsDialog.FaultLocationFormat"), 1));
            }
        } else {
            v_fltLocation.setText("");
        }
    }

    private void restartValue() {
        v_sruNum.setText("");
        v_fltLocation.setText("");
    }

    private void createTimer() {
        // A Swing timer repeats by default and fires on the event dispatch thread, so each tick
        // refreshes the model there until the timer is stopped.
        timer = new javax.swing.Timer(DELAY, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                model.performRefresh();
            }
        });
    }

    private void addRefreshListener() {
        refreshCheckBox.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent evt) {
                // Ticking the box starts the timer and unticking stops it; the listener reads the
                // timer field only when the event fires, so the timer has to exist by then.
                int sate = evt.getStateChange();
                if (sate == ItemEvent.SELECTED) {
                    timer.start();
                } else {
                    timer.stop();
                }
            }
        });
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return MLPLineDetailsDialogModel.class;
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
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public void dispose() {
        // Relies on setModelObject having run, since that is where the timer is created.
        timer.stop();
    }

    @Override
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
        // This registration is what makes agentChanged, and through it getFromModel, run when the
        // model's agent data changes.
        model.addAgentListener(this);
        addRefreshListener();
        // The timer is built before the box is ticked so that the item listener added just above
        // finds a timer to start when setSelected(true) changes the state.
        createTimer();
        refreshCheckBox.setSelected(true);
    }

    @Override
    public void agentChanged(AgentChangeEvent evt) {
        getFromModel();
    }

    @Override
    public Action[] getActions() {
        // Only the refresh and cancel actions are returned, matching the two button labels set in
        // jbInit.
        Action[] actions = new Action[2];
        actions[0] = controlDialog.REFRESH_ACTION;
        actions[1] = controlDialog.CANCEL_ACTION;

        return actions;
    }
}
