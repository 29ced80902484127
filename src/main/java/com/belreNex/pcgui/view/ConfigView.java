package com.belreNex.pcgui.view;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.FilterPanel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.config.LogicalResource;
import com.belreNex.pcgui.view.config.NetworkView;
import com.belreNex.version.MLSupport;

import java.awt.Component;
import java.awt.Container;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Displays a configuration view of the model passed in.
*/
public class ConfigView extends JPanel implements AgentChangeListener, ConnectionStatusListener {
	
	protected MessageFormat treeLabelFormat;
	protected MessageFormat titleFormat;

	protected ConfigViewTypeSpecifier type;
	protected com.dalmetro.pcgui.ConfigViewTypeSpecifier cType;
	
	protected ArrayList<Component> buttons;
	protected ConfigScreenModel model;
	protected Object agent;
	protected String tid; 
	protected boolean isTabb = false;
	protected boolean isModelInit = false;
	protected int tabIndex = 0;
	private JTabbedPane tabbedPane;
	
	protected String FILE_TRANSFER_IP_LESS_WARNING = "ConfigView.Warning.DownloadIPLessDropAndContinue";
	protected String FILE_TRANSFER_IP_LESS_CPE_WARNING = "ConfigView.Warning.DownloadIPLessDropAndContinueCPE";
	
	/**
	 * Large sentinel count meaning no practical limit.
	 */
	public static final int UNLIMITED = 999999;

	public enum ButtonOptions {
        ADD,EDIT,REMOVE;
    };

	/**
	 * Create a new ConfigView instance.
	 * @param newType the ConfigViewTypeSpecifier specifying what this panel
	 * will be displaying.
	 */
	public ConfigView(ConfigViewTypeSpecifier newType) {
		type = newType;
		setBackground(UIResources.getColorResource("ObjectArea.BG"));
		setOpaque(true);
		treeLabelFormat = new MessageFormat("{0}");

		titleFormat = new MessageFormat("{0} View");

		buttons = new ArrayList<Component>();
	}
	
	/**
	 * Create a new ConfigView instance.
	 * @param newType the ConfigViewTypeSpecifier specifying what this panel
	 * will be displaying.
	 */
	public ConfigView(com.dalmetro.pcgui.ConfigViewTypeSpecifier newType) {
		cType = newType;
		setBackground(UIResources.getColorResource("ObjectArea.BG"));
		setOpaque(true);
		treeLabelFormat = new MessageFormat("{0}");

		titleFormat = new MessageFormat("{0} View");

		buttons = new ArrayList<Component>();
	}

	public ConfigView() {
		this((ConfigViewTypeSpecifier)null);
	}

    public void unregisterExtraRefreshEntitites() {
        if (model != null)
            model.unregisterExtraRefreshEntities();
    }

	public void registerExtraRefreshEntities() {
        if (model != null){ 
            model.registerExtraRefreshEntities();
        	if (this instanceof NetworkView)
                 model.registerExtraRefreshView(this);
        }
	}

	/**
	 * Refresh this view with data from the current model.
	 */
	public void refreshFromModel() {
		// Every collected button is cast to DynamicButton, since findDynamicButtons adds only
		// those.
		for (int i = buttons.size(); i-- > 0;)
			((DynamicButton) buttons.get(i)).refresh();
		FilterPanel filterPanel = getFilterPanel();
		// The row count comes from getTableRowCount, which returns 0 unless a subclass overrides
		// it.
		if (filterPanel != null)
			filterPanel.refreshRowCount(getTableRowCount());
	}

	/**
	 * Get the type of this ConfigView.
	 * @return the ConfigViewTypeSpecifier for this view.
	 */
	public ConfigViewTypeSpecifier getType() {
		return type;
	}
	
	public com.dalmetro.pcgui.ConfigViewTypeSpecifier getCType() {
		return cType;
	}

	/**
	 * Query the agents in the model.
	 */
	public void doRefreshFromNE() {
		// With no model nothing is queried, but the layout is still validated.
		if (model != null) {
			model.doRefreshFromNE();
			refreshFromModel();
		}
		validate();
	}

	/**
	 * Get the data model for this view.
	 * @return the ConfigScreenModel data model
	 */
	public ConfigScreenModel getModel() {
		return model;
	}

	/**
	 * Set the data model for this view.
	 * @param model the ConfigScreenModel data model
	 */
	public void setModelObject(ConfigScreenModel model) {
	    // Setting the same model again does nothing, so listeners are not duplicated and the model
	    // is not cleared.
	    if (this.model != model) {
	        if (this.model != null) {
	            // The old model stops notifying this view, is marked hidden, and has its agents
	            // cleared before being replaced.
	            this.model.removeAgentListener(this);
	            this.model.setIsShowing(false);
                this.model.clearAgents();
	        }
    		this.model = model;
    		if (this.model != null) {
    		    initButtonsActions();
    			// Removing before adding keeps one registration even if this view was already
    			// listening.
    			this.model.removeAgentListener(this);
    			this.model.addAgentListener(this);
    			this.model.setIsShowing(true);
    		}
    		// Set even for a null model, so addNotify still refreshes and collects buttons
    		// afterwards.
    		isModelInit =true;
	    }
	}

