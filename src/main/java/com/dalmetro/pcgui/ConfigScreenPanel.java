/*
 * Panel that wraps a card area in its own root pane so that a glass pane can block input, and that
 * keeps itself at least 700 by 498 pixels. setSensitive(false) shows the glass pane, which takes
 * mouse presses and answers them with a beep. A resize listener on the panel enlarges it back to
 * the minimum.
 */
package com.dalmetro.pcgui;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.NodeConfig;
import com.dalmetro.pcgui.model.PairModel;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JRootPane;

/**
 *
 * <p>Title: MetaASSIST</p>
 *
 * <p>Description: Management Software</p>
 *    
 */
public class ConfigScreenPanel extends JPanel  implements AgentChangeListener,
        ConnectionStatusListener, ComponentListener {
    private final static int MIN_WIDTH = 700;
    private final static int MIN_HEIGHT = 498;

    /**
     * Its own root pane gives this panel a glass pane separate from the window's.
     */
    JRootPane root = new JRootPane();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Card area that jbInit places in the root pane's content pane.
     */
    JPanel cardPanel = new JPanel(new CardLayout());

    public ConfigScreenPanel(PairModel model) {
        try {
            // A failure in jbInit is printed and construction goes on with whatever was already
            // built.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // While the glass pane is visible it receives the mouse presses over the panel, so the
        // user gets a beep instead of a click reaching the controls.
        root.getGlassPane().addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
               Toolkit.getDefaultToolkit().beep();
            }
        });
        
        setPreferredSize(new Dimension(MIN_WIDTH, MIN_HEIGHT));
        setMinimumSize(new Dimension(MIN_WIDTH, MIN_HEIGHT));
        addComponentListener(this);
    } 
	
    public void connectionStatusChanged(ConnectionStatusEvent event) {
    }

    private void updateTitle() {
        if (GlobalResources.isCO()) {
            NodeConfig.CO.toString();
        } else {
            NodeConfig.RT.toString();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(new BorderLayout());
        root.getContentPane().setLayout(gridBagLayout1);
        this.setBackground(UIResources.
                           getColorResource("ObjectArea.Title.BG"));
        this.setOpaque(true);
        cardPanel.setBackground(UIResources.
                                getColorResource("ObjectArea.BG"));
        cardPanel.setOpaque(true);
        this.add(root);

        // Anchor 10 is GridBagConstraints.CENTER; both weights of 1.0 let the card panel fill the
        // content pane.
        root.getContentPane().add(cardPanel,
                                  new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, 10,
                                                         GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    public void agentChanged(AgentChangeEvent evt) {
        updateTitle();
    }
	
    /**
     * false shows the glass pane to block input; true hides it again.
     */
    public void setSensitive(boolean sensitive) {
        root.getGlassPane().setVisible(!sensitive);
    }
	
    /**
     * Grows the panel back to the minimum in each direction: a resize to 600x500 becomes
     * setSize(700, 500), and a size at or above both limits is left alone.
     */
    public void componentResized(ComponentEvent componentEvent) {
        int width = getWidth();
        int height = getHeight();
        boolean resize = false;
        if (width < MIN_WIDTH) {
            resize = true;
            width = MIN_WIDTH;
        }
        if (height < MIN_HEIGHT) {
            resize = true;
            height = MIN_HEIGHT;
        }
        if (resize) {
            setSize(width, height);
        }
    }

    public void componentMoved(ComponentEvent componentEvent) {
    }

    public void componentShown(ComponentEvent componentEvent) {
    }

    public void componentHidden(ComponentEvent componentEvent) {
    }

}
