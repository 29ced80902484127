/*
 * Text model for Swing fields that refuses, with a beep, any insertion that would push the text
 * past an optional length limit or that holds a char above 0x0100. The limit comes from the
 * constructor or setMaxLength, and insertString checks each insertion against it and against
 * asciiCharsOnly.
 */
package com.belreNex.util;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.im.InputContext;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class AsciiDocument extends PlainDocument {
  /**
   * Limit on total text length; any negative value, including the default -1, means no limit.
   */
  int maxlength = -1;

  public AsciiDocument() {
    super();
  }

  public AsciiDocument(int pMaxLength) {
    super();
    maxlength = pMaxLength;
  }

  public void setMaxLength(int pUserMaxLength) {
    maxlength = pUserMaxLength;
  }

  public void insertString(int offset, String s, AttributeSet a) throws
      BadLocationException {
    if (s == null || s.length() == 0) {
      super.insertString(offset, s, a);
    }
    // Insertions are refused whole, never trimmed: with a limit of 15 and 12 chars present,
    // inserting four chars (16 in all) beeps and adds nothing.
    if (s != null && ((maxlength >= 0 && getLength() + s.length() > maxlength) ||
        !asciiCharsOnly(s))) {
      Toolkit.getDefaultToolkit().beep();
      return;
    }
    try {
      super.insertString(offset, s, a);
    }
    catch (BadLocationException e) {
      // Bad offsets surface as InternalSoftwareException instead of the declared
      // BadLocationException.
      throw new InternalSoftwareException(e.toString());
    }
  }

  /**
   * Passes when every char is at most 0x0100, so an empty string passes.
   */
  private boolean asciiCharsOnly(String s){
    InputContext context = InputContext.getInstance();
    context.getLocale();
    final int asciiChar = 0x0100;
    for (int i = 0; i < s.length(); i++) {
      if (s.charAt(i) > asciiChar || s.charAt(i) < 0x0000){
        return false;
      }
    }
    return true;
  }

  /**
   * Manual test: a field limited to 15 chars, a button that swaps between this document and an
   * unlimited PlainDocument, and a listener that prints the code of each typed key.
   */
  public static void main(String[] args) {
    // For testing
    JFrame f = new JFrame("Document Test");
    final JTextField tf = new JTextField();
    tf.setDocument(new AsciiDocument(15));
    f.getContentPane().add(tf);
    JButton b = new JButton("Set");
    b.addActionListener(new ActionListener() {
      boolean b = false;

      public void actionPerformed(ActionEvent evt) {
        if (b) {
          tf.setDocument(new AsciiDocument(15));
        }
        else {
          tf.setDocument(new PlainDocument());
        }
        b = !b;
      }
    });
    f.getContentPane().add(b, BorderLayout.SOUTH);
    f.setVisible(true);
    f.pack();
    tf.addKeyListener(new KeyAdapter(){
      public void keyPressed(KeyEvent e){

      }
      public void keyReleased(KeyEvent e){

      }
      public void keyTyped(KeyEvent e){
        System.out.println((int)e.getKeyChar());
      }

    });

  }
}
