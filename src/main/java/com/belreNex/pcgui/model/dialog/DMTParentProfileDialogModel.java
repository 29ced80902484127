package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.belreNex.metalight.DMTParentProfileEntry;
import com.belreNex.metalight.DMTParentProfilesSet;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.config.DMTParentProfilesView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base model for the profile dialogs; subclasses choose the profile set and write the edited
 * fields back in performEdit.
 */
public abstract class DMTParentProfileDialogModel extends DialogModel {

	protected String profileAid;
	protected String name;
	protected DMTParentProfileEntry profileEntry;
	protected DMTParentProfilesSet dmtProfileSet;
	protected boolean pasteData = false;

	protected String copyProfileAid;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// Edit mode is taken from the dialog args; without it, profileEntry stays null and the
		// getters fall back to defaults.
		this.isEdit = isArgsContainEditOrView();
		if (isEdit) {
			IAgentEntity[] list = ((DMTParentProfilesView) view).getSelectedEntities();
			if (list != null && list.length > 0) {
				// Only loaded when the view has a selection, so an edit with nothing selected
				// leaves profileEntry null.
				profileEntry = ((DMTParentProfilesView) view).getSelectedProfileEntry();
			}
		}
		dmtProfileSet = getProfilesSet();
	}

	@Override
	public void initFromDialog(DialogContent dialog) {
		super.initFromDialog(dialog);
		this.isEdit = isArgsContainEditOrView();
		// The set must be loaded before the lookup below, which reads from it.
		dmtProfileSet = getProfilesSet();
		if (this.isEdit) {
			String[] args = this.getArgs();
			// The selected profile aid is expected as the third arg; shorter arg arrays leave
			// profileEntry unset.
			if (args != null && args.length > 2) {
				String selectedProfileAid = this.getArgs()[2];
				if (selectedProfileAid != null) {
					profileEntry = dmtProfileSet.getProfile(selectedProfileAid);
				}
			}
		}
	}

	/**
	 * Returns the profile entry identified by the given prefix and aid.
	 * 
	 * @param prefix AID prefix of the profile
	 * @param aid    aid of the profile
	 * @return the matching profile entry
	 */
	public DMTParentProfileEntry getProfileAgent(AIDPrefix prefix, String aid) {
		return ne.getProfileAgent(prefix, aid);
	}

	public abstract DMTParentProfilesSet getProfilesSet();

	public String getProfileName() {
		// Prefix only, e.g. a modifier "X" gives "X-"; the caller appends the index.
		return dmtProfileSet.getCommandModifierAid().getValue().toString() + "-";
	}

	public List<String> getAvailableProfiles() {
		List<String> list = new ArrayList<String>();
		// Both index bounds are inclusive, so first 1 and last 4 with X-2 in use gives,
		//
		for (int i = dmtProfileSet.getFirstProfileIndex(); i <= dmtProfileSet.getLastProfileIndex(); i++) {
			String aid = dmtProfileSet.getCommandModifierAid().getValue().toString() + "-" + i;
			if (dmtProfileSet.getProfile(aid) == null) {
				list.add(aid);
			}
		}
		return list;
	}

	public int getMaxProfiles() {
		return dmtProfileSet.getMaxProfiles();
	}

	@Override
	public abstract boolean performEdit();

	@Override
	public Object[] getTitleParams() {
		String profileAID = getProfileAID();
		if (profileAID != null) {
			return new Object[] { profileAID };
		}
		return new Object[0];
	}

	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}

	/**
	 * Follows getProfileAidEntry, so in paste mode this is the copied profile's aid, not the one
	 * being edited.
	 */
	public String getProfileAID() {
		if (getProfileAidEntry() != null)
			return getProfileAidEntry().getProfileAid();
		return null;
	}

	public void setProfileAID(String profileAID) {
		this.profileAid = profileAID;
	}

	public DMTParentProfileEntry getProfileEntry() {
		return profileEntry;
	}

	public String getName() {
		if (getProfileAidEntry() != null) {
			return getProfileAidEntry().getName();
		}
		// Empty rather than null so the name field is never null.
		return "";
	}

	public void setName(String name) {
		// Null or blank names are ignored and the last accepted name is kept.
		if (name != null && !"".equals(name.trim()))
			this.name = name;
	}

	public boolean isPasteData() {
		return pasteData;
	}

	public void setPasteData(boolean pasteData) {
		this.pasteData = pasteData;
	}

	public String getCopyProfileAid() {
		return copyProfileAid;
	}

	public void setCopyProfileAid(String copyProfileAid) {
		this.copyProfileAid = copyProfileAid;
	}

	protected DMTParentProfileEntry getCopyProfileAidEntry() {
		return getProfilesSet().getProfile(getCopyProfileAid());
	}

	/**
	 * Paste mode takes priority over edit mode; a new, non-pasted profile has no entry and callers
	 * use defaults.
	 */
	protected DMTParentProfileEntry getProfileAidEntry() {
		if (isPasteData()) {
			return getProfilesSet().getProfile(getCopyProfileAid());
		}
		if (isEdit) {
			return profileEntry;
		}
		return null;
	}

	/**
	 * Reads the set's failure flag after the last update, so call it after the write.
	 */
	public boolean wasNotFailed() {
		boolean wasFailed = getProfilesSet().isFailed();
		return (wasFailed == false);
	}
}
