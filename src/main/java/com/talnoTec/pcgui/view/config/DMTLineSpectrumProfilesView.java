/*
 * Shows line-spectrum profiles in a configuration table with several column sets, turning each
 * profile's XTSE list and linked mode-profile identifiers into readable cell text. setModelObject
 * refills the column-filter combo box, and setColumnsFilter installs the descriptor array that
 * matches the selected mode, falling back to the full set otherwise. refreshFromModel registers
 * one XtseRetrieveLogic per mode on the table data, so each mode column lists only the XTSE
 * entries of that technology. Three cell renderers, bound to columns by key in the constructor,
 * show the localized NONE text for empty values, and one of them resolves a profile AID into that
 * profile's own description through the parent model.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.talnoTec.metalight.DMTLineSpecProfilesSet.DMTLineSpecProfileEntry;
import com.talnoTec.metalight.DMTParentProfileEntry;
import com.talnoTec.mlenum.DMTXTSE;
import com.talnoTec.mlenum.DMTXTSMode;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.EntityTable.ColumnDescriptor;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.DMTParentProfilesModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.DMTLineSpectrumProfileDialogContent;
import com.talnoTec.pcgui.view.dialog.DMTParentProfileDialogContent;

import java.text.MessageFormat;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The Class DMTLineSpectrumProfilesView.
 */
@SuppressWarnings("serial")
public class DMTLineSpectrumProfilesView extends DMTParentProfilesView {
	
	/** The Constant TABLE_NAME. */
	private static final String TABLE_NAME = "DMTLineSpectrumTable";
	
	/** The Constant XTSE_COLUMN. */
	private static final String XTSE_COLUMN = TABLE_NAME + ".XtseList";
	// separate and merged VDSL2 columns. 
	/** The Constant VDSL2PROFILES_COLUMN. */
	private static final String VDSL2PROFILES_COLUMN = TABLE_NAME + ".Vdsl2Profiles";
	/** The Constant VDSL2PROFILE_1_COLUMN. */
	private static final String VDSL2PROFILE_1_COLUMN = TABLE_NAME + ".Vdsl2Profile1st";
	/** The Constant VDSL2PROFILE_2_COLUMN. */
	private static final String VDSL2PROFILE_2_COLUMN = TABLE_NAME + ".Vdsl2Profile2nd";	
	/** The Constant VDSL2PROFILE_3_COLUMN. */
	private static final String VDSL2PROFILE_3_COLUMN = TABLE_NAME + ".Vdsl2Profile3rd";
	
	/** The Constant ADSL2_INDEX_COLUMN. */
	private static final String ADSL2_INDEX_COLUMN = TABLE_NAME + ".Adsl2ModeProfileIndex";
	/** The Constant ADSL2_PLUS_INDEX_COLUMN. */
	private static final String ADSL2_PLUS_INDEX_COLUMN = TABLE_NAME + ".Adsl2PlusModeProfileIndex";
	/** The Constant VDSL2_INDEX_COLUMN. */
	private static final String VDSL2_INDEX_COLUMN = TABLE_NAME + ".Vdsl2ModeProfileIndex";
	/** The Constant VDSL2_INDEX_1_COLUMN. */
	private static final String VDSL2_INDEX_1_COLUMN = TABLE_NAME + ".Vdsl2ModeProfile1st";
	/** The Constant VDSL2_INDEX_2_COLUMN. */
	private static final String VDSL2_INDEX_2_COLUMN = TABLE_NAME + ".Vdsl2ModeProfile2nd"; 
	/** The Constant VDSL2_INDEX_3_COLUMN. */
	private static final String VDSL2_INDEX_3_COLUMN = TABLE_NAME + ".Vdsl2ModeProfile3rd";
	
	/** The Constant ADSL2_COLUMN. */
	private static final String ADSL2_COLUMN = TABLE_NAME + ".Adsl2";
	/** The Constant ADSL2_PLUS_COLUMN. */
	private static final String ADSL2_PLUS_COLUMN = TABLE_NAME + ".Adsl2Plus";
	/** The Constant VDSL2_COLUMN. */
	private static final String VDSL2_COLUMN = TABLE_NAME + ".VDSL2";
		
