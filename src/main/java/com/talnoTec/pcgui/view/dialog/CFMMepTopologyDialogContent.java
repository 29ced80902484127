/*
 * Displays, for the CFM MEP held in a CFMMepConfigDialogModel, a two-panel view of a pair of
 * network elements. Each panel shows the element's VLAN, internal port and external port
 * selections, a MEP label, a domain label and per-port MEP/MIP/DROP markers. getFromModel fills
 * both NE combos from the elements on the tree, then seeds the link through
 * setLogicalLinksBetweenNes or setLogicalByAID. Those methods ask the LogicalResource singleton to
 * compute the link, then call setComponents to copy its VLANs, ports and partner NE into the
 * combos. Combo listeners chain: an NE change refills the VLAN combo, a VLAN change refills the
 * port combos through setPortsInCombo, and a port change updates direction markers and, with
 * automatic linking checked, may recompute the link. The panel's item-selected state (PROGRESS
 * during programmatic updates) and the isInit and mgmtVLAN flags keep listeners from treating
 * programmatic changes as user choices.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ILAG;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CCFMDirection;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.VLAN;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.Site;
import com.talnoTec.mlenum.VLANType;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.Logical2NEViewPanel;
import com.talnoTec.pcgui.comp.NeViewPanel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.config.LogicalResource;
import com.talnoTec.pcgui.model.dialog.CFMMepConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.config.LogicalView;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Dialog content with no editable inputs: the OK button is hidden, only Refresh and Cancel are
 * offered, and performEdit reports success without changing the model.
 */
public class CFMMepTopologyDialogContent extends DialogContent
{
	/**
	 * Shared two-NE view; every handler reads and writes its NE, VLAN and port combos. Panel 1 is
	 * the CO side when a link is computed with isSelectedCo true.
	 */
	protected Logical2NEViewPanel    logicalViewPanel = new Logical2NEViewPanel();
	private DialogPlainLabel lblNe1DomainName = new DialogPlainLabel();
	private DialogPlainLabel lblNe2DomainName = new DialogPlainLabel();
	private DialogPlainLabel lblNe1MEPName = new DialogPlainLabel();
	private DialogPlainLabel lblNe2MEPName = new DialogPlainLabel();
	/**
	 * Set in getFromModel to whether the dialog's model NE is the first element on the tree;
	 * passed as isSelectedCo to the first link computation.
	 */
	public boolean isSelectedVerIsCO = false;
	
	//===========================================================================================================
	// Variable Declarations
	//===========================================================================================================

	private boolean isInit     = false;

	/**
	 * Set true by selectStackedVLAN and selectMGMTVLAN when they install the NoMatchVLAN note;
	 * while true, setComponents does not replace that note with the no-port or no-HSL notes. Each
	 * link-computing method resets it to false before starting.
	 */
	private boolean mgmtVLAN   = false;

