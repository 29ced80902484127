/*
 * Shows the instruction pages of a multi-step wizard as styled HTML and provides Previous, Next,
 * Close, CPE and Help buttons to move through the steps. setWizard reads a .wiz configuration into
 * an IWizard and shows its root step. Each later move goes through navigateTo, which does the
 * following in order: runs selectCPE, checks reflective product support, checks the step's enter
 * condition, fetches the step's ConfigScreenModel, validates it in checkModel, loads the page in
 * refreshDisplay, and decides whether the CPE button is shown. When a move crosses between CO and
 * CPE steps, this panel copies its step, wizard and name into another element's panel through the
 * IWizardPanel setters, and that panel continues the wizard. Connection status events swap in
 * reconnect or no-HSL pages while a wizard is loaded.
 */
package com.belreNex.pcgui;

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
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.PairModel;
import com.belreNex.pcgui.wizard.Wizard;
import com.belreNex.pcgui.wizard.WizardCPEDialog;
import com.belreNex.pcgui.wizard.WizardManager;
import com.belreNex.pcgui.wizard.WizardStep;
import com.belreNex.util.DebugUtil;
import com.belreNex.util.InternalSoftwareException;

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

/** Wizard backed up panel
 * This class displays the instruction to the User (wizard steps) within the
 * top frame screen, it also controls the navigation between the steps
 */
