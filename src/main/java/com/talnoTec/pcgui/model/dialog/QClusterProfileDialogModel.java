/*
 * Backs the dialog that creates, edits or pastes a QCluster profile, made of a schedule, weights
 * and a description under a profile AID. Initialization sets isEdit from the arguments and
 * captures the QCluster profile set. In edit mode it also takes the selected entity, from the list
 * view or from the third dialog argument. getProfileAidEntry yields the copied entity in paste
 * mode, the captured entity in edit mode, or null, and the getters fall back to empty strings or
 * null on null. The setters fill fields that performEdit sends to the set, whose failure flag
 * gives the result.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.QClusterProfileProperty;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.QClusterProfileEntity;
import com.talnoTec.metalight.QClusterProfileSet;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.config.QClusterProfileListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class QClusterProfileDialogModel extends DialogModel {

	protected String profileAid;
	/**
	 * Values entered through the setters; performEdit sends these, not the entity's current
	 * values.
	 */
	private String qClusterProfileAid;
	private String weights;
	private String schedule;
	private String description;
	/**
	 * Captured only in edit mode; getProfileAidEntry returns it when paste mode is off.
	 */
	protected QClusterProfileEntity profileEntry;
	protected QClusterProfileSet profileSet;

	/**
	 * isEdit must be known first, because the list view's selection is taken only in edit mode;
	 * the view must then be a QClusterProfileListView.
	 */
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		isEdit = isArgsContainEditOrView();
		if (isEdit) {
			IAgentEntity[] selectedEntities = ((QClusterProfileListView) view).getSelectedEntities();
			if (selectedEntities != null && selectedEntities.length > 0)
				profileEntry = ((QClusterProfileListView) view).getSelectedProfile();
		}
		profileSet = getProfilesSet();
	}

	/**
	 * The set is captured before the lookup of args[2], so with two or fewer arguments no entity
	 * is resolved.
	 */
	@Override
	public void initFromDialog(DialogContent dialog) {
		super.initFromDialog(dialog);
		isEdit = isArgsContainEditOrView();
		profileSet = getProfilesSet();
		if (isEdit) {
			String[] args = getArgs();
			if (args != null && args.length > 2) {
				String selectedProfileAid = getArgs()[2];
				if (selectedProfileAid != null) {
					profileEntry = (QClusterProfileEntity) profileSet.getEntity(selectedProfileAid);
				}
			}
		}
	}

	public QClusterProfileSet getProfilesSet() {
		return ne.getQClusterProfileSet();
	}

	public IAgentEntity[] getAllProfiles() {
		return profileSet.getEntities();
	}

	public String getProfileName() {
		return profileSet.getCommandModifier().getValue().toString() + "-";
	}

	/**
	 * Prefix from the command modifier plus a dash, each number from 1 to the maximum skipped when
	 * already in use, then sorted in string order; for example, a maximum of 3 with an existing
	 * X-1 gives [X-2, X-3].
	 */
	public List<String> getAvailableProfiles() {
		List<String> list = new ArrayList<>();

		String profileAid = profileSet.getCommandModifier().getValue().toString() + "-";
		for (int i = 1; i <= getMaxProfiles(); i++) {
			String temp = profileAid + i;
			if (profileSet.getEntity(temp) == null) {
				list.add(temp);
			}
		}
		Collections.sort(list);
		return list;

	}

	public int getMaxProfiles() {
		return profileSet.getMaxProfile();
	}

	@Override
	public boolean performEdit() {
		// Keys are the QClusterProfileProperty constants themselves rather than their strings, and
		// the values come from the setter fields.
		Properties props = new Properties();
		props.put(QClusterProfileProperty.PROFILE_ID, qClusterProfileAid);
		props.put(QClusterProfileProperty.DESCR, description);
		props.put(QClusterProfileProperty.SCHED, schedule);
		props.put(QClusterProfileProperty.WEIGHTSORPERCENTS, weights);
		profileSet.updateQClusterProfile(qClusterProfileAid, props, isEdit);
		// The result is read from the set's failure flag after the update.
		return wasNotFailed();
	}

	@Override
	public Object[] getTitleParams() {
		String profileAid = getProfileAID();

		if (profileAid != null) {
			return new Object[] { profileAid };
		}
		return new Object[0];
	}

	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}

	/**
	 * @return the QCluster Profile AID of the edited or pasted profile entity, or
	 *         null when there is none
	 */
	public String getProfileAID() {
		if (getProfileAidEntry() != null)
			return getProfileAidEntry().getqClusterProfileAid();
		return null;
	}

	public void setProfileAID(String profileAID) {
		this.profileAid = profileAID;
	}

	public QClusterProfileEntity getProfileEntry() {
		return profileEntry;
	}

	public String getqClusterProfileAid() {
		// With an entry present, this returns its AID. Otherwise
		// profileEntry must be non-null.
		if (getProfileAidEntry() != null)
			return getProfileAidEntry().getqClusterProfileAid();
		return profileEntry.getqClusterProfileAid();
	}

	public void setqClusterProfileAid(String qClusterProfileAid) {
		this.qClusterProfileAid = qClusterProfileAid;
	}

	public String getWeights() {
		if (getProfileAidEntry() != null)
			return getProfileAidEntry().getWeights();
		return "";
	}

	public void setWeights(String weights) {
		this.weights = weights;
	}

	public String getSchedule() {
		if (getProfileAidEntry() != null)
			return getProfileAidEntry().getSchedule();
		return "";
	}

	public void setSchedule(String schedule) {
		this.schedule = schedule;
	}

	public String getDescription() {
		if (getProfileAidEntry() != null)
			return getProfileAidEntry().getDescription();
		return "";
	}

	/**
	 * Stores the description that performEdit sends under DESCR.
	 */
	public void settDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns the entity's calculated weight text, or an empty string when no entry applies.
	 */
	public String getWeightsPrecentage() {
		if (getProfileAidEntry() != null)
			return getProfileAidEntry().getCalcualteWeight();
		return "";
	}

	/**
	 * Computes the weight text from the raw weights and schedule entries through the entity class,
	 * passing whether the QCSETPROFILE support item is available.
	 */
	public String getWeightsPrecentage(String[] weights, String[] scheduler, int countIndex) {

		return QClusterProfileEntity.getCalcualteWeight(weights, scheduler, countIndex,
				isSupported(SupportItem.QCSETPROFILE));
	}


	protected QClusterProfileEntity getCopyProfileAidEntry() {
		return (QClusterProfileEntity) getProfilesSet().getEntity(getCopyAid());
	}

	public QClusterProfileEntity getQClusterProfileEntity(String profileId) {
		return (QClusterProfileEntity) profileSet.getEntity(profileId);
	}


	/**
	 * Paste mode takes precedence over edit mode, and the copied entity is looked up again on
	 * every call; a dialog for a new profile gets null.
	 */
	protected QClusterProfileEntity getProfileAidEntry() {
		if (isPasteData()) {
			return (QClusterProfileEntity) getProfilesSet().getEntity(getCopyAid());
		}
		if (isEdit) {
			return profileEntry;
		}
		return null;
	}


	@Override
	public boolean wasNotFailed() {
		// Success is the inverse of the QCluster profile set's failure flag.
		boolean wasFailed = getProfilesSet().isFailed();
		return  !wasFailed;
	}

}
