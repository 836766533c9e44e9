/*
 * Checks three rules the moment screens depend on, using the MomentBase helpers against the
 * running app under Robolectric. The first test seeds a moment with a comment and a praise, logs
 * out, and confirms that each interactive control on the top feed row opens the login page and
 * does nothing else. It then logs in through that page and checks that the feed reloads with the
 * user's praise. The other two tests call DateUtils.formatDateGap and SmileyParser directly and
 * pin their output at boundary inputs.
 */
package com.alrilix.android.moment;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alrilix.android.ConstantConfig;
import com.alrilix.android.R;
import com.alrilix.android.ui.MenuActivity;
import com.alrilix.android.ui.login.LoginActivity;
import com.alrilix.android.util.DataStorageUtils;
import com.box.emoji.utli.emoji.SmileyParser;
import com.cydanix.baselibrary.util.DateUtils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules the moment jobs rest on: login gates, the reload after a login, time gaps, smileys. */
public class MomentRulesTest extends MomentBase {

    @Test
    public void loginGatesSendALoggedOutUserToLoginAndTheFeedReloadsAfterLogin() {
        // The seed data is made through server calls as the test user. The stored session is then
        // cleared so the feed opens logged out. publish records the id, so the @After hook logs in
        // again to delete it.
        login(ME);
        int id = publish("登录后可见赞");
        comment(id, "沙发");
        call(true, ConstantConfig.url_find_moment_praise, "momentId", id);
        DataStorageUtils.clearUserInfo();

        openFeed();
        View first = row(feed, 0);
        // Logged out, the newest row is this moment, and it shows the unpraised icon although its
        // author praised it.
        assertEquals(R.mipmap.icon_moment_parise_uncheck, icon(first, R.id.iv_find_prise));
        int[] gated = {R.id.iv_find_prise, R.id.iv_emoji_chi, R.id.iv_emoji_nu, R.id.iv_emoji_han,
                R.id.iv_emoji_comment, R.id.rl_comment, R.id.tv_commit_count, R.id.iv_moment_report};
        // getNextStartedActivity also removes the intent it returns, so each pass sees only the
        // login request from its own click.
        for (int gate : gated) {
            click(first, gate);
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        // Nothing was opened or sent.
        settle();
        // None of the comment input, the comment sheet or the report sheet may have opened from
        // the gated clicks.
        assertNull(shownWith(R.id.bee_commit_input));
        assertNull(shownWith(R.id.tv_add_commit));
        assertNull(shownWith(R.id.tv_report));
        // The count is still the seeded 1, so the praise gate sent no request.
        assertEquals("1", text(row(feed, 0), R.id.tv_find_prise_count));

        // Log in on the login page the last gate opened.
        click(first, R.id.iv_find_prise);
        // startNext takes the pending login intent from the menu and runs it, so the test works on
        // the real login page.
        LoginActivity login = startNext(menu);
        ((EditText) login.findViewById(R.id.ed_phone)).setText(ME);
        TextView getCode = login.findViewById(R.id.tv_getcheck);
        getCode.performClick();
        // The code is read from the local server only once the button has disabled itself, which
        // shows the code request is under way.
        await(() -> !getCode.isEnabled());
        ((EditText) login.findViewById(R.id.ed_code)).setText(SERVER.lastCode(ME));
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        settle();
        login.findViewById(R.id.tv_login).performClick();
        // A successful login finishes the login activity, which leaves the menu on top.
        await(login::isFinishing);

        // Back on the moments tab: shown again, the feed reloads with this user's praise.
        menu.findViewById(R.id.item_bottom_tab_home).performClick();
        // Switching to another tab and back shows the moments tab again, which triggers its
        // reload. The wait ends only when the reloaded first moment carries this user's praise.
        settle();
        menu.findViewById(R.id.item_bottom_tab_find).performClick();
        await(() -> moments().get(0).isPraised());
        assertEquals(R.mipmap.icon_moment_parise_checked, icon(row(feed, 0), R.id.iv_find_prise));
    }

    @Test
    public void timeGapsShortenRecentTimesAndDateTheOldOnes() {
        // Every input is formatted with this pattern. The second argument of formatDateGap picks
        // how old dates print: 2 keeps hours and minutes, 1 keeps only the day, as the two
        // old-date asserts show.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long now = System.currentTimeMillis();
        long minute = 60 * 1000L;
        // Boundaries are floored: 30 s is under a minute, exactly 60 s is one minute, 59 min 1 s
        // stays at 59 minutes, exactly 60 min is one hour, and 24 h minus 5 s stays at 23 hours.
        assertEquals("刚刚", DateUtils.formatDateGap(format.format(new Date(now - 30 * 1000L)), 2));
        assertEquals("1分钟前", DateUtils.formatDateGap(format.format(new Date(now - minute)), 2));
        assertEquals("59分钟前", DateUtils.formatDateGap(format.format(new Date(now - 59 * minute - 1000)), 2));
        assertEquals("1小时前", DateUtils.formatDateGap(format.format(new Date(now - 60 * minute)), 2));
        assertEquals("23小时前", DateUtils.formatDateGap(format.format(new Date(now - 24 * 60 * minute + 5000)), 2));
        assertEquals("1天前", DateUtils.formatDateGap(format.format(new Date(now - 24 * 60 * minute)), 2));
        // 29 days and 1 second still counts in days. Past 30 days the absolute date is printed
        // instead.
        assertEquals("29天前", DateUtils.formatDateGap(format.format(new Date(now - 29 * 24 * 60 * minute - 1000)), 2));
        Date old = new Date(now - 30 * 24 * 60 * minute - 1000);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(old),
                DateUtils.formatDateGap(format.format(old), 2));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(old),
                DateUtils.formatDateGap(format.format(old), 1));
        // Timestamps in seconds (10 digits) and in milliseconds.
        assertEquals("5分钟前", DateUtils.formatDateGap(String.valueOf((now - 5 * minute) / 1000), 2));
        // A 13-digit millisecond value works too. Its extra second keeps it at five minutes after
        // flooring.
        assertEquals("5分钟前", DateUtils.formatDateGap(String.valueOf(now - 5 * minute - 1000), 2));
        // Null gives an empty string, and text that is neither a date nor a number comes back
        // unchanged.
        assertEquals("", DateUtils.formatDateGap(null, 2));
        assertEquals("昨天", DateUtils.formatDateGap("昨天", 2));
    }

    @Test
    public void smileyParsingCoversOnlyTheKnownBracketedNames() {
        start(MenuActivity.class);
        // Only [痴] at 1 to 4 and [汗] at 9 to 12 get image spans. [开心] is not a known name, and [怒
        // has no closing bracket. The characters themselves are left as they were.
        CharSequence text = SmileyParser.getInstance().addSmileySpans("好[痴][开心]嗯[汗][怒");
        assertEquals("好[痴][开心]嗯[汗][怒", text.toString());
        ImageSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ImageSpan.class);
        assertEquals(2, spans.length);
        assertEquals(1, ((Spanned) text).getSpanStart(spans[0]));
        assertEquals(4, ((Spanned) text).getSpanEnd(spans[0]));
        assertEquals(9, ((Spanned) text).getSpanStart(spans[1]));
        assertEquals(12, ((Spanned) text).getSpanEnd(spans[1]));

        // The two-argument form prefixes the reply text with the target's name. With an empty
        // name, only the text is returned.
        CharSequence reply = SmileyParser.getInstance().addSmileySpans("小王", "[笑]好");
        assertEquals("回复小王：[笑]好", reply.toString());
        assertEquals(1, ((Spanned) reply).getSpans(0, reply.length(), ImageSpan.class).length);
        assertEquals("[笑]好", SmileyParser.getInstance().addSmileySpans("", "[笑]好").toString());
    }
}
