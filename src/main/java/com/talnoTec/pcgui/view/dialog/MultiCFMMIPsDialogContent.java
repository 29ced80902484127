/*
 * Dialog body for adding or editing a CFM MIP, which is a port on a network element within the
 * model's CFM domain. The constructor's first argument sets add or edit mode. getFromModel fills
 * the NE combo. Selecting an NE rebuilds the port combo from that NE's COLAN, Ethernet and HSL
 * ports, leaving out ports that are MEPs in any MA of the domain or are already MIPs. Validation
 * asks the CFM multi-agent whether a MIP may be added at the domain's level on the NE. performEdit
 * turns the domain's updated MIP list into a string and hands it to the model.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.pcgui.LogicalTreeManager;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.ProcessWindow;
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

public class MultiCFMMIPsDialogContent extends DialogContent {
  /**
   * Selecting an NE here drives the rebuild of comboBoxPorts through comboBoxNEsActionPerformed.
   */
  private final DialogComboBox comboBoxNEs = new DialogComboBox();
  /**
   * Holds port AIDs as strings and is disabled whenever no port is left to offer.
   */
  private final DialogComboBox comboBoxPorts = new DialogComboBox();
  /**
   * Fixed at construction and read by getFromModel, the port filtering, performEdit and the title
   * methods to pick add or edit behaviour.
   */
  private boolean isEdit = false;
  
 
  public MultiCFMMIPsDialogContent(ControlDialog newControlDialog, String[] arg) {
    super(newControlDialog);
    // Only a non-null, non-empty array whose first element equals "EDIT" in any case selects edit
    // mode, so {"edit"} gives true and null or {} gives add mode.
    if(arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("EDIT"))
    	isEdit = true;
    else
    	isEdit = false;
	
    // A failure while building the layout is only printed, so the dialog can still open partly
    // built.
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

    
    setLayout(gridBagLayout1);
    setBackground(UIResources.getColorResource("Dialog.Window.BG"));

    // Each action event from the NE combo rebuilds the port list for the NE now selected.
    comboBoxNEs.addActionListener(new ActionListener() {
    	
      public void actionPerformed(ActionEvent evt) {
        comboBoxNEsActionPerformed();
      }
    });

    comboBoxNEs.setMinimumSize(new Dimension(100,21));
    comboBoxNEs.setPreferredSize(new Dimension(100,21));

 
    // Labels sit in column 0 and combos in column 1 on grid rows 2 and 3; the port combo spans two
    // rows and fills both directions.
    add(labelNEs,
        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               new Insets(5, 5, 0, 0), 0, 0));
    add(comboBoxNEs,
        new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               new Insets(5, 5, 0, 0), 0, 0));
    add(labelPort,
            new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   new Insets(5, 5, 0, 0), 0, 0));
    add(comboBoxPorts,
            new GridBagConstraints(1, 3, 1, 2, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.BOTH,
                                   new Insets(5, 5, 0, 0), 0, 0));

  }
  
  
  
  public boolean skipEditWhenNoUserInput() {
	    return false;
	  }
  
  
 

  /**
   * Edit mode shows only the model's TID, while add mode lists every NE that takes part in the
   * domain.
   */
  public void getFromModel() {
	    if (isEdit) {
	    	initEditData();
	    }
	    else {
	        setAvailableNesInList();
	    }
	  }


  /**
   * Sets the model and shows a short waiting window.
   */
  public void setModelObject(DialogModel model) {
    // The superclass call stores the model before anything reads it; the waiting task does no work
    // and only sleeps 3000 ms, ignoring interruption.
    super.setModelObject(model);

    ProcessWindow processWindow = new ProcessWindow(LogicalTreeManager.getInstance().getVersionNetworkElement());

    processWindow.start(new Runnable() { //sleep 3 seconds to keep the waiting window visible
      public void run() {
        try {
          Thread.sleep(3000);
        } catch (InterruptedException ex) {}

      }
    }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), GlobalResources.getComTopFrame());
  }
  
  
  
  private void setElementsInPortsCombo() {
	    MultiCFMMIPsConfigDialogModel thisModel = (MultiCFMMIPsConfigDialogModel)model;
	    CFMMultiAgent cfm = (CFMMultiAgent)(MultiAgentManager.getCFMMultiAgent());		
	    // Expects a selected NE; comboBoxNEsActionPerformed checks for null before calling this
	    // method.
	    ICFMDomain tempDomain = cfm.getCFMDomain(comboBoxNEs.getSelectedItem().toString()
	    		                               , thisModel.getCFMDomain());
	    // The domain's existing MIPs are read before the combo is cleared and are used at the end
	    // to filter the candidate ports.
	    String[] mips = tempDomain.getCFMMipStringArray();
        comboBoxPorts.removeAllItems();
        if (isEdit) {
            
        }
    	// If the NE can't be found by TID or has no MetaLight data, the combo stays empty and
    	// keeps the disabled state its caller set.
    	IVersionNetworkElement verElements= GlobalResources.getNEByTID(comboBoxNEs.getSelectedItem().toString());
	      if (verElements != null) { // Check exists
	          if (verElements.getMetaLightNE() != null ) { // Check exists
	  	        // COLAN port
	  	        CEthAid colanAid = CEthAid.COLAN();
	  		    if (verElements.getMetaLightNE().getIEthernetPort(colanAid) != null) {
	  	              // The COLAN port is offered only if no MA of the domain has it as a MEP; the
	  	              // loop keeps going after a match, but the result is the same.
	  	              boolean isPortMep = false;
	  	              ICFMMA[] cfmMAs = cfm.getMAsPerDomain(comboBoxNEs.getSelectedItem().toString()
	  	                		                          , thisModel.getCFMDomain());
	  	              if (cfmMAs != null) {
	  	                for(int z1 = 0; z1 < cfmMAs.length; z1++) {
			                  if (cfm.isPortMep(verElements.getMetaLightNE().getTID(), cfmMAs[z1], colanAid.toString())) {
			                	  isPortMep = true;
			                  }
	  	                } 
	  	              }
	  	              if (!isPortMep) {
	  		    	      comboBoxPorts.addItem(
	  				    	verElements.getMetaLightNE().getIEthernetPort(colanAid).getAid().toString());
	  	              }
	  	        }
	  	        // Ethernet ports
	            for(int i = 0; i < verElements.getMetaLightNE().getEthPortCount(); i++) {
	  		    	    // Ethernet ports are numbered from 1, so an Ethernet port count of 4
	  		    	    // probes Eth(1) to Eth(4); absent ports are skipped, and the domain's MAs
	  		    	    // are fetched again for each port.
	  		    	    if (verElements.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i+1)) != null) {
	  		    	    	  ICFMMA[] cfmMAs = cfm.getMAsPerDomain(comboBoxNEs.getSelectedItem().toString()
		  	                		                          , thisModel.getCFMDomain());
	  		    	    	  boolean isPortMep = false;
	  		    	    	  if (cfmMAs != null) {
			  		    		for(int z1 = 0; z1 < cfmMAs.length; z1++) {
			  		                  if (cfm.isPortMep(verElements.getMetaLightNE().getTID(), cfmMAs[z1], CEthAid.Eth(i+1).toString())) {
			  		                	isPortMep = true;
			  		                  }
			  		    		} 
	  		    	    	  }
			  		    	  if (!isPortMep) {
				                 comboBoxPorts.addItem(
						    	verElements.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i+1)).getAid().toString());
			  		    	  }
	  		    	    }
	            }
	            // HSL ports
	            for(int i =  verElements.getMetaLightNE().getFirstIndexOfHSL(); i <= verElements.getMetaLightNE().getHSLCount(); i++) {
	      		    	    // The bound is inclusive, so a first HSL index of 1 and an HSL count
	      		    	    // of 2 probe Hsl(1) and Hsl(2).
	      		    	    if (verElements.getMetaLightNE().getIEthernetPort(CEthAid.Hsl(i)) != null) {
	      		    	    	  ICFMMA[] cfmMAs = cfm.getMAsPerDomain(comboBoxNEs.getSelectedItem().toString()
			  	                		                          , thisModel.getCFMDomain());
	      		    	    	boolean isPortMep = false;
	      		    	    	if (cfmMAs != null) {
			  		    		for(int z1 = 0; z1 < cfmMAs.length; z1++) {
			  		                  if (cfm.isPortMep(verElements.getMetaLightNE().getTID(), cfmMAs[z1], CEthAid.Hsl(i).toString())) {
			  		                	isPortMep = true;
			  		                  }
			  		    		} 
	      		    	    	}
				                if (!isPortMep) {
					                 comboBoxPorts.addItem(
							    	verElements.getMetaLightNE().getIEthernetPort(CEthAid.Hsl(i)).getAid().toString());
				                }
	      		    	    }
	            }
	            // Add mode removes every port that is already a MIP; edit mode also removes them
	            // except the model's current port (compared ignoring case), which stays in the
	            // list and is then selected.
	            if (!isEdit) {
	            	for(int i = 0; i < mips.length; i++ ) {
	            		if (comboBoxPorts.containsValue(mips[i])) {
	            			comboBoxPorts.removeItem(mips[i]);
	            		}
	            	}
	            }
	            else {
	            	for(int i = 0; i < mips.length; i++ ) {
	            		if (comboBoxPorts.containsValue(mips[i])) {
	            		if (!mips[i].equalsIgnoreCase(((MultiCFMMIPsConfigDialogModel)model).getCFMMIPs().getPort()))
	            			comboBoxPorts.removeItem(mips[i]);
	            		}
	            	}
	            	comboBoxPorts.setSelectedItem(((MultiCFMMIPsConfigDialogModel)model).getCFMMIPs().getPort());
	            }
	            // The port combo is enabled only when at least one candidate remains.
	            if ( comboBoxPorts.getItemCount() == 0 ) {
	            	comboBoxPorts.setEnabled(false);
	            }
	            else {
	            	comboBoxPorts.setEnabled(true);
	            }
		      }
	      }
  }
  
  
 
  /**
   * In edit mode the NE is fixed, so the combo holds just the model's TID.
   */
  private void initEditData(){
	    MultiCFMMIPsConfigDialogModel thisModel = (MultiCFMMIPsConfigDialogModel)model;
	    comboBoxNEs.addItem(thisModel.getTID());
	  }
 
  public Class<? extends DialogModel> getModelClass() {
    return MultiCFMMIPsConfigDialogModel.class;
  }
  
  public boolean needWarning() {
	    return false;
	  }
  
  public String getWarningMessage() {
	    return super.getWarningMessage();
	  }
  
  /**
   * A null option message means this dialog offers no optional step.
   */
  public String getOptionMessage() {
	    return null;
	  }

  
  public void performOptionalEdit() {
  }
  
  /**
   * Reports an error when the multi-agent refuses a new MIP at the domain's level on the selected
   * NE. getInputErrorMessage and setFocusOnErrorField repeat the same check, so all three agree,
   * and each needs an NE to be selected.
   */
  public boolean hasInputErrors() {
	    MultiCFMMIPsConfigDialogModel thisModel = (MultiCFMMIPsConfigDialogModel)model;
	    CFMMultiAgent cfm = (CFMMultiAgent)(MultiAgentManager.getCFMMultiAgent());
	    ICFMDomain domain=cfm.getCFMDomain(comboBoxNEs.getSelectedItem().toString()
	    		                               , thisModel.getCFMDomain());
	  
	  if(!cfm.canAddMIP(comboBoxNEs.getSelectedItem().toString(),domain.getCFMDomainLevel()))
		return true;
	  else
		return false;
	  
  }
  
  public String getInputErrorMessage() {

	    MultiCFMMIPsConfigDialogModel thisModel = (MultiCFMMIPsConfigDialogModel)model;
	    CFMMultiAgent cfm = (CFMMultiAgent)(MultiAgentManager.getCFMMultiAgent());
	    ICFMDomain domain=cfm.getCFMDomain(comboBoxNEs.getSelectedItem().toString()
	    		                               , thisModel.getCFMDomain());
	  
	  if(!cfm.canAddMIP(comboBoxNEs.getSelectedItem().toString(),domain.getCFMDomainLevel())) {
		  // The text comes from the key under the MultiCFMDomainDialogContent prefix.
		  return GlobalResources.getLocalString("MultiCFMDomainDialogContent.ErrMsg.MEPExist");
	  }
	  else
      return super.getInputErrorMessage();
	  
	  
  }
  
  public void setFocusOnErrorField() {

	    MultiCFMMIPsConfigDialogModel thisModel = (MultiCFMMIPsConfigDialogModel)model;
	    CFMMultiAgent cfm = (CFMMultiAgent)(MultiAgentManager.getCFMMultiAgent());
	    ICFMDomain domain=cfm.getCFMDomain(comboBoxNEs.getSelectedItem().toString()
	    		                               , thisModel.getCFMDomain());
	    	// Focus goes to the NE combo because the rejected check depends only on the chosen NE
	    	// and the domain level.
	    	if(!cfm.canAddMIP(comboBoxNEs.getSelectedItem().toString(),domain.getCFMDomainLevel()))
	    		comboBoxNEs.requestFocus();
	    	
}
  /**
   * Builds the domain's full MIP list and hands it to the model. Edit mode swaps the old port for
   * the selected one, and add mode appends the selected port. Errors are only printed, and the
   * method then returns false.
   */
  public boolean performEdit() {
	  MultiCFMMIPsConfigDialogModel thisModel = (MultiCFMMIPsConfigDialogModel)model;
	  CFMMultiAgent cfm = (CFMMultiAgent)(MultiAgentManager.getCFMMultiAgent()); 
	  // With no port selected, the method returns false and leaves the model untouched.
	  if (comboBoxPorts.getSelectedItem() == null)
		  return false;
	  try {
		  ICFMDomain domain=cfm.getCFMDomain(comboBoxNEs.getSelectedItem().toString()
				  , thisModel.getCFMDomain());
		  // In edit mode the old port is removed by exact string equality and the new one is
		  // appended, so ["Eth1","Eth2"] edited from Eth1 to Hsl2 becomes ["Eth2","Hsl2"].
		  ArrayList<String> mipArray = domain.getDomainMIPAsList();
		  if (isEdit) {
			  mipArray.remove(thisModel.getCFMMIPs().getPort());
			  mipArray.add((String)comboBoxPorts.getSelectedItem());
		  }
		  else 
			  mipArray.add((String)comboBoxPorts.getSelectedItem());
		  
		  // All setters run before thisModel.performEdit so that the model acts on this NE, domain
		  // AID, serialized MIP list and mode.
		  String listAsString = CFMMultiAgent.convertArrayToList(mipArray);
		  
		  	thisModel.setKey(comboBoxNEs.getSelectedItem().toString());
			thisModel.setCFMDomainAid((CFMAid)domain.getCfmDomainAid());
		    thisModel.setCFMDomainMipList(listAsString);
			thisModel.setIsEdit(isEdit);
	      
	      thisModel.performEdit();
	  }
	  catch (Exception ex) {
	      	ex.printStackTrace();
	      	return false;
	  }
		return true;
  }
  
  
  public void setVersionSupport(MLSupport sup) {

  }


  /**
   * In edit mode the domain name fills the {0}-style placeholder through MessageFormat; the add
   * title is returned unformatted.
   */
  public String getTitle() {
	  if(isEdit){
		  // This local variable hides the inherited model field inside this branch.
		  MultiCFMMIPsConfigDialogModel model= (MultiCFMMIPsConfigDialogModel)this.model;
		  String MultiCFMMIPsName=model.getCFMDomainName();
		  Object [] newTitle= {MultiCFMMIPsName};
		  return MessageFormat.format(getTitleFormat(), newTitle );
	  }
	  else return getTitleFormat();
  
  }
  
  public String getTitleFormat(){
	  if(isEdit){
		  return GlobalResources.getLocalString("MultiCFMMIPsDialogContent.Edit.TitleFormat");
	  }
	  else return GlobalResources.getLocalString("MultiCFMMIPsDialogContent.Add.TitleFormat");
	  
  }
  
  private void setAvailableNesInList() {

	    // Clearing first keeps repeated calls from duplicating entries; the model must return a
	    // non-null array or the length check throws NullPointerException.
	    comboBoxNEs.removeAllItems();
	    MultiCFMMIPsConfigDialogModel model = (MultiCFMMIPsConfigDialogModel)this.model;
	    String[] particepateNes = model.getCFMDomainParticepateNEs();
	    for (int i = 0; i < particepateNes.length; i++) {
	      comboBoxNEs.addItem(particepateNes[i]);
	    }

	  }
  
  
  protected void comboBoxNEsActionPerformed() {
	    // Returns at once when the combo is empty, for example while removeAllItems is clearing
	    // it.
	    if (comboBoxNEs.getItemCount() == 0) return;

	    // Disabling first means every early return below leaves the ports disabled;
	    // setElementsInPortsCombo enables them again when ports are found.
	    comboBoxPorts.setEnabled(false);

	    if (comboBoxNEs.getSelectedItem() != null) {
	      IVersionNetworkElement verElement = GlobalResources.getNEByTID(
	          (String)comboBoxNEs.getSelectedItem()); //check who has a pair
	      if (verElement == null) return;
	      // An NE without a pair model, a pair or MetaLight data gets no port list.
	      if (verElement.getPairModel() == null) return;
	      if (verElement.getPairModel().getPair() == null) return;
	      if(verElement.getMetaLightNE() == null)return;

	      setElementsInPortsCombo();

	    }
	  }
  
  
  public int getUpdateDelay() {
        return 4000;
    }
  
  
  
}
