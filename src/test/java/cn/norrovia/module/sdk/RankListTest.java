/*
 * Exercises the rank-list commands through the game harness. One test fills the "level" board and
 * reads it back by rank, by id and by count. The other checks the error replies for an
 * unconfigured board, an absent user and missing arguments.
 */
package cn.norrovia.module.sdk;

import static org.junit.Assert.assertEquals;

import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;

import org.junit.Test;

public class RankListTest extends ModuleJobsTest {

    private static JsonArray array(String... values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }

    /**
     * Adds userData "r" to the caller's own object, then requires code 1 (printing the whole reply
     * on failure) and the echoed userData.
     */
    private JsonObject ok(String cmd, JsonObject data) {
        JsonObject reply = call(cmd, data.add("userData", "r"));
        assertEquals(reply.toString(), 1, reply.getInt("code", 0));
        assertEquals("r", reply.getString("userData", ""));
        return reply;
    }

    @Test
    public void scoresReachTheBoardAndComeBackRanked() {
        // Scores arrive as a mix of numbers and a string ("70"). With d reporting 65 next, the
        // board ranks b 70, d 65, c 60, a 50, and every later check follows that order.
        ok("/c/modifyScoreByArray", new JsonObject().add("info", new JsonObject()
                .add("uids", array("a", "b", "c")).add("scores", new JsonArray().add(50).add("70").add(60)).add("rankid", "level")));
        ok("/c/reportUserInfoInRank", new JsonObject().add("rankId", "level")
                .add("userInfo", new JsonObject().add("uid", "d").add("score", "65").add("name", "Dee")));
        // Attaches a name object to b, which later comes back merged into b's entry next to uid,
        // score and rank.
        ok("/c/updateRankUserData", new JsonObject().add("rankId", "level")
                .add("data", new JsonObject().add("uidArray", array("b")).add("dataArray", new JsonArray().add(new JsonObject().add("name", "Bee")))));

        JsonObject info = ok("/c/getRankInfo", new JsonObject().add("rankId", "level")).get("info").asObject();
        assertEquals(4, info.getInt("userNum", 0));
        assertEquals("b", info.getString("topUid", ""));

        JsonObject b = ok("/c/getUserInfoByIdInRank", new JsonObject().add("rankId", "level").add("uid", "b")).get("userInfo").asObject();
        // Score and rank come back as strings, and the attached name is listed before them.
        assertEquals("{\"name\":\"Bee\",\"uid\":\"b\",\"score\":\"70\",\"rank\":\"1\"}", b.toString());

        JsonObject byIds = ok("/c/getUserInfoByIdListInRank", new JsonObject().add("rankId", "level").add("uidList", array("a", "d")))
                .get("userInfoList").asObject();
        assertEquals("4", byIds.get("a").asObject().getString("rank", ""));
        assertEquals("Dee", byIds.get("d").asObject().getString("name", ""));
        assertEquals("2", byIds.get("d").asObject().getString("rank", ""));

        // Ranks 2 and 3 come back keyed by rank as strings, with 2 → d and 3 → c, and no other
        // ranks.
        JsonObject byRank = ok("/c/getUserInfoListByRankId", new JsonObject().add("rankId", "level").add("rangeIds", new JsonArray().add(2).add(3)))
                .get("userInfoList").asObject();
        assertEquals("d", byRank.get("2").asObject().getString("uid", ""));
        assertEquals("c", byRank.get("3").asObject().getString("uid", ""));
        assertEquals(2, byRank.size());

        // Once the data stored for c is plain text rather than an object, reading c's entry
        // answers code 0.
        ok("/c/updateRankUserData", new JsonObject().add("rankId", "level")
                .add("data", new JsonObject().add("uidArray", array("c")).add("dataArray", new JsonArray().add("plain text"))));
        JsonObject c = call("/c/getUserInfoByIdInRank", new JsonObject().add("rankId", "level").add("uid", "c"));
        assertEquals(0, c.getInt("code", 1));

        // Counts are strings per board: level has its four users, and coins answers "0" rather
        // than an error.
        JsonObject counts = ok("/c/getUserNumInRank", new JsonObject().add("rankIds", array("level", "coins"))).get("info").asObject();
        assertEquals("{\"level\":\"4\",\"coins\":\"0\"}", counts.toString());
    }

    @Test
    public void requestErrorsAreAnswered() {
        // "nope" is not a configured board, so getRankInfo is refused with this fixed message, and
        // a report on it is refused as well.
        JsonObject unmapped = call("/c/getRankInfo", new JsonObject().add("rankId", "nope"));
        assertEquals(0, unmapped.getInt("code", 1));
        assertEquals("rankId not configurate", unmapped.getString("msg", ""));

        // On a configured board without this uid, the message starts with the uid itself and
        // userInfo is an empty object.
        JsonObject absent = call("/c/getUserInfoByIdInRank", new JsonObject().add("rankId", "coins").add("uid", "ghost"));
        assertEquals(0, absent.getInt("code", 1));
        assertEquals("ghost信息不存在", absent.getString("msg", ""));
        assertEquals("{}", absent.get("userInfo").toString());

        JsonObject unmappedReport = call("/c/reportUserInfoInRank", new JsonObject().add("rankId", "nope")
                .add("userInfo", new JsonObject().add("uid", "e").add("score", "10")));
        assertEquals(0, unmappedReport.getInt("code", 1));

        // An empty request, and a report without userInfo, each get their own fixed message.
        assertEquals("未传入uid数据", call("/c/modifyScoreByArray", new JsonObject()).getString("msg", ""));
        assertEquals("uid为空", call("/c/reportUserInfoInRank", new JsonObject().add("rankId", "level")).getString("msg", ""));
    }
}
