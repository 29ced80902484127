/*
 * Runs a step-by-step configuration wizard inside a Swing panel. The panel reads a wizard
 * definition, shows each step's HTML page in a text pane, and moves between steps with previous,
 * next, close, CPE and help buttons. Before it enters a step it checks model support, the enter
 * conditions, the user's privilege and the link state. When a move crosses between the CO and CPE
 * subtrees, it copies the current step, wizard and name into another element's wizard panel, and
 * that panel continues the wizard. The step, wizard, name and three mode flags are shared with
 * those other panels, so setWizard (or the setters followed by initHtmlViewer) must run before any
 * navigation.
 */
package com.talnoTec.pcgui;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.IWizard;
import com.dalmetro.pcgui.IWizardPanel;
import com.dalmetro.pcgui.IWizardStep;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.PairModel;
import com.talnoTec.pcgui.wizard.Wizard;
import com.talnoTec.pcgui.wizard.WizardCPEDialog;
import com.talnoTec.pcgui.wizard.WizardManager;
import com.talnoTec.pcgui.wizard.WizardStep;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.InternalSoftwareException;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * The wizard panel interface lets another element's panel push its step, wizard and name into this
 * one during a handoff. The connection status listener swaps in status pages when the link state
 * changes.
 */
public class WizardPanel extends JPanel implements ConnectionStatusListener, IWizardPanel
{
  /**
   * The step now shown; navigation, rendering and button logic all read it. It is set by
   * setWizard, by a successful navigateTo, by the setters or by readStepInfoFromPanel, and it is
   * null until then.
   */
  private IWizardStep currentContent;
  private IWizard currentWizard;
  private String wizardName;
  private MouseAdapter mouseAdapter;
  /**
   * The element this panel belongs to; it supplies the top frames, the pair model and the product
   * support. destroy clears it, and doCloseWiazard may replace it.
   */
  private VersionNetworkElement versionnNetworkElement;

  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private HTMLEditorKit htmlKit;
  private JTextPane jEditorPane1 = new JTextPane();

  private JPanel jPanel1 = new JPanel();
  private JPanel jPanel2 = new JPanel();
  private DialogButton b_close = new DialogButton();
  private DialogButton b_cpe = new DialogButton();
  private DialogButton b_next = new DialogButton();
  private DialogButton b_prev = new DialogButton();
  private DialogButton b_help = new DialogButton();

  private FlowLayout flowLayout1 = new FlowLayout();
  /**
   * Holds the button strip. Its glass pane, when visible, covers the buttons so that presses only
   * beep (see setControlSensitive).
   */
  private JRootPane controlRoot = new JRootPane();
  private Dimension buttonSize = new Dimension(80, 17);
  private Dimension cpeButtonSize = new Dimension(170, 17);
  private boolean wizardRunning = false;
  /**
   * Set only by a panel that hands the wizard over in switchWizardToCPE. It is read when deciding
   * whether the CPE button shows in the CPE Initial Setup case.
   */
  private boolean nestedCPEMode = false;
  /**
   * A one-shot flag set on a panel that has just received the wizard. Its next selectCPE call
   * clears it and returns false, so the step is shown there instead of being handed back.
   */
  private boolean modeCurrentlyChanged = false;
  /**
   * Limits the initHtmlViewer call in setWizard to the first wizard shown by this panel.
   */
  private boolean firstWizardShowing = true;

  GridBagLayout gridBagLayout2 = new GridBagLayout();
  private final static String STYLE_FILE_RELATIVE_PATH = "/style/styles.css";
  /**
   * True when the previously chosen CPE is reused instead of asking again. While it is set, the
   * CPE button stays hidden in the CO/CPE boundary case of navigateTo.
   */
  private boolean keepedCPE = false;

  public static final String SERVICE_WIZARD_NAME = "ServiceWizard";

  /**
   * The constructor builds the layout through jbInit; any exception is only printed, so a panel is
   * returned even if that setup failed partway.
   */
  public WizardPanel(VersionNetworkElement newNetworkElement)
  {
    versionnNetworkElement = newNetworkElement;

    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    ;

    // The listener is kept in a field so that destroy can detach it from the glass pane.
    controlRoot.getGlassPane().addMouseListener(mouseAdapter = new MouseAdapter()
    {
      @Override
      public void mousePressed(MouseEvent evt)
      {
        Toolkit.getDefaultToolkit().beep();
      }
    });
  }

  /**
   * Marks whether the previously selected CPE is kept for the CPE part of the wizard.
   * @param value
   */
  @Override
  public void setKeepedCPE(boolean value)
  {
    keepedCPE = value;
  }

  /**
   * Returns the localized display name from the key "WizardPanel." + wizardName + ".Name"; for
   * example "ServiceWizard" gives the key "WizardPanel.ServiceWizard.Name". navigateTo compares
   * this localized text with "CPE Initial Setup".
   */
  public String getCurrentWizardName()
  {
    return GlobalResources.getLocalString("WizardPanel." + wizardName + ".Name");
  }

