/*
 * Stand-in for gomobile's go.Seq (part of the libbox AAR), whose real class loads the Go native
 * library. Nothing is loaded here; the context is only kept.
 */
package go;

public class Seq {
    private static Object context;

    public static void setContext(Object context) {
        Seq.context = context;
    }
}
