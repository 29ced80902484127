/*
 * Button that opens the alarm edit dialog for the entities selected in the table, in one of two
 * modes chosen by setIsMultiNE. For a single NE, refresh sets an "invokedialog:" action command
 * naming the dialog class, with ":aidType:aidPrefix" appended when setAlternateAid supplied both.
 * For multiple NEs it registers a listener once, and that listener calls button_actionPerformed,
 * which asks the multi-NE view's model for the dialog version and invokes it. refresh then checks
 * the selection and may set an error message or replace the command with a "showerror:" one.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.util.BrowserControl;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.AlarmedAgentEntity;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.view.ConfigView;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class AlarmProvisioningButton extends DynamicButton{
    private String aidType;
    private String aidPrefix;
    
	IAgentEntity entity = null;
    private boolean isMultiNE;
	private ConfigView multiNEView;
	private ActionListener multiNEListener;
	
    public AlarmProvisioningButton(){
	    super();
	    // The button is also enabled for read-only access, and it starts with the write-access
	    // text.
	    enableCriterion = 1;
		this.enabledOnReadOnly = true;
		writePermissionText = GlobalResources.getLocalString("AlarmProvisioningButton.WriteAccessText");
	    readOnlyPermissionText = GlobalResources.getLocalString("AlarmProvisioningButton.ReadOnlyText");
	    setText(writePermissionText);	
		if(!BrowserControl.isWindowsPlatform()){
			// Off Windows the preferred height is fixed at 17 px, keeping the computed width.
			setPreferredSize(new Dimension(getPreferredSize().width, 17));
		}
    }
    
	@Override
	public void refresh(){
	    super.refresh();
	    
	    // setIsMultiNE must be called before refresh, since this flag picks how a click is wired.
	    if(!isMultiNE) {
		    if(aidType != null && aidPrefix != null) {
		        setActionCommand("invokedialog:com.belreNex.pcgui.view.dialog.AlarmEditDialogContent" + ":" + aidType + ":" + aidPrefix);
		    }
		    else {
		        setActionCommand("invokedialog:com.belreNex.pcgui.view.dialog.AlarmEditDialogContent");
		    }
	    }
	    else {
	    	try {
				 // The listener is added once and kept, so one click opens the dialog once.
				 if (multiNEListener == null) {
					 multiNEListener = new ActionListener() { 
						 public void actionPerformed(ActionEvent e) { 
							 button_actionPerformed(e); 
						 }
					 };
					 this.addActionListener(multiNEListener);
				 }
			}
			catch (Exception exc) {
			    exc.printStackTrace();
			}	       
	    }
	
	    // Validation stops at the first entity whose class differs from the first entity's or
	    // whose AlarmedAgentEntity is disabled, setting the matching error key.
	    if(isEnabled() && entityTable != null) {
	        IAgentEntity[] entities = entityTable.getSelectedEntities();
	        // A null or empty selection ends the refresh before any validation.
	        if(entities==null || entities.length==0){
	          return;	
	        }
	        Class<?> entClass = entities != null ? (entities[0] != null ? entities[0].getClass() : null) : null;
	        for(int i = 0; i < entities.length; i++) {
	            if(!(entClass.equals(entities[i].getClass()))) {
	                setErrorMessage("AlarmProvisioningButton.ErrorMsg.EntityDiff");
	                break;
	            }
	            else if(!((AlarmedAgentEntity)entities[i]).isEnabled()){
	                setErrorMessage("AlarmProvisioningButton.ErrorMsg.EntityDisabled");
	                break;
	            }
	        }
	        // This runs after the dialog command was set, so for a BPL aid on an NE whose product
	        // lacks CHS_ALARM support the error command replaces it.
	        if(entities[0]!=null && ((ConfigurableAgentEntity)entities[0]).getAid() == EQPTAid.BPL()){
			    if(!((ConfigurableAgentEntity)entities[0]).getMetaLightNE().getProductSupport().isSupported(SupportItem.CHS_ALARM))
                    setActionCommand("showerror:"+"AlarmProvisioningButton.ErrorMsg.BPL");
	        }
	    }
	}

	public void setAlternateAid(String aidType, String aidPrefix) {
	    this.aidType = aidType;
	    this.aidPrefix = aidPrefix;
	}
	
	public void setIsMultiNE(boolean isMultiNE, ConfigView multiNEView, IAgentEntity entity) {
	    this.isMultiNE = isMultiNE;
	    this.multiNEView = multiNEView;
	    this.entity = entity;
	}
	
	public void button_actionPerformed(ActionEvent evt){
	    // multiNEView must be non-null here. The dialog name comes from the view's model, with
	    // ":aidType:aidPrefix" added when both are set, and is passed as the only arg together
	    // with the NE's TID, the NE, the stored entity and this button.
	    if(aidType != null && aidPrefix != null) {
	        String dialogToLoad = multiNEView.getModel().getDialogVersionToLoad(multiNEView.getModel().getMetaLightNE().getNEKey(),
	        "AlarmEditDialogContent") +
	        ":" + aidType + ":" + aidPrefix;
	        multiNEView.doInvokeDialog(multiNEView.getModel().getMetaLightNE().getTID(), multiNEView.getModel().getNE(multiNEView.getModel().getMetaLightNE().getTID()), entity, new String[]{dialogToLoad}, this);
	    }
	    else {
			String dialogToLoad = multiNEView.getModel().getDialogVersionToLoad(multiNEView.getModel().getMetaLightNE().getTID(),
	        "AlarmEditDialogContent");
			multiNEView.doInvokeDialog(multiNEView.getModel().getMetaLightNE().getTID(), multiNEView.getModel().getNE(multiNEView.getModel().getMetaLightNE().getTID()), entity, new String[]{dialogToLoad}, this);
	    }	    	        	               
	  }
}
