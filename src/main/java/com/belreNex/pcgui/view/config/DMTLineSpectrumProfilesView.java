/*
 * Shows DMT line spectrum profiles in a configurable entity table, as a subclass of
 * DMTParentProfilesView. A column-set filter picks the columns: VDSL2, ADSL2PLUS, ADSL2 or all.
 * Cell renderers turn empty values and stored profile AIDs into readable text. XtseRetrieveLogic
 * instances fill the three technology columns with each entry's XTSE list, filtered by mode. The
 * constructor installs the renderers. setModelObject fills the filter combo box, refreshFromModel
 * attaches the retrieve logic, and setColumnsFilter swaps the column arrays when the selection
 * changes.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.belreNex.metalight.DMTLineSpecProfilesSet;
import com.belreNex.metalight.DMTParentProfileEntry;
import com.belreNex.mlenum.DMTXTSE;
import com.belreNex.mlenum.DMTXTSMode;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.RetrieveLogic;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.DMTParentProfilesModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.DMTLineSpectrumProfileDialogContent;
import com.belreNex.pcgui.view.dialog.DMTParentProfileDialogContent;

import java.text.MessageFormat;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class provides an interface to manage DMT Line Spectrum Profiles
 * It extends DMTParentProfilesView class
 */
@SuppressWarnings("serial")
public class DMTLineSpectrumProfilesView extends DMTParentProfilesView {
	
	
	
	//Table names 
	private static final String TABLE_NAME="DMTLineSpectrumTable";
	//************** comlumns  names ***
	private static final String XTSE_COLUMN=TABLE_NAME+ ".XtseList";
	private static final String VDSL2PROFILES_COLUMN=TABLE_NAME+ ".Vdsl2Profiles";
	/**
	 * The three numbered VDSL2 profile columns use the lowercase renderer, while the combined
	 * VDSL2PROFILES_COLUMN uses the plain one.
	 */
	private static final String VDSL2PROFILE_1_COLUMN=TABLE_NAME+ ".Vdsl2Profile1st";
	private static final String VDSL2PROFILE_2_COLUMN=TABLE_NAME+ ".Vdsl2Profile2nd";
	private static final String VDSL2PROFILE_3_COLUMN=TABLE_NAME+ ".Vdsl2Profile3rd";
	/**
	 * Index columns hold profile AIDs, which modePorfileValueRenderer turns into the text of the
	 * matching profile entity.
	 */
	private static final String ADSL2_INDEX_COLUMN=TABLE_NAME+ ".Adsl2ModeProfileIndex";
	private static final String ADSL2_PLUS_INDEX_COLUMN=TABLE_NAME+ ".Adsl2PlusModeProfileIndex";
	private static final String VDSL2_INDEX_COLUMN=TABLE_NAME+ ".Vdsl2ModeProfileIndex";
	private static final String VDSL2_INDEX_1_COLUMN=TABLE_NAME+ ".Vdsl2ModeProfile1st";
	private static final String VDSL2_INDEX_2_COLUMN=TABLE_NAME+ ".Vdsl2ModeProfile2nd";
	private static final String VDSL2_INDEX_3_COLUMN=TABLE_NAME+ ".Vdsl2ModeProfile3rd";
	
	/**
	 * The suffixes of these three ids ("Adsl2", "Adsl2Plus", "VDSL2") are the keys
	 * refreshFromModel uses to attach an XtseRetrieveLogic to each column.
	 */
	private static final String ADSL2_COLUMN=TABLE_NAME+ ".Adsl2";
	private static final String ADSL2_PLUS_COLUMN=TABLE_NAME+ ".Adsl2Plus";
	private static final String VDSL2_COLUMN=TABLE_NAME+ ".VDSL2";
	
	
	//******* properties  table columns to be viewed 
	
