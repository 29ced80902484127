package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.Log;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.LogAid;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

/**
 * The LogListModel is the Screen Model of the Log List Screen of the ConfigPanel.
 * It contains and manages, among others, a reference to the LogSet instance of the Network Element.
 * The LogListView Object creates an instance of a JPanel (presentation logic).<BR><BR>
 * <CODE>Log List</CODE> and <CODE>Log Level</CODE> and <CODE>Copy To</CODE>
 * 
 */
public class LogListModel extends ConfigScreenModel{

	public static final String AID_PROPERTY = "Aid";
	public static final String STATE_PROPERTY = "Enabled";
	public static final String LEVEL_PROPERTRY="LogLevel";
	public static final String COPYOP_PROPERTY="CopyProgress";
	public static final String ORDER_PROPERTRY="Order";
	
	/**
	 * Holds the Log entities in the order of their rows in the list table; set to null by
	 * destroy().
	 */
	private ConfigurableAgentEntity[] entities;
	
	private EntityTableData tableData;

/**
 * C'tor - Creates an instance of an EntityTableData with required entities and
 * set an override retrieve logic for the Log Level field. Sets the treeLabelFormat with a
 * values form the ResourceBundle.
 * <BR><BR> 
 * Registers itself as an <CODE>AgentChangeListener</CODE> of the LogSet, the command Log and its
 * <CODE>CopyProgress</CODE>, and in security mode - registers also the audit <CODE>Log</CODE>
 * and its <CODE>CopyProgress</CODE>.
 * <BR><BR> 
 * Initializes the array of entities by the order of their appearence in the list table. 
 * @param newMetaLightNE			the MetaLightNE.
 * @param newNetworkElement	the network element
 */
	public LogListModel(MetaLightNE newMetaLightNE,VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.LOGLIST,newMetaLightNE,newNetworkElement);
		((MetaLightNE)getMetaLightNE()).getLogSet().addAgentChangeListener(this);
		((MetaLightNE)getMetaLightNE()).getLog(LogAid.COMMAND_SDU()).addAgentChangeListener(this);
		((MetaLightNE)getMetaLightNE()).getLog(LogAid.COMMAND_SDU()).getCopyProgress().addAgentChangeListener(this);
		if(((MetaLightNE)getMetaLightNE()).isSupported(SupportItem.SECURITY)) {
			((MetaLightNE)getMetaLightNE()).getLog(LogAid.AUDIT_SDU()).addAgentChangeListener(this);
			((MetaLightNE)getMetaLightNE()).getLog(LogAid.AUDIT_SDU()).getCopyProgress().addAgentChangeListener(this);
		}
		
		// Which rows appear depends on support: with security, command and audit logs; else with
		// install log support, command, info and install logs; otherwise command and info logs.
		// Security support takes precedence.
		if(((MetaLightNE)getMetaLightNE()).isSupported(SupportItem.SECURITY))
			entities = 	new ConfigurableAgentEntity[]{
				((MetaLightNE)getMetaLightNE()).getLog(LogAid.COMMAND_SDU()),
				((MetaLightNE)getMetaLightNE()).getLog(LogAid.AUDIT_SDU())
										  };
		else if(((MetaLightNE)getMetaLightNE()).isSupported(SupportItem.INSTALL_LOG_SUPPORT))
				entities = 	new ConfigurableAgentEntity[]{
			((MetaLightNE)getMetaLightNE()).getLog(LogAid.COMMAND_SDU()),
			((MetaLightNE)getMetaLightNE()).getLog(LogAid.INFO_SDU()),
			((MetaLightNE)getMetaLightNE()).getLog(LogAid.INSTALL_SDU())
									  };
		else
			entities = 	new ConfigurableAgentEntity[]{
			((MetaLightNE)getMetaLightNE()).getLog(LogAid.COMMAND_SDU()),
			((MetaLightNE)getMetaLightNE()).getLog(LogAid.INFO_SDU())
									  };
		tableData = new EntityTableData(entities);
		// Only the command log shows a level; for every other log the LogLevel cell gets null.
		tableData.setRetrieveLogic(LEVEL_PROPERTRY, new EntityTableData.RetrieveLogic(){
			public Object getEntityProperty(IAgentEntity ent) {
				// Compares by reference, so this relies on LogAid.COMMAND_SDU() returning the same
				// instance each time.
				if (((Log)ent).getAid()!=LogAid.COMMAND_SDU())
					return null;
				else return ((Log)ent).getLogLevel();
			}
		});
		treeLabelFormat=MessageFormatResources.LogListModel;
	}
	
