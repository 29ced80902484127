/*
 * Shows the bandwidth profiles of a BWProfileListModel in a single-selection EntityTable, with a
 * rate combo box, add/edit/remove buttons and a version-dependent note. The constructor builds the
 * layout through jbInit, then hooks a selection listener and installs the cell renderers;
 * setModelObject binds the table data, and refreshFromModel syncs the combo, picks the column set,
 * selects the first row and decides whether Add opens a dialog or reports too many entries. The
 * combo's choice is stored in the model and read back at paint time by the CIR/EIR renderer
 * through getSelectedRate. initButtonsActions wires the buttons, and removal ends in
 * buttonRemove_actionPerformed, which confirms and then deletes inside a ProcessWindow.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.BWProfile;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.BWProfileListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.BWProfileConfigDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class BWProfileView extends ConfigView {
    /**
     * Sentinel compared against CBS/CIR/EIR/EBS cell values; any cell equal to it is rendered with
     * the localized "Unlimited" text instead of a number.
     */
    public static final int UNLIMITED = 999999;
    private static final String TABLE_NAME = "BWProfileTable";
    /**
     * Each column id is TABLE_NAME plus a suffix; the default sort and every setColumnRenderer
     * call refer to these same ids, so renaming one must be done everywhere.
     */
    private static final String PROFILE_ID_COLUMN = TABLE_NAME + ".ProfileId";
    private static final String CIR_COLUMN = TABLE_NAME + ".Cir";
    private static final String CBS_COLUMN = TABLE_NAME + ".Cbs";
    private static final String EIR_COLUMN = TABLE_NAME + ".Eir";
    private static final String EBS_COLUMN = TABLE_NAME + ".Ebs";
    private static final String SERVICE_COLUMN = TABLE_NAME + ".BWProfileConnection";
    private static final String DESC_COLUMN = TABLE_NAME + ".Descr";

    /**
     * Orders profiles by the Integer built from getNumberFromStrAId applied to each profile id, so
     * ids sort numerically rather than as text.
     */
    private static final Comparator<Object> PROFILEID_COMPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            if (o1 == null || o2 == null || (BWProfile) o1 == null || (BWProfile) o2 == null)
                return 1;
            return new Integer(((BWProfile) o1).getNumberFromStrAId(((BWProfile) o1).getProfileId()))
                    .compareTo(new Integer(((BWProfile) o2).getNumberFromStrAId(((BWProfile) o2).getProfileId())));
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Column set used when the network element lacks BWPROFILE_DESCR support; columnsWithDescr
     * below is the same list plus the description column.
     */
    private static final EntityTable.ColumnDescriptor columns[] = {
            new EntityTable.ColumnDescriptor(PROFILE_ID_COLUMN, 77, PROFILEID_COMPARATOR),
            new EntityTable.ColumnDescriptor(CIR_COLUMN, 74),
            new EntityTable.ColumnDescriptor(CBS_COLUMN, 78),
            new EntityTable.ColumnDescriptor(EIR_COLUMN, 72),
            new EntityTable.ColumnDescriptor(EBS_COLUMN, 75),
            new EntityTable.ColumnDescriptor(SERVICE_COLUMN, 106) };

    private static final EntityTable.ColumnDescriptor columnsWithDescr[] = {
            new EntityTable.ColumnDescriptor(PROFILE_ID_COLUMN, 77, PROFILEID_COMPARATOR),
            new EntityTable.ColumnDescriptor(CIR_COLUMN, 74),
            new EntityTable.ColumnDescriptor(CBS_COLUMN, 78),
            new EntityTable.ColumnDescriptor(EIR_COLUMN, 72),
            new EntityTable.ColumnDescriptor(EBS_COLUMN, 75),
            new EntityTable.ColumnDescriptor(SERVICE_COLUMN, 106),
            new EntityTable.ColumnDescriptor(DESC_COLUMN, 112) };

    private DynamicButton buttonAdd = new DynamicButton();
    private DynamicButton buttonRemove = new DynamicButton();
    private DynamicButton buttonEdit = new DynamicButton();
    private EntityTable table = new EntityTable();
    /**
     * Holds MBPS or KBPS; its selection decides how ValueRendererCirEir scales CIR and EIR cells.
     */
    private DialogComboBox cb_rate = new DialogComboBox();
    private DialogBoldLabel l_rate = new DialogBoldLabel();

    /**
     * Visibility and support level are set only by setVersionSupport.
     */
    private final DialogNoteLabel notebwDiscount = new DialogNoteLabel(GlobalResources.getLocalString("BWProfileView.Note.BwDependsOnDiscount"));

    public String getSelectedRate() {
        return cb_rate.getSelectedItem().toString();
    }

    /**
     * The combo items and the equals checks in the combo action and the CIR/EIR renderer all use
     * these same localized strings, so the unit choice is matched by text.
     */
    public static String KBPS = GlobalResources.getLocalString("BWProfileView.Kbps");
    public static String MBPS = GlobalResources.getLocalString("BWProfileView.Mbps");

    public BWProfileView() {
        super(ConfigViewTypeSpecifier.BWPROFILE_LIST);

        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("BWProfileView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("BWProfileView.TitleFormat"));
        try {
            // Components must exist before the listener and renderers below are attached; a layout
            // failure is only printed and construction continues.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Ignores intermediate drag events and cleared selections; the update is deferred
                // with invokeLater, so the selection is checked again when it runs.
                if (e.getValueIsAdjusting() || table.getSelectedEntities().length == 0)
                    return;
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        if (table.getSelectedEntities().length == 0) {
                            return;
                        }
                        String profileID;
                        if (getSelectedBWProfile() != null) {
                            profileID = getSelectedBWProfile().getProfileId();
                            if (profileID != null)
                                // the default profile cannot be edited or removed
                                if (profileID.equalsIgnoreCase("BWPROFILE-0")) {
                                    buttonEdit.setEnabled(false);
                                    buttonRemove.setEnabled(false);
                                } else if (!((BWProfileListModel) model).isBWProfileAttachedOtherModel(profileID)) {
                                    buttonRemove.setEnabled(getModel().isEditable());
                                }

                        }
                    }
                });
            }
        });

        // Default sorting goes through PROFILEID_COMPARATOR, so BWPROFILE-10 sorts after
        // BWPROFILE-2 when getNumberFromStrAId yields their numbers.
        table.setDefaultSortingColumn(PROFILE_ID_COLUMN);
        table.setColumnRenderer(SERVICE_COLUMN, new ToolTipRenderer());
        // Each CIR/EIR renderer keeps this view so it can read the current rate selection whenever
        // a cell is painted.
        table.setColumnRenderer(CIR_COLUMN, new ValueRendererCirEir(this));
        table.setColumnRenderer(EIR_COLUMN, new ValueRendererCirEir(this));
        table.setColumnRenderer(CBS_COLUMN, new ValueRenderer());
        table.setColumnRenderer(EBS_COLUMN, new ValueRenderer());
        // Registered even while the description column is not shown, so it applies as soon as
        // columnsWithDescr is installed.
        table.setColumnRenderer(DESC_COLUMN, new ToolTipDescRenderer());
    }

    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        // A null model clears the table data instead of failing on the cast.
        table.setEntityTableData(model == null ? null : ((BWProfileListModel) model).getTableData());
    }

    public void setVersionSupport(MLSupport support) {
        // The note is shown only when getIServiceSupport() returns 1, and setSupport then receives
        // 3; any other value hides it and passes 1.
        notebwDiscount.setVisible(support.getIServiceSupport() == 1);
        notebwDiscount.setSupport(support.getIServiceSupport() == 1 ? 3 : 1);
    }

    public void refreshFromModel() {
        super.refreshFromModel();

        // Brings the combo in line with the unit stored in the model, which may differ from the
        // combo after a model change.
        if (((BWProfileListModel) model).isMBps()) {
            cb_rate.setSelectedItem(MBPS);
        } else {
            cb_rate.setSelectedItem(KBPS);
        }

        // Picks the column set from the network element's product support, replacing the default
        // set installed in jbInit.
        if (((BWProfileListModel) model).getMetaLightNE().getIProductSupport()
                .isSupported(SupportItem.BWPROFILE_DESCR))
            table.setColumns(columnsWithDescr);
        else
            table.setColumns(columns);
        table.refresh();
        // Auto-selects the first row when rows exist but none is selected, which in turn fires the
        // selection listener that adjusts Edit and Remove.
        if (table.getEntityTableData().getEntityCount() > 0 && table.getSelectedEntities().length == 0)
            table.getSelectionModel().setSelectionInterval(0, 0);

        // With 32 or fewer profiles Add opens the dialog in ADD mode; with 33 or more it is given
        // an error message instead.
        if (table.getEntityTableData().getEntityCount() <= 32) {
            buttonAdd.setDialogToInvoke(BWProfileConfigDialogContent.class);
            buttonAdd.setArgs("ADD");
        } else {
            buttonAdd.setErrorMessage("BWProfileView.ErrorMSG.TooManyEntries");
        }
    }

    public IAgentEntity[] getSelectedEntities() {
        return table.getSelectedEntities();
    }

    /**
     * Requires a selection: with no selected row the [0] access throws
     * ArrayIndexOutOfBoundsException. Single selection mode makes element 0 the only selected
     * profile.
     */
    public BWProfile getSelectedBWProfile() {
        return (BWProfile) table.getSelectedEntities()[0];
    }

    private void jbInit() throws Exception {
        JPanel panel = new JPanel();
        JPanel panelButtons = new JPanel();
        JPanel panelRate = new JPanel();
        GridBagLayout gridBagLayout = new GridBagLayout();
        FlowLayout flowLayout = new FlowLayout();
        JScrollPane scrollPane = EntityTable.createScrollPaneForEntityTable();

        setLayout(gridBagLayout);

        panel.setBorder(BorderFactory.createLineBorder(
                UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        panel.setOpaque(false);
        panel.setLayout(new BorderLayout());
        buttonAdd.setText(GlobalResources.getLocalString("BWProfileView.AddProfile"));
        buttonRemove.setText(GlobalResources.getLocalString("BWProfileView.DeleteProfile"));
        buttonEdit.setText(GlobalResources.getLocalString("BWProfileView.EditProfile"));

        panelRate.setOpaque(false);
        panelRate.setLayout(new GridBagLayout());
        panelButtons.setOpaque(false);
        panelButtons.setLayout(flowLayout);
        flowLayout.setVgap(0);
        flowLayout.setHgap(4);

        scrollPane.getViewport().setBackground(Color.white);
        scrollPane.setBorder(BorderFactory.createLineBorder(
                UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        scrollPane.setPreferredSize(new Dimension(452, 291));
        panelRate.add(l_rate,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(0, 2, 0, 0), 0, 0));
        cb_rate.setMinimumSize(new Dimension(100, 29));
        panelRate.add(cb_rate,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(0, 5, 0, 0), 0, 0));

        panelButtons.add(buttonAdd);
        panelButtons.add(buttonEdit);
        panelButtons.add(buttonRemove);

        panel.add(scrollPane, BorderLayout.CENTER);

        // One constraints object is reused for every row; GridBagLayout copies constraints on add,
        // so later changes affect only later components. Row 0 is the rate panel spanning two
        // columns.
        GridBagConstraints gridbag = new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(5, 7, 0, -2), 0, 0);

        add(panelRate, gridbag);
        gridbag.anchor = GridBagConstraints.CENTER;
        gridbag.insets = new Insets(9, 9, 0, 3);
        gridbag.gridy++;
        gridbag.weighty = 1.0;
        // Row 1: the table's scroll pane, the only row with weighty 1.0, so it takes all extra
        // vertical space.
        add(scrollPane, gridbag);
        gridbag.gridwidth = 1;
        gridbag.gridy++;
        gridbag.anchor = GridBagConstraints.SOUTHEAST;
        gridbag.fill = GridBagConstraints.NONE;
        gridbag.insets = new Insets(7, 9, 0, 3);
        gridbag.weighty = 0.0;
        // Row 2: the button panel, one column wide and kept at its preferred size in the southeast
        // corner.
        add(panelButtons, gridbag);

        gridbag.gridwidth = 2;
        gridbag.gridy++;
        gridbag.anchor = GridBagConstraints.SOUTHWEST;
        gridbag.fill = GridBagConstraints.BOTH;
        gridbag.insets = new Insets(7, 10, 0, 3);
        gridbag.weighty = 0.0;
        gridbag.gridx = 0;
        // Row 3: the discount note, spanning both columns again.
        add(notebwDiscount, gridbag);
        // Initial columns until refreshFromModel chooses between columns and columnsWithDescr.
        table.setColumns(columns);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        scrollPane.setViewportView(table);
        scrollPane.getViewport().setBackground(Color.white);

        l_rate.setText(GlobalResources.getLocalString("BWProfileView.Rate"));
        // MBPS is added first; refreshFromModel later selects whichever unit the model holds.
        cb_rate.addItem(MBPS);
        cb_rate.addItem(KBPS);
        cb_rate.setAction(new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ((BWProfileListModel) model).setIsMbps(cb_rate.getSelectedItem().equals(MBPS));
                refreshFromModel(); // refresh table
            }
        });
    }

    /**
     * Rechecks attachment at click time because the selection listener may have left Remove
     * enabled; an attached profile only gets an error dialog.
     */
    public void buttonRemove_actionPerformed(ActionEvent e) {
        final String profileID = getSelectedBWProfile().getProfileId();
        if (((BWProfileListModel) model).isBWProfileAttachedOtherModel(profileID)) {
            MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("DeleteBWProfileDialogContent.WarnMsgCannotDelete"), profileID));
        } else {
            // Declining the warning dialog ends the action with nothing deleted.
            if (!MessageDialog.showStandAloneWarningDialog(MessageFormat.format(GlobalResources.getLocalString("DeleteBWProfileDialogContent.WarnMsg"), profileID),
                    GlobalResources.getLocalString("MEFViewForAll.Delete") + " " + profileID))
                return;
            ProcessWindow processWindow = new ProcessWindow(model.networkElement);
            // profileID is final so the Runnable can capture it; the deletion runs inside the
            // ProcessWindow with the "Editing" message, and a TL1 error is reported through its
            // error description.
            processWindow.start(new Runnable() {
                @Override
                public void run() {
                    try {
                        ((BWProfileListModel) model).getBWProfileSet().deleteBWProfile(profileID);
                    }
                    catch (TL1ErrorException e) {
                        MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
                    }
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
        }
    }

    /**
     * Shows the description both as cell text and as tooltip, so long text can still be read; a
     * null value clears both.
     */
    private class ToolTipDescRenderer extends DefaultTableCellRenderer {
        @Override
        public void setValue(Object value) {
            if (value != null) {
                setText(value.toString());
                setToolTipText(value.toString());
            } else {
                setText("");
                setToolTipText("");
            }
        }

    }

    /**
     * Renders a String[] value as one comma-separated line, used for both text and tooltip.
     */
    private class ToolTipRenderer extends DefaultTableCellRenderer {
        public void setValue(Object value) {
            setText(toString(value));
            setToolTipText(toString(value));
        }

        private String toString(Object value) {
            if (value != null) {
                String stringArray[] = (String[]) value;
                StringBuffer buff = new StringBuffer();
                for (int i = 0; i < stringArray.length; ++i) {
                    // The separator depends only on what is already in the buffer: [null, "B"]
                    // gives "B", but ["A", null, "B"] gives "A, , B".
                    if (buff.length() > 0) {
                        buff.append(", ");
                    }
                    if (stringArray[i] != null) {
                        buff.append(stringArray[i]);
                    }
                }
                return buff.toString();
            }
            return "";
        }
    }

    /**
     * CBS/EBS renderer: an Integer value is shown through the localized bytes pattern unless it
     * equals UNLIMITED; null shows as empty.
     */
    private class ValueRenderer extends DefaultTableCellRenderer {

        public void setValue(Object value) {
            setText(toString(value));

        }

        private String toString(Object value) {
            if (value != null) {
                Integer integerValue = (Integer) value;
                // Unboxes the Integer, so this is a numeric comparison with the sentinel.
                if (integerValue == UNLIMITED)
                    return GlobalResources.getLocalString("BWProfileView.Unlimited");
                else
                    return MessageFormat.format(GlobalResources.getLocalString("BWProfileView.ValueInteger.Bytes"),
                            value);
            }
            return "";

        }
    }

    /**
     * CIR/EIR renderer whose output depends on the rate currently selected in the owning view.
     */
    private class ValueRendererCirEir extends DefaultTableCellRenderer {

        private BWProfileView view;

        public ValueRendererCirEir(BWProfileView view) {
            this.view = view;
        }

        public void setValue(Object value) {
            setText(toString(value));

        }

        private String toString(Object value) {
            if (value != null) {
                Integer integerValue = (Integer) value;
                if (integerValue == UNLIMITED)
                    return GlobalResources.getLocalString("BWProfileView.Unlimited");
                else {
                    // Converted to Double so the division below keeps its fraction, e.g. 1500
                    // becomes 1.5 rather than 1.
                    Double doublevalue = new Double(integerValue);

                    // In Mbps mode the value is divided by 1000 and shown with the Mbps pattern;
                    // in Kbps mode the unscaled value goes into the Kbps pattern.
                    if (view.getSelectedRate().equals(MBPS)) {
                        doublevalue = doublevalue / 1000;
                        return MessageFormat.format(
                                GlobalResources.getLocalString("BWProfileView.ValueInteger.Mbps"), doublevalue);
                    } else {
                        return MessageFormat.format(
                                GlobalResources.getLocalString("BWProfileView.ValueInteger.Kbps"), doublevalue);
                    }
                  
                }
            }
            return "";
        }
    }

    public void destroy() {
        super.destroy();
        // Detaches the table from the model data after the superclass teardown.
        table.setEntityTableData(null);
    }

    /**
     * Buttons are configured here rather than in the constructor; Add and Edit get the dialog's
     * TL1 commands and Edit opens the same dialog in EDIT mode.
     */
    public void initButtonsActions() {

        buttonAdd.setEnabledOnReadOnly(false);
        buttonAdd.setTl1Commands(BWProfileConfigDialogContent.getTl1Command());

        buttonEdit.setDialogToInvoke(BWProfileConfigDialogContent.class);
        buttonEdit.setTl1Commands(BWProfileConfigDialogContent.getTl1Command());
        buttonEdit.setArgs("EDIT");

        // Remove and Edit are tied to the table with criterion 1 and stay disabled when the
        // selected entity is disabled.
        buttonRemove.setEntityTable(table);
        buttonRemove.setEnableCriterion(1);
        buttonRemove.setEnabledWhenEntityDisabled(false);
        buttonRemove.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The DLT BWPROFILE permission is checked on each click before the removal flow
                // starts.
                if (buttonRemove.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.BWPROFILE)))
                    buttonRemove_actionPerformed(e);
            }
        });

        buttonEdit.setEntityTable(table);
        buttonEdit.setEnableCriterion(1);
        buttonEdit.setEnabledWhenEntityDisabled(false);
    }

}
