package pnm.ui.progressindicator;

import pnm.util.PnmLogger;

/** The default <code>ProgressIndicatorStep</code> implementation which can then be inherited by
 * the various implementers to narrow/increase functionality, or can be used completely unchanged.
 * <p>
 * <B>NOTE 1:</B> The incoming description needs to be translated!
 */
public class ProgressIndicatorDefaultStep implements ProgressIndicatorStep
{
    /** logger */
    private static final PnmLogger LOG = PnmLogger.getPnmLogger(ProgressIndicatorDefaultStep.class);


	/** This step's description (translated already by the client creating this object)
	 */
	private String m_sDescription;

	/** The step's number of sub-steps */
	private int m_nSubStepCount;


	/** Construct the default <code>ProgressIndicatorStep</code> implementation.
	 * <p>
	 * <B>NOTE:</B> The <code>description</code> incoming argument must be
	 * translated upon construction!
	 * @param description 	The translated description to be displayed to the
	 * 						operator
	 * @param subStepCount 	The number of sub steps that the operation
	 * should contain.
	 */
	public ProgressIndicatorDefaultStep(String description, int subStepCount)
	{
		LOG.enter("ProgressIndicatorDefaultStep", description, Integer.toString(subStepCount));
		
		// The description is stored as given. Translation is the caller's job because nothing here
		// translates it.
		m_sDescription = description;
		// The count is stored unchecked, and the panel uses it as the maximum sub-step.
		m_nSubStepCount = subStepCount;
		
		LOG.exit("ProgressIndicatorDefaultStep");
	}
	
	
	@Override
	public int getSubStepsCount()
	{
		LOG.enter("getSubStepsCount");
		LOG.exit("getSubStepsCount");
		return m_nSubStepCount;
	}

	@Override
	public String getDescription()
	{
		LOG.enter("getDescription");
		LOG.exit("getDescription");
		return m_sDescription;
	}

	@Override
	public void postAction(int subStep)
	{
		LOG.enter("postAction", Integer.toString(subStep));
		LOG.exit("postAction");
	}

	@Override
	public void preAction(int subStep)
	{
		LOG.enter("preAction", Integer.toString(subStep));
		LOG.exit("preAction");
	}
}
