/*
 * Shows two read-only lists of MAC addresses side by side: on the left, the addresses that belong
 * to the option selected in the dialog model, and on the right, the same addresses after the model
 * applies a MAC offset. getFromModel first fills the left list through loadParameters. Then, only
 * when the model's offset string is non-empty, it rebuilds the address list through a matching
 * chain of option checks and passes it to calculateOffsetMACs. That method asks the model to shift
 * each address and writes the results into the right list. The sources are fixed EPL lists, Cisco
 * addresses, Cisco addresses placed ahead of an EPL list, a named custom group, or the model's
 * selected addresses when the selection equals L2CPMefPortConfigDialogContent.itemSelectedMacs.
 */
package com.talnoTec.pcgui.view.dialog;

import com.talnoTec.mlenum.L2CPOption;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextArea;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.L2CPMefMACOffsetDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.util.text.PlainStringDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Map;

/**
 * This class exists for the dialog that shows the L2CP MAC offset:
 * the original MAC addresses and the MAC addresses with the offset applied.
 */
public final class L2CPMefMACOffsetDialogContent extends InnerDialogContent {
    /**
     * Left list; loadParameters writes the unshifted addresses into it, one per line.
     */
    private final DialogTextArea textListOriginalMac;
    /**
     * Right list; only calculateOffsetMACs writes to it, so it keeps its earlier text when the
     * offset is empty.
     */
    private final DialogTextArea textFieldOutMac;
    /**
     * Its text is set in jbInit, and it is placed below both lists, spanning both columns.
     */
    private final DialogNoteLabel noteHandledRules;

