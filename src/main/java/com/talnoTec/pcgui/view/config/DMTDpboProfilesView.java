/*
 * Shows DPBO profile rows in the inherited entity table, using a fixed column set and value
 * renderers for cells whose raw values are not shown as they are. The constructor loads the
 * tree-label and title formats from local resources, lays out the columns and attaches renderers.
 * The regulator column shows one of two localized labels, the three ESCM columns convert raw
 * integers to dB, and the PSD mask and minimum usable signal columns use shared renderers. The
 * column filter controls are hidden once a model is set, and the filter hook does nothing, so the
 * constructor's columns stay in place. TL1 commands and the dialog class come from
 * DMTDpboProfileDialogContent.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.util.MeasurementUnit;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.renderer.DecimalValueRenderer;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.DMTDpboProfilesModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.DMTDpboProfileDialogContent;
import com.talnoTec.pcgui.view.dialog.DMTParentProfileDialogContent;
import com.talnoTec.util.DMTPSDMask;

import java.text.MessageFormat;
import java.util.Formatter;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * View class for the DPBO profile entity, created to directly view the data on
 * the configuration screen.
 **/
public class DMTDpboProfilesView extends DMTParentProfilesView
{
    /**
     * Prefix of every DPBO column key and of the regulator label resource keys; each column
     * constant must match exactly between the columns array and the setColumnRenderer calls, since
     * it is the lookup key for both.
     */
    private static final String TABLE_NAME 					= "DMTDPBOTable";
    private static final String DPBOREGULATOR_COLUMN 		= TABLE_NAME + ".DpboRegulator" ;
    private static final String DPBOEPSD_COLUMN 			= TABLE_NAME + ".PsdMaskUsStr" ;
    private static final String DPBOESCM_A_COLUMN 			= TABLE_NAME + ".DpboEscmA" ;
    private static final String DPBOESCM_B_COLUMN 			= TABLE_NAME + ".DpboEscmB" ;
    private static final String DPBOESCM_C_COLUMN 			= TABLE_NAME + ".DpboEscmC" ;
    private static final String DPBOFMIN_COLUMN 			= TABLE_NAME + ".DpboFreqMin" ;
    private static final String DPBOFMAX_COLUMN 			= TABLE_NAME + ".DpboFreqMax" ;
    private static final String DPBOMUS_COLUMN 				= TABLE_NAME + ".DpboMinUsableSignal" ;

    /**
     * Array order is the order handed to table.setColumns; the first three keys are shared with
     * the INM profile view, and only the profile AID column is given a comparator.
     */
    private static final EntityTable.ColumnDescriptor[] columns = {
            new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid", 88, PROFILEAID_COMPARATOR),
            new EntityTable.ColumnDescriptor("DMTProfilesTable.Name", 100),
            new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL", 96),  
            new EntityTable.ColumnDescriptor(DPBOREGULATOR_COLUMN, 130),    
            new EntityTable.ColumnDescriptor(DPBOEPSD_COLUMN, 130),    
            new EntityTable.ColumnDescriptor(DPBOESCM_A_COLUMN, 130),    
            new EntityTable.ColumnDescriptor(DPBOESCM_B_COLUMN, 130),    
            new EntityTable.ColumnDescriptor(DPBOESCM_C_COLUMN, 130),    
            new EntityTable.ColumnDescriptor(DPBOFMIN_COLUMN, 145),   
            new EntityTable.ColumnDescriptor(DPBOFMAX_COLUMN, 145),  
            new EntityTable.ColumnDescriptor(DPBOMUS_COLUMN, 145), 
            };
    
    /**
     * Any String equal to AIDPrefix.NONE.toString() shows the localized None label, any other
     * String shows the R1 label, and null or a non-String value shows empty text; the tooltip
     * always repeats the cell text.
     */
    final DefaultTableCellRenderer regulatorValueRenderer = new DefaultTableCellRenderer() {
        @Override
        public void setValue(Object value) {
        	String text ="";
        	if( (value != null) && (value instanceof String) ){
        			if(value.equals(AIDPrefix.NONE.toString()))
        				text = GlobalResources.getLocalString(TABLE_NAME + ".DpboRegulator.Renderer.None");
        			else
        				text = GlobalResources.getLocalString(TABLE_NAME + ".DpboRegulator.Renderer.R1");
        	}
            setText(text); 
            setToolTipText(text);
        }
    };
    
    /**
     * Turns the raw Integer into a two-decimal dB figure followed by the localized dB unit; a null
     * or non-Integer value leaves the cell text empty, and no tooltip is set.
     */
    final DefaultTableCellRenderer dpboEscmValueRenderer = new DefaultTableCellRenderer() {
        @Override
        public void setValue(Object value) {
        	StringBuilder text=new StringBuilder();
        	if( (value != null) && (value instanceof Integer) ){
        		Integer valueInt= (Integer) value;
        		// raw value is in units of 1/256, offset by one
        		double val = valueInt.intValue() / 256.0 - 1.0;
        		// Example: raw 384 gives 384 / 256 - 1 = 0.5, shown as "0.50 dB" (with the
        		// localized unit); raw 0 gives -1.00 and raw 256 gives 0.00. Formatter uses the
        		// default locale, so the decimal separator follows it.
        		Formatter formatter=new Formatter();
        		text.append(formatter.format("%.2f", val).toString());
        		text.append(" " );
				text.append(GlobalResources.getLocalString(MeasurementUnit.DB));
        	}
            setText(text.toString()); 
        }
    };

