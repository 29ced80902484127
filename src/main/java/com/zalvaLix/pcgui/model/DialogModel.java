package com.zalvaLix.pcgui.model;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.guipackage.Link;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.MLVersion;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.logic.SWStatus;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.ModalDialog;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.DialogContent;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.ListenerList;
import com.zalvaLix.version.ProductSupport;

/**
 * Base model for configuration dialogs: holds the network element either as the concrete ne or
 * through the iNe interface, and forwards agent changes to its own listeners.
 */
public abstract class DialogModel implements AgentChangeListener
{
	protected MetaLightNE ne;
	protected IMetaLightNE iNe;
	protected ListenerList listenerList = new ListenerList();
	private String[] args;

	private boolean isEditable;

	public DialogModel()
	{
	}
	
	public Object[] getTitleParams()
	{
	    return new Object[0];
	}
	
	public abstract boolean performEdit();
	
	public void performRefresh()
    {
    }

	/**
	 * Return the error code. Not supported by default; descendants override it.
	 * 
	 */
	public int getErrorCode()
	{
		throw new InternalSoftwareException();
	}//getErrorCode

	
	/**
	 * Init model settings from given pc gui view
	 * 
	 * @param view
	 * @param args
	 */
	public void initFromView(ConfigView view, String[] args){
	    this.args = args;
	    initFromView(view);
	}
	
	public void initFromView(ConfigView view)
	{
		final ConfigScreenModel model = view.getModel();
		// Casts the interface returned by the screen model, so a ConfigView whose element is not a
		// MetaLightNE fails here with ClassCastException; initFromViewIne keeps the interface
		// without a cast.
		this.ne = (MetaLightNE) model.getMetaLightNE();
	}
	/**
	 * Init model settings from given pc gui view
	 * 
	 * @param view
	 */
	public void initFromViewIne(ConfigView view)
	{
	    final ConfigScreenModel model = view.getModel();
	    iNe = model.getMetaLightNE();
	}
	
	
	/**
	 * Init model settings from given pc gui dialog
	 * 
	 * @param dialog
	 */
	public void initFromDialog(DialogContent dialog)
	{
		final DialogModel model = dialog.getModelObject();
		// Copies the element of the dialog's own model; iNe is left unchanged.
		this.ne = model.getMetaLightNE();
	}//initFromDialog

	/**
	 * Init model settings from the version network element
	 * 
	 * @param ver
	 * @param entity
	 */
	public void initFromDialog(IVersionNetworkElement ver, IAgentEntity entity)
	{
		// A null ver leaves ne unchanged rather than clearing it; the entity argument is not used.
		if(ver != null)
			this.ne = (MetaLightNE) ver.getPairModel().getAttached();
	}//initFromDialog

	/**
	 * Init model settings from given pc gui dialog
	 * 
	 * @param dialog
	 */
	public void initFromDialog(ModalDialog dialog)
	{
		// Reads the selection of the links tree; if the selected node holds anything other than a
		// Link, ne stays as it was.
		final Object linkObj = GlobalResources.getComTopFrame().getLinksTreePanel().getSelectedNode().getUserObject();
		if(linkObj instanceof Link)
		{
			final Link link = (Link)linkObj;
			final VersionNetworkElement versionNetworkElement = (VersionNetworkElement)NeMng.getInstance().getNe(link.getName()).getVerNetworkElement();
			this.ne = (MetaLightNE) versionNetworkElement.getPairModel().getAttached();
		}
	}//initFromDialog
	
	/**
	 * Init model settings from the version network element
	 * 
	 * @param ver
	 */
	public void initFromDialog(IVersionNetworkElement ver)
	{
		if(ver != null)
			this.ne = (MetaLightNE) ver.getPairModel().getAttached();
	}//initFromDialog
	
	
	
	/**
	 * Init model settings from given pc gui model
	 * 
	 * @param model
	 */
	public void initFromModel(ConfigScreenModel model)
	{
		this.ne = (MetaLightNE) model.getMetaLightNE();
	}//initFromModel
	
	
	/**
	 * Indicates if the model can be skipped
	 *
	 */
	public boolean canBeSkipped()
	{
		return false;
	}//canBeSkipped
	
	/**
	 * Indicates if the ne is editable, reflecting the session's privilege
	 *
	 */
	public boolean isEditable()
	{
		// Whenever iNe is set it takes precedence over ne; every query below follows this same
		// order.
		if (this.iNe !=null){
		    // Any privilege other than R counts as editable, so a new privilege level would be
		    // treated as writable here.
		    return this.iNe.getISession().getPrivilege() != UserPrivilege.R;
		}
		
		// With neither element set, the answer is false.
		return this.ne != null && this.ne.getISession().getPrivilege() != UserPrivilege.R;
	}

