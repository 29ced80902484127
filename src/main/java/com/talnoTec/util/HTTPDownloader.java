/*
 * Downloads a log from a network element over a raw HTTP socket and writes it to a local file. The
 * public run overloads choose a downloader from the element's product support: with SECURITY,
 * SecuDownloader posts a multipart form that carries credentials; otherwise Downloader sends a
 * bare GET line. Each downloader connects, skips the response header, writes a banner through
 * addHeader when appending, and then copies the rest of the stream into the target file.
 * Connection, file and other failures are reported through error dialogs rather than thrown. The
 * ACL flag, standby flag and init-mode flag are set once in the constructors and read by the inner
 * thread classes; clearFile lets a caller empty the target before several appended downloads.
 */
package com.talnoTec.util;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.CopyLogOperation;
import com.talnoTec.mlenum.LogAid;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;
import java.net.SocketException;

public class HTTPDownloader
{
  /**
   * Added to the number parsed out of the element key to get the port. For example, a parsed "12"
   * gives 8012.
   */
  private static final int port_prefix = 8000;

  /**
   * Read once in the constructor and then queried on every run call to pick the secure or plain
   * downloader.
   */
  private IProductSupport ps;
  /**
   * Chooses which communication error text the downloaders show when a SocketException occurs.
   */
  private boolean isACLSupport;
  private IVersionNetworkElement networkElement;

  /**
   * When true, SecuDownloader requests the "mate" path and names the non-active SDU in its banner
   * instead of the active one.
   */
  private boolean sduStandby = false;
  private boolean isSDU4xxInitMode = false;

  /**
   * Leaves sduStandby false, so downloads target the active SDU. The element must have an attached
   * product support, because it is dereferenced here.
   */
  public HTTPDownloader(IVersionNetworkElement networkElement, boolean isSDU4xxInitMode)
  {
    this.networkElement = networkElement;
    ps = networkElement.getAttached().getIProductSupport();
    isACLSupport = ps.isSupported(SupportItem.ACL);
    this.isSDU4xxInitMode = isSDU4xxInitMode;
  }

  /**
   * Same as the other constructor, but lets the caller aim SDU log downloads at the standby SDU.
   */
  public HTTPDownloader(IVersionNetworkElement networkElement, boolean sduStndby, boolean isSDU4xxInitMode)
  {
    this.networkElement = networkElement;
    ps = networkElement.getAttached().getIProductSupport();
    isACLSupport = ps.isSupported(SupportItem.ACL);
    this.sduStandby = sduStndby;
    this.isSDU4xxInitMode = isSDU4xxInitMode;
  }

  public void run(CopyLogOperation operation,
                  String host,
                  CAid logAid,
                  String user, String password,
                  String target,
                  NEModel neModel, boolean isCo,
                  boolean appendToFile,
                  boolean switchContext)
  {
    // With switchContext true, the download runs on a new thread and this method returns at once.
    // With false, run() executes on the caller's thread and blocks until the file is written or an
    // error dialog has been shown.
    if (switchContext)
    {
      // The secure path passes user and password but not isCo or the outer init-mode flag.
      // SecuDownloader works out its own host, port and init mode.
      if (ps.isSupported(SupportItem.SECURITY))
        new SecuDownloader(operation, host, logAid, user, password, target, neModel, appendToFile).start();
      else
        new Downloader(operation, host, logAid, target, neModel, isCo, appendToFile, this.isSDU4xxInitMode).start();
    }
    else
    {
      if (ps.isSupported(SupportItem.SECURITY))
        new SecuDownloader(operation, host, logAid, user, password, target, neModel, appendToFile).run();
      else
        new Downloader(operation, host, logAid, target, neModel, isCo, appendToFile, this.isSDU4xxInitMode).run();
    }
  }

  /**
   * Same dispatch as the overload above, but it always starts a new thread.
   */
  public void run(CopyLogOperation operation,
                  String host,
                  CAid logAid,
                  String user, String password,
                  String target,
                  NEModel neModel, boolean isCo,
                  boolean appendToFile)
  {
    if (ps.isSupported(SupportItem.SECURITY))
      new SecuDownloader(operation, host, logAid, user, password, target, neModel, appendToFile).start();
    else
      new Downloader(operation, host, logAid, target, neModel, isCo, appendToFile, this.isSDU4xxInitMode).start();
  }

