/*
 * Maps a character offset in a text file to a 1-based line number by reopening the file with
 * RandomAccessFile and rescanning it from the start on every call. convertBuff also captures the
 * text of the line that contains the offset, which getLine then returns. Results are kept in
 * fields read back through the getters, so they reflect only the most recent call. The handle
 * stays open until close or finalizer is called.
 */
package swdl.Parser;

import java.io.IOException;
import java.io.RandomAccessFile;

public class CharCnt2Line {

    protected RandomAccessFile  _raf       = null;
    protected String     _filePath         = null;
    protected int 		 _char_pos         = 0;
    protected int        _line_no          = 0;
    protected int        _char_no          = 0;
    protected StringBuffer _buf            = null;
    /**
     * The private no-argument constructor leaves a path-taking constructor as the only way to
     * build an instance.
     */
    private CharCnt2Line() {
        super();
    }

    public CharCnt2Line(String filePath){
     super();
     // Copying a null path throws NullPointerException before any file is opened.
     _filePath = new String(filePath);
     //open the file and keep the handle
     try {
       // When opening fails, _raf stays null, and any later convert or convertBuff call returns 0.
       _raf    = new RandomAccessFile(_filePath,"r");
     } catch ( IOException  ce) {
        System.out.println(" CharCnt2Line constructor, got IOException when creating RandomAccessFile :" + _filePath + " exception : " + ce.getMessage());
        return;
      }
  }

  /**
   * This is an ordinary method, not Object.finalize, so the file handle is released only when a
   * caller invokes it or close.
   */
  public void finalizer() {
    close();
  }

  public void close() {
    if(_raf != null) {
      try {
        _raf.close();
      } catch (IOException ie)
      {
        System.err.println("Got IOException when closing reader in CharCnt2Line file: " + _filePath + "\n" + ie.getMessage());
      }
      // Clearing the handle makes a second close a no-op, and it makes later convert or
      // convertBuff calls return 0.
      _raf = null;
    }
  }

  public synchronized int convert(int charPos) {
    int i=0;
    int c=0;
    _char_pos = charPos;
    _line_no = 1;
    _char_no = 1;
    System.out.println(" convert, value: " +charPos);
    if(_raf == null) {
      _line_no = 0;
      return _line_no;
    }
    try {
      _raf.seek(0);
    } catch ( IOException ie) {
      System.err.println("Got IOException when reseting reader in CharCnt2Line file: " + _filePath + "\n" + ie.getMessage());
      _line_no = 0;
      return _line_no;
    }

    try {
     // RandomAccessFile.read returns single bytes, so the offset counts bytes rather than decoded
     // characters; past end of file it returns -1, and the loop still ends because it is bounded
     // by i.
     while(i<=_char_pos)
     {
      c = _raf.read();
      ++i;
      char ch = (char)c;
      switch(ch) {
       case '\n':  {++_line_no; _char_no = 0;break;}
       case '\r':  {break;}
       default:    {++_char_no; break;}
      } //end switch
     }
    } catch (IOException ie) {
      System.err.println("Got IOException when reading in CharCnt2Line file: " + _filePath + "\n" + ie.getMessage());
      _line_no  = 0;
    }
    return _line_no;
  }

  /**
   * Works like convert, but after passing the offset it keeps reading to the next newline or end
   * of file, and it collects into _buf the text of the line that holds the offset.
   */
  public synchronized int convertBuff(int charPos) {
    int i=0;
    int c=0;
    _char_pos = charPos;
    _line_no = 1;
    _char_no = 1;
    if(_raf == null) {
      _line_no = 0;
      return _line_no;
    }
    try {
      _raf.seek(0);
    } catch ( IOException ie) {
      System.err.println("Got IOException when reseting reader in CharCnt2Line file: " + _filePath + "\n" + ie.getMessage());
      _line_no = 0;
      return _line_no;
    }
    char ch = '\0';
    _buf = new StringBuffer();
    try {
     // past the position, keep reading to the end of its line (or of the file)
     while(i<=_char_pos || (ch != '\n' && c != -1))
     {
      c = _raf.read();
      ch = (char)c;
      ++i;
      switch(ch) {
       case '\n':  {
       	               // A newline after the offset neither advances the line count nor clears the
       	               // buffer; it only satisfies the loop condition, which stops there.
       	               if(i<=_char_pos) {
       	               	++_line_no;
       	               	_char_no = 1;
       	                _buf = new StringBuffer();
       	               }
       	               break;
       	      }
       case '\r':  {break;}
       default:    {
                       _buf.append(ch);
                       // Characters after the offset are still added to the buffer to complete the
                       // line, but they no longer advance the column count.
                       if(i<=_char_pos)
                       	++_char_no;
                         break;
                       }
      } //end switch
     }
    } catch (IOException ie) {
      System.err.println("Got IOException when reading in CharCnt2Line file: " + _filePath + "\n" + ie.getMessage());
      // On a read error the line number becomes 0, while _buf keeps whatever part of the line had
      // been collected.
      _line_no  = 0;
    }
    return _line_no;
  }
    /**
     * Returns the line computed by the last convert or convertBuff call, or 0 if the file could
     * not be opened or read.
     */
    public int getLineNo(){
      return _line_no;
    }
    public int getCharNo(){
     return _char_no;
    }
    //get the line - only valid if convertBuff was called last
    public String getLine(){ return _buf.toString(); }
}
