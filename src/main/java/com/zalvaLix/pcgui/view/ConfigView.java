package com.zalvaLix.pcgui.view;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.LogicalResource;
import com.zalvaLix.pcgui.view.config.NetworkView;
import com.zalvaLix.version.MLSupport;

import java.awt.Component;
import java.awt.Container;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * The basic configuration & main view of a Network Element
 * entity.<br>
 * Each model entity will hold a rerpesentative view with available data
 * from it's associated Agent Entity.
 */
public class ConfigView extends JPanel implements AgentChangeListener, ConnectionStatusListener{
	protected MessageFormat treeLabelFormat;
	protected MessageFormat titleFormat;	
	private ConfigViewTypeSpecifier type;
	private ArrayList<Component> buttons;
	protected ConfigScreenModel model;
	private Object agent;
	private String tid;
	/**
	 * A view made this way has a null type; toString reports that case.
	 */
	public ConfigView(){
		this(null);
	}
	/**
	 * Create a new 
	 * {@link ConfigView} of a given type.
	 * @param newType The type of the view.
	 */
	public ConfigView(ConfigViewTypeSpecifier newType) {
		this.type = newType;		
		setBackground(UIResources.getColorResource("ObjectArea.BG"));
		setOpaque(true);
		treeLabelFormat = new MessageFormat("{0}");
		titleFormat = new MessageFormat("{0} View");
		this.buttons = new ArrayList<Component>();
	}
	public void unregisterExtraRefreshEntitites(){
		if(this.model!=null){
			model.unregisterExtraRefreshEntities();
		}
	}
	public void registerExtraRefreshEntities(){
		if(this.model!=null){
			model.registerExtraRefreshEntities();
			// Only network views register themselves for extra refreshes; other views register
			// just the model's entities.
			if(this instanceof NetworkView){
				model.registerExtraRefreshView(this);
			}
		}
	}
	public void refreshFromModel(){
		// Counts down from the end; every collected component is a DynamicButton, so the cast
		// holds.
		for(int i=buttons.size();i-->0;){
			((DynamicButton)buttons.get(i)).refresh();
		}
	}

	public ConfigViewTypeSpecifier getType() {
		return type;
	}
	
	public void doRefreshFromNE() {
		if(model != null){
			model.doRefreshFromNE();				
			refreshFromModel();
		}
	}
	
	public ConfigScreenModel getModel() {		
		return model;
	}
	
	public void setModelObject(ConfigScreenModel model){	
		
		// Guards against re-registering when the same model is set again.
		if(this.model != model){
			if(this.model != null){				
				// Detaches from the old model and marks it not showing before the switch, so it
				// stops notifying this view.
				this.model.removeAgentListener(this);
				this.model.setIsShowing(false);
			}
			this.model = model;
			if(model != null){				
				this.model = model;				
				// Removing first makes sure the view is never registered twice as a listener.
				this.model.removeAgentListener(this);
				this.model.addAgentListener(this);
				model.setIsShowing(true);
			}
		}

	}	
	/**
	 * Respond to agent value change.<br>
	 * This method update the screen according
	 * to changes in the model represented by this screen.
	 */
	public void agentChanged(AgentChangeEvent evt) {
		refreshFromModel();
	}
	/**
	 * Respond to a change of connection status in the represented
	 * agent device.<br>
	 * The function invokes {@link ConfigView#refreshFromModel()}
	 * only when the underlying model exists.
	 */
	public void connectionStatusChanged(ConnectionStatusEvent evt){
		if(model!=null){
			refreshFromModel();
		}
	}
	public MessageFormat getTreeLabelFormat() {
		return treeLabelFormat;
	}

