/*
 * Lays out labels as a table on a Swing panel using GridBagLayout. The top row holds a header
 * label that spans the table, an optional second row holds second-level header labels, and each
 * data row has a name label in grid column 0. Unless only the name column is wanted, each data row
 * also has value labels in grid columns 1 to hColumns. The constructor only stores the view, so
 * one of the two init methods must run first: they size the label arrays and call jbInit, which
 * creates and places every label. The other public methods then set text, tooltips, icons,
 * colours, borders, alignment and fixed sizes on those labels, indexing the shared arrays without
 * range checks.
 */
package com.zalvaLix.pcgui.comp;

import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.view.ConfigView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

// labels in table
public class LabelsToTablePanel extends JPanel{
	
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
		
	// labels ordered in a table  
	private final FieldLabel labelMainColumn  = new FieldLabel();
	/**
	 * Second-level header labels, one per entry of secondColumns; the array is allocated only when
	 * initLabelsInTables gets non-null secondColumns, and its labels are created in jbInit.
	 */
	private FieldLabel labelsSecondMainColumns[];
	/**
	 * Row-name labels, one per row, placed in grid column 0 only when hasColumnsText is set.
	 */
	private FieldLabel labelsColumns[];
	/**
	 * Value cells indexed [row][column], sized vRows by hColumns; initOnlyColumnsLabelsInTables
	 * leaves this array as it was, which is null on a fresh panel.
	 */
	private ValueLabel labelsValues[][];
	
	/**
	 * Names kept by setColumnsFields so that getColumnMaxSize can measure them.
	 */
	private Object columnsVerticalName[];
	private String mainHorizonColumn;
	
	/**
	 * Number of value columns; the header spans hColumns+1 grid cells so that it also covers the
	 * name column.
	 */
	private int hColumns;
	private int vRows;
	private boolean hasColumnsText = true;
	private boolean hasMainColumnsText = true;
	private String[] secondColumns;	
	
	private ConfigView parentView;
	/**
	 * Longest name length found so far by getColumnMaxSize; it is never reset, so it only grows
	 * across calls.
	 */
	private int columnLength = 0;
	private boolean onlyColumn = false;
	
	private boolean hasSecondColumnLabel = false;
	
	public static final int ONE_COLUMN = 1;
	
	private static final int WIDTH_COLUMNS = 148;
	public static final int HEIGHT_ROWS = 16;
		
	/**
	 * Builds no components; one of the init methods must be called before any other method.
	 */
	public LabelsToTablePanel(ConfigView parentView){
		
		this.parentView = parentView;
		
	}// end constructor
	
