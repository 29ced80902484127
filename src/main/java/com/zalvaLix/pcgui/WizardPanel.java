/*
 * Runs a step-by-step configuration wizard for one network element inside a Swing panel, showing
 * an HTML page per step above a row of Prev, Next, Close, CPE and Help buttons. setWizard reads
 * the wizard definition file, takes its root step and shows it; after that each move goes through
 * navigateTo. navigateTo may hand the whole wizard state (step, wizard, name) to another element's
 * panel when the move crosses between CO and CPE subtrees. Otherwise it checks product support,
 * the enter condition and the model before refreshDisplay moves the top frame and loads the page.
 * Connection status events swap the page for reconnect or no-HSL pages while a wizard is loaded.
 */
package com.zalvaLix.pcgui;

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
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.pcgui.comp.DialogButton;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.PairModel;
import com.zalvaLix.pcgui.wizard.Wizard;
import com.zalvaLix.pcgui.wizard.WizardCPEDialog;
import com.zalvaLix.pcgui.wizard.WizardManager;
import com.zalvaLix.pcgui.wizard.WizardStep;
import com.zalvaLix.util.DebugUtil;
import com.dalmetro.util.InternalSoftwareException;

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
 * Implementing IWizardPanel lets a panel on another element receive this panel's step, wizard and
 * name during a CO/CPE hand-off; connectionStatusChanged reacts to login changes of the attached
 * and peer elements.
 */
public class WizardPanel extends JPanel implements ConnectionStatusListener, IWizardPanel {

	/**
	 * Step currently shown; stays null until setWizard, setCurrentWizardStep or
	 * readStepInfoFromPanel sets it, and most methods here dereference it without a check.
	 */
	private IWizardStep   currentContent;
	private IWizard       currentWizard;
	private String        wizardName;
	/**
	 * Kept so destroy can remove the same listener from the glass pane.
	 */
	private MouseAdapter  mouseAdapter;


	/**
	 * Owning element that supplies the frames, the pair model and the connection manager;
	 * doCloseWiazard replaces it with the next element while selection mode is on.
	 */
	private VersionNetworkElement versionnNetworkElement;

	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	private HTMLEditorKit htmlKit;
	private JTextPane jEditorPane1 = new JTextPane();
	private JPanel        jPanel1 = new JPanel();
	private JPanel        jPanel2 = new JPanel();
	private DialogButton  b_close = new DialogButton();
	private DialogButton  b_cpe = new DialogButton();
	private DialogButton  b_next = new DialogButton();
	private DialogButton  b_prev = new DialogButton();
	private DialogButton  b_help = new DialogButton();

	private FlowLayout    flowLayout1 = new FlowLayout();
	/**
	 * A JRootPane is used so its glass pane can lie over the button row;
	 * setControlSensitive(false) makes the glass pane visible, and the beep listener then answers
	 * clicks instead of the buttons.
	 */
	private JRootPane     controlRoot = new JRootPane();
	private Dimension     buttonSize = new Dimension(80,17);
	private Dimension     cpeButtonSize = new Dimension(170,17);
	// Member variables
	private boolean wizardRunning = false;
	/**
	 * Set only on a panel that received the wizard through switchWizardToCPE; navigateTo uses it
	 * to decide whether the CPE button shows in the "CPE Initial Setup" wizard.
	 */
	private boolean nestedCPEMode = false;
	/**
	 * One-shot flag read by selectCPE on the next navigateTo: it is cleared there, the frame
	 * enters wizard mode and the step is entered on this panel instead of being handed on again.
	 */
	private boolean modeCurrentlyChanged = false;
	/**
	 * Cleared after the first setWizard and in doCloseWiazard, so setWizard rebuilds the HTML pane
	 * only once per panel.
	 */
	private boolean firstWizardShowing = true;
	GridBagLayout gridBagLayout2 = new GridBagLayout();

	/**
	 * Appended to the wizard directory, giving <wizardDir>/style/styles.css.
	 */
	private static final String STYLE_FILE_RELATIVE_PATH = "/"+"style"+"/"+"styles.css";

	/**
	 * True when a CO-to-CPE move reused the current CPE without opening the selection dialog;
	 * while true the CPE button stays hidden in the subtree rule of navigateTo.
	 */
	private boolean keepedCPE = false;

	public static final String SERVICE_WIZARD_NAME = "ServiceWizard";

