package pnm.util;

/**
 * Immutable-by-reference event: a name plus the attribute array passed in, handed to active
 * objects through PnmEventDistributor.
 */
public class PnmEvent

{
   //variable declarations
   protected String _eventName;
   protected Object _attributeValues[];
   // callback to be called once the event has been consumed (may be null)
   protected PnmEventCallback _callback;


   /***************************************************************************
    * Class Constructor.
    **************************************************************************/

   public PnmEvent(String pmEventName, Object pmValues[])

      {
      _eventName = pmEventName;
      // The array is kept as given, so later changes by the caller show through
      // getAttributeValues().
      _attributeValues = pmValues;
      }



   /***************************************************************************
    * Class Constructor, with a callback for when the event has been consumed.
    **************************************************************************/

   public PnmEvent(String pmEventName, Object pmValues[], PnmEventCallback pmCallback)

      {
      this(pmEventName, pmValues);
      _callback = pmCallback;
      }



   /***************************************************************************
    * Gets the current _eventName.
    **************************************************************************/

   public String getEventName()

      {
      return(_eventName);
      }



   /***************************************************************************
    * Gets the current _attributeValues.
    **************************************************************************/

   public Object[] getAttributeValues()

      {
      // Returns the stored array itself; changes made by the receiver affect every holder of this
      // event.
      return(_attributeValues);
      }
   
   
   
   /***************************************************************************
    * Gets a String representation of this object.
    **************************************************************************/
   
   public String toString()
   
   	{
   	return(_eventName);
   	}
   
   
   
}



// End of PnmEvent.Java
