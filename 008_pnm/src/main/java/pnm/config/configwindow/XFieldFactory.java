/*
 * Builds the XField subclass matching a numeric data type, which the case comments map as 4
 * string, 1 integer, 2 enum, 7 button and 3 range. Two createField overloads share that mapping.
 * One reads the type from a TableFieldSpec and passes the spec to the field constructor. The other
 * takes the type as an argument along with ConfigurationFields metadata and the dependency
 * vectors, and forwards all of them, data_type included, to the constructor. Both return null when
 * the spec or metadata is null or the type is unknown, and both bracket their work with LOG.enter
 * and LOG.exit.
 */
package pnm.config.configwindow;

import java.util.Vector;

import pnm.config.configmetadata.ConfigurationFields;
import pnm.config.dependencies.ComputationDependency;
import pnm.config.dependencies.EnumDependency;
import pnm.config.dependencies.EqualityDependency;
import pnm.config.dependencies.GroupDependency;
import pnm.config.dependencies.MultiValueDependency;
import pnm.config.dependencies.RangeDependency;
import pnm.config.dependencies.StaticTableRowDependency;
import pnm.config.dependencies.TabDependency;
import pnm.config.dependencies.ValueDependency;
import pnm.util.PnmLogger;

/**
 * A factory to create different type of XFields depending on the data_type
 * e.g. IntegerXField, StringXField, ButtonXField, RangeXField, EnumXField
 */
public final class XFieldFactory
{
  /**
   * Static logger shared by both overloads for entry, exit and error tracing.
   */
  private static final PnmLogger LOG = PnmLogger.getPnmLogger(XFieldFactory.class);

  /**
   * A null fld_spec skips the switch with no error log and returns null; only an unrecognised data
   * type is logged.
   */
  public static XField createField( Object id, Object parent_id,
  TableFieldSpec fld_spec, String fld_name, Object label, int position,
  XWindow parent )
  {
      LOG.enter("createField from TableFieldSpec");

      XField field = null;
      if ( null != fld_spec )
      {
        // The type comes from the spec itself, so the caller cannot override it; a spec whose data
        // type is 2 yields an EnumXField.
        int data_type = fld_spec.get_data_type();

        switch ( data_type )
        {
          case 4:
          { // string field
            field = new StringXField( id,  parent_id,  fld_spec, fld_name, label,
            position, parent );

            break;
          }
          case 1:
          { // integer field
            field = new IntegerXField( id,  parent_id,  fld_spec, fld_name, label,
            position, parent );

            break;
          }

          case 2:
          { // enum field
            field = new EnumXField( id,  parent_id,  fld_spec, fld_name, label,
            position, parent );
            break;
          }

          case 7:
          { // button field
            field = new ButtonXField( id,  parent_id,  fld_spec, fld_name, label,
            position, parent );

            break;
          }
          case 3:
          { // range field
            field = new RangeXField( id,  parent_id,  fld_spec, fld_name, label,
            position, parent );

            break;
          }
          // Any other value, such as 5, is logged as an error, and the method goes on to return
          // null.
          default:
          {
            LOG.error( "createField - invalid XField type: ", Integer.valueOf(data_type), " was received" );
            break;
          }
        } // end switch
      } // end if

      // Records the result in the exit trace, null included, before returning it.
      LOG.exit("createField", field);
      return field;
  }

  /**
   * Here the caller chooses data_type and it is not read from metadata; it serves both as the
   * switch key and as a constructor argument. Null metadata returns null without logging, even
   * when data_type is one of the known values.
   */
  public static XField createField( Object id, Object parent_id, String typeid,
  String name, ConfigurationFields metadata,
  Vector<ValueDependency> value_dependents, Vector<GroupDependency> group_dependents,
  Vector<EnumDependency> enum_dependents, Vector<RangeDependency> range_dependents,
  Vector<StaticTableRowDependency> static_table_row_dependents, Vector<EqualityDependency> equality_dependents,
  Vector<ComputationDependency> computation_dependents, Vector<MultiValueDependency> multi_value_dependents,
  Vector<TabDependency> tab_dependents,
  int data_type, String label, int position, XWindow parent )
  {
      LOG.enter("CreateField from ConfigurationFields");

      XField field = null;
      if ( null != metadata )
      {
        switch ( data_type )
        {
          case 4:
          { // string field
            field = new StringXField( id,  parent_id,  typeid, name, metadata,
            value_dependents, group_dependents, enum_dependents,
            range_dependents, static_table_row_dependents, equality_dependents,
            computation_dependents, multi_value_dependents, tab_dependents, data_type, label, position, parent );

            break;
          }
          case 1:
          { // integer field
            field = new IntegerXField( id,  parent_id,  typeid, name, metadata,
            value_dependents, group_dependents, enum_dependents,
            range_dependents, static_table_row_dependents, equality_dependents,
            computation_dependents, multi_value_dependents, tab_dependents, data_type, label, position, parent );

            break;
          }

          case 2:
          { // enum field
            field = new EnumXField( id,  parent_id,  typeid, name, metadata,
            value_dependents, group_dependents, enum_dependents,
            range_dependents, static_table_row_dependents, equality_dependents,
            computation_dependents, multi_value_dependents, tab_dependents, data_type, label, position, parent );
            break;
          }

          case 7:
          { // button field
            field = new ButtonXField( id,  parent_id,  typeid, name, metadata,
            value_dependents, group_dependents, enum_dependents,
            range_dependents, static_table_row_dependents, equality_dependents,
            computation_dependents, multi_value_dependents, tab_dependents, data_type, label, position, parent );

            break;
          }
          case 3:
          { // range field
            field = new RangeXField( id,  parent_id,  typeid, name, metadata,
            value_dependents, group_dependents, enum_dependents,
            range_dependents, static_table_row_dependents, equality_dependents,
            computation_dependents, multi_value_dependents, tab_dependents, data_type, label, position, parent );

            break;
          }
          default:
          {
            // For an unknown type, such as 0, the value is logged and null is returned, as in the
            // first overload.
            LOG.error( "createField - invalid XField type: " , Integer.valueOf(data_type), " was received" );
            break;
          }
        } // end switch
      } // end if

      // Callers must check for null, since a null metadata argument and an unknown type both end
      // here with no field.
      LOG.exit("CreateField", field);
      return field;
  }
}
