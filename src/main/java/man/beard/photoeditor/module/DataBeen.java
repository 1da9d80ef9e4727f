/*
 * Mutable holder that pairs an ID and a directory name with a flag stored as a String. The "false"
 * default is always replaced by the argument of the only constructor.
 */
package man.beard.photoeditor.module;

public class DataBeen {
  String ID, DirName;
  String flag = "false";

  public DataBeen(String id, String dirName, String flag) {

    this.ID = id;
    this.DirName = dirName;
    this.flag = flag;
  }

  public String getDirName() {
    return DirName;
  }

  public void setDirName(String DirName) {
    this.DirName = DirName;
  }
  public String getID() {
    return ID;
  }

  public void setID(String id) {
    this.ID = id;
  }

  public void setFlag(String flag) {
    this.flag = flag;
  }
  public String getFlag() {
    return flag;
  }

}
