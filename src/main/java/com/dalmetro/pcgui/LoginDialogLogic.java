package com.dalmetro.pcgui;

import com.dalmetro.commontoversion.IVersionTopFrameStarter;
import com.dalmetro.metalight.MetaLightPair;
import com.dalmetro.mlenum.LoginStatus;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.tl1.CommunicationException;
import com.dalmetro.tl1.TL1FileInterface;
import com.dalmetro.tl1.TL1NetworkInterface;
import com.dalmetro.util.DebugUtil;
import com.dalmetro.util.NEPersistency;
import com.dalmetro.util.NEPersistencyManager;

/**
 * This class get administration utilities in order to seek NEs on connected serial ports and to connect to them.
 */
public class LoginDialogLogic {
	
	private boolean continueTrying = true;
	
	private String jartype;	
	

	/**
	 * constant string for default project name
	 */
	private static final String JAR_NAME_DEFAULT = "Ver5";
	
	
	/**
	 * constant string to identify 7.4 version
	 */
	private static final String JAR_NAME_VER5 = "Ver5";
	
	
	/**
	 * constant string to identify 6.12 version
	 */
	private static final String JAR_NAME_VER4 = "Ver4";

	
	/**
	 * constant string to identify 5.5 version
	 */
	private static final String JAR_NAME_VER3 = "Ver3";
	
	
	/**
	 * constant string to identify 5.0 version
	 */
	private static final String JAR_NAME_VER2 = "Ver2";
	
	
	/**
	 * constant string to identify 4.x versions
	 */
	private static final String JAR_NAME_VER1 = "Ver1";
	
	
	/**
	 * Handle for the Login window dialog.
	 */
	private LoginDialog loginDialog = null;

	
	/** TL1 connection facility. */
	private TL1NetworkInterface net_iface;

	
	/** The pair remains valid while connected. The TL1 interface remains valid even if progressively connecting. */
	private MetaLightPair pair;

	
	/** Actually connected NE's parameters. */
	private ConnectionParameters current_params;
	
	public boolean pipe_enabled = false;
	
	/** Set when a version connection ends up already logged in. */
	private boolean isSilentReconnect = false;

	/** Counter to count failure login till stop trying to connect.  */
	private int tryLoginCounter = 0;

	/**
	 * Takes the shared login dialog instance.
	 * @param newNetworkElement  Network Element (not used)
	 */
	public LoginDialogLogic(NetworkElement newNetworkElement) {
		loginDialog = LoginDialog.getInstance();
	}



