/*
 * Backs the Ethernet statistics dialog: initFromView picks the statistics object of the port or
 * LAG shown in the calling view and refreshes it, and the getters read counters from it for
 * display. When the view shows a CPE Ethernet port, the main getters switch to WAN counters and up
 * to two extra sources are loaded: the HSL whose number is the port's first AID index and, when
 * ETH_PORTS_50_EFM is supported, Ethernet port 1. The HSL and ETH getters return null whenever
 * their source was not loaded. performRefresh and performEdit act on each loaded source in turn.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IEthernetStatistics;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.EthernetPort;
import com.zalvaLix.metalight.LAG;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.AlarmedScreenModel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.EthernetPortListView;
import com.zalvaLix.pcgui.view.config.EthernetPortView;
import com.zalvaLix.pcgui.view.config.LAGListView;
import com.zalvaLix.pcgui.view.config.LAGView;

public class ETHStatsDialogModel extends DialogModel {

	/**
	 * stats is the source for the port or LAG in the view; hslStats and ethPortStats stay null
	 * unless initFromView loads them for a CPE port, and every getter for them checks for null
	 * first.
	 */
	protected IEthernetStatistics stats,hslStats,ethPortStats;
	
	/**
	 * Set only for an EthernetPortView whose AID has the CPE prefix; it makes the paired getters
	 * return WAN counters.
	 */
	private boolean cpeStats = false;
	
	public ETHStatsDialogModel() {
	}

	@Override
	public void initFromView(ConfigView view) {
		// Only an EthernetPortView can mark the dialog as CPE; list views and LAG views keep the
		// default false.
		if(view instanceof EthernetPortView)
			cpeStats = ((CEthAid)((EthernetPortView)view).getModel().getAid()).isPrefixCPE();
		
		init(view);
		
		// Takes stats from the selected row of a list view or from the entity of a single-item
		// view; the view must be one of these four types, because stats is refreshed below without
		// a null check.
		if(view instanceof EthernetPortListView)
			stats = ((EthernetPortListView)view).getSelectedPort().getEthernetStatistics();
		
		else
			if(view instanceof EthernetPortView) {
				ConfigScreenModel model = view.getModel();
				stats = ((EthernetPort) ((AlarmedScreenModel)model).getEntity()).getEthernetStatistics();
				}
			else
				if(view instanceof LAGListView)
					stats = ((LAGListView)view).getSelectedPort().getEthernetStatistics();
				
				else {
					if(view instanceof LAGView){
						ConfigScreenModel model = view.getModel();
						stats = ((LAG) ((AlarmedScreenModel)model).getEntity()).getEthernetStatistics();
					}
				}
				
		
		stats.refresh();
		if(cpeStats){
			// For a CPE port the first AID index names the HSL, so indexes {3, 2} load the
			// statistics of HSL 3.
			int hslId = stats.getAid().getIndexes()[0];
			hslStats = ne.getHSL(hslId).getEthernetStatistics();
			hslStats.refresh();	
			// Port 1 statistics are loaded only when the node supports ETH_PORTS_50_EFM; otherwise
			// ethPortStats stays null and the ETH getters return null.
			if(isSupported(SupportItem.ETH_PORTS_50_EFM)){
				ethPortStats = ne.getEthernetPort(1).getEthernetStatistics();
				ethPortStats.refresh();
			}
		}
		
		
	
	}
	
	/**
	 * Runs the base-class initialization; subclasses may override this hook, and initFromView
	 * calls it after cpeStats is set and before stats is chosen.
	 */
	protected void init(ConfigView view) {
		super.initFromView(view);
	}
	

