/*
 * Checks that a string is looked up by resource name and falls back to a resource id when the name
 * is unknown. Toasts requested from a worker thread appear only after the main looper runs, while
 * a toast requested on the test thread shows at once.
 */
package game.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.res.AppResources;
import app.task.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StringResAndToastTest {

    @Test
    public void stringByNameElseByIdAndToastsOnTheMainThread() throws Exception {
        // The context is set before any string lookup or toast.
        ContextHolder.getInstance().setContext(RuntimeEnvironment.getApplication());
        assertEquals("退出游戏", StringResUtil.INSTANCE.getStringResource("game_sdk_quit_game", AppResources.StringIds.DEAR_USER));
        // "no_such_string" matches no resource name, so the text of the given id, DEAR_USER, is
        // returned.
        assertEquals("尊敬的用户", StringResUtil.INSTANCE.getStringResource("no_such_string", AppResources.StringIds.DEAR_USER));

        Thread worker = new Thread(() -> ToastUtil.INSTANCE.showToast("你好"));
        worker.start();
        worker.join();
        // The worker has finished but no toast exists yet, so its toast was posted to the main
        // looper rather than shown directly.
        assertNull(ShadowToast.getLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你好", ShadowToast.getTextOfLatestToast());

        // This call runs on the test thread and is asserted without idling, so it must show the
        // toast at once.
        ToastUtil.INSTANCE.showToastById(AppResources.StringIds.QUIT_GAME);
        assertEquals("退出游戏", ShadowToast.getTextOfLatestToast());
    }
}
