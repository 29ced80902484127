package com.talnoTec.pcgui.view;

import com.dalmetro.formatter.TL1Error;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPasswordField;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextArea;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;
import com.talnoTec.version.MLSupportView;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.text.JTextComponent;

public class DialogContent extends JPanel implements AgentChangeListener{

	/**
	 * The dialog that hosts this content
	 */
	protected ControlDialog controlDialog;
	
	/**
	 * The model behind the displayed values in the dialog
	 */
	protected DialogModel model;

	protected String labelOK;
	protected String labelRefresh;
	protected String labelCancel;

	private int minX;
	private int minY;
	private Component componentThatNeedFocus;
	
	public DialogContent(ControlDialog newControlDialog) {
		// false turns off double buffering for this panel. It is also non-opaque so the dialog
		// background shows through.
		super(false);
		controlDialog = newControlDialog;
		setOpaque(false);
		// 9999 acts as "no candidate yet", so any component laid out at a smaller x becomes the
		// first focus candidate.
		minX = 9999;
		minY = 9999;
		componentThatNeedFocus = null;
		isSuccess = true;
	}
	
	protected void createPanelCopy() {
        buttonApply.setText(GlobalResources.getLocalString("Button.Get"));
        panelCopy.setLayout(new GridBagLayout());
        panelCopy.setOpaque(false);
        // Copy row layout: the label in column 0, the combo in column 1 taking all extra width
        // (weightx 1), and the button in column 2 at its natural size.
        GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 0., 0., GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(2, 5, 2, 0), 0, 0);
        panelCopy.add(labelPasteAid, grids);

        grids.gridx++;
        grids.insets = new Insets(2, 5, 2, 0);
        grids.fill = GridBagConstraints.HORIZONTAL;
        grids.weightx = 1.0;
        panelCopy.add(comboPasteAid, grids);

        grids.gridx++;
        grids.insets = new Insets(2, 5, 2, 0);
        grids.weightx = 0.;
        grids.fill = GridBagConstraints.NONE;
        grids.gridwidth = 1;