	private static final EntityTable.ColumnDescriptor[] columns={new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid",100,PROFILEAID_COMPARATOR),
		    new EntityTable.ColumnDescriptor("DMTProfilesTable.Name",96),
		    new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL",85),
		    new EntityTable.ColumnDescriptor(VDSL2_COLUMN,100),
		    new EntityTable.ColumnDescriptor(ADSL2_COLUMN,100),
		    new EntityTable.ColumnDescriptor(ADSL2_PLUS_COLUMN,100),
		    new EntityTable.ColumnDescriptor(VDSL2PROFILES_COLUMN,111),
		    new EntityTable.ColumnDescriptor(ADSL2_INDEX_COLUMN,128),
		    new EntityTable.ColumnDescriptor(VDSL2_INDEX_COLUMN,128)
		    
		    		  				  
	};
	
	/**
	 * Full column set used by the ALL filter. Its widths add up to 1844 pixels
	 * (100+96+85+3×100+3×111+170+4×190), which is far wider than a typical view, hence the
	 * resize-off mode.
	 */
	private static final EntityTable.ColumnDescriptor[] all_columns={new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid",100,PROFILEAID_COMPARATOR),
		  new EntityTable.ColumnDescriptor("DMTProfilesTable.Name",96),
		  new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL",85),
		    new EntityTable.ColumnDescriptor(VDSL2_COLUMN,100),
		    new EntityTable.ColumnDescriptor(ADSL2_COLUMN,100),
		    new EntityTable.ColumnDescriptor(ADSL2_PLUS_COLUMN,100),
		    new EntityTable.ColumnDescriptor(VDSL2PROFILE_1_COLUMN,111),
		    new EntityTable.ColumnDescriptor(VDSL2PROFILE_2_COLUMN,111),
		    new EntityTable.ColumnDescriptor(VDSL2PROFILE_3_COLUMN,111),
		    new EntityTable.ColumnDescriptor(ADSL2_INDEX_COLUMN,170),
		    new EntityTable.ColumnDescriptor(ADSL2_PLUS_INDEX_COLUMN,190),
		    new EntityTable.ColumnDescriptor(VDSL2_INDEX_1_COLUMN,190),
		    new EntityTable.ColumnDescriptor(VDSL2_INDEX_2_COLUMN,190),
		    new EntityTable.ColumnDescriptor(VDSL2_INDEX_3_COLUMN,190)		    		  				  
};
	
	/**
	 * VDSL2-only set: shared identity columns, the VDSL2 XTSE column, then the three profile and
	 * three mode-profile slots.
	 */
	private static final EntityTable.ColumnDescriptor[] vdsl_columns={new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid",100,PROFILEAID_COMPARATOR),
		  new EntityTable.ColumnDescriptor("DMTProfilesTable.Name",96),
		  new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL",85),
		  new EntityTable.ColumnDescriptor(VDSL2_COLUMN,100),
		  new EntityTable.ColumnDescriptor(VDSL2PROFILE_1_COLUMN,111),
		  new EntityTable.ColumnDescriptor(VDSL2PROFILE_2_COLUMN,111),
		  new EntityTable.ColumnDescriptor(VDSL2PROFILE_3_COLUMN,111),		 
		  new EntityTable.ColumnDescriptor(VDSL2_INDEX_1_COLUMN,200),
		  new EntityTable.ColumnDescriptor(VDSL2_INDEX_2_COLUMN,200),
		  new EntityTable.ColumnDescriptor(VDSL2_INDEX_3_COLUMN,200)  			  				  
};
   
