/*
 * Modal dialog for managing depot components: it wraps a FileManagerPanel and forwards toolbar
 * buttons and menu items to that panel's handlers. Construction first builds the panel through
 * checkLocalDepot, which shows an error box and reports failure if the panel cannot be created.
 * Only after that does initComponents lay the panel out under a toolbar of New, Edit and Delete
 * buttons. The toolbar and the component menu share handlers, so New and Add call the same panel
 * method, as do the two Edit and the two Delete controls. Static warnUser and askUser show message
 * and confirm boxes that other code can reuse.
 */
package swdl.Gui.FileManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;

import pnm.ui.UIConstants;

import swdl.Gui.FileManagerPanel;
import swdl.Gui.Main;
import swdl.SWDLResourceBundle;
import swdl.Util.Util;

public class FileManagerWindow extends JDialog {
    
    
    private static final long serialVersionUID = -8546287105861348770L;
    /**
     * Shared bundle for all titles, tooltips, menu labels and error texts; every key used here,
     * such as FILEMAN.Title, must exist in it or getString throws MissingResourceException.
     */
    private static ResourceBundle c_res = SWDLResourceBundle.getResourceBundle();
    
    private JPanel Button_Panel;
    private JButton Delete_Button;
    private JMenuItem Delete_MenuItem;
    private JMenuItem Details_MenuItem;
    private JButton Edit_Button;
    private JMenu Edit_Menu;
    private JMenuItem Edit_MenuItem;
    private JMenuItem Exit_MenuItem;
    private JPanel FileManager_Panel;
    private JMenu File_Menu;
    private JMenuItem Import_MenuItem;
    private JMenuBar Main_MenuBar;
    private JPanel Main_Panel;
    private JButton New_Button;
    private JMenuItem New_MenuItem;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JToolBar jToolBar1;
  
    /**
     * Created by checkLocalDepot, placed in the layout by initComponents and called by every
     * action handler, so it must be set before initComponents runs.
     */
    FileManagerPanel fileManager;
    
    /**
     * Builds the dialog for the given owner. When the panel cannot be created, the user has
     * already seen the error box and the constructor throws, so callers never get a half-built
     * window.
     */
    public FileManagerWindow(JFrame parent) throws Exception {
        super(parent, "", true);
        if(checkLocalDepot())
            this.initComponents();
        else
            throw new Exception("FileManagerWindow: Retrieving the local depot returned null");
    }

    /**
     * Constructor used by main to run the dialog on its own, owned by a new frame that is never
     * made visible.
     */
    public FileManagerWindow() {
        super(new JFrame(), "Testing the Import component dialog", true);
        checkLocalDepot();
        this.initComponents();
    }
    
    /**
     * Creates the FileManagerPanel with a new Main(false). Any exception from that construction is
     * shown to the user as a fatal error box and becomes a false result; success returns true with
     * fileManager set.
     */
    private boolean checkLocalDepot()
    {
        //Check for the local depot.... If unavailable quit...
        try
        {
          fileManager = new FileManagerPanel(false, new Main(false));
        }
        catch(Exception e)
        {
          warnUser(c_res.getString("FILEMAN.Error.fatal"), 
              Util.addNewLine(c_res.getString("FILEMAN.Fatal.text")), JOptionPane.ERROR_MESSAGE);

          return false;
        }
        
        return true;
    }
    
