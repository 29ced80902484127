package com.zalvaLix.pcgui.view;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel;
import com.dalmetro.util.InternalSoftwareException;
import com.zalvaLix.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Constructor;

import javax.swing.Action;
import javax.swing.JPanel;

/**
 * This class adds to the DialogContent the possibility to perform operation
 * on multiple entities selected. Such selection may be handled just like the
 * single selection of the same type. Certain editable field may be blank when
 * its value varies among the selected entities. This class also adds the
 * possibility to switch to/from the multiple selection mode, e.g. when going
 * down a tree.
 */
public class MultipleEntitiesDialogContent extends DialogContent{
    
    /*
      [ ] This class belongs to the MVC structure;
          - all changes are passed to the model object using
          getter/setter methods,
          - each change in the model object is repeated in the view and vice versa. 
    */ 
    
    /*
       ********  Private Fields  **********
    */
    private InnerDialogContent  innerContent;
    /**
     * Set only in setVersionSupport. It stays false until that method is called.
     */
    private boolean supportRtAsPeer;
    
    public MultiValueCheckBox mc_enabled = new MultiValueCheckBox();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel innerPanel = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();

    /*
      [ ] Instantiates the inner content component as a class named in the first
      argument ARG[0]; the remaining arguments are forwarded to its constructor
    */
    public MultipleEntitiesDialogContent(ControlDialog newControlDialog,String[] arg){
        // arg[0] is the fully qualified name of an InnerDialogContent subclass. With no further
        // arguments it must have a (ControlDialog) constructor, otherwise a (ControlDialog,
        // String[]) one. An empty array, an unknown class or a missing constructor all end up as
        // InternalSoftwareException.
        this(newControlDialog);
        InnerDialogContent innerContent=null;
        try{
            Class innerContentClass=
            Class.forName(arg[0]);
            if(arg.length==1){
                Constructor c=
                    innerContentClass.getConstructor(
                        new Class[]{ControlDialog.class});
                innerContent=(InnerDialogContent)c.newInstance(
                    new Object[]{newControlDialog});
            } else{
                // Drops the class name and forwards the rest, e.g. {"X","a","b"} gives {"a","b"}.
                String[] forwardArg=new String[arg.length-1];
                System.arraycopy(arg,1,forwardArg,0,arg.length-1);
                Constructor c=
                    innerContentClass.getConstructor(
                        new Class[]{ControlDialog.class,String[].class});
                innerContent=(InnerDialogContent)c.newInstance(
                    new Object[]{newControlDialog,forwardArg});
            }
        } catch (Exception exc){
            throw new InternalSoftwareException(
                "failed to instantiate inner content: "+exc.getMessage());
        }
        setInnerContent(innerContent);
    }
    
    
    public MultipleEntitiesDialogContent(
        ControlDialog newControlDialog,InnerDialogContent innerContent){
        this(newControlDialog);
        setInnerContent(innerContent);
    }
    
