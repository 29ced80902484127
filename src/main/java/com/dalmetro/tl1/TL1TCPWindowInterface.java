/*
 * Lets incoming agent traffic be watched and injected by hand. Opening the connection calls
 * createInputStream, which starts a Proxy thread that copies socket input into a pipe and gives
 * the pipe's read end to the parent as its input stream. An InputWindow shares the pipe's write
 * end, so text sent from it is read as if the agent had sent it. close tears down the streams, the
 * window and the proxy.
 */
package com.dalmetro.tl1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.Socket;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 *	Extends <code>TL1TCPInterface</code> to debug Incoming
 *	network traffic
 */
public class TL1TCPWindowInterface extends TL1TCPInterface{
	/**
	 * These fields are set from createInputStream while the parent constructor runs, so they carry
	 * no initializers, which would reset them to null after super returns.
	 */
	private InputWindow win;
	private Proxy proxy;
	private PipedOutputStream pipeOut;
	private InputStream sockIn;
	
	public TL1TCPWindowInterface(String host,int port){
		super(host,port);
	}
	public void close(){
		super.close();
		try{
			getInputStream().close();
			sockIn.close();pipeOut.close();
		}catch(IOException exc){exc.printStackTrace();}
		win.dispose();
		proxy.setRunning(false);
		win = null;
		proxy = null;
	}
	
	protected InputStream createInputStream(Socket socket)throws IOException{
		pipeOut = new PipedOutputStream();
		proxy = new Proxy(sockIn = new BufferedInputStream(
		socket.getInputStream()),pipeOut);
		win = new InputWindow(pipeOut);
		return new PipedInputStream(pipeOut);
	}
	
	private final static class Proxy extends Thread{
		private InputStream in;
		private OutputStream out;
		
		Proxy(InputStream in,OutputStream out){
			this.in = in;
			this.out = out;
			start();
		}
		
		/**
		 * Only false has an effect: closing the input ends the copy loop in run.
		 */
		public void setRunning(boolean running){
			if(!running){
				try{in.close();}catch(Exception exc){}
			}
		}
		public void run(){
			try{
				byte[] buffer = new byte[32];
				// Each chunk is flushed at once so the reader sees partial TL1 output without
				// waiting.
				for(int read;(read = in.read(buffer))!=-1;){
					out.write(buffer,0,read);out.flush();
				}
			}catch(Exception exc){exc.printStackTrace();}
			try{in.close(); out.close();}catch(Exception exc){exc.printStackTrace();}
		}
	}
	
	private final class InputWindow extends JFrame{
		private JTextArea text;
		private OutputStream pout;
		
		InputWindow(OutputStream out){
			pout = out;
			getContentPane().setLayout(new GridBagLayout());
			text = new JTextArea();
			text.setLineWrap(false);
			getContentPane().add(new JScrollPane(text),
			new GridBagConstraints(0,0,1,1,1,1,
			GridBagConstraints.CENTER,
			GridBagConstraints.BOTH,new Insets(5,5,5,5),0,0));
			getContentPane().add(new JButton(new AbstractAction("Send"){
				public void actionPerformed(ActionEvent evt){
					try{
						// Text is encoded with the platform default charset and goes into the same
						// pipe the proxy fills.
						pout.write(text.getText().getBytes());
						pout.flush();
					}catch(Exception exc){
						exc.printStackTrace();
					}
				}
			}),new GridBagConstraints(0,1,1,1,0,0,
			GridBagConstraints.CENTER,
			GridBagConstraints.NONE,new Insets(0,0,5,0),0,0));
			setBounds(300,300,700,300);
			setVisible(true);
		}
	}
	
}
