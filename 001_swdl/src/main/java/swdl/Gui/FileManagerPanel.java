/*
 * Shows the components of the local software depot in a table and lets the user refresh, edit,
 * delete, add and inspect them. With makeEmpty false, the constructor loads the depot, logs parse
 * errors and offers to copy an old depot into an empty one. It then wires the listeners and calls
 * refresh. Each refresh rereads the depot, updates the shared table model and rebuilds the whole
 * panel, including a new JTable and its popup menu. It also refreshes the download panel. The
 * popup actions map the selected row to a depot index through the first column of the model data,
 * then act on that component.
 */
package swdl.Gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;

import pnm.ui.UIConstants;

import swdl.Gui.FileManager.FileManagerWindow;
import swdl.Gui.FileManager.componentDetailsDialog;
import swdl.Gui.FileManager.editComponentDialog;
import swdl.Gui.FileManager.newComponentDialog;
import swdl.ProgressLogs.SWDLLogManager;
import swdl.SWDLResourceBundle;
import swdl.SWRepository.SWComponent;
import swdl.SWRepository.SWDepot;
import swdl.SWRepository.SWRepos;
import swdl.Util.ApplParams;
import swdl.Util.SWDLLog;
import swdl.Util.Util;

public class FileManagerPanel extends javax.swing.JPanel implements ActionListener {
	
	private static final long serialVersionUID = 5690776555731416361L;
	/**
	 * One bundle shared by all instances supplies every label, tooltip and message key used below.
	 */
	private static ResourceBundle  		c_res = SWDLResourceBundle.getResourceBundle();
	public static String REFRESH = c_res.getString("FILE.panel_button.refresh");
	
	private static final boolean _debugOn = ApplParams.instance().checkDebugFlag(512);
	/**
	 * -1 is what JTable.getSelectedRow returns when nothing is selected, and getTableRowSelected
	 * passes it on unchanged.
	 */
	private final int NOROWSELECTED = -1;

	/**
	 * The same button survives every rebuild: defaultSetup re-adds it after removeAll, and its
	 * listener is attached only once, in the constructor.
	 */
	private javax.swing.JButton _refresh = new javax.swing.JButton( REFRESH);

	private SWDepotTableModel 		_fileDataModel;
	protected SWDepot				_depot;
	protected TableMouse    		_mouse;
	private    JTable 				_fileTable;
	private	Object[][]				_fileData;
	private	JScrollPane 			_fileList;
	private JPanel					_tablePanel;
	protected SWComponent			_swComponent;
	private Main              m_Main;
	private DownloadManagerPanel m_DownloadManagerPanel;
	

