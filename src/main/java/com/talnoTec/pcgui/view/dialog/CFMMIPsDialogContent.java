/*
 * Lets the user add or edit one MIP port for a network element in a CFM domain. The constructor's
 * argument picks edit or add mode, and getFromModel fills the NE combo from that mode. Selecting
 * an NE makes comboBoxNEsActionPerformed check the NE and rebuild the port combo from its COLAN,
 * Eth and HSL ports, dropping MEP ports and existing MIPs. hasInputErrors, getInputErrorMessage
 * and setFocusOnErrorField repeat the same canAddMIP check, and performEdit writes the new MIP
 * list into the model and applies it.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.MultiCFMMIPsConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;

public class CFMMIPsDialogContent extends DialogContent {
	
	
	private final DialogComboBox comboBoxNEs = new DialogComboBox();
	private final DialogComboBox comboBoxPorts = new DialogComboBox();
	/**
	 * Set once by the constructor; it decides where NEs come from, how ports are filtered, the
	 * title, and whether performEdit replaces or appends a port.
	 */
	private boolean isEdit = false;
	
	public CFMMIPsDialogContent(ControlDialog newControlDialog, String[] arg) {
		super(newControlDialog);
		
		// Only a first argument equal to "EDIT", in any case, selects edit mode; a null, empty or
		// different argument gives add mode.
		if (arg !=null && arg.length > 0  && arg[0].equalsIgnoreCase("EDIT") )
		{
			isEdit = true;
		}else{
			isEdit = false;
		}
		
		// A layout failure is printed and swallowed, so the content object is still built.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		DialogPlainLabel labelNEs = new DialogPlainLabel();
		DialogPlainLabel labelPort = new DialogPlainLabel();
		
		
		labelNEs.setText(GlobalResources.getLocalString("MultiCFMMIPsDialogContent.NEs"));
		labelPort.setText(GlobalResources.getLocalString("MultiCFMMIPsDialogContent.Port"));

		
		this.setLayout(gridBagLayout1);
		

		setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		
		// Each action event from the NE combo rebuilds the port list for the NE then selected.
		comboBoxNEs.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				comboBoxNEsActionPerformed();
			}
		});
		
		comboBoxNEs.setMinimumSize(new Dimension(100, 21));
		comboBoxNEs.setPreferredSize(new Dimension(100, 21));
		
		this.add(labelNEs, new GridBagConstraints(0, 2, 1, 1, 0, 0
				, GridBagConstraints.WEST, GridBagConstraints.NONE
				, new Insets(5,5,0,0), 0, 0));
		this.add(comboBoxNEs, new GridBagConstraints(1, 2, 1, 1, 0, 0
				, GridBagConstraints.WEST, GridBagConstraints.NONE
				, new Insets(5,5,0,0), 0, 0));
		this.add(labelPort, new GridBagConstraints(0, 3, 1, 1, 0, 0
				, GridBagConstraints.WEST, GridBagConstraints.NONE
				, new Insets(5,5,0,0), 0, 0));
		// Unlike the other cells, the port combo spans two grid rows and fills its cell both ways.
		this.add(comboBoxPorts, new GridBagConstraints(1, 3, 1, 2, 0, 0
				, GridBagConstraints.WEST, GridBagConstraints.BOTH
				, new Insets(5,5,0,0), 0, 0));
		
	}

	
	public boolean skipEditWhenNoUserInput()
	{
		return false;
	};

	/**
	 * In edit mode only the model's TID is offered, so the NE cannot change; in add mode every NE
	 * in the domain is listed.
	 */
	public void getFromModel() {
		
		if(isEdit){
			initEditData();
		}else{
			setAvailableNesInList();	
		}
	}
	
	/**
	 * Candidates are taken in order: COLAN, then Eth ports, then HSL ports. A port is skipped if
	 * it is a MEP in any MA of the domain on this NE. Ports already in the domain's MIP list are
	 * then removed, except in edit mode the port being edited, which is kept and preselected.
	 */
	private void setElementsInPortsCombo()
	{
		MultiCFMMIPsConfigDialogModel thisModel = (MultiCFMMIPsConfigDialogModel) model;		
		CFMMultiAgent cfm= (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		
		// The domain's current MIP ports are read before the combo is cleared and are used as the
		// removal list at the end.
		ICFMDomain tempDomain = cfm.getCFMDomain(comboBoxNEs.getSelectedItem().toString(), thisModel.getCFMDomain());
		String mips [] = tempDomain.getCFMMipStringArray();
		// Clearing first stops ports from piling up when the NE selection changes repeatedly.
		comboBoxPorts.removeAllItems();
		
		if (isEdit) {
		}
		
		IVersionNetworkElement verElements = GlobalResources.getNEByTID(comboBoxNEs.getSelectedItem().toString());
		
		// If the TID is unknown or has no MetaLight NE, the combo is left empty and its enabled
		// state is not touched.
		if(verElements!=null && verElements.getMetaLightNE() != null){
			CEthAid colanAid = CEthAid.COLAN();
			if(verElements.getMetaLightNE().getIEthernetPort(colanAid)!=null){
				boolean isPortMep = false;
				
				// A null MA array means no MA can claim the port, so it stays a candidate; one
				// matching MA is enough to exclude it.
				ICFMMA[] cfmMAs = cfm.getMAsPerDomain(comboBoxNEs.getSelectedItem().toString(),thisModel.getCFMDomain());
				if (cfmMAs != null ){
					for (int z=0 ; z< cfmMAs.length; z++) {
						if(cfm.isPortMep(verElements.getMetaLightNE().getTID(), cfmMAs[z], colanAid.toString())){
							isPortMep = true;
						}
					}
				}
				
				if (!isPortMep) {
					comboBoxPorts.addItem(verElements.getMetaLightNE().getIEthernetPort(colanAid).getAid().toString());	
				}
			}
			
			// The loop index is 0-based but Eth ports are numbered from 1, so a count of 4 checks
			// Eth(1) to Eth(4).
			for(int i=0; i<verElements.getMetaLightNE().getEthPortCount();i++){
				if(verElements.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i+1))!=null){
					ICFMMA[] cfmMAs = cfm.getMAsPerDomain(comboBoxNEs.getSelectedItem().toString(),thisModel.getCFMDomain());
					boolean isPortMep = false;
					if (cfmMAs != null ){
						for (int z=0 ; z< cfmMAs.length; z++) {
							if(cfm.isPortMep(verElements.getMetaLightNE().getTID(), cfmMAs[z], CEthAid.Eth(i+1).toString())){
								isPortMep = true;
							}
						}
					}
					
					if (!isPortMep) {
						comboBoxPorts.addItem(verElements.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i+1)).getAid().toString());	
					}
				}
			}
			 // The upper bound is inclusive: a first index of 1 and a count of 2 checks Hsl(1) and
			 // Hsl(2).
			 for(int i=verElements.getMetaLightNE().getFirstIndexOfHSL(); i<=verElements.getMetaLightNE().getHSLCount(); i++){
				 if(verElements.getMetaLightNE().getIEthernetPort(CEthAid.Hsl(i))!=null){
					 ICFMMA[] cfmMAs = cfm.getMAsPerDomain(comboBoxNEs.getSelectedItem().toString(),thisModel.getCFMDomain());
					 boolean isPortMep = false;
						if (cfmMAs != null ){
							for (int z=0 ; z< cfmMAs.length; z++) {
								if(cfm.isPortMep(verElements.getMetaLightNE().getTID(), cfmMAs[z], CEthAid.Hsl(i).toString())){
									isPortMep = true;
								}
							}
						}
						
						if (!isPortMep) {
							comboBoxPorts.addItem(verElements.getMetaLightNE().getIEthernetPort(CEthAid.Hsl(i)).getAid().toString());	
						}
			     }
			 }
			// In add mode every port already used as a MIP in the domain is removed.
			if (!isEdit) {
				for (int i=0; i<mips.length; i++) {
					if(comboBoxPorts.containsValue(mips[i])) comboBoxPorts.removeItem(mips[i]);
				}
			}else{
				for (int i=0; i<mips.length; i++) {
					// The port being edited is compared ignoring case, so it survives the removal
					// and can be reselected.
					if(comboBoxPorts.containsValue(mips[i]) && !mips[i].equalsIgnoreCase(((MultiCFMMIPsConfigDialogModel)model).getCFMMIPs().getPort())) comboBoxPorts.removeItem(mips[i]);
				}
				comboBoxPorts.setSelectedItem(((MultiCFMMIPsConfigDialogModel)model).getCFMMIPs().getPort());
			}
			// An empty list disables the combo so no port can be chosen.
			if (comboBoxPorts.getItemCount()==0) comboBoxPorts.setEnabled(false);
			else comboBoxPorts.setEnabled(true);
			
		}
	}
	
	/**
	 * Edit mode shows only the model's TID; adding it is what drives the port combo to be filled.
	 */
	private void initEditData()
	{
		MultiCFMMIPsConfigDialogModel thisModel = (MultiCFMMIPsConfigDialogModel) model;
		comboBoxNEs.addItem(thisModel.getTID());
		
	}

	public Class<? extends DialogModel> getModelClass() {
		return MultiCFMMIPsConfigDialogModel.class;
	}
	
	public String getOptionMessage()
	{
		return null;
	}
	
	public void performOptionalEdit()
	{
	}
	
	/**
	 * Returns true when canAddMIP refuses the selected NE at the domain's level. The two methods
	 * below recompute the same check, so all three agree only if the agent's state does not change
	 * between calls.
	 */
	public boolean hasInputErrors() {
		
		MultiCFMMIPsConfigDialogModel thisModel = (MultiCFMMIPsConfigDialogModel) model;
		boolean cantAddMEP=false;
		CFMMultiAgent cfm= (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		ICFMDomain domain = cfm.getCFMDomain(comboBoxNEs.getSelectedItem().toString(), thisModel.getCFMDomain());
		cantAddMEP = !cfm.canAddMIP(comboBoxNEs.getSelectedItem().toString(), domain.getCFMDomainLevel());
		
		return cantAddMEP;
	}
	
	public String getInputErrorMessage()
	{
		MultiCFMMIPsConfigDialogModel thisModel = (MultiCFMMIPsConfigDialogModel) model;
		CFMMultiAgent cfm= (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		ICFMDomain domain = cfm.getCFMDomain(comboBoxNEs.getSelectedItem().toString(), thisModel.getCFMDomain());
		if(!cfm.canAddMIP(comboBoxNEs.getSelectedItem().toString(), domain.getCFMDomainLevel())){
			// Reuses the domain dialog's MEP-exists message for this refusal.
			return GlobalResources.getLocalString("MultiCFMDomainDialogContent.ErrMsg.MEPExist");
			
		}else{
			return super.getInputErrorMessage();
		}
	}
	
	public void setFocusOnErrorField()
	{
		MultiCFMMIPsConfigDialogModel thisModel = (MultiCFMMIPsConfigDialogModel) model;
		CFMMultiAgent cfm= (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		ICFMDomain domain = cfm.getCFMDomain(comboBoxNEs.getSelectedItem().toString(), thisModel.getCFMDomain());
		if(!cfm.canAddMIP(comboBoxNEs.getSelectedItem().toString(), domain.getCFMDomainLevel())){
			comboBoxNEs.requestFocus();
		}
	}
	
	/**
	 * Builds the full MIP list for the domain. In edit mode the old port is removed and the new
	 * one appended; in add mode the selection is appended. It returns false when no port is
	 * selected or any step throws, and the exception is printed.
	 */
	public boolean performEdit(){
		
		
		MultiCFMMIPsConfigDialogModel thisModel = (MultiCFMMIPsConfigDialogModel) model;
		CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
		try{
			ICFMDomain domain = cfm.getCFMDomain(comboBoxNEs.getSelectedItem().toString(), thisModel.getCFMDomain());
			if (comboBoxPorts.getSelectedItem() == null)
				return false;
			ArrayList<String> mipArray = domain.getDomainMIPAsList();
			
			
			if (isEdit) {
				// ArrayList.remove drops only the first exact, case-sensitive match of the old
				// port.
				mipArray.remove(((MultiCFMMIPsConfigDialogModel)model).getCFMMIPs().getPort());
				mipArray.add( (String)comboBoxPorts.getSelectedItem());
			}else{
				mipArray.add((String)comboBoxPorts.getSelectedItem());	
				
			}
			String listAsString =CFMMultiAgent.convertArrayToList(mipArray);
			// The NE's TID serves as the model key, together with the domain aid, the list string
			// and the edit flag.
			thisModel.setKey(comboBoxNEs.getSelectedItem().toString());
			thisModel.setCFMDomainAid((CFMAid)domain.getCfmDomainAid());
			thisModel.setCFMDomainMipList(listAsString);
			thisModel.setIsEdit(isEdit);
			
			
			
			thisModel.performEdit();	
		}catch (Exception ex){
			ex.printStackTrace();
			return false;
		}
		
		
		// True is returned only when the edit was applied without an exception.
		return true;
	}
	
	

	public void setVersionSupport(MLSupport sup) {}
	
	/**
	 * In edit mode the domain name fills the format's placeholder; in add mode the format string
	 * is returned as is.
	 */
	public String getTitle()
	{
		if(isEdit){
			MultiCFMMIPsConfigDialogModel model = (MultiCFMMIPsConfigDialogModel) this.model;
			Object newTitle[] = new Object[]{model.getCFMDomainName()};
			return MessageFormat.format(getTitleFormat(), newTitle);
		}else{
			return getTitleFormat();	
		}
	}

	public String getTitleFormat()
	{	if (isEdit){
		return GlobalResources.getLocalString("MultiCFMMIPsDialogContent.Edit.TitleFormat");	
	}else{
		return GlobalResources.getLocalString("MultiCFMMIPsDialogContent.Add.TitleFormat");
	}
	}
	
	/**
	 * The NE list is rebuilt from the domain's participating NEs, in the model's order.
	 */
	private void setAvailableNesInList()
	{
		comboBoxNEs.removeAllItems();
		MultiCFMMIPsConfigDialogModel model = (MultiCFMMIPsConfigDialogModel) this.model;
		String[] particepateNes = model.getCFMDomainParticepateNEs();
		for(int i=0; i<particepateNes.length;i++)
			comboBoxNEs.addItem(particepateNes[i]);	
		
	}
	
	/**
	 * With an empty NE list it returns at once. Otherwise the port combo is disabled first, so any
	 * early return for no selection, unknown TID, missing pair model or pair, or missing MetaLight
	 * NE leaves it disabled. Only setElementsInPortsCombo enables it again.
	 */
	protected void comboBoxNEsActionPerformed()
	{   
		if (comboBoxNEs.getItemCount() == 0)
			return ;

		comboBoxPorts.setEnabled(false);
		
		if (comboBoxNEs.getSelectedItem() == null) 
			return; 
		IVersionNetworkElement verElement = GlobalResources.getNEByTID((String)(comboBoxNEs.getSelectedItem())) ;
		
		if(verElement == null){
			return;
		} 

		if ((verElement.getPairModel() == null) || 
				(verElement.getPairModel().getPair() == null) )
			return;
		if ((verElement.getMetaLightNE() == null)) 
			return;

		setElementsInPortsCombo();
	}
	
	/**
	 * Reports the single TL1 command this dialog sends, the ED verb with the CFM modifier.
	 */
	public String[] getTl1OperationConmmands() {
  		return new String[]{getTl1Command()};
  	}
  	
    public static String getTl1Command()
    {
    	return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.CFM);
    }
	
}