	/**
	 * Default constructor
	 *
	 * @param newNetworkElement Parent <code>VersionNetworkElement</code>
	 */
	public WizardPanel(VersionNetworkElement newNetworkElement)
	{
		// Save for further operations
		this.versionnNetworkElement = newNetworkElement;

		// Any layout failure is only printed, so the panel is still built even if jbInit stopped
		// part way.
		try
		{
			// GUI initialization
			jbInit();

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// The listener is kept in mouseAdapter so destroy can detach it; it only fires while the
		// glass pane is visible.
		controlRoot.getGlassPane().addMouseListener(mouseAdapter = new MouseAdapter() {
					public void mousePressed(MouseEvent evt) {
						Toolkit.getDefaultToolkit().beep();
					}
				});
	}

    public void setKeepedCPE(boolean value) { keepedCPE = value; }

	public String getCurrentWizardName() {
		// Looks up a resource key built from the wizard name, e.g. "ServiceWizard" gives
		// "WizardPanel.ServiceWizard.Name"; navigateTo compares this localized value with "CPE
		// Initial Setup".
		return GlobalResources.getLocalString("WizardPanel."+wizardName+".Name");
	}

	public boolean isLinkEnable() {
		// Throws NullPointerException if no step has been set yet.
		return currentContent.isEntityLinkEnable();
	}

	/**
	 * Drops the current pane with its document and builds a fresh one, so any page shown before is
	 * lost; panels that take over another panel's state call this before navigating.
	 */
	public void initHtmlViewer() {
		remove(jEditorPane1);
		jEditorPane1 = new JTextPane();
		htmlKit = new HTMLEditorKit();
		StyleSheet styles = new StyleSheet();
		try {
			// Read the file styles.css into a string
			String styleText = readFile(GlobalResources.getWizardDir()+STYLE_FILE_RELATIVE_PATH);
			// The whole CSS file is passed as one rule string; if reading fails the pane still
			// gets an empty style sheet and the error is only printed.
			styles.addRule(styleText);
		}
		catch (Exception exc) {
			exc.printStackTrace();
		}
		htmlKit.setStyleSheet(styles);
		jEditorPane1.setEditorKit(htmlKit);
		jEditorPane1.setOpaque(false);
		jEditorPane1.setEditable(false);
		// Same constraints as the pane placed in jbInit: row 0, filling both directions above the
		// button row.
		add(jEditorPane1,      new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
								       GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Initialize wizard content panel.
	 *
	 * @param name <code>String</code> wizard name
	 */
	public void setWizard(String name, VersionNetworkElement newNetworkElement)
	{
		wizardName = name;
		// The name is published to WizardManager before the file is read, so it is already set
		// even if getWizardConfigFile throws.
		WizardManager.getInstance().setCurrentWizardName(name);
		currentWizard  = Wizard.readWizard(getWizardConfigFile(name));
		b_cpe.setVisible(false); //will opened later in needed cases

		// The root step is shown directly, without the CPE switch, product-support,
		// enter-condition and privilege checks that navigateTo applies to later steps.
		currentContent = currentWizard.getRoot();

		// initHtmlViewer replaces the pane on each call, so it runs only for the first wizard shown
		// on this panel.
		if(firstWizardShowing) initHtmlViewer();

		versionnNetworkElement.getTopFrame().getAlarmStatusPanel().revalidate();
		versionnNetworkElement.getTopFrame().refresh();
		// The root's previous dialog, a class name, is instantiated before the root's model is
		// built and shown.
		if(currentContent.getPreviousDialog() != null) showDialog(currentContent.getPreviousDialog());

		ConfigScreenModel model = (ConfigScreenModel)currentContent.getModel(newNetworkElement, true);
		refreshDisplay(model);

		firstWizardShowing = false;

	}

	/**
	 * Return wizard config file name
	 *
	 * @param name <code>String</code> wizard name
	 *
	 * @return <code>String</code> wizard config file name
	 */
	private final String getWizardConfigFile(String name)
	{

		// With runningVer "Ver3", wizard "ServiceWizard" and a model file name M, the first
		// candidate is <wizardDir>ServiceWizard_M_Ver3.wiz, then <wizardDir>ServiceWizard.wiz; if
		// neither exists the method throws.
		String runningVer = "Ver3";
		String fileName;
		if(runningVer.equals("Ver")) {
			fileName = GlobalResources.getWizardDir()+name+"_"+versionnNetworkElement.getPairModel().getAttached().getMLVersion().getModelToFileName()+".wiz";
		}
		else
			fileName = GlobalResources.getWizardDir()+name+"_"+versionnNetworkElement.getPairModel().getAttached().getMLVersion().getModelToFileName()+"_"+runningVer+".wiz";

		File file = new File(fileName);

		if(file.exists())
			return fileName;

        fileName = GlobalResources.getWizardDir()+name+".wiz";
		file = new File(fileName);
		if(file.exists())
			return fileName;

		// The message names the last path tried, the one without model and version.
		throw new InternalSoftwareException("Cannot find wizard configuration for "+fileName+" wizard");
	}

    /**
     * Move next wizard step
     */

    private void navigateNext()
    {
		// On the last step nothing happens, not even the dialogs.
		if (currentContent.getNext() == null) return;

		// Dialog order is: the next step's previous dialog, then this step's after dialog, then
		// the move; the dialogs appear even if navigateTo later refuses the step.
		if (currentContent.getNext().getPreviousDialog() != null) showDialog(currentContent.getNext().getPreviousDialog());
		if (currentContent.getAfterDialog() != null) showDialog(currentContent.getAfterDialog());
		navigateTo(currentContent.getNext(), false);
    }

    /**
     * Move previous wizard step
     */
    private void navigatePrev()
    {
		if (currentContent.getPrev() == null) return;
		if (currentContent.getPrev().getPreviousDialog() != null) showDialog(currentContent.getPrev().getPreviousDialog());
		navigateTo(currentContent.getPrev(), true);
    }



    /**
     * Loads the class by its fully qualified name and calls its constructor taking a Frame,
     * passing the common top frame; any showing is left to that constructor. A missing class or
     * constructor is only printed, and navigation goes on.
     */
    private void showDialog(String dialog){

		try {
			Class dialogClass = Class.forName(dialog);
			Constructor constructor = dialogClass.getConstructor(Frame.class);
			constructor.newInstance(versionnNetworkElement.getCommonTopFrame());
		}
		catch(Exception e){
			e.printStackTrace();
		}
    }



	public void setNestedCPEMode() {
		nestedCPEMode = true;
	}

	public void setModeCurrentlyChanged(boolean value) {
		modeCurrentlyChanged = value;
	}

    /**
     * Returns true when it has dealt with the move itself (handed the wizard to another element's
     * panel or refused it), which makes navigateTo stop; false means the step is entered on this
     * panel.
     */
    private boolean selectCPE(IWizardStep currStep, IWizardStep nextStep, boolean isPrevStep) {
		// This panel has just received the wizard: consume the flag, lock the tree and menu bar
		// for wizard mode, and let navigateTo enter the step here.
		if(modeCurrentlyChanged) {
			setModeCurrentlyChanged(false);
			versionnNetworkElement.getCommonTopFrame().setWizardMode(true); //enable
            //Disable tree menu
            versionnNetworkElement.getTopFrame().getTreePanel().setSensitive(false);
            versionnNetworkElement.getCommonTopFrame().setJMenuBar(null);
			return false;
		}
		// Check for context switch  (CO -> CPE)
		if(currStep.isCOSubtree() && nextStep.isCPESubtree()) {
		  WizardManager.getInstance().setCurrentCO(versionnNetworkElement); //set currentCO for current WizardCPE dialog

		  // Either step may ask to keep the CPE; this only applies when a current CPE is already
		  // chosen.
		  if((currStep.isKeepCPE() || nextStep.isKeepCPE()) && WizardManager.getInstance().getCurrentCPE() != null){
            keepedCPE = true;	// No need to open dialog
          }
          else
          {
            // With zero detected CPEs the error is shown and true is returned, so the wizard stays
            // on the current step.
            if (versionnNetworkElement.getMetaLightNE().getIDetectedCPEsList().getDetectedCPEs().length == 0)
            {
              MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("WizardPanel.MSG.CPEMissing"));
              return true; //notify that attempting to move to CPE,  in case if there are no registered CPE
            }
            // The selection dialog opens only on forward moves from a step that allows changing
            // the CPE; nextStep is stored as the switch step that doLoopCPEWizard returns to.
            if(!isPrevStep && !currStep.isCpeChangeDisable()) {
                new WizardCPEDialog(versionnNetworkElement.getCommonTopFrame());
                WizardManager.getInstance().setCurrentSwitchWizardStep(nextStep);
            }
            keepedCPE = false;
          }
		  // True is returned even when switchWizardToCPE finds no current CPE and does nothing, so
		  // the move then simply stops.
		  switchWizardToCPE(nextStep, isPrevStep);
		  return true;
		}
		else if(currStep.isCPESubtree() && nextStep.isCOSubtree()){
			//The reset of the CO tree wizard after switching backward from the CPE
			IVersionNetworkElement co = versionnNetworkElement.getCommonTopFrame().getCurrentCO();

			versionnNetworkElement.getTopFrame().setWizardModeEnabled(false); //disable currentNE
			// Copies of this panel's state, handed to the CO's panel before it navigates.
			IWizardStep  tcurrentContent = currentContent;
			IWizard      tcurrentWizard  = currentWizard;
			String       twizardName     = wizardName;

			//set wizard mode for the physical tree only
        	versionnNetworkElement.getCommonTopFrame().selectPhysicalTab();
        	versionnNetworkElement.getCommonTopFrame().getLinksTreePanel().navigateToElementInTree(co.getKey());

			co.setWizardModeEnabled(true); // enable new NE
			//navigate to the current NE in Tree
			IWizardPanel cpeWizardPanel = co.getWizardPanel();

            //Set current states of Wizard.
            cpeWizardPanel.setCurrentWizardStep(tcurrentContent);
            cpeWizardPanel.setCurrentWizard(tcurrentWizard);
            cpeWizardPanel.setCurrentWizardName(twizardName);
            cpeWizardPanel.initHtmlViewer();

			cpeWizardPanel.setModeCurrentlyChanged(true);

			cpeWizardPanel.setModeCurrentlyChanged(true);
            //show current ConfigScreen
            cpeWizardPanel.navigateTo(nextStep, isPrevStep);

			return true;

		}
		// Both steps are in the same subtree: navigateTo proceeds normally.
		return false;
	}

	/**
	 * Takes over the step, wizard and name of another panel and rebuilds the HTML pane so its
	 * pages use this panel's viewer.
	 */
	public void readStepInfoFromPanel(IWizardPanel panel) {
	    currentContent = panel.getCurrentContent();
	    currentWizard = panel.getCurrentWizard();
	    wizardName = panel.getWizardName();
	    initHtmlViewer();
	}

	/**
	 * Behind the CPE button: lets the user pick a CPE again, then restarts the CPE part from the
	 * switch step that selectCPE stored earlier.
	 */
	private void doLoopCPEWizard() {
		new WizardCPEDialog(versionnNetworkElement.getCommonTopFrame());
		currentContent = WizardManager.getInstance().getCurrentSwitchWizardStep();
		switchWizardToCPE(currentContent,false );
	}

	/**
	 * Hands the wizard to the current CPE's panel and returns true; with no current CPE it changes
	 * nothing and returns false.
	 */
	private boolean switchWizardToCPE(IWizardStep currStep, boolean isPrev) {
		IVersionNetworkElement cpe = WizardManager.getInstance().getCurrentCPE();
		if(cpe == null)
            return false;

		IWizardStep  tcurrentContent = currentContent;
		IWizard      tcurrentWizard  = currentWizard;
		String       twizardName     = wizardName;

		//set wizard mode for the physical tree only
		versionnNetworkElement.getCommonTopFrame().selectPhysicalTab();

		// Selects the CPE in the physical tree before its panel is filled, so the CPE's panel is
		// the one brought forward.
		versionnNetworkElement.getCommonTopFrame().getLinksTreePanel().navigateToElementInTree(cpe.getKey());

		cpe.setWizardModeEnabled(true); // enable new NE
		//navigate to the current NE in Tree
		IWizardPanel cpeWizardPanel = cpe.getWizardPanel();

        //Set current states of Wizard.
        cpeWizardPanel.setCurrentWizardStep(tcurrentContent);
        cpeWizardPanel.setCurrentWizard(tcurrentWizard);
        cpeWizardPanel.setCurrentWizardName(twizardName);
 		// Receiving panels get a fresh pane before their first page is loaded.
 		cpeWizardPanel.initHtmlViewer();

		cpeWizardPanel.setModeCurrentlyChanged(true);
		cpeWizardPanel.setNestedCPEMode();
	    // The receiving panel needs the flags set before navigateTo runs, since that call computes
	    // the CPE button visibility from them.
	    cpeWizardPanel.setKeepedCPE(keepedCPE);

		//show current ConfigScreen
		cpeWizardPanel.navigateTo(currStep, isPrev);
		return true;
	}

	/**
	 * Move to specific wizard step
	 */
    public void navigateTo(IWizardStep step, boolean isPrevStep)
	{
		// Check for context switch
		if(selectCPE(currentContent, step, isPrevStep))
	        return;				// do not change panel

		IWizardStep newStep;
		// Only the exact WizardStep class passes unchanged; any other implementation, subclasses
		// included, is wrapped so the later cast for checkEnterCondition succeeds.
		if(!step.getClass().equals(WizardStep.class)) {
			newStep = new WizardStep(step);
		}
		else newStep = step;

		// getSupportedNEModel names a no-argument Boolean method of IProductSupport; when it
		// yields false the step is skipped. The support object comes from the current CPE for CPE
		// steps, from the current CO (or this element if none) for CO steps, and from this element
		// otherwise.
		if(newStep.getSupportedNEModel() != null) {
			IProductSupport productSupport = null;
			if(newStep.isCPESubtree() && WizardManager.getInstance().getCurrentCPE() != null) {
   				productSupport = WizardManager.getInstance().getCurrentCPE().getMetaLightNE().getIProductSupport();
			}
			else if(newStep.isCOSubtree()) {
				if(WizardManager.getInstance().getCurrentCO() != null) {
   					productSupport = WizardManager.getInstance().getCurrentCO().getMetaLightNE().getIProductSupport();
				}
				else {
   					productSupport = versionnNetworkElement.getMetaLightNE().getIProductSupport();
				}

			}
			else {
   				productSupport = versionnNetworkElement.getMetaLightNE().getIProductSupport();
			}

			try {
				// Reflection failures, including a wrong method name, are only printed and the
				// step is then treated as supported.
				Method method = IProductSupport.class.getDeclaredMethod(newStep.getSupportedNEModel());
				Object result = method.invoke(productSupport);
				if(!((Boolean)result).booleanValue()) {
				// try next step according to direction, if it present as well
					if(isPrevStep) {
						// Setting currentContent to the skipped step first makes navigatePrev or
						// navigateNext continue from it in the same direction, so several
						// unsupported steps in a row are passed over one after the other.
						currentContent = newStep;
						navigatePrev();
					}
					else {
						currentContent = newStep;
						navigateNext();
					}
					return;
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}

		}

		// A refused enter condition stops the move on the current step; a message appears only for
		// the HSL conditions "UP" and "UPMGMT", other refusals are silent.
		if(!((WizardStep)newStep).checkEnterCondition(versionnNetworkElement.getPairModel()))  {
			if(newStep.getHSLCondition() != null) {
				if(newStep.getHSLCondition().equals("UP"))
					MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("WizardPanel.MSG.RequiresHSLUP"));
				else if(newStep.getHSLCondition().equals("UPMGMT"))
					MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("WizardPanel.MSG.RequiresHSLUPMGMT"));
			}

			return;
		}

		// Configuration Screen Model
		ConfigScreenModel model = null;

		// Steps with a tree use the logical tab with both tabs and the multi-NE tree locked, and
		// build the model with the false flag; others use the physical tab with tab 1 locked and
		// the true flag.
		if(newStep.getTree() != null) {
			versionnNetworkElement.getCommonTopFrame().selectLogicalTab();
			versionnNetworkElement.getCommonTopFrame().setTabEnabled(1,false);
			versionnNetworkElement.getCommonTopFrame().setTabEnabled(0,false);
            versionnNetworkElement.getCommonTopFrame().getMultiNeTreePanel().setSensitive(false);
            model = (ConfigScreenModel)newStep.getModel(versionnNetworkElement, false);
		}
		else {
          	versionnNetworkElement.getCommonTopFrame().selectPhysicalTab();
	        versionnNetworkElement.getCommonTopFrame().setTabEnabled(1,false);

			model = (ConfigScreenModel)newStep.getModel(versionnNetworkElement, true);
		}

		// A step without a model is skipped the same way as an unsupported one, continuing in the
		// direction of travel.
		if(model == null) { //skip to the next step if can't create model according to current previous step direction
			if(isPrevStep) {
				currentContent = step;
				navigatePrev();
			}
			else {
				currentContent = step;
				navigateNext();
			}
			return;
		}


		// If checkModel refuses, the page and currentContent stay as they were, but the CPE button
		// visibility below is still recomputed from the current step.
		if(checkModel(model, newStep)) { //can enter to this new step
			currentContent = step;
			refreshDisplay(model);
		}

		//Update CPE button visibility
		PairModel pairModel = ((PairModel)versionnNetworkElement.getPairModel());

		// The CPE button rules are tried in order: the "CPE Initial Setup" wizard on elements
		// without MLxx card support, then the subtree boundary rule, then the last step of the
		// service wizard.
		if(!pairModel.getAttached().isSupported(SupportItem.MLxx_CARD) &&
		    getCurrentWizardName().equals("CPE Initial Setup")) {
			try {
			    b_cpe.setVisible(currentContent.isFinishCPEFile() && nestedCPEMode);
			}
			catch(Exception ex) {}

		}//End CPE_INITIAL_SETUP
		else if ((currentContent.isCPESubtree() && (currentContent.getNext() == null ||
		         (currentContent.getNext() != null && currentContent.getNext().isCOSubtree() && !currentContent.getNext().isCpeChangeDisable()))) ||
		          (currentContent.isCOSubtree() && currentContent.getNext() != null && currentContent.getNext().isCOSubtree() && currentContent.isCpeChangeDisable() &&
		          	 !currentContent.getNext().isCpeChangeDisable()
		          )
		        ) {
			    b_cpe.setVisible(!keepedCPE);
		}
		//Service Wizard and some additional product
		else if(WizardManager.getInstance().getCurrentCPE() != null && currentContent.isLast() && wizardName.equals(SERVICE_WIZARD_NAME)) {
			b_cpe.setVisible(true);
		}
		else b_cpe.setVisible(false);

	}

    /**
     * Decides whether a step with this model may be entered, showing a message for most refusals;
     * false keeps the wizard on its current step.
     */
    private boolean checkModel(ConfigScreenModel model, IWizardStep nextContent) {
		PairModel pairModel = ((PairModel)versionnNetworkElement.getPairModel());
		if(model == null) {
			// Without a model, the attached element logged in is enough unless the peer is not
			// logged in and the step needs the peer, the CO subtree, or the attached element is a
			// CO.
			if(pairModel.getAttachedStatus().equals(NEConnectionStatus.LOGGED_IN)) {
				if(
					(pairModel.getPeerStatus() != NEConnectionStatus.LOGGED_IN) &&
					(nextContent.isPeerSubtree() ||
					 nextContent.isCOSubtree() ||
					 (pairModel.getAttached() instanceof COMetaLightNE))
				  ) {

					IMetaLightNE ne = pairModel.getAttached();
					if(!ne.isAtLeastOneHslIsUP())
						MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("WizardPanel.MSG.NoHSL"));
					return false;
				}
				return true;
			}
			else {
				// If the user accepts the warning, one connect-and-login attempt is made and the
				// reconnect timer is started when that attempt did not log in; the step is refused
				// either way.
				if(MessageDialog.showWarningDialog(this, GlobalResources.getLocalString("WizardPanel.MSG.RequiresAttached"))) {
					if(!pairModel.getAttachedStatus().equals(NEConnectionStatus.LOGGED_IN)) {
						versionnNetworkElement.getConnectionManager().connectAndLogin();
						// Try to connect to IP address (only single attempt)
						if(!pairModel.getAttachedStatus().equals(NEConnectionStatus.LOGGED_IN))
							versionnNetworkElement.getConnectionManager().startReconnectTimer(false);
					}
				}
				return false;
			}

		}
		// Check minimal security level (RW, or RWA)
		if(!UserPrivilege.highrOrEqual(model.getPrivilege(), getMinPrivilege())) {
			if(nextContent.isCOSubtree())
				MessageDialog.showErrorDialog(this,
							      MessageFormat.format(GlobalResources.getLocalString("WizardPanel.MSG.BadCOPrivilege"),getMinPrivilege().toString()));
			else if(nextContent.isPeerSubtree())
				MessageDialog.showErrorDialog(this,
							      MessageFormat.format(GlobalResources.getLocalString("WizardPanel.MSG.BadPeerPrivilege"),getMinPrivilege().toString()));

			return false;
		}

		// Steps that need the peer or the CO subtree require at least one HSL of the attached
		// element to be up.
		if(nextContent.isPeerSubtree() || nextContent.requrePeer()  || nextContent.isCOSubtree()) {
			IMetaLightNE ne = pairModel.getAttached();
			if(!ne.isAtLeastOneHslIsUP()) {
				MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("WizardPanel.MSG.NoHSL"));
				return false;
			}
		}

