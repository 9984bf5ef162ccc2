package pnm.ui.progressindicator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import pnm.ui.PnmDialog;
import pnm.ui.PnmDialogDispatcher;
import pnm.util.EngineUtilities;
import pnm.util.PnmLogger;
import pnm.util.Translator;

/**
 * A class for dealing with long term processing operations monitoring.
 */
public abstract class ProgressIndicator implements ActionListener, PnmDialogDispatcher
{
	/** class logger */
	private static final PnmLogger LOG = PnmLogger.getPnmLogger(ProgressIndicator.class);
	
	
		////////////////////////////////////		STEP INDICATION FIELDS		////////////////////////////////////
		
	ArrayList m_listSteps = new ArrayList();
		// list of all previously set steps.

	private int m_nCurrentStep = -1;
		// current (active) step
		
	private int m_nCurrentSubStep = 0;
		// the current sub step of the current step


		////////////////////////////////////			GUI FIELDS			////////////////////////////////////

	protected ProgressIndicatorPanel m_panProgressIndicator = new ProgressIndicatorPanel();
		// the progress indicator panel control

	protected JDialog m_dlgProgressIndicator = null;
		// the progress indicator dialog
	
	
	///////////////////////////////////			Public Interface				////////////////////////////////////
	
	/** Default constructor. Registers for the panel's events. */
	public ProgressIndicator()
	{
		// Every OK press in the panel comes back to actionPerformed, which disposes the dialog.
		LOG.enter("ProgressIndicator");

		// register to the index progress panel's OK button
		m_panProgressIndicator.addActionListener(this);

		LOG.exit("ProgressIndicator");
	}

    /**
     * @returns true if the progress indicator is currently displayed or false if it is hidden...
     */
    protected boolean isShown()
    {
        LOG.enter("isShown");
        boolean result = false;
        
        // The dialog stays null until showProgressIndicator first runs, so it counts as hidden.
        if (m_dlgProgressIndicator != null)
        {
            result = m_dlgProgressIndicator.isVisible();
        }
        
        LOG.exit("isShown", Boolean.valueOf(result));
        return result;
    }

	/** Construct the <code>ProgressIndicator</code> object and set the operation name. 
	 * @param operationName 	The displayed name of the ongoing operation. */
	public ProgressIndicator(String operationName)
	{
		this();
		
		LOG.enter("ProgressIndicator", operationName);
		
		// set the operation name
		setOperationName(operationName);
		
		LOG.exit("ProgressIndicator");
	}


	/** Set the operation name (and don't forget to translate it).
	 * @param operationName 	The displayed name of the ongoing operation. */
	public void setOperationName(String operationName)
	{
		LOG.enter("setOperationName", operationName);
		
		// translate the operation name
		String transOperationName = Translator.defaultTranslate(0, operationName);
		m_panProgressIndicator.setOperationName(transOperationName);
		
		LOG.exit("setOperationName");
	}
		
	/** Set the current operation status to 'in progress' (and don't forget to translate the given status string).
	 * This method should be called as a starting point prior to any substantive operations started.
	 * @param operationStatus 	The operation's current status */
	public void setOperationStatusInProgress(String operationStatus)
	{
		LOG.enter("setOperationStatusInProgress", operationStatus);
		
		String transStatus = Translator.defaultTranslate(0, operationStatus);
		// A disabled OK marks the operation as running, and closeProgressIndicator then disposes
		// the dialog. An enabled OK means a final status is waiting for the user.
		m_panProgressIndicator.setOkEnabled(false);
		m_panProgressIndicator.setIconProgress();
		m_panProgressIndicator.setOperationStatus(transStatus);
		
		LOG.exit("setOperationStatusInProgress");
	}

	/** Set the current operation status to 'failed', presenting an error message (and don't forget to translate the given
	 * <code>message</code>. If a message already exists, it's enough to add the message to the current messages list.
	 * @param message 	The error message to present
	 */
	public synchronized void setOperationStatusFailed(String message)
	{
		LOG.enter("setOperationStatusFailed", message);
		
		String transMessage = Translator.defaultTranslate(0, message);
		
		// An enabled OK means a failed or done text is already shown. A new failure is appended
		// after a blank line unless it equals the shown text ignoring case. For example, "A" then
		// "B" shows "A\n\nB", while "a" then "A" shows only "A".
		if (true == m_panProgressIndicator.isOkEnabled())
		{
			// OK already enabled, so we have a message to view.  Append the new message to it,
			// BUT prevent message duplications.
			
			String currentMessage = m_panProgressIndicator.getOperationStatus();
			if (false == currentMessage.equalsIgnoreCase(transMessage))
			{
				// need to append (otherwise) message would already be there...
				transMessage = currentMessage + "\n\n" + transMessage;
			}
		}
		
		// Enabling OK lets a later failure append to this text and keeps closeProgressIndicator
		// from hiding it.
		m_panProgressIndicator.setOkEnabled(true);
		m_panProgressIndicator.setIconFailed();
		m_panProgressIndicator.setOperationStatus(transMessage);

		LOG.exit("setOperationStatusFailed");
	}

