/* Stand-in for Luban (not served by any registry): says whether an image should be compressed at all. */
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
