/*
 * Lists DMT rate profiles in an entity table, adding rate and ratio columns to the profile id,
 * name and usage columns shared with other profile views. jbInit extends the parent's table setup
 * with this column set and puts a kbps renderer on the four rate columns. setColumnsFilter swaps
 * in a downstream-only, upstream-only or full column set according to the filter combo box. The
 * dialog content class and the TL1 commands both come from DMTRateProfileDialogContent.
 */
package com.belreNex.pcgui.view.config;

import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.DMTParentProfileDialogContent;
import com.belreNex.pcgui.view.dialog.DMTRateProfileDialogContent;

import java.text.MessageFormat;

import javax.swing.JTable;

public class DMTRateProfilesView extends DMTParentProfilesView {
    /**
     * Column keys are prefixed with the table name, giving for example RateProfileTable.DsMinRate;
     * the same keys identify columns in the renderer calls and in setColumnsFilter.
     */
    private static final String TABLE_NAME = "RateProfileTable";
    private static final String DS_MIN_RATE_COLUMN = TABLE_NAME + ".DsMinRate";
    private static final String US_MIN_RATE_COLUMN = TABLE_NAME + ".UsMinRate";
    private static final String DS_MAX_RATE_COLUMN = TABLE_NAME + ".DsMaxRate";
    private static final String US_MAX_RATE_COLUMN = TABLE_NAME + ".UsMaxRate";
    private static final String DS_RATIO_COLUMN = TABLE_NAME + ".DsRatio";
    private static final String US_RATIO_COLUMN = TABLE_NAME + ".UsRatio";

    /**
     * The full set has nine columns: the id column sorted by PROFILEAID_COMPARATOR, then name and
     * usage, downstream and upstream min and max rates, and the two ratios.
     */
    private static final EntityTable.ColumnDescriptor[] columns = {
            new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid", 96, PROFILEAID_COMPARATOR),
            new EntityTable.ColumnDescriptor("DMTProfilesTable.Name", 116),
            new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL", 100),
            new EntityTable.ColumnDescriptor(DS_MIN_RATE_COLUMN, 139),
            new EntityTable.ColumnDescriptor(DS_MAX_RATE_COLUMN, 139),
            new EntityTable.ColumnDescriptor(US_MIN_RATE_COLUMN, 139),
            new EntityTable.ColumnDescriptor(US_MAX_RATE_COLUMN, 139),
            new EntityTable.ColumnDescriptor(DS_RATIO_COLUMN, 100),
            new EntityTable.ColumnDescriptor(US_RATIO_COLUMN, 100),
    };

    public DMTRateProfilesView() {
        super(ConfigViewTypeSpecifier.DMT_RATE_PROFILE);
        this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DMTRateProfilesView.TreeLabelFormat"));
        this.titleFormat = new MessageFormat(GlobalResources.getLocalString("DMTRateProfilesView.TitleFormat"));
    }

    @Override
    protected void jbInit() throws Exception {
        // The parent setup runs first, so table is touched only after it; the columns are
        // installed before renderers are attached to them by key.
        super.jbInit();
        table.setColumns(columns);

        // Only the four rate columns get the kbps renderer; no renderer is set here for the ratio
        // columns.
        table.setColumnRenderer(DS_MIN_RATE_COLUMN, GENERAL_TABLE_KPBS_RENDERER);
        table.setColumnRenderer(DS_MAX_RATE_COLUMN, GENERAL_TABLE_KPBS_RENDERER);
        table.setColumnRenderer(US_MIN_RATE_COLUMN, GENERAL_TABLE_KPBS_RENDERER);
        table.setColumnRenderer(US_MAX_RATE_COLUMN, GENERAL_TABLE_KPBS_RENDERER);
    }

    @Override
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
    }

    @Override
    public void refreshFromModel() {
        super.refreshFromModel();
    }

    @Override
    public int getTableAutoResizeMode() {
        return JTable.AUTO_RESIZE_ALL_COLUMNS;
    }

    @Override
    public void destroy() {
        super.destroy();
        // After the parent's teardown, the table's entity data is dropped.
        table.setEntityTableData(null);
    }

    @Override
    public Class<? extends DMTParentProfileDialogContent> getInvokeDialogClass() {
        return DMTRateProfileDialogContent.class;
    }

    @Override
    public String[] getTl1Commands(ConfigView.ButtonOptions option) {
        // Delegates to a static lookup on the dialog content class, keyed by the button option.
        return DMTRateProfileDialogContent.getTl1Commands(option);
    }

    @Override
    public void setColumnsFilter(EntityTable table) {
        // The selected item is compared as a string against the filter constants.
        String colSelected = cb_ColumnsFilter.getSelectedItem().toString();
        if (colSelected != null) {
            if (colSelected.equals(FILTER_DOWNSTREAM)) {
                // The downstream set keeps the three shared columns plus downstream min, max and
                // ratio; here the ratio column is 139 wide, against 100 in the full set.
                table.setColumns(new EntityTable.ColumnDescriptor[]{
                        new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid", 96, PROFILEAID_COMPARATOR),
                        new EntityTable.ColumnDescriptor("DMTProfilesTable.Name", 116),
                        new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL", 100),
                        new EntityTable.ColumnDescriptor(DS_MIN_RATE_COLUMN, 139),
                        new EntityTable.ColumnDescriptor(DS_MAX_RATE_COLUMN, 139),
                        new EntityTable.ColumnDescriptor(DS_RATIO_COLUMN, 139),
                });
                table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            } else if (colSelected.equals(FILTER_UPSTREAM)) {
                table.setColumns(new EntityTable.ColumnDescriptor[]{
                        new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid", 96, PROFILEAID_COMPARATOR),
                        new EntityTable.ColumnDescriptor("DMTProfilesTable.Name", 116),
                        new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL", 100),
                        new EntityTable.ColumnDescriptor(US_MIN_RATE_COLUMN, 139),
                        new EntityTable.ColumnDescriptor(US_MAX_RATE_COLUMN, 139),
                        new EntityTable.ColumnDescriptor(US_RATIO_COLUMN, 139),
                });
                table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            } else {
                // Any other selection restores the full nine-column set.
                table.setColumns(columns);
            }
            // This runs after whichever branch was taken, so every filter change leaves the table
            // with automatic resizing off.
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        }
    }
}
