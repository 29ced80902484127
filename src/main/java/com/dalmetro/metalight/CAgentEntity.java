package com.dalmetro.metalight;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.ListenerList;
import com.dalmetro.utils.groupOperations.IMetaLightNE;

import java.util.EventListener;

/**
 * This class implements the common basic methods that all CAgentEntity have, such as: the access status, the link to the
 * parent network element, etc.
 *
 *
 */

public abstract class CAgentEntity implements IAgentEntity {
	/**
	 * Shared empty array returned when there is no listener list, so callers never receive null.
	 */
	protected static final Object[] EMPTY_LISTENERS = new Object[] {};

	protected ListenerList listenerList;

	/**
	 * boolean that indicated if the state of the network element is accessible for updates. Updates are only allowed if
	 * is_accessible is true. If an object is not accessible it can be accessed again if the communication IS
	 * established.
	 */
	protected boolean is_accessible;
	
	//timeout for TCP , 35sec
	protected int[] tcpTimeout = {35000};

	//timeout for CRAFT interface, 70sec
	protected int[] craftTimeout = {70000};
	
	public boolean entityChanged;

	/**
	 * the parent network element
	 *
	 * @see #getIMetaLightNE()
	 */
	protected IMetaLightNE ne;

	protected boolean extraRefreshNeeded = true;

	private boolean isEdit;

	protected boolean needInitRefresh = false;

	protected boolean entityRefreshed = false;

	protected boolean extraDataRefreshNeeded = true;

	protected boolean hasFewCommands = false;

	/**
	 * creates an CAgentEntity class with the given parent ne
	 *
	 * @param ne the parent ne that this network element belongs to
	 * @see #ne
	 */
	protected CAgentEntity(IMetaLightNE ne) {
		this.ne = ne;
		is_accessible = true;
		entityChanged=false;
	}

	/**
	 * returns the parent network element
	 *
	 * @return the parent network element
	 * @see #ne
	 */
	public IMetaLightNE getIMetaLightNE() {
		return this.ne;
	}

	// --------------------------------------------------------------------------------------------
	// ---- Accessibility ----
	// --------------------------------------------------------------------------------------------
	/**
	 * returns boolean representing weather the object is accessible
	 *
	 * @return boolean representing weather the object is accessible
	 * @see #is_accessible
	 */
	public boolean isAccessible() {
		return is_accessible;
	}

	/**
	 * sets the accassibility of the object
	 *
	 * @param isAccessible bool to set the accessibility to.
	 * @see #is_accessible
	 */
	public void setAccessble(boolean isAccessible) {
		this.is_accessible = isAccessible;
	}

	// --------------------------------------------------------------------------------------------
	// ---- Listeners ----
	// --------------------------------------------------------------------------------------------
	/**
	 * Add an agent change listener. Each time one of the fields of this agent is changed, fire an AgentEvent to all
	 * agent change listeners.
	 *
	 * @param listener the agent change listener to add to the listeners list.
	 * @see #removeAgentChangeListener
	 * @see #manageEvents
	 * @see AgentChangeEvent
	 */
	public void addAgentChangeListener(AgentChangeListener listener) {
		addListener(AgentChangeListener.class, listener);
	}

	/**
	 * Remove an agent change listener from the listeners list of this agent. If the listener does not exist on the
	 * listener list, this method will do nothing.
	 *
	 * @param listener the listener to remove
	 * @see #addAgentChangeListener
	 */
	public void removeAgentChangeListener(AgentChangeListener listener) {
		removeListener(AgentChangeListener.class, listener);
	}

	/**
	 * Add a listener to the ones that will be notified when an event occurs.
	 *
	 * @param c The type of listeners to add.
	 * @param l The listener to add.
	 * @see #removeListener
	 */
	protected void addListener(Class c, EventListener l) {
		if (listenerList == null) {
			listenerList = new ListenerList();
		}
		if (l != null) {
			listenerList.add(c, l);
		}
	}

	/**
	 * Remove a listener from the ones that will be notified when an event occurs.
	 *
	 * @param c The type of listeners to remove.
	 * @param l The listener to remove.
	 * @see #addListener
	 */
	protected void removeListener(Class c, EventListener l) {
		if (listenerList != null && l != null) {
			listenerList.remove(c, l);
		}
	}

	/**
	 * If this entity changed, notify all agent change listeners and clear the change flag.
	 */
	public void manageEvents() {
		if (entityChanged) {
			if (listenerList != null) {
				AgentChangeEvent evt = new AgentChangeEvent(this);
				Object[] listeners = getListeners();
				// The listener array holds pairs of class and listener. It is walked from the last
				// pair down, so listeners added later are notified first.
				for (int i = listeners.length - 2; i >= 0; i -= 2) {
					if (listeners[i] == AgentChangeListener.class) {
						((AgentChangeListener) listeners[i + 1]).agentChanged(evt);
					}
				}
			}
			// The flag is cleared even when no listeners exist, so changes made before any
			// listener registers are never reported.
			entityChanged = false;
		}
	}

