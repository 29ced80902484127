/*
 * Shows, read-only, where a CFM MEP sits on a logical link between two network elements. Each of
 * two side-by-side panels has an NE, VLAN, internal-port and external-port combo box, with MEP and
 * domain labels beneath. getFromModel fills the NE combos, then asks the shared LogicalResource
 * singleton to resolve a link from the model's MEP AID, or between the NEs; setComponents copies
 * that result into the combos. Combo listeners cascade: an NE change refills its VLANs, a VLAN
 * change refills its ports through setPortsInCombo, and a port change marks MEP, MIP or DROP plus
 * an arrow. The panel's itemSelected state and the isInit flag keep programmatic combo changes
 * from triggering new automatic resolutions.
 */
package com.belreNex.pcgui.view.dialog;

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
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.VLAN;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.Site;
import com.belreNex.mlenum.VLANType;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.Logical2NEViewPanel;
import com.belreNex.pcgui.comp.NeViewPanel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.config.LogicalResource;
import com.belreNex.pcgui.model.dialog.CFMMepConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.config.LogicalView;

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

public class CFMMepTopologyDialogContent extends DialogContent {

	/** The panels of the 2 NEs */
	protected Logical2NEViewPanel logicalViewPanel = new Logical2NEViewPanel();
	/**
	 * Labels placed under the two NE panels: the MEP label takes grid row 0 and the domain label
	 * row 1 of each panel's bottom area. setLabelNE1MepName and setLabelNE2MepName fill the MEP
	 * labels, and setLabelNE1DomainName and setLabelNE2DomainName fill the domain labels.
	 */
	private DialogPlainLabel lblNe1DomainName = new DialogPlainLabel();

	private DialogPlainLabel lblNe2DomainName = new DialogPlainLabel();
	private DialogPlainLabel lblNe1MEPName = new DialogPlainLabel();
	private DialogPlainLabel lblNe2MEPName = new DialogPlainLabel();
	
	/**
	 * Set by getFromModel to whether the model's NE key equals GlobalResources' first element key.
	 * It is passed on as isSelectedCo, which decides whether the model's NE is shown in the NE1
	 * panel (true) or the NE2 panel (false).
	 */
	public boolean isSelectedVerIsCO=false;

	/**
	 * True from construction until a link resolution (setLogicalByAIDAndVLAN,
	 * setLogicalLinksBetweenNes, setLogicalByAID or setInitFromNE) finishes. While it is true, the
	 * VLAN handlers do not record a user VLAN selection, and the NE1 internal and NE2 external
	 * port handlers do not start an automatic link resolution.
	 */
	private boolean isInit=false;
/**
 * Reset to false at the start of each link resolution, and set to true by selectStackedVLAN or
 * selectMGMTVLAN once they find a paired NE. While it is true, setComponents leaves out its notes
 * about VLANs without ports or HSLs.
 */
private boolean mgmtVLAN = false;
	/**
	 * Create the panel
	 */
	public CFMMepTopologyDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try
		{
			// Raised before jbInit wires the listeners, so combo events fired before the first
			// link resolution count as initialisation rather than user choices.
			isInit=true;
			jbInit();
			// The OK button is hidden in jbInit, so Cancel, relabelled here as Close, is the only
			// way to leave besides Refresh.
			this.setCancelButtonLabel(GlobalResources.getLocalString("CFMLpbkDialogContent.Close"));
			logicalViewPanel.setArrowIconVisible(false);
			// Both VLAN combos use the inner renderer, which shows the VID and, for management and
			// PWE VLANs, the type in parentheses.
			logicalViewPanel.getPanelNe1().setComboxVLANRenderer(new VLANsValueListCellRenderer());
			logicalViewPanel.getPanelNe2().setComboxVLANRenderer(new VLANsValueListCellRenderer());
			// The GridBagConstraints put the MEP label in row 0 and the domain label in row 1 of
			// each panel's bottom area, stretched horizontally with a 5-pixel left inset.
			logicalViewPanel.addNe1ComponentToBottom(lblNe1MEPName,new GridBagConstraints(0,0, 1,1,0,1,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(1, 5,1,0),0,0));
			logicalViewPanel.addNe1ComponentToBottom(lblNe1DomainName,new GridBagConstraints(0,1, 1,1,0,1,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(1, 5,2,0),0,0));
			logicalViewPanel.addNe2ComponentToBottom(lblNe2MEPName,new GridBagConstraints(0,0, 1,1,0,1,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(1, 5,1,0),0,0));
			logicalViewPanel.addNe2ComponentToBottom(lblNe2DomainName,new GridBagConstraints(0,1, 1,1,0,1,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(1, 5,2,0),0,0));
		}
		catch(Exception e)
		{
			// Any exception during layout is only printed, so the dialog is still built, possibly
			// with missing parts.
			e.printStackTrace();
		}
	}

	public Action[] getActions()
	{
		// Only Refresh and Cancel are offered; this content has no edit step.
		Action[] action = { controlDialog.REFRESH_ACTION,controlDialog.CANCEL_ACTION};

		return action;
	}

	private void jbInit() throws Exception
	{
		// The content is 520x320, and each NE panel is pinned at 240x280 as both preferred and
		// minimum size so the two panels stay the same width.
		this.setPreferredSize(new Dimension(520,320));
		this.setOkButtonVisible(false);
		logicalViewPanel.setNe1PanelPrefferedSize(new Dimension(240,280));
		logicalViewPanel.setNe1PanelMinimumSize(new Dimension(240,280));
		logicalViewPanel.setNe2PanelPrefferedSize(new Dimension(240,280));
		logicalViewPanel.setNe2PanelMinimumSize(new Dimension(240,280));

		this.setBackground( UIResources.getColorResource("Dialog.Window.BG"));

		// The panel's automatic-link area is removed, but its checkbox is re-added on its own at
		// the top of this content below, so automatic linking can still be switched.
		logicalViewPanel.remove(logicalViewPanel.panelAutomatic);
		// Each combo listener forwards to one handler. An NE handler refills that side's VLAN and
		// port combos; selecting a VLAN then fires the VLAN handler, which refills ports;
		// selecting a port fires the port handler, which updates marks and labels.
		logicalViewPanel.getPanelNe1().comboBoxNE.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				comboBoxNE1_actionPerformed();
			}
		});

		logicalViewPanel.getPanelNe2().comboBoxNE.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				comboBoxNE2_actionPerformed();
			}
		});
		logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				comboBoxNE1VLAN_actionPerformed();
			}
		});
		logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				comboBoxNE2VLAN_actionPerformed();
			}
		});
		logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				comboBoxNE1ExtPort_actionPerformed(e);
			}
		});
		logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				comboBoxNE1IntPort_actionPerformed();
			}
		});
		logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				comboBoxNE2IntPort_actionPerformed();
			}
		});
		logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				comboBoxNE2ExtPort_actionPerformed();
			}
		});

		// The checkbox takes grid cell (0,0). The two-NE panel goes in row 1, spans two columns
		// and fills both directions.
		add(logicalViewPanel.checkBoxLinkAutomatic,new GridBagConstraints(0,0, 1,1,0,0,
				GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0, 5,0,0),0,0));
		add(logicalViewPanel,new GridBagConstraints(0,1, 2,1,0,0,
				GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets(0, 5,0,0),0,0));

	}

	private void setLabelNE1DomainName()
	{
		// The key is the TID shown in the NE1 combo, and the model answers per NE and VID.
		CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel) this.model;
		String key=(String)getSelectedNE1();
		
		String message="";
		// Y.1731 NEs use the MEG label format and other NEs use the CFM MA label format; both are
		// filled with {domain name, domain level}.
		if (thisModel.isNeOAMY1731(key))
		{
			message="MEGView.TreeLabelFormat";
		}
		else
		{
			message="CFMDomainView.CFMAID.TreeLabelFormat";
		}
		
		// A VLAN must be selected in NE1: getVID is called on it directly.
		IVLAN vlan=(IVLAN)logicalViewPanel.getSelectedNE1VLAN();
		String domainName=thisModel.getCFMDomainParentName(key, vlan.getVID());
		Integer domainLevel=thisModel.getCFMDomainParentLevel(key, vlan.getVID());	
		
		// The label is cleared when the model returns an empty domain name or no level. Otherwise,
		// for a name "D1" and level 5, MessageFormat fills the chosen format with "D1" and 5.
		if(("").equals(domainName) || domainLevel==null)
		{
			lblNe1DomainName.setText("");
		}
		else
		{
			lblNe1DomainName.setText(MessageFormat.format(GlobalResources.getLocalString(message),domainName,domainLevel));
		}	
	}

	private void setLabelNE2DomainName()
	{
		// Same steps as setLabelNE1DomainName, using the NE2 combo, the NE2 VLAN and
		// lblNe2DomainName.
		CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel) this.model;
		String key=(String)getSelectedNE2();
		
		String message="";
		if (thisModel.isNeOAMY1731(key))
		{
			message="MEGView.TreeLabelFormat";
		}
		else
		{
			message="CFMDomainView.CFMAID.TreeLabelFormat";
		}
		
		IVLAN vlan=(IVLAN)logicalViewPanel.getSelectedNE2VLAN();
		String domainName=thisModel.getCFMDomainParentName(key, vlan.getVID());
		Integer domainLevel=thisModel.getCFMDomainParentLevel(key, vlan.getVID());	
		
		if(("").equals(domainName) || domainLevel==null)
		{
			lblNe2DomainName.setText("");
		}
		else
		{
			lblNe2DomainName.setText(MessageFormat.format(GlobalResources.getLocalString(message),domainName,domainLevel));
		}	
	}
	/**
	 * Shows under NE1 the MEP id and MEP AID that the model finds for the selected NE, VLAN,
	 * internal port and external port. The label is cleared if either one is missing, or when no
	 * VLAN is selected.
	 */
	private void  setLabelNE1MepName()
	{
		CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel) this.model;
		String message="CFMMepTopologyDialogContent.Title.MEP";
		String key=(String)getSelectedNE1();
		IVLAN vlan=(IVLAN) logicalViewPanel.getSelectedNE1VLAN();
		CAid selectIntPort=(CAid)logicalViewPanel.getPanelNe1().getSelectedIntPort();
		CAid selectExtPort=(CAid)logicalViewPanel.getPanelNe1().getSelectedExtPort();
		// Both lookups use the same NE key, VID and pair of selected ports; the selected ports may
		// be null and are passed as they are.
		Integer mepName=vlan==null ? null : thisModel.getCFMMEPName(key, vlan.getVID(), selectIntPort, selectExtPort);
		CAid mepCaid=vlan==null ? null : thisModel.getCFMMEPAID(key, vlan.getVID(), selectIntPort, selectExtPort);	

		if(mepName==null || mepCaid==null)
		{
			lblNe1MEPName.setText("");
		}
		else
		{
			lblNe1MEPName.setText(MessageFormat.format(GlobalResources.getLocalString(message),mepName,mepCaid));
		}
	}


	private  void setLabelNE2MepName()
	{
		CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel) this.model;
		String message="CFMMepTopologyDialogContent.Title.MEP";
		String key=(String)getSelectedNE2();
		IVLAN vlan=(IVLAN)logicalViewPanel.getSelectedNE2VLAN();
		CAid selectIntPort=(CAid)logicalViewPanel.getPanelNe2().getSelectedIntPort();
		CAid selectExtPort=(CAid)logicalViewPanel.getPanelNe2().getSelectedExtPort();
		// A VLAN must be selected in NE2 here: vlan.getVID() is called without a null test.
		Integer mepName=thisModel.getCFMMEPName(key, vlan.getVID(),selectIntPort, selectExtPort);
		CAid mepCaid=thisModel.getCFMMEPAID(key, vlan.getVID(),selectIntPort, selectExtPort);	

		if(mepName==null || mepCaid==null)
		{
			lblNe2MEPName.setText("");
		}
		else
		{
			lblNe2MEPName.setText(MessageFormat.format(GlobalResources.getLocalString(message),mepName,mepCaid));
		}
	}

	public void getFromModel()
	{
		// Without a model, only the enable and grey-out steps at the end run.
		if (this.model != null)
		{		

			// Clearing the NE combos fires their listeners, and comboBoxNE1_actionPerformed
			// returns at once on an empty list.
			logicalViewPanel.getPanelNe1().comboBoxNE.removeAllItems();
			logicalViewPanel.getPanelNe2().comboBoxNE.removeAllItems();
			IVersionNetworkElement[] verEelemtns=GlobalResources.getAllElementsOnTree();
			List<String> ne1List=new ArrayList<String>();
			List<String> ne2List=new ArrayList<String>();
			if(verEelemtns!=null)
			{
				for(int i=0; i<verEelemtns.length;i++)
				{
					IVersionNetworkElement verElement=verEelemtns[i];
					// An element qualifies only if it is non-null, its pair model holds a pair, it
					// has a MetaLightNE and that NE supports CFM. The NE2 test below is identical,
					// so both lists end up with the same TIDs in tree order.
					if(verElement!=null && verElement.getPairModel().getPair()!=null &&
							verElement.getMetaLightNE()!=null && verElement.getMetaLightNE().isSupported(SupportItem.CFM))
					{
						ne1List.add(verElement.getMetaLightNE().getTID()); 
					}
					if(verElement!=null && verElement.getPairModel().getPair()!=null &&
							verElement.getMetaLightNE()!=null && verElement.getMetaLightNE().isSupported(SupportItem.CFM))
					{

						logicalViewPanel.getPanelNe2().comboBoxNE.setEnabled(true);
						ne2List.add(verElement.getMetaLightNE().getTID()); 
					}
					// The items are reset on each pass, so the combos and the NE2 default chosen
					// below reflect the lists as they stand after the last element.
					logicalViewPanel.getPanelNe1().comboBoxNE.setItems(ne1List);
					logicalViewPanel.getPanelNe2().comboBoxNE.setItems(ne2List);
					// An empty NE2 list disables its combo. With more than one entry, NE2 defaults
					// to the last TID unless that TID is NE1's selection, in which case it takes
					// the second to last, but only when there are more than two. Example: [A,B,C]
					// with NE1=C selects B; [A,B] with NE1=B changes nothing.
					if (logicalViewPanel.getPanelNe2().comboBoxNE.getItemCount()==0)
					{
						logicalViewPanel.getPanelNe2().comboBoxNE.setEnabled(false);
					}
					else
					{
						logicalViewPanel.getPanelNe2().comboBoxNE.setEnabled(true);

						if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() > 1)
						{
							if(logicalViewPanel.getPanelNe2().getComboBoxNE().getItemAt(logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() - 1).equals(logicalViewPanel.getPanelNe1().getSelectedNE()))
							{
								if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount()>2)
								{
									logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedIndex(logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() - 2);
								}
							}
							else
							{
								logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedIndex(logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() - 1);								
							}
						}	
					}			
				}
			}

			// NE2's port and VLAN combos follow the enabled state of the NE2 NE combo.
			logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(logicalViewPanel.getPanelNe2().comboBoxNE.isEnabled());
			logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(logicalViewPanel.getPanelNe2().comboBoxNE.isEnabled());
			logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setEnabled(logicalViewPanel.getPanelNe2().comboBoxNE.isEnabled());



			// The MEP AID from the model decides below how the link is resolved; -1 is passed as
			// locate_comp for this initial resolution.
			Object selectedAid=((CFMMepConfigDialogModel)this.model).getCFMMepAid();
			
			
			// Compares the first tree element key with the model NE's key, so the model's NE is
			// treated as the CO side only when it is the first element.
			isSelectedVerIsCO=GlobalResources.getFirstElemntkey().equals(((CFMMepConfigDialogModel)this.model).getIMetaLightNE().getNEKey());
			
			if(model instanceof CFMMepConfigDialogModel)
			{
				// Without a MEP AID the link is built between NEs, starting from the model's TID;
				// with one, setLogicalByAID resolves it from the AID's type.
				if(selectedAid==null)
				{
					setLogicalLinksBetweenNes(((CFMMepConfigDialogModel)this.model).getNETID(),
							isSelectedVerIsCO, selectedAid, -1);
				}
				else
				{
					setLogicalByAID(((CFMMepConfigDialogModel)this.model).getNETID(),
							isSelectedVerIsCO, selectedAid, -1);
				}
			}
			else
			{
				setLogicalLinksBetweenNes(((CFMMepConfigDialogModel)this.model).getMetaLightNE().getNEKey(),
						isSelectedVerIsCO, selectedAid, -1);
			}		
		}
		// Both panels' components are enabled according to isBPL32Port, which is also used for the
		// NE icons.
		logicalViewPanel.setComponentsEnable(isBPL32Port());
		// When the tree has no elements, the NE2 panel is greyed out with the first flag false and
		// the last flag false. Otherwise the first flag is true only when more than one version
		// network element is counted.
		if(GlobalResources.getAllElementsOnTree()==null)
			logicalViewPanel.setPanelN2GreyOut(false, true, false);
		else
			logicalViewPanel.setPanelN2GreyOut(GlobalResources.getVersionNetworkElementCount() > 1, true, true);
	}

