/*
 * Base for dialog edit models that read from and write to one network element. The element is
 * taken from a view's ConfigScreenModel or from another dialog's model. One of initFromView or
 * initFromDialog(DialogContent) must run before any method that delegates to it, such as getTID or
 * isSupported. Subclasses supply performEdit and may override hooks that default to no-ops or
 * false.
 */
package com.dalmetro.pcgui.model;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.ModalDialog;
import com.dalmetro.pcgui.view.ConfigView;
import com.dalmetro.pcgui.view.DialogContent;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.ListenerList;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.MLVersion;

public abstract class DialogModel implements AgentChangeListener {
	protected IMetaLightNE           ne;
	protected ListenerList         listenerList = new ListenerList();
	/**
	 * Extra arguments kept only by initFromView(ConfigView, String[]); null until that call.
	 */
	private String[] args;

	public Object[] getTitleParams() {
		return new Object[] {};
	}
	
	/** Perform the actions needed to take the data from the Edit Dialog,
	 * do the compatibility checking and actions, filtering changes if necessary,
	 * and apply the appropriate changes to the entity model.
	 * @return
	 */
	abstract public boolean performEdit();
	
	public void performRefresh() {
	}

	/**
	 * Subclasses that report an error code must override this; the base always throws.
	 */
	public int getErrorCode() {
		throw new InternalSoftwareException();
	}
	
	/**
	 * Stores the arguments before delegating, so an override of the one-argument form can already
	 * read them through getArgs.
	 */
	public void initFromView(ConfigView view, String[] args) {
		this.args = args;
		initFromView(view);
	}
	
	public void initFromView(ConfigView view) {
		ConfigScreenModel model = view.getModel();
		ne = model.getMetaLightNE();
	}
	
	public void initFromDialog(DialogContent dialog) {
		DialogModel model = dialog.getModelObject();
		ne = model.getMetaLightNE();
	}
	
	public void  initFromDialog(ModalDialog dialog) {		
	}

	public boolean canBeSkipped() {
		return false;
	}
	
	public boolean needsInitialization() {
		return false;
	}
	
	public void addAgentListener(AgentChangeListener l) {
		listenerList.add(AgentChangeListener.class, l);		
	}

	public void removeAgentListener(AgentChangeListener l) {
		listenerList.remove(AgentChangeListener.class, l);
	}
	
	/**
	 * Unlike ConfigScreenModel, there is no hop to the Swing event thread. Listeners run on the
	 * caller's thread, last registered first, stepping over type and listener pairs.
	 */
	public void agentChanged(AgentChangeEvent evt) {
		AgentChangeEvent event = evt;
	    // Guaranteed to return a non-null array
	    Object[] listeners = listenerList.getListenerList();
	
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==AgentChangeListener.class) {
				((AgentChangeListener)listeners[i+1]).agentChanged(event);
			}
		}
	}
	
	public MLVersion getMLVersion() {
		return ne.getMLVersion();
	}
	
	public boolean isSupported(Object item) {
		return ne.isSupported(item);
	}
	
	public void dispose() {
		// by default do nothing
	}
	
	public String getTID() {
		return ne.getTID();
	}

    public StringEnumeration getNodeonfig() {
        return ne.getISystemParams().getNodeConfig();
    }
    public IMetaLightNE getMetaLightNE() {
    	return ne;
    }
	
	public String[] getArgs() {
		return args;
	}
	
}
