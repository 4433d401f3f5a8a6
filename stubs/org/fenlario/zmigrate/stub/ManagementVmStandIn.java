// Stand-in for the migration product's management VM: an SSH server on 127.0.0.1 that runs the few commands the plug-in sends against in-memory files and services.
package org.fenlario.zmigrate.stub;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;

public class ManagementVmStandIn {
    private static final String USER = "zmuser";
    private static final String OP = "\u0000";
    private static final Pattern SED = Pattern.compile("s/([^/]*)/([^/]*)/");

    private final int port;
    private final String password;
    private final Map<String, String> files = new HashMap<>();
    private final Map<String, Boolean> services = new HashMap<>();
    private SshServer server;

    public ManagementVmStandIn(int port, String password) {
        this.port = port;
        this.password = password;
        files.put("/opt/zmigrate/conf/management.conf", "auth_addr = 0.0.0.0\nport = 8080\n");
        services.put("zmigrate-management", true);
        services.put("systemd-timesyncd", true);
    }

    public void start() {
        server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        server.setPort(port);
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        server.setPasswordAuthenticator((user, pass, session) -> USER.equals(user) && password.equals(pass));
        server.setCommandFactory((channel, command) -> new Exec(command));
        try {
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        try {
            if (server != null) {
                server.stop(true);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized String file(String path) {
        return files.get(path);
    }

    /** Runs a command line of `&&`-joined commands; returns {exit status, stdout, stderr}. */
    private synchronized Object[] run(String line) {
        StringBuilder out = new StringBuilder();
        List<String> words = new ArrayList<>();
        List<String> tokens = tokenize(line);
        tokens.add(OP + "&&");
        for (String t : tokens) {
            if (!t.equals(OP + "&&")) {
                words.add(t);
                continue;
            }
            String err = runOne(words, out);
            if (err != null) {
                return new Object[] {1, out.toString(), err + "\n"};
            }
            words.clear();
        }
        return new Object[] {0, out.toString(), ""};
    }

    /** Runs one command; returns null on success, else the error message. */
    private String runOne(List<String> words, StringBuilder out) {
        String cmd = String.join(" ", words).replace(OP, "");
        if (words.size() == 5 && words.get(0).equals("printf") && words.get(1).equals("%s") && words.get(3).equals(OP + ">")) {
            files.put(words.get(4), words.get(2));
            return null;
        }
        if (words.size() == 3 && words.get(0).equals("systemctl") && (words.get(1).equals("is-active") || words.get(1).equals("restart"))) {
            Boolean active = services.get(words.get(2));
            if (active == null) {
                return "Unit " + words.get(2) + ".service could not be found.";
            }
            if (words.get(1).equals("restart")) {
                services.put(words.get(2), true);
                return null;
            }
            out.append(active ? "active\n" : "inactive\n");
            return active ? null : "unit " + words.get(2) + " is inactive";
        }
        Matcher m = words.size() == 4 && words.get(0).equals("sed") && words.get(1).equals("-i") ? SED.matcher(words.get(2)) : null;
        if (m != null && m.matches()) {
            String content = files.get(words.get(3));
            if (content == null) {
                return "sed: can't read " + words.get(3) + ": No such file or directory";
            }
            Pattern p = Pattern.compile(m.group(1));
            List<String> lines = new ArrayList<>();
            for (String line : content.split("\n", -1)) {
                lines.add(p.matcher(line).replaceFirst(Matcher.quoteReplacement(m.group(2))));
            }
            files.put(words.get(3), String.join("\n", lines));
            return null;
        }
        return "sh: unsupported command: " + cmd;
    }

    /** Splits a shell line into words, honouring single quotes and backslashes; operators get the OP prefix. */
    private static List<String> tokenize(String line) {
        List<String> tokens = new ArrayList<>();
        StringBuilder cur = null;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '\'') {
                int end = line.indexOf('\'', i + 1);
                if (end < 0) {
                    throw new IllegalArgumentException("unterminated quote");
                }
                cur = cur == null ? new StringBuilder() : cur;
                cur.append(line, i + 1, end);
                i = end;
            } else if (c == '\\' && i + 1 < line.length()) {
                cur = cur == null ? new StringBuilder() : cur;
                cur.append(line.charAt(++i));
            } else if (Character.isWhitespace(c) || c == '>' || c == '&') {
                if (cur != null) {
                    tokens.add(cur.toString());
                    cur = null;
                }
                if (c == '>') {
                    tokens.add(OP + ">");
                } else if (c == '&' && i + 1 < line.length() && line.charAt(i + 1) == '&') {
                    tokens.add(OP + "&&");
                    i++;
                } else if (c == '&') {
                    throw new IllegalArgumentException("unsupported operator &");
                }
            } else {
                cur = cur == null ? new StringBuilder() : cur;
                cur.append(c);
            }
        }
        if (cur != null) {
            tokens.add(cur.toString());
        }
        return tokens;
    }

    private class Exec implements Command {
        private final String line;
        private OutputStream out;
        private OutputStream err;
        private ExitCallback exit;

        Exec(String line) {
            this.line = line;
        }

        @Override
        public void start(ChannelSession channel, Environment env) throws IOException {
            Object[] r;
            try {
                r = run(line);
            } catch (IllegalArgumentException e) {
                r = new Object[] {1, "", "sh: " + e.getMessage() + "\n"};
            }
            out.write(((String) r[1]).getBytes(StandardCharsets.UTF_8));
            out.flush();
            err.write(((String) r[2]).getBytes(StandardCharsets.UTF_8));
            err.flush();
            exit.onExit((Integer) r[0]);
        }

        @Override
        public void destroy(ChannelSession channel) {
        }

        @Override
        public void setInputStream(InputStream in) {
        }

        @Override
        public void setOutputStream(OutputStream out) {
            this.out = out;
        }

        @Override
        public void setErrorStream(OutputStream err) {
            this.err = err;
        }

        @Override
        public void setExitCallback(ExitCallback callback) {
            this.exit = callback;
        }
    }
}