public Class<? extends DialogModel> getModelClass()
{
	return CFMMepConfigDialogModel.class;
}

public Object getSelectedNE1()
{
	return logicalViewPanel.getPanelNe1().getSelectedNE();
}

public Object getSelectedNE2()
{
	return logicalViewPanel.getPanelNe2().getSelectedNE();
}

/**
 * Invoked when the user changes the 'selected NE' combo box of the first NE.<br>
 * Refills the VLAN and port combo boxes of the first NE and marks the NE that holds the MEP.
 */
protected void comboBoxNE1_actionPerformed()
{
	CFMMepConfigDialogModel thisModel = ( CFMMepConfigDialogModel)this.model;
	// An empty NE list, as right after removeAllItems, leaves everything unchanged.
	if (this.logicalViewPanel.getPanelNe1().comboBoxNE.getItemCount()==0)
		return;
	
	if ( this.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem()!=null )
	{
		IVersionNetworkElement verElement=GlobalResources.getNEByTID((String)this.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem());
		// A TID with no element, no pair model or no pair resets the NE1 icon to no model and
		// stops; the VLAN and port combos keep their old contents.
		if(verElement==null || (verElement!=null && (verElement.getPairModel()==null || verElement.getPairModel().getPair()==null)))
		{
			
			verElement.getMetaLightNE();
			this.logicalViewPanel.getPanelNe1().setIconModel(null, isBPL32Port(),LogicalView.isNeCO(verElement.getMetaLightNE()),LogicalView.isNeCPE(verElement.getMetaLightNE()));
			return;
		}
		if(verElement!=null && verElement.getMetaLightNE()==null)
		{
			this.logicalViewPanel.getPanelNe1().setIconModel(null, isBPL32Port(),LogicalView.isNeCO(verElement.getMetaLightNE()),LogicalView.isNeCPE(verElement.getMetaLightNE()));
			return;
		}
		if(verElement!=null)
		{
			// The icon shows the NE model, the isBPL32Port result and whether the NE is CO or CPE.
			this.logicalViewPanel.getPanelNe1().setIconModel(verElement.getMetaLightNE().getModel(), isBPL32Port(),LogicalView.isNeCO(verElement.getMetaLightNE()),LogicalView.isNeCPE(verElement.getMetaLightNE()));
			
			// In 802.1Q mode the VLAN combo is rebuilt from the NE's VLAN set. Each VLAN is
			// inserted at a rising index while the array is walked backwards, so [10,20,30] shows
			// as 30, 20, 10.
			if(verElement.getMetaLightNE().getIBridge().getVlanMode().equals(VlanMode.DOT1Q))
			{
				IVLAN[] vlans=verElement.getMetaLightNE().getIVLANSet().getVLANs();
				//combo vlan remvoe and insert ever item again!!
				this.logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().removeAllItems();
				int count=0;
				for(int i=vlans.length-1; i>=0 ;i--)
				{		
					this.logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().insertItemAt(vlans[i],count);
					count++;
				}
				this.logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setEnabled(true);
				if(this.logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().getItemCount()>0)
				{
					// Index 0 is picked first. When no user selection is pending, getTrafficVLAN's
					// first traffic VLAN is then preferred, and index 0 is kept if the NE has
					// none. Each change fires comboBoxNE1VLAN_actionPerformed.
					this.logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setSelectedIndex(0);//default
				}
				if(this.logicalViewPanel.getItemSelected()==Logical2NEViewPanel.NO_SELECTION){
					if (getTrafficVLAN(this.logicalViewPanel.getPanelNe1().getSelectedNE().toString())==null)
					{
						if(this.logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().getItemCount()>0){
							this.logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setSelectedIndex(0);
						}
					}
					else
					{
						this.logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setSelectedItem(getTrafficVLAN(this.logicalViewPanel.getPanelNe1().getSelectedNE().toString()));
					}
				}		
			}
			else
			{
				
				// In non-802.1Q mode there are no VLANs to choose, so the VLAN combo is emptied
				// and disabled. The NE1 internal port combo is filled straight from the NE's
				// enabled ports.
				this.logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setEnabled(false);
				this.logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().removeAllItems();
				this.logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().removeAllItems();
				this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().removeAllItems();
			    
			    List<CEthAid> ethList1 = new ArrayList<CEthAid>();
			    
			    // Ethernet ports are numbered from 1: a count of 4 checks Eth(1) to Eth(4). The
			    // HSL loop below runs from getFirstIndexOfHSL through getHSLCount inclusive.
			    for (int i=0; i<verElement.getMetaLightNE().getEthPortCount(); i++)
				{
					if( verElement.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i+1))!=null &&
							verElement.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i+1)).isEnabled())
				ethList1.add(CEthAid.Eth(i+1));
				}
			    
			    for (int i=verElement.getMetaLightNE().getFirstIndexOfHSL(); i<=verElement.getMetaLightNE().getHSLCount(); i++)
				{ 
				if( verElement.getMetaLightNE().getIEthernetPort(CEthAid.Hsl(i))!=null &&
						verElement.getMetaLightNE().getIEthernetPort(CEthAid.Hsl(i)).isEnabled())
					ethList1.add(CEthAid.Hsl(i));
			    }
			    this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setItems(ethList1);
			}
			
			// Each port combo is enabled only when it holds items.
			if (this.logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount() != 0)
				this.logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setEnabled(true);
			else
				this.logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setEnabled(false);
			
			if (this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount() != 0)
				this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(true);
			else
				this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(false);	
		}
	}
		

	// This check also runs when the NE combo has no selected item, so the internal port combo is
	// disabled whenever it is empty.
	if (this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount() != 0)
		this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(true);
	else
		this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(false);	
	
	// A border marks the panel whose selected TID equals the MEP's NE TID, 1 for NE1 and 2 for
	// NE2; if neither matches, the border is left as it was. An NE1 selection must exist, since
	// equals is called on it.
	if(getSelectedNE1().equals(thisModel.getCFMMep().getNETid()))
	{
		this.logicalViewPanel.setBorder(1);
	}
	else if(getSelectedNE2()!=null && getSelectedNE2().equals(thisModel.getCFMMep().getNETid()))
	{
		this.logicalViewPanel.setBorder(2);
	
	}
}
private boolean isBPL32Port()
{
	// Returns false when the model NE supports MLxx cards or when the combined card-type test
	// holds, and true otherwise.
	try {
		if(	model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD) || 
				(	model.getMetaLightNE().getBPL().getCTypeInventory().equals(CardType.CHS1000_19) &&
					model.getMetaLightNE().getBPL().getCTypeInventory().equals(CardType.CHS1000_19MT) &&
					model.getMetaLightNE().getBPL().getCTypeInventory().equals(CardType.CHS2000_19)	))
			return false;
		else
			return true;
	} catch (Exception e) {
		// Any exception from these lookups makes the result false.
		return false;
	}

}

