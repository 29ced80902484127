/*
 * Models one CFM loopback test on a network element and holds its parameters and results in
 * fields, each tied to a TL1 property through a map from property to field name. The constructor
 * builds that map and registers the object with the element's autonomous dispatcher, and destroy
 * unregisters it. activateLoopback sends an OPR command built from the current field values.
 * releaseLoopback sends RLS and then clears the fields. Results come in two ways: through CFMLPBK
 * autonomous reports that accept matches to this AID, or through an RTRV query in getLoopbackData.
 * tempCounter links setLoopbackCount to notifyNewAutonomous, which clears the fields once the
 * reported sequence id reaches that count.
 */
package com.belreNex.metalight;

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
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.CFMMEPProperty;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class CFMLoopback extends EnabledAgentEntity implements ICFMLoopback, AutonomousClient {

	/**
	 * Static, so every instance shares one map, and init replaces it on each construction. Each
	 * value must equal the name of a field declared below for the property to land in that field.
	 */
	private static Map<Property, String> propertiesLoopbackCFM;

	/*
	 * fields for the loopback
	 */
	private String lpbkMacDa;
	private Integer lpbkCosPrio;
	private Integer lpbkCount;
	private Integer lpbkDataLength;
	private Integer lpbkSeqId;
	private Integer lpbkTime;
	private String lpbkStatus;
	private Integer lpbkSize;
	private String lpbkOperStatus;
	/**
	 * The count given to setLoopbackCount, or null when no run is being tracked.
	 * notifyNewAutonomous compares it with lpbkSeqId to detect the last report of a run.
	 */
	private Integer tempCounter;

	void init() {
		propertiesLoopbackCFM = new HashMap<Property, String>();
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

	private void associateProperty(Map<Property, String> map, Property prop, String fieldName)
			throws NoSuchFieldException {
		// A later entry for the same property replaces the earlier one.
		map.put(prop, fieldName);
	}

	CFMLoopback(CFMAid cfmAID, MetaLightNE ne) {
		super(cfmAID, ne);
		// init runs before the object registers with the dispatcher, so the property map exists
		// before accept or notifyNewAutonomous can be called for this object.
		init();
		setAccessble(false);
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}

	/* (non-Javadoc)
	 * @see com.dalmetro.tl1.AutonomousClient#notifyNewAutonomous(com.dalmetro.formatter.TL1Autonomous)
	 */
	@Override
	public void notifyNewAutonomous(TL1Autonomous msg) {
		// The report is applied and events are raised before the completion check, so listeners
		// see the final result before the fields are cleared. Example: with a count of 5, reports
		// with SEQID 1 to 4 only update the fields; the SEQID 5 report is applied and published,
		// then the fields are cleared and tempCounter returns to null.
		msg.getLine().applyProperties(this, getProperties());
		entityChanged = true;
		manageEvents();
		// Both null checks are needed because intValue on a null Integer would throw
		// NullPointerException.
		if(tempCounter != null && lpbkSeqId != null){
			if(tempCounter.intValue() ==  lpbkSeqId.intValue()){
				clearProperties(this);
				tempCounter = null;
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.dalmetro.tl1.AutonomousClient#accept(com.dalmetro.formatter.TL1Autonomous)
	 */
	@Override
	public boolean accept(TL1Autonomous msg) {
		// A report is taken only if it passes all three filters: its source id equals this
		// element's TID, its type is CFMLPBK, and its ENTITY value equals this entity's AID.
		if (!msg.getSid().equals(getMetaLightNE().getTID())) {
			return false;
		}
		if (msg.getReport() != AutonomousReport.CFMLPBK) {
			return false;
		}
		// The ENTITY value is cast to CAid, so a report carrying another type there would throw
		// ClassCastException.
		CAid aid = (CAid) msg.getLine().getPropertyValue(com.dalmetro.formatter.Property.ENTITY);
		if (this.getAid().equals(aid)) {
			return true;
		} else {
			return false;
		}
	}

	void handleDBCHG(TL1Autonomous msg) {
		// nothing
	}

	@Override
	public void destroy() {
		// These guards let destroy still reach super.destroy when the element, its interface or
		// its dispatcher is already gone.
		if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null
				&& getMetaLightNE().getInterface().getAutonomousDispatcher() != null){
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		}
		super.destroy();
	}

	@Override
	public void refresh() {
	}

	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.ICFMLoopback#activateLoopback()
	 */
	@Override
	public void activateLoopback() {
		// When called on the Swing event thread, the method re-posts itself to the element's TL1
		// worker and returns, so the command exchange does not run on that thread.
		if(SwingUtilities.isEventDispatchThread()){	
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
				@Override
				public void run() {
					activateLoopback();
				}});
			return;
		}
		// The command is built from the current field values through the getters; a field that was
		// never filled is passed as null.
		MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR, CommandModifier.CFMLPBK);
		command.setAidWithoutChangeModifier(getAid());
		command.setProperty(CFMMEPProperty.LPBK_MACDA,getLoopbackMacData());
		command.setProperty(CFMMEPProperty.LPBK_COSPRIO,getLoopbackCosPrio());
		command.setProperty(CFMMEPProperty.LPBK_COUNT,getLoopbackCount());
		command.setProperty(CFMMEPProperty.LPBK_DATALENGTH,getLoopbackDataLength());
		command.setProperty(CFMMEPProperty.LPBK_SEQID,getLoopbackSeqId());
		try {
			getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
		} catch (Exception e) {
			// Only TL1ErrorException is passed to ExcHandler. Any other exception is caught and
			// dropped without a trace.
			if(e instanceof TL1ErrorException){
				new ExcHandler().exceptionParser((TL1ErrorException) e);
			}
		}
	}
	/* (non-Javadoc)
	 * @see com.dalmetro.metalight.ICFMLoopback#releaseLoopback()
	 */
	@Override
	public void releaseLoopback() {
		if(SwingUtilities.isEventDispatchThread()){	
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
				@Override
				public void run() {
					releaseLoopback();
				}});
			return;
		}
		MetaLightCommand command = new MetaLightCommand(CommandVerb.RLS, CommandModifier.CFMLPBK);
		command.setAidWithoutChangeModifier(getAid());
		try {
			getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
		} catch (Exception e) {
			if(e instanceof TL1ErrorException){
				e.printStackTrace();
				new ExcHandler().exceptionParser((TL1ErrorException) e);
			}
		} finally{
			// Runs in finally, so the fields are cleared whether the RLS command succeeds or
			// throws.
			clearProperties(this);
		}

	}

	public void getLoopbackData() {
		if(SwingUtilities.isEventDispatchThread()){	
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
				@Override
				public void run() {
					getLoopbackData();

				}});
			return;
		}	
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFMLPBK);
			cmd.setAidWithoutChangeModifier(getAid());
			CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
			// Exactly one response line is applied to the fields. entityChanged is set only when
			// applyProperties returns true. Zero lines or several lines clear the fields instead.
			// manageEvents runs in every case.
			if(resp.length == 1){
				if(resp[0].applyProperties(this, propertiesLoopbackCFM)) {
					entityChanged = true;
				}
			}else{
				clearProperties(this);
			}
			manageEvents();
		} catch (Exception e) {

			// A failure here is only printed, and the fields keep their previous values.
			e.printStackTrace();
		}
	}


	@Override
	public String getLoopbackMacData() {
		return lpbkMacDa;
	}

	@Override
	public Integer getLoopbackCount() {
		return lpbkCount;
	}

	@Override
	public Integer getLoopbackCosPrio() {
		return lpbkCosPrio;
	}

	@Override
	public Integer getLoopbackDataLength() {
		return lpbkDataLength;
	}

	@Override
	public Integer getLoopbackSeqId() {
		return lpbkSeqId;
	}

	@Override
	public Integer getLoopbackTime() {
		return lpbkTime;
	}

	@Override
	public String getLoopbackStatus() {
		return lpbkStatus;
	}

	@Override
	public Integer getLoopbackSize() {
		return lpbkSize;
	}

	@Override
	public String getOperLoopbackStatus() {
		return lpbkOperStatus;
	}
	// Note: the setLoopback... methods only record the value which will be used
	// for the next activation; they don't retrieve the current status.

	@Override
	public void setLoopbackMacData(String mac) {
		addSetCall("lpbkMacDa", mac);
	}

	@Override
	public void setLoopbackCount(Integer count) {
		// The count is stored directly as well as through addSetCall, so completion can be
		// detected when reports arrive.
		tempCounter = count;
		addSetCall("lpbkCount", count);
	}

	@Override
	public void setLoopbackCosPrio(Integer cosPrio) {
		addSetCall("lpbkCosPrio", cosPrio);
	}

	@Override
	public void setLoopbackDataLength(Integer dataLength) {
		addSetCall("lpbkDataLength", dataLength);
	}

	@Override
	public void setLoopbackSeqId(Integer seqId) {
		addSetCall("lpbkSeqId", seqId);
	}
	@Override
	protected MetaLightCommand getRefreshCommand() {
		// Builds the same RTRV CFMLPBK query that getLoopbackData sends.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFMLPBK);
		cmd.setAidWithoutChangeModifier(getAid());
		return cmd;
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		// Uses the same verb and modifier as activateLoopback, but carries only this entity's AID.
		MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR, CommandModifier.CFMLPBK);
		command.setAidWithoutChangeModifier(getAid());
		return command;
	}

	@Override
	public Map<Property, String> getProperties() {
		return propertiesLoopbackCFM;
	}

}
