/*
 * Supplies an OkHttp Dns resolver that prefers the addresses listed in the dns.json asset. A
 * static block reads the whole asset once, when the class is first used, parses it with GsonHelper
 * into entries and indexes them by entry.a in hosts. createResolver returns a lookup that, for a
 * listed host, collects the IPs in b and then the resolved addresses of each domain in c. If that
 * yields nothing, or the host is not listed, it falls back to a normal system lookup of the
 * hostname.
 */
package app.network2;

import com.google.gson.reflect.TypeToken;
import com.sydelor.android.MMDApplication;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Dns;

public class DnsConfig {

    public static Map<String, DnsEntry> hosts = new HashMap<>();

    static {
        try {
            InputStream in = MMDApplication.getInstance().getAssets().open("dns.json");
            int size = in.available();
            byte[] buffer = new byte[size];
            in.read(buffer);
            in.close();

            // The bytes are decoded with the platform's default charset.
            String jsonStr = new String(buffer);
            List<DnsEntry> dnsEntries = GsonHelper.getGson().fromJson(jsonStr, new TypeToken<List<DnsEntry>>() {
            }.getType());

            for (int i = 0; i < dnsEntries.size(); i++) {
                DnsEntry entry = dnsEntries.get(i);
                // A later entry with the same a replaces an earlier one.
                hosts.put(entry.a, entry);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Map getHosts() {
        return hosts;
    }

    public static Dns createResolver(){
        Dns dnsResolver = new Dns() {
            @Override
            public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                List<InetAddress> addresses = new ArrayList<>();
                if (getHosts().containsKey(hostname)) {
                    DnsEntry dnsEntry = (DnsEntry) getHosts().get(hostname);
                    if (dnsEntry != null) {
                        List<String> ips = dnsEntry.b;
                        if (null != ips && !ips.isEmpty()) {
                            for (String ip : dnsEntry.b) {
                                // Literal addresses come first in the result, ahead of any
                                // addresses from the alternate domains.
                                addresses.add(InetAddress.getByName(ip));
                            }
                        }
                        List<String> domains = dnsEntry.c;
                        if (null != domains && !domains.isEmpty()) {
                            for (String domain : dnsEntry.c) {
                                // An alternate domain that does not resolve is skipped; the addresses
                                // gathered so far are kept.
                                try {
                                    addresses.addAll(Arrays.asList(InetAddress.getAllByName(domain)));
                                } catch (UnknownHostException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                // Example: a listed host whose b is empty and whose only c domain fails to resolve
                // reaches this point with no addresses, so it is resolved by its own name.
                if (addresses.isEmpty()) {
                    return Arrays.asList(InetAddress.getAllByName(hostname));
                } else {
                    return addresses;
                }
            }
        };

        return dnsResolver;
    }

    // 字段名即 dns.json 中的键：a 为域名，b 为 IP 列表，c 为备用域名列表
    public class DnsEntry {
        public String a;
        public List<String> b;
        public List<String> c;
    }
}
