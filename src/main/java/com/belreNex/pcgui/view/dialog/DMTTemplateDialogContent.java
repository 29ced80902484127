/*
 * Builds the Swing dialog body used to create, edit or view a DMT template: a template AID and
 * name, one profile choice per profile key, and a tabbed panel showing the chosen profiles'
 * details. The constructor fixes the mode from its first argument before jbInit lays out panels,
 * because the layout depends on that mode. getFromModel then fills the combos and tabs from the
 * DMTTemplateDialogModel, each profile combo drives its tab through UpdateTabDetails, and a
 * refresh of the line spec tab cascades into the mode-spec and UPBO tabs through
 * refreshLineListener. performEdit copies the selections back into the model and submits them.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.DialogPlainLabelMeasUnit;
import com.dalmetro.util.MeasurementUnit;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.DMTLineSpecProfilesSet.DMTLineSpecProfileEntry;
import com.belreNex.metalight.DMTParentProfileEntry;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.DMTProfileDetailsFactory;
import com.belreNex.pcgui.DMTProfilesTabbedPanel;
import com.belreNex.pcgui.DMTProfilesTabbedPanel.ProfileKey;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.DMTTemplateDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.dialog.DMTAbstractProfileDetails.IRefreshListener;
import com.belreNex.util.text.TL1StringDocument;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Every method casts the inherited model to DMTTemplateDialogModel, which relies on getModelClass
 * returning that class.
 */
public class DMTTemplateDialogContent extends DialogContent {
	private static final long serialVersionUID = -3762952448918082974L;
	/**
	 * Limits the template name length; it is passed to the TL1StringDocument installed on the name
	 * field in jbInit.
	 */
	protected static final int MAX_DESCRIPTION_LENGTH = 64;
	protected final int columnsSize = 40;

	/**
	 * Paints each item with the list's colours, and while a row inside the popup is selected it
	 * also sets the list's tooltip to a details summary of the list's selected profile.
	 */
	class ProfileComboBoxRenderer extends BasicComboBoxRenderer {

		private final AIDPrefix profileAidPrefix;

		public ProfileComboBoxRenderer(AIDPrefix profileAidPrefix) {
			this.profileAidPrefix = profileAidPrefix;
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {

			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
				// Swing renders the closed combo's display cell with index -1, so the tooltip is
				// only updated for rows of the open popup.
				if (-1 < index) {
					Object selectedValue = list.getSelectedValue();
					// Items that are not profile entries, such as the localized NONE string, leave
					// the previous tooltip in place.
					if (null != selectedValue && selectedValue instanceof DMTParentProfileEntry) {
						DMTParentProfileEntry selectedEntity = (DMTParentProfileEntry) selectedValue;

						String profileAid = selectedEntity.getProfileAid();

						list.setToolTipText(getProfileToolTipText(this.profileAidPrefix, profileAid));
					}
				}
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			setFont(list.getFont());
			setText((value == null) ? "" : value.toString());
			return this;
		}

	}

	/**
	 * @return String the title of the dialog
	 */
	public String getTitleFormat() {

		// Null or empty title parameters select the plain Title key; otherwise view mode uses
		// TitleFormatView and the other modes TitleFormat. Keys are built from the runtime class
		// name, so a subclass resolves its own resource keys.
		Object[] newTitle = model.getTitleParams();

		if (null != newTitle && newTitle.length > 0) {
			if (isView) {
				return GlobalResources.getLocalString(this.getClass().getName() + ".TitleFormatView");
			}
			return GlobalResources.getLocalString(this.getClass().getName() + ".TitleFormat");
		} else {
			return GlobalResources.getLocalString(this.getClass().getName() + ".Title");
		}
	}

	/**
	 * One instance is attached to each profile combo and remembers which profile key, and
	 * therefore which tab, that combo controls.
	 */
	class UpdateTabDetails implements ActionListener {

		private final ProfileKey profileKey;

		public UpdateTabDetails(ProfileKey profileKey) {
			this.profileKey = profileKey;
		}

