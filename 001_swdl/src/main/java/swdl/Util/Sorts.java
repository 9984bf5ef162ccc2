package swdl.Util;

import swdl.SystemComponents.Channel;
import swdl.SystemComponents.Device;
import swdl.SystemComponents.Lan;

/**
 * Stable merge sorts (ascending) of the system components by their ids.
 */
public class Sorts
{
    /**
     * Sorts an array of Lan objects by lan id.
     */
    public static void mergeSort(Object[] lans)
    {
        // Keys are read once, so the merge compares plain ints and moves each key together with
        // its item.
        int[] keys = new int[lans.length];
        for (int i = 0; i < lans.length; i++)
        {
            // Every element must be a Lan; otherwise a ClassCastException is thrown before
            // anything is moved.
            keys[i] = ((Lan) lans[i]).getLanId();
        }
        mergeSort(lans, keys);
    }

    /**
     * Sorts channels by channel id.
     */
    public static void mergeSort(Channel[] channels)
    {
        int[] keys = new int[channels.length];
        for (int i = 0; i < channels.length; i++)
        {
            keys[i] = channels[i].getChannelId();
        }
        mergeSort(channels, keys);
    }

    /**
     * Sorts devices by device id.
     */
    public static void mergeSort(Device[] devices)
    {
        int[] keys = new int[devices.length];
        for (int i = 0; i < devices.length; i++)
        {
            keys[i] = devices[i].getDevId();
        }
        mergeSort(devices, keys);
    }

    /**
     * Sorts items in place by their keys (keys[i] belongs to items[i]); equal keys keep their
     * order.
     */
    protected static void mergeSort(Object[] items, int[] keys)
    {
        Object[] itemBuf = new Object[items.length];
        int[] keyBuf = new int[keys.length];
        // Bottom up: runs of width 1, 2, 4 and so on are merged in pairs. An array of 0 or 1 items
        // is left unchanged.
        for (int width = 1; width < items.length; width *= 2)
        {
            // A trailing run with no partner is skipped because it is already sorted. For example,
            // with length 5 and width 2, the range [0,4) is merged and index 4 waits for width 4.
            for (int lo = 0; lo < items.length - width; lo += 2 * width)
            {
                int mid = lo + width;
                int hi = Math.min(lo + 2 * width, items.length);
                int i = lo, j = mid, k = lo;
                while (i < mid || j < hi)
                {
                    // Taking from the left run on equal keys keeps the sort stable.
                    if (j >= hi || (i < mid && keys[i] <= keys[j]))
                    {
                        itemBuf[k] = items[i];
                        keyBuf[k++] = keys[i++];
                    }
                    else
                    {
                        itemBuf[k] = items[j];
                        keyBuf[k++] = keys[j++];
                    }
                }
                // The keys move back too; otherwise the next pass would compare keys that no
                // longer belong to the items.
                System.arraycopy(itemBuf, lo, items, lo, hi - lo);
                System.arraycopy(keyBuf, lo, keys, lo, hi - lo);
            }
        }
    }
}
