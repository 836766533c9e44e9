/*
 * Tests sharing from the mine tab's invite button, from the article page's JavaScript bridge and
 * from ShareUtils.shareSmallProject. Each test checks the SendMessageToWX requests that path hands
 * to the WeChat SDK. sentToWx swaps a recording proxy into one ShareUtils, tapPanel picks a target
 * in the share dialog that opens, and last waits for the Nth recorded request. The ShareUtils is
 * reached by reflection inside the fragment or bridge that holds it, and the swap must happen
 * before the share is triggered, or the request goes to the real SDK object.
 */
package com.alrilix.android.mine;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilix.android.AppTest;
import com.alrilix.android.ConstantConfig;
import com.alrilix.android.R;
import com.alrilix.android.entity.resp.ProductShareResp;
import com.alrilix.android.ui.MenuActivity;
import com.alrilix.android.ui.login.LoginActivity;
import com.alrilix.android.ui.mine.AboutActivity;
import com.alrilix.android.ui.product.ArticleDetailActivity;
import com.alrilix.android.ui.product.ArticleJsEvent;
import com.alrilix.android.util.ShareUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.alrilix.android.mine.MineTest.mineTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Invite, the article page's JavaScript bridge and ShareUtils. No WeChat app exists here, so the
 * SDK object inside ShareUtils is swapped for one that keeps the requests handed to sendReq.
 */
public class MineShareTest extends AppTest {

