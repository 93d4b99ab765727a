// Stand-in for the app's backend server, which can't be had: one action of /API/APIJZ.ashx.
package standin;

/** One action. The returned value becomes the envelope's "result" (String as is, else JSON text). */
public interface Action {
    Object run(Call c) throws Exception;
}