	/**
	 * Creates a meta pair to communicate with the unit or unveil whether an error occurred.
	 * @return MetaLightPair. The method only returns when something happened.
	 */
	public MetaLightPair createMetaLightPair() {
		// Blocks while the dialog stays open when the dialog is modal; the pair is read only after
		// setVisible returns.
		loginDialog.setVisible(true);
		final MetaLightPair ret = pair;
		return ret;
	}
	
	
	
	
	/**
	 * Check via the selected communication path whether an NE is known present. 
	 * @param cp  Values defining the serial or udp interface  
	 * @return the discovered product, or <code>null</code> if none was found
	 */
	public Product discoveryNeType(ConnectionParameters cp, ConnectionManager connectionManager) {
		Product product = null;
		// Discovery is skipped while a connected pair already exists, and null is then returned.
		if (!isPairCreated())
			if (!TopFrame.isSimulateMode()) {
				if (cp.isSerial()) {
					product = connectionManager.serialNeDiscovery(cp.getCom_port(), cp.getCraftRate());
				} else
					product = connectionManager.udpNeDiscovery(cp.getIp_address());
			} else
				createSimulatedConnection(cp.getIp_address(), cp.getFileName());
		return product;
	}
	
	
	/**
	 * connect to the facility. 
	 * @param cp connection parameters
	 */
	 void connect(ConnectionParameters cp, NetworkElement networkElement) {
		DebugUtil.println("LoginDialogLogic.Connecting  " + cp.getIp_address());
		networkElement.updateElementInDB(cp);
		boolean childOfRoot = networkElement.getTopFrame().getLinksTreePanel().isChildOfRootByKey(cp.getName());
		connect(cp, !childOfRoot,  networkElement);
	}
	
	
	/**
	* Ok button handler 
	*/
	public void doOK(ConnectionParameters cp, boolean automaticConnection, NetworkElement networkElement) {
		MessageDialog.showToolTip(null, networkElement);	
		MessageDialog.clearStatus(networkElement);
		continueTrying = true;
		
		DebugUtil.println("LoginDialogLogic#doOk " + cp.getIp_address() + " " +  cp.getName() + " " + cp.getTid());
		
		// Taken when the address starts with "HSL", or when it equals the parent's address and the
		// name starts with "HSL"; the NE is then reached through the parent's pair model, not
		// through a link of its own.
		if (cp.getIp_address().startsWith("HSL") || (cp.getIp_address().equals(cp.getParentIp()) && cp.getName().startsWith("HSL"))) {
			// Connect to remote HSL unit									
			NetworkElement netParentElement = NeMng.getInstance().getNe(cp.getParentIp());
			int 		   peerIndex        = networkElement.getProxyPeerIndex();
			String        jarPackage       = networkElement.getProxyJarName();

			// Without a proxy jar name the project is derived from the NE model and its TL1
			// version.
			if (networkElement.getProxyJarName() == null) {
				jarPackage = convertVersionToJar(networkElement.getNeModel(),networkElement.getConnectionParameters().getTl1_version());
			}
				
			// A peer index of 0 means the proxy index is not set, so it is parsed from the
			// address: characters 4 up to the first '@', or to the end. "HSL-12@x" gives 12. An
			// address that is too short or non-numeric there throws.
			if (peerIndex == 0) {
				int stop;
				if (cp.getIp_address().contains("@")) {
				  stop = cp.getIp_address().indexOf("@");
				} else {
				  stop = cp.getIp_address().length();			
				}
				
				String tempIndex = cp.getIp_address().substring(4, stop) ;
				peerIndex = Integer.valueOf(tempIndex);
				
			}
			
			// The remote connection is attempted only when the parent NE exists and already has a
			// version element with a pair model; otherwise nothing is done and no status is shown.
			if ((netParentElement != null)&&(netParentElement.getVerNetworkElement() != null)&&(netParentElement.getVerNetworkElement().getPairModel() != null)) {
			
				DebugUtil.println("LoginDialogLogic#doOk 1 " +netParentElement + " " + netParentElement.getVerNetworkElement());
				connectRemote(cp, netParentElement.getVerNetworkElement().getPairModel(), peerIndex, cp.getTid(), jarPackage,networkElement);
			}
			
		} else {
			connect(cp, automaticConnection, networkElement);
		}
	}
	


	/**
	 * Does nothing.
	 */
	public static void connectLLDP(ConnectionParameters cp, boolean automaticConnection, String jartype, String aidPort) {
	}
	
	
	/*
	 * Handler to use when trying to connect remotely
	 * 
	 */
	public void okRemote(ConnectionParameters cp, Object pairModel, int peerIndex, String tid,String jarName,NetworkElement networkElement) {
			
		// Only addresses starting with "HSL" or "SDU" are handled; any other call is ignored.
		if (cp.getIp_address().startsWith("HSL") || cp.getIp_address().startsWith("SDU")) {
			continueTrying=true;
			connectRemote(cp, pairModel, peerIndex, tid, jarName,networkElement);
		}
	}
	
	
	
	/**
	 * use in Dialog in order to get the current project name
	 * @return current project name
	 */
	public final String getJarName() {
		return jartype;
	}
	
