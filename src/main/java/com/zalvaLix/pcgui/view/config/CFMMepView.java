/*
 * Shows one CFM MEP: its configuration values, its alarms and a table of its remote MEPs, with
 * buttons to configure, suspend or resume, open remote details, init remote MEPs, run loopback and
 * run link trace. setModelObject fills the labels, binds the alarms table to the model, creates
 * the CFMRemoteListModel and starts a background thread. Every 10 seconds that thread refreshes
 * the list and pushes it into tableMepRemoteNe. stop, destroy and a null model end the loop by
 * clearing killThread and the thread reference. Button operations that reach the network element
 * run as Runnables handed to ProcessWindow.start.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IAlarmedAgentEntity;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.CFMMepModel;
import com.zalvaLix.pcgui.model.config.CFMRemoteListModel;
import com.zalvaLix.pcgui.view.AlarmedConfigView;
import com.zalvaLix.pcgui.view.AlarmsTablePanel;
import com.zalvaLix.pcgui.view.dialog.CFMMepExtendRemoteDialogContent;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class CFMMepView extends AlarmedConfigView implements Runnable {

    /**
     * Built with a reference to this view; the reload thread pushes the remote list into it
     * through setElemetnsInTable.
     */
    public CFMMepRemotePanel tableMepRemoteNe;
    private final ValueLabel valueAid = new ValueLabel();
    private final ValueLabel valueCCMCos = new ValueLabel();
    private final ValueLabel valueCCMState = new ValueLabel();
    private final ValueLabel valueDirection = new ValueLabel();
    private final ValueLabel valueVlan = new ValueLabel();
    private final ValueLabel valuePort = new ValueLabel();
    private final ValueLabel valueLowestPrio = new ValueLabel();
    private final DynamicButton buttonLpbk = new DynamicButton();
    private final DynamicButton buttonLinkTrace = new DynamicButton();
    private final DynamicButton buttonConfigure = new DynamicButton();
    private final DynamicButton buttonMEPSuspended = new DynamicButton();
    private final DynamicButton buttonInitRMEP = new DynamicButton();
    /**
     * Null until the first non-null model arrives. It is read by the reload thread, the details
     * dialog and setRemoteValuesAccordingNes.
     */
    private transient CFMRemoteListModel cfmRemoteListModel;
    /**
     * At most one details dialog exists at a time; destroyAdvance disposes it and clears this
     * field.
     */
    private transient CFMMepExtendRemoteDialogContent advanceRemoteDialog;
    private transient Thread mepRemoteThread;
    /**
     * The reload loop runs only while this is true, so true means keep running; stop sets it
     * false.
     */
    private transient boolean killThread = true;

    /**
     * A failure in init is printed and swallowed, so the view may be partly built. The read-only
     * rules below are still applied afterwards.
     */
    public CFMMepView() {
        super(ConfigViewTypeSpecifier.CFM_SINGLE_MEP);
        try {
            tableMepRemoteNe = new CFMMepRemotePanel(this);
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        buttonLpbk.setEnabledOnReadOnly(false);
        buttonLinkTrace.setEnabledOnReadOnly(false);
        buttonConfigure.setEnabledOnReadOnly(false);
        buttonMEPSuspended.setEnabledOnReadOnly(false);
        buttonInitRMEP.setEnabledOnReadOnly(false);
    }

    private void init() throws Exception {
        GroupPanel panelconfig = new GroupPanel();
        GridBagLayout gridBagLayout = new GridBagLayout();
        JPanel panelButtonsRemote = new JPanel(new FlowLayout());
        JPanel panelButtons = new JPanel(new FlowLayout());
        DynamicButton buttonDetailsNE = new DynamicButton();
        FieldLabel labelAid = new FieldLabel();
        FieldLabel labelCCMCos = new FieldLabel();
        FieldLabel labelCCMState = new FieldLabel();
        FieldLabel labelVlan = new FieldLabel();
        FieldLabel labelPort = new FieldLabel();
        FieldLabel labelDirection = new FieldLabel();
        FieldLabel labelLowestPrio = new FieldLabel();
        // The alarms panel comes from the superclass and is placed into this view's layout below.
        AlarmsTablePanel panelAlarms = super.getAlaramsPanel();

        //=========================Layout
        setLayout(gridBagLayout);
        panelconfig.setLayout(new GridBagLayout());
        panelButtonsRemote.setOpaque(false);
        panelButtons.setOpaque(false);

        //=========================Name fields
        panelconfig.setTitle(GlobalResources.getLocalString("CFMMepView.Title.Config"));

        buttonConfigure.setText(GlobalResources.getLocalString("CFMMepView.Configure"));

        labelAid.setText(GlobalResources.getLocalString("CFMMepView.Aid"));

        labelDirection.setText(GlobalResources.getLocalString("CFMMepView.Direction"));

        labelCCMCos.setText(GlobalResources.getLocalString("CFMMepView.CCMCos"));

        labelLowestPrio.setText(GlobalResources.getLocalString("CFMMepView.LowesrPrio"));

        labelCCMState.setText(GlobalResources.getLocalString("CFMMepView.CCMState"));

        labelVlan.setText(GlobalResources.getLocalString("CFMMepView.VLAN"));

        labelPort.setText(GlobalResources.getLocalString("CFMMepView.Port"));

        panelButtons.add(buttonMEPSuspended);
        panelButtons.add(buttonConfigure);

        panelAlarms.setTitle(GlobalResources.getLocalString("CFMMepView.TitleAlarms"));

        // This button gets no ActionListener here; the action command holds the dialog class name
        // and the EDIT mode.
        buttonConfigure.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.CFMMepDialogContent:EDIT");

        buttonDetailsNE.setText(GlobalResources.getLocalString("CFMMepRemoteView.ButtonAdvance"));
        buttonLinkTrace.setText(GlobalResources.getLocalString("CFMMaView.ButtonOPRLinkTrace"));
        buttonLpbk.setText(GlobalResources.getLocalString("CFMMaView.ButtonOPRLpbk"));

        buttonMEPSuspended.setText(GlobalResources.getLocalString("RemoveRestoreDialogContent.Suspend"));
        // Suspend and loopback stay disabled when the entity is disabled or the view is read-only.
        buttonMEPSuspended.setEnabledWhenEntityDisabled(false);
        buttonMEPSuspended.setEnabledOnReadOnly(false);
        buttonLpbk.setEnabledWhenEntityDisabled(false);
        buttonLpbk.setEnabledOnReadOnly(false);
        buttonMEPSuspended.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonMEPSuspended_actionPerformed(evt);
            }
        });

        buttonDetailsNE.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonDetailsNE_actionPerformed(evt);
            }
        });

        buttonLinkTrace.setEnabledWhenEntityDisabled(false);
        buttonLinkTrace.setEnabledOnReadOnly(false);
        buttonLinkTrace.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.CFMLinkTraceDialogContent");
        buttonLpbk.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.CFMLpbkDialogContent");

        buttonInitRMEP.setText(GlobalResources.getLocalString("CFMMepRemoteView.ButtonInitRMep"));
        buttonInitRMEP.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonInitRMEP_actionPerformed(evt);
            }
        });
        // Dynamic refresh is turned off for the details and init buttons.
        buttonDetailsNE.setDynamicRefreshEnabled(false);
        buttonInitRMEP.setDynamicRefreshEnabled(false);

        panelButtonsRemote.add(buttonDetailsNE);
        panelButtonsRemote.add(buttonInitRMEP);
        panelButtonsRemote.add(buttonLpbk);
        panelButtonsRemote.add(buttonLinkTrace);
