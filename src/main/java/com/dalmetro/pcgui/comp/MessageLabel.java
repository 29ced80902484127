/*
 * Multi-line read-only label for message dialogs, styled with the message dialog font and color
 * whenever it is added to a container.
 */
package com.dalmetro.pcgui.comp;

import com.dalmetro.pcgui.UIResources;

public class MessageLabel extends MultiLineLabel
{
	public MessageLabel()
	{
		// Zero rows and columns leave the preferred size to the text.
		super(null, 0, 0);
	}

	public MessageLabel(String text)
	{
		super(text, 0, 0);
	}

	public MessageLabel(int rows, int columns)
	{
		super(null, rows, columns);
	}

	public MessageLabel(String text, int rows, int columns)
	{
		super(text, rows, columns);
	}

        @Override
	public void setLabelFontAndForeground()
	{
		setFont(UIResources.getFontResource("MessageDialog.Message.FONT"));
		setForeground(UIResources.getColorResource("MessageDialog.Message.FG"));
	}

}
