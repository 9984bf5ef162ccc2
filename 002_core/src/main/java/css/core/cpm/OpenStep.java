package css.core.cpm;

/**
 * Progress step of opening a configuration archive; each sub-step is written to the KPI log.
 */
public class OpenStep extends MetadataStep {

    /**
     * @param sDescription - The step description (translation key).
     * @param nSubStep - The number of sub-steps.
     */
    public OpenStep(String sDescription, int nSubStep) {
        // Only passes on; the logging comes from MetadataStep, under this class's name.
        super(sDescription, nSubStep);
    }
}