	/**
	 * With makeEmpty true, nothing is initialised: no depot, no listeners, no table, so only
	 * createEmptyPanel's bare button bar can be laid out.
	 */
	public FileManagerPanel(boolean makeEmpty, Main m) throws Exception {
		super();
		
		if (makeEmpty == false )
		{
		    // first time call.  Setup list of managed SW Components and log info about them
		    _depot = SWRepos.instance().getLocalDepot();
		    // Construction stops here when the repository has no local depot, so every later
		    // method can assume _depot is set.
		    if (_depot == null) {
		    	throw new NullPointerException();
		    }
		    _depot.getSWComponents();
			testDepotStatusAndLog(_depot);
			
			// Check if the depot is empty. If so then check if there is a components
			// in the old default location. 
			if (_depot.isEmpty()) {
				SWDLLog.log("FileManagerPanel: repository returned an empty depot with path " + _depot.getSWDepotPath()); 
				// Migration runs only when the config file exists under the old path and the user
				// answers Yes, in which case the whole old directory is copied to the configured
				// depot path. Otherwise the user is told there are no components. Any failure is
				// only logged and construction carries on.
				String oldSWDepot = "c:\\swdepot\\";
				String cfgFile =  ApplParams.instance().getSWConfigFileName();
				String newSWDepot = ApplParams.instance().getSWDepotPath();
				try {
					File configFile = new File(oldSWDepot + cfgFile);
					if (configFile.exists()) {
						// With YES_NO_OPTION, a Yes answer is YES_OPTION, which has the same value
						// (0) as OK_OPTION, so this comparison detects Yes.
						if (FileManagerWindow.askUser("File Manager question.",
								"There are no components in the SWDepot." +
								" Do you want to import them from old location? (c:\\swdepot)", JOptionPane.YES_NO_OPTION) 
									== JOptionPane.OK_OPTION)
						{
							Util.copyDir(oldSWDepot, newSWDepot);			
						}
					}
					else 
					{
						FileManagerWindow.warnUser(c_res.getString("FILEMAN.Error.title"), 
							c_res.getString("FILEMAN.Msg.Nocomp"),
							   JOptionPane.INFORMATION_MESSAGE);
					}
					
				} catch (Exception e) {
					SWDLLog.log("Exception while migrating old SWDepot: " + e);
				}
			}
		    // m_Main has to be set before refresh(false) below, because refresh asks it for the
		    // download panel.
		    m_Main = m;
		    
		    // print debugging info about localdepot contents
		    if (_debugOn )
		    {
			    SWDLLog.log("FileManagerPanel constructor, LocalDepot isValid : "+	(_depot.isValid() ? " Valid" : " NOT valid"));
		    }
		    		    
		    // set up refresh listener
			_refresh.addActionListener(this);
			
			// set up to refresh if screen changes
			addComponentListener(new ComponentAdapter() {
			    // Every time the panel becomes visible, the depot is reread and the table is
			    // rebuilt.
			    public void componentShown(ComponentEvent evt) {
			        refresh(true);
			      }
			    });
			
			refresh(false);
	    }
	}
	
	public void defaultSetup() {
		
		// removeAll drops the previous table panel so that repeated refreshes do not stack copies.
		// The layout, size and south button bar are then set again.
		removeAll();
		JPanel _buttonPanel = new JPanel();
		this.setLayout( new BorderLayout());
		this.setPreferredSize(new Dimension(1024,480)); //swing
			  			 
		_refresh.setToolTipText( c_res.getString("FILEMAN.Tooltip.Refresh"));
		_buttonPanel.add(_refresh);
		
		// add buttons
		this.add(_buttonPanel, BorderLayout.SOUTH);
		
		}
	
