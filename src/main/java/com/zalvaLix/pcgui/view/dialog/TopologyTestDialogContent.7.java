package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.formatter.CLine;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.pcgui.MessageDialog;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.zalvaLix.formatter.properties.MLPProperty;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.PFU;
import com.zalvaLix.metalight.PerformanceMonitoring;
import com.zalvaLix.metalight.SRULine;
import com.zalvaLix.mlenum.TerminationPoint;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.TopologyTestDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.util.DebugUtil;
import com.zalvaLix.version.MLSupport;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.StringTokenizer;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class TopologyTestDialogContent extends DialogContent
{

    private final HashMap<TerminationPoint, Integer> fendMap = new HashMap<TerminationPoint, Integer>();
    private javax.swing.Timer refreshTimer;
    private VersionNetworkElement networkElement;
    private final JPanel panelAddInfo = new JPanel();
    private final TopologyMLPTablePanelNew mlpTable1
            = new TopologyMLPTablePanelNew();
    private final TopologyMLPTablePanelNew mlpTable2
            = new TopologyMLPTablePanelNew();
    private final TopologyHOPTablePanelNew hop1Table
            = new TopologyHOPTablePanelNew();
    private final TopologyHOPTablePanelNew hop2Table
            = new TopologyHOPTablePanelNew();
    private final DialogComboBox comboboxPorts1 = new DialogComboBox();
    private final DialogComboBox comboboxPorts2 = new DialogComboBox();
    private final JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    private final DynamicButton buttonStopTest = new DynamicButton();
    private final DynamicButton buttonStartTest = new DynamicButton();
    private static final String continuityText;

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
    private StateCellEditor stateCellEditor = new StateCellEditor();

    public void operatePWR(final int row)
    {

        final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        // The whole toggle runs under a process window with a 30 000 ms limit.
        processWindow.start(new Runnable()
        {

            public void run()
            {
                try
                {
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                    if (thisModel != null)
                    {
                        MLP[] mlps = thisModel.getAssignedMlps();
                        int number;
                        int i;
                        for (i = 0; i < mlps.length; i++)
                        {
                            // Table row indices are assumed to line up with the order of
                            // getAssignedMlps(). A row past the end of that array changes nothing
                            // but still refreshes the table.
                            if (i == row)
                            {
                                try
                                {
                                    String st_pfu = mlps[i].getPFUPort();
                                    if (!(st_pfu.equalsIgnoreCase("NONE")))
                                    {
                                        // The PFU port is read as "<name>-<digit>-<port>". Only
                                        // the single character after the first dash is the PFU
                                        // number, and everything after the last dash is the port.
                                        // For example, "PFU-3-5" gives PFU "3" and port "5". A
                                        // two-digit PFU number keeps only its first digit.
                                        int shiftNumber = st_pfu.indexOf("-");
                                        String pfuNumber = st_pfu.substring(shiftNumber + 1, shiftNumber + 2);

                                        int shiftPort = st_pfu.lastIndexOf("-");
                                        String pfuPort = st_pfu.substring(shiftPort + 1);

                                        number = new Integer(pfuNumber).intValue();
                                        PFU pfu = thisModel.getMetaLightNE().getPFU(number);
                                        if ((pfu != null) && (pfu.isEnabled() == true))
                                        {
                                            // The command is toggled only when the dipswitch for
                                            // this port reads "1". The PFU is refreshed either
                                            // way.
                                            String status = thisModel.getDipswitches(pfuNumber, pfuPort);
                                            if (status.equals("1"))
                                            {
                                                String command = thisModel.getCommands(pfuNumber, pfuPort);
                                                if (command.equals("1"))
                                                {
                                                    thisModel.setCommand(pfuNumber, pfuPort, "0");
                                                }
                                                else
                                                {
                                                    thisModel.setCommand(pfuNumber, pfuPort, "1");
                                                }
                                            }
                                            pfu.refresh();
                                        }
                                    }
                                }
                                catch (StringIndexOutOfBoundsException e)
                                {
                                }
                            }
                        }
                        refreshThisTable();
                    }
                }
                catch (TimeoutException ex)
                {
                    // The process window is stopped before the error is shown. The dialog is
                    // posted with invokeLater because this code runs inside the process window's
                    // Runnable.
                    processWindow.stop();
                    SwingUtilities.invokeLater(new Runnable()
                    {

                        public void run()
                        {
                            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                                          GlobalResources.
                                                          getLocalString(
                                                          "ControlDialog.Error.Timeout"));
                        }
                    });
                }
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this, 30000);
    }
    
    public void exceptionParser(TL1ErrorException exc)
    {
        String msg = "";
        CLine[] lines;
        lines = exc.getTL1Error().getLines();

        if (lines.length > 0)
        {

            for (int i = 0; i < lines.length; i++)
            {
                // Lines reading "COMPLD" are skipped. Other descriptions need at least two
                // dash-separated tokens, and only the first token is reported. For example,
                // "Busy-xyz" gives "\n<aid> is busy.".
                String errorDesc = (String) lines[i].getPropertyValue(MLPProperty.ERR_DESC);
                String error = "";
                StringTokenizer token = new StringTokenizer(errorDesc, "-");
                if (!errorDesc.equalsIgnoreCase("COMPLD"))
                {
                    MLPAid aid = (MLPAid) lines[i].getPropertyValue(MLPProperty.ENTITY);

                    if (token.countTokens() >= 2)
                    {
                        error = (token.nextToken()).toString().trim().toLowerCase();
                        msg += "\n" + aid + " is " + error.replaceAll("MLP", "") + ".";
                    }
                }

            }
        }
        else
        {
            // With no per-entity lines, the overall error description is used instead.
            msg = exc.getTL1Error().getErrorDescription().trim();
        }
        // No dialog is shown when nothing was collected.
        if (!msg.isEmpty())
        {
            MessageDialog.showNotificationDialog(msg);
        }
    }

    public CAid[] getSelectedPortIdList()
    {
        CAid[] aids;
        ArrayList list = new ArrayList();

        for (int i = 0; i < table.getRowCount(); i++)
        {
            // Column 0 must hold a non-null Boolean, because unboxing null throws
            // NullPointerException. Column 2 holds the row's SRULine.
            Boolean amount = (Boolean) table.getValueAt(i, 0);
            if (amount == true)
            {
                SRULine line = (SRULine) table.getValueAt(i, 2);
                if (line != null)
                {
                    list.add(line.getAid());
                }
            }
        }
        aids = new CAid[list.size()];

        list.toArray(aids);
        return aids;
    }

    public void getSelectedPfuPort()
    {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        MLP[] mlps = thisModel.getAssignedMlps();
        int number;
        int i;
        for (i = 0; i < mlps.length; i++)
        {
            if (i == table.getSelectedRow())
            {
                try
                {
                    String st_pfu = mlps[i].getPFUPort();
                    if (!(st_pfu.equalsIgnoreCase("NONE")))
                    {
                        int shiftNumber = st_pfu.indexOf("-");
                        String pfuNumber = st_pfu.substring(shiftNumber + 1, shiftNumber + 2);

                        int shiftPort = st_pfu.lastIndexOf("-");
                        String pfuPort = st_pfu.substring(shiftPort + 1);

                        number = new Integer(pfuNumber).intValue();
                        PFU pfu = thisModel.getMetaLightNE().getPFU(number);

                        if (pfu != null && pfu.isEnabled() == true)
                        {
                            if (thisModel.getRemoteControlDipswitch(pfuNumber) != null && thisModel.getRemoteControlDipswitch(pfuNumber).intValue() == 1)
                            {
                                String status = thisModel.getDipswitches(pfuNumber, pfuPort);
                                if (status.equals("1"))
                                {
                                }
                            }
                        }
                    }
                }
                catch (StringIndexOutOfBoundsException e)
                {
                }
            }
        }
    }

    /**
     * Returns null when the selected row is not checked.
     */
    public CAid getSelectedPortId()
    {
        CAid aid = null;
        Boolean amount = (Boolean) table.getValueAt(table.getSelectedRow(), 0);
        if (amount == true)
        {
            SRULine line = (SRULine) table.getValueAt(table.getSelectedRow(), 2);

            aid = line.getAid();
            return aid;
        }
        return aid;
    }

    public int getRow(CAid aid)
    {
        // Returns the last checked row whose line aid equals aid, or -1 if none matches. Unchecked
        // rows are never matched.
        int ret = -1;

        for (int i = 0; i < table.getRowCount(); i++)
        {
            Boolean amount = (Boolean) table.getValueAt(i, 0);
            if (amount == true)
            {
                SRULine line = (SRULine) table.getValueAt(i, 2);
                if (line.getAid().equals(aid))
                {
                    ret = i;
                }
            }
        }
        return ret;
    }

    /**
     * Returns null unless the given row exists and is checked.
     */
    public CAid getAid(int row)
    {
        CAid aid = null;

        for (int i = 0; i < table.getRowCount(); i++)
        {
            Boolean amount = (Boolean) table.getValueAt(i, 0);
            if ((amount == true) && (i == row))
            {
                SRULine line = (SRULine) table.getValueAt(i, 2);
                aid = line.getAid();

            }
        }
        return aid;
    }

    public Integer[] getSelectRows()
    {
        Integer[] rows;
        ArrayList list = new ArrayList();

        for (int i = 0; i < table.getRowCount(); i++)
        {
            Boolean amount = (Boolean) table.getValueAt(i, 0);
            if (amount == true)
            {
                list.add(new Integer(i));
            }
        }
        rows = new Integer[list.size()];

        list.toArray(rows);
        return rows;
    }

    /**
     * Both tables for side 1 take the port now selected in the first combo box, which may be NONE.
     */
    public void setChoicePort1() // refresh the MLP and hop tables for the selected port.
    {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        mlpTable1.setValues(thisModel.getMetaLightNE(), thisModel, comboboxPorts1.getSelectedItem());
        hop1Table.setValues(thisModel.getMetaLightNE(), thisModel, comboboxPorts1.getSelectedItem());
    }

    public void setChoicePort2() // refresh the MLP and hop tables for the selected port.
    {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        mlpTable2.setValues(thisModel.getMetaLightNE(), thisModel, comboboxPorts2.getSelectedItem());
        hop2Table.setValues(thisModel.getMetaLightNE(), thisModel, comboboxPorts2.getSelectedItem());
    }

    public HashMap initMap(HashMap map)
    {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        MLP[] mlps = thisModel.getAssignedMlps();
        CAid[] aids = getSelectedPortIdList();
        PFU pfu;
        int number;

        for (int i = 0; i < mlps.length; i++) // for each port - check if there an attach PFU Port
        {
            for (int j = 0; j < aids.length; j++)
            {
                if (mlps[i].getAid().equals(aids[j])) // if the port was selected
                {
                    try
                    {
                        String st_pfu = mlps[i].getPFUPort();
                        if (!(st_pfu.equalsIgnoreCase("NONE")))
                        {
                            int shiftNumber = st_pfu.indexOf("-");
                            String pfuNumber = st_pfu.substring(shiftNumber + 1, shiftNumber + 2);

                            st_pfu.lastIndexOf("-");

                            number = new Integer(pfuNumber).intValue();
                            pfu = thisModel.getMetaLightNE().getPFU(number);
                            if (pfu != null && pfu.isEnabled() == true)
                            {
                                // Each enabled PFU attached to a selected port gets an empty
                                // BitSet. Bits are port numbers, 1 to 8. A PFU shared by several
                                // ports is put again, which only replaces one empty set with
                                // another.
                                map.put(pfu, new BitSet(8));
                            }

                        }
                    }
                    catch (StringIndexOutOfBoundsException e)
                    {
                    }
                }
            }
        }
        return map;
    }

    public void pfuPortsOffOn()// turn the pfu ports off and on again
    {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        MLP[] mlps = thisModel.getAssignedMlps();
        CAid[] aids = getSelectedPortIdList();
        int number;
        int port;

        PFU pfu;
        HashMap map = new HashMap(8);
        // initMap must run before the bit-setting loop below. That loop calls map.get(pfu) without
        // a null check, so every enabled PFU reached there must already have a BitSet.
        map = initMap(map);

        for (int i = 0; i < mlps.length; i++) // for each port - check if there is an attach PFU Port
        {
            for (int j = 0; j < aids.length; j++)
            {
                if (mlps[i].getAid().equals(aids[j])) // if the port was selected
                {
                    try
                    {
                        String st_pfu = mlps[i].getPFUPort();
                        if (!(st_pfu.equalsIgnoreCase("NONE")))
                        {
                            int shiftNumber = st_pfu.indexOf("-");
                            String pfuNumber = st_pfu.substring(shiftNumber + 1, shiftNumber + 2);

                            int shiftPort = st_pfu.lastIndexOf("-");
                            String pfuPort = st_pfu.substring(shiftPort + 1);

                            number = new Integer(pfuNumber).intValue();
                            port = new Integer(pfuPort).intValue();
                            pfu = thisModel.getMetaLightNE().getPFU(number);
                            if (pfu != null && pfu.isEnabled() == true)
                            {
                                String command = pfu.getCommands(port);
                                // Only ports whose current command is "1" are recorded. Ports that
                                // are already off stay off after the cycle.
                                if (command.equals("1"))
                                {
                                    ((BitSet) map.get(pfu)).set(port);
                                }

                            }
                        }
                    }
                    catch (StringIndexOutOfBoundsException e)
                    {
                    }
                }
            }
        }

        // Off, refresh, on, refresh must stay in this order so that each recorded port is actually
        // power-cycled. Faults are re-initialised only after the ports are back on.
        setPFUPortsOff(map);
        refreshThisTable();

        setPFUPortsOn(map);
        refreshThisTable();

        initFltPFU(map);
    }

    public void setPFUPortsOff(HashMap map)// turn off the pfu ports
    {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        int index;
        String commands;
        int count;

        for (count = 1; count <= 8; count++)
        {
            PFU pfu = thisModel.getMetaLightNE().getPFU(count);
            // The map is looked up with the PFU objects returned by getPFU(1..8). These must match
            // the keys stored by initMap or the PFU is skipped.
            if ((pfu != null) && (pfu.isEnabled() == true) && (map.containsKey(pfu) == true))
            {
                commands = pfu.getCommands();

                // Ports are numbered 1 to 8, so bit 0 and bits above 8 are ignored.
                for (index = 1; index <= 8; index++)
                {

                    if (((BitSet) map.get(pfu)).get(index) == true)
                    {
                        commands = setCommand(commands, index, "0");
                    }

                }
                pfu.setCommand(commands);
            }
        }
    }

    public void setPFUPortsOn(HashMap map)// turn on the pfu ports
    {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        int index;
        String commands;
        int count;

        for (count = 1; count <= 8; count++)
        {
            PFU pfu = thisModel.getMetaLightNE().getPFU(count);
            if ((pfu != null) && (pfu.isEnabled() == true) && (map.containsKey(pfu) == true))
            {
                commands = pfu.getCommands();
                for (index = 1; index <= 8; index++)
                {
                    if (((BitSet) map.get(pfu)).get(index) == true)
                    {
                        commands = setCommand(commands, index, "1");
                    }
                }
                pfu.setCommand(commands);
            }
        }
    }

    public void initFltPFU(HashMap map)// init the faults of the pfus in the map
    {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        int count;

        for (count = 1; count <= 8; count++)
        {
            PFU pfu = thisModel.getMetaLightNE().getPFU(count);

            if ((pfu != null) && (pfu.isEnabled() == true) && (map.containsKey(pfu) == true))
            {
                pfu.initFlt();
            }
        }
    }

    /**
     * Replaces the character at 1-based position index. For example, commands "11010000", index 3,
     * command "1" gives "11110000". An index outside 1..length returns an unchanged copy. A
     * multi-character command makes the result longer.
     */
    public String setCommand(String commands, int index, String command)
    {
        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < commands.length(); i++)
        {
            if (i == index - 1)
            {
                buf.append(command);
            }
            else
            {
                buf.append(commands.charAt(i));
            }
        }
        commands = buf.toString();
        return commands;
    }

    @Override
    public void getFromModel()
    {
        TopologyTestDialogModel mlpModel = (TopologyTestDialogModel) model;
        boolean isContinuite = false;

        // NONE is added before the listeners are attached, so the listeners see only later
        // selection changes.
        comboboxPorts1.addItem(CEthAid.NONE());
        comboboxPorts1.addItemListener(comboboxPortsItemListener1);

        comboboxPorts2.addItem(CEthAid.NONE());
        comboboxPorts2.addItemListener(comboboxPortsItemListener2);

        MLP[] mlps = mlpModel.getAssignedMlps();
        // If any assigned MLP has a line test source, the start button shows the continuity text
        // and the stop button is enabled. Otherwise the stop button is disabled.
        for (int i = 0; i < mlps.length; i++)
        {
            if (mlps[i].getLntestsrc() != null)
            {
                buttonStartTest.setText(continuityText);
                isContinuite = true;
            }
        }
        buttonStopTest.setEnabled(isContinuite);

    }

    @Override
    public Class<? extends DialogModel> getModelClass()
    {
        return TopologyTestDialogModel.class;
    }

    @Override
    public boolean performEdit()
    {
        TopologyTestDialogModel mlpModel = (TopologyTestDialogModel) model;
        return mlpModel.performEdit();
    }

    @Override
    public void performRefresh()
    {
        refreshSelectedLines();
    }

    @Override
    public boolean isRefreshEnabled()
    {
        return true;
    }

    @Override
    public void setModelObject(DialogModel model)
    {
        // The superclass must store the model first, because the table data, columns and refresh
        // timer below all read it.
        super.setModelObject(model);
        thisModel = (TopologyTestDialogModel) model;

        setEntityTableData();

        createRefreshTimer();
        refreshTimer.start();
        setColumns(table);

        // The editor is installed after setColumns so it lands on the column 0 now in place.
        table.getColumnModel().getColumn(0).setCellEditor(stateCellEditor);

        addSelectLines();

    }

    private void createRefreshTimer()
    {
        // Refreshes the table every 25 000 ms (25 s). A Swing Timer fires on the event dispatch
        // thread.
        refreshTimer = new javax.swing.Timer(25000, new ActionListener()
        {

            public void actionPerformed(ActionEvent evt)
            {
                DebugUtil.println("Test status - Refresh Entity Table Data", 5);
                refreshEntityTableData();
            }
        });
    }

    @Override
    public void dispose()
    {
        // The timer is stopped and cleared first so no refresh runs against the emptied table. A
        // repeated call skips this step.
        if (refreshTimer != null)
        {
            refreshTimer.stop();
            refreshTimer = null;
        }
        table.setEntityTableData(null);

        thisModel.destroy();
    }

    public PerformanceMonitoring getPerformanceMonitoring()
    {
        // Uses the first selected entity only. With nothing selected this throws
        // ArrayIndexOutOfBoundsException.
        return ((MLP) table.getSelectedEntities()[0]).getPerformanceMonitoring();
    }

    public MetaLightNE getMetaLightNE()
    {
        // Returns null when the element, its pair model or its CO is missing.
        if (networkElement != null && networkElement.getPairModel() != null
                && networkElement.getPairModel().getCO() != null)
        {
            return (MetaLightNE) networkElement.getPairModel().getCO();
        }
        return null;
    }

    @Override
    public void setVersionSupport(MLSupport ver)
    {
    }

    private void setColumns(EntityTable table)
    {
        TopologyTestDialogModel model = (TopologyTestDialogModel) this.model;
        // For n repeaters (1 to 8), the far-end termination point is LINE_(2n). The table width is
        // 491 + 80·(n-1), for example 651 for n = 3. The info panel stays 731 wide up to four
        // repeaters, then follows the table width.
        if (model.getMaxRepeaters() == 1)
        {
            table.setColumns(coColumnsHop1);
            fendMap.put(TerminationPoint.LINE_2, 9);
            jScrollPane1.setPreferredSize(new Dimension(491, 150));
            jScrollPane1.setMaximumSize(new Dimension(491, 150));
            jScrollPane1.setPreferredSize(new Dimension(491, 150));
            panelAddInfo.setPreferredSize(new Dimension(731, 340));
        }
        else if (model.getMaxRepeaters() == 2)
        {
            table.setColumns(coColumnsHop2);
            fendMap.put(TerminationPoint.LINE_4, 9);
            jScrollPane1.setMinimumSize(new Dimension(571, 150));
            jScrollPane1.setMaximumSize(new Dimension(571, 150));
            jScrollPane1.setPreferredSize(new Dimension(571, 150));
            panelAddInfo.setPreferredSize(new Dimension(731, 340));

        }
        else if (model.getMaxRepeaters() == 3)
        {
            table.setColumns(coColumnsHop3);
            fendMap.put(TerminationPoint.LINE_6, 9);
            jScrollPane1.setPreferredSize(new Dimension(651, 150));
            jScrollPane1.setMaximumSize(new Dimension(651, 150));
            jScrollPane1.setPreferredSize(new Dimension(651, 150));
            panelAddInfo.setPreferredSize(new Dimension(731, 340));
        }
        else if (model.getMaxRepeaters() == 4)
        {
            table.setColumns(coColumnsHop4);
            fendMap.put(TerminationPoint.LINE_8, 9);
            jScrollPane1.setPreferredSize(new Dimension(731, 150));
            jScrollPane1.setMaximumSize(new Dimension(731, 150));
            jScrollPane1.setPreferredSize(new Dimension(731, 150));
            panelAddInfo.setPreferredSize(new Dimension(731, 340));
        }
        else if (model.getMaxRepeaters() == 5)
        {
            table.setColumns(coColumnsHop5);
            fendMap.put(TerminationPoint.LINE_10, 9);
            jScrollPane1.setPreferredSize(new Dimension(811, 150));
            jScrollPane1.setMaximumSize(new Dimension(811, 150));
            jScrollPane1.setPreferredSize(new Dimension(811, 150));
            panelAddInfo.setPreferredSize(new Dimension(811, 340));
        }
        else if (model.getMaxRepeaters() == 6)
        {
            table.setColumns(coColumnsHop6);
            fendMap.put(TerminationPoint.LINE_12, 9);
            jScrollPane1.setPreferredSize(new Dimension(891, 150));
            jScrollPane1.setMaximumSize(new Dimension(891, 150));
            jScrollPane1.setPreferredSize(new Dimension(891, 150));
            panelAddInfo.setPreferredSize(new Dimension(891, 340));
        }
        else if (model.getMaxRepeaters() == 7)
        {
            table.setColumns(coColumnsHop7);
            fendMap.put(TerminationPoint.LINE_14, 9);
            jScrollPane1.setPreferredSize(new Dimension(971, 150));
            jScrollPane1.setMaximumSize(new Dimension(971, 150));
            jScrollPane1.setPreferredSize(new Dimension(971, 150));
            panelAddInfo.setPreferredSize(new Dimension(971, 340));
        }
        else if (model.getMaxRepeaters() == 8)
        {
            table.setColumns(coColumnsHop8);
            fendMap.put(TerminationPoint.LINE_16, 9);
            jScrollPane1.setPreferredSize(new Dimension(1051, 150));
            jScrollPane1.setMaximumSize(new Dimension(1051, 150));
            jScrollPane1.setPreferredSize(new Dimension(1051, 150));
            panelAddInfo.setPreferredSize(new Dimension(1051, 340));
        }
        else
        {
            // Any other repeater count uses the PFU columns with NEND as the far end and leaves
            // the sizes unchanged.
            table.setColumns(columnsWithPFU);
            fendMap.put(TerminationPoint.NEND, 9);
        }
    }
}
