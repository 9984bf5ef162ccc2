package swdl.Callbacks;

import javax.swing.JFrame;

/**
 *
 * Interface for a callback that is invoked to give update concerning an operation requested on a device
 * (most commonly a download operation)
 * used for a gui dialog for example
 *
 */
public interface ProgressCbIF
{
	/**
	 * Returns the frame the progress display belongs to; nothing else in this interface uses it.
	 */
	public JFrame getFrame();

	public int getLengthOfTask();

	public int getCurrent();

	public String getMessage();

	public void go();

	public boolean isDone();

	public void stop();

}