/**
 * Unregisters itself as an <CODE>AgentChangeListener</CODE> of the LogSet, the command and info Log
 * entities and their CopyProgress, in security mode also of the audit Log and its CopyProgress -
 * clears the list of entities and calls super.destroy(). 
 */
	public void destroy() {
		if ((MetaLightNE)getMetaLightNE()!=null){
			// Each removal step catches NullPointerException so that a partly torn-down NE does
			// not stop destroy() from reaching super.destroy().
			try{((MetaLightNE)getMetaLightNE()).getLogSet().removeAgentChangeListener(this);
			} catch (NullPointerException e) {}
			try{
				if(((MetaLightNE)getMetaLightNE()).getLog(LogAid.COMMAND_SDU())!=null)
					((MetaLightNE)getMetaLightNE()).getLog(LogAid.COMMAND_SDU()).removeAgentChangeListener(this);
				if(((MetaLightNE)getMetaLightNE()).getLog(LogAid.INFO_SDU())!=null)
					((MetaLightNE)getMetaLightNE()).getLog(LogAid.INFO_SDU()).removeAgentChangeListener(this);
				// The null check is on the CopyProgress only; if the info log itself is missing,
				// the NullPointerException ends the rest of this block, including the audit-log
				// removals.
				if(((MetaLightNE)getMetaLightNE()).getLog(LogAid.COMMAND_SDU()).getCopyProgress()!=null)
					((MetaLightNE)getMetaLightNE()).getLog(LogAid.COMMAND_SDU()).getCopyProgress().removeAgentChangeListener(this);
				if(((MetaLightNE)getMetaLightNE()).getLog(LogAid.INFO_SDU()).getCopyProgress()!=null)
					((MetaLightNE)getMetaLightNE()).getLog(LogAid.INFO_SDU()).getCopyProgress().removeAgentChangeListener(this);
				// Audit listeners were only added when security is supported, so they are only
				// removed under the same condition.
				if(((MetaLightNE)getMetaLightNE()).isSupported(SupportItem.SECURITY)) {
					if(((MetaLightNE)getMetaLightNE()).getLog(LogAid.AUDIT_SDU())!=null)
						((MetaLightNE)getMetaLightNE()).getLog(LogAid.AUDIT_SDU()).removeAgentChangeListener(this);
					if(((MetaLightNE)getMetaLightNE()).getLog(LogAid.AUDIT_SDU()).getCopyProgress()!=null)
						((MetaLightNE)getMetaLightNE()).getLog(LogAid.AUDIT_SDU()).getCopyProgress().removeAgentChangeListener(this);
				}
			} catch (NullPointerException e) {}
		} 
		// The array slots are cleared as well as the field, so any other holder of the array no
		// longer keeps the Log entities reachable.
		if (entities!=null){
			for(int i=0;i<entities.length;i++) {
				entities[i]=null;
			}
			entities=null;
		}
		super.destroy();
	}
	
/**
 * Overridden - sets the AgentStatus of the LogSet - Unchanging - when
 * the user's privilege is RWA- else Inaccessible.
 */
	protected void recalculateSelfStatus() {
		// Only RWA users get an editable (Unchanging) status; any other privilege makes the screen
		// Inaccessible.
		setSelfStatus(getPrivilege() == UserPrivilege.RWA  ? AgentEntityStatus.Unchanging : AgentEntityStatus.Inaccessible);
	}


/**
 * Overridden - Calls <CODE>LogSet.refresh()</CODE> for collecting the latest Log status information of
 * the associated NE and <CODE>LogSet.refreshProgress()</CODE> for collecting transfer status. This
 * method is called when the user requested for refresh by pressing the associated 
 * button from this card, or from the other Screen View button (that refresh the view by refreshing 
 * the other configuration cards as well).
 */
	public void doRefreshFromNE() {
		((MetaLightNE)getMetaLightNE()).getLogSet().refresh();
		((MetaLightNE)getMetaLightNE()).getLogSet().refreshProgress();
	}
	
	public EntityTableData getTableData(){
		return tableData;
	}

	public Object[] getTitleLabelArgs() {
		// Arguments for the title MessageFormat: node configuration first, then TID.
		return new Object[]{((MetaLightNE)getMetaLightNE()).getSystemParams().getNodeConfig(),((MetaLightNE)getMetaLightNE()).getTID()};
	}

}
