package com.belreNex.pcgui.model;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.guipackage.Link;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ISession;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.MLVersion;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.logic.SWStatus;
import com.belreNex.mlenum.FilterKey;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.mlenum.Site;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.ModalDialog;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.FilterPanel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.ListenerList;
import com.belreNex.version.ProductSupport;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <b>DialogModel</b> is the base object for all GUI DialogModel
 * DialogModel is the middle part between a Dialog and a business layer
 * 
 * Methods who no requires implementation will return data
 * 
 * 
 */
public abstract class DialogModel implements AgentChangeListener , FilterPanel.FilterListener {

	protected MetaLightNE ne;
	protected IMetaLightNE iNe;
	protected ListenerList listenerList;
	private String[] args;
	private boolean multiSelection = false;
	
	/** Defined this screen as Edit Screen*/
	protected boolean isEdit;
	
	/** Contains the selected filter values*/
	private Map<FilterKey, Object> filterMap = new HashMap<FilterKey, Object>();

	public DialogModel() {
		listenerList = new ListenerList();
	}

	/**
	 * Return Array of extra parameters to update dialog's title
	 */
	public Object[] getTitleParams() {
		return new Object[0];
	}
	/**
	 * Refresh entity data
	 */
	public void performRefresh() {		
	}
	/**
	 * Perform specified action, save updated data in entity
	 * 
	 * @return true if relevant entity data was refreshed (updated)
	 */
	public abstract boolean performEdit();
	/**
	 * Return thrown error code 
	 * @return
	 */
	public int getErrorCode(){
		throw new InternalSoftwareException();
	}
	
	/**
	 * Initialize model data from view.
	 * typically from selected entity
	 * 
	 * @param view
	 * @return
	 */
	public void initFromView(ConfigView view, String[] args) {
		this.args = args;
		initFromView(view);
	}
	
	/**
	 * Right after setNE, this uses the NE given there instead of the view's, and clears the flag,
	 * so the override applies to one call only.
	 */
	public void initFromView(ConfigView view) {
		ConfigScreenModel configScreenModel = view.getModel();
		if (multiSelection) {
			// The cast fails with ClassCastException if the IMetaLightNE passed to setNE is not a
			// MetaLightNE.
			ne = (MetaLightNE) iNe;
			multiSelection = false;
		}else{
			ne = (MetaLightNE) configScreenModel.getMetaLightNE();
			iNe = (IMetaLightNE) ne;
		}		
	}
	/**
	 * Initialize IMetaLightNE from view.
	 * 
	 * @param view
	 * @return
	 */
	public void initFromViewIne(ConfigView view) {
		ConfigScreenModel configScreenModel = view.getModel();
		iNe = configScreenModel.getMetaLightNE();
	}
	
	/**
	 * Initialize model data from dialog.
	 * typically from related Children
	 * 
	 * @param dialog
	 * @return
	 */
	public void initFromDialog(DialogContent dialog) {
		DialogModel dialogModel = dialog.getModelObject();
		ne = dialogModel.getMetaLightNE();
		iNe = (IMetaLightNE) ne;
	}
	
	/**
	 * Initialize model data from dialog
	 *         
	 * @param  DialogContent
	 * @param  String[] args
	 * @return void
	 */
	public void initFromDialog(DialogContent dialog, String[] args) {
		this.args = args;
		initFromDialog(dialog);
	}
	/**
	 * Initialize model data from dialog.
	 * typically from related Children
	 * 
	 * @param dialog
	 * @return
	 */
	public void initFromDialog(IVersionNetworkElement ver, IAgentEntity entity) {
		if (ver != null) {
			ne = (MetaLightNE)ver.getPairModel().getAttached();
			iNe = (IMetaLightNE) ne;
		}
	}
	/**
	 * Initialize model data from dialog
	 *         
	 * @param  IVersionNetworkElement   ver
	 * @param  IAgentEntity             entity
	 * @param  String[]                 args
	 * @return void
	 */
	public void initFromDialog(IVersionNetworkElement ver, IAgentEntity entity, String[] args) {
		this.args = args;
		initFromDialog(ver, entity);
	}
	