public boolean  isCpeStats(){
	return cpeStats;
}
	
	@Override
	public boolean needsInitialization() {
		return true;
	}
	
	
	

	/**
	 * In CPE mode this getter and the other paired ones below read the WAN counters of the same
	 * stats object instead of the plain ones.
	 */
	public  Long getRxFrames() {
		if(cpeStats)
			return stats.getWANRxFrames();
		return stats.getRxFrames();
	}

	
	/**
	 * The U, B and M frame counters have no WAN variant and read the plain counters even in CPE
	 * mode.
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


	
	public  Long getRxBytes() {
		if(cpeStats)
			return stats.getWANRxBytes();
		return stats.getRxBytes();
	}


	
	public  Long getRxCrcErrors() {
		if(cpeStats)
			return stats.getWANRxCrcErrors();
		return stats.getRxCrcErrors();
	}


	
	public  Long getRxAlignErrors() {
		if(cpeStats)
			return stats.getWANRxAlignErrors();
		return stats.getRxAlignErrors();

	}


	
	public Long getRxUndersizeErrors() {
		if(cpeStats)
			return stats.getWANRxUndersizeErrors();
		return  stats.getRxUndersizeErrors();
	}


	
	public Long getRxOversizeErrors() {
		if(cpeStats)
			return stats.getWANRxOversizeErrors();
		return  stats.getRxOversizeErrors();
	}


	
	public Long getRxDiscards() {
		if(cpeStats)
			return stats.getWANRxDiscards();
		return stats.getRxDiscards();
	}


	
	public Long getTxFrames() {
		if(cpeStats)
			return stats.getWANTxFrames();
		return  stats.getTxFrames();
	}


	
	public Long getTxBytes() {
		if(cpeStats)
			return stats.getWANTxBytes();
		return  stats.getTxBytes();
	}


	
	public Long getTxErrors() {
		if(cpeStats)
			return stats.getWANTxErrors();
		return stats.getTxErrors();
	}


	
	public Long  getTxDiscards() {
		if(cpeStats)
			return stats.getWANTxDiscards();
		return  stats.getTxDiscards();
	}


	
	/**
	 * There is no collision counter in CPE mode, so null is returned.
	 */
	public Long getCollisions() {
		if(cpeStats)
			return null;
		return stats.getCollisions();
	}
	


	
	/**
	 * The LAN getters read stats directly, with no CPE check.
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
	 * Null when no HSL source was loaded, which is the case for every non-CPE view; each HSL
	 * getter below follows the same rule.
	 */
	public Long getHSLRxFrames(){
		if(hslStats==null)
			return null;
		return hslStats.getRxFrames();
	}
	
	public Long getHSLRxBytes(){
		if(hslStats==null)
			return null;
		return hslStats.getRxBytes();
	}
	
	public Long getHSLRxCrcErrors(){
		if(hslStats==null)
			return null;
		return hslStats.getRxCrcErrors();
	}
	
	public Long getHSLRxAlignErrors(){
		if(hslStats==null)
			return null;
		return hslStats.getRxAlignErrors();
	}
	
	public Long getHSLRxUndersizeErrors(){
		if(hslStats==null)
			return null;
		return hslStats.getRxUndersizeErrors();
	}
	
	public Long getHSLRxOversizeErrors(){
		if(hslStats==null)
			return null;
		return hslStats.getRxOversizeErrors();
	}
	
	public Long getHSLRxDiscards(){
		if(hslStats==null)
			return null;
		return hslStats.getRxDiscards();
	}
	
	public Long getHSLTxFrames(){
		if(hslStats==null)
			return null;
		return hslStats.getTxFrames();
	}
	
	public Long getHSLTxBytes(){
		if(hslStats==null)
			return null;
		return hslStats.getTxBytes();
	}
        public Long getHSLTxErrors(){
		if(hslStats==null)
			return null;
		return hslStats.getTxErrors();
	}
	
	public Long getHSLTxDiscards(){
		if(hslStats==null)
			return null;
		return hslStats.getTxDiscards();
	}
	
	public Long getHSLCollisions(){
		if(hslStats==null)
			return null;
		return hslStats.getCollisions();
	}
	
	/**
	 * Null unless a CPE port was shown on a node supporting ETH_PORTS_50_EFM; each ETH getter
	 * follows the same rule.
	 */
	public Long getETHRxFrames(){
		if(ethPortStats==null)
			return null;
		return ethPortStats.getRxFrames();
	}
	
	public Long getETHRxBytes(){
		if(ethPortStats==null)
			return null;
		return ethPortStats.getRxBytes();
	}
	
	public Long getETHRxCrcErrors(){
		if(ethPortStats==null)
			return null;
		return ethPortStats.getRxCrcErrors();
	}
	
	public Long getETHRxAlignErrors(){
		if(ethPortStats==null)
			return null;
		return ethPortStats.getRxAlignErrors();
	}
	
	public Long getETHRxUndersizeErrors(){
		if(ethPortStats==null)
			return null;
		return ethPortStats.getRxUndersizeErrors();
	}
	
	public Long getETHRxOversizeErrors(){
		if(ethPortStats==null)
			return null;
		return ethPortStats.getRxOversizeErrors();
	}
	
	public Long getETHRxDiscards(){
		if(ethPortStats==null)
			return null;
		return ethPortStats.getRxDiscards();
	}
	
	public Long getETHTxFrames(){
		if(ethPortStats==null)
			return null;
		return ethPortStats.getTxFrames();
	}
	
	
	/**
	 * Like their receive counterparts, these transmit frame counters read the plain counters even
	 * in CPE mode.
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

	
	
	public Long getETHTxBytes(){
		if(ethPortStats==null)
			return null;
		return ethPortStats.getTxBytes();
	}
	
	public Long getETHTxErrors(){
		if(ethPortStats==null)
			return null;
		return ethPortStats.getTxErrors();
	}
	
	public Long getETHTxDiscards(){
		if(ethPortStats==null)
			return null;
		return ethPortStats.getTxDiscards();
	}
	
	public Long getETHCollisions(){
		if(ethPortStats==null)
			return null;
		return ethPortStats.getCollisions();
	}
	
	/**
	 * True when the main source's AID has the HSL prefix, whatever the CPE mode.
	 */
	public boolean isHslPort(){
		return (stats.getAid().getPrefix()==AIDPrefix.HSL);
	}

	@Override
	public boolean performEdit() {
		// stats is always initialized; the port 1 source only while port 1 is enabled, and the HSL
		// source whenever it was loaded. The method always reports success.
		stats.initStatistics();
		if(ethPortStats!=null){
			if(ne.getEthernetPort(1).isEnabled())
				ethPortStats.initStatistics();
		}
		if(hslStats!=null)
			hslStats.initStatistics();
		return true;
	}

	
	@Override
	public void performRefresh() {
		// Refreshes the same sources initFromView loaded, with null checks for the optional ones.
		stats.refresh();
		if(ethPortStats!=null)
			ethPortStats.refresh();
		if(hslStats!=null)
			hslStats.refresh();
	}
	
	@Override
	public Object[] getTitleParams(){
		// For the ETH, COLAN, HSL, GBE and LAG prefixes the title uses the localized key
		// AIDPrefix.<prefix>.Single, the AID, the node configuration and the TID.
		if(stats.getAid().getPrefix()==AIDPrefix.ETH || stats.getAid().getPrefix()==AIDPrefix.COLAN || stats.getAid().getPrefix()==AIDPrefix.HSL || stats.getAid().getPrefix()==AIDPrefix.GBE || stats.getAid().getPrefix()==AIDPrefix.LAG )
			return new Object[] {GlobalResources.getLocalString("AIDPrefix." + stats.getAid().getPrefix()  + ".Single"), stats.getAid(), ne.getSystemParams().getNodeConfig(), ne.getTID()};
		else{
			// For a CPE Ethernet port the first index is the CPE unit and the second is the port,
			// so indexes {3, 2} give CPE(3) and "Port 2".
			if(stats.getAid().getPrefix()==AIDPrefix.ETHCPE){
				String s1 = GlobalResources.getLocalString("CPEUnit");
				EQPTAid aid = EQPTAid.CPE(stats.getAid().getIndexes()[0]);
				String portStr = "Port " + stats.getAid().getIndexes()[1];
				return new Object[] {"Ethernet",portStr, s1, aid};
			}
			// Any other prefix falls back to the CPE unit label and the CPE AID built from the
			// first index.
			String s1 = GlobalResources.getLocalString("CPEUnit");
			EQPTAid aid = EQPTAid.CPE(stats.getAid().getIndexes()[0]);
			return new Object[] {s1, aid};
		}
	}
	
	public CAid getAid(){
		return stats.getAid();
	}
}
