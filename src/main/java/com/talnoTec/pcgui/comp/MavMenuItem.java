package com.talnoTec.pcgui.comp;

import com.dalmetro.data.SessionPrivilegeInstance;
import com.dalmetro.pcgui.comp.CommandOperationType;
import com.dalmetro.pcgui.comp.MavActionCommand;
import com.dalmetro.pcgui.comp.MavActionEvent;
import com.dalmetro.util.IMavActionEventListener;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.util.MavActionEventUtil;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.UIManager;

/**
 * Menu item that also checks TL1 command permissions for the session before filling in its MAV
 * event.
 */
public class MavMenuItem extends JMenuItem implements IMavActionEventListener {

	private MavActionCommand mavActionCommand;
	private CommandOperationType commandOperationType;
	private String[] args;

	protected String[] tl1Commands;

	protected SessionPrivilegeInstance session;

	private String actionName;

	public MavMenuItem() {
		super();
	}

	public MavMenuItem(String text) {
		super(text);
	}

	public MavMenuItem(String text, MavActionCommand mavActionCommand, CommandOperationType commandOperationType) {
		super(text);
		this.mavActionCommand=mavActionCommand;
		this.commandOperationType=commandOperationType;
	}

	public MavMenuItem(String text,MavActionCommand mavActionCommand,
			CommandOperationType commandOperationType, SessionPrivilegeInstance session, String ... command){
		super(text);
		this.mavActionCommand=mavActionCommand;
		this.commandOperationType=commandOperationType;
		this.tl1Commands = command;
		this.session = session;
	}

	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		// The disabled colour comes from the look and feel, so disabled items match disabled
		// labels.
		setForeground(b?UIResources.getColorResource("MenuBar.FG") : (Color)UIManager.get("Label.disabledForeground"));
	}

	@Override
	public MavActionCommand getMavActionCommand() {
		return mavActionCommand;
	}

	/** set MAV action to perform.
	 * This overrides currently defined Action and associated data.
	 */
	public void setMavActionCommand(MavActionCommand mavActionCommand) {
		// Clears the previous command, including args and the Swing action command, but keeps the
		// operation type, before storing the new value.
		CommandOperationType operationType = commandOperationType;
		resetCurrentCommand();
		this.commandOperationType = operationType;
		this.mavActionCommand = mavActionCommand;
	}

	/**
	 * Resetting keeps any MAV command set earlier, so the operation type and the MAV command may be
	 * set in either order.
	 */
	public void setCommandOperationType(CommandOperationType commandOperationType) {
		MavActionCommand currentMavActionCommand = this.mavActionCommand;
		resetCurrentCommand();
		this.mavActionCommand = currentMavActionCommand;
		this.commandOperationType = commandOperationType;
	}

	public void setArgs(String...args) {
		this.args = args;
	}

	@Override
	public void setActionCommand(String actionCommand) {
		mavActionCommand = null;
		commandOperationType = null;
		args = null;
		super.setActionCommand(actionCommand);
	}

	protected void resetCurrentCommand() {
		setActionCommand(null);
		mavActionCommand = null;
		commandOperationType = null;
		args = null;
	}

	@Override
	public void initMavEvent(MavActionEvent mavActionEvent) {
		// Without permission the event is left unfilled, and the user sees an error dialog.
		if(checkPermission()){
			mavActionEvent.setMavActionCommand(mavActionCommand);
			mavActionEvent.setCommandOperationType(commandOperationType);
			mavActionEvent.setArgs(args);
		}
	}

	@Override
	protected void fireActionPerformed(ActionEvent event) {
		// With no MAV command, initMavEvent sets nothing, so the permission check and its error
		// dialog are run here, and a refused item fires nothing.
		if(mavActionCommand == null && !checkPermission())
			return;
		MavActionEventUtil.fireActionPerformed(this, event);
	}

	public boolean checkPermission(){
		if(!isCommandOperationAllowed()){
			MessageDialog.showErrorDialog(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
			return false;
		}

		return true;
	}

	/**
	 * Allowed when no TL1 commands are given; otherwise at least one must be permitted, and a null
	 * session or any exception means denied.
	 */
	private boolean isCommandOperationAllowed(){
		try {
			if(tl1Commands == null || tl1Commands.length <=0){
				return true;
			}else{
				boolean allow = false;
				if(session != null)
					for(String command:tl1Commands)
						allow |= session.isTl1CommandPermitted(command);
				return allow;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
