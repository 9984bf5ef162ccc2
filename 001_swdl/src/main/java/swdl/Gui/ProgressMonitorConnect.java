/*
 * Counts down a connection attempt in a ProgressMonitor driven by a one-second Swing timer. invoke
 * builds a frame on the event dispatch thread, and the constructor clicks a hidden button so that
 * actionPerformed creates the monitor, sized by the task's length, and starts the timer. Each tick
 * advances progress by one and shows the seconds left, until the user cancels or the task reports
 * done; then the task is stopped and the monitor closed.
 */
package swdl.Gui;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import swdl.Callbacks.ProgressCbIF;
import swdl.Util.SwdlPendingTimer;

/** A Progress Monitor display for the connection process.
 *
 */
public class ProgressMonitorConnect extends JPanel
		implements ActionListener
{

	private static final long serialVersionUID = -2937504215758240553L;

	/** One second in milliseconds. */
	public static final int ONE_SECOND = 1000;

	private ProgressMonitor m_progressMonitor;
	private Timer m_timer;
	private JButton m_btnStart;
	private ProgressCbIF m_task;
	/**
	 * Tick count, used as the progress value; the timer fires once a second, so this is also
	 * elapsed seconds.
	 */
	private int m_iProgress;

        private static JFrame s_frame;

    	public ProgressMonitorConnect(ProgressCbIF task)
    	{
		super(new BorderLayout());

		m_task = task;
		m_btnStart = new JButton("Start");
		m_btnStart.setActionCommand("start");
		m_btnStart.addActionListener(this);
		m_btnStart.setVisible(false);

		m_timer = new Timer(ONE_SECOND, new TimerListener());

		//Start the timer
		m_btnStart.doClick();
    	}

    	class TimerListener implements ActionListener
    	{
        	public void actionPerformed(ActionEvent evt)
        	{
            		// Post-increment: the monitor gets the old count and the note uses the new
            		// one. With a maximum of 30, the first tick shows progress 0 and "Timeout in
            		// 29 seconds."
            		m_progressMonitor.setProgress(m_iProgress++);

	            	Integer i = new Integer(m_progressMonitor.getMaximum()-m_iProgress);
        	        String s = "Timeout in " + i + " seconds.";

                	if (s != null)
				m_progressMonitor.setNote(s);

	            	if (m_progressMonitor.isCanceled() || m_task.isDone())
        	    	{
				m_task.stop();

	                	Toolkit.getDefaultToolkit().beep();
        	        	m_timer.stop();

                	     	// Only a user cancel disposes the shared frame and stops the record
                	     	// file timers; a finished task just closes the monitor.
                	     	if (m_progressMonitor.isCanceled())
                        	{
					// close progress window
					s_frame.dispose();

					// stop all record file building timers
					SwdlPendingTimer.instance().stopTimers();
                        	}
                        	m_progressMonitor.close();
                	}
        	}
    	}

	public void actionPerformed(ActionEvent evt)
	{
		m_progressMonitor = new ProgressMonitor(m_task.getFrame(), "Connecting to the selected Site...","",
                   	0, m_task.getLengthOfTask());

        	m_progressMonitor.setProgress(0);
        	m_progressMonitor.setMillisToDecideToPopup(2 * ONE_SECOND);

        	m_btnStart.setEnabled(false);
        	m_timer.start();
    	}

	private static void createAndShowGUI(ProgressCbIF task)
	{
        	// Assigned before the panel is built, so the timer's cancel path can dispose it.
        	s_frame = new JFrame("ProgressMonitorConnect");
        	s_frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        	JComponent div = new ProgressMonitorConnect(task);
        	div.setOpaque(true);
        	s_frame.setContentPane(div);

		//Size the window.
		s_frame.pack();
	}

	/**
	 * Creates the monitor on the event dispatch thread.
	 */
    	public static void invoke(ProgressCbIF task)
    	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				createAndShowGUI(task);
			}
        	});
	}
}
