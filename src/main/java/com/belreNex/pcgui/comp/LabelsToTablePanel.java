package com.belreNex.pcgui.comp;

import com.dalmetro.mlenum.StringEnumeration;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.view.ConfigView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/********************************************************************************
 *    This  is not  a component  per se.   More of  a   utility, Helping  to  organize the
 * presentation of labels in the form  of a table. The class is  re-usable.
 *    First one needs to define the number of Row  and Columns Your list will show. one can not 
 * define more.
 ********************************************************************************/
public class LabelsToTablePanel extends JPanel {
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private final FieldLabel labelMainColumn = new FieldLabel();
    private FieldLabel[]  labelsSecondMainColumns;
    private FieldLabel[]  labelsColumns;
    private ValueLabel [][]  labelsValues;
    private Object[]  columnsVerticalName; // column titles
    private String  mainHorizonColumn; // main panel title
    private int  hColumns; // number of columns
    private int  vRows;// number of rows
    private boolean hasColumnsText = true;
    private boolean hasMainColumnsText = true;
    private String[]  secondColumns;
    private ConfigView parentView;
    private int columnLength = 0;
    private boolean onlyColumn = false;
    private boolean hasSecondColumnLabel = false;
    /**
     * Use to set only one column
     */
    public final static int  ONE_COLUMN = 1;
    private final static int WIDTH_COLUMNS = 148;
    public final static int HEIGHT_ROWS = 16;
    
    public LabelsToTablePanel(ConfigView mparentView) {
        parentView = mparentView;
    }

    /**
     * Apply all the requested format conditions for the View
     * @param row The amount of Rows
     * @param columns The amount of Columns
     * @param hasMainColumn If it is supposed to have a Title
     * @param hasColumns if it is supposed to have any Columns at all
     * @param secondColumn if there are second Level Columns (AKA Spanning ones)
     */
    public void initLabelsInTables(int row, int columns, boolean hasMainColumn, boolean hasColumns, String[] secondColumn){
        try{
            vRows = row;
            hColumns = columns;
            hasMainColumnsText = hasMainColumn;
            hasColumnsText = hasColumns;
            // labelsColumns is sized by rows, so there is one row label per table row, and
            // setColumnsFields needs at most vRows names.
            labelsColumns = new FieldLabel[vRows];
            labelsValues = new ValueLabel[vRows][hColumns];
            secondColumns = secondColumn;
            
            if(secondColumns!=null){
                hasSecondColumnLabel = true;
                labelsSecondMainColumns = new FieldLabel[secondColumns.length];
            }
            // Must run before the second-level text loop below, because jbInit is what creates the
            // labelsSecondMainColumns entries.
            jbInit();
            
            if(secondColumns != null)
                for(int i=0;i<secondColumns.length;i++){
                    labelsSecondMainColumns[i].setText(secondColumns[i]);
                    labelsSecondMainColumns[i].setToolTipText(secondColumns[i]);
                }
            // Runs after jbInit, because every labelsValues cell must exist first or this loop
            // would throw.
            setValueLabelBackground(Color.white);
            setColumnLabelBackground(Color.white);
            setSecondMainLabelBackground(Color.white);
        }
        catch(Exception ex) {
            // Any failure is only printed, so the panel can be left half-built with null label
            // entries.
            ex.printStackTrace();
        }
    }
    
