package com.dalmetro.pcgui;

import com.dalmetro.mlenum.LoginStatus;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.comp.CustomScrollPane;
import com.dalmetro.pcgui.comp.DialogButton;
import com.dalmetro.pcgui.comp.ObjectTable;
import com.dalmetro.pcgui.comp.MessageLabel;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.ListIterator;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

/** Modal message dialog for errors, warnings, questions and notifications,
 * optionally showing the details of an attached exception.
 */
public class MessageDialog extends ModalDialog {
	public static final int ERROR_MESSAGE = 1;
	public static final int WARNING_MESSAGE = 2;
	public static final int QUESTION_MESSAGE = 3;
	public static final int NOTIFICATION_MESSAGE = 4;

	private static final int MIN_WIDTH = 380;
	private static final int MIN_HEIGHT = 170;

	/**
	 * One shared instance serves all the static show methods except the stand-alone ones; each
	 * show resets its buttons, selection and throwable through createDialog before use.
	 */
	private static MessageDialog dialog;

	public static void showToolTip(String message, NetworkElement networkElement) {
		if (GlobalResources.getTopFrame().getLinksTreePanel().getLinkByNetworkElement(networkElement) != null ) {
			GlobalResources.getTopFrame().getLinksTreePanel().getLinkByNetworkElement(networkElement).setToolTip(message);
		}

	}

	/** This method is used to set the login status of a NE to the specified status.
	 * @param loginStatus the status of the NE.
	 * @param neTemp the NE to refresh the status for.
	 */
	public static void showStatus(LoginStatus loginStatus, NetworkElement neTemp) {
		if (neTemp == null || neTemp.getTopFrame() == null) {
			return;
		}
		neTemp.getTopFrame().getDefaultStatusbarPanel().getNeStatus().setLoginStatus(neTemp.getKey(),
				loginStatus);
	}// End of showStatus.

	/**
	 * Returns false when no network element is given, otherwise whatever the status panel reports.
	 */
	public static boolean showStatus(NEConnectionViewStatus connectionViewStatus, NetworkElement networkElement) {
		if (networkElement != null) {
			return networkElement.getTopFrame().getDefaultStatusbarPanel().getNeStatus().setConnectionViewStatus(networkElement.getKey(),
					connectionViewStatus, networkElement.getCurrStatus());
		}
		else {
			return false;
		}
	}

	public static void showStatus(NEConnectionStatus connectionStatus, NetworkElement networkElement) {
		if (networkElement == null || networkElement.getTopFrame() == null) {
			return;
		}
		networkElement.getTopFrame().getDefaultStatusbarPanel().getNeStatus().setConnectionStatus(networkElement.getKey(),
				connectionStatus);
	}

	/** This method clears the status messages for a particular NE.
	 * @param networkElement the NE to clear the status for.
	 */
	public static void clearStatus(NetworkElement networkElement) {
		if (networkElement != null) {
			networkElement.getTopFrame().getDefaultStatusbarPanel().getNeStatus().clearNeStatus(networkElement.getKey());
		}

	}// End of clearStatus.

	//******************* C O N T R O L S ********************
	private boolean exceptionShown = false;
	private JPanel jPanel1 = new JPanel();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JLabel l_icon = new JLabel();
	private MessageLabel ta_message = new MessageLabel();
	private JPanel p_buttons = new JPanel();
	private DialogButton b_OK = new DialogButton();
	private DialogButton b_Cancel = new DialogButton();
	private DialogButton b_Details = new DialogButton();
	private DialogButton b_secondQ = new DialogButton();
	JScrollPane excScroll = ObjectTable.createScrollPaneForEntityTable();
	JTextArea excArea = new JTextArea();
	private Window parentWin;
	private CustomScrollPane jScrollPaneMessage = new CustomScrollPane();
	//*    **********  V A R I A B L E S **************
	private static final boolean OK = true;
	private static final boolean Cancel = false;

	private boolean selection;
	private boolean secondQ_selected;

	//*********** T H R O W A B L E *************
	private Throwable thr;


	/**
	 * Uses the shared dialog, so callers must have prepared it with createDialog first.
	 */
	private static void showDispatch(String message, String title){
		showDispatch(dialog, message, title);
	}

