/*
 * Lets the user type raw TL1 commands for a network element and shows each command and its reply
 * in a read-only log. A command is sent from the Send button, from Enter, or from a newline typed
 * or pasted into the field. sendCommand clears the field, logs the command and queues its
 * execution on the element's TL1 worker, which appends the reply. The pair model's user filter is
 * turned off in the constructor and back on in dispose, which Close also goes through.
 */
package com.zalvaLix.pcgui;

import com.dalmetro.pcgui.model.IPairModel;
import com.zalvaLix.pcgui.comp.DialogButton;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.util.AsciiDocument;
import com.dalmetro.util.ParseUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * Modal console for typing raw TL1 commands to the element and showing each request and its
 * response in a shared log.
 */
public class TL1CommandDialog extends ModalDialog 
{
  /**
   * Pair model of the element: its pair runs the commands, and its filter flag is off for as long
   * as the dialog is open.
   */
  private IPairModel model;
  /**
   * The two values are passed unchanged to executeRawTL1Command with every command.
   */
  private int[] TIMEOUTS = {30000, 30000};

  JPanel panel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  FieldLabel fieldLabel1 = new FieldLabel();
  JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
  FieldLabel fieldLabel2 = new FieldLabel();
  DialogTextField tf_command = new DialogTextField();
  DialogButton b_send = new DialogButton();
  /**
   * Appended to from the event thread (commands) and from the TL1 worker (replies).
   */
  JTextArea ta_log = new JTextArea();
  DialogButton jButton1 = new DialogButton();
  VersionNetworkElement versionNetworkElement;

  public TL1CommandDialog(VersionNetworkElement newVersionNetworkElement) 
  {
    super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("TL1CommandDialog.Title"),
      newVersionNetworkElement);
    
    versionNetworkElement = newVersionNetworkElement;
    setResizable(true);

    try 
    {
      jbInit();
      // pack sizes the dialog from the log's 25 rows by 50 columns and the field row.
      pack();
    }
    catch(Exception ex) 
    {
      ex.printStackTrace();
    }
    
    model =  versionNetworkElement.getPairModel();
    // The user filter stays off while the dialog is open; dispose() turns it back on, so every
    // close path must go through dispose().
    model.setDBCHFileterOnUserEnabled(false);
    
    setLocationRelativeTo(GlobalResources.getComTopFrame());
    getRootPane().setDefaultButton(jButton1);

