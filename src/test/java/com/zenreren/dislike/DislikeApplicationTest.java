package com.zenreren.dislike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DislikeApplicationTest {

    @Test
    public void startsFromTheManifestAndOpensTheKeyValueStore() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DislikeApplication);
        assertEquals(RuntimeEnvironment.getApplication(), DislikeApplication.getContext());

        MMKV.defaultMMKV().encode("mmkv_user_uin", "42");
        assertEquals("42", MMKV.defaultMMKV().decodeString("mmkv_user_uin"));
    }
}
