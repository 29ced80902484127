/*
 * Shows modal error, warning, question and notification messages, in most cases through one shared
 * dialog owned by the top frame, a second shared dialog owned by a caller-supplied JFrame, or a
 * fresh stand-alone instance. Each static entry point first resets its instance with
 * setDialogParameters, which clears the answer and stored exception, hides every button and
 * restores the message size. It then makes its own buttons visible, sets their labels and passes
 * the message and title to show, which lays out, packs and displays the dialog. The OK, Cancel and
 * second-question buttons record the answer in instance fields before disposing; the callers read
 * those fields back. The Details button switches a lower text area between showing and hiding the
 * stored exception.
 */
package com.belreNex.pcgui;

import com.dalmetro.mlenum.LoginStatus;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.MessageLabel;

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

/**
 * The public constructors build a one-off dialog from one of the type constants; the caller
 * displays it and reads isConfirmed afterwards.
 */
public class MessageDialog extends ModalDialog 
{
  /**
   * The values of these four constants are matched only by the switch in init.
   */
  public static final int ERROR_MESSAGE        = 1;
  public static final int WARNING_MESSAGE      = 2;
  public static final int QUESTION_MESSAGE     = 3;
  public static final int NOTIFICATION_MESSAGE = 4;

  /**
   * Goes through the three-argument overload with no exception, so no Details button is offered.
   */
  public  static void showErrorDialog(Component comp, String message)
  {
    showErrorDialog(comp, message, null);
  }
  /**
   * Lower bounds, in pixels, for the preferred size of the main panel, applied by calcWidth,
   * calcHieght and showDispatch.
   */
  private static final int MIN_WIDTH = 380;
  private static final int MIN_HEIGHT = 170;
  
  /**
   * Shared dialog owned by the top frame, created lazily by createDialog and hidden rather than
   * destroyed when the window is closed.
   */
  private static MessageDialog dialog;

  /**
   * Shared dialog owned by whichever JFrame was passed to createDialog(JFrame) first; later frames
   * reuse it without changing its owner.
   */
  private static MessageDialog dialogOnJFrame;

  /**
   * True only after the OK/Yes button is pressed; setDialogParameters and the Cancel button set it
   * back to false.
   */
  private boolean selection;

  /**
   * Set only by the second-question button and cleared only by showMultiQuestionDialog, not by
   * setDialogParameters.
   */
  private boolean secondQ_selected;
  
  /**
   * Forwards to the class of the same name in the other package, with the version element's common
   * element; a null element does nothing.
   */
  public static void showToolTip(String s, VersionNetworkElement ne)
  {
    if(ne != null)
      com.dalmetro.pcgui.MessageDialog.showToolTip(s, ne.getCommmonNetworkElement());
  }
  public static void showStatus(LoginStatus s, VersionNetworkElement ne)
  {
    if(ne != null)
      com.dalmetro.pcgui.MessageDialog.showStatus(s, ne.getCommmonNetworkElement());
  }
  public  static void showErrorDialog(Component comp, String message, Throwable ex)
  {
    showErrorDialog(comp, null, message, ex);
  }
  /**
   * The exception is stored on the dialog for the Details button, and the Close label replaces
   * Yes/OK. Cancel stays hidden, so the only answer is true through Close.
   */
  private static void showTheErrorDialog(MessageDialog theDialog, Component comp, String title, String message, Throwable ex)
  {    
    theDialog.thr = ex;
    theDialog.b_OK.setVisible(true);
    theDialog.b_Cancel.setVisible(false);
    theDialog.b_OK.setText(GlobalResources.getLocalString("MessageDialog.CloseButton"));
    
    // Details is offered only for these two kinds, since setDialogParameters hid it. Any other
    // throwable is stored, but no button can reveal it.
    if(ex instanceof OperationFailedException || ex instanceof TL1ErrorException)
    {
      theDialog.b_Details.setVisible(true);
      theDialog.b_Details.setText(GlobalResources.getLocalString("MessageDialog.ShowDetails"));
    }

    // A non-empty title is appended to the localized error title after a dash, giving "<error
    // title> - <title>"; otherwise the localized title is used on its own.
    if(title != null && !title.equals(""))
      show(theDialog, comp, message, GlobalResources.getLocalString("ErrorDialog.Title") + " - " + title);
    else
      show(theDialog, comp, message, GlobalResources.getLocalString("ErrorDialog.Title"));
  }

