/*
 * Shows the MLP entities of a MLPListDetailsDialogModel in a sortable table, with one comparator
 * per column and renderers that turn statuses, rates, modulation and numeric values into localized
 * text. setModelObject binds the model's entity table data and wires the refresh check box to a
 * Swing timer that calls model.performRefresh every REFRESH_INTERVAL milliseconds. It then selects
 * the box so the timer starts. setVersionSupport picks one of two column layouts. getActions
 * builds the dialog buttons, including a Save action that writes the table as an HTML report
 * through writerTableToHtml. That report reuses the on-screen renderers, so its cells read as the
 * table does. The inherited model field is the shared state that most methods read.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.PerformanceMonitoring;
import com.zalvaLix.metalight.logic.MLPRate;
import com.zalvaLix.metalight.logic.MLPStatus;
import com.zalvaLix.mlenum.Modulation;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.BrowseDialog;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.MLPListDetailsDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.pcgui.view.PerformanceMonitoredView;
import com.dalmetro.util.Persistency;
import com.zalvaLix.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Implements PerformanceMonitoredView, and the PM View action passes this instance to
 * doInvokeDialog, so the invoked dialog can reach the selected row's performance data through
 * getPerformanceMonitoring.
 */
public class MLPListDetailsDialogContent extends DialogContent implements PerformanceMonitoredView {