		/**
		 * Update the specified tab.
		 * 
		 * @param selectedItem the selected item
		 */
		private void updateTab(Object selectedItem) {

			// Keys without a details tab are ignored entirely.
			DMTAbstractProfileDetails detailsTab = tabbedPanel.getDetailsMap().get(this.profileKey);

			if (null != detailsTab) {

				// A null selection or a non-entry item such as the NONE string clears the tab
				// instead of refreshing it.
				if (null != selectedItem && selectedItem instanceof DMTParentProfileEntry) {

					DMTTemplateDialogModel model = (DMTTemplateDialogModel) DMTTemplateDialogContent.this.model;

					DMTParentProfileEntry selectedEntity = (DMTParentProfileEntry) selectedItem;
					String profileAid = selectedEntity.getProfileAid();

					// The tab is refreshed with the model's entity for the selected AID, not the
					// combo item itself; if the model has none, the tab keeps its previous
					// content.
					DMTParentProfileEntry entity = model.getProfileAgent(profileAid);
					if (null != entity) {
						detailsTab.refresh(entity);

						// The tab index is taken as the key's position in ALL_PROFILES; the bounds
						// check skips the selection when the panel holds fewer tabs than that
						// position.
						int tabIndex = DMTProfilesTabbedPanel.ALL_PROFILES.indexOf(this.profileKey);

						if (tabIndex >= 0 && tabIndex < tabbedPanel.getTabCount()) {
							tabbedPanel.setSelectedIndex(tabIndex);
						}
					}
				} else {
					detailsTab.clearValues();
				}
			}
		}

		/**
		 * Action performed.
		 * 
		 * @param e the e
		 */
		public void actionPerformed(ActionEvent e) {

			// Only events fired by a DialogComboBox are handled.
			if (e.getSource() instanceof DialogComboBox) {
				DialogComboBox comboBox = (DialogComboBox) e.getSource();
				updateTab(comboBox.getSelectedItem());
			}
		}
	}

	/** This represents the combo box map. */
	private Map<ProfileKey, DialogComboBox> comboBoxMap = new HashMap<ProfileKey, DialogComboBox>();
	/**
	 * In create mode it lists the model's available templates; in edit and view it holds only the
	 * current template AID and is disabled.
	 */
	private final DialogComboBox comboTemplateAid = new DialogComboBox();
	private final DialogTextField txtTemplateName = new DialogTextField();
	/**
	 * Its details map, keyed by ProfileKey, is the shared lookup used by getFromModel, the combo
	 * listeners, the Config button and refreshLineListener.
	 */
	private DMTProfilesTabbedPanel tabbedPanel = new DMTProfilesTabbedPanel();
	/**
	 * Shown only in the info panel, which exists in view mode; getFromModel fills it from the
	 * model or with the not-applicable text.
	 */
	final DialogPlainLabelMeasUnit tf_HslEselName = new DialogPlainLabelMeasUnit(3, 0.5, 1, MeasurementUnit.DBM);
	/**
	 * Both flags false means create mode; they are set once in the constructor, before jbInit
	 * reads them.
	 */
	private boolean isEdit;
	private boolean isView;

	/**
	 * Get the entity in case that we have only one profile from each profile type.
	 * 
	 * @param profileKey The profile key.
	 * 
	 * @return Entity if exist or null.
	 * 
	 */
	public DMTParentProfileEntry getEntity(ProfileKey profileKey) {

		// The five mode-spec keys are resolved by key through getModeSpecProfile, every other key
		// by its AID prefix; a null key returns null.
		DMTTemplateDialogModel model = (DMTTemplateDialogModel) this.model;

		DMTParentProfileEntry entity = null;

		if (null != profileKey) {

			AIDPrefix aidPrefix = profileKey.getAidPrefix();

			if (ProfileKey.VDSL_MODE_SPEC_FIRST.equals(profileKey) || ProfileKey.VDSL_MODE_SPEC_SECOND.equals(profileKey)
					|| ProfileKey.VDSL_MODE_SPEC_THIRD.equals(profileKey) || ProfileKey.ADSL_PLUS_MODE_SPEC.equals(profileKey)
					|| ProfileKey.ADSL_MODE_SPEC.equals(profileKey)) {
				entity = model.getModeSpecProfile(profileKey);
			} else {
				entity = model.getProfileAgent(aidPrefix);
			}
		}

		return entity;
	}

