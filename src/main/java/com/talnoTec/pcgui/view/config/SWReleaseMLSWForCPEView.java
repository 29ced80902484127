/*
 * Shows the software archive for CPE devices as a filtered table of part number, model, file name
 * and release, with labels for automatic software configuration, user, download status, last
 * operation and archive status, plus a progress bar. The constructor builds the layout once
 * through jbInit. setModelObject binds the table and filter panel to a SWReleaseMLSWForCPEsModel,
 * and refreshFromModel copies the model's state into the labels and decides which buttons are
 * enabled. initButtonsActions wires the configuration dialog and, when permitted, a delete action
 * that asks for confirmation and then runs model.deleteSWRelease through a ProcessWindow. A nested
 * renderer paints a part number red when more than one row holds it.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.logic.SWStatus;
import com.talnoTec.mlenum.FilterKey;
import com.talnoTec.mlenum.UpgState;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.ProgressBarPanel;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.FilterPanel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.SWDownloadForCPEsListModel;
import com.talnoTec.pcgui.model.config.SWReleaseMLSWForCPEsModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.SWCPEConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.SWDownloadDialogContent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class SWReleaseMLSWForCPEView extends ConfigView {

    /**
     * Every column key is this prefix plus a field name. The renderer resolves the same keys
     * through GlobalResources to match header text, so renaming one here changes both the header
     * and the duplicate check.
     */
    private static final String TABLE_NAME = "TableMLSWForCPE";

    private static final String CPE_PARTNUMBER_COLUMN = TABLE_NAME + ".CpePartNumber";

    private static final String CPE_FILETYPES_COLUMN = TABLE_NAME + ".CpeFileName";

    private static final String CPE_MLTYPE_COLUMN = TABLE_NAME + ".CpeMlModel";

    private static final String CPE_SW_COLUMN = TABLE_NAME + ".SwRelease";

    private final FieldLabel l_autoSwConfig = new FieldLabel();

    private final ValueLabel v_autoSwConfig = new ValueLabel();

    private final FieldLabel l_cpeSwArchiveFile = new FieldLabel();

    private final ValueLabel v_cpeSwArchiveFile = new ValueLabel();

    private final FieldLabel l_userConfig = new FieldLabel();

    private final ValueLabel v_userConfig = new ValueLabel();

    private final ValueLabel v_downloadStatus = new ValueLabel();

    private final ValueLabel v_lastOperation = new ValueLabel();

    private final ValueLabel v_cpeSwArchiveStatus = new ValueLabel();

    private final ProgressBarPanel progress = new ProgressBarPanel();

    private final DynamicButton b_configuration = new DynamicButton();

    private final DynamicButton b_delete = new DynamicButton();

    private final DynamicButton b_download = new DynamicButton();

    private final com.talnoTec.pcgui.comp.LinkButton link_swCpesControl = new LinkButton();

    private final EntityTable table = new EntityTable();

    private FilterPanel filterPanel = new FilterPanel(FilterKey.CPE_PARTNUMBER,
            FilterKey.CPE_MLMODEL, FilterKey.CPE_FILENAME, FilterKey.CPE_SWRELEASE);

    /**
     * Shared by all instances and handed to table.setColumns in jbInit. The part-number key listed
     * here must match the key given to setColumnRenderer, or the duplicate renderer attaches to no
     * column.
     */
    private static final EntityTable.ColumnDescriptor[] columns = {
            new EntityTable.ColumnDescriptor(CPE_PARTNUMBER_COLUMN, 98),
            new EntityTable.ColumnDescriptor(CPE_MLTYPE_COLUMN, 84),
            new EntityTable.ColumnDescriptor(CPE_FILETYPES_COLUMN, 229),
            new EntityTable.ColumnDescriptor(CPE_SW_COLUMN, 222),

    };

    /**
     * Sets the view type and the localized tree-label and title patterns, then builds the panels.
     * If jbInit throws, the stack trace is printed and construction carries on with whatever was
     * built.
     */
    public SWReleaseMLSWForCPEView() {
        super(
                ConfigViewTypeSpecifier.SWML_RELEASEFORCPES);
        treeLabelFormat = new MessageFormat(
                GlobalResources.getLocalString(
                        "SWReleaseMLSWForCPEView.TreeLabelFormat"));
        titleFormat = new MessageFormat(
                GlobalResources.getLocalString(
                        "SWReleaseMLSWForCPEView.TitleFormat"));

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Installed after jbInit, which is where the column descriptors are given to the table.
        table.setColumnRenderer(CPE_PARTNUMBER_COLUMN, new DuplicatePNRenderer());
    }

    /**
     * The model must be a SWReleaseMLSWForCPEsModel or the cast throws ClassCastException. With a
     * null model only the superclass is updated, and the table and filter panel keep their earlier
     * data.
     */
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        if (model != null) {
            table.setEntityTableData(model == null ? null : ((SWReleaseMLSWForCPEsModel) model).getTableData());
            filterPanel.setModel(model);
            filterPanel.setOwnerView(this);
        }
    }

    /**
     * Expects a non-null model, since it is dereferenced directly after the table is refreshed.
     * Text and button state are derived fresh on each call, so it can be run repeatedly as the
     * model changes.
     */
    public void refreshFromModel() {
        super.refreshFromModel();
        SWReleaseMLSWForCPEsModel model = (SWReleaseMLSWForCPEsModel) getModel();
        table.setEntityTableData(model == null ? null : model.getTableData());

        // A null auto state is shown as Disabled, the same as NO; any other value shows Enabled.
        BoolYN autoStatus = model.getAutoSwState();
        if (autoStatus == null) {
            v_autoSwConfig.setText(GlobalResources.getLocalString("GeneralState.Disabled"));
        } else {
            v_autoSwConfig.setText(
                    autoStatus == BoolYN.NO
                            ? GlobalResources.getLocalString("GeneralState.Disabled")
                            : GlobalResources.getLocalString("GeneralState.Enabled"));
        }
        v_cpeSwArchiveFile.setText(model.getSWSource());
        v_userConfig.setText(model.getCpeUserName());
        SWStatus status = model.getStatus(); // Download status
        v_downloadStatus.setText(status);

        UpgState upgState = model.getCpeSwStatus();
        // With no upgrade state the label is cleared rather than showing a lookup key.
        v_cpeSwArchiveStatus.setText(upgState == null ? ""
                : GlobalResources.getLocalString(upgState));

        // While a download runs, pressing Download reports an error key instead of opening a
        // dialog. Otherwise it opens SWDownloadDialogContent with the argument "MLCPE" and that
        // dialog's TL1 commands.
        if (model.isInProgress()) {
            b_download.setErrorMessage("SWReleaseRepeatersView.ErrorMSG.donwloadInProg");
        } else {
            b_download.setDialogToInvoke(SWDownloadDialogContent.class);
            b_download.setArgs("MLCPE");

            b_download.setTl1Commands(SWDownloadDialogContent.getTl1Command());
        }

        // Builds the status text and enables buttons. Buttons change only when model.isEditable()
        // is true; a read-only model leaves them as they were. Resulting states: LOADING disables
        // both, LOADED, LOAD_FAILED and a null status enable both, and any other status enables
        // Download but disables Delete.
        if (status != null) {
            // The localized LOADING pattern is formatted with the percent done; for a pattern
            // holding {0} and 42 percent, the 42 is placed at {0}. A non-empty description is
            // appended after " - ". getDescriptionField must not return null here, as equals is
            // called on it.
            if (status.equals(SWStatus.LOADING)) {
                if (model.getDescriptionField().equals("")) {
                    v_downloadStatus.setText(
                            MessageFormat.format(GlobalResources.getLocalString(status),
                                    model.getPercentDone()));
                } else if (model.getDescriptionField().equals("")) {
                    v_downloadStatus.setText(MessageFormat.format(
                            GlobalResources.getLocalString(status), model.getPercentDone()));
                } else {
                    v_downloadStatus.setText(MessageFormat.format(
                            GlobalResources.getLocalString(status), model.getPercentDone()) + " - "
                            + model.getDescriptionField());
                }
                if (model.isEditable()) {
                    b_download.setEnabled(false);
                    b_delete.setEnabled(false);
                }
            } else if (model.getStatus().equals(SWStatus.LOADED)) {
                if (model.getDescriptionField().equals("")) {
                    v_downloadStatus.setText(
                            GlobalResources.getLocalString("SWReleaseRepeatersView.SWStatus.LOADED.REP"));
                } else if (model.getDescriptionField().equals("")) {
                    v_downloadStatus.setText(
                            GlobalResources.getLocalString("SWReleaseRepeatersView.SWStatus.LOADED.REP"));
                } else {
                    v_downloadStatus.setText(
                            GlobalResources.getLocalString("SWReleaseRepeatersView.SWStatus.LOADED.REP")
                                    + " -" + model.getDescriptionField());
                }
                if (model.isEditable()) {
                    b_download.setEnabled(true);
                    b_delete.setEnabled(true);
                }
            } else if (model.getStatus().equals(SWStatus.LOAD_FAILED)) {
                if (model.getDescriptionField().equals("")) {
                    v_downloadStatus.setText(GlobalResources.getLocalString(model.getStatus()));
                } else if (model.getDescriptionField().equals("")) {
                    v_downloadStatus.setText(GlobalResources.getLocalString(model.getStatus()));
                } else {
                    v_downloadStatus.setText(
                            GlobalResources.getLocalString(model.getStatus()) + "- "
                                    + model.getDescriptionField());
                }
                if (model.isEditable()) {
                    b_download.setEnabled(true);
                    b_delete.setEnabled(true);
                }

            } else {
                // Any other status clears the text and leaves Delete disabled.
                v_downloadStatus.setText("");
                if (model.isEditable()) {
                    b_download.setEnabled(true);
                    b_delete.setEnabled(false);
                }

            }
        } else {
            v_downloadStatus.setText("");
            if (model.isEditable()) {
                b_download.setEnabled(true);
                b_delete.setEnabled(true);
            }

        }

        // A null date leaves the label empty; otherwise the date is shown in the full format.
        Date lastOperDate = model.getLastDownload();
        v_lastOperation.setText(lastOperDate != null
                ? GlobalResources.fullFormatDate(lastOperDate)
                : "");

        // The bar is visible only while in progress, and its value is updated only then, so it
        // keeps its last value while hidden.
        progress.setVisible(model.isInProgress());
        if (model.isInProgress()) {
            progress.setProgressValue(model.getPercentDone());
        }

        // ProcessWindow.reset is called whenever the model reports a download in progress, failed
        // or completed.
        if (model.isInProgress() || model.isFailed() || model.isCompleted()) {
            ProcessWindow.reset();
        }

        link_swCpesControl.setNavigateToView(SWDownloadForCPEsListModel.class);

    }

    /**
     * Stacks three group panels vertically: configuration (auto setting, user, buttons), status
     * (download status, last operation, archive file, archive status and progress), and archive
     * (filter above the table), with the link panel at the bottom. The archive-file label pair is
     * placed in the status panel.
     */
    private void jbInit() throws Exception {

        JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
        JPanel p_buttons = new JPanel();
        JPanel p_links = new JPanel();

        GroupPanel p_configStatus = new GroupPanel();
        GroupPanel p_cpeSwArchive = new GroupPanel();
        GroupPanel p_status_content = new GroupPanel();

        FlowLayout flowLayout = new FlowLayout();
        FieldLabel l_downloadStatus = new FieldLabel();
        FieldLabel l_lastOperation = new FieldLabel();
        FieldLabel l_cpeSwArchiveStatus = new FieldLabel();
        FieldLabel l_swStatus = new FieldLabel();
        JPanel panelProgress_content = new JPanel();

        setLayout(new GridBagLayout());

        p_status_content.setLayout(new GridBagLayout());
        p_links.setLayout(new GridBagLayout());
        p_buttons.setLayout(flowLayout);
        p_configStatus.setLayout(new GridBagLayout());
        p_cpeSwArchive.setLayout(new GridBagLayout());

        p_status_content.setTitle(
                GlobalResources.getLocalString("SWReleaseMLSWForCPEView.Title.Status"));
        p_cpeSwArchive.setTitle(
                GlobalResources.getLocalString("SWReleaseMLSWForCPEView.Title.CPESwArchive"));
        p_configStatus.setTitle(
                GlobalResources.getLocalString(
                        "SWReleaseMLSWForCPEView.Title.Configuration"));

        l_downloadStatus.setText(
                GlobalResources.getLocalString("SWReleaseMLSWForCPEView.Label.DownloadStatus"));
        l_lastOperation.setText(
                GlobalResources.getLocalString("SWReleaseMLSWForCPEView.Label.DownloadLastOperation"));
        l_swStatus.setText(GlobalResources.getLocalString("SWReleaseRepeatersView.SWUpgStatus"));
        l_cpeSwArchiveStatus.setText(
                GlobalResources.getLocalString("SWReleaseMLSWForCPEView.Label.CPEArciveStatus"));

        b_download.setText(
                GlobalResources.getLocalString("SWReleaseRepeatersView.Button.Download"));
        b_delete.setText(
                GlobalResources.getLocalString("SWReleaseRepeatersView.Button.Delete"));
        b_configuration.setText(GlobalResources.getLocalString("Button.Configuration"));

        link_swCpesControl.setText(
                GlobalResources.getLocalString("SWReleaseMLSWForCPEView.Link.DownloadCPEs"));

        l_autoSwConfig.setText(
                GlobalResources.getLocalString(
                        "SWReleaseMLSWForCPEView.Label.AutomaticSWConfig"));
        l_cpeSwArchiveFile.setText(
                GlobalResources.getLocalString("SWReleaseMLSWForCPEView.Label.StatusConfig"));

        l_userConfig.setText(
                GlobalResources.getLocalString("SWReleaseMLSWForCPEView.Label.User"));

        panelProgress_content.setOpaque(false);
        progress.setMinimumSize(new Dimension(190, 30));
        panelProgress_content.add(progress);

        p_status_content.setOpaque(false);
        p_buttons.setOpaque(false);
        p_links.setOpaque(false);
        p_configStatus.setOpaque(false);

        // set Column Defs
        table.setBackground(Color.white);
        table.setColumns(columns);
        jScrollPane1.setViewportView(table);

        // GridBagLayout falls back to minimum sizes when the panel is too small, so this keeps at
        // least 200 by 170 for the table area.
        Dimension dime = new Dimension(200, 170);
        jScrollPane1.setMinimumSize(dime);

        // p_configStatus
        GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0);

        // GridBagLayout keeps its own copy of the constraints on each add, so this one object is
        // edited and reused for each following cell.
        p_configStatus.add(l_autoSwConfig, grids);
        grids.gridx++;
        grids.insets = new Insets(5, 5, 0, 0);
        p_configStatus.add(v_autoSwConfig, grids);

        grids.gridx = 0;
        grids.gridy++;
        grids.insets = new Insets(5, 19, 0, 0);
        p_configStatus.add(l_userConfig, grids);
        grids.gridx++;
        grids.insets = new Insets(5, 5, 0, 0);

        p_configStatus.add(v_userConfig, grids);

        // The button row goes under the value column in row 2 and is anchored bottom-right.
        grids.gridx = 1;
        grids.gridy++;
        grids.fill = GridBagConstraints.NONE;
        grids.anchor = GridBagConstraints.SOUTHEAST;
        p_configStatus.add(p_buttons, grids);

        // p_status_content
        grids = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0);
        p_status_content.add(l_downloadStatus, grids);
        grids.gridx++;
        grids.insets = new Insets(5, 5, 0, 0);
        p_status_content.add(v_downloadStatus, grids);

        grids.gridx = 0;
        grids.gridy++;
        grids.insets = new Insets(5, 19, 0, 0);
        p_status_content.add(l_lastOperation, grids);
        grids.gridx++;
        grids.insets = new Insets(5, 5, 0, 0);
        grids.fill = GridBagConstraints.HORIZONTAL;
        p_status_content.add(v_lastOperation, grids);

        grids.gridx = 0;
        grids.gridy++;
        grids.insets = new Insets(5, 19, 0, 0);
        p_status_content.add(l_cpeSwArchiveFile, grids);
        grids.gridx++;
        grids.insets = new Insets(5, 5, 0, 0);
        grids.fill = GridBagConstraints.HORIZONTAL;
        p_status_content.add(v_cpeSwArchiveFile, grids);

        grids.gridx = 0;
        grids.gridy++;
        grids.insets = new Insets(5, 19, 0, 0);
        p_status_content.add(l_cpeSwArchiveStatus, grids);
        grids.gridx++;
        grids.insets = new Insets(5, 5, 0, 0);
        // This gridwidth of 2 is still in effect for the progress panel added next.
        grids.gridwidth = 2;
        grids.fill = GridBagConstraints.HORIZONTAL;
        p_status_content.add(v_cpeSwArchiveStatus, grids);

        // The progress panel shares the archive-status row; weightx 1.0 gives it the spare width
        // and EAST keeps it at the right edge.
        grids.gridx++;
        grids.gridwidth = 2;
        grids.weightx = 1.0;
        grids.insets = new Insets(0, 0, 0, 0);
        grids.anchor = GridBagConstraints.EAST;
        p_status_content.add(panelProgress_content, grids);

        // p_cpeSwArchive

        grids = new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0);
        // Filter row on top with no vertical weight; the table below takes the spare height via
        // weighty 1.0 and BOTH fill.
        p_cpeSwArchive.add(filterPanel, grids);

        grids.anchor = GridBagConstraints.CENTER;
        grids.gridx = 0;
        grids.gridy++;
        grids.weighty = 1.0;
        grids.gridheight = 2;
        grids.fill = GridBagConstraints.BOTH;
        grids.insets = new Insets(3, 19, 0, 10);

        p_cpeSwArchive.add(jScrollPane1, grids);

        // p_buttons
        grids = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0);
        // FlowLayout ignores constraints, so null is passed. Add order sets the left-to-right
        // order: Delete, Download, Configuration.
        p_buttons.add(b_delete, null);
        p_buttons.add(b_download, null);
        p_buttons.add(b_configuration, null);

        // p_links
        p_links.add(link_swCpesControl, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0,
                0));

        // this (containing panel)
        grids = new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0);
        // The configuration panel sits in row 0 with horizontal fill only, so it keeps its
        // preferred height.
        this.add(p_configStatus, grids);

        grids.fill = GridBagConstraints.HORIZONTAL;
        grids.anchor = GridBagConstraints.NORTHWEST;
        grids.insets = new Insets(10, 0, 0, 0);
        grids.gridy++;
        this.add(p_status_content, grids);

        grids.anchor = GridBagConstraints.NORTHWEST;
        grids.insets = new Insets(10, 0, 0, 0);
        grids.gridy++;
        grids.weighty = 1.0;
        grids.gridheight = 2;
        grids.fill = GridBagConstraints.BOTH;
        // The archive panel takes rows 2 and 3 and, with weighty 1.0, absorbs any extra vertical
        // space in the view.
        this.add(p_cpeSwArchive, grids);

        grids.anchor = GridBagConstraints.SOUTHEAST;
        grids.insets = new Insets(9, 9, 0, 3);
        // Skips the two rows taken by the archive panel so the link panel lands in row 4.
        grids.gridy += 2;
        this.add(p_links, grids);

    }

    /**
     * Does nothing unless the warning dialog returns true. The model is captured as a final local
     * so the anonymous Runnable can use it.
     */
    public void deleteSW() {

        final SWReleaseMLSWForCPEsModel model = (SWReleaseMLSWForCPEsModel) getModel();

        if (MessageDialog.showStandAloneWarningDialog(
                GlobalResources.getLocalString("SWDownloadForCPEsListView.WarnMsg.DeleteSW"),
                GlobalResources.getLocalString(
                        "SWDownloadForCPEsListView.Title.WarnMsg.DeleteSW"))) {

            // The window is built for the model's network element. start receives the delete work,
            // the localized editing message and the top frame as its parent.
            ProcessWindow processWindow = new ProcessWindow(model.networkElement);
            processWindow.start(new Runnable() {
                public void run() {
                    if (model != null) {
                        model.deleteSWRelease();
                    }
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
                    GlobalResources.getComTopFrame());
        }
    }

    /**
     * The configuration button opens SWCPEConfigDialogContent with that dialog's TL1 commands. The
     * delete listener is attached only if the user has permission for the DLT SW command; without
     * it, pressing Delete does nothing.
     */
    public void initButtonsActions() {
        b_configuration.setDialogToInvoke(SWCPEConfigDialogContent.class);
        b_configuration.setTl1Commands(SWCPEConfigDialogContent.getTl1Command());

        // bind the button to the delete action
        if (b_delete.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.SW))) {

            b_delete.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    deleteSW();
                }
            });
        }

    }

    /**
     * Gives subclasses and the base view access to the filter panel.
     */
    protected FilterPanel getFilterPanel() {
        return filterPanel;
    }

    /**
     * JTable.getRowCount counts rows in the table's view.
     */
    protected int getTableRowCount() {
        return table.getRowCount();
    }

    // releases the table data before destroying the view
    public void destroy() {
        // Clears the table's data first so it no longer holds the model's rows, then lets the
        // superclass finish teardown.
        table.setEntityTableData(null);
        super.destroy();
    }

    /**
     * Colors part-number cells and uses the same localized key as the column header to find that
     * column.
     */
    private static class DuplicatePNRenderer extends DefaultTableCellRenderer {

        public Component getTableCellRendererComponent(
                JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int rowIndex,
                int vColIndex) {
            JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected,
                    hasFocus, rowIndex, vColIndex);

            // Painting a selected cell also resets the table's selection background from the
            // resource, so the table and the label use the same color.
            if (isSelected) {
                table.setSelectionBackground(
                        UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
                lbl.setBackground(
                        UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
                lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
            } else {
                lbl.setBackground(Color.white);
            }
            // The font is applied for both selected and unselected cells.
            lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));

            // Compares the header text with the localized part-number key, so only that column is
            // checked for duplicates even if this renderer is installed elsewhere.
            String name = table.getColumnName(vColIndex);
            if (name.equals(GlobalResources.getLocalString(CPE_PARTNUMBER_COLUMN))) {
                if (isDuplicated(table, value, vColIndex)) {
                    // Red is applied after the selection color, so a duplicate stays red even when
                    // selected.
                    lbl.setBackground(Color.RED);
                }
            }

            // A null value renders as empty text, and the tooltip repeats the cell text.
            String text = value == null ? "" : value.toString();
            lbl.setText(text);
            lbl.setToolTipText(text);

            return lbl;
        }

        /**
         * Scans every row of the table in the same column and counts the values equal to this one.
         * The cell itself is counted too, so a result above 1 means another row matches. Example:
         * for A, B, A, each A counts 2 and is duplicated, while B counts 1 and is not. A null
         * value never counts, so null cells are never flagged. Each call walks all rows, so
         * painting the whole column costs rows times rows comparisons.
         */
        private boolean isDuplicated(JTable table, Object value, int column) {
            int rowCount = table.getRowCount();
            int duplicate = 0;
            for (int i = 0; i < rowCount; i++) {
                Object pnObj = table.getValueAt(i, column);
                if (value != null && value.equals(pnObj)) {
                    duplicate++;
                }
            }
            return duplicate > 1 ? true : false;
        }
    }

}
