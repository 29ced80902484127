/*
 * Models a DS3 port as an alarmed entity with PM, autonomous EVT_T3 handling, loopback commands
 * and reflected settings that include two ATM flags. Because its channels hang off it, it
 * propagates to its 28 T1Channel entities whenever the system DS3 type is CHANN. When the port's
 * enabled state changes, each channel gets the new state and the same accessibility, and one
 * AccessibilityEvent is fired for the whole group. When an update disables the port on a
 * COMetaLightNE, the enabled connections of the channels are turned off and pushed first, or in
 * other modes the port's own connection is. Only then does the base update run.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IPort;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.OperateLoopBack;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.ReleaseLoopBack;
import com.zalvaLix.formatter.properties.LoopbackProperty;
import com.zalvaLix.formatter.properties.T3PortProperty;
import com.zalvaLix.mlenum.DS3FormatSignal;
import com.zalvaLix.mlenum.DS3LBO;
import com.zalvaLix.mlenum.DS3LineCode;
import com.zalvaLix.mlenum.DS3Type;
import com.zalvaLix.mlenum.DSFacilityAid;
import com.zalvaLix.mlenum.LpbkType;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * This class represents DS3 port entity.
 * supports interfaces <code>IPort</code> and <code>DSFacility</code>.
 */
@SuppressWarnings("serial")
public class T3Port extends AlarmedAgentEntity
				implements IPort,
						   DSFacility,
							PerformanceMonitoredEntity,
							AutonomousClient{
	/**
	 * One map is shared by every T3Port and built on the first getProperties call; it is protected
	 * so subclasses can see it.
	 */
	static protected HashMap<Property, Field> properties;
	
	private PerformanceMonitoring pm;
	
	/**
	 * Adds the two ATM flags to the four settings T1Port maps; each name must match a private
	 * field declared below exactly, or the first getProperties call throws
	 * InternalSoftwareException.
	 */
	private void initProperties(){
		properties = new HashMap<Property, Field>();
		try{
			associateProperty(T3PortProperty.LPBKTYPE, "lpbkType");
			associateProperty(T3PortProperty.FMT, "ftm");
			associateProperty(T3PortProperty.LINECODE, "lineCode");
			associateProperty(T3PortProperty.LBOSET, "lbo");
			associateProperty(T3PortProperty.ATMSCRAMBLER, "ATMScrambler");
			associateProperty(T3PortProperty.ATMHECCOSET, "ATMHECCOSet");				
		}catch (NoSuchFieldException exc){
			throw new InternalSoftwareException("One of the T3Port fields not found");
		}
	};
	
	private static void associateProperty(Property prop, String fieldName) throws NoSuchFieldException{
		Field field = T3Port.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        properties.put(prop, field);
	}
			
	private int portIndex;
	private DS3FormatSignal ftm;
	private DS3LineCode lineCode;
	private DS3LBO lbo;
	private LpbkType lpbkType;
    /**
     * The ATM flags are held as BoolYN, and their getters convert them to Boolean, returning null
     * while a flag is unset.
     */
    private BoolYN ATMScrambler;               
    private BoolYN ATMHECCOSet;           
    /**
     * Written only by doUpdateAgent: FALSE when the transaction enables the port, TRUE when it
     * disables it, and null when the enabled value is untouched.
     */
    private Boolean prevIsEnabled;
    
	/**
	 * Construct DS3 port instance.
	 * @param portIndex index of the port in the box.
	 */
	public T3Port(int portIndex, MetaLightNE ne){
		super(DSFacilityAid.T3(portIndex), ne);
		this.portIndex = portIndex;
		pm = new PerformanceMonitoring(this, ne);
		// Registers for autonomous reports at once; destroy removes the registration before the
		// base destroy.
		ne.getInterface().getAutonomousDispatcher().addClient(this);
	}
	@Override
	public void destroy() {
		if(getMetaLightNE() != null && getMetaLightNE().getInterface() != null && getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
		{
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		}
		super.destroy();
	}
	public boolean accept(TL1Autonomous message) {
		// Accepts only EVT_T3 reports from this NE's TID, and the handler refreshes alarms only.
		return message.getSid().equals(getMetaLightNE().getTID()) && message.getReport() == AutonomousReport.EVT_T3;
	}
	
	public void notifyNewAutonomous(TL1Autonomous message) {
		refreshAlarms();
	}
	
	/**
	 * returns port index.
	 */
	public int getPortIndex(){
		return portIndex;
	}
	
	public LpbkType getLoopbackType(){
		return lpbkType;
	}
	
	public DS3FormatSignal getFTM(){
		return ftm;
	}
	
	public DS3LBO getLBOSet(){
		return lbo;
	}
	
	public DS3LineCode getLineCode(){
		return lineCode;
	}
	
	public T1Channel getT1Channel(int channel_idx){
		// Looks up the NE entity by the T1 aid built from this port's index and channel_idx, then
		// casts it to T1Channel; the loops below use channel indices 1 to 28.
		return (T1Channel)getMetaLightNE().getEntity(DSFacilityAid.T1(portIndex, channel_idx));
	}
	
    public Boolean getATMScrambler(){
    	return (ATMScrambler != null) ? ATMScrambler.toBoolean() : null;
    }

    public Boolean getATMHECCOSet(){
    	return (ATMHECCOSet != null) ? ATMHECCOSet.toBoolean() : null;
    }

	/**
	 * Invoke the loopback command.
	 * The entity connections and entities and may change their status after the operation completes.
	 * @param lpbkType can be any type supported by DS3.
	 */
	public void activateLoopback(LpbkType lpbkType){
		// Same flow as T1Port.activateLoopback: the aid is cast, LPBKTYPE is set, the command
		// runs, and refresh follows in finally.
		MetaLightCommand cmd = new OperateLoopBack((DSFacilityAid)getAid());
		cmd.setProperty(LoopbackProperty.LPBKTYPE, lpbkType);
		try{
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}finally{
			//The entity connections and entities and may change their status after the operation completes.
			refresh();
		}
	}
	
	/**
	 * Invoke the clear loopback command.
	 * The entity connections and entities and may change their status after the operation completes.
	 */
	public void releaseLoopback(){
		MetaLightCommand cmd = new ReleaseLoopBack((DSFacilityAid)getAid());
		try{
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}finally{
			//The entity connections and entities and may change their status after the operation completes.			
			refresh();
		}			
	}
	
	/// Complete implementation of PropertiedEntity interface
	@Override
	public Map<Property, Field> getProperties(){
		if (properties == null) initProperties();
		return properties;
	}
	
	public String toString(){
		return getAid() + ": " +
			(isDisabled() ? "DISABLED" :
			   ("  FTM='" + ftm + "' LBO='" + lbo + "' Line Code='" + lineCode + "' Loop Back='" + ((lpbkType == null)?"NONE":lpbkType.toString()) + "' Alarm Status='" + getAlarmStatus() + "'" +
				((getAlarmsCount() == 0)? " No Alarms" : "\n" + super.toString())));
	}
	
	protected void updateEnabledState(boolean isEnabled)
	{
		// oldState is read before super changes the flag, so a real change can be detected
		// afterwards.
		boolean oldState = isEnabled();
		super.updateEnabledState(isEnabled);
		
		// The channels follow only when the DS3 type is CHANN and the state has changed; enabling
		// a port that is already enabled leaves its channels alone.
		if((getMetaLightNE().getSystemParams().getDS3Type() == DS3Type.CHANN) && (oldState != isEnabled()))
		{
			// Each of the 28 channels receives the new state, has its events re-managed and takes
			// the port's updated enabled state as its accessibility; collecting them lets one
			// AccessibilityEvent cover all 28.
			AgentEntity[] list = new AgentEntity[28];
			for(int i = 1; i <= 28; i++)
			{
				T1Channel channel = getT1Channel(i);
				channel.updateEnabledState(isEnabled);
				channel.manageEvents();
				channel.setAccessble(isEnabled());
				list[i-1] = channel;
			}
			getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(list));
		}
	}
	
	public Class<String> getSSTClass() {
		return  String.class;
	}
	
	@Override
	protected void doUpdateAgent() {
		Boolean enable_obj =  (Boolean)getTransactionFieldValue(enabledField);
		// Both flags are false when the value is null; for example, FALSE gives delete true and
		// prevIsEnabled TRUE.
		boolean enter = (enable_obj != null && enable_obj);
		boolean delete = (enable_obj != null && !enable_obj);
		// If we reset the enable field, prev should be set to null!
		if(enter)
			prevIsEnabled = Boolean.FALSE;
		else if(delete)
		{
			prevIsEnabled = Boolean.TRUE;
			// On a COMetaLightNE, connections are turned off before the port: in CHANN mode each
			// T1 channel connection, addressed as i + 1 for channels 1 to 28, and otherwise the
			// port's own connection; only enabled connections are disabled and pushed.
			if(getMetaLightNE() instanceof COMetaLightNE)
			{
				if(getMetaLightNE().getSystemParams().getDS3Type() == DS3Type.CHANN)
				{
					for(int i = 0; i < 28; i++)	
					{
						if(((COMetaLightNE)getMetaLightNE()).getConnection(DSFacilityAid.T1(getPortIndex(), i+1)).isEnabled()){						
							((COMetaLightNE)getMetaLightNE()).getConnection(DSFacilityAid.T1(getPortIndex(), i+1)).setEnabled(false);
							((COMetaLightNE)getMetaLightNE()).getConnection(DSFacilityAid.T1(getPortIndex(), i+1)).updateAgent();
						}
					}
				} else {
					if(((COMetaLightNE)getMetaLightNE()).getConnection((DSFacilityAid)getAid()).isEnabled()){						
						((COMetaLightNE)getMetaLightNE()).getConnection((DSFacilityAid)getAid()).setEnabled(false);
						((COMetaLightNE)getMetaLightNE()).getConnection((DSFacilityAid)getAid()).updateAgent();
					}
				}
			}
		}else
			prevIsEnabled = null;
		// The base update runs last in every branch, after any connection updates.
		super.doUpdateAgent();
	}

	@Override
	public PerformanceMonitoring getPerformanceMonitoring() {
		return pm;
	}
	
	public void refresh(boolean refreshAlarms){
		super.refresh(refreshAlarms);
		// The PM refresh follows the base refresh only when the product supports SupportItem.PM.
		if(getMetaLightNE().getProductSupport().isSupported(SupportItem.PM))
		{
			getPerformanceMonitoring().refresh();
		}
	}

}
