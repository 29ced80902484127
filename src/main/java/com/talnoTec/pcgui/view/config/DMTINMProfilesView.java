/*
 * Shows INM profile rows in the inherited entity table, with one group of downstream columns and
 * one group of upstream columns after the three shared profile columns. The constructor loads the
 * tree-label and title formats, gives the offset and cluster continuation columns the shared
 * symbols renderer, and installs the full column set. setModelObject passes the table data from
 * the INM model into the table, and destroy clears it again. setColumnsFilter swaps the columns
 * between a downstream-only, an upstream-only and the full set according to the filter combo box.
 * TL1 commands and the dialog class come from DMTINMProfileDialogContent.
 */
package com.talnoTec.pcgui.view.config;

import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.DMTINMProfilesModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.DMTINMProfileDialogContent;
import com.talnoTec.pcgui.view.dialog.DMTParentProfileDialogContent;

import java.text.MessageFormat;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * View class for the INM profile entity, created to directly view the data on
 * the configuration screen.
 **/
public class DMTINMProfilesView extends DMTParentProfilesView
{
    /**
     * Prefix for every INM column key; each column constant is both the descriptor key and the
     * lookup key used by setColumnRenderer.
     */
    private static final String TABLE_NAME 					= "INMProfileTable";
    private static final String DSINTER_ARRIVALE_TIME_OFFSET_COLUMN	= TABLE_NAME + ".DsIntervalArrivaleTimeOffset";
    private static final String USINTER_ARRIVALE_TIME_OFFSET_COLUMN	= TABLE_NAME + ".UsIntervalArrivaleTimeOffset";
    private static final String DSINTER_ARRIVALE_TIME_STEP_COLUMN 	=  TABLE_NAME + ".DsIntervalArrivaleTimeStep" ;
    private static final String USINTER_ARRIVALE_TIME_STEP_COLUMN 	=  TABLE_NAME + ".UsIntervalArrivaleTimeStep" ;
    private static final String DSCLUSTER_CONTINUATION_COLUMN 		= TABLE_NAME + ".DsClusterContinuation" ;
    private static final String USCLUSTER_CONTINUATION_COLUMN 		= TABLE_NAME + ".UsClusterContinuation" ;
    private static final String DSEQUIVAALENT_INP_MODE_COLUMN 		= TABLE_NAME + ".DsEquivalentINPMode" ;
    private static final String USEQUIVAALENT_INP_MODE_COLUMN 		= TABLE_NAME + ".UsEquivalentINPMode" ;

    
    /**
     * The full set has the three shared columns, then the four downstream columns, then the four
     * upstream columns; setColumnsFilter repeats the same keys and values when it builds the
     * downstream-only and upstream-only sets.
     */
    private static final EntityTable.ColumnDescriptor[] columns = {
            new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid", 96, PROFILEAID_COMPARATOR),
            new EntityTable.ColumnDescriptor("DMTProfilesTable.Name", 96),
            new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL", 96),
            new EntityTable.ColumnDescriptor(DSINTER_ARRIVALE_TIME_OFFSET_COLUMN, 139),           
            new EntityTable.ColumnDescriptor(DSINTER_ARRIVALE_TIME_STEP_COLUMN, 137),
            new EntityTable.ColumnDescriptor(DSCLUSTER_CONTINUATION_COLUMN, 146),
            new EntityTable.ColumnDescriptor(DSEQUIVAALENT_INP_MODE_COLUMN, 151),
            new EntityTable.ColumnDescriptor(USINTER_ARRIVALE_TIME_OFFSET_COLUMN, 151),           
            new EntityTable.ColumnDescriptor(USINTER_ARRIVALE_TIME_STEP_COLUMN, 138),
            new EntityTable.ColumnDescriptor(USCLUSTER_CONTINUATION_COLUMN, 151),
            new EntityTable.ColumnDescriptor(USEQUIVAALENT_INP_MODE_COLUMN, 151)};
    
