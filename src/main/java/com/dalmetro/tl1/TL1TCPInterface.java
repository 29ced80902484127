package com.dalmetro.tl1;

import com.dalmetro.util.DebugUtil;
import com.dalmetro.util.IPAddress;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 *	The TCP interface handles connection to MetaLIGHT via TCP socket.
 */
public class TL1TCPInterface implements TL1NetworkInterface{

	/**
	 *	Maximum socket creation timeout
	 */
	private final static int SOCKET_CREATE_TIMEOUT =
		1000 *	// milliseconds
		40;		// seconds
	
	private Socket socket;
	private String host;
	private String hostName;
	private IPAddress hostIP;
	private int port;
	private InputStream in ;
	private OutputStream out;
	
	private boolean isConnected = false;
	private static int[] DEF_TIMEOUTS = new int[]{	45000, 65000};
	private static int[] defaultTimeoutIni = null;
	private int byteCyclicCounter = 0;

	public TL1TCPInterface(String host, int port){
		setHostParams(host,port);
		initConnection();
	}
	
	/**
	 * @param host
	 * @param port
	 * @param callFromSSH 	dummy indicator to define if is called from SSH.
	 */
	public TL1TCPInterface(String host, int port, boolean callFromSSH){
		setHostParams(host,port);
	}
	
	public String getHostAddress(){
		return host;
	}
	
	public InputStream getInputStream(){
		return in;
	}
	
	public OutputStream getOutputStream(){
		return out;
	}	
	public void setHostParams(String host,int port){
		setHostParams(host);
		this.port = port;
	}
	public void setHostParams(String host){
		this.host = host;
		try{
			// A string that parses as an IP literal leaves hostName null; anything else is treated
			// as a name and resolved, leaving hostIP unchanged if lookup fails.
			hostIP = new IPAddress(host,false,true);
			hostName = null;
		}catch(Exception exc){
			hostName = host;
			try{
				hostIP = new IPAddress(InetAddress.getByName(host).getHostAddress());
			}catch(UnknownHostException uhe){
			}
		}
	}
	public String getHostName(){
		return hostName;
	}
	public IPAddress getHostIP(){
		return hostIP;
	}
	/**
	 * @see com.dalmetro.tl1.TL1NetworkInterface#getDefaultTimeouts()
	 */
	@Override
	public int[] getDefaultTimeouts() {
		// The parsed ini value is cached in a static field, so all instances share it after the
		// first successful read; a missing file or property is not cached and is retried.
		if (defaultTimeoutIni == null){
			try{
				com.dalmetro.util.PropertiesFileUtil propUtil = 
					com.dalmetro.util.MPropertiesCache.getProperties
					(com.dalmetro.util.MetaAssistFiles.INI);
				if (propUtil == null){
					return DEF_TIMEOUTS;
				}
				String temp= propUtil.getProperty(
					com.dalmetro.util.MetaAssistIniProperties.TIMEOUT.getPropertyName());
				if (temp !=null){
					String[] split = temp.split(",");
					int[] parsed = new int[split.length];
					for (int i = 0; i < split.length; i++) {
						// A non-numeric entry falls back to DEF_TIMEOUTS; spaces around commas
						// make parseInt fail.
						parsed[i] = Integer.parseInt(split[i]);
					}
					defaultTimeoutIni = parsed;
					return defaultTimeoutIni;
				}
				return DEF_TIMEOUTS;
			}catch(NumberFormatException e){
				e.printStackTrace();
				return DEF_TIMEOUTS;
			}
		}else{
			return defaultTimeoutIni;
		}
	}
	
	public int setDefaultTimeout(){
		return 4;
	}
		