	/**
	 * Connect to remote unit via proxy object
	 * @param pairModel proxy model
	 * @param peerIndex index of network peer behind proxy
	 * @param tid target identifier of the unit with peer behind proxy
	 * @param jarName requested project
	 */
	private void connectRemote(ConnectionParameters cp, Object pairModel, int peerIndex, String tid, String jarName,NetworkElement networkElement) {
		
		jartype = jarName;
		
		MessageDialog.showToolTip(LoginStatus.STARTED_CONNECTING_REMOTLY.getMessage(), networkElement);
		MessageDialog.showStatus(LoginStatus.STARTED_CONNECTING_REMOTLY, networkElement);

		DebugUtil.println("connecting to REMOTE !!!!!!", networkElement.getKey(), DebugUtil.HIGH);
		IVersionTopFrameStarter verTopFrameVersionStarter = TopFrameFactory.getVersionTopFrameStarter(jarName);
		
		// An unknown jar name leaves the view NOT_CONNECTED and throws, so callers see a failure
		// instead of a silent stop.
		if(verTopFrameVersionStarter==null){
			networkElement.getConnectionManager().setConnectionViewStatus(NEConnectionViewStatus.NOT_CONNECTED);
			MessageDialog.showToolTip(LoginStatus.INITIALIZATION_FAILURE.getMessage(), networkElement);
			MessageDialog.showStatus(LoginStatus.INITIALIZATION_FAILURE, networkElement);
			throw new RuntimeException();
		}
		
		networkElement.getConnectionManager().setConnectionViewStatus(NEConnectionViewStatus.VER_TRYING_TO_CONNECT);
		connectRemoteVersion(verTopFrameVersionStarter, cp, peerIndex, tid, pairModel, jarName,networkElement);
	}
	
		
	
	private void connect(ConnectionParameters cp, boolean automaticConnection, NetworkElement networkElement) {
		final String DEFAULT_TYPE = "DEFAULT";
		// The shared parameters are reused, and their TID is blanked so that discovery can fill it
		// in below.
		current_params = getConnectionParameters();
		current_params.setTid("");// to fill tid of NE
		if ((networkElement != null) && (networkElement.getConnectionManager() != null) && (networkElement.getConnectionManager().getConnectionViewStatus() != null)) {
			// to prevent from inf. loops
			DebugUtil.println("LoginDialogLogic.connect()1 " + networkElement.getConnectionManager().getConnectionViewStatus());
			// The status is shown only when the view is not already trying to connect, so the
			// repeated retries do not post it again each time.
			if (!NEConnectionViewStatus.COM_TRYING_TO_CONNECT.equals(networkElement.getConnectionManager().getConnectionViewStatus())) {
				MessageDialog.showStatus(NEConnectionViewStatus.COM_TRYING_TO_CONNECT, networkElement);
			}
		} else {
			DebugUtil.println("LoginDialogLogic.connect()2 NEConnectionViewStatus.COM_TRYING_TO_CONNECT " + networkElement);
			MessageDialog.showStatus(NEConnectionViewStatus.COM_TRYING_TO_CONNECT, networkElement);
		}
		networkElement.getConnectionManager().setConnectionViewStatus(NEConnectionViewStatus.COM_TRYING_TO_CONNECT);
		MessageDialog.showToolTip(GlobalResources.getLocalString("NEConnectionViewStatus." + NEConnectionViewStatus.COM_TRYING_TO_CONNECT.toString()), networkElement);

		// A null cp falls back to the shared parameters, but the calls above have already used
		// networkElement, so a null networkElement throws before this point.
		if (cp == null) {
			cp = current_params;
		}
		try {
			Product product = discoveryNeType(cp, networkElement.getConnectionManager());
			// In simulate mode the discovered product is replaced by an empty one that carries the
			// TL1 version of the parameters.
			if (CommonTopFrameStarter.isSimulateMode()) {
				product = networkElement.getLoginDialogLogic().createProduct();
				product.tl1Ver = cp.getTl1_version();
			}
			// Each failed discovery counts one attempt, waits 10 s, and asks the connection
			// manager to retry. The counter is kept across calls and is reset only once a usable
			// product is found.
			if ((product == null) && (tryLoginCounter < getCountTryToLogin(networkElement))) {
				tryLoginCounter++;
				DebugUtil.println("Product is null =  networkElement " + networkElement.getKey() + " tryLoginCounter "+ tryLoginCounter);
				disconnectHandler(cp, true, networkElement);
				return;
			}

			// A product whose type is "DEFAULT" is retried without the wait. If product is null
			// here the counter has run out; the check short-circuits first, and the null is
			// handled below.
			if ((tryLoginCounter < getCountTryToLogin(networkElement)) && product.type.equals(DEFAULT_TYPE)) {
				tryLoginCounter++;
				DebugUtil.println("Product Type =  " + product.type + " Counter = "+ tryLoginCounter);
				disconnectHandler(cp, false, networkElement);
				return;
			}
			// The retries are over, by success or by running out, so the next connection starts
			// counting from zero.
			tryLoginCounter = 0;

			DebugUtil.println("Discovery is OK", networkElement.getKey(), DebugUtil.HIGH);

			NEPersistency nePersistency = new NEPersistency();
			nePersistency.setIpAddress(cp.getName());
			if (product == null) {
				disconnectHandler(cp, true, networkElement);
				return;
			}
			nePersistency.setTid(product.tid);
			cp.setTid(product.tid);
			cp.setTl1_version(product.tl1Ver);
			cp.setRadiusTmo(product.getRadiusTmo());

			NEPersistencyManager.getInstance().updateNE(nePersistency);

			// The TL1 version chooses the version project; the product type is only logged.
			jartype = convertVersionToJar(product);
			
			IVersionTopFrameStarter verTopFrameVersionStarter = TopFrameFactory.getVersionTopFrameStarter(jartype);
			if (verTopFrameVersionStarter == null) {
				networkElement.getConnectionManager().setConnectionViewStatus(NEConnectionViewStatus.NOT_CONNECTED);
				MessageDialog.showToolTip(LoginStatus.INITIALIZATION_FAILURE.getMessage(), networkElement);
				MessageDialog.showStatus(LoginStatus.INITIALIZATION_FAILURE, networkElement);
				throw new RuntimeException();
			}
			DebugUtil.println("LoginDialogLogic.connect()3 " + networkElement.getConnectionManager().getConnectionStatus()+ " " + networkElement.getCurrStatus());
			networkElement.getConnectionManager().setConnectionViewStatus(NEConnectionViewStatus.VER_TRYING_TO_CONNECT);
			connectVersion(verTopFrameVersionStarter, cp, automaticConnection, networkElement);

		} catch (RuntimeException e1) {
			(new ExcHandler()).handle(e1);
			return;
		}

	}
	
	
	/**
	 * Retry limit: 40 attempts, or 50 for SDU parameters. At the 10 s wait for a null product, 40
	 * attempts is about 400 s.
	 */
	private int getCountTryToLogin(NetworkElement networkElement) {
		int count = 40;
		if ((networkElement != null)&&(networkElement.getConnectionParameters()!= null)&&(networkElement.getConnectionParameters().getIsSdu())){
			count = 50;
		}
		return count;
	}



