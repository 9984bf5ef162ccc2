/*
 * Lists windows that hold uncommitted changes and lets the user reopen one. Callers add rows with
 * addToUncommittedChangesList, each keeping the window object in a hidden first column and its
 * translated name in the visible one. A double click or the goto button takes the selected row's
 * object and calls manualShowWindow on it. Cancel empties the list and hides the frame. The static
 * showUncommittedChangesDialog stands apart: it asks whether to exit anyway, show the windows or
 * cancel, and returns the chosen index.
 */
package pnm.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.Translator;

public class UIUncommittedChangesWindow
    extends JFrame
    implements Constants, ActionListener {

    private static final String FILE =
        "UIUncommittedChangesWindow";

	private JPanel buttonPanel;
	private JButton gotoButton, cancelButton;
    private JTable uncommittedChangesTable;

	private DefaultTableModel uncommittedChangesTableModel;
	private Vector tableColumnNames; // contains: window id, window name

	final int UCW_DEFAULT_WINDOW_HEIGHT = 200, UCW_DEFAULT_WINDOW_WIDTH = 500;

    /**
     * Centres the window on the screen: half the screen width minus half the window width, so a
     * screen 1024 wide gives 512 - 250 = 262.
     */
    final int DEFAULT_X_LOCATION = pnm.ui.UIConstants.SCREEN_WIDTH/2 -
        UCW_DEFAULT_WINDOW_WIDTH/2;

    final int DEFAULT_Y_LOCATION = pnm.ui.UIConstants.SCREEN_HEIGHT/2 -
        UCW_DEFAULT_WINDOW_HEIGHT/2;

	public UIUncommittedChangesWindow() {

        Audit.audit(101, FILE, "constructing.");

        this.setVisible(false);
        this.setTitle(Translator.defaultTranslate(2, "uncommitted_changes"));
        this.setLocation(DEFAULT_X_LOCATION, DEFAULT_Y_LOCATION);
        this.setSize(UCW_DEFAULT_WINDOW_WIDTH, UCW_DEFAULT_WINDOW_HEIGHT);
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.getContentPane().setLayout(new BorderLayout());
        this.setIconImage(UIConstants.DEFAULT_ICON.getImage());

        //init table model
        tableColumnNames = new Vector();
        tableColumnNames.addElement("window id");
        tableColumnNames.addElement(Translator.defaultTranslate(2, "window_name"));
        uncommittedChangesTableModel =
            new DefaultTableModel(tableColumnNames, 0);

        // init table (and some attributes)
        uncommittedChangesTable = new JTable(uncommittedChangesTableModel) {
            // Returning false for every cell keeps the table read-only, so rows can only be
            // selected.
            public boolean isCellEditable(int row, int col) {
                // make table non-editable
                return false;
            }
        };
        uncommittedChangesTable.setCellSelectionEnabled(false);
		uncommittedChangesTable.setColumnSelectionAllowed(false);
		uncommittedChangesTable.setSelectionMode(
            ListSelectionModel.SINGLE_SELECTION);

        //make the Window ID column hidden -- the data needs to be here tho,
        //so we don't remove it from the table.
        try {

            // The column is removed only from the view while the model keeps it, so
            // getValueAt(row, 0) in displaySelectedWindow still returns the window object.
            uncommittedChangesTable.removeColumn(
                uncommittedChangesTable.getColumn("window id"));

        } catch (IllegalArgumentException iae) {
            
            // If getColumn cannot find the name, the id column stays visible but selection and
            // goto still work.
            Audit.error(FILE, "couldn't remove columns from gui.");

        }

        //this class listens to mouse clicks on the table -- double clicking
        //on a row or clicking on the goto button will invoke displaySelectedWindow().
        uncommittedChangesTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {

                // Any click count above one is treated as a double click and does the same as the
                // goto button.
                if (e.getClickCount() > 1) //if the event is a double click
                    displaySelectedWindow();

            }
        });

        //table in scroll pane
        JScrollPane scrollPane = new JScrollPane(uncommittedChangesTable);
        this.getContentPane().add(scrollPane, BorderLayout.CENTER);

        //panel with buttons
        buttonPanel = new JPanel();
        gotoButton = new JButton(Translator.defaultTranslate(1, "goto"));
        gotoButton.addActionListener(this);
        cancelButton = new JButton(Translator.defaultTranslate(1, "cancel"));
        cancelButton.addActionListener(this);

        buttonPanel.add(gotoButton);
        buttonPanel.add(cancelButton);
        this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        this.getContentPane().validate();
    
    }

	public void addToUncommittedChangesList(Object windowId,
											String windowNameKey) {

        Audit.audit(101, FILE, "addition to uncommitted changes list: " +
                    windowId + ", " + windowNameKey);

        // The row values follow the order of tableColumnNames: the window object first, then the
        // name translated from its key.
        Vector newRow = new Vector();
        newRow.addElement(windowId);
        newRow.addElement(Translator.defaultTranslate(4, windowNameKey));
        uncommittedChangesTableModel.addRow(newRow);
    
    }

	public void clearUncommittedChangesList() {
		
        Audit.audit(101, FILE, "clearing uncommitted changes list.");

        // Rows are removed from the last one down, so the indices of the rows still to be removed
        // do not shift.
        for (int i = uncommittedChangesTableModel.getRowCount()-1; i >= 0; i--) {
            uncommittedChangesTableModel.removeRow(i);
		}

        // Sets the selection anchor to -1, meaning no row, once every row is gone.
        uncommittedChangesTable.getSelectionModel().setAnchorSelectionIndex(-1);

	}

	public void actionPerformed(ActionEvent ae) {

		// Cancel clears the list before hiding, so the next showing starts empty, while goto
		// leaves this window open.
		if (ae.getSource() == cancelButton) {

			clearUncommittedChangesList();
            setVisible(false);

		} else if (ae.getSource() == gotoButton) {

            displaySelectedWindow();

		}

	}

    private void displaySelectedWindow() {

		int row = uncommittedChangesTable.getSelectedRow();

		// getSelectedRow returns -1 when no row is selected, so goto does nothing then. The hidden
		// column's value must implement PnmWindowIfc, or the cast throws.
		if (row >= 0) {
            ((PnmWindowIfc)uncommittedChangesTableModel.getValueAt(row, 0)).
                manualShowWindow();
        }

    }

    /**
     * Note: the parentFrame should be an instance of a subclass of JFrame
     */
	public static int showUncommittedChangesDialog(Object parentFrame) {

        Audit.audit(101, FILE, "Enter showUncommittedChangesDialog");
        
        // parentFrame is cast to JFrame below, so any other non-null type throws
        // ClassCastException.
        String message = Translator.defaultTranslate(0,
                                               "uncommitted_changes_text");
        Object[] options =
            {Translator.defaultTranslate(1, "exit_anyway"), 
             Translator.defaultTranslate(1, "show_windows"),
             Translator.defaultTranslate(1, "cancel")};

		//create a JOptionPane
		int sel = JOptionPane.showOptionDialog((JFrame)parentFrame, message,
                                    Translator.defaultTranslate(2, 
                                                "question"),
											   JOptionPane.YES_NO_CANCEL_OPTION,
											   JOptionPane.QUESTION_MESSAGE,
											   null,
											   options,
											   options[0]);
		// The result indexes options: 0 for exit anyway, 1 for show windows, 2 for cancel, or
		// JOptionPane.CLOSED_OPTION (-1) when the dialog is closed without a choice.
		return sel;

    }
}
