/*
 * Lays out two scrollable JLists side by side, each with a heading label above it, and a column of
 * two arrow buttons between them. Each list is backed by its own DefaultListModel field. Callers
 * fill a model and then call setLeftModelInList or setRightModelInList to attach it to its list,
 * optionally sorting first. Moving items is wired only when addButtonLeftActionPerformed or
 * addButtonRightActionPerformed is called with true, which hooks the arrow button and a
 * double-click on the source list to the matching transfer method. Moving right re-sorts both
 * models; moving left keeps insertion order.
 */
package com.belreNex.pcgui.comp;

import com.belreNex.pcgui.UIResources;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Two lists with two arrow buttons between them for moving selected items
 * from one list to the other.
 * 
 * <pre>
 * +------------------------------------------------------------+
 *	Functional use:
 *		getLeftList();
 *		getRightList();
 *		getLeftListModel();
 *		getRightListModel();
 *	    addElements(DefaultListModel, Object [])
 *	    setLeftModelInList(boolean)
 *	    setRightModelInList(boolean)
 *	    setLeftLabelText(String)
 *	    setRightLabelText(String)
 *	    getRightListSelectedItems()
 *	    setScrollLeftMinimumSize(Dimension)
 *		setScrollRightMinimumSize(Dimension)
 *	  	setScrollRightPreferredSize(Dimension)
 *	  	setScrollLeftPreferredSize(Dimension)
 *	  	setLeftListCellRenderer(ListCellRenderer)
 * 		setRightListCellRenderer(ListCellRenderer)
 * +------------------------------------------------------------+	 
 * </pre>
 */
public class ListsPanel extends JPanel
{
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private final JPanel panelArrowsButtons = new JPanel();

    private final DialogPlainLabel labelLeft = new DialogPlainLabel();
    private final DialogPlainLabel labelRight = new DialogPlainLabel();
    
    public final BasicArrowButton buttonLeft = new BasicArrowButton(BasicArrowButton.WEST);
    public final BasicArrowButton buttonRight = new BasicArrowButton(BasicArrowButton.EAST);

    private final JList listLeft = new JList();
    private final JList listRight = new JList();
    
    /**
     * Not final because setLeftModelInList and setRightModelInList reassign them, to the same
     * instance that addElements returns.
     */
    private DefaultListModel listLeftModel = new DefaultListModel();
    private DefaultListModel listRightModel = new DefaultListModel();
    
    private final CustomScrollPane listScrollerLeft = new CustomScrollPane();
    private final CustomScrollPane listScrollerRight = new CustomScrollPane();

