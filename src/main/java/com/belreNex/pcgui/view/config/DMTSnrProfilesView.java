/*
 * Shows DMT SNR profiles as a table in the configuration screen, with columns for signal-to-noise
 * margins, rate modes and shift thresholds in both directions. The constructor installs the full
 * column set and a renderer for each value column. A combo box on the inherited view then switches
 * between that full set and narrower direction-only or shift-only sets through setColumnsFilter.
 * Editing and command generation are passed on to DMTSnrProfileDialogContent. A renderer shared
 * with the parent view gets a not-available text while this view lives, and destroy sets that text
 * back to an empty string.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.util.MeasurementUnit;
import com.belreNex.mlenum.DMTRateMode;
import com.belreNex.mlenum.DMTVirtualNoise;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.EntityTable.ColumnDescriptor;
import com.belreNex.pcgui.comp.renderer.DecimalValueRenderer;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.DMTParentProfileDialogContent;
import com.belreNex.pcgui.view.dialog.DMTSnrProfileDialogContent;

import java.text.MessageFormat;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class DMTSnrProfilesView extends DMTParentProfilesView {
    /**
     * Prefix for every column key below, so each key reads as "DMTSnrTable.<field>", for example
     * "DMTSnrTable.TargetSnrmDS".
     */
    private static final String TABLE_NAME = "DMTSnrTable";

    private static final String TARG_SNRM_DS_COLUMN = TABLE_NAME+".TargetSnrmDS";
    private static final String TARG_SNRM_US_COLUMN = TABLE_NAME+".TargetSnrmUS";

    private static final String MIN_NOISE_MARGIN_DS_COLUMN = TABLE_NAME+".MinSnrmDS";
    private static final String MIN_NOISE_MARGIN_US_COLUMN = TABLE_NAME+".MinSnrmUS";

    private static final String SNRMODEDS_COLUMN = TABLE_NAME+".SnrModeDS";
    private static final String SNRMODEUS_COLUMN = TABLE_NAME+".SnrModeUS";

    private static final String RATEMODEDS_COLUMN = TABLE_NAME+".RateModeDS";
    private static final String RATEMODEUS_COLUMN = TABLE_NAME+".RateModeUS";

    private static final String UPSHIFT_SNR_DS_COLUMN = TABLE_NAME+".UpshiftSNRDS";
    private static final String UPSHIFT_SNR_US_COLUMN = TABLE_NAME+".UpshiftSNRUS";

    private static final String DOWNSHIFT_SNR_DS_COLUMN = TABLE_NAME+".DownshiftSNRDS";
    private static final String DOWNSHIFT_SNR_US_COLUMN = TABLE_NAME+".DownshiftSNRUS";

    private static final String UPSHIFT_MIN_TIME_DS_COLUMN = TABLE_NAME+".UpshiftMinTimeDS";
    private static final String DOWNSHIFT_MIN_TIME_DS_COLUMN = TABLE_NAME+".DownshiftMinTimeDS";

    private static final String UPSHIFT_MIN_TIME_US_COLUMN = TABLE_NAME+".UpshiftMinTimeUS";
    private static final String DOWNSHIFT_MIN_TIME_US_COLUMN = TABLE_NAME+".DownshiftMinTimeUS";

    public DMTSnrProfilesView() {
        super(ConfigViewTypeSpecifier.DMT_SNR_PROFILE);
        // The two patterns are read from localized resources and stored in fields inherited from
        // the parent view.
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DMTSnrProfilesView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("DMTSnrProfilesView.TitleFormat"));
        try {
            // Installs the full 19-column set first; every key that gets a renderer below is part
            // of that set.
            table.setColumns(columns);
            // One instance built with a factor of one tenth and one digit. It is shared by the
            // four upshift and downshift SNR columns, and only this instance gets the
            // not-available text for null values.
            DecimalValueRenderer valueRendere = new DecimalValueRenderer(MeasurementUnit.DB, 1.0/10, 1);
            valueRendere.setEmptyNullString(GlobalResources.getLocalString("GeneralState.NotAvailable"));
            // The target and minimum margin columns each get their own renderer with zero digits.
            // These renderers have no not-available text set.
            table.setColumnRenderer(TARG_SNRM_US_COLUMN,  new DecimalValueRenderer(MeasurementUnit.DB,1.0/10, 0));
            table.setColumnRenderer(TARG_SNRM_DS_COLUMN,  new DecimalValueRenderer(MeasurementUnit.DB,1.0/10, 0));

            table.setColumnRenderer(MIN_NOISE_MARGIN_DS_COLUMN,  new DecimalValueRenderer(MeasurementUnit.DB,1.0/10, 0));
            table.setColumnRenderer(MIN_NOISE_MARGIN_US_COLUMN,  new DecimalValueRenderer(MeasurementUnit.DB,1.0/10, 0));

            table.setColumnRenderer(SNRMODEDS_COLUMN, new VirtualNoiseRenderer());
            table.setColumnRenderer(SNRMODEUS_COLUMN, new VirtualNoiseRenderer());

            table.setColumnRenderer(DOWNSHIFT_SNR_DS_COLUMN, valueRendere);
            table.setColumnRenderer(UPSHIFT_SNR_DS_COLUMN, valueRendere);

            table.setColumnRenderer(DOWNSHIFT_SNR_US_COLUMN, valueRendere);
            table.setColumnRenderer(UPSHIFT_SNR_US_COLUMN, valueRendere);

            // This renderer comes from the parent view and is used for all four minimum-time
            // columns. Its null text is changed here and reset in destroy.
            GENERAL_TABLE_SEC_RENDERER.setEmptyNullString(GlobalResources.getLocalString("GeneralState.NotAvailable"));
            table.setColumnRenderer(DOWNSHIFT_MIN_TIME_DS_COLUMN, GENERAL_TABLE_SEC_RENDERER);
            table.setColumnRenderer(DOWNSHIFT_MIN_TIME_US_COLUMN, GENERAL_TABLE_SEC_RENDERER);
            table.setColumnRenderer(UPSHIFT_MIN_TIME_DS_COLUMN, GENERAL_TABLE_SEC_RENDERER);
            table.setColumnRenderer(UPSHIFT_MIN_TIME_US_COLUMN, GENERAL_TABLE_SEC_RENDERER);

            table.setColumnRenderer(RATEMODEDS_COLUMN, new RateModeRenderer());
            table.setColumnRenderer(RATEMODEUS_COLUMN, new RateModeRenderer());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setModelObject(ConfigScreenModel model) {
        // The parent fills the filter combo box first, and the two shift-only entries are then
        // added after it. Each call adds both entries again.
        super.setModelObject(model);
        cb_ColumnsFilter.addItem(GlobalResources.getLocalString("DMTSnrProfilesView.Filter.sraDownstream"));
        cb_ColumnsFilter.addItem(GlobalResources.getLocalString("DMTSnrProfilesView.Filter.sraUpstream"));
    }

    @Override
    public void refreshFromModel() {
        super.refreshFromModel();
    }

    @Override
    public int getTableAutoResizeMode() {
        // The 19 columns have preferred widths that sum to 2519, for example 96+94+90 for the
        // three profile columns. With resizing off, JTable keeps these widths instead of shrinking
        // every column to fit the viewport.
        return JTable.AUTO_RESIZE_OFF;
    }

    @Override
    public void destroy() {
        // Sets the shared renderer's null text back to empty before the parent tears down, so the
        // text set by the constructor lasts only while this view lives.
        GENERAL_TABLE_SEC_RENDERER.setEmptyNullString("");
        super.destroy();
        // Clears the table's data after the parent's destroy has run.
        table.setEntityTableData(null);
    }

    @Override
    public Class<? extends DMTParentProfileDialogContent> getInvokeDialogClass() {
        // Returns the class rather than an instance, so the caller decides when the edit dialog
        // content is created.
        return DMTSnrProfileDialogContent.class;
    }

    @Override
    public String[] getTl1Commands(ConfigView.ButtonOptions option) {
        // Picks the TL1 command names for the chosen button option from the dialog content class,
        // so the view and the dialog use the same commands.
        return DMTSnrProfileDialogContent.getTl1Commands(option);
    }

    @Override
    public void setColumnsFilter(EntityTable table) {
        // With no selection, colSelected is null and the table keeps its current columns.
        Object selectedItem = cb_ColumnsFilter.getSelectedItem();
        String colSelected = selectedItem != null ? selectedItem.toString() : null;
        if(colSelected!=null) {
            // FILTER_DOWNSTREAM and FILTER_UPSTREAM come from the parent. Each of these shows 11
            // columns: the three profile columns plus all eight columns for that direction.
            if(colSelected.equals(FILTER_DOWNSTREAM)){
                table.setColumns(new ColumnDescriptor[] {
                        new ColumnDescriptor("DMTProfilesTable.ProfileAid", 96,PROFILEAID_COMPARATOR),
                        new ColumnDescriptor("DMTProfilesTable.Name", 94),
                        new ColumnDescriptor("DMTProfilesTable.UsedByHSL", 90),
                        new ColumnDescriptor(SNRMODEDS_COLUMN, 105),
                        new ColumnDescriptor(TARG_SNRM_DS_COLUMN, 94),
                        new ColumnDescriptor(MIN_NOISE_MARGIN_DS_COLUMN, 130),
                        new ColumnDescriptor(RATEMODEDS_COLUMN, 160),
                        new ColumnDescriptor(UPSHIFT_SNR_DS_COLUMN, 150),
                        new ColumnDescriptor(DOWNSHIFT_SNR_DS_COLUMN, 160),
                        new ColumnDescriptor(UPSHIFT_MIN_TIME_DS_COLUMN, 150),
                        new ColumnDescriptor(DOWNSHIFT_MIN_TIME_DS_COLUMN, 170)});
                table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

            }else if(colSelected.equals(FILTER_UPSTREAM)){
                table.setColumns(new ColumnDescriptor[] {
                        new ColumnDescriptor("DMTProfilesTable.ProfileAid", 96,PROFILEAID_COMPARATOR),
                        new ColumnDescriptor("DMTProfilesTable.Name", 94),
                        new ColumnDescriptor("DMTProfilesTable.UsedByHSL", 90),
                        new ColumnDescriptor(SNRMODEUS_COLUMN, 105),
                        new ColumnDescriptor(TARG_SNRM_US_COLUMN, 95),
                        new ColumnDescriptor(MIN_NOISE_MARGIN_US_COLUMN, 130),
                        new ColumnDescriptor(RATEMODEUS_COLUMN, 160),
                        new ColumnDescriptor(UPSHIFT_SNR_US_COLUMN, 150),
                        new ColumnDescriptor(DOWNSHIFT_SNR_US_COLUMN, 160),
                        new ColumnDescriptor(UPSHIFT_MIN_TIME_US_COLUMN, 150),
                        new ColumnDescriptor(DOWNSHIFT_MIN_TIME_US_COLUMN, 170)});
                table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

            } else if(colSelected.equals(GlobalResources.getLocalString("DMTSnrProfilesView.Filter.sraDownstream"))){
                table.setColumns(new ColumnDescriptor[] {
                        new ColumnDescriptor("DMTProfilesTable.ProfileAid", 96,PROFILEAID_COMPARATOR),
                        new ColumnDescriptor("DMTProfilesTable.Name", 94),
                        new ColumnDescriptor("DMTProfilesTable.UsedByHSL", 90),
                        new ColumnDescriptor(UPSHIFT_SNR_DS_COLUMN, 150),
                        new ColumnDescriptor(DOWNSHIFT_SNR_DS_COLUMN, 160),
                        new ColumnDescriptor(UPSHIFT_MIN_TIME_DS_COLUMN, 150),
                        new ColumnDescriptor(DOWNSHIFT_MIN_TIME_DS_COLUMN, 170)});
                table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            } else if(colSelected.equals(GlobalResources.getLocalString("DMTSnrProfilesView.Filter.sraUpstream"))){
                table.setColumns(new ColumnDescriptor[] {
                        new ColumnDescriptor("DMTProfilesTable.ProfileAid", 96,PROFILEAID_COMPARATOR),
                        new ColumnDescriptor("DMTProfilesTable.Name", 94),
                        new ColumnDescriptor("DMTProfilesTable.UsedByHSL", 90),
                        new ColumnDescriptor(UPSHIFT_SNR_US_COLUMN, 150),
                        new ColumnDescriptor(DOWNSHIFT_SNR_US_COLUMN, 160),
                        new ColumnDescriptor(UPSHIFT_MIN_TIME_US_COLUMN, 150),
                        new ColumnDescriptor(DOWNSHIFT_MIN_TIME_US_COLUMN, 170)});
                table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

            } else {
                table.setColumns(columns);
            }

            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        }
    }

    /**
     * Static, so every instance of this view shares one array. It holds three profile columns,
     * then eight downstream columns, then the eight upstream columns in the same order.
     */
    private static final ColumnDescriptor[] columns =
            new ColumnDescriptor[]{
                    new ColumnDescriptor("DMTProfilesTable.ProfileAid", 96,PROFILEAID_COMPARATOR),
                    new ColumnDescriptor("DMTProfilesTable.Name", 94),
                    new ColumnDescriptor("DMTProfilesTable.UsedByHSL", 90),
                    new ColumnDescriptor(SNRMODEDS_COLUMN, 105),
                    new ColumnDescriptor(TARG_SNRM_DS_COLUMN, 94),
                    new ColumnDescriptor(MIN_NOISE_MARGIN_DS_COLUMN, 130),
                    new ColumnDescriptor(RATEMODEDS_COLUMN, 160),
                    new ColumnDescriptor(UPSHIFT_SNR_DS_COLUMN, 150),
                    new ColumnDescriptor(DOWNSHIFT_SNR_DS_COLUMN, 160),
                    new ColumnDescriptor(UPSHIFT_MIN_TIME_DS_COLUMN, 150),
                    new ColumnDescriptor(DOWNSHIFT_MIN_TIME_DS_COLUMN, 170),
                    new ColumnDescriptor(SNRMODEUS_COLUMN, 105),
                    new ColumnDescriptor(TARG_SNRM_US_COLUMN, 95),
                    new ColumnDescriptor(MIN_NOISE_MARGIN_US_COLUMN, 130),
                    new ColumnDescriptor(RATEMODEUS_COLUMN, 160),
                    new ColumnDescriptor(UPSHIFT_SNR_US_COLUMN, 150),
                    new ColumnDescriptor(DOWNSHIFT_SNR_US_COLUMN, 160),
                    new ColumnDescriptor(UPSHIFT_MIN_TIME_US_COLUMN, 150),
                    new ColumnDescriptor(DOWNSHIFT_MIN_TIME_US_COLUMN, 170)};



    /**
     * Holds the same field name that follows the table prefix in UPSHIFT_MIN_TIME_US_COLUMN.
     */
    public static final String UPSHIFT_MIN_TIME_US_PROPERTY = "UpshiftMinTimeUS";

    /**
     * Shows the SNR mode cells. A DMTVirtualNoise value is shown through its toString, while null
     * or a value of any other type shows as an empty cell.
     */
    public static final class VirtualNoiseRenderer extends DefaultTableCellRenderer {
        @Override
        public void setValue(Object value) {
            if(value!=null) {
                if(value instanceof DMTVirtualNoise) {
                    // Reaching this line means the value is a non-null DMTVirtualNoise, so its own
                    // toString text is shown.
                    setText(value.toString());
                } else {
                    setText("");
                }
            } else {
                setText("");
            }
        }
    }

    /**
     * Shows the rate-mode cells in the same way. A DMTRateMode value is shown through its
     * toString, while null or a value of any other type shows as an empty cell.
     */
    public static final class RateModeRenderer extends DefaultTableCellRenderer {
        @Override
        public void setValue(Object value) {
            if(value!=null) {
                if(value instanceof DMTRateMode) {
                    // Reaching this line means the value is a non-null DMTRateMode, so its own
                    // toString text is shown.
                    setText(value.toString());
                } else {
                    setText("");
                }
            } else {
                setText("");
            }
        }
    }
}
