/*
 * Lets the user pick an HSL template from a combo box, shows that template's profiles in a tabbed
 * panel, and on edit stores the chosen template AID and the low-bandwidth-threshold flag in the
 * model before calling calibrateHsl. The code expects setModelObject before getFromModel, which
 * fills the combo and selects either the saved template or the first entry. Selecting a template
 * sets the shared templateEntry field and refreshes every tab. The line-spec tab carries a
 * listener that, when its line profile is refreshed, reloads the five mode-specific tabs using
 * that line profile's AID.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.DMTLineSpecProfilesSet.DMTLineSpecProfileEntry;
import com.belreNex.metalight.DMTParentProfileEntry;
import com.belreNex.metalight.DMTTemplateSet.TemplateEntry;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.DMTProfilesTabbedPanel;
import com.belreNex.pcgui.DMTProfilesTabbedPanel.ProfileKey;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.DMTHSLInitDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.dialog.DMTAbstractProfileDetails.IRefreshListener;
import com.belreNex.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Map;

public class DMTHSLInitDialogContent extends DialogContent 
{
	/**
	 * Filled from the model's template array in setCombo; its item listener and getFromModel are
	 * the only places that change templateEntry.
	 */
	private final DialogComboBox comboTemplates = new DialogComboBox();
	/**
	 * Loaded from isLowBwThFromMM in getFromModel and written back with setLowBwThFromMM in
	 * performEdit; setVersionSupport decides whether it is shown.
	 */
	final MultiValueCheckBox cbxLowBwThMM = new MultiValueCheckBox(true);
	
	private DMTProfilesTabbedPanel profilesPanel = 	new DMTProfilesTabbedPanel();

	/**
	 * Template currently shown in the panel; it stays null until a template is selected, and while
	 * it is null refreshProfilesPanel does nothing.
	 */
	private TemplateEntry templateEntry;
	
	
		public DMTHSLInitDialogContent(ControlDialog newControlDialog) 
	{
		super(newControlDialog);
		// Layout errors are only printed, so a failure here leaves a partly built dialog rather
		// than stopping construction.
		try 
		{
			jbInit();
		} 
		catch(Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception 
	{
		final DialogBoldLabel lblTemplateAid = new DialogBoldLabel();
		lblTemplateAid.setText(GlobalResources.getLocalString("DMTHSLInitDialogContent.Label.TemplateAid"));
		
		cbxLowBwThMM.setText(GlobalResources.getLocalString("DMTHSLInitDialogContent.cbx.LowBWThUsedForMultiMode"));
				
		// The handler ignores the event type and reads the current selection, so every item event
		// fired while a template is selected triggers a full panel refresh.
		comboTemplates.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent e) {
				Object obj = comboTemplates.getSelectedItem();
				if (obj != null && obj instanceof TemplateEntry)
				{
					templateEntry = (TemplateEntry)obj;
					refreshProfilesPanel();
				}
				
				
			}});
		DialogSubGroupPanel groupPanel = new DialogSubGroupPanel();
		groupPanel.setLayout(new GridBagLayout());
		groupPanel.setTitle(GlobalResources.getLocalString("DMTHSLInitDialogContent.Title.TemplateProfilesDetails"));
		
		groupPanel.add(profilesPanel, new GridBagConstraints(0, 0, 1, 1, 1, 1,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 3, 0, 5), 0, 0));
		this.setLayout(new GridBagLayout());
		// Row 0 holds the label and combo, row 1 the checkbox, and row 2 the profiles group
		// spanning both columns; the same constraints object is mutated and reused between adds.
		GridBagConstraints grid = new GridBagConstraints(0, 0, 1, 1, 0, 0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 10, 5), 0, 0);
		this.add(lblTemplateAid, grid);
		grid.gridx++;
		grid.weightx = 1;
		grid.insets = new Insets(5, 3, 10, 5);
		this.add(comboTemplates, grid);
		grid.gridx = 0;
		grid.gridy++;
		grid.insets = new Insets(5, 5, 10, 5);
		this.add(cbxLowBwThMM, grid);
		grid.gridy++;
		grid.fill = GridBagConstraints.BOTH;
		grid.gridwidth = 2;
		grid.insets = new Insets(5, 3, 0, 5);
		grid.weightx = 0;
		this.add(groupPanel,grid);
    }
	
	
	private void setCombo()
	{
		// Items are appended to whatever the combo already holds; a null array leaves the combo
		// unchanged.
		DMTHSLInitDialogModel model = (DMTHSLInitDialogModel)this.model;
		TemplateEntry tepmlates[] = model.getTemplateEntry();
		if (tepmlates != null)
		{
			for(TemplateEntry templateEntry : tepmlates)
			{
				
				comboTemplates.addItem(templateEntry);
				
			}
		}
		
	}
	@Override
	public void setModelObject(DialogModel model) 
	{
		super.setModelObject(model);
	}
	@Override
	public void getFromModel() 
	{
		DMTHSLInitDialogModel model = (DMTHSLInitDialogModel) this.model;
		setCombo();
		String templateAid = model.getTemplateAid();
		if (templateAid != null)
		{
			// With a saved AID the panel is refreshed directly; otherwise selecting index 0 relies
			// on the item listener to do the refresh, and is skipped if the combo is empty.
			templateEntry = model.getTemplateEntry(templateAid);
			comboTemplates.setSelectedItem(templateEntry);
			refreshProfilesPanel();
		}
		else if (comboTemplates.getItemCount() > 0)
			comboTemplates.setSelectedIndex(0);
		
		this.cbxLowBwThMM.setSelected(model.isLowBwThFromMM());
	}
	
	/**
	 * Variant used by the line-profile listener: mode-spec tabs are looked up by the given line
	 * profile AID instead of by the current template, other tabs still by template and AID prefix,
	 * and a null key yields null.
	 */
	private DMTParentProfileEntry getEntity(ProfileKey profileKey, String profileAid)
	{
		DMTHSLInitDialogModel initModel = (DMTHSLInitDialogModel) this.model;
		DMTParentProfileEntry entity  = null;
		if (profileKey != null)
		{
			AIDPrefix aidPrefix = profileKey.getAidPrefix();
			if (ProfileKey.VDSL_MODE_SPEC_FIRST.equals(profileKey) || ProfileKey.VDSL_MODE_SPEC_SECOND.equals(profileKey)
					 || ProfileKey.VDSL_MODE_SPEC_THIRD.equals(profileKey) || ProfileKey.ADSL_PLUS_MODE_SPEC.equals(profileKey)
					 || ProfileKey.ADSL_MODE_SPEC.equals(profileKey))
				entity = initModel.getModeSpecProfile(profileAid, profileKey);
			else
				entity = initModel.getProfileEntity(templateEntry, aidPrefix);
			
		}
		
		return entity;
	}
	/**
	 * Template-based lookup: the five mode-spec keys go through getModeSpecProfile with the
	 * current template, every other key through getProfileEntity with the key's AID prefix.
	 */
	private DMTParentProfileEntry getEntity(ProfileKey profileKey)
	{
		DMTHSLInitDialogModel initModel = (DMTHSLInitDialogModel) this.model;
		DMTParentProfileEntry entity  = null;
		if (profileKey != null)
		{
			AIDPrefix aidPrefix = profileKey.getAidPrefix();
			if (ProfileKey.VDSL_MODE_SPEC_FIRST.equals(profileKey) || ProfileKey.VDSL_MODE_SPEC_SECOND.equals(profileKey)
					 || ProfileKey.VDSL_MODE_SPEC_THIRD.equals(profileKey) || ProfileKey.ADSL_PLUS_MODE_SPEC.equals(profileKey)
					 || ProfileKey.ADSL_MODE_SPEC.equals(profileKey))
				entity = initModel.getModeSpecProfile(templateEntry, profileKey);
			else
				entity = initModel.getProfileEntity(templateEntry, aidPrefix);
			
		}
		
		return entity;
	}
	private void refreshProfilesPanel() 
	{
		DMTHSLInitDialogModel model = (DMTHSLInitDialogModel) this.model;
		if (model != null && templateEntry != null)
		{
			// Each tab in the details map is refreshed with the entity found for the current
			// template, or cleared when the lookup returns null.
			for(Map.Entry<ProfileKey, DMTAbstractProfileDetails> entry : profilesPanel.getDetailsMap().entrySet()) {
				ProfileKey profileKey = entry.getKey();
				DMTAbstractProfileDetails profileDetails = entry.getValue();
				DMTParentProfileEntry entity = getEntity(profileKey);
				// a refreshed line profile drives the refresh of the mode-specific tabs
				if (ProfileKey.LN_SPEC.equals(profileKey)){
					profileDetails.addListener(refreshLineListener);
					}
				if (entity != null) {
					profileDetails.refresh(entity);
				}
				else {
					profileDetails.clearValues();
				}
			}
			// After all tabs are updated, the first tab is selected if the panel has any.
			int tabIndex = 0;
			if (tabIndex<profilesPanel.getTabCount())
				profilesPanel.setSelectedIndex(tabIndex);
		}
			
	}

	@Override
	public Class<? extends DialogModel> getModelClass()
	{
		return DMTHSLInitDialogModel.class;
	}
	
	
	@Override
	public boolean performEdit() 
	{
		try
		{
			DMTHSLInitDialogModel model = (DMTHSLInitDialogModel)this.model;
			Object obj = comboTemplates.getSelectedItem();
			// The check is made on the combo's selection, but the AID is taken from templateEntry,
			// which the item listener keeps in step with that selection.
			if (obj != null && obj instanceof TemplateEntry)
			{
				model.setTemplateAid(templateEntry.getTemplateAid());
				model.setLowBwThFromMM(cbxLowBwThMM.isSelected());
				model.calibrateHsl();
				
			}
		}
		catch (TL1ErrorException e)
		{
			String errorDesc = e.getTL1Error().getErrorDescription().trim();
            MessageDialog.showErrorDialog(errorDesc);
		}
       
		
		return true;
	}

	@Override
	public String getWarningMessage() 
	{
		
		return GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.DMTAffectTraffic");
	}

	@Override
	public boolean needWarning() 
	{
		
		// Returns true unconditionally, so the traffic warning from getWarningMessage applies to
		// every edit.
		return true;
	}

	private IRefreshListener refreshLineListener = new IRefreshListener()
	{
		// Reloads one mode-spec tab; without a line profile AID it falls back to the
		// template-based lookup, and a key with no tab in the panel is skipped.
		private void refreshModeProfile(ProfileKey profileKey, String lineProfileAid)
		{
			DMTAbstractProfileDetails tabDetails = profilesPanel.getDetailsMap().get(profileKey);
			DMTParentProfileEntry modeEntity = null;
			if (lineProfileAid != null)
				 modeEntity = getEntity(profileKey, lineProfileAid);
			else
				 modeEntity = getEntity(profileKey);
			if (tabDetails != null)
				tabDetails.refresh(modeEntity);
		}
		@Override
		public void entityRefreshed(IAgentEntity newEntity) 
		{
			// Only line-spec entries trigger the update; the five mode-specific tabs are then
			// reloaded in a fixed order with the same line profile AID.
			if (newEntity != null && newEntity instanceof DMTLineSpecProfileEntry)
			{
				DMTLineSpecProfileEntry lineEntry = (DMTLineSpecProfileEntry)newEntity;
				refreshModeProfile(ProfileKey.VDSL_MODE_SPEC_FIRST, lineEntry.getProfileAid());
				refreshModeProfile(ProfileKey.VDSL_MODE_SPEC_SECOND, lineEntry.getProfileAid());
				refreshModeProfile(ProfileKey.VDSL_MODE_SPEC_THIRD, lineEntry.getProfileAid());
				refreshModeProfile(ProfileKey.ADSL_PLUS_MODE_SPEC, lineEntry.getProfileAid());
				refreshModeProfile(ProfileKey.ADSL_MODE_SPEC, lineEntry.getProfileAid());
			}
			
		}};
		
		   @Override
		    public void setVersionSupport(MLSupport ver) {
			   // The checkbox is visible only when the version check returns 3; the same raw value
			   // is also passed to the checkbox through setSupport.
			   cbxLowBwThMM.setVisible(ver.isTl1VerSupport_7_1_4andUp()==3);
			   cbxLowBwThMM.setSupport(ver.isTl1VerSupport_7_1_4andUp());
		    }

		@Override
		public boolean skipEditWhenNoUserInput() {
			return false; // always active
		}

		@Override
		public String[] getTl1OperationConmmands() {
			// Reports a single operation command, the one built by getTl1Command.
			return new String[] {getTl1Command()};
		}
		/**
		 * Static, so it can be called without a dialog instance; it combines the INIT verb with
		 * the HSL and DMT modifiers.
		 */
		public static String getTl1Command(){
			return Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.HSL, CommandModifier.DMT);
		}
}
