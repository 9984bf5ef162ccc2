package css.core.cpm;

/**
 * Progress step of writing the configuration to the device; each sub-step is written to the KPI log.
 */
public class WriteDeviceStep extends MetadataStep {

    /**
     * @param sDescription - The step description (translation key).
     * @param nSubStep - The number of sub-steps.
     */
    public WriteDeviceStep(String sDescription, int nSubStep) {
        // Only passes on; MetadataStep supplies the logger, named after this class, for sub-steps.
        super(sDescription, nSubStep);
    }
}
