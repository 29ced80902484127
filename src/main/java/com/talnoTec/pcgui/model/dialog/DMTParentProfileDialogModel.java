/*
 * Base model for dialogs that create or edit one profile in a DMT parent profile set. Both init
 * paths recompute the edit flag, resolve the concrete set through the subclass's getProfilesSet,
 * and, when editing, find the selected entry: the view path takes it from the view's selection,
 * the dialog path looks up the third argument in the set. Getters read through getProfileAidEntry,
 * which prefers pasted data, then the edited entry. Subclasses implement performEdit to push their
 * collected fields into the set and report the outcome through wasNotFailed. Methods that use
 * dmtProfileSet need one of the init methods to have run first.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.talnoTec.metalight.DMTParentProfileEntry;
import com.talnoTec.metalight.DMTParentProfilesSet;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.config.DMTParentProfilesView;

import java.util.ArrayList;
import java.util.List;

public abstract class DMTParentProfileDialogModel extends DialogModel {

    /**
     * Values collected from the dialog for subclasses' performEdit; getProfileAID and getName do
     * not read these fields.
     */
    protected String profileAid;
    protected String name;
    /**
     * DMT profile property entry in the metalight model.
     */
    protected DMTParentProfileEntry profileEntry;

    /**
     * Null until one of the init methods assigns it.
     */
    protected DMTParentProfilesSet dmtProfileSet;

    /**
     * Extracts properties from configuration view.
     *
     * @param view
     *            configuration view
     */
    @Override
    public void initFromView(ConfigView view) {

        super.initFromView(view);

        isEdit = isArgsContainEditOrView();

        if (isEdit) {

            IAgentEntity[] selectedEntities = ((DMTParentProfilesView) view).getSelectedEntities();
            // The entry is taken only when the view has a selection; otherwise profileEntry keeps
            // its previous value, possibly null.
            if (selectedEntities != null && selectedEntities.length > 0) {
                profileEntry = ((DMTParentProfilesView) view).getSelectedProfileEntry();
            }
        }

        dmtProfileSet = getProfilesSet();

    }

    @Override
    public void initFromDialog(DialogContent dialog) {
        super.initFromDialog(dialog);

        isEdit = isArgsContainEditOrView();
        // This must be assigned before the edit branch, because that branch looks the selected AID
        // up in this set.
        dmtProfileSet = getProfilesSet();

        if (isEdit) {

            // the selected profile AID is the third argument
            String args[] = getArgs();
            // With fewer than three arguments, for example two, the lookup is skipped and
            // profileEntry is left unchanged.
            if (args != null && args.length > 2) {
                String selectedProfileAid = getArgs()[2];
                if (selectedProfileAid != null) {
                    profileEntry = dmtProfileSet.getProfile(selectedProfileAid);
                }
            }
        }

    }

    public DMTParentProfileEntry getProfileAgent(AIDPrefix aidPrefix, String profileAid) {
        return ne.getProfileAgent(aidPrefix, profileAid);
    }

    /**
     * Defined in the extended classes by
     * specified parent profile.
     * 
     * @return profile set
     */
    abstract public DMTParentProfilesSet getProfilesSet();

    public String getProfileName() {
        // This returns only the prefix with no index; for example, a modifier value P gives "P-".
        return dmtProfileSet.getCommandModifierAid().getValue().toString() + "-";
    }

    public List<String> getAvailableProfiles() {
        List<String> list = new ArrayList<String>();
        // The index range is inclusive. For example, first index 1, last index 3 and an existing
        // P-2 give [P-1, P-3]. The list is empty when every slot is used.
        for (int i = dmtProfileSet.getFirstProfileIndex(); i <= dmtProfileSet.getLastProfileIndex(); i++) {
            String profileAid = dmtProfileSet.getCommandModifierAid().getValue().toString() + "-" + i;
            if (dmtProfileSet.getProfile(profileAid) == null) {
                list.add(profileAid);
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
        // The AID becomes the single title parameter, or there are no parameters when no entry
        // resolves.
        String profileAid = getProfileAID();
        if (profileAid != null) {
            return new Object[] { profileAid };
        }
        return new Object[] {};
    }

    @Override
    public MetaLightNE getMetaLightNE() {
        return ne;
    }

    public String getProfileAID() {
        if (getProfileAidEntry() != null) {
            return getProfileAidEntry().getProfileAid();
        }

        return null;
    }

    public void setProfileAID(String profileAID) {
        this.profileAid = profileAID;
    }

    /**
     * @return the profileEntry
     */
    public DMTParentProfileEntry getProfileEntry() {
        return profileEntry;
    }

    public String getName() {

        if (getProfileAidEntry() != null) {
            return getProfileAidEntry().getName();
        } else {
            return "";
        }
    }

    public void setName(String name) {
        // A null or blank name is ignored, and the previous value is kept.
        if (name != null && !"".equals(name.trim())) {
            this.name = name;
        }
    }

    protected DMTParentProfileEntry getCopyProfileAidEntry() {
        return getProfilesSet().getProfile(getCopyAid());
    }

    /**
     * Pasting wins over editing, and both look up the set freshly rather than using dmtProfileSet.
     * The result is null when a new profile is being created.
     */
    protected DMTParentProfileEntry getProfileAidEntry() {
        if (isPasteData()) {
            return getProfilesSet().getProfile(getCopyAid());
        } else if (isEdit) {
            return profileEntry;
        }

        return null;

    }

    @Override
    public boolean wasNotFailed() {
        // The outcome is read from the set's failure flag, so call this after the set operation.
        boolean wasFailed = getProfilesSet().isFailed();
        return !wasFailed;

    }

}
