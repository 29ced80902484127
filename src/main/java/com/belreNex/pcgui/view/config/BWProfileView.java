/*
 * Shows bandwidth profiles in a sortable, single-selection table with a rate-unit selector and
 * Add, Edit and Remove buttons. refreshFromModel reads the unit and the column set from the
 * BWProfileListModel and the NE's product support, refreshes the table, selects the first row and
 * decides what Add does. The rate combo box writes the Mbps/Kbps choice back to the model and
 * calls refreshFromModel again. The CIR/EIR renderer reads that choice through getSelectedRate
 * each time a cell is painted. Removal checks permission, then checks that the profile is not
 * attached elsewhere, asks for confirmation and runs the TL1 delete inside a ProcessWindow. A
 * model must be set through setModelObject before refreshFromModel or any button handler runs,
 * because they cast the inherited model field.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.BWProfile;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.BWProfileListModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.BWProfileConfigDialogContent;
import com.belreNex.version.MLSupport;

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
     * Sentinel value that both renderers show as the localized "unlimited" text instead of a
     * number, for the rate columns as well as the burst columns.
     */
    public static final int UNLIMITED = 999999;
    /**
     * Every column id is "BWProfileTable." plus a suffix. These ids are the keys used for
     * renderers and for the default sort column.
     */
    private static final String TABLE_NAME = "BWProfileTable";
    private static final String PROFILE_ID_COLUMN = TABLE_NAME + ".ProfileId";
    private static final String CIR_COLUMN = TABLE_NAME + ".Cir";
    private static final String CBS_COLUMN = TABLE_NAME + ".Cbs";
    private static final String EIR_COLUMN = TABLE_NAME + ".Eir";
    private static final String EBS_COLUMN = TABLE_NAME + ".Ebs";
    private static final String SERVICE_COLUMN = TABLE_NAME + ".BWProfileConnection";
    private static final String DESC_COLUMN = TABLE_NAME + ".Descr";
    /**
     * Sorts rows by the integer that BWProfile.getNumberFromStrAId returns for each profile id, so
     * ids order by that number rather than as text.
     */
    private static final Comparator<Object> PROFILEID_COMPARATOR = new Comparator<Object>()
    {
        public int compare(Object o1, Object o2) {
            if (o1 != null && o2 != null && o1 != null && o2 != null) {
                return new Integer(((BWProfile) o1).getNumberFromStrAId(((BWProfile) o1).getProfileId())).compareTo(new Integer(((BWProfile) o2).getNumberFromStrAId(((BWProfile) o2).getProfileId())));
            } else {
                // If either argument is null the result is 1, whichever argument is null.
                return 1;
            }
        }

        public boolean equals(Object obj) {
            return false;
        }

    };
    /**
     * Column set used when the NE does not report SupportItem.BWPROFILE_DESCR. Only the profile id
     * column carries a custom comparator.
     */
    private static final EntityTable.ColumnDescriptor[] columns = {
        new EntityTable.ColumnDescriptor(PROFILE_ID_COLUMN, 77, PROFILEID_COMPARATOR),
        new EntityTable.ColumnDescriptor(CIR_COLUMN, 74),
        new EntityTable.ColumnDescriptor(CBS_COLUMN, 78),
        new EntityTable.ColumnDescriptor(EIR_COLUMN, 72),
        new EntityTable.ColumnDescriptor(EBS_COLUMN, 75),
        new EntityTable.ColumnDescriptor(SERVICE_COLUMN, 106)
    };
    /**
     * Same columns plus the description column. refreshFromModel chooses this set when the product
     * supports profile descriptions.
     */
    private static final EntityTable.ColumnDescriptor[] columnsWithDescr = {
        new EntityTable.ColumnDescriptor(PROFILE_ID_COLUMN, 77, PROFILEID_COMPARATOR),
        new EntityTable.ColumnDescriptor(CIR_COLUMN, 74),
        new EntityTable.ColumnDescriptor(CBS_COLUMN, 78),
        new EntityTable.ColumnDescriptor(EIR_COLUMN, 72),
        new EntityTable.ColumnDescriptor(EBS_COLUMN, 75),
        new EntityTable.ColumnDescriptor(SERVICE_COLUMN, 106),
        new EntityTable.ColumnDescriptor(DESC_COLUMN, 112)
    };
    /**
     * Add gets its dialog or its error message in refreshFromModel. Edit and Remove are wired in
     * initButtonsActions.
     */
    private final DynamicButton buttonAdd = new DynamicButton();
    private final DynamicButton buttonRemove = new DynamicButton();
	private final DynamicButton buttonEdit = new DynamicButton();
    private final EntityTable table = new EntityTable();
    /**
     * Holds exactly the MBPS and KBPS strings. Its selection decides how CIR and EIR cells are
     * rendered.
     */
    private final DialogComboBox cb_rate = new DialogComboBox();
    private final DialogBoldLabel l_rate = new DialogBoldLabel();
    /**
     * These localized strings are the combo items themselves, and the code compares them with
     * equals, so each must match its combo entry exactly.
     */
    static public String KBPS = GlobalResources.getLocalString("BWProfileView.Kbps");
    static public String MBPS = GlobalResources.getLocalString("BWProfileView.Mbps");

    public BWProfileView() {
        super(ConfigViewTypeSpecifier.BWPROFILE_LIST);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("BWProfileView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("BWProfileView.TitleFormat"));
        // A failure while building the layout is only printed, and construction goes on with
        // whatever parts were built.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Adjusting events and empty selections are ignored. The rest of the work is
                // queued on the event thread.
                if (!e.getValueIsAdjusting() && table.getSelectedEntities().length != 0) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            // The selection may have been cleared between the event and this
                            // deferred run, so it is checked again before getSelectedBWProfile
                            // indexes it.
                            if (table.getSelectedEntities().length == 0) {
                                return;
                            }
                            if (getSelectedBWProfile() == null) {
                            } else {
                                String profileID = getSelectedBWProfile().getProfileId();
                                if (profileID != null) {
                                    // The default profile BWPROFILE-0 can be neither edited nor
                                    // removed, so both buttons are turned off whatever else
                                    // applies.
                                    if (profileID.equalsIgnoreCase("BWPROFILE-0")) {
                                        buttonEdit.setEnabled(false);
                                        buttonRemove.setEnabled(false);
                                    } else if (!((BWProfileListModel) model).isBWProfileAttachedOtherModel(profileID)) {
                                        buttonRemove.setEnabled(getModel().isEditable());
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
        ); // ListSelectionListener
        // The profile id column sorts through PROFILEID_COMPARATOR. Renderers are registered by
        // column id, including the description column even when it is not shown.
        table.setDefaultSortingColumn(PROFILE_ID_COLUMN);
        table.setColumnRenderer(SERVICE_COLUMN, new ToolTipRenderer());
        table.setColumnRenderer(CIR_COLUMN, new ValueRendererCirEir(this));
        table.setColumnRenderer(EIR_COLUMN, new ValueRendererCirEir(this));
        table.setColumnRenderer(CBS_COLUMN, new ValueRenderer());
        table.setColumnRenderer(EBS_COLUMN, new ValueRenderer());
        table.setColumnRenderer(DESC_COLUMN, new ToolTipDescRenderer());
    }

    ;

    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        // A null model clears the table. Otherwise the table is bound to the model's own table
        // data.
        table.setEntityTableData(model == null ? null : ((BWProfileListModel) model).getTableData());
    }

    public void setVersionSupport(MLSupport sup) {
    }

    public void refreshFromModel() {
        super.refreshFromModel();
        // Syncs the combo with the unit stored in the model, so the selector and the CIR/EIR
        // renderer agree.
        if (((BWProfileListModel) model).isMBps()) {
            cb_rate.setSelectedItem(MBPS);
        } else {
            cb_rate.setSelectedItem(KBPS);
        }

        if (((BWProfileListModel) model).getMetaLightNE().getIProductSupport().isSupported(SupportItem.BWPROFILE_DESCR)) {
            table.setColumns(columnsWithDescr);
        } else {
            table.setColumns(columns);
        }

        // The column set may have just been swapped, so the table is refreshed before the row
        // count is read.
        table.refresh();
        // Selects the first row when rows exist and nothing is selected. This fires the selection
        // listener, which updates the Edit and Remove states.
        if (table.getEntityTableData().getEntityCount() > 0 && table.getSelectedEntities().length == 0) {
            table.getSelectionModel().setSelectionInterval(0, 0);
        }

        // With up to 32 rows, Add opens the config dialog in "ADD" mode. For example, at 32 rows
        // Add still opens the dialog, while at 33 it shows the TooManyEntries error key instead.
        if (table.getEntityTableData().getEntityCount() <= 32) {
            buttonAdd.setDialogToInvoke(BWProfileConfigDialogContent.class);
            buttonAdd.setArgs("ADD");
        } else {
            buttonAdd.setErrorMessage ("BWProfileView.ErrorMSG.TooManyEntries");
        }
    }

    ;

    public IAgentEntity[] getSelectedEntities() {
        return table.getSelectedEntities();
    }

    ;

    /**
     * Returns the first selected entity cast to BWProfile. It throws
     * ArrayIndexOutOfBoundsException when nothing is selected, so callers need a non-empty
     * selection.
     */
    public BWProfile getSelectedBWProfile() {
        return (BWProfile) table.getSelectedEntities()[0];
    }

    ;

    /**
     * Layout: the rate row spans both columns at the top, and the table scroll pane below it grows
     * both ways. The note label sits bottom-left and the button row bottom-right.
     */
    private void jbInit() throws Exception {
        JPanel panel1 = new JPanel();
        JPanel panelButtons = new JPanel();
        JPanel panelRate = new JPanel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        FlowLayout flowLayout1 = new FlowLayout();
        DialogNoteLabel l_Note = new DialogNoteLabel();

        JScrollPane scrollPane1 = com.belreNex.pcgui.comp.EntityTable.createScrollPaneForEntityTable();
        this.setLayout(gridBagLayout1);
        panel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        panel1.setOpaque(false);
        panel1.setLayout(new BorderLayout());
        buttonAdd.setText(GlobalResources.getLocalString("BWProfileView.AddProfile"));
        buttonRemove.setText(GlobalResources.getLocalString("BWProfileView.DeleteProfile"));
        buttonEdit.setText(GlobalResources.getLocalString("BWProfileView.EditProfile"));
        panelRate.setOpaque(false);
        panelRate.setLayout(new GridBagLayout());
        panelButtons.setOpaque(false);
        panelButtons.setLayout(flowLayout1);
        flowLayout1.setVgap(0);
        flowLayout1.setHgap(4);
        scrollPane1.getViewport().setBackground(Color.white);
        scrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        scrollPane1.setPreferredSize(new Dimension(452, 291));


        panelRate.add(l_rate, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
        cb_rate.setMinimumSize(new Dimension(100, 29));
        panelRate.add(cb_rate, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        panelButtons.add(buttonAdd);
        panelButtons.add(buttonEdit);
        panelButtons.add(buttonRemove);

        panel1.add(scrollPane1, BorderLayout.CENTER);

        this.add(panelRate, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(5, 7, 0, -2), 0, 0));
        this.add(scrollPane1, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
        this.add(l_Note, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
		this.add(panelButtons, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
		 , GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 3, 2), 0, 0));

        // Starts with the column set without descriptions. refreshFromModel swaps in
        // columnsWithDescr when the NE supports it.
        table.setColumns(columns);
        // Single selection guarantees that index 0 in getSelectedBWProfile is the only selected
        // profile.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        scrollPane1.setViewportView(table);
        scrollPane1.getViewport().setBackground(Color.white);
        l_rate.setText(GlobalResources.getLocalString("BWProfileView.Rate"));
        cb_rate.addItem(MBPS);
        cb_rate.addItem(KBPS);
        // Writes the chosen unit to the model and refreshes, so the CIR and EIR cells repaint in
        // the new unit.
        cb_rate.setAction(new AbstractAction() {
            public void actionPerformed(ActionEvent evt) {
                ((BWProfileListModel) model).setIsMbps(cb_rate.getSelectedItem().equals(MBPS));
                refreshFromModel();
            }
        });
    }

    ;

    /**
     * Asks the model whether the selected profile may be edited or deleted, and needs a non-empty
     * selection.
     */
    private boolean canEditDeleteProfileWhileAWeightEnable() {
        return ((BWProfileListModel) model).canEditDeleteProfileWhileAWeightEnable(getSelectedBWProfile());
    }

    /**
     * Called only after the DLT BWPROFILE permission check in initButtonsActions. The profile id
     * is read once and used for the message, the confirmation and the delete.
     */
    public void buttonRemove_actionPerformed(ActionEvent e) {
        String profileID = getSelectedBWProfile().getProfileId();

		// A profile attached elsewhere is never deleted; only an error naming its id is shown.
		if (((BWProfileListModel) model).isBWProfileAttachedOtherModel(profileID)) {
			MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("DeleteBWProfileDialogContent.WarnMsgCannotDelete"), profileID));
		} else {
			// If the user declines the confirmation dialog, nothing is sent.
			if (!MessageDialog.showStandAloneWarningDialog(MessageFormat.format(GlobalResources.getLocalString("DeleteBWProfileDialogContent.WarnMsg"), profileID), GlobalResources.getLocalString("MEFViewForAll.Delete") + " " + profileID)) {
				return;
			}

			// The TL1 delete runs inside the ProcessWindow. A TL1ErrorException is reported with
			// the NE's error description and not rethrown.
			ProcessWindow processWindow = new ProcessWindow(model.networkElement);
			processWindow.start(new Runnable() {
				public void run() {
					try {
						((BWProfileListModel) model).getBWProfileSet().deleteBWProfile(profileID);
					} catch (TL1ErrorException e) {
						MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
					}
					;
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
					GlobalResources.getComTopFrame());
		}
    }

    ;


    /**
     * Shows the value's text and uses the same text as the tooltip, so long descriptions can be
     * read in full. A null value yields empty text and tooltip.
     */
    private class ToolTipDescRenderer extends DefaultTableCellRenderer {

        public ToolTipDescRenderer() {
            super();
        }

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

    ;

    /**
     * Renders the connection column, whose value must be a String[]. The joined text is also used
     * as the tooltip.
     */
    private class ToolTipRenderer extends DefaultTableCellRenderer {

        public ToolTipRenderer() {
            super();
        }

        public void setValue(Object value) {
            setText(toString(value));
            setToolTipText(toString(value));
        }

        private String toString(Object value) {
            if (value != null) {
                String[] stringArray = (String[]) value;
                StringBuffer buff = new StringBuffer();
                for (int i = 0; i < stringArray.length; i++) {
                    // The separator depends on the buffer already having text, not on the element
                    // being non-null. For example, [null, "b"] gives "b", while ["a", null, "b"]
                    // gives "a, , b".
                    if (buff.length() > 0) {
                        buff.append(", ");
                    }
                    if (stringArray[i] != null) {
                        buff.append(stringArray[i]);
                    }
                }
                ;
                return buff.toString();
            } else {
                return "";
            }

        }
    }

    ;

    /**
     * Burst-size renderer: the value must be an Integer. UNLIMITED shows the localized "unlimited"
     * text, and any other value is formatted with the Bytes pattern.
     */
    private class ValueRenderer extends DefaultTableCellRenderer {

        public ValueRenderer() {
            super();
        }

        public void setValue(Object value) {
            setText(toString(value));
        }

        private String toString(Object value) {
            if (value != null) {
                Integer integerValue = (Integer) value;
                if (integerValue.intValue() == UNLIMITED) {
                    return GlobalResources.getLocalString("BWProfileView.Unlimited");
                } else {
                    return MessageFormat.format(GlobalResources.getLocalString("BWProfileView.ValueInteger.Bytes"), value);
                }
            } else {
                return "";
            }

        }
    }

    ;

    /**
     * Rate renderer: the value must be an Integer, displayed in the unit currently selected in the
     * view's combo box.
     */
    private class ValueRendererCirEir extends DefaultTableCellRenderer {

        private BWProfileView view;

        public ValueRendererCirEir(BWProfileView view) {
            this.view = view;
            ;
        }

        public void setValue(Object value) {
            setText(toString(value));
        }

        private String toString(Object value) {

            if (value != null) {
                Integer integerValue = (Integer) value;
                if (integerValue.intValue() == UNLIMITED) {
                    return GlobalResources.getLocalString("BWProfileView.Unlimited");
                } else {
                    Double doublevalue = new Double(integerValue.intValue());
                    // In Mbps mode the value is divided by 1000 before formatting, so 1500 becomes
                    // 1.5 with the Mbps pattern. In Kbps mode 1500 is formatted unchanged.
                    if (view.getSelectedRate().equals(view.MBPS)) {
                        doublevalue = doublevalue / 1000;
                        return MessageFormat.format(GlobalResources.getLocalString("BWProfileView.ValueInteger.Mbps"), doublevalue);
                    } else {
                        return MessageFormat.format(GlobalResources.getLocalString("BWProfileView.ValueInteger.Kbps"), doublevalue);
                    }

                }
            } else {
                return "";
            }

        }
    }

    ;


    /**
     * Returns the current combo item, MBPS or KBPS. Both are added in jbInit, so a selection
     * normally exists.
     */
    public String getSelectedRate() {
        return cb_rate.getSelectedItem().toString();
    }

    ;

    public void destroy() {
        // Unbinds the table from the model's data after the base class teardown.
        super.destroy();
        table.setEntityTableData(null);
    }

    ;

    public void initButtonsActions() {

        // Add stays disabled in read-only mode. Add and Edit both carry the TL1 command set of the
        // profile dialog.
        buttonAdd.setEnabledOnReadOnly(false);
        buttonAdd.setTl1Commands(com.belreNex.pcgui.view.dialog.BWProfileConfigDialogContent.getTl1Command());
        buttonEdit.setDialogToInvoke(BWProfileConfigDialogContent.class);
        buttonEdit.setTl1Commands(com.belreNex.pcgui.view.dialog.BWProfileConfigDialogContent.getTl1Command());
        buttonEdit.setArgs("EDIT");
        // Remove and Edit follow the table's selection: each is enabled only with a non-empty
        // selection and disabled when the selected entity is disabled.
        buttonRemove.setEntityTable(table);
        buttonRemove.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
        buttonRemove.setEnabledWhenEntityDisabled(false);
        buttonRemove.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {

                        // The remove handler runs only if the user has permission for the DLT
                        // BWPROFILE TL1 command.
                        if (buttonRemove.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.BWPROFILE)))
                            buttonRemove_actionPerformed(e);
                    }
                });

        buttonEdit.setEntityTable(table);
        buttonEdit.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
        buttonEdit.setEnabledWhenEntityDisabled(false);

    }

}

;
