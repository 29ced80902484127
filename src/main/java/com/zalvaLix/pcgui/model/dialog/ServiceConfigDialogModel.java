package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.metalight.IBWProfileSet;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IEVCSet;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.ServiceView;

/**
 * Dialog model that edits a single service; values typed in the dialog go to the setters, while
 * the getters read back from the service selected in the view.
 */
public class ServiceConfigDialogModel extends DialogModel {

    /**
     * Sentinel that the BW profile checks treat as "unlimited" in the CIR, EIR, CBS and EBS
     * fields.
     */
    private static final int UNLIMITED = 999999;
    /**
     * Ceiling for CIR + EIR used by isBWProfileBig; a profile with CIR 30000 and EIR 20000 sums to
     * 50000 and counts as big.
     */
    private static final int MAX_LIMIT = 45000;

    protected String serviceId, evcAid, description, bwProfileId, queueRuleId;
    protected BoolYN shaper;
    protected IService service;

    protected IEVCSet evcSet;
    protected IBWProfileSet bwProfileSet;

    public ServiceConfigDialogModel() {
    }

    @Override
    public boolean needsInitialization() {
        return true;
    }

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        /* make sure something is selected */
        if (((ServiceView) view).getSelectedEntities() != null && ((ServiceView) view).getSelectedEntities().length > 0) {
            // service stays null when nothing is selected, so the getters below throw
            // NullPointerException until a selection exists.
            service = ((ServiceView) view).getSelectedService();
        }
        evcSet = this.ne.getMEFSet().getEVCSet();
        bwProfileSet = this.ne.getMEFSet().getBWProfileSet();
    }

    @Override
    public boolean performEdit() {
        // Devices at 5.2 and up take the shaper flag; older ones use the overload without it, so
        // shaper is ignored there.
        if (this.ne.getProductSupport().isTl1VerSupport_5_2andUp()) {
            this.ne.getMEFSet().getServiceSet().updateService(
                    this.serviceId, this.evcAid, this.description, this.bwProfileId, this.queueRuleId, this.shaper,
                    this.isEdit());
        } else {
            this.ne.getMEFSet().getServiceSet().updateService(
                    this.serviceId, this.evcAid, this.description, this.bwProfileId, this.queueRuleId, this.isEdit());
        }
        return true;
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[]{ne.getSystemParams().getNodeConfig(), ""};
    }

    /**
     * SET
     */
    public void setServiceId(String newValue) {
        this.serviceId = newValue;
    }

    public void setEvcAid(String newValue) {
        this.evcAid = newValue;
    }

    public void setDescription(String newValue) {
        this.description = newValue;
    }

    public void setBwProfileId(String newValue) {
        this.bwProfileId = newValue;
    }

    public void setQueueRuleId(String newValue) {
        this.queueRuleId = newValue;
    }

    public void setShaper(BoolYN newValue) {
        this.shaper = newValue;
    }

    /**
     * GET
     */
    public String getServiceId() {
        // Reads from the selected service, not from the value set by setServiceId, so a get after
        // a set returns the stored value.
        return service.getServiceId();
    }

    public String getEvcAid() {
        return service.getEvcAid();
    }

    public String getDescription() {
        return service.getDescription();
    }

    public String getBWProfileId() {
        return service.getBWProfileId();
    }

    public String getQueueRule() {
        return service.getQueueRule();
    }

    public BoolYN getShaper() {
        return service.getShaper();
    }

    @Override
    public MetaLightNE getMetaLightNE() {
        return ne;
    }

    public IService[] getService() {
        return ne.getMEFSet().getServiceSet().getServices();
    }

    public int getMaxService() {

        return ne.getMEFSet().getServiceSet().getMaxServices();
    }

    public IBWProfileSet getBWProfileSet() {
        return bwProfileSet;
    }

    public IEVCSet getEVCSet() {
        return evcSet;
    }

    /**
     * Matches case-insensitively and counts only enabled services; services with no queue rule are
     * skipped.
     */
    public boolean isQueueUsed(String selectQueue) {
        IService service[] = this.getMetaLightNE().getMEFSet().getServiceSet().getServices();
        for (int i = 0; i < service.length; i++) {
            if (service[i].isEnabled() && service[i].getQueueRule() != null && service[i].getQueueRule().equalsIgnoreCase(selectQueue)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Skips the service being edited so it does not block itself. Services without a queue rule
     * are skipped; a null service id ends the scan with false.
     */
    public boolean isQueueUsed(String editId, String selectQueue) {
        try {
            IService service[] = this.getMetaLightNE().getMEFSet().getServiceSet().getServices();
            for (int i = 0; i < service.length; i++) {
                if (service[i].isEnabled() && !service[i].getServiceId().equalsIgnoreCase(editId) && service[i].getQueueRule() != null && service[i].getQueueRule().equalsIgnoreCase(selectQueue)) {
                    return true;
                }
            }
        } catch (NullPointerException ex) {
            return false;
        }
        return false;
    }

    /**
     * Like isQueueUsed(editId, selectQueue), but a match also needs the shaper on; services
     * without a queue rule or shaper are skipped.
     */
    public boolean isQueueUsedByShaper(String editId, String selectQueue) {
        try {
            IService service[] = this.getMetaLightNE().getMEFSet().getServiceSet().getServices();
            for (int i = 0; i < service.length; i++) {
                if (service[i].isEnabled() && !service[i].getServiceId().equalsIgnoreCase(editId)
                        && service[i].getQueueRule() != null && service[i].getQueueRule().equalsIgnoreCase(selectQueue)
                        && service[i].getShaper() != null && service[i].getShaper().booleanValue()) {
                    return true;
                }
            }
        } catch (NullPointerException ex) {
            return false;
        }
        return false;
    }

    /**
     * check the unlimited value in BW profile
     *
     * @param selectBWProfile BW profile ID
     * @return true if the CIR or EIR value of BW profile is unlimited
     */
    public boolean isBWProfileUnlimited(String selectBWProfile) {
        // Only the first profile whose id matches case-insensitively is checked; an unknown id
        // returns false.
        IBWProfile allBwProfiles[] = getBWProfileSet().getProfiles();
        for (int i = 0; i < allBwProfiles.length; i++) {
            if (allBwProfiles[i].getProfileId().equalsIgnoreCase(selectBWProfile)) {
                return (allBwProfiles[i].getCir() == UNLIMITED) || (allBwProfiles[i].getEir() == UNLIMITED);
            }
        }
        return false;
    }

    /**
     * check if CIR + EIR greater then max value
     *
     * @param selectBWProfile selected BW profile ID
     * @return true if CIR + EIR exceeds the maximum
     */
    public boolean isBWProfileBig(String selectBWProfile) {
        IBWProfile allBwProfiles[] = getBWProfileSet().getProfiles();
        for (int i = 0; i < allBwProfiles.length; i++) {
            if (allBwProfiles[i].getProfileId().equalsIgnoreCase(selectBWProfile)) {
                // The int sum is compared as is, so two UNLIMITED values give 1999998 and count as
                // big.
                return MAX_LIMIT < (allBwProfiles[i].getCir() + allBwProfiles[i].getEir());
            }
        }
        return false;
    }

    /**
     * check if Ebs and Cbs are unlimited
     *
     * @param selectBWProfile selected BW profile ID
     * @return true if all unlimited
     */
    public boolean isEBSandCBSUnlimited(String selectBWProfile) {
        IBWProfile allBwProfiles[] = getBWProfileSet().getProfiles();
        for (int i = 0; i < allBwProfiles.length; i++) {
            if (allBwProfiles[i].getProfileId().equalsIgnoreCase(selectBWProfile)) {
                // Both burst sizes must be unlimited; one alone returns false.
                return allBwProfiles[i].getEbs() == UNLIMITED && allBwProfiles[i].getCbs() == UNLIMITED;
            }
        }
        return false;
    }

    /**
     * calls isIngressPortHigherThanCIR from mefset.
     *
     * @param servId service Id
     * @param originalBW current BW (not used)
     * @param newBW new bw
     * @return list of ingress ports reported by the MEF set
     */
    public CAid[] getIngressPortHigherThanCIR(String servId, String originalBW, String newBW) {
        // originalBW is accepted but not passed on.
        return getMetaLightNE().getMEFSet().isIngressPortHigherThanCIR(servId, newBW);
    }

    /**
     * the func send to MEFset isSumIngressPortHigherThanCIR.
     *
     * @param servId service Id
     * @param originalBW current BW
     * @param newBW new bw
     * @return list of ingress ports reported by the MEF set
     */
    public CAid[] getIngressPortHigherThanSummeryCIR(String servId, String originalBW, String newBW) {
        return getMetaLightNE().getMEFSet().isSumIngressPortHigherThanCIR(servId, originalBW, newBW);
    }

    /**
     * calls getEgressPortHigherThanCIR from MEFSet.
     *
     * @param serviceName service Name
     * @param newBWName new BWProfile Name
     * @return array of egress CAid reported by the MEF set
     */
    public CAid[] getEgressPortHigherThanCIR(String serviceName, String newBWName) {
        return getMetaLightNE().getMEFSet().getEgressPortHigherThanCIR(serviceName, newBWName);
    }

    /**
     * calls getSumEgressPortHigherThanCIR from MEFSet.
     *
     * @param serviceName service Name
     * @param originalBWName current BWProfile Name
     * @param newBWName new BWProfile Name
     * @return array of egress CAid reported by the MEF set
     */
    public CAid[] getSumEgressPortHigherThanCIR(String serviceName, String originalBWName, String newBWName) {
        return getMetaLightNE().getMEFSet().getSumEgressPortHigherThanCIR(serviceName, originalBWName, newBWName);
    }

    /**
     * func check if Egress is exist for serviceName.
     *
     * @param serviceName Service Name
     * @return true if exist else false.
     */
    public boolean isEgressPortExist(String serviceName) {
        return getMetaLightNE().getMEFSet().isEgressPortExist(serviceName);
    }

    /**
     * function that get Aid of EVC and return the EVC Id,
     *
     * @param aid Aid for EVC
     * @return EVC id, or an empty string if no EVC has this Aid
     */
    public String getEVCId(String aid) {
        IEVC allEvcs[] = getMetaLightNE().getMEFSet().getEVCSet().getEVCs();
        for (int i = 0; i < allEvcs.length; i++) {
            // Exact, case-sensitive match, unlike the profile lookups above.
            if (allEvcs[i].getEvcAid().equals(aid)) {
                return allEvcs[i].getEvcId();
            }
        }
        return "";
    }

}
