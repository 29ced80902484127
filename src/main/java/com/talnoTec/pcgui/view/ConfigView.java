/*
 * Base Swing panel for configuration screens that binds to a ConfigScreenModel, listens to it for
 * agent and connection changes, and redraws itself from it. setModelObject attaches the model and
 * marks the view initialised. addNotify then collects every DynamicButton found in the panel's
 * component tree into the shared buttons list, refreshes them, and registers the model's extra
 * refresh entities. refreshFromModel is the single redraw path used by agent events, connection
 * events and doRefreshFromNE; subclasses hook in through initButtonsActions, getFilterPanel,
 * getTableRowCount and setVersionSupport. Static helpers walk a container tree to enable labels or
 * set value texts, and build wrapped HTML tooltips.
 */
package com.talnoTec.pcgui.view;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.FilterPanel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.config.LogicalResource;
import com.talnoTec.pcgui.view.config.NetworkView;
import com.talnoTec.version.MLSupport;

import java.awt.Component;
import java.awt.Container;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * This class is used as a base class for all views in the Configuration (Provisioning)
 * part of the application.
 * It maintains a model and a type, which are interpreted by the view itself in order
 * to initialize itself.
 * 
 * <p>The class ConfigViewJTabbed extends ConfigView and contains more models specifically
 * for each tab and listens to tab changes.
 * </p>
 * 
 * @see ConfigScreenModel
 * @see ConfigViewJTabbed
 */
public class ConfigView extends JPanel implements AgentChangeListener, ConnectionStatusListener {

	public enum ButtonOptions {
		ADD,
		EDIT,
		REMOVE
	}

	/** Used to format the entity to be displayed in the tree */
	protected MessageFormat treeLabelFormat;

	/** Used to format the Title of the view */
	protected MessageFormat titleFormat;

	/** Used to hold specific criteria for the view type */
	protected ConfigViewTypeSpecifier type;

	/** Used to hold specific criteria for the view type. This field is used by the PC GUI */
	protected com.dalmetro.pcgui.ConfigViewTypeSpecifier cType;

	/** Used to hold all configuration screen dynamic buttons */
	protected ArrayList<Component> buttons;

	/**
	 * The data model of this view, set by {@link #setModelObject(ConfigScreenModel)}.
	 * @see ConfigScreenModel
	 */
	protected ConfigScreenModel model;

	/** An Agent reference for rows in the table */
	protected Object agent;

	/** TID used by the leftTID */
	protected String tid;

	/** flag marks if this view has a JTabbedPane as default*/
	protected boolean isTabb = false;

	/** Indicates if the model is initialized*/
	protected boolean isModelInit = false;

	/** The current tab index*/
	protected int tabIndex = 0;

	/** A JTabbedPane of this view, default null*/
	private JTabbedPane tabbedPane;

	/** This is the Warning key to popup warning regarding drop IP less unit if file upload/download is continued */
	protected String FILE_TRANSFER_IP_LESS_WARNING = "ConfigView.Warning.DownloadIPLessDropAndContinue";
	protected String FILE_TRANSFER_IP_LESS_CPE_WARNING = "ConfigView.Warning.DownloadIPLessDropAndContinueCPE";

	/**
	 * Basic constructor, intialized the select type
	 * which is used in many places.
	 * 
	 * @param newType The new type/view to be created
	 */
	public ConfigView(ConfigViewTypeSpecifier newType)
	{
		// Only the shared type is set here, so cType stays null and getCType returns null for a
		// view built this way.
		type = newType;
		setBackground(UIResources.getColorResource("ObjectArea.BG"));
		setOpaque(true);

		// The default tree format passes the name through unchanged and the default title format
		// appends " View", so a name "Port" gives the tree label "Port" and the title "Port View";
		// subclasses may replace either format.
		treeLabelFormat = new MessageFormat("{0}");
		titleFormat = new MessageFormat("{0} View");
		buttons = new ArrayList<Component>();
	}

	/**
	 * Basic constructor, intialized the select type
	 * which is used in many places.
	 * 
	 * @param newType The new type/view to be created
	 */
	public ConfigView(com.dalmetro.pcgui.ConfigViewTypeSpecifier newType)
	{
		// Only the PC GUI type is set, so type stays null and toString returns the null-type text
		// for such a view.
		cType = newType;
		setBackground(UIResources.getColorResource("ObjectArea.BG"));
		setOpaque(true);

		treeLabelFormat = new MessageFormat("{0}");
		titleFormat = new MessageFormat("{0} View");
		buttons = new ArrayList<Component>();
	}


