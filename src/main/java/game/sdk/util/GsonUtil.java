/*
 * Wraps one shared Gson instance so that parsing never throws to callers: a single object comes
 * back as null on failure, and a list comes back as a possibly partial ArrayList. toJson has no
 * catch, so serialization exceptions still propagate.
 */
package game.sdk.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GsonUtil {
    public static final GsonUtil INSTANCE = new GsonUtil();

    private static final Gson gson = new Gson();

    private GsonUtil() {
    }

    @Nullable
    public final <T> T fromJson(@Nullable String str, @Nullable Class<T> cls) {
        try {
            return gson.fromJson(str, cls);
        } catch (Throwable e) {
            return null;
        }
    }

    @NotNull
    public final <T> String toJson(T t) {
        String json = gson.toJson(t);
        return json;
    }

    @NotNull
    public final <T> ArrayList<T> fromJsonList(@Nullable String str, @Nullable Class<T> cls) {
        ArrayList<T> arrayList = new ArrayList<>();
        try {
            // The text is first read as raw JsonElements using the generic type captured by
            // ListTypeToken, then each element is bound to cls. For a null input string Gson
            // returns null here, so the loop throws and an empty list is returned.
            ArrayList<JsonElement> elements = gson.fromJson(str, new ListTypeToken().getType());
            for (JsonElement element : elements) {
                arrayList.add(new Gson().fromJson(element, cls));
            }
        } catch (Throwable e) {
            // on a parse error the entries read so far are returned
        }
        return arrayList;
    }

    public static final class ListTypeToken extends TypeToken<ArrayList<JsonElement>> {
        ListTypeToken() {
        }
    }
}
