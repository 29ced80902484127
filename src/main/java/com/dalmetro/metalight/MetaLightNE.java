/*
 * Models one MetaLight unit reached through a TL1 interface. A static table maps each AID type to
 * a fixed array of AIDs, and an instance map holds the entity for each AID. Each refresh method
 * runs its TL1 retrieve commands on the calling thread, then uses invokeAndWait to run
 * manageEvents on the affected entities on the Swing event thread. Each call of doRefreshHandle
 * checks elapsed times and may advance a periodic refresh state machine by one step, take one item
 * from a rotating extra-refresh queue, or start an SSH re-key. The constructor registers two
 * autonomous-message clients and a TL1 activity listener, and destroyMetaLightNE removes them;
 * subclasses supply the connection, clock and enabled-entity refresh and teardown.
 */
package com.dalmetro.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.Property;
import com.dalmetro.formatter.RetrieveConditions;
import com.dalmetro.formatter.RetrieveInventory;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.formatter.properties.LogProperty;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CardType;
import com.dalmetro.mlenum.Command;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.DSFacilityAid;
import com.dalmetro.mlenum.EFacilityAid;
import com.dalmetro.mlenum.EQPTAid;
import com.dalmetro.mlenum.ExtClkAid;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.mlenum.LogAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.pcgui.ProcessWindow;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.tl1.TL1SSHInterface;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.MLVersion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * A MetaLightNE represents a unit of the MetaLight family. This class holds the basic operations for any
 * MetaLight unit.
 * 
 * Entities of the unit are stored in the aidToEntity map. getEntity() and getAidList() can be used to
 * retrieve the relevant entity or aid list.
 * 
 * The refresh() method is used to refresh all entities.
 * 
 * refreshAlarmedEntity() is used to refresh the entities of one AID type.
 * 
 * To refresh specific entities the refreshEntities() method is used.
 */


public abstract class MetaLightNE implements TL1ActivityListener, IMetaLightNE
{
	// various timeouts,delays,intervals, ect
	public static final int PERIODIC_REFRESH_DELAY = 390000;        // 6:30 minutes
	/**
	 * Minimum gap between two chunks of a periodic cycle, so a cycle of N chunks spans at least
	 * (N-1) × 30 s.
	 */
	public static final int PERIODIC_REFRESH_RESOLUTION = 30000;    // 30 seconds
	public static final int KEEP_ALIVE_INTERVAL = 15000;            // keep alive interval 15 seconds
	/**
	 * doExtraRefresh handles at most one queue item per interval; the test uses a strict
	 * greater-than.
	 */
	public static final int EXTRA_REFRESH_INTERVAL = 10000;         // Interval between extra entity refresh operations
	/**
	 * Applies only to an attached unit whose network interface is an SSH interface.
	 */
	public static final int REPLACE_SESSION_KEY = 3000000;          // 50 minutes

	// various refresh states of the periodic data refresh operation in order of refresh
	private static final int PR_DELAY           = 0;    // Idle
	/**
	 * doNextRefreshChunk moves through these states in numeric order, and PR_CONFIG goes back to
	 * PR_DELAY.
	 */
	private static final int PR_ALARMED         = 1;    // Alarmed entities
	private static final int PR_MONITOR         = 2;    // Monitors
	private static final int PR_ENABLED         = 3;    // Enabled entities
	private static final int PR_CONFIG          = 4;    // Configurable entities
	
	// the number of entities for each AID type
	protected static final int T1PORT_COUNT         = 4;
	protected static final int T3PORT_COUNT         = 1;
	protected static final int T1CHANNEL_COUNT      = 28;
	protected static final int MLU_COUNT            = 4;
	protected static final int SDU_COUNT            = 2;
	protected static final int HSL_COUNT            = 128;
	protected static final int ETH_COUNT            = 10;
	protected static final int ETH_COUNT_100        = 2;
	protected static final int ETH_COUNT_100L       = 1;
	protected static final int ETH_COUNT_50         = 1;
	protected static final int CPE_ETH_COUNT        = 128;
	protected static final int GBE_ETH_COUNT        = 1;
	protected static final int E1PORT_COUNT         = 4;
	protected static final int CPE_COUNT            = 128;
	protected static final int SFP_COUNT            = 2;
	protected static final int CPE_COUNT_130        = 16;
	protected static final int CPE_COUNT_50         = 1;
	protected static final int SDU_LOG_COUNT        = 5;
	protected static final int CPE_LOG_COUNT        = 3;

	// Maps each AIDType to its list of AIDs
	private static Map aidTypeToAidList;

