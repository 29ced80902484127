/*
 * Builds a Swing panel with a general panel on top, a two-list ListsPanel in the middle and a
 * bottom panel, all in a GridBagLayout set up once by jbInit from the constructor. Callers place
 * their own components through the two setComponenetsOn methods and fill the lists with
 * initLeftListData and then initRightListData, which moves chosen ids from the left list to the
 * right one. The model takes no part in filling: getFromModel is empty, performEdit always returns
 * true and the model class reported is MultiNeDialogModel.
 */
package com.zalvaLix.pcgui.view;

import com.dalmetro.utils.groupOperations.IMultiDialog;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.ListsPanel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.MultiNeDialogModel;
import com.zalvaLix.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * The multi ne dialog content 
 */
public class MultiNeDialogContent extends DialogContent implements IMultiDialog
{
    
    /*
       --------  Constant Definitions  --------
    */
    private static final String AT_DEMIN  = "@";
    private static final String AND_DEMIN = "&";
    
    /**
     * Preferred size in pixels that jbInit applies to the whole content.
     */
    private static final int WIDTH_DEFAULT  = 340;
    private static final int HEIGHT_DEFAULT = 260;
    
    /*
       ********  Private Fields  **********
    */
    private GridBagLayout gridBagLayout1 = new GridBagLayout();

    private JPanel panelMainLists = new JPanel();
    private JPanel panelBottom    = new JPanel();
    /**
     * Shared by the label setters, both list init methods and setVersionSupport, so they all act
     * on the same two lists.
     */
    private ListsPanel lists      = new ListsPanel();
    private JPanel panelGeneral   = new JPanel();
    
    /*
       ********  Public Interface  **********
    */
    /**
       Construct MultiNeDialogContent
       
       @param   newControlDialog       - the parent control dialog
    */
    public MultiNeDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        try 
        {
            jbInit();
        }
        catch (Exception e) 
        {
            // A layout failure is only printed, so the constructor still returns an object whose
            // layout may be partly built.
            e.printStackTrace();
        }
    }
    
    /*
       ********  Private Interface  **********
    */
    private void jbInit() throws Exception
    {
        setPreferredSize(new Dimension(WIDTH_DEFAULT,HEIGHT_DEFAULT));
        this.setLayout(gridBagLayout1);
        
        panelGeneral.setLayout(new GridBagLayout());        
        panelMainLists.setLayout(new GridBagLayout());
        panelBottom.setLayout(new GridBagLayout());
        panelBottom.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelGeneral.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelMainLists.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
                        
        // The rows are 0 for panelGeneral, 4 to 5 for lists (spanning two columns) and 6 for
        // panelBottom; the empty rows between them have no components and take no space. Only the
        // general and bottom panels have weight 1.0, so extra space goes to them while lists keeps
        // its preferred size.
        this.add(panelGeneral,                                                        new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.WEST,GridBagConstraints.NONE, 
            new Insets(0, 0, 0, 5), 0, 0));
        this.add(lists,                                                         new GridBagConstraints(0, 4, 2, 2, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 5), 0, 0));
        this.add(panelBottom,                                                       new GridBagConstraints(0, 6, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
    }
    
    
    
    /**
       The panelGeneral is the main panel 
       @return  the panelGeneral 
    */
    public JPanel getPanelGeneral()
    {
        return panelGeneral;
    }
    
    /**
       The lists is the JList JPanel 
       @return  the ListsPanel 
    */
    public ListsPanel getListsPanel()
    {
        return lists;
    }
    
    public void setComponenetsOnGeneralPanel(Component comp,int gridX,int gridY,int gridWidth,int constraints)
    {
        // Each component takes one row at the given cell with no weight, anchored west; the last
        // argument is used as the fill value, such as GridBagConstraints.HORIZONTAL.
        panelGeneral.add(comp,new GridBagConstraints(gridX, gridY, gridWidth, 1, 0.0, 0.0 ,
        GridBagConstraints.WEST,constraints, new Insets(5, 0, 0, 5), 0, 0));
    }
    
    public void setComponenetsOnBottomPanel(Component comp,int gridX,int gridY,int gridWidth,int constraints)
    {
        // Unlike the general panel, each component here gets weight 1.0 and its 5-pixel inset on
        // the left instead of the right.
        panelBottom.add(comp,new GridBagConstraints(gridX, gridY, gridWidth, 1, 1.0, 1.0 ,
        GridBagConstraints.WEST,constraints, new Insets(5, 5, 0, 0), 0, 0));    
    }
    
    public void setRightLabelText(String text)
    {
        lists.setRightLabelText(text);
    }
    
    public void setLeftLabelText(String text)
    {
        lists.setLeftLabelText(text);
    }
    
    
    /** 
       Nothing is filled from the model object here
    */
    public void getFromModel()
    {
    }
    
    public void setModelObject(DialogModel model)
    {
        super.setModelObject(model);
    }
    
    private void initLeftListData(String[] tIds)
    {
        // A null array leaves the left list as it was, while an empty array clears it.
        if(tIds==null)
            return;
        
        lists.getLeftListModel().removeAllElements();
        for(int z=0;z<tIds.length;z++)
        {
            String tid = tIds[z];
            lists.getLeftListModel().addElement(tid);
        }
        lists.setLeftModelInList(true);
    }
    
    /**
     * Call this after initLeftListData: each id is removed from the left list and appended to the
     * right, so left [A,B,C] with right ids [B] ends as left [A,C] and right [B]. A null array
     * throws a NullPointerException on tIds.length.
     */
    public void initRightListData(String[] tIds)
    {
        // Only the right list is cleared, so ids a previous call moved out of the left list do not
        // come back.
        lists.getRightListModel().removeAllElements();
        for(int z=0;z<tIds.length;z++)
        {
            String tid = tIds[z];
            lists.getLeftListModel().removeElement(tid);
            lists.getRightListModel().addElement(tid);
        }
        
        lists.setLeftModelInList(true);
        lists.setRightModelInList(true);
    }
    
    public Class<?> getModelClass()
    {
        return MultiNeDialogModel.class;
    }

    /**
       Nothing to edit here; always reports success
    */           
    public boolean performEdit(){return true;}
    public void performMultiEdit(){}
    public void setVersionSupport(MLSupport sup)
    {
        // The sup argument is not read; both list buttons are enabled and the list titles are
        // loaded from localized resources.
        lists.addButtonLeftActionPerformed(true);
        lists.addButtonRightActionPerformed(true);
        lists.setLeftLabelText(GlobalResources.getLocalString("MultiNeDialogContent.AvailableNEs"));
        lists.setRightLabelText(GlobalResources.getLocalString("MultiNeDialogContent.ParticipatingNEs"));
    }
    
    /*
       ********  Auxiliary Methods  **********
    */

    public int getUpdateDelay(){ return 3000; }
} /* class MultiNeDialogContent */
