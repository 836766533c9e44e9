package com.box.emoji.utli.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.box.emoji.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns smiley names in text, such as "[痴]", into image spans. mSmileyTexts, mSmileyIcons and the
 * emoji panel share one index: entry i of each is the same smiley.
 */
public class SmileyParser {
    /**
     * Smiley size in dp when drawn inside text and in the panel.
     */
    private static final int SMILEY_SIZE_DP = 20;

    public static final String[] mSmileyTexts = {
            "[痴]", "[怒]", "[汗]", "[笑]", "[哭]", "[赞]", "[爱]", "[晕]", "[惊]"
    };

    private static final int[] SMILEY_RES_IDS = {
            R.drawable.emoji_chi, R.drawable.emoji_nu, R.drawable.emoji_han,
            R.drawable.emoji_xiao, R.drawable.emoji_ku, R.drawable.emoji_zan,
            R.drawable.emoji_ai, R.drawable.emoji_yun, R.drawable.emoji_jing
    };

    /**
     * Filled by init; empty entries until then.
     */
    public static final Bitmap[] mSmileyIcons = new Bitmap[mSmileyTexts.length];

    private static SmileyParser sInstance;

    private final Context mContext;
    private final Pattern mPattern;
    private final HashMap<String, Integer> mSmileyToIndex = new HashMap<>();

    /**
     * Fills dm from the context's display (callers may pass a fresh one), decodes every smiley at
     * SMILEY_SIZE_DP and creates the instance getInstance returns.
     */
    public static void init(Context context, DisplayMetrics dm) {
        dm.setTo(context.getResources().getDisplayMetrics());
        int size = (int) (SMILEY_SIZE_DP * dm.density + 0.5f);
        for (int i = 0; i < mSmileyTexts.length; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), SMILEY_RES_IDS[i]);
            mSmileyIcons[i] = Bitmap.createScaledBitmap(bitmap, size, size, true);
        }
        sInstance = new SmileyParser(context.getApplicationContext());
    }

    /**
     * Null until init has run.
     */
    public static SmileyParser getInstance() {
        return sInstance;
    }

    private SmileyParser(Context context) {
        mContext = context;
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < mSmileyTexts.length; i++) {
            mSmileyToIndex.put(mSmileyTexts[i], i);
            if (i > 0) {
                regex.append('|');
            }
            regex.append(Pattern.quote(mSmileyTexts[i]));
        }
        mPattern = Pattern.compile(regex.toString());
    }

    /**
     * Returns the text with every known smiley name covered by its image. Unknown bracketed words
     * stay plain text.
     */
    public CharSequence addSmileySpans(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = mPattern.matcher(text);
        while (matcher.find()) {
            Bitmap icon = mSmileyIcons[mSmileyToIndex.get(matcher.group())];
            builder.setSpan(new CenterImageSpan(mContext, icon), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * A reply reads "回复name：comment"; with an empty name only the comment is shown.
     */
    public CharSequence addSmileySpans(String replyName, String comment) {
        if (TextUtils.isEmpty(replyName)) {
            return addSmileySpans(comment);
        }
        return addSmileySpans("回复" + replyName + "：" + comment);
    }

    public void setText(TextView textView, CharSequence text) {
        textView.setText(addSmileySpans(text));
    }
}