    /**
     * Builds all widgets, hooks each to its handler and assembles them. The toolbar sits at the
     * west of a button panel placed north, and the file manager panel fills the centre. The menu
     * bar carries a File menu with Exit and a component menu with Import, Add, Details, Edit and
     * Delete.
     */
    private void initComponents()  {
        Main_Panel = new JPanel();
        Button_Panel = new JPanel();
        jToolBar1 = new JToolBar();
        New_Button = new JButton();
        Edit_Button = new JButton();
        Delete_Button = new JButton();
        FileManager_Panel = fileManager;
        Main_MenuBar = new JMenuBar();
        File_Menu = new JMenu();
        Exit_MenuItem = new JMenuItem();
        Edit_Menu = new JMenu();
        Import_MenuItem = new JMenuItem();
        jSeparator1 = new JSeparator();
        New_MenuItem = new JMenuItem();
        Details_MenuItem = new JMenuItem();
        Edit_MenuItem = new JMenuItem();
        jSeparator2 = new JSeparator();
        Delete_MenuItem = new JMenuItem();

        setTitle(c_res.getString("FILEMAN.Title"));
        // Closing the window only disposes this dialog; it does not end the application.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });

        Main_Panel.setLayout(new BorderLayout());

        Button_Panel.setLayout(new BorderLayout());

        New_Button.setIcon(new ImageIcon(getClass().getResource("/swdl/Gui/FileManager/images/new.gif")));
        New_Button.setToolTipText(c_res.getString("FILEMAN.Tooltip.New"));
        New_Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                New_ButtonActionPerformed(evt);
            }
        });

        jToolBar1.add(New_Button);

        Edit_Button.setIcon(new ImageIcon(getClass().getResource("/swdl/Gui/FileManager/images/open.gif")));
        Edit_Button.setToolTipText(c_res.getString("FILEMAN.Tooltip.Edit"));
        Edit_Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Edit_ButtonActionPerformed(evt);
            }
        });

        jToolBar1.add(Edit_Button);

        Delete_Button.setIcon(new ImageIcon(getClass().getResource("/swdl/Gui/FileManager/images/delete.gif")));
        Delete_Button.setToolTipText(c_res.getString("FILEMAN.Tooltip.Delete"));
        Delete_Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Delete_ButtonActionPerformed(evt);
            }
        });

        jToolBar1.add(Delete_Button);

        Button_Panel.add(jToolBar1, BorderLayout.WEST);

        Main_Panel.add(Button_Panel, BorderLayout.NORTH);

        Main_Panel.add(FileManager_Panel, BorderLayout.CENTER);

        getContentPane().add(Main_Panel, BorderLayout.CENTER);

        File_Menu.setText(c_res.getString("FILEMAN.Menu.File"));
        Exit_MenuItem.setText(c_res.getString("FILEMAN.Menu.Exit"));
        Exit_MenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Exit_MenuItemActionPerformed(evt);
            }
        });

        File_Menu.add(Exit_MenuItem);

        Main_MenuBar.add(File_Menu);

        Edit_Menu.setText(c_res.getString("FILEMAN.Menu.Comp"));
        Import_MenuItem.setText(c_res.getString("FILEMAN.Menu.Import"));
        Import_MenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Import_MenuItemActionPerformed(evt);
            }
        });

        Edit_Menu.add(Import_MenuItem);

        Edit_Menu.add(jSeparator1);

        New_MenuItem.setText(c_res.getString("FILEMAN.Menu.Add"));
        New_MenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                New_MenuItemActionPerformed(evt);
            }
        });

        Edit_Menu.add(New_MenuItem);

        Details_MenuItem.setText(c_res.getString("FILEMAN.Menu.Details"));
        Details_MenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Details_MenuItemActionPerformed(evt);
            }
        });

        Edit_Menu.add(Details_MenuItem);

        Edit_MenuItem.setText(c_res.getString("FILEMAN.Menu.Edit"));
        Edit_MenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Edit_MenuItemActionPerformed(evt);
            }
        });

        Edit_Menu.add(Edit_MenuItem);

        Edit_Menu.add(jSeparator2);

        Delete_MenuItem.setText(c_res.getString("FILEMAN.Menu.Del"));
        Delete_MenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Delete_MenuItemActionPerformed(evt);
            }
        });

        Edit_Menu.add(Delete_MenuItem);

        Main_MenuBar.add(Edit_Menu);

        setJMenuBar(Main_MenuBar);

        // pack computes preferred sizes first, then the fixed 800 by 400 size and the equal
        // minimum override them, so the dialog cannot shrink below that.
        pack();
        this.setSize(new Dimension(800, 400));
        this.setMinimumSize(new Dimension(800, 400));
        
    }
    
    /**
     * Each handler below only delegates to fileManager; the Add item and the New button both end
     * in handleNewCompoonent.
     */
    private void New_MenuItemActionPerformed(ActionEvent evt) {
        fileManager.handleNewCompoonent();
    }

    private void Delete_MenuItemActionPerformed(ActionEvent evt) {
        fileManager.handleDeleteCommand();
    }

    private void Edit_MenuItemActionPerformed(ActionEvent evt) {
        fileManager.handleCompoonentEdit();
    }

    private void Details_MenuItemActionPerformed(ActionEvent evt) {
        fileManager.configTwoCompDetails();
    }

    /**
     * Opens the import dialog under a new frame that carries the application icon, handing it the
     * same fileManager this window shows.
     */
    private void Import_MenuItemActionPerformed(ActionEvent evt) {
        // frame to contain the dialog box
        final JFrame frame = new JFrame();
        
        frame.setIconImage(new ImageIcon(UIConstants.IMAGES_DIR + "sw_download_32.gif").getImage());

        ImportComponentDialog dialog = new ImportComponentDialog(frame, fileManager);
        dialog.setVisible(true);
    }
    
    private void Exit_MenuItemActionPerformed(ActionEvent evt) {
        this.dispose();
    }
    
    private void Delete_ButtonActionPerformed(ActionEvent evt) {
        fileManager.handleDeleteCommand();
    }
    
    private void Edit_ButtonActionPerformed(ActionEvent evt) {
        fileManager.handleCompoonentEdit();
    }
    
    private void New_ButtonActionPerformed(ActionEvent evt) {
        fileManager.handleNewCompoonent();
    }
    
    private void exitForm(WindowEvent evt) {
        this.dispose();
    }
    
    /**
     * Shows a message box of the given JOptionPane message type; a fresh frame owns it so the box
     * takes the application icon.
     */
    public static void warnUser(String title, String msg, int type)
    {
        // frame to contain the dialog box
        final JFrame frame = new JFrame();
        
        frame.setIconImage(new ImageIcon(UIConstants.IMAGES_DIR + "sw_download_32.gif").getImage());
        
        JOptionPane.showMessageDialog(frame, msg, title, type);
    }
    
    /**
     * Shows a confirm box with the given JOptionPane option type, such as YES_NO_OPTION, and
     * returns the chosen result code, for example YES_OPTION, or CLOSED_OPTION when the box is
     * closed.
     */
    public static int askUser(String title, String msg, int ask)
    {
        // frame to contain the dialog box
        final JFrame frame = new JFrame();
        
        frame.setIconImage(new ImageIcon(UIConstants.IMAGES_DIR + "sw_download_32.gif").getImage());
        
        int n = JOptionPane.showConfirmDialog(frame, msg, title, ask);
        
        return n;
    }
    
    /**
     * Because the dialog is modal, setVisible blocks until it is disposed.
     */
    public static void main(String [] args){ 
        FileManagerWindow audit = new FileManagerWindow();
        audit.setVisible(true);
    }
}
