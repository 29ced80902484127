/*
 * Stand-in for gui.JMouseWheelFrame (an outside JFrame base class of the main window, not served
 * by any registry). It made the mouse wheel scroll the component under the pointer, which Swing
 * now does itself, so it is a plain JFrame with a title.
 */
package gui;

import javax.swing.JFrame;

public class JMouseWheelFrame extends JFrame {

    public JMouseWheelFrame(String title) {
        super(title);
    }
}
