/*
 * Base tree node for the configuration screens of one network element. It holds the element's
 * connection objects (metaLightNE, networkElement), the agent entities it listens to,
 * alarm-derived self and tree statuses, and a map of filter values. Agent events are moved to the
 * Swing event thread, while connection events run on the calling thread. Both recompute the tree
 * status, push changes up through parent models with updateTreeStatus, and then re-dispatch to the
 * listeners stored in listenerList. Subclasses supply recalculateSelfStatus, initAgents and
 * clearAgents. refreshAgent and refreshAnotherAgent each run a refresh in a ProcessWindow, gated
 * by a flag that the call clears, and toDisplay matches filter entries against entity getters
 * found by reflection.
 */
package com.talnoTec.pcgui.model;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.data.SessionPrivilegeInstance;
import com.dalmetro.data.formatter.FormatValue;
import com.dalmetro.data.formatter.IFormatValue;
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
import com.dalmetro.util.MetaAssistIniLoading;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.EnabledAgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.FilterKey;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.FilterPanel;
import com.talnoTec.pcgui.model.config.CardModel;
import com.talnoTec.pcgui.model.config.LogicalResource;
import com.talnoTec.pcgui.model.config.NetworkModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.ListenerList;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Extends DefaultMutableTreeNode, so parent, children and enumeration order come from Swing's tree
 * node. The user object is the type specifier, and toString prefers the formatted tree label over
 * it.
 */
public abstract class ConfigScreenModel extends DefaultMutableTreeNode implements AgentChangeListener, ConnectionStatusListener, FilterPanel.FilterListener {

    // UI tree view type. The value is determined by subclass.
    private ConfigViewTypeSpecifier type;
    /**
     * Set only by the com.dalmetro overload of setTypeSpecifier. Both constructors pass the
     * talnoTec specifier, so cType stays null unless a subclass calls that overload.
     */
    private com.dalmetro.pcgui.ConfigViewTypeSpecifier cType;
    
    /**
     * Set through setIsShowing. destroy resets it to false.
     */
    private boolean isShowingFlag = false;
    /**
     * One value per FilterKey; put replaces the previous value. toDisplay checks every key, and a
     * key mapped to null still counts toward the total it compares against.
     */
    private Map<FilterKey, Object> filterMap = new HashMap<>();
    
    // List of listeners being called when changes in this object need to be propagated.
    protected ListenerList listenerList;
    
    // Self Alarm Status (derived from alarm)
   
    private AgentEntityStatus selfStatus;
    // Whole Model Alarm Status (derived from alarm)
    private AgentEntityStatus treeStatus;
    
    // MetaLightNE matching the network element.
    protected IMetaLightNE metaLightNE; 
    /**
     * Looked up as an entity in updateTreeStatus and refreshAnotherAgent.
     * registerExtraRefreshEntities dereferences it for CARD and casts it to MLPAid for MLPVIEW.
     */
    protected CAid aid;
    // Label to show in the tree.
    protected MessageFormat treeLabelFormat;
     
   /**
    * Both constructors store the same element here and in iNetworkElement. destroy nulls only this
    * field, so iNetworkElement can still feed the lazy lookups in getMetaLightNE,
    * getIProductSupport and isSupported.
    */
   public IVersionNetworkElement networkElement;
   
   /**
    * Kept as the source for lazily attaching metaLightNE when that field is null.
    */
   public IVersionNetworkElement iNetworkElement;
    /**
     * Copied from the network element once, at construction. It stays null when the element is
     * null.
     */
    protected String key;
    /**
     * Result buffer shared by getDialogVersionToLoad and getModelVersionToLoad, and emptied by
     * clearDialogVertionToLoad. If building the name throws inside the try, the value from the
     * previous call is returned.
     */
    private String classNameDialogStr = "";
    
    // To enable PWE MPLS support
    private boolean isSupportPWEMPLS;
    
    /**
     * One-shot gate for refreshAgent. It starts true and is cleared on the first call, and nothing
     * in this class sets it back.
     */
    private boolean needRefreshModel = true;
    /**
     * Gate for refreshAnotherAgent. It starts false here, so only a subclass setting it makes
     * refreshAnotherAgent do anything.
     */
    protected boolean needAnotherRefreshModel = false;

    /**
     * Starts true, but setMetaLightNE clears it and both constructors call that method. It is
     * therefore false after construction unless setInit(true) is called.
     */
    private boolean isInit = true;
    /**
     * Copy-on-write list, so loops over it see a snapshot. Adding or removing agents while a loop
     * or the refresh runnable iterates does not throw ConcurrentModificationException.
     */
    protected List<IAgentEntity> agentList = new CopyOnWriteArrayList<IAgentEntity>();
    

    /**
     * metaLightNE is assigned before setMetaLightNE runs, so that method receives the same object
     * as both old and new. With a reflexive equals it neither removes nor adds the session agent
     * listener here; the visible effect of the call is clearing isInit.
     */
    protected ConfigScreenModel (ConfigViewTypeSpecifier newType, MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
 
        this.setTypeSpecifier(newType);
        // The specifier becomes the node's user object, which DefaultMutableTreeNode.toString
        // shows when no tree label format is set.
        this.setUserObject(newType);
        iNetworkElement = newNetworkElement;
        networkElement = newNetworkElement;
        if (networkElement != null) {
            key = networkElement.getKey();
        }
        
        metaLightNE = newMetaLightNE;
        listenerList = new ListenerList();
        setMetaLightNE(newMetaLightNE);
        // Placeholder label. Subclasses replace it, and with the default empty getTreeLabelArgs
        // the label is this literal text.
        treeLabelFormat = new MessageFormat("Put in model!!!");
      
        // The PWE MPLS support flag is read once here and cached for isSupportPWEMPLS.
        isSupportPWEMPLS = MetaAssistIniLoading.getInstance().isSupportPWEMPLS(); 
    }
    
    /**
     * Same steps as the other constructor, but accepting the interface types.
     */
    protected ConfigScreenModel (ConfigViewTypeSpecifier newType, IMetaLightNE newMetaLightNE, IVersionNetworkElement newNetworkElement) {
        this.setTypeSpecifier(newType);
        this.setUserObject(newType);
        iNetworkElement = newNetworkElement;
        networkElement = newNetworkElement;
        if (networkElement != null) {
            key = networkElement.getKey();
        }
        metaLightNE = newMetaLightNE;
        listenerList = new ListenerList();
        setMetaLightNE(newMetaLightNE);
        treeLabelFormat = new MessageFormat("Put in model!!!");
       
        isSupportPWEMPLS = MetaAssistIniLoading.getInstance().isSupportPWEMPLS(); 
    }
    
