package com.android.support.application;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's link builder: each step adds to the link it builds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)   // a builder only: no app start
public class AppUriBuilderTest {

    @Test
    public void aPathAddedAfterANumberFollowsTheNumber() {
        assertEquals("/1/x", AppUriBuilder.forHost("shop.example").appendPathLong(1).appendPath("x").build().getPath());
    }
}