	/**
	 * Get the entity in case that we use the Mode Specific profile.
	 * 
	 * @param profileKey The profile key.
	 * @param profileAid
	 * 
	 * @return Entity if exist or null.
	 * 
	 */
	public DMTParentProfileEntry getEntity(ProfileKey profileKey, String profileAid) {

		// Same split as the single-argument overload, except that mode-spec profiles are looked up
		// relative to the given line profile AID.
		DMTTemplateDialogModel model = (DMTTemplateDialogModel) this.model;

		DMTParentProfileEntry entity = null;

		if (null != profileKey) {

			AIDPrefix aidPrefix = profileKey.getAidPrefix();

			if (ProfileKey.VDSL_MODE_SPEC_FIRST.equals(profileKey) || ProfileKey.VDSL_MODE_SPEC_SECOND.equals(profileKey)
					|| ProfileKey.VDSL_MODE_SPEC_THIRD.equals(profileKey) || ProfileKey.ADSL_PLUS_MODE_SPEC.equals(profileKey)
					|| ProfileKey.ADSL_MODE_SPEC.equals(profileKey)) {
				entity = model.getModeSpecProfile(profileAid, profileKey);
			} else {
				entity = model.getProfileAgent(aidPrefix);
			}
		}

		return entity;
	}

	public DMTTemplateDialogContent(ControlDialog newControlDialog, String[] args) {
		super(newControlDialog);

		// The first argument is matched case-insensitively; null or empty args, or any other
		// value, leave both flags false and give create mode.
		if (null != args && args.length > 0 && args[0].equalsIgnoreCase("EDIT")) {
			this.isEdit = true;
			this.isView = false;
		} else if (null != args && args.length > 0 && args[0].equalsIgnoreCase("VIEW")) {
			this.isEdit = false;
			this.isView = true;

			// The name cannot be changed in view mode.
			txtTemplateName.setEnabled(!this.isView);
		}

		// A failure while building the layout is only printed, so the dialog may open partly
		// built.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getFromModel() {

		// In view mode no profiles panel is built, so comboBoxMap is empty and only the tabs and
		// the esel field are filled below.
		DMTTemplateDialogModel model = (DMTTemplateDialogModel) this.model;

		/* init combo boxes */
		setCombo();

		txtTemplateName.setText(model.getTemplateName());

		// Iterates the tabs' details map, so a profile key without a details tab gets neither a
		// filled combo nor a refreshed tab.
		for (Map.Entry<ProfileKey, DMTAbstractProfileDetails> entry : tabbedPanel.getDetailsMap().entrySet()) {

			AIDPrefix aidPrefix = entry.getKey().getAidPrefix();

			DMTParentProfileEntry[] entryArr = model.getProfilesEntries(aidPrefix);

			ProfileKey profileKey = entry.getKey();

			DialogComboBox comboBox = comboBoxMap.get(profileKey);

			DMTParentProfileEntry entity = getEntity(profileKey);

			// Refreshing the line spec tab notifies refreshLineListener, which re-derives the
			// mode-spec and UPBO tabs from the new line profile.
			if (ProfileKey.LN_SPEC.equals(profileKey)) {
				entry.getValue().addListener(refreshLineListener);
			}

			if (null != comboBox) {

				// Decides whether the DPBO combo is fixed: on a model 700 with TL1 7.1.4 or later
				// it is filled from the full entry list like the other keys.
				boolean isDmtR7_14andUp = (model.getProductSupport().isModel700()
						&& model.getProductSupport().isTl1VerSupport_7_1_4andUp());

				// Mode-spec combos show a single derived value, the entity or the localized NONE
				// string, and are never user-selectable.
				if (ProfileKey.VDSL_MODE_SPEC_FIRST.equals(profileKey)
						|| ProfileKey.VDSL_MODE_SPEC_SECOND.equals(profileKey)
						|| ProfileKey.VDSL_MODE_SPEC_THIRD.equals(profileKey)
						|| ProfileKey.ADSL_PLUS_MODE_SPEC.equals(profileKey)
						|| ProfileKey.ADSL_MODE_SPEC.equals(profileKey)) {

					if (null != entity) {
						comboBox.addItem(entity);
					} else {
						comboBox.addItem(GlobalResources.getLocalString(AIDPrefix.NONE));
					}
					comboBox.setEnabled(false);
				} else if (ProfileKey.DPBO.equals(profileKey) && !isDmtR7_14andUp) {

					// Below 7.1.4 on a model 700, or on other products, DPBO shows only the
					// model's current DS PBO profile or NONE, preselected and disabled.
					if (null == model.getDsPboProfile()) {
						comboBox.addItem(GlobalResources.getLocalString(AIDPrefix.NONE));
						comboBox.setSelectedItem(GlobalResources.getLocalString(AIDPrefix.NONE));
					} else {
						comboBox.addItem(model.getDsPboProfile());
						comboBox.setSelectedItem(model.getDsPboProfile());
					}
					comboBox.setEnabled(false);
				} else {

					// A null entry array leaves the combo empty; otherwise every entry for the
					// prefix is offered and the current entity, if any, is preselected.
					if (null != entryArr) {
						for (DMTParentProfileEntry profileEntry : entryArr) {
							comboBox.addItem(profileEntry);
						}
					}

					// Set the selected value only when is needed
					if (null != entity) {
						comboBox.setSelectedItem(entity);
					}
				}
			}

			// In create mode tabs stay empty until the user picks profiles.
			if (isEdit || isView) {

				if (null != entity) {
					entry.getValue().refresh(entity);

					// The esel field is overwritten for each key that has an entity, so it ends
					// holding the value for the last such key in map iteration order.
					Integer esel = model.getHSLDpboEsel(entity);

					if (null != esel) {
						this.tf_HslEselName.setValue(esel);
					} else {
						this.tf_HslEselName.setText(NOT_APPLICABELE);
					}
				}
			}
		}

		// After filling, the first tab is shown, if any tab exists.
		int tabIndex = 0;

		if (tabIndex < tabbedPanel.getTabCount()) {
			tabbedPanel.setSelectedIndex(tabIndex);
		}
	}

