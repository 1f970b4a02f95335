package gameserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Map;

/**
 * Stand-in for the game's socket.io server: relays the events of a match between the two players of a
 * room on 127.0.0.1. joinRoom {gameId} joins the room and, once it holds two players, the one who
 * waited gets startSynchro: it pings the other player, takes over its clock and sends it the start, so
 * each starts once; ping, pong and the match events go to the other player unchanged; end goes to both
 * and closes the room; a player who leaves during a match leaves terminate to the other.
 */
public class SocketRelay {

    private static final String[] FORWARDED = {"ping", "pong", "start", "stateUpdate", "periodicUpdate", "nextQuestion", "bonus", "bonusAck"};
    private static SocketIOServer server;

    public static synchronized int port() {
        if (server == null) {
            Configuration config = new Configuration();
            config.setHostname("127.0.0.1");
            config.setPort(freePort());
            server = new SocketIOServer(config);
            server.addEventListener("joinRoom", Map.class, (client, data, ack) -> join(client, (String) data.get("gameId")));
            server.addEventListener("end", Object.class, (client, data, ack) -> end(client, data));
            for (String event : FORWARDED) {
                server.addEventListener(event, Object.class, (client, data, ack) -> toOther(client, event, data));
            }
            server.addDisconnectListener(client -> toOther(client, "terminate", message()));
            server.start();
        }
        return server.getConfiguration().getPort();
    }

    private static synchronized void join(SocketIOClient client, String room) {
        client.set("room", room);
        client.joinRoom(room);
        if (server.getRoomOperations(room).getClients().size() == 2) {
            server.getRoomOperations(room).sendEvent("startSynchro", client, message());
        }
    }

    private static synchronized void end(SocketIOClient client, Object data) {
        String room = client.get("room");
        if (room != null) {
            server.getRoomOperations(room).sendEvent("end", data);
            for (SocketIOClient player : server.getRoomOperations(room).getClients()) {
                player.del("room");
                player.leaveRoom(room);
            }
        }
    }

    private static void toOther(SocketIOClient client, String event, Object data) {
        String room = client.get("room");
        if (room != null) {
            server.getRoomOperations(room).sendEvent(event, client, data);
        }
    }

    private static Map<String, Object> message() {
        return Map.of("time", System.currentTimeMillis(), "progress", 0, "data", "");
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
