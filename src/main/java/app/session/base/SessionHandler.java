package app.session.base;

import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;

import org.jetbrains.annotations.NotNull;

/** A service-side handler of one api name that works on the client's session. */
public interface SessionHandler {
    @NotNull
    Response handle(@NotNull RequestWithSession request);
}
