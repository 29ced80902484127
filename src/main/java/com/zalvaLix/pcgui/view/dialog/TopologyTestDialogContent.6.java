package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.formatter.CLine;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.pcgui.MessageDialog;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.PFU;
import com.zalvaLix.metalight.PFULine;
import com.zalvaLix.metalight.SRULine;
import com.zalvaLix.mlenum.PFUAlarmsType;
import com.zalvaLix.mlenum.PrimaryState;
import com.zalvaLix.mlenum.TerminationPoint;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.model.dialog.TopologyTestDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.util.DebugUtil;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.HashMap;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class TopologyTestDialogContent extends DialogContent
{
    /**
     * Keyed by TerminationPoint: the line test source value TestSteps waits for.
     */
    private static final HashMap lnTestSrc;
    /**
     * Keyed by TerminationPoint: the Location passed to executeTDR after an automatic test.
     */
    private static final HashMap convertPoitToLocal;

    private final DialogComboBox comboboxPorts1 = new DialogComboBox();
    private final DialogComboBox comboboxPorts2 = new DialogComboBox();
    private final DynamicButton buttonStopTest = new DynamicButton();
    private final DynamicButton buttonStartTest = new DynamicButton();
    /**
     * The start button's label doubles as state. While it equals startText, a press starts the
     * test; otherwise it runs a continuity test.
     */
    private static final String startText;
    private static final String continuityText;
    /**
     * Keyed by TerminationPoint: close delay for the automatic test's process window. A point with
     * no entry makes intValue() throw.
     */
    private static final HashMap<TerminationPoint, Integer> timers;
    private Timer refreshTimer;

    private TopologyTestDialogModel thisModel;

    private ItemListener comboboxPortsItemListener1 = new ItemListener()
    {
        public void itemStateChanged(ItemEvent evt)
        {
            setChoicePort1();
        }
    };

    private ItemListener comboboxPortsItemListener2 = new ItemListener()
    {
        public void itemStateChanged(ItemEvent evt)
        {
            setChoicePort2();
        }
    };

    /**
     * Listeners are detached while the items are rebuilt, so the intermediate selection changes do
     * not call setChoicePort1/2. They are re-attached before setSelectedIndex(1), so that
     * selection does.
     */
    private void addSelectLines()
    {
        if (isSelected())
        {
            comboboxPorts1.removeItemListener(comboboxPortsItemListener1);
            comboboxPorts2.removeItemListener(comboboxPortsItemListener2);
            comboboxPorts1.removeAllItems();
            comboboxPorts1.addItem(CEthAid.NONE());
            comboboxPorts2.removeAllItems();
            comboboxPorts2.addItem(CEthAid.NONE());

            CAid[] aids = getSelectedPortIdList();
            for (int i = 0; i < aids.length; i++)
            {
                comboboxPorts1.addItem(aids[i]);
                comboboxPorts2.addItem(aids[i]);
            }
            comboboxPorts1.addItemListener(comboboxPortsItemListener1);
            comboboxPorts2.addItemListener(comboboxPortsItemListener2);

            // Index 0 is NONE, so index 1 is the first real port. It is selected only when at
            // least one port exists.
            if (aids.length >= 1)
            {
                comboboxPorts1.setSelectedIndex(1);
                comboboxPorts2.setSelectedIndex(1);
            }
        }
    }

    private void buttonStartTestActionPerformed(ActionEvent evt)
    {
        // Validation runs first and shows its own dialog. With no rows ticked, it passes (0 ports)
        // and the selection error is shown instead.
        if (isTestStarted())
            if(isSelected())
            {
                // After a successful start, the same button switches to continuity mode and Stop
                // becomes available.
                if(buttonStartTest.getText().equals(startText)){
                    startTest();
                    buttonStartTest.setText(continuityText);
                    buttonStopTest.setEnabled(true);
                }else{
                    continuityTest(); //TEST CONTINUITY
                }
            }
            else
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("TopologyTestDialogContent.Error.Select"));
    }

    /**
     * Validates every selected port and shows a single error dialog. testStart is never set back
     * to true, so any failure blocks the start. A later failing MLP overwrites the error, so the
     * message shown comes from the last MLP that failed.
     */
    private boolean isTestStarted()
    {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        CAid[] aids = getSelectedPortIdList();
        MLP[] mlps = thisModel.getAssignedMlps();
        String error = "";
        boolean testStart = true;

        // An odd number of selected ports, e.g. 3, is rejected before any per-MLP check. Selecting
        // none gives 0 and passes.
        if (aids.length % 2 == 1)
        {
            error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.Odd");
            testStart = false;
        }
        else
            for (int i = 0; i < mlps.length; i++)
                for (int j = 0; j < aids.length; j++)
                    if (mlps[i].getAid().equals(aids[j]))
                    {
                        String st_pfu = mlps[i].getPFUPort();
                        if (mlps[i].getPFUPort().equals("NONE"))
                        {
                            error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isPFUAssigned");
                            testStart = false;
                        }
                        else if (!mlps[i].getPrimaryState().equals(PrimaryState.OOS_MT))
                        {
                            error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isMLPsSuspended");
                            testStart = false;
                        }
                        else if (mlps[i].isTestFailed())
                        {
                            error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isTestFailed");
                            testStart = false;
                        }
                        else if (mlps[i].isLoopbackOperated() || mlps[i].isToneOperated()
                                 || mlps[i].isInTestAccess() || mlps[i].isTDROperated())
                        {
                            error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isMLPinOperation");
                            testStart = false;
                        }
                        else if (mlps[i].getDuo().equalsIgnoreCase(AIDPrefix.NONE.toString()))
                        {
                            // The message depends on whether aduo is also NONE. A null aduo gives
                            // the duo-only message.
                            if(mlps[i].getAduo() != null && mlps[i].getAduo().toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
                            {
                                error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isDuoAndAduoNotAssigned");
                                testStart =  false;
                            }
                            else
                            {
                                error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isDuoNotAssigned");
                                testStart = false;
                            }
                        }
                        else if (mlps[i].getAduo() != null && !mlps[i].getDuo().equals(mlps[i].getAduo().toString()))
                        {
                            error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isDuoNotQualsAduo");
                            testStart = false;
                        }
                        else if (mlps[i].isTested() && mlps[i].getAduo() == null)
                        {
                            error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isAduoNotAssigned");
                            testStart = false;
                        }
                        else if (!st_pfu.equalsIgnoreCase("NONE"))
                        {
                            // Parses the PFU port text. Only the single character after the first
                            // '-' becomes the PFU number, and everything after the last '-'
                            // becomes the port. For example, "PFU-2-5" gives number 2 and port 5.
                            // Non-numeric parts make new Integer throw NumberFormatException.
                            int shiftNumber = st_pfu.indexOf ("-");
                            String pfuNumber = st_pfu.substring (shiftNumber + 1, shiftNumber + 2);
                            int shiftPort = st_pfu.lastIndexOf ("-");
                            String pfuPort = st_pfu.substring (shiftPort + 1);
                            int port = new Integer (pfuPort);
                            int number = new Integer (pfuNumber);
                            PFU pfu = thisModel.getMetaLightNE().getPFU (number);
                            // An unknown PFU number skips all PFU checks, so the MLP passes.
                            if (pfu != null)
                            {
                                if (pfu.getDescription() != null && !pfu.getDescription().equals(PFUAlarmsType.EMPTY))
                                {
                                    error = MessageFormat.format (GlobalResources.getLocalString ("TopologyTestDialogContent.Error.PFUDescription"),
                                                                  pfu.getDescription());
                                    testStart = false;
                                }
                                else if (pfu.getPrimaryState().equals (PrimaryState.OOS_AU))
                                {
                                    error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isPFURemoteControlProblem");
                                    testStart = false;
                                }
                                else if (pfu.getRemoteControlDipswitch().intValue() == 0)
                                {
                                    error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isPFURemoteControlBloced");
                                    testStart = false;
                                }
                                else if (pfu.getOperational (port).equals ("0"))
                                {
                                    if (pfu.getDipswitches (port).equals ("1") && pfu.getCommands (port).equals("0"))
                                    {
                                        error = GlobalResources.getLocalString("TopologyTestDialogContent.Error.isPFUOff");
                                        testStart = false;
                                    }
                                }
                                else
                                    if (mlps[i].isTestCompleted())
                                    {
                                        PFULine[] pfuLines = pfu.getLineMonitoring().getLineData();
                                        if(pfuLines != null)
                                        {
                                            for (int lineCount = 0; lineCount < pfuLines.length; lineCount++)
                                            {
                                                if (pfuLines[lineCount].getPort().toString().equals(st_pfu))
                                                {
                                                    if (pfuLines[lineCount].getFlt() != null
                                                        && !pfuLines[lineCount].getFlt().equals (PFUAlarmsType.EMPTY)
                                                        && !pfuLines[lineCount].getFlt().equals (PFUAlarmsType.UNDERLOAD)
                                                        && !pfuLines[lineCount].getFlt().equals (PFUAlarmsType.UNBALANCE))
                                                    {
                                                        error = MessageFormat.format (GlobalResources.getLocalString("TopologyTestDialogContent.Error.PFUFlt"),
                                                                                      GlobalResources.getLocalString (pfuLines[lineCount].getFlt()));
                                                        testStart = false;
                                                    }
                                                    // The last fault is checked only while testStart is
                                                    // still true, so an earlier failure (including one
                                                    // from another MLP) hides it.
                                                    if(testStart)
                                                        if (pfuLines[lineCount].getLastFlt() != null
                                                            && !pfuLines[lineCount].getLastFlt().equals (PFUAlarmsType.EMPTY)
                                                            && !pfuLines[lineCount].getLastFlt().equals (PFUAlarmsType.UNDERLOAD)
                                                            && !pfuLines[lineCount].getLastFlt().equals (PFUAlarmsType.UNBALANCE))
                                                        {
                                                            error = MessageFormat.format (GlobalResources.getLocalString("TopologyTestDialogContent.Error.PFULastFlt"),
                                                                                          GlobalResources.getLocalString (pfuLines[lineCount].getLastFlt()));
                                                            testStart = false;
                                                        }
                                                }
                                            }
                                        }
                            }
                        }
                    }
                }
        if (!testStart)
            MessageDialog.showErrorDialog(error);
        return testStart;
    }

/* Test automatisation */

    private void TestAutoStarted(final TerminationPoint point)
    {
        final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement(), true);
        processWindow.setDelayTimerForClose(timers.get(point).intValue());
        processWindow.start(new Runnable()
        {
            public void run()
            {
                TestSteps(point);
                processWindow.setFinished(true);

                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        executeTDR((Location) convertPoitToLocal.get(point));
                    }
                });

                refreshTimer.start();
                DebugUtil.println("Test Status - Start refresh Timer ", 5);
            }
        },
        GlobalResources.getLocalString("TopologyTestDialogContent.ProcessWindow.MSG"),
        this,
        0, false);

        // Waits only if the window already reports a timeout: it sleeps 5 s once, then either
        // leaves the loop or shows the timeout message and returns. Exceptions during the sleep
        // are logged and the check repeats.
        while (processWindow.isTimeOut())
        {
            try
            {
                Thread.sleep (5000);
                if (!processWindow.isTimeOut())
                    continue;
                MessageDialog.showErrorDialog (this,
                                               GlobalResources.getLocalString ("TDRStatisticDialogContent.TimeOut"));
                return;
            }
            catch (Exception e)
            {
                DebugUtil.println ("TDRStatisticDialogContent::createTDR " + e.toString());
            }
        }
    }

    /**
     * Runs on the process window's thread and blocks with long sleeps. Each polling step takes 25
     * s. Exceptions are printed and the loop keeps polling.
     */
    public void TestSteps(TerminationPoint point)
    {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        MLP mlp = null;
        MLP[] mlps = thisModel.getAssignedMlps();
        CAid[] aids = getSelectedPortIdList();
        // MLPs and table rows are matched by index: the MLP at the selected row's position in
        // getAssignedMlps() is used.
        for (int i = 0; i < mlps.length; i++)
            if (i == table.getSelectedRow())
                mlp = mlps[i];
//Test Start
        if (mlp.isTested())
        {
            try
            {
                thisModel.StopTest(aids);
                Thread.sleep(5000);
                refreshForAuto();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // Re-read after the refresh: if the MLP still reports tested, no new start is sent.
        if (!mlp.isTested())
        {
            try
            {
                // PFU ports are switched off and on before the start command, as in startTest.
                pfuPortsOffOn();
                thisModel.StartTest(aids);
                Thread.sleep(5000);
                thisModel.getMetaLightNE().refreshEntities(aids);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

//Waiting for lnTestSrc change
        while (mlp.getLntestsrc() != null && !mlp.getLntestsrc().equals(lnTestSrc.get(point)))
        {
            try
            {
                refreshForAuto();
                Thread.sleep(25000);
                if (mlp.isTestCompleted())
                    thisModel.ContinuityTest(aids);
                if (mlp.isTestFailed())
                    return;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
//Waiting for isTest stop
        while (mlp.isTestInProgress())
        {
            try
            {
                refreshForAuto();
                Thread.sleep(25000);
                if (mlp.isTestFailed())
                    return;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // One more 25 s wait and refresh so the final state is shown.
        try{ Thread.sleep(25000); refreshForAuto(); }catch (Exception e){ e.printStackTrace(); }
    }

    private void buttonPWRActionPerformed(ActionEvent evt)
    {
        int row = table.getSelectedRow();
        operatePWR(row);
        refreshThisTable();
    }

    private void buttonStopTestActionPerformed(ActionEvent evt)
    {
        if (isSelected())
        {
            StopTest();
            // Restores start mode so the next press starts a new test.
            buttonStartTest.setText(startText);
            buttonStopTest.setEnabled(false);
        }
    }

    public void buttonRemoveRestoreActionPerformed(ActionEvent e)
    {
        int row = table.getSelectedRow();
        removeRestore(row);
        refreshThisTable();
    }

    /**
     * Column 0 holds each row's check box. Returns true at the first ticked row, and false for an
     * empty table.
     */
    public boolean isSelected()
    {
        for(int k=0; k < table.getRowCount(); k++)
            {
                Boolean amount = (Boolean)table.getValueAt(k,0);
                if(amount) {return true;}
            }
        return false;
    }

    /**
     * The refresh timer is stopped so periodic refreshes do not interleave with the start command.
     * The process window allows 60000 ms.
     */
    public void startTest()
    {
        final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable()
        {
            public void run()
            {
                try
                {
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                    refreshTimer.stop();
                    if (thisModel == null)
                        return;
                    CAid[] aids = getSelectedPortIdList();
                    pfuPortsOffOn();
                    thisModel.StartTest(aids);
                    refreshTimer.start();
                    refreshEntityTableData();
                }
                catch (TimeoutException ex)
                {
                    processWindow.stop();
                    // Runs on the process window's thread, so the dialog is posted to the event
                    // thread.
                    SwingUtilities.invokeLater(new Runnable()
                        {
                            public void run()
                            {
                                MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                                              GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                            }
                        });
                    return;
                }
                catch (TL1ErrorException ex)
                {
                    exceptionParser(ex);
                    processWindow.stop();
                }
            }
        },
        GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
        this,
        60000);
    }

    /**
     * Here the refresh timer is restarted before the continuity command is sent.
     */
    public void continuityTest()
    {
        final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable()
        {
            public void run()
            {
                try
                {
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                    refreshTimer.stop();
                    if (thisModel == null)
                        return;
                    CAid[] aids = getSelectedPortIdList();
                    refreshTimer.start();
                    thisModel.ContinuityTest(aids);
                    refreshEntityTableData();
                }
                catch (TimeoutException ex)
                {
                    processWindow.stop();
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                                          GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        }
                    });
                    return;
                }
                catch (TL1ErrorException ex)
                {
                    exceptionParser(ex);
                    processWindow.stop();
                }
            }
        },
        GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
        this,
        60000);
    }

    /**
     * Allows 20000 ms. The window is closed here only when none of the ticked rows still reports a
     * running test.
     */
    public void StopTest()
    {
        final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable()
        {
            public void run()
            {
                try
                {
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                    refreshTimer.stop();
                    if (thisModel == null)
                        return;
                    CAid[] aids = getSelectedPortIdList();
                    thisModel.StopTest(aids);
                    refreshTimer.start();
                    refreshEntityTableData();

                    boolean isTestInProgress = false;
                    MLP[] mlps = thisModel.getAssignedMlps();
                    Integer[] rows = getSelectRows();
                    for (int i = 0; i < mlps.length; i++)
                        for (int j = 0; j < rows.length; j++)
                            if (i == rows[j].intValue())
                                if (mlps[i].isTested())
                                    isTestInProgress = true;
                    if (!isTestInProgress)
                        processWindow.stop();
                    refreshTimer.start();
                }
                catch (TimeoutException ex)
                {
                    processWindow.stop();
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                                          GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        }
                    });
                    return;
                }
                catch (TL1ErrorException ex)
                {
                    processWindow.stop();
                    exceptionParser(ex);
                }
            }
        },
        GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
        this,
        20000);
    }

    /**
     * Queued on the network element's TL1 worker. With PFU_CARD only PFU 1 is refreshed. With
     * PFU_IN_P2MP, PFUs 1 through getPFUCount() are refreshed, skipping missing or disabled ones.
     */
    public void refreshSelectedLines()
    {
        final TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;

        thisModel.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
        {
            public void run()
            {
                try
                {
                    if (thisModel == null)
                        return;
                    if(model.isSupported(SupportItem.PFU_CARD))
                    {
                        thisModel.getMetaLightNE().getPFU(1).refresh();
                    }
                    else if(model.isSupported(SupportItem.PFU_IN_P2MP))
                    {
                        for (int i = 1; i <= thisModel.getMetaLightNE().getPFUCount(); i++)
                            if (thisModel.getMetaLightNE().getPFU(i) != null)
                                if(thisModel.getMetaLightNE().getPFU(i).isEnabled())
                                    thisModel.getMetaLightNE().getPFU(i).refresh();
                    }
                    getSelectRows();
                }
                catch (TL1ErrorException ex)
                {
                    String msg = "";
                    // Each TL1 error line goes on its own line of the message.
                    CLine[] lines = ex.getTL1Error().getLines();
                        for (int i = 0; i < lines.length; i++)
                                 msg += "\n" + lines[i].toString();
                    MessageDialog.showErrorDialog(msg);
                }
            }
        });
    }

    /**
     * Column 2 holds the row's SRULine. Rows without an aid send nothing, and only a timeout is
     * reported.
     */
    public void removeRestore(final int row)
    {
        final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());

        processWindow.start(new Runnable()
        {
            public void run()
            {
                try
                {
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                    if (thisModel == null)
                        return;

                    SRULine line = (SRULine) table.getValueAt(row, 2);
                    if (line.getAid()!= null)
                      thisModel.RemoveRestore (line.getAid());
                }
                catch (TimeoutException ex)
                {
                    processWindow.stop();
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                                          GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        }
                    });
                    return;
                }
            }
        },
        GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
        this);
    }
}