    public MultipleEntitiesDialogContent(ControlDialog newControlDialog){
        super(newControlDialog);
        try{
            jbInit();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    
    /*
      ********  Available Methods  **********
    */
    
    /*
      [ ] Returns the innerContent part whose class cannot be easily derived
          from the class of this object
    */
    public DialogContent getInnerContent(){return innerContent;}
    
    /*
      [ ] Passes on from the inner content
    */
    public int getUpdateDelay(){
        return innerContent.getUpdateDelay();
    };
    
    public boolean skipEditWhenNoUserInput(){
        return innerContent.skipEditWhenNoUserInput();
    }
    /*
      [ ] Provides the current state of the enable check box for the inner content
          class to be able to ask the user for for Peer Objects update
    */
    public Boolean getEnablingState(){return mc_enabled.getSelected();}

    
    /**
     * Meant to be called once per instance: each call adds another child to innerPanel. If the
     * inner content has no enable check box, the box is hidden and forced on, so the edit and
     * error checks always go through to the inner content.
     */
    public void setInnerContent(InnerDialogContent newInnerContent){
        innerContent=newInnerContent;
        innerPanel.add(innerContent,BorderLayout.CENTER);
        if(!innerContent.isSupportEnabledCheckBox()){
            mc_enabled.setVisible(false);
            mc_enabled.setSelected(true);
        }
    }

    public void setModelObject(DialogModel model){
      // The inner content receives the model before the superclass does, in case the superclass
      // refresh triggers getFromModel, which calls innerContent.canDelete.
      innerContent.setModelObject(model);
      super.setModelObject(model);
    }
    /*
      [ ] Fills in the auxiliary Multiple Entities content visual components
          using the model object
    */
    public void getFromModel(){
        MultipleEntitiesDialogModel model=
            (MultipleEntitiesDialogModel)this.model;
        mc_enabled.setSelected(model.getEnabled());
        // The user can toggle enablement only when the inner content allows deletion.
        mc_enabled.setEnabled(innerContent.canDelete());
    }
    
    /*
      [ ] Returns true when the enabled state is undetermined, otherwise the
          result of the inner content or model edit
    */
    public boolean performEdit(){
        if(!innerContent.isSupportEnabledCheckBox()){
            MultipleEntitiesDialogModel model=
                (MultipleEntitiesDialogModel)this.model;
            return innerContent.performEdit();
        }
        // A null selection means the selected entities differ in their enabled state. Nothing is
        // written in that case and the edit counts as successful.
        if(mc_enabled.getSelected()!=null){
            MultipleEntitiesDialogModel model=
                (MultipleEntitiesDialogModel)this.model;
            model.setEnabled(mc_enabled.getSelected());
            try{
                // When enabled, the full inner edit runs. When disabled, only the model edit runs,
                // after the apply-to-peer choice has been updated if the version supports it.
                if(mc_enabled.getSelected()){
                    return innerContent.performEdit();
                } else{
                    if(supportRtAsPeer) innerContent.updateApplyToPeer();
                    return model.performEdit();
                }
            } catch (RuntimeException exc){
                // Runtime failures from either path are handed to the inner content, whose result
                // becomes the edit outcome.
                return innerContent.handleException(exc);
            }
        }
        return true;
    }
    
    /*
      [ ] Passes on from the inner content; shouldn't change content state
    */
    public boolean isOperationAvailable(){
        return innerContent.isOperationAvailable();
    }
    
    /*
      [ ] Passes on from the inner content; shouldn't change content state
    */
    public String getDenyReason(){
        return innerContent.getDenyReason();
    }
    
    /*
      [ ] Passes on from the inner content; shouldn't change content state
    */
    public boolean hasInputErrors(){
        
        // While the enabled state is mixed nothing will be saved, so input errors are not
        // reported.
        return innerContent.isSupportEnabledCheckBox() && mc_enabled.getSelected()==null?
                false:
                     innerContent.hasInputErrors();
    }
    
    /*
      [ ] Passes on from the inner content; shouldn't change content state
    */
    public String getInputErrorMessage(){
        return innerContent.getInputErrorMessage();
    }
    
    /*
      [ ] Passes on from the inner content; shouldn't change content state
    */
    public void setFocusOnErrorField(){
        innerContent.setFocusOnErrorField();
    }
    
    /*
      [ ] Passes on from the inner content; shouldn't change content state
    */
    public boolean needWarning(){
        return innerContent.isSupportEnabledCheckBox() && mc_enabled.getSelected()==null?
                false:
                     innerContent.needWarning();
    }
    
    /*
      [ ] Passes on from the inner content; shouldn't change content state
    */
    public String getWarningMessage(){
        return innerContent.getWarningMessage();
    }
    
    /*
      [ ] Passes on from the inner content; shouldn't change content state
    */
    public Class getModelClass(){
        Class ret=innerContent.getModelClass();
        // Falls back to MultipleEntitiesDialogModel when the inner content names no model class.
        return ret!=null?ret:MultipleEntitiesDialogModel.class;
    }
    
    /*
      [ ] provides the dialog title format for multiple selection
          for this class it adds the object type (for which the content is built)
          to the litaral provided by the BaseDialogContent class
    */
    public String getTitleFormat(){
        // The key comes from the inner content's class name, not this class, so the title entries
        // belong to the inner type.
        return GlobalResources.getLocalString(
            innerContent.getClass().getName()+
            ".TitleFormat."+
            (((MultipleEntitiesDialogModel)model).isMultiple()?
             "Multiple":"Single"));
    }
    
    public boolean isMultipleSelection(){
        return ((MultipleEntitiesDialogModel)getModelObject()).isMultiple();
    }
    
    /*
       ********  Auxiliary Methods  **********
    */
    
    private void jbInit() throws Exception{
        mc_enabled.setText(GlobalResources.getLocalString(
            "MultipleEntitiesDialogContent.CheckBoxEnabled"));
        mc_enabled.addItemListener(new ItemListener(){
            public void itemStateChanged(ItemEvent e){
                changeEnabled();
            }
        });
        this.setLayout(gridBagLayout1);
        innerPanel.setLayout(borderLayout1);
        innerPanel.setOpaque(false);
        this.add(mc_enabled,       new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(innerPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 17, 0, 0), 0, 0));
    }

    
    void changeEnabled(){
        innerContent.changeEnabled(mc_enabled.getSelected());
    }
    
    public void setVersionSupport(MLSupport ver){
        // Peer update on disable happens only when the support level equals exactly 3.
        supportRtAsPeer=ver.getRtAsPeerSupport()==3;
    }
    
    public String getCancelButtonLabel(){
        return innerContent.getCancelButtonLabel();
    }
    /*
      [ ] Passes on from the inner content
    */
    public Action[] getActions(){
        return innerContent.getActions();
    };
    
    
    public void dispose(){
        innerContent.dispose();
    };
} /* class MultipleEntitiesDialogContent */