  /**
   * Fetches a log with a multipart POST to /getfile that carries username, password, operation
   * name and CPE number. Host and port are resolved in the constructor before the thread starts.
   */
  private class SecuDownloader extends Thread
  {
    private String host;
    private int port;
    private String target;
    private CAid logAid;
    private CopyLogOperation operation;
    private String user;
    private String passwd;
    private int cpeNum;
    private NEModel model;
    private boolean appendToFile;
    private boolean isSDU4xxInitMode = false;

    private String sduName = "";
    private boolean isSDU4xx = false;

    SecuDownloader(CopyLogOperation operation,
                   String host,
                   CAid logAid,
                   String user, String passwd,
                   String target,
                   NEModel model,
                   boolean appendToFile)
    {
      // May be null. When it is null, the host comes from the element's connection parameters and
      // the SDU fields keep their defaults.
      IMetaLightNE metalightCO = networkElement.getCO();

      if (host.equals("0.0.0.0"))
      {
        String key = networkElement.getKey();
        // Any exception from the parse propagates out of this constructor, and so out of
        // HTTPDownloader.run, before any thread is started.
        port = translateHSLnumberTOport(key);

        if (metalightCO != null)
        {
          this.host = metalightCO.getICommunication().getIPAddr().toString();
          // This field hides the outer isSDU4xxInitMode, so the communication error dialog in this
          // class reads this value. It stays false unless this branch sets it.
          isSDU4xxInitMode = (metalightCO.getIProductSupport().isSDU4xx()
                  && metalightCO.getISystemParams().isSSTInitMode());
        }
        else
          this.host = networkElement.getCommonConnectionParameters().getIp_address();
      }
      else
      {
        port = 80;
        this.host = host;
      }
      this.operation = operation;
      this.target = target;
      this.logAid = logAid;
      this.user = user;
      this.passwd = passwd;
      // Index 0 makes addHeader label the banner with the model name; any other value gives
      // "CPE-n".
      this.cpeNum = logAid.getIndexes()[0];
      this.model = model;
      this.appendToFile = appendToFile;

      if (metalightCO != null)
      {
        isSDU4xx = metalightCO.getIProductSupport().isSDU4xx();
        // sduStandby is the outer field, so the standby choice made at construction also picks
        // which SDU is named in the banner.
        if (sduStandby)
          sduName = metalightCO.getNonActiveSDU().getAid().toString();
        else
          sduName = metalightCO.getActiveISDU().getAid().toString();
      }
    }

