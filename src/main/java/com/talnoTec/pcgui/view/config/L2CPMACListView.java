/*
 * Shows the L2CP MAC entries of the model in a sortable, multi-select table, with buttons to open
 * the port and Cisco bypass dialogs and to initialise all MACs. The constructor builds the layout
 * in jbInit, then wires selection handling and the two custom cell renderers. Callers must run
 * initButtonsActions to attach button behaviour. setModelObject and refreshFromModel push the
 * model's table data into the table, and refreshFromModel also sets button labels and Cisco
 * visibility from the model. Both renderers read the model's Cisco control flag, so they need an
 * L2CPMACListModel to be set.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.L2CPMAC;
import com.talnoTec.pcgui.ConfigScreenPanel;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.L2CPMACListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.L2CPByPassDialogContent;
import com.talnoTec.pcgui.view.dialog.L2CPPortDialogContent;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Description: L2CPMACList view
 */
public class L2CPMACListView extends ConfigView
{

    // consts

    private static final String TABLE_NAME = "L2CPMACListTable";

    /**
     * Column keys are the table name plus a suffix; jbInit and refreshFromModel pass them to the
     * table as identifiers for renderers and sorting.
     */
    private static final String MAC_ADDRESS_COLUMN = TABLE_NAME + ".macAddress";
    private static final String PROTOCOL_COLUMN = TABLE_NAME + ".protocol";
    private static final String DESCRIPTION_COLUMN = TABLE_NAME + ".description";
    private static final String HANDLERS_COLUMN =  TABLE_NAME + ".Handlers";
    private static final String BYPASS_COLUMN = TABLE_NAME + ".ByPass";

    // members

