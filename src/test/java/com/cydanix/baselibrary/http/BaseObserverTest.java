package com.cydanix.baselibrary.http;

import com.alrilix.android.AppTest;
import com.alrilix.android.ConstantConfig;
import com.alrilix.android.entity.resp.HomeBannerBrandResp;
import com.alrilix.android.entity.resp.HomeProductResp;
import com.cydanix.baselibrary.http.http.HttpUtil;

import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The base layer's job: a request made with HttpUtil, answered through BaseObserver. */
public class BaseObserverTest extends AppTest {

    @Test
    public void codeZeroGivesTypedData() {
        Answer<HomeBannerBrandResp> answer = new Answer<HomeBannerBrandResp>() {
        };
        HttpUtil.getInstance().getReq(ConstantConfig.url_home_banner_brand, new HashMap<>(), answer);
        await(() -> answer.done);
        assertNull(answer.error);
        assertFalse(answer.data.getBannerList().isEmpty());
    }

    @Test
    public void otherCodeGivesItsMessageToFail() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", "13800000001");
        params.put("code", "-1");
        params.put("deviceId", "d");
        Answer<Object> answer = new Answer<Object>() {
        };
        HttpUtil.getInstance().postReq(ConstantConfig.url_login, params, answer);
        await(() -> answer.done);
        assertNull(answer.data);
        assertEquals("验证码错误", answer.error);
    }

    @Test
    public void codeOneGivesNeither() {
        Answer<HomeProductResp> answer = new Answer<HomeProductResp>() {
        };
        HttpUtil.getInstance().getReq(ConstantConfig.url_my_want_list, new HashMap<>(), answer);
        settle();
        settle();
        assertFalse(answer.done);
    }

    @Test
    public void bodyThatDoesNotParseGivesFail() {
        Answer<Object> answer = new Answer<Object>() {
        };
        HttpUtil.getInstance().getReq(SERVER.origin() + "/files/a.png", new HashMap<>(), answer);
        await(() -> answer.done);
        assertNull(answer.data);
        assertNotNull(answer.error);
        assertTrue(answer.error.length() > 0);
    }

    @Test
    public void downloadWithoutALengthIsSavedWhole() throws Exception {
        String[] saved = new String[1];
        BaseDownLoadObserver observer = new BaseDownLoadObserver() {
            @Override
            public void onStartDownload() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFinishDownload(String filePath) {
                saved[0] = filePath;
            }

            @Override
            public void onFail(String errorMsg) {
                saved[0] = "failed: " + errorMsg;
            }
        };
        observer.setFileName("chunked.txt");
        observer.onNext(ResponseBody.create(null, "a longer old file".length(), new Buffer().writeUtf8("a longer old file")));
        // Sent chunked: no length is known (-1).
        observer.onNext(ResponseBody.create(null, -1, new Buffer().writeUtf8("new")));
        assertEquals("new", new String(Files.readAllBytes(new File(saved[0]).toPath()), StandardCharsets.UTF_8));
    }
}
