package swdl.SystemComponents;

import java.util.Hashtable;

import swdl.Util.SwdlLogger;

/**
 * This class contains the relationship between the destination device type
 * with its software type, and the S/W series (model, level) of the system release.
 */
class UpgradeConvertModel
{
  protected static String FILE = Thread.currentThread().getName()+" UpgradeConvertModel";  
  /**
   * Bit flags; an entry may combine them, e.g. P|C = 6.
   */
  public static final int __ = 0x00;
  public final static int U = 0x01;
  public final static int P = 0x02;
  public final static int C = 0x04;
  /**
   * Row is the source group and column the destination group, both from hashDeviceTypes; the
   * diagonal is U, a plain upgrade of the same type.
   */
  private final static int [][] iMatrix = {
      { U, C, C, C, __ ,__, __ , __ , C}, //br
      { C, U, C, C, __ ,__, __ , __ , C}, //sitectrl
      { C, C, U, C, __ ,__, __ , __ , C}, //avl and xcdr comparator
      {P|C,C, C, U, __ ,__, __ , __ , C}, //Versahub prime lan
      { __,__, __, __, U, C, C, C, __},   //Spectra_BR to Spectra_BR
      { __, P, __, __, C, U, C, C, __},   //Spectra_SC to Sprect_SC
      { __,__, P, __, C, C, U, C, __},    //Spectra AVL to Spectra Comparator
      { __,__, __, __, C, C, C, U, __},   //Spectra xcdr to Spectra xcdr
      { C, C, C, C, __,__, __ , __ , U}, //CDMA BR to CDMA BR
  };

  private static final int BR = 1;
  private static final int SC = 2;
  private static final int CM = 4;


  /** rows and columns: 0 = base radio, 1 = site controller, 2 = comparator */
  private static final int [][] cMatrix = {
      { U, __, __ }, //br
      { __, P, P|C }, //sitectrl
      { __, P|C, C }  //comparator
  };

  /** Maps the destination device type with its supported group */
  Hashtable<String, Integer> hashDeviceTypes;

/**
   * Maps each supported device type string to its row/column in iMatrix.
   */
  UpgradeConvertModel() {
    hashDeviceTypes =  new Hashtable<String, Integer>();
    // Device type index to matrix index; e.g. type 13 maps to row and column 7, type 7 to 8.
    hashDeviceTypes.put(DeviceType.instance(1).getDeviceTypeString(), new Integer(0));
    hashDeviceTypes.put(DeviceType.instance(3).getDeviceTypeString(), new Integer(1));
    hashDeviceTypes.put(DeviceType.instance(5).getDeviceTypeString(), new Integer(2));
    hashDeviceTypes.put(DeviceType.instance(2).getDeviceTypeString(), new Integer(3));
    hashDeviceTypes.put(DeviceType.instance(0).getDeviceTypeString(), new Integer(4));
    hashDeviceTypes.put(DeviceType.instance(4).getDeviceTypeString(), new Integer(5));
    hashDeviceTypes.put(DeviceType.instance(6).getDeviceTypeString(), new Integer(6));
    hashDeviceTypes.put(DeviceType.instance(13).getDeviceTypeString(), new Integer(7));
    hashDeviceTypes.put(DeviceType.instance(7).getDeviceTypeString(), new Integer(8));
  }


  /**
   * @param srcDeviceType - device type string selecting the row of iMatrix
   * @param destDeviceType - device type string selecting the column of iMatrix
   * @return ret - a value to represent the upgrade/convert index mask, or 0 if
   * either type is unknown
   */
  public int getVal(final String srcDeviceType, final String destDeviceType) {
    int idx = __;
    int ret = 0 ;
    int h = -1;
    int g = -1;
    try {
      // An unregistered string makes the get return null, and the unboxing throws, turning that
      // into a 0 result.
      g = hashDeviceTypes.get(srcDeviceType).intValue();
      h = hashDeviceTypes.get(destDeviceType).intValue();
    } catch (java.lang.NullPointerException e) {
      SwdlLogger.warn(FILE,"Cannot search for nothing. Wrong S/W type."+"e = "+e.getMessage());
      return __;
    }
    try {
      idx = iMatrix[g][h];
      ret = (idx);
    } catch (java.lang.ArrayIndexOutOfBoundsException w) {
      SwdlLogger.fatal(FILE,"Unable to find match S/W type."+w.getMessage());
      return __;
    }
    SwdlLogger.info(FILE,"Flags:\nUPGRADE="+U+"\nUPGRADE PROXY="+P+"\nCONVERT="+C+"\nUPGRADE PROXY | CONVERT= 2 | 4 = "+
		    (P|C)+"\n getVal("+srcDeviceType+","+destDeviceType+") return "+ret);
    return ret;
  }

  public static int getConvertIndexMask(final DeviceType srcDeviceType, final DeviceType destDeviceType) {
    int ret = __ ;
    int rowIdx = -1;
    int colIdx = -1;

    SwdlLogger.warn(FILE,".getConvertIndexMask "+srcDeviceType.getDeviceTypeString()+" ==>> "+destDeviceType.getDeviceTypeString());

    if (srcDeviceType.isThisDeviceABaseRadio()) {
      // A device in none of the three groups leaves the index at -1, which the catch below turns
      // into 0.
      rowIdx=0;
    } else if (srcDeviceType.isThisDeviceASiteController()) {
      rowIdx=1;
    } else if (srcDeviceType.isThisDeviceAComparator()) {
      rowIdx=2;
    }

    if (destDeviceType.isThisDeviceABaseRadio()) {
      colIdx=0;
    } else if (destDeviceType.isThisDeviceASiteController()) {
      colIdx=1;
    } else if (destDeviceType.isThisDeviceAComparator()) {
      colIdx=2;
    }

    try {
      ret = ( cMatrix[rowIdx][colIdx]);
    } catch (java.lang.ArrayIndexOutOfBoundsException e) {
      SwdlLogger.fatal(FILE," invalid index mask (fromIdx="+rowIdx+" toIdx="+colIdx+")\n"+e.getMessage());
    } finally {
      SwdlLogger.warn(FILE,".getConvertIndexMask return "+ret);
    }
    return ret;
  }
};