    @Override
    public void run()
    {
      String path = null;
      // Compares references against the LogAid constants. SDU logs use "mate" or "local" depending
      // on standby, the MLP log uses "localMlpStatus", and every other aid uses "peer".
      if (logAid == LogAid.AUDIT_SDU() ||
              logAid == LogAid.BLACKBOX_SDU() ||
              logAid == LogAid.COMMAND_SDU()  ||
              logAid == LogAid.INFO_SDU() ||
              logAid == LogAid.INSTALL_SDU())
      {
        if (sduStandby)
          path = "mate";
        else
          path = "local";

      }
      else if(logAid == LogAid.MLP_SDU())
        path = "localMlpStatus";
      else
        path = "peer";

      // The form operation is the path followed by the lowercased aid text. For example, an aid
      // printing as "XYZ" on the active SDU gives "localxyz".
      String logname = logAid.toString().toLowerCase();
      logname = path + logname;
      Socket sock = null;
      FileOutputStream file = null;

      try
      {
        // The body is built in memory first so it can be written in one piece after the headers.
        // Parts are separated by the boundary line and use bare "\n" line endings.
        StringWriter strw = new StringWriter();
        PrintWriter cout = new PrintWriter(strw);
        cout.print("-----------------------------27702494331522\n");
        cout.print("Content-Disposition: form-data; name=\"username\"\n");
        cout.print("\n");
        cout.print(user);
        cout.print("\n");
        cout.print("-----------------------------27702494331522\n");
        cout.print("Content-Disposition: form-data; name=\"password\"\n");
        cout.print("\n");
        cout.print(passwd);
        cout.print("\n");
        cout.print("-----------------------------27702494331522\n");
        cout.print("Content-Disposition: form-data; name=\"operation\"\n");
        cout.print("\n");
        cout.print(logname);
        cout.print("\n");
        cout.print("-----------------------------27702494331522\n");
        cout.print("Content-Disposition: form-data; name=\"CpeNum\"\n");
        cout.print("\n");
        cout.print(cpeNum);
        cout.print("\n");
        cout.print("-----------------------------27702494331522\n");
        cout.print("Content-Disposition: form-data; name=\"getfile\"\n");
        cout.print("\n");
        cout.print("Get");
        cout.print("\n");
        cout.print("-----------------------------27702494331522--\n");
        cout.flush();
        String content = strw.toString();
        int contentLength = content.length();
        // ProcessWindow is reset only once the connection succeeds. On failure, the catch blocks
        // reset it instead.
        sock = new Socket(host, port);
        ProcessWindow.reset();
        OutputStream out = sock.getOutputStream();
        PrintWriter sout = new PrintWriter(out);
        sout.print("POST /getfile HTTP/1.1\n");
        sout.print("Host: ");
        // A host containing ':' is treated as an IPv6 literal and wrapped in brackets, as the Host
        // header format requires.
        if(host.contains(":"))
          sout.print("["+host+"]");
        else
          sout.print(host);
        sout.print(":80\n");
        sout.print(
          "Content-Type: multipart/form-data; boundary=---------------------------27702494331522\n"
        );
        sout.print("\n");
        // The writer must be flushed before the raw body bytes go out, or the buffered headers
        // would reach the socket after the body.
        sout.flush();
        // getBytes uses the platform default charset, so non-ASCII credentials are encoded with
        // that charset.
        out.write(content.getBytes());
        sout.flush();
        InputStream in = sock.getInputStream();

        byte[] buffer = new byte[1024];
        // Opened only after the request has been sent. appendToFile true adds to the existing
        // file; false truncates it.
        file = new FileOutputStream(target, appendToFile);
        // Starting at 0 lets the loop below run. It reads single bytes until CR LF CR LF (13, 10,
        // 13, 10), the blank line that ends the HTTP headers, or until end of stream. A mismatch
        // at any position restarts the match with the next byte.
        int read = 0;

        //   Reading the header and ingnoring it
        while(read != -1 &&
          ((read = in.read()) != 13 ||
           (read = in.read()) != 10 ||
           (read = in.read()) != 13 ||
           (read = in.read()) != 10));

        // The banner is written only when appending, so several logs collected into one file are
        // separated by labelled blocks.
        if(appendToFile)
          HTTPDownloader.addHeader(file, (LogAid)logAid, cpeNum, model, isSDU4xx, sduName, sduStandby); // Adding header

        // Copies the response body in 1024-byte chunks until end of stream. Only the bytes
        // actually read are written each time.
        while((read = in.read(buffer)) != -1)
          file.write(buffer, 0, read);
      }
      catch (SocketException e)
      {
        ProcessWindow.reset();
        // Without ACL support the plain communication text is used; with ACL support, the
        // init-mode flag selects between two ACL variants.
        MessageDialog.showErrorDialog
          (isACLSupport ?
        	  isSDU4xxInitMode ? GlobalResources.getLocalString("CopyLogDialogContent.ErrorCommDialogWithACLSDU4xx") :
        	                     GlobalResources.getLocalString("CopyLogDialogContent.ErrorCommDialogWithACL") :
        	                     GlobalResources.getLocalString("CopyLogDialogContent.ErrorCommDialog"));
      }
      catch (FileNotFoundException e)
      {
        // Raised when the target file cannot be opened. The message usually carries the path and
        // reason, and it is formatted into the dialog text.
        String reason = e.getMessage();
        System.out.println("Couldn't load file: " + reason);
        MessageDialog.showErrorDialog(com.dalmetro.pcgui.GlobalResources.formatFileNotFound(reason));
      }
      catch (Exception exc)
      {
        // Any other failure, including an IOException while reading or writing, shows the disk
        // error text.
        ProcessWindow.reset();
        MessageDialog.showErrorDialog(GlobalResources.getLocalString("CopyLogDialogContent.ErrorDiskDialog"));
      }
      finally
      {
        // The socket is closed first; if its close throws, the file close is skipped and only the
        // stack trace is printed.
        try
        {
          if(sock != null)
            sock.close();
          if(file != null)
            file.close();
        }
        catch(Exception exc)
        {
          exc.printStackTrace();
        }
      }
    }	  /**
	   * This method translates the HSL number into port number.
	   *
	   * @param hslNumber
	 * @return port
	 */
  private int translateHSLnumberTOport(String hslNumber){
	  // Takes the text from index 4 up to the first '@', or to the end if there is none. For
	  // example, "ABCD12@x" gives "12" and port 8012.
	  String portStr;
	  if(hslNumber.contains("@")){
		  int index = hslNumber.indexOf("@");
		  portStr = hslNumber.substring(hslNumber.length()-(hslNumber.length()-4), hslNumber.length()-(hslNumber.length()-index));
	  }
	  else
	    portStr = hslNumber.substring(hslNumber.length()-(hslNumber.length()-4), hslNumber.length());

	  // Non-digit text throws NumberFormatException. A key shorter than 4 characters, or with '@'
	  // before index 4, throws StringIndexOutOfBoundsException instead.
	  int portNumber = Integer.parseInt(portStr);
	  return (port_prefix + portNumber);
  }
  }

