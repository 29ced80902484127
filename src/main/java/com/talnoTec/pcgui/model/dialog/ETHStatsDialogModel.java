/*
 * Backs a dialog that shows and resets Ethernet traffic counters for a port or LAG. initFromView
 * picks the statistics object from the calling view, refreshes it, and for a CPE port also loads
 * the statistics of the HSL it sits on and, when supported, of Ethernet port 1. The getters then
 * read those objects, switching to WAN counters for a CPE port and returning null for objects that
 * were not loaded. performEdit resets the counters and performRefresh re-reads the same set, so
 * initFromView must run first.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IEthernetStatistics;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.LAG;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.AlarmedScreenModel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.EthernetPortListView;
import com.talnoTec.pcgui.view.config.EthernetPortView;
import com.talnoTec.pcgui.view.config.LAGListView;
import com.talnoTec.pcgui.view.config.LAGView;

/**
 * Model class for dialogs of Ethernet statistics.
 *  
 */
public class ETHStatsDialogModel extends DialogModel {
	protected IEthernetStatistics stats;
	protected IEthernetStatistics hslStats;
	protected IEthernetStatistics ethPortStats;
	
	/**
	 * Set only when the caller is an EthernetPortView; every other caller leaves it false, so the
	 * getters use the plain port counters.
	 */
	private boolean cpeStats = false;  //true if and only if the statistics are of a CPE

	@Override
	public void initFromView(ConfigView caller) {		
		if(caller instanceof EthernetPortView)
			cpeStats = ((CEthAid)caller.getModel().getAid()).isPrefixCPE();
		// The caller must be one of the four view types handled below, since stats is set only in
		// those branches and is used right after.
		init(caller);		
		
		//We support EthernetPortLists, EthernetPorts, LAGListView and LAGView
		if (caller instanceof EthernetPortListView)
			stats = ((EthernetPortListView)caller).getSelectedPort().getEthernetStatistics();
		else if (caller instanceof EthernetPortView) {
			ConfigScreenModel model = caller.getModel();
			stats = ((EthernetPort)((AlarmedScreenModel)model).getEntity()).getEthernetStatistics();			
		}
		else if (caller instanceof LAGListView)
			stats = ((LAGListView)caller).getSelectedPort().getEthernetStatistics();
		else if (caller instanceof LAGView) {
			ConfigScreenModel model = caller.getModel();
			stats = ((LAG)((AlarmedScreenModel)model).getEntity()).getEthernetStatistics();
		}
		
		stats.refresh();
		
		// hslStats and ethPortStats stay null unless this branch runs, which is what the null
		// checks in the HSL and ETH getters rely on.
		if (cpeStats) {
			// The first index of the CPE aid names its HSL; for example, indexes [3, 2] load the
			// statistics of HSL 3.
			int hslId = stats.getAid().getIndexes()[0];
			hslStats = ne.getHSL(hslId).getEthernetStatistics();
			hslStats.refresh();			
			// Ethernet port 1 is read only when the version supports ETH_PORTS_50_EFM; otherwise
			// the ETH getters return null.
			if(isSupported(SupportItem.ETH_PORTS_50_EFM)) {
				ethPortStats = ne.getEthernetPort(1).getEthernetStatistics();
				ethPortStats.refresh();
			}
		}
		// Bridge counters are refreshed only on NGN models; elsewhere getBridgeDroppedFrames and
		// getBridgeRuleDroppedFrame return whatever the bridge already holds.
		if(getProductSupport().isModelNgn()) {
			ne.getBridge().refreshBridgeStats();
		}
	}
	
	/**
	 * Hook that runs the base initialization from initFromView, after cpeStats is set and before
	 * stats is chosen.
	 */
	protected void init(ConfigView caller) {		
		super.initFromView(caller);		
	}
	
	public boolean isCpeStats() {
		return cpeStats;
	}
	
	@Override
	public boolean needsInitialization() {
		return true;
	}

