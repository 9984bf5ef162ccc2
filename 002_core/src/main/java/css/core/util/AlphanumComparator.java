package css.core.util;

import java.util.Comparator;

/**
 * Natural order of strings: runs of digits compare by their number, the rest by character, so
 * "1.2" < "1.10" and "a2" < "a10".
 */
public class AlphanumComparator implements Comparator<String>
{
   /**
    * Compares two strings run by run.
    * @param sA The first string.
    * @param sB The second string.
    * @return Less than, equal to or greater than 0 as sA sorts before, with or after sB.
    */
   public int compare(String sA, String sB)
   {
      int i = 0;
      int j = 0;
      while ((i < sA.length()) && (j < sB.length()))
      {
         char cA = sA.charAt(i);
         char cB = sB.charAt(j);
         if (Character.isDigit(cA) && Character.isDigit(cB))
         {
            int nEndA = endOfDigits(sA, i);
            int nEndB = endOfDigits(sB, j);
            // Leading zeros are dropped, so "a007" and "a7" compare as equal.
            String sNumA = stripZeros(sA.substring(i, nEndA));
            String sNumB = stripZeros(sB.substring(j, nEndB));
            // the longer number is the bigger; same length compares digit by digit
            int nResult = (sNumA.length() != sNumB.length()) ? (sNumA.length() - sNumB.length()) : sNumA.compareTo(sNumB);
            if (0 != nResult)
            {
               return nResult;
            }
            i = nEndA;
            j = nEndB;
         }
         else
         {
            if (cA != cB)
            {
               // Non-digit characters compare by char code, so "B" sorts before "a".
               return cA - cB;
            }
            i++;
            j++;
         }
      }
      // Once one string is used up, the one with more left sorts later: "a" versus "a1" gives 0 -
      // 1 = -1.
      return (sA.length() - i) - (sB.length() - j);
   }

   /**
    * @return The index after the run of digits that starts at nStart.
    */
   private static int endOfDigits(String s, int nStart)
   {
      int nEnd = nStart;
      while ((nEnd < s.length()) && Character.isDigit(s.charAt(nEnd)))
      {
         nEnd++;
      }
      return nEnd;
   }

   /**
    * @return The digits without leading zeros ("0" stays).
    */
   private static String stripZeros(String sDigits)
   {
      int n = 0;
      // The loop stops before the last digit, so "000" becomes "0" and not an empty string.
      while ((n < sDigits.length() - 1) && (sDigits.charAt(n) == '0'))
      {
         n++;
      }
      return sDigits.substring(n);
   }
}