	/** The Constant columns. */
	private static final ColumnDescriptor[] columns = { 
		new ColumnDescriptor("DMTProfilesTable.ProfileAid", 100, PROFILEAID_COMPARATOR),
		new ColumnDescriptor("DMTProfilesTable.Name", 96),
		new ColumnDescriptor("DMTProfilesTable.UsedByHSL", 85),		
		new ColumnDescriptor(VDSL2_COLUMN, 100),
		new ColumnDescriptor(ADSL2_COLUMN, 100),
		new ColumnDescriptor(ADSL2_PLUS_COLUMN, 100),
		new ColumnDescriptor(VDSL2PROFILES_COLUMN, 111),
		new ColumnDescriptor(ADSL2_INDEX_COLUMN, 128),
		new ColumnDescriptor(VDSL2_INDEX_COLUMN, 128)
		
	};
	
	/** The Constant all_columns. */
	private static final ColumnDescriptor[] all_columns = { 
		new ColumnDescriptor("DMTProfilesTable.ProfileAid", 100, PROFILEAID_COMPARATOR),
		new ColumnDescriptor("DMTProfilesTable.Name", 96),
		new ColumnDescriptor("DMTProfilesTable.UsedByHSL", 85),		
		new ColumnDescriptor(VDSL2_COLUMN, 100),
		new ColumnDescriptor(ADSL2_COLUMN, 100),
		new ColumnDescriptor(ADSL2_PLUS_COLUMN, 100),
		new ColumnDescriptor(VDSL2PROFILE_1_COLUMN, 111),
		new ColumnDescriptor(VDSL2PROFILE_2_COLUMN, 111),
		new ColumnDescriptor(VDSL2PROFILE_3_COLUMN, 111),
		new ColumnDescriptor(ADSL2_INDEX_COLUMN, 170),
		new ColumnDescriptor(ADSL2_PLUS_INDEX_COLUMN, 190),
		new ColumnDescriptor(VDSL2_INDEX_1_COLUMN, 190),
		new ColumnDescriptor(VDSL2_INDEX_2_COLUMN, 190),
		new ColumnDescriptor(VDSL2_INDEX_3_COLUMN, 190)		
	};
	
	/** The Constant vdsl_columns. */
	private static final ColumnDescriptor[] vdsl_columns = { 
		new ColumnDescriptor("DMTProfilesTable.ProfileAid", 100, PROFILEAID_COMPARATOR),
		new ColumnDescriptor("DMTProfilesTable.Name", 96),
		new ColumnDescriptor("DMTProfilesTable.UsedByHSL", 85),
		new ColumnDescriptor(VDSL2_COLUMN, 100),
		new ColumnDescriptor(VDSL2PROFILE_1_COLUMN, 111),
		new ColumnDescriptor(VDSL2PROFILE_2_COLUMN, 111),
		new ColumnDescriptor(VDSL2PROFILE_3_COLUMN, 111),		
		new ColumnDescriptor(VDSL2_INDEX_1_COLUMN, 200),
		new ColumnDescriptor(VDSL2_INDEX_2_COLUMN, 200),
		new ColumnDescriptor(VDSL2_INDEX_3_COLUMN, 200)
	};
	
	/** The Constant adsl2_columns. */
	private static final ColumnDescriptor[] adsl2_columns = { 
		new ColumnDescriptor("DMTProfilesTable.ProfileAid", 100, PROFILEAID_COMPARATOR),
		new ColumnDescriptor("DMTProfilesTable.Name", 140),
		new ColumnDescriptor("DMTProfilesTable.UsedByHSL", 85),
		new ColumnDescriptor(ADSL2_COLUMN, 100),
		new ColumnDescriptor(ADSL2_INDEX_COLUMN, 200),
	};
	