	/**
	 * For a CPE port the WAN-side counter is shown; the LAN side is read separately through the
	 * getLAN methods.
	 */
	public Long getRxFrames() {
		if (cpeStats)
			return stats.getWANRxFrames();
		return stats.getRxFrames();
	}
	
	/**
	 * Read directly from stats whatever cpeStats is, unlike most receive counters.
	 */
	public Long getRxUFrames() {
		return stats.getRxUFrames();
	}	
	public Long getRxBFrames() {
		return stats.getRxBFrames();
	}	
	public Long getRxMFrames() {
		return stats.getRxMFrames();
	}		

	public Long getRxBytes() {
		if (cpeStats)
			return stats.getWANRxBytes();
		return stats.getRxBytes();
	}

	public Long getRxCrcErrors() {
		if (cpeStats)
			return stats.getWANRxCrcErrors();
		return stats.getRxCrcErrors();
	}

	public Long getRxAlignErrors() {
		if (cpeStats)
			return stats.getWANRxAlignErrors();
		return stats.getRxAlignErrors();
	}

	public Long getRxUndersizeErrors() {
		if (cpeStats)
			return stats.getWANRxUndersizeErrors();
		return stats.getRxUndersizeErrors();
	}

	public Long getRxOversizeErrors() {
		if (cpeStats)
			return stats.getWANRxOversizeErrors();
		return stats.getRxOversizeErrors();
	}

	public Long getRxDiscards() {
		if (cpeStats)
			return stats.getWANRxDiscards();
		return stats.getRxDiscards();
	}

	public Long getRxErrMacSec() {
		if (cpeStats)
			return stats.getWANRxDiscards();
		return stats.getRxErrMacSec();
	}

	public Long getTxErrMacSec() {
		if (cpeStats)
			return stats.getWANTxDiscards();
		return stats.getTxErrMacSec();
	}

	public Long getTxFrames() {
		if (cpeStats)
			return stats.getWANTxFrames();
		return stats.getTxFrames();
	}
	
	public Long getTxBytes() {
		if (cpeStats)
			return stats.getWANTxBytes();
		return stats.getTxBytes();
	}

	public Long getTxErrors() {
		if (cpeStats)
			return stats.getWANTxErrors();
		return stats.getTxErrors();
	}

	public Long getTxDiscards() {
		if (cpeStats)
			return stats.getWANTxDiscards();
		return stats.getTxDiscards();
	}

	/**
	 * A CPE port has no collision value here, so the view gets null.
	 */
	public Long getCollisions() {
		if (cpeStats)
			return null;
		return stats.getCollisions();
	}
	
	/**
	 * These LAN getters read stats without checking cpeStats.
	 */
	public Long getLANRxFrames() {
		return stats.getLANRxFrames();
	}

	public Long getLANRxBytes() {
		return stats.getLANRxBytes();
	}

	public Long getLANRxCrcErrors() {
		return stats.getLANRxCrcErrors();
	}

	public Long getLANRxAlignErrors() {
		return stats.getLANRxAlignErrors();
	}

	public Long getLANRxUndersizeErrors() {
		return stats.getLANRxUndersizeErrors();
	}

	public Long getLANRxOversizeErrors() {
		return stats.getLANRxOversizeErrors();
	}

	public Long getLANRxDiscards() {
		return stats.getLANRxDiscards();
	}
	
	public Long getLANTxFrames() {
		return stats.getLANTxFrames();
	}

	public Long getLANTxBytes() {
		return stats.getLANTxBytes();
	}

	public Long getLANTxErrors() {
		return stats.getLANTxErrors();
	}

	public Long getLANTxDiscards() {
		return stats.getLANTxDiscards();
	}

	public Long getLANCollisions() {
		return stats.getLANCollisions();
	}
	
	/**
	 * Null unless initFromView loaded the HSL statistics for a CPE port.
	 */
	public Long getHSLRxFrames() {
		if (hslStats == null)
			return null;
		return hslStats.getRxFrames();
	}

	public Long getHSLRxBytes() {
		if (hslStats == null)
			return null;
		return hslStats.getRxBytes();
	}

