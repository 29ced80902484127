/*
 * Backs a dialog that edits one service on a network element. initFromView takes the selected
 * service from the view and caches the element's EVC and bandwidth-profile sets, and the setters
 * collect the values the user entered. performEdit then packs those values into Properties and
 * hands them to the element's service set. The getters read from the selected service, not from
 * the fields the setters write, so they need initFromView to have found a selection first. The
 * remaining queries scan the element's services and bandwidth profiles so the dialog can check a
 * queue rule or profile choice before saving.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.metalight.IBWProfileSet;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IEVCSet;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.formatter.properties.ServiceProperty;
import com.talnoTec.metalight.BWProfile;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.Service;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.ServiceView;

import java.util.Properties;

public class ServiceConfigDialogModel extends DialogModel {
	public static final String RULE_AID = "RuleAidForService";
    public static final String PORT = "PortAidStr";
    public static final String VID = "Vid";
    public static final String COS = "Cos";

    /**
     * A CIR, EIR, EBS or CBS equal to this value is treated as unlimited by the profile checks
     * below.
     */
    private static final int UNLIMITED = 999999;
    /**
     * isBWProfileBig tests CIR plus EIR strictly above this value: 30000 + 15000 = 45000 is not
     * big, while 30000 + 15001 is.
     */
    private static final int MAX_LIMIT = 45000;

    /**
     * Written by setIsEdit and passed unchanged as the second argument of updateService in
     * performEdit.
     */
    protected boolean isEditable;
    /**
     * These edit fields are written only by the setters and read only by performEdit; the matching
     * getters never return them.
     */
    protected String serviceId;
    protected String evcAid;
    protected String description;
    protected String bwProfileId;
    protected String queueRuleId;
    protected BoolYN shaper;
    protected Integer meterOh;

    /**
     * Set only when initFromView finds a selection. Every getter and getNumberFromServiceId
     * dereferences it, so they throw a NullPointerException if no service was ever selected.
     */
    protected Service service;
    /**
     * Both sets are cached once in initFromView. getBWProfileSet and the profile checks use this
     * cache, while getBWProfile and getEVCId read the element's current sets instead.
     */
    protected IEVCSet evcSet;
    protected IBWProfileSet bwProfileSet;
    
	/**
     * Returns whether the dialog needs initialization.
     * 
     * @return true if needed to init
     */
    public boolean needsInitialization ()
    {
        return true;
    }
    
    /**
     * This method fills the dialog data structure with the 
     * relevant data.
     * 
     * @param confView the view holding the selected service
     */
    public void initFromView(ConfigView confView)
    {
        super.initFromView( confView);

        // Get the selected Service
        if ( ((ServiceView) confView).getSelectedEntities() != null && 
             (((ServiceView) confView).getSelectedEntities().length > 0) )
        {
            service = ((ServiceView) confView).getSelectedService();
        }

        // The sets are fetched whether or not a service was selected.
        evcSet = ne.getMEFSet().getEVCSet();                        
        bwProfileSet = ne.getMEFSet().getBWProfileSet(); 
    }
    
    /**
     * Perform edit on a selected entity
     * @return true if finished without error
     */
    public boolean performEdit()
    {
        // Properties rejects null keys and values, so the four string fields must be set before
        // this call. The queue rule, shaper and meterOh are optional and are left out when null.
        Properties prop = new Properties();
        prop.put(ServiceProperty.SERVICE_ID.toString(),serviceId);
        prop.put(ServiceProperty.EVCID.toString(),evcAid);
        prop.put(ServiceProperty.DESCR.toString(),description);
        prop.put(ServiceProperty.BWPROFILEAID.toString(),bwProfileId);
        if(queueRuleId != null)prop.put(ServiceProperty.QUEUE.toString(), queueRuleId);
        if(shaper != null)prop.put(ServiceProperty.SHAPER.toString(), shaper);
        if(meterOh != null)prop.put(ServiceProperty.METEROH.toString(), meterOh);
        // The method reports true whenever this call returns; a failure can only surface as an
        // exception.
        ne.getMEFSet().getServiceSet().updateService(prop, isEditable);
        return true;
    }
    
    /**
     * get the parameters for the dialog title
     * @return parameters name
     */
    public Object[] getTitleParams()
    {
        // The second title parameter is always an empty string.
        return new Object[] {ne.getSystemParams().getNodeConfig(), ""};
    }
    public boolean isEdit()
    {
       return isEditable;
    }
    public void setIsEdit(boolean isEdit)
    {
       this.isEditable = isEdit;
    }
    public void setServiceId(String newValue)
    {
       serviceId = newValue;
    }
    public void setEvcAid(String newValue)
    {
       evcAid = newValue;
    }
    public void setDescription(String newValue)
    {
       description = newValue;
    }
    public void setBwProfileId(String newValue)
    {
       bwProfileId = newValue;
    }
    public void setQueueRuleId(String newValue)
    {
       queueRuleId = newValue;
    }
    public void setShaper(BoolYN newValue)
    {
       shaper = newValue;
    }
    public void setMeterOh(Integer newValue)
    {
       meterOh = newValue;
    }
    /**
     * Each of these getters reads the selected service, not the value given to the matching
     * setter.
     */
    public String getServiceId() {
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
    public BoolYN getShaper()
    {
       return service.getShaper();
    }
    public Integer getMeterOh()
    {
       return service.getMeterOh();
    }
    
    @Override
    public MetaLightNE getMetaLightNE () {
        return ne;
    }
    /**
     * The no-argument overload returns every service entity, while the one-argument form looks up
     * a single service by id.
     */
    public IAgentEntity[] getService() {
        return ne.getMEFSet().getServiceSet().getEntities();
    }
    public IService getService(String servId) {
        return ne.getMEFSet().getServiceSet().getService(servId);
    }

    public IBWProfile getBWProfile(String bwProfileId) {
        return (IBWProfile) ne.getMEFSet().getBWProfileSet().getEntity(bwProfileId);
    }
    public int getMaxService() {
        return ne.getMEFSet().getServiceSet().getMaxServices();
    }
    public IBWProfileSet getBWProfileSet() {
        return this.bwProfileSet;
    }
    public IEVCSet getEVCSet() {
        return this.evcSet;
    }
    
    public boolean isBridgeAutoWeight() {
        // When the bridge has no auto-weight value, the method returns false.
        BoolYN autoWeight = getMetaLightNE().getBridge().getAutoWeight();
        if (autoWeight == null)
            return BoolYN.NO.booleanValue();
        return autoWeight.booleanValue();
    }
    
    /**
     * Only enabled services count, and the queue names are compared ignoring case. The service
     * being edited counts too, so re-selecting its own queue reports true. A null selectQueue
     * matches nothing.
     */
    public boolean isQueueUsed(String selectQueue) {
        IAgentEntity[] services = getMetaLightNE().getMEFSet().getServiceSet().getEntities();

        for (int i = 0; i < services.length; i++) {
            if ((((IService) services[i]).isEnabled()) &&
                (((IService) services[i]).getQueueRule() != null) &&
                (((IService) services[i]).getQueueRule().equalsIgnoreCase(selectQueue))) {
                    return true;
            }
        }
        return false;
    }
    
    /**
     * The service whose id equals editId, ignoring case, is skipped. With a null editId no service
     * is skipped, because equalsIgnoreCase(null) is false.
     */
    public boolean isQueueUsed(String editId, String selectQueue) {
        // Services without a queue rule are skipped; a null service id on an enabled service
        // throws, and the catch below turns the whole check into false.
        try {
            IAgentEntity[] services = getMetaLightNE().getMEFSet().getServiceSet().getEntities();

            for (int i = 0; i < services.length; i++) {
                if ((((IService) services[i]).isEnabled()) &&
                    (!((IService) services[i]).getServiceId().equalsIgnoreCase(editId)) &&
                    (((IService) services[i]).getQueueRule() != null) &&
                    (((IService) services[i]).getQueueRule().equalsIgnoreCase(selectQueue))) {
                        return true;
                }
            }
            return false;
        }
        catch (NullPointerException ex) {
            return false;
        }
    }
    
    public boolean isQueueUsedByShaper(String editId, String selectQueue) {
        // This is the same scan as isQueueUsed(editId, selectQueue), plus a check that the other
        // service has its shaper set. Services without a queue rule or shaper are skipped.
        try {
            IAgentEntity[] services = getMetaLightNE().getMEFSet().getServiceSet().getEntities();

            for (int i = 0; i < services.length; i++) {
                if ((((IService) services[i]).isEnabled()) &&
                    (!((IService) services[i]).getServiceId().equalsIgnoreCase(editId)) &&
                    (((IService) services[i]).getQueueRule() != null) &&
                    (((IService) services[i]).getQueueRule().equalsIgnoreCase(selectQueue)) &&
                    (((IService) services[i]).getShaper() != null) &&
                    (((IService) services[i]).getShaper().booleanValue())){
                        return true;
                }
            }
            return false;
        }
        catch (NullPointerException ex) {
            return false;
        } 
    }
    
    /**
     * The first profile whose id matches, ignoring case, decides the result. It is true if either
     * CIR or EIR is unlimited; when no profile matches, the result is false.
     */
    public boolean isBWProfileUnlimited(String selectBWProfile) {
        IAgentEntity[] allBwProfiles = getBWProfileSet().getEntities();
        for (int i = 0; i < allBwProfiles.length; i++) {
            if (((BWProfile) allBwProfiles[i]).getProfileId().equalsIgnoreCase(selectBWProfile)) {
                return ((((BWProfile) allBwProfiles[i]).getCir().intValue() == UNLIMITED) ||
                        (((BWProfile) allBwProfiles[i]).getEir().intValue() == UNLIMITED));
            }
        }
        return false;
    }
    
    public boolean isBWProfileBig(String selectBWProfile) {
        // On 7.1.0 and later the size limit does not apply, so the result is false without
        // scanning the profiles.
        if (getProductSupport().isTl1VerSupport_7_1_0andUp())
        	return false;
    	
    	IAgentEntity[] allBwProfiles = getBWProfileSet().getEntities();
        for (int i = 0; i < allBwProfiles.length; i++) {
            if (((BWProfile) allBwProfiles[i]).getProfileId().equalsIgnoreCase(selectBWProfile)) {
                return (MAX_LIMIT < (((BWProfile) allBwProfiles[i]).getCir().intValue()) +
                                    (((BWProfile) allBwProfiles[i]).getEir().intValue()));
            }
        }
        return false;
    }
    
    /**
     * Unlike isBWProfileUnlimited, both EBS and CBS must be unlimited here. A profile with only
     * one of them unlimited gives false.
     */
    public boolean isEBSandCBSUnlimited(String selectBWProfile) {
        IAgentEntity[] allBwProfiles = getBWProfileSet().getEntities();

        for (int i = 0; i < allBwProfiles.length; i++) {
            if (((BWProfile) allBwProfiles[i]).getProfileId().equalsIgnoreCase(selectBWProfile)) {
                return ((((BWProfile) allBwProfiles[i]).getEbs().intValue() == UNLIMITED) &&
                        (((BWProfile) allBwProfiles[i]).getCbs().intValue() == UNLIMITED));
            }
        }
        return false;
    }

    /**
     * Only newBW is passed on; originalBW does not affect the result.
     */
    public CAid[] getIngressPortHigherThanCIR(String servId , String originalBW, String newBW) {
        return getMetaLightNE().getMEFSet().isIngressPortHigherThanCIR(servId, newBW);
    }
    /**
     * The summed check receives both the original and the new profile, so the old profile's share
     * can be taken into account.
     */
    public CAid[] getIngressPortHigherThanSummeryCIR(String servId, String originalBW, String newBW) {
        return getMetaLightNE().getMEFSet().isSumIngressPortHigherThanCIR(servId, originalBW, newBW);
    }
    
    public CAid[] getEgressPortHigherThanCIR(String serviceName, String newBWName) {
        return getMetaLightNE().getMEFSet().getEgressPortHigherThanCIR(serviceName, newBWName);
    }
    
    public CAid[] getSumEgressPortHigherThanCIR(String serviceName, String originalBWName, String newBWName) {
        return getMetaLightNE().getMEFSet().getSumEgressPortHigherThanCIR(serviceName, originalBWName, newBWName);
    }
    
    public boolean isEgressPortExist(String serviceName) {
        return getMetaLightNE().getMEFSet().isEgressPortExist(serviceName);
    }
    
    /**
     * Matches the EVC aid exactly, case-sensitive, against the element's current EVC set rather
     * than the cached evcSet. It returns an empty string when no EVC matches.
     */
    public String getEVCId(String aid) {
        IAgentEntity[] allEvcs = getMetaLightNE().getMEFSet().getEVCSet().getEntities();
        for (int i = 0 ; i < allEvcs.length; i++){
            if (((IEVC) allEvcs[i]).getEvcAid().equals(aid)){
                return  ((IEVC) allEvcs[i]).getEvcId() ;
            }
        }
    	return "";
    }
    
    /**
     * Passes the selected service's own id to its getNumberFromStrAId, so a service must have been
     * selected first.
     */
    public int getNumberFromServiceId() {
    	return service.getNumberFromStrAId(service.getServiceId());
    }

}
