// Stand-in for the Luban image compressor (not served here): only the members this app calls.
package top.zibin.luban;

public interface OnRenameListener {
    /** The name of the compressed file for the given source; null keeps a generated name. */
    String rename(String filePath);
}