    //rejects '?' and sends the command when a newline is inserted
    tf_command.setDocument(new AsciiDocument() {
      public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
        // A string containing '?' is rejected whole with a beep, even when the rest of the text is
        // valid.
        if (str.indexOf('?') == -1)
        {
          if (str.indexOf('\n') != -1)
          {
            // The ternary branch is never taken, because the enclosing if already guarantees a
            // newline is present.
            int indexOfNewLine = str.indexOf('\n') < 0 ? Integer.MAX_VALUE : str.indexOf('\n');
            // Only the text before the first newline is kept and anything after it is dropped, so
            // a pasted block sends only its first line.
            super.insertString(offset, str.substring(0, indexOfNewLine), a);
            // Runs after super.insertString has returned, so the first line is already in the
            // field when sendCommand reads it and clears it.
            sendCommand();
          }
          else {
            super.insertString(offset, str, a);
          }
        }
        else {
          Toolkit.getDefaultToolkit().beep();
        }
      }
    });

    addComponentListener(new ComponentAdapter()
    {
      public void componentShown(ComponentEvent e)
      {
        // Focus is requested after the show event has been processed, since asking for it inside
        // componentShown may not take effect.
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            tf_command.requestFocus();
            // Caret at 0 in the still-empty field, ready for typing.
            tf_command.setCaretPosition(0);
          }
        });
        // The listener removes itself so focus and caret are reset only on the first show.
        removeComponentListener(this);
      }
    });
  }

  /**
   * Builds five grid rows: the log label, the scrolling log spanning both columns (the only row
   * that grows vertically), the command label, the command field beside Send, and Close centred at
   * the bottom.
   */
  void jbInit() throws Exception
  {
    getContentPane().setBackground(
      UIResources.getColorResource("TL1Command.Window.BG")); 
    setBackground(
      UIResources.getColorResource("TL1Command.Window.BG")); 
      
    panel1.setLayout(gridBagLayout1);
    
    fieldLabel1.setText(GlobalResources.getLocalString("TL1CommandDialog.RequestRespondLogLabel"));
    
    fieldLabel2.setText(GlobalResources.getLocalString("TL1CommandDialog.TypeNewCommandLabel"));
    b_send.setText(GlobalResources.getLocalString("TL1CommandDialog.SendCommandButton"));
    
    b_send.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        sendCommand();
      }
    });

    // Enter in the field also triggers sendCommand, alongside the newline handling in the document
    // and the Send button.
    tf_command.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        sendCommand();
      }
    });

    // The log is read-only; its row and column counts set its preferred size.
    ta_log.setEditable(false);
    ta_log.setRows(25);
    ta_log.setColumns(50);
    ta_log.setWrapStyleWord(true);

    jButton1.setText(GlobalResources.getLocalString("TL1CommandDialog.CloseButton"));
    jButton1.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        hideDialog();
      }
    });

    panel1.setOpaque(false);
    
    ta_log.setBackground(
      UIResources.getColorResource("TL1Command.Text.BG")); 
    ta_log.setForeground(
      UIResources.getColorResource("TL1Command.Text.FG")); 
    ta_log.setFont(
      UIResources.getFontResource("TL1Command.Text.FONT"));

    // The scroll pane and viewport take the log's background so no other colour shows around short
    // content.
    jScrollPane1.setBackground(ta_log.getBackground());
    jScrollPane1.getViewport().setBackground(ta_log.getBackground());
    getContentPane().add(panel1);
    
    panel1.add(fieldLabel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 7, 0, 0), 0, 0));
    panel1.add(jScrollPane1, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 7, 0, 7), 0, 0));
    jScrollPane1.getViewport().add(ta_log, null);
    
    panel1.add(fieldLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 7, 0, 0), 0, 0));
    panel1.add(tf_command, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 7, 0, 0), 0, 0));
    panel1.add(b_send, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
      
    panel1.add(jButton1, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 0, 3, 0), 0, 0));
  }

  /**
   * An empty field is still logged and queued, since the text is not checked.
   */
  void sendCommand()
  {
    // Spaces are removed except, judging by the argument, inside double quotes; the cleaned text
    // is what is logged and sent.
    final String cmd = ParseUtil.removeSpaces(tf_command.getText(),'"');
    tf_command.setText("");
    // The command text is appended as is, with no line break added.
    ta_log.append(cmd);
    // The command runs on the element's TL1 worker rather than the event thread, so waiting for a
    // reply (up to the TIMEOUTS values) does not freeze the UI.
    versionNetworkElement.getTL1Worker().invokeLater(new Runnable()
    {
      public void run()
      {
        String resp = null;
        // The command is captured when the task is queued, so a second send queued before this
        // runs does not change the command this task will use.
        resp = model.getPair().executeRawTL1Command(cmd, TIMEOUTS);
        // A null reply leaves the log unchanged.
        if (resp != null)
          ta_log.append(resp);
      }
    });
  }
  
  /**
   * Shows the dialog later on the event thread, so the call returns at once even though the dialog
   * is modal.
   */
  public void showDialog()
  {
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        TL1CommandDialog.this.setVisible(true);
      }
    });
  }

  public void dispose()
  {
    // Restores the filter that the constructor disabled.
    model.setDBCHFileterOnUserEnabled(true);
    // The filter is restored before the window is released.
    super.dispose();
  }

  /**
   * Closing disposes the dialog instead of hiding it, so the filter is always restored.
   */
  public void hideDialog()
  {
    dispose();
  }
}
