package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.util.MACAddress;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.Bridge;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.DuplicateMacDB;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.ForwardDB;
import com.belreNex.metalight.LLDP;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.STP;
import com.belreNex.mlenum.BalanceType;
import com.belreNex.mlenum.BridgeEncapsulationMode;
import com.belreNex.mlenum.BridgeLimitHdlr;
import com.belreNex.mlenum.BridgeStatus;
import com.belreNex.mlenum.EthLearningType;
import com.belreNex.mlenum.ProviderBridgeType;
import com.belreNex.mlenum.STPTypes;
import com.belreNex.mlenum.SchedulerType;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Screen model for the bridge configuration view. It holds the bridge, forwarding DB, STP, LLDP
 * and duplicate MAC agents of one NE, and it keeps a port-filtered view of the forwarding table
 * for display.
 */
public class BridgeModel
	extends ConfigScreenModel
{
	public static final String MAC = "MACAddress";
	public static final String PORT = "Port";
	public static final String TYPE = "EntryType";

	private static final String SPACE = "";
	private static final String COMMA = ",";

	private Bridge bridge;
	private ForwardDB db;
	private EntityTableData tableData;
	private CAid filterPort;
    private DuplicateMacDB duplicateMacDB;
    private STP stp;
    private LLDP lldp;




    public BridgeModel(final MetaLightNE newMetaLightNE, final VersionNetworkElement newNetworkElement)
    {
    	super(ConfigViewTypeSpecifier.BRIDGE, newMetaLightNE, newNetworkElement);
        metaLightNE.getPair().addConnectionStatusListener(this);

		treeLabelFormat = new MessageFormat(GlobalResources.
			getLocalString("BridgeView.TreeLabelFormat"));
	}

	protected void destroy()
	{
		bridge = null;
		db = null;
		duplicateMacDB = null;
		stp = null;
		super.destroy();
	}

	public EntityTableData getEntityTableData()
	{
		return tableData;
	}

	public int getForwardEntriesCount()
	{
		return db.getForwardEntries().length;
	}


	public void filterByPort( final CAid aid)
	{
		// The comparison is by reference, so only a different CAid instance triggers a refilter.
		// Passing the current filter again costs nothing.
		if (filterPort != aid)
		{
			filterPort = aid;
			applyFilter();
		}
	}

	private void applyFilter()
	{
		// The table is created lazily so that a filter change made after clearAgents, or before
		// the first refresh, still has something to fill.
		if (tableData == null)
			tableData = new EntityTableData();
		if (db == null)
			return;

		// A null filter shows every forward entry. Any other value keeps only the entries whose
		// port is that same CAid instance.
		if (filterPort == null)
			tableData.setEntities(db.getForwardEntries());
		else
		{
			// Filter
			ForwardDB.ForwardEntry[] db = this.db.getForwardEntries();
			ArrayList<ForwardDB.ForwardEntry> list = new ArrayList<ForwardDB.ForwardEntry>();

			for (int i = 0; i < db.length; i++)
				if (db[i].getPort() == filterPort)
					list.add(db[i]);

			ConfigurableAgentEntity[] entities =
				new ConfigurableAgentEntity[list.size()];
			list.toArray(entities);

			tableData.setEntities(entities);
		}
	}



	public CAid getFilterPort()
    {
        return filterPort;
    }

	public Integer getAgeingTime()
	{
		return bridge.getAgeingTime();
	}

	/**
	 * Returns the traffic distribution over Link Aggregation Group.
	 */
	public BalanceType getLagBalance()
	{
		return (BalanceType) bridge.getLagBalance();
	}

	/**
	 * Returns the Strict priority queue mode of operation and number of queues
	 * in scheduler
	 */
	public SchedulerType getSchedule()
	{
		return bridge.getSchedule();
	}

	/**
	 * Returns the whether Excessive bandwitdh queue is in burst mode or not.
	 */
	public BoolYN getIngBurst()
	{
		return bridge.getIngBurst();
	}

	/**
	 * Returns the Flexible Strict priority queue mode of operation and number
	 * of queues in scheduler.
	 */
	public SchedulerType getFlexSchedule()
	{
		return bridge.getFlexSchedule();
	}

	/**
	 * Returns the Weights assigned to the Queues in the scheduler in
	 * Weighted Fair Queuing mode
	 */
	public String getWFQ()
	{
		return bridge.getWFQ();
	}

	/**
	 * Returns the Weight assigned to the Queues in the scheduler in percentages
	 */
	public String getWeight()
	{
        // The WFQ string holds integer weights separated by "&". A null WFQ or a non-numeric part
        // throws here. For example "1&1&2" sums to 4 and gives "25%:25%:50%".
        String wfq = getWFQ();
        String[] wfqStr = wfq.split("&");
        int [] wfqInt = new int[wfqStr.length];
        int lengthW = wfqInt.length;
        int counter = 0;
        StringBuffer strBuf = new StringBuffer();
        if (lengthW > 0) {
            // The parts are stored in reverse order, and the second loop walks backwards again, so
            // the output keeps the original order. Each percentage is rounded on its own, so the
            // shown values may not add up to 100.
            for (int i = lengthW - 1; i >= 0; i--) {
                wfqInt[lengthW - i - 1] = Integer.parseInt(wfqStr[i]);
                counter +=wfqInt[lengthW - i - 1];
            }
        }
        for (int i = wfqInt.length - 1; i >= 0; i--) {
            // If the weights sum to zero, the division yields NaN, and Math.round turns that into
            // 0%.
            strBuf.append(((int)Math.round(((double)wfqInt[i] / (double)counter)*100))+"%");
            if(i!=0)
                strBuf.append(":");
        }
        return strBuf.toString();
	}

	/**
	 * Returns the Vlan capability of the bridge
	 */
	public VlanMode getVlanMode()
	{
		return bridge.getVlanMode();
	}

	/**
	 * Returns the Tag Type of the bridge.
	 */
	public String getTagType()
	{
		return bridge.getTagType();
	}

	/**
	 * Returns the whether WRED is enabled or not
	 */
	public BoolYN getWred()
	{
		return bridge.getWred();
	}

	/**
	 * Returns whether the ladder bridge layer is implemented, not-implemented
	 * or not-supported
	 */
	public BridgeStatus getStatus()
	{
		return (BridgeStatus) bridge.getStatus();
	}

	/**
	 * Returns the maximum bridge limitation
	 */
	public Integer getLimitsize()
	{
		return bridge.getLimitSize();
	}

	/**
	 * Returns whether to drop the frame or enable promiscuous mode
	 */
	public BridgeLimitHdlr getLimitHdlr()
	{
		return (BridgeLimitHdlr) bridge.getLimitHdlr();
	}

	/**
	 * Returns mgmt.vid
	 */
	public Integer getMgmtVid()
	{
		return bridge.getMgmtVid();
	}

	/**
	 * Returns other encapsulation mode
	 */
	public BridgeEncapsulationMode getOtherEncapsulation()
	{
		return (BridgeEncapsulationMode) bridge.getOtherEncapsulation();
	}

	/**
	 * Returns whether forwarding/learning is enabled or not
	 */
	public BoolYN getFrwdLearning()
	{
		return bridge.getFrwdLearning();
	}

	/**
	 * Returns auto WFQ status.
	 */
	public BoolYN getAutoWeight()
	{
		return bridge.getAutoWeight();

	}

	/**
	 * Returns the optimized Weight assigned to the Queues in the scheduler
	 * by the system when auto WFQ is enabled.
	 */
	public String getAutoWfqWeights()
	{
		return bridge.getAutoWfqWeights();
	}

	/**
	 * Last date and time when WFQ weights have been changed automatically
	 */
	public Date getAwfqLastChange()
	{
		return bridge.getAwfqLastChange();
	}

	/**
	 * Returns the Weight assigned to the Queues in the scheduler in percentages
	 * when auto WFQ was enabled.
	 */
	public String getAutoWfqWeightPercents()
	{
		// A null auto weight string gives an empty string. Otherwise the text is formatted the
		// same way as getWeight, e.g. "3&1" gives "75%:25%".
		if(getAutoWfqWeights() == null)
			return "";
        String wfq = getAutoWfqWeights();
        String[] wfqStr = wfq.split("&");
        int [] wfqInt = new int[wfqStr.length];
        int lengthW = wfqInt.length;
        int counter = 0;
        StringBuffer strBuf = new StringBuffer();
        if (lengthW > 0) {
            for (int i = lengthW - 1; i >= 0; i--) {
                wfqInt[lengthW - i - 1] = Integer.parseInt(wfqStr[i]);
                counter +=wfqInt[lengthW - i - 1];
            }
        }
        for (int i = wfqInt.length - 1; i >= 0; i--) {
            strBuf.append(((int)Math.round(((double)wfqInt[i] / (double)counter)*100))+"%");
            if(i!=0)
                strBuf.append(":");
        }
        return strBuf.toString();
	}

	public BoolYN getStpEnabled()
    {
        return stp.getEnabled();
    }

    public STPTypes getStpType()
    {
        return stp.getStpType();
    }

    public Integer getStpMaxAge()
    {
        return stp.getMaxAge();
    }

    public Integer getStpHelloTime()
    {
        return stp.getHelloTime();
    }

    public Integer getStpFrwdDelay()
    {
        return stp.getFrwdDelay();
    }

    public Integer getStpActualHoldCount()
    {
        return stp.getActualHoldCount();
    }

    /**
     * The STP instance methods read only instance 0. They assume refreshStpInstances has filled at
     * least one instance.
     */
    public Integer getBridgePrio()
    {
        return stp.getSTPInstances()[0].getBridgePrio();
    }

    public ProviderBridgeType getBpduaddr()
    {
        return stp.getBpduaddr();
    }

    public String getActualRootId()
    {
        return stp.getSTPInstances()[0].getActualRootId();
    }

    public String getActualRootPort()
    {
        return stp.getSTPInstances()[0].getActualRootPort();
    }

    public Integer getActualPathCost()
    {
        return stp.getSTPInstances()[0].getActualPathCost();
    }

    public Integer getActualMaxAge()
    {
        return stp.getSTPInstances()[0].getActualMaxAge();
    }

    public Integer getActualHelloTime()
    {
        return stp.getSTPInstances()[0].getActualHelloTime();
    }

    public Integer getActualFrwdDelay()
    {
        return stp.getSTPInstances()[0].getActualFrwdDelay();
    }

    /**
     * check whether the management EthernetPort exist in IVLAN table or not.
     * @return true if management EthernetPort exist in IVLAN table else false.
     */
    public boolean isEthUsedForMgmt()
    {
        // The NE reports Ethernet as used for management when the management VLAN's port list
        // contains the text of Eth(1). This is a plain substring test on that list.
        if(getMetaLightNE().getIVLANSet().getMGMTVLAN()== null)
        {
            return false;
        }
        String ports = getMetaLightNE().getIVLANSet().getMGMTVLAN().getPortsString();
        if(ports == null)
        {
            return false;
        }
        else
        {
            return ((ports.indexOf(CEthAid.Eth(1).toString()) != -1));
        }
    }

    /**
     * get the status of duplicate mac address alarm if duplicate mac db is not
     * supported by this agent return false
     *
     * @return true if duplicate mac alert is on,
     *         false if duplicate mac alert is off or not supported.
     */
    public boolean isDuplicateMacAlarmOn()
    {
        if(((MetaLightNE)getMetaLightNE()).getDuplicateMacDB() == null)
        {
            return false;
        }
        else
        {
            return ((MetaLightNE)getMetaLightNE()).getDuplicateMacDB().isDuplicateAlarmOn();
        }
    }

    /**
     * reset duplicate mac alert.
     */
    public void resetDuplicateMacAlarm()
    {
        if(((MetaLightNE)getMetaLightNE()).getDuplicateMacDB() == null)
            return;
        ((MetaLightNE)getMetaLightNE()).getDuplicateMacDB().resetDuplicateAlert();
    }



	/**
	 * Pulls the data from NE as needed.
	 */
	public void doRefreshFromNE()
	{
		bridge.refresh();
		db.refresh();
		stp.refreshSTP(false);
		stp.refreshStpInstances(true);
		// The duplicate MAC status is refreshed only when the NE supports that feature. The result
		// is then cast to MetaLightNE and used without a null check.
		if(getMetaLightNE().isSupported(SupportItem.DUPLICATE_MAC_ADDR))
		{
            ((MetaLightNE)getMetaLightNE()).getDuplicateMacDB().updateAlertStatus();
		}
		if (lldp != null)
			lldp.refresh();

	}



    public void recalculateSelfStatus()
	{
		// A duplicate MAC alarm makes this view Critical. In every other case, including an
		// unsupported feature or a missing DB, the status is Unchanging.
		if(getMetaLightNE() != null
				&& getMetaLightNE().isSupported(SupportItem.DUPLICATE_MAC_ADDR)
				&& ((MetaLightNE)getMetaLightNE()).getDuplicateMacDB() != null
				&& ((MetaLightNE)getMetaLightNE()).getDuplicateMacDB().isDuplicateAlarmOn())
            setSelfStatus(AgentEntityStatus.Critical);
        else
            setSelfStatus(AgentEntityStatus.Unchanging);
    }

	public Object[] getTitleLabelArgs()
	{
		return new Object[] { metaLightNE.getISystemParams().getNodeConfig(),
			metaLightNE.getTID() };
	}

	protected void doAgentChanged( final AgentChangeEvent evt)
	{
		super.doAgentChanged(evt);
		applyFilter();
	}

	/**
	 * returns true if the attached metlanet is a CO.
	 * @return true if the attached metlanet is a CO.
	 */
    public boolean isCo()
    {
        return metaLightNE != null && metaLightNE instanceof COMetaLightNE;
    }

	protected void doConnectionStatusChanged(ConnectionStatusEvent event)
	{
		// The peer's bridge agent is removed and added again on login. This happens when the peer
		// side logs in, meaning the remote NE for an attached NE, or the local NE for a detached
		// one. It re-registers the peer bridge after the connection comes back.
		if( event.getNewStatus()== NEConnectionStatus.LOGGED_IN &&
				(metaLightNE.isAttached() &&!((TL1NEInterface)event.getSource()).isLocalNE()
						||!metaLightNE.isAttached() && ((TL1NEInterface)event.getSource()).isLocalNE() )&& metaLightNE.getPair().getPeer(metaLightNE)!= null
						&& metaLightNE.getPair().getPeer(metaLightNE).getIBridge()!= null){
			removeAgent(metaLightNE.getPair().getPeer(metaLightNE).getIBridge());
			addAgent(metaLightNE.getPair().getPeer(metaLightNE).getIBridge());
		}

		// The base class handling runs after the peer re-registration.
		super.doConnectionStatusChanged(event);
	}




	/**
	 * Retrieve the actual root MAC address
	 * @return the actual root MAC address in hex. Returns an empty string, if the root id is empty.
	 */
	public String getActualRootMAC()
	{
		// The root ID carries a priority prefix before the MAC. The first six characters are
		// skipped, so for example "80:00:AABBCCDDEEFF" gives "AABBCCDDEEFF".
		String s = getActualRootId();
		String ret = "";
		if(s!=null && s.length() != 0)
		{
			ret = s.substring(6);
		}

		return ret;
	}

	/**
	 * Retrieve the actual root priority
	 * @return the actual root priority. Returns null, if the string is empty.
	 */
	public Integer getActualRootPrio()
	{
		String s = getActualRootId();
		Integer ret = null;
		if(s!=null && s.length() != 0)
		{
			// The priority is built from characters 0-1 and 3-4 taken as hex, skipping the
			// separator at index 2. For example "80:00:..." decodes 0x8000, which is 32768.
			String toHex = "0x" + s.substring(0, 2) + s.substring(3, 5);
			ret = Integer.decode(toHex);

		}
		return ret;
	}

	public boolean mlIsRootBridge()
	{
		// With no known root MAC this NE is never reported as the root. Otherwise the root MAC is
		// compared with the card MAC that matches the hardware support item.
		if(getActualRootMAC() != null && getActualRootMAC().length() != 0)
		{
			MACAddress rootBridge = new MACAddress((getActualRootMAC()));
			if(metaLightNE.isSupported(SupportItem.MLxx_CARD))
			{
				// The null check uses getIMLxx while the comparison uses getMLxx. Both must return
				// the same card for the test to hold.
				return ((MetaLightNE)metaLightNE).getIMLxx().getMACAddress() != null && ((MetaLightNE)metaLightNE).getMLxx().getMACAddress().equals(rootBridge);

			}
			else if(metaLightNE.isSupported(SupportItem.SDU400_CARD))
			{
				return ((MetaLightNE)metaLightNE).getBPL().getMACAddress() != null && ((MetaLightNE)metaLightNE).getBPL().getMACAddress().equals(rootBridge);

			}
			else
			{
				MACAddress mac = ((MetaLightNE)metaLightNE).getSDU(((MetaLightNE)metaLightNE).getActiveSDU().getSlotIndex()).getMACAddress();
				return rootBridge.equals(mac);
			}
		}
		else
		{
			return false;
		}
	}
	/**
     * Retrieves whether the MetaLightNE or CO has a limited LAN Port or not.
     * @return true if the LAN Port is limited or false if not.
     */
	public boolean isLimit()
	{
		try
		{
			// Either kind of port counts as limited. That means the CO LAN port or any enabled
			// Ethernet port with LIMIT learning, or FILTER learning on TL1 7.0.5 and up. Note the
			// CO LAN FILTER case does not require the port to be enabled.
			if(((MetaLightNE)getMetaLightNE()).getCOLanPort().isEnabled() && ((MetaLightNE)getMetaLightNE()).getCOLanPort().getEthLearning().equals(EthLearningType.LIMIT))
			{
				return true;
			}
			else if(getIProductSupport().isTl1VerSupport_7_0_5andUp() &&((MetaLightNE)getMetaLightNE()).getCOLanPort().getEthLearning().equals(EthLearningType.FILTER))
				return true;
			int ethCount = getMetaLightNE().getEthPortCount();
			for(int i = 1; i <= ethCount; i++)
			{
				EthernetPort port = ((MetaLightNE)getMetaLightNE()).getEthernetPort(i);
				if(port.isEnabled() && port.getEthLearning().equals(EthLearningType.LIMIT))
				{
					return true;
				}
				else if(getIProductSupport().isTl1VerSupport_7_0_5andUp() &&port.isEnabled()&& port.getEthLearning().equals(EthLearningType.FILTER))
					return true;
			}
			return false;
		}
		catch(NullPointerException e)
		{
		    e.getStackTrace();
		    return false;
		}
	}

    /**
     * Retrieves which ports are limited or filtered
     * @return returns a string of ports, e.g "ETH-11,ETH-12", if no ports are limited or filtered, it will return an empty string (""), "ETH-11", if only one port is limited or filtered.
     */
	public String getLimitPorts()
	{
	    // The result is a comma-separated list of AIDs, with COLAN first. Ethernet ports are
	    // listed only when they are not LAG members, meaning their LAG prefix is NONE. A LAG is
	    // listed only when it has member ports.
	    String portList = "";
		try
		{
			if(((MetaLightNE)getMetaLightNE()).getCOLanPort().isEnabled() && ((MetaLightNE)getMetaLightNE()).getCOLanPort().getEthLearning().equals(EthLearningType.LIMIT))
				portList = CEthAid.COLAN().toString();

			// This assigns the list rather than appending to it, so COLAN appears at most once.
			if(getIProductSupport().isTl1VerSupport_7_0_5andUp() && ((MetaLightNE)getMetaLightNE()).getCOLanPort().getEthLearning().equals(EthLearningType.FILTER))
				portList = CEthAid.COLAN().toString();
			int ethCount = getMetaLightNE().getEthPortCount();
			for(int i = 1; i <= ethCount; i++)
			{
			    EthernetPort port = ((MetaLightNE)getMetaLightNE()).getEthernetPort(i);
				if(port.isEnabled() && port.getEthLearning().equals(EthLearningType.LIMIT) && port.getLAG() != null&& ((MetaLightNE)getMetaLightNE()).getEthernetPort(i).getLAG().getPrefix().equals(AIDPrefix.NONE))
				{
				    if(portList.equals(""))
	            	{
	            	    portList = portList + port.getAid();
	            	}
				    else
	            	{
	            	    portList = portList + "," + port.getAid();
	            	}
				}
				if(getIProductSupport().isTl1VerSupport_7_0_5andUp() &&port.isEnabled()&& port.getEthLearning().equals(EthLearningType.FILTER) && port.getLAG() != null&& ((MetaLightNE)getMetaLightNE()).getEthernetPort(i).getLAG().getPrefix().equals(AIDPrefix.NONE))
	            {
	                if(portList.equals(""))
	                {
	                    portList = portList + port.getAid();
	                }
	                else
	                {
	                    portList = portList + "," + port.getAid();
	                }
	            }
			}
			for(int i = 1; i <= getMetaLightNE().getLAGCount(); i++)
			{
			    if(((MetaLightNE)getMetaLightNE()).getLAG(i) != null && ((MetaLightNE)getMetaLightNE()).getLAG(i).getPorts() !=null && (!((MetaLightNE)getMetaLightNE()).getLAG(i).getPorts().equals("NONE")))
			    {
	                if (((MetaLightNE)getMetaLightNE()).getLAG(i).isEnabled()
									&& ((MetaLightNE)getMetaLightNE()).getLAG(i)
											.getEthLearning().equals(EthLearningType.LIMIT))
	                {
	                    if(portList.equals(""))
	                    {
	                        portList = portList + ((MetaLightNE)getMetaLightNE()).getLAG(i).getAid();
	                    }
	                    else
	                    {
	                        portList = portList + "," + ((MetaLightNE)getMetaLightNE()).getLAG(i).getAid();
	                    }
	                }
	                // For FILTER on a LAG, the same conditions as for LIMIT apply.
	                if(getIProductSupport().isTl1VerSupport_7_0_5andUp() && ((MetaLightNE)getMetaLightNE()).getLAG(i).isEnabled()
	                    && ((MetaLightNE)getMetaLightNE()).getLAG(i).getEthLearning()
	                    .equals(EthLearningType.FILTER))
	                {
	                    if(portList.equals(""))
	                    {
	                        portList = portList + ((MetaLightNE)getMetaLightNE()).getLAG(i).getAid();
	                    }
	                    else
	                    {
	                        portList = portList + "," + ((MetaLightNE)getMetaLightNE()).getLAG(i).getAid();
	                    }
	                }
			    }
	        }
		}
		catch(NullPointerException e)
		{
			e.getStackTrace();
		}
		return portList;
	}

    /**
     * Returns whether the IEEE LLDP feature is enabled.
     */
    public BoolYN getEnable()
    {
        return lldp.getEnable();
    }

    /**
     * Returns the LLDP transmit period.
     */
    public Integer getTxPeriod()
    {
        return lldp.getTxPeriod();
    }

    /**
     * Modified STP for Protected Port
     */
    public BoolYN getProtectedPort()
    {
        return bridge.getProtectedPorts();
    }

	/**
	 * The agents are removed before the references are dropped. The table is replaced with an
	 * empty one so later reads do not see stale entries.
	 */
	public void clearAgents()
	{
		// delete the agents.
		removeAllAgents();

        stp = null;
        duplicateMacDB = null;
        lldp = null;
        bridge = null;
		db = null;
		// This instance is built from null and is not empty-constructed. applyFilter later relies
		// only on it being non-null.
		tableData = new EntityTableData(null);
	}

	/**
	 * The bridge, forwarding DB and STP agents are expected to be present and are registered
	 * unconditionally. The duplicate MAC DB and LLDP agents are registered only when the NE
	 * provides them.
	 */
	public void initAgents()
	{
		bridge = ((MetaLightNE)metaLightNE).getBridge();
		db = ((MetaLightNE)metaLightNE).getForwardDB();
		addAgent(bridge);
		addAgent(db);

		// The table starts unfiltered whatever filterPort holds. A later agent change calls
		// applyFilter, which applies the filter again.
		tableData = new EntityTableData(db.getForwardEntries());
		duplicateMacDB = ((MetaLightNE)metaLightNE).getDuplicateMacDB();
        stp = ((MetaLightNE)metaLightNE).getSTP();
        addAgent(stp);

        if(duplicateMacDB != null)
            addAgent(duplicateMacDB);

        lldp = ((MetaLightNE)metaLightNE).getLLDP();
        if(lldp != null)
            addAgent(lldp);

		}

	public boolean isRefreshModel()
    {
    	return true;
    }
}