    /**
     * Applies only the column section. For a more convenient initializing, 
     * Some title, extra column, field,values may be disregarded
     * @param row as described [same as method initLabelsInTables] 
     * @param hasMainColumn as described 
     * @param hasColumns as described 
     * @param hasSecondColumnLabels if there is a second level column label 
     * @param onlyColumns if to disregard the remainder 
     */
    public void initOnlyColumnsLabelsInTables(int row, boolean hasMainColumn, boolean hasColumns,
                        boolean hasSecondColumnLabels, boolean onlyColumns){
        try{
            vRows = row;
            hasMainColumnsText = hasMainColumn; // main Title
            hasColumnsText = hasColumns; // "hasColumns" as in,  described as.
            labelsColumns = new FieldLabel[vRows];
            hasSecondColumnLabel = hasSecondColumnLabels;  // extra column, AKA second row-title as it is named
            onlyColumn = onlyColumns;
            // hColumns is not reset here and keeps its last value, or 0 on a new panel, so the
            // title span is hColumns + 1.
            jbInit();
            setColumnLabelBackground(Color.white);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
      void jbInit()  throws Exception {
          JPanel panelTable = new JPanel();
          this.setLayout(new GridBagLayout());
          panelTable.setLayout(new GridBagLayout());
          labelMainColumn.setHorizontalAlignment(SwingConstants.CENTER);
          this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
          panelTable.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
          this.add(panelTable, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                  ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
          // Grid rows are counted separately from array indexes, because the title row and the
          // optional second-level row sit above the label rows, so label i lands on grid row i
          // plus one or two.
          int i = 0, j = 0;
          // first the main column Title
          int rowsCount = 0;// for table the x and y are different
          if (hasMainColumnsText)
            panelTable.add(labelMainColumn, new GridBagConstraints(0, rowsCount, hColumns + 1, 1, 1.0, 1.0
                          ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0, 0, 0, 0), 0, 0));// adding the Label and spanning over all the horizontal space on Top
          // This add runs whatever hasMainColumnsText says, so the title label always takes grid
          // row 0 across hColumns + 1 cells. Without a title it stays in place with zero height,
          // set by setDefaultMainColumnLabelSize.
          panelTable.add(labelMainColumn, new GridBagConstraints(0, rowsCount, hColumns + 1,  1, 1.0, 1.0
                          ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));// adding the Label and spanning over all the horizontal space on Top
          // Row 1 is kept for second-level labels even when there are none, so label rows always
          // start at grid row 1 or later.
          rowsCount++;// rows count is needed now
          if (hasSecondColumnLabel && secondColumns != null) {
              for (j = 0; j < secondColumns.length; j++) {
                  // These labels are created only here, so initLabelsInTables must run jbInit
                  // before it sets their text. Second-level label j sits in grid column j + 1,
                  // over value column j, because column 0 holds the row labels.
                  labelsSecondMainColumns[j] = new FieldLabel();
                  if (hasColumnsText)
                      panelTable.add(labelsSecondMainColumns[j], new GridBagConstraints(j + 1, rowsCount, 1, 1, 1.0, 1.0, 
                                  GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
                  else
                        panelTable.add(labelsSecondMainColumns[j], new GridBagConstraints(j + 1, rowsCount, 1, 1, 1.0, 1.0,
                                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
              }
          }
          
          for (i = 0; i < labelsColumns.length; i++) {
        	  labelsColumns[i] = new FieldLabel();
        	  // With hasColumnsText false the row label is created but never added, yet its value
        	  // cells still take grid columns 1..hColumns.
        	  if (hasColumnsText)
                  if(onlyColumn)//special case using only this one column, each label on its own row
                      panelTable.add(labelsColumns[i], new GridBagConstraints(0, rowsCount++, 1, 1, 1.0, 1.0,
                                      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
                  else 
                      panelTable.add(labelsColumns[i], new GridBagConstraints(0, rowsCount, 1, 1, 1.0, 1.0,
                                              GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
              // labelsValues stays null in onlyColumn mode, since initOnlyColumnsLabelsInTables
              // never allocates it. Any value setter other than setDefaultValueLabelPreferredSize
              // would then throw NullPointerException.
              if(!onlyColumn)// special case... only this column and no others,  one or more (all the bellow)          
                  for (j = 1; j < hColumns  +1; j++) {
                      // Grid column j holds value index j - 1. For example, with hColumns = 3 the
                      // values sit in grid columns 1 to 3 at indexes 0 to 2.
                      labelsValues[i][j - 1] = new ValueLabel();
                      panelTable.add(labelsValues[i][j - 1], new GridBagConstraints(j, rowsCount, 1, 1, 1.0, 1.0,
                                      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
                      // Runs on every cell but skips cells not yet created through its null check,
                      // so each call only aligns the cells built so far.
                      setValueLabelAlignmentX(SwingConstants.LEFT);//some ways of managing the texts
                  }
              rowsCount++;// moving to the next row
          }
          setDefaultMainColumnLabelSize();
          setDefaultColumnLabelPreferredSize();
          setDefaultValueLabelPreferredSize();
      }
    
    public void setDefaultColumnLabelPreferredSize(){
        for(int i=0; i < labelsColumns.length; i++){
            labelsColumns[i].setPreferredSize(new Dimension(125,16));
            labelsColumns[i].setMinimumSize(new Dimension(125,16));
            labelsColumns[i].setMaximumSize(new Dimension(125,16));       
        }       
    }
    
    public void setMainColumnLabelText(String title){
        mainHorizonColumn = title;
        labelMainColumn.setText(title);
    }
    
    public Dimension  getMainColumnLabelPrefferedSize(){
        labelMainColumn.getSize().getWidth();
        labelMainColumn.getPreferredSize().getWidth();
        return labelMainColumn.getPreferredSize();
    }
    /**
    default Main Title size is: WIDTH_COLUMNS, HEIGHT_ROWS (height 0 when there is no title)
    */
    public void setDefaultMainColumnLabelSize(){
        if(!hasMainColumnsText){
            labelMainColumn.setPreferredSize(new Dimension(WIDTH_COLUMNS,0));
            labelMainColumn.setMinimumSize(new Dimension(WIDTH_COLUMNS,0));
            labelMainColumn.setMaximumSize(new Dimension(WIDTH_COLUMNS,0));
        }
        else{
            labelMainColumn.setPreferredSize(new Dimension(WIDTH_COLUMNS,HEIGHT_ROWS));
            labelMainColumn.setMinimumSize(new Dimension(WIDTH_COLUMNS,HEIGHT_ROWS));
            labelMainColumn.setMaximumSize(new Dimension(WIDTH_COLUMNS,HEIGHT_ROWS));
        }
    }

    public void setColumnsFields(Object[] columnsNames){
        columnsVerticalName = columnsNames;// the actual column titles
        if(columnsVerticalName == null)
            return;
        // Uses the length of the given names, not of labelsColumns, so more than vRows names
        // throws ArrayIndexOutOfBoundsException. Fewer names leave the remaining labels blank.
        for(int i=0; i < columnsVerticalName.length; i++){
            labelsColumns[i].setText(" " +columnsNames[i]);
            labelsColumns[i].setToolTipText(columnsNames[i]+"");
        }   
    }
    /**
     * Adds new column in the specific place
     * @param columnsNames Array of new columns 
     * @param location Array of the place(location) of the new columns
     */
    public void addColumnsFields(Object[] columnsNames,int[] location){
        ArrayList<Object> tempColVerName = new ArrayList<>();
        
        // Needs setColumnsFields to have stored a non-null name array first, otherwise this throws
        // NullPointerException.
        tempColVerName.ensureCapacity(columnsVerticalName.length+location.length);
        
        for(int i=0; i < columnsVerticalName.length; i++){
            tempColVerName.add(columnsVerticalName[i]);
        }
        
        for(int i=0; i < location.length; i++){
           // Each insert index counts against the list as it stands after earlier inserts, so
           // locations must be given in final order. For example, with names [A,B] and locations
           // {0,2}, the result is [X,A,Y,B].
           tempColVerName.add(location[i],columnsNames[i]);
        }
        // The new labels and value cells are only stored in arrays and are never added to the
        // panel. The added value array is filled with new cells before setValueLabelBackground
        // runs.
        labelsColumns = new FieldLabel[tempColVerName.size()];
        columnsVerticalName = new Object[tempColVerName.size()];
        
        for(int i=0; i < tempColVerName.size(); i++){
            columnsVerticalName[i] = new Object();
            labelsColumns[i] = new FieldLabel(); 
            columnsVerticalName[i] = tempColVerName.get(i);
            labelsColumns[i].setText(" " +tempColVerName.get(i));
            labelsColumns[i].setToolTipText(tempColVerName.get(i)+"");
        } 
        // vRows now equals the number of names; hColumns keeps the value columns of the init
        // methods.
        vRows = tempColVerName.size();
        labelsValues = new ValueLabel[vRows][hColumns];
        for(int i=0; i < vRows; i++)
            for(int j=0; j < hColumns; j++)
                labelsValues[i][j] = new ValueLabel();
        setValueLabelBackground(Color.white);
    }
    /**
     * Adds new column/s at the end of the columns list
     * @param columnsNames Array of the new columns
     */
    public void addColumnsFieldsAtEnd(Object[] columnsNames){
        ArrayList<Object> tempColVerName = new ArrayList<>();
        
        tempColVerName.ensureCapacity(columnsVerticalName.length+columnsNames.length);
        
        for(int i=0; i < columnsVerticalName.length; i++){
            tempColVerName.add(columnsVerticalName[i]);
        }
        
       
        for(int i=0; i < columnsNames.length; i++){
           tempColVerName.add(columnsNames[i]);
        }
        labelsColumns = new FieldLabel[tempColVerName.size()];
        columnsVerticalName = new Object[tempColVerName.size()];
        
        for(int i=0; i < tempColVerName.size(); i++){
            columnsVerticalName[i] = new Object();
            labelsColumns[i] = new FieldLabel(); 
            columnsVerticalName[i] = tempColVerName.get(i);
            labelsColumns[i].setText(" " +tempColVerName.get(i));
            labelsColumns[i].setToolTipText(tempColVerName.get(i)+"");
        } 
        vRows = tempColVerName.size();
        labelsValues = new ValueLabel[vRows][hColumns];
        for(int i=0; i < vRows; i++)
            for(int j=0; j < hColumns; j++)
                labelsValues[i][j] = new ValueLabel();
        setValueLabelBackground(Color.white);
       
    }
    
    
    public void setSecondLevelColumns(String[]  columns){   
        for(int i=0; i < columns.length; i++){
            labelsSecondMainColumns[i].setText(columns[i]);
            labelsSecondMainColumns[i].setToolTipText(columns[i]);
        }
    }
    
    public void setPanelN2GreyOut(boolean isEnable){
        for(int i=0; i < labelsValues.length; i++)
            for(int j=0; j < hColumns; j++)
                labelsValues[i][j].setEnabled(isEnable); 
    }
    
    public void setValueText(int column, int row, Object valueText){
        // Despite the parameter names, the first index is the row, since labelsValues is
        // [vRows][hColumns]. The same swap holds in every accessor below.
        labelsValues[column][row].setText(" " + valueText);
        // AlignmentX is meant to lie between 0 and 1, and JComponent clamps 5.0F to 1.
        labelsValues[column][row].setAlignmentX(5.0F);

    }
    
    public String getValueText(int column, int row){
        if(labelsValues[column][row].getText()==null)
            return  "";
        return  labelsValues[column][row].getText();
    }
    
    public void setAdditionalValueText(int column, int row, Object valueText){
        // A null label text would be written as "null" before the added value.
        labelsValues[column][row].setText(labelsValues[column][row].getText()+" "+ valueText);
    }
    
    public void setValueTextAndValueToolTip(int column, int row, Object valueText){ 
        // StringEnumeration values are shown by their localized text, and everything else by
        // String.valueOf.
        if(valueText instanceof StringEnumeration){
            labelsValues[column][row].setText(" "+ GlobalResources.getLocalString(valueText));
            labelsValues[column][row].setToolTipText(""+ GlobalResources.getLocalString(valueText));        
        }
        else{
            labelsValues[column][row].setText(" " + valueText);
            labelsValues[column][row].setToolTipText(""+ valueText);            
        }
        labelsValues[column][row].setAlignmentX(5.0F);
    }
    public void setValueToolTip(int column, int row,Object valueText){
        labelsValues[column][row].setAlignmentX(5.0F); 
        labelsValues[column][row].setToolTipText(""+ valueText);
    }
    public void setIcon(int column, int row, Icon icon){
        labelsValues[column][row].setIcon(icon);
        labelsValues[column][row].setAlignmentX(5.0F);
    }
    public void setLabelValueToolTip(int column, int row, Object valueText){
        labelsValues[column][row].setToolTipText(""+ valueText);
    }
    
    
    public void clearValueText(int row){
        for(int j=0; j< hColumns ; j++)  
            labelsValues[row][j].setText("");
    }
    public void clearAllValuesText(){
        // Loops over labelsColumns.length, which must not be more than vRows, or labelsValues[i]
        // goes out of range.
        for(int i =0 ; i < labelsColumns.length ; i++)
            for(int j=0; j< hColumns ; j++)
                    labelsValues[i][j].setText("");
    }

    public void setMainColumnLabelBackground(Color color){
        labelMainColumn.setBackground(color);
    }
    
    public void setMainColumnLabelBorder(Color borderColor, int thickness){
        labelMainColumn.setBorder(BorderFactory.createLineBorder(borderColor, thickness)); 
    }
    
    public void  setMainColumnHorizontalTextPosition (int textPosition){
        labelMainColumn.setHorizontalTextPosition(textPosition);
    }
    
    public void setSecondMainColumnLabelBackground(Color color){
        if (secondColumns == null)
            return;
        for(int i=0; i < secondColumns.length; i++){
            labelsSecondMainColumns[i].setBackground(color);
        }
    }
    
    public void setSecondMainColumnLabelBorder(Color borderColor, int thickness){
        if (secondColumns == null)
            return;
        for(int i=0; i < secondColumns.length; i++){
            labelsSecondMainColumns[i].setBorder(BorderFactory.createLineBorder(borderColor, thickness));
        }   
    }
    
    public void setSecondMainColumnHorizontalTextPosition (int textPosition){
        if (secondColumns == null)
            return;
        for(int i=0; i < secondColumns.length; i++){
            labelsSecondMainColumns[i].setHorizontalTextPosition(textPosition);
            labelsSecondMainColumns[i].setHorizontalAlignment(SwingConstants.CENTER);
        }
    }
    
    public void setSecondMainLabelBackground(Color color){
        if (secondColumns != null)
            for (int i = 0; i < secondColumns.length; i++){
                labelsSecondMainColumns[i].setBackground(color);
                // Opaque must be on for a JLabel background to be painted.
                labelsSecondMainColumns[i].setOpaque(true);
            }   
    }

    public void setMainColumnOpaque(boolean opaque){
        labelMainColumn.setOpaque(opaque);
    }
    
    public void setValueLabelBackground(Color color){
        for(int i =0 ; i < labelsValues.length ; i++)
            for(int j=0; j< hColumns ; j++){
                labelsValues[i][j].setBackground(color);
                labelsValues[i][j].setOpaque(true);
            }   
     }
    
    public void setDefaultValueLabelPreferredSize(){
        // A null guard is needed here because in onlyColumn mode jbInit calls this with
        // labelsValues unset.
        if(labelsValues != null)
            for(int i =0 ; i < labelsValues.length ; i++)
                for(int j=0; j< hColumns ; j++){
                    labelsValues[i][j].setPreferredSize(new Dimension(74,16));
                    labelsValues[i][j].setMinimumSize(new Dimension(74,16));
                    labelsValues[i][j].setMaximumSize(new Dimension(74,16));
                }       
    }
    
    public void setValueLabelBorder(Color borderColor, int thickness){
       for(int i =0 ; i < labelsValues.length ; i++)
            for(int j=0; j< hColumns ; j++)
                labelsValues[i][j].setBorder(BorderFactory.createLineBorder(borderColor, thickness));
    }
    
    /**
     * The int is widened to float, so SwingConstants.LEFT (2) becomes 2.0, which JComponent clamps
     * to 1.
     */
    public void setValueLabelAlignmentX(int alignmentX){
        for(int i =0 ; i < labelsValues.length ; i++)
            for(int j=0; j< hColumns ; j++)
                if(labelsValues[i][j] != null)
                    labelsValues[i][j].setAlignmentX(alignmentX);
                 
    }
    
    public void setColumnLabelBackground(Color color){
        for(int i =0 ; i < labelsColumns.length ; i++){
            labelsColumns[i].setBackground(color);
            labelsColumns[i].setOpaque(true);// needs to be  Opaque so the background is shown
        }
    }
    
    public void setColumnLabelBorder(Color borderColor, int thickness){
       for(int i =0 ; i < labelsColumns.length ; i++)                
                labelsColumns[i].setBorder(BorderFactory.createLineBorder(borderColor, thickness));
    }
    
    public void setColumnLabelAlignmentX(int alignmentX){
        for(int i =0 ; i < labelsColumns.length ; i++)
                labelsColumns[i].setAlignmentX(alignmentX);
    }
    
    public JLabel[] getLabelsColumns(){
        return labelsColumns;
    }
    
    /**
     * This is very rough and is made  for sizing the width of the Table, 
     * depending on the maximum length of the Column titles.
     * The length is multiplied by 5 so that the table size is snug to the columns.
     * Without column text the stored columnLength is returned as is.
     * @return the width estimated from the longest column title
     */
    public int getColumnMaxSize(){
        if(hasColumnsText){
            // Compares neighbouring pairs and keeps the longest title length seen, so columnLength
            // only ever grows across calls. With one title or none the loop does nothing.
            for(int i=0;i < columnsVerticalName.length-1;i++){
                    if(columnsVerticalName[i].toString().length()>columnsVerticalName[i+1].toString().length()){
                        if(columnLength < columnsVerticalName[i].toString().length())
                            columnLength = columnsVerticalName[i].toString().length();
                    }
                    else{
                        if(columnLength < columnsVerticalName[i+1].toString().length())
                            columnLength = columnsVerticalName[i+1].toString().length();
                    }
            }
            // Five pixels per character, so a 20-character title gives 100.
            return columnLength*5;
        }
        else
            return columnLength;
    }
    
    /**
     * This here is  for when  the Column text is shorter than one of the Values underneath it.
     * @return the stored column length plus 30
     */
    public int getColumnSize(){
       // Gives 30 when getColumnMaxSize has not yet run or found no titles.
       return columnLength+30;
    }
    
    public void setValueLabelBackground(int column,int row,Color color){
        labelsValues[column][row].setBackground(color);
        labelsValues[column][row].setOpaque(true);
    } 
    
    public void setColumnValueLabel(int column, String value){
        labelsColumns[column].setText(value);
    }
    
    @Override
    public void paint(Graphics g){
       super.paint(g);
    }

    


}
