package com.talnoTec.pcgui.comp;

import com.dalmetro.pcgui.comp.CommandOperationType;
import com.dalmetro.pcgui.comp.MavActionCommand;
import com.dalmetro.pcgui.comp.MavActionEvent;
import com.dalmetro.util.IMavActionEventListener;
import com.talnoTec.util.MavActionEventUtil;

import java.awt.event.ActionEvent;

import javax.swing.JRadioButtonMenuItem;

/**
 * Radio button menu item that carries a MAV command, operation type and arguments into the MAV
 * action event.
 */
public class MavRadioButtonMenuItem extends JRadioButtonMenuItem implements IMavActionEventListener {

	private MavActionCommand  mavActionCommand;
	private CommandOperationType commandOperationType;
	private String[] args;

	public MavRadioButtonMenuItem() {
		super();
	}

	public MavRadioButtonMenuItem(String text) {
		super(text);
	}

	public MavRadioButtonMenuItem(String text, boolean selected) {
		super(text,selected);
	}

	public MavRadioButtonMenuItem(String text, boolean selected, MavActionCommand mavActionCommand, CommandOperationType commandOperationType) {
		super(text,selected);
		this.mavActionCommand=mavActionCommand;
		this.commandOperationType=commandOperationType;
	}

	public MavRadioButtonMenuItem(String text, MavActionCommand mavActionCommand, CommandOperationType commandOperationType) {
		super(text);
		this.mavActionCommand=mavActionCommand;
		this.commandOperationType=commandOperationType;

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
		CommandOperationType operationType = this.commandOperationType;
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
		// Setting a plain Swing action command discards the MAV command data.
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
		mavActionEvent.setMavActionCommand(mavActionCommand);
		mavActionEvent.setCommandOperationType(commandOperationType);
		mavActionEvent.setArgs(args);
	}

	@Override
	protected void fireActionPerformed(ActionEvent event) {
		MavActionEventUtil.fireActionPerformed(this, event);
	}
}
