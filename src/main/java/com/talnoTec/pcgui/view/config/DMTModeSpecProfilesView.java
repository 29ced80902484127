/*
 * Drives the table screen for DMT mode-specific profiles on top of the shared parent profile view.
 * The constructor installs the column layout and the per-column renderers. jbInit adds a PSD mask
 * button and installs a table listener whose addValidation sets that button up for the selected
 * row: edit, view, or an error message. setModelObject hides the column filter controls and sets
 * header tooltips by column position. The nested renderers turn raw cell values into display text.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.MeasurementUnit;
import com.talnoTec.metalight.DMTModeSpecProfilesSet;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.renderer.AbstractGlobalRenderer;
import com.talnoTec.pcgui.comp.renderer.DMTClassNameRenderer;
import com.talnoTec.pcgui.comp.renderer.DecimalValueRenderer;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.DMTModeSpecProfilesModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.DMTModeSpecProfileDialogContent;
import com.talnoTec.pcgui.view.dialog.DMTPSDMaskDialogContent;
import com.talnoTec.pcgui.view.dialog.DMTParentProfileDialogContent;
import com.talnoTec.util.DMTClassLimitMaskUtil;
import com.talnoTec.util.DMTPSDMask;

import java.text.MessageFormat;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class DMTModeSpecProfilesView extends DMTParentProfilesView {

	private static final String TABLE_NAME = "DMTModeSpecTable";

	private static final String XTSMODE_COLUMN = TABLE_NAME + ".XtsMode";

	private static final String MAX_NOMPSD_DS_COLUMN = TABLE_NAME + ".DsMaxNomatp";

	private static final String MAX_NOMPSD_US_COLUMN = TABLE_NAME + ".UsMaxNomatp";

	private static final String MAX_AGGRXP_US_COLUMN = TABLE_NAME + ".UsMaxAggRXPower";

	private static final String PSD_MASK_SEL_US_COLUMN = TABLE_NAME + ".UsPsdMaskSelected";
	private static final String CLASSMASK_REGION_COLUMN  = TABLE_NAME + ".ClassMask";
	private static final String LIMITMASK_COLUMN = TABLE_NAME + ".LimitMask";
	private static final String US0_DISABLE_PROPERTY_COLUMN = TABLE_NAME + ".Us0Disable";
	private static final String PSD_MASK_US_PROPERTY_COLUMN = TABLE_NAME + ".PsdMaskUs";

	/**
	 * Order matters: setModelObject sets tooltips by index, so positions 4, 5 and 6 must stay the
	 * downstream nominal PSD, upstream nominal PSD and upstream aggregate RX power columns.
	 */
	private final static EntityTable.ColumnDescriptor cds[] = {
	new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid", 120, PROFILEAID_COMPARATOR),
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

	protected DynamicButton buttonEditMask;

	private final static String CONFIGURE_PSD_MASK_TEXT =
		GlobalResources.getLocalString(DMTModeSpecProfilesView.class.getSimpleName() + ".Button.CustomUSPSD");

	private final static String VIEW_PSD_MASK_TEXT =
		GlobalResources.getLocalString(DMTModeSpecProfilesView.class.getSimpleName() + ".Button.ViewCustomUSPSD");

	public DMTModeSpecProfilesView() {
		super(ConfigViewTypeSpecifier.DMT_MODE_SPEC_PROFILE);

		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString(DMTModeSpecProfilesView.class.getSimpleName() + ".TreeLabelFormat"));

		titleFormat = new MessageFormat(GlobalResources.getLocalString(DMTModeSpecProfilesView.class.getSimpleName() + ".TitleFormat"));

		// Columns are installed before any renderer call so each renderer attaches to a column
		// name from cds. If a call throws, the later renderers are skipped and only the stack
		// trace is printed.
		try {
			table.setColumns(cds);
			table.setColumnRenderer(MAX_NOMPSD_DS_COLUMN, new DecimalValueRenderer(MeasurementUnit.DBM, 0.1, 1));
			table.setColumnRenderer(MAX_NOMPSD_US_COLUMN, new DecimalValueRenderer(MeasurementUnit.DBM, 0.1, 1));
			table.setColumnRenderer(MAX_AGGRXP_US_COLUMN, new DecimalValueRenderer(MeasurementUnit.DBM, 0.1, 1));
			table.setColumnRenderer(MAX_NOMPSD_US_COLUMN, new DecimalValueRenderer(MeasurementUnit.DBM, 0.1, 1));
			
			// The mask renderer gets its multiplier from the model, so table cells and the model
			// use the same scale.
			table.setColumnRenderer(PSD_MASK_US_PROPERTY_COLUMN, new DMTPSDMask.MaskRenderer(DMTModeSpecProfilesModel.getValueToMultiple()));
			table.setColumnRenderer(CLASSMASK_REGION_COLUMN, new DMTClassNameRenderer());
			table.setColumnRenderer(LIMITMASK_COLUMN, new DMTLimitMaskRenderer());
			table.setColumnRenderer(US0_DISABLE_PROPERTY_COLUMN, new Us0DisableCellRenderer());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void jbInit() throws Exception {
		super.jbInit();

		buttonEditMask = new DynamicButton();

		buttonEditMask.setText(CONFIGURE_PSD_MASK_TEXT);
		buttonEditMask.setEnableCriterion(1);

		panelButtons.add(buttonEditMask);

		// Replaces the inherited listener with the subclass below, whose addValidation keeps
		// buttonEditMask consistent with the selected profile.
		tableListener = new PSDMaskTableListener();
	}

	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);

		// The filter label and combo are hidden, which matches the empty setColumnsFilter
		// override.
		l_ColumnslFilter.setVisible(false);
		cb_ColumnsFilter.setVisible(false);

		table.setHeaderTooltip(4, MAX_NOMPSD_DS_COLUMN + ".Tooltip");
		table.setHeaderTooltip(5, MAX_NOMPSD_US_COLUMN + ".Tooltip");
		table.setHeaderTooltip(6, MAX_AGGRXP_US_COLUMN + ".Tooltip");
	}

	/**
	 * Extends the parent listener only to add the PSD mask button rules; all other behaviour comes
	 * from TableListener.
	 */
	protected class PSDMaskTableListener extends TableListener {
		protected PSDMaskTableListener() {
			super();
		}

		protected void addValidation() {
			DMTModeSpecProfilesModel modeViewModel = (DMTModeSpecProfilesModel) model;

			DMTModeSpecProfilesSet.DMTModeSpecProfileEntry selectedModeProfile = (DMTModeSpecProfilesSet.DMTModeSpecProfileEntry) getSelectedProfileEntry();

			// There are three outcomes. If the model refuses mask configuration, the button keeps
			// the configure label and gets an error message key with the profile's XTS mode as its
			// argument. Otherwise the mask dialog is attached, with argument "VIEW" or ""
			// depending on whether the profile may be changed.
			if (!modeViewModel.canConfigureMask(selectedModeProfile)) {
				buttonEditMask.setText(CONFIGURE_PSD_MASK_TEXT);
				buttonEditMask.setErrorMessage("DMTModeSpecProfilesView.ErrorMsg.CannotEditAdslPSDMask");
				buttonEditMask.setArgs(selectedModeProfile.getXtsMode().toString());
			} else {
				buttonEditMask.setDialogToInvoke(DMTPSDMaskDialogContent.class);

				// A profile the model reports as not deletable or changeable still opens the
				// dialog, but it is passed "VIEW" and the button shows the view label.
				if (!modeViewModel.canProfileDeletedOrChanged(getSelectedProfileEntry())) {
					buttonEditMask.setArgs("VIEW");
					buttonEditMask.setText(VIEW_PSD_MASK_TEXT);
				} else {
					// The text and argument are reset on every validation because the same button
					// instance is reused across selections and may still show the view label.
					buttonEditMask.setArgs("");
					buttonEditMask.setText(CONFIGURE_PSD_MASK_TEXT);
				}
			}
		}
	}

	public void refreshFromModel() {
		super.refreshFromModel();
	}

	/**
	 * With auto-resize off, columns keep the fixed widths given in cds instead of being stretched
	 * to the table width.
	 */
	public int getTableAutoResizeMode() {
		return JTable.AUTO_RESIZE_OFF;
	}

	/**
	 * Add and edit actions open the mode-spec profile dialog rather than the parent's default.
	 */
	public Class<? extends DMTParentProfileDialogContent> getInvokeDialogClass() {
		return DMTModeSpecProfileDialogContent.class;
	}

	/**
	 * Uses the same TL1 commands per button option that the mode-spec dialog itself defines.
	 */
	public String[] getTl1Commands(ConfigView.ButtonOptions option) {
		return DMTModeSpecProfileDialogContent.getTl1Commands(option);
	}
	/**
	 * Left empty on purpose, so this view sets up no column filter.
	 */
	public void setColumnsFilter(EntityTable table) {
	}
	/**
	 * Shows the US0 disable flag with inverted wording. True is shown as the local "no" text,
	 * false as "yes", and a null cell as "no".
	 */
	class Us0DisableCellRenderer extends DefaultTableCellRenderer{

		public void setValue(Object value) {
             String us0DisablePresented = "";
			
			if (value != null)
			{
				BoolYN status = (BoolYN) value;
                				
				
				// For example, a BoolYN whose booleanValue() is true makes the cell show the
				// localized BoolYN.NO string.
				if (status.booleanValue())
					us0DisablePresented = GlobalResources.getLocalString(BoolYN.NO);
				else
					us0DisablePresented = GlobalResources.getLocalString(BoolYN.YES);
			    
				
				
			}
			else
				us0DisablePresented = GlobalResources.getLocalString(BoolYN.NO);

			setText(us0DisablePresented);
		}
	}
	
	
	/**
	 * Turns a limit mask marker into its presented name. It falls back to the raw marker when the
	 * lookup returns null or an empty string, and shows an empty cell for a null value.
	 */
	public  class DMTLimitMaskRenderer  extends AbstractGlobalRenderer{
		final DMTClassLimitMaskUtil classLimitMaskUtil = new DMTClassLimitMaskUtil();
		public String getValue(Object value) {

			if(value != null){
				String marker = value.toString();
				if(null != classLimitMaskUtil){
					// A marker with no presented name, such as one the lookup returns "" for, is
					// shown unchanged.
					String presented = classLimitMaskUtil.getPresentedLimitName(marker);
					if(null != presented && (!"".equals(presented)))
						return presented;

					return marker;
				}
				return marker;

			}
			return "";
		}
	}
	/**
	 * Shows the first US0 mask that getUS0Mask parses from the cell's meta name. If the list is
	 * null or empty, the meta name itself is shown, and a null value gives an empty string.
	 */
	public class DMTUs0MaskSelectedRenderer extends AbstractGlobalRenderer {
		final DMTClassLimitMaskUtil classLimitMaskUtil = new DMTClassLimitMaskUtil();

		public String getValue(Object value) {
			// US0 Mask selected ,parse data from metaname

			if (value != null) {
				String metaName = value.toString();
				if (null != classLimitMaskUtil) {
					List<String> listOfSelectedMaskUS0 = classLimitMaskUtil.getUS0Mask(metaName);
					if (listOfSelectedMaskUS0 != null && listOfSelectedMaskUS0.size() >  0){
						// When several masks are parsed, only the first one in the list is
						// displayed.
						return listOfSelectedMaskUS0.get(0);
					}
					else
						return metaName;
				}
				else 
					return metaName;

			}
			return "";
		}

	}
}
