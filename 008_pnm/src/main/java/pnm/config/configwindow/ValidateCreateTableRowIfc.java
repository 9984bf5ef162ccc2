package pnm.config.configwindow;

import java.util.ArrayList;

/**
   This interface allows validating a row creation by delegating the validation
   to the creator of the row.
*/
public interface ValidateCreateTableRowIfc
{
   /**
      Return an ArrayList of 0-based indexes of existing table rows that need to be deleted.
      @param creator the creator of the table row
      @param indexes the indexes of rows proposed for removal
      @param values the attribute values of the row
      @return An ArrayList of 0-based indexes.
   */
    public ArrayList validateIndexes (CreateTableRowIfc creator, ArrayList indexes, Object[] values);
}
