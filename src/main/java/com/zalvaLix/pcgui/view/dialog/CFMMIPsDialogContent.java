/*
 * Lets the user add or edit a CFM MIP port on a network element (NE) of a CFM domain. The
 * constructor sets `isEdit` from its arguments, and that flag drives which data `getFromModel`
 * loads, how the port list is filtered and which title is shown. Selecting an NE rebuilds the port
 * combo from the NE's COLAN, Eth and HSL ports, minus MEP ports and existing MIPs. Validation asks
 * `canAddMIP` at the domain level, and `performEdit` writes the domain's updated MIP list into the
 * model, which applies it.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CFMAid;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.MultiCFMMIPsConfigDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class CFMMIPsDialogContent extends DialogContent{
    /**
     * Most methods read `getSelectedItem().toString()` from this combo without a null check, so
     * they assume an NE is already selected.
     */
    private final DialogComboBox comboBoxNEs = new DialogComboBox();
    private final DialogComboBox comboBoxPorts = new DialogComboBox();
   
    
    /**
     * Set only in the constructor, so the mode is fixed for the dialog's lifetime.
     */
    private boolean isEdit = false;
   
  
    public CFMMIPsDialogContent(ControlDialog newControlDialog, String[] arg) {
        super(newControlDialog);
        
        if (arg!=null){
        
       // Only a first argument equal to `"EDIT"`, ignoring case, selects edit mode; an empty array
       // or any other word means add mode, and a null array keeps the default `false`.
       if (arg.length>0 && arg[0].equalsIgnoreCase("EDIT")){
           isEdit = true;
       }else{
           isEdit = false;
       }
        
        }
        
       // Layout failures are only printed, so the dialog is still built even if the controls were
       // not all added.
       try {
             jbInit();
         }
         catch(Exception e) {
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
        this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        
        // Each action on the NE combo rebuilds the port combo through
        // `comboBoxNEsActionPerformed`.
        comboBoxNEs.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                comboBoxNEsActionPerformed();
            }
        });
        
        
        comboBoxNEs.setMinimumSize(new Dimension(100, 21));
        comboBoxNEs.setPreferredSize(new Dimension(100, 21));
        
        
        
        
                
        // Labels sit in column 0 and combos in column 1 of rows 2 and 3; the port combo spans two
        // rows and fills both directions.
        add(labelNEs, 
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, 
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                        new Insets(5, 5, 0, 0), 0, 0));
        add(comboBoxNEs, 
                new GridBagConstraints(1, 2, 1, 1, 0.0, 0, 
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                        new Insets(5, 5, 0, 0), 0, 0));
        add(labelPort, 
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, 
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                        new Insets(5, 5, 0, 0), 0, 0));
        add(comboBoxPorts, 
                new GridBagConstraints(1, 3, 1, 2, 0.0, 0.0, 
                        GridBagConstraints.WEST, GridBagConstraints.BOTH, 
                        new Insets(5, 5, 0, 0), 0, 0));
       
        
    }
    
  
    
    @Override
    public boolean skipEditWhenNoUserInput() {
        
        return false;
        
    }
    
    
    @Override
    public void getFromModel(){
        if (isEdit){
            initEditData();
        }else{
            setAvailableNesInList();
        }
    }
    
    /**
     * Rebuilds the port list for the selected NE, checking the COLAN port, then Eth ports, then
     * HSL ports. A port is skipped when it is a MEP in any MA of the model's domain, and existing
     * domain MIPs are then removed. Example: Eth1 is a MEP and Eth2 is already a MIP, so in add
     * mode neither is listed.
     */
    private void setElementsInPortsCombo(){
        MultiCFMMIPsConfigDialogModel thisModel = ((MultiCFMMIPsConfigDialogModel)model);
        CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
        ICFMDomain tempDomain = cfm.getCFMDomain(comboBoxNEs.getSelectedItem().toString(), thisModel.getCFMDomain());
        String[] mips = tempDomain.getCFMMipStringArray();
        
        
        comboBoxPorts.removeAllItems();
        if (isEdit){
        }
    
         // Without this NE or its MetaLight NE, the method returns before the enable step at the
         // end, leaving the port combo cleared and as its caller left it.
         IVersionNetworkElement verElements =  GlobalResources.getNEByTID(comboBoxNEs.getSelectedItem().toString());
        
        if (verElements==null ||  verElements.getMetaLightNE() == null){
            return;
        }
        CEthAid colanAid = CEthAid.COLAN();
        if (verElements.getMetaLightNE().getIEthernetPort(colanAid)!=null){
        
           boolean isPortMep = false; 
            // The scan does not stop at the first match; any MA that has the port as a MEP makes
            // `isPortMep` true.
            ICFMMA[] cfmMAs = cfm.getMAsPerDomain(comboBoxNEs.getSelectedItem().toString(), thisModel.getCFMDomain());
             if (cfmMAs !=null){
                 for (int z=0;z<cfmMAs.length;z++ ){
                     if (cfm.isPortMep(verElements.getMetaLightNE().getTID(), cfmMAs[z], colanAid.toString())){
                         isPortMep = true;                
                     }  
                 }    
             }  
            if (!isPortMep){
               comboBoxPorts.addItem(verElements.getMetaLightNE().getIEthernetPort(colanAid).getAid().toString());
             }  
        }
        // Eth aids are 1-based, so for a count of 3 the loop checks `Eth(1)` to `Eth(3)`.
        for (int i = 0 ; i < verElements.getMetaLightNE().getEthPortCount(); i++){
            if (verElements.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i+1))!=null){
                ICFMMA[] cfmMAs = cfm.getMAsPerDomain(comboBoxNEs.getSelectedItem().toString(), thisModel.getCFMDomain());
                boolean isPortMep = false;
                if (cfmMAs !=null){
                    for (int z=0;z<cfmMAs.length;z++ ){
                        if (cfm.isPortMep(verElements.getMetaLightNE().getTID(), cfmMAs[z], CEthAid.Eth(i+1).toString())){
                            isPortMep = true;                
                        }  
                    }    
                }  
                if (!isPortMep){
                    comboBoxPorts.addItem(verElements.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i+1)).getAid().toString());
                }  
            }

        }
        // Both bounds are inclusive; for a first index of 1 and a count of 2 it checks `Hsl(1)`
        // and `Hsl(2)`.
        for (int i = verElements.getMetaLightNE().getFirstIndexOfHSL(); i <=verElements.getMetaLightNE().getHSLCount() ; i++){
            if (verElements.getMetaLightNE().getIEthernetPort(CEthAid.Hsl(i))!=null){
                ICFMMA[] cfmMAs = cfm.getMAsPerDomain(comboBoxNEs.getSelectedItem().toString(), thisModel.getCFMDomain());
                boolean isPortMep = false;
                if (cfmMAs !=null){
                    for (int z=0;z<cfmMAs.length;z++ ){
                        if (cfm.isPortMep(verElements.getMetaLightNE().getTID(), cfmMAs[z], CEthAid.Hsl(i).toString())){
                            isPortMep = true;                
                        }  
                    }    
                }  
                if (!isPortMep){
                comboBoxPorts.addItem(verElements.getMetaLightNE().getIEthernetPort(CEthAid.Hsl(i)).getAid().toString());
                }  
            }
      

        }
        // Add mode drops every port that is already a MIP of the domain.
        if (!isEdit){
        for (int i =0 ; i< mips.length ; i++){
            if (comboBoxPorts.containsValue(mips[i])){
               
                    comboBoxPorts.removeItem(mips[i]);
                
                
            }
        }
        
        }else{
            
            // Edit mode keeps the port being edited (compared ignoring case), so the user can
            // re-select it.
            for (int i =0 ; i< mips.length ; i++){
                if (comboBoxPorts.containsValue(mips[i])
                        && !mips[i].equalsIgnoreCase(((MultiCFMMIPsConfigDialogModel)model).getCFMMIPs().getPort())){
                   
                        comboBoxPorts.removeItem(mips[i]);
                    
                    
                }
            }
            comboBoxPorts.setSelectedItem(((MultiCFMMIPsConfigDialogModel)model).getCFMMIPs().getPort());
            
        }
        
        // An empty list disables the combo, so the user cannot pick from it.
        if (comboBoxPorts.getItemCount() == 0){
            comboBoxPorts.setEnabled(false);
        }else{
            comboBoxPorts.setEnabled(true);
        }
        
        
       
    }
    
   /**
    * In edit mode only the model's TID is offered, so the NE cannot be changed.
    */
   private void  initEditData(){
      
       
       MultiCFMMIPsConfigDialogModel thisModel = ((MultiCFMMIPsConfigDialogModel)model);
       comboBoxNEs.addItem(thisModel.getTID());
      
       
   }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        
        return MultiCFMMIPsConfigDialogModel.class;
    }

    
    @Override
    public boolean needWarning() {
        
        return false;
    }

    
    @Override
    public String getWarningMessage() {
        
        return super.getWarningMessage();
    }

    
    @Override
    public String getOptionMessage() {
        
        return null;
    }

    
    @Override
    public void performOptionalEdit() {

    }

    
    /**
     * Reports an error when `canAddMIP` refuses the selected NE at the domain's level.
     * `getInputErrorMessage` and `setFocusOnErrorField` repeat the same check, so all three must
     * stay in step.
     */
    @Override
    public boolean hasInputErrors() {
        MultiCFMMIPsConfigDialogModel thisModel = ((MultiCFMMIPsConfigDialogModel)model);
        CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
        ICFMDomain domain = cfm.getCFMDomain( comboBoxNEs.getSelectedItem().toString(),thisModel.getCFMDomain());
        return !cfm.canAddMIP(comboBoxNEs.getSelectedItem().toString(), domain.getCFMDomainLevel());
    }
    
    @Override
    public String getInputErrorMessage() {
        MultiCFMMIPsConfigDialogModel thisModel = ((MultiCFMMIPsConfigDialogModel)model);
        CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
        ICFMDomain domain = cfm.getCFMDomain(comboBoxNEs.getSelectedItem().toString(), thisModel.getCFMDomain());
        
       if (!cfm.canAddMIP(comboBoxNEs.getSelectedItem().toString(), domain.getCFMDomainLevel())){
           // Reuses the message key of the domain dialog for this refusal.
           return GlobalResources.getLocalString("CFMDomainDialogContent.ErrMsg.MEPExist");
       }
        
        return super.getInputErrorMessage();
        
    }
    
    @Override
    public void setFocusOnErrorField() {
        MultiCFMMIPsConfigDialogModel thisModel = ((MultiCFMMIPsConfigDialogModel)model);
        CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
        ICFMDomain domain = cfm.getCFMDomain( comboBoxNEs.getSelectedItem().toString(),thisModel.getCFMDomain());
        if (!cfm.canAddMIP(comboBoxNEs.getSelectedItem().toString(), domain.getCFMDomainLevel())){
        comboBoxNEs.requestFocus();
        }
      
    }

    
    /**
     * Copies the domain's current MIP list, changes it and stores it as a string in the model
     * before `thisModel.performEdit()` applies it. Edit mode swaps the old port for the selected
     * one, so for example [Eth1, Eth3] with Eth3 changed to Eth2 becomes [Eth1, Eth2]. Add mode
     * appends the selected port.
     */
    @Override
    public boolean performEdit() {
        
        MultiCFMMIPsConfigDialogModel thisModel = ((MultiCFMMIPsConfigDialogModel)model);
        CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
        ArrayList<String> mipArray;
        // Any failure here, including an empty port selection, is printed and the method returns
        // false.
        try {
            
            ICFMDomain domain = cfm.getCFMDomain( comboBoxNEs.getSelectedItem().toString(),thisModel.getCFMDomain());
            mipArray = domain.getDomainMIPAsList();
        
        if (isEdit){
            // `ArrayList.remove(Object)` removes only the first entry equal to the old port, and
            // the comparison is case-sensitive.
            mipArray.remove(thisModel.getCFMMIPs().getPort());
            mipArray.add(comboBoxPorts.getSelectedItem().toString());
        }else{
            mipArray.add(comboBoxPorts.getSelectedItem().toString());
        }
        
        String listAsString = CFMMultiAgent.convertArrayToList(mipArray); 
        
        // The model is keyed by the NE's TID, which is the combo's text.
        thisModel.setKey(comboBoxNEs.getSelectedItem().toString());
        thisModel.setCFMDomainAid((CFMAid) domain.getCfmDomainAid());
        thisModel.setCFMDomainMipList(listAsString);
        thisModel.setIsEdit(isEdit);
        
            thisModel.performEdit();
        } catch (Exception ex) {
           ex.printStackTrace();
           return false;
        }
        return true;
    }

   @Override
   public void setVersionSupport(MLSupport sup){
       
   }

    /**
     * In edit mode the domain name fills the format's first placeholder; in add mode the format
     * string is returned unchanged.
     */
    @Override
    public String getTitle() {
        if (isEdit){
            MultiCFMMIPsConfigDialogModel model = ((MultiCFMMIPsConfigDialogModel)this.model);
            Object[] newTitle = {model.getCFMDomainName() };
            return MessageFormat.format(getTitleFormat(), newTitle);
        }
        return getTitleFormat();
    }

    @Override
    public String getTitleFormat() {
        if (isEdit){
            return GlobalResources.getLocalString("MultiCFMMIPsDialogContent.Edit.TitleFormat");
        }
        return GlobalResources.getLocalString("MultiCFMMIPsDialogContent.Add.TitleFormat");
    }
    
    /**
     * Clears the list first so repeated loads do not duplicate NEs, then lists the domain's
     * participating NEs in model order.
     */
    private void setAvailableNesInList(){
        comboBoxNEs.removeAllItems();
        MultiCFMMIPsConfigDialogModel model = ((MultiCFMMIPsConfigDialogModel)this.model);
        String[] particepateNes  = model.getCFMDomainParticepateNEs(); 
        for (int i= 0 ; i < particepateNes.length;i++){
            comboBoxNEs.addItem(particepateNes[i]);
        }
    }
    
    /**
     * Returns at once when the combo is empty, for example while it is being cleared.
     */
    protected void comboBoxNEsActionPerformed(){
      if( comboBoxNEs.getItemCount() == 0 )
         return;
     // The port combo is disabled before the guards, so if any guard returns it stays disabled
     // with its previous items.
     comboBoxPorts.setEnabled( false );
     if ( comboBoxNEs.getSelectedItem() != null )
     {
          IVersionNetworkElement verElement = GlobalResources.getNEByTID( (String)comboBoxNEs.getSelectedItem() );
          // The NE must exist and have a pair model with a pair, and then a MetaLight NE, before
          // ports are listed.
          if ( ( verElement== null ) || ( verElement.getPairModel() == null ) || ( verElement.getPairModel().getPair() == null ) )
             return;

         if ( verElement.getMetaLightNE() == null )
             return;
         setElementsInPortsCombo();
         

     }
  }
}