  /**
   * A variant of the secure POST that always uses port 80 and sends no CpeNum part. Its path comes
   * from the copy operation rather than from the log aid.
   */
  private class SecuPTPDownloader extends Thread
  {
    private String host;
    private String target;
    private CAid logAid;
    private CopyLogOperation operation;
    private String user;
    private String passwd;
    private NEModel model;
    private boolean isCo;
    private boolean appendToFile;
    private boolean isSDU4xx;

    SecuPTPDownloader(CopyLogOperation operation,
                      String host,
                      CAid logAid,
                      String user, String passwd,
                      String target,
                      NEModel model, boolean isCo,
                      boolean appendToFile, boolean isSDU4xx)
    {
      this.operation = operation;
      this.host = host;
      this.target = target;
      this.logAid = logAid;
      this.user = user;
      this.passwd = passwd;
      this.model = model;
      this.isCo = isCo;
      this.appendToFile = appendToFile;
      this.isSDU4xx = isSDU4xx;
    }

    @Override
    public void run()
    {
      // Both peer operations map to "peer"; every other operation maps to "local".
      String path = operation == CopyLogOperation.PEERSTBYTOHOST
        || operation == CopyLogOperation.PEERTOHOST
        ? "peer"
        : "local";
      String logname = logAid.toString().toLowerCase();
      logname = path + logname;
      Socket sock = null;
      FileOutputStream file = null;

      try
      {
        StringWriter strw = new StringWriter();
        PrintWriter cout = new PrintWriter(strw);
        cout.print("-----------------------------27702494331522\n");
        cout.print("Content-Disposition: form-data; name=\"username\"\n");
        cout.print("\n");
        cout.print(user);
        cout.print("\n");
        cout.print("-----------------------------27702494331522\n");
        cout.print("Content-Disposition: form-data; name=\"password\"\n");
        cout.print("\n");
        cout.print(passwd);
        cout.print("\n");
        cout.print("-----------------------------27702494331522\n");
        cout.print("Content-Disposition: form-data; name=\"operation\"\n");
        cout.print("\n");
        cout.print(logname);
        cout.print("\n");
        cout.print("-----------------------------27702494331522\n");
        cout.print("Content-Disposition: form-data; name=\"getfile\"\n");
        cout.print("\n");
        cout.print("Get");
        cout.print("\n");
        cout.print("-----------------------------27702494331522--\n");
        cout.flush();
        String content = strw.toString();
        int contentLength = content.length();
        sock = new Socket(host, 80);
        ProcessWindow.reset();
        OutputStream out = sock.getOutputStream();
        PrintWriter sout = new PrintWriter(out);
        sout.print("POST /getfile HTTP/1.1\n");
        sout.print("Host: ");
        if(host.contains(":"))
          sout.print("["+host+"]");
        else
          sout.print(host);
        sout.print(":80\n");
        sout.print(
          "Content-Type: multipart/form-data; boundary=---------------------------27702494331522\n"
        );
        sout.print("\n");
        sout.flush();
        out.write(content.getBytes());
        sout.flush();
        InputStream in = sock.getInputStream();

        byte[] buffer = new byte[1024];
        file = new FileOutputStream(target, appendToFile);
        int read = 0;
        
        // The header terminator differs by model: this model ends its header with LF LF, all
        // others with CR LF CR LF.
        if (model != NEModel.ML1500)
        {
        
	        //   Reading the header and ingnoring it
	        while(read != -1 &&
	          ((read = in.read()) != 13 ||
	           (read = in.read()) != 10 ||
	           (read = in.read()) != 13 ||
	           (read = in.read()) != 10));
        }
        else
        {
        	//   Reading the header and ingnoring it
	        while(read != -1 &&
	          ((read = in.read()) != 10 ||
	           (read = in.read()) != 10));
        }

        // Uses the CO/RT banner instead of the model and CPE banner.
        if(appendToFile)
          HTTPDownloader.addHeader(file, (LogAid)logAid, isCo);    //  Adding header

        while((read = in.read(buffer)) != -1)
          file.write(buffer, 0, read);
      }
      catch (SocketException e)
      {
        ProcessWindow.reset();
        MessageDialog.showErrorDialog
          (isACLSupport ?
        	  isSDU4xxInitMode ? GlobalResources.getLocalString("CopyLogDialogContent.ErrorCommDialogWithACLSDU4xx") :
        	                     GlobalResources.getLocalString("CopyLogDialogContent.ErrorCommDialogWithACL") :
        	                     GlobalResources.getLocalString("CopyLogDialogContent.ErrorCommDialog"));
      }
      catch (FileNotFoundException e)
      {
        String reason = e.getMessage();
        System.out.println("Couldn't load file: " + reason);
        MessageDialog.showErrorDialog(com.dalmetro.pcgui.GlobalResources.formatFileNotFound(reason));
      }
      catch (Exception exc)
      {
        ProcessWindow.reset();
        MessageDialog.showErrorDialog(GlobalResources.getLocalString("CopyLogDialogContent.ErrorDiskDialog"));
      }
      finally
      {
        try
        {
          if(sock != null)
            sock.close();
          if(file != null)
            file.close();
        }
        catch(Exception exc)
        {
          exc.printStackTrace();
        }
      }
    }
  }