	/*
	 * Connect to the remote unit
	 */
	private void connectRemoteVersion(IVersionTopFrameStarter verTopFrameVersionStarter,ConnectionParameters cp, int peerIndex, String tid, 
				Object pairModel, String jarName,NetworkElement networkElement) {
		
		MessageDialog.showToolTip(LoginStatus.CONNECTING.getMessage(), networkElement);
		MessageDialog.showStatus(LoginStatus.CONNECTING, networkElement);
		
		// The result codes are 0 connected, 1 retry after 5 s, and 2 give up; any other value is
		// only logged.
		final int initSequence = verTopFrameVersionStarter.initSequence(networkElement, cp, peerIndex, pairModel);
		switch(initSequence) {
		 
		case 0: // connected
			MessageDialog.showToolTip("", networkElement);
			
			// Connecting while already LOGGED_IN is marked as a silent reconnect, and the tooltip
			// is cleared.
			if ((networkElement != null)&&(networkElement.getConnectionManager().getConnectionStatus().equals(NEConnectionStatus.LOGGED_IN))){
				isSilentReconnect = true;
				MessageDialog.showToolTip(null, networkElement);
			}
			
			MessageDialog.clearStatus(networkElement);
			break;
			
		case 1: // wait and try again
			disconnectRemoteHandler(cp,pairModel,peerIndex,tid,jarName,networkElement);
			GlobalResources.getTopFrame().switchToCommon(networkElement);
			break;
			
		case 2: // stop trying
			isSilentReconnect = false;
			// Clearing continueTrying stops later connectVersion calls until doOK, okRemote or
			// setTryToConnect sets it again.
			continueTrying=false;
			disconnectHandler(cp,false, networkElement);
			break;	
		
		default:
			System.out.println("!Enexpected return code from Version initSequence = "+initSequence);
		 
		}
		
		GlobalResources.getTopFrame().refresh();
	}





