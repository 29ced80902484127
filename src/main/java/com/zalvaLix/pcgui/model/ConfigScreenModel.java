package com.zalvaLix.pcgui.model;

import com.dalmetro.commontoversion.IVersionNetworkElement;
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
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.RTMetaLightNE;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.config.CardModel;
import com.zalvaLix.pcgui.model.config.LogicalResource;
import com.zalvaLix.pcgui.model.config.NetworkModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.dalmetro.util.ListenerList;

import java.text.MessageFormat;
import java.util.Enumeration;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * This class Model the View archetecture, and incorporates a strategy pattern where each 
 * child encapsulates re-calculating its status.
 * <br>Note:  No Agent should have any dependencies on the view or its components. 
 * This is only for the PC side client.
 */

public abstract class ConfigScreenModel extends DefaultMutableTreeNode implements
  AgentChangeListener, ConnectionStatusListener{
  
  /** The type for view that this model represents, in both specifier variants */ 
  private ConfigViewTypeSpecifier type;
  private com.dalmetro.pcgui.ConfigViewTypeSpecifier cType;

  
  /** Flag to indicate if this vies is currently being showed on split panels */
  private boolean isShowingFlag = false;
  
  /** The listener support provided by ConfigScreenModel */
  protected ListenerList listenerList; 
   
  /** The status of this objects agent alone */
  private AgentEntityStatus selfStatus;
  
  /** The status for this view and any children that are not visible */
  private AgentEntityStatus treeStatus;
  
  /** The MetaLightNE (MO or Agent) represented by this object, if any*/  
  protected IMetaLightNE metaLightNE;
  
  
  /**The CAid represented by this object. This is important for Agent entities.  */
  protected CAid aid;
  
  /** This is the format that goes on the tree. 
   * subclasses of ConfigScreenModel may optionally contain a 
   * MessageFormat to help ConfigMetaLightElementRenderer 
   * create a best guess Tree label at run time. 
   * If the status of the Tree node does not match the tree label, then the status has priority.
   * This models arguments are just the status.*/
  protected MessageFormat treeLabelFormat;
  
  /**
   * this is the network element represented by this object .
   */
  public IVersionNetworkElement networkElement;
  
  /**
   * this is the network element key represented by this object .
   */
  protected String key;
  
  /**
   * name of the version specific class to load, built by getDialogVersionToLoad/getModelVersionToLoad
   */
  private String classNameDialogStr = "";


  /** The core user object constructor 
   * @param newType 
   * @param newMetaLightNE.
   * @param newNetworkElement
   */
  protected ConfigScreenModel(ConfigViewTypeSpecifier newType, MetaLightNE newMetaLightNE ,VersionNetworkElement newNetworkElement) {
    // The view type is both the type specifier and the Swing user object of this tree node.
    setTypeSpecifier(newType);
    setUserObject(newType);
    this.networkElement = newNetworkElement;
    if(networkElement!= null)
      key = networkElement.getKey();
    
    // The field is assigned before setMetaLightNE runs, so inside that call the old and new values
    // are equal and no agent change listener is removed or added.
    metaLightNE = newMetaLightNE ;    
    listenerList = new ListenerList();
    setMetaLightNE(newMetaLightNE);
    treeLabelFormat = new MessageFormat("Put in model!!!");

  }

  /** The core user object constructor 
   * @param newType 
   * @param newMetaLightNE.
   * @param newNetworkElement
   */
  protected ConfigScreenModel(ConfigViewTypeSpecifier newType, IMetaLightNE newMetaLightNE ,IVersionNetworkElement newNetworkElement) {
    setTypeSpecifier(newType);
    setUserObject(newType);
    this.networkElement = newNetworkElement;
    if(networkElement!= null)
      key = networkElement.getKey();
    
    metaLightNE = newMetaLightNE ;    
    listenerList = new ListenerList();
    setMetaLightNE(newMetaLightNE);
    treeLabelFormat = new MessageFormat("Put in model!!!");

  }

  /** The key of the network element represented by this object */
  public String getKey(){
    return key;
  }  
  /** The MetaLightNE represented by this object */
  public IMetaLightNE getMetaLightNE(){

    return metaLightNE ;
  }

  /** These methods are used to properly set agent changes listeners. 
   * 
   * @param newMetaLightNE
   */
  protected void setMetaLightNE(IMetaLightNE newMetaLightNE) {
    // Only a different NE is detached from its session, so passing the same NE again leaves the
    // listener in place.
    if(metaLightNE != null && !metaLightNE.equals(newMetaLightNE) &&
        metaLightNE.getISession() != null){ 
      metaLightNE.getISession().removeAgentChangeListener(this);
    }
    // Only a different NE with a session gets this model as a listener, which keeps the same NE
    // from being registered twice.
    if(newMetaLightNE != null && !newMetaLightNE.equals(metaLightNE)  
        && newMetaLightNE.getISession() != null) {
      newMetaLightNE.getISession().addAgentChangeListener(this); 
    }
    metaLightNE = newMetaLightNE;
  }
  public String getTid(){
    if(getMetaLightNE() != null)
      return getMetaLightNE().getTID();
    return "";
  }
  
  /**
   * returns true if the current remote is connected to this element
   * otherwise return false.
   * @return
   */
  public boolean isRemoteAccess(){
    if(getMetaLightNE() != null)
      return getMetaLightNE().isRemoteAccess();
    else
      return false;
  }
  
  /**
   * Listeners are dropped only when an NE is set; children are removed in every case.
   */
  public void destroyAllChildren(){
    
    if(metaLightNE != null){
      try{
        destroy();

      }
      catch(NullPointerException e){}
    }
    removeAllChildren();

  }

  /**
   * Detaching a node (parent null) of a logged-in NE tears down its listeners and children;
   * CardModel nodes are kept intact. A missing pair or attached connection throws
   * NullPointerException, which is ignored so the detach still happens.
   */
  @Override public void setParent(MutableTreeNode parent){
    try{
      if(parent == null &&	!(this instanceof CardModel)
          && metaLightNE.getPair().getAttached().getConnectionStatus() == NEConnectionStatus.LOGGED_IN)
        destroyAllChildren();

    }
    catch(NullPointerException e){}
    // Always runs, whether or not the teardown above ran or failed.
    super.setParent(parent);
  }

  
  /**
   * Unhooks this model from the pair and the session before the references are cleared, since
   * after that they can no longer be reached. All status, aid, label and listener state is cleared
   * as well.
   */
  protected void destroy(){
    if(metaLightNE != null){
      try{
        metaLightNE.getPair().removeConnectionStatusListener(this);
        metaLightNE.getISession().removeAgentChangeListener(this);
        metaLightNE = null;

      }
      catch(NullPointerException e){}
    }
    if(networkElement != null){
      // Unlike the NE above, this call is not guarded and assumes the element has a pair model.
      networkElement.getPairModel().removeConnectionStatusListener(this);
      networkElement = null;
    }
    
    selfStatus =null;
    treeStatus = null;
    aid = null;
    treeLabelFormat = null;
    try{
    if(listenerList != null)
      listenerList.removeAll();
    }
    catch(NullPointerException e){}
  }
  
  /**
   * The self status is recalculated by the subclass on every read, so the returned value is always
   * current.
   */
  protected AgentEntityStatus getSelfStatus() {
    recalculateSelfStatus();
    return selfStatus;
  }  
  public boolean isAccesible(){
    // Reads the cached value without recalculating, so getSelfStatus must have been called at
    // least once or this throws NullPointerException.
    return (selfStatus.equals(AgentEntityStatus.Inaccessible) ? false : true);
  }
  
  protected void setSelfStatus(AgentEntityStatus newSelfStatus) {
    selfStatus = newSelfStatus;
  }
  public CAid getAid(){
    return aid;
  }
  
  /*
   * For backup ml PE
   */
  public boolean isPeerAccessible(){
    return false;
  }
  /*
   * True if the current session privilege is not read only.
   */
  public boolean isEditable() {
    if(metaLightNE == null || metaLightNE.getISession() == null)
      return false;
    else
      return (!UserPrivilege.R.equals(metaLightNE.getISession().getPrivilege()));
  }
  
  /*
   * For admin. permissions
   */
  public boolean isAdminable() {
    // Unlike isEditable, this assumes both the NE and its session are set.
    return (metaLightNE.getISession().getPrivilege().equals(UserPrivilege.RWA));
  }
  
  /*
   * For backup ml PE
   */
  public boolean isPeerEditable() {
    return false;
  }
  /*
   * For backup ml PE
   */
  public boolean isPeerAdminable() {
    return false;
  }
  //THis gets the privilege of the current active device.
  public UserPrivilege getPrivilege() {
    return ((metaLightNE ==null || metaLightNE.getISession() == null)?
        null : metaLightNE.getISession().getPrivilege());
  }  


  /**Since the Status for an entity is dependent on the status of its children,  
   * <br>and the status of its children are dependent on the status of its children, 
   * <br/>An entity only keeps track of its entities own view status. 
   * <br/> When status change events occur, the visibility of the subtree is 
   * investigated, and the <b>changed</b> tree status value is updated up the tree to the 
   * root to return the correct status for 
   * the entity subtree.
   */
  public AgentEntityStatus getTreeStatus() {
    return treeStatus;
  }
  protected void setTreeStatus(AgentEntityStatus newTreeStatus) {
    treeStatus = newTreeStatus;
  }  

  /** The initialization of the Tree Status for this entity and below*/
  public AgentEntityStatus initTreeStatus(){
    
    // The tree status starts from the self status and takes the highest level over each child's
    // subtree, which is computed recursively first.
    setTreeStatus(getSelfStatus());
    for(int i = getChildCount() - 1 ; i >= 0 ; --i) {
      ConfigScreenModel tempModel = ((ConfigScreenModel)getChildAt(i));
      setTreeStatus(getTreeStatus().maxByLevel(tempModel.initTreeStatus()));
    }
    // A NetworkModel stores the subtree maximum as its max status, but its own tree status shown
    // in the GUI goes back to the self status alone.
    if(this instanceof NetworkModel) {
      // The network model keeps the maximum status of its subtree separately.
      ((NetworkModel)this).setMaxStatus(getTreeStatus());
      setTreeStatus(getSelfStatus()); //Don't need to know the max for the GUI tree
      return getTreeStatus();
    }
    return getTreeStatus();
  }
  
  /**For refresh with type */
  protected void setTypeSpecifier(ConfigViewTypeSpecifier newType) {
    type = newType ;
  }
  /**For refresh with the common type specifier */
  protected void setTypeSpecifier(com.dalmetro.pcgui.ConfigViewTypeSpecifier newType) {
    cType = newType ;
  }
  
  /**For refresh with type */
  public ConfigViewTypeSpecifier getTypeSpecifier() {
    return type ;
  }

  
  /**For refresh with the common type specifier */
  public com.dalmetro.pcgui.ConfigViewTypeSpecifier getCTypeSpecifier() {
    return cType ;
  }
  /** The Flag that determines if this view is currently being showed on ML split panels  */
  public boolean isShowing() {
    return isShowingFlag;
  }
  
  /** The Flag that shows this view is currently being showed on ML split panels  */
  public void setIsShowing(boolean showing) {
    isShowingFlag = showing;
  }
  
  
  /** Class method to get the Tree Label Message Format (it is set initially in the View Model constructor) */
  public MessageFormat getTreeLabelFormat() {
    return treeLabelFormat;
  }
  
  public Object[] getTreeLabelArgs() {
    return new Object[0];
  }
  
  public Object[] getTitleLabelArgs(){
    return new Object[0];
  }

  /** This method is declared here so that each ConfigMetaLightViewModel will have the chance 
   * to do any post view refresh activities during a 
   * agentChanged( AgentChangeEvent event) or a connectionStatusChanged(ConnectionStatusEvent event ) invocation 
   * after it has performed it's
   * refresh of status and notified all of it's listeners as needed.
  */
  void doEntitySpecificPostRefreshLogic() {
  }

  /** Handles the event later on the Swing event dispatch thread:
   * re-calculates the tree status and notifies the agent listeners.
   */
  public void agentChanged(final AgentChangeEvent event) {
    // Events may arrive on any thread; the handling is moved to the Swing event dispatch thread
    // because it changes tree nodes and fires tree events.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        doAgentChanged(event);    
      }      
    });
  }
  
  public boolean isRefreshModel(){
    return true;
  }
  
  /**
   * this method is a step of giving way to subclasses to override the default behaviour
   * as needed where it is needed.
   * @param event
   */
  protected void doAgentChanged(AgentChangeEvent event) {
    calculateNewTreeStatus();
    
    if(networkElement!= null && !((VersionNetworkElement)networkElement).isLogicalTabShowing() && networkElement.getPairModel() != null
        && getTreeModel() != null )
      getTreeModel().fireNodeChanged(this);
          
    Object[] listeners = listenerList.getListenerList();
    // The listener array holds pairs of class and listener, so the loop steps by 2 from the end
    // and calls the most recently added listener first.
    for (int i = listeners.length - 2; i>=0; i-=2){ 
      if (listeners[i] == AgentChangeListener.class) 
        ((AgentChangeListener)listeners[i+1]).agentChanged(event);      
    }
    
    
    // Runs only after the status update and all listeners, as the hook's contract states.
    doEntitySpecificPostRefreshLogic();
  }
  
  /**The node-specific component of the calculation.  */
  public  AgentEntityStatus getMaxAlarmLevel() {
    // An inaccessible node reports Inaccessible whatever its tree holds.
    if(getSelfStatus() == AgentEntityStatus.Inaccessible)
      return getSelfStatus();
    AgentEntityStatus tempStatus = getSelfStatus();
    // This walks the whole tree from the root, not only this node's subtree, so every node's tree
    // status counts.
    for(Enumeration enu = ((DefaultMutableTreeNode)getRoot()).depthFirstEnumeration();enu.hasMoreElements();){
      ConfigScreenModel model = (ConfigScreenModel) enu.nextElement();
      if(model != null && model.getTreeStatus() != null )
        tempStatus = tempStatus.maxByLevel(model.getTreeStatus());
    }
    return tempStatus; //Done
  }
  /** Re-calculates the tree status of this node from its self status and, 
   * when the node is collapsed, the tree status of its subtree.
   * If the tree status changed, the tree node is refreshed and the parent is updated.
   */
  public void calculateNewTreeStatus() {
    // The old value is kept to tell whether the tree node must be redrawn and the parent told.
    AgentEntityStatus oldTreeStatus = getTreeStatus();
    if(getSelfStatus() == AgentEntityStatus.Inaccessible){
      setTreeStatus(getSelfStatus());
    }
    else
    {
      setTreeStatus(getSelfStatus());

      // Check if status changed only if node collapsed
      if(isCollapsed()) {
        try{
          // The depth-first enumeration includes this node itself, as the last element.
          Enumeration enu = depthFirstEnumeration();
          while( enu.hasMoreElements()){
            Object enume = enu.nextElement();
            // Any missing status stops the whole calculation, and then the parent is not updated
            // either.
            if(getTreeStatus() == null || enume == null || ((ConfigScreenModel)(enume)).getTreeStatus() == null )
              return;
            setTreeStatus( getTreeStatus().maxByLevel(((ConfigScreenModel)(enume)).getTreeStatus()));
          }
        }
        catch (NullPointerException e){e.printStackTrace();}

        // A Maintenance node whose subtree is only NonAlarmed keeps showing Maintenance rather
        // than NonAlarmed.
        if( getSelfStatus() != null && getTreeStatus() != null &&
            getSelfStatus().equals(AgentEntityStatus.Maintenance) &&
            getTreeStatus().equalsByLevel(AgentEntityStatus.NonAlarmed)
            )
          setTreeStatus(getSelfStatus());// keep the  Maintenance status.
      }
    }
    ConfigScreenModel parentModel = getParentModel();
    // Compared by reference, so a change is seen only when the status object differs.
    if( oldTreeStatus != getTreeStatus() ){      
      if(networkElement!= null && !((VersionNetworkElement)networkElement).isLogicalTabShowing() 
          && networkElement.getPairModel() != null)
        getTreeModel().fireNodeChanged(this);
            
      if(parentModel != null )
        parentModel.updateTreeStatus(getTreeStatus());
    }
    // This case handles to find NETWORKMODEL node
    else if( parentModel instanceof NetworkModel  && parentModel != null )
      parentModel.updateTreeStatus(getTreeStatus());
  }
  
  
  
  /**
   * Called by a child whose tree status changed; it refolds this node's subtree and keeps going up
   * only while a status really changes.
   */
  private void updateTreeStatus(AgentEntityStatus childStatus){ 
    // Nothing is propagated through an entity that the NE reports as inaccessible.
    if( metaLightNE != null && aid != null && metaLightNE.getEntity(aid)!= null && !metaLightNE.getEntity(aid).isAccessible() )
      return;
    // A NetworkModel recomputes its max status over its whole subtree on every call, whether
    // collapsed or not.
    if( this instanceof NetworkModel) {
      ((NetworkModel)this).setMaxStatus(getTreeStatus());
      for(Enumeration e= depthFirstEnumeration(); e.hasMoreElements();)      
        ((NetworkModel)this).setMaxStatus(((NetworkModel)this).getMaxStatus().maxByLevel(((ConfigScreenModel)e.nextElement()).getTreeStatus()));
      getTreeModel().fireNodeChanged(this);
    }
    
    AgentEntityStatus oldTreeStatus = getTreeStatus();
    // An expanded node, or one in Maintenance, keeps its own tree status and stops the propagation
    // here.
    if(isCollapsed() && getSelfStatus() != AgentEntityStatus.Maintenance){
      if(getTreeStatus()!= null){
        // A result of 0 means the child's level equals the current tree status level, so nothing
        // above can change.
        int i = childStatus.compareByLevel(getTreeStatus());
        if (i== 0)
          return;
      }
      // Starts again from the self status and folds the whole subtree, itself included, because a
      // lowered child status can lower this node too.
      setTreeStatus(getSelfStatus());
      for(Enumeration e= depthFirstEnumeration(); e.hasMoreElements();)      
        setTreeStatus(getTreeStatus().maxByLevel(((ConfigScreenModel)e.nextElement()).getTreeStatus()));
      
      // Check if status changed
      if(getTreeStatus() != oldTreeStatus){
        getTreeModel().fireNodeChanged(this);

        ConfigScreenModel parentModel = getParentModel();
        if(parentModel != null)
          parentModel.updateTreeStatus(getTreeStatus());
      }
      return;
    }
  }
  
  public ConfigScreenModel getParentModel() {
    if(getParent() instanceof ConfigScreenModel)
      return (ConfigScreenModel)getParent();

    return null;
  }
  
  
  /**
   * Assumes the network element and its pair model are set.
   */
  protected PairTreeModel getTreeModel(){
    return((PairTreeModel)networkElement.getPairModel().getPairTreeModel());
  }
  
  public void addAgentListener( AgentChangeListener listener){
    listenerList.add(AgentChangeListener.class, listener );
  }
  public void removeAgentListener( AgentChangeListener listener){
    listenerList.remove(AgentChangeListener.class, listener );
  }
  
  public void addConnectionStatusListener(ConnectionStatusListener listener){
    listenerList.add(ConnectionStatusListener.class, listener);
  }
  public void removeConnectionStatusListener(ConnectionStatusListener listener){
    listenerList.remove(ConnectionStatusListener.class, listener);
  }
  /**
   *  This must be implemented if this implements the ConnectionStatusListener Interface.
   */
  public void connectionStatusChanged(final ConnectionStatusEvent event ) {
    // Unlike agentChanged, this runs on the caller's thread.
    doConnectionStatusChanged(event);
  }
  
  /**
   * This is invoked by all changes in connection status throughout the entire tree.
   * It updates the tree status and notifies the connection status listeners.
   * @param event
   */
  protected void doConnectionStatusChanged(ConnectionStatusEvent event) {
    
    calculateNewTreeStatus(); 

    Object[] listeners = listenerList.getListenerList();
    for (int i = listeners.length - 2; i>=0; i-=2){ 
      if (listeners[i] == ConnectionStatusListener.class) 
        ((ConnectionStatusListener)listeners[i+1]).connectionStatusChanged(event);      
    }
    
    doEntitySpecificPostRefreshLogic();
  }
  
  
  /**
   * This method is implemented to allow for this view to register a "refresh" or "extra refresh" view
   * in the IMetaLightNE.
   */
  public void registerExtraRefreshView(ConfigView newView) {
    if(metaLightNE != null)
      metaLightNE.registerExtraRefreshEntity(newView);        
    return ;
  }
  
  /**
   * This method is implemented to allow for this entity/models to register its own "refresh" or "extra refresh" entity
   * in the IMetaLightNE, depending on the view type.
   */
  public void registerExtraRefreshEntities() {
    // For CARD this expects a non-null aid; the COTIMING, USERLIST, SETUPBACKUP, BRIDGETRACER,
    // REPEATERSDOWNLOAD, CESCLOCK and DETECTEDCPELIST cases expect the NE to be a COMetaLightNE,
    // and RTTIMING an RTMetaLightNE, or the cast fails.
    if(type == ConfigViewTypeSpecifier.CARD && aid.getPrefix() == AIDPrefix.MLU)
      metaLightNE.registerExtraRefreshEntity(aid);
    else if(type == ConfigViewTypeSpecifier.MLPLIST){
      //Register the MLU only when MLxx cards are not supported.
      if(!metaLightNE.isSupported(SupportItem.MLxx_CARD))
        metaLightNE.registerExtraRefreshEntities(AIDType.EQPT);
      metaLightNE.registerExtraRefreshEntities(AIDType.MLP);
    } else if(type == ConfigViewTypeSpecifier.MLPVIEW){
      //Register the MLU only when MLxx cards are not supported.
      if(!metaLightNE.isSupported(SupportItem.MLxx_CARD))
        metaLightNE.registerExtraRefreshEntity(EQPTAid.MLU( ((MLPAid)aid).getMLUSlot()));
      metaLightNE.registerExtraRefreshEntity(aid);
    } else if(type == ConfigViewTypeSpecifier.T1PORTLIST){
      metaLightNE.registerExtraRefreshEntities(AIDType.T1);
    } else if(type == ConfigViewTypeSpecifier.T1PORT){
      metaLightNE.registerExtraRefreshEntity(aid);
    } else if(type == ConfigViewTypeSpecifier.T3UNCHANNALIZED){
      metaLightNE.registerExtraRefreshEntity(aid);
    } else if(type == ConfigViewTypeSpecifier.T3CHANNALIZED){
      metaLightNE.registerExtraRefreshEntity(aid);
    } else if(type == ConfigViewTypeSpecifier.T3ATM){
      metaLightNE.registerExtraRefreshEntity(aid);
    } else if(type == ConfigViewTypeSpecifier.T1CHANNELLIST){
      metaLightNE.registerExtraRefreshEntities(AIDType.T1);
    } else if(type == ConfigViewTypeSpecifier.T1CHANNEL){
      metaLightNE.registerExtraRefreshEntity(aid);
    } else if(type == ConfigViewTypeSpecifier.E1PORTLIST){
      metaLightNE.registerExtraRefreshEntities(AIDType.E1);
    } else if(type == ConfigViewTypeSpecifier.E1PORT){
      metaLightNE.registerExtraRefreshEntity(aid);
    } else if(type == ConfigViewTypeSpecifier.COTIMING){
      metaLightNE.registerExtraRefreshEntity(((COMetaLightNE)metaLightNE).getClock());
    } else if(type == ConfigViewTypeSpecifier.RTTIMING){
      metaLightNE.registerExtraRefreshEntity(((RTMetaLightNE)metaLightNE).getClock());
    } else if(type == ConfigViewTypeSpecifier.USERLIST){
      metaLightNE.registerExtraRefreshEntity(((COMetaLightNE)metaLightNE).getUserDB());
    } else if(type == ConfigViewTypeSpecifier.SETUPBACKUP){
      metaLightNE.registerExtraRefreshEntity(((COMetaLightNE)metaLightNE).getSetupBackup());
    } else if(type == ConfigViewTypeSpecifier.SNTP){
      metaLightNE.registerExtraRefreshEntity(metaLightNE.getISystemDate());
    } else if(type == ConfigViewTypeSpecifier.BRIDGETRACER){
      metaLightNE.registerExtraRefreshEntity(((COMetaLightNE)metaLightNE).getBridgeTracer());
    } else if(type == ConfigViewTypeSpecifier.STPPORTLISTVIEW){
      metaLightNE.registerExtraRefreshEntity(metaLightNE.getISTP());
    } else if(type == ConfigViewTypeSpecifier.BRIDGE){
      metaLightNE.registerExtraRefreshEntity(metaLightNE.getISTP());
    } else if(type == ConfigViewTypeSpecifier.REPEATERSDOWNLOAD){
      metaLightNE.registerExtraRefreshEntity(((COMetaLightNE)metaLightNE).getCopyRepProgress());
    } else if(type == ConfigViewTypeSpecifier.CESCLOCK){
      metaLightNE.registerExtraRefreshEntity(((COMetaLightNE)metaLightNE).getCesClock());
    } else if(type == ConfigViewTypeSpecifier.DETECTEDCPELIST){
      metaLightNE.registerExtraRefreshEntity(((COMetaLightNE)metaLightNE).getDetectedCPEsList());
    }
  }

  /**
   * This method is implemented to allow for this Model subclass to unregister all its 
   * "refresh" or "extra refresh" entities from the IMetaLightNE.
   */
  public void unregisterExtraRefreshEntities() {
    // Removes every extra refresh entity of the NE, not only the ones this model registered.
    if(metaLightNE != null)
      metaLightNE.unregisterAllExtraRefreshEntities(); 
  }
  
  
  /** Since the PairModelTree structure hierarchy requires the knowledge of which 
   * node has been removed several locations, the isModelFor(Entity) allows a 
   * lookup and equivalence of the child entities to the MetaLightNEList model tree
   * @param ent
   * @return The true/false answer if an entity is the data for this model.
   */
  public boolean isModelFor( IAgentEntity ent) {
    return false;
  }
  
  public boolean isParentOf(ConfigScreenModel model){
    return false;
  }
  
  /** Model that is bigger based on index in it's presence in the ComboBox*/
  public boolean isBigger(ConfigScreenModel model){
    return false;
  }
  
   /** Return if this node should be removed if it has not children  */
  public boolean removeWhenLeaf() {
    return false;
  }
  
  /**
   * With no top frame or network element, a node counts as expanded, so its subtree is not folded
   * into its status.
   */
  private boolean isCollapsed(){
    TreePath path = new TreePath(this.getPath());
    if(((VersionNetworkElement)networkElement) != null && ((VersionNetworkElement)networkElement).getTopFrame() != null)
      return((VersionNetworkElement)networkElement).getTopFrame().getTreePanel().getTree().isCollapsed(path);
    else
      return false;
  }

  /**
   * Returns the networkElement
   * @return the networkElement
   */
  public VersionNetworkElement getNetworkElement() {
    return (VersionNetworkElement) networkElement;
  }
  
  public IVersionNetworkElement getINetworkElement() {
    return networkElement;
  }
  
  
  public Object getSelectedAid(){
    Object selectedAid =  null ; 
    selectedAid = LogicalResource.getInstance().getSelectedAid();
    return selectedAid; 
  }
  
  public void setSelectedAid(Object aidSel){
    Object selectedAid = null;
    selectedAid =aidSel;
    LogicalResource.getInstance().setSelectedAid(aidSel);
  }
    
  public IVersionNetworkElement getNE(String key){
    return GlobalResources.getNEByTID(key);
    
  }
  
  public void openURL(String[] url){
    getNetworkElement().getTopFrame().getController().doOpenURL(url);
  }
  
  public void openTelnet(String[] url){
    getNetworkElement().getTopFrame().getController().doOpenTelnet(url);
  }

  public void openPing(String[] url){
    getNetworkElement().getTopFrame().getController().doOpenPing(url);
  }
  

  /**
   * return the version package of dialogToLoad
   * 
   * @param neKey
   * @param dialogToLoad
   * @return ex. com.zalvaLix.pcgui.view.dialog.NewRoutePathU22
   */
  public String getDialogVersionToLoad(String neKey,String dialogToLoad) {
    // The class name is built as the package of the jar version for the NE's TL1 version plus
    // ".pcgui.view.dialog." plus the dialog name.
    String jarLoad="com.dalmetro_", tl1Ver,jarVer;
    // Assumes an NE is found for the key; otherwise this throws before the try block.
    IMetaLightNE selectedNe = this.getNE(neKey).getMetaLightNE();
    tl1Ver = selectedNe.getTl1Ver();
    jarVer = LoginDialogLogic.tl1VersionToJar(tl1Ver);
    jarLoad = TopFrameFactory.getVersionPackage(jarVer);
    try {
      
      // With remote access the jar version is taken from the first element's NE instead of the
      // selected NE.
      if(selectedNe.isRemoteAccess()){
      jarLoad = "com.dalmetro_";
      IMetaLightNE ne = GlobalResources.getNEByTID(GlobalResources.getFirstElementTid()).getMetaLightNE(); 
      tl1Ver = ne.getTl1Ver();
      jarVer = LoginDialogLogic.tl1VersionToJar(tl1Ver);
      jarLoad = TopFrameFactory.getVersionPackage(jarVer);
      
      classNameDialogStr = jarLoad +".pcgui.view.dialog."+dialogToLoad;
      }
      else
        classNameDialogStr =jarLoad +".pcgui.view.dialog."+dialogToLoad;
      
      
    }catch(Exception exc){
      // On failure the name keeps its value from the previous call, or the empty string after
      // clearDialogVertionToLoad.
      exc.printStackTrace();
    }
    return classNameDialogStr;
  }//getDialogVersionToLoad

  /**
   * return the version package of the model to load
   * 
   * @param neKey
   * @param model
   * @return the full class name of the model in the NE's version package
   */
  public String getModelVersionToLoad(String neKey,String model) {
    String jarLoad="com.dalmetro_", tl1Ver,jarVer;
    IMetaLightNE selectedNe = this.getNE(neKey).getMetaLightNE();
    tl1Ver = selectedNe.getTl1Ver();
    jarVer = LoginDialogLogic.tl1VersionToJar(tl1Ver);
    jarLoad = TopFrameFactory.getVersionPackage(jarVer);
    try {
      // Same scheme as for dialogs, with ".pcgui.model.config." as the package, and with no remote
      // access case.
      classNameDialogStr =jarLoad +".pcgui.model.config."+model;
    }catch(Exception exc){
      exc.printStackTrace();
    }
    return classNameDialogStr;
  }//getModelVersionToLoad
  
  /**
   * Resets the name that both builders store and that a failed build returns.
   */
  public void clearDialogVertionToLoad(){
    classNameDialogStr="";
  }
  
  public abstract void doRefreshFromNE();
  
  protected abstract void recalculateSelfStatus();

  /** If a connection attached to this object is a serial connection. */
  public boolean isConnectCraft() {
    // Assumes the NE and its pair are set.
    return metaLightNE.getPair().isSerialConnection();
  }

  /**
   * @param aid the aid to set
   */
  public void setAid(CAid aid) {
    this.aid = aid;
  }
   
}
