// Stand-in for the DSBridge web bridge (not served here): only the members this app calls.
package wendu.dsbridge;

/** Answers a page script's call: complete ends it, setProgressData sends a partial result. */
public interface CompletionHandler<T> {
    void complete(T result);

    void complete();

    void setProgressData(T data);
}