	static
	{
		// idx is reset to 0 before each type because each type gets its own new array.
		int idx = 0;
		CAid[] array = null;

		aidTypeToAidList = new HashMap();

		//T1
		array = new CAid[ T1PORT_COUNT + T1CHANNEL_COUNT ];
		// The array is stored before it is filled; the map holds the same reference, so the
		// entries written later are visible through it.
		aidTypeToAidList.put(AIDType.T1, array);

		for(int t1port=1; t1port<=T1PORT_COUNT; t1port++)
		{
			array[idx++] = DSFacilityAid.T1(t1port);
		}

		// channels are listed for the first port only
		for(int t1port=1; t1port<=1; t1port++)
		{
			for(int t1chnannel=1; t1chnannel<=T1CHANNEL_COUNT; t1chnannel++)
			{
				array[idx++] = DSFacilityAid.T1(t1port,t1chnannel);
			}
		}

		//T3
		idx = 0;
		array = new CAid[T3PORT_COUNT];
		aidTypeToAidList.put(AIDType.T3, array);

		for(int t3port=1; t3port<=T3PORT_COUNT; t3port++)
		{
			array[idx++] = DSFacilityAid.T3(t3port);
		}

		//E1
		idx = 0;
		array = new CAid[E1PORT_COUNT];
		aidTypeToAidList.put(AIDType.E1, array);

		for(int e1port=1; e1port<=E1PORT_COUNT; e1port++)
		{
			array[idx++] = EFacilityAid.E1(e1port);
		}

		// Ethernet
		idx = 0;
		// 10 Ethernet AIDs + 1 COLAN + 128 CPE + 1 GBE = 140 slots. The CPE loop counts to
		// CPE_COUNT, so this size holds only while CPE_COUNT equals CPE_ETH_COUNT.
		array = new CAid[ ETH_COUNT + 1 + CPE_ETH_COUNT + GBE_ETH_COUNT ];
		aidTypeToAidList.put(AIDType.ETH, array);

		for (int i = 1; i <= ETH_COUNT; i++){
			array[idx++] = CEthAid.Eth(i);}
		{array[idx++] = CEthAid.COLAN();
			for(int cpeeth = 1; cpeeth <= CPE_COUNT; cpeeth++)
			{
				array[idx++] = CEthAid.CPE(cpeeth);
			}
			for (int i = 1; i <= GBE_ETH_COUNT; i++){
				array[idx++] = CEthAid.GBE(i);
			}
		}
		// eqpt
		idx = 0;
		// 4 MLU + 2 SDU + 128 CPE + 2 SFP (one per SDU) + 6 single modules = 142 slots.
		array = new CAid[ MLU_COUNT + SDU_COUNT + CPE_COUNT + SDU_COUNT + 1 + 1 + 1 + 1 + 1 + 1];
		aidTypeToAidList.put(AIDType.EQPT, array);

		for(int mlu=1; mlu<=MLU_COUNT; mlu++)
		{
			array[idx++] = EQPTAid.MLU(mlu);
		}

		for(int sdu=1; sdu<=SDU_COUNT; sdu++)
		{
			array[idx++] = EQPTAid.SDU(sdu);
		}

		for(int cpe=1; cpe<=CPE_COUNT; cpe++)
		{
			array[idx++] = EQPTAid.CPE(cpe);
		}

		for(int sdu=1; sdu<=SDU_COUNT; sdu++) {
			for(int sfp=1; sfp<=1; sfp++){
				array[idx++] = EQPTAid.SFP(sdu, sfp);
			}
		}
		array[idx++] = EQPTAid.PFM();
		array[idx++] = EQPTAid.RLM();
		array[idx++] = EQPTAid.FCM();
		array[idx++] = EQPTAid.SCM();
		array[idx++] = EQPTAid.BPL();
		array[idx++] = EQPTAid.ML50();

		// log
		idx = 0;
		// 3 logs per CPE × 128 + 5 SDU logs = 389 slots; each CPE's logs are stored as INFO,
		// BLACKBOX, INSTALL.
		array = new CAid[ CPE_LOG_COUNT *CPE_COUNT  + SDU_LOG_COUNT];
		aidTypeToAidList.put(AIDType.LOG, array);

		for(int i = 1; i <= CPE_COUNT ; i++)
		{
			array[idx++] = LogAid.INFO_CPE(i);		
			array[idx++] = LogAid.BLACKBOX_CPE(i);
			array[idx++] = LogAid.INSTALL_CPE(i);

		}
		array[idx++] = LogAid.AUDIT_SDU();
		array[idx++] = LogAid.INFO_SDU();
		array[idx++] = LogAid.COMMAND_SDU();
		array[idx++] = LogAid.BLACKBOX_SDU();
		array[idx++] = LogAid.INSTALL_SDU();

		// This stores the same array under the same key again, so the map is unchanged.
		aidTypeToAidList.put(AIDType.LOG, array);

		//HSL
		idx = 0;
		array = new CAid[HSL_COUNT];
		aidTypeToAidList.put(AIDType.HSL, array);

		for(int hsl=1; hsl<=HSL_COUNT; hsl++)
		{
			array[idx++] = HSLAid.HSL(hsl);
		}
		
		//Ext CLock
		idx = 0;
		// Two external clock AIDs, numbered 1 and 2.
		array = new CAid[2];
		aidTypeToAidList.put(AIDType.EXTCLK, array);

		for(int extclk=1; extclk<= 2; extclk++)
		{
			array[idx++] = ExtClkAid.EXTCLK(extclk);
		}
	}

