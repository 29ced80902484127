package com.belreNex.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.guipackage.Link;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.tl1.TL1SSHInterface;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.MLVersion;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.RetrieveConditions;
import com.belreNex.formatter.properties.SystemProperty;
import com.belreNex.formatter.properties100e.LLDPProperty;
import com.belreNex.formatter.properties210.PMProperty;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.VersionSupport;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.util.DebugUtil;
import com.belreNex.version.ProductSupport;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener,IMetaLightNE {
	
private static boolean keepAliveEnabled = true;
private static int keepAliveInterval = 0xf * 1000;	// 15 sec

	
	
	
	private TL1NEInterface iface;

	private String rev;


	private long lastExtraRefresh;
	private long lastRefreshChunk;
	private long lastRefreshCycle;
	private long lastTL1Activity;
	private long lastKeyChange;
	private int periodicRefreshState = 0;
	private int entityRefreshIndex = 0;
	private MLVersion mlVersion;
	private ProductSupport productSupport;
	private int sduIndex;
	private Integer sduDensity;
	protected Map<Object, IAgentEntity> aidToEntity;
	protected ArrayList<AIDType> alarmedEntitiesForRefresh;
	protected ArrayList<AgentEntity> configurableEntitiesForRefresh;

	public void initAlarmsHistory(){
		// Each public TL1 action re-posts itself to the TL1 worker when called on the EDT and
		// returns at once, so the blocking executeCommand never runs on the Swing thread.
		if (SwingUtilities.isEventDispatchThread()) {
			getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					initAlarmsHistory();
				}
			});
			return;
		}

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.LOG_ALARM);
		getInterface().executeCommand(cmd.createTL1Command());
	}
	
	public void refreshAlarmsHistory() {
		if (SwingUtilities.isEventDispatchThread()) {
			getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refreshAlarmsHistory();
				}
			});
			return;
		}
	
		try{
			MetaLightCommand cmd = null;
			if(isSupported(SupportItem.ALARM_HISTORY_LOG)){
				cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.LOG, AIDType.ALARMS);
				
			}
			else {	
				cmd = new RetrieveConditions(AIDType.ALL);	
				// if the software version supports the 'Year' field in the alarms configuration
				// the data should be displayed accordingly
				if(getProductSupport().isSupportYearInAlarms())
				{
					cmd = new RetrieveConditions(AIDType.ALL,true);	
				}
			}
			
			
			// This retrieval passes a 90 second timeout (90*1000 ms), unlike the other commands
			// here, because a full alarm log or condition list can be long.
			final CLine[] lines = getInterface().executeCommand(cmd.createTL1Command(), new int[] {90*1000}).getLines();
			
			try {
				// invokeAndWait blocks this TL1 worker thread until the EDT has applied every
				// line, so the next TL1 command cannot run while the entities are still being
				// updated.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						// Apply the received lines on the event dispatch thread.
						Map<CAid, List<IAlarmCondition>> aidToResult = new HashMap<CAid, List<IAlarmCondition>>();

						// Lines are walked from last to first. An alarm is kept only when its aid
						// has a known entity and the parsed condition has a date, so undated rows
						// never create a map entry and that aid gets no history refresh.
						for (int i = lines.length; i-- > 0;) {
							CLine line = lines[i];
							try {
								CAid aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
								IAgentEntity entity = getEntity(aid);
								if (aid != null && entity != null) {
									List<IAlarmCondition> entityList = aidToResult.get(aid);
									// A new list is stored in the map only after its first dated
									// condition, so an aid whose rows all lack a date never
									// appears among the keys.
									if (entityList == null) {
										entityList = new ArrayList<IAlarmCondition>();
									}
									IAlarmCondition condition = new AlarmCondition((ConfigurableAgentEntity) entity);
									line.applyProperties(condition, condition.getProperties());
									if (condition.getDate() != null) {
										aidToResult.put(aid, entityList);
										entityList.add(condition);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						Iterator iter = aidToResult.keySet().iterator();
						while (iter.hasNext()) {
							CAid aid = (CAid) iter.next();
							refreshAlarmsHistoty(aidToResult.get(aid));
						}
					}
				});
			}
			catch (Exception exc) {
				DebugUtil.printStackTrace(exc, 3);
			}
			}
		catch (Exception exc) {
			DebugUtil.printStackTrace(exc, 3);
		}
	}
	
	private void refreshPerformanceMonitoredEntities(final AIDType aidType, final boolean dispatch) {
		if (SwingUtilities.isEventDispatchThread()) {
			getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refreshPerformanceMonitoredEntities(aidType, dispatch);
				}
			});
			return;
		}
		CLine lines_tmp[] = null;
		
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PMMODE, aidType);
			cmd.setProperty(PMProperty.MODE_LOCN, Location.NEND);
			lines_tmp = getInterface().executeCommand(cmd.createTL1Command()).getLines();
			final CLine[] lines = lines_tmp;
			if (lines != null) {
				if (dispatch) {					
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							refreshPerformance(lines);

						}
					});
				}
				else {
					refreshPerformance(lines);
				}
			}
		}
		catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
	}
	
	private void refreshPerformance(CLine[] lines) {
		for (int i = lines.length; i-- > 0;) {
			AgentEntity agentEntity = getEntity((CAid) lines[i].getPropertyValue(Property.ENTITY_VER));
			if (agentEntity != null && agentEntity instanceof PerformanceMonitoredEntity) {
				PerformanceMonitoredEntity entity = (PerformanceMonitoredEntity) agentEntity;
				PerformanceMonitoring.PMMode pmMode = entity.getPerformanceMonitoring().getPMMode(Location.NEND);
				if (pmMode == null) {
					continue;
				}
				if (lines[i].applyValues(pmMode, pmMode.getProperties())) {
					((AgentEntity) entity).entityChanged = true;
				}
				((AgentEntity) entity).manageEvents();
			}
			
		}
	}

	public void doRefreshHandle(){
		// Periodic work is skipped while a tree node other than a Link is selected. A missing
		// frame, panel, node or user object does not stop it.
		if ((GlobalResources.getComTopFrame()!=null)&&
				(GlobalResources.getComTopFrame().getLinksTreePanel()!=null)&&
				(GlobalResources.getComTopFrame().getLinksTreePanel().getSelectedNode()!=null)&&
				(GlobalResources.getComTopFrame().getLinksTreePanel().getSelectedNode().getUserObject() != null)&&
				(!(GlobalResources.getComTopFrame().getLinksTreePanel().getSelectedNode().getUserObject() instanceof Link))) {
			return;
		}
		if (GlobalResources.getSelectedNetworkElement()!=null) {
			if (GlobalResources.getSelectedNetworkElement().hasTopFrameMenu() && GlobalResources.getSelectedNetworkElement().isPeriodicRefreshSelected()) {
				// A new cycle starts only when idle (state 0) and at least 6.5 minutes (390000 ms)
				// have passed since the last cycle ended.
				if ((periodicRefreshState == 0) && ((System.currentTimeMillis()-lastRefreshCycle) >= 6.5*60*1000)) {
					periodicRefreshState = 1;
				}
				if (periodicRefreshState != 0) {
					// Chunks are spaced at least 30 seconds (0.5*60*1000 ms) apart, and each call
					// advances the state machine by one step.
					if (System.currentTimeMillis() - lastRefreshChunk >= 0.5*60*1000) {
						doNextRefreshChunk();
						// State returns to 0 only after the last configurable entity is done, so
						// the cycle end time is recorded once per full cycle.
						if (periodicRefreshState == 0) {
							lastRefreshCycle = System.currentTimeMillis();
						}
					}
				}
			}
		}
		
		if ((System.currentTimeMillis() - lastExtraRefresh) > 10*1000) {	// 10 sec
			doExtraRefresh();
		}
		// Sends RTRV-HDR when no TL1 activity has been seen for keepAliveInterval, which is 15
		// seconds by default.
		if (keepAliveEnabled && System.currentTimeMillis() - lastTL1Activity >= keepAliveInterval) {			
			// send RTRV-HDR to keep alive
			sendKeepAlive();
		}
		if (iface != null) {			
			// SSH sessions are re-keyed after more than 50 minutes (3000000 ms) since the last key
			// change, and only while attached.
			if (isAttached() && (System.currentTimeMillis() - lastKeyChange) > (50*60*1000) 
					&& getInterface().getTL1NetworkInterface() instanceof TL1SSHInterface) {
				((TL1SSHInterface) getInterface().getTL1NetworkInterface()).startReKey();
				lastKeyChange = System.currentTimeMillis();
			}
		}
	}
	
	// Each call performs one step of the periodic refresh cycle:
	// alarmed entities, progress monitors, enabled entities, then configurable entities.
	private void doNextRefreshChunk() {
		// State 1 refreshes one alarmed entity type per call, state 2 refreshes progress monitors,
		// state 3 refreshes enabled entities, and state 4 handles one configurable entity per
		// call. entityRefreshIndex is shared by states 1 and 4 and is reset to 0 whenever one of
		// them finishes.
		switch (periodicRefreshState) {
		case 1: {
			if (entityRefreshIndex < alarmedEntitiesForRefresh.size()) {
				AIDType type = (AIDType) alarmedEntitiesForRefresh.get(entityRefreshIndex++);
				refreshAlarmedEntity(type);
			}
			else {
				entityRefreshIndex = 0;
				periodicRefreshState = 2;
			}
			break;
		}
		case 2: {
			refreshProgressMonitors();
			periodicRefreshState = 3;
			break;
		}
		case 3: {
			refreshEnabledEntities();
			periodicRefreshState = 4;
			break;
		}
		case 4: {
			if (entityRefreshIndex < configurableEntitiesForRefresh.size()) {
				// When the entry at the index is null, the index is not advanced, so every later
				// call in state 4 stops at that same entry.
				if (configurableEntitiesForRefresh.get(entityRefreshIndex) != null) {
					if (configurableEntitiesForRefresh.get(entityRefreshIndex).isPeriodicRefreshNeeded()) {
						configurableEntitiesForRefresh.get(entityRefreshIndex++).refresh();
					} else {
						entityRefreshIndex++;
					}
				}
			}
			else {
				entityRefreshIndex = 0;
				periodicRefreshState = 0;
			}
			break;
		}
		default:break;
		}
		// Updated after every chunk, including the final transition, so the 30 second spacing also
		// applies between states.
		lastRefreshChunk = System.currentTimeMillis();
	}

	private void sendKeepAlive() {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.HDR);
			try {
				getInterface().executeCommand(cmd.createTL1Command());
			} 
			catch (NoOutputFromTL1Exception ntl){
				System.err.println("MetalightNE sendKeepAlive NO output !!!");
			}
			catch (Exception exc) 
			{
				exc.printStackTrace();
			}
	}

	public void allowNonStandardReports() {
		if (SwingUtilities.isEventDispatchThread()) {
			getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					allowNonStandardReports();
				}
			});
			return;
		}
		try {
			getInterface().executeCommand(new MetaLightCommand(CommandVerb.ALW, CommandModifier.NSREPT).createTL1Command());	
		}
		catch (Exception exc) {
			DebugUtil.printStackTrace(exc, 0);
			DebugUtil.println("allowNonStandardReports " + exc.getMessage());
		}
	}
	
	public void enableLLDP() {
		if (SwingUtilities.isEventDispatchThread()) {
			getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					enableLLDP();
				}
			});
			return;
		}
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.LLDP);
			cmd.setProperty(LLDPProperty.ENABLE, BoolYN.YES);
			cmd.setProperty(LLDPProperty.TXPERIOD, 30);
			getInterface().executeCommand(cmd.createTL1Command());	
		}
		catch (Exception exc) {
			DebugUtil.printStackTrace(exc, 0);
			DebugUtil.println("enableLLDP " + exc.getMessage());
		}
	}
	public void updateVersionToMetaLIGHTLog() {
		
		if (SwingUtilities.isEventDispatchThread()) {
			getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					updateVersionToMetaLIGHTLog();
				}
			});
			return;
		}
		
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.INFO);
			cmd.setProperty(SystemProperty.MAV_VER, MessageFormat.format(GlobalResources.getLocalString("MAVVer.ReleaseFormat"),VersionSupport.getMetaASSISTVersion(),VersionSupport.getMetaASSISTBuild()));
			getInterface().executeCommand(cmd.createTL1Command());	
		}
		catch (Exception exc) {
			DebugUtil.println("SET-INFO is not supported for this version");
		}
		
	}
	
	protected LinkedList<Object> extraRefreshQueue;
	private void doExtraRefresh() {
		// Round-robin: the first queued item is refreshed and moved to the end of the queue
		if(extraRefreshQueue.size() != 0) {
		
			// The item is moved to the back before it is refreshed, so an item that throws does
			// not block the rest of the queue.
			Object obj = extraRefreshQueue.removeFirst();
			extraRefreshQueue.addLast(obj);
			if (obj instanceof AgentEntity) {
				((AgentEntity) obj).perfromExtraRefresh();
			}
			else if (obj instanceof CAid) {
				// A failure to cast or refresh a registered aid is silently ignored.
				try {
					((AlarmedAgentEntity) getEntity((CAid) obj)).refresh(false);
				} 
				catch (Exception exc) {
					
				}
			}
			else if (obj instanceof AIDType) {
				refreshAlarmedEntity((AIDType) obj, false, true);
			}
			else if (obj instanceof ConfigView) {
				((ConfigView) obj).refreshFromModel();
			}
		}
		// Updated even when the queue is empty, so with the 10 second check in doRefreshHandle
		// there is at most one extra refresh per 10 seconds.
		lastExtraRefresh = System.currentTimeMillis();
	}
	
	public void registerExtraRefreshEntity(Object view) {
		extraRefreshQueue.addLast(view);
	}
	public void registerExtraRefreshEntity(CAid aid) {
		extraRefreshQueue.addLast(aid);
	}
	public void registerExtraRefreshEntity(AgentEntity entity) {
		extraRefreshQueue.addLast(entity);
	}
	public void registerExtraRefreshEntities(AIDType type) {
		extraRefreshQueue.addLast(type);
	}
	
	public void unregisterAllExtraRefreshEntities() {
		if (extraRefreshQueue != null) {
			extraRefreshQueue.clear();
		}
		
	}

	public boolean isSupported(Object item) {
		return productSupport.isSupported(item);
	}
	
	public boolean isPeerSupported(int item) {
		if (getPair()!=null && getPair().getPeer() != null) {
			return getPair().getPeer().getIProductSupport().isSupported(item);
		} 
		return false;	
	}

	public NEModel getModel() {
		// The version string is split at its last '-': the text before it is parsed as an NEModel.
		// For example, "X-4.5" gives model "X", and getMajorVersion() gives 4.5 from the same
		// string.
		String modelAndMajorBuild=mlVersion.toString();
		int modelLoc=modelAndMajorBuild.lastIndexOf("-");
		return NEModel.valueOf(modelAndMajorBuild.substring(0, modelLoc));
	}
	
	private double getMajorVersion() { 
		String modelAndMajorBuild=mlVersion.toString();
		int majorLoc=modelAndMajorBuild.lastIndexOf("-");
		return Double.valueOf (modelAndMajorBuild.substring(majorLoc+1, modelAndMajorBuild.length()));
	}
	public double getMajorVersion(String revSw) {
		try {
			if ((revSw==null) || (revSw.isEmpty())) {
				return 0.0;
			}
			// "4.2/17" returns 4.2. When there is no '/' at a position above 0, or the substring
			// fails to parse, the whole string is parsed and may throw NumberFormatException. Null
			// or empty input returns 0.0.
			int majorLoc = revSw.trim().indexOf("/");
			if (majorLoc > 0) {
				return Double.valueOf (revSw.substring(0,majorLoc));
			}
		} catch (Exception exc) {
			
		}
		return Double.valueOf (revSw);
	}

	private int getMinorVersion() {
		// Parses the part of rev after the first '/'. For "4.2/17" this gives 17. With no '/', the
		// whole string is parsed.
		int minorLoc=rev.indexOf("/");
		return Integer.valueOf (rev.substring(minorLoc+1, rev.length()));
	}

	public ProductSupport getProductSupport() {
		return productSupport;
	}

	public IProductSupport getIProductSupport() {
		return productSupport;
	}
	
	public MLVersion getMLVersion() {
		return mlVersion;
	}

	public String getFileNameAccordignModel(){
		String file=mlVersion.getModelToFileName();
		// A known SDU type overrides the file name derived from the model.
		if (getSduType() != null) {
			file = getSduType().toString();
		}
		return file;
	}
	
	public MLVersion getIMLVersion() {
		return mlVersion;
	}

	public SDU getSDU(int slot) {
		return (SDU)aidToEntity.get(EQPTAid.SDU(slot));
	}

	public com.dalmetro.metalight.ICard getISDU(int slot) {
		return (com.dalmetro.metalight.ICard)aidToEntity.get(EQPTAid.SDU(slot));
	}
	
	public com.dalmetro.metalight.ICard getICPE(int slot) {
		return (com.dalmetro.metalight.ICard)aidToEntity.get(EQPTAid.CPE(slot));
	}

	public SFP getSFP(int sdu, int port) {
		return (SFP)aidToEntity.get(EQPTAid.SFP(sdu,port));
	}

	public com.dalmetro.metalight.ICard getISFP(int sdu, int port) {
		return (com.dalmetro.metalight.ICard)aidToEntity.get(EQPTAid.SFP(sdu,port));
	}

	public PFU getPFU(int slot) {
		return (PFU)aidToEntity.get(EQPTAid.PFU(slot));
	}

	public com.dalmetro.metalight.ICard getIPFU(int slot) {
		return (com.dalmetro.metalight.ICard)aidToEntity.get(EQPTAid.PFU(slot));
	}

	public com.dalmetro.metalight.ICard getIPFU() {
		// Guarded because aidToEntity may still be null when this is called. The other getters
		// here do not check for that.
		if (aidToEntity != null){
			return (com.dalmetro.metalight.ICard)aidToEntity.get(EQPTAid.PFU(1));
		}
		else
		{		
			return null;
		}
	}

	public SDU getActiveSDU(){
		// When dual SDU is in use, an enabled SDU 2 wins. Otherwise SDU 2 is returned only if it
		// is active, and SDU 1 is the fallback even when it is null.
		if (isDualSDU() && getSDU(2)!=null){
			 if (getSDU(2).isEnabled)
			    return getSDU(2);
		}
		if (getSDU(2)!=null)
			if (getSDU(2).isActive())
				return getSDU(2);
		
		return getSDU(1);
	}
	
	public com.dalmetro.metalight.ICard getActiveISDU(){
		if (isDualSDU() && getSDU(2)!=null){
			 if (getSDU(2).isEnabled)
			    return getSDU(2);
		}
		if (getSDU(2)!=null) {
			if (getSDU(2).isActive()) {
				return getSDU(2);
			} 
		}
		return getSDU(1);
	}

	public com.dalmetro.metalight.ICard getNonActiveSDU(){
		// If SDU 2 is absent or active, SDU 1 is returned as the non-active one.
		if (getSDU(2)!=null)
			if (!getSDU(2).isActive())
				return getSDU(2);
					
		return getSDU(1);
	}

	public int getActiveSDUIndex(){
		if (getSDU(2)!=null)
			if (getSDU(2).isActive())
				return 2;
		return 1;
	}
	
	public int getSDUIndex(){
		if (isDualSDU())
			return sduIndex;
		else
			return 1;
	}
	
	public ML50 getML50() {
		return (ML50)aidToEntity.get(EQPTAid.ML50());
	}
	
	public ML60 getML60() {
		return (ML60)aidToEntity.get(EQPTAid.ML60());
	}
	
	public ML70 getML70() {
		return (ML70)aidToEntity.get(EQPTAid.ML70());	
	}
	
	public MLxx getMLxx() {
		// Order matters: ML60 is chosen only when ML58R is not supported, and ML50 is the fallback
		// when no other card item is supported.
		if ((isSupported(SupportItem.ML60_CARD)) && (!isSupported(SupportItem.ML58R_CARD))){
			return (ML60)aidToEntity.get(EQPTAid.ML60());
		}
		else if (isSupported(SupportItem.ML70_CARD)){
				return (ML70)aidToEntity.get(EQPTAid.ML70());
		}	
		else if (isSupported(SupportItem.ML500_CARD)){
			return (ML500)aidToEntity.get(EQPTAid.ML500());
		}	
		else
		{
			return (ML50)aidToEntity.get(EQPTAid.ML50());
		}
	}

	public com.dalmetro.metalight.ICard getIMLxx() {
		return getMLxx();
	}

	public int getSDUCount() {
		if (getSduDensity() != null) {
			// A reported density of 0 is treated as one SDU. Without a density, the count comes
			// from the support items.
			return (sduDensity == 0) ? 1 : sduDensity;
		} else {
			if (productSupport.isSupportedDualSDU() && getSystemParams().isDualSDU())
			{
				return 2;
			}
			else if (productSupport.isSupported(SupportItem.SDU_REDUNDANT_CARD)){
				return 2;
			}
			else {
				return isSupported(SupportItem.SDU_CARD_SINGLE) ? 1 : 2;
			}
		}
	}
	
	
	public int getSDUCountForPairTree(){
		if(getSduDensity()!=null){
			
				// Unlike getSDUCount, a density of 0 is returned as is here.
				return sduDensity;
			
		} else {
			if(productSupport.isSupported(SupportItem.SDU_REDUNDANT_CARD)){
				return 2;
			} else {
				return isSupported(SupportItem.SDU_CARD_SINGLE) ? 1 : 2;
			}
		}
	}

}