	private void connectVersion(IVersionTopFrameStarter verTopFrameVersionStarter,ConnectionParameters cp, 
			boolean automaticConnection, NetworkElement networkElement) {
		
		// Stops here once initSequence has returned 2 (stop trying) or setTryToConnect(false) has
		// been called.
		if(continueTrying==false) {
			DebugUtil.println("connectVersion: stop try to connect", networkElement.getKey(), DebugUtil.VERY_HIGH);
			return;
		}
		
		MessageDialog.showToolTip(LoginStatus.CONNECTING.getMessage(), networkElement);
		MessageDialog.showStatus(LoginStatus.CONNECTING, networkElement);
		
		// The multi-agents are fetched for the current version number before the version sequence
		// starts.
		createMultiAgent();
		final int initSequence = verTopFrameVersionStarter.initSequence(networkElement, cp, automaticConnection);
		// The parameters are stored after initSequence whatever it returns, including a failure.
		networkElement.getConnectionManager().setConnectionParameters(cp);

		switch(initSequence) {
		 
		case 0: // connected
			MessageDialog.showToolTip("", networkElement);
			
			if ((networkElement != null)&&(networkElement.getConnectionManager().getConnectionStatus().equals(NEConnectionStatus.LOGGED_IN))){
				isSilentReconnect = true;
				MessageDialog.showToolTip(null, networkElement);
			}
			
			break;
			
		case 1: // wait and try again
			disconnectHandler(cp, true, networkElement);
			GlobalResources.getTopFrame().switchToCommon(networkElement);
			break;
			
		case 2: // stop trying
			isSilentReconnect = false;
			continueTrying=false;
			disconnectHandler(cp,false, networkElement);
			break;	
		
		default:
			System.out.println("!Enexpected return code from Version initSequence = "+initSequence);
		 
		}
		GlobalResources.getTopFrame().refresh();
	}
	
	
	/**
	 * Sleeps 5 s on the calling thread and then hands every remote parameter to the manager to
	 * retry.
	 */
	private void disconnectRemoteHandler(ConnectionParameters cp,Object pairModel,int peerIndex, String tid, String jarName,NetworkElement networkElement) {
		try {
			Thread.sleep(5000);
		}
		catch(Exception e2) {	
			(new ExcHandler()).handle(e2);
		}
		if (networkElement != null) {
			networkElement.getConnectionManager().continueTryLogin(cp,pairModel,peerIndex,tid,jarName);
		}
	}
	
	/**
	 * Optionally blocks the calling thread for 10 s, then passes the continueTrying flag to the
	 * connection manager, which decides whether to try again.
	 */
	private void disconnectHandler(ConnectionParameters cp, boolean isWait, NetworkElement networkElement) {
		DebugUtil.println("LoginDialogLogic disconectHanler " +networkElement +" " + isWait);
    	if (isWait){
			try {
				Thread.sleep(10000);
			}
			catch(Exception e2) {	
				(new ExcHandler()).handle(e2);
			}
    	}
		if ((networkElement != null) && (networkElement.getConnectionManager() != null)) {
			networkElement.getConnectionManager().continueTryLogin(continueTrying);
		}
	}
	
	
	
	
	
	
	
	
	/**
	 * Connect via file simulating a message coming from an NE.
	 * @param host name of the simulated NE.
	 * @param fileName name of the text file containing the records received from the NE.
	 */
	public void createSimulatedConnection(String host, String fileName) {
		continueTrying = true;
		while(continueTrying) {
			try {
				net_iface = new TL1FileInterface(host, fileName);
				// current_params must already exist, as it does when reached from connect(); a
				// direct call before that throws.
				current_params.setIp_address(host);
				current_params.setSerial(false);
			} catch (CommunicationException exc) {
				try {
					Thread.sleep(10000);
				}
				catch(Exception e2) {	
					(new ExcHandler()).handle(e2);
				}
				continue;
			}
			break;
		}
	}

	
	/**
	 * Check whether there is a valid pair.
	 * @return <code> true </code> if a MetaLightPair is currently available.
	 */
	private boolean isPairCreated() {
		boolean res = false;
		if (net_iface != null && net_iface.isConnected() && pair != null)
			res = true;
		return res;
	}

	
	/**
	 * Get up an interface ready to exchange messages.
	 * @return The actually connected  TL1 Interface or <code>null</code> if there is none.
	 */
	public TL1NetworkInterface getNeInterface() {
		return net_iface;
	}

	
	/**
	 * Get parameters from actual connection, creating empty ones if there are none.
	 * @return The parameters that are currently loaded with the actual connection.
	 */
	public ConnectionParameters getConnectionParameters() {
		if (current_params == null)
			current_params = new ConnectionParameters();
		return current_params;
	}