    public String getKey() {
        return key;
    }
    /**
     * Lazily attaches from iNetworkElement the first time it is needed and caches the result. It
     * returns null only when both sources are null or the attach yields null.
     */
    public IMetaLightNE getMetaLightNE() {
        if (metaLightNE != null) {
            return metaLightNE;
        }
        if ((iNetworkElement != null)) {
            metaLightNE = iNetworkElement.getAttached();
        }  
        return metaLightNE;
    }
    /**
     * Moves this node's agent-change subscription from the old session to the new one, but only
     * when the two elements differ by equals. Both elements and their sessions may be null; each
     * null simply skips that side.
     */
    protected void setMetaLightNE(IMetaLightNE newMetaLightNE) {
        if (metaLightNE != null) {
            if (!metaLightNE.equals(newMetaLightNE)) {
                if(metaLightNE.getISession() != null) {	
                    metaLightNE.getISession().removeAgentChangeListener(this);
                }
            }
            
        }
        if (newMetaLightNE != null) {
            if (!newMetaLightNE.equals(metaLightNE)) {
                if(newMetaLightNE.getISession() != null) { 
                    newMetaLightNE.getISession().addAgentChangeListener(this);
                }
            }
            
        }
        metaLightNE = newMetaLightNE;
        isInit = false;
    }

    /**
     * Returns the empty string when no element can be resolved, so callers never get a null TID
     * from this method.
     */
    public String getTid() {
        if (getMetaLightNE() != null) {
            return getMetaLightNE().getTID();
        }
        return "";
    }
    
    public boolean isRemoteAccess () {
        if (getMetaLightNE() != null) {
            return getMetaLightNE().isRemoteAccess();
        }
        return false;
    }
    
    /**
     * True only for a remote-access element whose product support reports isTl1VerSmallerThan550.
     * With no element it is false.
     */
    public boolean isRemoteAccessSupportAllTl1 () {
        if (getMetaLightNE() != null) {
            return isRemoteAccess() && getMetaLightNE().getIProductSupport().isTl1VerSmallerThan550();
        }
        return false;
    }

    /**
     * Requires both remote access and the element's is688_698DropAndContinue flag.
     */
    public boolean is688_698DropAndContinue() {
        if (getMetaLightNE() != null) {
            return isRemoteAccess() && getMetaLightNE().is688_698DropAndContinue();
        }
        return false;
    }
    
   
    
    /**
     * Only remote-access elements can return true. For them, a missing IP_LESS_FILE_TRANSFER
     * support item or the 688_698 drop-and-continue mode is enough.
     */
    public boolean isNotSupportIpLessFileTransfer() {
        if (isRemoteAccess()) {
            if ((getMetaLightNE().isSupported(SupportItem.IP_LESS_FILE_TRANSFER) == false) 
                    || getMetaLightNE().is688_698DropAndContinue()) {
                return true;
            }
        }
        return false;
    }
    
    public boolean isAtLeastOneHslIsCPE() {
        // Casts to the concrete MetaLightNE, so any other IMetaLightNE implementation throws
        // ClassCastException here.
        return ((MetaLightNE)getMetaLightNE()).isAtLeastOneHslIsCPE();
    }
        
    /**
     * destroy runs only when an element is attached, and a NullPointerException inside it is
     * swallowed so that children are still removed. Swing's removeAllChildren calls
     * setParent(null) on each child, which can cascade this teardown down the subtree.
     */
    public void destroyAllChildren() {
        if (metaLightNE != null) {
            try {
                destroy();
            } catch (NullPointerException exc) {
                
            } 
        }
        
        removeAllChildren();
    }

    /**
     * Tears down this node's state when it is detached (parent null), unless it is a CardModel,
     * and only while the paired element is logged in. A NullPointerException anywhere in the
     * pair/attached chain, for example after destroy has nulled metaLightNE, is swallowed so the
     * detach itself still happens.
     */
    public void setParent(MutableTreeNode parent) {
        try {
            if (parent == null 
                    && !(this instanceof CardModel)) 
            {
                if (metaLightNE.getPair().getAttached().getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
                    destroyAllChildren();
                }
            }
        } catch (NullPointerException exc) {
        }
        super.setParent(parent);
    }
    
    /**
     * The model is in clear state after call this method.
     */
    protected void destroy() {
        // Agents are unsubscribed first, so no agent callback reaches a half-cleared node.
        removeAllAgents();
        if (metaLightNE != null) {
            try {
                // If getPair or getISession returns null, the swallowed exception leaves
                // metaLightNE still set, and only the listener removals that ran before it take
                // effect.
                metaLightNE.getPair().removeConnectionStatusListener(this);
                metaLightNE.getISession().removeAgentChangeListener(this);
                metaLightNE = null;
            } catch(NullPointerException exc) {
                
            }
            
        }
        
        if (networkElement != null) {
            ((PairModel)networkElement.getPairModel()).removeConnectionStatusListener(this);
            networkElement = null;
        }
        
        selfStatus = null;
        treeStatus = null;
            aid = null;
            // With the format null, toString falls back to the user object.
            treeLabelFormat = null;
        try {
            if (listenerList != null) {
                listenerList.removeAll();
            }
        } catch (NullPointerException exc) {
            
        }
        setIsShowing(false);
    }
    
    /** 
     * Returns Alarm Status (derived from alarm)
     */
    protected AgentEntityStatus getSelfStatus() {
        // Asks the subclass to recompute on every call, so the value can change between two
        // consecutive calls.
        recalculateSelfStatus();
        return selfStatus;
    }
    
    public boolean isAccesible() {
        // Reads the stored selfStatus without recalculating it, so the answer reflects the last
        // getSelfStatus or setSelfStatus call.
        return !selfStatus.equals(AgentEntityStatus.Inaccessible);
    }
    
    // Let the subclass flush state into status.
    protected abstract void recalculateSelfStatus();
    
    
    protected void setSelfStatus(AgentEntityStatus newSelfStatus) {
        selfStatus = newSelfStatus;
    }
    
