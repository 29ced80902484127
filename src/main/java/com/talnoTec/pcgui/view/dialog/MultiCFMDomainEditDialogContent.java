/*
 * Dialog content for editing which Ethernet ports act as MIPs of one CFM domain across every NE
 * that holds that domain. getFromModel fills an NE combo and shows every existing MIP in the right
 * list as a port/NE pair; choosing an NE rebuilds the left list with that NE's free ports. Moving
 * ports between the lists keeps two shared maps, keyed by NE TID, in step: the ports chosen per NE
 * and the ports taken off per NE. hasInputErrors and getInputErrorMessage run the same checks over
 * the chosen-port map before performEdit sends one edit per NE in that map, reusing the single
 * dialog model for each.
 */
package com.talnoTec.pcgui.view.dialog;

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
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.logic.EthernetPortStatus;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.MultiCFMDomainConfigDialogModel;
import com.talnoTec.pcgui.view.MultiNeDialogContent;
import com.talnoTec.version.MLSupport;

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
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * Dialog content for editing the MIP ports of a CFM domain on multiple NEs.
 */
public class MultiCFMDomainEditDialogContent extends MultiNeDialogContent {

	/**
	 * Separator between port and NE TID in the right list's text; the left renderer splits String
	 * values on it and keeps only the first part.
	 */
	private static final String AT_DEMIN = "@";	
	/**
	 * Holds only the model's domain level, added in getFromModel and then disabled; validation and
	 * performEdit read the level from here.
	 */
	private final DialogComboBox comboBoxDomainLevel = new DialogComboBox();
	private final DialogTextField textFieldDomainName = new DialogTextField();
	/**
	 * Lists the TIDs of NEs that carry the domain; its selection decides which NE's ports the left
	 * list shows and which NE a move to the right is recorded for.
	 */
	private final DialogComboBox comboBoxNEs = new DialogComboBox();
	/**
	 * NE TID to the port strings chosen as MIPs on that NE; performEdit edits exactly the NEs
	 * keyed here, or only the selected NE when it is empty.
	 */
	private final Map<String, ArrayList<String>> cfmDomainMap = Collections.synchronizedMap(new HashMap<String, ArrayList<String>>());
	/**
	 * NE TID to ports taken off the right list, so they can be offered again in the left list when
	 * that NE is selected later.
	 */
	private final Map<String, ArrayList<String>> cfmDomainRemoveValuesMap = Collections.synchronizedMap(new HashMap<String, ArrayList<String>>());

	/** Generates a new CFM Domain Edit Dialog Content, for the given ControlDialog.
	 * @param newControlDialog The ControlDialog for which the DialogContent is generated.
	 */    
	public MultiCFMDomainEditDialogContent(ControlDialog newControlDialog) {
		// The renderers are set after jbInit; if jbInit throws, the stack trace is printed and the
		// renderers are never installed.
		super(newControlDialog);
		try {
			jbInit();
			getListsPanel().setRightListCellRenderer(new PortsNEValueListCellRenderer());
			getListsPanel().setLeftListCellRenderer(new PortsValueListCellRenderer());

		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the panel
	 */
	private void jbInit() throws Exception {
		super.setPreferredSize(new java.awt.Dimension(370,360));
		
		DialogPlainLabel labelDomainLevel = new DialogPlainLabel();
		DialogPlainLabel labelDomainName = new DialogPlainLabel();
		DialogNoteLabel labelNote = new DialogNoteLabel();
		DialogNoteLabel labelNote1 = new DialogNoteLabel();
		DialogPlainLabel labelNEs= new DialogPlainLabel();
		DialogPlainLabel labelMip = new DialogPlainLabel();
		JPanel panelNote = new JPanel();
			
		getListsPanel().setScrollLeftMinimumSize(new Dimension(110, 180));
		getListsPanel().setScrollRightMinimumSize(new Dimension(110, 180));
		getListsPanel().setScrollLeftPreferredSize(new Dimension(110, 180));
		getListsPanel().setScrollRightPreferredSize(new Dimension(110, 180));
		
		labelNEs.setText(GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.NEs"));
		labelDomainLevel.setText(GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.DomainLevel"));		
		labelDomainName.setText(GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.DomainName"));
		labelMip.setText(GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.MIPs"));
		labelNote.setText(GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.Note"));
		labelNote1.setText(GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.Note1"));	
		panelNote.setLayout(new GridBagLayout());
		panelNote.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		
        super.setRightLabelText(GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.SelectedMIPList"));
        
		// The left arrow moves selected MIPs back to the left list; the right arrow adds selected
		// ports as MIPs of the selected NE.
		getListsPanel().getButtonLeft().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				buttonLeftActionPerformed();
			}
	});	
        
        getListsPanel().getButtonRight().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				buttonRightActionPerformed();
			}
	});	
	
		// A double click acts as the arrow button that moves the item out of the clicked list.
		getListsPanel().getLeftList().addMouseListener(new MouseAdapter() 
		{
			public void mouseClicked(MouseEvent mev)
			{
				if ( mev.getClickCount()==2 )
				{
					buttonRightActionPerformed();
				}
			}
		});
			
		getListsPanel().getRightList().addMouseListener(new MouseAdapter() 
		{
			public void mouseClicked(MouseEvent mev)
			{
				if ( mev.getClickCount()==2 )
				{
					buttonLeftActionPerformed();
				}
			}
		});	
		
	// Each selection change in the NE combo rebuilds the left list for the newly chosen NE.
	comboBoxNEs.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				comboBoxNEsActionPerformed();
			}
		});	
		
	comboBoxNEs.setMinimumSize(new Dimension(160, 21));
	comboBoxNEs.setPreferredSize(new Dimension(160, 21));
	textFieldDomainName.setColumns(31);	
	comboBoxDomainLevel.setMinimumSize(new Dimension(80, 21));

	panelNote.add(labelNote, new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));