  /**
   * Fetches a log with a single GET line and no credentials, always on port 80.
   */
  private class Downloader extends Thread
  {
    private String host;
    private String target;
    private CAid logAid;
    private CopyLogOperation operation;
    private NEModel model;
    private boolean isCo;
    private boolean appendToFile;
    private boolean isSDU4xx;

    Downloader(CopyLogOperation operation,
               String host, CAid logAid,
               String target, NEModel model, boolean isCo,
               boolean appendToFile, boolean isSDU4xx)
    {
      this.operation = operation;
      this.host = host;
      this.target = target;
      this.logAid = logAid;
      this.model = model;
      this.isCo = isCo;
      this.appendToFile = appendToFile;
      this.isSDU4xx = isSDU4xx;
    }

    @Override
    public void run()
    {
      // Peer operations prefix the file path with "peer/", and standby operations add "-stby". For
      // example, PEERSTBYTOHOST with an aid printing as "XYZ" requests
      // "/copy-log/peer/xyz-stby.log".
      String path = operation == CopyLogOperation.PEERSTBYTOHOST
        || operation == CopyLogOperation.PEERTOHOST
        ? "peer/"
        : "";
      String suffix = operation == CopyLogOperation.LOCALSTBYTOHOST
        || operation == CopyLogOperation.PEERSTBYTOHOST
        ? "-stby"
        : "";
      String logname = logAid.toString().toLowerCase();
      // Only a request line is sent, with no protocol version or headers, and it ends with a
      // single "\n".
      String command = "GET /copy-log/" + path + logname + suffix + ".log\n";
      Socket sock = null;
      FileOutputStream file = null;

      try
      {
        sock = new Socket(host, 80);
        ProcessWindow.reset();
        sock.getOutputStream().write(command.getBytes());
        sock.getOutputStream().flush();
        InputStream in = sock.getInputStream();
        byte[] buffer = new byte[1024];
        file = new FileOutputStream(target, appendToFile);
        int read = 0;
        // Only for this model is a header skipped, up to the first LF LF. For other models,
        // everything received is written to the file.
        if (model == NEModel.ML1500)
        	while(read != -1 &&
          ((read = in.read()) != 10 ||
           (read = in.read()) != 10));


        if(appendToFile)
          HTTPDownloader.addHeader(file, (LogAid)logAid, isCo);    //  Adding header

        while((read = in.read(buffer)) != -1)
          file.write(buffer, 0, read);
      }
      catch (SocketException e)
      {
        ProcessWindow.reset();
        MessageDialog.showErrorDialog
          (isACLSupport ?
        	  isSDU4xxInitMode ? GlobalResources.getLocalString("CopyLogDialogContent.ErrorCommDialogWithACLSDU4xx") :
        	                     GlobalResources.getLocalString("CopyLogDialogContent.ErrorCommDialogWithACL") :
        	                     GlobalResources.getLocalString("CopyLogDialogContent.ErrorCommDialog"));
      }
      catch (FileNotFoundException e)
      {
        String reason = e.getMessage();
        System.out.println("Couldn't load file: " + reason);
        MessageDialog.showErrorDialog(com.dalmetro.pcgui.GlobalResources.formatFileNotFound(reason));
      }
      catch (Exception exc)
      {
        ProcessWindow.reset();
        MessageDialog.showErrorDialog(GlobalResources.getLocalString("CopyLogDialogContent.ErrorDiskDialog"));
      }
      finally
      {
        try
        {
          if(sock != null)
            sock.close();
          if(file != null)
            file.close();
        }
        catch(Exception exc)
        {
          exc.printStackTrace();
        }
      }
    }	  /**
	   * This method translates the HSL number into port number.
	   *
	   * @param hslNumber
	 * @return port
	 */
  private int translateHSLnumberTOport(String hslNumber){
	  String portStr;
	  if(hslNumber.contains("@")){
		  int index = hslNumber.indexOf("@");
		  portStr = hslNumber.substring(hslNumber.length()-(hslNumber.length()-4), hslNumber.length()-(hslNumber.length()-index));
	  }
	  else
	    portStr = hslNumber.substring(hslNumber.length()-(hslNumber.length()-4), hslNumber.length());

	  int portNumber = Integer.parseInt(portStr);
	  return (port_prefix + portNumber);
  }
  }

