package com.talnoTec.pcgui.comp;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.pcgui.comp.CommandOperationType;
import com.dalmetro.pcgui.comp.MavActionCommand;
import com.dalmetro.pcgui.comp.MavActionEvent;
import com.dalmetro.util.BrowserControl;
import com.dalmetro.util.IMavActionEventListener;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.EnabledAgentEntity;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.model.AlarmedScreenModel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.MavActionEventUtil;
import com.talnoTec.version.MLSupportUtil;
import com.talnoTec.version.MLSupportable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DynamicButton extends JButton implements
        ListSelectionListener,
        MLSupportable, IMavActionEventListener {

    private static final long serialVersionUID = 5740163208117095554L;
    private int supportType = 3;

    public static final int SINGLE_SELECTION = 0;
    public static final int NONEMPTY_SELECTION = 1;
    public static final int ANY_SELECTION = 2;
    public static final int ENTITY_TYPE_SELECTION = 3;

    public static final String COMMAND_NOT_PERMITTED = "DynamicButton.ErrorMsg.CommandIsNotPermitted";
    public static final String RTRV_COMMAND = "RTRV";
    
    protected EntityTable entityTable;
    protected ConfigView containingConfigView;

    protected String readOnlyPermissionText;
    protected String writePermissionText;

    /**
     * When this property is set to true then the button could be enabled even if
     * the producct has READ ONLY permission.
     */
    protected boolean enabledOnReadOnly;

    /**
     * When this property is set to true then the button could be enabled
     * even if the entity is disabled.
     */
    protected boolean enabledWhenEntityDisabled;


    /**
     * When this property is set to true then the button could be enabled even if
     * the producct has Wizard mode.
     */
    protected boolean enabledOnWizardMode;


    private boolean isDynamicRefreshEnabled;

    protected Class<?> entityClass;
    protected int enableCriterion;

    /**
     * Indicates if there is a need to disable the button
     * if the baseUsr is not an administrator.
     */
    private boolean disableIfNotAdmin;

    private final String fakeText = "Configure local only Env. Alarms     ";

    protected String tl1Commands[];


    protected Class<?> reqClass;
    protected String args[];
    protected MavActionCommand mavActionCommand;
    protected String message;

    protected CommandOperationType commandOperationType;

    public DynamicButton() {
        entityTable = null;
        enableCriterion = ANY_SELECTION;
        enabledOnReadOnly = true;
        enabledWhenEntityDisabled = false;
        enabledOnWizardMode = true;
        isDynamicRefreshEnabled = true;
        disableIfNotAdmin = false;
        setFocusPainted(false);
        try {
            jbInit();
            // A button built with no text gets a long placeholder, giving it a width before real
            // text is set; LinkButton subclasses are left empty.
            if(!(this instanceof LinkButton) && "".equals(getText())){
                setText(fakeText);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public DynamicButton(String text) {
        this();
        setText(text);
    }

    public void setEntityTable(EntityTable entityTable) {

        if(entityTable != null) {
            this.entityTable = entityTable;
            entityTable.getSelectionModel().addListSelectionListener(this);
        }
        else {
            if(this.entityTable != null) {
                this.entityTable.getSelectionModel().removeListSelectionListener(this);
                this.entityTable = null;
            }
        }

    }

    /**
     * Use this method to set the button dynamic
     * refresh (i.e. triggered directly from EntityTable selection).
     * Can be used for buttons which are not updated with Entity Table.
     * Defaule value is True.
     *
     */
    public void setDynamicRefreshEnabled(boolean newIsDynamicRefreshEnabled) {
        this.isDynamicRefreshEnabled = newIsDynamicRefreshEnabled;
    }

    public void setEnableCriterion(int newEnableCriterion) {
        enableCriterion = newEnableCriterion;
    }

    public void setEntityClass(Class<?> newEntityClass){
        entityClass = newEntityClass;
    }

    /**
     * When this property is set to true then the button could be enabled even if
     * the producct has READ ONLY permission.
     */
    public void setEnabledOnReadOnly(boolean enabledOnReadOnly) {
        this.enabledOnReadOnly = enabledOnReadOnly;
    }

    /**
     * When this property is set to true then the button could be enabled even if
     * the producct has Wizard mode.
     */
    public void setEnabledOnWizardMode(boolean enabledOnWizardMode) {
        this.enabledOnWizardMode = enabledOnWizardMode;
    }

    public void setReadOnlyPermissionText(String readOnlyPermissionText) {
        this.readOnlyPermissionText = readOnlyPermissionText;
    }

    public void setWritePermissionText(String writePermissionText) {
        this.writePermissionText = writePermissionText;
    }

    /**
     * When this property is set to true then the button could be enabled
     * even if the entity is disabled.
     */
    public void setEnabledWhenEntityDisabled(boolean enabledWhenEntityDisabled) {
        this.enabledWhenEntityDisabled = enabledWhenEntityDisabled;
    }

    @Override
    public void valueChanged(ListSelectionEvent evt) {

        if((containingConfigView != null) && containingConfigView.getModel() != null) {
            refresh();
        }

    }

    @Override
    public void addNotify() {
        super.addNotify();

        // The containing view is looked up only once the button is in the hierarchy; before that
        // valueChanged does nothing and refresh cannot run.
        containingConfigView = (ConfigView)SwingUtilities.
            getAncestorOfClass(ConfigView.class, this);

        if(!BrowserControl.isWindowsPlatform()) {
            // Outside Windows the preferred height is fixed at 19 pixels, keeping the computed
            // width.
            setPreferredSize(new Dimension(getPreferredSize().width, 19));
        }
    }

    public boolean isSupportCapAuthentication() {
        if (containingConfigView != null &&
            containingConfigView.getModel() != null &&
            containingConfigView.getModel().getINetworkElement() != null &&
            containingConfigView.getModel().getIProductSupport().isSupported(SupportItem.USER_PROFILE_CAP)
            ) {
            return true;
        }
        return false;
    }



    public void refresh() {

        // With dynamic refresh off, neither selection changes nor direct calls change text or
        // enabled state.
        if(!this.isDynamicRefreshEnabled) {
            return;
        }

        boolean enabled = true;

        if(entityTable != null) {
            // A selection clear flagged by the table as fake leaves the button exactly as it was.
            if (entityTable.isFakeClearSeleation()) {
                return;
            }
            // Unknown criteria, including ANY_SELECTION, keep enabled true whatever the selection,
            // even when it is empty.
            switch(enableCriterion) {

                case SINGLE_SELECTION:
                    enabled = entityTable.getSelectedRowCount() == 1;
                    break;

                case NONEMPTY_SELECTION:
                    enabled = entityTable.getSelectedRowCount() != 0;
                    break;
                case ENTITY_TYPE_SELECTION:
                    enabled = entityTable.getSelectedRowCount() != 0;
                    if (enabled) {
                        IAgentEntity[] entities = entityTable.getSelectedEntities();
                        // The caller only reaches this branch with a non-zero row count, so
                        // entities[0] exists; the button enables only when every selected entity
                        // is an instance of the first one's class.
                        Class<?> cla = entities[0].getClass();
                        for (int i = 1; i < entities.length; i++) {
                            if (!cla.isInstance(entities[i])) {
                                enabled = false;
                            }
                        }
                    }
                    break;
                default:
                    break;

            }

            // The entity class filter applies on top of the criterion: one selected entity of
            // another class disables the button.
            if(enabled && entityClass != null) {
                IAgentEntity[] entities = entityTable.getSelectedEntities();
                for (int i = 0; i < entities.length; i++)
                    if(!entityClass.isInstance(entities[i])) {
                        enabled = false;
                        break;
                    }
            }

            IAgentEntity[] entities = entityTable.getSelectedEntities();

            // Only entities that are EnabledAgentEntity instances are checked; others never
            // disable the button here.
            if(enabled && !enabledWhenEntityDisabled && entities.length > 0) {
                for (int i = 0; i < entities.length; i++) {
                    if (entities[i] instanceof EnabledAgentEntity &&
                        !((EnabledAgentEntity)entities[i]).isEnabled()) {
                        enabled = false;
                        break;
                    }
                }
            }
        }
        String text = writePermissionText;

        // When read-only use is not allowed, the button stays enabled only if the model reports
        // the user is not read-only; the text then remains the write text.
        if(!isEnabledOnReadOnly()) {
            if(enabled) {
                enabled = !isReadable();
            }
        }
        else{
            if(!isSupportCapAuthentication()) {
                text = getButtonText();
            }
        }

        // From here on containingConfigView is dereferenced without a null check, so refresh
        // assumes addNotify has already found a ConfigView ancestor.
        if(disableIfNotAdmin && !containingConfigView.getModel().isAdminable()) {
            enabled = false;
        }

        // On an alarmed screen the button follows the enabled state of the screen's entity
        if (containingConfigView.getModel() instanceof AlarmedScreenModel &&
            enabled && !enabledWhenEntityDisabled) {
            enabled = ((AlarmedScreenModel)containingConfigView.getModel()).getEntity().isEnabled();
        }

        // Wizard mode is read from the network element's top frame when there is one, otherwise
        // from the global top frame; enabledOnWizardMode overrides it.
        if(enabled){
            if((containingConfigView.getModel().getNetworkElement() != null) &&
                (containingConfigView.getModel().getNetworkElement().getTopFrame() != null)){
                enabled = !containingConfigView.getModel().getNetworkElement().getTopFrame().isWizardMode() ||
                    enabledOnWizardMode;
            }
            else{
                enabled = !GlobalResources.getComTopFrame().isWizardMode() || enabledOnWizardMode;
            }
        }

        // super.setText is used so the permission texts are not overwritten by the text chosen
        // here.
        super.setText(text);
        setEnabled(enabled);

    }


    public boolean isReadable() {

        // With capability authentication supported this always reports read-only, whatever the
        // model's privilege.
        if(isSupportCapAuthentication()){
            return true;
        }
        if (containingConfigView.getModel() != null){
            boolean usarPrivilageReadOnly = containingConfigView.getModel().isReadable();
            return usarPrivilageReadOnly;
        }
        else{
            return false;
        }
    }

    /**
     * Returns the read-only or write text according to the user's privilege.
     * @return
     */
    private String getButtonText() {
        String text = this.readOnlyPermissionText;


        if(isSupportCapAuthentication()){

            /**
             * When tl1Commands stores all the TL1Command that will used in
             * the buttonarea and these buttons supposed to be aggregated
             * by returning 'permitted' if at least one is permitted.
             */
            boolean usarPrivilegeCommandSupport = 
                tl1Commands != null &&
                tl1Commands.length>0 &&
                isCommandOperationAllowed();

            text = !usarPrivilegeCommandSupport ?
                        this.readOnlyPermissionText :
                        this.writePermissionText;
        }

        // This assignment runs in every case, so the text chosen from the TL1 command check above
        // is always replaced by the model's read-only privilege.
        boolean usarPrivilegeReadOnly = containingConfigView.getModel().isReadable();
        text = usarPrivilegeReadOnly ?
                    this.readOnlyPermissionText :
                    this.writePermissionText;

        return text;
    }


    private void jbInit() throws Exception {
        this.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
        this.setFont(UIResources.getFontResource("ObjectArea.Button.FONT"));
        this.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
        this.setMargin(new Insets(1, 14, 1, 14));
    }

    /**
     * <p>overrides <code>MLSupportable</code> method</p>
     * <p>Sets the component enabled state according to the access level specified</p>
     * @param supportType
     */
    @Override
    public void setSupport(int supportType) {
        this.supportType = supportType;
        MLSupportUtil.setSupport(this, supportType);
    }

    public int getSupportType() {
        return supportType;
    }

    /**
     * <p>overrides <code>MLSupportable</code> method</p>
     * <p>Paints the component to the value of the access level specified</p>
     * @param
     */
    @Override
    public void paint(Graphics graph) {
        // A support type of 1 suppresses painting entirely, leaving the button invisible while it
        // keeps its place in the layout.
        if (supportType != 1) {
            super.paint(graph);
        }
    }

    /**
     * <p>overrides <code>MLSupportable</code> method</p>
     * <p>Sets the component enabled state according to the access level and sets the
     * paint according to the access level</p>
     * @param enabled
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Enabling goes through MLSupportUtil, which may call back into doEnable; the foreground
        // is set from the requested state either way.
        MLSupportUtil.setEnabled(this, supportType, enabled);
        setForeground(enabled?UIResources.getColorResource("ObjectArea.FieldLabel.FG"):
            ((Color)UIManager.get("Label.disabledForeground")));
    }


    @Override
    public void doEnable(boolean enabled) {
        super.setEnabled(enabled);
    }

    /**
     * <p>Overrides <code>JButton</code> method</p>
     * <p>Sets the text of the button</p>
     * @param text
     */
    @Override
    public void setText(String text) {
        super.setText(text);
        setWritePermissionText(text);
        // setText always overwrites the write text, but replaces the read-only text only while it
        // is unset or still holds one of these placeholder strings, so a read-only text set
        // earlier survives later setText calls.
        if((readOnlyPermissionText == null) ||
            "configure pm threshold ".equalsIgnoreCase(readOnlyPermissionText) ||
            "Configure local only Env. Alarms     ".equalsIgnoreCase(readOnlyPermissionText)
           ) {
            setReadOnlyPermissionText(text);
        }
    }

    /**
     * <p>Overrides <code>JButton</code> method</p>
     * <p>Sets the margin of the button</p>
     * @param insets
     */
    @Override
    public void setMargin(Insets insets) {

        // On a 1.4 runtime the top and bottom margins are zeroed; the passed Insets object itself
        // is changed.
        if (System.getProperty("java.version").startsWith("1.4")) {
            insets.top = 0;
            insets.bottom = 0;
        }
        super.setMargin(insets);
    }

    public void setDisableIfNotAdmin(boolean newDisableIfNotAdmin) {
        this.disableIfNotAdmin = newDisableIfNotAdmin;
    }

    /**
     * Return true if at least one of the TL1 commands is permitted, otherwise false.
     * Returns true when there are no TL1 commands, no containing view or on error.
     *
     * @return
     */
    private boolean isCommandOperationAllowed() {
        try {
            // No commands, no containing view, no model-free error path: each of these counts as
            // permitted.
            if (tl1Commands == null || tl1Commands.length <= 0) {
                return true;
            }
            boolean allow = false;

            if (containingConfigView == null) {
                return true;
            }
            ConfigScreenModel configModel = containingConfigView.getModel();

            if (configModel != null) {
                for (String command : tl1Commands) {
                    // RTRV always counts as permitted without asking the session; null entries are
                    // skipped, and any one permitted command makes the whole set permitted.
                    if (command != null && !RTRV_COMMAND.equals(command)) {
                        allow |= configModel.getSessionPrivilege().isTl1CommandPermitted(command);
                    }
                    else if (RTRV_COMMAND.equals(command)) {
                        allow |= true;
                    }
                }
            }
            return allow;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public void setDialogToInvoke(Class<? extends DialogContent> dialogToInvoke){
        // Clearing the string action command leaves the dialog invocation as the only command this
        // button carries.
        super.setActionCommand(null);
        this.mavActionCommand = MavActionCommand.INVOKE_DIALOG;
        reqClass = dialogToInvoke;
    }

    public void setArgs(String... argsArr) {
        ArrayList<String> temp = new ArrayList<String>();
        // A non-empty array is copied so later changes to the caller's array do not reach args;
        // null or empty is stored as given.
        if(argsArr != null && argsArr.length > 0){
            for (String string : argsArr) {
                temp.add(string);
            }
            args = new String[temp.size()];
            temp.toArray(args);
        }
        else
            this.args = argsArr;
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
        resetCurrentCommand();
        this.mavActionCommand = MavActionCommand.SHOW_ERROR;
        this.message = msg;
    }

    /**
     * Unlike setErrorMessage, the previous command arguments are kept.
     */
    public void setWarnnigMessage(String msg){
        this.mavActionCommand = MavActionCommand.SHOW_WARNNING;
        this.message = msg;
    }

    public void resetCommandAndListeners(){
        super.setActionCommand(null);
        this.mavActionCommand = null;
        this.args=null;
        // Every action listener is removed, including any registered by other code.
        ActionListener[] actionListeners = getActionListeners();
        if(actionListeners != null){
            for (ActionListener actionListener : actionListeners) {
                removeActionListener(actionListener);
            }
        }
    }

    public void resetCurrentCommand(){
        super.setActionCommand(null);
        this.mavActionCommand = null;
        this.args=null;
    }

    @Override
    public void initMavEvent(MavActionEvent mavActionEvent) {
        // Only dialog and error commands are checked; a refused permission turns the event into
        // the not-permitted error before it is filled in.
        if (MavActionCommand.INVOKE_DIALOG == this.mavActionCommand ||
            MavActionCommand.SHOW_ERROR == this.mavActionCommand) {
            checkPermission();
        }
        mavActionEvent.setMavActionCommand(mavActionCommand);
        mavActionEvent.setReqClass(reqClass);
        mavActionEvent.setArgs(args);
        mavActionEvent.setObj(message);
        mavActionEvent.setCommandOperationType(commandOperationType);
    }

    /**
     * Check permission for the current command.
     * If the command is not permitted
     * then replace the command with the error message "COMMAND_NOT_PERMITTED"
     *
     * @return
     */
    public boolean checkPermission() {

        if (!isCommandOperationAllowed()) {
            this.setErrorMessage(COMMAND_NOT_PERMITTED);
            return false;
        }
        return true;
    }

    public boolean checkPermission(String... tl1Commands) {
        // The given commands replace the stored ones for all later refreshes and checks too.
        this.tl1Commands = tl1Commands;
        return checkPermission();
    }

    @Override
    protected void fireActionPerformed(ActionEvent event) {
        if(this.mavActionCommand == null){
            String actionCommand = super.getActionCommand();
            // With only a string command set, the permission check is triggered by these
            // substrings; the check may switch this button to an error command before the event is
            // fired.
            if(actionCommand != null && (actionCommand.contains("invokedialog") || actionCommand.contains("showerror"))){
                checkPermission();
            }
        }
        MavActionEventUtil.fireActionPerformed(this, event);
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
        if(isSupportCapAuthentication()){
            return true;
        }
        /**
         * When TL1 commands are defined for the button, it is permitted only if
         * the current user may run at least one of them.
         * Otherwise the permission is controlled by enabledOnReadOnly.
         */
        if (tl1Commands != null && tl1Commands.length > 0) {
            return isCommandOperationAllowed();
        }
        return enabledOnReadOnly;
    }

    public boolean isDisableIfNotAdmin() {
        return disableIfNotAdmin;
    }

    public String[] getTl1Commands() {
        return tl1Commands;
    }

    public void setTl1Commands(String... tl1Commands) {

        // A null first element discards the whole array, so the button behaves as having no TL1
        // commands.
        if(tl1Commands != null && tl1Commands.length > 0 && tl1Commands[0] != null){
            this.tl1Commands = tl1Commands;
        }
        else{
            this.tl1Commands = null;
        }
    }
}
