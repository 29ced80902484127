/*
 * Declares what a pair model offers: access to the pair, its CO, peer and attached network
 * elements, their connection statuses, a Swing tree model for the pair, and calls to refresh,
 * disconnect, clear agents and destroy. Callers register separate listener kinds for connection
 * status, agent change and TL1 activity events, each with a matching remove method.
 */
package com.dalmetro.pcgui.model;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.tl1.Animator;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.util.IPAddress;
import com.dalmetro.utils.groupOperations.ICOMetaLightNE;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;

import javax.swing.tree.DefaultTreeModel;

public interface IPairModel {
	/**
	 * Declared without public, yet interface methods are implicitly public, so these two are as
	 * visible as the rest.
	 */
	void 				      	 addConnectionStatusListener(ConnectionStatusListener listener);
	void 	     		         removeConnectionStatusListener(ConnectionStatusListener listener);
	public IVersionNetworkElement 	     getINetworkElement();
	public void                      setDBCHFileterOnUserEnabled(boolean current);
	public void                      refresh();
	public NEConnectionStatus        getCOStatus();
	public NEConnectionStatus        getAttachedStatus();
    public void 				     setAnimator(Animator animator);
    public void                      doRefreshHandle();
    public void 				     calculateRootStatus();
    /**
     * Returned as a DefaultTreeModel, so callers can use its node insertion, removal and
     * change-notification methods.
     */
    public DefaultTreeModel 	     getPairTreeModel();
    public IMetaLightNE 			 getAttached();
	public IMetaLightPair		     getPair();
	public void 				     addAgentChangeListener(AgentChangeListener l);
	public void 				     removeAgentChangeListener(AgentChangeListener l);
	public void 				     disconnect(boolean requestDown);
	public IMetaLightNE 			 getPeer();
	public void 				     addTL1ActivityListener(TL1ActivityListener l);
	public void 				     removeTL1ActivityListener(TL1ActivityListener l);
	public void 				     setIPAddress(IPAddress inputAddress);
	public void 				     destroy();
	public ICOMetaLightNE 	         getCO();
	public void                      clearAgentsFromModel();

}
