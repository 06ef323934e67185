/*
 * Callback pair: onError takes an oa5, and onResult takes a qi7, a ve2 and a zq7.c.
 */
package unnamed;

public interface ResultCallback9 {
    void onError(oa5 input);

    void onResult(qi7 source, ve2 target, zq7.c generator);
}
