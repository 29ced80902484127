/*
 * Delays JTree selection events: each change stores its event and restarts a one-shot Swing Timer,
 * so only the latest event reaches the wrapped listener once the delay passes without a further
 * change. A mouse press delivers any pending event at once and stops the timer.
 */
package com.dalmetro.guipackage.linkstree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class TreeSelectionDelay {
  
  static TreeSelectionDelay configureTree(JTree tree, TreeSelectionListener listener) {
    return new TreeSelectionDelay(tree, listener, 500);
  }

  static TreeSelectionDelay configureTree(JTree tree, TreeSelectionListener listener, int delay) {
    return new TreeSelectionDelay(tree, listener, delay);
  }

  private TreeSelectionEvent event;

  private Timer timer;

  private TreeSelectionListener listener;

  private JTree tree;
  
  TreeSelectionDelay(JTree tree, TreeSelectionListener listener) {
    this(tree, listener, 500);
  }
  
  TreeSelectionDelay(JTree tree, TreeSelectionListener listener, int delay) {
    this.tree = tree;
    this.listener = listener;
    timer = new Timer(delay, new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent ev) {
        fireEvent();
      }
      
    });
    
    // One firing per restart; the event is cleared after delivery anyway.
    timer.setRepeats(false);
    final MyTreeSelectionListener selListener = new MyTreeSelectionListener();
    tree.addTreeSelectionListener(selListener);

    tree.addFocusListener(new FocusListener() {

      @Override
      public void focusGained(FocusEvent e) {
        selListener.enabled = true;        
      }

      @Override
      public void focusLost(FocusEvent e) {
        selListener.enabled = true;        
      }

    });
    tree.addMouseListener(new MouseAdapter() {
      
      @Override
      public void mousePressed(MouseEvent ev) {
        selListener.enabled = true;    
        fireEvent();
        // Stopping keeps a pending timer from firing after the event was already delivered.
        timer.stop();
      }
      
      @Override
      public void mouseReleased(MouseEvent ev) {}
    });
  }

  private class MyTreeSelectionListener implements TreeSelectionListener {
    
    public boolean enabled = true;
    
    @Override
    public void valueChanged(TreeSelectionEvent e) {
      event = e;
      if(enabled) {
        // Restarting pushes delivery back: with a 500 ms delay, changes at 0 and 300 ms produce
        // one call at 800 ms with the second event.
        timer.restart();
      }
    }
  };
  
  private void fireEvent() {
    if(event != null) {
      listener.valueChanged(event);
    }
    // Cleared so a later press or timer firing does not deliver the same event twice.
    event = null;
  }
  
}
