package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.talnoTec.metalight.SNMP.TrapDestination;
import com.talnoTec.metalight.SNMPUsers.SNMPUser;
import com.talnoTec.mlenum.FilterKey;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.BrowseDialog;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.EntityTable.ColumnDescriptor;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.FilterPanel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.SNMPModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.AddSNMPTrapDialogContent;
import com.talnoTec.pcgui.view.dialog.DeleteSNMPTrapDialogContent;
import com.talnoTec.pcgui.view.dialog.EditSNMPTrapDialogContent;
import com.talnoTec.pcgui.view.dialog.SNMPConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.SNMPTrapConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.SNMPUsersConfigDialogContent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * View class for showing the SNMP configuration object
 * @see SNMPModel
 * @see com.talnoTec.metalight.SNMP
 *
 */
public class SNMPView extends ConfigView implements IMultiView {


    /** comparator for the user column */
    private static final Comparator<Object> SNMPUSER_COMPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            // Both rows must be SNMPUser instances, or the cast throws ClassCastException. Users
            // are ordered by the natural order of the value returned by getSnmpV3UserName().
            return ((SNMPUser) o1).getSnmpV3UserName().compareTo(((SNMPUser) o2).getSnmpV3UserName());
        }

        public boolean equals(Object obj) {
            // This comparator reports itself unequal to every object, including itself.
            return false;
        }
    };
    /** comparator for the priviledge column */
    private static final Comparator<Object> PRIVILEDGE_COMPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            // This orders rows by the natural order of the privilege value. Rows that are not
            // SNMPUser instances throw ClassCastException on the cast.
            return ((SNMPUser) o1).getSnmpV3UserPrivilege().compareTo(((SNMPUser) o2).getSnmpV3UserPrivilege());
        }

        public boolean equals(Object obj) {
            return false;
        }
    };
    /** comparator for the flags column */
    private static final Comparator<Object> FLAGS_COMPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            // This orders rows by the natural order of the flags value. The same SNMPUser cast
            // rule applies.
            return ((SNMPUser) o1).getSnmpV3Flags().compareTo(((SNMPUser) o2).getSnmpV3Flags());
        }

        public boolean equals(Object obj) {
            return false;
        }
    };
    /** comparator for the privacy protocol column */
    private static final Comparator<Object> PRIV_PROTOCOL_COMPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            // This orders rows by the privacy protocol value, using the getter name exactly as it
            // is spelled.
            return ((SNMPUser) o1).getSnmpV3PrivacyProtocl()
                .compareTo(((SNMPUser) o2).getSnmpV3PrivacyProtocl());
        }

        public boolean equals(Object obj) {
            return false;
        }
    };
    /** comparator for the auth column */
    private static final Comparator<Object> AUTH_PROTOCOL_COMPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            // This orders rows by the natural order of the authentication value. The same SNMPUser
            // cast rule applies.
            return ((SNMPUser) o1).getSnmpV3Auth().compareTo(((SNMPUser) o2).getSnmpV3Auth());
        }

        public boolean equals(Object obj) {
            return false;
        }
    };
    /** Table name */
    private static final String TABLE_NAME = "SNMPTrapTable";
    /** Table name */
    private static final String USERS_TABLE_NAME = "SNMPUsersTable";
    /** Destination IP address column key */
    private static final String IP_COLUMN = "SNMPTrapTable.Destination";
    /** Community String column key */
    private static final String COMMUNITY_COLUMN = "SNMPTrapTable.CommunityStr";
    /** SNMP Version column key */
    private static final String SNMPVER_COLUMN = "SNMPTrapTable.SNMPVersion";
    /** State column key */
    private static final String STATE_COLUMN = "SNMPTrapTable.State";
    /** Port column key */
    private static final String PORT_COLUMN = "SNMPTrapTable.Port";
    /** V3 User name column key */
    private static final String SNMPV3_USER_COLUMN = "SNMPTrapTable.V3UserName";
    /** SNMP User name column key */
    private static final String SNMPV3_USER_NAME_COLUMN = "SNMPUsersTable.SnmpV3UserName";
    /** Flags column key */
    public static final String SNMPV3_FLAGS_COLUMN = "SNMPUsersTable.SnmpV3Flags";
    /** Authentication column key */
    public static final String SNMPV3_AUTH_COLUMN = "SNMPUsersTable.SnmpV3Auth";
    /** Priviledge column key */
    public static final String SNMPV3_PRIVILEGE_COLUMN = "SNMPUsersTable.SnmpV3UserPrivilege";
    /** Privacy protocol column key */
    public static final String SNMPV3_PRIVACY_PROTOCOL_COLUMN =
        "SNMPUsersTable.SnmpV3PrivacyProtocl";
    /** Table Columns description for trap destinations table */
    private static final ColumnDescriptor columnsTrapDest[] =
        {new ColumnDescriptor(IP_COLUMN, 120), new ColumnDescriptor(SNMPVER_COLUMN, 120),
            new ColumnDescriptor(COMMUNITY_COLUMN, 120), new ColumnDescriptor(SNMPV3_USER_COLUMN, 120),
            new ColumnDescriptor(PORT_COLUMN, 60), new ColumnDescriptor(STATE_COLUMN, 160)};
    /** Table Columns description for users table */
    private static final ColumnDescriptor columnsUsers[] =
        {new ColumnDescriptor(SNMPV3_USER_NAME_COLUMN, 120, SNMPUSER_COMPARATOR),
            new ColumnDescriptor(SNMPV3_FLAGS_COLUMN, 155, FLAGS_COMPARATOR),
            new ColumnDescriptor(SNMPV3_AUTH_COLUMN, 150, AUTH_PROTOCOL_COMPARATOR),
            new ColumnDescriptor(SNMPV3_PRIVILEGE_COLUMN, 119, PRIVILEDGE_COMPARATOR),
            new ColumnDescriptor(SNMPV3_PRIVACY_PROTOCOL_COLUMN, 119, PRIV_PROTOCOL_COMPARATOR)};
    /** Table with the trap destinations */
    private final EntityTable tableTrapDest = new EntityTable();
    /** Table with the users */
    private final EntityTable tableUsers = new EntityTable();
    /** The panel for the SNMP configuration */
    final GroupPanel p_Config = new GroupPanel();
    /** Value label for the SysName configuration field */
    private final ValueLabel v_sysname = new ValueLabel();
    /** Value label for the Phylocation configuration field */
    private final ValueLabel v_phyloc = new ValueLabel();
    /** Field label for the Private community string configuration field */
    private final FieldLabel l_private_community = new FieldLabel();
    /** Value label for the Contact name configuration field */
    private final ValueLabel v_contact = new ValueLabel();
    /** Value label for the Private community string configuration field */
    private final ValueLabel v_private_community = new ValueLabel();
    /** Value label for the public community string configuration field */
    private final ValueLabel v_public_community = new ValueLabel();
    /** Value label for the SNMPv3 only configuration field */
    private final ValueLabel v_snmpV3Only = new ValueLabel();
    /** Value label for the SNMPv3 Engine Id format configuration field */
    private final ValueLabel v_snmpEngineID = new ValueLabel();
    /** Button for invoking a dialog for modifying the SNMP configuration */
    private final DynamicButton b_Config = new DynamicButton();
    /** Button for invoking a dialog for adding an SNMP trap destination */
    private final DynamicButton b_addTrapDest = new DynamicButton();
    /** Button for invoking a dialog for editing an SNMP trap destination */
    private final DynamicButton b_editTrapDest = new DynamicButton();
    /** Button for invoking a dialog for deleting an SNMP trap destination */
    private final DynamicButton b_deleteTrapDest = new DynamicButton();
    /** The button for adding a user */
    private final DynamicButton b_addUser = new DynamicButton();
    /** The button for editing a user */
    private final DynamicButton b_editUser = new DynamicButton();
    /** The button for deleting a user */
    private final DynamicButton b_deleteUser = new DynamicButton();
    /** Button for exporting the table. */
    private final DynamicButton b_export = new DynamicButton();
    /** Field label for the SNMP Engine Id format */
    private final FieldLabel l_snmpEngineID = new FieldLabel();
    /** Button for invoking a dialog for the SNMP trap configuration */
    private final DynamicButton b_TrapConfig = new DynamicButton();
    /** Note label showing the supported MIBs */
    private final DialogNoteLabel trapCounterValue = new DialogNoteLabel() {
        public void setLabelFontAndForeground() {
            // The override keeps the note text in the same plain 11pt Tahoma font that jbInit()
            // gives it, instead of the note label's own styling.
            setFont(new Font("Tahoma", Font.PLAIN, 11));
        }
    };
    /** filter panel for holding the controls for filtering the table */
    private FilterPanel filterPanel = new FilterPanel(FilterKey.SNMPV3_USERNAME, FilterKey.SNMPV3_PRIVILEGE);
    /** True while the buttons are disabled because the engine is not in admin state */
    private boolean buttonsDisabledForAdmin = false;


    /**
     * Constructor
     */
    public SNMPView() {
        // The view type passed to the superclass ties this view to the SNMP configuration screen.
        // The title and tree label formats are set right after it.
        super(ConfigViewTypeSpecifier.SNMP);
        // set the title format and the tree label format
        titleFormat = new MessageFormat(GlobalResources.getLocalString("SNMPView.TitleFormat"));// The message format to
        // use for the title
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SNMPView.TreeLabelFormat"));// The message
        // format to use for
        // the label in the tree

        // set single selection for the tables and the background of the trap table
        tableTrapDest.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tableTrapDest.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
        tableUsers.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // init the view
        try {
            // If building the GUI fails, the stack trace is printed and construction still
            // completes. The view can then be only partly laid out.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Refresh the entire view from the model
     */
    public void refreshFromModel() {
        super.refreshFromModel();
        // refresh the users table
        tableUsers.refresh();
        // get a reference to the model
        SNMPModel model = (SNMPModel) getModel();
        // refresh config panel(s)
        trapCounterValue.setRows(5);
        // The row count is set before the text, so the supported MIBs list shows five rows.
        trapCounterValue.setText(model.getSupportedMibs());
        trapCounterValue.setVisible(true);
        v_sysname.setText(model.getSysName());
        v_sysname.setToolTipText(getToolTipString(model.getSysName()));
        v_phyloc.setText(model.getPhyLocation());
        v_phyloc.setToolTipText(getToolTipString(model.getPhyLocation()));
        v_contact.setText(model.getContactName());
        v_contact.setToolTipText(getToolTipString(model.getContactName()));
        // A null write community is shown as an empty string rather than the text "null". The read
        // community gets no such check.
        v_private_community.setText(model.getWriteCommunity() == null ? "" : model.getWriteCommunity());
        v_public_community.setText(model.getReadCommunity());

        v_snmpV3Only.setText(GlobalResources.getLocalString(model.isSNMPv3Only()));
        // The engine ID format is shown only for TL1 version 8.2.3 and up. Below that, both the
        // label and the value are hidden, and nothing in this class makes them visible again.
        if (model.getIProductSupport().isTl1VerSupport_8_2_3andUp()) {

            v_snmpEngineID.setText(GlobalResources.getLocalString(model.getEngineidformat()));
        } else {
            l_snmpEngineID.setVisible(false);
            v_snmpEngineID.setVisible(false);
        }

        // disable the buttons when the engine is not in admin state
        if (!model.isAdminable()) {
            // The trap edit and delete buttons are detached from the trap table first, then
            // disabled. The config, trap config and add buttons are disabled as well. They are
            // enabled again on a later refresh once the engine is adminable.
            buttonsDisabledForAdmin = true;
            b_editTrapDest.setEntityTable(null);
            b_deleteTrapDest.setEntityTable(null);
            b_Config.setEnabled(false);
            b_TrapConfig.setEnabled(false);
            b_addTrapDest.setEnabled(false);
            b_editTrapDest.setEnabled(false);
            b_deleteTrapDest.setEnabled(false);
        } else if (buttonsDisabledForAdmin) {
            buttonsDisabledForAdmin = false;
            b_editTrapDest.setEntityTable(tableTrapDest);
            b_deleteTrapDest.setEntityTable(tableTrapDest);
            b_Config.setEnabled(true);
            b_TrapConfig.setEnabled(true);
            b_addTrapDest.setEnabled(true);
            b_editTrapDest.setEnabled(tableTrapDest.getSelectedEntities().length > 0);
            b_deleteTrapDest.setEnabled(tableTrapDest.getSelectedEntities().length > 0);
        }
        // When the trap destination limit is reached, the add button gets an error message key.
        // Otherwise it gets the add dialog to open.
        if (model.isMaxEntriesReached())
            b_addTrapDest.setErrorMessage("SNMPView.ErrorMsg.MaxEntriesReached");
        else
            b_addTrapDest.setDialogToInvoke(AddSNMPTrapDialogContent.class);
        // refresh the entity tables
        tableTrapDest.setEntityTableData(model == null ? null : model.getEntityTableData());
        // Both tables receive fresh data from the model on every refresh.
        tableUsers.setEntityTableData(model == null ? null : model.getEntityUsersTableData());
    }


    /**
     * Return the select trap destination
     * @return the select trap destination
     */
    public TrapDestination getSelectedTrapDestination() {
        // Precondition: at least one trap destination must be selected. With no selection the [0]
        // index throws ArrayIndexOutOfBoundsException. With several selected, only the first is
        // returned.
        return (TrapDestination) tableTrapDest.getSelectedEntities()[0];
    }


    /**
     * Return the select SNMP user
     * @return the selected SNMP user
     */
    public SNMPUser getSelectedSNMPUser() {
        // Unlike the trap version, this returns null when no user is selected. Callers must handle
        // that.
        if(tableUsers.getSelectedEntities().length >0)
            return (SNMPUser) tableUsers.getSelectedEntities()[0];
        // This is reached only when the users table has no selection.
        return null;
    }


    /**
     * Return the selected entities from the SNMP users table
     * @return the selected entities from the SNMP users table
     */
    public IAgentEntity[] getSelectedUsersEntities() {
        // The returned array holds the whole selection. It can be empty.
        return tableUsers.getSelectedEntities();
    }


    /**
     * Set the model object
     * @param model the model object
     */
    public void setModelObject(ConfigScreenModel model) {
        // The superclass stores the model first. The filter panel and both tables below depend on
        // it.
        super.setModelObject(model);
        // connect the filter panel to the model and this view
        if (model != null) {
            // The filter panel is connected only for a non-null model. With a null model it keeps
            // whatever it was connected to before.
            filterPanel.setModel(model);
            filterPanel.setOwnerView(this);
        }
        // set the trap table columns
        tableTrapDest.setColumns(columnsTrapDest);
        // set the users table columns
        tableUsers.setColumns(columnsUsers);
        // refresh the entity tables
        tableTrapDest.setEntityTableData(model == null ? null : ((SNMPModel) model).getEntityTableData());
        // The columns were set before this line, so the data is loaded into tables that already
        // have their column descriptors.
        tableUsers.setEntityTableData(model == null ? null : ((SNMPModel) model).getEntityUsersTableData());
        // Users are sorted by user name by default. That column's descriptor uses the user-name
        // comparator.
        tableUsers.setDefaultSortingColumn(SNMPV3_USER_NAME_COLUMN);
    }


    /**
     * Init the GUI
     * @throws Exception
     */
    private void jbInit() throws Exception {
        GroupPanel p_DataTrapDest = new GroupPanel();
        GroupPanel p_DataUsers = new GroupPanel();
        JPanel panelButtonsDest = new JPanel();
        JPanel panelButtonsUsers = new JPanel();
        JScrollPane p_tableTrapDest = EntityTable.createScrollPaneForEntityTable();
        JScrollPane p_tableUsers = EntityTable.createScrollPaneForEntityTable();
        GridLayout gridLayout1 = new GridLayout();
        GroupPanel p_TrapConfig = new GroupPanel();
        setLayout(new GridBagLayout());
        p_TrapConfig.setLayout(new GridBagLayout());
        // Setting minimum, maximum and preferred size to the same 140x14 fixes the size of these
        // three value labels. Long text is clipped, and the tooltips set in refreshFromModel()
        // show the full value.
        Dimension dime = new Dimension(140, 14);
        v_sysname.setMaximumSize(dime);
        v_sysname.setMinimumSize(dime);
        v_sysname.setPreferredSize(dime);
        v_phyloc.setMaximumSize(dime);
        v_phyloc.setMinimumSize(dime);
        v_phyloc.setPreferredSize(dime);
        v_contact.setMaximumSize(dime);
        v_contact.setMinimumSize(dime);
        v_contact.setPreferredSize(dime);

        // "---" placeholders stay on screen until refreshFromModel() fills in the real values.
        v_sysname.setText("---");
        v_phyloc.setText("---");

        b_Config.setText(GlobalResources.getLocalString("SNMPView.Button.Configure"));
        p_Config.setTitle(GlobalResources.getLocalString("SNMPView.Title.Config"));
        p_DataTrapDest.setTitle(GlobalResources.getLocalString("SNMPView.Title.TRAP"));
        p_DataUsers.setTitle(GlobalResources.getLocalString("SNMPView.Title.Users"));

        b_addTrapDest.setText(GlobalResources.getLocalString("Button.Add"));
        b_editTrapDest.setText(GlobalResources.getLocalString("Button.Edit"));
        b_deleteTrapDest.setText(GlobalResources.getLocalString("Button.Delete"));

        b_addUser.setText(GlobalResources.getLocalString("Button.Add"));
        b_editUser.setText(GlobalResources.getLocalString("Button.Edit"));
        b_deleteUser.setText(GlobalResources.getLocalString("Button.Delete"));
        b_export.setText(GlobalResources.getLocalString("Button.SaveAs"));
        b_Config.setHorizontalAlignment(SwingConstants.RIGHT);
        b_TrapConfig.setHorizontalAlignment(SwingConstants.RIGHT);
        b_TrapConfig.setText(GlobalResources.getLocalString("SNMPView.Button.TrapConfigure"));
        panelButtonsDest.setOpaque(false);
        panelButtonsDest.setLayout(new FlowLayout());
        p_DataUsers.setLayout(new GridBagLayout());
        p_DataTrapDest.setLayout(new GridBagLayout());
        panelButtonsUsers.setOpaque(false);
        panelButtonsUsers.setLayout(new FlowLayout());
        gridLayout1.setHgap(5);

        v_contact.setText("---");
        v_private_community.setText("---");
        v_public_community.setText("---");
        trapCounterValue.setFont(new Font("Tahoma", Font.PLAIN, 11));
        // The trap table spans two columns and takes all extra space, both horizontally and
        // vertically.
        p_DataTrapDest
        .add(p_tableTrapDest,
            new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(8, 9, 0, 3), 0, 0));
        // The button row sits in the second column under the table, anchored to the right.
        p_DataTrapDest
        .add(panelButtonsDest,
            new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(
                2, 0, 0, 3), 0, 0));
        // In the users group the filter panel is row 0, the table is row 1 and the buttons are row
        // 2. Only the table grows vertically.
        p_DataUsers.add(filterPanel, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.BOTH, new Insets(1, 0, 1, 0), 0, 0));
        p_DataUsers.add(p_tableUsers, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, new Insets(0, 9, 0, 3), 0, 0));
        p_DataUsers.add(panelButtonsUsers, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST,
            GridBagConstraints.NONE, new Insets(2, 0, 0, 3), 0, 0));
        panelButtonsDest.add(b_addTrapDest, null);
        panelButtonsDest.add(b_editTrapDest, null);
        panelButtonsDest.add(b_deleteTrapDest, null);
        panelButtonsUsers.add(b_addUser, null);
        panelButtonsUsers.add(b_editUser, null);
        panelButtonsUsers.add(b_deleteUser, null);
        panelButtonsUsers.add(b_export, null);
        JPanel panelButtonConfig = new JPanel();
        panelButtonConfig.setOpaque(false);
        panelButtonConfig.setLayout(new FlowLayout());
        panelButtonConfig.add(b_Config);
        panelButtonConfig.add(b_TrapConfig);

        // createPanelConfig() runs before createPanelMibTraps(), because the latter reads
        // p_Config's size.
        createPanelConfig();
        createPanelMibTraps(p_TrapConfig);
        p_TrapConfig.setTitle(GlobalResources.getLocalString("SNMPView.Title.TrapConfig"));
        JPanel panelConfigtraps = new JPanel();
        panelConfigtraps.setOpaque(false);
        panelConfigtraps.setLayout(new GridBagLayout());
        // One constraints object is reused and changed step by step. Each add() call uses its
        // values at that moment, so the order of the assignments decides the layout.
        GridBagConstraints grid =
            new GridBagConstraints(0, 0, 1, 1, 0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
                0, 0, 0), 0, 0);
        panelConfigtraps.add(p_Config, grid);
        grid.gridx++;
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.weightx = 1.0;
        // The negative left inset pulls the trap config panel 10 pixels onto the config panel.
        grid.insets = new Insets(0, -10, 0, 0);
        panelConfigtraps.add(p_TrapConfig, grid);
        // The config buttons go in column 1, row 1, right-aligned under the trap config panel.
        grid.gridx = 1;
        grid.insets = new Insets(0, 0, 0, 0);
        grid.gridy++;
        grid.weightx = 2.00;
        grid.fill = GridBagConstraints.NONE;
        grid.anchor = GridBagConstraints.NORTHEAST;
        panelConfigtraps.add(panelButtonConfig, grid);
        // A fresh constraints object is used for the top-level layout: the config and trap row
        // first, then the users group, then the trap destinations group.
        grid =
            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0);
        add(panelConfigtraps, grid);
        grid.gridx = 0;
        grid.gridy++;
        grid.weighty = 2.0;
        // This overrides the 2.0 set on the line above, so the value actually used is weighty 1.
        grid.weighty = 1;
        grid.fill = GridBagConstraints.BOTH;
        grid.anchor = GridBagConstraints.NORTHWEST;

        // The users group and the trap group below it both have weighty 1, so they split the extra
        // vertical space equally.
        add(p_DataUsers, grid);
        grid.gridy++;
        grid.fill = GridBagConstraints.BOTH;
        grid.anchor = GridBagConstraints.SOUTH;

        add(p_DataTrapDest, grid);
        // The tables are placed in their scroll panes last, after all the panels have been added.
        p_tableTrapDest.setViewportView(tableTrapDest);
        p_tableUsers.setViewportView(tableUsers);
    }


    /**
     * Fill the trap configuration panel with the supported MIBs label and value
     * @param p_TrapConfig the trap configuration panel
     */
    private void createPanelMibTraps(GroupPanel p_TrapConfig) {
        ValueLabel tarpCounterLabel = new ValueLabel();
        tarpCounterLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
        tarpCounterLabel.setForeground(new Color(98, 103, 130));
        tarpCounterLabel.setText(GlobalResources.getLocalString("SNMPView.tarpCounterLabel"));
        // The trap config panel is sized 100 pixels wider than p_Config, at the same height.
        // Before the first layout pass p_Config normally measures 0x0, so this gives 100x0 here,
        // and the layout manager replaces it later.
        p_TrapConfig.setSize(new Dimension(p_Config.getSize().width + 100, p_Config.getSize().height));
        GridBagConstraints grid =
            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
                2, 10, 2, 5), 0, 0);
        // The label sits in column 0 at its natural size. The value in column 1 fills
        // horizontally.
        p_TrapConfig.add(tarpCounterLabel, grid);
        grid.gridx++;
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.weightx = 1;

        p_TrapConfig.add(trapCounterValue, grid);
    }


    /**
     * The panel for the SNMP configuration data
     */
    private void createPanelConfig() {
        FieldLabel l_phyloc = new FieldLabel();
        FieldLabel l_sysname = new FieldLabel();
        FieldLabel l_contact = new FieldLabel();
        FieldLabel l_public_community = new FieldLabel();
        FieldLabel l_snmpV3Only = new FieldLabel();
        l_phyloc.setText(GlobalResources.getLocalString("SNMPView.PhyLocation"));
        l_sysname.setText(GlobalResources.getLocalString("SNMPView.SysName"));
        l_contact.setText(GlobalResources.getLocalString("SNMPView.Contact"));
        l_private_community.setText(GlobalResources.getLocalString("SNMPView.WriteCommunity"));
        l_public_community.setText(GlobalResources.getLocalString("SNMPView.ReadCommunity"));
        l_snmpV3Only.setText(GlobalResources.getLocalString("SNMPView.Label.SNMPv3Only"));
        l_snmpEngineID.setText(GlobalResources.getLocalString("SNMPView.Label.SnmpEngineID"));

        // set the layout manage for the panel
        p_Config.setLayout(new GridBagLayout());
        // init the label constraint
        Insets insetslabel = new Insets(1, 5, 1, 5);
        // Rows start at gridy 1, not 0, and each label and value pair takes one row. The order is
        // sys name, location, contact, read community, write community, SNMPv3 only and engine ID.
        GridBagConstraints grid =
            new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetslabel,
                0, 0);

        // add the labels and value to the panel
        p_Config.add(l_sysname, grid);
        grid.gridx++;
        p_Config.add(v_sysname, grid);
        grid.gridx = 0;
        grid.gridy++;
        p_Config.add(l_phyloc, grid);
        grid.gridx++;
        p_Config.add(v_phyloc, grid);
        grid.gridx = 0;
        grid.gridy++;
        p_Config.add(l_contact, grid);
        grid.gridx++;
        p_Config.add(v_contact, grid);
        grid.gridx = 0;
        grid.gridy++;
        p_Config.add(l_public_community, grid);
        grid.gridx++;
        p_Config.add(v_public_community, grid);
        grid.gridx = 0;
        grid.gridy++;
        p_Config.add(l_private_community, grid);
        grid.gridx++;
        p_Config.add(v_private_community, grid);
        grid.gridx = 0;
        grid.gridy++;
        p_Config.add(l_snmpV3Only, grid);
        grid.gridx++;
        p_Config.add(v_snmpV3Only, grid);
        grid.gridx = 0;
        grid.gridy++;
        // This row is hidden in refreshFromModel() on versions below 8.2.3.
        p_Config.add(l_snmpEngineID, grid);
        grid.gridx++;
        p_Config.add(v_snmpEngineID, grid);
    }


    /**
     * Handle the delete button for a user
     * @param e the action event
     */
    public void buttonDeleteUser_actionPerformed(ActionEvent e) {
        // get the selected user name
        final String userName = getSelectedSNMPUser().getSnmpV3UserName();
        // make sure user really wants to delete item
        if (!MessageDialog.showStandAloneWarningDialog(MessageFormat.format(GlobalResources
            .getLocalString("SNMPUsersConfigDialogContent.WarnMsg.Delete"), userName), GlobalResources
            .getLocalString("MEFViewForAll.Delete")
            + " " + userName))
            return;
        // create a process window to handle the operation
        final ProcessWindow processWindow = new ProcessWindow(model.networkElement);
        // start the process window
        processWindow.start(new Runnable() {
            // The delete runs through the process window rather than directly on the caller's
            // thread. A TL1 error is reported to the user instead of being thrown.
            public void run() {
                // delete the user
                try {
                    ((SNMPModel) model).deleteSNMPUser(userName);
                } catch (TL1ErrorException e) {
                    MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
                }
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
    }


    /**
     * get the number of Rows in the table.
     * @return int The number of rows in the table.
     */
    protected int getTableRowCount() {
        // The row count is taken from the users table only, not the trap destination table.
        return tableUsers.getRowCount();
    }


    /**
     * Called when the view is destroyed
     */
    public void destroy() {
        // Clearing the table data drops the tables' references to the model's data.
        super.destroy();
        // remove the data from the tables on the model
        tableTrapDest.setEntityTableData(null);
        tableUsers.setEntityTableData(null);
    }


    /**
     * Return the filter panel
     * @return the filter panel
     */
    protected FilterPanel getFilterPanel() {
        return filterPanel;
    }


    /**
     * Initiate the buttons actions
     */
    public void initButtonsActions() {
        b_editTrapDest.setEntityTable(tableTrapDest);
        b_deleteTrapDest.setEntityTable(tableTrapDest);

        // Edit and delete share the same enable criterion, 0, and their state follows the trap
        // table selection attached above.
        b_editTrapDest.setEnableCriterion(0);
        b_deleteTrapDest.setEnableCriterion(0);

        // The add button gets only its TL1 commands here. Its dialog or error message is chosen in
        // refreshFromModel(), based on the entry limit.
        b_addTrapDest.setTl1Commands(AddSNMPTrapDialogContent.getTl1Command());
        b_Config.setDialogToInvoke(SNMPConfigDialogContent.class);
        b_Config.setTl1Commands(SNMPConfigDialogContent.getTl1Command());
        b_editTrapDest.setDialogToInvoke(EditSNMPTrapDialogContent.class);
        b_editTrapDest.setTl1Commands(EditSNMPTrapDialogContent.getTl1Command());
        b_deleteTrapDest.setDialogToInvoke(DeleteSNMPTrapDialogContent.class);
        b_deleteTrapDest.setTl1Commands(DeleteSNMPTrapDialogContent.getTl1Command());
        b_TrapConfig.setDialogToInvoke(SNMPTrapConfigDialogContent.class);
        b_TrapConfig.setTl1Commands(SNMPTrapConfigDialogContent.getTl1Command());

        // The user edit and delete buttons get criterion 0 but no entity table in this method.
        b_editUser.setEnableCriterion(0);
        b_deleteUser.setEnableCriterion(0);
        // add command for user add
        b_addUser.setDialogToInvoke(SNMPUsersConfigDialogContent.class);
        b_addUser.setTl1Commands(SNMPUsersConfigDialogContent.getTl1Command());
        // The add and edit buttons open the same dialog class. The "ADD" or "EDIT" argument tells
        // the two modes apart.
        b_addUser.setArgs("ADD");

        // EDIT command for user edit
        b_editUser.setDialogToInvoke(SNMPUsersConfigDialogContent.class);
        b_editUser.setTl1Commands(SNMPUsersConfigDialogContent.getTl1Command());
        b_editUser.setArgs("EDIT");

        // add delete command for user delete
        b_deleteUser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The delete goes ahead only if the user has permission for the DLT USER SNMP
                // command.
                if (b_deleteUser
                    .checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.USER,
                        CommandModifier.SNMP)))
                    buttonDeleteUser_actionPerformed(e);
            }
        });
        // add export command for the snmp users table.
        b_export.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                File file = null;
                BrowseDialog browseDialog =
                    new BrowseDialog(GlobalResources.getLocalString("InventoryListDialogContent.TitleSaveDialog"));
                browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);
                browseDialog.setCsvAndHtmlFilter();
                // Nothing happens unless the user approves the save dialog.
                int returnVal = browseDialog.showSaveDialog(SNMPView.this);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    file = browseDialog.getSelectedFile();
                    String fileName = file.getName();
                    // check if write CSV or HTML format
                    if (browseDialog.getFileFilter().getDescription().contains(".html")) {
                        if (!fileName.endsWith(".html"))
                            file = new File(file.getParentFile(), fileName + ".html");
                        browseDialog.writeToHTML(file, tableUsers, GlobalResources.getLocalString("SNMPView.Title.Users"));
                    }
                    else if (browseDialog.getFileFilter().getDescription().contains(".csv")) {
                        if (!fileName.endsWith(".csv"))
                            file = new File(file.getParentFile(), fileName + ".csv");
                        // Only the users table is exported. The trap destinations table is not.
                        browseDialog.writeToCSV(file, tableUsers);
                    }
                }
            }
        });
    }
}
