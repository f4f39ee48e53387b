/*
 * Callback that receives each new TerminusLocation result.
 */
package com.dorsario.baselib.location;

public interface LocationListener {
    void onLocationChanged(TerminusLocation location);
}