	/**
	 * ADSL2 and ADSL2PLUS sets have five columns each and widen the Name column from 96 to 140.
	 */
	private static final EntityTable.ColumnDescriptor[] adsl2_columns={new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid",100,PROFILEAID_COMPARATOR),
        new EntityTable.ColumnDescriptor("DMTProfilesTable.Name",140),
        new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL",85),
        new EntityTable.ColumnDescriptor(ADSL2_COLUMN, 100),
        new EntityTable.ColumnDescriptor(ADSL2_INDEX_COLUMN, 200)     				  				  
 };
	private static final EntityTable.ColumnDescriptor[] adsl2_plus_columns={new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid",100,PROFILEAID_COMPARATOR),
        new EntityTable.ColumnDescriptor("DMTProfilesTable.Name",140),
        new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL",85),
        new EntityTable.ColumnDescriptor(ADSL2_PLUS_COLUMN, 100),
        new EntityTable.ColumnDescriptor(ADSL2_PLUS_INDEX_COLUMN, 200)     				  				  
    };



	 
	
	//**************   Cell Renderer value for or Vdsl Profiles column in table
	final DefaultTableCellRenderer noneValueRenderer=new DefaultTableCellRenderer(){
		// Null or empty values render as the localized NONE text, and the same string is also set
		// as the tooltip.
		@Override
		public void setValue(Object value)
		{
			String text="";
			if(value!=null && !"".equals(value.toString()))
			{	
				if(value instanceof Integer){
				  text=GlobalResources.getLocalString(value);
				}
				else if(value instanceof ObjectEnumerationType ){
					text=GlobalResources.getLocalString(value);
				}else if(value.toString().equalsIgnoreCase(GlobalResources.getLocalString(AIDPrefix.NONE))){
					text=GlobalResources.getLocalString(AIDPrefix.NONE);						
				}else{
				   text=value.toString();
				}
			}else text=GlobalResources.getLocalString(AIDPrefix.NONE);
				setText(text);
				setToolTipText(text);
			}
	};
	//************** all letter in the text should be lower case
	final DefaultTableCellRenderer noneValueRendererLoweCase=new DefaultTableCellRenderer(){
		// Same decision order as noneValueRenderer, except that plain strings in the last branch
		// are lowercased before display.
		@Override
		public void setValue(Object value){
			String text="";
			if(value!=null && !"".equals(value.toString()))
			{	
				if(value instanceof Integer){
					  text=GlobalResources.getLocalString(value);
				}
				else if(value instanceof ObjectEnumerationType ){
					  text=GlobalResources.getLocalString(value);
				}else if(value.toString().equalsIgnoreCase(GlobalResources.getLocalString(AIDPrefix.NONE))){
					text=GlobalResources.getLocalString(AIDPrefix.NONE);						
				}
				else{
				   text=value.toString().toLowerCase();
				}
			}else text=GlobalResources.getLocalString(AIDPrefix.NONE);
			
			setText(text);
			setToolTipText(text);
		}
	};
	//***************   Extends RetrieveLogic interface for value of Xtse Column in table
	
	class XtseRetrieveLogic implements RetrieveLogic{
		/**
		 * Technology whose XTSE entries this instance keeps; passed to DMTXTSE.isMatchedTechnology
		 * for each list element.
		 */
		private final DMTXTSMode mode;
		public XtseRetrieveLogic(DMTXTSMode mode){
			this.mode=mode;
		}
		@Override
		public Object getEntityProperty(IAgentEntity entity) {
			// Returns "" when the entity is not a line spectrum entry, the XTSE list is null, or
			// no element matches the mode.
			if(entity instanceof DMTLineSpecProfilesSet.DMTLineSpecProfileEntry)
			{
				DMTLineSpecProfilesSet.DMTLineSpecProfileEntry entry=(DMTLineSpecProfilesSet.DMTLineSpecProfileEntry)entity;
				List<DMTXTSE> list= entry.getXtseList();
				if(list!=null){
					StringBuilder xtseStr=new StringBuilder();
						for (DMTXTSE xtse:list)
						{
							if(DMTXTSE.isMatchedTechnology(mode, xtse)){
								xtseStr.append(xtse.toString()+" , ");
							}
						}
					// Each match appends its text plus " , ", so the last three characters are
					// always that separator. For example, matches A and B give "A , B , ", and
					// deleting length-3..length leaves "A , B".
					int length=xtseStr.length();
					if(length > 0){
						//remove the " , " for last element
						xtseStr.delete(length-3, length);
						return xtseStr;
					}					
				}				
			}			
			return "";		
		}		
	}
	
