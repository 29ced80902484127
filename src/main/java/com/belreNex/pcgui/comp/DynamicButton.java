/*
 * A button that keeps its enabled state and label in step with the selection in an EntityTable and
 * with the session of the enclosing ConfigView. addNotify finds that ConfigView, and
 * setEntityTable subscribes the button to selection changes. refresh then weighs the selection
 * criterion, the required entity class, entity enabled flags, read-only and TL1 command
 * permissions, admin rights, an alarmed model's entity and wizard mode. The button also carries a
 * MavActionCommand with a request class, arguments and a message; before dispatch, an unpermitted
 * command is turned into an error message.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.pcgui.comp.CommandOperationType;
import com.dalmetro.pcgui.comp.MavActionCommand;
import com.dalmetro.pcgui.comp.MavActionEvent;
import com.dalmetro.util.BrowserControl;
import com.dalmetro.util.IMavActionEventListener;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.EnabledAgentEntity;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.model.AlarmedScreenModel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.MavActionEventUtil;
import com.belreNex.version.MLSupportUtil;
import com.belreNex.version.MLSupportable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

@SuppressWarnings("serial")
public class DynamicButton extends javax.swing.JButton implements ListSelectionListener, MLSupportable,IMavActionEventListener {
    /**
     * The support type handed to MLSupportUtil; the value 1 also stops the button from painting.
     */
    private int supportType = 3;

    // Possible enable criteria
    public static final int SINGLE_SELECTION = 0;

    public static final int NONEMPTY_SELECTION = 1;

    public static final int ANY_SELECTION = 2;

    public static final int ENTITY_TYPE_SELECTION = 3;
    
    /**
     * This is a resource key, not display text, stored as the message when checkPermission denies
     * a command.
     */
    public static final String COMMAND_NOT_PERMITTED = "DynamicButton.ErrorMsg.CommandIsNotPermitted";
    
    /**
     * isCommandOperationAllowed counts this command as permitted without asking the session
     * privileges.
     */
    public static final String RTRV_COMMAND = "RTRV";
    
    protected EntityTable entityTable = null;

    protected ConfigView containingConfigView;

    protected String readOnlyPermissionText;

    protected String writePermissionText;

    protected boolean enabledOnReadOnly;
    
    protected boolean enabledWhenEntityDisabled;

    protected boolean enabledOnWizardMode;

    private boolean isDynamicRefreshEnabled;

    protected int enableCriterion = ANY_SELECTION;
    
    protected Class<?> entityClass;

    private boolean disableIfNotAdmin = false;

    /**
     * Placeholder text given to buttons built with no text; setText treats a read-only text equal
     * to it as not yet set.
     */
    private final String fakeText = "Configure local only Env. Alarms     ";
    
    protected String[] tl1Commands;
    
    protected Class<?> reqClass;
    
    protected String[] args;
	
	protected MavActionCommand mavActionCommand;
	
	protected String message; 

	protected CommandOperationType commandOperationType;

    /**
     * Construct the dynamic button.
     */
    public DynamicButton() {
        super();
        enableCriterion = ANY_SELECTION;
        this.enabledOnReadOnly = true;
        this.enabledWhenEntityDisabled = false;
        this.enabledOnWizardMode = true;
        isDynamicRefreshEnabled = true;
        this.disableIfNotAdmin = false;
        setFocusPainted(false);
        try {
            jbInit();
            // LinkButton instances are left with empty text. Because setText is overridden, the
            // placeholder also becomes both the write and the read-only permission text.
            if((!(this instanceof LinkButton)) && "".equals(this.getText())) {
                setText(fakeText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * A non-null table replaces the stored one and gets this button as a selection listener; null
     * unsubscribes from the stored table and forgets it.
     */
    public void setEntityTable(EntityTable et) {
        if (et != null) {
            entityTable = et;
            et.getSelectionModel().addListSelectionListener(this);
        } else if (entityTable != null) {
            entityTable.getSelectionModel().removeListSelectionListener(this);
            entityTable = null;
        }
    }

    public void setDynamicRefreshEnabled(boolean newIsDynamicRefreshEnabled) {
        isDynamicRefreshEnabled = newIsDynamicRefreshEnabled;
    }
    public void setEnableCriterion(int newEnableCriterion) {
        enableCriterion = newEnableCriterion;
    }

    public void setEntityClass(Class<?> newEntityClass) {
        entityClass = newEntityClass;
    }
    /**
     * @param enabledOnReadOnly the enabledOnReadOnly to set
     */
    public void setEnabledOnReadOnly(boolean enabledOnReadOnly) {
        this.enabledOnReadOnly = enabledOnReadOnly;
    }

    public void setEnabledOnWizardMode(boolean enabledOnWizardMode) {
        this.enabledOnWizardMode = enabledOnWizardMode;
    }

    /**
     * @param readOnlyPermissionText
     *            the readOnlyPermissionText to set
     */
    public void setReadOnlyPermissionText(String readOnlyPermissionText) {
        this.readOnlyPermissionText = readOnlyPermissionText;
    }

    /**
     * @param writePermissionText
     *            the writePermissionText to set
     */
    public void setWritePermissionText(String writePermissionText) {
        this.writePermissionText = writePermissionText;
    }

    public void setEnabledWhenEntityDisabled(boolean enabledWhenEntityDisabled) {
        this.enabledWhenEntityDisabled = enabledWhenEntityDisabled;
    }
    
    @Override
    public void valueChanged(ListSelectionEvent evt) {
        // refresh reads the containing view's model without a check, so selection events that
        // arrive before addNotify has found a ConfigView with a model are ignored.
        if (containingConfigView != null && containingConfigView.getModel() != null) {
            refresh();
        }
    }    
    @Override
    public void addNotify() {
        super.addNotify();
        // The ConfigView ancestor is only known once the button sits in a displayed hierarchy, and
        // refresh relies on it.
        containingConfigView = (ConfigView) SwingUtilities.getAncestorOfClass(ConfigView.class, this);
        if (!BrowserControl.isWindowsPlatform()) {
            setPreferredSize(new Dimension(getPreferredSize().width, 19));
        }
    }
    
	public boolean isSupportCapAuthentication() {
		// Returns true only when there is a view, a model and a network element, and the product
		// supports USER_PROFILE_CAP.
		if (containingConfigView != null
				&& containingConfigView.getModel() != null
				&& containingConfigView.getModel().getINetworkElement() != null
				&& containingConfigView.getModel()
						.getIProductSupport()
				.isSupported(SupportItem.USER_PROFILE_CAP)) {
			return true;
		}
		return false;
		
	}
	
	public void refresh() {

        if (!isDynamicRefreshEnabled) {
            return;
        }
        boolean enabled = true;
        if (entityTable != null) {
            // A selection change flagged as a fake clear leaves the button as it is.
            if (entityTable.isFakeClearSeleation()) {
                return;
            }
            switch (enableCriterion) {
                case SINGLE_SELECTION:
                    // For example, two selected rows under SINGLE_SELECTION disable the button.
                    enabled = (entityTable.getSelectedRowCount() == 1);
                    break;
                case NONEMPTY_SELECTION:
                    enabled = (entityTable.getSelectedRowCount() != 0);
                    break;
                case ENTITY_TYPE_SELECTION:
                    enabled = (entityTable.getSelectedRowCount() != 0);
                    if (enabled) {
                        // Each selected entity must be an instance of the first one's class. A
                        // first entity of class A followed by one of a subclass of A stays
                        // enabled, while the reverse order disables the button.
                        IAgentEntity[] entities = entityTable.getSelectedEntities();
                        Class<?> cla = entities[0].getClass();
                        for (int i = 1; i < entities.length; i++) {
                            if (! cla.isInstance(entities[i])) {
                                enabled = false;
                            }
                        }
                    }
                    break;                
                default:
                    break;
        }
            // When an entity class is required, one selected entity of another type is enough to
            // disable the button.
            if (enabled && entityClass != null) {
                IAgentEntity[] entities = entityTable.getSelectedEntities();
                for (int i = 0; i < entities.length; i++) {
                    if (! entityClass.isInstance(entities[i])) {
                        enabled = false;
                        break;
                    }
                }
            }
            IAgentEntity[] entities = entityTable.getSelectedEntities();
            // Unless enabledWhenEntityDisabled is set, a selected EnabledAgentEntity that reports
            // itself disabled disables the button; other entity types are not checked.
            if (enabled && !enabledWhenEntityDisabled && entities.length > 0) {
                for (int i = 0; i < entities.length; i++) {
                    if (entities[i] instanceof EnabledAgentEntity) {
                        if (!((EnabledAgentEntity) entities[i]).isEnabled()) {
                            enabled = false;
                            break;
                        }
                    }
                }
            }
        }
        // The label defaults to the write text. If the button is not enabled on read-only
        // sessions, a readable session disables it; otherwise, without cap authentication, the
        // label comes from getButtonText.
        String text = writePermissionText;
        if(!isEnabledOnReadOnly()){
            if(enabled){
            	enabled = !isReadable();
            }
        } else {
        	if(!isSupportCapAuthentication()){
            	text = getButtonText();
        	}
        }
        // From here on containingConfigView must be set, as its model is read without a null
        // check.
        if (disableIfNotAdmin && !containingConfigView.getModel().isAdminable()) {
        	enabled = false;
        }

        if (containingConfigView.getModel() instanceof AlarmedScreenModel){
            if (enabled && !enabledWhenEntityDisabled) {
                // For an alarmed screen, the button follows the enabled flag of the screen's
                // entity.
                enabled = ((AlarmedScreenModel)containingConfigView.getModel()).getEntity().isEnabled();
            }
        }

        if (enabled) {
            // Wizard mode is read from the network element's top frame when it has one, else from
            // the global top frame; in wizard mode the button stays enabled only if
            // enabledOnWizardMode is set.
            if (containingConfigView.getModel().getNetworkElement() != null && containingConfigView.getModel().getNetworkElement().getTopFrame() != null) {
                enabled = !containingConfigView.getModel().getNetworkElement().getTopFrame().isWizardMode() || enabledOnWizardMode;
            } else {
                enabled = !GlobalResources.getComTopFrame().isWizardMode() || enabledOnWizardMode;
            }
        }
        // super.setText is used so that the override below does not overwrite the stored
        // permission texts.
        super.setText(text);
        setEnabled(enabled);
    }
	
	public boolean isReadable() {
		
		if (isSupportCapAuthentication()){
			return true;
		}
			
		if (containingConfigView.getModel()!= null){
			boolean usarPrivilageReadOnly = containingConfigView.getModel().isReadable();
			return usarPrivilageReadOnly;
		}
		
		return false;
		
	}
	
	private String getButtonText(){
		
		String text = readOnlyPermissionText;
		boolean usarPrivilageSupport;
			
		if (isSupportCapAuthentication()){
			usarPrivilageSupport = (tl1Commands != null) && (tl1Commands.length > 0) && isCommandOperationAllowed();
			text = !usarPrivilageSupport ? readOnlyPermissionText : writePermissionText;
			}
		
		// The returned text is decided here by the model: readOnlyPermissionText when the model is
		// readable, else writePermissionText.
		boolean	usarPrivilageReadOnly = containingConfigView.getModel().isReadable();
		text = usarPrivilageReadOnly ? readOnlyPermissionText : writePermissionText;

		return text;
		
	}    

    /**
     * Initialize the button.
     */
    private void jbInit() throws Exception {
        setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
        setFont(UIResources.getFontResource("ObjectArea.Button.FONT"));
        setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
        this.setMargin(new Insets(1, 14, 1, 14));
    }

    @Override
    public void setSupport(int supportType) {
        this.supportType = supportType;
        MLSupportUtil.setSupport(this, supportType);
    }

    public int getSupportType() {
        return supportType;
    }

    @Override
    public void paint(Graphics g) {
        // With support type 1 the button paints nothing, but it still takes its place in the
        // layout.
        if (supportType != 1) {
            super.paint(g);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        MLSupportUtil.setEnabled(this, supportType, enabled);
        setForeground(enabled ? UIResources.getColorResource("ObjectArea.FieldLabel.FG") : (Color) UIManager.get("Label.disabledForeground"));
    }

    @Override
    public void doEnable(boolean enabled) {
        super.setEnabled(enabled);
    }

    /**
     * Set the button & writePermissionText to text.
     *
     * @param text
     *            java.lang.String
     */
    public void setText(String text) {
        // The write text always follows the new text. The read-only text is replaced only while it
        // is unset, equal to the placeholder or equal to "configure pm threshold " (ignoring
        // case). For example, setText("Edit") on a new button makes both texts "Edit"; a later
        // setText("Save") leaves the read-only text at "Edit".
        super.setText(text);
        setWritePermissionText(text);
        if (readOnlyPermissionText == null || "configure pm threshold ".equalsIgnoreCase(readOnlyPermissionText)
                || this.fakeText.equalsIgnoreCase(this.readOnlyPermissionText)) {
            setReadOnlyPermissionText(text);
        }
    }

    // On Java 1.4 the vertical margins are dropped
    @Override
    public void setMargin(Insets m) {
        // The passed Insets object itself is changed, so a caller's shared instance loses its
        // vertical margins too.
        if (System.getProperty("java.version").startsWith("1.4")) {
            m.top = 0;
            m.bottom = 0;
        }
        super.setMargin(m);
    }
        
    public void setDisableIfNotAdmin(boolean disableIfNotAdmin) {
        this.disableIfNotAdmin = disableIfNotAdmin;

    }
    
    
    private boolean isCommandOperationAllowed() {
        try {
            // With no commands, or no view to ask, the operation is allowed.
            if ((tl1Commands == null) || (tl1Commands.length <= 0)) {
                return true;
            }
            boolean allow = false;
            if (containingConfigView == null) {
                return true;
            }

            ConfigScreenModel configModel = containingConfigView.getModel();
            if (configModel != null) {
                // One permitted command is enough, since the results are combined with OR. RTRV
                // always counts, other non-null commands ask the session privileges, and null
                // entries are skipped; with no model the result stays false.
                for (String command: tl1Commands) {
                    if ((command != null) && !DynamicButton.RTRV_COMMAND.equals(command)) {
                        allow |= configModel.getSessionPrivilege().isTl1CommandPermitted(command);
                    } else if (DynamicButton.RTRV_COMMAND.equals(command)) {
                        allow |= true;
                    }
                }
            }
            return allow;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }    
    
	
	public void setDialogToInvoke(Class<? extends DialogContent> dialogToInvoke) {
        // The string action command is cleared so that the MavActionCommand decides the action;
        // args set earlier are kept.
        super.setActionCommand(null);
        this.mavActionCommand = MavActionCommand.INVOKE_DIALOG;
        reqClass = dialogToInvoke;
    }

    public void setArgs(String... argsArr) {
    	ArrayList<String> temp = new ArrayList<>();
    	// A non-empty array is copied into a new one, so later changes to the caller's array do
    	// not reach args; null or empty input is stored as given.
    	if(argsArr != null && argsArr.length > 0){
    		for (String string : argsArr) {
				temp.add(string);
			}
    		args = new String[temp.size()];
    		temp.toArray(args);
    	}else{
    		args = argsArr;
    	}
    }
	
    @Override
	public void setActionCommand(String actionCommand) {
        super.setActionCommand(actionCommand);
    }
    
    
    public void setActionCommand(MavActionCommand mavActionCommand) {
    	resetCurrentCommand();
        this.mavActionCommand = mavActionCommand;
    }
    
    public void setErrorMessage(String msg){
    	// Unlike setWarnnigMessage, this clears the string command and args first.
    	resetCurrentCommand();
    	this.mavActionCommand = MavActionCommand.SHOW_ERROR;
    	this.message = msg;
    }
    
    public void setWarnnigMessage(String msg){
    	this.mavActionCommand = MavActionCommand.SHOW_WARNNING;
    	this.message = msg;
    }
    
    public void resetCommandAndListeners() {
    	super.setActionCommand(null);
		mavActionCommand = null;
		args = null;
		ActionListener [] actionListeners = getActionListeners();
		if(actionListeners != null){
			for (ActionListener actionListener : actionListeners) {
				removeActionListener(actionListener);
			}
		}
	}
    
    public void resetCurrentCommand() {
    	super.setActionCommand(null);
		mavActionCommand = null;
		args = null;
	}
    
    @Override
    public void initMavEvent(MavActionEvent mavActionEvent) {
    	// The permission check can replace the command with SHOW_ERROR and the not-permitted key,
    	// and it clears args, before the fields are copied into the event.
    	if (MavActionCommand.INVOKE_DIALOG == mavActionCommand || MavActionCommand.SHOW_ERROR == mavActionCommand) {
            checkPermission();
        } 
    	mavActionEvent.setMavActionCommand(mavActionCommand);
    	mavActionEvent.setReqClass(reqClass);
    	mavActionEvent.setArgs(args);
    	mavActionEvent.setObj(message);
    	mavActionEvent.setCommandOperationType(commandOperationType);
    }
    
    public boolean checkPermission() {
        if (! isCommandOperationAllowed()) {
        	setErrorMessage(COMMAND_NOT_PERMITTED);
            return false;
        }
        return true;
    }
    
    public boolean checkPermission(String... tl1Commands) {
        // Replaces the stored commands as given, without the null filtering that setTl1Commands
        // applies.
        this.tl1Commands = tl1Commands;
        return checkPermission();
    }
    
    @Override
    protected void fireActionPerformed(ActionEvent event) {
        // String action commands that contain invokedialog or showerror get the same permission
        // check; a denial sets SHOW_ERROR before MavActionEventUtil dispatches the event.
        if(mavActionCommand == null) {
            String actionCommand = super.getActionCommand();
            if(actionCommand != null && (actionCommand.contains("invokedialog") || actionCommand.contains("showerror"))) {
                checkPermission();
            }
        }
       MavActionEventUtil.fireActionPerformed(this,event);
    }

	public CommandOperationType getCommandOperationType() {
		return commandOperationType;
	}

	public void setCommandOperationType(CommandOperationType commandOperationType) {
		this.commandOperationType = commandOperationType;
	}

	@Override
	public MavActionCommand getMavActionCommand() {
		return mavActionCommand;
	}
    
    public void setMavActionCommand(MavActionCommand mavActionCommand) {
		this.mavActionCommand = mavActionCommand;
	}
    
	public boolean isEnabledOnReadOnly() {
		
		// Cap authentication always counts as enabled on read-only. Otherwise any listed TL1
		// commands decide through their permissions, and the enabledOnReadOnly flag counts only
		// when there are no commands.
		if (isSupportCapAuthentication()){
			return true;
		}
		if ((tl1Commands != null)&& (tl1Commands.length > 0)){
			return isCommandOperationAllowed();
		} else{
			
			return enabledOnReadOnly;
		}
	}
	
	public boolean isDisableIfNotAdmin() {
		return disableIfNotAdmin;
	}
	
	public String[] getTl1Commands() {
		return tl1Commands;
	}
	
	public void setTl1Commands(String... tl1Commands) {
		// A null array, an empty one or one whose first element is null clears the commands, so
		// setTl1Commands((String) null) makes isCommandOperationAllowed return true.
		if ((tl1Commands != null) && (tl1Commands.length > 0) && (tl1Commands[0] != null)) {
			this.tl1Commands = tl1Commands;
		} else {
			this.tl1Commands = null;
		}
	}
}
