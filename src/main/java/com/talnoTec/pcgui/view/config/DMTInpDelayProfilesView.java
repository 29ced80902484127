/*
 * Shows INP delay profiles in an entity table, building on DMTParentProfilesView. The constructor
 * installs the full column set and attaches a renderer to each profile-value column.
 * setColumnsFilter swaps in a downstream-only or upstream-only subset according to the filter
 * combo box. A private renderer reads each row's profile entry from the model so that the minimum
 * INP column can change its text by INP mode. Editing and TL1 commands are handed to
 * DMTInpDelayProfileDialogContent.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.util.MeasurementUnit;
import com.talnoTec.metalight.DMTInpDelayProfilesSet;
import com.talnoTec.mlenum.DMTInpMode;
import com.talnoTec.mlenum.DMTMinInp;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.renderer.DMTNoValueRenderer;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.DMTInpDelayProfilesModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.DMTInpDelayProfileDialogContent;
import com.talnoTec.pcgui.view.dialog.DMTParentProfileDialogContent;

import java.awt.Color;
import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class DMTInpDelayProfilesView extends DMTParentProfilesView
	{
	/**
	 * Each column key below is this name, a dot and a suffix, for example
	 * "DMTINPDelayTable.InpMode".
	 */
	private static final String TABLE_NAME = "DMTINPDelayTable";
	private static final String INPMODE_PROPERTY_COLUMN      = TABLE_NAME+".InpMode";
	private static final String FORCEINP_PROPERTY_COLUMN     = TABLE_NAME+".ForceInp";
	private static final String MIN_REIN_DS_PROPERTY_COLUMN       = TABLE_NAME+".InpMinReinDS";
	private static final String INPMINDS_PROPERTY_COLUMN       = TABLE_NAME+".InpMinDS";
	private static final String MIN_DELAY_DS_PROPERTY_COLUMN       = TABLE_NAME+".MinDelayDS";
	private static final String MIN_REIN_US_PROPERTY_COLUMN      = TABLE_NAME+".InpMinReinUS";
	private static final String INPMINUS_PROPERTY_COLUMN       = TABLE_NAME+".InpMinUS";
	private static final String MAXINTDELAYDS_PROPERTY_COLUMN  = TABLE_NAME+".MaxInterleaveDelayDS";
	private static final String MAXINTDELAYUS_PROPERTY_COLUMN  = TABLE_NAME+".MaxInterleaveDelayUS";
	private static final String DVMAX_PROPERTY_COLUMN    = TABLE_NAME+".DvMax";
	private static final String HIGH_CROSSTALK_PROPERTY_COLUMN   = TABLE_NAME+".HighCrosstalkUS";
	private static final String MIN_DELAY_US_PROPERTY_COLUMN=TABLE_NAME+".MinDelayUS";
	
	
    /**
     * Full set of 15 columns: three shared profile columns, INP mode, force INP and DvMax, then
     * four downstream columns, then four upstream columns plus high crosstalk. The filter's
     * default branch reinstalls this array, and destroy sets it to null.
     */
    private EntityTable.ColumnDescriptor[] columns=
    	{
		new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid",107,
				PROFILEAID_COMPARATOR),
		new EntityTable.ColumnDescriptor("DMTProfilesTable.Name",96),
		new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL", 96),
		new EntityTable.ColumnDescriptor(INPMODE_PROPERTY_COLUMN,127),
		new EntityTable.ColumnDescriptor(FORCEINP_PROPERTY_COLUMN,85),
		new EntityTable.ColumnDescriptor(DVMAX_PROPERTY_COLUMN,159),
		new EntityTable.ColumnDescriptor(INPMINDS_PROPERTY_COLUMN,130),
		new EntityTable.ColumnDescriptor(MAXINTDELAYDS_PROPERTY_COLUMN,135),
		new EntityTable.ColumnDescriptor(MIN_DELAY_DS_PROPERTY_COLUMN,95),
		new EntityTable.ColumnDescriptor(MIN_REIN_DS_PROPERTY_COLUMN,125),
		
		new EntityTable.ColumnDescriptor(INPMINUS_PROPERTY_COLUMN,130),
		new EntityTable.ColumnDescriptor(MAXINTDELAYUS_PROPERTY_COLUMN,135),
		new EntityTable.ColumnDescriptor(MIN_DELAY_US_PROPERTY_COLUMN,95),
		new EntityTable.ColumnDescriptor(MIN_REIN_US_PROPERTY_COLUMN,125),
		new EntityTable.ColumnDescriptor(HIGH_CROSSTALK_PROPERTY_COLUMN,159)
		};
    	
	public DMTInpDelayProfilesView()
		{
		// Passes this view's type to the parent before the label and title formats are read from
		// local resources.
		super(ConfigViewTypeSpecifier.DMT_INP_DELAY_PROFILE);
		treeLabelFormat=
			new MessageFormat(GlobalResources.getLocalString("DMTInpDelayProfilesView.TreeLabelFormat"));
		titleFormat=
			new MessageFormat(GlobalResources.getLocalString("DMTInpDelayProfilesView.TitleFormat"));
		
		// Any exception during column and renderer setup is only printed, so the view is still
		// built, possibly with some renderers missing.
		try
			{
			// Renderers are attached by column key, so the column set is installed first.
			table.setColumns(columns);
			DMTNoValueRenderer maxInterleavingRenderer =
					new DMTNoValueRenderer(DMTNoValueRenderer.N_A);
			DMTNoValueRenderer maxDelayRenderer =
					new DMTNoValueRenderer(DMTNoValueRenderer.INP_NO_DELAY);
			// One renderer instance is shared by the two minimum reinitialisation columns and the
			// high crosstalk column, so the unit and value pair set just below apply to all three
			// even though they are set after registration.
			table.setColumnRenderer(MIN_REIN_DS_PROPERTY_COLUMN,maxInterleavingRenderer);
			table.setColumnRenderer(MIN_REIN_US_PROPERTY_COLUMN,maxInterleavingRenderer);
			table.setColumnRenderer(HIGH_CROSSTALK_PROPERTY_COLUMN,maxInterleavingRenderer);
			maxInterleavingRenderer.setMeasurementUnit(MeasurementUnit.MSEC);
			maxInterleavingRenderer.addValuePair(1,DMTNoValueRenderer.INP_FAST_LATENCY_PATH);
			// Both maximum interleave delay columns share one renderer with INP_NO_DELAY as its
			// no-value text, and no measurement unit is set on it.
			table.setColumnRenderer(MAXINTDELAYDS_PROPERTY_COLUMN,maxDelayRenderer);
			table.setColumnRenderer(MAXINTDELAYUS_PROPERTY_COLUMN, maxDelayRenderer);
            // The DvMax column gets its own renderer, with N_A as its no-value text, a millisecond
            // unit and 255 set through setNoValue.
            DMTNoValueRenderer maxInterleaveDelayRenderer = new DMTNoValueRenderer(DMTNoValueRenderer.N_A, 0.1, 1);
            maxInterleaveDelayRenderer.setMeasurementUnit(MeasurementUnit.MSEC);
            maxInterleaveDelayRenderer.setNoValue(255);
            table.setColumnRenderer(DVMAX_PROPERTY_COLUMN, maxInterleaveDelayRenderer);

            // A single MinINPRenderer serves both the downstream and upstream minimum INP columns.
            MinINPRenderer minInpRenderer = new MinINPRenderer();
            table.setColumnRenderer(INPMINDS_PROPERTY_COLUMN, minInpRenderer);
            table.setColumnRenderer(INPMINUS_PROPERTY_COLUMN, minInpRenderer);

			// Because the force INP column shares this instance, setting the millisecond unit
			// after registering it applies to force INP as well as to both minimum delay columns.
			DMTNoValueRenderer minDelayRenderer =
					new DMTNoValueRenderer(DMTNoValueRenderer.N_A);
			table.setColumnRenderer(FORCEINP_PROPERTY_COLUMN,minDelayRenderer);
			minDelayRenderer.setMeasurementUnit(MeasurementUnit.MSEC);
			table.setColumnRenderer(MIN_DELAY_DS_PROPERTY_COLUMN,minDelayRenderer);
			table.setColumnRenderer(MIN_DELAY_US_PROPERTY_COLUMN,minDelayRenderer);
			
			}
		catch(Exception e)
			{
						e.printStackTrace();
			}		
		}	
	///////////////////////
	//PRIVATE CLASSES_INI//
	///////////////////////
    private class MinINPRenderer extends DefaultTableCellRenderer
        {
        /**
         * Renders a minimum INP cell from the row's profile entry: a null value or a missing
         * entity gives an empty cell, otherwise the DMTMinInp value is shown as text.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int rowIndex,
                                                       int vColIndex)
            {
            // DefaultTableCellRenderer returns itself, so lbl and this are the same label, and
            // setFont and setText on this change the returned component.
            JLabel lbl = (JLabel) super.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, rowIndex, vColIndex);
            // A selected row also pushes the resource selection colour onto the whole table.
            // Unselected cells are painted white.
            if (isSelected)
                {
                table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
                lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
                lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
                }
            else
                lbl.setBackground(Color.white);

            setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
            if (value != null)
                {
                // The entity is looked up with the rowIndex passed in, through the model field of
                // the enclosing view, which must be a DMTInpDelayProfilesModel.
                IAgentEntity agentEntity = ((DMTInpDelayProfilesModel) model).getTableData().getEntityAt(rowIndex);
                if (agentEntity != null)
                    {
                    // Both casts assume the row holds a DMTInpDelayProfileEntry and the cell holds
                    // a DMTMinInp. Any other type throws ClassCastException.
                    DMTInpDelayProfilesSet.DMTInpDelayProfileEntry entry = (DMTInpDelayProfilesSet.DMTInpDelayProfileEntry) agentEntity;
                    // The mode test below compares TL1 string values, not enum identity, so any
                    // entry whose mode has the same TL1 value as INP_DELAY counts as INP-delay
                    // mode.
                    DMTMinInp minInp = ((DMTMinInp) value );

                    // In INP-delay mode the SYMBOL_17 value is displayed as a half symbol
                    if (DMTInpMode.INP_DELAY.getTl1value().equals(entry.getInpMode().getTl1value()))
                        {
                        // Only SYMBOL_17 is replaced. For example, SYMBOL_17 in a profile that is
                        // not in INP-delay mode is printed through its own toString.
                        if (DMTMinInp.SYMBOL_17.equals(minInp) )
                            setText(DMTMinInp.HALF_SYMBOL.toString());
                        else
                            setText(value.toString());
                        }
                    else
                        {
                        setText(value.toString());
                        }
                    }
                else
                    setText("");
                }
            else
                setText("");

            return this;
            }
        }

	//////////////////////////
	//PUBLIC METHODS_INI//////
	//////////////////////////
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
	@Override
	public int getTableAutoResizeMode()
		{
		// No automatic column resizing, so columns keep the widths they are given.
		return JTable.AUTO_RESIZE_OFF;
		}
	
	@Override
	public void destroy()
		{
		// The parent is torn down first. The table data and the column array are then cleared, so
		// the default filter branch would install null columns if it ran after this call.
		super.destroy();
		table.setEntityTableData(null);
		columns = null;
		}
	 @Override
	 public Class<? extends DMTParentProfileDialogContent> getInvokeDialogClass()
		 {
		 // The class returned here is the dialog content used to edit a profile of this view.
		 return DMTInpDelayProfileDialogContent.class;
		 }

	@Override
	public void setColumnsFilter(EntityTable table)
	    {
	    // The text of the selected filter item picks one of three column sets.
	    String colSelected=	    cb_ColumnsFilter.getSelectedItem().toString();
	    if (colSelected!=null)
	        {
			// Downstream subset: the six shared columns plus the four downstream columns, 10 in
			// all, with no high crosstalk column.
			if (colSelected.equals(FILTER_DOWNSTREAM))
				{
				table.setColumns(new EntityTable.ColumnDescriptor[]
						{
						new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid",107,
								PROFILEAID_COMPARATOR),
						new EntityTable.ColumnDescriptor("DMTProfilesTable.Name",96),
						new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL", 96),
						new EntityTable.ColumnDescriptor(INPMODE_PROPERTY_COLUMN,127),
						new EntityTable.ColumnDescriptor(FORCEINP_PROPERTY_COLUMN,85),
						new EntityTable.ColumnDescriptor(DVMAX_PROPERTY_COLUMN,159),
						new EntityTable.ColumnDescriptor(INPMINDS_PROPERTY_COLUMN,130),
						new EntityTable.ColumnDescriptor(MAXINTDELAYDS_PROPERTY_COLUMN,135),
						new EntityTable.ColumnDescriptor(MIN_DELAY_DS_PROPERTY_COLUMN,95),
						new EntityTable.ColumnDescriptor(MIN_REIN_DS_PROPERTY_COLUMN,125)
						});
				table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
				}
			else if (colSelected.equals(FILTER_UPSTREAM))
				{
				// Upstream subset: the six shared columns, the four upstream columns and high
				// crosstalk, 11 in all.
				table.setColumns(new EntityTable.ColumnDescriptor[]
						{
						new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid",107,
								PROFILEAID_COMPARATOR),
						new EntityTable.ColumnDescriptor("DMTProfilesTable.Name",96),
						new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL", 96),
						new EntityTable.ColumnDescriptor(INPMODE_PROPERTY_COLUMN,127),
						new EntityTable.ColumnDescriptor(FORCEINP_PROPERTY_COLUMN,85),
						new EntityTable.ColumnDescriptor(DVMAX_PROPERTY_COLUMN,159),
						new EntityTable.ColumnDescriptor(INPMINUS_PROPERTY_COLUMN,130),
						new EntityTable.ColumnDescriptor(MAXINTDELAYUS_PROPERTY_COLUMN,135),
						new EntityTable.ColumnDescriptor(MIN_DELAY_US_PROPERTY_COLUMN,95),
						new EntityTable.ColumnDescriptor(MIN_REIN_US_PROPERTY_COLUMN,125),
						new EntityTable.ColumnDescriptor(HIGH_CROSSTALK_PROPERTY_COLUMN,159)
						});
				table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
				}
			else
				{
				// Any other selection restores the full 15-column set from the field.
				table.setColumns(columns);
				}
            // This runs after every branch, so AUTO_RESIZE_OFF is the mode in effect on return
            // whichever filter was chosen, replacing the AUTO_RESIZE_ALL_COLUMNS set above.
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            }
        }

    @Override
    public String[] getTl1Commands(ConfigView.ButtonOptions option)  {
        // TL1 commands for each button option come from the static method of the dialog content
        // class.
        return DMTInpDelayProfileDialogContent.getTl1Commands(option);
    }
    //////////////////////////
	//PUBLIC METHODS_END//////
	//////////////////////////
	}
