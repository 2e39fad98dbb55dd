/*
 * Stand-in for the OpenVPN library's ConfigParser (the library is not served): reads the
 * directives of an .ovpn text that a client profile needs.
 */
package de.blinkt.openvpn.core;

import de.blinkt.openvpn.VpnProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigParser {
    private final Map<String, String[]> options = new HashMap<>();
    private final Map<String, String> inlineBlocks = new HashMap<>();
    private final List<String[]> remotes = new ArrayList<>();

    public static class ConfigParseError extends Exception {
        public ConfigParseError(String message) {
            super(message);
        }
    }

    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader in = new BufferedReader(reader);
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) {
                continue;
            }
            if (line.startsWith("<") && line.endsWith(">")) {
                String tag = line.substring(1, line.length() - 1);
                StringBuilder block = new StringBuilder();
                for (String inner; !("</" + tag + ">").equals(inner = in.readLine()); ) {
                    if (inner == null) {
                        throw new ConfigParseError("No closing </" + tag + ">");
                    }
                    block.append(inner).append('\n');
                }
                inlineBlocks.put(tag, block.toString());
                continue;
            }
            // This splits on whitespace only, so quoted arguments stay in pieces, while the
            // library's parser honours quotes and escapes.
            String[] words = line.split("\\s+");
            if (words[0].equals("remote")) {
                remotes.add(words);
            } else {
                // A repeated directive keeps only its last line here, while the library keeps
                // every occurrence.
                options.put(words[0], words);
            }
        }
    }

    /** The profile of the first remote; the proto and port of the remote line win over the options. */
    public VpnProfile convertProfile() throws ConfigParseError {
        if (remotes.isEmpty() || remotes.get(0).length < 2) {
            throw new ConfigParseError("No remote in the config");
        }
        // Only the first remote is used here, while the library makes a connection entry for each
        // remote.
        String[] remote = remotes.get(0);
        VpnProfile profile = new VpnProfile("converted Profile");
        profile.mServerName = remote[1];
        profile.mServerPort = remote.length > 2 ? remote[2] : option("port", "1194");
        profile.mUseUdp = (remote.length > 3 ? remote[3] : option("proto", "udp")).startsWith("udp");
        profile.mUserPassAuth = options.containsKey("auth-user-pass");
        profile.mCaFilename = inlineBlocks.get("ca");
        profile.mClientCertFilename = inlineBlocks.get("cert");
        profile.mClientKeyFilename = inlineBlocks.get("key");
        return profile;
    }

    private String option(String name, String fallback) {
        String[] words = options.get(name);
        return words != null && words.length > 1 ? words[1] : fallback;
    }
}