	/**
	 * Basic constructor, creates a view without a type.
	 */
	public ConfigView() {
		// The cast picks the ConfigViewTypeSpecifier constructor, because a bare null would be
		// ambiguous between the two single-argument constructors.
		this((ConfigViewTypeSpecifier)null);
	}


	/**
	 * Unregister all extra agents for refresh which this view subscribes to for updates.
	 */
	public void unregisterExtraRefreshEntitites()
	{
		// Does nothing when no model is attached, so it has no effect before setModelObject or
		// after destroy.
		if (model != null)
			model.unregisterExtraRefreshEntities();
	}

	/**
	 * Register all extra agents for refresh which this view subscribes to for updates.
	 */
	public void registerExtraRefreshEntities()
	{
		if (model != null) {
			model.registerExtraRefreshEntities();
			// Network views also register themselves with the model, in addition to the model's
			// own extra entities.
			if (this instanceof NetworkView)
				model.registerExtraRefreshView(this);
		}
	}

	/**
	 * Refresh the graphical components of the class
	 * 
	 * Use the information in the model to refresh the view when the model is being updated. 
	 * This is a simple "refresh the sit's state as per the model" method.
	 */
	public void refreshFromModel()
	{
		// Walks the buttons list from last to first and casts every entry to DynamicButton, which
		// holds because findDynamicButtons only adds DynamicButton instances. An empty list skips
		// the loop.
		int i = buttons.size();

		// refresh each dynamic button
		while (i-- > 0)
			((DynamicButton)buttons.get(i)).refresh();

		// The base getFilterPanel returns null, so the row count is pushed only for subclasses
		// that supply a filter panel and a row count.
		FilterPanel filterPanel = getFilterPanel();
		if ( filterPanel != null)
			filterPanel.refreshRowCount(getTableRowCount());
	}

	/**
	 * Returns the type of the created view
	 */
	public ConfigViewTypeSpecifier getType ()
	{
		return type;
	}

	/**
	 * Returns the type of the created view - This is used by PC GUI
	 */
	public com.dalmetro.pcgui.ConfigViewTypeSpecifier getCType ()
	{
		return cType;
	}

	/**
	 * Refresh the view.
	 * Requests a refresh of the model from the NE and updates the view from it.
	 */
	public void doRefreshFromNE()
	{
		// With a model, the model is reloaded first so that the following refresh reads the new
		// data; without one, the view is only revalidated.
		if (model != null) {
			model.doRefreshFromNE();
			refreshFromModel();
		}

		// validate this view
		validate();
	}

	/**
	 * Returns the model of the view.
	 */
	public ConfigScreenModel getModel()
	{
		return model;
	}

	/**
	 * Sets the model of this view.
	 */
	public void setModelObject (ConfigScreenModel model)
	{
		// Setting the same model again does nothing and leaves isModelInit unchanged.
		if (this.model != model)
		{
			if (this.model != null)
			{
				// The outgoing model is detached before the field is replaced: its listener to
				// this view is removed, it is told it is no longer showing, and its agents are
				// cleared.
				this.model.removeAgentListener(this);
				this.model.setIsShowing(false);
				this.model.clearAgents();
			}
			this.model = model;
			if (this.model != null)
			{
				// initButtonsActions runs after the new model is stored, so overrides can read it
				// through the model field.
				initButtonsActions();
				// Removing before adding leaves exactly one registration of this view on the new
				// model, even if the view was already listening.
				this.model.removeAgentListener(this);
				this.model.addAgentListener(this);
				this.model.setIsShowing(true);
			}
			// Set even when the new model is null, so addNotify treats the view as initialised
			// after any call that changed the model.
			isModelInit = true;
		}
	}

	/**
	 * agentChanged notifies view about a change in object from a {@link ConfigScreenModel ConfigScreenModel}.
	 * After getting the notification the view is refreshed.
	 * @param evt AgentChangeEvent
	 */
	public void agentChanged (AgentChangeEvent evt)
	{
		// Runs on every agent change whether or not a model is still attached; the base
		// refreshFromModel only touches the buttons and the filter panel.
		refreshFromModel();
		validate();
		repaint();
	}

	/**
	 * Called when status of a connection changes.
	 */
	public void connectionStatusChanged (ConnectionStatusEvent evt)
	{
		// Unlike agentChanged, connection changes are ignored while no model is attached, and they
		// do not repaint.
		if (model != null) {
			refreshFromModel();
			validate();
		}
	}

