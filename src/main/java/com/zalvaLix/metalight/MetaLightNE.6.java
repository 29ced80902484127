package com.zalvaLix.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.guipackage.Link;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.ICard;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.ISession;
import com.dalmetro.mlenum.AIDType;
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
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.RetrieveConditions;
import com.zalvaLix.formatter.properties.SystemProperty;
import com.zalvaLix.formatter.properties210.PMProperty;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.mlenum.LogAid;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.VersionSupport;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.util.DebugUtil;
import com.zalvaLix.version.ProductSupport;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE {

	private static boolean keepAliveEnabled = true;
	
	private static int keepAliveInterval = 15 * 1000;

	private TL1NEInterface iface;
	
	private String rev;

	private Session session;

	private SystemDate systemDate;

	private long lastExtraRefresh;
    
	private long lastRefreshChunk;

	private long lastRefreshCycle;

	private long lastTL1Activity;

	private long lastKeyChange;

	private int periodicRefreshState = 0;

	private int entityRefreshIndex = 0;
	
	private MLVersion mlVersion;
	
	private ProductSupport productSupport;

	private Integer hslDensity;
	
	private int sduIndex;

	protected LinkedList extraRefreshQueue;

	protected Map aidToEntity;

	protected ArrayList alarmedEntitiesForRefresh;

	protected ArrayList configurableEntitiesForRefresh;

	public void initAlarmsHistory() {
		// TL1 commands are blocking, so on the Swing thread the call is passed to the TL1 worker
		// and returns at once.
		if (SwingUtilities.isEventDispatchThread()) {
			getTL1Worker().invokeLater(new Runnable() {
				@Override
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
				@Override
				public void run() {
					refreshAlarmsHistory();
				}
			});	
			return;
		}
		try {
			// Get Alarms History: from the alarm log if supported, otherwise from the conditions of all entities
			MetaLightCommand cmd = null;
			if(isSupported(SupportItem.ALARM_HISTORY_LOG)) {
				cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.LOG, AIDType.ALARMS);
			} else {
				cmd = new RetrieveConditions(AIDType.ALL);
			}
			// The 90000 ms timeout allows for a long history; lines are parsed on the Swing thread
			// because the entities they update belong to the GUI.
			final CLine[] lines = getInterface().executeCommand(cmd.createTL1Command(), new int[] { 90000 }).getLines();
			try {
				SwingUtilities.invokeAndWait(new Runnable() {

					@Override
					public void run() {
						Map aidToResult = new HashMap();
						// Lines for an unknown aid, and conditions with no date, are dropped; an
						// aid goes into the map only once it has at least one dated condition.
						for (int i = lines.length; i-- > 0;) {
							CLine line = lines[i];
							try {
								final CAid aid = (CAid) line.getPropertyValue(Property.ENTITY);
								if(aid == null)
									continue;
								if(getEntity(aid)==null)
									continue;
								List entityList = (List)aidToResult.get(aid);
								if(entityList == null)
									entityList = new ArrayList();
								IAlarmCondition condition = new AlarmCondition((ConfigurableAgentEntity)getEntity(aid));
								line.applyProperties(condition, condition.getProperties());
								if(condition.getDate()!=null) {
									aidToResult.put(aid, entityList);
									entityList.add(condition);
								}
							} catch(Exception e) {
								// A line that fails to parse is skipped, so the other lines still
								// get applied.
								e.printStackTrace();
							}
						}
						for (Iterator iter = aidToResult.keySet().iterator(); iter.hasNext();) {
							CAid aid = (CAid)iter.next();
                            refreshAlarmsHistoty((List)aidToResult.get(aid));
                        }
					}
				});
			} catch (Exception exc) {
				new ExcHandler().handle(exc);
			}
            
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
	}
	
	private void refreshPerformanceMonitoredEntities(final AIDType aidType) {
		if (SwingUtilities.isEventDispatchThread()) {
			getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					refreshPerformanceMonitoredEntities(aidType);
				}
			});
			return;
		}
        CLine[] lines_tmp = null;
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.PMMODE, aidType);
        cmd.setProperty(PMProperty.MODE_LOCN, Location.NEND);
        lines_tmp = getInterface().executeCommand(cmd.createTL1Command()).getLines();

        final CLine[] lines = lines_tmp;
		try {
			SwingUtilities.invokeAndWait(new Runnable() {

				@Override
				public void run() {
					for (int i = lines.length; i-- > 0;) {
						// Only near-end lines whose entity is a PerformanceMonitoredEntity and has
						// a near-end PM mode are applied; manageEvents runs even when applyValues
						// reports no change.
						if(getEntity((CAid) lines[i].getPropertyValue(Property.ENTITY))!=null && 
								getEntity((CAid) lines[i].getPropertyValue(Property.ENTITY)) instanceof PerformanceMonitoredEntity) {
							PerformanceMonitoredEntity entity = (PerformanceMonitoredEntity)getEntity((CAid) lines[i].getPropertyValue(Property.ENTITY));
							PerformanceMonitoring.PMMode pmMode = entity.getPerformanceMonitoring().getPMMode(Location.NEND);
							if(pmMode==null)
								continue;
							if(lines[i].applyValues(pmMode, pmMode.getProperties()))
								((AgentEntity)entity).entityChanged=true;
							((AgentEntity)entity).manageEvents();
						}
					}
				}
			});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}

	}

	/**
	 * Peform a single scheduled TL1 passive refresh action, if such an action is
	 * required.
	 * 
	 * A new periodic refresh cycle starts 6.5 minutes after the previous one was
	 * finished, and its chunks are performed at least 30 seconds apart
	 */
	public void doRefreshHandle() {
		
		// No refresh work of any kind happens while the selected tree node holds a user object
		// other than a Link.
		if (GlobalResources.getComTopFrame() != null && GlobalResources.getComTopFrame().getLinksTreePanel() != null
				&& GlobalResources.getComTopFrame().getLinksTreePanel().getSelectedNode() != null
				&& GlobalResources.getComTopFrame().getLinksTreePanel().getSelectedNode().getUserObject() != null
				&& !(GlobalResources.getComTopFrame().getLinksTreePanel().getSelectedNode().getUserObject() instanceof Link))
			return;

		if (GlobalResources.getSelectedNetworkElement() != null) {
			if (GlobalResources.getSelectedNetworkElement().hasTopFrameMenu() && GlobalResources.getSelectedNetworkElement().isPeriodicRefreshSelected()) {
				// Both timers use the same clock reading, so with lastRefreshCycle and
				// lastRefreshChunk at 0 the first call starts a cycle and runs its first chunk at
				// once.
				if (periodicRefreshState == 0 && System.currentTimeMillis() - lastRefreshCycle >= 390000) {
					// start the periodic refresh if the last was done 6.5 minutes ago
					periodicRefreshState = 1;
				}
				if (periodicRefreshState != 0 && System.currentTimeMillis() - lastRefreshChunk >= 30000) {
					// do next refresh chunk if the last one was done 30 seconds ago
					doNextRefreshChunk();
					// The state returns to 0 only after the last chunk of state 4, so the 6.5
					// minute (390000 ms) gap is timed from the end of a cycle, not its start.
					if (periodicRefreshState == 0)
						lastRefreshCycle = System.currentTimeMillis();
				}
			}
		}
		// This runs on every call, whether or not periodic refresh is selected, so queued views
		// and entities still refresh about every 10 seconds.
		if (System.currentTimeMillis() - lastExtraRefresh > 10000) { 
			// if its time for extra refresh entity do it.
			doExtraRefresh();
		}
		// lastTL1Activity is not updated here, so a keep-alive goes out only when no other TL1
		// traffic has happened in the last keepAliveInterval (15000 ms).
		if (keepAliveEnabled && System.currentTimeMillis() - lastTL1Activity >= keepAliveInterval) {
			// if its time for sending a keep alive do it.
			sendKeepAlive();
		}

		// check if its time to re-key
		if (iface != null
				&& isAttached()
				&& System.currentTimeMillis() - lastKeyChange > 3000000
				&& getInterface().getTL1NetworkInterface() instanceof TL1SSHInterface) {
			((TL1SSHInterface) getInterface().getTL1NetworkInterface()).startReKey();
			lastKeyChange = System.currentTimeMillis();
		}
	}

	/**
	 * perform the next refresh chunk of the periodic refresh.
	 * 
	 * period refresh is performed in several chunks. each chun is executed in
	 * the AWT thread, and then the GUI is free for some time before the next chunk
	 * is being performed. this allows interleaving between user actions and periodic
	 * refresh
	 */
	private void doNextRefreshChunk() {
		// Each call advances one step of the refresh cycle: state 1 goes through the alarmed types
		// one per call, 2 refreshes progress monitors, 3 refreshes enabled entities, 4 goes
		// through configurable entities one per call, then the state returns to 0 and the cycle
		// ends.
		switch (periodicRefreshState) {
		case 1:
			// refresh the alarmed entities one type per chunk
			if (entityRefreshIndex < alarmedEntitiesForRefresh.size()) {

				AIDType type = (AIDType)alarmedEntitiesForRefresh.get(entityRefreshIndex++);
				refreshAlarmedEntity(type);
				break;
			} else {
				// When the alarmed types are done, control falls into case 2, so the progress
				// monitors refresh in this same chunk and no call is wasted.
				entityRefreshIndex = 0;
				periodicRefreshState = 2;
			}
			// there is no break intentionally !!!
		case 2:
   		    refreshProgressMonitors(); // update all progress monitors
			periodicRefreshState = 3;
			break;
		case 3:
            refreshEnabledEntities();
			periodicRefreshState = 4;
			break;
		case 4:
			// iterate over the configurable entities, one per chunk
			if (entityRefreshIndex < configurableEntitiesForRefresh.size()) {
				// If the slot holds null, the index does not advance and state 4 stays put, so
				// every later chunk stops on the same entry.
				if((AgentEntity)configurableEntitiesForRefresh.get(entityRefreshIndex)!=null) {
					if(((AgentEntity)configurableEntitiesForRefresh.get(entityRefreshIndex)).isPeriodicRefreshNeeded()) {					
						((AgentEntity)configurableEntitiesForRefresh.get(entityRefreshIndex++)).refresh();
					} else {
						entityRefreshIndex++;
					}
				}
			} else {
				entityRefreshIndex = 0;
				periodicRefreshState = 0;
			}
			break;
		default:
			break;
		}

		// in any case, remember the last time this method was called
		lastRefreshChunk = System.currentTimeMillis();
	}

	/**
	 * does a RTRV-HDR command to avoid auto logout in case of periodical
	 * refresh is OFF
	 */
	private void sendKeepAlive() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.HDR);
		try {
			getInterface().executeCommand(cmd.createTL1Command());
		} catch (NoOutputFromTL1Exception ntl) {
			System.err.println("MetalightNE sendKeepAlive NO output !!!");
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * sends an ALW-NSREPT command to the network element
	 */
	@Override
	public void allowNonStandardReports() {
		try {
			getInterface().executeCommand(new MetaLightCommand(CommandVerb.ALW, CommandModifier.NSREPT).createTL1Command());
		} catch (Exception exc) {
			DebugUtil.println("allowNonStandardReports " + exc.getMessage());
		}
	}

	/**
	 *  sets the property MAV-VER at the NE log according to the software version
	 */
	public void updateVersionToMetaLIGHTLog() {

		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.INFO);
	
			cmd.setProperty(SystemProperty.MAV_VER, MessageFormat.format(GlobalResources.getLocalString("MAVVer.ReleaseFormat"),
					VersionSupport.getMetaASSISTVersion(), VersionSupport.getMetaASSISTBuild()));
			getInterface().executeCommand(cmd.createTL1Command());
		} catch(Exception exc) {
			DebugUtil.println("SET-INFO is not supported for this version");
		}
	}

	/**
	 * perform single extra refresh action on the element on top of the queue,
	 * and move that element to the end of the queue
	 */
	private void doExtraRefresh() {		
		// The queue rotates, so each registered item keeps coming back; with 4 entries and one
		// refresh per 10 seconds, each item refreshes about every 40 seconds until
		// unregisterAllExtraRefreshEntities clears the queue.
		if (extraRefreshQueue.size() != 0) {
			Object obj = extraRefreshQueue.removeFirst();
			extraRefreshQueue.addLast(obj);
			if (obj instanceof AgentEntity) {
				((AgentEntity)obj).perfromExtraRefresh();
			} else { 
				// A CAid with no entity in aidToEntity gives null here, and the call then throws.
				if (obj instanceof CAid) {
					((AlarmedAgentEntity)getEntity((CAid)obj)).refresh(false);
				} else {
					if (obj instanceof AIDType) {
						refreshAlarmedEntity((AIDType)obj, false);
					} else {
						if (obj instanceof ConfigView) {
							((ConfigView)obj).refreshFromModel();
						}
					}
				}
			}
		}
		// This is updated even when the queue is empty, so registering an entry does not cause an
		// immediate refresh.
		lastExtraRefresh = System.currentTimeMillis();
	}
	

	@Override
	public void registerExtraRefreshEntity(Object view) {
		extraRefreshQueue.addLast(view);
	}

	@Override
	public void registerExtraRefreshEntity(CAid aid) {
		extraRefreshQueue.addLast(aid);
	}

	/**
	 * register this card as extra refresh element
	 */
	public void registerExtraRefreshEntity(AgentEntity entity) {
		extraRefreshQueue.addLast(entity);
	}

	@Override
	public void registerExtraRefreshEntities(AIDType type) {
		extraRefreshQueue.addLast(type);
	}

	@Override
	public void unregisterAllExtraRefreshEntities() {
		if (extraRefreshQueue != null)
			extraRefreshQueue.clear();
	}

	@Override
	public boolean isSupported(final Object item) {
		return productSupport.isSupported(item);
	}

	@Override
	public boolean isPeerSupported(final int item) {
		if (getPair() != null && getPair().getPeer() != null)
			return getPair().getPeer().getIProductSupport().isSupported(item);
		return false;
	}

	@Override
	public NEModel getModel() {
		// mlVersion text is taken as model, dash, major build; the model is everything before the
		// last dash, so a model name may itself contain dashes.
		String modelAndMajorBuild = mlVersion.toString();
		int modelLoc = modelAndMajorBuild.lastIndexOf("-");
		NEModel model = NEModel.valueOf(modelAndMajorBuild.substring(0, modelLoc));
		
		return model;
	}

	private double getMajorVersion() {
		String modelAndMajorBuild = mlVersion.toString();
		int majorLoc = modelAndMajorBuild.lastIndexOf("-");
		// Everything after the last dash must parse as a double, otherwise valueOf throws
		// NumberFormatException.
		double major = Double.valueOf(modelAndMajorBuild.substring(majorLoc + 1, modelAndMajorBuild.length()));
		
		return major;
	}

	private int getMinorVersion() {
		int minorLoc = rev.indexOf("/");
		// rev must hold a slash followed by an integer; with no slash the whole string is parsed.
		int minor = Integer.valueOf(rev.substring(minorLoc + 1, rev.length()));
		
		return minor;
	}
	public double getMajorVersion(String revSw) {
		double major;		
		try{			
			// Null or empty input gives 0. "4/2" gives 4.0, and input with no slash, such as "4",
			// gives 4.0.
			if (revSw == null || revSw.isEmpty()) {
				return 0;
			}
			int majorLoc = revSw.trim().indexOf("/");
			if(majorLoc > 0)
				major = Double.valueOf(revSw.substring(0, majorLoc));
			else
				major = Double.valueOf(revSw);
			
		} catch(Exception e) {
			// If the text before the slash does not parse, the whole string is parsed again, so
			// "x/1" throws NumberFormatException out of this method.
			major = Double.valueOf(revSw);
		}	
		return major;
	}

	public ProductSupport getProductSupport() {
		return productSupport;
	}
	
	@Override
	public IProductSupport getIProductSupport() {
		return productSupport;
	}
	
	@Override
	public MLVersion getMLVersion() {
		return mlVersion;
	}
	
	public SDU getSDU(int slot) {
		return ((SDU) aidToEntity.get(EQPTAid.SDU(slot)));
	}

	@Override
	public ICard getISDU(int slot) {
		return ((ICard) aidToEntity.get(EQPTAid.SDU(slot)));
	}

	@Override
	public ICard getICPE(int slot) {
		return ((ICard) aidToEntity.get(EQPTAid.CPE(slot)));
	}
	
	public SFP getSFP(int sdu, int port) {
		 return (SFP)aidToEntity.get(EQPTAid.SFP(sdu, port));
	}
	
	@Override
	public ICard getISFP(int sdu, int port) {
		 return (ICard)aidToEntity.get(EQPTAid.SFP(sdu, port));
	}
	
	public PFU getPFU(int slot) {
		return ((PFU)aidToEntity.get(EQPTAid.PFU(slot)));
	}

	@Override
	public ICard getIPFU(int slot) {
		return ((ICard)aidToEntity.get(EQPTAid.PFU(slot)));
	}
	@Override
	public ICard getIPFU() {		
		if(aidToEntity != null)
			return ((ICard)aidToEntity.get(EQPTAid.PFU(1)));
		else return null;
	}

	/**
	 * Both SDU lookups assume SDU 2 exists in aidToEntity; if it does not, isActive throws
	 * NullPointerException.
	 */
	public SDU getActiveSDU() {
		if (getSDU(2).isActive())
			return getSDU(2);
		else
			return getSDU(1);
	}

	@Override
	public ICard getActiveISDU() {
		if (getSDU(2).isActive())
			return getSDU(2);
		else
			return getSDU(1);
	}
	@Override
	public ICard getNonActiveSDU() {
		if (getSDU(2).isActive())
			return getSDU(1);
		else
			return getSDU(2);
	}

	@Override
	public int getSDUIndex() {
		// Without dual-SDU support the index is always 1, whatever sduIndex holds.
		if (productSupport.isSupportedDualSDU())
			return sduIndex;
		return 1;
	}

	public ML50 getML50() {
		return ((ML50)aidToEntity.get(EQPTAid.ML50()));
	}
	
	public ML60 getML60() {
		return ((ML60)aidToEntity.get(EQPTAid.ML60()));
	}

	public MLxx getMLxx() {
		// ML60 is used only when ML58R is not also supported; otherwise the ML50 entry is
		// returned.
		if(isSupported(SupportItem.ML60_CARD) && ! isSupported(SupportItem.ML58R_CARD))
			return ((ML60)aidToEntity.get(EQPTAid.ML60()));
		else
			return ((ML50)aidToEntity.get(EQPTAid.ML50()));
	}

    @Override
    public ICard getIMLxx() {
        if(isSupported(SupportItem.ML60_CARD) && ! isSupported(SupportItem.ML58R_CARD))
            return ((ML60)aidToEntity.get(EQPTAid.ML60()));
        else
            return ((ML50)aidToEntity.get(EQPTAid.ML50()));
    }

	@Override
	public int getSDUCount() {
		// Without dual-SDU support, two SDUs are reported unless the single-SDU card item is
		// supported.
		if(productSupport.isSupportedDualSDU() && getSystemParams().isDualSDU())
			return 2;
		else if(isSupported(SupportItem.SDU_CARD_SINGLE))
			return 1;
		else
			return 2;
	}
	public int getSDUCountForPairTree() {
		if(isSupported(SupportItem.SDU_CARD_SINGLE))
			return 1;
		else
			return 2;
	}
		
	@Override
	public int getCPECount() {	
		// Without a known hslDensity the count depends on the product: 16 for ML130, 1 for ML50,
		// 100 otherwise.
		if(hslDensity == null) {
			if(isSupported(SupportItem.ML130_CARD)) 
				return 16;
			
			if(isSupported(SupportItem.ML50_CARD)) 
				return 1;
			else
				return 100;
		} else {
			// On SDU 2 of a dual-SDU system the count is the highest line number, not a number of
			// lines; for example a density of 8 with first index 9 gives 16.
			if(productSupport.isSupportedDualSDU() && getSDUIndex() == 2)  {
				return  hslDensity+getFirstIndexOfHSL()-1;
			}else if(productSupport.isSupportedDualSDU() && getSDUIndex() == 1)  {
				return  hslDensity;
				
			} else {
				return hslDensity;
			}
		}		
	}
	
	@Override
	public int getSFPCount() {
		if(isSupported(SupportItem.ETH_GBE_PORTS)) 
			return 1;
		if(isSupported(SupportItem.ML60_CARD)) {
			if(isSupported(SupportItem.ML650S_CARD))
				return 2;
			else
				return 1;
		}
		else
			return 2;
	}

	@Override
	public int getPFUCount() {
		if(isSupported(SupportItem.PFU_CARD)) 
			return 1;		
		// getSystemParams must not be null when dual SDU is supported; getInitPFUCount skips this
		// check and sizes for 16.
		if(productSupport.isSupportedDualSDU() && getSystemParams().isDualSDU())
		{
			return 16;
		} else	
			return 8;
	}
	
	public int getInitPFUCount() {
		if(isSupported(SupportItem.PFU_CARD)) 
			return 1;		
		if(productSupport.isSupportedDualSDU())
		{
			return 16;
		} else	
			return 8;
	}

	public PFM getPFM() {
		return ((PFM)aidToEntity.get(EQPTAid.PFM()));
	}

	@Override
	public ICard getIPFM() {
		return ((ICard)aidToEntity.get(EQPTAid.PFM()));
	}

	public RLM getRLM() {
		return ((RLM)aidToEntity.get(EQPTAid.RLM()));
	}
	
	@Override
	public ICard getIRLM() {
		return ((ICard)aidToEntity.get(EQPTAid.RLM()));
	}
	
	public FCM getFCM() {
		return ((FCM)aidToEntity.get(EQPTAid.FCM()));
	}
	
	@Override
	public ICard getIFCM() {
		return ((ICard)aidToEntity.get(EQPTAid.FCM()));
	}
	
	public SCM getSCM() {
		return ((SCM)aidToEntity.get(EQPTAid.SCM()));
	}
	
	@Override
	public ICard getISCM() {
		return ((ICard)aidToEntity.get(EQPTAid.SCM()));
	}
	
	public BPL getBPL() {
		return ((BPL)aidToEntity.get(EQPTAid.BPL()));
	}
	
	@Override
	public ICard getIBPL() {
		return ((ICard)aidToEntity.get(EQPTAid.BPL()));
	}
	
	@Override
	public int getMLUsCount() {
		if(getSystemParams()!=null) {
			// Dual-SDU systems report MLUs by SDU: up to 4 on SDU 2 and 2 on SDU 1.
			if(productSupport.isSupportedDualSDU() && getSystemParams().isDualSDU() && getSDUIndex() == 2)
				return 4;
			else if(productSupport.isSupportedDualSDU() && getSystemParams().isDualSDU() && getSDUIndex() == 1)
				return 2;
		}
		return (isSupported(SupportItem.MLU_CARD_SINGLE)) ? 1 : 4;
	}
	
	public MLU getMLU(int mluNumber) {
		if(aidToEntity != null)
			return ((MLU)aidToEntity.get(EQPTAid.MLU(mluNumber)));
		else return null;
	}
	@Override
	public ICard getIMLU(int mluNumber) {
		if(aidToEntity != null)
			return ((ICard)aidToEntity.get(EQPTAid.MLU(mluNumber)));
		else return null;
	}

	public abstract HSL getHSL(int lineNumber);
	@Override
	public abstract IHSL getIHSL(int lineNumber);
	
	@Override
	public int getHSLCount() {
		return getCPECount();
	}

	public int getActualHSLCount() {
		return getActualCPECount();
	}

	public int getActualCPECount() {
		if(hslDensity == null) {
			if(isSupported(SupportItem.ML130_CARD)) 
				return 16;
			
			if(isSupported(SupportItem.ML50_CARD)) 
				return 1;
			else
				return 100;
			
		} else {
			return hslDensity;
		}
	}

	@Override
	public int getLAGCount() {
		return 3;		
	}
	
	public Session getSession() {
		return session;
	}
	
	@Override
	public ISession getISession() {
		return getSession();
	}

	public SystemDate getSystemDate() {
		return systemDate;
	}

	public Log getLog(LogAid aid){						
		return (Log)aidToEntity.get(aid);		
	}
}
