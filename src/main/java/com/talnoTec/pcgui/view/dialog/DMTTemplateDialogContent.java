/*
 * Lets the user enter, edit or view a DMT template in a Swing dialog backed by a
 * DMTTemplateDialogModel. The constructor takes the mode from args[0] and then builds the panels
 * in jbInit. Outside view mode this creates one profile combo per ProfileKey of ALL_PROFILES, kept
 * in comboBoxMap. getFromModel fills the template and profile combos and refreshes the detail
 * tabs. A combo selection refreshes and selects its tab through UpdateTabDetails, and a refresh of
 * the line spec tab recomputes the mode-spec and UPBO tabs through refreshLineListener.
 * performEdit copies the template AID, name and selected profile AIDs back into the model and
 * returns the model's own performEdit result.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.DialogPlainLabelMeasUnit;
import com.dalmetro.util.MeasurementUnit;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.DMTLineSpecProfilesSet.DMTLineSpecProfileEntry;
import com.talnoTec.metalight.DMTParentProfileEntry;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.DMTProfileDetailsFactory;
import com.talnoTec.pcgui.DMTProfilesTabbedPanel;
import com.talnoTec.pcgui.DMTProfilesTabbedPanel.ProfileKey;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.DMTTemplateDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.dialog.DMTAbstractProfileDetails.IRefreshListener;
import com.talnoTec.util.text.TL1StringDocument;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * <code>DMTTemplateDialogContent</code> used for DMT-Template Operations
 * (enter, edit or view a DMT template).
 * 
 */
public class DMTTemplateDialogContent extends DialogContent
{

	private static final long serialVersionUID = -3762952448918082974L;

	/**
	 * Upper length of the template name, enforced by the TL1StringDocument installed on
	 * txtTemplateName in jbInit.
	 */
	protected static final int MAX_DESCRIPTION_LENGTH = 64;
	/**
	 * Base column count; jbInit gives the name field columnsSize + 10 = 50 columns.
	 */
	protected final int columnsSize = 40;

	/**
	 * <code>ProfileComboBoxRenderer</code> used for rendering the combobox of a
	 * profile.
	 * 
	 * 
	 * 
	 */
	class ProfileComboBoxRenderer extends BasicComboBoxRenderer
	{
		/**
		 * Prefix passed to getProfileToolTipText so the tooltip is built by the details class for
		 * this profile type.
		 */
		private final AIDPrefix profileAidPrefix;
		/**
		 * Combo that owns this renderer; each rendered cell's tooltip is copied onto it so the
		 * closed combo shows the same tooltip.
		 */
		private final DialogComboBox combo;

		/**
		 * Create a new object.
		 * 
		 * @param profileAidPrefix
		 *            The profile AID prefix.
		 * @param combo
		 *            The combo box.
		 */
		public ProfileComboBoxRenderer(AIDPrefix profileAidPrefix, DialogComboBox combo)
		{
			this.profileAidPrefix = profileAidPrefix;
			this.combo = combo;
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index,
		        boolean isSelected, boolean cellHasFocus)
		{
			// Only a selected row gets a new tooltip; unselected rows keep their colours reset but
			// leave the tooltip text unchanged.
			if (isSelected)
			{
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());

				// A negative index is the closed combo's own display cell, not a list row, so the
				// tooltip is only recomputed while the popup list is open.
				if (-1 < index)
				{
					// The tooltip follows the list's selected value, which for a selected row is
					// the same entry as value; a non-profile value such as the localized NONE
					// string gets no new tooltip.
					Object selectedValue = list.getSelectedValue();
					if (selectedValue != null && selectedValue instanceof DMTParentProfileEntry)
					{
						DMTParentProfileEntry selectedEntity = (DMTParentProfileEntry) selectedValue;
						String profileAid = selectedEntity.getProfileAid();
						setToolTipText(getProfileToolTipText(profileAidPrefix, profileAid));
					}
				}
			} else
			{
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			setFont(list.getFont());
			setText((value == null) ? "" : value.toString()); //$NON-NLS-1$

			// Copies whatever tooltip this renderer now holds onto the combo, so the last selected
			// profile's tooltip stays visible after the popup closes.
			combo.setToolTipText(getToolTipText());

			return this;
		}
	};

