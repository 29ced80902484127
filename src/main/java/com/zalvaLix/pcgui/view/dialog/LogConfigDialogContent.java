/*
 * Edits the settings of one log: whether it is enabled, its level and, for some logs, its order.
 * getFromModel decides from the log kind and the device's support items which radio groups are
 * visible, and preloads only the visible ones. performEdit copies the checkbox and both group
 * selections into the model, then runs the model's edit. The level and order controls share grid
 * cells, so visibility alone decides which of them appears.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.version.SupportItem;
import com.zalvaLix.mlenum.LogLevel;
import com.zalvaLix.mlenum.LogOrder;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.EnumerationButtonGroup;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.LogConfigDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class LogConfigDialogContent extends DialogContent {

    /**
     * Maps the selected radio button back to a LogLevel through getSelectedValue; its members are
     * added in jbInit.
     */
    private final EnumerationButtonGroup level_group = new EnumerationButtonGroup(LogLevel.class);
    private final EnumerationButtonGroup order_group = new EnumerationButtonGroup(LogOrder.class);
    /**
     * Each radio button carries the enum constant that its group reports when the button is
     * selected.
     */
    private final EnumerationRadioButton rb_l1 = new EnumerationRadioButton(LogLevel.LOW);
    private final MultiValueCheckBox cb_enabled = new MultiValueCheckBox();
    private final DialogBoldLabel l_level = new DialogBoldLabel();
    private final DialogBoldLabel l_order = new DialogBoldLabel();
    private final EnumerationRadioButton rb_l2 = new EnumerationRadioButton(LogLevel.MEDIUM);
    private final EnumerationRadioButton rb_l3 = new EnumerationRadioButton(LogLevel.HIGH);
    private final EnumerationRadioButton rb_o1 = new EnumerationRadioButton(LogOrder.ASCEND);
    private final EnumerationRadioButton rb_o2 = new EnumerationRadioButton(LogOrder.DESCEND);

    public LogConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean performEdit() {
        LogConfigDialogModel model = (LogConfigDialogModel)this.model;
        model.setEnabled(cb_enabled.isSelected());
        // Both groups are read even when hidden, so the model receives whatever selection they
        // still hold.
        model.setLogLevel((LogLevel)level_group.getSelectedValue());
        model.setLogOrder((LogOrder)order_group.getSelectedValue());
        return model.performEdit();
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return LogConfigDialogModel.class;
    }

    
    @Override
    public void getFromModel() {
        LogConfigDialogModel model = (LogConfigDialogModel)this.model;
        cb_enabled.setSelected(model.isEnabled());
        // Everything is made visible first because the checks below only hide. Without this reset,
        // a row hidden for one log would stay hidden when the dialog is loaded for another.
        l_level.setVisible(true);
        rb_l1.setVisible(true);
        rb_l2.setVisible(true);
        rb_l3.setVisible(true);
        // Without SECURITY support, audit and blackbox logs keep their level row; install logs
        // still lose it through the later check.
        if (model.isSupported(SupportItem.SECURITY))
        {
            // audit, blackbox and install logs have no log level
            if (model.isAuditLog()) {
                l_level.setVisible(false);
                rb_l1.setVisible(false);
                rb_l2.setVisible(false);
                rb_l3.setVisible(false);
            }
            if (model.isBlackboxLog()) {
                l_level.setVisible(false);
                rb_l1.setVisible(false);
                rb_l2.setVisible(false);
                rb_l3.setVisible(false);
            }
            if (model.isInstallLog()) {
                l_level.setVisible(false);
                rb_l1.setVisible(false);
                rb_l2.setVisible(false);
                rb_l3.setVisible(false);
            }
        }
        /*
         * Info log has no log level
         */
        if (model.isInfoLog()) {
            l_level.setVisible(false);
            rb_l1.setVisible(false);
            rb_l2.setVisible(false);
            rb_l3.setVisible(false);
        }        
        /*
         * Install log has no log level
         */
        if (model.isInstallLog()) {
            l_level.setVisible(false);
            rb_l1.setVisible(false);
            rb_l2.setVisible(false);
            rb_l3.setVisible(false);
        }
        
        
        // The level label's visibility stands for the whole group, and the selection is loaded
        // only when the row is shown. For example, an audit log on a SECURITY device leaves the
        // level group with its earlier selection.
        if (l_level.isVisible()) {
            LogLevel level = model.getLogLevel();
            level_group.setSelected(level);
        }
        // Order is offered only for an audit log on a device with LOG_ORDER_SUPPORT. An audit log
        // without that support hides the order row and does not load its selection.
        if (model.isAuditLog() && model.isSupported(SupportItem.LOG_ORDER_SUPPORT)) {
            l_order.setVisible(true);
            rb_o1.setVisible(true);
            rb_o2.setVisible(true);
        } else {
            l_order.setVisible(false);
            rb_o1.setVisible(false);
            rb_o2.setVisible(false);
        }
        if (l_order.isVisible()) {
            LogOrder order = model.getLogOrder();
            order_group.setSelected(order);
        }
    }

    
    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        JLabel jLabel1 = new JLabel();
        setLayout(gridBagLayout1);
        cb_enabled.setText(GlobalResources.getLocalString("LogConfigDialogContent.Enabled"));
        l_level.setText(GlobalResources.getLocalString("LogConfigDialogContent.LogLevel"));
        l_order.setText(GlobalResources.getLocalString("LogConfigDialogContent.LogOrder"));
        // A zero-height, 400-pixel-wide label on row 4 spans both columns, which keeps the panel
        // at least 400 pixels wide.
        jLabel1.setMaximumSize(new Dimension(400, 0));
        jLabel1.setMinimumSize(new Dimension(400, 0));
        jLabel1.setPreferredSize(new Dimension(400, 0));
        // rb_l1 and rb_o1 share cell (1,1), l_level and l_order share (0,1), and rb_l2 and rb_o2
        // share (1,2). Only the visibility set in getFromModel keeps them from appearing together.
        add(rb_l1, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        add(rb_o1, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        add(cb_enabled, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(l_level, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(l_order, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(rb_l2, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        add(rb_o2, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        add(rb_l3, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        add(jLabel1, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // Grouping makes the levels mutually exclusive, and likewise the orders. setSelected and
        // getSelectedValue work over these members.
        level_group.add(rb_l1);
        level_group.add(rb_l2);
        level_group.add(rb_l3);
        order_group.add(rb_o1);
        order_group.add(rb_o2);        
    }

}
