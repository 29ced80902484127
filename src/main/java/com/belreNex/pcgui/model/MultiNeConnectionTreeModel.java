/*
 * Serves as the GUI model behind the logical connectivity tree, answering read-only questions
 * about one or two selected network elements, each identified by a TID key. Nearly every getter
 * first asks isKeyExist, which consults the LogicalResource singleton, then resolves the element
 * through GlobalResources and reads port, LAG, HSL, VLAN, bridge, IGMP, MEF service and bandwidth
 * profile data from its MetaLight model, falling back to null, false, BoolYN.NO, 0 or -1 when the
 * key or entity is missing. Per-port getters dispatch on the AID prefix: ETH and COLAN cast the
 * entity to IEthernetPort, HSL resolves through getHslAsEthernetPort, and LAG uses the first AID
 * index with getILAG. initAgents registers this model with the MEF multi agent, with the port, HSL
 * and STP agents of every attached tree element and with the VLAN multi agent; clearAgents and
 * destroy undo the same set. agentChanged acts only while the view is showing.
 */
package com.belreNex.pcgui.model;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.metalight.IBWStatisticsServ;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.IEthernetStatistics;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.ILAG;
import com.dalmetro.metalight.IMultiAgent;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.metalight.IServiceStatistics;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.metalight.VLANMultiAgent;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.pcgui.LoginDialogLogic;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.BWProfile;
import com.belreNex.metalight.BWStatisticServ;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.MEFMultiAgent;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.config.LogicalResource;
import com.belreNex.pcgui.model.dialog.BWServMonitorDialogModel;
import com.belreNex.pcgui.view.dialog.BWServMonitorDialogContent;

import java.text.MessageFormat;

/**
 * This model contains the {@link MetaLightNE} models of GUI. Use the functions
 * of this class to get a value of an entry.
 */
public class MultiNeConnectionTreeModel extends ConfigScreenModel implements ConnectionStatusListener ,AgentChangeListener
{

   /**
    * Four fixed component indices, external and internal for NE1 and then for NE2, numbered 0 to 3
    * in that order.
    */
   public static final int EXTERNAL_NE1_COMPONENT = 0;
   public static final int INTERNAL_NE1_COMPONENT = 1;
   public static final int EXTERNAL_NE2_COMPONENT = 2;
   public static final int INTERNAL_NE2_COMPONENT = 3;

   /**
    * Creates a new instance of MultiNeConnectionTreeModel with model for a MetaLight NE.
    */
   public MultiNeConnectionTreeModel(IVersionNetworkElement versionNetworkElement,IMetaLightNE metalightNe)
   {
      // The element is cast to the concrete VersionNetworkElement, so any other
      // IVersionNetworkElement implementation fails here with a ClassCastException.
      super(ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY, metalightNe, (VersionNetworkElement)versionNetworkElement);
      // Only this constructor builds the tree label pattern from the localized resource; toString
      // depends on it being non-null.
      treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("LogicalConnectionTabView.TreeLabelFormat"));
   }
   
   /**
    * Creates a new instance of MultiNeConnectionTreeModel with model for a MetaLight NE.
    */
   public MultiNeConnectionTreeModel(ConfigViewTypeSpecifier type, IVersionNetworkElement versionNetworkElement,IMetaLightNE metalightNe)
   {
      // The view type comes from the caller instead of LOGICAL_CONNECTIVITY, and this constructor
      // builds no tree label format.
      super(type, metalightNe, (VersionNetworkElement)versionNetworkElement);
   }
   
/**
 * Always reports RWA, regardless of the session; the real session privilege of a selected NE is
 * read by isReadOnly instead.
 */
public UserPrivilege getPrivilege(){
	   return UserPrivilege.RWA;
   }
   
   
   /**
    * Prints a trace line to standard output, then refreshes only the NEs selected in
    * LogicalResource, not every element on the tree.
    */
   @Override
public void doRefreshFromNE()
   {
      
      System.out.println("MultiNeConnectionTreeModel doRefreshFromNE");
      
      refreshSelectedNEs();
   }
   
   /**
    * The variable names are crossed: ne2Tid holds the first selection's TID and ne1Tid the
    * second's, so the second selected NE is refreshed before the first. For each selected NE that
    * LogicalResource knows and that is attached with a MetaLight model, the alarmed ETH, LAG and
    * HSL entities are refreshed, then the bridge, then the VLAN set. An NE that fails any of these
    * checks is skipped without notice.
    */
   private void refreshSelectedNEs(){
	      String ne2Tid = LogicalResource.getInstance().getSelectedNE1TID(); 
	      String ne1Tid = LogicalResource.getInstance().getSelectedNE2TID();
	      if(isKeyExist(ne1Tid)){
	    	  IVersionNetworkElement verElement = getNE(ne1Tid);
	    	  // The attached and model checks come before the chained calls so that a detached or
	    	  // half-loaded element is skipped rather than dereferenced.
	    	  if(verElement!=null && verElement.getAttached()!=null && verElement.getMetaLightNE()!=null){
	    		  verElement.getMetaLightNE().refreshAlarmedEntity(AIDType.ETH);
	    		  verElement.getMetaLightNE().refreshAlarmedEntity(AIDType.LAG);
	    		  verElement.getMetaLightNE().refreshAlarmedEntity(AIDType.HSL);
	    		  verElement.getMetaLightNE().getIBridge().refresh();
	    		  verElement.getMetaLightNE().getIVLANSet().refresh();
	    	  }
	      }
	      if(isKeyExist(ne2Tid)){
	    	  IVersionNetworkElement verElement = getNE(ne2Tid);
	    	  if(verElement!=null && verElement.getAttached()!=null && verElement.getMetaLightNE()!=null){
	    		  verElement.getMetaLightNE().refreshAlarmedEntity(AIDType.ETH);
	    		  verElement.getMetaLightNE().refreshAlarmedEntity(AIDType.LAG);
	    		  verElement.getMetaLightNE().refreshAlarmedEntity(AIDType.HSL);
	    		  verElement.getMetaLightNE().getIBridge().refresh();
	    		  verElement.getMetaLightNE().getIVLANSet().refresh();
	    	  }
	      }
   }
   
   /**
    * Covers every element on the tree, not only the selections: each Ethernet port and each HSL is
    * refreshed by index, followed by the bridge and the VLAN set of that element.
    */
   private void refreshAllAgents(){
	      IVersionNetworkElement[] verElement = GlobalResources.getAllElementsOnTree();
	      for(int i = 0 ; i<verElement.length ; i++){
	    	  if(verElement[i]!=null && verElement[i].getAttached()!=null && verElement[i].getMetaLightNE()!=null){
	    		  // Port and HSL indexes are 1-based and include the count: with 4 ports the loop
	    		  // refreshes ports 1, 2, 3 and 4.
	    		  for(int z = 1; z<=verElement[i].getMetaLightNE().getEthPortCount(); z++) {
	    			  verElement[i].getMetaLightNE().getIEthernetPort(z).refresh();
	    		  }
	    		  for(int z = 1; z<=verElement[i].getMetaLightNE().getHSLCount(); z++) {
	    			  verElement[i].getMetaLightNE().getIHSL(z).refresh();
	    		  }
	    	  verElement[i].getMetaLightNE().getIBridge().refresh();
	    	  verElement[i].getMetaLightNE().getIVLANSet().refresh();
	    	  }
	      }
   }
   /**
    * Registers this model, through the inherited addAgent, with every non-null Ethernet port,
    * every non-null HSL and the STP entity of each attached element on the tree.
    * removeAgentChangeListeners walks the same entities, so any entity kind added here must also
    * be added there for clearAgents and destroy to undo the registration.
    */
   private void addAgentChangeListeners(){
	      IVersionNetworkElement[] verElement = GlobalResources.getAllElementsOnTree();
	      for(int i = 0 ; i<verElement.length ; i++){
	    	  if(verElement[i]!=null && verElement[i].getAttached()!=null && verElement[i].getMetaLightNE()!=null){
	    		  // Indexes run from 1 to the port count inclusive, matching the 1-based numbering
	    		  // of getIEthernetPort(int).
	    		  for(int z = 1 ; z<=verElement[i].getMetaLightNE().getEthPortCount() ; z++){
	    			  if(verElement[i].getMetaLightNE().getIEthernetPort(z)!=null){
	    				 addAgent(verElement[i].getMetaLightNE().getIEthernetPort(z));  
	    			  }
	    		  }
	    		  
	    		  for(int z = 1 ; z<=verElement[i].getMetaLightNE().getHSLCount() ; z++){
					    
	    			  if(verElement[i].getMetaLightNE().getIHSL(z)!=null){
				          addAgent(verElement[i].getMetaLightNE().getIHSL(z));
	    			  }
			      }
	    		  
	    		  // The STP entity is optional per NE; a null one is simply not registered.
	    		  if(verElement[i].getMetaLightNE().getISTP()!=null){
					    addAgent(verElement[i].getMetaLightNE().getISTP());
			      }
	    		  
	    	  }
	      }
	      
   }
   /**
    * Mirrors addAgentChangeListeners with removeAgent. It enumerates the tree at call time, so an
    * element that has become detached since registration is not visited here.
    */
   private void removeAgentChangeListeners(){
	      IVersionNetworkElement[] verElement = GlobalResources.getAllElementsOnTree();
	      for(int i = 0 ; i<verElement.length ; i++){
	    	  if(verElement[i]!=null && verElement[i].getAttached()!=null && verElement[i].getMetaLightNE()!=null){
	    		  for(int z = 1 ; z<=verElement[i].getMetaLightNE().getEthPortCount() ; z++){
	    			  if(verElement[i].getMetaLightNE().getIEthernetPort(z)!=null){
	    				 removeAgent(verElement[i].getMetaLightNE().getIEthernetPort(z));  
	    			  }
	    		  }
	    		  
	    		  for(int z = 1 ; z<=verElement[i].getMetaLightNE().getHSLCount() ; z++){
					    
	    			  if(verElement[i].getMetaLightNE().getIHSL(z)!=null){
				          removeAgent(verElement[i].getMetaLightNE().getIHSL(z));
	    			  }
			      }
	    		  
	    		  if(verElement[i].getMetaLightNE().getISTP()!=null){
					    removeAgent(verElement[i].getMetaLightNE().getISTP());
			      }
	    		  
	    	  }
	      }
	      
   }
   


   /**
    * Formats the tree label arguments with the stored MessageFormat; when either the format or the
    * arguments are null the label is an empty string, which is what the three-argument constructor
    * leaves in place.
    */
   public String toString()
   {
      String rc = "";
      if ((getTreeLabelFormat() != null) && (getTreeLabelArgs() != null))
      {
         rc = getTreeLabelFormat().format(getTreeLabelArgs());
      }
      
      return rc;
   }

   /**
    * Gets called when an agent changes.
    * @param evt
    *           the event that contains the changed agent.
    */
   @Override
