/*
 * Builds and drives a Swing form for adding or editing an OAM MEG: a level, AID, domain and MEG
 * name types, names, a VLAN picker and a CCM sequence or frame-loss count choice. The constructor
 * sets add or edit mode and lays out the form in jbInit. getFromModel then fills it from a
 * MEGDialogModel, and getInputErrorMessageIfNeeded checks it. In add mode, performEdit writes the
 * values back and, when no domain matches the level and name, creates one first. cfmMAList mirrors
 * the selected (right-hand) VLAN list and is shared by the list-moving, validation and submit
 * code. Much of the behaviour branches on whether the element supports TL1 7.3.0 and up.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.CFMDomainsSet;
import com.belreNex.mlenum.FlCount;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.comp.BoolYesNoListCellRenderer;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.ListsPanel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.MEGDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.InputErrorMessage;
import com.belreNex.util.AsciiDocument;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * <p>
 * This class is for OAM MEG dialog used for both add and edit operations
 * </p>
 */
public class MEGDialogContent extends DialogContent {

    /**
     * Maximum MEG name length for the ICCMEGID name type.
     */
    private static final int MAX_MANAME_LEN_WITH_AID = 13;
    /**
     * Highest MEG level; addItemsToCombox loops from 0 up to and including this value, so the
     * level combo gets 8 entries (0..7).
     */
    private static final int MAX_LEVELS = 7;
    /**
     * MEG name limit used when the domain name type is NONE or no named domain exists at the
     * chosen level.
     */
    private static final int MAX_MA_NAME_LEN = 45;
    /**
     * Serves as the text field limit when a domain name is present, and as the total budget in
     * validation: the domain name length is subtracted from it, so a 10-character domain name
     * leaves 33 characters for the MEG name.
     */
    private static final int MAX_MANAME_LEN_WITH_DOMNAME = 43;
    /**
     * Character limit for the domain name field, installed only on 7.3.0+ elements by initData.
     */
    private static final int DOMAIN_NAME_LENGTH = 31;

    private final DialogPlainLabel  labelMAAId         = new DialogPlainLabel();
    private final DialogComboBox    comboBoxAId        = new DialogComboBox();
    private final DialogPlainLabel  labelMAName        = new  DialogPlainLabel();
    private final DialogTextField   textFieldMegName   = new  DialogTextField();

    private final DialogPlainLabel labelDomainName      = new DialogPlainLabel();
    private final DialogTextField  textFieldDomainName = new DialogTextField();

    private final DialogComboBox    comboBoxMegLevel = new DialogComboBox();

    private final DialogPlainLabel  labelDomainNameType        = new DialogPlainLabel();
    private final DialogComboBox    comboBoxDomainNameType     = new DialogComboBox();

    private final DialogPlainLabel  labelMegNameType           = new  DialogPlainLabel();
    private final DialogComboBox    comboBoxMegNameType        = new  DialogComboBox();

    /**
     * String forms of the VLAN IDs currently in the right-hand list. addVLANsToRightList and
     * removeVlanFromList keep it in sync; it is used to exclude VLANs from the left list, for the
     * 16-VLAN check, and to build the VLAN string sent by performEdit.
     */
    private final ArrayList<String>         cfmMAList    = new ArrayList<String>();
    private ListsPanel                      lists        = new  ListsPanel();

    /**
     * Starts with BoolYN items; on 7.3.0+ in add mode initData swaps them for FlCount values, and
     * performEdit casts the selection to the matching type.
     */
    private final DialogComboBox           comboBoxMegCCMSeqnum = new  DialogComboBox(BoolYN.class);
    /**
     * Renders BoolYN items as localized yes/no text; getFromModel installs it only for elements
     * below 7.3.0.
     */
    private final ListCellRenderer   rendererYesNo        = new BoolYesNoListCellRenderer("MEGView.CCM.Yes",
            						       "MEGView.CCM.No");