	/**
	 * Unlike show, this does not move the call onto the event thread; the caller's thread runs the
	 * sizing and setVisible directly.
	 */
	private static void showDispatch(MessageDialog dialogToShow, String message, String title){
		
		dialogToShow.ta_message.setText(message);
		dialogToShow.setTitle(title);
		Dimension screan_size = Toolkit.getDefaultToolkit().getScreenSize();
		// Centred horizontally but placed a third of the way down the screen, not vertically
		// centred.
		dialogToShow.setLocation((screan_size.width-dialogToShow.getWidth())/2, screan_size.height/3);

		// The size is estimated from the text itself: lines give height and the longest line gives
		// width, each capped so a long message scrolls instead of growing the dialog.
		String messageLines[] = message.split("\n");// split the message into lines

		int numOfLine = messageLines.length;

		// At most 20 lines count towards height, so the text part adds at most 320 pixels.
		if (numOfLine > 20){
			numOfLine = 20;
		}

		int max = 0;
		for (int i = 0 ; i < messageLines.length ; i++){
			if (messageLines[i].length() > max){
				max = messageLines[i].length();
			}
		}
		// The longest line counts as at most 60 characters, about 240 pixels at 4 pixels each.
		if (max > 60){
			max = 60;
		}
		
		// Example: 3 lines, a 30 pixel high button panel and 44 pixels of padding give 30 + 48 +
		// 44 = 122, so MIN_HEIGHT of 170 wins.
		int hieght = Math.max(MIN_HEIGHT ,
				dialogToShow.p_buttons.getPreferredSize().height +numOfLine
				*16 + 11*4);
		// Example: a 400 pixel wide button panel and a 50 character longest line give 400 + 200 +
		// 44 = 644, above MIN_WIDTH of 380.
		int width = Math.max(MIN_WIDTH ,
				dialogToShow.p_buttons.getPreferredSize().width + max*4 + 11*4);

		dialogToShow.jPanel1.setPreferredSize(new Dimension(
				width ,
				hieght));
		
		// setVisible recomputes the panel's preferred size before showing, so the size set here
		// may be replaced.
		dialogToShow.pack();
		dialogToShow.setVisible(true);

	}// End of showDispatch.


	/**
	 * This method is a convenience method for showing an error dialog when an errorMessage is to be shown, without a specified Throwable.
	 * @param errorMessage the error message to show.
	 */
	public static void showErrorDialog(Component comp, String errorMessage) {
		showErrorDialog(comp, errorMessage, null);
	}// End of showErrorDialog.

	/**
	 * This method is a convenience method for showing an error dialog when an errorMessage is to be shown, and a Throwable to be referenced in it.
	 * @param errorMessage the error message to show.
	 *  @param thr the Throwable.
	 */
	public static void showErrorDialog(Component comp, String errorMessage, Throwable thr) {
		// Resets the shared dialog so buttons and details left from an earlier message do not
		// carry over.
		createDialog();
		dialog.thr = thr;
		// Only the Close button is visible.
		dialog.b_OK.setVisible(true);
		dialog.b_OK.setText(GlobalResources.getLocalString("MessageDialog.CloseButton"));

		// Set the visibility of the Details button according to the throwable.
		if (thr instanceof OperationFailedException || thr instanceof TL1ErrorException) {
			dialog.b_Details.setVisible(true);
			dialog.b_Details.setText(GlobalResources.getLocalString("MessageDialog.ShowDetails"));
		}

		show(comp, errorMessage, GlobalResources.getLocalString("ErrorDialog.Title"));
	}// End of showErrorDialog

	public static void showNotificationDialog(Component comp, String theTitle, String notificationMessage) {
		createDialog();
		// Only the OK button is visible.
		dialog.b_OK.setVisible(true);
		dialog.b_OK.setText(GlobalResources.getLocalString("MessageDialog.OKButton"));
		dialog.setTitle(theTitle);
		show(comp, notificationMessage, theTitle);
	}

	/**
	 * The frame becomes the owner only if the shared dialog does not exist yet; otherwise only its
	 * state is reset.
	 */
	public static void showNotificationOnJFrame(javax.swing.JFrame comp, String notificationMessage) {
		createDialog(comp);
		// Raised first so the notification appears over the given frame.
		comp.toFront();
		String title = GlobalResources.getLocalString("NotificationDialog.Title");
		// Only the OK button is visible.
		showNotificationDialog(comp, title, notificationMessage);
	}


	public static void showNotificationDialog(Component comp, String notificationMessage) {
		String title = GlobalResources.getLocalString("NotificationDialog.Title");
		showNotificationDialog(comp, title, notificationMessage);
	}


