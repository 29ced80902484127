package com.zalvaLix.pcgui.view.dialog;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.pcgui.MessageDialog;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.SRULine;
import com.zalvaLix.mlenum.TerminationPoint;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.CustomScrollPane;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogSubGroupPanel;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.RemoveRestoreButton;
import com.zalvaLix.pcgui.model.dialog.TopologyTestDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.util.DebugUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Timer;

public class TopologyTestDialogContent extends DialogContent {
    private final TopologyMLPTablePanelNew mlpTable1 = new TopologyMLPTablePanelNew();
    private final TopologyMLPTablePanelNew mlpTable2 = new TopologyMLPTablePanelNew();
    private final TopologyHOPTablePanelNew hop1Table = new TopologyHOPTablePanelNew();
    private final TopologyHOPTablePanelNew hop2Table = new TopologyHOPTablePanelNew();
    private final static int FEND = 9;

    private Timer refreshTimer;

    private static FlowLayout flowLayout1;

    private final DialogComboBox comboboxPorts1 = new DialogComboBox();
    private final DialogComboBox comboboxPorts2 = new DialogComboBox();
    private final JPanel panelAddInfo = new JPanel();
    private final JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    private final DynamicButton buttonAddInfo = new DynamicButton();
    private static final String expendText;
    private final DynamicButton buttonRemoveRestore = new RemoveRestoreButton() {
        @Override
        public void refresh() {
            // The enabled state is set after the base refresh, so it overrides whatever the base
            // refresh chose.
            super.refresh();
            setEnabled(enabledRestoreButtonNotInTestAccess());
        }
    };
    private static final String removeText;
    private final DynamicButton buttonStopTest = new DynamicButton();
    private static final String stopText;
    private final DynamicButton buttonStartTest = new DynamicButton();
    private static final String startText;
    private final DynamicButton buttonSelectLines = new DynamicButton();
    private final DynamicButton buttonTDR = new DynamicButton();
    private final DynamicButton b_TdrCommand = new DynamicButton();
    private final DynamicButton buttonPWR = new DynamicButton();
    private static final String onText;
    // Auto-test timeout in milliseconds per termination point
    private static final HashMap<TerminationPoint, Integer> timers;
    private TopologyTestDialogModel thisModel;

