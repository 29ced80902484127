/*
 * Builds a dialog button whose colors, font and margins come from UIResources, applied by the same
 * initialize step in every constructor. Enabling goes through MLSupportUtil with the current
 * support type (default 3), while doEnable sets JButton's enabled state directly. A support type
 * of 1 leaves the button unpainted.
 */
package com.dalmetro.pcgui.comp;

import com.dalmetro.pcgui.UIResources;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Dialog Buttons.
 */
public class DialogButton extends JButton implements MLSupportable {
  private int  supportType = 3;
	public DialogButton(Action act) {
	    super(act);
	    initialize();
	 }

	  public DialogButton(String text) {
	    super(text);
	    initialize();
	  }

	  public DialogButton(Icon icon) {
	    super(icon);
	    initialize();
	  }

	  public DialogButton(String text, Icon icon) {
	    super(text,icon);
	    initialize();
	  }

	  public DialogButton() {
	    initialize();
	  }

	  private void initialize() {
	    // Caps the height at 19 pixels while letting width grow to 9999, so layouts that respect
	    // maximum size can widen the button but not make it taller.
	    setMaximumSize(new Dimension(9999,19));
	    setFocusPainted(false);
	    setForeground(UIResources.getColorResource("Dialog.Button.FG"));
	    setBackground(UIResources.getColorResource("Dialog.Button.BG"));
	    setFont(UIResources.getFontResource("Dialog.Button.FONT"));
	    // Keeps 1 pixel above and below the content and 14 pixels at each side.
	    setMargin(new Insets(1,14,1,14));
	  }
	  public void setSupport(int supportType){
			this.supportType = supportType;
			MLSupportUtil.setSupport(this,supportType);
		}
	  public void paint(Graphics g) {
		    // Support type 1 leaves the button unpainted.
		    if (this.supportType != 1 ){
		    	super.paint(g);
		    }
	  }

		/**
		 * Does not call super.setEnabled itself; only doEnable changes JButton's enabled state.
		 */
		public void setEnabled(boolean enabled){
			 MLSupportUtil.setEnabled(this,supportType,enabled);
		}
		 public void doEnable(boolean enabled){
				super.setEnabled(enabled);
		}
}
