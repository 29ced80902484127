/*
 * Keeps one shared registry of network elements keyed by name in a concurrent map, with lookups by
 * name, TID, proxy peer index, port name and IP address. Creating the singleton starts a
 * background thread that every 300 ms notifies each element's TL1 worker monitor, so that workers
 * waiting on it wake up. removeAllNesFromMap stops that loop and destroys every element. Removing
 * or re-keying an element goes through removeNetworkElementFromMap, which logs unknown keys.
 */
package com.dalmetro.pcgui;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.util.DebugUtil;
import com.dalmetro.util.MPropertiesCache;
import com.dalmetro.util.MetaAssistFiles;
import com.dalmetro.util.MetaAssistIniProperties;
import com.dalmetro.util.PropertiesFileUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NeMng {
	/**
	 * Created eagerly when the class loads, which also starts the wake-up thread.
	 */
	private static NeMng neMng = new NeMng();
	/**
	 * ConcurrentHashMap rejects null keys and values and allows iteration while other threads add
	 * or remove entries.
	 */
	private Map<String,NetworkElement> neMap = new ConcurrentHashMap<>();	
	private Thread wakeUpThread;
	private boolean continueWorking = true;
	
	private NeMng(){
		// Each pass sleeps, then notifies each worker. An interrupted sleep is ignored. An
		// exception from any element ends that pass early and is printed, and the next pass runs
		// after the following sleep.
		wakeUpThread = new Thread(){
			@Override
			public void run() {
				while(continueWorking){
					try{
						sleep(300);
					}
					catch (Exception exc) {
					}
					try{
						Map<String, NetworkElement> nesMapClone = neMap;
						for(NetworkElement ne : nesMapClone.values()){
							// notify may only be called while holding the worker's monitor, hence
							// the synchronized block.
							synchronized (ne.getTL1Worker()){
								ne.getTL1Worker().notify();
							}
						}
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
		wakeUpThread.setName("wakeUpThread");
		wakeUpThread.start();
	}
	
	/**
	 * 
	 * @return The singleton.
	 */
	public static synchronized NeMng getInstance(){
		return neMng; 
	}
	/**
	 * 
	 * @param networkElementName The key of the NE.
	 * @return the removed NE, or null if there was none.
	 */
	private NetworkElement removeNetworkElementFromMap(String networkElementName){
		// containsKey(null) throws NullPointerException on a ConcurrentHashMap, so a null name
		// fails here.
		if (!neMap.containsKey(networkElementName)){
			DebugUtil.println("removeNetworkElementFromMap for not existed element "+networkElementName,4);
			return null;
		}
		NetworkElement ne = neMap.remove(networkElementName);
		return ne;
	}
	/**
	 * 
	 * @param oldKey previous key
	 * @param newKey wanted key
	 */
	public void changeNetworkElementKey(String oldKey, String newKey){		
		// An unknown old key leaves the map unchanged; an existing entry under newKey is replaced.
		NetworkElement ne = removeNetworkElementFromMap(oldKey);	
		if (ne != null)
			neMap.put(newKey, ne);
	}	
	/**
	 * @param networkElementName key of element.
	 * @param cp {@link ConnectionParameters}
	 * @return the existing or a newly created {@link NetworkElement} for the key.
	 */
	public NetworkElement createNe(String networkElementName, ConnectionParameters cp)	{
		// A second call with the same name returns the first element and ignores the new
		// connection parameters.
		if (neMap.containsKey(networkElementName)){
			DebugUtil.println("addNe added existed NE");
			return neMap.get(networkElementName);
		}
		NetworkElement ne = new NetworkElement(networkElementName, cp);		
		neMap.put(networkElementName, ne);
		return ne;
	}
	/**
	 * 
	 * @param networkElementName The key of the NE.
	 * @return got NE.
	 */
	public NetworkElement getNe(String networkElementName) {		
		// Null is checked first because ConcurrentHashMap.get(null) throws.
		if (networkElementName==null)
			return null;
		try {
			Object obj = neMap.get(networkElementName);
			if (obj==null) 
				return null;
			return (NetworkElement)obj;
		}
		catch(Exception e){
			e.printStackTrace();
			return null;
		}		
	}	
	/**	
	 * @return NetworkElement
	 */
	public NetworkElement getNeByTid(String tid){
		// Linear scan; the first element whose version element's TID equals tid is returned, in
		// the map's unspecified iteration order.
		Iterator<NetworkElement> iter = neMap.values().iterator();		
		while (iter.hasNext()){
			NetworkElement ne = iter.next();			
			if (ne.getVerNetworkElement()!=null 
					&& ne.getVerNetworkElement().getTid()!=null 
					&& ne.getVerNetworkElement().getTid().equals(tid))
				return ne;
		}		
		return null;
	}
	
	/**
	 * Returns the live map itself, so changes made through it affect the registry.
	 */
	public Map<String,NetworkElement> getAllNes(){
		return neMap;
	}
	
	/**
	 * @param hslIndex proxy peer index to look for.
	 * @return Network element which belongs to the given hslIndex.
	 */
	public NetworkElement getNe(int hslIndex){ 
		Object obj;
		NetworkElement ne;		
		Iterator<NetworkElement> iter = neMap.values().iterator();		
		while (iter.hasNext()){
			obj = iter.next();
			if (!(obj instanceof NetworkElement))
				continue;
			ne = (NetworkElement)obj;
			// The proxy peer index is compared with ==, and the first match in iteration order is
			// returned.
			if (ne!=null && ne.getProxyPeerIndex()==hslIndex)
				return ne;
		}				
		return null;
	}	
		
	/**
	 * @param aid Port Name for instance SY-4-PH-7.
	 * @return ne The NetworkElement to which this aid belongs to.
	 */
	public NetworkElement getNeByPort(CAid aid){ 
		Object obj;
		NetworkElement ne;		
		Iterator<NetworkElement> iter = neMap.values().iterator();
		while (iter.hasNext()){
			obj = iter.next();
			if (!(obj instanceof NetworkElement))
				continue;
			ne = (NetworkElement)obj;
			// Port names match case-insensitively, so SY-4-PH-7 matches sy-4-ph-7.
			if (ne!=null && aid.toString().equalsIgnoreCase(ne.getHslPeer()))
				return ne;
		}		
		return null;
	}
	public void removeNe(String networkElementName){		
		NetworkElement ne = removeNetworkElementFromMap(networkElementName);
		if (ne!=null){
			ne.destory();
			ne = null;
		}
	}
	
	public void removeAllNesFromMap(){		
		// Clearing this flag ends the wake-up loop after its current pass. Nothing here sets it
		// back, so elements added later are not woken.
		continueWorking = false;
		NetworkElement ne;
		Object obj;
		Iterator<NetworkElement> iter = neMap.values().iterator();					
		while (iter.hasNext()){ 
			obj = iter.next();
			if (!(obj instanceof NetworkElement))
				continue;
			ne = (NetworkElement)obj;			
			if (ne!=null){
				ne.destory();
				ne = null;
			}
		}
		// Destroyed elements are removed only after the loop, so lookups during shutdown can still
		// return them.
		neMap.clear();
	}	

	public int getRefreshLaterPollerNumber()
	{
		// Reads the poller refresh-later count from the INI properties; 5 is used when the file or
		// the property is missing.
		PropertiesFileUtil propUtil = MPropertiesCache.getProperties(MetaAssistFiles.INI);
		if (propUtil != null) {
			Integer temp = propUtil.getIntegerProperty(MetaAssistIniProperties.POLLER_REFRESH_LATER.getPropertyName());
			if (temp != null)
				return temp.intValue();
		}
		return 5;
	}
	

	/**
	 * Returns the first element whose attached communication reports an IP address with a string
	 * form equal to ipaddress, or null. Every link of that chain is null-checked first.
	 */
	public NetworkElement isIPOfNEExist(String ipaddress)
	{
		Iterator<NetworkElement> iter = neMap.values().iterator();		
		while (iter.hasNext()){
			NetworkElement ne = iter.next();			
			IVersionNetworkElement verNe = ne.getVerNetworkElement();
			if (verNe != null && verNe.getAttached() != null &&
					verNe.getAttached().getICommunication() != null &&
					verNe.getAttached().getICommunication().getIPAddr() != null &&
					verNe.getAttached().getICommunication().getIPAddr().toString().equals(ipaddress))
				return ne;
		}		
		return null;
	
	}
}