	// this method is for labels in a matrix legend
	public void initLabelsInTables(int vRows,int hColumns, boolean hasMainColumnsText, boolean hasColumnsText,
					                                                                          String[] secondColumns){
		// Any exception during set-up is printed and swallowed, so the panel can be left partly
		// built.
		try{
			
			this.vRows =vRows;
			this.hColumns = hColumns;
			this.hasMainColumnsText = hasMainColumnsText;
			this.hasColumnsText = hasColumnsText;
			
		  // Both arrays are allocated before jbInit because jbInit fills them with new labels and
		  // places them.
		  labelsColumns = new FieldLabel[vRows];
		  labelsValues = new ValueLabel[vRows][hColumns];
		  this.secondColumns = secondColumns;		 
		  
		  if (secondColumns!=null){
			  hasSecondColumnLabel = true;
			  labelsSecondMainColumns = new FieldLabel[secondColumns.length];
		  }
		  jbInit();
		  // Texts are set only after jbInit because that is where the second-level labels are
		  // created; before it, the array holds only nulls.
		  if (secondColumns!=null)
			   for(int i= 0;i <secondColumns.length;i++){
				   labelsSecondMainColumns[i].setText(secondColumns[i]);				   
			   }// end for 
		  
		  // The background setters also make the labels opaque, which is what lets the white show.
		  setValueLabelBackground(Color.white);
		  setColumnLabelBackground(Color.white);
		  setSecondMainLabelBackground(Color.white);
		  
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}// end initLabelsInTables
	
	// this method is for labels in a column legend
	public void initOnlyColumnsLabelsInTables(int vRows, boolean hasMainColumnsText, boolean hasColumnsText
			                                                  ,boolean  hasSecondColumnLabel,boolean onlyColumn){
		// This is the column-only variant. With onlyColumn false, jbInit fills labelsValues, which
		// this method does not allocate, so that array must already exist from an earlier
		// initLabelsInTables call.
		try{
			this.vRows =vRows;
			this.hasMainColumnsText = hasMainColumnsText;
			this.hasColumnsText = hasColumnsText;
		  labelsColumns = new FieldLabel[vRows];		
		  // This flag alone adds no header row: jbInit also needs secondColumns, which only
		  // initLabelsInTables sets.
		  this.hasSecondColumnLabel = hasSecondColumnLabel;
		  this.onlyColumn = onlyColumn;
		  
		  jbInit();
		  
		  setColumnLabelBackground(Color.white);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}// end initOnlyColumnsLabelsInTables
   
	// init the labels in grid bag
	void jbInit() throws Exception{
		  int row;
		  JPanel panelTable = new JPanel();		
		  // The outer panel holds a single inner panelTable that fills it horizontally; all labels
		  // go into panelTable.
		  setLayout(new GridBagLayout());
		  panelTable.setLayout(new GridBagLayout());
		  labelMainColumn.setHorizontalAlignment(SwingConstants.CENTER);
		  setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		  panelTable.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		  add(panelTable,new GridBagConstraints(0,0, 1, 1, 1.0, 1.0,
                  GridBagConstraints.CENTER,       
                  GridBagConstraints.HORIZONTAL,
                  new Insets(0, 0, 0, 0),
                  0, 0));
		  row =0;
		  if (hasMainColumnsText){
		       panelTable.add(labelMainColumn,new GridBagConstraints(0,row, hColumns+1, 1, 1.0, 1.0,
							                                                                      GridBagConstraints.CENTER,
							                                                                      GridBagConstraints.BOTH,
							                                                                      new Insets(0, 0, 0, 0),//top, left, bottom, right
							                                                                      0, 0));
		  }// end if
		 
		  // The header is placed whatever hasMainColumnsText says; when that is false,
		  // setDefaultMainColumnLabelSize gives it height 0 so it takes no visible space.
		  panelTable.add(labelMainColumn,new GridBagConstraints(0,row, hColumns+1, 1, 1.0, 1.0,
                       GridBagConstraints.CENTER,
                       GridBagConstraints.BOTH,
                       new Insets(0, 0, 0, 0),//top, left, bottom, right
                       0, 0));
		  // Everything below the header starts at grid row 1.
		  row++;
		  if (hasSecondColumnLabel)
			    if (secondColumns!=null){
				    
			    	// Second-level header j goes to grid column j+1, above value column j; both
			    	// branches below use identical constraints.
			    	for(int j = 0; j<secondColumns.length;j++){
			    		labelsSecondMainColumns[j] = new FieldLabel();
			    		if (hasColumnsText)
			    	       panelTable.add(labelsSecondMainColumns[j],new GridBagConstraints(j+1,row, 1, 1, 1.0, 1.0,
						                                                 GridBagConstraints.CENTER,
						                                                 GridBagConstraints.HORIZONTAL,
						                                                 new Insets(0, 0, 0, 0),//top, left, bottom, right
						                                                 0, 0));
			    		else panelTable.add(labelsSecondMainColumns[j],new GridBagConstraints(j+1,row, 1, 1, 1.0, 1.0,
						                                                   GridBagConstraints.CENTER,
						                                                   GridBagConstraints.HORIZONTAL,
						                                                   new Insets(0, 0, 0, 0),//top, left, bottom, right
						                                                   0, 0));			    		
			    	}// end for	
			 }// end if secondColumns

		  for(int i=0;i< labelsColumns.length;i++){
			   labelsColumns[i] = new FieldLabel();			  
               if (hasColumnsText){
            	   // In onlyColumn mode, the row++ in gridy plus the row++ at the end of the loop
            	   // move row by two per entry, so with 3 rows the labels land at grid rows 1, 3
            	   // and 5.
            	   if (onlyColumn){
            	     panelTable.add(labelsColumns[i],new GridBagConstraints(0,row++, 1, 1, 1.0, 1.0,
			                                                                       GridBagConstraints.CENTER,
			                                                                       GridBagConstraints.HORIZONTAL,
			                                                                       new Insets(0, 0, 0, 0),//top, left, bottom, right
			                                                                       0, 0));
            	   }// end if
            	   else panelTable.add(labelsColumns[i],
                              new GridBagConstraints(0,row, 1, 1, 1.0, 1.0,
                                     GridBagConstraints.CENTER,
                                     GridBagConstraints.HORIZONTAL,
                                     new Insets(0, 0, 0, 0),//top, left, bottom, right
                                     0, 0));
               }// end if
               if (!onlyColumn)
                  for(int j=1;j<hColumns+1;j++){
                	  // The cell for grid column j is stored at index j-1, because grid column 0
                	  // holds the row name.
                	  labelsValues[i][j-1] = new ValueLabel();                   
                      panelTable.add(labelsValues[i][j-1],
                                  new GridBagConstraints(j,row, 1, 1, 1.0, 1.0,
                                         GridBagConstraints.CENTER,       
                                         GridBagConstraints.HORIZONTAL,
                                         new Insets(0, 0, 0, 0),//top, left, bottom, right
                                         0, 0));  
                      // This runs over the whole table after each new cell; cells not yet created
                      // are still null, which is why setValueLabelAlignmentX skips nulls.
                      setValueLabelAlignmentX(2);
                  }// end for
              row++; 
		  }// end for rows
		  
		  // Sizes are applied last, once every label exists.
		  setDefaultMainColumnLabelSize();
		  setDefaultColumnLabelPreferredSize();
		  setDefaultValueLabelPreferredSize();
		 
	}// end initialization component
	
	
	// labels size functions	
    public void setDefaultColumnLabelPreferredSize(){
    	// Each row-name label is fixed at 125 x HEIGHT_ROWS by setting the same preferred, minimum
    	// and maximum size.
    	for(int i = 0; i< labelsColumns.length;i++){
    		labelsColumns[i].setPreferredSize(new Dimension(125,HEIGHT_ROWS));
    		labelsColumns[i].setMinimumSize(new Dimension(125,HEIGHT_ROWS));
    		labelsColumns[i].setMaximumSize(new Dimension(125,HEIGHT_ROWS));
    	}
    } // end method
    
	public void setMainColumnLabelText(String labelName){
		mainHorizonColumn = labelName;
		labelMainColumn.setText(labelName);

	}// end setMainLabel text
	
	public Dimension getMainColumnLabelPrefferedSize(){
		labelMainColumn.getSize().getWidth();
		labelMainColumn.getPreferredSize().getWidth();
		return labelMainColumn.getPreferredSize();
	}
	
    /**
     * The width is always WIDTH_COLUMNS; the height is 0 when there is no header text and
     * HEIGHT_ROWS otherwise.
     */
    public void setDefaultMainColumnLabelSize(){
    	if (!hasMainColumnsText){
    		labelMainColumn.setPreferredSize(new Dimension(WIDTH_COLUMNS,0));
    		labelMainColumn.setMinimumSize(new Dimension(WIDTH_COLUMNS,0));
    		labelMainColumn.setMaximumSize(new Dimension(WIDTH_COLUMNS,0));
    	}
    	else{
    		labelMainColumn.setPreferredSize(new Dimension(WIDTH_COLUMNS,HEIGHT_ROWS));
    		labelMainColumn.setMinimumSize(new Dimension(WIDTH_COLUMNS,HEIGHT_ROWS));
    	    labelMainColumn.setMaximumSize(new Dimension(WIDTH_COLUMNS,HEIGHT_ROWS));
    	}
    	
    } // end method
    
	/**
	 * A null argument clears the stored names and leaves the labels untouched. Otherwise name i
	 * goes to row i, with a leading space in the text but none in the tooltip; more names than
	 * vRows overruns labelsColumns.
	 */
	public void setColumnsFields(Object[] columnName){
		columnsVerticalName = columnName;
		if (columnsVerticalName == null)
			return;
		
		for(int i=0;i<columnsVerticalName.length;i++){
			labelsColumns[i].setText(" " + columnName[i]);
			labelsColumns[i].setToolTipText(columnName[i] + "");
		}
			
	}// end setColumnsFields
	
	/**
	 * Needs the second-level labels to exist, and columns must be no longer than that array.
	 */
	public void setSecondLevelColumns(String[] columns){
		for(int i=0;i<columns.length;i++)
			labelsSecondMainColumns[i].setText(columns[i]);
	} // end method
	
	
	// This method is for enable or disabled of labels in the grid
	public void setPanelN2GreyOut(boolean greyOut){
		// The flag goes straight to setEnabled, so true enables every value cell and false greys
		// it out.
		for(int i = 0; i<labelsValues.length;i++)
			for(int j=0;j<hColumns;j++)
				labelsValues[i][j].setEnabled(greyOut);
	}	
	
	/**
	 * x is the row and y the value column; the text is shown after a leading space, so null
	 * displays as " null".
	 */
	public void setValueText(int x,int y,Object text){
		labelsValues[x][y].setText(" " + text);
		labelsValues[x][y].setAlignmentX(5.0F);
	}// end setValueText
	
	public void setValueTextAndValueToolTip(int x,int y,Object text){
	    labelsValues[x][y].setText(" " + text);
	    labelsValues[x][y].setAlignmentX(5.0F);
	    // The tooltip gets the plain text, without the leading space.
	    labelsValues[x][y].setToolTipText(""+ text);
	}// end setValueTextAndValueToolTip
	
	public void setIcon(int x, int y, Icon icon){
		labelsValues[x][y].setIcon(icon);
		labelsValues[x][y].setAlignmentX(5.0F);
	}//end setIcon	
	
	public void setLabelValueToolTip(int x, int y, Object toolTip){
		labelsValues[x][y].setToolTipText("" + toolTip);
	}// end setLabelValueToolTip
	
	/**
	 * Blanks only the value cells of row x; row names and tooltips stay as they are.
	 */
	public void clearValueText(int x){
		  for(int i=0;i<hColumns;i++){
			  labelsValues[x][i].setText("");
			  
		}
	}// end clear clearValueText
	
	public void clearAllValuesText(){
		// The row count comes from labelsColumns, whose length equals vRows.
		for(int x=0;x<labelsColumns.length;x++)
			for(int y=0;y<hColumns;y++){
				  labelsValues[x][y].setText("");	
	        }// end for inside
	}// end method
	
	public void setMainColumnLabelBackground(Color color){
		 labelMainColumn.setBackground(color);
	}// end setMainColumnLabelBackground
	
	public void setMainColumnLabelBorder(Color color,int thickness){
		labelMainColumn.setBorder(BorderFactory.createLineBorder(color,thickness));
	}// end method setMainColumnLabelBorder
	
	public void setMainColumnHorizontalTextPosition(int position){
		labelMainColumn.setHorizontalTextPosition(position);
	}// end setMainColumnHorizontalTextPosition
	
	/**
	 * This sets the background only; unlike setSecondMainLabelBackground it does not set opaque,
	 * so the colour shows only on labels that are already opaque.
	 */
	public void setSecondMainColumnLabelBackground(Color color){
		if (secondColumns == null)
			return;
		for(int i=0; i<secondColumns.length;i++){	
			labelsSecondMainColumns[i].setBackground(color);
		}
	}// end setSecondMainColumnLabelBackground
	
	public void setSecondMainColumnLabelBorder(Color color, int thickness){
	  if (secondColumns == null)
		  return;
	  for(int i=0; i<secondColumns.length;i++){		
		labelsSecondMainColumns[i].setBorder(BorderFactory.createLineBorder(color,thickness));
	  }// end for	
	}// end method setSecondMainColumnLabelBorder
	
	public void setSecondMainColumnHorizontalTextPosition(int position){
	   if  (secondColumns == null)
		   return;
	   for(int i=0; i<secondColumns.length;i++){
		 labelsSecondMainColumns[i].setHorizontalTextPosition(position);
		 labelsSecondMainColumns[i].setHorizontalAlignment(SwingConstants.CENTER);
	   }// end for
	}// end setSecondMainColumnHorizontalTextPosition
	
	public void setSecondMainLabelBackground(Color color){
			if (secondColumns!=null){
				for(int i=0;i<secondColumns.length;i++){
                    labelsSecondMainColumns[i].setBackground(color);
                    labelsSecondMainColumns[i].setOpaque(true);
                }// end for 
		    }// end if		
	}//end setSecondMainLabelBackground
	
	public void setMainColumnOpaque(boolean state){
	   labelMainColumn.setOpaque(state);
	}// end setMainColumnOpaque
	
	public void setValueLabelBackground(Color color){
		for(int i = 0; i<labelsValues.length;i++){			
				for(int j=0;j<hColumns;j++){
	                labelsValues[i][j].setBackground(color);
	                labelsValues[i][j].setOpaque(true);
			    }		 
		 }	     
	}//end setValueLabelBackground
	
    // this method sets the default size of the value labels
	public void setDefaultValueLabelPreferredSize(){
		// The null check covers column-only mode, where no value cells exist.
		if (labelsValues!=null)
			 for(int i = 0; i< labelsValues.length;i++){
			    for(int j=0;j<hColumns;j++){
					labelsValues[i][j].setPreferredSize(new Dimension(74,HEIGHT_ROWS));
					labelsValues[i][j].setMinimumSize(new Dimension(74,HEIGHT_ROWS));
		    	    labelsValues[i][j].setMaximumSize(new Dimension(74,HEIGHT_ROWS));
	    		}// end for[j]
	         }// end for[i]	
	}// end method
	
	public void setValueLabelBorder(Color color, int thickness){
		for(int i = 0; i<labelsValues.length;i++)
			for(int j=0;j<hColumns;j++){
		    	labelsValues[i][j].setBorder(BorderFactory.createLineBorder(color,thickness));
		    }		 
	}//end setValueLabelBorder
	 
	public void setValueLabelAlignmentX(int  position){
	    for(int i = 0; i<labelsValues.length;i++)
			for(int j=0;j<hColumns;j++){
				// The null check matters while jbInit is still creating cells.
				if (labelsValues[i][j] != null)
		    	   labelsValues[i][j].setAlignmentX(position);
		    }		// end for 
	}// end setValueLabelAlignmentX
	
	public void setColumnLabelBackground(Color color){
		for(int i = 0; i< labelsColumns.length;i++){
			labelsColumns[i].setBackground(color);
		    labelsColumns[i].setOpaque(true);
		}// end for
	}// end column labels set background
	
	public void setColumnLabelBorder(Color color, int thickness){
		for(int i = 0; i< labelsColumns.length;i++)
		    labelsColumns[i].setBorder(BorderFactory.createLineBorder(color,thickness));		
	}// end column labels set border
	
	public void setColumnLabelAlignmentX(int position){
		for(int i = 0; i< labelsColumns.length;i++)
			labelsColumns[i].setAlignmentX(position);
	}// end setColumnLabelAlignmentX
	
	public JLabel[] getLabelsColumns(){
		// Returns the internal array itself, so changes made through it affect the displayed
		// labels.
		return labelsColumns;
	}// end method
	
	/**
	 * Requires setColumnsFields with non-null names first. Adjacent names are compared and the
	 * longer length is kept in columnLength; for "ab", "abcd", "x" it ends at 4 and the method
	 * returns 20. With a single name the loop never runs, so columnLength keeps its earlier value
	 * (0 at first). When there is no column text, the unscaled length is returned.
	 */
	public int getColumnMaxSize(){
		if (hasColumnsText){
			for(int i =0;i<columnsVerticalName.length-1;i++)
			  if (columnsVerticalName[i].toString().length() >columnsVerticalName[i+1].toString().length()){
				  if (columnLength <columnsVerticalName[i].toString().length()) // value saved
					   columnLength = columnsVerticalName[i].toString().length(); // the max  length
			  
			  } // end first if
			  else { 
			     if (columnLength < columnsVerticalName[i+1].toString().length())
				     columnLength = columnsVerticalName[i+1].toString().length();
			  
			 } // end second if
		       return columnLength * 5;
		}// end if hasColumns
		
		else return (columnLength  );
		
	}// end method getColumnMaxSize
	
	/**
	 * Uses the columnLength left by getColumnMaxSize: 0 beforehand gives 30, and after the example
	 * above it gives 34.
	 */
	public int getColumnSize(){
		return (columnLength + 30);
	}// end method getColumnSize
	
	public void setValueLabelBackground(int x,int y,Color color){
		 labelsValues[x][y].setBackground(color);
		 labelsValues[x][y].setOpaque(true);	     
	}//end setValueLabelBackground
	
	public void setColumnValueLabel(int num,String value){
		// Replaces the row-name text without the leading space and without touching the tooltip,
		// unlike setColumnsFields.
		labelsColumns[num].setText(value);
	} // end method
	
	public void paint(Graphics g){
		super.paint(g);
	}
	
}// end class
