package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IMEFSet;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.data.EthPortQClusterProfile;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.QClusterProfileEntity;
import com.talnoTec.metalight.QClusterProfileSet;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class EthernetPortQClusterDialogModel extends DialogModel {
	
	private EthernetPort port;
	private List<EthPortQClusterProfile> queuesList;
	private List<EthPortQClusterProfile> queuesLv1List;
	private ArrayList<Object> outLimitSizeList;

		
	public EthernetPortQClusterDialogModel() {
		super();
		outLimitSizeList = new ArrayList<Object>();
	}
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		port = (EthernetPort)getMetaLightNE().getEntity(view.getModel().getAid());
	}
	public CAid getAid() {
		return port.getAid();
	}
	public EthernetPort getPort() {
		return port;
	}
	public boolean isHsl(){		
		return port.getAid().getPrefix().equals(AIDPrefix.HSL);

	}	

	public void setPort(EthernetPort port) {
		this.port = port;
	}
	/**
	 * Returns the port's live queue list, not the list stored by setQueuesList.
	 */
	public List<EthPortQClusterProfile> getQueuesList() {
		return port.getEthQueue();
	}
	public void setQueuesList(List<EthPortQClusterProfile> queuesList) {
		this.queuesList = queuesList;
	}
	public List<EthPortQClusterProfile> getQueuesLv1List() {
		return queuesLv1List;
	}
	public void setQueuesLv1List(List<EthPortQClusterProfile> queuesLv1List) {
		this.queuesLv1List = queuesLv1List;
	}
	public BoolYN getAwfq(){
		return port.getAutoWeight();

	}
	/**
	 * get maximum number of queues of the port.
	 * @return the maximum number of queues
	 */
	
	public int getMaxQueueNumber(){		
		return port.getMaxQueueNumber();		
	}

	 public QClusterProfileSet getProfilesSet(){		
		return ne.getQClusterProfileSet();
	}
	 /**
	  * @return Array of availables Queue Custer Profiles
	  */
	public IAgentEntity[] getAvailableQClustersProfiles(){		
		return getProfilesSet().getEntities();
	}
	
	public IAgentEntity[] getAvailableQCSetProfiles(){
		return getMetaLightNE().getQCSetProfileSet().getEntities();
	}
	
	public String getSchedule(IAgentEntity profileEntity){
		if (profileEntity!=null){
			return ((QClusterProfileEntity) profileEntity).getSchedule();
		}
		return "";
	}
	
	public String getWeights(IAgentEntity profileEntity){
		if (profileEntity!=null){
			return ((QClusterProfileEntity) profileEntity).getWeights();
		}
		return "";
	}
	
	public String getWeightsPresentage(IAgentEntity profileEntity){
		if (profileEntity!=null){
			return ((QClusterProfileEntity) profileEntity).getCalcualteWeight(getQueuesList().size());
		}
		return "";
	}	
	
	
	@Override
	public boolean performEdit() {		
		Properties props = new Properties();		
		// Level-0 queues are sent before level-1 queues; both use the lists the dialog set, not
		// the port's current queues.
		port.edPortQueue(queuesList);		
		port.edPortQueueLv1(queuesLv1List);
		// Success here depends only on the profile set's failed flag, not on the two port calls.
		return wasNotFailed();
	}
		
	@Override
	public Object[] getTitleParams() {
		return new Object[] {port.getAid()};
	}	
	
	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}
		

	/**
	 * get  the the Profile AID 
	 * @return the profile AID
	 */
	public String getProfileAID(){
		// if we copy the data we use the paste data as default
		if (getProfileAidEntry()!=null){
			return getProfileAidEntry().getqClusterProfileAid();
		}
		// in edit mode we present the assign profile
		return port.getqCluserProfile();
	}
	
	/**
	 * Get the Profile for the Current port
	 * @return the profile entity, or null if none is assigned
	 */
	public IAgentEntity getProfileEntity(){
		String aid = port.getqCluserProfile();
		IAgentEntity entity = null;
		// First looks in the Q-cluster profiles, then in the QC-set profiles; null when the port
		// has no profile or neither set has it.
		if (aid != null){
			entity = getProfilesSet().getEntity(aid);
			if (entity==null){
				entity = getMetaLightNE().getQCSetProfileSet().getEntity(aid);
			}
				
		}		
		return entity;
	}

	/**
	 * get the entry associated to the  copy/pasted AID
	 * @return the copied profile entry
	 */
	protected QClusterProfileEntity getCopyProfileAidEntry(){
		return (QClusterProfileEntity) getProfilesSet().getEntity(getCopyAid());
	}

	protected QClusterProfileEntity getProfileAidEntry(){
		if (isPasteData()){			
			return (QClusterProfileEntity) getProfilesSet().getEntity(getCopyAid());
		}
		return null;
	}
	
	/**
	 * get the associated Profile schedule.
	 * @return String empty in case no suitable profile found
	 */
	public String getScheduleWeights(){
		IAgentEntity profileEntity = (QClusterProfileEntity)getMetaLightNE().getQClusterProfileSet().getEntity(port.getqCluserProfile());
		if (profileEntity!=null){
			return ((QClusterProfileEntity) profileEntity).getSchedule();
		}
		return "";
	}
	
	/**
	 * get the schedule algorithms Weights
	 * @param queueNumber current queue
	 * @param queueNumberLv1 current queueLv1 number
	 * @param isLV0 is the lvl0 list
	 * @return String empty in case no suitable weights found
	 */
	public String getScheduleWeights(int queueNumber,int queueNumberLv1,boolean isLV0){
		return port.getScheduleWeights(queueNumber,queueNumberLv1, isLV0);
	}
	
	public String getServiceDescription(String servId) {
		IMEFSet mefSet = getMetaLightNE().getIMEFSet();
		if (mefSet != null) {
			IServiceSet servSet = mefSet.getServiceSet();
			if (servSet != null) {
				IService service = servSet.getService(servId);
				if (service != null)
					return service.getDescription();
			}
		}
		return "";
	}
	
	/**
	 * get the calculated weights of the HSL port
	 * @return the calculated weights
	 */
	public String getCalcualteWeightsOfHsl(){
		return port.getCalcualteWeightsOfHsl();
	}
		
	/**
	 * get getAutoWfqWeights According to autoWfq
	 * @return the auto WFQ weights
	 */
	public String getAutoWfqWeights(){
		return port.getAutoWfqWeights();
	}

	public String getWeights(){
		BoolYN boolYN = getAwfq();
		
		 // Auto weights are used only for HSL ports with auto-WFQ set to yes; every other case
		 // uses the assigned profile.
		 if (boolYN!=null && boolYN.booleanValue()   && isHsl() ){
			return getAutoWfqWeights();
		 }
		QClusterProfileEntity profileEntity = (QClusterProfileEntity)getMetaLightNE().getQClusterProfileSet().getEntity(port.getqCluserProfile());
		if (profileEntity!=null){
			return profileEntity.getWeights();
		}
		return "";
	}

	public String getWeightsPresentage(){
		BoolYN boolYN = getAwfq();
		
		 if (boolYN!=null && boolYN.booleanValue()   && isHsl() ){
			return getCalcualteWeightsOfHsl();
		 }
		QClusterProfileEntity profileEntity = (QClusterProfileEntity)getMetaLightNE().getQClusterProfileSet().getEntity(port.getqCluserProfile());
		if (profileEntity!=null){
			return profileEntity.getCalcualteWeight(getQueuesList().size());
		}
		return "";
	}		
	
	/**
	 * get the associated  Weights or other algorithms .
	 * @param queueNumber current queue number
	 * @param queueNumberLv1 current queueLv1 number
	 * @param isLV0 is the lvl0 list
	 * @return String empty in case no suitable weights found
	 */
	public String getWeights(int queueNumber,int queueNumberLv1,boolean isLV0){
		return port.getWeights(queueNumber,queueNumberLv1, isLV0);
	}

	/**
	 * get the presetage Weights or other algorithms according to the column and queue number.
	 * @param queueNumber current queue number
	 * @param queueNumber1 current queueLv1 number
	 * @param isLV0 is the lvl0 list
	 * @return String empty in case no suitable weights found
	 */
	public String getWeightsPresentage(int queueNumber,int queueNumber1,boolean isLV0 ){
		return port.getWeightsPresentage(queueNumber,queueNumber1, isLV0);
	}

	
	/**
	 * Get the Maximum EgressShaper .
	 * @return the maximum shaper limit
	 */
	public Integer getMaxShaperLimit(){
		return getProfilesSet().getMaxShaperLimit();
	}
	
	public List<Object>getEgressRates(){
		// Each call adds a fresh "" and every step again to the same list, so calling it twice
		// doubles the entries.
		outLimitSizeList.add("");
		setEgressNgnPorts();
		return outLimitSizeList;
	}
	
	/**
	 * prepare the NGN limits and Fine Shaper
	 */
	protected void setEgressNgnPorts(){					
	
		// Adds 100..900 by 100, then 1000..9000 by 1000, then 10000..100000 by 10000, with 100000
		// itself included.
		setLimitSizeStepOfxxx(outLimitSizeList, 100, 1000, 100, false);
		
		setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000, false);
		
		setLimitSizeStepOfxxx(outLimitSizeList, 10000, 100000, 10000, true);		
		
		// colan stops at 100000, other ports continue up to their maximum shaper size
		if ( (!(getAid().getPrefix().equals(AIDPrefix.COLAN))) && (!(getAid().getPrefix().equals(AIDPrefix.HSL)))  ) {
			// For non-HSL, non-COLAN ports this adds 110000..990000 by 10000, since 999000 is not
			// a multiple of the step.
			setLimitSizeStepOfxxx(outLimitSizeList, 110000, getMaxShaperSize(getAid()), 10000, true);
		}else if (getAid().getPrefix().equals(AIDPrefix.HSL)) {
			setLimitSizeStepOfxxx(outLimitSizeList, 110000, getMaxShaperSize(getAid()), 10000, true);
		}
		
	}

	private void setLimitSizeStepOfxxx(ArrayList<Object> arrLimitSize,
			int fromLimit, int toLimit, int steps,boolean equalToLimit) {		
		if (equalToLimit ){				
			// With equalToLimit the upper bound is included only when it falls exactly on a step.
			for(int j=fromLimit ; j<= toLimit ; j+=steps) {
				arrLimitSize.add(new Integer(j));	
			}
		}
		else{
			
			for(int j=fromLimit ; j< toLimit ; j+=steps) {
				arrLimitSize.add(new Integer(j));	
			}
		}
	}		
	
	public int getMinShaperSize() {
		return 100;
	}
	
	public int getMaxShaperSize(CAid aid) {
		// Largest shaper is 230000 for HSL, 100000 for COLAN, and 999000 for every other prefix.
		if (aid.getPrefix().equals(AIDPrefix.HSL))
			return 230000;
		else if (aid.getPrefix().equals(AIDPrefix.COLAN))
			return 100000;
		return 999000;
	}
	
	public int getMaxFineShaperSize(CAid aid) {
		return 999000;
	}
	
	@Override
	public boolean wasNotFailed() {
		boolean wasFailed = getProfilesSet().isFailed();
		return (wasFailed==false);
	}		
		

}
