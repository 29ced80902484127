package com.talnoTec.pcgui.view.config;

import com.dalmetro.util.MeasurementUnit;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.renderer.DecimalValueRenderer;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.DMTParentProfileDialogContent;
import com.talnoTec.pcgui.view.dialog.DMTUpboProfileDialogContent;

import java.text.MessageFormat;

import javax.swing.JTable;

/**
 * UPBO profile table; the shared parent view supplies the table, buttons and dialog handling, and
 * this class sets the columns and units.
 */
public class DMTUpboProfilesView extends DMTParentProfilesView 
{
	/**
	 * Keys for the UPBO-specific columns start with this table name, e.g. "DMTUPBOTable.UpbokL".
	 */
	private static final String TABLE_NAME			 = "DMTUPBOTable";
	private static final String UPBOKL_COLUMN        = TABLE_NAME+"."+"UpbokL";
	private static final String UPBOKLF_COLUMN       = TABLE_NAME+"."+"UpbokLf";
	private static final String UPBOPSDA_US1_COLUMN  = TABLE_NAME+"."+"UpboPsdAus1";
	private static final String UPBOPSDA_US2_COLUMN  = TABLE_NAME+"."+"UpboPsdAus2";
	private static final String UPBOPSDA_US3_COLUMN  = TABLE_NAME+"."+"UpboPsdAus3";
	private static final String UPBOPSDB_US1_COLUMN  = TABLE_NAME+"."+"UpboPsdBus1";
	private static final String UPBOPSDB_US2_COLUMN  = TABLE_NAME+"."+"UpboPsdBus2";
	private static final String UPBOPSDB_US3_COLUMN  = TABLE_NAME+"."+"UpboPsdBus3";
	
	/**
	 * The first three columns use parent-level keys and the parent's aid comparator; the rest are
	 * UPBO-specific.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[] {
			  new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid",    88, PROFILEAID_COMPARATOR), 
			  new EntityTable.ColumnDescriptor("DMTProfilesTable.Name", 			 100),  
			  new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL",    96),  
			  new EntityTable.ColumnDescriptor(UPBOKLF_COLUMN, 			         95),
			  new EntityTable.ColumnDescriptor(UPBOKL_COLUMN, 			         80),
			  new EntityTable.ColumnDescriptor(UPBOPSDA_US1_COLUMN, 			 100),
			  new EntityTable.ColumnDescriptor(UPBOPSDA_US2_COLUMN, 			 100),
			  new EntityTable.ColumnDescriptor(UPBOPSDA_US3_COLUMN, 			 100),
			  new EntityTable.ColumnDescriptor(UPBOPSDB_US1_COLUMN, 			 100),
			  new EntityTable.ColumnDescriptor(UPBOPSDB_US2_COLUMN, 			 100),
			  new EntityTable.ColumnDescriptor(UPBOPSDB_US3_COLUMN, 			 100)
	};
	
	/**
	 * Only the columns and renderers are set here, on the table the parent provides; any failure
	 * is only printed.
	 */
	public DMTUpboProfilesView()
	{
		super( ConfigViewTypeSpecifier.DMT_UPBO_PROFILE );
		
		treeLabelFormat  = new MessageFormat(GlobalResources.getLocalString("DMTUpboProfilesView.TreeLabelFormat"));
		titleFormat      = new MessageFormat(GlobalResources.getLocalString("DMTUpboProfilesView.TitleFormat"));
		
		try 
		{
			// The columns are set first, and the renderers below are attached to them by key;
			// UPBOKLF and the three parent columns keep the default renderer.
			table.setColumns(columns);
			
			// Raw values are scaled before display: with a 0.1 step and 1 decimal, a raw 35 reads
			// 3.5 dB.
			table.setColumnRenderer(UPBOKL_COLUMN,          new DecimalValueRenderer(MeasurementUnit.DB,    0.1, 1));
			// With a 0.01 step and 2 decimals, a raw -4050 reads -40.50 dBm/Hz.
			table.setColumnRenderer(UPBOPSDA_US1_COLUMN,    new DecimalValueRenderer(MeasurementUnit.DBM_HZ,0.01, 2));
			table.setColumnRenderer(UPBOPSDA_US2_COLUMN,    new DecimalValueRenderer(MeasurementUnit.DBM_HZ,0.01, 2));
			table.setColumnRenderer(UPBOPSDA_US3_COLUMN,    new DecimalValueRenderer(MeasurementUnit.DBM_HZ,0.01, 2));
			table.setColumnRenderer(UPBOPSDB_US1_COLUMN,    new DecimalValueRenderer(MeasurementUnit.DBM_HZ,0.01, 2));
			table.setColumnRenderer(UPBOPSDB_US2_COLUMN,    new DecimalValueRenderer(MeasurementUnit.DBM_HZ,0.01, 2));
			table.setColumnRenderer(UPBOPSDB_US3_COLUMN,    new DecimalValueRenderer(MeasurementUnit.DBM_HZ,0.01, 2));
            
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void setModelObject(ConfigScreenModel model) 
	{
		// The column filter controls are hidden after the parent setup, which is expected to
		// create them.
		super.setModelObject(model);
		
		l_ColumnslFilter.setVisible(false);
		cb_ColumnsFilter.setVisible(false);
	}
	
	@Override
	public void refreshFromModel() 
	{
		super.refreshFromModel();
	}
	
	
	@Override
	public int getTableAutoResizeMode() 
	{
		// Unlike the templates view, columns shrink to fit the width rather than scroll.
		return JTable.AUTO_RESIZE_ALL_COLUMNS;
	}
	
	
	/**
	 * Left empty on purpose, so the parent's column filtering is not applied to this table.
	 */
	@Override
	public void setColumnsFilter(EntityTable table) 
	{
	}
	
	@Override
	public Class<? extends DMTParentProfileDialogContent> getInvokeDialogClass()
	{
		// The shared profile view opens this UPBO dialog class.
		return DMTUpboProfileDialogContent.class;
	}
	
	@Override
	public String[] getTl1Commands(ConfigView.ButtonOptions option)
	{
		// TL1 commands for each button option come from the UPBO dialog, so the view and the
		// dialog use the same commands.
		return DMTUpboProfileDialogContent.getTl1Commands(option);
	}
	
	@Override
	public void destroy() 
	{
		super.destroy();
		
		// The table data is dropped after the parent's teardown.
		table.setEntityTableData(null);
	}

	
	
}
