package com.talnoTec.pcgui.comp;

import com.talnoTec.pcgui.UIResources;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * ListsPanel groups two lists, each with a label, and two arrow buttons.
 */
@SuppressWarnings("serial")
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
     * These models are not attached to the lists until setLeftModelInList or setRightModelInList,
     * or an arrow action, runs.
     */
    private  DefaultListModel<Object> listLeftModel =new DefaultListModel<Object>();
    private  DefaultListModel<Object> listRightModel =new DefaultListModel<Object>();
    private final CustomScrollPane listScrollerLeft = new CustomScrollPane();
    private final CustomScrollPane listScrollerRight = new CustomScrollPane();
    /**
     * Two separate border instances are used, one per label.
     */
    private final Border border1 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151));
    private final Border border2 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151));
    private Comparator<Object> comparator =null;

    
    /**
     * ListsPanel ctor.
     */
    public ListsPanel()
    {
        // A layout failure is only printed, so the panel can be built partly laid out.
        try
        {
            jbInit();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    void jbInit() throws Exception
    {
        this.setOpaque(false);
        this.setLayout(gridBagLayout1);
        panelArrowsButtons.setLayout(new GridBagLayout());
        panelArrowsButtons.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        buttonLeft.setHorizontalAlignment(SwingConstants.CENTER);
        buttonRight.setHorizontalAlignment(SwingConstants.CENTER);
        listScrollerLeft.setPreferredSize(new Dimension(150, 180));
        listScrollerRight.setPreferredSize(new Dimension(150, 180));
        listScrollerLeft.setMinimumSize(new Dimension(150, 180));
        listScrollerRight.setMinimumSize(new Dimension(150, 180));
        panelArrowsButtons.setMinimumSize(new Dimension(30, 40));
        listScrollerRight.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        listScrollerRight.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        listScrollerLeft.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        listScrollerLeft.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        listScrollerLeft.setViewportView(listLeft);
        listScrollerRight.setViewportView(listRight);
        listRight.addMouseMotionListener(new MouseMotionAdapter()
		{
			

			// The tooltip follows the row under the mouse so long entries can be read in full.
			public void mouseMoved(MouseEvent e)            
			{
				JList theList = (JList)e.getSource();
				ListModel  model = theList.getModel();
				// locationToIndex gives -1 for an empty list; over blank space below the rows it
				// can give the last row.
				int index = theList.locationToIndex(e.getPoint());
				if( index > -1 ) {

					theList.setToolTipText(null);
					Object text = model.getElementAt(index);
					if(text!=null)
						theList.setToolTipText(text.toString());
				}
			}
		});
        listLeft.addMouseMotionListener(new MouseMotionAdapter()
		{
			

			public void mouseMoved(MouseEvent e)
			{
				JList theList = (JList)e.getSource();
				ListModel  model = theList.getModel();
				int index = theList.locationToIndex(e.getPoint());
				if( index > -1 ) {
					theList.setToolTipText(null);
					Object text = model.getElementAt(index);
					if(text!=null)
						theList.setToolTipText(text.toString());
				}
			}
		});
        buttonRight.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
        buttonRight.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
        buttonLeft.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
        buttonLeft.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
        labelLeft.setBorder(border1);
        labelRight.setBorder(border2);
        labelLeft.setHorizontalTextPosition(SwingConstants.CENTER);
        labelRight.setHorizontalTextPosition(SwingConstants.CENTER);

        // The right arrow sits in row 0 above the left arrow in row 1.
        panelArrowsButtons.add(buttonLeft,
                               new GridBagConstraints(0,1,1,1,1.0,1.0,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,new Insets(0, 0, 0, 0),0,0));
        panelArrowsButtons.add(buttonRight, new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(listScrollerLeft,  new GridBagConstraints(0,1,1,1,1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0,0),0,0));
        this.add(panelArrowsButtons, new GridBagConstraints(1,1,1,1,1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5),0,0));
        this.add(listScrollerRight,  new GridBagConstraints(2,1,1,1,1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0,0),0,0));
        this.add(labelLeft,  new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),0,0));
        this.add(labelRight,  new GridBagConstraints(2,0,1,1,1.0,1.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),0,0));

    }

    /**
     * Set the preferred size for left scroll.
     * @param dime new Dimension.
     */
    public void setScrollLeftPreferredSize(Dimension dime){
    	listScrollerLeft.setPreferredSize(dime);
    }
    
    /**
     * Set the preferred size for right scroll.
     * @param dime new Dimension.
     */
    public void setScrollRightPreferredSize(Dimension dime){
    	listScrollerRight.setPreferredSize(dime);
    }
    
    /**
     * Set the minimum size for left scroll.
     * @param dime new Dimension.
     */
    public void setScrollLeftMinimumSize(Dimension dime){
    	listScrollerLeft.setMinimumSize(dime);
    }
    
    /**
     * Set the minimum size for right scroll.
     * @param dime new Dimension.
     */
    public void setScrollRightMinimumSize(Dimension dime){
    	listScrollerRight.setMinimumSize(dime);
    }
    
    /**
     * Get the left list.
     */
    public JList getLeftList(){
		return listLeft;
	}
	
	/**
	 * Get the right list.
	 */
	public JList getRightList(){
		return  listRight;
	}
	
	/**
	 * Get the list model.
	 */
	public  DefaultListModel<Object> getLeftListModel(){
		return listLeftModel;
	}
	
	/**
	 * Get the list model.
	 */
	public  DefaultListModel<Object> getRightListModel(){
		return listRightModel;
	}
	
	public  Object[] getRightListElements(){
		return listRightModel.toArray();
	}
	
	public  Object[] getLeftListElements(){
		return listLeftModel.toArray();
	}
	
	
	/**
	 * Get the values of selected rows in the right list.
	 */
	public  List<?> getRightListSelectedItems(){
		 return listRight.getSelectedValuesList();
	}
	
	/**
	 * Get the values of selected rows in the left list.
	 */
	public  List<?> getLeftListSelectedItems(){
		 return listLeft.getSelectedValuesList();
	}
	
	
	/**
	 * Set the right label text.
	 */
	public void setRightLabelText(String text){
		// Three trailing spaces are added to the label text; a null text becomes the word "null".
		labelRight.setText(text+"   ");//$NON-NLS-1$
	}
	
	/**
	 * Set the left label text.
	 */
	public void setLeftLabelText(String text){
		labelLeft.setText(text+"   ");//$NON-NLS-1$
	}
	
		
	/**
	 * Set list cell renderer for right list.
	 */
	public void setRightListCellRenderer(ListCellRenderer renderer){
		listRight.setCellRenderer(renderer);
	}
	
	/**
	 * Set list cell renderer for left list.
	 */
	public void setLeftListCellRenderer(ListCellRenderer renderer){
		listLeft.setCellRenderer(renderer);
	}
	
	
	/**
	 * Get the comparator of the object.
	 */
	public Comparator<Object> getComparator() {
		return comparator;
	}

	/**
	 * Set the comparator of the object.
	 */
	public void setComparator(Comparator<Object> comparator) {
		this.comparator = comparator;
	}

	/**
	 * Determines whether the left arrow button (and a double click on the
	 * right list) moves the selected items to the left list.
	 * @param action boolean object
	 */
	public void addButtonLeftActionPerformed(boolean action) {
		// removeAll removes child components, not listeners, so each call with true adds another
		// listener and one click then moves items more than once.
		buttonLeft.removeAll();
		if(action){
			buttonLeft.addActionListener(new ActionListener() {
		         public void actionPerformed(ActionEvent evt) {
		        	 buttonLeftActionPerformed();
		         }
		     });
			getRightList().addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent mev){
				    // A double click on the right list does the same as the left arrow.
				    if (mev.getClickCount() == 2){
				    	buttonLeftActionPerformed();
				    }
				}
			});
			}
	}
	
	/**
	 * Determines whether the right arrow button (and a double click on the
	 * left list) moves the selected items to the right list.
	 * @param action boolean object
	 */
	public void addButtonRightActionPerformed(boolean action) {
		
		// Unlike the left method this one does not call removeAll; repeated calls with true also
		// add duplicate listeners.
		if(action){
			buttonRight.addActionListener(new ActionListener() {
		         public void actionPerformed(ActionEvent evt) {
		        	 buttonRightActionPerformed();
		         }
		     });
		
			getLeftList().addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent mev){
				    if (mev.getClickCount() == 2){
				    	buttonRightActionPerformed();
				    }
				}
			});
		}
	}
	
	/**
	 * It's return the right arrowButton.
	 */
	public JButton getButtonRight(){
		return buttonRight;
	}
	
	/**
	 * It's return the left arrowButton.
	 */
	public JButton getButtonLeft(){
		return buttonLeft;
	}
	
    /**
	 * Set list model and sorting the objects if needed according to the sort value.
	 */
	public void setLeftModelInList(boolean toSort){
		if(toSort){
			Object[]ret = listLeftModel.toArray();
			// Sorting is skipped when the first element is null; other null elements still reach
			// the sort and would fail there.
			if(ret != null && ret.length>0 && ret[0]!=null ){
				
				if(comparator!=null){
					Arrays.sort(ret,comparator);
				}
				else{
					// With no comparator the elements must be Comparable, otherwise Arrays.sort
					// throws ClassCastException.
					Arrays.sort(ret);
				}
				
			}
			// The elements are removed and added back in sorted order in the same model object, so
			// anyone holding that model sees the change.
			listLeftModel.removeAllElements();
			listLeftModel = addElements(listLeftModel, ret);
		}
		listLeft.setModel(listLeftModel);
	}
	
	/**
	 * Set list model and sorting the objects if needed according to the sort value.
	 */
	public void setRightModelInList(boolean toSort){
		if(toSort){
			Object[]ret = listRightModel.toArray();
			if(ret != null && ret.length>0 && ret[0]!=null ){
				
				if(comparator!=null){
					Arrays.sort(ret,comparator);
				}
				else{
					Arrays.sort(ret);
				}
				
			}
			listRightModel.removeAllElements();
			listRightModel =addElements(listRightModel, ret);
		}
		listRight.setModel(listRightModel);
	}
	
	/**
	 * Go over the ret array and adding it to the model.
	 * return return the model that has updated.
	 */
	public DefaultListModel<Object> addElements(DefaultListModel<Object> model, Object[]ret){
		// Elements are appended; the model is not cleared here first.
		for (int i = 0; i < ret.length; i++)
		{
			model.addElement(ret[i]);
		}
		return model;
	}
	
	/**
	 * Method that creates in order to do the action of the left arrow button.
	 */
	public void buttonLeftActionPerformed() {
		List<?> selectedObject = listRight.getSelectedValuesList();	
		Object obj;
		// removeElement drops only the first equal element, so duplicates leave extra copies
		// behind.
		for (int i = 0; i < selectedObject.size(); i++) {
			obj=selectedObject.get(i);
			listLeftModel.addElement(obj);
			listRightModel.removeElement(obj);
		}
		// Moving left does not sort, but moving right sorts both lists.
		listLeft.setModel(listLeftModel);
		listRight.setModel(listRightModel);
	}
	
	/**
	 * Method that creates in order to do the action of the right arrow button.
	 * The method is updating the model's and repaint the jlists
	 */
	public void buttonRightActionPerformed() {			
		List<?> selectedObject = listLeft.getSelectedValuesList();
		Object obj;
		for (int i = 0; i < selectedObject.size(); i++) {
			obj=selectedObject.get(i);
			listRightModel.addElement(obj);
			listLeftModel.removeElement(obj);
		}
		// Both lists are re-sorted after moving items to the right.
		setLeftModelInList(true);
		setRightModelInList(true);
	}
	
	/*
	 * @see javax.swing.JComponent#setEnabled(boolean)
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// Only the child lists and buttons change state; the panel's own enabled flag stays as it
		// is.
		this.listLeft.setEnabled(enabled);
		this.listRight.setEnabled(enabled);
		this.buttonLeft.setEnabled(enabled);
		this.buttonRight.setEnabled(enabled);
	}
}
