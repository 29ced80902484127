package com.belreNex.pcgui.view;

import com.dalmetro.utils.groupOperations.IMultiDialog;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.ListsPanel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.MultiNeDialogModel;
import com.belreNex.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Dialog content used with the MultiNeDialogModel. Subclasses
 * adapt it to the specific needs of the requested multi-NE dialog.
 * 
 */
@SuppressWarnings("serial")
public class MultiNeDialogContent 
extends DialogContent 
implements IMultiDialog 
{
	
	/**
	 * These separators are not used in this class.
	 */
	private static final String AT_DEMIN = "@";
	private static final String AND_DEMIN = "&";
		
	private static final int WIDTH_DEFAULT = 340;
	private static final int HEIGHT_DEFAULT = 260;
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JPanel panelMainLists = new JPanel();
	private JPanel panelBottom = new JPanel();
	private ListsPanel lists = new ListsPanel();
	private JPanel panelGeneral = new JPanel();		
	
	/**
	 * Initializes the general layout of the "MultiNEDialogs" dialogs. 
	 * @param newControlDialog ControlDialog obj
	 */
	public MultiNeDialogContent ( ControlDialog newControlDialog ) {
		super ( newControlDialog);		
        try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	private void jbInit() throws Exception {
        // The default size is 340 by 260 pixels before packing.
        setPreferredSize(new Dimension(WIDTH_DEFAULT,HEIGHT_DEFAULT));
        this.setLayout(gridBagLayout1);
        panelGeneral.setLayout(new GridBagLayout());
        panelMainLists.setLayout(new GridBagLayout());
        panelBottom.setLayout(new GridBagLayout());
                
        panelBottom.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelGeneral.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelMainLists.setBackground(UIResources.getColorResource("Dialog.Window.BG"));	                
                       
        /// initiall panels inside the final capsule//////////////
                      
        add(panelGeneral, 
        		 new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
        				 ,GridBagConstraints.WEST, GridBagConstraints.NONE, 
        				 new Insets(0, 0, 0, 5), 0, 0));
        
        // The lists span two columns and two rows starting at row 4; rows 1 to 3 are left for
        // subclass content.
        add(lists, 
        		 new GridBagConstraints(0, 4, 2, 2, 0.0, 0.0
        				 ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
        				 new Insets(5, 0, 0, 5), 0, 0));
       
        add(panelBottom, 
       		 new GridBagConstraints(0, 6, 1, 1, 1.0, 1.0
       				 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
       				 new Insets(5, 0, 0, 5), 0, 0));
	}	
	
	public JPanel getPanelGeneral(){
		return panelGeneral;
	}
	
	public ListsPanel getListsPanel(){
		return lists;
	}
	
	/**
	 * Components placed here do not stretch, and constraints gives the fill mode.
	 */
	public void setComponenetsOnGeneralPanel(Component comp, int gridX, int gridY, int gridWidth, int constraints){
		panelGeneral.add(comp, new GridBagConstraints(gridX, gridY, gridWidth, 1, 0.0, 0.0
				,GridBagConstraints.WEST, constraints,new Insets(5, 0, 0, 5), 0, 0));
	}
	
	/**
	 * Unlike the general panel, components here take extra space with weight 1.0.
	 */
	public void setComponenetsOnBottomPanel(Component comp, int gridX, int gridY, int gridWidth, int constraints){
		panelBottom.add(comp, new GridBagConstraints(gridX, gridY, gridWidth, 1, 1.0, 1.0
				,GridBagConstraints.WEST, constraints,new Insets(5, 5, 0, 0), 0, 0));
	}
	

	public void setRightLabelText(String text){
		lists.setRightLabelText(text);
	}
	
	public void setLeftLabelText(String text){
		lists.setLeftLabelText(text);
	}

	/**
     * Nothing is read from the model here.
     */
	@Override
	public void getFromModel() {	
	}  	
		
	/**
     * This method will get the model object and set it to new model object
     * of this dialog.
     * 
     */
	@Override
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
	}
	
	/**
     * This method will delete all the data from left list render and will
     * insert the one given on the string tIds.
     * 
     */
	private void initLeftListData(String[] tIds) {
		// A null array leaves the left list unchanged.
		if(tIds == null) return;
		lists.getLeftListModel().removeAllElements();
		// Replaces the whole left list, keeping the array order.
		for (int z = 0; z < tIds.length; z++) {
			String tid = tIds[z];
			lists.getLeftListModel().addElement(tid);
		}
		lists.setLeftModelInList(true);
	}

	/**
     * This method will delete all the data from right list render and will
     * insert the one given on the string tIds.
     * 
     */
	public void initRightListData(String[] tIds) {
		
		// A null array here throws a NullPointerException, unlike initLeftListData.
		lists.getRightListModel().removeAllElements();
		for (int z = 0; z < tIds.length; z++) {
			String tid = tIds[z];			
			// Each id moves from the left list to the right, so one id is never in both lists.
			lists.getLeftListModel().removeElement(tid);
			lists.getRightListModel().addElement(tid);
		}
		
		lists.setLeftModelInList(true);
		lists.setRightModelInList(true);		
	}

	
	/**
     * This method will return the model class that will be related to the
     * deriving dialog.
     * 
     */
	@Override
	public Class<? extends DialogModel> getModelClass() {		
		return MultiNeDialogModel.class;
	}

    /**
     * <p>Nothing is edited here; always succeeds.</p>
     * 
     */		
	@Override
	public boolean performEdit() {
		return true;
	}

	/**
	 * Performs operations for the case of multiple selections.
	 */
	@Override
	public void performMultiEdit() {
	}

	@Override
	public void setVersionSupport(MLSupport sup) {
	    // The list labels and add buttons are set here, not in jbInit, so they stay unset until
	    // the version support is applied.
	    lists.addButtonLeftActionPerformed(true);
	    lists.addButtonRightActionPerformed(true);        
	    lists.setLeftLabelText(GlobalResources.getLocalString("MultiNeDialogContent.AvailableNEs"));
	    lists.setRightLabelText(GlobalResources.getLocalString("MultiNeDialogContent.ParticipatingNEs"));
	}

	@Override
	public int getUpdateDelay() {
		// Delay in milliseconds: 3000 means the update waits 3 seconds.
		return 3000;		//	waiting 3 sec for proccess
	}
}
