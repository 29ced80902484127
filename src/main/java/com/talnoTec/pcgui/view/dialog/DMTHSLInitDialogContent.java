/*
 * Lets the user pick a template in a combo box, shows the profiles tied to that template in a
 * tabbed panel, and on edit writes the template AID and the low-bandwidth-threshold flag to the
 * model before calling calibrateHsl. getFromModel fills the combo and selects either the model's
 * AID or the first entry, and each selection change stores templateEntry and refreshes every tab.
 * templateEntry is the shared state read by both getEntity lookups and by performEdit. The
 * line-spec tab gets a listener, so when its line profile refreshes, the five mode-spec tabs are
 * reloaded by that line profile's AID.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.DMTLineSpecProfilesSet.DMTLineSpecProfileEntry;
import com.talnoTec.metalight.DMTParentProfileEntry;
import com.talnoTec.metalight.DMTTemplateSet;
import com.talnoTec.metalight.DMTTemplateSet.TemplateEntry;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.DMTProfilesTabbedPanel;
import com.talnoTec.pcgui.DMTProfilesTabbedPanel.ProfileKey;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.DMTHSLInitDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.dialog.DMTAbstractProfileDetails.IRefreshListener;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Map;

public class DMTHSLInitDialogContent extends DialogContent {

	private final DialogComboBox comboTemplates = new DialogComboBox();
	private DMTProfilesTabbedPanel profilesPanel = new DMTProfilesTabbedPanel();

	/**
	 * Currently chosen template, set by the combo listener or getFromModel; while it is null,
	 * refreshProfilesPanel leaves the tabs untouched.
	 */
	private DMTTemplateSet.TemplateEntry templateEntry;

	/**
	 * Its visibility and support level come from setVersionSupport, and its state is copied to the
	 * model in performEdit.
	 */
	final MultiValueCheckBox cbxLowBwThMM = new MultiValueCheckBox(true);

	/**
	 * Creates the content for the given control dialog.
	 */
	public DMTHSLInitDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);

		// Any exception while building the layout is printed to standard error and the constructor
		// still returns.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initialize the view.
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {

		// Template Aid Label
		DialogBoldLabel lblTemplateAid = new DialogBoldLabel();
		lblTemplateAid.setText(GlobalResources.getLocalString("DMTHSLInitDialogContent.Label.TemplateAid"));

		cbxLowBwThMM.setText(GlobalResources.getLocalString("DMTHSLInitDialogContent.cbx.LowBWThUsedForMultiMode"));

		comboTemplates.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				Object obj = comboTemplates.getSelectedItem();
				// The listener runs for both deselect and select events, and each reads the
				// current selected item, so one change can refresh the tabs twice; non-template
				// items are ignored.
				if ((obj != null) && obj instanceof TemplateEntry) {
					templateEntry = (TemplateEntry) obj;
					refreshProfilesPanel();
				}
			}

		});

		// Profile Details Group
		DialogSubGroupPanel groupPanel = new DialogSubGroupPanel();
		groupPanel.setLayout(new GridBagLayout());
		groupPanel.setTitle(GlobalResources.getLocalString("DMTHSLInitDialogContent.Title.TemplateProfilesDetails"));
		groupPanel.add(profilesPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 3, 0, 5), 0, 0));

		// DMTHSLInitDialogContent Layout:
		setLayout(new GridBagLayout());
		// One constraints object is reused and changed per row: row 0 holds label and combo, row 1
		// the checkbox, row 2 the group panel spanning both columns.
		GridBagConstraints grid = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(8, 8, 10, 5), 0, 0);
		add(lblTemplateAid, grid);

		grid.gridx++;
		grid.weightx = 1.0;
		grid.insets = new Insets(5, 3, 10, 5);
		add(comboTemplates, grid);

		grid.gridx = 0;
		grid.gridy++;
		grid.insets = new Insets(5, 5, 10, 5);
		// The checkbox inherits weightx 1.0 from the combo's settings.
		add(cbxLowBwThMM, grid);

		grid.gridy++;
		grid.fill = GridBagConstraints.BOTH;
		grid.gridwidth = 2;
		grid.insets = new Insets(5, 3, 0, 5);
		// weightx is reset so the group panel does not take horizontal weight; it still fills its
		// cell in both directions.
		grid.weightx = 0.0;
		add(groupPanel, grid);
	}

	/**
	 * Appends every template from the model without clearing the combo first, so each call to
	 * getFromModel adds the entries again.
	 */
	private void setCombo() {

		DMTHSLInitDialogModel model = (DMTHSLInitDialogModel) this.model;

		TemplateEntry[] tepmlates = model.getTemplateEntry();
		if (tepmlates != null) {
			for (TemplateEntry templateEntry : tepmlates) {
				comboTemplates.addItem(templateEntry);
			}
		}
	}

	@Override
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
	}

	/**
	 * Initialize the Dialog with values from the model.
	 */
	@Override
	public void getFromModel() {
		DMTHSLInitDialogModel model = (DMTHSLInitDialogModel) this.model;
		setCombo();
		String templateAid = model.getTemplateAid();

		if (templateAid != null) {
			// The explicit refresh covers the case where setSelectedItem fires no item event, for
			// example when the item is already selected.
			templateEntry = model.getTemplateEntry(templateAid);
			comboTemplates.setSelectedItem(templateEntry);
			refreshProfilesPanel();
		} else if (comboTemplates.getItemCount() > 0) {
			// Index 0 is skipped on an empty combo; a populated combo fires the item listener,
			// which sets templateEntry and refreshes the tabs.
			comboTemplates.setSelectedIndex(0);
		}
		// The checkbox is set after the template selection so the model flag is shown regardless
		// of which branch ran.
		cbxLowBwThMM.setSelected(model.isLowBwThFromMM());
	}

	/**
	 * Mode-spec keys are looked up by the given line-profile AID; all other keys by the current
	 * template and the key's AID prefix. A null key yields null.
	 */
	private DMTParentProfileEntry getEntity(ProfileKey profileKey, String profileAid) {

		DMTHSLInitDialogModel initModel = (DMTHSLInitDialogModel) model;
		DMTParentProfileEntry entity = null;
		if (profileKey != null) {
			AIDPrefix aidPrefix = profileKey.getAidPrefix();
			if (ProfileKey.VDSL_MODE_SPEC_FIRST.equals(profileKey)
					|| ProfileKey.VDSL_MODE_SPEC_SECOND.equals(profileKey)
					|| ProfileKey.VDSL_MODE_SPEC_THIRD.equals(profileKey)
					|| ProfileKey.ADSL_PLUS_MODE_SPEC.equals(profileKey)
					|| ProfileKey.ADSL_MODE_SPEC.equals(profileKey)) {
				entity = initModel.getModeSpecProfile(profileAid, profileKey);
			} else {
				entity = initModel.getProfileEntity(templateEntry, aidPrefix);
			}
		}
		return entity;
	}

	/**
	 * Same dispatch as the two-argument form, except that mode-spec profiles are looked up by the
	 * current template rather than a line-profile AID.
	 */
	private DMTParentProfileEntry getEntity(ProfileKey profileKey) {
		DMTHSLInitDialogModel initModel = (DMTHSLInitDialogModel) model;
		DMTParentProfileEntry entity = null;
		if (profileKey != null) {
			AIDPrefix aidPrefix = profileKey.getAidPrefix();
			if (ProfileKey.VDSL_MODE_SPEC_FIRST.equals(profileKey)
					|| ProfileKey.VDSL_MODE_SPEC_SECOND.equals(profileKey)
					|| ProfileKey.VDSL_MODE_SPEC_THIRD.equals(profileKey)
					|| ProfileKey.ADSL_PLUS_MODE_SPEC.equals(profileKey)
					|| ProfileKey.ADSL_MODE_SPEC.equals(profileKey)) {
				entity = initModel.getModeSpecProfile(templateEntry, profileKey);
			} else {
				entity = initModel.getProfileEntity(templateEntry, aidPrefix);
			}
		}
		return entity;
	}

	private void refreshProfilesPanel() {
		DMTHSLInitDialogModel model = (DMTHSLInitDialogModel) this.model;
		if ((model != null) && (templateEntry != null)) {
			for (Map.Entry<ProfileKey, DMTAbstractProfileDetails> entry : profilesPanel.getDetailsMap().entrySet()) {
				ProfileKey profileKey = entry.getKey();
				DMTAbstractProfileDetails profileDetails = entry.getValue();

				DMTParentProfileEntry entity = getEntity(profileKey);

				if (ProfileKey.LN_SPEC.equals(profileKey)) {
					// The line-spec tab is handed the listener on every refresh, so later
					// line-profile refreshes cascade into the mode-spec tabs.
					profileDetails.addListener(refreshLineListener);
				}
				// A missing profile clears the tab, so values from a previously chosen template
				// are not left on screen.
				if (entity != null) {
					profileDetails.refresh(entity);
				} else {
					profileDetails.clearValues();
				}
			}
			// After all tabs are updated, the first tab is selected when the panel has any.
			int tabIndex = 0;
			if (tabIndex < profilesPanel.getTabCount()) {
				profilesPanel.setSelectedIndex(tabIndex);
			}

		}
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return DMTHSLInitDialogModel.class;
	}

	@Override
	public boolean performEdit() {
		try {
			DMTHSLInitDialogModel model = (DMTHSLInitDialogModel) this.model;

			Object obj = comboTemplates.getSelectedItem();
			// The AID comes from the templateEntry field, which the combo listener keeps in step
			// with the selection; the AID and flag are set before calibrateHsl so that call sees
			// them.
			if ((obj != null) && obj instanceof TemplateEntry) {
				model.setTemplateAid(templateEntry.getTemplateAid());
				model.setLowBwThFromMM(cbxLowBwThMM.isSelected());
				model.calibrateHsl();
			}
		} catch (TL1ErrorException e) {
			// The TL1 error description is trimmed and shown to the user; the method returns true
			// whether or not the call failed.
			String errorDesc = e.getTL1Error().getErrorDescription().trim();
			MessageDialog.showErrorDialog(errorDesc);
		}
		return true;
	}

	@Override
	public String getWarningMessage() {
		return GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.DMTAffectTraffic");
	}

	@Override
	public boolean needWarning() {
		return true;
	}

	/**
	 * Cascades a line-spec refresh into the five mode-spec tabs; entities of any other type are
	 * ignored.
	 */
	private IRefreshListener refreshLineListener = new IRefreshListener() {

		private void refreshModeProfile(ProfileKey profileKey, String lineProfileAid) {

			DMTAbstractProfileDetails tabDetails = profilesPanel.getDetailsMap().get(profileKey);
			DMTParentProfileEntry modeEntity = null;
			// Without a line-profile AID the mode-spec profile falls back to the template-based
			// lookup.
			if (lineProfileAid != null) {
				modeEntity = getEntity(profileKey, lineProfileAid);
			} else {
				modeEntity = getEntity(profileKey);
			}
			// Unlike refreshProfilesPanel, a null entity is passed straight to refresh here rather
			// than clearing the tab.
			if (tabDetails != null) {
				tabDetails.refresh(modeEntity);
			}

		}

		@Override
		public void entityRefreshed(IAgentEntity entity) {
			if ((entity != null) && (entity instanceof DMTLineSpecProfileEntry)) {
				DMTLineSpecProfileEntry lineEntry = (DMTLineSpecProfileEntry) entity;

				refreshModeProfile(ProfileKey.VDSL_MODE_SPEC_FIRST, lineEntry.getProfileAid());
				refreshModeProfile(ProfileKey.VDSL_MODE_SPEC_SECOND, lineEntry.getProfileAid());
				refreshModeProfile(ProfileKey.VDSL_MODE_SPEC_THIRD, lineEntry.getProfileAid());
				refreshModeProfile(ProfileKey.ADSL_PLUS_MODE_SPEC, lineEntry.getProfileAid());
				refreshModeProfile(ProfileKey.ADSL_MODE_SPEC, lineEntry.getProfileAid());

			}
		}
	};

	@Override
	public void setVersionSupport(MLSupport ver) {
		// The checkbox is shown only when the version check returns 3; the raw result is passed on
		// as its support level.
		cbxLowBwThMM.setVisible(ver.isTl1VerSupport_7_1_4andUp() == 3);
		cbxLowBwThMM.setSupport(ver.isTl1VerSupport_7_1_4andUp());
	}

	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return new String[] {getTl1Command()};
	}
	
	/**
	 * Static so the command string can be built without a dialog instance.
	 */
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.HSL, CommandModifier.DMT);
	}
}
