/*
 * Holds the dropped and passed traffic counters of one service as read from the device over TL1.
 * refresh() sends the RTRV STATS SERVICE command built here, and the reply is mapped onto the
 * counter fields through a static map from formatter property to field name, built on first use.
 * initStatistics and initAllStatistics send INIT commands and move themselves off the Swing event
 * thread onto the TL1 worker. Several getters required by IServiceStatistics return null in this
 * class.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IServiceStatistics;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.ServiceProperty;
import com.belreNex.mlenum.Aid;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class ServiceStatistics extends ConfigurableAgentEntity implements IServiceStatistics { 
	protected Long     r_framesDropp; //Number of Red frames that were dropped
	protected Long     r_bytesDropp;  //Number of Red bytes that were dropped
	protected Long     yg_framesDropp; //Number of yellow/Green frames that were dropped
	protected Long     yg_bytesDropp;  //Number of yellow/Green bytes that were dropped
	protected Long     yg_framesPass; //Number of yellow/Green frames that were passed
	protected Long     yg_bytesPass;  //Number of yellow/Green bytes that were passed
	/**
	 * Filled from FROMHSLRXBYTES and FROMHSLRXFRAMES through the property map, and null until a
	 * refresh sets them.
	 */
	protected Long     fromhslrxbytes;
	protected Long     fromhslrxframes;
	
	
	// storage for the Dyna-config name/field map
	protected static Map<Property,String> properties;
	
	/**
	 * The map is static and shared by all instances, and getProperties builds it on the first
	 * call. Each string must name a declared counter field, so renaming a field means updating its
	 * string here too. A NoSuchFieldException is turned into an InternalSoftwareException.
	 */
	private void initProperties()
	{
		properties = new HashMap<Property,String>();
		try {
			associateProperty(ServiceProperty.RFRAMESDROP,  "r_framesDropp");
			associateProperty(ServiceProperty.RBYTESDROP,   "r_bytesDropp");
			associateProperty(ServiceProperty.YGFRAMESDROP, "yg_framesDropp");
			associateProperty(ServiceProperty.YGBYTESDROP,  "yg_bytesDropp");
			associateProperty(ServiceProperty.YGFRAMESPASS, "yg_framesPass");
			associateProperty(ServiceProperty.YGBYTESPASS,  "yg_bytesPass");
			associateProperty(ServiceProperty.FROMHSLRXBYTES,  "fromhslrxbytes");
			associateProperty(ServiceProperty.FROMHSLRXFRAMES,  "fromhslrxframes");
		}
		catch (NoSuchFieldException exc)
		{
			throw new InternalSoftwareException("One of the ServiceStatistics fields not found");
		}
	}

	private static void associateProperty(Property prop, String fieldName) throws NoSuchFieldException
	{
		properties.put(prop,fieldName);
	}

	/**
	 * getServiceId puts this in front of ids that do not already contain it.
	 */
	private static String SERV = "SERV-";

	/**
	 * Returns number of Red frames that were dropped
	 */
	public Long getRFramesDropp(){ 
		return r_framesDropp; 
	  }
	   
	/**
	* Returns number of Red bytes that were dropped
	 */
	public Long getRByteDropp(){ 
		return r_bytesDropp; 
	  }
	/**
	 * Returns number of HSL dropped Good and Yellow Frames
	 */
	public Long getYGFramesDropp(){ 
		return yg_framesDropp; 
	  }
	/**
	 * Returns number of HSL dropped Good and Yellow Bytes
	 */
	public Long getYGByteDropp(){ 
		return yg_bytesDropp; 
	  }
	/**
	 * Returns number of HSL passed Good and Yellow Frames
	 */
	public Long getYGFramePass(){ 
		return yg_framesPass; 
	  }
	/**
	 * Returns number of HSL passed Good and Yellow Bytes
	 */
	public Long getYGBytePass(){ 
		return yg_bytesPass; 
	  }
	public Long getFromHslRxBytes()
	{
		return fromhslrxbytes; 
	}
	public Long getFromHslRxFrames()
	{
		return fromhslrxframes; 
	}
	
	private String serviceId;
	/**
	 * The id is stored as given, and getServiceId and getRefreshCommand each normalise it in their
	 * own way.
	 */
	public ServiceStatistics(String serviceId,MetaLightNE ne){
		super(null,ne);
		this.serviceId = serviceId;
	}

	
	protected MetaLightCommand getUpdateCommand(){
		return null;
	}
	
	/**
	 * An id containing "SERV" has its number pulled out by getNumberFromStrAId. Any other id must
	 * parse as an int, so "7" gives a SERVICE AID of 7 and a non-numeric id throws
	 * NumberFormatException. A null id leaves the command without an AID.
	 */
	protected MetaLightCommand getRefreshCommand(){

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.STATS,CommandModifier.SERVICE);
		if (serviceId != null){
			if (serviceId.contains("SERV")){
				CAid aidServ = new Aid(AIDType.SERVICE,getNumberFromStrAId(serviceId));
				aidServ.setPrefix(AIDPrefix.SERVICE);
				cmd.setAidWithoutChangeModifier(aidServ);
			}else{
				CAid aidServ = new Aid(AIDType.SERVICE,Integer.parseInt(serviceId));
				aidServ.setPrefix(AIDPrefix.SERVICE);
				cmd.setAidWithoutChangeModifier(aidServ);
			}
		}
		return cmd;
	}


	/*
	 * @Override com.dalmetro.metalight.IServiceStatistics.initStatistics
	 */
	public void initStatistics(){
		// On the Swing event thread the same method is queued on the TL1 worker and the call
		// returns at once, so the TL1 command never runs on the event thread.
		if (SwingUtilities.isEventDispatchThread()){
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					initStatistics();
				}
			});
			return;
		}

		MetaLightCommand command = null;

		command = new MetaLightCommand(CommandVerb.INIT,CommandModifier.STATS,CommandModifier.SERVICE);
		try {
			// Sends the prefixed form from getServiceId. Exceptions are not caught here, but
			// refresh() in finally reloads the counters either way.
			command.setProperty(ServiceProperty.SERVICE_ID,getServiceId());
			getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
		}
		finally {
			refresh();
		}
	}
	
	/*
	 * @Override com.dalmetro.metalight.IServiceStatistics.initAllStatistics
	 */
	public void initAllStatistics(){
		// Uses the same thread hand-off as initStatistics. No service id is set, and SDU4xx
		// devices use the ETH modifier. Errors go to ExcHandler, and no refresh follows.
		if (SwingUtilities.isEventDispatchThread()){
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					initAllStatistics();
				}
			});
			return;
		}

		MetaLightCommand command = null;

		if (!getMetaLightNE().getProductSupport().isSDU4xx()){
			command = new MetaLightCommand(CommandVerb.INIT,CommandModifier.STATS,CommandModifier.SERVICE);
		}else{
			command = new MetaLightCommand(CommandVerb.INIT,CommandModifier.STATS,CommandModifier.ETH);			
		}
		try {
			getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
		}
		catch (Exception e) {
			new ExcHandler().handle(e);
		}
	}

	public Map<Property,String> getProperties()
	{
		if (properties==null)
			initProperties();
		return properties;
	}

	public String toString(){
		return "ServiceStatistics for "+getAid()+": "+
			" RFRAMESDROP ='" +   r_framesDropp	+ "'"+
			" RBYTESDROP ='"  +   r_bytesDropp	+ "'"+
			" YGFRAMESDROP ='" +   yg_framesDropp	+ "'"+
			" YGBYTESDROP ='"  +   yg_bytesDropp	+ "'"+
			" YGFRAMESPASS='"  +   yg_framesPass	+ "'"+
			" YGBYTESPASS='"  +   yg_bytesPass	+ "'"+
			" FROMHSLRXBYTES='"  +   fromhslrxbytes	+ "'"+
			" FROMHSLRXFRAMES='"  +   fromhslrxframes	+ "'";
	}


	/**
	 * Works on a non-null id: "" stays "", "SERV-12" is returned as is, and "12" becomes
	 * "SERV-12". Unlike getRefreshCommand, it does not check for null.
	 */
	public String getServiceId() {
		if (!serviceId.equals("")){
			if (serviceId.contains(SERV)){
				return serviceId;
			}else{
				return SERV+serviceId;
			}
		}else
			return "";
	}

	/**
	 * This getter and the ones below it always return null in this class, so callers must handle
	 * null.
	 */
	public Long getGrxBytes() {
		return null;
	}

	public Long getGtxBytes() {
		return null;
	}

	public Long getYrxBytes() {
		return null;
	}

	public Long getYtxBytes() {
		return null;
	}

	public Long getRrxBytes() {
		return null;
	}
	
	public Long getTotalRxFrames(){
		return null;
	}
	
	public Long getTotalTxFrames(){
		return null;
	}

	public Long getTotalRxBytes(){
		return null;
	}

	public Long getTotalTxBytes(){
		return null;
	}
}
