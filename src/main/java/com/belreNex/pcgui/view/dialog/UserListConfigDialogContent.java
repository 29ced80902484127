/*
 * Swing dialog panel that edits default password and account security settings: days before a
 * password change is required, days before another change is allowed, allowed invalid attempts, a
 * lockout duration typed as hh-mm-ss, and an on/off password complexity flag. getFromModel copies
 * values from UserListConfigDialogModel into the fields, and performEdit parses them back into the
 * model and sends them. hasInputErrors, getInputErrorMessage and setFocusOnErrorField run the same
 * checks in the same order, so they agree on which field fails first. setVersionSupport decides
 * whether the apply-to-peer checkbox is shown, and that in turn gates the peer step in
 * performEdit.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.OperationFailedException;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.comp.SubGroupPanel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.UserListConfigDialogModel;
import com.belreNex.pcgui.view.MultiDialogContent;
import com.belreNex.util.text.IntegerDocument;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.StringTokenizer;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class UserListConfigDialogContent extends MultiDialogContent {
    /**
     * Limits used both for validation and as the {0}/{1} arguments of the error messages, so
     * changing a bound changes the check and the text together.
     */
    private final static int MIN_PASSWORD_AGING=0;
    private final static int MAX_PASSWORD_AGING=999;
    private final static int MIN_PASSWORD_FLIP=0;
    private final static int MAX_PASSWORD_FLIP=999;
    private final static int MIN_TRIALS=0;
    private final static int MAX_TRIALS=9;
    /**
     * These text bounds only fill the duration error message; the numeric checks use the per-part
     * constants below.
     */
    private final static String MIN_DURATION="00-00-00";
    private final static String MAX_DURATION="99-59-59";
    private final static int MIN_DURATION_HOUR=0;
    private final static int MIN_DURATION_MIN=0;
    private final static int MIN_DURATION_SEC=0;

    /**
     * Upper bounds per duration part: "99-59-59" passes, while "00-60-00" fails on minutes.
     */
    private final static int MAX_DURATION_HOUR=99;
    private final static int MAX_DURATION_MIN=59;
    private final static int MAX_DURATION_SEC=59;

    /**
     * Static and reassigned by every constructor, so all instances share the most recently created
     * formatter.
     */
    private static SimpleDateFormat time_format;

    /**
     * Required-change days; its value is called aging in the checks and must be 0..999.
     */
    private final DialogTextField v_reqChange =new DialogTextField();
    /**
     * Allowed-change days; its value is called flip in the checks and must be 0..999 and not
     * exceed a non-zero aging.
     */
    private final DialogTextField v_allowedChange =new DialogTextField();
    /**
     * Allowed invalid attempts, checked against 0..9.
     */
    private final DialogTextField v_trials =new DialogTextField();
    /**
     * Duration text in hh-mm-ss form; it is the only field that keeps its default document, which
     * the constructor casts to TL1StringDocument.
     */
    private final DialogTextField v_period =new DialogTextField();
    /**
     * Final but assigned in the constructor before jbInit, because jbInit adds this combo to the
     * password panel.
     */
    private final DialogComboBox cb_complex ;
    private final FieldLabel l_daysAfterChange =new FieldLabel();
    /**
     * Its visibility comes from setVersionSupport and its enabled state from getFromModel.
     */
    private final MultiValueCheckBox ch_ApplyToPeer=new MultiValueCheckBox();

    public UserListConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        // Must be created before jbInit runs; otherwise the layout would add a null component.
        cb_complex=new DialogComboBox(BoolYN.class);
        try  {
            jbInit();
        } catch(Exception e) {
            // A failure while building the layout is only printed, so the panel can be left partly
            // built without the caller knowing.
            e.printStackTrace();
        }
        // Shows localized On/Off text instead of the enum name; any value other than BoolYN.YES,
        // including null, is shown as Off.
        ListCellRenderer onoff_renderer= new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list,Object value,
                                                          int index,boolean isSelected, boolean cellHasFocus) {
                JLabel label =(JLabel)
                        super.getListCellRendererComponent(
                                list,value,index,isSelected, cellHasFocus);
                label.setText((value==BoolYN.YES)?GlobalResources.getLocalString(
                        "SystemConfigDialogContent.On"):GlobalResources.getLocalString(
                        "SystemConfigDialogContent.Off"));
                return label;
            }
        };
        cb_complex.setRenderer(onoff_renderer);
        // Pattern "hh-mm-ss" matches the duration layout.
        time_format=new SimpleDateFormat("hh-mm-ss");
        //limit period field
        ((TL1StringDocument)v_period.getDocument()).setMaxLength(8);
        ((TL1StringDocument)v_period.getDocument()).setForbiddenChars
                                            (new char[]{'!','@','#','$',
                                            '%','^','&','*','(',')',
                                            '+','/',',','.','?',';',
                                            '~'});
    }

    /**
     * Pushes the field values into the model, then sends them for the single selected element (and
     * its peer when the apply-to-peer box is ticked) or for all selected elements.
     */
    public boolean performEdit(){
        // Field texts are converted with new Integer, which throws NumberFormatException on
        // non-numeric text, so this relies on hasInputErrors having passed first; a throw here
        // happens before anything is sent.
        UserListConfigDialogModel model =
                (UserListConfigDialogModel)this.model;
        LinkedList<RuntimeException> excList=null;
                // The duration text is passed untrimmed while the numeric fields are trimmed
                // first.
                model.updateParameters(new Integer(v_reqChange.getText().trim()),
                        new Integer(v_allowedChange.getText().trim()),
                        v_period.getText(), new Integer(v_trials.getText().trim()),
                        ( (BoolYN)cb_complex.getSelectedItem()).booleanValue());
        // Only the first TL1 error or timeout is caught, since it leaves the try block, so excList
        // holds at most one exception.
        try{
            // With one element selected the edit goes to it alone, and then to its peer when the
            // peer checkbox is shown and ticked.
            if (isSingleSelection()) {
                model.performEdit();
                // The peer is taken from the pair of the current element; if the first edit
                // throws, the peer edit is skipped.
                if (ch_ApplyToPeer.isVisible() && ch_ApplyToPeer.isSelected())
                    model.initAndPerformEditIMetalighNE(model.getMetaLightNE().getPair().getPeer(model.getMetaLightNE()));
            } else{
                // Several selected elements are edited together through the network element.
                performMultiEdit();
            }
        } catch (TL1ErrorException e){
            if (excList==null) excList=new LinkedList<RuntimeException >();
            excList.addLast(e);
        } catch (TimeoutException e){
            if (excList==null) excList=new LinkedList<RuntimeException >();
            excList.addLast(e);
        }
        // Any caught failure is rethrown wrapped, so true is returned only when no TL1 error or
        // timeout occurred.
        if (excList!=null) throw new OperationFailedException(excList,
                "A failure occured during this operation");
        return true;
    }

    /**
     * Tells the framework which model class backs this content, so the casts of this.model
     * elsewhere succeed.
     */
    public Class<?extends DialogModel> getModelClass() {
        return UserListConfigDialogModel.class;
    }

    /**
     * Fills every field from the model and sets the peer checkbox text and enabled state;
     * visibility is left to setVersionSupport.
     */
    public void getFromModel() {
        UserListConfigDialogModel model =
                (UserListConfigDialogModel) this.model;
        v_reqChange.setText(model.getDeafultPasswordAging().toString());
        v_allowedChange.setText(model.getDeafultPasswordFlip().toString());
        v_trials.setText(model.getMaxInvalid().toString());
        v_period.setText(model.getDuration());
        // The model's boolean is mapped to BoolYN so the combo and its On/Off renderer can show
        // it.
        cb_complex.setSelectedItem(
                model.getPasswordComplex().booleanValue()?BoolYN.YES:BoolYN.NO);
        // When the peer can be administered, {0} of the localized text gets the peer config and
        // {1} the peer TID; otherwise the box is disabled with a fixed text.
        if (model.isPeerAdminable()) {
            this.ch_ApplyToPeer.setEnabled(true);
            ch_ApplyToPeer.setText(MessageFormat.format(
                    GlobalResources.getLocalString(
                    "UserListConfigDialogContent.ApplyToPeer"),
                    model.getPeerConfig(),
                    model.getPeerTID()));
        } else{
            ch_ApplyToPeer.setEnabled(false);
            ch_ApplyToPeer.setText(GlobalResources.getLocalString(
                    "UserListConfigDialogContent.ApplyToPeer.Disabled"));
        }
    }

    /**
     * No confirmation step is asked for before applying these settings.
     */
    public boolean needWarning() {
        return false;
    }

    public String getWarningMessage() {
        return null;
    }

    /**
     * Returns true at the first failing check. The order is required-change, allowed-change, their
     * relation, attempts, then duration, and it must stay the same as in getInputErrorMessage and
     * setFocusOnErrorField.
     */
    public boolean hasInputErrors() {
        // The empty check comes before parseInt, so blank text reports an error instead of
        // throwing.
        if (v_reqChange.getText().length()==0) return true;

        int aging=Integer.parseInt(v_reqChange.getText());
        if ((aging<MIN_PASSWORD_AGING) || (aging>MAX_PASSWORD_AGING))
            return true;

        if (v_allowedChange.getText().length()==0) return true;

        int flip=Integer.parseInt(v_allowedChange.getText());
        if ((flip<MIN_PASSWORD_FLIP) || (flip>MAX_PASSWORD_FLIP))
            return true;
        // Aging 0 means no forced change, so any flip is then allowed. For example, aging 30 with
        // flip 45 fails, aging 30 with flip 30 passes, and aging 0 with flip 45 passes.
        if ((aging<flip) && (aging!=0)) return true;//fliping can't be
                                                  //bigger then aging

        if (v_trials.getText().length()==0) return true;

        int trials=Integer.parseInt(v_trials.getText());
        if ((trials<MIN_TRIALS) || (trials>MAX_TRIALS))
            return true;

        String time_str= v_period.getText();
        try{
            // parse(String) reads only as much as it needs from the start of the text and does not
            // enforce part ranges, so the token checks below are still needed.
            time_format.parse(time_str); // the valid string format is "hh-mm-ss"
        }catch (ParseException exc){
            return true;
        }

        // The broad catch covers fewer than three tokens (NoSuchElementException) and non-numeric
        // tokens such as "30x" (NumberFormatException). For example, "12-30" fails on the missing
        // third token, while "01-30-00" gives 1, 30 and 0 and passes.
        try{
            StringTokenizer strtok=new StringTokenizer(time_str,"-");
            int hour=Integer.parseInt(strtok.nextToken());
            int min=Integer.parseInt(strtok.nextToken());
            int sec=Integer.parseInt(strtok.nextToken());

            if ((hour<MIN_DURATION_HOUR) ||
                (hour>MAX_DURATION_HOUR))return true;
            if ((min<MIN_DURATION_MIN) ||
                (min>MAX_DURATION_MIN))return true;
            if ((sec<MIN_DURATION_SEC) ||
                (sec>MAX_DURATION_SEC))return true;
        } catch (Exception e) {
            return true;
        }
        return false;
    }

    /**
     * Gives the message for the same first failure hasInputErrors finds; when no field fails, the
     * superclass message is returned.
     */
    public String getInputErrorMessage() {

        if (v_reqChange.getText().length()==0) return MessageFormat.format(
                GlobalResources.getLocalString("UserListConfigDialogContent.ErrorMsg.NoReqChange"),
                new Integer(MIN_PASSWORD_AGING),
                new Integer(MAX_PASSWORD_AGING));

        int aging=Integer.parseInt(v_reqChange.getText());
        if ((aging<MIN_PASSWORD_AGING) || (aging>MAX_PASSWORD_AGING))
            return MessageFormat.format
                (GlobalResources.getLocalString(
                 "UserListConfigDialogContent.ErrorMsg.InvalidAging"),
                 new Integer(MIN_PASSWORD_AGING),
                 new Integer(MAX_PASSWORD_AGING));

        if (v_allowedChange.getText().length()==0) return MessageFormat.format(
                GlobalResources.getLocalString("UserListConfigDialogContent.ErrorMsg.NoAllowedChange"),
                new Integer(MIN_PASSWORD_FLIP),
                new Integer(MAX_PASSWORD_FLIP));

        int flip=Integer.parseInt(v_allowedChange.getText());
        if ((flip<MIN_PASSWORD_FLIP) || (flip>MAX_PASSWORD_FLIP))
            return MessageFormat.format
                 (GlobalResources.getLocalString(
                 "UserListConfigDialogContent.ErrorMsg.InvalidFliping"),
                 new Integer(MIN_PASSWORD_FLIP),
                 new Integer(MAX_PASSWORD_FLIP));

        // This message takes no range arguments, unlike the other field messages.
        if ((aging<flip) && (aging!=0)) return GlobalResources.getLocalString(
                    "UserListConfigDialogContent.ErrorMsg.FlipingBiggerThanAging");

        if (v_trials.getText().length()==0) return MessageFormat.format(
                GlobalResources.getLocalString("UserListConfigDialogContent.ErrorMsg.NoTrials"),
                new Integer(MIN_TRIALS),
                new Integer(MAX_TRIALS));

        int trials=Integer.parseInt(v_trials.getText());
        if ((trials<MIN_TRIALS) || (trials>MAX_TRIALS))
            return MessageFormat.format(GlobalResources.getLocalString(
                        "UserListConfigDialogContent.ErrorMsg.InvalidTrials"),
                        new Integer(MIN_TRIALS),
                        new Integer(MAX_TRIALS));

        String time_str= v_period.getText();
        try{
            time_format.parse(time_str); // the valid string format is "hh-mm-ss"
        }catch (ParseException exc){
            // Duration messages get the typed text as {0} and the text bounds "00-00-00" and
            // "99-59-59" as {1} and {2}.
            return MessageFormat.format(GlobalResources.getLocalString(
                        "UserListConfigDialogContent.ErrorMsg.InvalidDuration"),
                        time_str,MIN_DURATION, MAX_DURATION);
        }

        try{
            StringTokenizer strtok=new StringTokenizer(time_str,"-");
            int hour=Integer.parseInt(strtok.nextToken());
            int min=Integer.parseInt(strtok.nextToken());
            int sec=Integer.parseInt(strtok.nextToken());

            if ((hour<MIN_DURATION_HOUR) ||
                (hour>MAX_DURATION_HOUR))return MessageFormat.format(GlobalResources.getLocalString(
                        "UserListConfigDialogContent.ErrorMsg.InvalidDuration"),
                        time_str,MIN_DURATION, MAX_DURATION);
            if ((min<MIN_DURATION_MIN) ||
                (min>MAX_DURATION_MIN))return MessageFormat.format(GlobalResources.getLocalString(
                        "UserListConfigDialogContent.ErrorMsg.InvalidDuration"),
                        time_str,MIN_DURATION, MAX_DURATION);
            if ((sec<MIN_DURATION_SEC) ||
                (sec>MAX_DURATION_SEC))return MessageFormat.format(GlobalResources.getLocalString(
                        "UserListConfigDialogContent.ErrorMsg.InvalidDuration"),
                        time_str,MIN_DURATION, MAX_DURATION);
        } catch (Exception e) {
            return MessageFormat.format(GlobalResources.getLocalString(
                        "UserListConfigDialogContent.ErrorMsg.InvalidDuration"),
                        time_str,MIN_DURATION, MAX_DURATION);
        }

        return super.getInputErrorMessage();
    }

    /**
     * Moves focus to the field behind the first failure found by the shared check order, and does
     * nothing when every check passes.
     */
    public void setFocusOnErrorField() {
        if (v_reqChange.getText().length()==0)
            {v_reqChange.requestFocus(); return;}

        int aging=Integer.parseInt(v_reqChange.getText());
        if ((aging<MIN_PASSWORD_AGING) || (aging>MAX_PASSWORD_AGING))
            {v_reqChange.requestFocus(); return;}

        if (v_allowedChange.getText().length()==0)
            {v_allowedChange.requestFocus(); return;}

        int flip=Integer.parseInt(v_allowedChange.getText());
        if ((flip<MIN_PASSWORD_FLIP) || (flip>MAX_PASSWORD_FLIP))
            {v_allowedChange.requestFocus(); return;}

        // An aging/flip conflict is blamed on the allowed-change field, not on the required-change
        // field.
        if ((aging<flip) && (aging!=0)) {v_allowedChange.requestFocus(); return;}

        if (v_trials.getText().length()==0) 
            {v_trials.requestFocus(); return;}

        int trials=Integer.parseInt(v_trials.getText());
        if ((trials<MIN_TRIALS) || (trials>MAX_TRIALS))
            {v_trials.requestFocus(); return;}

        String time_str= v_period.getText();
        try{
            time_format.parse(time_str); // the valid string format is "hh-mm-ss"
        }catch (ParseException exc){
            v_period.requestFocus(); return;
        }

        try{
            StringTokenizer strtok=new StringTokenizer(time_str,"-");
            int hour=Integer.parseInt(strtok.nextToken());
            int min=Integer.parseInt(strtok.nextToken());
            int sec=Integer.parseInt(strtok.nextToken());

            if ((hour<MIN_DURATION_HOUR) ||
                (hour>MAX_DURATION_HOUR)) {v_period.requestFocus(); return;}
            if ((min<MIN_DURATION_MIN) ||
                (min>MAX_DURATION_MIN)) {v_period.requestFocus(); return;}
            if ((sec<MIN_DURATION_SEC) ||
                (sec>MAX_DURATION_SEC)) {v_period.requestFocus(); return;}
        } catch (Exception e) {
            v_period.requestFocus(); return;
        }
    }
     /**
      * Builds two titled panels with GridBag layouts. The password panel holds complexity in row
      * 0, required change in row 1 and allowed change in row 2; the account panel holds attempts
      * in row 0 and duration in row 1. The peer checkbox goes below both panels.
      */
     private void jbInit() throws Exception {
         GridBagLayout gridBagLayout1 = new GridBagLayout();
         GridBagLayout gridBagLayout2 = new GridBagLayout();
         GridBagLayout gridBagLayout3 = new GridBagLayout();
         SubGroupPanel passwordPanel=new SubGroupPanel();
         SubGroupPanel accountPanel=new SubGroupPanel();
         FieldLabel l_reqChange=new FieldLabel();
         FieldLabel l_allowedChange=new FieldLabel();
         FieldLabel l_trials=new FieldLabel();
         FieldLabel l_period=new FieldLabel();
         FieldLabel l_complex=new FieldLabel();
         FieldLabel l_days=new FieldLabel();
         FieldLabel l_time=new FieldLabel();
         FieldLabel l_attempts=new FieldLabel();

         this.setLayout(gridBagLayout1);
         passwordPanel.setLayout(gridBagLayout2);
         accountPanel.setLayout(gridBagLayout3);
         passwordPanel.setTitle(
             GlobalResources.getLocalString(
             "UserListConfigDialogContent.PasswordPanelTitle"));
         accountPanel.setTitle(
             GlobalResources.getLocalString(
             "UserListConfigDialogContent.AccountPanelTitle"));
         l_reqChange.setText(
             GlobalResources.getLocalString(
             "UserListConfigDialogContent.ReqChange"));
         l_allowedChange.setText(
             GlobalResources.getLocalString(
             "UserListView.AllowedChange"));
         l_trials.setText(
             GlobalResources.getLocalString("UserListView.Trials"));
         l_period.setText(
             GlobalResources.getLocalString("UserListView.Period"));
         l_complex.setText(
             GlobalResources.getLocalString("UserListView.Complex"));
         l_days.setText(
             GlobalResources.getLocalString(
             "UserListConfigDialogContent.Days"));
         l_daysAfterChange.setText(
             GlobalResources.getLocalString(
             "UserListConfigDialogContent.DaysAfterChange"));
         l_time.setText(
             GlobalResources.getLocalString(
             "UserListConfigDialogContent.Duration"));
         // The placeholder goes in before the document swap below, so for the three numeric fields
         // it lands in the replaced document; only v_period keeps it.
         v_reqChange.setText("---");
         v_allowedChange.setText("---");
         v_trials.setText("---");
         v_period.setText("---");
         // Numeric fields get IntegerDocument instances, so v_period is the only one whose
         // original document is cast in the constructor.
         v_reqChange.setDocument(new IntegerDocument(3));
         v_allowedChange.setDocument(new IntegerDocument(3));
         v_trials.setDocument(new IntegerDocument(1));
         // All four inputs get the same column count so they line up in width.
         v_reqChange.setColumns(7);
         v_allowedChange.setColumns(7);
         v_trials.setColumns(7);
         v_period.setColumns(7);

         l_attempts.setText(
             GlobalResources.getLocalString(
             "UserListConfigDialogContent.Attempts"));
         // The outer panel stacks password, then account, then the checkbox in column 0, each with
         // horizontal weight 1 so it spans the dialog width.
         this.add(passwordPanel,
                  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                                         GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
         this.add(accountPanel,
                  new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                                         GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
         passwordPanel.add(v_reqChange,
                           new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                                  GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                  new Insets(5, 5, 0, 0), 0, 0));
         accountPanel.add(l_trials,
                          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
         accountPanel.add(v_trials,
                          new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
         accountPanel.add(l_period,
                          new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
         accountPanel.add(v_period,
                          new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
         // The duration unit label carries weight 1.0 in both directions, so it takes up the spare
         // space and keeps the inputs packed to the left.
         accountPanel.add(l_time,
                          new GridBagConstraints(2, 1, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                                 GridBagConstraints.HORIZONTAL, new Insets(5, 5, 3, 0), 0, 0));
         accountPanel.add(l_attempts,
                          new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
         passwordPanel.add(l_allowedChange,
                           new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
         passwordPanel.add(l_reqChange,
                           new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
         passwordPanel.add(l_complex,
                           new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
         passwordPanel.add(cb_complex,
                           new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
         passwordPanel.add(v_allowedChange,
                           new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
         // Vertical weight 1.0 here lets the last password row take up extra height in that panel.
         passwordPanel.add(l_daysAfterChange,
                           new GridBagConstraints(2, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
         passwordPanel.add(l_days,
                           new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
         // Spans two columns with no fill, so the checkbox keeps its preferred size at the left
         // edge.
         this.add(ch_ApplyToPeer,
                  new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                         GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
     }

    /**
     * The checkbox is visible only when the support value is exactly 3; for any other value the
     * peer step in performEdit never runs, whatever the checkbox state.
     */
    public void setVersionSupport(MLSupport ver) {
        ch_ApplyToPeer.setSupport(ver.getRtAsPeerSupport());
        ch_ApplyToPeer.setVisible(ver.getRtAsPeerSupport()==3);
    }

    /**
     * The dialog model must implement IMultiDialogModel, or this cast throws ClassCastException.
     */
    public void performMultiEdit(){
        getNetworkElement().editAllSelected((IMultiDialogModel)this.model);
    }

    /**
     * Returns a one-element array holding the single command this dialog sends.
     */
    public String[] getTl1OperationConmmands() {
        return new String[] {getTl1Command()};
    }
     
    /**
     * Static so the command text can be built without a dialog instance; it passes the SET verb
     * with the ATTR and SECUDFLT modifiers to the builder.
     */
    public static String getTl1Command() {
        return
            Tl1CommandBuilder.getCommand(CommandVerb.SET,
                                         CommandModifier.ATTR,
                                         CommandModifier.SECUDFLT);
    }
}
