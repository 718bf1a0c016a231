/*
 * Turns a numeric VIP grade into a localized level name and a tier icon resource id, reading both
 * through ResourceHelper with the context from ContextHolder. Grades 1–15 form five tiers of three
 * (copper, silver, gold, platinum, drill), and each tier has one icon, so getLevelName and
 * getLevelIcon must keep the same grade ranges. Any grade outside 1–15 resolves to the copper
 * entries. The class holds no state, so its results depend only on the grade and the current
 * resources.
 */
package app.zalrivel.hint;

import org.jetbrains.annotations.NotNull;

import app.task.ContextHolder;
import app.game.sdk.ui.common.res.R;
import game.sdk.util.ResourceHelper;

/**
 * Stateless singleton; its only outside dependency is the Context held by ContextHolder, which
 * must be set before either method is called.
 */
public final class VipLevelResolver {
    @NotNull
    public static final VipLevelResolver INSTANCE = new VipLevelResolver();

    /**
     * Private so that INSTANCE is the only instance.
     */
    private VipLevelResolver() {
    }

    @NotNull
    public final String getLevelName(int i6) {
        switch (i6) {
            case 1:
                String string = ContextHolder.getInstance().getContext().getResources().getString(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_vip_level_copper_1", R.string.game_sdk_vip_level_copper_1));
                return string;
            case 2:
                String string2 = ContextHolder.getInstance().getContext().getResources().getString(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_vip_level_copper_2", R.string.game_sdk_vip_level_copper_2));
                return string2;
            case 3:
                String string3 = ContextHolder.getInstance().getContext().getResources().getString(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_vip_level_copper_3", R.string.game_sdk_vip_level_copper_3));
                return string3;
            case 4:
                String string4 = ContextHolder.getInstance().getContext().getResources().getString(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_vip_level_silver_1", R.string.game_sdk_vip_level_silver_1));
                return string4;
            case 5:
                String string5 = ContextHolder.getInstance().getContext().getResources().getString(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_vip_level_silver_2", R.string.game_sdk_vip_level_silver_2));
                return string5;
            case 6:
                String string6 = ContextHolder.getInstance().getContext().getResources().getString(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_vip_level_silver_3", R.string.game_sdk_vip_level_silver_3));
                return string6;
            case 7:
                String string7 = ContextHolder.getInstance().getContext().getResources().getString(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_vip_level_gold_1", R.string.game_sdk_vip_level_gold_1));
                return string7;
            case 8:
                String string8 = ContextHolder.getInstance().getContext().getResources().getString(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_vip_level_gold_2", R.string.game_sdk_vip_level_gold_2));
                return string8;
            case 9:
                String string9 = ContextHolder.getInstance().getContext().getResources().getString(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_vip_level_gold_3", R.string.game_sdk_vip_level_gold_3));
                return string9;
            case 10:
                String string10 = ContextHolder.getInstance().getContext().getResources().getString(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_vip_level_platinum_1", R.string.game_sdk_vip_level_platinum_1));
                return string10;
            case 11:
                String string11 = ContextHolder.getInstance().getContext().getResources().getString(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_vip_level_platinum_2", R.string.game_sdk_vip_level_platinum_2));
                return string11;
            case 12:
                String string12 = ContextHolder.getInstance().getContext().getResources().getString(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_vip_level_platinum_3", R.string.game_sdk_vip_level_platinum_3));
                return string12;
            case 13:
                String string13 = ContextHolder.getInstance().getContext().getResources().getString(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_vip_level_drill_1", R.string.game_sdk_vip_level_drill_1));
                return string13;
            case 14:
                String string14 = ContextHolder.getInstance().getContext().getResources().getString(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_vip_level_drill_2", R.string.game_sdk_vip_level_drill_2));
                return string14;
            case 15:
                String string15 = ContextHolder.getInstance().getContext().getResources().getString(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_vip_level_drill_3", R.string.game_sdk_vip_level_drill_3));
                return string15;
            // Grade 0, negative grades and grades above 15 all return the same name as grade 1, so
            // a caller cannot tell an unknown grade from copper 1.
            default:
                String string16 = ContextHolder.getInstance().getContext().getResources().getString(ResourceHelper.INSTANCE.getStringId(ContextHolder.getInstance().getContext(), "game_sdk_vip_level_copper_1", R.string.game_sdk_vip_level_copper_1));
                return string16;
        }
    }

    /**
     * Returns a drawable resource id, not a loaded Drawable. It groups grades by the same tiers as
     * getLevelName; for example, grade 11 falls in 10–12 and gets the platinum icon. A caller can
     * pass the result straight to RemoteViews.setImageViewResource.
     */
    public final int getLevelIcon(int i6) {
        switch (i6) {
            case 1:
            case 2:
            case 3:
                return ResourceHelper.INSTANCE.getDrawableId(ContextHolder.getInstance().getContext(), "game_sdk_ic_mine_copper", R.drawable.game_sdk_ic_mine_copper);
            case 4:
            case 5:
            case 6:
                return ResourceHelper.INSTANCE.getDrawableId(ContextHolder.getInstance().getContext(), "game_sdk_ic_mine_silver", R.drawable.game_sdk_ic_mine_silver);
            case 7:
            case 8:
            case 9:
                return ResourceHelper.INSTANCE.getDrawableId(ContextHolder.getInstance().getContext(), "game_sdk_ic_mine_gold", R.drawable.game_sdk_ic_mine_gold);
            case 10:
            case 11:
            case 12:
                return ResourceHelper.INSTANCE.getDrawableId(ContextHolder.getInstance().getContext(), "game_sdk_ic_mine_platinum", R.drawable.game_sdk_ic_mine_platinum);
            case 13:
            case 14:
            case 15:
                return ResourceHelper.INSTANCE.getDrawableId(ContextHolder.getInstance().getContext(), "game_sdk_ic_mine_drill", R.drawable.game_sdk_ic_mine_drill);
            // Out-of-range grades get the copper icon, which matches the default in getLevelName.
            default:
                return ResourceHelper.INSTANCE.getDrawableId(ContextHolder.getInstance().getContext(), "game_sdk_ic_mine_copper", R.drawable.game_sdk_ic_mine_copper);
        }
    }
}
