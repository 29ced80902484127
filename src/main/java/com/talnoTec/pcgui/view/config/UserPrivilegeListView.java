/*
 * Builds and runs a Swing configuration screen that lists user privilege profiles in a
 * single-selection table, with buttons to add, delete, view, save to file and load from file. The
 * constructor lays out the panels through jbInit. setModelObject binds the table's columns and
 * rows to a UserPrivilegeListModel, and refreshFromModel then decides whether the add button opens
 * its dialog or reports the profile limit. initButtonsActions attaches every button to the shared
 * table and wires its dialog, action or TL1 command list. Deletion and file saving both read from
 * and act through the same model.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.talnoTec.metalight.UserDB;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.BrowseDialog;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.renderer.CellListWithCommaRenderer;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.UserPrivilegeListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.ConfigPrivilegeDialogContent;
import com.talnoTec.pcgui.view.dialog.PrivilegeFileLoadDialogContent;
import com.talnoTec.util.DebugUtil;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class UserPrivilegeListView extends ConfigView implements IMultiView {
    /**
     * Column keys are the table name, a dot and a field name, for example
     * "UsersProfilesTable.CapAid"; the same constants identify columns in columnsProfiles, in the
     * renderer calls and in the default sort, so they must stay identical.
     */
    private static final String PROFILES_TABLE_NAME = "UsersProfilesTable";
    private static final String PROFILES_CAPAID_COLUMN =
            PROFILES_TABLE_NAME + ".CapAid";
    private static final String PROFILES_NAME_COLUMN =
            PROFILES_TABLE_NAME + ".ProfileName";
    private static final String PROFILES_DESCRIPTION_COLUMN =
            PROFILES_TABLE_NAME + "." + "ProfileDescription";
    private static final String PROFILES_COPYFROM_COLUMN =
            PROFILES_TABLE_NAME + "." + "ProfileBaseFrom";
    private static final String PROFILES_INCLUDE_COLUMN =
            PROFILES_TABLE_NAME + "." + "ProfileIncludeList";
    private static final String PROFILES_EXCLUDE_COLUMN =
            PROFILES_TABLE_NAME + "." + "ProfileExcludeList";
    /**
     * Both arguments are cast to UserDB.UsersProfiles and their CapAid strings compared
     * lexicographically, so "10" sorts before "9"; a row object of any other type would raise a
     * ClassCastException.
     */
    private static final Comparator<Object> CAPAID_COMPARATOR =
            new Comparator<Object>() {
                public int compare(Object obj1, Object obj2) {
                    return ((UserDB.UsersProfiles) obj1).getCapAid().compareTo(((UserDB.UsersProfiles) obj2).getCapAid());
                }
            };
    /**
     * Gives the display order of the columns with a width value for each; only the CapAid column
     * carries its own comparator.
     */
    private static final EntityTable.ColumnDescriptor[] columnsProfiles =
            new EntityTable.ColumnDescriptor[]{
                    new EntityTable.ColumnDescriptor(PROFILES_NAME_COLUMN, 59),
                    new EntityTable.ColumnDescriptor(PROFILES_CAPAID_COLUMN, 69, CAPAID_COMPARATOR),
                    new EntityTable.ColumnDescriptor(PROFILES_DESCRIPTION_COLUMN, 101),
                    new EntityTable.ColumnDescriptor(PROFILES_COPYFROM_COLUMN, 94),
                    new EntityTable.ColumnDescriptor(PROFILES_INCLUDE_COLUMN, 134),
                    new EntityTable.ColumnDescriptor(PROFILES_EXCLUDE_COLUMN, 133)
            };
    /**
     * Used both as the save dialog's file filter and as the suffix doBrowse appends when the
     * chosen name lacks it.
     */
    private static final String FILE_TYPE = ".txt";


    /**
     * Shared by every button through setEntityTable, so the buttons act on this table's selection.
     */
    private final EntityTable tableProfiles = new EntityTable();
    private final JPanel panelButtonsProfiles = new JPanel();
    private final DynamicButton b_addProfile = new DynamicButton();
    private final DynamicButton b_deleteProfile = new DynamicButton();
    private final DynamicButton b_detailsProfile = new DynamicButton();
    private final DynamicButton b_saveAsProfile = new DynamicButton();
    private final DynamicButton b_loadFromProfile = new DynamicButton();
    private final GroupPanel panelProfiles = new GroupPanel();

    /**
     * Any exception from jbInit is printed and swallowed, so construction still completes even if
     * the layout is only partly built.
     */
    public UserPrivilegeListView() {
        super(ConfigViewTypeSpecifier.USERPRIVILEGELIST);
        this.titleFormat = new MessageFormat(GlobalResources.getLocalString
                ("UserPrivilegeListView.TitleFormat"));
        this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString
                ("UserPrivilegeListView.TreeLabelFormat"));

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The include and exclude columns get their own renderer; the other four keep the table's
        // default.
        tableProfiles.setColumnRenderer(PROFILES_INCLUDE_COLUMN,
                new CellListWithCommaRenderer());
        tableProfiles.setColumnRenderer(PROFILES_EXCLUDE_COLUMN,
                new CellListWithCommaRenderer());
    }


    /**
     * Compares the shown row count with the model's maximum: with a limit of 16 and 15 rows the
     * add button opens the dialog in "ADD" mode, while with 16 rows it is given the limit error
     * message instead.
     */
    public void refreshFromModel() {
        super.refreshFromModel();
        UserPrivilegeListModel lmodel = (UserPrivilegeListModel) super.getModel();
        if (tableProfiles.getRowCount() < lmodel.getMaxUsersProfiles().intValue()) {
            b_addProfile.setDialogToInvoke(ConfigPrivilegeDialogContent.class);
            b_addProfile.setArgs("ADD");
        } else
            b_addProfile.setErrorMessage("UserPrivilegeListView.ErrMsg.UserProfileReachLimit");
        repaint();
    }

    /**
     * Each new model resets the columns and loads that model's profile rows; a null model empties
     * the table.
     */
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        if (model != null) {
            tableProfiles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            tableProfiles.setColumns(columnsProfiles);
            tableProfiles.setEntityTableData
                    (((UserPrivilegeListModel) model).getTableDataProfiles());
        } else if (tableProfiles != null)
            tableProfiles.setEntityTableData(null);
    }

    /**
     * The profile group panel fills the whole view; inside it the scroll pane sits in row 0 and
     * takes all extra height, and the button bar sits under it.
     */
    private void jbInit() throws Exception {
        JScrollPane jScrollPaneProfiles = EntityTable.createScrollPaneForEntityTable();
        FlowLayout flowLayout1 = new FlowLayout();
        FlowLayout flowLayoutButtonProfiles = new FlowLayout();
        GridLayout gridLayout2 = new GridLayout();
        JPanel jPanel2 = new JPanel();
        GridLayout gridLayout1 = new GridLayout();
        panelProfiles.setLayout(new GridBagLayout());
        panelProfiles.setTitle(GlobalResources.getLocalString("UserPrivilegeListView.Title.UserPrivileges"));
        this.setLayout(new GridBagLayout());
        panelButtonsProfiles.setOpaque(false);
        panelButtonsProfiles.setLayout(flowLayoutButtonProfiles);

        // flowLayout1 and gridLayout1 are configured here but never assigned to a container.
        flowLayout1.setHgap(1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        flowLayoutButtonProfiles.setHgap(1);
        flowLayoutButtonProfiles.setAlignment(FlowLayout.RIGHT);
        jPanel2.setOpaque(false);
        jPanel2.setLayout(gridLayout2);
        gridLayout1.setHgap(4);
        tableProfiles.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
        b_addProfile.setText(GlobalResources.getLocalString("UserPrivilegeListView.Button.AddProfile"));
        b_deleteProfile.setText(
                GlobalResources.getLocalString("UserPrivilegeListView.Button.DeleteProfile"));
        b_saveAsProfile.setText(GlobalResources.getLocalString("UserPrivilegeListView.Button.SaveAs"));
        b_saveAsProfile.setToolTipText(
                GlobalResources.getLocalString("UserPrivilegeListView.Button.SaveAs.Tooltip"));
        b_loadFromProfile.setText(GlobalResources.getLocalString("UserPrivilegeListView.Button.LoadFrom"));
        b_loadFromProfile.setToolTipText(
                GlobalResources.getLocalString("UserPrivilegeListView.Button.LoadFrom.Tooltip"));
        b_detailsProfile.setText(
                GlobalResources.getLocalString("UserPrivilegeListView.Button.DetailsProfile"));

        panelButtonsProfiles.add(b_addProfile, null);
        panelButtonsProfiles.add(b_deleteProfile, null);
        panelButtonsProfiles.add(b_detailsProfile, null);

        panelButtonsProfiles.add(b_saveAsProfile, null);
        panelButtonsProfiles.add(b_loadFromProfile, null);
        // The initial sort is by CapAid, so it goes through CAPAID_COMPARATOR.
        tableProfiles.setDefaultSortingColumn(PROFILES_CAPAID_COLUMN);
        jScrollPaneProfiles.setViewportView(tableProfiles);
        this.add(panelProfiles, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 0, 0, 0), 0, 0));
        GridBagConstraints grb = new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 9, 1, 3), 0, 0);
        panelProfiles.add(jScrollPaneProfiles, grb);


        // Reuses the same constraints object, moving to row 1 with zero vertical weight so the
        // button bar keeps its height and stretches only horizontally, right-aligned.
        grb.gridy++;
        grb.gridheight = 1;
        grb.weighty = 0.0;
        grb.anchor = GridBagConstraints.SOUTHEAST;
        grb.fill = GridBagConstraints.HORIZONTAL;
        grb.insets = new Insets(0, 0, 0, 0);
        panelProfiles.add(panelButtonsProfiles, grb);
    }

    /**
     * Saves the privilege commands of the model, one TL1 command per line, to a chosen text file.
     */
    protected void doBrowse() {
        BrowseDialog fileChooser = new BrowseDialog(GlobalResources.getLocalString("CFMLinkTraceDialogContent.LoadDialog.Title"));
        fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
        fileChooser.addFileFilter(FILE_TYPE, GlobalResources.getLocalString("CFMLinkTraceDialogContent.LoadDialog.FileFilter"));
        int returnVal = fileChooser.showSaveDialog(this);

        // Nothing is written unless the user approves the save dialog.
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File selectedFile = fileChooser.getSelectedFile();
            // The suffix test is case-sensitive: "profiles" becomes "profiles.txt", while
            // "profiles.TXT" becomes "profiles.TXT.txt".
            if (!selectedFile.getName().endsWith(FILE_TYPE))
                selectedFile = new File(selectedFile.getAbsolutePath() + FILE_TYPE);
            BufferedWriter writer = null;
            try {
                writer = new BufferedWriter(new FileWriter(selectedFile));
                // Each model command is written as its TL1 text plus ";" followed by the platform
                // line separator; a failure partway shows an error dialog, and the lines already
                // buffered are still flushed in finally, leaving a partial file.
                List<MetaLightCommand> mlList = ((UserPrivilegeListModel) model).getUserPrivilegesCommands();
                for (int i = 0; i < mlList.size(); i++) {
                    writer.write(mlList.get(i).createTL1Command() + ";");
                    writer.newLine();
                }
            } catch (final Exception exc) {
                DebugUtil.printStackTrace(exc, 2);
                MessageDialog.showErrorDialog(exc.getMessage() != null ? exc.getMessage() : exc.toString());
            } finally {
                // Flushing and closing run even after a write error, and a failure here gets its
                // own error dialog.
                try {
                    if (writer != null) {
                        writer.flush();
                        writer.close();
                    }
                } catch (final IOException exc) {
                    exc.printStackTrace();
                    MessageDialog.showErrorDialog(exc.getMessage() != null ? exc.getMessage() : exc.toString());
                }
            }
        }
    }


    /**
     * Takes the first selected entity; the table allows a single selection, and callers need one
     * row selected because an empty selection array makes index 0 fail.
     */
    public UserDB.UsersProfiles getSelectedUserProfile() {
        return (UserDB.UsersProfiles) tableProfiles.getSelectedEntities()[0];
    }

    /**
     * A profile whose name the model reports as assigned to users is refused with an error;
     * otherwise the user confirms a warning naming the profile and its CapAid before the deletion
     * runs.
     */
    public void bdeleteProfile_actionPerformed(ActionEvent e) {
        final UserDB.UsersProfiles selectedProfile = getSelectedUserProfile();
        // Held in a final local so the background Runnable below can use it.
        final String capAid = selectedProfile.getCapAid();

        // a profile still assigned to users cannot be deleted
        if (((UserPrivilegeListModel) model).isUsersAssign(selectedProfile.getProfileName())) {
            MessageDialog.showErrorDialog(MessageFormat.
                    format(GlobalResources.getLocalString("UserPrivilegeListView.ErrMsg.cannotDeleteAssignUsers"),
                            selectedProfile.getProfileName()));
        } else if (MessageDialog.showStandAloneWarningDialog(MessageFormat.
                format(GlobalResources.getLocalString("UserPrivilegeListView.WarnMsg.DeleteUserProfile"),
                        selectedProfile.getProfileName(),
                        capAid),
                GlobalResources.getLocalString("MEFViewForAll.Delete") + " " + capAid)) {
            // Runs the deletion in a ProcessWindow for the model's network element, showing the
            // editing message over the top frame; a TL1 error is reported by its error
            // description.
            ProcessWindow processWindow = new ProcessWindow(model.networkElement);
            processWindow.start(new Runnable() {
                public void run() {
                    try {
                        ((UserPrivilegeListModel) model).deleteUserProfile(capAid);
                    } catch (TL1ErrorException e) {
                        MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
                    }
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
                    GlobalResources.getComTopFrame());
        }
    }

    /**
     * Clears the table's data after the parent's teardown.
     */
    public void destroy() {
        super.destroy();
        if (tableProfiles != null) {
            tableProfiles.setEntityTableData(null);
        }
    }

    /**
     * Delete, details, save-as and load-from get enable criterion 0, while add gets none and is
     * governed by refreshFromModel instead.
     */
    public void initButtonsActions() {
        b_addProfile.setEntityTable(tableProfiles);
        b_deleteProfile.setEntityTable(tableProfiles);
        b_deleteProfile.setEnableCriterion(0);
        b_detailsProfile.setEntityTable(tableProfiles);
        b_detailsProfile.setEnableCriterion(0);
        b_saveAsProfile.setEntityTable(tableProfiles);
        b_saveAsProfile.setEnableCriterion(0);
        b_loadFromProfile.setEntityTable(tableProfiles);
        b_loadFromProfile.setEnableCriterion(0);
        // Under standard Swing behaviour, setAction takes the button's text from this action's
        // name, replacing the text set in jbInit.
        Action save = new AbstractAction(GlobalResources.getLocalString("CFMLinkTraceDialogContent.SaveAs")) {
            @Override
            public void actionPerformed(ActionEvent event) {
                doBrowse();
            }
        };
        // Only the TL1 command list is set here; the dialog to open is set in refreshFromModel, so
        // add is not fully wired until that has run.
        b_addProfile.setTl1Commands(ConfigPrivilegeDialogContent.getTl1Command());

        // The delete listener is registered only when the permission check for the DLT CAP SECU
        // command succeeds; otherwise this view attaches no delete handler to the button.
        if (b_deleteProfile.checkPermission(
                Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.CAP, CommandModifier.SECU))) {
            b_deleteProfile.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    bdeleteProfile_actionPerformed(e);
                }
            });
        }
        // Details opens the same dialog class as add, but with the "VIEW" argument in place of
        // "ADD".
        b_detailsProfile.setDialogToInvoke(ConfigPrivilegeDialogContent.class);
        b_detailsProfile.setArgs("VIEW");
        b_saveAsProfile.setAction(save);
        // Loading from file opens its own dialog and carries that dialog's TL1 command list.
        b_loadFromProfile.setDialogToInvoke(PrivilegeFileLoadDialogContent.class);
        b_loadFromProfile.setTl1Commands(PrivilegeFileLoadDialogContent.getTl1Command());
    }

}
