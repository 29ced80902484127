/*
 * Builds the Swing form for editing which ports act as MIPs of one CFM domain on each network
 * element (NE) that holds the domain. The NE combo box picks one NE. The left list then offers
 * that NE's free ports, and the right list holds every chosen MIP of every NE as an {port, NE TID}
 * pair. Moving ports between the lists keeps two shared maps in step: the MIP list per NE and the
 * ports removed per NE. performEdit reads those maps and sends one group edit per NE, each through
 * the same dialog model object. Name and level are loaded from the model but cannot be edited.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.pcgui.LogicalTreeManager;
import com.dalmetro.utils.groupOperations.GroupException;
import com.dalmetro.utils.groupOperations.IGroupVersionNetworkElement;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.EthernetPort;
import com.zalvaLix.metalight.logic.EthernetPortStatus;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.MultiCFMDomainConfigDialogModel;
import com.zalvaLix.pcgui.view.MultiNeDialogContent;
import com.zalvaLix.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * Extends the multi-NE dialog base, which supplies the two-list panel and the general and bottom
 * panels that jbInit fills.
 */
public class MultiCFMDomainEditDialogContent extends MultiNeDialogContent
{

    /**
     * Separator between port and NE in the right-list text, for example "Eth1@NE7". The left
     * renderer also splits String values at this character.
     */
    private static final String AT_DEMIN = "@";	
    /**
     * Holds only the domain's current level. getFromModel adds it and then disables the box, and
     * the edit and validation code read it back as an Integer.
     */
    private final DialogComboBox comboBoxDomainLevel = new DialogComboBox();
    private final DialogTextField textFieldDomainName = new DialogTextField();
    /**
     * Lists only the TIDs of NEs that already hold this domain. The selected TID decides which
     * ports the left list shows.
     */
    private final DialogComboBox comboBoxNEs = new DialogComboBox();
    /**
     * Maps an NE TID to an ArrayList of port strings, the MIP list sent to that NE. An NE keeps
     * its entry after all its ports are removed, so performEdit still edits that NE, clearing its
     * MIPs.
     */
    private final Map cfmDomainMap = Collections.synchronizedMap(new HashMap());
    /**
     * Maps an NE TID to the ports moved off the right list for that NE. comboBoxNEsActionPerformed
     * adds them back to the left list when that NE is shown again.
     */
    private final Map cfmDomainRemoveValuesMap = Collections.synchronizedMap(new HashMap());

