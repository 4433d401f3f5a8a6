/*
 * Runs shell commands on the ZMigrate management VM over SSH to set it up after it is created:
 * writing the management node IP list and then polling the management service until systemd
 * reports it active, writing a systemd-timesyncd config and restarting that service, and rewriting
 * auth_addr in the management config. Each public method first asks ZMigrateGatewayHelper for the
 * VM's management IP and stops with that error if there is none. All remote work goes through
 * exec, which builds, connects, authenticates and stops a fresh SshClient for each command, so
 * calls share no connection state. Values placed into commands pass through quote, so the remote
 * shell sees each one as a single literal word.
 */
package org.fenlario.zmigrate.client;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.sshd.client.SshClient;
import org.apache.sshd.client.channel.ChannelExec;
import org.apache.sshd.client.channel.ClientChannelEvent;
import org.apache.sshd.client.config.hosts.HostConfigEntryResolver;
import org.apache.sshd.client.keyverifier.AcceptAllServerKeyVerifier;
import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.common.keyprovider.KeyIdentityProvider;
import org.fenlario.core.Platform;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.ErrorableValue;
import org.fenlario.zmigrate.ZMigrateConstant;
import org.fenlario.zmigrate.ZMigrateGlobalConfig;
import org.fenlario.zmigrate.ZMigratePluginErrors;

/**
 * SSH client to the ZMigrate management VM. Every command opens its own connection and closes it.
 */
public class ZMigrateSshClient {
    static final String MN_IPS_FILE = "/opt/zmigrate/conf/mn_ips";
    static final String MANAGEMENT_CONF = "/opt/zmigrate/conf/management.conf";
    static final String MANAGEMENT_SERVICE = "zmigrate-management";
    static final String TIMESYNCD_CONF = "/etc/systemd/timesyncd.conf";
    static final String TIMESYNCD_SERVICE = "systemd-timesyncd";
    /**
     * Separately bounds each of connecting, authenticating and opening the channel.
     */
    private static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(10);
    /**
     * Bounds only the wait for the command's channel to close; if the command runs longer, exec
     * gets no exit status and reports a failure.
     */
    private static final long COMMAND_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(60);
    /**
     * With 30 tries and 2 s between them, the readiness check sleeps at most 29 × 2 = 58 s, plus
     * the time the 30 commands take.
     */
    private static final int READY_TRIES = 30;
    private static final long READY_INTERVAL_MS = 2000;

    public ZMigrateSshClient() {
    }

