package com.dalmetro.pcgui.model;

import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.MetaLightNE;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.pcgui.ConfigViewTypeSpecifier;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.util.ListenerList;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;

import java.text.MessageFormat;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

/**
 * Abstract base class for models.
 */
public abstract class ConfigScreenModel extends DefaultMutableTreeNode implements AgentChangeListener, ConnectionStatusListener {
	private ConfigViewTypeSpecifier type;
	private boolean isShowing = false;
	protected ListenerList listenerList;
	protected AgentEntityStatus selfStatus, treeStatus;
	protected IMetaLightNE ne;
	protected CAid aid;
	protected MessageFormat treeLabelFormat;

	protected ConfigScreenModel(ConfigViewTypeSpecifier type, MetaLightNE ne) {
		setUserObject(type);
		this.type = type;
		listenerList = new ListenerList();
		setMetaLightNE(ne);
	}

	protected void setMetaLightNE(IMetaLightNE ne)
	{
	    if (this.ne != null && this.ne != ne) {
	        // TODO: consider correct behavior here
	    }
	    if (ne != null && this.ne != ne) {
	        // TODO: consider correct behavior here
	    }
	    this.ne = ne;
	}
	
	protected abstract void recalculateSelfStatus();

		
	public void destroyAllChildren() {
	    if (ne != null) {
	        // destroy() already checks ne for null, so this outer check only skips the call.
	        destroy();
	    }
		// remove children
		removeAllChildren();
	}

	/**
	 * Detaching a node (null parent) tears down its listeners and children before the link is
	 * cleared.
	 */
	public void setParent(MutableTreeNode parent)
	{
	    if (parent == null) {
	        destroyAllChildren();
	    }
	    super.setParent(parent);
	}

	protected void destroy() {
	    if (ne != null) {
	        ne.getPair().removeConnectionStatusListener(this);
	    }
	}

	protected AgentEntityStatus getSelfStatus() {
		return selfStatus;
	}	
	
	public IMetaLightNE getMetaLightNE()   {
		return ne;
	}
	

	public CAid getCAid() {
		return aid;
	}
	
	/**
	 * @return Returns the treeLabelFormat.
	 */
	public MessageFormat getTreeLabelFormat() {
		return treeLabelFormat;
	}

	public AgentEntityStatus getTreeStatus() {
		return treeStatus;
	}
	

	public abstract void doRefreshFromNE();

	public ConfigViewTypeSpecifier getTypeSpecifier() {
		return type;
	}

	public boolean isShowing() {
		return isShowing;
	}

	public void setIsShowing(boolean b) {
		isShowing = b;
	}
	
	/** This will return an object array containing the arguments for the tree label message format
	 * of this screen model.  This method is intended to be over-ridden.  It is here because this class is
	 * used in the tree model.
	 * @return
	 */
	public Object[] getTreeLabelArgs() {
		return new Object[] { };
	}

	/** This will return an object array containing the arguments for the title message format 
	 * of this screen model.  This method is intended to be over-ridden.  It is here because this class is
	 * used in the tree model.
	 * @return
	 */
	public Object[] getTitleLabelArgs() {
		return new Object[] { };
	}

	/**
	 *  By default does nothing.
	 */
	void doEntitySpecificPostRefreshLogic() {	}