    /** 
     * creates new form MultiCFMDomainEditDialogContent 
     * @param newControlDialog ControlDialog
     */
    public MultiCFMDomainEditDialogContent(ControlDialog newControlDialog) {
        // The base constructor must run first, because jbInit works on the lists panel that the
        // base class provides.
        super(newControlDialog);
        try {
            // If jbInit throws, the exception is only printed, and the two renderers below are
            // never installed.
            jbInit();
            // The right list needs the "port@NE" renderer because its entries are pairs. The left
            // list gets a renderer that shows only the port.
            getListsPanel().setRightListCellRenderer(new PortsNEValueListCellRenderer());
            getListsPanel().setLeftListCellRenderer(new PortsValueListCellRenderer());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
	/**
	 * Lays out the general panel as three rows: name, level and NE. The note panel goes at the
	 * bottom, and both lists get the same fixed size. Double-click and button listeners on the
	 * lists and an action listener on the NE combo drive all later updates.
	 */
	private void jbInit() throws Exception {
		super.setPreferredSize(new Dimension(370, 360));
		DialogPlainLabel labelDomainLevel = new DialogPlainLabel();
		DialogPlainLabel labelDomainName = new DialogPlainLabel();
		DialogNoteLabel labelNote = new DialogNoteLabel();
		DialogNoteLabel labelNote1 = new DialogNoteLabel();
		DialogPlainLabel labelNEs = new DialogPlainLabel();
		DialogPlainLabel labelMip = new DialogPlainLabel();
		JPanel panelNote = new JPanel();
	
		// Gives both scroll panes the same minimum and preferred size of 110 by 180, so the two
		// lists stay equal in width.
		getListsPanel().setScrollLeftMinimumSize(new Dimension(110,180));
		getListsPanel().setScrollRightMinimumSize(new Dimension(110,180));
		getListsPanel().setScrollLeftPreferredSize(new Dimension(110,180));
		getListsPanel().setScrollRightPreferredSize(new Dimension(110,180));
		
		labelNEs.setText(GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.NEs"));
		labelDomainLevel.setText(GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.DomainLevel"));
		labelDomainName.setText(GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.DomainName"));
		labelMip.setText(GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.MIPs"));
		labelNote.setText(GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.Note"));
		labelNote1.setText(GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.Note1"));
		   
		panelNote.setLayout(new GridBagLayout());
		panelNote.setBackground(UIResources.getColorResource("Dialog.Window.BG"));


		// The left label is set per NE in comboBoxNEsActionPerformed, so only the right label is
		// fixed here.
		super.setRightLabelText(GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.SelectedMIPList"));

		// The left button moves the right list's selection back to the left list, and the right
		// button moves the left list's selection to the right list.
		getListsPanel().getButtonLeft().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonLeftActionPerformed();
			}
		});

		getListsPanel().getButtonRight().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonRightActionPerformed();
			}
		});
		// A double click on either list does the same as the arrow button that points away from
		// that list.
		getListsPanel().getLeftList().addMouseListener(new MouseAdapter() {
		public void mouseClicked(MouseEvent mev) {
	            if (mev.getClickCount() == 2 ) // double click moves the selection
	            	MultiCFMDomainEditDialogContent.this.buttonRightActionPerformed();
		}
		});	
		getListsPanel().getRightList().addMouseListener(new MouseAdapter() {
		    public void mouseClicked(MouseEvent mev) {
		        if (mev.getClickCount() == 2 ) // double click moves the selection
		        	MultiCFMDomainEditDialogContent.this.buttonLeftActionPerformed();
		    }
		});
		// Each change of NE selection rebuilds the left list for the newly selected NE.
		comboBoxNEs.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				comboBoxNEsActionPerformed();    
			}
		});
		comboBoxNEs.setMinimumSize(new Dimension(160,21));
		comboBoxNEs.setPreferredSize(new Dimension(160,21));
		// Sets the name field to 31 columns. The field is only a display, since getFromModel
		// disables it.
		textFieldDomainName.setColumns(31);
		comboBoxDomainLevel.setMinimumSize(new Dimension(80,21));

		

		/////////////////// Note /////////////////

		
		panelNote.add(labelNote, new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0, GridBagConstraints.WEST,	GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
		
		// The arguments after the component give its grid column and row, followed by sizing
		// values that the base class reads.
		super.setComponenetsOnGeneralPanel(labelDomainName, 0, 0, 1, 0);
		super.setComponenetsOnGeneralPanel(textFieldDomainName, 1, 0, 1, 2);

		super.setComponenetsOnGeneralPanel(labelDomainLevel, 0, 1, 1, 0);
		super.setComponenetsOnGeneralPanel(comboBoxDomainLevel, 1, 1, 1, 2);

		super.setComponenetsOnGeneralPanel(labelNEs, 0, 2, 1, 0);
		super.setComponenetsOnGeneralPanel(comboBoxNEs, 1, 2, 1, 2);
		
		// The note panel spans the bottom panel. It holds a single note label that fills its cell.
		super.setComponenetsOnBottomPanel(panelNote, 0, 0, 2, 2);


	}

    /**
     * Loads name and level into disabled controls and fills the NE combo. It then rebuilds the
     * right list from the MIPs the model reports for all NEs. The NE combo is filled before the
     * right list, so addExistMIpToRightList can compare against the selected NE.
     */
    public void getFromModel() {
        MultiCFMDomainConfigDialogModel thisModel = (MultiCFMDomainConfigDialogModel) model;

        // The level box is given only this one item, so selecting it makes the combo show the
        // current level.
        comboBoxDomainLevel.addItem(thisModel.getCFMDomainLevel());
        comboBoxDomainLevel.setSelectedItem(thisModel.getCFMDomainLevel());
        textFieldDomainName.setText(thisModel.getCFMDomainName());
        comboBoxNEs.removeAllItems();

        // Filling the combo can change its selected item, which runs comboBoxNEsActionPerformed
        // and fills the left list for that NE.
        setEditableNes();
        // Only the MIP assignment may change in this dialog, so name and level are locked.
        textFieldDomainName.setEnabled(false);
        comboBoxDomainLevel.setEnabled(false);

        // Clears the right list first, so reloading the model does not show a MIP twice.
        // cfmDomainMap itself is not cleared, and the contains check in addExistMIpToRightList
        // keeps its lists free of repeats.
        getListsPanel().getRightListModel().removeAllElements();
        // The argument maps each NE TID to a String array of the ports already set as MIPs of this
        // domain on that NE.
        addExistMIpToRightList(thisModel.getAssociatedMIpsFromAllNE());
    }


    /**
     * After the base class stores the model, this shows a process window with the editing message
     * while a background task sleeps for 3000 ms. That matches the delay returned by
     * getUpdateDelay.
     */
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);