    private static final Comparator<Object> HANDLERS_COMPARATOR = new Comparator<Object>() {
        @Override
        public int compare(Object o1, Object o2) {
            if (o1 != null && o2 != null && o1 instanceof L2CPMAC && o2 instanceof L2CPMAC) {
                return ((L2CPMAC) o1).getHandlers().compareTo(((L2CPMAC) o2).getHandlers());
            } else {
                return 1;
            }
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };


    private final EntityTable table = new EntityTable();
    private final DynamicButton viewCiscoButton = new DynamicButton();
    private final DynamicButton initAllButtons = new DynamicButton();

    /**
     * The view type passed to the base class identifies this screen. Exceptions from jbInit are
     * only printed, so construction goes on with whatever layout was built.
     */
    public L2CPMACListView()
    {
        super(ConfigViewTypeSpecifier.L2PCMACVIEW);
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Events fired while the selection is still changing, and selections that end up empty,
        // are ignored, so the deferred work runs once per settled, non-empty selection.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                if (e.getValueIsAdjusting() || table.getSelectedEntities().length == 0)
                {
                    return;
                }
                SwingUtilities.invokeLater(new Runnable()
                            {
                                public void run()
                                {
                                    // The selection is checked again because it can be cleared
                                    // between posting this runnable and running it.
                                    if (table.getSelectedEntities().length == 0)
                                    {
                                        return;
                                    }
                                    IAgentEntity[] ent = getSelctedEntities();

                                    if(ent.length == 1 ) {
                                        L2CPMAC mac = (L2CPMAC)ent[0];
                                        viewPortsButton.setDialogToInvoke(L2CPPortDialogContent.class);
                                    }
                                    else
                                    {
                                        viewPortsButton.setDialogToInvoke(L2CPPortDialogContent.class);
                                    }

                                    return;
                                }
                            });
           }
        });

        // The Handlers and ByPass cells get renderers that expect the whole L2CPMAC as the cell
        // value, not a plain string.
        table.setColumnRenderer(HANDLERS_COLUMN, new HandlersRenderer());
        table.setColumnRenderer(BYPASS_COLUMN, new ByPassCellRenderer());
    }

    /**
     * Orders rows by MAC string, and rows with a null MAC string go last. When the MAC strings tie
     * and both protocols are non-null, the protocol strings decide. For example, MACs "AA" and
     * "AB" give a negative result. Two equal MACs with protocols "X" and "Y" also give a negative
     * result. This field and HANDLERS_COMPARATOR are declared above columns so they are
     * initialised first; placed below, the descriptors would get null comparators.
     */
    private static final Comparator<Object> MAC_COMPARATOR = new Comparator<Object>()
                {
                    public int compare(Object o1, Object o2)
                    {
                        if((((L2CPMAC)o1).getMACAddressString() == null) && (((L2CPMAC)o2).getMACAddress() == null))
                            return 0;
                        if (((L2CPMAC)o2).getMACAddressString() == null ) return -1;
                        if (((L2CPMAC)o1).getMACAddressString() == null ) return 1;

                        int result =
                            ((L2CPMAC)o1).getMACAddressString().compareTo(((L2CPMAC)o2).getMACAddressString().toString());
                        if((result == 0) && (((L2CPMAC)o1).getProtocol() != null)&&
                           (((L2CPMAC) o2).getProtocol() != null))
                        {
                            result =((L2CPMAC)o1).getProtocol().toString().compareTo(
                                (((L2CPMAC)o2).getProtocol()).toString());
                        }
                        return result;
                    }
                    public boolean equals(Object obj)
                    {
                        return false;
                    }
                };

    /**
     * Each descriptor pairs a column key with its width in pixels. Only the MAC and Handlers
     * columns carry their own comparator.
     */
    private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[]{
    new EntityTable.ColumnDescriptor(MAC_ADDRESS_COLUMN, 105, MAC_COMPARATOR),
    new EntityTable.ColumnDescriptor(PROTOCOL_COLUMN, 91),
    new EntityTable.ColumnDescriptor(DESCRIPTION_COLUMN, 311),
    new EntityTable.ColumnDescriptor(BYPASS_COLUMN,78),
    new EntityTable.ColumnDescriptor(HANDLERS_COLUMN, 82,HANDLERS_COMPARATOR)
    };

    /**
     * Declared below the constructor, but instance fields are initialised before the constructor
     * body runs, so jbInit and the listener see a live button.
     */
    private final DynamicButton viewPortsButton = new DynamicButton();

    /**
     * Lays out a scroll pane holding the table in row 0, which takes all spare space. A button
     * strip in row 1 stretches only horizontally. Sorting starts on the MAC column.
     */
    private void jbInit() throws Exception {
        JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
        JPanel panelButtons = new JPanel();
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.setDefaultSortingColumn(MAC_ADDRESS_COLUMN);
        titleFormat = new MessageFormat(GlobalResources.getLocalString("L2CPMACListView.TitleFormat"));
        this.setLayout(gridBagLayout2);
        panelButtons.setLayout(gridBagLayout1);
        panelButtons.setOpaque(false);
        viewPortsButton.setText(GlobalResources.getLocalString("L2CPMACListView.Button.ConfigurePorts"));
        viewCiscoButton.setText(GlobalResources.getLocalString("L2CPMACListView.Button.Cisco"));
        initAllButtons.setText(GlobalResources.getLocalString("L2CPMACListView.Button.InitAllMACs"));
        jScrollPane1.getViewport().add(table);
        this.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                             ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 102, 0));
        this.add(panelButtons, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                             ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,new Insets(0, 5, 0, 5), 0, 0));
        // The GridBag layout set above is replaced by a right-aligned flow, so the buttons appear
        // in add order: init all, ports, Cisco.
        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));
        panelButtons.add(initAllButtons);
        panelButtons.add(viewPortsButton);
        panelButtons.add(viewCiscoButton);

        table.setColumns(columns);
        jScrollPane1.setViewportView(table);



    }

    /**
     * Called when the model data changes. Once the base refresh has run, the model's current rows
     * are loaded into the table and the buttons are adjusted.
     */
    public void refreshFromModel()
    {
        super.refreshFromModel();
        L2CPMACListModel model = (L2CPMACListModel)this.model;
        // The port button keeps its "configure" label unless the model permits the button's TL1
        // commands, in which case it is relabelled "view".
        if(model.isTl1CommandPermitted(viewPortsButton.getTl1Commands()))
        {
            viewPortsButton.setText(GlobalResources.getLocalString("L2CPMACListView.Button.ViewPorts"));
        }
        table.setColumns(columns);
        table.setEntityTableData(model == null ? null : model.getTableData());
        table.refresh();
        table.validate();
        ((ConfigScreenPanel)model.getNetworkElement().getConfigScreenPanel()).agentChanged(null);

        // The Cisco bypass button shows only when the network element supports automatic Cisco MAC
        // transparency.
        viewCiscoButton.setVisible(model.getMetaLightNE().isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO));
        if (model.getMetaLightNE().isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)){
            viewPortsButton.setDialogToInvoke(L2CPPortDialogContent.class);
        }
        else{
            viewPortsButton.setDialogToInvoke(L2CPPortDialogContent.class);
        }
        this.validate();



    }

    /**
     * Loads the table as soon as a model is attached, so the rows appear before the first
     * refreshFromModel.
     */
    @Override
    public void setModelObject(ConfigScreenModel model)
    {
        super.setModelObject(model);
        table.setEntityTableData(model == null ? null : ((L2CPMACListModel)model).getTableData());
    }

    /**
     * Asks the model to update its agent before pointing the port button at its dialog. It does
     * nothing when no model is set.
     */
    void cisco_Enabled()
    {
        L2CPMACListModel thisModel = (L2CPMACListModel)model;
        if (thisModel == null) {
            return;
        }
        thisModel.updateAgent();
        try
        {
            viewPortsButton.setDialogToInvoke(L2CPPortDialogContent.class);
        }

        catch (Exception e)
        {
            viewPortsButton.setDialogToInvoke(L2CPPortDialogContent.class);

        }
    }

    /**
     * Acts only if the user confirms the warning. The model's initL2CPMacPorts call runs inside a
     * ProcessWindow showing an "editing" message. A TL1 error shows its description in an error
     * dialog instead of propagating.
     */
    private void initAllMacs_actionPerformed() {
        if (MessageDialog.showStandAloneWarningDialog(GlobalResources.getLocalString("L2CPMACListView.WarnMsg.InitAllPorts"),
                GlobalResources.getLocalString("WarningDialog.Title")))
        {
            ProcessWindow processWindow = new ProcessWindow(model.networkElement);
            processWindow.start(new Runnable() {
                public void run() {
                    try
                    {

                        ((L2CPMACListModel) model).initL2CPMacPorts();
                    }
                    catch (TL1ErrorException e)
                    {
                        MessageDialog.showErrorDialog(
                                e.getTL1Error().getErrorDescription());


                    }
                }
            },
            GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
            GlobalResources.getComTopFrame()
        );


        }
        else {
            return;
        }
    }

   /**
    * Returns null when the table holds no entities at all; otherwise returns the selected
    * entities, which can be an empty array.
    */
   public IAgentEntity[] getSelctedEntities()
    {
        if (table.getEntityTableData().getEntityCount() == 0)
        {
            return null;
        }
        return table.getSelectedEntities();
    }

    /**
     * Clears the table data after base teardown so the table no longer holds the model's rows.
     */
    public void destroy()
    {
        super.destroy();
        table.setEntityTableData(null);
    }

    public boolean isUpdateControllerActions()
    {
        return false;
    }

    /**
     * Sets up button behaviour and must be called separately from construction. The port button
     * stays usable in read-only mode. The Cisco button opens the bypass dialog guarded by that
     * dialog's TL1 command.
     */
    public void initButtonsActions()
    {

        viewPortsButton.setEnabledOnReadOnly(true);
        viewCiscoButton.setDialogToInvoke(L2CPByPassDialogContent.class);
        viewCiscoButton.setTl1Commands(L2CPByPassDialogContent.getTl1Command());
        initAllButtons.addActionListener(new ActionListener()
                {
                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
                        // Runs the confirm-and-initialise flow only if the user has permission for
                        // the INIT L2CP command.
                        if (initAllButtons.checkPermission(Tl1CommandBuilder.getCommand(
                                    CommandVerb.INIT, CommandModifier.L2CP)))
                        {
                            initAllMacs_actionPerformed();
                        }
                    }
                });
    }

    /**
     * Shows the MAC's handlers and greys the cell out when the MAC is bypassed, or when it is a
     * Cisco MAC and the model's Cisco control flag is N. Bypass is tested first. So a Cisco MAC
     * with bypass N and the flag N is still disabled, because the Cisco branch comes before the
     * bypass-N branch.
     */
    private class HandlersRenderer extends DefaultTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            String text = "";
            if (value instanceof L2CPMAC) {
                L2CPMAC l2cpMac = (L2CPMAC) value;
                text = l2cpMac.getHandlers();
                BoolYN bypass = l2cpMac.getByPass();
                BoolYN ciscoByl2cp = ((L2CPMACListModel) model).getCiscoctrlby2cp();
                if (bypass != null && bypass.booleanValue()) {
                    setForeground(UIResources.getColorResource("ObjectArea.EntityTable.DisabledEntity.FG"));
                    setEnabled(false);
                }
                else if (!ciscoByl2cp.booleanValue() && l2cpMac.isCiscoMAC()){
                    setForeground(UIResources.getColorResource("ObjectArea.EntityTable.DisabledEntity.FG"));
                    setEnabled(false);
                }
                else if (bypass != null && !bypass.booleanValue()) {
                    setForeground(UIResources.getColorResource("ObjectArea.EntityTable.FG"));
                    setEnabled(true);
                }
                else if (bypass == null) {
                    setForeground(UIResources.getColorResource("ObjectArea.EntityTable.FG"));
                    setEnabled(true);
                }
            } else {
                // Cells that do not hold an L2CPMAC show their value's string in normal colours.
                text = value.toString();
                setForeground(UIResources.getColorResource("ObjectArea.EntityTable.FG"));
                setEnabled(true);
            }
            setText(text);
            setToolTipText(text);
            return this;
        }
    }

    /**
     * Turns each row into a localised Y or N bypass label, with N as the default.
     */
    class ByPassCellRenderer extends DefaultTableCellRenderer
    {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                    column);

            String text = GlobalResources.getLocalString(
                        "L2CPMACListView.Renderer.Bypass.N");
            if (value instanceof L2CPMAC) {
                L2CPMAC l2cpMac = (L2CPMAC) value;
                BoolYN bypass = l2cpMac.getByPass();
                BoolYN ciscoByl2cp = ((L2CPMACListModel) model).getCiscoctrlby2cp();
                // For Cisco MACs the label ignores the MAC's own bypass value and shows the
                // inverse of the model's Cisco control flag: flag Y gives N, flag N gives Y.
                if (l2cpMac.isCiscoMAC() ) {

                    if (ciscoByl2cp.booleanValue()) {
                        text = GlobalResources.getLocalString(
                                "L2CPMACListView.Renderer.Bypass.N");

                    } else {
                        text = GlobalResources.getLocalString(
                                "L2CPMACListView.Renderer.Bypass.Y");

                    }

                } else if (bypass != null && bypass.booleanValue()) {
                    text = GlobalResources.getLocalString(
                            "L2CPMACListView.Renderer.Bypass.Y");

                } else if (bypass != null && !bypass.booleanValue()) {
                    text = GlobalResources.getLocalString(
                            "L2CPMACListView.Renderer.Bypass.N");

                } else if (bypass == null) {
                    text = GlobalResources.getLocalString(
                            "L2CPMACListView.Renderer.Bypass.N");

                }
            } else {
                // Cells that do not hold an L2CPMAC are left blank.
                text = "";
            }
            setText(text);
            setToolTipText(text);

            return this;
        }
    }


}
