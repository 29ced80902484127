/*
 * Ties one network element's connection pair to the GUI: it owns the current MetaLightPair and
 * builds the network, tree and alarm-status models for that element. The pair calls back into this
 * object for connection status and TL1 traffic, and the element's agents report changes to it.
 * Each callback is re-broadcast to the listeners kept in listenerList, which are keyed by listener
 * interface. Pair replacement runs on the event dispatch thread, and once destroy runs the
 * listener list and models are null, so the object must not be reused.
 */
package com.zalvaLix.pcgui.model;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.metalight.RefreshHandler;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AlarmsManager;
import com.dalmetro.pcgui.model.IPairModel;
import com.dalmetro.tl1.Animator;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.ConnectionLogger;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.tl1.TL1NetworkInterface;
import com.dalmetro.util.IPAddress;
import com.dalmetro.utils.groupOperations.ICOMetaLightNE;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.MetaLightPair;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.config.NetworkModel;
import com.zalvaLix.util.DebugUtil;
import com.dalmetro.util.ListenerList;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;

public class PairModel 
	implements 	ConnectionStatusListener, AgentChangeListener, TL1ActivityListener, 
				RefreshHandler, AutonomousClient, IPairModel {

	/**
	 * Holds listeners as alternating (interface class, listener) entries; the notify loops below
	 * step through it two at a time from the end, so the most recently added listener is called
	 * first.
	 */
	private ListenerList listenerList;

	private AlarmStatusModel alarmStatusModel;
	private Animator animator;
	private IMetaLightPair metaLightPair;
	private ConfigScreenModel currentConfigScreenModel;
	private PairTreeModel pairTreeModel;
	private VersionNetworkElement versionNetworkElement;
	private NetworkModel networkModel ;
	
	
	/**
	 * The tree model gets this object and the network model, so both must exist before
	 * PairTreeModel is built.
	 */
	public PairModel(VersionNetworkElement newVersionNetworkElement)
	{
		versionNetworkElement = newVersionNetworkElement;
		listenerList = new ListenerList();
		networkModel = new NetworkModel(versionNetworkElement);
		pairTreeModel = new PairTreeModel(this,networkModel);
		alarmStatusModel = new AlarmStatusModel();
	}
	
	/**
	 * When called off the event dispatch thread, the returned pair is only installed later, once
	 * the posted setMetaLightPair task runs.
	 */
	public MetaLightPair createPair(TL1NetworkInterface iface,ConnectionLogger logger)
	{
		MetaLightPair ret = new MetaLightPair(iface, logger,versionNetworkElement);
		setMetaLightPair(ret);
		return ret;
	}
	
	public void setAnimator(Animator newAnimator) {
		animator = newAnimator;
	}

	
	public void addTL1ActivityListener(TL1ActivityListener l) {
		listenerList.add(TL1ActivityListener.class,l);
	}

	public void removeTL1ActivityListener(TL1ActivityListener l){
		listenerList.remove(TL1ActivityListener.class,l);
	}
	
	public void incomingTL1Activity(int bytes)
	{
		// After destroy the list is null, and activity that still arrives is dropped silently
		// instead of failing.
		if (listenerList == null)
			return;
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == TL1ActivityListener.class) {
                ((TL1ActivityListener) listeners[i + 1]).incomingTL1Activity(bytes);
            }
        }
	}
	public void outgoingTL1Activity(int bytes){
		if (listenerList == null)
			return;
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == TL1ActivityListener.class) {
                ((TL1ActivityListener) listeners[i + 1]).outgoingTL1Activity(bytes);
            }
        }
	}
	
	/**
	 * Each client is asked through accept first, and a client that throws is logged and skipped,
	 * so one faulty client cannot stop delivery to the others.
	 */
	public void notifyNewAutonomous(TL1Autonomous autonomous)
	{
		if (listenerList == null)
			return;
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == AutonomousClient.class) {
            	try{
            		if ( ((AutonomousClient) listeners[i + 1]).accept(autonomous))
            			((AutonomousClient) listeners[i + 1]).notifyNewAutonomous(autonomous);
            	}catch(Exception e){e.printStackTrace();}
            }
        }
	}
	
	/**
	 * Accepts every autonomous message; filtering is left to the clients registered here.
	 */
	public boolean accept(TL1Autonomous autonomous) {
		return true;
	}
	
	/**
	 * Skips pairs without a TL1 interface, matching addToMetaLightPair, so only pairs that were
	 * wired are unwired.
	 */
	private void removeFromMetaLightPair()
	{
		if ((metaLightPair != null) && (metaLightPair.getTL1NEInterface() != null) )
		{
			metaLightPair.removeConnectionStatusListener(this);
			metaLightPair.removeTL1ActivityListener(this);
			metaLightPair.setAnimator(null);
		}		
	}
	
	private void addToMetaLightPair()
	{
		if ((metaLightPair != null) && (metaLightPair.getTL1NEInterface() != null) )
		{
			metaLightPair.addConnectionStatusListener(this);
			metaLightPair.addTL1ActivityListener(this);
			// Shares this model's animator with the pair; removeFromMetaLightPair and destroy set
			// it back to null.
			metaLightPair.setAnimator(animator);
		}		
	}

	public void setMetaLightPair(final MetaLightPair newMetaLightPair)
	{
		// Swapping pairs touches GUI-bound state, so a call from another thread re-posts itself to
		// the event dispatch thread and returns at once.
		if (!SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater (new Runnable(){
				public void run() {
					setMetaLightPair(newMetaLightPair);
				}
			});
		}
		else
		{	
			// Listeners are detached before the old pair is destroyed, so the old pair cannot call
			// back into this model while it shuts down.
			removeFromMetaLightPair();
			if (metaLightPair != null)
				metaLightPair.destroy();
			metaLightPair = newMetaLightPair;
			addToMetaLightPair();
		}		
	}


	public void setKeepAliveInterval(int keepAliveInterval)
	{
		// Forwards to the attached element of the current pair.
		getAttached().setKeepAliveInterval(keepAliveInterval);
	}
	
	public void setDBCHFileterOnUserEnabled(boolean enabled)
	{
		// Ignored unless a pair exists, it has an attached element, and that element is logged in.
		if ((metaLightPair != null) && (this.metaLightPair.getAttached() != null) &&
			(this.metaLightPair.getAttachedStatus() == NEConnectionStatus.LOGGED_IN))
				 metaLightPair.getAttached().setDBCHFileterOnUserEnabled(enabled);
	}
	
	public void reconnect(){
		if (metaLightPair != null) {
				metaLightPair.reconnect();
		}
	}

	public void refresh() {
		// Refresh is only sent to an element that is logged in; in any other state the call does
		// nothing.
		if ((metaLightPair != null) && 
			(metaLightPair.getAttachedStatus() == NEConnectionStatus.LOGGED_IN)) {
			metaLightPair.getAttached().refresh();
		}
	}

	public void doRefreshHandle(){
		if (metaLightPair != null)
			metaLightPair.doRefreshHandle();
	}
	
	
	public void calculateRootStatus() {
		pairTreeModel.calculateRootStatus();
	}
	
	/**
	 * Listeners are only registered while logged in. HSL indexes run from getFirstIndexOfHSL up to
	 * and including getHSLCount, so a first index of 1 and a count of 4 registers on HSLs 1, 2, 3
	 * and 4.
	 */
	private void installNE(MetaLightNE ne) {
		if (ne.getConnectionStatus().equals(NEConnectionStatus.LOGGED_IN))
		{
			ne.getSystemParams().addAgentChangeListener(this);
			ne.getSession().addAgentChangeListener(this);
			for(int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++)
			{
				((COMetaLightNE)ne).getHSL(i).addAgentChangeListener(this);
			}
	
			// Autonomous messages are only subscribed for the attached element, which owns the TL1
			// interface.
			if (ne.isAttached())
				ne.getInterface().getAutonomousDispatcher().addClient(this);
		}
	}
	
	/**
	 * Mirrors installNE but runs whatever the current status, so every registration made at login
	 * is removed.
	 */
	private void uninstallNE(MetaLightNE ne) {
		ne.getSystemParams().removeAgentChangeListener(this);
		ne.getSession().removeAgentChangeListener(this);
		for(int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++)
		{
			((COMetaLightNE)ne).getHSL(i).removeAgentChangeListener(this);
		}

		if (ne.isAttached())
			ne.getInterface().getAutonomousDispatcher().deleteClient(this);
	}
	
	/**
	 * Two transitions are handled: entering LOGGED_IN points the alarm tables and alarm-status
	 * model at the pair and installs the element, and leaving LOGGED_IN clears its alarms and
	 * uninstalls it. Any other change is only forwarded.
	 */
	public void connectionStatusChanged(final ConnectionStatusEvent evt)
	{
		DebugUtil.println(versionNetworkElement.getKey()+" PairModel ::: connectionStatusChanged");
		MetaLightNE ne = (MetaLightNE)metaLightPair.getAttached();
			if (ne !=null)
				if (evt.getNewStatus().equals(NEConnectionStatus.LOGGED_IN))
				{	
					if(GlobalResources.getComTopFrame().getMultiNeAlarmsStatusTableModel()!= null)
						GlobalResources.getComTopFrame().getMultiNeAlarmsStatusTableModel().setPair(this.metaLightPair);
					
					if(GlobalResources.getComTopFrame().getMultiNeAlarmsSummeryTableModel() != null)
						GlobalResources.getComTopFrame().getMultiNeAlarmsSummeryTableModel().setPair(this.metaLightPair);

					if(alarmStatusModel!=null)
					 alarmStatusModel.setPair((MetaLightPair)metaLightPair);
					
					installNE(ne);
				}	
				else if (evt.getOldStatus().equals(NEConnectionStatus.LOGGED_IN))
				{
					if(alarmStatusModel!=null)
						 alarmStatusModel.setPair(null); 
					
					AlarmsManager.getInstance().clearAlarms(ne.getNEKey());
					if(GlobalResources.getComTopFrame().getMultiNeAlarmsStatusTableModel()!= null){
						GlobalResources.getComTopFrame().getMultiNeAlarmsStatusTableModel().setPair(null);
						GlobalResources.getComTopFrame().getMultiNeAlarmsTableModel();
						GlobalResources.getComTopFrame().setMultiNeAlarmsTableModel();
					}
					uninstallNE(ne);
				}	

		// Forwarding happens on the caller's thread after the local handling above, so listeners
		// see alarm models already updated.
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ConnectionStatusListener.class) {
				((ConnectionStatusListener) listeners[i + 1]).connectionStatusChanged(evt);
			}
		}
		
		
		// Lets the tree repaint the pair node with its new status.
		if(pairTreeModel != null)
			pairTreeModel.fireNodeChanged();
	}
	
	public void addAutonomousClient(AutonomousClient listener) {
		listenerList.add(AutonomousClient.class,listener);
	}
	public void removeAutonomousClient(AutonomousClient listener){
		listenerList.remove(AutonomousClient.class,listener);
	}
	public void addConnectionStatusListener(ConnectionStatusListener listener){
		listenerList.add(ConnectionStatusListener.class,listener);
	}
	public void removeConnectionStatusListener(ConnectionStatusListener listener){
		listenerList.remove(ConnectionStatusListener.class,listener);
	}
	public void addAgentChangeListener(AgentChangeListener listener){
		listenerList.add(AgentChangeListener.class,listener);
	}
	public void removeAgentChangeListener(AgentChangeListener listener){
		listenerList.remove(AgentChangeListener.class,listener);
	}
	
	/**
	 * Agent changes can arrive on any thread; the event is captured and delivered later on the
	 * event dispatch thread.
	 */
	public void agentChanged(final AgentChangeEvent evt)
	{

        // always deliver the event to the listeners on the event dispatch thread
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                Object[] listeners = listenerList.getListenerList();
                for (int i = listeners.length - 2; i >= 0; i -= 2) {
                    if (listeners[i] == AgentChangeListener.class) {
                        ((AgentChangeListener) listeners[i + 1]).agentChanged(evt);
                    }
                }
            }
        });
	}
	
	private void removeAllListenerList()
    {
		listenerList.removeAll();
    }
	

	/**
	 * Any pair set with setMetaLightPair off the event dispatch thread is not returned here until
	 * the posted task has run.
	 */
	public IMetaLightPair getPair() {
		return metaLightPair;
	}
	
	public IMetaLightNE getAttached() {
		return metaLightPair == null ? null : metaLightPair.getAttached();
	}
	
	/**
	 * This model has no peer, so the peer and its status are always null.
	 */
	public IMetaLightNE getPeer() {
		return null;
	}
	
	public void disconnect(boolean logout) {
		if (metaLightPair != null)
			metaLightPair.disconnect(logout);
	}
	
	public void load() {}
	
	public void unload() {}
	
	/**
	 * Tears down in dependency order: alarm model and animator first, then pair listeners, screen,
	 * network and tree models, then the pair itself, and finally the listener list, which is
	 * emptied and then set to null.
	 */
	public void destroy() {
		if (alarmStatusModel != null) {
			alarmStatusModel.destroy();
			alarmStatusModel = null;
		}
		if ((metaLightPair != null) && (metaLightPair.getTL1NEInterface() != null) ){
			metaLightPair.setAnimator(null);
		}
		if(GlobalResources.getComTopFrame().getMultiNeAlarmsStatusTableModel()!= null)
			GlobalResources.getComTopFrame().getMultiNeAlarmsStatusTableModel().setPair(null);
		animator = null;
		removeFromMetaLightPair();
		if (currentConfigScreenModel != null) {
			currentConfigScreenModel.destroy();
			currentConfigScreenModel = null;
		}
		if (networkModel != null) {
			networkModel.destroy();
			networkModel = null;
		}
		if (pairTreeModel != null) {
			pairTreeModel.destroy();
			pairTreeModel = null;
		}
		if (metaLightPair != null){
			metaLightPair.destroy();
			metaLightPair = null;
		}
		removeAllListenerList() ;
		listenerList = null;
		
		versionNetworkElement = null;

	}


	public void setIPAddress(IPAddress newIPAddress)
	{
		if (metaLightPair != null)
			metaLightPair.setIPAddress(newIPAddress);
	}
	
	public void clearAgentsFromModel() {
	}	

	
	/**
	 * The CO and RT accessors cast to MetaLightPair and return null when no pair is set.
	 */
	public NEConnectionStatus getCOStatus() {
		return metaLightPair == null ? null : ((MetaLightPair)metaLightPair).getCOStatus();
	}
	
	public NEConnectionStatus getRTStatus() {
		return metaLightPair == null ? null : ((MetaLightPair)metaLightPair).getRTStatus();
	}
	
	public ICOMetaLightNE getCO() {
		return metaLightPair == null ? null : ((MetaLightPair)metaLightPair).getCO();
	}
	
	public IMetaLightNE getRT() {
		return metaLightPair == null ? null : ((MetaLightPair)metaLightPair).getRT();
	}
	
	public NEConnectionStatus getPeerStatus() {
		return null;
	}
	
	public NEConnectionStatus getAttachedStatus() {
		return metaLightPair == null ? null : metaLightPair.getAttachedStatus();
	}


	public NetworkModel getNetworkModel() {
		return networkModel;
	}

	public PairTreeModel getTreeModel() {
		return pairTreeModel;
	}

	/**
	 * Returns the same object as getTreeModel, typed as a Swing tree model.
	 */
	public DefaultTreeModel getPairTreeModel() {
		return pairTreeModel;
	}	
	public AlarmStatusModel getAlarmStatusModel() {
		return alarmStatusModel;
	}



	public VersionNetworkElement getNetworkElement() {
		return versionNetworkElement;
	}
	

	public IVersionNetworkElement getINetworkElement() {
		return versionNetworkElement;
	}

	public void setCurrentConfigScreenModel(ConfigScreenModel newConfigScreenModel)
	{
		currentConfigScreenModel = newConfigScreenModel;
	}
	
	/**
	 * Falls back to the network model when no screen is selected, and remembers it as the current
	 * screen.
	 */
	public ConfigScreenModel getCurrentConfigScreenModel()
	{
		if (currentConfigScreenModel == null)
			setCurrentConfigScreenModel(networkModel);
		return currentConfigScreenModel;
	}


	public void setNetworkConfigScreenModel() {
		setCurrentConfigScreenModel(networkModel);
	}

	
}
