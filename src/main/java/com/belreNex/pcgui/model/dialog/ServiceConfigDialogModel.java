/*
 * Holds the state of a dialog that edits one service on a network element, and answers the checks
 * the dialog runs before it saves. initFromView takes the selected service from the view and
 * caches the element's EVC and bandwidth-profile sets. The getters read from that selected
 * service, while the setters fill separate fields that performEdit passes to the service set. The
 * remaining methods either scan the element's services, EVCs and bandwidth profiles at call time,
 * or hand port-versus-CIR checks to the MEF set. The getters that read service throw a
 * NullPointerException unless initFromView found a selected service.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWProfileSet;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IEVCSet;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.belreNex.metalight.BWProfile;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.Service;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.ServiceView;

/**
 * ServiceConfigDialogModel - model of the service configuration dialog.
 */

@SuppressWarnings("nls") 
public class ServiceConfigDialogModel extends DialogModel
{

	public static final String RULE_AID = "RuleAidForService";
	public static final String PORT = "PortAidStr"; 
	public static final String VID = "Vid"; 
	public static final String COS = "Cos"; 
	/**
	 * A profile rate equal to this value counts as unlimited in isBWProfileUnlimited and
	 * isEBSandCBSUnlimited.
	 */
	private static final int UNLIMITED = 999999;
	/**
	 * isBWProfileBig compares the sum of CIR and EIR against this limit. For example, 30000 +
	 * 20000 = 50000 is above the limit and counts as big, while exactly 45000 does not.
	 */
	private static final int MAX_LIMIT = 45000; 

	
	/**
	 * The fields from here to shaper are pending edit values written by the setters and read only
	 * by performEdit. They are kept apart from service, so the getters keep showing the stored
	 * values.
	 */
	protected boolean isEditable;
	protected String serviceId;
	protected String evcAid;
	protected String description;
	protected String bwProfileId;
	protected String queueRuleId;
	protected BoolYN shaper;
	protected Service service;
	protected IEVCSet evcSet;
	protected IBWProfileSet bwProfileSet;