	/**
	 * Returns the MessageFormat of the label to appear on the tree for this
	 * view type.
	 * 
	 * @return MessageFormat
	 */
	public MessageFormat getTreeLabelFormat()
	{
		return treeLabelFormat;
	}

	/**
	 * Returns the MessageFormat of the view title for this
	 * view type.
	 * 
	 * @return MessageFormat
	 */
	public MessageFormat getTitleFormat()
	{
		return titleFormat;
	}

	/**
	 * Sets the MessageFormat of the view title for this
	 * view type.
	 * 
	 * @param title MessageFormat
	 */
	public void setTitleFormat(MessageFormat title)
	{
		this.titleFormat = title;
	}

	/**
	 * This method is used to initialize the dynamic actions on the list of {@link #buttons buttons} 
	 * when {@link #setModelObject(ConfigScreenModel) setModelObject} is called to reset this object's model.
	 */
	public void initButtonsActions()
	{
	}

	/**
	 * before added check if visible and is the model init
	 */
	public void addNotify()
	{
		super.addNotify();
		// The setup runs only when the view is visible and setModelObject has changed the model at
		// least once, so a view added before its model is set skips it.
		if (isVisible() && isModelInit)
		{
			// go over this panel's buttons
			findDynamicButtons(this);
			// Buttons are gathered first so that this refresh reaches them; the extra refresh
			// entities are registered last, once the view shows current model data.
			refreshFromModel();
			validate();
			registerExtraRefreshEntities();
		}
	}

	/**
	 * Initialize a list of the dynamic buttons. Dynamic buttons are those managed
	 * using the <code>DynamicButton</code> interface.
	 * @param c Container
	 * @see #buttons
	 * @see DynamicButton
	 */
	private void findDynamicButtons(Container c)
	{
		// Scans children from last to first and recurses into any container that is not itself a
		// DynamicButton, so buttons nested in sub-panels are found but the children of a
		// DynamicButton are not searched.
		int i = c.getComponentCount();

		while (i-- > 0)
		{
			Component comp = c.getComponent(i);

			if (comp instanceof DynamicButton)
				buttons.add(comp);
			else if (comp instanceof Container)
				findDynamicButtons((Container)comp);
			else
				continue;
		}
	}

	/**
	 * when removing the ConfigView then make sure the buttons list is clear 
	 * of the buttons of this view
	 * @see #findDynamicButtons(Container)
	 * @see #buttons
	 * @param c
	 */
	public void removeDynamicButtons(Container c)
	{
		// Mirrors findDynamicButtons: each DynamicButton found in the tree is removed from buttons
		// by equality, one occurrence per match, and other containers are searched recursively.
		// The tabbed view calls it on the previously selected tab.
		int i = c.getComponentCount();

		while (i-- > 0)
		{
			Component comp = c.getComponent(i);

			if (comp instanceof DynamicButton)
				buttons.remove(comp);
			else if (comp instanceof Container)
				removeDynamicButtons((Container)comp);
			else
				continue;
		}
	}


	/**
	 * This method sets all the field labels in this panel and its sub panels to the given state.
	 *
	 * @param b A value of TRUE or FALSE, indicating the state to apply
	 * to the labels
	 * @param c the container to search
	 */
	public static void setAllFieldLabelsEnabled(boolean b, Container c)
	{
		// A matching label or text field is toggled without searching its children; any other
		// container, which includes every Swing component, is searched recursively.
		int i = c.getComponentCount();

		while (i-- > 0)
		{
			Component comp = c.getComponent(i);

			if (comp instanceof FieldLabel || comp instanceof ValueLabel ||
					comp instanceof DialogPlainLabel ||
					comp instanceof DialogBoldLabel ||
					comp instanceof DialogTextField)
				comp.setEnabled(b);
			else if (comp instanceof Container)
				setAllFieldLabelsEnabled(b,(Container)comp);
			else
				continue;
		}
	}

	/**
	 * This method sets all value labels on this panel to the specified text.
	 * @param s The string to apply to the labels
	 * @param c the container to search
	 */
	public static void setAllValueLabelsText(String s, Container c)
	{
		int i = c.getComponentCount();

		while (i-- > 0)
		{
			Component comp = c.getComponent(i);

			// Only ValueLabel components get the text; FieldLabel and the dialog labels keep
			// theirs, and children of a ValueLabel are not searched.
			if (comp instanceof ValueLabel)
				((ValueLabel)comp).setText(s);
			else if (comp instanceof Container)
				setAllValueLabelsText(s,(Container)comp);
			else
				continue;
		}
	}