        panelCopy.add(buttonApply, grids);
        // The listener calls buttonPasteApply_action, which is empty here, so subclasses override
        // it to act on the selected AID.
        buttonApply.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	buttonPasteApply_action();
            }
        });
	}
	
	
   public void buttonPasteApply_action(){
		
	}
    
    public final String NOT_APPLICABELE = GlobalResources.getLocalString("GeneralState.NotAvailable");
    public final String IN_PROGRESS = GlobalResources.getLocalString("GeneralState.InProgress");
    private boolean isSuccess = true;
    private boolean isInit = true;
    
    public static final int	UNLIMITED			= 999999;
    public static final String	ERROR_VALUE				= "*****";
    
    /**
	 * @return true if panel has single selection
	 */
	public boolean isSingleSelection() {
		return this.controlDialog.isSingleSelection();
	}
    
    /**
	 * Get the time delay (in millisecond) between two update requests. If the return is 0, then automatic updated will not be performed.
	 * 
	 * @return the time delay (in millisecond) between two update request
	 */
	public int getUpdateDelay() {
		// 0 means no automatic periodic update. Subclasses return a positive delay in milliseconds
		// to enable it.
		return 0;
	}

	/**
	 * Get the model class related to this dialog
	 * 
	 * @return the model class
	 * @throws InternalSoftwareException
	 */
	public Class< ? extends DialogModel> getModelClass() {
		// Subclasses must override this. The base version always throws.
		throw new InternalSoftwareException( "unimplemented DialogContent.getModelClass method in" + getClass().getName());
	}

	/**
	 * Get information from the model and set it in the Elements
	 * 
	 * @throws InternalSoftwareException
	 */
	public void getFromModel() {
		throw new InternalSoftwareException( "unimplemented DialogContent.getFromModel method in" + getClass().getName());
	}

	/**
	 * Perform the edit action on the model.
	 * 
	 * @return true if editing was successfully performed
	 * @throws InternalSoftwareException
	 */
	public boolean performEdit() {
		throw new InternalSoftwareException( "unimplemented DialogContent.performEdit method in" + getClass().getName());
	}
	
	public void performOptionalEdit() {
	}
	
	public String getOptionMessage() {
		return null;
	}
	
	public boolean needRefresh() {
		return false;
	}

	/**
	 * Perform the Refresh request from model.
	 * 
	 * @throws InternalSoftwareException
	 */
	public void performRefresh() {
		throw new InternalSoftwareException( "unimplemented DialogContent.performRefresh method in" + getClass().getName());
	}

	/**
	 * Checks whether errors were encountered during the last input of user
	 * 
	 * @return true if input errors were encountered during the last input of user
	 */
	public boolean hasInputErrors() {
		return false;
	}
	
	public InputErrorMessage getInputErrorMessageIfNeeded(){
		return null;				
	}
	
	public WarningMessage getWarningMessageIfNeeded() {
		return null;
	}
	
    public WarningMessage getNotificationMessageIfNeeded() {
        return null;
    }
	
	/**
	 * For dialogs that might have user input errors this method should be implemented.
	 * 
	 * @return the suitable message to be displayed
	 * @throws InternalSoftwareException
	 */
	public String getInputErrorMessage() {
		// Only valid after hasInputErrors returned true. The base version always throws.
		throw new InternalSoftwareException( "getInputErrorMessage called while no error encountered");
	}
	
	/**
	 * For dialogs that might have ome errors this method should be implemented. Not call if there is input error. 
	 * 
	 * @return the suitable message to be displayed
	 */
	public String getOutputErrorMessage(TL1Error error) {	
		return error.getErrorDescription();
	}
	
	public String getOutputErrorMessage(TL1MultiErrorsException error) {	
		return "";
	}
	
	/**
	 * For dialogs that might have user input errors this method should be implemented.
	 * the method is for focus on the field caused the error to help user correct his input
	 * 
	 * @throws InternalSoftwareException
	 */
	public void setFocusOnErrorField() {
		// Same precondition as getInputErrorMessage: call only after an input error has been
		// detected.
		throw new InternalSoftwareException( "setFocusOnErrorField called while no error encountered");
	}

	/**
	 * Checks whether the dialog needs to display a warning message. If needed,
	 * the warning message is calculated from the model
	 * 
	 * @return true if the dialog needs to display a warning message
	 */
	public boolean needWarning() {
		return false;
	}

	/**
	 * Get the warning message to the displayed in the dialog
	 * 
	 * @return the suitable message to be displayed
	 * @throws InternalSoftwareException
	 */
	public String getWarningMessage() {
		// Only valid after needWarning returned true. The base version always throws.
		throw new InternalSoftwareException( "getWarningMessage called while no warning encountered");
	}

	/**
	 * Set the model object of this DialogContent
	 * 
	 * @param model
	 *            the model of this dialog content
	 */
	public void setModelObject(final DialogModel model) {
		this.model = model;
		// The product support comes from getProductSupport, or from getIProductSupport when the
		// first returns null. The version support is set up before getFromModel so subclasses can
		// rely on it while filling their fields.
		IProductSupport productSupport = model.getProductSupport();
		if (productSupport == null)
			productSupport = model.getIProductSupport();
		MLSupport support = new MLSupportView( productSupport);
		setVersionSupport(support);
		
		//set forbidden characters for every TextField in the panel.
		setForbiddenCharacters(this);
		
		getFromModel();
		
		// The paste combo is emptied first, so calling setModelObject again refills it rather than
		// adding duplicate entries.
		comboPasteAid.removeAllItems();
		List<Object> entitiesAid = getCopyAids();
		for(Object aid : entitiesAid){
			comboPasteAid.addItem(aid);
		}
        BasicComboBoxRenderer renderer = getComboPasteRenderer();
        if(renderer != null)
        	comboPasteAid.setRenderer(renderer);
	}

	public List<Object> getCopyAids(){
		return new ArrayList<Object>();
	}
	
	public BasicComboBoxRenderer getComboPasteRenderer(){
		return null;
	}
	
	/**
	 * Get title of the dialog according to its content. The {@link DialogModel#getTitleParams()} parameters will be added to be created title.
	 * 
	 * @return title of the dialog according to its content
	 */
	public String getTitle() {
		Object[] newTitle = model.getTitleParams();
		//Blank out the first title parameter that equals the TID
		for (int i = 0; i < newTitle.length; i++) {
			if (newTitle[i] instanceof String) {
				if(((String)newTitle[i]).equalsIgnoreCase(model.getTID())){
					newTitle[i] = "";
					break;
				}
			}
		}
		return MessageFormat.format(getTitleFormat(), newTitle);
	}

	/**
	 * Get the model object of this DialogContent
	 * 
	 * @return the model object of this DialogContent
	 */
	public DialogModel getModelObject() {
		return model;
	}

	/**
	 * Get title format of the dialog from the "[class name].TitleFormat" resource.
	 * sub class should override this method
	 * 
	 * @return title of the dialog according to its content
	 */
	public String getTitleFormat() {
		return GlobalResources.getLocalString(getClass().getName() + ".TitleFormat");
	}

	public boolean isOKEnabled() {
		// Returns null commands by default, so the answer depends on how the model treats a null
		// command list.
		return this.model.isEditable(getTl1OperationConmmands());
	}

	public boolean isRefreshEnabled() {
		return false;
	}

	//
	// ************* DialogForm edit buttons ********************
	//
	public void setOkButtonEnabled(boolean enabled) {
		controlDialog.setOkButtonEnabled(enabled);
	}

	public void setOKButtonLabel(String labelOK) {
		this.labelOK = labelOK;
		controlDialog.OK_ACTION.putValue(Action.NAME, labelOK);
	}

	public void setOkButtonVisible(boolean visible) {
		controlDialog.setOkButtonVisible(visible);
	}

	public void setRefreshButtonLabel(String labelRefresh) {
		this.labelRefresh = labelRefresh;
		controlDialog.REFRESH_ACTION.putValue(Action.NAME, labelRefresh);
	}

	public void setCancelButtonLabel(String labelCancel) {
		this.labelCancel = labelCancel;
		controlDialog.CANCEL_ACTION.putValue(Action.NAME, labelCancel);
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
		// isInit starts as true, so this returns false until a caller uses setInit(false) and the
		// last edit succeeded.
		boolean success = isSuccess();
		return ( success && !isInit() );
	}

	public boolean disposeAfterProcessEdit() {
		return (model.wasNotFailed());
	}
	
	public void needNotifyAfterProcessEdit(){
	}
	public boolean skipEditWhenNoUserInput(){
		 // With a single selection, the edit is skipped when the user entered nothing.
		 if (isSingleSelection()){
			 return true;
		 }
		 return false;
	}

	/**
	 * check wheter the device for which the dialog is associated peer is available
	 * @return true if the model is attached
	 */
	public boolean isAttached() {
	    return model.isAttached();
	}
	
	public void checkPeerAvailability() {
		// nothing
	}
	
	@Override
	public void agentChanged(AgentChangeEvent evt) {
	}
	
	public void dispose(){
	}

	//
	// ************* end DialogForm edit buttons ********************
	//

	public Action[] getActions() {
		return this.controlDialog.DEFAULT_ACTIONS;
	}

	public void setVersionSupport( MLSupport ver){
	}
	
    /**
     * Set the Enable|Disable State for all the fields in the panels
     * @param container One of the Panels which are defined in DialogModel
     * @param b is the state (Enable|Disable)
     */
    public static void setComponentsEnabled( JPanel container, boolean b){
        
        // Walks the children from last to first and recurses only into nested JPanels, so
        // components inside other container types are left untouched. Disabling also clears each
        // field: text is emptied, boxes and radio buttons are unselected, and combos have no
        // selected item.
        for( int i = container.getComponentCount(); i-- > 0;){
            Component comp = container.getComponent( i);
            if( comp instanceof JLabel)
                ((JLabel)comp).setEnabled(b);
            else if( comp instanceof JTextField) {
            	if (!b) {
            		((JTextField)comp).setText( "");
            	}
                ((JTextField)comp).setEnabled(b);
            }
            else if( comp instanceof JCheckBox) {
               	if (!b) {
            		((JCheckBox)comp).setSelected( false);
            	}
                ((JCheckBox)comp).setEnabled(b);
            }
            else if( comp instanceof JComboBox){
            	if (!b) {
            		((JComboBox)comp).setSelectedItem( null);
            	}
                ((JComboBox)comp).setEnabled(b);
            }
            else if( comp instanceof JRadioButton){
            	if (!b) {
            		((JRadioButton)comp).setSelected( false);
            	}
                ((JRadioButton)comp).setEnabled(b);
            }
            else if( comp instanceof JPanel)
            	setComponentsEnabled( (JPanel)comp, b);

        }
    }
    
	/**
	 * Set the forbidden characters to all the text components (TextField\TextArea) in the dialog 
	 * @param c is the panel which should be checked
	 */
	private void setForbiddenCharacters( Container c){
		// Text components are handled here and never recursed into. Only documents that are
		// TL1StringDocument receive the forbidden set, and only when the model supports
		// FORBIDDEN_CHARS. Any other container is searched recursively.
		for( int i = c.getComponentCount(); i-- > 0;){
			Component comp = c.getComponent(i);
			if (comp instanceof JTextComponent) {
				if( ((JTextComponent)comp).getDocument() instanceof TL1StringDocument &&
						model.isSupported( SupportItem.FORBIDDEN_CHARS)){
						((TL1StringDocument)((JTextComponent)comp).getDocument()).setForbiddenChars( 
                                new char[]{'?','\"','\n'});
				}
			}
			else if( comp instanceof Container)
				setForbiddenCharacters( (Container)comp);
		}
	}

	/**
	 * Get information whether the operation or operations for the panel cannot run at the moment 
	 * @return information whether the operation or operations for the panel cannot run at the moment 
	 */
	public boolean isOperationAvailable() {
		// Operations are blocked while the model is either invoking or restoring.
		return !model.isInvoking() && !model.isRestoring();
	}
	
	/**
	 * true if, while retrieving, a suitable window is displayed with some text
	 * @return
	 */
	public boolean useProcessWindowWithText(){
		return false;
	}
	
	/**
	 * true if, while retrieving, a suitable window is displayed with a cancel button
	 * @return
	 */
	public boolean useProcessWindowWithCancelButton(){
		return false;
	}
	
	/**
	 * Get reason why the operation(s) for this dialog are deny 
	 * @return reason why the operation is deny
	 */
	public String getDenyReason() {
		// Callers should check isOperationAvailable first. When neither invoking nor restoring is
		// in progress, this throws.
		if( model.isInvoking())
			return GlobalResources.getLocalString( "DialogContent.ErrorMSG.InvokeInProgress");
		else if( model.isRestoring())
			return GlobalResources.getLocalString( "DialogContent.ErrorMSG.CancelInvokeInProgress");
		else
			throw new InternalSoftwareException( "getDenyReason() called while operation is available");
	}

	private void getComponentForFocus(Container c) {
		// Picks the editable, enabled text field that is furthest left, breaking ties by the
		// smallest y. minX, minY and the chosen component are fields that are never reset, so a
		// repeated search only replaces the earlier choice with one further left or higher up.
		for (int i = c.getComponentCount(); i-- > 0;) {
			Component comp = c.getComponent(i);
			if (comp instanceof DialogPasswordField || comp instanceof DialogTextArea || comp instanceof DialogTextField) {
				// Both the editable and the enabled checks must pass, so read-only or disabled
				// fields are never given the default focus.
				if (((JTextComponent) comp).isEditable() && comp.isEnabled()
					  && (minX > comp.getX() || (minX == comp.getX() && minY > comp.getY()))) {
					// set minimum X and Y
					minX = comp.getX();
					minY = comp.getY();
					componentThatNeedFocus = comp;
				}
			}
			else if (comp instanceof Container) {
				getComponentForFocus((Container) comp);
			}
		}
	}


	public void setDefaultFocus() {
		// searching for the component that need the focus
		getComponentForFocus(this);

		// If no editable, enabled text field was found, focus is left where it is.
		if (componentThatNeedFocus != null) {
			componentThatNeedFocus.requestFocus();
		}
	}
	

	/**
	 * Ask the controller of the network element's top frame to show the requested dialog
	 * @throws InternalSoftwareException if no such controller exists
	 */
	public void doInvokeDialog(String[] arg, DialogContent src) {
		// A dialog is only opened through the controller of the network element's top frame. If
		// there is no top frame or no controller, this throws instead of silently doing nothing.
		if (((VersionNetworkElement)model.getMetaLightNE().getMetaLightPair().getNetworkElement()).getTopFrame() != null
				&& ((VersionNetworkElement)model.getMetaLightNE().getMetaLightPair().getNetworkElement()).getTopFrame()
				.getController() != null) {
			this.getNetworkElement().getTopFrame().getController().doInvokeDialog(arg, src);
			return;
		}
		throw new InternalSoftwareException( "failed to instantiate DialogContent of " + Arrays.toString(arg));
	}
	
	public VersionNetworkElement getNetworkElement(){
		return (VersionNetworkElement)model.getMetaLightNE().getMetaLightPair().getNetworkElement();
	}
	
	public void packControlDialog(){
		controlDialog.pack();
	}
	
	public ControlDialog getControlDialog(){
	    return controlDialog;
	}
	
	public boolean isSuccess() { 
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
	
	public boolean isInit() {
		return isInit;
	}
	
	public void setInit(boolean isInit) {
		this.isInit = isInit;
	}
	
	//Table Manipulation
	protected final DialogSubGroupPanel panelCopy = new DialogSubGroupPanel();
	protected final DialogButton        buttonApply = new DialogButton();
	
	protected DialogBoldLabel labelPasteAid = new DialogBoldLabel();
	protected DialogComboBox comboPasteAid = new DialogComboBox();
	
	public static final String ADD = "ADD";
	public static final String EDIT = "EDIT";
	public static final String VIEW = "VIEW";
	public static final String DELETE_ALL = "DELETEALL";
	public static final String DELETE = "DELETE";
	//End Table manipulation
	
	public String[] getTl1OperationConmmands(){
		return null;
	}

	public void setResizable(boolean resize) {
		controlDialog.setResizable(resize);
	}
	
	
	public boolean isOneNeSelected(){
		// True only when exactly one row is selected in the shared links tree, regardless of this
		// dialog's own model.
		return GlobalResources.getCommonLinksTreePanel().getSelectionRows().length == 1;
	}
	
	@Override
	public Dimension getMinimumSize() {
		// The title's character count is added to 200 pixels, so a 20-character title gives a
		// minimum width of 220. The minimum height is the current dialog height plus 20.
		return new Dimension(this.controlDialog.getTitle().length() + 200, this.controlDialog.getHeight() + 20);
	}
	
}