//      ==========================================Config Panel=============================================
        panelconfig.add(labelAid, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelconfig.add(valueAid, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

        panelconfig.add(labelVlan, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelconfig.add(valueVlan, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));

        panelconfig.add(labelPort, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelconfig.add(valuePort, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));

        panelconfig.add(labelDirection, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelconfig.add(valueDirection, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

        // The second column pair (gridx 2 and 3) starts again at row 0, so CCM state, CCM CoS and
        // lowest priority sit beside AID, VLAN and port.
        panelconfig.add(labelCCMState, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelconfig.add(valueCCMState, new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));

        panelconfig.add(labelCCMCos, new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelconfig.add(valueCCMCos, new GridBagConstraints(3, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));

        panelconfig.add(labelLowestPrio, new GridBagConstraints(2, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelconfig.add(valueLowestPrio, new GridBagConstraints(3, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
//      =====================================View Panel=============================
        add(panelconfig, new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(4, 4, 0, 0), 0, 0));
        // Outer rows are config at 0, buttons at 3, alarms at 4, remote table at 5 and remote
        // buttons at 6. GridBagLayout gives rows 1 and 2 no height because they hold no component.
        add(panelButtons, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(panelAlarms, new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        add(tableMepRemoteNe, new GridBagConstraints(0, 5, 2, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(4, 0, 1, 0), 0, 0));
        add(panelButtonsRemote, new GridBagConstraints(0, 6, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
    }

    /**
     * Throws ClassCastException if the model is not a CFMMepModel.
     */
    public ICFMMep getCFMMep() {
        return ((CFMMepModel) getModel()).getCFMMep();
    }

    /**
     * Updates only the values that can change after setup, plus link-trace visibility. Nothing is
     * updated when there is no model or no MEP id. Exceptions are printed, not rethrown.
     */
    @Override
    public void refreshFromModel() {
        try {
            super.refreshFromModel();
            CFMMepModel thisModel = (CFMMepModel) getModel();
            if (thisModel != null && thisModel.getMEPId() != null) {
                // link trace is only available on TL1 6.0 and up
                if (getMetaLightNE() == null || getMetaLightNE().getIProductSupport() == null || !getMetaLightNE().getIProductSupport().isTl1VerSupport_6_0andUp()) {
                    buttonLinkTrace.setSupport(1);
                    buttonLinkTrace.setVisible(false);
                } else {
                    buttonLinkTrace.setSupport(3);
                    buttonLinkTrace.setVisible(true);
                }
                valueCCMCos.setText(((CFMMepModel) model).getMEPCosPrio().toString());
                // A CCI state that converts to true shows the localized Active text; any other
                // state shows Passive.
                valueCCMState.setText(((CFMMepModel) model).getMEPCCIState().toBoolean() ? GlobalResources.getLocalString("CFMMepDialogContent.Active") : GlobalResources.getLocalString("CFMMepDialogContent.Passive"));
                valueLowestPrio.setText(GlobalResources.getLocalString(((CFMMepModel) model).getMEPLowestAlarm()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null model stops the reload thread and returns before any label is touched, so the labels
     * keep their previous text.
     */
    @Override
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);

        try {
            if (model == null) {
                stop();
                return;
            }

            CFMMepModel thisModel = (CFMMepModel) getModel();
            // The localized pattern is filled with the MEP id once, and the result becomes the
            // view's title format. For example, a pattern like "MEP {0}" with id 7 yields "MEP 7".
            setTitleFormat(new MessageFormat(
                    MessageFormat.format(
                            GlobalResources.getLocalString("CFMMepView.TitleFormat"),
                            thisModel.getMEPId())));
            // The model must also implement AlarmsContainer; otherwise the cast throws and the
            // rest of the setup is skipped.
            super.getAlarmsTable().setContainer((AlarmsContainer) model);

            // The new list model is assigned before start(). If a reload thread is already
            // running, start only sets the flag, and that thread uses this new list model on its
            // next pass.
            cfmRemoteListModel = thisModel.createCFMRemoteModel();
            start();
            valueAid.setText(thisModel.getAid());
            valueCCMCos.setText(thisModel.getMEPCosPrio().toString());
            valueCCMState.setText(thisModel.getMEPCCIState().toBoolean() ? GlobalResources.getLocalString("CFMMepDialogContent.Active")
                    : GlobalResources.getLocalString("CFMMepDialogContent.Passive"));
            valueDirection.setText(GlobalResources.getLocalString(thisModel.getMEPDirection()));
            valueLowestPrio.setText(GlobalResources.getLocalString(thisModel.getMEPLowestAlarm()));
            // When there is no primary VID, the VLAN label keeps whatever text it had before.
            if (thisModel.getMEPPrimaryVid() != null) {
                valueVlan.setText(thisModel.getMEPPrimaryVid().toString());
            }
            valuePort.setText(thisModel.getMEPPort());
            tableMepRemoteNe.repaint();
            // The button offers Resume while the MEP is in maintenance and Suspend otherwise.
            if (!((IAlarmedAgentEntity) thisModel.getCFMMep()).isMaintenance()) {
                buttonMEPSuspended.setText(GlobalResources.getLocalString("RemoveRestoreDialogContent.Suspend"));
            } else {
                buttonMEPSuspended.setText(GlobalResources.getLocalString("RemoveRestoreDialogContent.Resume"));
            }
        } catch (Exception exe) {
            exe.printStackTrace();
        }
    }

    /**
     * Reads the model field directly, so a model must already be set.
     */
    public IMetaLightNE getMetaLightNE() {
        return model.getMetaLightNE();
    }

    /**
     * Runs setEntitiesToTable on the current remote list model inside a ProcessWindow for the
     * model's network element. It returns without work when no model is set.
     */
    public void setRemoteValuesAccordingNes(String key, int neIndex) {
        CFMMepModel model = (CFMMepModel) getModel();
        if (model == null) {
            return;
        }
        ProcessWindow processWindow = new ProcessWindow(model.networkElement);
        processWindow.start(new Runnable() {
            public void run() {
                cfmRemoteListModel.setEntitiesToTable();
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
    }

    /**
     * A new thread is created only when none is recorded. An existing thread keeps running and now
     * sees the flag set to true.
     */
    public synchronized void start() {
        killThread = true;
        if (mepRemoteThread == null) {
            mepRemoteThread = new Thread(this);
            mepRemoteThread.start();
        }
    }

    /**
     * The running thread is not interrupted. It leaves the loop after its current sleep, up to 10
     * seconds later, because either the flag is false or it no longer matches mepRemoteThread.
     */
    public synchronized void stop() {
        killThread = false;
        mepRemoteThread = null;
    }

    /**
     * Skips the reload when the remote panel was never created.
     */
    private void loadRemote() {
        CFMMepModel thisModel = (CFMMepModel) model;
        if (tableMepRemoteNe == null && tableMepRemoteNe == null) {
            return;
        }
        setRemoteValues();
    }

    /**
     * The order is refresh the list, then build the table entities, then hand the list model to
     * the panel. Exceptions are printed so that the loop keeps going on the next pass.
     */
    private void setRemoteValues() {
        try {
            cfmRemoteListModel.refresh();
            cfmRemoteListModel.setEntitiesToTable();
            tableMepRemoteNe.setElemetnsInTable(cfmRemoteListModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the thread created by start may run this; a direct call on another thread throws.
     */
    public void run() {
        if (Thread.currentThread() != mepRemoteThread) {
            throw new RuntimeException("Can't call run from there!");
        }
        // reload the remote MEP table every 10 seconds until stopped or replaced by a newer thread
        for (; killThread && Thread.currentThread() == mepRemoteThread;) {
            loadRemote();
            try {
                // 10 * 1000 milliseconds is the 10-second reload period.
                Thread.sleep(10 * 1000);
            } catch (InterruptedException ex) {
                // An interrupt is printed and the loop checks its conditions again rather than
                // exiting.
                ex.printStackTrace();
            }
        }
    }

    /**
     * Stops the reload loop before the superclass tears the view down.
     */
    @Override
    public void destroy() {
        stop();
        super.destroy();
    }

    /**
     * Disposing and clearing the field lets the next details click build a new dialog.
     */
    public void destroyAdvance() {
        if (advanceRemoteDialog != null) {
            advanceRemoteDialog.dispose();
            advanceRemoteDialog = null;
        }
    }

    /**
     * The maintenance state is read from the MEP's agent entity inside the Runnable at the time it
     * runs. That state decides whether to suspend or resume, and the button text is switched to
     * the opposite action.
     */
    public void buttonMEPSuspended_actionPerformed(ActionEvent evt) {
        final CFMMepModel thisModel = (CFMMepModel) model;
        ProcessWindow processWindow = new ProcessWindow(((CFMMepModel) model).networkElement);
        processWindow.start(new Runnable() {
            public void run() {
                ICFMMep mep = thisModel.getCFMMep();
                if (!((IAlarmedAgentEntity) mep.getAgentEntity()).isMaintenance()) {
                    mep.suspendedCFMRMep();
                    buttonMEPSuspended.setText(GlobalResources.getLocalString("RemoveRestoreDialogContent.Resume"));
                } else {
                    mep.resumeCFMRMep();
                    buttonMEPSuspended.setText(GlobalResources.getLocalString("RemoveRestoreDialogContent.Suspend"));
                }
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
    }

    /**
     * The first click builds and shows the dialog with the remote list model and the MEP's NE TID.
     * Later clicks bring the same dialog to the front until destroyAdvance clears it.
     */
    public void buttonDetailsNE_actionPerformed(ActionEvent evt) {
        CFMMepModel thisModel = (CFMMepModel) model;
        if (advanceRemoteDialog == null) {
            String neKey = thisModel.getMEPNeTID();
            advanceRemoteDialog = new CFMMepExtendRemoteDialogContent(this, cfmRemoteListModel, neKey);
            advanceRemoteDialog.show();
        } else {
            advanceRemoteDialog.toFront();
        }
    }

    /**
     * The model is read again inside the Runnable and the call returns if it was cleared. A
     * TL1ErrorException from initCFMRMep is shown to the user as its error description.
     */
    public void buttonInitRMEP_actionPerformed(ActionEvent evt) {
        ProcessWindow processWindow = new ProcessWindow(model.networkElement);
        processWindow.start(new Runnable() {
            public void run() {
                CFMMepModel model = (CFMMepModel) getModel();
                if (model == null) {
                    return;
                }
                try {
                    model.initCFMRMep();
                } catch (TL1ErrorException e1) {
                    MessageDialog.showErrorDialog(e1.getTL1Error().getDescription());
                }
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
    }

}
