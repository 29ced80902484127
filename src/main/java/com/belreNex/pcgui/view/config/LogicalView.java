package com.belreNex.pcgui.view.config;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.ILAG;
import com.dalmetro.metalight.IMultiAgent;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.Site;
import com.belreNex.mlenum.VLANType;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.Logical2NEViewPanel;
import com.belreNex.pcgui.comp.NeViewPanel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.MultiNeConnectionTreeModel;
import com.belreNex.pcgui.model.config.CFMMepModel;
import com.belreNex.pcgui.model.config.LogicalResource;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Base class of the logical views.
 * This class initializes the components and drives their logic.
 */
public abstract class LogicalView extends ConfigView {

    public static final int DEVICES_COUNT = 2;
    /**
     * Column number of the first NE in clearValues and getSelectedPort, where the second NE is
     * column 2. It is also the locate_comp value that addPortToCombo uses for the first NE's
     * internal-port combo.
     */
    public static final int ONE_COLUMN = 1;

    public GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Holds every combo and the shared item-selected state, and all methods read and write the
     * form through it. destroy drops the reference, after which any method that uses it would
     * dereference null.
     */
    protected Logical2NEViewPanel logicalViewPanel = new Logical2NEViewPanel();
    /**
     * Set by getSelectedNEFromTree and setModelObject. It is true when the NE selected in the tree
     * has the first element's key, and setModelObject also forces it for a dual SDU NE. The value
     * is then passed on as isSelectedCo.
     */
    protected boolean isSelectedVerIsCO = false;
    /**
     * True from a completed construction until the first refreshFromModel or
     * setLogicalByAIDAndVLAN call. While it is set, the port and EVC handlers skip the automatic
     * link, and addElementsToComboEVC selects NONE instead of restoring the previous EVC.
     */
    public boolean isInit = false;

    /**
     * Cleared at the start of each link computation and set by selectStackedVLAN or
     * selectMGMTVLAN. While it is set, setComponents keeps the NoMatchVLAN note instead of writing
     * a missing-port note.
     */
    private boolean mgmtVLAN = false;
    /**
     * In addNesElementsToCombo and addNesToCombo2 this chooses between two actions: rebuilding the
     * NE lists (true) or only removing the TID derived from neKey (false).
     */
    protected boolean isNewNELoggedIn = true; //Check if new NE is logged in (by Bridge tree).
    /**
     * NE key whose TID, after convertNeKeyToTid, is removed from the NE combos when
     * isNewNELoggedIn is false.
     */
    protected String neKey = "";
    