	/**
	 * Get the list of listeners.
	 *
	 * @return the list of listeners as found in the Listener List.
	 */

	protected Object[] getListeners() {
		Object[] ret = EMPTY_LISTENERS;
		if (listenerList != null) {
			ret = listenerList.getListenerList();
		}
		return ret;
	}

	/**
	 * Free all memory and cross-reference associated with the parent network element.
	 */

	public void destroy() {
		if (listenerList != null) {
			listenerList.destroy();
			listenerList = null;
		}
		// After destroy, ne is null; getIMetaLightNE returns null and getNetworkElement throws.
		ne = null;
	}

	// --------------------------------------------------------------------------------------------
	// ---- Refresh common methods ----
	// --------------------------------------------------------------------------------------------
	/**
	 * Instruct the IAgentEntity object to update its cache from the physical device and manage events.
	 */

	public abstract void refresh();

	public boolean isNeedRefreshChunk() {
		return false;
	}

	public boolean isRefreshChunkEnded() {
		return false;
	}

	public boolean isPeriodicRefreshNeeded() {
		return true;
	}

	public void setExtraRefreshNeeded(boolean isExtraRefreshNeeded) {
		this.extraRefreshNeeded = isExtraRefreshNeeded;
	}

	public boolean isExtraRefreshNeeded() {
		return extraRefreshNeeded;
	}

	/**
	 * refresh runs only when refreshAllCommands returns false, which is always the case in this
	 * class.
	 */
	public void perfromExtraRefresh() {
		if (isExtraRefreshNeeded()) {
			if (!refreshAllCommands()) {
				refresh();
			}

		}
	}
	/**
	 * 
	 * @param object
	 *            autonomous message
	 * @return <code>true</code> if an autonomous message can be sent.
	 *         <code>false</code> in otherwise.
	 */
	public boolean shouldAcceptTL1Autonomous(Object object) {
		return true;
	}
	
	/**
	 * set tcp timeout for execution commands
	 * @param tcpTimeout timeout in msec
	 */
	public void setTcpTimeout(int[] tcpTimeout) {
		this.tcpTimeout = tcpTimeout;
	}
	
	
	/**
	 * set timeout when scan using craft interface
	 * @param craftTimeout timeout in msec
	 */
	public void setCraftTimeout(int[] craftTimeout) {
		this.craftTimeout = craftTimeout;
	}
	
	public IVersionNetworkElement getNetworkElement() {
		if (ne == null) {
			throw new InternalSoftwareException("CAgentEntity.getNetworkElement() ne is null");
		}
		if (ne.getPair() == null) {
			throw new InternalSoftwareException("CAgentEntity.getNetworkElement() MetaLightPair is null");
		}
		return ne.getPair().getNetworkElement();
	}
	
	public String getNEKey() {
		String ret = "";
		if(ne != null) {
			ret = ne.getNEKey();
		}
		return ret;
	}
	
	public String getNETid() {
		String ret = "";
		if(ne != null) {
			ret = ne.getTID();
		}
		return ret;
	}

	@Override
	public boolean isEdit() {
		return isEdit;
	}

	@Override
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;		
	}
	
	public boolean isNeedInitRefresh() {
		return needInitRefresh;
	}

	public void setNeedInitRefresh(boolean startUpRefresh) {
		this.needInitRefresh = startUpRefresh;
	}
	public boolean isEntityRefreshed() {
		return entityRefreshed;
	}

	public void setEntityRefreshed(boolean entityRefresh) {
		this.entityRefreshed = entityRefresh;
	}

	public boolean isExtraDataRefreshNeeded() {
		return extraDataRefreshNeeded;
	}

	public void setExtraDataRefreshNeeded(boolean extraDataRefreshNeeded) {
		this.extraDataRefreshNeeded = extraDataRefreshNeeded;
	}
	
	public boolean refreshAllCommands() {
		return false;
	}

	@Override
	public boolean isChild(CAid childAid, CAid parentAid) {
		// implemented only in specific classes 
		return false;
	}

	public boolean isHasFewCommands() {
		return hasFewCommands;
	}

	public void setHasFewCommands(boolean hasFewCommands) {
		this.hasFewCommands = hasFewCommands;
	}
	
	public void refreshSpecific() {
		// to be implemented in the specific class 
	}
	
	

	public int getNumberFromStrAId(String strID) {
		// Defaults to 1. Only a string with exactly one '-' is parsed: "X-3" gives 3, while
		// "X-3-4" gives 1. A non-numeric second part throws NumberFormatException.
		int id = Integer.parseInt("1") ;
		if(strID != null && !strID.isEmpty()) {
			String[] spliter = strID.split("-");
			if(spliter.length == 2) {
				id =  Integer.parseInt(spliter[1]);
			}
		}

		return id;
	}
}