public class WizardPanel extends JPanel implements ConnectionStatusListener, IWizardPanel
  {
    /**
     * Step currently shown. getNext and getPrev on it drive navigation, and skipping sets it to
     * the skipped step before moving on. isLinkEnable and refreshDisplay dereference it, so it
     * must be set before they run.
     */
    private IWizardStep currentContent;
    /**
     * Parsed wizard definition. Its base directory locates the HTML pages, and connection events
     * are ignored while it is null.
     */
    private IWizard currentWizard;
    /**
     * Wizard key used for the localized title, for the minimum privilege check and when the wizard
     * is handed to another panel.
     */
    private String wizardName;
    /**
     * Kept so destroy can detach the same listener instance from the glass pane.
     */
    private MouseAdapter mouseAdapter;
    /**
     * Element that owns this panel. doCloseWiazard may repoint it at the next element in selection
     * mode, after which every call acts on that element.
     */
    private VersionNetworkElement versionnNetworkElement;

    private GridBagLayout gridBagLayout1      = new GridBagLayout();
    private HTMLEditorKit htmlKit;
    private JTextPane jEditorPane1            = new JTextPane();
    private JPanel jPanel1                    = new JPanel();
    private JPanel jPanel2                    = new JPanel();
    private DialogButton b_close              = new DialogButton();
    private DialogButton b_cpe                = new DialogButton();
    private DialogButton b_next               = new DialogButton();
    private DialogButton b_prev               = new DialogButton();
    private DialogButton b_help               = new DialogButton();
    private FlowLayout flowLayout1            = new FlowLayout();
    /**
     * Used as a container for its glass pane. setControlSensitive(false) makes the glass pane
     * visible over the buttons so clicks hit the beeping listener instead.
     */
    private JRootPane controlRoot             = new JRootPane();
    /**
     * Prev, next, close and help buttons are 80 by 17 pixels, and the CPE button is widened to
     * 170.
     */
    private Dimension buttonSize              = new Dimension( 80, 17 );
    private Dimension cpeButtonSize           = new Dimension( 170, 17 );
    private boolean wizardRunning             = false;
    /**
     * Set only through setNestedCPEMode when a CO panel hands the wizard to this panel as a CPE.
     * It gates the CPE button in the "CPE Initial Setup" case, and no code in this class clears
     * it.
     */
    private boolean nestedCPEMode             = false;
    /**
     * True right after another panel handed the wizard to this one. The next selectCPE call
     * consumes it, so the first move on the receiving panel is not treated as another CO/CPE
     * crossing.
     */
    private boolean modeCurrentlyChanged      = false;
    /**
     * Makes setWizard build the HTML viewer only once. doCloseWiazard also clears it.
     */
    private boolean firstWizardShowing        = true;
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    /**
     * Appended to the wizard directory to find the stylesheet that initHtmlViewer loads.
     */
    private static final String STYLE_FILE_RELATIVE_PATH = "/style/styles.css";

    /**
     * True when the currently selected CPE is reused instead of chosen again. In the CO/CPE
     * boundary case of navigateTo, the CPE button is hidden while this is true.
     */
    private boolean keepedCPE = false;
    /**
     * Wizard name that requires RWA privilege and that shows the CPE button on its last step once
     * a CPE is selected.
     */
    public static final String SERVICE_WIZARD_NAME = "ServiceWizard";

    /**
     * Keeps the owning element, then builds the layout. A failure in jbInit is only printed, so
     * the panel is still created, possibly partly laid out.
     */
    public WizardPanel( VersionNetworkElement newNetworkElement )
      {
	this.versionnNetworkElement = newNetworkElement;
        try
          {
            jbInit();
          }
        catch ( Exception e )
          {
            e.printStackTrace();
          }
        // install mouse event intercepter
        controlRoot.getGlassPane().addMouseListener( mouseAdapter = new MouseAdapter()
          {
            // Only fires while the glass pane is visible, which means controls are insensitive, so
            // presses there beep instead of reaching the buttons.
            public void mousePressed( MouseEvent evt )
              {
                Toolkit.getDefaultToolkit().beep();
              }
          } );
      }

    /** Sets keepCPE field
     * This method is called when selecting CPE in the wizard
     * and notifying if the current panel keeps using CPE object or
     * new one is wanted.
     */
        @Override
    public void setKeepedCPE(boolean value)
    {
	// Receiving panels get this from switchWizardToCPE, which passes on the handing panel's own
	// keepedCPE value.
	keepedCPE = value;
    }
    
    /**
     * Returns the wizard name for UI
     */
    public String getCurrentWizardName()
    {
      // Builds the resource key from the wizard name. For example, ServiceWizard looks up
      // "WizardPanel.ServiceWizard.Name". navigateTo compares this localized text with "CPE
      // Initial Setup", so that check depends on the resource value.
      return GlobalResources.getLocalString( "WizardPanel." + wizardName + ".Name");
    }

    public boolean isLinkEnable()
    {
       // Delegates to the current step and needs currentContent to be set.
       return this.currentContent.isEntityLinkEnable();
    }

    public void initHtmlViewer()
      {
        // Drops the old text pane and adds a fresh one in the same grid cell. Panels that receive
        // a wizard from another panel call this before navigateTo loads a page.
        remove( jEditorPane1 );
        jEditorPane1 = new JTextPane();
        htmlKit = new HTMLEditorKit();
		StyleSheet styles = new StyleSheet();
		try
	    {
			// If reading the stylesheet fails, the error is printed and the pane gets an empty
			// StyleSheet, so pages still render without styling.
			String cssText = readFile(GlobalResources.getWizardDir() + STYLE_FILE_RELATIVE_PATH);
			styles.addRule(cssText);
	    }
		catch (Exception e)
	    {
            e.printStackTrace();
	    }
		htmlKit.setStyleSheet(styles);    	
		jEditorPane1.setEditorKit(htmlKit);
		jEditorPane1.setOpaque( false );
		jEditorPane1.setEditable( false );
	    // Same constraints jbInit uses for the pane: row 0, filling both directions, above
	    // controlRoot in row 1.
	    add( jEditorPane1, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ), 0, 0 ) );       
      }

    /**
     * Starts a wizard by name on this panel. The root step bypasses navigateTo, so selectCPE, the
     * product support check, the enter condition and checkModel are not applied to it.
     */
    public void setWizard( String wizardName, VersionNetworkElement newNetworkElement )
      {
        this.wizardName = wizardName;
        // The name is registered with the shared WizardManager before the file is read, so the
        // manager knows the wizard even if reading throws.
        WizardManager.getInstance().setCurrentWizardName( wizardName );
        // Throws InternalSoftwareException when neither the model-specific nor the generic .wiz
        // file exists.
        currentWizard = Wizard.readWizard( getWizardConfigFile( wizardName ) );

        // Hidden until navigateTo recomputes the button for a later step.
        b_cpe.setVisible(false);

        currentContent = currentWizard.getRoot();
        // initHtmlViewer replaces the text pane on every call, so it only runs for the first wizard
        // shown on this panel.
        if(firstWizardShowing)
          {
            initHtmlViewer();
          }
        // The top frame is revalidated and refreshed so it reflects the wizard layout before the
        // first page is navigated to.
        versionnNetworkElement.getTopFrame().getAlarmStatusPanel().revalidate();
        versionnNetworkElement.getTopFrame().refresh();

        // The root step's previous dialog is shown before its model is loaded, matching what
        // navigateNext does for later steps.
        if( currentContent.getPreviousDialog() != null )
          showDialog( currentContent.getPreviousDialog() );
        // Passes true, as navigateTo does for steps without a tree, regardless of whether the root
        // step has one.
        ConfigScreenModel model =
            ( ConfigScreenModel ) currentContent.getModel( newNetworkElement, true );
        refreshDisplay( model );
        firstWizardShowing = false;
      }

    /**
     * Looks for a model-specific file first, then a generic one. The comparison of two different
     * literals is false, so the else branch builds the first name. For example, wizard
     * ServiceWizard with model file name M tries ServiceWizard_M_Ver4.wiz and then
     * ServiceWizard.wiz in the wizard directory.
     */
    private final String getWizardConfigFile( String wizardName )
      {
        String name;
        if("Ver4".equals("Ver"))
          name = GlobalResources.getWizardDir() + wizardName + "_" +
              versionnNetworkElement.getPairModel().getAttached().getMLVersion().getModelToFileName() + ".wiz";
        else
          name = GlobalResources.getWizardDir() + wizardName + "_" +
              versionnNetworkElement.getPairModel().getAttached().getMLVersion().getModelToFileName() + "_" +
              "Ver4" + ".wiz";

        File file = new File( name );
        if( file.exists() )
          return name;

        name = GlobalResources.getWizardDir() + wizardName + ".wiz";
        file = new File( name );
        if( file.exists() )
          return name;

        // The message names the generic path, since that is the last one tried.
        throw new InternalSoftwareException( "Cannot find wizard configuration for " + name + " wizard" );
      }

    private void navigateNext()
      {
        // Nothing happens when no next step exists, as when the last step is skipped. The order is
        // fixed: the next step's previous dialog first, then the current step's
        // after dialog.
        IWizardStep nextStep = currentContent.getNext();
        if( nextStep == null )
          return;
        if( nextStep.getPreviousDialog() != null )
          showDialog( nextStep.getPreviousDialog() );
        if( currentContent.getAfterDialog() != null )
          showDialog( currentContent.getAfterDialog() );
        // isPrevStep is false, so a step skipped by navigateTo continues forward. If navigateTo
        // declines the step, the dialogs above have already been shown.
        navigateTo( nextStep, false );
      }

    private void navigatePrev()
      {
        // Nothing happens when no previous step exists, as when the first step is skipped.
        if( currentContent.getPrev() == null )
          return;
        // Going back only shows the target's previous dialog. The current step's after dialog is
        // not shown in this direction.
        if( currentContent.getPrev().getPreviousDialog() != null )
          showDialog( currentContent.getPrev().getPreviousDialog() );
        // isPrevStep is true, so unsupported steps are skipped backwards.
        navigateTo( currentContent.getPrev(), true );
      }

    /**
     * The dialog is given as a fully qualified class name with a public constructor taking a
     * Frame. The new instance is not kept, so anything it shows has to happen in that constructor.
     * A missing class or constructor is printed and navigation continues.
     */
    private void showDialog( String dialog )
      {
        try
          {
            Class<?> dialogClass = Class.forName( dialog );
            Constructor<?> constructor = dialogClass.getConstructor( new Class<?>[] { Frame.class } );
            constructor.newInstance( new Object[] { versionnNetworkElement.getCommonTopFrame() } );
          }
        catch ( Exception e )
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
    public void setModeCurrentlyChanged( boolean value )
      {
        modeCurrentlyChanged = value;
      }

    /**
     * Returns true when the move was handled here, either by an error message or by handing the
     * wizard to another element's panel, so navigateTo stops. Returns false when navigateTo should
     * show the step on this panel.
     */
    private boolean selectCPE( IWizardStep currStep, IWizardStep nextStep, boolean isPrevStep  )
      {
        // A receiving panel still holds the sender's step as currentContent. Without consuming the
        // flag, a CO-to-CPE move would trigger the crossing again on the CPE panel. Instead the
        // frame enters wizard mode, the tree is made insensitive and the menu bar is removed.
        if( modeCurrentlyChanged )
          {
            setModeCurrentlyChanged( false );
            versionnNetworkElement.getCommonTopFrame().setWizardMode( true );
            versionnNetworkElement.getTopFrame().getTreePanel().setSensitive( false );
            versionnNetworkElement.getCommonTopFrame().setJMenuBar( null );
            return false;
          }

        // Crossing from a CO step to a CPE step. This element is recorded as the current CO so the
        // way back can find it.
        if( currStep.isCOSubtree() && nextStep.isCPESubtree() )
          {
            WizardManager.getInstance().setCurrentCO( versionnNetworkElement );
            // An existing CPE is reused if either step asks to keep it and WizardManager already
            // has one. Otherwise a CPE has to be chosen.
            if((currStep.isKeepCPE() || nextStep.isKeepCPE())
                    && (WizardManager.getInstance().getCurrentCPE() != null) )
              {
                keepedCPE = true;
              }
            else
              {
                // With no detected CPEs, an error is shown and true is returned, so the wizard
                // stays on its current step.
                if( versionnNetworkElement.getMetaLightNE().getIDetectedCPEsList().getDetectedCPEs().length == 0)
                  {
                    MessageDialog.showErrorDialog( this, GlobalResources.getLocalString("WizardPanel.MSG.CPEMissing") );
                    return true;
                  }
                // select CPE
                if (!(isPrevStep ||  currStep.isCpeChangeDisable()))
                  {
                    new WizardCPEDialog( versionnNetworkElement.getCommonTopFrame() );
                    WizardManager.getInstance().setCurrentSwitchWizardStep( nextStep );
                  }
                keepedCPE = false;
              }
            // If WizardManager has no current CPE at this point, switchWizardToCPE does nothing.
            // selectCPE still returns true, so this panel stays on its current step.
            switchWizardToCPE( nextStep, isPrevStep );
            return true;
          }
        else if( currStep.isCPESubtree() && nextStep.isCOSubtree() )
          {
            // return to CO
            IVersionNetworkElement co = WizardManager.getInstance().getCurrentCO();
            // Crossing back from a CPE step to a CO step. This element leaves wizard mode before
            // the stored CO's panel takes over.
            versionnNetworkElement.getTopFrame().setWizardModeEnabled( false );

            // Snapshot of the wizard state that is copied into the CO's panel.
            IWizardStep tcurrentContent = currentContent;
            IWizard tcurrentWizard = currentWizard;
            String twizardName = wizardName;
            versionnNetworkElement.getCommonTopFrame().selectPhysicalTab();
            // Selecting the CO in the tree brings its panel forward before it is given the wizard
            // state.
            versionnNetworkElement.getCommonTopFrame().getLinksTreePanel().navigateToElementInTree( co.getKey() );
            co.setWizardModeEnabled( true );

            // Unlike the CPE hand-off, no nested mode or keepedCPE value is passed. The mode flag
            // makes the CO panel's own selectCPE accept the first move.
            IWizardPanel cpeWizardPanel = co.getWizardPanel();
            cpeWizardPanel.setCurrentWizardStep( tcurrentContent );
            cpeWizardPanel.setCurrentWizard( tcurrentWizard );
            cpeWizardPanel.setCurrentWizardName( twizardName );
            cpeWizardPanel.initHtmlViewer();
            cpeWizardPanel.setModeCurrentlyChanged( true );
            cpeWizardPanel.setModeCurrentlyChanged( true );
            cpeWizardPanel.navigateTo( nextStep, isPrevStep );
            return true;
          }
        return false;
      }

        @Override
    public void readStepInfoFromPanel( IWizardPanel panel )
      {
        currentContent = panel.getCurrentContent();
        currentWizard = panel.getCurrentWizard();
        wizardName = panel.getWizardName();
        initHtmlViewer();
      }

    private void doLoopCPEWizard()
    {
        // CPE button action. The selection dialog opens again and the wizard resumes at the step
        // selectCPE last stored as the switch step, moving forward.
        new WizardCPEDialog( versionnNetworkElement.getCommonTopFrame() );
        currentContent = WizardManager.getInstance().getCurrentSwitchWizardStep();
        switchWizardToCPE( currentContent, false );
    }

       private boolean switchWizardToCPE( IWizardStep currStep, boolean isPrev )
      {
        // Without a selected CPE nothing switches, and false is returned.
        IVersionNetworkElement cpe = WizardManager.getInstance().getCurrentCPE();
        if( cpe == null )
          return false;

        // State is captured before any call below changes the selection.
        IWizardStep tcurrentContent = currentContent;
        IWizard tcurrentWizard = currentWizard;
        String twizardName = wizardName;
        versionnNetworkElement.getCommonTopFrame().selectPhysicalTab();
        versionnNetworkElement.getCommonTopFrame().getLinksTreePanel().navigateToElementInTree( cpe.getKey() );
        cpe.setWizardModeEnabled( true );

        IWizardPanel cpeWizardPanel = cpe.getWizardPanel();
        cpeWizardPanel.setCurrentWizardStep( tcurrentContent );
        cpeWizardPanel.setCurrentWizard( tcurrentWizard );
        cpeWizardPanel.setCurrentWizardName( twizardName );
        cpeWizardPanel.initHtmlViewer();
        cpeWizardPanel.setModeCurrentlyChanged( true );
        // These two values decide the CPE button's visibility on the receiving panel.
        cpeWizardPanel.setNestedCPEMode();
        cpeWizardPanel.setKeepedCPE(keepedCPE);
        // The receiving panel's mode flag is set, so its selectCPE returns false and the step is
        // shown there.
        cpeWizardPanel.navigateTo( currStep, isPrev );
        return true;
      }

        @Override
    public void navigateTo( IWizardStep step, boolean isPrevStep )
      {
	/* Try to select CPE but issue to error dialog*/
        if( selectCPE( currentContent, step, isPrevStep ) )
          return;

        // if there is versionism specific selection
        if(step.getSupportedNEModel() != null)
          {
            IProductSupport productSupport = null;
            // A CPE step with no selected CPE falls through to the next checks, and normally ends
            // up using this element's product support.
            if(step.isCPESubtree() && WizardManager.getInstance().getCurrentCPE() != null)
              {
                productSupport = WizardManager.getInstance().getCurrentCPE().getMetaLightNE().getIProductSupport();
              }
            else if(step.isCOSubtree())
              {
                if(WizardManager.getInstance().getCurrentCO() != null)
                  {
                    productSupport = WizardManager.getInstance().getCurrentCO().getMetaLightNE().getIProductSupport();
                  }
                else // for CPE-only logins
                  {
                    productSupport = versionnNetworkElement.getMetaLightNE().getIProductSupport();
                  }
              }
            else
              {
                productSupport = versionnNetworkElement.getMetaLightNE().getIProductSupport();
              }
            try
            {
                // If the named method is missing, or the result is null or not a Boolean, the
                // exception is printed and the step is treated as supported.
                Method method = IProductSupport.class.getDeclaredMethod( step.getSupportedNEModel() );
                Object result = method.invoke( productSupport );
 if( ! (Boolean)result )
                  {
                    if( isPrevStep )
                      {
                       // A false result skips the step: it becomes current, and navigatePrev or
                       // navigateNext moves on from it in the same direction. This repeats until a
                       // supported step is found or the chain ends.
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
            catch ( Exception e ) {
                e.printStackTrace();
            }

          }

        // The enter condition is checked against this element's pair model, and the cast requires
        // the concrete WizardStep class. On failure only the HSL conditions "UP" and "UPMGMT"
        // produce a message, and in every case the wizard stays on the previous step.
        if ( !((WizardStep) step ).checkEnterCondition(
            versionnNetworkElement.getPairModel()) )
          {
            if( step.getHSLCondition() != null)
              {
                if(step.getHSLCondition().equals("UP"))
                  {
                     MessageDialog.showErrorDialog( this, GlobalResources.getLocalString("WizardPanel.MSG.RequiresHSLUP"));
                     return;
                  }
                else if(step.getHSLCondition().equals("UPMGMT"))
                    {
                      MessageDialog.showErrorDialog( this, GlobalResources.getLocalString("WizardPanel.MSG.RequiresHSLUPMGMT"));
                      return;
                    }
              }
            return;
          }

        ConfigScreenModel model = null;
        // Steps with a tree use the logical tab, disable tabs 0 to 2 and the multi-NE tree, and
        // fetch the model with false. Other steps use the physical tab, disable tabs 1 and 2, and
        // fetch with true.
        if( step.getTree() != null )
          {
            versionnNetworkElement.getCommonTopFrame().selectLogicalTab();
            GlobalResources.getComTopFrame().setTabEnabled(false, 0, 1, 2);
            versionnNetworkElement.getCommonTopFrame().getMultiNeTreePanel().setSensitive( false );
            model = ( ConfigScreenModel ) step.getModel( versionnNetworkElement, false );
          }
        else
          {
            versionnNetworkElement.getCommonTopFrame().selectPhysicalTab();
            GlobalResources.getComTopFrame().setTabEnabled(false,1, 2);
            model = ( ConfigScreenModel ) step.getModel( versionnNetworkElement, true );
          }
        /* if there are specific conditions and version does not support this page*/
        if(model == null)
          {
            if( isPrevStep )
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
        // When checkModel refuses, currentContent keeps the old step, and the CPE button below is
        // recomputed for that old step.
        if( checkModel( model, step ) )
          {
            currentContent = step;
            refreshDisplay( model );
          }
        PairModel pairModel = ( PairModel ) versionnNetworkElement.getPairModel();
        IWizardStep nextStep = currentContent.getNext();

        // First case: the attached element does not support MLxx_CARD and this is the "CPE Initial
        // Setup" wizard. The button appears only on a finish-CPE-file step of a nested CPE panel,
        // and any exception is ignored.
        if (!pairModel.getAttached().isSupported( SupportItem.MLxx_CARD ) && getCurrentWizardName().equals("CPE Initial Setup") )
          {
            try
              {
                b_cpe.setVisible( currentContent.isFinishCPEFile() && nestedCPEMode );
              }
            catch ( Exception ex )
              {
                // eat it
              }
          }
        else if( (currentContent.isCPESubtree() && ( ( nextStep == null ) ||
                                                     ( ( nextStep != null ) && nextStep.isCOSubtree() && !nextStep.isCpeChangeDisable() ) ) ) ||
                 ( currentContent.isCOSubtree() && ( nextStep != null ) && nextStep.isCOSubtree() && currentContent.isCpeChangeDisable() && !nextStep.isCpeChangeDisable() ) )
          b_cpe.setVisible(  !keepedCPE );
        else if( WizardManager.getInstance().getCurrentCPE() != null && currentContent.isLast() && wizardName.equals( SERVICE_WIZARD_NAME ) )
          b_cpe.setVisible( true );
        else
          b_cpe.setVisible( false );

      }

    /**
     * Returns true when the step may be shown. Every false result leaves the current step in
     * place.
     */
    private boolean checkModel( ConfigScreenModel model, IWizardStep nextContent )
      {
        PairModel pairModel = ( PairModel ) versionnNetworkElement.getPairModel();

        if( model == null )
          {
            // If the attached element is not logged in and the user accepts the warning, a login
            // is attempted, and a reconnect timer starts only if that still fails. False is
            // returned either way.
            if( !pairModel.getAttachedStatus().equals( NEConnectionStatus.LOGGED_IN ) )
              {
                if( MessageDialog.showWarningDialog( this, GlobalResources.getLocalString("WizardPanel.MSG.RequiresAttached") ) )
                  {
                    if( !pairModel.getAttachedStatus().equals( NEConnectionStatus.LOGGED_IN ) )
                      versionnNetworkElement.getConnectionManager().connectAndLogin();
                    if( !pairModel.getAttachedStatus().equals( NEConnectionStatus.LOGGED_IN ) )
                      versionnNetworkElement.getConnectionManager().startReconnectTimer( false );
                  }
                return false;
              }
            else if( ((pairModel.getPeerStatus() != NEConnectionStatus.LOGGED_IN ) && ( nextContent.isPeerSubtree() || nextContent.isCOSubtree() || ( pairModel.getAttached() instanceof COMetaLightNE ) )))
              {
                IMetaLightNE ne = pairModel.getAttached();
               if( !ne.isAtLeastOneHslIsUP() )
                  MessageDialog.showErrorDialog( this, GlobalResources.getLocalString("WizardPanel.MSG.NoHSL") );
                return false;
              }
          }
        else
          {
            // The session privilege must be at least RWA for InitWizardCO and ServiceWizard, and
            // RW otherwise. The messages fill in the required privilege's name and are shown only
            // for CO or peer steps, so other steps are refused silently.
            if( !UserPrivilege.highrOrEqual( model.getSessionPrivilege().getUserPrivilege(), getMinPrivilege() ) )
              {
                if( nextContent.isCOSubtree() )
                  MessageDialog.showErrorDialog( this, MessageFormat.format( GlobalResources.getLocalString("WizardPanel.MSG.BadCOPrivilege"), getMinPrivilege().toString() ) );
                else if( nextContent.isPeerSubtree() )
                  MessageDialog.showErrorDialog( this, MessageFormat.format( GlobalResources.getLocalString("WizardPanel.MSG.BadPeerPrivilege"), getMinPrivilege().toString() ) );
                return false;
              }
            else if( ( pairModel.getPeerStatus() != NEConnectionStatus.LOGGED_IN ) && ( nextContent.isPeerSubtree() || nextContent.requrePeer() || nextContent.isCOSubtree() || ( pairModel.getAttached() instanceof COMetaLightNE ) ))
              {
                IMetaLightNE ne = pairModel.getAttached();
                if( !ne.isAtLeastOneHslIsUP() )
                  {
                    MessageDialog.showErrorDialog( this, GlobalResources.getLocalString("WizardPanel.MSG.NoHSL") );
                    return false;
                  }
              }
          }

        return true;
      }

    /**
     * Joins the lines with the platform line separator, including after the last line. Errors
     * while reading are printed and the partial text is returned. Failures to open or close the
     * file propagate to the caller.
     */
    private static String readFile( String filename ) throws IOException
    {
      String lineSep = System.getProperty( "line.separator" );
      BufferedReader br = new BufferedReader( new FileReader( filename ) );
      StringBuffer sb = new StringBuffer();

      try
      {
        String nextLine = "";
        while( ( nextLine = br.readLine() ) != null )
        {
          sb.append( nextLine );
          sb.append( lineSep );
        }
      }
      catch ( Exception e )
      {
        e.printStackTrace();
      }
      finally
      {
        if ( br != null )
          br.close();
      }

      return sb.toString();
    }

    /**
     * Moves the top frame to the model's screen, sets the buttons, then loads the step's HTML
     * page.
     */
    private void refreshDisplay( ConfigScreenModel model )
      {
        versionnNetworkElement.getTopFrame().navigate( model, true );

        // Next is disabled on the last step and Previous on the first.
        b_next.setEnabled( !currentContent.isLast() );
        b_prev.setEnabled( !currentContent.isFirst() );

        // Outside the try block, so a missing page propagates as InternalSoftwareException from
        // getContentFile.
        File contentFile = getContentFile( currentContent, model );
        try
          {
            // A NullPointerException while loading is only logged. Any other failure becomes an
            // InternalSoftwareException naming the file.
            jEditorPane1.setPage( contentFile.toURL() );
          }
        catch (NullPointerException npe)
          {
              DebugUtil.println("Caught NullPointerException ::");
              DebugUtil.printStackTrace(npe, 2);
          }
        catch ( Exception exc )
          {
            throw new InternalSoftwareException( "failed to load content for the wizard from " + contentFile );
          }
      }

    /**
     * Tries baseDir/fileName.html under the wizard directory, then the same name prefixed by the
     * model's node configuration. For example, base dir svc, file step1 and node config N give
     * svc/step1.html, then svc/Nstep1.html. The model must be non-null.
     */
    private File getContentFile( IWizardStep currentContent, ConfigScreenModel model )
      {
        String name;

        name = GlobalResources.getWizardDir() + currentWizard.getBaseDir() + File.separator + currentContent.getFileName() + ".html";
        File file = new File( name );
        if( file.exists() )
          return file;

        if(model.getMetaLightNE() != null )
          {
            name = GlobalResources.getWizardDir() + currentWizard.getBaseDir() + File.separator +
                model.getMetaLightNE().getISystemParams().getNodeConfig() +
                currentContent.getFileName() + ".html";
            file = new File( name );
            if( file.exists() )
              return file;
          }
        throw new InternalSoftwareException( "Could not find file for wizard content: " + currentContent.getFileName() );
      }

    void doCloseWiazard()
      {
        // Leaves wizard mode and clears the shared WizardManager state before deciding whether to
        // continue on another element.
        versionnNetworkElement.exitWizardMode();

        WizardManager.getInstance().clear();
        firstWizardShowing = false;

        if( WizardManager.getInstance().getWizardSelectionMode() )
          {
            // In selection mode, the next element is taken from the frame's current element and
            // this panel's element is repointed to it. A wizard is then started there with the
            // stored action parameters. When no element is left, selection mode ends.
            if( WizardManager.getInstance().moveNextElement() )
              {
                versionnNetworkElement =
                    ( VersionNetworkElement) versionnNetworkElement.getCommonTopFrame().getCurrentNetworkElement().getVerNetworkElement();
                versionnNetworkElement.getTopFrame().getController().doShowWizard( WizardManager.getInstance().getActionParameters() );
              }
            else
              WizardManager.getInstance().setWizardSelectionMode( false );
          }
      }

    void doShowCpeWizard()
      {
        // Marks the wizard as running and asks the controller to show a wizard with the parameters
        // "InitCPE" and "RUNNING".
        wizardRunning = true;
        versionnNetworkElement.getTopFrame().getController().doShowWizard( new String[] {"InitCPE", "RUNNING"} );
      }


    public void setControlSensitive( boolean sensitive )
      {
        // The glass pane covers only controlRoot, so the HTML pane stays readable while the
        // buttons are blocked.
        controlRoot.getGlassPane().setVisible( !sensitive );
      }

        @Override
    public void connectionStatusChanged( ConnectionStatusEvent event )
      {
        // Only transitions into or out of LOGGED_IN matter, and only while the panel is visible
        // and a wizard is loaded. After destroy, currentWizard is null, so events are ignored.
        if( isVisible() && currentWizard != null )
          {
            if( ( event.getOldStatus() == NEConnectionStatus.LOGGED_IN ) ||
                ( event.getNewStatus() == NEConnectionStatus.LOGGED_IN ) )
              {
                PairModel model = ( PairModel ) versionnNetworkElement.getPairModel();
                boolean att_ok = ( model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN );
                boolean peer_ok = ( model.getPeerStatus() == NEConnectionStatus.LOGGED_IN );
                if( !att_ok  )
                  {
                    // Loaded from the common subdirectory of the wizard directory, in place of the
                    // step page until the attached element is logged in again.
                    File contentFile = new File( GlobalResources.getWizardDir() + "common"  + File.separator + "Reconnecting.html" );
                    try
                      {
                        jEditorPane1.setPage( contentFile.toURL() );
                      }
                    catch (NullPointerException npe)
                      {
                          DebugUtil.println("Caught NullPointerException ::");
                          DebugUtil.printStackTrace(npe, 2);
                      }
                    catch ( Exception exc )
                      {
                        throw new InternalSoftwareException( "failed to load content for the wizard from " + contentFile );
                      }
                  }
                else
                  {
                    // A step counts as attached-side if it is in the attached subtree, or if it is
                    // a CO step on an attached COMetaLightNE. Every other step counts as peer-side
                    // and needs the peer logged in.
                    boolean cont_att = currentContent.isAttachedSubtree() || ( model.getAttached() instanceof COMetaLightNE && currentContent.isCOSubtree() );
                    boolean cont_peer = !cont_att;
                    if( !peer_ok  && cont_peer )
                      {
                        File contentFile = new File( GlobalResources.getWizardDir() + "common" + File.separator + "NoHSL.html" );
                        try
                          {
                            jEditorPane1.setPage( contentFile.toURL() );
                          }
                        catch (NullPointerException npe)
                          {
                          	DebugUtil.println("Caught NullPointerException ::");
          					DebugUtil.printStackTrace(npe, 2);
                          }
                        catch ( Exception exc )
                          {
                            throw new InternalSoftwareException( "failed to load content for the wizard from " + contentFile );
                          }
                      }
                    else
                      SwingUtilities.invokeLater( new Runnable()
                      {
                            @Override
                        public void run()
                          {
                            refreshDisplay( ( ConfigScreenModel ) currentContent.getModel( versionnNetworkElement, true ) );
                          }
                      });
                  }
              }
          }
      }

    /**
     * Lays out the HTML pane in row 0 and controlRoot in row 1. The buttons are placed in jPanel2
     * in columns 0, 2, 3, 4 and 5, with 7-pixel left gaps from the second button on.
     */
    private void jbInit() throws Exception
      {
        this.setLayout( gridBagLayout1 );
        this.setBackground( UIResources.getColorResource("Wizard.BG") );
        this.setBorder( BorderFactory.createLoweredBevelBorder() );
        jPanel1.setBackground( UIResources.getColorResource("Wizard.BG") );
        jPanel1.setForeground( UIResources.getColorResource("Wizard.BG") );
        jPanel1.setLayout( flowLayout1 );
        controlRoot.setOpaque( true );
        controlRoot.setLayout( gridBagLayout2 );
        jPanel2.setBackground( UIResources.getColorResource("Wizard.BG") );
        jPanel2.setForeground( UIResources.getColorResource("Wizard.BG") );
        jPanel2.setLayout( gridBagLayout1 );
        jEditorPane1.setBackground( UIResources.getColorResource("Wizard.BG") );
        jEditorPane1.setForeground( UIResources.getColorResource("Wizard.BG") );
        jEditorPane1.setBorder( null );
        controlRoot.setBackground( UIResources.getColorResource("Wizard.Button.BG") );
        controlRoot.setForeground( UIResources.getColorResource("Wizard.Button.BG") );

        b_close.setPreferredSize( buttonSize );
        b_close.setText( GlobalResources.getLocalString("WizardPanel.NextButton") );
        // Closing resets wizardRunning only after doCloseWiazard, which may already have started a
        // wizard on the next element.
        b_close.addActionListener( new ActionListener()
          {
            public void actionPerformed( ActionEvent evt )
              {
                doCloseWiazard();
                wizardRunning = false;
              }
          } );
        b_close.setFocusPainted( false );
        b_close.setFont( UIResources.getFontResource("Wizard.Button.FONT"));
        b_close.setIcon( com.dalmetro.pcgui.UIResources.ICON_WIZARD_CLOSE );

        b_cpe.setPreferredSize( cpeButtonSize );
        b_cpe.setText( GlobalResources.getLocalString("WizardPanel.CPEButton") );
        b_cpe.addActionListener( new ActionListener()
          {
            public void actionPerformed( ActionEvent evt )
              {
                doLoopCPEWizard();
              }
          } );
        b_cpe.setFocusPainted( false );
        b_cpe.setFont( UIResources.getFontResource("Wizard.Button.FONT"));

        b_next.setPreferredSize( buttonSize );
        b_next.setText( GlobalResources.getLocalString("WizardPanel.CloseButton") );
        b_next.addActionListener( new ActionListener()
          {
            public void actionPerformed( ActionEvent evt )
              {
                navigateNext();
              }
          } );
        b_next.setFocusPainted( false );
        b_next.setHorizontalTextPosition( SwingConstants.LEFT );
        b_next.setFont( UIResources.getFontResource("Wizard.Button.FONT"));
        b_next.setIcon( com.dalmetro.pcgui.UIResources.ICON_WIZARD_NEXT );

        b_prev.setPreferredSize( buttonSize );
        b_prev.setText( GlobalResources.getLocalString("WizardPanel.PrevButton") );
        b_prev.addActionListener( new ActionListener()
          {
            public void actionPerformed( ActionEvent evt )
              {
                navigatePrev();
              }
          } );
        b_prev.setFocusPainted( false );
        b_prev.setFont( UIResources.getFontResource("Wizard.Button.FONT"));
        b_prev.setIcon( com.dalmetro.pcgui.UIResources.ICON_WIZARD_PREV );

        b_help.setText( GlobalResources.getLocalString("WizardPanel.HelpButton") );
        b_help.addActionListener( new ActionListener()
          {
            public void actionPerformed( ActionEvent evt )
              {
                versionnNetworkElement.getTopFrame().showHelp();
              }
          } );
        b_help.setPreferredSize( buttonSize );
        b_help.setFocusPainted( false );
        b_help.setHorizontalTextPosition( SwingConstants.LEFT );
        b_help.setFont( UIResources.getFontResource("Wizard.Button.FONT"));

        // Zero gaps keep jPanel2 flush inside jPanel1.
        flowLayout1.setHgap( 0 );
        flowLayout1.setVgap( 0 );

        jEditorPane1.setOpaque( false );
        jEditorPane1.setEditable( false );

        controlRoot.setOpaque( true );
        controlRoot.setBackground( UIResources.getColorResource("Wizard.Button.BG"));
        controlRoot.setForeground( UIResources.getColorResource("Wizard.Button.BG"));

        jPanel1.add(jPanel2, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        jPanel2.add( b_prev, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        jPanel2.add( b_next, new GridBagConstraints( 2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 7, 0, 0 ), 0, 0 ) );
        jPanel2.add( b_close, new GridBagConstraints( 3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 0, 7, 0, 0 ), 0, 0 ) );
        jPanel2.add( b_cpe, new GridBagConstraints( 4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 0, 7, 0, 0 ), 0, 0 ) );
        jPanel2.add( b_help, new GridBagConstraints( 5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 0, 7, 0, 0 ), 0, 0 ) );

       	this.add( jEditorPane1, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        this.add( controlRoot, new GridBagConstraints( 0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        // A grid width and height of 0 equal GridBagConstraints.REMAINDER, so jPanel1 spans the
        // rest of controlRoot's grid.
        controlRoot.add(jPanel1, new GridBagConstraints( 0, 0, 0, 0, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        }

    /**
     * RWA is required for InitWizardCO and ServiceWizard, RW for any other wizard.
     */
    private UserPrivilege getMinPrivilege()
      {
        if( wizardName.equals( "InitWizardCO" ) || wizardName.equals( SERVICE_WIZARD_NAME ) )
          return UserPrivilege.RWA;
        return UserPrivilege.RW;
      }

    /**
     * Drops references and child components so the panel can be discarded. The glass pane listener
     * is removed before controlRoot is released. Methods that use the buttons or the element fail
     * after this.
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
        controlRoot.getGlassPane().removeMouseListener( mouseAdapter );
        controlRoot.removeAll();
        this.remove( controlRoot );
        controlRoot = null;
        mouseAdapter = null;
        buttonSize = null;
        cpeButtonSize = null;
        // Checked because, unlike the other components, the pane is replaced by initHtmlViewer.
        if( jEditorPane1 != null )
          {
         	jEditorPane1.removeAll();
        	this.remove( jEditorPane1 );
			jEditorPane1 = null;
          }
        this.versionnNetworkElement = null;
        this.removeAll();
      }
        
        @Override
    public void setCurrentWizardStep( IWizardStep step )
        {
            // Only stores the step. Hand-off callers follow up with initHtmlViewer and navigateTo
            // to make it visible.
            currentContent = step;
        }

        @Override
    public void setCurrentWizard( IWizard wiz )
        {
            currentWizard = wiz;
        }

        @Override
    public void setCurrentWizardName( String name )
        {
            wizardName = name;
        }

        @Override
    public IWizardStep getCurrentContent()
        {
            // Read by readStepInfoFromPanel. Returns null after destroy.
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
