package com.belreNex.metalight;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Command;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICard;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.metalight.IERPSRing;
import com.dalmetro.metalight.ISNMPUsers;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.EthOAM;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.properties.FaultProperty;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.Site;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.version.ProductSupport;
import java.util.ArrayList;

public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE {
	private boolean isSDUPeer;
	private boolean isHSLPeer = false;
	private boolean isSDURedundent;
	private boolean isSFPRedundent;
	
	private boolean wasDestory = false;
	private SystemDate systemDate;
	private ProductSupport productSupport;
	
	private CardType chasiType;

	private DMTTemplateSet dmtTemplateSet;
	private DMTINMProfilesSet dmtINMProfilesSet;
	private DMTRateProfilesSet dmtRateProfilesSet;
	private DMTLineSpecProfilesSet dmtLineSpecProfilesSet;
	private DMTModeSpecProfilesSet dmtModeSpecProfilesSet;
	private DMTUPBOProfilesSet dmtUPBOProfilesSet;
	private DMTDPBOProfilesSet dmtDPBOProfilesSet;
	private DMTRfiProfilesSet dmtRfiProfilesSet;
	private DMTSNRMarginProfilesSet dmtSNRMarginProfilesSet;
	private DMTInpDelayProfilesSet dmtInpDelayProfilesSet;
	
	
	
	private SRULineSet sruLineSet; 
	
	@Override
	public boolean is688_698DropAndContinue() {
		int dropAndContinue = 0; // number of enabled HSLs
		if (getProductSupport().isModel698() || getProductSupport().isModel688()
				|| getProductSupport().isModel2300()) {
			int hslCount = getHSLCount();
			int firstHsl = getFirstIndexOfHSL();
			// The loop stops before getHSLCount, so it covers indexes firstHsl to count-1, while
			// the two methods below include the count index.
			for (int i = firstHsl; i < hslCount; i++) {
				HSL hsl = getHSL(i);
				if (hsl != null) {
					if (hsl.isEnabled()) {
						dropAndContinue++;
					}
				}
			}
		}
		if (dropAndContinue > 1) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Check is at least one other ne on the group is standalone(CPE).
	 * @return true/false  
	 */
	@Override
	public boolean isAtLeastOneHslIsCPE() {
		int firstHSL = getFirstIndexOfHSL();
		int lastHsl = getHSLCount();
		// The bound is inclusive, so getIHSL must give an HSL for every index from the first one
		// up to getHSLCount, because the result is cast to COHSL and used without a null check.
		for (int i = firstHSL; i <= lastHsl; i++) {
			COHSL hslTemp = (COHSL)getIHSL(i);
			if(hslTemp.getSite() != null) {
				if (Site.STU_R.equals(hslTemp.getSite())) {
					return true;
					} 	
			}
		}
		return false;
	}
	
	/**
	 * Check is at least one other hsl on the group is up. 
	 * @return true/false  
	 */
	@Override
	public boolean isAtLeastOneHslIsUP() {
		int firstHSL = getFirstIndexOfHSL();
		int lastHsl = getHSLCount();
		for (int i = firstHSL; i <= lastHsl; i++) {
			COHSL hslTemp = (COHSL)getIHSL(i);
			if(hslTemp.isUp() ) {
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Rule limit by model: SDU4xx gives 2048, x300 gives 64, 640, 658 and 700 with RULES_32
	 * support give 32, and all others give 20.
	 */
	public int getMaxRules() {
		if (productSupport.isSDU4xx())
			return 2048;
		if (productSupport.isModelx300())
			return 64;
		if (productSupport.isModel640() || productSupport.isModel658SameAs640()
				|| productSupport.isModel700()) {
			if (isSupported(SupportItem.RULES_32))
				return 32;
		}
		return 20;
	}
	
	public int getMaxCFMDomainId() { 
		return 2;
	}
	
	public int getMaxCFMDomainLevels() {
		return 4;
	}
	
	public int getMaxCFMDomain() { 
		if (getProductSupport().isModelP2P())
			return 2;
		return 8;
	}
	
	/**
	 * The first matching model decides the value, so 62xi gives 4 even when a later check would
	 * also match.
	 */
	public int getMaxCFMMEG() {
		if (getProductSupport().isModel62xi())
			return 4;
		
		if (getProductSupport().isModelP2P())
			return 8;
		
		if ((getProductSupport().isTl1VerSupport_7_2_0andUp() && getProductSupport().isSDU45x())
				|| (getProductSupport().isSDU4xx() && getProductSupport().isTl1VerSupport_7_2_5andUp())) 
			return 128;
		
		return 64;
	}
	
	public int getMaxCFMMA() {
		return 256;
	}
	
	public int getMaxCFMMepPerMA() {
		if (isY1731())
			return 8;
		else 
			return 2;
	}
	
	public int getMaxCFMMepPerNE() {
		if (getProductSupport().isModel62xi())
			return 8;
		
		if (getProductSupport().isModelP2P())
			return 64;
				
		return 512;
	}
	
	@Override
	public boolean isY1731() {
		EthOAM ethOam = (EthOAM) getISystemParams().getCFMY1731OamStandard();
		if (EthOAM.Y1731.equals(ethOam)) {
			return true;
		}
		return false;
	}
	
	public boolean isML700CO(){
		return productSupport.isModel700CO();
	}
	
	public boolean  isSupportdErps(String tl1Ver, String type){
		// tl1Ver must be a number such as "7.2"; any other text throws NumberFormatException.
		double dTl1Ver = new Double(tl1Ver);
		
		return (dTl1Ver >= 7.2 && (NEModel.ML2300.toString().equals(type) || NEModel.ML230.toString().equals(type)))
					? true
					: false;
	}
	
	@Override
	public CardType getChasiType() {
		return chasiType;
	}
	

	public boolean isWasDestory() {
		return wasDestory;
	}

	public void setWasDestory(boolean wasDestory) {
		this.wasDestory = wasDestory;
	}
	
	
	public SRULineSet getSruLineSet() {
		return this.sruLineSet;
	}	
	
	@Override
	public ICard getSystemCard(IMetaLightNE ne) {
		ICard card = ne.getIMLxx();
		if (card == null)
			card = ne.getActiveISDU();
		return card;
	}
	
	public void setAlarmsAttributes(IAgentEntity[] entities) {
		ArrayList<CAid> aids = new ArrayList<>();		
		AlarmedAgentEntity entity = (AlarmedAgentEntity)entities[0];
		int i;
		int count;
		boolean wasMaintance = false;

		String[] st;
		TL1MultiErrorsException tl1MultiErr = null;
		TL1ErrorException tl1Err = null;
		
		
		//Apply maintenance changes and collect the aids of all entities
		for (i = entities.length; i-->0;)
		{
			AlarmedAgentEntity tempEntity = (AlarmedAgentEntity)entities[i];	
			
			Boolean mnt_obj= (Boolean)tempEntity.getTransactionFieldValue("maintenance");
			// A null maintenance field means the entity's maintenance state is untouched, so
			// neither restore nor remove applies and no agent update is sent.
			boolean restore = mnt_obj != null && !mnt_obj;
			boolean remove = mnt_obj != null && mnt_obj;
									
			aids.add(tempEntity.getAid());						
			
			if (restore || remove)
			{
				try {
					tempEntity.doUpdateAgent(); 			
					
				} catch(Exception e)  {
					
					// On a failed update the maintenance flag is set back to its value before the
					// transaction, so the model keeps matching the agent.
					if (remove)
						tempEntity.setMaintenance(!remove);
					else
						tempEntity.setMaintenance(!restore);
					
					if(e instanceof TL1ErrorException) {
						tl1Err = (TL1ErrorException)e; 
						// A single entity surfaces its own TL1 error directly instead of a
						// multi-error report.
						if(entities.length == 1) {
							throw((TL1ErrorException)e);
						}
						
					}
					
					if(entities.length == 1) {
						throw tl1Err;
					}	
					
					if(tl1MultiErr == null) {
						tl1MultiErr = new TL1MultiErrorsException();	
					}
					tl1MultiErr.getArrayCommand().add(tl1Err.getCommand());
					tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
					tl1MultiErr.getArrayTl1Msg().add(tl1Err.getTL1Error());
					// The failed command text is split on ':' and fields 1 and 2 are stored as the
					// CPE and the AID of the failure.
					st = (tl1Err.getCommand()).split(":");
					tl1MultiErr.getArrayCPEs().add(st[1]);
					tl1MultiErr.getArrayAid().add(st[2]);
				}
				// With a redundant SDU or SFP pair, the opposite card is refreshed after a
				// maintenance change to this one.
				if(isSDURedundent){
					SDU sdu = getSDU(getOpositeIntSDU(tempEntity.getAid()));
					CAid sduAid = sdu.getAid();
					CAid[] sduAids = new CAid[1];
					sduAids[0] = sduAid;
					refreshEntities(sduAids, true);
				}
				else if (isSFPRedundent) {
					CAid OpositeSfp = getOpositeSFP(tempEntity.getAid());
					SFP sfp = getSFP(OpositeSfp.getIndexes()[0], OpositeSfp.getIndexes()[1]);
					CAid sfpAid = sfp.getAid();
					CAid[] sfpAids = new CAid[1];
					sfpAids[0] = sfpAid;
					refreshEntities(sfpAids, true);
				}
				// Only the last entity with a maintenance change decides this flag, because each
				// such entity overwrites it.
				wasMaintance = remove;
			}	
			tempEntity.cancelTransaction();
		}
		
		// For a COM AID the system date is refreshed and processing continues to the condition
		// updates.
		if (AIDType.COM.equals(entity.getAid().getAIDType()))
			systemDate.refresh();
		else {
			// After maintenance was removed, all collected entities are fully refreshed and the
			// condition updates are skipped.
			if (wasMaintance) {
				CAid[] aidList = new CAid[aids.size()];
				aids.toArray(aidList);
				refreshEntities(aidList, true, true);				
				return;
			}
		}

		AlarmProvisioning conditions[] = entity.getAlarmProvisioining().getConditions();
		
		//Send an update command for each changed condition
		for (i = conditions.length; i-->0;)
		{
			AlarmProvisioning cond = conditions[i];
			if (cond.isChanged())
			{				
				MetaLightCommand cmd = entity.getAlarmProvisioining().getUpdateCommand();
				
				cmd.setProperty(FaultProperty.ATTR_CONDITION, cond.getConditionTypeString());
				cmd.setProperty(FaultProperty.ATTR_SERVICE_EFFECT, cond.getServiceEffect());
				cmd.setProperty(FaultProperty.ATTR_NOTIFICATION, cond.getNewNotificationCode());
				cmd.setProperty(FaultProperty.ATTR_DIRECTION, cond.getDirection());
				cmd.setProperty(FaultProperty.ATTR_LOCATION, cond.getLocation());				
				cmd.setAID(aids);
				getInterface().executeCommand(cmd.createTL1Command());				
				
				// A peer SDU receives the same command addressed to the detected SDU's TID; HSL
				// peers are handled only when the NE is not an SDU peer.
				if (isSDUPeer()){
					if(getDetectedSDU() != null){
						TL1Command tl1Command = cmd.createTL1Command();
						tl1Command.setTid(getDetectedSDU().getSDUIndexString());
						getInterface().executeCommand(tl1Command);
					}
				}
				else if (isHSLPeer()) {
					try{
						TL1Command tl1Command = cmd.createTL1Command();
						IDetectedCPE detectedCpe;
						if (getDetectedCPEsList() != null)
						{
							int detectedCpeLength = getDetectedCPEsList().getDetectedCPEs().length;
							// Each detected CPE known by TID gets the command under its HSL AID,
							// inside a user activation and logout around the call.
							for (int j = 0; j < detectedCpeLength; j++) {
							detectedCpe = getDetectedCPEsList().getDetectedCPEs()[j];
								if(GlobalResources.getNEByTID(detectedCpe.getDetectedCpeTid()) != null){
									tl1Command.setTid(detectedCpe.getHslAid().toString());
									actUserHslPeer(detectedCpe);
									getInterface().executeCommand(tl1Command);
									logoutUserHslPeer(detectedCpe);
								}
							}	
						}
					}
					catch(RuntimeException e){
						e.printStackTrace();
					}
				}
				
				// The loop runs over a copy because opposite SDU and SFP AIDs are appended to aids
				// inside it.
				ArrayList<CAid> aidsList = new ArrayList<CAid>(aids);
				for (CAid aid : aidsList) 
				{
					if(isSDURedundent){
						TL1Command tl1Command = cmd.createTL1Command();
						tl1Command.setAid((getOpositeSDU(aid)).toString());
						getInterface().executeCommand(tl1Command);
						// Since aids keeps the added opposite AIDs, later changed conditions also
						// send to them and to their own opposites, and aids grows with each one.
						aids.add(getOpositeSDU(aid));
					}
					if (isSFPRedundent) {
						CAid OpositeSfp = getOpositeSFP(aid);
						SFP sfp = getSFP(OpositeSfp.getIndexes()[0], OpositeSfp.getIndexes()[1]);
						// A disabled opposite SFP is neither sent the command nor added to the
						// refresh list.
						if (sfp.isEnabled){
							TL1Command tl1Command = cmd.createTL1Command();
							tl1Command.setAid(sfp.getAid().toString());
							getInterface().executeCommand(tl1Command);
							aids.add(sfp.getAid());
						}
					}
				}
				
								
				cond.cancelTransaction();
			}
		}
		
		//Refresh the alarm lists of the affected entities
		CAid[] aidList = new CAid[aids.size()];
		aids.toArray(aidList);
		// Only the first AID's prefix is checked; SDU and SFP lists are refreshed one AID per
		// call, and other lists in a single batch.
		if (aidList.length != 0 && (aidList[0].getPrefix().equals(AIDPrefix.SDU) || aidList[0].getPrefix().equals(AIDPrefix.SFP))){
			for (i = 0; i < aidList.length; i++){
				refreshEntities(new CAid[]{aidList[i]}, true);
			}
		}else
			refreshEntities(aidList, true, true);		
	}
	
	
	/**
	 * Each DMT profile set is refreshed only when it is not yet refreshed, so repeated calls do
	 * not query the agent again.
	 */
	public void refreshAllProfilesDMT() {
		if (!dmtTemplateSet.isEntityRefreshed())
			dmtTemplateSet.refresh();
		if (!dmtINMProfilesSet.isEntityRefreshed())
			dmtINMProfilesSet.refresh();
		if (!dmtRateProfilesSet.isEntityRefreshed())
			dmtRateProfilesSet.refresh();
		if (!dmtLineSpecProfilesSet.isEntityRefreshed())
			dmtLineSpecProfilesSet.refresh();
		if (!dmtModeSpecProfilesSet.isEntityRefreshed())
			dmtModeSpecProfilesSet.refresh();
		if (!dmtUPBOProfilesSet.isEntityRefreshed())
			dmtUPBOProfilesSet.refresh();
		if (!dmtDPBOProfilesSet.isEntityRefreshed())
			dmtDPBOProfilesSet.refresh();
		if (!dmtRfiProfilesSet.isEntityRefreshed())
			dmtRfiProfilesSet.refresh();
		if (!dmtSNRMarginProfilesSet.isEntityRefreshed())
			dmtSNRMarginProfilesSet.refresh();
		if (!dmtInpDelayProfilesSet.isEntityRefreshed())
			dmtInpDelayProfilesSet.refresh();
	}
	
	@Override
	public boolean isTl1VerSupportandUp(String tl1Ver, double tl1Rev) {
		return ProductSupport.isTl1VerSupportandUp(tl1Ver, tl1Rev);
	}

	@Override
	public ISNMPUsers getISNMPUsers() {
		return null;
	}

	@Override
	public String getPartNumber() {
		ICard card = getSystemCard(this);
		if (card != null)
			return card.getPartNumber();
		return "";
	}

	@Override
	public IERPSRing getIERPS(int slot) {		
		return null;
	}
}
