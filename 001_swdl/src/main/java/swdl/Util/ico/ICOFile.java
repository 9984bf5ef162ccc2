/*
 * Reads the whole icon file into memory, checks its six-byte header, then walks the 16-byte
 * directory entries for each image's size and offset and decodes each image with readImage.
 * PNG-encoded images go to ImageIO. Bitmap images are decoded pixel by pixel into ARGB
 * BufferedImages. The little-endian readers u16 and s32 underlie every field read. The constructor
 * fills the array that getICOImages returns.
 */
package swdl.Util.ico;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.imageio.ImageIO;

/**
 * Reads the images of a Windows icon (.ico) file: images stored as PNG, or as device
 * independent bitmaps of 1, 4, 8, 24 or 32 bits per pixel with their transparency mask.
 */
public class ICOFile
{
    protected Image[] m_images;

    /**
     * @param path path of the icon file
     * @throws IOException if the file cannot be read or is no icon file
     */
    public ICOFile(String path) throws IOException
    {
        byte[] data;
        RandomAccessFile file = new RandomAccessFile(new File(path), "r");
        try
        {
            data = new byte[(int) file.length()];
            file.readFully(data);
        }
        finally
        {
            file.close();
        }
        // Bytes 0-1 must be 0 and bytes 2-3 must be 1. Data shorter than six bytes is rejected
        // before the image count is read.
        if (data.length < 6 || u16(data, 0) != 0 || u16(data, 2) != 1)
        {
            throw new IOException("Not an icon file: " + path);
        }
        int count = u16(data, 4);
        m_images = new Image[count];
        for (int i = 0; i < count; i++)
        {
            // Entry i starts at 6 + 16 * i, so the third image (i = 2) starts at byte 38. Its size
            // is at +8 and its offset at +12.
            int entry = 6 + 16 * i;
            if (entry + 16 > data.length)
            {
                throw new IOException("Truncated icon directory: " + path);
            }
            int size = s32(data, entry + 8);
            int offset = s32(data, entry + 12);
            // Negative values and images that end past the data are rejected before any decoding.
            if (offset < 0 || size < 0 || offset + size > data.length)
            {
                throw new IOException("Icon image " + i + " lies outside the file: " + path);
            }
            m_images[i] = readImage(data, offset, size);
        }
    }

    /**
     * @return the images of the icon, in the order of the file
     */
    public Image[] getICOImages()
    {
        return m_images;
    }

    protected static Image readImage(byte[] d, int off, int size) throws IOException
    {
        // PNG signature
        if (size > 8 && (d[off] & 0xff) == 0x89 && d[off + 1] == 'P' && d[off + 2] == 'N' && d[off + 3] == 'G')
        {
            BufferedImage png = ImageIO.read(new ByteArrayInputStream(d, off, size));
            if (png == null)
                throw new IOException("Unreadable PNG icon image");
            return png;
        }
        int headerSize = s32(d, off);
        int width = s32(d, off + 4);
        int height = s32(d, off + 8) / 2; // the height covers the colour and the mask bitmaps
        int bits = u16(d, off + 14);
        int colours = s32(d, off + 32);
        // A colour count of 0 means a full palette. At 4 bits this gives 16 entries of 4 bytes
        // each.
        if (colours == 0 && bits <= 8)
            colours = 1 << bits;
        if (bits != 1 && bits != 4 && bits != 8 && bits != 24 && bits != 32)
            throw new IOException("Unsupported icon bit depth " + bits);
        int palette = off + headerSize;
        int pixels = palette + ((bits <= 8) ? 4 * colours : 0);
        // Rows are padded to a multiple of 4 bytes. Width 10 at 4 bits is 40 bits, so (40 + 31) /
        // 32 * 4 = 8 bytes.
        int rowBytes = ((width * bits + 31) / 32) * 4;
        // The mask has one bit per pixel with the same padding, so width 10 gives 4 bytes.
        int maskRowBytes = ((width + 31) / 32) * 4;
        // The mask bitmap directly follows the colour bitmap.
        int mask = pixels + rowBytes * height;
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++)
        {
            // bitmap rows are stored bottom up
            int row = pixels + (height - 1 - y) * rowBytes;
            int maskRow = mask + (height - 1 - y) * maskRowBytes;
            for (int x = 0; x < width; x++)
            {
                int argb;
                if (bits == 32)
                {
                    int p = row + 4 * x;
                    // 32-bit pixels are stored as blue, green, red, alpha. Alpha comes from the
                    // fourth byte and the mask is not read.
                    argb = ((d[p + 3] & 0xff) << 24) | ((d[p + 2] & 0xff) << 16) | ((d[p + 1] & 0xff) << 8) | (d[p] & 0xff);
                }
                else
                {
                    int rgb;
                    if (bits == 24)
                    {
                        int p = row + 3 * x;
                        rgb = ((d[p + 2] & 0xff) << 16) | ((d[p + 1] & 0xff) << 8) | (d[p] & 0xff);
                    }
                    else
                    {
                        int bitPos = x * bits;
                        // Indices are packed from the high bits first. At 4 bits, x = 3 gives
                        // bitPos 12, which is byte 1 with shift 0, the low nibble.
                        int index = ((d[row + bitPos / 8] & 0xff) >> (8 - bits - bitPos % 8)) & ((1 << bits) - 1);
                        int c = palette + 4 * index;
                        rgb = ((d[c + 2] & 0xff) << 16) | ((d[c + 1] & 0xff) << 8) | (d[c] & 0xff);
                    }
                    // The mask is used only when it lies wholly within the data; otherwise the
                    // pixel is opaque. A set bit makes the pixel fully transparent.
                    boolean transparent = mask + maskRowBytes * height <= d.length
                        && ((d[maskRow + x / 8] >> (7 - x % 8)) & 1) == 1;
                    argb = (transparent ? 0 : 0xff000000) | rgb;
                }
                img.setRGB(x, y, argb);
            }
        }
        return img;
    }

    protected static int u16(byte[] d, int off)
    {
        // The value is little-endian, so bytes 0x01 0x02 give 0x0201.
        return (d[off] & 0xff) | ((d[off + 1] & 0xff) << 8);
    }

    protected static int s32(byte[] d, int off)
    {
        // The upper half is shifted by 16, so the sign of the result comes from the fourth byte.
        return u16(d, off) | (u16(d, off + 2) << 16);
    }
}
