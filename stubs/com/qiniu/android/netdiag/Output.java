// Stand-in for qiniu android-netdiag's com.qiniu.android.netdiag.Output (not served by any
// registry the build uses): the line sink both diagnostics write their progress to.
package com.qiniu.android.netdiag;

public interface Output {
    void write(String line);
}
