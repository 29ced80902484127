package com.talnoTec.pcgui.model;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.data.formatter.FormatValue;
import com.dalmetro.data.formatter.IFormatValue;
import com.dalmetro.guipackage.Link;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ISession;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.util.MetaAssistIniLoading;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.MLVersion;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.logic.SWStatus;
import com.talnoTec.mlenum.FilterKey;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.ModalDialog;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.FilterPanel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.ListenerList;
import com.talnoTec.version.ProductSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** 
*  the dialog model is a container for all the data manipulated by a model object.
*  It relies on the metalight data layer, and hence does not contain a screen model.
*  It is usually
*  created by the screen model.
*/
public abstract class DialogModel implements AgentChangeListener, FilterPanel.FilterListener {
	
	protected MetaLightNE ne;
	protected IMetaLightNE iNe;
	protected ListenerList listenerList;
	private String[] args;
	private boolean multiSelection = false;
	protected boolean isEdit;
	private Map<FilterKey, Object> filterMap = new HashMap<FilterKey, Object>();
	protected boolean pasteData = false;
	protected String copyAid;
	private boolean isSupportPWEMPLS;
	
	public DialogModel(){
		listenerList = new ListenerList();
		isSupportPWEMPLS = MetaAssistIniLoading.getInstance().isSupportPWEMPLS();	
	}
		
	
	public Object[] getTitleParams() {
		return new Object[] {};
	};
	
	/** execute the edit operation
	 *  @return true if edit successful
	 *  @throw InternalSoftwareException in case of non checked user entry errors 
	 */
	public abstract boolean performEdit();
	
	/**
	 * Will create refreshing operations that are non blocking. see refreshOperation in ScreenModel
	 */
	public void performRefresh() {
		
	};
	
	public int getErrorCode(){ throw new InternalSoftwareException();}
	
	/** 
	 *  initialize the dialog model from the config view that is creating it.
	 *  Customize these methods to maintain a reference to the data
	 *  layer needed by the dialog model.
	 */
	public void initFromView(ConfigView view, String[] args){
		this.args = args;
		initFromView(view);
		
	}
	/** 
	 *  initialize the dialog model from the config view that is creating it.
	 *  Customize these methods to maintain a reference to the data
	 *  layer needed by the dialog model.
	 */
	public void initFromView(ConfigView view){
			
			ConfigScreenModel model = view.getModel();
			// setNE stores the NE in iNe and raises multiSelection; that NE is used in place of
			// the view's, and the flag is cleared so only this one call is affected.
			if (multiSelection) {
				//if already called setNE via caller
				ne = (MetaLightNE) iNe;
				multiSelection = false;
				}
			else {
				ne = (MetaLightNE)model.getMetaLightNE();				
		   		iNe = ne; 
			}
			String [] arg = getArgs();
	   		// The first arg picks the mode: "EDIT" sets edit, "ADD" clears it; any other first arg
	   		// leaves isEdit unchanged.
	   		if(arg != null && arg.length>0){
				
				if("EDIT".equalsIgnoreCase(arg[0])) { 
					setIsEdit(true);
				}
				else if ("ADD".equalsIgnoreCase(arg[0])){
					setIsEdit(false);
				}	
								
			}
	}
	
	public void initFromViewIne(ConfigView view){
		
		ConfigScreenModel model = view.getModel();
		iNe = model.getMetaLightNE();		
	}
	
	/** 
	 *  initialize the dialog model from a parent dialog that is creating it.
	 *  Customize these methods to maintain a reference to the data
	 *  layer needed by the dialog model.
	 */
	public void initFromDialog(DialogContent dialog){

		DialogModel model = dialog.getModelObject();	
		ne = model.getMetaLightNE();	
		iNe = ne;
	}
	/** 
	 *  initialize the dialog model from a parent dialog that is creating it.
	 *  Customize these methods to maintain a reference to the data
	 *  layer needed by the dialog model.
	 */
	public void initFromDialog(DialogContent dialog, String [] args){
		this.args = args;
		initFromDialog(dialog);
	}