     public DMTDpboProfilesView()
    {
        super(ConfigViewTypeSpecifier.DMT_DPBO_PROFILE);       
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DMTDpboProfilesView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("DMTDpboProfilesView.TitleFormat"));
        
        try
        {
            table.setColumns(columns );
            // Minimum usable signal is shown with the dBm/Hz unit through the shared decimal
            // renderer.
            table.setColumnRenderer(DPBOMUS_COLUMN, new DecimalValueRenderer(MeasurementUnit.DBM_HZ, -0.5, 1));
            table.setColumnRenderer(DPBOREGULATOR_COLUMN, regulatorValueRenderer);
            // The mask renderer is scaled by the static factor the DPBO model exposes, so the
            // model's factor and the column display stay in step.
            table.setColumnRenderer(DPBOEPSD_COLUMN,  new DMTPSDMask.MaskRenderer(DMTDpboProfilesModel.getValueToMultiple()));
            // One renderer instance serves all three ESCM columns; it keeps no state between cells
            // apart from the text it sets.
            table.setColumnRenderer(DPBOESCM_A_COLUMN,  dpboEscmValueRenderer);
            table.setColumnRenderer(DPBOESCM_B_COLUMN,  dpboEscmValueRenderer);
            table.setColumnRenderer(DPBOESCM_C_COLUMN,  dpboEscmValueRenderer);
            
        }
        catch (Exception e){
        	// Any setup failure is only printed, so the view is still built, possibly with a
        	// partly configured table.
        	e.printStackTrace();
        }
    }

    /**
     * After the parent binds the model, hides the column filter label and combo box, because this
     * view has a single fixed column set.
     */
    @Override
    public void setModelObject(ConfigScreenModel model)
    {
        super.setModelObject(model);
        l_ColumnslFilter.setVisible(false);
        cb_ColumnsFilter.setVisible(false);

    }

    @Override
    public void refreshFromModel()
    {
    
        // Only delegates to the parent refresh; no DPBO-specific refresh is done.
        super.refreshFromModel();

 
    }


    /**
     * Class extending DefaultTableCellRenderer that shows the value of an
     * Integer[] or String[] cell as a comma separated list and at the same
     * time sets the tool tip text. The value can also be empty ("").
     */
   
	private class ToolTipRenderer extends DefaultTableCellRenderer 
	{
		/**
		 * Cell text and tooltip are both built from the same value, as a flat list and as HTML.
		 */
		@Override 
		public void setValue(Object value) 
		{  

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
		    // A null value gives "". A non-null value that is not an Integer[] is cast to
		    // String[], so anything other than those two array types fails the cast.
		    if(value != null){
		    	if(value instanceof Integer []){
				    Integer[] intArray =  (Integer[])value;	
				    StringBuffer buff = new StringBuffer();

				    for(int i=0; i<intArray.length; i++)
				    {
				        // The separator depends on the buffer, not the index, so leading nulls
				        // vanish and later nulls leave an empty slot: {null, 3, null, 4} becomes
				        // "3, , 4".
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
            // Opening HTML is kept only when the value is a supported array; otherwise an empty
            // tooltip is returned.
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
                    // Adds a break before indices 15, 30 and so on, after the comma, so 16
                    // elements put 15 on the first line and the last one on the second.
                    if(i%15 == 0)
                    {
                        tooltip += "&nbsp;&nbsp;<BR>&nbsp;";
                    }
                }
                
                if(value instanceof Integer []){
                	tooltip +=  intArray[i].toString();
                }else{
                    // String concatenation writes a null element as the text null, whereas
                    // toString above skips null elements.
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

		    // A null value leaves the text and tooltip as they were; otherwise both show
		    // value.toString().
		    if( value !=null) {
		    	setText(value.toString());
		    	setToolTipText(value.toString());
		    }
		}
  }
  
  @Override
  public void destroy(){
  	// The parent is torn down first, then the table data is cleared so the table drops its rows.
  	super.destroy();
  	table.setEntityTableData(null);
  }

	@Override
	public String[] getTl1Commands(ConfigView.ButtonOptions option) {
		
		// The TL1 command set for each button option is defined by the DPBO dialog content class.
		return DMTDpboProfileDialogContent.getTl1Commands(option);
	}

	@Override
	public Class<? extends DMTParentProfileDialogContent> getInvokeDialogClass() {
		
		return DMTDpboProfileDialogContent.class;
	}

	@Override
	public int getTableAutoResizeMode() {
		
		// All columns stretch or shrink to fill the table width.
		return JTable.AUTO_RESIZE_ALL_COLUMNS;
	}
	
    /**
     * Left empty so the filter never changes the constructor's columns; the filter controls are
     * hidden in setModelObject.
     */
    @Override
    public void setColumnsFilter(EntityTable table)
    {
        
    
    }
}
