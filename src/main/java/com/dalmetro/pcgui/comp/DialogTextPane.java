package com.dalmetro.pcgui.comp;

import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.text.TL1StringDocument;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JTextPane;
import javax.swing.text.Document;

/**
 * Text pane whose model is the StyledDocument of its editor kit, which callers style; its input is
 * not limited by a TL1StringDocument.
 */
public class DialogTextPane extends JTextPane implements MLSupportable
{
	/** For ML Support **/
	private int supportType = 3;
	
	public DialogTextPane() 
	{
		super();

		// Override the default font
		setFont(new Font("Arial", Font.PLAIN, 12));
	}// DialogTextPane
	
	/**
	 * Not called by JTextPane, which takes its document from the editor kit and accepts only a
	 * StyledDocument, so the TL1StringDocument (a PlainDocument) is not installed.
	 */
	protected Document createDefaultModel() 
	{
		return new TL1StringDocument();
	}// createDefaultModel
	
	/** Overrides <code>JTextComponent.setText</code> to reset the caret position when the text is cleared.
	 * 
	 * @param text - the new text to be set
	 */
	 public void setText(String text)
	 {
		 if(text != null && text.length() == 0)
		 {
			 // Resetting the caret to 0 keeps it valid once the text becomes empty.
			 setCaretPosition(0);
		 }
		 super.setText(text);
	 }// setText

	 //For ML Support
	 public void setSupport(int supportType)
	 {
		 this.supportType = supportType;
		 MLSupportUtil.setSupport(this,supportType);
	 }// setSupport

	 public void paint(Graphics g)
	 {
		 if(supportType != 1)
		 {
			 super.paint(g);
		 }
		 else
		 {
			 g.setColor(UIResources.getColorResource("Dialog.Window.BG"));
			 g.fillRect(0,0,getSize().width,getSize().height);
		 }
	 }// paint

	 public void setEnabled(boolean enable)
	 {
		 // The background is set after delegating, so it changes even if MLSupportUtil leaves the
		 // state as it was.
		 MLSupportUtil.setEnabled(this,supportType,enable);
		 if(enable)
			setBackground(Color.white);
		else
			setBackground(UIResources.getColorResource("Dialog.TextField.BG"));
	 }// setEnabled
	 
	 
	 /**
	  * Sets the enabled state directly, without MLSupportUtil or a background change.
	  */
	 public void doEnable(boolean bool)
	 {
		 super.setEnabled(bool);
	 }// doEnable
	
}// DialogTextPane