	public boolean getIsSilentReconnect() {
		return isSilentReconnect;
	}
	
	public void setIsSilentReconnect(boolean silent) {
		isSilentReconnect = silent;
	}

	public Product createProduct() {
		return new Product();
	}

	/**
	 * Convert product object to jar name
	 * @param product
	 * @return jarName
	 */
	public static String convertVersionToJar(Product product) {
		String type = product.type;
		// product.tl1Ver must not be null; it is upper-cased before parsing.
		String tl1 = product.tl1Ver.toUpperCase();
		String jarName = tl1VersionToJar(tl1);


		DebugUtil.println("product.type: " + type +
				" product.tl1Ver: " + tl1 +
				" Openeing version project: " + jarName);


		return jarName;
	}

	/**
	 * Convert model and TL1 string to jar name
	 * @param type
	 * @param tl1Ver
	 * @return jarName
	 */
	public static String convertVersionToJar(String type, String tl1Ver) {
		String tl1 = tl1Ver.toUpperCase();
		String jarName = tl1VersionToJar(tl1);


		DebugUtil.println("product.type: " + type +
				" product.tl1Ver: " + tl1 +
				" Openeing version project: " + jarName);


		return jarName;
	}

	/**
	 * Versions are compared by major and minor number, so "6.12" is above 6.2. An
	 * empty string, an unparsable value or a value under 4.0 gives the default project, Ver5.
	 */
	public static String tl1VersionToJar(String tl1Version) {

		if("".equals(tl1Version)) {
			return JAR_NAME_DEFAULT;
		}
		try {
			String[] parts = tl1Version.trim().split("\\.");
			int major = Integer.parseInt(parts[0]);
			int minor = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;

			// The thresholds are checked from highest to lowest, so the first bound that the value
			// reaches wins: 7.4 and up Ver5, 6.12 Ver4, 5.5 Ver3, 5.0 Ver2, 4.0 Ver1.
			if (isAtLeast(major, minor, 7, 4)) {
				return JAR_NAME_VER5;

			} else if (isAtLeast(major, minor, 6, 12)) {
				return JAR_NAME_VER4;

			} else if (isAtLeast(major, minor, 5, 5)) {
				return JAR_NAME_VER3;

			} else if (isAtLeast(major, minor, 5, 0)) {
				return JAR_NAME_VER2;

			} else if (isAtLeast(major, minor, 4, 0)) {
				return JAR_NAME_VER1;

			} else {
				return JAR_NAME_DEFAULT;
			}

		} catch(Exception exp) {

			DebugUtil.println(exp.getMessage());
			return JAR_NAME_DEFAULT;
		}
	}

	private static boolean isAtLeast(int major, int minor, int reqMajor, int reqMinor) {
		return major > reqMajor || (major == reqMajor && minor >= reqMinor);
	}

	/**
	 * Return project name (for running version software)
	 * @return Project jar name
	 */
	public String getRunningVersion() {
		return jartype;
	}
	
	public void setTryToConnect (boolean isTryToConnect) {
		continueTrying = isTryToConnect;
	}
	
	void destroy() {
		loginDialog  = null;
	}
	
	private void createMultiAgent() {
	    GlobalResources.getMEFMultiAgent(TopFrameFactory.getVersionNumber());
	    GlobalResources.getVLANMultiAgent(TopFrameFactory.getVersionNumber());
	}
}