	// Listen for changes to the agent objects in the model.
	public void agentChanged(AgentChangeEvent evt) {
		refreshFromModel();
		validate();
	}

	/**
	 * Handle changes to the connection status.
	 * @param evt the ConnectionStatusEvent
	 */
	public void connectionStatusChanged(ConnectionStatusEvent evt) {
		if(model!= null){
			refreshFromModel();
			validate();
		}
	}

	/**
	 * Get the MessageFormat that was provided for computing the label on the tree nodes.
	 * @return the MessageFormat used to compute the tree node label
	 */
	public MessageFormat getTreeLabelFormat() {
		return treeLabelFormat;
	}

	/**
	 * Get the MessageFormat that was provided for computing the title that should appear on
	 * this view when it is shown.
	 * @return the MessageFormat for computing the title of this view
	 */
	public MessageFormat getTitleFormat() {
		return titleFormat;
	}

	/**
	 * Set the MessageFormat to use for computing the title of this view when it is shown.
	 * @param title the new MessageFormat to use for this view's title
	 */
	public void setTitleFormat(MessageFormat title) {
		titleFormat = title;
	}
	
	public void initButtonsActions(){
	    //Do nothing.(To be overriden if necessary.)
	}
	
	/**
	 * Make sure we revalidate this component when it is added in.
	 */
	public void addNotify() {
		super.addNotify();
		// Work is done only once a model was set and the panel is visible; otherwise adding the
		// panel does not refresh it.
		if (isVisible() && isModelInit) {
			// Buttons are appended each time the panel is added, so repeated addNotify calls can
			// list the same button more than once.
			findDynamicButtons(this);
			refreshFromModel();
			validate();
			registerExtraRefreshEntities();
		}
	}

	/**
	 * Find and store all DynamicButton subclasses that are anywhere
	 * in this component's hierarchy.
	 * @param c the Container at the top of the hierarchy to search
	 */
	private void findDynamicButtons(Container c) {
		// Only the top DynamicButton is collected; its own children are not searched.
		for (int i = c.getComponentCount(); i-- > 0;) {
			Component comp = c.getComponent(i);
			if (comp instanceof DynamicButton)
				buttons.add(comp);
			else
				if (comp instanceof Container)
					findDynamicButtons((Container) comp);
		}
	}
	
	/**
	 * Remove all DynamicButton subclasses that are anywhere
	 * in this component's hierarchy.
	 * @param c the Container at the top of the hierarchy to search
	 */
	public void removeDynamicButtons(Container c) {
		for (int i = c.getComponentCount(); i-- > 0;) {
			Component comp = c.getComponent(i);
			if (comp instanceof DynamicButton)
				buttons.remove(comp);
			else
				if (comp instanceof Container)
					removeDynamicButtons((Container) comp);
		}
	}


	/**
	 * Set the enabled state of all FieldLabel and ValueLabel subclass objects in the component.
	 * @param b the new enabled state
	 * @param c the Container at the top of the hierarchy to search
	 */
	public static void setAllFieldLabelsEnabled(boolean b, Container c) {
		for (int i = c.getComponentCount(); i-- > 0;) {
			Component comp = c.getComponent(i);
			if ((comp instanceof FieldLabel) || (comp instanceof ValueLabel))
				comp.setEnabled(b);
			else
				if (comp instanceof Container)
					setAllFieldLabelsEnabled(b, (Container) comp);
		}
	}

	/**
	 * Set the text of all ValueLabel subclass text in the component.
	 * @param s the String to set as the text
	 * @param c the Container at the top of the hierarchy to search
	 */
	public static void setAllValueLabelsText(String s, Container c) {
		for (int i = c.getComponentCount(); i-- > 0;) {
			Component comp = c.getComponent(i);
			if (comp instanceof ValueLabel)
				((ValueLabel) comp).setText(s);
			else
				if (comp instanceof Container)
					setAllValueLabelsText(s, (Container) comp);
		}
	}
	
	public void setVersionSupport(MLSupport ver) {
		//Do nothing by default.
	}
	
	public boolean useProcessWindowWithCancelButton() {
		return false;
	}
	
	public boolean canChangeTitle() {
		return true;
	}
	
	/**
	 * Agents are cleared before removeAll and before setModelObject(null), which also clears them
	 * and detaches the listener.
	 */
	public void destroy() {
		if (model != null)
            model.clearAgents();
		removeAll();
		unregisterExtraRefreshEntitites();
		setModelObject(null);
		model = null;
	}
	
	@Override
	public String toString() {
		if (type == null)
			return("ConfigView - NULL TYPE");
		else
			return(type.toString());
	}
	