  /**
   * A new instance is created on each call, so several of these dialogs can be on screen at once,
   * unlike the shared one.
   */
  private static void showStandAloneErrorDialog(Component comp, String title, String message)
  {
    MessageDialog theDialog = createStandAloneDialog();
    showTheErrorDialog(theDialog, comp, title, message, null);
  }
  /**
   * Synchronized so concurrent callers do not both build the shared dialog or interleave their
   * appends.
   */
  public static synchronized void appendMessageToErrorDialog(Component comp, String message)
  {
    if(dialog == null)
      createDialog();
    // While the shared dialog is visible, the new message is added after a blank line instead of
    // opening a second dialog. The reset in setDialogParameters runs only when the dialog is first
    // created here.
    if(dialog.isVisible())
    {
      dialog.ta_message.append("\n");
      dialog.ta_message.append("\n");
      dialog.ta_message.append(message);
    }
    else
    {
      // An empty title shows the bare localized error title.
      showTheErrorDialog(dialog, comp, "", message, null);
    }
  }


  /**
   * createDialog resets the shared dialog first, so buttons and details left over from an earlier
   * call are cleared before this error is set up.
   */
  public static void showErrorDialog(Component comp, String title, String message, Throwable ex) 
  {
    createDialog();
    showTheErrorDialog(dialog, comp, title, message, ex);
  }

  /**
   * Runs after createDialog, because the reset there sets the message size back to its default
   * 230x100; setScrollHeight then enlarges the label for long messages.
   */
  public static void showErrorDialogWithScroll(Component comp, String title, String message, Throwable ex) 
  {
    createDialog();
    setScrollHeight(dialog, message);
    showTheErrorDialog(dialog, comp, title, message, ex);
  }
  
  /**
   * The dialog's owner is fixed by the first JFrame ever passed in. Bringing this frame to the
   * front keeps the message in view.
   */
  public static void showErrorDialogOnJFrame(JFrame comp, String message) 
  {
    createDialog(comp);
    comp.toFront();
    showTheErrorDialog(dialogOnJFrame, comp, null, message, null);
  }

  /**
   * Only OK is made visible. The title is used as given, without a localized prefix, and is set
   * again inside show.
   */
  public static void showNotificationDialog(Component comp, String title, String message) 
  {
    createDialog();    
    dialog.b_OK.setVisible(true);
    dialog.b_OK.setText(GlobalResources.getLocalString("MessageDialog.OKButton"));
    dialog.setTitle(title);
    MessageDialog.show(comp, message, title);
  }
  
  public static void showNotificationDialog(Component comp, String message) 
  {
    String title = GlobalResources.getLocalString("NotificationDialog.Title");
    showNotificationDialog(comp, title, message);
  }
  
  public static void showNotificationOnJFrame(JFrame comp, String message) 
  {
    createDialog(comp);    
    comp.toFront();
    String title = GlobalResources.getLocalString("NotificationDialog.Title");
    dialogOnJFrame.b_OK.setVisible(true);
    dialogOnJFrame.b_OK.setText(GlobalResources.getLocalString("MessageDialog.OKButton"));
    show(dialogOnJFrame, comp, message, title);
  }

  /**
   * Shows a Yes/No pair and returns true only if Yes was pressed.
   */
  public static boolean showQuestionDialog(Component comp, String message, String title) 
  {
    createDialog();
    dialog.b_OK.setVisible(true);
    dialog.b_Cancel.setVisible(true);
    dialog.b_OK.setText(GlobalResources.getLocalString("MessageDialog.YesButton"));
    dialog.b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.NoButton"));
    // A null or empty title falls back to the localized warning title.
    if(title == null || title.length() == 0)
      title = GlobalResources.getLocalString("WarningDialog.Title");
    // From a background thread this waits on invokeAndWait until show has run on the event thread;
    // on the event thread it calls show directly.
    showAndWait(comp, message, title);
    return dialog.selection;
  }   

  /**
   * With dispatch true this is the same as the three-argument version. With false the dialog is
   * displayed through showDispatch, which sizes it from the message text and sets the visibility
   * on the calling thread.
   */
  public static boolean showQuestionDialog(Component comp, String message, String title, boolean dispatch) 
  {
    if(dispatch) 
    {
      return showQuestionDialog(comp, message, title);
    }
    createDialog();
    dialog.b_OK.setText(GlobalResources.getLocalString("MessageDialog.YesButton"));
    dialog.b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.NoButton"));
    dialog.b_OK.setVisible(true);
    dialog.b_Cancel.setVisible(true);
    if(title == null || title.length() == 0)
      title = GlobalResources.getLocalString("WarningDialog.Title");
    // showDispatch relabels the two buttons OK and Cancel, replacing the Yes/No labels set just
    // above.
    showDispatch(comp, message, title);
    return dialog.selection;
  }

