// Stand-in for the app's backend server, which can't be had: an error reply.
package standin;

/** Thrown by an action; its message is sent back as the envelope's "error". */
public class Fail extends RuntimeException {
    public Fail(String message) {
        super(message);
    }
}
