package css.core.cpm;

/**
 * Progress step of saving a configuration archive; each sub-step is written to the KPI log.
 */
public class SaveStep extends MetadataStep {

    /**
     * @param sDescription - The step description (translation key).
     * @param nSubStep - The number of sub-steps.
     */
    public SaveStep(String sDescription, int nSubStep) {
        // Only passes on; MetadataStep logs under this class's name for each sub-step.
        super(sDescription, nSubStep);
    }
}
