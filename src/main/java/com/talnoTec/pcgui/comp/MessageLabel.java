/*
 * A multi-line label whose font and text color come from the message-dialog resource keys, and
 * each constructor passes straight to the wrapping, read-only text area set up by its parent.
 */
package com.talnoTec.pcgui.comp;

import com.talnoTec.pcgui.UIResources;

public class MessageLabel extends MultiLineLabel {

	
	public MessageLabel() {
		super(null,0,0);
	}

	public MessageLabel(final String text) {
		super(text,0,0);
	}

	public MessageLabel(final int rows, final int columns) {
		super(null, rows, columns);
	}

	public MessageLabel(final String text, final int rows, final int columns) {
		super(text,rows, columns);
	}

	@Override
	public void setLabelFontAndForeground() {
		setFont(UIResources.getFontResource("MessageDialog.Message.FONT"));
		setForeground(UIResources.getColorResource("MessageDialog.Message.FG"));
	}
}
