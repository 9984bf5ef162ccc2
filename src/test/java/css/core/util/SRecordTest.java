/*
 * Encodes four bytes as S1 records and feeds every line the encoder produced, trailer included, to
 * a second SRecord in the same format. It expects exactly those four bytes back as hex.
 */
package css.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SRecordTest
{
   /** S1 lines, trailer included, decode in S1 mode to the bytes encoded and no more. */
   @Test
   public void s1RoundTripKeepsTheDataLength() throws Exception
   {
      SRecord encoder = new SRecord();
      encoder.setEncodeFormat(SRecord.S1Format);
      encoder.setValue(new byte[] { 1, 2, 3, 4 }, 0, 4);
      encoder.encodeSrecord(false, 0, 0, 0);

      SRecord decoder = new SRecord();
      decoder.setEncodeFormat(SRecord.S1Format);
      for (int i = 0; i < encoder.getLineCount(); i++)
      {
         assertTrue(decoder.validateAndSetLine(encoder.getLine()));
      }
      // A length above 4 would mean the trailer line was taken as data.
      assertEquals(4, decoder.getDataLength());
      assertEquals("01020304", decoder.getStringValue(0, 4));
   }
}
