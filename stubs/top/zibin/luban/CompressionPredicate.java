// Stand-in for the Luban image compressor (not served here): only the members this app calls.
package top.zibin.luban;

public interface CompressionPredicate {
    /** False: the file is handed back as it is, without compressing. */
    boolean apply(String path);
}