	/**
	 * Initialize model data from dialog.
	 * typically from related Children
	 * 
	 * @param dialog
	 * @return
	 */
	public void initFromDialog(ModalDialog dialog) {
		Object node = GlobalResources.getComTopFrame().getLinksTreePanel().getSelectedNode().getUserObject();
		if (node instanceof Link){
			Link l = (Link)node; 
			VersionNetworkElement ver = (VersionNetworkElement) NeMng.getInstance().getNe(l.getName()).getVerNetworkElement();
			ne = (MetaLightNE)ver.getPairModel().getAttached();
			iNe = (IMetaLightNE) ne;
		}
	}
	/**
	 * Initialize model data from dialog
	 *         
	 * @param  ModalDialog  dialog
	 * @param  String[]     args
	 * @return void
	 */
	public void initFromDialog(ModalDialog dialog, String[] args) {
		this.args = args;
		initFromDialog(dialog);
	}
	public void initFromDialog(IVersionNetworkElement ver) {
		if (ver != null) {
			ne = (MetaLightNE) ver.getPairModel().getAttached();
			iNe = (IMetaLightNE) ne;
		}
	}
	/**
	 * Initialize model data from dialog
	 *         
	 * @param  IVersionNetworkElement  ver
	 * @param  String[]                args
	 * @return void
	 */
	public void initFromDialog(IVersionNetworkElement ver, String[] args) {
		this.args = args;
		initFromDialog(ver);
	}
	/**
	 * Initialize model data from ConfigScreenModel
	 * 
	 * @param  ConfigScreenModel   model
	 * @return void
	 */
	public void initFromModel(ConfigScreenModel model) {		
		ne = (MetaLightNE) model.getMetaLightNE();
		iNe = (IMetaLightNE) ne;
		
	}
	/**
	 * Initialize model data from IMetaLightNE
	 * 
	 * @param  IMetaLightNE   iMetaLightNE
	 * @return void
	 */
	public void setNE(IMetaLightNE iMetaLightNE) {
		// Only iNe is set here; ne stays unchanged until the next initFromView copies iNe into it.
		iNe = iMetaLightNE;
		multiSelection = true;
	}
	/**
	 * Determines if model can be safely skipped
	 * (does not require any user interaction)
	 * 
	 * @return true if this model can be safely skipped
	 */
	public boolean canBeSkipped() {
		return false;
	}
	/**
	 * isEditable return whether model is in editable state for the given commands.
	 * 
	 * If there is no NE or no session, returns true.
	 */
	public boolean isEditable(String... commands) {
		// iNe takes priority; ne is used only when iNe is null.
		IMetaLightNE iMetaLight = iNe;
		
		if(iMetaLight == null && ne != null)
			iMetaLight = ne;
		
		if(iMetaLight != null)
		{
			/**
			 * READ OBBLIGATION
			 */
			ISession session = iMetaLight.getISession();
			boolean isCustomUserSupported = iMetaLight.isSupported(SupportItem.USER_PROFILE_CAP);

			if (session != null)
			{
				if (!isCustomUserSupported)
					return !session.getSessionPrivilege().isReadPermitted();
				else
				{
					/** Need to check has commands to check*/
					if (commands != null && commands.length > 0 && commands[0] != null)
					{
						/** The datamodel may have commands to check.*/
						return session.getSessionPrivilege().isTl1CommandPermitted(commands);
						
					}
						
				}
			}
		}
		
		return true;
	}
	
	/**
	 * The same as isEditable only for READ,WRITE privilege to the model
	 * @param commands
	 * @return
	 */
	public boolean isAdminable(String... commands) {
		IMetaLightNE iMetaLight = iNe;
		
		if(iMetaLight == null && ne != null)
			iMetaLight = ne;
		
		if(iMetaLight != null)
		{
			/**
			 * Admin OBBLIGATION
			 */
			ISession session = iMetaLight.getISession();
			boolean isCustomUserSupported = iMetaLight.isSupported(SupportItem.USER_PROFILE_CAP);

			if (session != null)
			{
				if (!isCustomUserSupported)
					return session.getSessionPrivilege().isAdminPermitted();
				else
				{
					/** Need to check has commands to check*/
					if (commands != null && commands.length > 0)
					{
						/** The datamodel may have commands to check.*/
						return session.getSessionPrivilege().isTl1CommandPermitted(commands);
					}
						
				}
			}
		}
		
		return true;
	}
	
