// Stand-in for the OWO app, the program that drives the suit (a device-side app, not rebuilt): it answers the
// game on 127.0.0.1:54020 and prints what it is sent.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class OwoApp implements AutoCloseable {
    public static final int PORT = 54020;

    private final DatagramSocket socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", PORT));
    private final boolean waitForAccept;
    private volatile boolean accepted;
    private volatile boolean closed;
    private volatile SocketAddress game;
    /** Every message but the pings, oldest first. */
    public final BlockingQueue<String> received = new LinkedBlockingQueue<>();

    /** With waitForAccept the game is never accepted, so it stays found but waiting. */
    public OwoApp(boolean waitForAccept) throws SocketException {
        this.waitForAccept = waitForAccept;
        Thread thread = new Thread(this::serve, "OWO-App");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve() {
        byte[] buf = new byte[8192];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return;
            }
            String msg = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
            game = packet.getSocketAddress();
            if (msg.equals("ping")) {
                // A closed session ignores the game until it announces itself again.
                if (!closed) send(accepted ? "pong" : "okay");
                continue;
            }
            if (msg.equals("0*AUTH*")) {
                closed = false;
                accepted = !waitForAccept;
            }
            print(msg);
            received.add(msg);
        }
    }

    private static void print(String msg) {
        if (!msg.startsWith("0*SENSATION*")) {
            System.out.println("[OWO app] " + msg);
            return;
        }
        System.out.println("[OWO app] 0*SENSATION*");
        for (String step : msg.substring("0*SENSATION*".length()).split("&")) {
            String[] head = step.split("\\|", 2)[0].split(",", 7);
            System.out.printf("[OWO app]   %s: frequency %s, %.1f s, intensity %s, ramp up %s ms, ramp down %s ms,"
                            + " exit delay %.1f s, muscles %s%n", head[6], head[0], Integer.parseInt(head[1]) / 10.0,
                    head[2], head[3], head[4], Integer.parseInt(head[5]) / 10.0,
                    step.contains("|") ? step.substring(step.indexOf('|') + 1) : "none");
        }
    }

    /** Ends the session, as the app does when it closes: the game is told and must announce itself again. */
    public void sendClose() {
        if (game == null) return;
        accepted = false;
        closed = true;
        send("OWO_Close");
    }

    private void send(String msg) {
        byte[] data = msg.getBytes(StandardCharsets.US_ASCII);
        try {
            socket.send(new DatagramPacket(data, data.length, game));
        } catch (IOException e) {
            System.out.println("[OWO app] could not send " + msg + ": " + e.getMessage());
        }
    }

    @Override
    public void close() {
        socket.close();
    }

    /** Arguments: --wait keeps the game waiting for acceptance. Type close to send OWO_Close. */
    public static void main(String[] args) throws IOException {
        OwoApp app = new OwoApp(List.of(args).contains("--wait"));
        System.out.println("[OWO app] listening on 127.0.0.1:" + PORT + ", type close to close the session");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().equals("close")) app.sendClose();
        }
    }
}
