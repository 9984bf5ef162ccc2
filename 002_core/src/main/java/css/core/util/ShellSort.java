package css.core.util;

import java.util.Comparator;

/**
 * Shell sort of an array in place, ordered by a comparator.
 */
public class ShellSort
{
   /**
    * Sorts the array in ascending order of the comparator.
    * @param oArray The array to sort.
    * @param oComparator The order.
    */
   @SuppressWarnings({ "rawtypes", "unchecked" })
   public static void sort(Object[] oArray, Comparator oComparator)
   {
      // gaps 1, 4, 13, 40 .. (Knuth)
      int nGap = 1;
      // Example: for 40 elements 40/3 = 13, so the gap grows 1, 4, 13 and the first pass uses 13.
      // Arrays of 0 or 1 element skip all moves.
      while (nGap < oArray.length / 3)
      {
         nGap = 3 * nGap + 1;
      }
      for (; nGap > 0; nGap /= 3)
      {
         for (int i = nGap; i < oArray.length; i++)
         {
            Object oValue = oArray[i];
            int j = i;
            // The strict > stops equal elements from passing each other within one gap, but Shell
            // sort as a whole is not stable.
            for (; (j >= nGap) && (oComparator.compare(oArray[j - nGap], oValue) > 0); j -= nGap)
            {
               oArray[j] = oArray[j - nGap];
            }
            oArray[j] = oValue;
         }
      }
   }
}
