/*
 * Shows the mode-spectrum profiles in a table, building on the shared parent profile view for
 * listing, editing and command lookup. The constructor installs twelve column descriptors and
 * attaches per-column renderers by column key. jbInit adds a PSD-mask button and swaps in a table
 * listener whose addValidation hook relabels that button and sets its dialog and arguments from
 * the model's answers. setModelObject hides the inherited column filter and adds header tooltips
 * once the parent has linked the model. Nested renderers turn stored flag and mask values into
 * display text.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.MeasurementUnit;
import com.belreNex.metalight.DMTModeSpecProfilesSet;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.renderer.AbstractGlobalRenderer;
import com.belreNex.pcgui.comp.renderer.DMTClassNameRenderer;
import com.belreNex.pcgui.comp.renderer.DecimalValueRenderer;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.DMTModeSpecProfilesModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.DMTModeSpecProfileDialogContent;
import com.belreNex.pcgui.view.dialog.DMTPSDMaskDialogContent;
import com.belreNex.pcgui.view.dialog.DMTParentProfileDialogContent;
import com.belreNex.util.DMTClassLimitMaskUtil;
import com.belreNex.util.DMTPSDMask;

import java.text.MessageFormat;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class DMTModeSpecProfilesView extends DMTParentProfilesView
{
	private static final long serialVersionUID = 5517408440742307845L;
	/**
	 * Each column key is built from this prefix, so it reads "DMTModeSpecTable." followed by the
	 * field part; the same constants are used to attach renderers by key.
	 */
	private static final String TABLE_NAME = "DMTModeSpecTable";
	private static final String XTSMODE_COLUMN = TABLE_NAME + ".XtsMode";
	private static final String MAX_NOMPSD_DS_COLUMN = TABLE_NAME + ".DsMaxNomatp";
	private static final String MAX_NOMPSD_US_COLUMN = TABLE_NAME + ".UsMaxNomatp";
	private static final String MAX_AGGRXP_US_COLUMN = TABLE_NAME + ".UsMaxAggRXPower";
	private static final String PSD_MASK_SEL_US_COLUMN = TABLE_NAME + ".UsPsdMaskSelected";
	private static final String CLASSMASK_REGION_COLUMN = TABLE_NAME + ".ClassMask";
	private static final String LIMITMASK_COLUMN = TABLE_NAME + ".LimitMask";
	
	/**
	 * These two keys are defined apart from the others but take part in the columns array and the
	 * renderer setup in the same way.
	 */
	private static final String US0_DISABLE_PROPERTY_COLUMN = TABLE_NAME + ".Us0Disable";
	private static final String PSD_MASK_US_PROPERTY_COLUMN = TABLE_NAME + ".PsdMaskUs";
	
	/* Mode Spectrum specific columns */
	private final static EntityTable.ColumnDescriptor[] columns =
            {new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid", 120, PROFILEAID_COMPARATOR),
             new EntityTable.ColumnDescriptor("DMTProfilesTable.Name", 100),
             new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL", 96),
             new EntityTable.ColumnDescriptor(XTSMODE_COLUMN, 100),
             new EntityTable.ColumnDescriptor(MAX_NOMPSD_DS_COLUMN, 135),
             new EntityTable.ColumnDescriptor(MAX_NOMPSD_US_COLUMN, 135),
             new EntityTable.ColumnDescriptor(MAX_AGGRXP_US_COLUMN, 135),
             new EntityTable.ColumnDescriptor(CLASSMASK_REGION_COLUMN, 130),
             new EntityTable.ColumnDescriptor(LIMITMASK_COLUMN, 100),
             new EntityTable.ColumnDescriptor(PSD_MASK_SEL_US_COLUMN, 135),
             new EntityTable.ColumnDescriptor(US0_DISABLE_PROPERTY_COLUMN, 100),
             new EntityTable.ColumnDescriptor(PSD_MASK_US_PROPERTY_COLUMN, 150)
            };
	
	/**
	 * Created in jbInit and relabelled by PSDMaskTableListener; it is enabled only under the
	 * NONEMPTY_SELECTION criterion.
	 */
	protected DynamicButton buttonEditMask;
	
	/**
	 * Both labels are read once per class from the localized resources, and the listener switches
	 * the button between them.
	 */
	private static final String CONFIGURE_PSD_MASK_TEXT = GlobalResources.getLocalString("DMTModeSpecProfilesView.Button.CustomUSPSD");
	private static final String VIEW_PSD_MASK_TEXT = GlobalResources.getLocalString("DMTModeSpecProfilesView.Button.ViewCustomUSPSD");
	
	/**
	 * Class constructor. Initialize the objects in the class.
     * 
	 */
	public DMTModeSpecProfilesView() {
		// The parent constructor runs with the mode-spectrum specifier before the formats, columns
		// and renderers below are set.
		super(ConfigViewTypeSpecifier.DMT_MODE_SPEC_PROFILE);
        
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DMTModeSpecProfilesView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("DMTModeSpecProfilesView.TitleFormat"));     

        try {
        	// Renderers are attached by column key, so each key used below must match a key in the
        	// columns array.
        	table.setColumns(columns);
        	
        	//Set specific renderers
        	table.setColumnRenderer(MAX_NOMPSD_DS_COLUMN, new DecimalValueRenderer(MeasurementUnit.DBM, 0.1, 1));
        	table.setColumnRenderer(MAX_NOMPSD_US_COLUMN, new DecimalValueRenderer(MeasurementUnit.DBM, 0.1, 1));
        	table.setColumnRenderer(MAX_AGGRXP_US_COLUMN, new DecimalValueRenderer(MeasurementUnit.DBM, 0.1, 1));
        	
        	table.setColumnRenderer(MAX_NOMPSD_US_COLUMN, new DecimalValueRenderer(MeasurementUnit.DBM, 0.1, 1));
        	
        	// The mask renderer is built with the multiple exposed by the mode-spectrum model.
        	table.setColumnRenderer(PSD_MASK_US_PROPERTY_COLUMN, new DMTPSDMask.MaskRenderer(DMTModeSpecProfilesModel.getValueToMultiple()));
        	
        	//The custom renderer for Classmask
        	table.setColumnRenderer(CLASSMASK_REGION_COLUMN, new DMTClassNameRenderer());
        	
        	//The custom renderer for LimitMask
        	table.setColumnRenderer(LIMITMASK_COLUMN, new DMTLimitMaskRenderer());
        	
        	//us0disable custom renderer
        	table.setColumnRenderer(US0_DISABLE_PROPERTY_COLUMN, new Us0DisableCellRenderer());
        	
        } catch (Exception ex) {
            // A failure here is only printed, so the view is still constructed with whatever
            // columns and renderers were set before the exception.
            ex.printStackTrace();
        }        
	}
	
	/**
	 * Initializes the specific GUI components of the class.
	 * @throws Exception
	 */
	protected void jbInit() throws Exception {
	    // The parent call comes first because it builds panelButtons and the default listener that
	    // this method extends and then replaces.
	    super.jbInit();
	    
	    //Configure the button [Configure PSD Mask]
	    buttonEditMask = new DynamicButton();
	    buttonEditMask.setText(CONFIGURE_PSD_MASK_TEXT);    	
	    buttonEditMask.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);    	
	    panelButtons.add(buttonEditMask);
	        
	    // This replaces the listener set up by the parent, so that this class's addValidation is
	    // the one that runs.
	    tableListener = new PSDMaskTableListener();
	}
	
	/**
     * Link this component with its model
     *
     * @param model ConfigScreenModel
     */
	public void setModelObject(ConfigScreenModel model) {
		// The parent links the model first; the filter widgets and tooltips are adjusted
		// afterwards.
		super.setModelObject(model);
		//This view has no column filter
	    l_ColumnslFilter.setVisible(false);
	    // The label and the combo box are both hidden, which matches the empty setColumnsFilter
	    // override.
	    cb_ColumnsFilter.setVisible(false);
		
		//set the header tooltip for few columns
	    table.setHeaderTooltip(4, "DMTModeSpecTable.DsMaxNomatp.Tooltip");
	    table.setHeaderTooltip(5, "DMTModeSpecTable.UsMaxNomatp.Tooltip");
	    table.setHeaderTooltip(6, "DMTModeSpecTable.UsMaxAggRXPower.Tooltip");
	}
    
    
    /**
     * PSD Mask Table Listener.
     */
    protected class PSDMaskTableListener extends TableListener
    {
    	protected PSDMaskTableListener() {}
    	
    	/**
    	 * Make additional validation that has to be done for Addition.
    	 */
    	protected void addValidation() {
    		// Both casts assume that the model and the selected entry are mode-spectrum types; any
    		// other type throws ClassCastException.
    		DMTModeSpecProfilesModel modeViewModel = (DMTModeSpecProfilesModel)model;
    		DMTModeSpecProfilesSet.DMTModeSpecProfileEntry selectedModeProfile = 
    			(DMTModeSpecProfilesSet.DMTModeSpecProfileEntry)getSelectedProfileEntry();
    		
    		
    		// There are three outcomes: mask editing refused, with an error tied to the mode; view
    		// only; or full configuration. Only the last two set the dialog to invoke.
    		if (!modeViewModel.canConfigureMask(selectedModeProfile)) {
    			buttonEditMask.setText(CONFIGURE_PSD_MASK_TEXT);
    			buttonEditMask.setErrorMessage("DMTModeSpecProfilesView.ErrorMsg.CannotEditAdslPSDMask");
    			// The profile's xTU mode text is passed as the error argument.
    			buttonEditMask.setArgs(selectedModeProfile.getXtsMode().toString());
    		}
    		else {
    			buttonEditMask.setDialogToInvoke(DMTPSDMaskDialogContent.class);
    			// A profile that the model says cannot be deleted or changed still opens the mask
    			// dialog, but with the VIEW argument and the view label.
    			if (!modeViewModel.canProfileDeletedOrChanged(getSelectedProfileEntry())) {
    				buttonEditMask.setArgs("VIEW");
    				buttonEditMask.setText(VIEW_PSD_MASK_TEXT);
    			}
    			else {
    				// The label and argument are reset here because an earlier selection may have
    				// switched them to the view text and argument.
    				buttonEditMask.setArgs("");
    				buttonEditMask.setText(CONFIGURE_PSD_MASK_TEXT);
    			}
    		}
    	}
    }
    
    /**
     * Update the screen's fields from the screen's model.
     */
    public void refreshFromModel() {
    	super.refreshFromModel();
    }
	
	@Override
	public int getTableAutoResizeMode() {
		
		// With auto-resize off, the columns keep the widths set in their descriptors instead of
		// being squeezed to fit the viewport.
		return JTable.AUTO_RESIZE_OFF;
	}

	@Override
	public Class<? extends DMTParentProfileDialogContent> getInvokeDialogClass() {
		// The parent view opens this dialog class when a profile is added or edited.
		return DMTModeSpecProfileDialogContent.class;
	}
	
	@Override
    public String[] getTl1Commands(ConfigView.ButtonOptions option) {
        // The command lookup is left to the dialog class, so the view and the dialog share one
        // source for each button option.
        return DMTModeSpecProfileDialogContent.getTl1Commands(option);
    }

	@Override
	public void setColumnsFilter(EntityTable table) {
		//There is no column filter for this VIEW
		
	}
	
	/**
	 * Shows the negation of the stored BoolYN flag: true is displayed as the localized NO and
	 * false as YES, and an empty cell also reads NO.
	 */
	class Us0DisableCellRenderer extends DefaultTableCellRenderer {
		
		public Us0DisableCellRenderer() {
		}
		
	    @Override
		public void setValue(Object value) {
	        String text = "";
	        
	        if (value != null) { 
	        	// US0Disable value
	        	BoolYN us0Disable = (BoolYN)value;
	        	if (us0Disable.booleanValue()) {
	        		text = GlobalResources.getLocalString(BoolYN.NO);
	        	}
	        	else {
	        		text = GlobalResources.getLocalString(BoolYN.YES);
	        	}
	        }
	        else {
	        	text = GlobalResources.getLocalString(BoolYN.NO);
	        }
	           
	        setText(text);
	    }
	
	  
	}//end of Us0DisableCellRenderer
	
	/**
	 * Displays the short limit name for the mask string, or the raw string when the lookup gives
	 * null or an empty string; a null value shows empty text.
	 */
	public class DMTLimitMaskRenderer extends AbstractGlobalRenderer
	{
		final DMTClassLimitMaskUtil classLimitMaskUtil = new DMTClassLimitMaskUtil();
		
		public String getValue(Object value) {
			if (value!= null) {
				String psdShape = value.toString();
				if (classLimitMaskUtil != null) {
					String shortName = classLimitMaskUtil.getPresentedLimitName(psdShape);
					// For example, a value whose lookup returns an empty string is shown as its
					// own toString text.
					if (shortName == null || "".equals(shortName)) {
						return psdShape;
					}
					
					return shortName;
				}
				else {
					return psdShape;
				}
				
			}
			return "";
		}
	}//end of DMTLimitMaskRenderer
	
	
	/**
	 * Shows the first entry of the US0 mask list derived from the value's string, or the string
	 * itself when that list is null or empty; a null value shows empty text.
	 */
	public class DMTUs0MaskSelectedRenderer extends AbstractGlobalRenderer
	{
		final DMTClassLimitMaskUtil classLimitMaskUtil = new DMTClassLimitMaskUtil();
		
		public String getValue(Object value) {
			if (value!= null) {
				String psdShape = value.toString();
				if (classLimitMaskUtil != null) {
					List<String> maskSelected = classLimitMaskUtil.getUS0Mask(psdShape);
					if (maskSelected != null && maskSelected.size() > 0) {
						//present the first selected mask
						return maskSelected.get(0);
					}
					return psdShape;
				}
				else {
					return psdShape;
				}
				
			}
			return "";
		}
	}//end of DMTUs0MaskSelectedRenderer
	
	
}