	public MessageFormat getTitleFormat() {
		return titleFormat;
	}
	/**
	 * Set the title of the view to a new text.
	 * This method must be used when {@link ConfigView#canChangeTitle()}
	 * returns <code>true</code>.
	 * @param title The new title to use.
	 */
	public void setTitleFormat(MessageFormat title){
		titleFormat=title;
	}
	/**
	 * Runs each time the view joins a displayed hierarchy; buttons are collected, refreshed, then
	 * extra refresh entities registered.
	 */
	public void addNotify() {
		super.addNotify();
		// Appends without clearing, so a second addNotify adds the same buttons to the list again.
		findDynamicButtons(this);
		refreshFromModel();
		registerExtraRefreshEntities();
	}
	private void findDynamicButtons(Container c){
		int cntr = c.getComponentCount();
		// Walks children last to first and recurses into containers, but does not look inside a
		// DynamicButton itself.
		while(cntr-->0){
			Component comp = c.getComponent(cntr);
			if(comp instanceof DynamicButton)
				buttons.add(comp);
			else if (comp instanceof Container)
				findDynamicButtons((Container)comp);
		}
	}
	/**
	 * Set a visual state of all field labels found within a container
	 * as well as within its nested containers.<br>
	 * This method serves as a tool for setting disable/enable state
	 * of a group of fields.
	 * @param b A flag to set for each one of the field labels in the
	 * container.
	 * @param c The container from which to begin the operation.
	 * @see FieldLabel
	 */
	public static void setAllFieldLabelsEnabled(boolean b,Container c){
		int cntr = c.getComponentCount();
		while(cntr-->0){
			Component comp = c.getComponent(cntr);
			// Stops at FieldLabel and ValueLabel; other containers are searched recursively.
			if(comp instanceof FieldLabel || comp instanceof ValueLabel)
				comp.setEnabled(b);
			else if (comp instanceof Container)
				setAllFieldLabelsEnabled(b,(Container)comp);
		}
	}
	/**
	 * Set the text of all Value Labels found within a container
	 * as well as within all of its nested containers.<br>
	 * The method may be used, for example, to clear the text of
	 * a set of label.
	 * @param s The new text to set for all of the encountered
	 * value labels.
	 * @param c The container in which to search for Value Labels.
	 * @see ValueLabel
	 */
	public static void setAllValueLabelsText(String s,Container c){
		int cntr = c.getComponentCount();
		while(cntr-->0){
			Component comp = c.getComponent(cntr);
			if(comp instanceof ValueLabel)
				((ValueLabel)comp).setText(s);
			else if (comp instanceof Container)
				setAllValueLabelsText(s,(Container)comp);
		}
	}
	
	public void setVersionSupport(MLSupport ver){}
	/**
	 *	Method designed to signal if process start should use a process dialog with a
	 *	cancel button.<br>
	 *	True indicates that the associated process can be terminated and a process dialog should be
	 *	shown when initiating the process (as a result of the associated button).<br>
	 *	False indicates that a non-cancelable mode is needed.
	 *	The assumption in the Controller is that if this return true the initiated
	 *	operation will be given a cancel interface and the process dialog will be
	 *	passed in that case to the operation so that the operation will close the dialog
	 *	after the process execution.
	 *	The dialog is modal and cannot be bypassed.
	 */
	public boolean useProcessWindowWithCancelButton(){
		return false;
	}
	/**
	 * Indicates whethe this view has a changeable title.
	 * If the view allows changes to it's title it should
	 * be indicated by this method, which should return
	 * <code>true</code> to invoke {@link ConfigView#setTitleFormat(MessageFormat)}
	 * when the title is changed.
	 * @return Whether or not the view supports title format changes.
	 */
	public boolean canChangeTitle(){
		return true;
	}
	/**
	 * Remove all components from the view and set close the model object
	 * This method should only be called when it is decided that this
	 * object is no longer needed.
	 */
	public void destroy() {
		// Unregisters refresh entities before dropping the model, since unregistering goes through
		// the model.
		this.removeAll();
		this.unregisterExtraRefreshEntitites();
		// Goes through setModelObject so the old model drops this listener and is marked not
		// showing.
		this.setModelObject(null);
		this.model=null;
	}

	public String toString() {
		if(type == null)
			return "ConfigView - NULL TYPE";
		else
			return type.toString();
	}

	protected Object getSelectedAgent(){
		return null;
	}
	protected Object getSelectedTableAid(){
		return null;
	}
	protected Object getSelectedNE(){
		return null;
	}
	protected Object setSelectedAgent(Object agent) {
		return agent;
	}
	protected Object setSelectedNE(String tid) {
		return tid;
	}
	public Object getSelectedTreeNode() {
		if(getModel() != null)
			return getModel().getAid();
		else
			return null;
	}
	
	
	public void doInvokeDialog(String key, IVersionNetworkElement versionElement, boolean isRight, String[] arg, Component src){
		// Only one side's TID is kept; the other side is cleared so the dialog sees a single
		// selection.
		if(isRight){
			LogicalResource.getInstance().setRightTid(key);
			LogicalResource.getInstance().setLeftTid(null);			
		}else{
			LogicalResource.getInstance().setLeftTid(key);
			LogicalResource.getInstance().setRightTid(null);
		}
		if(versionElement!=null){
			versionElement.getIController().doInvokeDialogConnectivity(arg, src);
		}
	}
	
	/**
	 * Unlike the other overload, this one leaves the left and right TIDs unchanged.
	 */
	public void doInvokeDialog(String key, IVersionNetworkElement versionElement, IAgentEntity entity, String[] arg, Component src){
		
		if(versionElement!=null){
			versionElement.getIController().doInvokeDialogConnectivity(arg, src,entity);
		}
	}
	
}
