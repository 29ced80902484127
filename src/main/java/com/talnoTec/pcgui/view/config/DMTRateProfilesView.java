/*
 * Shows rate profiles in a table with nine columns: profile aid, name, the used-by column,
 * downstream and upstream minimum and maximum rates, and the two ratios. It builds on the shared
 * DMTParentProfilesView. jbInit installs the columns after the parent has initialised, and gives
 * the four rate columns the kbps renderer. A column filter can narrow the table to the downstream
 * or the upstream set. Dialog content and TL1 commands for the action buttons are taken from
 * DMTRateProfileDialogContent.
 */
package com.talnoTec.pcgui.view.config;

import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.DMTParentProfileDialogContent;
import com.talnoTec.pcgui.view.dialog.DMTRateProfileDialogContent;

import java.text.MessageFormat;

import javax.swing.JTable;

/**
 * View to show Modem profiles (Rate Profiles) table
 */
public class DMTRateProfilesView extends DMTParentProfilesView
{
    /**
     * This prefix forms the column keys, so DS_MIN_RATE_COLUMN is "RateProfileTable.DsMinRate".
     */
    private static final String TABLE_NAME = "RateProfileTable";

    private static final String DS_MIN_RATE_COLUMN = TABLE_NAME+".DsMinRate";
    private static final String US_MIN_RATE_COLUMN = TABLE_NAME+".UsMinRate";
    private static final String DS_MAX_RATE_COLUMN = TABLE_NAME+".DsMaxRate";
    private static final String US_MAX_RATE_COLUMN = TABLE_NAME+".UsMaxRate";
    private static final String DS_RATIO_COLUMN = TABLE_NAME+".DsRatio";
    private static final String US_RATIO_COLUMN = TABLE_NAME+".UsRatio";
    
    /**
     * This is the full column set, used at start-up and whenever the filter is neither downstream
     * nor upstream. Rates are ordered DS min, DS max, US min, US max, followed by both ratios.
     */
    private static final EntityTable.ColumnDescriptor[] columns =
    {
        // Columns for each list row
        
        new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid", 96, PROFILEAID_COMPARATOR),
        new EntityTable.ColumnDescriptor("DMTProfilesTable.Name", 116),
        new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL", 100),
        new EntityTable.ColumnDescriptor(DS_MIN_RATE_COLUMN, 139),
        new EntityTable.ColumnDescriptor(DS_MAX_RATE_COLUMN, 139),
        new EntityTable.ColumnDescriptor(US_MIN_RATE_COLUMN, 139),
        new EntityTable.ColumnDescriptor(US_MAX_RATE_COLUMN, 139),
        new EntityTable.ColumnDescriptor(DS_RATIO_COLUMN, 100),
        new EntityTable.ColumnDescriptor(US_RATIO_COLUMN, 100)
    };



    /**
     * Default View constructor
     */
    public DMTRateProfilesView()
    {
        super(ConfigViewTypeSpecifier.DMT_RATE_PROFILE);
        
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DMTRateProfilesView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("DMTRateProfilesView.TitleFormat"));
    }

    // ===========================
    // ==== INITIALIZER ==========
    // ===========================
    
    @Override
    protected void jbInit() throws Exception
    {
        // The parent's jbInit runs first, and this override relies on the table field when it
        // runs.
        super.jbInit();
        
        table.setColumns(columns);
        
        // Only the four rate columns get the kbps renderer; the ratio columns keep the default
        // rendering.
        table.setColumnRenderer(DS_MIN_RATE_COLUMN, GENERAL_TABLE_KPBS_RENDERER);
        table.setColumnRenderer(DS_MAX_RATE_COLUMN, GENERAL_TABLE_KPBS_RENDERER);
        table.setColumnRenderer(US_MIN_RATE_COLUMN, GENERAL_TABLE_KPBS_RENDERER);
        table.setColumnRenderer(US_MAX_RATE_COLUMN, GENERAL_TABLE_KPBS_RENDERER);
        
    }
    
    /**
     * This override only delegates, so the model handling is entirely the parent's.
     */
    @Override
    public void setModelObject(ConfigScreenModel model)
    {
        super.setModelObject(model);
    }
    
    @Override
    public void refreshFromModel()
    {
        super.refreshFromModel();
    }
    /**
     * The parent view asks for this mode so that the nine columns are stretched to fill the table
     * width.
     */
    @Override
    public int getTableAutoResizeMode() {
    	return JTable.AUTO_RESIZE_ALL_COLUMNS;
    }
    @Override
    public void destroy()
    {
        super.destroy();
        // The table data is detached only after the parent's clean-up has run.
        table.setEntityTableData(null);
    }

    @Override
    public Class<? extends DMTParentProfileDialogContent> getInvokeDialogClass() {
        // Tells the parent which dialog content class to open for this profile type.
        return DMTRateProfileDialogContent.class;
    }

    @Override
    public String[] getTl1Commands(ConfigView.ButtonOptions option) {
        // The TL1 command list for each button option is delegated to the rate profile dialog
        // content.
        return DMTRateProfileDialogContent.getTl1Commands(option);
    }

    @Override
    public void setColumnsFilter(EntityTable table) {
    	// The filter combo and the FILTER_DOWNSTREAM and FILTER_UPSTREAM constants are inherited
    	// from the parent view.
    	String colSelected=cb_ColumnsFilter.getSelectedItem().toString();
    	
    	if(colSelected !=null) {
    		if(colSelected.equals(FILTER_DOWNSTREAM)) {
    			// Downstream keeps the three identifying columns plus DS min, DS max and DS ratio,
    			// with the ratio column widened from 100 to 139.
    			table.setColumns( new EntityTable.ColumnDescriptor[] {
    					new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid", 96, PROFILEAID_COMPARATOR),
    					new EntityTable.ColumnDescriptor("DMTProfilesTable.Name", 116),
    					new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL", 100),   					
    					new EntityTable.ColumnDescriptor(DS_MIN_RATE_COLUMN, 139),
    			        new EntityTable.ColumnDescriptor(DS_MAX_RATE_COLUMN, 139),
    			        new EntityTable.ColumnDescriptor(DS_RATIO_COLUMN, 139)
    			    });
    			    table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);			    
    		} else if (colSelected.equals(FILTER_UPSTREAM)) {
    			// Upstream mirrors the downstream set with the US min, US max and US ratio
    			// columns.
    			table.setColumns( new EntityTable.ColumnDescriptor[] {
    					new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid", 96, PROFILEAID_COMPARATOR),
    					new EntityTable.ColumnDescriptor("DMTProfilesTable.Name", 116),
    					new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL", 100),   					
    					new EntityTable.ColumnDescriptor(US_MIN_RATE_COLUMN, 139),
    			        new EntityTable.ColumnDescriptor(US_MAX_RATE_COLUMN, 139),
    			        new EntityTable.ColumnDescriptor(US_RATIO_COLUMN, 139)
    			    });
    			    table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    		}    		
    		else { table.setColumns(columns);    		
    		}
    		// This line runs after every branch, so the table always ends in AUTO_RESIZE_OFF
    		// whichever filter was chosen; the ALL_COLUMNS settings made in the two branches do
    		// not remain in effect.
    		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    	}
    }

     
}
