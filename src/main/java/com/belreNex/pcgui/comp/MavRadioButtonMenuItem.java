/*
 * A radio button menu item that holds either a plain Swing action command or a MavActionCommand
 * with an operation type and args; setting the string command clears all three Mav values. Firing
 * goes through MavActionEventUtil instead of Swing's own listener dispatch, and initMavEvent
 * copies the three values unchanged into the given MavActionEvent.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.pcgui.comp.CommandOperationType;
import com.dalmetro.pcgui.comp.MavActionCommand;
import com.dalmetro.pcgui.comp.MavActionEvent;
import com.dalmetro.util.IMavActionEventListener;
import com.belreNex.util.MavActionEventUtil;

import java.awt.event.ActionEvent;

import javax.swing.JRadioButtonMenuItem;

public class MavRadioButtonMenuItem extends JRadioButtonMenuItem implements IMavActionEventListener{
	
	private MavActionCommand mavActionCommand;
	private CommandOperationType commandOperationType;
	private String[] args;
	
	public MavRadioButtonMenuItem(){
		super();
	}
	
	public MavRadioButtonMenuItem(String text) {
		super(text);
	}
	
	public MavRadioButtonMenuItem(String text, boolean selected) {
		super(text, selected);
	}
	
	public MavRadioButtonMenuItem(String text, boolean selected, MavActionCommand mavActionCommand, CommandOperationType commandOperationType) {
		super(text, selected);
		this.mavActionCommand = mavActionCommand;
		this.commandOperationType = commandOperationType;
	}
	
	public MavRadioButtonMenuItem(String text, MavActionCommand mavActionCommand, CommandOperationType commandOperationType) {
		super(text);
		this.mavActionCommand = mavActionCommand;
		this.commandOperationType = commandOperationType;
	}
	
	@Override
	public MavActionCommand getMavActionCommand() {
		return mavActionCommand;
	}
	
	public void setMavActionCommand(MavActionCommand mavActionCommand) {
		// Setting a command first wipes any string action command and args, but keeps the
		// operation type.
		CommandOperationType operationType = this.commandOperationType;
		resetCurrentCommand();
		this.commandOperationType = operationType;
		this.mavActionCommand = mavActionCommand;
	}
	
	public void setCommandOperationType(CommandOperationType commandOperationType) {
		// Keeps the Mav command while the reset clears args and the string action command, so args
		// must be set after this call.
		MavActionCommand currentMavActionCommand = this.mavActionCommand;
		resetCurrentCommand();
		this.mavActionCommand = currentMavActionCommand;
		this.commandOperationType = commandOperationType;
	}
	
	/**
	 * Stored as given; both Mav setters clear it, so call this one last.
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
	
	protected void resetCurrentCommand() {
		// The overridden setActionCommand already clears the three fields; the assignments below
		// repeat that.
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