    private ItemListener comboboxPortsItemListener1 = new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent evt) {
            setChoicePort1();
        }
    };
    private ItemListener comboboxPortsItemListener2 = new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent evt) {
            setChoicePort2();
        }
    };

    private void jbInit() throws Exception {
        FlowLayout flowLayout2 = new FlowLayout();
        GridBagLayout gridBagLayout = new GridBagLayout();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        GridBagLayout gridBagLayout3 = new GridBagLayout();
        GridBagLayout gridBagLayout4 = new GridBagLayout();
        GridBagLayout gridBagLayout5 = new GridBagLayout();
        CustomScrollPane scrollHop1Panel = new CustomScrollPane();
        CustomScrollPane scrollHop2Panel = new CustomScrollPane();
        JPanel panelHop1 = new JPanel(new FlowLayout());
        JPanel panelHop2 = new JPanel(new FlowLayout());
        DialogSubGroupPanel panelButtonsUp = new DialogSubGroupPanel();
        JPanel panelButtonsDown = new JPanel();
        JPanel panelDescription = new JPanel(new FlowLayout());
        DialogPlainLabel labelPort1 = new DialogPlainLabel();
        DialogPlainLabel labelPort2 = new DialogPlainLabel();
        DialogSubGroupPanel panelSingleLine = new DialogSubGroupPanel();
        DialogSubGroupPanel panelTest = new DialogSubGroupPanel();
        DialogPlainLabel labelTest = new DialogPlainLabel();
        DialogPlainLabel labelLine = new DialogPlainLabel();
        DialogBoldLabel l_titleNote = new DialogBoldLabel();
        JPanel panelNote = new JPanel(new GridBagLayout());
        DialogNoteLabel l_Note = new DialogNoteLabel();
        this.setLayout(gridBagLayout);



        this.setCancelButtonLabel(GlobalResources.getLocalString("MLPListDetailsDialogContent.Close"));
        jScrollPane1.setViewportView(table);
        jScrollPane1.setPreferredSize(new Dimension(411, 150));
        panelAddInfo.setPreferredSize(new Dimension(731, 340));
        panelDescription.setPreferredSize(new Dimension(330, 15));
        table.setBackground(Color.white);
        panelTest.setTitle("");
        // The test group and the line-button group are both pinned to height 65. This keeps the
        // two groups the same height side by side in row 1.
        panelTest.setPreferredSize(new Dimension(260, 65));
        panelTest.setMaximumSize(new Dimension(260, 65));
        panelTest.setMinimumSize(new Dimension(260, 65));
        panelButtonsUp.setTitle("");
        panelButtonsUp.setPreferredSize(new Dimension(290, 65));
        panelButtonsUp.setMaximumSize(new Dimension(290, 65));
        panelButtonsUp.setMinimumSize(new Dimension(290, 65));
        buttonPWR.setPreferredSize(new Dimension(120, 20));
        buttonPWR.setMaximumSize(new Dimension(120, 20));
        buttonPWR.setMinimumSize(new Dimension(120, 20));
        panelNote.setOpaque(false);
        panelSingleLine.setOpaque(false);
        panelSingleLine.setLayout(gridBagLayout4);
        panelTest.setLayout(gridBagLayout);
        buttonSelectLines.setText("Refresh Selected Lines");
        buttonRemoveRestore.setText(removeText);
        buttonTDR.setText(GlobalResources.getLocalString("TopologyTestDialogContent.buttonTDR"));
        buttonTDR.setEnabled(false);
        buttonPWR.setText(onText);
        buttonAddInfo.setText(expendText);
        buttonStartTest.setText(startText);
        buttonStopTest.setText(stopText);
        l_titleNote.setText(GlobalResources.getLocalString("TopologyTestDialogContent.Note"));
        l_Note.setText(GlobalResources.getLocalString("TopologyTestDialogContent.Notes"));
        l_Note.setPreferredSize(new Dimension(468, 60));
        l_Note.setMinimumSize(new Dimension(468, 60));
        l_Note.setMaximumSize(new Dimension(468, 60));

        panelAddInfo.setLayout(gridBagLayout1);
        panelHop1.setLayout(gridBagLayout2);
        panelDescription.setLayout(gridBagLayout3);
        panelDescription.setBackground(com.zalvaLix.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
        panelDescription.setOpaque(true);
        panelDescription.setVisible(true);
        panelAddInfo.setBackground(com.zalvaLix.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
        comboboxPorts1.setMinimumSize(new Dimension(80, 20));
        comboboxPorts2.setMinimumSize(new Dimension(80, 20));
        panelAddInfo.setOpaque(true);
        panelAddInfo.setVisible(true);
        scrollHop1Panel.setMinimumSize(new Dimension(140, 130));
        scrollHop1Panel.getViewport().setOpaque(false);
        scrollHop1Panel.setViewportView(panelHop1);
        scrollHop1Panel.getViewport().add(panelHop1);
        scrollHop2Panel.setMinimumSize(new Dimension(140, 130));
        scrollHop2Panel.getViewport().setOpaque(false);
        scrollHop2Panel.setViewportView(panelHop2);
        scrollHop2Panel.getViewport().add(panelHop2);
        panelButtonsUp.setOpaque(false);
        panelButtonsUp.setLayout(gridBagLayout);
        panelButtonsDown.setOpaque(false);
        panelButtonsDown.setLayout(flowLayout2);
        flowLayout1.setHgap(4);
        flowLayout1.setVgap(0);
        flowLayout2.setHgap(4);
        flowLayout2.setVgap(0);
        labelPort1.setText(GlobalResources.getLocalString("TopologyTestDialogContent.labelPort1"));
        labelPort2.setText(GlobalResources.getLocalString("TopologyTestDialogContent.labelPort1"));
        labelTest.setText(GlobalResources.getLocalString("TopologyTestDialogContent.ButtonsTest"));
        labelLine.setText(GlobalResources.getLocalString("TopologyTestDialogContent.Buttons"));
        buttonRemoveRestore.setPreferredSize(new Dimension(80, 20));
        buttonPWR.setPreferredSize(new Dimension(120, 20));

        panelAddInfo.add(labelPort1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // Shares the label's cell, and the 80-pixel left inset places the combo box just past the
        // label.
        panelAddInfo.add(comboboxPorts1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 80, 0, 0), 0, 0));
        panelAddInfo.add(mlpTable1, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

        panelAddInfo.add(labelPort2, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        // Same shared-cell placement as the first port row, with an 80-pixel left inset.
        panelAddInfo.add(comboboxPorts2, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                        , GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(5, 80, 0, 0), 0, 0));
        panelAddInfo.add(mlpTable2, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        panelAddInfo.add(hop1Table, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        panelAddInfo.add(hop2Table, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

        // The MLP table spans both columns across the top. The button groups, the note and the
        // additional info sit in the rows below it.
        this.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
                        , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
        this.add(panelButtonsUp, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
                        , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelButtonsUp.add(buttonRemoveRestore, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        panelButtonsUp.add(buttonPWR, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        panelButtonsUp.add(buttonTDR, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
                        , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));

        panelButtonsUp.add(labelLine, new GridBagConstraints(0, 1, 4, 1, 1.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 50, 2, 2), 0, 0));
        this.add(panelTest, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelTest.add(buttonStartTest, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                        , GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
        panelTest.add(buttonStopTest, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                        , GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
        panelTest.add(labelTest, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
                        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 30, 2, 2), 0, 0));
        this.add(panelNote, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelNote.add(l_titleNote, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                        , GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(2, 2, 2, 15), 0, 0));
        panelNote.add(l_Note, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));

        this.add(panelAddInfo, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0
                        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));


        buttonSelectLines.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonSelectLinesActionPerformed(evt);
            }
        });

        buttonStartTest.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonStartTestActionPerformed(evt);
                // After a test starts, the port lists are rebuilt the same way as on a line
                // refresh.
                buttonSelectLinesActionPerformed(evt);
            }
        });

        buttonStopTest.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonStopTestActionPerformed(evt);
            }
        });

        buttonRemoveRestore.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // The selected table row is used directly as an index into the assigned MLPs. Rows
                // must therefore be in the same order, and a row must be selected, or the lookup
                // throws.
                MLP[] mlps = thisModel.getAssignedMlps();
                // Remove/restore is refused for an MLP in test access. An error is shown instead
                // of running the action.
                if (mlps[table.getSelectedRow()].isInTestAccess()) {
                    MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                            GlobalResources.getLocalString("TopologyTestDialogContent.Error.Restore"));
                } else {
                    buttonRemoveRestoreActionPerformed(evt);
                }
            }
        });

        buttonPWR.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonPWRActionPerformed(evt);
            }
        });

        buttonTDR.setAction(new AbstractAction("TDR") {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (isTDRAllowed()) {
                    boolean isAutoTest = false;     // press button TDR or automatic button Start TDR
                    MLP mlp = null;
                    MLP[] mlps = thisModel.getAssignedMlps();

                    // With no selected row (-1), no MLP matches, mlp stays null, and the flow
                    // falls through to a plain TDR.
                    for (int i = 0; i < mlps.length; i++) {
                        if (i == table.getSelectedRow()) {
                            mlp = mlps[i];
                        }
                    }

                    if (mlp != null) {
                        if (mlp.isTestFailed()) {
                            SRULine[] lines = thisModel.getLineInvData(mlp.getAid());
                            SRULine MaxPoint = null;
                            if (lines != null) {
                                if (lines.length > 0) {
                                    // The first entry is taken without a null check. Later nulls
                                    // are skipped, and getMaxPoint also passes over a null first
                                    // entry once a non-null line follows.
                                    MaxPoint = lines[0];
                                    for (int i = 1; i < lines.length; i++) {
                                        if (lines[i] != null) {
                                            MaxPoint = getMaxPoint(MaxPoint, lines[i]);
                                        }
                                    }
                                    // Auto test is offered only when the farthest point is known
                                    // and is not the far end. It also needs the line data to be
                                    // marked HISTORY.
                                    if (MaxPoint.getTerPoint() != null && !MaxPoint.getTerPoint().equals(TerminationPoint.FEND)) {
                                        if (MaxPoint.getDataValidity() != null) {
                                            if (MaxPoint.getDataValidity().equals("HISTORY")) {
                                                // If the user declines the warning, isAutoTest stays
                                                // false and a plain TDR runs instead.
                                                if (permitAutoTest(timers.get(MaxPoint.getTerPoint()))) {
                                                    // The refresh timer is stopped before the auto test
                                                    // starts and is not restarted here.
                                                    refreshTimer.stop();    // stop refresh timer
                                                    isAutoTest = true;
                                                    DebugUtil.println("Test Status - Stop refresh Timer ", 5);
                                                    TestAutoStarted(MaxPoint.getTerPoint());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (!isAutoTest) {
                        DebugUtil.println("Test Status - TDR", 5);
                        executeTDR(null);
                    }
                }
            }
        });

        // Kept enabled but never shown. Its action command carries a fully qualified dialog class
        // name after the invokedialog prefix.
        b_TdrCommand.setEnabled(true);
        b_TdrCommand.setVisible(false);
        b_TdrCommand.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.TDRStatisticDialogContent5_2");

    }

    /**
     * Returns the farther of two lines by termination-point rank. A null line, or a line with a
     * null termination point, loses to a non-null one. On a tie, or when both are null, point1 is
     * kept, so the earlier line wins.
     */
    public SRULine getMaxPoint(SRULine point1, SRULine point2) {
        SRULine max = null;
        if (point1 == null && point2 == null) {
            max = point1;
        } else if (point1 != null && point2 == null) {
            max = point1;
        } else if (point1 == null && point2 != null) {
            max = point2;
        } else if (point1.getTerPoint() == null && point2.getTerPoint() == null) {
            max = point1;
        } else if (point1.getTerPoint() != null && point2.getTerPoint() == null) {
            max = point1;
        } else if (point1.getTerPoint() == null && point2.getTerPoint() != null) {
            max = point2;
        } else {
            int number1 = getNumber(point1);
            int number2 = getNumber(point2);

            if (number1 >= number2) {
                max = point1;
            } else {
                max = point2;
            }
        }
        return max;
    }

    /**
     * Ranks a termination point by the digits in its text, joined in order, so a text holding the
     * digits 1 and 2 gives 12. NEND is fixed at 0 and FEND at 20, so they sort below and above the
     * numbered points. Any other point whose text has no digit makes the parse below throw
     * NumberFormatException.
     */
    private int getNumber(SRULine point) {
        String str = point.getTerPoint().toString();
        StringBuffer buf = new StringBuffer();
        int number = 0;

        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) {
                buf.append(str.charAt(i));
            }
        }

        if (point.getTerPoint().equals(TerminationPoint.NEND)) {
            number = 0;
        } else if (point.getTerPoint().equals(TerminationPoint.FEND)) {
            number = 20;
        } else {
            number = new Integer(buf.toString());
        }
        return number;
    }

    /**
     * The timeout is in milliseconds and is shown in whole minutes. Integer division truncates, so
     * 150000 ms shows as 2. A null time, such as a termination point missing from timers, fails on
     * unboxing.
     */
    public boolean permitAutoTest(Integer time) {
        return MessageDialog.showWarningDialog(this, MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.Warning.AutoTest"), time / (60 * 1000)));
    }

    /**
     * Moves the second list to the port named as the Aduo of the MLP that owns the port chosen in
     * the first list. If no MLP or Aduo matches, the second list is left as it was.
     */
    private void ChoiceAduo() {
        // This local copy of the model is used here in place of the field.
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        CAid selectAid = (CAid) comboboxPorts1.getSelectedItem();
        CAid[] aids = getSelectedPortIdList();
        MLP[] mlps = thisModel.getAssignedMlps();
        for (int i = 0; i < mlps.length; i++) {
            if (mlps[i].getAid().equals(selectAid)) {
                for (int j = 0; j < aids.length; j++) {
                    if (mlps[i].getAduo() != null) {
                        if (mlps[i].getAduo().equals(aids[j])) {
                            comboboxPorts2.setSelectedItem(aids[j]);
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds both port lists from the selected ports, each headed by a NONE entry at index 0.
     */
    private void buttonSelectLinesActionPerformed(ActionEvent evt) {
        if (isSelected()) {
            // Listeners are detached while the lists are cleared and refilled. This keeps the
            // choice handlers from firing for every intermediate item.
            comboboxPorts1.removeItemListener(comboboxPortsItemListener1);
            comboboxPorts2.removeItemListener(comboboxPortsItemListener2);
            comboboxPorts1.removeAllItems();
            comboboxPorts1.addItem(CEthAid.NONE());
            comboboxPorts2.removeAllItems();
            comboboxPorts2.addItem(CEthAid.NONE());
            CAid[] aids = getSelectedPortIdList();
            for (int i = 0; i < aids.length; i++) {
                comboboxPorts1.addItem(aids[i]);
                comboboxPorts2.addItem(aids[i]);
            }

            // Listeners are reattached before the selection below, so choosing the first real port
            // does run setChoicePort1.
            comboboxPorts1.addItemListener(comboboxPortsItemListener1);
            comboboxPorts2.addItemListener(comboboxPortsItemListener2);
            if (aids.length >= 1) {
                // Index 1 is the first real port, because index 0 is NONE.
                comboboxPorts1.setSelectedIndex(1);
                ChoiceAduo();
            }
        }
    }
}
