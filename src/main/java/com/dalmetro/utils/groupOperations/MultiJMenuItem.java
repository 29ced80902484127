package com.dalmetro.utils.groupOperations;

import com.dalmetro.pcgui.UIResources;

import java.awt.Color;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JMenuItem;
import javax.swing.UIManager;

/**
 * Menu item that a listener distinguishes by action command prefix: "multi:", "multiLowerVer:" or
 * the plain "multiAction".
 */
public class MultiJMenuItem extends JMenuItem {

	
	private transient Set<String> viewTypeNames = null;

	private transient IMultiAction multiAction;

	/**
	 * Every public constructor chains here, so all items share the menu bar colours and font.
	 */
	private MultiJMenuItem(String menuText) {
		super(menuText);
		setBackground(UIResources.getColorResource("MenuBar.BG"));
		setForeground(UIResources.getColorResource("MenuBar.FG"));
		setFont(UIResources.getFontResource("MenuBar.FONT"));
	}

	/**
	 * @param menuText - The name of the menu item or action 
	 * @param actionName - The name of the action to perform for the all elements in tree which belongs to the view types
	 * @param newViewTypeNames - Array of view types Names to which this MultiMenuItem belongs
	 */
	public MultiJMenuItem(String menuText, String actionName, String[] newViewTypeNames) {

		this(menuText, actionName);

		// The view names are copied into a set. A null array throws here.
		viewTypeNames = new HashSet<>(Arrays.asList(newViewTypeNames));

	}

	public MultiJMenuItem(String menuText, String actionName) {
		this(menuText);


		// Listeners recover actionName by stripping the "multi:" prefix.
		setActionCommand("multi:" + actionName);	
	}

	public MultiJMenuItem(String menuText, String actionName, boolean lowerVer) {
		this(menuText);


		// For version lover than our target lower add prefix  multiLowerVer
		setActionCommand("multiLowerVer:" + actionName);	
	}

	/**Menu Item which executes action pass as parameter*/
	public MultiJMenuItem(String menuText, IMultiAction actionToPerform) {
		this(menuText);
		// The command has no suffix. The action itself is read from getActionToPerform().
		setActionCommand("multiAction");
		this.multiAction = actionToPerform;
	}

	/**This method guarantees to enable action menu item only if selected NE belongs to view given view
	 * @param isEnabled Enabled indicator	
	 * @param typeName the name of the view type of the currently selected element in the tree
	 */
	public void setEnabled(boolean isEnabled, String typeName) {
		// With no view list, the flag applies for every view. Otherwise it applies only when
		// typeName is listed, and an unlisted view keeps the previous state.
		if(viewTypeNames == null) {
			super.setEnabled(isEnabled);
		}
		else if(viewTypeNames.contains(typeName)) 
			super.setEnabled(isEnabled);
		// The colour follows isEnabled even when the enabled state was left unchanged.
		super.setForeground(isEnabled ? 
				UIResources.getColorResource("Dialog.BoldLabel.FG") : 
					(Color)UIManager.get("Label.disabledForeground"));
	}
	
	/**Returns action which this menu item should perform*/
	public IMultiAction getActionToPerform() {
		return multiAction;
	}


}
