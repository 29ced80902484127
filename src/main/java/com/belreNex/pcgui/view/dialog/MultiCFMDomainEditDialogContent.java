/*
 * Builds the Swing content of a dialog that edits which ports act as MIPs of one existing CFM
 * domain, across every NE that carries that domain. Domain name and level are shown read-only. A
 * two-list panel holds candidate ports on the left for the NE picked in the NE combo box, and
 * chosen MIPs on the right as {port, TID} pairs from all NEs. Every move between the lists also
 * updates cfmDomainMap (TID to chosen MIP ports) and cfmDomainRemoveValuesMap (TID to ports taken
 * off). hasInputErrors and getInputErrorMessage check these per-NE lists, and performEdit sends
 * each NE's list to its group element through the shared dialog model.
 */
package com.belreNex.pcgui.view.dialog;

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
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.logic.EthernetPortStatus;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.MultiCFMDomainConfigDialogModel;
import com.belreNex.pcgui.view.MultiNeDialogContent;
import com.belreNex.version.MLSupport;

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

public class MultiCFMDomainEditDialogContent extends MultiNeDialogContent
{
	

	/**
	 * Gets a single item, the model's domain level, and is disabled. Its selected item is cast to
	 * Integer for canAddMIP and for the model, so that item must be an Integer.
	 */
	private final DialogComboBox comboBoxDomainLevel = new DialogComboBox();
	private final DialogTextField textFieldDomainName = new DialogTextField(); 
	/**
	 * Holds the TIDs of NEs that carry this domain and pass the checks in setEditableNes. Its
	 * selected item decides which NE the left list shows and which right-list pairs count as
	 * local.
	 */
	private final DialogComboBox comboBoxNEs = new DialogComboBox();
	
	/**
	 * Separator placed between port and TID in right-list text, so a pair of port "Eth1" and TID
	 * "N1" shows as "Eth1@N1". The left renderer cuts String values at the first one.
	 */
	private static final String AT_DEMIN = "@"; 
	/**
	 * TID to the MIP port names currently chosen for that NE. These are the lists performEditPerNE
	 * sends. addExistMIpToRightList makes a key for every NE in the model's map, even one with no
	 * MIPs, so performEdit re-sends all of them.
	 */
	private final Map<String, ArrayList<String>> cfmDomainMap = Collections.synchronizedMap(new HashMap<String, ArrayList<String>>());
	/**
	 * TID to the ports moved back from the right list. They are still MIPs on the device, so
	 * isPortUsedAsMIP keeps them out of the rebuilt left list, and comboBoxNEsActionPerformed adds
	 * them back from here.
	 */
	private final Map<String, ArrayList<String>> cfmDomainRemoveValuesMap = Collections.synchronizedMap(new HashMap<String, ArrayList<String>>());
	
	
	/**
	 * Class Constructor.
	 */ 
	public MultiCFMDomainEditDialogContent(ControlDialog newControlDialog)
	{
		// The base class must be built before jbInit, because jbInit uses getListsPanel and the
		// general and bottom panels it provides.
		super(newControlDialog);
		try 
		{
			jbInit();
			// The right list holds {port, TID} arrays and shows them as "port@TID". The left list
			// mostly holds port strings and shows only the port part.
			getListsPanel().setRightListCellRenderer(new PortsNEValueListCellRenderer()); 
			getListsPanel().setLeftListCellRenderer(new PortsValueListCellRenderer());
		}
		catch(Exception e)
		{
			// A layout failure is only printed, and the dialog goes on with whatever was built
			// before the exception.
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Initialize the content. 
	 */
	private void jbInit() throws Exception
	{
		super.setPreferredSize(new Dimension(370,360));
		DialogPlainLabel labelDomainLevel = new DialogPlainLabel();
		DialogPlainLabel labelDomainName = new DialogPlainLabel();
		DialogNoteLabel labelNote = new DialogNoteLabel();
		DialogNoteLabel labelNote1 = new DialogNoteLabel();
		DialogPlainLabel labelNEs = new DialogPlainLabel();
		DialogPlainLabel labelMip = new DialogPlainLabel();
		JPanel panelNote = new JPanel();
		
		// Both scroll lists get the same 110x180 minimum and preferred size, so the two columns
		// keep equal width.
		getListsPanel().setScrollLeftMinimumSize(new Dimension(110, 180));
		getListsPanel().setScrollRightMinimumSize(new Dimension(110, 180));
		getListsPanel().setScrollLeftPreferredSize(new Dimension(110, 180));
		getListsPanel().setScrollRightPreferredSize(new Dimension(110, 180));
		
		labelNEs.setText(GlobalResources.getLocalString(
				"MultiCFMDomainEditDialogContent.NEs"));
		labelDomainLevel.setText(GlobalResources.getLocalString(
				"MultiCFMDomainEditDialogContent.DomainLevel"));
		labelDomainName.setText(GlobalResources.getLocalString(
				"MultiCFMDomainEditDialogContent.DomainName"));
		labelMip.setText(GlobalResources.getLocalString(
				"MultiCFMDomainEditDialogContent.MIPs")); 
		labelNote.setText(GlobalResources.getLocalString(
				"MultiCFMDomainEditDialogContent.Note"));
		labelNote1.setText(GlobalResources.getLocalString(
				"MultiCFMDomainEditDialogContent.Note1"));
		
		panelNote.setLayout(new GridBagLayout());
		panelNote.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		
		super.setRightLabelText(GlobalResources.getLocalString(
				"MultiCFMDomainEditDialogContent.SelectedMIPList"));
		
		// The left button returns the selected right-list MIPs to candidates. The right button
		// makes the selected left-list ports MIPs of the NE currently chosen.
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
		
		// A double-click on a candidate acts like the right button, and a double-click on a chosen
		// MIP acts like the left button.
		getListsPanel().getLeftList().addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent mev)
			{
				if(mev.getClickCount() == 2)
				{
					buttonRightActionPerformed();
				}
			}
		});
		
