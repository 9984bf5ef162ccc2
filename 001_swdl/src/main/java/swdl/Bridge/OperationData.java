package swdl.Bridge;

import java.util.Date;

import swdl.SWRepository.SWComponent;

/**
 * The class is a container for data associated with an operation.
 * Each instance represents one operation.
 */
class OperationData
{
    
    /**
     * Plain public fields with no checks; the three arrays are stored as given, so each one is
     * shared with whoever set it.
     */
    public int             operationId ;
    
    public int             operationType ;
    
    public int             numberOfSitesInOperation ;
    
    public int             numberOfReadySites ;
	
    public String          ssType ;
                  
	public int[]          zoneIdList ;
	
	public int[]          siteIdList ;
	
    public int[]           devTypes ;
	
	public SWComponent[]   versionOfFilesets ;
	
	public Date            startTime ;
	
}