	/**
	 * Returns true only when the Yes button was pressed; closing the window or pressing No leaves
	 * the reset value false.
	 */
	public static boolean showQuestionDialog(Component comp, String question,String title) {
		createDialog();
		// Only the OK and Cancel buttons are visible.
		dialog.b_OK.setVisible(true);
		dialog.b_Cancel.setVisible(true);

		// Set the buttons text.
		dialog.b_OK.setText(GlobalResources.getLocalString("MessageDialog.YesButton"));
		dialog.b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.NoButton"));

		// A null or empty title falls back to the warning title.
		if (title == null || title.length() == 0) { //if no title is set
			title = GlobalResources.getLocalString("WarningDialog.Title");
		}
		showAndWait(comp, question, title);
		return dialog.selection;
	}// End of showQuestionDialog


	/**
	 * Returns null when the second choice was picked, TRUE for the first choice and FALSE for
	 * Cancel or closing the window.
	 */
	public static Boolean showMultiQuestionDialog(Component comp, String question,String title,String questionFirst,String questionSecond) {
		createDialog();

		// Cleared here because createDialog does not reset this flag and the dialog is shared.
		dialog.secondQ_selected = false;
		// The OK, Cancel and second question buttons are visible.
		dialog.b_secondQ.setVisible(true);
		dialog.b_OK.setVisible(true);
		dialog.b_Cancel.setVisible(true);

		// Set the buttons text.
		dialog.b_OK.setText(questionFirst);
		dialog.b_secondQ.setText(questionSecond);
		dialog.b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.CancelButton"));

		// Buttons are widened to 150 so the caller's longer choice texts fit while this dialog is
		// shown.
		dialog.b_secondQ.setPreferredSize(new Dimension(150,19));
		dialog.b_Cancel.setPreferredSize(new Dimension(150,19));
		dialog.b_OK.setPreferredSize(new Dimension(150,19));

		if (title == null || title.length() == 0) { //if no title is set
			title = GlobalResources.getLocalString("WarningDialog.Title");
		}
		showAndWait(comp, question, title);

		// Restores the button widths afterwards so later dialogs from the shared instance are not
		// left wide.
		dialog.b_secondQ.setPreferredSize(new Dimension(110,19));
		dialog.b_Cancel.setPreferredSize(new Dimension(110,19));
		dialog.b_OK.setPreferredSize(new Dimension(110,19));

		if (dialog.secondQ_selected) {
			return null;
		} else {
			return new Boolean(dialog.selection);
		}
	}// End of showMultiQuestionDialog


	/**
	 * Same frame ownership rule as showNotificationOnJFrame; the answer is true only for Yes.
	 */
	public static boolean showWarningDialogOnJFrame(javax.swing.JFrame comp, String question) {
		createDialog(comp);
		comp.toFront();


		return showTheWarningDialog(dialog, comp, question, null);
	}// End of showWarningDialogOnJFrame

	//***S H O W   A L O N E   D I A L O G****
	/**Creates a dialog owned by the given frame.*/
	public MessageDialog(JFrame frame, boolean modal) {
		super(frame, modal);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		setLocationRelativeTo(frame);

		
		// The default button is chosen after the dialog is shown, on a later event, so it reflects
		// the buttons visible for this message: Cancel when shown, otherwise OK. Pressing Enter on
		// a question therefore answers No.
		this.addComponentListener(new ComponentAdapter(){
			public void componentShown(ComponentEvent e){
				//set default button when window is opened 
				SwingUtilities.invokeLater(new Runnable(){
					public void run(){
						MessageDialog.this.getRootPane().setDefaultButton(b_Cancel.isVisible()?b_Cancel:b_OK);
					}
				});
			}
		});
	}

	/**
	 * Lazily load the message dialog with provided frame.
	 *
	 * @param comp the owner frame.
	 */
	private static void createDialog(javax.swing.JFrame comp) {
		// The frame is used only when the shared dialog is first created; later calls keep the
		// original owner.
		if (dialog == null) {
			dialog = new MessageDialog(comp, true);
			// Hidden, not disposed, on close, because the same instance is shown again later.
			dialog.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		}
		setDialogParameters(dialog);

	}




	public static boolean showWarningDialog(Component comp, String question) {
		createDialog();

		// Only the OK and Cancel buttons are visible.
		dialog.b_OK.setVisible(true);
		dialog.b_Cancel.setVisible(true);

		// Set the buttons text.
		dialog.b_OK.setText(GlobalResources.getLocalString("MessageDialog.YesButton"));
		dialog.b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.NoButton"));

		showAndWait(comp, question, GlobalResources.getLocalString("WarningDialog.Title"));
		return dialog.selection;
	}// End of showWarningDialog


	public static void showErrorDialog(StringBuffer errorMessage) {
		showErrorDialog(errorMessage.toString());
	}// End of showErrorDialog.

