package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.UserDB;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

/**
 * The model of the user list view.
 */
public class UserListModel extends ConfigScreenModel {

	/** The name of the UID property */
	final public static String UID_PROPERTY = "UID";
	
	/** The name of the Privilege property */
	final public static String PRIVILEGE_PROPERTY = "Privilege";	
	
	/** The name of the TimeOut property */
	final public static String TIMEOUT_PROPERTY = "TimeOut";	

	/** The name of the UserStatus property */
	final public static String USER_STATUS_PROPERTY = "UserStatus";	

	/** The name of the PasswordFlip property */
	final public static String PASSWORD_CHANGE_PROPERTY = "PasswordFlip";	
	
	/** The name of the PasswordExpire property */
	final public static String PASSWORD_EXPIRE_PROPERTY = "PasswordExpire";	
	
	/** Table Meta Data of the user list table */
	private EntityTableData tableData;	

	/**
	 * Constructor of the model of the user list view
	 * 
	 * @param newMetaLightNE
	 *            the network element of this Screen Model
	 * @param newNetworkElement
	 *            the overall Model
	 */
	public UserListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.USERLIST, newMetaLightNE, newNetworkElement);
		((MetaLightNE) getMetaLightNE()).getUserDB().addAgentChangeListener(this);
		tableData = new EntityTableData(((MetaLightNE) getMetaLightNE()).getUserDB().getAllUserDetails());
		// For a disabled user, the status and expiry cells get null instead of the User object.
		tableData.setRetrieveLogic(USER_STATUS_PROPERTY, new EntityTableData.RetrieveLogic() {

			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				return  ((UserDB.User) ent).isEnabled() ? (UserDB.User) ent : null;
			}
		});	
		tableData.setRetrieveLogic(PASSWORD_EXPIRE_PROPERTY, new EntityTableData.RetrieveLogic() {

			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				return ((UserDB.User) ent).isEnabled() ? (UserDB.User) ent : null;
			}
		});	
		
		treeLabelFormat = MessageFormatResources.UserListModel;
	}



	/**
	 * detach all the listeners of this entity.
	 */
	@Override
	protected void destroy() {
		if((MetaLightNE) getMetaLightNE()!= null && ((MetaLightNE) getMetaLightNE()).getUserDB() != null){
			((MetaLightNE) getMetaLightNE()).getUserDB().removeAgentChangeListener(this);
		}
		super.destroy();
	}

	/**
	 * Recalculates and set the AgentEntityStatus
	 */
	@Override
	protected void recalculateSelfStatus() {
		// Only an RWA user gets an Unchanging status; every other privilege makes this view
		// Inaccessible.
		setSelfStatus((getPrivilege() == UserPrivilege.RWA ? AgentEntityStatus.Unchanging: AgentEntityStatus.Inaccessible));
	}

	/**
	 * Update the relevant data.
	 * @param evt event of the changes happen to this model/
	 * @see com.zalvaLix.pcgui.model.AgentEntityModel#doAgentChanged(com.dalmetro.metalight.event.AgentChangeEvent)
	 */
	@Override
	protected void doAgentChanged(AgentChangeEvent evt) {
		super.doAgentChanged(evt);
		// The table is rebuilt from the full user list on every change event.
		tableData.setEntities(((MetaLightNE) getMetaLightNE()).getUserDB().getAllUserDetails());
	}
	
	/**
	 * Returns the user list table meta data 
	 * @return the user list table meta data 
	 */
	public EntityTableData  getTableData() {
		return tableData;
	}
	
	/**
	 * Refresh the user list from the NE
	 */
	@Override
	public void doRefreshFromNE() {
		((MetaLightNE) getMetaLightNE()).getUserDB().refresh();
	}


	/**
	 * Get the number of users that are defined in the system
	 * @return the number of users 
	 */
	public int getUserListCount() {
		// This counts every user entry the user database returns, enabled or not.
		return ((MetaLightNE) getMetaLightNE()).getUserDB().getAllUserDetails().length;
	}
	
	/**
	 * Returns the parameters which define format of the Label in the Title for the user list area
	 * @return the parameters which define format of the Label in the Title for the user list area
	 * in this case it is the node's config and node's TID
	 * 
	 * @see com.zalvaLix.pcgui.model.ConfigScreenModel#getTitleLabelArgs()
	 */
	@Override
	public Object[] getTitleLabelArgs() {
		return new Object[]{((MetaLightNE) getMetaLightNE()).getISystemParams().getNodeConfig(),((MetaLightNE) getMetaLightNE()).getTID()};
	}

	/**
	 * Get the default password aging
	 * 
	 * @return the default password aging
	 */
	public Integer getDeafultPasswordAging() {
		return ((MetaLightNE) getMetaLightNE()).getUserDB().getDeafultPasswordAging();
	}

	/**
	 * Get the default password flip
	 * 
	 * @return the default password flip
	 */
	public Integer getDeafultPasswordFlip() {
		return ((MetaLightNE) getMetaLightNE()).getUserDB().getDeafultPasswordFlip();
	}

	/**
	 * Get the max number of invalid password allowed 
	 * 
	 * @return the max number of invalid password
	 */
	public Integer getMaxInvalid() {
		return ((MetaLightNE) getMetaLightNE()).getUserDB().getMaxInvalid();
	}

	/**
	 * Get the max number of users that may be defined in the system
	 * 
	 * @return the max number of users that may be defined in the system
	 */
	public Integer getMaxUsers() {
		return new Integer(((MetaLightNE) getMetaLightNE()).getUserDB().getMaxUsers());
	}

	/**
	 * Get the time for which the user is considered invalid.
	 * @return the duration for which the user is considered invalid
	 */
	public String getDuration() {
		return ((MetaLightNE) getMetaLightNE()).getUserDB().getDuration();
	}

	/**
	 * get the definition to the complex password
	 * @return true if the complex password is defined and false if not
	 */
	public Boolean getPasswordComplex() {
		return ((MetaLightNE) getMetaLightNE()).getUserDB().getPasswordComplex();
	}
	


}
