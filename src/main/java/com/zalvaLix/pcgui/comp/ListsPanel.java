package com.zalvaLix.pcgui.comp;

import com.zalvaLix.pcgui.UIResources;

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

/**This class represents a panel which contains two lists and two buttons. the lists are
 * commonly used for choice operations which act on two lists using two buttons:
 * one button moves selected items from list1 to list2 and the second button moves selected items from
 * list2 to list1
 */
public class ListsPanel extends JPanel {
    /**
     * Grid layout for the whole panel: labels in row 0, left list, arrow panel and right list in
     * row 1 at columns 0, 1 and 2.
     */
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private final JPanel panelArrowsButtons = new JPanel();
    private final DialogPlainLabel labelLeft = new DialogPlainLabel();
    private final DialogPlainLabel labelRight = new DialogPlainLabel();
    public final BasicArrowButton buttonLeft = new BasicArrowButton(javax.swing.SwingConstants.WEST);
    public final BasicArrowButton buttonRight = new BasicArrowButton(javax.swing.SwingConstants.EAST);
    private final JList listLeft = new JList();
    private final JList listRight = new JList();
    /**
     * The model is not attached to listLeft until setLeftModelInList or buttonLeftActionPerformed
     * runs. Until then, items added here do not show in the list.
     */
    private DefaultListModel listLeftModel = new DefaultListModel();
    private DefaultListModel listRightModel = new DefaultListModel();
    private final CustomScrollPane listScrollerLeft = new CustomScrollPane();
    private final CustomScrollPane listScrollerRight = new CustomScrollPane();
    private final Border border1 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));
    private final Border border2 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

    /**Constructor - initialize the GUI of the panel
     */
    public ListsPanel() {
        // Layout errors are only printed to the console. The constructor still returns, possibly
        // with a half-built panel.
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**initialize the GUI of the panel
     * @exception Exception the exception
     */
    void jbInit() throws Exception {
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
        buttonRight.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
        buttonRight.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
        buttonLeft.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
        buttonLeft.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
        labelLeft.setBorder(border1);
        labelRight.setBorder(border2);
        labelLeft.setHorizontalTextPosition(SwingConstants.CENTER);
        labelRight.setHorizontalTextPosition(SwingConstants.CENTER);
        // buttonRight sits in row 0 anchored SOUTH and buttonLeft in row 1 anchored NORTH. This
        // keeps the two arrows stacked together at the vertical centre of the arrow panel.
        panelArrowsButtons.add(buttonLeft, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                , GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelArrowsButtons.add(buttonRight,
    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTH,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(listScrollerLeft, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // Fill NONE keeps the arrow panel at its natural width between the two lists. The 5 pixel
        // side insets keep the buttons off the list borders.
        this.add(panelArrowsButtons, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
        this.add(listScrollerRight, new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0,
                                                           GridBagConstraints.CENTER,
                                                           GridBagConstraints.HORIZONTAL,
                                                           new Insets(0, 0, 0, 0), 0, 0));
        this.add(labelLeft, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(labelRight, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**sets the preffered size of the left side list
     * @param dime the required size of the list
     */
    public void setScrollLeftPreferredSize(Dimension dime) {
        listScrollerLeft.setPreferredSize(dime);
    }

    /**sets the preffered size of the right side list
     * @param dime the required size of the list
     */
    public void setScrollRightPreferredSize(Dimension dime) {
        listScrollerRight.setPreferredSize(dime);
    }

    /**sets the minimum size of the left side list
     * @param dime the required size of the list
     */
    public void setScrollLeftMinimumSize(Dimension dime) {
        listScrollerLeft.setMinimumSize(dime);
    }

    /**sets the minimum size of the right side list
     * @param dime the required size of the list
     */
    public void setScrollRightMinimumSize(Dimension dime) {
        listScrollerRight.setMinimumSize(dime);
    }

    /**the left side list of the panel
     * @return JList list (from left)
     */
    public JList getLeftList() {
        return listLeft;
    }

    /**the right side list of the panel
     * @return JList list (from right)
     */
    public JList getRightList() {
        return listRight;
    }

    /**the left side defaultListModle
     * @return DefaultListModel the left list model
     */
    public DefaultListModel getLeftListModel() {
        return listLeftModel;
    }

    /**the right side defaultListModle
     * @return DefaultListModel the right list model
     */
    public DefaultListModel getRightListModel() {
        return listRightModel;
    }

    /**gets the elements of the right side list and returns that as an array of objects
     * @return Object[] array of objecs
     */
    public Object[] getRightListElements() {
        return listRightModel.toArray();
    }

    /**gets the elements of the left side list and returns that as an array of objects
     * @return Object[] array of objecs
     */
    public Object[] getLeftListElements() {
        return listLeftModel.toArray();
    }

    /**gets the selected items of the right side list and
     * returns that as an array of objects
     * @return Object[] array of objecs
     */
    public Object[] getRightListSelectedItems() {
        return listRight.getSelectedValues();
    }

    /**get the selected items of the left side list and
     * returns that as an array of objects
     * @return Object[] array of objecs
     */
    public Object[] getLeftListSelectedItems() {
        return listLeft.getSelectedValues();
    }

    /**sets the label's text on the right side list of the panel
     * @param text the new label's text
     */
    public void setRightLabelText(String text) {
        // Three trailing spaces pad the label text so it does not touch the right edge of the
        // etched border.
        labelRight.setText(text + "   ");
    }

    /**sets the label's text on the left side list of the panel
     * @param text the needed label's text
     */
    public void setLeftLabelText(String text) {
        labelLeft.setText(text + "   ");
    }

    /**set the list's render of the right side list
     * @param renderer the required render for the list
     */
    public void setRightListCellRenderer(ListCellRenderer renderer) {
        listRight.setCellRenderer(renderer);
    }

    /**set the list's render of the left side list
     * @param renderer the required render for the list
     */
    public void setLeftListCellRenderer(ListCellRenderer renderer) {
        listLeft.setCellRenderer(renderer);
    }

    /**removes the child components of the left side button and optionally attaches an action listener to it
     * @param bool if true, an action listener is added to the button and a double-click
     * listener is added to the right side list.
     */
    public void addButtonLeftActionPerformed(boolean bool) {
        // This clears any children of the arrow button before listeners are attached. Each call
        // with true adds another button listener and another list mouse listener, so calling it
        // twice moves the selection twice per click.
        buttonLeft.removeAll();
        if (bool) {
            buttonLeft.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    buttonLeftActionPerformed();
                }
            });
            // A double-click on the right list moves its selection to the left, the same as
            // pressing the left arrow.
            this.getRightList().addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseClicked(MouseEvent mev) {
                    if (mev.getClickCount() == 2)
                        buttonLeftActionPerformed();
                }
            });
        }
    }

    /**attaches an action listener to the button of the right side of the pannel
     * @param bool if true, an action listener is added to the button and a double-click
     * listener is added to the left side list.
     */
    public void addButtonRightActionPerformed(boolean bool) {
        // Unlike addButtonLeftActionPerformed, this does not clear the button's children. Repeated
        // calls with true also stack listeners here.
        if (bool) {
            buttonRight.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    buttonRightActionPerformed();
                }
            });
            // A double-click on the left list moves its selection to the right.
            this.getLeftList().addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseClicked(MouseEvent mev) {
                    if (mev.getClickCount() == 2)
                        buttonRightActionPerformed();
                }
            });
        }
    }

    /**Get the right side button of the panel
     * @return JButton - the button that placed on the right side of the panel
     */
    public JButton getButtonRight() {
        return buttonRight;
    }

    /**Get the left side button of the panel
     * @return JButton - the button that placed on the left side of the panel
     */
    public JButton getButtonLeft() {
        return buttonLeft;
    }

    /**set the model of the left side  list
     * @param bool the boolean value that indicate if the required model need to be sorted
     */
    public void setLeftModelInList(boolean bool) {
        // With bool true the model is rebuilt in natural order. Arrays.sort throws
        // ClassCastException if the elements are not mutually Comparable, for example a mix of
        // String and Integer.
        Object[] ret;
        if (bool) {
            ret = listLeftModel.toArray();
            Arrays.sort(ret);
            // The elements are cleared and then re-added into the same model instance, so
            // listeners already on the model stay attached. For example, [c, a, b] becomes [a, b,
            // c].
            listLeftModel.removeAllElements();
            listLeftModel = addElements(listLeftModel, ret);
        }
        listLeft.setModel(listLeftModel);
    }

    /**set the model of the right side list
     * @param bool the boolean value that indicate if the required model need to be sorted
     */
    public void setRightModelInList(boolean bool) {
        Object[] ret;
        if (bool) {
            ret = listRightModel.toArray();
            Arrays.sort(ret);
            listRightModel.removeAllElements();
            listRightModel = addElements(listRightModel, ret);
        }
        listRight.setModel(listRightModel);
    }

    /**Ads elements to the model of list
     * @param model - DefaultListModel which represents the list model
     * @param objects - array of obejcts that should be added to the model of the needed list
     * @return DefaultListModel - the model of the list including the novel elements
     */
    public DefaultListModel addElements(DefaultListModel model, Object[] objects) {
        // Elements are appended after any existing ones, with no duplicate check. A null array
        // throws NullPointerException.
        for (int i = 0; i < objects.length; i++) {
            model.addElement(objects[i]);
        }
        return model;
    }

    /**performs the action of the button on the left side of the panel:
     * moving selected items of the list on the right side to the list in the left side of the panel.
     */
    public void buttonLeftActionPerformed() {
        // The selection is copied to an array before the loop, because removing elements from the
        // model changes the list's live selection.
        Object[] selectedObject = listRight.getSelectedValues();

        for (int i = 0; i < selectedObject.length; i++) {
            listLeftModel.addElement(selectedObject[i]);
            // removeElement removes only the first equal element. If the model holds duplicates,
            // later copies stay behind.
            listRightModel.removeElement(selectedObject[i]);
        }
        // This moves items without sorting. buttonRightActionPerformed re-sorts both sides
        // instead, so the two directions leave different orders.
        listLeft.setModel(listLeftModel);
        listRight.setModel(listRightModel);
    }

    /**perform the action of the button on the right side of the panel:
     * moving selected items of the list on the left side to the list in the right side of the panel.
     */
    public void buttonRightActionPerformed() {
        Object[] selectedObject = listLeft.getSelectedValues();

        for (int i = 0; i < selectedObject.length; i++) {
            listRightModel.addElement(selectedObject[i]);
            listLeftModel.removeElement(selectedObject[i]);
        }
        // Sorting applies to both models, so elements must be mutually Comparable once this button
        // is used.
        setLeftModelInList(true);
        setRightModelInList(true);
    }
}
