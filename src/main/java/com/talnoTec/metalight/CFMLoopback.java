/*
 * Tracks a CFM loopback test for one entity of a network element. activateLoopback sends
 * OPR-CFMLPBK with the current MAC, priority, count, data length and sequence id values,
 * releaseLoopback sends RLS-CFMLPBK and resets the fields, and getLoopbackData polls with
 * RTRV-CFMLPBK. The constructor registers the instance with the NE's autonomous dispatcher, and
 * destroy removes it. accept picks out CFMLPBK reports for this NE and aid, and
 * notifyNewAutonomous writes their values into the fields named in the shared property map. Calls
 * made on the Swing event thread are re-posted to the TL1 worker, so TL1 traffic runs off that
 * thread.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.ICFMLoopback;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.CFMMEPProperty;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class CFMLoopback extends EnabledAgentEntity implements ICFMLoopback, AutonomousClient {
	/**
	 * Static map from TL1 property to the name of the field below that holds its value, passed to
	 * applyProperties and returned by getProperties. init replaces it on every construction, so
	 * all instances share the map built most recently.
	 */
	private static Map<com.talnoTec.formatter.Property, String> propertiesLoopbackCFM = null;
	private String lpbkMacDa;
	private Integer lpbkCosPrio;
	private Integer lpbkCount;
	private Integer lpbkDataLength;
	private Integer lpbkSeqId;
	private Integer lpbkTime;
	private String lpbkStatus;
	private Integer lpbkSize;
	private String lpbkOperStatus;
	// Count requested by the user; properties are cleared once the sequence id reaches it
	private Integer tempCounter;

	/**
	 * Runs in the constructor before the instance registers with the dispatcher, so the map exists
	 * before the first autonomous report can reach notifyNewAutonomous.
	 */
	void init() {
		propertiesLoopbackCFM = new HashMap<com.talnoTec.formatter.Property, String>();
		try {
			associateProperty(propertiesLoopbackCFM, CFMMEPProperty.LPBK_MACDA, "lpbkMacDa");
			associateProperty(propertiesLoopbackCFM, CFMMEPProperty.LPBK_COSPRIO, "lpbkCosPrio");
			associateProperty(propertiesLoopbackCFM, CFMMEPProperty.LPBK_COUNT, "lpbkCount");
			associateProperty(propertiesLoopbackCFM, CFMMEPProperty.LPBK_DATALENGTH, "lpbkDataLength");
			associateProperty(propertiesLoopbackCFM, CFMMEPProperty.LPBK_SEQID, "lpbkSeqId");
			associateProperty(propertiesLoopbackCFM, CFMMEPProperty.LPBK_TIME, "lpbkTime");
			associateProperty(propertiesLoopbackCFM, CFMMEPProperty.LPBK_STATUS, "lpbkStatus");
			associateProperty(propertiesLoopbackCFM, CFMMEPProperty.LPBK_SIZE, "lpbkSize");
			associateProperty(propertiesLoopbackCFM, CFMMEPProperty.LPBK_OPERSTATUS, "lpbkOperStatus");
		} catch (NoSuchFieldException exc) {
			exc.printStackTrace();
			throw new InternalSoftwareException("One of the CFMLoopback fields not found");
		}
	}

	/**
	 * Stores the field name under the property key; a repeated key replaces the earlier name.
	 */
	private void associateProperty(Map<com.talnoTec.formatter.Property, String> map, com.talnoTec.formatter.Property prop,
			String fieldName) throws NoSuchFieldException {
		map.put(prop, fieldName);
	}

	// Loopback CFM contructor
	CFMLoopback(CFMAid cfmAID, MetaLightNE ne) {
		super(cfmAID, ne);
		init();
		setAccessble(false);
	    // After this, the dispatcher can call accept and notifyNewAutonomous on this instance
	    // until destroy deletes it.
	    getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}
	

	@Override
	public void notifyNewAutonomous(TL1Autonomous msg) {
		// Copies the report's values into the mapped fields, then marks the entity changed so
		// manageEvents can publish the update.
		msg.getLine().applyProperties(this, getProperties());
		entityChanged = true;
		manageEvents();
		// Once the reported sequence id reaches the count the user set, all fields are reset and
		// tempCounter becomes null, so later reports do not reset them again. Example: after
		// setLoopbackCount(5), reports with sequence ids 1 to 4 only update fields, and the report
		// with id 5 clears them. The intValue comparison is needed because == on two Integer
		// objects compares references.
		if (tempCounter != null && lpbkSeqId != null) {
			if (tempCounter.intValue() == lpbkSeqId.intValue()) {
				clearProperties(this);
				tempCounter = null;
			}
		}
	}

	@Override
	public boolean accept(TL1Autonomous msg) {
		// Only CFMLPBK reports are accepted, and only when the source id equals this NE's TID and
		// the report's ENTITY aid equals this entity's aid; every other report returns false.
		if (msg.getSid().equals(getMetaLightNE().getTID()) && (msg.getReport() == AutonomousReport.CFMLPBK)) {
			CAid aid = (CAid) msg.getLine().getPropertyValue(com.dalmetro.formatter.Property.ENTITY);
			if (getAid().equals(aid)) {
				return true;
			}
		}
		return false;
	}

	void handleDBCHG(TL1Autonomous msg) {
	}

	@Override
	public void destroy() {
		// Each link of the chain is checked so that destroy still reaches super.destroy when the
		// NE, its interface or its dispatcher is already gone.
		if ((getMetaLightNE() != null) && (getMetaLightNE().getInterface() != null) && (getMetaLightNE().getInterface().getAutonomousDispatcher() != null)) {
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		}
		super.destroy();
	}

	@Override
	public void refresh() { }

	@Override
	public void activateLoopback() {
		// On the event thread the method re-posts itself to the TL1 worker and returns at once.
		// The re-posted call runs off that thread and falls through to send the command.
		if (SwingUtilities.isEventDispatchThread())
		    {
		    getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
		public void run() { 
			activateLoopback();
		    
		}});
		    return;
		    }

		// Only the five request parameters are sent; time, status, size and oper status are values
		// the NE reports back.
		MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR, CommandModifier.CFMLPBK);
		command.setAidWithoutChangeModifier(getAid());
		command.setProperty(CFMMEPProperty.LPBK_MACDA, getLoopbackMacData());
		command.setProperty(CFMMEPProperty.LPBK_COSPRIO, getLoopbackCosPrio());
		command.setProperty(CFMMEPProperty.LPBK_COUNT, getLoopbackCount());
		command.setProperty(CFMMEPProperty.LPBK_DATALENGTH, getLoopbackDataLength());
		command.setProperty(CFMMEPProperty.LPBK_SEQID, getLoopbackSeqId());

		// A TL1ErrorException is passed to ExcHandler for parsing. Any other exception ends the
		// call with no report.
		try {
			getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
		} catch (Exception e) {
			if (e instanceof TL1ErrorException) {
				(new ExcHandler()).exceptionParser((TL1ErrorException) e);
			}
		}
	}

	public void releaseLoopback() {
		if (SwingUtilities.isEventDispatchThread())
		    {
		    getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
		public void run() { 
			releaseLoopback();
		    
		}});
		    return;
		    }

		// RLS carries only the aid, with no loopback parameters.
		MetaLightCommand command = new MetaLightCommand(CommandVerb.RLS, CommandModifier.CFMLPBK);
		command.setAidWithoutChangeModifier(getAid());
		try {
			getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
		} catch (Exception e) {
			if (e instanceof TL1ErrorException) {
				e.printStackTrace();
				(new ExcHandler()).exceptionParser((TL1ErrorException) e);
				return;
			}
		} finally {
			// finally resets the fields in every case: on success, on a TL1 error (even after the
			// return in the catch), and on any other exception.
			clearProperties(this);
		}
	}

	/**
	 * Sends RTRV-CFMLPBK. Exactly one response line applies its values and sets entityChanged only
	 * if applyProperties reports a change. Zero or several lines reset all fields instead.
	 * manageEvents runs in both cases, and exceptions are only printed.
	 */
	public void getLoopbackData() {
		if(SwingUtilities.isEventDispatchThread())
		{
		    getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
		public void run() {
		    getLoopbackData();
		
		}});
		    return;
		}
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFMLPBK);
			cmd.setAidWithoutChangeModifier(this.getAid());
			CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
			if (resp.length == 1) {
				boolean b = resp[0].applyProperties(this, propertiesLoopbackCFM);
				if (b) {
					entityChanged = true;
				}		
			}
			else {
				clearProperties(this);
			}
			manageEvents();
	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getLoopbackMacData() {
		return lpbkMacDa;
	}

	public Integer getLoopbackCount() {
		return lpbkCount;
	}

	public Integer getLoopbackCosPrio() {
		return lpbkCosPrio;
	}

	public Integer getLoopbackDataLength() {
		return lpbkDataLength;
	}

	public Integer getLoopbackSeqId() {
		return lpbkSeqId;
	}

	public Integer getLoopbackTime() {
		return lpbkTime;
	}

	public String getLoopbackStatus() {
		return lpbkStatus;
	}

	public Integer getLoopbackSize() {
		return lpbkSize;
	}

	public String getOperLoopbackStatus() {
		return lpbkOperStatus;
	}

	public void setLoopbackMacData(String mac) {
		addSetCall("lpbkMacDa", mac);
	}

	public void setLoopbackCount(Integer count) {
		// Keeps the requested count so that notifyNewAutonomous can detect the report whose
		// sequence id equals it.
		tempCounter = count;
		addSetCall("lpbkCount", count);
	}

	public void setLoopbackCosPrio(Integer cosPrio) {
		addSetCall("lpbkCosPrio", cosPrio);
	}

	public void setLoopbackDataLength(Integer dataLength) {
		addSetCall("lpbkDataLength", dataLength);
	}

	public void setLoopbackSeqId(Integer seqId) {
		addSetCall("lpbkSeqId", seqId);
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		// Builds the same RTRV-CFMLPBK command that getLoopbackData sends.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFMLPBK);
		cmd.setAidWithoutChangeModifier(this.getAid());
		return cmd;
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR, CommandModifier.CFMLPBK);
		command.setAidWithoutChangeModifier(getAid());
		return command;
	}

	@Override
	public Map<com.talnoTec.formatter.Property, String> getProperties() {
		return propertiesLoopbackCFM;
	}

}
