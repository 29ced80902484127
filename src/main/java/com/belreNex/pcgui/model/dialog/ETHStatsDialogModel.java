/*
 * Supplies the Ethernet counters that a statistics dialog shows for one port or LAG. It also lets
 * the dialog clear those counters and reload them. initFromView picks the main statistics source
 * from the type of the opening view and refreshes it. For a port view whose aid has the CPE
 * prefix, it also loads the HSL statistics selected by the aid's first index. When
 * ETH_PORTS_50_EFM is supported, it additionally loads the statistics of Ethernet port 1. In CPE
 * mode, most plain getters switch to WAN counters. The HSL and ETH getters return null when their
 * source was never loaded. performEdit resets all loaded counters, performRefresh reloads them,
 * and the title arguments depend on the aid prefix.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IEthernetStatistics;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.LAG;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.AlarmedScreenModel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.EthernetPortListView;
import com.belreNex.pcgui.view.config.EthernetPortView;
import com.belreNex.pcgui.view.config.LAGListView;
import com.belreNex.pcgui.view.config.LAGView;

public class ETHStatsDialogModel extends DialogModel
{
	/**
	 * Main statistics source for the selected port or LAG; every getter without an HSL or ETH
	 * prefix reads it.
	 */
	protected IEthernetStatistics stats;
	/**
	 * Loaded only in CPE mode; stays null otherwise, which the HSL getters report as null.
	 */
	protected IEthernetStatistics hslStats;
	/**
	 * Statistics of Ethernet port 1, loaded only in CPE mode when ETH_PORTS_50_EFM is supported.
	 */
	protected IEthernetStatistics ethPortStats;
	/**
	 * True only when opened from an EthernetPortView whose aid has the CPE prefix; most plain
	 * getters then read WAN counters.
	 */
	private boolean cpeStats = false;
	
	@Override
	public void initFromView(ConfigView view)
	{
		if (view instanceof EthernetPortView)
		{
			// Decided from the view's aid before init runs, so it does not depend on the base
			// initialization.
			cpeStats=((CEthAid)view.getModel().getAid()).isPrefixCPE();
		}
		
		init(view);
		
		// The view type decides where stats comes from: the selected item for list views, the
		// screen's own entity for single port and LAG views.
		if (view instanceof EthernetPortListView)
		{
			stats = ((EthernetPortListView)view).getSelectedPort().getEthernetStatistics();
		}
		else
		if (view instanceof EthernetPortView)
		{
			ConfigScreenModel model = view.getModel();
			stats = ((EthernetPort)((AlarmedScreenModel)model).getEntity()).getEthernetStatistics();
		}
		else
		if (view instanceof LAGListView)
		{
			stats = ((LAGListView)view).getSelectedPort().getEthernetStatistics();
		}
		else
		if (view instanceof LAGView)
		{
			ConfigScreenModel model = view.getModel();
			stats = ((LAG)((AlarmedScreenModel)model).getEntity()).getEthernetStatistics();
		}
		// Fetches current counters before any getter reads them.
		stats.refresh();
		if (cpeStats) {
			// The first aid index selects the HSL; for example, a CPE aid with indexes [3, 2]
			// reads the statistics of HSL 3.
			int hslId = stats.getAid().getIndexes()[0];
			hslStats = ne.getHSL(hslId).getEthernetStatistics();
			hslStats.refresh();
			if(isSupported(SupportItem.ETH_PORTS_50_EFM)) {
				ethPortStats = ne.getEthernetPort(1).getEthernetStatistics();
				ethPortStats.refresh();
			}
		}
	}
	
	/**
	 * Overridable hook that runs the base initialization before the statistics are chosen.
	 */
	protected void init(ConfigView view)
	{
		super.initFromView(view);
	}

	public boolean isCpeStats() {
		return cpeStats;
	}
	@Override
	public boolean needsInitialization()
	{
		return true;
	}
	
	//GETTERS ***************************
	
	public Long getRxFrames()
	{
		// In CPE mode this returns the WAN frame counter instead of the plain one; the getters
		// below follow the same switch.
		if (cpeStats) return stats.getWANRxFrames();
		else
		return stats.getRxFrames();
	}
	
	/**
	 * The RxU, RxB and RxM counters have no WAN variant and read stats in both modes.
	 */
	public Long getRxUFrames()
	{
		return stats.getRxUFrames();
	}
	
	public Long getRxBFrames()
	{
		return stats.getRxBFrames();
	}
	
	public Long getRxMFrames()
	{
		return stats.getRxMFrames();
	}
	
	public Long getRxBytes()
	{
		if (cpeStats) return stats.getWANRxBytes();
		else
		return stats.getRxBytes();
	}
	
	public Long getRxCrcErrors()
	{
		if (cpeStats) return stats.getWANRxCrcErrors();
		else
		return stats.getRxCrcErrors();
	}
	
	public Long getRxAlignErrors()
	{
		if (cpeStats) return stats.getWANRxAlignErrors();
		else
		return stats.getRxAlignErrors();
	}
	
	public Long getRxUndersizeErrors()
	{
		if (cpeStats) return stats.getWANRxUndersizeErrors();
		else
		return stats.getRxUndersizeErrors();
	}
	
	public Long getRxOversizeErrors()
	{
		if (cpeStats) return stats.getWANRxOversizeErrors();
		else
		return stats.getRxOversizeErrors();
	}
	
	public Long getRxDiscards()
	{
		if (cpeStats) return stats.getWANRxDiscards();
		else
		return stats.getRxDiscards();
	}
	
	public Long getTxFrames()
	{
		if (cpeStats) return stats.getWANTxFrames();
		else
		return stats.getTxFrames();
	}
	
	public Long getTxBytes()
	{
		if (cpeStats) return stats.getWANTxBytes();
		else
		return stats.getTxBytes();
	}
	
	public Long getTxErrors()
	{
		if (cpeStats) return stats.getWANTxErrors();
		else
		return stats.getTxErrors();
	}
	
	public Long getTxDiscards()
	{
		if (cpeStats) return stats.getWANTxDiscards();
		else
		return stats.getTxDiscards();
	}
	
	/**
	 * In CPE mode this returns null, so no collision count is shown.
	 */
	public Long getCollisions()
	{
		if (cpeStats) return null;
		else
		return stats.getCollisions();
	}
	
	//Consolidated Stats
	
	public Long getLANRxFrames()
	{
		// The LAN getters ignore cpeStats and always read the consolidated LAN counters of stats.
		return stats.getLANRxFrames();
	}
	
	public Long getLANRxBytes()
	{
		return stats.getLANRxBytes();
	}
	
	public Long getLANRxCrcErrors()
	{
		return stats.getLANRxCrcErrors();
	}
	
	public Long getLANRxAlignErrors()
	{
		return stats.getLANRxAlignErrors();
	}
	
	public Long getLANRxUndersizeErrors()
	{
		return stats.getLANRxUndersizeErrors();
	}
	
	public Long getLANRxOversizeErrors()
	{
		return stats.getLANRxOversizeErrors();
	}
	
	public Long getLANRxDiscards()
	{
		return stats.getLANRxDiscards();
	}
	
	public Long getLANTxFrames()
	{
		return stats.getLANTxFrames();
	}
	
	public Long getLANTxBytes()
	{
		return stats.getLANTxBytes();
	}
	
	public Long getLANTxErrors()
	{
		return stats.getLANTxErrors();
	}
	
	public Long getLANTxDiscards()
	{
		return stats.getLANTxDiscards();
	}
	
	public Long getLANCollisions()
	{		
		return stats.getLANCollisions();
	}
	
	public Long getHSLRxFrames()
	{
		// The HSL getters return null for any view that is not a CPE port, since hslStats is then
		// never loaded.
		if (hslStats == null) return null;
		return hslStats.getRxFrames();
	}
	
	public Long getHSLRxBytes()
	{
		if (hslStats == null) return null;
		return hslStats.getRxBytes();
	}
	
	public Long getHSLRxCrcErrors()
	{
		if (hslStats == null) return null;
		return hslStats.getRxCrcErrors();
	}
	
	public Long getHSLRxAlignErrors()
	{
		if (hslStats == null) return null;
		return hslStats.getRxAlignErrors();
	}
	
	public Long getHSLRxUndersizeErrors()
	{
		if (hslStats == null) return null;
		return hslStats.getRxUndersizeErrors();
	}
	
	public Long getHSLRxOversizeErrors()
	{
		if (hslStats == null) return null;
		return hslStats.getRxOversizeErrors();
	}
	
	public Long getHSLRxDiscards()
	{
		if (hslStats == null) return null;
		return hslStats.getRxDiscards();
	}
	
	public Long getHSLTxFrames()
	{
		if (hslStats == null) return null;
		return hslStats.getTxFrames();
	}
	
	public Long getHSLTxBytes()
	{
		if (hslStats == null) return null;
		return hslStats.getTxBytes();
	}
	
	public Long getHSLTxErrors()
	{
		if (hslStats == null) return null;
		return hslStats.getTxErrors();
	}
	
	public Long getHSLTxDiscards()
	{
		if (hslStats == null) return null;
		return hslStats.getTxDiscards();
	}
	
	public Long getHSLCollisions()
	{
		if (hslStats == null) return null;
		return hslStats.getCollisions();
	}
	
	///////////////////
	
	public Long getETHRxFrames()
	{
		// The ETH getters return null unless port 1 statistics were loaded in CPE mode.
		if (ethPortStats == null) return null;
		return ethPortStats.getRxFrames();
	}
	
	public Long getETHRxBytes()
	{
		if (ethPortStats == null) return null;
		return ethPortStats.getRxBytes();
	}
	
	public Long getETHRxCrcErrors()
	{
		if (ethPortStats == null) return null;
		return ethPortStats.getRxCrcErrors();
	}
	
	public Long getETHRxAlignErrors()
	{
		if (ethPortStats == null) return null;
		return ethPortStats.getRxAlignErrors();
	}
	
	public Long getETHRxUndersizeErrors()
	{
		if (ethPortStats == null) return null;
		return ethPortStats.getRxUndersizeErrors();
	}
	
	public Long getETHRxOversizeErrors()
	{
		if (ethPortStats == null) return null;
		return ethPortStats.getRxOversizeErrors();
	}
	
	public Long getETHRxDiscards()
	{
		if (ethPortStats == null) return null;
		return ethPortStats.getRxDiscards();
	}
	
	public Long getETHTxFrames()
	{
		if (ethPortStats == null) return null;
		return ethPortStats.getTxFrames();
	}
	
	public Long getTxBFrames()
	{
		// The TxB, TxU and TxM counters read stats regardless of CPE mode.
		return stats.getTxBFrames();
	}
	
	public Long getTxUFrames()
	{
		return stats.getTxUFrames();
	}
	
	public Long getTxMFrames()
	{
		return stats.getTxMFrames();
	}
	
	public Long getETHTxBytes()
	{
		if (ethPortStats == null) return null;
		return ethPortStats.getTxBytes();
	}
	
	public Long getETHTxErrors()
	{
		if (ethPortStats == null) return null;
		return ethPortStats.getTxErrors();
	}
	
	public Long getETHTxDiscards()
	{
		if (ethPortStats == null) return null;
		return ethPortStats.getTxDiscards();
	}
	
	public Long getETHCollisions()
	{
		if (ethPortStats == null) return null;
		return ethPortStats.getCollisions();
	}
	
	public boolean isHslPort()
	{
		// True when the selected statistics belong to an HSL-prefixed aid.
		return (stats.getAid().getPrefix() == AIDPrefix.HSL);
	}
	
	//END GETTERS ********************
	
	@Override
	public boolean performEdit()
	{
		// Resets the main counters. Port 1 counters are reset only if port 1 is enabled at this
		// moment, while HSL counters are reset whenever they were loaded.
		stats.initStatistics();
		if (ethPortStats != null && ne.getEthernetPort(1).isEnabled())
		{
			ethPortStats.initStatistics();
		}
		if (hslStats != null)
		{
			hslStats.initStatistics();
		}
		return true;
	}
	
	@Override
	public void performRefresh()
	{
		// Reloads each source that initFromView loaded; the unloaded ones stay null and are
		// skipped.
		stats.refresh();
		if (ethPortStats != null) ethPortStats.refresh();
		if (hslStats != null) hslStats.refresh();
	}
	
	@Override
	public Object[] getTitleParams() 
	{
		// For these prefixes the title is the localized singular prefix name, the aid, the node
		// configuration and the TID. The resource key is built as "AIDPrefix.<prefix>.Single".
		if (stats.getAid().getPrefix() == AIDPrefix.ETH || 
			stats.getAid().getPrefix() == AIDPrefix.COLAN ||
			stats.getAid().getPrefix() == AIDPrefix.HSL ||
			stats.getAid().getPrefix() == AIDPrefix.GBE ||
			stats.getAid().getPrefix() == AIDPrefix.LAG)
		{
			return new Object[] { 
				GlobalResources.getLocalString("AIDPrefix."+stats.getAid().getPrefix()+".Single"),
				stats.getAid(),
				ne.getSystemParams().getNodeConfig(),
				ne.getTID()
			};
		}
		else
			if (stats.getAid().getPrefix() == AIDPrefix.ETHCPE)
			{		
				// For ETHCPE the first aid index is the CPE unit and the second is the port; for
				// example, indexes [4, 2] give "Port 2" on CPE aid 4.
				String s1 = GlobalResources.getLocalString("CPEUnit");
			
				EQPTAid aid = EQPTAid.CPE(stats.getAid().getIndexes()[0]);
			
				String portStr = Integer.toString(stats.getAid().getIndexes()[1]); 
				
				portStr = "Port "+ portStr; 
			
				return new Object[] { "Ethernet", portStr, s1, aid };				
			}	
		else
		{
			// For any other prefix the title holds only the CPE unit label and the CPE aid from
			// the first index.
			String s1 = GlobalResources.getLocalString("CPEUnit");
			EQPTAid aid = EQPTAid.CPE(stats.getAid().getIndexes()[0]);
			return new Object[] {s1, aid };
		}
		
	}

	public CAid getAid()
	{
		return stats.getAid();
	}
}
