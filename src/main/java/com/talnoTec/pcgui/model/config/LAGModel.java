/*
 * Backs the detail screen of a single LAG, and most getters pass straight through to that LAG
 * entity. On top of this it resolves the LAG's q-cluster profile name: first in the node's cluster
 * profile set, then, when QC-set profiles are supported, in the QC-set profile set. Those lookups
 * feed the profile label, the queue count and the weight strings. The LAG is registered as an
 * agent in the constructor, and initAgents adds the bridge and profile sets. clearAgents removes
 * those same agents under the same support check and leaves the LAG registered.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IMEFSet;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.talnoTec.data.EthPortQClusterProfile;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.LAG;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.QCSetProfileEntity;
import com.talnoTec.metalight.QClusterProfileEntity;
import com.talnoTec.metalight.logic.LAGStatus;
import com.talnoTec.mlenum.BalanceType;
import com.talnoTec.mlenum.EthLearningType;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.mlenum.QoSType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.AlarmedScreenModel;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.util.List;

public class LAGModel extends AlarmedScreenModel { 

	/**
	 * The LAG shown on this screen, set once in the constructor.
	 */
	private LAG lag;

	/**
	 * Constructor for LAGModel.
	 * 
	 * @param newLAG
	 *            LAG
	 */
	public LAGModel(LAG newLAG, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.LAG, newLAG, newNetworkElement);
		lag = newLAG;
		// Registered here rather than in initAgents, so clearAgents does not remove it.
		this.addAgent(lag);
		this.treeLabelFormat = MessageFormatResources.LAGModel;
	}

	/**
	 * This call should be made by the controller after it is finished with this
	 * model (so the model can remove any appropriate listener).
	 */
	public void destroy() {
		super.destroy();
	}

	/**
	 * Refreshes the LAG.
	 */
	public void refreshPort() {
		lag.refresh();
	}
  
  
	
	/**
	 * returns true if LAG port is enabled{@link LAG#isEnabled()}
	 * 
	 * @return
	 */
	public boolean isEnabled() {
		return lag.isEnabled();
	}
	/**
	 * @return LAG
	 */
	public LAG getLAG() {
		return lag;
	}
	
	/**
	 * Returns the current mode of traffic
	 * @return EthMode
	 */
	public EthMode getMode() {
		return lag.getMode();
	}
	/**
	 * Returns the flow control option
	 * @return BoolYN
	 */
	public BoolYN getFlowControl() {
		return lag.getFlowControl();
	}
	/**
	 * Returns the LLCF option
	 * @return BoolYN
	 */
	public BoolYN getLLCF() {
		return lag.getLLCF();
	}
	/**
	 * Returns the current QOS type queue
	 * @return QoSType
	 */
	public QoSType getQos(){
		return lag.getQos();
	}
	/**
	 * Returns is in Maintenance State
	 * @return Boolean
	 */
	public Boolean isMaintenance(){
		return lag.getMaintenance(); 		
	}
	
	/**
	 * Returns the priority of traffic
	 * @return EthPriority
	 */
	public EthPriority getPriority() {
		return lag.getPriority();
	}
	
	/**
	 * Returns the current status of LAG
	 * @return LAGStatus
	 */
	public LAGStatus getStatus() {
		// Derived from the LAG's aid and the node on each call, not cached.
		return LAGStatus.getLAGStatus(((CEthAid) this.lag.getAid()), this.metaLightNE);
	}

	public void init() {

		lag.init();
	}

	public Object[] getTitleLabelArgs() {
		// The title and tree labels use the same arguments: aid, node configuration, then TID.
		Object[] ret = { this.aid,
				metaLightNE.getISystemParams().getNodeConfig(),
				metaLightNE.getTID() };
		return ret;
	}

	public Object[] getTreeLabelArgs() {
		Object[] ret = { this.aid,
				metaLightNE.getISystemParams().getNodeConfig(),
				metaLightNE.getTID() };
		return ret;
	}
	
  @Override
	public ConfigScreenModel getTabModel(int selectedIndex) {
		
		// The screen has a single tab, so every index maps to this model.
		return this;
	}

	public String getMac() {
	  return lag.getMac();
	}
	
	public BoolYN getWred() {
	  return lag.getWred();
	}
  
  public BalanceType getBalance() {
    return lag.getBalance();
  }
  
  public String getPorts() {
    return lag.getPorts();
  }

  public String getLlcfTrigger() {
    return lag.getLlcfTrigger();
  }
  
  public EthLearningType getEthLearning(){
    return lag.getEthLearning();
  }
  
  public String getIfalias() {
    return lag.getIfalias();
  }

  public Integer getPvidCOS() {
    return lag.getPvidCOS();
  }


  
	/**
	 * Returns the lag.getCmByDei().
	 * 
	 * @return BoolYN
	 */
	public BoolYN getCmByDei() {
		return lag.getCmByDei();
	}

	public List<EthPortQClusterProfile> getEthQueue() {
		return lag.getEthQueue();
	}
  
	public int getMaxQueueNumber() {
		return lag.getMaxQueueNumber();
	}

  public BoolYN getVlanTrans() {


    // The LAG's value is returned as is, null included.
    BoolYN vlan = lag.getVlanTrans();
    if (vlan == null){
      return null;
      
    }

    return vlan;
  }

  public Integer getOuterTagId() {
    Integer tag = lag.getOuterTagId();
    return tag;
  }

  public String getOuterTagValue() {
    String tag = lag.getOuterTagValue();
    // A missing outer tag value shows as an empty string.
    if (tag == null) {
      return "";
    }
    return tag; 

  }

  public Integer getInnerTagId() {
    Integer tag = lag.getInnerTagId();
    return tag;
   }

  public String getInnerTagTagType() {

    // Reads the inner tag value; null becomes an empty string.
    String tag = lag.getInnerTagValue();
    if (tag == null) {
      return "";
    }
    return tag;

  }

	public IAgentEntity getQClusterEntity() {
		// The cluster profile set is searched first; the QC-set set is consulted only if nothing
		// is found there and QC-set profiles are supported. Null means found in neither.
		IAgentEntity profileEntity = (QClusterProfileEntity) ((MetaLightNE) getMetaLightNE())
				.getQClusterProfileSet().getEntity(lag.getqCluserProfile());
		if (profileEntity != null)
			return profileEntity;

		if (isSupported(SupportItem.QCSETPROFILE)) {
			profileEntity = ((MetaLightNE) getMetaLightNE())
					.getQCSetProfileSet().getEntity(lag.getqCluserProfile());
			if (profileEntity != null)
				return profileEntity;

		}
		return null;
	}

	public int getQClusterSize() {
		IAgentEntity entity = getQClusterEntity();
		if(isHQCluster() && entity != null){
			// This assumes getQClusterEntity found a QCSetProfileEntity; if the QCSET name is in
			// neither set, the LAG's queue count is used instead.
			QCSetProfileEntity profile = (QCSetProfileEntity)entity;
			String clutserLv1 = profile.getq1ClusterAid();
			// The count is the number of "&"-separated parts: a level-1 aid of "A&B&C" gives 3.
			return clutserLv1.split("&").length;
		}
		else {
			return getMaxQueueNumber();
		}
	}

	public boolean isHQCluster() {

		// Hierarchical means the profile name starts with "QCSET", so "QCSET-2" gives true; a null
		// name gives false.
		if(lag.getqCluserProfile()!=null)
			return lag.getqCluserProfile().startsWith("QCSET");
		return false;
	}

	public String getQClusterProfileWithName() {

		try {
			// Any exception raised during the lookup gives the same empty string as not finding
			// the profile.
			IAgentEntity profileEntity = (QClusterProfileEntity) ((MetaLightNE) getMetaLightNE())
					.getQClusterProfileSet().getEntity(lag.getqCluserProfile());
			if (profileEntity != null)
				return profileEntity.toString();


			if(!isSupported(SupportItem.QCSETPROFILE))
				return "";

			profileEntity = ((MetaLightNE) getMetaLightNE()).getQCSetProfileSet().getEntity(lag.getqCluserProfile());

			if(profileEntity==null)
				return "";

			return profileEntity.toString();

		}
		catch(Exception e){ return "";}
	}

	public String getScheduleWeights() {
		// Only the cluster profile set is searched here; a name held only in the QC-set set gives
		// an empty string.
		IAgentEntity profileEntity = ((MetaLightNE) getMetaLightNE())
				.getQClusterProfileSet().getEntity(lag.getqCluserProfile());
		if (profileEntity == null)
			return "";
		return ((QClusterProfileEntity) profileEntity).getSchedule();
	}

	public String getScheduleWeights(int queueNumber, int queueNumber1, boolean isLV0) {
		// The queue numbers and level flag are passed unchanged to the LAG.
		return lag.getScheduleWeights(queueNumber, queueNumber1, isLV0);
	}

	public String getWeights() {
		// Like the schedule weights, only the cluster profile set is used; no match gives an empty
		// string.
		QClusterProfileEntity profileEntity = (QClusterProfileEntity) ((MetaLightNE)getMetaLightNE())
				.getQClusterProfileSet().getEntity(lag.getqCluserProfile());
		if (profileEntity == null)
			return "";
		return profileEntity.getWeights();
	}

	public String getWeightsPresentage() {
		QClusterProfileEntity profileEntity = (QClusterProfileEntity) ((MetaLightNE)getMetaLightNE())
				.getQClusterProfileSet().getEntity(lag.getqCluserProfile());
		if (profileEntity == null)
			return "";
		return profileEntity.getCalcualteWeight();
	}

	public String getWeightsData(EthernetPort.WeightsType type, int queueNumber, int queueNumberLv1, boolean isLV0) {
		return lag.getWeightsData(type, queueNumber, queueNumberLv1, isLV0);
	}

	public String getWeights(int queueNumber, int queueNumber1, boolean isLV0) {
		return lag.getWeights(queueNumber, queueNumber1, isLV0);
	}

	public String getWeightsPresentage(int queueNumber, int queueNumber1, boolean isLV0) {
		return lag.getWeightsPresentage(queueNumber, queueNumber1, isLV0);
	}

	public String getCalcualteWeightsOfHsl() { 
		return lag.getCalcualteWeightsOfHsl(); 
	}
	
	public String getServiceDescription(String servId) {
		// Each level is null-checked, so a missing MEF set, service set or service all give an
		// empty string.
		IMEFSet mefSet = getMetaLightNE().getIMEFSet();
		if (mefSet != null) {
			IServiceSet servSet = mefSet.getServiceSet();
			if (servSet != null) {
				IService service = servSet.getService(servId);
				if (service != null) {
					return service.getDescription();
				}
			}
		}
		return "";
	}

	@Override
	public boolean needRemoveRestoreWarning() {
		return false;
	}

	public String getAssignEthPorts() {
		// Aids are joined with ", ", so two aids give "a, b". A null array gives "None", and an
		// empty array gives an empty string.
		CEthAid[] portsAid = lag.getAssignEthPortAids();
		String portsList = "";
		if (portsAid == null) {
			return "None";
		}
		for (int i = 0; i < portsAid.length; i++) {
			if (!portsList.equals(""))
				portsList += ", ";
			portsList += portsAid[i].toString();
		}
		return portsList;
	}


	@Override
	public void initAgents() {
		// The bridge and profile sets are registered so that the profile lookups above track their
		// changes.
		this.addAgent(((MetaLightNE) getMetaLightNE()).getBridge());
		this.addAgent(((MetaLightNE) getMetaLightNE()).getQClusterProfileSet());
		if (isSupported(SupportItem.QCSETPROFILE))
			this.addAgent(((MetaLightNE) getMetaLightNE()).getQCSetProfileSet());

	}

	@Override
	public void clearAgents() {
		// Mirrors initAgents, including the QC-set support check, so that only the agents added
		// there are removed.
		this.removeAgent(((MetaLightNE) getMetaLightNE()).getBridge());
		this.removeAgent(((MetaLightNE) getMetaLightNE()).getQClusterProfileSet());
		if (isSupported(SupportItem.QCSETPROFILE))
			this.removeAgent(((MetaLightNE) getMetaLightNE()).getQCSetProfileSet());
	}
}