/**
 * Invoked when the user changes the 'selected NE' combo box of the second NE.<br>
 * Refills the VLAN and port combo boxes of the second NE and marks the NE that holds the MEP.
 */
protected void comboBoxNE2_actionPerformed()
{
	
	// Same steps as the NE1 handler, with two differences. An unpaired or missing NE returns
	// without touching the icon. In non-802.1Q mode the enabled ports go into the NE2 external
	// combo rather than the internal one.
	CFMMepConfigDialogModel thisModel = ( CFMMepConfigDialogModel)this.model;
	if ( this.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem()!=null )
	{
		IVersionNetworkElement verElement=GlobalResources.getNEByTID((String)this.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem());
		// Returns for a missing element, a missing pair model or a missing pair, and in those
		// cases the border is not updated.
		if(verElement==null || 
				(verElement!=null && (verElement.getPairModel()==null || verElement.getPairModel().getPair()==null)))
		{

			return;
		}

		if(verElement!=null && verElement.getMetaLightNE()==null)
		{

			return;
		}
		if(verElement!=null)
		{
			this.logicalViewPanel.getPanelNe2().setIconModel(verElement.getMetaLightNE().getModel(), isBPL32Port(),LogicalView.isNeCO(verElement.getMetaLightNE()),LogicalView.isNeCPE(verElement.getMetaLightNE()));
			// In 802.1Q mode the VLAN list is rebuilt in reverse array order, as for NE1, and the
			// traffic VLAN is preferred when no user selection is pending.
			if(verElement.getMetaLightNE().getIBridge().getVlanMode().equals(VlanMode.DOT1Q))
			{
				IVLAN[] vlans=verElement.getMetaLightNE().getIVLANSet().getVLANs();
				this.logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setEnabled(true);
				//combo vlan remvoe and insert ever item again!!
				this.logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().removeAllItems();
				int count=0;
				for(int i=vlans.length-1; i>=0 ;i--)
				{		
					this.logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().insertItemAt(vlans[i],count);
					count++;
				}
				this.logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setEnabled(true);
				if(this.logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().getItemCount()>0)
				{
					this.logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setSelectedIndex(0);//default
				}
				if(this.logicalViewPanel.getItemSelected()==Logical2NEViewPanel.NO_SELECTION){
					if (getTrafficVLAN(this.logicalViewPanel.getPanelNe2().getSelectedNE().toString())==null)
					{
						if(this.logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().getItemCount()>0){
							this.logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setSelectedIndex(0);
						}
					}
					else
					{
						this.logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setSelectedItem(getTrafficVLAN(this.logicalViewPanel.getPanelNe2().getSelectedNE().toString()));
					}
				}		
			}
			else
			{
				// In non-802.1Q mode the VLAN combo is emptied and disabled, and enabled Eth ports
				// 1..count and HSL ports first..count go into the NE2 external combo.
				this.logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setEnabled(false);
				this.logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().removeAllItems();
				this.logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().removeAllItems();
				this.logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().removeAllItems();
				

			    List<CEthAid> eth2List = new ArrayList<CEthAid>();
				for (int i=0; i<verElement.getMetaLightNE().getEthPortCount(); i++)
				{
					if( verElement.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i+1))!=null &&
							verElement.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i+1)).isEnabled())
				eth2List.add(CEthAid.Eth(i+1));
				}
				for (int i=verElement.getMetaLightNE().getFirstIndexOfHSL(); i<=verElement.getMetaLightNE().getHSLCount(); i++)
				{
				if( verElement.getMetaLightNE().getIEthernetPort(CEthAid.Hsl(i))!=null &&
						verElement.getMetaLightNE().getIEthernetPort(CEthAid.Hsl(i)).isEnabled())
					eth2List.add(CEthAid.Hsl(i));
				}
				// The NE2 external combo is the HSL-side list for NE2 (locate 3 in
				// setPortsInCombo), so in this mode NE2's ports land there.
				this.logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setItems(eth2List);
			}
			
			if (this.logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount() != 0)
				this.logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(true);
			else
				this.logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(false);
			
			if (this.logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount() != 0)
				this.logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(true);
			else
				this.logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(false);	
		}

			
			// Border 1 when NE1 shows the MEP's NE, border 2 when NE2 does.
			if(getSelectedNE1().equals(thisModel.getCFMMep().getNETid()))
			{
				this.logicalViewPanel.setBorder(1);
			}
			else if(getSelectedNE2()!=null && getSelectedNE2().equals(thisModel.getCFMMep().getNETid()))
			{
				this.logicalViewPanel.setBorder(2);
			}
}
		else
		{
			// With nothing selected in NE2, its panel is greyed out with all flags false, and only
			// NE1 is checked for the MEP border.
			logicalViewPanel.setPanelN2GreyOut(false, false, false);
			
			if(getSelectedNE1()!=null && getSelectedNE1().equals(thisModel.getCFMMep().getNETid()))
			{
				this.logicalViewPanel.setBorder(1);
			}
		}
	
}


public void setInitFromNE(String keyNe1,String neKey2)
{
	// keyNe1 only decides whether to continue and supplies the CO flag. The link itself is
	// computed from whatever the two NE combos currently show.
	IVersionNetworkElement verElement=GlobalResources.getNEByTID(keyNe1);
	if(verElement==null || (verElement!=null && 
			(verElement.getPairModel()==null || verElement.getPairModel().getPair()==null)))
	{
		return ;
	}
	if(verElement!=null && verElement.getMetaLightNE()==null)
	{
		return;
	}
	CFMMepConfigDialogModel thisModel = ( CFMMepConfigDialogModel)this.model;
	// The NE counts as CO when one of its HSLs reports the STU_C site (see isSiteCo).
	boolean isSelectedCo=isSiteCo(verElement.getMetaLightNE());
	// LogicalResource must be initialised before setComponents, which reads the computed VLANs,
	// ports and far-end NE from it.
	LogicalResource.getInstance().initLogicalLinkNEs((String)this.logicalViewPanel.getPanelNe1().getSelectedNE(), (String)this.logicalViewPanel.getPanelNe2().getSelectedNE());
	setComponents((String)this.logicalViewPanel.getPanelNe1().getSelectedNE(), isSelectedCo);
	isInit=false;
	this.logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
	
	// Same MEP border rule as the NE handlers: NE1 first, then NE2.
	if(getSelectedNE1().equals(thisModel.getCFMMep().getNETid()))
	{
		this.logicalViewPanel.setBorder(1);
	}
	else if(getSelectedNE2()!=null && getSelectedNE2().equals(thisModel.getCFMMep().getNETid()))
	{
		this.logicalViewPanel.setBorder(2);
	}
}

public void setModelObject(ConfigScreenModel model) 
{
	ConfigScreenModel selectedTreeNode = null;
}
public boolean isSiteCo( IMetaLightNE ne)
{
	// A null NE is never CO. Otherwise each HSL from getFirstIndexOfHSL through getHSLCount
	// inclusive is cast to COHSL, and the first one whose site equals STU_C returns true.
	if(ne!=null)
	{		
		for (int i=ne.getFirstIndexOfHSL();i<=ne.getHSLCount();i++)
		{
			if(((COHSL)ne.getIHSL(i)).getSite()!=null && ((COHSL)ne.getIHSL(i)).getSite().equals(Site.STU_C))
			{
				return true;
			}
		}

	}
	return false;
}
private void setLogicalByAIDAndVLAN(String key, boolean isSelectedCo,IVLAN vlan,Object selectedAid,int locate_comp)
{
	// With nothing in the NE2 combo, that is a single NE, no link is resolved and the combos keep
	// their state.
	if (this.logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount()==0)
		return;
	
	// PROGRESS is set first, so the VLAN and port events raised while setComponents changes the
	// combos do not start another automatic resolution.
	this.logicalViewPanel.setItemSelected(Logical2NEViewPanel.PROGRESS);
	mgmtVLAN=false;
	// LogicalResource computes the link from the chosen port and VLAN of the side named by
	// locate_comp. setComponents then applies the result, and setMessages adds connectivity notes.
	LogicalResource.getInstance().initLogicalByPortAndVLAN(key, isSelectedCo, selectedAid, vlan, locate_comp);
	setComponents(key,isSelectedCo);
	setMessages();
	isInit=false;
	this.logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
	// The note is read back from LogicalResource after setComponents and setMessages have written
	// to it.
	this.logicalViewPanel.setNoteMessage(LogicalResource.getInstance().getNoteMessage());
}
public void setLogicalLinksBetweenNes(String key, boolean isSelectedCo,Object selectedAid,int locate_comp)
{
	// Needs at least one NE2 entry, as in setLogicalByAIDAndVLAN.
	if (this.logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount()==0)
		return;

	this.logicalViewPanel.setItemSelected(Logical2NEViewPanel.PROGRESS);
	mgmtVLAN=false;

	// For a CO key the key goes into NE1. Otherwise the key goes into NE2 and NE1 takes the first
	// tree element's TID. Each setSelectedItem fires that NE's handler, which refills VLANs and
	// ports.
	if(isSelectedCo)
		this.logicalViewPanel.getPanelNe1().comboBoxNE.setSelectedItem(key);
	else
	{
		this.logicalViewPanel.getPanelNe2().comboBoxNE.setSelectedItem(key);
		this.logicalViewPanel.getPanelNe1().comboBoxNE.setSelectedItem(GlobalResources.getFirstElementTid());
	}


	
	// initLogicalLinkNEs always receives the CO-side NE first: NE1 then NE2 for a CO key, and NE2
	// then NE1 otherwise.
	if(isSelectedCo)
		LogicalResource.getInstance().initLogicalLinkNEs((String)this.logicalViewPanel.getPanelNe1().getSelectedNE(), (String)this.logicalViewPanel.getPanelNe2().getSelectedNE());
	else
		LogicalResource.getInstance().initLogicalLinkNEs((String)this.logicalViewPanel.getPanelNe2().getSelectedNE(), (String)this.logicalViewPanel.getPanelNe1().getSelectedNE());
	// After setComponents, isInit is cleared, so from here on user changes to VLANs and ports can
	// start automatic resolutions.
	setComponents(key,isSelectedCo);
	isInit=false;
	this.logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);

}
private void setLogicalByAID(String key, boolean isSelectedCo,Object selectedAid,int locate_comp)
{
	// Chooses the LogicalResource call by the AID's type; setComponents then applies whatever
	// LogicalResource holds. An AID of another type, or an Integer VID whose key LogicalResource
	// does not know, leaves the previous LogicalResource result in place.
	this.logicalViewPanel.setItemSelected(Logical2NEViewPanel.PROGRESS);
	mgmtVLAN=false;
	
	// CEthAid is tested first: HSL-prefixed Ethernet AIDs take the HSL link path, and all other
	// CEthAids take the ETH link path.
	if (selectedAid instanceof CEthAid)
	{
		if (((CEthAid)selectedAid).isPrefixHSL())
			LogicalResource.getInstance().initLogicalHSLLinkNEs(key,isSelectedCo,selectedAid,locate_comp);
		else 
			LogicalResource.getInstance().initLogicalETHLinkNEs(key,isSelectedCo,selectedAid,locate_comp);

	}
	else if (selectedAid instanceof CAid)
	{
		// A plain CAid with the HSL prefix resolves an HSL link; other prefixes fall through to
		// the CFM_MEP test below.
		if (((CAid)selectedAid).getPrefix().equals(AIDPrefix.HSL))
			LogicalResource.getInstance().initLogicalHSLLinkNEs(key,isSelectedCo,selectedAid,locate_comp);

		// For a MEP AID the key goes into NE1. For a CO key the NE1 VLAN is moved off a management
		// or PWE VLAN to a traffic VLAN; otherwise NE2 takes the first tree element.
		if (((CAid)selectedAid).getPrefix().equals(AIDPrefix.CFM_MEP)) 
		{
			if(isSelectedCo)
			{
				this.logicalViewPanel.getPanelNe1().comboBoxNE.setSelectedItem(key);
				selectTrafficVLAN((String)this.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(),this.logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(),false);
			}
			else
			{
				this.logicalViewPanel.getPanelNe1().comboBoxNE.setSelectedItem(key);
				this.logicalViewPanel.getPanelNe2().comboBoxNE.setSelectedItem(GlobalResources.getFirstElementTid());
			}
			
				// With a primary VID on the MEP, the link follows that VLAN as found on the
				// model's own NE. Without one, it is a plain NE-to-NE link between the current
				// combo selections.
				Integer cfmVlan=((CFMMepConfigDialogModel)this.model).getMEPPrimaryVID();
				if(cfmVlan!=null)
				{
				IVLAN vlanMep=this.getMetaLightNE().getVLANSet().getVLAN(cfmVlan);
				LogicalResource.getInstance().initLogicalVLANsLinkNEs(key,isSelectedCo,vlanMep,locate_comp);
				}
				else
				{
					LogicalResource.getInstance().initLogicalLinkNEs((String)this.logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), (String)this.logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem());
				}
				
		}
	}
	else if (selectedAid instanceof VLAN)
	{
		// A VLAN object resolves a VLAN link directly; an Integer is first turned into the VLAN
		// with that VID on the NE LogicalResource knows by this key.
		LogicalResource.getInstance().initLogicalVLANsLinkNEs(key,isSelectedCo,selectedAid,locate_comp);
	}
	else if (selectedAid instanceof Integer)
	{
		if(LogicalResource.getInstance().isKeyExist(key))
		{
			IVLAN vlan=LogicalResource.getInstance().getNE(key).getMetaLightNE().getIVLANSet().getVLAN((Integer)selectedAid);
			LogicalResource.getInstance().initLogicalVLANsLinkNEs(key,isSelectedCo,vlan,locate_comp);
		}
	}
	// Applies the LogicalResource result, then clears isInit and the in-progress state and shows
	// the note.
	setComponents(key,isSelectedCo);
	isInit=false;
	this.logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
	this.logicalViewPanel.setNoteMessage(LogicalResource.getInstance().getNoteMessage());
}