	/** Set the current operation status to 'done', presenting additional information (if any) relevant to
	 * the user (and don't forget to translate the given info string).
	 * This method should be called as the last step of any substantive operation completed
	 * @param info 	The additional information to present
	 */
	public void setOperationStatusDone(String info)
	{
		LOG.enter("setOperationStatusDone", info);
		
		String transInfo = Translator.defaultTranslate(0, info);
		
		// A done status replaces any earlier text without appending and waits for OK.
		m_panProgressIndicator.setOkEnabled(true);
		m_panProgressIndicator.setIconDone();
		m_panProgressIndicator.setOperationStatus(transInfo);

		LOG.exit("setOperationStatusDone");
	}

	/** The <code>ProgressIndicator</code> class assumes that all steps have been already set and it's time to enter
	 * the first step. Call this method after all the steps are ready
	 */
	public void postInit()
	{
		LOG.enter("postInit");
		
		// The dialog must exist before the first step is pushed so the panel it holds gets
		// refreshed. Because show() is deferred, this returns even though the dialog is modal.
		showProgressIndicator(EngineUtilities.getMainApplicationWindow());
		// The current step starts at -1, so this first push moves it to step 0.
		pushProgressStep();
				
		LOG.exit("postInit"); 
	}


	////////////////////////////////////		STEP INDICATION INTERFACE		////////////////////////////////////
	
	private ProgressIndicatorStep getStepInfo(int nStep)
	{
		LOG.enter("getStepInfo", Integer.toString(nStep));
			
		// Out-of-range lookups return null and are logged, and callers skip the update on null.
		if (0 <= m_nCurrentStep && m_nCurrentStep < m_listSteps.size())
			return (ProgressIndicatorStep)m_listSteps.get(nStep);

		LOG.error("getStepInfo - no such step: " + nStep);
		
		LOG.exit("getStepInfo");
		return null;
	}
	
	/** Add and initialize a step to the operation */
	public void addOperationStep(String stepName, int numOfSubSteps)
	{
		LOG.enter("addOperationStep", stepName, Integer.toString(numOfSubSteps));
		
		m_listSteps.add(new ProgressIndicatorDefaultStep(stepName, numOfSubSteps));
		
		LOG.exit("addOperationStep");
	}

    /** Add and initialize a step to the operation */
    public void addOperationStep(ProgressIndicatorStep step)
    {
        LOG.enter("addOperationStep", step);
        m_listSteps.add(step);
        LOG.exit("addOperationStep");
    }

	/** Progress the operation to the next step, starting at its first sub step. */
	public void pushProgressStep()
	{
		LOG.enter("pushProgressStep");
		
		// progress to next step
		m_nCurrentStep++;
		// Each new step restarts its sub-step count from 0.
		m_nCurrentSubStep = 0;

		// The order is pre-action, then display refresh, then post-action, all for the same step
		// and sub-step.
		firePreAction();
		refreshData();
		firePostAction();
		
		LOG.exit("pushProgressStep");
	}

	/** Progress the current step to its next sub step. */
	public void pushProgressSubStep()
	{
		LOG.enter("pushProgressSubStep");
		
		// increase the current sub-step
		m_nCurrentSubStep++;

		firePreAction();
		refreshData();
		firePostAction();
		
		LOG.exit("pushProgressSubStep");
	}
	
	/** refresh the internal components from the data model */
	protected void refreshData()
	{
		LOG.enter("refreshData");
		
		ProgressIndicatorStep currentStepInfo = getStepInfo(m_nCurrentStep);

		if (null != currentStepInfo) {
		    // The panel shows steps 1-based, so index 0 of 3 steps shows as step 1 of 3.
		    m_panProgressIndicator.setStep(m_nCurrentStep + 1);
		    m_panProgressIndicator.setMaxStep(m_listSteps.size());
		    m_panProgressIndicator.setSubStep(m_nCurrentSubStep);
		    m_panProgressIndicator.setMaxSubStep(currentStepInfo.getSubStepsCount());
		    m_panProgressIndicator.setStepDesc(currentStepInfo.getDescription());
		} else {
		    LOG.error("refreshData - step is null");
		}
		
		LOG.exit("refreshData");
	}