	/**
	 * By default editable
	 * @return
	 */
	@Deprecated
	public boolean isEditable() {
		if(iNe !=null){
			if(iNe.getIProductSupport().isSupported(SupportItem.USER_PROFILE_CAP)) {
				return true;
			} else {
				return !iNe.getISession().getSessionPrivilege().isReadPermitted();
			}
		}
		
		if(ne !=null && ne.getIProductSupport().isSupported(SupportItem.USER_PROFILE_CAP)) {
			return true;
		}
		// Returns false when there is no NE at all, unlike the varargs isEditable, which returns
		// true.
		return ne != null && !ne.getISession().getSessionPrivilege().isReadPermitted();
	}
	
	/**
	 * By default adminable
	 * @return
	 */
	@Deprecated
	public boolean isAdminable() {
		if(iNe !=null){
			if(iNe != null && iNe.getIProductSupport().isSupported(SupportItem.USER_PROFILE_CAP)) {
				return true;
			} else {
				return iNe.getISession().getSessionPrivilege().isAdminPermitted();
			}
		}
		if(ne !=null && ne.getIProductSupport().isSupported(SupportItem.USER_PROFILE_CAP)) {
			return true;
		}
		return ne != null && ne.getISession().getSessionPrivilege().isAdminPermitted();
	}
	

	public boolean isPeerAvailable(){
		if(iNe !=null){
			return (iNe.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) && 
			iNe.getPair().getPeer(iNe) != null &&
			(iNe.getPair().getPeer(iNe).getConnectionStatus() == NEConnectionStatus.LOGGED_IN);
		}
		return ne != null && (ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) && 
		ne.getPair().getPeer(ne) != null &&
			(ne.getPair().getPeer(ne).getConnectionStatus() == NEConnectionStatus.LOGGED_IN);
	}

	@Deprecated
	public boolean isPeerEditable(){
		if(iNe !=null){
			// The peer is looked up for ne, not iNe, so this can throw if ne is null while iNe is
			// set.
			return isPeerAvailable() && !iNe.getPair().getPeer(ne).getISession().getSessionPrivilege().isReadPermitted();
		}
		return ne != null && isPeerAvailable() && !ne.getPair().getPeer(ne).getISession().getSessionPrivilege().isReadPermitted();
	}
	@Deprecated
	public boolean isPeerAdminable(){
		if(iNe !=null){
			return isPeerAvailable() && iNe.getPair().getPeer(iNe).getISession().getSessionPrivilege().isAdminPermitted();
		}
		return ne != null && isPeerAvailable() && ne.getPair().getPeer(ne).getISession().getSessionPrivilege().isAdminPermitted();
	}
	
	/**
	 * Return whether user privilege is only read privilege
	 */
	public boolean isReadPrivilege()
	{
		// These getMetaLightNE-based checks need ne to be set; with only iNe set they throw
		// NullPointerException.
		return this.getMetaLightNE().getISession().getSessionPrivilege().isReadPermitted();
	}
	
	public boolean isReadOnlyUser() {
		if (this.getMetaLightNE().isSupported(SupportItem.USER_PROFILE_CAP)) {
			return false;
		} else {
			return this.getMetaLightNE().getISession().getSessionPrivilege().isReadPermitted();
		}
	}
	
	/**
	 * Return if tl1 command permitted.
	 * 
	 * @param commands
	 */
	public boolean isTl1CommandPermmited(String... commands)
	{
		return this.getMetaLightNE().getISession().getSessionPrivilege().isTl1CommandPermitted(commands);
	}
	
