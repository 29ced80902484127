package com.belreNex.pcgui.model;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.data.SessionPrivilegeInstance;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.pcgui.LoginDialogLogic;
import com.dalmetro.pcgui.TopFrameFactory;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.metalight.EnabledAgentEntity;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.FilterKey;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.FilterPanel;
import com.belreNex.pcgui.model.config.CardModel;
import com.belreNex.pcgui.model.config.LogicalResource;
import com.belreNex.pcgui.model.config.NetworkModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.ListenerList;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

public abstract class ConfigScreenModel extends DefaultMutableTreeNode implements AgentChangeListener,
		ConnectionStatusListener, FilterPanel.FilterListener {
	private ConfigViewTypeSpecifier type;
	private com.dalmetro.pcgui.ConfigViewTypeSpecifier cType;
	private boolean isShowingFlag = false;

	private Map<FilterKey, Object> filterMap = new HashMap<FilterKey, Object>();

	protected ListenerList listenerList;
	private AgentEntityStatus selfStatus;
	private AgentEntityStatus treeStatus;
	protected IMetaLightNE metaLightNE;
	protected CAid aid;
	protected MessageFormat treeLabelFormat;

	public IVersionNetworkElement networkElement;
	public IVersionNetworkElement iNetworkElement;
 

	protected String key;

	/**
	 * set this parameter in order to load dialog from the correct Version
	 * folder, e.g. com.belreNex.pcgui.view.dialog
	 */
	private String classNameDialogStr = "";

	/**
	 * set the Dirty (need to refresh) - the models are set as dirty and if
	 * needed they should be updated (by pressing refresh button)
	 * models that their agent entitys update and they are visible we don't need
	 * to update them
	 */
 	private boolean needRefreshModel = true;
	
	/**
	 * some of the special models have another dirty for refreshAnotherAgent() 
	 */
 	protected boolean needAnotherRefreshModel = false;

	protected ArrayList<IAgentEntity> agentList = new ArrayList<IAgentEntity>();
 	
	protected ConfigScreenModel(ConfigViewTypeSpecifier newType,
			MetaLightNE newMetaLightNE,
			VersionNetworkElement newNetworkElement) {
		setTypeSpecifier(newType);
		setUserObject(newType);
		iNetworkElement = newNetworkElement;
		networkElement = newNetworkElement;
 		if (networkElement != null) {
			key = networkElement.getKey();
		}
		metaLightNE = newMetaLightNE;
 
		listenerList = new ListenerList();
		setMetaLightNE(newMetaLightNE); // This line ensures that we are observing
										// the ISession agent
		treeLabelFormat = new MessageFormat("Put in model!!!");
	}

	protected ConfigScreenModel(ConfigViewTypeSpecifier newType,
			IMetaLightNE newMetaLightNE,
			IVersionNetworkElement newNetworkElement) {
		setTypeSpecifier(newType);
		setUserObject(newType);
		iNetworkElement = newNetworkElement;
		networkElement = newNetworkElement;
		if (networkElement != null) {
			key = networkElement.getKey();
		}
		metaLightNE = newMetaLightNE;
		listenerList = new ListenerList();
		setMetaLightNE(newMetaLightNE);
		treeLabelFormat = new MessageFormat("Put in model!!!");
	}

	public String getKey() {
		return key;
	}

	public IMetaLightNE getMetaLightNE() {
		if (metaLightNE != null) {
			return metaLightNE;
		}
		if (iNetworkElement != null) {
			metaLightNE = iNetworkElement.getAttached();
		}

		return metaLightNE;
	}

	/**
	 * Moves the agent change listener from the old session to the new one. The check against the
	 * current value avoids registering twice for the same NE.
	 */
	protected void setMetaLightNE(IMetaLightNE newMetaLightNE) {
		if (metaLightNE != null && !metaLightNE.equals(newMetaLightNE)
				&& metaLightNE.getISession() != null) {
			metaLightNE.getISession().removeAgentChangeListener(this);
		}
		if ((newMetaLightNE != null)
				&& !newMetaLightNE.equals(metaLightNE)
				&& newMetaLightNE.getISession() != null) {
			newMetaLightNE.getISession().addAgentChangeListener(this);
		}
		metaLightNE = newMetaLightNE;
	}

	public String getTid() {
		if (getMetaLightNE() != null) {
			return getMetaLightNE().getTID();  
		}
		return "";
	}

	public boolean isRemoteAccess() {
		if (getMetaLightNE() != null) {
			return getMetaLightNE().isRemoteAccess();
		}
		return false;
	}
	
	public boolean isRemoteAccessSupportAllTl1() {
		if (getMetaLightNE() != null) { 
 			return isRemoteAccess() && getMetaLightNE().getIProductSupport().isTl1VerSmallerThan550();
		}
		return false;
	}
	
	public boolean is688_698DropAndContinue() {
		if (getMetaLightNE() != null) {
 			return isRemoteAccess() && getMetaLightNE().is688_698DropAndContinue();
		}
		return false;
	}

	public boolean isNotSupportIpLessFileTransfer() {
 		if (isRemoteAccess()  && 
 			   (! getMetaLightNE().isSupported(SupportItem.IP_LESS_FILE_TRANSFER)  || getMetaLightNE().is688_698DropAndContinue()) ) {
 			
			return true;
		}
		return false;
	}
	

	public boolean isAtLeastOneHslIsCPE() {
		return ((MetaLightNE) getMetaLightNE()).isAtLeastOneHslIsCPE();
	}
	
	/**
	 * Destroys this model (when it is attached to an NE) and removes all of
	 * its children.
	 */
	public void destroyAllChildren() {
		if (metaLightNE != null) {
			try {
				destroy();
			} catch (NullPointerException e) {
			}
		}
		removeAllChildren();
	}

	/**
	 * This method destroys the self, because its parent is going away.
	 */
	public void setParent(MutableTreeNode parent) {
		try {
			if ((parent == null) && (!(this instanceof CardModel))
					&& metaLightNE != null) {
				if (metaLightNE.getPair().getAttached().getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
					destroyAllChildren();
				}
			}
		} catch (NullPointerException e) {
		}
		super.setParent(parent);
		
	}

	/**
	 * Removes every listener this model registered and nulls the NE references; getMetaLightNE can
	 * then only reattach through iNetworkElement.
	 */
	protected void destroy() {
		removeAllAgents();
		if (metaLightNE != null) {
			try {
				metaLightNE.getPair().removeConnectionStatusListener(this);
				metaLightNE.getISession().removeAgentChangeListener(this);
				metaLightNE = null;
			} catch (NullPointerException e) {
			}
		}

		// The pair model is cast to PairModel, so it must be one.
		if (networkElement != null) {
			((PairModel) networkElement.getPairModel())
					.removeConnectionStatusListener(this);
			networkElement = null;
		}
		selfStatus = null;
		treeStatus = null;
		aid = null;
		treeLabelFormat = null;
		try {
			if (listenerList != null)
				listenerList.removeAll();
		} catch (NullPointerException e) {
		}
		setIsShowing(false);
	}

	protected AgentEntityStatus getSelfStatus() {
		recalculateSelfStatus();
		return selfStatus;
	}
	
	/**
	 * Reads the cached status without recalculating it, so it throws if getSelfStatus was never
	 * called.
	 */
	public boolean isAccesible() {
		return !selfStatus.equals(AgentEntityStatus.Inaccessible); 
	}

	protected void setSelfStatus(AgentEntityStatus newSelfStatus) {
		selfStatus = newSelfStatus;
	}

	public CAid getAid() {
		return aid;
	}
	
	public void setAid(CAid aid) {
		this.aid = aid;
	}

	/**
	 * This method is used to do inquiries about whether this entity should be
	 * provided with a full Config View
	 */
	public boolean isEditable() {
		// With the user-profile capability the NE decides on each command, so the screen is always
		// editable. Otherwise only the R privilege is read-only.
		if (this.getIProductSupport().isSupported(SupportItem.USER_PROFILE_CAP)) { 
			return true;
		}
		return !metaLightNE.getISession().getPrivilege().equals(UserPrivilege.R);
	}

	public boolean isAdminable() {
		if (this.getIProductSupport().isSupported(SupportItem.USER_PROFILE_CAP)) { 
			return true;
		}
		return metaLightNE.getISession().getPrivilege().equals(UserPrivilege.RWA);
	}

	/**
	 * With the capability and a session privilege, permission depends on the given TL1 commands.
	 * Otherwise only RWA is enough.
	 */
	public boolean isAdminable(String...tl1Commands ) {
		if (this.getIProductSupport().isSupported(SupportItem.USER_PROFILE_CAP) && 
				metaLightNE != null && metaLightNE.getISession() != null && metaLightNE.getISession().getSessionPrivilege() != null ) {	
			return metaLightNE.getISession().getSessionPrivilege().isTl1CommandPermitted(tl1Commands);
		} 
		return metaLightNE.getISession().getPrivilege().equals(UserPrivilege.RWA);
	}

	/**
	 * A user-profile NE is never treated as read-only here.
	 */
	public boolean isReadable() {
		if (metaLightNE == null && iNetworkElement == null) {
			return false;
		} else if (this.getIProductSupport().isSupported(SupportItem.USER_PROFILE_CAP)){
			return false; 
		}
		return metaLightNE.getISession().getPrivilege().equals(UserPrivilege.R);
	}

	/**
	 * This method is used to do inquiries about whether this entity's peer
	 * should be provided with a full Config View.
	 */
	public boolean isPeerEditable() {
		return false;
	}

	public boolean isPeerAdminable() {
		return false;
	}

	/**
	 * Without a session, every command is treated as permitted.
	 */
	public boolean isTl1CommandPermitted( String ...tl1Commands) {
		if (metaLightNE != null && metaLightNE.getISession() != null) {
			return metaLightNE.getISession().getSessionPrivilege().isTl1CommandPermitted(tl1Commands);
		}
		return true; 
	}
 
	public SessionPrivilegeInstance getSessionPrivilege() {
		if (metaLightNE != null && metaLightNE.getISession() != null) {
			return metaLightNE.getISession().getSessionPrivilege();
		}
		return null;
	}
	
	public String getPrivilegeString() {
		return metaLightNE != null && metaLightNE.getISession() != null ? metaLightNE.getISession().getPrivilegeString() : null;
	}

	/**
	 * This method returns the agent's status as understood in the context of
	 * the tree, in which all the agentStatus settings combine according to
	 * hierarchical rules of precedence.
	 */
	public AgentEntityStatus getTreeStatus() {
		return treeStatus;
	}

	protected void setTreeStatus(AgentEntityStatus newTreeStatus) {
		treeStatus = newTreeStatus;
	}

	/**
	 * Initializes the tree status of this model and, recursively, of all its
	 * children. The tree status is the self status combined with the tree
	 * status of every child.
	 */
	public AgentEntityStatus initTreeStatus() {
		// Recursive: every child is initialised before its status is folded in with maxByLevel.
		setTreeStatus(getSelfStatus());
		int i = getChildCount();
		while (i-- > 0) { // Go through all the children
			setTreeStatus(getTreeStatus().maxByLevel(
					((ConfigScreenModel) getChildAt(i)).initTreeStatus()));
		}

		// A NetworkModel stores the combined subtree status as its max status but shows only its
		// own status.
		if (this instanceof NetworkModel) {
			// This part of the code allows to set the map for the subcrafts
			((NetworkModel) this).setMaxStatus(getTreeStatus());
			setTreeStatus(getSelfStatus());
			return getTreeStatus();
		}
		return getTreeStatus();

	}

	protected void setTypeSpecifier(ConfigViewTypeSpecifier newType) {
		type = newType;
	}

	protected void setTypeSpecifier(com.dalmetro.pcgui.ConfigViewTypeSpecifier newType) {
		cType = newType;
	}

	public ConfigViewTypeSpecifier getTypeSpecifier() {
		return type;
	}

	public com.dalmetro.pcgui.ConfigViewTypeSpecifier getCTypeSpecifier() {
		return cType;
	}

	public boolean isShowing() {
		return isShowingFlag;
	}

	public void setIsShowing(boolean bool) {
		isShowingFlag = bool;
	}

	public MessageFormat getTreeLabelFormat() {
		return treeLabelFormat;
	}

	public Object[] getTreeLabelArgs() {
		return new Object[] {};
	}

	public Object[] getTitleLabelArgs() {
		return new Object[] {};
	}

	/**
	 * Entity specific post refresh logic. Allows for additional logic
	 * to appear after agent change & connection status changed. Called at the
	 * end of doAgentChanged and doConnectionStatusChanged.
	 */
	void doEntitySpecificPostRefreshLogic(){
		// default does nothing
	}

	/**
	 * Defers the handling to the Swing event thread, because it updates the tree model and
	 * repaints nodes.
	 */
	public void agentChanged(final AgentChangeEvent event) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				doAgentChanged(event);
			}
		});
	}

	/**
	 * Recalculates the tree status, repaints the node and notifies the
	 * registered agent change listeners.
	 */
	protected void doAgentChanged(final AgentChangeEvent event) {
		calculateNewTreeStatus();
		if ((networkElement != null)
				&& (((VersionNetworkElement) networkElement)
						.isPhysicalTabShowing())
				&& (networkElement.getPairModel() != null)
				&& (getTreeModel() != null)) {
			getTreeModel().fireNodeChanged(this);
		}
		// Notify my listeners that I have changed
		Object[] listeners = listenerList.getListenerList();
		// Entries in the listener list come in pairs of class then listener, so the loop steps by
		// 2. It runs from the end, so the most recently added listener is notified first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == AgentChangeListener.class) {
				((AgentChangeListener) listeners[i + 1]).agentChanged(event);
			}
		}

		doEntitySpecificPostRefreshLogic();
	}

	/**
	 * This method never alters the tree status.
	 */
	public AgentEntityStatus getMaxAlarmLevel() {
		// Scans the whole tree from the root, not only this subtree, and never writes any tree
		// status.
		AgentEntityStatus actualTreeStatus = null;
		if (getSelfStatus() == AgentEntityStatus.Inaccessible) { // If the
																	// node is
																	// along an
																	// inaccessible
																	// path,
																	// display
																	// as
																	// inaccessible
			actualTreeStatus = getSelfStatus();
		} else { // We are not hidden; iterate through children
			actualTreeStatus = getSelfStatus();
			Enumeration enume = ((DefaultMutableTreeNode) getRoot())
					.depthFirstEnumeration();
			while (enume.hasMoreElements()) {
				Object obj = enume.nextElement();
				if (obj != null
						&& ((ConfigScreenModel) obj).getTreeStatus() != null) {
					actualTreeStatus = actualTreeStatus
							.maxByLevel(((ConfigScreenModel) obj)
									.getTreeStatus());
				}
			}
		}
		return actualTreeStatus;
	}

	/**
	 * This method evaluates the new tree status by examing the self status and
	 * comparing it to the tree status of each child of this object. It should
	 * be called on the single object whose direct children have changed.
	 */
	public void calculateNewTreeStatus() {
		// Compares by reference below, so a status object that is equal but distinct still counts
		// as a change and is passed up to the parent.
		AgentEntityStatus oldTreeStatus = getTreeStatus();

		if (getSelfStatus() == AgentEntityStatus.Inaccessible) { // If the
																	// node is
																	// along an
																	// inaccessible
																	// path,
																	// display
																	// as
																	// inaccessible
			setTreeStatus(getSelfStatus());
		} else { // We are not hidden; iterate through children
			setTreeStatus(getSelfStatus());

			// Only a collapsed node folds the statuses of its subtree into its own. An expanded
			// node shows just its self status.
			if (isCollapsed()) {
				try {
					Enumeration enume = depthFirstEnumeration();
					while (enume.hasMoreElements()) {
						Object enum1 = enume.nextElement();
						if (getTreeStatus() != null && enum1 != null
								&& ((ConfigScreenModel) enum1).getTreeStatus() != null) {
							setTreeStatus(getTreeStatus().maxByLevel(
									((ConfigScreenModel) enum1).getTreeStatus()));
						} else {
							// Stops at the first node in the subtree with no tree status, so the
							// parent is not updated on this call.
							return;
						}
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				// Maintenance is shown instead of a non-alarmed subtree, so that it is not hidden
				// under a lower level.
				if (getSelfStatus() != null
						&& getTreeStatus() != null
						&& getSelfStatus().equals(AgentEntityStatus.Maintenance)
						&& getTreeStatus().equalsByLevel(
								AgentEntityStatus.NonAlarmed)) {
					setTreeStatus(getSelfStatus());
				}
			}
		}

		ConfigScreenModel parentModel = getParentModel();
		if (oldTreeStatus != getTreeStatus()) {
			if ((networkElement != null)
					&& (((VersionNetworkElement) networkElement)
							.isPhysicalTabShowing())
					&& (networkElement.getPairModel() != null)) {
				getTreeModel().fireNodeChanged(this);
			}
			if (parentModel != null) {
				parentModel.updateTreeStatus(getTreeStatus());
			}
		} else if (parentModel instanceof NetworkModel && parentModel != null) {
			parentModel.updateTreeStatus(getTreeStatus());
		} else if (this instanceof NetworkModel) {
			updateTreeStatus(getTreeStatus());
		}
	}

	/**
	 * Walks up the tree. Each collapsed ancestor that is not in Maintenance recomputes its status
	 * from its whole subtree and, if the status changed, passes it on to its own parent.
	 */
	private void updateTreeStatus(AgentEntityStatus childStatus) {
		// in case it is hierarchical like inventory ask if Lines/Store are
		// accessible
		if (metaLightNE != null
				&& aid != null
				&& metaLightNE.getEntity(aid) != null
				&& !metaLightNE.getEntity(aid).isAccessible()) {
			return;
		}
		if (this instanceof NetworkModel) {
			((NetworkModel) this).setMaxStatus(getTreeStatus());

			Enumeration enume = depthFirstEnumeration();
			while (enume.hasMoreElements()) {
				Object next = enume.nextElement();
				if (((NetworkModel) this).getMaxStatus() != null) {
					((NetworkModel) this)
							.setMaxStatus(((NetworkModel) this)
									.getMaxStatus()
									.maxByLevel(
											((ConfigScreenModel) next)
													.getTreeStatus()));
				}

			}
			getTreeModel().fireNodeChanged(this);
		}

		AgentEntityStatus oldTreeStatus = getTreeStatus();
		// only collapsed nodes show the combined status of their children
		if (isCollapsed()
				&& getSelfStatus() != AgentEntityStatus.Maintenance) {

			if (getTreeStatus() != null
					&& childStatus.compareByLevel(getTreeStatus()) == 0) {
				return;
			} else {
				setTreeStatus(getSelfStatus());
				Enumeration enume = depthFirstEnumeration();
				while (enume.hasMoreElements()) {
					setTreeStatus(getTreeStatus().maxByLevel(
							((ConfigScreenModel) enume.nextElement())
									.getTreeStatus()));
				}
			}

			if (getTreeStatus() != oldTreeStatus) {
				// repaint the node
				getTreeModel().fireNodeChanged(this);
				ConfigScreenModel parentModel = getParentModel();
				if (parentModel != null)
					parentModel.updateTreeStatus(getTreeStatus());
			}
			return;
		}
	}

	public ConfigScreenModel getParentModel() {
		if (getParent() instanceof ConfigScreenModel) {
			return (ConfigScreenModel) getParent();
		}
		return null;
	}

	protected PairTreeModel getTreeModel() {
		return (PairTreeModel) networkElement.getPairModel().getPairTreeModel();
	}

	public void addAgentListener(AgentChangeListener listener) {
		listenerList.add(AgentChangeListener.class, listener);
	}

	public void removeAgentListener(AgentChangeListener listener) {
		listenerList.remove(AgentChangeListener.class, listener);
	}

	public void addConnectionStatusListener(ConnectionStatusListener listener) {
		listenerList.add(ConnectionStatusListener.class, listener);
	}

	public void removeConnectionStatusListener(
			ConnectionStatusListener listener) {
		listenerList.remove(ConnectionStatusListener.class, listener);
	}

	/**
	 * Unlike agentChanged, this runs on the caller's thread.
	 */
	public void connectionStatusChanged(final ConnectionStatusEvent event) {
		doConnectionStatusChanged(event);
	}

	protected void doConnectionStatusChanged(final ConnectionStatusEvent event) {
		calculateNewTreeStatus();

		// Notify my listeners that I have changed
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ConnectionStatusListener.class) {
				((ConnectionStatusListener) listeners[i + 1])
						.connectionStatusChanged(event);
			}
		}

		doEntitySpecificPostRefreshLogic();
	}

	public void registerExtraRefreshView(ConfigView refreshView) {
		if (metaLightNE != null) {
			metaLightNE.registerExtraRefreshEntity(refreshView);
		}
	}

	public void registerExtraRefreshEntities() {
		// Registers the extra agents a screen type needs in order to be refreshed. For CARD and
		// MLPVIEW, aid must already be set. Several branches cast to COMetaLightNE.
		if ((type == ConfigViewTypeSpecifier.CARD)
				&& (aid.getPrefix() == AIDPrefix.MLU)) {
			metaLightNE.registerExtraRefreshEntity(aid);
		} else if (type == ConfigViewTypeSpecifier.MLPLIST) {
			// Without MLxx card support the MLU equipment is refreshed as well.
			if (!metaLightNE.isSupported(SupportItem.MLxx_CARD)) {// not mlPlus
				metaLightNE.registerExtraRefreshEntities(AIDType.EQPT);
			}
			metaLightNE.registerExtraRefreshEntities(AIDType.MLP);
		} else if (type == ConfigViewTypeSpecifier.MLPVIEW) {
			if (!metaLightNE.isSupported(SupportItem.MLxx_CARD)) {// not mlPlus
				EQPTAid missingEQPT = EQPTAid.MLU(((MLPAid) aid).getMLUSlot());
				metaLightNE.registerExtraRefreshEntity(missingEQPT);
			}
			metaLightNE.registerExtraRefreshEntity(aid);
		} else if (type == ConfigViewTypeSpecifier.COTIMING) {
			metaLightNE.registerExtraRefreshEntity(((COMetaLightNE) metaLightNE)
					.getClock());
		} else if (type == ConfigViewTypeSpecifier.USERLIST) {
			metaLightNE.registerExtraRefreshEntity(metaLightNE.getIUserDB());
		} else if (type == ConfigViewTypeSpecifier.SETUPBACKUP) {
			metaLightNE.registerExtraRefreshEntity(((COMetaLightNE) metaLightNE)
					.getSetupBackup());
		} else if (type == ConfigViewTypeSpecifier.SNTP) {
			metaLightNE.registerExtraRefreshEntity(metaLightNE.getISystemDate());
		} else if (type == ConfigViewTypeSpecifier.BRIDGETRACER) {
			metaLightNE.registerExtraRefreshEntity(((COMetaLightNE) metaLightNE)
					.getBridgeTracer());
		} else if (type == ConfigViewTypeSpecifier.STPPORTLISTVIEW) {
			metaLightNE.registerExtraRefreshEntity(metaLightNE.getISTP());
		} else if (type == ConfigViewTypeSpecifier.BRIDGE) {
			metaLightNE.registerExtraRefreshEntity(metaLightNE.getISTP());
		} else if (type == ConfigViewTypeSpecifier.REPEATERSDOWNLOAD) {
			metaLightNE.registerExtraRefreshEntity(((COMetaLightNE) metaLightNE)
					.getCopyRepProgress());
		} else if (type == ConfigViewTypeSpecifier.CESCLOCK) {
			metaLightNE.registerExtraRefreshEntity(((COMetaLightNE) metaLightNE)
					.getCesClock());
		} else if (type == ConfigViewTypeSpecifier.DETECTEDCPELIST) {
			metaLightNE
					.registerExtraRefreshEntity(((COMetaLightNE) metaLightNE)
							.getDetectedCPEsList());
		} else if (type == ConfigViewTypeSpecifier.CFM_DOMAIN_LIST) {
			metaLightNE.registerExtraRefreshEntity(((MetaLightNE) metaLightNE)
					.getCFMDomainSet().getEntities());
		}
	}

	public void unregisterExtraRefreshEntities() {
		if (metaLightNE != null) {
			metaLightNE.unregisterAllExtraRefreshEntities();
		}
	}

	public boolean isModelFor(IAgentEntity ent) {
		return false;
	}

	public boolean isParentOf(ConfigScreenModel model) {
		return false;
	}

	public boolean isBigger(ConfigScreenModel model) {
		return false;
	}

	/**
	 * This method is used to distinguish between leaves that should be deleted
	 * when they are parted, from those that should be recycled. Intermediate
	 * nodes will always retain their objects.
	 */
	public boolean removeWhenLeaf() {
		return false;
	}

	private boolean isCollapsed() {
		TreePath path = new TreePath(getPath());
		if ((networkElement != null) && (((VersionNetworkElement) networkElement).getTopFrame()!= null)) {
			return ((VersionNetworkElement) networkElement).getTopFrame()
					.getTreePanel().getTree().isCollapsed(path);
		}
		return false;
	}

	public VersionNetworkElement getNetworkElement() {
		return (VersionNetworkElement) networkElement;
	}
	
	/**
	 * return the version independent network element
	 */
	public IVersionNetworkElement getINetworkElement() {
		return networkElement;
	}

	public Object getSelectedAid() {
		return LogicalResource.getInstance().getSelectedAid();
	}

	/**
	 * allow to set the selected aid if we need to do the selection on specific object (not the selection in the tree) 
	 * @param aidSel
	 */
	public void setSelectedAid(Object aidSel) {
		LogicalResource.getInstance().setSelectedAid(aidSel);
	}
	/**
	 * get Network element by its TID
	 * 
	 * @param key
	 */
	public IVersionNetworkElement getNE(String key) {
		return GlobalResources.getNEByTID(key);
	}

	public void openURL(String[] url) {
		getNetworkElement().getTopFrame().getController().doOpenURL(url);
	}

	public void openTelnet(String[] url) {
		getNetworkElement().getTopFrame().getController().doOpenTelnet(url);
	}

	public void openPing(String[] url) {
		getNetworkElement().getTopFrame().getController().doOpenPing(url);

	}
	/**
	 * Returns the class name of the dialog matching the tl1 version of the given NE.
	 * Note: if we are working in remote access mode the version is always taken according to the first node version.
	 */
	public String getDialogVersionToLoad(String neKey, String dialogToLoad) {
		String jarLoad = "com.dalmetro_";

		IMetaLightNE seletectedNe = getNE(neKey).getMetaLightNE();		
		String tl1Ver = seletectedNe.getTl1Ver();
		String jarVer = LoginDialogLogic.tl1VersionToJar(tl1Ver);
		jarLoad = TopFrameFactory.getVersionPackage(jarVer);
 
		try {
			// In remote access the version comes from the first NE rather than from the selected
			// NE. If that lookup fails, the previously stored class name is returned.
			if (seletectedNe.isRemoteAccess()) {
				jarLoad = "com.dalmetro_";

				IMetaLightNE rootNode = GlobalResources.getNEByTID(GlobalResources.getFirstElementTid()).getMetaLightNE();
				tl1Ver = rootNode.getTl1Ver();
				jarVer = LoginDialogLogic.tl1VersionToJar(tl1Ver);
				jarLoad = TopFrameFactory.getVersionPackage(jarVer);
				classNameDialogStr = jarLoad + ".pcgui.view.dialog." + dialogToLoad; 
			} else {
				classNameDialogStr = jarLoad + ".pcgui.view.dialog." + dialogToLoad;
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}

		return classNameDialogStr;
	}

	/**
	 * Returns the class name of the model matching the tl1 version of the given NE.
	 */
	public String getModelVersionToLoad(String neKey, String model) {
		String jarLoad = "com.dalmetro_";

		IMetaLightNE seletectedNe = getNE(neKey).getMetaLightNE();		
		String tl1Ver = seletectedNe.getTl1Ver();
		String jarVer = LoginDialogLogic.tl1VersionToJar(tl1Ver);
		jarLoad = TopFrameFactory.getVersionPackage(jarVer);
 
		try {
			classNameDialogStr = jarLoad + ".pcgui.model.config." + model;
		} catch (Exception exc) {
			exc.printStackTrace();
		}

		return classNameDialogStr;
	}
	
	public void clearDialogVertionToLoad() {
		classNameDialogStr = "";
	}
	
	public void doRefreshFromNE() {
		// Copies the list into an array so that agents added or removed by a refresh do not
		// disturb this loop.
		IAgentEntity [] agents = new IAgentEntity[agentList.size()]; 
		agentList.toArray(agents);
		
		for (IAgentEntity entity : agents) {
			if ((entity != null)) {
				if (!entity.refreshAllCommands()) {
					entity.refresh();
				}
			}
		}
	}
	
	
	protected abstract void recalculateSelfStatus();

	public boolean isConnectCraft() {
		return metaLightNE.getPair().isSerialConnection();
	}
	
	/**
	 * in case no VersionNetworkElement  like LogicalInvControlNode from
	 * LogicalResourceTreeModel 
	 * @param tl1Version
	 */
	public static String tl1VersionToJar(String tl1Version) {
		try {
			double doubleTl1Ver = Double.parseDouble(tl1Version);
			if (doubleTl1Ver >= 6.12){
				return "Ver4";
			} 
			else if (doubleTl1Ver >= 5.5) {
				return "Ver3";
			} else
				return "Ver3";
		} catch (Exception exp){
			return "Ver3";
		}
	}
 	
	/**
	 * get the support level and config level for current TL1 version of this model
	 * Note: the version of the tl1 depends on the peer that we are looking at 
	 */
	public IProductSupport getIProductSupport() {
		// Attaches the NE lazily from iNetworkElement, which must then be non-null.
		if (metaLightNE == null) {
			metaLightNE = iNetworkElement.getAttached();
		}

		return metaLightNE.getIProductSupport();
	}
	 
	
	/**
	 * check if the  support item is supported
	 * @param item
	 */
	public boolean isSupported(SupportItem item) {
		if (metaLightNE == null) {
			metaLightNE = iNetworkElement.getAttached();
		}
		
		return metaLightNE.getIProductSupport().isSupported(item);
	}
	
	/**
	 * This is a general function for tab models 
	 * according the tab index we should return the layer 3 model 
	 */
	public ConfigScreenModel getTabModel(int selectedIndex) {
 
		return null;
	}

	/**
	 * This method should be overridden by all entity classes that possess
	 * entity agents.
	 */
	public abstract void clearAgents();

	public abstract void initAgents();

	public boolean isRefreshModel() {
		return needRefreshModel;
	}

	public boolean isAnotherRefreshModel() {
		return needAnotherRefreshModel;
	}

	public void setFilterData(FilterKey key, Object obj) {
		filterMap.put(key, obj);

	}

	/**
	 * This method adds AgentEntity to an agentList to be monitored for changes.
	 * 
	 * @param entity
	 */
	public void addAgent(IAgentEntity entity) {
		if (entity != null) {
			try {
				agentList.add(entity);
				entity.addAgentChangeListener(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * This method removes an entity from the agentList.
	 * 
	 * @param entity
	 */
	public void removeAgent(IAgentEntity entity) {
		if (entity != null) {
			entity.removeAgentChangeListener(this);
			agentList.remove(entity);
		}
	}

	/**
	 * This method removes all entities from the agentList.
	 */
	public void removeAllAgents() {
		for (IAgentEntity entity : agentList) {
			if (entity != null) {
				entity.removeAgentChangeListener(this);
			}
		}
		agentList.clear();
	}

	/**
	 * This method Checks to see if all the agents are already refreshed.
	 */
	private boolean allAgentsRefreshed() {
		for (IAgentEntity entity : agentList) {
			if ((entity != null)) {
				if (!entity.isEntityRefreshed()) {
				return false;
				}
			}
		}
		return true;
	}

	/**
	 * This method is used to refresh each agent entity in its agentList.
	 */
	public void refreshAgent() {
		// The dirty flag is cleared before the refresh starts, so a second call does nothing until
		// the flag is set again, even if the refresh below fails.
		if (isRefreshModel()) {
			needRefreshModel = false;
			if (allAgentsRefreshed()) {
				return;
			}

			ProcessWindow processWindow = new ProcessWindow(null);
			processWindow.start(new Runnable() {
				@Override
				public void run() {
					// Holds the agentList lock while iterating, so the list must not be changed on
					// another thread during the refresh. The entities returned by
					// getAgentsToRemove are removed only after every agent has been refreshed.
					synchronized (agentList) {
						try {
							for (IAgentEntity entity : agentList) {
								if ((entity != null)) {
									if (!entity.isEntityRefreshed()) {
										// Disabled EnabledAgentEntity instances are skipped but
										// are still marked as refreshed below when they are an
										// AgentEntity.
										if (entity instanceof EnabledAgentEntity) {
											if (((EnabledAgentEntity) entity).isEnabled()) {
												// refresh() is the fallback, used only when
												// refreshAllCommands reports false.
												if (!entity.refreshAllCommands()) {
													entity.refresh();
												}
											}
										} else {
											if (!entity.refreshAllCommands()) {
												entity.refresh();
											}
										}
										if (entity instanceof AgentEntity) {
											((AgentEntity) entity)
													.setEntityRefreshed(true);
										}
									}
								}
							}

							List<IAgentEntity> entities = getAgentsToRemove();
							if (entities.size() > 0) {
								removeAgents(entities);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			},
					GlobalResources
							.getLocalString("ProcessWindow.MSG.Preparing"),
					GlobalResources.getComTopFrame());
		}
	}

	
	public void refreshAnotherAgent() {
		if (isAnotherRefreshModel()) {
			needAnotherRefreshModel = false;
			// Skips the extra refresh only when the entity for this aid exists and reports that no
			// extra data is needed. When aid is null the refresh always runs.
			if ((aid != null) && (metaLightNE.getEntity(aid) != null) &&
					(!metaLightNE.getEntity(aid).isExtraDataRefreshNeeded())) {
				return;
			}

			ProcessWindow processWindow = new ProcessWindow(null);
			processWindow.start(new Runnable() {
				@Override
				public void run() {
						try {
							refreshExtra();
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
			},
					GlobalResources
							.getLocalString("ProcessWindow.MSG.Preparing"),
					GlobalResources.getComTopFrame());
		}
	}
	
	protected void refreshExtra(){
	}

	
	/**
	 * Return list of entities that should be removed after refresh is done. The
	 * entities can be removed from the list.
	 */
	public List<IAgentEntity> getAgentsToRemove() {
		return new ArrayList<IAgentEntity>();
	}

	/**
	 * Remove entities from view list. Entities will not be removed from
	 * database.
	 * 
	 * @param entitiesList
	 */
	public void removeAgents(List<IAgentEntity> entitiesList) {
		for (IAgentEntity entity : entitiesList) {
			removeAgent(entity);
		}
	}

	public void removeFilterKey(FilterKey key) {
		filterMap.remove(key);
	}

	public Object getFilter(FilterKey key) {
		return filterMap.get(key);
	}

	public int filterEntities() {
		return 0;
	}

	public Map<FilterKey, Object> getFilterMap() {
		return filterMap;
	}
	
	public boolean needRemoveRestoreWarning(){
		return true;
	}

	/**
	 * Returns true when the entity fails at least one filter: each key whose value matches counts
	 * once, and the entity is shown only if fewer keys matched than there are keys. An empty
	 * filter map gives 0 != 0, so the result is false. An AIDPrefix value always counts as matched
	 * here, and a null value never matches.
	 */
	public boolean toDisplay(Object entity) {
		Object ret = null;
		Class<?>  entityClass = entity.getClass();
		int isFilter = 0, ketIndex = filterMap.keySet().size();
		for (Iterator<FilterKey> keys = filterMap.keySet().iterator(); keys.hasNext();) {
			FilterKey key = keys.next();
			Object value = filterMap.get(key);
			
			if (value instanceof AIDPrefix) {
				isFilter++;
			} else if (value != null) {
				Method method = null;
				try {
					// The column value is read by reflection, first from an "is" accessor, then
					// from a "get" accessor; for a key column "Alarmed" that means isAlarmed() and
					// then getAlarmed().
					method = entityClass.getMethod("is"+key.getEntityColumn());
				} catch (NoSuchMethodException exc) { // look up the "is" accessor in the superclasses, then fall back to "get"
					Class<?> superclass = entity.getClass().getSuperclass();
					
					boolean notFound = true;
					while (superclass != null && notFound) {
						try {
							method = superclass.getMethod("is"+key.getEntityColumn());
						} catch (NoSuchMethodException e1) { 
						}
						if (method != null) {
							notFound = false;
						} else {
							superclass = superclass.getSuperclass();
						}
					}
					
					if (notFound) {
						try {
							method = entityClass.getMethod("get"+key.getEntityColumn());
						} catch (NoSuchMethodException exc2) {
							superclass = entity.getClass().getSuperclass();

							notFound = true;
							while (superclass != null && notFound) {
								try {
									method = superclass.getMethod("get"+key.getEntityColumn());
								} catch (NoSuchMethodException e1) {
									throw new InternalSoftwareException("could not find method to retrieve key '"+key.getEntityColumn()+"'");
								}
								if (method != null) {
									notFound = false;
								} else {
									superclass = superclass.getSuperclass();
								}
							}
						}
					}
				}
				try {
					try {
						ret = method.invoke(entity);
					} catch (Exception e) {
						throw new InternalSoftwareException("Failed to invoke '"+method.getName()+"' on "+entity.getClass());
					}
					if (ret != null) {
						// A value equal to the result matches, CAid results also match
						// case-insensitively or, for free-text keys, by substring, and String
						// results match by case-insensitive substring.
						if (value.equals(ret)) {
							isFilter++;
						} else if (ret instanceof CAid) {
							if (ret.toString().toUpperCase().equalsIgnoreCase(value.toString().toUpperCase())) {
								isFilter++;
							} else if (key.isFreeText()) {
								if (ret.toString().toUpperCase().contains(value.toString().toUpperCase())) {
									isFilter++;
								}
							}
						} else if (ret instanceof String) {
							if (ret.toString().equalsIgnoreCase(value.toString()) ||
									ret.toString().toLowerCase().contains(value.toString().toLowerCase())) {
								isFilter++;
							}
						} else if (key == FilterKey.ALARMED && value instanceof Boolean && 
						value.equals(Boolean.TRUE) && ret != null) {
							isFilter++;
						}
					} else {
						// A null result counts as a match for ALARMED only when filtering on
						// FALSE, and for other keys only when filtering on TRUE.
						if (key == FilterKey.ALARMED) {
							if (value instanceof Boolean && value.equals(Boolean.FALSE)) {
								isFilter++;
							}
						}
						else if (value instanceof Boolean && value.equals(Boolean.TRUE)) {
							isFilter++;
						}
					}
				} catch (Exception exc) { 
					exc.printStackTrace();
				}
			}
		}
		// With three keys, two matched gives true and three matched gives false.
		return isFilter != ketIndex;
	}
 
	@Override
	public Object[] getFilterObjects(FilterKey key) {
		return new Object[] {};
	}

	@Override
	public String toString() {
		// Falls back to the default node text when there is no label format or formatting fails.
		try {
			if (getTreeLabelFormat() != null) {
				String title = getTreeLabelFormat().format(getTreeLabelArgs());
				return title;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			
		}
		return super.toString();
	}
	
	public ArrayList<IAgentEntity> getAgentList() {
		return agentList;
	}
}
