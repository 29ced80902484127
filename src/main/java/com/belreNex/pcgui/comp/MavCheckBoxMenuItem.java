/*
 * A check box menu item that carries either a plain Swing action command or a MavActionCommand
 * with an operation type and string args; setting the string command clears all three Mav values,
 * and the Mav setters clear the string command. When the item fires, the event goes to
 * MavActionEventUtil rather than Swing's own listener dispatch, and initMavEvent copies the three
 * Mav values unchanged into the given MavActionEvent.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.pcgui.comp.CommandOperationType;
import com.dalmetro.pcgui.comp.MavActionCommand;
import com.dalmetro.pcgui.comp.MavActionEvent;
import com.dalmetro.util.IMavActionEventListener;
import com.belreNex.util.MavActionEventUtil;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBoxMenuItem;

public class MavCheckBoxMenuItem extends JCheckBoxMenuItem implements IMavActionEventListener {
	
	private MavActionCommand mavActionCommand;
	private CommandOperationType commandOperationType;
	private String[] args;
	
	public MavCheckBoxMenuItem(String text) {
		super(text);
	}
	
	public MavCheckBoxMenuItem(String text, boolean selected) {
		super(text, selected);
	}
	
	public MavCheckBoxMenuItem(String text, boolean selected, MavActionCommand mavActionCommand, CommandOperationType commandOperationType) {
		super(text, selected);
		this.mavActionCommand = mavActionCommand;
		this.commandOperationType = commandOperationType;
	}
	
	public MavCheckBoxMenuItem(String text, MavActionCommand mavActionCommand, CommandOperationType commandOperationType) {
		super(text);
		this.mavActionCommand = mavActionCommand;
		this.commandOperationType = commandOperationType;
	}
	
	@Override
	public MavActionCommand getMavActionCommand() {
		return mavActionCommand;
	}
	
	public void setMavActionCommand(MavActionCommand mavActionCommand) {
		// Resetting first clears the old args but keeps the operation type.
		CommandOperationType operationType = this.commandOperationType;
		resetCurrentCommand();
		this.mavActionCommand = mavActionCommand;
		this.commandOperationType = operationType;
	}
	
	public void setCommandOperationType(CommandOperationType commandOperationType) {
		// Calls the superclass setter directly so the override below does not wipe the Mav command
		// and args; only the string action command is cleared.
		super.setActionCommand(null);
		this.commandOperationType = commandOperationType;
	}
	
	/**
	 * Stored as given and not cleared here, but setMavActionCommand and setActionCommand both
	 * clear it, so call this one last.
	 */
	public void setArgs(String... args) {
		this.args = args;
	}
	
	@Override
	public void setActionCommand(String actionCommand) {
		this.mavActionCommand = null;
		this.commandOperationType = null;
		this.args=null;
		super.setActionCommand(actionCommand);
	}
	
	/**
	 * The overridden setActionCommand call already clears the three fields; the assignments below
	 * repeat that.
	 */
	protected void resetCurrentCommand() {
		this.setActionCommand(null);
		this.mavActionCommand = null;
		this.commandOperationType = null;
		this.args = null;
	}
	
	@Override
	public void initMavEvent(MavActionEvent mavActionEvent) {
		mavActionEvent.setMavActionCommand(mavActionCommand);
		mavActionEvent.setCommandOperationType(commandOperationType);
		mavActionEvent.setArgs(args);
	}
	
	@Override
	protected void fireActionPerformed(ActionEvent event) {
		// super is not called, so listeners see the event only if MavActionEventUtil delivers it.
		MavActionEventUtil.fireActionPerformed(this,event);
	}
	
}