	@Override
	public String getTitleFormat()
	{
		// Non-empty title parameters pick a format key, TitleFormatView in view mode or
		// TitleFormat for enter and edit; otherwise the plain Title key is used. Keys are built
		// from the runtime class name.
		Object[] newTitle = model.getTitleParams();
		if ((newTitle != null) && (newTitle.length > 0))
		{
			if (isView)
				return GlobalResources.getLocalString(getClass().getName() + ".TitleFormatView"); //$NON-NLS-1$
			else
				return GlobalResources.getLocalString(getClass().getName() + ".TitleFormat"); //$NON-NLS-1$
		} else
			return GlobalResources.getLocalString(getClass().getName() + ".Title"); //$NON-NLS-1$
	}

	/**
	 * <code>UpdateTabDetails</code> used for update the details when the combo
	 * of a profile has changed.
	 * 
	 * 
	 * 
	 */
	class UpdateTabDetails implements ActionListener
	{
		/**
		 * Tab this listener drives; one listener is created per combo in getProfilesPanel.
		 */
		private final DMTProfilesTabbedPanel.ProfileKey profileKey;

		/**
		 * Create a new object.
		 * 
		 * @param profileKey
		 *            The profile Key.
		 */
		public UpdateTabDetails(DMTProfilesTabbedPanel.ProfileKey profileKey)
		{
			this.profileKey = profileKey;
		}

		/**
		 * update the details tab for the the selected item.
		 * 
		 * @param selectedItem
		 */
		private void updateTab(Object selectedItem)
		{
			// A key with no detail tab makes the whole update a no-op.
			DMTAbstractProfileDetails detailsTab = tabbedPanel.getDetailsMap().get(profileKey);
			if (detailsTab != null)
			{
				// Non-profile selections, such as null or the localized NONE string, clear the tab
				// instead of refreshing it.
				if (selectedItem != null && selectedItem instanceof DMTParentProfileEntry)
				{
					DMTTemplateDialogModel model = (DMTTemplateDialogModel) DMTTemplateDialogContent.this.model;
					DMTParentProfileEntry selectedEntity = (DMTParentProfileEntry) selectedItem;
					String profileAid = selectedEntity.getProfileAid();
					// Re-fetches the entry from the model by its AID rather than using the combo
					// item directly; if the model has no such entry the tab is left unchanged.
					DMTParentProfileEntry entity = model.getProfileAgent(profileAid);
					if (entity != null)
					{
						detailsTab.refresh(entity);
						// Relies on tab positions following ALL_PROFILES order; the range check
						// skips selection when the key is missing (-1) or beyond the tab count.
						int tabIndex = DMTProfilesTabbedPanel.ALL_PROFILES.indexOf(profileKey);
						if (0 <= tabIndex && tabIndex < tabbedPanel.getTabCount())
						{
							tabbedPanel.setSelectedIndex(tabIndex);
						}
					}
				} else
				{
					detailsTab.clearValues();
				}
			}
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Events from anything other than a DialogComboBox are ignored.
			if (e.getSource() instanceof DialogComboBox)
			{
				DialogComboBox comboBox = (DialogComboBox) e.getSource();
				updateTab(comboBox.getSelectedItem());
			}
		}
	};

	/**
	 * Filled only by getProfilesPanel, which jbInit skips in view mode, so in view mode the map
	 * stays empty and every lookup returns null.
	 */
	private Map<ProfileKey, DialogComboBox> comboBoxMap = new HashMap<ProfileKey, DialogComboBox>();

	/**
	 * Holds the template AID; setCombo fills it with all available templates in enter mode or a
	 * single fixed AID otherwise.
	 */
	private final DialogComboBox comboTemplateAid = new DialogComboBox();
	private final DialogTextField txtTemplateName = new DialogTextField();

	/**
	 * Detail tabs keyed by ProfileKey; updateTab and openConfigDialog both map a key to a tab
	 * index through ALL_PROFILES.
	 */
	private DMTProfilesTabbedPanel tabbedPanel = new DMTProfilesTabbedPanel();

	/**
	 * Shows the DPBO ESEL value; it is placed on screen only by getInfoPanel, which jbInit adds in
	 * view mode alone.
	 */
	final DialogPlainLabelMeasUnit tf_HslEselName = new DialogPlainLabelMeasUnit(3, 0.5, 1,
	        MeasurementUnit.DBM);

	/**
	 * Both flags stay false in enter mode; they are set once in the constructor before jbInit
	 * reads them.
	 */
	private boolean isEdit;
	private boolean isView;