	/**
	 * Sets the MLSupport version support to be used by this view
	 * @param ver MLSupport
	 */
	public void setVersionSupport(MLSupport ver)
	{
	}

	/**
	 * Method identifying if this GUI view should be used with a Process Window
	 */
	public boolean useProcessWindowWithCancelButton()
	{
		return false;
	}

	/**
	 * Indicates if the title of this view should be changed when view is selected
	 * @return boolean
	 */
	public boolean canChangeTitle()
	{
		return true;
	}

	/**
	 * Destroys this view: clears the model's agents, removes all components
	 * and detaches the model.
	 */
	public void destroy()
	{
		// The model's agents are cleared before the components are removed; setModelObject(null)
		// then removes this view as the model's listener and marks the model as not showing.
		if (model != null)
			model.clearAgents();
		removeAll();
		unregisterExtraRefreshEntitites();
		setModelObject(null);
		model = null;
	}

	/**
	 * Returns a text representation of the view
	 */
	public String toString()
	{
		// Falls back to fixed text when no shared type was given, as with the no-argument or PC
		// GUI constructors.
		if (type == null)
			return "ConfigView - NULL TYPE";
		else
			return type.toString ();
	}


	/**
	 * Sets the right or left TID of the logical resource to the given key and
	 * invokes the connectivity dialog through the controller of the given version element.
	 * @param key
	 * @param versionElement
	 * @param isRight
	 * @param arg
	 * @param src
	 */
	public void doInvokeDialog (String key, IVersionNetworkElement versionElement, boolean isRight, String[] arg, Component src)
	{
		// The LogicalResource singleton holds one side at a time: the key goes to the right or
		// left TID and the other side is cleared to null. This happens even when versionElement is
		// null and no dialog opens.
		if (isRight)
		{
			LogicalResource.getInstance().setRightTid(key);
			LogicalResource.getInstance().setLeftTid(null);
		}
		else
		{
			LogicalResource.getInstance().setLeftTid(key);
			LogicalResource.getInstance().setRightTid(null);
		}

		if (versionElement != null)
		{
			versionElement.getIController().doInvokeDialogConnectivity (arg, src);
		}
	}

	/**
	 * Invokes the connectivity dialog for the given entity through the controller
	 * of the given version element.
	 * @param key
	 * @param versionElement
	 * @param entity
	 * @param arg
	 * @param src
	 * @see VersionNetworkElement
	 */
	public void doInvokeDialog (String key, IVersionNetworkElement versionElement, IAgentEntity entity, String[] arg, Component src)
	{
		// key is not read in this overload; only the entity is passed on, together with the
		// arguments and source.
		if (versionElement != null)
		{
			versionElement.getIController().doInvokeDialogConnectivity (arg, src, entity);
		}
	}

	/**
	 * This method invokes a dialog through the controller of the network element
	 * of the current model.
	 * @param arg first entry is method name while rest represent type of Action params
	 * @param src
	 */
	public void doInvokeDialog (String[] arg, Component src)
	{
		// Requires an attached model whose network element is a VersionNetworkElement; the dialog
		// opens only when both the element and its controller are present.
		VersionNetworkElement versionElement = (VersionNetworkElement) model.getINetworkElement();
		if ((versionElement != null ) &&
				(versionElement.getIController() != null))
		{
			versionElement.getIController().doInvokeDialog (arg, src);
		}
	}

	/**
	 * Sub-classes should override this method to set the Dialog Model class.
	 * Default is null.
	 */
	public Class<? extends DialogModel> getModelClass() 
	{
		return null;
	}

	/**
	 * Returns the tree's selected Node, which is the Aid of the model,
	 * or null if there is no model.
	 * @return Object
	 */
	public Object getSelectedTreeNode() 
	{
		// Delegates to the model's aid and returns null when no model is attached.
		if (getModel() != null)
			return getModel().getAid();
		else
			return null;
	}

	protected Object getSelectedTableAid()
	{
		// TODO a stub
		return null;
	}

	/**
	 * Returns the getSelected Agent object important for multi tab operations
	 */
	protected Object getSelectedAgent()
	{
		// TODO a stub
		return null;
	}

	/**
	 * Returns the selected NE object important for multi tab operations
	 */
	protected Object getSelectedNE()
	{
		// TODO a stub
		return null;
	}

	/**
	 * Returns the setSelected Agent object important for multi tab operations
	 */
	protected Object setSelectedAgent(Object agent)
	{
		// TODO a stub
		return agent;
	}

