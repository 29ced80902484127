/*
 * Builds a fixed grid of Swing labels with GridBagLayout: a title label across the top, optional
 * second-level header labels, and one row per name, each with a name label in grid column 0 and,
 * unless only names are wanted, hColumns value labels to its right. A caller first runs
 * initLabelsInTables or initOnlyColumnsLabelsInTables, which store the sizes and flags and call
 * jbInit to create and place the labels. Every other method reads or styles the label arrays those
 * calls create, so they must not be called before. Value cells are addressed as
 * labelsValues[first][second], where the first index runs over the vRows rows and the second over
 * the hColumns columns.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.mlenum.StringEnumeration;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.view.ConfigView;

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
import javax.swing.border.Border;

public class LabelsToTablePanel extends JPanel
{
    /**
     * Title over the whole grid; setDefaultMainColumnLabelSize gives it zero height when
     * hasMainColumnsText is false, which is how the title is hidden.
     */
    private final FieldLabel labelMainColumn = new FieldLabel();
    /**
     * Second-level header labels, one per entry of secondColumns; initLabelsInTables allocates the
     * array but its elements are only created inside jbInit.
     */
    private FieldLabel []labelsSecondMainColumns;
    /**
     * One name label per row, placed in grid column 0; its length is the row count, and the add
     * methods replace the whole array.
     */
    private FieldLabel[] labelsColumns;
    /**
     * Value cells indexed [row][column], vRows by hColumns; cell j-1 of a row sits in grid column
     * j because column 0 holds the name label.
     */
    private ValueLabel[][] labelsValues;
    /**
     * Names last given to setColumnsFields or the add methods. addColumnsFields,
     * addColumnsFieldsAtEnd and getColumnMaxSize read it, so a non-null array must be set before
     * those run.
     */
    private Object [] columnsVerticalName;
    private String mainHorizonColumn; 
    private int hColumns;
    private int vRows;
    /**
     * When false, jbInit places no name labels and getColumnMaxSize returns columnLength without
     * scaling.
     */
    private boolean hasColumnsText = true;
    private boolean hasMainColumnsText = true;
    private String [] secondColumns ;
    private ConfigView parentView;
    /**
     * Longest name length found by getColumnMaxSize; it is kept between calls, only ever grows,
     * and getColumnSize builds on it.
     */
    private int columnLength = 0;
    /**
     * When true, jbInit places only name labels and creates no value cells.
     */
    private boolean onlyColumn = false;
    /**
     * Together with a non-null secondColumns, makes jbInit create the second-level header labels.
     */
    private boolean hasSecondColumnLabel=false;
    
    //grid cell span and label sizes
    public static final int ONE_COLUMN = 1;
    /**
     * Base width in pixels: the title gets the full 148, each name label 148-23=125 and each value
     * cell 148/2=74.
     */
    private static final int WIDTH_COLUMNS = 148;
    public static final int HEIGHT_ROWS = 16;
    
    /**
     * Only stores the view; no labels exist until one of the init methods runs.
     */
    public LabelsToTablePanel(ConfigView view)
    {
        super();

        parentView = view;
    }

    /**
     * row sets the number of name rows and columns the number of value cells per row; secondColumn
     * may be null for no second-level headers. Exceptions are printed rather than thrown, so a
     * failure leaves the panel partly built.
     */
    public void initLabelsInTables(int row, int columns, boolean hasMainColumn, boolean hasColumns,String [] secondColumn)
    { 
        try 
        {
            vRows = row;
            hColumns = columns;
            hasMainColumnsText = hasMainColumn;
            hasColumnsText = hasColumns;
            labelsColumns = new FieldLabel[vRows];
            labelsValues = new ValueLabel[vRows][hColumns];
            
            secondColumns=secondColumn;
            if(secondColumns!=null)
             {hasSecondColumnLabel = true; labelsSecondMainColumns =  new FieldLabel[secondColumns.length];}
            jbInit();
            
            // Texts are set only after jbInit because the header labels are constructed there;
            // setting them earlier would hit null elements.
            if(secondColumns!=null)
             {
              for(int i=0;i<secondColumns.length;i++)
               {
                labelsSecondMainColumns[i].setText(secondColumns[i]);
                labelsSecondMainColumns[i].setToolTipText(secondColumns[i]);
               }   
             }
            
            // These setters also make the labels opaque, since Swing only paints a label's
            // background when it is opaque.
            setValueLabelBackground(Color.white);
            setColumnLabelBackground(Color.white);
            setSecondMainLabelBackground(Color.white);
        } 
        catch (Exception ex) 
        {
          ex.printStackTrace();
        }
    }
    
    /**
     * Sets up a single column of name labels: hColumns and labelsValues are not set here, and
     * onlyColumns true keeps jbInit from filling value cells.
     */
    public void initOnlyColumnsLabelsInTables(int row, boolean hasMainColumn, boolean hasColumns, boolean hasSecondLabel,boolean onlyColumns)
    { 
        try 
        {
            vRows = row;
            hasMainColumnsText = hasMainColumn;
            hasColumnsText = hasColumns;    
            labelsColumns = new FieldLabel[vRows];
            hasSecondColumnLabel = hasSecondLabel;
            onlyColumn = onlyColumns;
            jbInit();
            setColumnLabelBackground(Color.white);
        } 
        catch (Exception ex) 
        {
          ex.printStackTrace();
        }
    }

    /**
     * An inner panel holds all labels and is stretched horizontally inside this panel. Grid rows
     * are counted in rowCount, starting with the title in row 0, then the second-level headers
     * when present, then one grid row per name.
     */
    void jbInit() throws Exception 
    {
        JPanel panelTable = new JPanel();
        this.setLayout(new GridBagLayout());
        panelTable.setLayout(new GridBagLayout());
        
        labelMainColumn.setHorizontalAlignment(SwingConstants.CENTER);
        
        this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelTable.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

        this.add(panelTable,new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));

        //primary labels main and columns
           int rowCount=0;
           if (hasMainColumnsText)    
            panelTable.add(labelMainColumn,new GridBagConstraints(0,rowCount,hColumns+1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0)) ;
           panelTable.add(labelMainColumn,new GridBagConstraints(0,rowCount,hColumns+1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0)) ;
           rowCount++;
           if(hasSecondColumnLabel&&secondColumns!=null)
           {
             for(int j =0;j<secondColumns.length;j++)
             {
              // Header j goes into grid column j+1 so it lines up above value column j, leaving
              // column 0 for the names.
              labelsSecondMainColumns[j] = new FieldLabel();
              if(hasColumnsText)
               panelTable.add(labelsSecondMainColumns[j],new GridBagConstraints(j+1,rowCount,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
              else
                panelTable.add(labelsSecondMainColumns[j],new GridBagConstraints(j+1,rowCount,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
             }  
           }
           

           // Each pass creates the name label for row i and, unless onlyColumn, its hColumns value
           // cells, all on grid row rowCount.
           for (int i=0; i < labelsColumns.length; i ++)
           {
            labelsColumns[i] = new FieldLabel();
            if(hasColumnsText)
            {
             if(onlyColumn)
              panelTable.add(labelsColumns[i],new GridBagConstraints(0,rowCount++,ONE_COLUMN,ONE_COLUMN,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
             else   
              panelTable.add(labelsColumns[i],new GridBagConstraints(0,rowCount,ONE_COLUMN,ONE_COLUMN,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
            }
            if(!onlyColumn)
             for(int j=1; j < hColumns+1; j++)
             {
              // Grid column j holds labelsValues[i][j-1], so j runs from 1 to hColumns.
              labelsValues[i][j-1] = new ValueLabel();
              panelTable.add(labelsValues[i][j-1],new GridBagConstraints(j,rowCount,ONE_COLUMN,ONE_COLUMN,1.0,1.0,
                                                        GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
              // Called while the array is still being filled, which is why setValueLabelAlignmentX
              // skips null cells.
              setValueLabelAlignmentX(JLabel.LEFT);
             }
            rowCount++; 
           }   
        
         //set default width of labels and columns
         setDefaultMainColumnLabelSize();
         // setDefaultValueLabelPreferredSize checks labelsValues for null, so it also works after
         // the names-only setup.
         setDefaultColumnLabelPreferredSize();
         setDefaultValueLabelPreferredSize();
         
    }

    public void setDefaultColumnLabelPreferredSize()
    {
        for(int i =0; i<labelsColumns.length;i++)
          {
           // Setting preferred, minimum and maximum size to 125 by 16 makes each name label's
           // requested size independent of its text.
           labelsColumns[i].setPreferredSize(new Dimension(WIDTH_COLUMNS-23,HEIGHT_ROWS));
           labelsColumns[i].setMinimumSize(new Dimension(WIDTH_COLUMNS-23,HEIGHT_ROWS));  
           labelsColumns[i].setMaximumSize(new Dimension(WIDTH_COLUMNS-23,HEIGHT_ROWS));  
          } 
    }
    
    public void setMainColumnLabelText(String title)
    {
     // The title is kept in mainHorizonColumn as well as shown.
     mainHorizonColumn =  title;
     labelMainColumn.setText(title);
    }
    
    public Dimension getMainColumnLabelPrefferedSize()
    {
     double width     = labelMainColumn.getSize().getWidth();
     double prefWidth = labelMainColumn.getPreferredSize().getWidth();
     
     return labelMainColumn.getPreferredSize();
    }
     
    public void setDefaultMainColumnLabelSize()
    { 
     // With no title text the label keeps the 148 width but gets height 0, so it takes no vertical
     // space.
     if(!hasMainColumnsText)
       {
        labelMainColumn.setPreferredSize(new Dimension(WIDTH_COLUMNS,0));
        labelMainColumn.setMinimumSize(new Dimension(WIDTH_COLUMNS,0));  
        labelMainColumn.setMaximumSize(new Dimension(WIDTH_COLUMNS,0));  
       } 
     else    
      {
        labelMainColumn.setPreferredSize(new Dimension(WIDTH_COLUMNS,HEIGHT_ROWS));
        labelMainColumn.setMinimumSize(new Dimension(WIDTH_COLUMNS,HEIGHT_ROWS));  
        labelMainColumn.setMaximumSize(new Dimension(WIDTH_COLUMNS,HEIGHT_ROWS));  
      }
    }
    
    public void setColumnsFields(Object [] columnsNames)
    {
     // The array is stored even when null, and the method then returns. columnsNames must not have
     // more entries than there are name labels.
     columnsVerticalName = columnsNames;
     if (columnsVerticalName==null)
           return;
     for(int i =0; i<columnsVerticalName.length; i++)
      {
       // The text gets a leading space as padding; the tooltip shows the bare name.
       labelsColumns[i].setText(" "+columnsNames[i]);
       labelsColumns[i].setToolTipText(columnsNames[i] + "");
      }
    }

    public void setColumnsFields(Object [] columnsNames,boolean useGlobal)
    {
        columnsVerticalName = columnsNames;
        if (columnsVerticalName==null)
            return;
        for(int i =0; i<columnsVerticalName.length; i++)
        {
            // As in the other overload, but each name is passed through
            // GlobalResources.getLocalString before being shown.
            labelsColumns[i].setText(" "+GlobalResources.getLocalString(columnsNames[i]));
            labelsColumns[i].setToolTipText(GlobalResources.getLocalString(columnsNames[i]) + "");
        }
    }

    /*
     * Inserts additional column names at the given positions.
     */
    public void addColumnsFields(Object [] columnsNames,int [] location)
    {
     // Existing names are copied first, then each new name is inserted at its location index into
     // the growing list, so every index counts the names already inserted before it. For example,
     // names A,B,C with X at 1 and then Y at 3 give A,X,B,Y,C; an index beyond the current size
     // throws IndexOutOfBoundsException.
     ArrayList<Object> tempColVerName = new ArrayList<>(columnsVerticalName.length+location.length);
     int i;
     for (i=0; i < columnsVerticalName.length; i ++)
       tempColVerName.add(columnsVerticalName[i]);
      
     for(i =0; i < location.length; i++)
       tempColVerName.add(location[i], columnsNames[i]);
     
      // Both arrays are rebuilt from the merged list, so every name label is a new object with
      // padded text and a bare-name tooltip.
      labelsColumns = new FieldLabel[tempColVerName.size()];
      columnsVerticalName = new Object[tempColVerName.size()];
      
      for(i =0; i < tempColVerName.size(); i++)
      {
       columnsVerticalName[i] = new Object();
       labelsColumns[i] = new FieldLabel();
       columnsVerticalName[i] = tempColVerName.get(i);
       labelsColumns[i].setText(" "+tempColVerName.get(i));
       labelsColumns[i].setToolTipText(tempColVerName.get(i) + "");
      }
      // vRows takes the new count of names and the value array is re-sized to that count by
      // hColumns and filled with new cells before setValueLabelBackground below.
      vRows = tempColVerName.size();
      labelsValues = new ValueLabel[vRows][hColumns];
      for(i =0; i < vRows; i++)
        for(int j =0; j < hColumns; j++)
          labelsValues[i][j] = new ValueLabel();
      // The new value cells need their white opaque background applied again.
      setValueLabelBackground(Color.white);
    }
    
    /*
     * Appends additional column names after the existing ones.
     */
    public void addColumnsFieldsAtEnd(Object [] columnsNames)
    {
      // Same rebuild as addColumnsFields, but the new names simply follow the existing ones in
      // order.
      ArrayList<Object> tempColVerName = new ArrayList<>(columnsVerticalName.length+columnsNames.length);
      int i;
      for (i=0; i < columnsVerticalName.length; i ++)
        tempColVerName.add(columnsVerticalName[i]);
      
      for(i =0; i < columnsNames.length; i++)
         tempColVerName.add(columnsNames[i]);
      
       labelsColumns = new FieldLabel[tempColVerName.size()];
       columnsVerticalName = new Object[tempColVerName.size()];
       
       for(i =0; i < tempColVerName.size(); i++)
       {
        columnsVerticalName[i] = new Object();
        labelsColumns[i] = new FieldLabel();
        columnsVerticalName[i] = tempColVerName.get(i);
        labelsColumns[i].setText(" "+tempColVerName.get(i));
        labelsColumns[i].setToolTipText(tempColVerName.get(i) + "");
       }
       vRows = tempColVerName.size();
       // As in addColumnsFields, every value cell is a new object, so text, icons and tooltips set
       // earlier do not carry over.
       labelsValues = new ValueLabel[vRows][hColumns];
       for(i =0; i < vRows; i++)
         for(int j =0; j < hColumns; j++)
           labelsValues[i][j] = new ValueLabel();
       setValueLabelBackground(Color.white);
    }

    /**
     * Needs a panel that was initialised with second-level headers; columns may be shorter than
     * the header count but not longer.
     */
    public void setSecondLevelColumns(String [] columns)
    {
     

     for (int j=0;j<columns.length;j++)
     {
      labelsSecondMainColumns[j].setText(columns[j]);
      labelsSecondMainColumns[j].setToolTipText(columns[j]);
     }
    }
   
    /**
     * false disables every value cell so Swing draws its text greyed out; true restores it.
     */
    public void setPanelN2GreyOut(boolean isEnable)
    {
      for(int i =0; i<labelsValues.length;i++)
          for(int j =0; j<hColumns;j++)
              labelsValues[i][j].setEnabled(isEnable);
    }

    /**
     * column selects the row of labelsValues and row the cell within it, so column must be below
     * vRows and row below hColumns. The text gets one leading space.
     */
    public void setValueText (int column,int row, Object valueText)
    {
     labelsValues[column][row].setText(" "+valueText);
     labelsValues[column][row].setAlignmentX(5.0F);
    }
    
    public String getValueText(int column, int row){
    	// Callers get "" instead of null for a cell that was never given text.
    	if (labelsValues[column][row].getText()==null)
    		return "";
        return labelsValues[column][row].getText();
    }
    
    public void setAdditionalValueText (int column,int row, Object valueText)
    { 
     // Appends after a space to whatever the cell already shows, so repeated calls build up a
     // space-separated list.
     labelsValues[column][row].setText((labelsValues[column][row].getText())+" "+valueText);

    }
    /*
     * Set the value text and the tooltip text for the value labels.
     */
    public void setValueTextAndValueToolTip(int column,int row, Object valueText)
    {
      // StringEnumeration values are shown through GlobalResources.getLocalString and other values
      // through their string form; in both cases the text gets a leading space and the tooltip
      // does not.
      if ( valueText instanceof StringEnumeration)
       {
         labelsValues[column][row].setText(" "+GlobalResources.getLocalString(valueText));
         labelsValues[column][row].setToolTipText(""+GlobalResources.getLocalString(valueText));
       }  
      else
      {labelsValues[column][row].setText(" "+valueText);
      labelsValues[column][row].setToolTipText(""+valueText);
      }
      labelsValues[column][row].setAlignmentX(5.0F);
    }
    
    /*
     * Set the general value tooltip text for the value labels.
     */
    public void setValueToolTip(int column,int row, Object valueText)
    {
      labelsValues[column][row].setAlignmentX(5.0F);
      labelsValues[column][row].setToolTipText(""+valueText);
    }
    
    public void setIcon(int column,int row, Icon icon)
    {
     labelsValues[column][row].setIcon(icon);
     labelsValues[column][row].setAlignmentX(5.0F);
    }

    public void setLabelValueToolTip (int column,int row, Object valueText)
    { 
      labelsValues[column][row].setToolTipText(""+valueText);
    }
    
    /**
     * Empties every value cell in the given row, which is the first index as in setValueText.
     */
    public void clearValueText(int row)
    {
      for(int j=0; j < hColumns; j++)
       labelsValues[row][j].setText(""); 
    }

    public void clearAllValuesText() 
    {
        // Rows are counted from labelsColumns, which relies on it having as many entries as
        // labelsValues; the init and add methods size both from vRows.
        for (int row  = 0; row < labelsColumns.length; row++)
        {
            for (int col  = 0; col < hColumns; col++)
            {
                labelsValues[row][col].setText(""); 
            }
        }
    }

    public void setMainColumnLabelBackground(Color color)
    {
        // Unlike the other background setters this does not make the label opaque, so call
        // setMainColumnOpaque(true) for the colour to be painted.
        labelMainColumn.setBackground(color);
    }

    public void setMainColumnLabelBorder(Color color,int thick)
    {
        Border linBorder = BorderFactory.createLineBorder(color,thick);
        labelMainColumn.setBorder(linBorder);
    }

    public void setMainColumnHorizontalTextPosition(int position)
    {
        labelMainColumn.setHorizontalTextPosition(position);
    }
    
    /**
     * Sets the colour only; setSecondMainLabelBackground also makes the labels opaque so the
     * colour is painted.
     */
    public void setSecondMainColumnLabelBackground(Color color)
    {
      if(secondColumns==null)
          return;
      for(int i =0;i<secondColumns.length;i++)
       labelsSecondMainColumns[i].setBackground(color);
    }
    
    public void setSecondMainColumnLabelBorder(Color color,int thick)
    {
      if(secondColumns==null)
          return;
      for(int i =0;i<secondColumns.length;i++)
       {
       Border linBorder = BorderFactory.createLineBorder(color,thick);
       labelsSecondMainColumns[i].setBorder(linBorder);
       }
    }
    
    public void setSecondMainColumnHorizontalTextPosition(int position)
    {
      if(secondColumns==null)
          return;
      for(int i =0;i<secondColumns.length;i++)
       {
       labelsSecondMainColumns[i].setHorizontalTextPosition(position);
       // Also forces centred alignment on every header label.
       labelsSecondMainColumns[i].setHorizontalAlignment(SwingConstants.CENTER);
       }
    }
    
    
    public void setSecondMainLabelBackground(Color color)
    {
     if(secondColumns!=null)
     {  
       for(int i =0;i<secondColumns.length;i++)
         {
         labelsSecondMainColumns[i].setBackground(color);
         labelsSecondMainColumns[i].setOpaque(true);
        }
     }
    }

    public void setMainColumnOpaque(boolean opaque)
    {
        labelMainColumn.setOpaque(opaque);
    }

    public void setValueLabelBackground(Color color)
    {
        for(int i =0;i<labelsValues.length;i++)
            for(int j =0;j<hColumns;j++)
            {
                labelsValues[i][j].setBackground(color);
                labelsValues[i][j].setOpaque(true);
            }
    }
     
    public void setDefaultValueLabelPreferredSize()
    {
     // The null check lets this run after the names-only init, which allocates no value cells.
     if(labelsValues!=null)
       for(int i =0;i<labelsValues.length;i++)
            for(int j =0;j<hColumns;j++)
             {
              labelsValues[i][j].setPreferredSize(new Dimension(WIDTH_COLUMNS/2,HEIGHT_ROWS));
              labelsValues[i][j].setMinimumSize(new Dimension(WIDTH_COLUMNS/2,HEIGHT_ROWS));  
              labelsValues[i][j].setMaximumSize(new Dimension(WIDTH_COLUMNS/2,HEIGHT_ROWS));   
             }   
    }

    public void setValueLabelBorder(Color color,int thick)
    {
        for(int i =0;i<labelsValues.length;i++)
            for(int j =0;j<hColumns;j++)
            {
                Border linBorder = BorderFactory.createLineBorder(color,thick);
                labelsValues[i][j].setBorder(linBorder);
            }
    }

    public void setValueLabelAlignmentX(int alignmentX)
    {
     for(int i =0;i<labelsValues.length;i++)
      for(int j =0;j<hColumns;j++)
         {
          // jbInit calls this while cells are still being created, so entries not yet filled are
          // skipped.
          if(labelsValues[i][j]!=null) 
          labelsValues[i][j].setAlignmentX(alignmentX);
         }     
    }
    
    public void setColumnLabelBackground(Color color)
    {
       for(int i =0; i<labelsColumns.length;i++)
       {
           labelsColumns[i].setBackground(color);
           labelsColumns[i].setOpaque(true);
       }
    }

    public void setColumnLabelBorder(Color color,int thick)
    {
        for(int i =0; i<labelsColumns.length;i++)
        {
            Border linBorder = BorderFactory.createLineBorder(color,thick);
            labelsColumns[i].setBorder(linBorder);
        }
    }

    public void setColumnLabelAlignmentX(int alignmentX)
    {
     for(int i =0; i<labelsColumns.length;i++)
      labelsColumns[i].setAlignmentX(alignmentX);
    }

    public JLabel[] getLabelsColumns()
    {
     return labelsColumns;
    }
    
    /**
     * Compares neighbouring name pairs and raises columnLength to the longer one, then returns
     * five pixels per character. For names "Speed" and "Attenuation" columnLength becomes 11 and
     * the result 55; with a single name the loop does not run and the stored length is used.
     */
    public int getColumnMaxSize()
    {
        if(hasColumnsText)
        {
            for (int i=0;i<columnsVerticalName.length-1;i++)
            {
                if (columnsVerticalName[i].toString().length() > columnsVerticalName[i+1].toString().length())
                {
                    if (columnLength < columnsVerticalName[i].toString().length())
                        columnLength = columnsVerticalName[i].toString().length();
                }
                else if (columnLength < columnsVerticalName[i+1].toString().length())
                    columnLength = columnsVerticalName[i+1].toString().length();
            }
            return columnLength*5;
        }
        else  
            return columnLength;

    }
    
    public int getColumnSize()
    {
        // Adds 30 to the length stored by getColumnMaxSize, so it reflects the last scan and is 30
        // before any scan.
        return columnLength+30;
    }
 
    public void setValueLabelBackground(int column, int row, Color color)
    {
        // Single-cell background; the cell is made opaque so the colour is painted.
        labelsValues[column][row].setBackground(color);
        labelsValues[column][row].setOpaque(true);
    }
    
    public void setColumnValueLabel(int row, String label)
    {
    	// Unlike setColumnsFields, no leading space is added and the tooltip is left unchanged.
    	labelsColumns[row].setText(label);
    }
    public void paint(Graphics g)
    {
        super.paint(g);
    }
}