	public static void showErrorDialog(String errorMessage) {
		showErrorDialog(GlobalResources.getTopFrame(), errorMessage, null);
	}// End of showErrorDialog.

	public static void showErrorDialog(String errorMessage, Throwable thr) {
		showErrorDialog(GlobalResources.getTopFrame(), errorMessage , thr);
	}

	public static boolean showWarningDialog(String question) {
		return showWarningDialog(GlobalResources.getTopFrame(), question);
	}// End of showWarningDialog


	public static void showNotificationDialog(String notificationMessage) {
		showNotificationDialog(GlobalResources.getTopFrame(),notificationMessage);
	}// End of showNotificationDialog.


	public static boolean showQuestionDialog(String question,String title) {
		return showQuestionDialog(GlobalResources.getTopFrame(), question, title);
	}// End of showQuestionDialog.

	public static boolean showQuestionDialog(String question,String title, boolean dispatch) {

		return showQuestionDialog(GlobalResources.getTopFrame(), question, title , dispatch);
	}// End of showQuestionDialog.


	/**
	 * With dispatch false the question is sized by its line count and shown through showDispatch;
	 * with true it goes through the normal show path.
	 */
	public static boolean showQuestionDialog(Component comp, String question,String title, boolean dispatch) {
		if(!dispatch){
			createDialog();
			dialog.b_OK.setText(GlobalResources.getLocalString("MessageDialog.YesButton"));
			dialog.b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.NoButton"));
			dialog.b_OK.setVisible(true);
			dialog.b_Cancel.setVisible(true);
			if (title == null || title.length() == 0) { //if no title is set
				title = GlobalResources.getLocalString("WarningDialog.Title");
			}
			showDispatch(question, title);
			return dialog.selection;
		}

		return showQuestionDialog(comp,question,title);
	}// End of showQuestionDialog.

	public static Boolean showMultiQuestionDialog(String question,String title,String questionFirst,String questionSecond) {
		return showMultiQuestionDialog(GlobalResources.getTopFrame(), question, title ,questionFirst , questionSecond);
	}// End of showMultiQuestionDialog.


