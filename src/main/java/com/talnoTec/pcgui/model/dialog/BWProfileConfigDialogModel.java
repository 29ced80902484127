package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.metalight.BWProfile;
import com.talnoTec.metalight.BWProfileSet;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.BWProfileView;

/**
 * a Dialog model class to create or edit a bandwidth profile
 */
public class BWProfileConfigDialogModel extends DialogModel {
    private String description; // any text placed by user describing
    // bandwidth profile description
    private BWProfileView bwProfileView; // bandwidth profile view class
    private BWProfileSet bwProfileSet; // bandwidth profile set when update
    // bandwidth profile
    protected BWProfile bwProfile;

    // values entered by the user for the bandwidth profile being created or updated
    protected String profileId;

    protected Integer cir;

    protected Integer cbs;

    protected Integer eir;

    protected Integer ebs;

    /**
     * check if the model need initiation
     */
    public boolean needsInitialization() {
        return true;
    }

    /**
     * Init the model from the ConfigView
     *
     * @param view to initiate the model
     */
    public void initFromView(ConfigView view) {
        // The view must be a BWProfileView or this cast throws. The profile is kept only when
        // something is selected; the view always (Add opens with none).
        bwProfileView = (BWProfileView) view;
        if (((BWProfileView) view).getSelectedEntities() != null
                && ((BWProfileView) view).getSelectedEntities().length > 0) {
            bwProfile = ((BWProfileView) view).getSelectedBWProfile();
        }
        // view.getModel() get the model of the parent view
        // getMetaLightNE().getIMEFSet().getBWProfileSet() get
        // bandwidth profile set
        bwProfileSet = (BWProfileSet) view.getModel().getMetaLightNE().getIMEFSet().getBWProfileSet();
        // The parent class initialization runs after the local fields are set.
        super.initFromView(view);
    }

    /**
     * Perform the edit label into the ME
     */
    @Override
    public boolean performEdit() {
        // Both branches make the same call; the edit flag is passed through, so the set itself
        // tells create from update.
        if (isEdit()) {
            ne.getMEFSet().getBWProfileSet().updateBwProfile(profileId, cir, cbs, eir, ebs, isEdit(), description);
        } else {
            ne.getMEFSet().getBWProfileSet().updateBwProfile(profileId, cir, cbs, eir, ebs, isEdit(), description);
        }
        return true;
    }

    /**
     * Get the tile params
     *
     * @return title params array
     */
    @Override
    public Object[] getTitleParams() {
        return new Object[] { ne.getSystemParams().getNodeConfig(), "" };
    }

    /**
     * set the profile ID
     *
     * @param newValue the name of the profile
     */
    public void setProfileId(String newValue) {
        profileId = newValue;
    }

    /**
     * set the CIR
     *
     * @param newValue the CIR value
     */
    public void setCir(Integer newValue) {
        cir = newValue;
    }

    /**
     * set the CBS
     *
     * @param newValue the CBS value
     */
    public void setCbs(Integer newValue) {
        cbs = newValue;
    }

    /**
     * set the EIR
     *
     * @param newValue the EIR value
     */
    public void setEir(Integer newValue) {
        eir = newValue;
    }

    /**
     * set the EBS
     *
     * @param newValue the EBS value
     */
    public void setEbs(Integer newValue) {
        ebs = newValue;
    }

    /**
     * @param description - description of BWProfile
     */
    public void setDescription(String description) {
        // The text is kept for performEdit and also pushed onto the selected profile when editing.
        this.description = description;
        if (bwProfile != null)
            bwProfile.setTl1Descr(description);
    }

    /**
     * return the name of the profile being edited
     *
     * @return profile ID of the bandwidth profile
     */
    public String getProfileId() {
        // Reads from the selected profile, not from the setters' fields, so in create mode this
        // throws NullPointerException; the same holds for the getters below.
        return bwProfile.getProfileId();
    }

    /**
     * return the CIR value of the profile being edited
     *
     * @return CIR of the bandwidth profile
     */
    public Integer getCir() {
        return bwProfile.getCir();
    }

    /**
     * return the CBS value of the profile being edited
     *
     * @return CBS of the bandwidth profile
     */
    public Integer getCbs() {
        return bwProfile.getCbs();
    }

    /**
     * return the EIR value of the profile being edited
     *
     * @return EIR of the bandwidth profile
     */
    public Integer getEir() {
        return bwProfile.getEir();
    }

    /**
     * return the EBS value of the profile being edited
     *
     * @return EBS of the bandwidth profile
     */
    public Integer getEbs() {
        return bwProfile.getEbs();
    }

    /**
     * return bandwidth profile description
     *
     * @return bandwidth profile description
     */
    public String getDescr() {
        return bwProfile.getDescr();
    }

    /**
     * return the meta light NE object
     *
     * @return metalight NE object
     */
    public MetaLightNE getMetaLightNE() {

        return ne;
    }

    /**
     * return array of bandwidth profile from metalight IAgentEntity
     *
     * @return array of bandwidth profile
     */
    public IAgentEntity[] getBWProfile() {
        return ne.getMEFSet().getBWProfileSet().getEntities();
    }

    /**
     * return maximum of profiles supported by the network element
     *
     * @return number of profile supported by network element
     */
    public int getMaxProfiles() {
        return ne.getMEFSet().getBWProfileSet().getMaxProfile();
    }

    /**
     * check whether bandwidth profile applied to shaper service
     *
     * @param profileId name of the profile need to be checked if is applied on a
     *                  shaper service
     * @return true if profile is used on shaper service otherwise false
     */

