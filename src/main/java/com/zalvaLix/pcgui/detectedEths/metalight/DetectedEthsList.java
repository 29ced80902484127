/*
 * Keeps one DetectedEth per Ethernet port of a MetaLightNE and hands out filtered, sorted views of
 * them. Ports enter the map through updateDetectedEthByPort, which then refreshes the entry and
 * this list so listeners hear of the change. The constructor registers the list with the NE's
 * autonomous dispatcher. accept admits only this NE's COMM_PEER and LLDP reports, and an LLDP
 * report refreshes every enabled entry. destroy must run to remove that registration.
 */
package com.zalvaLix.pcgui.detectedEths.metalight;

import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IDetectedEthsList;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.tl1.AutonomousClient;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.EthernetPort;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.logic.HSLOperationStatus;
import com.zalvaLix.util.DebugUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DetectedEthsList
  extends AgentEntity
  implements IDetectedEthsList, AutonomousClient
 {
  
  /**
   * A synchronized Hashtable keyed by port, so neither a null port nor a null entry can be stored;
   * this class only adds entries and never removes them.
   */
  private final transient Map<EthernetPort, DetectedEth> detectedEthsMap = Collections.synchronizedMap(new Hashtable<EthernetPort, DetectedEth>());
  
  public DetectedEthsList(MetaLightNE newMetaLightNE) {
    super(newMetaLightNE);
    
    ne.getInterface().getAutonomousDispatcher().addClient(this);
  }
  
  /**
   * For a known port, it returns without any refresh when both the stored state and the NE's
   * current state are up; every other case refreshes the entry and the list. A port seen for the
   * first time gets a new DetectedEth built from the NE and that port.
   */
  public void updateDetectedEthByPort(EthernetPort port){
   DetectedEth detectedEth;
   if(detectedEthsMap.containsKey(port)){
    detectedEth = detectedEthsMap.get(port);
    
   //verify there is a real status change
    boolean portOldStatus = detectedEth.isPortUP();
    // The new state comes from the NE's own port object for this aid, not from the passed port, so
    // the NE's copy decides.
    boolean portNewStatus = getMetaLightNE().getEthernetPort((CEthAid)port.getAid()).isEnabled();
    if(portNewStatus && portOldStatus){
       return;
    }
    // Only a real change is logged, but a port that stays down still gets its HSL status updated
    // and is refreshed.
    if(portOldStatus != portNewStatus) DebugUtil.println("NE: "+getMetaLightNE().getNEKey()+" "+port.getAid().toString() + " ETH old-status="+ portOldStatus + " new-status="+ portNewStatus);   		
    // The HSL status is recomputed from the port's SST on every path that does not return early
    // for a known port.
    detectedEth.setHslStatus(HSLOperationStatus.getOperationalStatus(port.getSST()));
   }
   else{
    detectedEth = new DetectedEth(getMetaLightNE(), port);
    detectedEthsMap.put(port, detectedEth);
   }
   detectedEth.refresh();
   
   // The list is marked changed only after the single entry has been refreshed, so listeners see
   // the updated entry.
   refresh();
  }
  
  /**
   * Keeps only enabled ports. Example: with forceAllEths false and canBeNotConnected false, an
   * entry logged in by IP is dropped, and one not logged in is kept only if its retrieve
   * succeeded. With forceAllEths true, every enabled entry is kept. The result is sorted by
   * DetectedEth's natural ordering, which DetectedEth must therefore provide.
   */
  private DetectedEth[] getDetectedEths(boolean forceAllEths, boolean canBeNotConnected) {
    List<DetectedEth> detectedEthsUp = new ArrayList<DetectedEth>();
    Collection<EthernetPort> ethKeys = detectedEthsMap.keySet();
    for(Iterator it = ethKeys.iterator(); it.hasNext(); ) {
      EthernetPort port = (EthernetPort)it.next();
      if(port.isEnabled()) {      
        DetectedEth detectedToAdd = detectedEthsMap.get(port);
        //unless forced, only successfully retrieved entries; logged-in ones only when canBeNotConnected
        if(forceAllEths || (canBeNotConnected || !detectedToAdd.isIPLoggedIn()) && detectedToAdd.isRetrieveSuccess())
          detectedEthsUp.add(detectedToAdd);
      }
    }
    DetectedEth[] ret = new DetectedEth[detectedEthsUp.size()];
    detectedEthsUp.toArray(ret);
    Arrays.sort(ret);
    return ret;
  }
  
  public DetectedEth[] getDetectedEths(boolean canBeNotConnected) {
   return getDetectedEths(false, canBeNotConnected);
  }
  
  /**
   * Same as getDetectedEths(false, true): logged-in entries are included, but entries whose
   * retrieve failed are not.
   */
  public DetectedEth[] getDetectedEths() {
    return getDetectedEths(true);
  }
  
  /**
   * A linear scan over all entries that returns an entry whose aid equals the given one, or null
   * when none does.
   */
  public DetectedEth getDetectedEthByAid(CAid aid) {
      for(DetectedEth detectedEth : detectedEthsMap.values()) {
      	if(detectedEth.getAid().equals(aid)) {
	          return detectedEth;
      	}
      }
      
      return null;
  }

  
  /**
   * Works on enabled, not logged-in, successfully retrieved entries, and sends a software commit
   * only to those that report being invoked.
   */
  public void commitAllDetectedCpes() {
    DetectedEth[] cpesList = getDetectedEths(false, false);
    for(int i=0; i<cpesList.length; ++i)
      if(cpesList[i].isInvoked()) 
	      cpesList[i].sendCommitSoftware();
  }
  
  // ********* Methods implementing IDetectedEthsList interface *********

  public void connectRemotly() {
    // Uses the same selection as commitAllDetectedCpes, without the invoked check.
    DetectedEth[] cpesList = getDetectedEths(false, false);
    for(int i=0; i<cpesList.length; ++i)
	    cpesList[i].connectRemotly();
  }

  // ******************** Overriding superclass methods *******************
  public void refresh() {
    // entityChanged is set first so that manageEvents sees this list as changed.
    entityChanged = true;
    manageEvents();
  }
  
  public void updateRefresh() {
      // Refreshes every enabled entry, including logged-in ones and those whose last retrieve
      // failed.
      DetectedEth[] listOfDetectedCPEs = getDetectedEths(true, true);
      for(int i = 0; i<listOfDetectedCPEs.length; i++) {
	      listOfDetectedCPEs[i].refresh();
      }
  }
  
  
    // ************* Methods implementing AutonomousClient interface ****************
    
    public void notifyNewAutonomous(TL1Autonomous msg)
    {
             // COMM_PEER reports pass accept but cause no action here; only LLDP triggers the
             // refresh.
             if(msg.getReport().equals(AutonomousReport.LLDP)) updateRefresh();
    }
    
    public boolean accept(TL1Autonomous msg){
     boolean retAccept = false;
     // The else-if belongs to the inner report test, so both report kinds are admitted only when
     // the message's SID equals this NE's TID.
     if(msg.getSid().equals(getMetaLightNE().getTID()))
     if(msg.getReport().equals(AutonomousReport.COMM_PEER))
      retAccept = true;
     else if(msg.getReport().equals(AutonomousReport.LLDP))
      retAccept = true;    
     return retAccept;    
    }
    
    public void destroy() {
      // Each link of the chain is checked for null before unregistering, and super.destroy runs in
      // every case.
      if(getMetaLightNE() != null) {
        if(getMetaLightNE().getInterface() != null)
	        if(getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
             getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
      }
      super.destroy();
    }
    
    /**
     * This overload takes the interface type and does nothing; only the EthernetPort overload
     * updates the map.
     */
    public void updateDetectedEthByPort(IEthernetPort iEthernetPort)
    {
    }
}