	/** 
	 *  initialize the dialog model from a parent dialog that is creating it.
	 *  Customize these methods to maintain a reference to the data
	 *  layer needed by the dialog model.
	 */
	public void initFromDialog(IVersionNetworkElement  ver, IAgentEntity entity) {
		if(ver!=null){
			ne = (MetaLightNE) ver.getPairModel().getAttached();		
			iNe = ne;
		}
			
	}
	//args tell the model whether it acts on add, edit etc.
	public void initFromDialog(IVersionNetworkElement  ver, IAgentEntity entity,String [] args) {
		this.args = args;
		initFromDialog(ver,entity);
	}

	/** 
	 *  initialize the dialog model from a parent dialog that is creating it.
	 *  Customize these methods to maintain a reference to the data
	 *  layer needed by the dialog model.
	 */
	public void initFromDialog(ModalDialog  dialog){
		
			Object linkObj = GlobalResources.getComTopFrame().getLinksTreePanel().getSelectedNode().getUserObject();
			
			if(linkObj instanceof Link) {
				Link link = (Link)linkObj;
				VersionNetworkElement versionNetworkElement = (com.talnoTec.pcgui.VersionNetworkElement) NeMng.getInstance().getNe(link.getName()).getVerNetworkElement();
				ne = (MetaLightNE) versionNetworkElement.getPairModel().getAttached();			
				iNe = ne;				
			}
	}

	/** 
	 *  initialize the dialog model from a parent dialog that is creating it.
	 *  Customize these methods to maintain a reference to the data
	 *  layer needed by the dialog model.
	 */
	public void initFromDialog(ModalDialog  dialog, String [] args){
		this.args = args;
		initFromDialog(dialog);
	}

	

	
	/** 
	 *  initialize the dialog model from a parent dialog that is creating it.
	 *  Customize these methods to maintain a reference to the data
	 *  layer needed by the dialog model.
	 */
	public void initFromDialog(IVersionNetworkElement  ver){
		if (ver!=null){
		ne = (MetaLightNE) ver.getPairModel().getAttached();		
		iNe = ne;
		}
			
	}
	/** 
	 *  initialize the dialog model from a parent dialog that is creating it.
	 *  Customize these methods to maintain a reference to the data
	 *  layer needed by the dialog model.
	 */
	public void initFromDialog(IVersionNetworkElement  ver, String [] args){
		this.args = args;
		initFromDialog(ver);
	}
	
		
	/**
	 *  initialize the dialog model from the screen model that is creating it.
	 *  Customize these methods to maintain a reference to the data
	 *  layer needed by the dialog model.
	 */
	public void initFromModel(ConfigScreenModel model){
		ne = (MetaLightNE)model.getMetaLightNE();
		iNe = ne;
	}
	
	/*
	 * sets the NE to work with for cases where the dialog model does not take its 
	 * NE from the caller. This method sets the fact that multiple NEs are handled;
	 * the next initFromView then assigns this NE to ne instead of the view's NE.
	 * */
	public void setNE(IMetaLightNE metaLightNE){
		
		iNe = metaLightNE;
		multiSelection = true;
		
	}
	
	/**
	 * model objects should override this method if their computation logic
	 * determines that there is no need to invoke dialog display. Default implementation
	 * returns false. Returning true results in a normal 'continuation' of the displayReadWriteDialog() 
	 * caller.
	 * 
     * @return true if this model's dialog can be skipped
	 */
	public boolean canBeSkipped(){
		return false;
	}
	
	public boolean isPasteData() {
		return pasteData;
	}


	public void setPasteData(boolean pasteData) {
		this.pasteData = pasteData;
	}
	
	public String getCopyAid() {
		return copyAid;
	}


	public void setCopyAid(String copyAid) {
		this.copyAid = copyAid;
	}
	
	public boolean isEditable(String ... commands){
		
		// iNe takes precedence; ne is only a fallback when iNe was never set.
		IMetaLightNE iMetaLight = iNe;
		if(iMetaLight==null && ne!=null) {
			iMetaLight = ne;
		}
		if(iMetaLight != null) {
			ISession session = iMetaLight.getISession();
			boolean isCustomUserSupported = iMetaLight.isSupported(SupportItem.USER_PROFILE_CAP);
			if(session!= null) {
							
				// Without user profiles the result is the negated read privilege; with them it is
				// the TL1 command check, but only when a first command is given. All other paths,
				// including no NE or no session, return true.
				if(!isCustomUserSupported) {
					return !session.getSessionPrivilege().isReadPermitted();
				}else{
					if(commands != null && commands.length > 0 && commands[0] != null) {
						return session.getSessionPrivilege().isTl1CommandPermitted(commands);
					}
				}
			}
		}
		return true;
	}	
	
