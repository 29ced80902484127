/*
 * Tracks the copy of one software type to a network element and moves software files to and from
 * it over HTTP. Configuration setters record pending field writes through addSetCall, and
 * getUpdateCommand builds the COPY SW command. Progress arrives as COPY_SW autonomous reports:
 * accept filters them by TID and type, and notifyNewAutonomous writes them into status, progress
 * and dnField, then refreshes and fires events. downloadHttp and uploadHttp start background
 * threads that post multipart forms over a raw socket; one sends a local file and the other saves
 * the response body to a file. The three property maps are static, so each new instance's init
 * replaces them for every instance.
 */
package com.talnoTec.metalight;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.ICopyRevProgress;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.util.DebugUtil;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.SimpleDateFormatWithYear;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.SWUpgradeProperty;
import com.talnoTec.mlenum.CopyRevOperation;
import com.talnoTec.mlenum.ProgStatus;
import com.talnoTec.mlenum.Protocol;
import com.talnoTec.mlenum.SWType;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.util.InternalSoftwareException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;
import java.net.SocketException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class SWNonML extends ConfigurableAgentEntity implements AutonomousClient, ICopyRevProgress {

	/**
	 * Passed as the timeout argument to executeCommand when a delete is sent.
	 */
	private static final int[] TIMEOUT_60SECONDS = { 60000 };
	private static final int port_prefix = 8000;

	/**
	 * Written by the HttpUploader and Downloader constructors and read in their SocketException
	 * handlers to choose the ACL-specific message.
	 */
	private boolean isACLSupport;

	/**
	 * Maps properties to the names of the fields that hold them; the value strings must match the
	 * field names declared below.
	 */
	private static Map<Property, String> prop;
	private static Map<Property, String> prop_avl;
	private static Map<Property, String> rept_prop;

	private SWType swType;
	private CopyRevOperation operation;
	private IPAddress host;
	private String file;
	private String swOperDate;
	private String swOperTime;
	private String tl1Version;
	private boolean singleOperation;
	private String ftp_user;
	private String ftp_pwd;
	private Protocol protocol;
	private String host_path;
	private String dnField;
	private String swIssue;
	private String swAvalModel;
	private SWType swTypeAval;
	private ProgStatus status;
	private String progress;
	private BoolYN autoSwState;
	@SuppressWarnings("unused")
	private String cpeSwStatus;
	private String cpeUserName;
	private String cpePassword;

	MetaLightNE metaLightNE;

	/**
	 * Registration with the autonomous dispatcher makes this instance receive report callbacks
	 * until destroy removes it.
	 */
	SWNonML(MetaLightNE ne, SWType swType) {
		super(null, ne);
		this.swType = swType;
		init();
		ne.getInterface().getAutonomousDispatcher().addClient(this);
		this.metaLightNE = ne;
	}
	
	public SWType getSwType() {
		return swType;
	}
	
	public void setSwType(SWType swType) {
		this.swType = swType;
	}
	
	@Override
	public void invokeSW() {
	}

	@Override
	public void commitSW() {
	}

	@Override
	public void cancelSW() {
	}

	@Override
	public Map<Property, String> getProperties() {

		return prop;
	}

	@Override
	public Date getLastCopyDate() {
		try {
			// An empty date, a null date or the value 00-00 means no copy has been recorded, so
			// null is returned.
			if ((swOperDate != null) && (swOperDate.length() != 0) && (!swOperDate.equals("00-00"))) {
				// Date and time are joined to fit the MM-dd,HH-mm-ss pattern, e.g. 03-15 and
				// 10-20-30 become 03-15,10-20-30; a parse failure falls through to null.
				return formatter.parse(swOperDate + "," + swOperTime);
			}
		} catch (ParseException exc) {
		}
		return null;
	}

	@Override
	public void setFTPUser(String user) {
		// The string passed to addSetCall is the field name that init maps to SWTYPE_UID_FTP.
		addSetCall("ftp_user", user);
	}

	@Override
	public void setFTPPassword(String pwd) {
		addSetCall("ftp_pwd", pwd);
	}

	@Override
	public void setProtocol(String protocol) {
		// Protocol.valueOf throws IllegalArgumentException when the text matches no constant name.
		setProtocol(Protocol.valueOf(protocol));
	}

	public void setProtocol(Protocol protocol) {
		addSetCall("protocol", protocol);
	}

	@Override
	public CopyRevOperation getCopyOperation() {
		return operation;
	}

	@Override
	public boolean isFailed() {
		// Each state has two enum spellings, and either one counts.
		return (status == ProgStatus.FAILED || status == ProgStatus.FAIL);
	}

	public boolean isInProgress() {
		return (status == ProgStatus.IN_PROGRESS || status == ProgStatus.IPRG);
	}

	public boolean isCompleted() {
		return (status == ProgStatus.COMPLETED || status == ProgStatus.PASS);
	}

	public boolean isDelete() {
		return (status == ProgStatus.IDLE);
	}

	@Override
	public Integer percentDone() {
		// A null or empty progress gives null; any other text must be a decimal integer or
		// NumberFormatException is thrown.
		return progress == null ? null : progress.equals("") ? null : new Integer(progress);
	}

	public void setCopyOperation(CopyRevOperation oper) {
		addSetCall("operation", oper);
	}

	@Override
	public void setCopyOperation(String operation) {
		setCopyOperation(CopyRevOperation.valueOf(operation));
	}

	public IPAddress getSrcHost() {
		return host;
	}

	@Override
	public void setSrcHost(String sourceHost) {
		// The text is parsed with valueOfIPv6 before it is recorded as the host.
		setSrcHost(IPAddress.valueOfIPv6(sourceHost));
	}

	@Override
	public String getFileName() {
		return "";
	}

	public void setSrcHost(IPAddress host) {
		addSetCall("host", host);
	}

	public String getHost_path() {
		return host_path;
	}

	public String getDnField() {
		return (dnField != null) ? dnField : "";
	}

	public void setSwIssue(String swIssue) {
		this.swIssue = swIssue;
	}

	public String getSwAvalModel() {
		return swAvalModel;
	}

	public SWType getSwTypeAval() {
		return swTypeAval;
	}

	public void setSwTypeAval(SWType swTypeAval) {
		this.swTypeAval = swTypeAval;
	}

	public ProgStatus getStatus() {
		return status;
	}

	public void setStatus(ProgStatus status) {
		this.status = status;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public String getHostpath() {
		return host_path;
	}

	public void setHostPath(String fileName) {
		addSetCall("host_path", fileName);
	}

	@Override
	public void setFileName(String fileName) {
	}

	/**
	 * Returns the same value as getDnField(); the type argument does not select anything.
	 */
	public String getDnField(SWType swType) {
		return (dnField != null) ? dnField : "";
	}

	public SWType getSwTypeAval(SWType swType) {
		return swTypeAval;
	}

	public String getSwIssue() {
		// Null stays null, and the issue 0.00/0 is shown as an empty string.
		return (swIssue != null) ? swIssue.equals("0.00/0") ? "" : swIssue : null;
	}

	public String getModel() {
		return swAvalModel;
	}

	public BoolYN getAutoSwState() {
		return autoSwState;
	}

	public void setAutoSwState(BoolYN autoSwState) {
		this.autoSwState = autoSwState;
	}

	public String getCpeUserName() {
		return cpeUserName;
	}

	public void setCpeUserName(String cpeUserName) {
		this.cpeUserName = cpeUserName;
	}

	public String getCpePassword() {
		return cpePassword;
	}

	public void setCpePassword(String cpePassword) {
		this.cpePassword = cpePassword;
	}

	@SuppressWarnings("unused")
	private class HttpUploader extends Thread {

		private final transient String host;
		private final transient File target;
		private final transient String user;
		private final transient String passwd;
		private final transient int port;
		private final SWType swType;

		HttpUploader(String host, String user, String passwd, File target, SWType swType) {

			if (host.equals("0.0.0.0")) {
				IVersionNetworkElement networkElement = metaLightNE.getMetaLightPair().getNetworkElement();
				String key = networkElement.getKey();
				IMetaLightNE metalightCO = networkElement.getCO();
				// A key that is too short or holds non-digits makes the constructor throw, so the
				// thread is never started.
				port = translateHSLnumberTOport(key);

				if (metalightCO != null)
					this.host = metalightCO.getICommunication().getIPAddr().toString();
				else
					this.host = networkElement.getCommonConnectionParameters().getIp_address();
			} else {
				port = 80;
				this.host = host;
			}
			this.target = target;
			this.user = user;
			this.passwd = passwd;
			this.swType = swType;
			isACLSupport = metaLightNE.getACL().isEnabled() && metaLightNE.isSupported(SupportItem.ACL);
		}

		@Override
		public void run() {
			// Types other than MAVPC, MAVUX and MLOLH send an empty operation value.
			String httpOp = "";
			if (SWType.MAVPC.equals(swType)) {
				httpOp = "localMAVPC";
			} else if (SWType.MAVUX.equals(swType)) {
				httpOp = "localMAVUX";
			} else if (SWType.MLOLH.equals(swType)) {
				httpOp = "localMLOLH";
			}

			Socket sock = null;
			FileOutputStream file = null;
			try {
				StringWriter strw = new StringWriter();
				PrintWriter cout = new PrintWriter(strw);
				String startsSequence = "-----------------------------27702494331522\n";
				String endSequence = "-----------------------------27702494331522--\n";
				cout.print(startsSequence);
				cout.print("Content-Disposition: form-data; name=\"username\"\n");
				cout.print("\n");
				cout.print(user);
				cout.print("\n");
				cout.print(startsSequence);
				cout.print("Content-Disposition: form-data; name=\"password\"\n");
				cout.print("\n");
				cout.print(passwd);
				cout.print("\n");
				cout.print(startsSequence);
				cout.print("Content-Disposition: form-data; name=\"operation\"\n");
				cout.print("\n");
				cout.print(httpOp);
				cout.print("\n");
				cout.print(startsSequence);
				cout.print("Content-Disposition: form-data; name=\"getfile\"\n");
				cout.print("\n");
				cout.print("Get");
				cout.print("\n");
				cout.print(endSequence);

				cout.flush();
				String content = strw.toString();
				int contentLength = content.length();

				// The request body is written only after the header block and its blank line have
				// been flushed.
				sock = new Socket(host, port);
				OutputStream out = sock.getOutputStream();
				PrintWriter sout = new PrintWriter(out);
				sout.print("POST /getfile HTTP/1.1\n");
				sout.print("Host: ");
				sout.print(host);
				sout.print(":80\n");
				sout.print("Content-Type: multipart/form-data; boundary=---------------------------27702494331522\n");
				sout.print("\n");
				sout.flush();
				out.write(content.getBytes());
				sout.flush();

				// now get the file
				InputStream input = sock.getInputStream();
				byte[] buffer = new byte[1024];
				int read = 0;
				file = new FileOutputStream(target);
				// read until content start
				while (true) {
					if (read == -1)
						break;
					read = input.read();
					if (read == '\r') {
						read = input.read();
						if (read == '\n') {
							read = input.read();
							if (read == '\r') {
								read = input.read();
								if (read == '\n')
									break;
							}
						}
					}
				}
				// Everything after the headers is copied unchanged into the target file in 1 KB
				// chunks.
				while ((read = input.read(buffer)) != -1) {
					file.write(buffer, 0, read);
				}

			} catch (SocketException exc) {
				ProcessWindow.reset();
				MessageDialog.showErrorDialog((isACLSupport) ? GlobalResources
						.getLocalString("SetupSaveDialogContent.ErrorCommDialogWithACL") : exc.getMessage());
			} catch (Exception exc) {
				ProcessWindow.reset();
				MessageDialog.showErrorDialog(exc.getMessage());
			} finally {
				// Both resources are closed whatever the outcome, and a close failure is only
				// printed.
				try {
					if (sock != null) {
						sock.close();
					}
					if (file != null) {
						file.close();
					}
				} catch (Exception exc) {
					exc.printStackTrace();
				}
			}
		}

		/**
		 * Takes the characters from index 4 up to the @ or up to the end of the key and adds
		 * port_prefix, e.g. ABCD0012@x gives 0012, so 8012.
		 */
		private int translateHSLnumberTOport(String hslNumber) {
			String portStr;
			if (hslNumber.contains("@")) {
				int index = hslNumber.indexOf("@");
				portStr = hslNumber.substring(hslNumber.length() - (hslNumber.length() - 4),
						hslNumber.length() - (hslNumber.length() - index));
			} else {
				portStr = hslNumber.substring(hslNumber.length() - (hslNumber.length() - 4), hslNumber.length());
			}
			int portNumber = Integer.parseInt(portStr);
			return (port_prefix + portNumber);

		}
	}

	/**
	 * Uses the element's address and the pair's user and password, starts the thread and returns
	 * at once; the result is reported only through dialogs.
	 */
	public void uploadHttp(String fileName, SWType swType) {
		HttpUploader uploader = new HttpUploader(getMetaLightNE().getCommunication().getIPAddr().toString(),
				getMetaLightNE().getPair().getUser(getMetaLightNE()),
				getMetaLightNE().getPair().getPassword(getMetaLightNE()), new File(fileName), swType);
		uploader.start();
	}

	/**
	 * Posts a local release file as a multipart dnfile part to /copyfile on the element, choosing
	 * the operation field from the software type.
	 */
	private class Downloader extends Thread {

		private final transient String host;
		private final transient File release;
		private final transient String user;
		private final transient String passwd;
		private final transient int port;
		private final SWType swType;
		@SuppressWarnings("unused")
		private IMetaLightNE metalightNe;

		Downloader(IMetaLightNE metalightNe, String host, File release, String user, String passwd, SWType swType) {
			super("Downloader");
			IVersionNetworkElement networkElement = metalightNe.getMetaLightPair().getNetworkElement();
			this.metalightNe = metalightNe;
			if (host.equals("0.0.0.0")) {
				IMetaLightNE metalightCO = networkElement.getCO();
				String key = networkElement.getKey();
				port = translateHSLnumberTOport(key);

				if (metalightCO != null)
					this.host = metalightCO.getICommunication().getIPAddr().toString();
				else
					this.host = networkElement.getCommonConnectionParameters().getIp_address();
			} else {
				port = 80;
				this.host = host;
			}
			this.release = release;
			this.user = user;
			this.passwd = passwd;
			this.swType = swType;
			isACLSupport = metalightNe.getIACL().isEnabled() && metalightNe.isSupported(SupportItem.ACL);
		}

		@Override
		public void run() {
			Socket sock = null;
			try {
				StringWriter strw = new StringWriter();
				PrintWriter cout = new PrintWriter(strw);
				String startsSequence = "-----------------------------27702494331522\n";
				cout.print(startsSequence);
				cout.print("Content-Disposition: form-data; name=\"username\"\n");
				cout.print("\n");
				cout.print(user);
				cout.print("\n");
				cout.print(startsSequence);
				cout.print("Content-Disposition: form-data; name=\"password\"\n");
				cout.print("\n");
				cout.print(passwd);
				cout.print("\n");
				cout.print(startsSequence);
				cout.print("Content-Disposition: form-data; name=\"operation\"\n");
				cout.print("\n");

				// Only these five types get an operation value; for any other type the field is
				// left empty.
				if (swType.equals(SWType.XR239))
					cout.print("swvXR239");
				else if (swType.equals(SWType.MAVPC))
					cout.print("swvMAVPC");
				else if (swType.equals(SWType.MAVUX))
					cout.print("swvMAVUX");
				else if (swType.equals(SWType.MLOLH))
					cout.print("swvMLOLH");
				else if (swType.equals(SWType.MLCPE))
					cout.print("swvMLCPE");

				cout.print("\n");
				cout.print(startsSequence);
				cout.print("Content-Disposition: form-data; name=\"dnfile\"; filename=\"");
				// The filename attribute carries the absolute local path of the release.
				cout.print(release.getAbsoluteFile());
				cout.print("\"\n");
				cout.print("Content-Type: application/octet-stream\n");
				cout.print("\n");

				cout.flush();
				String content = strw.toString();
				// Content-Length is the size of the multipart prefix plus the file size, e.g. a
				// 300-byte prefix and a 5000-byte file give 5300.
				long contentLength = content.length() + release.length();

				sock = new Socket(host, port);
				OutputStream out = sock.getOutputStream();
				PrintWriter sout = new PrintWriter(out);
				sout.print("POST /copyfile HTTP/1.1\n");
				sout.print("Host: ");
				sout.print(host);
				sout.print(":80\n");
				sout.print("Content-Type: multipart/form-data; boundary=---------------------------27702494331522\n");
				sout.print("Content-Length: ");
				sout.print(String.valueOf(contentLength));
				sout.print("\n");
				sout.print("\n");
				sout.flush();
				out.write(content.getBytes());
				sout.flush();

				// now the file
				byte[] buffer = new byte[1024];
				int read;
				// The file is streamed in 1 KB chunks straight after the prefix on the same output
				// stream.
				FileInputStream fis = new FileInputStream(release);
				while ((read = fis.read(buffer)) >= 0) {
					out.write(buffer, 0, read);
				}
				out.flush();
				fis.close();
			} catch (SocketException exc) {
				// A socket failure is reported only when the last autonomous report left a
				// non-empty description in dnField.
				if (!getDnField().equals(""))
					handleException((isACLSupport) ? GlobalResources
							.getLocalString("SWDownloadDialogContent.ErrorCommDialogWithACL")
							: GlobalResources.getLocalString("SWDownloadDialogContent.ErrorCommDialog"));
			} catch (FileNotFoundException io) {
				handleException(com.dalmetro.pcgui.GlobalResources.formatFileNotFound(io.getMessage()));
			} catch (Exception exc) {
				handleException(exc.getMessage());
			} finally {
				try {
					// Closing waits 100 seconds after the transfer or failure; any error here,
					// including a socket that was never opened, is only logged.
					Thread.sleep(100000);
					sock.close();
				} catch (Exception exc) {
					DebugUtil.println(exc.getMessage());
				}
			}
		}

		/**
		 * In single mode a standalone dialog shows the given message under the element title;
		 * otherwise a localized line with the title is appended to a shared error dialog.
		 */
		private void handleException(String message) {
			ProcessWindow.reset();
			String title = getMetaLightNE().getMetaLightPair().getNetworkElement().getTitle();

			if (singleOperation)
				MessageDialog.showStandAloneErrorDialog(title, message);
			else {
				String messageToSend = MessageFormat.format(
						GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMultipleDownloadDialog"),
						title);
				MessageDialog.appendMessageToErrorDialog(null, messageToSend);
			}
		}

		private int translateHSLnumberTOport(String hslNumber) {
			String portStr;
			if (hslNumber.contains("@")) {
				int index = hslNumber.indexOf("@");
				portStr = hslNumber.substring(hslNumber.length() - (hslNumber.length() - 4),
						hslNumber.length() - (hslNumber.length() - index));
			} else {
				portStr = hslNumber.substring(hslNumber.length() - (hslNumber.length() - 4), hslNumber.length());
			}
			int portNumber = Integer.parseInt(portStr);
			return (port_prefix + portNumber);

		}
	}

	@Override
	public void setSingleOperation(boolean singleOperation) {
		this.singleOperation = singleOperation;
	}

	@Override
	public void downloadHttp(String fileName) {
		// Uses this instance's own software type, while the overload below lets the caller choose
		// one.
		Downloader downloader = new Downloader(getMetaLightNE(),
				getMetaLightNE().getCommunication().getIPAddr().toString(), new File(fileName),
				getMetaLightNE().getPair().getUser(getMetaLightNE()),
				getMetaLightNE().getPair().getPassword(getMetaLightNE()), getSwType());
		downloader.start();
	}

	public void downloadHttp(String fileName, SWType swType) {

		Downloader downloader = new Downloader(getMetaLightNE(),
				getMetaLightNE().getCommunication().getIPAddr().toString(), new File(fileName),
				getMetaLightNE().getPair().getUser(getMetaLightNE()),
				getMetaLightNE().getPair().getPassword(getMetaLightNE()), swType);
		downloader.start();
	}

	@Override
	public String getRunningRelease() {
		return "";
	}

	@Override
	public Date getRunningDate() {
		return null;
	}

	@Override
	public String getPendingRelease() {
		return "";
	}

	@Override
	public Date getPendingDate() {
		return null;

	}

	@Override
	public String getBackupRelease() {
		return "";
	}

	@Override
	public Date getBackupDate() {
		return null;
	}

	/**
	 * On the Swing event thread the call is reposted to the TL1 worker and returns at once; the
	 * repeated call then sends DLT SW for the type and waits up to 60 seconds.
	 */
	public void delete(final SWType swType) {
		if (SwingUtilities.isEventDispatchThread()) {
			metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					SWNonML.this.delete(swType);
				}
			});
			return;
		}

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.SW);
		cmd.setProperty(SWUpgradeProperty.SWTYPE_SWTYPE, swType);
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT_60SECONDS);

	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		return null;
	}

	/**
	 * Shared static parser for the date and time pair in getLastCopyDate.
	 */
	private static DateFormat formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");

	@Override
	protected MetaLightCommand getUpdateCommand() {
		// Only the software type is set here; the other configured fields are recorded separately
		// through addSetCall.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.COPY, CommandModifier.SW);
		cmd.setProperty(SWUpgradeProperty.SWTYPE_SWTYPE, getSwType());

		return cmd;

	}

	@Override
	public boolean accept(TL1Autonomous message) {
		// Only COPY_SW reports from this element's TID whose type equals this instance's type are
		// taken, so several instances can share one dispatcher.
		if (message.getSid().equals(getMetaLightNE().getTID())
				&& message.getReport() == AutonomousReport.COPY_SW) {
			SWType swTypeReport = (SWType) message.getLine().getPropertyValue(SWUpgradeProperty.SWTYPE_SWTYPE);
			if (swTypeReport.equals(swType))
				return true;
		}
		return false;
	}

	@Override
	public void notifyNewAutonomous(TL1Autonomous msg) {
		if (msg.getReport() == AutonomousReport.COPY_SW) {
			try {
				SWType swTypeReport = (SWType) msg.getLine().getPropertyValue(SWUpgradeProperty.SWTYPE_SWTYPE);
				// Status, progress and description are overwritten from each report; a line
				// lacking one of them leaves null in that field.
				status = (ProgStatus) msg.getLine().getPropertyValue(SWUpgradeProperty.SWTYPE_COPYSTAT);
				progress = ((String) msg.getLine().getPropertyValue(SWUpgradeProperty.REPT_PROG));
				dnField = ((String) msg.getLine().getPropertyValue(SWUpgradeProperty.REPT_DESCRIPTION));
				// if status not in progress - different state made ask
				// copySWProgress to refresh
				if (status != ProgStatus.IN_PROGRESS) {
					// Any status other than IN_PROGRESS makes the copy-progress view reload both
					// its normal and its availability data.
					metaLightNE.getCopySWProgress().refresh();
					metaLightNE.getCopySWProgress().refreshAval();
				}

				// Marks the entity changed before manageEvents so listeners see the new values.
				entityChanged = true;
				manageEvents();
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("CopySWProgress.notifyNewAutonomous() " + msg.toString());
			}
		}
	}

	protected Map<Property, String> getReportProperties(SWType swType) {
		return rept_prop;
	}

	/**
	 * Rebuilds all three static maps, and each map value names a field of this class.
	 */
	void init() {
		prop = new HashMap<Property, String>();
		prop_avl = new HashMap<Property, String>();
		rept_prop = new HashMap<Property, String>();

		try {
			// Configuration Properties
			associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_OPERATION, "operation");
			associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_IPADDR, "host");
			associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_HOSTPATH, "host_path");
			associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_PROTOCOL, "protocol");
			associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_UID_FTP, "ftp_user");
			associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_PID_FTP, "ftp_pwd");

			associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_COPYSTAT, "status");
			associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_PROGCOUNT, "progress");
			associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_COPYDATE, "swOperDate");
			associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_COPYTIME, "swOperTime");
			associatePropertyToField(prop, SWUpgradeProperty.SWTYPE_DNFIELD, "dnField");

			// Availibility properties
			associatePropertyToField(prop_avl, SWUpgradeProperty.SWTYPE_AVAL_SWTYPE, "swTypeAval");
			associatePropertyToField(prop_avl, SWUpgradeProperty.SWTYPE_SWISSUE, "swIssue");
			associatePropertyToField(prop_avl, SWUpgradeProperty.SWTYPE_MODEL, "swAvalModel");

			// Report properties
			associatePropertyToField(rept_prop, SWUpgradeProperty.SWTYPE_AVAL_SWTYPE, "swTypeAval");
			associatePropertyToField(rept_prop, SWUpgradeProperty.SWTYPE_COPYSTAT, "status");
		} catch (NoSuchFieldException exc) {
			// Any missing field aborts construction with an InternalSoftwareException.
			throw new InternalSoftwareException("One of the CopySWProgress fields not found");
		}
	}

	void associatePropertyToField(Map<Property, String> map, Property prop, String fieldName)
			throws NoSuchFieldException {
		map.put(prop, fieldName);
	}

	public static Map<Property, String> getProp_avl() {
		return prop_avl;
	}

	public void clearPropertiesAval() {
		CLine.clearValues(this, prop_avl);
	}

	@Override
	public void destroy() {
		// Each link is checked for null so that destroy still works after the interface or
		// dispatcher is gone; the superclass cleanup always runs afterwards.
		if ((getMetaLightNE() != null) && (getMetaLightNE().getInterface() != null)
				&& (getMetaLightNE().getInterface().getAutonomousDispatcher() != null)) {
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		}
		super.destroy();
	}

}
