/*
 * Panel laid out by a CardLayout that shows one child at a time, chosen by name.
 */
package com.dalmetro.pcgui.topFrame;

import java.awt.CardLayout;

import javax.swing.JPanel;

public class JCardPanel extends JPanel{
	private final transient CardLayout cardLayout = new CardLayout();
	public JCardPanel() {
		this.setLayout(cardLayout);
	}
	public void show(String name)
	{
		// The name must match the constraint used when the child was added.
		cardLayout.show(this, name);
	}
}