  /**
   * Returns TRUE for the first choice, FALSE for Cancel and null when the second choice was
   * pressed.
   */
  public static Boolean showMultiQuestionDialog(Component comp, String message, String title, String firstQ, String secondQ) 
  {
    createDialog();
    dialog.secondQ_selected = false;
    dialog.b_secondQ.setVisible(true);
    dialog.b_OK.setVisible(true);
    dialog.b_Cancel.setVisible(true);
    dialog.b_OK.setText(firstQ);
    dialog.b_secondQ.setText(secondQ);
    dialog.b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.CancelButton"));
    
    // The three buttons are widened to 150 pixels while this dialog is up to fit the custom choice
    // labels, then set to 110 once showAndWait returns.
    dialog.b_secondQ.setPreferredSize(new Dimension(150, 19));
    dialog.b_Cancel.setPreferredSize(new Dimension(150, 19));
    dialog.b_OK.setPreferredSize(new Dimension(150, 19));
    
    if(title == null || title.length() == 0)
      title = GlobalResources.getLocalString("WarningDialog.Title");
    showAndWait(comp, message, title);
    
    dialog.b_secondQ.setPreferredSize(new Dimension(110, 19));
    dialog.b_Cancel.setPreferredSize(new Dimension(110, 19));
    dialog.b_OK.setPreferredSize(new Dimension(110, 19));
    
    // secondQ_selected was cleared at the start of this call, so it can only be true if the second
    // button was pressed during it.
    if(dialog.secondQ_selected)
      return null;
    return new Boolean(dialog.selection);
  }

  /**
   * Returns whatever selection holds once show returns, so true means Yes; a non-empty title is
   * added after the localized warning title and a dash.
   */
  private static boolean showTheWarningDialog(MessageDialog theDialog, Component comp, String message, String title) 
  {
    theDialog.b_OK.setVisible(true);
    theDialog.b_Cancel.setVisible(true);
    theDialog.b_OK.setText(GlobalResources.getLocalString("MessageDialog.YesButton"));
    theDialog.b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.NoButton"));    
    if(title != null && !title.equals(""))
      show(theDialog, comp, message, GlobalResources.getLocalString("WarningDialog.Title") + "  - " + title);
    else
      show(theDialog, comp, message, GlobalResources.getLocalString("WarningDialog.Title"));
    
    return theDialog.selection;
  }
  /**
   * Uses its own instance with DISPOSE_ON_CLOSE, leaving the shared dialog untouched.
   */
  private static boolean showStandAloneWarningDialog(Component comp, String message, String title) 
  {
    MessageDialog theDialog = createStandAloneDialog();
    return showTheWarningDialog(theDialog, comp, message, title);
  }
  public static boolean showWarningDialog(Component comp, String message) 
  {
    createDialog();
    return showTheWarningDialog(dialog, comp, message, null);
  }
  public static boolean showWarningDialogOnJFrame(JFrame comp, String message) 
  {
    createDialog(comp);
    comp.toFront();
    return showTheWarningDialog(dialogOnJFrame, comp, message, null);
  }
  
  public static void appendMessageToErrorDialog(String message)
  {
    appendMessageToErrorDialog(GlobalResources.getComTopFrame(), message);
  }
  public static void showStandAloneErrorDialog(String title, String message)
  {
    showStandAloneErrorDialog(GlobalResources.getComTopFrame(), title, message);
  }
  /**
   * The overloads from here on use the top frame as the parent component. The boolean variants do
   * nothing when shouldShow is false.
   */
  public static void showErrorDialog(String message)
  {
    showErrorDialog(message, true);
  }
  public static void showErrorDialog(String message, boolean shouldShow)
  {
    if(shouldShow)
      showErrorDialog(GlobalResources.getComTopFrame(), message, null);
  }
  
  /**
   * show error dialog with a scroll bar - for long messages 
   * @param message The message to show
   * @param shouldShow should the message be shown?
   */
  public static void showErrorDialogWithScroll(String message, boolean shouldShow)
  {
    if(shouldShow)
      showErrorDialogWithScroll(GlobalResources.getComTopFrame(), null, message, null);
  }
  
  public static void showErrorDialog(String message, Throwable ex)
  {
    showErrorDialog(message, ex, true);
  }
  public static void showErrorDialog(String message, Throwable ex, boolean shouldShow)
  {
    if(shouldShow)
      showErrorDialog(GlobalResources.getComTopFrame(), message, ex);
  }