	// Returns the AIDs from a AIDType
	@Override
	public CAid[] getAidList(AIDType aidType) {
		// The stored array itself is returned, so a caller that writes into it changes the list
		// for every unit.
		return(CAid[])aidTypeToAidList.get(aidType);
	}

	// a hash table that holds as keys CAid and as values CAgentEntity
	protected Map aidToEntity;
	/**
	 * Holds a mix of CAid, CAgentEntity and AIDType objects, which doExtraRefresh tells apart with
	 * instanceof.
	 */
	protected LinkedList extraRefreshQueue;

	/**
	 * Static, so these settings apply to every unit; the static block at the end sets them to
	 * enabled and 15000 ms.
	 */
	private static boolean keepAliveEnabled;
	private static int keepAliveInterval;

	@Override
	public void setKeepAliveInterval(int keepAliveInterval) { MetaLightNE.keepAliveInterval = keepAliveInterval; }
	public static void setKeepAliveEnabled(boolean enabled) { keepAliveEnabled = enabled; }
	public static boolean isKeepAliveEnabled() { return keepAliveEnabled; }

	/**
	 * AID types refreshed one per chunk in the PR_ALARMED phase; initRefreshEntities fills it with
	 * EQPT and MLP.
	 */
	protected ArrayList<AIDType>  alarmedEntitiesForRefresh;
	/**
	 * Not created in this class; refresh, destroyMetaLightNE and the PR_CONFIG step call size() on
	 * it, so it must be assigned before any of them runs.
	 */
	protected ArrayList<CAgentEntity>  configurableEntitiesForRefresh;

	private IMetaLightPair pair;
	/**
	 * Starts at the default 0, which is PR_DELAY.
	 */
	private int periodicRefreshState;
	/**
	 * Used by both the PR_ALARMED and the PR_CONFIG phase; each phase resets it to 0 when it ends,
	 * so the two never overlap.
	 */
	private int entityRefreshIndex;
	private TL1NEInterface iface;
	private MLVersion mlVersion;
	private IProductSupport productSupport;
	private String rev;
	private List alarms;

	// one-shot timer that refreshes the MLP entities without their alarms
	private Timer mlpsInitStateTimer = new Timer(210000, new ActionListener() {
	    	@Override
	    	public void actionPerformed(ActionEvent evt) {
			refreshAlarmedEntity(AIDType.MLP, false);
	    	}
	});

	// Entities
	private SystemDate systemDate;
	private ISystemParams systemParams;

	// Refresh tracking
	private long lastRefreshCycle;
	/**
	 * Every timestamp starts at construction time, so the first periodic cycle can begin only 390
	 * s after the unit is created.
	 */
	private long lastRefreshChunk;
	private long lastExtraRefresh;
	private long lastKeyChange;

	/**
	 * Creates a MetaLightNE
	 *
	 * Creates the entities and registers this unit for autonomous messages and TL1 activity.
	 */
	public MetaLightNE(TL1NEInterface iface, IMetaLightPair pair, MLVersion mlVer, String rev, String features,
			CardType sduCType, String Tl1Ver)
	{
		// The maps and queue are created before initEntities and initRefreshEntities run. Those
		// overridable methods are called from this constructor, so a subclass override runs before
		// the subclass's own field initializers.
		this.pair = pair;
		this.iface = iface;
		this.mlVersion = mlVer;
		this.rev = rev;

		alarms = new ArrayList();

		aidToEntity = new HashMap();
		extraRefreshQueue = new LinkedList();

		initEntities();
		initRefreshEntities();

		mlpsInitStateTimer.setRepeats(false); // the timer fires only once
		iface.getAutonomousDispatcher().addClient(alarmsClient);
		iface.getAutonomousDispatcher().addClient(dbchgClient);

		// The chained assignment gives all four timestamps the same value.
		lastExtraRefresh = lastRefreshCycle = lastRefreshChunk= lastKeyChange = System.currentTimeMillis();
		iface.addTL1ActivityListener(this);
		
	}

	@Override
	public boolean isConnected() { return (iface != null && iface.getConnectionStatus() == NEConnectionStatus.LOGGED_IN); }