	public boolean isAdminable(String ... commands){
		
		IMetaLightNE iMetaLight = iNe;
		if(iMetaLight==null && ne!=null) {
			iMetaLight = ne;
		}
		if(iMetaLight != null) {
			ISession session = iMetaLight.getISession();
			boolean isCustomUserSupported = iMetaLight.isSupported(SupportItem.USER_PROFILE_CAP);
			if(session!= null) {
							
				if(!isCustomUserSupported) {
					return session.getSessionPrivilege().isAdminPermitted();
				}else{
					// Unlike isEditable, a null first command is passed to the TL1 check here.
					if(commands != null && commands.length > 0) {
						return session.getSessionPrivilege().isTl1CommandPermitted(commands);
					}					
				}
			}
		}
		return true;
	}	
	
	@Deprecated
	public boolean isEditable(){
		
		if(iNe!=null) {
			// With user profiles this always returns true; note the result here is not negated the
			// same way as in isEditable(String...).
			if(iNe.getIProductSupport().isSupported(SupportItem.USER_PROFILE_CAP)) {
				return true;
			}
			return !iNe.getISession().getSessionPrivilege().isReadPermitted();				
		}
		
		if(ne!= null && ne.getIProductSupport().isSupported(SupportItem.USER_PROFILE_CAP)) {
			return true;
		}
		if (ne != null) {
			boolean isReadPriv = !ne.getISession().getSessionPrivilege().isReadPermitted();
			return isReadPriv;
		}
		return false;
	}
	@Deprecated	
	public boolean isAdminable(){
		
		if(iNe!=null) {
			if(iNe!= null && iNe.getIProductSupport().isSupported(SupportItem.USER_PROFILE_CAP)) {
				return true;
			}
			return iNe.getISession().getSessionPrivilege().isAdminPermitted();				
		}
		
		if(ne!= null && ne.getIProductSupport().isSupported(SupportItem.USER_PROFILE_CAP)) {
			return true;
		}
		if (ne != null) {
			boolean isReadPriv = ne.getISession().getSessionPrivilege().isAdminPermitted();
			return isReadPriv;
		}
		return false;
	}	

	public boolean isPeerAvailable() {

		if (iNe != null) {
			// Logged in means both this NE and its peer report LOGGED_IN; getPeer is called twice
			// and both results must be non-null.
			return iNe.getConnectionStatus() == NEConnectionStatus.LOGGED_IN && iNe.getPair().getPeer(iNe) != null && iNe.getPair().getPeer(iNe).getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
		}		
		return ne != null && ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN && ne.getPair().getPeer(ne) != null && ne.getPair().getPeer(ne).getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
	}

	@Deprecated	
	public boolean isPeerEditable() {
		if(iNe!=null) {
			return isPeerAvailable() && !iNe.getPair().getPeer(iNe).getISession().getSessionPrivilege().isReadPermitted();				
		}		
		return ne != null && isPeerAvailable() && !ne.getPair().getPeer(ne).getISession().getSessionPrivilege().isReadPermitted();
	}
	@Deprecated	
	public boolean isPeerAdminable() {
		if(iNe!=null) {
			return isPeerAvailable() && iNe.getPair().getPeer(iNe).getISession().getSessionPrivilege().isAdminPermitted();				
		}		
		return ne != null && isPeerAvailable() && ne.getPair().getPeer(ne).getISession().getSessionPrivilege().isAdminPermitted();
	}

	public boolean isReadPrivilege(){
		return getMetaLightNE().getISession().getSessionPrivilege().isReadPermitted();
	}
	
	public boolean isReadOnlyUser() {
		if (getMetaLightNE().isSupported(SupportItem.USER_PROFILE_CAP)) {
			return false;
		}
		else {
			return getMetaLightNE().getISession().getSessionPrivilege().isReadPermitted();
		}
	}
	
	public boolean isTl1CommandPermmited(String... commands) {
		return getMetaLightNE().getISession().getSessionPrivilege().isTl1CommandPermitted(commands);
	}
	
