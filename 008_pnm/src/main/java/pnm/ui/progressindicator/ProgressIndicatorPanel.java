/*
 * Shows the progress of a running operation in a Swing panel, laid out in rows: the operation
 * name, a step counter beside a step description, a sub-step progress bar, a status area with an
 * icon and scrolling wrapped text, and an OK button. Most setters store the new value in a field
 * and call refresh, which copies only the values that differ from what the widgets show and
 * revalidates when text or the icon changed. The step counter setters write their text directly
 * instead. Callers attach listeners to the OK button and enable it through setOkEnabled.
 */
package pnm.ui.progressindicator;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import pnm.ui.MultilineLabel;
import pnm.util.PnmLogger;
import pnm.util.Translator;

/**
 * Panel displaying current status of the executed operaton.
 *
 */
public class ProgressIndicatorPanel extends JPanel
{
	private static final long serialVersionUID = 1635795194987000263L;
	private static final PnmLogger LOG = PnmLogger.getPnmLogger(ProgressIndicatorPanel.class);
	/**
	 * One family and size serve both text fonts: bold for the operation name, plain for the status
	 * text.
	 */
	private static final String LABEL_FONT_FAMILY = "Tahoma";
	private static final int LABEL_FONT_SIZE = 11;
	/**
	 * These placeholders are the first text of their widgets and the first values of the matching
	 * fields, so a refresh before any setter call finds nothing to change.
	 */
	private static final String DEFAULT_OPERATION_STATUS_TXT = "<operation_status>";
	private static final String DEFAULT_OPERATION_STATUS_BORDER = "Operation status";
	private static final String DEFAULT_OPERATION_STATUS_TOOLTIP = "Currently executed operation status.";
	private static final String DEFAULT_OPERATION_NAME_TXT = "<operation_name>";
	private static final String DEFAULT_OPERATION_NAME_TOOLTIP ="Currently executed operation.";
	/**
	 * Only setStep or setMaxStep replace this text; refresh never touches the counter.
	 */
	private static final String DEFAULT_STEP_COUNTER_TXT = "Step <number> of <max_number>:";
	private static final String DEFAULT_STEP_COUNTER_TOOLTIP = "Currently executed step and total number of steps to execute.";
	private static final String DEFAULT_STEP_DESCRIPTION_TXT = "<detail_step_name>";
	private static final String DEFAULT_STEP_DESCRIPTION_TOOLTIP = "Details about currently executed step.";
	private static final String DEFAULT_PROGRESS_TOOLTIP = "Overall progress of currently executed step.";
	private static final String DEFAULT_OK_TXT = "OK";
	private static final String DEFAULT_OK_TOOLTIP = "Click to close the progress monitor window.";


	private JButton                  m_butOk;
    private JProgressBar             m_voProgressBar;
    private JTextField               m_voOperationName;
    private JTextField               m_voStepCounter;
    private JTextField               m_voStepDescription;
    private JPanel                   m_panOperationStatus;
    private JLabel                   m_labOperationStatus;
    private MultilineLabel           m_voOperationStatus;
    private JScrollPane              m_voStatusScrollPane;


    /**
     * Each path is given as a plain file name, so ImageIcon resolves it against the working
     * directory, not the class path.
     */
    private final ImageIcon          m_imageStateFail = new ImageIcon("images/loader_error.gif");
    private final ImageIcon          m_imageStatePass = new ImageIcon("images/loader_pass.gif");
    private final ImageIcon          m_imageStateWork = new ImageIcon("images/loading_anim.gif");

    /**
     * Wanted state that refresh pushes into the widgets; setters change these fields, not the
     * widgets.
     */
    private String                   m_sOperationStatus = DEFAULT_OPERATION_STATUS_TXT;
    /**
     * Starts as null while initComponents puts the working animation on the label, so the first
     * refresh removes that icon unless setIconProgress was called before it.
     */
    private ImageIcon                m_imageOperationStatus = null;
    /**
     * Kept apart from the button so isOkEnabled can answer before a queued button change has run.
     */
    private boolean                  m_bOkEnabled = true;
    private String                   m_sOperationName = DEFAULT_OPERATION_NAME_TXT;
    private String                   m_sStepDesc = DEFAULT_STEP_DESCRIPTION_TXT;
    /**
     * Feed only the "Step n of m:" counter text.
     */
    private int                      m_nCurrentStep = 0;
    private int                      m_nMaxStep = 10;
    /**
     * Feed the progress bar, whose maximum is m_nMaxSubStep and whose value is m_nCurrentSubStep.
     */
    private int                      m_nCurrentSubStep = 0;
    private int                      m_nMaxSubStep = 10;

