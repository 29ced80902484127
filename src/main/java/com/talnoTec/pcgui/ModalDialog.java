package com.talnoTec.pcgui;

import com.talnoTec.util.InternalSoftwareException;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/** The basic class for all dialogs of version 5 
 *
 */
public class ModalDialog extends JDialog {
  /**
   * This counts the dialogs of this class that are currently showing, across all instances. It is
   * not synchronized, so it relies on being used only from the Swing event thread.
   */
  private static int showing_windows = 0;
  /**
   * A value of -1 means this dialog is not counted. A value of 0 or more is its 1-based position
   * in the showing stack at the moment it was shown.
   */
  private int win_stack_order = -1;
 
    
 
  /**
   * 
   * @param frame Parent frame (owner, blocked by the dialog)
   */
  public ModalDialog(Frame frame) {
    super(frame);
    init();
  }
  /**
   * 
   * @param frame Parent frame (owner, blocked by the dialog)
   * @param title Dialog title
   */
  public ModalDialog(Frame frame, String title) {
    super(frame, title);
    init();
  }
  /**
   * 
   * @param frame Parent frame (owner, blocked by the dialog)
   * @param title Dialog + version network element title
   * @param b Version network element
   */
  public ModalDialog(Frame frame, String title, VersionNetworkElement b) {
    // This calls super(frame) without a title because the title is composed from two parts on the
    // next line. A null b throws here.
    super(frame);
    this.setTitle(title + " - " + b.getTitle());
    init();
  }
  
  /**
   * 
   * @param dialog Parent dialog (owner, blocked by the dialog)
   */
  public ModalDialog(Dialog dialog) {
	    super(dialog);
	    init();
  }
  
  /**
   *
   * @param frame Parent frame (owner, blocked by the dialog)
   * @param modal modal dialog
   */
  public ModalDialog(Frame frame, boolean modal) {
    super(frame, modal);
    init();
  }

  /**
   * set the dialog visibility. 
   * Updates the stack level of the showing dialogs
   */
  public void setVisible(boolean vis) {
    // The counter changes only on a real change of visibility, and the checks stop double
    // counting. Showing a visible dialog again, or hiding a hidden one, leaves the counter as it
    // is.
    if (!isVisible() && vis) {
      if (!isStackOrderUpdated()) updateStackOrder();
    } else {
      if (isVisible() && !vis) {
        if (isStackOrderUpdated()) resetStackOrder();
      }
    }

    // The count is updated before super.setVisible. For a modal dialog, super.setVisible(true)
    // blocks until the dialog closes.
    super.setVisible(vis);
  }

  /**
   * Dialog's dispose method (called on escape) 
   */
  public void dispose() {
    // A dialog that is disposed while still shown must give up its stack slot. If it was already
    // hidden, the guard keeps it from decrementing twice.
    if (isStackOrderUpdated()) resetStackOrder();
    super.dispose();
  }

  /**
   * Add a listener on the escape key
   */
  public void addEscapeListener() {

    ActionListener escListener = new ActionListener() {
      @Override
	public void actionPerformed(ActionEvent e) {
        dispose();
      }
    };

    // WHEN_IN_FOCUSED_WINDOW lets Escape close the dialog even when a child component has focus.
    // The action disposes the dialog instead of hiding it.
    getRootPane().registerKeyboardAction(escListener,
                                         KeyStroke.getKeyStroke(KeyEvent.
        VK_ESCAPE, 0),
                                         JComponent.
                                         WHEN_IN_FOCUSED_WINDOW);

  }
  
 
  
  private boolean isStackOrderUpdated() {
    return win_stack_order >= 0;
  }

  private void resetStackOrder() {
    showing_windows--;
    win_stack_order = -1;
  }

  private void updateStackOrder() {
    showing_windows++;
    // For example, with two dialogs already showing, a third gets order 3. The order is not
    // renumbered when an earlier dialog closes.
    win_stack_order = showing_windows;
  }

  private void init() {
    // Every constructor forces the dialog to be modal, so a false modal argument in the
    // Frame/boolean constructor is overridden here.
    setModal(true);
    this.setResizable(false);
    addEscapeListener();
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    
  }
  
  /**
   * 
   * @param arg the dialog arguments
   * @param src Parent dialog (owner, blocked by the dialog)
   * @param b Version network element
   */
  public void doInvokeDialog(String[] arg, ModalDialog src, VersionNetworkElement b) {

	  // This check runs before the permission check, so a missing frame or controller throws
	  // rather than showing an error dialog.
	  if (b.getTopFrame()== null || b.getTopFrame().getController() == null ){
			  throw new InternalSoftwareException("failed to instantiate ModalDialog of " + arg);
	  }
	  
	  // When the command is not allowed, an error dialog is shown and the call returns without
	  // invoking the target dialog.
	  if(!isCommandOperationAllowed(b)){
		  b.getTopFrame().getController().doShowErrorDialog("DynamicButton.ErrorMsg.CommandIsNotPermitted", arg);
		  return;
	  }
	  
	  b.getTopFrame().getController().doInvokeDialog(arg, src, b);
  }
  
  /**
   *  Check if this user has permission to perform this dialog operation.
   * @param b version network element
   * @return true if this user has permission to perform this dialog operation, 
   * otherwise false.
   */
  private boolean isCommandOperationAllowed(VersionNetworkElement b){
	  boolean allow;
	try{
		// A null or empty command list means there is no restriction, so the operation is always
		// allowed.
		if (getTl1OperationConmmands() == null || getTl1OperationConmmands().length <= 0) 
			  return true;
		  
		allow = false;
		
		// Permission is granted if any one of the listed commands is permitted. With no attached
		// element, allow stays false.
		if (b != null && b.getAttached() != null)
			for (String command : getTl1OperationConmmands()) {
		  
			  allow |= b.getAttached()
			  			.getISession()
			  			.getSessionPrivilege()
			  			.isTl1CommandPermitted(command);
			  		
			}
	  
		   return allow;
	} catch (Exception e) {
		e.printStackTrace();
		return false;}
  }
  
  /**
   * 
   * @return array of tl1 commands, in which the operation is 
   * changing for testing the permission.
   */
  public String[] getTl1OperationConmmands(){
	// Subclasses override this to name the TL1 commands to check. The default null leaves the
	// dialog unrestricted.
	return null;  
  }
  
}
