/*
 * Sets up the search box of the given SearchTreeController once, at construction: it is placed at
 * the bottom, all matches are selected, and it gets 0.8 transparency with fixed background and
 * foreground colors.
 */
package com.talnoTec.pcgui.comp.tree;

import java.awt.Color;

import javax.swing.JPanel;

/**
 * This class extends JPanel and configures the floating search box of a
 * search tree.
 */

public class SearchTreeFloatingPanel extends JPanel {

	private static final long serialVersionUID = -2835305333574812234L;
	private SearchTreeController controller;

	public SearchTreeFloatingPanel(SearchTreeController controller) {
		// The controller must be stored before initGUI runs, because initGUI reads it; a null
		// controller makes construction throw NullPointerException.
		this.controller = controller;
		initGUI();
	}

	private void initGUI() {

		controller.getSearchBoxUI().setPosition(SearchTreeUI.POSITION_BOTTOM);
		controller.setSelectAllMatches(true);

		controller.getSearchBoxUI().setTransparency(0.8f);
		controller.getSearchBoxUI().setBackground(new Color(220, 220, 220));
		controller.getSearchBoxUI().setForeground(new Color(50, 95, 125));	
		
	}
}