	public Class<? extends DialogModel> getModelClass() {
		return DMTTemplateDialogModel.class;
	}

	private JPanel getProfileDetailsPanel() {

		DialogSubGroupPanel panel = new DialogSubGroupPanel();
		// The Config button opens the dialog for whichever profile the selected tab shows; it is
		// disabled in view mode.
		final DynamicButton btnConfig = new DynamicButton();

		btnConfig.setText(GlobalResources.getLocalString("DMTTemplateDialogContent.Button.Config"));

		btnConfig.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openConfigDialog();
			}
		});

		btnConfig.setEnabled(!isView);

		panel.setLayout(new GridBagLayout());
		panel.setTitle(GlobalResources.getLocalString("DMTTemplateDialogContent.PanelTitle.ProfileDetails"));
		panel.add(tabbedPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 3, 0, 3),
				0, 0));
		panel.add(btnConfig, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 3, 3), 0,
				0));

		return panel;
	}

	/**
	 * Adds one label and combo row per key in ALL_PROFILES and records each combo in comboBoxMap,
	 * the map performEdit and the listeners read from.
	 */
	private JPanel getProfilesPanel() {

		DialogSubGroupPanel panel = new DialogSubGroupPanel();

		panel.setLayout(new GridBagLayout());
		panel.setTitle(GlobalResources.getLocalString("DMTTemplateDialogContent.PanelTitle.Profiles"));

		GridBagConstraints labelConstraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(8, 5, 0, 0), 0, 0);
		GridBagConstraints valueConstraints = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 5, 0, 5), 0, 0);

		for (ProfileKey profileKey : DMTProfilesTabbedPanel.ALL_PROFILES) {

			DialogBoldLabel lblProfileName = new DialogBoldLabel();
			AIDPrefix aidPrefix = profileKey.getAidPrefix();

			lblProfileName.setText(profileKey.getName() + ":");

			DialogComboBox comboProfile = new DialogComboBox();
			comboProfile.setName(profileKey.getName());
			comboProfile.setRenderer(new ProfileComboBoxRenderer(aidPrefix));
			comboProfile.addActionListener(new UpdateTabDetails(profileKey));
			// Only reached outside view mode, because jbInit skips this panel when viewing.
			comboProfile.setEnabled(!isView);

			// Fixing minimum, maximum and preferred size keeps every combo at 180 by 20 pixels
			// regardless of item text.
			Dimension dimension = new Dimension(180, 20);
			comboProfile.setMinimumSize(dimension);
			comboProfile.setMaximumSize(dimension);
			comboProfile.setPreferredSize(dimension);

			comboBoxMap.put(profileKey, comboProfile);

			// gridy is incremented before each add, so the first profile row lands on row 1 rather
			// than 0.
			labelConstraints.gridy++;
			valueConstraints.gridy++;

			// Rows for the mode-spec prefix are indented 15 pixels instead of 5, to set them under
			// the line profile rows.
			if (AIDPrefix.DMT_MODE_SPEC_PROFILE.equals(aidPrefix)) {
				labelConstraints.insets.left = 15;
			} else {
				labelConstraints.insets.left = 5;
			}
			panel.add(lblProfileName, labelConstraints);
			panel.add(comboProfile, valueConstraints);
		}

		// This is to allow show the empty area at the bottom:
		labelConstraints.weighty = 0;
		// A blank label on the row after the last profile pads the bottom of the panel.
		labelConstraints.gridy++;
		panel.add(new JLabel(), labelConstraints);

		return panel;
	}

	/**
	 * Provides selected profile's tooltip.
	 * 
	 * @param aidPrefix
	 * @param profileAid The profile aid.
	 * 
	 * @return The tooltip.
	 */
	private String getProfileToolTipText(AIDPrefix aidPrefix, String profileAid) {
		// A fresh details component is obtained from the factory on each call and refreshed with
		// the model's entity, solely to produce its tooltip; a prefix without details gives an
		// empty tooltip.
		DMTTemplateDialogModel model = (DMTTemplateDialogModel) this.model;

		DMTParentProfileEntry entity = model.getProfileAgent(profileAid);
		DMTAbstractProfileDetails details = DMTProfileDetailsFactory.getProfileDetails(aidPrefix);

		if (null != details) {
			details.refresh(entity);
			return details.getToolTip();
		} else {
			return "";
		}
	}

	private String getSelectedProfileAid(ProfileKey profileAid) {

		// Returns null when the key has no combo or its selection is not a profile entry, so a
		// NONE choice is written to the model as null.
		DialogComboBox comboBox = comboBoxMap.get(profileAid);

		if (null != comboBox) {
			Object selectedObj = comboBox.getSelectedItem();

			if (null != selectedObj && selectedObj instanceof DMTParentProfileEntry) {
				DMTParentProfileEntry profileEntry = (DMTParentProfileEntry) selectedObj;
				return profileEntry.getProfileAid();
			}
		}
		return null;
	}

	private JPanel getTemplatePanel() {

		final DialogBoldLabel labelTemplateAid = new DialogBoldLabel();
		final DialogBoldLabel labelTemplateName = new DialogBoldLabel();

		labelTemplateAid.setText(GlobalResources.getLocalString("DMTTemplateDialogContent.Label.TemplateAid"));
		labelTemplateName.setText(GlobalResources.getLocalString("DMTTemplateDialogContent.Label.Name"));

		DialogSubGroupPanel panel = new DialogSubGroupPanel();
		panel.setLayout(new GridBagLayout());
		panel.setTitle(GlobalResources.getLocalString("DMTTemplateDialogContent.PanelTitle.Tempalte"));

		// Labels sit in column 0 and the AID combo and name field in column 1, one row each.
		panel.add(labelTemplateAid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0),
				0, 0));
		panel.add(comboTemplateAid, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5),
				0, 0));

		panel.add(labelTemplateName, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0),
				0, 0));
		panel.add(txtTemplateName, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));

		return panel;
	}

	private void jbInit() throws Exception {

		// Layout order: template panel on row 0 across two columns, info panel on row 1 only when
		// viewing, profiles panel in column 0 and details in column 1 of row 2.
		this.setLayout(new GridBagLayout());

		// The document enforces MAX_DESCRIPTION_LENGTH, while setColumns only sets the field's
		// preferred width.
		txtTemplateName.setDocument(new TL1StringDocument(MAX_DESCRIPTION_LENGTH));
		txtTemplateName.setColumns(50);

		this.add(getTemplatePanel(), new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));

		if (isView) {
			this.add(getInfoPanel(), new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 0, 0), 0, 0));
		}

		if (!isView) {
			// Omitting the profiles panel in view mode leaves the details panel alone on row 2.
			this.add(getProfilesPanel(), new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0));
		}

		this.add(getProfileDetailsPanel(), new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

		// View mode hides the OK button, so nothing can be submitted.
		setOkButtonVisible(!isView);
	}

	/**
	 * Creates the info panel.
	 * 
	 * @return JPanel the created panel.
	 */
	private JPanel getInfoPanel() {

		// Holds only the DPBO esel label and its value.
		DialogSubGroupPanel panel = new DialogSubGroupPanel();
		panel.setLayout(new GridBagLayout());
		panel.setOpaque(false);
		panel.setTitle(GlobalResources.getLocalString("DMTTemplateDialogContent.PanelTitle.Info"));

		GridBagConstraints labelConstraints = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0);

		DialogBoldLabel lblHslEselName = new DialogBoldLabel();
		lblHslEselName.setText(GlobalResources.getLocalString("DMTTemplateDialogContent.Label.DPBOEsel"));
		panel.add(lblHslEselName, labelConstraints);

		// The value goes in the next column and takes the extra width through weightx 1.0.
		labelConstraints.gridx++;
		labelConstraints.insets = new Insets(5, 5, 0, 5);
		labelConstraints.weightx = 1.0;

		panel.add(tf_HslEselName, labelConstraints);

		return panel;
	}

	private void openConfigDialog() {

		DMTTemplateDialogModel model = (DMTTemplateDialogModel) this.model;

		// The selected tab index is treated as a position in ALL_PROFILES, matching the mapping in
		// UpdateTabDetails.
		int selectedTabIndex = tabbedPanel.getSelectedIndex();

		if (selectedTabIndex < DMTProfilesTabbedPanel.ALL_PROFILES.size()) {

			ProfileKey profileKey = DMTProfilesTabbedPanel.ALL_PROFILES.get(selectedTabIndex);

			if (null != profileKey) {

				DMTAbstractProfileDetails details = tabbedPanel.getDetailsMap().get(profileKey);

				if (null != details) {

					Class<? extends DMTParentProfileDialogContent> configClass = details.getConfigDialogClass();
					// The profile AID is read from the details' displayed properties under this
					// label key.
					Object profileAid = details.getEntityProperty("DMTAbstractProfileDetails.Label.ProfileAid");

					if (null != configClass && null != profileAid) {
						Object entity = details.getEntity();

						if (entity instanceof DMTParentProfileEntry) {

							// The child dialog gets arguments shaped like this dialog's own: class
							// name, EDIT or VIEW, then the profile AID, with the mode chosen by
							// the model's editability check.
							if (model.isProfileEditable(profileKey.getAidPrefix(), profileAid.toString())) {
								doInvokeDialog(new String[] { configClass.getName(), "EDIT", profileAid.toString() }, this);
							} else {
								doInvokeDialog(new String[] { configClass.getName(), "VIEW", profileAid.toString() }, this);
							}

							// After invoking the child dialog the tab re-reads its entity, and the
							// combo is repainted so its items are redrawn.
							details.refreshFromEntity();
						}

						DialogComboBox comboBox = comboBoxMap.get(profileKey);

						if (null != comboBox) {
							comboBox.repaint();
						}
					} else if (null == profileAid) {

						// Without a profile AID the user is asked to select one; the localized
						// prefix name fills both placeholders of the message. A config class of
						// null with an AID present does nothing.
						String profileName = GlobalResources.getLocalString("AIDPrefix." + profileKey.getAidPrefix());

						MessageDialog.showNotificationDialog(GlobalResources.getComTopFrame(),
								MessageFormat.format(GlobalResources.getLocalString("DMTTemplateDialogContent.NotifyMessage.SelectProfile"), profileName,
										profileName));
						return;
					}
				}
			}
		}
	}

	public boolean performEdit() {

		// isInit is cleared before the fields are read back.
		this.isInit = false;
		DMTTemplateDialogModel model = (DMTTemplateDialogModel) this.model;

		// With no available templates the combo has no selection, so nothing is written to the
		// model.
		Object selectedTemplateAid = comboTemplateAid.getSelectedItem();
		if (null == selectedTemplateAid) {
			return false;
		}
		// The combo item is stored through toString, so a template AID string is written
		// unchanged.
		model.setTemplateAid(selectedTemplateAid.toString());

		// Surrounding spaces are trimmed, so "  abc " is stored as "abc"; an all-space name leaves
		// the model's name unchanged.
		String name = txtTemplateName.getText().trim();

		if (!"".equals(name)) {
			model.setTemplateName(name);
		}

		// The mode-spec keys are not written here; they follow from the line profile. DPBO is
		// written only for TL1 7.1.3 and later.
		model.setInmProfile(getSelectedProfileAid(ProfileKey.INM));
		model.setInpDelayProfile(getSelectedProfileAid(ProfileKey.INP_DELAY));
		model.setLineScpecProfile(getSelectedProfileAid(ProfileKey.LN_SPEC));
		model.setRateProfile(getSelectedProfileAid(ProfileKey.RATE));
		model.setRfiProfile(getSelectedProfileAid(ProfileKey.RFI));
		model.setSnrProfile(getSelectedProfileAid(ProfileKey.SNRM));
		model.setUsPboProfile(getSelectedProfileAid(ProfileKey.UPBO));

		if (model.getProductSupport().isTl1VerSupport_7_1_3andUp()) {
			model.setDsPboProfile(getSelectedProfileAid(ProfileKey.DPBO));
		}

		return model.performEdit();
	}

	/**
	 * Init the combo boxes.
	 */
	private void setCombo() {

		// Called from getFromModel before the template name is set.
		DMTTemplateDialogModel model = (DMTTemplateDialogModel) this.model;

		if (isEdit || isView) {
			comboTemplateAid.addItem(model.getTemplateAid());
			comboTemplateAid.setSelectedItem(model.getTemplateAid());
			comboTemplateAid.setEnabled(false);
		} else {
			List<String> availableTemplates = model.getAvailableTemplates();

			// In create mode an empty list leaves the combo without a selection, and performEdit
			// then returns false.
			for (String templateAid : availableTemplates) {
				comboTemplateAid.addItem(templateAid);
			}
		}
	}

	/**
	 * Registered on the line spec tab in getFromModel; when the line profile shown changes, the
	 * dependent mode-spec and UPBO tabs and combos follow it.
	 */
	private IRefreshListener refreshLineListener = new IRefreshListener() {

		/**
		 * Refresh Mode Specific profile and the mode selected profile.
		 * 
		 * @param profileKey The profile.
		 * @param lineProfileAid
		 */
		private void refreshModeProfile(ProfileKey profileKey, String lineProfileAid) {
			// With a line profile AID the mode-spec profile is looked up relative to it, otherwise
			// by key alone.
			DMTAbstractProfileDetails tabDetails = tabbedPanel.getDetailsMap().get(profileKey);
			DMTParentProfileEntry modeEntity = null;

			if (null != lineProfileAid) {
				modeEntity = getEntity(profileKey, lineProfileAid);
			} else {
				modeEntity = getEntity(profileKey);
			}

			if (null != tabDetails) {
				tabDetails.refresh(modeEntity);
			}

			DialogComboBox comboBox = comboBoxMap.get(profileKey);

			if (null != comboBox) {
				// Shows the entity, or the localized NONE string when none exists, adding it only
				// if the combo does not already contain it so repeated refreshes do not stack
				// duplicates.
				Object obj = (null != modeEntity) ? modeEntity : GlobalResources.getLocalString(AIDPrefix.NONE);

				if (!comboBox.isItemExists(obj)) {
					comboBox.addItem(obj);
				}

				comboBox.setSelectedItem(obj);
			}
		}

		/**
		 * Refresh US PBO profile.
		 * 
		 * @param lineProfileAid
		 */
		private void refreshUPBOProfile(String lineProfileAid) {
			// Without a line profile AID the UPBO tab is refreshed with null.
			DMTAbstractProfileDetails tabDetails = tabbedPanel.getDetailsMap().get(ProfileKey.UPBO);
			DMTParentProfileEntry entity = null;

			if (null != lineProfileAid) {
				entity = getEntity(ProfileKey.UPBO, lineProfileAid);
			}

			if (null != tabDetails) {
				((DMTUPBOProfileDetails) tabDetails).chaneNoteVisiblity(lineProfileAid);
				// The tab's note visibility is switched from the same line AID before the refresh.
				tabDetails.refresh(entity);
			}
		}

		public void entityRefreshed(IAgentEntity entity) {
			// Only line spec entries trigger the cascade; all five mode-spec keys and UPBO are
			// refreshed with the same line AID.
			if (null != entity && entity instanceof DMTLineSpecProfileEntry) {

				DMTLineSpecProfileEntry lineEntry = (DMTLineSpecProfileEntry) entity;

				refreshModeProfile(ProfileKey.VDSL_MODE_SPEC_FIRST, lineEntry.getProfileAid());
				refreshModeProfile(ProfileKey.VDSL_MODE_SPEC_SECOND, lineEntry.getProfileAid());
				refreshModeProfile(ProfileKey.VDSL_MODE_SPEC_THIRD, lineEntry.getProfileAid());
				refreshModeProfile(ProfileKey.ADSL_PLUS_MODE_SPEC, lineEntry.getProfileAid());
				refreshModeProfile(ProfileKey.ADSL_MODE_SPEC, lineEntry.getProfileAid());
				refreshUPBOProfile(lineEntry.getProfileAid());
			}
		}
	};

	/**
	 * A new template is never skipped; edit and view defer to the default behaviour.
	 * 
	 * @return true to skip the edit when the user changed nothing
	 */
	@Override
	public boolean skipEditWhenNoUserInput() {
		// A new template is always submitted, even with no user input.
		if (isEdit || isView) {
			return super.skipEditWhenNoUserInput();
		} else {
			return false;
		}
	}

	/**
	 * on exit dispose the dialog only on success
	 * 
	 * @return true to dispose the dialog
	 */
	@Override
	public boolean disposeAfterEdit() {
		// A failed edit keeps the dialog open so the user can correct and resubmit.
		return this.isSuccess();
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}

	public static String[] getTl1Command() {
		// Returns both the ENT and the ED DMTTEMPLATE commands; being static, it can be called
		// without building the dialog.
		return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DMTTEMPLATE), Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DMTTEMPLATE), };
	}

}
