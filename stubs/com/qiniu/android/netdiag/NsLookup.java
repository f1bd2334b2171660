// Stand-in for qiniu android-netdiag's com.qiniu.android.netdiag.NsLookup (not served by any
// registry the build uses). Only the call NetworkDiagnosisHelper makes. The lookup is handed on to
// the JDK resolver (InetAddress), which asks the system's DNS servers: the serverIp argument is
// reported in the output but cannot be chosen through the JDK.
package com.qiniu.android.netdiag;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class NsLookup {

    public interface Callback {
        void complete(Record[] records);
    }

    /** One resolved address: domain, address, record type ("A" or "AAAA"). */
    public static final class Record {
        public final String domain;
        public final String value;
        public final String type;

        Record(String domain, String value, String type) {
            this.domain = domain;
            this.value = value;
            this.type = type;
        }

        @Override
        public String toString() {
            return domain + "\t" + value + "\t" + type;
        }
    }

    private NsLookup() {
    }

    /**
     * Resolves domain on a background thread; writes one "domain\taddress\ttype" line per
     * address (callers split on the tab), then completes with all records (none when it fails).
     */
    public static void start(final String domain, final String serverIp, final Output output,
            final Callback complete) {
        new Thread(() -> {
            Record[] records;
            try {
                InetAddress[] addresses = InetAddress.getAllByName(domain);
                records = new Record[addresses.length];
                for (int i = 0; i < addresses.length; i++) {
                    String type = addresses[i].getAddress().length == 4 ? "A" : "AAAA";
                    records[i] = new Record(domain, addresses[i].getHostAddress(), type);
                    output.write(records[i].toString());
                }
            } catch (UnknownHostException | SecurityException e) {
                output.write("lookup of " + domain + " via " + serverIp + " failed: " + e.getMessage());
                records = new Record[0];
            }
            complete.complete(records);
        }, "NsLookup").start();
    }
}