	public boolean isAttached() {
		
		if (iNe!=null){
			return iNe.isAttached();
		}
		
		return ne != null && ne.isAttached();
	}
	
	public boolean isCO() {
		
		if(iNe!= null) {
			return iNe instanceof COMetaLightNE;
		}
		
		return ne != null && ne instanceof COMetaLightNE;
	}
	
	public boolean isSiteCO(int index) {

		if(iNe!= null) {
			// The HSL at index must exist and be enabled before it is cast to COHSL; a CPE NE's
			// HSL would fail the cast.
			return isHSLEnabled(index) && ((COHSL)iNe.getIHSL(index)).getSite().equals(Site.STU_C);
		}
		return ne != null && isHSLEnabled(index) && ((COHSL)ne.getHSL(index)).getSite().equals(Site.STU_C);
	}
	public boolean isSiteCpe(int index) {
		// Also true when the NE or HSL is missing or disabled, because isSiteCO returns false
		// then.
		return (!isSiteCO(index));
	}
	
	private boolean isHSLEnabled(int index) {
		
		if(iNe!= null) {
			return iNe.getIHSL(index) != null && iNe.getIHSL(index).isEnabled();
		}
		
		return ne != null && ne.getHSL(index) != null && ne.getHSL(index).isEnabled();
	}

	
	/**
	 * can be overridden to notify that the represented
	 * dialog present data that demands prior initialization.
	 * Not applicable to read write panels
	 * 
	 */
	public boolean needsInitialization(){
		return false;
	}
	
	/** add an agent listener */
	public void addAgentListener(AgentChangeListener l) {
        listenerList.add(AgentChangeListener.class, l);
	}
	
	/** remove an agent listener */
	public void removeAgentListener(AgentChangeListener l) {
        listenerList.remove(AgentChangeListener.class, l);
    }

