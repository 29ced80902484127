/*
 * Builds and refreshes the SNMP configuration screen. It has three stacked groups: agent settings
 * (system name, location, contact, read and write community), a single-selection table of trap
 * destinations with add, edit and delete buttons, and a text of supported MIBs with its own
 * configure button. The constructor lays out the components through jbInit, and setModelObject
 * feeds the table from an SNMPModel. refreshFromModel copies model values into the labels and
 * enables or disables buttons by admin state and entry limit, while setVersionSupport picks the
 * column set and the write-community support. initButtonsActions binds each button to its dialog
 * class and TL1 commands.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.utils.groupOperations.IMultiView;
import com.belreNex.metalight.SNMP;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.SNMPModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.AddSNMPTrapDialogContent;
import com.belreNex.pcgui.view.dialog.DeleteSNMPTrapDialogContent;
import com.belreNex.pcgui.view.dialog.EditSNMPTrapDialogContent;
import com.belreNex.pcgui.view.dialog.SNMPConfigDialogContent;
import com.belreNex.pcgui.view.dialog.SNMPTrapConfigDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class SNMPView extends ConfigView implements IMultiView
{

    private static final String TABLE_NAME = "SNMPTrapTable"; //$NON-NLS-1$

    /**
     * Column identifiers for the trap table, each paired with a width in the descriptor arrays
     * below.
     */
    private static final String IP_COLUMN = "SNMPTrapTable.Destination"; //$NON-NLS-1$

    private static final String COMMUNITY_COLUMN = "SNMPTrapTable.CommunityStr"; //$NON-NLS-1$
    private static final String SNMPVER_COLUMN = "SNMPTrapTable.SNMPVersion"; //$NON-NLS-1$

    private static final String STATE_COLUMN = "SNMPTrapTable.State"; //$NON-NLS-1$

    private static final String PORT_COLUMN = "SNMPTrapTable.Port"; //$NON-NLS-1$

    /**
     * Full five-column layout: destination, community, SNMP version, port, state, with widths
     * 120+120+120+60+160 = 580.
     */
    private static final EntityTable.ColumnDescriptor columns[] = { new EntityTable.ColumnDescriptor(IP_COLUMN, 120), new EntityTable.ColumnDescriptor(COMMUNITY_COLUMN, 120), new EntityTable.ColumnDescriptor(SNMPVER_COLUMN, 120),
            new EntityTable.ColumnDescriptor(PORT_COLUMN, 60), new EntityTable.ColumnDescriptor(STATE_COLUMN, 160) };

    /**
     * Same columns as the full layout minus the port column: four columns, widths totalling 520.
     */
    private static final EntityTable.ColumnDescriptor columnsPTP[] = { new EntityTable.ColumnDescriptor(IP_COLUMN, 120),
            new EntityTable.ColumnDescriptor(COMMUNITY_COLUMN, 120), new EntityTable.ColumnDescriptor(SNMPVER_COLUMN, 120), new EntityTable.ColumnDescriptor(STATE_COLUMN, 160) };

    /**
     * The one table is shared by the scroll pane, the edit and delete buttons and
     * getSelectedTrapDestination; the constructor restricts it to single selection.
     */
    private final EntityTable table = new EntityTable();

    private final ValueLabel v_sysname = new ValueLabel();
    private final ValueLabel v_phyloc = new ValueLabel();
    /**
     * Held as a field, unlike the other field labels made locally in jbInit, because
     * setVersionSupport changes its support after layout.
     */
    private final FieldLabel l_private_community = new FieldLabel();
    private final ValueLabel v_contact = new ValueLabel();
    private final ValueLabel v_private_community = new ValueLabel();
    private final ValueLabel v_public_community = new ValueLabel();

    /**
     * Buttons are fields because initButtonsActions binds their dialogs and refreshFromModel
     * enables and disables them on every refresh.
     */
    private final DynamicButton b_Config = new DynamicButton();
    private final DynamicButton b_add = new DynamicButton();
    private final DynamicButton b_edit = new DynamicButton();
    private final DynamicButton b_delete = new DynamicButton();
    private final DynamicButton b_TrapConfig = new DynamicButton();
    /** True while the buttons are disabled because the engine is not in admin state */
    private boolean buttonsDisabledForAdmin = false;
    /**
     * Shows the supported MIB text; the override fixes a plain 11-point Tahoma font whenever the
     * label applies its font and foreground.
     */
    private final DialogNoteLabel trapCounterValue = new DialogNoteLabel() {
        @Override
        public void setLabelFontAndForeground() {
            setFont(new Font("Tahoma", Font.PLAIN, 11)); //$NON-NLS-1$
        }
    };

    public SNMPView() {
        super(ConfigViewTypeSpecifier.SNMP);
        // Title and tree label patterns are read from localized resources before the components
        // are built.
        titleFormat = new MessageFormat(GlobalResources.getLocalString("SNMPView.TitleFormat")); //$NON-NLS-1$
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SNMPView.TreeLabelFormat")); //$NON-NLS-1$
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG")); //$NON-NLS-1$
        // Any exception from jbInit is printed and swallowed, so construction still completes even
        // if the layout is only partly built.
        try {

            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshFromModel() {
        super.refreshFromModel();
        // The cast requires the model set through setModelObject to be an SNMPModel; any other
        // type throws ClassCastException here.
        SNMPModel model = (SNMPModel) getModel();

        // Row count and visibility are reapplied on every refresh along with the MIB text.
        trapCounterValue.setRows(5);
        trapCounterValue.setText(model.getSupportedMibs());
        trapCounterValue.setVisible(true);

        v_sysname.setText(model.getSysName());
        v_phyloc.setText(model.getPhyLocation());
        // Only location and contact get tooltips, built by the inherited getToolTipString from the
        // same model value shown as text.
        v_phyloc.setToolTipText(getToolTipString(model.getPhyLocation()));
        v_contact.setText(model.getContactName());
        v_contact.setToolTipText(getToolTipString(model.getContactName()));
        // A null write community is shown as an empty string; the read community is passed through
        // unchanged.
        v_private_community.setText((model.getWriteCommunity() == null) ? "" : model.getWriteCommunity()); //$NON-NLS-1$
        v_public_community.setText(model.getReadCommunity());

        // A view that cannot be administered has its edit and delete buttons unlinked from the
        // table that initButtonsActions gave them, and all five buttons disabled. They are
        // enabled again on a later refresh once the engine is adminable.
        if (!model.isAdminable()) {
            buttonsDisabledForAdmin = true;
            b_edit.setEntityTable(null);
            b_delete.setEntityTable(null);
            b_Config.setEnabled(false);
            b_TrapConfig.setEnabled(false);
            b_add.setEnabled(false);
            b_edit.setEnabled(false);
            b_delete.setEnabled(false);
        } else if (buttonsDisabledForAdmin) {
            buttonsDisabledForAdmin = false;
            b_edit.setEntityTable(table);
            b_delete.setEntityTable(table);
            b_Config.setEnabled(true);
            b_TrapConfig.setEnabled(true);
            b_add.setEnabled(true);
            // Edit and delete come back enabled only if a row is already selected; with no
            // selection both stay disabled.
            b_edit.setEnabled(table.getSelectedEntities().length > 0);
            b_delete.setEnabled(table.getSelectedEntities().length > 0);
        }
        // Runs on every refresh, independent of the admin branch above: at the entry limit the add
        // button gets an error message key, otherwise it is given the add dialog.
        if (model.isMaxEntriesReached())
            b_add.setErrorMessage("SNMPView.ErrorMsg.MaxEntriesReached"); //$NON-NLS-1$
        else
            b_add.setDialogToInvoke(AddSNMPTrapDialogContent.class);
    }

    /**
     * Precondition: a row must be selected, since an empty selection makes index 0 throw; single
     * selection means at most one entry, cast to a trap destination.
     */
    public SNMP.TrapDestination getSelectedTrapDestination() {
        return (SNMP.TrapDestination) table.getSelectedEntities()[0];
    }

    @Override
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        // Super is called first; a null model clears the table data, otherwise the table takes the
        // SNMPModel's entity table data.
        table.setEntityTableData((model == null) ? null : ((SNMPModel) model).getEntityTableData());
    }

    @Override
    public void setVersionSupport(MLSupport ver) {
        // 3 selects the layout without the port column
        if (ver.getRtAsPeerSupport() == 3)
            table.setColumns(columnsPTP);
        else
            table.setColumns(columns);

        // Label and value get the same write-support value, so the write community row changes as
        // a unit.
        l_private_community.setSupport(ver.getSnmpWriteSupport());
        v_private_community.setSupport(ver.getSnmpWriteSupport());
    }

    private void jbInit() throws Exception {
        // Three group panels are stacked in rows 0, 1 and 2 of the view's GridBagLayout: settings,
        // trap table, trap configuration.
        GroupPanel p_Config = new GroupPanel();
        GroupPanel p_Data = new GroupPanel();
        FieldLabel l_phyloc = new FieldLabel();
        FieldLabel l_sysname = new FieldLabel();
        FieldLabel l_contact = new FieldLabel();
        FieldLabel l_public_community = new FieldLabel();
        JPanel jPanel3 = new JPanel();
        // Scroll pane comes from the EntityTable factory; the table itself is placed in its
        // viewport at the end of jbInit.
        JScrollPane p_table = EntityTable.createScrollPaneForEntityTable();
        GridLayout gridLayout1 = new GridLayout();
        GroupPanel p_TrapConfig = new GroupPanel();
        ValueLabel tarpCounterLabel = new ValueLabel();

        this.setLayout(new GridBagLayout());
        p_TrapConfig.setLayout(new GridBagLayout());
        l_phyloc.setText(GlobalResources.getLocalString("SNMPView.PhyLocation")); //$NON-NLS-1$
        l_sysname.setText(GlobalResources.getLocalString("SNMPView.SysName")); //$NON-NLS-1$
        l_contact.setText(GlobalResources.getLocalString("SNMPView.Contact")); //$NON-NLS-1$
        l_private_community.setText(GlobalResources.getLocalString("SNMPView.WriteCommunity")); //$NON-NLS-1$
        l_public_community.setText(GlobalResources.getLocalString("SNMPView.ReadCommunity")); //$NON-NLS-1$
        // "---" placeholders stay visible until the first refreshFromModel replaces them with
        // model values.
        v_sysname.setText("---"); //$NON-NLS-1$
        v_phyloc.setText("---"); //$NON-NLS-1$
        b_Config.setText(GlobalResources.getLocalString("SNMPView.Button.Configure")); //$NON-NLS-1$
        p_Config.setTitle(GlobalResources.getLocalString("SNMPView.Title.Config")); //$NON-NLS-1$
        p_TrapConfig.setTitle(GlobalResources.getLocalString("SNMPView.Title.TrapConfig")); //$NON-NLS-1$
        p_Data.setTitle(GlobalResources.getLocalString("SNMPView.Title.TRAP")); //$NON-NLS-1$
        b_add.setText(GlobalResources.getLocalString("SNMPView.Button.Add")); //$NON-NLS-1$
        b_edit.setText(GlobalResources.getLocalString("SNMPView.Button.Edit")); //$NON-NLS-1$
        b_delete.setText(GlobalResources.getLocalString("SNMPView.Button.Delete")); //$NON-NLS-1$
        tarpCounterLabel.setFont(new Font("Tahoma", Font.BOLD, 11)); //$NON-NLS-1$
        tarpCounterLabel.setForeground(new Color(98, 103, 130));
        tarpCounterLabel.setText(GlobalResources.getLocalString("SNMPView.tarpCounterLabel")); //$NON-NLS-1$

        b_Config.setHorizontalAlignment(SwingConstants.RIGHT);
        b_TrapConfig.setHorizontalAlignment(SwingConstants.RIGHT);

        b_TrapConfig.setText(GlobalResources.getLocalString("SNMPView.Button.Configure")); //$NON-NLS-1$
        jPanel3.setOpaque(false);
        jPanel3.setLayout(new FlowLayout());
        gridLayout1.setHgap(5);

        v_contact.setText("---");
        v_private_community.setText("---"); //$NON-NLS-1$
        v_public_community.setText("---"); //$NON-NLS-1$
        trapCounterValue.setFont(new Font("Tahoma", Font.PLAIN, 11));

        // The table spans both grid columns and takes all spare space; the button row sits under
        // it in column 1, anchored to the northeast.
        p_Data.add(p_table, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 9, 0, 3), 0, 0));
        p_Data.add(jPanel3, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(4, 0, 0, 3), 0, 0));

        jPanel3.add(b_add, null);
        jPanel3.add(b_edit, null);
        jPanel3.add(b_delete, null);

        // Only the trap table group has vertical weight 1.0, so extra height goes to the table
        // while the other two groups keep their preferred height.
        this.add(p_Config, new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(p_Data, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 0, 4, 0), 0, 0));
        this.add(p_TrapConfig, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // Grid row 7 with REMAINDER places the configure button below the field rows 1 to 5,
        // right-aligned.
        p_Config.add(b_Config, new GridBagConstraints(0, 7, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 1));
        p_Config.add(v_contact, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 10, 1, 5), 0, 0));
        p_Config.add(l_contact, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 10, 1, 5), 0, 0));
        // Labels occupy column 0 and values column 1; rows are 1 system name, 2 location, 3
        // contact, 4 read community, 5 write community.
        p_Config.add(l_sysname, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 10, 1, 5), 0, 0));
        p_Config.add(v_sysname, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 10, 1, 5), 0, 0));
        p_Config.add(l_phyloc, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 10, 1, 5), 0, 0));
        p_Config.add(v_phyloc, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 10, 1, 5), 0, 0));
        p_Config.add(l_public_community, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 10, 1, 5), 0, 0));
        p_Config.add(v_public_community, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 10, 1, 5), 0, 0));
        p_Config.add(l_private_community, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 10, 1, 5), 0, 0));
        p_Config.add(v_private_community, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 10, 1, 5), 0, 0));

        // Caption in column 0 and the MIB text in column 1, which stretches horizontally; the
        // configure button sits at row 3, right-aligned.
        p_TrapConfig.add(tarpCounterLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 10, 2, 5), 0, 0));
        p_TrapConfig.add(trapCounterValue, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 2, 5), 0, 0));
        p_TrapConfig.add(b_TrapConfig, new GridBagConstraints(0, 3, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, 0.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5), 0, 0));

        // Placing the table into the viewport last completes the scroll pane created at the top of
        // jbInit.
        p_table.setViewportView(table);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Table data is cleared after the base class teardown, matching the null case of
        // setModelObject.
        table.setEntityTableData(null);
    }

    @Override
    public void initButtonsActions() {
        // These table links are the ones refreshFromModel removes when the model is not adminable
        // and restores once it is.
        b_edit.setEntityTable(table);
        b_delete.setEntityTable(table);
        b_edit.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
        b_delete.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
        // Add only gets its TL1 commands here; its dialog or error message is chosen in
        // refreshFromModel from the entry limit.
        b_add.setTl1Commands(AddSNMPTrapDialogContent.getTl1Command());
        b_Config.setDialogToInvoke(SNMPConfigDialogContent.class);
        b_Config.setTl1Commands(SNMPConfigDialogContent.getTl1Command());
        // Edit and delete each pair a dialog class with that dialog's TL1 commands, as do both
        // configure buttons.
        b_edit.setDialogToInvoke(EditSNMPTrapDialogContent.class);
        b_edit.setTl1Commands(EditSNMPTrapDialogContent.getTl1Command());
        b_delete.setDialogToInvoke(DeleteSNMPTrapDialogContent.class);
        b_delete.setTl1Commands(DeleteSNMPTrapDialogContent.getTl1Command());
        b_TrapConfig.setDialogToInvoke(SNMPTrapConfigDialogContent.class);
        b_TrapConfig.setTl1Commands(SNMPTrapConfigDialogContent.getTl1Command());
    }

}