	private static void show(final Component comp, final String text, final String title) {
		// Called off the event thread, the work is rescheduled on it and this call returns at
		// once.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater((new Runnable() {
				@Override
				public void run() {
					show(comp, text, title);
				}
			}));
		} else {
			dialog.ta_message.setText(text);
			dialog.setTitle(title);
			// With no component the dialog is centred on the screen using its current size.
			if (comp != null) {
				dialog.setLocationRelativeTo(comp);
			} else {
				Dimension screan_size = Toolkit.getDefaultToolkit().getScreenSize();
				dialog.setLocation((screan_size.width-dialog.getWidth())/2, (screan_size.height-dialog.getHeight())/2);
			}

			dialog.setVisible(true);
		}
	}

	private static void showAndWait(final Component comp, final String text, final String title) {
		if (SwingUtilities.isEventDispatchThread()) {
			show(comp, text, title);
			return;
		}
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					show(comp, text, title);
				}
			});
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	//*******S H O W   M E S S A G E   A L O N E
	/**Constructor without a topFrame. */
	private MessageDialog() {
		super(GlobalResources.getTopFrame());
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.addComponentListener(new ComponentAdapter(){
			public void componentShown(ComponentEvent e){
				//set default button when window is opened  
				SwingUtilities.invokeLater(new Runnable(){
					public void run(){
						MessageDialog.this.getRootPane().setDefaultButton(b_Cancel.isVisible()?b_Cancel:b_OK);
						
					}
				});
			}
		});
		
	}

	/**
	 * This method calculates the height according to the buttons panel and the message pane.
	 * @param dialogToShow the dialog to measure.
	 */
	private static int calcHieght(MessageDialog dialogToShow){
		// 11*4 is 44 pixels of fixed padding, the same allowance used in the other size
		// calculations.
		return Math.max(MIN_HEIGHT , dialogToShow.p_buttons.getPreferredSize().height +dialogToShow.jScrollPaneMessage.getPreferredSize().height + 11*4);
	}

	/**
	 * This method calculates the width according to the buttons panel.
	 * @param dialogToShow the dialog to measure.
	 */
	private static int calcWidth(MessageDialog dialogToShow){
		return Math.max(MIN_WIDTH , dialogToShow.p_buttons.getPreferredSize().width + 11*4);
	}

	/**Constructor - With Parent Dialog.
	 */
	public MessageDialog(JDialog dialog, int messageType, String message, String title) {
		super(dialog);
		parentWin = dialog;
		setLocationRelativeTo(dialog);
		init(messageType, message, title);

	}

	/**Constructor - With Parent Frame.
	 * @param frame the parent frame.
	 * @param messageType the message type (ERROR_MESSAGE, WARNING_MESSAGE,
	 * QUESTION_MESSAGE, NOTIFICATION_MESSAGE).
	 * @param message the message shown to the user.
	 * @param title the dialogs title.
	 */
	public MessageDialog(JFrame frame, int messageType, String message, String title) {
		super(frame);
		parentWin = frame;
		setLocationRelativeTo(frame);
		init(messageType, message, title);
	}// End of MessageDialog.

	/**
	 * Shared setup for the two constructors that take a message type; these instances are separate
	 * from the shared static dialog.
	 */
	private void init(int messageType, String message, String title) {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Hide the details button, the second question button and the exception area.
		b_Details.setVisible(false);
		b_secondQ.setVisible(false);
		hideException();

		// Set the dialogs text.
		ta_message.setText(message);

		// Set the buttons and the title according to the message type.
		switch (messageType) {
		// Error dialogs show only a Close button.
		case ERROR_MESSAGE:
			b_OK.setText(GlobalResources.getLocalString("MessageDialog.CloseButton"));
			b_Cancel.setVisible(false);
			setTitle(GlobalResources.getLocalString("ErrorDialog.Title"));
			break;
		case WARNING_MESSAGE:
			b_OK.setText(GlobalResources.getLocalString("MessageDialog.YesButton"));
			b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.NoButton"));
			setTitle(GlobalResources.getLocalString("WarningDialog.Title"));
			break;
		// Question dialogs set no title here, so without a title argument the title stays unset.
		case QUESTION_MESSAGE:
			b_OK.setText(GlobalResources.getLocalString("MessageDialog.YesButton"));
			b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.NoButton"));
			break;
		case NOTIFICATION_MESSAGE:
			b_Cancel.setVisible(false);
			setTitle(GlobalResources.getLocalString("NotificationDialog.Title"));
			break;
		// Unknown types keep the buttons and texts set up by jbInit.
		default:
		}// End of switch.

		// Set the title.
		if (title != null) {
			setTitle(title);
		}// Finish with the title.

		addComponentListener(new ComponentAdapter(){
			public void componentShown(ComponentEvent e){
				//set default button when window is opened 
				SwingUtilities.invokeLater(new Runnable(){
					public void run(){
						MessageDialog.this.getRootPane().setDefaultButton(b_Cancel.isVisible()?b_Cancel:b_OK);
					}
				});
			}
		});
	}// end init.

	/**This method creates a dialog if needed. if exists - updates it according to its selected parameters.*/
	private static void createDialog() {
		// Reuses the shared instance; only the first call constructs it.
		if (dialog == null) {
			dialog = new MessageDialog();
			dialog.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		}
		// Every use starts with all buttons hidden, no throwable and no answer; each show method
		// then turns on the buttons it needs.
		dialog.selection = false;  
		dialog.thr = null;
		dialog.hideException();
		// Hide all buttons.
		dialog.b_Cancel.setVisible(false);
		dialog.b_OK.setVisible(false);
		dialog.b_Details.setVisible(false);
		dialog.b_secondQ.setVisible(false);


	}// End of createDialog.

	//***************E X C E P T I O N**************
	public void showException() {
		// Without an attached throwable the call changes nothing and the details area stays
		// hidden.
		System.out.println("1. show");
		// Don't show anything if there is no throwable attached to the message.
		if (thr == null)
			return;



		// Update the scrollable text area with the exception information.
		excArea.setText("");

		// For a chained failure only TL1 errors and timeouts are listed; other chained exceptions
		// add no text, so the area may stay empty.
		if (thr instanceof OperationFailedException) {
			System.out.println("2. OperationFailedException");
			OperationFailedException excThr = (OperationFailedException) thr;

			// Iterate over the chained exceptions and print the details of TL1 errors and timeouts.
			LinkedList excList = excThr.getOriginalExceptionList();
			ListIterator iter = excList.listIterator();
			while (iter.hasNext()) {
				System.out.println("3. enter lloop");
				Exception chainedExc = (Exception) iter.next();
				if (chainedExc instanceof TL1ErrorException) {
					System.out.println("4. instanceof TL1ErrorException");
					TL1ErrorException tl1Exc = (TL1ErrorException) chainedExc;
					excArea.append(MessageFormat.format(GlobalResources.getLocalString("MessageDialog.OperaionFailedException.TL1ErrorExceptionDetailsFormat"),
							tl1Exc.getCommand(), tl1Exc.getTL1Error().getErrorCodeString(), tl1Exc.getTL1Error().getErrorDescription()));
				} else if (chainedExc instanceof TimeoutException) {
					TimeoutException timeExc = (TimeoutException) chainedExc;
					excArea.append(MessageFormat.format(GlobalResources.getLocalString("MessageDialog.OperaionFailedException.TimeoutExceptionDetailsFormat"),
							timeExc.getCommand(), timeExc.getSourceInterface().getTID()));
				}
			}// End of while
		} // end of OpertionFailedException 
		else if (thr instanceof TL1ErrorException) {
			excArea.setText("");
			TL1ErrorException tl1Exc = (TL1ErrorException) thr;
			excArea.append(MessageFormat.format(GlobalResources.getLocalString("MessageDialog.OperaionFailedException.TL1ErrorExceptionDetailsFormat"),
					tl1Exc.getCommand(), tl1Exc.getTL1Error().getErrorCodeString(), tl1Exc.getTL1Error().getErrorDescription()));
		} else {

			StringWriter strout = new StringWriter();
			PrintWriter out = new PrintWriter(strout);
			thr.printStackTrace(out);
			out.flush();
			excArea.setText(strout.toString());
			out.close();
		}

		// Showing the area below the message and packing grows the window to fit it.
		excScroll.setVisible(true);
		pack();
		exceptionShown = true;
	}// End of showException.

	/** Hides exception info and collapses window to regular state.*/
	public void hideException() {
		// Packing after hiding shrinks the window back to its size without details.
		if (excScroll != null) {
			excScroll.setVisible(false);

			// Pack the window.
			pack();
			exceptionShown = false;
		}
	}// End of hideException.

	/** Disposes the dialog and repaints the parent, or the top-level GlobalResources frame (if the parent is unknown).
	 */
	public void dispose() {
		// Repaints the parent, or the top frame when the dialog has no known parent, so the area
		// it covered is redrawn.
		super.dispose();
		if (parentWin != null) parentWin.repaint();
		else GlobalResources.getTopFrame().repaint();

	}// end of dispose.

	/**Opens/Closes the dialog according to a given boolean.
	 * @param b true if the dialog is to be opened, false otherwise.*/
	public void setVisible(boolean b) {
		// The size is recomputed on every show because the message and visible buttons change
		// between uses of the shared dialog.
		if (b) {
			// Pack the window.
			this.jPanel1.setPreferredSize(new Dimension(calcWidth(),calcHieght()));
			pack();
		}
		super.setVisible(b);

	}// End of setVisible.

	/**This method calculates the height according to the message height */
	private int calcHieght(){
		// Height follows the message's preferred height plus 44 pixels of padding, at least
		// MIN_HEIGHT.
		return Math.max(MIN_HEIGHT , ta_message.getPreferredSize().height + 11*4);
	}

	/**This method calculates the width according to the buttons panel */
	private int calcWidth(){
		return Math.max(MIN_WIDTH , p_buttons.getPreferredSize().width + 11*4);
	}

	private void jbInit() throws Exception {

		// Cancel starts as default; the componentShown listener then chooses it or OK by
		// visibility.
		getRootPane().setDefaultButton(b_Cancel);
		jPanel1.setLayout(gridBagLayout1);
		jPanel1.setBackground(UIResources.getColorResource("MessageDialog.Window.BG"));
		jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("MessageDialog.Window.Border.COLOR"), 1));

		l_icon.setIcon(UIResources.ICON_ERROR_MESSAGE_DIALOG);
		l_icon.setPreferredSize(new Dimension(UIResources.ICON_ERROR_MESSAGE_DIALOG.getIconWidth(),UIResources.ICON_ERROR_MESSAGE_DIALOG.getIconHeight()));

		b_OK.setText(GlobalResources.getLocalString("MessageDialog.OKButton"));
		b_OK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				b_OK_actionPerformed(e);
			}
		});

		b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.CancelButton"));
		b_Cancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				b_Cancel_actionPerformed(e);
			}
		});

		b_Details.setText(GlobalResources.getLocalString("MessageDialog.ShowDetails"));
		b_Details.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				b_Details_actionPerformed(e);
			}
		});

		b_secondQ.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				b_second_actionPerformed(e);
			}
		});

		// Flow order gives the button order left to right: second choice, OK, Cancel, Details.
		p_buttons.setLayout(new FlowLayout());
		p_buttons.setOpaque(false);
		jScrollPaneMessage.setOpaque(false);
		ta_message.setOpaque(false);
		excScroll.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		excScroll.getViewport().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		excArea.setEditable(false);
		excArea.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		excArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
		excArea.setForeground(Color.black);
		// The details area asks for 15 rows by 50 columns of fixed-width text.
		excArea.setRows(15);
		excArea.setColumns(50);

		getContentPane().add(jPanel1, BorderLayout.CENTER);

		jScrollPaneMessage.getViewport().add(ta_message);

		ta_message.setAlignmentX((float) 0.5);
		ta_message.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		jScrollPaneMessage.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		jScrollPaneMessage.getViewport().setBackground(jScrollPaneMessage.getBackground());
		jScrollPaneMessage.setScrollArrowButtonsColor(UIResources.getColorResource("Tree.ScrollBar.ArrowButton.COLOR"));
		jScrollPaneMessage.setBorder(null);
		jScrollPaneMessage.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

		p_buttons.add(b_secondQ, null);
		p_buttons.add(b_OK, null);
		p_buttons.add(b_Cancel, null);
		p_buttons.add(b_Details, null);

		// The details pane sits below the main panel so showing it extends the window downward.
		getContentPane().add(excScroll, BorderLayout.SOUTH);
		excScroll.getViewport().add(excArea, null);

		// Buttons span both columns on the row under the icon and message.
		jPanel1.add(p_buttons, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 0, 5, 0), 0, 0));
		// The message takes all spare width and height; the icon keeps its own size at the top
		// left.
		jPanel1.add(jScrollPaneMessage, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(22, 12, 0, 30), 0, 0));
		jPanel1.add(l_icon, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(20, 18, 2, 25), 0, 0));

		b_secondQ.setFont(UIResources.getFontResource("MessageDialog.Button.FONT"));
		b_OK.setFont(UIResources.getFontResource("MessageDialog.Button.FONT"));
		b_OK.setForeground(UIResources.getColorResource("MessageDialog.Button.FG"));
		b_Cancel.setFont(UIResources.getFontResource("MessageDialog.Button.FONT"));
		b_Cancel.setForeground(UIResources.getColorResource("MessageDialog.Button.FG"));
		b_Details.setFont(UIResources.getFontResource("MessageDialog.Button.FONT"));
		b_Details.setForeground(UIResources.getColorResource("MessageDialog.Button.FG"));

		// Default widths; showMultiQuestionDialog widens these while shown and sets them back to
		// 110.
		b_secondQ.setPreferredSize(new Dimension(110,19));
		b_Cancel.setPreferredSize(new Dimension(100,19));
		b_OK.setPreferredSize(new Dimension(100,19));
		b_Details.setPreferredSize(new Dimension(110,19));
	}// End of jbInit.

	/**Appends a message to the message of an ErrorDialog if such is currently shown.
	 * otherwise, shows the an ErrorDialog with the message.
	 *@param comp the "parent" of the error dialog.
	 *@param message the message to append to the error dialog.
	 */
	public static synchronized void appendMessageToErrorDialog(Component comp, String message) {
		if (dialog == null) {
			createDialog();
		}

		// While the dialog is visible the message is added after a blank line instead of opening
		// another dialog.
		if (dialog.isVisible()) {
			dialog.ta_message.append("\n");
			dialog.ta_message.append("\n");
			dialog.ta_message.append(message);

		} else {
			// Show the error dialog.
			showTheErrorDialog(dialog, comp, "", message, null);
		}
	}// End of appendMessageToErrorDialog.


	private static void showTheErrorDialog(MessageDialog theDialog, Component comp, String networkElementName, String errorMessage, Throwable thr) {
		theDialog.thr = thr;
		// Only the Close button is visible.
		theDialog.b_OK.setVisible(true);
		theDialog.b_Cancel.setVisible(false);
		theDialog.b_OK.setText(GlobalResources.getLocalString("MessageDialog.CloseButton"));

		// Set the visibility of the Details button according to the throwable.
		if (thr instanceof OperationFailedException || thr instanceof TL1ErrorException) {
			theDialog.b_Details.setVisible(true);
			theDialog.b_Details.setText(GlobalResources.getLocalString("MessageDialog.ShowDetails"));
		}

		// A non-empty element name is added to the title after " - ".
		if (networkElementName != null && (!networkElementName.equals(""))) {
			show(theDialog, comp, errorMessage, GlobalResources.getLocalString("ErrorDialog.Title") + " - " + networkElementName);
		} else {
			show(theDialog, comp, errorMessage, GlobalResources.getLocalString("ErrorDialog.Title"));
		}
	}// End of showTheErrorDialog

	/**
	 * Same as the other show method but for a given dialog, so stand-alone dialogs use it too.
	 */
	private static void show(final MessageDialog dialogToShow, final Component comp, final String text, final String title) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater((new Runnable() {
				@Override
				public void run() {
					show(dialogToShow, comp, text, title);
				}
			}));
		} else {
			dialogToShow.ta_message.setText(text);
			dialogToShow.setTitle(title);
			if (comp != null) {
				dialogToShow.setLocationRelativeTo(comp);
			} else {
				Dimension screan_size = Toolkit.getDefaultToolkit().getScreenSize();
				dialogToShow.setLocation((screan_size.width-dialogToShow.getWidth())/2, (screan_size.height-dialogToShow.getHeight())/2);
			}
			dialogToShow.setVisible(true);
		}
	}

	/**Shows a standalone warning dialog with a supplied message and title, centered on the top frame.
	 * @param question the warning message.
	 * @param Title the title suffix.
	 */
	public static boolean showStandAloneWarningDialog(String question, String Title) {
		return showStandAloneWarningDialog(GlobalResources.getTopFrame(), question, Title);

	}// End of showStandAloneWarningDialog


	/**Shows a standalone warning dialog with a supplied message and title.
	 * @param question the warning message.
	 * @param comp the component according to which the dialog should be centered. If null, the dialog is centered on the screen.
	 */
	public static boolean showStandAloneWarningDialog(Component comp, String question, String Title) {
		MessageDialog messageDialog = createStandAloneDialog();
		return showTheWarningDialog(messageDialog, comp, question, Title);
	}// End of showStandAloneWarningDialog


	private static boolean showTheWarningDialog(MessageDialog theDialog, Component comp, String question, String Title) {

		// Only the OK and Cancel buttons are visible.
		theDialog.b_OK.setVisible(true);
		theDialog.b_Cancel.setVisible(true);

		// Set the buttons text.
		theDialog.b_OK.setText(GlobalResources.getLocalString("MessageDialog.YesButton"));
		theDialog.b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.NoButton"));

		// Note the title suffix here is joined with two spaces before the dash.
		if (Title != null && !Title.equals("")) {
			show(theDialog, comp, question, GlobalResources.getLocalString("WarningDialog.Title") + "  - " + Title);
		} else {
			show(theDialog, comp, question, GlobalResources.getLocalString("WarningDialog.Title"));
		}
		return theDialog.selection;
	}// End of showTheWarningDialog



	/**This method always creates a new dialog and resets its parameters.*/
	private static MessageDialog createStandAloneDialog() {
			// A new dialog every time, disposed on close, so several stand-alone warnings can be
			// open together.
			MessageDialog messageDialog = new MessageDialog();
			messageDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setDialogParameters(messageDialog);
		return messageDialog;
	}// End of createStandAloneDialog.


	private static void setDialogParameters(MessageDialog theDialog) {
		theDialog.selection = false;
		theDialog.thr = null;
		theDialog.hideException();
		// Hide all buttons.
		theDialog.b_Cancel.setVisible(false);
		theDialog.b_OK.setVisible(false);
		theDialog.b_Details.setVisible(false);
		theDialog.b_secondQ.setVisible(false);
	}// End of setDialogParameters.

	//**************S E L E C T I O N**************
	private void b_OK_actionPerformed(ActionEvent e) {
		// Records the answer before closing; callers read it after the dialog closes.
		selection = OK;
		this.dispose();
	}// End of b_OK_actionPerformed.

	private void b_Cancel_actionPerformed(ActionEvent e) {
		selection = Cancel;
		this.dispose();
	}// End of b_Cancel_actionPerformed.

	//**************D E T A I L S******************
	private void b_Details_actionPerformed(ActionEvent e) {
		// Hides/Shows the bottom scrollpane of the dialog, with the details.
		if (exceptionShown == true) {
			hideException();
			b_Details.setText(GlobalResources.getLocalString("MessageDialog.ShowDetails"));
			exceptionShown = false;
		} else {
			showException();
			b_Details.setText(GlobalResources.getLocalString("MessageDialog.HideDetails"));
			exceptionShown = true;
		}
	}// End of b_Details_actionPerformed


	/**@return the message dialog selection.*/
	public boolean isConfirmed() {
		return selection;
	}// End of isConfirmed.

	private void b_second_actionPerformed(ActionEvent e) {
		// Takes priority over selection in showMultiQuestionDialog's return value.
		secondQ_selected = true;
		dispose();
	}
}// End of class MessageDialog.
