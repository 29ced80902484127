/*
 * A label for showing values in the resource font and color: it formats Integers with digit
 * grouping, shows a single space in place of empty text, and ties painting and enabling to a
 * support type.
 */
package com.dalmetro.pcgui.comp;

import com.dalmetro.pcgui.UIResources;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Font;
import java.awt.Graphics;
import java.text.MessageFormat;

import javax.swing.JLabel;

public class ValueLabel extends JLabel implements MLSupportable {
	
	/**
	 * Shared by all instances; "{0, number}" follows the default locale, so 40000 becomes "40,000"
	 * in an English locale.
	 */
	private static MessageFormat integerFormat=new MessageFormat("{0, number}");
	private int supportType=3;
	
    public ValueLabel() {
        setForeground(UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
        Font font = UIResources.getFontResource("ObjectArea.ValueLabel.FONT");
        setFont(font);
    }
    
    public ValueLabel(String text) {
        this();
        setText(text);
    }
    
    /**
     * Null or empty text becomes one space, so setText(Object) with null also ends up showing " ".
     */
    public void setText(String text) {
        if (text == null || text.length()==0)
        	super.setText(" ");
        else super.setText(text);
    }
    
    public void setText(Object o) {
      if (o == null) setText("");
      else if (o instanceof Integer) {
        setText(integerFormat.format(new Object[]{o}));
      }
      else setText(o.toString());
    }
	public void setSupport(int supportType) {
		this.supportType = supportType;
		MLSupportUtil.setSupport(this, supportType);
	}
	public void paint(Graphics g) {
		// painted only with the default support type
		if (supportType ==3)
			super.paint(g);		
	}
	/**
	 * Enabling goes through MLSupportUtil with the current support type, while doEnable sets the
	 * JLabel state directly.
	 */
	public void setEnabled(boolean enable)
	{
		MLSupportUtil.setEnabled(this, supportType, enable);		
	}
	public void doEnable(boolean enable)
	{
		super.setEnabled(enable);				
	}

        public static void main(String [] args) {
          ValueLabel l = new ValueLabel();
          l.setText(new Integer(40000));
          System.out.println(l.getText());
        }
}