    /**
     * Sorts by operational status. A null status sorts first. Different statuses are ordered by
     * their toString text, ignoring case, so the order is alphabetical. Rows with the same status
     * fall back to current rate ascending, with a null rate first.
     */
    private static final Comparator STATUS_COMPARATOR = new Comparator() {
        public int compare(Object obj1, Object obj2) {
            MLPStatus stat1 = MLPStatus.getOperationalStatus((MLP) obj1);
            MLPStatus stat2 = MLPStatus.getOperationalStatus((MLP) obj2);

            if (stat1 == null && stat2 == null) {
                return 0;
            }
            if (stat1 == null) {
                return -1;
            }
            if (stat2 == null) {
                return 1;
            }
            if (stat1 == stat2) {
                Integer cr1 = ((MLP) obj1).getCurrentRate();
                Integer cr2 = ((MLP) obj2).getCurrentRate();
                if (cr1 == null && cr2 == null) {
                    return 0;
                }
                if (cr1 == null) {
                    return -1;
                }
                if (cr2 == null) {
                    return 1;
                }
                // Ascending by rate: comparing 2048 with 1024 gives 1024, so the 1024 row comes
                // first.
                return cr1.intValue() - cr2.intValue();
            } else {
                return stat1.toString().compareToIgnoreCase(stat2.toString());
            }
        }

        // Reports no object as equal to this comparator, itself included.
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Same null-first rule as the status column, applied to the information status and compared
     * only by its case-insensitive text, with no tie-breaker.
     */
    private static final Comparator INFO_STATUS_COMPARATOR = new Comparator() {
        public int compare(Object obj1, Object obj2) {
            MLPStatus stat1 = MLPStatus.getInformationStatus((MLP) obj1);
            MLPStatus stat2 = MLPStatus.getInformationStatus((MLP) obj2);

            if (stat1 == null && stat2 == null) {
                return 0;
            }
            if (stat1 == null) {
                return -1;
            }
            if (stat2 == null) {
                return 1;
            }
            return stat1.toString().compareToIgnoreCase(stat2.toString());
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Sorts by qualification status. Only when both rows share QUAL, QRATEREDUCED or QADJUSTING is
     * the qualified rate used as a tie-breaker, with a null rate first. Any other shared status,
     * including both being null, counts as a tie.
     */
    private static final Comparator QUAL_COMPARATOR = new Comparator() {
        public int compare(Object obj1, Object obj2) {
            MLPStatus stat1 = MLPStatus.getQualificationStatus((MLP) obj1);
            MLPStatus stat2 = MLPStatus.getQualificationStatus((MLP) obj2);
            if (stat1 == stat2) {
                if (stat1 == MLPStatus.QUAL || stat1 == MLPStatus.QRATEREDUCED || stat1 == MLPStatus.QADJUSTING) {
                    Integer val1 = MLPRate.getQualifiedRate((MLP) obj1);
                    Integer val2 = MLPRate.getQualifiedRate((MLP) obj2);
                    if (val1 == null && val2 == null) {
                        return 0;
                    }
                    if (val1 == null) {
                        return -1;
                    }
                    if (val2 == null) {
                        return 1;
                    }
                    return val1.intValue() - val2.intValue();
                } else {
                    return 0;
                }

            } else {
                // Statuses that differ are ordered by their text ignoring case, not by any ranking
                // of the statuses.
                return stat1.toString().compareToIgnoreCase(stat2.toString());
            }
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Orders by the adjusted rate computed by MLPRate, ascending, with rows lacking a rate first.
     */
    private static final Comparator ADJRATE_CMPARATOR = new Comparator() {
        public int compare(Object obj1, Object obj2) {
            Integer r1 = MLPRate.getAdjustedRate((MLP) obj1);
            Integer r2 = MLPRate.getAdjustedRate((MLP) obj2);
            if (r1 == null && r2 == null) {
                return 0;
            }
            if (r1 == null) {
                return -1;
            }
            if (r2 == null) {
                return 1;
            }
            return r1.intValue() - r2.intValue();
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Orders by getSNRMargin ascending. A null margin sorts before any number.
     */
    private static final Comparator SNR_COMPARATOR = new Comparator() {
        public int compare(Object obj1, Object obj2) {
            Integer val1 = ((MLP) obj1).getSNRMargin();
            Integer val2 = ((MLP) obj2).getSNRMargin();
            if (val1 == null && val2 == null) {
                return 0;
            }
            if (val1 == null) {
                return -1;
            }
            if (val2 == null) {
                return 1;
            }
            return val1.intValue() - val2.intValue();
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Orders by getRemoteSNRMargin with nulls first. Both layouts attach it to the PEERCPESNR
     * column.
     */
    private static final Comparator PEERSNR_COMPARATOR = new Comparator() {
        public int compare(Object obj1, Object obj2) {
            Integer val1 = ((MLP) obj1).getRemoteSNRMargin();
            Integer val2 = ((MLP) obj2).getRemoteSNRMargin();

            if (val1 == null && val2 == null) {
                return 0;
            }
            if (val1 == null) {
                return -1;
            }
            if (val2 == null) {
                return 1;
            }
            return val1.intValue() - val2.intValue();
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Compares modulations by the case-insensitive text of toString, so the order follows the text
     * and not any numeric level. A null modulation sorts first.
     */
    private static final Comparator MOD_COMPARATOR = new Comparator() {

        public int compare(Object obj1, Object obj2) {
            Modulation mod1 = ((MLP) obj1).getMod();
            Modulation mod2 = ((MLP) obj2).getMod();
            if (mod1 == null && mod2 == null) {
                return 0;
            }
            if (mod1 == null) {
                return -1;
            }
            if (mod2 == null) {
                return 1;
            }
            return mod1.toString().compareToIgnoreCase(mod2.toString());
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Compares the Pbo integers as strings, not numbers. For example, 10 sorts before 9 because
     * the character 1 precedes 9.
     */
    private static final Comparator PBO_COMPARATOR = new Comparator() {

        public int compare(Object obj1, Object obj2) {
            Integer val1 = ((MLP) obj1).getPbo();
            Integer val2 = ((MLP) obj2).getPbo();
            if (val1 == null && val2 == null) {
                return 0;
            }
            if (val1 == null) {
                return -1;
            }
            if (val2 == null) {
                return 1;
            }
            return val1.toString().compareToIgnoreCase(val2.toString());
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Unlike the other comparators, a row with an HSL value sorts before a row without one. Two
     * present values use the HSL type's own compareTo.
     */
    private static final Comparator HSL_COMPARATOR = new Comparator() {

        public int compare(Object obj1, Object obj2) {
            if (((MLP) obj1).getHSL() == null && ((MLP) obj2).getHSL() == null) {
                return 0;
            }
            if (((MLP) obj1).getHSL() != null && ((MLP) obj2).getHSL() == null) {
                return -1;
            }
            if (((MLP) obj1).getHSL() == null && ((MLP) obj2).getHSL() != null) {
                return 1;
            }
            return ((MLP) obj1).getHSL().compareTo(((MLP) obj2).getHSL());
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Orders by getAttenuation ascending, with nulls first. It is used only in the columnsHIATTN
     * layout.
     */
    private static final Comparator ATTN_COMPARATOR = new Comparator() {

        public int compare(Object obj1, Object obj2) {
            Integer val1 = ((MLP) obj1).getAttenuation();
            Integer val2 = ((MLP) obj2).getAttenuation();
            if (val1 == null && val2 == null) {
                return 0;
            }
            if (val1 == null) {
                return -1;
            }
            if (val2 == null) {
                return 1;
            }
            return val1.intValue() - val2.intValue();
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Every column id is this prefix plus a suffix, for example MLPListDetailsTable.SNR. The
     * constructor uses the same ids to attach renderers, so a renamed id must change in both
     * places.
     */
    private static final String TABLE_NAME = "MLPListDetailsTable";
    /**
     * Serves both as the save dialog's filter extension and as the suffix appended to chosen file
     * names that lack it.
     */
    private static final String HTML_TYPE = ".html";
    private static final String AID_COLUMN = TABLE_NAME + ".Aid";
    private static final String STATUS_COLUMN = TABLE_NAME + ".Status";
    private static final String QUAL_COLUMN = TABLE_NAME + ".Qual";
    private static final String INFO_COLUMN = TABLE_NAME + ".Info";
    private static final String ADJRATE_COLUMN = TABLE_NAME + ".CalibRate";
    private static final String SNR_COLUMN = TABLE_NAME + ".SNR";
    private static final String PEERSNR_COLUMN = TABLE_NAME + ".RemoteSNR";
    private static final String PEERCPESNR_COLUMN = TABLE_NAME + ".RemoteCPESNR";
    private static final String MOD_COLUMN = TABLE_NAME + ".Mod";
    private static final String HSL_COLUMN = TABLE_NAME + ".HSL";
    private static final String ATTN_COLUMN = TABLE_NAME + ".Attenuation";
    private static final String PBO_COLUMN = TABLE_NAME + ".Pbo";

    /**
     * Default layout, used unless setVersionSupport sees a threshold support value of 3. It
     * includes the PEERCPESNR column and no attenuation column.
     */
    private static final EntityTable.ColumnDescriptor columns[] = {
        new EntityTable.ColumnDescriptor(AID_COLUMN, 52, EntityTable.AID_COMPARATOR),
        new EntityTable.ColumnDescriptor(HSL_COLUMN, 40, HSL_COMPARATOR),
        new EntityTable.ColumnDescriptor(STATUS_COLUMN, 146, STATUS_COMPARATOR),
        new EntityTable.ColumnDescriptor(INFO_COLUMN, 105, INFO_STATUS_COMPARATOR),
        new EntityTable.ColumnDescriptor(QUAL_COLUMN, 195, QUAL_COMPARATOR),
        new EntityTable.ColumnDescriptor(ADJRATE_COLUMN, 64, ADJRATE_CMPARATOR),
        new EntityTable.ColumnDescriptor(SNR_COLUMN, 79, SNR_COMPARATOR),
        new EntityTable.ColumnDescriptor(PEERCPESNR_COLUMN, 79, PEERSNR_COMPARATOR),
        new EntityTable.ColumnDescriptor(MOD_COLUMN, 35, MOD_COMPARATOR),
        new EntityTable.ColumnDescriptor(PBO_COLUMN, 35, PBO_COMPARATOR),};

    /**
     * Alternate layout that swaps the PEERCPESNR column for ATTN_COLUMN and uses different widths.
     * It is chosen when the threshold support value is 3.
     */
    private static final EntityTable.ColumnDescriptor columnsHIATTN[] = {
        new EntityTable.ColumnDescriptor(AID_COLUMN, 68, EntityTable.AID_COMPARATOR),
        new EntityTable.ColumnDescriptor(HSL_COLUMN, 58, HSL_COMPARATOR),
        new EntityTable.ColumnDescriptor(STATUS_COLUMN, 116, STATUS_COMPARATOR),
        new EntityTable.ColumnDescriptor(INFO_COLUMN, 101, INFO_STATUS_COMPARATOR),
        new EntityTable.ColumnDescriptor(QUAL_COLUMN, 127, QUAL_COMPARATOR),
        new EntityTable.ColumnDescriptor(ADJRATE_COLUMN, 74, ADJRATE_CMPARATOR),
        new EntityTable.ColumnDescriptor(SNR_COLUMN, 82, SNR_COMPARATOR),
        new EntityTable.ColumnDescriptor(ATTN_COLUMN, 86, ATTN_COMPARATOR),
        new EntityTable.ColumnDescriptor(MOD_COLUMN, 63, MOD_COMPARATOR),
        new EntityTable.ColumnDescriptor(PBO_COLUMN, 35, PBO_COMPARATOR),};
    private EntityTable table = new EntityTable();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * The scroll pane comes from the EntityTable factory. jbInit later sets the table as its view
     * and sizes it.
     */
    private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    /**
     * Selecting it starts the auto refresh timer and clearing it stops the timer, through the
     * listener added in addRefresh15Listener.
     */
    private MultiValueCheckBox refreshEvery15CheckBox = new MultiValueCheckBox();
    private DynamicButton b_pmSummary = new DynamicButton();
    /**
     * Refresh period in milliseconds: 15000 ms is 15 seconds, matching the check box label key
     * RefreshEvery15sec.
     */
    public final static int REFRESH_INTERVAL = 15000;
    /**
     * Stays null until setModelObject calls createTimer, which is why dispose checks for null.
     */
    private Timer timer;
    private DialogNoteLabel l_Note = new DialogNoteLabel();
    private VersionNetworkElement networkElement;

    /**
     * getActions replaces this array. Slot 0 then holds the PM View action that getFromModel and
     * the selection listener disable for remote access.
     */
    Action actions[] = new Action[4];

    /**
     * Uses single selection so getPerformanceMonitoring can read element 0 of the selected
     * entities. If jbInit throws, the stack trace is printed and construction goes on. Renderers
     * are attached by column id, so they apply in whichever layout setVersionSupport installs
     * later.
     */
    public MLPListDetailsDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);

        table.setRowSelectionAllowed(true);
        b_pmSummary.setEnabledOnReadOnly(true);

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The status cell's value is the MLP itself. With a known current rate, the localized
        // status pattern is filled with the rate. That text is then wrapped in MLUStatusFormat
        // together with 1 for a protected MLP or 0 otherwise, so a protected MLP at 2048 formats
        // as (statusText, 1).
        this.table.setColumnRenderer(STATUS_COLUMN, new DefaultTableCellRenderer() {
            public void setValue(Object value) {
                String text;
                MLP mlp = (MLP) value;
                if (mlp != null && mlp.getCurrentRate() != null) {
                    text = MessageFormat.format(GlobalResources.getLocalString(MLPStatus.getOperationalStatus(mlp)), mlp.getCurrentRate());
                    setText(MessageFormat.format(
                            GlobalResources.getLocalString("MLPListDetailsTable.Value.MLUStatusFormat"), text,
                            (MLPStatus.isProtected(mlp) ? new Integer(1) : new Integer(0))));
                } else {
                    // Reached when the MLP or its current rate is null. SYNC and TRYSYNC then
                    // share one text that carries no rate, and other statuses show only their
                    // localized name.
                    MLPStatus currentStatus = MLPStatus.getOperationalStatus(mlp);
                    if (currentStatus.equals(MLPStatus.SYNC) || currentStatus.equals(MLPStatus.TRYSYNC)) {
                        setText(GlobalResources.getLocalString("com.zalvaLix.metalight.logic.MLPStatus.TRYSYNCWITHOUTRATE"));
                    } else {
                        setText(GlobalResources.getLocalString(currentStatus));
                    }
                }
            }
        });
        // The qualification cell's value is an array holding the status at index 0 and the rate at
        // index 1. Each of the three qualified statuses uses its own format key, a null rate is
        // shown as 0, other statuses show only their name, and a null array leaves the cell empty.
        this.table.setColumnRenderer(QUAL_COLUMN, new DefaultTableCellRenderer() {
            public void setValue(Object value) {
                String text;
                Object[] object = (Object[]) value;
                if (object != null) {
                    if (object[0] == MLPStatus.QUAL) {
                        text = MessageFormat.format(
                                GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALFormat"),
                                GlobalResources.getLocalString(object[0]), object[1] == null ? "0" : object[1]);
                        setText(text);
                    } else if (object[0] == MLPStatus.QRATEREDUCED) {
                        text = MessageFormat.format(
                                GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQRATEREDUCEDFormat"),
                                GlobalResources.getLocalString(object[0]), object[1] == null ? "0" : object[1]);
                        setText(text);
                    } else if (object[0] == MLPStatus.QADJUSTING) {
                        text = MessageFormat.format(
                                GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQADJUSTINGFormat"),
                                GlobalResources.getLocalString(object[0]), object[1] == null ? "0" : object[1]);
                        setText(text);
                    } else {
                        setText(GlobalResources.getLocalString(object[0]));
                    }
                } else {
                    setText("");
                }
            }
        });

        // Maps each of the four PAM modulations to its own localized label. A null modulation
        // gives an empty cell.
        this.table.setColumnRenderer(MOD_COLUMN, new DefaultTableCellRenderer() {
            public void setValue(Object value) {
                Modulation mod = (Modulation) value;
                if (mod != null) {
                    if (mod == Modulation.PAM16) {
                        setText(GlobalResources.getLocalString("MLPListDetailsTable.Value.PAM16"));
                    } else if (mod == Modulation.PAM32) {
                        setText(GlobalResources.getLocalString("MLPListDetailsTable.Value.PAM32"));
                    } else if (mod == Modulation.PAM64) {
                        setText(GlobalResources.getLocalString("MLPListDetailsTable.Value.PAM64"));
                    } else if (mod == Modulation.PAM128) {
                        setText(GlobalResources.getLocalString("MLPListDetailsTable.Value.PAM128"));
                    }
                } else {
                    setText("");
                }
            }
        });

        // One shared SNRFormat pattern formats every numeric column that uses this renderer class:
        // SNR, remote SNR, attenuation and Pbo.
        this.table.setColumnRenderer(SNR_COLUMN, new SNRFormatCellRenderer());
        this.table.setColumnRenderer(PEERSNR_COLUMN, new SNRFormatCellRenderer());
        this.table.setColumnRenderer(PEERCPESNR_COLUMN, new SNRFormatCellRenderer());
        this.table.setColumnRenderer(ATTN_COLUMN, new SNRFormatCellRenderer());
        this.table.setColumnRenderer(PEERCPESNR_COLUMN, new SNRFormatCellRenderer());
        this.table.setColumnRenderer(PBO_COLUMN, new SNRFormatCellRenderer());
        // Runs with invokeLater so it acts after the selection event has been handled. The guard
        // returns early when there is no model or network element yet, since selection can change
        // before setModelObject. For remote access it disables the PM View action in slot 0 again.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (MLPListDetailsDialogContent.this.model == null || MLPListDetailsDialogContent.this.model.getMetaLightNE() == null) {
                            return;
                        }
                        if (MLPListDetailsDialogContent.this.model.getMetaLightNE().isRemoteAccess()) {
                            if (actions[0] != null) {
                                actions[0].setEnabled(false);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Lays out three rows in a GridBag: the table in row 0, the note in row 1 and the refresh
     * check box in row 2. The gridy values fix this order, not the order of the add calls.
     */
    private void jbInit() throws Exception {

        this.setLayout(gridBagLayout1);

        // Localize the gui.
        refreshEvery15CheckBox.setText(GlobalResources.getLocalString(
                "MLPListDetailsDialogContent.RefreshEvery15sec"));
        setCancelButtonLabel(GlobalResources.getLocalString("MLPListDetailsDialogContent.Close"));
        setRefreshButtonLabel(GlobalResources.getLocalString("MLPListDetailsDialogContent.RefreshNow"));
        l_Note.setText(GlobalResources.getLocalString("MLPListDetailsDialogContent.Note"));

        // table of the mlp entities.
        /*
         * The scroll pane's preferred size sets the size the table gets.
         */
        jScrollPane1.setViewportView(table);

        // The viewport's preferred size of 777 by 278 pixels is what sizes the table, as the
        // comment above says.
        jScrollPane1.setPreferredSize(new Dimension(777, 278));
        table.setBackground(Color.white);

        b_pmSummary.setText(GlobalResources.getLocalString(
                "MLPListView.Button.PMViewSummary"));
        // The command names the PM summary dialog class after the invokedialog: prefix.
        b_pmSummary.setActionCommand(
                "invokedialog:com.zalvaLix.pcgui.view.dialog.MLPListPMDialogContent");

        this.add(jScrollPane1,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(refreshEvery15CheckBox,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));
        this.add(l_Note,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5, 0, 0, 0), 0, 0));
    }

    /**
     * Reloads the table from the model's entity data and disables PM View for remote access.
     * Unlike the selection listener it does not check for a null model, so a model must already be
     * set.
     */
    public void getFromModel() {
        MLPListDetailsDialogModel mlpModel = (MLPListDetailsDialogModel) model;
        table.setEntityTableData(mlpModel.getEntityTableData());
        if (mlpModel.getMetaLightNE().isRemoteAccess()) {
            if (actions[0] != null) {
                actions[0].setEnabled(false);
            }
        }
    }

    public Class<? extends DialogModel> getModelClass() {
        return MLPListDetailsDialogModel.class;
    }

    @Override
    public boolean performEdit() {
        // Delegates to the model and returns its result unchanged.
        return ((MLPListDetailsDialogModel) model).performEdit();
    }

    @Override
    public void performRefresh() {
        // get the new data from the current model.
        model.performRefresh();
    }

    @Override
    public boolean isRefreshEnabled() {
        // Always true, so refresh is always allowed.
        return true;
    }

    /**
     * super.setModelObject runs first so that model is set before the timer or the table use it.
     * Selecting the box comes last because it triggers the listener added here, which calls
     * timer.start; createTimer must therefore run before that.
     */
    @Override
    public void setModelObject(DialogModel _model) {
        super.setModelObject(_model);
        table.setEntityTableData(((MLPListDetailsDialogModel) _model).getEntityTableData());
        addRefresh15Listener();
        createTimer();
        refreshEvery15CheckBox.setSelected(true);
    }

    /**
     * Creates but does not start the timer. The Swing timer repeats, so once started it calls
     * model.performRefresh on the event dispatch thread every 15 seconds until stopped.
     */
    private void createTimer() {
        /* add a timer. */
        timer = new Timer(REFRESH_INTERVAL, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                model.performRefresh();
            }
        });
    }

    /**
     * Maps the check box state straight onto the timer: SELECTED starts it and any other state
     * change stops it.
     */
    private void addRefresh15Listener() {
        /* Add a check box listener - start or stop the timer. */
        refreshEvery15CheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                if (evt.getStateChange() == ItemEvent.SELECTED) {
                    timer.start();
                } else {
                    timer.stop();
                }
            }
        });
    }

    /**
     * Stops the timer so no refresh fires after the dialog closes, then clears the table data.
     */
    @Override
    public void dispose() {
        if (timer != null) {
            timer.stop();
        }
        table.setEntityTableData(null);
    }

    /**
     * Needs exactly one selected row, because it reads element 0 of the selected entities and
     * casts it to MLP.
     */
    public PerformanceMonitoring getPerformanceMonitoring() {
        return ((MLP) table.getSelectedEntities()[0]).getPerformanceMonitoring();
    }

    /**
     * Return the metalight network element held by this dialog's model.
     * @return	The metalight network element.
     */
    public MetaLightNE getMetaLightNE() {
        return model.getMetaLightNE();
    }

    /**
     * A threshold support value of 3 selects the layout with the attenuation column. Any other
     * value keeps the default layout.
     */
    public void setVersionSupport(MLSupport ver) {
        if (ver.getConfigurePMThresholdSupport() == 0x3) {
            table.setColumns(columnsHIATTN);
        } else {
            table.setColumns(columns);
        }
    }

    private final MLPListDetailsDialogContent dlg = this;

    /**
     * Builds a new array on each call, in the order PM View, Save, Refresh, Cancel. Slot 0 is
     * therefore always the latest PM View action that the remote access checks disable.
     */
    public Action[] getActions() {
        int i = 0;

        actions = new Action[4];

        actions[i] = new AbstractAction(GlobalResources.getLocalString("MLPListView.Button.PMView")) {
            public void actionPerformed(ActionEvent evt) {
                doInvokeDialog(new String[]{"com.zalvaLix.pcgui.view.dialog.PMViewDialogContent"}, MLPListDetailsDialogContent.this);
            }
        };
        i++;
        actions[i] = new AbstractAction(GlobalResources.getLocalString("InventoryListDialogContent.Save")) {
            public void actionPerformed(ActionEvent evt) {
                File file = null;
                //gets last file name from properties file
                File prevFile = null;
                // The last report path is kept under mlpsreport.filename. Without one, the browser
                // starts in the current directory.
                String pp = Persistency.getProperty("mlpsreport.filename");
                if (null == pp) {
                    prevFile = new File(".");
                } else {
                    prevFile = new File(pp);
                }
                //creates browse dialog and adds html filter
                BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("InventoryListDialogContent.TitleSaveDialog"));
                browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);
                browseDialog.addFileFilter(HTML_TYPE, GlobalResources.getLocalString("InventoryListDialogContent.HtmlFiles"));
                browseDialog.setCurrentDirectory(prevFile);
                int returnVal = browseDialog.showSaveDialog(MLPListDetailsDialogContent.this);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    file = browseDialog.getSelectedFile();

                    String endFile = file.getName();
                    // The suffix check is case sensitive: report becomes report.html, and
                    // report.HTML becomes report.HTML.html.
                    if (!endFile.endsWith(HTML_TYPE)) {
                        file = new File(file.getParentFile(), endFile + HTML_TYPE);
                    }
                    // The path is stored and saved before writing, so it is kept even when writing
                    // the report then fails.
                    Persistency.setProperty("mlpsreport.filename", file.toString());
                    Persistency.save();
                    BufferedWriter buff = null;
                    try {
                        buff = new BufferedWriter(new FileWriter(file));
                        writerTableToHtml(buff, getTitle());
                    } catch (Exception e1) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("InventoryListDialogContent.ErrorDiskDialog"));
                    } finally {
                        // Flushing and closing run whether or not writing succeeded. A failure
                        // here is only printed.
                        try {
                            if (buff != null) {
                                buff.flush();
                                buff.close();
                            }
                        } catch (final IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        };
        i++;
        // Refresh and Cancel reuse the control dialog's shared actions instead of creating new
        // ones.
        actions[i] = controlDialog.REFRESH_ACTION;
        i++;
        actions[i] = controlDialog.CANCEL_ACTION;
        return actions;
    }

    /**
     * This method will write the information from the MLP table as an
     * html report.
     * @param buff which will be used for writing the information.
     * @param title is the Report's title
     */
    public void writerTableToHtml(Writer buff, String title) throws IOException {
        // Rows are taken from the model's entity table data in its own order. Each cell's text
        // comes from running that column's renderer on the table model value, so the report shows
        // the same formatted strings as the screen. DefaultTableCellRenderer is a JLabel, which
        // makes the cast valid.
        EntityTableData tableData = ((MLPListDetailsDialogModel) model).getEntityTableData();
        buff.write("<html><body><TABLE BORDER='1'><caption >");
        buff.write(title);
        buff.write("</caption>");
        buff.write("<TR> <TH>");
        // One header cell per visible table column, followed by two extra headers for circuit id
        // and excessive cross talk that have no table column.
        int hadearSide = table.getTableHeader().getColumnModel().getColumnCount();
        for (int i = 0; i < hadearSide; i++) {
            buff.write(table.getTableHeader().getColumnModel().getColumn(i).getHeaderValue().toString());
            buff.write(" <TH>");
        }
        buff.write("Circuit ID");
        buff.write(" <TH>");
        buff.write("Excessive Cross Talk MLPs");
        buff.write(" </TH> </TR>");
        int rowCount = tableData.getEntityCount();
        for (int i = 0; i < rowCount; i++) {
            MLP mlp = (MLP) tableData.getEntityAt(i);
            buff.write(" <TR> <TD>");
            for (int j = 0; j < hadearSide; j++) {
                String value;
                Object object = table.getModel().getValueAt(i, j);
                value = ((JLabel) table.getCellRenderer(i, j).getTableCellRendererComponent(
                        table, object, false, false, i, j)).getText();
                // Blank text is replaced with a non-breaking space entity so the HTML cell still
                // renders with its border.
                if (value == null || value.trim().length() == 0) {
                    value = "&nbsp"; //html space
                }
                buff.write(value);
                // After the last table column, the circuit id and excessive cross talk cells are
                // added and the row is closed. With the 10-column layouts, j equal to 9 adds the
                // two extras, giving 12 cells that match the 12 headers.
                if (hadearSide - 1 != j) {
                    buff.write("</TD>   <TD>");
                } else {
                    buff.write("</TD>   <TD>");
                    value = mlp.getCircuitID();
                    if (value == null || value.trim().length() == 0) {
                        value = "&nbsp"; //html space
                    }
                    buff.write(value);
                    buff.write("</TD>   <TD>");
                    value = mlp.getExctmlps();
                    if (value == null || value.trim().length() == 0) {
                        value = "&nbsp";
                    }
                    buff.write(value);
                    buff.write("</TD> </TR>");
                }
            }
        }
        buff.write("</TABLE></body></html>");
    }

    /**
     * Formats any non-null value with the SNRFormat pattern and leaves null cells empty. It is
     * shared by the SNR, remote SNR, attenuation and Pbo columns.
     */
    private static class SNRFormatCellRenderer extends DefaultTableCellRenderer {

        public void setValue(Object value) {
            if (value != null) {
                setText(MessageFormat.format(
                        GlobalResources.getLocalString("MLPListDetailsTable.Value.SNRFormat"), value));
            } else {
                setText("");
            }
        }
    }
}