	/**
	 * Invoke the dialog.<br>
	 * @param key The TID to set as the right or left TID.<br>
	 * @param ver The version network element.<Br>
	 * @param _rightSelected Whether the key is set as the right TID.
	 * @param arg An array.<br> 
	 * @param src The calling component.<br>
	 */
	public void doInvokeDialog(String key, IVersionNetworkElement ver, boolean _rightSelected, String[] arg, Component src){
		// Only one of the two TIDs is kept: the chosen side gets the key and the other side is
		// cleared.
		if(_rightSelected) {
			LogicalResource.getInstance().setRightTid(key);
			LogicalResource.getInstance().setLeftTid(null);
		} else {
			LogicalResource.getInstance().setLeftTid(key);
			LogicalResource.getInstance().setRightTid(null);
		}
		if (ver != null)
		    ver.getIController().doInvokeDialogConnectivity(arg, src);
	}
	
	/**
	 * Invoke the dialog.<br>
	 * @param key Not used.<br>
	 * @param ver The version network element.<Br>
	 * @param arg An array.<br> 
	 * @param src The calling component.<br>
	 * @param lr The entity passed to the dialog.
	 */
	public void doInvokeDialog(String key, IVersionNetworkElement ver, IAgentEntity lr, String[] arg, Component src){
		if (ver != null)
		    ver.getIController().doInvokeDialogConnectivity(arg, src, lr);
	}
	
	public void doInvokeDialog(String[] arg, Component src) {
        // Throws if no model is set; the model's network element is cast to VersionNetworkElement.
        VersionNetworkElement ini = (VersionNetworkElement)model.getINetworkElement();
        if (ini != null && ini.getIController() != null)
            ini.getIController().doInvokeDialog(arg, src);
	}
	
	public Class<? extends DialogModel> getModelClass() {
		return null;
	}
	
	public Object getSelectedTreeNode() {
		if (getModel() != null)
			return getModel().getAid();
		return null;
	}
	
	protected Object getSelectedTableAid() {
		return null;
	}
	
    protected Object getSelectedAgent() {
        return null;
    }

    protected Object getSelectedNE() {
        return null;
    }
    
    protected Object setSelectedAgent(Object agent) {
        return agent;
    }
    
    protected Object setSelectedNE(String tid) {
        return tid;
    }
    

	public boolean isTabb() {
		return isTabb;
	}

	public void setTabb(boolean isTabb) {
		this.isTabb = isTabb;
	}
	
	public int getTabIndex() {
		return tabIndex;
	}

	public void setTabIndex(int tabIndex) {
		this.tabIndex = tabIndex;
	}

	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	public void setTabbedPane(JTabbedPane tabbedPane) {
		this.tabbedPane = tabbedPane;
	}
	
	public boolean isUpdateControllerActions() {
	    return true;
	}
	
	protected FilterPanel getFilterPanel() {
	    return null;
	}
	
	protected int getTableRowCount() {
        return 0;
	}
	
	/**
	 * Builds an HTML tooltip that wraps text at 100 characters. For example, a single
	 * 250-character word becomes rows of 100, 100 and 50 characters. Any value that is not a
	 * String gives an empty string.
	 */
	public static String getToolTipString(Object value) {
		String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>";
		int rowLength = 100; // max string length to appear in tooltip row (more than that will force a newline)
		if ((value != null) && (value instanceof String)) {
			String tempStr =  value.toString();
			// Words are counted here, not characters; a line break is added before the 101st word,
			// not after 100 characters.
			String[] spliter = tempStr.split(" "); // Spliting string to words
			int charIndex = 0;
			if (spliter.length > 1){ // More than one word in the tooltip
				for (String string : spliter) {
					// A word over 100 characters starts on a new line only once the tooltip is
					// longer than 50 characters, which the opening tags already make it.
					if(string.length() > rowLength && tooltip.length() > 50 || charIndex == rowLength){ // Long word or word count reached the limit --> adding new line
						tooltip+= "&nbsp;<BR>";
					}
					if(string.length() > rowLength ){ // String Length is longer the limit --> splittin the word
						int length = string.length()/rowLength;
						int i = 0;
						int j = 0;
						// Only reached when a word is over 100 characters, and such a word never
						// gives a length of 0, so this branch does not run.
						if(length == 0){ // The word is shorter than the limit
							tooltip+= string.substring(i, string.length());
							tooltip+= "&nbsp;<BR>";
						}else{
							for (; j < length; j++) {
								tooltip+= string.substring(i, i+rowLength);
								tooltip+= "&nbsp;<BR>";
								i+= rowLength;
							}
							tooltip+= string.substring(i, string.length());
						}
					}else{ // String Length is shorter the limit --> adding the word
						// Each word is followed by a space in this loop.
						tooltip+= string + " ";
					}
					charIndex++;
				}
			}else{
				// Text with no spaces is cut into 100-character rows; for 230 characters, length
				// is 2, giving rows of 100, 100 and 30.
				int length = tempStr.length()/rowLength;
				int i = 0;
				int j = 0;
				if(length == 0){ // The text is shorter than the limit
					tooltip+= tempStr.substring(i, tempStr.length());
				}else{
					for (; j < length; j++) {
						tooltip+= tempStr.substring(i, i+rowLength);
						tooltip+= "&nbsp;<BR>";
						i+= rowLength;
					}
					tooltip+= tempStr.substring(i, tempStr.length());
				}
			}
			
			tooltip+= "</FONT></BODY></HTML>";
			return tooltip;
		}
		else {
			return("");
		}
	}
}