	/**
	 * Get the entity of a specific profile key.
	 * 
	 * @param profileKey
	 *            The profile key.
	 * 
	 * @return The parent profile entry.
	 */
	public DMTParentProfileEntry getEntity(DMTProfilesTabbedPanel.ProfileKey profileKey)
	{
		// Null key returns null. The five mode-spec keys are resolved by key through
		// getModeSpecProfile; all other keys by their AID prefix through getProfileAgent.
		DMTTemplateDialogModel templateModel = (DMTTemplateDialogModel) model;
		DMTParentProfileEntry entity = null;

		if (profileKey != null)
		{
			AIDPrefix aidPrefix = profileKey.getAidPrefix();

			if (DMTProfilesTabbedPanel.ProfileKey.VDSL_MODE_SPEC_FIRST.equals(profileKey)
			        || DMTProfilesTabbedPanel.ProfileKey.VDSL_MODE_SPEC_SECOND.equals(profileKey)
			        || DMTProfilesTabbedPanel.ProfileKey.VDSL_MODE_SPEC_THIRD.equals(profileKey)
			        || DMTProfilesTabbedPanel.ProfileKey.ADSL_PLUS_MODE_SPEC.equals(profileKey)
			        || DMTProfilesTabbedPanel.ProfileKey.ADSL_MODE_SPEC.equals(profileKey))

				entity = templateModel.getModeSpecProfile(profileKey);
			else
			{
				entity = templateModel.getProfileAgent(aidPrefix);

			}

		}

		return entity;
	}

	/**
	 * Get the entity of a specific profile key for the given line profile aid.
	 * 
	 * @param profileKey
	 *            The profile key.
	 * @param profileAid
	 *            The profile aid.
	 * 
	 * @return The parent profile entry.
	 */
	public DMTParentProfileEntry getEntity(DMTProfilesTabbedPanel.ProfileKey profileKey,
	        String profileAid)
	{
		// Same split as the single-argument getEntity, except mode-spec keys are looked up for the
		// given line profile AID; refreshLineListener uses this when a line spec profile is known.
		DMTTemplateDialogModel templateModel = (DMTTemplateDialogModel) model;
		DMTParentProfileEntry entity = null;

		if (profileKey != null)
		{
			AIDPrefix aidPrefix = profileKey.getAidPrefix();
			if (DMTProfilesTabbedPanel.ProfileKey.VDSL_MODE_SPEC_FIRST.equals(profileKey)
			        || DMTProfilesTabbedPanel.ProfileKey.VDSL_MODE_SPEC_SECOND.equals(profileKey)
			        || DMTProfilesTabbedPanel.ProfileKey.VDSL_MODE_SPEC_THIRD.equals(profileKey)
			        || DMTProfilesTabbedPanel.ProfileKey.ADSL_PLUS_MODE_SPEC.equals(profileKey)
			        || DMTProfilesTabbedPanel.ProfileKey.ADSL_MODE_SPEC.equals(profileKey))

				entity = templateModel.getModeSpecProfile(profileAid, profileKey);
			else
			{
				entity = templateModel.getProfileAgent(aidPrefix);
			}
		}

		return entity;
	}

	/**
	 * Create a new object.
	 * 
	 * @param newControlDialog
	 *            The control dialog.
	 * @param args
	 *            Contain the action (ENTER,EDIT,VIEW).
	 */
	public DMTTemplateDialogContent(ControlDialog newControlDialog, String[] args)
	{
		super(newControlDialog);

		// args[0] is compared ignoring case; a null or empty array, or any value other than EDIT
		// or VIEW, leaves both flags false and the dialog in enter mode.
		if (args != null && args.length > 0 && args[0].equalsIgnoreCase("EDIT")) //$NON-NLS-1$
		{
			isEdit = true;
			isView = false;
		} else if (args != null && args.length > 0 && args[0].equalsIgnoreCase("VIEW")) //$NON-NLS-1$
		{
			isEdit = false;
			isView = true;
			// In view mode the name field is read-only; in other modes it keeps its default
			// enabled state.
			txtTemplateName.setEnabled(!isView);
		}

		// Runs after the mode flags are set, because jbInit decides which panels and buttons to
		// build from isView.
		try
		{
			jbInit();
		} catch (Exception e)
		{
			// Build failures are printed and swallowed, so the dialog can appear with only part of
			// its layout.
			e.printStackTrace();
		}
	}