	/**
	 * Indicates if the ne is administrable, reflecting the session's privilege
	 *
	 */
	public boolean isAdminable()
	{
		if (this.iNe !=null){
		    // Only RWA grants admin rights; RW and R both return false.
		    return this.iNe.getISession().getPrivilege() == UserPrivilege.RWA;
		}
		return this.ne != null && this.ne.getISession().getPrivilege() == UserPrivilege.RWA;
	}
	
	/**
	 * Indicates if both the ne and its peer are logged in
	 */
	public boolean isPeerAvailable()
	{
	    if (this.iNe !=null){
	        // The peer is looked up twice; a null peer stops the chain before its status is read.
	        return this.iNe.getConnectionStatus() == NEConnectionStatus.LOGGED_IN && this.iNe.getPair().getPeer(iNe) != null && this.iNe.getPair().getPeer(iNe).getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
	    }
		return this.ne != null && this.ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN && this.ne.getPair().getPeer(ne) != null && this.ne.getPair().getPeer(ne).getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
	}
	/**
	 * Indicates if the peer ne is editable
	 *
	 */
	public boolean isPeerEditable()
	{
	    if (this.iNe !=null){
	        // isPeerAvailable has already checked that the peer is not null, so the lookup here
	        // cannot dereference null.
	        return isPeerAvailable() && this.iNe.getPair().getPeer(this.iNe).getISession().getPrivilege() != UserPrivilege.R;
	    }
		return isPeerAvailable() && this.ne.getPair().getPeer(ne).getISession().getPrivilege() != UserPrivilege.R;
	}
	
	/**
	 * Indicates if the peer ne is administrable
	 *
	 */
	public boolean isPeerAdminable()
	{
	    if (this.iNe !=null){
	        return isPeerAvailable() && this.iNe.getPair().getPeer(this.iNe).getISession().getPrivilege() == UserPrivilege.RWA;
	    }
		// The ne null check repeats what isPeerAvailable already guarantees, since it returns
		// false on a null ne.
		return this.ne != null && isPeerAvailable() && this.ne.getPair().getPeer(ne).getISession().getPrivilege() == UserPrivilege.RWA;
	}
	
	/**
	 * Indicates if the ne is attached, reflecting the remote session existence
	 *
	 */
	public boolean isAttached()
	{
	    if (this.iNe !=null){
	        return this.iNe.isAttached();
	    }
        return this.ne != null && this.ne.isAttached();
	}
	
	/**
	 * Indicates if the ne is a CO
	 *
	 */
	public boolean isCO()
	{
		if (this.iNe !=null){
            return this.iNe instanceof COMetaLightNE;
        }
        return this.ne != null && this.ne instanceof COMetaLightNE;
	}

	/**
     * Indicates if the site is a CO with the given index
     *
     */
    public boolean isSiteCO(final int index)
    {
        if (this.iNe !=null){
            // isHSLEnabled runs first so the COHSL cast and getSite only happen on an existing,
            // enabled HSL.
            return isHSLEnabled(index) && ((COHSL)this.iNe.getIHSL(index)).getSite().equals(Site.STU_C);
        }
        return this.ne != null && isHSLEnabled(index) && ((COHSL)this.ne.getHSL(index)).getSite().equals(Site.STU_C);
    }
	/**
     * Indicates if the site with the given index is not a CO
     *
     */
    public boolean isSiteCpe(final int index)
    {
        // Also true when the HSL at index is missing or disabled, or when no element is set,
        // because isSiteCO is false in those cases.
        return !isSiteCO(index);
    }
    
    private boolean isHSLEnabled(final int index)
    {
        if (this.iNe != null){
            return this.iNe.getIHSL(index) != null && this.iNe.getIHSL(index).isEnabled();
        }
        
        return this.ne != null && this.ne.getIHSL(index) != null && this.ne.getIHSL(index).isEnabled();
    }
	
	
    
	/**
	 * overrides by descendants
	 * @return true if model is still initializing
	 */
	public boolean needsInitialization()
	{
		return false;
	}

	public void addAgentListener(AgentChangeListener l)
	{
		this.listenerList.add(AgentChangeListener.class, l);
	}
	
	public void removeAgentListener(AgentChangeListener l)
	{
		this.listenerList.remove(AgentChangeListener.class, l);
	}//removeAgentListener
	
	@Override
	public void agentChanged(AgentChangeEvent evt)
	{
		final Object[] listeners = listenerList.getListenerList();
		
		// The listener array alternates class and listener, so pairs are walked from the end in
		// steps of two and the most recently added listener is notified first; for example with 3
		// pairs the length is 6 and i takes 4, 2, 0.
		for(int i=listeners.length-2; i>=0; i-=2)
		{
			if (listeners[i] == AgentChangeListener.class)
			{
				((AgentChangeListener)listeners[i + 1]).agentChanged(evt);
			}
		}
	}//agentChanged

	
	public MLVersion getMLVersion()
	{
	    if (this.iNe !=null)
	    {
	        return iNe.getMLVersion();
	    }
	    // Unlike the other queries this one has no null guard, so with neither element set it
	    // throws NullPointerException.
	    return ne.getMLVersion();
	}//getMLVersion
	