	public void createEmptyPanel() {
		
		defaultSetup();
	    
	}

	
	/**
	 * Builds a new JTable on every call, all of them over the same model. setupTableModel must
	 * therefore have run first, or the table gets a null model.
	 */
	public void createFileManagerPanel() {

		defaultSetup();
       
        
		_tablePanel = new JPanel();
		_tablePanel.setLayout(new BoxLayout(_tablePanel, BoxLayout.Y_AXIS)); //swing
		
		_fileTable= new JTable(_fileDataModel); 
		// Columns are created once, when the JTable is constructed. Later structure-changed
		// events, such as the one fired in sortFileTable, then keep the existing columns and the
		// renderers set in setTableCellRender.
		_fileTable.setAutoCreateColumnsFromModel(false);
		javax.swing.JLabel heading1 = new javax.swing.JLabel(c_res.getString("FILE.config2_panel_labe1_1"));
		javax.swing.JLabel heading2 = new javax.swing.JLabel(c_res.getString("FILE.config2_panel_labe1_2"));
		
		// Set the default look of the table
		    _fileTable.setColumnSelectionAllowed(false);
            _fileTable.setRowSelectionAllowed(true);
            _fileTable.setShowGrid(true);
            _fileTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
            // Single selection guarantees that getTableRowSelected refers to exactly one
            // component.
            _fileTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		_fileList =  new JScrollPane( _fileTable );			
		_fileList.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED); //swing
		_fileList.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED); //swing
		_fileList.setAlignmentX(Component.LEFT_ALIGNMENT); //swing
		
		_tablePanel.add(heading1);
		_tablePanel.add(_fileList);
		_tablePanel.add(heading2);
		// Empty border: 25 px top, left and right, and 15 px bottom.
		_tablePanel.setBorder(BorderFactory.createEmptyBorder(25,25,15,25));
		
		this.add (_tablePanel, BorderLayout.CENTER);

		setTableCellRender();
		
		JTableHeader th = _fileTable.getTableHeader();
		_mouse = new TableMouse (this ,th);
		th.addMouseListener (_mouse);
		// Columns cannot be reordered, so column 0 stays the narrow first column and keeps its
		// renderer.
		th.setReorderingAllowed(false);
	}
	
	private void setTableCellRender() {
	    
		HeaderCellRenderer hcr = new HeaderCellRenderer();
		_fileTable.getTableHeader().setDefaultRenderer(hcr);
		ConfigTwoTableCellRenderer ctr = new ConfigTwoTableCellRenderer();
		_fileTable.getColumnModel().getColumn(0).setCellRenderer(ctr);
		// The first column gets its own renderer and is capped at 20 px wide.
		_fileTable.getColumnModel().getColumn(0).setMaxWidth(20);
	    
	}

	
	public void actionPerformed(ActionEvent evt) {
		
		if ( evt.getSource() == _refresh)
		{	
			refresh(true);
		}
    }
	
	/**
	 * run on startup, or on refresh key press
	 */
	public void refresh(boolean fromRefreshButton) {
		if (_debugOn )
		{
			SWDLLog.log(this, " Refresh button method called.");
		}
		// The button is disabled for the duration of the depot reread and re-enabled before the
		// table is rebuilt.
		_refresh.setEnabled(false);
		
		readSoftwareCd();
		
		_refresh.setEnabled(true);
		
		// setup table with componenents.  swdepot refresh done in get data
		setupTableModel();
		
		// create a scrollable table
		createFileManagerPanel();
		
		if( _fileTable == null )
		{
			SWDLLog.log("FileManagerPanel: refresh: createFileManagerPanel failed to create table");
		}
		else
		{
			// attach the context menu to the table
			initPopupMenu();
		}
		
		
 		//Refresh the download panel also.
 		m_DownloadManagerPanel = m_Main.getDownloadManagerPanel();
 		if(m_DownloadManagerPanel != null)
 			m_DownloadManagerPanel.refresh();
		
		// Re-applies the look and feel to the freshly rebuilt component tree.
		updateUI();
	}

	
	/**
	 * The model is created lazily, once, over _depot. Later calls reuse it through updatedata, so
	 * every rebuilt table shares one model.
	 */
	private void setupTableModel() {
		if( _fileDataModel == null )
		{
			_fileDataModel = new SWDepotTableModel(_depot);
		}
		else
		{
			_fileDataModel.updatedata( );
		}
	}
	
	
	/**
	 * read in fileset/depot info files
	 */
	private void readSoftwareCd() {
		
		_depot.readDepot();
		
	}
	
	
	/* Builds and shows the details of the selected component */
	public void configTwoCompDetails() {
		
		if (isRowSelected())
		{
			String __componentDetails = new String();
			// The index passed here is the component's position in the depot, read from the row's
			// first cell, not the table row number.
			SWComponent __component = (SWComponent) _fileDataModel.getComponent( getTableRowSelected());
			
			__componentDetails = 
				__componentDetails.concat
				(c_res.getString("FILEMAN.Msg.Config2DetailsA")+ 
						__component.getNmaVerComponentName() + "\n\n");		
			String __type  =  __component.getDeviceType().getDisplayName();
			__componentDetails = 
				__componentDetails.concat
				( c_res.getString("FILEMAN.Msg.Config2DetailsB") + __type + "\n");
			__componentDetails = 
				__componentDetails.concat
				( c_res.getString("FILEMAN.Msg.Config2DetailsC") + __component.getNmaVersionString() + "\n");			
			if (__component.getSLKVersionString() != "None associated")
			{
				__componentDetails = 
					__componentDetails.concat
					( c_res.getString("FILEMAN.Msg.Config2DetailsD") + __component.getSLKVersionString() + "\n" );
			}
			__componentDetails = 
				__componentDetails.concat
				( c_res.getString("FILEMAN.Msg.Config2DetailsE") + __component.getInfo() + "\n" );
			__componentDetails = 
				__componentDetails.concat
				( c_res.getString("FILEMAN.Msg.Config2DetailsF") + __component.getValidationInfo() + "\n" );
			
			

			// A fresh frame owns the dialog so that the dialog carries the download icon. The edit
			// and new-component handlers do the same.
			JFrame tmpFrame = new JFrame();
			tmpFrame.setIconImage(new ImageIcon(UIConstants.IMAGES_DIR + "sw_download_32.gif").getImage());

			new componentDetailsDialog(tmpFrame, __componentDetails).setVisible(true);
		}		
	}




	public String getSystemVersionFromTable(int row) {
		return _fileDataModel.getSystemVersionFromTable(row);
	}
	
	public String getSCVersionFromTable(int row) {
		return _fileDataModel.getSCVersionFromTable(row);
	}
	
	public String getBRCVersionFromTable(int row) {
		return _fileDataModel.getBRCVersionFromTable(row);
	}
	
	public int getRowCount() {
		return _fileDataModel.getRowCount();
	}

	
	/**
	 * Called after each rebuild, so every new table gets exactly one popup handler. It offers
	 * three items: edit, delete and details.
	 */
	private void initPopupMenu()
	{
		// Defining Menu Options
		JPopupMenu popup = new JPopupMenu();
		
		JMenuItem item = new JMenuItem(c_res.getString("FILEMAN.Title.Popup1"));
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				tablePopupEdit_ButtonActionPerformed(evt);
			}
		});
		popup.add(item);

		JMenuItem item2 = new JMenuItem(c_res
				.getString("FILEMAN.Title.Popup2"));
		item2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				tablePopupDelete_ButtonActionPerformed(evt);
			}
		});
		popup.add(item2);

		JMenuItem item4 = new JMenuItem(c_res
				.getString("FILEMAN.Title.Popup3"));
		item4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				tablePopupDetails_ButtonActionPerformed(evt);
			}
		});
		popup.add(item4);

				
		// Adding the menu options to the table View.
		pnm.ui.UIPopupMenuHandler popupListener = new pnm.ui.UIPopupMenuHandler(popup);
		_fileTable.addMouseListener(popupListener);
	}

    private void tablePopupEdit_ButtonActionPerformed(ActionEvent evt) {
    	handleCompoonentEdit();
    }

    public void handleCompoonentEdit() {
		if( isRowSelected())
		{
			SWComponent __component = 
				(SWComponent) _fileDataModel.getComponent( getTableRowSelected());
			JFrame tmpFrame = new JFrame();
			tmpFrame.setIconImage(new ImageIcon(
					UIConstants.IMAGES_DIR + "sw_download_32.gif")
					.getImage());
			
			new editComponentDialog(tmpFrame, this, __component).setVisible(true);
		}	
	}
	

	private void tablePopupDelete_ButtonActionPerformed(ActionEvent evt) {
		handleDeleteCommand();
	}
	

	/**
	 * Asks the user for confirmation, then has the depot rewrite its configuration file with a
	 * null replacement, which removes the component. A failure only shows a warning.
	 * refresh(false) runs after either outcome, so the table always reflects what the depot file
	 * now holds.
	 */
	public void handleDeleteCommand() {
		if( isRowSelected())
		{
			SWComponent __component = 
				(SWComponent) _fileDataModel.getComponent( getTableRowSelected());
			
			if (FileManagerWindow.askUser(c_res.getString("FILEMAN.Del.ask"), 
					  "Remove " + __component.getNmaVerComponentName() + 
					  " from the Software depot?",
					   JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION) 
			{
				SWDLLog.log("FileManagerPanel: handleDeleteCommand: Deleting component " +
					__component.getNmaVerComponentName() + " from the SWDepot");
				try {
					_depot.replaceInSWDepotConfigurationFile( __component, null); // null means delete
				} catch (Exception e1) {
			       	FileManagerWindow.warnUser(c_res.getString("FILEMAN.Error.title"), 
							c_res.getString("FILEMAN.Del.error") + e1.getMessage(),
							   JOptionPane.ERROR_MESSAGE);				
				}
			    refresh(false);
			}
		}
	}

	
	private void tablePopupDetails_ButtonActionPerformed(ActionEvent evt) {
		configTwoCompDetails();		
	}


	public void handleNewCompoonent() {
		JFrame tmpFrame = new JFrame();
		tmpFrame.setIconImage(new ImageIcon(UIConstants.IMAGES_DIR + "sw_download_32.gif").getImage());
		new newComponentDialog(tmpFrame, this).setVisible(true);
	}

	/**
	 * Warns the user when nothing is selected. Callers just return false-handled, doing nothing
	 * further.
	 */
	private boolean isRowSelected() {
		if (getTableRowSelected() == NOROWSELECTED)
		{
			FileManagerWindow.warnUser(c_res.getString("FILEMAN.Error.title"),
					c_res.getString("FILEMAN.Row.error"),
					   JOptionPane.ERROR_MESSAGE);
		    return false;
		}
		return true;
	}

	/**
	 * No row sorter is installed, so the selected view row indexes _data directly. The row's first
	 * cell holds the component's depot index as text: a cell of "3" returns 3.
	 */
	private int getTableRowSelected() {
		int row = _fileTable.getSelectedRow();
		
		if (row != NOROWSELECTED)
		{
			// get the index of the component being looked at in _depot (store completeness)
			Object o = _fileDataModel._data.elementAt(row).elementAt(0);
			
			return new Integer(o.toString()).intValue();
		}
		
		return NOROWSELECTED;
	}

	/**
	 * The model's own rows are reordered. The structure-changed event then redraws the table, and
	 * the columns are kept because auto-creation is off.
	 */
	public void sortFileTable(int __columnNumber, boolean ascending) {
		_fileDataModel.sortAllRowsBy(__columnNumber, ascending);
	    _fileTable.getTableHeader().resizeAndRepaint();
		_fileDataModel.fireTableStructureChanged();
	}

	
	/**
	 * Static, so it can check any depot. When either the parser error or the fileset error is
	 * non-null, it writes both sections to a report file, using "None" for the missing one, and
	 * logs that file's name. When both are null, it does nothing.
	 */
	public static void testDepotStatusAndLog(SWDepot __depot)
	{
		// check for parsing and fileset errors	
		String cfgErr = __depot.getParserError();
		String fsErr = __depot.getFilesetErrors();
		if( cfgErr != null || fsErr != null )
		{
			if(cfgErr == null) cfgErr = "None";
			if(fsErr == null) fsErr = "None";
			
			String content = "Errors found when parsing the " + ApplParams.instance().getSWConfigFileName() + " file:\n"
				             + "----------------------------------------------\n\n"
				             + cfgErr + "\n\n\n"
				             + "Errors found when parsing the existing fileset versions in the software depot:\n"
				             + "-----------------------------------------------------------------------------\n\n"
				             + fsErr;
			String filename = SWDLLogManager.writeSWDepotInfoToFile("FileManager", content);
			
			SWDLLog.log("Errors found when parsing the SWDepot. " +
						 "Refer to the file \"" + filename + "\" for details.");

		}
	}
	
} // end class FileManagerPanel
