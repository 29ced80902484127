/*
 * Discovers devices on the local network and lets the user pick one from a sortable, filterable
 * table. getAddress starts a background Searcher thread and then shows the dialog. The thread
 * first sends a fixed UDP message to port 3087 as an IPv4 broadcast, then sends it as an IPv6
 * multicast from each IPv6 address found. Each reply is parsed into a SystemSpeck, de-duplicated
 * by IP and passed to the Swing thread as a copy, where SearchModel sorts it. While the search
 * runs, the glass pane blocks mouse clicks. The text field and criteria combo narrow the full list
 * by IP, TID or type, and OK returns the chosen row's IP and TID joined by ten spaces.
 */
package com.dalmetro.pcgui;

import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.comp.DialogBoldLabel;
import com.dalmetro.pcgui.comp.DialogButton;
import com.dalmetro.pcgui.comp.DialogComboBox;
import com.dalmetro.pcgui.comp.DialogNoteLabel;
import com.dalmetro.pcgui.comp.DialogTextField;
import com.dalmetro.pcgui.comp.ObjectTable;
import com.dalmetro.pcgui.comp.FieldLabel;
import com.dalmetro.pcgui.comp.MLTableHeaderRenderer;
import com.dalmetro.pcgui.comp.SortableTable;
import com.dalmetro.pcgui.comp.tree.FilterCriteria;
import com.dalmetro.util.IPAddress;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import sun.net.util.IPAddressUtil;

public class IPSearchDialog extends ModalDialog implements KeyListener
{
	/**
	 * The running Searcher, set to null on the Swing thread when a search finishes; doSearchAgain
	 * uses it to choose between stopping the search and starting a new one.
	 */
	private Searcher searcher;
	/**
	 * Stays null unless doOK runs, so Cancel, closing the dialog or OK with no selected row all
	 * make getAddress return null.
	 */
	private String selected;

	JRootPane panel1 = new JRootPane();
	JScrollPane jScrollPane1 = ObjectTable.createScrollPaneForEntityTable();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	FieldLabel fieldLabel1 = new FieldLabel();
	JPanel panelButton = new JPanel();
	JPanel panelMain = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	DialogButton b_search = new DialogButton();
	DialogButton b_cancel = new DialogButton();
	DialogButton b_ok = new DialogButton();
	ResultsTable jTable1 = new ResultsTable();
	/**
	 * Shared by the table and the search callbacks; every update to it is posted to the Swing
	 * thread with invokeLater.
	 */
	SearchModel model = new SearchModel();

	private DialogBoldLabel labelCount;
	private DialogComboBox comboCriteria;
	private DialogTextField txtSearch;

	boolean selectAllMatches = false;