     public DMTINMProfilesView()
    {
        super(ConfigViewTypeSpecifier.DMT_IMP_PROFILE);      
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DMTINMProfilesView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("DMTINMProfilesView.TitleFormat"));
        
        
        // Only the offset and cluster continuation columns, in both directions, get the symbols
        // renderer; the step and INP mode columns use whatever renderer the table gives them.
        table.setColumnRenderer(DSINTER_ARRIVALE_TIME_OFFSET_COLUMN, GENERAL_TABLE_SYMBOLS_RENDERER);
        table.setColumnRenderer(USINTER_ARRIVALE_TIME_OFFSET_COLUMN, GENERAL_TABLE_SYMBOLS_RENDERER);
        table.setColumnRenderer(DSCLUSTER_CONTINUATION_COLUMN,GENERAL_TABLE_SYMBOLS_RENDERER);
        table.setColumnRenderer(USCLUSTER_CONTINUATION_COLUMN, GENERAL_TABLE_SYMBOLS_RENDERER);
        
        try
        {
            table.setColumns(columns );
            
        }
        catch (Exception e){
        	// A failure while setting columns is only printed; construction still completes.
        	e.printStackTrace();
        }
    }

    @Override
    public void setModelObject(ConfigScreenModel model)
    {
        // After the parent binds the model, a null model clears the table; any other model must be
        // a DMTINMProfilesModel, or the cast fails.
        super.setModelObject(model);
        table.setEntityTableData(
                model == null? null : ((DMTINMProfilesModel)model).getTableData());
    }

    @Override
    public void refreshFromModel()
    {
    
        // Only delegates to the parent refresh; no INM-specific refresh is done.
        super.refreshFromModel();

 
    }

    /**
     * Class extending DefaultTableCellRenderer that shows the value of an
     * Integer[] or String[] cell as a comma separated list and at the same
     * time sets the tool tip text. The value can also be empty ("").
     */
   
	private class ToolTipRenderer extends DefaultTableCellRenderer 
	{
		@Override 
		public void setValue(Object value) 
		{  

		    // Text and tooltip are set together from the same value, one as a flat list and one as
		    // HTML.
		    setText(toString(value));
		    setToolTipText(TooltipString(value));
		}
		
		 /**
		 * Returns the comma separated String representation of the array to present
		 * in the table, or an empty string ("") for a null value.
		 * @param value The value to be set.
		 * 
		 * @return String representation of the array to present.
		 */
		private String toString(Object value) 
		{
		    // Null gives "". Non-null values must be Integer[] or String[], since any value that
		    // is not an Integer[] is cast to String[].
		    if(value != null){
		    	if(value instanceof Integer []){
				    Integer[] intArray =  (Integer[])value;	
				    StringBuffer buff = new StringBuffer();

				    for(int i=0; i<intArray.length; i++)
				    {
				        // A comma is added only once the buffer has content, so {null, 7, null, 9}
				        // shows as "7, , 9": a leading null disappears, but a later one leaves an
				        // empty slot.
				        if(buff.length() > 0)
				        {
				            buff.append(", ");
				        }
				        
				        if (intArray[i] != null)
				        	buff.append(intArray[i].intValue());
				    }
				    return buff.toString();
		    	}else{
		    	    String[] strArray =  (String[])value;		
				    StringBuffer buff = new StringBuffer();

				    for(int i=0; i<strArray.length; i++)
				    {
				        if(buff.length() > 0)
				        {
				            buff.append(", ");
				        }
				        
				        if (strArray[i] != null)
				        	 buff.append(strArray[i]);
				    }
				    return buff.toString();
		    	}
		    }
		    
		    return "";
	    }
		
		/**
		 * The method is used to compose a String that will be set on the tooltip of the 
		 * mouse pointer, listing the array elements with a line break every 15 entries.
		 * 
		 * @param value An Integer[] or String[] value.
		 * 
		 * @return String HTML formatted that will be shown in the tool tip.
		 */
        private String TooltipString(Object value)
        {
            // The HTML opening is discarded for unsupported values, which return an empty tooltip.
            String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";

            if(value == null || (!(value instanceof Integer []) && !(value instanceof String [])))
            {
                return "";
            }
            
            Object[] intArray = (Object[])value;  
            
   
            for (int i = 0; i < intArray.length; i++ )
            {
                if(i > 0)
                {
                    tooltip += ", " ;
                    // Starts a new tooltip line before every fifteenth index (15, 30, ...), so 31
                    // elements span three lines of 15, 15 and 1.
                    if(i%15 == 0)
                    {
                        tooltip += "&nbsp;&nbsp;<BR>&nbsp;";
                    }
                }
                
                if(value instanceof Integer []){
                	tooltip +=  intArray[i].toString();
                }else{
                    // Concatenation writes a null String element as null, unlike toString above,
                    // which skips nulls.
                    tooltip +=  intArray[i];
                }
            }
           
            tooltip += "</FONT></BODY></HTML>";
            
            return tooltip;
        }
  }  
	
  private class ToolTip extends DefaultTableCellRenderer 
  {
		@Override 
		public void setValue(Object value) 
		{  

		    // Null leaves the previous text and tooltip in place; otherwise both show
		    // value.toString().
		    if( value !=null) {
		    	setText(value.toString());
		    	setToolTipText(value.toString());
		    }
		}
  }
  
  @Override
  public void destroy(){
  	// Parent teardown runs first, then the table data is cleared.
  	super.destroy();
  	table.setEntityTableData(null);
  }

	@Override
	public String[] getTl1Commands(ConfigView.ButtonOptions option) {
	
		// The INM dialog content class defines the TL1 commands for each button option.
		return DMTINMProfileDialogContent.getTl1Commands(option);
	}

	@Override
	public Class<? extends DMTParentProfileDialogContent> getInvokeDialogClass() {
	
		return DMTINMProfileDialogContent.class;
	}

    @Override
    public int getTableAutoResizeMode()
    {
        // Columns keep their set widths, so the table can grow wider than its viewport.
        return JTable.AUTO_RESIZE_OFF;
    }
    
    @Override
    public void setColumnsFilter(EntityTable table)
    {
        // The selected filter item is read as text and compared with the filter constants.
        String colSelected = cb_ColumnsFilter.getSelectedItem().toString();

        if (colSelected != null)
        {
            // Downstream keeps the three shared columns plus the four downstream columns, with the
            // same widths as in the full set.
            if (colSelected.equals(FILTER_DOWNSTREAM))
            {
                table.setColumns(
                        new EntityTable.ColumnDescriptor[] {
                                new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid", 96, PROFILEAID_COMPARATOR),
                                new EntityTable.ColumnDescriptor("DMTProfilesTable.Name", 96),
                                new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL", 96),
                                new EntityTable.ColumnDescriptor(DSINTER_ARRIVALE_TIME_OFFSET_COLUMN, 139),           
                                new EntityTable.ColumnDescriptor(DSINTER_ARRIVALE_TIME_STEP_COLUMN, 137),
                                new EntityTable.ColumnDescriptor(DSCLUSTER_CONTINUATION_COLUMN, 146),
                                new EntityTable.ColumnDescriptor(DSEQUIVAALENT_INP_MODE_COLUMN, 151),}) ;
                
                table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            }
            else if (colSelected.equals(FILTER_UPSTREAM))
            {
                // Upstream keeps the three shared columns plus the four upstream columns, with the
                // same widths as in the full set.
                table.setColumns(
                        new EntityTable.ColumnDescriptor[] {
                                new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid", 96, PROFILEAID_COMPARATOR),
                                new EntityTable.ColumnDescriptor("DMTProfilesTable.Name", 96),
                                new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL", 96),
                                new EntityTable.ColumnDescriptor(USINTER_ARRIVALE_TIME_OFFSET_COLUMN, 151),           
                                new EntityTable.ColumnDescriptor(USINTER_ARRIVALE_TIME_STEP_COLUMN, 138),
                                new EntityTable.ColumnDescriptor(USCLUSTER_CONTINUATION_COLUMN, 151),
                                new EntityTable.ColumnDescriptor(USEQUIVAALENT_INP_MODE_COLUMN, 151),}) ;
                
                table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            }
            else
            {
                // Any other selection restores the full eleven-column set.
                table.setColumns(columns );
            }
            
            // Runs after every branch, so the table ends in AUTO_RESIZE_OFF whichever column set
            // was chosen.
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            
        }
    }
}
