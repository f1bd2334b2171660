// Stand-in for qiniu android-netdiag's com.qiniu.android.netdiag.TraceRoute (not served by any
// registry the build uses). Only the call NetworkDiagnosisHelper makes. The JDK cannot send
// TTL-limited probes, so the route is reported as its final hop only: the target is resolved and
// probed with InetAddress.isReachable (ICMP echo or TCP port 7), and the one hop line carries the
// address that answered, or "*" with no time when none did.
package com.qiniu.android.netdiag;

import java.net.InetAddress;

public final class TraceRoute {

    private static final int TIMEOUT_MS = 3000;

    public interface Callback {
        void complete(Result result);
    }

    /** The hop lines written, joined by newlines. */
    public static final class Result {
        public final String ip;
        public final String content;

        Result(String ip, String content) {
            this.ip = ip;
            this.content = content;
        }
    }

    /** Lets a caller stop waiting; the single probe cannot be interrupted once sent. */
    public interface Task {
        void stop();
    }

    private TraceRoute() {
    }

    /**
     * Runs on a background thread; writes hop lines as "N.\taddress\tTIMEms" (time empty when the
     * hop did not answer), then completes.
     */
    public static Task start(final String address, final Output output, final Callback complete) {
        final boolean[] stopped = {false};
        new Thread(() -> {
            String line;
            String ip = address;
            try {
                InetAddress target = InetAddress.getByName(address);
                ip = target.getHostAddress();
                long start = System.nanoTime();
                boolean reachable = target.isReachable(TIMEOUT_MS);
                long ms = (System.nanoTime() - start) / 1_000_000;
                line = reachable ? "1.\t" + ip + "\t" + ms + "ms" : "1.\t*\t";
            } catch (Exception e) {
                line = "1.\t*\t";
            }
            if (stopped[0]) {
                return;
            }
            output.write(line);
            complete.complete(new Result(ip, line));
        }, "TraceRoute").start();
        return () -> stopped[0] = true;
    }
}
