package com.dalmetro.pcgui;

import com.dalmetro.util.InternalSoftwareException;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 * General modal dialog, keeping track of the stack order of shown dialogs.
 *
 */
public class ModalDialog extends JDialog 
{
	/**
	 * Count of ModalDialogs currently shown, shared by all instances and not synchronized.
	 */
	private static int showing_windows = 0;
	/**
	 * This dialog's position in the count, or -1 while it is not counted.
	 */
	private int win_stack_order = -1;
	
	
	/**
	 * Basic default constructor.
	 */
	public ModalDialog() 
	{
		super();
		init();
	}


	/**
	 * Constructor with parent Frame.
	 * @param f parent window.
	 */
	public ModalDialog(Frame f) 
	{
		super(f);
		init();
	}
	
	
	/**
	 * Constructor with parent Frame and title.
	 * @param f parent window.
	 * @param title name of the dialog.
	 */
	public ModalDialog(Frame f, String title) 
	{
		super(f, title);
		init();
	}


	/**
	 * Constructor with parent Dialog.
	 * @param d parent window.
	 */
	public ModalDialog(Dialog d) 
	{
		super(d);
		init();
	}


	/**
	 * Constructor with parent Frame and modality.
	 * @param frame parent window.
	 * @param modal true for modal dialog, false otherwise.
	 */
	public ModalDialog(Frame frame, boolean modal) 
	{
		super(frame, modal);
		init();
	}


	/**
	 * Constructor with parent Dialog and title.
	 * @param d parent window.
	 * @param title name of the dialog.
	 */
	public ModalDialog(Dialog d, String title) 
	{
		super(d, title);
		init();
	}


	/**
	 * Any redefined call is required to transfer calls to this method.
	 * Update the stack order for the window.
	 */
	public void setVisible(boolean b) 
	{
		// A dialog is counted once when it is shown and uncounted once when it is hidden, so
		// repeated calls with the same value do not change the count.
		if (!this.isVisible() && b && !isStackOrderUpdated())
			updateStackOrder();
		else if (this.isVisible() && !b && isStackOrderUpdated())
			resetStackOrder();
		super.setVisible(b); 
	}
	
	
	
	/**
	 * Dispose the dialog from screen, all associated resources,
	 * if any, are thus recollected.
	 * @see java.awt.Window#dispose()
	 */
	public void dispose() 
	{
		// Disposing a visible dialog without hiding it first still releases its place in the
		// count.
		if (isStackOrderUpdated())
			resetStackOrder();
		super.dispose();		
	}

	
	/**
	 * Allows the dialog to be closed under Esc key's control.
	 * @see javax.swing.JRootPane
	 */
	public void addEscapeListener()
	{
		ActionListener escListener = new ActionListener() 
			{  
				public void actionPerformed(ActionEvent e) {  
						dispose();
					}
			};  
		getRootPane().registerKeyboardAction(escListener, 		KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),
						JComponent.WHEN_IN_FOCUSED_WINDOW);

	}
	
	
	/**
	 * States whether a stack order was ever computed for the window.
	 * @return true for already set stack order, false otherwise.
	 */
	private boolean isStackOrderUpdated()
	{
		return win_stack_order >= 0;
	}
	
	
	/**
	 * Unlink a dialog and forget its stack order.
	 */
	private void resetStackOrder()
	{
		showing_windows--;
		win_stack_order = -1;
	}
	
	
	/**
	 * Allocate a stack order to a dialog and register it.
	 */
	private void updateStackOrder()
	{
		showing_windows++;
		// The position is the count after the increment, so the first dialog shown gets 1.
		win_stack_order = showing_windows;
	}


	/**
	 * Ensures the window is represented properly.
	 */
	private void init() 
	{
		this.setModal(true);
		this.setResizable(false);
		this.addEscapeListener();

		// Closing the window disposes it, which in turn releases its place in the count.
		this.setDefaultCloseOperation(
				WindowConstants.DISPOSE_ON_CLOSE);
	}
	
	
	public void doInvokeDialog(String arg[], ModalDialog src)
	{
		// Throws if the top frame or its controller does not exist yet.
		if (GlobalResources.getTopFrame() == null || TopFrame.getController() == null)
			throw new InternalSoftwareException("failed to instantiate ModalDialog of " + Arrays.toString(arg));
		TopFrame.getController().doInvokeDialog(arg, src);
	}
}