	/** call registered listeners */
	public void agentChanged(final AgentChangeEvent evt) {
        
		Object[] listeners = listenerList.getListenerList();
		// ListenerList stores class/listener pairs, so stepping by two from the end visits
		// listeners newest first.
		for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==AgentChangeListener.class) {
            	((AgentChangeListener)listeners[i+1]).agentChanged(evt);
            }
	    }
	}
	
	public MLVersion getMLVersion(){
		if (iNe!=null) {
			return iNe.getMLVersion();
		}	
		// Throws NullPointerException when neither iNe nor ne is set.
		return ne.getMLVersion();
	}
	
	public ProductSupport getProductSupport(){
		if(ne != null) {
			return ne.getProductSupport();
		}		
		return null;		
	}
	
	/**
	 * Unlike getMLVersion, ne is preferred over iNe here.
	 */
	public IProductSupport getIProductSupport(){
		if(ne != null) {
			return ne.getProductSupport();
		}
		else if (iNe!=null) {return iNe.getIProductSupport();}
		return null;		
	}
	
	public boolean isSupported(SupportItem item){
		
		if (iNe!=null) {
			return iNe.isSupported(item);
		}
			
		return ne != null && ne.isSupported(item);		
	}
	
	public boolean isPeerSupported      (int item){
		
		if (iNe!=null) {
			return iNe.isPeerSupported(item);
		}
		return ne != null && ne.isPeerSupported(item);
	}

	/**
	 * dispose the model. Called when the dialog closes. Customize to clean up listeners or close connections.
	 */
	public void dispose() {}
	
	public String getTID(){
		if(iNe!=null) return iNe.getTID();
		if (ne!=null) return ne.getTID();
		return null;
	}
	
	public NodeConfig getNodeonfig() {
		if (iNe!=null) {
			return (NodeConfig) iNe.getISystemParams().getNodeConfig();
		}
		if (ne!=null) {
			return ne.getSystemParams().getNodeConfig();
		}
		else return null;
	}
	
	public boolean isInvoking() {
		if(iNe!=null) {
			// Statuses are compared by string because iNe's status type may differ from SWStatus.
			return SWStatus.INVOKING.toString().equals(iNe.getSWStatus().toString());
		}
		
		if (ne!=null) {			
			return (SWStatus.getSWStatus(ne.getCopyRevProgress()) == SWStatus.INVOKING);
		}
		else return false;
	}
	
	public boolean isRestoring() {
		if (iNe!=null) {
			return SWStatus.CANC_INVOKE.toString().equals(iNe.getSWStatus().toString());
		}
		if (ne!=null) {			
			return (SWStatus.getSWStatus(ne.getCopyRevProgress()) == SWStatus.CANC_INVOKE);
		}
		else return false;
	}
	
	public boolean isNEHasIPv6() {
		if (iNe!=null) {
			return iNe.getICommunication().isIPV6();
		}
		
		if (ne!=null) {
			return ne.getCommunication().isIPV6();
		}
		return false;
		
	}
	
	/** 
	 * get the Agent NE Object used to create this model object. May return null is this model hasn't been created with an agent object. Otherwise returns an instance of MetaLightNE.
	 * 
	 * @return the agent NE
	 */
	public MetaLightNE getMetaLightNE() {
		return ne;
	}	
	/** 
	 * get the version Metalight Agent  NE Object used to create this model object. May return null is this model hasn't been created with an agent object. 
	 * 
	 * @return the agent NE
	 */
	public IMetaLightNE getIMetaLightNE() {
		return iNe;
	}
	
	public String[] getArgs() {
		return args;
	}
	
	public void replaceNeToSecondSDU(){
		
		String neTree = "";
		IMetaLightNE neSDU;
		// When the first tree node is selected, the NE is looked up by the detected SDU
		// identifier; otherwise the first element's TID is used. Both ne and iNe are replaced, so
		// neSDU must be a MetaLightNE.
		if(GlobalResources.getCommonLinksTreePanel().getSelectedNode().equals(GlobalResources.getCommonLinksTreePanel().getFirstElementNode())){
			
			if (iNe!=null) {
				neTree = iNe.getIDetectedSDU().getDetectedSDUIdentifier(); 
			}	
			else {
				neTree = ne.getDetectedSDU().getDetectedSDUIdentifier();
			}
				  
			neSDU=GlobalResources.getCommonLinksTreePanel().getElementByKey(neTree).getVerNetworkElement().getMetaLightNE();
		 }
		 else{
			 
			String tid = GlobalResources.getFirstElementTid();
		    IVersionNetworkElement ne2 =GlobalResources.getNEByTID(tid);
		    neSDU =ne2.getMetaLightNE(); 
		 }
		ne = (MetaLightNE)neSDU;
		iNe = neSDU;
	}

	public void setSDUPeer(boolean hasSDU) {
		if (iNe!=null) {
			iNe.setIsSDUPeer(hasSDU);
		}
		if(ne != null) {
			ne.setIsSDUPeer(hasSDU);
		}
	}
	
	public void setHSLPeer(boolean hasHSL) {
		if (ne != null) {
			ne.setIsHSLPeer(hasHSL);
		}
	}

	public void setHSLPeerList(ArrayList<String> hslsPeerList) {
		// Unlike the other setters, this one has no null check on ne.
		ne.setHSLPeerList(hslsPeerList);
	}
	
	public void setSDURedundent(boolean hasSDU) {
		if (iNe!=null) {
			iNe.setIsSDURedundent(hasSDU);
		}
		
		if(ne != null) {			
			ne.setIsSDURedundent(hasSDU);
		}
	}
	
	public void setSFPRedundent(boolean hasSFP) {	
		if (iNe!=null) {
			iNe.setIsSFPRedundent(hasSFP);
		}
		if(ne != null) {
			ne.setIsSFPRedundent(hasSFP);
		}
	}
	
	 public boolean isConnectCraft() {
		 return (ne.getPair().isSerialConnection());
	 }
	 
	 public boolean isRemoteAccess() {
		 if(ne!= null) {
			 return ne.isRemoteAccess();
		 }
		 return false;
	 }
	 
	 public boolean isRemoteAccessSupportAllTl1() {
		 if(ne!= null) {
			 //remote access NE whose TL1 version is below 5.5
			return isRemoteAccess() && ne.getIProductSupport().isTl1VerSmallerThan550();
		 }
		return false;
	 }

	public boolean isEdit() {
		return isEdit;
	}


	public void setIsEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}	
	
	public boolean isArgsContainEditOrView() {
		if(args!=null) {
			for (String arg : args) {
				if("EDIT".equalsIgnoreCase(arg) || "VIEW".equalsIgnoreCase(arg))  {
					return true;
				}
			}
		}
		return false;
	}


	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.comp.FilterPanel.FilterListener#setFilterData(com.talnoTec.mlenum.FilterKey, java.lang.Object)
	 */
	@Override
	public void setFilterData(FilterKey key, Object obj) {
		filterMap.put(key, obj);		
	}


	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.comp.FilterPanel.FilterListener#filterEntities()
	 */
	@Override
	public int filterEntities() {
		return 0;
	}
	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.comp.FilterPanel.FilterListener#removeFilterKey(com.talnoTec.mlenum.FilterKey)
	 */

	@Override
	public void removeFilterKey(FilterKey key) {
		filterMap.remove(key);
	}


	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.comp.FilterPanel.FilterListener#getFilter(com.talnoTec.mlenum.FilterKey)
	 */
	@Override
	public Object getFilter(FilterKey key) {
		return filterMap.get(key);
	}
	
	@Override
	public boolean toDisplay(Object entity) {//entity can be agent entity or eciety entity.
		Object ret = null;
		Class<?> entityClass = entity.getClass();
		int isFilter = 0;
		// A key counts as matched when its value is an AIDPrefix, when the getter result equals
		// it, or by the type rules below; keys with a null value never count. The entity is hidden
		// (false) only when every key matched, so an empty filter map hides every entity.
		int ketIndex = filterMap.keySet().size(); //number of filter keys that all have to match.
		for (Iterator<FilterKey> keys = filterMap.keySet().iterator(); keys.hasNext();) {
			FilterKey key = keys.next();			
			Object value = filterMap.get(key);
			if(value  instanceof AIDPrefix) {
				isFilter++;
				continue;
			}
			if(value !=null) {				
				Method method = null;
				try {
					// Looks up a public no-arg "is<Column>" first, then "get<Column>"; getMethod
					// already searches public superclass methods, so the superclass loops only
					// repeat that search.
					method = entityClass.getMethod("is"+ParseUtil.upperCaseFirstLetter(key.getEntityColumn()));
				} 
				catch (NoSuchMethodException exc) {
					Class<?> superclass = entity.getClass().getSuperclass();
					boolean notFound = true;
					//check whether the method exists in a super class.
					while(superclass != null && notFound) {
						try {
							method = superclass.getMethod("is"+ParseUtil.upperCaseFirstLetter(key.getEntityColumn()));
						} catch (NoSuchMethodException e) {
							
						}					
						if(method != null) {							
							notFound = false;
						}
						else {
							superclass = superclass.getSuperclass();
						}
					}
					if(notFound) { //if we didnt find in super class the is get, find in extended class get methods.
						try {
							method = entityClass.getMethod("get"+ParseUtil.upperCaseFirstLetter(key.getEntityColumn()));	
						} catch (NoSuchMethodException exc2) {
							superclass = entity.getClass().getSuperclass();							
							notFound = true;
							while(superclass != null && notFound) {
								try {
									method = superclass.getMethod("get"+ParseUtil.upperCaseFirstLetter(key.getEntityColumn()));
								} catch (NoSuchMethodException e) {									
									// Throws on the first superclass missing the getter rather
									// than walking further up, so an entity with no matching
									// getter aborts filtering with this exception.
									throw new InternalSoftwareException("could not find method to retrieve key '"+key.getEntityColumn()+"'");
								}					
								if(method != null) {									
									notFound = false;
								}
								else {
									superclass = superclass.getSuperclass();
								}
							}
						}
					}
				}
				try{					
					try {
						ret = method.invoke(entity);
					} catch (Exception e) {
						throw new InternalSoftwareException("Failed to invoke '" + method.getName() + "' on "+ entity.getClass());
					}
					if(ret != null) { //first check is for data not null, then for null.
						// An exact match counts first; a blank value string skips this and falls
						// to the type rules, where for String or Integer results it then matches
						// everything through contains("").
						if(value != null && !(value.toString().isEmpty()) && value.equals(ret)) { //e.g. boolean alarm. 
							isFilter++;
							continue;
						}
						if(ret instanceof CAid) {
							// CAid results match on a case-insensitive full AID; substring match
							// is allowed only when the key is marked free text.
							if(ret.toString().toUpperCase().equalsIgnoreCase(value.toString().toUpperCase())) { //case of AID full Name are equal types (eq: OPT-10-2)
								isFilter++;
							}
							else {
								if(key.isFreeText()) { //case of AID freetext eg: if filter by 1 return all aids with 1 in them.
									if(ret.toString().toUpperCase().contains(value.toString().toUpperCase())) {
										isFilter++;
									}
								}
							}							
						}
						else if (ret instanceof String || ret instanceof Integer) {
							// String and Integer results always match by case-insensitive
							// substring, so a value of "1" matches 1, 10 and 21.
							if(ret.toString().equalsIgnoreCase(value.toString()) || ret.toString().toLowerCase().contains(value.toString().toLowerCase())) { //data not null but relate to freetext entity
								isFilter++;
							}
						}
						
						else {
							if(key == FilterKey.ALARMED){
								if((value instanceof Boolean && value.equals(true))) {
									isFilter++;
								}
							}
							else {
								// For other result types the key matches only when the filter
								// value is the ALL prefix, except ALARMED, which matches only when
								// the filter is true.
								if(value.toString().equalsIgnoreCase(AIDPrefix.ALL.toString())) {							
									isFilter++;
								}
							}
							
						} 
					}
					else { //ret == null case as above
						// A null result counts as "not alarmed": it matches an ALARMED filter of
						// false, and for other keys it matches a filter of Boolean true.
						if(key == FilterKey.ALARMED){
							if((value instanceof Boolean && value.equals(false))) {
								isFilter++;
							}
						}
						else {							
							if((value instanceof Boolean && value.equals(true))) {
								isFilter++;
							}
						}
					}
				}catch (Exception exc) {
					exc.printStackTrace();
				}
			}
		}
		if(isFilter == ketIndex) {
			return false;
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.comp.FilterPanel.FilterListener#getFilterMap()
	 */
	@Override
	public Map<FilterKey, Object> getFilterMap() {
		return filterMap;
	}

	@Override
	public Object[] getFilterObjects(FilterKey key) {
		return new Object [] {};
	}
	
	public boolean isNeCO() {
		// Requires the NE to be a COMetaLightNE; otherwise the cast throws.
		return ((COMetaLightNE)getMetaLightNE()).isNeCO();
	}
	
	public boolean isSupportPWEMPLS() {
		return isSupportPWEMPLS;
	}
	
	public boolean wasNotFailed() {
		return false;
	}
	
	public String writeObjectData(Object obj, String columnName){
		try{
			columnName = ParseUtil.upperCaseFirstLetter(columnName);
			Method method = GlobalResources.getMethod(columnName, obj.getClass());
			if (method==null) {
				return "";
			}
			Object value = method.invoke(obj);
			String valueFormated = null;
			if (method.isAnnotationPresent(FormatValue.class)){
				FormatValue formatFieldAnnotation = method.getAnnotation(FormatValue.class);
				Class<? extends IFormatValue> foramtClass = formatFieldAnnotation.formatClass();
				String extraData = formatFieldAnnotation.extraData();
				IFormatValue foramtter = null;
				// A non-empty extraData selects the formatter's String constructor; otherwise its
				// no-arg constructor is used.
				if (!"".equals(extraData)){
					Constructor<? extends IFormatValue> constructor = foramtClass.getConstructor(String.class);
					foramtter = constructor.newInstance(extraData);
				}
				else foramtter = foramtClass.newInstance();
				// Null or empty values skip formatting; when format(value) returns null, the
				// two-argument form with the owning object is tried.
				if(value != null && !"".equals(value)){
					valueFormated = foramtter.format(value);	
					if (valueFormated==null){
						valueFormated = foramtter.format(value,obj);
					}
				}					
			}
			// Unformatted values fall back to toString, null becomes "", and all results are
			// trimmed; any reflection error yields "" too.
			if (valueFormated == null) {
				if(value != null){
					valueFormated = value.toString().trim();	
				}
				
				else {
					valueFormated = "";
				}
			}
			else  {
				valueFormated = valueFormated.trim();
			}
			if (valueFormated==null){valueFormated="";}
			
			return valueFormated;
		}
		
		catch (Exception e) {

			e.printStackTrace();
		}
		return "";
	}
}