    /**
     * One border instance per label, with identical settings.
     */
    private final Border border1 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));
    private final Border border2 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

    public ListsPanel()
    {
        // Layout failures are printed, not thrown, so construction always completes even if the
        // layout is partial.
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        
    }

 
   
    void jbInit() throws Exception
    {
 	   this.setOpaque(false);
        this.setLayout(gridBagLayout1);
        panelArrowsButtons.setLayout(new GridBagLayout());

        
        panelArrowsButtons.setBackground( UIResources.getColorResource("Dialog.Window.BG"));
        buttonLeft.setHorizontalAlignment(SwingConstants.CENTER);
        buttonRight.setHorizontalAlignment(SwingConstants.CENTER);

        // Both lists default to 150x180 for preferred and minimum size; the setScroll... methods
        // override each side separately.
        listScrollerLeft.setPreferredSize(new Dimension(150, 180));
        listScrollerRight.setPreferredSize(new Dimension(150, 180));

        listScrollerLeft.setMinimumSize(new Dimension(150, 180));
        listScrollerRight.setMinimumSize(new Dimension(150, 180));

        panelArrowsButtons.setMinimumSize(new Dimension(30, 40));
        listScrollerRight.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // Vertical scroll bars always show, so the viewport width does not change when items
        // outgrow the height.
        listScrollerRight.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        listScrollerLeft.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        listScrollerLeft.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        listScrollerLeft.setViewportView(listLeft);
        listScrollerRight.setViewportView(listRight);
       
       buttonRight.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
       buttonRight.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
       
       buttonLeft.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
       buttonLeft.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
        
       
       labelLeft.setBorder(border1);
       labelRight.setBorder(border2);
       
       labelLeft.setHorizontalTextPosition(SwingConstants.CENTER);
       labelRight.setHorizontalTextPosition(SwingConstants.CENTER);

        // The right arrow sits in row 0 anchored south and the left arrow in row 1 anchored north,
        // so the two meet in the middle of the column.
        panelArrowsButtons.add(buttonLeft, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelArrowsButtons.add(buttonRight, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        // Row 0 holds the labels in columns 0 and 2. Row 1 holds the left list, the arrow column
        // and the right list. The arrow column keeps its own size (fill NONE) with 5-pixel side
        // gaps.
        this.add(listScrollerLeft, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(panelArrowsButtons, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
        this.add(listScrollerRight, new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        
        this.add(labelLeft, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(labelRight, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    }

    
    public void setScrollLeftPreferredSize(Dimension dime){
        listScrollerLeft.setPreferredSize(dime);
    }

    public void setScrollRightPreferredSize(Dimension dime){
        listScrollerRight.setPreferredSize(dime);
    }
    
    public void setScrollLeftMinimumSize(Dimension dime){
        listScrollerLeft.setMinimumSize(dime);
    }

    public void setScrollRightMinimumSize(Dimension dime){
        listScrollerRight.setMinimumSize(dime);
    }
    
    public JList getLeftList(){
        return listLeft;
    }

    public JList getRightList(){
        return listRight;
    }
    
    public DefaultListModel getLeftListModel(){
        return listLeftModel;
    }

    public DefaultListModel getRightListModel(){
        return listRightModel;
    }
    
    /**
     * Returns a new array holding the model's current items; changing the array does not change
     * the model.
     */
    public Object[] getRightListElements(){
        return listRightModel.toArray();
        }
   
    public Object[] getLeftListElements(){
        return listLeftModel.toArray();
    }
    
    public Object[] getRightListSelectedItems(){
        // Selected values in list order; an empty array when nothing is selected.
        return listRight.getSelectedValues();
        }
   
    public Object[] getLeftListSelectedItems(){
        return listLeft.getSelectedValues();
    }
    
    public void setRightLabelText( String str_to_set){
        // Three spaces are appended to every heading; a null argument shows as "null   ".
        labelRight.setText(str_to_set+"   ");
        }
   
    public void setLeftLabelText( String str_to_set){
        labelLeft.setText(str_to_set+"   ");
    }
   
    public void setRightListCellRenderer(ListCellRenderer lcr){
        listRight.setCellRenderer(lcr);
    }
    
    public void setLeftListCellRenderer(ListCellRenderer lcr){
        listLeft.setCellRenderer(lcr);
    }
    
    /**
     * With false, no listeners are added. With true, both the left arrow and a double-click on the
     * right list move the right list's selection to the left.
     */
    public void addButtonLeftActionPerformed(boolean isWriteable){
        buttonLeft.removeAll();
        if (isWriteable)
        {
            buttonLeft.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    buttonLeftActionPerformed();
                }
            });
            getRightList().addMouseListener(new MouseAdapter()
            {
                public void mouseClicked(MouseEvent mev){
                    // Reacts only when the click count is exactly 2.
                    if(mev.getClickCount()==2){
                        buttonLeftActionPerformed();
                    }
                }
            });
        }
    }
    
    public void addButtonRightActionPerformed(boolean isWriteable){
        // With true, both the right arrow and a double-click on the left list move the left list's
        // selection to the right.
        if (isWriteable){
            buttonRight.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    buttonRightActionPerformed();
                }
            });
        getLeftList().addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent mev){
                if(mev.getClickCount()==2){
                    buttonRightActionPerformed();
                }
            }
        });
        }
    }
    
    public JButton getButtonRight(){
        return buttonRight;
        }
    public JButton getButtonLeft(){
        return buttonLeft;
    }
    
    /**
     * With sort true, the items are copied out, sorted by natural order, cleared and re-added to
     * the same model; for example, [c, a, b] becomes [a, b, c]. Items that are not mutually
     * Comparable make Arrays.sort throw ClassCastException.
     */
    public void setLeftModelInList(boolean sort){
        if (sort){
            Object[] ret = listLeftModel.toArray();
            Arrays.sort(ret);
            listLeftModel.removeAllElements();
            listLeftModel = addElements(listLeftModel,ret);
            }
        // The model must be attached here before the list shows the field's items. Until then, the
        // list keeps the empty model it was created with.
        listLeft.setModel(listLeftModel);
    }
    
    public void setRightModelInList(boolean sort){
        if (sort){
            Object[] ret = listRightModel.toArray();
            Arrays.sort(ret);
            listRightModel.removeAllElements();
            listRightModel = addElements(listRightModel,ret);
        }
        listRight.setModel(listRightModel);
    }
    
    /**
     * Appends the items in array order and returns the same model it was given. A null array
     * throws NullPointerException.
     */
    public DefaultListModel addElements(DefaultListModel model, Object[] objects){
        for (int i=0; i<objects.length; i++){
            model.addElement(objects[i]);}
        return model;
        }
   
    /**
     * Moves the right list's selected values, in selection order, to the end of the left model.
     * removeElement drops only the first equal entry, so with duplicates each moved value removes
     * one copy.
     */
    public void buttonLeftActionPerformed()
    {
        Object[] selectedObject = listRight.getSelectedValues();
        for (int i=0; i<selectedObject.length; i++){
            listLeftModel.addElement(selectedObject[i]);
            listRightModel.removeElement(selectedObject[i]);
            }
        listLeft.setModel(listLeftModel);
        listRight.setModel(listRightModel);
        }

    /**
     * Mirrors the left move, then sorts and reattaches both models. For example, moving [b] right
     * onto [a, c] yields [a, b, c].
     */
    public void buttonRightActionPerformed()
    {
        Object[] selectedObject = listLeft.getSelectedValues();
        for (int i=0; i<selectedObject.length; i++){
            listRightModel.addElement(selectedObject[i]);
            listLeftModel.removeElement(selectedObject[i]);
            }
        setLeftModelInList(true);
        setRightModelInList(true);
    }

}
