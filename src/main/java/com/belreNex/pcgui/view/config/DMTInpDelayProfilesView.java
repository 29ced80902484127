package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.util.MeasurementUnit;
import com.belreNex.metalight.DMTInpDelayProfilesSet;
import com.belreNex.mlenum.DMTInpMode;
import com.belreNex.mlenum.DMTMinInp;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.renderer.DMTNoValueRenderer;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.DMTInpDelayProfilesModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.DMTInpDelayProfileDialogContent;
import com.belreNex.pcgui.view.dialog.DMTParentProfileDialogContent;

import java.awt.Color;
import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class renders all the px DMTInp Delay Profiles.
 */
public class DMTInpDelayProfilesView extends DMTParentProfilesView {
	// String Keys for the resources properties
	private static final String TABLE_NAME = "DMTINPDelayTable";

	private static final String INPMODE_PROPERTY_COLUMN = "DMTINPDelayTable.InpMode";
	private static final String FORCEINP_PROPERTY_COLUMN = "DMTINPDelayTable.ForceInp";

	private static final String MIN_REIN_DS_PROPERTY_COLUMN =
		"DMTINPDelayTable.InpMinReinDS";
	private static final String INPMINDS_PROPERTY_COLUMN =
		"DMTINPDelayTable.InpMinDS";
	private static final String MIN_DELAY_DS_PROPERTY_COLUMN = 
		"DMTINPDelayTable.MinDelayDS";			

	private static final String MIN_REIN_US_PROPERTY_COLUMN =
		"DMTINPDelayTable.InpMinReinUS";
	private static final String INPMINUS_PROPERTY_COLUMN =
		"DMTINPDelayTable.InpMinUS";
	private static final String MIN_DELAY_US_PROPERTY_COLUMN = 
		"DMTINPDelayTable.MinDelayUS";			


	private static final String MAXINTDELAYDS_PROPERTY_COLUMN =
		"DMTINPDelayTable.MaxInterleaveDelayDS";
	private static final String MAXINTDELAYUS_PROPERTY_COLUMN =
		"DMTINPDelayTable.MaxInterleaveDelayUS";

	private static final String DVMAX_PROPERTY_COLUMN = "DMTINPDelayTable.DvMax";

	/**
	 * Descriptors of the columns in the table
	 */
	private EntityTable.ColumnDescriptor[] columns = {

		// Profile

		new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid", 107, PROFILEAID_COMPARATOR),
			// Width is fixed at 107

		new EntityTable.ColumnDescriptor("DMTProfilesTable.Name", 96),
			// Width is fixed at 96

		new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL", 96),
			// Width is fixed at 96

		new EntityTable.ColumnDescriptor(INPMODE_PROPERTY_COLUMN, 127),
			// Width is fixed at 127

		new EntityTable.ColumnDescriptor(FORCEINP_PROPERTY_COLUMN, 85),
			// Width is fixed at 85

		new EntityTable.ColumnDescriptor(DVMAX_PROPERTY_COLUMN, 159),
			// Width is fixed at 159

		new EntityTable.ColumnDescriptor(INPMINDS_PROPERTY_COLUMN, 130),
			// Width is fixed at 130

		new EntityTable.ColumnDescriptor(MAXINTDELAYDS_PROPERTY_COLUMN, 135),
			// Width is fixed at 135

		new EntityTable.ColumnDescriptor(MIN_DELAY_DS_PROPERTY_COLUMN, 95),
			// Width is fixed at 95

		new EntityTable.ColumnDescriptor(MIN_REIN_DS_PROPERTY_COLUMN, 125),
			// Width is fixed at 125

		new EntityTable.ColumnDescriptor(INPMINUS_PROPERTY_COLUMN, 130),
			// Width is fixed at 130

		new EntityTable.ColumnDescriptor(MAXINTDELAYUS_PROPERTY_COLUMN, 135),
			// Width is fixed at 135

		new EntityTable.ColumnDescriptor(MIN_DELAY_US_PROPERTY_COLUMN, 95),
			// Width is fixed at 95

		new EntityTable.ColumnDescriptor(MIN_REIN_US_PROPERTY_COLUMN, 125)

			// Width is fixed at 125
	};