  /**
   * Writes a block wrapped in PRE tags that names the log prefix and CO or RT. Being static
   * synchronized, banner writes from concurrent download threads are serialised on the class lock.
   */
  public static synchronized void addHeader(FileOutputStream file, LogAid logAid, boolean isCo) throws IOException
  {
    file.write("<PRE>".getBytes());
    file.write("\r\n\r\n".getBytes());
    file.write("===============================================================".getBytes());
    file.write("\r\n".getBytes());
    file.write(("Start of " + logAid.getPrefix() + " Log of " + (isCo ? "CO" : "RT")).getBytes());
    file.write("\r\n".getBytes());
    file.write("===============================================================".getBytes());
    file.write("\r\n\r\n".getBytes());
    file.write("</PRE>".getBytes());
  }

  /**
   * For index 0 the label is the model name, with " (Active)" or " (Standby)" when the element is
   * SDU4xx and the model has an SDU; otherwise the label is "CPE-" plus the index.
   */
  private static synchronized void addHeader(FileOutputStream file, LogAid logAid, int index, NEModel model, boolean isSDu4xx, String sduName, boolean sduStandby) throws IOException
  {
    String eqpt;
    String strState = "";
    if (index == 0)
    {
      eqpt = model.toString();

      if(isSDu4xx && NEModel.isModelHasSDU(model))
        if(sduStandby)
          strState = " (Standby)";
        else
          strState = " (Active)";
    }
    else
      eqpt = "CPE-"+index;

    file.write("<PRE>".getBytes());
    file.write("\r\n\r\n".getBytes());
    file.write("===============================================================".getBytes());
    file.write("\r\n".getBytes());
    // For SDU4xx with an SDU model, the SDU name is always appended. With index 3, for example,
    // this gives "Log for CPE-3, " plus the SDU name, with no state suffix.
    if(isSDu4xx && NEModel.isModelHasSDU(model))
      file.write(("Start of " + logAid.getPrefix() + " Log for " + eqpt + ", " + sduName + strState).getBytes());
    else
      file.write(("Start of " + logAid.getPrefix() + " Log for " + eqpt).getBytes());
    file.write("\r\n".getBytes());
    file.write("===============================================================".getBytes());
    file.write("\r\n\r\n".getBytes());
    file.write("</PRE>".getBytes());
  }

  /**
   * Opening without append truncates the file to zero length, or creates it. Any failure is
   * silently ignored.
   */
  public static synchronized void clearFile(String fileName)
  {
    FileOutputStream file = null;
    try
    {
      file = new FileOutputStream(fileName);
      file.close();
    }
    catch(Exception ex)
    {
    }
  }
}
