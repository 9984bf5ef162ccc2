package pnm.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.PnmActiveObject;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;
import pnm.util.Translator;

/** UIFindWindow is the find window's frame that contains the configuration items
 *  and search results, along with animation "find" buttons and a tabbed pane.
 */

public class UIFindWindow extends UIWindow
	implements Constants, ListSelectionListener {

	private static final String FILE = "UIFindWindow";

	// Find animation icon
	private final static ImageIcon c_animatedIcon =
		ImageFactory.getImage("find_animation.gif");

	// Non animated icon
	private final static ImageIcon c_nonAnimatedIcon =
		ImageFactory.getImage("find.gif");

	// Default window size
	private static final int c_defaultWidth =
		(int) (UIConstants.SCREEN_WIDTH * .65);

	private static final int c_defaultHeight =
	  		   (int) (UIConstants.SCREEN_HEIGHT * .5);

	// Default window height when the result table is shown
	private static final int c_defaultHeightWithTable =
	  		   (int) (UIConstants.SCREEN_HEIGHT * .75);

	// Default tabbed pane panels' size
	private static final Dimension c_tabPanelSize =
		new Dimension ((int) (c_defaultWidth * .85),
					   (int) (c_defaultHeight * .65));


	/** This window's table
	 */
	private UITable m_table;

	/** Main window's panel
	 */
	private JPanel m_mainPanel;

	/** Top panel for above the search results
	 */
	private JPanel m_topPanel;

	/** Panel containing the config attrs, usually a tabbed pane
	 */
	private JTabbedPane m_criteriaPanel;

	/** Panel containing the buttons
	 */
	private JPanel m_buttonPanel;

	/** Find now button
	 */
	private UIButton m_findButton;

	/** Stop button
	 */
	private UIButton m_stopButton;

	/** New/clear search button
	 */
	private UIButton m_clearButton;

	/** Ok button - only in the selection case
	 */
	private UIButton m_okButton;

	/** Icon label to display the animated gif
	 */
	private JLabel m_iconLabel;

	/** Scroll pane for the result panel
	 */
	private JScrollPane m_resultPanel;

	/** Name of the class we're searching on
	 */
	private String m_className;

	/** Constructor
	 * @param title	Title of the window
	 * @param name Name of the class being searched
	 * @param type Type of the window
	 */
	public UIFindWindow(String title, String name, int type) {

		super (title, type);

		m_className = name;

		BorderLayout p1 = new BorderLayout();
		p1.setVgap(15);

		// Create the main panel
		m_mainPanel = new JPanel(p1);

		// Create the top panel
		m_topPanel = new JPanel();
		m_topPanel.setLayout(new BorderLayout());

		// Create the criteria panel
		m_criteriaPanel = new JTabbedPane();
		m_criteriaPanel.setPreferredSize(c_tabPanelSize);

		// Create the button panel
		GridBagLayout gbl1 = new GridBagLayout();
		GridBagConstraints gbc1 = new GridBagConstraints();
		gbc1.insets = new Insets(20, 10, 5, 10);
		gbc1.gridx = 0;
		gbc1.gridy = GridBagConstraints.RELATIVE;
		gbc1.weightx = 0.0;
		gbc1.weighty = 0.0;
		gbc1.anchor = GridBagConstraints.NORTHWEST;
		gbc1.fill = GridBagConstraints.HORIZONTAL;

		m_buttonPanel = new JPanel(gbl1);

		m_findButton = new UIButton("Find Now");
		m_findButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				startFindAnimation();
				// Stop is enabled only after a find starts; unlockWindow turns it off again when
				// the search ends.
				m_stopButton.setEnabled(true);
				// Make a callback
				if (m_callbackObject != null) {
					// The window and its type go to the callback so one handler can serve several
					// find windows and tell select windows from plain ones.
					Object[] args = { UIFindWindow.this, new Integer(m_windowType) };
					PnmEventDistributor.generateEvent(
					    new PnmEvent("srchr6__user_search",
							         args),
							         (PnmActiveObject)m_callbackObject);
				}
			}
		});
		gbl1.setConstraints(m_findButton, gbc1);
		m_buttonPanel.add(m_findButton);

		m_stopButton = new UIButton("Stop");
		m_stopButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Make a callback
				Object[] args = { UIFindWindow.this, new Integer(m_windowType) };
				// Unlike the other buttons this one does not check for a null callback object, so
				// Stop assumes a callback was registered before a find could start.
				PnmEventDistributor.generateEvent(
				    new PnmEvent("srchr10__user_abort_search",
						         args),
						         (PnmActiveObject)m_callbackObject);

			}
		});
		m_stopButton.setEnabled(false);
		// The first button gets a 20 pixel top inset to push the column down; later buttons share
		// the narrower inset because gbc1 is reused.
		gbc1.insets = new Insets(0, 10, 5, 10);
		gbl1.setConstraints(m_stopButton, gbc1);
		m_buttonPanel.add(m_stopButton);

		m_clearButton = new UIButton("New Search");
		m_clearButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				if (m_callbackObject != null) {
					Object[] args = { UIFindWindow.this, new Integer(m_windowType) };
					PnmEventDistributor.generateEvent(
				   		new PnmEvent("srchr7__user_clear", args),
				   		(PnmActiveObject)m_callbackObject);
				}

			}
		});
		gbl1.setConstraints(m_clearButton, gbc1);
		m_buttonPanel.add(m_clearButton);

		// Ok button (only for select window, type 1)
		if (m_windowType == 1) {

			m_okButton = new UIButton("OK");
			m_okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					// Make a callback
					if (m_callbackObject != null) {
						Object args[] = { UIFindWindow.this };
						PnmEventDistributor.generateEvent(
							new PnmEvent("srchr5__user_selected_value",
									     args),
							(PnmActiveObject)m_callbackObject);
					}
				}
			});
			gbl1.setConstraints(m_okButton, gbc1);
			m_buttonPanel.add(m_okButton);

		}

		m_iconLabel = new JLabel(c_nonAnimatedIcon, JLabel.CENTER);
		// The anchor changes only after all buttons are added, so only the icon label is centred.
		gbc1.anchor = GridBagConstraints.CENTER;
		gbl1.setConstraints(m_iconLabel, gbc1);
		m_buttonPanel.add(m_iconLabel);

		// Create a panel to keep the buttons together
		JPanel p2 = new JPanel();

		// p2 uses the default flow layout, so the NORTH constraint has no effect; p2 only keeps
		// the button column at its preferred size.
		p2.add(m_buttonPanel,BorderLayout.NORTH);
		m_topPanel.add(m_criteriaPanel, BorderLayout.CENTER);
		m_topPanel.add(p2, BorderLayout.EAST);

		// Add the top panel
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridy = 0;
		gbc.gridx = 0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.weighty = 1.0;
		gbc.weightx = 1.0;

		// The layout is replaced after construction with p1, so the 15 pixel gap set above does
		// not apply to the main panel.
		m_mainPanel.setLayout(new GridBagLayout());
		m_mainPanel.add(m_topPanel, gbc);

		// Add this as the center component
		setCenterComponent(m_mainPanel);

		// The window starts without a result table, so it uses the shorter default height until
		// showResultTable grows it.
		setSize(c_defaultWidth, c_defaultHeight);

	} //UIFindWindow constructor


	/** addTab - adds a tab onto the find window
	 *  @param tabName the name of the tab that we wish to create
	 *  @param nlsID the translation id of the tab title
	 */
	public void addTab (String tabName, String nlsID) {

		GridBagLayout groupLayout = new GridBagLayout();
		GridBagConstraints groupConstraints = new GridBagConstraints();

		groupConstraints.insets = new Insets (5, 5, 5, 5);
		groupConstraints.gridx = 0;
		groupConstraints.gridy = GridBagConstraints.RELATIVE;
		groupConstraints.weightx = 100;
		groupConstraints.anchor = GridBagConstraints.NORTHWEST;
		groupConstraints.fill = GridBagConstraints.BOTH;

		// The layout and constraints are stored under the tab name so later group additions can
		// find them; removeTab clears the same keys.
		m_groupLayoutTable.put (tabName, groupLayout);
		m_groupConstraintsTable.put (tabName, groupConstraints);

		JPanel tabbedPanel = new JPanel();
		tabbedPanel.setLayout (groupLayout);

		JScrollPane tabScrollPane = new JScrollPane (tabbedPanel);
		m_criteriaPanel.addTab (Translator.defaultTranslate(
		                            2, nlsID),
		                                tabScrollPane);

		windowTabCache.put (tabName, tabbedPanel);

	} //addTab


	/** removeTab - removes a tab from the window's tabbed pane
	 */
	public void removeTab (String tabName) {

		JPanel tabToRemove = (JPanel) windowTabCache.get (tabName);

		if (tabToRemove != null) {
			// The tab panel is wrapped in a scroll pane, so its parent is the viewport and the
			// viewport's parent is the scroll pane that was added as the tab; removing anything
			// else would leave the tab in place.
			m_criteriaPanel.remove (tabToRemove.getParent().getParent());
			m_groupLayoutTable.remove(tabName);
			m_groupConstraintsTable.remove(tabName);
			windowTabCache.remove (tabName);
		}
		else {
			Audit.error (FILE, "cannot find tab: " + tabName + " to remove!");
		}

	} // removeTab


	/** clickFind - presses the find button programmatically
	 */
	public void clickFind() {

		m_findButton.doClick();

	} // clickFind


	/** getTable
	 */
	public UITable getTable() {

		return m_table;

	} // getTable


	/** addResultTable
	 *  @param uiTable the UITable to be added to the panel
	 */
	public void addResultTable (UITable uiTable) {

		m_table = uiTable;

		// Each call makes a new scroll pane and adds it below the top panel, so calling this twice
		// stacks two result panels.
		m_resultPanel = new JScrollPane (m_table);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.weighty = 1.0;
		gbc.weightx = 1.0;
		m_mainPanel.add(m_resultPanel, gbc);

		// If this is a select window, add a mouse listener and selection
		// listener so when the user selects a row we can do the right thing
		if (m_windowType == 1) {

			// Selection enables or disables OK through valueChanged, which assumes m_okButton
			// exists and is therefore registered only for type 1.
			m_table.addListSelectionListener(this);

			m_table.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// If the user double clicks, simulate okButton push
					if (e.getClickCount() == 2 && m_table.getSelectedRowCount() > 0) {
						// Make a callback
						if (m_callbackObject != null) {
							Object args[] = { UIFindWindow.this };
							PnmEventDistributor.generateEvent(
								new PnmEvent("srchr5__user_selected_value",
										     args),
								(PnmActiveObject) m_callbackObject);
						}
					}
				}
			});

		}
		validate();

	} // addResultTable


	/** hideResultTable - works in conjuntion with showResultTable
	 *  but hides the table and shrinks the window
	 */
	public void hideResultTable() {

		if (m_resultPanel != null) {

			m_resultPanel.setVisible(false);

			setSize(getSize().width, c_defaultHeight);
			validate();

		}

	} // hideResultTable


	/** showResultTable - shows the result table and grows the window
	 *  if it is too small
	 */
	public void showResultTable() {

		if (m_resultPanel != null) {

			m_resultPanel.setVisible(true);

			// The height grows to 75% of the screen only if the window is smaller; a taller window
			// set by the user is kept.
			setSize(getSize().width,
					getSize().height < c_defaultHeightWithTable ?
					c_defaultHeightWithTable : getSize().height);

			validate();

			// Scrolls back to the first column after the layout pass, so wide results start at the
			// left edge.
			m_resultPanel.getHorizontalScrollBar().setValue(0);

		}

	} // showResultTable


	/** stopFindAnimation - if the request is finished, stop the animation
	 */
	public void stopFindAnimation() {

		if (m_iconLabel != null)
			m_iconLabel.setIcon(c_nonAnimatedIcon);

	} // stopFindAnimation


	/** startFindAnimation - start the animation for the find icon
	 */
	public void startFindAnimation() {

		if (m_iconLabel != null)
			m_iconLabel.setIcon(c_animatedIcon);

	} // startFindAnimation


	/** lockWindow - if we go into find mode lock up the current window
	 *  (don't allow any user input)
	 */
	public void lockWindow() {

		// Gray out the buttons
		m_findButton.setEnabled(false);
		// Stop is left alone here so the user can still abort the running search.
		m_clearButton.setEnabled(false);
		if (m_okButton != null)
			m_okButton.setEnabled(false);

		// Disable the config groups
		UIConfigGroup uiGroup;
		// Config groups are set read-only rather than disabled, so their values stay visible
		// during the search.
		Enumeration uiGroupElemns = m_groupsInWindow.elements();
		while (uiGroupElemns.hasMoreElements()) {

			uiGroup = (UIConfigGroup) uiGroupElemns.nextElement();
			uiGroup.setEditable (false);

		}

		// Disable the table
		if (m_resultPanel != null)
			m_resultPanel.setEnabled(false);

	} // lockWindow


	/** unlockWindow - when the find is over, allow user input again
	 */
	public void unlockWindow() {

		// Reset the stop button and animation, enable the buttons
		m_stopButton.setEnabled(false);
		stopFindAnimation();
		m_findButton.setEnabled(true);
		m_clearButton.setEnabled(true);

		// Enable the config groups
		UIConfigGroup uiGroup;
		Enumeration uiGroupElemns = m_groupsInWindow.elements();
		while (uiGroupElemns.hasMoreElements()) {

			uiGroup = (UIConfigGroup) uiGroupElemns.nextElement();
			uiGroup.setEditable (true);

		}

		// Enable the table
		if (m_resultPanel != null)
			m_resultPanel.setEnabled(true);

	} // unlockWindow


	/** valueChanged - called when the user selects rows from the table
	 */
	public void valueChanged (ListSelectionEvent e) {

		// OK is enabled only while one or more rows are selected.
		if (m_table.getSelectedRowCount() > 0)
			m_okButton.setEnabled(true);

		else m_okButton.setEnabled(false);

	} // valueChanged

} //UIFindWindow