	/**
	 * The constructor.
	 */
	public DMTInpDelayProfilesView()
	{
		super(ConfigViewTypeSpecifier.DMT_INP_DELAY_PROFILE);
		
		// Both formats come from localized resource strings, so their placeholders must match the
		// arguments the parent view supplies.
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DMTInpDelayProfilesView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("DMTInpDelayProfilesView.TitleFormat"));
		
	
		// Init the table renderers.
		try {
			// The columns are installed first because the renderers below are attached by column
			// key, and those keys must already exist in the table.
			table.setColumns(columns);

			DMTNoValueRenderer maxInterleavingRenderer = new DMTNoValueRenderer(DMTNoValueRenderer.N_A);
			DMTNoValueRenderer maxDelayRenderer = new DMTNoValueRenderer(DMTNoValueRenderer.INP_NO_DELAY);
			// One renderer instance serves both MinRein columns. Any setting applied to it later,
			// such as the unit and the value pair below, affects both columns, whatever the call
			// order.
			table.setColumnRenderer(MIN_REIN_DS_PROPERTY_COLUMN, maxInterleavingRenderer);
			table.setColumnRenderer(MIN_REIN_US_PROPERTY_COLUMN, maxInterleavingRenderer);
			maxInterleavingRenderer.setMeasurementUnit(MeasurementUnit.MSEC);
			// A raw value of 1 in the MinRein columns is shown with the fast-latency-path text
			// instead of a number.
			maxInterleavingRenderer.addValuePair(1, DMTNoValueRenderer.INP_FAST_LATENCY_PATH);
			table.setColumnRenderer(MAXINTDELAYDS_PROPERTY_COLUMN, maxDelayRenderer);
			table.setColumnRenderer(MAXINTDELAYUS_PROPERTY_COLUMN, maxDelayRenderer);

			DMTNoValueRenderer maxInterleaveDelayRenderer = new DMTNoValueRenderer(DMTNoValueRenderer.N_A,.1,1);
			maxInterleaveDelayRenderer.setMeasurementUnit(MeasurementUnit.MSEC);
			// A raw 255 in the DvMax column is treated as the no-value case and rendered with the
			// N/A text, not as a number.
			maxInterleaveDelayRenderer.setNoValue(255);
			table.setColumnRenderer(DVMAX_PROPERTY_COLUMN, maxInterleaveDelayRenderer);

			MinINPRenderer minInpRenderer = new MinINPRenderer();
			table.setColumnRenderer(INPMINDS_PROPERTY_COLUMN, minInpRenderer);
			table.setColumnRenderer(INPMINUS_PROPERTY_COLUMN, minInpRenderer);

			// This instance is shared by ForceInp and both MinDelay columns. The millisecond unit
			// is set on the object, not per column, so it holds for every column it is attached
			// to.
			DMTNoValueRenderer minDelayRenderer = new DMTNoValueRenderer(DMTNoValueRenderer.N_A);
			table.setColumnRenderer(FORCEINP_PROPERTY_COLUMN, minDelayRenderer);
			minDelayRenderer.setMeasurementUnit(MeasurementUnit.MSEC);
			table.setColumnRenderer(MIN_DELAY_DS_PROPERTY_COLUMN, minDelayRenderer);
			table.setColumnRenderer(MIN_DELAY_US_PROPERTY_COLUMN, minDelayRenderer);
		}
		catch (Exception e) {
			// A failure while setting up columns or renderers is only printed. The view is still
			// built, possibly with default renderers.
			e.printStackTrace();
		}
		
	}//DMTInpDelayProfilesView

	/**
	 * A (Table) cell renderer that takes the mode into account before printing the
	 * proper value. If mode == Delay, the value SYMBOL_17 is shown as HALF_SYMBOL.
	 */
	private class MinINPRenderer extends DefaultTableCellRenderer {
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int rowIndex, int vColIndex) {
			// Get the default component from the base class.
			JLabel lbl = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex,
				vColIndex);
			// set the BG color
			if (isSelected) {
				// The table's selection colour is reset on each selected cell, keeping it in step
				// with the resource value.
				table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			}
			else {
				lbl.setBackground(Color.white);
			}

			// The font is set on every call because the renderer instance is reused across cells.
			setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			if (value != null) {
				// Get the associated entity to check its INP mode.
				IAgentEntity agentEntity = ((DMTInpDelayProfilesModel)model).getTableData().getEntityAt(rowIndex);
				if (agentEntity != null) {
					// Each row entity must be an INP delay profile entry, because its INP mode
					// decides how the cell value is printed.
					DMTInpDelayProfilesSet.DMTInpDelayProfileEntry entry = (DMTInpDelayProfilesSet.DMTInpDelayProfileEntry)agentEntity;
					DMTMinInp minInp = (DMTMinInp)value;
					// Mode = Delay
					if (DMTInpMode.INP_DELAY.getTl1value().equals(entry.getInpMode().getTl1value())) {
						// SYMBOL_17 becomes HALF_SYMBOL only in Delay mode, and every other mode
						// or value prints as is.
						if (DMTMinInp.SYMBOL_17.equals(minInp))
							setText(DMTMinInp.HALF_SYMBOL.toString());
						else
							setText(value.toString());
					}
					else
						setText(value.toString());
				}
				else {
					// A row with no entity renders blank rather than failing on the cast.
					setText("");
				}
			}
			else {
				// A null cell value also renders blank.
				setText("");
			}

			// DefaultTableCellRenderer returns itself, so lbl and this are the same component, and
			// the colours set on lbl apply to what is returned.
			return this;
		}

	}//MinINPRenderer


	/**
	 * Sets the data to be displayed.
	 * 
	 * @see com.belreNex.pcgui.view.ConfigView#setModelObject(com.belreNex.pcgui.model.ConfigScreenModel)
	 */
	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
	}//setModelObject


	/**
	 * Updates the view from the model.
	 * 
	 * @see com.belreNex.pcgui.view.ConfigView#refreshFromModel()
	 */
	public void refreshFromModel()
	{
		super.refreshFromModel();
	}


	/**
	 * @see com.belreNex.pcgui.view.ConfigView#getTableAutoResizeMode()
	 */
	public int getTableAutoResizeMode()
	{
		// The columns carry fixed pixel widths, and with auto resize off those widths are kept and
		// the table scrolls horizontally.
		return JTable.AUTO_RESIZE_OFF;

	}//getTableAutoResizeMode


	/**
	 * @see com.belreNex.pcgui.view.ConfigView#destroy()
	 */
	public void destroy()
	{
		super.destroy();
		// Table data is cleared after the parent's destroy runs. Columns is then dropped, so
		// setColumnsFilter must not be called after destroy.
		table.setEntityTableData(null);
		columns = null;

	}//destroy


	/**
	 * Return the class used to invoke a new PxDMTInp delay/latency profile
	 */
	public Class<? extends DMTParentProfileDialogContent> getInvokeDialogClass()
	{
		// New profiles in this view are opened through the INP delay profile dialog.
		return DMTInpDelayProfileDialogContent.class;
	}


	/**
	 * Reset the filter for the table and set the relevant columns if needed
	 */
	public void setColumnsFilter(EntityTable table)
	{
		// The selected filter picks the downstream or upstream column subset. Any other choice
		// restores the full column set.
		String colSelected = cb_ColumnsFilter.getSelectedItem().toString();
		if (colSelected != null) {
			if (colSelected.equals(FILTER_DOWNSTREAM)) {
				// The downstream set keeps the shared profile columns and adds only the DS
				// columns, with widths matching the full table.
				table.setColumns(new EntityTable.ColumnDescriptor[] {

					// Profile

					new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid", 107, PROFILEAID_COMPARATOR),
						// Width is fixed at 107

					new EntityTable.ColumnDescriptor("DMTProfilesTable.Name", 96),
						// Width is fixed at 96

					new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL", 96),
						// Width is fixed at 96

					new EntityTable.ColumnDescriptor(INPMODE_PROPERTY_COLUMN, 127),
						// Width is fixed at 127

					new EntityTable.ColumnDescriptor(FORCEINP_PROPERTY_COLUMN, 85),
						// Width is fixed at 85

					new EntityTable.ColumnDescriptor(DVMAX_PROPERTY_COLUMN, 159),
						// Width is fixed at 159

					// DS

					new EntityTable.ColumnDescriptor(INPMINDS_PROPERTY_COLUMN, 130),
						// Width is fixed at 130

					new EntityTable.ColumnDescriptor(MAXINTDELAYDS_PROPERTY_COLUMN, 135),
						// Width is fixed at 135

					new EntityTable.ColumnDescriptor(MIN_DELAY_DS_PROPERTY_COLUMN, 95),
						// Width is fixed at 95

					new EntityTable.ColumnDescriptor(MIN_REIN_DS_PROPERTY_COLUMN, 125)

						// Width is fixed at 125

				});
				table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			}
			else if (colSelected.equals(FILTER_UPSTREAM)) {
				// The upstream set mirrors the downstream one, with the US columns in the same
				// order.
				table.setColumns(new EntityTable.ColumnDescriptor[] {

					// Profile

					new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid", 107, PROFILEAID_COMPARATOR),
						// Width is fixed at 107

					new EntityTable.ColumnDescriptor("DMTProfilesTable.Name", 96),
						// Width is fixed at 96

					new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL", 96),
						// Width is fixed at 96

					new EntityTable.ColumnDescriptor(INPMODE_PROPERTY_COLUMN, 127),
						// Width is fixed at 127

					new EntityTable.ColumnDescriptor(FORCEINP_PROPERTY_COLUMN, 85),
						// Width is fixed at 85

					new EntityTable.ColumnDescriptor(DVMAX_PROPERTY_COLUMN, 159),
						// Width is fixed at 159

					// US
					new EntityTable.ColumnDescriptor(INPMINUS_PROPERTY_COLUMN, 130),
						// Width is fixed at 130

					new EntityTable.ColumnDescriptor(MAXINTDELAYUS_PROPERTY_COLUMN, 135),
						// Width is fixed at 135

					new EntityTable.ColumnDescriptor(MIN_DELAY_US_PROPERTY_COLUMN, 95),
						// Width is fixed at 95

					new EntityTable.ColumnDescriptor(MIN_REIN_US_PROPERTY_COLUMN, 125)

						// Width is fixed at 125

				});
				table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			}
			else {
				table.setColumns(columns);
			}

			// This runs after every branch, so the table always ends with auto resize off.
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
	}


	/**
	 * Returns the TL1 commands for the view.
	 */
	public String[] getTl1Commands(ConfigView.ButtonOptions option)
	{
		// The TL1 commands come from the same dialog class that creates profiles, keeping the
		// view's buttons and the dialog in step.
		return DMTInpDelayProfileDialogContent.getTl1Commands(option);
	}

}//DMTInpDelayProfilesView