    public void checkZMigrateManagementIsReady(String mnIps, Completion completion) {
        ErrorableValue<String> ip = ZMigrateGatewayHelper.getGatewayManagementIp();
        if (!ip.isSuccess()) {
            completion.fail(ip.error);
            return;
        }
        String write = "printf '%s' " + quote(mnIps + "\n") + " > " + MN_IPS_FILE;
        ErrorableValue<String> r = exec(ip.result, write, "failed to write management node ips");
        // If the IP list cannot be written, the service is never polled.
        if (!r.isSuccess()) {
            completion.fail(r.error);
            return;
        }
        // Holds the reason from the latest failed attempt only; that reason is what the caller
        // gets after the last try.
        ErrorCode last = null;
        for (int i = 0; i < READY_TRIES; i++) {
            // There is no sleep before the first try, so a service that is already active is
            // reported at once.
            if (i > 0) {
                try {
                    Thread.sleep(READY_INTERVAL_MS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that the sleep cleared, so the caller's thread
                    // still sees the interrupt.
                    Thread.currentThread().interrupt();
                    completion.fail(Platform.err(ZMigratePluginErrors.ZMIGRATE_GATEWAY_ERROR,
                            "interrupted while waiting for %s: %s", MANAGEMENT_SERVICE, e.getMessage()));
                    return;
                }
            }
            r = exec(ip.result, "systemctl is-active " + MANAGEMENT_SERVICE, MANAGEMENT_SERVICE + " is not active");
            // systemctl is-active prints the state; trimming drops its newline so that "active\n"
            // matches.
            if (r.isSuccess() && "active".equals(r.result.trim())) {
                completion.success();
                return;
            }
            // A successful exec with some other output and a failed exec both count as failed
            // tries; the first is worded with the printed state.
            last = r.isSuccess() ? Platform.err(ZMigratePluginErrors.ZMIGRATE_GATEWAY_ERROR,
                    "%s is not active: %s", MANAGEMENT_SERVICE, r.result.trim()) : r.error;
        }
        completion.fail(last);
    }

    public ErrorableValue<Boolean> configureTimesyncd(List<String> ntpServers) {
        ErrorableValue<String> ip = ZMigrateGatewayHelper.getGatewayManagementIp();
        if (!ip.isSuccess()) {
            return ErrorableValue.ofErrorCode(ip.error);
        }
        // Servers are joined with spaces on one NTP= line, e.g. ["a","c"] gives "[Time]\nNTP=a
        // c\n"; an empty list yields an NTP= line with no servers.
        String content = "[Time]\nNTP=" + String.join(" ", ntpServers) + "\n";
        String cmd = "printf '%s' " + quote(content) + " > " + TIMESYNCD_CONF
                + " && systemctl restart " + TIMESYNCD_SERVICE;
        return toBoolean(exec(ip.result, cmd, "failed to configure systemd-timesyncd"));
    }

    public ErrorableValue<Boolean> overwriteZMigrateManagementAuthAddr() {
        ErrorableValue<String> ip = ZMigrateGatewayHelper.getGatewayManagementIp();
        if (!ip.isSuccess()) {
            return ErrorableValue.ofErrorCode(ip.error);
        }
        // Replaces every line that begins with auth_addr by "auth_addr = " plus the VM's own
        // management IP; a file without such a line is left unchanged and the call still succeeds.
        String cmd = "sed -i " + quote("s/^auth_addr.*/auth_addr = " + ip.result + "/") + " " + MANAGEMENT_CONF;
        return toBoolean(exec(ip.result, cmd, "failed to overwrite auth_addr of zmigrate management"));
    }

    /**
     * Drops the command's stdout and keeps only success or the error.
     */
    private static ErrorableValue<Boolean> toBoolean(ErrorableValue<String> r) {
        return r.isSuccess() ? ErrorableValue.of(true) : ErrorableValue.ofErrorCode(r.error);
    }

    /** Wraps a value in single quotes for the remote shell. */
    static String quote(String s) {
        // Each ' becomes '\'' (close the quote, escaped quote, reopen), so it's becomes 'it'\''s',
        // which the shell joins back into one word.
        return "'" + s.replace("'", "'\\''") + "'";
    }

    /** Connects to the management VM, runs one command, disconnects; returns its stdout. */
    private ErrorableValue<String> exec(String ip, String command, String what) {
        // A new client is started for each call and stopped in finally, whether the call succeeds,
        // fails or throws.
        SshClient client = SshClient.setUpDefaultClient();
        client.setServerKeyVerifier(AcceptAllServerKeyVerifier.INSTANCE);
        // No host config entries and no key identities are used, so login rests only on the
        // password added below.
        client.setHostConfigEntryResolver(HostConfigEntryResolver.EMPTY);
        client.setKeyIdentityProvider(KeyIdentityProvider.EMPTY_KEYS_PROVIDER);
        client.start();
        try (ClientSession session = client.connect(ZMigrateConstant.GATEWAY_SSH_USERNAME, ip, ZMigrateConstant.GATEWAY_SSH_PORT)
                .verify(TIMEOUT_MS).getSession()) {
            // The password is read on every call, so a changed setting applies from the next
            // command on.
            session.addPasswordIdentity(ZMigrateGlobalConfig.GATEWAY_SSH_PASSWORD.value());
            session.auth().verify(TIMEOUT_MS);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ByteArrayOutputStream err = new ByteArrayOutputStream();
            try (ChannelExec channel = session.createExecChannel(command)) {
                channel.setOut(out);
                channel.setErr(err);
                channel.open().verify(TIMEOUT_MS);
                // waitFor returns after the timeout even if the channel is still open; the exit
                // status is then null, which the code below treats as a failure.
                channel.waitFor(EnumSet.of(ClientChannelEvent.CLOSED), COMMAND_TIMEOUT_MS);
                Integer status = channel.getExitStatus();
                String stdout = out.toString(StandardCharsets.UTF_8);
                // Only exit status 0 counts as success; stdout is returned untrimmed.
                if (status != null && status == 0) {
                    return ErrorableValue.of(stdout);
                }
                String stderr = err.toString(StandardCharsets.UTF_8).trim();
                // Picks the failure message in this order: non-empty stderr, else non-blank
                // stdout, else a note that no exit status arrived, else the numeric status.
                String msg = !stderr.isEmpty() ? stderr : !stdout.isBlank() ? stdout.trim()
                        : status == null ? "no exit status (timed out?)" : "exit status " + status;
                return ErrorableValue.ofErrorCode(Platform.err(ZMigratePluginErrors.ZMIGRATE_GATEWAY_ERROR, "%s: %s", what, msg));
            }
        } catch (Exception e) {
            return ErrorableValue.ofErrorCode(Platform.err(ZMigratePluginErrors.ZMIGRATE_GATEWAY_ERROR, "%s: %s", what, e.getMessage()));
        } finally {
            client.stop();
        }
    }
}
