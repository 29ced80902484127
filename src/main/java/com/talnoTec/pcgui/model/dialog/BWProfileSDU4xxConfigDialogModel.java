package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.metalight.BWProfile;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.BWProfileView;

/**
 * The class allow the user to create new bandwidth profile in nodes without
 * bandwidth profile set Mib.
 */
public class BWProfileSDU4xxConfigDialogModel extends DialogModel {
    /**
     * Variant for nodes without a bandwidth profile set, so it has no limit or default getters.
     */
    protected String profileId;

    protected Integer cir;

    protected Integer cbs;

    protected Integer eir;

    protected Integer ebs;

    protected boolean isEditable;

    private String description;

    private BWProfileView bwProfileView;
    protected BWProfile bwProfile;

    public boolean needsInitialization() {
        return true;
    }

    /**
     * The view must be a BWProfileView; the profile and view are kept only when something is
     * selected, so they stay null in create mode.
     */
    public void initFromView(ConfigView view) {
        if (((BWProfileView) view).getSelectedEntities() != null
                && ((BWProfileView) view).getSelectedEntities().length > 0) {
            bwProfile = ((BWProfileView) view).getSelectedBWProfile();
            bwProfileView = (BWProfileView) view;
        }
        super.initFromView(view);
    }

    /**
     * Perform the edit label into the ME
     */
    @Override
    public boolean performEdit() {
        // Both branches make the same call, passing the local edit flag kept by setIsEdit.
        if (isEdit()) {
            ne.getMEFSet().getBWProfileSet().updateBwProfile(profileId, cir, cbs, eir, ebs, isEditable, description);
        } else {
            ne.getMEFSet().getBWProfileSet().updateBwProfile(profileId, cir, cbs, eir, ebs, isEditable, description);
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
     * @return true if we are in edit mode
     */
    @Override
    public boolean isEdit() {
        return isEditable;
    }

    /**
     * @param edit true if we are in edit mode
     */
    @Override
    public void setIsEdit(boolean edit) {
        isEditable = edit;
    }

    /**
     * @param newValue - the name of the profile
     */
    public void setProfileId(String newValue) {
        profileId = newValue;
    }

    /**
     * @param newValue - the CIR value
     */
    public void setCir(Integer newValue) {
        cir = newValue;
    }

    /**
     * @param newValue - the CBS value
     */
    public void setCbs(Integer newValue) {
        cbs = newValue;
    }

    /**
     * @param newValue - the EIR value
     */
    public void setEir(Integer newValue) {
        eir = newValue;
    }

    /**
     * @param newValue - the EBS value
     */
    public void setEbs(Integer newValue) {
        ebs = newValue;
    }

    /**
     * @param description - description of BWProfile
     */
    public void setDescription(String description) {
        this.description = description;
        // The text is kept for performEdit and also pushed onto the selected profile when editing.
        if (bwProfile != null)
            bwProfile.setTl1Descr(description);
    }

    /**
     * @return the name of the profile being edited
     */
    public String getProfileId() {
        // Reads the selected profile, so in create mode this throws NullPointerException; the same
        // holds for the getters below.
        return bwProfile.getProfileId();
    }

    /**
     * @return the CIR value of the profile being edited
     */
    public Integer getCir() {
        return bwProfile.getCir();
    }

    /**
     * @return the CBS value of the profile being edited
     */
    public Integer getCbs() {
        return bwProfile.getCbs();
    }

    /**
     * @return the EIR value of the profile being edited
     */
    public Integer getEir() {
        return bwProfile.getEir();
    }

    /**
     * @return the EBS value of the profile being edited
     */
    public Integer getEbs() {
        return bwProfile.getEbs();
    }

    /**
     * @return bandwidth profile description
     */
    public String getDescr() {
        return bwProfile.getDescr();
    }

    /**
     * @return metalight NE object
     */
    @Override
    public MetaLightNE getMetaLightNE() {

        return ne;
    }

    /**
     * @return array of bandwidth profile
     */
    public IAgentEntity[] getBWProfile() {
        return ne.getMEFSet().getBWProfileSet().getEntities();
    }

    /**
     * @return number of profile supported by network element
     */
    public int getMaxProfiles() {
        return ne.getMEFSet().getBWProfileSet().getMaxProfile();
    }

    /**
     * The method check whether profile applied to Shaper service
     *
     * @param profileId - name of the profile
     * @return true if this profile is applied on shaper serv
     */
    public boolean isShaper(String profileId) {

        // A service without a profile id or shaper flag is skipped; a null service is treated as
        // "not a shaper".
        try {
            IAgentEntity[] services = ne.getMEFSet().getServiceSet().getEntities();
            for (int i = 0; i < services.length; i++) {
                // Profile ids are compared ignoring case.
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
     * @param originalBW original bandwidth profile name
     * @param newBWCir   new bandwidth profile CIR value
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
     * Always false, whatever the name.
     */
    public boolean isEgressPortExist(String bwName) {

        return false;
    }

    public BWProfileView getBwProfileView() {
        return bwProfileView;
    }
}