	/** The Constant adsl2_plus_columns. */
	private static final ColumnDescriptor[] adsl2_plus_columns = { 
		new ColumnDescriptor("DMTProfilesTable.ProfileAid", 100, PROFILEAID_COMPARATOR),
		new ColumnDescriptor("DMTProfilesTable.Name", 140),
		new ColumnDescriptor("DMTProfilesTable.UsedByHSL", 85),
		new ColumnDescriptor(ADSL2_PLUS_COLUMN, 100),
		new ColumnDescriptor(ADSL2_PLUS_INDEX_COLUMN, 200),
	};
	
	/**
	 * The Class XtseRetrieveLogic.
	 * Joins the profile's XTSE entries that match the given mode.
	 */
	class XtseRetrieveLogic implements  RetrieveLogic {
		
		/** The mode. VDSL,ADSL,ADSL2+ */
		private final DMTXTSMode mode;
		
		/**
		 * Instantiates a new xtse retrieve logic.
		 *
		 * @param mode the mode
		 */
		public XtseRetrieveLogic(DMTXTSMode mode) {
			// Fixed per instance; getEntityProperty keeps only the XTSE entries that
			// DMTXTSE.isMatchedTechnology accepts for this mode.
			this.mode = mode;			
		}
		
		/**
		 * Gets the entity property.
		 *
		 * @param entity the entity
		 * @return the entity property
		 * overridden method from RetrieveLogic.
		 */
		@Override
		public Object getEntityProperty(IAgentEntity entity) {
			// Any other entity type, a null XTSE list or a list with no entry for the mode yields
			// an empty string rather than null.
			if (entity instanceof DMTLineSpecProfileEntry) {
				DMTLineSpecProfileEntry entry = (DMTLineSpecProfileEntry)entity;
				List<DMTXTSE> list = entry.getXtseList();
				if (list != null){
					StringBuilder xtseStr = new StringBuilder();
					for (DMTXTSE xtse : list) {
						// Matching entries are appended in list order, each followed by the
						// separator, so an entry repeated in the list also appears twice in the
						// text.
						if (DMTXTSE.isMatchedTechnology(mode,xtse))
							xtseStr.append(xtse.toString() + " , ");
					}
					// Example: if two matching entries print as X and Y, the builder holds "X , Y
					// , " with length 8, and delete(5, 8) leaves "X , Y".
					int length = xtseStr.length();
					if (length > 0) {
						// drop the trailing " , "
						xtseStr.delete(length - 3, length );
						// The StringBuilder itself is returned rather than a String; the renderers
						// in this class read any such value through toString, so it displays like
						// text.
						return xtseStr;
					}
				}
			}					
			return "";
		}

	}
	
	/** The none value renderer. */
	final DefaultTableCellRenderer noneValueRenderer = new DefaultTableCellRenderer() {

		// Rules are checked in order: null or empty text becomes the localized NONE string;
		// Integer and ObjectEnumerationType values are localized through GlobalResources; text
		// equal to the localized NONE string, ignoring case, is replaced by its exact localized
		// spelling; anything else is shown as it is. The tooltip always repeats the cell text.
		@Override
		public void setValue(Object value) {
			String text = "";
			if ((value == null) || "".equals(value.toString())) {
				text = GlobalResources.getLocalString(AIDPrefix.NONE);
			} else if (value instanceof Integer) {
				text = GlobalResources.getLocalString(value);	
			} else if (value instanceof ObjectEnumerationType) {
				text = GlobalResources.getLocalString(value);				
			} else if (value.toString().equalsIgnoreCase(GlobalResources.getLocalString(AIDPrefix.NONE))) {
				text = GlobalResources.getLocalString(AIDPrefix.NONE);
			} else {
				text = value.toString();
			}
			setText(text);
			setToolTipText(text);				
		}			
    }; 

    /** The none value renderer lowe case. */
    final DefaultTableCellRenderer noneValueRendererLoweCase = new DefaultTableCellRenderer() {

		// Same decision chain as noneValueRenderer, differing only in the last branch, which
		// lowercases free text, so "AbC" displays as "abc" while NONE, Integer and enumeration
		// values keep their localized spelling.
		@Override
		public void setValue(Object value) {
			String text = "";
			if ((value == null) || "".equals(value.toString())) {
				text = GlobalResources.getLocalString(AIDPrefix.NONE);
			} else if (value instanceof Integer) {
				text = GlobalResources.getLocalString(value);	
			} else if (value instanceof ObjectEnumerationType) {
				text = GlobalResources.getLocalString(value);				
			} else if (value.toString().equalsIgnoreCase(GlobalResources.getLocalString(AIDPrefix.NONE))) {
				text = GlobalResources.getLocalString(AIDPrefix.NONE);
			} else {
				text = value.toString().toLowerCase();
			}
			setText(text);
				
			setToolTipText(text);				
		}			
    }; 
    
