/*
 * Keeps the CFM loopback settings and results for one CFM AID and sends the OPR, RLS and RTRV
 * CFMLPBK commands for it. init uses reflection to build a map from CFMMEPProperty keys to the
 * private fields, so RTRV response lines and CFMLPBK autonomous reports can write straight into
 * those fields. The constructor builds that map and then registers with the NE's autonomous
 * dispatcher, and destroy unregisters before tearing down. When a command method is called on the
 * Swing event thread, it requeues itself on the NE's TL1 worker, so every TL1 exchange here runs
 * off that thread.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.ICFMLoopback;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.CFMMEPProperty;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class CFMLoopback extends EnabledAgentEntity implements ICFMLoopback,
		AutonomousClient {

	/**
	 * Raw map from Property to reflective Field; notifyNewAutonomous and getLoopbackData both hand
	 * it to applyProperties, which fills the fields by key.
	 */
	private Map /* [Property, Field] */ propertiesLoopbackCFM ;
	private String lpbkMacDa;
	private Integer lpbkCosPrio;
	private Integer lpbkCount;
	private Integer lpbkDataLength;
	private Integer lpbkSeqId;
	private Integer lpbkTime;
	private String lpbkStatus;
	private Integer lpbkSize;
	private String lpbkOperStatus;

	void init() {
		propertiesLoopbackCFM = new HashMap() ; 
		try {
			associateProperty(propertiesLoopbackCFM, CFMMEPProperty.LPBK_MACDA, "lpbkMacDa"); 
			// LPBK_COSPRIO is mapped only when the NE supports TL1 6.1 and up, so on older
			// elements responses never fill lpbkCosPrio and it keeps whatever the setter last
			// stored, or null.
			if (ne.getIProductSupport().isTl1VerSupport_6_1andUp())
				associateProperty(propertiesLoopbackCFM,CFMMEPProperty.LPBK_COSPRIO, "lpbkCosPrio");
			associateProperty(propertiesLoopbackCFM, CFMMEPProperty.LPBK_COUNT, "lpbkCount");
			associateProperty(propertiesLoopbackCFM, CFMMEPProperty.LPBK_DATALENGTH, "lpbkDataLength");
			associateProperty(propertiesLoopbackCFM, CFMMEPProperty.LPBK_SEQID, "lpbkSeqId");
			associateProperty(propertiesLoopbackCFM, CFMMEPProperty.LPBK_TIME, "lpbkTime");
			associateProperty(propertiesLoopbackCFM, CFMMEPProperty.LPBK_STATUS, "lpbkStatus");
			associateProperty(propertiesLoopbackCFM, CFMMEPProperty.LPBK_SIZE, "lpbkSize");
			associateProperty(propertiesLoopbackCFM, CFMMEPProperty.LPBK_OPERSTATUS, "lpbkOperStatus");
		} catch (NoSuchFieldException exc) {
			// A missing field name is rethrown as an unchecked error, so the constructor fails
			// instead of going on with a partly built map.
			exc.printStackTrace();
			throw new InternalSoftwareException("One of the CFMLoopback fields not found");
		}
	}

	private void associateProperty(Map map, Property prop, String fieldName)	throws NoSuchFieldException {
		// getDeclaredField searches only CFMLoopback itself, so each name must be a field declared
		// in this class, not an inherited one.
		Field field = CFMLoopback.class.getDeclaredField(fieldName);
		// The fields are private, and setAccessible(true) lets them be written reflectively from
		// outside this class.
		field.setAccessible(true);
		map.put(prop, field);

	}

	CFMLoopback(CFMAid cfmAID, MetaLightNE ne) {
		super(cfmAID, ne);
		init(); 
		// init has already run here, so the property map exists before addClient lets any
		// autonomous report reach notifyNewAutonomous.
		setAccessble(false);
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(
				this);
	}

	public void notifyNewAutonomous(TL1Autonomous msg) {
		// Each report goes through the same field map, and entityChanged is set to true whatever
		// applyProperties returns, so every accepted report reaches manageEvents as a change.
		msg.getLine().applyProperties(this, getProperties());
		entityChanged = true;
		manageEvents();
	}

	/**
	 * Takes only CFMLPBK reports whose source id equals this element's TID and whose AID is this
	 * entity's.
	 */
	public boolean accept(TL1Autonomous msg) {
		// For example, a CFMLPBK report whose SID equals the TID and whose ENTITY equals this AID
		// is taken, while the same report naming another AID, or any other report type, is
		// refused.
		if (msg.getSid().equals(getMetaLightNE().getTID()) && msg.getReport() == AutonomousReport.CFMLPBK
				&& getAid().equals(msg.getLine().getPropertyValue(Property.ENTITY)))
			return true;
		return false;
	}

	/**
	 * Database-change reports need no action for this entity.
	 */
	void handleDBCHG(TL1Autonomous msg) {
	}

	public void destroy() {
		// Each link in the chain is checked for null, so a partly torn-down NE skips
		// unregistering, while super.destroy still runs in every case.
		if (getMetaLightNE() != null 
				&& getMetaLightNE().getInterface() != null
				&& getMetaLightNE().getInterface()
						.getAutonomousDispatcher() != null)
			getMetaLightNE().getInterface().getAutonomousDispatcher()
					.deleteClient(this);
		super.destroy();
	}
	/**
	 * Does nothing; loopback data is fetched on demand through getLoopbackData.
	 */
	public void refresh(){}
	public void activateLoopback() {

		// On the Swing event thread the call is requeued on the TL1 worker and returns at once;
		// the requeued run is off that thread and so takes the else branch.
		if (SwingUtilities.isEventDispatchThread()) {//TL1 default
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() { 
				public void run() {
					activateLoopback(); 
				}
			});
		} else {
			MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR,CommandModifier.CFMLPBK);
			command.setAidWithoutChangeModifier(getAid());
			// The five parameters are copied from the fields as they stand, usually as left by the
			// setters; lpbkCosPrio is sent even on NEs where it is not mapped.
			command.setProperty(CFMMEPProperty.LPBK_MACDA, getLoopbackMacData());
			command.setProperty(CFMMEPProperty.LPBK_COSPRIO,getLoopbackCosPrio());
			command.setProperty(CFMMEPProperty.LPBK_COUNT, getLoopbackCount());
			command.setProperty(CFMMEPProperty.LPBK_DATALENGTH,getLoopbackDataLength());
			command.setProperty(CFMMEPProperty.LPBK_SEQID, getLoopbackSeqId());
			try {
				getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
			} catch (Exception e) {
				// A TL1ErrorException is handed to ExcHandler; any other exception ends the call
				// without further action.
				if (e instanceof TL1ErrorException)
					new ExcHandler().exceptionParser((TL1ErrorException) e);
			}
		}

	}

	public void releaseLoopback() {

		if (SwingUtilities.isEventDispatchThread()) {//TL1 default
			getMetaLightNE().getMetaLightPair().getNetworkElement()
					.getTL1Worker().invokeLater(new Runnable() {
						public void run() {
							releaseLoopback(); 
						}
					});
		} else {

			// Release needs only the AID, so no loopback parameters are set.
			MetaLightCommand command = new MetaLightCommand(CommandVerb.RLS,
					CommandModifier.CFMLPBK);
			command.setAidWithoutChangeModifier(getAid());
			try {
				getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
			}  catch (Exception e) {
				// Only a TL1ErrorException is printed and passed to ExcHandler; other failures end
				// the call without further action.
				if (e instanceof TL1ErrorException){
					e.printStackTrace();
					new ExcHandler().exceptionParser((TL1ErrorException) e);}
			}
		}

	}
	public void getLoopbackData() {

		if (SwingUtilities.isEventDispatchThread()) {//TL1 default
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() { 
				public void run() {
					getLoopbackData(); 
				}
			});
		} else {
			
			try {
				MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.CFMLPBK);
				cmd.setAidWithoutChangeModifier(getAid());

				CLine[] resp;
				resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
				
				// Exactly one response line is applied to the fields, and entityChanged is set
				// only when applyProperties returns true; zero or several lines clear the
				// properties instead.
				if (resp.length == 1) {
					if (resp[0].applyProperties(this, propertiesLoopbackCFM ))
						entityChanged = true;
				} else clearProperties();
				// manageEvents runs after either path, so both an update and a clear go through
				// event handling.
				manageEvents();
			  } catch (Exception e) {
				// Any failure, including the TL1 call itself, is printed, and manageEvents is
				// skipped.
				e.printStackTrace();
			}
		}

	}
	public String getLoopbackMacData(){
		return lpbkMacDa;
	}
	public Integer getLoopbackCount(){
		return lpbkCount;
	}
	public Integer getLoopbackCosPrio(){
		return lpbkCosPrio;
	}
	public Integer getLoopbackDataLength(){
		return lpbkDataLength;
	}
	public Integer getLoopbackSeqId(){
		return lpbkSeqId;
	}
	public Integer getLoopbackTime(){
		return lpbkTime;
	}
	public String getLoopbackStatus(){
		return lpbkStatus;
	}
	public Integer getLoopbackSize(){
		return lpbkSize;
	}
	public String getOperLoopbackStatus(){
		return lpbkOperStatus;
	}
	/**
	 * Each setter stores the value in its field, where activateLoopback reads it, and also records
	 * the field and value with addSetCall.
	 */
	public void setLoopbackMacData(String mac){
		lpbkMacDa = mac;
		addSetCall(getField("lpbkMacDa"), mac);
	}
	public void setLoopbackCount(Integer count){
		lpbkCount=count;
		addSetCall(getField("lpbkCount"), count);
	}
	public void setLoopbackCosPrio(Integer cosPrio){
		lpbkCosPrio = cosPrio;
		addSetCall(getField("lpbkCosPrio"), cosPrio);
	}
	public void setLoopbackDataLength(Integer dataLength){
		lpbkDataLength = dataLength;
		addSetCall(getField("lpbkDataLength"), dataLength);
	}
	public void setLoopbackSeqId(Integer seqId){
		lpbkSeqId = seqId;
		addSetCall(getField("lpbkSeqId"), seqId);
	}
	
	/**
	 * The same RTRV CFMLPBK command that getLoopbackData builds, with only the AID set.
	 */
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFMLPBK);
		cmd.setAidWithoutChangeModifier(getAid());
		return cmd;
	}
	/**
	 * OPR CFMLPBK with only the AID; unlike activateLoopback, no loopback parameters are attached.
	 */
	protected MetaLightCommand getUpdateCommand() {
		MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR,CommandModifier.CFMLPBK);
		command.setAidWithoutChangeModifier(getAid());
		return command;
	}
	/**
	 * Returns the live map itself, so applying properties through it writes into this object's
	 * fields.
	 */
	public Map<Property, Field> getProperties() {
		return propertiesLoopbackCFM;
	}
}
