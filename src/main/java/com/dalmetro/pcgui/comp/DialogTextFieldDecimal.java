package com.dalmetro.pcgui.comp;

import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.text.DoubleDocument;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Formatter;

import javax.swing.JTextField;
import javax.swing.text.Document;

/** This implementation of <code>JTextField</code> applies some limitations to the content of the field.
 */
public class DialogTextFieldDecimal extends JTextField implements MLSupportable
{
	// Members

	/** For ML Support **/
	private int supportType = 3;
	/**
	 * Scale between the stored integer and the shown decimal: shown = stored * multipleVal, e.g.
	 * stored 25 with multiple 0.1 shows "2.5".
	 */
	private double multipleVal = 1.0;
	/**
	 * Number of digits formatted after the decimal point; also added to the document's digit
	 * limit.
	 */
	private int rightDigits = 1;
	private boolean unsigned = true;

// *****************************************	
// 	constructors
// *****************************************	

	/** Constructs an instance with the specified maximum number of digits before decimal point.
	 * 
	 * @param digits - maximum number of input digits.
	 */
	public DialogTextFieldDecimal(int digits, double multiple) 
	{
		multipleVal = multiple;
		// A whole-number multiple needs no decimals; a fractional one such as 0.5 keeps one
		// decimal digit.
		if((int)multiple == multiple)
		{
			rightDigits = 0;
		}
		// The document limit covers digits on both sides of the point, e.g. digits 3 with one
		// right digit allows 4.
		init(new DoubleDocument(digits+rightDigits));
	}// DialogTextFieldDecimal

	/** Constructs an instance with the specified maximum number of digits before decimal point.
	 * 
	 * @param digits - maximum number of input digits.
	 */
	public DialogTextFieldDecimal(int digits, double multiple, int rightDigits) 
	{
		multipleVal = multiple;
		this.rightDigits = rightDigits;
		init(new DoubleDocument(digits+rightDigits));
	}// DialogTextFieldDecimal

	/** Constructs an instance with the specified maximum number of digits before decimal point.
	 * 
	 * @param digits - maximum number of input digits.
	 */
	public DialogTextFieldDecimal(int digits, boolean unsigned, double multiple) 
	{
		multipleVal = multiple;
		if((int)multiple == multiple)
		{
			rightDigits = 0;
		}
		init(new DoubleDocument(digits+rightDigits, unsigned));
	}// DialogTextFieldDecimal
	
	/** Constructs an instance with the specified maximum number of digits before decimal point.
	 * 
	 * @param digits - maximum number of input digits.
	 */
	public DialogTextFieldDecimal(int digits, boolean unsigned, double multiple, int rightDigits) 
	{
		multipleVal = multiple;
		this.rightDigits = rightDigits;
		init(new DoubleDocument(digits+rightDigits,unsigned));
	}// DialogTextFieldDecimal
	

// *****************************************	
// 	public methods
// *****************************************	

	/** initialize a decimal input field with the given TextDocument
	 * 
	 * @param doc - TextDocument used to limit the input
	 */
	private void init(Document doc) 
	{
		// Sizes are fixed before the document is installed; the document is what restricts typed
		// input.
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
		// Moving the caret to 0 first keeps it inside the text once the content becomes empty.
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
			// The caret is moved to the start before the text is replaced, so it stays valid for
			// shorter text.
			setCaretPosition(0);
			if(value instanceof Integer)
			{
				int intVal = ((Integer)value).intValue();
				// The integer is scaled to its display value, e.g. 25 * 0.1 = 2.5, formatted with
				// rightDigits places as "2.5".
				double val = multipleVal * intVal;
				
				// A fresh Formatter per call, so earlier output never piles up in the result.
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
	 * @return the value
	 */
	public Integer getValue()
	{
		String text = getText();
		Integer ret = null;
		if(text != null && text.length() > 0)
		{
			try
			{
				Double intVal = new Double(text);
				
				// Rounding, not truncating, undoes the scaling: "2.5" / 0.1 gives about 24.999...
				// which rounds back to 25.
				int val = (int)Math.round(intVal/multipleVal);
				
				// unsigned is never changed from true in this class, so this branch always stores
				// the value as is.
				if(!unsigned)
					ret = val * -1;
				else
					ret = val;
			}
			catch(NumberFormatException e)
			{
				// Text that is not a number yields null rather than throwing.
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
		// Support type 1 hides the field by filling its area with the dialog background instead of
		// drawing it.
		if(supportType != 1)
		{
			super.paint(graph);
		}
		else
		{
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
		
		super.setEnabled(func);
		// The enabled background is white and the disabled one comes from the resource table.
		super.setBackground(func ? Color.white :UIResources.getColorResource("Dialog.TextField.BG"));
	}// setEnabled

	/**
	 * Changes only the enabled state, leaving the background alone.
	 */
	public void doEnable(boolean bool)
	{
		super.setEnabled(bool);
	}// doEnable


	public void setPreferredSize()
	{
		setPreferredSize(new Dimension(60,21));
	}// setPreferredSize

	/**
	 * set Minimum Size of the field
	 * @param void	 * 
	 * @return void 	 
	 */
	public void setMinimumSize()
	{
		setMinimumSize(new Dimension(60,21));
	}// setMinimumSize

	public boolean isNotInRange(int minRange, int maxRange)
	{
		// getValue returns null for empty or non-numeric text, which counts as in range.
		Integer value = getValue();
		if(value == null)
			return false;
		boolean bRange = true;
		if(value >= minRange && value <= maxRange)
			bRange = false;
		return bRange;
	}
	
	public boolean isNotInRange(int minRange, int maxRange, double multiple)
	{
		// The stored integer is rescaled by the given multiple before the bounds check, e.g. 25 *
		// 0.1 = 2.5 against the range.
		Integer stored = getValue();
		if(stored == null)
			return false;
		double value = stored*multiple;
		boolean bRange = true;
		if(!(value < minRange)&&!(value > maxRange))
			bRange = false;
		return bRange;		
	}	
	
	public boolean isNotInRange(double minRange, double maxRange)
	{
		try
		{
			// Checks the typed text directly, so it uses the displayed decimal value and not the
			// scaled integer.
			double value = new Double(getText());
			if(value < minRange || value > maxRange)
				return true;
			else
			{
				int indexOfDot = getText().indexOf(".");
				if(indexOfDot == -1)
					return false;
				else
				{
					// Length from the dot to the end, dot included, e.g. "1.234" gives 4, which is
					// 3 decimals.
					int textLength = getText().substring(indexOfDot, getText().length()).length();						
					// Having more decimals than rightDigits also counts as out of range.
					if(textLength > 0 && (textLength-1) > rightDigits)
						return true;
					
				}
			}
		}
		catch (Exception e) {
		}
		// Empty or non-numeric text reaches here through the catch and counts as in range.
		return false;
	}
	
	
}// DialogTextFieldDecimal
