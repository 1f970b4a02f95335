package com.pelrenia.timequiz.helpers;

import android.content.Context;
import android.widget.Toast;

import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.StringIds;

/** Messages of the in-game bonuses. */
public class BonusHelper {

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showNotEnoughMoney(Context context) {
        showToast(context, R.string.BonusNotEnoughMoney);
    }

    /** Shows what the bonus of this tag (pass, 5050, boost, answer, freeze) does. */
    public static void showBonusTooltip(String tag, Context context) {
        showToast(context, ResourceLookup.getResourceId("bonusTooltip_" + tag, StringIds.class));
    }
}
