package com.zalvaLix.pcgui.view;

import com.dalmetro.utils.groupOperations.IMultiDialog;
import com.zalvaLix.pcgui.ControlDialog;

/**
 * This base class provides the functionality (mostly dummy) of a dialog content
 * that may handle both single and multiple selections.
 */
public abstract class MultiDialogContent extends DialogContent implements IMultiDialog { 
    
    /*
      [ ] This class belongs to the MVC structure:
          - all changes are passed to the model object using getter/setter methods,
          - each change in the model object is repeated in the view and vice versa.
    */ 
    
    /*
       ********  Available Methods  **********
    */

    public MultiDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
    }
    
    /**
     * This is defined only as the negation of isSingleSelection, so subclasses override that
     * method alone. The two answers can never both be true.
     */
    public boolean isMultipleSelection(){
        return !isSingleSelection();
    }
    
} /* class MultiDialogContent */
