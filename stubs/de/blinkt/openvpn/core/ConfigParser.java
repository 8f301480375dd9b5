// Stand-in for ConfigParser of the OpenVPN for Android library (de.blinkt.openvpn), which is
// published nowhere: the members this app calls, written from its callers. It reads an OpenVPN
// client configuration (.ovpn) into a VpnProfile.
package de.blinkt.openvpn.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.blinkt.openvpn.VpnProfile;

/**
 * Reads directives, one a line ("remote vpn.example 1194 udp"), skipping blank lines and comments
 * (# or ;). Inline files such as &lt;ca&gt;...&lt;/ca&gt; are kept as one argument. Quoted
 * arguments may hold spaces.
 */
public class ConfigParser {

    public static class ConfigParseError extends Exception {
        public ConfigParseError(String message) {
            super(message);
        }
    }

    private final Map<String, List<List<String>>> options = new HashMap<>();

    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader br = new BufferedReader(reader);
        String line;
        int lineNumber = 0;
        while ((line = br.readLine()) != null) {
            lineNumber++;
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) continue;

            if (line.startsWith("<") && line.endsWith(">") && !line.startsWith("</")) {
                String tag = line.substring(1, line.length() - 1);
                StringBuilder content = new StringBuilder();
                String inner;
                while (true) {
                    inner = br.readLine();
                    lineNumber++;
                    if (inner == null) {
                        throw new ConfigParseError("No closing </" + tag + "> for <" + tag + ">");
                    }
                    if (inner.trim().equals("</" + tag + ">")) break;
                    content.append(inner).append('\n');
                }
                List<String> args = new ArrayList<>();
                args.add(tag);
                args.add(content.toString());
                addOption(args);
                continue;
            }

            List<String> args = splitLine(line, lineNumber);
            if (!args.isEmpty()) addOption(args);
        }
    }

    /**
     * The first remote is the server; its port and protocol fall back to the "port" and "proto"
     * directives, then to 1194 and udp. A tap device is refused: Android VPNs carry IP only.
     */
    public VpnProfile convertProfile() throws ConfigParseError {
        // Reads only the remote, port, proto and dev directives; the library's converter also
        // takes certificates, keys, auth and routes into the profile, which this one never holds.
        List<String> dev = getFirst("dev");
        if (dev != null && dev.size() > 1 && dev.get(1).startsWith("tap")) {
            throw new ConfigParseError("Only tun devices are supported, not " + dev.get(1));
        }
        // Later remote lines are ignored here, while the library makes each one a connection of
        // the profile.
        List<String> remote = getFirst("remote");
        if (remote == null || remote.size() < 2) {
            throw new ConfigParseError("No remote server in the configuration");
        }
        List<String> port = getFirst("port");
        List<String> proto = getFirst("proto");

        VpnProfile profile = new VpnProfile();
        profile.mServerName = remote.get(1);
        if (remote.size() > 2) {
            profile.mServerPort = remote.get(2);
        } else {
            profile.mServerPort = port != null && port.size() > 1 ? port.get(1) : "1194";
        }
        String protocol;
        if (remote.size() > 3) {
            protocol = remote.get(3);
        } else {
            protocol = proto != null && proto.size() > 1 ? proto.get(1) : "udp";
        }
        // "tcp-client", "tcp4" and the like are all TCP.
        profile.mProtocol = protocol.startsWith("tcp") ? "tcp" : "udp";
        try {
            int portNumber = Integer.parseInt(profile.mServerPort);
            if (portNumber < 1 || portNumber > 65535) throw new NumberFormatException();
        } catch (NumberFormatException e) {
            throw new ConfigParseError("Bad port " + profile.mServerPort);
        }
        return profile;
    }

    private void addOption(List<String> args) {
        String name = args.get(0).toLowerCase();
        List<List<String>> list = options.get(name);
        if (list == null) {
            list = new ArrayList<>();
            options.put(name, list);
        }
        list.add(args);
    }

    private List<String> getFirst(String name) {
        List<List<String>> list = options.get(name);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    private static List<String> splitLine(String line, int lineNumber) throws ConfigParseError {
        List<String> args = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean inQuotes = false;
        boolean hasToken = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (inQuotes) {
                if (c == '"') {
                    inQuotes = false;
                } else if (c == '\\' && i + 1 < line.length()) {
                    current.append(line.charAt(++i));
                } else {
                    current.append(c);
                }
            } else if (c == '"') {
                inQuotes = true;
                hasToken = true;
            } else if (Character.isWhitespace(c)) {
                if (hasToken) {
                    args.add(current.toString());
                    current.setLength(0);
                    hasToken = false;
                }
            } else if ((c == '#' || c == ';') && !hasToken) {
                break; // a comment after the arguments
            } else {
                current.append(c);
                hasToken = true;
            }
        }
        if (inQuotes) {
            throw new ConfigParseError("Unclosed quote on line " + lineNumber);
        }
        if (hasToken) args.add(current.toString());
        return args;
    }
}