	public void agentChanged(AgentChangeEvent evt)
	{
		final AgentChangeEvent event = evt;
		// Listener callbacks can arrive on any thread, so the tree status update and listener
		// fan-out are moved onto the Swing event thread.
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					doAgentChanged(event);
				}
			});
	}
	
	protected void doAgentChanged(AgentChangeEvent event) {
		calculateNewTreeStatus();

		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==AgentChangeListener.class) {
				((AgentChangeListener)listeners[i+1]).agentChanged(event);
			}
		}	  
		// Runs only after every listener has been notified, so subclass logic sees the status
		// already recalculated.
		doEntitySpecificPostRefreshLogic();
	}
	
	public void calculateNewTreeStatus()	
	{
		AgentEntityStatus oldTreeStatus = treeStatus;
		recalculateSelfStatus();
		// Both branches assign selfStatus, so treeStatus always ends up equal to selfStatus here.
		if (selfStatus == AgentEntityStatus.Inaccessible)
			treeStatus = selfStatus;
		else
			treeStatus = selfStatus;
		// The parent is only told when this node's status actually changed, which limits how far
		// an update travels up the tree.
		if (oldTreeStatus != treeStatus) {
			ConfigScreenModel parentModel = getParentModel();
			if (parentModel != null)  {
				parentModel.updateTreeStatus(treeStatus);
			}
			    
		}
	}	

	private void updateTreeStatus(AgentEntityStatus childStatus) {		
		AgentEntityStatus oldTreeStatus = treeStatus;
		
		// Short circuit out if child status minimum is same as current treeStatus minimum
		if (childStatus.compareByLevel(treeStatus) == 0) {			
			return;
		}
			

		// By here we need to go through all our children and compute our treestatus
		treeStatus = selfStatus;
		// depthFirstEnumeration also yields this node itself, last. Every node in the subtree must
		// be a ConfigScreenModel, or the cast fails.
		Enumeration e = this.depthFirstEnumeration();
		while (e.hasMoreElements()) {
			// Example: if selfStatus is the lowest level and one descendant reports a higher
			// level, treeStatus takes that higher level.
			treeStatus = treeStatus.maxByLevel(((ConfigScreenModel) e.nextElement()).getTreeStatus());
		}

		// Recursion upward stops as soon as a node's tree status does not change.
		if (treeStatus != oldTreeStatus) {
			ConfigScreenModel parentModel = getParentModel();
			if (parent != null) {
				parentModel.updateTreeStatus(treeStatus);
			}
		}
	}
	
	/** Since this is a MutableTreeNode, it has a parent of that type.
	 * 
	 * @return the parent of this model, cast to a ConfigScreenModel.
	 */
	public ConfigScreenModel getParentModel() {
		// Throws ClassCastException if the parent node is not a ConfigScreenModel.
		return (ConfigScreenModel) getParent();
	}
	
	public void addAgentListener(AgentChangeListener l) {
		listenerList.add(AgentChangeListener.class, l);		
	}

	public void removeAgentListener(AgentChangeListener l) {
		listenerList.remove(AgentChangeListener.class, l);
	}

	public void addConnectionStatusListener(ConnectionStatusListener l) {
		listenerList.add(ConnectionStatusListener.class, l);		
	}

	public void removeConnectionStatusListener(ConnectionStatusListener l) {
		listenerList.remove(ConnectionStatusListener.class, l);
	}

	public void connectionStatusChanged(ConnectionStatusEvent evt)
	{
		final ConnectionStatusEvent event = evt;
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					doConnectionStatusChanged(event);
				}
			});
	}
	
	protected void doConnectionStatusChanged(ConnectionStatusEvent event)
	{
		calculateNewTreeStatus();
		
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==ConnectionStatusListener.class) {
				((ConnectionStatusListener)listeners[i+1]).connectionStatusChanged(event);
			}
		}
      	doEntitySpecificPostRefreshLogic();  
	}
	
	public void registerExtraRefreshEntities() {
	    // prepare for the eventual refreshing, define extra first degree refresh entities
	    if (type == ConfigViewTypeSpecifier.NETWORK || type == ConfigViewTypeSpecifier.SYSTEM || type == ConfigViewTypeSpecifier.EQUIPMENTLIST || type == ConfigViewTypeSpecifier.SDU) {
	        // nothing
	    } 
	    else if (type == ConfigViewTypeSpecifier.CARD) {
	        // Only card views whose AID has the MLU prefix register the card itself.
	        if (aid.getPrefix() == AIDPrefix.MLU) {
	            ne.registerExtraRefreshEntity(aid);
	        }
	    } 
	    else if (type == ConfigViewTypeSpecifier.MLPLIST) {
	        // Equipment entities are added for the MLP list only when the element does not support
	        // ML50 cards.
	        if (!ne.isSupported(SupportItem.ML50_CARD)) {
	            ne.registerExtraRefreshEntities(AIDType.EQPT);	                
	        }
	        ne.registerExtraRefreshEntities(AIDType.MLP);
	    } 
	    else if (type == ConfigViewTypeSpecifier.MLPVIEW) {
	        if (!ne.isSupported(SupportItem.ML50_CARD)) {
	        }
	        ne.registerExtraRefreshEntity(aid);
	    } 
	    else if (type == ConfigViewTypeSpecifier.T1PORTLIST) {
	        ne.registerExtraRefreshEntities(AIDType.T1);
	    } 
	    else if (type == ConfigViewTypeSpecifier.T1PORT) {
	        ne.registerExtraRefreshEntity(aid);
	    } 
	    else if (type == ConfigViewTypeSpecifier.T3UNCHANNALIZED) {
	        ne.registerExtraRefreshEntity(aid);
	    }
	    else if (type == ConfigViewTypeSpecifier.T3CHANNALIZED) {
	        ne.registerExtraRefreshEntity(aid);
	    }
	    else if (type == ConfigViewTypeSpecifier.T3ATM) {
	        ne.registerExtraRefreshEntity(aid);
	    }
	    else if (type == ConfigViewTypeSpecifier.T1CHANNELLIST) {
	        ne.registerExtraRefreshEntities(AIDType.T1); 
	    } 
	    else if (type == ConfigViewTypeSpecifier.T1CHANNEL) {
	        ne.registerExtraRefreshEntity(aid);
	    } 
	    else if (type == ConfigViewTypeSpecifier.E1PORTLIST) {
	        ne.registerExtraRefreshEntities(AIDType.E1);
	    } 
	    else if (type == ConfigViewTypeSpecifier.E1PORT) {
	        ne.registerExtraRefreshEntity(aid);
	    } 
	    else if (type == ConfigViewTypeSpecifier.COHSL) {
	        // nothing
	    } 
	    else if (type == ConfigViewTypeSpecifier.RTHSL) {
	        // nothing
	    } 
	    else if (type == ConfigViewTypeSpecifier.CONNECTIONS) {
	        // nothing
	    } 
	    else if (type == ConfigViewTypeSpecifier.COTIMING) {
	        // nothing
	    } 
	    else if (type == ConfigViewTypeSpecifier.RTTIMING) {
	        // nothing
	    } else if (type == ConfigViewTypeSpecifier.USERLIST) { 
	        // nothing
	    } 
	    else if (type == ConfigViewTypeSpecifier.LOGLIST) {
	        // nothing
	    } else if (type == ConfigViewTypeSpecifier.ALARMS) {
	        // nothing
	    } else if (type == ConfigViewTypeSpecifier.SETUPBACKUP) {
	        // nothing
	    } 
	    else if (type == ConfigViewTypeSpecifier.SNTP) {
	        // Assumes ne is a MetaLightNE. Any other IMetaLightNE implementation throws
	        // ClassCastException here.
	        ne.registerExtraRefreshEntity(((MetaLightNE)ne).getSystemDate());
	    } 
	    else if (type == ConfigViewTypeSpecifier.BRIDGETRACER) {
	        // nothing
	    }
	    else if (type == ConfigViewTypeSpecifier.ERPS_LIST_RING){
	        ne.registerExtraRefreshEntity(aid);
	    }
	}
	
	public void unregisterExtraRefreshEntities() {
	    if (ne != null) {
	        // This clears every extra entity registered on the element, not only the ones this
	        // model added.
	        ne.unregisterAllExtraRefreshEntities();
	    }
	}	
     
	public boolean isModelFor(CAgentEntity ent)	{
		return false;
	}
	
	public boolean isParentOf(ConfigScreenModel model) {
		return false;
	}
	
	public boolean isBigger(ConfigScreenModel model) {
		return false;
	}
	
	public boolean removeWhenLeaf() {
		return false;
	}
}
