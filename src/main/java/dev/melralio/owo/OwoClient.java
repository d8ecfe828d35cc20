/*
 * Finds the OWO app over UDP, tracks whether it has answered and accepted the game, and sends
 * sensations to it. start opens one socket and launches two daemon threads. The discovery loop
 * sends pings and may connect blind to a manual IP, while the receive loop reacts to okay, pong
 * and close replies. Both threads and outside callers share state through volatile fields, and
 * reconnect resets those fields to search again. Nothing is sent before start or after shutdown,
 * because sendRaw refuses a missing or closed socket.
 */
package dev.melralio.owo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

/**
 * Talks to the OWO app over UDP on port 54020.
 *
 * Discovery sends the word "ping", either broadcast on the local network or to a
 * manually set address. An "okay" reply marks the app as found; a "pong" reply marks
 * this game as accepted. Sensations go out as "0*SENSATION*<s1>&<s2>&..." messages on
 * that same port. An "OWO_Close..." message from the app starts the search again.
 * Traffic is logged as it happens when verbose logging is on.
 */
public final class OwoClient {

    public enum State {
        DISCONNECTED,   // not started or shut down
        SEARCHING,      // looking for the app on the network
        CONNECTED       // the app is known; sensations are sent straight out
    }

    private static final int APP_PORT = 54020;
    private static final String GAME_ID = "0";             // Minecraft's id in OWO Game
    /**
     * Used twice: as the wait since searchStartedAt before trusting a silent manual IP, and as the
     * gap between repeat pings while connected but not yet accepted.
     */
    private static final long BLIND_CONNECT_MS = 3000L;    // send anyway if nobody answers

    private final Consumer<String> log;

    /**
     * Set by setManualIp and read fresh by the discovery loop on every pass.
     */
    private volatile String manualIp = ""; // empty = broadcast discovery
    private volatile State state = State.DISCONNECTED;
    private volatile InetAddress server;
    private volatile boolean heardFromApp;     // the app answered a discovery ping
    private volatile boolean accepted;         // the app confirmed it will display us
    private volatile boolean running;
    private volatile long searchStartedAt;

    private volatile boolean verbose;

    // traffic the status panel shows
    private volatile int sentCount;
    private volatile long lastSentAt;
    private volatile String lastSentName = "";
    private volatile String lastError = "";

    /**
     * Opened in start and closed in shutdown; closing it is what ends a blocked receive in the
     * receive loop.
     */
    private DatagramSocket socket;

    public OwoClient(Consumer<String> log) {
        this.log = log;
    }

    public State state() {
        return state;
    }

    public boolean isConnected() {
        return state == State.CONNECTED;
    }

    /** True once the app has accepted this session and will display sensations. */
    public boolean isConfirmed() {
        return accepted;
    }

    public boolean isAppFound() {
        return heardFromApp;
    }

    public String serverAddress() {
        // Reads the volatile field once, so a reconnect on another thread cannot null it between
        // the check and the call.
        InetAddress s = server;
        return s == null ? "" : s.getHostAddress();
    }

    public int sentCount() {
        return sentCount;
    }

    public long lastSentAt() {
        return lastSentAt;
    }

    public String lastSentName() {
        return lastSentName;
    }