	public Long getHSLRxCrcErrors() {
		if (hslStats == null)
			return null;
		return hslStats.getRxCrcErrors();
	}

	public Long getHSLRxAlignErrors() {
		if (hslStats == null)
			return null;
		return hslStats.getRxAlignErrors();
	}

	public Long getHSLRxUndersizeErrors() {
		if (hslStats == null)
			return null;
		return hslStats.getRxUndersizeErrors();
	}

	public Long getHSLRxOversizeErrors() {
		if (hslStats == null)
			return null;
		return hslStats.getRxOversizeErrors();
	}

	public Long getHSLRxDiscards() {
		if (hslStats == null)
			return null;
		return hslStats.getRxDiscards();
	}

	public Long getHSLRxErrMacSec() {
		if (hslStats == null)
			return null;
		return hslStats.getRxErrMacSec();
	}

	public Long getHSLTxErrMacSec() {
		if (hslStats == null)
			return null;
		return hslStats.getTxErrMacSec();
	}
	
	public Long getHSLTxFrames() {
		if (hslStats == null)
			return null;
		return hslStats.getTxFrames();
	}
	
	public Long getHSLTxBytes() {
		if (hslStats == null)
			return null;
		return hslStats.getTxBytes();
	}
	
	public Long getHSLTxErrors() {
		if (hslStats == null)
			return null;
		return hslStats.getTxErrors();
	}
	public Long getHSLTxDiscards() {
		if (hslStats == null)
			return null;
		return hslStats.getTxDiscards();
	}

	public Long getHSLCollisions() {
		if (hslStats == null)
			return null;
		return hslStats.getCollisions();
	}
	
	/**
	 * Null unless the port is a CPE and ETH_PORTS_50_EFM is supported, the only case where
	 * ethPortStats is loaded.
	 */
	public Long getETHRxFrames() {
		if (ethPortStats == null)
			return null;
		return ethPortStats.getRxFrames();
	}

	public Long getETHRxBytes() {
		if (ethPortStats == null)
			return null;
		return ethPortStats.getRxBytes();
	}

	public Long getETHRxCrcErrors() {
		if (ethPortStats == null)
			return null;
		return ethPortStats.getRxCrcErrors();
	}

	public Long getETHRxAlignErrors() {
		if (ethPortStats == null)
			return null;
		return ethPortStats.getRxAlignErrors();
	}

	public Long getETHRxUndersizeErrors() {
		if (ethPortStats == null)
			return null;
		return ethPortStats.getRxUndersizeErrors();
	}

	public Long getETHRxOversizeErrors() {
		if (ethPortStats == null)
			return null;
		return ethPortStats.getRxOversizeErrors();
	}

	public Long getETHRxDiscards() {
		if (ethPortStats == null)
			return null;
		return ethPortStats.getRxDiscards();
	}

	public Long getETHRxErrMacSec() {
		if (ethPortStats == null)
			return null;
		return ethPortStats.getRxErrMacSec();
	}

	public Long getETHTxErrMacSec() {
		if (ethPortStats == null)
			return null;
		return ethPortStats.getTxErrMacSec();
	}
	
	public Long getETHTxFrames() {
		if (ethPortStats == null)
			return null;
		return ethPortStats.getTxFrames();
	}
	/**
	 * Like the other broadcast, unicast and multicast getters, this reads stats directly with no
	 * CPE switch.
	 */
	public Long getTxBFrames() {
		return stats.getTxBFrames();
	}
	public Long getTxUFrames() {
		return stats.getTxUFrames();
	}
	public Long getTxMFrames() {
		return stats.getTxMFrames();
	}
	
	public Long getETHTxBytes() {
		if (ethPortStats == null)
			return null;
		return ethPortStats.getTxBytes();
	}
	
	public Long getETHTxErrors() {
		if (ethPortStats == null)
			return null;
		return ethPortStats.getTxErrors();
	}
	
