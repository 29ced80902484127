package com.zalvaLix.pcgui.view;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.DualDialogModel;
import com.dalmetro.util.InternalSoftwareException;

import java.awt.Color;

/**
 * A dialog content that simultaneously displays in two modes:<br>
 * For a single entity selected: provides  the configuration of the selected neighbor
 * and its peer neighbor (if any). Both quadrants are enabled for edit.<br>
 * For multiple entities selected: provides the configuration of the selected neighbor
 * that is the same as the peer of its peer pair (if any). May allow to update these peers. 
 */
public class InnerDualDialogContent extends InnerDialogContent{ 
    
    /*
      [ ] This class belongs to the MVC structure:
          - all changes are passed to the model object using getter/setter methods,
          - each change in the model object is repeated in the view and vice versa
    */ 
    
    /*
       ********  Protected Fields  **********
    */
    
    protected final Color compatibleLabelFG          =UIResources.getColorResource("ObjectArea.FieldLabel.FG");
    protected final Color incompatibleLabelFG        =UIResources.getColorResource("ObjectArea.FieldLabel.Error.FG");
    
    /**
     * Created lazily by getPeerContent; it stays null until that method has been called once.
     */
    protected InnerDualDialogContent peerContent;
    
    public InnerDualDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
    }

    /**
     * Builds the peer content on the first call and returns that same instance on every later
     * call. A subclass that does not override createPeerContent makes this call throw.
     */
    public InnerDualDialogContent getPeerContent(){
        if(peerContent==null){
            peerContent=createPeerContent();
        }
        return peerContent;
    }
    
    /**
     * Subclasses that show a peer quadrant must override this. The base version always throws
     * InternalSoftwareException.
     */
    protected InnerDualDialogContent createPeerContent(){
        throw new InternalSoftwareException("unmplemented method getPeerContent");
    }
    
    /**
     * The comparing methods below always throw here, so any subclass whose dialog uses peer
     * comparison has to override each one of them.
     */
    public boolean hasComparingWarnings(){
        throw new InternalSoftwareException("unmplemented method hasComparingWarnings");
    }
    
    public boolean hasComparingErrors(){
        throw new InternalSoftwareException("unmplemented method hasComparingErrors");
    }
    
    public void setFocusOnIncompatibleField(){
        throw new InternalSoftwareException("unmplemented method setFocusOnIncompatibleField");
    }
    
    public String getComparingWarningMessage(){
        throw new InternalSoftwareException("unmplemented method getComparingWarningMessage");
    }
    
    public String getComparingErrorMessage(){
        throw new InternalSoftwareException("unmplemented method getComparingErrorMessage");
    }

    /**
       If needsCompatibilityCheck returns true this method is invoked when necessary.
       The present implementation does nothing
    */
    public void checkCompatibility(){
    }
    
    /**
       When the implementation wishes the above method to be invoked when either
       the peer goes away or reappears, it may return true.
       The present implementation returns true if the model has a peer available,
       and either this content or its peer content is enabled
    */
    public boolean needsCompatibilityCheck(){
        // The peer is obtained through getPeerContent, which creates it on first use.
        return model.isPeerAvailable() && (isEnabled()||getPeerContent().isEnabled());
    }
    
    /*
      ********  Available Methods  **********
    */
    
    public Class<? extends DialogModel> getModelClass(){
        throw new InternalSoftwareException("unmplemented method getModelClass");
    }

    /*
      [ ] provides the object type (for which the content is built) within the
          InnerDialogContent title format, for single or multiple selection
    */
    public String getInnerTitleFormat(){
        // The resource key is the runtime class name plus ".InnerTitleFormat.Single" or
        // ".InnerTitleFormat.Multiple". Each subclass therefore needs its own pair of entries. The
        // model must be a DualDialogModel, otherwise the cast fails.
        return GlobalResources.getLocalString(getClass().getName()+".InnerTitleFormat."+
            (((DualDialogModel)model).isMultiple()?"Multiple":"Single"));
    }

} /* class InnerDualDialogContent */