	@Override
	public void getFromModel()
	{
		DMTTemplateDialogModel model = (DMTTemplateDialogModel) this.model;
		// Fills the template AID combo first; it does not depend on the profile loop below.
		setCombo();

		txtTemplateName.setText(model.getTemplateName());

		// Walks the detail tabs rather than comboBoxMap, so every tab is visited even in view
		// mode, where no combos exist.
		for (Iterator<Map.Entry<ProfileKey, DMTAbstractProfileDetails>> iterator = tabbedPanel
		        .getDetailsMap().entrySet().iterator(); iterator.hasNext();)
		{
			Map.Entry<ProfileKey, DMTAbstractProfileDetails> entry = iterator.next();
			AIDPrefix aidPrefix = entry.getKey().getAidPrefix();
			DMTParentProfileEntry[] entryArr = model.getProfilesEntries(aidPrefix);

			ProfileKey profileKey = entry.getKey();
			DialogComboBox comboBox = comboBoxMap.get(profileKey);
			DMTParentProfileEntry entity = getEntity(profileKey);

			// Only the line spec tab reports refreshes to refreshLineListener, which then updates
			// the mode-spec and UPBO tabs.
			if (DMTProfilesTabbedPanel.ProfileKey.LN_SPEC.equals(profileKey))
				entry.getValue().addListener(refreshLineListener);

			if (comboBox != null)
			{

				// True only for a model-700 product whose TL1 version check for 7.1.4 and up
				// passes; it decides whether DPBO can be picked freely.
				boolean isDmtR7_14andUp = model.getProductSupport().isModel700()
				        && model.getProductSupport().isTl1VerSupport_7_1_4andUp();

				// Mode-spec combos get one fixed item, the resolved entry or the localized NONE
				// string, and are disabled; they change only through refreshLineListener.
				if (DMTProfilesTabbedPanel.ProfileKey.VDSL_MODE_SPEC_FIRST.equals(profileKey)
				        || DMTProfilesTabbedPanel.ProfileKey.VDSL_MODE_SPEC_SECOND.equals(profileKey)
				        || DMTProfilesTabbedPanel.ProfileKey.VDSL_MODE_SPEC_THIRD.equals(profileKey)
				        || DMTProfilesTabbedPanel.ProfileKey.ADSL_PLUS_MODE_SPEC.equals(profileKey)
				        || DMTProfilesTabbedPanel.ProfileKey.ADSL_MODE_SPEC.equals(profileKey))
				{
					if (entity != null)
						comboBox.addItem(entity);
					else
						comboBox.addItem(GlobalResources.getLocalString(AIDPrefix.NONE));
					comboBox.setEnabled(false);
				} else if (DMTProfilesTabbedPanel.ProfileKey.DPBO.equals(profileKey)
				        && !isDmtR7_14andUp)
				{
					// On products without the flag, DPBO shows only the model's current DS PBO
					// profile, or NONE when it is null, and cannot be changed.
					if (model.getDsPboProfile() == null)
					{
						comboBox.addItem(GlobalResources.getLocalString(AIDPrefix.NONE));
						comboBox.setSelectedItem(GlobalResources.getLocalString(AIDPrefix.NONE));
					} else
					{
						comboBox.addItem(model.getDsPboProfile());
						comboBox.setSelectedItem(model.getDsPboProfile());
					}
					comboBox.setEnabled(false);
				} else
				{
					// All other combos list every entry the model has for the prefix; a null array
					// leaves the combo empty, and a null entity leaves the selection as the combo
					// sets it.
					if (entryArr != null)
					{
						for (DMTParentProfileEntry profileEntry : entryArr)
						{
							comboBox.addItem(profileEntry);
						}
					}
					if (entity != null)
						comboBox.setSelectedItem(entity);
				}
			}

			// In enter mode the tabs are not filled from the model; in edit and view a tab with no
			// entity is skipped and keeps its current content.
			if (isEdit || isView)
			{
				if (entity == null)
					continue;
				entry.getValue().refresh(entity);

				// A null ESEL value shows NOT_APPLICABELE; the field is written again for each tab
				// with an entity.
				Integer esel = model.getHSLDpboEsel(entity);
				if (esel != null)
					tf_HslEselName.setValue(esel);
				else
					tf_HslEselName.setText(NOT_APPLICABELE);

			}
		}

		// Selects the first tab afterwards, replacing any tab selected while the combos were being
		// filled.
		int tabIndex = 0;
		if (0 < tabbedPanel.getTabCount())
		{
			tabbedPanel.setSelectedIndex(tabIndex);
		}
	}

	@Override
	public Class<? extends DialogModel> getModelClass()
	{
		// The casts of model to DMTTemplateDialogModel throughout this class depend on this being
		// the model type.
		return DMTTemplateDialogModel.class;
	}

