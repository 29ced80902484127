/*
 * Shows SNR-related DMT profiles in a table, with a downstream and an upstream group of margin,
 * rate-mode, shift-threshold and minimum-time columns after three identity columns. The
 * constructor installs the full column set and attaches a renderer to each value column.
 * setModelObject adds two SRA entries to the inherited column-filter combo box, and
 * setColumnsFilter reads that combo's selection to swap in a narrower or the full column set.
 * Editing and TL1 command lists come from DMTSnrProfileDialogContent. destroy undoes the null-text
 * change this view makes to the inherited seconds renderer.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.util.MeasurementUnit;
import com.talnoTec.mlenum.DMTRateMode;
import com.talnoTec.mlenum.DMTVirtualNoise;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.EntityTable.ColumnDescriptor;
import com.talnoTec.pcgui.comp.renderer.DecimalValueRenderer;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.DMTParentProfileDialogContent;
import com.talnoTec.pcgui.view.dialog.DMTSnrProfileDialogContent;

import java.text.MessageFormat;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class DMTSnrProfilesView extends DMTParentProfilesView {
	private static final String TABLE_NAME = "DMTSnrTable";

	private static final String TARG_SNRM_DS_COLUMN   = TABLE_NAME + ".TargetSnrmDS";
	private static final String TARG_SNRM_US_COLUMN = TABLE_NAME + ".TargetSnrmUS";
	private static final String MIN_NOISE_MARGIN_DS_COLUMN = TABLE_NAME + ".MinSnrmDS";
	private static final String MIN_NOISE_MARGIN_US_COLUMN = TABLE_NAME + ".MinSnrmUS";
	private static final String SNRMODEDS_COLUMN  = TABLE_NAME + ".SnrModeDS";
	private static final String SNRMODEUS_COLUMN  = TABLE_NAME + ".SnrModeUS";
	private static final String RATEMODEDS_COLUMN  = TABLE_NAME + ".RateModeDS";
	private static final String RATEMODEUS_COLUMN  = TABLE_NAME + ".RateModeUS";
	private static final String UPSHIFT_SNR_DS_COLUMN = TABLE_NAME + ".UpshiftSNRDS";
	private static final String UPSHIFT_SNR_US_COLUMN = TABLE_NAME + ".UpshiftSNRUS";
	private static final String DOWNSHIFT_SNR_DS_COLUMN = TABLE_NAME + ".DownshiftSNRDS";
	private static final String DOWNSHIFT_SNR_US_COLUMN = TABLE_NAME + ".DownshiftSNRUS";
	private static final String UPSHIFT_MIN_TIME_DS_COLUMN = TABLE_NAME + ".UpshiftMinTimeDS";
	/**
	 * Public so other code can refer to this property name; the column key below is built from it,
	 * giving the same value as the other "DMTSnrTable.*" keys.
	 */
	public static final String UPSHIFT_MIN_TIME_US_PROPERTY = "UpshiftMinTimeUS";
	private static final String UPSHIFT_MIN_TIME_US_COLUMN = TABLE_NAME + "." + UPSHIFT_MIN_TIME_US_PROPERTY;
	private static final String DOWNSHIFT_MIN_TIME_DS_COLUMN = TABLE_NAME + ".DownshiftMinTimeDS";
	private static final String DOWNSHIFT_MIN_TIME_US_COLUMN = TABLE_NAME + ".DownshiftMinTimeUS";


	/**
	 * Full nineteen-column layout: three identity columns, then eight downstream and eight
	 * upstream columns in matching order. The constructor installs it, and setColumnsFilter falls
	 * back to it for any selection it does not recognise.
	 */
	private static final ColumnDescriptor[] columns = {
                new ColumnDescriptor("DMTProfilesTable.ProfileAid",
                		96, PROFILEAID_COMPARATOR),
                new ColumnDescriptor("DMTProfilesTable.Name",
                		94),
                new ColumnDescriptor("DMTProfilesTable.UsedByHSL",
                		90),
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


	public DMTSnrProfilesView() {
		super(ConfigViewTypeSpecifier.DMT_SNR_PROFILE);
		
		// Localized message patterns, assigned after the parent constructor has run, for the
		// parent class to fill when it builds tree labels and titles.
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DMTSnrProfilesView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("DMTSnrProfilesView.TitleFormat"));
		
		// Any exception during column and renderer setup is printed and the constructor still
		// returns, leaving only the columns and renderers set before the failure.
		try {
			table.setColumns(columns);

			// One instance is shared by the four shift-threshold columns. It differs from the
			// margin renderers below in its last argument (1 rather than 0) and in showing the
			// localized not-available text for null cells.
			DecimalValueRenderer valueRenderer = new DecimalValueRenderer(MeasurementUnit.DB, 0.1d, 1);
	        valueRenderer.setEmptyNullString(GlobalResources.getLocalString("GeneralState.NotAvailable"));
	        
	        // Each target and minimum margin column gets its own renderer with no empty-null text
	        // set.
	        table.setColumnRenderer(TARG_SNRM_US_COLUMN, new DecimalValueRenderer(MeasurementUnit.DB, 0.1d, 0));
	        table.setColumnRenderer(TARG_SNRM_DS_COLUMN, new DecimalValueRenderer(MeasurementUnit.DB, 0.1d, 0));
	        table.setColumnRenderer(MIN_NOISE_MARGIN_DS_COLUMN, new DecimalValueRenderer(MeasurementUnit.DB, 0.1d, 0));
	        table.setColumnRenderer(MIN_NOISE_MARGIN_US_COLUMN, new DecimalValueRenderer(MeasurementUnit.DB, 0.1d, 0));

	        // A separate instance per column; the renderer class holds no state of its own beyond
	        // what DefaultTableCellRenderer keeps.
	        table.setColumnRenderer(SNRMODEDS_COLUMN, new VirtualNoiseRenderer());
	        table.setColumnRenderer(SNRMODEUS_COLUMN, new VirtualNoiseRenderer());

	        //SNR margin
	        table.setColumnRenderer(DOWNSHIFT_SNR_DS_COLUMN, valueRenderer);
	        table.setColumnRenderer(UPSHIFT_SNR_DS_COLUMN, valueRenderer);
	        table.setColumnRenderer(DOWNSHIFT_SNR_US_COLUMN, valueRenderer);
	        table.setColumnRenderer(UPSHIFT_SNR_US_COLUMN, valueRenderer);
	        
	        //Min time
	        GENERAL_TABLE_SEC_RENDERER.setEmptyNullString(GlobalResources.getLocalString("GeneralState.NotAvailable"));
	        // The inherited seconds renderer was just given the not-available text; destroy sets
	        // it back to an empty string when this view is torn down.
	        table.setColumnRenderer(DOWNSHIFT_MIN_TIME_DS_COLUMN, GENERAL_TABLE_SEC_RENDERER);
	        table.setColumnRenderer(DOWNSHIFT_MIN_TIME_US_COLUMN, GENERAL_TABLE_SEC_RENDERER);
	        table.setColumnRenderer(UPSHIFT_MIN_TIME_DS_COLUMN, GENERAL_TABLE_SEC_RENDERER);
	        table.setColumnRenderer(UPSHIFT_MIN_TIME_US_COLUMN, GENERAL_TABLE_SEC_RENDERER);

	        //Rate mode
	        table.setColumnRenderer(RATEMODEDS_COLUMN, new RateModeRenderer());
	        table.setColumnRenderer(RATEMODEUS_COLUMN, new RateModeRenderer());
	      		
		} catch (Exception e) {
			// Failures are only logged to standard error and not reported to the user.
			e.printStackTrace();
		}
	}//DMTSnrProfilesView()

    /**
     * Runs the parent setup first, then appends the two SRA choices after any entries the parent
     * put in the combo box. setColumnsFilter matches these exact localized strings, so both must
     * use the same resource keys.
     */
    public void setModelObject(ConfigScreenModel configScreenModel) {
    	
    	super.setModelObject(configScreenModel);

    	cb_ColumnsFilter.addItem(GlobalResources.getLocalString("DMTSnrProfilesView.Filter.sraDownstream"));
    	cb_ColumnsFilter.addItem(GlobalResources.getLocalString("DMTSnrProfilesView.Filter.sraUpstream"));

    } // setModelObject()

	/**
	 * Adds nothing to the parent's refresh.
	 */
	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
	}

	/**
	 * Keeps the configured column widths instead of squeezing all nineteen columns into the
	 * visible width.
	 */
	@Override
	public int getTableAutoResizeMode() {
		return JTable.AUTO_RESIZE_OFF;
	}

	@Override
	public void destroy() {
		// Clears the not-available text this view's constructor put on the shared seconds
		// renderer, before the parent does its own teardown.
		GENERAL_TABLE_SEC_RENDERER.setEmptyNullString("");
		super.destroy();
		// Drops the table's data after the parent's teardown has finished.
		table.setEntityTableData(null);
	}		

	@Override
	public Class<? extends DMTParentProfileDialogContent> getInvokeDialogClass() {
		// Dialog content used when a profile in this view is created or edited.
		return DMTSnrProfileDialogContent.class;
	}

	@Override
	public String[] getTl1Commands(ConfigView.ButtonOptions option) {
		// The TL1 command list for a button comes from the dialog content's static method, so this
		// view and its dialog use the same commands.
		return DMTSnrProfileDialogContent.getTl1Commands(option);
	}
	
	@Override
	public void setColumnsFilter(EntityTable table){

		// The selection is matched as a string: first against the inherited downstream and
		// upstream filter labels, then against the two SRA labels added in setModelObject. Any
		// other selection restores the full layout, and a null selection leaves the columns
		// unchanged.
		Object selectedItem = cb_ColumnsFilter.getSelectedItem();
		String colSelected = selectedItem != null ? selectedItem.toString() : null;
        if(colSelected != null){
        	if(colSelected.equals(FILTER_DOWNSTREAM)){
        		// Downstream view: the identity columns plus all eight downstream columns, in the
        		// same order and widths as in the full layout.
        		table.setColumns(new ColumnDescriptor[] {     
        				new ColumnDescriptor("DMTProfilesTable.ProfileAid", 96, PROFILEAID_COMPARATOR),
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
        	}
        	else if(colSelected.equals(FILTER_UPSTREAM)){
        		// Upstream view: mirrors the downstream branch with the upstream columns, keeping
        		// 95 as the width of the upstream target-margin column.
        		table.setColumns(new ColumnDescriptor[] {
        				new ColumnDescriptor("DMTProfilesTable.ProfileAid", 96, PROFILEAID_COMPARATOR),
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
        	}
        	else if(colSelected.equals(GlobalResources.getLocalString("DMTSnrProfilesView.Filter.sraDownstream"))){
        		// SRA downstream view: only the upshift and downshift thresholds and their minimum
        		// times, without the SNR mode, margins or rate mode.
        		table.setColumns(new ColumnDescriptor[] {        
        				new ColumnDescriptor("DMTProfilesTable.ProfileAid", 96, PROFILEAID_COMPARATOR),
        				new ColumnDescriptor("DMTProfilesTable.Name", 94),
        				new ColumnDescriptor("DMTProfilesTable.UsedByHSL", 90),
        				new ColumnDescriptor(UPSHIFT_SNR_DS_COLUMN, 150),
        				new ColumnDescriptor(DOWNSHIFT_SNR_DS_COLUMN, 160),
        				new ColumnDescriptor(UPSHIFT_MIN_TIME_DS_COLUMN, 150),
        				new ColumnDescriptor(DOWNSHIFT_MIN_TIME_DS_COLUMN, 170)});
        		
        		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        	}
        	else if(colSelected.equals(GlobalResources.getLocalString("DMTSnrProfilesView.Filter.sraUpstream"))){
        		// SRA upstream view: the upstream counterparts of the four SRA downstream columns.
        		table.setColumns(new ColumnDescriptor[] {        				
        				new ColumnDescriptor("DMTProfilesTable.ProfileAid", 96, PROFILEAID_COMPARATOR),
        				new ColumnDescriptor("DMTProfilesTable.Name", 94),
        				new ColumnDescriptor("DMTProfilesTable.UsedByHSL", 90),
        				new ColumnDescriptor(UPSHIFT_SNR_US_COLUMN, 150),
        				new ColumnDescriptor(DOWNSHIFT_SNR_US_COLUMN, 160),
        				new ColumnDescriptor(UPSHIFT_MIN_TIME_US_COLUMN, 150),
        				new ColumnDescriptor(DOWNSHIFT_MIN_TIME_US_COLUMN, 170)});
        		
        		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        	}
        	else
        		table.setColumns(columns);

        	table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        }
	} // setColumnsFilter()
	
	
	/**
	 * Shows a DMTVirtualNoise cell using its toString text. A null value or a value of any other
	 * type gives an empty cell, for example a plain String in this column renders blank.
	 */
	public static final class VirtualNoiseRenderer extends DefaultTableCellRenderer{
		
		public void setValue(Object value) {

			if (value != null) {
				if(value instanceof DMTVirtualNoise) {
					setText(value.toString());
				} else
					setText("");				
			}	else
				setText("");
		}
	} // VirtualNoiseRenderer
	
	/**
	 * Same rule as VirtualNoiseRenderer for DMTRateMode values: the enum's toString text is shown,
	 * and null or any other type gives an empty cell.
	 */
	public static final class RateModeRenderer extends DefaultTableCellRenderer{
		
		public void setValue(Object value) {

			if (value != null) {
				if(value instanceof DMTRateMode) {
					setText(value.toString());
				} else
					setText("");				
			}	else
				setText("");
		}
	} // RateModeRenderer
}//DMTSnrProfilesView