		return true;
	}

	/**
	 * Joins the lines with the platform line separator, adding one after the last line as well;
	 * read errors go to the caller.
	 */
	private static String readFile(String filename) throws IOException {

		String lineSep = System.getProperty("line.separator");
		BufferedReader br = new BufferedReader(new FileReader(filename));
		String nextLine = "";
		StringBuffer sb = new StringBuffer();
		while ((nextLine = br.readLine()) != null) {
			sb.append(nextLine);
			sb.append(lineSep);
		}
		return sb.toString();
	}


	/**
	 * Refresh content panel
	 */
	private void refreshDisplay(ConfigScreenModel model)
	{
 		// The top frame moves to the model first, then the buttons follow the step's first/last
 		// flags, then the page is loaded.
 		versionnNetworkElement.getTopFrame().navigate(model, true);

		// Update buttons
		b_next.setEnabled(!currentContent.isLast());
		b_prev.setEnabled(!currentContent.isFirst());

		// Update content

		File contentFile = getContentFile(currentContent, model);
		try
		{
			// A NullPointerException while loading is only logged; any other failure becomes an
			// InternalSoftwareException naming the file.
			jEditorPane1.setPage(contentFile.toURL());
		}
		catch(NullPointerException npe){
			DebugUtil.println("Caught NullPointerException ::");
			DebugUtil.printStackTrace(npe,2);
		}
		catch (Exception exc)
		{
			throw new InternalSoftwareException("failed to load content for the wizard from "+ contentFile );
		}
	}

	/**
	 * Get wizard content
	 *
	 * @param currentContent Current <code>IWizardStep</code>
	 * @param model Current configuration screen model
	 *
	 * @return <code>File</code> wizard content file
	 */
	private File getContentFile(IWizardStep currentContent, ConfigScreenModel model)
	{
		// First tries <wizardDir><baseDir>/<fileName>.html, then the same folder with the node
		// configuration string put directly before the file name, e.g.
		// <baseDir>/<nodeConfig>step.html.
		String name = GlobalResources.getWizardDir() + currentWizard.getBaseDir()+File.separator+currentContent.getFileName()+".html";
		File   file = new File(name);

		if(file.exists()) return file;

		if(model.getMetaLightNE() != null) {
			name = GlobalResources.getWizardDir() + currentWizard.getBaseDir()+
				   File.separator+
				   model.getMetaLightNE().getISystemParams().getNodeConfig()+
				   currentContent.getFileName()+".html";
			file = new File(name);

			if(file.exists()) return file;
		}

		throw new InternalSoftwareException("Could not find file for wizard content: "+currentContent.getFileName());
	}

	/**
	 * Leaves wizard mode and clears WizardManager; in selection mode it moves to the next element
	 * and runs the same wizard action there, and turns selection mode off when no element is left.
	 */
	void doCloseWiazard() {
		versionnNetworkElement.exitWizardMode();
		WizardManager.getInstance().clear();	//Exit from wizard mode

		firstWizardShowing = false;
		if(WizardManager.getInstance().getWizardSelectionMode()) {
			if(WizardManager.getInstance().moveNextElement()) {
				//set new VersionNetworkElement
				versionnNetworkElement = (VersionNetworkElement)versionnNetworkElement.getCommonTopFrame().
										 getCurrentNetworkElement().getVerNetworkElement();
				versionnNetworkElement.getTopFrame().getController().
					doShowWizard(WizardManager.getInstance().getActionParameters());
			}
			else {
			   WizardManager.getInstance().setWizardSelectionMode(false);
			}
		}
	}

	/**
	 * Starts the CPE wizard through the controller with the action parameters "InitCPE" and
	 * "RUNNING".
	 */
	void doShowCpeWizard() {
		wizardRunning = true;
		versionnNetworkElement.getTopFrame().getController().doShowWizard(
			new String[] { "InitCPE", "RUNNING" });
	}

	public void setControlSensitive(boolean sensitive)
	{
		controlRoot.getGlassPane().setVisible(!sensitive);
	}

	public void connectionStatusChanged(ConnectionStatusEvent event) {

			// Reacts only while shown, with a wizard loaded, and when the event enters or leaves
			// the logged-in state.
			if(isVisible() && currentWizard != null && (event.getOldStatus() == NEConnectionStatus.LOGGED_IN || event.getNewStatus() == NEConnectionStatus.LOGGED_IN)) {
				//check connection status
				PairModel model = ((PairModel)versionnNetworkElement.getPairModel());

		        boolean att_ok = model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN ;
		        boolean peer_ok = model.getPeerStatus() == NEConnectionStatus.LOGGED_IN ;
				//First check ATTACHED
				if(!att_ok) {
						// Attached element not logged in: the common reconnect page replaces the
						// step page, whatever the step needs.
						File contentFile = new File(GlobalResources.getWizardDir()+ "common" + File.separator + "Reconnecting" + ".html");
						try
						{
							jEditorPane1.setPage(contentFile.toURL());

						}
						catch(NullPointerException npe){
							DebugUtil.println("Caught NullPointerException ::");
							DebugUtil.printStackTrace(npe,2);
						}
						catch (Exception exc)
						{
							throw new InternalSoftwareException("failed to load content for the wizard from "+ contentFile );
						}

				}
				else {
					// Attached exists; show the no-HSL page if the step needs the peer and it is missing
					boolean cont_att = currentContent.isAttachedSubtree() || ((model.getAttached() instanceof COMetaLightNE) && currentContent.isCOSubtree());
					boolean cont_peer = !cont_att;

					if(!peer_ok && cont_peer) {
						File contentFile = new File(GlobalResources.getWizardDir()+ "common" + File.separator + "NoHSL" + ".html");
						try
						{
							jEditorPane1.setPage(contentFile.toURL());

						}
						catch(NullPointerException npe){
							DebugUtil.println("Caught NullPointerException ::");
							DebugUtil.printStackTrace(npe,2);
						}
						catch (Exception exc)
						{
							throw new InternalSoftwareException("failed to load content for the wizard from "+ contentFile );
						}

					}
					else {

						// The model is rebuilt with the true flag and the page refreshed later on
						// the event thread.
						SwingUtilities.invokeLater(
							new Runnable() { public void run() { refreshDisplay((ConfigScreenModel)currentContent.getModel(versionnNetworkElement, true)); } } );


					}
				}
			}
	}

	/**
	 * Builds the layout: the HTML pane fills row 0 and controlRoot holds the button row in row 1;
	 * inside it jPanel2 places Prev, Next, Close, CPE and Help in grid columns 0, 2, 3, 4 and 5.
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
        b_close.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    // wizardRunning is reset only after doCloseWiazard has finished, including any
                    // move to the next element.
                    doCloseWiazard();
					wizardRunning = false;
                }
            }
        );
		b_close.setFocusPainted(false);
		b_close.setFont(UIResources.getFontResource("Wizard.Button.FONT"));
		b_close.setIcon(com.dalmetro.pcgui.UIResources.ICON_WIZARD_CLOSE);
		b_cpe.setPreferredSize(cpeButtonSize);
        b_cpe.setText(GlobalResources.getLocalString("WizardPanel.CPEButton"));
        b_cpe.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    // Reopens CPE selection and continues the CPE part from the stored switch
                    // step.
                    doLoopCPEWizard();
                }
            }
        );
		b_cpe.setFocusPainted(false);
		b_cpe.setFont(UIResources.getFontResource("Wizard.Button.FONT"));
        b_next.setPreferredSize(buttonSize);
        b_next.setText(GlobalResources.getLocalString("WizardPanel.CloseButton"));
        b_next.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
					 navigateNext();
                }
            }
        );
		b_next.setFocusPainted(false);
        b_next.setHorizontalTextPosition(SwingConstants.LEFT);
		b_next.setFont(UIResources.getFontResource("Wizard.Button.FONT"));
        b_next.setIcon(com.dalmetro.pcgui.UIResources.ICON_WIZARD_NEXT);
        b_prev.setPreferredSize(buttonSize);
        b_prev.setText(GlobalResources.getLocalString("WizardPanel.PrevButton"));
        b_prev.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    navigatePrev();
                }
            }
        );
		b_prev.setFocusPainted(false);
		b_prev.setFont(UIResources.getFontResource("Wizard.Button.FONT"));
		b_prev.setIcon(com.dalmetro.pcgui.UIResources.ICON_WIZARD_PREV);

        b_help.setText(GlobalResources.getLocalString("WizardPanel.HelpButton"));
        b_help.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    versionnNetworkElement.getTopFrame().showHelp();
                }
            }
		);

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
		jPanel1.add(jPanel2,      new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
								       GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel2.add(b_prev,          new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
								    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel2.add(b_next,     new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0,
								       GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
		jPanel2.add(b_close,     new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
								       GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
		jPanel2.add(b_cpe,     new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
								       GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
		jPanel2.add(b_help,     new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
								       GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
		this.add(jEditorPane1,       new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
								    GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.add(controlRoot,  new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
			                            GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// A grid width and height of 0 equal GridBagConstraints.REMAINDER, so jPanel1 takes the
		// rest of the row and column of controlRoot.
		controlRoot.add(jPanel1,  new GridBagConstraints(0, 0, 0, 0, 1.0, 1.0,
				            GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

	/**
	 * Return a minimal acceptable privilege
	 *
	 * @return <code>UserPrivilege</code> user privilege
	 */
	private UserPrivilege getMinPrivilege()
	{
		// Throws NullPointerException if no wizard name has been set.
		return wizardName.equals("InitWizardCO") || wizardName.equals("ServiceWizard") ? UserPrivilege.RWA : UserPrivilege.RW;
	}

	/**
	 * Releases all components and references; the panel cannot be used again afterwards.
	 */
	public void destroy() {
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
		// The listener must be removed before controlRoot is nulled, since the glass pane is
		// reached through it.
		controlRoot.getGlassPane().removeMouseListener(mouseAdapter);
		controlRoot.removeAll();
		remove(controlRoot);
		controlRoot = null;
		mouseAdapter = null;
		buttonSize = null;
		cpeButtonSize = null;
		if(jEditorPane1 != null) {
			jEditorPane1.removeAll();
			remove(jEditorPane1);
			jEditorPane1 = null;
		}
		versionnNetworkElement = null;
		this.removeAll();
	}

	/**
	 * This setter and the two after it only store state for a hand-off; the caller rebuilds the
	 * pane with initHtmlViewer and then calls navigateTo.
	 */
	public void setCurrentWizardStep(IWizardStep step) {
		currentContent = step;
	}
	public void setCurrentWizard(IWizard wiz) {
		currentWizard = wiz;
	}
	public void setCurrentWizardName(String name) {
		wizardName = name;
	}

	public IWizardStep getCurrentContent() {
		return currentContent;
	}

	public IWizard getCurrentWizard() {
		return currentWizard;
	}

	public String getWizardName() { return wizardName; }

}