	/**
	 * @see com.dalmetro.tl1.TL1NetworkInterface#setDefaultTimeouts(int[] timeouts)
	 * This function is needed since the default timeouts are strored in a static field for the class.
	 * So a changes of this value should be set in the static field. 
	 */
	public void setDefaultTimeouts(int[] timeouts) {
		this.DEF_TIMEOUTS = timeouts;
	}		
	/**
	 *	Turn Echoing on in TL1 agent
	 */
	void setTL1EchoOn(){
		try{	
			// Writes the escape character (27) and flushes so it reaches the agent immediately.
			getOutputStream().write(27);
			getOutputStream().flush();
		}catch(IOException e){
			throw new Error("Failed to turn TL1 agent echo on");
		}
	}	
	/**
	 *	Close communications with the TL1 agent in MetaLIGHT
	 */
	public void close(){
		try{
			// The flag is cleared before closing so it reads false even if close throws.
			setIsConnected(false);
			socket.close();
		}catch(IOException e){
			throw new CommunicationException(e);
		}
	}	
	/**
	 *	Tries to close the connection, ignoring any failure,
	 *	and connects again
	 */
	public void reconnect(){
		// Failures from close are ignored so a half-broken connection can still be reopened.
		try{close();}catch(Exception e){}
		initConnection();
	}	
	
	protected void setInputStream(InputStream in){
		this.in = in;
	}
	
	protected void setOutputStream(OutputStream out){
		this.out = out;
	}	
	
	protected void initConnection(){
		try{
			socket = 
				new TimeOutSocketCreator().getSocket();
			setInputStream(createInputStream(socket));
			// Only the output stream is built here; the input stream goes through
			// createInputStream so subclasses can wrap it.
			out = new BufferedOutputStream(socket.getOutputStream());
			setIsConnected(true);
			setTL1EchoOn();
		}catch(Exception e){
			DebugUtil.println("TL1TCPconnection CommunicationException " + hostIP);
			try{if (socket!=null)socket.close();}catch(Exception ex){}
			try{if (out!=null)out.close();}catch(Exception ex){}
			throw new CommunicationException(e);
		}
	}	
	
	protected InputStream createInputStream(Socket s)throws IOException{
		return new BufferedInputStream(s.getInputStream());
	}
	
	private static int IDX = 0;
	
	public final class TimeOutSocketCreator extends Thread{
		
		private Socket sock;
		private Exception exc;
		
		private boolean shouldSocketClosed = false;
		private boolean createSocketRunned = false;
		
		TimeOutSocketCreator(){
			// The thread is started in the constructor, so the connect attempt begins before
			// getSocket is called.
			super("SocketCreator-"+IDX++);
			start();	
		}
		
		private void createSocket(){
			try{
				createSocketRunned = true;
				sock = new Socket(host,port);
			}catch(Exception exc){
				exc.fillInStackTrace();
				this.exc = exc;
			}finally{
				synchronized(this){
					notify();
				}
				if(null!=sock&&shouldSocketClosed){
					try {
						sock.close();
						DebugUtil.println("Socket close", DebugUtil.MEDIUM);
					} catch (IOException e) {
					}
				}
			}		
		}
		
		// creates the socket on the background thread
		public void run(){
			createSocket();
		}
		
		/**
		 * Waits for the socket creation, at most the socket creation timeout.
		 * @return
		 * @throws Exception  exception is thrown if the hsot is un reachable. 
		 */
		public Socket getSocket()throws Exception{
			synchronized(this){
				// Waits at most SOCKET_CREATE_TIMEOUT (40 000 ms); notify from createSocket ends
				// the wait early.
				wait(SOCKET_CREATE_TIMEOUT);
			}
			// If the thread has not yet started connecting, the attempt runs on the calling thread
			// instead.
			if(!createSocketRunned)
				createSocket();
			if(null!=sock){
				return sock;
			}else{
				// Marks a late-arriving socket for closing by the background thread so it is not
				// left open.
				shouldSocketClosed = true;
				if(null!=exc){
					throw exc;
				}else{
					throw new TimeoutException("Time out occured while creating TCP Socket to "+host+" at port "+port);
				}
			}

		}		
	}
	
	/**
	 *	Send the TL1 command, represented as a string, to the TL1 agent in the ME
	 */
	public void sendTL1Command(String command){
		try{
			// Nothing is sent when no output stream exists or the socket is closed; the command is
			// silently dropped.
			if(null!=getOutputStream()&&!socket.isClosed()){
				// Commands are encoded as CP850, matching the decoding of incoming bytes.
				byte[] tempb  = command.getBytes("CP850");
				for(int i =0; i<tempb.length;i++){
					if (tempb[i]>127 || tempb[i]<0){
						int intTemp = tempb[i]&0xFF;
						tempb[i] = (byte)(intTemp);
					}
				}
				getOutputStream().write(tempb);
				getOutputStream().flush();
			}
		}catch(IOException e){
			setIsConnected(false);
			throw new CommunicationException(e);
		}
	}
	protected StringBuffer statement = new StringBuffer(512);
	private StringBuffer tempBuffer = new StringBuffer(512);
	private byte[] buffer = new byte[512];
	private char[] cbuffer = new char[512];
	