	/**
	 * Removes the listeners and stops the timer first, then destroys configurable entities, then
	 * the entities of each alarmed AID type, then the subclass's enabled entities and clock, and
	 * finally drops the references and empties the lists.
	 */
	public void destroyMetaLightNE()
	{
		iface.removeTL1ActivityListener(this);
		iface.getAutonomousDispatcher().deleteClient(alarmsClient);
		iface.getAutonomousDispatcher().deleteClient(dbchgClient);
		mlpsInitStateTimer.stop();
		// i starts at size() and is decremented before each use, so the indexes run from size-1
		// down to 0.
		for (int i = configurableEntitiesForRefresh.size(); i-- > 0;)
		{
			if(configurableEntitiesForRefresh.get(i) != null)
				configurableEntitiesForRefresh.get(i).destroy();
		}
		for (int i = alarmedEntitiesForRefresh.size(); i-- > 0;)
		{
			CAid aids[] = getAidList(alarmedEntitiesForRefresh.get(i));
			// getAidList returns null for a type with no static list, such as MLP, and that type
			// is skipped here.
			if (aids == null)
				continue;
			for (int j = aids.length; j-- > 0;)
			{
				if (getEntity(aids[j]) != null)
					getEntity(aids[j]).destroy();
			}
		}
		destroyEnabledEntities();
		destroyClock();

		systemDate = null;
		systemParams = null;
		alarms = null;

		// Setting the copied slots to null affects only the copy; the clear() below is what
		// empties the map.
		Object[] agents = aidToEntity.values().toArray();
		for (int i = 0; i < agents.length; i++)
			agents[i] = null;
		agents = null;
		aidToEntity.clear();
		alarmedEntitiesForRefresh.clear();
		configurableEntitiesForRefresh.clear();
	}
	
