package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.version.SupportItem;
import com.talnoTec.data.EthPortQClusterProfile;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.EthPortProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Entity set for ETHERNET PORT class
 */
public final class EthernetPortSet extends AlarmedEntitySet{
 
	/**
	 *	Constructor 
	 */
	protected EthernetPortSet(MetaLightNE myNE){
		super(myNE, AIDType.ETH);
	}

	@Override
	protected void refreshSpecific(){
		if (getMetaLightNE().isSupported(SupportItem.OAM_EFM_ETH_PORT)){
			refreshOamEfm();
		}
	}

	@Override
	protected CAid getAid(CLine line){
		return (CAid) line.getEthPropertyValue(Property.ENTITY_VER);
	}


	/**
	 * Gets list of ETH ports and their oam efm information.
	 */
	private void refreshOamEfm(){
		// TL1 commands block, so on the event thread the work is handed to the TL1 worker and this
		// call returns at once; the rerun then takes the non-EDT path.
		if (SwingUtilities.isEventDispatchThread()){
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater
				(new Runnable(){
					public void run(){
						refreshOamEfm();
					}
				});
			return;
		}
		// Step1 : command RTRV-OAM-PORT, get the OAM EFM information of the ports.
		MetaLightCommand  metalightCommand = 
			new MetaLightCommand(CommandVerb.RTRV, CommandModifier.OAM, CommandModifier.PORT);
		// The NE may have no interface yet, and then the refresh is dropped quietly.
		if (getMetaLightNE() == null || getMetaLightNE().getInterface() == null){
			return;
		}
		TL1Response tL1Response = getMetaLightNE().getInterface().
			executeCommand(metalightCommand.createTL1Command());
		final CLine[] linesOamEfm = tL1Response.getLines();
		// Step2 : command RTRV-STATS-OAM-EFM-LPBK, get remote port state info.
		metalightCommand = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATS, 
			CommandModifier.OAM_EFM_LPBK);
		tL1Response = getMetaLightNE().getInterface().
			executeCommand(metalightCommand.createTL1Command());
		final CLine[] linesOamEfmStats = tL1Response.getLines();
		// Entities are updated only on the event thread; invokeAndWait makes the worker wait so
		// both responses are applied before it goes on.
		try{
			// invoke on event dispatch thread and waits completion
			SwingUtilities.invokeAndWait(
			new Runnable(){
				public void run(){
					applyPropertiesForOamEfm(linesOamEfm, linesOamEfmStats);
				}
			});
		} catch (Exception exc){
			new ExcHandler().handle(exc);
		}

	}
		
	/** 
	* Retrieves the ethernet queues from the NE and assigns them to the ethernet ports,
	* then refreshes the lv1 queues for products supporting QC profiles.
	**/
	public void refreshEthQueues(){
		if (SwingUtilities.isEventDispatchThread()){
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater
				(new Runnable(){
					public void run(){
						refreshEthQueues();
					}
				});
			return;
		}
		MetaLightCommand  metalightCommand = 
				new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ETH, 
				CommandModifier.QUEUES);
		if (getMetaLightNE() == null || getMetaLightNE().getInterface() == null){
			return;
		}
		TL1Response tL1Response = getMetaLightNE().getInterface().
			executeCommand(metalightCommand.createTL1Command());
		final CLine[] lines = tL1Response.getLines();
			try{
				SwingUtilities.invokeAndWait(
					new Runnable(){
							public void run(){
								refreshEthQueues(lines);
							}
					});
			} 
			catch(Exception exc){
				new ExcHandler().handle(exc);
			}
		// invoke next QC profile queue command for supported products.   
			if (getMetaLightNE().getProductSupport().isSupported(SupportItem.QCSETPROFILE)){
				refreshEthQueueLv1();
			}
	}
	
	/** 
	* This function checks if QC profiles are supported by the product and initiates 
	* the ethernet queue refresh functionality for lv1 commands.
	**/	
	public void refreshEthQueueLv1(){
		if (SwingUtilities.isEventDispatchThread()){
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater
				(new Runnable(){
					public void run(){
						refreshEthQueueLv1();
					}
				});
			return;
		}
		// check for product support and quit if it isn't supported
		if(!getMetaLightNE().getProductSupport().isSupported(SupportItem.QCSETPROFILE)){
			return;
		}
		MetaLightCommand   metalightCommand = 
				new MetaLightCommand(CommandVerb.RTRV, CommandModifier.LVL1, 
				CommandModifier.QUEUES);
		if (getMetaLightNE() == null || getMetaLightNE().getInterface() == null){
			return;
		}
		TL1Response tL1Response = getMetaLightNE().getInterface().
			executeCommand(metalightCommand.createTL1Command());
		final CLine[] lines = tL1Response.getLines();
			try{
				SwingUtilities.invokeAndWait(
					new Runnable(){
							public void run(){
								refreshEthQueueLv1(lines);
							}
					});
			} 
			catch(Exception exc){
				new ExcHandler().handle(exc);
			}
		
	}

	/**
	 * Assigns properties from TL1 response to the ethernet ports.
	 * @param oamEfmLines Response containing OAM EFM information
	 * @param oamEfmStatsLines Response containing OAM EFM loopback statistics
	 */
	private void applyPropertiesForOamEfm(CLine[] oamEfmLines, CLine[] oamEfmStatsLines){
		// A port missing from a response gets a null line for that response, and the port's own
		// apply method is called even then.
		Map<CAid,CLine> aidToResultOamEfm = getAidMap(oamEfmLines);
		Map<CAid,CLine> aidToResultOamEfmStats = getAidMap(oamEfmStatsLines);
		CAid[] aidList = getMetaLightNE().getAidList(AIDType.ETH);
		for (int i = 0; i < aidList.length; i++){
			EthernetPort ethernetPort = (EthernetPort) getMetaLightNE().getEntity(aidList[i]);
			CLine lineOamEfm = aidToResultOamEfm.get(aidList[i]);
			CLine lineOamEfmStats = aidToResultOamEfmStats.get(aidList[i]);
			if (ethernetPort != null){
				ethernetPort.applyPropertiesForOamEfm(lineOamEfm, lineOamEfmStats);
			}
		}
	}

	/**
	 * Assigns properties from TL1 response to the ethernet ports.
	 * @param tl1Response Response containing ETH queues information
	 */
	private void refreshEthQueues(CLine[] tl1Response){
		
		Map<EthernetPort, List<EthPortQClusterProfile>> ethPortQClusterMap = 
				new HashMap<EthernetPort, List<EthPortQClusterProfile>>();
		
		for (int i = 0; i < tl1Response.length; i++){
			CLine line = tl1Response[i];
			CAid cAid = (CAid) tl1Response[i].getPropertyValue(EthPortProperty.QUEUE_ETH_AID);
			EthernetPort ethernetPort;
			// HSL AIDs are resolved by their first index through the HSL port lookup instead of
			// the generic entity lookup.
			if (cAid.getPrefix().equals(AIDPrefix.HSL)){
				ethernetPort = getMetaLightNE().getHSLPort(cAid.getIndexes()[0]);
			}
			else{
				ethernetPort = (EthernetPort) getMetaLightNE().getEntity(cAid);
			}
			
			// Rows for unknown ports are skipped, so a port with no matching row keeps its
			// previous queue list.
			if (ethernetPort != null){
				
				List<EthPortQClusterProfile> listClusters = ethPortQClusterMap.get(ethernetPort);
				if (listClusters == null){
					listClusters = new ArrayList<EthPortQClusterProfile>();
				}
				EthPortQClusterProfile queue = new EthPortQClusterProfile(cAid);
				
				Integer queueNumber = (Integer) line.getPropertyValue(EthPortProperty.QUEUE_NUMBER);
				Integer shapeSize = (Integer) line.getPropertyValue(EthPortProperty.QUEUE_SHAPER_SIZE);
				String cirEirSize = (String) line.getPropertyValue(EthPortProperty.CIREIR_SIZE);
				String cirSize = (String) line.getPropertyValue(EthPortProperty.CIR_SIZE);
				
				queue.setShapeSize(shapeSize);
				queue.setQueueNumer(queueNumber);
				queue.setCirSize(cirSize);
				queue.setCirEirSize(cirEirSize);
				
				if (getMetaLightNE().isSupported(SupportItem.QCSETPROFILE)){			
					String servList = (String) line.getPropertyValue(EthPortProperty.SERV_LIST);
					queue.setServList(servList);
				}
				
				listClusters.add(queue);
				// Re-putting the same list is harmless; it only matters the first time a port is
				// seen.
				ethPortQClusterMap.put(ethernetPort, listClusters);
			}
			
		}
		// Each port's list replaces its earlier queues whole, in the order the rows arrived.
		for (EthernetPort ethernetPort : ethPortQClusterMap.keySet()){
  			if (ethernetPort!= null){
			   ethernetPort.setEthQueue(ethPortQClusterMap.get(ethernetPort));
  			}
		} 
	}
	
	/**
	 * Assigns QC profile queue properties from TL1 response to the ethernet ports lv1 queues.
	 * @param tl1Response Response containing ETH queue lv1 information
	 */
	public void refreshEthQueueLv1(CLine[] tl1Response){   

		Map<EthernetPort, List<EthPortQClusterProfile>> ethPortQClusterMap = new HashMap<EthernetPort, List<EthPortQClusterProfile>>();
		Map<EthernetPort, Map<Integer, List<EthPortQClusterProfile>>> ethPortQueueLv1Sets = 
				new HashMap<EthernetPort, Map<Integer, List<EthPortQClusterProfile>>>();
		
		for (int i = 0; i < tl1Response.length; i++){
			CLine line = tl1Response[i];
			CAid cAid = (CAid) tl1Response[i].getPropertyValue(EthPortProperty.QUEUE_ETH_AID);
			EthernetPort ethernetPort;
			if (cAid.getPrefix().equals(AIDPrefix.HSL)){
				ethernetPort = getMetaLightNE().getHSLPort(cAid.getIndexes()[0]);
			}
			else{
				ethernetPort = (EthernetPort) getMetaLightNE().getEntity(cAid);
			}
			
			if (ethernetPort != null){
				
				List<EthPortQClusterProfile> listClusters = ethPortQClusterMap.get(ethernetPort);
				if (listClusters == null){
					listClusters = new ArrayList<EthPortQClusterProfile>();
				}
				
				EthPortQClusterProfile queue = new EthPortQClusterProfile(cAid);
				Integer queueNumber = (Integer) line.getPropertyValue(EthPortProperty.QUEUE_NUMBER);
				Integer queueNumberLv1 = (Integer)line.getPropertyValue(EthPortProperty.QUEUE_LV1_NUMBER);
				Integer shapeSize = (Integer) line.getPropertyValue(EthPortProperty.QUEUE_SHAPER_SIZE);
				String cirEirSize = (String) line.getPropertyValue(EthPortProperty.CIREIR_SIZE);
				String cirSize = (String) line.getPropertyValue(EthPortProperty.CIR_SIZE);
				String servList = (String) line.getPropertyValue(EthPortProperty.SERV_LIST);
				
				queue.setQueueNumerLv1(queueNumberLv1);
				queue.setServList(servList);
				queue.setShapeSize(shapeSize);
				queue.setQueueNumer(queueNumber);
				queue.setCirSize(cirSize);
				queue.setCirEirSize(cirEirSize);
				
				// Lv1 queues are grouped by their lv0 queue number within each port, so every
				// port receives its own map.
				Map<Integer, List<EthPortQClusterProfile>> ethQueueLv1Set = ethPortQueueLv1Sets.get(ethernetPort);
				if (ethQueueLv1Set == null){
					ethQueueLv1Set = new HashMap<Integer, List<EthPortQClusterProfile>>();
					ethPortQueueLv1Sets.put(ethernetPort, ethQueueLv1Set);
				}
				List<EthPortQClusterProfile> queuesList = ethQueueLv1Set.get(queueNumber);
				if (queuesList == null){
					queuesList = new ArrayList<EthPortQClusterProfile>();
					ethQueueLv1Set.put(queueNumber, queuesList);
				}
				
				queuesList.add(queue);
				listClusters.add(queue);
				ethPortQClusterMap.put(ethernetPort, listClusters);
				
				// attach the lv1 queue to its parent lv0 queue
				if (ethernetPort.getEthQueue().size() > queueNumber - 1){
					EthPortQClusterProfile queueLv0 = ethernetPort.getEthQueue().get(queueNumber - 1);
					queueLv0.addLv1QueueList(queue);
				}
				
				// Runs once per matching row; each call passes the port's own map object, which
				// keeps growing until the loop ends.
				ethernetPort.setEthQueueLv1Set(ethQueueLv1Set);
			}
		}
	}
	

}