	private final static int READ=1,
							LOOKFOR_COMMA=2,
							LOOK_BEFORE_COMMA=3,
							READ_AFTER_COMMA=4,
							BUILD_TL1STATEMENT=5;
							
	/**
	 * Read a TL1 statement from the TCP socket. this method can be a blocking method until the
	 * statement is completed.
	 * @see com.dalmetro.tl1.TL1NetworkInterface#getTL1Statement()
	 */
	public String getTL1Statement(){
		int state = READ;
		for(;;){
			switch(state){
				case READ:{
					// Returns null only when nothing is buffered and the stream has ended;
					// leftover text in tempBuffer is parsed before any further read.
					if(tempBuffer.length()==0&&-1==read()){
						return null;
					}else{
						state = LOOKFOR_COMMA;
					}
				}break;

				case LOOKFOR_COMMA:{
					// Despite the state names, the delimiter searched for is the semicolon that
					// ends a TL1 statement.
					int indexOfComma = indexOf(tempBuffer,';');
					if(indexOfComma!=-1){
						// Text up to and including the semicolon moves to statement; the rest
						// stays in tempBuffer for the next statement.
						statement.append(tempBuffer.substring(0,indexOfComma+1));
						tempBuffer.delete(0,indexOfComma+1);
						state = LOOK_BEFORE_COMMA;
					}else{
						statement.append(tempBuffer.toString());
						tempBuffer.delete(0,tempBuffer.length());
						state = READ;
					}
				}break;

				case LOOK_BEFORE_COMMA:{
					// A semicolon alone on its line (only spaces before it since the last newline)
					// ends the statement at once.
					if(isCommaFirstCharInLine(statement))
						state = BUILD_TL1STATEMENT;
					else
						state = READ_AFTER_COMMA;
				}break;

				case READ_AFTER_COMMA:{
					if(tempBuffer.length()==0&&-1==read()){
						return null;
					}
					int newline = indexOf(tempBuffer,'\n');
					// Otherwise the statement ends only if the next line break follows the
					// semicolon with nothing but spaces; any other text means the semicolon was
					// part of the data.
					if(newline!=-1
						&& tempBuffer.substring(0,newline).trim().length() == 0) // allowing spaces before the next statement
						state = BUILD_TL1STATEMENT;
					else
						state = LOOKFOR_COMMA;
					
				}break;

				case BUILD_TL1STATEMENT:{
					// Cuts at the last semicolon in statement, so the returned text excludes it
					// and anything after it stays for later. Example: "A;\r\n;" returns "A;\r\n".
					int comma = lastIndexOf(statement,';');
					String ret = statement.substring(0,comma);
					statement.delete(0,comma+1);
					return ret;
				}
			}
		}
	}
	
	private int read(){
		try{			
			if(!(this instanceof TL1SSHInterface) && socket.isClosed()) {
				System.out.println("TL1TCPInterface#read# socket. isCLosed "+socket.isClosed());
				return -1;
			}
			int bytes_read = in.read(buffer);
			if(bytes_read==-1){
				// An end of stream is reported as TooManyUsersException only when the text
				// gathered so far carries that message; otherwise it is a plain end (-1).
				if(statement.toString().indexOf("Too many users")!=-1){
					System.out.println("Too many users...");
					throw new TooManyUsersException();
				}
				return -1;
			}
			// Counts raw bytes, including dropped zero bytes, and is never reset; int addition
			// wraps on overflow.
			byteCyclicCounter += bytes_read;
			// arrayCopy drops zero bytes and returns how many, so with 10 bytes read holding 2
			// zeros only the first 8 chars of cbuffer are appended.
			int chars_read = 
				bytes_read-arrayCopy(buffer,cbuffer,bytes_read);
			tempBuffer.append(cbuffer,0,chars_read);
			return bytes_read;
		}catch(IOException e){
			setIsConnected(false);
			throw new CommunicationException(e);
		}
	}
	