    public boolean isShaper(String profileId) {

        // A service without a profile id or shaper flag is skipped; a null service raises
        // NullPointerException, which is treated as "not a shaper".
        try {
            IAgentEntity[] services = ne.getMEFSet().getServiceSet().getEntities();
            for (int i = 0; i < services.length; i++) {
                // Profile ids are compared ignoring case; the first shaper service that uses the
                // profile ends the search.
                if (profileId.equalsIgnoreCase(((IService) services[i]).getBWProfileId())
                        && BoolYN.YES.equals(((IService) services[i]).getShaper())) {
                    return true;
                }
            }
        } catch (NullPointerException npe) {
            return false;
        }
        return false;
    }

    /**
     * return the ingress ports whose CIR is exceeded by the new bandwidth profile
     * CIR.
     *
     * @param originalBW - name of bandwidth profile if user selected bandwidth
     *                   profile while edit mode
     * @param newBWCir   -CIR value int the new bandwidth profile
     * @return the ingress ports found by the check
     */
    public CAid[] getIngressPortHigherThanCIR(String originalBW, int newBWCir) {
        return getMetaLightNE().getMEFSet().isIngressPortHigherThanCIR(originalBW, newBWCir);
    }

    /**
     * check if the new bandwidth profile parameters of CIR is larger than
     * summarized ingress interface CIR.
     *
     * @param originalBW - name of bandwidth profile if user selected bandwidth
     *                   profile while edit mode
     * @param newBWCir   -the CIR parameters in the new bandwidth profile
     * @return the ingress ports found by the check
     */
    public CAid[] getIngressPortHigherThanSummeryCIR(String originalBW, int newBWCir) {
        return getMetaLightNE().getMEFSet().isSumIngressPortHigherThanCIR(originalBW, newBWCir);
    }

    /**
     * return the egress ports whose CIR is exceeded by the new bandwidth profile
     * CIR.
     *
     * @param bwName   original bandwidth profile name
     * @param newBWCir new bandwidth profile CIR value
     * @return the egress ports found by the check
     */
    public CAid[] getEgressPortHigherThanCIR(String bwName, int newBWCir) {
        return getMetaLightNE().getMEFSet().getEgressPortHigherThanCIR(bwName, newBWCir);

    }

    /**
     * check if the new bandwidth profile parameters of CIR is larger than
     * summarized egress interface CIR.
     *
     * @param bwName   original bandwidth profile name
     * @param newBWCir the CIR value to be checked
     * @return the egress ports found by the check
     */
    public CAid[] getSumEgressPortHigherThanCIR(String bwName, int newBWCir) {

        return getMetaLightNE().getMEFSet().getSumEgressPortHigherThanCIR(bwName, newBWCir);
    }

    /**
     * check if the egress interface exist
     *
     * @param bwName name of the profile
     * @return always false
     */
    public boolean isEgressPortExist(String bwName) {

        // Always false, whatever the name.
        return false;
    }

    /**
     * return the view of bandwidth profile
     *
     * @return bandwidth profile view
     */
    public BWProfileView getBwProfileView() {
        return bwProfileView;
    }

    /**
     * get bridge auto weight parameter
     *
     * @return bridge auto weight parameter
     */

    public boolean isBridgeAutoWeight() {
        // Throws NullPointerException if the bridge has no auto-weight value.
        return getMetaLightNE().getIBridge().getAutoWeight().booleanValue();
    }

    /**
     * get Min CIR
     *
     * @return Min CIR
     */
    public int getMinCir() {
        // Valid only after initFromView has set the profile set; the same holds for the other
        // limit and default getters.
        return bwProfileSet.getMinCir();
    }

    /**
     * get MaX CIR
     *
     * @return Max CIR
     */
    public int getMaxCir() {
        return bwProfileSet.getMaxCir();
    }

    /**
     * get min CBS
     *
     * @return min CBS
     */
    public int getMinCbs() {
        return bwProfileSet.getMinCbs();
    }

    /**
     * get max CBS
     *
     * @return max CBS
     */
    public int getMaxCbs() {
        return bwProfileSet.getMaxCbs();
    }

    /**
     * get min EIR
     *
     * @return min EIR
     */
    public int getMinEir() {
        return bwProfileSet.getMinEir();
    }

    /**
     * get max EIR
     *
     * @return max EIR
     */
    public int getMaxEir() {
        return bwProfileSet.getMaxEir();
    }

    /**
     * get min EBS
     *
     * @return min EBS
     */
    public int getMinEbs() {
        return bwProfileSet.getMinEbs();
    }

    /**
     * get max EBS
     *
     * @return max EBS
     */
    public int getMaxEbs() {
        return bwProfileSet.getMaxEbs();
    }

    /**
     * get default CBS
     *
     * @return default CBS
     */
    public String getDefaultCbs() {
        return bwProfileSet.getDefaultCbs();
    }

    /**
     * get default EBS
     *
     * @return default EBS
     */
    public String getDefaultEbs() {
        return bwProfileSet.getDefaultEbs();
    }

    /**
     * get default CIR
     *
     * @return default CIR
     */
    public String getDefaultCir() {
        return bwProfileSet.getDefaultCir();
    }

    /**
     * get default EIR
     *
     * @return default EIR
     */
    public String getDefaultEir() {
        return bwProfileSet.getDefaultEir();
    }

    /**
     * get max shaper
     *
     * @return max shaper
     */
    public int getMaxShaper() {
        return bwProfileSet.getMaxShaper();
    }
}