private void setComponents(String key, boolean isSelectedCo)
{
	
	// Copies the result from LogicalResource into both panels. NE1 holds the key when isSelectedCo
	// is true, and NE2 holds it otherwise; the far-end NE comes from getNeEntityTid. The ports are
	// then matched crosswise according to that layout.
	CFMMepConfigDialogModel thisModel = ( CFMMepConfigDialogModel)this.model;
	this.logicalViewPanel.setItemSelected(Logical2NEViewPanel.PROGRESS);
	
	
	// Per-side VLANs that carry the HSL link, Ethernet ports and HSL ports, together with the
	// far-end TID, are read before any combo changes. This matters because those changes fire
	// handlers that may call into LogicalResource again.
	IVLAN ne1VlanHsl= LogicalResource.getInstance().getNE1VLANOfHSL();
	IVLAN ne2VlanHsl= LogicalResource.getInstance().getNE2VLANOfHSL();
	CAid ne1Port=LogicalResource.getInstance().getNE1Eth();
	CAid ne2Port=LogicalResource.getInstance().getNE2Eth();
	CAid ne1Hsl=LogicalResource.getInstance().getNE1HSL();
	CAid ne2Hsl=LogicalResource.getInstance().getNE2HSL();
	String neEntity=LogicalResource.getInstance().getNeEntityTid();
	// The note is cleared here and rebuilt by the empty-combo checks below and by setMessages; the
	// panel shows the final text at the end.
	LogicalResource.getInstance().setNoteMessage("");

		if(isSelectedCo)
		{
			this.logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedItem(key);
			if(neEntity!=null)
				this.logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedItem(neEntity);
			else
			{
				// With no far-end NE, NE2 avoids repeating the key: if its first entry is the key
				// and there are more entries, index 1 is chosen, otherwise index 0. Example: items
				// [A,B] with key A selects B.
				if((this.logicalViewPanel.getPanelNe2().getComboBoxNE().getItemAt(0).toString().equals(key)) && this.logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount()>1)
				{
					this.logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedIndex(1);
				}	
				else if(this.logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount()>0)
					this.logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedIndex(0);
				
			}
			

			IVLAN ne1VlanTemp=null;
			IVLAN ne2VlanTemp=null;
			// The HSL VLANs are looked up by VID in each side's own VLAN set, so the combo
			// receives an object from that NE's set. NE2's is looked up only when the far-end NE
			// is known.
			if(ne1VlanHsl!=null)
				ne1VlanTemp=LogicalResource.getInstance().getNE(key).getMetaLightNE().getIVLANSet().getVLAN(ne1VlanHsl.getVID());
		
			if(ne2VlanHsl!=null && neEntity!=null)
			{
				ne2VlanTemp=LogicalResource.getInstance().getNE(neEntity).getMetaLightNE().getIVLANSet().getVLAN(ne2VlanHsl.getVID());
			}

			// Fallback order for NE1's VLAN: the linked VLAN, then a VLAN stacked on NE1's HSL,
			// then the first management VLAN. Either fallback sets mgmtVLAN when the NE is paired,
			// even if nothing is selected.
			if(ne1VlanTemp!=null)
				this.logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setSelectedItem(ne1VlanTemp);
			else if(!selectStackedVLAN((String)this.logicalViewPanel.getPanelNe1().getSelectedNE(),this.logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(),ne1Hsl))
				selectMGMTVLAN((String)this.logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem(), this.logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(),true);
			
		
			
			// NE2 takes its own linked VLAN only when the VIDs match or an EVC other than NONE is
			// selected; otherwise it falls back to a stacked VLAN, then the management VLAN. If
			// only NE1's VLAN is missing, NE2's VLAN is left as it is.
			if(ne2VlanTemp!=null && ne1VlanTemp!=null)
			{
				if(ne2VlanTemp.getVID().equals(ne1VlanTemp.getVID()) || this.logicalViewPanel.getSelectedEVC()!=null && !this.logicalViewPanel.getSelectedEVC().equals(AIDPrefix.NONE.toString()))
				{
					this.logicalViewPanel.getPanelNe2().setSelectedVlan(ne2VlanTemp);
				}
				else
				{
					if(!selectStackedVLAN((String)this.logicalViewPanel.getPanelNe2().getSelectedNE(),this.logicalViewPanel.getPanelNe2().getComboBoxNEVLAN(),ne2Hsl))
					{
						selectMGMTVLAN((String)this.logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem(), this.logicalViewPanel.getPanelNe2().getComboBoxNEVLAN(),false);
					}
				}

			}
			else if(ne2VlanTemp==null)
			{
				// With no linked NE2 VLAN, NE2 goes straight to the stacked, then management,
				// fallback.
				if(!selectStackedVLAN((String)this.logicalViewPanel.getPanelNe2().getSelectedNE(),this.logicalViewPanel.getPanelNe2().getComboBoxNEVLAN(),ne2Hsl))
				{
					selectMGMTVLAN((String)this.logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem(), this.logicalViewPanel.getPanelNe2().getComboBoxNEVLAN(),false);
				}
			}
			
			// In the CO layout NE1's HSL goes into NE1's internal combo, and NE2's HSL goes into
			// NE2's external combo below. A port not in the list falls back to index 0.
			if (ne1Hsl!=null)
			{
				if(this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().containsValue(ne1Hsl))
				{
					this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setSelectedItem(ne1Hsl);
				}
				else if (this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount()!=0)
				{
					this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setSelectedIndex(0);
				}
				
			}
			else if (this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount()!=0)
			{
				this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setSelectedIndex(0);
			}
			// NE2's external combo is its HSL-side list, so it takes ne2Hsl.
			if (ne2Hsl!=null)
			{
				if(this.logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().containsValue(ne2Hsl))
				{
					this.logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setSelectedItem(ne2Hsl);
				}
				else if (this.logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount()>0)
				{
					this.logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setSelectedIndex(0);
				}
				
			}
			else if (this.logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount()!=0)
				this.logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setSelectedIndex(0);

			// An empty NE2 internal combo is disabled. Unless a fallback VLAN was picked, the note
			// names NE2's VLAN and NE2, or only the VLAN when no NE2 is selected. Otherwise the
			// combo is enabled and ne2Port, the Ethernet port, is selected when listed.
			if (this.logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount()==0)
			{
				this.logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(false);
				
				if(!this.mgmtVLAN){
					if(this.logicalViewPanel.getSelectedNE2()!=null)
						LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLANInNE"), ne2VlanTemp,this.logicalViewPanel.getSelectedNE2().toString()));
					else
						LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLAN"), ne2VlanTemp));
				}
			}
			else
			{
				this.logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(true);
				if(ne2Port!=null)
				{ 
					if(this.logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().containsValue(ne2Port))
					{
						this.logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setSelectedItem(ne2Port);
					}
					else if (this.logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount()>0)
					{
						this.logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setSelectedIndex(0);
					}
				}

				else if (this.logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount()!=0)
					this.logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setSelectedIndex(0);
			}
				
			// An empty NE2 external (HSL-side) combo gives the no-HSL note for NE2's VLAN, under
			// the same mgmtVLAN rule.
			if (this.logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount()==0)
			{
				this.logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(false);
				if(!this.mgmtVLAN)
				{
					if (this.logicalViewPanel.getSelectedNE2()!=null)
						LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLANInNE"), ne2VlanTemp,this.logicalViewPanel.getSelectedNE2().toString()));
					else
						LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLAN"), ne2VlanTemp));
				}
			}
			else
			{
				this.logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(true);
			}

			// NE1's external combo is its Ethernet side: when empty it gives the no-port note, and
			// when filled it selects ne1Port or falls back to index 0.
			if (this.logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount()==0)
			{
				this.logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setEnabled(false);
				if(!this.mgmtVLAN)
				{
					if (this.logicalViewPanel.getSelectedNE1()!=null)
						LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLANInNE"), ne1VlanTemp,this.logicalViewPanel.getSelectedNE1().toString()));
					else
						LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLAN"), ne1VlanTemp));
				}
			}
			else
			{
				this.logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setEnabled(true);
				if(ne1Port!=null)
				{ 
					if(this.logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().containsValue(ne1Port))
					{
						this.logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setSelectedItem(ne1Port);
					}
					else if (this.logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount()>0)
					{
						this.logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setSelectedIndex(0);
					}
				}

				else if (this.logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount()!=0)
					this.logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setSelectedIndex(0);
			}
			

			// An empty NE1 internal (HSL-side) combo gives the no-HSL note for NE1's VLAN before
			// being disabled.
			if (this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount()==0)
			{
				if(!this.mgmtVLAN)
				{
					if (this.logicalViewPanel.getSelectedNE1()!=null)
						LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLANInNE"), ne1VlanTemp,this.logicalViewPanel.getSelectedNE1().toString()));
					else
						LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLAN"), ne1VlanTemp));
				}
				this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(false);
			}
			else
				this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(true);

		}
		else
		{
			// Non-CO layout: the key goes into NE2 and the far-end NE into NE1. With no far-end NE
			// only NE1 is set, to the key.
			if(neEntity==null)
				this.logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedItem(key);
			else
			{
				this.logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedItem(key);
				this.logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedItem(neEntity);
			}
				

			IVLAN ne1VlanTemp=null;
			// Here NE1 is the far end, so its linked VLAN is looked up in the far-end NE's VLAN
			// set, and NE2's in the key's set.
			if(ne1VlanHsl!=null && neEntity!=null && LogicalResource.getInstance().getNE(neEntity).getMetaLightNE()!=null)
				ne1VlanTemp=LogicalResource.getInstance().getNE(neEntity).getMetaLightNE().getIVLANSet().getVLAN(ne1VlanHsl.getVID());

			IVLAN ne2VlanTemp=null;
			if(ne2VlanHsl!=null)
				ne2VlanTemp=LogicalResource.getInstance().getNE(key).getMetaLightNE().getIVLANSet().getVLAN(ne2VlanHsl.getVID());


			// When both VLANs are known and share a VID, or the NE1 VLAN is stacked, each panel
			// gets its own VLAN object: NE1 here and NE2 in the next block.
			if(ne2VlanTemp!=null && ne1VlanTemp!=null)
			{
				if(ne2VlanTemp.getVID().equals(ne1VlanTemp.getVID())|| ne1VlanTemp.isStacked())
				{
					this.logicalViewPanel.getPanelNe1().setSelectedVlan(ne1VlanTemp);
				}
				else
				{
					if(ne1VlanTemp==null && !selectStackedVLAN((String)this.logicalViewPanel.getPanelNe1().getSelectedNE(),this.logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(),ne1Hsl))
						selectMGMTVLAN((String)this.logicalViewPanel.getPanelNe1().getSelectedNE(), this.logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(),false);

				}

			}
			// On a mismatch NE2 tries a VLAN stacked on its HSL. If there is none, NE2 is set to
			// its linked VLAN and NE1 falls back to the management VLAN.
			if(ne2VlanTemp!=null && ne1VlanTemp!=null)
			{
				if(ne2VlanTemp.getVID().equals(ne1VlanTemp.getVID())|| ne1VlanTemp.isStacked())
				{
					this.logicalViewPanel.getPanelNe2().setSelectedVlan(ne2VlanTemp);
				}
				else
				{
					if(!selectStackedVLAN((String)this.logicalViewPanel.getPanelNe2().getSelectedNE(),this.logicalViewPanel.getPanelNe2().getComboBoxNEVLAN(),ne2Hsl)){
						this.logicalViewPanel.getPanelNe2().setSelectedVlan(ne2VlanTemp);
						selectMGMTVLAN((String)this.logicalViewPanel.getPanelNe1().getSelectedNE(), this.logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(),false);
					}
				}
			}
			else
			{
				// When either linked VLAN is missing, NE1 copies NE2's current VLAN selection. If
				// NE2 has none, NE1 tries a VLAN stacked on ne2Hsl, then the management VLAN.
				ne2VlanTemp=(IVLAN)this.logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().getSelectedItem();
				if(ne2VlanTemp!=null)
					this.logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setSelectedItem(ne2VlanTemp);
				else if(!selectStackedVLAN((String)this.logicalViewPanel.getPanelNe1().getSelectedNE(),this.logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(),ne2Hsl))
					selectMGMTVLAN((String)this.logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem(), this.logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(),false);
			}

			// The ports cross over in this layout: ne1Hsl goes into NE2's external combo, ne2Hsl
			// into NE1's internal combo, ne1Port into NE2's internal combo and ne2Port into NE1's
			// external combo. Each falls back to index 0 when not listed.
			if (ne1Hsl!=null)
			{
				if(this.logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().containsValue(ne1Hsl))
				{
					this.logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setSelectedItem(ne1Hsl);
				}
				else if(this.logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount()!=0)
				{
					this.logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setSelectedIndex(0);
				}
				
			}
			else if (this.logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount()!=0)
				this.logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setSelectedIndex(0);
			
			if (ne2Hsl!=null)
			{
				if(this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().containsValue(ne2Hsl))
				{
					this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setSelectedItem(ne2Hsl);
				}
				else if (this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount()!=0)
				{
					this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setSelectedIndex(0);
				}
				
			}
			else if (this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount()!=0)
				this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setSelectedIndex(0);

			// Because NE2's external combo holds NE1's HSL in this layout, its no-HSL note names
			// NE1's VLAN and NE1.
			if (this.logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount()==0)
			{
				this.logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(false);
				if(!this.mgmtVLAN)
				{
					if (this.logicalViewPanel.getSelectedNE1()!=null)
						LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLANInNE"), ne1VlanTemp,this.logicalViewPanel.getSelectedNE1().toString()));
					else
						LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLAN"), ne1VlanTemp));
				}
			}
			else
				this.logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(true);
			if (this.logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount()==0)
			{
				this.logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(false);
				if(!this.mgmtVLAN)
				{
					if (this.logicalViewPanel.getSelectedNE2()!=null)
						LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLANInNE"), ne2VlanTemp,this.logicalViewPanel.getSelectedNE2().toString()));
					else
						LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLAN"), ne2VlanTemp));
				}
			}
			else
			{
				this.logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(true);
				if(ne1Port!=null)
				{ 
					if(this.logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().containsValue(ne1Port))
					{
						this.logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setSelectedItem(ne1Port);
					}
					else if (this.logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount()>0)
					{
						this.logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setSelectedIndex(0);
					}
				}

				else if (this.logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount()!=0)
					this.logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setSelectedIndex(0);
			}
			if (this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount()==0)
			{
				this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(false);
				if(!this.mgmtVLAN)
				{
					if (this.logicalViewPanel.getSelectedNE2()!=null)
						LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLANInNE"), ne2VlanTemp,this.logicalViewPanel.getSelectedNE2().toString()));
					else
						LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLAN"), ne2VlanTemp));
				}
			}
			else
				this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(true);

			if (this.logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount()==0)
			{
				if(!mgmtVLAN)
				{
					if (this.logicalViewPanel.getSelectedNE1()!=null)
						LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLANInNE"), ne2VlanTemp,this.logicalViewPanel.getSelectedNE1().toString()));
					else
						LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLAN"), ne2VlanTemp));
				}
				this.logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setEnabled(false);
			}
			else
			{
				this.logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setEnabled(true);
				if(ne2Port!=null)
				{ 
					if(this.logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().containsValue(ne2Port))
					{
						this.logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setSelectedItem(ne2Port);
					}
					else if (this.logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount()>0)
					{
						this.logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setSelectedIndex(0);
					}
				}
				else if (this.logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount()!=0)
					this.logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setSelectedIndex(0);
			}

		}	
		// Final fallback for both external combos: if nothing is selected but items exist, index 0
		// is selected.
		if(this.logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getSelectedItem()==null && this.logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount()>0)
			this.logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setSelectedIndex(0);

		if(this.logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getSelectedItem()==null && this.logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount()>0)
			this.logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setSelectedIndex(0);
		
		// The MEP border is set from the final NE selections.
		if(getSelectedNE1().equals(thisModel.getCFMMep().getNETid()))
		{
			this.logicalViewPanel.setBorder(1);
		}
		else if(getSelectedNE2()!=null && getSelectedNE2().equals(thisModel.getCFMMep().getNETid()))
		{
			this.logicalViewPanel.setBorder(2);
		}
	
	// setMessages can replace the note with the no-connectivity or single-NE text before it is
	// copied to the panel.
	setMessages();
	this.logicalViewPanel.setNoteMessage(LogicalResource.getInstance().getNoteMessage());
	this.logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
}

