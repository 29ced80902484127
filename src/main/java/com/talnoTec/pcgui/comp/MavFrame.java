/*
 * A top-level frame whose content pane colors and icon image come from shared UI resources, and
 * which is disposed rather than hidden when closed.
 */
package com.talnoTec.pcgui.comp;

import com.talnoTec.pcgui.UIResources;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class MavFrame extends JFrame{

	public MavFrame() {
		super();
		
		getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		getContentPane().setForeground(UIResources.getColorResource("Dialog.Window.BG"));
		
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setIconImage(((ImageIcon)com.dalmetro.pcgui.UIResources.ICON_TOPFRAME).getImage());
	}
}
