package com.dalmetro.pcgui.comp;

import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.text.IPAddressDocument;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Formatter;

import javax.swing.JTextField;
import javax.swing.text.Document;

/** This implementation of <code>JTextField</code> applies some limitations to the content of the field.
 */
public class DialogTextFieldIPAddress extends JTextField implements MLSupportable
{
	// Members

	/** For ML Support **/
	private int supportType = 3;
	/**
	 * The scaling fields are never changed from their defaults here, so setValue formats integers
	 * with one decimal place.
	 */
	private double multipleVal = 1.0;
	private int rightDigits = 1;
	private boolean unsigned = true;

// *****************************************	
// 	constructors
// *****************************************	

	/** Constructs an IP address input field.
	 */
	public DialogTextFieldIPAddress() 
	{
		// The IP address document controls which characters may be entered.
		init(new IPAddressDocument());
	}// DialogTextFieldIPAddress

// *****************************************	
// 	public methods
// *****************************************	

	/** initialize the input field with the given TextDocument
	 * 
	 * @param doc - TextDocument used to limit the input
	 */
	private void init(Document doc)
	{
		setPreferredSize();
		setMinimumSize();
		setDocument(doc);
	}// init

	/** Overrides <code>JTextComponent.setText</code> to reset the caret position when the text is cleared.
	 * 
	 * @param text - the new text to be set
	 */
	 public void setText(String text)
	{
		if(text != null && text.length() == 0)
		{
			setCaretPosition(0);
		}
		super.setText(text);
	}// setText

	/** 
	 * sets the formatted value of the text field
	 * @param value - the value to be set; Integer values are scaled and formatted.
	 * @return void
	 */
    public void setValue(Object value)
    {
		String text = "";
		if(value != null && !"".equals(value))
		{
			setCaretPosition(0);
			if(value instanceof Integer)
			{
				int intVal = ((Integer)value).intValue();
				double val = multipleVal * intVal;
				
				Formatter formatter = new Formatter();
				text = formatter.format("%." + rightDigits + "f" , (Double)val).toString();
			}
			else
				text = value.toString().trim();
		}
		super.setText(text);

    }// setValue
    
	/** 
	 * returns the value
	 * @param void
	 * @return the value, or -1 if the text is empty or not a number
	 */
	public Integer getValue()
	{
		String text = getText();
		// Unlike the decimal field, empty or non-numeric text yields -1 instead of null.
		Integer ret = new Integer(-1);
		if(text != null && text.length() > 0)
		{
			try
			{
				Double intVal = new Double(text);
				
				// The result is truncated toward zero, not rounded, e.g. "2.9" gives 2.
				int val = (int)(intVal/multipleVal);
				
				if(!unsigned)
					ret = new Integer(val * -1);
				else
					ret = new Integer(val);
			}
			catch(NumberFormatException e)
			{
				e.printStackTrace();
			}
		}
		return ret;
	}// getValue
    
    //For ML Support
	public void setSupport(int supportType)
	{
		this.supportType = supportType;
		MLSupportUtil.setSupport(this,supportType);
	}// setSupport
	
	/** 
	 * paints the text field
	 * @param graph - the Graphics object
	 * @returns void
	 */
	public void paint(Graphics graph)
	{
		if(supportType != 1)
		{
			super.paint(graph);
		}
		else
		{
			// Support type 1 hides the field by painting the dialog background over it.
			graph.setColor(UIResources.getColorResource("Dialog.Window.BG"));
			graph.fillRect(0,0,getSize().width,getSize().height);
		}
	}// paint

	/**
	 * enables or disables the field
	 * @param func - boolean
	 * @return void 	 
	 */
	public void setEnabled(boolean func)
	{
		// Enabling is delegated to MLSupportUtil, which works with the support type.
		MLSupportUtil.setEnabled(this,supportType,func);
	}// setEnabled

	public void doEnable(boolean bool)
	{
		// Sets the enabled state directly, without MLSupportUtil.
		super.setEnabled(bool);
	}// doEnable


	public void setPreferredSize()
	{
		// The field is wider than the decimal field so it can hold a dotted address.
		setPreferredSize(new Dimension(260,21));
	}// setPreferredSize

	/**
	 * set Minimum Size of the field
	 * @param void	 * 
	 * @return void 	 
	 */
	public void setMinimumSize()
	{
		setMinimumSize(new Dimension(260,21));
	}// setMinimumSize

	/**
	 * Casts the document, so this only works while it is still the IPAddressDocument set at
	 * construction.
	 */
	public void setDocumantMaxLength(int length)
	{
		((IPAddressDocument)getDocument()).setMaxLength(length);
	}// setDocumantMaxLength
	
	public void setMaxColumns(int length)
	{
		setColumns(length);
	}// setMaxColumns
	
}// DialogTextFieldIPAddress