	/**
	 * equivalent to logged in
	 */
	public boolean isAttached() {
		if(iNe != null){
			return iNe.isAttached();
		}	
		return ne != null && ne.isAttached();
	}
	
	/**
	 * Return if current NE identified as CO
	 */
	public boolean isCO()
	{
		if(iNe != null){
			return iNe instanceof COMetaLightNE;
		}
		return ne != null && ne instanceof COMetaLightNE;
	}
	
	/**
	 * Is the current NE CO and current site is CO
	 * @param index
	 * @return
	 */
	public boolean isSiteCO(int index)
	{
		if(iNe != null){
			// The HSL must be a COHSL, so this is meant for CO-type NEs; a site other than STU_C
			// counts as CPE.
			return isHSLEnabled(index) && (((COHSL) iNe.getIHSL(index)).getSite().equals(Site.STU_C));
		}
		return ne != null && isHSLEnabled(index) && (((COHSL) ne.getHSL(index)).getSite().equals(Site.STU_C));
	}
	
	/**
	 * Is the current NE CO and current site is CPE
	 * @param index
	 * @return
	 */
	public boolean isSiteCpe(int index)
	{
		// Also true when the HSL is missing or disabled, because isSiteCO then returns false.
		return !isSiteCO(index);
	}
	
	private boolean isHSLEnabled(int index) {
		if(iNe != null){
			return iNe.getIHSL(index) != null && iNe.getIHSL(index).isEnabled(); 
		}
		return ne != null && ne.getHSL(index) != null && ne.getHSL(index).isEnabled();
	}
	
	/**
	 * Whether the DialogModel needs initialization
	 */
	public boolean needsInitialization() {
		return false;
	}
	
	/** Add AgentChangeListeners**/
	public void addAgentListener(AgentChangeListener l)
	{
		listenerList.add(AgentChangeListener.class, l);
	}
	
	public void removeAgentListener(AgentChangeListener l)
	{
		listenerList.remove(AgentChangeListener.class, l);
	}
	