  public static boolean showStandAloneWarningDialog(String message, String title) 
  {
    return showStandAloneWarningDialog(GlobalResources.getComTopFrame(), message, title);
  }

  public static boolean showWarningDialog(String message) 
  {   
    return showWarningDialog(GlobalResources.getComTopFrame(), message);
  }

  public static void showNotificationDialog(String message) 
  {   
    showNotificationDialog(GlobalResources.getComTopFrame(), message);
  }

  public static boolean showQuestionDialog(String message, String title) 
  {    
    return showQuestionDialog(GlobalResources.getComTopFrame(), message, title);
  }

  public static boolean showQuestionDialog(String message, String title, boolean dispatch) 
  {
    return showQuestionDialog(GlobalResources.getComTopFrame(), message, title, dispatch);
  }

  public static Boolean showMultiQuestionDialog(String message, String title, String firstQ, String secondQ) 
  {
    return showMultiQuestionDialog(GlobalResources.getComTopFrame(), message, title, firstQ, secondQ);
  }


  /**
   * Marshals to the event thread: from any other thread it reposts itself with invokeLater and
   * returns at once, without waiting for the dialog.
   */
  private static void show(final MessageDialog dialogToShow, final Component comp, final String message, final String title)
  {
    if(!SwingUtilities.isEventDispatchThread())
    {
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          show(dialogToShow, comp, message, title);
        }
      }
      );
    }
    else
    {
      dialogToShow.ta_message.setText(message);  

      dialogToShow.setTitle(title);

      // With a component the dialog is placed relative to it. Without one it is centered on the
      // screen using its current width and height, read before setVisible packs it.
      if(comp!=null)
      {
        dialogToShow.setLocationRelativeTo(comp);
      }
      else
      {
        // For example, on a 1920x1080 screen with a 400x200 dialog the location is (760, 440).
        Dimension screan_size = Toolkit.getDefaultToolkit().getScreenSize();
        dialogToShow.setLocation(((screan_size.width - dialogToShow.getWidth()) / 2), ((screan_size.height - dialogToShow.getHeight()) / 2));
      }
      setVisible(dialogToShow, true);
    }
  }
  /**
   * Sets its own size from the message text instead of calcWidth and calcHieght, and calls
   * setVisible on the current thread.
   */
  private static void showDispatch(MessageDialog dialogToShow,Component comp, String message, String title)
  {  
    dialogToShow.b_Cancel.setVisible(true);
    dialogToShow.b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.CancelButton"));
    dialogToShow.b_OK.setText(GlobalResources.getLocalString("MessageDialog.OKButton"));
    dialogToShow.ta_message.setText(message);
    dialogToShow.setTitle(title);
    
    Dimension screan_size = Toolkit.getDefaultToolkit().getScreenSize();
    // Centered horizontally at a third of the screen height. The width is the one from the
    // previous layout, because pack runs below.
    dialogToShow.setLocation(((screan_size.width - dialogToShow.getWidth()) / 2), (screan_size.height / 3));
    
    // The number of rows allowed for is capped at 20. A message of 20 lines or fewer but longer
    // than 500 characters is counted as 12 rows.
    String[] messageLines = message.split("\n");
    int numOfLine = messageLines.length;
    if(numOfLine > 20)
      numOfLine = 20;
    else if(message.length() > 500)
      numOfLine = 12;
    int lengthLine = 0;
    for(int i=0;i<messageLines.length; i++)
      if(messageLines[i].length() > lengthLine)
        lengthLine=messageLines[i].length();
    if (lengthLine > 60)
      lengthLine = 60;
    
    // About 19 pixels per row plus 44 of padding. For 5 rows and a button panel 29 high: 29 + 95 +
    // 44 = 168, which is raised to the 170 minimum.
    int hieght = Math.max(MIN_HEIGHT, dialogToShow.p_buttons.getPreferredSize().height + numOfLine*19 + 44);
    // About 4 pixels per character of the longest line, capped at 60 characters. With a button
    // panel 210 wide: 210 + 240 + 44 = 494.
    int width = Math.max(MIN_WIDTH, dialogToShow.p_buttons.getPreferredSize().width + lengthLine*4 + 44);
    dialogToShow.jPanel1.setPreferredSize(new Dimension(width, hieght));
    dialogToShow.pack();
    dialogToShow.setVisible(true);
  }  

  /**
   * When showing, the main panel's preferred size is recomputed and the dialog packed first, so
   * the new message and button set determine the size.
   */
  private static void setVisible(MessageDialog dialogToShow, boolean b)
  {
    if(b)
    {
      dialogToShow.jPanel1.setPreferredSize(new Dimension(calcWidth(dialogToShow), calcHieght(dialogToShow)));
      dialogToShow.pack();
    }
    dialogToShow.setVisible(b);
  }

  /**
   * Button panel height plus the message scroll pane's preferred height, which setScrollHeight
   * fixes at 100. For example, 29 + 100 = 129 is raised to 170.
   */
  private static int calcHieght(MessageDialog dialogToShow)
  {
    return Math.max(MIN_HEIGHT, dialogToShow.p_buttons.getPreferredSize().height + dialogToShow.jScrollPaneMessage.getPreferredSize().height);
  }

  /**
   * FlowLayout counts only visible buttons, so the width follows the buttons shown plus 44 pixels,
   * and is at least 380.
   */
  private static int calcWidth(MessageDialog dialogToShow)
  {
    return Math.max(MIN_WIDTH, dialogToShow.p_buttons.getPreferredSize().width + 44);
  }

  private static void show(Component comp, String message, String title)
  {
    show(dialog, comp, message, title);
  }
  /**
   * Blocks a background caller until show has run on the event thread.
   */
  private static void showAndWait(final Component comp, final String message, final String title)
  {
    if(SwingUtilities.isEventDispatchThread())
    {
      show(comp, message, title);
      return;
    }
    try
    {
      SwingUtilities.invokeAndWait(new Runnable()
      {
        public void run()
        {
          show(comp, message, title);
        }
      });
    }
    catch(InterruptedException e)
    {
      // Restores the interrupt flag so the caller can still see the interruption; the caller then
      // reads the selection as it stands.
      Thread.currentThread().interrupt();
    }
    catch(InvocationTargetException e)
    {
      e.printStackTrace();
    }
  }
  private static void showDispatch(Component comp, String message, String title) 
  {
    showDispatch(dialog, comp, message, title);
  }

  private JPanel jPanel1 = new JPanel();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JLabel l_icon = new JLabel();
  private JPanel p_buttons = new JPanel();
  private DialogButton b_OK = new DialogButton();
  private DialogButton b_Cancel = new DialogButton();
  private DialogButton b_Details = new DialogButton();
  private DialogButton b_secondQ = new DialogButton();

  //for exceptions
  private boolean exceptionShown = false;
  private Throwable thr;
  JScrollPane excScroll = EntityTable.createScrollPaneForEntityTable();
  JTextArea excArea = new JTextArea();

  /**
   * Owned by the top frame; jbInit failures are only printed, so a partly built dialog can still
   * be returned.
   */
  private MessageDialog()
  {
    super(GlobalResources.getComTopFrame());    
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    
    // Deferred to a later event so it sees the button visibility chosen for this display. Cancel
    // becomes the default button when shown, so Enter answers No/Cancel.
    this.addComponentListener(new ComponentAdapter() {
      public void componentShown(ComponentEvent e) {
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            getRootPane().setDefaultButton(b_Cancel.isVisible() ? b_Cancel : b_OK);
          }
        });
      }
    });
  }
  /**
   * Window repainted by dispose; null for instances built by the private constructor, in which
   * case the top frame is repainted.
   */
  private Window parentWin;
  private CustomScrollPane jScrollPaneMessage;
  private MessageLabel ta_message;
  
  /**
   * Builds, but does not display, a dialog of the given type over another dialog.
   */
  public MessageDialog(JDialog dialog, int type, String message, String title)
  {
    super(dialog);
    parentWin = dialog;
    setLocationRelativeTo(dialog);
    init(type, message, title);
  }
  public MessageDialog(JFrame frame, int type, String message, String title)
  {
    super(frame);
    parentWin = frame;
    setLocationRelativeTo(frame);
    init(type, message, title);
  }
  /**
   * Owner of the shared dialogOnJFrame; the modal flag is passed straight to the superclass.
   */
  public MessageDialog(JFrame frame, boolean modal)
  {
    super(frame, modal);
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    setLocationRelativeTo(frame);
    
    this.addComponentListener(new ComponentAdapter() {
      public void componentShown(ComponentEvent e) {
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            getRootPane().setDefaultButton(b_Cancel.isVisible() ? b_Cancel : b_OK);
          }
        });
      }
    });
  }

  /**
   * Shared setup for the typed constructors: builds the components, hides Details, the second
   * choice and the exception area, then configures the buttons and title by type.
   */
  private void init(int type, String message, String title)
  {
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    b_Details.setVisible(false);
    b_secondQ.setVisible(false);
    hideException();
    ta_message.setText(message);  

    // A value matching none of the constants leaves the labels and visibility from jbInit and sets
    // no title.
    switch(type) 
    {
    case ERROR_MESSAGE:
      b_OK.setText(GlobalResources.getLocalString("MessageDialog.CloseButton"));
      b_Cancel.setVisible(false);
      
      setTitle(GlobalResources.getLocalString("ErrorDialog.Title"));
      break;
    case WARNING_MESSAGE:
      b_Cancel.setVisible(true);
      b_OK.setText(GlobalResources.getLocalString("MessageDialog.YesButton"));
      b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.NoButton"));    
      setTitle(GlobalResources.getLocalString("WarningDialog.Title")); 
      break;
    // No title is set for questions, so only the title argument can supply one.
    case QUESTION_MESSAGE:
      b_Cancel.setVisible(true);
      b_OK.setText(GlobalResources.getLocalString("MessageDialog.YesButton"));
      b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.NoButton"));
      break;
    // OK keeps the OK label given in jbInit.
    case NOTIFICATION_MESSAGE:
      b_Cancel.setVisible(false);
      setTitle(GlobalResources.getLocalString("NotificationDialog.Title"));
      break;
    }
    // A non-null title replaces the type's default title, even an empty one.
    if(title != null)
      setTitle(title);
    
    this.addComponentListener(new ComponentAdapter() {
      public void componentShown(ComponentEvent e) {
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            getRootPane().setDefaultButton(b_Cancel.isVisible() ? b_Cancel : b_OK);
          }
        });
      }
    });
  }
  
  /**
   * Resets every per-call field before reuse: the answer, the stored exception, all four buttons
   * and the message size. Callers then make only the buttons they need visible.
   */
  private static void setDialogParameters(MessageDialog theDialog)
  {
    theDialog.selection = false;
    theDialog.thr = null;
    theDialog.hideException();
    theDialog.b_Cancel.setVisible(false);
    theDialog.b_OK.setVisible(false);
    theDialog.b_Details.setVisible(false);
    theDialog.b_secondQ.setVisible(false);
    setScrollHeight(theDialog, null);
  }
  
  /**
   * Called with null, this only restores the 230x100 defaults.
   */
  private static void setScrollHeight(MessageDialog theDialog, String message)
  {
	  theDialog.jScrollPaneMessage.setPreferredSize(new Dimension(230, 100));
      theDialog.jScrollPaneMessage.setMinimumSize(new Dimension(230, 100));
      theDialog.ta_message.setMaximumSize(new Dimension(230, 100));
      theDialog.ta_message.setMinimumSize(new Dimension(230, 100));
      theDialog.ta_message.setPreferredSize(new Dimension(230, 100));
      if (message != null)
      {
    	  String[] meStrings = message.split("\n");
	      // Only messages of more than 3 lines get a taller label. The scroll pane stays at 100
	      // high, so the vertical scroll bar appears as needed.
	      if(meStrings.length > 3)
	      {
	    	  // 28 pixels per line, doubled when the second line is longer than 50 characters. For
	    	  // example, 5 lines give 140, or 280 when line two has 60 characters.
	    	  int height = meStrings.length*28;
	    	  int width = meStrings[1].length();
	    	  if (width > 50)
	    		  height *= 2; 
	    	  theDialog.ta_message.setMaximumSize(new Dimension(230, height));
	          theDialog.ta_message.setMinimumSize(new Dimension(230, height));
	          theDialog.ta_message.setPreferredSize(new Dimension(230, height));
	      }
      }
  }
  /**
   * DISPOSE_ON_CLOSE, since no field keeps this instance for reuse.
   */
  private static MessageDialog createStandAloneDialog()
  {
    MessageDialog theDialog = new MessageDialog();
    theDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    setDialogParameters(theDialog);
    return theDialog;
  }
  
  /**
   * Lazily creates the shared dialog once, but resets it on every call.
   */
  private static void createDialog()
  {
    if(dialog == null) 
    {
      dialog = new MessageDialog();
      dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }
    setDialogParameters(dialog);  
  }
  
  /**
   * The frame is used only on first creation; on later calls only the reset applies.
   */
  private static void createDialog(JFrame comp)
  {    
    if(dialogOnJFrame == null) 
    {
      dialogOnJFrame = new MessageDialog(comp, true);
      dialogOnJFrame.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }
    setDialogParameters(dialogOnJFrame);  
  }
  
  /**
   * Fills the details area from the stored exception, then shows it and repacks. Nothing happens
   * when no exception is stored.
   */
  public void showException()
  {
    if(thr != null)
    {
      excArea.setText("");
      OperationFailedException operExc = null;
      if(thr instanceof OperationFailedException)
      {
        operExc = (OperationFailedException)thr;
        // Only TL1 errors (command, error code, trimmed description) and timeouts (command, TID of
        // the source interface) from the list are written. Other entries are skipped, and any
        // separation between entries comes from the format strings.
        LinkedList excList = operExc.getOriginalExceptionList();
        for(ListIterator iter = excList.listIterator(); iter.hasNext(); )
        {
          Exception chainedExc = (Exception)iter.next();
          if(chainedExc instanceof TL1ErrorException)
          {
            TL1ErrorException tl1Exc = (TL1ErrorException)chainedExc;
            excArea.append(MessageFormat.format(GlobalResources.getLocalString("MessageDialog.OperaionFailedException.TL1ErrorExceptionDetailsFormat"), 
                                                                                tl1Exc.getCommand(), tl1Exc.getTL1Error().getErrorCodeString(), 
                                                                                tl1Exc.getTL1Error().getErrorDescription().trim()));
            
          }
          else if(chainedExc instanceof TimeoutException)
          {
            TimeoutException timeExc = (TimeoutException)chainedExc;
            excArea.append(MessageFormat.format(GlobalResources.getLocalString("MessageDialog.OperaionFailedException.TimeoutExceptionDetailsFormat"),
                                                                                timeExc.getCommand(), timeExc.getSourceInterface().getTID()));
          }
        }
      }
      else if(thr instanceof TL1ErrorException)
      {
        excArea.setText("");
        TL1ErrorException tl1Exc = (TL1ErrorException)thr;
        excArea.append(MessageFormat.format(GlobalResources.getLocalString("MessageDialog.OperaionFailedException.TL1ErrorExceptionDetailsFormat"),  
                                                                            tl1Exc.getCommand(), 
                                                                            tl1Exc.getTL1Error().getErrorCodeString(), tl1Exc.getTL1Error().getErrorDescription().trim()));  
      } 
      else
      {
        // Any other throwable is shown as its full stack trace, captured as text.
        StringWriter strout = new StringWriter();
        PrintWriter out = new PrintWriter(strout);
        thr.printStackTrace(out);
        out.flush();
        excArea.setText(strout.toString());
        out.close();
      }
      // The area is added at the SOUTH of the content pane, so pack makes the window taller to
      // include it.
      excScroll.setVisible(true);
      pack();
      exceptionShown = true;
    }
  }
  
  /**
   * The null check covers calls made before the field is set; after hiding, pack shrinks the
   * window back.
   */
  public void hideException()
  {
    if(excScroll != null)
    {
      excScroll.setVisible(false);
      pack();
      exceptionShown = false;
    }
  }
  
  /**
   * Both answer buttons end here. A disposed window can be packed and shown again, which is how
   * the shared dialogs are reused.
   */
  public void dispose() 
  {
    super.dispose();
    if (this.parentWin != null) {
      this.parentWin.repaint();
    } else {
      GlobalResources.getComTopFrame().repaint();
    }
  }

  /**
   * Called by each constructor; it replaces the message scroll pane and label, so setScrollHeight
   * and show use the objects created here.
   */
  private void jbInit() throws Exception
  {
    jScrollPaneMessage = new CustomScrollPane();
    ta_message = new MessageLabel();
    // Initial default button; the componentShown listeners reselect it whenever the dialog
    // appears.
    getRootPane().setDefaultButton(b_Cancel);
    jPanel1.setLayout(gridBagLayout1);
    jPanel1.setBackground(UIResources.getColorResource("MessageDialog.Window.BG"));
    jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("MessageDialog.Window.Border.COLOR"),1));
    // The error icon is used for every message type.
    l_icon.setIcon(com.dalmetro.pcgui.UIResources.ICON_ERROR_MESSAGE_DIALOG);
    l_icon.setPreferredSize(new Dimension(com.dalmetro.pcgui.UIResources.ICON_ERROR_MESSAGE_DIALOG.getIconWidth(),
                                         com.dalmetro.pcgui.UIResources.ICON_ERROR_MESSAGE_DIALOG.getIconHeight()));
    b_OK.setText(GlobalResources.getLocalString("MessageDialog.OKButton"));
    b_OK.addActionListener(new java.awt.event.ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        b_OK_actionPerformed(e);
      }
    });
    b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.CancelButton"));
    b_Cancel.addActionListener(new java.awt.event.ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        b_Cancel_actionPerformed(e);
      }
    });
    b_Details.setText(GlobalResources.getLocalString("MessageDialog.ShowDetails"));
    b_Details.addActionListener(new java.awt.event.ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        b_Details_actionPerformed(e);
      }
    });
    b_secondQ.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e) 
      {
        b_second_actionPerformed(e);
      }
    });
    // Uses a 2-pixel horizontal gap between buttons; hidden buttons take no space in the flow.
    FlowLayout flowLayout = new FlowLayout();
    flowLayout.setHgap(2);
    p_buttons.setLayout(flowLayout);
    p_buttons.setOpaque(false);
    
    jScrollPaneMessage.setOpaque(false);
    ta_message.setOpaque(false);
    this.excScroll.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    this.excScroll.getViewport().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    excArea.setEditable(false);
    excArea.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    excArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
    excArea.setForeground(Color.black);
    // 15 rows by 50 columns of a monospaced font give the details area its preferred size, which
    // lines up stack trace text.
    excArea.setRows(15);
    excArea.setColumns(50);
    
    getContentPane().add(jPanel1, BorderLayout.CENTER);
    jScrollPaneMessage.getViewport().add(ta_message);
    jScrollPaneMessage.setViewportView(ta_message);
    ta_message.setAlignmentX(.5f);
    ta_message.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    jScrollPaneMessage.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    jScrollPaneMessage.getViewport().setBackground(jScrollPaneMessage.getBackground());
    jScrollPaneMessage.setScrollArrowButtonsColor(UIResources.getColorResource("Tree.ScrollBar.ArrowButton.COLOR"));
    jScrollPaneMessage.setBorder(null);
    jScrollPaneMessage.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

    // The buttons appear in this left-to-right order: second choice, OK, Cancel, Details.
    p_buttons.add(b_secondQ, null);
    p_buttons.add(b_OK, null);
    p_buttons.add(b_Cancel, null);
    p_buttons.add(b_Details, null);
    
    // The exception area sits below the main panel and starts hidden through hideException.
    getContentPane().add(this.excScroll, BorderLayout.SOUTH);
    this.excScroll.getViewport().add(excArea, null);
   
    // Layout grid: the icon at column 0 and the message at column 1 in row 0, which takes all
    // extra space; the button row spans both columns beneath them.
    jPanel1.add(p_buttons, new GridBagConstraints(0, 1, 2, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 0));
    jPanel1.add(jScrollPaneMessage, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(20, 12, 0, 25), 0, 0));
    jPanel1.add(l_icon,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(22, 18, 2, 0), 0, 0));

    b_secondQ.setFont(UIResources.getFontResource("MessageDialog.Button.FONT"));
    b_OK.setFont(UIResources.getFontResource("MessageDialog.Button.FONT"));
    b_OK.setForeground(UIResources.getColorResource("MessageDialog.Button.FG"));
    b_Cancel.setFont(UIResources.getFontResource("MessageDialog.Button.FONT"));
    b_Cancel.setForeground(UIResources.getColorResource("MessageDialog.Button.FG"));
    b_Details.setFont(UIResources.getFontResource("MessageDialog.Button.FONT"));
    b_Details.setForeground(UIResources.getColorResource("MessageDialog.Button.FG"));
    
    // Default widths, which showMultiQuestionDialog changes while its dialog is up.
    b_secondQ.setPreferredSize(new Dimension(110, 19));
    b_Cancel.setPreferredSize(new Dimension(100, 19));
    b_OK.setPreferredSize(new Dimension(100, 19));
    b_Details.setPreferredSize(new Dimension(110, 19));
  }

  /**
   * Yes/OK/Close answer: selection becomes true before the dialog is disposed.
   */
  private void b_OK_actionPerformed(ActionEvent e)
  {
    this.selection = true;
    dispose();
  }

  /**
   * No/Cancel answer: selection becomes false.
   */
  private void b_Cancel_actionPerformed(ActionEvent e)
  {
    this.selection = false;
    dispose();
  }
  
  /**
   * Switches between showing and hiding the stored exception, and relabels the button to match.
   */
  private void b_Details_actionPerformed(ActionEvent e)
  {
    if(exceptionShown)
    {
      hideException();
      b_Details.setText(GlobalResources.getLocalString("MessageDialog.ShowDetails"));
    }
    else
    {
      showException();
      b_Details.setText(GlobalResources.getLocalString("MessageDialog.HideDetails"));
    }
  }
  
  /**
   * Records the second choice; selection keeps its previous value.
   */
  private void b_second_actionPerformed(ActionEvent e)
  {
    this.secondQ_selected = true;
    dispose();
  }
    
  /**
   * Result for dialogs built with the public constructors: true only if OK/Yes was pressed.
   */
  public boolean isConfirmed() 
  {
    return selection;
  }
}