    private static final int		 OPSTAT_MIN_WIDTH = 350;
    private static final int		 OPSTAT_MIN_HEIGHT = 80;
    private static final int		 OPSTAT_MAX_WIDTH = 350;
    private static final int		 OPSTAT_MAX_HEIGHT = 80;
    /**
     * Preferred size of the status scroll pane, 350 by 80 pixels.
     */
    private Dimension                m_OpStatMaxSize = new Dimension(OPSTAT_MAX_WIDTH, OPSTAT_MAX_HEIGHT);


    /**
     * Creates new form ProgressIndicatorPanel
     */
    public ProgressIndicatorPanel()
    {
        LOG.enter("ProgressIndicatorPanel");
        initComponents();
        LOG.exit("ProgressIndicatorPanel");
    }

    /**
     * Initialize form components.
     */
    private void initComponents()
    {
        LOG.enter("initComponents");

        m_voOperationName = new JTextField();
        m_voStepCounter = new JTextField();
        m_voProgressBar = new JProgressBar();
        m_panOperationStatus = new JPanel();
        m_labOperationStatus = new JLabel();
        m_voOperationStatus = new MultilineLabel();
        m_butOk = new JButton();
        m_voStepDescription = new JTextField();
        m_voStatusScrollPane = new JScrollPane();

        // Rows: 0 operation name, 1 step counter and description, 2 progress bar, 3 status panel,
        // 4 OK button.
        setLayout(new GridBagLayout());

        Font font2 = new Font(LABEL_FONT_FAMILY, Font.BOLD, LABEL_FONT_SIZE);
        m_voOperationName.setEditable(false);
        m_voOperationName.setFont(font2);
        m_voOperationName.setText(DEFAULT_OPERATION_NAME_TXT);
        m_voOperationName.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        m_voOperationName.setToolTipText(DEFAULT_OPERATION_NAME_TOOLTIP);
        // Without gridx or gridy this constraint is relative, and because this is the first add,
        // the name lands in row 0 spanning all columns.
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints2.insets = new java.awt.Insets(7, 9, 6, 10);
        add(m_voOperationName, gridBagConstraints2);

        m_voStepCounter.setEditable(false);
        m_voStepCounter.setText(DEFAULT_STEP_COUNTER_TXT);
        m_voStepCounter.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        m_voStepCounter.setToolTipText(DEFAULT_STEP_COUNTER_TOOLTIP);
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.ipadx = 1;
        gridBagConstraints3.insets = new java.awt.Insets(7, 9, 6, 0);
        add(m_voStepCounter, gridBagConstraints3);

        // The width of 350 matches the status area width; with string painting on and no string
        // set, the bar shows the percentage of value over maximum.
        m_voProgressBar.setPreferredSize(new Dimension(350, 16));
        m_voProgressBar.setStringPainted(true);
        m_voProgressBar.setToolTipText(DEFAULT_PROGRESS_TOOLTIP);
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.insets = new java.awt.Insets(7, 9, 6, 10);
        add(m_voProgressBar, gridBagConstraints4);

        // Nested grid: the icon label sits in row 0 and the scroll pane in row 1.
        m_panOperationStatus.setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;

        m_labOperationStatus.setIcon(m_imageStateWork);
        m_panOperationStatus.add(m_labOperationStatus,gridBagConstraints5);

        // GridBagLayout keeps its own copy of the constraints given to add, so changing this
        // object afterwards does not move the icon label.
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.gridwidth = GridBagConstraints.REMAINDER;

        m_voOperationStatus.setEditable(false);
        m_voOperationStatus.setWrap(true);
        Font font = new Font(LABEL_FONT_FAMILY, 0, LABEL_FONT_SIZE);
        m_voOperationStatus.setFont(font);
        m_voOperationStatus.setText(DEFAULT_OPERATION_STATUS_TXT);
        m_voOperationStatus.setToolTipText(DEFAULT_OPERATION_STATUS_TOOLTIP);
        m_voOperationStatus.setFocusable(true);
        m_voStatusScrollPane.setPreferredSize(m_OpStatMaxSize);
        m_voStatusScrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLoweredBevelBorder(), DEFAULT_OPERATION_STATUS_BORDER));
        // With no horizontal scroll bar and wrapping on, long status text wraps to the 350 pixel
        // width and scrolls only vertically.
        m_voStatusScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        m_voStatusScrollPane.setEnabled(false);
        m_voStatusScrollPane.setAutoscrolls(true);
        m_voStatusScrollPane.setViewportView(m_voOperationStatus);
        m_panOperationStatus.add(m_voStatusScrollPane, gridBagConstraints5);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        add(m_panOperationStatus, gridBagConstraints1);

        m_butOk.setText(DEFAULT_OK_TXT);
        m_butOk.setToolTipText(DEFAULT_OK_TOOLTIP);
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 4;
        gridBagConstraints6.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints6.insets = new java.awt.Insets(7, 9, 14, 10);
        add(m_butOk, gridBagConstraints6);

        m_voStepDescription.setEditable(false);
        m_voStepDescription.setText(DEFAULT_STEP_DESCRIPTION_TXT);
        m_voStepDescription.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        m_voStepDescription.setToolTipText(DEFAULT_STEP_DESCRIPTION_TOOLTIP);
        // Although it is added last, gridx 1 and gridy 1 put the description to the right of the
        // step counter; it is anchored west so short text stays next to the counter.
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.insets = new java.awt.Insets(7, 0, 6, 10);
        add(m_voStepDescription, gridBagConstraints7);

        LOG.exit("initComponents");
    }

    /**
     * Refreshes UI view after some data has changed.
     */
    private void refresh()
    {
    	LOG.enter("refresh");

    	// Set to 1 only by changes to text or the icon; progress bar updates never set it, so they
    	// do not trigger doRevalidate.
    	int changed = 0;
    	if( false == m_voOperationName.getText().equals(m_sOperationName) )
    	{
    		changed = 1;
    		m_voOperationName.setText( m_sOperationName );
    	}

    	// Compares by reference, which works because the icon states are the three final ImageIcon
    	// fields or null.
    	if( m_labOperationStatus.getIcon() != m_imageOperationStatus )
    	{
    		changed = 1;
    		m_labOperationStatus.setIcon(m_imageOperationStatus);
    	}

    	if( false == m_voOperationStatus.getText().equals(m_sOperationStatus) )
    	{
    		changed = 1;
    		m_voOperationStatus.setText( m_sOperationStatus );
    	}

    	// The maximum is set before the value: after setSubStep(15) with a maximum of 10 the bar
    	// clamps its value to 10, and a later setMaxSubStep(20) raises the maximum first, so the
    	// value 10 differs from 15 and setValue(15) now takes effect.
    	if( m_voProgressBar.getMaximum() != m_nMaxSubStep )
    	{
    		m_voProgressBar.setMaximum(m_nMaxSubStep);
    	}

    	if( m_voProgressBar.getValue() != m_nCurrentSubStep )
    	{
    		m_voProgressBar.setValue(m_nCurrentSubStep);
    	}

    	// Compares the translated text, so the widget holds the translation while getStepDesc
    	// returns the untranslated m_sStepDesc.
    	String stepDesc = Translator.defaultTranslate( 0, m_sStepDesc );
    	if( false == m_voStepDescription.getText().equals(stepDesc) )
    	{
    		changed = 1;
        	m_voStepDescription.setText(stepDesc);
    	}

    	if ( 1 == changed )
    	{
    		doRevalidate();
    	}

    	LOG.exit("refresh");
    }

    /**
     * Forces UI repaint.
     */
    private void doRevalidate()
    {
    	LOG.enter("doRevalidate");
    	try
    	{
    		// Off the event thread revalidate is called at once; on it the call is queued with
    		// invokeLater and runs after the current event.
    		if( true != SwingUtilities.isEventDispatchThread() )
    		{
    			revalidate();
    		}
    		else
    		{
    			SwingUtilities.invokeLater( new Runnable() {
    				@Override
    				public void run() {
				        LOG.enter("run");
				        revalidate();
				        LOG.exit("run");
    				}
    			});
    		}
    	}
    	catch(Exception e)
    	{
    		// Any exception is logged and not rethrown, so a setter that calls this still returns
    		// normally.
    		LOG.error("doRevalidate - exception caught", e);
		}

    	LOG.exit("doRevalidate");
    }

    /**
     * Returns current operation status text.
     */
	public String getOperationStatus()
	{
		LOG.enter("getOperationStatus");
		LOG.exit("getOperationStatus");
		return m_sOperationStatus;
	}

    /**
     * Sets current operation status text.
     */
	public void setOperationStatus(String p_Status)
	{
		LOG.enter("setOperationStatus", p_Status);
		// A null status is stored as given; refresh then passes it on to the label.
		m_sOperationStatus = p_Status;
		refresh();
		LOG.exit("setOperationStatus");
	}

	/**
	 * Displays animated icon informing about executing operation status.
	 */
	public void setIconProgress()
	{
    	LOG.enter("setIconProgress");
    	// Uses the same final field given to the label in initComponents, so the reference
    	// comparison in refresh sees no change while the animation is still shown.
    	m_imageOperationStatus = m_imageStateWork;
    	refresh();
		LOG.exit("setIconProgress");
	}

	/**
	 * Displays icon informing about failed operation status.
	 */
	public void setIconFailed()
	{
    	LOG.enter("setIconFailed");
    	m_imageOperationStatus = m_imageStateFail;
    	refresh();
		LOG.exit("setIconFailed");
	}

	/**
	 * Displays icon informing about successful operation completion.
	 */
	public void setIconDone()
	{
    	LOG.enter("setIconDone");
    	m_imageOperationStatus = m_imageStatePass;
    	refresh();
		LOG.exit("setIconDone");
	}

	/**
	 * Removes status icon.
	 */
	public void setIconNone()
	{
    	LOG.enter("setIconNone");
    	// With null the label keeps its text area but shows no image.
    	m_imageOperationStatus = null;
    	refresh();
		LOG.exit("setIconNone");
	}

	/**
	 * Returns currently executing operation name.
	 */
    public String getOperationName()
    {
    	LOG.enter("getOperationName");
	    LOG.exit("getOperationName");
    	return m_sOperationName;
    }

    /**
     * Sets currently executing operation name.
     */
	public void setOperationName(String m_sOperationName)
    {
    	LOG.enter("setOperationName", m_sOperationName);
		// The parameter hides the field, so only the "this." form updates the stored name.
		this.m_sOperationName = m_sOperationName;
		refresh();
	    LOG.exit("setOperationName");
    }

	/**
	 * Returns currently executing step description.
	 */
	public String getStepDesc()
	{
		LOG.enter("getStepDesc");
		LOG.exit("getStepDesc");
		return m_sStepDesc;
	}

	/**
     * Sets currently executing step description.
     */
	public void setStepDesc(String m_sStepDesc)
	{
		LOG.enter("setStepDesc", m_sStepDesc);
		LOG.exit("getStepDesc");
		// The raw text is stored; refresh translates it before display.
		this.m_sStepDesc = m_sStepDesc;
		refresh();
	}

	/**
	 * Returns currently executing step number.
	 */
	public int getStep()
	{
		LOG.enter("getStepDesc");
		LOG.exit("getStepDesc");
		return m_nCurrentStep;
	}

	/**
	 * Sets currently executed step number.
	 */
	public void setStep(int m_nCurrentStep)
	{
		LOG.enter("setStep", Integer.toString(m_nCurrentStep));
		this.m_nCurrentStep = m_nCurrentStep;
		// The text is rebuilt from both fields, so setMaxStep(5) then setStep(2) shows "Step 2 of
		// 5:". Revalidation happens on every call, even when the text is the same.
		m_voStepCounter.setText("Step " + this.m_nCurrentStep + " of " + m_nMaxStep + ":");
		doRevalidate();
		LOG.exit("getStep");
	}

	/**
	 * Returns total number of operation steps.
	 */
	public int getMaxStep()
	{
		LOG.enter("getMaxStep");
		LOG.exit("getMaxStep");
		return m_nMaxStep;
	}

	/**
	 * Sets total number of operation steps.
	 */
	public void setMaxStep(int m_nMaxStep)
	{
		LOG.enter("setMaxStep", Integer.toString(m_nMaxStep));
		this.m_nMaxStep = m_nMaxStep;
		// Uses the stored current step, so raising the maximum keeps the current number: after
		// setStep(2), setMaxStep(8) shows "Step 2 of 8:".
		m_voStepCounter.setText("Step " + m_nCurrentStep + " of " + this.m_nMaxStep + ":");
		doRevalidate();
		LOG.exit("setMaxStep");
	}

	/**
	 * Returns currently executed sub-step.
	 */
	public int getSubStep()
	{
		LOG.enter("getSubStep");
		LOG.exit("getSubStep");
		return m_nCurrentSubStep;
	}

	/**
	 * Sets currently executed sub-step.
	 */
	public void setSubStep(int m_nCurrentSubStep)
	{
		LOG.enter("setSubStep", Integer.toString(m_nCurrentSubStep));
		// Values above the maximum are clamped by the bar but kept here, so getSubStep returns the
		// value as set.
		this.m_nCurrentSubStep = m_nCurrentSubStep;
		refresh();
		LOG.exit("setSubStep");
	}

	/**
	 * Returns total number of sub-steps in current step.
	 */
	public int getMaxSubStep()
	{
		LOG.enter("getMaxSubStep");
		LOG.exit("getMaxSubStep");
		return m_nMaxSubStep;
	}

	/**
	 * Sets total number of sub-steps in current step.
	 */
	public void setMaxSubStep(int m_nMaxSubStep)
	{
		LOG.enter("setMaxSubStep", Integer.toString(m_nMaxSubStep));
		// Changing the maximum rescales the shown percentage: a value of 5 reads 50% with a
		// maximum of 10 and 25% with a maximum of 20.
		this.m_nMaxSubStep = m_nMaxSubStep;
		refresh();
		LOG.exit("setMaxSubStep");
	}

	/**
	 * Enables/disables OK button.
	 */
	public void setOkEnabled(boolean p_bEnabled)
	{
    	LOG.enter("setOkEnabled", Boolean.toString(p_bEnabled));
    	// Recorded before the button changes, so a caller off the event thread sees the new state
    	// right away.
    	m_bOkEnabled = p_bEnabled;

    	try
    	{
    		// On the event thread the button changes directly; elsewhere the same two calls are
    		// queued with invokeLater. Either way, focus is requested even when the button is
    		// being disabled.
    		if( true == SwingUtilities.isEventDispatchThread() )
    		{
    			m_butOk.setEnabled(p_bEnabled);
    			m_butOk.requestFocus();
    		}
    		else
    		{
    			SwingUtilities.invokeLater( new Runnable() {
    				@Override
    				public void run() {
				        LOG.enter("run");
				        m_butOk.setEnabled(p_bEnabled);
				        m_butOk.requestFocus();
				        LOG.exit("run");
    				}
    			});
    		}
    	}
    	catch(Exception e)
    	{
    		LOG.error("setOkEnabled - exception caught", e);
		}

		LOG.exit("setOkEnabled");
	}

	/**
	 * Checks enabled's status of OK button.
	 */
	public boolean isOkEnabled()
	{
    	LOG.enter("isOkEnabled");
    	LOG.exit("isOkEnabled");
		// The state set last, also while the button change still waits on the event thread.
		return m_bOkEnabled;
	}

	/**
	 * Adds new action listener to OK button.
	 */
	public void addActionListener( ActionListener listener )
	{
		LOG.enter("addActionListener", listener);
		// The listener runs on each OK click; a disabled JButton fires no action events, so it
		// also depends on setOkEnabled(true).
		m_butOk.addActionListener(listener);
		LOG.exit("addActionListener");
	}

	/**
	 * Removes action listener of OK button.
	 */
	public void removeActionListener( ActionListener listener )
	{
		LOG.enter("removeActionListener", listener);
		m_butOk.removeActionListener(listener);
		LOG.exit("removeActionListener");
	}
}