protected void doAgentChanged(AgentChangeEvent evt)
   {
      
      super.doAgentChanged(evt);
      
   }


   /**
    * Recalculates status of this model.
    */
   @Override
protected void recalculateSelfStatus()
   {
      
      // Pins this node's own status to Unchanging, so it never derives a status of its own from
      // the NEs it shows.
      setSelfStatus(AgentEntityStatus.Unchanging);
   }

   
	/**
	 * Looks the element up by TID in GlobalResources only. Most getters below call isKeyExist
	 * first and then dereference this result without a null check.
	 */
	public IVersionNetworkElement getNE(String key)	{
		return GlobalResources.getNEByTID(key);
	}
	
	
	
    /**
     * Key membership is decided by LogicalResource, not by GlobalResources; a false result makes
     * the getters return their defaults without touching any NE model.
     */
    public boolean isKeyExist(String key){
    	return LogicalResource.getInstance().isKeyExist(key);
    }
    
   /**
    * Unlike the other getters this skips isKeyExist and relies only on the global TID lookup,
    * returning null when no element carries that TID.
    */
   public IMetaLightNE getIMetaLightNe(String key){
	   if(GlobalResources.getNEByTID(key)!=null){
		   return GlobalResources.getNEByTID(key).getMetaLightNE();
	   }else{
		   return null;
	   }
   }
    
	
   
   /**
    * Returns null for an unknown key; for a known key the element and its model are dereferenced
    * directly.
    */
   public NEModel getNEModel(String neTid){
		if(isKeyExist(neTid)){
		   return getNE(neTid).getMetaLightNE().getModel();
		}
	   return null;
   }
   
   
   /**
	 * getVLANName
	 * 
	 * @param key
	 * @param vId
	 * @return String
	 */
	public String getVLANName(String key,Integer vId){
		// Returns an empty string, not null, for an unknown key; the VLAN fetched for vId is
		// dereferenced directly, whereas getVLANType checks it for null.
		if(isKeyExist(key)){
			return getNE(key).getMetaLightNE().getIVLANSet().getVLAN(vId).getName();
		}
		return "";
	}
   
	/**
	 * getVLANType
	 * 
	 * @param key
	 * @param vId
	 * @return StringEnumeration
	 */
	public StringEnumeration getVLANType(String key,Integer vId){
		// Returns null when the key is unknown or the NE has no VLAN with this id.
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			IVLAN vlan = ne.getIVLANSet().getVLAN(vId);
			if(vlan != null){
				return vlan.getType();    
			}
		}
		return null;
	}

	/**
	 * getVLANIsolatedPort
	 * 
	 * @param key
	 * @param vId
	 * @return BoolYN
	 */
	public BoolYN getVLANIsolatedPort(String key,Integer vId){
		// Null when the key is unknown or the VLAN is missing; otherwise the VLAN's isolated-ports
		// flag.
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			IVLAN vlan = ne.getIVLANSet().getVLAN(vId);
			if(vlan != null){
				return vlan.getIsolatedPorts();
			}
		}
		return null;
	}
	
	/**
	 * getIGMPSnoopingOnVLAN
	 * 
	 * @param key
	 * @param vId
	 * @return BoolYN
	 */
	public BoolYN getIGMPSnoopingOnVLAN(String key , Integer vId){
		// Null when the key is unknown or the VLAN is missing; otherwise the VLAN's IGMP snooping
		// flag.
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			IVLAN vlan = ne.getIVLANSet().getVLAN(vId);
			if(vlan!=null){
				return vlan.getIgmpSnooping();
			}
		}
		return null;
	}
	 
	/**
	 * getVLANPorts
	 * 
	 * @param key
	 * @param vId
	 * @return CAid[]
	 */
	public CAid[] getVLANPorts(String key , Integer vId){
		// Null for an unknown key; for a known key the VLAN is dereferenced directly, like
		// getVLANName.
		if(isKeyExist(key)){
			return getNE(key).getMetaLightNE().getIVLANSet().getVLAN(vId).getPorts();
		}
		return null;
	}
	
	/**
	 * getVLANContainsPort
	 * 
	 * @param key
	 * @param aid
	 * @return IVLAN
	 */
	public IVLAN getVLANContainsPort(String key , CAid aid){
		// The search across VLANs is left to the NE's VLAN set; null is returned for an unknown
		// key.
		if(isKeyExist(key)){
			return getNE(key).getMetaLightNE().getIVLANSet().getVLANContainsPort(aid);
		}
		return null;
	}
	
    
    
	/**
	 * isPortEnable
	 * 
	 * @param key
	 * @param aid
	 * @return boolean
	 */
	public boolean isPortEnable(String key , CAid aid){
		// ETH and COLAN AIDs read the entity directly as an IEthernetPort; HSL AIDs go through
		// getHslAsEthernetPort; any other prefix, LAG included, yields false.
		if(aid.getPrefix().equals(AIDPrefix.ETH) ||
				aid.getPrefix().equals(AIDPrefix.COLAN)){
			if(isKeyExist(key)){
				IVersionNetworkElement verNet = getNE(key);
				IMetaLightNE ne = verNet.getMetaLightNE();
				CAgentEntity entity = ne.getEntity(aid);
				if(entity != null){
					return ((IEthernetPort)entity).isEnabled();
				}
			}
		}else if(aid.getPrefix().equals(AIDPrefix.HSL)) {
			// getHslAsEthernetPort already returns null for an unknown key, so portHsl alone
			// decides whether the HSL port is read.
			IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
			if(isKeyExist(key) && portHsl != null){
				return portHsl.isEnabled();
			}
		}
		return false;
	}
	
	/**
	 * getPortMode
	 * 
	 * @param key
	 * @param aid
	 * @return StringEnumeration
	 */
	public StringEnumeration getPortMode(String key, CAid aid){
		// Adds a LAG branch: the LAG is picked by the first element of the AID's indexes, so a LAG
		// AID whose indexes start with 2 reads getILAG(2). Unmatched prefixes or missing entities
		// give null.
		if(aid.getPrefix().equals(AIDPrefix.ETH) ||
				aid.getPrefix().equals(AIDPrefix.COLAN)){
			if(isKeyExist(key)){
				IVersionNetworkElement verNet = getNE(key);
				IMetaLightNE ne = verNet.getMetaLightNE();
				CAgentEntity entity = ne.getEntity(aid);
				if(entity != null){
					return ((IEthernetPort)entity).getMode();
				}
			}
		}else if(aid.getPrefix().equals(AIDPrefix.HSL)) {
			IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
			if(isKeyExist(key) && portHsl != null){
				return portHsl.getMode();
			}
		}else if(aid.getPrefix().equals(AIDPrefix.LAG)) {
			if(isKeyExist(key)){
				ILAG lag = getNE(key).getMetaLightNE().getILAG(aid.getIndexes()[0]);
				if(lag != null){
					return lag.getMode();
				}
			}
		}
		return null;
	}
	
	/**
	 * getPortAutoMode
	 * 
	 * @param key
	 * @param aid
	 * @return StringEnumeration
	 */
	public StringEnumeration getPortAutoMode(String key , CAid aid){
		// Same dispatch as getPortMode, reading the auto-negotiation mode; null when nothing
		// matches.
		if(aid.getPrefix().equals(AIDPrefix.ETH) ||
				aid.getPrefix().equals(AIDPrefix.COLAN)){
			if(isKeyExist(key)){
				IVersionNetworkElement verNet = getNE(key);
				IMetaLightNE ne = verNet.getMetaLightNE();
				CAgentEntity entity = ne.getEntity(aid);
				if(entity != null){
					return ((IEthernetPort)entity).getAutoMode();
				}
			}
		}else if(aid.getPrefix().equals(AIDPrefix.HSL)){
			IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
			if(isKeyExist(key) && portHsl != null){
				return  portHsl.getAutoMode();
			}
		}else if(aid.getPrefix().equals(AIDPrefix.LAG)){
			if(isKeyExist(key)){
				ILAG lag = getNE(key).getMetaLightNE().getILAG(aid.getIndexes()[0]);
				if(lag != null){
					return lag.getAutoMode();
				}
			}
		}
		return null;
	}
	
	/**
	 * getPortPinout
	 * 
	 * @param key
	 * @param aid
	 * @return StringEnumeration
	 */
	public StringEnumeration getPortPinout(String key , CAid aid){
		// Reads the MDI setting; there is no LAG branch here, so LAG AIDs always give null.
		if(aid.getPrefix().equals(AIDPrefix.ETH) ||
				aid.getPrefix().equals(AIDPrefix.COLAN)){
			if(isKeyExist(key)){
				IVersionNetworkElement verNet = getNE(key);
				IMetaLightNE ne = verNet.getMetaLightNE();
				CAgentEntity entity = ne.getEntity(aid);
				if(entity != null){
					return ((IEthernetPort)entity).getMDI();
				}
			}
		}else if(aid.getPrefix().equals(AIDPrefix.HSL)){
			IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
			if(isKeyExist(key) && portHsl != null){
				return  portHsl.getMDI();
			}
		}
		return null;
	}
	
	/**
	 * getPortAdminState
	 * 
	 * @param key
	 * @param aid
	 * @return boolean
	 */
	public boolean getPortAdminState(String key, CAid aid){
		// Same dispatch as isPortEnable plus LAG; the HSL branch differs in that it requires an
		// existing entity and then reads isEnabled from whichever type it is.
		if(aid.getPrefix().equals(AIDPrefix.ETH) ||
				aid.getPrefix().equals(AIDPrefix.COLAN)){
			if(isKeyExist(key)){
				IVersionNetworkElement verNet = getNE(key);
				IMetaLightNE ne = verNet.getMetaLightNE();
				CAgentEntity entity = ne.getEntity(aid);
				if(entity != null){
					return ((IEthernetPort)entity).isEnabled();
				}
			}
		}
		else if(aid.getPrefix().equals(AIDPrefix.HSL))
		{
			if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null){
				IVersionNetworkElement verNet = getNE(key);
				IMetaLightNE ne = verNet.getMetaLightNE();
				CAgentEntity entity = ne.getEntity(aid);
				// The HSL entity may be an IEthernetPort or an IHSL; each type is read through its
				// own interface, and any other type falls through to false.
				if(entity instanceof IEthernetPort){
					return ((IEthernetPort)entity).isEnabled();
				}
				else if(entity instanceof IHSL){
					return ((IHSL)entity).isEnabled();
				}
			}
		}
		else if(aid.getPrefix().equals(AIDPrefix.LAG))
		{
			if(isKeyExist(key)){
				ILAG lag = getNE(key).getMetaLightNE().getILAG(aid.getIndexes()[0]);
				if(lag != null){
					return lag.isEnabled();
				}
			}
		}
		return false;
	}
	
	/**
	 * getPortAutoMDI
	 * 
	 * @param key
	 * @param aid
	 * @return StringEnumeration
	 */
	public StringEnumeration getPortAutoMDI(String key, CAid aid){
		// Same dispatch as getPortMode for the auto-MDI setting, including LAG; null when nothing
		// matches.
		if(aid.getPrefix().equals(AIDPrefix.ETH) ||
				aid.getPrefix().equals(AIDPrefix.COLAN)){
			if(isKeyExist(key)){
				IVersionNetworkElement verNet = getNE(key);
				IMetaLightNE ne = verNet.getMetaLightNE();
				CAgentEntity entity = ne.getEntity(aid);
				if(entity != null){
					return ((IEthernetPort)entity).getAutoMDI();
				}
			}
		}
		else if(aid.getPrefix().equals(AIDPrefix.HSL))
		{
			IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
			if(isKeyExist(key)  && portHsl != null){
				return portHsl.getAutoMDI();
			}
		}
		else if(aid.getPrefix().equals(AIDPrefix.LAG))
		{
			if(isKeyExist(key)){
				ILAG lag = getNE(key).getMetaLightNE().getILAG(aid.getIndexes()[0]);
				if(lag != null){
					return lag.getAutoMDI();
				}
			}
		}
		return null;
	}
	
	/**
	 * getPortFlowControl
	 * 
	 * @param key
	 * @param aid
	 * @return BoolYN
	 */
	public BoolYN getPortFlowControl(String key, CAid aid){
		// Defaults to BoolYN.NO rather than null; only ETH, COLAN and LAG are handled, so an HSL
		// AID always yields NO.
		if(aid.getPrefix().equals(AIDPrefix.ETH) ||
				aid.getPrefix().equals(AIDPrefix.COLAN)){
			if(isKeyExist(key)){
				IVersionNetworkElement verNet = getNE(key);
				IMetaLightNE ne = verNet.getMetaLightNE();
				CAgentEntity entity = ne.getEntity(aid);
				if(entity != null){
					return ((IEthernetPort)entity).getFlowControl();
				}
			}
		}
		else if(aid.getPrefix().equals(AIDPrefix.LAG))
		{
			if(isKeyExist(key)){
				ILAG lag = getNE(key).getMetaLightNE().getILAG(aid.getIndexes()[0]);
				if(lag != null){
					return lag.getFlowControl();
				}
			}
		}
		return BoolYN.NO;
	}
	
	/**
	 * getPortConnectToLAG
	 * 
	 * @param key
	 * @param aid
	 * @return CAid
	 */
	public CAid getPortConnectToLAG(String key , CAid aid){
		// For ETH and COLAN the LAG membership is read only when the NE supports LAG_ETH_PORTS;
		// otherwise null is returned even for an existing port. HSL ports are read without that
		// support check.
		if(aid.getPrefix().equals(AIDPrefix.ETH) ||
				aid.getPrefix().equals(AIDPrefix.COLAN)){
			if(isKeyExist(key)){
				IVersionNetworkElement verNet = getNE(key);
				IMetaLightNE ne = verNet.getMetaLightNE();
				CAgentEntity entity = ne.getEntity(aid);
				if(entity != null){
					if(ne.isSupported(SupportItem.LAG_ETH_PORTS)){
						return ((IEthernetPort)entity).getLAG();
					}
				}
			}
		}else if(aid.getPrefix().equals(AIDPrefix.HSL)){
			IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
			if(isKeyExist(key)  && portHsl != null){
				return portHsl.getLAG();
			}
			
		}
		return null;
	}
	
	/**
	 * getHslAsEthernetPort
	 * 
	 * @param key
	 * @param aid
	 * @return IEthernetPort
	 */
	public IEthernetPort getHslAsEthernetPort(String key,CAid aid){
		// The instanceof test is false for a null AID, so null input yields null. The entity must
		// exist in the NE; the method then scans HSL ports 1 to the HSL count and returns the
		// first whose AID equals the given one. With two HSL ports and an AID equal to the second
		// port's, the match is found on the second iteration; no match returns null.
		if(aid instanceof CAid && isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			CAgentEntity entity = ne.getEntity(aid);
			if(entity != null){
				int numOfHslPorts = getNE(key).getMetaLightNE().getHSLCount();
				IEthernetPort port;
				for(int i =1; i<=numOfHslPorts ;i++){
					port = ne.getIHSLPort(i);
					if(port != null && aid.equals(port.getAid())){
						return port;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * getPortLLCF
	 * 
	 * @param key
	 * @param aid
	 * @return BoolYN
	 */
	public BoolYN getPortLLCF(String key , CAid aid){
			// Defaults to BoolYN.NO; ETH, COLAN, HSL and LAG are handled in the same way as
			// getPortMode.
			if(aid.getPrefix().equals(AIDPrefix.ETH) ||
					aid.getPrefix().equals(AIDPrefix.COLAN)){
				if(isKeyExist(key)){
					IVersionNetworkElement verNet = getNE(key);
					IMetaLightNE ne = verNet.getMetaLightNE();
					CAgentEntity entity = ne.getEntity(aid);
					if(entity != null){
						return ((IEthernetPort)entity).getLLCF();
					}
				}
			}else if(aid.getPrefix().equals(AIDPrefix.HSL)){
				IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
				if(isKeyExist(key) && portHsl !=null){
					return portHsl.getLLCF();
				}
			}else if(aid.getPrefix().equals(AIDPrefix.LAG)){
				if(isKeyExist(key)){
					ILAG lag = getNE(key).getMetaLightNE().getILAG(aid.getIndexes()[0]);
					if(lag != null){
						return lag.getLLCF();
					}
				}
			}
			
		return BoolYN.NO;
	}
	
	/**
	 * getPortLLCFTrigger
	 * 
	 * @param key
	 * @param aid
	 * @return String
	 */
	public String getPortLLCFTrigger(String key , CAid aid){
		// Returns the trigger string, null when the prefix is not handled or the entity is
		// missing; LAG reads getLlcfTrigger.
		if(aid.getPrefix().equals(AIDPrefix.ETH) ||
				aid.getPrefix().equals(AIDPrefix.COLAN)){
			if(isKeyExist(key)){
				IVersionNetworkElement verNet = getNE(key);
				IMetaLightNE ne = verNet.getMetaLightNE();
				CAgentEntity entity = ne.getEntity(aid);
				if(entity != null){
					return ((IEthernetPort)entity).getLlcftrigger();
				}
			}
		}else if(aid.getPrefix().equals(AIDPrefix.HSL)){
			IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
			if(isKeyExist(key) && portHsl != null){
				return portHsl.getLlcftrigger();
			}
		}else if(aid.getPrefix().equals(AIDPrefix.LAG)){
			if(isKeyExist(key)){
				ILAG lag = getNE(key).getMetaLightNE().getILAG(aid.getIndexes()[0]);
				if(lag != null){
					return lag.getLlcfTrigger();
				}
			}
		}
		return null;
	}
	
	
	/**
	 * getPortLAGBalance
	 * 
	 * @param key
	 * @param aid
	 * @return Object
	 */
	public Object getPortLAGBalance(String key , CAid aid){
		// Only an existing LAG entity yields a balance value; every other prefix or a missing
		// entity gives null.
		if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null){
			if(aid.getPrefix().equals(AIDPrefix.LAG)){
				if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null){
					ILAG lag = getNE(key).getMetaLightNE().getILAG(aid.getIndexes()[0]);
					if(lag != null){
						return lag.getBalance();
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * The entity is tested as IEthernetPort before COHSL, so an entity that is both is read as a
	 * port; any other type gives null.
	 */
	public IEthernetStatistics getEthernetStatistics(String key , CAid aid){
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			CAgentEntity entity = ne.getEntity(aid);
			if(entity != null){
				if(entity instanceof IEthernetPort){
					return ((IEthernetPort)getNE(key).getMetaLightNE().getEntity(aid)).getEthernetStatistics();
				}else if(entity instanceof COHSL){
					return ((COHSL)getNE(key).getMetaLightNE().getEntity(aid)).getEthernetStatistics();
				}
			}
		}
		return null;
	}
	
	/**
	 * Clears Ethernet statistics for the whole NE, not for one port; an unknown key makes this a
	 * no-op.
	 */
	public final void clearEthStatistics(String key){
		if(isKeyExist(key)){
			getNE(key).getMetaLightNE().clearEthernetStatistics();
		}
	}

	/**
	 * Finds the service by name in the NE's MEF service set; null when the key, the service set or
	 * the named service is missing.
	 */
	public IServiceStatistics getServiceStatistics(String key, String serviceName){
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			IServiceSet serviceSet =  ne.getIMEFSet().getServiceSet();
			if(serviceSet!=null){
				IService  service = serviceSet.getService(serviceName);
				if(service!=null){
					return service.getServiceStatistics();
				}
			}
		}
		return null;
	}
	
	/**
	 * Resets the named service's counters through initStatistics; missing key, service set or
	 * service make this a no-op.
	 */
	public final void clearServiceStatistics(String key,String serviceName){
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			IServiceSet serviceSet =  ne.getIMEFSet().getServiceSet();
			if(serviceSet!=null){
				IService  service = serviceSet.getService(serviceName);
				if(service!=null){
					service.getServiceStatistics().initStatistics();
				}
			}
		}
	}
	
	/**
	 * isVLANContainsPort 
	 * 
	 * @param key
	 * @param vid
	 * @param aid
	 * @return boolean
	 */
	public boolean isVLANContainsPort(String key, Integer vid , CAid aid){
		// Returns false when the key is unknown or the NE has no VLAN with this id; otherwise
		// membership is decided by the VLAN.
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			IVLAN vlan = ne.getIVLANSet().getVLAN(vid);
			if(vlan != null){
				return vlan.isContainsPort(aid);
			}
		}
		return false;
		}
	
	/**
	 * isPortTagged
	 * 
	 * @param key
	 * @param vid
	 * @param aid
	 * @return boolean
	 */
	public boolean isPortTagged(String key, Integer vid , CAid aid){
		// Same guards as isVLANContainsPort; tagging is decided by the VLAN for the given port
		// AID.
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			IVLAN vlan = ne.getIVLANSet().getVLAN(vid);
			if(vlan != null){
				return vlan.isTagged(aid);
			}
		}
		return false;
	}
	
	/**
	 * isPortUnTagged
	 * 
	 * @param key
	 * @param vid
	 * @param aid
	 * @return boolean
	 */
	public boolean isPortUnTagged(String key, Integer vid , CAid aid){
		// Same guards as isVLANContainsPort; untagged membership is decided by the VLAN.
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			IVLAN vlan = ne.getIVLANSet().getVLAN(vid);
			if(vlan != null){
				return vlan.isUntagged(aid);
			}
		}
		return false;
	}
	
	/**
	 * isPortStacked
	 * 
	 * @param key
	 * @param vid
	 * @param aid
	 * @return boolean
	 */
	public boolean isPortStacked(String key, Integer vid , CAid aid){
		// Same guards as isVLANContainsPort; stacking is decided by the VLAN.
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			IVLAN vlan = ne.getIVLANSet().getVLAN(vid);
			if(vlan != null){
				return vlan.isStacked(aid);
			}
		}
		return false;
		}
	

	/**
	 * getNEHSL
	 * 
	 * @param key
	 * @param vid
	 * @return CAid
	 */
	public CAid getNEHSL(String key, Integer vid ){
		// Returns the AID of the lowest-indexed HSL that the VLAN contains: if HSLs 1 and 2 are
		// both members, HSL 1's AID is returned. Null when the key or VLAN is missing or no HSL is
		// a member.
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IHSL hsl;
			IMetaLightNE ne = verNet.getMetaLightNE();
			IVLAN vlan = ne.getIVLANSet().getVLAN(vid);
			if(vlan != null){
				int hslCount = ne.getHSLCount();
				for(int i = 1; i <= hslCount ; i++){
					hsl = getNE(key).getMetaLightNE().getIHSL(i);
					if(vlan.isContainsPort(hsl.getAid())){
						return hsl.getAid();
					}
				}			
			}
		}
		return null;
	}

	/**
	 * getNEPort
	 * 
	 * @param key
	 * @param vid
	 * @return CAid
	 */
	public CAid getNEPort(String key, Integer vid ){
		// The loop counter is 0-based and shifted by one, so with three ports it asks ports 1, 2
		// and 3; the first member port's AID wins and null means none.
		if(isKeyExist(key)){
			IEthernetPort port;
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			IVLAN vlan = ne.getIVLANSet().getVLAN(vid);
			if(vlan != null){
				int ethCount = ne.getEthPortCount();
				for(int i = 0; i < ethCount ; i++){
					port = getNE(key).getMetaLightNE().getIEthernetPort(i+1);
					if(port != null && vlan.isContainsPort(port.getAid())){
						return port.getAid();
					}
				}			
			}
		}
		return null;
	}
	
	/**
	 * getNEsConnectivity
	 * 
	 * @param key
	 * @param hsl
	 * @return Object[]
	 */
	public Object[] getNEsConnectivity(String key , CAid hsl ){
		// Builds a two-element array: the HSL's CPE key first, then the peer HSL as an AID. The
		// HSL is picked by the first element of the given AID's indexes.
		if(isKeyExist(key)){
			IHSL coHsl = getNE(key).getMetaLightNE().getIHSL(hsl.getIndexes()[0]);
			return new Object[]{coHsl.getCpeKey(),coHsl.getPeerHslAsAid()};
		}
		return null;
	}
	
	/**
	 * getPortStatus
	 * 
	 * @param key
	 * @param aid
	 * @return StringEnumeration
	 */
	public StringEnumeration getPortStatus(String key , CAid aid){
		// Status is derived per prefix: ETH and COLAN use the NE's Ethernet port status logic, HSL
		// maps the HSL's SST through the operational status logic, and LAG uses the LAG status
		// logic; each helper receives the NE itself as its second argument. Missing entities or
		// other prefixes give null.
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			if(aid.getPrefix().equals(AIDPrefix.ETH) ||
					aid.getPrefix().equals(AIDPrefix.COLAN)){
				CAgentEntity entity = ne.getEntity(aid);
				if(entity != null){
					return ne.getEthernetPortStatus(aid,ne);
				}
			}else if(aid.getPrefix().equals(AIDPrefix.HSL)){
				IHSL coHsl = ne.getIHSL(aid.getIndexes()[0]);
				if(coHsl != null){
					return ne.getHslOperationalStatus(coHsl.getSST());
				}
			}else if(aid.getPrefix().equals(AIDPrefix.LAG)){
				ILAG lag = ne.getILAG(aid.getIndexes()[0]);
				if(lag != null){
					return ne.getLAGStatus(lag.getAid(),ne);
				}
			}
		}
		return null;
	}
	/**
	 * isPortInMaintenance
	 * 
	 * @param key
	 * @param aid
	 * @return Boolean
	 */
	public Boolean isPortInMaintenance(String key , CAid aid){
		// Only ETH and COLAN ports can report maintenance; every other case returns Boolean.FALSE
		// rather than null.
		if(aid.getPrefix().equals(AIDPrefix.ETH) ||
				aid.getPrefix().equals(AIDPrefix.COLAN)){
			if(isKeyExist(key)){
				IVersionNetworkElement verNet = getNE(key);
				IMetaLightNE ne = verNet.getMetaLightNE();
				CAgentEntity entity = ne.getEntity(aid);
				if(entity != null){
					return ne.isPortInMaintenace(aid,ne);
				}
			}
		}
		return Boolean.FALSE;
	}
	
	/**
	 * getPortMirrorStatus
	 * 
	 * @param key
	 * @param aid
	 * @return StringEnumeration
	 */
	public StringEnumeration getPortMirrorStatus(String key, CAid aid){
		// No prefix filter is applied; the mirror status is read only when the NE supports either
		// single-to-multi or single-to-single port mirroring, else null.
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			CAgentEntity entity = ne.getEntity(aid);
			if(entity != null){
				if(ne.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) ||
					ne.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)){
					return ne.getEthernetPortMirrorStatus(aid,ne);
				}
			}
		}
		return null;
	}
	
	/**
	 * getPortOamEfmLoopbackStatus
	 * 
	 * @param key
	 * @param aid
	 * @return StringEnumeration
	 */
	public StringEnumeration getPortOamEfmLoopbackStatus(String key, CAid aid){
		// For ETH and COLAN the loopback status is read only when the port is enabled; the HSL
		// branch reads it whenever the HSL port resolves.
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			if(aid.getPrefix().equals(AIDPrefix.ETH) ||
					aid.getPrefix().equals(AIDPrefix.COLAN)){
				CAgentEntity entity = ne.getEntity(aid);
				if(entity != null && ((IEthernetPort)entity).isEnabled()){
					return ((IEthernetPort)entity).getOamEfm().getLoopbackStatus();
				}
			}else if(aid.getPrefix().equals(AIDPrefix.HSL)) {
				IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
				if(portHsl != null){
					return portHsl.getOamEfm().getLoopbackStatus();
				}
			}
		}
		return null;
	}
	
	/**
	 * getPortSTPState
	 * 
	 * @param key
	 * @param aid
	 * @return StringEnumeration
	 */
	public StringEnumeration getPortSTPState(String key , CAid aid ){
	// For an enabled ETH or COLAN port, a disabled STP gives the NE's always-forwarding state.
	// Otherwise only STP instance 0 is consulted: the port must appear in that instance's port
	// map, and a null actual state again maps to always-forwarding. A disabled port, a port absent
	// from the map or an unknown key gives null. HSL AIDs follow the same rules after resolution
	// through getHslAsEthernetPort, and LAG AIDs always give null.
	if(aid.getPrefix().equals(AIDPrefix.ETH) ||
			aid.getPrefix().equals(AIDPrefix.COLAN) || aid.getPrefix().equals(AIDPrefix.HSL)){
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			CAgentEntity entity = ne.getEntity(aid);
			if(entity != null && !aid.getPrefix().equals(AIDPrefix.HSL)){
				IEthernetPort port = (IEthernetPort)entity;
				if(port.isEnabled() && ne!=null){
					if(!ne.getISTP().isEnabled()) {
						return ne.getISTP().getStpPortStateAlwaysFRWD();
					}
					if(ne.getISTP().getISTPInstances()[0] != null &&
							ne.getISTP().getISTPInstances()[0].getSTPInstancePortsMap() != null &&
							ne.getISTP().getISTPInstances()[0].getSTPInstancePortsMap().get(port.getAid()) != null){
						// A port present in instance 0 but with no actual state yet is reported as
						// always-forwarding rather than null.
						if(ne.getISTP().getISTPInstances()[0].getPortActualState(aid) == null){
							return ne.getISTP().getStpPortStateAlwaysFRWD();
						}else{
							return ne.getISTP().getISTPInstances()[0].getPortActualState(aid);
						}
					}
				}
			}
			else if(aid.getPrefix().equals(AIDPrefix.HSL)) {
				IEthernetPort port = getHslAsEthernetPort(key,aid);
				if(port != null && port.isEnabled() && getMetaLightNE()!=null){
					if(!ne.getISTP().isEnabled()) {
						return ne.getISTP().getStpPortStateAlwaysFRWD();
					}
					if(ne.getISTP().getISTPInstances()[0] != null &&
							ne.getISTP().getISTPInstances()[0].getSTPInstancePortsMap() != null &&
							ne.getISTP().getISTPInstances()[0].getSTPInstancePortsMap().get(port.getAid()) != null){
						if(ne.getISTP().getISTPInstances()[0].getPortActualState(aid) == null){
							return ne.getISTP().getStpPortStateAlwaysFRWD();
						}else{
							return ne.getISTP().getISTPInstances()[0].getPortActualState(aid);
						}
					}
				}
			}
		}
	}
	return null;
	}
	
	/**
	 * getPortMACLearning
	 * 
	 * @param key
	 * @param aid
	 * @return BoolYN
	 */
	public BoolYN getPortMACLearning(String key , CAid aid ){
		// Defaults to BoolYN.NO; only ETH, COLAN and HSL are handled.
		if(aid.getPrefix().equals(AIDPrefix.ETH) ||
				aid.getPrefix().equals(AIDPrefix.COLAN)){
			if(isKeyExist(key)){
				IVersionNetworkElement verNet = getNE(key);
				IMetaLightNE ne = verNet.getMetaLightNE();
				CAgentEntity entity = ne.getEntity(aid);
				if(entity != null){
					return ((IEthernetPort)entity).getLearning();
				}
			}
		}else if(aid.getPrefix().equals(AIDPrefix.HSL)){
			IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
			if(isKeyExist(key) && portHsl != null){
				return portHsl.getLearning();
			}
		}
		return BoolYN.NO;
	}
	
	/**
	 * getBridgeAgeingTime
	 * 
	 * @param key
	 * @return Integer
	 */
	public Integer getBridgeAgeingTime(String key){
		// Falls back to 0, boxed as an Integer, for an unknown key.
		if(isKeyExist(key)){
			return getNE(key).getMetaLightNE().getIBridge().getAgeingTime();
		}
		return 0;
	}
	/**
	 * getVlanMode
	 * 
	 * @param neTid
	 * @return VlanMode
	 */
	public VlanMode getVlanMode(String neTid){
		// Null for an unknown key; otherwise the bridge's VLAN mode.
		if(isKeyExist(neTid)){
			return getNE(neTid).getMetaLightNE().getIBridge().getVlanMode(); 
		}
		return null;
	}
	
	/**
	 * Null rather than an empty array for an unknown key.
	 */
	public IVLAN[] getAllVLANsFromNE(String neTid){
		if(isKeyExist(neTid)){
			return getNE(neTid).getMetaLightNE().getIVLANSet().getVLANs();
		}
		return null;
	}

	
	
	/**
	 * getEthCount
	 * 
	 * @param neTid
	 * @return int
	 */
	public int getEthCount(String neTid){
		// Zero for an unknown key, which also makes index loops over ports run no iterations.
		if(isKeyExist(neTid)){
			return getNE(neTid).getMetaLightNE().getEthPortCount();
		}
		return 0;
	}

	
	/**
	 * getHSLCount
	 * 
	 * @param neTid
	 * @return int
	 */
	public int getHslCount(String neTid){
		// Zero for an unknown key.
		if(isKeyExist(neTid)){
			return getNE(neTid).getMetaLightNE().getHSLCount();
		}
		return 0;
	}
	
	/**
	 * getIEthernetPort
	 * 
	 * @param neTid
	 * @param aid
	 * @return IEthernetPort
	 */
	public IEthernetPort getIEthernetPort(String neTid,CAid aid){
		// Looks the port up by AID rather than by index; null for an unknown key.
		if(isKeyExist(neTid)){
			return getNE(neTid).getMetaLightNE().getIEthernetPort(aid);
		}
		return null;
	}
	
	
	
	/**
	 * getEthLearning
	 * 
	 * @param key
	 * @param port
	 * @return StringEnumeration
	 */
	public StringEnumeration getEthLearning(String key,CAid port){
		// Accepts an AID whose type is ETH or whose prefix is COLAN; the port found for it is
		// dereferenced directly.
		if(isKeyExist(key) && (port.getAIDType().equals(AIDType.ETH) || port.getPrefix().equals(AIDPrefix.COLAN))){
			return getNE(key).getMetaLightNE().getIEthernetPort(port).getEthLearning(); 	
		}
		return null;
	}
	
	/**
	 * getBridgeMACLearning
	 * 
	 * @param key
	 * @return BoolYN
	 */
	public BoolYN getBridgeMACLearning(String key){
		// Reads the bridge's forwarding learning flag; BoolYN.NO for an unknown key.
		if(isKeyExist(key)){
			return getNE(key).getMetaLightNE().getIBridge().getFrwdLearning(); 	
		}
		return BoolYN.NO;
	}
	
	/**
	 * getIngressLimitSize
	 * 
	 * @param key
	 * @param aid
	 * @return Integer
	 */
	public Integer getIngressLimitSize(String key,CAid aid){
		// Falls back to 0 for unhandled prefixes or missing entities; only ETH, COLAN and HSL are
		// handled.
		if(aid.getPrefix().equals(AIDPrefix.ETH) ||
				aid.getPrefix().equals(AIDPrefix.COLAN)){
			if(isKeyExist(key)){
				IVersionNetworkElement verNet = getNE(key);
				IMetaLightNE ne = verNet.getMetaLightNE();
				CAgentEntity entity = ne.getEntity(aid);
				if(entity != null){
					return ((IEthernetPort)entity).getInLimitSize();
				}
			}
		}else if(aid.getPrefix().equals(AIDPrefix.HSL)){
			IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
			if(isKeyExist(key) && portHsl != null){
				return portHsl.getInLimitSize();
			}
		}
		return 0;
	}
	
	/**
	 * getIngressLimitType
	 * 
	 * @param key
	 * @param aid
	 * @return Object
	 */
	public Object getIngressLimitType(String key , CAid aid){
		// Same dispatch as getIngressLimitSize, but falls back to null.
		if(aid.getPrefix().equals(AIDPrefix.ETH) ||
				aid.getPrefix().equals(AIDPrefix.COLAN)){
			if(isKeyExist(key)){
				IVersionNetworkElement verNet = getNE(key);
				IMetaLightNE ne = verNet.getMetaLightNE();
				CAgentEntity entity = ne.getEntity(aid);
				if(entity != null){
					return ((IEthernetPort)entity).getInLimitType();
				}
			}
		}else if(aid.getPrefix().equals(AIDPrefix.HSL)){
			IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
			if(isKeyExist(key) && portHsl != null){
				return portHsl.getInLimitType();
			}
		}
		return null;
	}
	
	/**
	 * getEgressLimitSize
	 * 
	 * @param key
	 * @param aid
	 * @return Integer
	 */
	public Integer getEgressLimitSize(String key , CAid aid){
		// Same dispatch as getIngressLimitSize for the egress side; falls back to 0.
		if(aid.getPrefix().equals(AIDPrefix.ETH) ||
				aid.getPrefix().equals(AIDPrefix.COLAN)){
			if(isKeyExist(key)){
				IVersionNetworkElement verNet = getNE(key);
				IMetaLightNE ne = verNet.getMetaLightNE();
				CAgentEntity entity = ne.getEntity(aid);
				if(entity != null){
					return ((IEthernetPort)entity).getOutLimitSize();
				}
			}
		}else if(aid.getPrefix().equals(AIDPrefix.HSL)){
			IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
			if(isKeyExist(key) && portHsl != null){
				return portHsl.getOutLimitSize();
			}
		}
		return 0;
	}
	
	/**
	 * isOamEfmEnable
	 * 
	 * @param key
	 * @param aid
	 * @return BoolYN
	 */
	public BoolYN isOamEfmEnable(String key,CAid aid){
		// For ETH and COLAN the flag is read only when the NE supports OAM_EFM_ETH_PORT, else NO;
		// HSL ports are read without that support check.
		if(aid.getPrefix().equals(AIDPrefix.ETH) ||
				aid.getPrefix().equals(AIDPrefix.COLAN)){
			if(isKeyExist(key)){
				IVersionNetworkElement verNet = getNE(key);
				IMetaLightNE ne = verNet.getMetaLightNE();
				CAgentEntity entity = ne.getEntity(aid);
				if(entity != null){
					if(ne.isSupported(SupportItem.OAM_EFM_ETH_PORT)){
						return ((IEthernetPort)entity).getOamEfmEnabled();
					}
					else{
						return BoolYN.NO;
					}
				}
			}
		}else if(aid.getPrefix().equals(AIDPrefix.HSL)){
			IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
			if(isKeyExist(key) && portHsl != null){
				return portHsl.getOamEfmEnabled();
			}
		}
		return BoolYN.NO;
	}
	
	/**
	 * getOamEfmMode
	 * 
	 * @param key
	 * @param aid
	 * @return StringEnumeration
	 */
	public StringEnumeration getOamEfmMode(String key, CAid aid){
		// For ETH and COLAN the mode needs OAM_EFM_PARAMETERS support, else null; HSL ports are
		// read without the check.
		if(aid.getPrefix().equals(AIDPrefix.ETH) ||
				aid.getPrefix().equals(AIDPrefix.COLAN)){
			if(isKeyExist(key)){
				IVersionNetworkElement verNet = getNE(key);
				IMetaLightNE ne = verNet.getMetaLightNE();
				CAgentEntity entity = ne.getEntity(aid);
				if(entity != null){
					if(ne.isSupported(SupportItem.OAM_EFM_PARAMETERS)){
						return ((IEthernetPort)entity).getOamEfm().getEfmMode();
					}
					else{
						return null;
					}
				}
			}
		}
		else if(aid.getPrefix().equals(AIDPrefix.HSL)){
			IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
			if(isKeyExist(key) && portHsl != null){
				return portHsl.getOamEfm().getEfmMode();
			}
		}
		return null;
	}
	
	/**
	 * getOamEfmTimeout
	 * 
	 * @param key
	 * @param aid
	 * @return Integer
	 */
	public Integer getOamEfmTimeout(String key, CAid aid){
		// Two different fallbacks: an unsupported NE gives null, while an unknown key, an
		// unhandled prefix or a missing entity gives 0, so callers must handle both.
		if(aid.getPrefix().equals(AIDPrefix.ETH) ||
				aid.getPrefix().equals(AIDPrefix.COLAN)){
			if(isKeyExist(key)){
				IVersionNetworkElement verNet = getNE(key);
				IMetaLightNE ne = verNet.getMetaLightNE();
				CAgentEntity entity = ne.getEntity(aid);
				if(entity != null){
					if(ne.isSupported(SupportItem.OAM_EFM_PARAMETERS)){
						return ((IEthernetPort)entity).getOamEfm().getTimeOut();
					}
					else{
						return null;
					}
				}
			}
		}
		else if(aid.getPrefix().equals(AIDPrefix.HSL)){
			IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
			if(isKeyExist(key) && portHsl != null){
				return portHsl.getOamEfm().getTimeOut();
			}
		}
		return new Integer(0);
	}
	
	/**
	 * getBridgeScheduleType
	 * 
	 * @param key
	 * @return StringEnumeration
	 */
	public StringEnumeration getBridgeScheduleType(String key){
		// When the product supports both schedule kinds, MEF_SCHEDULE_IN_BRIDGE wins and the
		// flexible schedule is returned; with neither, or an unknown key, the result is null.
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			if(ne.getIProductSupport().isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE)){
				return ne.getIBridge().getFlexSchedule();
			} else if(ne.getIProductSupport().isSupported(SupportItem.SCHEDULE_IN_BRIDGE)){
				return ne.getIBridge().getSchedule();
			}
		}
		return null;
	}
	
	/**
	 * getRandomEarlyDrop
	 * 
	 * @param key
	 * @param aid
	 * @return BoolYN
	 */
	public BoolYN getRandomEarlyDrop(String key , CAid aid ){
		// Defaults to BoolYN.NO; only ETH, COLAN and HSL are handled.
		if(aid.getPrefix().equals(AIDPrefix.ETH) ||
				aid.getPrefix().equals(AIDPrefix.COLAN)){
			if(isKeyExist(key)){
				IVersionNetworkElement verNet = getNE(key);
				IMetaLightNE ne = verNet.getMetaLightNE();
				CAgentEntity entity = getNE(key).getMetaLightNE().getEntity(aid);
				if(entity != null){
					return ((IEthernetPort)entity).getRandomEarlyDrop();
				}
			}
		}else if(aid.getPrefix().equals(AIDPrefix.HSL)){
			IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
			if(isKeyExist(key) && portHsl != null){
				return portHsl.getRandomEarlyDrop();
			}
		}
		return BoolYN.NO;
	}
	
	/**
	 * Refreshes the IGMP entity only when it reports not yet refreshed, so repeated calls after a
	 * refresh do no work; the cast to CAgentEntity gives access to that flag.
	 */
	public void refreshIGMP(String key){
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			if(ne.getIIGMP()!=null){
				if(!((CAgentEntity)ne.getIIGMP()).isEntityRefreshed()){
					getNE(key).getMetaLightNE().getIIGMP().refresh();
				}
			}
		}
	}
	
	/**
	 * Null when the key is unknown or the NE has no IGMP entity; the same guard applies to each
	 * IGMP getter below.
	 */
	public BoolYN getIGMPState(String key){
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			if(ne.getIIGMP()!=null){
				return ne.getIIGMP().getEnable();
			}
		}
		return null;
	}
	
	public BoolYN getIGMPAllowQuery(String key){
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			if(ne.getIIGMP()!=null){
				return ne.getIIGMP().getAllowQuery();
			}
		}
		return null;
	}
	
	
	public Integer getIGMPOutputCos(String key){
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			if(ne.getIIGMP()!=null){
				return ne.getIIGMP().getOutputCos();
			}
		}
		return null;
	}
	
	public Integer getIGMPQueryMaxResponse(String key){
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			if(ne.getIIGMP()!=null){
				return ne.getIIGMP().getQueryMaxResponse();
			}
		}
		return null;
	}
	
	public Integer getIGMPQueryInterval(String key){
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			if(ne.getIIGMP()!=null){
				return ne.getIIGMP().getQueryInterval();
			}
		}
		return null;
	}
	
	public Integer getIGMPRobustness(String key){
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			if(ne.getIIGMP()!=null){
				return ne.getIIGMP().getRobustness();
			}
		}
		return null;
	}
	
	/**
	 * getPortPriority
	 * 
	 * @param key
	 * @param aid
	 * @return String
	 */
	public String getPortPriority(String key , CAid aid){
		// No prefix check is made: any existing entity is cast to IEthernetPort, and the priority
		// text is computed by the NE with the L2PRIO support flag passed in.
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			CAgentEntity entity =getNE(key).getMetaLightNE().getEntity(aid);
			if(entity!=null){
				return ne.getEthPriorityLogic((IEthernetPort)entity, ne.getIProductSupport().isSupported(SupportItem.L2PRIO));
			}
		}
		return null;
	}
	
	/**
	 * isNESupportRule
	 * 
	 * @param key
	 * @return boolean
	 */
	public boolean isNESupportRule(String key){
		// True only when the NE supports RULE or RULE_EXTENDED and is not an SDU4xx; for example,
		// RULE support on an SDU4xx gives false.
		if(isKeyExist(key)){
			IVersionNetworkElement verNet = getNE(key);
			IMetaLightNE ne = verNet.getMetaLightNE();
			return (ne.getIProductSupport().isSupported(SupportItem.RULE) || ne.getIProductSupport().isSupported(SupportItem.RULE_EXTENDED))  && 
					 !ne.getIProductSupport().isSDU4xx();
		}
		return false;
	}
	/**
	 * isNESupportServiceStatistics 
	 * 
	 * @param key
	 * @return boolean
	 */
	public boolean isNESupportServiceStatistics(String key){
		// Service statistics support is equated with BW_SERV_MONITOR support.
		if(isKeyExist(key)){
			return getNE(key).getMetaLightNE().getIProductSupport().isSupported(SupportItem.BW_SERV_MONITOR);
		}
		return false;
	}
	
	/**
	 * Requires EVC support. The VLAN is looked up again on this NE by its VID, its EVC AID
	 * resolves the EVC in the MEF EVC set, and the result is compared with the given EVC by
	 * equals.
	 */
	public boolean isVLANHasEVC(String tid , IVLAN vlan , IEVC evc){
		if(isKeyExist(tid)){
		IVersionNetworkElement verNet = getNE(tid);
		IMetaLightNE ne = verNet.getMetaLightNE();
			if(ne.isSupported(SupportItem.EVC)){
			IVLAN vlanTemp = ne.getIVLANSet().getVLAN(vlan.getVID());
				IEVC evcTemp =  (IEVC)(ne.getIMEFSet().getEVCSet().getEntity(vlanTemp.getEvcAid()));
			if(evcTemp != null){
				return evcTemp.equals(evc);
			}
		}
		}
		return false;
	}
	
	/**
	 * Returns the EVC id of the first EVC in the set equal to the given one, or null when EVCs are
	 * unsupported or none matches.
	 */
	public String getEVCIdDescription(String tid , IEVC evc){
		if(isKeyExist(tid)){
			IVersionNetworkElement verNet = getNE(tid);
			IMetaLightNE ne = verNet.getMetaLightNE();
			if(ne.isSupported(SupportItem.EVC)){
				IAgentEntity[] evcs = ne.getIMEFSet().getEVCSet().getEntities();
				for(int i = 0 ; i < evcs.length;i++){
					if(evcs[i].equals(evc)){
						return ((IEVC)evcs[i]).getEvcId();
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Linear scan by equals over the NE's services; requires SERVICE support, otherwise null.
	 */
	public String getServiceDescription(String tid , IService service){
		if(isKeyExist(tid)){
			IVersionNetworkElement verNet = getNE(tid);
			IMetaLightNE ne = verNet.getMetaLightNE();
			if(ne.isSupported(SupportItem.SERVICE)){
				IService[] servs = ne.getIMEFSet().getServiceSet().getServices();
				for(int i = 0 ; i < servs.length;i++){
					if(servs[i].equals(service)){
						return servs[i].getDescription();
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * All three conditions must hold: SERVICE support, a 640 model, and a 658 treated the same as
	 * a 640; otherwise null.
	 */
	public String getServiceQueueID(String tid , IService service){
		if(isKeyExist(tid)){
			IVersionNetworkElement verNet = getNE(tid);
			IMetaLightNE ne = verNet.getMetaLightNE();
			if(ne.isSupported(SupportItem.SERVICE) && ne.getIProductSupport().isModel640() && ne.getIProductSupport().isModel658SameAs640()){
				IService[] servs = ne.getIMEFSet().getServiceSet().getServices();
				for(int i = 0 ; i < servs.length;i++){
					if(servs[i].equals(service)){
						return servs[i].getQueueRule();
					}
				}
			}
		}
		return null;
	}
	
/**
 * Requires both SERVICE and SHAPING support; the shaper flag of the first equal service is
 * returned, null otherwise.
 */
public BoolYN getServiceShaper(String tid , IService service){
		
		if(isKeyExist(tid)){
			IVersionNetworkElement verNet = getNE(tid);
			IMetaLightNE ne = verNet.getMetaLightNE();
			if(ne.isSupported(SupportItem.SERVICE) && ne.isSupported(SupportItem.SHAPING)){
				IService[] servs = ne.getIMEFSet().getServiceSet().getServices();
				for(int i = 0 ; i < servs.length;i++){
					if(servs[i].equals(service)){
						return servs[i].getShaper();
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the service connection strings of the first equal service; null when unsupported or
	 * not found.
	 */
	public String[] getServiceRules(String tid , IService service){
		if(isKeyExist(tid)){
			IVersionNetworkElement verNet = getNE(tid);
			IMetaLightNE ne = verNet.getMetaLightNE();
			if(ne.isSupported(SupportItem.SERVICE)){
				IService[] servs = ne.getIMEFSet().getServiceSet().getServices();
				for(int i = 0 ; i < servs.length;i++){
					if(servs[i].equals(service)){
						return servs[i].getServiceConnection();
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Joins the rules with a comma and space, skipping null entries: {"a", "b"} gives "a, b",
	 * {null, "b"} gives "b", and a null array gives an empty string.
	 */
	public String getServiceRulesAsString(String tid , IService service){
		String[] servRules = getServiceRules(tid, service);
		if(servRules != null){
			String[] stringArray = servRules;
			StringBuffer buff = new StringBuffer(); 
			for(int i = 0 ; i < stringArray.length ; i++){
				if(buff.length()>0) buff.append(", ");
				if(stringArray[i] != null) {
					buff.append(stringArray[i].toString());
				}
			}
			return buff.toString();
		}
		return "";
	}
	
	/**
	 * Returns the CIR of the bandwidth profile named by the matching service; -1 means SERVICE is
	 * unsupported, the service is not found or its profile is missing. The profile is cast to the
	 * concrete BWProfile.
	 */
	public int getBWProfileCIR(String tid , IService service){
		if(isKeyExist(tid)){
			IVersionNetworkElement verNet = getNE(tid);
			IMetaLightNE ne = verNet.getMetaLightNE();
			if(ne.isSupported(SupportItem.SERVICE)){
				IService[] servs = ne.getIMEFSet().getServiceSet().getServices();
				for(int i = 0 ; i < servs.length;i++){
					if(servs[i].equals(service)){
						String bwProfileID = servs[i].getBWProfileId();
						IBWProfile profile = (BWProfile)(ne.getIMEFSet().getBWProfileSet().getEntity(bwProfileID));
						if(profile != null){
							return profile.getCir() ;
						}
					}
				}
			}
		}
		return -1;
	}
	
	/**
	 * Same lookup as getBWProfileCIR for the CBS value, with -1 on any miss.
	 */
	public int getBWProfileCBS(String tid , IService service){
		if(isKeyExist(tid)){
			IVersionNetworkElement verNet = getNE(tid);
			IMetaLightNE ne = verNet.getMetaLightNE();
			if(ne.isSupported(SupportItem.SERVICE)){
				IService[] servs = ne.getIMEFSet().getServiceSet().getServices();
				for(int i = 0 ; i < servs.length;i++){
					if(servs[i].equals(service)){
						String bwProfileID = servs[i].getBWProfileId();
						IBWProfile profile = (BWProfile)(ne.getIMEFSet().getBWProfileSet().getEntity(bwProfileID));
						if(profile != null){
							return profile.getCbs();
						}
					}
				}
			}
		}
		return -1;
	}
	
	/**
	 * Same lookup as getBWProfileCIR for the EBS value, with -1 on any miss.
	 */
	public int getBWProfileEBS(String tid , IService service){
		if(isKeyExist(tid)){
			IVersionNetworkElement verNet = getNE(tid);
			IMetaLightNE ne = verNet.getMetaLightNE();
			if(ne.isSupported(SupportItem.SERVICE)){
				IService[] servs = ne.getIMEFSet().getServiceSet().getServices();
				for(int i = 0 ; i < servs.length;i++){
					if(servs[i].equals(service)){
						String bwProfileID = servs[i].getBWProfileId();
						IBWProfile profile = (BWProfile)(ne.getIMEFSet().getBWProfileSet().getEntity(bwProfileID));
						if(profile != null){
							return profile.getEbs();
						}
					}
				}
			}
		}
		return -1;
	}
	
	/**
	 * Same lookup as getBWProfileCIR for the EIR value, with -1 on any miss.
	 */
	public int getBWProfileEIR(String tid , IService service){
		if(isKeyExist(tid)){
			IVersionNetworkElement verNet = getNE(tid);
			IMetaLightNE ne = verNet.getMetaLightNE();
			if(ne.isSupported(SupportItem.SERVICE)){
				IService[] servs = ne.getIMEFSet().getServiceSet().getServices();
				for(int i = 0 ; i < servs.length;i++){
					if(servs[i].equals(service)){
						String bwProfileID = servs[i].getBWProfileId();
						IBWProfile profile = (BWProfile)(ne.getIMEFSet().getBWProfileSet().getEntity(bwProfileID));
						if(profile != null){
							return profile.getEir();
						}
					}
				}
			}
		}
		return -1;
	}
	
	/**
	 * Requires BW_SERV_MONITOR support, else null. The monitor model is initialised from this
	 * model before its service is set, and the content is built for this model's network element,
	 * attached to the model, left hidden and sized 500 by 570 for the caller to show. The NE is
	 * cast to the concrete MetaLightNE that BWStatisticServ needs.
	 */
	public BWServMonitorDialogContent getDialog(String tid,String serviceId){
		if(isKeyExist(tid)){
			IVersionNetworkElement verNet = getNE(tid);
			IMetaLightNE ne = verNet.getMetaLightNE();
			if(ne.isSupported(SupportItem.BW_SERV_MONITOR)){
				IBWStatisticsServ service = new BWStatisticServ(serviceId, (MetaLightNE)ne);
				BWServMonitorDialogModel dialogModel = new BWServMonitorDialogModel();
				dialogModel.initFromModel(this);
				dialogModel.setService(service);
				BWServMonitorDialogContent dialog = new BWServMonitorDialogContent(getNetworkElement());
				dialog.setModelObject(dialogModel);
				dialog.setVisible(false);
				dialog.setSize(500,570 );
				return dialog;
			}
		}
		return null;
	}
	
	/**
	 * Asks the NE's bandwidth statistics for the monitors currently in use; 0 when unsupported or
	 * the key is unknown.
	 */
	public int getCurrNumberOfMonitorsInSystem(String tid){
		if(isKeyExist(tid)){
			IVersionNetworkElement verNet = getNE(tid);
			IMetaLightNE ne = verNet.getMetaLightNE();
			if(ne.isSupported(SupportItem.BW_SERV_MONITOR)){
				return ne.getIBWStat().getCurrNumberOfServMonitorsInSystem();
			}
		}
		return 0;
	}
	
	/**
	 * A fixed ceiling that does not depend on any NE.
	 */
	public int getMaxNumberOfServMonitors(){
		return 4;
	}
	
	/**
	 * Builds the same monitor model as getDialog but without any view; null when unsupported.
	 */
	public BWServMonitorDialogModel getGraphModel(String tid , String serviceId){
		if(isKeyExist(tid)){
			IVersionNetworkElement verNet = getNE(tid);
			IMetaLightNE ne = verNet.getMetaLightNE();
			if(ne.isSupported(SupportItem.BW_SERV_MONITOR)){
				IBWStatisticsServ service = new BWStatisticServ(serviceId, (MetaLightNE)ne);
				BWServMonitorDialogModel dialogModel = new BWServMonitorDialogModel();
				dialogModel.initFromModel(this);
				dialogModel.setService(service);
				return dialogModel;
			}
		}
		return null;
	}
	
	/**
	 * Events are handled only while the view is showing. VLAN multi agent events go straight to
	 * the superclass; MEF multi agent events first make the MEF multi agent refresh its agents.
	 * Events from any other source are dropped by this override.
	 */
	@Override
	public void agentChanged(AgentChangeEvent evt)
	{
		if (isShowing())
		{
			if(evt.getSource() instanceof VLANMultiAgent){
				super.agentChanged(evt);
			}else if(evt.getSource() instanceof MEFMultiAgent){
				IMultiAgent mef = MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.MEF_MULTI_AGENT_KEY);
				mef.refreshMEFAgents();
				super.agentChanged(evt);
			}
			
			
			
		}
	}

	/**
	 * Chosen at compile time when the argument's static type is StringEnumeration; the key is not
	 * checked with isKeyExist.
	 */
	public String getStringEnumerationDescription(String tid , StringEnumeration strinEnum){
		return getNE(tid).getDescriptionStringEnumartion(strinEnum);
	}
	
	/**
	 * Catches every other argument type; both overloads resolve the text through the element found
	 * by TID.
	 */
	public String getStringEnumerationDescription(String tid , Object strinEnum){
		return getNE(tid).getDescriptionStringEnumartion(strinEnum);
	}

	
	/**
	 * Localized placeholder text for values that cannot be shown.
	 */
	public String getNotAvailableString(){
		return GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable");
	}
	
	/**
	 * getDSX1TypeSystem
	 * 
	 * @param neTid
	 * @return Object
	 */
	public Object getDSX1TypeSystem(String neTid){
		// Null for an unknown key; otherwise the system DSX1 type.
		if(isKeyExist(neTid)){
			return 	getNE(neTid).getMetaLightNE().getISystemParams().getDsx1Type(); 
		}
		return null;
	}
	
	/**
	 * The byte-based CES load takes precedence; only when it is null is the frame-based load
	 * returned, so bytes null and frames 8 gives 8.
	 */
	public Integer getCESSystemLoadSize(String neTid){
		if(isKeyExist(neTid)){
			IVersionNetworkElement verNet = getNE(neTid);
			IMetaLightNE ne = verNet.getMetaLightNE();
			Integer loadSize  = ne.getISystemParams().getCesLoadByBytes();
			if(loadSize!=null){
				return loadSize;
			}
			return ne.getISystemParams().getCesLoadByFrames();
		}
		return null;
	}
	
	/**
	 * The AID type must be ETH before any prefix is examined. ETH and COLAN read the port alias,
	 * HSL needs both an HSL port and a non-null alias, and LAG reads the alias of the LAG at the
	 * first index; anything else gives null.
	 */
	public String getPortIfalias(String key , CAid aid){
		if(aid.getAIDType().equals(AIDType.ETH)){
			if(aid.getPrefix().equals(AIDPrefix.ETH) ||
					aid.getPrefix().equals(AIDPrefix.COLAN)){
				if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null){
					return ((IEthernetPort)getNE(key).getMetaLightNE().getEntity(aid)).getIfalias() ;
				}
			}else if(aid.getPrefix().equals(AIDPrefix.HSL)) {
				IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
				if(isKeyExist(key) && getNE(key).getMetaLightNE().getIHSLPort(aid) != null && 
						portHsl.getIfalias() != null){
					return portHsl.getIfalias();
				}
			}else if(aid.getPrefix().equals(AIDPrefix.LAG)) {
				if(isKeyExist(key)){
					ILAG lag = getNE(key).getMetaLightNE().getILAG(aid.getIndexes()[0]);
					if(lag != null){
						return lag.getIfalias();
					}
				}
			}
		}
		return null;
		
	}
	
	
	/**
	 * Unregisters this model from the MEF and VLAN multi agents and from the
	 * port, HSL and STP agents.
	 */
	@Override
	public void destroy() {
		
		
		// Same unregistration as clearAgents.
		IMultiAgent mef = 
			MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.MEF_MULTI_AGENT_KEY);
		// The MEF multi agent is used without a null check while the VLAN one is checked; the
		// per-entity removal runs last here but in the middle in clearAgents.
		mef.removeAgentChangeListener(this);

		IMultiAgent vlanMulti = 
			MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.VLAN_MULTI_AGENT_KEY);
		if (vlanMulti != null)
		{
			vlanMulti.removeAgentChangeListener(this);
		}
		
		// Walks the elements on the tree at this moment, undoing the registrations made by
		// addAgentChangeListeners.
		removeAgentChangeListeners();
	}
	
	/**
	 * The second selection is consulted first, since ne1Tid holds its TID; the first attached NE
	 * found decides, and the answer is read-only exactly when its session privilege equals R. When
	 * neither selected NE is known and attached the method returns true, treating the view as
	 * read-only.
	 */
	public boolean isReadOnly(){
		String ne2Tid = LogicalResource.getInstance().getSelectedNE1TID(); 
	    String ne1Tid = LogicalResource.getInstance().getSelectedNE2TID();
	    if(isKeyExist(ne1Tid)){
	    	IVersionNetworkElement verElement = GlobalResources.getNEByTID(ne1Tid);
	    	if(verElement!=null && verElement.getAttached()!=null && verElement.getMetaLightNE()!=null){
	    		return verElement.getMetaLightNE().getISession().getPrivilege().equals(UserPrivilege.R);
	    	}
	    }
	    if(isKeyExist(ne2Tid)){
	    	IVersionNetworkElement verElement = GlobalResources.getNEByTID(ne2Tid);
	    	if(verElement!=null && verElement.getAttached()!=null && verElement.getMetaLightNE()!=null){
	    		return verElement.getMetaLightNE().getISession().getPrivilege().equals(UserPrivilege.R);
	    	}
	    }
	    return true;
	}
	
	/**
	 * Delegates the integer item check straight to the given NE.
	 */
	public boolean isSupportedFeat(IMetaLightNE meatNe, int item){
		return meatNe.isSupported(item);
	}
	
	
	
	 /**
	  * Unlike isReadOnly, the first selection is consulted first; the first attached NE decides,
	  * and false is returned when neither qualifies.
	  */
	 public boolean isSupportedFeat(SupportItem item)
	   {
		 String ne1Tid = LogicalResource.getInstance().getSelectedNE1TID(); 
		   String ne2Tid = LogicalResource.getInstance().getSelectedNE2TID();
		   if(isKeyExist(ne1Tid)){
			   IVersionNetworkElement verElement = GlobalResources.getNEByTID(ne1Tid);
			   if(verElement!=null && verElement.getAttached()!=null && verElement.getMetaLightNE()!=null){
				   return verElement.getMetaLightNE().isSupported(item);
			   }
		   }
		   if(isKeyExist(ne2Tid)){
			   IVersionNetworkElement verElement = GlobalResources.getNEByTID(ne2Tid);
			   if(verElement!=null && verElement.getAttached()!=null && verElement.getMetaLightNE()!=null){
				   return verElement.getMetaLightNE().isSupported(item);
			   }
		   }
		   return false;
	 }
	 
	 @Override
	public void clearAgents() {
		 // Removes the same registrations as destroy: the MEF multi agent, every port, HSL and STP
		 // agent on the tree, then the VLAN multi agent if present.
		 IMultiAgent mef = 
				MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.MEF_MULTI_AGENT_KEY);
			mef.removeAgentChangeListener(this);
		 removeAgentChangeListeners();
		 
		 IMultiAgent vlanMulti = 
				MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.VLAN_MULTI_AGENT_KEY);
			if (vlanMulti != null)
			{
				vlanMulti.removeAgentChangeListener(this);
			}
	}

	 @Override
	public void initAgents() {
		 // Pairs with clearAgents: MEF multi agent first, then the port, HSL and STP agents of the
		 // elements on the tree now, then the VLAN multi agent when one is registered.
		 IMultiAgent mef = 
				MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.MEF_MULTI_AGENT_KEY);
			mef.addAgentChangeListener(this);
		 
		 addAgentChangeListeners();
		 
		 IMultiAgent vlanMulti = 
				MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.VLAN_MULTI_AGENT_KEY);
			if (vlanMulti != null)
			{
				vlanMulti.addAgentChangeListener(this);
			}
			
	}
	
	/**
	 * Skips isKeyExist; the NE's TL1 version string is mapped to a jar version by
	 * LoginDialogLogic.
	 */
	public String getJarVersion(String neKey) {
		IMetaLightNE selectedNe = getNE(neKey).getMetaLightNE();
		String tl1Ver = selectedNe.getTl1Ver();
		return LoginDialogLogic.tl1VersionToJar(tl1Ver);
	}
}