    public String lastError() {
        return lastError;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public void setManualIp(String ip) {
        // A null is treated as empty, which selects broadcast discovery; an unchanged value
        // returns early so the current connection is kept.
        String clean = ip == null ? "" : ip.trim();
        if (!clean.equals(manualIp)) {
            manualIp = clean;
            if (running) {
                reconnect();
            }
        }
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        try {
            socket = new DatagramSocket();
            socket.setBroadcast(true);
            // The one-second receive timeout lets the receive loop wake up and recheck running
            // even when no packets arrive.
            socket.setSoTimeout(1000);
        } catch (SocketException e) {
            lastError = "Could not open network socket: " + e.getMessage();
            log.accept(lastError);
            return;
        }
        running = true;
        // reconnect must run after running is set, otherwise it would leave the state DISCONNECTED
        // and discovery would never ping.
        reconnect();
        Thread receiver = new Thread(this::receiveLoop, "OWO-Receiver");
        receiver.setDaemon(true);
        receiver.start();
        Thread discoverer = new Thread(this::discoveryLoop, "OWO-Discovery");
        discoverer.setDaemon(true);
        discoverer.start();
    }

    /** Forget the current server and search again. */
    public void reconnect() {
        server = null;
        heardFromApp = false;
        accepted = false;
        searchStartedAt = System.currentTimeMillis();
        lastError = "";
        // When called before start, this only clears the fields and leaves the state DISCONNECTED.
        state = running ? State.SEARCHING : State.DISCONNECTED;
    }

    public synchronized void shutdown() {
        if (!running) {
            return;
        }
        if (state == State.CONNECTED) {
            // The stop and unavailable messages go out before the socket closes; after close,
            // sendRaw returns false and they would be dropped.
            stopAll();
            sendRaw(GAME_ID + "*GAMEUNAVAILABLE", server);
        }
        running = false;
        state = State.DISCONNECTED;
        if (socket != null) {
            socket.close();
        }
    }

    /** Send one sensation directly to the connected app. */
    public void send(Sensation sensation, String name) {
        if (state != State.CONNECTED || sensation == null || sensation.isEmpty()) {
            return;
        }
        String msg = GAME_ID + "*SENSATION*" + sensation.toWire();
        // The counters and the verbose log change only when the datagram was handed to the socket
        // without an exception.
        if (sendRaw(msg, server)) {
            sentCount++;
            lastSentAt = System.currentTimeMillis();
            lastSentName = name == null ? "" : name;
            if (verbose) {
                log.accept("OWO send [" + lastSentName + "] -> " + serverAddress() + ": " + msg);
            }
        }
    }

    public void stopAll() {
        if (state == State.CONNECTED) {
            sendRaw(GAME_ID + "*STOP", server);
        }
    }

    private void discoveryLoop() {
        // Starts at zero, so the first pass that finds the state CONNECTED without acceptance
        // pings at once.
        long lastConfirmPing = 0L;
        while (running) {
            try {
                String ip = manualIp;
                long now = System.currentTimeMillis();
                if (state == State.SEARCHING) {
                    InetAddress target = ip.isEmpty()
                            ? InetAddress.getByName("255.255.255.255")
                            : InetAddress.getByName(ip);
                    // While searching, a ping goes out on every loop pass, about every half
                    // second, to the broadcast address or to the manual IP.
                    sendRaw("ping", target);
                    // Example: with a manual IP set at time 0, the passes at 500, 1000 and so on
                    // only ping; the first pass at 3000 ms or later sets CONNECTED without any
                    // reply. Broadcast search never connects this way.
                    if (!ip.isEmpty() && now - searchStartedAt >= BLIND_CONNECT_MS) {
                        // A manual IP was given and nobody answered. Treat it as the
                        // server anyway and start sending to it.
                        server = target;
                        // Announce the game to the app.
                        sendRaw(GAME_ID + "*AUTH*", target);
                        state = State.CONNECTED;
                        log.accept("No reply from the OWO app at " + ip
                                + " yet; sending sensations anyway. If you feel nothing,"
                                + " allow Java through Windows Firewall.");
                    }
                } else if (state == State.CONNECTED && !accepted) {
                    // The app has not confirmed it will show our sensations yet, so ask
                    // again now and then until it answers "pong".
                    if (now - lastConfirmPing >= BLIND_CONNECT_MS) {
                        sendRaw("ping", server);
                        lastConfirmPing = now;
                    }
                }
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            } catch (IOException e) {
                // sendRaw handles its own send errors, so an IOException here comes from resolving
                // the manual IP; the loop waits two seconds and tries again.
                lastError = "Bad app IP \"" + manualIp + "\"";
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException ie) {
                    return;
                }
            }
        }
    }

    private void receiveLoop() {
        // One buffer is reused for every packet, and replies longer than 1024 bytes are cut to
        // that length.
        byte[] buf = new byte[1024];
        while (running) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(packet);
            } catch (SocketTimeoutException e) {
                continue;
            } catch (IOException e) {
                if (!running) {
                    return;
                }
                continue;
            }
            // Only the received length is decoded, and trimming lets replies with trailing
            // whitespace or newlines still match exactly.
            String msg = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII).trim();
            InetAddress from = packet.getAddress();
            if (verbose) {
                log.accept("OWO received \"" + msg + "\" from " + from.getHostAddress());
            }

            if (msg.equals("okay")) {
                // The app found us. It still has to accept the game, which is
                // confirmed by a later "pong".
                boolean first = !heardFromApp;
                heardFromApp = true;
                server = from;
                if (!accepted) {
                    // Announce the game again until the app accepts it.
                    sendRaw(GAME_ID + "*AUTH*", from);
                }
                // The found message is logged only on the first okay after a reset or when the
                // state changes, so repeated okays stay quiet.
                if (state != State.CONNECTED || first) {
                    state = State.CONNECTED;
                    log.accept("Found OWO app at " + from.getHostAddress()
                            + ", waiting for it to accept Minecraft");
                }
            } else if (msg.equals("pong")) {
                // The app accepted this game and displays sensations from now on.
                heardFromApp = true;
                server = from;
                state = State.CONNECTED;
                if (!accepted) {
                    accepted = true;
                    log.accept("OWO app at " + from.getHostAddress() + " accepted Minecraft, connected");
                }
            } else if (msg.startsWith("OWO_Close") && from.equals(server)) {
                log.accept("OWO app closed the connection, searching again");
                reconnect();
            }
        }
    }

    private boolean sendRaw(String msg, InetAddress to) {
        DatagramSocket s = socket;
        // A false return covers no socket yet, a closed socket, a null target and a failed send,
        // so callers never see an exception.
        if (s == null || s.isClosed() || to == null) {
            return false;
        }
        byte[] data = msg.getBytes(StandardCharsets.US_ASCII);
        try {
            s.send(new DatagramPacket(data, data.length, to, APP_PORT));
            // send logs sensations with their name; every other message is logged here.
            if (verbose && !msg.startsWith(GAME_ID + "*SENSATION*")) {
                log.accept("OWO send -> " + to.getHostAddress() + ": " + msg);
            }
            return true;
        } catch (IOException e) {
            lastError = "Send failed: " + e.getMessage();
            return false;
        }
    }
}
