package com.belreNex.pcgui.comp.tree;

import java.awt.Color;

import javax.swing.JPanel;

/**
 * a very simple subclass for establishing a floating panel. it configures the
 * search box of the given controller.
 */
public class SearchTreeFloatingPanel extends JPanel {

    private static final long serialVersionUID = -2835305333574812234L;

    private SearchTreeController controller;

    public SearchTreeFloatingPanel(SearchTreeController controller) {
        this.controller = controller;
        initGUI();
    }

    /**
     * Called from the constructor, so the controller must be non-null and its search box UI is
     * restyled as soon as the panel exists; the transparency is a float alpha, 0.8f meaning 80%
     * opaque.
     */
    private void initGUI() {
        controller.getSearchBoxUI().setPosition(SearchTreeUI.POSITION_BOTTOM);
        controller.setSelectAllMatches(true);
        controller.getSearchBoxUI().setTransparency(0.8f);
        controller.getSearchBoxUI().setBackground(new Color(220, 220, 220));
        controller.getSearchBoxUI().setForeground(new Color(50, 95, 125));
    }
}
