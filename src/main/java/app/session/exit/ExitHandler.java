package app.session.exit;

import app.session.base.BaseSessionHandler;

import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;

import org.jetbrains.annotations.NotNull;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * "server_exit": the game asks to leave. The answer (an ExitResultBean) is the session's
 * ExitManager's: at once, or once the quit dialog is answered. It is waited for, so this runs off
 * the main thread.
 */
public final class ExitHandler extends BaseSessionHandler {
    @NotNull
    @Override
    public Response process(@NotNull RequestWithSession request) {
        BlockingQueue<Response> answer = new ArrayBlockingQueue<>(1);
        request.getSession().getExitManager().requestExit(request, answer::add);
        try {
            return answer.take();
        } catch (InterruptedException e) {
            return new Response(request, ApiException.generateApiException(-1, "exit interrupted"), null);
        }
    }
}
