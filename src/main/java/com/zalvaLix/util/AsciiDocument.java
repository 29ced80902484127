/*
 * Swing text model that refuses an insertion if it would exceed an optional length limit or
 * contains a character above code 256. It beeps instead of inserting any part of the text. A
 * negative limit, including the default of -1, means there is no limit. The main method is a
 * manual demo: it swaps a text field between this model and a plain one, and it prints the code of
 * each typed key.
 */
package com.zalvaLix.util;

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
import com.dalmetro.util.InternalSoftwareException;

public class AsciiDocument extends PlainDocument {

  int maxlength = -1;


  public AsciiDocument() {
  }

  public AsciiDocument(int maxlength) {
    this.maxlength = maxlength;
  }

  public void setMaxLength(int maxlength) {
    this.maxlength = maxlength;
  }

  public void insertString(int offset, String s, AttributeSet attributes)
    throws BadLocationException {
      // Null or empty text goes straight to the base class without the length or character checks.
      if  ((s == null) || (s.length() == 0)) {
        super.insertString(offset, s, attributes);
        return;
      }
      // && binds tighter than ||, so this rejects the text when a set limit would be exceeded or
      // any character is out of range. For example, with a limit of 15 and 12 characters present,
      // inserting four characters gives 16, so the whole string is refused.
      if (maxlength >= 0 && (getLength() + s.length()) > maxlength || !asciiCharsOnly(s)) {
        Toolkit.getDefaultToolkit().beep();
        return;
      }
      try {
        super.insertString(offset, s, attributes);
      }
      catch (BadLocationException e) {
        throw new InternalSoftwareException(e.toString());
      }
  }

  private boolean asciiCharsOnly(String s) {
    InputContext context=InputContext.getInstance();
    context.getLocale();
    int asciiChar= 256;
    for (int i=0; i<s.length(); i++) {
      if ( s.charAt(i) > asciiChar || s.charAt(i)< 0 )
        return false;
    }
    return true;
  }

  public static void main(String[] args) {
    JFrame f = new JFrame("Document Test");
    final JTextField tf = new JTextField();
    tf.setDocument(new AsciiDocument(15));
    f.getContentPane().add(tf);
    JButton b = new JButton("Set");
    b.addActionListener(new ActionListener() {
      boolean b = false;
      public void actionPerformed(ActionEvent evt) {
        if (b)
          tf.setDocument(new AsciiDocument(15));
        else
          tf.setDocument(new PlainDocument());
        b = !b;
      }
    });
    f.getContentPane().add(b, "South");
    f.setVisible(true);
    f.pack();

    tf.addKeyListener(new KeyAdapter() {
      public void keyTyped(KeyEvent e) {
        System.out.println((int)e.getKeyChar());
      }

      public void keyPressed(KeyEvent e) {

      }

      public void keyReleased(KeyEvent e) {

      }
    });

  }
}
