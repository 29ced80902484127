/*
 * Shows a cell value split on "&" as one line per part in a text area, growing the table row to
 * fit the number of parts or a fixed row count. Each part can first pass through localization or
 * the overridable getValueString hook. The font lives in a private field behind the overridden
 * getFont and setFont, and the same component is returned for every cell.
 */
package com.talnoTec.pcgui.comp.renderer;

import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

public class CellMergeRenderer extends JTextArea implements TableCellRenderer {

	private boolean useGlobalResouce;
	private int rows = 0;
	private Font font;

    public CellMergeRenderer(){
        this(false,0);
    }

    public CellMergeRenderer(int rows){
        this(false,rows);
    }
	
	public CellMergeRenderer(boolean useGlobalResouce,int rows) {
		this.useGlobalResouce=useGlobalResouce;
		this.rows = rows;
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		if (isSelected)
			setBackground(table.getSelectionBackground());
		else
			setBackground(Color.white);
				
		if(font != null)
			setFont(font);
		else{
			setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			setFont(new Font(Font.DIALOG,Font.PLAIN, 12));
		}
		StringBuilder builderToolTip=new StringBuilder();
		if (value != null) {
			StringBuilder builder=new StringBuilder();
			String[] spliter = value.toString().split("&");	
			
			// Height per text line is the table's default row height plus row margin plus 2, e.g.
			// 16 + 1 + 2 = 19; a 9-point font forces 12 instead.
			int rowHight=table.getRowHeight()+table.getRowMargin()+2;
			
			if(font.getSize()==9)
				rowHight=12; 
			
			// split drops trailing empty strings, so a value such as "&&" gives no parts; counting
			// it as one keeps the row from being set to height zero.
			int spliterLength=spliter.length;
			if(spliterLength==0)
				spliterLength=1;
			
			// With rows set, the height is fixed at rows + 1 lines, e.g. rows 2 at 19 per line
			// gives 57; otherwise three parts also give 57. The height is only set when it differs
			// from the current one.
			if(rows!=0){
				if(table.getRowHeight(row) != (rows+1)*rowHight)
					table.setRowHeight(row, ((rows+1)*rowHight));
			}else{
				if(table.getRowHeight(row) != spliterLength*rowHight)
					table.setRowHeight(row, spliterLength*rowHight);
			}

			setLineWrap(false);
			setWrapStyleWord(false);
			setAlignmentY(5.0F);
			
			for (String string : spliter) {
				if(useGlobalResouce){
					builder.append(GlobalResources.getLocalString(string));
					builderToolTip.append(GlobalResources.getLocalString(string));
				}else{
					String valueStr=getValueString(string);
					builder.append(valueStr);
					builderToolTip.append(valueStr);
				}
					
				builder.append("\n");
				builderToolTip.append(" - ");
			}
			if(builder.toString().endsWith("- "))
				setText(builder.toString().substring(0, builder.toString().length()-2));
			else{
				setText(builder.toString());
			}
		} else {
			setText("");
			setToolTipText("");
		}

		return this;
	}
	
	private static String toolTipString(Object value)
    {
		String tooltip="<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";
		
		if (value != null) 
		{
			String[] spliter = value.toString().split("\n");
			StringBuffer buffer=new StringBuffer();
			buffer.append(tooltip);
	
			for (String string : spliter) 
			{
				buffer.append(string);
				buffer.append("&nbsp;&nbsp;<BR>&nbsp;");
			}
			return buffer.toString() +"</FONT></BODY></HTML>";
		}
		return "";
    }
	
	/**
	 * Subclass hook that turns one part into display text when localization is off; by default the
	 * part is returned unchanged.
	 */
	protected  String getValueString(String valueStr){
		return valueStr;
	}

	@Override
	public Font getFont() {
		return font;
	}

	@Override
	public void setFont(Font font) {
		this.font = font;
	}

}
