/*
 * Edits alarm provisioning, meaning notification codes and maintenance, for one or more agent
 * entities shown together in one dialog. Each init path reads the aid type and prefix arguments
 * and may swap the entities for alternates on the same element. It then decides editability,
 * refreshes provisioning and builds one merged code per condition row, null when the entities
 * disagree. The view reads rows from the first entity and writes changes through the setters into
 * every entity's local provisioning. performEdit sends them to the element, through an MLP or port
 * group handler when one was built, else entity by entity, or in one bulk call on newer TL1
 * versions.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IAlarmedAgentEntity;
import com.dalmetro.metalight.IConfigurableAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.mlenum.ServiceEffect;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.AlarmProvisioning;
import com.belreNex.metalight.AlarmProvisioningSet;
import com.belreNex.metalight.AlarmedAgentEntity;
import com.belreNex.metalight.AlarmedEntitiesGroup;
import com.belreNex.metalight.FCM;
import com.belreNex.metalight.LAG;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MLPsGroup;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.PFM;
import com.belreNex.metalight.PortsGroup;
import com.belreNex.metalight.SDU;
import com.belreNex.metalight.SFP;
import com.belreNex.metalight.SystemParams;
import com.belreNex.metalight.T1Channel;
import com.belreNex.mlenum.Aid;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.view.ConfigView;

import java.util.ArrayList;

public class AlarmEditDialogModel extends MultipleEntitiesDialogModel {

	/**
	 * Built only when the first entity is an MLP or a T1 channel; when it is null, maintenance and
	 * alarm updates go to each entity directly.
	 */
	private AlarmedEntitiesGroup multiEntitiesHandler;
	/**
	 * Type and prefix taken from the first two dialog arguments; when both are set, the init paths
	 * swap the entities for alternates built from them.
	 */
	private String aidType;
	private String aidPrefix;

	/**
	 * One entry per condition row of the first entity: the code shared by all entities, or null
	 * when they disagree, so the view can show a mixed value.
	 */
	private NotificationCode[] codes;
	private boolean editable;
	private boolean isFcmPfm = false;

	private boolean shouldBeSkiped = true;
	private boolean tempIsHsl = false;
	private ArrayList<String> hslsPeerList;

	@Override
	public boolean needsInitialization() {
		// Initialization runs only while the logical tab is hidden.
		return !GlobalResources.getComTopFrame().isLogicalTabShown();
	}

	@Override
	public boolean isEditable() {
		return editable;
	}

	public boolean isErpsType() {
		return AIDType.ERING.toString().equalsIgnoreCase(aidType); 
	}

	@Override
	public void initFromViewIne(ConfigView view) {
		// Follows the same steps as initFromView, but the MLP group receives the entities cast to
		// a configurable-entity array and the LAG check reads getIMetaLightNE.
		super.initFromView(view);

		String[] args = getArgs();
		if (args != null && args.length >= 2) {
			aidType = args[0];
			aidPrefix = args[1];
		}

		if (aidType != null && aidPrefix != null)
			replaceEntitiesWithAlternateEntities();

		// Editability starts from the view's model and is narrowed below for MLPs in test access
		// and for LAGs when LAG Ethernet ports are supported.
		editable = view.getModel().isEditable();

		for (int i = 0; i < entities.length; i++)
			((IAlarmedAgentEntity)entities[i]).getIAlarmProvisioining().refresh();

		if (entities[0] instanceof MLP) {
			if (((MLP)entities[0]).isInTestAccess())
				editable = false;
			multiEntitiesHandler = new MLPsGroup((MetaLightNE) view.getModel().getMetaLightNE());
			((MLPsGroup)multiEntitiesHandler).setEntities((IConfigurableAgentEntity[])entities);
		}
		else if (entities[0] instanceof T1Channel) {
			multiEntitiesHandler = new PortsGroup((MetaLightNE) view.getModel().getMetaLightNE());
			((PortsGroup)multiEntitiesHandler).setEntities(entities);
		}
		else if (getIMetaLightNE() != null && getIMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS) && entities[0] instanceof LAG)
			editable = false;
		AlarmProvisioningSet set = ((AlarmedAgentEntity)entities[0]).getAlarmProvisioining();
		codes = new NotificationCode[set.getConditionsCount()];
		for (int i = 0; i < codes.length; i++)
			codes[i] = set.getConditionAt(i).getNotificationCode();
		// Merge example: first entity codes [A, B] and second [A, C] give codes [A, null]; the
		// inner loop stops at the first mismatch.
		for (int i = 0; i < codes.length; i++) {
			for (int j = 1; j < entities.length; j++) {
				NotificationCode code = ((AlarmedAgentEntity)entities[j]).getAlarmProvisioining().getConditionAt(i).getNotificationCode();
				if (!code.equals(codes[i])) {
					codes[i] = null;
					break;
				}
			}
		}
		// FCM and PFM entities set the flag that isFCMPFM reports.
		if (entities[0] instanceof FCM || entities[0] instanceof PFM)
			isFcmPfm = true;
	}

	@Override
	public void initFromView(ConfigView view) {

		super.initFromView(view);

		String[] args = getArgs();
		if (args != null && args.length >= 2) {
			aidType = args[0];
			aidPrefix = args[1];
		}

		if (aidType != null && aidPrefix != null)
			replaceEntitiesWithAlternateEntities();

		editable = view.getModel().isEditable();

		for (int i = 0; i < entities.length; i++){
			// When the first entity has no aid, each entity's provisioning is given the argument
			// aid type before it refreshes.
			if (((AlarmedAgentEntity)entities[0]).getAid()==null){
				((AlarmedAgentEntity)entities[i]).getAlarmProvisioining().setAidType(AIDType.valueOf(aidType));
			}
			((AlarmedAgentEntity)entities[i]).getAlarmProvisioining().refresh();
		}

		if (entities.length != 0 && entities[0] instanceof MLP) {
			if (((MLP)entities[0]).isInTestAccess())
				editable = false;
			multiEntitiesHandler = new MLPsGroup((MetaLightNE) view.getModel().getMetaLightNE());
			((MLPsGroup)multiEntitiesHandler).setEntities(entities);
		}
		else if (entities[0] instanceof T1Channel) {
			multiEntitiesHandler = new PortsGroup((MetaLightNE) view.getModel().getMetaLightNE());
			((PortsGroup)multiEntitiesHandler).setEntities(entities);
		}
		else if (getMetaLightNE() != null &&  getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS) && entities[0] instanceof LAG)
			editable = false;

		AlarmProvisioningSet set = ((AlarmedAgentEntity)entities[0]).getAlarmProvisioining();
		codes = new NotificationCode[set.getConditionsCount()];
		for (int i = 0; i < codes.length; i++)
			codes[i] = set.getConditionAt(i).getNotificationCode();
		// Here an entity with fewer conditions, or with a null code at row i, is not compared, so
		// a row present only on the first entity keeps that entity's code.
		for (int i = 0; i < codes.length; i++) {
			for (int j = 1; j < entities.length; j++) {
				AlarmedAgentEntity entitiy = ((AlarmedAgentEntity)entities[j]); 
				if (entitiy.getAlarmProvisioining().getConditionsCount()>i){
					NotificationCode code = entitiy.getAlarmProvisioining().getConditionAt(i).getNotificationCode(); 
					if (code!=null &&!code.equals(codes[i])) {
						codes[i] = null;
						break;
					}
				}
			}
		}
		if (entities[0] instanceof FCM || entities[0] instanceof PFM)
			isFcmPfm = true;
	}

	@Override
	public void initFromDialog(IVersionNetworkElement  ver) 
	{
		if (ver != null) {
			ne= (MetaLightNE) ver.getPairModel().getAttached();       ;  
			String[] args = getArgs();
			if (args != null && args.length >= 2)
			{
				aidType = args[0];
				aidPrefix = args[1];
			}

			if (aidType != null && aidPrefix != null)  
				replaceEntitiesWithAlternateEntities();

			// No session or no privilege means read-only; any privilege other than R allows
			// editing.
			UserPrivilege privilage  = (ne == null || ne.getISession() == null) ? null :   ne.getISession().getPrivilege();
			editable = privilage == null ? false : privilage != UserPrivilege.R;
			for (int i = 0; i < entities.length; i++){
				((AlarmedAgentEntity)entities[i]).getAlarmProvisioining().refresh();
			}
			if (entities[0] instanceof MLP) {
				if (((MLP)entities[0]).isInTestAccess())
					editable = false;
				multiEntitiesHandler = new MLPsGroup(ne);
				((MLPsGroup)multiEntitiesHandler).setEntities((IConfigurableAgentEntity[])entities);
			}
			else if (entities[0] instanceof T1Channel) {
				multiEntitiesHandler = new PortsGroup(ne);
				((PortsGroup)multiEntitiesHandler).setEntities(entities); 
			}
			else if (getMetaLightNE() != null && getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS) && entities[0] instanceof LAG)
				editable = false;
			AlarmProvisioningSet set = ((AlarmedAgentEntity)entities[0]).getAlarmProvisioining();
			codes = new NotificationCode[set.getConditionsCount()];
			for (int i = 0; i < codes.length; i++)
				codes[i] = set.getConditionAt(i).getNotificationCode();
			for (int i = 0; i < codes.length; i++) {
				for (int j = 1; j < entities.length; j++) {
					AlarmProvisioningSet other = ((AlarmedAgentEntity)entities[j]).getAlarmProvisioining();
					NotificationCode code = other.getConditionsCount()>i ? other.getConditionAt(i).getNotificationCode() : null;
					if (code!=null && !code.equals(codes[i])) {
						codes[i] = null;
						break;
					}
				}
			}
			if (entities[0] instanceof FCM || entities[0] instanceof PFM)
				isFcmPfm = true;
		}
	}

	public boolean isFCMPFM() {
		return isFcmPfm;
	}

	public boolean isSDUCard() {
		return entities[0] instanceof SDU;
	}

	public boolean isSFPCard() {
		return entities[0] instanceof SFP;
	}

	public Boolean getMaintenance() {
		// Returns the maintenance flag shared by all entities, or null if any one differs; for
		// example true, true, false gives null.
		Boolean ret = ((AlarmedAgentEntity)entities[0]).getMaintenance();
		for (int i = 1; i < entities.length; i++) {
			if (((AlarmedAgentEntity)entities[i]).getMaintenance().booleanValue() != ret.booleanValue())
				return null;
		}
		return ret;
	}

	public int getItemsCount() {
		// Row count and row contents come from the first entity only; the other entities are
		// matched to these rows by index.
		return ((AlarmedAgentEntity)entities[0]).getAlarmProvisioining().getConditionsCount();
	}

	public AlarmProvisioning getAlarmProvisioning(int i) {
		return ((AlarmedAgentEntity)entities[0]).getAlarmProvisioining().getConditionAt(i);
	}

	public String getConditionTypeAt(int i) {
		AlarmProvisioning alarmProvisioning = getAlarmProvisioning(i);
		if(alarmProvisioning!=null){
			return alarmProvisioning.getConditionTypeString();
		}else{
			return "";
		}
	}

	public NotificationCode getNotificationCodeAt(int i) {
		return codes[i];
	}

	public ServiceEffect getServiceEffectAt(int i) {
		AlarmProvisioning alarmProvisioning = getAlarmProvisioning(i);
		if(alarmProvisioning!=null){
			return alarmProvisioning.getServiceEffect();
		}else{
			return null;
		}
	}

	public Location getLocationAt(int i) {
		AlarmProvisioning alarmProvisioning = getAlarmProvisioning(i);
		if(alarmProvisioning!=null){
			return alarmProvisioning.getLocation();
		}else{
			return null;
		}
	}

	public Direction getDirectionAt(int i) {
		AlarmProvisioning alarmProvisioning = getAlarmProvisioning(i);
		if(alarmProvisioning!=null){
			return alarmProvisioning.getDirection();
		}else{
			return null;
		}
	}

	public void setNotificationCodeAt(int i, NotificationCode code) {
		// Sets the code on every entity that has a condition at row i, walking the array backwards
		// and skipping entities without that row; the change stays local until performEdit.
		for (int j = entities.length; j-- > 0;) {
			AlarmProvisioning alarmProv = ((AlarmedAgentEntity)entities[j]).getAlarmProvisioining().getConditionAt(i);
			if(alarmProv!=null){
				alarmProv.setNotificationCode(code);
			}
		}
	}

	public void setMaintenance(boolean maintenance) {
		if (multiEntitiesHandler == null) {
			for (int i = entities.length; i-- > 0;) {
				AlarmedAgentEntity entity = (AlarmedAgentEntity)entities[i];
				// Entities whose maintenance is unknown or already equal to the new value are left
				// untouched.
				if (entity.getMaintenance() != null && entity.getMaintenance() != maintenance)
					entity.setMaintenance(maintenance);
			}
		}
		else {
			multiEntitiesHandler.setMaintenance(maintenance);
		}
	}

	@Override
	public boolean performEdit(){
		if (multiEntitiesHandler != null){
			// Maintenance goes out through the group handler before any alarm attributes.
			multiEntitiesHandler.updateMaintenance();
		}

		// Newer TL1 versions take all entities' alarm attributes in one call, through the handler
		// or through the element.
		if (getProductSupport().isTl1VerSupport_7_2_5andUp()) {
			if (multiEntitiesHandler != null)
				multiEntitiesHandler.setAttribute(entities);
			else
				getMetaLightNE().setAlarmsAttributes(entities);
		}
		else {
			// Older versions update each entity in turn, reapplying the HSL peer flag and peer
			// list before each one.
			for (int i = entities.length; i-->0;){
				//There may be HSLs/SSTs to modify as well! 
				setHSLPeer(isTempIsHsl());
				setHslsPeerList(hslsPeerList);

				AlarmedAgentEntity entity = (AlarmedAgentEntity)entities[i];

				// With a handler, maintenance was already sent at the start, so only entities
				// without a handler update their agent.
				if (multiEntitiesHandler == null)
					entity.updateAgent();

				entity.getAlarmProvisioining().update();
			}
		}

		// The HSL peer flag is cleared after every edit, so the next edit starts without it; the
		// method always reports success.
		setHSLPeer(false);
		return true;
	}

	public boolean isCOMAttributes() {
		return entities.length == 1 && entities[0] instanceof SystemParams;
	}

	public void setAlternateAid(String aidType, String aidPrefix) {
		this.aidType = aidType;
		this.aidPrefix = aidPrefix;
	}

	private void replaceEntitiesWithAlternateEntities() {
		// AIDType.valueOf needs aidType to match an enum constant name exactly, else it throws
		// IllegalArgumentException.
		AIDType type = AIDType.valueOf(aidType); 
		for (int i = 0; i < entities.length; i++){
			CAid aid = entities[i].getAid();
			if(aid!=null){
				// Only the first aid index is kept: prefix P and index 3 give the lookup string
				// P-3, parsed as an Ethernet aid for ETH and as a plain Aid otherwise.
				int index= entities[i].getAid().getIndexes()[0];
				if (type.equals(AIDType.ETH)) {
					entities[i] = (IConfigurableAgentEntity)ne.getEntity(CEthAid.valueOf(AlarmEditDialogModel.class.getPackage(),  aidPrefix + "-" + index));
				}
				else {
					entities[i] = (IConfigurableAgentEntity)ne.getEntity(Aid.valueOf(aidPrefix + "-" + index));
				}
			}
			else {
				// An entity without an aid is replaced by the first entry, which by then may
				// already be an alternate.
				entities[i] = entities[0] ;
			} 
		}
	}

	@Override
	public boolean canBeSkipped() {
		return false;
	}

	public void setShouldBeSkiped(boolean skip){
		shouldBeSkiped = skip;
	}

	@Override
	public Object[] getTitleParams() {

		// Without an aid, the localized key is built from the argument prefix, for example
		// AIDPrefix.P.Single for one entity, and the entity's aid string is included.
		if (entities[0].getAid() == null){
			String pref = aidPrefix;
			String prefix = GlobalResources.getLocalString("AIDPrefix."+pref+(isMultiple()? ".Multiple" : ".Single" ));
			return new Object[]{prefix,entities[0].getAidStr(), ne.getSystemParams().getNodeConfig(), ne.getTID()};
		}

		String pref;
		// Ethernet entities with the CPE prefix use the key ETHCPE, HSL entities use HslType, and
		// all others use their prefix name.
		if ((entities[0].getAid().getAIDType().equals(AIDType.ETH)   )
				&&  entities[0].getAid().getPrefix().equals(AIDPrefix.CPE))
			pref  = "ETHCPE";
		else if  (entities[0].getAid().getAIDType().equals(AIDType.HSL) )
			pref  = "HslType";
		else
			pref  = entities[0].getAid().getPrefix().toString(); 

		String prefix = GlobalResources.getLocalString("AIDPrefix."+pref+(isMultiple()? ".Multiple" : ".Single" ));
		// Multiple selections and SystemParams leave out the aid, which gives three title
		// parameters instead of four.
		return  (isMultiple() || (entities[0] instanceof SystemParams)) ? new Object[]{prefix, ne.getSystemParams().getNodeConfig(), ne.getTID()} : new Object[]{prefix,  entities[0].getAid() , ne.getSystemParams().getNodeConfig(), ne.getTID()};

	}
	
	
	@Override
	public void  initFromDialog(IVersionNetworkElement ver,IAgentEntity entity) {
		
		// The parent's version setup runs first; a null version then leaves everything else
		// unchanged.
		super.initFromDialog(ver);
		
		if (ver == null)
			return;

		ne = (MetaLightNE) ver.getPairModel().getAttached(); 

		String[] args = getArgs();
		if (args != null && args.length >= 2) {
			aidType = args[0];
			aidPrefix = args[1];
		}

		if (aidType != null && aidPrefix != null)
			replaceEntitiesWithAlternateEntities();

		UserPrivilege privilage  = (ne == null || ne.getISession() == null) ? null :   ne.getISession().getPrivilege();
		editable = privilage == null ? false : privilage != UserPrivilege.R;
		// After the alternate swap, the entity list is replaced by just the given entity, so the
		// merge below has one entity and codes mirror its conditions.
		entities = new IConfigurableAgentEntity[]{(IConfigurableAgentEntity)entity};
		for (int i = 0; i < entities.length; i++) {
			((AlarmedAgentEntity)entities[i]).getAlarmProvisioining().refresh();
		}

		if (entities[0] instanceof MLP) {
			if (((MLP)entities[0]).isInTestAccess()) {
				editable = false;
			}
			
			multiEntitiesHandler = new MLPsGroup(ne);
			((MLPsGroup)multiEntitiesHandler).setEntities((IConfigurableAgentEntity[])entities);
		}
		else if (entities[0] instanceof T1Channel) {
			multiEntitiesHandler = new PortsGroup(ne);
			((PortsGroup)multiEntitiesHandler).setEntities(entities); 
		}
		else if (getMetaLightNE() != null && getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS) && entities[0] instanceof LAG)
			editable = false;
		AlarmProvisioningSet set = ((AlarmedAgentEntity)entities[0]).getAlarmProvisioining();
		codes = new NotificationCode[set.getConditionsCount()];
		// Rows with no condition leave a null code.
		for (int i = 0; i < codes.length; i++)
			if(set.getConditionAt(i)!=null){
				codes[i] = set.getConditionAt(i).getNotificationCode();
			}
		for (int i = 0; i < codes.length; i++) {
			for (int j = 1; j < entities.length; j++) {
				AlarmProvisioning provisionAlarm = ((AlarmedAgentEntity)entities[j]).getAlarmProvisioining().getConditionAt(i);
				if(provisionAlarm!=null){
					NotificationCode code = provisionAlarm.getNotificationCode();
					if (!code.equals(codes[i])) {
						codes[i] = null;
						break;
					}
				}
			}
		}
		if (entities[0] instanceof FCM || entities[0] instanceof PFM)
			isFcmPfm = true;
}


	public boolean isTempIsHsl() {
		return tempIsHsl;
	}

	public void setTempIsHsl(boolean tempIsHsl) {
		this.tempIsHsl = tempIsHsl;
		// Storing the flag also pushes it to the base model's HSL peer setting, which performEdit
		// reapplies for each entity.
		this.setHSLPeer(tempIsHsl);
	}

	public ArrayList<String> getHslsPeerList() {
		return hslsPeerList;
	}

	public void setHslsPeerList(ArrayList<String> hslsPeerList) {
		this.hslsPeerList = hslsPeerList;
		// The list is likewise pushed to the base model, and performEdit reapplies it before each
		// entity update.
		this.setHSLPeerList(hslsPeerList);
	}

	public boolean isMLPAnchorSST() {
		// True only when the first entity is an MLP marked as an anchor.
		if (entities[0] != null && entities[0] instanceof com.belreNex.metalight.MLP  ){
			if(((com.belreNex.metalight.MLP)entities[0]).isAnchor()){
				return true;
			}
		}
		return false;
	}
	
	public String getAidType(){
		return aidType;
	}
	
	public void setAidType(String aidType){
		this.aidType = aidType;
	}

}