	final DefaultTableCellRenderer modePorfileValueRenderer=new DefaultTableCellRenderer(){
		@Override
		public void setValue(Object value)
		{
			String text="";
			if(value!=null && !"".equals(value.toString()))
			{	
				// The cell value is treated as a profile AID. If no profile is found, the empty
				// result falls back to the NONE text.
				String toolTip=getProfileToolTipText(value.toString());
				if(toolTip != null && !"".equals(toolTip))	text=toolTip;
				else text=GlobalResources.getLocalString(AIDPrefix.NONE);
			}else text=GlobalResources.getLocalString(AIDPrefix.NONE);
			
			setText(text);
			setToolTipText(text);
		}
	};
	
	/**
	 * Derives the AID prefix from the AID, then asks the model for the profile under that prefix.
	 * It returns "" when the prefix cannot be derived or no profile exists. The cast requires the
	 * view's model to be a DMTParentProfilesModel.
	 */
	private String getProfileToolTipText(String profileAid)
	{
		AIDPrefix aidPrefix=DMTParentProfileEntry.getAidPrefixFromProfileAid(profileAid);
		if(aidPrefix !=null)
		{
			  DMTParentProfilesModel model=(DMTParentProfilesModel)this.model;
			  DMTParentProfileEntry entity= model.getProfileAgent(aidPrefix, profileAid);
			  if(entity!=null){
				  return  entity.toString();
			  }			 
		}
		
		return "";
	}
	
	
	//***************   Constructor of DMT Line Spectrum Profiles 
	
	public DMTLineSpectrumProfilesView() 
	   {
		    // Tree label and title patterns come from localized resources and are built before the
		    // renderers are attached.
		    super(ConfigViewTypeSpecifier.DMT_SERVICE_PROFILE);
		    this.treeLabelFormat=new MessageFormat(GlobalResources.getLocalString("DMTLineSpectrumProfilesView.TreeLabelFormat"));
		    this.titleFormat=new MessageFormat(GlobalResources.getLocalString("DMTLineSpectrumProfilesView.TitleFormat"));
		   // Any exception while attaching renderers is printed, and construction continues with
		   // whatever renderers were already set.
		   try {	
			   // Set renderer to profiles columns in table to present 'None' instead of NONE		 
			   table.setColumnRenderer(VDSL2PROFILES_COLUMN,noneValueRenderer);
			   table.setColumnRenderer(VDSL2PROFILE_1_COLUMN, noneValueRendererLoweCase);
			   table.setColumnRenderer(VDSL2PROFILE_2_COLUMN, noneValueRendererLoweCase);
				table.setColumnRenderer(VDSL2PROFILE_3_COLUMN, noneValueRendererLoweCase);
				
				table.setColumnRenderer(VDSL2_INDEX_1_COLUMN, modePorfileValueRenderer);
				table.setColumnRenderer(VDSL2_INDEX_2_COLUMN, modePorfileValueRenderer);
				table.setColumnRenderer(VDSL2_INDEX_3_COLUMN, modePorfileValueRenderer);
				
			   table.setColumnRenderer(VDSL2_COLUMN, noneValueRenderer);
			   table.setColumnRenderer(ADSL2_COLUMN, noneValueRenderer);
			   table.setColumnRenderer(ADSL2_PLUS_COLUMN, noneValueRenderer);
			   table.setColumnRenderer(ADSL2_INDEX_COLUMN, modePorfileValueRenderer);
			   table.setColumnRenderer(ADSL2_PLUS_INDEX_COLUMN, modePorfileValueRenderer);
			   
			   table.setColumnRenderer(ADSL2_PLUS_COLUMN, noneValueRenderer);		   
		  	 init();    	    	
		  }//try
	    catch (Exception e) {
		    e.printStackTrace();
	         }//catch
	    }//constructor
	  
		
	 private void init() {
			
			
		}
	
	 
	 