    /**
     * Reads a field declared on the owner's own class. getDeclaredField does not search
     * superclasses, so an inherited field throws NoSuchFieldException.
     */
    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The requests the share hands to the WeChat SDK from now on. */
    static List<BaseReq> sentToWx(ShareUtils share) throws Exception {
        // The returned list is live: the proxy adds to it as sendReq calls arrive, so callers read
        // it after triggering a share.
        List<BaseReq> sent = new ArrayList<>();
        Field api = ShareUtils.class.getDeclaredField("api");
        api.setAccessible(true);
        // Replaces the private api field of this ShareUtils only; other instances keep their own
        // SDK object.
        api.set(share, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                    }
                    // Methods returning boolean answer true, so the share code sees each call as
                    // accepted. All other methods return null.
                    return method.getReturnType() == boolean.class ? true : null;
                }));
        return sent;
    }

    /** Taps the named target in the share panel that is showing. */
    static void tapPanel(String name) {
        // Uses the most recently created dialog, which must still be showing.
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        RecyclerView targets = panel.findViewById(R.id.rv_appList);
        // Settling lays out the rows, so they exist as children before they are searched.
        settle();
        // The panel offers exactly two targets; the tests tap them by the labels 微信 and 朋友圈.
        assertEquals(2, targets.getAdapter().getItemCount());
        for (int i = 0; i < targets.getChildCount(); i++) {
            // Matches a laid-out row by its tv_appName label.
            if (name.equals(text(targets.getChildAt(i), R.id.tv_appName))) {
                targets.getChildAt(i).performClick();
                // Tapping a target must close the panel.
                assertFalse(panel.isShowing());
                return;
            }
        }
        // Reached only when no row carries the label; the failure names it.
        fail("no share target " + name);
    }

    static SendMessageToWX.Req last(List<BaseReq> sent, int count) {
        // Waits until exactly count requests exist, then returns the last one as a message
        // request. For count 2 that is sent.get(1).
        await(() -> sent.size() == count);
        return (SendMessageToWX.Req) sent.get(count - 1);
    }

    @Test
    public void inviteSharesTheAppAnswerThroughThePanel() throws Exception {
        MenuActivity menu = start(MenuActivity.class);
        View mine = mineTab(menu);
        Fragment fragment = menu.getSupportFragmentManager().findFragmentByTag("tab3");
        // The mine fragment carries the tag tab3. Its ShareUtils is swapped before the invite is
        // tapped, so the request is recorded.
        List<BaseReq> sent = sentToWx((ShareUtils) field(fragment, "mShareUtils"));
        settle();

        mine.findViewById(R.id.iv_user_invite).performClick();
        // The invite answer arrives asynchronously; the panel shows once it does.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tapPanel("微信");
        SendMessageToWX.Req req = last(sent, 1);
        // The 微信 target sends to a chat.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        // The invite shares a mini program with a fixed user name and page path.
        WXMiniProgramObject mini = (WXMiniProgramObject) req.message.mediaObject;
        assertEquals("gh_0a1b2c3d4e5f", mini.userName);
        assertEquals("pages/index/index", mini.path);
        assertEquals("盒玩", req.message.title);
        // A thumbnail must have been attached.
        assertTrue(req.message.thumbData.length > 0);
    }

    @Test
    public void bannerOpensArticlePageWhoseBridgeIsLoginGated() throws Exception {
        MenuActivity menu = start(MenuActivity.class);
        RecyclerView home = menu.findViewById(R.id.rv_home);
        // The home list's first row holds the banner strip, which exists only after the home data
        // arrives.
        await(() -> home.getChildCount() > 0 && home.getChildAt(0).findViewById(R.id.rv_banner) != null);
        RecyclerView banners = home.getChildAt(0).findViewById(R.id.rv_banner);
        await(() -> banners.getChildCount() > 0);
        // The first banner is of type "1": article 1.
        banners.getChildAt(0).performClick();
        ArticleDetailActivity article = startNext(menu);
        WebView page = article.findViewById(R.id.wv_article_detail);
        // The article URL is the fixed path with the article id appended, here 1.
        assertEquals(ConstantConfig.url_article_detail_path + "1", shadowOf(page).getLastLoadedUrl());
        // The page exposes its bridge to JavaScript under the name android.
        ArticleJsEvent bridge = (ArticleJsEvent) shadowOf(page).getJavascriptInterface("android");
        String profile = ConstantConfig.url_base + "/api/my/profile.do";

        // Logged out, both calls send the user to login.
        assertEquals("", bridge.auth(profile));
        // getNextStartedActivity removes the Intent it returns, so the next check sees only the
        // start that share caused.
        assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
        bridge.share("{\"title\":\"t\"}");
        assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());

        // Logged in, auth answers headers the server accepts for that path.
        login("13800000002");
        // auth answers a JSON object that maps header names to values for the given URL.
        JsonObject headers = JsonParser.parseString(bridge.auth(profile)).getAsJsonObject();
        // The headers are replayed on a plain connection to the test server, outside the app's
        // HTTP stack, so the server's answer depends on them alone.
        HttpURLConnection call = (HttpURLConnection) new URL(SERVER.origin() + "/api/my/profile.do").openConnection();
        for (Map.Entry<String, com.google.gson.JsonElement> header : headers.entrySet()) {
            call.setRequestProperty(header.getKey(), header.getValue().getAsString());
        }
        JsonObject answer = JsonParser.parseReader(new InputStreamReader(call.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        // Code 0 is the server's success; the nickname is that of the user logged in above.
        assertEquals(0, answer.get("code").getAsInt());
        assertEquals("收集控阿May", answer.getAsJsonObject("data").get("nickName").getAsString());

        // share(json) puts the page's web share into the panel; Moments gets the circle text.
        List<BaseReq> sent = sentToWx((ShareUtils) field(bridge, "mShareUtils"));
        String link = "https://m.boxapp.example/article.html?id=1";
        // The JSON gives a title, a digest, a circle text, a link, and an image served by the test
        // server.
        bridge.share("{\"title\":\"年度盘点\",\"digest\":\"好友文案\",\"circle\":\"朋友圈文案\",\"link\":\"" + link
                + "\",\"img\":\"" + SERVER.origin() + "/files/article/1_200x200.png\"}");
        tapPanel("朋友圈");
        SendMessageToWX.Req req = last(sent, 1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals(link, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("年度盘点", req.message.title);
        // The Moments request takes its description from circle, not from digest.
        assertEquals("朋友圈文案", req.message.description);
    }

    @Test
    public void smallProjectShareFallsBackToH5() throws Exception {
        Activity activity = start(AboutActivity.class);
        // AboutActivity only hosts a directly built ShareUtils.
        ShareUtils share = new ShareUtils(activity);
        List<BaseReq> sent = sentToWx(share);
        String h5 = "\"h5\":{\"title\":\"H\",\"description\":\"hd\",\"webpageUrl\":\"https://h5.example/x\",\"thumb\":\"\"}";
        String media = "\"media\":{\"userName\":\"gh_x\",\"path\":\"pages/x\",\"webpageUrl\":\"https://h5.example/x\"}";
        Gson gson = new Gson();

        // A chat gets the mini program.
        share.shareSmallProject(gson.fromJson("{" + h5 + ",\"wxlite\":{\"shareType\":\"miniProgram\",\"title\":\"W\"," + media + "}}", ProductShareResp.class));
        // The chat target takes the mini program and its wxlite title.
        tapPanel("微信");
        SendMessageToWX.Req req = last(sent, 1);
        assertEquals("gh_x", ((WXMiniProgramObject) req.message.mediaObject).userName);
        assertEquals("W", req.message.title);

        // Moments cannot take a mini program: the h5 page goes to the timeline.
        share.shareSmallProject(gson.fromJson("{" + h5 + ",\"wxlite\":{\"shareType\":\"miniProgram\",\"title\":\"W\"," + media + "}}", ProductShareResp.class));
        tapPanel("朋友圈");
        // This is the second request, read from index 1.
        req = last(sent, 2);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("https://h5.example/x", ((WXWebpageObject) req.message.mediaObject).webpageUrl);

        // No wxlite, or one without a share type: the h5 page goes to the chat.
        String[] noWxlite = {"{" + h5 + "}", "{" + h5 + ",\"wxlite\":{\"shareType\":\"\"," + media + "}}"};
        // Cases 0 and 1 produce the 3rd and 4th requests, so last waits for 3 + i.
        for (int i = 0; i < noWxlite.length; i++) {
            share.shareSmallProject(gson.fromJson(noWxlite[i], ProductShareResp.class));
            tapPanel("微信");
            req = last(sent, 3 + i);
            assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
            assertEquals("https://h5.example/x", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            // The h5 title and description are used, not the wxlite title W.
            assertEquals("H", req.message.title);
            assertEquals("hd", req.message.description);
        }
    }
}