    /**
     * The three fields must exist before jbInit runs, because jbInit adds them to the layout; if
     * jbInit throws, the trace is printed and the dialog keeps whatever was added up to that
     * point.
     */
    public L2CPMefMACOffsetDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        textListOriginalMac = new DialogTextArea(new PlainStringDocument());
        textFieldOutMac = new DialogTextArea(new PlainStringDocument());
        noteHandledRules = new DialogNoteLabel();
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * jbInit method, used by the Builder constructor.
     */
    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        DialogPlainLabel labelOriginalMac= new DialogPlainLabel();
        DialogPlainLabel labeloutMac = new DialogPlainLabel();
        CustomScrollPane scrollPaneOriginalMac= new CustomScrollPane();
        CustomScrollPane scrollPaneOutMac = new CustomScrollPane();
        labelOriginalMac.setText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.Label.OriginalMacs"));
        labeloutMac.setText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.Label.OutMac"));
        noteHandledRules.setText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.Note.HandlersRule"));
        setLayout(gridBagLayout1);
        // One 200x200 Dimension serves as both preferred and minimum size for both panes, so the
        // layout keeps the two lists the same size and will not shrink them below it.
        Dimension size = new Dimension(200, 200);
        scrollPaneOriginalMac.setPreferredSize(size);
        scrollPaneOriginalMac.setMinimumSize(size);
        scrollPaneOutMac.setPreferredSize(size);
        scrollPaneOutMac.setMinimumSize(size);
        // The pane, its background and its viewport are all made non-opaque so the dialog
        // background shows behind the text.
        scrollPaneOutMac.setOpaque(false);
        scrollPaneOutMac.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        scrollPaneOutMac.setViewportView(textFieldOutMac);
        scrollPaneOutMac.getViewport().setOpaque(false);
        scrollPaneOriginalMac.setOpaque(false);
        scrollPaneOriginalMac.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        scrollPaneOriginalMac.setViewportView(textListOriginalMac);
        scrollPaneOriginalMac.getViewport().setOpaque(false);
        // Grid plan: column 0 holds the original label in row 0 and its list in rows 1-2, column 1
        // holds the same pair for the offset list, and the note sits in row 3 across both columns.
        GridBagConstraints gridBagConstraint = new GridBagConstraints(0 /* gridx */, 0 /* gridy */, 1 /* gridwidth */, 1 /* gridheight */, 0.0 /* weightx */, 0.0 /* weighty */, GridBagConstraints.WEST /* anchor */, GridBagConstraints.NONE /* fill */, new Insets(5, 5, 0, 0) /* insets */, 0, 0);
        add(labelOriginalMac, gridBagConstraint);
        // Moves to row 1; with gridheight 2 the list covers rows 1 and 2, and VERTICAL fill
        // stretches it only in height.
        gridBagConstraint.gridy++;
        gridBagConstraint.fill = GridBagConstraints.VERTICAL;
        gridBagConstraint.insets = new Insets(5, 5, 0, 0);
        gridBagConstraint.gridwidth = 1;
        gridBagConstraint.gridheight = 2;
        add(scrollPaneOriginalMac, gridBagConstraint);
        // The same constraints object is reused for every add, and GridBagLayout copies its values
        // at each add, so fill and height must be reset before placing the column-1 label.
        gridBagConstraint.fill = GridBagConstraints.NONE;
        gridBagConstraint.gridx = 1;
        gridBagConstraint.gridy = 0;
        gridBagConstraint.gridwidth = 1;
        gridBagConstraint.gridheight = 1;
        gridBagConstraint.insets = new Insets(5, 5, 0, 0);
        add(labeloutMac, gridBagConstraint);
        gridBagConstraint.gridy++;
        gridBagConstraint.insets = new Insets(5, 5, 0, 0);
        gridBagConstraint.fill = GridBagConstraints.VERTICAL;
        gridBagConstraint.gridheight = 2;
        add(scrollPaneOutMac, gridBagConstraint);
        // Row 1 + 2 = 3, the first row below both lists.
        gridBagConstraint.gridy += 2;
        gridBagConstraint.gridx = 0;
        gridBagConstraint.insets = new Insets(5, 5, 0, 0);
        // BOTH fill with gridwidth 2 lets the note take the full width under the two lists; its
        // bottom inset of 5 gives the dialog a bottom margin.
        gridBagConstraint.fill = GridBagConstraints.BOTH;
        gridBagConstraint.gridheight = 2;
        gridBagConstraint.gridwidth = 2;
        gridBagConstraint.insets = new Insets(5, 5, 5, 0);
        add(noteHandledRules, gridBagConstraint);
        // Disabling both areas makes them display-only, so the user cannot edit the lists.
        textListOriginalMac.setEnabled(false);
        textFieldOutMac.setEnabled(false);
    }

    /**
     * getModelClass method implementation, obtains the Class of the Dialog
     * Model.
     */
    @Override
    public Class<? extends DialogModel> getModelClass() {
        return L2CPMefMACOffsetDialogModel.class;
    }

    /**
     * synchronizes the state of the Dialog with the Dialog Model.
     * getFromModel method implementation.
     *
     */
    @Override
    public void getFromModel() {
        // The cast holds only if the model is the class returned by getModelClass.
        L2CPMefMACOffsetDialogModel dialogModel = (L2CPMefMACOffsetDialogModel) model;
        // The left list is refreshed whether or not an offset is set.
        loadParameters();
        boolean custom = false;
        // With an empty offset nothing is computed and the right list is left as it was.
        if (dialogModel.getMacOffset().isEmpty()== false){
            Object selection= dialogModel.getSelectedMefOption();
            String[] macs = dialogModel.getSelectedL2cpMacsAddress();
            if (L2CPOption.EPL1.equals(selection)) {
                macs = dialogModel.getEpl1MACList();
            } else if (L2CPOption.EPL2.equals(selection)) {
                macs = L2CPOption.getEpl2Macs(dialogModel.getProductSupport().getModel());
            } else if (L2CPOption.EPL1LMT.equals(selection)) {
                macs = L2CPOption.getEpl1LMTMacs();
            }else if (L2CPOption.EPL1PLUSCISCO.equals(selection)) {
                String [] macscis = dialogModel.getCiscoAddress();
                macs=getEplPlusCiscoMACs(macscis,L2CPOption.getEpl1Macs(dialogModel.getProductSupport().getModel()));
            }else if (L2CPOption.EPL2PLUSCISCO.equals(selection)) {
                String [] macscis = dialogModel.getCiscoAddress();
                macs=getEplPlusCiscoMACs(macscis,L2CPOption.getEpl2Macs(dialogModel.getProductSupport().getModel()));
            } else if (L2CPOption.CISCO.equals(selection)) {
               macs= dialogModel.getCiscoAddress();
            } else if (L2CPOption.EPL1LMTPLUSCISCO.equals(selection)) {
                String [] macscis = dialogModel.getCiscoAddress();
                macs=getEplPlusCiscoMACs(macscis,L2CPOption.getEpl1LMTMacs());
            } else if (L2CPOption.EPL2LMT.equals(selection)) {
                 macs = L2CPOption.getEpl2LMTMacs();
            } else if (L2CPOption.EPL2LMTPLUSCISCO.equals(selection)) {
                String [] macscis = dialogModel.getCiscoAddress();
                macs=getEplPlusCiscoMACs(macscis,L2CPOption.getEpl2LMTMacs());
            }else if (!L2CPMefPortConfigDialogContent.itemSelectedMacs.equals(selection)) {
                Map<String, ArrayList<Object>> macCustom = dialogModel.getCustomGroups();
                ArrayList<Object> listMacs = macCustom.get(selection);
                macs = new String[listMacs.size()];
                listMacs.toArray(macs);
                // Marks custom-group entries so that calculateOffsetMACs strips their suffix
                // before shifting them.
                custom = true;
            }else{
               macs = dialogModel.getSelectedL2cpMacsAddress();
            }
         calculateOffsetMACs(macs, dialogModel.getMacOffset(),custom);
        }
    }

    /**
     * Concatenates two arrays with the Cisco addresses first; for example, ciscoMac {A, B} and
     * macs {C} give {A, B, C}; neither argument may be null.
     */
    private String[] getEplPlusCiscoMACs(String[] ciscoMac, String[] macs) {
        int i;
        int j;
        String[] combinemacs = new String[ciscoMac.length + macs.length];
        for (i = 0; i < ciscoMac.length; i++) {
            combinemacs[i] = ciscoMac[i];
        }
        // j starts at the first slot after the copied Cisco entries and advances with each copied
        // EPL entry.
        j = ciscoMac.length;
        for (i = 0; i < macs.length; i++) {
            combinemacs[j] = macs[i];
            j++;
        }
        return combinemacs;
    }

    /**
     * Puts a newline after every address, including the last; for example, {A, B} gives "A\nB\n",
     * and an empty array gives "".
     */
    private String macToDisplay(String[] macs) {
        StringBuilder builder = new StringBuilder();
        for (String mac : macs) {
            builder.append(mac);
            builder.append("\n");
        }
        return builder.toString();
    }


    /**
     * Fills only the left list and applies no offset, so custom-group entries appear here with any
     * suffix still attached.
     */
    private void loadParameters() {
        L2CPMefMACOffsetDialogModel dialogModel = (L2CPMefMACOffsetDialogModel) model;
        Object selection = dialogModel.getSelectedMefOption();
        if (L2CPOption.EPL1.equals(selection)) {
            String[] macs = dialogModel.getEpl1MACList();
                   macs = L2CPOption.getEpl1Macs(dialogModel.getProductSupport().getModel());
                   textListOriginalMac.setText(macToDisplay(macs));
        } else if (L2CPOption.EPL2.equals(selection)) {
            String[] macs = L2CPOption.getEpl2Macs(dialogModel.getProductSupport().getModel());
            textListOriginalMac.setText(macToDisplay(macs));
        } else if (L2CPOption.EPL1LMT.equals(selection)) {
            String[] macs = L2CPOption.getEpl1LMTMacs();
            textListOriginalMac.setText(macToDisplay(macs));
        } else if (L2CPOption.EPL1PLUSCISCO.equals(selection)) {
            String[] macscis = dialogModel.getCiscoAddress();
            String[] macs = getEplPlusCiscoMACs(macscis, L2CPOption.getEpl1Macs(dialogModel.getProductSupport().getModel()));
            textListOriginalMac.setText(macToDisplay(macs));
        } else if (L2CPOption.EPL2PLUSCISCO.equals(selection)) {
            String[] macscis = dialogModel.getCiscoAddress();
            String[] macs = getEplPlusCiscoMACs(macscis, L2CPOption.getEpl2Macs(dialogModel.getProductSupport().getModel()));
            textListOriginalMac.setText(macToDisplay(macs));
        } else if (L2CPOption.CISCO.equals(selection)) {
            String[] macs = dialogModel.getCiscoAddress();
            textListOriginalMac.setText(macToDisplay(macs));
        } else if (L2CPOption.EPL1LMTPLUSCISCO.equals(selection)) {
            String[] macscis = dialogModel.getCiscoAddress();
            String[] macs = getEplPlusCiscoMACs(macscis, L2CPOption.getEpl1LMTMacs());
            textListOriginalMac.setText(macToDisplay(macs));
        } else if (L2CPOption.EPL2LMT.equals(selection)) {
            String[] macs = L2CPOption.getEpl2LMTMacs();
            textListOriginalMac.setText(macToDisplay(macs));
        } else if (L2CPOption.EPL2LMTPLUSCISCO.equals(selection)) {
            String[] macscis = dialogModel.getCiscoAddress();
            String[] macs = getEplPlusCiscoMACs(macscis, L2CPOption.getEpl2LMTMacs());
            textListOriginalMac.setText(macToDisplay(macs));
        } else if (!L2CPMefPortConfigDialogContent.itemSelectedMacs.equals(selection)) {
            Map<String, ArrayList<Object>> macCustom = dialogModel.getCustomGroups();
            ArrayList<Object> listMacs = macCustom.get(selection);
            String[] macs = new String[listMacs.size()];
            listMacs.toArray(macs);
            textListOriginalMac.setText(macToDisplay(macs));
        } else {
            String[] macs = dialogModel.getSelectedL2cpMacsAddress();
            textListOriginalMac.setText(macToDisplay(macs));
        }
    }

    /**
     * Returns without writing when the offset is empty. Otherwise, for each address it trims a
     * custom suffix, gets the shifted address from dialogModel.calculateOffsetMACs, and appends it
     * followed by a newline, so an empty address array clears the right list.
     */
    private void calculateOffsetMACs(String [] macAddress, String offset,boolean custom){
        L2CPMefMACOffsetDialogModel dialogModel = (L2CPMefMACOffsetDialogModel) model;
        if (offset.isEmpty()==false) {
            StringBuilder builder = new StringBuilder();
            int index;

            for (String mac : macAddress) {
                // custom group entries may carry a suffix after '-'; only the MAC part is used
                if (custom){
                    index = mac.indexOf('-');
                    // Requiring index > 0 means an entry with no '-', or one that starts with '-',
                    // is passed on whole; for example, "X-1" becomes "X" but "-1" stays "-1".
                    if(index > 0) {
                        mac = mac.substring(0,index);
                    }
                }
                String macOffset = dialogModel.calculateOffsetMACs(mac, offset);
                builder.append(macOffset);
                builder.append("\n");
            }
            // Replaces the whole text of the right list rather than appending to it.
            textFieldOutMac.setText(builder.toString());
        }
    }
}
