/*
 * Backs the system protection-switch screen for one network element. It registers the element's
 * protection-switch set, each switch in it, and the system parameters as agents, then exposes
 * their values to the view. Switch details (active and standby aid, pass status, switch reason,
 * timestamp, fault lists, port LOS) come from the first switch of the set. APS trigger strings and
 * block time and count are read from and written to the system parameters. getSysProtectionSwitch
 * and doRefreshFromNE register the switches again after the set may have changed, and the self
 * status depends on both SDUs being enabled.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.SDU;
import com.belreNex.metalight.SysProtectionSwitch;
import com.belreNex.metalight.SystemParams;
import com.belreNex.metalight.logic.SDUStatus;
import com.belreNex.mlenum.ProtectSwitchReason;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

public class SystemProtectSwitchModel extends ConfigScreenModel {

	public static final boolean ATTACHED = true;
	public static final boolean PEER = false;

	public static final String TIME_STAMP_PROPERTY = "TimeStamp";
	public static final String ACT_AID_PROPERTY = "ActiveAid";
	public static final String STBY_AID_PROPERTY = "StandbyAid";
	public static final String PASS_PROPERTY = "Pass";
	public static final String SWITCH_REASON_PROPERTY = "SwitchReason";
	public static final String ANY_TRIGGER_LIST_FAULT_PROPERTY = "AnyTriggerListFault";
	public static final String ALL_TRIGGER_LIST_FAULT_PROPERTY = "AllTriggerListFault";
	public static final String ANY_TRIGGER_LIST_PROPERTY = "AnyTriggerList";
	public static final String ANY_TRIGGER_LISTSTATUS__PROPERTY = "AnyTriggerListStatus";
	public static final String ALL_TRIGGER_LIST_PROPERTY = "AllTriggerList";
	public static final String ALL_TRIGGER_LIST__STATUS_PROPERTY = "AllTriggerListStatus";

	/**
	 * Switches registered by the last getSysProtectionSwitch call, kept so that the next call can
	 * unregister them even if the set now returns a different array.
	 */
	private AgentEntity[] entities;


	private EntityTableData tableData;

	public SystemProtectSwitchModel(MetaLightNE newMetaLightNE,
									VersionNetworkElement newNetworkElement)
	{
		// The set is registered before its switches and the system params last; the loop reads the
		// switch array again on each pass instead of caching it.
		super(ConfigViewTypeSpecifier.SYSTEM_PROTECTION_SWITCH, newMetaLightNE,
				newNetworkElement);
		treeLabelFormat = MessageFormatResources.SysProtectionSwitchModel;
		addAgent(((MetaLightNE)getMetaLightNE()).getSysProtectionSwitchSet());
		for(int i=0;
			i<((MetaLightNE)getMetaLightNE()).getSysProtectionSwitchSet().getSysProtectionSwitchs()
					.length; i++
		)
			addAgent(((MetaLightNE)getMetaLightNE()).
					getSysProtectionSwitchSet().getSysProtectionSwitchs()[i]);
		addAgent(((MetaLightNE)getMetaLightNE()).getISystemParams());
	}	
	public void updateData() {
		// Nothing happens while no table is attached; otherwise the table receives the array that
		// getSysProtectionSwitch has just registered again.
		if (tableData!=null)
			tableData.setEntities(getSysProtectionSwitch());
		
	}

	/**
	 * Returns the current switches and keeps them as entities, first unregistering both the
	 * previous entities and the current switches, then registering the current switches again.
	 */
	public SysProtectionSwitch[] getSysProtectionSwitch()
	{	
		// Unregistering the previous array first drops switches that the set no longer returns.
		if (entities!=null){
			for (int i=0; i<entities.length; i++) 
				removeAgent(entities[i]);	
		}	
		SysProtectionSwitch[] sysProtectSwitch = ((MetaLightNE)metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs();
		if (sysProtectSwitch!=null){
			for (int i=0; i<sysProtectSwitch.length; i++) 
				removeAgent(sysProtectSwitch[i]);	
		}
		// Registers the same array that the loop above unregistered.
		if (sysProtectSwitch!=null){
			for (int i=0; i<sysProtectSwitch.length; i++) 
				addAgent(sysProtectSwitch[i]);	
		}
		entities = sysProtectSwitch;		
		return sysProtectSwitch;
	}

	public EntityTableData getTableData() {
		
		return tableData;
	}

	protected void doAgentChanged(AgentChangeEvent evt)
	{
		super.doAgentChanged(evt);
		
	}

	public String getApsTriggerAny()
	{
		// Returns null when the element or its system params are absent, so callers must handle a
		// missing value.
		if (metaLightNE!=null && metaLightNE.getISystemParams()!= null )
			return ((SystemParams)metaLightNE.getISystemParams()).getApsTriggerAny();
		return null;
	}


	/**
	 * Precondition: metaLightNE and its system params are non-null, since both are dereferenced
	 * directly; the same holds for the other setters.
	 */
	public void setApsTriggerAny(String value)
	{
		((SystemParams)metaLightNE.getISystemParams()).setApsTriggerAny(value);
	}
		
	public String getApsTriggerAll(){
		if (metaLightNE!=null && metaLightNE.getISystemParams() != null )
			return ((SystemParams)metaLightNE.getISystemParams()).getApsTriggerAll();
		return null;
	}
	public void setApsTriggerAll(String value){
		((SystemParams)metaLightNE.getISystemParams()).setApsTriggerAll(value);
	}
	
	/**
	 * A boxed Integer, so that null can signal missing system params instead of a block time of
	 * zero.
	 */
	public Integer getBlkTime(){
		if (metaLightNE!=null && metaLightNE.getISystemParams() != null )		
			return ((SystemParams)metaLightNE.getISystemParams()).getBlkTime();
		return null;
		
	}

	public void setBlkTime(Integer value){
	
		((SystemParams)metaLightNE.getISystemParams()).setBlkTime(value);
		
	}
	
	public Integer getBlkCount(){
		if (metaLightNE!=null && metaLightNE.getISystemParams() != null )
			return ((SystemParams)metaLightNE.getISystemParams()).getBlkCount();
		return null;
		
	}

	public void setBlkCount(Integer value){
		
		((SystemParams)metaLightNE.getISystemParams()).setBlkCount(value);
		
	}
	/**
	 * Precondition: the set holds at least one switch, since index 0 is read without a length
	 * check; the same holds for getActiveAid and both fault-list getters.
	 */
	public CAid getStbyAid()
	{
		return ((MetaLightNE)metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs()[0].getStandbyAid();
	}
	
	public CAid getActiveAid(){
		return ((MetaLightNE)metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs()[0].getActiveAid();
	}
	public String[] getAllTriggerListFault()
	{
		return ((MetaLightNE)metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs()[0].getAllTriggerListFault();
	}
	public String[] getAnyTriggerListFault()

	{
		return ((MetaLightNE)metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs()[0].getAnyTriggerListFault();
	}
	
	/**
	 * With an empty switch array this returns an empty string, while getPassStatus and
	 * getSwitchReason return null in that case.
	 */
	public String getTimeStamp()
	{
		if (((MetaLightNE)metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs().length >0)
			return((MetaLightNE)metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs()[0].getTimeStamp();
		return "";
		
		
	}
	
	public BoolYN getPassStatus()
	{
		if (((MetaLightNE)metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs().length >0)
			return ((MetaLightNE)metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs()[0].getPass();
		return null;
			
			
	}
	
	public ProtectSwitchReason getSwitchReason()
	{
		if (((MetaLightNE)metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs().length >0)
			return ((MetaLightNE)metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs()[0].getSwitchReason();
		return null;
		
	}

	/**
	 * SDUs are addressed by the indexes 1 and 2; the result is true only when neither of them is
	 * unequipped.
	 */
	public boolean isBothSDUsPresents(){
		//both sdu should be present to support protect switch
		return (!SDUStatus.isFltUnequipped((SDU)metaLightNE.getISDU(1)) && !SDUStatus.isFltUnequipped((SDU)metaLightNE.getISDU(2)));
	}
	
	public int getSDUCount(){
		return metaLightNE.getSDUCount();
	}
	protected void recalculateSelfStatus()
	{
		if( metaLightNE!= null )
		{
			// Accessible only when SDUs 1 and 2 are both enabled; for example, SDU 2 disabled
			// gives Inaccessible whatever the connection status.
			boolean redundant =  metaLightNE.getISDU(1).isEnabled() && metaLightNE.getISDU(2).isEnabled();
			setSelfStatus( (redundant) ?  AgentEntityStatus.Accessible :AgentEntityStatus.Inaccessible);
			
		}
		else
		{			
			// Reached only when metaLightNE is null, so the status set here is Inaccessible.
			setSelfStatus( (metaLightNE != null &&
					metaLightNE.getConnectionStatus() == NEConnectionStatus.LOGGED_IN ) ?
					AgentEntityStatus.Accessible : AgentEntityStatus.Inaccessible );
		}
	}
	public void doRefreshFromNE()
	{
		if (metaLightNE != null)
		{
			((MetaLightNE)metaLightNE).getSysProtectionSwitchSet().refresh();
			// Runs after the set refresh, so it registers the switches of the refreshed array; the
			// system params are refreshed after it.
			for(int i=0; i<((MetaLightNE)metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs().length;
				i++ )
			{ 
					addAgent(((MetaLightNE)metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs()[i]); 
			}
			((MetaLightNE)getMetaLightNE()).getISystemParams().refresh();
		}
	}
	
	
	public void destroy()
	{
		super.destroy();	
	}
	
	/**
	 * Asks the system params to refresh the protected-switch data and needs the same non-null
	 * precondition as the setters.
	 */
	public void refreshProt() {
		((SystemParams)metaLightNE.getISystemParams()).refreshProtectedSwitch();
	}
	/**
	 * Both LOS getters read only the first switch and return an empty string when the set has
	 * none.
	 */
	public String getAllPortLos() {
		if (((MetaLightNE)metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs().length >0)
			return((MetaLightNE)metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs()[0].getAllPortLos();
		return "";
	}
	public String getAnyPortLos() {
		if (((MetaLightNE)metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs().length >0)
			return((MetaLightNE)metaLightNE).getSysProtectionSwitchSet().getSysProtectionSwitchs()[0].getAnyPortLos();
		return "";
	}

	public void clearAgents() {
	}

	public void initAgents() {
	}

	
}