	public Long getETHTxDiscards() {
		if (ethPortStats == null)
			return null;
		return ethPortStats.getTxDiscards();
	}

	public Long getETHCollisions() {
		if (ethPortStats == null)
			return null;
		return ethPortStats.getCollisions();
	}
	
	/**
	 * True when the statistics belong to an HSL aid rather than a port, LAG or CPE.
	 */
	public boolean isHslPort() {
		return stats.getAid().getPrefix() == AIDPrefix.HSL;
	}

	public Long getBridgeDroppedFrames() {
		return ne.getBridge().getDroppedFrames();
	}
	
	public Long getBridgeRuleDroppedFrame() {
		return ne.getBridge().getRuleDroppedFrame();
	}
	
	/**
	 * Resets the counters of every loaded object; port 1 is reset only while it is enabled. Always
	 * reports success.
	 */
	@Override
	public boolean performEdit() {
		//This method initializes the statistics.
		stats.initStatistics();
		// The null check covers every case where port 1 statistics were never loaded.
		if (ethPortStats != null && ne.getEthernetPort(1).isEnabled())
			ethPortStats.initStatistics();
		if (hslStats != null)
			hslStats.initStatistics();
		return true;
	}
	
	/**
	 * Re-reads exactly the objects initFromView loaded, with the same NGN rule for the bridge.
	 */
	@Override
	public void performRefresh() {
		//This method refreshes all statistics shown.
		stats.refresh();
		if (ethPortStats != null)
			ethPortStats.refresh();
		if (hslStats != null)
			hslStats.refresh();
		if(getProductSupport().isModelNgn()) {
			ne.getBridge().refreshBridgeStats();
		}
	}
	
	/**
	 * Resets the bridge counters, then refreshes everything so the dialog shows the values after
	 * the reset.
	 */
	public void initBridge() {
		ne.getBridge().initBridgeStatistics();
		performRefresh();
	}
	
	@Override
	public Object[] getTitleParams() {
		// ETH, COLAN, HSL, GBE and LAG aids give four params: the localized singular prefix name,
		// the aid, the node config and the TID.
		if(stats.getAid().getPrefix() == AIDPrefix.ETH || stats.getAid().getPrefix() == AIDPrefix.COLAN || 
				stats.getAid().getPrefix() == AIDPrefix.HSL||stats.getAid().getPrefix() == AIDPrefix.GBE||
				stats.getAid().getPrefix() == AIDPrefix.LAG){
			Object arr[] = new Object[4];
			// The resource key is "AIDPrefix." followed by the prefix's string form and ".Single".
			arr[0] = GlobalResources.getLocalString("AIDPrefix."+this.stats.getAid().getPrefix()+".Single");
			arr[1] = stats.getAid();
			arr[2] = ne.getSystemParams().getNodeConfig();
			arr[3] = ne.getTID();
			return arr;
		}
		else {
			// For a CPE port aid with indexes [2, 5], the params are "Ethernet", "Port 5", the CPE
			// unit label and EQPTAid.CPE(2).
			if(stats.getAid().getPrefix() == AIDPrefix.ETHCPE){
				Object arr[] = new Object[4];
			
				String s1= GlobalResources.getLocalString("CPEUnit");;
				EQPTAid aid = EQPTAid.CPE(stats.getAid().getIndexes()[0]);
				String s2= "Port " + stats.getAid().getIndexes()[1];
				
				arr[0] = "Ethernet";
				arr[1] = s2;
				arr[2] = s1;
				arr[3] = aid;
				
				return arr;
			}
			else {	
				// Any other prefix gets only two params: the CPE unit label and the CPE equipment
				// aid built from the first index.
				Object arr[] = new Object[2];

				String s1= GlobalResources.getLocalString("CPEUnit");;
				EQPTAid aid = EQPTAid.CPE(stats.getAid().getIndexes()[0]);
				
				arr[0] = s1;
				arr[1] = aid;

				return arr;
			}
		}
	}
	
	public CAid getAid() {
		return stats.getAid();
	}
}
