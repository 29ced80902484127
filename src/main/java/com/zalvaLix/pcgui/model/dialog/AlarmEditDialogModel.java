/*
 * Builds the alarm edit dialog's data for one or more selected alarmed entities, optionally first
 * swapping each entity for an alternate one built from an AID type and prefix. initFromView or
 * initFromDialog must run first: they refresh each entity's alarm provisioning, work out whether
 * editing is allowed, pick a group handler for MLPs or T1 channels, and merge the notification
 * codes into one array. The getters then read condition details from the first entity. Setters
 * write notification codes and maintenance to every entity, and performEdit pushes maintenance and
 * alarm provisioning to the agents.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IConfigurableAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.mlenum.ServiceEffect;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.AlarmProvisioningSet;
import com.zalvaLix.metalight.AlarmedAgentEntity;
import com.zalvaLix.metalight.AlarmedEntitiesGroup;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.FCM;
import com.zalvaLix.metalight.LAG;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MLPsGroup;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.PFM;
import com.zalvaLix.metalight.PortsGroup;
import com.zalvaLix.metalight.SystemParams;
import com.zalvaLix.metalight.T1Channel;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class AlarmEditDialogModel extends MultipleEntitiesDialogModel {
	/**
	 * aidType and aidPrefix come from the first two args or from setAlternateAid; when both are
	 * non-null the selected entities are replaced by alternate entities.
	 */
	private String 							aidType;
	private String 							aidPrefix;
	private boolean 						isFcmPfm					= false;
	/**
	 * False for a null or R privilege, an MLP in test access, or a LAG when LAG_ETH_PORTS is
	 * supported.
	 */
	private boolean							editable;
	/**
	 * One slot per condition of the first entity; a slot is null when the selected entities
	 * disagree on that condition's code.
	 */
	private NotificationCode[]				codes;
	/**
	 * An MLPsGroup or PortsGroup when the first entity is an MLP or T1Channel, otherwise null; it
	 * decides how maintenance is set and saved.
	 */
	private AlarmedEntitiesGroup			multiEntitiesHandler;
	/**
	 * Set to ne only in initFromView, and only when the first entity is an FCM or PFM.
	 */
	private MetaLightNE						tepmMetalight;
	
	/**
	 * Initialization is needed only while the logical tab is not shown.
	 */
	public boolean needsInitialization() {
		return !GlobalResources.getComTopFrame().isLogicalTabShown();
	}	

	public boolean isEditable() {
		return editable;
	}

	public void initFromView(ConfigView view) {
		String[] args;
		
		super.initFromView(view);

		// Args with fewer than two items leave any values from setAlternateAid in place.
		args = getArgs();
		if (args != null && args.length >= 2) {
			aidType = args[0];
			aidPrefix = args[1];
		}

		if ((aidType != null && aidPrefix != 	null)) {
			replaceEntitiesWithAlternateEntities();
		}

		// A null privilege counts as read-only, like R.
		editable = view.getModel().getPrivilege() != null && view.getModel().getPrivilege() != UserPrivilege.R;
		// Refreshing each entity before the codes are copied below makes them reflect its current
		// provisioning.
		for (int i=0;i<entities.length;i++)
			((AlarmedAgentEntity)entities[i]).getAlarmProvisioining().refresh();

		// Only the first entity's class is checked, so the selection is taken to be all of one
		// kind.
		if (entities[0] instanceof MLP) {
			if (((MLP)entities[0]).isInTestAccess())
				editable = false;

			multiEntitiesHandler = new MLPsGroup((MetaLightNE)view.getModel().getMetaLightNE());
			((MLPsGroup)multiEntitiesHandler).setEntities(entities);
		} else if (entities[0] instanceof T1Channel) {
			multiEntitiesHandler = new PortsGroup((MetaLightNE)view.getModel().getMetaLightNE());
			((PortsGroup)multiEntitiesHandler).setEntities(entities);
		} else if (getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS) && entities[0] instanceof LAG)
			editable = false;

		AlarmProvisioningSet	set;
		
		set = ((AlarmedAgentEntity)entities[0]).getAlarmProvisioining();
		// Every other entity is expected to have at least as many conditions as the first, since
		// the merge below reads the same index from each.
		codes = new NotificationCode[set.getConditionsCount()];
		for (int i=0;i<codes.length;i++)
			codes[i] = set.getConditionAt(i).getNotificationCode();
		
		// If three entities have codes A, A and B for condition 0, the slot becomes null at j = 2
		// and the break skips the rest.
		for (int i=0;i<codes.length;i++) {
			for (int j=1;j<entities.length;j++) {
				NotificationCode code = ((AlarmedAgentEntity)entities[j]).getAlarmProvisioining().getConditionAt(i).getNotificationCode();
				if (!code.equals(codes[i])) {
					codes[i] = null;
					break;
				}
			}
		}
		
		if(entities[0] instanceof FCM || entities[0] instanceof PFM){
			isFcmPfm=true;
			tepmMetalight =ne;
		}
	}
	
	public boolean isFCMPFM() {
		return isFcmPfm;
	}

	
	/**
	 * getMaintenance
	 * @return Boolean
	 */
	public Boolean getMaintenance() {
		Boolean	ret;
		
		// The result is the shared maintenance value, or null as soon as any entity differs from
		// the first.
		ret = ((AlarmedAgentEntity)entities[0]).getMaintenance();
		for (int i=1;i<entities.length;i++) {
			Boolean	b = ((AlarmedAgentEntity)entities[i]).getMaintenance();
			if (b != ret)
				return null;
		}
		return ret;
	}

	/**
	 * getItemsCount
	 * @return int
	 */
	public int getItemsCount() {
		// Rows, condition types, service effects, locations and directions all come from the first
		// entity only; notification codes come from the merged array.
		return ((AlarmedAgentEntity)entities[0]).getAlarmProvisioining().getConditionsCount();
	}

	/**
	 * getConditionTypeAt
	 * @param i
	 * @return String
	 */
	public String getConditionTypeAt(int i) {
		return ((AlarmedAgentEntity)entities[0]).getAlarmProvisioining().getConditionAt(i).getConditionTypeString();
	}

	/**
	 * getNotificationCodeAt
	 * @param i
	 * @return NotificationCode
	 */
	public NotificationCode getNotificationCodeAt(int i) {
		// A null result means the selected entities hold different codes for this condition.
		return codes[i];
	}
	
	/**
	 * getServiceEffectAt
	 * @param i
	 * @return ServiceEffect
	 */
	public ServiceEffect getServiceEffectAt(int i) {
		return ((AlarmedAgentEntity)entities[0]).getAlarmProvisioining().getConditionAt(i).getServiceEffect();
	}

	/**
	 * getLocationAt
	 * @param i
	 * @return Location
	 */
	public Location getLocationAt(int i) {
		return ((AlarmedAgentEntity)entities[0]).getAlarmProvisioining().getConditionAt(i).getLocation();
	}

	/**
	 * getDirectionAt
	 * @param i
	 * @return Direction
	 */
	public Direction getDirectionAt(int i) {
		return ((AlarmedAgentEntity)entities[0]).getAlarmProvisioining().getConditionAt(i).getDirection();
	}

	/**
	 * setNotificationCodeAt
	 * @param i
	 * @param code
	 */
	public void setNotificationCodeAt(int i, NotificationCode code) {
		// Every selected entity gets the same code, so a mixed row becomes uniform.
		for (int j=entities.length;j-->0;)
			((AlarmedAgentEntity)entities[j]).getAlarmProvisioining().getConditionAt(i).setNotificationCode(code); 
	}

	/**
	 * setMaintenance
	 * @param maintenance
	 */
	public void setMaintenance(boolean maintenance) {
		// With no group handler, only entities whose maintenance is non-null and differs from the
		// new value are changed.
		if (multiEntitiesHandler == null) {
			for (int i=entities.length;i-->0;) {
				AlarmedAgentEntity	entity = (AlarmedAgentEntity)entities[i];
			
				if (entity.getMaintenance() != null && entity.getMaintenance().booleanValue() != maintenance)
					entity.setMaintenance(maintenance);
			}
		} else
			multiEntitiesHandler.setMaintenance(maintenance);
	}


	/**
	 * performEdit
	 */
	public boolean performEdit() {
		// The group handler saves maintenance for the whole group; without one, each entity's own
		// updateAgent call does that instead.
		if (multiEntitiesHandler != null)
			multiEntitiesHandler.updateMaintenance();

		// Alarm provisioning is saved for every entity, walking from the last to the first.
		for (int i=entities.length;i-->0;) {
			AlarmedAgentEntity	entity = (AlarmedAgentEntity)entities[i];

			if (multiEntitiesHandler == null)
				entity.updateAgent();
			entity.getAlarmProvisioining().update();
		}
		return true;
	}

	public boolean isCOMAttributes() {
		// True only for a single selected SystemParams entity.
		return entities.length == 1 && entities[0] instanceof SystemParams;
	}

	public void setAlternateAid(String aidType, String aidPrefix) {
		// These values are used only by a later initFromView or initFromDialog, and two or more
		// args replace them there.
		this.aidType = aidType;
		this.aidPrefix = aidPrefix;
	}

	private void replaceEntitiesWithAlternateEntities() {
		int 						index;
		AIDType 					type;
		
		// Each entity's first AID index is joined to the prefix, so prefix P with index 3 looks up
		// "P-3", as a CEthAid for ETH types and as an Aid otherwise.
		type = AIDType.valueOf(aidType);
		for (int i=0;i<entities.length;i++) {
			index = entities[i].getAid().getIndexes()[0];
			if (type.equals(AIDType.ETH))
				entities[i] = (IConfigurableAgentEntity)ne.getEntity(CEthAid.valueOf(AlarmEditDialogModel.class.getPackage(), aidPrefix + "-" + index));
			else
				entities[i] = (IConfigurableAgentEntity)ne.getEntity(Aid.valueOf(aidPrefix + "-" + index));

		}
	}
	
	public Object[] getTitleParams() {
		String		pref;
		String		prefix;

		// ETH with a CPE prefix uses key part ETHCPE and any HSL uses HslType; every other entity
		// uses its AID prefix name.
		if (entities[0].getAid().getAIDType().equals(AIDType.ETH) && entities[0].getAid().getPrefix().equals(AIDPrefix.CPE))
			pref = "ETHCPE";
		else if (entities[0].getAid().getAIDType().equals(AIDType.HSL))
			pref = "HslType";
		else
			pref = entities[0].getAid().getPrefix().toString();
		// For example, several HSL entities give the key "AIDPrefix.HslType.Multiple".
		prefix = GlobalResources.getLocalString("AIDPrefix." + pref + (isMultiple() ? ".Multiple" : ".Single"));
		// A single entity that is not SystemParams adds its AID as the second parameter, giving
		// four parameters instead of three.
		return !isMultiple() && !(entities[0] instanceof SystemParams) ? new Object[] {prefix, entities[0].getAid(), ne.getSystemParams().getNodeConfig(), ne.getTID()} : new Object[] {prefix, ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}

	@Override
	public void initFromDialog(IVersionNetworkElement ver,IAgentEntity entity) {
		String[] args;
		
		// Nothing below runs when ver is null.
		super.initFromDialog(ver);

		if (ver != null) {
			
			// ne is taken from the pair model's attached element before anything reads it.
			this.ne=(MetaLightNE) ver.getPairModel().getAttached();

			args = getArgs();
			if (args != null && args.length >= 2) {
				aidType = args[0];
				aidPrefix = args[1];
			}

			if ((aidType != null && aidPrefix != 	null)) {
				replaceEntitiesWithAlternateEntities();
			}

			// The privilege comes from the element's session; a missing element or session makes
			// the dialog read-only.
			UserPrivilege privilage=ne!=null && ne.getISession()!=null?ne.getISession().getPrivilege():null;
					
			editable = privilage != null && privilage != UserPrivilege.R;
			
			// The given entity replaces whatever entities were set, including any alternate ones
			// swapped in just above.
			entities =new IConfigurableAgentEntity[]{(IConfigurableAgentEntity)entity};
			
			for (int i=0;i<entities.length;i++)
				((AlarmedAgentEntity)entities[i]).getAlarmProvisioining().refresh();

			if (entities[0] instanceof MLP) {
				if (((MLP)entities[0]).isInTestAccess())
					editable = false;

				multiEntitiesHandler = new MLPsGroup(ne);
				((MLPsGroup)multiEntitiesHandler).setEntities(entities);
			} else if (entities[0] instanceof T1Channel) {
				multiEntitiesHandler = new PortsGroup(ne);
				((PortsGroup)multiEntitiesHandler).setEntities(entities);
			} else if (getMetaLightNE()!=null && getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS) && entities[0] instanceof LAG)
				editable = false;

			AlarmProvisioningSet	set;
			
			set = ((AlarmedAgentEntity)entities[0]).getAlarmProvisioining();
			codes = new NotificationCode[set.getConditionsCount()];
			for (int i=0;i<codes.length;i++)
				codes[i] = set.getConditionAt(i).getNotificationCode();
			
			// With the single entity set above, the inner loop has no other entity to compare, so
			// every code stays as read.
			for (int i=0;i<codes.length;i++) {
				for (int j=1;j<entities.length;j++) {
					AlarmProvisioningSet other = ((AlarmedAgentEntity)entities[j]).getAlarmProvisioining();
					NotificationCode code = other.getConditionsCount()>i ? other.getConditionAt(i).getNotificationCode() : null;
					if (code!=null && !code.equals(codes[i])) {
						codes[i] = null;
						break;
					}
				}
			}
			
			// Unlike initFromView, this path leaves tepmMetalight unchanged.
			if(entities[0] instanceof FCM || entities[0] instanceof PFM){
				isFcmPfm=true;
				
			}	
		}
	}

}