	/*************************************/
	/* CONSTRUCTOR                       */
	/*************************************/
	/**
	 * Construct an IPSearchDialog.
	 *
	 * @param frame Parent frame.
	 */
	public IPSearchDialog(Frame frame)
	{
		super(frame, GlobalResources.getLocalString("IPSearchDialog.Title"));
		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Runs after pack, so this fixed size replaces the packed size.
		setSize(640,575);
		
		// While the glass pane is visible during a search, it takes the mouse presses meant for
		// the root pane's contents and answers each one with a beep.
		panel1.getGlassPane().addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{ Toolkit.getDefaultToolkit().beep(); }
		});
		panel1.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		// The comparator starts out null, so this first call selects the IP comparator in
		// ascending order; the next line then switches it to descending.
		model.setSortingColumn(0);
        model.setSortingOrder(SearchModel.DESCEND);
        
        // Widths are by column index, in the order getValueAt uses: IP, TID, revision, peer TID,
        // type.
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(120);
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(108);
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(82);
        jTable1.getColumnModel().getColumn(3).setPreferredWidth(103);
        jTable1.getColumnModel().getColumn(4).setPreferredWidth(60);

	}


	/**
	 * Construct an IPSearchDialog.
	 */
	public IPSearchDialog()
	{ this(null); }


	/**
	 * Component initialization.
	 *
	 * @throws Exception Unspecified GUI exception.
	 */
	void jbInit() throws Exception
	{
		panel1.getContentPane().setLayout(gridBagLayout1);
		getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panel1.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		jScrollPane1.getViewport().setBackground(Color.white);
		jTable1.setBackground(Color.white);
		jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		fieldLabel1.setText(GlobalResources.getLocalString("IPSearchDialog.AvailableSystemsLabel"));
		panelButton.setLayout(gridLayout1);
		panelMain.setLayout(gridBagLayout1);
		// note is declared near the end of the class, but field initializers run before the
		// constructor body, so it already exists here.
		note.setText(GlobalResources.getLocalString("IPSearchDialog.WarningNote"));
		note.setRows(3);

		b_search.setText(GlobalResources.getLocalString("IPSearchDialog.SearchAgainButton"));
		b_search.addActionListener(new ActionListener()
			{ public void actionPerformed(ActionEvent e)
				{ doSearchAgain(); }});
		b_cancel.setText(GlobalResources.getLocalString("IPSearchDialog.CancelButton"));
		b_cancel.addActionListener(new ActionListener()
			{ public void actionPerformed(ActionEvent e)
				{ doCancel(); }});
		b_ok.setText(GlobalResources.getLocalString("IPSearchDialog.OKButton"));
		b_ok.addActionListener(new ActionListener()
			{ public void actionPerformed(ActionEvent e)
				{ doOK(); }});
		labelCount = new DialogBoldLabel();
		
		txtSearch = new DialogTextField();
		txtSearch.setMinimumSize(new Dimension(95, 20));
		txtSearch.setMaximumSize(new Dimension(95, 20));
		txtSearch.setPreferredSize(new Dimension(95, 20));
		txtSearch.addKeyListener(this);
		
		comboCriteria = new DialogComboBox();
		// The combo's action listener is added only after the items are in, so filling the combo
		// does not run the filter; addCriterais runs it once itself. At this point there are no
		// results yet, so the table starts empty.
		addCriterais(FilterCriteria.IP_ADDRESS, FilterCriteria.MODEL, FilterCriteria.TID);
		comboCriteria.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				changeCriteriaType();
			}});
		comboCriteria.setMinimumSize(new Dimension(95, 18));
		comboCriteria.setPreferredSize(new Dimension(95, 18));
		
		Font newFont = comboCriteria.getFont().deriveFont((float)12.0);
		comboCriteria.setFont(newFont);
		gridLayout1.setHgap(4);
		panelButton.setOpaque(false);;
		panelMain.setOpaque(false);
		jTable1.setOpaque(false);
		
		b_search.setPreferredSize(new Dimension(130, 5));
		
		jTable1.setModel(model);
		jScrollPane1.setOpaque(false);

		getContentPane().add(panel1, null);
		getContentPane().add(panelMain, BorderLayout.SOUTH);
		JPanel filterPanel = new JPanel();
		filterPanel.setOpaque(false);
		filterPanel.setLayout(new GridBagLayout());
		// The filter row has four cells: the combo, which gets no extra width; the text field,
		// which stretches; then the label and the count, with a wider left inset before the label.
		GridBagConstraints gridConstraints = new GridBagConstraints();
		gridConstraints.insets = new Insets(2, 3, 2, 0);
		gridConstraints.anchor = GridBagConstraints.WEST;
		gridConstraints.fill = GridBagConstraints.VERTICAL;
		gridConstraints.gridwidth = 1;
		gridConstraints.gridy = 0;
		gridConstraints.gridx = 0;
		gridConstraints.weightx = 0.0;
		gridConstraints.gridy++;
		filterPanel.add(comboCriteria, gridConstraints);
		gridConstraints.weightx = 1.0;
		gridConstraints.anchor = GridBagConstraints.WEST;
		gridConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridConstraints.gridx++;
		filterPanel.add(txtSearch, gridConstraints);
		gridConstraints.weightx = 1.0;
		gridConstraints.anchor = GridBagConstraints.WEST;
		gridConstraints.fill = GridBagConstraints.VERTICAL;
		gridConstraints.gridx++;
		gridConstraints.insets = new Insets(2, 35, 2, 0);
		gridConstraints.fill = GridBagConstraints.VERTICAL;
		filterPanel.add(fieldLabel1, gridConstraints);
		gridConstraints.gridx++;
		gridConstraints.weightx=2.0;
		filterPanel.add(labelCount, gridConstraints);
		
		// In panel1 the filter row is grid row 0, the table is row 2 and the note is row 3; only
		// the table has vertical weight, so it takes any extra height.
		panel1.getContentPane().add(filterPanel, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));		
		panel1.getContentPane().add(jScrollPane1, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 9, 0, 5), 0, 0));		
		jScrollPane1.getViewport().add(jTable1, null);
		panel1.getContentPane().add(note, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(15, 9, 5, 5), 0, 0));		

		panelMain.add(panelButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
		panelButton.add(b_search, null);
		panelButton.add(b_ok, null);
		panelButton.add(b_cancel, null);
	}


	/*************************************/
	/* UTILITY METHODS                   */
	/*************************************/
	/**
	 * Get the selected address
	 *
	 * @return Selected address (in String format),
	 * null if canceled
	 */
	public String getAddress()
	{
		searcher = new Searcher();
		// setVisible returns once doOK or doCancel hides the dialog, and only then is selected
		// read.
		doSearch();
		setVisible(true);
		return selected;
	}


	/*************************************/
	/* ACTION METHODS                    */
	/*************************************/
	/** Process the SearchAgain button (trigger a 'stop' search if a search is running) */
	void doSearchAgain()
	{
		// stopSearch closes the broadcast socket, so a blocked receive fails and ends its loop
		// without an error dialog. Because stopped stays true, the multicast phase still sends its
		// message but skips its receive loops. searchFinished then sets the button back to Search
		// Again.
		if (searcher != null && searcher.isAlive()) searcher.stopSearch();
		else doSearch();
	}


	/** Process the OK button */
	void doOK()
	{
		// getSelectedRow is -1 when no row is selected, and getAddressAt returns null for it. The
		// model sorts its own list, so the view row index is also the list index.
		selected = model.getAddressAt(jTable1.getSelectedRow());
		setVisible(false);
		dispose();
	}


	/** Process the Cancel button */
	void doCancel()
	{
		setVisible(false);
		dispose();
	}


	/********************************************/
	/* CALLBACK METHODS                         */
	/********************************************/
	/** Start a search */
	void doSearch()
	{
		// This empties only the shown list; allElements keeps the previous results until the first
		// new reply arrives.
		model.clearAll();
		panel1.getGlassPane().setVisible(true);
		b_search.setText(GlobalResources.getLocalString("IPSearchDialog.StopSearchButton"));
		searcher = new Searcher();
		searcher.startSearch();
	}


	/** Called when the search thread has finished; shows the found systems */
	void searchFinished(final ArrayList<SystemSpeck> list)
	{
		// This runs on the searcher thread, so all widget and model changes are posted to the
		// Swing thread. list is the searcher's own list, which no longer changes once run has
		// reached this call.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// With searcher null, the next press of the search button starts a new search
				// instead of trying to stop one.
				searcher = null;
				b_search.setText(GlobalResources.getLocalString("IPSearchDialog.SearchAgainButton"));
				// setElements replaces both the shown list and the full list. The filter text is
				// applied again only on the next key press or change of criteria.
				model.setElements(list);
				labelCount.setText(model.getRowCount()+"");
				panel1.getGlassPane().setVisible(false);
			}
		});
	}


	/**************************************************/
	/* THREADED ADDRESS SEARCHER                      */
	/**************************************************/
	/**
	 * Thread used to find available peers of the known protocol version
	 * by issuing a broadcast UDP and a multicast UDPv6 upon a known port.
	 */
	private final class Searcher extends Thread
	{
		/**
		 * Written only by this thread; the Swing thread gets copies or, at the end, this list
		 * itself.
		 */
		private ArrayList<SystemSpeck> elements = new ArrayList<SystemSpeck>();
		/**
		 * A field rather than a local so that stopSearch, called from another thread, can close it
		 * and unblock receive. If stopSearch runs before sendBroadcast has created the socket, the
		 * resulting exception is caught and printed.
		 */
		private DatagramSocket sock;
		private boolean stopped;


		/** Construct a Searcher */
		Searcher()
		{ super("BroadcastSearcher-"+IDX++); }


		/** Start searching */
		synchronized void startSearch()
		{
			stopped = false;
			// A Thread can be started only once, so every search creates a new Searcher.
			start();
		}


		/** Abort searching */
		synchronized void stopSearch()
		{
			stopped = true;
			try { sock.close(); } catch(Exception exc) {exc.printStackTrace();}
		}


		@SuppressWarnings("deprecation")
		/**
		 * Issues the broadcast UDP packet
		 */
		private void sendBroadcast(byte[] sendMsg)
		{
			boolean broadcastOK = true;
			try
			{
				// send a broadcast message
				sock = new DatagramSocket();
				// receive waits at most 3 seconds. Each reply starts a fresh wait, so this phase
				// ends once the network has been quiet for 3 seconds.
				sock.setSoTimeout(3000);
				// Sent once to the limited-broadcast address on port 3087; the replies come back
				// to this socket's local port.
				sock.send(new DatagramPacket(sendMsg, sendMsg.length, InetAddress.getByName("255.255.255.255"), 3087));
			}
			catch (Exception exc)
			{
				// The error dialog is posted to the Swing thread, and this phase then skips its
				// receive loop.
				SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							MessageDialog.showErrorDialog(
								GlobalResources.getLocalString("IPSearchDialog.ErrorMsg.FailedToBroadcast"));
						}
				});
				broadcastOK = false;
				sock.close();
			}

			//-----------------------------------------
			// get responses
			//-----------------------------------------
			if(broadcastOK)
			{
				while (!stopped)
				{
					// A new 128-byte buffer for each reply, since the parsed strings are built
					// from it; a datagram longer than this is truncated.
					byte[] buf = new byte[128];
					DatagramPacket rpack = new DatagramPacket(buf, buf.length);
					try
						{ sock.receive(rpack); }
					catch(InterruptedIOException exc)
					{
						// SocketTimeoutException is a subclass of InterruptedIOException, so a
						// timeout ends the phase normally.
						break; // then socket.receive() timed out
					}
					catch(IOException exc)
					{
						// A close by stopSearch also lands here; the stopped flag keeps that case
						// silent.
						if (!stopped)
							MessageDialog.showErrorDialog(
								GlobalResources.getLocalString("IPSearchDialog.ErrorMsg.FailedToReceive"));
						break;
					}

					SystemSpeck speck = new SystemSpeck();
					// The device is identified by the datagram's source address, not by anything
					// in its payload.
					speck.ip = rpack.getAddress().getHostAddress();
					addSpeck(buf, speck);
					// A copy is handed over so that the table never shares a list this thread
					// keeps appending to.
					final ArrayList<SystemSpeck> snapshot = new ArrayList<SystemSpeck>(elements);
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							model.setElements(snapshot);
							labelCount.setText(model.getRowCount()+"");
						}
					});
				};
			}
			// Closing a socket that is already closed has no effect, so this is harmless after the
			// error path.
			try
				{ sock.close(); }
			catch (Exception exc) {}
		}
		/***** multicast six *****/
		@SuppressWarnings("deprecation")
		private void sendMulticast(byte[] sendMsg) {
			
			// Every interface is scanned, and the filter below decides which addresses to send
			// from.
			Enumeration<NetworkInterface> interfaces = null;
			try {
				interfaces = NetworkInterface.getNetworkInterfaces();
			} catch (SocketException e) {
				e.printStackTrace();
			}
			while (interfaces.hasMoreElements())
			{
                NetworkInterface ifc = interfaces.nextElement();
                Enumeration<InetAddress> addressesOfAnInterface = ifc.getInetAddresses();
                while(addressesOfAnInterface.hasMoreElements())
                {
                    InetAddress address = addressesOfAnInterface.nextElement();
                    // Keeps addresses whose text contains a colon, which means IPv6, and skips the
                    // fully written ::1 as well as any loopback address.
                    if (address.toString().contains(":") && !("0:0:0:0:0:0:0:1".equals(address.toString())) && !(address.isLoopbackAddress())) {
                    	
                    	boolean multicastOK = true;
                		MulticastSocket socket = null;
                    	try
						{
                    		byte[] b = new byte[128];
    						DatagramPacket dgram = new DatagramPacket(b, b.length);
    						// Created unbound so that setReuseAddress can be applied before bind,
    						// as DatagramSocket requires for it to take effect.
    						socket = new MulticastSocket(null);
    						InetSocketAddress addr = new InetSocketAddress(address,
									3087);
    						// Joins the group that the message is sent to below, with a 5-second
    						// receive timeout per wait.
    						socket.joinGroup(InetAddress.getByName(MCAST_ADDR));
							socket.setSoTimeout(5000);
							socket.setReuseAddress(true);

							try{
								socket.bind(addr);
							} catch (SocketException e) {
								System.out.println("cannot bind first socket to " + addr + " unexpected " + e);
								// This return leaves sendMulticast altogether, so the remaining
								// addresses and interfaces are not tried; run then goes on to
								// searchFinished.
								return;
							}
							// In java.net, passing true disables multicast loopback, so this host
							// does not receive its own message back.
							socket.setLoopbackMode(true);

							socket.send(new DatagramPacket(sendMsg, sendMsg.length, InetAddress.getByName(MCAST_ADDR),
									3087));
							dgram.setLength(b.length); // reset the length tobuffer len
						}
						catch (Exception exc)
						{
							multicastOK = false;
							// leaveGroup has its own try because the failure may have come before
							// the group was joined.
							try { socket.leaveGroup(InetAddress.getByName(MCAST_ADDR)); } catch (Exception e) {}
							socket.close();
						}

						//-----------------------------------------
						// get responses
						//-----------------------------------------
						if(multicastOK)
						{
							// One receive loop per local address; it ends after 5 seconds without
							// a reply, on a receive error or when stopped is set. During this
							// phase stopped is only checked after the current receive returns or
							// times out.
							while (!stopped)
							{
								byte[] buf = new byte[128];
								DatagramPacket rpack = new DatagramPacket(buf, buf.length);
								try
									{ socket.receive(rpack); }
								catch(InterruptedIOException exc)
								{
									break;     // then socket.receive() timed out
								}
								catch(IOException exc)
								{
									if (!stopped)
										MessageDialog.showErrorDialog(
											GlobalResources.getLocalString("IPSearchDialog.ErrorMsg.FailedToReceiveIPv6"));
									break;
								}

								SystemSpeck speck = new SystemSpeck();
								// The source address is turned into numeric bytes and back into a
								// string by IPAddress.ipv6toCompressedForm. That string is what
								// the table shows and what SystemSpeck.equals compares.
								byte[] b = IPAddressUtil.textToNumericFormatV6(rpack.getAddress().getHostAddress());
								speck.ip = IPAddress.ipv6toCompressedForm(b);
								addSpeck(buf, speck);
								final ArrayList<SystemSpeck> snapshot = new ArrayList<SystemSpeck>(elements);
								SwingUtilities.invokeLater(new Runnable()
								{
									public void run()
									{
										// Only the rows are refreshed here; the count label
										// catches up when searchFinished runs.
										model.setElements(snapshot);
									}
								});
							};
						}
						try
						{
							try { socket.leaveGroup(InetAddress.getByName(MCAST_ADDR)); } catch (Exception e) {}
							socket.close();
						}
						catch (Exception exc) {}
                    	
                    }
                }
            }
		}
		/***** END of multicast *****/
		
		
		@Override
		public void run()
		{
			// getBytes uses the platform default charset.
			byte[] sendMsg = BROADCAST_MSG.getBytes();
			// The two phases run one after the other and add to the same elements list, so a
			// device that answers both appears once per distinct address string.
			sendBroadcast(sendMsg); // broadcast is sent on v4 ifc so if we see also v6 ifcs
									// that have the same uninf we would get multiple
									// responses to multicast for a single ipv4/broadcast
			try {sendMulticast(sendMsg);} catch (Exception e) {e.printStackTrace();}; // send multicast on every ipv6 ifc
			searchFinished(elements);
		}


	private void addSpeck(byte[] buf,SystemSpeck speck) {
		// parse the response config;tid;peer_tid;revision;type
		int start = 0;
		// Example: the bytes c1;T7;P2;5.1/3;X followed by zero bytes give config c1, tid T7,
		// peer_tid P2, revision 5.1/3 and type X. The first three fields must end with a
		// semicolon. The last two end at a semicolon, a zero byte or the end of the buffer.
		int end = 0;
		// Any exception while parsing, such as a scan running past the buffer, drops the reply
		// silently.
		try {
		while (buf[end]!= ';') end++;
		speck.config = new String(buf, start, end - start);
		start = end+1;
		end = start;
		while (buf[end]!= ';') end++;
		speck.tid = new String(buf, start, end - start);
		start = end+1;
		end = start;
		while (buf[end]!= ';') end++;
		speck.peer_tid = new String(buf, start, end - start);
		start = end+1;
		end = start;
		while ((end<buf.length) & (buf[end]!= ';') & (buf[end]!= '\0'))  end++;
		speck.revision = new String(buf, start, end - start);
		start = end+1;
		end = start;
		while ((end<buf.length) & (buf[end]!= ';') & (buf[end] != '\0'))   end++;
		speck.type = new String(buf, start, end - start);
		try {
			// If the text is the name of an NEModel constant, that constant's toString is shown;
			// otherwise the raw text is kept.
			speck .type = NEModel.valueOf(speck.type).toString();
		} catch (Exception e) {
			e.printStackTrace();
			speck.type   = new String(buf, start, end - start);
		}
		// equals compares only ip, so the first reply from an address is kept and later ones from
		// it are ignored.
		if(!elements.contains(speck))
			elements.add(speck);
		} catch(Exception e ) {
		}
	}
	}

	
	/**************************************************/
	/* JTABLE USED TO SHOW SEARCH RESULTS             */
	/**************************************************/
	private final class ResultsTable extends JTable implements SortableTable
	{
		/** Construct the ResultTable */
		ResultsTable()
		{
			// The header colors, font and borders come from named UI resources.
			MLTableHeaderRenderer headRenderer = new MLTableHeaderRenderer();
			headRenderer.setBGResource("IPSearchDialog.Table.Heading.BG");
			headRenderer.setFGResource("IPSearchDialog.Table.Heading.FG");
			headRenderer.setFontResource("IPSearchDialog.Table.Heading.FONT");
			headRenderer.setInnerBorderColorResource("IPSearchDialog.Table.Heading.Border.COLOR");
			headRenderer.setOuterBorderColorResource("IPSearchDialog.Table.Frame.COLOR");

			setFont(UIResources.getFontResource("IPSearchDialog.Table.FONT"));
			setGridColor(UIResources.getColorResource("IPSearchDialog.Table.Grid.COLOR"));
			getTableHeader().setDefaultRenderer(headRenderer);
			setDefaultRenderer(String.class, new DefaultTableCellRenderer()
				{ @Override
					public Component getTableCellRendererComponent(JTable table, Object value,
																   boolean isSelected, boolean hasFocus,
																   int row, int column)
				{
					Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					// A row whose revision VersionSupport does not accept is drawn in the
					// disabled-entity color, and all other rows in black. getRevisionAt returns
					// null for rows out of range.
					if (!VersionSupport.isSupportedVersion(((SearchModel)getModel()).getRevisionAt(row)))
						c.setForeground(UIResources.getColorResource("ObjectArea.EntityTable.DisabledEntity.FG"));
					else
						c.setForeground(Color.black);
					return c;
				}});
			setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));

			getTableHeader().addMouseListener(new MouseAdapter()
			{ @Override
				public void mouseClicked(MouseEvent evt)
				{
					// The view column is mapped to the model column so dragged columns still sort
					// correctly; a click outside any column gives -1 and is ignored.
					int col = convertColumnIndexToModel(getTableHeader().columnAtPoint(evt.getPoint()));
					if (col != -1) model.setSortingColumn(col);
				}});

			addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseClicked(MouseEvent evt)
				{
					// A double-click acts like OK on the row that the first click selected.
					if (evt.getClickCount() == 2) doOK();
				}
			});
			// Enter acts as OK only while the table has focus and has a selected row.
			registerKeyboardAction(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					if (getSelectedRowCount() != 0) doOK();
				}
			}, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), WHEN_FOCUSED);
		}


		/** Get the sorting order of the selected column */
		@Override
		public Boolean getColumnAscending(int column)
		{
			// Returns TRUE or FALSE for the sorted column from the shared sortingOrder, and null
			// for any other column.
			int modelColumn = convertColumnIndexToModel(column);
			if (modelColumn == model.getSortingColumn()) return SearchModel.sortingOrder == SearchModel.ASCEND ? Boolean.TRUE : Boolean.FALSE;
			else return null;
		}
	}


	/******************************************/
	/* INNER CLASS USED TO MODEL THE RESULTS  */
	/******************************************/
	private static final class SearchModel extends AbstractTableModel
	{
		/**
		 * Used as multipliers: each comparator multiplies its result by sortingOrder, so DESCEND
		 * reverses the order.
		 */
		static final int ASCEND = 1;
		static final int DESCEND = -1;

		/**
		 * Static, because the static comparators read it; every SearchModel therefore shares one
		 * sort direction.
		 */
		private static int sortingOrder = ASCEND;

		private int sortingColumn;
		/**
		 * The order matches getValueAt; config is parsed but has no column.
		 */
		private static final String[] columns =
			{GlobalResources.getLocalString("IPSearchDialog.IPColumn"),
			 GlobalResources.getLocalString("IPSearchDialog.TIDColumn"),
			 GlobalResources.getLocalString("IPSearchDialog.RevisionColumn"),
			 GlobalResources.getLocalString("IPSearchDialog.PeerTIDColumn"),
			 GlobalResources.getLocalString("IPSearchDialog.Type")};

		/** <code>Comparator</code> to sort by TID */
		private static final Comparator<Object> tidComparator = new Comparator<Object>()
			{ public int compare(Object o1, Object o2)
				{ return ((SystemSpeck) o1).tid.compareTo(((SystemSpeck) o2).tid)*sortingOrder; }};
		/** <code>Comparator</code> to sort by Config */
				private static final Comparator<Object> cfgComparator = new Comparator<Object>()
					{ public int compare(Object o1, Object o2)
						{ return ((SystemSpeck) o1).config.compareTo(((SystemSpeck) o2).config)*sortingOrder; }};		/** <code>Comparator</code> to sort by Version */
		/**
		 * Expects revisions of the form number/integer. Example: 5.1/3 against 5.1/12 gives 510
		 * and 510 from the first parts, then 3 minus 12, which is -9, so 5.1/3 sorts first in
		 * ascending order.
		 */
		private static final Comparator<Object> revComparator = new Comparator<Object>()
			{ public int compare(Object o1, Object o2)
				{
					StringTokenizer str1 = new StringTokenizer( ((SystemSpeck) o1).revision,"/");
					StringTokenizer str2 = new StringTokenizer( ((SystemSpeck) o2).revision,"/");
					int r1 = (int)(100*Double.parseDouble(str1.nextToken()));
					int r2 = (int)(100*Double.parseDouble(str2.nextToken()));
					int ret = r1 - r2;
					if(ret == 0){
						r1 = Integer.parseInt(str1.nextToken());
						r2 = Integer.parseInt(str2.nextToken());
						ret = r1 - r2;
					}
					return ret*sortingOrder;
				}};

		/** <code>Comparator</code> to sort by Peer TID */
		private static final Comparator<Object> peerComparator = new Comparator<Object>()
			{ public int compare(Object o1, Object o2)
				{ return ((SystemSpeck) o1).peer_tid.compareTo(((SystemSpeck) o2).peer_tid)*sortingOrder; }};

		/** <code>Comparator</code> to sort by IP address */
		private static final Comparator<Object> addrComparator = new Comparator<Object>()
			{ public int compare(Object o1, Object o2)
				{
					// Compares the long values that IPAddress.getAsInt gives for the two IP
					// strings.
					long i1 = IPAddress.getAsInt(((SystemSpeck) o1).ip);
					long i2 = IPAddress.getAsInt(((SystemSpeck) o2).ip);
					return Long.compare(i1, i2)*sortingOrder;
				}};
				
		/** <code>Comparator</code> to sort by Type */
		private static final Comparator<Object> typeComparator = new Comparator<Object>()
			{ public int compare(Object o1, Object o2)
				{ return ((SystemSpeck) o1).type.compareTo(((SystemSpeck) o2).type)*sortingOrder; }};

		/**
		 * The rows on show, which may be a filtered subset.
		 */
		private ArrayList<SystemSpeck> elements = new ArrayList<SystemSpeck>();
		/**
		 * The last full list passed to setElements, or null before any results; filters are always
		 * applied to this list.
		 */
		private ArrayList<SystemSpeck> allElements;
		private Comparator<Object> currentComparator;


		/** Construct a SearchModel */
		SearchModel()
		{}


		/** Get the address (in String format)of the selected row */
		String getAddressAt(int idx)
		{
			// Any index out of range, including -1 for no selection, gives null.
			if ((idx < 0) | (idx >= elements.size())) return null;
			else
			{	
				int padding = 10;
				String pad= "";
				for (int i = 0; i < padding; i++) {
					pad += " ";
				}
				return elements.get(idx).ip + pad + elements.get(idx).tid;
			}
		}

		String getRevisionAt(int row) {
			try {
				if ((row < 0) | (row >= elements.size())) return null;
				else return elements.get(row).revision;
			} catch (Exception e) {
				return null;
			}
		}
		
		/** Remove all rows */
		void clearAll()
		{
			// A new list is assigned rather than the old one cleared, so allElements, which may be
			// the same object, keeps its contents.
			elements = new ArrayList<SystemSpeck>();
			fireTableDataChanged();
		}


		/** Change the sorted list of 'rows' */
		void setElements(ArrayList<SystemSpeck> specks)
		{
			// Both fields point to the same list, so resort also sorts allElements in place.
			elements = specks;
			allElements = specks;
			resort();
			fireTableDataChanged();
		}
		
		public ArrayList<SystemSpeck> getAllElements() {
			// Before the first results arrive, a fresh empty list is returned, so filtering shows
			// nothing.
			if(allElements == null){
				return new ArrayList<SystemSpeck>();
			}
			return allElements;
		}
		
		public void setFilteredElements(
				ArrayList<SystemSpeck> specks) {
				// specks is either a new list built by updateTable or allElements itself when the
				// filter text is empty.
				elements = specks;
				resort();
				fireTableDataChanged();
		}

		/** Get the column according to which the elements are sorted */
		public int getSortingColumn()
		{ return sortingColumn; }


		/** Set the column according to which the elements are sorted */
		public void setSortingColumn(int sortingColumn)
		{
			// Choosing the same comparator as before flips the order, and a different one starts
			// ascending. For example, two clicks on the IP header give ascending and then
			// descending. An unknown column gives a null comparator, and resort then leaves the
			// order unchanged.
			this.sortingColumn = sortingColumn;
			Comparator<Object> currentComparator;
			switch (sortingColumn)
			{
				case 0:  currentComparator = addrComparator; break;
				case 1:  currentComparator = tidComparator; break;
				case 2:  currentComparator = revComparator; break;
				case 3:  currentComparator = peerComparator; break;
				case 4:  currentComparator = typeComparator; break;
				default: currentComparator = null; break;
			}
			if (this.currentComparator == null) sortingOrder = ASCEND;  // 1st time
			if (this.currentComparator == currentComparator)
				sortingOrder = (sortingOrder == ASCEND ? DESCEND : ASCEND);
			else sortingOrder = ASCEND;                                 // new column
			this.currentComparator = currentComparator;
			resort();
			fireTableDataChanged();
		}


		/** Change the sorting order */
		public void setSortingOrder(int sortingOrder)
		{
			// this.sortingOrder is the static field; sorting happens only when the direction
			// actually changes.
			if (this.sortingOrder != sortingOrder)
			{
				this.sortingOrder = sortingOrder;
				resort();
				fireTableDataChanged();
			}
		}


		/** Get the number of columns */
		@Override
		public int getColumnCount()
		{ return columns.length; }


		/** Get the class of values (all <code>String</code>s) */
		@Override
		public Class<String> getColumnClass(int col)
		{ return String.class; }


		/** Get the name of a column */
		@Override
		public String getColumnName(int i)
		{ return columns[i]; }


		/** Get the number of rows */
		@Override
		public int getRowCount()
		{ return Math.max(0, elements.size()); }


		/** Get the value found at the given table location */
		@Override
		public Object getValueAt(int r, int c)
		{
			// A row past the end gives an empty string instead of an exception.
			if (r >= elements.size()) return "";
			SystemSpeck speck = elements.get(r);
			if (speck == null) return null;
			switch (c)
			{
				case 0:
					return speck.ip;
				case 1:
					return speck.tid;
// not including config
				case 2:
					return speck.revision;
				case 3:
					return speck.peer_tid;
				case 4:
					return speck.type;
				default:
					return null;
			}
		}


		/** Sort the list of elements */
		private void resort()
		{
			// With no comparator, rows stay in the order they were added, which is the order the
			// replies arrived in.
			if (currentComparator != null)
				Collections.sort(elements, currentComparator);
		}
	}


	/** Hold system speck */
	private static final class SystemSpeck
	{
		/**
		 * The text address that is shown in the table, compared by equals and returned by
		 * getAddressAt.
		 */
		private String ip;
		private String config;
		private String tid;
		private String peer_tid;
		private String revision;
		private String type;

	/**
	 * Two specks are equal when their ip strings match; all other fields are ignored.
	 */
	public boolean equals(Object other) {
		return (other != null          &&
		        other instanceof SystemSpeck &&
		        ip.equals(((SystemSpeck)other).ip));
	}
	}

	/**
	 * Counter used for Searcher thread names.
	 */
	private static int IDX = 0;
	/**
	 * The payload sent in both the broadcast and the multicast phase.
	 */
	private static String BROADCAST_MSG = "qwe3afgzjxcvb";
	/**
	 * The IPv6 link-local all-nodes group; it is both joined and used as the send target.
	 */
	static String MCAST_ADDR = "ff02::1";
	/**
	 * Multi-line note shown under the table.
	 */
	DialogNoteLabel note = new DialogNoteLabel();
	/**
	 * Adds the criteria in the given order; the first one added becomes the combo's selection. The
	 * filter is then applied once.
	 */
	public void addCriterais(FilterCriteria ...criterias){
		for(FilterCriteria crit : criterias){
			comboCriteria.addItem(crit);
		}
		changeCriteriaType();
	}
	
	/**
	 * Runs the current text again under the newly selected criterion.
	 */
	protected void changeCriteriaType(){	
		updateTable(txtSearch.getText());
	}

	public void setComboCriteriaVisible(boolean visible){
		comboCriteria.setVisible(visible);
	}

	/**
	 * selectedItem is the filter text and item is the combo's criterion. Null or empty text shows
	 * the full list. IP matching is case-sensitive, while TID and type matching ignore case; for
	 * example, the text ab under TID matches XAB1.
	 */
	private void updateTable(Object selectedItem) {
		if(model != null){
			Object item = comboCriteria.getSelectedItem();
			ArrayList<SystemSpeck> specksList = new ArrayList<SystemSpeck>();
			if(selectedItem == null || selectedItem.toString().isEmpty()){
				model.setFilteredElements(model.getAllElements());
				labelCount.setText(model.getRowCount()+"");
				return;
			}
			
			// With no selected criterion nothing changes. A selection that is not a
			// FilterCriteria, or one not handled below, leaves specksList empty, so the table
			// shows no rows.
			if(item != null){
				if(item instanceof FilterCriteria){
					FilterCriteria criteria = (FilterCriteria)item;
					ArrayList<SystemSpeck> sysSpeck = model.getAllElements();
					for(SystemSpeck systemSpeck : sysSpeck){
						if(systemSpeck != null){
							if(FilterCriteria.IP_ADDRESS.equals(criteria)){
								if(systemSpeck.ip.contains(selectedItem.toString())){
									specksList.add(systemSpeck);
								}
							}else if(FilterCriteria.TID.equals(criteria)){
								if(systemSpeck.tid.toLowerCase().contains(selectedItem.toString().toLowerCase())){
									specksList.add(systemSpeck);
								}
							}else if(FilterCriteria.MODEL.equals(criteria)){
								if(systemSpeck.type.toLowerCase().contains(selectedItem.toString().toLowerCase())){
									specksList.add(systemSpeck);
								}
							}
						}
					}
				}
				model.setFilteredElements(specksList);
				labelCount.setText(model.getRowCount()+"");
			}
		}
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// keyPressed fires before the field's text changes, so this works out the text as it will
		// be after the key. Backspace, Clear or Delete drop the last character, so "abc" becomes
		// "ab" and a one-character or empty text becomes "". Any other key appends its key
		// character, if it has one.
		if(e.getSource() instanceof DialogTextField){
			DialogTextField textFiled =(DialogTextField) e.getSource();
			if(e.getKeyCode() == KeyEvent.VK_BACK_SPACE || e.getKeyCode() == KeyEvent.VK_CLEAR || e.getKeyCode() == KeyEvent.VK_DELETE){
				String text = textFiled.getText();
				if(!text.isEmpty() &&  (text.length() - 1 != 0)){
					try {
						text = text.substring(0, text.length()-1);
					} catch (Exception e2) {
						e2.printStackTrace();
					}					
				}else{
					text = "";
				}
				updateTable(text);
			}else{
					String text = textFiled.getText() + (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED ? String.valueOf(e.getKeyChar()) : "");
					updateTable(text);
			}
		}
		
	}


	@Override
	public void keyReleased(KeyEvent e) {
		// not implemented yet
	}


	@Override
	public void keyTyped(KeyEvent e) {
		// not implemented yet
	}
	
	/**
	 * Test entry point: sets the system look and feel, opens the dialog with no parent and prints
	 * the selection, or null if none was made.
	 */
	public static void main(String[] args)
    {
      try { UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName()); }
      catch (Exception exc) { exc.printStackTrace(); }
      IPSearchDialog d = new IPSearchDialog();
      System.out.println("selected = "+d.getAddress());
    }
}
