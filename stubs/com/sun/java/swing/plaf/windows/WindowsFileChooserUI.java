/*
 * Stand-in for the Windows look and feel's file chooser UI
 * (com.sun.java.swing.plaf.windows.WindowsFileChooserUI, which only Windows JDKs have): the
 * cross-platform Metal file chooser UI, which has the same members the project's subclass uses
 * (setFileName, getButtonPanel, getApproveButton, installComponents).
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.JFileChooser;
import javax.swing.plaf.metal.MetalFileChooserUI;

public class WindowsFileChooserUI extends MetalFileChooserUI {

    public WindowsFileChooserUI(JFileChooser fileChooser) {
        super(fileChooser);
    }
}