    /** 
     * Returns Aid
     */
    public CAid getAid() {
        return aid;
    }
    
    public void setAid(CAid aid) {
        this.aid = aid;
    }
    
    // return true in case user has a privilege higher than R
    public boolean isEditable() {      
    	// Under the USER_PROFILE_CAP support item every user counts as editable. Otherwise, any
    	// session privilege other than R is enough.
    	if(getIProductSupport().isSupported(SupportItem.USER_PROFILE_CAP)) {     
    		return true;
    	}
    	return !metaLightNE.getISession().getPrivilege().equals(UserPrivilege.R);
    }
    
    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean isInit) {
        this.isInit = isInit;
    }

    public boolean isAdminable() {
    	// Under USER_PROFILE_CAP this always returns true; otherwise only the RWA privilege
    	// qualifies.
    	if(getIProductSupport().isSupported(SupportItem.USER_PROFILE_CAP)) {     
    		return true;
    	}
     // return true in case user has RWA privilage
        return metaLightNE.getISession().getPrivilege().equals(UserPrivilege.RWA);
    }

    public boolean isAdminable(String... tl1Commands) {
    	// With profile capability and a session privilege available, permission is decided per TL1
    	// command. Otherwise it falls back to requiring RWA, which dereferences the session
    	// without null checks.
    	if(getIProductSupport().isSupported(SupportItem.USER_PROFILE_CAP) && metaLightNE !=null 
                    && metaLightNE.getISession() != null && metaLightNE.getISession().getSessionPrivilege() != null) {     
    		return metaLightNE.getISession().getSessionPrivilege().isTl1CommandPermitted(tl1Commands);
    	}
     // return true if user has RWA privilage
        return metaLightNE.getISession().getPrivilege().equals(UserPrivilege.RWA);
    }
    
    public boolean isReadable() {
        // False when neither metaLightNE nor iNetworkElement is set, and false under
        // USER_PROFILE_CAP. Otherwise only the exact R privilege gives true.
        if (metaLightNE == null && iNetworkElement == null) {
            return false;
        }
    	if(getIProductSupport().isSupported(SupportItem.USER_PROFILE_CAP)) {     
    		return false;
    	}
         // return true  if user has R privilage
        return metaLightNE.getISession().getPrivilege().equals(UserPrivilege.R);
    }
    
    public boolean isPeerEditable() {
        return false;
    }
   
    public boolean isPeerAdminable() {
        return false;
    }

    public boolean isTl1CommandPermitted(String... tl1Commands) {
        // Without an element or session, every command counts as permitted. The session privilege
        // itself is not null-checked here.
        if(metaLightNE != null && metaLightNE.getISession() != null) {
            return metaLightNE.getISession().getSessionPrivilege().isTl1CommandPermitted(tl1Commands);
        }
        return true;
    }

    public SessionPrivilegeInstance getSessionPrivilege() {
        if(metaLightNE != null && metaLightNE.getISession() != null) {
            return metaLightNE.getISession().getSessionPrivilege();
        }
        return null;
    }

    /**
     * @return - the string representing the current privilege if connection is established, else returns null.
     */
    public String getPrivilegeString() {
        return metaLightNE != null && metaLightNE.getISession() != null ? metaLightNE.getISession().getPrivilegeString() : null;
    }

    
    /** 
     * Returns the entire Model Alarm Status (derived from alarm)
     */
    public AgentEntityStatus getTreeStatus() {
        return treeStatus;
    }
    
    protected void setTreeStatus(AgentEntityStatus newTreeStatus) {
        treeStatus = newTreeStatus;
    }
    
    /**
     * Post-order pass over the subtree. Each node starts from its self status and folds in each
     * child's recursive result with maxByLevel, walking children from last to first. For example,
     * with self S and children returning A and B, the tree status becomes S max B max A.
     */
    public AgentEntityStatus initTreeStatus() {
        
        setTreeStatus(getSelfStatus());
        int i = getChildCount();
        while (i-->0) {
            setTreeStatus(getTreeStatus().maxByLevel(((ConfigScreenModel)getChildAt(i)).initTreeStatus()));
        }
        // A NetworkModel keeps the aggregate as its maxStatus but resets its own tree status to
        // its self status. That self status is what its parent folds in.
        if(this instanceof NetworkModel) {
            ((NetworkModel)this).setMaxStatus(getTreeStatus());
            setTreeStatus(getSelfStatus());
            return getTreeStatus();
        } else {
            return getTreeStatus();
        }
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

    /**
     * Default is no arguments; subclasses pair this with their own treeLabelFormat.
     */
    public Object[] getTreeLabelArgs() {
        return new Object[0];
    }
    
    /**
     * Returns the values that should be used to form a String using the MessageFormat
     * that is returned by getTreeLabelFormat() to be used as a title for labels and dialogs that refer to this Object.
     * @see getTreeLabelFormat
     */
    public Object[] getTitleLabelArgs() {
        return new Object[0];
    }
    
    /**
     * Hook run after agent and connection events have been dispatched to listeners. It is
     * package-private, so only classes in this package can override it.
     */
    void doEntitySpecificPostRefreshLogic() {}

    /**
     * Events may arrive on any thread. Handling is queued on the Swing event thread, so tree-model
     * updates and listener calls happen there, after this method has returned.
     */
    public void agentChanged(final AgentChangeEvent event) {
        SwingUtilities.invokeLater (
                new Runnable() {
                    public void run () {
                            doAgentChanged(event);
                    }
                }
           );
    }
     
    /**
     * The tree status is recomputed before listeners run, so listeners see the updated status. The
     * node is repainted only when the element's physical tab is showing and a tree model exists.
     */
    protected void doAgentChanged(AgentChangeEvent event) {
        calculateNewTreeStatus();
		//Refresh only the physical tab (with Schematic image) and not the model tab (with tree status)
		if (networkElement != null && ((VersionNetworkElement)networkElement).isPhysicalTabShowing()
				&& networkElement.getPairModel() != null && getTreeModel() != null) {
        	getTreeModel().fireNodeChanged(this);
		}        

        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying those
        // that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i-=2) {
            if (listeners[i] == AgentChangeListener.class) {
                ((AgentChangeListener)listeners[i+1]).agentChanged(event);
            }
        }
        doEntitySpecificPostRefreshLogic();
    }

    /**
     * @return The MAX Status Alarm Level.
     */
    public AgentEntityStatus getMaxAlarmLevel() {
        // Inaccessible self status wins outright. Otherwise the walk covers the whole tree from
        // the root, not just this subtree, and skips nodes whose tree status is null.
        AgentEntityStatus actualTreeStatus;
        if(getSelfStatus() == AgentEntityStatus.Inaccessible) {
            actualTreeStatus = getSelfStatus();
        } else {
            actualTreeStatus = getSelfStatus();
            Enumeration enumeration = ((DefaultMutableTreeNode)this.getRoot()).depthFirstEnumeration();
            
            while (enumeration.hasMoreElements()) {
                Object obj = enumeration.nextElement();
                if (obj != null && ((ConfigScreenModel)obj).getTreeStatus() != null) {
                    actualTreeStatus = actualTreeStatus.maxByLevel(((ConfigScreenModel)obj).getTreeStatus());
                }
            }
        }
        return actualTreeStatus;
    }
    
    public void calculateNewTreeStatus() {
        // Kept so the recomputed status can be compared by reference afterwards, to decide whether
        // to repaint and notify the parent.
        AgentEntityStatus oldTreeStatus = getTreeStatus();
        if(getSelfStatus() == AgentEntityStatus.Inaccessible) {
            setTreeStatus(getSelfStatus());
        } else {
            setTreeStatus(getSelfStatus());          
            // Descendants are folded in only while this node is collapsed in the view. When it is
            // expanded, each visible child shows its own status and this node shows just its own.
            if( isCollapsed() ) {
                try {
                    // The post-order enumeration also yields this node last, so its freshly set
                    // tree status takes part in the maximum.
                    Enumeration enumeration = depthFirstEnumeration();
                    while (enumeration.hasMoreElements()) {
                        Object enume = enumeration.nextElement();
                        if(getTreeStatus() == null || enume == null || ((ConfigScreenModel)enume).getTreeStatus() == null) {
                            // One node without a tree status aborts the whole method. Neither the
                            // repaint nor the parent update below happens in that case.
                            return;
                        }
                        setTreeStatus(getTreeStatus().maxByLevel(((ConfigScreenModel)enume).getTreeStatus()));
                    }
                } catch (NullPointerException exc) {
                    exc.printStackTrace();
                }

                //Put self status in case self status is maintenance then tree status will be maintence no matter all os the children.
                if(getSelfStatus() != null && getTreeStatus() != null && getSelfStatus().equals(AgentEntityStatus.Maintenance) && getTreeStatus().equalsByLevel(AgentEntityStatus.NonAlarmed)) {
                    setTreeStatus(getSelfStatus());
                }
            }
        }

        // Set the parent's treeStatus to be this object's treeStatus.
        ConfigScreenModel parentModel = getParentModel();
        // Only a changed status repaints (when the physical tab shows) and propagates upward. An
        // unchanged status still refreshes a parent NetworkModel, or this node if it is a
        // NetworkModel, so the network-wide maximum stays current.
        if( oldTreeStatus != getTreeStatus()) {
            //Refresh only the physical tab (with Schematic image) and not the model tab (with tree status)
			if (networkElement != null && ((VersionNetworkElement)networkElement).isPhysicalTabShowing()
					&& networkElement.getPairModel() != null) {
				getTreeModel().fireNodeChanged(this);
			}
            // Call parent if exist in order to update his own and his childrens status.
            if ( parentModel != null ) {
                parentModel.updateTreeStatus(getTreeStatus());
            }
            
        } else if (parentModel instanceof NetworkModel && parentModel != null) {
            parentModel.updateTreeStatus(getTreeStatus());
        } else if (this instanceof NetworkModel) {
            updateTreeStatus(getTreeStatus());
        }
    } 
    
    
    private void updateTreeStatus(AgentEntityStatus childStatus ) {
        // An entity that reports itself inaccessible stops propagation here, which also stops the
        // walk toward the root.
        if(metaLightNE != null && aid != null && metaLightNE.getEntity(aid) != null && metaLightNE.getEntity(aid).isAccessible() == false) {
            // Entity is not accessible - keep the current tree status
            return;
        }
        // A NetworkModel recomputes maxStatus over every node of its subtree, including itself,
        // and repaints unconditionally. That requires networkElement to be non-null.
        if(this instanceof NetworkModel) {
            ((NetworkModel)this).setMaxStatus(getTreeStatus());
            Enumeration e = depthFirstEnumeration();
            while (e.hasMoreElements()) {
                Object child = e.nextElement();
                if(((NetworkModel)this).getMaxStatus() != null) {
                    ((NetworkModel)this).setMaxStatus(((NetworkModel)this).getMaxStatus().maxByLevel(((ConfigScreenModel)child).getTreeStatus()));
                }
            }
            getTreeModel().fireNodeChanged(this);
        }
        
        AgentEntityStatus oldTreeStatus = getTreeStatus();
        //if collapsed and status of all childs was not changed then there is no need to update childrens.
        if( isCollapsed() && getSelfStatus() != AgentEntityStatus.Maintenance) {
            // If the child's status is at the same level as the current aggregate, the subtree
            // walk is skipped.
            if(getTreeStatus() != null && childStatus.compareByLevel(getTreeStatus()) == 0) {
                return;
            }
            setTreeStatus(getSelfStatus());
            //set max status for all model childs
            Enumeration e = depthFirstEnumeration();
            while (e.hasMoreElements()) {
                try {
                    // A failure on one node is printed and the walk continues with the next node.
                    setTreeStatus(getTreeStatus().maxByLevel(((ConfigScreenModel)e.nextElement()).getTreeStatus()));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            // Only a changed aggregate repaints and recurses into the parent. The chain toward the
            // root therefore stops at the first level that is unchanged, expanded or inaccessible.
            if(getTreeStatus() != oldTreeStatus) {
                getTreeModel().fireNodeChanged(this);
                ConfigScreenModel parentModel = getParentModel();
                if ( parentModel != null ) {
                    parentModel.updateTreeStatus(getTreeStatus());
                }
            }
        }
          
        
    }
    
    public ConfigScreenModel getParentModel() {
        // Null when the parent is absent or is a plain tree node rather than a model.
        if(getParent() instanceof ConfigScreenModel) {
            return (ConfigScreenModel)getParent();
        }
        return null;
    }

    protected PairTreeModel getTreeModel() {
        // Requires networkElement (nulled by destroy) and a pair model whose tree model is a
        // PairTreeModel.
        return (PairTreeModel) networkElement.getPairModel().getPairTreeModel();
    }

    
    public void addAgentListener(AgentChangeListener listener) {
        // Both listener kinds share one ListenerList. The class tag given here is what the
        // dispatch loops match on.
        this.listenerList.add(AgentChangeListener.class, listener);
    }
    public void removeAgentListener(AgentChangeListener listener) {
        this.listenerList.remove(AgentChangeListener.class, listener);
    }

    public void addConnectionStatusListener(ConnectionStatusListener listener) {
        this.listenerList.add(ConnectionStatusListener.class, listener);
    }
    public void removeConnectionStatusListener(ConnectionStatusListener listener) {
        this.listenerList.remove(ConnectionStatusListener.class, listener);
    }
    
    /**
     * Unlike agentChanged, this runs on the caller's thread, with no hand-off to the Swing event
     * thread.
     */
    public void connectionStatusChanged(ConnectionStatusEvent event) {
        doConnectionStatusChanged(event);
    }
    
    protected void doConnectionStatusChanged(ConnectionStatusEvent event) {
        calculateNewTreeStatus();
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying those
        // that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i-=2) {
            if (listeners[i] == ConnectionStatusListener.class) {
                ((ConnectionStatusListener)listeners[i+1]).connectionStatusChanged(event);
            }
        }
        doEntitySpecificPostRefreshLogic();
    }
    
    public void registerExtraRefreshView(ConfigView configView) {
        if(metaLightNE != null) {
            // Does nothing without an attached element.
            metaLightNE.registerExtraRefreshEntity(configView);
        }
    }
    
    
    public void registerExtraRefreshEntities() {
        // Picks the entities this screen needs refreshed beyond its own agents, according to the
        // view type. The CARD check dereferences aid, and several branches cast metaLightNE to
        // COMetaLightNE or MetaLightNE, which throws for other implementations.
        if(type == ConfigViewTypeSpecifier.CARD && aid.getPrefix() == AIDPrefix.MLU) {
            metaLightNE.registerExtraRefreshEntity(aid);
        } else if (type == ConfigViewTypeSpecifier.MLPLIST) {
            // On elements without the MLxx_CARD item, the MLP list also needs every EQPT entity
            // refreshed, in addition to the MLP entities.
            if(!metaLightNE.isSupported(SupportItem.MLxx_CARD)) {
                metaLightNE.registerExtraRefreshEntities(AIDType.EQPT);
            }
            metaLightNE.registerExtraRefreshEntities(AIDType.MLP);
        } else if (type == ConfigViewTypeSpecifier.MLPVIEW) {        
            if(!metaLightNE.isSupported(SupportItem.MLxx_CARD)) {
                // Without MLxx_CARD, the MLU holding this MLP's slot is refreshed alongside the
                // MLP itself.
                metaLightNE.registerExtraRefreshEntity(EQPTAid.MLU(((MLPAid)aid).getMLUSlot()));           
            }  
            metaLightNE.registerExtraRefreshEntity(aid);           
        } else if (type == ConfigViewTypeSpecifier.COTIMING) {
            metaLightNE.registerExtraRefreshEntity(((COMetaLightNE)metaLightNE).getClock());
        } else if ( type == ConfigViewTypeSpecifier.USERLIST) {
            metaLightNE.registerExtraRefreshEntity(metaLightNE.getIUserDB());
        } else if ( type == ConfigViewTypeSpecifier.SETUPBACKUP) {
            metaLightNE.registerExtraRefreshEntity(((COMetaLightNE)metaLightNE).getSetupBackup());
        } else if ( type == ConfigViewTypeSpecifier.SNTP ) {
            metaLightNE.registerExtraRefreshEntity(metaLightNE.getISystemDate());
        } else if (type == ConfigViewTypeSpecifier.BRIDGETRACER) {
            metaLightNE.registerExtraRefreshEntity(((COMetaLightNE)metaLightNE).getBridgeTracer());
        } else if (type == ConfigViewTypeSpecifier.STPPORTLISTVIEW) {
            metaLightNE.registerExtraRefreshEntity(metaLightNE.getISTP());
        } else if ( type == ConfigViewTypeSpecifier.BRIDGE) {
            metaLightNE.registerExtraRefreshEntity(metaLightNE.getISTP());
        } else if(type == ConfigViewTypeSpecifier.REPEATERSDOWNLOAD) {
            metaLightNE.registerExtraRefreshEntity(((COMetaLightNE)metaLightNE).getCopyRepProgress());   
        } else if(type == ConfigViewTypeSpecifier.CESCLOCK) {
            metaLightNE.registerExtraRefreshEntity(((COMetaLightNE)metaLightNE).getCesClock());   
        } else if(type == ConfigViewTypeSpecifier.DETECTEDCPELIST) {
            metaLightNE.registerExtraRefreshEntity(((COMetaLightNE)metaLightNE).getDetectedCPEsList());
        } else if(type == ConfigViewTypeSpecifier.CFM_DOMAIN_LIST) {
            // Registers the entities of the CFM domain set that exist at call time.
            metaLightNE.registerExtraRefreshEntity(((MetaLightNE)metaLightNE).getCFMDomainSet().getEntities());
        } else if (type == ConfigViewTypeSpecifier.ERPS_LIST_RING) {
        }
    }

    public void unregisterExtraRefreshEntities() {
        if (metaLightNE != null) {
            // Clears every extra registration on the element, not only those this model added.
            metaLightNE.unregisterAllExtraRefreshEntities();
        }
    }

    
    // Override this for objects that can be state holders of EntityAgent.
    public  boolean isModelFor(IAgentEntity ent) {
        return false;
    }
    // Override this for object that can be parents object of an entity.
    // This is used by tree manager logic.
    public  boolean isParentOf(ConfigScreenModel model) {
        return false;
    }
    // Override this for object that can be parents object of an entity.
    // This is used by tree manager logic.
    public  boolean isBigger(ConfigScreenModel model) {
        return false;
    }

    // Some of the Model elements should be removed if they don't have children.
    public boolean removeWhenLeaf () {
        return false;
    }
    
    /**
     * False when no element or top frame is available. Otherwise the path from the root to this
     * node is checked against the live JTree.
     */
    private boolean isCollapsed () {
    	TreePath path = new TreePath(getPath());
        if ( networkElement == null || ((VersionNetworkElement)networkElement).getTopFrame() == null) {
        	return false;
        }
        return ((VersionNetworkElement)networkElement).getTopFrame().getTreePanel().getTree().isCollapsed(path);
    } 
    
    public VersionNetworkElement getNetworkElement() {
        return (VersionNetworkElement)networkElement;
    }
    
    
    public IVersionNetworkElement getINetworkElement() {
        return networkElement;
    }
    
    
    public Object getSelectedAid() {
        // The selection is held in a LogicalResource singleton, so every model sees the same
        // selected AID.
        return LogicalResource.getInstance().getSelectedAid();
    }
    
    public void setSelectedAid(Object aidSel) {
         LogicalResource.getInstance().setSelectedAid(aidSel);
    }
    
    public IVersionNetworkElement  getNE(String key) {
        // The key is looked up as a TID in the global registry.
        return GlobalResources.getNEByTID(key);
    }
    
    public void openURL(String[] url) {
        this.getNetworkElement().getTopFrame().getController().doOpenURL(url);
    }
    
    public void openTelnet(String[] url) {
        this.getNetworkElement().getTopFrame().getController().doOpenTelnet(url);
    }
    
    public void openPing(String[] url) {
        this.getNetworkElement().getTopFrame().getController().doOpenPing(url);
    }
    
    public String getJarVersion(String neKey){
        // Throws NullPointerException if no element matches the key; the TL1 version is mapped to
        // a jar version through LoginDialogLogic.
        IMetaLightNE selectedNe = getNE(neKey).getMetaLightNE();
        String tl1Ver = selectedNe.getTl1Ver();
        return  LoginDialogLogic.tl1VersionToJar(tl1Ver);
    }
    
    /**
     * The dialog class name is built as <jar version package>.pcgui.view.dialog.<name>. For a
     * remote-access element the jar version is taken from the first element's TL1 version, not
     * from the selected element.
     */
    public String getDialogVersionToLoad(String neKey, String dialogToLoad){
        String jarLoad = "com.dalmetro_";
        IMetaLightNE selectedNe = getNE(neKey).getMetaLightNE();
       String jarVer = getJarVersion(neKey);
        // The package comes from the selected element's jar version. The initial "com.dalmetro_"
        // value is overwritten here before it is ever used.
        jarLoad = TopFrameFactory.getVersionPackage(jarVer);
       try {
            if (selectedNe.isRemoteAccess()) {                
                jarLoad = "com.dalmetro_";
                IMetaLightNE ne = GlobalResources.getNEByTID(GlobalResources.getFirstElementTid()).getMetaLightNE();
                String tl1Ver = ne.getTl1Ver();
                jarVer = LoginDialogLogic.tl1VersionToJar(tl1Ver);
                jarLoad = TopFrameFactory.getVersionPackage(jarVer);  
                classNameDialogStr =  jarLoad + ".pcgui.view.dialog." + dialogToLoad;
             } else {
                 classNameDialogStr =  jarLoad + ".pcgui.view.dialog." + dialogToLoad;
             }
        } catch(Exception exc) {
              exc.printStackTrace();   
        }

        return classNameDialogStr;
    }
    
    public String getModelVersionToLoad(String neKey, String model){
        String jarLoad = "com.dalmetro_";
        IVersionNetworkElement netEle = getNE(neKey);
        if (netEle == null) {
            // An unknown key yields the empty string instead of a class name.
            return "";
        }
       String jarVer = getJarVersion(neKey);
        jarLoad = TopFrameFactory.getVersionPackage(jarVer);
       try {
            // Produces <version package>.pcgui.model.config.<model> and stores it in the shared
            // buffer as well.
            classNameDialogStr =  jarLoad + ".pcgui.model.config." + model;
        } catch(Exception exc) {
              exc.printStackTrace();   
        }

        return classNameDialogStr;
    }
    
    public void clearDialogVertionToLoad(){
        // Resets the buffer shared by both name builders.
        classNameDialogStr = "";

    }
    
    public void doRefreshFromNE() {
        // Works on an array snapshot and runs on the calling thread. Unlike refreshAgent, it
        // ignores the refreshed and enabled flags; refresh is the fallback when refreshAllCommands
        // returns false.
        IAgentEntity[] agents = new IAgentEntity[agentList.size()];
        agentList.toArray(agents);
        for (IAgentEntity entity : agents) {
            if (entity != null) {
                if (!entity.refreshAllCommands()) {
                    entity.refresh();
                }
            }
        }
    }
    
    public boolean isConnectCraft(){
        // True when the pair reports a serial (craft) connection; it needs an attached element.
        return metaLightNE.getPair().isSerialConnection();
    }
    
    public static String tl1VersionToJar (String tl1Version) {
        double doubleTl1Ver;
        try {
             // Versions are compared as decimals, so "7.10" parses as 7.1 and falls below 7.3,
             // giving Ver4. "6.2" is above 6.12, also giving Ver4. "5.60" gives Ver3 and "4.0"
             // gives Ver4, as does any text that does not parse.
             doubleTl1Ver = Double.parseDouble(tl1Version);
	    } catch (Exception exp) {
	        return "Ver4";
	    }
        if (doubleTl1Ver >= 7.3) {
            return "Ver5";
        } else if (doubleTl1Ver >= 6.12) {
            return "Ver4";
        } else {
            if (doubleTl1Ver >= 5.5 ) {
                return "Ver3";
            } else {
                
                return "Ver4";
            } 
        }
    }

	/**
	 * Lazily attaches metaLightNE from iNetworkElement. Both constructors set iNetworkElement.
	 */
	public IProductSupport getIProductSupport() {
        if (metaLightNE == null) {
            // Throws if both metaLightNE and iNetworkElement are null; after a successful attach,
            // the element is cached for later calls.
            metaLightNE = iNetworkElement.getAttached();
        }
		return metaLightNE.getIProductSupport();
	}
	
	public boolean isSupported(SupportItem item) {
        // Uses the same lazy attach as getIProductSupport before asking about the support item.
        if (metaLightNE == null) {
            metaLightNE = iNetworkElement.getAttached();
        }
		return metaLightNE.getIProductSupport().isSupported(item);
	}

	public boolean isNEHasIPv6() {
		// Does not lazily attach, so it returns false until metaLightNE has been set by some other
		// path.
		if(null != metaLightNE) {
			return metaLightNE.getICommunication().isIPV6();
		}

		return false;
	}

	public ConfigScreenModel getTabModel(int selectedIndex) {
		// Default for models without tabs; it returns null for every index.
		return null;
	}

	public abstract void clearAgents();

	public abstract void initAgents();
	

	public boolean isRefreshModel() {
		return needRefreshModel;
	}

	public boolean isAnotherRefreshModel() {
		return needAnotherRefreshModel;
	}
	
	@Override
	public void setFilterData(FilterKey key, Object obj) {
		// Replaces any earlier value for the key; passing null keeps the key but makes toDisplay
		// skip it.
		this.filterMap.put(key, obj);
	}

	public void addAgent(IAgentEntity entity) {
		// Subscribes this node to the entity's changes. The list allows duplicates, so adding the
		// same entity twice stores it twice.
		if (entity != null) {
			try {
				this.agentList.add(entity);
					entity.addAgentChangeListener(this);
			} catch (Exception e) {
			    e.printStackTrace();
			}
		}
	}
	
	public void removeAgent(IAgentEntity entity) {
		if (entity != null) {
			// List.remove drops only the first occurrence of a duplicated entity.
			entity.removeAgentChangeListener(this);
			this.agentList.remove(entity);
		}
	}
        
	// This is called by destroy -and we do not want any more agent listeners.
	public void removeAllAgents() {
            // Unsubscribes from every entity before clearing the list, so stale entities stop
            // calling back.
            for (IAgentEntity entity : agentList) {
                    if (entity != null) {
                        entity.removeAgentChangeListener(this);
                    }
            }
            this.agentList.clear();
	}
	
	private boolean allAgentsRefreshed() {
			// Null entries are ignored, and an empty list counts as fully refreshed.
			for (IAgentEntity entity : agentList) {
				if (entity != null && ! entity.isEntityRefreshed()) {
					return false;
				}
			}
			return true;
	}
	
	public void refreshAgent() {
		// The flag is cleared before the check, so a model whose agents were already refreshed
		// never opens the window, even on later calls.
		if (isRefreshModel()) {
			needRefreshModel = false;
			if (allAgentsRefreshed()) {
				return;
			}
			ProcessWindow processWindow = new ProcessWindow(null);
			processWindow.start(new Runnable() {
				public void run () {
					// Holding the list's monitor keeps other code that synchronizes on agentList
					// out while entities refresh in the ProcessWindow.
					synchronized (agentList) {
						try {
							for (IAgentEntity entity : agentList) {
								if(entity != null && !entity.isEntityRefreshed()) {
                                                                        // Disabled EnabledAgentEntity instances are skipped
                                                                        // but still marked refreshed below when they are
                                                                        // AgentEntity instances.
                                                                        if(entity instanceof EnabledAgentEntity) {
                                                                            if(((EnabledAgentEntity)entity).isEnabled()) {
                                                                                if (!entity.refreshAllCommands()) {
                                                                                    entity.refresh();
                                                                                }
                                                                            }
                                                                        } else {
                                                                            if (!entity.refreshAllCommands()) {
                                                                                    entity.refresh();
                                                                            }
                                                                        }

									// Only AgentEntity instances can record the refreshed state;
									// other entities stay unrefreshed and are picked up again by
									// allAgentsRefreshed.
									if (entity instanceof AgentEntity ) {
										((AgentEntity)entity).setEntityRefreshed(true);
									}
								}
							}
							// Subclass hook, run after the refresh loop, that removes agents no
							// longer needed. The default returns an empty list, so nothing is
							// removed.
							List<IAgentEntity> entities = getAgentsToRemove();
							if (entities.size() > 0) {
								removeAgents(entities);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), GlobalResources.getComTopFrame());
		}
	}
	
	public void refreshAnotherAgent() {
		if (isAnotherRefreshModel()) {
			needAnotherRefreshModel = false;
			// Skipped only when the entity for aid exists and reports that no extra data is
			// needed; with a null aid the refresh always runs.
			if (aid != null && metaLightNE.getEntity(aid) != null && !metaLightNE.getEntity(aid).isExtraDataRefreshNeeded()) {
				return;
			}
			ProcessWindow processWindow = new ProcessWindow(null);
			processWindow.start(new Runnable() {
				public void run () {
						try {
							// Runs in the ProcessWindow's runnable. Exceptions are printed instead
							// of reaching the window.
							refreshExtra();
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), GlobalResources.getComTopFrame());
		}
	}	
	
	/**
	 * Subclass hook for the extra refresh; the default does nothing.
	 */
	protected void refreshExtra() {
        }
	
	public List<IAgentEntity> getAgentsToRemove() {
		return new ArrayList<>();
	}
	
	public void removeAgents(List<IAgentEntity> entitiesList) {
		// Removes one at a time, unsubscribing each entity before dropping it from the list.
		for (IAgentEntity entity : entitiesList) {
			removeAgent(entity);
		}
	}

	
	@Override
	public void removeFilterKey(FilterKey key) {
		filterMap.remove(key);
		
	}

	
	@Override
	public Object getFilter(FilterKey key) {
		return filterMap.get(key);
	}
	
	@Override
	public int filterEntities() {
		return 0;
	}
	
	
	@Override
	public Map<FilterKey, Object> getFilterMap() {
		return this.filterMap;
	}

	public boolean needRemoveRestoreWarning () {
	    return true;
	}
	
	
	@Override
	public boolean toDisplay(Object entity) {
		
		// Returns true when at least one filter key fails to match, because it compares the count
		// of matching keys with the number of keys. An empty map gives 0 against 0 and returns
		// false.
		Object ret = null;
		
		Class<?> entityClass = entity.getClass();
		int isFilter = 0;
		int ketIndex = this.filterMap.keySet().size();
		for (Iterator<FilterKey> keys = this.filterMap.keySet().iterator(); keys.hasNext(); ) {
			FilterKey key =  keys.next();
			Object value = this.filterMap.get(key);
			// An AIDPrefix value counts as matched without looking at the entity.
			if (value instanceof AIDPrefix) {
			    isFilter++;
			    continue;
			}
			// A null value is skipped without counting, so any such key makes the method return
			// true.
			if (value == null) {
				continue;
			}
			Method method = null;
			try {			
				// The getter is found by column name: first is<Column>, walking superclasses, then
				// get<Column>. A failed getter lookup on a superclass throws
				// InternalSoftwareException out of this method, since the lookup sits outside the
				// try below.
				method = entityClass.getMethod("is"+ParseUtil.upperCaseFirstLetter(key.getEntityColumn()));
			} catch (NoSuchMethodException exc) {
			      Class<?> superclass = entity.getClass().getSuperclass();
			      boolean notFound = true;
                              
			      while (superclass != null && notFound) {
                                try  {
                                         method = superclass.getMethod("is" + ParseUtil.upperCaseFirstLetter(key.getEntityColumn()));
                                } catch (NoSuchMethodException exc2) {                                  
                                }
				if (method != null) {
					notFound = false;
				} else { 
				superclass = superclass.getSuperclass();
                                }
			      }
			      if (notFound) {
				try {
						method = entityClass.getMethod("get"+ParseUtil.upperCaseFirstLetter(key.getEntityColumn()));
					} catch (NoSuchMethodException exc2) {
					      superclass = entity.getClass().getSuperclass();
					      notFound = true;
					      while (superclass != null && notFound) {
							try  {
								method = superclass.getMethod("get"+ParseUtil.upperCaseFirstLetter(key.getEntityColumn()));
							} catch (NoSuchMethodException exc3) {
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
				// With a null result, an ALARMED key matches when the filter value is FALSE, and
				// any other key matches when the filter value is TRUE.
				if (ret == null) {
					if (key == FilterKey.ALARMED) {
						if ((value instanceof Boolean) && (value).equals(Boolean.FALSE)) {
							isFilter++;
						}
						continue;
					} else if ((value instanceof Boolean ) && value.equals(Boolean.TRUE)) {
						
						isFilter++;
					    continue;
					}

					continue;
				} else if (value.equals(ret)) {
					isFilter++;
				    continue;
				} else if (ret instanceof CAid) {
					if (((CAid)ret).toString().toUpperCase().equalsIgnoreCase(value.toString().toUpperCase())) {
						isFilter++;
						continue;
					} else if ( key.isFreeText()  && 
					        ((CAid)ret).toString().toUpperCase().contains(value.toString().toUpperCase())) {
                                                isFilter++;
                                            continue;
					} 
					continue; 
				}else if ((ret instanceof String) || (key == FilterKey.FREE_TEXT) ) {
					if (ret.toString().equalsIgnoreCase(value.toString())) {
						isFilter++;
					    continue;
					} 
					else if ((ret.toString().toLowerCase().contains(value.toString().toLowerCase()))) {
						isFilter++;
					    continue;
					} 
					continue; 
				}else if (key == FilterKey.ALARMED) {
					if (((value instanceof Boolean) && (value).equals(Boolean.TRUE)) && (ret != null)) {
						isFilter++;
						continue;
					}
					continue;
				}else if (value.toString().equalsIgnoreCase(AIDPrefix.ALL.toString())) {
					isFilter++;
					continue;
				} else if ((key == FilterKey.FREE_INTEGER_TEXT) && (ret.toString().contains(value.toString()))) {
					isFilter++;
				    continue;
				} else {
					continue;
				}
			} catch (Exception exc) {
				exc.printStackTrace();
			}
		}
		return isFilter != ketIndex; 
	}

	@Override
	public Object[] getFilterObjects(FilterKey key) {
		return new Object[0];
	}
	
	public String toString() {
	    try {
	        // Formats the subclass's label arguments. On an exception, or when destroy has cleared
	        // the format, it falls back to DefaultMutableTreeNode.toString.
	        if(getTreeLabelFormat() != null) {
	            String title = getTreeLabelFormat().format(getTreeLabelArgs());
	            return title;
	        }
	    } catch (Exception e) {
                e.printStackTrace();
	    }

	    return super.toString();
	}

	/**
	 * @return the agentList
	 */
	public List<IAgentEntity> getAgentList() {
		return agentList;
	}
	
	
	public String writeObjectData(Object obj, String columnName) {
            try {

                // GlobalResources resolves the getter from the capitalized column name; with no
                // getter the cell is blank.
                columnName = ParseUtil.upperCaseFirstLetter(columnName);

                Method method = GlobalResources.getMethod(columnName, obj.getClass());

                if(method == null) {
                        return "";
                }	

                Object value = method.invoke(obj);		
                String valueFormated = null;	

                // A FormatValue annotation selects the formatter. A non-empty extraData is passed
                // to the formatter's String constructor; otherwise its no-arg constructor is used.
                if (method.isAnnotationPresent(FormatValue.class) == true) {				
                        FormatValue formatFieldAnnotation =	method.getAnnotation(FormatValue.class);

                        Class<? extends IFormatValue> foramtClass = formatFieldAnnotation.formatClass();
                        String extraData = formatFieldAnnotation.extraData();
                        IFormatValue foramtter = null;

                        if(! "".equals(extraData)) {				
                                Constructor<? extends IFormatValue> constructor = foramtClass.getConstructor(String.class);
                                foramtter = constructor.newInstance(extraData);

                        } else { 						
                                foramtter = foramtClass.newInstance();					
                        }

                        // Null or empty values are not formatted. If format(value) returns null,
                        // the two-argument form also receives the owning object.
                        if((value != null) && (!"".equals(value))) {
                                valueFormated = foramtter.format(value);
                                if(valueFormated == null) {
                                    valueFormated = foramtter.format(value, obj);
                                }
                        }
                }		

                // Without a formatted result, the raw value's trimmed text is used, and null
                // becomes the empty string.
                if(valueFormated == null) {
                        if(value != null ) {
                                valueFormated = value.toString().trim();
                        } else {
                                valueFormated = "";
                        }
                } else {
                        valueFormated = valueFormated.trim();
                }

                if(valueFormated == null) {
                        valueFormated = "";
                }

                return valueFormated;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }

	}

	public boolean needToRefreshAgents() {
		return false;
	}
        
    public boolean isSupportPWEMPLS() {
        return isSupportPWEMPLS;
    }

    public boolean isPWEVlansConfig() {
        return false;
    }
    
    public boolean isPWEVlansConfig(int row) {
        return false;
    }
    
    public boolean isPortDisabled(int row) {
        return false;
    }
}