	public ProductSupport getProductSupport()
    {
        // Only the concrete ne can supply product support; a model set up through iNe alone gets
        // null.
        if (this.ne !=null)
        {
            return ne.getProductSupport();
        }
        return null;
    } //getProductSupport

	public boolean isSupported(final SupportItem item)
	{
	    if (this.iNe !=null)
	        return iNe.isSupported(item);
		
	    return ne != null && ne.isSupported(item);
	}//isSupported
	
	public boolean isPeerSupported(final int item)
	{
	    if (this.iNe !=null)
            return iNe.isPeerSupported(item);
        
        return ne != null && ne.isPeerSupported(item);
	}//isPeerSupported
	
	/**
	 * To be called when the model is removed
	 */
	public void dispose()
	{
	}//dispose

    public String getTID()
    {
        if (this.iNe !=null)
        {
            return iNe.getTID();
        }
        
        if (this.ne !=null)
        {
            return ne.getTID();
        }
        return null;
    }
	
	
	/**
	 * The interface result needs a cast to NodeConfig, while the concrete system params already
	 * return that type.
	 */
	public NodeConfig getNodeonfig(){
	    if (this.iNe !=null)
        {
            return (NodeConfig)iNe.getISystemParams().getNodeConfig();
        }
	    
	    if (this.ne !=null){
	        return ne.getSystemParams().getNodeConfig();
	    }
	    return null;
	}
	
	/**
	 * 
	 * Returns true, if the the software invoke on the network element is in progress 
	 */
	public boolean isInvoking(){
	    if (this.iNe !=null){
            // The two branches compare differently: the interface status by its string form, the
            // concrete element by mapping getCopyRevProgress through SWStatus.
            return this.iNe.getSWStatus().toString().equals(SWStatus.INVOKING.toString());
        }
	    if (this.ne !=null){
            return SWStatus.getSWStatus(ne.getCopyRevProgress()) == SWStatus.INVOKING;
        }
	    return false;
	}
	
	/**
	 * 
	 * Returns true, if the cancellation of the software invoke on the network element is in progress 
	 */
	public boolean isRestoring(){
	    if (this.iNe !=null){
            return this.iNe.getSWStatus().toString().equals(SWStatus.CANC_INVOKE.toString());
        }
        if (this.ne !=null){
            return SWStatus.getSWStatus(ne.getCopyRevProgress()) == SWStatus.CANC_INVOKE;
        }
        return false;
	}

	public MetaLightNE getMetaLightNE() {
		return ne;
	}
	
	public IMetaLightNE getIMetaLightNE() {
        return iNe;
    }
	
	public String[] getArgs(){
	    return args;
	}
	
	public void replaceNeToSecondSDU(){
	    String neTree="";
	    IMetaLightNE neSDU;
	    // When the first tree node is selected, the element is found through the identifier of its
	    // detected SDU; otherwise through the first element's TID.
	    if (GlobalResources.getCommonLinksTreePanel().getSelectedNode().equals(GlobalResources.getCommonLinksTreePanel().getFirstElementNode())){
	        if (this.iNe!=null){
	        neTree = (this.iNe).getIDetectedSDU().getDetectedSDUIdentifier();
	        }
	        else{
	            neTree = (this.ne).getIDetectedSDU().getDetectedSDUIdentifier();   
	        }
	        neSDU = GlobalResources.getCommonLinksTreePanel().getElementByKey(neTree).getVerNetworkElement().getMetaLightNE();
	    }
	    else{
	        String tid = GlobalResources.getFirstElementTid();
	        neSDU = GlobalResources.getNEByTID(tid).getMetaLightNE();
	    }
	    // Both references are pointed at the same element, so iNe now takes precedence in every
	    // query; the cast fails if that element is not a MetaLightNE.
	    this.ne=(MetaLightNE)neSDU;
	    this.iNe=neSDU;
	}   
	
	public void setSDUPeer( boolean hasSDU){
        // Both references are updated because either one may be the one the queries read.
        if (this.iNe!=null){
            iNe.setIsSDUPeer(hasSDU);
        }
        
        if (this.ne!=null){
            ne.setIsSDUPeer(hasSDU);
        }
    }

	/**
     * @return the isEditable
     */
    public boolean isEdit() {
        return isEditable;
    }

    /**
     * @param isEdit the isEditable to set
     */
    public void setIsEdit(boolean isEdit) {
        this.isEditable = isEdit;
    }
	
   
}