    /**
     * Defaults to edit mode, so a null, empty or unrecognized arg leaves the dialog in edit mode.
     */
    private boolean isAdd = false;

    final DialogPlainLabel labelMEGCCMSeqnum = new DialogPlainLabel();

    @Override
    public boolean isOperationAvailable() {
        return true;
    }

    /** Creates the dialog content; arg[0] selects ADD or EDIT mode. */
    public MEGDialogContent(ControlDialog newControlDialog, String[] arg) {
        super(newControlDialog);

        if(arg != null && arg.length > 0) {
            if(arg[0].equalsIgnoreCase("EDIT")) {
                isAdd = false;
            } else if (arg[0].equalsIgnoreCase("ADD")) {
                isAdd = true;
            }
        }

        // Exceptions during layout are printed and construction continues with whatever was built.
        try {
            jbInit();
            getActions()[0].isEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Component initialization. */
    private void jbInit() throws Exception {
        super.setPreferredSize( new Dimension( 260, 380 ) );

        final DialogPlainLabel labelDomainLevel  = new DialogPlainLabel();     // Domain Level
        final DialogPlainLabel labelMAVlans      = new DialogPlainLabel();     // MA VLANs (text)

        // Initialize scroll panes
        final Dimension dime = new Dimension( 200, 180 );
        lists.setScrollLeftMinimumSize( dime );
        lists.setScrollRightMinimumSize( dime );
        lists.setScrollLeftPreferredSize( dime );
        lists.setScrollRightPreferredSize( dime );

        labelMAAId.setText(GlobalResources.getLocalString("CFMMADialogContent.MAAID"));
        labelMAName.setText(GlobalResources.getLocalString("MEGDialogContent.label.MEGName"));
        labelDomainName.setText(GlobalResources.getLocalString("MEGDialogContent.label.DomainName"));
        labelDomainNameType.setText(GlobalResources.getLocalString("MEGDialogContent.label.DomainNameType"));
        labelDomainLevel.setText(GlobalResources.getLocalString("CFMDomainDialogContent.DomainLevel"));
        labelMegNameType.setText(GlobalResources.getLocalString("MEGDialogContent.label.MEGNameType"));
        labelMEGCCMSeqnum.setText(GlobalResources.getLocalString("MEGDialogContent.label.MEGCCMSeqnum"));
        labelMAVlans.setText(GlobalResources.getLocalString("CFMDomainDialogContent.VLANs"));

        labelDomainName.setEnabled(false);
        textFieldDomainName.setEnabled(false);
        textFieldDomainName.setEditable(false);

        comboBoxMegLevel.setMinimumSize(new Dimension(80, 21));

        // Each level change refills the AID combo for that level.
        comboBoxMegLevel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                onLevelChange();
            }
        });