private void setMessages() 
{
	CFMMepConfigDialogModel model=((CFMMepConfigDialogModel)this.model);
	logicalViewPanel.getSelectedNE1().toString();
	// The connectivity note is checked first and the single-NE note second, so with both
	// conditions the single-NE text is the last one set.
	if (!LogicalResource.getInstance().isFoundHslConnectivity())
		LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoConnection"));
	if(this.logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount()==0)
		LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.OnlyOneNe"));
}	
public void setCombosVlanSelection(boolean isCO,int locate,Object aid)
{
	// A CO selection targets NE1's VLAN combo and any other selection targets NE2's; locate does
	// not change the target.
	if(isCO)
		this.logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setSelectedItem(aid);
	else
		this.logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setSelectedItem(aid);
}

public MetaLightNE getMetaLightNE()
{
	return this.model.getMetaLightNE();
	
}
public IVLAN getSelectedVLAN(IVersionNetworkElement verElement,IVLAN vlan)
{
	// Returns the VLAN with the same VID from the given element's VLAN set, so a combo entry is
	// matched to that NE's own object; vlan must not be null.
	return verElement.getMetaLightNE().getIVLANSet().getVLAN(vlan.getVID());
}	
public CAid getSelectedPort(int table,int locate)
{
	// Table 1 means NE1 and any other value means NE2; locate 0 is the external port and 1 the
	// internal port.
	if(table==1)
	{
	switch (locate) {
	case 0:
		return (CAid)logicalViewPanel.getPanelNe1().getSelectedExtPort();
	case 1:
		return (CAid)logicalViewPanel.getPanelNe1().getSelectedIntPort();
	default:
		break;
	}
	}
	else
	{
		switch (locate) {
		case 0:
			return (CAid)logicalViewPanel.getPanelNe2().getSelectedExtPort();
		case 1:
			return (CAid)logicalViewPanel.getPanelNe2().getSelectedIntPort();
		default:
			break;
		}	
	}
	// Any other locate returns NE1's internal port; for example getSelectedPort(2, 5) gives NE1's
	// internal port.
	return (CAid)logicalViewPanel.getPanelNe1().getSelectedIntPort();
}
protected int getNEsCount()
{
	// Counts only NE1's combo, which getFromModel fills with the same TIDs as NE2's.
	return logicalViewPanel.getPanelNe1().comboBoxNE.getItemCount();
}
public void setPortsInCombo(String neKey,IVLAN vlan,DialogComboBox comboBox,int locate_comp){
	IVersionNetworkElement verElement=GlobalResources.getNEByTID(neKey);
	// An unknown TID returns before the combo is cleared, so it keeps its old items.
	if (verElement==null)
		return;
	// In 802.1Q mode the combo is rebuilt from the VLAN's member ports. Otherwise it is rebuilt
	// from all enabled Ethernet ports.
	comboBox.removeAllItems();
	// The modes are compared by their TL1 values rather than as objects.
	if(verElement.getMetaLightNE().getIBridge().getVlanMode().getTl1value().equals(VlanMode.DOT1Q.getTl1value()))
	{
		// A VLAN with no port array leaves the combo empty and returns before the enable and
		// select step at the end.
		if(vlan.getPorts()==null)
			return;
		int count=0;
		for(int i=0;i<vlan.getPorts().length;i++)
		{	
			// Members that LogicalResource reports disabled on this NE are skipped. Items are
			// appended in member order because count only grows.
			if(LogicalResource.getInstance().isPortEnable(neKey, vlan.getPorts()[i]))
			{
				// The Ethernet side (locate 0 or 2) lists ETH and COLAN ports, plus HSL ports when
				// automatic linking is off. For a LAG it lists the LAG's ETH members followed by
				// the LAG itself, and only if the NE supports LAG ports.
				switch (locate_comp) {
				case 0://Ethernet side combo boxes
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
					if((!logicalViewPanel.isCheckBoxLinkAutomaticSelected()) &&vlan.getPorts()[i].getPrefix().equals(AIDPrefix.HSL))
					{
						comboBox.insertItemAt(vlan.getPorts()[i], count);
						count++;
					}
					if(vlan.getPorts()[i].getPrefix().equals(AIDPrefix.LAG)&& 
							verElement.getMetaLightNE().getIProductSupport().isSupported(SupportItem.LAG_ETH_PORTS))	
					{
						// The LAG is looked up by the first index of the member AID, which must be
						// a CEthAid for the cast to succeed.
						ILAG lagPort=verElement.getMetaLightNE().getILAG(((CEthAid)vlan.getPorts()[i]).getIndexes()[0]);
						CAid[] portList=lagPort.getAssignEthPortAids();
						for(int j=0;j<portList.length;j++)
						{	
							if(portList[j].getPrefix().equals(AIDPrefix.ETH))	
							{
								comboBox.insertItemAt(portList[j], count);
								count++;
							}
						}
						comboBox.insertItemAt(lagPort.getAid(), count);
						count++;
					}
					break;
				case 1: //HSL side combo boxes
				case 3:
					// The HSL side (locate 1 or 3) lists HSL ports, plus ETH ports when automatic
					// linking is off. For a LAG it lists only the LAG's HSL members, not the LAG
					// AID.
					if(vlan.getPorts()[i].getPrefix().equals(AIDPrefix.HSL))	
					{
						comboBox.insertItemAt(vlan.getPorts()[i], count);
						count++;
					}
					if((!logicalViewPanel.isCheckBoxLinkAutomaticSelected()) && vlan.getPorts()[i].getPrefix().equals(AIDPrefix.ETH))
					{
						comboBox.insertItemAt(vlan.getPorts()[i], count);
						count++;
					}
					if(vlan.getPorts()[i].getPrefix().equals(AIDPrefix.LAG)&& 
							verElement.getMetaLightNE().getIProductSupport().isSupported(SupportItem.LAG_ETH_PORTS))	
					{
						ILAG lagPort=verElement.getMetaLightNE().getILAG(((CEthAid)vlan.getPorts()[i]).getIndexes()[0]);
						CAid[] portList=lagPort.getAssignEthPortAids();
						for(int j=0;j<portList.length;j++)
						{	
							if(portList[j].getPrefix().equals(AIDPrefix.HSL))	
							{
								comboBox.insertItemAt(portList[j], count);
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
	else
	{
		int count=0;
		// Without 802.1Q, every enabled Eth(1)..Eth(count) port is tested by the same prefix rules
		// as above, applied to the AID built for it.
		for (int i=0; i<verElement.getMetaLightNE().getEthPortCount(); i++)
		{
			if( verElement.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i+1))!=null &&
					verElement.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i+1)).isEnabled())
			{
				switch (locate_comp) {
				case 0:
				case 2:
					if(CEthAid.Eth(i+1).getPrefix().equals(AIDPrefix.ETH))	
					{
						comboBox.insertItemAt(CEthAid.Eth(i+1), count);
						count++;
					}
					if( (!logicalViewPanel.isCheckBoxLinkAutomaticSelected()) && CEthAid.Eth(i+1).getPrefix().equals(AIDPrefix.HSL))
					{
						comboBox.insertItemAt(CEthAid.Eth(i+1), count);
						count++;
					}
					if(verElement.getMetaLightNE().getIProductSupport().isSupported(SupportItem.LAG_ETH_PORTS) && CEthAid.Eth(i+1).getPrefix().equals(AIDPrefix.LAG))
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
					if((!logicalViewPanel.isCheckBoxLinkAutomaticSelected()) && CEthAid.Eth(i+1).getPrefix().equals(AIDPrefix.ETH))
					{
						comboBox.insertItemAt(CEthAid.Eth(i+1), count);
						count++;
					}
					if(verElement.getMetaLightNE().getIProductSupport().isSupported(SupportItem.LAG_ETH_PORTS) && CEthAid.Eth(i+1).getPrefix().equals(AIDPrefix.LAG))
					{
						comboBox.insertItemAt(CEthAid.Eth(i+1), count);
						count++;
					}
					break;
				default:
					break;
				}
			}
		}
	}
	
	// An empty combo is disabled. A filled one is enabled and set to index 0, which fires its port
	// handler, except on the Ethernet side (locate 0 or 2) while automatic linking is on, where
	// nothing is preselected.
	if (comboBox.getItemCount()==0)
		comboBox.setEnabled(false);
	else
	{
		comboBox.setEnabled(true);
		if(logicalViewPanel.checkBoxLinkAutomatic.isSelected())
		{
			if(locate_comp==1 || locate_comp==3)
				comboBox.setSelectedIndex(0);
		}
		else
			comboBox.setSelectedIndex(0);
	}

}	

protected void comboBoxNE1VLAN_actionPerformed() 
{
	if (this.logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().getItemCount()==0)
		return;
	// NE1's internal port list is emptied before any test, so every early return below leaves it
	// empty.
	this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().removeAllItems();

	IVersionNetworkElement verElement=GlobalResources.getNEByTID((String)this.logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem());
	// An NE that is missing or has no pair model, no MetaLightNE, or is in 802.1D mode gets no
	// port lists.
	if (verElement==null || verElement!=null && verElement.getPairModel()==null)
	{
		return;
	}
	if(verElement!=null && verElement.getMetaLightNE()!=null)
	{
		if (verElement.getMetaLightNE().getIBridge().getVlanMode().getTl1value().equals(VlanMode.DOT1D.getTl1value()))
			return;
	}
	else
		return;
	
	// The combo's VLAN is swapped for the object with the same VID in the NE's own VLAN set.
	IVLAN vlan=this.getSelectedVLAN(verElement,(IVLAN)this.logicalViewPanel.getPanelNe1().getSelectedVlan());

	// A user change counts as an NE1 VLAN selection unless the dialog is initialising, a
	// resolution is running, or an NE2 VLAN selection is pending.
	if(!this.isInit && this.logicalViewPanel.getItemSelected()!=Logical2NEViewPanel.PROGRESS && this.logicalViewPanel.getItemSelected()!=Logical2NEViewPanel.NE2_VLAN_SELECTION)
	{
		this.logicalViewPanel.setItemSelected(Logical2NEViewPanel.NE1_VLAN_SELECTION);
	}

	if(vlan!=null && vlan.getPorts()!=null)
	{
		// When the VLAN's port array holds only a null entry and NE1 holds the selection, NE2
		// falls back to its management VLAN. A VLAN-mismatch note is shown and the selection is
		// cleared.
		if (vlan.getPorts().length==1 && vlan.getPorts()[0]==null)
		{
			if (this.logicalViewPanel.getItemSelected()==Logical2NEViewPanel.NE1_VLAN_SELECTION)
			{
				selectMGMTVLAN((String)this.logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem(), this.logicalViewPanel.getPanelNe2().getComboBoxNEVLAN(),false);
				LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.VLANDefinitionsDoNotMatch"));
				this.logicalViewPanel.setNoteMessage(LogicalResource.getInstance().getNoteMessage());
				this.logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
				setLabelNE1DomainName();
				return;
			}
		}
		// A VLAN with ports fills NE1's internal combo as the HSL side (locate 1) and its external
		// combo as the Ethernet side (locate 0), unless an NE2 VLAN selection is pending.
		if(vlan.getPorts().length>=1 && this.logicalViewPanel.getItemSelected()!=Logical2NEViewPanel.NE2_VLAN_SELECTION)
		{
			setPortsInCombo(this.logicalViewPanel.getPanelNe1().getSelectedNE().toString(), vlan,this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort(),1);
		
			setPortsInCombo(this.logicalViewPanel.getPanelNe1().getSelectedNE().toString(), vlan,this.logicalViewPanel.getPanelNe1().getComboBoxNEExtPort(),0);
			setLabelNE1DomainName();
			return;
		}
		
		// With an NE2 VLAN selection pending, or a VLAN with no ports, the lists are refilled only
		// while automatic linking is off.
		if(!this.logicalViewPanel.checkBoxLinkAutomatic.isSelected()) 
		{
			setPortsInCombo(this.logicalViewPanel.getPanelNe1().getSelectedNE().toString(), vlan,this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort(),1);
			setPortsInCombo(this.logicalViewPanel.getPanelNe1().getSelectedNE().toString(), vlan,this.logicalViewPanel.getPanelNe1().getComboBoxNEExtPort(),0);
		}
	}
	// The domain label is refreshed on each path that reaches a VLAN with a port array.
	setLabelNE1DomainName();
}

protected void comboBoxNE2VLAN_actionPerformed() 
{
	if (this.logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().getItemCount()==0)
		return;

	// NE2 records its selection before the NE lookup, so the state is set even when the lookup
	// below returns early.
	if(!this.isInit && this.logicalViewPanel.getItemSelected()!=Logical2NEViewPanel.PROGRESS && this.logicalViewPanel.getItemSelected()!=Logical2NEViewPanel.NE1_VLAN_SELECTION)
	{
		this.logicalViewPanel.setItemSelected(Logical2NEViewPanel.NE2_VLAN_SELECTION);
	}

	// Only the internal list is cleared up front; the external list is rebuilt by setPortsInCombo
	// when ports are loaded.
	this.logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().removeAllItems();
	IVersionNetworkElement verElement=GlobalResources.getNEByTID((String)this.logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem());
	if (verElement==null || verElement!=null && (verElement.getPairModel()==null || verElement.getPairModel().getPair()==null))
	{
		return;
	}
	if (verElement.getMetaLightNE().getIBridge().getVlanMode().getTl1value().equals(VlanMode.DOT1D.getTl1value()))
		return;
	// The VLAN is dereferenced without a null test, so NE2 must have a VLAN selected that exists
	// in its NE's set.
	IVLAN vlan=this.getSelectedVLAN(verElement,(IVLAN)this.logicalViewPanel.getPanelNe2().getSelectedVlan());
	if(vlan.getPorts()!=null)
	{
		// For a port array holding only a null entry during an NE2 selection, NE1 falls back to
		// its management VLAN and the mismatch note is shown. Unlike the NE1 handler, the method
		// does not return here, so the port mark and label are still updated.
		if (vlan.getPorts().length==1 && vlan.getPorts()[0]==null && this.logicalViewPanel.getItemSelected()==Logical2NEViewPanel.NE2_VLAN_SELECTION)
		{
			selectMGMTVLAN((String)this.logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem(), this.logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(),true);
			LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.VLANDefinitionsDoNotMatch"));
			this.logicalViewPanel.setNoteMessage(LogicalResource.getInstance().getNoteMessage());
			this.logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
		}
		else if(vlan.getPorts().length>=1 && this.logicalViewPanel.getItemSelected()!=Logical2NEViewPanel.NE1_VLAN_SELECTION)
		{
			// NE2's internal combo is filled as the Ethernet side (locate 2) and its external
			// combo as the HSL side (locate 3), the reverse of NE1's layout.
			setPortsInCombo(this.logicalViewPanel.getPanelNe2().getSelectedNE().toString(), vlan,this.logicalViewPanel.getPanelNe2().getComboBoxNEIntPort(),2);
			setPortsInCombo(this.logicalViewPanel.getPanelNe2().getSelectedNE().toString(), vlan,this.logicalViewPanel.getPanelNe2().getComboBoxNEExtPort(),3);
		}
		else if(!this.logicalViewPanel.checkBoxLinkAutomatic.isSelected()) 
		{
			setPortsInCombo(this.logicalViewPanel.getPanelNe2().getSelectedNE().toString(), vlan,this.logicalViewPanel.getPanelNe2().getComboBoxNEIntPort(),2);
			setPortsInCombo(this.logicalViewPanel.getPanelNe2().getSelectedNE().toString(), vlan,this.logicalViewPanel.getPanelNe2().getComboBoxNEExtPort(),3);
		}
	}
	// The internal port is marked MEP when the model puts a MEP on it in the NE's parent MA for
	// this VID. Otherwise it is marked MIP when there is a MIP in that MA's parent domain, and
	// DROP otherwise; no MA or no port also gives DROP. directionPanel_NE[1] is the internal-port
	// side.
	if(model!=null && this.logicalViewPanel.getPanelNe2().getSelectedNE()!=null)
	{
		CFMMepConfigDialogModel thisModel = ( CFMMepConfigDialogModel)this.model;
		String key=this.logicalViewPanel.getPanelNe2().getSelectedNE().toString();
		ICFMMA cfmMA=thisModel.getCFMMepParentMA(key);
		if(cfmMA!=null && this.logicalViewPanel.getPanelNe2().getSelectedIntPort()!=null)
		{
			if(thisModel.isPortMEP(key, cfmMA, vlan.getVID(),this.logicalViewPanel.getPanelNe2().getSelectedIntPort().toString()))
				this.logicalViewPanel.getPanelNe2().directionPanel_NE[1].setDirectionText(NeViewPanel.MEP);
			else
			{
				if(this.logicalViewPanel.getPanelNe2().getSelectedIntPort()!=null && thisModel.isPortMIP(key, cfmMA.getDomainParent(), vlan.getVID(),this.logicalViewPanel.getPanelNe2().getSelectedIntPort().toString()))
					this.logicalViewPanel.getPanelNe2().directionPanel_NE[1].setDirectionText(NeViewPanel.MIP);
				else	
					this.logicalViewPanel.getPanelNe2().directionPanel_NE[1].setDirectionText(NeViewPanel.DROP);
			}
		}
		else
		{
			this.logicalViewPanel.getPanelNe2().directionPanel_NE[1].setDirectionText(NeViewPanel.DROP);
		}

	}
	setLabelNE2DomainName();
		
}

protected void comboBoxNE1IntPort_actionPerformed()
{
	if (this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount()==0)
		return;

	CFMMepConfigDialogModel model=( CFMMepConfigDialogModel)this.model;
	// An automatic resolution from NE1 starts only with automatic linking on, no resolution
	// running and no initialisation under way. The state must also be NO_SELECTION or an NE1 VLAN
	// selection.
	if(logicalViewPanel.checkBoxLinkAutomatic.isSelected() && this.logicalViewPanel.getItemSelected()!=Logical2NEViewPanel.PROGRESS && !this.isInit )
	{
		if(this.logicalViewPanel.getItemSelected()==Logical2NEViewPanel.NO_SELECTION || this.logicalViewPanel.getItemSelected()==Logical2NEViewPanel.NE1_VLAN_SELECTION)
		{
			// In 802.1Q mode the link is resolved from the port within the selected VLAN;
			// otherwise from the port alone. Both run as CO with locate 1, the NE1 HSL-side list.
			if( model.getVlanMode((String)getSelectedNE1()).getTl1value().equals(VlanMode.DOT1Q.getTl1value()))
			{
				String selectedAid=(String)getSelectedNE1();
				IVLAN selectedAid2=(IVLAN)this.logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().getSelectedItem();
				Object selectedAid3=this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getSelectedItem();
				setLogicalByAIDAndVLAN(selectedAid, true, selectedAid2, selectedAid3,1);

			}
			else
			{
				String selectedAid=(String)getSelectedNE1();
				Object selectedAid2=this.logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getSelectedItem();
				setLogicalByAID(selectedAid, true, selectedAid2,1);
			}
		}
	}
	if(model!=null && logicalViewPanel.getPanelNe1().getSelectedNE()!=null)
	{
		CFMMepConfigDialogModel thisModel = ( CFMMepConfigDialogModel)this.model;
		String key=logicalViewPanel.getPanelNe1().getSelectedNE().toString();
		ICFMMA cfmMA=thisModel.getCFMMepParentMA(key);
		IVLAN vlan=(IVLAN)logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().getSelectedItem();
		CAid selectedPort=null;
		String neKey=(String)getSelectedNE1();
		if(this.logicalViewPanel.getPanelNe1().getSelectedIntPort()!=null)
			 selectedPort=(CAid)this.logicalViewPanel.getPanelNe1().getSelectedIntPort();

		if(cfmMA!=null && vlan!=null && logicalViewPanel.getPanelNe1().getSelectedIntPort()!=null)
		{
			// Same MEP, MIP, DROP rule as for NE2. Here a missing VLAN also gives DROP, and a
			// selected port implies selectedPort is set.
			if(thisModel.isPortMEP(neKey, cfmMA, vlan.getVID(),selectedPort.toString()))
				logicalViewPanel.getPanelNe1().directionPanel_NE[1].setDirectionText(NeViewPanel.MEP);
			else
			{
				if(thisModel.isPortMIP(neKey, cfmMA.getDomainParent(), vlan.getVID(),selectedPort.toString())){
					logicalViewPanel.getPanelNe1().directionPanel_NE[1].setDirectionText(NeViewPanel.MIP);

				}
				else{
					logicalViewPanel.getPanelNe1().directionPanel_NE[1].setDirectionText(NeViewPanel.DROP);
				}
			}
		}
		else{
			logicalViewPanel.getPanelNe1().directionPanel_NE[1].setDirectionText(NeViewPanel.DROP);
		}
		// The arrow follows the MEP direction: TOWARDS selects image 10 and INWARDS image 11.
		// Another value leaves the arrow as it was, and no direction, including no VLAN, removes
		// it.
		StringEnumeration arrowDirection= vlan==null ? null : thisModel.getMEPDirection(neKey, cfmMA, vlan.getVID(), selectedPort);					
		if(arrowDirection!=null)
		{
			if(arrowDirection.getValue().equals(CCFMDirection.TOWARDS.getValue())){
				logicalViewPanel.getPanelNe1().directionPanel_NE[1].setArrowImage(10);	
			}
			else if(arrowDirection.getValue().equals(CCFMDirection.INWARDS.getValue())){
				logicalViewPanel.getPanelNe1().directionPanel_NE[1].setArrowImage(11);
			}									
		}
		else
			logicalViewPanel.getPanelNe1().directionPanel_NE[1].setNoArrowImage();
	}
	setLabelNE1MepName();
}


protected void comboBoxNE1ExtPort_actionPerformed(ActionEvent e)
{
	if (this.logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount()==0){
		return;
	}

	// The external port never starts an automatic resolution here; it only updates NE1's
	// external-side mark (directionPanel_NE[0]), arrow and MEP label.
	if(model!=null && this.logicalViewPanel.getPanelNe1().getSelectedNE()!=null)
	{
		CFMMepConfigDialogModel thisModel = ( CFMMepConfigDialogModel)this.model;
		String neKey=(String)getSelectedNE1();
		ICFMMA cfmMA=thisModel.getCFMMepParentMA(neKey);
		CAid selectedPort=null;
		IVLAN vlan=(IVLAN)this.logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().getSelectedItem();
		if(this.logicalViewPanel.getPanelNe1().getSelectedExtPort()!=null)
			selectedPort=(CAid)this.logicalViewPanel.getPanelNe1().getSelectedExtPort();

		// With an MA and a port, the VLAN must be selected, because vlan.getVID() is called; the
		// direction lookup below also calls it whenever the NE is selected.
		if(cfmMA!=null && logicalViewPanel.getPanelNe1().getSelectedExtPort()!=null)
		{
			if(thisModel.isPortMEP(neKey, cfmMA, vlan.getVID(),selectedPort.toString()))
				logicalViewPanel.getPanelNe1().directionPanel_NE[0].setDirectionText(NeViewPanel.MEP);
			else
			{
				if(thisModel.isPortMIP(neKey, cfmMA.getDomainParent(), vlan.getVID(),selectedPort.toString())){
					logicalViewPanel.getPanelNe1().directionPanel_NE[0].setDirectionText(NeViewPanel.MIP);
				}
				else{
					logicalViewPanel.getPanelNe1().directionPanel_NE[0].setDirectionText(NeViewPanel.DROP);
				}
			}
		}
		else{
			logicalViewPanel.getPanelNe1().directionPanel_NE[0].setDirectionText(NeViewPanel.DROP);
		}
		StringEnumeration arrowDirection= thisModel.getMEPDirection(neKey, cfmMA, vlan.getVID(), selectedPort);					
		if(arrowDirection!=null)
		{
			if(arrowDirection.getValue().equals(CCFMDirection.TOWARDS.getValue())){
				logicalViewPanel.getPanelNe1().directionPanel_NE[0].setArrowImage(10);	
			}
			else if(arrowDirection.getValue().equals(CCFMDirection.INWARDS.getValue())){
				logicalViewPanel.getPanelNe1().directionPanel_NE[0].setArrowImage(11);
			}									
		}
		else
			logicalViewPanel.getPanelNe1().directionPanel_NE[0].setNoArrowImage();
	}
	setLabelNE1MepName();
}

protected void comboBoxNE2IntPort_actionPerformed()
{
	if (this.logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount()==0)
		return;

	// Updates NE2's internal-side mark (directionPanel_NE[1]) and arrow by the same rules, without
	// starting a resolution. A selected VLAN is needed for vlan.getVID().
	if(model!=null && this.logicalViewPanel.getPanelNe2().getSelectedNE()!=null)
	{
		CFMMepConfigDialogModel thisModel = ( CFMMepConfigDialogModel)this.model;
		String neKey=(String)getSelectedNE2();
		ICFMMA cfmMA=thisModel.getCFMMepParentMA(neKey);
		CAid selectedPort=null;
		IVLAN vlan=(IVLAN)this.logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().getSelectedItem();
		if(this.logicalViewPanel.getPanelNe2().getSelectedIntPort()!=null)
			selectedPort=(CAid)this.logicalViewPanel.getPanelNe2().getSelectedIntPort();

		if(cfmMA!=null && logicalViewPanel.getPanelNe2().getSelectedIntPort()!=null)
		{
			if(thisModel.isPortMEP((String)getSelectedNE2(), cfmMA, vlan.getVID(),selectedPort.toString()))
				logicalViewPanel.getPanelNe2().directionPanel_NE[1].setDirectionText(NeViewPanel.MEP);
			else
			{
				if(thisModel.isPortMIP((String)getSelectedNE2(), cfmMA.getDomainParent(), vlan.getVID(),selectedPort.toString())){
					logicalViewPanel.getPanelNe2().directionPanel_NE[1].setDirectionText(NeViewPanel.MIP);
				}
				else{
					logicalViewPanel.getPanelNe2().directionPanel_NE[1].setDirectionText(NeViewPanel.DROP);
				}
			}
		}
		else{
			logicalViewPanel.getPanelNe2().directionPanel_NE[1].setDirectionText(NeViewPanel.DROP);
		}
		StringEnumeration arrowDirection= thisModel.getMEPDirection(neKey, cfmMA, vlan.getVID(), selectedPort);					
		if(arrowDirection!=null)
		{
			if(arrowDirection.getValue().equals(CCFMDirection.TOWARDS.getValue())){
				logicalViewPanel.getPanelNe2().directionPanel_NE[1].setArrowImage(10);	
			}
			else if(arrowDirection.getValue().equals(CCFMDirection.INWARDS.getValue())){
				logicalViewPanel.getPanelNe2().directionPanel_NE[1].setArrowImage(11);
			}									
		}
		else
			logicalViewPanel.getPanelNe2().directionPanel_NE[1].setNoArrowImage();
	}
	setLabelNE2MepName();
}
/**
 * When the user picks an NE2 external port with automatic link on, the link is resolved from the
 * NE2 side (the non-CO layout, locate 3). The mark and arrow are updated only while automatic link
 * is on. With no MA or no VLAN, the port is marked DROP and the method returns before the MEP
 * label is refreshed.
 */
protected void comboBoxNE2ExtPort_actionPerformed()
{
	if (this.logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount()==0)
		return;

	CFMMepConfigDialogModel model=( CFMMepConfigDialogModel)this.model;

	// Besides the conditions in the description above, a resolution from NE2 needs no
	// initialisation under way and the state NO_SELECTION or an NE2 VLAN selection.
	if(this.logicalViewPanel.checkBoxLinkAutomatic.isSelected() && this.logicalViewPanel.getItemSelected()!=Logical2NEViewPanel.PROGRESS)
	{
		if( !isInit && 
				(this.logicalViewPanel.getItemSelected()==Logical2NEViewPanel.NO_SELECTION
				|| this.logicalViewPanel.getItemSelected()==Logical2NEViewPanel.NE2_VLAN_SELECTION)){

			// In 802.1Q mode the link is resolved from the external port within NE2's VLAN;
			// otherwise from the port alone. Both run as non-CO with locate 3, NE2's HSL-side
			// list.
			if( model.getVlanMode((String)getSelectedNE2()).getTl1value().equals(VlanMode.DOT1Q.getTl1value())
					&& this.logicalViewPanel.getItemSelected()!=Logical2NEViewPanel.NE2_SELECTION)
			{
				String selectedAid=(String)getSelectedNE2();
				IVLAN selectedAid2=(IVLAN)this.logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().getSelectedItem();
				Object selectedAid3=this.logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getSelectedItem();
				setLogicalByAIDAndVLAN(selectedAid, false, selectedAid2, selectedAid3,3);
			}
			else
			{
				String selectedAid=(String)getSelectedNE2();
				Object selectedAid2=this.logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getSelectedItem();
				setLogicalByAID(selectedAid, false, selectedAid2,3);
			}
		}
		if(model!=null && this.logicalViewPanel.getPanelNe2().getSelectedNE()!=null)
		{
			CFMMepConfigDialogModel thisModel = ( CFMMepConfigDialogModel)this.model;
			String neKey=(String)getSelectedNE2();
			ICFMMA cfmMA=thisModel.getCFMMepParentMA(neKey);
			IVLAN vlan=(IVLAN)this.logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().getSelectedItem();
			CAid selectedPort=null;
			// With no port selected, the model receives an empty port string rather than null, and
			// the direction lookup receives a null port.
			String selectedPortString="";
			if(this.logicalViewPanel.getPanelNe2().getSelectedExtPort()!=null){
				selectedPort=(CAid)this.logicalViewPanel.getPanelNe2().getSelectedExtPort();
				selectedPortString=selectedPort.toString();
			}
			// A missing MA or VLAN returns right after marking DROP, so the arrow and MEP label
			// keep their earlier state.
			if(cfmMA!=null && vlan!=null)
			{
				if(thisModel.isPortMEP(neKey, cfmMA, vlan.getVID(),selectedPortString))
					this.logicalViewPanel.getPanelNe2().directionPanel_NE[0].setDirectionText(NeViewPanel.MEP);
				else{
					if(thisModel.isPortMIP(neKey, cfmMA.getDomainParent(), vlan.getVID(),selectedPortString))
						this.logicalViewPanel.getPanelNe2().directionPanel_NE[0].setDirectionText(NeViewPanel.MIP);
					else
						this.logicalViewPanel.getPanelNe2().directionPanel_NE[0].setDirectionText(NeViewPanel.DROP);
				}
			}
			else
			{
				this.logicalViewPanel.getPanelNe2().directionPanel_NE[0].setDirectionText(NeViewPanel.DROP);
				return;
			}

			StringEnumeration arrowDirection= thisModel.getMEPDirection(neKey, cfmMA, vlan.getVID(), selectedPort);					
			if(arrowDirection!=null)
			{
				if(arrowDirection.getValue().equals(CCFMDirection.TOWARDS.getValue())){
					this.logicalViewPanel.getPanelNe2().directionPanel_NE[0].setArrowImage(10);	
				}
				else if(arrowDirection.getValue().equals(CCFMDirection.INWARDS.getValue())){
					this.logicalViewPanel.getPanelNe2().directionPanel_NE[0].setArrowImage(11);
				}									
			}
			else
				this.logicalViewPanel.getPanelNe2().directionPanel_NE[0].setNoArrowImage();
		}
	}
	// With automatic linking off, only the MEP label is refreshed.
	setLabelNE2MepName();
}

private IVLAN getTrafficVLAN(String key)
{
	// Returns null for an unknown TID or an NE without a pair.
	IVersionNetworkElement verElement=GlobalResources.getNeAccordingTID(key);
	if(verElement!=null && verElement.getPairModel()!=null && verElement.getPairModel().getPair()!=null)
	{
	IVLAN[] vlans=verElement.getMetaLightNE().getIVLANSet().getVLANs();

	// Returns the first traffic VLAN in the NE's set order. Since the combos list VLANs in
	// reverse, this is the traffic VLAN lowest in the combo.
	for (int i=0;i<vlans.length;i++)
	{	
		if(vlans[i].isTypeTraffic())
		{
			return vlans[i];
		}
	}
	return null;
	}
	return null;
}

public void selectTrafficVLAN(String key,JComboBox combo,boolean ne1){
	IVersionNetworkElement verElement=GlobalResources.getNeAccordingTID(key);
	if(verElement!=null && verElement.getPairModel()!=null && verElement.getPairModel().getPair()!=null)
	{
	IVLAN vlan=null;
	// Nothing changes unless the combo's VLAN, matched by VID in this NE's set, is a management or
	// PWE VLAN. In that case the first traffic VLAN is selected; ne1 does not affect the result.
	if (combo.getSelectedItem()!=null)
	{
		vlan=this.getSelectedVLAN(verElement,(IVLAN)  combo.getSelectedItem());
		if (vlan!=null && vlan.isTypeMGMTorPWE())
		{
			IVLAN[] vlans=verElement.getMetaLightNE().getIVLANSet().getVLANs();
			for(int i=0;i<vlans.length;i++){
				if(vlans[i].isTypeTraffic()){
					combo.setSelectedItem(vlans[i]);
					return;
				}
			}
		}
	}	
	return;
	}
}

public boolean selectStackedVLAN(String key,JComboBox combo,CAid ethAid){
	IVersionNetworkElement verElement=GlobalResources.getNeAccordingTID(key);
	if(verElement!=null && verElement.getPairModel()!=null && verElement.getPairModel().getPair()!=null)
	{
	// The flag and the no-match note are set before the search, so they stay set even when no
	// stacked VLAN is found. An unpaired NE changes neither and returns false.
	mgmtVLAN=true;
	LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoMatchVLAN"));
	if(combo.getItemCount()==0)
		return false;
	
	IVLAN[] vlans=verElement.getMetaLightNE().getIVLANSet().getVLANs();
	for(int i=0;i<vlans.length;i++)
	{
		// Returns true at the first VLAN, in set order, that is stacked on the given port.
		if(vlans[i].isStacked(ethAid))
		{

			combo.setSelectedItem(vlans[i]);
			return true;
		}
	}
	return false;
}
return false;
}

public void selectMGMTVLAN(String key,JComboBox combo,boolean ne1){
	IVersionNetworkElement verElement=GlobalResources.getNeAccordingTID(key);
	if(verElement!=null && verElement.getPairModel()!=null && verElement.getPairModel().getPair()!=null)
	{
	// As in selectStackedVLAN, the flag and note are set first. The first VLAN of type MGMT is
	// selected, and nothing is selected if the NE has none or the combo is empty.
	mgmtVLAN=true;
	LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoMatchVLAN"));
	if(combo.getItemCount()==0)
		return;
	
	IVLAN[] vlans=verElement.getMetaLightNE().getIVLANSet().getVLANs();
	for(int i=0;i<vlans.length;i++)
	{
		if(vlans[i].getType()==VLANType.MGMT){

			combo.setSelectedItem(vlans[i]);
			return;
		}

	}	
	return;
}
	}
	
class VLANsValueListCellRenderer implements ListCellRenderer
{
	/**
	 * A shared default renderer supplies the colours, font and selection look; only the text is
	 * replaced.
	 */
	protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();
	public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus)
	{
		String theText = null;
		// The default renderer's label is reused and returned with its text overwritten.
		JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index,isSelected, cellHasFocus);
		if (value != null)
		{
			// Management (MGMT or M) and PWE (PWE or P) VLANs show the VID followed by the type
			// value in parentheses; all other VLANs show the bare VID.
			if (((IVLAN)value).getType().getValue().equals(VLANType.MGMT) || ((IVLAN)value).getType().getValue().equals(VLANType.M) )
				theText = ((IVLAN)value).getVID() +" ("+((IVLAN)value).getType().getValue()+")";
			else if(((IVLAN)value).getType().getValue().equals(VLANType.PWE) || ((IVLAN)value).getType().getValue().equals(VLANType.P) )
				theText = ((IVLAN)value).getVID()+" ("+((IVLAN)value).getType().getValue()+")";
			else
				theText = ((IVLAN)value).getVID()+"";
		}
		// A null value leaves the text null, so the row is blank.
		renderer.setText(theText);
		return renderer;
	}
}

public boolean needWarning()
{
	// Nothing can be edited here, so there is never a warning or an input error.
	return false;
}
public void performRefresh()
{

}

public boolean hasInputErrors()
{
	return false;
}

public String getInputErrorMessage()
{
	return super.getInputErrorMessage();
}

public void setFocusOnErrorField()
{
}

public boolean performEdit()
{
	CFMMepConfigDialogModel thisModel = ( CFMMepConfigDialogModel)this.model;
	
	// Accepted as-is; the model is not changed.
	return true;
}
@Override
public boolean isRefreshEnabled()
{
	// Refresh stays enabled, matching the Refresh action offered in getActions.
	return true;
}

@Override
public String getTitle()
{
	CFMMepConfigDialogModel model = (CFMMepConfigDialogModel)this.model;
	
	// The title is the localized title format with the model's MEP id as {0}.
	Object[] newTitle = {model.getMEPId()};
		
	return MessageFormat.format(this.getTitleFormat(), newTitle);
}

@Override
public String getTitleFormat()
{
	return GlobalResources.getLocalString("CFMMepTopologyDialogContent.TitleFormat");
}

@Override
public void setModelObject(DialogModel model)
{
	super.setModelObject(model);
}
}
