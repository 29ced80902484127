/*
 * Shows label text in the bold dialog font and foreground color from UIResources, and routes
 * enabling and painting through the support type (default 3). setEnabled passes the request and
 * current support type to MLSupportUtil, while doEnable sets JLabel's enabled state directly; a
 * support type of 1 suppresses painting.
 */
package com.dalmetro.pcgui.comp;

import com.dalmetro.pcgui.UIResources;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Graphics;

import javax.swing.JLabel;

/**
 * Dialog BOLD Labels. 
 *
 */
public class DialogBoldLabel extends JLabel implements MLSupportable  {
	private int  supportType = 3;
	public DialogBoldLabel(String text) {
		super(text);
	    setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
	    setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
	}
	public DialogBoldLabel() {
		this(null);
	}
	public void setSupport(int supportType){
		this.supportType = supportType;
		MLSupportUtil.setSupport(this,supportType);
	}
	public void paint(Graphics g) {
	    // Support type 1 leaves the label unpainted.
	    if (this.supportType != 1 ){
	    	super.paint(g);
	    }
	  }
	 /**
	  * Null or empty text is replaced by a single space, so setText("") shows " " rather than an
	  * empty label.
	  */
	 public void setText(String text){
	    if (text == null || text.length() == 0)
	    	super.setText(" ");
	    else
	    	super.setText(text);
	    }

	 public void setEnabled(boolean enabled){
		 MLSupportUtil.setEnabled(this,supportType,enabled);
	 }
	 public void doEnable(boolean enabled){
			super.setEnabled(enabled);
	}
	 public int getSupport() {
			return supportType;
		}
}