	@Override
	public void agentChanged(AgentChangeEvent evt) {
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) {
		    if (listeners[i]==AgentChangeListener.class) {
		        ((AgentChangeListener)listeners[i+1]).agentChanged(evt);
		    }
		}
	}
	
	/**
	 * Get the ml version of the ne
	 */
	public MLVersion getMLVersion()
	{
		if(iNe != null){
			return iNe.getMLVersion();
		}
		// Throws NullPointerException when neither NE has been initialized.
		return ne.getMLVersion();
	}
	
	/**
	 * Get the product supported caps
	 * @return
	 */
	public ProductSupport getProductSupport()
	{
		if(ne != null)
			return ne.getProductSupport();
		else
			return null;
	}
	
	public IProductSupport getIProductSupport()
	{
		// ne takes priority here, unlike most accessors, which check iNe first.
		if(ne != null)
			return ne.getProductSupport();
		else if(iNe != null)
			return iNe.getIProductSupport();
		else
			return null;
	}
	
	/**
	 * True if the support item supported
	 * @param item
	 * @return
	 */
	public boolean isSupported(SupportItem item)
	{
		if(iNe != null){
			return iNe.isSupported(item);
		}
		return ne != null && ne.isSupported(item);
	}
	
	/**
	 * Returns true if the support item supported by peer
	 * @param mlVersion
	 * @return
	 */
	public boolean isPeerSupported (int mlVersion)
	{
		if(iNe != null){
			return iNe.isPeerSupported(mlVersion);
		}
		return ne != null && ne.isPeerSupported(mlVersion);
	}
	
	public void dispose() {
		
	}
	
	public String getTID(){
		if(iNe !=null){
			return iNe.getTID();
		}
		if(ne !=null)
			return ne.getTID();
		return null;
	}
	
	public NodeConfig getNodeonfig(){
		if(iNe !=null){
			return (NodeConfig) iNe.getISystemParams().getNodeConfig();
		}
		if(ne !=null)
			return ne.getSystemParams().getNodeConfig();
		return null;
	}
	
	public boolean isInvoking() {
		if(iNe !=null){
			// Statuses are compared by their string form because the interface's status type may
			// differ from SWStatus.
			return SWStatus.INVOKING.toString().equals(iNe.getSWStatus().toString());
		}
		if(ne !=null)
			return SWStatus.getSWStatus(ne.getCopyRevProgress()) == SWStatus.INVOKING;
		return false;
	}
	
	public boolean isRestoring() {
		if(iNe !=null){
			return SWStatus.CANC_INVOKE.toString().equals(iNe.getSWStatus().toString());
		}
		if(ne !=null)
			return SWStatus.getSWStatus(ne.getCopyRevProgress()) == SWStatus.CANC_INVOKE;
		return false;
	}

	public MetaLightNE getMetaLightNE() {
		return ne;
	}
	
	
	public IMetaLightNE getIMetaLightNE() {
		return iNe;
	}
	
	public String[] getArgs() {
		return args;
	}
	
	public void replaceNeToSecondSDU(){
		IMetaLightNE secondNe = null;
		String neName = "";
		// On the first tree node, switch to the detected SDU's element; otherwise switch to the
		// first element by TID. Both ne and iNe are replaced.
		if(GlobalResources.getCommonLinksTreePanel().getSelectedNode().equals(GlobalResources.getCommonLinksTreePanel().getFirstElementNode())){
			if(iNe !=null){
				neName = iNe.getIDetectedSDU().getDetectedSDUIdentifier();
			}else{
				neName = ne.getDetectedSDU().getDetectedSDUIdentifier();
			}
			secondNe = GlobalResources.getCommonLinksTreePanel().getElementByKey(neName).getVerNetworkElement().getMetaLightNE();
		} else{
			neName = GlobalResources.getFirstElementTid();	
			secondNe = GlobalResources.getNEByTID(neName).getMetaLightNE();
		}
		ne = (MetaLightNE) secondNe;
		iNe = secondNe;
	}
	
	public void setSDUPeer(boolean hasSDU){
		if(iNe !=null)
			iNe.setIsSDUPeer(hasSDU);
		if(ne !=null)
			ne.setIsSDUPeer(hasSDU);
	}
	
	public void setHSLPeer(boolean hasHSL){
		if(ne !=null)
			ne.setIsHSLPeer(hasHSL);
	}
	
	public void setHSLPeerList(ArrayList<String> hslsPeerList){
		// Needs ne to be set; there is no null guard here.
		ne.setHSLPeerList(hslsPeerList);
	}
	
	public void setSDURedundent(boolean hasSDU){
		if(iNe !=null)
			iNe.setIsSDURedundent(hasSDU);
		if(ne !=null)
			ne.setIsSDURedundent(hasSDU);
	}
	
	public void setSFPRedundent(boolean hasSFP){
		if(iNe !=null)
			iNe.setIsSFPRedundent(hasSFP);
		if(ne !=null)
			ne.setIsSFPRedundent(hasSFP);
	}
	
	/**
	 * The connection is serial connection(via the console).
	 */
	public boolean isConnectCraft(){
		// Needs ne to be set; there is no null guard here.
		return ne.getPair().isSerialConnection();
	}
	/**
	 * The connection is into Remote Node NE.
	 */
	public boolean isRemoteAccess(){
		if(ne !=null)
			return ne.isRemoteAccess();
		else
			return false;
	}
	
	public boolean isRemoteAccessSupportAllTl1(){
		if(ne !=null)
			return isRemoteAccess() && ne.getIProductSupport().isTl1VerSmallerThan550();
		else
			return false;
	}


	/**
	 * @return the isEdit
	 */
	public boolean isEdit() {
		return isEdit;
	}
	
	/**
	 * 
	 * @return true if arguments contains EDIT or VIEW string.
	 */
	public boolean isArgsContainEditOrView() {
		if (args != null) {
			for (String string : args) {
				// The match ignores case, so "edit" or "View" also count.
				if ("EDIT".equalsIgnoreCase(string)) {
					return true;
				} else if ("VIEW".equalsIgnoreCase(string)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @param isEdit the isEdit to set
	 */
	public void setIsEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	@Override
	public void setFilterData(FilterKey key, Object obj) {
		this.filterMap.put(key, obj);
		
		
	}

	@Override
	public void removeFilterKey(FilterKey key) {
		this.filterMap.remove(key);
	}

	@Override
	public Object getFilter(FilterKey filter) {
		return this.filterMap.get(filter);
	}

	/**
	 * A row is hidden only when every filter key matches: toDisplay returns false when the match
	 * count equals the key count, and true otherwise. With an empty filter map both counts are 0,
	 * so every entity is hidden.
	 */
	@Override
	public boolean toDisplay(Object entity) {
		
		Object ret = null;
		Class<?> entityClass = entity.getClass();
		
		int isFilter = 0;
		
		/** The keys amount need to match*/
		int keyIndex = filterMap.keySet().size();
		
		for(Iterator<FilterKey> keys = filterMap.keySet().iterator(); keys.hasNext();){
			FilterKey key = keys.next();
			Object value = filterMap.get(key);
			
			
			/** Check always true when zero selected*/
			if (value instanceof AIDPrefix)
			{
				isFilter += 1;
				continue;
			}
			Method method  = null;
			try {
				// The accessor is resolved by name as "is" plus the key's entity column, then
				// "get" plus it; the getter must be public and take no arguments.
				method = entityClass.getMethod("is" + key.getEntityColumn());
				
			} catch (NoSuchMethodException exc) {	
				Class<?> superclass = entity.getClass().getSuperclass();
				boolean notFound = true;
				while (superclass != null && notFound){
					try {
						// This lookup passes the class itself as a parameter type, so it only
						// finds a one-argument method, which the zero-argument invoke below cannot
						// call.
						method = superclass.getMethod("is" + key.getEntityColumn(), superclass);
					} catch (NoSuchMethodException exc1) {
						
					}
					if (method != null){
						notFound = false;
						continue;
					}
					superclass = superclass.getSuperclass();
				}
			if (notFound){
				try {
					method = entityClass.getMethod("get" + key.getEntityColumn(), entityClass);
				} catch (NoSuchMethodException exc2) {
					superclass = entity.getClass().getSuperclass();
					notFound = true;
					while (superclass != null && notFound){
						try {
							method = superclass.getMethod("get" + key.getEntityColumn(), superclass);
						} catch (NoSuchMethodException exc1) {
								// When a superclass has no matching getter, the loop stops with
								// this exception instead of moving further up the hierarchy.
								throw new InternalSoftwareException(
								"could not fine method to retrieve key '" + key.getEntityColumn() + "'");
						}
						if (method != null){
							notFound = false;
							continue;
						}
						superclass = superclass.getSuperclass();
					}
				}
				// Reached only when no "is" accessor was found. This adds one before the value is
				// compared, so a match on this path counts twice toward the key total.
				isFilter += 1;
			}
			}		
			
			try{
				ret = method.invoke(entity);				

				// A null result counts as a match only when the filter value is Boolean.FALSE; any
				// other filter value treats a null result as a mismatch.
				if (ret == null){
					if ((value instanceof Boolean) && value.equals(Boolean.FALSE)){
						isFilter++;
					}
					continue;
				}
				
				// Matching uses the filter value's equals, so the value must be of the same type
				// as the getter returns, for example a Boolean for an "is" accessor.
				if (value.equals(ret))
				{
					isFilter += 1;				
				}
			
			}catch (Exception exc){
				// Any reflective failure, including a null method when no accessor was found, is
				// rethrown as InternalSoftwareException with the method name.
				throw new InternalSoftwareException("Failed to invoke '" +  method.getName() + "' on " + entity.getClass());
			}
		}
		
		if (isFilter != keyIndex)
			return true;
		else 
			return false;
	}

	@Override
	public int filterEntities() {
		return 0;
	}

	@Override
	public Map<FilterKey, Object> getFilterMap() {
		return filterMap;
	}



	@Override
	public Object[] getFilterObjects(FilterKey key) {
		return new Object[0];
	}


}
