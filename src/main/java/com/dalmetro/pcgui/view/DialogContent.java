/*
 * Base panel for the contents of a control dialog, holding a DialogModel and defining the hooks
 * the dialog calls. setModelObject stores the model, adds forbidden characters to eligible text
 * fields and then calls getFromModel to fill the fields. getFromModel, performEdit and
 * performRefresh throw until a subclass overrides them. The error and warning getters also throw
 * here, so they may only be called after hasInputErrors or needWarning returns true. Button label
 * setters write into the shared ControlDialog actions, and setDefaultFocus picks the upper-left
 * editable text field.
 */
package com.dalmetro.pcgui.view;

import com.dalmetro.formatter.TL1Error;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.pcgui.ControlDialog;
import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.TopFrame;
import com.dalmetro.pcgui.comp.DialogPasswordField;
import com.dalmetro.pcgui.comp.DialogTextArea;
import com.dalmetro.pcgui.comp.DialogTextField;
import com.dalmetro.pcgui.model.DialogModel;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.text.TL1StringDocument;
import com.dalmetro.version.MLSupport;
import com.dalmetro.version.SupportItem;

import java.awt.Component;
import java.awt.Container;
import java.text.MessageFormat;
import java.util.Arrays;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class DialogContent extends JPanel implements AgentChangeListener {

    protected DialogModel model;

    protected String labelOK;

    protected String labelRefresh;

    protected String labelCancel;

    /**
     * Smallest x and y seen so far by getComponentForFocus; 9999 is the start value, so the first
     * eligible field with a smaller position replaces it.
     */
    private int minX;
    private int minY;

    /**
     * Field chosen by getComponentForFocus; stays null when no editable, enabled dialog text field
     * is found.
     */
    private Component componentThatNeedFocus;


    public DialogContent() {
        setOpaque(false);

        minX = 9999;
        minY = 9999;
        componentThatNeedFocus = null;
    }

    public Class getModelClass() {
        return null;
    }

    public int getUpdateDelay() {
        return 0;
    }

    /**
     * Subclasses must override this, since setModelObject calls it and this version throws.
     */
    public void getFromModel() {
        throw new InternalSoftwareException("unimplemented DialogContent.getFromModel method in" + getClass().getName());
    }

    public boolean performEdit() {
        throw new InternalSoftwareException("unimplemented DialogContent.performEdit method in" + getClass().getName());
    }

    public void performOptionalEdit() {
    }

    public String getOptionMessage() {
        return null;
    }

    public void performRefresh() {
        throw new InternalSoftwareException("unimplemented DialogContent.performRefresh method in" + getClass().getName());
    }

    public boolean hasInputErrors() {
        return false;
    }

    /**
     * Returns an error string suitable for display in a dialog box when a
     * problem is detected in the user input to the dialog.  Callers should call
     * hasInputErrors before calling this method, as it is a error to call this
     * method if no error is present.  If this method returns null, then the
     * appropriate error message has been displayed by the routine that detected
     * the error.
     *
     * @return Localized error message indicating the error
     */
    public String getInputErrorMessage() {
        // Throws because the base hasInputErrors returns false; a subclass that reports errors
        // overrides both methods.
        throw new InternalSoftwareException("getInputErrorMessage called while no error encountered");
    }

    public String getOutputErrorMessage(TL1Error error) {
        return null;
    }

    public void setFocusOnErrorField() {
        throw new InternalSoftwareException("setFocusOnErrorField called while no error encountered");
    }

    public boolean needWarning() {
        return false;
    }

    public String getWarningMessage() {
        throw new InternalSoftwareException("getWarningMessage called while no warning encountered");
    }

    public void setModelObject(DialogModel model) {
        this.model = model;
        // The model must be stored before setForbiddenCharacters runs, because that walk asks the
        // model whether forbidden characters are supported; getFromModel then fills the fields.
        setForbiddenCharacters(this);
        getFromModel();
    }

    public String getTitle() {
        // Blanks the first parameter that equals the model's TID ignoring case, so the TID is left
        // out of the title: with parameters {"NE1", "Port 3"}, TID "ne1" and a format "{1} on
        // {0}", the result is "Port 3 on ". The element is overwritten in the array the model
        // returned.
        Object[] newTitle = model.getTitleParams();
        for (int i=0; i<newTitle.length; i++){
            if ((newTitle[i] instanceof String) && (((String) newTitle[i]).equalsIgnoreCase(model.getTID()))){
                newTitle[i]="";
                break;
            }
        }
        return MessageFormat.format(getTitleFormat(), newTitle);
    }

    public DialogModel getModelObject() {
        return model;
    }

    public String getTitleFormat() {
        // Looks up a localized format keyed by the runtime class name plus ".TitleFormat", so each
        // subclass supplies its own title text.
        return GlobalResources.getLocalString(getClass().getName() + ".TitleFormat");
    }

    public boolean isRefreshEnabled() {
        return false;
    }

    /**
     * sets the label for the OK button associated with this dialog
     */
    public void setOKButtonLabel(String labelOK) {
        this.labelOK = labelOK;
        // OK_ACTION is a static action held by ControlDialog, so the new name shows on every
        // button built from that action, not only on this dialog's button.
        ControlDialog.OK_ACTION.putValue(Action.NAME, labelOK);
    }

    /**
     * sets the label for the Refresh button associated with this dialog
     */
    public void setRefreshButtonLabel(String labelRefresh) {
        this.labelRefresh = labelRefresh;
        ControlDialog.REFRESH_ACTION.putValue(Action.NAME, labelRefresh);
    }

    /**
     * sets the label for the Cancel button associated with this dialog
     */
    public void setCancelButtonLabel(String labelCancel) {
        this.labelCancel = labelCancel;
        ControlDialog.CANCEL_ACTION.putValue(Action.NAME, labelCancel);
    }

    public String getOKButtonLabel() {
        return labelOK;
    }

    public String getRefreshButtonLabel() {
        return labelRefresh;
    }

    public String getCancelButtonLabel() {
        return labelCancel;
    }

    public boolean disposeAfterEdit() {
        return true;
    }

    public boolean disposeAfterProcessEdit() {
        return false;
    }

    public boolean skipEditWhenNoUserInput() {
        return true;
    }

    public void checkPeerAvailability() {
    }

    public void agentChanged(AgentChangeEvent evt) {
    }

    public void dispose() {
    }

    public Action[] getActions() {
        return ControlDialog.DEFAULT_ACTIONS;
    }

    public void setVersionSupport(MLSupport ver) {
    }

    /**
     * Recurses only into nested JPanels. Disabling also clears values: text fields are emptied,
     * check boxes and radio buttons are unselected and combo boxes are set to no selection.
     * Enabling restores none of these values.
     */
    public static void setComponentsEnabled(JPanel container, boolean b) {
        int i = container.getComponentCount();
        while (i-- > 0) {
            Component comp = container.getComponent(i);
            if (comp instanceof JLabel) {
                ((JLabel)comp).setEnabled(b);
            } else if (comp instanceof JTextField) {
                if(!b) {
                    ((JTextField)comp).setText("");
                }
                ((JTextField)comp).setEnabled(b);
            } else if (comp instanceof JCheckBox) {
                if(!b) {
                    ((JCheckBox)comp).setSelected(false);
                }
                ((JCheckBox)comp).setEnabled(b);
            } else if (comp instanceof JComboBox) {
                if(!b) {
                    ((JComboBox)comp).setSelectedItem(null);
                }
                ((JComboBox)comp).setEnabled(b);
            } else if (comp instanceof JRadioButton) {
                if(!b) {
                    ((JRadioButton)comp).setSelected(false);
                }
                ((JRadioButton)comp).setEnabled(b);
            } else if (comp instanceof JPanel) {
                setComponentsEnabled((JPanel) comp, b);
            }
        }
    }

    /**
     * Only text components backed by a TL1StringDocument receive the set of '?', '"' and newline,
     * and only when the model supports FORBIDDEN_CHARS; text components are not searched for
     * children.
     */
    private void setForbiddenCharacters(Container c) {
        int i = c.getComponentCount();
        while (i-- > 0) {
            Component comp = c.getComponent(i);
            if (comp instanceof JTextComponent) {
                if ((((JTextComponent)comp).getDocument() instanceof TL1StringDocument) &&
                     model.isSupported(SupportItem.FORBIDDEN_CHARS)) {


                    ((TL1StringDocument)((JTextComponent)comp).getDocument()).setForbiddenChars(new char[]{'?', '"', '\n'});
                }
            } else if (comp instanceof Container) {
                setForbiddenCharacters((Container)comp);
            }
        }
    }
    
    /**
     *  Override by dialog that need the process window in the
     *  active frame. Meaning that this dialog contains process that
     *  user may need to do manually and can require the screen to remain frozen
     *  until all steps are finished.
     */
    public boolean useProcessWindowWithText(){
        return false;
    }
    
    /*
     *  Override by screen (view) that need the process window in the
     *  active frame while replacing the text with cancel button. 
     */
    public boolean useProcessWindowWithCancelButton(){
        return false;
    }
    
    /**
     * Among editable, enabled dialog text, password and text-area fields at any depth, keeps the
     * one with the smallest x and breaks ties by the smaller y. For fields at (10,40), (10,20) and
     * (5,100), the field at (5,100) is chosen. Positions are read relative to each field's own
     * parent.
     */
    private void getComponentForFocus(Container c) {
        int i = c.getComponentCount();
        while (i-- > 0) {
            Component comp = c.getComponent(i);
            if ((comp instanceof DialogPasswordField) ||
                (comp instanceof DialogTextArea) ||
                (comp instanceof DialogTextField) ) {
                if (((JTextComponent)comp).isEditable() && comp.isEnabled()) {
                    if ((((minX) > (comp.getX())) || (((minX) == (comp.getX())) && (minY) > (comp.getY())))) {
                        minX = comp.getX();
                        minY = comp.getY();
                        componentThatNeedFocus = comp;
                    }
                }
            } else if (comp instanceof Container) {
                getComponentForFocus((Container)comp);
            }
        }
    }
    /**
     * Requests focus only if the search found a field; otherwise focus stays where it is.
     */
    public void setDefaultFocus() {
        getComponentForFocus(this);
        if (componentThatNeedFocus != null) {
            componentThatNeedFocus.requestFocus();
        }
    }

    /**
     * Hands the request to the top frame's controller; without a top frame or controller it throws
     * instead of opening the dialog.
     */
    public void doInvokeDialog(String[] arg, DialogContent src) {
        if ((GlobalResources.getTopFrame() != null) &&
            (TopFrame.getController() != null)) {
            TopFrame.getController().doInvokeDialog(arg, src);
        } else {
            throw new InternalSoftwareException("failed to instantiate DialogContent of " + Arrays.toString(arg));
        }
    }
}
