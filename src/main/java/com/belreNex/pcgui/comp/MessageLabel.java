/*
 * A read-only wrapped text label for message dialogs, styled with the MessageDialog.Message font
 * and color resources.
 */
package com.belreNex.pcgui.comp;

import com.belreNex.pcgui.UIResources;

/**
 * MessageLabel is a Multi Line Label is used for messages.
 *
 */
public class MessageLabel extends MultiLineLabel {
	
	public MessageLabel() {
		super(null,0,0);
	}
	
	public MessageLabel(String text) {
		super(text,0,0);
	}
	
	public MessageLabel(int rows, int columns) {
		super(null,rows,columns);
	}
	
	public MessageLabel(String text, int rows, int columns) {
		super(text,rows,columns);
	}
	
	/* (non-Javadoc)
	 * @see com.belreNex.pcgui.comp.MultiLineLabel#setLabelFontAndForeground()
	 */
	@Override
	public void setLabelFontAndForeground(){
		// MultiLineLabel calls this from addNotify, so these resources are applied whenever the
		// label gains a parent and override any font or color set earlier.
		this.setFont(UIResources.getFontResource("MessageDialog.Message.FONT"));
		this.setForeground(UIResources.getColorResource("MessageDialog.Message.FG"));
	}
	
}