	    @Override
		public void setModelObject(ConfigScreenModel model) 
		 {
			 super.setModelObject(model);
			 // The combo box is cleared first, so repeated model assignments do not duplicate
			 // entries. AIDPrefix.ALL stands for the full column set.
			 cb_ColumnsFilter.removeAllItems();
		     cb_ColumnsFilter.addItem(AIDPrefix.ALL);
		     cb_ColumnsFilter.addItem(DMTXTSMode.VDSL2);
		     cb_ColumnsFilter.addItem(DMTXTSMode.ADSL2PLUS);
		     cb_ColumnsFilter.addItem(DMTXTSMode.ADSL2);
		    
		     // ALL is selected by default. setColumnsFilter maps any selection other than the
		     // three modes to all_columns.
		     cb_ColumnsFilter.setSelectedItem(AIDPrefix.ALL);
			
		 }      
	  
		@Override
		public void refreshFromModel() 
		{
			 super.refreshFromModel();
			 // Runs after the superclass refresh and sets fresh retrieve logic on the table data
			 // the table holds at that point. Each technology column then lists only the XTSE
			 // entries matching its mode.
			 table.getEntityTableData().setRetrieveLogic("VDSL2",new XtseRetrieveLogic(DMTXTSMode.VDSL2));
			 table.getEntityTableData().setRetrieveLogic("Adsl2",new XtseRetrieveLogic(DMTXTSMode.ADSL2));
			 table.getEntityTableData().setRetrieveLogic("Adsl2Plus",new XtseRetrieveLogic(DMTXTSMode.ADSL2PLUS));
			
		}//refreshFromModel
		
		@Override
		public int getTableAutoResizeMode()
		{
			// With resizing off, wide column sets such as all_columns keep their set widths
			// instead of being squeezed to the view width.
			return JTable.AUTO_RESIZE_OFF;
		}
		
		@Override
		public void destroy(){
			super.destroy();
			// Detaches the table data after the superclass cleanup has run.
			table.setEntityTableData(null);
		}
		
		@Override
		 public Class<? extends DMTParentProfileDialogContent> getInvokeDialogClass(){
					// Add/modify dialogs for this view use the line spectrum dialog content.
					return  DMTLineSpectrumProfileDialogContent.class;
			}
			
	   @Override
		public String[] getTl1Commands(ConfigView.ButtonOptions option) {
			// Command lists for each button option come from the dialog content class, so the view
			// and the dialog share one definition.
			return DMTLineSpectrumProfileDialogContent.getTl1Commands(option);
	     }
	   
    @Override	   
	public void setColumnsFilter(EntityTable table)
	{
		// With no selection the method returns without touching the table's current columns.
		if(cb_ColumnsFilter.getSelectedItem() !=null )
		{
			String colSelected=cb_ColumnsFilter.getSelectedItem().toString();
			if(colSelected !=null){
				// Matching compares the selected item's toString with each mode's toString, so it
				// works on the text the combo box holds, not on object identity.
				if(DMTXTSMode.ADSL2.toString().equals(colSelected))
				{
					table.setColumns(adsl2_columns);
					table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
				}else if(DMTXTSMode.ADSL2PLUS.toString().equals(colSelected)){
					table.setColumns(adsl2_plus_columns);
					table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
				}
				else if(DMTXTSMode.VDSL2.toString().equals(colSelected)){
					table.setColumns(vdsl_columns);
					table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
				}
				else{
					table.setColumns(all_columns);
					table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
				}
				
				// Every branch ends in AUTO_RESIZE_OFF, the same mode getTableAutoResizeMode
				// reports.
				table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			}
		}
	}
}
