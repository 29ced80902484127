/*
 * Lists virtual noise profiles in an entity table that plugs into the shared parent profiles view.
 * The constructor installs a five-column layout and draws both noise mask columns with a mask
 * renderer. setColumnsFilter can later swap in a narrower layout that keeps only the downstream or
 * only the upstream mask column. The dialog class and the TL1 commands both come from the virtual
 * noise profile dialog content, and model handling stays with the parent.
 */
package com.belreNex.pcgui.view.config;

import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.DMTVirtualNoiseProfilesModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.DMTParentProfileDialogContent;
import com.belreNex.pcgui.view.dialog.DMTVirtualNoiseProfileDialogContent;
import com.belreNex.util.DMTPSDMask;

import java.text.MessageFormat;

import javax.swing.JTable;

public class DMTVirtualNoiseProfilesView extends DMTParentProfilesView {
	
	/**
	 * Column keys, used both in the descriptors and to address a column in setColumnRenderer.
	 */
	private static final String VNMASKUS_COLUMN = "DMTVirtualNoiseTable.UsVNMask";
	private static final String VNMASKDS_COLUMN = "DMTVirtualNoiseTable.DsVNMask";
	private static final String TABLE_NAME = "DMTVirtualNoiseTable";
	
	
	
	/**
	 * Default layout, with the downstream mask ahead of the upstream one; the fallback branch of
	 * setColumnsFilter reuses this array.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = {

			new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid", 80,
					PROFILEAID_COMPARATOR),
			new EntityTable.ColumnDescriptor("DMTProfilesTable.Name", 100),
			new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL", 100),
			new EntityTable.ColumnDescriptor(VNMASKDS_COLUMN, 155),
			new EntityTable.ColumnDescriptor(VNMASKUS_COLUMN, 155)};
	
	public DMTVirtualNoiseProfilesView() {
		super(ConfigViewTypeSpecifier.DMT_VIRTUAL_NOISE_PROFILE);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DMTVirtualNoiseProfilesView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("DMTVirtualNoiseProfilesView.TitleFormat"));

		// A failure while building the table is only printed, so the view is still constructed.
		try {
			table.setColumns(columns);

			table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			// Both mask columns use the same value-to-multiple mapping from the model, each with a
			// second argument of 1.
			table.setColumnRenderer(VNMASKDS_COLUMN, 
					new DMTPSDMask.MaskRenderer(
							DMTVirtualNoiseProfilesModel.getValueToMultiple(), 
							1));
			table.setColumnRenderer(VNMASKUS_COLUMN, 
					new DMTPSDMask.MaskRenderer(
							DMTVirtualNoiseProfilesModel.getValueToMultiple(), 
							1));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void setModelObject(ConfigScreenModel model) {

		super.setModelObject(model);

	}

	@Override
	public void refreshFromModel() {

		super.refreshFromModel();

	}
	
	/**
	 * Reports AUTO_RESIZE_OFF here, while the constructor and setColumnsFilter set the table
	 * itself to AUTO_RESIZE_ALL_COLUMNS.
	 */
	@Override
	public int getTableAutoResizeMode() {
		return JTable.AUTO_RESIZE_OFF;
	}
	

	@Override
	public Class<? extends DMTParentProfileDialogContent> getInvokeDialogClass() {
		return DMTVirtualNoiseProfileDialogContent.class;
	}
	
	@Override
	public String[] getTl1Commands(ConfigView.ButtonOptions option) {
		return DMTVirtualNoiseProfileDialogContent.getTl1Commands(option);
	}
	
	@Override
	public void setColumnsFilter(EntityTable table) {
		
		// The downstream and upstream choices each keep the three identity columns, widened to
		// 130/140/140, plus one 180-wide mask column; any other selection restores the full
		// default layout.
		String colSelected = cb_ColumnsFilter.getSelectedItem().toString();
		if (colSelected != null) {
			if (colSelected.equals(FILTER_DOWNSTREAM)) {
				table.setColumns(new EntityTable.ColumnDescriptor[] {
						new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid", 130, PROFILEAID_COMPARATOR),
						new EntityTable.ColumnDescriptor("DMTProfilesTable.Name", 140),
						new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL", 140),
						new EntityTable.ColumnDescriptor(VNMASKDS_COLUMN, 180)});			
				table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			}
			else if (colSelected.equals(FILTER_UPSTREAM)) {
				table.setColumns(new EntityTable.ColumnDescriptor[] {
						new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid", 130, PROFILEAID_COMPARATOR),
						new EntityTable.ColumnDescriptor("DMTProfilesTable.Name", 140),
						new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL", 140),
						new EntityTable.ColumnDescriptor(VNMASKUS_COLUMN, 180)});			
				table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			} 
			else {
				table.setColumns(columns);
			}
			// Applied after every branch, so the default layout also ends up resizing all columns.
			table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		}
			
	}

}
