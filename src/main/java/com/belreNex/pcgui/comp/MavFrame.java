/*
 * A JFrame that disposes on close, paints its content pane with the Dialog.Window.BG color and
 * takes its window icon from the other UIResources class.
 */
package com.belreNex.pcgui.comp;

import com.belreNex.pcgui.UIResources;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class MavFrame extends JFrame {
	
	public MavFrame(){
		super();
		this.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		this.getContentPane().setForeground(UIResources.getColorResource("Dialog.Window.BG"));
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setIconImage(((ImageIcon)com.dalmetro.pcgui.UIResources.ICON_TOPFRAME).getImage());
	}
	
}