	/**
	 * The base constructor runs first so the controlDialog and layout exist before jbInit adds
	 * components; any exception during setup is only printed, leaving a partly built dialog.
	 */
	public CFMMepTopologyDialogContent(ControlDialog newControlDialog)
	{
		 super(newControlDialog);
		 try 
		 {			
			 // isInit stays true until the first link computation finishes, so VLAN handlers fired
			 // while combos are first filled do not record a user VLAN selection and port handlers
			 // do not trigger a relink.
			 isInit = true;
			 jbInit();
		     // The cancel button acts as the dialog's Close button, since nothing is edited here.
		     setCancelButtonLabel(GlobalResources.getLocalString("CFMLpbkDialogContent.Close"));
			 // Both VLAN combos use the renderer below, which shows the VID with a type suffix for
			 // management and PWE VLANs.
			 logicalViewPanel.setArrowIconVisible(false);
			 logicalViewPanel.getPanelNe1().setComboxVLANRenderer(new VLANsValueListCellRenderer());
			 logicalViewPanel.getPanelNe2().setComboxVLANRenderer(new VLANsValueListCellRenderer());
			 // Each NE panel gets the MEP label in bottom row 0 and the domain label in bottom row
			 // 1; the domain row has one more pixel of bottom inset.
			 logicalViewPanel.addNe1ComponentToBottom(lblNe1MEPName,new GridBagConstraints(0, 0, 1, 1, 0, 1.0
						,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 1, 0), 0, 0));
			 logicalViewPanel.addNe1ComponentToBottom(lblNe1DomainName,new GridBagConstraints(0, 1, 1, 1, 0, 1.0
						,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 2, 0), 0, 0));
			 logicalViewPanel.addNe2ComponentToBottom(lblNe2MEPName,new GridBagConstraints(0, 0, 1, 1, 0, 1.0
						,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 1, 0), 0, 0));
			 logicalViewPanel.addNe2ComponentToBottom(lblNe2DomainName,new GridBagConstraints(0, 1, 1, 1, 0, 1.0
						,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 2, 0), 0, 0));
		}
		catch(Exception e)
		{
		 e.printStackTrace();
		}	  	   
	}

	//===========================================================================================================
	// Overridden DialogContent methods
	//===========================================================================================================

	public Action[] getActions()
	{
		// Only Refresh and Cancel are offered; with the OK button hidden in jbInit there is no
		// action that would apply changes.
		Action[] action = {controlDialog.REFRESH_ACTION,
                           controlDialog.CANCEL_ACTION};
		return action;
	}
		
	/**
	 * Component initialisation
	 */
	private void jbInit() throws Exception
	{
		 // Fixed preferred size fits the two NE panels set to 240x280 each, side by side, plus the
		 // checkbox row above them.
		 setPreferredSize(new Dimension(520,320));

		 // The view is display-only, so the OK button is hidden.
		 setOkButtonVisible(false);

		 logicalViewPanel.setNe1PanelPrefferedSize (new Dimension(240,280));
		 logicalViewPanel.setNe1PanelMinimumSize(new Dimension(240,280));
		 logicalViewPanel.setNe2PanelPrefferedSize (new Dimension(240,280));
		 logicalViewPanel.setNe2PanelMinimumSize(new Dimension(240,280));
		 
		 setBackground (UIResources.getColorResource("Dialog.Window.BG"));
		 // The panel's own automatic-link area is removed; its checkbox is placed on this dialog
		 // instead, in grid row 0 above the view in row 1.
		 logicalViewPanel.remove(logicalViewPanel.panelAutomatic);
		 // The listeners route each combo's action events to the handlers below. Events fire on
		 // programmatic changes too, so the handlers check isInit and the panel's item-selected
		 // state to tell user choices apart.
		 logicalViewPanel.getPanelNe1().comboBoxNE.addActionListener(
	                new ActionListener() { public void actionPerformed(ActionEvent e) {comboBoxNE1_actionPerformed();}});		
		 logicalViewPanel.getPanelNe2().comboBoxNE.addActionListener(
	                new ActionListener() { public void actionPerformed(ActionEvent e) {comboBoxNE2_actionPerformed();}});
		 logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().addActionListener(
	                new ActionListener() { public void actionPerformed(ActionEvent e) {comboBoxNE1VLAN_actionPerformed();}});
		 logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().addActionListener(
	                new ActionListener() { public void actionPerformed(ActionEvent e) {comboBoxNE2VLAN_actionPerformed();}});
		 logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().addActionListener(
	                new ActionListener() { public void actionPerformed(ActionEvent e) {comboBoxNE1ExtPort_actionPerformed(e);}});
		 logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().addActionListener(
	                new ActionListener() { public void actionPerformed(ActionEvent e) {comboBoxNE1IntPort_actionPerformed();}});
		 logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().addActionListener(
			        new ActionListener() { public void actionPerformed(ActionEvent e) {comboBoxNE2IntPort_actionPerformed();}});
		 logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().addActionListener(
			        new ActionListener() { public void actionPerformed(ActionEvent e) {comboBoxNE2ExtPort_actionPerformed();}});
		this.add(logicalViewPanel.checkBoxLinkAutomatic,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(logicalViewPanel,new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
	
	}
	
	/**
	 * Builds NE1's domain label from the model's CFM domain for the selected NE and VLAN ID. It
	 * assumes NE1 has a VLAN selected, since the VID is read directly from it.
	 */
	private void setLabelNE1DomainName()
	{
		CFMMepConfigDialogModel thisModel = ((CFMMepConfigDialogModel)model);
		String key = (String)getSelectedNE1();
		String message ;
		// Elements for which the model reports Y.1731 OAM use the MEG label format; others use the
		// CFM domain format. Both receive the domain name and level as arguments 0 and 1.
		if(thisModel.isNeOAMY1731(key))
			message = "MEGView.TreeLabelFormat";
		else
			message = "CFMDomainView.CFMAID.TreeLabelFormat";
		
		IVLAN vlan = (IVLAN)logicalViewPanel.getSelectedNE1VLAN();
		String domainName = thisModel.getCFMDomainParentName(key, vlan.getVID());
		Integer domainLevel = thisModel.getCFMDomainParentLevel(key, vlan.getVID());
		// The label is cleared when the model has no domain name ("") or no level for this NE and
		// VID, so a stale label from a previous selection is not left behind.
		if("".equals(domainName) || domainLevel ==null)
			lblNe1DomainName.setText("");
		else
			lblNe1DomainName.setText(MessageFormat.format(GlobalResources.getLocalString(message),
					   domainName,domainLevel));	
		
	}
	
	/**
	 * Mirror of setLabelNE1DomainName for NE2's panel and its selected VLAN.
	 */
	private void setLabelNE2DomainName()
	{
		CFMMepConfigDialogModel thisModel = ((CFMMepConfigDialogModel)model);
		String key = (String)getSelectedNE2();
		String message ;
		if(thisModel.isNeOAMY1731(key))
			message = "MEGView.TreeLabelFormat";
		else
			message = "CFMDomainView.CFMAID.TreeLabelFormat";
		IVLAN vlan = (IVLAN)logicalViewPanel.getSelectedNE2VLAN();
		String domainName = thisModel.getCFMDomainParentName(key, vlan.getVID());
		Integer domainLevel = thisModel.getCFMDomainParentLevel(key, vlan.getVID());
		if("".equals(domainName) || domainLevel ==null)
			lblNe2DomainName.setText("");
		else
			lblNe2DomainName.setText(MessageFormat.format(GlobalResources.getLocalString(message),
					   domainName,domainLevel));
		
	}
	
	/**
	 * Shows the MEP found for NE1's selected NE, VLAN ID and both selected ports; the model lookup
	 * takes the internal and external ports together, so either may be null.
	 */
	private void setLabelNE1MepName()
	{
		CFMMepConfigDialogModel thisModel = ((CFMMepConfigDialogModel)model);
		String message = "CFMMepTopologyDialogContent.Title.MEP";
		String key = (String)getSelectedNE1();
		IVLAN vlan = (IVLAN)logicalViewPanel.getSelectedNE1VLAN();
		CAid selectIntPort = ((CAid)logicalViewPanel.getPanelNe1().getSelectedIntPort());
		CAid selectExtPort = ((CAid)logicalViewPanel.getPanelNe1().getSelectedExtPort());
		Integer mepName = thisModel.getCFMMEPName(key,vlan.getVID(),selectIntPort,selectExtPort);
		CAid mepCaid = thisModel.getCFMMEPAID(key,vlan.getVID(),selectIntPort,selectExtPort);
		// Both the MEP name and its AID must be found; if either lookup returns null the label is
		// blanked rather than formatted with a null.
		if(mepName==null || mepCaid==null)
			lblNe1MEPName.setText("");
		else
			lblNe1MEPName.setText(MessageFormat.format(GlobalResources.getLocalString(message),
					  mepName,mepCaid));
	}
	
	/**
	 * Mirror of setLabelNE1MepName for NE2, reading NE2's VLAN and port selections.
	 */
	private void setLabelNE2MepName()
	{
		CFMMepConfigDialogModel thisModel = ((CFMMepConfigDialogModel)model);
		String message = "CFMMepTopologyDialogContent.Title.MEP";
		String key = (String)getSelectedNE2();
		IVLAN vlan = (IVLAN)logicalViewPanel.getSelectedNE2VLAN();
		CAid selectIntPort = ((CAid)logicalViewPanel.getPanelNe2().getSelectedIntPort());
		CAid selectExtPort = ((CAid)logicalViewPanel.getPanelNe2().getSelectedExtPort());
		Integer mepName = thisModel.getCFMMEPName(key,vlan.getVID(),selectIntPort,selectExtPort);
		CAid mepCaid = thisModel.getCFMMEPAID(key,vlan.getVID(),selectIntPort,selectExtPort);
		if(mepName==null || mepCaid==null)
			lblNe2MEPName.setText("");
		else
			lblNe2MEPName.setText(MessageFormat.format(GlobalResources.getLocalString(message),
					  mepName,mepCaid));	
		
	}
	
	//===========================================================================================================
	// Panel data methods
	//===========================================================================================================
	
	public void getFromModel()
	{
		// key receives the model's MEP AID and chooses how the first link is computed: by NE when
		// null, by AID otherwise.
		Object key;
		if(model!=null)
		{
			// Both NE combos are emptied first so repeated calls, such as a refresh, do not append
			// duplicate TIDs.
			logicalViewPanel.getPanelNe1().comboBoxNE.removeAllItems();
			logicalViewPanel.getPanelNe2().comboBoxNE.removeAllItems();
			IVersionNetworkElement [] verEelemtns= GlobalResources.getAllElementsOnTree();		
			List<String> list1 = new ArrayList<String>();	
			List<String> list2 = new ArrayList<String>();
			if(verEelemtns !=  null)
			{
				for(int i=0;i<verEelemtns.length;i++)
				{		  		   
				    IVersionNetworkElement verElement= verEelemtns[i];			
					// An element is listed only when it is non-null, its pair model has a pair, it
					// has a MetaLightNE and that NE supports CFM. Both lists use the same test, so
					// the two combos offer the same TIDs.
					if(verElement !=null && verElement.getPairModel().getPair()!=null && verElement.getMetaLightNE()!=null && verElement.getMetaLightNE().isSupported(SupportItem.CFM))
					{
						list1.add(verElement.getMetaLightNE().getTID());					
					}
					if(verElement !=null && verElement.getPairModel().getPair()!=null && verElement.getMetaLightNE()!=null && verElement.getMetaLightNE().isSupported(SupportItem.CFM))
					{
						logicalViewPanel.getPanelNe2().comboBoxNE.setEnabled(true);
						list2.add(verElement.getMetaLightNE().getTID());					
					}
					
					// The combos are reloaded with the lists gathered so far on every pass of the
					// loop, so after the last pass they hold every qualifying TID.
					logicalViewPanel.getPanelNe1().comboBoxNE.setItems(list1);
					logicalViewPanel.getPanelNe2().comboBoxNE.setItems(list2);
					// NE2's combo is disabled when it has no entries. Otherwise a default NE2 is
					// chosen that differs from NE1's selection where possible.
					if(logicalViewPanel.getPanelNe2().comboBoxNE.getItemCount()==0)
					{
						logicalViewPanel.getPanelNe2().comboBoxNE.setEnabled(false);
					}
					else
					{
						logicalViewPanel.getPanelNe2().comboBoxNE.setEnabled(true);
						// With more than one item, the last item is chosen unless it is NE1's
						// selected NE; then the second-to-last is chosen, but only with more than
						// two items. Example: items [A, B, C] with NE1 on C selects B; items [A,
						// B] with NE1 on B leaves the selection unchanged.
						if(logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount()>1)
							if(logicalViewPanel.getPanelNe2().getComboBoxNE().getItemAt(logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount()-1).equals(logicalViewPanel.getPanelNe1().getSelectedNE()))
							{
								if(logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount()>2)
									logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedIndex(logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount()-2);
							}
							else
								logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedIndex(logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount()-1);											
					}
				}
			}
   		    // NE2's port and VLAN combos follow the enabled state of NE2's NE combo, so they are
   		    // unusable when no second element qualifies.
   		    logicalViewPanel.getPanelNe2().setEnabledComboExtPort(logicalViewPanel.getPanelNe2().comboBoxNE.isEnabled());
     	    logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(logicalViewPanel.getPanelNe2().comboBoxNE.isEnabled());
     	    logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setEnabled(logicalViewPanel.getPanelNe2().comboBoxNE.isEnabled());
		    key=((CFMMepConfigDialogModel)model).getCFMMepAid();
		    // The dialog's NE is treated as the CO side when its key equals the first element on
		    // the tree; this flag decides which panel receives the dialog's NE.
		    isSelectedVerIsCO = GlobalResources.getFirstElemntkey().equals(((CFMMepConfigDialogModel)model).getIMetaLightNE().getNEKey());
		    if (model instanceof CFMMepConfigDialogModel){
		      // Without a MEP AID the link is computed between the NEs alone; with one,
		      // setLogicalByAID takes the AID's type into account.
		      if (key==null)
		       setLogicalLinksBetweenNes(((CFMMepConfigDialogModel)model).getNETID(),isSelectedVerIsCO,key,-1);
		       else
		       setLogicalByAID(((CFMMepConfigDialogModel)model).getNETID(),isSelectedVerIsCO,key,-1);}
		     else
		      setLogicalLinksBetweenNes(((CFMMepConfigDialogModel)model).getMetaLightNE().getNEKey(),isSelectedVerIsCO,key,-1);
		}
		// Panel components are enabled according to isBPL32Port, which is false whenever reading
		// the model's NE or backplane throws.
		logicalViewPanel.setComponentsEnable(isBPL32Port());
		// With no elements on the tree, NE2's panel is greyed out with flags (false, true, false);
		// otherwise the first flag is true only when more than one versioned element exists.
		if(GlobalResources.getAllElementsOnTree() == null)
			logicalViewPanel.setPanelN2GreyOut(false, true, false);
		else
			logicalViewPanel.setPanelN2GreyOut(GlobalResources.getVersionNetworkElementCount() > 1, true, true);
		
	}
	
	public Class<? extends DialogModel> getModelClass()
	{
		return(CFMMepConfigDialogModel.class);
	}

	/**
	 * Returns the NE selected in panel 1, a TID string as filled by getFromModel; callers cast it
	 * to String or compare it with the MEP's NE TID.
	 */
	public Object getSelectedNE1()
	{
		return(logicalViewPanel.getPanelNe1().getSelectedNE());
	}
	
	public Object getSelectedNE2()
	{
		return(logicalViewPanel.getPanelNe2().getSelectedNE());
	}
	
	/**
	 * Handles a new NE in panel 1: sets the NE icon, then refills the VLAN combo for DOT1Q bridges
	 * or the internal port combo with enabled ports otherwise, and finally highlights the panel
	 * holding the MEP's NE.
	 */
	protected void comboBoxNE1_actionPerformed()
	{
		IVersionNetworkElement verElement;		
		CFMMepConfigDialogModel thisModel = ((CFMMepConfigDialogModel)model);
		// An empty combo fires actions while it is being cleared and refilled; returning here
		// avoids looking up a missing selection.
		if(logicalViewPanel.getPanelNe1().comboBoxNE.getItemCount() == 0)
			return;
		if(logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem() != null)
		{
			// The selected TID is resolved to its versioned element. Elements without a pair
			// model, a pair or a MetaLightNE only get their icon reset to null and stop the
			// handler early.
			verElement = GlobalResources.getNEByTID((String)logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem());
			if(verElement == null || (verElement!=null && (verElement.getPairModel()==null ||verElement.getPairModel().getPair() == null)))
			{
				verElement.getMetaLightNE();
				logicalViewPanel.getPanelNe1().setIconModel(null, isBPL32Port(), LogicalView.isNeCO(verElement.getMetaLightNE()), LogicalView.isNeCPE(verElement.getMetaLightNE()));
				return;
			}
			else if(verElement != null && (verElement.getMetaLightNE() == null))
			{
				logicalViewPanel.getPanelNe1().setIconModel(null, isBPL32Port(), LogicalView.isNeCO(verElement.getMetaLightNE()), LogicalView.isNeCPE(verElement.getMetaLightNE()));
				return;
			}
			else if(verElement != null)
			{
				// The icon depends on the NE model, the BPL check and whether LogicalView classes
				// the NE as CO or CPE.
				logicalViewPanel.getPanelNe1().setIconModel(verElement.getMetaLightNE().getModel(), isBPL32Port(), LogicalView.isNeCO(verElement.getMetaLightNE()), LogicalView.isNeCPE(verElement.getMetaLightNE()));
				// DOT1Q bridges show VLANs; any other VLAN mode disables the VLAN combo and lists
				// physical ports instead.
				if(verElement.getMetaLightNE().getIBridge().getVlanMode().equals(VlanMode.DOT1Q))
				{
					// Inserting from the last array entry at increasing positions reverses the
					// order. Example: VLANs [10, 20, 30] appear in the combo as 30, 20, 10.
					IVLAN[] vlans = verElement.getMetaLightNE().getIVLANSet().getVLANs();
					logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().removeAllItems();	
					int count = 0;
					for(int i = vlans.length-1; i >= 0; i--)
					{		
						logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().insertItemAt(vlans[i], count);	
						count++;	
                    }
					logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setEnabled(true);
					if(logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().getItemCount()>0)
						logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setSelectedIndex(0);
					// When no user selection is recorded, the NE's first traffic VLAN is preferred
					// over index 0; index 0 is kept only when the NE has no traffic VLAN.
					if(logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NO_SELECTION)
					if(getTrafficVLAN(logicalViewPanel.getPanelNe1().getSelectedNE().toString()) == null)
	    		    {
						if(logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().getItemCount()>0)
	    		        logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setSelectedIndex(0);
	    		    }
					else
						logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setSelectedItem(getTrafficVLAN(logicalViewPanel.getPanelNe1().getSelectedNE().toString()));
				
				}
				else
				{
					// Without DOT1Q, the VLAN combo and both port combos are cleared, and only the
					// internal port combo is refilled.
					logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setEnabled(false);
					logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().removeAllItems();
					logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().removeAllItems();
					logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().removeAllItems();
					// Ethernet ports are numbered from 1, so Eth(i+1) runs over
					// Eth(1)..Eth(count); example: a count of 4 checks Eth(1) to Eth(4). Only
					// ports that exist and are enabled are listed.
					List<CEthAid> ethList1 = new ArrayList<CEthAid>();
					for(int i=0;i<verElement.getMetaLightNE().getEthPortCount();i++)
					     if(verElement.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i+1))!=null && verElement.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i+1)).isEnabled())
					    	 ethList1.add(CEthAid.Eth(i+1));
					// HSL indexes run from the NE's first HSL index up to and including its HSL
					// count; only existing, enabled HSL ports are appended after the Ethernet
					// ports.
					for(int i = verElement.getMetaLightNE().getFirstIndexOfHSL();i <= verElement.getMetaLightNE().getHSLCount();i++){
						if(verElement.getMetaLightNE().getIEthernetPort(CEthAid.Hsl(i)) != null && verElement.getMetaLightNE().getIEthernetPort(CEthAid.Hsl(i)).isEnabled())
							ethList1.add(CEthAid.Hsl(i));
						}
					logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setItems(ethList1);
					}
				}		
				// Each port combo is enabled only when it has entries, so an NE with no qualifying
				// ports leaves them disabled.
				if(logicalViewPanel.getPanelNe1().getComboExtPortItemCount()!=0)
				logicalViewPanel.getPanelNe1().setEnabledComboExtPort(true);
				else
					logicalViewPanel.getPanelNe1().setEnabledComboExtPort(false);
				if(logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount()!=0)
					logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(true);
				else
					logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(false);
			}
		if(!(logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount()==0))
			logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(true);
		else
			logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(false);
		// The panel whose selected NE equals the MEP's NE TID is highlighted, NE1 first; NE2 is
		// checked only if NE1 does not match and NE2 has a selection.
		if(getSelectedNE1().equals(thisModel.getCFMMep().getNETid()))
			logicalViewPanel.setBorder(1);
		else if(getSelectedNE2()!=null && getSelectedNE2().equals(thisModel.getCFMMep().getNETid()))
			logicalViewPanel.setBorder(2);
	}
	
	/**
	 * Result feeds the panels' enabled state and NE icons. Any exception while reading the model's
	 * NE or its backplane inventory yields false.
	 */
	private boolean isBPL32Port()
	{
		try{
		return !((model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD)== true) || 
			model.getMetaLightNE().getBPL().getCTypeInventory().equals(CardType.CHS1000_19) &&
			model.getMetaLightNE().getBPL().getCTypeInventory().equals(CardType.CHS1000_19MT) &&
			model.getMetaLightNE().getBPL().getCTypeInventory().equals(CardType.CHS2000_19));
		}
		catch(Exception e){return false;}
	}

	/**
	 * Handles a new NE in panel 2 like comboBoxNE1_actionPerformed, but with no selection it greys
	 * out panel 2 and only highlights panel 1 when it holds the MEP's NE.
	 */
	protected void comboBoxNE2_actionPerformed()
	{
		IVersionNetworkElement verElement;		
		CFMMepConfigDialogModel thisModel = ((CFMMepConfigDialogModel)model);
		// Unlike panel 1, an element without a pair or MetaLightNE leaves the icon unchanged
		// before returning.
		if(logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem() != null)
		{
			verElement = GlobalResources.getNEByTID((String)logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem());
			if(verElement == null || (verElement != null && (verElement.getPairModel() == null || verElement.getPairModel().getPair() == null)))
			{
			  return;
			}
            else if(verElement != null && (verElement.getMetaLightNE() == null))
            {
		      return;
		    }
            else
		    {
		      logicalViewPanel.getPanelNe2().setIconModel(verElement.getMetaLightNE().getModel(), isBPL32Port(), LogicalView.isNeCO(verElement.getMetaLightNE()), LogicalView.isNeCPE(verElement.getMetaLightNE()));
		      // DOT1Q bridges get their VLANs listed in reverse array order, with the first
		      // traffic VLAN preferred when no user selection is recorded, as in panel 1.
		      if(verElement.getMetaLightNE().getIBridge().getVlanMode().equals(VlanMode.DOT1Q))
			   {
				  IVLAN[] vlans = verElement.getMetaLightNE().getIVLANSet().getVLANs();			
				  logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setEnabled(true);
				  logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().removeAllItems();	
				  int count = 0;
				  for(int i = vlans.length-1; i >= 0; i--)
				  {		
				    logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().insertItemAt(vlans[i], count);	
					count++;	
			      }
				  logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setEnabled(true);
			  	  if(logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().getItemCount()>0)
			  	    logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setSelectedIndex(0);
			  	  if(logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NO_SELECTION)
			  		  if(getTrafficVLAN(logicalViewPanel.getPanelNe2().getSelectedNE().toString()) == null)
		     	  {
		  	    	 if(logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().getItemCount()>0)
		  	           logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setSelectedIndex(0);
		     	  }
			  	  else
			  		logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setSelectedItem(getTrafficVLAN(logicalViewPanel.getPanelNe2().getSelectedNE().toString()));
		      }
			  else
			  {
				logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setEnabled(false);
				logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().removeAllItems();
				logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().removeAllItems();
				logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().removeAllItems();
				List<CEthAid> eth2List =  new ArrayList<CEthAid>();
				for(int i=0;i<verElement.getMetaLightNE().getEthPortCount();i++)
				  if(verElement.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i+1))!=null && verElement.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i+1)).isEnabled())
				     eth2List.add(CEthAid.Eth(i+1));
				for(int i = verElement.getMetaLightNE().getFirstIndexOfHSL();i <= verElement.getMetaLightNE().getHSLCount();i++){
					if(verElement.getMetaLightNE().getIEthernetPort(CEthAid.Hsl(i)) != null && verElement.getMetaLightNE().getIEthernetPort(CEthAid.Hsl(i)).isEnabled())
						eth2List.add(CEthAid.Hsl(i));
					}
				// For panel 2 the enabled Ethernet and HSL ports go to the external port combo,
				// whereas panel 1 fills its internal one.
				logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setItems(eth2List);
				}
		        
			  if(logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount()!=0)
			    logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(true);
			  else
			    logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(false);
			  if(logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount()!=0)
			    logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(true);
			  else
				logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(false);
	          // getSelectedNE1 is dereferenced here, so panel 1 is expected to have a selection by
	          // the time panel 2 changes.
	          if(getSelectedNE1().equals(thisModel.getCFMMep().getNETid()))
			      logicalViewPanel.setBorder(1);
			  else if(getSelectedNE2()!=null && getSelectedNE2().equals(thisModel.getCFMMep().getNETid()))
				  logicalViewPanel.setBorder(2);
		    }
       }
       else
       {
    	   // No NE is selected in panel 2, so its panel is greyed out with all flags false.
    	   logicalViewPanel.setPanelN2GreyOut(false,false, false);
    	   if(getSelectedNE1()!= null && getSelectedNE1().equals(thisModel.getCFMMep().getNETid()))
    	   logicalViewPanel.setBorder(1);
       }
	}
	
	/**
	 * Computes the link between the currently selected NEs after checking that keyNe1 resolves to
	 * an element with a pair and a MetaLightNE; the CO flag comes from keyNe1's HSL sites.
	 */
	public  void setInitFromNE(String keyNe1,String neKey2)
	{
		 IVersionNetworkElement verElement;
		 verElement = GlobalResources.getNEByTID(keyNe1);
		 if(verElement == null || (verElement != null && (verElement.getPairModel() == null || verElement.getPairModel().getPair() == null)))
		 {
		  return;
		 }
		 else if( verElement != null && verElement.getMetaLightNE() == null)
		 {
			return;
		 }
		  
		 CFMMepConfigDialogModel thisModel  = ((CFMMepConfigDialogModel)model);
		 // CO status comes from HSL site data here, not from the tree order used in getFromModel.
		 boolean isSelectedCo = isSiteCo(verElement.getMetaLightNE());
		
		// The link is computed from the combos' current selections, NE1 then NE2, not from the
		// method's arguments.
		LogicalResource.getInstance().initLogicalLinkNEs((String)logicalViewPanel.getPanelNe1().getSelectedNE(), (String)logicalViewPanel.getPanelNe2().getSelectedNE());	
		setComponents((String)logicalViewPanel.getPanelNe1().getSelectedNE(),isSelectedCo);
		// The first completed link computation ends initialisation, so later VLAN and port events
		// count as user actions.
		isInit=false;
		logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
		if(getSelectedNE1().equals(thisModel.getCFMMep().getNETid()))
		    logicalViewPanel.setBorder(1);
		else if(getSelectedNE2()!=null && getSelectedNE2().equals(thisModel.getCFMMep().getNETid()))
			logicalViewPanel.setBorder(2);
	}
	
	
	/**
	 * This overload ignores its argument and leaves the dialog's model unchanged; the DialogModel
	 * overload at the end passes the model to the base class.
	 */
	public void setModelObject(ConfigScreenModel model)
	{
         ConfigScreenModel selectedTreeNode = null;
	}
	
	/**
	 * Returns true when any HSL from the NE's first HSL index through its HSL count, inclusive,
	 * reports site STU_C. A null NE or HSLs without a site give false. Each HSL is cast to COHSL,
	 * so the NE's HSL objects must be of that type.
	 */
	public boolean isSiteCo(IMetaLightNE ne)
	{
		   if(ne!=null)
			{
			   for(int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++)
			    {
				  if(((COHSL)ne.getIHSL(i)).getSite() != null) 
					if(((COHSL)ne.getIHSL(i)).getSite().equals(Site.STU_C))
						return true;
			    }
			}
		   return false;
	}
	
	
	/**
	 * Recomputes the link from one NE's selected VLAN and port. locate_comp tells LogicalResource
	 * which combo the port came from (1 for NE1's internal, 3 for NE2's external in the callers
	 * here).
	 */
	private void setLogicalByAIDAndVLAN(String key,boolean isSelectedCo,IVLAN vlan,Object selectedAid,int locate_comp)
	{
		  // With no second NE there is nothing to link, so the view is left as it is.
		  if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() == 0)
		   return;
		  // PROGRESS marks the following combo changes as programmatic: port handlers skip
		  // relinking and VLAN handlers do not record a user selection while it is set.
		  logicalViewPanel.setItemSelected(Logical2NEViewPanel.PROGRESS);
	      mgmtVLAN=false;
		  // LogicalResource computes the link from the key NE's port and VLAN; setComponents then
		  // reads the result back through the singleton's getters, so this call must come first.
		  LogicalResource.getInstance().initLogicalByPortAndVLAN(key,isSelectedCo,selectedAid,vlan,locate_comp);
		  setComponents(key,isSelectedCo);
		  setMessages();
	      isInit=false;
	      // The selection is cleared to NO_SELECTION only after setComponents and setMessages, so
	      // combo events fired during the update still see PROGRESS.
	      logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
	      logicalViewPanel.setNoteMessage(LogicalResource.getInstance().getNoteMessage());
          		  
	}
	
	/**
	 * Computes the link from NE selection alone: the key NE goes into panel 1 when it is CO;
	 * otherwise it goes into panel 2 with the first tree element in panel 1. selectedAid and
	 * locate_comp are not used by this path.
	 */
	public void  setLogicalLinksBetweenNes(String key,boolean isSelectedCo,Object selectedAid,int locate_comp)
	{

		 // An empty NE2 combo means only one element qualifies, so no link is computed.
		 if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() == 0)
			return;
		 logicalViewPanel.setItemSelected(Logical2NEViewPanel.PROGRESS);
	     mgmtVLAN=false;
	     if(isSelectedCo) 
	    	logicalViewPanel.getPanelNe1().comboBoxNE.setSelectedItem(key);
	     else
	     {
	    	logicalViewPanel.getPanelNe2().comboBoxNE.setSelectedItem(key);
	        logicalViewPanel.getPanelNe1().comboBoxNE.setSelectedItem(GlobalResources.getFirstElementTid());
	     }
	     // initLogicalLinkNEs receives the CO side first: (NE1, NE2) when the key NE is CO, (NE2,
	     // NE1) otherwise.
	     if(isSelectedCo)
	    	LogicalResource.getInstance().initLogicalLinkNEs((String)logicalViewPanel.getPanelNe1().getSelectedNE(), (String)logicalViewPanel.getPanelNe2().getSelectedNE());
	     else
	   	  LogicalResource.getInstance().initLogicalLinkNEs((String)logicalViewPanel.getPanelNe2().getSelectedNE(), (String)logicalViewPanel.getPanelNe1().getSelectedNE());
	   	  setComponents(key,isSelectedCo);
	   	  isInit=false;
	   	  logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
	   	  
	}
	
	/**
	 * Computes the link according to the kind of selectedAid: a CEthAid or HSL-prefixed CAid uses
	 * HSL or Ethernet linking, a CFM_MEP AID uses the MEP's primary VLAN, a VLAN or an Integer VID
	 * uses VLAN linking.
	 */
	private void  setLogicalByAID(String key,boolean isSelectedCo,Object selectedAid,int locate_comp)
	{	
		
	      logicalViewPanel.setItemSelected(Logical2NEViewPanel.PROGRESS);
	      mgmtVLAN=false;
	      // CEthAid is tested before the general CAid case, splitting on its HSL prefix between
	      // HSL and Ethernet link setup.
	      if(selectedAid instanceof CEthAid)	      
	      { 
	    	  if(((CEthAid)selectedAid).isPrefixHSL())
	    	     LogicalResource.getInstance().initLogicalHSLLinkNEs(key,isSelectedCo,selectedAid,locate_comp);
	          else 
	    	     LogicalResource.getInstance().initLogicalETHLinkNEs(key,isSelectedCo,selectedAid,locate_comp);		      	  
	      }
	      else   if(selectedAid instanceof CAid)
	    	  {  
	    	    // The HSL and CFM_MEP tests are separate ifs on the prefix; an AID has one prefix,
	    	    // so at most one runs.
	    	    if(((CAid)selectedAid).getPrefix().equals(AIDPrefix.HSL))
 	    		   LogicalResource.getInstance().initLogicalHSLLinkNEs(key,isSelectedCo,selectedAid,locate_comp);	
	    	    // For a MEP AID the key NE goes into panel 1 either way. When CO, panel 1's VLAN
	    	    // is moved off a management or PWE VLAN to a traffic VLAN; otherwise panel 2 gets
	    	    // the first tree element.
	    	    if(((CAid)selectedAid).getPrefix().equals(AIDPrefix.CFM_MEP))
	    	    {
	    	    	if(isSelectedCo)
	    	    	{
	    	    		logicalViewPanel.getPanelNe1().comboBoxNE.setSelectedItem(key);
	    	    		selectTrafficVLAN((String)logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(),logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(),false);
	    	    	}
	    	    	else
	    	    	{
	    	    		logicalViewPanel.getPanelNe1().comboBoxNE.setSelectedItem(key);
	    	    		logicalViewPanel.getPanelNe2().comboBoxNE.setSelectedItem(GlobalResources.getFirstElementTid());
	    	    	}   	    		
	    		// The MEP's primary VID, when present, is resolved on the dialog's own model NE
	    		// and linked by VLAN; without one, the link falls back to the two selected NEs.
	    		Integer cfmVlan = ((CFMMepConfigDialogModel)model).getMEPPrimaryVID();
	    		if(cfmVlan!=null)
	    		{
	    		 IVLAN vlanMep = getMetaLightNE().getVLANSet().getVLAN(cfmVlan);
	    		 LogicalResource.getInstance().initLogicalVLANsLinkNEs(key,isSelectedCo,vlanMep,locate_comp);
	    		}
	    	    else
	    	    	LogicalResource.getInstance().initLogicalLinkNEs((String)logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), (String)logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem());
	    	    }
	    	  }
	          else if(selectedAid instanceof VLAN)
	    	       LogicalResource.getInstance().initLogicalVLANsLinkNEs(key,isSelectedCo,selectedAid,locate_comp);
	               else if(selectedAid instanceof Integer)
	    	                if(LogicalResource.getInstance().isKeyExist(key))	
			                {
	            	          // An Integer is taken as a VID and resolved on the key NE's VLAN
	            	          // set, only when LogicalResource already knows the key.
	            	          IVLAN vlan = LogicalResource.getInstance().getNE(key).getMetaLightNE().getIVLANSet().getVLAN((Integer)selectedAid);
					          LogicalResource.getInstance().initLogicalVLANsLinkNEs(key,isSelectedCo,vlan,locate_comp);
			                }	
	     		  // All AID kinds end in the same component update, so combos reflect whatever
	     		  // LogicalResource computed, and PROGRESS is cleared afterwards.
	     		  setComponents(key,isSelectedCo);               		  
	  	          isInit=false;
	  	          logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
	  	          logicalViewPanel.setNoteMessage(LogicalResource.getInstance().getNoteMessage());
	              
	}
	
	
	/**
	 * Copies LogicalResource's computed link into both panels: partner NE, VLAN on each side, HSL
	 * and Ethernet ports, enabled states, note message and highlighted panel. When CO, key's ports
	 * go to panel 1; otherwise the sides are swapped.
	 */
	private void setComponents(String key,boolean isSelectedCo)
	{
	    CFMMepConfigDialogModel thisModel = ((CFMMepConfigDialogModel)model);
	    // PROGRESS is set again because setComponents is also called directly; it keeps the
	    // handlers fired by the selections below from relinking.
	    logicalViewPanel.setItemSelected(Logical2NEViewPanel.PROGRESS);	    
	    // The HSL VLANs, Ethernet ports, HSL ports and partner NE TID are all read before any
	    // combo changes, because combo events can trigger new computations in LogicalResource.
	    IVLAN ne1VlanHsl = LogicalResource.getInstance().getNE1VLANOfHSL();
		IVLAN ne2VlanHsl = LogicalResource.getInstance().getNE2VLANOfHSL();
	    CAid ne1Port =  LogicalResource.getInstance().getNE1Eth();
	    CAid ne2Port =  LogicalResource.getInstance().getNE2Eth();
		CAid ne1Hsl  =  LogicalResource.getInstance().getNE1HSL();
		CAid ne2Hsl  =  LogicalResource.getInstance().getNE2HSL();
	    String neEntity = LogicalResource.getInstance().getNeEntityTid();

	    // The note is reset so only conditions found during this update, or by setMessages
	    // afterwards, are shown.
	    LogicalResource.getInstance().setNoteMessage("");
	    
	    if(isSelectedCo)
	    {
	    	logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedItem(key);
	    	if(neEntity!=null)
				logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedItem(neEntity);
			else
			{
					// Without a computed partner, panel 2 takes its first NE unless that is the
					// key itself, then the second. Example: NE2 items [A, B] with key A select B;
					// items [A] select A.
					if(logicalViewPanel.getPanelNe2().getComboBoxNE().getItemAt(0).toString().equals(key) && logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount()>1)
						logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedIndex(1);
					else if(logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount()>0)
						logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedIndex(0);
			  }
			// The HSL VLANs are matched by VID in each NE's own VLAN set, giving the instances
			// held in each panel's VLAN combo; NE2's lookup needs a known partner TID.
			IVLAN ne1VlanTemp=null;
			IVLAN ne2VlanTemp=null;
			if(ne1VlanHsl!=null)
			  ne1VlanTemp = LogicalResource.getInstance().getNE(key).getMetaLightNE().getIVLANSet().getVLAN(ne1VlanHsl.getVID());
			if(ne2VlanHsl!=null&& neEntity!=null)
			  ne2VlanTemp = LogicalResource.getInstance().getNE(neEntity).getMetaLightNE().getIVLANSet().getVLAN(ne2VlanHsl.getVID());

			// NE1 uses the matched VLAN if found; otherwise a VLAN stacked on NE1's HSL, and
			// failing that the management VLAN.
			if(ne1VlanTemp!=null)
				logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setSelectedItem(ne1VlanTemp);
			  else
			  if(!selectStackedVLAN((String)logicalViewPanel.getPanelNe1().getSelectedNE(),logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(),ne1Hsl))
			    selectMGMTVLAN((String)logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem(),logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(),true);
			
			// When both sides found a VLAN but the VIDs differ (for example 100 against 200) and
			// no EVC is selected (null or NONE), NE2 falls back to a stacked or management VLAN;
			// otherwise NE2 takes its matched VLAN. When only NE2 lacks a match, the
			// stacked/management fallback is tried.
			if(ne2VlanTemp!=null && ne1VlanTemp!=null)
			{ 
				  if((!ne2VlanTemp.getVID().equals(ne1VlanTemp.getVID()))&&(logicalViewPanel.getSelectedEVC()==null || logicalViewPanel.getSelectedEVC().equals(AIDPrefix.NONE.toString())))
				  {
					  if(!selectStackedVLAN((String)logicalViewPanel.getPanelNe2().getSelectedNE(),logicalViewPanel.getPanelNe2().getComboBoxNEVLAN(),ne2Hsl))
						selectMGMTVLAN((String)logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem(),logicalViewPanel.getPanelNe2().getComboBoxNEVLAN(),false);
				  }
				  else
				    logicalViewPanel.getPanelNe2().setSelectedVlan(ne2VlanTemp);
			}
			  else if (ne2VlanTemp==null && !selectStackedVLAN((String)logicalViewPanel.getPanelNe2().getSelectedNE(),logicalViewPanel.getPanelNe2().getComboBoxNEVLAN(),ne2Hsl))
				    selectMGMTVLAN((String)logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem(),logicalViewPanel.getPanelNe2().getComboBoxNEVLAN(),false);
			  
					  // NE1's internal port shows its HSL when the combo contains it; otherwise,
					  // or without a computed HSL, the first entry is selected.
					  if(ne1Hsl!=null)
						  {
						   if(logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().containsValue(ne1Hsl))
						     logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setSelectedItem(ne1Hsl);
						   else if(logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount()!=0)
						     logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setSelectedIndex(0);
						  }
						  else  if(logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount()!=0)
							  logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setSelectedIndex(0);
						  // NE2's external port shows NE2's HSL, falling back to the first entry
						  // in the same way.
						  if(ne2Hsl!=null)
						  {
							  if(logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().containsValue(ne2Hsl))
								  logicalViewPanel.getPanelNe2().setSelectedExtPort(ne2Hsl);
							   else if(logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount()>0)
								  logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setSelectedIndex(0);
						  }
						  else if(logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount()!=0)
							  logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setSelectedIndex(0);
						  
						  // An empty port combo on either side is disabled and, unless a VLAN
						  // fallback already set the no-match note, yields a no-port or no-HSL
						  // note naming the VLAN and, when known, the NE.
						  if(logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount()==0)
							  {
							    logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(false);
							  	// While mgmtVLAN is set, the NoMatchVLAN note from the fallback is
							  	// kept instead of being replaced.
							  	if (!mgmtVLAN)
							  	 {
								   if (logicalViewPanel.getSelectedNE2()!=null)
							  		 LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLANInNE"), ne2VlanTemp, logicalViewPanel.getSelectedNE2().toString()));
								   else
									 LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLAN"), ne2VlanTemp));								   
							  	  }
							  }
							  else
							  {
								logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(true);
								if(ne2Port!=null)
								{
								  if(logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().containsValue(ne2Port))
								    logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setSelectedItem(ne2Port);
								  else if(logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount()>0)
									logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setSelectedIndex(0);
								}
								else if(logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount()!=0)
								 logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setSelectedIndex(0);	
							  }
							// getComboExtPortItemCount and setEnabledComboExtPort are the panel's
							// own external port accessors, used here instead of the combo
							// directly.
							if(logicalViewPanel.getPanelNe2().getComboExtPortItemCount()==0)
							 {
							  	logicalViewPanel.getPanelNe2().setEnabledComboExtPort(false);
							  	if (!mgmtVLAN)
							  	 {
							  		 if (logicalViewPanel.getSelectedNE2()!=null)
								  	  LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLANInNE"), ne2VlanTemp, logicalViewPanel.getSelectedNE2().toString()));
							  		 else
							  	      LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLAN"), ne2VlanTemp));
							  	 }
							  }
							  else
								logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(true);
						
							  
							  // NE1's external combo holds Ethernet ports; ne1Port is selected
							  // when listed, else the first entry.
							  if(logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount()==0)
										{
											logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setEnabled(false);
											if (!mgmtVLAN)
											 {
												if (logicalViewPanel.getSelectedNE1()!=null)
											      LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLANInNE"), ne1VlanTemp, logicalViewPanel.getSelectedNE1().toString()));
												else 
													LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLAN"), ne1VlanTemp));
											 }
								      	}
										else
										{
											logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setEnabled(true);
											if(ne1Port!=null)
											{
											  if(logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().containsValue(ne1Port))
						   					    logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setSelectedItem(ne1Port);
											  else if(logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount()>0)
												logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setSelectedIndex(0);
											}
											else if(logicalViewPanel.getPanelNe1().getComboExtPortItemCount()!=0)
						     					logicalViewPanel.getPanelNe1().setSelectedExtPortIndex(0);
										}
							  if(logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount()==0)
											   {
											     if (!mgmtVLAN)
												 {
												  if (logicalViewPanel.getSelectedNE1()!=null)
												    LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLANInNE"), ne1VlanTemp, logicalViewPanel.getSelectedNE1().toString()));
												  else
												    LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLAN"), ne1VlanTemp));
													
												 }
												 logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(false);
											   }
											   else
												 logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(true); 
			
	    	}
	    else
	    {
	    	// Non-CO side: the key NE appears in panel 2 and the computed partner in panel 1;
	    	// without a partner, the key is placed in panel 1.
	    	if(neEntity ==null)
		    	 {
		    		 logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedItem(key);
		    	 }
		     else
		     {
		    		 logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedItem(key);
		    		 logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedItem(neEntity);
		     }
		     IVLAN ne1VlanTemp=null;
		    	// The partner's VLAN is resolved only when the partner is known and has a
		    	// MetaLightNE.
		    	if(ne1VlanHsl!=null && neEntity!=null && LogicalResource.getInstance().getNE(neEntity).getMetaLightNE()!=null)
			      ne1VlanTemp = LogicalResource.getInstance().getNE(neEntity).getMetaLightNE().getIVLANSet().getVLAN(ne1VlanHsl.getVID());
						     
			 IVLAN ne2VlanTemp=null;
			    
			 if(ne2VlanHsl!=null)
			   ne2VlanTemp = LogicalResource.getInstance().getNE(key).getMetaLightNE().getIVLANSet().getVLAN(ne2VlanHsl.getVID());
						    
             // Panel 1 takes the partner VLAN when both VIDs match or the partner VLAN is stacked.
             // Example: both at VID 300 selects 300 in each panel.
             if(ne2VlanTemp!=null && ne1VlanTemp!=null)
			 {
			  if((ne2VlanTemp.getVID().equals(ne1VlanTemp.getVID()) || ne1VlanTemp.isStacked()))
				 logicalViewPanel.getPanelNe1().setSelectedVlan(ne1VlanTemp);
			 }
			
			// Same test for panel 2. If it fails and no VLAN is stacked on NE2's HSL, panel 2
			// keeps its matched VLAN and panel 1 moves to the management VLAN.
			if(ne2VlanTemp!=null && ne1VlanTemp!=null)
			{
				if((ne2VlanTemp.getVID().equals(ne1VlanTemp.getVID()) || ne1VlanTemp.isStacked()))
				    logicalViewPanel.getPanelNe2().setSelectedVlan(ne2VlanTemp);
				else
				{
				  if(!selectStackedVLAN((String)logicalViewPanel.getPanelNe2().getSelectedNE(),logicalViewPanel.getPanelNe2().getComboBoxNEVLAN(),ne2Hsl))
					{
					  logicalViewPanel.getPanelNe2().setSelectedVlan(ne2VlanTemp);
					  selectMGMTVLAN((String)logicalViewPanel.getPanelNe1().getSelectedNE(),logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(),false);
					}		 
				}			
			}
			else
			{  
			  // When either side lacks a match, panel 1 copies panel 2's current VLAN. With
			  // nothing selected there, it tries a VLAN stacked on NE2's HSL, then the management
			  // VLAN.
			  ne2VlanTemp=(IVLAN)logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().getSelectedItem();
			  if(ne2VlanTemp!=null)
				 logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setSelectedItem(ne2VlanTemp);
			  else
			  if(!selectStackedVLAN((String)logicalViewPanel.getPanelNe1().getSelectedNE(),logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(),ne2Hsl))
				  selectMGMTVLAN((String)logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem(),logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(),false);
			}			
			
			// The swapped sides also swap ports: NE1's computed HSL goes to panel 2's external
			// combo and NE2's HSL to panel 1's internal combo.
			if(ne1Hsl!=null)
			  {
			    if(logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().containsValue(ne1Hsl))
			       logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setSelectedItem(ne1Hsl);
				else if(logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount()!=0)
				   logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setSelectedIndex(0);
			  }
			  else  if(logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount()!=0)
				logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setSelectedIndex(0);
			if(ne2Hsl!=null)
			  {
				if(logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().containsValue(ne2Hsl))
					logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setSelectedItem(ne2Hsl);
				else if(logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount()!=0)
				  logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setSelectedIndex(0);
			  }
				else  if(logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount()!=0)
					logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setSelectedIndex(0);
			
			// Empty combos are disabled and reported like the CO branch, unless mgmtVLAN keeps the
			// fallback note.
			if(logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount()==0)
			 {
				logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(false);
				if (!mgmtVLAN)
				 {
				  if (logicalViewPanel.getSelectedNE1()!=null)
				   LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLANInNE"), ne1VlanTemp, logicalViewPanel.getSelectedNE1().toString()));
				  else
				  LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLAN"), ne1VlanTemp));
				 }
			 }
			else
				logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(true);
			if(logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount()==0)
			{
			  logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(false);
			  if (!mgmtVLAN)
		  	   {
				  if (logicalViewPanel.getSelectedNE2()!=null)
				   LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLANInNE"), ne2VlanTemp, logicalViewPanel.getSelectedNE2().toString()));
				  else
					LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLAN"), ne2VlanTemp));
		  	   }
			}
			else 
			{
				logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(true);
				// NE1's computed Ethernet port goes to panel 2's internal combo and NE2's to panel
				// 1's external combo, defaulting to the first entry.
				if(ne1Port!=null)
				{
				  if(logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().containsValue(ne1Port))
					logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setSelectedItem(ne1Port);
				  else if(logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount()>0)
					logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setSelectedIndex(0);
				}
				else if(logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount()!=0)
				 logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setSelectedIndex(0);
			}
			
			if(logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount()==0)
			{
			  logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(false);
			  if (!mgmtVLAN)
			   {
				if (logicalViewPanel.getSelectedNE2()!=null)
				  LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLANInNE"), ne2VlanTemp, logicalViewPanel.getSelectedNE2().toString()));
				else
				 LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLAN"), ne2VlanTemp));
			   }
			}
			else 
				logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(true);
			if(logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount()==0)
			{
				  if (!mgmtVLAN)
				   {
					  if (logicalViewPanel.getSelectedNE1()!=null)
						  LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLANInNE"), ne2VlanTemp, logicalViewPanel.getSelectedNE1().toString()));
					  else
						  LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLAN"), ne2VlanTemp));
				   }
				  logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setEnabled(false);
				
			}
			else 
			{
				logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setEnabled(true);
				if(ne2Port!=null)
				{
				  if(logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().containsValue(ne2Port))
					logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setSelectedItem(ne2Port);
				  else if(logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount()>0)
					logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setSelectedIndex(0);
				}
				else if(logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount()!=0)
				 logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setSelectedIndex(0);
			}
			
			
	    	
	    }
	   
		// Whatever branch ran, an external port combo with entries but no selection is set to its
		// first entry so the MEP label and direction handlers have a port.
		if (logicalViewPanel.getPanelNe1().getSelectedExtPort() == null && logicalViewPanel.getPanelNe1().getComboExtPortItemCount() > 0)
		    logicalViewPanel.getPanelNe1().setSelectedExtPortIndex(0);
		if (logicalViewPanel.getPanelNe2().getSelectedExtPort() == null && logicalViewPanel.getPanelNe2().getComboExtPortItemCount() > 0)
			logicalViewPanel.getPanelNe2().setSelectedExtPortIndex(0);
	   // Highlight the panel holding the MEP's NE, as in the NE handlers.
	   if(getSelectedNE1().equals(thisModel.getCFMMep().getNETid()))
		    logicalViewPanel.setBorder(1);
	   else if(getSelectedNE2()!=null && getSelectedNE2().equals(thisModel.getCFMMep().getNETid()))
			logicalViewPanel.setBorder(2);
	   // setMessages may replace the note built above with a connectivity or single-NE note before
	   // it is shown.
	   setMessages();
	   logicalViewPanel.setNoteMessage(LogicalResource.getInstance().getNoteMessage());
	   logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
   }
   
	/**
	 * Overrides the pending note when LogicalResource found no HSL connectivity, and again when
	 * NE2 has no entries; the single-NE note is checked last. Panel 1 must have an NE selected,
	 * since its TID is read as a string.
	 */
	private void setMessages()
	{ 
	    CFMMepConfigDialogModel model = (CFMMepConfigDialogModel)this.model;
		Object neOriginKey = logicalViewPanel.getSelectedNE1().toString();
	    if(!LogicalResource.getInstance().isFoundHslConnectivity())
	        LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoConnection"));
	    if(logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount()==0)
	        LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.OnlyOneNe"));
	}
	
	/**
	 * Selects aid in panel 1's VLAN combo when isCO, otherwise in panel 2's; locate is not
	 * consulted.
	 */
	public void setCombosVlanSelection(boolean isCO,int locate,Object aid)
	{
		if(isCO)
			logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setSelectedItem(aid);
		else
			logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setSelectedItem(aid);
	}

	
	public MetaLightNE getMetaLightNE()
	{
		return(model.getMetaLightNE());
	}
	
	/**
	 * Maps a VLAN chosen in a combo to the instance with the same VID in the given element's VLAN
	 * set; null when that element has no such VID.
	 */
	public IVLAN getSelectedVLAN(IVersionNetworkElement verElement,IVLAN vlan)
	{	   
		return verElement.getMetaLightNE().getIVLANSet().getVLAN(vlan.getVID());
	}
	
    /**
     * Returns a panel's selected port: table 1 means panel 1, any other table panel 2; locate 0 is
     * the external port and 1 the internal. Any other locate falls through to panel 1's internal
     * port; example: (2, 5) returns panel 1's internal port.
     */
    public CAid getSelectedPort(int table,int locate)
    {
    	if(table==1)
    	   switch(locate)
    	   {
    	   case 0:
    		 return (CAid)logicalViewPanel.getPanelNe1().getSelectedExtPort();
    	   case 1:
    		 return (CAid)logicalViewPanel.getPanelNe1().getSelectedIntPort();  
    	   }
    	 
    	else
    		switch(locate)
     	   {
     	   case 0:
     		 return (CAid)logicalViewPanel.getPanelNe2().getSelectedExtPort();
     	   case 1:
     		 return (CAid)logicalViewPanel.getPanelNe2().getSelectedIntPort();  
     	   } 
    		return (CAid)logicalViewPanel.getPanelNe1().getSelectedIntPort();
    }
	
    /**
     * Counts the NEs offered in panel 1's combo.
     */
    protected int getNEsCount()
    {
    	return logicalViewPanel.getPanelNe1().comboBoxNE.getItemCount();
    }
    
	/**
	 * Fills a port combo for one NE and VLAN. locate_comp 0 and 2 list Ethernet-first (NE1
	 * external, NE2 internal); 1 and 3 list HSL-first (NE1 internal, NE2 external). Ports
	 * LogicalResource reports as disabled are skipped.
	 */
	public void setPortsInCombo(String neKey,IVLAN vlan,DialogComboBox comboBox,int locate_comp)
	{
	    IVersionNetworkElement verElement = GlobalResources.getNEByTID(neKey);
	    if(verElement == null)
		   return;
	    comboBox.removeAllItems();
	    
	    // Bridge modes are compared by TL1 value; DOT1Q lists the VLAN's member ports, other modes
	    // list the NE's enabled Ethernet ports.
	    if(verElement.getMetaLightNE().getIBridge().getVlanMode().getTl1value().equals(VlanMode.DOT1Q.getTl1value()))
		{ 
           int count=0;
		   // A VLAN with no port array returns after the combo was cleared, leaving its enabled
		   // state unchanged.
		   if(vlan.getPorts() == null)
			 return;
		   for(int i = 0; i < vlan.getPorts().length; i++)
		   {
			  if(!LogicalResource.getInstance().isPortEnable(neKey, vlan.getPorts()[i]))
				  continue;
			  switch(locate_comp)
			  {
			    // Ethernet-first list: ETH and COLAN ports always, HSL ports only with automatic
			    // linking unchecked, and LAG members when the product supports LAG Ethernet ports.
			    case 0:	   
			    case 2:
			    	if(vlan.getPorts()[i].getPrefix().equals(AIDPrefix.ETH))
			    	{
			    		comboBox.insertItemAt(vlan.getPorts()[i], count);	
						count++;	
					}
			    	
			    	if(vlan.getPorts()[i].getPrefix().equals(AIDPrefix.COLAN))
				   	{
				   		comboBox.insertItemAt(vlan.getPorts()[i], count); 
				   		count++;
				   	}
			    	
			    	if(!logicalViewPanel.isCheckBoxLinkAutomaticSelected())
				   if(vlan.getPorts()[i].getPrefix().equals(AIDPrefix.HSL))
				   {
				   	comboBox.insertItemAt(vlan.getPorts()[i], count); 
				   	count++;
				   }
			    	// LAG: list its Ethernet member ports, then the LAG itself
					if(vlan.getPorts()[i].getPrefix().equals(AIDPrefix.LAG) && (verElement.getMetaLightNE().getIProductSupport().isSupported(SupportItem.LAG_ETH_PORTS)))
					{ 
						// The LAG is looked up by the first index of its AID. Its ETH members are
						// listed, followed by the LAG AID itself. Example: VLAN ports [Eth1, LAG1]
						// with LAG1 holding Eth3 and Eth4 give Eth1, Eth3, Eth4, LAG1.
						ILAG lagPort= verElement.getMetaLightNE().getILAG(((CEthAid)vlan.getPorts()[i]).getIndexes()[0]);	
						CAid[] portList = lagPort.getAssignEthPortAids();
						for(int j = 0; j < portList.length; j++){						    
							if(portList[j].getPrefix().equals(AIDPrefix.ETH)){
							 comboBox.insertItemAt(portList[j], count);	
							 count++;
							}
						}
						comboBox.insertItemAt(lagPort.getAid(), count);	
						count++;										
						}
			    	break;
			    // HSL-first list: HSL ports always, ETH ports only with automatic linking
			    // unchecked, and a LAG's HSL members; the LAG AID itself is not added here.
			    case 1:	
			    case 3:	    	
			    	if(vlan.getPorts()[i].getPrefix().equals(AIDPrefix.HSL))
					{
					   comboBox.insertItemAt(vlan.getPorts()[i], count);	
					   count++;
					}
		              if(!logicalViewPanel.isCheckBoxLinkAutomaticSelected())
				       if(vlan.getPorts()[i].getPrefix().equals(AIDPrefix.ETH))
				       {
				    	comboBox.insertItemAt(vlan.getPorts()[i], count); 
				    	count++;
				       }
				       // LAG: list its HSL member ports
					   if(vlan.getPorts()[i].getPrefix().equals(AIDPrefix.LAG) && (verElement.getMetaLightNE().getIProductSupport().isSupported(SupportItem.LAG_ETH_PORTS)))
					    {  
						  ILAG lagPort= verElement.getMetaLightNE().getILAG(((CEthAid)vlan.getPorts()[i]).getIndexes()[0]);							
							CAid[] portList = lagPort.getAssignEthPortAids();
							for(int j = 0; j < portList.length; j++){
								if(portList[j].getPrefix().equals(AIDPrefix.HSL)){
								 comboBox.insertItemAt(portList[j], count);	
								 count++;
								}
							}
					    }
		        	 break;
		       }
		  }
	   }
	  else
	   {  int count=0;
		  // Without DOT1Q there is no VLAN membership, so each enabled Eth(1)..Eth(count) port is
		  // sorted by prefix with the same per-location rules as the DOT1Q branch.
		  int getEthCount = verElement.getMetaLightNE().getEthPortCount();
	      for(int i=0;i<getEthCount;i++)
	      {
	      	if(verElement.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i+1))!=null && verElement.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i+1)).isEnabled())
	      	{
	      		switch(locate_comp)
				{
				case 0:	   
				case 2:
		    	 		if(CEthAid.Eth(i+1).getPrefix().equals(AIDPrefix.ETH))
        				{
                    	comboBox.insertItemAt(CEthAid.Eth(i+1), count); 
                    	count++;
					    }
            if(!logicalViewPanel.isCheckBoxLinkAutomaticSelected())
            	if(CEthAid.Eth(i+1).getPrefix().equals(AIDPrefix.HSL))
                {
                  comboBox.insertItemAt(CEthAid.Eth(i+1), count);	
                  count++;
                }
              
            if(verElement.getMetaLightNE().getIProductSupport().isSupported(SupportItem.LAG_ETH_PORTS))
               if(CEthAid.Eth(i+1).getPrefix().equals(AIDPrefix.LAG))
    			 {
    				comboBox.insertItemAt(CEthAid.Eth(i+1), count);	
    				count++;
    			 }
            
		      if(CEthAid.Eth(i+1).getPrefix().equals(AIDPrefix.COLAN))
		    	{
		    	comboBox.insertItemAt(CEthAid.Eth(i+1), count); 
		    	count++;
		    	}
		    
		          break;                              
	            case 1:	
		        case 3:	
		        	if(CEthAid.Eth(i+1).getPrefix().equals(AIDPrefix.HSL))
	   		        {
	   		          comboBox.insertItemAt(CEthAid.Eth(i+1), count);	
	   		          count++;
	   		        }
	                  if(!logicalViewPanel.isCheckBoxLinkAutomaticSelected())
	   		          if(CEthAid.Eth(i+1).getPrefix().equals(AIDPrefix.ETH))
	   		           {
	   		    	     comboBox.insertItemAt(CEthAid.Eth(i+1), count);	
	   		    	     count++;
	   		           }
	                  if(verElement.getMetaLightNE().getIProductSupport().isSupported(SupportItem.LAG_ETH_PORTS))
	                      if(CEthAid.Eth(i+1).getPrefix().equals(AIDPrefix.LAG))
	            	     {
	            	       comboBox.insertItemAt(CEthAid.Eth(i+1), count);	
	            		   count++;
	            	     }
		        	break;
				}
	      	}
	      }
        
	    
	    }
	    // An empty combo is disabled. With automatic linking checked, only HSL-first combos (1 and
	    // 3) get a default selection; otherwise every filled combo selects its first entry.
	    if(comboBox.getItemCount() == 0)
	    	comboBox.setEnabled(false);
	    else
	    {
	    	comboBox.setEnabled(true);
	    	if (logicalViewPanel.checkBoxLinkAutomatic.isSelected())
			{
				if (locate_comp == 1 || locate_comp == 3)
					comboBox.setSelectedIndex(0);
			}
			else
				comboBox.setSelectedIndex(0);
	    }
	}
	
	
	/**
	 * Handles a VLAN change in panel 1: records it as the user's selection when appropriate,
	 * refills NE1's port combos from the VLAN and updates the domain label.
	 */
	protected void comboBoxNE1VLAN_actionPerformed() 
	{
		if(logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().getItemCount() == 0)
			return;
	    // Ports from the previous VLAN are cleared before any checks, so an early return leaves
	    // the internal combo empty.
	    logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().removeAllItems();
	    IVersionNetworkElement verElement = GlobalResources.getNEByTID((String)logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem());
	    if(verElement == null || (verElement != null && (verElement.getPairModel()==null || verElement.getMetaLightNE()==null)))
		    return;
	    
	   // Bridges in DOT1D mode have no VLAN-based ports to refill, so nothing else is updated.
	   if(verElement.getMetaLightNE().getIBridge().getVlanMode().getTl1value().equals(VlanMode.DOT1D.getTl1value()))    
		  return;
	    
	   // The combo's VLAN is resolved to the NE's own instance by VID so its port list belongs to
	   // this NE.
	   IVLAN vlan =getSelectedVLAN(verElement,(IVLAN)logicalViewPanel.getPanelNe1().getSelectedVlan());
	    
	   // Outside initialisation, NE1's VLAN is recorded as the user's selection unless a
	   // programmatic update (PROGRESS) or a VLAN selection on either side is already recorded.
	   if(! isInit)
	     if(logicalViewPanel.getItemSelected() == Logical2NEViewPanel.PROGRESS || logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NE1_VLAN_SELECTION || logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NE2_VLAN_SELECTION);
	     else logicalViewPanel.setItemSelected(Logical2NEViewPanel.NE1_VLAN_SELECTION);
	   
	   if(vlan != null && vlan.getPorts() != null)
       {
			  // A port list holding a single null entry, after a user choice on NE1, means the
			  // VLAN definitions do not match. NE2 is moved to its management VLAN, the mismatch
			  // note is shown and the selection is cleared.
			  if(vlan.getPorts().length == 1 && vlan.getPorts()[0] == null && logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NE1_VLAN_SELECTION)
			  {	
	   	        selectMGMTVLAN((String)logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem(),logicalViewPanel.getPanelNe2().getComboBoxNEVLAN(),false);
			    LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.VLANDefinitionsDoNotMatch"));
			    logicalViewPanel.setNoteMessage(LogicalResource.getInstance().getNoteMessage());
			    logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
			    setLabelNE1DomainName();
			    return ;
			  }   
	   
	    // The condition holds whenever the recorded selection is anything but NE2_VLAN_SELECTION;
	    // NE1's internal combo is filled HSL-first (1) and its external combo Ethernet-first (0).
	    if(vlan.getPorts().length >= 1 && (logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NE1_VLAN_SELECTION || logicalViewPanel.getItemSelected() != Logical2NEViewPanel.NE2_VLAN_SELECTION))
		  {
	    	setPortsInCombo(logicalViewPanel.getPanelNe1().getSelectedNE().toString(),vlan,logicalViewPanel.getPanelNe1().getComboBoxNEIntPort(),1);
	    	setPortsInCombo(logicalViewPanel.getPanelNe1().getSelectedNE().toString(),vlan,logicalViewPanel.getPanelNe1().getComboBoxNEExtPort(),0);
	    	setLabelNE1DomainName();
		    return;	    	
		  }
		  else
		  {
			// Reached when NE2's VLAN choice is recorded; NE1's ports are refilled only when
			// automatic linking is off.
			if(logicalViewPanel.checkBoxLinkAutomatic.isSelected() == false)
			{  
			  setPortsInCombo(logicalViewPanel.getPanelNe1().getSelectedNE().toString(),vlan,logicalViewPanel.getPanelNe1().getComboBoxNEIntPort(),1);
		  	  setPortsInCombo(logicalViewPanel.getPanelNe1().getSelectedNE().toString(),vlan,logicalViewPanel.getPanelNe1().getComboBoxNEExtPort(),0);
			}
		   }	
	   }
       setLabelNE1DomainName();
	}
	
	/**
	 * Handles a VLAN change in panel 2: records the choice, refills NE2's port combos and shows
	 * whether NE2's internal port is a MEP, MIP or DROP point for the MEP's MA.
	 */
	protected void comboBoxNE2VLAN_actionPerformed()
	{
		if(logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().getItemCount() == 0)
			return;
		// Outside initialisation, NE2's VLAN becomes the recorded selection unless a programmatic
		// update or an NE1 VLAN choice is already recorded.
		if(! isInit)
		   if(!(logicalViewPanel.getItemSelected() == Logical2NEViewPanel.PROGRESS || logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NE1_VLAN_SELECTION))
		    logicalViewPanel.setItemSelected(Logical2NEViewPanel.NE2_VLAN_SELECTION);
	    logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().removeAllItems();
	    IVersionNetworkElement verElement = GlobalResources.getNEByTID((String)logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem());
	    
	    if(verElement == null || (verElement != null && (verElement.getPairModel()==null ||verElement.getPairModel().getPair() == null)))
		   return;
	    if(verElement.getMetaLightNE().getIBridge().getVlanMode().getTl1value().equals(VlanMode.DOT1D.getTl1value()))    
			  return;
	    // The VLAN must resolve on NE2's element; the VID of the combo's VLAN is looked up in
	    // NE2's own set.
	    IVLAN vlan=getSelectedVLAN(verElement,(IVLAN)logicalViewPanel.getPanelNe2().getSelectedVlan());
		if(vlan.getPorts() != null)
		{
			  // A single null port after a user choice on NE2 signals mismatched VLAN definitions:
			  // NE1 moves to its management VLAN and the mismatch note is shown.
			  if(vlan.getPorts().length == 1 && vlan.getPorts()[0] == null && logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NE2_VLAN_SELECTION)
			  {	
				    selectMGMTVLAN((String)logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem(),logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(),true);
					LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.VLANDefinitionsDoNotMatch"));
					logicalViewPanel.setNoteMessage(LogicalResource.getInstance().getNoteMessage());
					logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
			  }       
		      else if(vlan.getPorts().length >= 1 && (logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NE2_VLAN_SELECTION || logicalViewPanel.getItemSelected() != Logical2NEViewPanel.NE1_VLAN_SELECTION))
	          {
		        setPortsInCombo(logicalViewPanel.getPanelNe2().getSelectedNE().toString(),vlan,logicalViewPanel.getPanelNe2().getComboBoxNEIntPort(),2);
                setPortsInCombo(logicalViewPanel.getPanelNe2().getSelectedNE().toString(),vlan,logicalViewPanel.getPanelNe2().getComboBoxNEExtPort(),3);
	          }
	          else
	          {
		        if(logicalViewPanel.checkBoxLinkAutomatic.isSelected() == false)
			     {
	    	       setPortsInCombo(logicalViewPanel.getPanelNe2().getSelectedNE().toString(),vlan,logicalViewPanel.getPanelNe2().getComboBoxNEIntPort(),2);
	    	       setPortsInCombo(logicalViewPanel.getPanelNe2().getSelectedNE().toString(),vlan,logicalViewPanel.getPanelNe2().getComboBoxNEExtPort(),3);
			     }
	           }	
		
	    }
		   // The internal port marker is MEP when the model finds a MEP on that port for the MA
		   // and VID, MIP when a MIP exists in the MA's domain, and DROP otherwise or when there
		   // is no MA or port.
		   if(model!=null && logicalViewPanel.getPanelNe2().getSelectedNE()!=null)
		   {
			   CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel)model;
			   String key =logicalViewPanel.getPanelNe2().getSelectedNE().toString();
			   ICFMMA cfmMA=thisModel.getCFMMepParentMA(key);
			   if(cfmMA!=null && logicalViewPanel.getPanelNe2().getSelectedIntPort()!=null)
			   {
			     if(thisModel.isPortMEP(key, cfmMA, vlan.getVID(), logicalViewPanel.getPanelNe2().getSelectedIntPort().toString()))
			        logicalViewPanel.getPanelNe2().directionPanel_NE[1].setDirectionText(NeViewPanel.MEP); 
			     else if (logicalViewPanel.getPanelNe2().getSelectedIntPort() !=null && thisModel.isPortMIP(key,cfmMA.getDomainParent(),vlan.getVID(), logicalViewPanel.getPanelNe2().getSelectedIntPort().toString()))
			       logicalViewPanel.getPanelNe2().directionPanel_NE[1].setDirectionText(NeViewPanel.MIP); 
			     else 
			       logicalViewPanel.getPanelNe2().directionPanel_NE[1].setDirectionText(NeViewPanel.DROP); 
			   }
			   else
			     logicalViewPanel.getPanelNe2().directionPanel_NE[1].setDirectionText(NeViewPanel.DROP);
		    
		   }
		   // NE2's domain label is refreshed on every pass that gets past the early returns.
		   setLabelNE2DomainName();
	}
	
	/**
	 * Handles a new internal port in panel 1: may recompute the link when automatic linking is on,
	 * then updates the internal port's MEP/MIP/DROP marker, direction arrow and MEP label.
	 */
	protected void comboBoxNE1IntPort_actionPerformed()
	{
		if(logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount()==0)
			return;
		CFMMepConfigDialogModel model = (CFMMepConfigDialogModel)this.model;
		   // Relinking needs automatic linking checked, no programmatic update in progress,
		   // initialisation finished, and either no recorded choice or an NE1 VLAN choice.
		   if(logicalViewPanel.checkBoxLinkAutomatic.isSelected() &&  logicalViewPanel.getItemSelected() != Logical2NEViewPanel.PROGRESS)
		   {
		     if(!isInit && (logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NO_SELECTION || logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NE1_VLAN_SELECTION))
		     {
		    	 // DOT1Q NEs relink from the selected VLAN and this port with location 1; other
		    	 // modes relink from the port AID alone.
		    	 if(model.getVlanMode((String)getSelectedNE1()).getTl1value().equals(VlanMode.DOT1Q.getTl1value()))
		    	 {
		    	   String selectedNE1  =((String)getSelectedNE1());
		    	   IVLAN selectedItem  = (IVLAN)logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().getSelectedItem();
		    	   Object selectedItem1= logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getSelectedItem();
		    	   LogicalResource.getInstance();
		    	   setLogicalByAIDAndVLAN(selectedNE1,true,selectedItem,selectedItem1,1);
		    	 }
		    	 else		    
		    	  setLogicalByAID((String)getSelectedNE1(),true,logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getSelectedItem(),1);
             }
		  }
		 
		  if(model!=null && logicalViewPanel.getPanelNe1().getSelectedNE()!=null)
		  {
		   CFMMepConfigDialogModel thisModel = model;
		   String key =logicalViewPanel.getPanelNe1().getSelectedNE().toString();
		   ICFMMA cfmMA=thisModel.getCFMMepParentMA(key);
		   IVLAN vlan=(IVLAN)logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().getSelectedItem();
		   String selectedNE=(String)getSelectedNE1();
		   CAid selectedIntPort=null;
		   if(logicalViewPanel.getPanelNe1().getSelectedIntPort()!=null)
			   selectedIntPort=(CAid)logicalViewPanel.getPanelNe1().getSelectedIntPort();
		  // Marker rules match the NE2 VLAN handler; directionPanel_NE[1] belongs to the internal
		  // port and [0] to the external port.
		  if(cfmMA!=null && logicalViewPanel.getPanelNe1().getSelectedIntPort()!=null)
		   {
		     if(thisModel.isPortMEP(selectedNE, cfmMA, vlan.getVID(),selectedIntPort.toString()))
		        logicalViewPanel.getPanelNe1().directionPanel_NE[1].setDirectionText(NeViewPanel.MEP); 
		     else if(thisModel.isPortMIP(selectedNE, cfmMA.getDomainParent(), vlan.getVID(),selectedIntPort.toString()))
		       logicalViewPanel.getPanelNe1().directionPanel_NE[1].setDirectionText(NeViewPanel.MIP); 
		     else 
		       logicalViewPanel.getPanelNe1().directionPanel_NE[1].setDirectionText(NeViewPanel.DROP); 
		   }
		  else
		     logicalViewPanel.getPanelNe1().directionPanel_NE[1].setDirectionText(NeViewPanel.DROP);
		   // The MEP direction picks arrow image 10 for TOWARDS and 11 for INWARDS; with no
		   // direction the arrow is removed, and any other value leaves the current arrow
		   // unchanged.
		   StringEnumeration direction=thisModel.getMEPDirection(selectedNE, cfmMA, vlan.getVID(),selectedIntPort);
			if(direction!=null)
			{
			   if(direction.getValue().equals(CCFMDirection.TOWARDS.getValue()))
				  logicalViewPanel.getPanelNe1().directionPanel_NE[1].setArrowImage(10); 
			   else if(direction.getValue().equals(CCFMDirection.INWARDS.getValue()))
				   logicalViewPanel.getPanelNe1().directionPanel_NE[1].setArrowImage(11);
			}
			else
				logicalViewPanel.getPanelNe1().directionPanel_NE[1].setNoArrowImage();
		  }
		  setLabelNE1MepName();
		
	}
	
	/**
	 * Handles a new external port in panel 1: updates the external marker, direction arrow and MEP
	 * label; it never triggers a relink.
	 */
	protected void comboBoxNE1ExtPort_actionPerformed(ActionEvent e)
	
	{
		if(logicalViewPanel.getPanelNe1().getComboExtPortItemCount()==0)
			return;
		  if(model!=null && logicalViewPanel.getPanelNe1().getSelectedNE()!=null)
		  {
		   CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel)model;
		   String selectedNE=(String)getSelectedNE1();
		   ICFMMA cfmMA=thisModel.getCFMMepParentMA(selectedNE);
		   CAid selectedExtPort=null;
		   IVLAN vlan=(IVLAN)logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().getSelectedItem();
		   if(logicalViewPanel.getPanelNe1().getSelectedExtPort()!=null)
			   selectedExtPort=(CAid)logicalViewPanel.getPanelNe1().getSelectedExtPort();
		     // The external port marker follows the same MEP, then MIP, then DROP order as the
		     // internal one.
		     if(cfmMA!=null && logicalViewPanel.getPanelNe1().getSelectedExtPort()!=null)
		  {
		     if(thisModel.isPortMEP(selectedNE, cfmMA, vlan.getVID(),selectedExtPort.toString()))
		        logicalViewPanel.getPanelNe1().directionPanel_NE[0].setDirectionText(NeViewPanel.MEP); 
		     else if(thisModel.isPortMIP(selectedNE, cfmMA.getDomainParent(), vlan.getVID(),selectedExtPort.toString()))
		       logicalViewPanel.getPanelNe1().directionPanel_NE[0].setDirectionText(NeViewPanel.MIP); 
		     else 
		       logicalViewPanel.getPanelNe1().directionPanel_NE[0].setDirectionText(NeViewPanel.DROP); 
		   }
		   else
		     logicalViewPanel.getPanelNe1().directionPanel_NE[0].setDirectionText(NeViewPanel.DROP);
			// Same arrow mapping as the internal port, applied to the external direction panel.
			StringEnumeration direction=thisModel.getMEPDirection(selectedNE, cfmMA, vlan.getVID(),selectedExtPort);
			if(direction!=null)
			{
			   if(direction.getValue().equals(CCFMDirection.TOWARDS.getValue()))
				  logicalViewPanel.getPanelNe1().directionPanel_NE[0].setArrowImage(10); 
			   else if(direction.getValue().equals(CCFMDirection.INWARDS.getValue()))
			      logicalViewPanel.getPanelNe1().directionPanel_NE[0].setArrowImage(11);
		    }
			else
		         logicalViewPanel.getPanelNe1().directionPanel_NE[0].setNoArrowImage();
		  }
		  setLabelNE1MepName();
		
	}

	
	
	/**
	 * Handles a new internal port in panel 2: updates its marker, arrow and NE2's MEP label,
	 * without relinking.
	 */
	protected void comboBoxNE2IntPort_actionPerformed()
	{
		if(logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount()==0)
			return;
		  if(model!=null && logicalViewPanel.getPanelNe2().getSelectedNE()!=null)
		  {
		   CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel)model;
		   String selectedNE=(String)getSelectedNE2();
		   ICFMMA cfmMA=thisModel.getCFMMepParentMA(selectedNE);
		   CAid selectedIntPort=null;
		   IVLAN vlan=(IVLAN)logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().getSelectedItem();
		   if(logicalViewPanel.getPanelNe2().getSelectedIntPort()!=null)
			   selectedIntPort=(CAid)logicalViewPanel.getPanelNe2().getSelectedIntPort();
			if(cfmMA!=null && logicalViewPanel.getPanelNe2().getSelectedIntPort()!=null)  
		  {
		     // Checks run against NE2's selected NE, the MEP's parent MA and the selected VLAN's
		     // VID.
		     if(thisModel.isPortMEP((String)getSelectedNE2(), cfmMA, vlan.getVID(),selectedIntPort.toString()))
		        logicalViewPanel.getPanelNe2().directionPanel_NE[1].setDirectionText(NeViewPanel.MEP); 
		     else if(thisModel.isPortMIP((String)getSelectedNE2(), cfmMA.getDomainParent(), vlan.getVID(),selectedIntPort.toString()))
		       logicalViewPanel.getPanelNe2().directionPanel_NE[1].setDirectionText(NeViewPanel.MIP); 
		     else 
		       logicalViewPanel.getPanelNe2().directionPanel_NE[1].setDirectionText(NeViewPanel.DROP); 
		   }
		   else
		     logicalViewPanel.getPanelNe2().directionPanel_NE[1].setDirectionText(NeViewPanel.DROP);
		   StringEnumeration direction=thisModel.getMEPDirection(selectedNE, cfmMA, vlan.getVID(),selectedIntPort);
			if(direction!=null)
			{
			   if(direction.getValue().equals(CCFMDirection.TOWARDS.getValue()))
				  logicalViewPanel.getPanelNe2().directionPanel_NE[1].setArrowImage(10); 
			   else if(direction.getValue().equals(CCFMDirection.INWARDS.getValue()))
				   logicalViewPanel.getPanelNe2().directionPanel_NE[1].setArrowImage(11);
			}
			else
				logicalViewPanel.getPanelNe2().directionPanel_NE[1].setNoArrowImage(); 
		  }
		  setLabelNE2MepName();
		
	}
	
	/**
	 * Handles a new external port in panel 2: with automatic linking on it may relink and then
	 * updates the external marker and arrow; the MEP label is refreshed unless the early return
	 * for a missing MA is taken.
	 */
	protected void comboBoxNE2ExtPort_actionPerformed()
	{
		if(logicalViewPanel.getPanelNe2().getComboExtPortItemCount()==0)
			return;
		CFMMepConfigDialogModel model = (CFMMepConfigDialogModel)this.model;
	    // Both the relink and the marker update happen only inside this block, so with automatic
	    // linking off only NE2's MEP label changes.
	    if(logicalViewPanel.checkBoxLinkAutomatic.isSelected() &&  logicalViewPanel.getItemSelected() != Logical2NEViewPanel.PROGRESS)
	    {
	      if(!isInit && (logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NO_SELECTION || logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NE2_VLAN_SELECTION))
	      { 
	    	// DOT1Q NEs relink by VLAN and port with location 3 unless NE2 itself is the recorded
	    	// selection; otherwise the link is computed from the port AID alone.
	    	if(model.getVlanMode((String)getSelectedNE2()).getTl1value().equals(VlanMode.DOT1Q.getTl1value()) && !(logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NE2_SELECTION))
	    		setLogicalByAIDAndVLAN((String)getSelectedNE2(),false,(IVLAN)logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().getSelectedItem(),logicalViewPanel.getPanelNe2().getSelectedExtPort(),3);
	    	 else
	    	setLogicalByAID((String)getSelectedNE2(),false,logicalViewPanel.getPanelNe2().getSelectedExtPort(),3);
	      }
	      if(model!=null && logicalViewPanel.getPanelNe2().getSelectedNE()!=null)
	      {
	   	   CFMMepConfigDialogModel thisModel = model;
	   	   String selectedNE=(String)getSelectedNE2();
	   	   ICFMMA cfmMA=thisModel.getCFMMepParentMA(selectedNE);
	   	   IVLAN vlan=(IVLAN)logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().getSelectedItem();
	   	   CAid selectedExtPort=null;
	   	   // An empty string stands for "no port" in the MEP and MIP lookups, while the direction
	   	   // lookup still receives the null AID.
	   	   String selectedExtPortStr="";
	   	   if(logicalViewPanel.getPanelNe2().getSelectedExtPort()!=null)
	   	   {
	   		   selectedExtPort=(CAid)logicalViewPanel.getPanelNe2().getSelectedExtPort();
	   		   selectedExtPortStr = selectedExtPort.toString();
	   	   }	     
	   	   // Without a parent MA there is nothing to mark, so the port shows DROP and the method
	   	   // returns before the MEP label update.
	   	   if(cfmMA==null)
	   	   {
	   		   logicalViewPanel.getPanelNe2().directionPanel_NE[0].setDirectionText(NeViewPanel.DROP);
	   		   return;
	   	   }
		   if(thisModel.isPortMEP(selectedNE, cfmMA, vlan.getVID(),selectedExtPortStr))
		       logicalViewPanel.getPanelNe2().directionPanel_NE[0].setDirectionText(NeViewPanel.MEP); 
		   else if(thisModel.isPortMIP(selectedNE, cfmMA.getDomainParent(), vlan.getVID(),selectedExtPortStr))
		       logicalViewPanel.getPanelNe2().directionPanel_NE[0].setDirectionText(NeViewPanel.MIP); 
		   else 
		       logicalViewPanel.getPanelNe2().directionPanel_NE[0].setDirectionText(NeViewPanel.DROP);
	   		StringEnumeration direction=thisModel.getMEPDirection(selectedNE, cfmMA, vlan.getVID(),selectedExtPort);
	   		if(direction!=null)
	   		{
	   		   if(direction.getValue().equals(CCFMDirection.TOWARDS.getValue()))
	   			  logicalViewPanel.getPanelNe2().directionPanel_NE[0].setArrowImage(10); 
	   		   else if(direction.getValue().equals(CCFMDirection.INWARDS.getValue()))
	   		      logicalViewPanel.getPanelNe2().directionPanel_NE[0].setArrowImage(11);
	   	     }
	   	    else
	   	       logicalViewPanel.getPanelNe2().directionPanel_NE[0].setNoArrowImage();
	      }
	    }
	    setLabelNE2MepName();
		
	}

	/**
	 * Returns the first VLAN in the element's set whose type is traffic, or null when the element
	 * is unknown, has no pair, or has no traffic VLAN.
	 */
	private IVLAN getTrafficVLAN(String key){
		IVersionNetworkElement verElement = GlobalResources.getNeAccordingTID(key);
		
		if(verElement == null || (verElement != null && (verElement.getPairModel()==null || verElement.getPairModel().getPair() == null)))
			   return null;
		IVLAN[] vlans = verElement.getMetaLightNE().getIVLANSet().getVLANs();
		for(int i = 0; i < vlans.length; i++){
			if(vlans[i].isTypeTraffic() == true)
				return vlans[i];
		}
		return null;
	}
	
	/**
	 * Renders VLAN combo entries as their VID, adding the type value in parentheses for management
	 * (MGMT or M) and PWE (PWE or P) VLANs; a null entry leaves the label text null.
	 */
	class VLANsValueListCellRenderer extends Object implements ListCellRenderer
	{
		protected DefaultListCellRenderer defaultRenderer= new DefaultListCellRenderer();
		
		public  Component  getListCellRendererComponent( JList list,Object value,int index,boolean isSelected,boolean cellHasFocus)
		{
		
		   	String theText = null;
		   	JLabel renderer = (JLabel)defaultRenderer.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);		
		    // Each entry is cast to IVLAN, so the renderer must only be installed on combos
		    // holding IVLAN items.
		    if(value!=null)
		    if(((IVLAN)value).getType().getValue().equals(VLANType.MGMT) || ((IVLAN)value).getType().getValue().equals(VLANType.M)) 
	    	theText=((IVLAN)value).getVID()+" (" + ((IVLAN)value).getType().getValue() + ")";
	        else 
		    if(((IVLAN)value).getType().getValue().equals(VLANType.PWE) || ((IVLAN)value).getType().getValue().equals(VLANType.P))
		    	theText=((IVLAN)value).getVID()+" (" + ((IVLAN)value).getType().getValue() + ")";
		    else 
		    	theText=((IVLAN)value).getVID()+"";
		   renderer.setText(theText);	
		   return renderer;	
		 }
	
	}

	/**
	 * When the combo currently shows a management or PWE VLAN, switches it to the element's first
	 * traffic VLAN; a traffic VLAN already selected, or no selection, is left alone.
	 */
	public void selectTrafficVLAN(String key,JComboBox combo,boolean ne1){
		IVersionNetworkElement verElement = GlobalResources.getNeAccordingTID(key);
		
		if(verElement == null ||(verElement != null && (verElement.getPairModel()==null || verElement.getPairModel().getPair() == null)))
			   return;
		IVLAN vlan = null;
		if(combo.getSelectedItem() != null){
			vlan = getSelectedVLAN(verElement, (IVLAN)combo.getSelectedItem());
			if(vlan != null )
			{
			   // The check uses the element's own VLAN with the selected VID, so it reflects this
			   // NE's VLAN type.
			   if(vlan.isTypeMGMTorPWE())
			   {
				IVLAN[] vlans = verElement.getMetaLightNE().getIVLANSet().getVLANs();
				for(int i = 0; i < vlans.length; i++){
					if(vlans[i].isTypeTraffic() == true){
						combo.setSelectedItem(vlans[i]);
						return;
					}
				}			
			}
		 }
	   }
	}
	
	
	/**
	 * Selects the first VLAN of the element that is stacked on ethAid and returns true; false when
	 * the element is unknown, the combo is empty or no VLAN is stacked on it.
	 */
	public boolean selectStackedVLAN(String key,JComboBox combo, CAid ethAid)
	{
		IVersionNetworkElement verElement = GlobalResources.getNeAccordingTID(key);
		
		if(verElement == null ||(verElement != null && (verElement.getPairModel()==null || verElement.getPairModel().getPair() == null)))
			return false;
		// The flag and no-match note are set before searching, so they stay set even when no
		// stacked VLAN is found and the caller falls back to selectMGMTVLAN.
		mgmtVLAN = true;
		LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoMatchVLAN"));
		
		if(combo.getItemCount() != 0)
		{
			IVLAN[] vlans = verElement.getMetaLightNE().getIVLANSet().getVLANs();
			for(int i = 0; i < vlans.length; i++){
				if(vlans[i].isStacked(ethAid) == true){
					combo.setSelectedItem(vlans[i]);
					return true;
				}
			}
		}
		  return false;
	}
	
	
	/**
	 * Selects the element's first VLAN of management type. Like selectStackedVLAN it sets mgmtVLAN
	 * and the no-match note before checking the combo, so an empty combo still suppresses
	 * setComponents' port notes.
	 */
	public void selectMGMTVLAN(String key,JComboBox combo,boolean ne1)
	{
		IVersionNetworkElement verElement = GlobalResources.getNeAccordingTID(key);
		if(verElement == null ||(verElement != null && (verElement.getPairModel()==null || verElement.getPairModel().getPair() == null)))
			return;
		mgmtVLAN = true;
		LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoMatchVLAN"));
		
		if(combo.getItemCount() == 0)
			return; 
		
			IVLAN[] vlans = verElement.getMetaLightNE().getIVLANSet().getVLANs();
			for(int i = 0; i < vlans.length; i++)
			{
				// The type is compared by reference with VLANType.MGMT, not by value as the
				// renderer does.
				if(vlans[i].getType() == VLANType.MGMT)
				{
					combo.setSelectedItem(vlans[i]);
					return;
				}
			}
		}	
	
	/**
	 * Nothing is entered in this dialog, so no warning and no input errors are reported and there
	 * is no error field to focus.
	 */
	public boolean needWarning()
	{
		return(false);
	}
	
	public boolean hasInputErrors()
	{
		return(false);
	}
	
	public String getInputErrorMessage()
	{
		return(super.getInputErrorMessage());
	}
	
	public void setFocusOnErrorField()
	{
	}
	
	/**
	 * Reports success without changing the model, since the dialog only displays the topology.
	 */
	public boolean performEdit()
	{
        return true;
	}
	
	public void performRefresh()
	{
		
	}
	

	public boolean isRefreshEnabled()
	{
		return(true);
	}
	  /**
	   * The title is the localized title format with the model's MEP ID as argument 0.
	   */
	  public String getTitle()
      {
        CFMMepConfigDialogModel model = (CFMMepConfigDialogModel)this.model;
        Object[] newTitle={model.getMEPId()};
        return(MessageFormat.format(getTitleFormat(),newTitle));
      }
    
      public String getTitleFormat()
      {
        return(GlobalResources.getLocalString("CFMMepTopologyDialogContent.TitleFormat"));
      }
      
     /**
      * Stores the model through the base class; getFromModel then reads it to fill the view.
      */
     public void setModelObject(DialogModel model)
  	{ 
    	 super.setModelObject(model);	
  	}
      
      
}
