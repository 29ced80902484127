/*
 * Builds a Swing panel for editing redundancy triggers. It has ten Ethernet port rows and five LAG
 * rows, each a checkbox with an Any/All radio pair, plus a block time entered in seconds or hours.
 * setModelObject stores the model and hides port rows beyond the agent's port count, and
 * getFromModel, which needs that model already set, copies block time and trigger membership into
 * the widgets. hasInputErrors, getInputErrorMessage and setFocusOnErrorField repeat the same
 * checks in the same order. performEdit joins checked rows into "any" and "all" strings, converts
 * block time to seconds, writes them into the model and calls its performEdit.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.SystemParams;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.RedundantTriggerConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.text.IntegerDocument;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

/**
 * Dialog content for configuring the redundancy triggers on Ethernet ports and LAGs
 */

public final  class RedundantTriggerDialogContent extends DialogContent
{



    /**
     * Label shown beside the seconds/hours choice; its text is set in jbInit.
     */
    final DialogBoldLabel labelBlockTime = new DialogBoldLabel();
    final DialogTextField txtBlockTime = new DialogTextField();
    /**
     * Seconds entry, enabled only while the seconds radio button is selected; performEdit stores
     * its value directly as the block time.
     */
    DialogTextField textFieldTimeSec = new DialogTextField();
    /**
     * Hours entry, enabled only while the hours radio button is selected; performEdit multiplies
     * its value by FROM_HOURS_TO_SEC before storing it.
     */
    DialogTextField textFieldTimeHours = new DialogTextField();
    DialogPlainLabel labelSec = new DialogPlainLabel();
    /**
     * Holds the seconds and hours buttons so that selecting one clears the other, as
     * javax.swing.ButtonGroup does; seconds starts selected in jbInit.
     */
    private ButtonGroup buttonGroupAgentTime = new ButtonGroup();
    private EnumerationRadioButton radioButtonAgentTimeSeconds = new EnumerationRadioButton();
    private EnumerationRadioButton radioButtonAgentTimeHours = new EnumerationRadioButton();
    /**
     * Index i holds port i + 1. The row's text comes from CEthAid.Eth(i + 1), and performEdit
     * copies that text into the trigger strings.
     */
    final MultiValueCheckBox[] checkboxPort = new MultiValueCheckBox[10];
    /**
     * Index i holds LAG i + 1, labelled from CEthAid.Lag(i + 1) and used the same way as the port
     * rows.
     */
    final MultiValueCheckBox[] checkboxLAG = new MultiValueCheckBox[5];
    /**
     * Per-port radio pairs, parallel to checkboxPort by index; the item listener enables a pair
     * only while its row's checkbox is checked.
     */
    final EnumerationRadioButton[] radioButtonPortAll = new EnumerationRadioButton[10];
    final EnumerationRadioButton[] radioButtonPortAny = new EnumerationRadioButton[10];
    /**
     * LAG radio pairs, parallel to checkboxLAG by index.
     */
    final EnumerationRadioButton[] radioButtonLAGAll = new EnumerationRadioButton[5];
    final EnumerationRadioButton[] radioButtonLAGAny = new EnumerationRadioButton[5];
    final DialogComboBox comboboxPort = new DialogComboBox(CEthAid.getEthPorts());
    final DialogComboBox comboboxLAG = new DialogComboBox(CEthAid.getLagPorts());
    /**
     * 60 * 60 = 3600 seconds per hour; performEdit multiplies the hours entry by this, so 2
     * becomes 7200.
     */
    public final static int FROM_HOURS_TO_SEC = 60 * 60;
    /**
     * Used twice as a divisor to turn stored seconds into hours, e.g. 7200 / 60 / 60 = 2; integer
     * division drops any remainder, so 5400 shows as 1.
     */
    public final static int SECONDS = 60;


    /**
     * Creates the row widgets before jbInit lays them out. If jbInit throws, the stack trace is
     * printed and construction still completes, with the layout possibly partial.
     */
    public RedundantTriggerDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        //components
        for (int i = 0; i < 10; i++)
        {
            checkboxPort[i] = new MultiValueCheckBox();
            radioButtonPortAll[i] = new EnumerationRadioButton();
            radioButtonPortAny[i] = new EnumerationRadioButton();
        }
        for (int i = 0; i < 5; i++)
        {
            checkboxLAG[i] = new MultiValueCheckBox();
        }
        try
        {
            jbInit();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // The seconds and hours fields get separate IntegerDocument instances, constructed with 5
        // and 1 respectively, after the layout is built.
        textFieldTimeSec.setDocument(new IntegerDocument(5));
        textFieldTimeHours.setDocument(new IntegerDocument(1));
    }

