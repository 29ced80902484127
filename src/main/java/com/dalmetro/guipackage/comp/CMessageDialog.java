/*
 * A reusable modal message box for errors, notifications, warnings and yes/no questions. The
 * static show methods share one lazily built instance. createDialog resets it by clearing the
 * choice and the throwable and hiding every button. Each caller then reveals and labels its own
 * buttons before calling show, which moves to the event dispatch thread, sets the text, title and
 * position, and makes the dialog visible. The button handlers write the user's choice into
 * selection, which the warning and question methods return once show comes back. A Details toggle
 * adds or removes a text area holding the throwable's details at the bottom of the window.
 */
package com.dalmetro.guipackage.comp;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.ModalDialog;
import com.dalmetro.pcgui.OperationFailedException;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.pcgui.comp.DialogButton;
import com.dalmetro.pcgui.comp.MessageLabel;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.ListIterator;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class CMessageDialog extends ModalDialog
{
  /**
   * Type codes read by init's switch. Any other value leaves the button labels at their jbInit
   * defaults and sets no title unless one is passed in.
   */
  public static final int ERROR_MESSAGE = 1;
  public static final int WARNING_MESSAGE = 2;
  public static final int QUESTION_MESSAGE = 3;
  public static final int NOTIFICATION_MESSAGE = 4;
  
  /**
   * setVisible uses these to size the main panel: its width is fixed at 380 and its height never
   * drops below 170.
   */
  private static final int WIDTH = 380;
  private static final int MIN_HEIGHT = 170;
  
  /**
   * The single instance shared by all static show methods. createDialog builds it on first use and
   * resets it before every later use.
   */
  private static CMessageDialog dialog = null;
  /**
   * Cancel is false, so a false selection means No, Cancel or a window closed without pressing a
   * button.
   */
  private static final boolean OK = true;
  private static final boolean Cancel = !OK;
  
  /**
   * Set by the OK and Cancel handlers, reset to Cancel by createDialog, and read after show
   * returns.
   */
  private boolean selection;
  /**
   * showException renders details from this throwable; when it is null, showException does
   * nothing.
   */
  private Throwable thr;
  private boolean exceptionShown = false;
  
  private JPanel jPanel1 = new JPanel();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JLabel l_icon = new JLabel();
  private MessageLabel ta_message = new MessageLabel();
  private JPanel p_buttons = new JPanel();
  private DialogButton b_OK = new DialogButton();
  private DialogButton b_Cancel = new DialogButton();
  private DialogButton b_Details = new DialogButton();
  /**
   * This area is outside the layout until showException adds it to the content pane; hideException
   * takes it out again.
   */
  JTextArea excArea = new JTextArea();
  
  /**
   * Only the four-argument constructor assigns this. The overloads without a component pass it as
   * the location reference, so while it is null those dialogs are centred on the screen.
   */
  private static JFrame parentWin = null;

  public static void showErrorDialog(Component comp, String message)
  {
  		
	  showErrorDialog(comp, message, null);
	  
  }

  public static void showErrorDialog(Component comp, String message, Throwable thr)
  {
    // createDialog has to run first, because it hides all buttons and clears thr; only the buttons
    // made visible below will appear.
    createDialog();
    dialog.thr = thr;
    dialog.b_OK.setVisible(true);
    dialog.b_OK.setText(GlobalResources.getLocalString("MessageDialog.CloseButton"));
    /*
     * Show details only for OperationFailedException or TL1ErrorException.
     */
    if (thr instanceof OperationFailedException ||thr instanceof TL1ErrorException) {
      dialog.b_Details.setVisible(true);
      dialog.b_Details.setText(GlobalResources.getLocalString("MessageDialog.ShowDetails"));
    }
    // Packing here makes the layout account for the buttons just made visible.
    dialog.pack();
    show(comp, message, GlobalResources.getLocalString("ErrorDialog.Title"));
  }

  public static void showNotificationDialog(Component comp, String message)
  {
    createDialog();
    dialog.b_OK.setVisible(true);
    dialog.b_OK.setText(GlobalResources.getLocalString("MessageDialog.OKButton"));
    dialog.setTitle(GlobalResources.getLocalString("NotificationDialog.Title"));
    show(comp, message, GlobalResources.getLocalString("NotificationDialog.Title"));
  }

  public static boolean showQuestionDialog(Component comp, String message, String title)
  {
    createDialog();
    dialog.b_OK.setVisible(true);
    dialog.b_Cancel.setVisible(true);
    dialog.b_OK.setText(GlobalResources.getLocalString("MessageDialog.YesButton"));
    dialog.b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.NoButton"));
    show(comp, message, GlobalResources.getLocalString("WarningDialog.Title"));

    // true only if the Yes button was pressed; No or closing the window leaves the Cancel value
    // set by createDialog. This depends on show not returning until the dialog has closed.
    return dialog.selection;
  }

  /**
   * 
   * @param comp
   * @param message
   * @return true in option yes selected otherwise false
   */
  public static boolean showWarningDialog(Component comp, String message)
  {
    createDialog();
    dialog.b_OK.setVisible(true);
    dialog.b_Cancel.setVisible(true);
    dialog.b_OK.setText(GlobalResources.getLocalString("MessageDialog.YesButton"));
    dialog.b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.NoButton"));
    show(comp, message, GlobalResources.getLocalString("WarningDialog.Title"));

    // Same contract as showQuestionDialog: true means Yes, false means No or the window was
    // closed.
    return dialog.selection;
  }

  public static void showErrorDialog(String message)
  {
    showErrorDialog(parentWin, message, null);
  }

  public static void showErrorDialog(String message, Throwable thr)
  {
    showErrorDialog(parentWin, message, thr);
  }

  public static boolean showWarningDialog(String message)
  {
    return showWarningDialog(parentWin, message);
  }

  public static void showNotificationDialog(String message)
  {
		showNotificationDialog(parentWin, message);
  }

  public static boolean showQuestionDialog(String message, String title)
  {
    return showQuestionDialog(parentWin, message, title);
  }

  /**
   * Runs on the event dispatch thread only. From any other thread it re-posts itself with
   * invokeAndWait and returns only after the dialog has been shown and closed.
   */
  private static void show(final Component comp, final String message, final String title)
  {		
	if (!SwingUtilities.isEventDispatchThread())
	{
		try {
			SwingUtilities.invokeAndWait(new Runnable() 
			{
				public void run() 
				{
						show(comp, message, title);
				}
			});
		} catch (InterruptedException e) {
			// The interrupt status is restored and the dialog may never have appeared; callers
			// then read the Cancel value left by createDialog.
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException e) {
			// A failure inside the posted show is only printed, and the caller goes on with
			// whatever selection holds.
			e.printStackTrace();
		}
		// Returning here keeps the Swing work below off the calling thread, because the posted
		// call has already done it.
		return;
	}
    
    // The message must be set before setVisible, because calcHieght reads the message label's
    // preferred height.
    dialog.ta_message.setText(message);
    dialog.setTitle(title);
    
    if (comp != null)
      dialog.setLocationRelativeTo(comp);
    else
    {
      // Centring works from the dialog's current size: on a 1920x1080 screen a 380x200 dialog
      // lands at (770, 440).
      Dimension screan_size = Toolkit.getDefaultToolkit().getScreenSize();
			dialog.setLocation((screan_size.width-dialog.getWidth())/2, (screan_size.height-dialog.getHeight())/2);
		}
		
	  // The overridden setVisible recomputes the panel height and repacks before showing.
	  dialog.setVisible(true);
  }

  public CMessageDialog(JFrame frame)
  {
    super(frame);
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // On every show, Enter is bound to No/Cancel when that button is visible and to OK otherwise.
    // invokeLater defers this until the show event has been handled.
    addComponentListener(new ComponentAdapter()
    {
      public void componentShown(ComponentEvent e)
      {
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            getRootPane().setDefaultButton(b_Cancel.isVisible() ? b_Cancel : b_OK);
          }
        });
      }
    });
  }

  /**
   * Builds a standalone dialog configured by a type code. It also records frame as parentWin,
   * which later static calls without a component use.
   */
  public CMessageDialog(JFrame frame, int type, String message, String title)
  {
    super(frame);
    parentWin = frame; 
    setLocationRelativeTo(dialog);
    init(type, message,title);
  }

  private void init(int type, String message, String title)
  {
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // hideException also repacks, so the window starts without the details area.
    b_Details.setVisible(false);
    hideException();
    ta_message.setText(message);
    // NOTIFICATION keeps jbInit's OK label. QUESTION sets no title, so the window title stays
    // empty unless one is passed in.
    switch (type) {
    case ERROR_MESSAGE:
      b_OK.setText(GlobalResources.getLocalString("MessageDialog.CloseButton"));
      b_Cancel.setVisible(false);
      setTitle(GlobalResources.getLocalString("ErrorDialog.Title"));
      break;
    case NOTIFICATION_MESSAGE:
      b_Cancel.setVisible(false);
      setTitle(GlobalResources.getLocalString("NotificationDialog.Title"));
      break;
    case QUESTION_MESSAGE:
      b_OK.setText(GlobalResources.getLocalString("MessageDialog.YesButton"));
      b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.NoButton"));
      break;
    case WARNING_MESSAGE:
      b_OK.setText(GlobalResources.getLocalString("MessageDialog.YesButton"));
      b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.NoButton"));
      setTitle(GlobalResources.getLocalString("WarningDialog.Title"));
      break;
    }

    // An explicit title replaces the title chosen for the type.
    if (title != null)
      setTitle(title);

    addComponentListener(new ComponentAdapter()
    {
      public void componentShown(ComponentEvent e)
      {
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            getRootPane().setDefaultButton(b_Cancel.isVisible() ? b_Cancel : b_OK);
          }
        });
      }
    });
  }

  private static void createDialog()
  {
    if (dialog == null) {
      if (parentWin != null)
        dialog = new CMessageDialog(parentWin);
      else
        dialog = new CMessageDialog(parentWin);
      // HIDE_ON_CLOSE keeps the instance for reuse; closing the window this way leaves selection
      // at Cancel.
      dialog.setDefaultCloseOperation(HIDE_ON_CLOSE);
    }
    // Per-call reset, so no button, throwable or choice carries over from the previous message.
    dialog.selection = Cancel;
    dialog.thr = null;
    dialog.hideException();
    dialog.b_Cancel.setVisible(false);
    dialog.b_OK.setVisible(false);
    dialog.b_Details.setVisible(false);
  }

  public void showException()
  {
	  System.out.println("1. show");
    if (thr != null) {
    	excArea.setText("");
      if (thr instanceof OperationFailedException) {
    	System.out.println("2. OperationFailedException");
        // Walks the chained list. TL1 errors are formatted with command, error code and
        // description, and timeouts with command and source TID. Other entries are skipped, so the
        // area can end up empty.
        LinkedList excList = ((OperationFailedException)thr).getOriginalExceptionList();
        for (ListIterator iter = excList.listIterator() ;iter.hasNext();) {
          System.out.println("3. enter lloop");
          Exception chainedExc  = (Exception) iter.next();
          if (chainedExc instanceof TL1ErrorException) {
          System.out.println("4. instanceof TL1ErrorException");
            TL1ErrorException tl1Exc = (TL1ErrorException) chainedExc;
            excArea.append(MessageFormat.format(GlobalResources.getLocalString("MessageDialog.OperaionFailedException.TL1ErrorExceptionDetailsFormat"),tl1Exc.getCommand(), tl1Exc.getTL1Error().getErrorCodeString(), tl1Exc.getTL1Error().getErrorDescription()));
          } else if (chainedExc instanceof TimeoutException) {
            TimeoutException timeExc = (TimeoutException) chainedExc;
            excArea.append(MessageFormat.format(GlobalResources.getLocalString("MessageDialog.OperaionFailedException.TimeoutExceptionDetailsFormat"),timeExc.getCommand(), timeExc.getSourceInterface().getTID()));
          }
        }
      } else if (thr instanceof TL1ErrorException) {
    	  excArea.setText(""); 
    	  TL1ErrorException tl1Exc = (TL1ErrorException) thr;
          excArea.append(MessageFormat.format(GlobalResources.getLocalString("MessageDialog.OperaionFailedException.TL1ErrorExceptionDetailsFormat"),tl1Exc.getCommand(), tl1Exc.getTL1Error().getErrorCodeString(), tl1Exc.getTL1Error().getErrorDescription()));
      }else {
        // For any other throwable the full stack trace is written into the area.
        StringWriter strout = new StringWriter();
        PrintWriter out = new PrintWriter(strout);
        thr.printStackTrace(out);
        out.flush();
        excArea.setText(strout.toString());
        out.close();
      }
      // Adding the area to the south edge and packing grows the window to fit its 15 rows by 50
      // columns.
      getContentPane().add(excArea, BorderLayout.SOUTH);
      pack();
      exceptionShown = true;
    }
  }

  public void hideException()
  {
    // Removing a component that is not a child is a no-op in AWT, so this is safe to call from
    // createDialog on every use.
    getContentPane().remove(excArea);
    exceptionShown = false;
    pack();
  }

  public void dispose()
  {
    super.dispose();
  }

  public void setVisible(boolean b)
  {
    if (b) {
      // The height is recalculated on each show, so a longer message or a different button row
      // resizes the panel.
      jPanel1.setPreferredSize(new Dimension(WIDTH, calcHieght()));
      pack();
    }
    super.setVisible(b);
  }

  private int calcHieght()
  {
    // Example: with a 29-pixel button row and a 40-pixel message, 29 + 40 + 34 = 103, so the
    // height becomes 170. With a 200-pixel message it becomes 263.
    return Math.max(MIN_HEIGHT, p_buttons.getPreferredSize().height + ta_message.getPreferredSize().height + 34);
  }

  /**
   * Component initialization.
   *
   * @throws java.lang.Exception
   */
  private void jbInit() throws Exception
  {
    // This is the initial default button; the show listener replaces it each time the dialog
    // appears.
    getRootPane().setDefaultButton(b_Cancel);

    jPanel1.setLayout(gridBagLayout1);
    jPanel1.setBackground(UIResources.getColorResource("MessageDialog.Window.BG"));
    jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("MessageDialog.Window.Border.COLOR"), 1));

    l_icon.setIcon(UIResources.ICON_ERROR_MESSAGE_DIALOG);
    l_icon.setPreferredSize(new Dimension(UIResources.ICON_ERROR_MESSAGE_DIALOG.getIconWidth(), UIResources.ICON_ERROR_MESSAGE_DIALOG.getIconHeight()));

    b_OK.setText(GlobalResources.getLocalString("MessageDialog.OKButton"));
    b_OK.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        b_OK_actionPerformed(e);
      }
    });

    b_Cancel.setText(GlobalResources.getLocalString("MessageDialog.CancelButton"));
    b_Cancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        b_Cancel_actionPerformed(e);
      }
    });

    b_Details.setText(GlobalResources.getLocalString("MessageDialog.ShowDetails"));
    b_Details.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        b_Details_actionPerformed(e);
      }
    });
    p_buttons.setOpaque(false);
    
    excArea.setEditable(false);
	excArea.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
	// Style 0 is Font.PLAIN; the monospaced font keeps stack trace columns aligned.
	excArea.setFont(new Font("Monospaced", 0, 12));
	excArea.setForeground(Color.black);
	excArea.setRows(15);
	excArea.setColumns(50);

    getContentPane().add(jPanel1, BorderLayout.CENTER);
    // The icon sits at column 0 of row 0. The message sits at column 1 and takes the spare space,
    // stretching horizontally. The button panel spans both columns in row 1.
    jPanel1.add(l_icon, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(22, 18, 2, 0), 0, 0));
    jPanel1.add(ta_message, new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(22, 12, 0, 30), 0, 0));
    jPanel1.add(p_buttons, new GridBagConstraints(0, 1, 2, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
    p_buttons.add(b_OK, null);
    p_buttons.add(b_Cancel, null);
    p_buttons.add(b_Details, null);
    
    b_OK.setFont(UIResources.getFontResource("MessageDialog.Button.FONT"));
    b_OK.setForeground(UIResources.getColorResource("MessageDialog.Button.FG"));
    b_Cancel.setFont(UIResources.getFontResource("MessageDialog.Button.FONT"));
    b_Cancel.setForeground(UIResources.getColorResource("MessageDialog.Button.FG"));
    b_Details.setFont(UIResources.getFontResource("MessageDialog.Button.FONT"));
    b_Details.setForeground(UIResources.getColorResource("MessageDialog.Button.FG"));
    b_Cancel.setPreferredSize(new Dimension(110, 19));
    b_OK.setPreferredSize(new Dimension(110, 19));
    b_Details.setPreferredSize(new Dimension(110, 19));
  }

  private void b_OK_actionPerformed(ActionEvent e)
  {
    // Swing windows can be shown again after dispose, so the shared instance survives this call
    // and createDialog reuses it.
    selection = OK;
    dispose();
  }

  private void b_Cancel_actionPerformed(ActionEvent e)
  {
    selection = Cancel;
    dispose();
  }

  private void b_Details_actionPerformed(ActionEvent e)
  {
    // exceptionShown decides which way the toggle goes, and the button label is switched to match.
    if (exceptionShown) {
      hideException();
      b_Details.setText(GlobalResources.getLocalString("MessageDialog.ShowDetails"));
    } else {
      showException();
      b_Details.setText(GlobalResources.getLocalString("MessageDialog.HideDetails"));
    }
  }

  public boolean isConfirmed()
  {
    // Callers of the four-argument constructor read the choice here after the dialog closes; it is
    // true only after OK or Yes was pressed.
    return selection;
  }
}