	/**
	 * Reads the AID range and the upper-cased command; the command property must be non-null. With
	 * an empty range, a command containing HSL or VLAN after position 0 triggers
	 * refreshConnections with a null AID array.
	 */
	public void handleLocalUserDBCHG(TL1Autonomous message)
	{
		String range = (String)message.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
		String cmd = ((String)message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
		CAid[] aids = null;
		if (range.length() > 0)
		{}
		else {
			if (cmd.indexOf(CommandModifier.HSL.toString()) > 0	|| cmd.indexOf(CommandModifier.VLAN.toString()) > 0 )
			{
				// refresh connections if relevant DBCHG command was entered.
				refreshConnections(aids);
			}
		}
	}

	/**
	 * Nothing is done when the AID range is non-empty. Otherwise SET-SID and SET-PMDAY go to
	 * systemParams, and other commands are routed by the kind of command they are.
	 */
	public void handleRemoteUserDBCHG(TL1Autonomous message)
	{
		String range = (String)message.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
		String cmd = ((String)message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
		CAid[] aids = null;

		if (range.length() > 0)
		{

		}
		else
		{
			// The string is built from the toString of each enum joined with a hyphen; if those
			// print SET and SID, a DBCHG command of SET-SID matches here, compared without regard
			// to case.
			if(cmd.equalsIgnoreCase(CommandVerb.SET+"-"+CommandModifier.SID))
			{
				systemParams.handleDBCHG(message,cmd);
			}
			else if(cmd.equalsIgnoreCase(CommandVerb.SET+"-"+CommandModifier.PMDAY))
			{
				systemParams.handleDBCHG(message,cmd);
			}
			else if (aids != null && aids.length > 0)
			{
				// attribute-LOG commands are skipped
				if (cmd.indexOf("-"+CommandModifier.ATTR+"-"+CommandModifier.LOG) <= 0)
				{
					// refresh entity of the aid(s) which were set remotely
					refreshEntities(aids);
					if (Command.isConnectionRelatedCommand(cmd) || cmd.indexOf(CommandModifier.HSL.toString()) > 0
							|| cmd.indexOf(CommandModifier.VLAN.toString()) > 0)
					{
						// refresh connections if relevant DBCHG command was entered.
						refreshConnections(aids);
					}
				}
			}
			else
			{
				AIDType aidType = null;

				// The first class that matches wins. A command that is both clock- and
				// system-related, for example, reaches only refreshClock.
				if (Command.isClkRelatedCommand(cmd)){
					refreshClock(message);}
				else if (Command.isSystemRelatedCommand(cmd)){
					systemParams.refresh();}
				else if (Command.isConnectionRelatedCommand(cmd)){
					refreshEnabledEntities();
				}
				else if (cmd.equalsIgnoreCase(Command.SET_DAT.toString()) || (cmd.equalsIgnoreCase(Command.SET_TMZONE.toString())) 
						|| (cmd.equalsIgnoreCase(Command.SET_DST.toString())) || (cmd.equalsIgnoreCase(Command.ED_SNTP_CLIENT.toString()))){
					systemDate.refresh();
				}
				// refresh by aidType
				else if ((aidType = Command.getAIDTypeFromCommand(cmd)) != null && aidType != AIDType.ALL && aidType != AIDType.LOG){ 
					refreshAlarmedEntity(aidType);
				}
			}
		}
	}

	/**
	 * Returns the revision of the unit
	 */
	public String getRevision()
	{
		return(rev);
	}

	/**
	 * Creates the system date entity.
	 */
	protected void initEntities()
	{
		// Overridable factory step, called from the constructor before initRefreshEntities.
		systemDate = createSystemDate();
	}
	
	
	/**
	 * Init lists of entities to use according to their Types.
	 */
	protected void initRefreshEntities()
	{
		
		// refresh() walks this list backwards, refreshing MLP before EQPT. The periodic cycle
		// walks it forwards, refreshing EQPT first.
		alarmedEntitiesForRefresh = new ArrayList<AIDType>();
		alarmedEntitiesForRefresh.add(AIDType.EQPT);
		alarmedEntitiesForRefresh.add(AIDType.MLP);
	}
	
	@Override
	public IMetaLightPair getPair() { return pair; }

	public void setPair(IMetaLightPair pair) { this.pair = pair; }

	/**
	 * isPeer and isAttached always return opposite values for the same interface.
	 */
	public boolean isPeer() { return !iface.isLocalNE(); }

	@Override
	public boolean isAttached() { return iface.isLocalNE(); }

	@Override
	public String getTID() { return iface.getTID(); }

	@Override
	public TL1NEInterface getInterface() { return iface; }

	@Override
	public CAgentEntity getEntity(CAid aid)
	{
		// Returns null for an AID with no entity on this unit.
		return (CAgentEntity)aidToEntity.get(aid);
	}

	public boolean isAgentEntityEnable(CAid aid)
	{
		// Throws NullPointerException when the AID has no entity, and ClassCastException when the
		// entity is not an EnabledAgentEntity.
		return(((EnabledAgentEntity)getEntity(aid)).isEnabled());
	}

	/**
	 * Reads the data from the shelf for all of the refreshable entities.
	 */
	@Override
	public void refresh()
	{
		// Each step checks the cancel button before it starts. Pressing cancel skips the remaining
		// steps but does not stop the one already running. Configurable entities come first, then
		// alarmed types, then enabled entities.
		for (int i = configurableEntitiesForRefresh.size(); i-- > 0;)
		{
			if(configurableEntitiesForRefresh.get(i) != null)
			{
				if (!ProcessWindow.isCancelButtonPressed())
					configurableEntitiesForRefresh.get(i).refresh();
			}
		}
		for (int i = alarmedEntitiesForRefresh.size(); i-- > 0;)
		{
			if (!ProcessWindow.isCancelButtonPressed())
				refreshAlarmedEntity(alarmedEntitiesForRefresh.get(i));
		}

		if (!ProcessWindow.isCancelButtonPressed())
			refreshEnabledEntities();
	}

	@Override
	public void refreshEntities(final CAid aids[])
	{
		// Returns at once on the event thread, because the network calls below would block it and
		// invokeAndWait throws an Error when called from that thread.
		if (SwingUtilities.isEventDispatchThread())
			return;
		// An empty array does nothing.
		if (aids.length > 0)
		{
			// The refresh command comes from the first AID's entity and is applied to every AID.
			// The first entity must therefore be a ConfigurableAgentEntity, and the command is
			// assumed to fit all the AIDs.
			MetaLightCommand cmd = ((ConfigurableAgentEntity)getEntity(aids[0])).getRefreshCommand();
			cmd.setAID(aids);
			TL1Response resp = getInterface().executeCommand(cmd.createTL1Command());
			final CLine[] lines = resp.getLines();
			final CLine[] inventory_lines;
			// Only EQPT AIDs also get an inventory retrieve, which is sent only after the first
			// response has come back.
			if(aids[0].getAIDType() == AIDType.EQPT)
			{ 						
				MetaLightCommand cmd_inventory = new RetrieveInventory();
				cmd_inventory.setAID(aids);
				inventory_lines = getInterface().executeCommand(cmd_inventory.createTL1Command()).getLines();
			} 
			else
				inventory_lines = null ;

			try
			{
				// Both TL1 exchanges are already complete; only the entity updates run on the
				// event thread, and this thread waits for them.
				SwingUtilities.invokeAndWait(new Runnable()
				{
					// The type is taken from the first AID alone.
					final AIDType type = aids[0].getAIDType();

					@Override
					public void run()
					{
						Map aidToResult = new HashMap();
						CAid aid = null;
						int i = lines.length;
						
						for (; i-- > 0;)
						{
							CLine line = lines[i];
							// For ETH the AID is never read from a line, so aid stays null and
							// every line is skipped.
							if (type != AIDType.ETH){
								aid = (CAid)line.getPropertyValue(Property.ENTITY);}
							if (aid == null)
								continue;
							aidToResult.put(aid, line);
						}
						
						i = aids.length;
						for (; i-- > 0;)
						{
							// Each EnabledAgentEntity is marked enabled before any entity runs
							// manageEvents.
							ConfigurableAgentEntity entity = (ConfigurableAgentEntity)getEntity(aids[i]);
							if (entity instanceof EnabledAgentEntity){
								((EnabledAgentEntity)entity).updateEnabledState(true);
							}
						}
						
						i = aids.length;
						for (; i-- > 0;)
						{
							CAgentEntity entity = getEntity(aids[i]);
							// Every AID passed in must have an entity, or this throws
							// NullPointerException, which the catch below handles.
							entity.manageEvents();
						}
						
						if(aids[0].getAIDType() == AIDType.EQPT){
							i = inventory_lines.length;
							for (; i-- > 0;)
							{
								CLine line = inventory_lines[i];
								aid = (CAid)line.getPropertyValue(Property.ENTITY);
								if (aid == null)
									continue;
								aidToResult.put(aid, line);
							}
						}
					}
				});
			}
			catch (Exception exc)
			{
				// Interruption, and failures inside run (wrapped in InvocationTargetException),
				// both end up in the ExcHandler.
				new ExcHandler().handle(exc);
			}
		}
	}

	public abstract void refreshConnections(CAid aids[]);

	public abstract void refreshClock(TL1Autonomous message);

	@Override
	public abstract void refreshEnabledEntities();

	protected abstract void destroyClock();

	public abstract void destroyEnabledEntities();

	@Override
	public void refreshAlarmedEntity(AIDType aidType) { refreshAlarmedEntity(aidType, true); }

	/**
	 * Sends up to three retrieves on the calling thread: data for the type, conditions when
	 * refreshAlarms is true, and inventory for EQPT. It then runs manageEvents on the event thread
	 * for each entity in the type's static AID list.
	 */
	public void refreshAlarmedEntity(final AIDType aidType, final boolean refreshAlarms)
	{
		if (SwingUtilities.isEventDispatchThread())
			return;
		MetaLightCommand cmd;
		CLine[] RTRV_lines_tmp = null;
		CLine[] RTRV_ETH_lines_tmp = null;
		CLine[] ALM_lines_tmp = null;
		CLine[] EQPT_lines_tmp = null;
		
		// Retrieves all entities data.
		if(aidType == AIDType.ETH){
			// Both branches build the same command; only the array that receives the lines
			// differs.
			cmd = new MetaLightCommand(CommandVerb.RTRV, aidType);
			RTRV_ETH_lines_tmp = getInterface().executeCommand(cmd.createTL1Command()).getLines();	
		}else{
			cmd = new MetaLightCommand(CommandVerb.RTRV, aidType);
			RTRV_lines_tmp = getInterface().executeCommand(cmd.createTL1Command()).getLines();
		}

		if (refreshAlarms) {
			cmd = new RetrieveConditions(aidType);
			ALM_lines_tmp = getInterface().executeCommand(cmd.createTL1Command()).getLines();
		}

		if(aidType == AIDType.EQPT){
			cmd = new RetrieveInventory();
			EQPT_lines_tmp = getInterface().executeCommand(cmd.createTL1Command()).getLines();
		}

		// Copies into final locals so the anonymous Runnable can read them.
		final CLine[] RTRV_lines = RTRV_lines_tmp;
		final CLine[] RTRV_ETH_lines = RTRV_ETH_lines_tmp;
		final CLine[] ALM_lines = ALM_lines_tmp;
		final CLine[] EQPT_lines = EQPT_lines_tmp;

		try
		{
			SwingUtilities.invokeAndWait(new Runnable()
			{
				@Override
				public void run()
				{
					Map aidToResult = new HashMap();
					CAid aid;
					int i;
					// Null for a type with no static list, such as MLP.
					CAid aids[] = getAidList(aidType);
					if(RTRV_ETH_lines != null){
						i = RTRV_ETH_lines.length;
						for (; i-- > 0;)
						{
							final CLine line = RTRV_ETH_lines[i];
						}
					}
					else{
						i = RTRV_lines.length;
						for (; i-- > 0;)
						{
							CLine line = RTRV_lines[i];
							aid = (CAid)line.getPropertyValue(Property.ENTITY);
							if (aid == null)
								continue;
							aidToResult.put(aid, line);
						}
					}

					if (refreshAlarms)
					{
						// Clearing here discards the entries built from the retrieve lines above.
						aidToResult.clear();
						List alarms;

						i = ALM_lines.length;
						for (; i-- > 0;)
						{
							CLine line = ALM_lines[i];
							aid = null;
							// For ETH the key stays null, and HashMap accepts a null key, so all
							// ETH condition lines share one entry.
							if(aidType != AIDType.ETH){
								aid = (CAid)line.getPropertyValue(Property.ENTITY);}
							alarms = (List)aidToResult.get(aid);
							if (alarms == null)
							{
								alarms = new ArrayList();
								aidToResult.put(aid, alarms);
							}
						}
					}
					
					if(aidType == AIDType.EQPT){
						i = EQPT_lines.length;
						for (; i-- > 0;)
						{
							CLine line = EQPT_lines[i];
							aid = (CAid)line.getPropertyValue(Property.ENTITY);
							if (aid == null)
								continue;
							aidToResult.put(aid, line);
						}
					}

					// A type with no AID list, and an AID in the list with no entity on this unit, are skipped.
					i = (aids == null) ? 0 : aids.length;
					for (; i-- > 0;)
					{
						CAgentEntity entity = getEntity(aids[i]);
						if (entity != null)
							entity.manageEvents();
					}
				}
			});
		}
		catch (Exception exc)
		{
			new ExcHandler().handle(exc);
		}
	}

	/**
	 * Retrieves conditions for all AID types and runs manageEvents once for each distinct AID that
	 * has an entity. For example, three condition lines, two of them on the same AID, lead to two
	 * manageEvents calls.
	 */
	public void refreshAlarmsAll()
	{
		if (SwingUtilities.isEventDispatchThread())
			return;

		MetaLightCommand cmd;
		CLine[] ALM_lines;

		cmd = new RetrieveConditions(AIDType.ALL);
		ALM_lines = getInterface().executeCommand(cmd.createTL1Command()).getLines();

		try
		{
			SwingUtilities.invokeAndWait(new Runnable()
			{
				@Override
				public void run()
				{
					Map aidToResult = new HashMap();
					CAid aid;
					int i;
					List alarms;

					i = ALM_lines.length;
					for (; i-- > 0;)
					{
						CLine line = ALM_lines[i];
						aid = (CAid)line.getPropertyValue(Property.ENTITY);
						// Skipping AIDs with no entity here keeps getEntity from returning null in
						// the loop below.
						if (aid == null || getEntity(aid) == null)
							continue;
						alarms = (List)aidToResult.get(aid);
						if (alarms == null)
						{
							alarms = new ArrayList();
							aidToResult.put(aid, alarms);
						}
					}

					for (Iterator iter = aidToResult.keySet().iterator(); iter.hasNext();)
					{
						CAgentEntity entity = getEntity((CAid)iter.next());
						entity.manageEvents();
					}
				}
			});
		}
		catch (Exception exc)
		{
			new ExcHandler().handle(exc);
		}
	}

	/**
	 * In PR_DELAY, a cycle starts once 390 s have passed since the last cycle ended; after that,
	 * one chunk runs per call that comes at least 30 s after the previous chunk. With the two
	 * default alarmed types and C configurable entities, a cycle takes 3 + 1 + 1 + C + 1 = C + 6
	 * chunks.
	 */
	public void doRefreshHandle()
	{
		if (periodicRefreshState == PR_DELAY)
		{
			if (System.currentTimeMillis() - lastRefreshCycle >= PERIODIC_REFRESH_DELAY)
				periodicRefreshState = PR_ALARMED;
		}
		if (periodicRefreshState != PR_DELAY)
		{
			if (System.currentTimeMillis() - lastRefreshChunk >= PERIODIC_REFRESH_RESOLUTION)
			{
				doNextRefreshChunk();
				// The cycle time is recorded when the cycle ends, so the 390 s delay is counted
				// from the end of one cycle to the start of the next.
				if (periodicRefreshState == PR_DELAY)
					lastRefreshCycle = System.currentTimeMillis();
			}
		}
		if (System.currentTimeMillis() - lastExtraRefresh > EXTRA_REFRESH_INTERVAL)
			doExtraRefresh();

		// lastKeyChange is updated only when a re-key actually starts, so for a non-SSH interface
		// this check runs again on every call.
		if(isAttached() && System.currentTimeMillis() - lastKeyChange > REPLACE_SESSION_KEY)
		{
			if(getInterface().getTL1NetworkInterface() instanceof TL1SSHInterface)
			{
				((TL1SSHInterface)getInterface().getTL1NetworkInterface()).startReKey();
				lastKeyChange = System.currentTimeMillis();
			}
		}
	}

	private void doNextRefreshChunk()
	{
		switch (periodicRefreshState)
		{
			case PR_DELAY:
				break;
			case PR_ALARMED:
				// Refreshes one type per chunk; the chunk after the last type only moves on to
				// PR_MONITOR.
				if (entityRefreshIndex < alarmedEntitiesForRefresh.size())
				{
					AIDType type = alarmedEntitiesForRefresh.get(entityRefreshIndex++);
					refreshAlarmedEntity(type);
				}
				else
				{
					entityRefreshIndex = 0;
					periodicRefreshState = PR_MONITOR;
				}
				break;
			// This phase only advances the state, and it still uses up one chunk.
			case PR_MONITOR:
				periodicRefreshState = PR_ENABLED;
				break;
			case PR_ENABLED:
				refreshEnabledEntities();
				periodicRefreshState = PR_CONFIG;
				break;		
			case PR_CONFIG:
				if (entityRefreshIndex < configurableEntitiesForRefresh.size())
				{				
					CAgentEntity entity = configurableEntitiesForRefresh.get(entityRefreshIndex++);
					// Null entities, and entities that report no periodic refresh is needed, still
					// use up a chunk.
					if(entity != null && entity.isPeriodicRefreshNeeded())
						entity.refresh();
				}
				else
				{
					entityRefreshIndex = 0;
					periodicRefreshState = PR_DELAY;
				}
				break;
		}
		// Updated on every call, even in PR_DELAY.
		lastRefreshChunk = System.currentTimeMillis();
	}

	private void doExtraRefresh()
	{
		// Round robin: the head is moved to the tail before it is handled, so with a queue of A,
		// B, C, successive calls handle A, B, C, A. CAid items match neither branch and are passed
		// over.
		if (extraRefreshQueue.size() != 0)
		{
			Object obj = extraRefreshQueue.removeFirst();
			extraRefreshQueue.addLast(obj);
			if (obj instanceof CAgentEntity)
				((CAgentEntity)obj).perfromExtraRefresh();
			else if (obj instanceof AIDType)
				refreshAlarmedEntity(((AIDType)obj), false);
		}
		lastExtraRefresh = System.currentTimeMillis();
	}

	/**
	 * Duplicates are allowed, and an item queued twice is handled twice as often.
	 */
	@Override
	public void registerExtraRefreshEntity(CAid aid) { extraRefreshQueue.addLast(aid); }

	public void registerExtraRefreshEntity(CAgentEntity entity) { extraRefreshQueue.addLast(entity); }

	@Override
	public void registerExtraRefreshEntities(AIDType aidType) { extraRefreshQueue.addLast(aidType); }

	@Override
	public void unregisterAllExtraRefreshEntities() { extraRefreshQueue.clear(); }

	public boolean isSupported(int item) { return productSupport.isSupported(item); }

	/**
	 * The model name is the text before the last hyphen of the version string. A string with no
	 * hyphen makes substring throw, and a name that is not an NEModel constant makes valueOf throw
	 * IllegalArgumentException.
	 */
	@Override
	public NEModel getModel()
	{
		String modelAndMajorBuild = mlVersion.toString();
		int modelLoc = modelAndMajorBuild.lastIndexOf("-");
		return NEModel.valueOf(modelAndMajorBuild.substring(0, modelLoc));
	}

	private double getMajorVersion()
	{
		String modelAndMajorBuild = mlVersion.toString();
		int majorLoc = modelAndMajorBuild.lastIndexOf("-");
		// Parses the text after the last hyphen as a double; with no hyphen, the whole string is
		// parsed.
		return Double.valueOf(modelAndMajorBuild.substring(majorLoc+1,modelAndMajorBuild.length()));
	}

	private int getMinorVersion()
	{
		// Parses the text after the first slash of the revision as an int; with no slash, the
		// whole revision is parsed.
		int minorLoc = rev.indexOf("/");
		return Integer.valueOf(rev.substring(minorLoc+1,rev.length()));
	}

	@Override
	public MLVersion getMLVersion() { return mlVersion; }

	public SystemDate getSystemDate() { return systemDate; }

	public ISystemParams getSystemParams() { return systemParams; }

	@Override
	public NEConnectionStatus getConnectionStatus() { return(iface == null ? null : iface.getConnectionStatus()); }

	@Override
	public int getAlarmsCount() { return alarms.size(); }

	/**
	 * Overridable factory used by initEntities.
	 */
	protected SystemDate createSystemDate() { return new SystemDate(this); }

	/**
	 * Listener for autonomous messages of type ALM
	 */
	private AutonomousClient alarmsClient = new AutonomousClient()
	{
		@Override
		public void notifyNewAutonomous(TL1Autonomous message)
		{
			CAid aid = (CAid)message.getLine().getPropertyValue(Property.ENTITY);
			
			if(message.getLine().toString().indexOf("Loss Of Signal") != -1)
			{
				if( aid.getAIDType() == AIDType.EQPT){ }
			}
		}

		@Override
		public boolean accept(TL1Autonomous message)
		{
			return(message.getReport() == AutonomousReport.ALM && message.getSid().equals(systemParams.getTID()));
		}
	};

	/**
	 * Accepts only DBCHG reports for this unit's TID, tested the same way as alarmsClient.
	 */
	private AutonomousClient dbchgClient = new AutonomousClient()
	{
		@Override
		public void notifyNewAutonomous(TL1Autonomous message)
		{	
			try{
	            String ip = InetAddress.getLocalHost().getHostAddress();
			}
	        
			catch(UnknownHostException ex){
	        	ex.printStackTrace();
			}
		}
				
		@Override
		public boolean accept(TL1Autonomous message)
		{
			return(message.getReport() == AutonomousReport.DBCHG && message.getSid().equals(systemParams.getTID()));
		}
	};
	
	/**
	 * Static initializers run in textual order, so this block runs after the AID table is built
	 * and sets the shared keep-alive defaults.
	 */
	static
	{
		setKeepAliveEnabled(true);
		keepAliveInterval = KEEP_ALIVE_INTERVAL;
	}
}
