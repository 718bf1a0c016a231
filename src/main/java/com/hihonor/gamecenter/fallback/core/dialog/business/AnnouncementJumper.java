package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.Intent;
import android.net.Uri;

import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

/** Opens an announcement's content link in the app that handles it (the game center for gamecenter:// links). */
final class AnnouncementJumper {
    void jump(String link, UserSession session, String scene, String source) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            session.getActivityStarter().startActivity(intent);
        } catch (Exception e) {
            SDKLog.INSTANCE.e("AnnouncementJumper", "no app for " + link + " (scene " + scene + ", source " + source + "): " + e);
        }
    }
}