        // Picking "String" as the domain name type enables the domain name field; any other choice
        // disables it and clears its text, so a stale name is not submitted.
        comboBoxDomainNameType.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                if(comboBoxDomainNameType.getSelectedItem().equals("String")){
                    setDomainNameEnable(true);
                }
                else{
                    setDomainNameEnable(false);
                    textFieldDomainName.setText("");
                }
            }
        });
        // The field starts disabled to match the first domain name type item (NONE) added later by
        // addItemsToCombox.
        setDomainNameEnable(false);

        // Both name type combos drive the MEG name limit, so each has a listener calling
        // setMegNameLength.
        comboBoxMegNameType.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                setMegNameLength();
            }
        });

        // This is a second listener on the domain name type combo; both run on each change.
        comboBoxDomainNameType.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                setMegNameLength();
            }
        });

        //create the main layout
        setLayout(new GridBagLayout());

        // Set labels texts
        lists.setRightLabelText(GlobalResources.getLocalString("CFMMADialogContent.SelectedVlans"));
        lists.setLeftLabelText(GlobalResources.getLocalString("CFMMADialogContent.Vlans"));

        // The left button and a double click on the right list both move VLANs back to the
        // available list; the right button and a double click on the left list move them to the
        // selected list.
        lists.getButtonLeft().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                buttonLeftActionPerformed();
            }
        });
        lists.getButtonRight().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                buttonRightActionPerformed();
            }
        });
        lists.getLeftList().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(final MouseEvent mev) {
                if (mev.getClickCount() == 2) {
                    buttonRightActionPerformed();
                }
            }
        });
        lists.getRightList().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(final MouseEvent mev) {
                if (mev.getClickCount() == 2) {
                    buttonLeftActionPerformed();
                }
            }
        });

        // Pre-7.3.0 default: no CCM sequence numbers.
        comboBoxMegCCMSeqnum.setSelectedItem(BoolYN.NO);

        final JPanel panelName   = new JPanel();
        final JPanel paneBottom = new JPanel();

        panelName.setLayout( new GridBagLayout() );
        panelName.setOpaque( false );
        paneBottom.setLayout( new GridBagLayout() );
        paneBottom.setOpaque( false );

        // Add group panes
        add( panelName,   new GridBagConstraints( 0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 5, 0, 0, 5 ), 0, 0 ) );

        add( labelMAVlans, new GridBagConstraints( 0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 0, 0, 5 ), 0, 0 ));
        add( lists,      new GridBagConstraints( 0, 4, 3, 2, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 5, 0, 0, 5 ), 0, 0 ) );
        add( paneBottom,      new GridBagConstraints( 0, 6, 3, 2, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 5, 0, 0, 5 ), 0, 0 ) );
        // Add components to panelName
        final GridBagConstraints labelsConstraints = new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 0, 0, 5 ), 0, 0 );
        final GridBagConstraints valuesConstraints = new GridBagConstraints( 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 0, 5 ), 0, 0 );


        panelName.add( labelDomainLevel,      labelsConstraints );             labelsConstraints.gridy++;
        panelName.add( comboBoxMegLevel,      valuesConstraints );             valuesConstraints.gridy++;

        panelName.add( labelMAAId,      labelsConstraints );             labelsConstraints.gridy++;
        panelName.add( comboBoxAId,      valuesConstraints );             valuesConstraints.gridy++;

        panelName.add( labelDomainNameType,      labelsConstraints );             labelsConstraints.gridy++;
        panelName.add( comboBoxDomainNameType, valuesConstraints );             valuesConstraints.gridy++;

        panelName.add( labelDomainName,      labelsConstraints );             labelsConstraints.gridy++;
        panelName.add( textFieldDomainName,     valuesConstraints );             valuesConstraints.gridy++;

        panelName.add( labelMegNameType,      labelsConstraints );             labelsConstraints.gridy++;
        panelName.add( comboBoxMegNameType, valuesConstraints );             valuesConstraints.gridy++;

        // Raises weighty from 0 to 1 for the MEG name row so that row absorbs extra vertical space
        // in the name panel.
        labelsConstraints.weighty++;                     valuesConstraints.weighty++;
        panelName.add( labelMAName,      labelsConstraints );             labelsConstraints.gridy++;
        panelName.add( textFieldMegName,     valuesConstraints );             valuesConstraints.gridy++;

        // Rows restart at 0 so the same constraints can be reused for the bottom panel; weighty
        // stays at 1.
        labelsConstraints.gridy = 0;
        valuesConstraints.gridy = 0;

        paneBottom.add( labelMEGCCMSeqnum, labelsConstraints );
        paneBottom.add( comboBoxMegCCMSeqnum,  valuesConstraints  );

        // Combo items are added last, after all listeners are attached.
        addItemsToCombox();
    }

    /**
     * With MEG name type "String", the limit is 45 characters when the domain name type is NONE
     * and 43 otherwise; any other MEG name type gets 13. Installing a new AsciiDocument replaces
     * the field's document, so text already typed is discarded.
     */
    private void setMegNameLength(){
            if("String".equals(comboBoxMegNameType.getSelectedItem())){
                if(GlobalResources.getLocalString(AIDPrefix.NONE).equalsIgnoreCase(comboBoxDomainNameType.getSelectedItem().toString()))
                    textFieldMegName.setDocument( new AsciiDocument(MAX_MA_NAME_LEN) );
                else {
                    textFieldMegName.setDocument(new AsciiDocument(MAX_MANAME_LEN_WITH_DOMNAME));
                }
            }
            else{
               textFieldMegName.setDocument(	new AsciiDocument( MAX_MANAME_LEN_WITH_AID ) );
            }
    }

    /**
     * The MEG name type item "ICCMEGID " carries a trailing space, and the string comparisons in
     * validation and performEdit use that exact text.
     */
    private void addItemsToCombox(){
        for (int i = 0; i <= MAX_LEVELS; i++) {
            comboBoxMegLevel.addItem(new Integer(i));
        }
        comboBoxDomainNameType.addItem(GlobalResources.getLocalString(AIDPrefix.NONE));
        comboBoxDomainNameType.addItem("String");
        comboBoxMegNameType.addItem("ICCMEGID ");
        comboBoxMegNameType.addItem("String");
    }

    /**
     * The Boolean argument is unboxed for each setter; the label, field enablement and editability
     * always change together.
     */
    private void setDomainNameEnable( Boolean enable ){
        labelDomainName.setEnabled( enable );
        textFieldDomainName.setEnabled( enable );
        textFieldDomainName.setEditable(enable);
    }

    /**
     * The renderer is set before the data so yes/no items show localized text on pre-7.3.0
     * elements. The left list is filled last so it can skip VLANs that initEditData has already
     * placed in cfmMAList.
     */
    @Override
    public void getFromModel() {
        final MEGDialogModel thisModel = (MEGDialogModel) model;
        if(!model.getProductSupport().isTl1VerSupport_7_3_0andUp()) {
            comboBoxMegCCMSeqnum.setRenderer(rendererYesNo);
        }

        // If is in edit mode
        if(!isAdd) {
            initEditData(thisModel);
        }
        // Else, is in add mode
        else {
            initData(thisModel);
        }
        addVLANsToLeftList();
    }

    /**
     * The null check guards calls made while no model is set. On pre-7.3.0 elements the AID combo
     * is cleared and given exactly one item, the free MEG AID for the selected level; on 7.3.0+ it
     * is left alone.
     */
    private void onLevelChange(){
        if(model != null && !model.getProductSupport().isTl1VerSupport_7_3_0andUp()) {
            final MEGDialogModel thisModel = (MEGDialogModel) model;
            comboBoxAId.removeAllItems();
            comboBoxAId.addItem(thisModel.getFreeMEGAid((Integer)comboBoxMegLevel.getSelectedItem()));
        }
    }

    /**
     * Edit mode shows the existing name and locks it. When the model has no associated VLANs it
     * returns before selecting the domain name type. Any exception is printed and the form is left
     * partly filled.
     */
    private void initEditData(final MEGDialogModel model ) {
        try {

        textFieldMegName.setText(model.getCfmMAName().toString());
        textFieldMegName.setEnabled(false);

        final Integer[] vlansMap = model.getAssociatedVlan();
        if(vlansMap == null) {
            return;
        }

        addVLANsToRightList(vlansMap);
        String typeName = model.getCfmMAType();
        // A "String" type selects "String" in the domain name type combo, which fires its
        // listeners and enables the domain name field.
        if("String".equalsIgnoreCase(typeName))
            comboBoxDomainNameType.setSelectedItem("String");
        }
        catch(Exception e) {
        	e.printStackTrace();
        }
    }

    /**
     * Add mode setup. On 7.3.0+ it limits the domain name, enlarges the dialog, switches the
     * bottom combo to frame-loss count choices and hides the AID row. On all versions the AID
     * combo is disabled and level 0 is selected.
     */
    private void initData(final MEGDialogModel model ) {

        if(model == null ) {
            return;
        }

        if(model.getProductSupport().isTl1VerSupport_7_3_0andUp()){
            textFieldDomainName.setDocument( new AsciiDocument(DOMAIN_NAME_LENGTH));
            textFieldDomainName.setColumns(8);
            super.setPreferredSize( new Dimension( 480, 430 ) );
            labelMEGCCMSeqnum.setText(GlobalResources.getLocalString("MEGDialogContent.label.MEGFlCount"));
            comboBoxMegCCMSeqnum.removeAllItems();
            comboBoxMegCCMSeqnum.addItem(FlCount.BYCCMNOSEQ);
            comboBoxMegCCMSeqnum.addItem(FlCount.BYCCMSEQ);
            // The default frame-loss count is BYCCMNOSEQ, the counterpart of the pre-7.3.0 default
            // of NO.
            comboBoxMegCCMSeqnum.setSelectedItem(FlCount.BYCCMNOSEQ);

            comboBoxAId.setVisible(false);
            labelMAAId.setVisible(false);
        }
        comboBoxAId.setEnabled(false);
        comboBoxMegLevel.setSelectedItem(0);
        // Called directly so the AID combo is filled even when selecting level 0 fires no action
        // event.
        onLevelChange();

    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return MEGDialogModel.class;
    }

    @Override
    public String getOptionMessage() {
        return null;
    }

    /**
     * Checks run in order and the first failure is returned with the component to focus: an empty
     * trimmed name, then the name length, then the VLAN count.
     */
    @Override
    public InputErrorMessage getInputErrorMessageIfNeeded() {
        final MEGDialogModel model = (MEGDialogModel)this.model;
        final String name             = textFieldMegName.getText().trim();
        String domainName = textFieldDomainName.getText().trim();
        final InputErrorMessage errorMsg = new InputErrorMessage();

        if(name.length() == 0) {
            errorMsg.setFocusComp(textFieldMegName);
            errorMsg.setMessage(GlobalResources.getLocalString("MEGDialogContent.ErrorMsg.MissingName"));
            return errorMsg;
        }

        String nameType = (String)comboBoxDomainNameType.getSelectedItem();
        int level = (Integer)comboBoxMegLevel.getSelectedItem();
        // The type is read from the domain name type combo and compared with the MEG name type
        // text "ICCMEGID "; when it does not match, the limit depends on whether the chosen level
        // already has a named domain.
        if("ICCMEGID ".equalsIgnoreCase(nameType)){
            if(name.length() > MAX_MANAME_LEN_WITH_AID) {
                errorMsg.setFocusComp(textFieldMegName);
                errorMsg.setMessage(GlobalResources.getLocalString("MEGDialogContent.ErrorMsg.InvalidName"));
                return errorMsg;
            }
        }
        else{
            if(model.haveNameOnDomain(level)){
                int length = MAX_MA_NAME_LEN;
                // The domain name length is subtracted from the shared budget: for a domain named
                // "abc", the MEG name may have at most 43 - 3 = 40 characters. The error message
                // still reports 43.
                length = MAX_MANAME_LEN_WITH_DOMNAME - model.getCfmDomainByLevel(level).getCFMDomainName().length();
                if(name.length() > length ) {
                    errorMsg.setFocusComp(textFieldMegName);
                    errorMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("MEGDialogContent.ErrorMsg.InvalidMEGName")
                            ,MAX_MANAME_LEN_WITH_DOMNAME));
                    return errorMsg;
                }
            }
            else {
                if(name.length() > MAX_MA_NAME_LEN) {
                    errorMsg.setFocusComp(textFieldMegName);
                    errorMsg.setMessage(GlobalResources.getLocalString("MEGDialogContent.ErrorMsg.InvalidName"));
                    return errorMsg;
                }
            }
        }

        // Up to 16 selected VLANs are accepted; a 17th fails.
        if (cfmMAList.size() > 16) {
            errorMsg.setFocusComp(lists);
            errorMsg.setMessage(GlobalResources.getLocalString("MEGDialogContent.ErrorMsg.TooManyVlans"));
            return errorMsg;
        }

        // null if there valid
        return null;
    }

    /**
     * Adds VLANs ids to Left list
     */
    protected void addVLANsToLeftList() {
        // Only 802.1Q bridges get a VLAN list; in other modes the left list is left untouched. The
        // VLAN array is walked from the end. VLANs with a null VID, a VID already listed, or one
        // already selected in cfmMAList are skipped.
        final MEGDialogModel model = (MEGDialogModel)this.model;
        if(model.getMetaLightNE().getIBridge().getVlanMode().toString().equals(VlanMode.DOT1Q.toString())) {
            final IVLAN[] vlans = model.getMetaLightNE().getIVLANSet().getVLANs();
            lists.getLeftListModel().removeAllElements();
            final ArrayList<String>  vlansList = cfmMAList;
            for (int i = vlans.length-1; i >= 0; i--) {
                if (vlans[i].getVID() != null) {
                    if (vlansList != null) {
                        if ((lists.getLeftListModel().indexOf(vlans[i].getVID()) == -1) &&
                                !vlansList.contains(vlans[i].getVID().toString())) {
                            lists.getLeftListModel().addElement(vlans[i].getVID());
                        }
                    } else if (lists.getLeftListModel().indexOf(vlans[i].getVID()) == -1) {
                        lists.getLeftListModel().addElement(vlans[i].getVID());
                    }
                }
            }
            // Passed true here and after the left-button move, false after moves to the right
            // list.
            lists.setLeftModelInList(true);
        }
    }

    /**
     * Remove the Vlan if it's in list
     * @param value
     */
    private void removeVlanFromList(final String value) {
        // Removes one matching string entry; nothing happens when the value is absent.
        if(cfmMAList != null) {
            cfmMAList.remove(value);
        }
    }

    /** The move selection to the left list button */
    public void buttonLeftActionPerformed() {
        // Items are moved one at a time. The first selected VLAN used by a MEP shows a
        // notification and stops the loop, so items before it stay moved and the rest stay
        // selected.
        final MEGDialogModel model = (MEGDialogModel)this.model;
        final Object[] selectedObjects = lists.getRightListSelectedItems();

        // Move the items one by one
        for (int i = 0; i < selectedObjects.length; i++) {
            final Object selectedItem = selectedObjects[i];

            if( model.isVlanUsedInMEP((Integer)selectedItem) ) {
                MessageDialog.showNotificationDialog(
                        MessageFormat.format(
                                GlobalResources.getLocalString("CFMMADialogContent.ErrMsg.CanotRemoveVLANFromMA"),
                                selectedItem));
                return;
            }

            //Add the value to left list
            lists.getLeftListModel().addElement(selectedItem);
            // Delete the value from right list
            lists.getRightListModel().removeElement(selectedItem);
            // Remove the value from cfmMAList
            removeVlanFromList(selectedItem.toString());
        }

        lists.setLeftModelInList(true);
        lists.setRightModelInList(false);
    }

    /**
     * Add specified values in right list
     * @param values
     */
    private void addVLANsToRightList(final Object[] values) {
        for(int j=0; j<values.length; ++j) {
            // Remove item from the Vlans list
            lists.getLeftListModel().removeElement(values[j]);
            //Add the item to the right list
            lists.getRightListModel().addElement(values[j]);
            if(!cfmMAList.contains(values[j].toString())) {
                cfmMAList.add(values[j].toString());
            }
        }
        // Remove none from list
        if(cfmMAList.size() > 1) {
            if(cfmMAList.contains(AIDPrefix.NONE.toString())) {
                cfmMAList.remove(AIDPrefix.NONE.toString());
            }
        }

        lists.setLeftModelInList(false);
        lists.setRightModelInList(false);
    }

    /** The move selection to the right list button */
    public void buttonRightActionPerformed() {
        // The selected VLANs are the left list's selection, passed on to addVLANsToRightList.
        final Object[] selectedObjects = lists.getLeftListSelectedItems();
        addVLANsToRightList(selectedObjects);
    }

    @Override
    public boolean performEdit() {
        // Only add mode sends anything; in edit mode nothing is written to the model. The method
        // returns true on every path, including a failed domain creation. An empty VLAN selection
        // is sent as a null VLAN string.
        final MEGDialogModel thisModel = (MEGDialogModel) model;

        CAid aidTemp = null;
        boolean exist = true;
        String listAsString ="";
        if ( cfmMAList != null && !cfmMAList.isEmpty()){
           listAsString = CFMDomainsSet.convertArrayToList(cfmMAList);
        } else{
           listAsString = null ;
        }

        if(isAdd){
           CAid aid = (CAid)comboBoxAId.getSelectedItem();
           String domainName = textFieldDomainName.getText();
           // Returns the AID of an existing domain with this level and name, or null when there is
           // none.
           aidTemp  = thisModel.isDomainExist(( Integer )comboBoxMegLevel.getSelectedItem(),domainName);
           if (aidTemp == null) {
               // On 7.3.0+ a named domain gets a free domain AID and the MA AID is derived from
               // it. On older elements the domain type is NONE and its AID is derived from the MEG
               // AID chosen in the combo.
               if(thisModel.getProductSupport().isTl1VerSupport_7_3_0andUp()) {
                   thisModel.setCFMDomainNameType((String) comboBoxDomainNameType.getSelectedItem());
                   thisModel.setCFMDomainName(textFieldDomainName.getText());
                   aid =thisModel.getFreeCFMDomainAid();
                   thisModel.setCfmAId(aid);
                   aid = thisModel.getMaAId(aid);
               }else {
                   thisModel.setCFMDomainNameType( AIDPrefix.NONE.toString());
                   thisModel.setCfmAId(thisModel.getDomainAId(aid));
               }
               thisModel.setCfmDomainLevel((Integer) comboBoxMegLevel.getSelectedItem());
               thisModel.setCfmMAVlans(listAsString);
               // The MA is configured only when createDomain reports success.
               if (thisModel.createDomain()) {
                   exist = true;
               }else{
                    exist = false;
               }
           } else {
               // With an existing domain, 7.3.0+ takes the next free MA AID under that domain;
               // older elements take the free MEG AID for the level.
               if(thisModel.getProductSupport().isTl1VerSupport_7_3_0andUp()) {
                   thisModel.setCFMDomainNameType((String) comboBoxDomainNameType.getSelectedItem());
                   thisModel.setCFMDomainName(textFieldDomainName.getText());
                   aid = thisModel.getFreeCFMMaAid(aidTemp);
                   exist = true;
               } else{
                   aid = thisModel.getFreeMEGAid((Integer) comboBoxMegLevel.getSelectedItem());
               }
           }

           // A null AID leaves the model's MA AID as it was. The CCM interval is cleared.
           // Pre-7.3.0 MAs always use the "ICCMEGID " type, and the bottom combo is read as
           // FlCount or BoolYN to match the items initData put in it.
           if ( exist ){
               final CAid cfmmaAid = aid;
               if(cfmmaAid != null) {
                   thisModel.setCfmMAAID(cfmmaAid);
               }
               thisModel.setCfmMACCMInterval(null);
               thisModel.setCfmMAVlans(listAsString);
               if (thisModel.getProductSupport().isTl1VerSupport_7_3_0andUp()) {
                   thisModel.setCFMDomainNameType((String) comboBoxDomainNameType.getSelectedItem());
                   thisModel.setCFMDomainName(textFieldDomainName.getText());
               }
               if (thisModel.getProductSupport().isTl1VerSupport_7_3_0andUp()) {
                   thisModel.setCfmMAType((String) comboBoxMegNameType.getSelectedItem());
               }else
                   thisModel.setCfmMAType("ICCMEGID ");

               thisModel.setStrCfmMAName(textFieldMegName.getText());
               if (thisModel.getProductSupport().isTl1VerSupport_7_3_0andUp()) {
                   thisModel.setCfmMAFlCount((FlCount)comboBoxMegCCMSeqnum.getSelectedItem());
               } else {
                   thisModel.setCfmMACCMSeqNum((BoolYN)comboBoxMegCCMSeqnum.getSelectedItem());
               }

               // The model is told this is a create, not an edit, before it runs its own
               // performEdit.
               thisModel.setIsEdit(false);
               thisModel.performEdit();
           }

        }

        return true;
    }

    @Override
    public String getTitle() {
        String newTitle;
        // In edit mode the MA name is formatted into the localized title pattern; in add mode the
        // pattern is used as is.
        if(!isAdd) {
            final MEGDialogModel model = (MEGDialogModel)this.model;
            final Object newArgs[] = {model.getCfmMAName()};
            newTitle = MessageFormat.format(getTitleFormat(), newArgs);
        } else {
            newTitle = getTitleFormat();
        }
        return newTitle;
    }

    @Override
    public String getTitleFormat() {
        String newTitle;
        if(!isAdd) {
            newTitle = GlobalResources.getLocalString("MEGDialogContent.Edit.TitleFormat");
        } else {
            newTitle = (GlobalResources.getLocalString("MEGDialogContent.Add.TitleFormat"));
        }
        return newTitle;
    }

    /**
     * The edit operation is never skipped, even without user input.
     * @return boolean
     */
    @Override
    public boolean skipEditWhenNoUserInput() {
        return false;
    }

    @Override
    public void setVersionSupport(final MLSupport ver) {
        // All six domain and MEG name-type components get the same support value and are visible
        // only when that value equals 3.
        labelDomainName.setSupport(ver.getVerSupport_7_3_0AndUpSupport());
        labelDomainName.setVisible(ver.getVerSupport_7_3_0AndUpSupport() == 3);
        textFieldDomainName.setSupport(ver.getVerSupport_7_3_0AndUpSupport());
        textFieldDomainName.setVisible(ver.getVerSupport_7_3_0AndUpSupport() == 3);

        labelDomainNameType.setSupport(ver.getVerSupport_7_3_0AndUpSupport());
        labelDomainNameType.setVisible(ver.getVerSupport_7_3_0AndUpSupport() == 3);
        comboBoxDomainNameType.setSupport(ver.getVerSupport_7_3_0AndUpSupport());
        comboBoxDomainNameType.setVisible(ver.getVerSupport_7_3_0AndUpSupport() == 3);
        labelMegNameType.setSupport(ver.getVerSupport_7_3_0AndUpSupport());
        labelMegNameType.setVisible(ver.getVerSupport_7_3_0AndUpSupport() == 3);
        comboBoxMegNameType.setSupport(ver.getVerSupport_7_3_0AndUpSupport());
        comboBoxMegNameType.setVisible(ver.getVerSupport_7_3_0AndUpSupport() == 3);
    }

    @Override
    public String[] getTl1OperationConmmands() {
        return getTl1Command();
    }

    /**
     * <p>
     * A static method for obtaining the TL1 command/s required for this dialog.
     * </p><p>
     * @return A String array where each cell contains a String that represents a different operation relevant to this dialog.
     * The string which index=0 is the main operation.
     * </p>
     */
    public static String[] getTl1Command() {
        // A new array is built on each call, in this order: entering a CFM domain, entering a CFM
        // MA, editing a CFM MA.
        final String[] cmd  = {Tl1CommandBuilder.getCommand(CommandVerb.ENT , CommandModifier.CFM),
                Tl1CommandBuilder.getCommand(CommandVerb.ENT , CommandModifier.CFMMA),
                Tl1CommandBuilder.getCommand(CommandVerb.ED  , CommandModifier.CFMMA)};
        return cmd;
    }
}