    /**
     * Gets the profile tool tip text.
     *
     * @param profileAid the profile aid
     * @return the profile tool tip text
     */
    private String getProfileToolTipText(String profileAid) {		
		// Null when the AID has no recognised prefix; in that case no lookup is made and the empty
		// string is returned.
		AIDPrefix  aidPrefix = DMTParentProfileEntry.getAidPrefixFromProfileAid(profileAid);
		if (aidPrefix != null){
			// Requires the view's model to be a DMTParentProfilesModel; any other model type makes
			// this cast throw ClassCastException during rendering.
			DMTParentProfilesModel model = (DMTParentProfilesModel)this.model;
			DMTParentProfileEntry entity = model.getProfileAgent(aidPrefix, profileAid);
			if (entity != null){
				// The found profile's toString becomes both the cell text and the tooltip in
				// modePorfileValueRenderer.
				return entity.toString();
			}
		}
		return "";
	}    
    
    /** The mode porfile value renderer. */
    final DefaultTableCellRenderer modePorfileValueRenderer = new DefaultTableCellRenderer() {

		// Treats its value as a profile AID: empty values, AIDs without a known prefix and AIDs
		// with no matching profile in the model all display as the localized NONE text, so a
		// dangling reference looks the same as an unset one.
		@Override
		public void setValue(Object value) {
			String text = "";
			if ((value == null) || "".equals(value.toString())) {
				text = GlobalResources.getLocalString(AIDPrefix.NONE);
			} else {
				String toolTip = getProfileToolTipText(value.toString());
				if (toolTip == null || "".equals(toolTip)) {					
					text = GlobalResources.getLocalString(AIDPrefix.NONE);					
				} else {
					text = toolTip;	
				}
			}
			setText(text);
				
			setToolTipText(text);				
		}			
    }; 
	
	
	/**
	 * Instantiates a new dMT line spectrum profiles view.
	 */
	public DMTLineSpectrumProfilesView() {
		super(ConfigViewTypeSpecifier.DMT_SERVICE_PROFILE);
		this.treeLabelFormat =  new MessageFormat(
   			 GlobalResources.getLocalString("DMTLineSpectrumProfilesView.TreeLabelFormat"));
		this.titleFormat = new MessageFormat(
   			 GlobalResources.getLocalString("DMTLineSpectrumProfilesView.TitleFormat"));		
		try
        {		
			// Every column of all_columns, vdsl_columns, adsl2_columns and adsl2_plus_columns
			// beyond the three shared leading ones gets a renderer here, so one is in place
			// whichever set setColumnsFilter installs.
			table.setColumnRenderer(VDSL2PROFILES_COLUMN, noneValueRenderer);
			// The three per-slot VDSL2 profile columns show free text in lower case.
			table.setColumnRenderer(VDSL2PROFILE_1_COLUMN, noneValueRendererLoweCase);
			table.setColumnRenderer(VDSL2PROFILE_2_COLUMN, noneValueRendererLoweCase);
			table.setColumnRenderer(VDSL2PROFILE_3_COLUMN, noneValueRendererLoweCase);
			
			// Index columns hold profile AIDs and are shown as the referenced profile's
			// description.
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
        }
        catch(Exception exception)
        {
        	// Any exception while binding renderers is only printed; construction still completes,
        	// and columns bound before the failure keep their renderers.
        	exception.printStackTrace();
        }		
	}

	
	/**
	 * Inits the view; nothing to do.
	 */
	private void init() {

	}