		getListsPanel().getRightList().addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent mev)
			{
				if(mev.getClickCount() == 2)
				{
					buttonLeftActionPerformed();
				}
			}
		});
		
		// Each change of the selected NE rebuilds the left list with that NE's free ports.
		comboBoxNEs.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) 
			{
				comboBoxNEsActionPerformed();
			}
		});
		
		comboBoxNEs.setMinimumSize(new Dimension(160,21));
		comboBoxNEs.setPreferredSize(new Dimension(160,21));
		textFieldDomainName.setColumns(31);
		comboBoxDomainLevel.setMinimumSize(new Dimension(80,21));
		
		// The note spans three grid columns and fills both directions, so it stretches across the
		// bottom panel.
		panelNote.add(labelNote, new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
                0, 5, 0, 5), 0, 0));

		// Rows 0 to 2 hold name, level and NE. Labels go in column 0 and their fields in column 1.
		super.setComponenetsOnGeneralPanel(labelDomainName, 0, 0, 1, 0);
		super.setComponenetsOnGeneralPanel(textFieldDomainName, 1, 0, 1, 2);	
		
		super.setComponenetsOnGeneralPanel(labelDomainLevel, 0, 1, 1, 0);
		super.setComponenetsOnGeneralPanel(comboBoxDomainLevel, 1, 1, 1, 2);
		
		super.setComponenetsOnGeneralPanel(labelNEs, 0, 2, 1, 0);
		super.setComponenetsOnGeneralPanel(comboBoxNEs, 1, 2, 1, 2);
		super.setComponenetsOnBottomPanel(panelNote, 0, 0, 2, 2);
		
	}
	
	
	/**
	 * Fills the read-only fields, rebuilds the NE combo (through its action listener this can
	 * refill the left list for the first NE), then loads the domain's existing MIPs from all NEs.
	 * Those MIPs go into the right list and seed cfmDomainMap. The right list must be filled after
	 * the combo, because addExistMIpToRightList drops the selected NE's existing MIPs from the
	 * left list.
	 */
	public void getFromModel()
	{
		MultiCFMDomainConfigDialogModel thisModel = (MultiCFMDomainConfigDialogModel) model;
		
		//add domain level
		comboBoxDomainLevel.addItem(thisModel.getCFMDomainLevel()); 
		comboBoxDomainLevel.setSelectedItem(thisModel.getCFMDomainLevel());
		
		//add domain name
		textFieldDomainName.setText(thisModel.getCFMDomainName());
		
		//add ne tid to combo box
		comboBoxNEs.removeAllItems();
		// setEditableNes clears the combo again itself, so the removeAllItems just before it
		// changes nothing further.
		setEditableNes();
		
		// Only the MIP selection can be edited; name and level are shown for context.
		textFieldDomainName.setEnabled(false); 
		comboBoxDomainLevel.setEnabled(false);
		
		// Cleared first so a repeated load does not add the same {port, TID} pairs twice.
		getListsPanel().getRightListModel().removeAllElements(); 
		addExistMIpToRightList(thisModel.getAssociatedMIpsFromAllNE()); 
	}
	
	
	/*
	 * Shows a process window that waits 3 seconds.
	 */
	@Override
	public void setModelObject(DialogModel model) {
		
		// The base class stores the model first. The process window then runs a task that only
		// sleeps for 3000 ms, the same delay getUpdateDelay reports, under the "editing" message.
		// An interrupt ends the wait early and is ignored.
		super.setModelObject(model);
		   
		ProcessWindow processWindow = new ProcessWindow(LogicalTreeManager.getInstance().getVersionNetworkElement());  
		processWindow.start(new Runnable()
		    {
		        public void run()
		        {
		            try
		            {    
		            	Thread.sleep(3000);
		            }
		            catch (InterruptedException ex)
		            {
		            
		            }
		            
		        }
		    }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame()); 
	}
	
	
	/*
	 * Update the NE combo box with the NEs that can be edited
	 */
	private void setEditableNes()
	{
		// Keeps an NE only if its TID resolves to an element that has a pair, a MetaLight NE and
		// CFM support. The combo gets the MetaLight NE's own TID. An exception stops the loop, but
		// NEs added before it stay in the combo.
		comboBoxNEs.removeAllItems();
		MultiCFMDomainConfigDialogModel model = (MultiCFMDomainConfigDialogModel) this.model; 
		CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
		String[] nes = cfm.getNesExistCFMDomains(model.getCFMDomain());
		IVersionNetworkElement element;
		try
		{
			for(int z=0; z<nes.length; z++)
			{
			    element = GlobalResources.getNEByTID(nes[z]);
			    if(element != null && element.getPairModel().getPair() != null && element.getMetaLightNE() != null && element.getMetaLightNE().isSupported(SupportItem.CFM))
			    {
			    	comboBoxNEs.addItem(element.getMetaLightNE().getTID()); 
			    }
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Takes a map from TID to port names. For each TID it starts from the list already in
	 * cfmDomainMap, or else a copy of the array, adds each port to the right list as a {port, TID}
	 * pair, and appends ports not yet listed. For example, {N1: [Eth1, Eth2]} with an empty
	 * cfmDomainMap copies [Eth1, Eth2], adds two right-list pairs, and stores N1 -> [Eth1, Eth2].
	 * A null array still stores an empty list under its TID.
	 */
	private void addExistMIpToRightList(Map<String, String[]> mapMips)
	{
		ArrayList<String> mipsList;
		String[] mipsStr;
		
		Iterator<String> keys = mapMips.keySet().iterator();
		while (keys.hasNext()) 
		{
			String key = keys.next(); 
			mipsStr = mapMips.get(key);
			
			mipsList = cfmDomainMap.get(key); 
			
		
			if(mipsList == null)
			{
				if(mipsStr != null && mipsStr.length > 0)
				{
					mipsList = new ArrayList<String>(); 
					for(int i=0; i<mipsStr.length; i++)
					{
						mipsList.add(mipsStr[i]); 
					}
				}
				else
				{
					mipsList = new ArrayList<String>(); 
				}
			}
			
			if(mipsStr != null)
			{   
				for(int j=0; j<mipsStr.length; j++) 
				{
					// A port that is already a MIP on the NE shown now is taken off the left list
					// so it cannot be selected twice.
					if(key.equals(comboBoxNEs.getSelectedItem()))
					{
						getListsPanel().getLeftListModel().removeElement(mipsStr[j]);
					}
					getListsPanel().getRightListModel().addElement(new Object[]{mipsStr[j], key});
					// The contains check stops a port that is both in the starting list and in the
					// array from being listed twice.
					if(mipsList != null && !mipsList.contains(mipsStr[j].toString())) 
					{
						mipsList.add(mipsStr[j].toString());
					}
				}
			}
			
			// Stored even when the list is empty, so every NE named in the input map becomes a key
			// of cfmDomainMap.
			cfmDomainMap.put(key, mipsList); 
		}
		
		
		// Called after each batch of list model changes, as every other list-changing method here
		// does.
		getListsPanel().setLeftModelInList(false);
		getListsPanel().setRightModelInList(false);
	}
	
	
	/**
	 * Tells the dialog framework which model type to supply. Every cast of the model field in this
	 * class relies on it.
	 */
	public Class<? extends DialogModel> getModelClass()
	{
		return MultiCFMDomainConfigDialogModel.class;
	}
	
	
	/**
	 * No confirmation warning is shown before the edit, so getWarningMessage only passes on the
	 * base class's text.
	 */
	public boolean needWarning()
	{
		return false;
	}
	
	
	public String getWarningMessage()
	{
		return super.getWarningMessage();
	}
	
	
	@Override
	public boolean hasInputErrors()
	{
		// Reports an error when nothing is chosen and the domain has no MIPs on any NE. It also
		// reports one when, for an NE with MIPs, a listed port is a mirror destination on an NE
		// that supports port mirroring, or when canAddMIP refuses that NE at this level.
		// getInputErrorMessage runs the same checks in the same order, so the two methods must be
		// changed together or the message will not match the error.
		MultiCFMDomainConfigDialogModel thisModel = (MultiCFMDomainConfigDialogModel) model; 
		CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent(); 
		if(getListsPanel().getRightListElements().length == 0 && cfm.getAssociatedMIpsToNEPerDomain(thisModel.getCFMDomain()).isEmpty())
		{
			return true; 
		}
		else
		{	
			// With no per-NE lists, only the NE selected in the combo is checked. Otherwise every
			// key of cfmDomainMap is checked.
			if(cfmDomainMap.isEmpty())
			{
				String key = comboBoxNEs.getSelectedItem().toString(); 
				ArrayList<String> mipList = cfmDomainMap.get(key); 
				
				if (mipList != null && !mipList.isEmpty())
				{
					for(int i=0;  i<mipList.size(); i++)
					{
						// Parses the stored port name into the aid type of the NE's own package,
						// so each NE's port naming is resolved by its own classes.
						CAid aid = CAid.valueOf(cfm.getIMetaLightNE(key).getClass().getPackage(), 
							mipList.get(i).toString()); 
						// The mirror-destination test runs only when the NE supports
						// single-to-single or single-to-multi port mirroring.
						if (cfm.getIMetaLightNE(key).isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE) || cfm.getIMetaLightNE(key).isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)) 
						{
							if(cfm.isPortAssignedToMirror(key, aid, EthernetPortStatus.MIRRORDST))
							{
								return true; 
							}
						}
					}
					if(!cfm.canAddMIP(comboBoxNEs.getSelectedItem().toString(), (Integer) comboBoxDomainLevel.getSelectedItem()) )
					{
						return true; 
					}
				}
			}
	        else
	        {
	        	// An NE whose list is empty, for example after all its MIPs were moved back, skips
	        	// both checks.
	        	Iterator<String> keys = cfmDomainMap.keySet().iterator();
	        	while (keys.hasNext()) 
	        	{
	        		String key = keys.next(); 
	        		ArrayList<String> mipList = cfmDomainMap.get(key); 
	        		
	        		if(mipList != null && !mipList.isEmpty())
	        		{
	        			for(int i=0; i<mipList.size(); i++)
	    	        	{
	    	        		CAid aid = CAid.valueOf(cfm.getIMetaLightNE(key).getClass().getPackage(), 
	    	        				mipList.get(i).toString());
	    	        		
	    	        		if (cfm.getIMetaLightNE(key).isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE) || cfm.getIMetaLightNE(key).isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)) 
	    	    			{
	    	        			if(cfm.isPortAssignedToMirror(key, aid, EthernetPortStatus.MIRRORDST))
	    	        			{
	    	        				return true; 
	    	        			}
	    	    			}
	    	        	}
	        			
	        			if(!cfm.canAddMIP(key, (Integer) comboBoxDomainLevel.getSelectedItem()))
	        			{
	        				return true; 
	        			}
	        		}
	        	}
	        }
		}
		return false;
	}
	
	
	@Override
	public String getInputErrorMessage()
	{
		// Returns the text for the first check that hasInputErrors would fail. The mirror message
		// is formatted with the port aid as {0} and the TID as {1}. The capacity message names the
		// NE only in the per-NE branch. If every check passes, the base class's message is
		// returned.
		MultiCFMDomainConfigDialogModel thisModel = (MultiCFMDomainConfigDialogModel) model; 
		CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent(); 
		if(getListsPanel().getRightListElements().length == 0 && cfm.getAssociatedMIpsToNEPerDomain(thisModel.getCFMDomain()).isEmpty())
		{
		    return GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.ErrorMsg.MissingMIPs"); 
		}
		else
		{
			if(cfmDomainMap.isEmpty())
			{
				String key = comboBoxNEs.getSelectedItem().toString(); 
				ArrayList<String> mipList = cfmDomainMap.get(key); 
				if (mipList != null && !mipList.isEmpty())
				{
					for(int i=0;  i<mipList.size(); i++)
					{
						CAid aid = CAid.valueOf(cfm.getIMetaLightNE(key).getClass().getPackage(), 
								mipList.get(i).toString()); 
						if (cfm.getIMetaLightNE(key).isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE) || cfm.getIMetaLightNE(key).isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)) 
						{
							if(cfm.isPortAssignedToMirror(key, aid, EthernetPortStatus.MIRRORDST))
							{
								return MessageFormat.format(GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.ErrorMsg.MirrorPortDst"), aid, key);  
							}
						}
					}
					
					if(!cfm.canAddMIP(comboBoxNEs.getSelectedItem().toString(), (Integer) comboBoxDomainLevel.getSelectedItem()) )
					{
					    return GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.ErrMsg.MEPExist"); 
					}
				}
			}
	        else
	        {
	        	Iterator<String> keys = cfmDomainMap.keySet().iterator();
	        	while (keys.hasNext()) 
	        	{
	        		String key = keys.next(); 
	        		ArrayList<String> mipList = cfmDomainMap.get(key); 
	        		
	        		if(mipList != null && !mipList.isEmpty())
	        		{
	        			for(int i=0; i<mipList.size(); i++)
	    	        	{
	    	        		CAid aid = CAid.valueOf(cfm.getIMetaLightNE(key).getClass().getPackage(), 
	    	        				mipList.get(i).toString());
	    	        		
	    	        		if (cfm.getIMetaLightNE(key).isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE) || cfm.getIMetaLightNE(key).isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)) 
	    	    			{
	    	        			if(cfm.isPortAssignedToMirror(key, aid, EthernetPortStatus.MIRRORDST))
	    	        			{
	    	        				return MessageFormat.format(GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.ErrorMsg.MirrorPortDst"), aid, key);  
	    	        			}
	    	    			}
	    	        	}
	        			
	        			if(!cfm.canAddMIP(key, (Integer) comboBoxDomainLevel.getSelectedItem()))
	        			{
	        			    return MessageFormat.format(GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.ErrMsg.MEPExistOnNE"), key); 
	        			}
	        		}
	        	}
	        }
		}
		
		// Reached only when every check passes, so the text comes from the base class.
		return super.getInputErrorMessage();
	}
	
	
	@Override
	public void setFocusOnErrorField()
	{
		// Every failing check moves focus to the candidate list, where the user can change the
		// ports. A mirror-destination failure alone does not move focus, and later checks may
		// request the same focus again, which does no harm.
		CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent(); 
		if(getListsPanel().getRightListElements().length == 0)
        {
            getListsPanel().getLeftList().requestFocus();
        }
        if(cfmDomainMap.isEmpty())
        {
            if(!cfm.canAddMIP(comboBoxNEs.getSelectedItem().toString(), (Integer) comboBoxDomainLevel.getSelectedItem()))
            {
                getListsPanel().getLeftList().requestFocus();
            }
        }
        else
        {
            Iterator<String> keys = cfmDomainMap.keySet().iterator();
            while (keys.hasNext()) 
            {
                String key = keys.next(); 
                if(!cfm.canAddMIP(key, (Integer) comboBoxDomainLevel.getSelectedItem()))
                {
                    getListsPanel().getLeftList().requestFocus();
                }
            }
        }
	}
	
	
	/**
	 * Applies the edit to each TID in turn, reusing the one dialog model and overwriting its
	 * fields for each NE. It returns false at the first TID that does not resolve, after the NEs
	 * before it have already been edited. An edit that throws is reported or printed, and the loop
	 * goes on, so true does not mean every NE succeeded.
	 */
	private boolean performEditPerNE(String[] keys)
	{
		MultiCFMDomainConfigDialogModel thisModel = (MultiCFMDomainConfigDialogModel) model;
		
		CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent(); 
		
		//old values
		ICFMDomain tempDomain = thisModel.getCFMDomain();  
		// Name and level are read once, before the loop overwrites them in the model. They are
		// needed to look up the domain aid on each NE, and that aid can differ from NE to NE.
		String tempName = tempDomain.getCFMDomainName(); 
		Integer tempLevel = tempDomain.getCFMDomainLevel(); 
		
		// The agent is told how many NEs will be edited before any edit starts.
		cfm.setNeToRefresh(keys.length);
		
		for(int i=0; i<keys.length; i++)
		{
			String neKey = keys[i];
			IGroupVersionNetworkElement groupVerElement = GlobalResources.getGroupNEByTID(neKey);
			IVersionNetworkElement verElement = GlobalResources.getNEByTID(neKey);
			
			if(verElement == null)
			{
			    return false; 
			}
			
			ArrayList<String> mipList = cfmDomainMap.get(neKey);  
			
			String listAsString = CFMMultiAgent.convertArrayToList(mipList);
			
			CFMAid aid = (CFMAid) cfm.getCFMDomain(neKey, tempName, tempLevel).getCfmDomainAid(); 
			
			thisModel.setCFMDomainAid(aid); 
			thisModel.setCFMDomainName(textFieldDomainName.getText());
			thisModel.setCFMDomainLevel((Integer) comboBoxDomainLevel.getSelectedItem());
			
			// An NE with no MIPs left is sent the NONE prefix text instead of an empty list
			// string.
			if(listAsString.equals(""))
			{
				thisModel.setCFMDomainMipList(AIDPrefix.NONE.toString());
			}
			else
			{
				thisModel.setCFMDomainMipList(listAsString);
			}
			
			// The name type is cleared and the edit flag is set, so the group operation treats
			// this as a change to an existing domain.
			thisModel.setCFMDomainNameType(null); 
			thisModel.setIsEdit(true); 
			
			if(verElement != null)
			{
				try
				{
				    // Key and TID point the shared model at the NE being edited before the group
				    // element applies it.
				    thisModel.setNEKey(verElement.getKey());
					thisModel.setNETid(verElement.getTid());
					groupVerElement.performEditIMetalight(verElement.getMetaLightNE(), thisModel);
				}
				catch(GroupException gex) 
			    {  
			        // The text reads "TID: localized group error - detail", with the detail part
			        // left out when the exception has no message. It is appended to the shared
			        // error dialog, so a failure on one NE does not hide failures on others.
			        StringBuffer errorMessage = new StringBuffer(""); 
			        errorMessage.append(neKey);
			        errorMessage.append(": " + GlobalResources.getLocalString("MultiOperation.GroupException.Message"));
			        if(gex.getMessage() != null)
			        {
			            errorMessage.append( " - " );
			            errorMessage.append(gex.getMessage());
			        }
			        
			        MessageDialog.appendMessageToErrorDialog( GlobalResources.getComTopFrame(), errorMessage.toString());
			    }
			    catch(Exception ex)
			    {
			    	ex.printStackTrace();
			    }	
			}
		}
		
		return true;
	}
	
	
	/**
	 * With no per-NE lists, only the NE selected in the combo is edited. Otherwise every TID in
	 * cfmDomainMap is edited, including NEs whose MIPs did not change.
	 */
	public boolean performEdit()
	{
		if(cfmDomainMap.isEmpty()) 
		{   
			String key = comboBoxNEs.getSelectedItem().toString(); 
			return performEditPerNE(new String[] {key}); 
		}
		else
		{
			// The array is sized to the key count, so toArray fills it instead of allocating a new
			// one.
			String[] keys = new String[cfmDomainMap.keySet().size()];
			keys = cfmDomainMap.keySet().toArray(keys);
			return performEditPerNE(keys);  
		}
	}
	
	
	public void performMultiEdit()
	{
		
	}
	
	public void setVersionSupport( MLSupport sup )
	{
	}
	
	
	public String getTitle()
	{
		// The domain name fills placeholder {0} of the localized title format.
		MultiCFMDomainConfigDialogModel model =(MultiCFMDomainConfigDialogModel)this.model;
		Object[] newTitle = {model.getCFMDomainName()};
		return MessageFormat.format(getTitleFormat(), newTitle ); 
	}
	
	
	public String getTitleFormat()
	{
		return GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.Edit.TitleFormat");
	}
	
	
	protected void comboBoxNEsActionPerformed() 
	{
		// Returns when the combo is empty, which covers events fired while setEditableNes clears
		// it.
		if (comboBoxNEs.getItemCount() == 0)
	    {
			return;
	    }
		
		MultiCFMDomainConfigDialogModel thisModel = (MultiCFMDomainConfigDialogModel) model; 
		String neKey = (String) comboBoxNEs.getSelectedItem(); 
		// The left label names the NE even if the checks below return early. In that case the left
		// list keeps its previous contents.
		super.setLeftLabelText(MessageFormat.format(GlobalResources.getLocalString(
				"MultiCFMDomainEditDialogContent.MIPList"), neKey ));  
		
		IVersionNetworkElement verElement = GlobalResources.getNEByTID(neKey);
        if (verElement == null || verElement.getPairModel() == null || verElement.getPairModel().getPair() == null)
        {
            return; 
        }
        else
        {
        	if(verElement.getMetaLightNE() == null)
        	{
        		return; 
        	}
        	
        	// The left list is rebuilt from scratch with COLAN, then Eth, HSL and GBE ports. A
        	// port is added only if it exists on the NE, is not a MEP in any MA of this domain, is
        	// not already a MIP of the domain on the device, and is not already paired with this
        	// NE in the right list.
        	getListsPanel().getLeftListModel().removeAllElements();
        	
        	//add the COLAN, Eth, HSL and GBE ports that are not MEPs or MIPs of the domain
        	//and are not already in the right list
        	
        	ICFMDomain domain = thisModel.getCFMDomain(); 
        	
        	CEthAid colanAid = CEthAid.COLAN(); 
        	if(verElement.getMetaLightNE().getIEthernetPort(colanAid) != null && !isPortUsedAsMEP(colanAid, verElement.getMetaLightNE().getTID(), domain) &&
        		!isPortUsedAsMIP(colanAid, verElement.getMetaLightNE().getTID(), domain) && !isRightListContainPort(colanAid))
        	{
        		getListsPanel().getLeftListModel().addElement(colanAid.toString());
        	}
        	CEthAid portAid;
			// Eth and GBE numbers are 1-based, shifted from a 0-based loop: an Eth count of 4
			// gives Eth(1) to Eth(4).
			for(int i=0; i<verElement.getMetaLightNE().getEthPortCount(); i++)
	        {
				portAid = CEthAid.Eth(i+1);
				if(verElement.getMetaLightNE().getIEthernetPort(portAid) != null && !isPortUsedAsMEP(portAid, verElement.getMetaLightNE().getTID(), domain) && 
				!isPortUsedAsMIP(portAid,verElement.getMetaLightNE().getTID(), domain) && !isRightListContainPort(portAid))
				{
					getListsPanel().getLeftListModel().addElement(portAid.toString());
				}
	        }
			// HSL indexes are used as they are, from the NE's first HSL index up to and including
			// the HSL count. A first index of 1 and a count of 2 give Hsl(1) and Hsl(2).
			for(int i=verElement.getMetaLightNE().getFirstIndexOfHSL(); i<=verElement.getMetaLightNE().getHSLCount(); i++)
	        {
				portAid = CEthAid.Hsl(i);
				if(verElement.getMetaLightNE().getIEthernetPort(portAid) != null && !isPortUsedAsMEP(portAid, verElement.getMetaLightNE().getTID(), domain) && 
				!isPortUsedAsMIP(portAid, verElement.getMetaLightNE().getTID(), domain) && !isRightListContainPort(portAid))
				{
					getListsPanel().getLeftListModel().addElement(portAid.toString());
				}
	        }
			for(int i=0; i<verElement.getMetaLightNE().getGBEPortCount(); i++)
	        {
				portAid = CEthAid.GBE(i+1);
				if(verElement.getMetaLightNE().getIEthernetPort(portAid) != null && !isPortUsedAsMEP(portAid, verElement.getMetaLightNE().getTID(), domain) && 
				!isPortUsedAsMIP(portAid, verElement.getMetaLightNE().getTID(), domain) && !isRightListContainPort(portAid))
				{
					getListsPanel().getLeftListModel().addElement(portAid.toString());
				}
	        }
			
			// Ports this NE's user moved back from the right list are still MIPs on the device, so
			// the filters above leave them out. They are re-added here, with a contains check so
			// none shows twice.
			ArrayList<String> tempMips = cfmDomainRemoveValuesMap.get(neKey); 
			if(tempMips != null)
	        {
				for(int i=0; i<tempMips.size(); i++)
				{
					if(!getListsPanel().getLeftListModel().contains(tempMips.get(i)))
					{
						getListsPanel().getLeftListModel().addElement(tempMips.get(i).toString());
					}
				}
			}
			
			getListsPanel().setLeftModelInList(false);
        }
	}
	
	
	/**
	 * Returns true at the first MA of the domain on this NE where the port is a MEP. A null MA
	 * array counts as no MEP.
	 */
	private boolean isPortUsedAsMEP(CEthAid aid, String tid, ICFMDomain domain)
	{
		CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
		ICFMMA[] cfmMAs= cfm.getMAsPerDomain(tid, domain);
		if(cfmMAs != null)
		{
			for(int z=0; z<cfmMAs.length; z++)
			{
				if(cfm.isPortMep(tid, cfmMAs[z], aid.toString()))
				{
					return true; 
				}
			}
		}
		return false;
	}
	
	
	/**
	 * Asks the agent whether the device already has this port as a MIP of the domain, using the
	 * domain's package to interpret the port name.
	 */
	private boolean isPortUsedAsMIP(CEthAid aid, String tid, ICFMDomain domain)
	{
		CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
		if(cfm.isPortMip(tid, domain, aid.toString(), domain.getDomainPackage()))
		{
			return true; 
		}
		return false;
	}
	
	
	/**
	 * Matches only right-list pairs whose TID is the selected NE and whose stored port equals the
	 * text of obj. A port chosen on another NE therefore does not hide the same port name here.
	 */
	public boolean isRightListContainPort(Object obj)
	{
		Object[] selectedObjects = getListsPanel().getRightListElements();
		for( int i = 0; i < selectedObjects.length; i++ )
	    {
			if(selectedObjects[i] instanceof Object[])
			{
				Object[] selectedItem = (Object[])selectedObjects[i];
	        
	        
		        if(selectedItem[1].toString().equals(comboBoxNEs.getSelectedItem().toString()) && selectedItem[0].equals(obj.toString()))
		        {
		        	return true; 
		        }
			}
	    }
		return false; 
	}
	
	
	public void buttonLeftActionPerformed()	
	{
		// A pair goes back to the left list only when it belongs to the NE shown now, because the
		// left list holds only that NE's ports. Every pair is still removed from the right list
		// and recorded as removed for its own NE. Items that are not pairs just move across
		// without touching the maps.
		Object[] selectedObjects = getListsPanel().getRightListSelectedItems();
		for( int i = 0; i < selectedObjects.length; i++ )
	    {    
			if(selectedObjects[i] instanceof Object[])
			{
				Object[] selectedItem = (Object[])selectedObjects[i];
	        
	        
		        if(selectedItem[1].toString().equals(comboBoxNEs.getSelectedItem().toString()))
		        {
		        	getListsPanel().getLeftListModel().addElement(selectedItem[0]);
		        }
		        getListsPanel().getRightListModel().removeElement(selectedObjects[i]); 	
		        removePortsFromMipList(selectedItem[1].toString(), selectedItem[0].toString());
			}
			else
			{
				getListsPanel().getLeftListModel().addElement(selectedObjects[i]);
				getListsPanel().getRightListModel().removeElement(selectedObjects[i]); 	
			}
	    }
		
		getListsPanel().setLeftModelInList(false);
		getListsPanel().setRightModelInList(false);
	}
	
	
	/**
	 * Takes the port out of the NE's chosen list and appends it to that NE's removed list,
	 * creating the list the first time. For example, N1 -> [Eth1, Eth2] with Eth1 removed becomes
	 * N1 -> [Eth2] and records N1 -> [Eth1]. The key is put back even when the list is empty, so
	 * performEdit still sends that NE and clears its MIPs.
	 */
	private void removePortsFromMipList(String key, String value)
	{
		ArrayList<String> mips = cfmDomainMap.get(key); 
		ArrayList<String> removedMips = cfmDomainRemoveValuesMap.get(key); 
		
		cfmDomainMap.remove(key); 
		
		if(mips != null)
		{
			mips.remove(value);
		}
		
		cfmDomainMap.put(key, mips); 
		
		if(removedMips == null)
		{
			removedMips = new ArrayList<String>();
		}
		removedMips.add(value); 
		cfmDomainRemoveValuesMap.put(key, removedMips); 
	}
	
	
	/**
	 * Moves each value out of the left list, adds it to the right list as a {value, TID} pair, and
	 * appends its text to the NE's chosen list if it is not already there. CEthAid values are
	 * removed by their text because the left list stores port strings.
	 */
	private void addMIpToRightList(String[] keys, Object[] values)
	{
		ArrayList<String> mipsList;
		
		for(int i=0; i<keys.length; i++)
		{
			mipsList = cfmDomainMap.get(keys[i]);
			
			if(mipsList == null)
			{
				mipsList = new ArrayList<String>(); 
			}
			
			for(int j=0; j<values.length; j++)
			{
				if(values[j] instanceof CEthAid)
				{
					getListsPanel().getLeftListModel().removeElement(((CEthAid)values[j]).toString());
				}
				else
				{
					getListsPanel().getLeftListModel().removeElement(values[j].toString());
				}
				
				getListsPanel().getRightListModel().addElement(new Object[]{values[j], keys[i]});
				if(!mipsList.contains(values[j].toString()))
				{
					mipsList.add(values[j].toString());
				}
			}
			
			// Stored under the selected NE's TID. buttonRightActionPerformed passes that same TID
			// as the only key, so the list and the key match.
			cfmDomainMap.put(comboBoxNEs.getSelectedItem().toString(), mipsList); 
		}
		
		getListsPanel().setLeftModelInList(false);
		getListsPanel().setRightModelInList(false);
	}
	
	
	public void buttonRightActionPerformed() 
	{
		// Each left-list selection is taken as a set of ports of the NE selected in the combo.
		Object[] selectedObjects = getListsPanel().getLeftListSelectedItems();
		
		addMIpToRightList(new String[] {comboBoxNEs.getSelectedItem().toString()}, selectedObjects); 
	}
	
	
	/**
	 * The same 3000 ms the process window waits in setModelObject.
	 */
	public int getUpdateDelay()
	{
		return 3000;
	}
	
	
	/**
	 * Shows a {port, TID} pair as "port@TID". Any other value gets null text and shows blank.
	 */
	class PortsNEValueListCellRenderer implements ListCellRenderer
	{
	    protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();
	   
	    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) 
	    {
	    	String theText = null;
	    	JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	    	
	    	if(value instanceof Object[]) 
	    	{
	    		Object[] values = (Object[])value;
	    		theText = values[0].toString() + AT_DEMIN + values[1] ;
	    	}
	    	
	    	renderer.setText(theText);
	    	return renderer;
	    }
	}

	
	/**
	 * Shows only the port. A pair shows its first element, and a String is cut at the first "@"
	 * ("Eth1@N1" becomes "Eth1", and text without "@" is kept whole). An EthernetPort shows its
	 * aid and a CEthAid its text. Any other value shows blank.
	 */
	class PortsValueListCellRenderer implements ListCellRenderer
	{
	    protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();
	    
	    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) 
	    {
	    	String theText = null;
	    	JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	    	
	    	if(value instanceof Object[]) 
	    	{
	    		Object[] values = (Object[])value ;
	    		theText =  values[0].toString();
	    	}
	    	else if (value instanceof String)
	    	{
	    		StringTokenizer stToken = new StringTokenizer(value.toString(), AT_DEMIN);
	    		theText = stToken.nextToken();
	    	}
			else if (value instanceof EthernetPort)
			{
			    EthernetPort port = (EthernetPort) value;
			    theText = port.getAid().toString();
			}
			else if (value instanceof CEthAid)
	    	{
	    	    theText = ((CEthAid) value).toString();
	    	}
	    	
	    	renderer.setText(theText);
	    	return renderer;
	    }
	}
}
