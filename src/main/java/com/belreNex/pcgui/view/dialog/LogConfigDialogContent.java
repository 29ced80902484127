/*
 * Shows a log configuration form with an enabled check box, a LOW/MEDIUM/HIGH level choice and an
 * ASCEND/DESCEND order choice, and moves values between those controls and a LogConfigDialogModel.
 * The constructor lays out the controls once through jbInit. getFromModel then fills the controls
 * and decides which level and order controls are visible, based on the model's log kind and
 * supported features. performEdit copies the controls back into the model and returns the model's
 * own edit result. The dialog reports the single SET ATTR LOG command built by getTl1Command.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.LogLevel;
import com.belreNex.mlenum.LogOrder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.LogConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class LogConfigDialogContent extends DialogContent
{
   /**
    * Each group ties its buttons to one enumeration, so the selection can be read and set as a
    * LogLevel or LogOrder value.
    */
   private final EnumerationButtonGroup level_group =
      new EnumerationButtonGroup(LogLevel.class);
   private final EnumerationButtonGroup order_group =
      new EnumerationButtonGroup(LogOrder.class);
   private final EnumerationRadioButton rb_l1 =
      new EnumerationRadioButton(LogLevel.LOW);
   private final MultiValueCheckBox cb_enabled =
      new MultiValueCheckBox();
   private final DialogBoldLabel l_level = new DialogBoldLabel();
   private final DialogBoldLabel l_order = new DialogBoldLabel();
   private final EnumerationRadioButton rb_l2 =
      new EnumerationRadioButton(LogLevel.MEDIUM);
   private final EnumerationRadioButton rb_l3 =
      new EnumerationRadioButton(LogLevel.HIGH);
   private final EnumerationRadioButton rb_o1 =
      new EnumerationRadioButton(LogOrder.ASCEND);
   private final EnumerationRadioButton rb_o2 =
      new EnumerationRadioButton(LogOrder.DESCEND);

   /**
    * A failure in jbInit is printed and swallowed, so the object is still built, possibly with a
    * partial layout.
    */
   public LogConfigDialogContent(ControlDialog newControlDialog)
   {
      super(newControlDialog);
      try
      {
         jbInit();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   /**
    * All three values are written to the model even when the level or order buttons are hidden, so
    * a hidden group passes on whatever selection it still holds rather than a value loaded from
    * the model.
    */
   @Override
   public boolean performEdit()
   {
      final LogConfigDialogModel model =
         (LogConfigDialogModel) this.model;
      model.setEnabled(cb_enabled.isSelected());
      model.setLogLevel((LogLevel) level_group.getSelectedValue());
      model.setLogOrder((LogOrder) order_group.getSelectedValue());
      return model.performEdit();
   }

   @Override
   public Class<? extends DialogModel> getModelClass()
   {
      return LogConfigDialogModel.class;
   }

   @Override
   public void getFromModel()
   {
      final LogConfigDialogModel model =
         (LogConfigDialogModel) this.model;
      cb_enabled.setSelected(model.isEnabled());
      // All level controls are made visible first so that hiding from an earlier call does not
      // carry over, and the checks below can only hide them. With SECURITY support, audit,
      // blackbox and install logs hide them; info and install logs hide them regardless of
      // support.
      l_level.setVisible(true);
      rb_l1.setVisible(true);
      rb_l2.setVisible(true);
      rb_l3.setVisible(true);
      if(model.isSupported(SupportItem.SECURITY)) {
         if (model.isAuditLog())
         {
            l_level.setVisible(false);
            rb_l1.setVisible(false);
            rb_l2.setVisible(false);
            rb_l3.setVisible(false);
         }
         if (model.isBlackboxLog())
         {
            l_level.setVisible(false);
            rb_l1.setVisible(false);
            rb_l2.setVisible(false);
            rb_l3.setVisible(false);
         }
         if (model.isInstallLog())
         {
            l_level.setVisible(false);
            rb_l1.setVisible(false);
            rb_l2.setVisible(false);
            rb_l3.setVisible(false);
         }
      }
      if(model.isInfoLog()) {
          l_level.setVisible(false);
          rb_l1.setVisible(false);
          rb_l2.setVisible(false);
          rb_l3.setVisible(false);
      }
      if(model.isInstallLog()) {
         l_level.setVisible(false);
         rb_l1.setVisible(false);
         rb_l2.setVisible(false);
         rb_l3.setVisible(false);
      }
      // The level selection is loaded from the model only when the level controls are shown, that
      // is when none of the log kinds above applies.
      if (l_level.isVisible())
      {
         final LogLevel level = model.getLogLevel();
         this.level_group.setSelected(level);
      }
      // Order controls are shown only for an audit log on a node with LOG_ORDER_SUPPORT. For
      // example, an audit log with both SECURITY and LOG_ORDER_SUPPORT shows the order choice but
      // hides the level choice.
      if (model.isAuditLog() && model.isSupported(SupportItem.LOG_ORDER_SUPPORT))
      {
         l_order.setVisible(true);
         rb_o1.setVisible(true);
         rb_o2.setVisible(true);
      } else {
         l_order.setVisible(false);
         rb_o1.setVisible(false);
         rb_o2.setVisible(false);
      }
      if (l_order.isVisible())
      {
         final LogOrder order = model.getLogOrder();
         this.order_group.setSelected(order);
      }
   }

   /**
    * Builds a two-column grid: the check box spans row 0, labels sit in column 0, and radio
    * buttons sit in column 1 of rows 1 to 3. Level and order controls share cells (both labels and
    * rb_l1/rb_o1 on row 1, rb_l2/rb_o2 on row 2), so the visibility set in getFromModel decides
    * what appears there.
    */
   private void jbInit() throws Exception
   {
      final GridBagLayout gridBagLayout1 = new GridBagLayout();
      final JLabel jLabel1 = new JLabel();

      this.setLayout(gridBagLayout1);
      this.cb_enabled.setText(GlobalResources
      .getLocalString("LogConfigDialogContent.Enabled"));
      this.l_level.setText(GlobalResources
      .getLocalString("LogConfigDialogContent.LogLevel"));
      this.l_order.setText(GlobalResources
      .getLocalString("LogConfigDialogContent.LogOrder"));
      // A zero-height label fixed at 400 pixels wide across both columns of row 4 keeps the form
      // at that width whatever controls are visible.
      jLabel1.setMaximumSize(new Dimension(400, 0));
      jLabel1.setMinimumSize(new Dimension(400, 0));
      jLabel1.setPreferredSize(new Dimension(400, 0));
      this.add(rb_l1, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE,
         new Insets(5, 5, 0, 0), 0, 0));
      this.add(rb_o1, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE,
         new Insets(5, 5, 0, 0), 0, 0));
      this.add(cb_enabled, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE,
         new Insets(0, 0, 0, 0), 0, 0));
      this.add(l_level, new GridBagConstraints(0, 1, 1, 1, 0, 0
      , GridBagConstraints.WEST, GridBagConstraints.NONE,
         new Insets(5, 0, 0, 0), 0, 0));
      this.add(l_order, new GridBagConstraints(0, 1, 1, 1, 0, 0
      , GridBagConstraints.WEST, GridBagConstraints.NONE,
         new Insets(5, 0, 0, 0), 0, 0));
      this.add(rb_l2, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE,
         new Insets(5, 5, 0, 0), 0, 0));
      this.add(rb_o2, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE,
         new Insets(5, 5, 0, 0), 0, 0));
      this.add(rb_l3, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE,
         new Insets(5, 5, 0, 0), 0, 0));
      this.add(jLabel1, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE,
         new Insets(0, 0, 0, 0), 0, 0));
      // Grouping makes the buttons of each enumeration mutually exclusive and lets each group map
      // a selection back to its value in performEdit and getFromModel.
      level_group.add(rb_l1);
      level_group.add(rb_l2);
      level_group.add(rb_l3);
      order_group.add(rb_o1);
      order_group.add(rb_o2);
   }

   @Override
   public String[] getTl1OperationConmmands()
   {
      return new String[]{getTl1Command()};
   }

   public static String getTl1Command()
   {
      return Tl1CommandBuilder.getCommand(
         CommandVerb.SET,
         CommandModifier.ATTR,
         CommandModifier.LOG);
   }
}