	/**
	 * Get the profile details panel which provide access the specific details.
	 * 
	 * @return <code>JPanel</code> Profile details panel.
	 */
	private JPanel getProfileDetailsPanel()
	{
		DialogSubGroupPanel panel = new DialogSubGroupPanel();

		// The Config button opens the dialog for the profile shown in the selected tab; it is
		// disabled in view mode.
		DynamicButton btnConfig = new DynamicButton();
		btnConfig.setText(GlobalResources.getLocalString("DMTTemplateDialogContent.Button.Config")); //$NON-NLS-1$
		btnConfig.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				openConfigDialog();
			}
		});
		btnConfig.setEnabled(!isView);
		panel.setLayout(new GridBagLayout());
		panel.setTitle(GlobalResources
		        .getLocalString("DMTTemplateDialogContent.PanelTitle.ProfileDetails")); //$NON-NLS-1$
		panel.add(tabbedPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
		        GridBagConstraints.BOTH, new Insets(0, 3, 0, 3), 0, 0));
		panel.add(btnConfig, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHEAST,
		        GridBagConstraints.NONE, new Insets(5, 0, 3, 3), 0, 0));
		return panel;
	}

	/**
	 * Get the profile panel which provide access to each specific profile
	 * details dialog.
	 * 
	 * @return <code>JPanel</code> Profile panel.
	 */
	private JPanel getProfilesPanel()
	{
		DialogSubGroupPanel panel = new DialogSubGroupPanel();

		panel.setLayout(new GridBagLayout());
		panel.setTitle(GlobalResources.getLocalString("DMTTemplateDialogContent.PanelTitle.Profiles")); //$NON-NLS-1$

		// Label in column 0 and combo in column 1; both constraint objects are reused and their
		// gridy raised per row, so the first profile lands on row 1.
		GridBagConstraints labelConstraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 5, 0, 0), 0, 0);

		GridBagConstraints valueConstraints = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
		        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 5, 0, 5), 0, 0);

		for (DMTProfilesTabbedPanel.ProfileKey profileKey : DMTProfilesTabbedPanel.ALL_PROFILES)
		{
			DialogBoldLabel lblProfileName = new DialogBoldLabel();

			AIDPrefix aidPrefix = profileKey.getAidPrefix();

			lblProfileName.setText(profileKey.getName() + ":"); //$NON-NLS-1$

			// Each combo gets its own renderer and tab listener bound to its key, and is
			// registered in comboBoxMap for getFromModel, performEdit and openConfigDialog.
			DialogComboBox comboProfile = new DialogComboBox();
			comboProfile.setName(profileKey.getName());
			comboProfile.setRenderer(new ProfileComboBoxRenderer(aidPrefix, comboProfile));
			comboProfile.addActionListener(new UpdateTabDetails(profileKey));
			comboProfile.setEnabled(!isView);

			// Fixes every profile combo at 180 by 20 pixels so long profile names do not widen the
			// panel.
			Dimension dimension = new Dimension(180, 20);
			comboProfile.setMinimumSize(dimension);
			comboProfile.setMaximumSize(dimension);
			comboProfile.setPreferredSize(dimension);

			comboBoxMap.put(profileKey, comboProfile);

			labelConstraints.gridy++;
			valueConstraints.gridy++;
			// Mode-spec rows are indented 15 pixels instead of 5 to set them apart from the other
			// profiles.
			if (AIDPrefix.DMT_MODE_SPEC_PROFILE.equals(aidPrefix))
				labelConstraints.insets.left = 15;
			else
				labelConstraints.insets.left = 5;

			panel.add(lblProfileName, labelConstraints);
			panel.add(comboProfile, valueConstraints);
		}

		// An empty label on the row after the last profile fills the remaining space below the
		// rows.
		labelConstraints.weighty = 0.0;
		labelConstraints.gridy++;
		panel.add(new JLabel(), labelConstraints);

		return panel;
	}

	/**
	 * Get tool tip text of profile identified by the profile aid prefix and
	 * profile Aid.
	 * 
	 * @param aidPrefix
	 *            The parent profile aid prefix.
	 * @param profileAid
	 *            The profile Aid.
	 * 
	 * @return The tool tip for the profile.
	 */
	private String getProfileToolTipText(AIDPrefix aidPrefix, String profileAid)
	{
		DMTTemplateDialogModel model = (DMTTemplateDialogModel) this.model;
		// The factory returns details for the prefix; they are refreshed with the looked-up entry
		// and their tooltip returned, or an empty string when no details class exists for the
		// prefix.
		DMTParentProfileEntry entity = model.getProfileAgent(profileAid);

		DMTAbstractProfileDetails details = DMTProfileDetailsFactory.getProfileDetails(aidPrefix);
		if (details != null)
		{
			details.refresh(entity);
			return details.getToolTip();
		}

		return ""; //$NON-NLS-1$
	}

	/**
	 * Get the selected profile aid of the profile identified by the profile
	 * key.
	 * 
	 * @param profileAid
	 *            The profile key.
	 * 
	 * @return The profile Aid.
	 */
	private String getSelectedProfileAid(ProfileKey profileAid)
	{
		// Returns null when there is no combo for the key (as in view mode), nothing is selected,
		// or the selection is the localized NONE string.
		DialogComboBox comboBox = comboBoxMap.get(profileAid);
		if (comboBox != null)
		{
			Object selectedObj = comboBox.getSelectedItem();

			if (selectedObj != null && selectedObj instanceof DMTParentProfileEntry)
			{
				DMTParentProfileEntry profileEntry = (DMTParentProfileEntry) selectedObj;
				return profileEntry.getProfileAid();
			}
		}

		return null;
	}

	/**
	 * Get template panel which provid the template aid / name.
	 * 
	 * @return <code>Jpanel</code> Template panel.
	 */
	private JPanel getTemplatePanel()
	{
		DialogBoldLabel labelTemplateAid = new DialogBoldLabel();
		DialogBoldLabel labelTemplateName = new DialogBoldLabel();
		labelTemplateAid.setText(GlobalResources
		        .getLocalString("DMTTemplateDialogContent.Label.TemplateAid")); //$NON-NLS-1$
		labelTemplateName.setText(GlobalResources
		        .getLocalString("DMTTemplateDialogContent.Label.Name")); //$NON-NLS-1$

		DialogSubGroupPanel panel = new DialogSubGroupPanel();
		panel.setLayout(new GridBagLayout());
		panel.setTitle(GlobalResources.getLocalString("DMTTemplateDialogContent.PanelTitle.Tempalte")); //$NON-NLS-1$

		// Two rows: AID label and combo, then name label and a horizontally stretching name field.
		panel.add(labelTemplateAid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panel.add(comboTemplateAid, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		panel.add(labelTemplateName, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		panel.add(txtTemplateName, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
		        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

		return panel;
	}

	/**
	 * Create the GridBagLayout for the dialog and custom the caller specific
	 * view.
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception
	{
		setLayout(new GridBagLayout());

		// The document limits the name to MAX_DESCRIPTION_LENGTH characters.
		txtTemplateName.setDocument(new TL1StringDocument(MAX_DESCRIPTION_LENGTH));
		txtTemplateName.setColumns(columnsSize + 10);

		// Grid layout: row 0 the template panel across two columns, row 1 the info panel in view
		// mode only, row 2 profiles in column 0 (not in view mode) and details in column 1.
		add(getTemplatePanel(), new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
		        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0,
		        0));

		if (isView)
			add(getInfoPanel(), new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
			        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
			        0, 0));

		if (!isView)
			add(getProfilesPanel(), new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
			        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		add(getProfileDetailsPanel(), new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0,
		        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// View mode has no OK button, so performEdit is not reached from it.
		setOkButtonVisible(!isView);
	}

	/**
	 * Get the HSL panel which contain HSL Esel Name
	 * 
	 * @return <code>JPanel</code> HSL panel.
	 */
	private JPanel getInfoPanel()
	{
		DialogSubGroupPanel panel = new DialogSubGroupPanel();
		panel.setLayout(new GridBagLayout());
		panel.setOpaque(false);
		panel.setTitle(GlobalResources.getLocalString("DMTTemplateDialogContent.PanelTitle.Info")); //$NON-NLS-1$

		GridBagConstraints labelConstraints = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);

		DialogBoldLabel lblHslEselName = new DialogBoldLabel();
		lblHslEselName.setText(GlobalResources.getLocalString("DMTTemplateDialogContent.Label.DPBOEsel")); //$NON-NLS-1$

		panel.add(lblHslEselName, labelConstraints);

		// The value field sits right of the label and takes all extra width.
		labelConstraints.gridx++;
		labelConstraints.insets = new Insets(5, 5, 0, 5);
		labelConstraints.weightx = 1.0;
		panel.add(tf_HslEselName, labelConstraints);
		return panel;
	}

	/**
	 * Open the specific dialog for editing the selected details tab.
	 */
	private void openConfigDialog()
	{
		DMTTemplateDialogModel model = (DMTTemplateDialogModel) this.model;

		// Maps the selected tab to its ProfileKey through ALL_PROFILES, relying on tab order
		// matching that list.
		int selectedTabIndex = tabbedPanel.getSelectedIndex();
		if (selectedTabIndex < DMTProfilesTabbedPanel.ALL_PROFILES.size())
		{
			ProfileKey profileKey = DMTProfilesTabbedPanel.ALL_PROFILES.get(selectedTabIndex);
			if (profileKey != null)
			{
				DMTAbstractProfileDetails details = tabbedPanel.getDetailsMap().get(profileKey);
				if (details != null)
				{
					Class<? extends DMTParentProfileDialogContent> configClass = details
					        .getConfigDialogClass();
					// The profile AID is read from the details by the property key of its profile
					// AID label; null means no profile is shown in the tab.
					Object profileAid = details
					        .getEntityProperty("DMTAbstractProfileDetails.Label.ProfileAid"); //$NON-NLS-1$

					if (configClass != null && profileAid != null)
					{
						Object entity = details.getEntity();
						if (entity instanceof DMTParentProfileEntry)
						{
							// The config dialog opens in EDIT mode when the model allows editing
							// that profile, otherwise in VIEW mode; its args are class name, mode
							// and profile AID.
							if (model.isProfileEditable(profileKey.getAidPrefix(),
							        profileAid.toString()))
								doInvokeDialog(new String[] { configClass.getName(), "EDIT", //$NON-NLS-1$
								        profileAid.toString() }, this);
							else
								doInvokeDialog(new String[] { configClass.getName(), "VIEW", //$NON-NLS-1$
								        profileAid.toString() }, this);

							// After doInvokeDialog returns, the tab is redrawn from its entity so
							// changes made in the config dialog appear here.
							details.refreshFromEntity();
						}
						// Repaints the combo so its rendered text and tooltip reflect the possibly
						// changed profile.
						DialogComboBox comboBox = comboBoxMap.get(profileKey);
						if (comboBox != null)
							comboBox.repaint();
					}

					else if (profileAid == null)
					{
						// With no profile AID, the user is told to select a profile; the localized
						// profile name fills both format arguments of the message.
						String profileName = GlobalResources.getLocalString("AIDPrefix." //$NON-NLS-1$
						        + profileKey.getAidPrefix());
						MessageDialog
						        .showNotificationDialog(
						                GlobalResources.getComTopFrame(),
						                MessageFormat
						                        .format(GlobalResources
						                                .getLocalString("DMTTemplateDialogContent.NotifyMessage.SelectProfile"), //$NON-NLS-1$
						                                profileName, profileName));
						return;
					}

				}
			}
		}
	}

	@Override
	public boolean performEdit()
	{
		setInit(false);

		DMTTemplateDialogModel model = (DMTTemplateDialogModel) this.model;

		// With no items in the combo there is no template AID, so nothing is written to the model.
		Object selectedTemplateAid = comboTemplateAid.getSelectedItem();
		// With no selected template AID the edit stops and returns false before anything is
		// written to the model.
		if (null == selectedTemplateAid) {
			return false;
		}
		model.setTemplateAid(selectedTemplateAid.toString());

		// A blank or whitespace-only name leaves the model's template name unchanged.
		String name = txtTemplateName.getText().trim();
		if (!"".equals(name)) //$NON-NLS-1$
			model.setTemplateName(name);

		// Each profile setter receives null when getSelectedProfileAid finds no profile selected.
		// The mode-spec combos are not read here; their values follow from the line spec profile.
		model.setInmProfile(getSelectedProfileAid(ProfileKey.INM));
		model.setInpDelayProfile(getSelectedProfileAid(ProfileKey.INP_DELAY));
		model.setLineScpecProfile(getSelectedProfileAid(ProfileKey.LN_SPEC));
		model.setRateProfile(getSelectedProfileAid(ProfileKey.RATE));
		model.setRfiProfile(getSelectedProfileAid(ProfileKey.RFI));
		model.setSnrProfile(getSelectedProfileAid(ProfileKey.SNRM));
		model.setUsPboProfile(getSelectedProfileAid(ProfileKey.UPBO));
		model.setDsPboProfile(getSelectedProfileAid(ProfileKey.DPBO));

		// The result of the model's own edit is returned; disposeAfterEdit then closes the dialog
		// only on success.
		return model.performEdit();
	}

	/**
	 * set the comboTemplateAid according to (edit / view) option.
	 */
	private void setCombo()
	{
		DMTTemplateDialogModel model = (DMTTemplateDialogModel) this.model;
		// Enter mode lists every available template AID for the user to pick; edit and view show
		// only the model's AID and lock the combo.
		if (!isEdit && !isView)
		{

			List<String> availableTemplates = model.getAvailableTemplates();
			for (String templateAid : availableTemplates)
			{
				comboTemplateAid.addItem(templateAid);
			}
		} else
		{
			comboTemplateAid.addItem(model.getTemplateAid());
			comboTemplateAid.setSelectedItem(model.getTemplateAid());
			comboTemplateAid.setEnabled(false);
		}
	}

	/**
	 * This listener is called when the line spec profile entity is refreshed.
	 */
	private IRefreshListener refreshLineListener = new IRefreshListener()
	{

		/**
		 * refresh the details and the comboBox value of a profile
		 * 
		 * @param profileKey
		 *            the profile Key
		 * @param lineProfileAid
		 *            the new AID - changed
		 * 
		 */
		private void refreshModeProfile(ProfileKey profileKey, String lineProfileAid)
		{
			// With a line profile AID the mode-spec entry for that line is used, otherwise the
			// model's default for the key; a null result still refreshes the tab.
			DMTAbstractProfileDetails tabDetails = tabbedPanel.getDetailsMap().get(profileKey);

			DMTParentProfileEntry modeEntity = null;
			if (lineProfileAid != null)
				modeEntity = getEntity(profileKey, lineProfileAid);
			else
				modeEntity = getEntity(profileKey);

			if (tabDetails != null)
			{

				tabDetails.refresh(modeEntity);
			}
			DialogComboBox comboBox = comboBoxMap.get(profileKey);

			if (comboBox != null)
			{
				// The combo shows the entry, or the localized NONE string when there is none; the
				// value is added only if missing, so repeated refreshes do not duplicate items.
				Object obj = (modeEntity != null ? modeEntity : GlobalResources
				        .getLocalString(AIDPrefix.NONE));

				if (!comboBox.isItemExists(obj))
					comboBox.addItem(obj);
				comboBox.setSelectedItem(obj);
			}

		}

		/**
		 * refresh UPBO Profile details
		 * 
		 * @param lineProfileAid
		 *            - the new AID - changed
		 */
		private void refreshUPBOProfile(String lineProfileAid)
		{
			// A null line AID refreshes the UPBO tab with a null entity.
			DMTAbstractProfileDetails tabDetails = tabbedPanel.getDetailsMap().get(
			        ProfileKey.UPBO);
			DMTParentProfileEntry entity = null;
			if (lineProfileAid != null)
				entity = getEntity(ProfileKey.UPBO, lineProfileAid);

			if (tabDetails != null)
			{
				((DMTUPBOProfileDetails) tabDetails).chaneNoteVisiblity(lineProfileAid);
				tabDetails.refresh(entity);
			}
		}

		@Override
		public void entityRefreshed(IAgentEntity entity)
		{
			// Only line spec entries trigger the update; other entities and null are ignored.
			if (entity != null && entity instanceof DMTLineSpecProfileEntry)
			{
				DMTLineSpecProfileEntry lineEntry = (DMTLineSpecProfileEntry) entity;

				// All five mode-spec tabs and the UPBO tab are recomputed for the new line profile
				// AID, in this order.
				refreshModeProfile(ProfileKey.VDSL_MODE_SPEC_FIRST, lineEntry.getProfileAid());
				refreshModeProfile(ProfileKey.VDSL_MODE_SPEC_SECOND, lineEntry.getProfileAid());
				refreshModeProfile(ProfileKey.VDSL_MODE_SPEC_THIRD, lineEntry.getProfileAid());
				refreshModeProfile(ProfileKey.ADSL_PLUS_MODE_SPEC, lineEntry.getProfileAid());
				refreshModeProfile(ProfileKey.ADSL_MODE_SPEC, lineEntry.getProfileAid());
				refreshUPBOProfile(lineEntry.getProfileAid());
			}
		}
	};

	@Override
	public boolean skipEditWhenNoUserInput()
	{
		// In enter mode the edit always runs, even without user input; edit and view follow the
		// base rule.
		if (!isEdit && !isView)
			return false;

		return super.skipEditWhenNoUserInput();
	}

	@Override
	public boolean disposeAfterEdit()
	{
		// The dialog is disposed only when the last edit succeeded, so a failed edit keeps it
		// open.
		return isSuccess();
	}

	@Override
	public String[] getTl1OperationConmmands()
	{
		return getTl1Command();
	}

	public static String[] getTl1Command()
	{
		// Static so the two TL1 commands, ENT and ED with the DMTTEMPLATE modifier, can be read
		// without a dialog instance.
		return new String[] {
		        Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DMTTEMPLATE),
		        Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DMTTEMPLATE) };
	}
}
