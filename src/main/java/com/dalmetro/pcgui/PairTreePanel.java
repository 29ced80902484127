package com.dalmetro.pcgui;

import com.dalmetro.pcgui.comp.CustomScrollPane;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JRootPane;
import javax.swing.JPanel;

/**
 * The entity tree area shown while no network element's own tree is: an empty tree pane that
 * can be made insensitive like the element trees (a glass pane that beeps on clicks).
 */
public class PairTreePanel extends JPanel {

	private JRootPane root = new JRootPane();
	private CustomScrollPane sp_tree = new CustomScrollPane();
	private boolean firstTime = true;

	public PairTreePanel() {
		setLayout(new BorderLayout());
		setOpaque(true);
		setBackground(UIResources.getColorResource("Tree.BG"));
		root.getContentPane().setBackground(UIResources.getColorResource("Tree.BG"));
		sp_tree.getViewport().setBackground(UIResources.getColorResource("Tree.BG"));
		sp_tree.setBackground(UIResources.getColorResource("Tree.BG"));
		sp_tree.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));
		root.getContentPane().add(sp_tree, BorderLayout.CENTER);
		// The root pane holds all content so its glass pane can cover the whole panel.
		add(root);
	}

	public void setSensitive(boolean sensitive) {
		// The beeping listener is added on the first disable only; later calls just show or hide
		// the glass pane.
		if (!sensitive && firstTime) {
			root.getGlassPane().addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					Toolkit.getDefaultToolkit().beep();
				}
			});
			firstTime = false;
		}
		root.getGlassPane().setVisible(!sensitive);
	}
}
