package com.dalmetro.pcgui.comp;

import com.dalmetro.pcgui.UIResources;
import com.dalmetro.pcgui.view.ConfigView;
import com.dalmetro.util.BrowserControl;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** A class from which all the buttons in the <code>ObjectArea</code> class are derived.
 *  This class is the base of all buttons that has relation with an entity.
 * All the buttons that are displayed in the <code>ObjectArea</code> should extend this class.
 */
public class DynamicButton extends JButton implements ListSelectionListener, MLSupportable
{
	// Class constants

	/** Indicates that this button is enabled when and only when a single entity is selected */
	public static final int SINGLE_SELECTION = 0;
	/** Indicates that this button is enabled when and only when one or more entities are selected */
	public static final int NONEMPTY_SELECTION = 1;
	/** Indicates that this button is enabled whenever the PC is connected to the MCM server */
	public static final int ANY_SELECTION = 2;
	/** Indicates that this button is disabled when the selected Entities are 
	 * of the same type as specified in the entityClass property or sub classes of this type. */
	public static final int ENTITY_TYPE_SELECTION = 3;

	// Members
	protected ConfigView containingConfigView;

	/**
	 * Button text for read-only mode; setText fills it only when it has not been set yet.
	 */
	protected String readOnlyPermissionText;
	protected String writePermissionText;

	protected boolean enabledOnReadOnly;
	protected boolean enabledWhenEntityDisabled;
	protected boolean enabledOnWizardMode ;

	/**
	 * When false, refresh returns at once and leaves text and enabled state as they are.
	 */
	private boolean isDynamicRefreshEnabled;

	/**
	 * Only read when enableCriterion is ENTITY_TYPE_SELECTION.
	 */
	protected Class entityClass;
	protected int enableCriterion;

	/** For ML Support **/
	private int supportType = 3;

	// *****************************************	
	// 	constructors
	// *****************************************	