	private boolean isCommaFirstCharInLine(StringBuffer buff){
		int comma = lastIndexOf(buff,';');
		
		// Scans back from the last semicolon, so the substring checked runs from that newline up
		// to but not including the semicolon.
		int newline = lastIndexOf(buff,'\n',comma);
		if(newline != -1
			&& buff.substring(newline,comma).trim().length() == 0) // allowing spaces before the semicolon 
			return true;
		else
			return false;
	}
	
	/**
	 * convert byte array to unicode
	 * @param src
	 * @param dest
	 * @param len
	 * @return
	 */
	private static int arrayCopy(byte[] src,char[] dest,int len){
		int destIndex = 0;
		int ret = 0;
		for(int i = 0; i< len;i++){
			if(src[i]==0) {
				// if source is '\0'
				ret++;
				continue;
			}
			// Bytes outside 0..127 are decoded one at a time as CP850; bytes below 128 map
			// straight to the same char value.
			if (src[i]>127 || src[i]<0){
				int intTemp = src[i]&0xFF;
				try{
					InputStream bin = new ByteArrayInputStream(new byte[]{(byte)intTemp});
					InputStreamReader in = new InputStreamReader(bin,"CP850");
					char unicodeChar = (char)in.read();
					dest[destIndex++] = unicodeChar;
				}catch(UnsupportedEncodingException e){
					e.printStackTrace();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			else
				dest[destIndex++] = (char)src[i];
		}
		
		return ret;
	}
	
	
	/**
	 * decode UTF-8 encoded bytes to chars
	 * @param src
	 * @param dest
	 * @param len
	 * @return
	 */
	private static int readChars(byte[] src,char[] dest,int len){
		int destIndex = 0;
		int i = 0;
		int ret =0;
		while( i < len){
			byte b = src[i++];
			if(b==0) ret++;
			if( (b & 0x80) == 0){
				/* 0xxxxxxx */
				dest[destIndex++] = (char)(b & 0x7F);
			}else if( (b & (byte)0xE0) != (byte)0xE0){
				/* 110xxxxx - 10xxxxxz*/
				dest[destIndex++] = (char)((b & 0x1F) << 6 |
				src[i++] & 0x3F);
			}else{
				/* 1110xxxx - 10xxxxxz - 10xxxxxz*/
				dest[destIndex++] = (char)((b & 0x0F) << 12 |
				(src[i++] & 0x3F) << 6 | (src[i++] & 0x3F));
			}
		}
		return ret;
	}	
	
	/**
	 * 	Used to parse the line in MetaLIGHT TL1 statement
	 *	@param b string to search in
	 *	@param c char to look for
	 *	@return	index of the char requested
	 */
	private static int indexOf(StringBuffer b,char c){
		int len = b.length();
		for(int i =0 ;i<len;i++){
			if(c==b.charAt(i))
				return i;
		}
		return -1;
	}	
	
	/**
	 * 	Used to parse the line in MetaLIGHT TL1 statement
	 *	@param b string to search in
	 *	@param c char to look for
	 *	@return	index of the char requested
	 */
	private static int lastIndexOf(StringBuffer b,char c){
		return lastIndexOf(b,c,b.length());
	}	
	
	/**
	 * 	Used to parse the line in MetaLIGHT TL1 statement
	 *	@param b string to search in
	 *	@param c char to look for
	 *	@param from index to scan from
	 *	@return	index of the char requested
	 */
	private static int lastIndexOf(StringBuffer b,char c,int from){
		// Post-decrement scans indices from-1 down to 0, so from itself is excluded and from=0
		// yields -1.
		for(int i = from;i-->0;){
			if(c==b.charAt(i))
				return i;
		}
		return -1;
	}
	
	
	public boolean isConnected() {
		return isConnected;
	}

	protected void setIsConnected(boolean b) {
		isConnected = b;
	}
	public int getNofBytesRecievedSoFar() {
		return byteCyclicCounter;
	}
}