    /**
     * Construct the panel.
     * 
     * @param type
     *            ConfigViewTypeSpecifier type of view.
     */    
    public LogicalView(ConfigViewTypeSpecifier type){
        // The base class is built first. isInit becomes true only if jbInit finishes, so an
        // exception there is printed, the renderers below are never installed and isInit stays
        // false.
        super(type);
        try {
            jbInit();
            isInit = true;
            // The VLAN combos of both sides show IVLAN items through VLANsValueListCellRenderer.
            // The EVC combo uses MyComboBoxRenderer for localized AIDPrefix text and tooltips.
            logicalViewPanel.getPanelNe1().setComboxVLANRenderer(new VLANsValueListCellRenderer());
            logicalViewPanel.getPanelNe2().setComboxVLANRenderer(new VLANsValueListCellRenderer());
            logicalViewPanel.getEVCComboBox().setRenderer(new MyComboBoxRenderer());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Initial components.
     * 
     * @throws Exception
     */
    public void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
     
        logicalViewPanel.getPanelNe1().setLabelNEText(GlobalResources.getLocalString("LogicalConnectionView.label.TID"));
        logicalViewPanel.getPanelNe2().setLabelNEText(GlobalResources.getLocalString("LogicalConnectionView.label.TID"));
        
         //Add ActionListens to the combo-boxes.
        logicalViewPanel.getEVCComboBox().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboBoxEVC_actionPerformed();
            }
        });

        // Changing the first NE reloads its icon and its VLAN list, or its Eth and HSL ports for a
        // bridge that is not 802.1Q.
        logicalViewPanel.getPanelNe1().getComboBoxNE().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                
                comboBoxNE1_actionPerformed(e);
            }
        });

        // Changing the second NE reloads the second side the same way, with the Eth and HSL roles
        // of the port combos swapped for a bridge that is not 802.1Q.
        logicalViewPanel.getPanelNe2().getComboBoxNE().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboBoxNE2_actionPerformed(e);
                
            }
        });
        // A new VLAN on either side refills that side's port combos from the VLAN's member ports.
        logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboBoxNE1VLAN_actionPerformed();
               
            }
        });
        logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboBoxNE2VLAN_actionPerformed();
              
            }
        });
        // The first NE's external port and the second NE's internal port only run the subclass
        // hooks. The other two port combos can start a link computation.
        logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboBoxNE1ExtPort_actionPerformed(e);
               
            } 
        });
        // Selecting the first NE's internal port can start the automatic link, with the first NE
        // treated as the CO side.
        logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               comboBoxNE1IntPort_actionPerformed();
              
            }
        });

        logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboBoxNE2IntPort_actionPerformed();
            }
        });
        // Selecting the second NE's external port can start a link computation, with the second NE
        // treated as the non-CO side.
        logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboBoxNE2ExtPort_actionPerformed();
                }
        });  
    }
    
    
    /**
     * Get the view panel.
     * 
     * @return Logical2NEViewPanel
     */
    public Logical2NEViewPanel getLogicalViewPanel() {
        return logicalViewPanel;
    }
    
   /**
    * Get the panel of the first NE.
    * 
    * @return NeViewPanel
    */
  public NeViewPanel getPanelNe1(){
      return logicalViewPanel.getPanelNe1();
  }
  
  /**
   * Get the panel of the second NE.
   * 
   * @return NeViewPanel
   */
 public NeViewPanel getPanelNe2(){
     return logicalViewPanel.getPanelNe2();
 }
        
  /**
   * Get the selected EVC (Ethernet Virtual Connection).
   * 
   * @return AIDPrefix | IEVC - EVC user object
   */
 public Object getSelectedEVC(){
     return logicalViewPanel.getSelectedEVC();
 }

  /**
   * Refresh from model.
   */
  public void refreshFromModel() {
      // The first call after construction finds isInit true, skips refresh and clears the flag, so
      // every later call runs refresh(false). Component enabling always follows isBPL32Port, and
      // any exception is printed and swallowed.
      try{
      super.refreshFromModel();
         if (!isInit) { 
           refresh(false);
         }
          logicalViewPanel.setComponentsEnable(isBPL32Port());
          isInit = false; 
      }catch(Exception e){
          e.printStackTrace();
      }
  }

  
    /**
     * Refresh logical view. Set the component values with links between the two NEs
     * (which are taken up from LogicalResource).
     * 
     * @param onlyNe2
     *            boolean true if closed second NE, false otherwise
     */
    public void refresh(boolean onlyNe2) {
        // Nothing happens without a model. The left and right TIDs and the added VLAN are handed
        // over through LogicalResource and are used only once. A null left TID means the second
        // side is preselected; otherwise the first side is.
        if (getModel() != null) {
            addElementsToComboEVC();
            if (LogicalResource.getInstance().getLeftTID() == null) {
                logicalViewPanel.getPanelNe2().setSelectedNE(LogicalResource.getInstance().getRightTID());
                if (LogicalResource.getInstance().getAddedVlan() != null) {
                    // getVLANByVID resolves the stored added-VLAN value on the right NE to an
                    // IVLAN object, which is the kind of item the VLAN combo holds.
                    IVLAN vlan = LogicalResource.getInstance().getVLANByVID(LogicalResource.getInstance().getRightTID(), LogicalResource.getInstance().getAddedVlan());
                    logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setSelectedItem(vlan);
                }
            } else {
                // An empty left TID is skipped. That is the state the reset below leaves, so a
                // later refresh without new hand-over data selects nothing.
                if ((LogicalResource.getInstance().getLeftTID() != null) && (!LogicalResource.getInstance().getLeftTID().equals(""))) {
                    logicalViewPanel.getPanelNe1().setSelectedNE(LogicalResource.getInstance().getLeftTID());
                }
                if (LogicalResource.getInstance().getAddedVlan() != null) {
                    IVLAN vlan = LogicalResource.getInstance().getVLANByVID(LogicalResource.getInstance().getLeftTID(), LogicalResource.getInstance().getAddedVlan());
                    logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setSelectedItem(vlan);
                }
            }
           
            // Resetting to null and empty strings makes the hand-over one-shot. Afterwards the
            // left TID is an empty string rather than null, so the next refresh takes the
            // left-side branch and stops at its empty check.
            LogicalResource.getInstance().setAddedVlan(null);
            LogicalResource.getInstance().setLeftTid("");
            LogicalResource.getInstance().setRightTid("");
           
        }

    }
 /**
  * Add elements (EVC) to combo evcs.
  */
 public void addElementsToComboEVC(){
 	// The list is rebuilt from the MEF multi-agent's merged EVCs, with AIDPrefix.NONE always at
 	// index 0; three merged EVCs give four items at indexes 0 to 3. Any exception is printed and
 	// swallowed, which can leave the combo partly filled.
 	try{
 	//Get merged EVC.
     IMultiAgent mefAgent = MultiAgentManager.getMEFMultiAgent(GlobalResources.getPackageJar());
     IEVC [] evcs = mefAgent.getMergedEVCForNEs();
         	 
  	 // The selection is read before removeAllItems, which clears it. It is restored only when
  	 // something was selected and isInit is false; otherwise NONE is selected.
  	 Object objSelected = logicalViewPanel.getEVCComboBox().getSelectedItem();
  	 logicalViewPanel.getEVCComboBox().removeAllItems();
  	 logicalViewPanel.insertItemToEVCCombo(AIDPrefix.NONE, 0);
  	 
  	 for(int i=0;i<evcs.length;i++){
  		 logicalViewPanel.insertItemToEVCCombo(evcs[i], i+1);
  	 }
  	 
  	 if(objSelected != null && !isInit) {
  		 logicalViewPanel.getEVCComboBox().setSelectedItem(objSelected);
  		 
  	 }
  	 else
  		logicalViewPanel.getEVCComboBox().setSelectedItem(AIDPrefix.NONE);
  	 if(logicalViewPanel.getEVCComboBox().getItemCount() == 0) {
  		 logicalViewPanel.getEVCComboBox().setEnabled(false);
  	 }
  	 else{
  		logicalViewPanel.getEVCComboBox().setEnabled(true);
  	 }
 	}catch(Exception e){
 		e.printStackTrace();
 	}
 
}
 
 /**
  * Add the NE (element) to the NEs combos.
  * 
  * @param key
  *            String key of the logged in NE to add
  */
 public void addNeToCombo(String key){
 	// The NE is offered only when it is known, attached and has a meta light NE. Its TID is
 	// appended to the end of each NE combo that does not yet contain it, so repeated logins of the
 	// same NE add no duplicates.
 	IVersionNetworkElement verElement = GlobalResources.getNE(key);
 	String  tempNe2 = null;
 	if(logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem() != null) {
 		tempNe2 = (String)logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem();
 	}
 	
 	//Check if the element is attached and has a meta light NE.
 	if((verElement != null) && (verElement.getAttached() != null)  && (verElement.getMetaLightNE() != null)) {
 		//Insert the element to the first NE combo (maybe CO/CPE nodes).
 		 if(!logicalViewPanel.getPanelNe1().getComboBoxNE().containsValue(verElement.getMetaLightNE().getTID()))
   			logicalViewPanel.getPanelNe1().getComboBoxNE().insertItemAt(verElement.getMetaLightNE().getTID(), (logicalViewPanel.getPanelNe1().getComboBoxNE().getItemCount()));
 	}
 	
 	// Same eligibility test as above. Here the second NE combo is also enabled, because it now
 	// holds at least this TID.
 	if((verElement != null) && (verElement.getAttached() != null)  && (verElement.getMetaLightNE() != null)) {
 		logicalViewPanel.getPanelNe2().getComboBoxNE().setEnabled(true);
 		 //Insert the element to the second NE combo (maybe CO/CPE nodes).
 		if(!logicalViewPanel.getPanelNe2().getComboBoxNE().containsValue(verElement.getMetaLightNE().getTID()))
   			logicalViewPanel.getPanelNe2().getComboBoxNE().insertItemAt(verElement.getMetaLightNE().getTID(), (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount()));
 		
 	}
 	
 	// A first NE is chosen only when nothing is selected yet, so an existing choice survives the
 	// new login.
 	if(logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem() == null) {
 		if(logicalViewPanel.getPanelNe1().getComboBoxNE().getItemCount() > 0) {
 			logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedIndex(0);
 		}
 	}
 	
 	//If second NE was added (maybe CPE can select the first one).
 	if(logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem() == null) {
 		// hasCpe is true once the first NE combo holds more than one TID. For example, after a
 		// second NE logs in next to the first one, the second combo gets its first entry selected.
 		if(hasCpe()) {
 			logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedIndex(0);
 		}
 	}
 	
 }
 
 /**
  * Refresh update elements to EVC combo (ListNeTab evcs combo).
  * @param loggedIn boolean true if NE is Logged in, false otherwise
  * @param tid String TID of NE
  */
 public void refreshElementsToComboEVC(boolean loggedIn, String tid) {
  	  // LogicalResource's refresh flag stays true from here until the last line, covering the
  	  // combo updates in between. On a login, only EVCs missing from the combo are appended at its
  	  // end, so the current EVC selection stays. On a logout, addElementsToComboEVC rebuilds the
  	  // whole EVC list.
  	  LogicalResource.getInstance().setIsRefresh(true);
  	 //Get merged EVC.
  	IMultiAgent mefAgent = MultiAgentManager.getMEFMultiAgent(GlobalResources.getPackageJar());
      IEVC [] evcs = mefAgent.getMergedEVCForNEs();
      if(loggedIn) {
      	 	//Insertion of new values to the combobox
      	for(int i=0;i<evcs.length;i++){

          	 if(!logicalViewPanel.getEVCComboBox().containsValue(evcs[i]))  {
          		 logicalViewPanel.insertItemToEVCCombo(evcs[i], logicalViewPanel.getEVCComboBox().getItemCount());
          	
          	 }
           }
      	// The login path also adds the NE itself to both NE combos.
      	addNeToCombo(tid);
      }

      else {
      	addElementsToComboEVC();
      }
      
      LogicalResource.getInstance().setIsRefresh(false);
     }
 
 /**
  * Return is user want's automatic link operation between elements
  * according to selected EVC object (if as well).
  * @return boolean true if automatic link, false otherwise
  */
 protected boolean isAutoLink(){
 	return logicalViewPanel.isCheckBoxLinkAutomaticSelected();
 }
 
 
 /**
  * Check if automatic link is off or the selected EVC object is NONE.
  * @return boolean true if not automatic link or EVC is NONE, otherwise false
  */
 protected boolean isNotAutoLinkOrEVCNone(){
 	// NONE is matched by its text, so the test holds whether the combo holds the AIDPrefix.NONE
 	// constant or another object whose toString gives the same text. Manual mode alone is enough
 	// to return true.
 	return !isAutoLink() || AIDPrefix.NONE.toString().equals(logicalViewPanel.getSelectedEVC().toString());
 }     

 /**
  * Add elements (NES) to combo.
  */
 protected void addNesElementsToCombo(){
 	//Clear the actions of the combo (some times is needed).
 	logicalViewPanel.setItemSelected(Logical2NEViewPanel.PROGRESS);

 	 // Both NE combos are rebuilt while the PROGRESS state set above keeps the handlers from
 	 // reacting. The current first NE is kept in tempKey so it can be selected again after the
 	 // lists are cleared. At the end, setComponents(tempKey, true) reapplies the last link result
 	 // with that NE on the CO side.
 	 Object tempKey = logicalViewPanel.getPanelNe1().getSelectedNE();
 	 logicalViewPanel.getPanelNe1().getComboBoxNE().removeAllItems();
   	logicalViewPanel.getPanelNe2().getComboBoxNE().removeAllItems();

     	//If automatic EVC operation is off, then add all element to combo.
     	if(isNotAutoLinkOrEVCNone()){//Connect the elements operation (for all of elements which are attached and have bridges)
         	// Manual mode or EVC NONE with a new login lists every attached NE from the tree that
         	// has a meta light NE. Without a new login, only the TID from neKey is removed.
         	if(isNewNELoggedIn){//New node is loggedIn
         		IVersionNetworkElement [] verEelemtns = GlobalResources.getAllElementsOnTree();
             	if(verEelemtns != null) {
         		// count and countNe2 are the next insertion indexes, so both lists keep tree
         		// order.
         		int count = 0;
         		int countNe2  = 0;
     	        for(int i=0;i<verEelemtns.length;i++){
     	        	IVersionNetworkElement verElement = verEelemtns[i];
     	        	//Insert the element to the first NE combo (maybe CO/CPE nodes).
     	        	if((verElement != null) && (verElement.getAttached() != null)  && (verElement.getMetaLightNE() != null)) {
     	        		// The first combo gets every eligible TID once, in tree order.
     	        		if(!logicalViewPanel.getPanelNe1().getComboBoxNE().containsValue(verElement.getMetaLightNE().getTID())) {
     	        		logicalViewPanel.getPanelNe1().getComboBoxNE().insertItemAt(verElement.getMetaLightNE().getTID(), count);
     	        		count++;
     	        		}
     	        	}
     	        	
     	        	if((verElement != null) && (verElement.getAttached() != null)  && (verElement.getMetaLightNE() != null)) {
                 		logicalViewPanel.getPanelNe2().getComboBoxNE().setEnabled(true);
                 		 //Insert the element to the second NE combo (maybe CO/CPE nodes).
                 		if(!logicalViewPanel.getPanelNe2().getComboBoxNE().containsValue(verElement.getMetaLightNE().getTID())) {
                 			// The tree's first element is held back from the second combo here and
                 			// appended after the loop. For a tree A, B, C with all three eligible,
                 			// the first combo reads A, B, C and the second reads B, C, A.
                 			if(i > 0) {
     	        			//First element is directed to the first NE.
                       logicalViewPanel.getPanelNe2().getComboBoxNE().insertItemAt(verElement.getMetaLightNE().getTID(), countNe2);
                       countNe2++;
                 			}
                		 }
                 		
                 	}

     	        	
     	         }
     	        // This appends the first tree element at the end of the NE2 list, when it is
     	        // attached and has a meta light NE, as checked in the loop.
     	        if(verEelemtns.length > 0 && (verEelemtns[0] != null) && (verEelemtns[0].getAttached() != null) && (verEelemtns[0].getMetaLightNE() != null)) {
                 		 //Insert the first element to the second NE combo (maybe CO/CPE nodes).
                   logicalViewPanel.getPanelNe2().getComboBoxNE().insertItemAt(verEelemtns[0].getMetaLightNE().getTID(), countNe2);
                   countNe2++;}
             	}
         	
      
         		// The previous first NE is selected again when it is still listed. Otherwise the
         		// first entry is selected and tempKey follows it, so the final setComponents call
         		// uses the TID actually shown.
         		if(tempKey != null) {
         			if(logicalViewPanel.getPanelNe1().getComboBoxNE().containsValue(tempKey)) {
         			logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedItem(tempKey.toString());
         			}
             		else {
             			logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedIndex(0);
            			tempKey = logicalViewPanel.getPanelNe1().getComboBoxNE().getItemAt(0);
             			
             		}
         		}
         		else {
         			logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedIndex(0);
        			tempKey = logicalViewPanel.getPanelNe1().getComboBoxNE().getItemAt(0);
         		}
     	         
              }else{
                          int ne = logicalViewPanel.getPanelNe1().getComboBoxNE().indexOf(GlobalResources.convertNeKeyToTid(neKey));	//Get the tid of the new NE
                          if (logicalViewPanel.getPanelNe1().getComboBoxNE().containsValue(ne)) { //Delete the new NE from the ne1 panel
	                          logicalViewPanel.getPanelNe1().getComboBoxNE().removeItemAt(ne);
			  }
                          if (logicalViewPanel.getPanelNe2().getComboBoxNE().containsValue(ne)) { //Delete the new NE from the ne2 panel
	                          logicalViewPanel.getPanelNe2().getComboBoxNE().removeItemAt(ne);
			  }
			  // Selecting index 0 gives the first combo a TID before tempKey is checked again at
			  // the end of the method.
			  if (logicalViewPanel.getPanelNe1().getComboBoxNE().getItemCount() > 0){ //Set connectivity data
	                          logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedIndex(0);
			  }
                          else { //No other NEs to support actions. Move to physical tab and disable the other tabs.
				GlobalResources.getComTopFrame().selectPhysicalTab();
				GlobalResources.getComTopFrame().setTabEnabled(false, 1, 2);
			  }
        
            }

         }else{//If automatic operation is on
         	// In automatic mode with a new login, only NEs that the MEF multi-agent reports for
         	// the selected EVC are listed. Their keys are converted to TIDs before they are
         	// compared or inserted.
         	if(isNewNELoggedIn){//If new element logged, then get element with EVC object
         	//Get NEs which have the selected EVC.
         	IMultiAgent mefAgent = MultiAgentManager.getMEFMultiAgent(GlobalResources.getPackageJar());
         	// The cast relies on the EVC combo holding an IEVC here. isNotAutoLinkOrEVCNone
         	// returned false, so automatic mode is on and the selection's text is not NONE.
         	String[] nes =  mefAgent.getNEsHasEVC((IEVC )logicalViewPanel.getSelectedEVC());
         	if(nes != null){

     	        for(int i=0;i<nes.length;i++){
     	        	IVersionNetworkElement verElement = GlobalResources.getNE(nes[i]);
     	        	if((verElement != null) && (verElement.getAttached() != null)  && (verElement.getMetaLightNE() != null)) {
     	        		//Insert element to first NE Combo.
         				if(!logicalViewPanel.getPanelNe1().getComboBoxNE().containsValue(GlobalResources.convertNeKeyToTid(nes[i])))
              			logicalViewPanel.getPanelNe1().getComboBoxNE().insertItemAt(GlobalResources.convertNeKeyToTid(nes[i]), (logicalViewPanel.getPanelNe1().getComboBoxNE().getItemCount()));
         				// The second combo is filled only when at least two NEs carry the EVC. An
         				// EVC on a single NE leaves it empty, and it is disabled below.
         				if(nes.length > 1) {
         					//Insert element to second NE Combo.
         				if(!logicalViewPanel.getPanelNe2().getComboBoxNE().containsValue(GlobalResources.convertNeKeyToTid(nes[i])))
         					logicalViewPanel.getPanelNe2().getComboBoxNE().insertItemAt(GlobalResources.convertNeKeyToTid(nes[i]), (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount()));
         				}
     	        	}
     	        }
         	}    
         	}else{//Remove the new NE that called registration
			  // Without a new login, the departing NE's TID is removed from both combos by value.
			  logicalViewPanel.getPanelNe1().getComboBoxNE().removeItem(GlobalResources.convertNeKeyToTid(neKey));	//Remove the tid of the new NE
	                  logicalViewPanel.getPanelNe2().getComboBoxNE().removeItem(GlobalResources.convertNeKeyToTid(neKey));
	     }
         }
     	//Restore the combo actions.
         	logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
     	//If one or more possible second NEs exist then enable the combo.
     	if(logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() == 0){
     		logicalViewPanel.getPanelNe2().getComboBoxNE().setEnabled(false);
     		
     	}else{
     		logicalViewPanel.getPanelNe2().getComboBoxNE().setEnabled(true);
     	}
     	// Component enabling and the second panel's grey-out are recomputed from the new lists,
     	// since hasCpe depends on how many TIDs the first combo now holds.
     	logicalViewPanel.setComponentsEnable(isBPL32Port());
     	logicalViewPanel.setPanelN2GreyOut(hasCpe(), false, false);
     	// If the kept TID is no longer in the first combo, the first entry replaces it.
     	// setComponents then reapplies the link data held in LogicalResource to the rebuilt lists,
     	// with the first NE as CO.
     	if((tempKey != null)) {
     		if(!logicalViewPanel.getPanelNe1().getComboBoxNE().containsValue(tempKey)) {
     			logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedIndex(0);
    			tempKey = logicalViewPanel.getPanelNe1().getComboBoxNE().getItemAt(0);
     			
     		}
     		setComponents(tempKey.toString(), true);
     	}
 }
 
 /**
  * Add second NEs to combo box.
  */
 public void addNesToCombo2() {
 	//Clear the actions of the combo (some times is needed).
 	logicalViewPanel.setItemSelected(Logical2NEViewPanel.PROGRESS);
 	// Only the second NE combo is rebuilt here, offering TIDs that the first combo does not
 	// already list. The first NE handler calls this when the second combo is empty.
 	logicalViewPanel.getPanelNe2().getComboBoxNE().removeAllItems();
     	//If automatic EVC operation is off, then add all element to combo.
     	if(isNotAutoLinkOrEVCNone()){//Connect the elements operation (for all of elements which are attached and have bridges)
         		IVersionNetworkElement [] verEelemtns = GlobalResources.getAllElementsOnTree();
             	if(verEelemtns != null) {
         		int countNe2  = 0;
     	        for(int i=0;i<verEelemtns.length;i++) {
     	        	IVersionNetworkElement verElement = verEelemtns[i];

                 	if((verElement != null) && (verElement.getAttached() != null)  && (verElement.getMetaLightNE() != null)) {
                 		logicalViewPanel.getPanelNe2().getComboBoxNE().setEnabled(true);
                 		//Insert the element to the second NE combo (maybe CO/CPE nodes).
                 		if(!logicalViewPanel.getPanelNe1().getComboBoxNE().containsValue(verElement.getMetaLightNE().getTID())) {
      				if(!logicalViewPanel.getPanelNe2().getComboBoxNE().containsValue(verElement.getMetaLightNE().getTID())) {//Insert to the second Ne combobox.
                 		
			  if(i != 0) {
     	        			//First element is directed to the first NE.
                       logicalViewPanel.getPanelNe2().getComboBoxNE().insertItemAt(verElement.getMetaLightNE().getTID(), countNe2);
                       countNe2++;
                 			}
                		        }
                	           }
                 		
                 	}
     	         }
    

     	        // The first tree element is appended without a duplicate check, so it can appear
     	        // in both combos.
     	        if(verEelemtns.length > 0 && (verEelemtns[0] != null) && (verEelemtns[0].getAttached() != null) && (verEelemtns[0].getMetaLightNE() != null)) {//Insert the first element also to the second NE combobox.
                   	logicalViewPanel.getPanelNe2().getComboBoxNE().insertItemAt(verEelemtns[0].getMetaLightNE().getTID(), countNe2);
                   	countNe2++;
     	        }

             	}else logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedIndex(0);

         }else{//If automatic operation is on
         	if(isNewNELoggedIn){//If new element logged, then get element with EVC object
         	//Get NEs which have the selected EVC.
         	IMultiAgent mefAgent = MultiAgentManager.getMEFMultiAgent(GlobalResources.getPackageJar());
         	// Only strings returned for the selected EVC are added, and only when at least two NEs
         	// carry it. Entries already present in either combo are skipped.
         	String[] nes =  mefAgent.getNEsHasEVC((IEVC )logicalViewPanel.getSelectedEVC());
         	if(nes != null){

     	        for(int i=0;i<nes.length;i++){
     	        	if(nes.length > 1) {//Insert to second NE combobox.
     	        	if((!logicalViewPanel.getPanelNe1().getComboBoxNE().containsValue(nes[i])) && (!logicalViewPanel.getPanelNe2().getComboBoxNE().containsValue(nes[i])))
         				logicalViewPanel.getPanelNe2().getComboBoxNE().insertItemAt(nes[i], (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount()));
     	        	}
     	        }
         	}    
         	}else{//Remove the new NE that called registration
			  // Without a new login, only the departing NE's TID is removed from the second combo;
			  // the first combo is left unchanged.
			  logicalViewPanel.getPanelNe2().getComboBoxNE().removeItem(GlobalResources.convertNeKeyToTid(neKey));
		
	     }
         	
         }
     	//Restore the combo actions.
         	logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
     	//If one or more possible second NEs exist then enable the combo.
     	if(logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() == 0){
     		logicalViewPanel.getPanelNe2().getComboBoxNE().setEnabled(false);
     		
     	}else{
     		logicalViewPanel.getPanelNe2().getComboBoxNE().setEnabled(true);
     	}
     	// As in addNesElementsToCombo, enabling and grey-out follow the new list. No NE is
     	// reselected, and setComponents is not called.
     	logicalViewPanel.setComponentsEnable(isBPL32Port());
     	logicalViewPanel.setPanelN2GreyOut(hasCpe(), false, false);
 	
 }
 
 /**
  * Return the TID of the NE selected in the tree.
  * @return String TID, or an empty string if nothing is selected or the selected NE is the first element
  */
 protected String getSelectedNEFromTree(){
 	// Besides returning the TID, this updates isSelectedVerIsCO, so later calls that pass that
 	// flag see the CO test of the latest tree selection.
 	IVersionNetworkElement ver = GlobalResources.getSelectedNetworkElement();
		if (ver == null) {
 		return "";
 	}
	     isSelectedVerIsCO = GlobalResources.getFirstElemntkey().equals(ver.getKey());
	     if(!isSelectedVerIsCO){
             	return GlobalResources.convertNeKeyToTid(ver.getKey());
	     }else{
	     	return "";
	     }
 }


 /**
  * Set the model object.
  * 
  * @param model
  *            ConfigScreenModel to set.
  */    
  public void setModelObject(ConfigScreenModel model){
        // The base class stores the model first, and a null model stops before any combo work. The
        // EVC list is rebuilt, then the tree's selected NE and the AID selected in its top frame
        // decide which link-building path runs.
        super.setModelObject(model);
        
        if(model==null){
            return ;
        }
        
        addElementsToComboEVC();

		ConfigScreenModel selectedTreeNode = null;
        IVersionNetworkElement ver = GlobalResources.getSelectedNetworkElement();//Get selected 
        if(ver == null && !(ver instanceof VersionNetworkElement)) {
    	return;
  	}
           
        // The selected AID of the frame's current config screen drives the dispatch below. Without
        // a selected screen it stays null.
        selectedTreeNode = ((VersionNetworkElement)ver).getTopFrame().getSelectedConfigScreenModel();
        Object selectedAid = null;
        if(selectedTreeNode != null)
        	 selectedAid = selectedTreeNode.getSelectedAid();
     
        // The NE counts as CO when it is the tree's first element or when its attached element is
        // dual SDU, so a dual SDU NE is placed on the first side.
        isSelectedVerIsCO = GlobalResources.getFirstElemntkey().equals(ver.getKey());
        if((ver.getAttached().isDualSDU())) {
        	isSelectedVerIsCO = true;
        }
            // A non-CO NE is preselected on the second side, in line with
            // setLogicalLinksBetweenNes, which also puts a non-CO key on the second combo.
            if(!isSelectedVerIsCO){
		 logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedItem(GlobalResources.convertNeKeyToTid(ver.getKey()));
	    }
	    // For a CFM MEP model the link is built from the MEP's NE TID rather than the tree NE's
	    // TID. With no selected AID the general NE-to-NE link is used; otherwise the AID-specific
	    // one is.
	    if (model instanceof CFMMepModel) {
	    	if (selectedAid == null) {
	            setLogicalLinksBetweenNes(((CFMMepModel)model).getMEPNeTID(), isSelectedVerIsCO, selectedAid, -1);
	    	} else {
	    		setLogicalByAID(((CFMMepModel)model).getMEPNeTID(), isSelectedVerIsCO, selectedAid, -1);
	    	}
	    } else {
	        // For other models, no AID gives the NE-to-NE link. A CAid whose prefix is a CFM
	        // domain, MEP or MA also uses the NE-to-NE link, as does a CAid that is none of
	        // CEthAid, IVLAN or HSLAid. Any object that is not a CAid, such as a VLAN id or an
	        // EVC, goes to setLogicalByAID.
	        if(selectedAid == null) {
	          	setLogicalLinksBetweenNes(ver.getTid(), isSelectedVerIsCO, selectedAid, -1);
	        }else if (selectedAid instanceof CAid) {
	        	if (!((CAid)selectedAid).getPrefix().equals(AIDPrefix.CFM_DOMAIN) && !((CAid)selectedAid).getPrefix().equals(AIDPrefix.CFM_MEP) && !((CAid)selectedAid).getPrefix().equals(AIDPrefix.CFM_MA)) {
	                 if ((selectedAid instanceof CEthAid) || (selectedAid instanceof IVLAN) || (selectedAid instanceof HSLAid)) {
	                        setLogicalByAID(ver.getTid(), isSelectedVerIsCO, selectedAid, -1);
	                 } else {
	                         setLogicalLinksBetweenNes(ver.getTid(), isSelectedVerIsCO, selectedAid, -1);
	                 }
	        	} else {
	        		 setLogicalLinksBetweenNes(ver.getTid(), isSelectedVerIsCO, selectedAid, -1);
	        	}
	         }
	        else { 
	           setLogicalByAID(ver.getTid(), isSelectedVerIsCO, selectedAid, -1);
	        }     
	    }
 }
         
            
 
 /**
  * Set logical links between the two selected NEs according to logical resource.
  * 
  * @param key
  *            String selectedNE tid
  * @param isSelectedCo
  *            boolean true if selected tree key is CO, false otherwise
  * @param selectedAid
  *            Object - selected EVC object or maybe aid object
  * @param locate_comp
  *            int - location of the combo
  */   
  public void setLogicalLinksBetweenNes(String key, boolean isSelectedCo, Object selectedAid, int locate_comp){  	
  	// With no second NE there is nothing to link, so only the first ports of the first NE are
  	// selected. LogicalResource and the item-selected state are left untouched.
  	if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() == 0) {

  		//Select the first ports of NE1 when NE2 does not exist.
  		if(logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount() != 0) {
  			logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setSelectedIndex(0);
  		}
  		if(logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount() != 0) {
  			logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setSelectedIndex(0);
  		}
  		return;
  	}

      
          	//Clear the actions of the combo (some times is needed).
  			logicalViewPanel.setItemSelected(Logical2NEViewPanel.PROGRESS);
          	// Each link computation starts with the management-VLAN flag cleared, so a fallback
          	// selection from an earlier run cannot hide missing-port notes now.
          	mgmtVLAN = false;
          	// A CO key goes to the first combo. A non-CO key goes to the second, and the first
          	// element's TID is placed on the first, so the CO sits on the first side.
          	if(isSelectedCo){//Select the key on the first NE combo.
          		logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedItem(key);
          		
          	}else{
          		logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedItem(key);
          		logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedItem(GlobalResources.getFirstElementTid());
          		
          	}
          	
          	// For a CO start, the peer is the current second selection. If nothing is selected it
          	// is the second combo's first entry, and if that is missing it is an empty string.
          	// LogicalResource then computes the link from the first and second TIDs.
          	if(isSelectedCo) {
        		String neKey2 = "";
        		if((logicalViewPanel.getSelectedNE2() == null) && (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() > 0)) {
        			neKey2 = (String) logicalViewPanel.getPanelNe2().getComboBoxNE().getItemAt(0);
        		}else if(logicalViewPanel.getSelectedNE2() != null) {
        			neKey2 = (String)logicalViewPanel.getSelectedNE2();
        		}
        		LogicalResource.getInstance().initLogicalLinkNEs((String)logicalViewPanel.getSelectedNE1(), neKey2);
        	}else {
        		// For a non-CO start the second side's TID is passed first and the first side's
        		// TID second, the reverse of the CO call.
        		LogicalResource.getInstance().initLogicalLinkNEs((String)logicalViewPanel.getPanelNe2().getSelectedNE(), (String)logicalViewPanel.getPanelNe1().getSelectedNE());
        	}

          	// setComponents copies the computed VLANs and ports into both sides and also ends by
          	// setting NO_SELECTION.
          	setComponents(key,isSelectedCo);
          	logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
      
  }
  
  /**
   * Set the components (update value with new values got from Logical Resource)
   * after logical link was set/reset.
   * @param key String selectedNE tid
   * @param isSelectedCo boolean true if selected NE is CO node tree, false otherwise
   */
  public void setComponents(String key,boolean isSelectedCo){
	 		// Reads one snapshot of LogicalResource's link result: the VLANs found on each side's
	 		// HSL, each side's Eth and HSL port AIDs, and neEntity, the peer NE's TID.
	 		// isSelectedCo tells whether key is the CO (first branch) or the non-CO NE (second
	 		// branch). The two branches map the NE1 and NE2 values onto the combos differently, so
	 		// the CO always lands on the first side.
	 		logicalViewPanel.setItemSelected(Logical2NEViewPanel.PROGRESS);
  	//Get the found VLANs variables
		 	IVLAN ne1VlanHsl  = LogicalResource.getInstance().getNE1VLANOfHSL();
		 	IVLAN ne2VlanHsl  = LogicalResource.getInstance().getNE2VLANOfHSL();
		 	CAid ne1Port = LogicalResource.getInstance().getNE1Eth();
		 	CAid ne2Port = LogicalResource.getInstance().getNE2Eth();
		 	CAid ne1Hsl = LogicalResource.getInstance().getNE1HSL();
		 	CAid ne2Hsl = LogicalResource.getInstance().getNE2HSL();
		 	String neEntity = LogicalResource.getInstance().getNeEntityTid();

                    // The note is cleared first. The fallbacks and missing-port checks below may
                    // each overwrite it, and only the last text written reaches the panel.
                    LogicalResource.getInstance().setNoteMessage("");
                    // Prints the snapshot to standard output on every call.
                    System.out.println("LogicalView # setcpompnets key left "+key+" ne1VlanHsl "+ne1VlanHsl+" ne1Port "+ne1Port+"ne1Hsl  "+ne1Hsl+"\n neEntity(right)  "+neEntity+" ne2VlanHsl "+ne2VlanHsl+" ne2Hsl "+ne2Hsl+" ne2Port "+ne2Port);
	 	if(isSelectedCo){//Update the components on the form (first element is the CO site)
		   	logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedItem(key);                   
		   	// With a known peer, the peer goes on the second side. Without one, the second combo
		   	// falls back to its first entry whenever it has any, because both inner branches
		   	// select index 0.
		   	if (neEntity!=null){
		   		logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedItem(neEntity);
		   	}else{//No other NE was found.
		   		if(hasCpe() && logicalViewPanel.getPanelNe2().getComboBoxNE().getItemAt(0) != null && logicalViewPanel.getPanelNe2().getComboBoxNE().getItemAt(0).equals(key)) {
		   		logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedIndex(0);
		   	}
		        else if(logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() > 0 ) {
		   		logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedIndex(0);
		   	}
		   }
                   IVLAN ne1VlanTemp = null;
                   IVLAN ne2VlanTemp = null;
                   //Find the VLAN by the vlan id on the bridge of each NE
                   if ((ne1VlanHsl!=null) && (LogicalResource.getInstance().getNE(key)!=null)&&(LogicalResource.getInstance().getNE(key).getMetaLightNE()!=null) && (LogicalResource.getInstance().getNE(key).getMetaLightNE().getIVLANSet()!=null)){
                       ne1VlanTemp = LogicalResource.getInstance().getNE(key).getMetaLightNE().getIVLANSet().getVLAN(ne1VlanHsl.getVID());
                   }
                   if ((ne2VlanHsl!=null) && (neEntity!=null) && (LogicalResource.getInstance().getNE(neEntity)!=null) && (LogicalResource.getInstance().getNE(neEntity).getMetaLightNE()!=null) && (LogicalResource.getInstance().getNE(neEntity).getMetaLightNE().getIVLANSet()!=null)) {
                        ne2VlanTemp = LogicalResource.getInstance().getNE(neEntity).getMetaLightNE().getIVLANSet().getVLAN(ne2VlanHsl.getVID());
                   }

            	//Select the vlan on the vlans combo
            	if (ne1VlanTemp != null){
                    logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setSelectedItem(ne1VlanTemp);
                }
                else if(!(selectStackedVLAN((String)logicalViewPanel.getPanelNe1().getSelectedNE(), logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(), ne1Hsl))){
                    selectMGMTVLAN((String)logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem(), logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(), true);
                }//Selected management VLAN.
		                                                                                                                                                                                                                                                                                                                                                                                                                                                                                     
                // Second side with both VLANs found: when the VIDs differ and the selected EVC
                // equals the text of NONE, the stacked or management fallback is used; otherwise
                // the found VLAN is selected. VIDs 100 and 200 with EVC NONE fall back, while 100
                // and 100 select the found VLAN. When only the second VLAN is found, no branch
                // here selects it.
                if ((ne2VlanTemp != null) && (ne1VlanTemp != null)) {
                       	//Init vlan ID of the second point
                       	if (!(ne2VlanTemp.getVID().equals(ne1VlanTemp.getVID())) && (logicalViewPanel.getSelectedEVC().equals(AIDPrefix.NONE.toString())) ) {
                       		if(!(selectStackedVLAN((String)logicalViewPanel.getPanelNe2().getSelectedNE(), logicalViewPanel.getPanelNe2().getComboBoxNEVLAN(), ne2Hsl))){
                       			selectMGMTVLAN((String)logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem(), logicalViewPanel.getPanelNe2().getComboBoxNEVLAN(), false);
                       		}
       		
                       	}else {
                                logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setSelectedItem(ne2VlanTemp);
                       	}
                        
                }
                else if ((ne2VlanTemp == null) && (!(selectStackedVLAN((String)logicalViewPanel.getPanelNe2().getSelectedNE(), logicalViewPanel.getPanelNe2().getComboBoxNEVLAN(), ne2Hsl)))){
                        selectMGMTVLAN((String)logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem(), logicalViewPanel.getPanelNe2().getComboBoxNEVLAN(), false);//management vlan.
                }
                
                // CO port mapping: the first side's HSL goes to the first internal-port combo and
                // the second side's HSL to the second external-port combo. The second side's Eth
                // goes to the second internal-port combo and the first side's Eth to the first
                // external-port combo. A value that is not in the list falls back to index 0.
                if (ne1Hsl!=null){
			if (logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().containsValue(ne1Hsl)){
				logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setSelectedItem(ne1Hsl);
			} else if (logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount() != 0) {
                       		logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setSelectedIndex(0);
			}
                }
                else if (logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount() != 0){//Select the first item by default
                                logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setSelectedIndex(0);
				// No HSL was found for the first side, so after defaulting to the first internal
				// port the subclass clears column 1, row 1.
				clearValues(ONE_COLUMN,ONE_COLUMN);
                }

		if (ne2Hsl!=null){
			if (logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().containsValue(ne2Hsl)){
				logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setSelectedItem(ne2Hsl);
			}else if (logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount() > 0){
				logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setSelectedIndex(0);
			}
		} else if(logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount() != 0) {
                        logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setSelectedIndex(0);
                }if (logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount() == 0){
                        logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(false);//not allowed when no port items
			if (!mgmtVLAN) {
			if (logicalViewPanel.getSelectedNE2() != null) {
			LogicalResource.getInstance().setNoteMessage(
			        MessageFormat.format(
			        		GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLANInNE"), 
			                ne2VlanTemp, logicalViewPanel.getSelectedNE2().toString()));
			}else {
				LogicalResource.getInstance().setNoteMessage(
				        MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLAN"), 
				                ne2VlanTemp));
			}
			}
			// Column 2, row 1 is cleared for the empty second internal-port combo, the same pair
			// addPortToCombo uses for locate_comp 2.
			clearValues(2, ONE_COLUMN);
			}else{
                        logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(true);

			// The second side's Eth port is selected when it is listed, otherwise the first entry;
			// this combo has items at this point.
			if (ne2Port!=null){
				if (logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().containsValue(ne2Port)){
					logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setSelectedItem(ne2Port);
				}else {
					logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setSelectedIndex(0);
				}
			}else if (logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount() != 0){//Select the first item by default
				logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setSelectedIndex(0);
			}
                }
			 // The four empty-combo checks run in this order: second internal, second external,
			 // first external, first internal. When several combos are empty, the note from the
			 // last of them is the one shown.
			 if(logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount() == 0){
  				logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(false);//not allowed when no port items
  				if (!mgmtVLAN) {
  					if (logicalViewPanel.getSelectedNE2() != null) {
  					LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLANInNE"), ne2VlanTemp, 
  			                logicalViewPanel.getSelectedNE2().toString()));
  					}
  					else {
  						LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLAN"), ne2VlanTemp));
  					}
  				}
  		       clearValues(2,0);
		    }else{
			logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(true);
		    }

                    if(logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount() == 0) {
  			logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setEnabled(false);//not allowed when no port items
  			if (!mgmtVLAN) {
  				if (logicalViewPanel.getSelectedNE1() != null) {
  				LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLANInNE"), ne1VlanTemp, 
  		                logicalViewPanel.getSelectedNE1().toString()));
  				}
  				else {
  					LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLAN"), ne1VlanTemp));
  				}
  			}
                        clearValues(ONE_COLUMN,0);
		    }else{
                        logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setEnabled(true);//if other ports, enable 

                        if (ne1Port != null) {
				if (logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().containsValue(ne1Port)){
					logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setSelectedItem(ne1Port);
				}else {
					logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setSelectedIndex(0);
				}
                        }else if (logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount() != 0){//Select the first item by default 
                                logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setSelectedIndex(0);
                        }
                    } if(logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount() == 0){
        		    	if (!mgmtVLAN) {
        		    		if (logicalViewPanel.getSelectedNE1() != null) {
                		    	LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLANInNE"), 
                		                ne1VlanTemp, logicalViewPanel.getSelectedNE1().toString()));
                		    	}
                		    	else {
                		    		LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLAN"), 
                		                ne1VlanTemp));
                		    	}
                		    }

                           clearValues(ONE_COLUMN,ONE_COLUMN);
                           logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(false);//not allowed when no port items
                   
               }else{
                           logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(true);
                      
               }	

		}else{//Not CO first point.

		   	// Non-CO start: without a peer, the key itself goes to the first side. With a peer,
		   	// the key goes to the second side and the peer, which is the CO, goes to the first.
		   	if (neEntity == null){
		   		logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedItem(key);
		   	}
		   	else{
		   		logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedItem(key);
				logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedItem(neEntity);//Select component (co)
		   	}
		   	IVLAN ne1VlanTemp = null;
		   	
		   	//Find VLAN of neEntity by the VLAN id
		   	if(ne1VlanHsl != null && neEntity != null  && LogicalResource.getInstance().getNE(neEntity).getMetaLightNE() != null) {
		   		ne1VlanTemp = LogicalResource.getInstance().getNE(neEntity).getMetaLightNE().getIVLANSet().getVLAN(ne1VlanHsl.getVID());
		   	}
                 
		   	IVLAN ne2VlanTemp = null;
		   	if(ne2VlanHsl != null ) {
		   		ne2VlanTemp = LogicalResource.getInstance().getNE(key).getMetaLightNE().getIVLANSet().getVLAN(ne2VlanHsl.getVID());
		   	}
				
		   	//Select combobox vlans.
		   	if ((ne2VlanTemp != null) && (ne1VlanTemp != null)) {
		        
		   		if (!(ne2VlanTemp.getVID().equals(ne1VlanTemp.getVID())) && !ne1VlanTemp.isStacked()) {
		   			
		   			if(ne1VlanTemp == null) {
		   				if(!(selectStackedVLAN((String)logicalViewPanel.getPanelNe1().getSelectedNE(), logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(), ne1Hsl))){
            					selectMGMTVLAN((String)logicalViewPanel.getPanelNe1().getSelectedNE(), logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(), false);
		   			}}
        		   				
		   		}

		   		else
		   			logicalViewPanel.getPanelNe1().setSelectedVlan(ne1VlanTemp);
		   	}
                 
		   	// Second side: when both VLANs are found, their VIDs differ and the first is not
		   	// stacked, the VLAN stacked on the second HSL port is tried first. If there is none,
		   	// the found second VLAN is selected and the first side is set to its management VLAN.
		   	// In all other cases with both VLANs found, the found second VLAN is selected
		   	// directly.
		   	if ((ne2VlanTemp != null) && (ne1VlanTemp != null)) {
		   	
		   		if (!(ne2VlanTemp.getVID().equals(ne1VlanTemp.getVID())) && !ne1VlanTemp.isStacked()) {
		   			if(!(selectStackedVLAN((String)logicalViewPanel.getPanelNe2().getSelectedNE(), logicalViewPanel.getPanelNe2().getComboBoxNEVLAN(), ne2Hsl))){
            			logicalViewPanel.getPanelNe2().setSelectedVlan(ne2VlanTemp);
            			selectMGMTVLAN((String) logicalViewPanel.getPanelNe1().getSelectedNE(), logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(), false);
		   			}
		   		}else
		   			logicalViewPanel.getPanelNe2().setSelectedVlan(ne2VlanTemp);
            
		   	} else{ //Use the vlan selected on the second NE combo
			    ne2VlanTemp = (IVLAN)logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().getSelectedItem();
			    if(ne2VlanTemp != null) {
				    logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setSelectedItem(ne2VlanTemp);
            		    }
			    else if(!(selectStackedVLAN((String)logicalViewPanel.getPanelNe1().getSelectedNE(), logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(), ne2Hsl))){
			            selectMGMTVLAN((String)logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem(), logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(), false);//management vlan.
			    }
		   	}
		   
		   	//Selection of the ports on the combobox from ne2Hsl and ne1Hsl
                    	if(ne1Hsl!=null)
                    	{
      			// Non-CO port mapping, mirrored from the CO branch: the first side's HSL goes to
      			// the second external-port combo and the second side's HSL to the first
      			// internal-port combo. The first side's Eth goes to the second internal-port combo
      			// and the second side's Eth to the first external-port combo.
      			if (logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().containsValue(ne1Hsl)){
      				logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setSelectedItem(ne1Hsl);
      			}else if (logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount() != 0){//Select the first item by default
                                  logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setSelectedIndex(0);
      			}
                    }else if (logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount() != 0){//Select the first item by default
                          logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setSelectedIndex(0);
                    }
                    if(ne2Hsl!=null){
				if (logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().containsValue(ne2Hsl)){
					logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setSelectedItem(ne2Hsl);
				
				}
                		else if (logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount() != 0){//Select the first item by default
                            logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setSelectedIndex(0);
                		}
                    }else if (logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount() != 0){//Select the first item by default
                        logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setSelectedIndex(0);
                    }
                    // The empty-combo checks follow the CO pattern, here in the order second
                    // external, second internal, first internal, first external. The last check
                    // that finds an empty combo decides the note.
                    if(logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount() == 0) {
                        logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(false);//not allowed when no port items
                        if (!mgmtVLAN) {
                        	if (logicalViewPanel.getSelectedNE1() != null) {
                    		LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLANInNE"), 
                                    ne1VlanTemp, logicalViewPanel.getSelectedNE1().toString()));
                        	}
                        	else {
                        		LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLAN"), 
                                        ne1VlanTemp));
                        	}
                        }
                        clearValues(2,ONE_COLUMN);
		    }else{
                       logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(true);
		    }

			if(logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount() == 0) {
				logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(false);
				if (!mgmtVLAN) {
					if (logicalViewPanel.getSelectedNE2() != null) {
			    	LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLANInNE"), 
			                ne2VlanTemp, logicalViewPanel.getSelectedNE2().toString()));
			    	}
					else {
						LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLAN"), 
				                ne2VlanTemp));
			    	}
                 }

			    clearValues(2,0);
                    }else{
			logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(true);
			if (ne1Port!=null){
				if (logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().containsValue(ne1Port)){
						logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setSelectedItem(ne1Port);
				}else if (logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount() > 0){
						logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setSelectedIndex(0);
				}
			}else if (logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount() != 0){//Select the first item by default
                                  logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setSelectedIndex(0);
                    }
			}
                   
	                if(logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount() == 0){
	                	logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(false);//not allowed when no port items
	                	if (!mgmtVLAN) {
	                		if (logicalViewPanel.getSelectedNE2() != null) {
	                		LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLANInNE"), 
	                                ne2VlanTemp, logicalViewPanel.getSelectedNE2().toString()));
	                		}
	                		else {
	                			LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLAN"), 
	                	                ne2VlanTemp));
	                		}
	                	}
	                    clearValues(ONE_COLUMN,ONE_COLUMN);
	                }else{
	                     logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(true);
			}

			if(logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount() == 0) {
			    if (!mgmtVLAN) {
			    	if (logicalViewPanel.getSelectedNE1() != null) {
			    	LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLANInNE"), 
			                ne2VlanTemp, logicalViewPanel.getSelectedNE1().toString()));
			    	}
			    	else {
			    		LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLAN"), 
			                ne2VlanTemp));
			    	}
			    }

			    logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setEnabled(false);
			    clearValues(ONE_COLUMN,0);
			}else{
			    logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setEnabled(true);
			    if (ne2Port != null){
			    	if (logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().containsValue(ne2Port)){
			             logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setSelectedItem(ne2Port);
				}else if (logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount() != 0){
					logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setSelectedIndex(0);
				}
			    }else if (logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount() != 0){
                       			logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setSelectedIndex(0);
			    }
                      }

                   }

		// setEnableComponents may select index 0 in port combos that have items but no selection,
		// so the combos are settled before the note is shown.
		setEnableComponents();
	     	// The note left in LogicalResource by the steps above is shown now. The state then
	     	// returns to NO_SELECTION, so user selections are handled again.
	     	logicalViewPanel.setNoteMessage(LogicalResource.getInstance().getNoteMessage());
		     	logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
		     	
		     	//Grey out the second NE panel when a dual SDU NE has no detected CPEs.
		        if (logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem() != null) {
	        		// A dual SDU first NE with an empty detected-CPE list greys out the second
	        		// panel and clears its column 2 values. This overrides the hasCpe-based
	        		// grey-out that setEnableComponents just applied.
	        		IVersionNetworkElement verElement = GlobalResources.getNEByTID(logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem().toString());
	        		if ((verElement != null) && (verElement.getAttached() != null) && (verElement.getMetaLightNE() != null ) && verElement.getMetaLightNE().isDualSDU() && (verElement.getMetaLightNE().getIDetectedCPEsList() != null)) {
	        				if (verElement.getMetaLightNE().getIDetectedCPEsList().getDetectedCPEs().length == 0) {
	        			logicalViewPanel.setPanelN2GreyOut(false,false,false);
	        								clearValues(2);
			}
	        	   }
		        }
  }
  
  /**
   * Each of the six VLAN and port combos is enabled exactly when it has items. Port combos with
   * items but no selection get their first entry, while VLAN combos keep whatever selection they
   * have. The second panel's grey-out then follows hasCpe.
   */
  protected void setEnableComponents(){
	if (logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().getItemCount() == 0){
                logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setEnabled(false);
        }else{
                logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setEnabled(true);
        }
        if (logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount() == 0){
                logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setEnabled(false);
        }else{
                logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setEnabled(true);
                if (logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getSelectedItem()==null){
                        logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setSelectedIndex(0);
                }
        }
        if (logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount() == 0){
                logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(false);
        }else{
                logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(true);
                if (logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getSelectedItem()==null){
                        logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setSelectedIndex(0);
                }
        }
        if (logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().getItemCount() == 0){
                logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setEnabled(false);
        }else{
                logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setEnabled(true);
        }
        if (logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount() == 0){
                logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(false);
        }else{
                logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(true);
                if (logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getSelectedItem()==null){
                        logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setSelectedIndex(0);
                }
        }
        if (logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount() == 0){
                logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(false);
	}else{
                logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(true);
                if (logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getSelectedItem()==null){
                        logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setSelectedIndex(0);
                }
        }
        logicalViewPanel.setPanelN2GreyOut(hasCpe(), false, false);
  }
 
  /**
   * Set messages (include NOTE messages) for view components.
   */
  private void setMessages() {
  	// Assumes the view's model is a MultiNeConnectionTreeModel. The checks below write the single
  	// note in LogicalResource in turn, each later one overwriting an earlier one. The final step
  	// clears the note whenever automatic link is off, so this method leaves an empty note in
  	// manual mode.
  	MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) this.model;

	    LogicalResource.getInstance().setNoteMessage("");
	    // The no-connection note is only a starting point; any later check that applies replaces
	    // it.
	    if (!LogicalResource.getInstance().isFoundHslConnectivity()) {
	    	LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoConnection"));
	    }
		// An empty second combo means there is only one NE. Manual mode or EVC NONE reports that.
		// Automatic mode with an EVC reports that the selected second NE does not define the EVC,
		// and clears column 2.
		if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() == 0){//If only one element is found
                     if(isNotAutoLinkOrEVCNone()){
                     LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.OnlyOneNe"));
                     }else if(isAutoLink()){//Automatic link operation with an EVC that the second NE does not define
                    	 if (logicalViewPanel.getSelectedNE2() != null) {
                    		 LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NENotDefinedTheEVC"), 
                    				 logicalViewPanel.getSelectedEVC(), 
                                     logicalViewPanel.getSelectedNE2().toString()));
                    	 }
                         clearValues(2);
                     }
                }else {//More than one element is found.
                	if(isNotAutoLinkOrEVCNone()) {//If EVC is none or option for EVC is manual choice.
                		// With several NEs in manual mode or EVC NONE, the note is cleared when
                		// the computed peer is one of the two selected NEs. Otherwise it says the
                		// VLAN definitions do not match.
                		if (((logicalViewPanel.getSelectedNE2() != null) && (LogicalResource.getInstance().getNeEntityTid() != null) && (logicalViewPanel.getSelectedNE2().toString().equals(LogicalResource.getInstance().getNeEntityTid()))) || ((logicalViewPanel.getSelectedNE1() != null) && (logicalViewPanel.getSelectedNE1().toString().equals(LogicalResource.getInstance().getNeEntityTid())))) {
                			LogicalResource.getInstance().setNoteMessage("");
                		}else {//Default message inform.
                			LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.VLANDefinitionsDoNotMatch"));
                			
                		}
                	}
                }
                if ((logicalViewPanel.getSelectedNE1() != null)){
           		String ne1Tid = logicalViewPanel.getSelectedNE1().toString();
                   // An empty first VLAN combo gets an EVC-specific note only for an 802.1Q
                   // bridge; any other or unknown VLAN mode gets the 802.1D bridge note.
                   if(logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().getItemCount() == 0){
                	   if(model.getVlanMode(ne1Tid) != null && model.getVlanMode(ne1Tid).getTl1value().equals(VlanMode.DOT1Q.getTl1value())) {//No message for 802.1d, as ports are missing
                		   LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoVLANDefinedForEVC"), 
                				   logicalViewPanel.getSelectedEVC(), 
		                            logicalViewPanel.getSelectedNE1().toString()));
                		    if (getSelectedTab() != 4 && getSelectedTab() != 5) {
                		        clearValues(ONE_COLUMN);
                		    	}
                	   }  else {
                		   LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.BridgeType802D"));
                	   } 
                   }else {
                	   if(isNotAutoLinkOrEVCNone()) {//If EVC is none or option for EVC is manual choice.
                		   if ((GlobalResources.getFirstElemntkey().equals(LogicalResource.getInstance().getNeEntityTid())) && !logicalViewPanel.getSelectedNE1().toString().equals(LogicalResource.getInstance().getNeEntityTid())) {
                			   LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.VLANDefinitionsDoNotMatch"));
                		   }
                	   }
                	   // When the second combo has entries and a peer was computed, the note is
                	   // cleared if the peer is either selected NE; otherwise it reports a VLAN
                	   // and EVC mismatch. Without a peer, a note is chosen only when the two
                	   // selected VLANs differ under an EVC other than NONE and the second VLAN
                	   // differs from the one found on the HSL.
                	   if(logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() > 0) {
                		   if (((LogicalResource.getInstance().getNeEntityTid() != null) && (logicalViewPanel.getSelectedNE2() != null))) {
                			   if ((LogicalResource.getInstance().getNeEntityTid().equals(logicalViewPanel.getSelectedNE2())) || ((logicalViewPanel.getSelectedNE1() != null) && LogicalResource.getInstance().getNeEntityTid().equals(logicalViewPanel.getSelectedNE1()))) {
                			   LogicalResource.getInstance().setNoteMessage("");
                			   }else {
                			   LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.VLANEVCDefinitionsDoNotMatch"));
                			   }
                		}
                		   else if ((logicalViewPanel.getSelectedNE1VLAN() != null) && (logicalViewPanel.getSelectedNE2VLAN() != null) && (logicalViewPanel.getSelectedEVC() != null) && (LogicalResource.getInstance().getNE2VLANOfHSL() != null) && (!logicalViewPanel.getSelectedNE1VLAN().equals(logicalViewPanel.getSelectedNE2VLAN())) && (!logicalViewPanel.getSelectedEVC().equals(AIDPrefix.NONE.toString())) && (!LogicalResource.getInstance().getNE2VLANOfHSL().equals(logicalViewPanel.getSelectedNE2VLAN()))) {
                		   if (!((IVLAN)logicalViewPanel.getSelectedNE1VLAN()).isStacked() && ((IVLAN)logicalViewPanel.getSelectedNE1VLAN()).isStacked()) {
                				   LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.VLANEVCDefinitionsDoNotMatch"));
                			} else if (((IVLAN)logicalViewPanel.getSelectedNE1VLAN()).isStacked()) {
                				LogicalResource.getInstance().setNoteMessage("");
                			}
                				   else {
                					   LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.VLANDefinitionsDoNotMatch"));
                				   }
                		   }
                	   }
                   }
                }
                
                /*
                 * Select the message when the vlans combo of NE2 is empty, or when the selected VLANs do not match.
                 */
                if(logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().getItemCount() == 0 && logicalViewPanel.getSelectedNE2() != null){
                	// These second-NE checks come last among the VLAN notes, so an empty second
                	// VLAN combo or a VLAN mismatch overrides whatever the first-NE checks wrote.
                	String ne2Tid = logicalViewPanel.getSelectedNE2().toString();
                	
                	if(model.getVlanMode(ne2Tid) != null && model.getVlanMode(ne2Tid).getTl1value().equals(VlanMode.DOT1Q.getTl1value())) {//No message for 802.1d, as ports are missing
		                LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoVLANDefinedForEVC"), 
			                   logicalViewPanel.getSelectedEVC(), 
			                   logicalViewPanel.getSelectedNE2().toString()));
		                			    if (getSelectedTab() != 4 && getSelectedTab() != 5) {
										clearValues(2);
									}
					}else {
						LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.BridgeType802D"));
					}
                }else if(logicalViewPanel.getPanelNe1().getComboBoxNE().getItemCount() > 0) {
                		// With both VLANs chosen, different and under an EVC other than NONE, a
                		// stacked first VLAN clears the note and any other VLAN gives the mismatch
                		// note.
                		if((logicalViewPanel.getSelectedNE1VLAN() != null) && (logicalViewPanel.getSelectedNE2VLAN() != null) && (!logicalViewPanel.getSelectedNE1VLAN().equals(logicalViewPanel.getSelectedNE2VLAN())) && (!logicalViewPanel.getSelectedEVC().equals(AIDPrefix.NONE.toString()))) {
                			if (!((IVLAN)logicalViewPanel.getSelectedNE1VLAN()).isStacked() && ((IVLAN)logicalViewPanel.getSelectedNE1VLAN()).isStacked()) {
            				LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.VLANEVCDefinitionsDoNotMatch"));
                			} else if (((IVLAN)logicalViewPanel.getSelectedNE1VLAN()).isStacked()) {
                				LogicalResource.getInstance().setNoteMessage("");
                			}else {
                			LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.VLANDefinitionsDoNotMatch"));
                			}
                		}
                }
                
             
               //Messages are shown only for automatic link.
               if (!isAutoLink()) {
            	   LogicalResource.getInstance().setNoteMessage("");
               }
               //Set the note to note text field.
              logicalViewPanel.setNoteMessage(LogicalResource.getInstance().getNoteMessage());
             
  }

 
  /**
   * Set logical link by user object.
   * @param key String NE tid
   * @param isSelectedCo boolean true if selected NE is CO node tree, false otherwise
   * @param selectedAid Object selected aid object
   * @param locate_comp int combo location
   */
  protected void setLogicalByAID(String key, boolean isSelectedCo, Object selectedAid, int locate_comp){
  	
    
      //Clear the actions of the combo (some times is needed).
  	logicalViewPanel.setItemSelected(Logical2NEViewPanel.PROGRESS);
      	// The AID type picks the LogicalResource call, checked in this order: CEthAid (HSL prefix
      	// or other port), IVLAN, Integer VLAN id, CAid (HSL or the CFM domain, MA and MEP
      	// prefixes), IEVC. An object matching an earlier type never reaches a later one, and an
      	// unmatched object computes nothing new. setComponents and setMessages then run in every
      	// case on whatever LogicalResource holds.
      	mgmtVLAN = false;
      	if (selectedAid instanceof CEthAid){//Any port is selected 
      		if(((CEthAid)selectedAid).isPrefixHSL())//HSL port.
      			LogicalResource.getInstance().initLogicalHSLLinkNEs(key, isSelectedCo, selectedAid, locate_comp);
      		else//Other type of port.
      			LogicalResource.getInstance().initLogicalETHLinkNEs(key, isSelectedCo, selectedAid, locate_comp);
      	} //Set logical links for chosen vlan
      	else if (selectedAid instanceof IVLAN){
      		LogicalResource.getInstance().initLogicalVLANsLinkNEs(key, isSelectedCo, selectedAid, locate_comp);
      	}
      	else if (selectedAid instanceof Integer){//VLAN id
      		// An Integer is a VLAN id, resolved on key's NE. An unknown key skips the computation,
      		// but the components are still refreshed from the previous result.
      		if (LogicalResource.getInstance().isKeyExist(key)) {
      			IVLAN vlan = LogicalResource.getInstance().getNE(key).getMetaLightNE().getIVLANSet().getVLAN(((Integer)selectedAid).intValue());
      			LogicalResource.getInstance().initLogicalVLANsLinkNEs(key, isSelectedCo, vlan, locate_comp);
      		}
      	}
      	else if (selectedAid instanceof CAid){ 
      		if(((CAid)selectedAid).getPrefix().equals(AIDPrefix.HSL))
      			LogicalResource.getInstance().initLogicalHSLLinkNEs(key, isSelectedCo, selectedAid, locate_comp);
      		else if(((CAid)selectedAid).getPrefix().equals(AIDPrefix.CFM_DOMAIN) || ((CAid)selectedAid).getPrefix().equals(AIDPrefix.CFM_MA) || ((CAid)selectedAid).getPrefix().equals(AIDPrefix.CFM_MEP)) {
      			// For CFM AIDs with a CO key, the key is placed on the first side, and a
      			// management or PWE VLAN there is swapped for the first traffic VLAN. A non-CO key
      			// is also placed on the first side, with the first element's TID on the second.
      			// The link is then computed from the two selected TIDs.
      			if(isSelectedCo) {
      				logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedItem(key);
      				selectTrafficVLAN((String)logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem(), logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(), false);
      			}else {
              		logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedItem(key);
              		logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedItem(GlobalResources.getFirstElementTid());
              	}
              LogicalResource.getInstance().initLogicalLinkNEs((String)logicalViewPanel.getSelectedNE1(), (String)logicalViewPanel.getSelectedNE2());
      			}
      	}
      	else if (selectedAid instanceof IEVC){
      		// The EVC combo is set to this EVC before the EVC link is computed, so the combo
      		// matches the result shown.
      		logicalViewPanel.getEVCComboBox().setSelectedItem(selectedAid);
      		LogicalResource.getInstance().initLogicalEVCsLinkNEs(key, isSelectedCo, selectedAid, locate_comp);
      	}
      	
  	setComponents(key, isSelectedCo);
  	//Set the message to text pane.
  	setMessages();
  	logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
  	logicalViewPanel.setNoteMessage(LogicalResource.getInstance().getNoteMessage());
  }
  
  /**
   * Set logical components by object 
   * @param key String NE tid
   * @param isSelectedCo boolean true if selected NE is CO node tree, false otherwise
   * @param vlan IVLAN selected object
   * @param selectedAid Object selected aid object
   * @param locate_comp int combo location
   */
  private void setLogicalByAIDAndVLAN(String key, boolean isSelectedCo, IVLAN vlan, Object selectedAid, int locate_comp){
      
    // Without a second NE nothing is computed and the state is left as it is. Otherwise the link
    // is computed from a port and a VLAN together, and isInit is cleared so later handler events
    // are no longer treated as initialization.
    if(logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() == 0) return;
    //Clear the actions of the combo (some times is needed).
    logicalViewPanel.setItemSelected(Logical2NEViewPanel.PROGRESS);
    mgmtVLAN = false;
    LogicalResource.getInstance().initLogicalByPortAndVLAN(key, isSelectedCo, selectedAid, vlan, locate_comp);
	  
  	setComponents(key, isSelectedCo);
  	//Set the message to text pane.
  	setMessages();
  	isInit = false;
  	logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
  	logicalViewPanel.setNoteMessage(LogicalResource.getInstance().getNoteMessage());
  }
  
  
  /**
   * Init the combos and set links by the selected NEs.
   * @param keyNe1 String NE1 selected tid
   * @param neKey2 String neKey2 selected tid
   * @return boolean true if the link could not be set, false otherwise
   */
  public boolean setInitFromNE(String keyNe1, String neKey2){
  	// Failures return true. They store a NoNE2 note when the NE is unknown, has no pair or has no
  	// meta light NE, and a Ne1SameNe2 note when both TIDs are equal. These notes are only stored
  	// in LogicalResource; this method does not show them on the panel.
  	IVersionNetworkElement verElement = GlobalResources.getNEByTID(keyNe1);
   mgmtVLAN = false;
  	if(verElement == null || verElement.getPairModel() == null || verElement.getPairModel().getPair() == null){
  		LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoNE2"));
  		return true;
  	}
  	else if (verElement.getMetaLightNE() == null){
  		LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoNE2"));
  		return true;
  	}
  	else if (keyNe1.equals(neKey2)){
  		LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.Ne1SameNe2"));
  		return true;
  	}

  	boolean isSelectedCo = GlobalResources.getFirstElemntkey().equals(verElement.getKey());
  	  // The first TID passed to initLogicalLinkNEs is the first side's current selection. keyNe1
  	  // is used for the CO test and for setComponents.
  	  LogicalResource.getInstance().initLogicalLinkNEs((String)logicalViewPanel.getSelectedNE1(), neKey2);

          setComponents(keyNe1,isSelectedCo);
          return false;
  }
  
  
  /**
   * Set combo selections 
   * @param isCO
   * @param locate
   * @param aid
   */
  public void setCombosVlanSelection(boolean isCO, int locate, Object aid){
  	// With isCO the object is selected on the first VLAN combo, otherwise on the second.
  	if(isCO) logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setSelectedItem(aid);
	else logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setSelectedItem(aid);
  	
  }

  
  
  	/**
  	 * Checks HSL indexes from getFirstIndexOfHSL through getHSLCount inclusive, so a first index
  	 * of 1 and a count of 2 check HSLs 1 and 2. Any HSL whose site value is STU_C makes the NE a
  	 * CO; a null NE is never one.
  	 */
  	public static boolean isNeCO(IMetaLightNE ne){
	if(ne == null) return false;
    boolean isCO = false;
	    int firstHsl = ne.getFirstIndexOfHSL();
	    int hslCount = ne.getHSLCount();
	    for(int i=firstHsl;i<=hslCount;i++){
	    	IHSL hsl = ne.getIHSL(i);
	    	if((hsl.getSite() != null) && (hsl.getSite().getValue().equals(Site.STU_C.getValue()))){
	    		isCO = true;
	    	}
	    }
	     return isCO;  
  	}
  	
  	
  	/**
  	 * Same scan, true when any HSL has a site other than STU_C. An NE with both kinds of HSL is
  	 * both CO and CPE, and one whose HSLs have no site is neither.
  	 */
  	public static boolean isNeCPE(IMetaLightNE ne){
  		if(ne == null) return false;
  	    boolean isCPE = false;
  		    int firstHsl = ne.getFirstIndexOfHSL();
  		    int hslCount = ne.getHSLCount();
  		    for(int i=firstHsl;i<=hslCount;i++){
  		    	IHSL hsl = ne.getIHSL(i);
  		    	if((hsl.getSite() != null) && (!hsl.getSite().getValue().equals(Site.STU_C.getValue()))){
  		    		isCPE = true;
  		    	}
  		    }
  		     return isCPE;  
  	}
  	
  	/**
  	 * Return a meta light model.
  	 */
  	public IMetaLightNE getMetaLightNE(){
  		return model.getMetaLightNE();
  	}
  	
  	
  	public IVLAN getSelectedVLAN(IVersionNetworkElement verElement, IVLAN vlan) {
  		
  			// Maps a VLAN from any source to the VLAN with the same VID on this NE, so a VLAN
  			// picked on one side can be matched to the other NE's own object.
  			return verElement.getMetaLightNE().getIVLANSet().getVLAN(vlan.getVID());
	
	}
      
 
      public CAid getSelectedPort(int table, int locate) {
      	
          // table ONE_COLUMN means the first side and any other value means the second; locate 0
          // is the external port and 1 the internal port. Any other locate falls through to the
          // first side's internal port, so (2, 5) returns the first NE's internal port. An empty
          // selection gives null.
          if(table == ONE_COLUMN)
              switch(locate){
          	case 0:
          		return (logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getSelectedItem() != null) ? ((CAid)logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getSelectedItem()) : null;
          	case 1:                
          		return (logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getSelectedItem() != null) ? ((CAid)logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getSelectedItem()) : null;
          }
          else
              switch(locate){
          	case 0:
          		return logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getSelectedItem() != null ? (CAid)logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getSelectedItem() : null;
          	case 1:
          		return logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getSelectedItem() != null ? (CAid)logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getSelectedItem() : null;
          }
          
          return (logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getSelectedItem() != null) ? (CAid)logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getSelectedItem() : null;
      }
      
      @Override
      public void setVersionSupport(MLSupport ver) {

      }

      /**
       * Returns the empty string instead of null when any part of the chain is missing or an
       * exception occurs, so callers that cast to String and call equals do not get null.
       * Otherwise the value is the selected TID object.
       */
      public Object getSelectedNE1() {
		try {
			if ((logicalViewPanel == null) || (logicalViewPanel.getPanelNe1() == null) ||(logicalViewPanel.getPanelNe1().getComboBoxNE() == null) ||(logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem() == null)) {
				return "";
			}
			
				return logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return "";
			
	}
  	
      /**
       * Same empty-string default as getSelectedNE1, for the second side.
       */
      public Object getSelectedNE2() {
      	try{
      	if(logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem() == null) return "";
    	  return logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem();
      	}catch(Exception e){
      		e.printStackTrace();
      	}
    	  
    	  return "";
      }
      
      /**
       * Ignored while the first combo is empty or no model is set. An empty second combo is filled
       * first so the form has a peer to offer. The TID is stored in LogicalResource before the
       * model check, so an unknown NE is still recorded.
       */
      protected void comboBoxNE1_actionPerformed(ActionEvent e){
      	
            if (logicalViewPanel.getPanelNe1().getComboBoxNE().getItemCount() == 0
                || this.model == null)
                return;
            MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel)this.model;
            if (logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem() != null) {    
	            if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() == 0) {
	            	
	            	addNesToCombo2();
	            }
		        
            	String neTid = logicalViewPanel.getPanelNe1().getSelectedNE().toString();
            	LogicalResource.getInstance().setSelectedNE1TID(neTid);
            	if(!model.isKeyExist(neTid)) return;
	            // The icon reflects the NE model, the 32-port BPL test and the CO and CPE results
	            // of isNeCO and isNeCPE.
	            logicalViewPanel.getPanelNe1().setIconModel(model.getNEModel(neTid),isBPL32Port(),isNeCO(model.getIMetaLightNe(neTid)),isNeCPE(model.getIMetaLightNe(neTid)));
	            if(model.getVlanMode(neTid) != null && model.getVlanMode(neTid).getTl1value().equals(VlanMode.DOT1Q.getTl1value())) {
	                     IVLAN[] vlans = model.getAllVLANsFromNE(neTid);
	                     logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().removeAllItems();
	                     int count = 0;
	                     //Insert the sorted list of vlans to the vlan combo.
	                     Arrays.sort(vlans);
	                     if (logicalViewPanel.getSelectedEVC() != null && isNotAutoLinkOrEVCNone()) {
	                    	 logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setItems(vlans);
	                    	 count = vlans.length;
	                     }else {
		                     for (int i=vlans.length-1; i>=0; i--) {
		                                     if(model.isVLANHasEVC(logicalViewPanel.getPanelNe1().getSelectedNE().toString(), vlans[i], ((IEVC)logicalViewPanel.getSelectedEVC()))) {
		                                             logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().insertItemAt(vlans[i], count);
		                                             count++;
		                                     }
		                     }
	                     }
		                     // With no VLAN for the EVC there is nothing to carry traffic, so the
		                     // port combos are emptied and a NoVLANDefinedForEVC note is stored.
		                     if(logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().getItemCount() == 0) {
		                    	logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setEnabled(false);
		                     	logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().removeAllItems();//if no vlans, no ports 
		                        logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().removeAllItems();
		                        LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoVLANDefinedForEVC"), 
		                                logicalViewPanel.getSelectedEVC()));
		                 }else {
		                	 logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setEnabled(true);
		                        // The first VLAN is selected. When no operation is in progress,
		                        // the NE's first traffic VLAN replaces it if the NE has one.
		                        logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setSelectedIndex(0);
		                        if(logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NO_SELECTION) {
		                                if(getTrafficVLAN(neTid) != null) {
		                                         logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setSelectedItem(getTrafficVLAN(neTid));
		                                 }else {
		                                         logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setSelectedIndex(0);
		                                 }
		                        }
		                 }
	            }else{
	                     // A bridge that is not 802.1Q has no VLAN list. Enabled Eth ports 1 to
	                     // ethCount fill the external combo and enabled HSL ports 1 to hslCount
	                     // fill the internal one, so four Eth ports with port 2 disabled give Eth
	                     // 1, 3 and 4.
	                     LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.BridgeType802D"));
	                     logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setEnabled(false);
 	                     logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().removeAllItems();//If no vlans no ports 
	                     logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().removeAllItems();
	                     logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().removeAllItems();
		                
		                // No vlan. The available ports are Eth and HSL .
		                int ethCount = model.getEthCount(neTid);
		                for(int i=0;i<ethCount;i++){
		                      IEthernetPort port = model.getIEthernetPort(neTid ,CEthAid.Eth(i+1));
		                      if(port!=null && port.isEnabled()) {
		                                      logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().addItem(CEthAid.Eth(i+1));
		                      }
		                 }
		                 
		                 int hslCount = model.getHslCount(neTid);
		                 for(int i=0;i<hslCount;i++){
		                                IEthernetPort port = model.getIEthernetPort(neTid ,CEthAid.Hsl(i+1));
		                                if(port!=null && port.isEnabled()) {
		                                      logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().addItem(CEthAid.Hsl(i+1));
		                                }
		                 }
	                }
		                // Port combos are enabled only when they have items, and one without a
		                // selection gets its first entry.
		                if(logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount() != 0){//Enable only if items exist.
						logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setEnabled(true);
						if (logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getSelectedItem()==null){
					                         logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setSelectedIndex(0);
					        }
					} else{
						logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setEnabled(false);
					}
		                
		                if(logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount() != 0){//Enable only if items exist.
						logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(true);
						if (logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getSelectedItem()==null){
					                         logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setSelectedIndex(0);
		                                 }
					} else{
						logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(false);
					}
			    
	        }else
	            LogicalResource.getInstance().setSelectedNE1TID("");

					// The second side's internal-port combo is also enabled from its own item
					// count and given a first entry when it has none selected.
					if(logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount() != 0){//Enable only if items exist.
						logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(true);
						if (logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getSelectedItem()==null){
							logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setSelectedIndex(0);
						}
					} else{
						logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(false);
					}
            
	        setNE1Values();//Set extern values if needed.
      }
   
    
      /**
       * Same flow as the first NE handler, with three differences. The VLAN list is in descending
       * order in both modes, because both branches insert from the highest VLAN. The first traffic
       * VLAN is preferred without checking the item-selected state. Ports are not auto-selected.
       */
      protected void comboBoxNE2_actionPerformed(ActionEvent e){
      	
        if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() == 0
            || this.model == null)
          return;
        MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel)this.model;
        
        if (logicalViewPanel.getPanelNe2().getSelectedNE() != null) {  
        	
            	String neTid = logicalViewPanel.getPanelNe2().getSelectedNE().toString();
            	LogicalResource.getInstance().setSelectedNE1TID(neTid);
            	if(!model.isKeyExist(neTid)) return;
            	logicalViewPanel.getPanelNe2().setIconModel(model.getNEModel(neTid),isBPL32Port(),isNeCO(model.getIMetaLightNe(neTid)),isNeCPE(model.getIMetaLightNe(neTid)));
	            if(model.getVlanMode(neTid) != null && model.getVlanMode(neTid).getTl1value().equals(VlanMode.DOT1Q.getTl1value())) {
	                     IVLAN[] vlans = model.getAllVLANsFromNE(neTid);
	                     // The VLAN combo is enabled before the refill because the branch for
	                     // bridges that are not 802.1Q disables it.
	                     logicalViewPanel.getPanelNe2().setComboVlanEnable(true);
	                     logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().removeAllItems();
	                     int count = 0;
	                     //Insert the sorted list of vlans to the vlan combo.
	                     Arrays.sort(vlans);
	                     for (int i=vlans.length-1; i>=0; i--) {
	                    	 if (logicalViewPanel.getSelectedEVC() != null && isNotAutoLinkOrEVCNone() ) {
	                    		 logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().insertItemAt(vlans[i], count);
	                        	 count++;
	                     }else {
	                                      if(model.isVLANHasEVC(logicalViewPanel.getPanelNe2().getSelectedNE().toString(), vlans[i], ((IEVC)logicalViewPanel.getSelectedEVC()))) {
	                                              logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().insertItemAt(vlans[i], count);
	                                              count++;
	                                      }
	                   }

	                     }
	                        if(logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().getItemCount() == 0) {
	                        	logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setEnabled(false);
	                        	logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().removeAllItems();//if no vlans, no ports 
	                            logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().removeAllItems();
	                            LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoVLANDefinedForEVC"), 
	                                    logicalViewPanel.getSelectedEVC()));
	                     }else {
	                    	logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setEnabled(true);
	                        if(getTrafficVLAN(neTid) != null) {
	                                logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setSelectedItem(getTrafficVLAN(neTid));
	                        }else {
	                                logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setSelectedIndex(0);
	                        }
	                        }
	            }else{
	                     // For a bridge that is not 802.1Q the roles are swapped relative to the
	                     // first side: enabled Eth ports go to the internal combo and enabled HSL
	                     // ports go to the external combo.
	                     LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.BridgeType802D"));
	                     logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setEnabled(false);
	                     logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().removeAllItems();//If no vlans no ports 
	                     logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().removeAllItems();
	                     logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().removeAllItems();

	                // No vlan. The available ports are Eth and HSL .
	                int ethCount = model.getEthCount(neTid);
	                for(int i=0;i<ethCount;i++){
	                      IEthernetPort port = model.getIEthernetPort(neTid ,CEthAid.Eth(i+1));
	                      if(port!=null && port.isEnabled()) {
	                                      logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().addItem(CEthAid.Eth(i+1));
	                      }
	                }
	                int hslCount = model.getHslCount(neTid);
	                for(int i=0;i<hslCount;i++){
	                      IEthernetPort port = model.getIEthernetPort(neTid ,CEthAid.Hsl(i+1));
	                      if(port!=null && port.isEnabled()) {
	                                      logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().addItem(CEthAid.Hsl(i+1));
	                      }
	                 }
	            }    
			    
			   // Only enabling follows the item counts here; no entry is selected.
			   if(logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount() != 0){//Enable only if items exist.
					logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(true);
				} else{
					logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(false);
				}
				
			    if(logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount() != 0){//Enable only if items exist.
					logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(true);
				} else{
					logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(false);
				}
			    
	        }else
	            LogicalResource.getInstance().setSelectedNE1TID("");
         
	        setNE2Values();//Set extern values if needed.
      }

      protected int getNEsCount() {
    	  // Sums both list sizes, so a TID listed on both sides counts twice: a first combo A, B
    	  // and a second combo B, A give 4.
    	  return (logicalViewPanel.getPanelNe1().getComboBoxNE().getItemCount() + logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount());
      }
      
      /**
       * Return if the 32 ports BPL is supported.
       * @return boolean true if 32 ports card support, false otherwise
       */
      public boolean isBPL32Port() {
      	// False when the NE supports the MLxx card or its BPL inventory card type is one of the
      	// three CardType values listed, and true otherwise. Any exception, such as a missing model
      	// or BPL, also gives false.
      	try{
     	if(((model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD) || 
     		  (model.getMetaLightNE().getIBPL().getCTypeInventory().equals(CardType.CHS1000_19))) || 
     		  (model.getMetaLightNE().getIBPL().getCTypeInventory().equals(CardType.CHS1000_19MT)) || 
     		   ((model.getMetaLightNE().getIBPL().getCTypeInventory().equals(CardType.CHS2000_19))))){
     		return false;
     	}else{
      			return true;
      		}
      	}catch(Exception e){
      		return false;
      	}
      	
      }
      
  
      
      /**
       * Add port item to combobox in proper location.
       * @param neKey String NE tid
       * @param vlan IVLAN object
       * @param comboBox DialogComboBox combo
       * @param neIndex int selected NE index
       * @param locate_comp int locate of combo
       */
      public void addPortToCombo(String neKey, IVLAN vlan, DialogComboBox comboBox, int neIndex, int locate_comp) {
      	// The combo is emptied and refilled with ports of the VLAN on the NE with TID neKey. An
      	// unknown NE leaves the combo untouched. A VLAN without a port list leaves the combo empty
      	// but neither disables it nor clears values.
      	MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel)this.model;
      	IVersionNetworkElement verElement = GlobalResources.getNEByTID(neKey);
      	if(verElement == null) return;
      	comboBox.removeAllItems();
	    	// For an 802.1Q bridge the VLAN's own member ports are used, and only existing,
	    	// enabled ports are listed.
	    	if((verElement.getMetaLightNE().getIBridge().getVlanMode()!=null) && (verElement.getMetaLightNE().getIBridge().getVlanMode().getTl1value().equals(VlanMode.DOT1Q.getTl1value()))){
      		CAid[] portsAid = vlan.getPorts();
      		if(portsAid == null) return;
      		int count = 0;
      		int legthAid = portsAid.length;
      		for(int i=0;i<legthAid;i++){
      			IEthernetPort port = verElement.getMetaLightNE().getIEthernetPort(portsAid[i]);
      			// locate_comp 0 and 2 list Eth and COLAN ports, HSL ports only in manual mode, and
      			// a LAG member as the LAG's own AID when the product supports LAG Eth ports.
      			// Values 1 and 3 list HSL ports, Eth ports only in manual mode, and expand a LAG
      			// into its HSL members. Any other value lists nothing.
      			switch(locate_comp){
              	case 0:
              	case 2: 
              		if((port != null) && (port.isEnabled())){
		      			if(portsAid[i].getPrefix().equals(AIDPrefix.ETH)){
		      				comboBox.insertItemAt(portsAid[i], count);
		      				count++;
		      			}
                          if(portsAid[i].getPrefix().equals(AIDPrefix.COLAN)){
	        				  comboBox.insertItemAt(portsAid[i], count);
	        				  count++;
              		      	}
		      			if(!logicalViewPanel.isCheckBoxLinkAutomaticSelected() && (portsAid[i].getPrefix().equals(AIDPrefix.HSL))){
		      				comboBox.insertItemAt(portsAid[i], count);
		      				count++;
		      			}
		      			
	      			      //The proper Lag has to be added here.
	        			  if (portsAid[i].getPrefix().equals(AIDPrefix.LAG)) {
	        				  if (verElement.getMetaLightNE().getIProductSupport().isSupported(SupportItem.LAG_ETH_PORTS)) {
	        					  // The LAG is looked up by the first index of its AID.
	        					  ILAG lagPort = verElement.getMetaLightNE().getILAG((((CEthAid)portsAid[i]).getIndexes()[0]));
	        					    comboBox.insertItemAt(lagPort.getAid(), count);
	        					    count++;
	        				  }
		        		  	  }
	      				}
                  break;
              		
                  case 1:
                  case 3:
                	  if((port != null) && (port.isEnabled())){

                    if(portsAid[i].getPrefix().equals(AIDPrefix.HSL)){
                              comboBox.insertItemAt(portsAid[i], count);
                              count++;
                       }
                       if(!logicalViewPanel.isCheckBoxLinkAutomaticSelected() && portsAid[i].getPrefix().equals(AIDPrefix.ETH)){
                             comboBox.insertItemAt(portsAid[i], count);
                                count++;
		       }
		       
	      		       //The HSL ports of the proper Lag have to be added here.
		       if (portsAid[i].getPrefix().equals(AIDPrefix.LAG)) {
		        	  if (verElement.getMetaLightNE().getIProductSupport().isSupported(SupportItem.LAG_ETH_PORTS)) {
		        		  ILAG lagPort = verElement.getMetaLightNE().getILAG((((CEthAid)portsAid[i]).getIndexes()[0]));
		        		  CAid [] portList = lagPort.getAssignEthPortAids();
		        		  for(int j=0;j<portList.length;j++) {
		        			  if(portList[j].getPrefix().equals(AIDPrefix.HSL)){
		        				  comboBox.insertItemAt(portList[j], count);
		        				  count++;
		        			  }
		        		  }
		        		  
		        	  }
		      }
		   }
                  break;
                  default:
                  break;

              }
      		}
      	}else{//802.1d
      		// For other bridge modes the VLAN is ignored. AIDs Eth 1 through ethCount are checked
      		// with the same locate_comp rules, testing the prefix of each CEthAid.Eth AID and
      		// skipping ports the NE does not return.
      		int count = 0;
      		int ethCount = verElement.getMetaLightNE().getEthPortCount();
      		for(int i=0;i<ethCount;i++){
      			IEthernetPort port = verElement.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i+1));
      			if(port != null) {
      			switch(locate_comp){
              	case 0:
              	case 2: 
              		      if(port.isEnabled()){
		
			      if(CEthAid.Eth(i+1).getPrefix().equals(AIDPrefix.ETH)){
				   comboBox.insertItemAt(CEthAid.Eth(i+1), count);
				   count++;
			      }
			      if(!logicalViewPanel.isCheckBoxLinkAutomaticSelected() && CEthAid.Eth(i+1).getPrefix().equals(AIDPrefix.HSL)){
				  	  comboBox.insertItemAt(CEthAid.Eth(i+1), count);
				  	  count++;
			      }
					
					if (verElement.getMetaLightNE().getIProductSupport().isSupported(SupportItem.LAG_ETH_PORTS)) { //Check if the NE supports LAG
					       if (CEthAid.Eth(i+1).getPrefix().equals(AIDPrefix.LAG)) {
		        					comboBox.insertItemAt(CEthAid.Eth(i+1), count);
				        			count++;
					       }
					 }
                             if(CEthAid.Eth(i+1).getPrefix().equals(AIDPrefix.COLAN)){
	        				  comboBox.insertItemAt(CEthAid.Eth(i+1), count);
	        				  count++;
              		}
              		}
                      break;
              		
                  case 1:
                  case 3:
                	  if(port.isEnabled()){
	                	      if(CEthAid.Eth(i+1).getPrefix().equals(AIDPrefix.HSL)){
			                     comboBox.insertItemAt(CEthAid.Eth(i+1), count);
				             count++;
			              }
			              if(!logicalViewPanel.isCheckBoxLinkAutomaticSelected() && CEthAid.Eth(i+1).getPrefix().equals(AIDPrefix.ETH)){
			                     comboBox.insertItemAt(CEthAid.Eth(i+1), count);
				             count++;
			              }
			       if (verElement.getMetaLightNE().getIProductSupport().isSupported(SupportItem.LAG_ETH_PORTS)) {  //Check if the NE supports LAG
                                  if(CEthAid.Eth(i+1).getPrefix().equals(AIDPrefix.LAG)){
                                  comboBox.insertItemAt(CEthAid.Eth(i+1), count);
                                  count++;
                               }
			       }
                	  }
                            break;
                  default:
                            break;
      		}
      			}
      		}
      		
      	}
      	// An empty result disables the combo and clears the matching values: locate_comp 0 clears
      	// column 1 row 0, 1 clears column 1 row 1, 2 clears column 2 row 1 and 3 clears column 2
      	// row 0. A non-empty combo is enabled with its first entry selected, whatever the checkbox
      	// state.
      	if(comboBox.getItemCount() == 0){
      		comboBox.setEnabled(false);
      		if(0 == locate_comp ||  locate_comp == ONE_COLUMN){
      			if(0 == locate_comp)
      				clearValues(ONE_COLUMN,0);
          		else if(locate_comp == ONE_COLUMN)
          			clearValues(ONE_COLUMN,ONE_COLUMN);
      		}else if(2 == locate_comp)
      			clearValues(2,ONE_COLUMN);
          	else if(locate_comp == 3)
          			clearValues(2,0);
      	}else{
			comboBox.setEnabled(true);
				if (logicalViewPanel.checkBoxLinkAutomatic.isSelected()){
				comboBox.setSelectedIndex(0);
				}else{
				comboBox.setSelectedIndex(0);
				}
		}

      }
      
      //Clear the components except comboboxes items.
      protected abstract void clearValues(int column);
     
      //Clear the components except comboboxes items.
      protected abstract void clearValues(int column, int rows);
      
      //Return the index of the selected tab.
      protected abstract int getSelectedTab(); 

      //After the combobox is refreshed, set the out component values.
      protected abstract void setNE1Values();
      /**
       * These hooks run after a handler has refilled the combos: setNE1VLANValues after the first
       * VLAN handler, and each port hook after its port handler.
       */
      protected abstract void setNE1VLANValues();
      protected abstract void setNE1ExtPortValues();
      protected abstract void setNE1IntPortValues();
      
      /**
       * setNE2Values runs at the end of the second NE handler; the other NE2 hooks run after the
       * second VLAN and port handlers.
       */
      protected abstract void setNE2Values();
      protected abstract void setNE2VLANValues();
      protected abstract void setNE2ExtPortValues();
      protected abstract void setNE2IntPortValues();
      
      //After selected EVC is changed and the combobox is refreshed, set the out component values.
      protected abstract void setEVCValues();
      
      /**
       * An empty VLAN combo is disabled and nothing else changes. The internal-port combo is
       * emptied before any further check, so the early returns below leave it empty. Bridges in
       * 802.1D mode stop here because their ports come from the NE handler.
       */
      protected void comboBoxNE1VLAN_actionPerformed(){
      
      	if(logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().getItemCount() == 0) {
      		logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setEnabled(false);
      		return;
      	}   
         //Clear combo ports of form
      	logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().removeAllItems();
         //Get model from combo box
          IVersionNetworkElement verElement = GlobalResources.getNEByTID((String)logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem());
          if(verElement==null || verElement.getPairModel()==null || verElement.getMetaLightNE() == null) return;
          if((verElement.getMetaLightNE().getIBridge().getVlanMode()!=null) && (verElement.getMetaLightNE().getIBridge().getVlanMode().getTl1value().equals(VlanMode.DOT1D.getTl1value()))) {
                return;
          }

            //Get vlan object
             IVLAN vlan = getSelectedVLAN(verElement, (IVLAN)logicalViewPanel.getPanelNe1().getSelectedVlan());
             // The first side claims NE1_VLAN_SELECTION unless this is initialization, a PROGRESS
             // update or a change started from the second VLAN combo. The state stays set after
             // the ports are filled, and the first internal-port handler accepts it as a state in
             // which the automatic link may run.
             if((!isInit) && (logicalViewPanel.getItemSelected() != Logical2NEViewPanel.PROGRESS) && (logicalViewPanel.getItemSelected() != Logical2NEViewPanel.PROGRESS) && (logicalViewPanel.getItemSelected() != Logical2NEViewPanel.NE2_VLAN_SELECTION)){
                       logicalViewPanel.setItemSelected(Logical2NEViewPanel.NE1_VLAN_SELECTION); //Do not call win another combo select event 
             }
        	if(vlan!=null){
        		CAid[] portsAid = vlan.getPorts();
        		if(portsAid != null) {
                // A port list holding only a null entry means the VLAN has no ports. When the
                // first side started the change, the second side falls back to its management
                // VLAN, a mismatch note is shown and the state is released.
                if(portsAid.length==1 && portsAid[0]==null && logicalViewPanel.getItemSelected()==Logical2NEViewPanel.NE1_VLAN_SELECTION){
                		 selectMGMTVLAN((String)logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem(), logicalViewPanel.getPanelNe2().getComboBoxNEVLAN(), false);

			                LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.VLANDefinitionsDoNotMatch"));
                		 logicalViewPanel.setNoteMessage(LogicalResource.getInstance().getNoteMessage());
                		 logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
                }
                else if (portsAid.length>=1 && ((logicalViewPanel.getItemSelected()==Logical2NEViewPanel.NE1_VLAN_SELECTION) || (logicalViewPanel.getItemSelected()!=Logical2NEViewPanel.NE2_VLAN_SELECTION))) 
                {
                	// The internal combo is filled with locate_comp ONE_COLUMN and the external
                	// combo with 0. The manual-mode branch below does the same when the state
                	// check fails.
                	addPortToCombo(logicalViewPanel.getPanelNe1().getSelectedNE().toString(), vlan, logicalViewPanel.getPanelNe1().getComboBoxNEIntPort(), 0, ONE_COLUMN);     
                        addPortToCombo(logicalViewPanel.getPanelNe1().getSelectedNE().toString(), vlan, logicalViewPanel.getPanelNe1().getComboBoxNEExtPort(), 0, 0);
                }                            
                else if (!logicalViewPanel.checkBoxLinkAutomatic.isSelected())
                {
                	addPortToCombo(logicalViewPanel.getPanelNe1().getSelectedNE().toString(), vlan, logicalViewPanel.getPanelNe1().getComboBoxNEIntPort(), 0, ONE_COLUMN);     
                        addPortToCombo(logicalViewPanel.getPanelNe1().getSelectedNE().toString(), vlan, logicalViewPanel.getPanelNe1().getComboBoxNEExtPort(), 0, 0);
                }
            }
        }

		setNE1VLANValues();//Set extern values if needed.
		// The note is recomputed and shown after every first-side VLAN change.
		setMessages();
      }
    
      /**
       * Mirrors the first VLAN handler for the second side. It claims NE2_VLAN_SELECTION unless
       * initializing, in PROGRESS or after a change from the first VLAN combo. It fills the
       * internal combo with locate_comp 2 and the external combo with 3, and for a portless VLAN
       * it sets the first side to its management VLAN.
       */
      protected void comboBoxNE2VLAN_actionPerformed(){ 

      	if(logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().getItemCount() == 0) {
      		logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setEnabled(false);
      		return;
      	}       
      	if((!isInit) && (logicalViewPanel.getItemSelected() != Logical2NEViewPanel.PROGRESS) && (logicalViewPanel.getItemSelected()!=Logical2NEViewPanel.NE1_VLAN_SELECTION)){
                logicalViewPanel.setItemSelected(Logical2NEViewPanel.NE2_VLAN_SELECTION); //Do not call win another combo select event 
      	}
      	//Clear combo ports of form
        logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().removeAllItems();
                          //Get model from combo box
        IVersionNetworkElement verElement = GlobalResources.getNEByTID((String)logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem());
        if(verElement==null || verElement.getPairModel()==null || verElement.getPairModel().getPair() == null) return;
        if((verElement.getMetaLightNE().getIBridge().getVlanMode()!=null) && (verElement.getMetaLightNE().getIBridge().getVlanMode().getTl1value().equals(VlanMode.DOT1D.getTl1value()))) {	
                return;
        }
        //Get vlan object
        IVLAN vlan = getSelectedVLAN(verElement, (IVLAN)logicalViewPanel.getPanelNe2().getSelectedVlan());
        CAid[] portsAid = vlan.getPorts();
        if(portsAid != null){
        	if(portsAid.length==1 && portsAid[0]==null && (logicalViewPanel.getItemSelected()==Logical2NEViewPanel.NE2_VLAN_SELECTION)){
        		selectMGMTVLAN((String)logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem(), logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(), true);
        		LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.VLANDefinitionsDoNotMatch"));
              	 logicalViewPanel.setNoteMessage(LogicalResource.getInstance().getNoteMessage());
              	 logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
        	}
           else if (portsAid.length>=1 && ((logicalViewPanel.getItemSelected()==Logical2NEViewPanel.NE2_VLAN_SELECTION) || (logicalViewPanel.getItemSelected()!=Logical2NEViewPanel.NE1_VLAN_SELECTION))) 
                {
        	logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().removeAllItems();
        	if (logicalViewPanel.getPanelNe2().getSelectedNE() != null) {
        		String s = logicalViewPanel.getPanelNe2().getSelectedNE().toString();
        		DialogComboBox comboBoxNEIntPort = logicalViewPanel.getPanelNe2().getComboBoxNEIntPort();
        		LogicalResource.getInstance();
			LogicalResource.getInstance();
        		addPortToCombo(s, vlan, comboBoxNEIntPort, 0, 2);
 		        addPortToCombo(logicalViewPanel.getPanelNe2().getSelectedNE().toString(), vlan, logicalViewPanel.getPanelNe2().getComboBoxNEExtPort(), 0, 3);
                        
        	}
           }
                else if (!logicalViewPanel.checkBoxLinkAutomatic.isSelected())
                {
                	logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().removeAllItems();
                	if (logicalViewPanel.getPanelNe2().getSelectedNE() != null) {
        		addPortToCombo(logicalViewPanel.getPanelNe2().getSelectedNE().toString(), vlan, logicalViewPanel.getPanelNe2().getComboBoxNEIntPort(), 0, 2);
 		        addPortToCombo(logicalViewPanel.getPanelNe2().getSelectedNE().toString(), vlan, logicalViewPanel.getPanelNe2().getComboBoxNEExtPort(), 0, 3);
                        
                	}
                }
 
        }
        // Here setMessages runs before the subclass hook, the reverse of the first VLAN handler.
        setMessages();
        setNE2VLANValues();//Set extern values if needed.
      }

      /**
       * An empty combo is disabled. The automatic link runs only with the checkbox on, outside
       * initialization and PROGRESS, and in NO_SELECTION or NE1_VLAN_SELECTION. It treats the
       * first NE as CO and uses locate_comp 1.
       */
      protected void comboBoxNE1IntPort_actionPerformed(){
      	
    		if(logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount() == 0){
          		logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(false);
             	  return;
    		}
    		MultiNeConnectionTreeModel model = ((MultiNeConnectionTreeModel)this.model);
    		boolean isMGVLAN = false;
    		if((logicalViewPanel.getPanelNe1().getSelectedVlan() != null) && (((IVLAN)logicalViewPanel.getPanelNe1().getSelectedVlan()).getType() != null) && (!((IVLAN)logicalViewPanel.getPanelNe1().getSelectedVlan()).getType().getValue().equals(VLANType.MGMT.getValue()))){
    			isMGVLAN = true;
    		}
    		if((logicalViewPanel.checkBoxLinkAutomatic.isSelected())  && (logicalViewPanel.getItemSelected() != Logical2NEViewPanel.PROGRESS) && (!isInit) && ((logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NO_SELECTION) || (logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NE1_VLAN_SELECTION))){
    			// An 802.1Q bridge links by the selected port and VLAN together; any other mode
    			// links by the port alone.
    			if((model.getVlanMode((String)getSelectedNE1())!=null) && (model.getVlanMode((String)getSelectedNE1()).getTl1value().equals(VlanMode.DOT1Q.getTl1value()))) {
    				setLogicalByAIDAndVLAN((String)getSelectedNE1(), true, (IVLAN)logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().getSelectedItem(),
    						logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getSelectedItem(), 1);   
    			}
    			else {    				
    				setLogicalByAID((String)getSelectedNE1(), true, logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getSelectedItem(), 1);   
    			}
  	
    		}
        	setNE1IntPortValues();//Set extern values if needed.
      }
      
      /**
       * Only the empty case is handled here; selecting an external port on the first side never
       * starts a link computation.
       */
      protected void comboBoxNE1ExtPort_actionPerformed(ActionEvent e){
                  
                         if(logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount() == 0){
    			logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setEnabled(false);
    			return;
    		}

          setNE1ExtPortValues();//Set extern values if needed.
          
      }
      
       /**
        * As with the first external port, the second internal port only runs its hook and never
        * starts a link computation.
        */
       protected void comboBoxNE2IntPort_actionPerformed(){

        	if(logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount() == 0) {
        		logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(false);
        		return;
        	}
                setNE2IntPortValues();//Set extern values if needed.
      }
      
      /**
       * The link runs outside initialization when the state is NO_SELECTION or NE2_VLAN_SELECTION;
       * the automatic-link checkbox is not consulted. The second NE is passed as non-CO with
       * locate_comp 3, linked by port and VLAN for an 802.1Q bridge and by port alone otherwise.
       */
      protected void comboBoxNE2ExtPort_actionPerformed(){
    	
    	if(logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount() == 0) {
    		logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(false);
    		return;
    	}
    	MultiNeConnectionTreeModel model = ((MultiNeConnectionTreeModel)this.model);
    	boolean isMGVLAN = false;
    	if((logicalViewPanel.getPanelNe2().getSelectedVlan() != null) && (((IVLAN)logicalViewPanel.getPanelNe2().getSelectedVlan()).getType() != null) && (((IVLAN)logicalViewPanel.getPanelNe2().getSelectedVlan()).getType().toString().equals(VLANType.MGMT.toString()))){
    		isMGVLAN = true;
    	}
        if (!isInit && (logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NO_SELECTION || logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NE2_VLAN_SELECTION)) {   
        	if ((model.getVlanMode((String) getSelectedNE2()) != null) && (model.getVlanMode((String) getSelectedNE2()).getTl1value().equals(VlanMode.DOT1Q.getTl1value())) && (logicalViewPanel.getItemSelected() != Logical2NEViewPanel.NE2_SELECTION)) {
        		setLogicalByAIDAndVLAN((String) getSelectedNE2(), false,(IVLAN) logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().getSelectedItem(),
        				logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getSelectedItem(), 3);
        	} else {
       			setLogicalByAID((String)getSelectedNE2(), false, logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getSelectedItem(), 3);    		
        	}
  	
        }
        setNE2ExtPortValues();//Set extern values if needed.
      }
      
      /**
       * Any non-null EVC rebuilds both NE lists, which in automatic mode keeps only NEs carrying
       * the EVC. Only in automatic mode, outside initialization and for an EVC other than NONE, is
       * the link computed, with the first side treated as CO.
       */
      protected void comboBoxEVC_actionPerformed(){
      	
      	//Nothing to do without a selected EVC.
      	if(logicalViewPanel.getSelectedEVC() == null) {
      		return;
      	}else addNesElementsToCombo();

      	//Continue only if automatic link operation is on.
      	if(!logicalViewPanel.isCheckBoxLinkAutomaticSelected()){
      		return;
      	}
      	if(!isInit && !(logicalViewPanel.getSelectedEVC().equals(AIDPrefix.NONE)) && logicalViewPanel.isCheckBoxLinkAutomaticSelected()){
      		Object ne1Tid = logicalViewPanel.getPanelNe1().getSelectedNE();
      		if(ne1Tid == null){
      			ne1Tid = GlobalResources.getFirstElementTid();//If empty combo-box Ne1 set Ne1 to CO
      		}
      		setLogicalByAID(ne1Tid.toString(),true,logicalViewPanel.getSelectedEVC(),-1);
      	}
      
      }
      
    //Return the first traffic VLAN of the NE, or null.
    private IVLAN getTrafficVLAN(String key) {
    	// Returns null for an unknown TID or an NE without a pair. Otherwise it returns the first
    	// VLAN, in the NE's VLAN-set order, whose type is traffic.
    	IVersionNetworkElement verElement = GlobalResources.getNeAccordingTID(key);
    	if((verElement == null) || ((verElement != null) && ((verElement.getPairModel() == null) || (verElement.getPairModel().getPair() == null)))) {
    		return null;
    	}
    	IVLAN [] vlans = verElement.getMetaLightNE().getIVLANSet().getVLANs();
        for (int i=0; i<vlans.length; i++) {
        	if (vlans[i].isTypeTraffic()) {
        		return vlans[i];
        	}
        }
    	return null;
    }
    
    //Replace a selected management/PWE VLAN by the first traffic VLAN of the NE.
    public void selectTrafficVLAN(String key, JComboBox combo, boolean ne1) {
    	// Acts only when the combo's selection maps to a management or PWE VLAN on this NE. It
    	// then selects the first traffic VLAN, and leaves the selection unchanged when the NE has
    	// none.
    	IVersionNetworkElement verElement = GlobalResources.getNeAccordingTID(key);
    	if((verElement == null) || ((verElement != null) && ((verElement.getPairModel() == null) || (verElement.getPairModel().getPair() == null)))) {
    		return;
    	}
    	IVLAN vlan = null;
    	
    	
    	if(combo.getSelectedItem() != null) {
    		vlan = getSelectedVLAN(verElement, (IVLAN)combo.getSelectedItem());
    		if ((vlan != null) && (vlan.isTypeMGMTorPWE())) {
    			IVLAN[] vlans = verElement.getMetaLightNE().getIVLANSet().getVLANs();
    			for (int i=0; i<vlans.length; i++) {
    				if (vlans[i].isTypeTraffic()) {
    					combo.setSelectedItem(vlans[i]);
    					break;
    				}
    			}
    		}
    	}
    	
    }
    
    //Select the VLAN stacked on the given port; returns true if one was selected.
  public boolean selectStackedVLAN(String key, JComboBox combo, CAid ethAid) {
	    // Once the NE passes the pair checks, mgmtVLAN and the NoMatchVLAN note are set even when
	    // no stacked VLAN is found, so a false result still stops setComponents from writing
	    // missing-port notes. An empty combo returns false; otherwise the first VLAN stacked on
	    // ethAid, in VLAN-set order, is selected.
	    IVersionNetworkElement verElement = GlobalResources.getNeAccordingTID(key);
    	if((verElement == null) || ((verElement != null) && ((verElement.getPairModel() == null) || (verElement.getPairModel().getPair() == null)))) {
    		return false;
    	}
    	mgmtVLAN = true;
    	LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoMatchVLAN"));
        if(combo.getItemCount() != 0) {
            IVLAN [] vlans = verElement.getMetaLightNE().getIVLANSet().getVLANs();
            for(int i=0;i<vlans.length;i++) {
                    if(vlans[i].isStacked(ethAid)) {
                            combo.setSelectedItem(vlans[i]);
                            return true;
                    }
            }
        }
    		
    	
    return false;
    }
    
    //Select the management VLAN of the NE.
  public void selectMGMTVLAN(String key, JComboBox combo, boolean ne1) {
	    // Sets the same flag and note as selectStackedVLAN. If the combo has items, it then
	    // selects the first VLAN, in VLAN-set order, whose type value is MGMT.
	    IVersionNetworkElement verElement = GlobalResources.getNeAccordingTID(key);
  	if((verElement == null) || ((verElement != null) && ((verElement.getPairModel() == null) || (verElement.getPairModel().getPair() == null)))) {
  		return;
  	}
  	mgmtVLAN = true;
  	LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoMatchVLAN"));
  	if(combo.getItemCount() != 0) {
  		IVLAN [] vlans = verElement.getMetaLightNE().getIVLANSet().getVLANs();
  		for(int i=0;i<vlans.length;i++) {
  			IVLAN vlan=vlans[i];
  			if(vlan.getType().getValue().equals(VLANType.MGMT.getValue())) {
  				combo.setSelectedItem(vlans[i]); 
  				break;
  			}
  		}
  	}
  }
  
  /**
   * ListCellRenderer for VLANs combos/drop-down which use IVLAN object in lists.
   */
    class VLANsValueListCellRenderer implements ListCellRenderer {
        
        /**
         * The default renderer supplies colors and borders; only the text is replaced.
         */
        protected DefaultListCellRenderer defaultRenderer =
                                    new DefaultListCellRenderer();
                                          

        public Component getListCellRendererComponent(
                                           JList list,
                                           Object value,
                                           int       index,
                                           boolean   isSelected,
                                           boolean   cellHasFocus)
        {
            String theText = null;
            JLabel renderer = (JLabel)defaultRenderer.
                            getListCellRendererComponent(list, value, index,
                                                         isSelected, cellHasFocus);
                // Management (MGMT or M) and PWE (PWE or P) VLANs show the VID followed by the
                // type value in parentheses, so a VLAN with VID 5 and type value v shows as 5 (v).
                // Other VLANs, VLANs without a type and values that are not VLANs use toString,
                // and a null value shows no text.
                if(value != null) {
                	if (value instanceof IVLAN) {
                		if ((((IVLAN)value).getType() != null) && (((IVLAN)value).getType().getValue() != null)) {
	                    	if ((((IVLAN)value).getType().getValue().equals(VLANType.MGMT.getValue())) || (((IVLAN)value).getType().getValue().equals(VLANType.M.getValue()))) {
	                	    	theText = ((IVLAN)value).getVID() + " (" + ((IVLAN)value).getType().getValue() + ")";
	                		} else if ((((IVLAN)value).getType().getValue().equals(VLANType.PWE.getValue())) || (((IVLAN)value).getType().getValue().equals(VLANType.P.getValue()))) {
	                	    	theText = ((IVLAN)value).getVID() + " (" + ((IVLAN)value).getType().getValue() + ")";
	                		} else {
	                			theText = ((IVLAN)value).toString();
	                		}
                		} else {
            	    	theText = ((IVLAN)value).toString();
                		}
                	} else {
                		theText = value.toString();
                	}
                }
            renderer.setText(theText);
            return renderer;
        }
    }
    
    class MyComboBoxRenderer extends BasicComboBoxRenderer{
    	
    	public Component getListCellRendererComponent(
                JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {
    		 // Index -1 is the combo's closed display cell, so the list tooltip is set only while
    		 // an open list row is highlighted. AIDPrefix values show their localized text; other
    		 // values use toString.
    		 if (isSelected) {
                 setBackground(list.getSelectionBackground());
                 setForeground(list.getSelectionForeground());
                 if (-1 < index) {
                     list.setToolTipText(value.toString());
                 }
             } else {
                 setBackground(list.getBackground());
                 setForeground(list.getForeground());
             }

             if (value instanceof AIDPrefix) setText((value == null) ? "" : GlobalResources.getLocalString(value));
             else setText((value == null) ? "" : value.toString());
            
             setFont(list.getFont());

             return this;
    	}
    }

public void navigateBack(){
	//nothing to do here
}

/**
 * Bounded history of up to MAX_STEPS views, with selectedTab as the cursor (-1 when empty). back
 * returns the view last given to setSelectedTab, which is kept apart from the list and survives
 * reset.
 */
public static class NavigatePath{
	public int MAX_STEPS = 11;
	public int selectedTab = -1;
	private ArrayList<ConfigView> models = new ArrayList<ConfigView>();
	private ConfigView viewPanel;
	
	void setSelectedTab(ConfigView view){
		this.viewPanel = view;
	}
		
	void addToPath(ConfigView view){
			// A view that is the same reference as the current one is ignored. At the end of the
			// list the view is appended and the cursor follows it; once the list holds MAX_STEPS
			// views, the oldest is dropped so the size and cursor stay the same. With the cursor
			// behind the end, the next slot is overwritten and everything after it is removed:
			// list A, B, C with cursor 0 plus D gives A, D with cursor 1.
			if(models.size() > 0 && view == models.get(this.selectedTab)) return;
			if(models.size() < MAX_STEPS && selectedTab == models.size() - 1){
				models.add(view);
				selectedTab = models.size() - 1;
			}else if(models.size() >= MAX_STEPS && selectedTab == models.size() - 1){
				models.remove(0);
				models.add(view);
			}else if(selectedTab < models.size() - 1) {
				models.set(++selectedTab, view);
				int size = models.size();
				for(int i=selectedTab+1;i<size;i++){
					models.remove(selectedTab + 1);
				}	
			}
	}
	
	ConfigView back(){
		return this.viewPanel;
	}
	
	boolean isBackAvailable(){
		// True once the cursor is at index 1 or later.
		return (selectedTab - 1) >= 0;
	}
	
	void reset(){
		this.selectedTab = -1;
		this.models = new ArrayList<ConfigView>();
	}
	
}

	/**
	 * Return true if cpe set
	 * @return boolean
	 */
    public boolean hasCpe() {
    	// More than one TID in the first NE combo counts as having a CPE; a single entry or an
    	// empty list gives false.
    	if (logicalViewPanel.getPanelNe1().comboBoxNE.getItemCount()>1) {
			return true;
		} else {
			return false;
		}
	}
    
    public void destroy() {
    	// The base class is torn down first. Afterwards, any method that uses the panel would
    	// dereference null.
    	super.destroy();
    	if (logicalViewPanel != null)
    		logicalViewPanel = null;
    }

}
