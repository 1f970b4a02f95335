package gameserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Map;

/**
 * Stand-in for the game's socket.io server: relays the events of a match between the two players of a
 * room on 127.0.0.1. joinRoom {gameId} joins the room and, once it holds two players, both get
 * startSynchro; ping gets pong stamped with the relay's clock; the match events go to the other player
 * unchanged; a player who leaves leaves terminate to the other.
 */
public class SocketRelay {

    private static final String[] FORWARDED = {"start", "stateUpdate", "periodicUpdate", "nextQuestion", "bonus", "bonusAck", "end"};
    private static SocketIOServer server;

    public static synchronized int port() {
        if (server == null) {
            Configuration config = new Configuration();
            config.setHostname("127.0.0.1");
            config.setPort(freePort());
            server = new SocketIOServer(config);
            server.addEventListener("joinRoom", Map.class, (client, data, ack) -> join(client, (String) data.get("gameId")));
            server.addEventListener("ping", Object.class, (client, data, ack) -> client.sendEvent("pong", message()));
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
            server.getRoomOperations(room).sendEvent("startSynchro", message());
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