  /**
   * Requires currentContent to be set; it is null before any wizard is loaded.
   */
  public boolean isLinkEnable()
  {
    return currentContent.isEntityLinkEnable();
  }

  @Override
  public void initHtmlViewer()
  {
    // The old pane is removed first so that grid cell (0,0) holds a single fresh pane with a new
    // HTML kit.
    remove(jEditorPane1);
    jEditorPane1 = new JTextPane();
    htmlKit = new HTMLEditorKit();
    StyleSheet styles = new StyleSheet();
    try
    {
      // The stylesheet path is the wizard directory followed by /style/styles.css. If reading
      // fails, the trace is printed and the pane keeps an empty stylesheet.
      String str = readFile(GlobalResources.getWizardDir() + STYLE_FILE_RELATIVE_PATH);
      styles.addRule(str);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    htmlKit.setStyleSheet(styles);
    jEditorPane1.setEditorKit(htmlKit);

    jEditorPane1.setOpaque(false);
    jEditorPane1.setEditable(false);
    this.add(jEditorPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * Starts a wizard from its root step in this order: record the name here and in the manager,
   * read the definition, hide the CPE button, and take the root step. It then builds the viewer on
   * first use, refreshes the frame, runs the root step's pre-dialog, and renders the root step's
   * model. The definition file is chosen from this panel's element, while the model comes from
   * newNetworkElement.
   */
  public void setWizard(String wizardName, VersionNetworkElement newNetworkElement)
  {
    this.wizardName = wizardName;
    WizardManager.getInstance().setCurrentWizardName(wizardName);
    currentWizard = Wizard.readWizard(getWizardConfigFile(wizardName));
    b_cpe.setVisible(false);
    currentContent = currentWizard.getRoot();
    if (firstWizardShowing) initHtmlViewer();
    versionnNetworkElement.getTopFrame().getAlarmStatusPanel().revalidate();
    versionnNetworkElement.getTopFrame().refresh();

    if (currentContent.getPreviousDialog() != null) showDialog(currentContent.getPreviousDialog());
    ConfigScreenModel model = (ConfigScreenModel)currentContent.getModel(newNetworkElement, true);
    refreshDisplay(model);
    firstWizardShowing = false;
  }

  /**
   * Looks for the model specific wizard file [WIZARD]_[MODEL]_Ver5.wiz first
   * (or [WIZARD]_[MODEL].wiz for the latest version), and falls back to the
   * general [WIZARD].wiz file. Throws if neither exists.
   * @param wizardName
   * @return path of the wizard configuration file
   */
  private final String getWizardConfigFile(String wizardName)
  {
    String name;

    // Both branches build a model-specific name from the attached element's model file name; the
    // else branch adds the "_Ver5" suffix before ".wiz".
    if ("Ver5".equals("Ver"))
      name = GlobalResources.getWizardDir() + wizardName + "_" +
      versionnNetworkElement.getPairModel().getAttached().getMLVersion().getModelToFileName() + ".wiz";
    else
      name = GlobalResources.getWizardDir() + wizardName + "_" +
      versionnNetworkElement.getPairModel().getAttached().getMLVersion().getModelToFileName() + 
      "_" + "Ver5" + ".wiz";

    File file = new File(name);
    // If the model-specific file exists, it wins; otherwise the lookup falls back to the general
    // wizard file.
    if (file.exists())
      return name;
    else
    { // fall back to the general wizard file
      name = GlobalResources.getWizardDir() + wizardName + ".wiz";
      file = new File(name);
      if (file.exists()) return name;
    }

    // After the fallback, name holds the general file path, so the message shows that path rather
    // than the bare wizard name.
    throw new InternalSoftwareException("Cannot find wizard configuration for " + name + " wizard");
  }

  /**
   * Moving forward does nothing on a step without a next step. Otherwise it shows the next step's
   * pre-dialog, then the current step's after-dialog, then calls navigateTo. Both dialogs run even
   * if navigateTo later refuses to enter the step.
   */
  private void navigateNext()
  {
    IWizardStep nextStep = currentContent.getNext();
    if (nextStep == null) return;

    if (nextStep.getPreviousDialog() != null) showDialog(nextStep.getPreviousDialog());
    if (currentContent.getAfterDialog() != null) showDialog(currentContent.getAfterDialog());
    navigateTo(nextStep, false);
  }

  /**
   * Moving back shows only the target step's pre-dialog; the current step's after-dialog is not
   * run.
   */
  private void navigatePrev()
  {
    if (currentContent.getPrev() == null) return;
    if (currentContent.getPrev().getPreviousDialog() != null) showDialog(currentContent.getPrev().getPreviousDialog());
    navigateTo(currentContent.getPrev(), true);
  }

  /**
   * Loads the dialog class by its fully qualified name and calls its constructor that takes a
   * Frame, passing the common top frame. Any failure, such as an unknown class or no matching
   * constructor, is printed, and navigation goes on.
   */
  private void showDialog(String dialog)
  {
    try
    {
      Class<?> dialogClass = Class.forName(dialog);

      Constructor<?> con = dialogClass.getConstructor(new Class[] {Frame.class });
      con.newInstance(new Object[] {versionnNetworkElement.getCommonTopFrame() });
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void setNestedCPEMode()
  {
    nestedCPEMode = true;
  }

  @Override
  public void setModeCurrentlyChanged(boolean value)
  {
    modeCurrentlyChanged = value;
  }

  /**
   * Decides whether a move must leave this panel. It returns true when the move was handled here:
   * handed to another panel, or blocked because no CPE was detected. It returns false when
   * navigateTo should go on in this panel.
   */
  private boolean selectCPE(IWizardStep currStep, IWizardStep nextStep, boolean isPrevStep)
  {
    // On the receiving panel this runs once: it restores wizard mode on the common frame, freezes
    // the tree and removes the menu bar, then lets the step show here.
    if (modeCurrentlyChanged)
    {
      setModeCurrentlyChanged(false);
      versionnNetworkElement.getCommonTopFrame().setWizardMode(true);
      versionnNetworkElement.getTopFrame().getTreePanel().setSensitive(false);
      versionnNetworkElement.getCommonTopFrame().setJMenuBar(null);
      return false;
    }
    else if (currStep.isCOSubtree() && nextStep.isCPESubtree())
    {
      WizardManager.getInstance().setCurrentCO(versionnNetworkElement);
      // The CPE is reused when either step asks to keep it and one was already chosen.
      if ((currStep.isKeepCPE() || nextStep.isKeepCPE()) && WizardManager.getInstance().getCurrentCPE() != null)
        keepedCPE = true;
      else
      {
        // With no detected CPEs an error is shown and true is returned, so the wizard stays on the
        // current step.
        if (versionnNetworkElement.getMetaLightNE().getIDetectedCPEsList().getDetectedCPEs().length == 0)
        {
          MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("WizardPanel.MSG.CPEMissing"));
          return true;
        }

        // Only forward moves on steps that allow a CPE change open the CPE selection dialog.
        // nextStep is stored as the switch step, which the CPE button later restarts from.
        if (!isPrevStep && !currStep.isCpeChangeDisable())
        {
          new WizardCPEDialog(versionnNetworkElement.getCommonTopFrame());
          WizardManager.getInstance().setCurrentSwitchWizardStep(nextStep);
        }
        keepedCPE = false;
      }

      // If no CPE is current afterwards, switchWizardToCPE does nothing, and the panel stays on
      // its current step.
      switchWizardToCPE(nextStep, isPrevStep);
      return true;
    }
    else if (currStep.isCPESubtree() && nextStep.isCOSubtree())
    {
      IVersionNetworkElement co = WizardManager.getInstance().getCurrentCO();
      versionnNetworkElement.getTopFrame().setWizardModeEnabled(false);

      // Copies of the current state are passed, so the CO panel continues from this panel's step,
      // wizard and name.
      IWizardStep tcurrentContent = currentContent;
      IWizard tcurrentWizard = currentWizard;
      String twizardName = wizardName;

      versionnNetworkElement.getCommonTopFrame().selectPhysicalTab();
      versionnNetworkElement.getCommonTopFrame().getLinksTreePanel().navigateToElementInTree(co.getKey());
      co.setWizardModeEnabled(true);

      // The CO panel is found after the tree navigates to the CO key and wizard mode is enabled on
      // it.
      IWizardPanel cpeWizardPanel = co.getWizardPanel();

      cpeWizardPanel.setCurrentWizardStep(tcurrentContent);
      cpeWizardPanel.setCurrentWizard(tcurrentWizard);
      cpeWizardPanel.setCurrentWizardName(twizardName);

      cpeWizardPanel.initHtmlViewer(); //Load HTML viewer
      cpeWizardPanel.setModeCurrentlyChanged(true);

      // set mode "modeCurrentlyChanged" to true, so the target panel does not switch again on its next navigation
      cpeWizardPanel.setModeCurrentlyChanged(true);
      cpeWizardPanel.navigateTo(nextStep, isPrevStep);

      return true;
    }
    else return false;
  }

  /**
   * Copies the current step, wizard and wizard name from another wizard panel.
   * @param panel
   */
  @Override
  public void readStepInfoFromPanel(IWizardPanel panel)
  {
    // Only takes over the state and rebuilds the viewer; nothing is rendered until the caller
    // navigates.
    currentContent = panel.getCurrentContent();
    currentWizard = panel.getCurrentWizard();
    this.wizardName = panel.getWizardName();
    initHtmlViewer();
  }

  /**
   * Handler of the CPE button: it reopens the CPE selection, then restarts the CPE part from the
   * stored switch step on the newly chosen CPE's panel.
   */
  private void doLoopCPEWizard()
  {
    new WizardCPEDialog(versionnNetworkElement.getCommonTopFrame());
    currentContent = WizardManager.getInstance().getCurrentSwitchWizardStep();
    switchWizardToCPE(currentContent, false);
  }

  // Hands the running wizard over to the wizard panel of the currently selected CPE
  private boolean switchWizardToCPE(IWizardStep currStep, boolean isPrev)
  {
    // The current CPE is read from the manager, so the CPE dialog must have run or a CPE must have
    // been kept before this call.
    IVersionNetworkElement cpe = WizardManager.getInstance().getCurrentCPE();

    if (cpe == null) { // no CPE selected
      return false;
    }

    IWizardStep tcurrentContent = currentContent;
    IWizard tcurrentWizard = currentWizard;
    String twizardName = wizardName;
    versionnNetworkElement.getCommonTopFrame().selectPhysicalTab();
    versionnNetworkElement.getCommonTopFrame().getLinksTreePanel().navigateToElementInTree(cpe.getKey());
    // Wizard mode is enabled on the CPE before its panel is read and filled.
    cpe.setWizardModeEnabled(true);
    // CPEs are handled in the physical tree.

    IWizardPanel cpeWizardPanel = cpe.getWizardPanel();

    cpeWizardPanel.setCurrentWizardStep(tcurrentContent);
    cpeWizardPanel.setCurrentWizard(tcurrentWizard);
    cpeWizardPanel.setCurrentWizardName(twizardName);

    cpeWizardPanel.initHtmlViewer(); //Load HTML viewer
    cpeWizardPanel.setModeCurrentlyChanged(true);

    //set some flags belonging to this wizardPanel to the existing wizard panel.
    cpeWizardPanel.setNestedCPEMode();
    cpeWizardPanel.setKeepedCPE(keepedCPE);
    // The CPE panel's own navigateTo first sees modeCurrentlyChanged in selectCPE, clears it, and
    // then shows currStep itself.
    cpeWizardPanel.navigateTo(currStep, isPrev);
    return true;
  }

  /**
   * Navigate to step: step.
   * Switches between CO and CPE panels when needed, skips steps not supported by the
   * current model or without a model, checks the enter condition and updates the display.
   * @param step
   * @param isPrevStep
   */
  @Override
  public void navigateTo(IWizardStep step, boolean isPrevStep)
  {
    // Returns early when selectCPE handled the move or blocked it.
    if (selectCPE(currentContent, step, isPrevStep)) return;

    //Check the next step supported model. If the next step isn't supported by the current model, go next or prev
    if (step.getSupportedNEModel() != null)
    {
      IProductSupport productSupport = null;
      if (step.isCPESubtree() && WizardManager.getInstance().getCurrentCPE() != null)
        productSupport = WizardManager.getInstance().getCurrentCPE().getMetaLightNE().getIProductSupport();
      else if (step.isCOSubtree())
        if (WizardManager.getInstance().getCurrentCO() != null)
          productSupport = WizardManager.getInstance().getCurrentCO().getMetaLightNE().getIProductSupport();
        else
          productSupport = versionnNetworkElement.getMetaLightNE().getIProductSupport();
      else
        productSupport = versionnNetworkElement.getMetaLightNE().getIProductSupport();
      try
      {
        Method met = IProductSupport.class.getDeclaredMethod(step.getSupportedNEModel());
        Object result = met.invoke(productSupport);
        // An unsupported step is skipped in the same direction. It becomes currentContent first,
        // so getNext or getPrev starts from it; for example, going forward from A to an
        // unsupported B lands on B's next step.
        if (!(Boolean)result)
        {
          if (isPrevStep)
          {
            currentContent = step;
            navigatePrev();
          }
          else
          {
            currentContent = step;
            navigateNext();
          }
          return;
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    // A step whose enter condition fails is not entered. A message appears only for the HSL
    // conditions "UP" and "UPMGMT"; any other failure is silent.
    if (!((WizardStep)step).checkEnterCondition(versionnNetworkElement.getPairModel()))
    {
      if (step.getHSLCondition() != null)
        if (step.getHSLCondition().equals("UP"))
          MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("WizardPanel.MSG.RequiresHSLUP"));
        else if (step.getHSLCondition().equals("UPMGMT"))
          MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("WizardPanel.MSG.RequiresHSLUPMGMT"));
      return;
    }

    ConfigScreenModel model = null;
    // Steps with a tree use the logical tab: they disable tabs 0 to 2, freeze the multi-element
    // tree and ask for the model with false. Other steps use the physical tab, disable tabs 1 and
    // 2, and pass true.
    if (step.getTree() != null)
    {
      versionnNetworkElement.getCommonTopFrame().selectLogicalTab();
      GlobalResources.getComTopFrame().setTabEnabled(false, 0, 1, 2);
      versionnNetworkElement.getCommonTopFrame().getMultiNeTreePanel().setSensitive(false);
      model = (ConfigScreenModel)step.getModel(versionnNetworkElement, false);
    }
    else
    {
      versionnNetworkElement.getCommonTopFrame().selectPhysicalTab();
      GlobalResources.getComTopFrame().setTabEnabled(false, 1, 2);
      model = (ConfigScreenModel)step.getModel(versionnNetworkElement, true);
    }

    // A step without a model is skipped like an unsupported one.
    if (model == null)
    {
      if (isPrevStep)
      {
        currentContent = step;
        navigatePrev();
      }
      else
      {
        currentContent = step;
        navigateNext();
      }
      return;
    }

    // Only when the privilege and HSL checks pass does the step become current and get drawn.
    // Otherwise checkModel shows its message, and currentContent remains the previous step.
    if (checkModel(model, step))
    {
      currentContent = step;
      refreshDisplay(model);
    }

    // CPE button visibility is worked out from currentContent, which is the new step if it was
    // entered and the old one otherwise.
    PairModel pairModel = (PairModel)versionnNetworkElement.getPairModel();
    IWizardStep nextStep = currentContent.getNext();
    // First case applies when the attached element lacks MLxx_CARD support and the localized
    // wizard name is "CPE Initial Setup". Here the button shows only on a finish-CPE-file step of
    // a panel in nested CPE mode. Exceptions leave the visibility unchanged.
    if (!pairModel.getAttached().isSupported(SupportItem.MLxx_CARD) &&
        getCurrentWizardName().equals("CPE Initial Setup"))
      try
      {
        b_cpe.setVisible(currentContent.isFinishCPEFile() && nestedCPEMode);
      }
      catch (Exception ex)
      {;
      }
    else if ((currentContent.isCPESubtree() && (nextStep == null || ((nextStep != null) &&
        nextStep.isCOSubtree() && (!nextStep.isCpeChangeDisable())))) ||
        ((currentContent.isCOSubtree() && (nextStep != null) && nextStep.isCOSubtree() && (currentContent.isCpeChangeDisable()) && (!nextStep.isCpeChangeDisable()))))
    {
      b_cpe.setVisible(!keepedCPE);
    }
    else if (WizardManager.getInstance().getCurrentCPE() != null && currentContent.isLast() && wizardName.equals(SERVICE_WIZARD_NAME))
    {
      b_cpe.setVisible(true);
    }
    else
    {
      b_cpe.setVisible(false);
    }
  }

  /**
   * Returns true when the step may be shown. A null model means a link problem: it offers to
   * connect to the attached element, or it reports a missing HSL for steps that need the peer. A
   * non-null model is checked for privilege and a working HSL.
   */
  private boolean checkModel(ConfigScreenModel model, IWizardStep nextContent)
  {
    PairModel pairModel = (PairModel)versionnNetworkElement.getPairModel();

    if (model == null)
    {
      if (!pairModel.getAttachedStatus().equals(NEConnectionStatus.LOGGED_IN))
      {
        // A connect attempt follows only if the user accepts the warning and the element is still
        // not logged in. If login then fails, a reconnect timer is started, and false is still
        // returned.
        if (MessageDialog.showWarningDialog(this, GlobalResources.getLocalString("WizardPanel.MSG.RequiresAttached")) &&
            !pairModel.getAttachedStatus().equals(NEConnectionStatus.LOGGED_IN))
        {
          versionnNetworkElement.getConnectionManager().connectAndLogin();
          if (!pairModel.getAttachedStatus().equals(NEConnectionStatus.LOGGED_IN))
            versionnNetworkElement.getConnectionManager().startReconnectTimer(false);
        }
        return false;
      }
      else if (pairModel.getPeerStatus() != NEConnectionStatus.LOGGED_IN && (nextContent.isPeerSubtree() || pairModel.getAttached() instanceof COMetaLightNE))
      {
        IMetaLightNE ne = pairModel.getAttached();
        if (!ne.isAtLeastOneHslIsUP()) MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("WizardPanel.MSG.NoHSL"));
        return false;
      }
    }
    else
    {
      // The session privilege must be at least getMinPrivilege(). The message names that level for
      // CO or peer steps; for other steps the refusal is silent.
      if (!UserPrivilege.highrOrEqual(model.getSessionPrivilege().getUserPrivilege(), getMinPrivilege()))
      {
        if (nextContent.isCOSubtree())
        {
          MessageDialog.showErrorDialog(this,
              MessageFormat.format(GlobalResources.getLocalString("WizardPanel.MSG.BadCOPrivilege"), new Object[] { getMinPrivilege()
              .toString() }));
        }
        else if (nextContent.isPeerSubtree())
        {
          MessageDialog.showErrorDialog(this,
              MessageFormat.format(GlobalResources.getLocalString("WizardPanel.MSG.BadPeerPrivilege"), new Object[] { getMinPrivilege()
              .toString() }));
        }
        return false;
      }

      // Peer, peer-requiring and CO steps need at least one HSL up on the attached element.
      if (nextContent.isPeerSubtree() || nextContent.requrePeer() || nextContent.isCOSubtree())
      {
        IMetaLightNE ne = pairModel.getAttached();
        if (!ne.isAtLeastOneHslIsUP())
        {
          MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("WizardPanel.MSG.NoHSL"));
          return false;
        }
      }

    }
    return true;
  }

  /**
   * Reads a text file line by line and rejoins it with the platform line separator. If the file
   * cannot be opened, FileReader throws before the try and the error reaches the caller. A read
   * error partway through is printed and the partial text is returned. The reader is closed in
   * finally.
   */
  private static String readFile(String filename) throws IOException
  {
    String lineSep = System.getProperty("line.separator");
    BufferedReader br = new BufferedReader(new FileReader(filename));
    StringBuffer sb = new StringBuffer();
    try
    {
      String nextLine = "";
      while ((nextLine = br.readLine()) != null)
      {
        sb.append(nextLine);
        sb.append(lineSep);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (br != null) br.close();
    }

    return sb.toString();
  }

  private void refreshDisplay(ConfigScreenModel model)
  {
    // The top frame first navigates to the model's screen. Next and Prev are then disabled on the
    // last and first steps.
    versionnNetworkElement.getTopFrame().navigate(model, true);
    b_next.setEnabled(!currentContent.isLast());
    b_prev.setEnabled(!currentContent.isFirst());

    // A missing content file throws from here, outside the try. A page that exists but fails to
    // load becomes an InternalSoftwareException.
    File contentFile = getContentFile(currentContent, model);

    try
    {
      jEditorPane1.setPage(contentFile.toURL());
    }
    catch (NullPointerException npe)
    {
      DebugUtil.println("Caught NullPointerException ::");
      DebugUtil.printStackTrace(npe, 2);
    }
    catch (Exception exc)
    {
      throw new InternalSoftwareException("failed to load content for the wizard from " + contentFile);
    }
  }

  /**
   * Looks first for <wizardDir><baseDir>/<fileName>.html, then for the same name prefixed with the
   * element's node config. For example, baseDir "svc", fileName "step1" and node config "P" give
   * <wizardDir>svc/Pstep1.html. The second lookup reads the model, so the model must not be null.
   */
  private File getContentFile(IWizardStep currentContent, ConfigScreenModel model)
  {
    File file;
    String name = GlobalResources.getWizardDir() +
        currentWizard.getBaseDir() + File.separator +
        currentContent.getFileName() + ".html";
    file = new File(name);
    if (file.exists()) return file;

    if (model.getMetaLightNE() != null)
    {
      name = GlobalResources.getWizardDir() +
          currentWizard.getBaseDir() + File.separator +
          model.getMetaLightNE().getISystemParams().getNodeConfig() +
          currentContent.getFileName() + ".html";

      file = new File(name);
      if (file.exists()) return file;
    }
    throw new InternalSoftwareException("Could not find file for wizard content: " + currentContent
        .getFileName());
  }

  /**
   * Leaves wizard mode and clears the manager. In selection mode it moves to the next element and
   * reopens the wizard there with the saved action parameters; it first switches this panel's
   * element to the frame's current one when that is available. When there is no next element,
   * selection mode is turned off.
   */
  void doCloseWiazard()
  {
    versionnNetworkElement.exitWizardMode();
    WizardManager.getInstance().clear();
    firstWizardShowing = false;
    if (WizardManager.getInstance().getWizardSelectionMode())
    {
      if (WizardManager.getInstance().moveNextElement())
      {
        if (versionnNetworkElement.getCommonTopFrame() != null && versionnNetworkElement.getCommonTopFrame()
            .getCurrentNetworkElement() != null && versionnNetworkElement.getCommonTopFrame()
            .getCurrentNetworkElement().getVerNetworkElement() != null)
          versionnNetworkElement = (VersionNetworkElement)versionnNetworkElement.getCommonTopFrame()
              .getCurrentNetworkElement().getVerNetworkElement();
        versionnNetworkElement.getTopFrame().getController().doShowWizard(WizardManager.getInstance().getActionParameters());
      }
      else
        WizardManager.getInstance().setWizardSelectionMode(false);
    }
  }

  void doShowCpeWizard()
  {
    wizardRunning = true;
    // Asks the controller to show a wizard with the parameters "InitCPE" and "RUNNING".
    versionnNetworkElement.getTopFrame().getController().doShowWizard(new String[] { "InitCPE",
        "RUNNING" });
  }

  /**
   * Passing false shows the glass pane, so button presses only beep; passing true hides it again.
   */
  public void setControlSensitive(boolean sensitive)
  {
    controlRoot.getGlassPane().setVisible(!sensitive);
  }

  @Override
  public void connectionStatusChanged(final ConnectionStatusEvent event)
  {
    // Reacts only while the panel is visible with a wizard loaded, and only to changes into or out
    // of LOGGED_IN.
    if (this.isVisible() && currentWizard != null)
    {
      if (event.getOldStatus() == NEConnectionStatus.LOGGED_IN || event.getNewStatus() == NEConnectionStatus.LOGGED_IN)
      {
        PairModel model = (PairModel)versionnNetworkElement.getPairModel();
        boolean att_ok, peer_ok, cont_att, cont_peer;
        att_ok = model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN;
        peer_ok = model.getPeerStatus() == NEConnectionStatus.LOGGED_IN;
        // If the attached element is down, the common Reconnecting page replaces the step page.
        if (!att_ok)
        {
          File contentFile = new File(GlobalResources.getWizardDir() + "common" + File.separator +
              "Reconnecting.html");

          try
          {
            jEditorPane1.setPage(contentFile.toURL());
          }
          catch (NullPointerException npe)
          {
            DebugUtil.println("Caught NullPointerException ::");
            DebugUtil.printStackTrace(npe, 2);
          }
          catch (Exception exc)
          {
            throw new InternalSoftwareException("failed to load content for the wizard from " + contentFile);
          }
        }
        else
        {
          // Since && binds tighter than ||, the step counts as attached-side if it is in the
          // attached subtree, or if the attached element is a CO element and the step is in the CO
          // subtree. Every other step counts as peer-side.
          cont_att = currentContent.isAttachedSubtree() || model.getAttached() instanceof COMetaLightNE &&
          currentContent.isCOSubtree();
          cont_peer = !cont_att ? true : false;
          // A peer-side step whose peer is not logged in shows the common NoHSL page.
          if (!peer_ok && cont_peer) //Current content needs the peer, which is not logged in
          {
            File contentFile = new File(GlobalResources.getWizardDir() + "common" + File.separator +
                "NoHSL.html");

            try
            {
              jEditorPane1.setPage(contentFile.toURL());
            }
            catch (NullPointerException npe)
            {
              DebugUtil.println("Caught NullPointerException ::");
              DebugUtil.printStackTrace(npe, 2);
            }
            catch (Exception exc)
            {
              throw new InternalSoftwareException("failed to load content for the wizard from " + contentFile);
            }
          }
          else
          // try again
          SwingUtilities.invokeLater(new Runnable()
          {
            @Override
            public void run()
            {
              refreshDisplay((ConfigScreenModel)currentContent.getModel(versionnNetworkElement, true));
            }
          });
        }
      }
    }
  }

  /**
   * The layout puts the text pane in cell (0,0), filling both ways, and the button strip below it
   * in cell (0,1). Inside the strip, a flow panel with no gaps holds a grid of buttons: Prev in
   * column 0, Next in column 2, then Close, CPE and Help in columns 3 to 5, each with a 7-pixel
   * left inset.
   */
  private void jbInit() throws Exception
  {
    this.setLayout(gridBagLayout1);
    this.setBackground(UIResources.getColorResource("Wizard.BG"));
    this.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel1.setBackground(UIResources.getColorResource("Wizard.BG"));
    jPanel1.setForeground(UIResources.getColorResource("Wizard.BG"));
    jPanel1.setLayout(flowLayout1);
    controlRoot.setOpaque(true);
    controlRoot.setLayout(gridBagLayout2);
    jPanel2.setBackground(UIResources.getColorResource("Wizard.BG"));
    jPanel2.setForeground(UIResources.getColorResource("Wizard.BG"));
    jPanel2.setLayout(gridBagLayout1);

    jEditorPane1.setBackground(UIResources.getColorResource("Wizard.BG"));
    jEditorPane1.setForeground(UIResources.getColorResource("Wizard.BG"));
    jEditorPane1.setBorder(null);

    controlRoot.setBackground(UIResources.getColorResource("Wizard.Button.BG"));
    controlRoot.setForeground(UIResources.getColorResource("Wizard.Button.BG"));

    b_close.setPreferredSize(buttonSize);
    b_close.setText(GlobalResources.getLocalString("WizardPanel.NextButton"));
    // Close ends the wizard first and then clears the running flag.
    b_close.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        doCloseWiazard();
        wizardRunning = false;
      }
    });
    b_close.setFocusPainted(false);
    b_close.setFont(UIResources.getFontResource("Wizard.Button.FONT"));
    b_close.setIcon(com.dalmetro.pcgui.UIResources.ICON_WIZARD_CLOSE);

    b_cpe.setPreferredSize(cpeButtonSize);
    b_cpe.setText(GlobalResources.getLocalString("WizardPanel.CPEButton"));
    b_cpe.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        doLoopCPEWizard();
      }
    });
    b_cpe.setFocusPainted(false);
    b_cpe.setFont(UIResources.getFontResource("Wizard.Button.FONT"));

    b_next.setPreferredSize(buttonSize);
    b_next.setText(GlobalResources.getLocalString("WizardPanel.CloseButton"));
    b_next.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        navigateNext();
      }
    });
    b_next.setFocusPainted(false);
    b_next.setHorizontalTextPosition(SwingConstants.LEFT);
    b_next.setFont(UIResources.getFontResource("Wizard.Button.FONT"));
    b_next.setIcon(com.dalmetro.pcgui.UIResources.ICON_WIZARD_NEXT);

    b_prev.setPreferredSize(buttonSize);
    b_prev.setText(GlobalResources.getLocalString("WizardPanel.PrevButton"));
    b_prev.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        navigatePrev();
      }
    });
    b_prev.setFocusPainted(false);
    b_prev.setFont(UIResources.getFontResource("Wizard.Button.FONT"));
    b_prev.setIcon(com.dalmetro.pcgui.UIResources.ICON_WIZARD_PREV);

    b_help.setText(GlobalResources.getLocalString("WizardPanel.HelpButton"));
    b_help.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        versionnNetworkElement.getTopFrame().showHelp();
      }
    });
    b_help.setPreferredSize(buttonSize);
    b_help.setFocusPainted(false);
    b_help.setHorizontalTextPosition(SwingConstants.LEFT);
    b_help.setFont(UIResources.getFontResource("Wizard.Button.FONT"));

    flowLayout1.setHgap(0);
    flowLayout1.setVgap(0);
    jEditorPane1.setOpaque(false);
    jEditorPane1.setEditable(false);
    controlRoot.setOpaque(true);
    controlRoot.setBackground(UIResources.getColorResource("Wizard.Button.BG"));
    controlRoot.setForeground(UIResources.getColorResource("Wizard.Button.BG"));

    jPanel1.add(jPanel2, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    jPanel2.add(b_prev, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel2.add(b_next, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
    jPanel2.add(b_close, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
    jPanel2.add(b_cpe, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
    jPanel2.add(b_help, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));

    // The same cell (0,0) is what initHtmlViewer later reuses when it swaps in a fresh pane.
    this.add(jEditorPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.add(controlRoot, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    // A grid width and height of 0 equal GridBagConstraints.REMAINDER, so the inner panel takes
    // the rest of the root's row and column.
    controlRoot.add(jPanel1, new GridBagConstraints(0, 0, 0, 0, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * checkModel compares this level with the session privilege.
   */
  private UserPrivilege getMinPrivilege()
  {
    // The CO initial setup and service wizards require RWA, others RW
    if (wizardName.equals("InitWizardCO") || wizardName.equals(SERVICE_WIZARD_NAME))
      return UserPrivilege.RWA;
    else
      return UserPrivilege.RW;
  }

  /**
   * Releases the child components and references. After this, navigation, button handlers or
   * status events would reach null fields. The glass pane listener is detached before controlRoot
   * is cleared.
   */
  public void destroy()
  {
    currentContent = null;
    currentWizard = null;
    gridBagLayout1 = null;
    jPanel1.removeAll();
    jPanel1 = null;
    jPanel2.removeAll();
    jPanel2 = null;
    b_close.removeAll();
    b_close = null;
    b_cpe.removeAll();
    b_cpe = null;
    b_next.removeAll();
    b_next = null;
    b_prev.removeAll();
    b_prev = null;
    b_help.removeAll();
    b_help = null;
    flowLayout1 = null;

    controlRoot.getGlassPane().removeMouseListener(mouseAdapter);
    controlRoot.removeAll();
    remove(controlRoot);
    controlRoot = null;
    mouseAdapter = null;
    buttonSize = null;
    cpeButtonSize = null;

    if (jEditorPane1 != null)
    {
      jEditorPane1.removeAll();
      remove(jEditorPane1);
      jEditorPane1 = null;
    }

    versionnNetworkElement = null;
    removeAll();
  }

  @Override
  public void setCurrentWizardStep(IWizardStep step)
  {
    // These setters are used during a handoff and render nothing. The handing panel follows them
    // with initHtmlViewer and navigateTo.
    currentContent = step;
  }

  @Override
  public void setCurrentWizard(IWizard wiz)
  {
    currentWizard = wiz;
  }

  @Override
  public void setCurrentWizardName(String name)
  {
    wizardName = name;
  }

  @Override
  public IWizardStep getCurrentContent()
  {
    // Read by another panel's readStepInfoFromPanel, together with getCurrentWizard and
    // getWizardName.
    return currentContent;
  }

  @Override
  public IWizard getCurrentWizard()
  {
    return currentWizard;
  }

  @Override
  public String getWizardName()
  {
    return wizardName;
  }

}