	/** Flush the GUI and show window */
	public void showProgressIndicator(final JFrame parent)
	{
		LOG.enter("showProgressIndicator", parent);
		
		// The existing dialog is reused only for the same parent. Any other parent gets a new
		// dialog.
		if (null == m_dlgProgressIndicator || m_dlgProgressIndicator.getParent() != parent)
		{
            // make the progress indicator visible but through the event dispatching thread...
            m_dlgProgressIndicator = new JDialog(parent)
            {
                private static final long serialVersionUID = 1L;

                public void showS()
                {
                    LOG.enter("showS");
                    
                    // This runs on the event dispatch thread and calls the real Swing show.
                    super.show();
                    
                    LOG.exit("showS");
                }
            
                @Override
                public void show()
                {
                    LOG.enter("show");
                    
                    Runnable runnable = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            LOG.enter("run");
                            
                            try
                            {
                                showS();
                            }
                            catch (Exception x)
                            {
                                LOG.warn("Exception caught while trying to make progress indicator visible", x);
                            }
                            
                            LOG.exit("run");
                        }
                    };
                    
                    // Deferring the call keeps a modal show from blocking the worker thread that
                    // pushes steps.
                    SwingUtilities.invokeLater(runnable);

                    LOG.exit("show");
                }
            };

            // take over to display errors in the current dialog
            PnmDialog.setDispatcher(this);
            
            m_dlgProgressIndicator.getContentPane().add(m_panProgressIndicator);
            m_dlgProgressIndicator.setResizable(false);
            m_dlgProgressIndicator.setModal(true);
            m_dlgProgressIndicator.setTitle("Progress monitor");
            // The window close button does nothing, so the dialog goes away through OK,
            // closeProgressIndicator or disposeProgressIndicator.
            m_dlgProgressIndicator.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            m_dlgProgressIndicator.pack();
            m_dlgProgressIndicator.setLocationRelativeTo(parent);
            m_dlgProgressIndicator.show();		    
		}
		
		LOG.exit("showProgressIndicator");
	}

	/**
	 * When the OK button is pressed in the progress indicator panel, dispose the dialog
	 */
	@Override
	public void actionPerformed(ActionEvent event)
	{
		LOG.enter("actionPerformed", event);
		
		disposeProgressIndicator();
		
		LOG.exit("actionPerformed");
	}


	///////////////////////////////////			Protected Services			////////////////////////////////////

	/** Fire pre-action for the specified sub-step */
	private void firePreAction()
	{
		LOG.enter("firePreAction");
		// Pushing past the last step only logs an error, and no step action runs.
		if (0 <= m_nCurrentStep && m_nCurrentStep < m_listSteps.size())
		{
			ProgressIndicatorStep si = (ProgressIndicatorStep)m_listSteps.get(m_nCurrentStep);
			if (null != si)
				si.preAction(m_nCurrentSubStep);
		}
		else
			LOG.error("firePreAction - no such step: " + m_nCurrentStep);
		LOG.exit("firePreAction");
	}

	/** Fire post-action for the specified sub-step */
	private void firePostAction()
	{
		LOG.enter("firePostAction");
		if (0 <= m_nCurrentStep && m_nCurrentStep < m_listSteps.size())
		{
			ProgressIndicatorStep si = (ProgressIndicatorStep)m_listSteps.get(m_nCurrentStep);
			if (null != si)
				si.postAction(m_nCurrentSubStep);
		}
		else
			LOG.error("firePostAction - no such step: " + m_nCurrentStep);
		LOG.exit("firePostAction");
	}

	/** Close the progress indicator window unless the OK button is enabled (a final status is awaiting the user). */
	public void closeProgressIndicator()
	{
		LOG.enter("closeProgressIndicator");
		// A failed or done status stays on screen until the user presses OK.
		if (false == m_panProgressIndicator.isOkEnabled())
			disposeProgressIndicator();
		LOG.exit("closeProgressIndicator");
	}

	/** dispose the dialog */
	protected void disposeProgressIndicator()
	{
		LOG.enter("disposeProgressIndicator");
		
		
		if (null != m_dlgProgressIndicator)
		{
			// After disposal the global dispatcher is cleared so PnmDialog messages stop routing
			// to this indicator.
			final JDialog dlg = m_dlgProgressIndicator;
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					dlg.dispose();
				}
			});
			
			// return the default dispatcher to the global error dispatcher
			PnmDialog.setDispatcher(null);
		}
		
		LOG.exit("disposeProgressIndicator");
	}
	

	@Override
	public void dispatchError(String error)
	{
		LOG.enter("dispatchError", error);
		// An error turns the indicator into the failed state and adds to any message already
		// shown.
		setOperationStatusFailed(error);
		LOG.exit("dispatchError");
	}

	@Override
	public void dispatchInfo(String info)
	{
		LOG.enter("dispatchInfo", info);
		// Information is shown in a separate dialog over the panel. Only the title is translated,
		// and the status text stays unchanged.
		JOptionPane.showMessageDialog(
				m_panProgressIndicator, 
				info, 
				Translator.defaultTranslate(0, "Information"), 
				JOptionPane.INFORMATION_MESSAGE);
		LOG.exit("dispatchInfo");
	}

	@Override
	public void dispatchWarning(String warning)
	{
		LOG.enter("dispatchWarning", warning);
		JOptionPane.showMessageDialog(
				m_panProgressIndicator, 
				warning, 
				Translator.defaultTranslate(0, "Warning"), 
				JOptionPane.WARNING_MESSAGE);
		LOG.exit("dispatchWarning");
	}
}