	/**
	 * Sets the model object.
	 *
	 * @param model the new model object
	 */
	@Override
	public void setModelObject(ConfigScreenModel model) {
		// The items are replaced after the parent's setup, and ALL is selected; ALL is not a
		// DMTXTSMode choice, so setColumnsFilter sends it to its fallback branch as long as its
		// text differs from the three mode names.
		super.setModelObject(model);
		
		cb_ColumnsFilter.removeAllItems();
		cb_ColumnsFilter.addItem(AIDPrefix.ALL);
		cb_ColumnsFilter.addItem(DMTXTSMode.VDSL2);
		cb_ColumnsFilter.addItem(DMTXTSMode.ADSL2PLUS);
		cb_ColumnsFilter.addItem(DMTXTSMode.ADSL2);
		cb_ColumnsFilter.setSelectedItem(AIDPrefix.ALL);
	}

	/**
	 * Refresh from model.
	 */
	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		// The keys equal the part of VDSL2_COLUMN, ADSL2_COLUMN and ADSL2_PLUS_COLUMN after the
		// table-name prefix; fresh logic objects are installed on every refresh, after the parent
		// has refreshed.
		table.getEntityTableData().setRetrieveLogic("VDSL2", new XtseRetrieveLogic(DMTXTSMode.VDSL2));
		table.getEntityTableData().setRetrieveLogic("Adsl2", new XtseRetrieveLogic(DMTXTSMode.ADSL2));
		table.getEntityTableData().setRetrieveLogic("Adsl2Plus", new XtseRetrieveLogic(DMTXTSMode.ADSL2PLUS));
	}
	
	/**
	 * Gets the table auto resize mode.
	 *
	 * @return the table auto resize mode
	 */
	@Override
	public int getTableAutoResizeMode() {
		// Matches the mode that setColumnsFilter leaves the table in, so columns keep the widths
		// set in their descriptors.
		return JTable.AUTO_RESIZE_OFF;
	}
	
	/**
	 * Destroy.
	 */
	@Override
	public void destroy() {
		super.destroy();
		// Clears the table's data after the parent's teardown, so the table no longer references
		// the entries or their retrieve logics.
		table.setEntityTableData(null);
	}
	
	/**
	 * Gets the invoke dialog class.
	 *
	 * @return the invoke dialog class
	 */
	@Override
	public Class<? extends DMTParentProfileDialogContent> getInvokeDialogClass(){
		// Supplies the line-spectrum dialog content in place of the generic parent profile dialog.
		return DMTLineSpectrumProfileDialogContent.class;
	}
	
	/**
	 * Gets the TL1 commands.
	 *
	 * @param option the option
	 * @return the TL1 commands
	 */
	@Override
	public String[] getTl1Commands(ConfigView.ButtonOptions option){
		// Delegates to the dialog's static lookup, so the view and the dialog share one command
		// list per button option.
		return DMTLineSpectrumProfileDialogContent.getTl1Commands(option);
	}
	
	/**
	 * Sets the columns filter.
	 *
	 * @param table the new columns filter
	 */
	@Override
	public void setColumnsFilter(final EntityTable table) {
		
		// A null selection, for example while the combo is empty right after removeAllItems,
		// leaves the current columns unchanged.
		if (cb_ColumnsFilter.getSelectedItem() != null ){
			String colSelected = cb_ColumnsFilter.getSelectedItem().toString();
			if (colSelected != null){
				// The selection is compared by its text, so any item whose toString equals a mode
				// name picks that mode's set; everything else, including ALL, gets all_columns.
				if (DMTXTSMode.ADSL2.toString().equals(colSelected)){				
					table.setColumns(adsl2_columns);
					table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
				} else if (DMTXTSMode.ADSL2PLUS.toString().equals(colSelected)){
					table.setColumns(adsl2_plus_columns);
					table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
				} else if (DMTXTSMode.VDSL2.toString().equals(colSelected)){
					table.setColumns(vdsl_columns);
					table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
				} else {				
					table.setColumns(all_columns);
					table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
				}
				// Each branch sets AUTO_RESIZE_ALL_COLUMNS after installing its columns, and this
				// line then always overrides it, so the table ends in AUTO_RESIZE_OFF whichever
				// set was chosen.
				table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			}
		}
	}	
	
}
