package pnm.ui.progressindicator;

/**
 * Defines operation step interface.
 *
 */
public interface ProgressIndicatorStep
{
	/**
	 * Returns step description.
	 */
	public String getDescription();

	/**
	 * Returns number of sub-steps in the given step.
	 * @see #preAction
	 * @see #postAction
	 */
	public int getSubStepsCount();

	/**
	 * Performs pre-operations needed to complete the step.
	 * @param p_nSubStep current sub-step number
	 * @see #postAction
	 */
	public void preAction( int p_nSubStep );

	/**
	 * Performs post-operations needed to complete the step.
	 * @param p_nSubStep current sub-step number
	 * @see #preAction
	 */
	public void postAction( int p_nSubStep );
}