    /**
     * Builds the layout and wiring. The ports-and-LAGs panel goes in grid row 0, the block time
     * panel in row 1 and the note in row 2. Each row's checkbox drives its radio pair through an
     * item listener.
     */
    private void jbInit() throws Exception
    {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        DialogSubGroupPanel panelPort = new DialogSubGroupPanel();
        JPanel panelGeneral = new JPanel();
        JPanel panelPorts = new JPanel();
        DialogSubGroupPanel panelLag = new DialogSubGroupPanel();
        EnumerationButtonGroup[] portGroup = new EnumerationButtonGroup[10];
        EnumerationButtonGroup[] lagGroup = new EnumerationButtonGroup[5];
        DialogBoldLabel labelPortAny = new DialogBoldLabel();
        DialogBoldLabel labelPortAll = new DialogBoldLabel();
        DialogBoldLabel labelLagAny = new DialogBoldLabel();
        DialogBoldLabel labelLagAll = new DialogBoldLabel();
        DialogNoteLabel l_Note = new DialogNoteLabel();
        setLayout(gridBagLayout1);

        panelGeneral.setLayout(gridBagLayout1);
        panelGeneral.setOpaque(false);
        panelPorts.setLayout(new GridBagLayout());
        panelPorts.setOpaque(false);
        panelLag.setLayout(new GridBagLayout());
        panelPort.setLayout(new GridBagLayout());
        panelPort.setOpaque(false);
        panelLag.setOpaque(false);

        // Each group title joins the shared trigger title with the port or LAG title, separated by
        // one space.
        panelPort.setTitle(GlobalResources.getLocalString("RedundantTriggerDialogContent.GroupPanelTrigger.Title")
                + " " + GlobalResources.getLocalString("RedundantTriggerDialogContent.GroupPanelPort.Title"));

        panelLag.setTitle(GlobalResources.getLocalString("RedundantTriggerDialogContent.GroupPanelTrigger.Title")
                + " " + GlobalResources.getLocalString("RedundantTriggerDialogContent.GroupPanelLag.Title"));

        labelPortAny.setText(GlobalResources.getLocalString("RedundantTriggerDialogContent.Label.AnyTrigger"));
        labelPortAll.setText(GlobalResources.getLocalString("RedundantTriggerDialogContent.Label.AllTrigger"));

        labelLagAny.setText(GlobalResources.getLocalString("RedundantTriggerDialogContent.Label.AnyTrigger"));
        labelLagAll.setText(GlobalResources.getLocalString("RedundantTriggerDialogContent.Label.AllTrigger"));

        buttonGroupAgentTime.add(radioButtonAgentTimeSeconds);
        buttonGroupAgentTime.add(radioButtonAgentTimeHours);
        // Seconds is the default unit, so the two setEnabled calls below enable the seconds field
        // and disable the hours field at startup.
        radioButtonAgentTimeSeconds.setSelected(true);
        radioButtonAgentTimeSeconds.setText(GlobalResources.getLocalString("RedundantTriggerDialogContent.seconds"));
        radioButtonAgentTimeHours.setText(GlobalResources.getLocalString("RedundantTriggerDialogContent.hours"));

        l_Note.setText(GlobalResources.getLocalString("RedundantTriggerDialogContent.Note"));

        textFieldTimeHours.setMinimumSize(new Dimension(60, 20));
        textFieldTimeSec.setMinimumSize(new Dimension(60, 20));
        textFieldTimeHours.setMaximumSize(new Dimension(60, 20));
        textFieldTimeSec.setMaximumSize(new Dimension(60, 20));
        textFieldTimeHours.setPreferredSize(new Dimension(60, 20));
        textFieldTimeSec.setPreferredSize(new Dimension(60, 20));
        textFieldTimeSec.setEnabled(radioButtonAgentTimeSeconds.isSelected());
        textFieldTimeHours.setEnabled(!radioButtonAgentTimeSeconds.isSelected());
        // Both unit buttons route to handlers that swap which field is enabled and refill the
        // active one from the model.
        radioButtonAgentTimeHours.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                radioBHours_actionPerformed();
            }
        });
        radioButtonAgentTimeSeconds.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                radioBSeconds_actionPerformed();
            }
        });
        labelBlockTime.setText(GlobalResources.getLocalString("RedundantTriggerDialogContent.Label.BlckTime"));


        // Fills each port row's array slots with fresh widgets and gives the row its own group;
        // Any starts selected.
        for (int i = 0; i < 10; i++)
        {
            // Copy of i that the anonymous listener captures, because an inner class can only use
            // an effectively final local.
            final int j = i;
            checkboxPort[i] = new MultiValueCheckBox();
            radioButtonPortAny[i] = new EnumerationRadioButton();
            radioButtonPortAll[i] = new EnumerationRadioButton();
            radioButtonPortAny[j].setSelected(true);
            portGroup[i] = new EnumerationButtonGroup();
            checkboxPort[i].addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {
                    // A checked row gets both radio buttons enabled, Any forced on and white
                    // backgrounds. An unchecked row gets both disabled, Any cleared and the system
                    // control color. So a row that becomes checked has Any selected once this
                    // listener runs.
                    if (e.getStateChange() == ItemEvent.SELECTED)
                    {
                        radioButtonPortAny[j].setEnabled(true);
                        radioButtonPortAll[j].setEnabled(true);
                        radioButtonPortAny[j].setSelected(true);
                        radioButtonPortAny[j].setBackground(Color.white);
                        radioButtonPortAll[j].setBackground(Color.white);
                    } else
                    {
                        radioButtonPortAny[j].setEnabled(false);
                        radioButtonPortAll[j].setEnabled(false);
                        radioButtonPortAny[j].setSelected(false);
                        radioButtonPortAny[j].setBackground(SystemColor.control);
                        radioButtonPortAll[j].setBackground(SystemColor.control);
                    }
                }
            });
        }

        // Same wiring for the five LAG rows, with the same Any default when a row becomes checked.
        for (int i = 0; i < 5; i++)
        {
            final int j = i;
            checkboxLAG[j] = new MultiValueCheckBox();
            radioButtonLAGAny[j] = new EnumerationRadioButton();
            radioButtonLAGAll[j] = new EnumerationRadioButton();
            lagGroup[j] = new EnumerationButtonGroup();
            radioButtonLAGAny[j].setSelected(true);
            checkboxLAG[j].addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {
                    if (e.getStateChange() == ItemEvent.SELECTED)
                    {
                        radioButtonLAGAny[j].setEnabled(true);
                        radioButtonLAGAll[j].setEnabled(true);
                        radioButtonLAGAny[j].setBackground(Color.white);
                        radioButtonLAGAll[j].setBackground(Color.white);
                        radioButtonLAGAny[j].setSelected(true);
                    } else
                    {
                        radioButtonLAGAny[j].setEnabled(false);
                        radioButtonLAGAll[j].setEnabled(false);
                        radioButtonLAGAny[j].setSelected(false);
                        radioButtonLAGAny[j].setBackground(SystemColor.control);
                        radioButtonLAGAll[j].setBackground(SystemColor.control);
                    }
                }
            });
        }

        // Labels are 1-based: index 0 shows Eth(1) and index 9 shows Eth(10).
        for (int i = 0; i < 10; i++)
        {
            checkboxPort[i].setText(CEthAid.Eth(i + 1).toString());
        }

        for (int i = 0; i < 5; i++)
        {
            checkboxLAG[i].setText(CEthAid.Lag(i + 1).toString());
        }

        // In the content grid, the ports panel in row 0 takes the spare space, the block time
        // panel in row 1 is anchored west, and the note fills row 2.
        add(panelGeneral, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(panelPorts, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        add(l_Note, new GridBagConstraints(0, 2, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        panelPorts.add(panelPort, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelPorts.add(panelLag, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));


        panelGeneral.add(labelBlockTime, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        panelGeneral.add(radioButtonAgentTimeSeconds, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        panelGeneral.add(textFieldTimeSec, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 20), 0, 0));
        panelGeneral.add(radioButtonAgentTimeHours, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        panelGeneral.add(textFieldTimeHours, new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 20), 0, 0));


        // Column headers for the port table: column 1 is Any and column 2 is All; port rows start
        // at grid row 2.
        panelPort.add(labelPortAny, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
        panelPort.add(labelPortAll, new GridBagConstraints(2, 0, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));

        // LAG headers sit in row 0, and LAG rows start at grid row 1.
        panelLag.add(labelLagAny, new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
        panelLag.add(labelLagAll, new GridBagConstraints(2, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));

        // Each row places its checkbox, Any and All buttons in columns 0 to 2. The row's Any/All
        // pair goes into that row's own group, separate from every other row.
        for (int i = 0; i < 10; i++)
        {
            panelPort.add(checkboxPort[i], new GridBagConstraints(0, i + 2, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
            panelPort.add(radioButtonPortAny[i], new GridBagConstraints(1, i + 2, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
            panelPort.add(radioButtonPortAll[i], new GridBagConstraints(2, i + 2, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
            portGroup[i].add(radioButtonPortAny[i]);
            portGroup[i].add(radioButtonPortAll[i]);
        }
        for (int i = 0; i < 5; i++)
        {
            panelLag.add(checkboxLAG[i], new GridBagConstraints(0, i + 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
            panelLag.add(radioButtonLAGAny[i], new GridBagConstraints(1, i + 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
            panelLag.add(radioButtonLAGAll[i], new GridBagConstraints(2, i + 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
            lagGroup[i].add(radioButtonLAGAny[i]);
            lagGroup[i].add(radioButtonLAGAll[i]);
        }
    }

    /**
     * Copies model state into the widgets: the block time into whichever unit field is active,
     * then every port and LAG row, then a preferred size. It casts this.model, so the model must
     * be set before this runs.
     */
    public void getFromModel()
    {
        RedundantTriggerConfigDialogModel myModel = (RedundantTriggerConfigDialogModel) model;
        // The seconds field first gets the raw value; the branch below replaces it with an empty
        // string when the stored time is 0.
        textFieldTimeSec.setText(myModel.getBlockTime().toString());
        if (radioButtonAgentTimeSeconds.isSelected())
        {
            textFieldTimeSec.setText(myModel.getBlockTime().intValue() == 0 ? "" : String.valueOf(myModel.getBlockTime().intValue()));
        }
        if (radioButtonAgentTimeHours.isSelected())
        {
            // In hours mode, 0 shows as empty; any other value shows as seconds / 60 / 60, e.g.
            // 10800 shows 3.
            textFieldTimeHours.setText(myModel.getBlockTime().intValue() == 0
                    ? "" : String.valueOf((myModel.getBlockTime().intValue() / SECONDS) / SECONDS));
        }
        for (int i = 0; i < 10; i++)
        {
            updatePorts(i);
        }
        for (int i = 0; i < 5; i++)
        {
            updateLAGPort(i);
        }
        //Set the size of dialog according to the numberPorts of the agent
        if (model.getMetaLightNE().getEthPortCount() > 6)
        {
            // Agents with more than six Ethernet ports get a taller panel, 420 pixels instead of
            // 300, to fit the extra rows.
            setPreferredSize(new Dimension(280, 420));
        } else
        {
            setPreferredSize(new Dimension(280, 300));
        }
    }

    /**
     * Row i reflects port i + 1 and is checked if the model lists that port in either the all or
     * the any trigger. The checkbox is set first, so the radio states read from the model are the
     * last ones applied to the row. A port listed in both triggers sends true to both radio
     * setters.
     */
    public void updatePorts(int i)
    {
        RedundantTriggerConfigDialogModel model = (RedundantTriggerConfigDialogModel) this.model;
        boolean isTriggerAll = model.isContainsAllPort(CEthAid.Eth(i + 1));
        boolean isTriggerAny = model.isContainsAnyPort(CEthAid.Eth(i + 1));
        checkboxPort[i].setSelected(isTriggerAll || isTriggerAny);
        radioButtonPortAll[i].setSelected(isTriggerAll);
        radioButtonPortAny[i].setSelected(isTriggerAny);
    }

    /**
     * LAG counterpart of updatePorts, keyed by CEthAid.Lag(i + 1).
     */
    public void updateLAGPort(int i)
    {
        RedundantTriggerConfigDialogModel model = (RedundantTriggerConfigDialogModel) this.model;
        boolean isTriggerAll = model.isContainsAllPort(CEthAid.Lag(i + 1));
        boolean isTriggerAny = model.isContainsAnyPort(CEthAid.Lag(i + 1));
        checkboxLAG[i].setSelected(isTriggerAll || isTriggerAny);
        radioButtonLAGAll[i].setSelected(isTriggerAll);
        radioButtonLAGAny[i].setSelected(isTriggerAny);
    }

    /**
     * Enables or disables every port checkbox and both port radio buttons, but only the checkboxes
     * of the LAG rows.
     */
    private void setEnabledAll(boolean isEnabled)
    {
        for (int i = 0; i < 10; i++)
        {
            checkboxPort[i].setEnabled(isEnabled);
            radioButtonPortAll[i].setEnabled(isEnabled);
            radioButtonPortAny[i].setEnabled(isEnabled);
        }
        for (int i = 0; i < 5; i++)
        {
            checkboxLAG[i].setEnabled(isEnabled);
        }
    }

    /**
     * Gets the type of model to be used with this dialog
     *
     * @return The class of the model that this dialog uses
     */
    public Class<? extends DialogModel> getModelClass()
    {
        return RedundantTriggerConfigDialogModel.class;
    }

    /**
     * Collects the selected ports and LAGs into the "any" and "all" trigger lists,
     * stores the block time in seconds and applies the edit.
     */
    public boolean performEdit()
    {
        RedundantTriggerConfigDialogModel model = (RedundantTriggerConfigDialogModel) this.model;
        String anyPorts = "";
        String allPorts = "";
        // Only checked rows contribute, and each goes into the any list or the all list depending
        // on which of its radio buttons is on.
        for (int i = 0; i < 10; i++)
        {
            if (checkboxPort[i].isSelected())
            {
                if (radioButtonPortAny[i].isSelected())
                {
                    // Names are joined with '&' and no leading separator, for example
                    // "ETH-1&ETH-3". Ports are added first, then LAGs, in index order.
                    if (anyPorts.equals(""))
                    {
                        anyPorts += checkboxPort[i].getText();
                    } else
                    {
                        anyPorts = anyPorts + '&' + checkboxPort[i].getText();
                    }
                }
                if (radioButtonPortAll[i].isSelected() && checkboxPort[i].isSelected())
                {
                    if (allPorts.equals(""))
                    {
                        allPorts += checkboxPort[i].getText();
                    } else
                    {
                        allPorts = allPorts + '&' + checkboxPort[i].getText();
                    }
                }
            }
        }
        // LAGs are appended after all the ports, continuing the same two strings.
        for (int i = 0; i < 5; i++)
        {
            if (checkboxLAG[i].isSelected())
            {
                if (radioButtonLAGAny[i].isSelected())
                {
                    if (anyPorts.equals(""))
                    {
                        anyPorts += checkboxLAG[i].getText();
                    } else
                    {
                        anyPorts = anyPorts + '&' + checkboxLAG[i].getText();
                    }
                }
                if (radioButtonLAGAll[i].isSelected() && checkboxLAG[i].isSelected())
                {
                    if (allPorts.equals(""))
                    {
                        allPorts += checkboxLAG[i].getText();
                    } else
                    {
                        allPorts = allPorts + '&' + checkboxLAG[i].getText();
                    }
                }
            }
        }

        // An empty list is stored as the NONE prefix text rather than an empty string, so both
        // setters here receive a non-empty value.
        if (allPorts.equals(""))
        {
            model.setApsTriggerAll(AIDPrefix.NONE.toString());
        } else
        {
            model.setApsTriggerAll(allPorts);
        }
        if (anyPorts.equals(""))
        {
            model.setApsTriggerAny(AIDPrefix.NONE.toString());
        } else
        {
            model.setApsTriggerAny(anyPorts);
        }
        // Seconds are stored directly, and hours are multiplied by 3600, so 2 hours saves 7200. If
        // neither unit button is selected, the model's block time is left as it was. Text that
        // parseInt rejects throws NumberFormatException out of this method.
        if (radioButtonAgentTimeSeconds.isSelected())
        {
            model.setBlockTime(Integer.parseInt(textFieldTimeSec.getText()));
        } else if (radioButtonAgentTimeHours.isSelected())
        {
            model.setBlockTime(Integer.parseInt(textFieldTimeHours.getText()) * FROM_HOURS_TO_SEC);
        }
        // The model's own performEdit runs only after both trigger strings and the block time are
        // set; this method then returns true without checking any outcome.
        model.performEdit();
        return true;
    }

    /**
     * Returns true as soon as any port checkbox is checked; the LAG rows are not consulted.
     */
    public boolean needWarning()
    {
        for (int i = 0; i < checkboxPort.length; i++)
        {
            if (checkboxPort[i].isSelected())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Gets the warning message text.
     *
     * @return the warning message text.
     */
    public String getWarningMessage()
    {
        // Uses the same port-only test as needWarning and falls back to the superclass message
        // otherwise.
        for (int i = 0; i < checkboxPort.length; i++)
        {
            if (checkboxPort[i].isSelected())
            {
                return GlobalResources.getLocalString("RedundantTriggerDialogContent.WrngMsg");
            }
        }
        return super.getWarningMessage();
    }

    /**
     * If the user tries to close the dialog, call this method to ensure that all of the values are within valid bounds
     *
     * @return true if errors were found
     */
    public boolean hasInputErrors()
    {
        RedundantTriggerConfigDialogModel model = (RedundantTriggerConfigDialogModel) this.model;


        // Both fields empty counts as an error, whichever unit is chosen.
        if (textFieldTimeHours.getText().equals("") && textFieldTimeSec.getText().equals(""))
        {
            return true;
        } else if (radioButtonAgentTimeHours.isSelected())
        {
            // The hours value must lie within the SystemParams hour bounds, inclusive; an empty
            // field fails before any parsing.
            String time_str = textFieldTimeHours.getText();
            if (time_str.length() == 0)
            {
                return true;
            }
            int time = Integer.parseInt(time_str);
            if (!(time >= SystemParams.MIN_BLOCK_TIME_HOUR))
            {
                return true;
            }
            if (!(time <= SystemParams.MAX_BLOCK_TIME_HOUR))
            {
                return true;
            }
        } else if (radioButtonAgentTimeSeconds.isSelected())
        {
            // The same inclusive range test, against the second bounds.
            String time_str = textFieldTimeSec.getText();
            if (time_str.length() == 0)
            {
                return true;
            }
            int time = Integer.parseInt(time_str);
            if (!(time >= SystemParams.MIN_BLOCK_TIME_SEC))
            {
                return true;
            }
            if (!(time <= SystemParams.MAX_BLOCK_TIME_SEC))
            {
                return true;
            }
        }
        // A row fails if it is checked and enabled while the model reports its port as not
        // enabled. The message and focus methods below use the same test, so all three must stay
        // in step.
        for (int i = 0; i < 10; i++)
        {
            if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled() && !model.isPortEnable(CEthAid.Eth(i + 1)))
            {
                return true;
            }
        }
        for (int i = 0; i < 5; i++)
        {
            if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled() && !model.isLagEnable(CEthAid.Lag(i + 1)))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * @return the input error message
     */
    public String getInputErrorMessage()
    {
        RedundantTriggerConfigDialogModel model = (RedundantTriggerConfigDialogModel) this.model;
        // Checks run in the same order as in hasInputErrors, so the first failing check decides
        // which message is returned.
        if (textFieldTimeHours.getText().equals("") && textFieldTimeSec.getText().equals(""))
        {
            return (GlobalResources.getLocalString("RedundantTriggerDialogContent.ErrorMsg.MissingBlckTime"));
        }
        try
        {
            if (radioButtonAgentTimeHours.isSelected())
            {
                String time_str = textFieldTimeHours.getText();
                if (time_str.length() == 0)
                {
                    return (MessageFormat.format(GlobalResources.getLocalString("RedundantTriggerDialogContent.ErrorMsg.MissingBlckTime"), SystemParams.MIN_BLOCK_TIME_HOUR, SystemParams.MAX_BLOCK_TIME_HOUR));
                }
                int time = Integer.parseInt(time_str);
                if (!(time >= SystemParams.MIN_BLOCK_TIME_HOUR))
                {
                    return (MessageFormat.format(GlobalResources.getLocalString("RedundantTriggerDialogContent.ErrorMsg.InvalidBlckTimeHours"), SystemParams.MIN_BLOCK_TIME_HOUR, SystemParams.MAX_BLOCK_TIME_HOUR));
                }
                if (!(time <= SystemParams.MAX_BLOCK_TIME_HOUR))
                {
                    return (MessageFormat.format(GlobalResources.getLocalString("RedundantTriggerDialogContent.ErrorMsg.InvalidBlckTimeHours"), SystemParams.MIN_BLOCK_TIME_HOUR, SystemParams.MAX_BLOCK_TIME_HOUR));
                }
            } else if (radioButtonAgentTimeSeconds.isSelected())
            {
                String time_str = textFieldTimeSec.getText();
                if (time_str.length() == 0)
                {
                    return (MessageFormat.format(GlobalResources.getLocalString("RedundantTriggerDialogContent.ErrorMsg.MissingBlckTime"), SystemParams.MIN_BLOCK_TIME_SEC, SystemParams.MAX_BLOCK_TIME_SEC));
                }
                int time = Integer.parseInt(time_str);
                if (!(time >= SystemParams.MIN_BLOCK_TIME_SEC))
                {
                    return (MessageFormat.format(GlobalResources.getLocalString("RedundantTriggerDialogContent.ErrorMsg.InvalidBlckTimeSec"), SystemParams.MIN_BLOCK_TIME_SEC, SystemParams.MAX_BLOCK_TIME_SEC));
                }
                if (!(time <= SystemParams.MAX_BLOCK_TIME_SEC))
                {
                    return (MessageFormat.format(GlobalResources.getLocalString("RedundantTriggerDialogContent.ErrorMsg.InvalidBlckTimeSec"), SystemParams.MIN_BLOCK_TIME_SEC, SystemParams.MAX_BLOCK_TIME_SEC));
                }
            }
        } catch (NumberFormatException e)
        {
            // Any block time that parseInt rejects ends up here, and the message uses the seconds
            // bounds.
            return (MessageFormat.format(GlobalResources.getLocalString("RedundantTriggerDialogContent.ErrorMsg.InvalidBlckTime"), SystemParams.MIN_BLOCK_TIME_SEC, SystemParams.MAX_BLOCK_TIME_SEC));
        }
        // Collects the names of checked, enabled rows whose port or LAG the model reports as not
        // enabled, each name followed by ", ".
        StringBuffer buffState = new StringBuffer();
        int index = 0;
        for (int i = 0; i < 10; i++)
        {
            if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled() && !model.isPortEnable(CEthAid.Eth(i + 1)))
            {

                // A newline goes before entries 0, 4, 8 and so on, so names wrap four to a line
                // and the list starts on a new line. With two failing names A and B, the buffer
                // becomes "\nA, B, ".
                if ((index % 4) == 0)
                {
                    buffState.append("\n");
                }
                buffState.append(CEthAid.Eth(i + 1).toString() + ", ");
                index++;
            }
        }
        for (int i = 0; i < 5; i++)
        {
            if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled() && !model.isLagEnable(CEthAid.Lag(i + 1)))
            {
                if ((index % 4) == 0)
                {
                    buffState.append("\n");
                }
                buffState.append(CEthAid.Lag(i + 1).toString() + ", ");
                index++;
            }
        }

        if (buffState.length() > 0)
        {
            String errorStr = buffState.toString();
            // Drops the trailing ", ", so "\nA, B, " becomes "\nA, B" before it is put into the
            // message.
            return (MessageFormat.format(GlobalResources.getLocalString("RedundantTriggerDialogContent.ErrorMsg.PortLAGNotUp"), errorStr.substring(0, errorStr.length() - 2)));
        }


        return super.getInputErrorMessage();
    }

    /**
     * Sets the focus on the appropriate field that has an error (in the UI).
     */
    public void setFocusOnErrorField()
    {
        RedundantTriggerConfigDialogModel model = (RedundantTriggerConfigDialogModel) this.model;


        // When both fields are empty, focus goes to the seconds field.
        if (textFieldTimeHours.getText().equals("") && textFieldTimeSec.getText().equals(""))
        {
            textFieldTimeSec.requestFocus();
        } else
        {
            try
            {
                if (radioButtonAgentTimeHours.isSelected())
                {
                    String time_str = textFieldTimeHours.getText();
                    if (time_str.length() == 0)
                    {
                        textFieldTimeHours.requestFocus();
                    }
                    int time = Integer.parseInt(time_str);
                    if (!(time >= SystemParams.MIN_BLOCK_TIME_HOUR))
                    {
                        textFieldTimeHours.requestFocus();
                    }
                    if (!(time <= SystemParams.MAX_BLOCK_TIME_HOUR))
                    {
                        textFieldTimeHours.requestFocus();
                    }
                } else if (radioButtonAgentTimeSeconds.isSelected())
                {
                    String time_str = textFieldTimeSec.getText();
                    if (time_str.length() == 0)
                    {
                        textFieldTimeSec.requestFocus();
                    }
                    int time = Integer.parseInt(time_str);
                    if (!(time >= SystemParams.MIN_BLOCK_TIME_SEC))
                    {
                        textFieldTimeSec.requestFocus();
                    }
                    if (!(time <= SystemParams.MAX_BLOCK_TIME_SEC))
                    {
                        textFieldTimeSec.requestFocus();
                    }
                }
            } catch (NumberFormatException e)
            {
                textFieldTimeSec.requestFocus();
            }
        }
        if (radioButtonAgentTimeHours.isSelected())
        {
            textFieldTimeHours.requestFocus();
        } else if (radioButtonAgentTimeSeconds.isSelected())
        {
            textFieldTimeSec.requestFocus();
        }
        // Requests focus on each checked, enabled row whose port or LAG the model reports as not
        // enabled, using the same test as hasInputErrors.
        for (int i = 0; i < 10; i++)
        {
            if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled() && !model.isPortEnable(CEthAid.Eth(i + 1)))
            {
                checkboxPort[i].requestFocus();
            }
        }
        for (int i = 0; i < 5; i++)
        {
            if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled() && !model.isLagEnable(CEthAid.Lag(i + 1)))
            {
                checkboxLAG[i].requestFocus();
            }
        }
        checkboxPort[0].requestFocus();
    }

    /**
     * Shows only as many port rows as the agent has Ethernet ports.
     */
    public void setModelObject(DialogModel newModel)
    {
        super.setModelObject(newModel);
        RedundantTriggerConfigDialogModel model = (RedundantTriggerConfigDialogModel) this.model;
        // Every row is made visible first, so a model with more ports than the previous one shows
        // those rows again.
        for (int i = 0; i < 10; i++)
        {
            checkboxPort[i].setVisible(true);
            radioButtonPortAny[i].setVisible(true);
            radioButtonPortAll[i].setVisible(true);
        }
        // Hides rows from the port count up to index 9. With 6 ports, indices 6 to 9 (Eth 7 to 10)
        // disappear; with 10 or more, none are hidden. LAG rows always stay visible.
        for (int i = model.getMetaLightNE().getEthPortCount(); i < 10; i++)
        {
            checkboxPort[i].setVisible(false);
            radioButtonPortAny[i].setVisible(false);
            radioButtonPortAll[i].setVisible(false);
        }
    }

    /**
     * Indicate whether to skip editing existing object when no user input is supplied.
     *
     * @return <code>true</code> to skip (when there is no user changes).
     */
    public boolean skipEditWhenNoUserInput()
    {
        // Returns false, so by the contract described above the edit is not skipped even when the
        // user changed nothing.
        return false;
    }

    /**
     * If user selects Seconds Agent Block Time for trigger config, update time textField.
     */
    public void radioBSeconds_actionPerformed()
    {
        RedundantTriggerConfigDialogModel model = (RedundantTriggerConfigDialogModel) this.model;
        // The seconds field is enabled and the hours field cleared. The seconds field is then
        // filled with the model's block time, or with 600 when the model holds 0.
        textFieldTimeSec.setEnabled(radioButtonAgentTimeSeconds.isSelected());
        textFieldTimeHours.setEnabled(!radioButtonAgentTimeSeconds.isSelected());
        textFieldTimeHours.setText("");
        textFieldTimeSec.setText(textFieldTimeSec.isEnabled()
                ? model.getBlockTime().intValue() == 0 ? "600" : model.getBlockTime().toString() : "");
    }

    /**
     * If user selects Hours Agent Block Time for trigger config, update time textField.
     */
    public void radioBHours_actionPerformed()
    {
        RedundantTriggerConfigDialogModel model = (RedundantTriggerConfigDialogModel) this.model;
        textFieldTimeSec.setText("");
        textFieldTimeSec.setEnabled(!radioButtonAgentTimeHours.isSelected());
        textFieldTimeHours.setEnabled(radioButtonAgentTimeHours.isSelected());
        // Hours default to 1 when the model holds 0 or 600; otherwise they are stored seconds / 60
        // / 60. For example, 7200 gives 2 and 1800 gives 0.
        int timeH = (model.getBlockTime().intValue() == 0
                || model.getBlockTime().intValue() == 600)
                ? 1 : model.getBlockTime().intValue() / SECONDS / SECONDS;
        textFieldTimeHours.setText(textFieldTimeHours.isEnabled() ? (timeH + "") : "");
    }

    /**
     * Returns a one-element array holding the command that getTl1Command builds.
     */
    public String[] getTl1OperationConmmands()
    {
        return new String[]{getTl1Command()};
    }

    /**
     * Builds the command text through Tl1CommandBuilder from verb ED and modifiers SYS and PROTN.
     */
    public static String getTl1Command()
    {
        return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.SYS, CommandModifier.PROTN);
    }
}