	/**
	 * Returns the setSelected Agent NE important for multi tab operations
	 */
	protected Object setSelectedNE(String tidName)
	{
		// TODO a stub
		return tidName;
	}	

	/**
	 * @return the isTabb
	 */
	public boolean isTabb() {
		return isTabb;
	}

	/**
	 * @param isTabb the isTabb to set
	 */
	public void setTabb(boolean isTabb) {
		this.isTabb = isTabb;
	}

	/**
	 * @return the selected tab index
	 */
	public int getTabIndex() {
		return tabIndex;
	}

	/**
	 * @param tabIndex the tab index to set
	 */
	public void setTabIndex(int tabIndex) {
		this.tabIndex = tabIndex;
	}

	/**
	 * @return the tabbedPane
	 */
	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	/**
	 * @param tabbedPane the tabbedPane to set
	 */
	public void setTabbedPane(JTabbedPane tabbedPane) {
		this.tabbedPane = tabbedPane;
	}

	/**
	 * Indicate to the drop down menu and toolbar buttons if its actions should be updated    
	 * @return boolean
	 */
	public boolean isUpdateControllerActions()
	{
		//TODO A SUB CLASSES SPECIFIC METHOD
		return true;
	}

	/**
	 * @return the filter panel of the view which holds tables.
	 * will be used to set the row count of the tables in the views when needed 
	 */
	protected FilterPanel getFilterPanel()
	{
		// Returning null makes refreshFromModel skip the row-count update; subclasses that hold a
		// table override this together with getTableRowCount.
		return null;
	}
	
	/**
	 * @return the number of rows of the table in the view. 
	 * it is to be used in conjunction with the {@link #getFilterPanel()} method.
	 */
	protected int getTableRowCount()
	{
		return 0;
	}
	
	/**
	 * Builds an HTML tooltip from the given string, breaking long text into rows
	 * of 100 characters. Returns an empty string if the value is not a String.
	 */
	public static String getToolTipString(Object value)
	{
		// The opening tags select a smaller Arial font. Text is wrapped by inserting "&nbsp;<BR>"
		// breaks, and the closing tags are added only for String values.
		String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>";
		int rowLength = 100;
		if (value != null && value instanceof String)
		{
			String tempStr = value.toString();
			// Text with spaces is handled word by word and rebuilt with a trailing space after
			// each word; text without spaces is cut into fixed chunks in the else branch.
			String[] spliter = tempStr.split(" ");
			if (spliter.length > 1)
			{
				int charCount = 0;
				for (String string : spliter)
				{
					// A break goes before a word longer than 100 characters once the tooltip
					// exceeds 50 characters, which the opening tags alone do not reach. charCount
					// counts words, so the second condition adds a single break before the 101st
					// word.
					if (string.length() > rowLength && tooltip.length() > 50
							|| charCount == rowLength)
						tooltip += "&nbsp;<BR>";
					if (string.length() > rowLength)
					{
						// A long word is cut into 100-character pieces, each followed by a break,
						// and then the remainder; a 250-character word gives characters 0 to 99
						// and 100 to 199 with breaks, then 200 to 249.
						int num = string.length()/rowLength;
						int x = 0;
						int y = 0;
						if (num == 0)
						{
							tooltip += string.substring(y,string.length());
							tooltip += "&nbsp;<BR>";
						}
						else
						{
							while(y<num)
							{
								tooltip += string.substring(x,x+rowLength);
								tooltip += "&nbsp;<BR>";
								x += rowLength;
								y++;
							}
							tooltip += string.substring(x,string.length());
						}
					}
					else
						tooltip += string + " ";
					charCount++;
				}
			}
			else
			{
				// Text without spaces uses the same chunking: a 40-character value is added whole,
				// while a 230-character value becomes two 100-character rows, each followed by a
				// break, and a final 30-character row.
				int num = tempStr.length()/rowLength;
				int x = 0;
				int y = 0;
				if (num == 0)
					tooltip += tempStr.substring(y,tempStr.length());
				else
				{
					while (y < num)
					{
						tooltip += tempStr.substring(x,x+rowLength);
						tooltip += "&nbsp;<BR>";
						x += rowLength;
						y++;
					}
					tooltip += tempStr.substring(x,tempStr.length());
				}
			}
			tooltip += "</FONT></BODY></HTML>";
		}
		else
			tooltip = "";
		// Non-String values, including null, produce an empty string rather than an empty HTML
		// body.
		return tooltip;
	}
}
