package pnm.config.configwindow;

import java.util.Vector;

/************************************************************************
 * Interface that mandates the signature of a computation method
 ************************************************************************/

public abstract interface ComputationIfc
{
   /**
    * Implementations return the computed values for the given selected rows and row id.
    */
   public abstract Object[] compute(Vector<String> selectedRows, Object rowId);

}