	@Override
	public boolean needsInitialization()
	{
		return true;
	}

	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		// When nothing is selected, service keeps its current value, which is null for a fresh
		// model.
		if (((ServiceView)view).getSelectedEntities() != null && ((ServiceView)view).getSelectedEntities().length > 0)
			service = ((ServiceView)view).getSelectedService();
		// These sets are cached once here and returned by getBWProfileSet and getEVCSet, whereas
		// getEVCId and the queue checks read from ne each time they are called.
		evcSet = ne.getMEFSet().getEVCSet();
		bwProfileSet = ne.getMEFSet().getBWProfileSet();
	}

	@Override
	public boolean performEdit()
	{
		// Only TL1 5.2 and later receive the shaper value; older versions use the overload without
		// it. The method reports true whatever the update does.
		if (ne.getProductSupport().isTl1VerSupport_5_2andUp())
			ne.getMEFSet().getServiceSet().updateService(serviceId, evcAid, description, bwProfileId, queueRuleId, shaper, isEditable);
		else
			ne.getMEFSet().getServiceSet().updateService(serviceId, evcAid, description, bwProfileId, queueRuleId, isEditable);
		return true;
	}

	@Override
	public Object[] getTitleParams()
	{
		return new Object[] { ne.getSystemParams().getNodeConfig(), "" };
	}

	@Override
	public boolean isEdit()
	{
		return isEditable;
	}

	@Override
	public void setIsEdit(boolean isEditable)
	{
		this.isEditable = isEditable;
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


	/**
	 * The getters from here to getShaper read the selected service, so values given to the setters
	 * do not show up here.
	 */
	public String getServiceId()
	{
		return service.getServiceId();
	}

	public String getEvcAid()
	{
		return service.getEvcAid();
	}

	public String getDescription()
	{
		return service.getDescription();
	}

	public String getBWProfileId()
	{
		return service.getBWProfileId();
	}

	public String getQueueRule()
	{
		return service.getQueueRule();
	}

	public BoolYN getShaper()
	{
		return service.getShaper();
	}
	
	@Override
	public MetaLightNE getMetaLightNE()
	{
		return this.ne;
	}
	
	public IAgentEntity[] getService()
	{
		return ne.getMEFSet().getServiceSet().getEntities();
	}

	public int getMaxService()
	{
		return ne.getMEFSet().getServiceSet().getMaxServices();
	}

	
	public IBWProfileSet getBWProfileSet()
	{
		return bwProfileSet;
	}

	public IEVCSet getEVCSet()
	{
		return evcSet;
	}
	
	public boolean isBridgeAutoWeight()
	{
		BoolYN autoWeight = getMetaLightNE().getBridge().getAutoWeight();

		if (autoWeight == null)
			return BoolYN.NO.booleanValue(); // default when the agent does not report it

		return autoWeight.booleanValue();
	}
	
	/**
	 * Scans every service, the one being edited included, and matches an enabled service whose
	 * queue rule equals selectQueue, ignoring case. Services without a queue rule are skipped.
	 */
	public boolean isQueueUsed(String selectQueue)
	{
		IAgentEntity[] services = getMetaLightNE().getMEFSet().getServiceSet().getEntities();
		for (int i = 0; i < services.length; i++){
			if(((IService)services[i]).isEnabled() && ((IService)services[i]).getQueueRule()!=null && ((IService)services[i]).getQueueRule().equalsIgnoreCase(selectQueue))
				return true;
		}
		return false;
	}
	
	/**
	 * Lets the edited service keep its own queue, because the service whose id equals editId,
	 * ignoring case, is left out of the match.
	 */
	public boolean isQueueUsed(String editId, String selectQueue)
	{
		try{
		IAgentEntity[] services = getMetaLightNE().getMEFSet().getServiceSet().getEntities();
		for (int i = 0; i < services.length; i++){
			// A NullPointerException from a missing service id ends the whole scan with false;
			// services without a queue rule are skipped.
			if(((IService)services[i]).isEnabled() && !((IService)services[i]).getServiceId().equalsIgnoreCase(editId) && 
					((IService)services[i]).getQueueRule()!=null &&
					((IService)services[i]).getQueueRule().equalsIgnoreCase(selectQueue))
				return true;
		}
		return false;
		}catch(NullPointerException npe){
			return false;
		}
		
	}
	
	public boolean isQueueUsedByShaper(String editId, String selectQueue)
	{
		try{
		IAgentEntity[] services = getMetaLightNE().getMEFSet().getServiceSet().getEntities();
		for (int i = 0; i < services.length; i++){
			// Same as isQueueUsed with an edit id, but a service counts only if its shaper is set;
			// services without a queue rule or shaper are skipped.
			if(((IService)services[i]).isEnabled() && !((IService)services[i]).getServiceId().equalsIgnoreCase(editId) && 
					((IService)services[i]).getQueueRule()!=null &&
					((IService)services[i]).getQueueRule().equalsIgnoreCase(selectQueue) &&
					((IService)services[i]).getShaper()!=null &&
					((IService)services[i]).getShaper().booleanValue())
				return true;
		}
		return false;
		}catch(NullPointerException npe){
			return false;
		}
		
	}
	
	/**
	 * The first profile whose id matches, ignoring case, decides the result: it is unlimited if
	 * either CIR or EIR equals UNLIMITED. If no profile matches, the result is false.
	 */
	public boolean isBWProfileUnlimited(String selectBWProfile)
	{
		IAgentEntity[] allBwProfiles = getBWProfileSet().getEntities();
		for(int i=0; i<allBwProfiles.length; i++){
			if(((BWProfile)allBwProfiles[i]).getProfileId().equalsIgnoreCase(selectBWProfile))
				return (((BWProfile)allBwProfiles[i]).getCir().intValue()==UNLIMITED || ((BWProfile)allBwProfiles[i]).getEir().intValue()==UNLIMITED);
		}
		return false;
	}
	
	public boolean isBWProfileBig(String selectBWProfile)
	{
		// TL1 7.1.0 and later never flag a profile as big, so the scan below runs only on older
		// versions.
		if (getProductSupport().isTl1VerSupport_7_1_0andUp()) return false;
		IAgentEntity[] allBwProfiles = getBWProfileSet().getEntities();
		for(int i=0; i<allBwProfiles.length; i++){
			if(((BWProfile)allBwProfiles[i]).getProfileId().equalsIgnoreCase(selectBWProfile))
				return (MAX_LIMIT < ( ((BWProfile)allBwProfiles[i]).getCir().intValue() + ((BWProfile)allBwProfiles[i]).getEir().intValue() )); 
		}
		return false;
	}
	
	/**
	 * Unlike isBWProfileUnlimited, both EBS and CBS must equal UNLIMITED. A profile with only CBS
	 * at UNLIMITED gives false.
	 */
	public boolean isEBSandCBSUnlimited(String selectBWProfile)
	{
		IAgentEntity[] allBwProfiles = getBWProfileSet().getEntities();
		for(int i=0; i<allBwProfiles.length; i++){
			if(((BWProfile)allBwProfiles[i]).getProfileId().equalsIgnoreCase(selectBWProfile))
				return (((BWProfile)allBwProfiles[i]).getEbs().intValue()==UNLIMITED && ((BWProfile)allBwProfiles[i]).getCbs().intValue()==UNLIMITED);
		}
		return false;
	}
	
	/**
	 * originalBW is not passed on; only servId and newBW reach the MEF set check.
	 */
	public CAid[] getIngressPortHigherThanCIR(String servId, String originalBW, String newBW)
	{
		return getMetaLightNE().getMEFSet().isIngressPortHigherThanCIR(servId, newBW);
	}
	
	public CAid[] getIngressPortHigherThanSummeryCIR(String servId, String originalBW, String newBW)
	{
		// Unlike the single-port check above, the summed ingress check receives both the original
		// and the new profile.
		return getMetaLightNE().getMEFSet().isSumIngressPortHigherThanCIR(servId, originalBW, newBW);
	}
	
	public CAid[] getEgressPortHigherThanCIR(String serviceName, String newBWName)
	{
		return getMetaLightNE().getMEFSet().getEgressPortHigherThanCIR(serviceName, newBWName);
	}
	
	public CAid[] getSumEgressPortHigherThanCIR(String serviceName, String originalBWName, String newBWName)
	{
		return getMetaLightNE().getMEFSet().getSumEgressPortHigherThanCIR(serviceName, originalBWName, newBWName);
	}
	
	
	public boolean isEgressPortExist(String serviceName)
	{
		return getMetaLightNE().getMEFSet().isEgressPortExist(serviceName);
	}
	
	/**
	 * Matches the EVC aid with case counted, unlike the queue and profile lookups, and returns an
	 * empty string when no EVC matches.
	 */
	public String getEVCId(String aid)
	{
		IAgentEntity[] allEvcs = getMetaLightNE().getMEFSet().getEVCSet().getEntities();
		for(int i=0; i<allEvcs.length; i++){
			if(((IEVC)allEvcs[i]).getEvcAid().equals(aid))
				return ((IEVC)allEvcs[i]).getEvcId();
		}
		return "";
	}
	
	/**
	 * Needs a selected service, and converts that service's own id through its
	 * getNumberFromStrAId.
	 */
	public int getNumberFromServiceId()
	{
		return service.getNumberFromStrAId(service.getServiceId());
	}
	
}
