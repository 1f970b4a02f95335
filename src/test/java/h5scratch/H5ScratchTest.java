package h5scratch;

import static org.junit.Assert.*;
import com.pelrenia.timequiz.AppTest;
import com.pelrenia.timequiz.events.*;
import com.pelrenia.timequiz.helpers.*;
import com.pelrenia.timequiz.model.*;
import java.util.*;
import org.junit.Test;

public class H5ScratchTest extends AppTest {
    public Object got; public List<Object> all = new ArrayList<>();
    public void onEvent(UserLoadedEvent e) { all.add(e); }
    public void onEvent(QuestionsLoadedEvent e) { all.add(e); }
    public void onEvent(GameStartEvent e) { all.add(e); }
    public void onEvent(FriendsStatusEvent e) { all.add(e); }
    public void onEvent(OpponentStatusEvent e) { all.add(e); }
    public void onEvent(DefyEvent e) { all.add(e); }
    public void onEvent(UserHashEvent e) { all.add(e); }
    public void onEvent(InviteEvent e) { all.add(e); }

    @Test public void flows() {
        c.a.a.c_2.a().a(this);
        ServerApi.login(null, "en", Player.newGuestPlayer());
        waitUntil(() -> all.size() == 1);
        UserLoadedEvent u = (UserLoadedEvent) all.get(0);
        assertNotNull(u.hash); assertEquals(18, u.gameEntity.getTrophies().size());
        ServerApi.requestMoreQuestions("en", Arrays.asList(1, 2), Arrays.asList("1"), u.hash);
        waitUntil(() -> all.size() == 2);
        QuestionData q = ((QuestionsLoadedEvent) all.get(1)).questions.get(0);
        System.out.println("Q: " + CipherHelper.decrypt(q.getQuestion()));
        ServerApi.startMultiplayer(null, "en", Arrays.asList(1), u.hash, "1", null);
        waitUntil(() -> all.size() == 3);
        System.out.println("robot: " + ((GameStartEvent) all.get(2)).oponent.name);
        ServerApi.checkFriendsStatus(Arrays.asList("100000000000002"), u.hash);
        waitUntil(() -> all.size() == 4);
        System.out.println("friend: " + ((FriendsStatusEvent) all.get(3)).friends.get(0).status);
        ServerApi.defyFriend("100000000000002", u.hash);
        waitUntil(() -> all.size() == 5);
        ServerApi.defyFriend("100000000000009", u.hash);
        waitUntil(() -> all.size() == 6);
        ServerApi.updateProfile(u.hash, u.userProfile, new BoolStringPair(true, "x"), false);
        waitUntil(() -> all.size() == 7);
        ServerApi.answerDefy("x", true, u.hash);
        waitUntil(() -> all.size() == 8);
        long[] ping = {-1};
        ServerApi.reportStatus(Player.Status.available, u.hash);
        boolean[] bmp = {false};
        ServerApi.loadBitmap("http://img.example/a.png", b -> bmp[0] = b != null);
        waitUntil(() -> bmp[0]);
        android.widget.ImageView v = new android.widget.ImageView(com.pelrenia.timequiz.GlobalState.getInstance());
        ServerApi.loadImage("http://img.example/b.png", v);
        waitUntil(() -> v.getDrawable() != null);
        System.out.println("events: " + all);
    }
}