        // Process Window
        ProcessWindow processWindow = new ProcessWindow(LogicalTreeManager.getInstance().getVersionNetworkElement());
        // The runnable does no work apart from waiting. The process window uses it only to stay
        // open for those three seconds.
        processWindow.start(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(3000); 
                } catch (InterruptedException ex) {}
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
    }

    /**
     * Offers an NE only when the CFM agent lists it as holding this domain, its TID resolves to an
     * element, it has a pair, it is online (its MetaLight NE is not null) and it supports CFM. Any
     * exception stops the loop and leaves the combo with the NEs added so far.
     */
    private void setEditableNes() {
        comboBoxNEs.removeAllItems();	
        MultiCFMDomainConfigDialogModel model = (MultiCFMDomainConfigDialogModel) this.model;
        CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
        // getNesExistCFMDomains returns the TIDs of the NEs on which this domain exists.
        String [] nes = cfm.getNesExistCFMDomains(model.getCFMDomain());
        try {
            for (int z=0 ; z< nes.length;z++){
           	IVersionNetworkElement element = GlobalResources.getNEByTID(nes[z]);
           	// A null MetaLight NE means the NE is offline, so it is skipped before isSupported is
           	// called on it.
           	if (element!= null && element.getPairModel().getPair()!= null && 
             		element.getMetaLightNE() != null && element.getMetaLightNE().isSupported(SupportItem.CFM)) {		
           		comboBoxNEs.addItem(element.getMetaLightNE().getTID());
           	}
            }
        } catch (Exception e){e.printStackTrace();}
    }
    
    /**
     * For each NE in the map, this adds every existing port to the right list as an {port, NE}
     * pair and merges the ports into that NE's list in cfmDomainMap. For example, {"NE7":
     * ["Eth1","Eth2"]} adds "Eth1@NE7" and "Eth2@NE7" and stores the list [Eth1, Eth2] under NE7.
     */
    private void addExistMIpToRightList(Map mapMips) {
        Iterator keys = mapMips.keySet().iterator();
         while (keys.hasNext()){
         	String key = (String) keys.next();
         	String[] mipsStr = (String[]) mapMips.get(key);
         	// A list already in cfmDomainMap is reused, so ports that were loaded or added earlier
         	// are kept.
         	ArrayList  mipsList = (ArrayList) cfmDomainMap.get(key); // get the mip list from cfmDomainMap
         	//if there is no element in cfmDomainMap list init new list 
         	if (mipsList == null ){
         		// When no list exists yet, it is seeded from the model's array. The loop below
         		// then finds each port already present and adds nothing twice.
         		if (mipsStr != null && mipsStr.length > 0) {// if there are existing elements in mipsStr add them to cfmDomainMap
         			mipsList = new ArrayList(); // init new list
         			for (int i = 0;i < mipsStr.length;i++){
         				mipsList.add(mipsStr[i]); 
         			}
         		}else{
     				mipsList = new ArrayList(); // init new list
     			}	
         	}
         	// Right-list entries are added for every port, whatever NE is selected. That lets the
         	// right list show the MIPs of all NEs at once.
         	for (int j = 0 ; j < mipsStr.length ;j++){
         		// Ports already associated with this domain on the NE shown now are pulled out of
         		// the left list so the same port cannot be offered and selected twice for one NE.
         		if (key.equals(comboBoxNEs.getSelectedItem()))
         			getListsPanel().getLeftListModel().removeElement(mipsStr[j]); // in case of ne duplicated ports 
         		// The pair form {port, NE TID} is what the right renderer, isRightListContainPort
         		// and buttonLeftActionPerformed all expect.
         		getListsPanel().getRightListModel().addElement(new Object [] {mipsStr[j],key});
         		if (mipsList !=null && ! mipsList.contains(mipsStr[j].toString()))
         			mipsList.add(mipsStr[j].toString());
         	}	
         	// Every NE named in the argument gets an entry, even one with no ports. performEdit
         	// then includes that NE.
         	cfmDomainMap.put(key,mipsList);
         }	
         // Called after each batch of list changes, in the same way as the other methods that edit
         // the lists.
         getListsPanel().setLeftModelInList(false);
         getListsPanel().setRightModelInList(false);
     }
    
    
    /**
     * The base class uses this to know which model type the dialog expects. Every cast of model in
     * this code relies on it.
     */
    public Class<? extends DialogModel> getModelClass() {
        return MultiCFMDomainConfigDialogModel.class;
    }
    
    /**
     * This dialog never asks for a confirmation warning before the edit.
     */
    public boolean needWarning() {
        return false;
    }


    public String getWarningMessage() {
	return super.getWarningMessage();
    }

    /**
     * Runs the same checks, in the same order, as getInputErrorMessage, so the message matches the
     * first check that fails. The checks are a missing MIP selection, a port that is a mirror
     * destination, and canAddMIP refusing the NE at the domain level.
     */
    public boolean hasInputErrors() {
        String key;
        MultiCFMDomainConfigDialogModel thisModel = (MultiCFMDomainConfigDialogModel) model;
        CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();

        // Fails only when both the right list is empty and the agent reports no MIPs associated
        // with this domain. If the user removes every MIP while the agent still reports some, this
        // check passes.
        if (getListsPanel().getRightListElements().length == 0 && (cfm.getAssociatedMIpsToNEPerDomain(thisModel.getCFMDomain()).isEmpty())) {
            return true;
        }

        // cfmDomainMap is empty only when no NE had MIPs loaded and the user has added none.
        if (cfmDomainMap.isEmpty()){
            key = comboBoxNEs.getSelectedItem().toString();
            ArrayList mipList = (ArrayList)cfmDomainMap.get(key);
            if (mipList != null && ! mipList.isEmpty()){
                for (int i = 0; i< mipList.size(); i++){
                    CAid aid = CAid.valueOf(cfm.getIMetaLightNE(key).getClass().getPackage(),(String) mipList.get(i));  
                    if (cfm.isPortAssignedToMirror(key,aid, EthernetPortStatus.MIRRORDST))// check if port is mirroring destination port
                        return true;		
                }	
                return (!(cfm.canAddMIP(comboBoxNEs.getSelectedItem().toString(),(Integer) comboBoxDomainLevel.getSelectedItem())));  
            } else 
                return false;
        } else {
            // Checks each NE that has a non-empty MIP list. NEs whose list was emptied by removals
            // are skipped here.
            Iterator keys = cfmDomainMap.keySet().iterator();
            while (keys.hasNext()) {
                key = (String) keys.next();
                ArrayList mipList = (ArrayList)cfmDomainMap.get(key);
                // A port is rejected when the agent reports it as the destination port of a mirror
                // on that NE.
                if (mipList!= null && ! mipList.isEmpty()){
                    for (int i = 0; i< mipList.size(); i++){
                        CAid aid  = CAid.valueOf(cfm.getIMetaLightNE(key).getClass().getPackage(),(String) mipList.get(i));  
                        if (cfm.isPortAssignedToMirror(key,aid, EthernetPortStatus.MIRRORDST))// check if port is mirroring destination port
                            return true;		
                    }	
                    // Once all its ports pass, the NE is still rejected if the agent refuses a MIP
                    // at the domain level. The ErrMsg.MEPExistOnNE text in getInputErrorMessage
                    // ties this case to a MEP.
                    if (!(cfm.canAddMIP(key,(Integer) comboBoxDomainLevel.getSelectedItem())))
                        return true; 
                }
            }
            // No NE failed any check, so there is no input error.
            return false;
        }
    }
    /**
     * Returns the string which explains which field is wrong.
     * @return 		String
     */
    public String getInputErrorMessage() {
        // Returns the localized text for the first check that hasInputErrors would fail. It falls
        // back to the base class message when every check passes.
        String key;
        MultiCFMDomainConfigDialogModel thisModel = (MultiCFMDomainConfigDialogModel) model;
        CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();

        // Gives the same result as the first check in hasInputErrors, so a missing selection gets
        // its own message.
        if (getListsPanel().getRightListElements().length == 0 && (cfm.getAssociatedMIpsToNEPerDomain(thisModel.getCFMDomain()).isEmpty())) {
            return GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.ErrorMsg.MissingMIPs"); 
        }

        // Mirrors the single-NE branch of hasInputErrors. The returned texts use the selected NE's
        // checks.
        if (cfmDomainMap.isEmpty()){
            key = comboBoxNEs.getSelectedItem().toString();
            ArrayList mipList = (ArrayList)cfmDomainMap.get(key);
            if (mipList != null && ! mipList.isEmpty()){
                for (int i = 0; i< mipList.size(); i++){
                    CAid aid = CAid.valueOf(cfm.getIMetaLightNE(key).getClass().getPackage(),(String) mipList.get(i));  
                    if (cfm.isPortAssignedToMirror(key,aid, EthernetPortStatus.MIRRORDST))// check if port is mirroring destination port
                        return MessageFormat.format(GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.ErrorMsg.MirrorPortDst"),aid,key);
                }	
                if (!(cfm.canAddMIP(comboBoxNEs.getSelectedItem().toString(),(Integer) comboBoxDomainLevel.getSelectedItem()))) {
                    return GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.ErrMsg.MEPExist");
                }
            }
        }else {
            // For the mirror case the pattern gets the port AID as {0} and the NE TID as {1}. The
            // MEP case passes only the TID as {0}.
            Iterator keys = cfmDomainMap.keySet().iterator();
            while (keys.hasNext()) {
                key = (String) keys.next();
                ArrayList mipList = (ArrayList)cfmDomainMap.get(key);
                if (mipList!= null && ! mipList.isEmpty()){
                    for (int i = 0; i< mipList.size(); i++){
                        CAid aid =  CAid.valueOf(cfm.getIMetaLightNE(key).getClass().getPackage(),(String) mipList.get(i));  
                        if (cfm.isPortAssignedToMirror(key,aid, EthernetPortStatus.MIRRORDST))// check if port is mirroring destination port
                            return MessageFormat.format(GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.ErrorMsg.MirrorPortDst"),aid,key);    		
                    }
                    if (!(cfm.canAddMIP(key,(Integer) comboBoxDomainLevel.getSelectedItem()))) {
                        return MessageFormat.format(GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.ErrMsg.MEPExistOnNE"),key); 
                    }	
                }	
            }
        }
        // Reached only when no check matched, so the base class's default text is used.
        return super.getInputErrorMessage();
    }


    /**
     * Focuses the left list when the right list is empty, or when the agent refuses a MIP at this
     * level on any NE in cfmDomainMap. The mirror check has no focus step here.
     */
    public void setFocusOnErrorField() {
        CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
        // This test does not look at the agent's stored MIPs, so it can focus the list even when
        // the empty-selection error did not fire.
        if (getListsPanel().getRightListElements().length == 0) {
            getListsPanel().getLeftList().requestFocus();
        }
        // An empty map means only the selected NE is checked.
        if (cfmDomainMap.isEmpty()){
            if (!(cfm.canAddMIP(comboBoxNEs.getSelectedItem().toString(),(Integer) comboBoxDomainLevel.getSelectedItem()))) {
                getListsPanel().getLeftList().requestFocus();
            }	
        } else {
            // requestFocus may be called more than once. The same list is the target each time.
            Iterator keys = cfmDomainMap.keySet().iterator();
            while (keys.hasNext()) {
                String key  = (String) keys.next();
                if (!(cfm.canAddMIP(key,(Integer) comboBoxDomainLevel.getSelectedItem()))) {	
                    getListsPanel().getLeftList().requestFocus();
                }	
            }
        }
    }
    
    /**
     * Sends one group edit per TID in keys. Before each call, the shared dialog model is refilled
     * with that NE's domain AID, the name, the level and the MIP list. Returns false as soon as a
     * TID has no version element; any NE edited before that has already been sent. Otherwise
     * returns true, even if some edits failed, because those failures are only reported.
     */
    private boolean performEditPerNE(String [] keys){
        MultiCFMDomainConfigDialogModel thisModel = (MultiCFMDomainConfigDialogModel) model;
        CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
        ICFMDomain tempDomain = thisModel.getCFMDomain();
        String tempName = tempDomain.getCFMDomainName();
        Integer tempLevel = tempDomain.getCFMDomainLevel(); 
        // Tells the agent how many NEs will be refreshed; for example, three keys gives a count of
        // 3.
        cfm.setNeToRefresh(keys.length);
        for (int i = 0;i < keys.length; i++){
            String neKey = keys[i];
            IGroupVersionNetworkElement groupVerElement = GlobalResources.getGroupNEByTID(neKey);
            IVersionNetworkElement verElement = GlobalResources.getNEByTID(neKey);
            // Stops at the first unknown TID. The remaining NEs are not edited.
            if (verElement == null )
                return false;
            // get the mip list from cfmDomainMap and convert it to string 
            ArrayList mipList = (ArrayList) cfmDomainMap.get(neKey);
            // Turns the NE's port list into the string form passed to setCFMDomainMipList.
            String listAsString = CFMMultiAgent.convertArrayToList(mipList);		
            // The domain is looked up on this NE by the name and level held in the model, since
            // the domain's AID may differ from one NE to another.
            CFMAid aid = (CFMAid) cfm.getCFMDomain(neKey,tempName,tempLevel).getCfmDomainAid();

            // The model object is shared by all NEs and is overwritten on each pass, so each edit
            // must read it during its own performEdit call.
            thisModel.setCFMDomainAid(aid);   
            thisModel.setCFMDomainName(textFieldDomainName.getText());
            thisModel.setCFMDomainLevel((Integer)comboBoxDomainLevel.getSelectedItem());
            // An NE whose port list converts to an empty string gets the NONE prefix, so the edit
            // clears its MIPs rather than sending an empty list.
            if (listAsString.equals("")) {
                thisModel.setCFMDomainMipList(AIDPrefix.NONE.toString());
            }else {
                thisModel.setCFMDomainMipList(listAsString);	
            }
            // Name type is set to null and the edit flag to true, so the group edit treats this as
            // an edit of an existing domain.
            thisModel.setCFMDomainNameType(null);
            thisModel.setIsEdit(true);
            if (verElement!= null) { 	
                try {
                    // The NE key and TID are set just before the call, so the edit goes to this
                    // NE.
                    thisModel.setNEKey(verElement.getKey());
                    thisModel.setNETid(verElement.getTid());
                    // Runs the group edit on this NE's MetaLight NE with the filled model.
                    groupVerElement.performEdit(verElement.getMetaLightNE(),thisModel);
                }
                catch ( GroupException gex ) { 
                    // Builds "TID: generic group error", adding " - " and the exception text when
                    // it has one. The text is added to the shared error dialog, and the loop goes
                    // on to the next NE.
                    StringBuffer errorMessage = new StringBuffer("");  
                    errorMessage.append(neKey);
                    errorMessage.append(": "+
                        GlobalResources.getLocalString("MultiOperation.GroupException.Message") );
                    if ( gex.getMessage() != null ) {
                        errorMessage.append(" - "); 
                        errorMessage.append(gex.getMessage()); 
                    }
                    MessageDialog.appendMessageToErrorDialog(GlobalResources.getComTopFrame(), 
                        errorMessage.toString());
                }
                catch (Exception ex) {
                    // Other exceptions are only printed, and the remaining NEs are still edited.
                    ex.printStackTrace();
                }
            }
        }	
        // True only means every TID resolved to an element, not that every edit succeeded.
        return true;
    }

    /**
     * Picks the NEs to edit. If cfmDomainMap is empty, only the selected NE is edited; otherwise
     * every TID in the map is. For example, a map {NE1:[Eth1], NE2:[]} edits both, and NE2's MIPs
     * are cleared.
     */
    public boolean performEdit()  {	
        MultiCFMDomainConfigDialogModel thisModel = (MultiCFMDomainConfigDialogModel) model;

        // Needs an NE to be selected in the combo. The selected item's toString gives the TID.
        if (cfmDomainMap.isEmpty()){
                String key= comboBoxNEs.getSelectedItem().toString(); 
                return performEditPerNE(new String[] {key});
        } else {
            // The array is sized from the key set and then filled by toArray, which gives the TIDs
            // in the map's iteration order.
            String[] keys = new String[cfmDomainMap.keySet().size()];
            keys = (String[]) cfmDomainMap.keySet().toArray(keys);
            return performEditPerNE(keys);
        }
    }

    public void performMultiEdit() {
		
	}

	public void setVersionSupport(MLSupport sup) {
	}


    /**
     * Fills {0} of the localized title pattern with the domain name taken from the model.
     */
    public String getTitle() {
 	   MultiCFMDomainConfigDialogModel model = (MultiCFMDomainConfigDialogModel) this.model;   
 	   Object[] newTitle = new Object[] {model.getCFMDomainName()};
	    return  MessageFormat.format(getTitleFormat(), newTitle);
    }


    /**
     * The localized pattern that getTitle formats. It has a {0} slot for the domain name.
     */
    public String getTitleFormat() {
        return GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.Edit.TitleFormat");
    }

    /**
     * Rebuilds the left list for the selected NE. It offers COLAN, then Eth ports, HSL ports and
     * GBE ports. A port is listed only if it exists on the NE, is not a MEP or MIP of this domain
     * there, and is not already in the right list for this NE. Ports earlier moved off the right
     * list for this NE are then added back.
     */
    protected void comboBoxNEsActionPerformed() {
        // Guards against the action fired while the combo is emptied or not yet filled, when there
        // is no TID to read.
        if (comboBoxNEs.getItemCount() == 0 ) {
            return;
        }
        MultiCFMDomainConfigDialogModel thisModel = (MultiCFMDomainConfigDialogModel) model;	
        String neKey = (String) comboBoxNEs.getSelectedItem();

        // The label's pattern takes the NE TID as {0}, so the left list is titled for the NE
        // shown.
        super.setLeftLabelText(MessageFormat.format(GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.MIPList"), neKey));		

        IVersionNetworkElement verElement = GlobalResources.getNEByTID(neKey);


        // Acts only for an NE that resolves and has a pair. Otherwise the label changes but the
        // lists are left unchanged.
        if (verElement != null && verElement.getPairModel() != null && verElement.getPairModel().getPair() != null) {
        	// Returning here, before the clear below, leaves the left list as it was.
        	if (verElement.getMetaLightNE() == null)   // ne is offline
                    return;
        	// The list is cleared only after the NE is known to be online, and is then refilled
        	// from scratch.
        	getListsPanel().getLeftListModel().removeAllElements();
		ICFMDomain domain = thisModel.getCFMDomain();
    		CEthAid colanAid = CEthAid.COLAN();
    		// COLAN is checked first, so when it qualifies it is the first entry of the left list.
    		if (verElement.getMetaLightNE().getIEthernetPort(colanAid) != null && (!isPortUsedAsMEP(colanAid,verElement.getMetaLightNE().getTID(),domain)) && (!isPortUsedAsMIP(colanAid,verElement.getMetaLightNE().getTID(),domain)) && (!isRightListContainPort(colanAid))) {
    			getListsPanel().getLeftListModel().addElement(colanAid.toString());
            }			
                
            // Eth ports are numbered from 1. A count of 4 checks Eth(1) through Eth(4).
            for (int i = 0 ; i < verElement.getMetaLightNE().getEthPortCount() ;i++){
                CEthAid portAid = CEthAid.Eth(i+1);
                if (verElement.getMetaLightNE().getIEthernetPort(portAid) != null && (!isPortUsedAsMEP(portAid,verElement.getMetaLightNE().getTID(),domain)) && (!isPortUsedAsMIP(portAid,verElement.getMetaLightNE().getTID(),domain)) && (!isRightListContainPort(portAid))){
                	getListsPanel().getLeftListModel().addElement(portAid.toString());
                }
            }
    		
    		// HSL numbering starts at the NE's first HSL index, and the upper bound HSLCount is
    		// included. A first index of 1 and a count of 2 check Hsl(1) and Hsl(2).
    		for (int i = verElement.getMetaLightNE().getFirstIndexOfHSL() ; i <= verElement.getMetaLightNE().getHSLCount();i++){
    			CEthAid portAid = CEthAid.Hsl(i);
    			if (verElement.getMetaLightNE().getIEthernetPort(portAid) != null && (!isPortUsedAsMEP(portAid,verElement.getMetaLightNE().getTID(),domain)) && (!isPortUsedAsMIP(portAid,verElement.getMetaLightNE().getTID(),domain)) && (!isRightListContainPort(portAid)))
                            getListsPanel().getLeftListModel().addElement(portAid.toString());
    		}
    		

    		
    		// GBE ports are numbered from 1 up to and including getGBEPortCount.
    		for (int i = 0 ; i < verElement.getMetaLightNE().getGBEPortCount() ;i++){
    			CEthAid portAid = CEthAid.GBE(i+1);
    			if (verElement.getMetaLightNE().getIEthernetPort(portAid) != null && (!isPortUsedAsMEP(portAid,verElement.getMetaLightNE().getTID(),domain)) && (!isPortUsedAsMIP(portAid,verElement.getMetaLightNE().getTID(),domain)) && (!isRightListContainPort(portAid))){
                                    getListsPanel().getLeftListModel().addElement(portAid.toString());
                }
            }
    		
    		// Ports the user moved off the right list may still be MIPs on the NE, so the MIP
    		// check above leaves them out. This loop restores them without adding repeats.
    		ArrayList tempMips = (ArrayList)cfmDomainRemoveValuesMap.get(neKey);
    		if (tempMips != null){
                for (int i = 0;i < tempMips.size();i++){
                	if (!getListsPanel().getLeftListModel().contains(tempMips.get(i)))
				getListsPanel().getLeftListModel().addElement(tempMips.get(i).toString());
                }	
            }	
            // Called after the left list is refilled, in the same way as the other methods that
            // edit the lists.
            getListsPanel().setLeftModelInList(false);			
    	} 
    }

    /**
     * Returns true if the port is a MEP of any MA of this domain on the NE. A null MA array counts
     * as not used.
     */
    private boolean isPortUsedAsMEP(CEthAid aid, String tid, ICFMDomain domain) {
        CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
        ICFMMA cfmMAs[] = cfm.getMAsPerDomain(tid, domain);
        // Each MA is checked in turn, and the first match ends the search.
        if (cfmMAs != null){
            for (int z = 0; z < cfmMAs.length;z++ ){
                if (cfm.isPortMep(tid,cfmMAs[z],aid.toString()))
                   return true;
            }	
         }
        return false;
    }
    /**
     * Asks the agent whether the port is already a MIP of this domain on the NE, passing the
     * domain's package.
     */
    private boolean isPortUsedAsMIP(CEthAid aid, String tid, ICFMDomain domain) {
        CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
                if (cfm.isPortMip(tid,domain,aid.toString(),domain.getDomainPackage()))
                  return true;
       return false;
    }
    
    /**
     * True only for a right-list pair whose NE is the selected NE and whose port string equals
     * obj.toString(). For example, with NE7 selected, Eth1 matches {"Eth1","NE7"} but not
     * {"Eth1","NE3"}.
     */
    public boolean isRightListContainPort(Object obj) {
        Object[] selectedObjects = getListsPanel().getRightListElements();
        for (int i = 0;i< selectedObjects.length;i++){
            if (selectedObjects[i] instanceof Object []) {	
                Object[] selectedItem =  (Object []) selectedObjects[i];	
                // The port is compared as a string, so a CEthAid argument matches the stored
                // string form.
                if (selectedItem[1].toString().equals(comboBoxNEs.getSelectedItem().toString()) && (selectedItem[0].equals(obj.toString()))){
                    return true;
                }	
            }
        }
        return false;
    }

    /**
     * Moves the selected right-list entries back. A pair is removed from the right list and from
     * its NE's MIP list and is recorded as removed for that NE. It returns to the left list only
     * if its NE is the one shown now.
     */
    public void buttonLeftActionPerformed() {
        Object[] selectedObjects = getListsPanel().getRightListSelectedItems();
        for (int i = 0;i< selectedObjects.length;i++){
            if (selectedObjects[i] instanceof Object []) {	
                Object[] selectedItem =  (Object []) selectedObjects[i];
               // A port of another NE is kept out of the left list, which shows only the selected
               // NE's ports. It appears again when that NE is selected.
               if (selectedItem[1].toString().equals(comboBoxNEs.getSelectedItem().toString()))
                  getListsPanel().getLeftListModel().addElement(selectedItem[0]);
                // The same Object[] instance that was selected is removed, so other pairs that
                // happen to hold equal values stay in the list.
                getListsPanel().getRightListModel().removeElement(selectedObjects[i]);
                // Updates both maps, so performEdit drops the port and the NE combo handler can
                // offer it again.
                removePortsFromMipList(selectedItem[1].toString(),selectedItem[0].toString());
            }	
            else {
        	// Entries that are not pairs are moved as they are, with no map changes.
        	getListsPanel().getLeftListModel().addElement(selectedObjects[i]);
               getListsPanel().getRightListModel().removeElement(selectedObjects[i]);
            }		
        }
        getListsPanel().setLeftModelInList(false);
        getListsPanel().setRightModelInList(false);	
    }

    /**
     * Removes one port from an NE's MIP list and appends it to that NE's removed list. The key
     * stays in cfmDomainMap even when its list becomes empty or was null, so that NE is still
     * edited.
     */
    private void removePortsFromMipList(String key, String value) {
 	   ArrayList mips = (ArrayList) cfmDomainMap.get(key);
             ArrayList removedMips = (ArrayList)cfmDomainRemoveValuesMap.get(key);
             // The entry is removed and then put back under the same key, so after this method the
             // map always holds the key.
             cfmDomainMap.remove(key);
         	if (mips != null) 
         		mips.remove(value); // remove the object from mip list 
        	// This runs even when mips is null, so the key is stored with a null list.
        	cfmDomainMap.put(key, mips);// put the mip list back into cfmDomainMap 
                
                // The first removal for an NE creates its list. Later removals append to it, and
                // repeats are allowed.
                if (removedMips == null){
         		removedMips = new ArrayList(); // put new arraylist if the list is null
         	}	
         		// The NE combo handler checks contains before adding, so repeats here do not show
         		// twice in the left list.
         		removedMips.add(value); // add the obj to the removed list
        	cfmDomainRemoveValuesMap.put(key, removedMips);

    }
    
    /**
     * Moves the given left-list values to the right list as {value, NE} pairs and adds their
     * string forms to the NE's MIP list without repeats. The list is stored under the selected NE,
     * which is also the only key that buttonRightActionPerformed passes.
     */
    private void addMIpToRightList(String[] keys, Object[] values) {
        for (int i = 0;i < keys.length;i++){
            ArrayList  mipsList = (ArrayList) cfmDomainMap.get(keys[i]); // get the mip list from cfmDomainMap
            if (mipsList == null){
                mipsList = new ArrayList();
            }
            for (int j = 0 ; j < values.length ;j++){
                if (values[j] instanceof CEthAid){
                    getListsPanel().getLeftListModel().removeElement(((CEthAid)values[j]).toString());
                }else{
                    getListsPanel().getLeftListModel().removeElement(values[j].toString());
                }    
                // Each value is paired with the TID, so the right renderer shows it as
                // "value@TID".
                getListsPanel().getRightListModel().addElement(new Object [] {values[j], keys[i]});
                if (! mipsList.contains(values[j].toString()))
                    mipsList.add(values[j].toString());
            }
            // The list goes under the selected NE's TID, not under keys[i]. The two are the same
            // for the single-key calls made here.
            cfmDomainMap.put(comboBoxNEs.getSelectedItem().toString(),mipsList);
        }	
        getListsPanel().setLeftModelInList(false);
        getListsPanel().setRightModelInList(false);
    }
    
    /**
     * Moves the left list's selection to the right list for the NE selected in the combo.
     */
    public void buttonRightActionPerformed() {
        Object[] selectedObjects = getListsPanel().getLeftListSelectedItems();
        addMIpToRightList(new String[] {comboBoxNEs.getSelectedItem().toString()},selectedObjects);
     }

    
    /** 
    * Returns the delay before refreshing the dialog. 
    * @return int     time (in milliseconds). 
    */
    public int getUpdateDelay() {
        // A delay of 3000 ms, the same as the process window wait in setModelObject.
        return 3000;
    }

    
    /**
     * Renders right-list pairs as port, separator and NE TID. Any other value gets null text and
     * shows as blank.
     */
    class PortsNEValueListCellRenderer implements ListCellRenderer
    {
        protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();

        /**
         * The default renderer supplies colours and selection state, and only the text is
         * replaced.
         */
        public Component getListCellRendererComponent (JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            String theText = null;

            JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (value instanceof Object []) {
                Object[] values = (Object[]) value;
                // For example, {"Eth1","NE7"} renders as "Eth1@NE7".
                theText = values[0].toString() + AT_DEMIN + values[1];
            }
            // theText stays null for values that are not pairs, so those cells show no text.
            renderer.setText(theText);
            return renderer;
        }
    }

    /**
     * Renders a left-list value as just its port name, whether it is a pair, a "port@NE" string,
     * an EthernetPort or a CEthAid.
     */
    class PortsValueListCellRenderer implements ListCellRenderer
    {
        protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();

        public Component getListCellRendererComponent (JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            String theText = null;

            JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // A pair shows only its first element, the port.
            if (value instanceof Object[]) {
                Object[] values = (Object[]) value;
                theText = values[0].toString();
            }
            else if (value instanceof String){
                // A String shows only the part before the first "@". For example, "Eth2@NE3" shows
                // "Eth2", and "Eth2" shows "Eth2".
                StringTokenizer stToken = new StringTokenizer(value.toString(),AT_DEMIN);
                theText = stToken.nextToken();
            }
            else if(value instanceof EthernetPort) {
                // An EthernetPort shows the string form of its AID.
                theText = ((EthernetPort) value).getAid().toString();
            }
            else if(value instanceof CEthAid) {
                theText = ((CEthAid) value).toString();
            }
            renderer.setText(theText);
            return renderer;
        }
    }
}