		// General panel rows: 0 domain name, 1 domain level, 2 NE selector; name and level are
		// disabled later in getFromModel.
		super.setComponenetsOnGeneralPanel(labelDomainName, 0, 0, 1, 0); 
		super.setComponenetsOnGeneralPanel(textFieldDomainName, 1, 0, 1, 2); 		

		super.setComponenetsOnGeneralPanel(labelDomainLevel, 0, 1, 1, 0); 
		super.setComponenetsOnGeneralPanel(comboBoxDomainLevel, 1, 1, 1, 2); 
	
		super.setComponenetsOnGeneralPanel(labelNEs, 0, 2, 1, 0); 
		super.setComponenetsOnGeneralPanel(comboBoxNEs, 1, 2, 1, 2); 
			
        super.setComponenetsOnBottomPanel(panelNote,0,0,2, 2); 
    }
	
	/**
	 * Sets the values from the Model into the Dialog Components.
	 */
	public void getFromModel() {
		MultiCFMDomainConfigDialogModel thisModel = (MultiCFMDomainConfigDialogModel)model;
		// The single level item is added before it is selected so the combo has exactly one value
		// for validation and performEdit to read.
		comboBoxDomainLevel.addItem(thisModel.getCFMDomainLevel());
		
		comboBoxDomainLevel.setSelectedItem(thisModel.getCFMDomainLevel());
		textFieldDomainName.setText(thisModel.getCFMDomainName());
		comboBoxNEs.removeAllItems();
		// Adding the first NE makes it the selection, so the combo listener builds the left list
		// before the right list is filled below.
		setEditableNes();
		textFieldDomainName.setEnabled(false);
		comboBoxDomainLevel.setEnabled(false);

		// The right list is emptied first so only the model's current MIPs of all NEs are shown,
		// each as a port/NE pair.
		getListsPanel().getRightListModel().removeAllElements();	
		addExistMIpToRightList(thisModel.getAssociatedMIpsFromAllNE());
		
	}
	
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
		// Shows a progress window whose task only sleeps for three seconds, matching the 3000 ms
		// returned by getUpdateDelay.
		ProcessWindow processWindow = new ProcessWindow(LogicalTreeManager.getInstance().getVersionNetworkElement());
		processWindow.start(new Runnable() {
 			public void run() {
				try {
					// Wait 3 seconds
					Thread.sleep(3000);
				} catch(InterruptedException ex) {
				}
			}
		},
		GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
	}
		
	/**
	 * Fills the NE combo with each TID the CFM agent reports as holding the model's domain,
	 * keeping only NEs that are found by TID, have a pair and a MetaLight NE, and support CFM. On
	 * an exception the trace is printed and the NEs added so far stay in the combo.
	 */
	private void setEditableNes() {
		comboBoxNEs.removeAllItems();
		MultiCFMDomainConfigDialogModel model = (MultiCFMDomainConfigDialogModel)this.model;
		CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
		String nes[] = cfm.getNesExistCFMDomains(model.getCFMDomain());
		try{
			for (int z = 0; z<nes.length;z++ ){
   				IVersionNetworkElement element = GlobalResources.getNEByTID(nes[z]);
				if(element != null && (element.getPairModel().getPair()!=null) && (element.getMetaLightNE() != null) &&
				element.getMetaLightNE().isSupported(SupportItem.CFM) == true){
					comboBoxNEs.addItem(element.getMetaLightNE().getTID());
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Takes NE TID to MIP port arrays, adds every port to the right list as {port, TID}, and
	 * merges the ports into cfmDomainMap without duplicates. An NE with a null or empty array
	 * still gets an empty list, so it is kept as a key and included in performEdit.
	 */
	private void addExistMIpToRightList(Map<String, String[]>mapMips) {
		
	Iterator<String> keys = mapMips.keySet().iterator();
		while (keys.hasNext()){
 			String key = keys.next(); 
 			String [] mipsStr =  mapMips.get(key);
 			ArrayList <String> mipsList = cfmDomainMap.get(key);	
 			if(mipsList==null){
 				if((mipsStr!=null)&&(mipsStr.length>0)){
					mipsList = new ArrayList<String>();
					for (int i = 0; i<mipsStr.length; i++){
						mipsList.add(mipsStr[i]);
					}
				}else{
					mipsList = new ArrayList<String>();
				}
			}
			if (mipsStr!=null){
				for (int j=0; j<mipsStr.length;j++){
						// Only the removal from the left list depends on this test, because the
						// left list holds only the selected NE's ports; the right list gets every
						// port of every NE.
						if (key.equals(comboBoxNEs.getSelectedItem()))
							getListsPanel().getLeftListModel().removeElement(mipsStr[j]);
				 		getListsPanel().getRightListModel().addElement(new Object[]{mipsStr[j],key});
						if( (mipsList!=null) && (!mipsList.contains(mipsStr[j].toString())) )
						{
							mipsList.add(mipsStr[j].toString());
						}
				}
			}				
			cfmDomainMap.put(key,mipsList);
  	}	
		// The list panel is told to refresh its views from the changed models.
		getListsPanel().setLeftModelInList(false);
		getListsPanel().setRightModelInList(false);
	}
	
	public Class<? extends DialogModel> getModelClass() {
		return MultiCFMDomainConfigDialogModel.class;
	}


	/**
	 * No confirmation is asked before applying the edit.
	 */
	public boolean needWarning() {
		return false;
	}
	
	public String getWarningMessage() {
		return super.getWarningMessage();	
	}
	
	/**
	 * Checks the dialog for input errors. This method is used for example for testing all 
	 * entered information.
	 *
	 * @return <code>true</code> if the content contains invalid data otherwise <code>false</code>.
	 */	
	public boolean hasInputErrors() {
		// Returns true when nothing is selected and the agent reports no MIPs for the domain.
		// Otherwise each NE with a non-empty list is checked: a port that is a mirror destination
		// on an NE supporting port mirroring, or an NE where canAddMIP refuses the domain level,
		// makes the input invalid. These checks must stay in step with getInputErrorMessage and
		// setFocusOnErrorField.
		MultiCFMDomainConfigDialogModel thisModel = (MultiCFMDomainConfigDialogModel)model;
		CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
		
		
		
		if ((getListsPanel().getRightListElements().length == 0)&&(cfm.getAssociatedMIpsToNEPerDomain(thisModel.getCFMDomain()).isEmpty()))
		{
			return true;
		}
		else
		{
			// With no chosen-port map, only the NE selected in the combo is checked.
			if(cfmDomainMap.isEmpty()){		
				String key = comboBoxNEs.getSelectedItem().toString();
				ArrayList <String> mipList = cfmDomainMap.get(key);
				if (mipList==null || mipList.isEmpty() ){
						return false;
				}
				for(int i =0; i<mipList.size();i++){
					// The port string is turned into an AID with the package of that NE's
					// implementation class, so the same text maps to that NE type's AID.
					CAid aid = CAid.valueOf(cfm.getIMetaLightNE(key).getClass().getPackage(),mipList.get(i));
					if((cfm.getIMetaLightNE(key).isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE) == true ||
					cfm.getIMetaLightNE(key).isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) == true )&&
					cfm.isPortAssignedToMirror(key,aid,EthernetPortStatus.MIRRORDST))
						return true;
					
				}
					if(!cfm.canAddMIP(comboBoxNEs.getSelectedItem().toString(),(Integer)comboBoxDomainLevel.getSelectedItem())){
						return true;
					}
			}else{		
				// Each NE in the map is checked; null or empty lists are skipped, and the first
				// failing NE ends the check.
				Iterator<String> keys = cfmDomainMap.keySet().iterator();
				while (keys.hasNext()){
 					String key = keys.next(); 
					ArrayList <String> mipList = cfmDomainMap.get(key);
					if (mipList != null){
						if (mipList.isEmpty())
							continue;
						else{
							for(int i =0; i<mipList.size();i++){
								CAid aid = CAid.valueOf(cfm.getIMetaLightNE(key).getClass().getPackage(),mipList.get(i));
								if((cfm.getIMetaLightNE(key).isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE) == true ||
								cfm.getIMetaLightNE(key).isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) == true )&&
								cfm.isPortAssignedToMirror(key,aid,EthernetPortStatus.MIRRORDST))
								return true;
							}
							if(!cfm.canAddMIP(key,(Integer)comboBoxDomainLevel.getSelectedItem()))
								return true;
							else
								continue;
						}
					}
				}
			}
		}
		return false;
	}
		
	public String getInputErrorMessage() 
	{
		// Returns the text for the first failure found by the same checks, in the same order, as
		// hasInputErrors; e.g. a mirror-destination port gives a message formatted with the AID
		// and the NE TID, and a level refused by canAddMIP names the NE. With no failure the
		// superclass message is returned.
		MultiCFMDomainConfigDialogModel thisModel = (MultiCFMDomainConfigDialogModel)model;
		CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
		
		
		if ((getListsPanel().getRightListElements().length == 0)&&(cfm.getAssociatedMIpsToNEPerDomain(thisModel.getCFMDomain()).isEmpty())){
			return GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.ErrorMsg.MissingMIPs");	    
		}
		else{
			if(cfmDomainMap.isEmpty()){
				String key = comboBoxNEs.getSelectedItem().toString();
				ArrayList <String> mipList = cfmDomainMap.get(key);
				if (mipList==null || mipList.isEmpty() ){
						return super.getInputErrorMessage();
				}
				for(int i =0; i<mipList.size();i++){
					CAid aid = CAid.valueOf(cfm.getIMetaLightNE(key).getClass().getPackage(),mipList.get(i));
					if((cfm.getIMetaLightNE(key).isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE) == true ||
					cfm.getIMetaLightNE(key).isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) == true )&&
					cfm.isPortAssignedToMirror(key,aid,EthernetPortStatus.MIRRORDST))
						return MessageFormat.format(GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.ErrorMsg.MirrorPortDst"),aid,key);
					
				}
					if(!cfm.canAddMIP(comboBoxNEs.getSelectedItem().toString(),(Integer)comboBoxDomainLevel.getSelectedItem())){
						return GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.ErrMsg.MEPExist");
					}	
			}else{		
				Iterator<String >keys =cfmDomainMap.keySet().iterator();
				while (keys.hasNext()){
 					String key = keys.next(); 
					ArrayList <String> mipList = cfmDomainMap.get(key);
					if (mipList!=null){
						if (mipList.isEmpty())
							continue;
						for(int i =0; i<mipList.size();i++){
							CAid aid = CAid.valueOf(cfm.getIMetaLightNE(key).getClass().getPackage(),mipList.get(i));
							if((cfm.getIMetaLightNE(key).isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE) == true||
							cfm.getIMetaLightNE(key).isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) == true )&&
							cfm.isPortAssignedToMirror(key,aid,EthernetPortStatus.MIRRORDST))
								return MessageFormat.format(GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.ErrorMsg.MirrorPortDst"),aid,key);
						}
						if(!cfm.canAddMIP(key,((Integer)comboBoxDomainLevel.getSelectedItem()))){
							return MessageFormat.format(GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.ErrMsg.MEPExistOnNE"), key);
						}
					}
				}	
			}
		}

		return super.getInputErrorMessage();    
	}
	
	
   /**
    * Sets the focus on the wrong field
    */
    public void setFocusOnErrorField() 
	{
		// Puts the focus on the left list when the right list is empty or when canAddMIP refuses
		// the level on the selected NE (empty map) or on any mapped NE; requesting focus more than
		// once has no further effect.
		CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
		if (getListsPanel().getRightListElements().length == 0)
		{
			getListsPanel().getLeftList().requestFocus();
		}
		if(cfmDomainMap.isEmpty()){
				
				if(!cfm.canAddMIP(comboBoxNEs.getSelectedItem().toString(),(Integer)comboBoxDomainLevel.getSelectedItem())){
					getListsPanel().getLeftList().requestFocus();
				}
				
		}else{		
				Iterator<String >keys =cfmDomainMap.keySet().iterator();
				while (keys.hasNext()){
 					String key = keys.next(); 
					
					if(!cfm.canAddMIP(key,((Integer)comboBoxDomainLevel.getSelectedItem())))
					{
						getListsPanel().getLeftList().requestFocus();
					}
				}				
		}
	}
	
	
	/**
	 * Applies the edit to each given NE in order, returning false at the first TID that no NE
	 * matches, after the earlier NEs are already edited. The agent is told beforehand how many NEs
	 * to refresh.
	 */
	private boolean performEditPerNE(String keys[])
	{		
	
		MultiCFMDomainConfigDialogModel thisModel = (MultiCFMDomainConfigDialogModel)model;
		CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
		ICFMDomain tempDomain = thisModel.getCFMDomain();
		String tempName = tempDomain.getCFMDomainName();
		Integer tempLevel = tempDomain.getCFMDomainLevel();
		cfm.setNeToRefresh(keys.length);		
		for (int i = 0; i<keys.length;i++ ){
			String neKey = keys[i];
			IGroupVersionNetworkElement groupVerElement = GlobalResources.getGroupNEByTID(neKey);
			IVersionNetworkElement verElement = GlobalResources.getNEByTID(neKey);
			if(verElement == null){
				return false;
			}
			
			ArrayList <String> mipList = cfmDomainMap.get(neKey);	
			String listAsString = CFMMultiAgent.convertArrayToList(mipList);
			// The AID comes from each NE's own copy of the domain, looked up by the model's
			// original name and level, so each NE is edited at its own domain AID.
			CFMAid aid = (CFMAid)cfm.getCFMDomain(neKey ,tempName,tempLevel).getCfmDomainAid();
			thisModel.setCFMDomainAid(aid);
			thisModel.setCFMDomainName(textFieldDomainName.getText());		
			thisModel.setCFMDomainLevel((Integer)comboBoxDomainLevel.getSelectedItem());
			// An empty converted list is sent as the NONE prefix token, so an NE whose MIPs were
			// all taken off has them cleared.
			if(listAsString.equals(""))
				thisModel.setCFMDomainMipList(AIDPrefix.NONE.toString());
			else{
				thisModel.setCFMDomainMipList(listAsString);
			}
			thisModel.setCFMDomainNameType(null);

			// The one model is refilled for each NE, so each field read by the edit must be set in
			// every pass.
			thisModel.setIsEdit(true);
			if(verElement != null){
				try{
					thisModel.setNEKey(verElement.getKey());
					thisModel.setNETid(verElement.getTid());
					groupVerElement.performEditIMetalight(verElement.getMetaLightNE(), thisModel);
				 }catch(GroupException gex){
					StringBuffer errorMessage = new StringBuffer("");
					errorMessage.append(neKey);
					errorMessage.append(": " + GlobalResources.getLocalString("MultiOperation.GroupException.Message"));
					// Append the exception's own message, if any
					if(gex.getMessage() != null)
					{
						errorMessage.append(" - ");
						errorMessage.append(gex.getMessage());
					}
					MessageDialog.appendMessageToErrorDialog(GlobalResources.getComTopFrame(), errorMessage.toString());
				 }catch(Exception ex){
					ex.printStackTrace();
				 }
			}
		}
		return true;
	}
	
	public boolean performEdit()
	{
	
		// An empty map means no list was ever built or changed, so only the selected NE is edited;
		// otherwise each NE in the map is, e.g. two mapped TIDs lead to two edits.
		if(cfmDomainMap.isEmpty()){
			String key = comboBoxNEs.getSelectedItem().toString();			
			return performEditPerNE(new String[]{key});
		}
		else{
			String[] keys =new String[cfmDomainMap.keySet().size()];
			keys = cfmDomainMap.keySet().toArray(keys);
			return performEditPerNE(keys);
		}
	}

	public void performMultiEdit() {
	
	}
	
	public void setVersionSupport(MLSupport sup) {
				
	}
	
	public String getTitle() {
		MultiCFMDomainConfigDialogModel model = (MultiCFMDomainConfigDialogModel)this.model;
		Object newTitle[] = {model.getCFMDomainName()};
		// The domain name fills the localized title pattern.
		return MessageFormat.format(getTitleFormat(),newTitle);
	}
	
	public String getTitleFormat() {
		return GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.Edit.TitleFormat");
	}
	
	/**
	 * Rebuilds the left list with the selected NE's ports, in the order COLAN, Eth 1 to the Eth
	 * count, HSL from the first HSL index up to and including the HSL count, then GBE 1 to the GBE
	 * count. A port is listed only if the NE has it, it is not a MEP or MIP of the domain on that
	 * NE, and it is not already on the right list for that NE.
	 */
	protected void comboBoxNEsActionPerformed(){
	
		// Item changes can fire this listener; with no items there is no NE to show.
		if (comboBoxNEs.getItemCount() == 0){
			return;
		}

		MultiCFMDomainConfigDialogModel thisModel = (MultiCFMDomainConfigDialogModel)model;
		String neKey = (String)comboBoxNEs.getSelectedItem();
		super.setLeftLabelText(MessageFormat.format(GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.MIPList"), neKey));
		IVersionNetworkElement verElement = GlobalResources.getNEByTID(neKey);
		
		// The left label is already set, but for an unknown or unpaired NE, or one without a
		// MetaLight NE, the left list keeps its old contents.
		if(verElement == null || verElement.getPairModel() == null || verElement.getPairModel().getPair() == null){
			return;
		}
		
		if (verElement.getMetaLightNE() == null)
		{
			return;
		}
		
		getListsPanel().getLeftListModel().removeAllElements();
		
		ICFMDomain domain = thisModel.getCFMDomain();
		
		CEthAid colanAid = CEthAid.COLAN();
	
	     if ((verElement.getMetaLightNE()).getIEthernetPort(colanAid) != null)	
	     {
   		     
   		     if (!isPortUsedAsMEP(colanAid,verElement.getMetaLightNE().getTID(), domain) &&
   		     	     !isPortUsedAsMIP(colanAid,verElement.getMetaLightNE().getTID(), domain) && 
   		     	     !isRightListContainPort(colanAid))
   		     {
  		     	   getListsPanel().getLeftListModel().addElement(colanAid.toString());
   		     }
	      }						
	
		for(int i=0; i<(verElement.getMetaLightNE()).getEthPortCount();i++){
			// Eth AIDs are 1-based, so loop index 0 gives Eth(1); with an Eth count of 4 the loop
			// visits Eth(1) to Eth(4).
			CEthAid portAid = CEthAid.Eth(i+1);			
      	     if ((verElement.getMetaLightNE()).getIEthernetPort(portAid) != null)	
      	     {
        		   if (!isPortUsedAsMEP(portAid,verElement.getMetaLightNE().getTID(), domain) &&
   		     	  	   !isPortUsedAsMIP(portAid,verElement.getMetaLightNE().getTID(), domain) &&
   		     	  	   !isRightListContainPort(portAid))
        		   {
        		   getListsPanel().getLeftListModel().addElement(portAid.toString());
        		   }
  		     }
		}		
		
		for(int i=(verElement.getMetaLightNE()).getFirstIndexOfHSL(); i<=(verElement.getMetaLightNE()).getHSLCount();i++){
			CEthAid portAid = CEthAid.Hsl(i);			
      	     if ((verElement.getMetaLightNE()).getIEthernetPort(portAid) != null)	
      	     {
   			     if (!isPortUsedAsMEP(portAid,verElement.getMetaLightNE().getTID(), domain) &&
   					!isPortUsedAsMIP(portAid,verElement.getMetaLightNE().getTID(), domain) &&
   					!isRightListContainPort(portAid))
   			     {
   		        	getListsPanel().getLeftListModel().addElement(portAid.toString());
   			     }
  		     }
		}		

		for(int i=0; i<(verElement.getMetaLightNE()).getGBEPortCount();i++){
			CEthAid portAid = CEthAid.GBE(i+1);			
      	     if ((verElement.getMetaLightNE()).getIEthernetPort(portAid) != null)	
      	     {
        		   if (!isPortUsedAsMEP(portAid,verElement.getMetaLightNE().getTID(), domain) &&
   		     	  	   !isPortUsedAsMIP(portAid,verElement.getMetaLightNE().getTID(), domain) &&
   		     	  	   !isRightListContainPort(portAid))
        		   {
        		   getListsPanel().getLeftListModel().addElement(portAid.toString());
        		   }
  		     }
		}
		
		// Ports taken off the right list for this NE are offered again, even though the agent may
		// still report them as MIPs, unless already listed.
		ArrayList <String> tempMips =  cfmDomainRemoveValuesMap.get(neKey);

		if (tempMips!=null){
			for( int i = 0; i<tempMips.size();i++){
				if(!getListsPanel().getLeftListModel().contains(tempMips.get(i))){
					getListsPanel().getLeftListModel().addElement(tempMips.get(i).toString());					
				}
			}
		}
   		getListsPanel().setLeftModelInList(false);
	}
	
	/**
	 * True when the agent reports the port as a MEP in any MA of the domain on that NE; a null MA
	 * array means no MEP.
	 */
	private boolean isPortUsedAsMEP( CEthAid aid, String tid, ICFMDomain domain) {
		
		CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
		ICFMMA [] cfmMAs = cfm.getMAsPerDomain(tid,domain);
		
		if(cfmMAs != null)
		{
			for (int z = 0; z<cfmMAs.length;z++ ){
				if( cfm.isPortMep(tid,cfmMAs[z],aid.toString()))
					return true;
			}
		}
	 	return false;
	}
	
	private boolean isPortUsedAsMIP( CEthAid aid, String tid,ICFMDomain domain) {
		
		CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();		
		
		if( cfm.isPortMip(tid,domain,aid.toString(),domain.getDomainPackage()))
			return true;
		
	 	return false;
	}
	
	/**
	 * Right list items are {port, TID} arrays; a match needs the TID to equal the selected NE and
	 * the port text to equal obj's string, so the same port on another NE does not count.
	 */
	public boolean isRightListContainPort( Object obj) {
		Object[] selectedObjects = getListsPanel().getRightListElements();
		for (int i=0; i<selectedObjects.length;i++)
		{
			if (selectedObjects[i] instanceof Object[])
			{
				Object[] selectedItem = (Object[])selectedObjects[i];
				if((selectedItem[1].toString()).equals(comboBoxNEs.getSelectedItem().toString()) && (selectedItem[0]).equals(obj.toString()))
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Each selected right item is taken off the right list and out of cfmDomainMap, and recorded
	 * as removed for its NE. It goes back to the left list only when its NE is the one selected,
	 * because the left list shows one NE's ports.
	 */
	public void buttonLeftActionPerformed() {
		List<?> selectedObjects = getListsPanel().getRightListSelectedItems();

		for (int i=0; i<selectedObjects.size();i++)
		{
			Object selObj = selectedObjects.get(i);
			if (selObj instanceof Object[])
			{
				Object[] selectedItem = (Object[])selObj;
				if((selectedItem[1].toString()).equals(comboBoxNEs.getSelectedItem().toString()))
				{
	            	getListsPanel().getLeftListModel().addElement(selectedItem[0]);
				}
				getListsPanel().getRightListModel().removeElement(selObj);
				removePortsFromMipList(selectedItem[1].toString(),selectedItem[0].toString());
			}
			else
			{
	    	    getListsPanel().getLeftListModel().addElement(selObj);
    	        getListsPanel().getRightListModel().removeElement(selObj);
			}
		}
		getListsPanel().setLeftModelInList(false);
        getListsPanel().setRightModelInList(false);        
	}
	
	/**
	 * Takes the port off the NE's chosen list and records it in the removed map for that NE. If
	 * the NE had no entry, a null value is stored, which the validation loops skip.
	 */
	private void removePortsFromMipList(String key, String value) {
		ArrayList<String> mips = cfmDomainMap.get(key);
		ArrayList<String> removedMips = cfmDomainRemoveValuesMap.get(key);
		cfmDomainMap.remove(key);
		if( mips!=null){
			mips.remove(value);
		}
		cfmDomainMap.put(key,mips);	
		if (removedMips==null){
			removedMips = new ArrayList<String>();
		}
		removedMips.add(value);
		cfmDomainRemoveValuesMap.put(key,removedMips);
	}
	
	/**
	 * Adds each value as a {value, NE} right list item for every given key, removes it from the
	 * left list by its text, and records its text in that NE's list without duplicates. The list
	 * is stored under the selected NE, which is the one key buttonRightActionPerformed passes.
	 */
	private void addMIpToRightList(String[]keys,List<?> values) {
	
		for (int i = 0; i <keys.length; i++){
			ArrayList <String> mipsList = cfmDomainMap.get(keys[i]);	
			if(mipsList==null){
				mipsList = new ArrayList<String>();
			}
			for (int j=0; j<values.size();j++){
			Object value = values.get(j);
				if (value instanceof CEthAid)
				{
		        	getListsPanel().getLeftListModel().removeElement(((CEthAid) value).toString());
				}
				else
				{
			       getListsPanel().getLeftListModel().removeElement(value.toString());
			   	}
				getListsPanel().getRightListModel().addElement(new Object[]{value, keys[i]});
				if(!mipsList.contains(value.toString())){
					mipsList.add(value.toString());
				}
			}		
			cfmDomainMap.put(comboBoxNEs.getSelectedItem().toString(),mipsList);	
		}
		getListsPanel().setLeftModelInList(false);
		getListsPanel().setRightModelInList(false);
	}
	
	public void buttonRightActionPerformed() {
		List<?> selectedObjects = getListsPanel().getLeftListSelectedItems();
		addMIpToRightList(new String[]{comboBoxNEs.getSelectedItem().toString()},selectedObjects);
	}
	
	/**
	 * Milliseconds, the same delay the progress window in setModelObject sleeps.
	 */
	public int getUpdateDelay() {
	
		return 3000;
	}
	
	/**
	 * Right list renderer: a {port, TID} item is shown as port, "@", TID, e.g. {"A", "NE1"} gives
	 * "A@NE1". Any other value gets null text, so the cell shows no text.
	 */
	class PortsNEValueListCellRenderer implements ListCellRenderer {
	
		protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();
		
		public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus)
		{
			String theText = null;
			 
			JLabel renderer = (JLabel)defaultRenderer.getListCellRendererComponent(list, value,index, isSelected, cellHasFocus);
			 
			 if ( value instanceof Object[] )
			 {
			 	Object[] values = (Object[])value;		  
			 	theText = values[0].toString() + AT_DEMIN + values[1];
			 	
			 }
			 renderer.setText(theText);
			 
			 return renderer;
		}
	}
	
	/**
	 * Left list renderer: an array shows its first element, a String shows the text before the
	 * first "@", an EthernetPort shows its AID, and a CEthAid its own text; other values get no
	 * text.
	 */
	class PortsValueListCellRenderer implements ListCellRenderer {
	
		protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();
		
		public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus)
		{
			String theText = null;
			 
			JLabel renderer = (JLabel)defaultRenderer.getListCellRendererComponent(list, value,index, isSelected, cellHasFocus);
			 
			 if ( value instanceof Object[] )
			 {
			 	Object[] values = (Object[])value;		  
			 	theText = values[0].toString();	
			 }
			 else if ( value instanceof String ){
			 	// StringTokenizer skips leading separators, so a String that is empty or only "@"
			 	// characters has no token and nextToken throws.
			 	StringTokenizer stToken = new StringTokenizer(value.toString(), AT_DEMIN);
			 	theText = stToken.nextToken();
			 	
			 	
			 }
			 else if ( value instanceof EthernetPort ){
			 		theText = ((EthernetPort)value).getAid().toString();
			 }
			 else if ( value instanceof CEthAid ){
			 	theText = ((CEthAid)value).toString();
			 }
			 
			 renderer.setText(theText);
			 
			 return renderer;
		}
	}
}