	/** Creates a default instance of this class. */
	public DynamicButton()
	{
		// By default the button does not depend on the selection.
		enableCriterion = ANY_SELECTION;
		enabledOnReadOnly = false;
		enabledWhenEntityDisabled = false;
		enabledOnWizardMode = true;
		isDynamicRefreshEnabled = true;

		setFocusPainted(false);

		try
		{
			// Styling failures are printed and ignored, so the button is still built.
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}// DynamicButton

	// *****************************************	
	// 	setters
	// *****************************************	

	public void setDynamicRefreshEnabled(boolean isDynamicRefreshEnabled) 
	{
		this.isDynamicRefreshEnabled = isDynamicRefreshEnabled;
	}// setDynamicRefreshEnabled

	/** Sets the selection criteria that is used in the enabling logic
	 * 
	 * @param enableCriterion - the criterion for enabling the button.
	 * One of: (SINGLE_SELECTION, NONEMPTY_SELECTION, ANY_SELECTION)
	 */
	public void setEnableCriterion(int enableCriterion)
	{
		this.enableCriterion = enableCriterion;
	}// setEnableCriterion

	/** Sets an Entity type which is used by the enabled button logic if
	 * the enableCriterion is set to ENTITY_TYPE_SELECTION.
	 * 
	 * @param entityClass - a <code>CAEntity</code> sub class
	 */
	public void setEntityClass(Class entityClass) 
	{
		this.entityClass = entityClass;
	}// setEntityClass

	/** Sets whether this button is enabled when the agent is in readOnlyModeFlag mode.
	 * By default, this button is disabled when the agent is in readOnlyModeFlag mode.
	 * 
	 * @param enabledOnReadOnly - indicates that this button is enabled on
	 * readOnlyModeFlag mode
	 */
	public void setEnabledOnReadOnly(boolean enabledOnReadOnly)
	{
		this.enabledOnReadOnly = enabledOnReadOnly;
	}// setEnabledOnReadOnly

	/** Sets whether this button is enabled in the wizard mode.
	 * By default, this button is enabled in the wizard mode.
	 * 
	 * @param enabledOnWizardMode - indicates that this button is enabled on
	 * wizard mode
	 */
	public void setEnabledOnWizardMode(boolean enabledOnWizardMode)
	{
		this.enabledOnWizardMode = enabledOnWizardMode;
	}// setEnabledOnWizardMode

	/** Sets the text associated with the button when the
	 * agent is in readOnlyModeFlag mode.
	 * If not set, the button's original text is used.
	 * 
	 * @param str - String representing the button's name when the agent is in readOnlyModeFlag mode
	 */
	public void setReadOnlyPermissionText(String str)
	{
		readOnlyPermissionText = str;
	}// setReadOnlyPermissionText

	/** Sets the text associated with the dynamic button.
	 * 
	 * @param str - String representing the button's name
	 */
	public void setWritePermissionText(String str)
	{
		writePermissionText = str;
	}// setWritePermissionText

	/** Sets whether this button is enabled when the selected entity's
	 * enable=false property.
	 * By default, this button is disabled when the selected entity's
	 * enable=false property.
	 * 
	 * @param enabledWhenEntityDisabled - indicates that this button is
	 * enabled even when the selected entity's enable=false property.
	 */

	public void setEnabledWhenEntityDisabled(boolean enabledWhenEntityDisabled)
	{
		this.enabledWhenEntityDisabled = enabledWhenEntityDisabled;
	}// setEnabledWhenEntityDisabled

	// *****************************************	
	// 	ListSelectionListener implementation
	// *****************************************	
	public void valueChanged(ListSelectionEvent evt)
	{
		// Refreshes only once the button sits inside a ConfigView that has a model.
		if(containingConfigView != null && containingConfigView.getModel() != null)
		{
			refresh();
		}
	}// valueChanged

	public void addNotify()
	{
		super.addNotify();

		// The ancestor exists only once the button is in a hierarchy, so it is looked up here; it
		// is null outside a ConfigView.
		containingConfigView = (ConfigView)SwingUtilities.getAncestorOfClass(ConfigView.class,this);

		// Outside Windows the height is fixed at 19 pixels and the width is kept.
		if(!BrowserControl.isWindowsPlatform())
			setPreferredSize(new Dimension(getPreferredSize().width, 19));
	}// addNotify

	// *****************************************	
	// 	overridden methods
	// *****************************************	

	/** Refreshes the Button's state: restores the write permission text and enables the button. */
	public void refresh()
	{
		if(!isDynamicRefreshEnabled)
		{
			return;
		}

		// Here refresh always enables the button and restores the write text, whatever the
		// selection or criterion.
		boolean shouldEnable = true;
		String newText = writePermissionText;

		// super.setText is used so that the permission texts are not overwritten as this class's
		// setText would do.
		super.setText(newText);
		setEnabled(shouldEnable);
	}// refresh

	// *****************************************	
	// 	non-public methods
	// *****************************************	

	/** Initialize the layout of this component. */
	private void jbInit()
			throws Exception
	{
		setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
        setFont(UIResources.getFontResource("ObjectArea.Button.FONT"));
        setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
        // Goes through the overridden setMargin, so on 1.4 runtimes the top and bottom become 0.
        setMargin(new Insets(1, 14, 1, 14));
	}// jbInit

	//***********************************
	//			For ML support
	//***********************************
	public void setSupport(int supportType)
	{
		this.supportType = supportType;
		MLSupportUtil.setSupport(this,supportType);
	}// setSupport

	public int getSupportType()
	{
		return supportType;
	}// getSupportType
	
	public void paint(Graphics g)
	{
		// With support type 1 nothing is painted at all, so the button is invisible.
		if(supportType != 1)
		{
			super.paint(g);
		}
		
	}// paint
	
	@Override
	public void setEnabled(boolean enable)
	{
		MLSupportUtil.setEnabled(this,supportType,enable);
		// The foreground follows the enabled flag, falling back to the look-and-feel disabled
		// label color.
		setForeground(enable ? UIResources.getColorResource("ObjectArea.FieldLabel.FG") : (Color)UIManager.get("Label.disabledForeground"));
	}

	public void doEnable(boolean bool)
	{
		super.setEnabled(bool);
	}// doEnable

	@Override
	public void setText(String name)
	{
		// Every text set also becomes the write text, and the read-only text only while it is
		// still null.
		super.setText(name);
		setWritePermissionText(name);
		if(readOnlyPermissionText == null)
			setReadOnlyPermissionText(name);
	}

	@Override
	public void setMargin(Insets insets)
	{
		// On 1.4 runtimes the vertical margins are cut to zero; this changes the Insets object
		// that was passed in.
		if(System.getProperty("java.version").startsWith("1.4"))
		{
			insets.top = 0;
			insets.bottom = 0;
		}
		super.setMargin(insets);
	}// setMargin
}// DynamicButton
